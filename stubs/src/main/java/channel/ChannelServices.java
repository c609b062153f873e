// Stand-in for the channel's services that the SDK hands work to: sign-in, billing, the ad network,
// the SDK's servers (ad control, gift codes, delivered orders) and analytics. None of them can be
// reached here. It logs what it receives under the tag "Channel".
package channel;

import android.app.Activity;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelServices {

    private static final String TAG = "Channel";

    /** Billing answers unpaid; only a test's own call may set this. */
    public static boolean paid = false;

    public static void log(String what) {
        Log.d(TAG, what);
    }

    /** A channel login: nobody is signed in, so it answers null. */
    public static String[] login() {
        log("login");
        return null;
    }

    /** A visitor login: a guest whose user id and token are made on this device. */
    public static String[] visitorLogin() {
        log("visitorLogin");
        return new String[]{"guest-" + UUID.randomUUID(), UUID.randomUUID().toString()};
    }

    public static boolean pay(String orderId, String productId, int price) {
        log("pay " + orderId + " " + productId + " " + price + (paid ? " paid" : " unpaid"));
        return paid;
    }

    /** The ad-control server: every switch on and no free flag. */
    public static JSONObject adControl() {
        log("adControl");
        JSONObject answer = new JSONObject();
        try {
            answer.put("free", false);
            for (String name : new String[]{"bigNative", "inters", "video", "hiddenVideo", "nativeLucency", "customSwitch"}) {
                answer.put(name, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return answer;
    }

    /** The gift-code server knows no code, so each is refused. */
    public static boolean redeem(String code) {
        log("redeem " + code);
        return false;
    }

    /** Ads show nothing and close at once; a video counts as watched to the end. */
    public static boolean showAd(String what) {
        log("showAd " + what);
        return true;
    }

    public static void openProtectionServiceWindow(Activity activity, Map<String, String> params) {
        log("openProtectionServiceWindow " + params);
    }
}
