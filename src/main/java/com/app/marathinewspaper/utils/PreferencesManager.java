/*
 * Wraps one private SharedPreferences file named Newspaper with typed getters and setters. Each
 * setter commits synchronously on the calling thread. Each getter returns zero, false or an empty
 * value when the key is missing.
 */
package com.app.marathinewspaper.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class PreferencesManager {
    private String PREF_NAME = "Newspaper";
    private SharedPreferences myPref;

    public PreferencesManager(Context context) {
        myPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setLongValue(String key, long value) {
        // commit blocks until the value is written. Its success result is discarded here, unlike
        // in clear, which returns it.
        myPref.edit().putLong(key, value).commit();
    }

    public long getLongValue(String key) {
        return myPref.getLong(key, 0);
    }

    public void setIntValue(String key, int value) {
        myPref.edit().putInt(key, value).commit();
    }

    public int getIntValue(String key) {
        return myPref.getInt(key, 0);
    }

    public void setFloatValue(String key, float value) {
        myPref.edit().putFloat(key, value).commit();
    }

    public float getFloatValue(String key) {
        return myPref.getFloat(key, 0);
    }

    public void setStringValue(String key, String value) {
        myPref.edit().putString(key, value).commit();
    }

    public String getStringValue(String key) {
        return myPref.getString(key, "");
    }

    public void setBooleanValue(String key, boolean value) {
        myPref.edit().putBoolean(key, value).commit();
    }

    public Boolean getBooleanValue(String key) {
        return myPref.getBoolean(key, false);
    }

    public void setListValue(String key, ArrayList<String> value) {
        // Lists are stored as one comma-joined string, so an element that holds a comma comes back
        // split: ["a,b"] reads back as ["a", "b"].
        myPref.edit().putString(key, TextUtils.join(",", value)).commit();
    }

    public ArrayList<String> getListValue(String key) {
        ArrayList<String> value = new ArrayList<String>();
        // A missing key yields an empty list. The result is a fresh ArrayList the caller may
        // modify.
        String[] temp = TextUtils.split(myPref.getString(key, ""), ",");
        value.addAll(Arrays.asList(temp));
        return value;
    }

    public void remove(String key) {
        myPref.edit().remove(key).commit();
    }

    public boolean clear() {
        return myPref.edit().clear().commit();
    }
}
