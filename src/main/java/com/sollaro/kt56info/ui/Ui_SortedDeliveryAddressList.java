/*
 * Shows the user's saved delivery addresses, grouped by a pinyin first letter and filterable by a
 * search box. initView sets up state and calls getAddressList, which fetches up to 500 entries
 * over Volley, caches the raw JSON under the user id, wraps each entity with wrapData and sorts
 * it. Three lists share state: addressList holds raw entities, SourceDateList holds the sorted
 * wrappers, and m_currDateList holds whatever the adapter shows, which is either SourceDateList
 * itself or a filtered copy built by filterData. Tapping a row returns that entity with result
 * 10001. The edit screen is opened with request 10002, and a result of 10001 or 10002 reloads the
 * list.
 */
package com.sollaro.kt56info.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.EditText_Search;
import com.sollaro.kt56info.ui.custom.MyCommonTitle;
import com.sollaro.kt56info.ui.model.ShipmentsAddressEntity;
import com.sollaro.kt56info.util.ACache;
import com.sollaro.kt56info.util.CharacterParser;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户的常用地址列表(有分组)
 */
public class Ui_SortedDeliveryAddressList extends BaseUi {

	/**
	 * Title bar whose right-hand text toggles edit mode between "修改" and "取消修改".
	 */
	private MyCommonTitle myCommonTitle;
	//联动列表控件
	private ListView list;
	/**
	 * Label that filterData shows when the current list has no entries.
	 */
	private TextView tvNofriends;
	//用户常用地址列表
	private List<ShipmentsAddressEntity> addressList;
	//缓存常用地址列表
	private ACache mCache;
	//是否可编辑，默认为不能编辑
	private boolean m_canEdit = false;
	//获取常用地址列表的url
	private static final String getAddressUrl = "http://m.freight.example/shipments/shipmentsDestinationApi/pager";//传递userCode ，即UserCode
	
	//数据添加按钮
	private Button btn_addAddress;
	//用于获取地址
	private RequestQueue mRequestQueue;
	//对应适配器
	private myAdapter adapter;
	
	/**
	 * Produces the pinyin used both for sort letters in wrapData and for prefix matching in
	 * filterData.
	 */
	private CharacterParser characterParser;
	//用来承装通过Sortwrapper封装后的addresslist
	private List<SortWrapper<ShipmentsAddressEntity>> SourceDateList;
	//排序起来使用
	private PinyinComparator pinyinComparator;
	//上方带“X”能够删除已有的筛选条件选项的的editText控件
	private EditText_Search mClearEditText;
	//当前显示的列表（可能是过滤后的，也可能是没过滤的）
	private List<SortWrapper<ShipmentsAddressEntity>> m_currDateList ;
	@Override
	protected void initView() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);  //软键盘弹出时调整布局大小
		setContentView(R.layout.ui_sorted_deliveryaddress_list);
		
		pinyinComparator = new PinyinComparator();
		characterParser = new CharacterParser();
		
		SourceDateList = new ArrayList<SortWrapper<ShipmentsAddressEntity>>();
		// Cache bound to this activity; each successful fetch overwrites the entry for the current
		// user.
		mCache = ACache.get(this);
		
		myCommonTitle = (MyCommonTitle) findViewById(R.id.aci_mytitle);
		myCommonTitle.setTitle("收货人信息");
		myCommonTitle.setRightTextVisible(true);
		myCommonTitle.setRightText("修改");
		//获取请求队列的实例
		mRequestQueue = Volley.newRequestQueue(BaseApp.getContext());
		
		list = (ListView) findViewById(R.id.list_commonaddress);
		// Starts empty so the back button and the response handler have a list before any fetch
		// completes.
		addressList = new ArrayList<ShipmentsAddressEntity>();
		
		btn_addAddress = (Button) findViewById(R.id.btn_addAddress);
		//去后台获取常用地址列表
		getAddressList();
	}

	@Override
	protected void initListener() {
		// setLisener takes two listeners: the first for the back button, the second for the
		// right-hand text.
		myCommonTitle.setLisener(new View.OnClickListener() {//设置title的返回键的事件
			
			@Override
			public void onClick(View v) {
				//如果地址列表为空，向上一级发送响应码
				if (addressList == null || addressList.isEmpty()) {
					// Result 10005 is set only when no address is loaded; otherwise the default
					// result is left in place.
					setResult(10005);
				}
				//返回按钮返回
				finish();
			}
		}, new View.OnClickListener() {//设置title的修改键的事件
			@Override
			public void onClick(View v) {
				// getView reads m_canEdit, so notifying the adapter below redraws each row with
				// its edit icon shown or hidden.
				if (m_canEdit == false) {
					m_canEdit = true;
					myCommonTitle.setRightText("取消修改");
				}
				else {
					m_canEdit = false;
					myCommonTitle.setRightText("修改");
				}
				//用于刷新数据
				BaseAdapter mAdapter = (BaseAdapter)list.getAdapter();
				// The list has no adapter until the first successful response.
				if (mAdapter !=null) {
					mAdapter.notifyDataSetChanged();
				}
			} 
		});
		
		//列表项的点击事件监听
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position indexes m_currDateList, the same list the adapter shows, so a tap on a
				// filtered row returns the right entity.
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				//获取点击的位置，并取出当前显示列表内对应位置的实体，将其打包，退出
				bundle.putSerializable("addressinfo", m_currDateList.get(position).getData());
				intent.putExtras(bundle);
				setResult(10001, intent);
				finish();
			}
		});
		
		//设置AddAddress按钮的点击
		btn_addAddress.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Request code 10002; onActivityResult refetches when this screen returns 10001 or
				// 10002.
				Intent intent = new Intent(Ui_SortedDeliveryAddressList.this, Ui_DeliveryAddressEdit.class);
				//设置回传数据码为10002
				startActivityForResult(intent, 10002);
			}
		});
		
		//添加对于筛选输入框的变化监听
		mClearEditText = (EditText_Search) findViewById(R.id.filter_edit);
		mClearEditText.addTextChangedListener(new TextWatcher() {
			/**
			 * 当输入框里面的值有变化的时候回调的方法
			 */
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each change to the text re-runs the filter from the full sorted list.
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		// filterData changes the visibility of this label.
		tvNofriends = (TextView) findViewById(R.id.title_layout_no_friends);
	}
	//获取常用地址列表
	private void getAddressList(){
		
		// The progress bar is hidden again in both the success listener and the error listener.
		UiUtil.showProgressBar(this,"");
		// Only the first page is requested, with a page size of 500, so at most 500 addresses
		// appear. The URL ends with ?pageNo=1&pageSize=500&userCode= followed by BaseApp.UserId.
		String url = getAddressUrl + "?pageNo=1"
				+ "&pageSize=" + 500 + "&userCode=" + BaseApp.UserId;
		JsonObjectRequest jr_loadVehicleTypes = new JsonObjectRequest(
				Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						UiUtil.hideProgressBar();
						if (response != null) {
							try {
								// A missing key throws JSONException, which the catch below only
								// logs, leaving the list as it was.
								String returnCode = response.getString("returnCode");
								if (StringUtil.isEmpty(returnCode) || !"SUCCESS".equals(returnCode)) {
									UiUtil.makeText(Ui_SortedDeliveryAddressList.this,
											"网络不给力，请稍后再试！",
											Toast.LENGTH_LONG).show();
								} 
								else {
									//SUCCESS，取出那个大集合数据
									String listStr = response.getString("list");
									// The key is the user id followed by "RecieverAddress"; the
									// raw JSON array string replaces any earlier value.
									mCache.remove(BaseApp.UserId + "RecieverAddress");
									mCache.put(BaseApp.UserId + "RecieverAddress", listStr);
									// A null parse result gives an empty list; otherwise the
									// existing list object is cleared and refilled.
									List<ShipmentsAddressEntity> tempList = JSON.parseArray(listStr,
											ShipmentsAddressEntity.class);
									if (tempList == null) {
										addressList = new ArrayList<ShipmentsAddressEntity>();
									}
									else {
										addressList.clear();
										addressList.addAll(tempList);
									}
									//封装一下，将addressList附加上pingyin属性，否则后面可不敢用
									SourceDateList = wrapData(addressList);
									// Sorting compares only the first letter. Collections.sort is
									// stable, so two entries both under "Z" keep their server
									// order.
									Collections.sort(SourceDateList, pinyinComparator);
									//转换为拼音后所得用于显示的列表
									m_currDateList = SourceDateList;
									
									// A new adapter is built on each successful load and bound to
									// the full sorted list.
									adapter = new myAdapter(Ui_SortedDeliveryAddressList.this,m_currDateList);
									list.setAdapter(adapter);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} 
						else {
							UiUtil.makeText(Ui_SortedDeliveryAddressList.this,
									"网络不给力，请稍后再试！",
									Toast.LENGTH_LONG).show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// The error path shows a toast and hides the progress bar.
						UiUtil.makeText(Ui_SortedDeliveryAddressList.this,
								"网络不给力，请稍后再试！",
								Toast.LENGTH_LONG).show();
						UiUtil.hideProgressBar();
					}
				});
		// Volley delivers both callbacks on the main thread, so they can touch views directly.
		mRequestQueue.add(jr_loadVehicleTypes);
	
	}
	/**
	 * 接收编辑地址信息窗口返回的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);	
		// requestCode is not checked; a result code of 10001 or 10002 from any launched screen
		// triggers a refetch.
		if (resultCode == 10001 || resultCode == 10002) {
			getAddressList();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatch threads when the activity is destroyed.
		if (mRequestQueue != null) {
			mRequestQueue.stop();
		}
	}

	/**
	 * 为ListView填充数据（将每个抽象成员转化为可按拼音排序的类型）
	 * @param date
	 * @return
	 */
	private List<SortWrapper<ShipmentsAddressEntity>> wrapData(List<ShipmentsAddressEntity> date){
		// Builds one wrapper per entity, keeping input order; sorting happens afterwards.
		List<SortWrapper<ShipmentsAddressEntity>> mSortList = new ArrayList<SortWrapper<ShipmentsAddressEntity>>();
		for (int i=0; i<date.size(); i++) {
			SortWrapper<ShipmentsAddressEntity> sortModel = new SortWrapper<ShipmentsAddressEntity>();
			// The sort letter comes from the first pinyin character of link_man followed by
			// phone_number. A name whose pinyin starts with "z" gives "Z"; a name starting with a
			// digit fails the [A-Z] test and gives "#".
			sortModel.setData(date.get(i));
			//将名字和电话连接成一个字符串再求拼音，以免可能相同发生bug，利用CharacterParser转换成拼音
			String pinyin = characterParser.getSelling(date.get(i).getLink_man() +date.get(i).getPhone_number());
			//取出每个体的拼音的首字母
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母,如果不是字母属性就为#
			if(sortString.matches("[A-Z]")){
				sortModel.setSortLetters(sortString.toUpperCase());;
			}else{
				sortModel.setSortLetters("#");
			}
			mSortList.add(sortModel);
		}
		return mSortList;

	}
	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * @param filterStr
	 */
	private void filterData(String filterStr){
		//用来承装过滤后存在的实体，即过滤器 写法比较多样，正则等均可，我为了简洁方便使用indexof
		
		if(TextUtils.isEmpty(filterStr)){
			// An empty filter shows the full list again and hides the empty label.
			m_currDateList = SourceDateList;
			tvNofriends.setVisibility(View.GONE);
		}else{
			// Filtering builds a new list, so SourceDateList keeps every entry.
			m_currDateList = new ArrayList<SortWrapper<ShipmentsAddressEntity>>();
			for(SortWrapper<ShipmentsAddressEntity> sortModel : SourceDateList){
				String name = sortModel.getData().getLink_man() + sortModel.getData().getPhone_number();
				// A row matches if its raw name-plus-phone text contains the filter, or if its
				// pinyin starts with the filter. For example, typing "138" matches any phone
				// number that contains 138.
				if(name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())){
					m_currDateList.add(sortModel);
				}
			}
		}
		// 根据a-z进行排序
		Collections.sort(m_currDateList, pinyinComparator);
		// 数据尚未加载完成时适配器还不存在
		if (adapter != null) {
			// The adapter is null while the first load is pending, so typing before then only
			// updates m_currDateList.
			adapter.updateListView(m_currDateList);
		}
		// The label is also shown when the filter is typed before any data has loaded.
		if (m_currDateList.size() == 0) {
			tvNofriends.setVisibility(View.VISIBLE);
		}
		else{
			tvNofriends.setVisibility(View.GONE);
		}
	}
	/**
	 * ListView的适配器
	 */
	public class myAdapter extends BaseAdapter{
		//上下文环境
		private Context mContext;
		//当前显示的列表
		private List<SortWrapper<ShipmentsAddressEntity>> currentSortList;
		
		/**
		 * Keeps a reference to the given list, not a copy; updateListView swaps that reference.
		 */
		public myAdapter(Context context,List<SortWrapper<ShipmentsAddressEntity>> currentSortList){
			this.mContext = context;
			this.currentSortList = currentSortList;
		}
		//若输入了筛选条件，更新联动列表绑定的元素，使其与输入条件内容保持一致
		public void updateListView(List<SortWrapper<ShipmentsAddressEntity>> currentSortList){
			this.currentSortList = currentSortList;
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return currentSortList.size();
		}

		@Override
		public Object getItem(int position) {
			return currentSortList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as its id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// New rows are inflated and tagged with a ViewHolder; recycled rows reuse the tag to
			// skip findViewById.
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.item_commonaddress, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final ShipmentsAddressEntity model = currentSortList.get(position).getData();
			// Name and phone are joined with four spaces.
			viewHolder.nameandphone.setText(model.getLink_man() + "    " + model.getPhone_number());
			viewHolder.address.setText(model.getDestination());
			//是否可编辑，可编辑的话显示编辑控件
			if (m_canEdit) {
				viewHolder.img_edit.setVisibility(View.VISIBLE);
				// The listener is set on every bind so that a recycled row edits the entity now
				// bound to it.
				viewHolder.img_edit.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, Ui_DeliveryAddressEdit.class);
						Bundle bundle = new Bundle();
						//传入实体
						bundle.putSerializable("addressinfo", model);
						intent.putExtras(bundle);
						//设置回传数据码为10002
						startActivityForResult(intent, 10002);
					}
				});
			}
			else {
				
				viewHolder.img_edit.setVisibility(View.GONE);
			}
			return convertView;
		}
		/**
		 * Caches the three child views of one row layout.
		 */
		class ViewHolder {
			public TextView nameandphone;
			public TextView address;
			public ImageView img_edit;
			public ViewHolder(View convertView){
				nameandphone = (TextView) convertView.findViewById(R.id.nameandphone);
				address = (TextView) convertView.findViewById(R.id.address);
				img_edit = (ImageView) convertView.findViewById(R.id.img_edit);
			}
		}
	}
	/**
	 * 为了能够按拼音排序，而将数据封装一下
	 * @param <T>
	 *
	 */
	public static class SortWrapper<T>{
		//数据实体
		private T data;
		//代表数据实体的拼音的首字母
		private String sortLetters;
		public T getData() {
			return data;
		}
		public void setData(T data) {
			this.data = data;
		}
		public String getSortLetters() {
			return sortLetters;
		}
		public void setSortLetters(String sortLetters) {
			this.sortLetters = sortLetters;
		}
	}
	/**
	 * 提供对自定义SortWrapper对象的比较(Comparator)
	 *
	 */
	public static class PinyinComparator implements Comparator<SortWrapper<ShipmentsAddressEntity>> {

		/**
		 * Equal letters compare as 0. "@" sorts first and "#" sorts last; other letters use String
		 * order. For example, "A" against "#" returns -1, so A comes before #, and "B" against "A"
		 * is positive.
		 */
		public int compare(SortWrapper<ShipmentsAddressEntity> o1, SortWrapper<ShipmentsAddressEntity> o2) {
			//这里主要是用来对ListView里面的数据根据字母对应来排序
			if(o1.getSortLetters().equals(o2.getSortLetters())){
				return 0;
			}
			// Two "#" values never reach this check because the equality test above returns 0
			// first.
			if(o1.getSortLetters().equals("@")
					|| o2.getSortLetters().equals("#")){
				return -1;
			}else if(o1.getSortLetters().equals("#")
					|| o2.getSortLetters().equals("@")){
				return 1;
			}else{
				return o1.getSortLetters().compareTo(o2.getSortLetters());
			}
		}

	}

}
