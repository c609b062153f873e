/*
 * Receives the ad results that MARSDK.onAdResult forwards once a listener is set.
 */
package com.torlavio.sdk.gg;

/**
 * 广告结果回调
 */
public interface IAdResult {

    void onAdResult(int result, AdEvent event);
}
