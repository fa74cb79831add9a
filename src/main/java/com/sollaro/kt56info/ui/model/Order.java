package com.sollaro.kt56info.ui.model;

/**
 * Payload of OrderInfo.info. No caller reads or writes a member of it.
 */
public class Order {
}
