/*
 * Checks Util: how getDexClassLoader installs the totalpay plugin jar from the app's plugins
 * assets into the billing plugins directory and loads it, and how resource ids and views are found
 * by name.
 */
package me.gall.totalpay.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;

import org.cocos2dx.Main.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void pluginIsCopiedFromAssetsAndLoaded() throws Exception {
		// The jar is written under its asset name, totalpay-1.0.jar, and is the only file in the
		// directory.
		assertNotNull(Util.getDexClassLoader(context).loadClass("me.gall.totalpay.android.TotalPayManagerLegacy"));
		assertArrayEquals(new String[] {"totalpay-1.0.jar"}, new File(Util.getBillingPluginsDir(context)).list());
	}

	@Test
	public void newestPluginIsKeptAndOlderOnesDeleted() throws Exception {
		File dir = new File(Util.getBillingPluginsDir(context));
		// Only totalpay names ending in .jar compete. The newest, 2.0, stays, while 0.9 and the
		// asset's 1.0 are gone, and other.jar and the 3.0 zip are left alone.
		for (String name : new String[] {"totalpay-0.9.jar", "totalpay-2.0.jar", "other.jar", "totalpay-3.0.zip"}) {
			new File(dir, name).createNewFile();
		}
		assertNotNull(Util.getDexClassLoader(context));
		String[] left = dir.list();
		Arrays.sort(left);
		assertArrayEquals(new String[] {"other.jar", "totalpay-2.0.jar", "totalpay-3.0.zip"}, left);
	}

	@Test
	public void noPluginGivesNull() throws Exception {
		// An empty plugins asset folder leaves nothing to install, so the loader is null.
		AssetManager noPlugins = mock(AssetManager.class);
		when(noPlugins.list("plugins")).thenReturn(new String[0]);
		assertNull(Util.getDexClassLoader(new ContextWrapper(context) {
			@Override
			public AssetManager getAssets() {
				return noPlugins;
			}
		}));
	}

	@Test
	public void resourcesAreFoundByName() throws Exception {
		assertEquals(R.drawable.icon, Util.getDrawableIdentifier(context, "icon"));
		assertEquals(R.string.plugin_tips, Util.getStringIdentifier(context, "plugin_tips"));
		// inflateView takes a layout name, and findViewByName looks up a view inside it by its id
		// name.
		View login = Util.inflateView(context, "plugin_login");
		assertTrue(Util.findViewByName(context, login, "username") instanceof EditText);
	}

	@Test
	public void missingResourcesAreRefused() {
		// Missing names fail in different ways: a layout raises FileNotFoundException, while a
		// style or a view raises NullPointerException.
		assertThrows(FileNotFoundException.class, () -> Util.getLayoutIdentifier(context, "plugin_none"));
		assertThrows(NullPointerException.class, () -> Util.getStyleIdentifer(context, "NoStyle"));
		assertThrows(NullPointerException.class, () -> Util.getViewIdentifier(context, "no_view"));
	}
}
