/*
 * Static entry points that the Cocos JavaScript side calls by name. Each logs the call and
 * forwards it to MARPlatform for account, payment and event work, or to MARGgPlatform for ads.
 * JSON text from JavaScript is parsed here into SDKParams, PayParams or UserExtraData before
 * forwarding, and parse failures are logged and swallowed rather than thrown back.
 * extensionSupport is a generic dispatcher: it invokes an ExtraSupport method by reflection and
 * hands that method's String back to JavaScript, and returnValue builds those strings. initFinish
 * is shared with MARCocosActivity, which sets it when SDK init reports, so login can wait until
 * then.
 */
package com.torlavio.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Vibrator;
import android.util.Log;

import com.torlavio.sdk.gg.MARGgPlatform;
import com.torlavio.sdk.platform.MARExitListener;
import com.torlavio.sdk.platform.MARPlatform;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CocosNative {

    private static final String TAG = "MARSDK-js2java";
    /**
     * Set to true by MARCocosActivity on the first init result of any code. While it is false,
     * login queues itself through InitHelper instead of calling the platform.
     */
    public static boolean initFinish = false;

    /**
     * 发送自定义事件
     */
    public static void customEvent(String json) {
        Log.d(TAG, "call customEvent suc:" + json);

        try {
            JSONObject jsonObject = new JSONObject(json);
            // name is required: if it is absent, getString throws, the catch below logs it, and no
            // event is sent.
            String eventCode = jsonObject.getString("name");

            // Without an event key, the event is sent with null parameters.
            if (!jsonObject.has("event")) {
                MARPlatform.getInstance().UmCustomEvent(eventCode, null);
                return;
            }
            String event = jsonObject.getString("event");
            // event holds a JSON object encoded as a string rather than a nested object, so it is
            // parsed a second time; for example, an event value of the text {"level":"3"} yields
            // one parameter, level = 3.
            JSONObject param = new JSONObject(event);

            Iterator<String> iterator = param.keys();
            SDKParams sdkParams = new SDKParams();

            // Every value is stored in its string form, so the platform receives only string
            // parameters.
            while (iterator.hasNext()) {
                String key = iterator.next();
                sdkParams.put(key, param.getString(key));
            }
            Log.d(TAG, "customEvent:" + sdkParams.toString());
            MARPlatform.getInstance().UmCustomEvent(eventCode, sdkParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void exchangeGift(String code) {
        Log.d(TAG, "call exchangeGift suc,code:" + code);

        MARPlatform.getInstance().exchangeGift(code);
    }

    /**
     * 退出游戏
     */
    public static void exitGame(final boolean hasExit) {
        Log.d(TAG, "call exitGame suc");

        // When the SDK reports onGameExit, hasExit chooses between letting JavaScript handle the
        // exit and showing a native confirmation dialog.
        MARPlatform.getInstance().exitSDK(new MARExitListener() {
            @Override
            public void onGameExit() {
                if (hasExit) {//有退出面板回调
                    // Cocos2dxJavascriptJavaBridge.evalString must run on the Cocos GL thread, so
                    // the script call is posted there.
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("window.exitGame()");
                        }
                    });
                } else {//调用sdk没有退出面板时的弹框
                    // The dialog is built on the SDK's Activity context. The negative button only
                    // dismisses it; the positive one finishes the Activity and then ends the
                    // process with System.exit(0).
                    AlertDialog.Builder builder = new AlertDialog.Builder(MARSDK.getInstance().getContext());
                    builder.setMessage("确定退出游戏吗？");
                    builder.setCancelable(true);
                    builder.setNegativeButton("再玩一会", null);
                    builder.setPositiveButton("残忍退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            MARSDK.getInstance().getContext().finish();
                            System.exit(0); // 退出当前Activity进程
                        }
                    });
                    builder.show();
                }
            }
        });
    }

    /**
     * 调用扩展状态的方法
     * js端调用java函数统一走这个方法
     * @return 参数String类型
     */
    public static String extensionSupport(String params) {
        if (params.isEmpty()) {
            Log.w(TAG, "extensionSupport exception! params is null");
            return "";
        }

        Log.d(TAG, "call extensionSupport suc,methodName:" + params);

        String result = "";
        List<String> args = new ArrayList<String>();
        try {
            // 解析参数
            JSONObject jsonObject = new JSONObject(params);
            String method = jsonObject.optString("method");
            if (method.isEmpty()) {
                Log.w(TAG, "extensionSupport exception! method name is null");
                return "";
            }
            // params must be an array whose first element is itself the array of arguments; for
            // example, {"method":"mutualPush","params":[["1"]]} gives args ["1"]. Any other shape
            // throws JSONException, which is caught below, and the call returns an empty string.
            JSONArray jData = jsonObject.getJSONArray("params");
            jData = jData.getJSONArray(0); // jData对应的是数组状态，直接转换

            if (jData != null && jData.length() > 0) {
                for (int i = 0; i < jData.length(); i++) {
                    // Each argument is taken as text, so numbers arrive as strings and the target
                    // methods parse them themselves, as showNativeLucency does.
                    String value = jData.getString(i);
                    args.add(value);
                }
            }
            Log.d(TAG, "extensionSupport suc, params:" + args.toString());

            // A fresh ExtraSupport is created for each call; it holds nothing besides the Activity
            // and its log tag.
            ExtraSupport support = new ExtraSupport(MARSDK.getInstance().getContext());
            // 寻找并执行方法
            Method target = ExtraSupport.class.getMethod(method, List.class);
            Object value = target.invoke(support, args);
            // A null return becomes an empty string. A non-String return fails the cast and also
            // yields an empty result through the catch.
            if (value == null) {
                value = "";
            }
            result = (String) value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 关闭横幅广告
     */
    public static void hideBanner() {
        Log.d(TAG, "call hideBanner suc");

        MARGgPlatform.getInstance().hideBanner();
    }

    /**
     * 关闭内嵌广告
     */
    public static void hideBigNative() {
        Log.d(TAG, "call hideBigNative suc");

        MARGgPlatform.getInstance().hideBigNative();
    }

    /**
     * 登录
     */
    public static void login(String para) {
        Log.d(TAG, "call login scu");
        if (!initFinish) {
            InitHelper.setInitListener(new InitHelper.InitListener() {
                @Override
                public void onFinish() {
                    // Deferred login: InitHelper keeps only one listener, so a later call made
                    // before init finishes replaces this one, and at most one deferred login runs
                    // when init reports.
                    MARPlatform.getInstance().login(MARSDK.getInstance().getContext());
                }
            });
        }else {
            MARPlatform.getInstance().login(MARSDK.getInstance().getContext());
        }
    }

    public static void logout() {
        Log.d(TAG, "call logout suc");

        MARPlatform.getInstance().logout();
    }

    public static void pay(String json) {
        Log.d(TAG, "call pay suc,params:" + json);

        try {
            // Any parse error is logged by the catch, and no payment is started.
            JSONObject jsonObject = new JSONObject(json);

            PayParams params = new PayParams();
            // Missing fields become empty strings, and a missing or non-numeric price becomes 0
            // through optInt.
            params.setProductId(jsonObject.optString("productId"));
            params.setProductName(jsonObject.optString("productName"));
            params.setProductDesc(jsonObject.optString("productDesc"));
            params.setPrice(jsonObject.optInt("price"));
            MARPlatform.getInstance().pay(MARSDK.getInstance().getContext(), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能扩展统一转换返回类型
     */
    public static String returnValue(Object result) {
        // Wraps a value for JavaScript as a one-key object; for example, true becomes
        // {"value":true}. null becomes an empty string, the same value that extensionSupport
        // returns on failure.
        if (result == null) {
            return "";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("value", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public static void setPropDeliveredComplete(String orderId) {
        Log.d(TAG, "call setPropDeliveredComplete suc,order:" + orderId);

        MARPlatform.getInstance().setPropDeliveredComplete(orderId);
    }

    public static void submitExtraData(String json) {
        Log.d(TAG, "call submitExtraData suc,info:" + json);

        try {
            JSONObject jsonObject = new JSONObject(json);
            UserExtraData data = new UserExtraData();
            // Each missing field falls back to a fixed default. The two time fields default to the
            // current time in milliseconds: as a decimal string for roleCreateTime and as a long
            // for roleLevelUpTime.
            data.setDataType(jsonObject.optInt("dataType", 1));
            data.setRoleID(jsonObject.optString("roleID", "test1212"));
            data.setRoleName(jsonObject.optString("roleName", "火星人"));
            data.setRoleLevel(jsonObject.optString("roleLevel", "99"));
            data.setServerID(jsonObject.optInt("serverID", 6263));
            data.setServerName(jsonObject.optString("serverName", "火星一区"));
            data.setRoleCreateTime(jsonObject.optString("roleCreateTime", System.currentTimeMillis() + ""));
            data.setRoleLevelUpTime(jsonObject.optLong("roleLevelUpTime", System.currentTimeMillis()));

            MARPlatform.getInstance().submitExtraData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shock(String milliseconds) {
        Log.d(TAG, "call shock suc,milliseconds:" + milliseconds);

        // milliseconds must be decimal integer text. Anything else throws NumberFormatException, which
        // this method does not catch.
        int duration = Integer.parseInt(milliseconds);
        // A zero or negative duration returns without touching the Vibrator, and a null Vibrator
        // service is also skipped below.
        if (duration <= 0) {
            Log.d(TAG, "milliseconds less than 0");
            return;
        }

        Vibrator vibrator = (Vibrator) MARSDK.getInstance().getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(duration);
        }
    }

    /**
     * 展示横幅广告
     */
    public static void showBanner(int pos) {
        Log.d(TAG, "call showBanner suc,pos:" + pos);

        MARGgPlatform.getInstance().showBanner(pos);
    }

    /**
     * 展示内嵌广告
     */
    public static void showBigNative() {
        Log.d(TAG, "call showBigNative suc");

        // The native ad is shown only when the ad platform's flag allows it; otherwise the call is
        // dropped without notice.
        if (MARGgPlatform.getInstance().getBigNativeFlag()) {
            MARGgPlatform.getInstance().showBigNative();
        }
    }

    /**
     * 展示插屏广告
     */
    public static void showInters(String params) {
        Log.d(TAG, "call showInters suc");

        // Same flag gate as showBigNative, here for interstitials.
        if (MARGgPlatform.getInstance().getIntersFlag()) {
            MARGgPlatform.getInstance().showInters();
        }
    }

    public static void showSplash() {
        Log.d(TAG, "call showSplash suc");

        MARGgPlatform.getInstance().showSplash();
    }

    /**
     * 展示视频广告
     */
    public static boolean showVideo(String params) {
        Log.d(TAG, "call showVideo suc");

        // Returns true only when the video flag allowed the show call; false means nothing was
        // shown.
        if (MARGgPlatform.getInstance().getVideoFlag()) {
            MARGgPlatform.getInstance().showVideo();
            return true;
        }
        return false;
    }

}
