/*
 * Collects a driver's name and phone number, checks them, and POSTs them with the intent's "code"
 * extra to the bindDriver endpoint. onCreate binds the views and then attaches the button
 * listener, and each tap runs sendData. sendData stops at the first failed check (connectivity,
 * empty name, empty phone, phone format) and shows a toast. Each send builds its own request
 * queue, and both the success and error listeners stop it and hide the progress bar. A "SUCCESS"
 * returnCode closes the screen; any other code shows the server's message in a dialog.
 */
package com.sollaro.kt56info.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.MyCommonTitle;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分配指派司机
 */
public class Ui_BindDriver_Car extends BaseUi {

    /**
     * The two input fields are read again inside getParams, so the body holds whatever they
     * contain when Volley asks for the parameters, not a copy taken at tap time.
     */
    private EditText driverName_edit;
    private EditText driverPhone_edit;
    private Button makeSure_btn;
    private MyCommonTitle aci_mytitle;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_binddriver_car);
		init();
		initEvent();
		initData();
	}

	/**
	 * Must run after setContentView, because findViewById searches the layout that call inflated.
	 */
	private void init() {
        driverName_edit = (EditText) this.findViewById(R.id.driverName_edit);
        driverPhone_edit = (EditText) this.findViewById(R.id.driverPhone_edit);
        makeSure_btn = (Button) this.findViewById(R.id.makeSure_btn);
        aci_mytitle = (MyCommonTitle) this.findViewById(R.id.aci_mytitle);
        aci_mytitle.setTitle("指派司机");
	}

    private void initEvent() {
        makeSure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sendData();
            }
        });

    }

    protected void sendData() {
        if (!NetUtil.isConnected()) {
            UiUtil.makeText(mActivity, getResources().getString(R.string.error_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // vailddata returns true when the field is empty and it has already shown the message, so
        // true means abort.
        if (vailddata(driverName_edit, "请输入驾驶员姓名!")) {
            return;
        }
        if (vailddata(driverPhone_edit, "请输入驾驶员手机号!")) {
            return;
        }
        // The format check runs only after the emptiness check, so a blank field gets the more
        // specific prompt rather than the format error.
        if (!StringUtil.isMobileNO(driverPhone_edit.getEditableText().toString())) {
            UiUtil.makeText(mActivity, "请输入正确的手机号码!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The progress bar is shown only after every check has passed, so the early returns above
        // never leave it on screen; both listeners below hide it.
        UiUtil.showProgressBar(this, "");
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append("http://m.freight.example");
        sBuilder.append("/vehicle/bindDriver");
        String url = sBuilder.toString();
        // A new queue is created on every send, which is why each listener stops this same queue
        // once its reply arrives.
        final RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    requestQueue.stop();
                    UiUtil.hideProgressBar();
                    JSONObject jsonObject = new JSONObject(response);
                    String returnCode = jsonObject.getString("returnCode");
                    // Only the exact string SUCCESS counts as success; a reply with no returnCode
                    // key makes getString throw, which lands in the catch below.
                    if (!StringUtil.isEmpty(returnCode) && "SUCCESS".equals(returnCode)) {
                        UiUtil.makeText(mActivity,"分配成功！",Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // If the failure reply has no "message" key, getString throws and the
                        // generic data-error toast is shown instead of a dialog.
                        UiUtil.createDialog(mActivity, jsonObject.getString("message")).show();
                    }

                } catch (JSONException e) {
                    UiUtil.makeText(mActivity, getResources().getString(R.string.error_data_tip), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
                UiUtil.hideProgressBar();
                UiUtil.makeText(mActivity, getResources().getString(R.string.error_data_tip), Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("driverPhone", driverPhone_edit.getEditableText().toString());
                // The "code" value comes from the launching intent, so the caller must put that
                // extra when starting this screen.
                map.put("code", getIntent().getStringExtra("code"));
                map.put("driverName", driverName_edit.getEditableText().toString());
                return map;
            }
        };
        requestQueue.add(request);


    }

    private void initData() {
    }


    /**
     * Returns true, after toasting errorMsg, when the field's text is empty; for example, a blank
     * name shows "请输入驾驶员姓名!" and sendData returns before any request is built.
     */
    private boolean vailddata(EditText editText, String errorMsg) {
        if (StringUtil.isEmpty(editText.getEditableText().toString())) {
            UiUtil.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT).show();
            return true;
        } else {
            return false;
        }
    }

}
