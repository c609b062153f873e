/*
 * Runs the game's own exit when MARPlatform.exitSDK calls it.
 */
package com.torlavio.sdk.platform;

/**
 * 退出回调
 */
public interface MARExitListener {

    void onGameExit();
}
