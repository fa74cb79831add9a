package com.sollaro.kt56info.ui.model;

/**
 * A cargo order row of OrderFragmentAdapterJ and OrderFragrmentAdapterQ: the same cargo record
 * as CargoSourceHall (leave, arrive, status, linkMan, linkManPhone, createTime).
 */
public class OrderJ extends CargoSourceHall {
}
