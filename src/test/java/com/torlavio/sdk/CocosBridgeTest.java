/*
 * Drives the game bridge end to end under Robolectric. Each test starts MARCocosActivity with a
 * chosen game type, makes calls through CocosNative's statics or its extensionSupport JSON entry,
 * then checks the JS calls logged under Cocos2dxJS and the channel calls logged under Channel. The
 * channel answers fixed values: login finds nobody, visitor login makes a guest, ad control turns
 * every switch on, gifts are refused, and billing pays only when a test sets paid.
 */
package com.torlavio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torlavio.sdk.gg.AdEvent;
import com.torlavio.sdk.gg.control.MggControl;
import com.torlavio.sdk.permission.MARProtocolActivity;
import com.torlavio.sdk.platform.MARPlatform;
import com.torlavio.sdk.verify.UToken;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import channel.ChannelServices;

@RunWith(RobolectricTestRunner.class)
public class CocosBridgeTest {

    /**
     * The flag methods reachable through extensionSupport; each answers {"value":true} or
     * {"value":false}.
     */
    private static final String[] FLAGS = {"getBigNativeFlag", "getCustomSwitch", "getHiddenVideoFlag", "getIntersFlag",
            "getNativeLucencyFlag", "getVideoFlag"};

    private MARCocosActivity activity;

    @Before
    public void reset() throws Exception {
        // Cleared so each test can see start set it again.
        CocosNative.initFinish = false;
        InitHelper.initListener = null;
        // Billing answers unpaid unless a test sets this.
        ChannelServices.paid = false;
        // Drops the MggControl singleton so the next getInstance starts with an empty answer;
        // otherwise switches turned on by one test's login would stay on.
        Field control = MggControl.class.getDeclaredField("instance");
        control.setAccessible(true);
        control.set(null, null);
    }

    /**
     * Writes MAR_GAME_TYPE into the app's meta-data before the activity is built, since
     * MARSDK.init reads it during setup, which runs create, start and resume.
     */
    private ActivityController<MARCocosActivity> start(int gameType) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putInt("MAR_GAME_TYPE", gameType);
        ActivityController<MARCocosActivity> controller = Robolectric.buildActivity(MARCocosActivity.class).setup();
        activity = controller.get();
        return controller;
    }

    private static List<String> logs(String tag) {
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            logs.add(item.msg);
        }
        return logs;
    }

    /**
     * The JS the bridge sends back to the game.
     */
    private static List<String> js() {
        return logs("Cocos2dxJS");
    }

    private static List<String> channel() {
        return logs("Channel");
    }

    /**
     * For example, extension("getVideoFlag", "[[]]") sends
     * {"method":"getVideoFlag","params":[[]]}, the form extensionSupport takes.
     */
    private static String extension(String method, String params) {
        return CocosNative.extensionSupport("{\"method\":\"" + method + "\",\"params\":" + params + "}");
    }

    /**
     * A login made before start sends nothing; once start finishes init, the waiting login runs,
     * the channel login fails and the visitor login follows, giving two loginResult calls.
     */
    @Test
    public void startRunsLoginAskedBeforeInit() {
        CocosNative.login("");
        assertTrue(js().isEmpty());
        start(1);
        assertTrue(CocosNative.initFinish);
        assertEquals("window.loginResult({\"loginSuc\":false,\"userId\":\"\",\"token\":\"\"})", js().get(0));
        assertEquals(2, js().size());
    }

    /**
     * Each host callback, including the restart cycle, must reach the channel log as its own line;
     * order is not checked.
     */
    @Test
    public void lifecycleReachesChannel() {
        ActivityController<MARCocosActivity> controller = start(1);
        activity.onActivityResult(7, 0, null);
        activity.onConfigurationChanged(new Configuration());
        activity.onRequestPermissionsResult(3, new String[]{"p"}, new int[]{0});
        controller.newIntent(new Intent()).pause().stop().restart().start().resume().pause().stop().destroy();
        for (String event : new String[]{"onStart", "onResume", "onActivityResult 7 0", "onConfigurationChanged",
                "onRequestPermissionResult 3 [p]", "onNewIntent", "onPause", "onStop", "onRestart", "onDestroy"}) {
            assertTrue(event, channel().contains(event));
        }
    }

    /**
     * Game type 1: the failed channel login falls back to a guest login, whose success asks for ad
     * control and so turns the video switch on.
     */
    @Test
    public void loginFallsBackToVisitorAndAsksAdControl() {
        start(1);
        CocosNative.login("");
        assertEquals("window.loginResult({\"loginSuc\":false,\"userId\":\"\",\"token\":\"\"})", js().get(0));
        assertTrue(js().get(1).matches("window\\.loginResult\\(\\{\"loginSuc\":true,\"userId\":\"guest-.+\",\"token\":\".+\"}\\)"));
        assertTrue(MggControl.getInstance().getSwitch("video"));
    }

    /**
     * Calls the listener directly so each code is seen on its own: only type 1 retries a failed
     * login as a visitor, and every type but 2 asks for ad control after a success.
     */
    @Test
    public void loginCodeRulesByGameTypeAndFreeFlag() throws Exception {
        for (int type = 1; type <= 3; type++) {
            ShadowLog.clear();
            start(type);
            MARPlatform.getInstance().getListener().onLoginResult(5, new UToken(false, "", ""));
            assertEquals("type " + type, type == 1, channel().contains("visitorLogin"));
            MARPlatform.getInstance().getListener().onLoginResult(4, new UToken(true, "u", "t"));
            assertEquals("type " + type, type != 2, channel().contains("adControl"));
        }
        // With the free flag already true, a success asks for no ad control; the game type here is
        // still 3 from the loop.
        Field answer = MggControl.class.getDeclaredField("adControl");
        answer.setAccessible(true);
        answer.set(MggControl.getInstance(), new JSONObject("{\"free\":true}"));
        ShadowLog.clear();
        MARPlatform.getInstance().getListener().onLoginResult(4, new UToken(true, "u", "t"));
        assertFalse(channel().contains("adControl"));
    }

    /**
     * Both logout entries end in window.onLogout(), and extensionSupport answers "" for it.
     */
    @Test
    public void logoutFromBothEntries() {
        start(1);
        CocosNative.logout();
        assertEquals("", extension("logout", "[[]]"));
        assertEquals(List.of("window.onLogout()", "window.onLogout()"), js());
    }

    /**
     * The first pay is unpaid and the second is paid, so paySuc turns true; the order id is a hex
     * UUID, and the price 6 reaches the channel unchanged.
     */
    @Test
    public void payReportsUnpaidThenPaid() {
        start(1);
        String json = "{\"productId\":\"gem6\",\"productName\":\"Gems\",\"productDesc\":\"6 gems\",\"price\":6}";
        CocosNative.pay(json);
        ChannelServices.paid = true;
        CocosNative.pay(json);
        assertTrue(js().get(0).matches("window\\.payResult\\(\\{\"paySuc\":false,\"orderId\":\"[-0-9a-f]+\",\"productId\":\"gem6\"}\\)"));
        assertTrue(js().get(1).startsWith("window.payResult({\"paySuc\":true,"));
        assertTrue(channel().get(channel().size() - 1).endsWith(" gem6 6 paid"));
    }

    @Test
    public void deliveredOrderReachesBilling() {
        start(1);
        CocosNative.setPropDeliveredComplete("order-1");
        assertTrue(channel().contains("delivered order-1"));
    }

    /**
     * The channel refuses every code, and the code comes back quoted in giftResult.
     */
    @Test
    public void giftCodeIsRefused() {
        start(1);
        CocosNative.exchangeGift("ABC123");
        assertEquals(List.of("window.giftResult({\"code\":\"ABC123\",\"giftSuc\":false})"), js());
    }

    /**
     * Every JSON field must reach UserExtraData; the channel line is its toString in field order.
     */
    @Test
    public void roleDataHandsOnEveryField() {
        start(1);
        CocosNative.submitExtraData("{\"dataType\":2,\"roleID\":\"r1\",\"roleName\":\"n\",\"roleLevel\":\"12\",\"serverID\":3,"
                + "\"serverName\":\"s\",\"roleCreateTime\":\"1700000000\",\"roleLevelUpTime\":1700000100}");
        assertEquals("submitExtraData dataType=2, roleID=r1, roleName=n, roleLevel=12, serverID=3, serverName=s, "
                + "roleCreateTime=1700000000, roleLevelUpTime=1700000100", channel().get(channel().size() - 1));
    }

    @Test
    public void parseRulesForMissingFieldsAndBadJson() {
        start(1);
        // Missing fields take the defaults this line expects.
        CocosNative.submitExtraData("{}");
        assertTrue(channel().get(channel().size() - 1).startsWith(
                "submitExtraData dataType=1, roleID=test1212, roleName=火星人, roleLevel=99, serverID=6263, serverName=火星一区, roleCreateTime=1"));
        // An empty pay gives an empty product id and price 0, hence the two spaces before "0
        // unpaid" in the channel line.
        CocosNative.pay("{}");
        assertTrue(js().get(0).endsWith("\"productId\":\"\"})"));
        assertTrue(channel().get(channel().size() - 1).endsWith("  0 unpaid"));
        // None of the four malformed calls below may reach the channel or send JS: bad JSON, a
        // custom event with no name, or one whose event text is not JSON.
        int before = channel().size();
        CocosNative.pay("not json");
        CocosNative.submitExtraData("not json");
        CocosNative.customEvent("{\"event\":\"{}\"}");
        CocosNative.customEvent("{\"name\":\"lv\",\"event\":\"not json\"}");
        assertEquals(before, channel().size());
        assertEquals(1, js().size());
    }

    /**
     * The event text is parsed into SDKParams and printed as a map; with no event the params are
     * null.
     */
    @Test
    public void customEventHandsOnCodeAndParams() {
        start(1);
        CocosNative.customEvent("{\"name\":\"lv\",\"event\":\"{\\\"id\\\":3}\"}");
        CocosNative.customEvent("{\"name\":\"end\"}");
        assertEquals(List.of("event lv {id=3}", "event end null"), channel().subList(channel().size() - 2, channel().size()));
    }

    @Test
    public void exitWithPanelCallsJsAndWithoutShowsDialog() {
        start(1);
        // With true the exit goes to the game's JS; with false a native confirm dialog opens
        // instead.
        CocosNative.exitGame(true);
        assertEquals(List.of("window.exitGame()"), js());
        CocosNative.exitGame(false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出游戏吗？", shadowOf(dialog).getMessage());
        assertEquals("残忍退出", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        assertEquals("再玩一会", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        // The negative button only closes the dialog; idling the main looper lets the dismissal
        // take effect.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    /**
     * A duration of "0" must not vibrate; "200" vibrates for 200 ms.
     */
    @Test
    public void shockVibratesOnlyForPositiveMilliseconds() {
        start(1);
        CocosNative.shock("0");
        assertFalse(shadowOf((android.os.Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        CocosNative.shock("200");
        assertEquals(200, shadowOf((android.os.Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    /**
     * Before login every ad switch is off: showVideo answers false, shows do nothing, no JS is
     * sent and each flag reads false. The ad-control answer that login brings turns all six on.
     */
    @Test
    public void adsAreOffBeforeLoginAndOnAfter() {
        start(1);
        assertFalse(CocosNative.showVideo(""));
        CocosNative.showInters("");
        CocosNative.showBigNative();
        for (String flag : FLAGS) {
            assertEquals(flag, "{\"value\":false}", extension(flag, "[[]]"));
        }
        assertTrue(js().isEmpty());
        assertFalse(channel().toString().contains("showAd"));
        CocosNative.login("");
        for (String flag : FLAGS) {
            assertEquals(flag, "{\"value\":true}", extension(flag, "[[]]"));
        }
    }

    /**
     * Starts type 1 and logs in, which switches every ad on, then clears the logs so a test sees
     * only its own lines.
     */
    private void signedIn() {
        start(1);
        CocosNative.login("");
        ShadowLog.clear();
    }

    @Test
    public void bannerShowsAtPositionAndHides() {
        signedIn();
        CocosNative.showBanner(2);
        CocosNative.hideBanner();
        assertEquals(List.of("showAd banner 2", "hideBanner"), channel());
    }

    /**
     * Direct calls and extensionSupport calls must give the same channel lines.
     */
    @Test
    public void bigNativeShowsAndHides() {
        signedIn();
        CocosNative.showBigNative();
        CocosNative.hideBigNative();
        extension("showBigNative", "[[]]");
        extension("hideBigNative", "[[]]");
        assertEquals(List.of("showAd bigNative", "hideBigNative", "showAd bigNative", "hideBigNative"), channel());
    }

    /**
     * Each interstitial close comes back as window.interResult().
     */
    @Test
    public void intersClosesToJs() {
        signedIn();
        CocosNative.showInters("");
        extension("showInters", "[[]]");
        assertEquals(List.of("window.interResult()", "window.interResult()"), js());
    }

    /**
     * Sends close (1002) and 1001 results for every interstitial kind, plus a close with no kind,
     * and expects four JS calls in all.
     */
    @Test
    public void adResultRuleOnlyInterstitialClose() {
        signedIn();
        for (AdEvent.InstType type : AdEvent.InstType.values()) {
            MARSDK.getInstance().onAdResult(1002, new AdEvent(type));
            MARSDK.getInstance().onAdResult(1001, new AdEvent(type));
        }
        MARSDK.getInstance().onAdResult(1002, new AdEvent(null));
        assertEquals(4, js().size());
    }

    @Test
    public void splashShows() {
        signedIn();
        CocosNative.showSplash();
        assertEquals(List.of("showAd splash"), channel());
    }

    /**
     * The channel counts every video as watched, so both entries report videoSuc true.
     */
    @Test
    public void videoReportsWatched() {
        signedIn();
        assertTrue(CocosNative.showVideo(""));
        extension("showVideo", "[[]]");
        assertEquals(List.of("window.videoResult({\"videoSuc\":true})", "window.videoResult({\"videoSuc\":true})"), js());
    }

    /**
     * A hidden video is reported to JS as an interstitial close.
     */
    @Test
    public void hiddenVideoClosesToJs() {
        signedIn();
        extension("showHiddenVideo", "[[]]");
        assertEquals(List.of("window.interResult()"), js());
    }

    /**
     * Point texts are parsed as numbers, with "300" printing as 300.0; with only one coordinate
     * nothing is shown, yet extensionSupport still answers "".
     */
    @Test
    public void nativeLucencyShowsAtPointAndHides() {
        signedIn();
        assertEquals("", extension("showNativeLucency", "[[\"120.5\",\"300\"]]"));
        assertEquals("", extension("showNativeLucency", "[[\"120.5\"]]"));
        extension("hideNativeLucency", "[[]]");
        assertEquals(List.of("showAd nativeLucency 120.5,300.0", "hideNativeLucency"), channel());
    }

    /**
     * Each malformed request answers "": empty text, no method, an unknown method, params that are
     * not an array of arrays, params as an object, and text that is not JSON.
     */
    @Test
    public void extensionSupportErrorPathsReturnEmpty() {
        start(1);
        assertEquals("", CocosNative.extensionSupport(""));
        assertEquals("", CocosNative.extensionSupport("{\"params\":[[]]}"));
        assertEquals("", extension("noSuchMethod", "[[]]"));
        assertEquals("", extension("getVideoFlag", "[\"a\"]"));
        assertEquals("", extension("getVideoFlag", "{}"));
        assertEquals("", CocosNative.extensionSupport("not json"));
    }

    /**
     * mutualPush "1" picks GAME_CENTER and "2" picks GAME_SETTLE, no argument sends nothing,
     * tapMoment opens the moment, and ohayooService ends in the channel's
     * openProtectionServiceWindow with null params.
     */
    @Test
    public void channelExtrasReachChannel() {
        start(1);
        ShadowLog.clear();
        extension("moreGame", "[[]]");
        extension("mutualPush", "[[\"1\"]]");
        extension("mutualPush", "[[\"2\"]]");
        extension("mutualPush", "[[]]");
        extension("tapMoment", "[[]]");
        extension("ohayooService", "[[]]");
        assertEquals(List.of("gotoMoreGame", "mutualPush GAME_CENTER", "mutualPush GAME_SETTLE", "openMoment",
                "openProtectionServiceWindow null"), channel());
    }

    /**
     * Each entry must start MARProtocolActivity, and the built screen must show the matching
     * string inside its ScrollView.
     */
    @Test
    public void protocolScreensShowTheirText() {
        start(1);
        for (String method : new String[]{"openPrivacy", "showUserAgreement"}) {
            extension(method, "[[]]");
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(MARProtocolActivity.class.getName(), intent.getComponent().getClassName());
            MARProtocolActivity screen = Robolectric.buildActivity(MARProtocolActivity.class, intent).setup().get();
            ViewGroup content = screen.findViewById(android.R.id.content);
            TextView view = (TextView) ((ScrollView) content.getChildAt(0)).getChildAt(0);
            assertEquals(screen.getString(method.equals("openPrivacy") ? R.string.privacy_protocol : R.string.user_agreement),
                    view.getText().toString());
        }
    }
}
