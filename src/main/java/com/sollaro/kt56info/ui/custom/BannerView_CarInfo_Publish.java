/*
 * Shows a paged image banner that starts on a bundled default picture and then swaps to images
 * stored in a folder under FileUtil.SDPATH. In initView a background thread asks the server for
 * the image list for typeFlag and saves any image not on disk, with its remark in shared
 * preferences keyed by typeFlag plus file name. The thread then deletes local files no longer
 * listed and loads one ImageView and one remark per remaining file. handler_flush receives its
 * message on the view's thread, sets a new adapter and draws one dot per image. A Timer advances
 * the page every five seconds through handler, and page changes move the selected dot.
 */
package com.sollaro.kt56info.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.CommonUtils;
import com.sollaro.kt56info.util.FileUtil;
import com.sollaro.kt56info.util.ImageHelper;
import com.sollaro.kt56info.util.SharedPreferencesUtil;
import com.sollaro.kt56info.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerView_CarInfo_Publish extends LinearLayout {
	
	/**
	 * 页文件装载
	 */
    private Handler handler;
    
    /**
     * 页文件下载
     */
    private Handler handler_flush;
    
    /**
     * 可滚动的显示广告的视图
     */
    private ViewPager adViewPager;

    /**
     * First shows only bannerViewList_temp; handler_flush replaces it once loading succeeds.
     */
    private BannerViewAdapter pagerAdapter;

    /**
     * Appended by the background thread in folder listing order and read by the timer task to find
     * the last page.
     */
    private List<ImageView> bannerViewList = new ArrayList<ImageView>();

    private Timer bannerTimer;
    
    /**
     * Cancelled before each reschedule, because a TimerTask cannot be scheduled a second time.
     */
    private BannerTimerTask bannerTimerTask;
    
    private ViewGroup group;
    
    /**
     * Index of the dot currently highlighted; 0 matches the first dot handler_flush draws as
     * selected.
     */
    private int pageCount=0;// 停泊点的标识
    
    /**
     * 广告的URL备注
     */
    private ArrayList<String> remarks = new ArrayList<String>();
    
    /**
     * Every name from the server list; local files not named here are removed during cleanup.
     */
    private List<String> fileNameList = new ArrayList<String>();
    
    /**
     * 第一次创建的时候用的
     */
    private List<ImageView> bannerViewList_temp = new ArrayList<ImageView>();
    
    /**
     * 图片类型标志
     */
    private String typeFlag = "APP_OWNER_PUBLISH_VEHICLE_INDEXPIC";
    
    /**
     * 图片存储目录
     */
    private String imagePath = "ad" + File.separator + "app_owner_publish_vehicle_indexpic";

    public BannerView_CarInfo_Publish(Context context, AttributeSet attrs) {
        super(context, attrs);

		LayoutInflater li=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.carbannerview, this);
        
        initView(context);
        
        // Made after initView and before the timer starts, since the timer task sends to it; it
        // runs on the thread that builds the view, so page changes never happen on the timer
        // thread.
        handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				adViewPager.setCurrentItem(msg.what);
				super.handleMessage(msg);
			};
		};
		
		bannerTimer = new Timer();
		bannerStartPlay();
    }
    
    /**
     * The context must be an Activity, because it is cast to one to read display metrics.
     */
    public void initView(Context context) {
    	RelativeLayout layout = (RelativeLayout) findViewById(R.id.view_pager_content);
    	adViewPager = (ViewPager) findViewById(R.id.viewPager1);
    	adViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    	group = (ViewGroup)findViewById(R.id.iv_image);
    	/*
         * 下面代码根据分辨率设置banner的大小
         */
        // 获取手机的宽
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        // 获取布局控件的宽和高的属性
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout
                .getLayoutParams();
        // The banner height is always 230 dp, turned into pixels by CommonUtils.dip2px.
        params.height = CommonUtils.dip2px(context, 230);
        // 设置当前控件布局的高度
        layout.setLayoutParams(params);
        
        // 第一次加载的时候现在读取默认图片
        ImageView imageView = new ImageView(context);
        InputStream is = null;
        try {
        	is = context.getAssets().open("defaultADImage.png");
        	Bitmap bitmap = BitmapFactory.decodeStream(is);
			imageView.setImageBitmap(bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
        // This default page stays if the background thread fails before it sends its message.
        bannerViewList_temp.add(imageView);
        
        pagerAdapter = new BannerViewAdapter(context, bannerViewList_temp, remarks);
        adViewPager.setAdapter(pagerAdapter);
        // Set up before the thread starts so it exists when the thread sends; msg.what is not read
        // here.
        handler_flush = new Handler(){
        	public void handleMessage(android.os.Message msg) {
        		pagerAdapter = new BannerViewAdapter(context,
        				bannerViewList, remarks);
        		adViewPager.setAdapter(pagerAdapter);

        		for (int i = 0; i < bannerViewList.size(); i++) {
        			ImageView pointView = new ImageView(context);
        			// Dot 0 starts selected, in line with page 0 and pageCount.
        			if(i == 0){
        				pointView.setBackgroundResource(R.drawable.feature_point_cur);
        			}else{
        				pointView.setBackgroundResource(R.drawable.feature_point);
        			}
        			group.addView(pointView);
        		}
        		super.handleMessage(msg);
        	};
        };

        // 开始加载图片，删除无用的图片
        new Thread(new Runnable() {
			@Override
			public void run() {
				String url = "http://m.adserver.example/pic/repic?verifyCode=YOUR_VERIFY_CODE&picIndexType=" + typeFlag;
				
				AppClient appClient = new AppClient();
				//读取json字符串
				try {
					String res = appClient.get(url);
					
					JSONObject jsonRes = new JSONObject(res);
					//读取图片列表
					JSONArray ja=jsonRes.getJSONArray("list");
					for(int i = 0; i < ja.length() ; i++){
						JSONObject jsonObject = ja.getJSONObject(i);
						// 获取图片url
						String string = jsonObject.getString("url");
						// Blank urls are skipped; the file name is what follows the last slash, so
						// .../pic/ad3.jpg yields ad3.jpg.
						if (StringUtil.isEmpty(string)) {
							continue;
						}
						// 获取图片名ad3.jpg
						String fileName = string.substring(string
								.lastIndexOf("/") + 1);
						// 填充【图片名列表】
						fileNameList.add(fileName);
						// 本地图片文件
						File imageFile = new File(FileUtil.SDPATH
								+ imagePath + File.separator + fileName);
						// 下载不存在的图片
						if (!imageFile.exists()) {
							// Download and remark saving happen only for files not yet on disk, so
							// an existing file keeps its earlier remark.
							InputStream imageStream = getImageStream(string);
							if (imageStream == null) {
								// A failed fetch skips the image, though its name stays in
								// fileNameList and protects no local file.
								continue;
							}
							Bitmap bitmap = BitmapFactory
									.decodeStream(imageStream);
							
							imageStream.close();
							
							FileUtil.saveBitmap(bitmap, imagePath,
									fileName);
							
							// A missing remark key makes org.json getString throw, ending the run
							// in the catch below.
							String remark = jsonObject.getString("remark");
							SharedPreferencesUtil.saveData(
									context, typeFlag + fileName,
									remark);
						}
					}
					// 目录中的文件数量与图片名列表不一致时清理
					File[] listFiles = new File(FileUtil.SDPATH
							+ imagePath).listFiles();
					// Cleanup runs only when the folder's file count differs from the number of
					// names; with names a.jpg, b.jpg and files a.jpg, b.jpg, old.jpg, 2 differs
					// from 3 and old.jpg plus its preference are removed.
					if (fileNameList.size() != listFiles.length) {
						// 处理目录之前保存的图片文件
						listFiles = new File(FileUtil.SDPATH + imagePath).listFiles();
						for (File file : listFiles) {
							boolean flag = true;
							String fileName2 = file.getName();
							for (String fileNameO : fileNameList) {
								if (fileName2.equals(fileNameO)) {
									flag = false;
									break;
								}
							}
							if (flag) {
								file.delete();
								SharedPreferencesUtil
										.deletePreference(
												context,
												typeFlag
														+ file.getName());
							}
						}
					}
					
					// 加载已有的图片
					listFiles = new File(FileUtil.SDPATH + imagePath).listFiles();
					for (File file : listFiles) {
						// 这里动态创建图片
						ImageView imageView = new ImageView(context);

						imageView
								.setImageBitmap(ImageHelper
										.decodeSampledBitmapFromResource(file
												.toString()));
						// Views and remarks are appended in the same pass, so the adapter finds
						// each page's remark at the same index.
						bannerViewList.add(imageView);
						String remak = (String) SharedPreferencesUtil.getData(context, typeFlag + file.getName());
						
						remarks.add(remak);
					}
					Message msg = new Message();
					msg.what = 0;
					// Sent only when every step above succeeded; any exception skips it and the
					// default page remains.
					handler_flush.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}).start();
    }
    
    
    /**
     * A no-op while the timer is null after detach; the first tick is five seconds after
     * scheduling, then one every five seconds.
     */
    public void bannerStartPlay() {
		if (bannerTimer != null) {
			if (bannerTimerTask != null) {
				bannerTimerTask.cancel();
			}
			bannerTimerTask = new BannerTimerTask();
			bannerTimer.schedule(bannerTimerTask, 5000, 5000);
		}
	}
	
	class BannerTimerTask extends TimerTask {
		@Override
		public void run() {
			Message msg = new Message();
			// Nothing is posted for one image or none; with four images, page 3 wraps to 0 and
			// page 1 goes to 2.
			if (bannerViewList.size() > 1) {
				int currentIndex = adViewPager.getCurrentItem();

				if (currentIndex == bannerViewList.size() - 1) {
					msg.what = 0;
				} else {
					msg.what = currentIndex + 1;
				}
				handler.sendMessage(msg);
			}
		}
	}
	
	/**
	 * 停止播放图片
	 */
	public void bannerStopPlay() {
		// Leaves the timer running so bannerStartPlay can schedule a new task later.
		if (bannerTimerTask != null) {
			bannerTimerTask.cancel();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The first attach finds the constructor's timer and does nothing; only a reattach after
		// detach builds a timer and restarts play.
		if (bannerTimer == null) {
			bannerTimer = new Timer();
			bannerStartPlay();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancelling the timer also ends its task; setting it to null lets the next attach create
		// a new one.
		if (bannerTimer != null) {
			bannerTimer.cancel();
			bannerTimer = null;
		}
	}
	 
	
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * state的状态有三个，0表示什么都没做，1正在滑动，2滑动完毕
		 * */
		public void onPageScrollStateChanged(int state) {
		}

		/**
		 * arg0为正在滑动的页，arg1为正在滑动页页面滑动比例，arg2为正在滑动页面滑动距离 positionOffsetPixels,
		 * positionOffsetPixels是滑动的px值
		 * */
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * 这个方法是在跳转到一个新页面时触发
		 * */
		public void onPageSelected(int arg0) {
			// Moves the highlighted dot for both swipes and timer-driven page changes.
			changePointView(arg0);
		}
	}
	
	/**
	 * On a 200 response returns the connection's own input stream, which the caller closes after
	 * decoding; on any other status disconnects and returns null; connecting waits at most five
	 * seconds.
	 */
	public InputStream getImageStream(String path) throws Exception {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			return conn.getInputStream();
		}
		conn.disconnect();
		return null;
	}
	
    /** 
     * 切换选中点 
     */
    public void changePointView(final int cur) {
        //获得上一个被选中的停泊点
        View curView=group.getChildAt(pageCount);
        //获得当前被选中的停泊点
        View view=group.getChildAt(cur);
        // When either dot is absent, for example before handler_flush has added them, nothing
        // changes and pageCount keeps its old value.
        if(view!=null&&curView!=null){
            ImageView changeImage = (ImageView)view;
            ImageView image2=(ImageView)curView;
            changeImage.setBackgroundResource(R.drawable.feature_point_cur);// 选中红点
            image2.setBackgroundResource(R.drawable.feature_point);
            pageCount=cur;
        }
    }
	
}
