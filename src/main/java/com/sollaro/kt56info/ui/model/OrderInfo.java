/*
 * Adds one private Order field, info, to what BaseModel provides.
 */
package com.sollaro.kt56info.ui.model;

import com.sollaro.kt56info.BaseModel;

public class OrderInfo extends BaseModel{
	private Order info;
}
