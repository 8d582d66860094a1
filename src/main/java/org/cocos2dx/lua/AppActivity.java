/*
 * Game activity that, on create, publishes itself and a new MmListener in static fields, then
 * starts Umeng game analytics and TotalPayManager; on destroy it shuts TotalPayManager down before
 * the superclass does.
 */
package org.cocos2dx.lua;

import android.os.Bundle;

import com.umeng.analytics.game.UMGameAgent;

import me.gall.totalpay.android.TotalPayManager;

import org.brironor.bridge.listener.MmListener;
import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
	public static AppActivity mainAct;
	public static MmListener MML;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainAct = this;
		MML = new MmListener();
		UMGameAgent.init(this);
		TotalPayManager.init(this);
	}

	@Override
	protected void onDestroy() {
		TotalPayManager.destroy();
		super.onDestroy();
	}
}
