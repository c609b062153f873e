/*
 * Holds the actions that JavaScript reaches through CocosNative.extensionSupport, which looks
 * methods up by name, calls them with one List of string arguments and returns their String result
 * to JavaScript. Flag queries read MARGgPlatform and wrap the boolean with
 * CocosNative.returnValue, for example {"value":true}. Action methods forward to MARGgPlatform,
 * MARPlatform, MARSpecialInterface or MARProtocolActivity and return an empty string. Unlike the
 * CocosNative versions, the show methods here do not check ad flags first.
 */
package com.torlavio.sdk;

import android.app.Activity;

import com.torlavio.sdk.gg.MARGgPlatform;
import com.torlavio.sdk.gg.push.PushStyle;
import com.torlavio.sdk.log.Log;
import com.torlavio.sdk.permission.MARProtocolActivity;
import com.torlavio.sdk.platform.MARPlatform;
import com.torlavio.sdk.plugin.MARSpecialInterface;

import java.util.List;

/**
 * Every method meant for JavaScript must keep the shape String name(List<String>).
 * extensionSupport looks methods up with exactly one List parameter, so a different parameter type
 * or count makes a method unreachable.
 */
public class ExtraSupport {

    private final String TAG = "MARSDK-Extra";

    /**
     * The Activity that extensionSupport passes in from MARSDK; it is used for the protocol
     * screens and for the special-interface call.
     */
    private final Activity activity;

    public ExtraSupport(Activity activity) {
        this.activity = activity;
    }

    /**
     * 获取是否大原生开启
     */
    public String getBigNativeFlag(List<String> param) {
        boolean bigNativeFlag = MARGgPlatform.getInstance().getBigNativeFlag();
        Log.d(TAG, "ExtraSupport getBigNativeFlag" + bigNativeFlag);

        // Always returns {"value":true} or {"value":false}, never an empty string, because a
        // boolean is never null.
        return CocosNative.returnValue(bigNativeFlag);
    }

    /**
     * 查询开关数据
     */
    public String getCustomSwitch(List<String> param) {
        boolean customSwitchFlag = MARGgPlatform.getInstance().getCustomSwitch();
        Log.d(TAG, "ExtraSupport getCustomSwitch" + customSwitchFlag);

        return CocosNative.returnValue(customSwitchFlag);
    }

    /**
     * 判断隐藏视频开关
     */
    public String getHiddenVideoFlag(List<String> param) {
        boolean hiddenVideoFlag = MARGgPlatform.getInstance().getHiddenVideoFlag();
        Log.d(TAG, "ExtraSupport getHiddenVideoFlag" + hiddenVideoFlag);

        return CocosNative.returnValue(hiddenVideoFlag);
    }

    /**
     * 判断插屏开关
     */
    public String getIntersFlag(List<String> param) {
        boolean intersFlag = MARGgPlatform.getInstance().getIntersFlag();
        Log.d(TAG, "ExtraSupport getIntersFlag" + intersFlag);

        return CocosNative.returnValue(intersFlag);
    }

    /**
     * 判断透明原生开关
     */
    public String getNativeLucencyFlag(List<String> param) {
        boolean nativeLucencyFlag = MARGgPlatform.getInstance().getNativeLucencyFlag();
        Log.d(TAG, "ExtraSupport getNativeLucencyFlag" + nativeLucencyFlag);

        return CocosNative.returnValue(nativeLucencyFlag);
    }

    /**
     * 判断视频开关
     */
    public String getVideoFlag(List<String> param) {
        boolean videoFlag = MARGgPlatform.getInstance().getVideoFlag();
        Log.d(TAG, "ExtraSupport getVideoFlag" + videoFlag);

        return CocosNative.returnValue(videoFlag);
    }

    /**
     * 隐藏内嵌广告
     */
    public String hideBigNative(List<String> param) {
        Log.d(TAG, "ExtraSupport hideBigNative");

        MARGgPlatform.getInstance().hideBigNative();
        return "";
    }

    /**
     * 透明原生隐藏
     */
    public String hideNativeLucency(List<String> param) {
        Log.d(TAG, "hideNativeLucency");
        MARGgPlatform.getInstance().hideNativeLucency();
        return "";
    }

    /**
     * 关闭游戏
     */
    public String killProcess(List<String> params) {
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());

        return "";
    }

    /**
     * 退出登录
     */
    public String logout(List<String> param) {
        // 调sdk退出
        MARPlatform.getInstance().logout();

        return "";
    }

    /**
     * 更多游戏
     */
    public String moreGame(List<String> param) {
        MARPlatform.getInstance().gotoMoreGame();
        return "";
    }

    /**
     * 互推
     */
    public String mutualPush(List<String> params) {
        // An empty argument list returns without pushing. Otherwise the first argument selects the
        // style: ["1"] gives GAME_CENTER, and ["2"] or any other text gives GAME_SETTLE.
        if (params.size() < 1) {
            Log.d(TAG, "mutualPush params is null");
            return "";
        }
        String param = params.get(0);
        if (param.equals("1")) {
            MARPlatform.getInstance().mutualPush(PushStyle.GAME_CENTER);
        } else {
            MARPlatform.getInstance().mutualPush(PushStyle.GAME_SETTLE);
        }
        return "";
    }

    /**
     * 家长监控
     */
    public String ohayooService(List<String> param) {
        // Passes the literal function name through MARSpecialInterface with null extra data, on
        // the held Activity.
        MARSpecialInterface.getInstance().callSpecailFunc(activity, "openProtectionServiceWindow", null);

        return "";
    }

    /**
     * 打开隐私协议界面
     */
    public String openPrivacy(List<String> param) {
        MARProtocolActivity.showProtocol(activity);

        return "";
    }

    /**
     * 展示内嵌广告
     */
    public String showBigNative(List<String> param) {
        Log.d(TAG, "ExtraSupport showBigNative");

        MARGgPlatform.getInstance().showBigNative();
        return "";
    }

    /**
     * 显示隐藏视频
     */
    public String showHiddenVideo(List<String> params) {
        Log.d(TAG, "ExtraSupport showHiddenVideo");

        MARGgPlatform.getInstance().showHiddenVideo();

        return "";
    }

    /**
     * 展示插屏广告
     */
    public String showInters(List<String> param) {
        Log.d(TAG, "ExtraSupport showInters");

        MARGgPlatform.getInstance().showInters();

        return "";
    }

    /**
     * 透明原生展示的入口
     */
    public String showNativeLucency(List<String> params) {
        // Needs at least two arguments that parse as doubles; for example, ["0.5","0.8"] gives
        // x=0.5 and y=0.8. Fewer arguments or bad text throws here, and extensionSupport catches
        // that and returns an empty string.
        Log.d(TAG, "showNativeLucency, x: " + params.get(0) + " y: " + params.get(1));
        double x = Double.parseDouble(params.get(0));
        double y = Double.parseDouble(params.get(1));

        MARGgPlatform.getInstance().showNativeLucency(x,y);
        return "";
    }

    /**
     * 显示用户协议界面
     */
    public String showUserAgreement(List<String> param) {
        MARProtocolActivity.showUserAgreement(activity);

        return "";
    }

    /**
     * 展示视频广告
     */
    public String showVideo(List<String> param) {
        Log.d(TAG, "ExtraSupport showVideo");

        MARGgPlatform.getInstance().showVideo();

        return "";
    }

    /**
     * 点击朋友圈
     */
    public String tapMoment(List<String> params) {
        MARPlatform.getInstance().openMoment();
        return "";
    }

}
