package com.sollaro.kt56info.ui.model;

/**
 * Payload of ChangeFreightInfo.info. No caller reads or writes a member of it.
 */
public class ChangeFreight {
}
