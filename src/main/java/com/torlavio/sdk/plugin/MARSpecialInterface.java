/*
 * Calls a public static ChannelServices method chosen by name, which must take an Activity and a
 * Map; the SDKParams is passed in as that Map.
 */
package com.torlavio.sdk.plugin;

import android.app.Activity;

import com.torlavio.sdk.SDKParams;

import java.util.Map;

import channel.ChannelServices;

/**
 * 渠道特殊功能：按名字调用渠道的方法
 */
public class MARSpecialInterface {

    private static MARSpecialInterface instance;

    public static MARSpecialInterface getInstance() {
        if (instance == null) {
            instance = new MARSpecialInterface();
        }
        return instance;
    }

    public void callSpecailFunc(Activity activity, String funcName, SDKParams params) {
        try {
            ChannelServices.class.getMethod(funcName, Activity.class, Map.class).invoke(null, activity, params);
        } catch (Exception e) {
            // A missing method, a wrong signature or a failure inside the call is only printed.
            e.printStackTrace();
        }
    }
}
