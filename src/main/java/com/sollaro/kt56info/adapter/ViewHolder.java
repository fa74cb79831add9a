/*
 * Groups five TextView references of one list row for reuse.
 */
package com.sollaro.kt56info.adapter;

import android.widget.TextView;

class ViewHolder {
	TextView leaveSitesName;
	
	TextView deliverTime;
	
	TextView licenseNumber;
	
	TextView textView_status;
	
	TextView textView_shouhuo;
}
