/*
 * Stores and reads typed values in one private SharedPreferences file named by the preference
 * field, reopening it from the stored context on every call. A key that is absent returns a fixed
 * default: an empty string, 0 for int, 1000 for long and float, and false for boolean. Each put
 * and remove writes with commit, which is synchronous, but clear uses apply, which is
 * asynchronous. Callers share state only through that file, so any instance built on a context of
 * the same app sees the same keys.
 */
package com.app.projectpractice.Util;

import android.content.Context;
import android.content.SharedPreferences;

public class GlobalValues {
    String preference = "MDirectory";
    Context context;

    public GlobalValues(Context context) {
        this.context = context;
    }

    public String getString(String key) {
        SharedPreferences sharedPref = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
        return sharedPref.getString(key, "");
    }

    public int getInt(String key) {
        SharedPreferences sharedPref = context.getSharedPreferences(preference,Context.MODE_PRIVATE);
        return sharedPref.getInt(key,0);
    }

    public long getLong(String key) {
        SharedPreferences sharedPref = context.getSharedPreferences(preference,Context.MODE_PRIVATE);
        // A missing long key returns 1000, not 0, so callers cannot tell an absent key from a
        // stored 1000 without calling has.
        return sharedPref.getLong(key,1000);
    }

    public float getFloat(String key) {
        SharedPreferences sharedPref = context.getSharedPreferences(preference,Context.MODE_PRIVATE);
        return sharedPref.getFloat(key,1000);
    }

    public boolean getBoolean(String key) {
        SharedPreferences sharedPref = context.getSharedPreferences(preference,Context.MODE_PRIVATE);
        return sharedPref.getBoolean(key,false);
    }

    public void put(String name, String value) {
        SharedPreferences sharedPref = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putString(name, value);
        // commit blocks until the write finishes and returns whether it succeeded, and that result
        // is dropped here.
        edit.commit();
    }

    public void put(String name, float value) {
        SharedPreferences sharedPref = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putFloat(name, value);
        edit.commit();
    }

    /**
     * A primitive long argument resolves to the float overload by widening, so only a boxed Long
     * reaches this method, and a null Long fails when it is unboxed for putLong.
     */
    public void put(String name, Long value) {
        SharedPreferences sharedPref = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putLong(name, value);
        edit.commit();
    }

    public void put(String name, boolean value) {
        SharedPreferences sharedPref = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putBoolean(name, value);
        edit.commit();
    }

    public void put(String name, int value) {
        SharedPreferences sharedPref = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putInt(name, value);
        edit.commit();
    }

    public boolean remove(String name) {
        SharedPreferences sharedPref = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPref.edit();
        // has opens the preferences separately, and when the key is absent nothing is committed
        // and the method returns false.
        if (has(name)) {
            edit.remove(name);
            edit.commit();
            return true;
        }
        return false;
    }

    public void clear() {
        SharedPreferences sharedPref = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.clear();
        // apply queues the write in the background, so a read made right after clear still sees
        // the cleared state in memory.
        edit.apply();
    }

    public boolean has(String name) {
        SharedPreferences sharedPref = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
        if (sharedPref.contains(name)) {
            return true;
        }

        return false;
    }

}
