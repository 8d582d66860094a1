/*
 * run prepares the phone and the activity, then passes each line to call, which picks a public
 * static method by name and argument count and converts the words to its parameter types.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The engine's and Lua's part of a run: starts AppActivity under Robolectric, then makes the calls
 * of the file named by -Dcalls, one a line ("class method arguments..."), as Lua's bridge does.
 * Run with: mvn -q test -Dtest=LuaHost -Dcalls=examples/calls.txt [-Dimei=...]
 */
@RunWith(RobolectricTestRunner.class)
public class LuaHost {

	@Test
	public void run() throws Exception {
		// Routes Robolectric's log to standard output, so Lua calls and plugin lines print among
		// the results.
		ShadowLog.stream = System.out;
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		String imei = System.getProperty("imei");
		if (imei != null) {
			shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId(imei);
		}
		Robolectric.buildActivity(AppActivity.class).setup();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			String[] words = line.trim().split("\\s+");
			if (words.length < 2) {
				continue;
			}
			// A failing line prints its exception, and the run goes on.
			try {
				System.out.println(line + " -> " + call(words));
			} catch (Exception e) {
				System.out.println(line + " -> " + e);
			}
			// The looper is idled after every line, so work the call posted is logged before the
			// next line runs.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static Object call(String[] words) throws Exception {
		// Slashes become dots, and a bare class name is looked up in org.brironor.bridge, so
		// "PayChannel payMechant 3001 gem gems m2 8" calls PayChannel.payMechant(3001, "gem",
		// "gems", "m2", 8).
		String name = words[0].replace('/', '.');
		Class<?> target = Class.forName(name.contains(".") ? name : "org.brironor.bridge." + name);
		for (Method method : target.getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			// The first public static method with this name and argument count wins; arguments
			// cannot contain spaces.
			if (method.getName().equals(words[1]) && Modifier.isStatic(method.getModifiers())
					&& types.length == words.length - 2) {
				Object[] args = new Object[types.length];
				for (int i = 0; i < types.length; i++) {
					String word = words[i + 2];
					// Only int and double parameters are converted; every other parameter gets the
					// word as a String.
					args[i] = types[i] == int.class ? Integer.valueOf(word)
							: types[i] == double.class ? (Object) Double.valueOf(word) : word;
				}
				return method.invoke(null, args);
			}
		}
		throw new NoSuchMethodException(words[0] + "." + words[1] + " with " + (words.length - 2) + " arguments");
	}
}
