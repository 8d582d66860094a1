/*
 * Hands each received broadcast to a fresh NetworkStateChangeReceiverLegacy instance, loaded by
 * reflection and built with its no-argument constructor.
 */
package me.gall.totalpay.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class NetworkStateChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		try {
			DexClassLoader cl = TotalPayManager.getClassLoader();
			// The receiver can fire before TotalPayManager has set the shared loader, so one is
			// built from the context instead; it is not stored back into TotalPayManager.
			if (cl == null) {
				cl = Util.getDexClassLoader(context);
			}

			Class<?> srcClass = cl
					.loadClass("me.gall.totalpay.android.NetworkStateChangeReceiverLegacy");
			Constructor<?> con = srcClass.getConstructor();
			Object instance = con.newInstance();
			Method method = srcClass.getDeclaredMethod("onReceive",
					Context.class, Intent.class);
			method.setAccessible(true);
			method.invoke(instance, context, intent);

			return;
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

}
