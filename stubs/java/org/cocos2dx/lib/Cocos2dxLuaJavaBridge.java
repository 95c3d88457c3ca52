/*
 * Stand-in for the Cocos2d-x engine's Lua bridge (the engine and the game's Lua scripts are not
 * rebuilt here). It logs each call, under the tag "Lua", as "name value": what the game's Lua
 * global would receive.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        Log.i("Lua", luaFunctionName + " " + value);
        return 0;
    }
}
