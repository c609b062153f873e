// Stand-in for the Cocos2d-x engine's activity: no GL view and no GL thread, so runnables run at once.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
