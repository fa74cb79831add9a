/*
 * Builds the app's home screen: a row of menu tiles that open other screens, a banner carousel, a
 * scrolling quick-broadcast ticker, three recommendation panels of six images each, and three
 * count labels. onCreate wires every view first and then starts Volley requests on one shared
 * queue. The replies fill fields that click handlers read later: the logistics and station lists
 * are passed to the next screen inside a ParamWrapper, and the broadcast list feeds the ticker.
 * The banner is first filled from the "flowdata" entry in ACache and then refreshed from the
 * network, which also rewrites that entry. The back key asks for confirmation before the whole app
 * exits.
 */
package com.sollaro.kt56info.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sollaro.kt56info.BannerView.MyBanner;
import com.sollaro.kt56info.BannerView.MyBannerBean;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.Common;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.entity.FlowModel;
import com.sollaro.kt56info.ui.fragment.UiMineWalletFragment;
import com.sollaro.kt56info.ui.model.KTVehicleInformationNew;
import com.sollaro.kt56info.ui.model.QuickBroadcastEntity;
import com.sollaro.kt56info.ui.model.SitesIntroModel;
import com.sollaro.kt56info.ui.view.CustomDialog;
import com.sollaro.kt56info.util.ACache;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;
import com.sollaro.kt56info.util.UpdateManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the banner click callback so that onBannerClick can open the web page linked to a
 * tapped banner item.
 */
public class HomeActivity extends BaseUi implements MyBanner.BannerClickListener {

	/**
	 * Menu tiles. Each click handler first checks BaseApp.UserId and sends a user who is not
	 * logged in to the login screen.
	 */
	private LinearLayout ll_findCar, ll_findLogistics, ll_findGoods,
			ll_userCenter, ll_publishGoods, ll_distributeStation,
			ll_myAttention, ll_intraCity;
	private TextView tv_ad;
	// 轮播区域
	private MyBanner myBanner = null;

	/**
	 * Six image slots per recommendation panel. Slot N shows the recommend image of item N-1 in
	 * that panel's reply list. Slots without a matching item keep whatever they showed before.
	 */
	private ImageView imgv_logistics_01, imgv_logistics_02, imgv_logistics_03, imgv_logistics_04, imgv_logistics_05, imgv_logistics_06;
	private ImageView imgv_vehicle_01, imgv_vehicle_02, imgv_vehicle_03, imgv_vehicle_04, imgv_vehicle_05, imgv_vehicle_06;
	private ImageView imgv_allocation_01, imgv_allocation_02, imgv_allocation_03, imgv_allocation_04, imgv_allocation_05, imgv_allocation_06;
	/**
	 * Panel containers. onCreate gives all three the same layout params: full screen width and a
	 * height of three quarters of that width.
	 */
	private LinearLayout llt_logistics, llt_vehicle, llt_allocation;

	/**
	 * Count labels, each filled with the "total" value of its own count request plus a unit
	 * suffix.
	 */
	private TextView tv_logisticsCount, tv_carCount, tv_stationCount;

	/**
	 * The single queue used for every request on this screen. loadImage also reads and writes its
	 * response cache. It is stopped in onDestroy.
	 */
	private RequestQueue m_requestQueue;

	/**
	 * Disk cache that holds the last banner reply under the key "flowdata", so the banner has
	 * content before the network answers.
	 */
	private ACache mCache;

	/**
	 * These stay null until their recommend request returns, so a tile tapped earlier passes a
	 * ParamWrapper whose data is null.
	 */
	private List<SitesIntroModel> m_dataListLogistics, m_dataListStation;

	private ImageView find_goods_iv;
	private TextView find_goods_tv;

	/**
	 * m_adList only grows, through addAll in initAndLoadAdsData. An index of -1 means no title has
	 * been shown yet. The ticker animation moves the index forward modulo the list size.
	 */
	private List<QuickBroadcastEntity> m_adList = new ArrayList<QuickBroadcastEntity>();
	private int m_currAdIndex = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity);

		// The update check runs only while Common reports that no check has been done yet. The
		// false argument is passed through to UpdateManager unchanged.
		if(!Common.getInstance().isCheckUpdate()) {
			//检查并更新
			UpdateManager.getUpdateManager().checkAppUpdate(this, false);
		}

		mCache = ACache.get(this);

		//获取请求队列
		m_requestQueue = Volley.newRequestQueue(this);

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.mybanner_default)
				.showImageForEmptyUri(R.drawable.mybanner_default)
				.showImageOnFail(R.drawable.mybanner_default).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.ARGB_8888).considerExifParams(true)
				.build();

		//通知中心
		Button btn_noticeCenter = (Button) findViewById(R.id.btn_noticeCenter);
		btn_noticeCenter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, NoticeCenterActivity.class);
				startActivity(intent);
			}
		});

		//找车
		ll_findCar = (LinearLayout) findViewById(R.id.ll_findCar);
		ll_findCar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Login gate used by every tile in this class: an empty UserId shows a toast and
				// opens the login screen, and any other value opens the target screen.
				if (StringUtil.isEmpty(BaseApp.UserId)) {
					UiUtil.makeText(mActivity, "您还未登录,请先登录...", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(mActivity, UiLogin.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(mActivity, UiCarInfo.class);
					intent.putExtra("from", "shipper");
					startActivity(intent);
				}
			}
		});

		//找物流
		ll_findLogistics = (LinearLayout) findViewById(R.id.ll_findLogistics);
		ll_findLogistics.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtil.isEmpty(BaseApp.UserId)) {
					UiUtil.makeText(mActivity, "您还未登录,请先登录...", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(mActivity, UiLogin.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(mActivity, LogisticsHallActivity.class);
					Bundle bundle = new Bundle();
					// The list travels inside a ParamWrapper as one Serializable extra under the
					// key "dataList".
					bundle.putSerializable("dataList", new ParamWrapper(m_dataListLogistics));
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});

		ll_intraCity = (LinearLayout) findViewById(R.id.ll_intraCity);
		ll_intraCity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtil.isEmpty(BaseApp.UserId)) {
					UiUtil.makeText(mActivity, "您还未登录,请先登录...", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(mActivity, UiLogin.class);
					startActivity(intent);
				} else {
					// The dialog gives two routes. The positive button starts the download of a
					// separate version through UpdateManager, and the negative button opens the
					// in-app intra-city screen instead.
					CustomDialog.Builder builder = new CustomDialog.Builder(
							HomeActivity.this);
					builder.setMessage("是否下载同城配送专用版本?");
					builder.setTitle("专用版本");
					builder.setPositiveButton("下载",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
													int which) {
									UpdateManager.getUpdateManager().showNewApkDownloadDialog();
									dialog.dismiss();
								}
							});
					builder.setNegativeButton("取消",
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
													int which) {
									startActivity(new Intent(mActivity, Intra_City_Service.class));
									dialog.dismiss();
								}
							});
					builder.create().show();
				}
			}
		});

		//发货源
		ll_publishGoods = (LinearLayout) findViewById(R.id.ll_publishGoods);
		ll_publishGoods.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtil.isEmpty(BaseApp.UserId)) {
					UiUtil.makeText(mActivity, "您还未登录,请先登录...", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(mActivity, UiLogin.class);
					startActivity(intent);
				} else {
					Intent inte = new Intent(mActivity, UiReleaseCargoSource.class);
					inte.putExtra("from", "1");
					startActivity(inte);
				}
			}
		});

		// No listener is attached here. The click behaviour is chosen near the end of onCreate,
		// once BaseApp.UserType has been read.
		ll_findGoods = (LinearLayout) findViewById(R.id.ll_findGoods);
		//个人中心
		ll_userCenter = (LinearLayout) findViewById(R.id.ll_userCenter);
		ll_userCenter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtil.isEmpty(BaseApp.UserId)) {
					UiUtil.makeText(mActivity, "您还未登录,请先登录...", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(mActivity, UiLogin.class);
					startActivity(intent);
				} else {
					startActivity(new Intent(mActivity, PersonalCenterActivity.class));
				}
			}
		});

		ll_distributeStation = (LinearLayout) findViewById(R.id.ll_distributeStation);
		//调配中心
		ll_distributeStation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtil.isEmpty(BaseApp.UserId)) {
					UiUtil.makeText(mActivity, "您还未登录,请先登录...", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(mActivity, UiLogin.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(mActivity, DistributeStationActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("dataList", new ParamWrapper(m_dataListStation));
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});

		ll_myAttention = (LinearLayout) findViewById(R.id.ll_myAttention);
		//我的关注
		ll_myAttention.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtil.isEmpty(BaseApp.UserId)) {
					UiUtil.makeText(mActivity, "您还未登录,请先登录...", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(mActivity, UiLogin.class);
					startActivity(intent);
				} else {
					startActivity(new Intent(mActivity, UiMineFocus.class));
				}
			}
		});

		//快捷播报
		tv_ad = (TextView) findViewById(R.id.tv_ad);
		tv_ad.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 尚未显示任何播报时不处理点击
				if(!m_adList.isEmpty() && m_currAdIndex >= 0) {
					QuickBroadcastEntity model = m_adList.get(m_currAdIndex);
					// Opens the item's own content URL when it has one, and otherwise a fixed
					// broadcast page.
					if(model != null && (model.getContentUrl() != null) && !model.getContentUrl().isEmpty()) {
						Intent intentWeb = new Intent(mActivity, UiOpenUrl.class);
						intentWeb.putExtra("pageurl", model.getContentUrl());
						intentWeb.putExtra("title", "快姐播报");
						startActivity(intentWeb);
					} else {
						Intent intentWeb = new Intent(mActivity, UiOpenUrl.class);
						intentWeb.putExtra("pageurl", "http://cast.freight.example/");
						intentWeb.putExtra("title", "快姐播报");
						startActivity(intentWeb);
					}
				}
			}
		});
		// Ticker loop: ani waits 3000 ms, then slides the text up 100 px in 300 ms. Its end starts
		// ani2, which slides the text in from 100 px below in 200 ms. The end of ani2 starts ani
		// again, so the loop runs for as long as the view animates.
		m_currAdIndex = -1;
		// The four-float constructor takes absolute pixel offsets, so the distance does not scale
		// with screen density.
		Animation ani = new TranslateAnimation(0, 0, 0, -100);
		ani.setStartOffset(3000);
		ani.setDuration(300);
		ani.setInterpolator(new AccelerateInterpolator());
		ani.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				if(!m_adList.isEmpty()) {
					// Moves to the next title with wrap-around. With three ads the index runs -1,
					// 0, 1, 2, 0 and so on. While the list is empty the text stays as it is, and
					// ads that arrive later are picked up on the next cycle.
					m_currAdIndex = (m_currAdIndex + 1) % m_adList.size();
					tv_ad.setText(m_adList.get(m_currAdIndex).getTitle());
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Animation ani2 = new TranslateAnimation(0, 0, 100, 0);
				ani2.setDuration(200);
				ani2.setInterpolator(new AccelerateInterpolator());
				ani2.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						tv_ad.startAnimation(ani);
					}
				});
				// Starts the slide-in on the same TextView, so the title set at the start of ani
				// is the one that comes into view.
				tv_ad.startAnimation(ani2);

			}
		});
		tv_ad.startAnimation(ani);

		tv_logisticsCount = (TextView) findViewById(R.id.tv_logisticsCount);
		llt_logistics = (LinearLayout) findViewById(R.id.llt_logistics);
		llt_logistics.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtil.isEmpty(BaseApp.UserId)) {
					UiUtil.makeText(mActivity, "您还未登录,请先登录...", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(mActivity, UiLogin.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(mActivity, LogisticsHallActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("dataList", new ParamWrapper(m_dataListLogistics));
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});

		tv_carCount = (TextView) findViewById(R.id.tv_carCount);
		llt_vehicle = (LinearLayout) findViewById(R.id.llt_vehicle);
		llt_vehicle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtil.isEmpty(BaseApp.UserId)) {
					UiUtil.makeText(mActivity, "您还未登录,请先登录...", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(mActivity, UiLogin.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(mActivity, UiCarInfo.class);
					intent.putExtra("from", "shipper");
					startActivity(intent);
				}
			}
		});

		tv_stationCount = (TextView) findViewById(R.id.tv_stationCount);
		llt_allocation = (LinearLayout) findViewById(R.id.llt_allocation);
		llt_allocation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (StringUtil.isEmpty(BaseApp.UserId)) {
					UiUtil.makeText(mActivity, "您还未登录,请先登录...", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(mActivity, UiLogin.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(mActivity, DistributeStationActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("dataList", new ParamWrapper(m_dataListStation));
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});

		// Sizes the three panels from the screen width in pixels.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		ViewGroup.LayoutParams params = llt_logistics.getLayoutParams();
		params.width = screenWidth;
		// Integer division runs before the multiplication. A 1080 px width gives 270 * 3 = 810 px,
		// and 1079 gives 269 * 3 = 807 px.
		params.height = screenWidth/4*3;
		llt_logistics.setLayoutParams(params);
		// All three panels share one LayoutParams object, so a later change to it would affect all
		// of them.
		llt_vehicle.setLayoutParams(params);
		llt_allocation.setLayoutParams(params);

		imgv_logistics_01 = (ImageView) findViewById(R.id.imgv_logistics_01);
		imgv_logistics_02 = (ImageView) findViewById(R.id.imgv_logistics_02);
		imgv_logistics_03 = (ImageView) findViewById(R.id.imgv_logistics_03);
		imgv_logistics_04 = (ImageView) findViewById(R.id.imgv_logistics_04);
		imgv_logistics_05 = (ImageView) findViewById(R.id.imgv_logistics_05);
		imgv_logistics_06 = (ImageView) findViewById(R.id.imgv_logistics_06);
		imgv_vehicle_01 = (ImageView) findViewById(R.id.imgv_vehicle_01);
		imgv_vehicle_02 = (ImageView) findViewById(R.id.imgv_vehicle_02);
		imgv_vehicle_03 = (ImageView) findViewById(R.id.imgv_vehicle_03);
		imgv_vehicle_04 = (ImageView) findViewById(R.id.imgv_vehicle_04);
		imgv_vehicle_05 = (ImageView) findViewById(R.id.imgv_vehicle_05);
		imgv_vehicle_06 = (ImageView) findViewById(R.id.imgv_vehicle_06);
		imgv_allocation_01 = (ImageView) findViewById(R.id.imgv_allocation_01);
		imgv_allocation_02 = (ImageView) findViewById(R.id.imgv_allocation_02);
		imgv_allocation_03 = (ImageView) findViewById(R.id.imgv_allocation_03);
		imgv_allocation_04 = (ImageView) findViewById(R.id.imgv_allocation_04);
		imgv_allocation_05 = (ImageView) findViewById(R.id.imgv_allocation_05);
		imgv_allocation_06 = (ImageView) findViewById(R.id.imgv_allocation_06);

		//加载物流大厅
		initAndLoadLogisticsHallData();
		//加载车辆信息
		initAndLoadEmptyCarData();
		//加载调度中心
		initAndLoadDistributeStationData();
		//加载广告栏
		initAndLoadBannerData();

		initAndLoadAdsData();

		//加载物流数量
		loadLogisticsCount();
		//加载车辆数量
		loadCarCount();
		//加载配载数量
		loadStationCount();


		// Chooses the fourth tile: a user type of "2" gets the goods-source hall, and an empty or
		// any other type gets the wallet entry. Both keep the login gate at click time.
		String UserType = BaseApp.UserType;
		find_goods_iv = (ImageView) findViewById(R.id.find_goods_iv);
		find_goods_tv = (TextView) findViewById(R.id.find_goods_tv);
		if(StringUtil.isEmpty(UserType)) {
			find_goods_iv.setImageResource(R.drawable.menu_recharge);
			find_goods_tv.setText("我的钱包");
			ll_findGoods.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (StringUtil.isEmpty(BaseApp.UserId)) {
						UiUtil.makeText(mActivity, "您还未登录,请先登录...", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(mActivity, UiLogin.class);
						startActivity(intent);
					} else {
						startActivity(new Intent(mActivity, UiMineWalletFragment.class));
					}
				}
			});
		} else {
			if ("2".equals(UserType)) {
				find_goods_iv.setImageResource(R.drawable.menu_find_goods);
				find_goods_tv.setText("找货源");
				//找货源
				ll_findGoods.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (StringUtil.isEmpty(BaseApp.UserId)) {
							UiUtil.makeText(mActivity, "您还未登录,请先登录...", Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(mActivity, UiLogin.class);
							startActivity(intent);
						} else {
							startActivity(new Intent(mActivity, UiCargoSourceHall.class));
						}
					}
				});
			} else {
				find_goods_iv.setImageResource(R.drawable.menu_recharge);
				find_goods_tv.setText("我的钱包");
				ll_findGoods.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (StringUtil.isEmpty(BaseApp.UserId)) {
							UiUtil.makeText(mActivity, "您还未登录,请先登录...", Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(mActivity, UiLogin.class);
							startActivity(intent);
						} else {
							startActivity(new Intent(mActivity, UiMineWalletFragment.class));
						}
					}
				});
			}
		}
	}

	/**
	 * Passes the resume event on to the banner, if it was created, so it can continue its own
	 * cycle.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (myBanner != null) {
			myBanner.onResume();
		}
	}

	/**
	 * Passes the stop event on to the banner, mirroring onResume.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (myBanner != null) {
			myBanner.onStop();
		}
	}

	/**
	 * Stopping the queue halts its dispatchers, so requests that are still queued are not
	 * processed after the screen is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (m_requestQueue != null) {
			m_requestQueue.stop();
		}
	}
	

	@Override
	public void onBannerClick(int position, List<MyBannerBean> imageList) {
		// Positions outside the list are ignored. Items whose skip URL is null or empty do
		// nothing.
		if (position < imageList.size()) {
			MyBannerBean item = imageList.get(position);

			String skipUrl = item.getSkipUrl();
			if (skipUrl != null && !skipUrl.isEmpty()) {
				Intent intentWeb = new Intent(mActivity, UiOpenUrl.class);
				intentWeb.putExtra("pageurl", skipUrl);
				intentWeb.putExtra("title", "信息");
				startActivity(intentWeb);
			}
		}
	}

	/**
	 * Sets the banner height, shows cached or fixed images at once, then requests fresh picture
	 * data and reloads the banner when the reply arrives.
	 */
	private void initAndLoadBannerData() {
		myBanner = (MyBanner) findViewById(R.id.banner);

		//设置宽高比例
		WindowManager wm = this.getWindowManager();
		 
		int width = wm.getDefaultDisplay().getWidth();
		
		ViewGroup.LayoutParams params = myBanner.getLayoutParams();
		// The banner height is one third of the display width, so a 1080 px wide screen gives 360
		// px.
		params.height = width / 3;
		myBanner.setLayoutParams(params);

		// A non-empty cached reply is parsed and shown. Without one, two fixed images fill the
		// carousel until the network answers.
		String response = ACache.get(HomeActivity.this).getAsString("flowdata");
		if (!StringUtil.isEmpty(response)) {
			List<FlowModel> flowList = new ArrayList<FlowModel>();
			try {
				// The "list" field is read with org.json and parsed with fastjson. A failure from
				// either parser is printed and leaves flowList as the empty list.
				flowList = JSON.parseArray(new JSONObject(response).getString("list"), FlowModel.class);
			} catch (JSONException | com.alibaba.fastjson.JSONException e2) {
				e2.printStackTrace();
			}
			List<MyBannerBean> imageIdList = new ArrayList<MyBannerBean>();

			for (FlowModel flowModel : flowList) {
				// Each FlowModel supplies only its url and remark. All other bean fields are empty
				// strings or 0.
				imageIdList.add(new MyBannerBean("", "", 0, flowModel.getUrl(), flowModel.getRemark(), "", ""));
			}
			myBanner.setImgData(imageIdList);

		} else {
			//固定的图片
			List<MyBannerBean> imageIdList = new ArrayList<MyBannerBean>();
			imageIdList.add(new MyBannerBean("", "", 0, "http://oss.aliyuncs.com/freight-image/5f061ec5ca48487c993afcd4f6d46336.png", "", "", ""));
			imageIdList.add(new MyBannerBean("", "", 0, "http://oss.aliyuncs.com/freight-image/f7941535373d46d5bfee1368e2498403.png", "", "", ""));
			myBanner.setImgData(imageIdList);
		}

		// GET request for the index picture list of the shipment app.
		String URL = "http://m.freight.example/pic/repic?verifyCode=YOUR_VERIFY_CODE"
				+ "&picIndexType=APP_SHIPMENT_INDEXPIC";

		StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// The cache entry is replaced before parsing, so any reply the server
						// returns becomes the next fallback, even one that does not parse.
						mCache.remove("flowdata");
						mCache.put("flowdata", response);

						List<FlowModel> flowList = new ArrayList<FlowModel>();
						try {
							flowList = JSON.parseArray(new JSONObject(response).getString("list"), FlowModel.class);
						} catch (JSONException | com.alibaba.fastjson.JSONException e) {
							e.printStackTrace();
						}

						List<MyBannerBean> imageIdList = new ArrayList<MyBannerBean>();

						for (FlowModel flowModel : flowList) {
							imageIdList.add(new MyBannerBean("", "", 0, flowModel.getUrl(), flowModel.getRemark(), "", ""));
						}
						// reloadImgData is used here, rather than setImgData as in the first fill,
						// because the banner already holds data.
						myBanner.reloadImgData(mActivity, imageIdList);
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network error the banner is reloaded from the cached reply. With no cache,
				// it keeps the images it showed before.
				String response = mCache.getAsString("flowdata");

				if (!StringUtil.isEmpty(response)) {
					List<FlowModel> flowList = new ArrayList<FlowModel>();
					try {
						flowList = JSON.parseArray(new JSONObject(response).getString("list"), FlowModel.class);
					} catch (JSONException | com.alibaba.fastjson.JSONException e) {
						e.printStackTrace();
					}

					List<MyBannerBean> imageIdList = new ArrayList<MyBannerBean>();

					for (FlowModel flowModel : flowList) {
						imageIdList.add(new MyBannerBean("", "", 0, flowModel.getUrl(), flowModel.getRemark(), "", ""));
					}
					myBanner.reloadImgData(mActivity, imageIdList);

				}
			}
		});

		m_requestQueue.add(stringRequest);
	}

	/**
	 * Requests the LOGISTICS recommend list, stores it for the logistics tiles and fills the six
	 * logistics image slots.
	 */
	private void initAndLoadLogisticsHallData()  {
		StringBuilder builder = new StringBuilder();
		builder.append("http://m.freight.example/bori/shipment/site/index/recommendList");
		builder.append("?recommendType=LOGISTICS");
		String url = builder.toString();

		StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (!StringUtil.isEmpty(response)) {
							JSONObject jsonObject = null;
							try {
								jsonObject = new JSONObject(response);
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							if (jsonObject != null) {
								String strList = null;
								try {
									strList = jsonObject.getString("list");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								if (!StringUtil.isEmpty(strList)) {
									List<SitesIntroModel> dataList = JSON.parseArray(strList, SitesIntroModel.class);

									// A null or empty list leaves both the stored field and the
									// images unchanged.
									if (dataList != null && !dataList.isEmpty()) {
										m_dataListLogistics = dataList;
										// The slots are filled in order, and the first missing
										// index throws. With four items, slots 1 to 4 are loaded,
										// get(4) throws, and slots 5 and 6 are left as they were.
										try {
											//1
											loadImage(dataList.get(0).getRecommendImage(), imgv_logistics_01);
											//2
											loadImage(dataList.get(1).getRecommendImage(), imgv_logistics_02);
											//3
											loadImage(dataList.get(2).getRecommendImage(), imgv_logistics_03);
											//4
											loadImage(dataList.get(3).getRecommendImage(), imgv_logistics_04);
											//5
											loadImage(dataList.get(4).getRecommendImage(), imgv_logistics_05);
											//6
											loadImage(dataList.get(5).getRecommendImage(), imgv_logistics_06);
										} catch (IndexOutOfBoundsException e) {
											System.err.print(e.toString());
										}
									}
								}
							}
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});

		m_requestQueue.add(stringRequest);
	}

	/**
	 * Requests the first page of up to 10 quick broadcasts. The ticker reads them from m_adList.
	 */
	private void initAndLoadAdsData()  {
		String url = "http://m.freight.example/common/quickBroadcast/list?pageNo=1&pageSize=10&type=kt56-info";

		StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (!StringUtil.isEmpty(response)) {
							String strList = null;
							try {
								JSONObject jsonObj = new JSONObject(response);
								strList = jsonObj.getString("list");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (!StringUtil.isEmpty(strList)) {
								List<QuickBroadcastEntity> dataList = JSON.parseArray(strList, QuickBroadcastEntity.class);

								if (dataList != null && !dataList.isEmpty()) {
									// Appends to the existing list. The ticker index is reduced
									// modulo the new size on its next step, so growing the list
									// never pushes the index out of range.
									m_adList.addAll(dataList);
								}
							}
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});

		m_requestQueue.add(stringRequest);
	}

	/**
	 * Requests the OWNER recommend list and fills the six vehicle image slots. Unlike the other
	 * two panels, the list is not kept in a field.
	 */
	private void initAndLoadEmptyCarData()  {
		StringBuilder builder = new StringBuilder();
		builder.append("http://m.freight.example/bori/shipment/site/index/recommendList");
		builder.append("?recommendType=OWNER");
		String url = builder.toString();

		StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (!StringUtil.isEmpty(response)) {
							JSONObject jsonObject = null;
							try {
								jsonObject = new JSONObject(response);
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							if (jsonObject != null) {
								String strList = null;
								try {
									strList = jsonObject.getString("list");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								if (!StringUtil.isEmpty(strList)) {
									List<SitesIntroModel> dataList = JSON.parseArray(strList, SitesIntroModel.class);

									if (dataList != null && !dataList.isEmpty()) {
										int size = dataList.size();
										for (int i = 0; i < size; i++) {
											SitesIntroModel tmp = dataList.get(i);
											KTVehicleInformationNew model = new KTVehicleInformationNew();
											model.setVehicleImg(tmp.getRecommendImage());
											model.setLicenseNumber(tmp.getRecommendName());
										}

										// Same partial fill as the logistics panel: slots past the
										// list size keep their old content.
										try {
											//1
											loadImage(dataList.get(0).getRecommendImage(), imgv_vehicle_01);
											//2
											loadImage(dataList.get(1).getRecommendImage(), imgv_vehicle_02);
											//3
											loadImage(dataList.get(2).getRecommendImage(), imgv_vehicle_03);
											//4
											loadImage(dataList.get(3).getRecommendImage(), imgv_vehicle_04);
											//5
											loadImage(dataList.get(4).getRecommendImage(), imgv_vehicle_05);
											//6
											loadImage(dataList.get(5).getRecommendImage(), imgv_vehicle_06);
										} catch (IndexOutOfBoundsException e) {
											System.err.print(e.toString());
										}
									}
								}
							}
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});

		m_requestQueue.add(stringRequest);
	}

	/**
	 * Requests the DISTRIBUTIONSTATION recommend list, stores it for the station tiles and fills
	 * the six allocation image slots.
	 */
	private void initAndLoadDistributeStationData()  {
		StringBuilder builder = new StringBuilder();
		builder.append("http://m.freight.example/bori/shipment/site/index/recommendList");
		builder.append("?recommendType=DISTRIBUTIONSTATION");
		String url = builder.toString();

		StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						if (!StringUtil.isEmpty(response)) {
							JSONObject jsonObject = null;
							try {
								jsonObject = new JSONObject(response);
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							if (jsonObject != null) {
								String strList = null;
								try {
									strList = jsonObject.getString("list");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								if (!StringUtil.isEmpty(strList)) {
									List<SitesIntroModel> dataList = JSON.parseArray(strList, SitesIntroModel.class);
									// Stored before the emptiness check, so an empty or null parse
									// result replaces the current value, unlike the logistics
									// panel.
									m_dataListStation = dataList;
									if (dataList != null && !dataList.isEmpty()) {
										try {
											//1
											loadImage(dataList.get(0).getRecommendImage(), imgv_allocation_01);
											//2
											loadImage(dataList.get(1).getRecommendImage(), imgv_allocation_02);
											//3
											loadImage(dataList.get(2).getRecommendImage(), imgv_allocation_03);
											//4
											loadImage(dataList.get(3).getRecommendImage(), imgv_allocation_04);
											//5
											loadImage(dataList.get(4).getRecommendImage(), imgv_allocation_05);
											//6
											loadImage(dataList.get(5).getRecommendImage(), imgv_allocation_06);
										} catch (IndexOutOfBoundsException e) {
											System.err.print(e.toString());
										}
									}
								}
							}
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});

		m_requestQueue.add(stringRequest);
	}

	/**
	 * 加载物流数量
	 */
	private void loadLogisticsCount() {
		// Both parsing steps only print their errors. If the reply has no integer "total", the
		// label keeps its layout text.
		StringBuilder builder = new StringBuilder();
		builder.append("http://m.freight.example/bori/shipment/site/index/findCount?type=logistics");
		String url = builder.toString();

		StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (!StringUtil.isEmpty(response)) {
							JSONObject jsonObject = null;
							try {
								jsonObject = new JSONObject(response);
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							if (jsonObject != null) {
								String strCount = null;
								try {
									strCount = String.valueOf(jsonObject.getInt("total"));
								} catch (JSONException e) {
									e.printStackTrace();
								}
								if (strCount != null) {
									// A total of 12 is shown as "12" followed by the unit
									// character.
									tv_logisticsCount.setText(new StringBuilder(String.valueOf(strCount)).append("家").toString());
								}
							}
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});

		// Zero initial timeout, zero retries and a backoff multiplier of 0, so a failed request is
		// never sent again.
		DefaultRetryPolicy dp = new DefaultRetryPolicy(0, 0, 0);
		stringRequest.setRetryPolicy(dp);

		m_requestQueue.add(stringRequest);
	}

	/**
	 * 加载车辆数量
	 */
	private void loadCarCount() {
		StringBuilder builder = new StringBuilder();
		builder.append("http://m.freight.example/bori/shipment/site/index/findCount?type=owner");
		String url = builder.toString();

		StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (!StringUtil.isEmpty(response)) {
							JSONObject jsonObject = null;
							try {
								jsonObject = new JSONObject(response);
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							if (jsonObject != null) {
								String strCount = null;
								try {
									strCount = String.valueOf(jsonObject.getInt("total"));
								} catch (JSONException e) {
									e.printStackTrace();
								}
								if (strCount != null) {
									tv_carCount.setText(new StringBuilder(String.valueOf(strCount)).append("辆").toString());
								}
							}
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});

		// Same single-attempt policy as the logistics count.
		DefaultRetryPolicy dp = new DefaultRetryPolicy(0, 0, 0);
		stringRequest.setRetryPolicy(dp);

		m_requestQueue.add(stringRequest);
	}

	/**
	 * 加载配载数量
	 */
	private void loadStationCount() {
		StringBuilder builder = new StringBuilder();
		builder.append("http://m.freight.example/bori/shipment/site/index/findCount?type=shipments");
		String url = builder.toString();

		StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						if (!StringUtil.isEmpty(response)) {
							JSONObject jsonObject = null;
							try {
								jsonObject = new JSONObject(response);
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							if (jsonObject != null) {
								String strCount = null;
								try {
									strCount = String.valueOf(jsonObject.getInt("total"));
								} catch (JSONException e) {
									e.printStackTrace();
								}
								if (strCount != null) {
									tv_stationCount.setText(new StringBuilder(String.valueOf(strCount)).append("家").toString());
								}
							}
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});

		// Same single-attempt policy as the other count requests.
		DefaultRetryPolicy dp = new DefaultRetryPolicy(0, 0, 0);
		stringRequest.setRetryPolicy(dp);

		m_requestQueue.add(stringRequest);
	}

	/**
	 * 加载图片
	 *
	 * @param url
	 * @param imageView
	 */
	private void loadImage(final String url, final ImageView imageView) {
		// Tries the queue's response cache first and decodes its bytes directly. An exception
		// during decoding drops the entry and falls back to a network fetch. A missing entry
		// fetches straight away.
		Cache cache = m_requestQueue.getCache();
		Cache.Entry entry = cache.get(url);
		if(entry != null) {
			try {
				Bitmap bitmap = BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length);
				imageView.setImageBitmap(bitmap);
			} catch (Exception e) {
				// The bad entry is removed before the new request, so that request's response can
				// be stored fresh under the same URL key.
				m_requestQueue.getCache().remove(url);
				ImageRequest imageRequest = new ImageRequest(
						url,
						new Response.Listener<Bitmap>() {
							@Override
							public void onResponse(Bitmap response) {
								imageView.setImageBitmap(response);
							}
						}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						imageView.setImageResource(R.drawable.mybanner_default);
					}
				});
				imageRequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, 0));
				// Caching is enabled so the next call for this URL takes the cache branch and
				// skips the network.
				imageRequest.setShouldCache(true);
				m_requestQueue.add(imageRequest);
			}
		} else {
			// Same request as in the catch branch, used when the cache has no entry for the URL.
			ImageRequest imageRequest = new ImageRequest(
					url,
					new Response.Listener<Bitmap>() {
						@Override
						public void onResponse(Bitmap response) {
							imageView.setImageBitmap(response);
						}
					}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					imageView.setImageResource(R.drawable.mybanner_default);
				}
			});
			imageRequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, 0));
			imageRequest.setShouldCache(true);
			m_requestQueue.add(imageRequest);
		}
	}

	/**
	 * Only the first back-key event shows the exit dialog, so a held key does not open several
	 * dialogs. The method returns false for every key without calling super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setMessage("确定要退出吗?");
			builder.setTitle("提示");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Every tracked activity is finished first, then AppExit is called with the
					// application context, which outlives this activity.
					AppManager.getAppManager().finishAllActivity();
					AppManager.getAppManager().AppExit(getApplicationContext());
				}
			});
			builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
		return false;
	}

	/**
	 * Holds any object in one Serializable extra, such as a recommend list, so it can be put into
	 * a Bundle under "dataList". The constructor is package-private, and receivers read the public
	 * data field.
	 */
	public static class ParamWrapper implements Serializable {	

		private static final long serialVersionUID = -1741560272199226255L;
		public Object data;
		
		ParamWrapper(Object data) {
			this.data = data;
		}
	}
}
