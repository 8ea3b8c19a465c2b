// Stand-in for the app store's billing service, which can't be had here: every purchase answers unpaid.
package com.android.billing;

import android.app.Activity;

public class StoreBilling {

    public boolean purchase(Activity activity, String product) {
        return false;
    }

}
