/*
 * Keeps the latest ad-control answer as JSON; it starts empty, so the free flag and every switch
 * read false until reqAdControlInfo runs.
 */
package com.torlavio.sdk.gg.control;

import org.json.JSONObject;

import channel.ChannelServices;

/**
 * 广告控制：保存最后一次广告开关数据，之前全部关闭
 */
public class MggControl {

    private static MggControl instance;

    private JSONObject adControl = new JSONObject();

    public static MggControl getInstance() {
        if (instance == null) {
            instance = new MggControl();
        }
        return instance;
    }

    public void reqAdControlInfo() {
        // Replaces the whole answer; a switch missing from the new answer reads false.
        adControl = ChannelServices.adControl();
    }

    public boolean getFreeFlag() {
        return adControl.optBoolean("free");
    }

    public boolean getSwitch(String name) {
        return adControl.optBoolean(name);
    }
}
