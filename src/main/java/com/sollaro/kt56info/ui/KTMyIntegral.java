/*
 * Shows the user's point balance, passed in as the Intent extra points, and a list of redeemable
 * products fetched with an AsyncTask and parsed by fastjson into ProductModel. Tapping a product
 * the balance can cover opens Ui_Exchange with the product as JSON. On its reply the shown balance
 * is reduced and the list is loaded again. The points field and the number shown in
 * tv_jifenshu_logistic are kept equal, and the click check relies on points.
 */
package com.sollaro.kt56info.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.adapter.ProductListAdapter;
import com.sollaro.kt56info.ui.model.ProductModel;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 物流我的积分 
 * 
 */
public class KTMyIntegral extends BaseUi {
	private TextView points_log_tview, tv_jifenshu_logistic;            //积分记录按钮  积分数
	private String pointsString ;
	private int points;
	private ListView ll;  // 主界面listview  
	private ProductListAdapter adapter;
	private AppClient appClient;
	private List<ProductModel> myPoints;
	private int pageNo = 1, pageSize = 10;
	private String url;
  
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_mypoints_logistic);
		AppManager.getAppManager().addActivity(this); 
		((TextView) findViewById(R.id.aci_title_tv)).setText("我的积分");
		init();
		// Sets result code 2 up front, so the caller receives it whenever this screen closes
		// without another setResult.
		setResult(2);
	}
 
	@SuppressLint("NewApi")
	private void init() {
		url = "http://m.freight.example/tradeDetail/showMall?pageSize="+pageSize+"&pageNo="+pageNo;
		tv_jifenshu_logistic = (TextView) findViewById(R.id.tv_jifenshu_logistic); // 积分数
		pointsString = getIntent().getStringExtra("points");
		tv_jifenshu_logistic.setText(StringUtil.isEmpty(pointsString)?"0":pointsString); // 设置积分数
		// A missing or empty extra counts as 0; a non-numeric one throws NumberFormatException.
		points = StringUtil.isEmpty(pointsString)?0:Integer.parseInt(pointsString);
		ll = (ListView) findViewById(R.id.lv_logistic);
		ll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				Intent intent = new Intent();
				intent.setClass(mActivity, Ui_Exchange.class);
				ProductModel productModel = myPoints.get(pos);
				// The product's integral is its cost. For example, 300 points against a cost of
				// 500 gives -200, so only a toast is shown; an empty integral costs 0.
				int pointsneed = StringUtil.isEmpty(productModel.getIntegral())?0:Integer.parseInt(productModel.getIntegral());
				if(points - pointsneed < 0){
					UiUtil.makeText(mActivity, "您的积分不够，还要继续努力哦！", Toast.LENGTH_SHORT).show();
				} else {
					String modelJsonString = JSON.toJSONString(productModel);
					intent.putExtra("product", modelJsonString);
					startActivityForResult(intent, 1006);
				}
			}
		});
		points_log_tview = (TextView) findViewById(R.id.points_log_tview);    // 积分记录按钮
		points_log_tview.setOnClickListener(new View.OnClickListener() {         // 积分记录按钮点击事件
 
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mActivity, Ui_Mypoints_Log.class);
				startActivity(intent);
			}
		});
		if(!NetUtil.isConnected()){
            UiUtil.makeText(mActivity, getResources().getString(R.string.error_network), Toast.LENGTH_SHORT).show();
        }else{
        	loadDatas();
        }		
	}
 
	/**
	 * Called from init and again after an exchange, so it repeats the connectivity check for that
	 * second path.
	 */
	private void loadDatas(){
        UiUtil.showProgressBar(this, "正在加载，请稍稍等");
        if(!NetUtil.isConnected()){
			Toast.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
			UiUtil.hideProgressBar();
		}else{
			AsyncTask<Integer, Void, String> asyncTask = new AsyncTask<Integer, Void, String>() {
				@Override
				protected void onPostExecute(String result) {
					// doInBackground returns null only on success. Any other value, or no parsed
					// list, replaces myPoints with an empty list so the adapter never receives
					// null. A toast is shown unless the server reported total 0.
					if(result != null || myPoints == null){
						if(!"nopoint".equals(result)){
							UiUtil.makeText(mActivity, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
						}
						myPoints = new ArrayList<ProductModel>();
					}
					adapter = new ProductListAdapter(KTMyIntegral.this, myPoints);
			        ll.setAdapter(adapter);
			        UiUtil.hideProgressBar();
				}
				@Override
				protected String doInBackground(Integer... params) {
					appClient = new AppClient();
					try {
						String result = appClient.get(url);
						if(StringUtil.isEmpty(result)){
							return "null";
						} else {
							JSONObject jsonObject = new JSONObject(result);
							int total = jsonObject.getInt("total");
							if(total == 0){
								return "nopoint";
							}
							// getString throws if object is absent, which ends in the error result
							// even when list is present.
							String tempS = jsonObject.getString("object");
							tempS = jsonObject.getString("list");
							myPoints = JSON.parseArray(tempS, ProductModel.class);
						}
					} catch(Exception e){
						e.printStackTrace();
						return "error";
					}
					return null;
				}
			};
			asyncTask.execute(1);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 1006 && data != null){
			// Reads the balance back from the label. For example, 500 shown and userpoints 120 in
			// the reply gives 380, which becomes both the label and points before the list
			// reloads.
			int oldPoints = Integer.parseInt(tv_jifenshu_logistic.getText().toString());
			int newPoints = oldPoints - data.getIntExtra("userpoints", 0);
			tv_jifenshu_logistic.setText(newPoints+"");
			points = newPoints;
			loadDatas();
		}
	}
}
