/*
 * Declares an empty class with no fields or methods.
 */
package com.sollaro.kt56info.ui;

public class Ui_CompanyGoodsSource {
}
