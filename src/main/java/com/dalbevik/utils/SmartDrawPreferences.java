/*
 * Wraps one private SharedPreferences file named "SmartDraw". Each save method opens an editor,
 * writes one key and commits. The load methods return the stored value or the caller's default
 * when the key is absent.
 */
package com.dalbevik.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class SmartDrawPreferences {
	public SharedPreferences prefs;
	private Context context;

	public SmartDrawPreferences(Context context) {
		this.context = context;
		this.prefs = this.context.getSharedPreferences("SmartDraw", Context.MODE_PRIVATE);
	}

	public final void saveFlag(String key) {
		SharedPreferences.Editor editor = prefs.edit();
		// saveFlag always stores true; it never writes false.
		editor.putBoolean(key, true);
		// commit writes synchronously on the calling thread and returns a success flag, which is
		// not checked here.
		editor.commit();
	}

	public final void saveInt(String key, int value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public final void saveString(String key, String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public final int loadInt(String key, int defaultValue) {
		return prefs.getInt(key, defaultValue);
	}

	public final String loadString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}
}
