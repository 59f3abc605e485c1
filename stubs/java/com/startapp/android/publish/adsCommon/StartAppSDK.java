/* Stand-in for the StartApp SDK (not served here): remembers the app id it was initialised with. */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public class StartAppSDK {
    private static String appId;

    public static void init(Activity activity, String id, boolean returnAds) {
        appId = id;
    }

    public static String getAppId() {
        return appId;
    }
}
