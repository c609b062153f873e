/*
 * Names which interstitial kind an ad result belongs to; MARGgPlatform sends only inters.
 */
package com.torlavio.sdk.gg;

/**
 * 广告事件
 */
public class AdEvent {

    public enum InstType {inters, intersVideo, nativeInters, nativeTmpInters}

    public InstType instType;

    public AdEvent(InstType instType) {
        this.instType = instType;
    }
}
