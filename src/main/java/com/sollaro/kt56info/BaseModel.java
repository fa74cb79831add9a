/*
 * Empty base type with only a no-argument constructor.
 */
package com.sollaro.kt56info;

public class BaseModel {

    public BaseModel() {
    }

}
