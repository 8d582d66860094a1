/*
 * Copies bundled billing plugin jars from the app's assets into a private plugins directory, then
 * loads the highest-sorting totalpay jar through a DexClassLoader. It also offers helpers that
 * turn resource names into ids. getDexClassLoader always runs the copy step before scanning the
 * directory, so newly bundled assets are there before a jar is chosen. getCarrierName calls into
 * TotalPayManager's class loader by reflection. The resource helpers all go through getIdentifier,
 * which treats an id of 0 as missing.
 */
package me.gall.totalpay.android;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Util {
	static String TAG = "UtilExt";
	
	/**
	 * Returns the absolute path of the app-private plugins directory, creating it if it does not
	 * exist; callers append File.separator and a file name to it.
	 */
	public static String getBillingPluginsDir(Context context) {
		File file = context.getDir("plugins", Context.MODE_PRIVATE);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file.getAbsolutePath();
	}

	/**
	 * Files already present in the directory are skipped, so an existing copy is never
	 * overwritten. Any IOException ends the whole loop and is only printed.
	 */
	public static void copyExistBillingPlugins(Context context) {
		
		try {
			String [] files = context.getAssets().list("plugins");
			File file;
			FileOutputStream fos ;
			InputStream is ;
			for(String f : files) {
				file = new File(getBillingPluginsDir(context) + File.separator + f);
				if (!file.exists()) {
					fos	= new FileOutputStream(file);
					is = context.getAssets().open("plugins/" + f);
					byte[] buffer = new byte[1024];

					while (true) {
						int len = is.read(buffer);
						// read returns -1 at end of stream, which ends the copy; each chunk holds
						// at most 1024 bytes.
						if (len > 0) {
							fos.write(buffer, 0, len);
						} else {
							break;
						}
					}
					is.close();
					fos.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when no matching jar exists. It also deletes every older matching jar, so it
	 * should only be called once the plugin is actually wanted.
	 */
	public static DexClassLoader getDexClassLoader(Context context) {
		Util.copyExistBillingPlugins(context);
		final File tmpDir = new File(getBillingPluginsDir(context));

		String[] fileNames = tmpDir.list();
		List<String> dexs = new ArrayList<String>();
		for (String dex: fileNames) {
			// Only names starting with totalpay and ending with .jar count; any other file in the
			// directory is left alone.
			if (dex.endsWith(".jar") && dex.startsWith("totalpay")) {
				dexs.add(dex);
				Log.d(TAG, "Find a plugin:" + dex);
			}
		}
		
		Collections.sort(dexs);
		
		// Names sort by version, so the last one is the newest
		final String dex = dexs.isEmpty() ? "" : dexs.get(dexs.size() - 1);
		Log.d(TAG, "Use newest plugin:" + dex);
		if (! dex.equals("")) {
			// Deletes every jar before the last index; the result of delete is not checked.
			for(int i = 0;i < dexs.size()-1;i++) {
				Log.d(TAG, "Delete old plugin:" + dexs.get(i));
				new File(getBillingPluginsDir(context)+File.separator+dexs.get(i)).delete();
			}
			
			final File dexFile = new File(getBillingPluginsDir(context) + File.separator + dex);
			if (! dexFile.exists()) {
				Log.e("tw", "optimizedDexOutputPath not exists");
				return null;
			}
			// The plugins directory also serves as the optimized-dex output path. No native
			// library path is given. The app's loader is the parent, so classes the app already
			// has resolve there first.
			return new DexClassLoader(dexFile.getAbsolutePath(), 
					getBillingPluginsDir(context), null,
					context.getClassLoader());
		} else {
			Log.e("tw", "totalpay plugin not exists");
			return null;
		}
	}

	/**
	 * Looks up UtilLegacy through TotalPayManager's loader and invokes its no-argument
	 * getCarrierName, passing the Class object as the receiver. Any failure is printed and yields
	 * the fixed label 未知.
	 */
	public static String getCarrierName() {
		try {
			Class srcClass = TotalPayManager.getClassLoader().loadClass("me.gall.totalpay.android.UtilLegacy");
			Method method = srcClass.getDeclaredMethod("getCarrierName");
			return (String) method.invoke(srcClass);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "未知";
	}

	/**
	 * Resources.getIdentifier returns 0 when no resource matches in this package, and that case
	 * becomes a FileNotFoundException naming res/<type>/.
	 */
	public static final int getIdentifier(Context context, String name, String type) throws FileNotFoundException {
		final int id = context.getResources().getIdentifier(name, type, context.getPackageName());
		if (id == 0) {
			throw new FileNotFoundException(name + " is not found in res/" + type + "/.");
		}
		return id;
	}

	/**
	 * A missing style surfaces as a NullPointerException carrying the name, not as the declared
	 * FileNotFoundException.
	 */
	public static final int getStyleIdentifer(Context context, String name) throws FileNotFoundException {
		try {
			return getIdentifier(context, name, "style");
		} catch (FileNotFoundException e) {
			throw new NullPointerException(name + " is not found.");
		}
	}

	/**
	 * Layout, drawable and string lookups pass FileNotFoundException through unchanged.
	 */
	public static final int getLayoutIdentifier(Context context, String name) throws FileNotFoundException {
		return getIdentifier(context, name, "layout");
	}

	public static final int getDrawableIdentifier(Context context, String name) throws FileNotFoundException {
		return getIdentifier(context, name, "drawable");
	}
	
	public static final int getStringIdentifier(Context context, String name) throws FileNotFoundException {
		return getIdentifier(context, name, "string");
	}
	
	public static final int getViewIdentifier(Context context, String name) throws NullPointerException {
		try {
			return getIdentifier(context, name, "id");
		} catch (FileNotFoundException e) {
			throw new NullPointerException(name + " is not found.");
		}
	}

	/**
	 * An unknown name throws before the search; a known id that is absent under root yields null
	 * from findViewById.
	 */
	public static final View findViewByName(Context context, View root, String name) {
		return root.findViewById(getViewIdentifier(context, name));
	}

	/**
	 * The null parent means the inflated root's layout params are not applied.
	 */
	public static final View inflateView(Context context, String layoutName) throws FileNotFoundException {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		return inflater.inflate(getLayoutIdentifier(context, layoutName), null);
	}
	
}
