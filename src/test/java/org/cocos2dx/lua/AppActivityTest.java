/*
 * Starting AppActivity leaves it in mainAct, a listener in MML and a class loader in
 * TotalPayManager, so the plugin is loaded by the end of onCreate.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import me.gall.totalpay.android.TotalPayManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	@Test
	public void startSetsTheBridgeParts() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		assertSame(activity, AppActivity.mainAct);
		assertNotNull(AppActivity.MML);
		assertNotNull(TotalPayManager.getClassLoader());
	}
}
