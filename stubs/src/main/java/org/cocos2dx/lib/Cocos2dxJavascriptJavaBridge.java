// Stand-in for the Cocos2d-x JS bridge: there is no JS engine, so each script is logged under the
// tag "Cocos2dxJS" instead of being run.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String script) {
        Log.d("Cocos2dxJS", script);
    }
}
