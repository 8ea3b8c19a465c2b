/*
 * Keeps the one Application object in a static field set in onCreate, so static getters can hand
 * out the context, version name and single FeatureManager; before onCreate, getVersionName and
 * getFeatureManager would throw on the null instance.
 */
package com.briravik.android.mychakra;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

public class App extends Application {

    private static App instance;
    private FeatureManager featureManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        featureManager = new FeatureManager();
    }

    public static Context getAppContext() {
        return instance;
    }

    public static String getVersionName() {
        try {
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown own package name yields an empty version string.
            return "";
        }
    }

    public static FeatureManager getFeatureManager() {
        return instance.featureManager;
    }

}
