/*
 * Keeps a single private SharedPreferences file named "settings" behind one lazily created
 * instance, with a get and put pair for each of strings, ints, longs and booleans. Each put opens
 * its own editor and calls commit(), so the value is written synchronously before the call
 * returns. Each get returns the supplied default when the key is absent.
 */
package com.cynono.teskoran.database;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

  private static AppPreferences sPref;

  public static AppPreferences getInstance(Context context) {
    // Later calls ignore their context argument and return the instance built with the first
    // caller's context.
    if (sPref == null) {
      sPref = new AppPreferences(context);
    }
    return sPref;
  }

  private SharedPreferences sharedPref;

  private AppPreferences(Context context) {
    sharedPref = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
  }

  public void putString(String key, String value) {
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.putString(key, value);
    editor.commit();
  }

  public String getString(String key, String defValue) {
    return this.sharedPref.getString(key, defValue);
  }

  public void putInt(String key, int value) {
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.putInt(key, value);
    editor.commit();
  }

  public int getInt(String key, int defValue) {
    return this.sharedPref.getInt(key, defValue);
  }

  public void putLong(String key, long value) {
    SharedPreferences.Editor editor = this.sharedPref.edit();
    editor.putLong(key, value);
    editor.commit();
  }

  public long getLong(String key, long defValue) {
    return this.sharedPref.getLong(key, defValue);
  }

  public void putBoolean(String key, boolean value) {
    SharedPreferences.Editor editor = this.sharedPref.edit();
    editor.putBoolean(key, value);
    editor.commit();
  }

  public boolean getBoolean(String key, boolean defValue) {
    return this.sharedPref.getBoolean(key, defValue);
  }
}
