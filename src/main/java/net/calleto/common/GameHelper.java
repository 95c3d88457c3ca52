/*
 * Holds static references to the main and game activities, set through the setters, and forwards
 * calls to Lua globals through the Cocos2d-x bridge.
 */
package net.calleto.common;

import android.app.Activity;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;

/**
 * Keeps the main and the game activity, and calls the game's Lua globals.
 */
public class GameHelper {

    private static Activity sMainActivity;
    private static Cocos2dxActivity sGameActivity;

    public static void setMainActivity(Activity activity) {
        sMainActivity = activity;
    }

    public static void setGameActivity(Cocos2dxActivity activity) {
        sGameActivity = activity;
    }

    /**
     * Calls the Lua global on the engine's GL thread with the args as one JSON array string.
     */
    public static void callLuaFunc(final String name, ArrayList<String> args) {
        // Example: args ["3","a"] become the single string ["3","a"], so the Lua function gets one
        // string, not separate arguments.
        final String value = new JSONArray(args).toString();
        // setGameActivity must have been called first, or sGameActivity is null here. The Lua call
        // is queued for the GL thread, so it runs after this method returns.
        sGameActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(name, value);
            }
        });
    }
}
