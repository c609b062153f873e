/*
 * Shows the privacy protocol or the user agreement as scrollable text; the static helpers start
 * this activity from the caller and put the chosen string resource id in an extra.
 */
package com.torlavio.sdk.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torlavio.sdk.R;

/**
 * 隐私协议和用户协议界面
 */
public class MARProtocolActivity extends Activity {

    private static final String EXTRA_TEXT = "text";

    public static void showProtocol(Activity activity) {
        show(activity, R.string.privacy_protocol);
    }

    public static void showUserAgreement(Activity activity) {
        show(activity, R.string.user_agreement);
    }

    private static void show(Activity activity, int textId) {
        // Passes the resource id, not the text; onCreate resolves it.
        activity.startActivity(new Intent(activity, MARProtocolActivity.class).putExtra(EXTRA_TEXT, textId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // Without the extra, it falls back to the privacy protocol.
        text.setText(getIntent().getIntExtra(EXTRA_TEXT, R.string.privacy_protocol));
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
