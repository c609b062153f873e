/*
 * Receives every result MARPlatform reports, plus the onResult codes 100 and 101 that
 * MARGgPlatform sends for videos.
 */
package com.torlavio.sdk.platform;

import com.torlavio.sdk.verify.UToken;

/**
 * SDK回调
 */
public interface MARInitListener {

    void onInitResult(int code, String msg);

    void onLoginResult(int code, UToken token);

    void onLogout();

    void onPayResult(int code, String info);

    void onRedeemResult(String info);

    void onSwitchAccount(UToken token);

    void onResult(int code, String message);
}
