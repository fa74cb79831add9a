/*
 * Empty serializable type with no fields or methods.
 */
package com.sollaro.kt56info.entity;

import java.io.Serializable;

public class ReciverGoods implements Serializable{
}
