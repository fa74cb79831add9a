/*
 * Shows the about screen: the installed version name read from the package manager, an update
 * check, and links that open the user agreement, the official site and a social page in
 * UiUserAgreement, which receives the address in pageurl and the heading in title. initView sets
 * the layout, init binds views and fills the version label, and initEvent attaches the click
 * handlers. That order matters, because initEvent uses textView2 and the other views that init
 * looked up.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.UiUtil;
import com.sollaro.kt56info.util.UpdateManager;

public class UiAboutKT56 extends BaseUi {

	private LinearLayout ll_checkUpdate;
	private TextView weixin_tivew;
	private TextView guanwang_tivew;
	private TextView weibo_tivew;
	private TextView textView2,textView_logo;
	
	private int curVersionCode;
	private String curVersionName;

	@Override
	protected void initView() {
		// Views are looked up only after the layout is set, so init and initEvent must come after
		// this line.
		setContentView(R.layout.ui_aboutkt56);
		AppManager.getAppManager().addActivity(this);
		TextView aci_title_tv = (TextView) this
				.findViewById(R.id.aci_title_tv);
		aci_title_tv.setText("关于速运");
		init();
		initEvent();
	}

	private void init() {
		textView2 = (TextView) findViewById(R.id.textView2);
		weixin_tivew = (TextView) findViewById(R.id.weixin_tivew);
		guanwang_tivew = (TextView) findViewById(R.id.guanwang_tivew);
		weibo_tivew = (TextView) findViewById(R.id.weibo_tivew);
		textView_logo = (TextView) findViewById(R.id.textView_logo);
		// If the package lookup fails, the label keeps its layout text and the version fields stay
		// at their defaults of 0 and null.
		try {
		    PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
		    curVersionName = info.versionName;
		    curVersionCode = info.versionCode;
		    textView_logo.setText("版本： "+curVersionName);
		} catch (PackageManager.NameNotFoundException e) {
		    e.printStackTrace(System.err);
		}

	}

	/**
	 * Left empty; all click handlers are attached in initEvent instead.
	 */
	@Override
	protected void initListener() {
	}

	private void initEvent() {
	  
		ll_checkUpdate = (LinearLayout) findViewById(R.id.ll_checkUpdate);
		ll_checkUpdate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the update row asks UpdateManager to check for a newer build from this
                // activity.
                UpdateManager.getUpdateManager().checkAppUpdate(mActivity,
                        true);
            }
        });
		textView2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                mIntent.setClass(mActivity, UiUserAgreement.class);
                // Each link entry opens the same in-app page screen and differs only in the
                // address and heading passed as extras.
                mIntent.putExtra("pageurl",
                        "http://www.freight-demo.example/static/script/mobile/demo.html");
                mIntent.putExtra("title", "用户协议");
                startActivity(mIntent);
            }
        });
		weixin_tivew.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This entry opens no page; it only shows a notice toast.
                UiUtil.makeText(mActivity, "微信官网正在研发中....",
                        Toast.LENGTH_SHORT).show();
            }
        });
		guanwang_tivew.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                mIntent.setClass(mActivity, UiUserAgreement.class);
                mIntent.putExtra("pageurl", "http://www.freight-demo.example");
                mIntent.putExtra("title", "官网首页");
                startActivity(mIntent);
            }
        });
		weibo_tivew.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                mIntent.setClass(mActivity, UiUserAgreement.class);
                mIntent.putExtra("pageurl",
                        "http://weibo.com/u/1000000001?nick=速运网");
                mIntent.putExtra("title", "微博首页");
                startActivity(mIntent);
            }
        });
	}

}
