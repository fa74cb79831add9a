/*
 * Builds a screen that fetches pages of site records over HTTP with Volley, parses them with
 * fastjson into SitesIntroEntity objects, and shows them in a grid inside a pull-to-refresh scroll
 * view. The start place, destination, company name and sort type filters live in fields. Each
 * filter change goes through reloadData, which resets to page 1, clears the shared list and
 * cancels pending list requests before loadData fetches again; pulling up calls loadData alone to
 * append the next page. The activity and the nested adapter hold the same list object, so every
 * change to it is followed by notifyDataSetChanged. A six-image banner is filled from data passed
 * in the launching intent, and start place and destination come back from a province picker
 * through onActivityResult.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.model.SitesIntroModel;
import com.sollaro.kt56info.ui.model.SitesIntroEntity;
import com.sollaro.kt56info.util.CommonUtils;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LogisticsHallActivity extends BaseUi{
	/**
	 * Volley tags: list requests get RequestTag_List so reloadData and onDestroy can cancel only
	 * pending page fetches.
	 */
	public static final int RequestTag_Img = 0x1;
	private static final int RequestTag_List = 0x2;

	/**
	 * Request codes that let onActivityResult tell which picker returned: the start-place label or
	 * the destination tab.
	 */
	private static final int RequestCode_StartPlace = 5567;
	private static final int RequestCode_Destination = 5568;
	/**
	 * Query filters sent with every page request; each starts as an empty string and
	 * onActivityResult turns null extras back into empty strings, so the URL never contains the
	 * word null.
	 */
	private String m_leaveArea;
	private String m_arriveArea;
	private String m_companyName;
	private String m_sortType;
	
	/**
	 * Paging state: m_pageIndex is the next page to ask for and only advances when a response
	 * brings a non-empty page, so an empty page is requested again on the next pull-up.
	 */
	private int m_pageSize;
	private int m_pageIndex;
	private PullToRefreshScrollView m_scrollView;
	private LogisticsHallAdapter m_adapter;
	/**
	 * The same list instance is handed to the adapter, so it must be cleared and appended in
	 * place, never reassigned.
	 */
	private List<SitesIntroEntity> m_logisticsList;
	private GridView gv_logistics;
	private RequestQueue mQueue;
	
	Button btn_back;
	Button btn_search;
    EditText et_search;

	TextView tv_menu1; // 目的地
	TextView tv_menu2; // 综合
	TextView tv_menu3; // 最热
	View view_menu1;
	View view_menu2;
	View view_menu3;
	
	TextView tv_startPlace;
	
	private LinearLayout llt_logistics;
	
	private ImageView imgv_logistics_01;
	private ImageView imgv_logistics_02;
	private ImageView imgv_logistics_03;
	private ImageView imgv_logistics_04;
	private ImageView imgv_logistics_05;
	private ImageView imgv_logistics_06;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        this.setContentView(R.layout.logistics_hall_activity);
        
        mQueue = Volley.newRequestQueue(this);
        
        m_leaveArea = "";
        m_arriveArea = "";
        m_companyName = "";
        m_sortType = "";
        
        // Nine records per page, starting from page 1.
        m_pageSize = 9;
    	m_pageIndex = 1;
    	
    	llt_logistics = (LinearLayout) findViewById(R.id.llt_logistics);
    	
    	DisplayMetrics dm = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // 调整大小，按宽高比4:3处理
        ViewGroup.LayoutParams params= llt_logistics.getLayoutParams();
        // Integer division happens before the multiply, so a width of 1081 px gives 1081 / 4 =
        // 270, then 270 * 3 = 810 px high.
        params.width = screenWidth;
        params.height = screenWidth / 4 * 3;
        llt_logistics.setLayoutParams(params);
        
        DisplayImageOptions options = new DisplayImageOptions.Builder()
        	.showImageOnLoading(R.drawable.mybanner_default)
        	.showImageForEmptyUri(R.drawable.mybanner_default)
        	.showImageOnFail(R.drawable.mybanner_default)
        	.cacheInMemory(true)
        	.cacheOnDisk(true)
        	.imageScaleType(ImageScaleType.EXACTLY)
        	.bitmapConfig(Bitmap.Config.ARGB_8888)
        	.considerExifParams(true)
        	.build();
    	
    	
    	imgv_logistics_01 = (ImageView) findViewById(R.id.imgv_logistics_01);
    	imgv_logistics_02 = (ImageView) findViewById(R.id.imgv_logistics_02);
    	imgv_logistics_03 = (ImageView) findViewById(R.id.imgv_logistics_03);
    	imgv_logistics_04 = (ImageView) findViewById(R.id.imgv_logistics_04);
    	imgv_logistics_05 = (ImageView) findViewById(R.id.imgv_logistics_05);
    	imgv_logistics_06 = (ImageView) findViewById(R.id.imgv_logistics_06);
    	@SuppressWarnings("unchecked")
    	HomeActivity.ParamWrapper param = (HomeActivity.ParamWrapper)getIntent().getSerializableExtra("dataList");
    	List<SitesIntroModel> dataList = (List<SitesIntroModel>) param.data;
    	if (dataList != null) {
    		// Fills the six banner slots in order from the first six records; with fewer than six,
    		// the slots up to the missing index are loaded and the catch stops the rest, which
    		// keep whatever the layout gives them.
    		try {
	    		loadImage(dataList.get(0).getRecommendImage(), imgv_logistics_01);
				loadImage(dataList.get(1).getRecommendImage(), imgv_logistics_02);
				loadImage(dataList.get(2).getRecommendImage(), imgv_logistics_03);
				loadImage(dataList.get(3).getRecommendImage(), imgv_logistics_04);
				loadImage(dataList.get(4).getRecommendImage(), imgv_logistics_05);
				loadImage(dataList.get(5).getRecommendImage(), imgv_logistics_06);
    		} catch (IndexOutOfBoundsException e) {
    			System.err.print(e.toString());
    		}
    	}
		
    	tv_startPlace = (TextView)findViewById(R.id.tv_startPlace);
    	// Tapping the start-place label opens the province picker; its result arrives in
    	// onActivityResult under RequestCode_StartPlace.
    	tv_startPlace.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LogisticsHallActivity.this, ChooseProvinceActivity.class);
				startActivityForResult(intent, RequestCode_StartPlace);
			}
		});
    	
    	btn_back = (Button)this.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogisticsHallActivity.this.finish();
			}
		});
		
		btn_search = (Button)this.findViewById(R.id.btn_search);
        et_search = (EditText)this.findViewById(R.id.et_search);
        et_search.clearFocus();
        // Focusing the search box hides the banner so the results grid gains room; nothing here
        // shows it again.
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					llt_logistics.setVisibility(View.GONE);
				} 
			}
		});
        // A search replaces only the company-name filter and restarts paging, keeping the chosen
        // start place, destination and sort type.
        btn_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = et_search.getText().toString();
				m_companyName = str;
            	reloadData();
            	llt_logistics.setVisibility(View.GONE);
			}
		});
        
		tv_menu1 = (TextView)this.findViewById(R.id.tv_menu1);
		tv_menu2 = (TextView)this.findViewById(R.id.tv_menu2);
		tv_menu3 = (TextView)this.findViewById(R.id.tv_menu3);
		view_menu1 = this.findViewById(R.id.view_menu1);
		view_menu2 = this.findViewById(R.id.view_menu2);
		view_menu3 = this.findViewById(R.id.view_menu3);
		
		// Each tab highlights its own text and underline and greys the other two; the destination
		// tab opens the picker instead of reloading, because the reload happens once a result
		// comes back.
		tv_menu1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_menu1.setTextColor(getResources().getColor(R.color.title_bg));
				tv_menu2.setTextColor(getResources().getColor(R.color.dlgrey));
				tv_menu3.setTextColor(getResources().getColor(R.color.dlgrey));
				view_menu1.setVisibility(View.VISIBLE);
				view_menu2.setVisibility(View.INVISIBLE);
				view_menu3.setVisibility(View.INVISIBLE);
				
				Intent intent = new Intent(LogisticsHallActivity.this, ChooseProvinceActivity.class);
				startActivityForResult(intent, RequestCode_Destination);
			}
		});
		tv_menu2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_menu2.setTextColor(getResources().getColor(R.color.title_bg));
				tv_menu1.setTextColor(getResources().getColor(R.color.dlgrey));
				tv_menu3.setTextColor(getResources().getColor(R.color.dlgrey));
				view_menu2.setVisibility(View.VISIBLE);
				view_menu1.setVisibility(View.INVISIBLE);
				view_menu3.setVisibility(View.INVISIBLE);
				
				// The general tab sends an empty sortType and the hottest tab sends "1"; both
				// restart from page 1.
				m_sortType = "";
				reloadData();
			}
		});
		tv_menu3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_menu3.setTextColor(getResources().getColor(R.color.title_bg));
				tv_menu1.setTextColor(getResources().getColor(R.color.dlgrey));
				tv_menu2.setTextColor(getResources().getColor(R.color.dlgrey));
				view_menu3.setVisibility(View.VISIBLE);
				view_menu1.setVisibility(View.INVISIBLE);
				view_menu2.setVisibility(View.INVISIBLE);
				
				m_sortType = "1";
				reloadData();
			}
		});
		
		m_logisticsList = new ArrayList<SitesIntroEntity>();
    	gv_logistics = (GridView)findViewById(R.id.gv_logistics);
    	m_scrollView = (PullToRefreshScrollView)findViewById(R.id.scrollView);
    	m_adapter = new LogisticsHallAdapter(this, m_logisticsList);
        gv_logistics.setAdapter(m_adapter);
        // Called again after every change to the list so the grid's layout follows the row count.
        UiUtil.setGridViewHeight(gv_logistics);
        
        // getLoadingLayoutProxy(false, true) selects only the bottom (pull-up) indicator, so these
        // labels describe loading more rather than refreshing.
        ILoadingLayout endLabels = m_scrollView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("加载更多");// 刚下拉时，显示的提示
		endLabels.setReleaseLabel("放开以加载");// 下来达到一定距离时，显示的提示
		endLabels.setRefreshingLabel("正在载入...");// 刷新时
        // Mode.BOTH enables both gestures: pulling down restarts from page 1 and pulling up
        // appends the next page.
        m_scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        m_scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				reloadData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				loadData();
			}
		});
        gv_logistics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(LogisticsHallActivity.this, LogisticsDetailActivity.class);
					Bundle bundle = new Bundle();
					// The position indexes straight into the shared list, which matches the
					// adapter because getItem reads the same list.
					bundle.putString("commentCount", m_logisticsList.get(position).getComment());
					bundle.putString("code", m_logisticsList.get(position).getCode());
					intent.putExtras(bundle);
					startActivity(intent);

			}
		});
        
        // Fetches the first page as soon as the screen is built.
        loadData();
	}
	
	/**
	 * Static adapter that renders one row per SitesIntroEntity and keeps a reference to the
	 * activity for starting dial, deliver and evaluate screens.
	 */
	public static class LogisticsHallAdapter extends BaseAdapter{
    	LogisticsHallActivity mActivity;
    	private LayoutInflater m_inflater;
    	private List<SitesIntroEntity> m_logisticsList;
    	
    	public LogisticsHallAdapter(LogisticsHallActivity activity, List<SitesIntroEntity> logisticsList){
    		mActivity = activity;
    		m_inflater = (LayoutInflater)activity.getSystemService(LAYOUT_INFLATER_SERVICE);
    		m_logisticsList = logisticsList;
    	}
    	@Override
    	public int getCount() {
    		return m_logisticsList.size();
    	}
    	@Override
    	public Object getItem(int position) {
    		return m_logisticsList.get(position);
    	}
    	@Override
    	public long getItemId(int position) {
    		// The row id is just the position, so ids are not stable across reloads.
    		return position;
    	}
    	@Override
    	public View getView(int position, View convertView, ViewGroup parent) {
    		// A new row is inflated on every call and convertView is not reused, so each row
    		// starts with an empty ll_credit and the credit icons added below never pile up across
    		// rebinds.
    		View view = m_inflater.inflate(R.layout.logistics_hall_item, null);
    		final ViewHolder holder = new ViewHolder(view);
    		
    		final SitesIntroEntity model = m_logisticsList.get(position);
    		holder.tv_logisticsName.setText(model.getCompanyName());//物流公司
    		holder.tv_directCity.setText(model.getDirectCity());//直接城市
    		holder.tv_companyAddress.setText(model.getCompanyAddress());//公司地址
    		holder.tv_receiveCargoAddress.setText(model.getReceiveCargoAddress());//收货地址
    		// The placeholder text stays unless a non-empty first phone number is found below.
    		holder.tv_contactPhone.setText("暂无");
    		String contactPhone = model.getContactPhone();
    		if(contactPhone != null && !contactPhone.isEmpty()){
    			// Full-width commas and both kinds of semicolon are turned into plain commas, and
    			// only the first entry is shown; for "111；222" the row shows "111".
    			String[] phone = contactPhone.replace("，", ",").replace(";", ",").replace("；", ",").split(",");
    			if(phone.length > 0 && !phone[0].isEmpty()){
    				holder.tv_contactPhone.setText(phone[0]);
    			}
    		}
    		holder.tv_contactPhone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dials whatever the label shows at tap time, which can be the placeholder
					// text when no number was found; ACTION_DIAL only opens the dialer and does
					// not place the call.
					String phone = holder.tv_contactPhone.getText().toString().trim();
					if(phone != null && !phone.isEmpty()){
				    	Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)); 
				    	mActivity.startActivity(intent); 
					}
				}
			});
    		holder.tv_fahuo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mActivity, ActivityLogisticsDeliver.class);
					// The same site code goes into both shipmentSites and consigneeSites, and the
					// separate sites code goes into "code".
					intent.putExtra("shipmentSites", model.getCode());
					intent.putExtra("consigneeSites", model.getCode());
					intent.putExtra("logisticName", model.getCompanyName());
					intent.putExtra("startPlace", model.getLocalCity());
					intent.putExtra("destination", model.getDirectCity());
					intent.putExtra("code",model.getSitesCode());
					mActivity.startActivity(intent);
				}
			});
    		holder.tv_evaluate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mActivity, LogisticsEvaluateCreateActivity.class);
					intent.putExtra("code",model.getCode());
					mActivity.startActivity(intent);
				}
			});
    		
    		// The value is unboxed to an int that sets how many icons are drawn; zero or a
    		// negative number draws none.
    		int creditPicNum = new Integer(model.getCreditPicNum());
    		String creditPic = model.getCreditPic();
    		// Each creditPic keyword picks one drawable; an empty or unknown keyword keeps the
    		// horse icon.
    		int rsid = R.drawable.horse;
    		if(!StringUtil.isEmpty(creditPic)){
    			if ("horse".equals(creditPic)){
					rsid = R.drawable.horse;
				}else if ("diamond".equals(creditPic)){
					rsid = R.drawable.icon_level2;
				}else if ("diadema".equals(creditPic)){
					rsid = R.drawable.icon_level3;
				}else if ("crown".equals(creditPic)){
					rsid = R.drawable.icon_level4;
				}
    		}
			// Adds creditPicNum identical 20dp icons side by side, for example three diamond icons
			// when creditPicNum is 3 and creditPic is "diamond".
			for(int k = 1; k <= creditPicNum; k++){ 
				ImageView iv = new ImageView(mActivity);  
				ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(CommonUtils.dip2px(mActivity, 20), CommonUtils.dip2px(mActivity, 20)); 
				iv.setLayoutParams(mParams);   
				iv.setBackgroundResource(rsid); 
				holder.ll_credit.addView(iv);
			}
    		
    		holder.tv_commentCount.setText("(评论" + model.getComment() + "条)");//评论条数
    		// Appending an empty string turns these counts into text, so setText takes them as a
    		// CharSequence rather than a resource id.
    		holder.tv_orderCount.setText(model.getOrderCount() + "");//成功订单
    		holder.tv_clickCount.setText(model.getPageView() + "");//点击次数
    		holder.tv_fansCount.setText(model.getFans() + "");//粉丝
    		
    		return view;
    	}
    	
    	/**
    	 * Holds the lookups of one inflated row so the listeners above can reach the phone label
    	 * after getView returns.
    	 */
    	class ViewHolder{
    		public TextView tv_logisticsName; //物流公司名称
    		public TextView tv_directCity; //直接发货地
    		public TextView tv_companyAddress;//公司地址
    		public TextView tv_contactPhone;//联系方式
    		public TextView tv_receiveCargoAddress;//收货地址
    		
    		public LinearLayout ll_credit;//信用等级
    		
    		public TextView tv_commentCount;//评论条数
    		public TextView tv_orderCount;//订单条数
    		public TextView tv_clickCount;//点击次数
    		public TextView tv_fansCount;//粉丝数
    		public TextView tv_fahuo;//发货
    		public TextView tv_evaluate;//评价
    		
    		public ViewHolder(View convertView) {
    			tv_directCity = (TextView)convertView.findViewById(R.id.tv_directCity);
    			tv_logisticsName = (TextView)convertView.findViewById(R.id.tv_logisticsName);
    			tv_companyAddress = (TextView)convertView.findViewById(R.id.tv_companyAddress);
    			tv_receiveCargoAddress = (TextView)convertView.findViewById(R.id.tv_receiveCargoAddress);
    			tv_contactPhone = (TextView)convertView.findViewById(R.id.tv_contactPhone);
    			tv_commentCount = (TextView)convertView.findViewById(R.id.tv_commentCount);
    			tv_clickCount = (TextView)convertView.findViewById(R.id.tv_clickCount);
    			tv_orderCount = (TextView)convertView.findViewById(R.id.tv_orderCount);
    			tv_fansCount = (TextView)convertView.findViewById(R.id.tv_fansCount);
    			tv_fahuo = (TextView)convertView.findViewById(R.id.tv_fahuo);
    			tv_evaluate = (TextView)convertView.findViewById(R.id.tv_evaluate);
    			ll_credit = (LinearLayout)convertView.findViewById(R.id.ll_credit);
    		}
    	}
    }
    
    /**
     * Serves a banner image from Volley's cache when the URL has an entry there, decoding the
     * stored bytes at once; otherwise it queues a network request.
     */
    private void loadImage(String url, final ImageView imageView) {
    	
    	Cache.Entry ct = mQueue.getCache().get(url);
        if (ct != null) {
        	// BitmapFactory returns null for bytes it cannot decode, which leaves the view with no
        	// image.
        	Bitmap imgData = BitmapFactory.decodeByteArray(ct.data, 0, ct.data.length);
        	imageView.setImageBitmap(imgData);
        } else {
        	// Max width and height of 0 mean Volley keeps the full size; RGB_565 uses half the
        	// memory of ARGB_8888 and drops alpha.
        	ImageRequest imageRequest = new ImageRequest(url, new Response.Listener<Bitmap>() {
        		@Override
        		public void onResponse(Bitmap response) {
        			imageView.setImageBitmap(response);
        		}
        	}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
        		@Override
        		public void onErrorResponse(VolleyError error) {
        			// Any failure shows the default banner drawable instead.
        			imageView.setImageResource(R.drawable.mybanner_default);
        		}
        	});
        	
        	// Zero retries and a zero backoff multiplier mean a failed image request is not tried
        	// again.
        	imageRequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, 0.0F));
        	imageRequest.setShouldCache(true);
        	mQueue.add(imageRequest);
        }
        
    }
    
    /**
     * Restarts the listing: cancelling tagged list requests first keeps a late reply from an older
     * query from being appended after the list is cleared.
     */
    private void reloadData() {
    	m_pageIndex = 1;
    	m_logisticsList.clear();
    	mQueue.cancelAll(RequestTag_List);
    	loadData();
    	// Refreshes the grid right away so the cleared list shows as empty while the new first
    	// page loads.
    	m_adapter.notifyDataSetChanged();
    	UiUtil.setGridViewHeight(gv_logistics);
    }
    
    /**
     * Requests the page in m_pageIndex with the current filters and appends the results when they
     * arrive.
     */
    private void loadData() {
    	UiUtil.showProgressBar(this, "数据加载中...");
    	// Area and company name are URL-encoded with the platform default charset; sortType is
    	// appended as is, which works for "" and "1".
    	String url = "http://m.freight.example/bori/shipment/site/logistics/pager" + "?pageSize=" + m_pageSize + "&page=" + m_pageIndex + "&leaveArea=" + URLEncoder.encode(m_leaveArea) + "&arriveArea=" + URLEncoder.encode(m_arriveArea) + "&companyName=" + URLEncoder.encode(m_companyName) + "&sortType=" + m_sortType;
    	
    	
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            	// Reads the "list" field of the JSON reply; a missing field or malformed JSON
            	// leaves listData null, so nothing is appended and the page index stays put.
            	if (!StringUtil.isEmpty(response)) {
	            	String listData = null;
	            	try {
						JSONObject jsonObject = new JSONObject(response);
						listData = jsonObject.getString("list");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (!StringUtil.isEmpty(listData)) {
						List<SitesIntroEntity> dataList = JSON.parseArray(listData, SitesIntroEntity.class);
						if (dataList != null && !dataList.isEmpty()) {
							m_pageIndex++;
	            		    m_logisticsList.addAll(dataList);
	            		    m_adapter.notifyDataSetChanged();
	            		    UiUtil.setGridViewHeight(gv_logistics);
						}
					}
            	}
            	// Runs on success, empty reply and parse failure alike, so the pull indicator and
            	// progress bar are always closed; the error listener does the same.
            	m_scrollView.onRefreshComplete();
        		UiUtil.hideProgressBar();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            	m_scrollView.onRefreshComplete();
        		UiUtil.hideProgressBar();
            }
        });
        
        // Cancels image requests carrying RequestTag_Img before the list request is tagged and
        // queued.
        mQueue.cancelAll(RequestTag_Img);
        stringRequest.setTag(RequestTag_List);
        mQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending page requests and stops the queue so no callback touches views of a
        // destroyed activity.
        mQueue.cancelAll(RequestTag_List);
        mQueue.stop();
    }

    @Override
    protected void onActivityResult( final int requestCode, int resultCode, final Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        // A picker that returns without result data leaves every filter as it was and triggers no
        // reload.
        if ( data == null)
            return;
        
        // Result for request code 5566 replaces all three text filters at once from its address1,
        // address2 and logisticsName extras, then restarts paging like reloadData without
        // cancelling pending requests.
        if(requestCode == 5566){
        	m_leaveArea = data.getStringExtra("address1");
            m_arriveArea = data.getStringExtra("address2");
            m_companyName = data.getStringExtra("logisticsName");
            if(m_leaveArea == null){m_leaveArea = "";}
            if(m_arriveArea == null){m_arriveArea = "";}
            if(m_companyName == null){m_companyName = "";}
            m_pageIndex = 1;
        	m_logisticsList.clear();
        	loadData();
        	m_adapter.notifyDataSetChanged();
        	UiUtil.setGridViewHeight(gv_logistics);
        	
        } else if (requestCode == RequestCode_StartPlace) {
        	if (resultCode == 1) {
        		String province = data.getStringExtra("province");
        		String city = data.getStringExtra("city");
        		String area = data.getStringExtra("area");
        		
        		// Picks the most specific choice: province "P", city "C" and area "不限" give "C",
        		// and an empty or "不限" city keeps "P" whatever the area is.
        		String startPlace = province;
        		if (!city.isEmpty() && !city.equals("不限")) {
        			startPlace = city;
        			if (!area.isEmpty() && !area.equals("不限")) {
        				startPlace = area;
        			}
        		} 
        		
        		// 选择地区
        		m_leaveArea = startPlace;
        		tv_startPlace.setText(startPlace);
        	} else {
        		// 不限
        		m_leaveArea = "";
        		tv_startPlace.setText("临沂");
        	}
        	reloadData();
        } else if (requestCode == RequestCode_Destination) {
        	if (resultCode == 1) {
        		String province = data.getStringExtra("province");
        		String city = data.getStringExtra("city");
        		String area = data.getStringExtra("area");
        		
        		// Same most-specific rule as the start place: the area wins only when the city was
        		// also chosen.
        		String destination = province;
        		if (!city.isEmpty() && !city.equals("不限")) {
        			destination = city;
        			if (!area.isEmpty() && !area.equals("不限")) {
        				destination = area;
        			}
        		}
        		
        		// 选择地区
        		m_arriveArea = destination;
        		tv_menu1.setText(destination);
        	} else {
        		// 不限
        		m_arriveArea = "";
        		tv_menu1.setText("目的地");
        	}
        	// Each picker result, chosen or cleared, restarts paging with the new filter.
        	reloadData();
        }
    }
}
