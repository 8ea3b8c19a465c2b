/*
 * Stores three app-wide flags in one private preferences file reached through the app context:
 * repeat, background running and full entitlement. Each setter calls commit, which writes the
 * value before returning. Background running reads as true until set, and the other two read as
 * false.
 */
package com.briravik.android.mychakra;

import android.app.Activity;
import android.content.SharedPreferences;

public class AppPreferences {

    static void setRepeat(boolean repeat) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("repeat", repeat);
        editor.commit();
    }

    static boolean isRepeat() {
        return getPreferences().getBoolean("repeat", false);
    }

    static void setBackgroundRunning(boolean running) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("background_running", running);
        editor.commit();
    }

    static boolean isBackgroundRunning() {
        return getPreferences().getBoolean("background_running", true);
    }

    static void setEntitlementFull(boolean full) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("entitlement_full", full);
        editor.commit();
    }

    static boolean isEntitlementFull() {
        return getPreferences().getBoolean("entitlement_full", false);
    }

    /**
     * Looked up on every call rather than kept in a field, so it depends only on the app context
     * being available.
     */
    private static SharedPreferences getPreferences() {
        return App.getAppContext().getSharedPreferences("app_preferences", Activity.MODE_PRIVATE);
    }

}
