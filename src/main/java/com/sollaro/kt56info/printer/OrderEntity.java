package com.sollaro.kt56info.printer;

import com.sollaro.kt56info.ui.model.ChildOrderEntity;

/**
 * The order a label is printed for (WIFIPrinter.printLable): the same order fields as
 * ChildOrderEntity (order_code, cargo_name, cargo_number, consignee_name, consignee_area,
 * designated_site_info).
 */
public class OrderEntity extends ChildOrderEntity {
}
