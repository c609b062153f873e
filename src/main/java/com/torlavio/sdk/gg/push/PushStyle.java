package com.torlavio.sdk.gg.push;

/**
 * 互推样式
 */
public enum PushStyle {GAME_CENTER, GAME_SETTLE}
