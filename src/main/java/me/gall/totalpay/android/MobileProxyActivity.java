/*
 * Forwards activity lifecycle and back-key events to a MobileProxyActivityLegacy object loaded by
 * reflection through the class loader held by TotalPayManager, so that loader must be set first.
 * onCreate builds the delegate with its Activity constructor. The other callbacks build one with
 * the Context constructor, and only if srcClass is still null. A static field exposes the running
 * activity between onCreate and onDestroy. Reflection failures are printed and otherwise ignored.
 */
package me.gall.totalpay.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MobileProxyActivity extends Activity{
    Class srcClass;
    Object instance;
    
    static Activity activity = null;
    
    protected void onCreate(Bundle savedInstanceState){
        Log.d("MobileProxyActivity", "MobileProxyActivity onCreate!!");
        super.onCreate(savedInstanceState);
    	
    	// Set before the delegate's onCreate runs, so getInstance already returns this activity
    	// during that call.
    	activity = this;
    	
        // 调用Legacy类的同名方法
    	
    	try
		{
			// If TotalPayManager has no loader yet this throws NullPointerException, which reaches
			// the last catch and is dropped without a trace.
			srcClass = TotalPayManager.getClassLoader()
					.loadClass("me.gall.totalpay.android.MobileProxyActivityLegacy");
			Constructor<?> con = srcClass.getConstructor(Activity.class);
			instance = con.newInstance(this);
			
			Method method = srcClass.getDeclaredMethod("onCreate",Bundle.class);
			method.setAccessible(true);
			method.invoke(instance,savedInstanceState);
			
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		catch (InvocationTargetException e)
		{
			e.printStackTrace();
		}
		catch (NoSuchMethodException e)
		{
			e.printStackTrace();
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
		}
    	
    }
    
protected static Activity getInstance() {
	return activity;
}
		
protected void onDestroy()
{
	// Cleared first so getInstance returns null once destruction starts.
	activity = null;
	super.onDestroy();
	try
	{
		if (srcClass == null)
		{
			srcClass = TotalPayManager.getClassLoader()
					.loadClass("me.gall.totalpay.android.MobileProxyActivityLegacy");
			Constructor<?> con = srcClass.getConstructor(Context.class);
			instance = con.newInstance(this);
		}
		Method method = srcClass.getDeclaredMethod("onDestroy");
		method.setAccessible(true);
		method.invoke(instance);
	}
	catch (Exception e)
	{
		e.printStackTrace();
	}
}

protected void onResume()
{
	super.onResume();
	try
	{
		if (srcClass == null)
		{
			srcClass = TotalPayManager.getClassLoader()
					.loadClass("me.gall.totalpay.android.MobileProxyActivityLegacy");
			Constructor<?> con = srcClass.getConstructor(Context.class);
			instance = con.newInstance(this);
		}
		Method method = srcClass.getDeclaredMethod("onResume");
		method.setAccessible(true);
		method.invoke(instance);
	}
	catch (Exception e)
	{
		e.printStackTrace();
	}
}

public boolean onKeyUp(int keyCode, KeyEvent event)
{
	boolean reval = true;

	// Back is always reported as handled: true is returned whether or not the delegate call
	// succeeds, and the delegate's return value is ignored. Other keys get the default handling.
	if (keyCode == KeyEvent.KEYCODE_BACK)
	{
		try
		{
			if (srcClass == null)
			{
				srcClass = TotalPayManager.getClassLoader()
						.loadClass("me.gall.totalpay.android.MobileProxyActivityLegacy");
				Constructor<?> con = srcClass.getConstructor(Context.class);
				instance = con.newInstance(this);
			}
			Method method = srcClass.getDeclaredMethod("onKeyUp", int.class, KeyEvent.class);
			method.setAccessible(true);
			method.invoke(instance, keyCode, event);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	else
	{
		reval = super.onKeyUp(keyCode, event);
	}

	return reval;
}
}
