/*
 * Wraps a single ChangeFreight object as the info field of a BaseModel subclass.
 */
package com.sollaro.kt56info.ui.model;

public class ChangeFreightInfo extends com.sollaro.kt56info.BaseModel{
	private ChangeFreight info;

	public ChangeFreight getInfo() {
		return info;
	}

	public void setInfo(ChangeFreight info) {
		this.info = info;
	}

	
}
