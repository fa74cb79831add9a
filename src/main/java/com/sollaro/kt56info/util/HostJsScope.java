package com.sollaro.kt56info.util;

/**
 * 注入网页的Java对象 "HostApp" 的方法集（UiOpenUrl、UiUserAgreement 通过 InjectedChromeClient 注入）。
 * 网页可调用的方法是这里的 public static 方法；应用的代码中没有网页调用的方法，所以没有方法。
 */
public class HostJsScope {
}
