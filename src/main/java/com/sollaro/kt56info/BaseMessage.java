package com.sollaro.kt56info;

/**
 * Handler消息的内容（Message.obj），见 BaseUi.handleMessageImpl
 */
public class BaseMessage {
}
