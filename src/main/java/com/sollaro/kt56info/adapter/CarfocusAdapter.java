/*
 * Shows the user's followed cargo listings as list rows, building each row fresh from the
 * CargoSourceHallgoods at its position. Tapping a row while logged in stores the row index in num
 * and calls hasCar. hasCar asks the server for the user's vehicle. With no vehicle it shows the
 * add-car dialog built in the constructor; otherwise it opens the cargo details screen with the
 * vehicle's code and license number. The unfollow button asks for confirmation, then sends a GET
 * request. On SUCCESS it removes the item from the shared list and refreshes the rows.
 */
package com.sollaro.kt56info.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.comm.VolleySingleton;
import com.sollaro.kt56info.ui.JaiShiCar;
import com.sollaro.kt56info.ui.UiCargoDetails;
import com.sollaro.kt56info.ui.UiLogin;
import com.sollaro.kt56info.ui.model.CargoSourceHallgoods;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarfocusAdapter extends BaseAdapter {
	/**
	 * Held by reference, so the removal after a successful unfollow also changes the list the
	 * caller passed in.
	 */
	private List<CargoSourceHallgoods> cargoSourceHallgoods;
	private Context context;
	private Dialog dialog_unau;
	/**
	 * Built once in the constructor and shown by hasCar when the vehicle response has an empty
	 * info value.
	 */
	private Dialog dialog_nocar;	
	/**
	 * Vehicle fields are overwritten by each vehicle-info response; of these, code and
	 * licenseNumber are passed on to the details screen.
	 */
	private String code;
	private String licenseNumber;
	private String length;
	private String typeName;
   /**
    * Index of the row last tapped. It is set right before hasCar so the asynchronous response can
    * find the item. It starts at 100 until a row is tapped.
    */
   int num = 100;
	public CarfocusAdapter(Context context, 
			List<CargoSourceHallgoods> cargoSourceHallgoods) {
		super();
		this.context = context;
		this.cargoSourceHallgoods = cargoSourceHallgoods;

		// The listener reads dialog_nocar when clicked, after this assignment has finished, so it
		// can cancel the dialog it belongs to. It first opens JaiShiCar with from=addcar and
		// isfirst=y.
		dialog_nocar = UiUtil
				.showTwoBtnDialog(
						context,
						"您还没有添加车辆，点击确定进入添加。",
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(
										CarfocusAdapter.this.context,
										JaiShiCar.class);
								intent.putExtra("from", "addcar");
								intent.putExtra("isfirst", "y");
								CarfocusAdapter.this.context
										.startActivity(intent);											
								dialog_nocar.cancel();
							}

						});
	
	}

	@Override
	public int getCount() {
		
		// The list must be non-null; its size is used directly.
		return cargoSourceHallgoods.size();
	}

	@Override
	public Object getItem(int position) {

		return cargoSourceHallgoods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int  position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates a new row and a new holder.
		ViewHolder holder=new ViewHolder();
		View view=View.inflate(context, R.layout.item_carfocus, null);
		//初始化控件
		bind(holder, view);	
		//设置数据
		if(cargoSourceHallgoods.get(position).getSTATUS().equals("2")){//抢单
			holder.imageView2.setImageResource(R.drawable.icon_grab);
			holder.imageView2.setEnabled(true);//可点击							
		}else{//已抢
			holder.imageView2.setEnabled(false);//不可点击
			holder.imageView2.setImageResource(R.drawable.hasdeal);	//已抢
		}
		holder.carfocus_address.setText(cargoSourceHallgoods.get(position).getSTART_OFF());
		holder.carfocus_arrive.setText((cargoSourceHallgoods.get(position).getARRIVE()));
		holder.carfocus_cargotype.setText((cargoSourceHallgoods.get(position).getNAME()));
		// Quantity is shown with a piece-count suffix, e.g. 12 becomes "12件".
		holder.carfocus_weight.setText((cargoSourceHallgoods.get(position)
				.getQUANTITY())+"件");
		holder.carfocus_cartype.setText(cargoSourceHallgoods.get(position).getSHIPMENTS_NAME());
		// This view gets the shipper phone, and the company view below repeats the start-off
		// place.
		holder.carfocus_carlenth.setText(cargoSourceHallgoods.get(position).getSHIPMENTS_PHONE());
		holder.carfocus_company.setText(cargoSourceHallgoods.get(position).getSTART_OFF());
		holder.carfocus_time.setText((cargoSourceHallgoods.get(position).getCreate_TIME()));
		 //显示详情
		 holder.item_linearyLayout.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// A non-empty BaseApp.UserName counts as logged in; anyone else is
							// sent to the login screen.
							if (!StringUtil.isEmpty(BaseApp.UserName)
								&&	!"".equals(BaseApp.UserName)) {
		//	判断是否已有车辆	
								num = position;			
							     hasCar();
							}else{						
								context.startActivity(new Intent(context,UiLogin.class));	
								}	
							}
					});
		 //取消关注
		holder.cancle_fouce_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setIcon(R.drawable.icon_warning_03);
				builder.setTitle("提示");

				builder.setMessage("亲，确定取消关注吗?");

				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});

				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The position was captured when this row was built, so the item's
						// attention code is read at click time from that index.
						String str = "/attention/abolish?code="
								+ cargoSourceHallgoods.get(position).getAttentionCode();
						// A new queue is created for this one request and stopped in both the
						// success and error callbacks.
						final RequestQueue requestQueue = Volley.newRequestQueue(context);
						StringRequest stringRequest = new StringRequest(Method.GET, "http://m.freight.example" + str,
								new Response.Listener<String>() {
									@Override
									public void onResponse(String response) {
										requestQueue.stop();
										// An empty body is reported with the same toast as a
										// network error.
										if (StringUtil.isEmpty(response)) {
											UiUtil.makeText(
													context,
													"网络不给力，请稍后再试...",
													Toast.LENGTH_SHORT)
													.show();
											return;
										}
										try {
											JSONObject jsonObject = new JSONObject(
													response);

											// A missing message or returnCode key throws
											// JSONException, which is only printed, so no toast is
											// shown.
											String message = jsonObject
													.getString("message");
											String returnCode = jsonObject
													.getString("returnCode");
											if (!StringUtil.isEmpty(returnCode)
													&& "SUCCESS"
															.equals(returnCode)) {
												// Removing by the captured index and then calling
												// notifyDataSetChanged rebuilds every row, so later
												// clicks capture the new positions.
												cargoSourceHallgoods
														.remove(position);											
												 notifyDataSetChanged();
												 UiUtil.makeText(context,
															"取消成功", Toast.LENGTH_SHORT)
															.show();
											} else {
												UiUtil.makeText(context,
														message,
														Toast.LENGTH_SHORT).show();

											}
										} catch (JSONException e) {
											e.printStackTrace();
										}

									}
								}, new Response.ErrorListener() {

									@Override
									public void onErrorResponse(
											VolleyError arg0) {
										requestQueue.stop();
										UiUtil.makeText(context,
														"网络不给力，请稍后再试...",
														Toast.LENGTH_SHORT).show();
									}
								}
								);
						// The request is only queued after the positive button is pressed.
						requestQueue.add(stringRequest);
					}
				});
				builder.create();
				builder.show();
			}
		});
		return view;
		}
	/**
	 * References to one row's views, looked up once by bind.
	 */
	static class ViewHolder	{
		 TextView carfocus_address;
		 TextView carfocus_arrive;
		 ImageView carfocus_call;
		 RelativeLayout ord;
		 Button carfocus_grab,cancle_fouce_btn;
		 TextView carfocus_cargotype;
		 TextView carfocus_weight;
		 TextView carfocus_cartype;
		 TextView carfocus_carlenth;
		 TextView carfocus_company;
		 TextView carfocus_time;
		 ImageView imageView2;	
		 LinearLayout item_linearyLayout;
	}
	/**
	 * Finds each row view and tags the row with the holder.
	 */
	private void bind(ViewHolder holder,View view){
		
		holder.carfocus_address =(TextView) view.findViewById(R.id.carfocus_address); 
		holder.carfocus_arrive =(TextView) view.findViewById(R.id.carfocus_arrive); 
		holder.carfocus_cargotype =(TextView) view.findViewById(R.id.carfocus_cargotype); 
		holder.carfocus_weight =(TextView) view.findViewById(R.id.carfocus_weight); 
		holder.carfocus_cartype =(TextView) view.findViewById(R.id.carfocus_cartype); 
		holder.carfocus_carlenth =(TextView) view.findViewById(R.id.carfocus_carlenth); 
		holder.carfocus_company =(TextView) view.findViewById(R.id.carfocus_company); 
		holder.carfocus_time =(TextView) view.findViewById(R.id.carfocus_time); 		
		holder.cancle_fouce_btn =(Button) view.findViewById(R.id.cancle_fouce_btn);		
		holder.imageView2 =(ImageView) view.findViewById(R.id.imageView2);
		holder.item_linearyLayout = (LinearLayout) view.findViewById(R.id.item_linearyLayout);
			view.setTag(holder);
	}
	//是否有车
		private void hasCar() {
			
		
			// The progress bar is hidden in both the success and error listeners.
			UiUtil.showProgressBar(context, "");
			BaseApp.getInstance();
			String url = "http://m.freight.example/vehicle/vehicleInfo?phone="
					+ BaseApp.UserPhone;
		
			Response.Listener<java.lang.String> listener = new Response.Listener<String>() {

				@Override
				public void onResponse(String response) {

					UiUtil.hideProgressBar();	
							
					try {
						// info is read as a string first; an empty value means no vehicle. A
						// missing info key, or info that is not an object, throws JSONException
						// after the progress bar is hidden, and nothing else happens.
						String info=new JSONObject(response).getString("info");
						if(StringUtil.isEmpty(info)){
							dialog_nocar.show();
						}else{//有车
							JSONObject jsobj = new JSONObject(response);
							JSONObject jsonObject = jsobj
									.getJSONObject("info");
							if (jsonObject != null) {
								code = jsonObject.getString("code");
								length = jsonObject
										.getString("length");
								licenseNumber = jsonObject
										.getString("licenseNumber");

								typeName = jsonObject
										.getString("typeName");
							}
							
							Intent intent = new Intent(context,
									UiCargoDetails.class);
							// num picks the row tapped most recently, so a second tap before the
							// first response arrives changes which item is opened.
							intent.putExtra("carcode", cargoSourceHallgoods.get(num).getCODE());
							intent.putExtra("orderCode", cargoSourceHallgoods.get(num).getCAEATE_CODE());
							intent.putExtra("status", cargoSourceHallgoods.get(num).getSTATUS());
							intent.putExtra("vehicleCode", code);
							intent.putExtra("licenseNumber",licenseNumber );							
							context.startActivity(intent);
					
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			
			};

			// A failed request only hides the progress bar, with no message to the user.
			Response.ErrorListener errorListener = new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					UiUtil.hideProgressBar();
				}
			};

			StringRequest stringRequest = new StringRequest(Method.GET, url,
					listener, errorListener);

			// Sent through the shared VolleySingleton queue, unlike the unfollow request, which
			// uses its own queue.
			VolleySingleton.getInstance(context).addToRequestQueue(
					stringRequest);
		}

}
