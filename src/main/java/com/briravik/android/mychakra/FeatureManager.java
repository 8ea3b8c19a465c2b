/*
 * Asks StoreBilling for the "full" product and stores the full entitlement only when purchase
 * returns true.
 */
package com.briravik.android.mychakra;

import android.app.Activity;

import com.android.billing.StoreBilling;

public class FeatureManager {

    StoreBilling billing = new StoreBilling();

    public void purchaseFull(Activity activity) {
        if (billing.purchase(activity, "full")) {
            AppPreferences.setEntitlementFull(true);
        }
    }

}
