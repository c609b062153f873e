package com.torlavio.sdk;

import java.util.HashMap;

/**
 * 自定义事件参数
 */
public class SDKParams extends HashMap<String, String> {
}
