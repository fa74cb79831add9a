/*
 * Adds or edits one vehicle record for the logged-in user, with the data held on a freight web
 * service. onCreate reads the "from", "code" and "isfirst" extras, picks the detail URL, wires the
 * widgets, and then fills the type and length spinners from lists cached in Common. When a vehicle
 * code was passed, a handler message starts getCar, which fetches the record and writes its values
 * into both the String fields and the widgets. saveData merges those same fields with the current
 * widget values through Data_Verification and posts them. A photo from the camera or gallery goes
 * through uploadPic, whose returned URL becomes vehicleImg on the next save; the authentication
 * check decides whether a successful save closes the screen or offers the authentication page.
 */
package com.sollaro.kt56info.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.Common;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.model.VehicleEntity;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.DateUtil;
import com.sollaro.kt56info.util.FileUtil;
import com.sollaro.kt56info.util.ImageHelper;
import com.sollaro.kt56info.util.ImageUtil;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles every wired click itself through onClick; the three SortFindLogistics callbacks are left
 * empty.
 */
public class JaiShiCar extends Activity implements SortFindLogistics, View.OnClickListener {

    private EditText car_load_et, car_age_et, car_brand_et,
            license_et;
    private Button save_btn,aci_left_btn,aci_rightrz_btn;
    private Spinner car_type_et, car_length_sp, car_proshort_sp;
    private LinearLayout car_ret;
    ArrayAdapter<String> adapter2 ;
    ArrayAdapter<String> mAdapter;
    ArrayAdapter<String> adapter_proshort;
    List<String> lengths = new ArrayList<String>();
    /**
     * Length names copied from Common without their first entry; mAdapter displays this list and
     * the length spinner listener reads it by position.
     */
    List<String> lengthes_name = new ArrayList<String>();
    List<String> lengthes_code = new ArrayList<String>();
    /**
     * typess holds type codes and types holds type names. Both drop index 0 of their Common lists,
     * so one spinner position points at the same vehicle type in each list.
     */
    List<String> typess = new ArrayList<String>();
    List<String> types = new ArrayList<String>();
    JSONObject data;
    private AppClient appClient = new AppClient();
    private String url, url_type = "http://m.freight-app.example/paramConfig/vehicleTypeList", url_LengthList = "http://m.freight-app.example/paramConfig/vehicleLengthList";
    /**
     * Vehicle attributes as last loaded by getCar or set by saveData; getParams sends these
     * fields, so each must hold its merged value before the POST is queued.
     */
    private String code = "", typeCode = "", brand = "", conditions = "",
            masterName = "", masterPhone = "", driverCode = "",
            driverName = "", driverPhone = "", length = "", loadWeight = "",
            age = "", remark = "", userCode = "", typeName = "", area = "",
            licenseNumber = "", vehicleImg, activeTime, from, isFirst;
    /**
     * Province abbreviation currently selected; saveData and checkCarNo put it in front of the
     * plate text to form the full plate number.
     */
    private String pros;
    /**
     * Choices for the plate-prefix spinner; setProShort and the spinner listener index into this
     * array by position.
     */
    private String[] proshort = "京,津,冀,晋,蒙,辽,吉,黑,沪,苏,浙,皖,闽,赣,鲁,豫,鄂,楚,湘,粤,桂,琼,渝,川,蜀,贵,黔,云,滇,藏,陕,秦,甘,陇,青,宁,新,港,澳,台"
            .split(",");
    /**
     * Used both to show the buy date and to parse it back in onCreateDialog, so the displayed text
     * must stay in yyyy-MM-dd form.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private Runnable run;
    private String carNo;

    /**
     * Camera output file in the external storage root. show sets it, onActivityResult reads the
     * photo from it, and uploadPic deletes it once the upload finishes.
     */
    private String filename;
    private Bitmap upbitmap;
    /**
     * Written by the background upload; saveData prefers it over the server's vehicleImg whenever
     * it is non-empty.
     */
    private String imageURL;
    private ImageView getimage_3;
    private final int DATE_PICKER_ID = 1;
    private TextView TV_buyDate,textView1;

    /**
     * Set by isAuthentictionedCompleted when the server answers "y". After a successful save, this
     * flag decides between finishing the screen and showing the authentication prompt.
     */
    private boolean isauth = false; //是否认证成功
    private Dialog dialog_attestation ,dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_carinfor1);
        AppManager.getAppManager().addActivity(this);	//存该Activity
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        code = intent.getStringExtra("code");
        isFirst = intent.getStringExtra("isfirst");
        // A passed vehicle code selects the detail-by-code URL; otherwise the URL looks the
        // vehicle up by the user's phone.
        if(!StringUtil.isEmpty(code)){
            url = "http://m.freight-app.example/vehicle/vehicleDetail?vehicleCode=" + code;
        }else{
            BaseApp.getInstance();
            url = "http://m.freight-app.example/vehicle/vehicleInfo?phone=" + BaseApp.UserPhone;
        }
        // Views must be bound before initEvent attaches listeners and before initData fills
        // spinners and may trigger getCar.
        initViewBag();
        initEvent();
        initData();
    }

    /**
     * @Title: initViewBag
     * @Description: 初始化
     */
    private void initViewBag() {
        textView1 = (TextView) findViewById(R.id.textView1);
        // 车牌省简称
        car_proshort_sp = (Spinner) findViewById(R.id.car_proshort_sp);
        adapter_proshort = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,proshort);
        adapter_proshort.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        car_proshort_sp.setAdapter(adapter_proshort);
        car_ret = (LinearLayout) findViewById(R.id.car_ret);
        // Selects a default prefix and sets pros before any data arrives, so a save works even if
        // the user never touches the spinner.
        setProShort("鲁");
        // 车辆类别
        car_type_et = (Spinner) findViewById(R.id.car_type_et);
        // Stays disabled until getCarDataAttri installs an adapter with real entries.
        car_type_et.setEnabled(false);
        // 车牌号码
        license_et = (EditText) findViewById(R.id.license_et);
        // 载重
        car_load_et = (EditText) findViewById(R.id.car_load_et);
        // 车龄
        car_age_et = (EditText) findViewById(R.id.car_age_et);
        // 车长
        car_length_sp = (Spinner) findViewById(R.id.car_length_et);
        car_length_sp.setEnabled(false);
        // 车辆品牌
        car_brand_et = (EditText) findViewById(R.id.car_brand_et);
        // 车辆图片
        getimage_3 = (ImageView) findViewById(R.id.getimage_3);
        // 保存
        save_btn = (Button) findViewById(R.id.save_btn);
        // 常跑区域
        car_remark_et = (TextView) findViewById(R.id.car_remark_et);
        // 购买日期
        TV_buyDate = (TextView) findViewById(R.id.buyDate);
        // Starts with today's date; getCar overwrites it with the stored activeTime when one
        // exists.
        TV_buyDate.setText(sdf.format(new Date()));
        aci_rightrz_btn = (Button) findViewById(R.id.aci_rightrz_btn);
        aci_left_btn = (Button) findViewById(R.id.aci_left_btn);

        // Add mode: the authentication button and the route row are hidden, and plate entry is
        // enabled so that a duplicate check can run.
        if(!StringUtil.isEmpty(from) && "addcar".equals(from)){
        	textView1.setText("添加车辆");
        	aci_rightrz_btn.setVisibility(View.INVISIBLE);
        	car_ret.setVisibility(View.GONE);
        	car_proshort_sp.setEnabled(true);
        	license_et.setEnabled(true);
        	// 车牌号是否存在验证
	        license_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					 //失去焦点时校验
		            if (!license_et.hasFocus()){  
		            	if(!StringUtil.isEmpty(license_et.getText().toString().trim())){
		            		checkCarNo();
		            	}
		                
		            }    			
				}
			});
        }else{
        	textView1.setText("修改信息");
        }
        //初始化认证提示框
        dialog_attestation = UiUtil.showTwoBtnDialog(this, "是否进入认证页面（认证后配货更快）", "立即认证", "以后再说", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(JaiShiCar.this, UiCarApproval.class);
	            // Passes the plate, length, type name and code as they stand when the button is
	            // pressed, usually the values just saved.
	            intent.putExtra("num",licenseNumber);
	            intent.putExtra("len",length);
	            intent.putExtra("type",typeName);
	            intent.putExtra("code",code);
	            startActivity(intent);
	            dialog_attestation.cancel();
			}
		}, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog_attestation.cancel();
			}
		});
        dialog_attestation.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
        
    }

    /**
     * @Title: initEvent
     * @Description: 初始化事件
     */
    private void initEvent() {
        getimage_3.setOnClickListener(this);
        save_btn.setOnClickListener(this);
        aci_rightrz_btn.setOnClickListener(this);
        aci_left_btn.setOnClickListener(this);
        TV_buyDate.setOnClickListener(this);
        car_remark_et.setOnClickListener(this);

        car_length_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Fires for programmatic selections too, such as setCarLength, so length follows
                // whatever the spinner shows.
                length = lengthes_name.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        car_type_et.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Reads both parallel lists at the same position, keeping typeName and typeCode
                // paired.
                typeName = types.get(position);
            	typeCode = typess.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        car_proshort_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Keeps pros in step with the prefix spinner; setProShort also writes pros
                // directly.
                pros = proshort[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

    }

    /**
     * @Title: initData
     * @Description: 初始化数据
     */
    private void initData() {
        getCarDataAttri();
    }

    /**
     * @Title: getCar
     * @Description: 获取车辆信息
     */
    private void getCar() {
        // A new request queue is created per call and stopped in both callbacks once the single
        // request completes.
        UiUtil.showProgressBar(this, "正在加载，请稍等");
        RequestQueue mQueue = Volley.newRequestQueue(getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        UiUtil.hideProgressBar();
                        mQueue.stop();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String result = jsonObject.getString("info");
                            // "info" carries the record as JSON text; an empty value or the
                            // literal text "null" means no vehicle was found.
                            if (!StringUtil.isEmpty(result) && !"null".equals(result)) {
                                JSONObject jo = new JSONObject(result);
                                // JSONObject.getString throws when a key is missing. The catch
                                // below then skips every later field, so the widgets can end up
                                // partly filled.
                                code = jo.getString("code");
                                typeCode = jo.getString("typeCode");
                                // Selecting by name triggers the type spinner listener, which also
                                // sets typeName and typeCode from the local lists.
                                setCarType(jo.getString("typeName"));
                                brand = jo.getString("brand");
                                car_brand_et.setText(brand);
                                conditions = jo.getString("conditions");
                                masterName = jo.getString("masterName");
                                masterPhone = jo.getString("masterPhone");
                                driverCode = jo.getString("driverCode");
                                driverName = jo.getString("driverName");
                                driverPhone = jo.getString("driverPhone");
                                length = jo.getString("length");
                                setCarLength(length);
                                loadWeight = jo.getString("load");
                                car_load_et.setText(loadWeight);
                                age = jo.getString("age");
                                car_age_et.setText(age);
                                remark = jo.getString("remark");
                                // userCode is filled from the current user only when the server
                                // record has a remark; otherwise saveData later fills it with
                                // Data_Verification.
                                if(!StringUtil.isEmpty(remark)){
                                	BaseApp.getInstance();
									userCode = BaseApp.UserId;
                                }
                                typeName = jo.getString("typeName");
                                area = jo.getString("area");
                                licenseNumber = jo.getString("licenseNumber");
                                // The plate is split into its first character and the rest. For
                                // example, "鲁A12345" sets the prefix spinner to "鲁" and puts
                                // "A12345" in the text field.
                                pros = licenseNumber.substring(0,1);
                                setProShort(pros);
                                carNo = licenseNumber.substring(1);
                                license_et.setText(carNo);
                                vehicleImg = jo.getString("vehicleImg");
                                activeTime = jo.getString("activeTime");
                                // 获取认证状态
                                isAuthentictionedCompleted();
                                if(!StringUtil.isEmpty(activeTime)){
                                	// The stored time is parsed with the Date(String) constructor
                                	// and reformatted as yyyy-MM-dd for display.
                                	String date = sdf.format(new Date(activeTime));
                                	TV_buyDate.setText(date);
                                }else{
									TV_buyDate.setText(sdf.format(new Date()));
                                }
                                // 获取车辆图片
                                if(!StringUtil.isEmpty(vehicleImg)){
                                	initIntImage();
                                }
                            } else {
                                // A "FAIL" return code shows the server's message; any other empty
                                // result tells the user to add a vehicle.
                                if("FAIL".equals(jsonObject.getString("returnCode"))){
                                	UiUtil.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                                }else{
                                	UiUtil.makeText(getApplicationContext(), "您还没有车辆，请添加车辆", Toast.LENGTH_LONG).show();
                                }
                                
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mQueue.stop();
                UiUtil.makeText(getApplicationContext(), "网络不给力，请稍后再试",
                        Toast.LENGTH_SHORT).show();
                UiUtil.hideProgressBar();
            }
        });
        mQueue.add(stringRequest);
    }

    /**
     * @Title: getCarDataAttri
     * @Description: 获取静态属性列表 从Common获取
     */
    private void getCarDataAttri() {
    	// Each list needs at least two entries, because index 0 is removed before display. Both
    	// size checks must pass before the spinners are enabled.
    	if(Common.getInstance().getVehicleTypeNames_EditVehicle() != null
    			&& Common.getInstance().getVehicleTypeNames_EditVehicle().size() >= 2){
    		// The names and codes are copied and then trimmed the same way, so their positions
    		// stay aligned.
    		types.addAll(Common.getInstance().getVehicleTypeNames_EditVehicle());
            types.remove(0);
            typess.addAll(Common.getInstance().getVehicleTypeCodes_EditVehicle());
            typess.remove(0);
            if(Common.getInstance().getVehicleLength_EditVehicle() != null
            		&& Common.getInstance().getVehicleLength_EditVehicle().size() >= 2){
            	lengthes_name.addAll(Common.getInstance().getVehicleLength_EditVehicle());
            	lengthes_name.remove(0);
            	
                adapter2 = new ArrayAdapter<String>(this,
                        android.R.layout.simple_spinner_item, types);
                adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                car_type_et.setAdapter(adapter2);
                car_type_et.setEnabled(true);

                mAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, lengthes_name);
        	    mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        	    car_length_sp.setAdapter(mAdapter);
        	    car_length_sp.setEnabled(true);
        	    // The stored record is loaded only in edit mode, where a vehicle code was passed
        	    // in.
        	    if(!StringUtil.isEmpty(code)){
        	    	Message msg2 = Message.obtain();
        	    	msg2.what = 2;
        	    	mHandler.sendMessage(msg2);
        	    }
            
            }else{
            		// 获取车型集合错误则重新获取
            		Common.getInstance().initDatas();
            		UiUtil.makeText(this, "网络不给力，请稍后再试！", Toast.LENGTH_LONG).show();
                    finish();
            }
    	}else{
    		// 获取车型集合错误则重新获取
    		Common.getInstance().initDatas();
    		UiUtil.makeText(this, "网络不给力，请稍后再试！", Toast.LENGTH_LONG).show();
            finish();
    	}

    }

    /**
     * Created with the no-argument constructor during activity construction, so messages are
     * handled on the main thread's looper and may touch views. Message 2 loads the record, while 0
     * and 1 rebuild the type and length adapters; case 0 also preselects "平板车".
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0:
                	adapter2 = new ArrayAdapter<String>(JaiShiCar.this,
                            android.R.layout.simple_spinner_item, types);
                	adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    car_type_et.setAdapter(adapter2);
                    setCarType("平板车");
                    car_type_et.setEnabled(true);
                    break;
                case 1:
                    mAdapter = new ArrayAdapter<String>(JaiShiCar.this,
                            android.R.layout.simple_spinner_item, lengthes_name);
                    mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    car_length_sp.setAdapter(mAdapter);
                    car_length_sp.setEnabled(true);
                    break;
                case 2:
                	getCar();
                	break;
            }
        }
    };

    /**
     * Request code 1 is the camera capture written to filename, and 2 is a gallery pick whose URI
     * is turned into a file path. Both hand the decoded bitmap to uploadPic.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                upbitmap = ImageUtil.getimage(Environment
                        .getExternalStorageDirectory().getPath()
                        + "/" + filename);
                uploadPic();
                break;
            case 2:
                if (data != null) {
                    upbitmap = ImageUtil.getimage(getAbsoluteImagePath(data
                            .getData()));
                    uploadPic();
                }
            default:
                break;
        }
    }

    /**
     * Queries the media provider for the DATA column of the picked image. Returns null when there
     * is no cursor, no such column or no row.
     */
    protected String getAbsoluteImagePath(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, proj, null, null, null);
        if (cursor == null) {
            return null;
        }
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        if (column_index < 0 || !cursor.moveToFirst()) {
            return null;
        }
        return cursor.getString(column_index);
    }

    @Override
    public void PassValue(String which) {
    }

    @Override
    public void PassDestination(String destination) {
    }

    @Override
    public void PassAddress(String address) {

    }

    private TextView car_remark_et;

    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.aci_left_btn:
                finish();
                break;
            case R.id.getimage_3:
                show();
                break;
            case R.id.aci_rightrz_btn:
                intent = new Intent(this, UiCarApproval.class);
                intent.putExtra("num",licenseNumber);
                intent.putExtra("len",length);
                intent.putExtra("type",typeName);
                intent.putExtra("code",code);
                startActivity(intent);
                break;
            case R.id.buyDate:
				// Opens the date picker through the managed-dialog mechanism; onCreateDialog
				// builds it the first time this id is requested.
				showDialog(DATE_PICKER_ID);
				break;
            case R.id.save_btn:    // 保存
                saveData();
                break;
            case R.id.car_remark_et:
            	intent = new Intent(JaiShiCar.this,OftenRoute.class);
            	startActivity(intent);
            	break;
        }
    }

    /**
     * @Title: saveData
     * @Description: 保存编辑后的车辆信息
     */
    private void saveData() {
        // A missing user id, name or phone sends the user to the login screen and closes this one
        // before anything is validated.
        if (StringUtil.isEmpty(BaseApp.UserId) || StringUtil.isEmpty(BaseApp.UserName)
                || StringUtil.isEmpty(BaseApp.UserPhone)) {
            UiUtil.makeText(getApplicationContext(), "登陆超时，请重新登陆！", Toast.LENGTH_SHORT)
                    .show();
            Intent intent = new Intent(this, UiLogin.class);
            startActivity(intent);
            finish();
        }else{
        	// With an empty local value the server code is kept, or "" if there is none; an empty
        	// code therefore goes up as a new vehicle.
        	code = Data_Verification(code, "");

            // Guards the spinner reads below; without types there is no selected item to resolve.
            if (types.size() <= 0) {
                UiUtil.makeText(getApplicationContext(), "获取数据失败，请稍后再试！", Toast.LENGTH_LONG)
                        .show();
            } else {
                // 车辆类型
                int falg = getPosty(car_type_et.getSelectedItem().toString());
                String CarTypeCode;
                if (falg >= 0) {
                    CarTypeCode = typess.get(falg);
                } else {
                    CarTypeCode = "";
                }
                // The spinner's code wins when it is found; for example, a server "01" and a
                // selected "03" give "03", and a missing selection keeps "01".
                typeCode = Data_Verification(typeCode, CarTypeCode);
                // 车辆品牌
                brand = Data_Verification(brand, car_brand_et.getEditableText().toString());
                if(StringUtil.isEmpty(brand)){
                	UiUtil.makeText(getApplicationContext(), "请输入车辆品牌！", Toast.LENGTH_SHORT).show();
                }else{
                	masterName = BaseApp.UserName;
                    masterPhone = BaseApp.UserPhone;
                    driverCode = Data_Verification(driverCode, "");
                    // The length spinner's current text wins over the loaded length whenever it is
                    // non-empty.
                    length = Data_Verification(length, car_length_sp.getSelectedItem().toString());
                    loadWeight = Data_Verification(loadWeight, car_load_et.getEditableText().toString());
                    if(StringUtil.isEmpty(loadWeight)){
                    	UiUtil.makeText(getApplicationContext(), "请输入载重！", Toast.LENGTH_SHORT).show();
                    }else{
                    	age = Data_Verification(age, car_age_et.getEditableText().toString());
                        BaseApp.getInstance();
                        userCode = Data_Verification(userCode, BaseApp.UserId);
                        carNo = license_et.getText().toString();
                        // The plate is rebuilt from the prefix and the text field. For example,
                        // "鲁" + "A12345" gives "鲁A12345", 7 characters, which passes; "鲁" +
                        // "A1234" gives 6 and is rejected.
                        licenseNumber = Data_Verification(licenseNumber, (pros + carNo));
                        if(licenseNumber.length() != 7){
                        	UiUtil.makeText(getApplicationContext(), "请输入正确的车牌号！", Toast.LENGTH_SHORT).show();
                        }else{
                        	//车辆图片
                            vehicleImg = Data_Verification(vehicleImg, imageURL);
                            //购买日期
                            activeTime = TV_buyDate.getText().toString();
                            // 车辆类型
                            if (types != null && types.size() > 0) {
                                typeName = Data_Verification(typeName, car_type_et.getSelectedItem().toString());
                            } else {
                                typeName = Data_Verification(typeName, "");
                            }

                            UiUtil.showProgressBar(this, "正在上传图片，请稍等");
                            //请求路径
                            String url = "http://m.freight-app.example/vehicle/vehicleAdd";
                            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                            StringRequest stringRequest = new StringRequest(
                                    Request.Method.POST, url,
                                    new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            UiUtil.hideProgressBar();
                                            requestQueue.stop();
                                            try {
                                                JSONObject jsonObject = new JSONObject(response);
                                                // returnCode and message must both be present; a
                                                // missing key throws JSONException and skips every
                                                // message below.
                                                String requestCode = jsonObject.getString("returnCode");
                                                String message = jsonObject.getString("message");
                                                if(StringUtil.isEmpty(requestCode)){
                                                	 UiUtil.makeText(getApplicationContext(), "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
                                                }else{
                                                	 if (requestCode.equals("SUCCESS")) {
                                                     	 UiUtil.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
                                                     	 
                                                     	// The saved record comes back in "obj"; keeping its
                                                     	// code means a repeated save from this screen sends
                                                     	// the same vehicle code.
                                                     	JSONObject job_ve = new JSONObject(jsonObject.getString("obj"));
                                                    	code = job_ve.getString("code");
                                                    	// The global vehicle is filled only when none is
                                                    	// set, so an existing global entry is not replaced
                                                    	// by this save.
                                                    	if(BaseApp.vehicle == null){
                                                    		VehicleEntity ve = new VehicleEntity();
        													ve.setCode(code);
        													ve.setLicenseNumber(licenseNumber);
                                                    		BaseApp.vehicle = ve;
                                                    	}
                                                    	// An unauthenticated vehicle gets the prompt, whose
                                                    	// dismissal also finishes the activity; an
                                                    	// authenticated one closes at once.
                                                    	if(!isauth){
                                                    		 dialog_attestation.show();
                                                    	}else{
                                                    		finish();
                                                    	}
                                                    	
                                                     } else {
                                                    	 if(StringUtil.isEmpty(message)){
                                                    		 UiUtil.makeText(getApplicationContext(), "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
                                                    	 }else{
                                                    		 UiUtil.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                                    	 }
                                                     }
                                                }
                                               
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    requestQueue.stop();
                                    UiUtil.hideProgressBar();
                                    UiUtil.makeText(getApplicationContext(), "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
                                }
                            }) {
                                // Volley calls this when it builds the form body, so it reads the
                                // fields as they are at send time, after the merging above.
                                protected Map<String, String> getParams() throws AuthFailureError {
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("code", code);
                                    map.put("licenseNumber",
                                            JaiShiCar.this.licenseNumber);
                                    map.put("typeCode", typeCode);
                                    map.put("brand", brand);
                                    map.put("conditions", conditions);
                                    map.put("masterName", masterName);
                                    map.put("masterPhone", masterPhone);
                                    map.put("driverCode", driverCode);
									// For the first vehicle added, the current user is sent as the
									// driver; otherwise the driver loaded from the server is sent,
									// possibly empty.
									if("addcar".equals(from) && "y".equals(isFirst)){
										map.put("driverName",
												BaseApp.UserName);
		                                map.put("driverPhone",
		                                		BaseApp.UserPhone);
									}else{
										map.put("driverName",
												driverName);
		                                map.put("driverPhone",
		                                		driverPhone);
									}
                                    map.put("length", length);
                                    map.put("loadWeight", loadWeight);
                                    map.put("age", age);
                                    map.put("userCode", userCode);
                                    map.put("typeName", typeName);
                                    map.put("vehicleImg", vehicleImg);
                                    map.put("activeTime", activeTime);
                                    return map;
                                }
                            };
                            requestQueue.add(stringRequest);
                        }
                    }
                    
                }
            }
        }
    }


    /**
     * 当服务器有值、本地没有值选用服务器（车辆长度、类别）
     * 当服务器没有值、本地有值选用本地（车辆长度、类别、消费时间）
     */
    private String Data_Verification(String ServerData, String LocalData) {
        // The local value wins whenever it is non-empty; otherwise the server value is used, and
        // "" when both are empty. For example, ("A", "B") gives "B", ("A", "") gives "A", and ("",
        // "") gives "".
        String LastData = "";
        if (StringUtil.isEmpty(ServerData) && StringUtil.isEmpty(LocalData)) {
            LastData = "";
        } else if (StringUtil.isEmpty(ServerData) && !StringUtil.isEmpty(LocalData)) {
            LastData = LocalData;
        } else if (!StringUtil.isEmpty(ServerData) && StringUtil.isEmpty(LocalData)) {
            LastData = ServerData;
        } else if (!StringUtil.isEmpty(ServerData) && !StringUtil.isEmpty(LocalData)) {
            LastData = LocalData;
        }
        return LastData;
    }


    /**
     * Linear search for an exact name match in types; returns its index, or -1 when no entry
     * matches.
     */
    private int getPosty(String type) {
        for (int j = 0; j <= types.size() - 1; j++) {
            if (types.get(j).equals(type)) {
                return j;
            }
        }
        return -1;
    }

    /**
     * @Title: show
     * @Description: 选择拍照或从相册选取图片
     */
    public void show() {
        // Item 0 starts the camera and item 1 the gallery; their request codes 1 and 2 are the
        // ones onActivityResult switches on.
        new AlertDialog.Builder(this)
                .setTitle(R.string.chose_operation)
                .setItems(R.array.picture_opertions,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                switch (which) {
                                    case 1:
                                        Intent i = new Intent(
                                                Intent.ACTION_PICK, null);
                                        i.setDataAndType(
                                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                "image/*");
                                        startActivityForResult(i, 2);
                                        break;
                                    case 0:
                                        Intent intent = new Intent(
                                                MediaStore.ACTION_IMAGE_CAPTURE);
                                        // A timestamped name keeps successive captures from
                                        // colliding; the camera writes the photo to this file in
                                        // the external storage root.
                                        filename = "ktat"
                                                + System.currentTimeMillis() + ".jpg";
                                        intent.putExtra(
                                                MediaStore.EXTRA_OUTPUT,
                                                Uri.fromFile(new File(
                                                        Environment.getExternalStorageDirectory(),
                                                        filename)));
                                        startActivityForResult(intent, 1);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).setNegativeButton("取消", null).show();
    }

    /**
     * @Title: uploadPic
     * @Description: 上传图片
     */
    private void uploadPic() {
        // Without a connection only a toast is shown; with a null bitmap, such as a failed decode,
        // nothing happens at all.
        if (!NetUtil.isConnected()) {
            Toast.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
        } else if (upbitmap != null) {
            UiUtil.showProgressBar(this, "正在上传图片，请稍等");
            new AsyncTask<Integer, Void, String>() {
                @Override
                protected void onPostExecute(String filePath) {
                    // A non-empty result from the upload counts as success, and only then is the
                    // new photo shown in the image view.
                    if (!StringUtil.isEmpty(filePath)) {
                        //设置上传图片
                        if (upbitmap != null)
                            getimage_3.setImageBitmap(upbitmap);
                        //上传成功
                        UiUtil.makeText(JaiShiCar.this, "上传成功！",
                                Toast.LENGTH_LONG).show();
                    } else {
                        //上传失败
                        UiUtil.makeText(JaiShiCar.this, "上传失败，请稍后再试！",
                                Toast.LENGTH_LONG).show();
                    }
                    // 删除文件
                    if (!StringUtil.isEmpty(filename)) {
                        File tempFile = new File(
                                Environment.getExternalStorageDirectory(), filename);
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                    }
                    UiUtil.hideProgressBar();
                }

                @Override
                protected String doInBackground(Integer... params) {
                    String HOST = "http://m.freight-app.example/apiImgOnline/uploadFiles?imgType=jpg";
                    // imageURL is assigned on the background thread and read later by saveData; an
                    // empty result leaves saveData on the stored vehicleImg.
                    imageURL = AppClient.upload(upbitmap, HOST);
                    return imageURL;
                }

            }.execute(1);
        }
    }

    /**
     * Runs FileUtil.saveImage on the stored image URL in the background and decodes the string it
     * returns for the image view; an empty result leaves the view unchanged.
     */
    private void initIntImage() {
        new AsyncTask<Integer, Void, String>() {
            @Override
            protected void onPostExecute(String newImage) {
                if (!StringUtil.isEmpty(newImage)) {
                    getimage_3.setImageBitmap(ImageHelper.decodeSampledBitmapFromResource(newImage));
                }
                UiUtil.hideProgressBar();
            }

            @Override
            protected String doInBackground(Integer... params) {
                String newImage = FileUtil.saveImage(vehicleImg, "auth");
                return newImage;
            }
        }.execute(1);
    }

    /**
     * @Title: setCarType
     * @Description: 设置车辆类型
     */
    private void setCarType(String type) {
        // Selects the first entry equal to the name; an empty name or no match leaves the current
        // selection and its type fields unchanged.
        if (!StringUtil.isEmpty(type)) {
            for (int i = 0; i < types.size(); i++) {
                if (type.equals(types.get(i))) {
                    car_type_et.setSelection(i, true);
                    break;
                }
            }
        }
    }

    private void setCarLength(String length) {
        if (!StringUtil.isEmpty(length)) {
            for (int i = 0; i < lengthes_name.size(); i++) {
                // Matches the name as given or with "米" appended; for example, a server length
                // "4.2" selects a list entry "4.2米".
                if (length.equals(lengthes_name.get(i)) || (length + "米").equals(lengthes_name.get(i))) {
                    car_length_sp.setSelection(i, true);
                    break;
                }
            }
        }
    }

    /**
     * An empty name falls back to "鲁"; a name not in proshort leaves the selection and pros as
     * they were.
     */
    private void setProShort(String name) {
        if (!StringUtil.isEmpty(name)) {
            for (int i = 0; i < proshort.length; i++) {
                if (name.equals(proshort[i])) {
                    car_proshort_sp.setSelection(i, true);
                    pros = car_proshort_sp.getSelectedItem().toString();
                    break;
                }
            }
        }else{
        	for (int i = 0; i < proshort.length; i++) {
                if ("鲁".equals(proshort[i])) {
                    car_proshort_sp.setSelection(i, true);
                    pros = car_proshort_sp.getSelectedItem().toString();
                    break;
                }
        	}
        }
    }

    DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        /**
         * @parm  view 传入的DatePicker view.
         * @parm  year 用户选择的年份.
         * @parm  monthOfYear 用户选择的月份.
         * @parm  dayOfMonth 用户选择的日期.
         * @Description: 调用DatePickerDialog控件的onDateSet方法
         */
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The picker's month is zero-based, like Calendar's, so the three values can be set
            // directly and formatted with sdf.
            Calendar d = Calendar.getInstance(Locale.CHINA);
            d.set(year, monthOfYear, dayOfMonth);
            String date = sdf.format(d.getTime());
            TV_buyDate.setText(date);
        }
    };

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        switch (id) {
            case DATE_PICKER_ID:
            	String tv_date = (String) TV_buyDate.getText();
            	if(!StringUtil.isEmpty(tv_date)){
            		/** 取得显示日期其它信息 */
    				Calendar d = Calendar.getInstance(Locale.CHINA);
    				Date myDate = new Date();
    				try {
    					// Text that fails to parse falls back to the current date set just above.
    					myDate = sdf.parse(tv_date);
    				} catch (ParseException e) {
    					e.printStackTrace();
    				}
    				d.setTime(myDate);
    				int year = d.get(Calendar.YEAR);
    				int month = d.get(Calendar.MONTH);
    				int day = d.get(Calendar.DAY_OF_MONTH);
    				dialog = new DatePickerDialog( this, onDateSetListener, year, month, day);
            	}else{
            		// The picker takes a zero-based month; the value from DateUtil.getMonth() is
            		// reduced by one before being passed.
            		dialog = new DatePickerDialog( this, onDateSetListener, DateUtil.getYear(), DateUtil.getMonth()-1, DateUtil.getDay());
            	}
                break;
        }
        return dialog;
    }

    /**
     * @Title: checkCarNo
     * @Description: 校验车牌号
     */
    private void checkCarNo() {
        if (!NetUtil.isConnected()) {
            UiUtil.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
        } else{
            new AsyncTask<Integer, Void, String>() {
                @Override
                protected void onPostExecute(String carCode) {
                    // Any non-empty reply other than the "does not exist" text means the plate is
                    // already registered, which opens the contact dialog.
                    if (!StringUtil.isEmpty(carCode) && !"该车牌号码不存在".equals(carCode)) {
                    	// Uses the shared dialog field; dialing or cancelling cancels it, and its
                    	// cancel listener finishes the activity, so a duplicate plate ends the add
                    	// flow.
                    	dialog = UiUtil.showTwoBtnDialog(JaiShiCar.this, "该车辆已存在，您可以：", "联系客服", "取消", new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
									Uri telUri = Uri.parse("tel:" + "4000000000");
									Intent intent = new Intent(Intent.ACTION_DIAL, telUri);  
							        startActivity(intent);  
							        dialog.cancel();
							}
						}, null);
                    	dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
							
							@Override
							public void onCancel(DialogInterface dialog) {
								finish();
							}
						});
                        dialog.show();
                        
                    }

                }

                @Override
                protected String doInBackground(Integer... params) {
                    // The query joins the current prefix with the raw field text, untrimmed, which
                    // matches how saveData assembles the plate.
                    String url = "http://m.freight-app.example/vehicle/checkLicenseNumber?licenseNumber=" +
                    		pros + license_et.getText();
                    String carCode = null;
                    try {
                    	appClient = new AppClient(url);
                        carCode = appClient.get(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return carCode;
                }
            }.execute(1);
        }
    }
    
    /**
     * 车辆是否认证
     */
    private void isAuthentictionedCompleted(){
    	if (!NetUtil.isConnected()) {
            UiUtil.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
        } else{
        	new AsyncTask<Integer, Void, String>() {
		        @Override
		        protected void onPostExecute(String isAut) {
		            // Only the answer "y" changes state: the button shows as authenticated, loses
		            // its click handler, and isauth becomes true for saveData.
		            if (!StringUtil.isEmpty(isAut)) {
		            	if("y".equals(isAut)){
		            		aci_rightrz_btn.setText("已认证");
		            		aci_rightrz_btn.setOnClickListener(null);
		            		isauth = true;
		            	}
		            }
		        }
		        @Override
		        protected String doInBackground(Integer... params) {
		        	// Built from code, so it has to run after getCar has set code from the loaded
		        	// record.
		        	String url = "http://m.freight-app.example/vehicle/isAuthentictionedCompleted?vehicleCode=" + code;
		            String isAut = null;
		            try {
		            	AppClient appClient = new AppClient(url);
		                isAut = appClient.get(url);
		            } catch (Exception e) {
		                e.printStackTrace();
		            }
		            return isAut;
		        }
            }.execute(1);
        }
    }
}
