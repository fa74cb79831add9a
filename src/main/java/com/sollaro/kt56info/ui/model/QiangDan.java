package com.sollaro.kt56info.ui.model;

/**
 * 我的抢单: a cargo order the driver grabbed, the same cargo record as CargoSourceHall (code,
 * name, leave, arrive, linkMan, linkManPhone, status, statusStr), under the name
 * GrabSingleViewAdapter uses.
 */
public class QiangDan extends CargoSourceHall {
}
