/*
 * Holds app-wide state. onCreate copies the application context into a static field. A static
 * instance built in the static block carries the login user name through get().
 */
package com.sollaro.kt56info.comm.base;

import android.content.Context;

import com.sollaro.kt56info.BaseApp;

public class AgentApplication extends BaseApp {
	
	private static Context applicationContext;
	
	protected static AgentApplication application;
	
	private String loginUser;

	/**
	 * Returns null until onCreate has run.
	 */
	public static Context getStaticApplicationContext() {
		return applicationContext;
	}
	
    static {
        application = new AgentApplication();
    }
    
    public static AgentApplication get() {
        return application;
    }

	@Override
	public void onCreate() {
		super.onCreate();
		applicationContext = getApplicationContext();
	}

	public String getLoginUser() {
		return loginUser;
	}

	public void setLoginUser(String loginUser) {
		this.loginUser = loginUser;
	}
}
