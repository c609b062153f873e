/*
 * Holds what the rest of the SDK reads back: the host Activity, the game type from the manifest
 * and the game's ad listener. MARPlatform.init calls init here first, so getContext and
 * getGameType are only filled in after that call. Ad results from MARGgPlatform pass through
 * onAdResult to the listener. The host activity's lifecycle callbacks arrive as the remaining
 * methods, and each of them only writes a line to the channel log.
 */
package com.torlavio.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.torlavio.sdk.gg.AdEvent;
import com.torlavio.sdk.gg.IAdResult;

import java.util.Arrays;

import channel.ChannelServices;

/**
 * SDK核心：保存游戏Activity、游戏类型和广告回调，把生命周期交给渠道
 */
public class MARSDK {

    /**
     * Created lazily on the first getInstance and kept for the life of the process.
     */
    private static MARSDK instance;

    private Activity context;
    /**
     * Stays 0 until init reads it; a missing MAR_GAME_TYPE key also reads as 0.
     */
    private int gameType;
    private IAdResult adListener;

    public static MARSDK getInstance() {
        if (instance == null) {
            instance = new MARSDK();
        }
        return instance;
    }

    /**
     * Keeps the activity and reads the game type from the manifest's MAR_GAME_TYPE meta-data.
     */
    public void init(Activity activity) {
        this.context = activity;
        try {
            // Read again on every init, so a later init with a changed meta-data value replaces
            // it; on NameNotFoundException the old value stays.
            gameType = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getInt("MAR_GAME_TYPE");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public Activity getContext() {
        return context;
    }

    public int getGameType() {
        return gameType;
    }

    public void setAdListener(IAdResult adListener) {
        this.adListener = adListener;
    }

    public void onAdResult(int result, AdEvent event) {
        // With no listener set, the result is dropped.
        if (adListener != null) {
            adListener.onAdResult(result, event);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ChannelServices.log("onActivityResult " + requestCode + " " + resultCode);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        ChannelServices.log("onConfigurationChanged");
    }

    public void onDestroy() {
        ChannelServices.log("onDestroy");
    }

    public void onNewIntent(Intent intent) {
        ChannelServices.log("onNewIntent");
    }

    public void onPause() {
        ChannelServices.log("onPause");
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        ChannelServices.log("onRequestPermissionResult " + requestCode + " " + Arrays.toString(permissions));
    }

    public void onRestart() {
        ChannelServices.log("onRestart");
    }

    public void onResume() {
        ChannelServices.log("onResume");
    }

    public void onStart() {
        ChannelServices.log("onStart");
    }

    public void onStop() {
        ChannelServices.log("onStop");
    }
}
