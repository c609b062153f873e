/*
 * Holds one static callback that MARCocosActivity runs when SDK init first reports; setting it
 * replaces any earlier one.
 */
package com.torlavio.sdk;

/**
 * MARSDK资源初始化回调
 */
public class InitHelper {
    interface InitListener {
        void onFinish();
    }

    public static InitListener initListener = null;
    public static void setInitListener(final InitListener listener){
        initListener = listener;
    }
}
