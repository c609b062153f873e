/*
 * Turns the game's ad requests into channel showAd calls and reports outcomes at once, since
 * showAd answers synchronously. Hide calls only log. Interstitial closes go through MARSDK's ad
 * listener, while video outcomes go to MARPlatform's listener, so MARPlatform.init must have run
 * before either video is shown. The flag getters read switches from MggControl, and all of them
 * are false until its ad-control answer is loaded.
 */
package com.torlavio.sdk.gg;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.control.MggControl;
import com.torlavio.sdk.platform.MARPlatform;

import channel.ChannelServices;

/**
 * 广告平台：展示和隐藏交给渠道广告，开关来自广告控制
 */
public class MARGgPlatform {

    private static MARGgPlatform instance;

    public static MARGgPlatform getInstance() {
        if (instance == null) {
            instance = new MARGgPlatform();
        }
        return instance;
    }

    public void showBanner(int pos) {
        ChannelServices.showAd("banner " + pos);
    }

    public void hideBanner() {
        ChannelServices.log("hideBanner");
    }

    public void showBigNative() {
        ChannelServices.showAd("bigNative");
    }

    public void hideBigNative() {
        ChannelServices.log("hideBigNative");
    }

    public void showSplash() {
        ChannelServices.showAd("splash");
    }

    /**
     * The interstitial closes when the ad network returns: 1002 goes to MARSDK's ad listener.
     */
    public void showInters() {
        ChannelServices.showAd("inters");
        // Reported as soon as showAd returns; 1002 is the close code.
        MARSDK.getInstance().onAdResult(1002, new AdEvent(AdEvent.InstType.inters));
    }

    public void showVideo() {
        boolean watched = ChannelServices.showAd("video");
        // Code 100 with "1" when showAd answered true and "0" otherwise; the hidden video below
        // uses code 101.
        MARPlatform.getInstance().getListener().onResult(100, watched ? "1" : "0");
    }

    public void showHiddenVideo() {
        boolean watched = ChannelServices.showAd("hiddenVideo");
        MARPlatform.getInstance().getListener().onResult(101, watched ? "1" : "0");
    }

    public void showNativeLucency(double x, double y) {
        // Doubles print with a decimal point, so 120.5 and 300 become "nativeLucency 120.5,300.0".
        ChannelServices.showAd("nativeLucency " + x + "," + y);
    }

    public void hideNativeLucency() {
        ChannelServices.log("hideNativeLucency");
    }

    public boolean getBigNativeFlag() {
        return MggControl.getInstance().getSwitch("bigNative");
    }

    public boolean getIntersFlag() {
        return MggControl.getInstance().getSwitch("inters");
    }

    public boolean getVideoFlag() {
        return MggControl.getInstance().getSwitch("video");
    }

    public boolean getHiddenVideoFlag() {
        return MggControl.getInstance().getSwitch("hiddenVideo");
    }

    public boolean getNativeLucencyFlag() {
        return MggControl.getInstance().getSwitch("nativeLucency");
    }

    public boolean getCustomSwitch() {
        return MggControl.getInstance().getSwitch("customSwitch");
    }
}
