package com.galririx.saga.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Singleton holding the app's settings in SharedPreferences, so a setting survives a restart.
 */
public class LocalDataManager {

	private static LocalDataManager _instance = null;

	private SharedPreferences preferences;

	public static LocalDataManager getInstance() {
		if (_instance == null) {
			_instance = new LocalDataManager();
		}
		return _instance;
	}

	public void initialize(Context context) {
		preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	/**
	 * Gives back the stored value when it has the default's type, else the default.
	 */
	public Object readSetting(String key, Object defaultValue) {
		Object value = preferences.getAll().get(key);
		return defaultValue.getClass().isInstance(value) ? value : defaultValue;
	}

	public void writeSetting(String key, Object value) {
		SharedPreferences.Editor editor = preferences.edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else {
			editor.putString(key, String.valueOf(value));
		}
		editor.commit();
	}
}
