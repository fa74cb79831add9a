package com.sollaro.kt56info.ui.model;

/**
 * Has no fields or methods, so instances carry no data.
 */
public class OrderTrackDetail {
}
