/*
 * Shows a paged, searchable grid of distribution stations loaded as JSON from a server, under a
 * header of up to six banner images handed over by the launching screen. Filter state is kept in
 * the leave area, arrive area, company name and sort type fields, along with a page index. Each
 * filter change goes through reloadData, which restarts at page one, while pulling up calls
 * loadData for the next page. loadData builds a GET query from that state, and its response
 * appends parsed entities to the shared list that the nested adapter renders. Area pickers report
 * back through onActivityResult, which updates the filters and reloads.
 */
package com.sollaro.kt56info.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.sollaro.kt56info.ui.model.DistributionStationEntity;
import com.sollaro.kt56info.ui.model.SitesIntroModel;
import com.sollaro.kt56info.util.CommonUtils;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DistributeStationActivity extends BaseUi {
	
	 @Override
 	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.distribute_station_activity);
		
        // This one queue serves both the station list requests and the banner image requests, and
        // onDestroy stops it.
        mQueue = Volley.newRequestQueue(DistributeStationActivity.this);
        
		@SuppressWarnings("unused")
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.mybanner_default) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.mybanner_default) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.mybanner_default) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				// 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.build(); // 构建完成
        
        imgv_allocation_01 = (ImageView) findViewById(R.id.imgv_allocation_01);
		imgv_allocation_02 = (ImageView) findViewById(R.id.imgv_allocation_02);
		imgv_allocation_03 = (ImageView) findViewById(R.id.imgv_allocation_03);
		imgv_allocation_04 = (ImageView) findViewById(R.id.imgv_allocation_04);
		imgv_allocation_05 = (ImageView) findViewById(R.id.imgv_allocation_05);
		imgv_allocation_06 = (ImageView) findViewById(R.id.imgv_allocation_06);

		// Expects a HomeActivity.ParamWrapper under the "dataList" extra, whose data is a list of
		// SitesIntroModel.
		HomeActivity.ParamWrapper wrapper = (HomeActivity.ParamWrapper) getIntent()
				.getSerializableExtra("dataList");
		// wrapper.data is cast without a check; a null list leaves all six banners unset.
		List<SitesIntroModel> dataList = (List<SitesIntroModel>) wrapper.data;
		if (dataList != null) {
			// Banners are filled in order from the first six entries. If the list is shorter, the
			// first missing index throws and is caught here, so earlier banners keep their images
			// and later ones stay empty.
			try {
				this.loadImage(dataList.get(0).getRecommendImage(),
						imgv_allocation_01);
				this.loadImage(dataList.get(1).getRecommendImage(),
						imgv_allocation_02);
				this.loadImage(dataList.get(2).getRecommendImage(),
						imgv_allocation_03);
				this.loadImage(dataList.get(3).getRecommendImage(),
						imgv_allocation_04);
				this.loadImage(dataList.get(4).getRecommendImage(),
						imgv_allocation_05);
				this.loadImage(dataList.get(5).getRecommendImage(),
						imgv_allocation_06);
			} catch (IndexOutOfBoundsException e) {
				System.err.print(e.toString());
			}
		}
		
        llt_allocation = (LinearLayout) findViewById(R.id.llt_allocation);
        DisplayMetrics dm = new DisplayMetrics();    
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The header spans the screen width and is three quarters as tall, dividing first: a
        // 1080-pixel screen gives 1080 / 4 * 3 = 810, and 1082 also gives 810.
        int screenWidth = dm.widthPixels;
        ViewGroup.LayoutParams params = llt_allocation.getLayoutParams();
        params.width = screenWidth;
        params.height = (screenWidth / 4) * 3;
        llt_allocation.setLayoutParams(params);
        
        tv_startPlace = (TextView) findViewById(R.id.tv_startPlace);
        tv_startPlace.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DistributeStationActivity.this, ChooseProvinceActivity.class);
				// The start-place picker answers under RequestCode_StartPlace, which
				// onActivityResult handles.
				startActivityForResult(intent, RequestCode_StartPlace);
			}
		});
        
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DistributeStationActivity.this.finish();
			}
		});
        
        btn_search = (Button) findViewById(R.id.btn_search);
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.clearFocus();
        // The banner header is hidden as soon as the search box gains focus, and nothing in this
        // class shows it again.
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus == true) {
					// 隐藏头部分配图
		        	llt_allocation.setVisibility(View.GONE);
				}
			}
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The raw keyword, possibly empty, replaces the company-name filter; an empty
				// keyword matches the field's starting value.
				String keyword = et_search.getText().toString();
				m_companyName = keyword;
				reloadData();
				
				// 隐藏头部分配图
	        	llt_allocation.setVisibility(View.GONE);
			}
		});
        
		tv_menu1 = (TextView) findViewById(R.id.tv_menu1);
		tv_menu2 = (TextView) findViewById(R.id.tv_menu2);
		tv_menu3 = (TextView) findViewById(R.id.tv_menu3);
		view_menu1 = findViewById(R.id.view_menu1);
		view_menu2 = findViewById(R.id.view_menu2);
		view_menu3 = findViewById(R.id.view_menu3);
		// All three tabs follow one pattern, where the tapped tab gets the highlight color and the
		// only visible underline. This first tab leaves the sort unchanged and opens the picker
		// for the destination filter instead.
		tv_menu1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_menu1.setTextColor(getResources().getColor(
						R.color.title_bg));
				tv_menu2.setTextColor(getResources().getColor(R.color.dlgrey));
				tv_menu3.setTextColor(getResources().getColor(R.color.dlgrey));
				view_menu1.setVisibility(View.VISIBLE);
				view_menu2.setVisibility(View.INVISIBLE);
				view_menu3.setVisibility(View.INVISIBLE);
				
				 Intent intent = new Intent(DistributeStationActivity.this, ChooseProvinceActivity.class);
				 startActivityForResult(intent, RequestCode_Destination);
			}
		});
		tv_menu2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_menu2.setTextColor(getResources().getColor(
						R.color.title_bg));
				tv_menu1.setTextColor(getResources().getColor(R.color.dlgrey));
				tv_menu3.setTextColor(getResources().getColor(R.color.dlgrey));
				view_menu2.setVisibility(View.VISIBLE);
				view_menu1.setVisibility(View.INVISIBLE);
				view_menu3.setVisibility(View.INVISIBLE);

				// This tab sends sort type "1" and the third sends "2"; the field holds "0" until
				// one of them is tapped.
				m_sortType = "1";
				reloadData();
			}
		});
		tv_menu3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_menu3.setTextColor(getResources().getColor(
						R.color.title_bg));
				tv_menu1.setTextColor(getResources().getColor(R.color.dlgrey));
				tv_menu2.setTextColor(getResources().getColor(R.color.dlgrey));
				view_menu3.setVisibility(View.VISIBLE);
				view_menu1.setVisibility(View.INVISIBLE);
				view_menu2.setVisibility(View.INVISIBLE);

				m_sortType = "2";
				reloadData();
			}
		});
		
		// The list has to exist before the adapter, which keeps this same reference, so reloadData
		// and the response listener change it in place and never replace it.
		m_modelList = new ArrayList<DistributionStationEntity>();
		gv_logistics = (GridView) findViewById(R.id.gv_logistics);
		m_scrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView);
        m_adapter = new DistributionStationAdapter(DistributeStationActivity.this, m_modelList);
        gv_logistics.setAdapter(m_adapter);
        
        UiUtil.setGridViewHeight(gv_logistics);
        
        ILoadingLayout endLabels = m_scrollView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("加载更多");
        endLabels.setReleaseLabel("放开以加载");
        endLabels.setRefreshingLabel("正在载入...");
        
        // With BOTH, pulling down restarts from page one, and pulling up fetches the page at
        // m_pageIndex and appends it.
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
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes m_modelList directly, because the adapter shows that list in
				// order.
				DistributionStationEntity model = m_modelList.get(position);
				Intent intent = new Intent(DistributeStationActivity.this, DistributeStationDetailActivity.class);
				Bundle bundle = new Bundle(); 
				bundle.putString("code", model.getCode());
		        intent.putExtras(bundle);  
				startActivity(intent);
			}
		});
        
        // The first load runs with the default filters and page 1.
        loadData();
	}

	/**
	 * Starts over from page one: it resets the index, empties the shared list, then queues a
	 * request for the current filters.
	 */
	private void reloadData() {
		m_pageIndex = 1;
		m_modelList.clear();
		loadData();
		// Notifying right after queuing empties the grid at once; the asynchronous response fills
		// page one later.
		m_adapter.notifyDataSetChanged();
		UiUtil.setGridViewHeight(gv_logistics);
	}
	
	/**
	 * Shows a progress bar, then queues a GET for one page built from the filter and page fields.
	 * The listener appends a non-empty page and advances the index, and every outcome ends the
	 * pull gesture and hides the bar.
	 */
	private void loadData() {
		UiUtil.showProgressBar(DistributeStationActivity.this, "数据加载中...");

		String pageSizeParam = "?pageSize=" + this.m_pageSize;
		String pageParam = "&page=" + this.m_pageIndex;
		// URLEncoder.encode throws on null, so the area and company fields must hold strings; this
		// is why onActivityResult swaps nulls for empty strings.
		String leaveAreaParam = "&leaveArea=" + URLEncoder.encode(this.m_leaveArea);
		String arriveAreaParam = "&arriveArea=" + URLEncoder.encode(this.m_arriveArea);
		String companyNameParam = "&companyName=" + URLEncoder.encode(this.m_companyName);
		String sortTypeParam = "&sortType=" + this.m_sortType;

		// With the defaults the query is pageSize=9, page=1, empty leaveArea, arriveArea and
		// companyName, and sortType=0.
		String url = "http://m.logistics.example/bori/shipment/site/distributionStation/pager"
				+ pageSizeParam
				+ pageParam
				+ leaveAreaParam
				+ arriveAreaParam
				+ companyNameParam
				+ sortTypeParam;

		StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// The body must be a JSON object whose list field holds an array of
						// entities. If the object fails to parse, the pull and progress bar are
						// ended here before returning, because the shared cleanup at the end is
						// skipped.
						if (!StringUtil.isEmpty(response)) {
							String strList = null;
							try {
								strList = new JSONObject(response).getString("list");
							} catch (JSONException e) {
								e.printStackTrace();
								m_scrollView.onRefreshComplete();
								UiUtil.hideProgressBar();
								return;
							}
							if (!StringUtil.isEmpty(strList)) {
								List<DistributionStationEntity> dataList = JSON
										.parseArray(strList,
												DistributionStationEntity.class);
								// The page index advances only on a non-empty page. After two full
								// pages it reads 3, and an empty answer leaves it at 3, so the
								// next pull asks for that page again.
								if (dataList != null && !dataList.isEmpty()) {
									m_pageIndex++;
									m_modelList.addAll(dataList);
									m_adapter.notifyDataSetChanged();
									UiUtil.setGridViewHeight(gv_logistics);
								}
							}
						}

						// Success, empty data and parse results all reach this cleanup, and the
						// error listener repeats it, so each answer releases the refreshing state.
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

		// Any list request still queued under this tag is cancelled first, so an older page cannot
		// append after a newer reload. Banner image requests carry no tag and are not touched.
		mQueue.cancelAll(RequestTag_Img);
		stringRequest.setTag(RequestTag_Img);
		// Zero retries, so a failed request goes straight to the error listener.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, 0));
		mQueue.add(stringRequest);
	}

	@Override
	protected void onDestroy() {
		// The queue is stopped before the activity is torn down so it dispatches no further
		// requests.
		if (mQueue != null) {
			mQueue.stop();
		}
		super.onDestroy();
	}

	/**
	 * Fills imageView from Volley's disk cache when an entry exists and otherwise fetches the URL.
	 * Both paths load through an ImageRequest that caches its result and shows the default banner
	 * on error.
	 */
	private void loadImage(String url, final ImageView imageView) {
		Cache.Entry entry = mQueue.getCache().get(url);
		if (entry != null) {
			try {
				// The cached bytes are decoded on the calling thread. If that throws, the entry is
				// removed and the image is fetched as if it had never been cached.
				Bitmap bitmap = BitmapFactory.decodeByteArray(entry.data,
						0, entry.data.length);
				imageView.setImageBitmap(bitmap);
			} catch (Exception e) {
				mQueue.getCache().remove(url);

				// Width and height of 0 ask Volley for the image unscaled, and RGB_565 uses two
				// bytes per pixel with no alpha.
				ImageRequest request = new ImageRequest(
						url,
						new Response.Listener<Bitmap>() {
							@Override
							public void onResponse(Bitmap response) {
								imageView.setImageBitmap(response);
							}
						}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								// 系统默认图片
								imageView.setImageResource(R.drawable.mybanner_default);
							}
						});
				request.setRetryPolicy(new DefaultRetryPolicy(0, 0, 0));
				// 设置缓存
				request.setShouldCache(true);
				mQueue.add(request);
			}
		} else {
			// With no cache entry the request is identical to the fallback above: no retries,
			// cached on success, and the default banner on error.
			ImageRequest request = new ImageRequest(
					url,
					new Response.Listener<Bitmap>() {
						@Override
						public void onResponse(Bitmap response) {
							imageView.setImageBitmap(response);
						}
					}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// 系统默认图片
							imageView.setImageResource(R.drawable.mybanner_default);
						}
					});
			request.setRetryPolicy(new DefaultRetryPolicy(0, 0, 0));
			// 设置缓存
			request.setShouldCache(true);
			mQueue.add(request);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		if (data != null) {
			// Code 5566 carries all three filters at once under address1, address2 and
			// logisticsName. Any missing extra becomes an empty string so loadData can encode it.
			if (requestCode == 5566) {
				m_leaveArea = data.getStringExtra("address1");
				m_arriveArea = data.getStringExtra("address2");
				m_companyName = data.getStringExtra("logisticsName");
				
				if (m_leaveArea == null) {
					m_leaveArea = "";
				}
				if (m_arriveArea == null) {
					m_arriveArea = "";
				}
				if (m_companyName == null) {
					m_companyName = "";
				}

				reloadData();
				UiUtil.setGridViewHeight(gv_logistics);
			} else if (requestCode == RequestCode_StartPlace) {
				// 出发地省市区
				if (resultCode == 1) {
					String province = data.getStringExtra("province");
					String city = data.getStringExtra("city");
					String area = data.getStringExtra("area");

					// The most specific real choice wins, and an empty value or the placeholder
					// entry counts as no choice. For example, province P, city C and the
					// placeholder as area give C, while the placeholder as city gives P whatever
					// the area is.
					String place = province;
					if (!city.isEmpty() && !city.equals("不限")) {
						place = city;
						if (!area.isEmpty() && !area.equals("不限")) {
							place = area;
						}
					}

					m_leaveArea = place;
					tv_startPlace.setText(place);
				} else {
					// Any result code other than 1 clears the start filter and restores the
					// default label.
					m_leaveArea = "";
					tv_startPlace.setText("临沂");
				}

				reloadData();
			} 
			// 目的地
			else if (requestCode == RequestCode_Destination) {
				// 目的地省市区
				if (resultCode == 1) {
					String province = data.getStringExtra("province");
					String city = data.getStringExtra("city");
					String area = data.getStringExtra("area");

					String place = province;
					if (!city.isEmpty() && !city.equals("不限")) {
						place = city;
						if (!area.isEmpty() && !area.equals("不限")) {
							place = area;
						}
					}

					// The destination is shown on the first tab itself, which stands as its label
					// until cleared.
					m_arriveArea = place;
					tv_menu1.setText(place);
				} else {
					m_arriveArea = "";
					tv_menu1.setText("目的地");
				}

				reloadData();
			}
		}
	}
	
	/**
	 * Request codes for the two area pickers; onActivityResult tells them apart from each other
	 * and from 5566.
	 */
	private static final int RequestCode_StartPlace = 5567;
	private final static int RequestCode_Destination = 5568;
	/**
	 * Volley tag shared by all list requests, which loadData uses to cancel the previous one.
	 */
	public static final int RequestTag_Img = 1;

	/**
	 * Renders one grid cell per entity in the shared list, taking position straight as both index
	 * and id.
	 */
	public static class DistributionStationAdapter extends BaseAdapter {
	    
	    private LayoutInflater m_inflater; 
	    private List<DistributionStationEntity> m_modelList; 
	    private Context mContext;
	   
	    public DistributionStationAdapter(Context context, List<DistributionStationEntity> modelList) {  
	    	this.m_inflater = (LayoutInflater) context.getSystemService(  
	    			Context.LAYOUT_INFLATER_SERVICE);  
	        this.m_modelList = modelList; 
	        this.mContext = context;
	    }  
	  
	    @Override  
	    public int getCount() {
	        return m_modelList.size();
	    }  
	  
	    @Override  
	    public Object getItem(int position) {  
	        return m_modelList.get(position); 
	    }  
	  
	    @Override  
	    public long getItemId(int position) {  
	        return position;  
	    }  
	      
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {  
	    	// A new row is inflated on every call, so ll_credit always starts empty and the loop
	    	// below adds its icons only once per binding.
	    	View view = m_inflater.inflate(R.layout.distribute_station_item, null);  
	        ViewHolder holder = new ViewHolder(view);

	        final DistributionStationEntity model = m_modelList.get(position);
	        
	        holder.tv_stationName.setText(model.getName());
	        holder.tv_directCity.setText(model.getDirectCity());
	        holder.tv_address.setText(model.getAddress());
	        holder.tv_contactMan.setText(model.getContactMan());
	        holder.tv_contactPhone.setText(model.getContactPhone());
	        holder.tv_evaluate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
	        // creditPicNum sets how many credit icons are added, and creditPic picks which
	        // drawable they all use.
	        int creditPicNum = new Integer(model.getCreditPicNum());
	        String creditPic = model.getCreditPic();
	        // The horse icon is the default, used when creditPic is empty or matches none of the
	        // four names.
	        int rsid = R.drawable.horse;
	        if (!StringUtil.isEmpty(creditPic)) {
				if ("horse".equals(creditPic)) {
					rsid = R.drawable.horse;
				} else if ("diamond".equals(creditPic)) {
					rsid = R.drawable.icon_level2;
				} else if ("diadema".equals(creditPic)) {
					rsid = R.drawable.icon_level3;
				} else if ("crown".equals(creditPic)) {
					rsid = R.drawable.icon_level4;
				}
			}
	        // For example, 3 with "crown" adds three 20dp icon_level4 icons, and a count of 0 or
	        // less adds none.
	        for (int k = 1; k <= creditPicNum; k++) {
	        	ImageView iv = new ImageView(mContext);
	        	ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(
	        			CommonUtils.dip2px(mContext, 20), CommonUtils.dip2px(mContext, 20));
	        	iv.setLayoutParams(mParams);
	        	iv.setBackgroundResource(rsid);
	        	holder.ll_credit.addView(iv);
			}
	        // The rate is shown with a percent sign appended, so 98 shows as "98%".
	        holder.tv_favorableRate.setText(model.getFavorableRate() + "%");
	        return view;  
	    }  
	    
	    /**
	     * Looks up each row's child views once, right after that row is inflated.
	     */
	    private class ViewHolder {  
	        public TextView tv_stationName;
	        public TextView tv_directCity;
	        public TextView tv_address;
	        public TextView tv_contactMan;
	        public TextView tv_contactPhone;
	        public TextView tv_favorableRate;
	        public TextView tv_evaluate;
	        public LinearLayout ll_credit;
	        
	        public ViewHolder(View convertView) {

				tv_stationName = (TextView) convertView.findViewById(R.id.tv_stationName);
				tv_directCity = (TextView) convertView.findViewById(R.id.tv_directCity);
				tv_address = (TextView) convertView.findViewById(R.id.tv_address);
				tv_contactMan = (TextView) convertView.findViewById(R.id.tv_contactMan);
				tv_contactPhone = (TextView) convertView.findViewById(R.id.tv_contactPhone);
				tv_favorableRate = (TextView) convertView.findViewById(R.id.tv_favorableRate);
				tv_evaluate = (TextView) convertView.findViewById(R.id.tv_evaluate);
				ll_credit = (LinearLayout) convertView.findViewById(R.id.ll_credit);
			}
	    }  
	} 
	
	/**
	 * The same list instance the adapter renders; item clicks index into it.
	 */
	private List<DistributionStationEntity> m_modelList;
	private PullToRefreshScrollView m_scrollView;
	private ImageView imgv_allocation_01;
	private ImageView imgv_allocation_02;
	private ImageView imgv_allocation_03;
	private ImageView imgv_allocation_04;
	private ImageView imgv_allocation_05;
	private ImageView imgv_allocation_06;
	private RequestQueue mQueue;
	
	private GridView gv_logistics;
	private DistributionStationAdapter m_adapter;
	
	EditText et_search;
	Button btn_search;
	LinearLayout llt_allocation;
	Button btn_back;
	TextView tv_menu1;
	TextView tv_menu2;
	TextView tv_menu3;
	View view_menu1;
	View view_menu2;
	View view_menu3;
	TextView tv_startPlace;
	
	/**
	 * Filters start empty, so the first query sends empty values for leave area, arrive area and
	 * company name.
	 */
	private String m_leaveArea = "";
	private String m_arriveArea = "";
	private String m_companyName = "";
	private String m_sortType = "0";
	
	/**
	 * Nine stations per page; m_pageIndex is the one-based page the next loadData requests.
	 */
	private int m_pageSize = 9;
	private int m_pageIndex = 1;
	
}
