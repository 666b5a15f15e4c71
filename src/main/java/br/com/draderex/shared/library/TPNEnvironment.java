/*
 * Keeps one static TPNActivity, set from its onCreate, and forwards preferences and UI-thread work
 * to it; calling these before onCreate throws NullPointerException.
 */
package br.com.draderex.shared.library;

import android.content.Context;
import android.content.SharedPreferences;

/** The game's activity, as the plug-ins reach it. */
public final class TPNEnvironment {
	private static TPNActivity activity;

	public static void setActivity(TPNActivity thisActivity) {
		activity = thisActivity;
	}

	public static TPNActivity getActivity() {
		return activity;
	}

	public static SharedPreferences getPreferences() {
		// Activity.getPreferences names its file after the running activity's class, so these
		// values belong to that activity class alone.
		return activity.getPreferences(Context.MODE_PRIVATE);
	}

	public static void runOnUiThread(Runnable action) {
		activity.runOnUiThread(action);
	}
}
