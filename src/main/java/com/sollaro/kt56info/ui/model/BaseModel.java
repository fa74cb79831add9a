/*
 * Pairs an ID string with a name string, both null until set, with no checks on either value.
 */
package com.sollaro.kt56info.ui.model;

public class BaseModel {
	private String IDString;
	private String nameString;
	public String getIDString() {
		return IDString;
	}
	public void setIDString(String iDString) {
		IDString = iDString;
	}
	public String getNameString() {
		return nameString;
	}
	public void setNameString(String nameString) {
		this.nameString = nameString;
	}
}
