/*
 * Passes each incoming broadcast, together with this receiver object, to a new SMSReceiverLegacy
 * instance loaded by reflection.
 */
package me.gall.totalpay.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class SMSReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
				DexClassLoader cl = TotalPayManager.getClassLoader();
			    // Falls back to a loader built from the context when TotalPayManager has none yet,
			    // without saving it there.
			    if (cl == null) {
			    	cl = Util.getDexClassLoader(context);
			    }
				Class<?> srcClass = cl.loadClass("me.gall.totalpay.android.SMSReceiverLegacy");			
				Constructor<?> con = srcClass.getConstructor();
				Object instance = con.newInstance();  
				Method method = srcClass.getDeclaredMethod("onReceive",Context.class, Intent.class,BroadcastReceiver.class);
				method.setAccessible(true);
				// The receiver itself is the third argument, so the delegate can call
				// BroadcastReceiver methods on the object handling this broadcast.
				method.invoke(instance,context, intent,this);
				
				return;
		} catch (Exception e) {

				e.printStackTrace();
		}
	}

}
