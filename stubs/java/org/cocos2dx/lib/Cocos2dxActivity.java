/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is a host program, not rebuilt here).
 * It is a plain Activity: getContext() gives the running one, and runOnGLThread runs the task on
 * the UI thread, where this stand-in has no GL thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    private static Cocos2dxActivity sContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
