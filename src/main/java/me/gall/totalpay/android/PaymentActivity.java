/*
 * Proxies a payment screen by passing each lifecycle, result, new-intent and back-press callback
 * by reflection to a PaymentActivityLegacy object. That object is loaded through the class loader
 * from TotalPayManager. The delegate is built in onCreate with this activity as its Context and
 * kept in instance. Later callbacks build one only when srcClass is still null. A static field
 * holds the live activity from onCreate to onDestroy. Two static helpers copy plugin files bundled
 * under the plugins asset folder into a private plugins directory.
 */
package me.gall.totalpay.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PaymentActivity extends Activity {
    Class srcClass;
    Object instance;
    
    static Activity activity = null;
    
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        
        
        // Assigned before delegating, so getInstance already returns this activity while the
        // delegate's onCreate runs.
        activity = this;
        
        
        
    	
        // 调用Legacy类的同名方法
    	try
		{
			// A null loader from TotalPayManager throws NullPointerException here; the final catch
			// drops it without logging.
			srcClass = TotalPayManager.getClassLoader()
					.loadClass("me.gall.totalpay.android.PaymentActivityLegacy");
			Constructor<?> con = srcClass.getConstructor(Context.class);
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
    
    protected void onDestroy() {
    	// Cleared before super.onDestroy, so getInstance stops returning an activity that is being
    	// torn down.
    	activity = null;
    	super.onDestroy();
    	try {
			// This branch runs only if onCreate failed before assigning srcClass, and it builds a
			// delegate just for this call. If srcClass was set but construction failed, instance
			// stays null and invoke throws NullPointerException, which is caught below.
			if (srcClass == null) {
				srcClass = TotalPayManager.getClassLoader()
						.loadClass("me.gall.totalpay.android.PaymentActivityLegacy");
				Constructor<?> con = srcClass.getConstructor(Context.class);
				instance = con.newInstance(this);
			}
			Method method = srcClass.getDeclaredMethod("onDestroy");
			method.setAccessible(true);
			method.invoke(instance);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    protected void onResume()
	{
    	 super.onResume();
    	try {
			if (srcClass == null) {
				srcClass = TotalPayManager.getClassLoader()
						.loadClass("me.gall.totalpay.android.PaymentActivityLegacy");
				Constructor<?> con = srcClass.getConstructor(Context.class);
				instance = con.newInstance(this);
			}
			Method method = srcClass.getDeclaredMethod("onResume");
			method.setAccessible(true);
			method.invoke(instance);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		try {
			if (srcClass == null) {
				srcClass = TotalPayManager.getClassLoader()
						.loadClass("me.gall.totalpay.android.PaymentActivityLegacy");
				Constructor<?> con = srcClass.getConstructor(Context.class);
				instance = con.newInstance(this);
			}
			// The new intent goes to the delegate's onResume overload that takes an Intent.
			Method method = srcClass.getDeclaredMethod("onResume", Intent.class);
			method.setAccessible(true);
			method.invoke(instance,intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
       super.onActivityResult(requestCode, resultCode, data);
       try {
       		if (srcClass == null) {
	       		srcClass = TotalPayManager.getClassLoader()
	       				.loadClass("me.gall.totalpay.android.PaymentActivityLegacy");
	       		Constructor<?> con = srcClass.getConstructor(Context.class);
	       		instance = con.newInstance(this);       		
	       }

	       // All three arguments are passed through unchanged, including a null data Intent.
	       Method method = srcClass.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
	       method.setAccessible(true);
	       method.invoke(instance, requestCode, resultCode, data);
	   } catch (Exception e) {
			e.printStackTrace();
	   }
    }
	
   public void onBackPressed() {
	   // super.onBackPressed is not called, so the default back action of finishing the activity
	   // does not run here; only the delegate reacts to the key.
	   try {
			if (srcClass == null) {
				srcClass = TotalPayManager.getClassLoader()
						.loadClass("me.gall.totalpay.android.PaymentActivityLegacy");
				Constructor<?> con = srcClass.getConstructor(Context.class);
				instance = con.newInstance(this);
			}
			Method method = srcClass.getDeclaredMethod("onBackPressed");
			method.setAccessible(true);
			method.invoke(instance);
		} catch (Exception e) {
			e.printStackTrace();
		} 
   }
   
   @Override
    public void onPause(){
    	super.onPause();
    	try {
			if (srcClass == null) {
				srcClass = TotalPayManager.getClassLoader()
						.loadClass("me.gall.totalpay.android.PaymentActivityLegacy");
				Constructor<?> con = srcClass.getConstructor(Context.class);
				instance = con.newInstance(this);
			}
			Method method = srcClass.getDeclaredMethod("onPause");
			method.setAccessible(true);
			method.invoke(instance);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    // Copies bundled plugin files from assets into the plugins directory unless already present
    public static void copyExistBillingPlugins(Context context) {
        try {
            // Each name listed under assets/plugins is copied only when no file of that name
            // exists in the plugins directory, so an existing file is kept even if the bundled one
            // differs. An IOException ends the loop and leaves later entries uncopied.
            String[] list = context.getAssets().list("plugins");
            for(String apk : list){
                File file = new File(getBillingPluginsDir(context)+File.separator+apk);
                if(!file.exists()){
                    FileOutputStream fos = new FileOutputStream(file);
                    InputStream open = context.getAssets().open("plugins/"+apk);
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    // read returns -1 at end of stream, which ends the loop; each pass writes only
                    // the len bytes just read, at most 1024.
                    while((len = open.read(buffer))>0){
                        fos.write(buffer,0,len);
                    }
                    open.close();
                    fos.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getBillingPluginsDir(Context context){
        // Context.getDir gives an app-private directory for the name plugins;
        // copyExistBillingPlugins prefixes this absolute path to each asset name.
        File file = context.getDir("plugins", Context.MODE_PRIVATE);
        if(!file.exists()){
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }
}
