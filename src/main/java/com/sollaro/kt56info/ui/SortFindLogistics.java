/*
 * Callback for passing a chosen start time, pickup address and destination as strings.
 */
package com.sollaro.kt56info.ui;

public interface SortFindLogistics {
	void PassValue(String startTime);
	void PassAddress(String address);
	void PassDestination(String goodsDestination);
}
