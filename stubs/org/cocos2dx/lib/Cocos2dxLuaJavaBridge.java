/*
 * Stand-in for the cocos2d-x Lua bridge. There is no Lua engine here: what would reach a Lua
 * function is logged under this class's name instead.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	static final String TAG = "Cocos2dxLuaJavaBridge";

	public static void callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.i(TAG, "call Lua function " + luaFunctionId + " with " + value);
	}

	public static void releaseLuaFunction(int luaFunctionId) {
		Log.i(TAG, "release Lua function " + luaFunctionId);
	}
}
