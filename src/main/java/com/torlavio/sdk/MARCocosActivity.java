/*
 * Hosts the Cocos game Activity. It forwards its lifecycle, configuration, intent, permission and
 * result callbacks to MARSDK, registers an ad listener, and starts MARPlatform in onCreate. SDK
 * results (init, login, logout, pay, gift redeem, video and interstitial) come back through the
 * MARInitListener. They are turned into calls to global window.* JavaScript functions by
 * callBack2JS, which runs them on the GL thread. Init completion sets CocosNative.initFinish and
 * runs any login deferred through InitHelper.
 */
package com.torlavio.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.torlavio.sdk.gg.AdEvent;
import com.torlavio.sdk.gg.IAdResult;
import com.torlavio.sdk.gg.control.MggControl;
import com.torlavio.sdk.log.Log;
import com.torlavio.sdk.platform.MARInitListener;
import com.torlavio.sdk.platform.MARPlatform;
import com.torlavio.sdk.verify.UToken;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class MARCocosActivity extends Cocos2dxActivity {
    private final String TAG = "MARSDK-cocos";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MARSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MARSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MARSDK.getInstance().setAdListener(new IAdResult() {
            @Override
            public void onAdResult(int result, AdEvent event) {
                // Only result 1002 for the four interstitial-type ads is handled: it calls
                // window.interResult() with no argument. Other results and ad types are ignored.
                if (result == 1002){
                    Log.d("MARSDK", "onAdResult: instType"+event.instType);
                    if (event.instType == AdEvent.InstType.inters || event.instType == AdEvent.InstType.intersVideo
                            || event.instType == AdEvent.InstType.nativeInters || event.instType == AdEvent.InstType.nativeTmpInters){
                        Log.d("MARSDK", "onAdResult: on inters close");
                        callBack2JS("window.interResult", null);
                    }
                }
            }

        });
        // 初始化SDK
        initSDK();
    }

    @Override
    protected void onDestroy() {
        // Here and in onStop, onNewIntent and onRestart, MARSDK is told before the superclass
        // runs; the other forwards that call super do so first.
        MARSDK.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MARSDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MARSDK.getInstance().onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MARSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        MARSDK.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MARSDK.getInstance().onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        MARSDK.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        MARSDK.getInstance().onStop();
        super.onStop();
    }

    /**
     * 返回数据给cocos
     * @param methodName    方法名
     * @param methodParams  返回数据
     */
    private void callBack2JS(final String methodName, final JSONObject methodParams){
        // evalString must run on the Cocos GL thread, so the script is posted there. With params
        // it becomes, for example, window.payResult({"paySuc":true,...}); without them it becomes
        // window.interResult().
        this.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if(methodParams != null){
                    String methodAndParams = String.format(methodName + "(%s)", methodParams.toString());
                    Log.d(TAG, "js method and param:" + methodAndParams);
                    Cocos2dxJavascriptJavaBridge.evalString(methodAndParams);
                }else {
                    Log.d(TAG, "js method " + methodName);
                    Cocos2dxJavascriptJavaBridge.evalString(methodName + "()");
                }
            }
        });
    }

    /**
     * 初始化SDK
     */
    private void initSDK() {
        MARPlatform.getInstance().init(this, new MARInitListener() {
            @Override
            public void onInitResult(int code, String msg) {
                Log.d(TAG, "sdk init result code:" + code + ", msg:" + msg);

                // 尚未完成初始化且有InitListener对象时，调用onFinish。
                if (!CocosNative.initFinish && InitHelper.initListener != null){
                    InitHelper.initListener.onFinish();
                }

                // initFinish is set for any result code, success or not. So the deferred login
                // runs at most once, and later CocosNative.login calls go straight to the
                // platform.
                CocosNative.initFinish = true;
            }

            @Override
            public void onLoginResult(int code, UToken token) {
                Log.d(TAG, "sdk login result code:" + code);

                try {
                    JSONObject jsonObject = new JSONObject();
                    // On failure, userId and token are sent as empty strings, for example
                    // {"loginSuc":false,"userId":"","token":""}. If building the object throws,
                    // loginResult is called with no argument instead.
                    jsonObject.put("loginSuc", token.isSuc());
                    jsonObject.put("userId", token.isSuc() ? token.getUserID() : "");
                    jsonObject.put("token", token.isSuc() ? token.getToken() : "");
                    callBack2JS("window.loginResult", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack2JS("window.loginResult", null);
                }
                // Result code 4 with game type 1 or 3 requests ad control info unless MggControl's
                // free flag is set. Code 5 with game type 1 starts a visitor login.
                if (code == 4 &&
                        (MARSDK.getInstance().getGameType() == 1 || MARSDK.getInstance().getGameType() == 3) &&
                        !MggControl.getInstance().getFreeFlag()) {
                    MggControl.getInstance().reqAdControlInfo();
                }
                if (code == 5 && MARSDK.getInstance().getGameType() == 1) {
                    MARPlatform.getInstance().visitorLogin();
                }
            }

            @Override
            public void onLogout() {
                Log.d(TAG, "sdk call logout");

                callBack2JS("window.onLogout", null);
            }

            @Override
            public void onPayResult(int code, String info) {
                Log.d(TAG, "sdk pay result code:" + code + " , msg:" + info);
                try {
                    // info must be JSON with payResult, orderId and productId. paySuc is true only
                    // when payResult is 0, and a missing field or bad JSON skips the callback
                    // entirely.
                    JSONObject jsonInfo = new JSONObject(info);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("paySuc", jsonInfo.getInt("payResult") == 0);
                    jsonObject.put("orderId", jsonInfo.getString("orderId"));
                    jsonObject.put("productId", jsonInfo.getString("productId"));

                    callBack2JS("window.payResult", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRedeemResult(String info) {
                Log.d(TAG, "sdk call back git change");
                try {
                    // The redeem info is forwarded unchanged as the argument of window.giftResult.
                    // Text that is not a JSON object is logged and dropped.
                    JSONObject jsonInfo = new JSONObject(info);
                    callBack2JS("window.giftResult", jsonInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSwitchAccount(UToken token) {

            }

            @Override
            public void onResult(int code, String message) {
                Log.d(TAG, "onResult i");
                // Code 100 sends window.videoResult with videoSuc true only when message is
                // exactly "1". Code 101 calls window.interResult(), and other codes are ignored.
                if (code == 100){
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("videoSuc",message.equals("1"));
                        callBack2JS("window.videoResult", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }else if (code == 101){
                    callBack2JS("window.interResult",null);
                }
            }
        });
    }


}
