/*
 * Runs the game's account, billing, gift and reporting calls against the channel and reports each
 * result to a single MARInitListener straight away. init must come first: it fills in MARSDK and
 * stores the listener, and the result-reporting methods below call that listener with no null
 * check. Login, pay and redeem turn the channel's synchronous answers into result codes or JSON
 * text; most other calls only log.
 */
package com.torlavio.sdk.platform;

import android.app.Activity;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.PayParams;
import com.torlavio.sdk.SDKParams;
import com.torlavio.sdk.UserExtraData;
import com.torlavio.sdk.gg.push.PushStyle;
import com.torlavio.sdk.verify.UToken;

import java.util.UUID;

import org.json.JSONObject;

import channel.ChannelServices;

/**
 * SDK平台入口：登录、支付、兑换码、数据上报，结果交给MARInitListener
 */
public class MARPlatform {

    private static MARPlatform instance;

    private MARInitListener listener;

    public static MARPlatform getInstance() {
        if (instance == null) {
            instance = new MARPlatform();
        }
        return instance;
    }

    public void init(Activity activity, MARInitListener listener) {
        MARSDK.getInstance().init(activity);
        this.listener = listener;
        // Reported with code 1 before init returns.
        listener.onInitResult(1, "init success");
    }

    public MARInitListener getListener() {
        return listener;
    }

    public void login(Activity activity) {
        onLogin(ChannelServices.login());
    }

    public void visitorLogin() {
        onLogin(ChannelServices.visitorLogin());
    }

    /**
     * 4: signed in, 5: not signed in.
     */
    private void onLogin(String[] user) {
        // The channel answers null when nobody is signed in; that becomes code 5 with an empty id
        // and token.
        if (user == null) {
            listener.onLoginResult(5, new UToken(false, "", ""));
        } else {
            // user[0] is the user id and user[1] is the token.
            listener.onLoginResult(4, new UToken(true, user[0], user[1]));
        }
    }

    public void logout() {
        ChannelServices.log("logout");
        listener.onLogout();
    }

    public void pay(Activity activity, PayParams params) {
        // A fresh random UUID names each order, so two pays of the same product get different ids.
        String orderId = UUID.randomUUID().toString();
        boolean paid = ChannelServices.pay(orderId, params.getProductId(), params.getPrice());
        // 0 means paid and 1 means unpaid.
        int code = paid ? 0 : 1;
        // An unpaid gem6 gives {"payResult":1,"orderId":"<uuid>","productId":"gem6"}; quote
        // escapes the product id, while the UUID needs no escaping.
        listener.onPayResult(code, "{\"payResult\":" + code + ",\"orderId\":\"" + orderId + "\",\"productId\":"
                + JSONObject.quote(params.getProductId()) + "}");
    }

    public void setPropDeliveredComplete(String orderId) {
        ChannelServices.log("delivered " + orderId);
    }

    public void exchangeGift(String code) {
        boolean redeemed = ChannelServices.redeem(code);
        listener.onRedeemResult("{\"code\":" + JSONObject.quote(code) + ",\"giftSuc\":" + redeemed + "}");
    }

    public void submitExtraData(UserExtraData data) {
        ChannelServices.log("submitExtraData " + data);
    }

    public void UmCustomEvent(String eventCode, SDKParams params) {
        ChannelServices.log("event " + eventCode + " " + params);
    }

    /**
     * The channel has no exit panel, so the game's own exit runs at once.
     */
    public void exitSDK(MARExitListener exitListener) {
        exitListener.onGameExit();
    }

    public void gotoMoreGame() {
        ChannelServices.log("gotoMoreGame");
    }

    public void mutualPush(PushStyle style) {
        ChannelServices.log("mutualPush " + style);
    }

    public void openMoment() {
        ChannelServices.log("openMoment");
    }
}
