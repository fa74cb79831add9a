/*
 * First step of registration: collects phone, SMS code and role, asks UserService to send the
 * code, and on next passes phone, code and a role code to UiRegisterFinish. The code is not
 * checked on this screen. The type extra received from the caller is passed through unchanged.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.service.UserService;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.UiUtil;

/**
 * Description:注册第一步：手机号、短信验证码、角色，下一步到注册页再次确认(UiRegisterFinish)
 */
public class UiRegister extends BaseUi {

	private EditText register_phone,register_code;
	private Button register_getcode,register_next;
	private RadioGroup register_role;
	private String phone,code,roleCode;
	private UserService userService= new UserService();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_register);
        init();
    }

	private void init(){
		((TextView)findViewById(R.id.aci_title_tv)).setText("注册");
		register_phone=(EditText)findViewById(R.id.register_phone);
		register_code=(EditText)findViewById(R.id.register_code);
		register_role=(RadioGroup)findViewById(R.id.register_role);
		register_getcode=(Button)findViewById(R.id.register_getcode);
		register_getcode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				phone=register_phone.getText().toString().trim();
				// The trimmed phone must be non-empty; no other format check is made.
				if(phone.equals("")){
					UiUtil.makeText(UiRegister.this.mActivity, "请输入手机号!", Toast.LENGTH_SHORT).show();
				}else if(!NetUtil.isConnected()){
					UiUtil.makeText(UiRegister.this.mActivity, "请检查网络连接", Toast.LENGTH_SHORT).show();
				}else{
					//发送短信验证码
					userService.SendCode(phone);
					UiUtil.makeText(UiRegister.this.mActivity, "验证码已发送，请注意查收", Toast.LENGTH_SHORT).show();
				}
			}
		});
		register_next=(Button)findViewById(R.id.register_next);
		register_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				phone=register_phone.getText().toString().trim();
				code=register_code.getText().toString().trim();
				if(phone.equals("")){
					UiUtil.makeText(UiRegister.this.mActivity, "请输入手机号!", Toast.LENGTH_SHORT).show();
				}else if(code.equals("")){
					UiUtil.makeText(UiRegister.this.mActivity, "请输入验证码!", Toast.LENGTH_SHORT).show();
				}else{
					// Any selection other than the owner button, including none, gives the
					// cargo-owner role code.
					if(register_role.getCheckedRadioButtonId()==R.id.register_role_owner){//车主
						roleCode="46edc801ae35484c8b05b0304ebcf855";
					}else{//货主
						roleCode="46edc801ae35484c8b05b0304ebcf857";
					}
					//验证码随注册一起提交，由注册页再次确认设置密码
					Intent intent=new Intent(UiRegister.this, UiRegisterFinish.class);
					intent.putExtra("phone", phone);
					intent.putExtra("code", code);
					intent.putExtra("roleCode", roleCode);
					//type 为 nojump 时注册后只返回结果，不跳转页面
					intent.putExtra("type", getIntent().getStringExtra("type"));
					startActivity(intent);
				}
			}
		});
	}
}
