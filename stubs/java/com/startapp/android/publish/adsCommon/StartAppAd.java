/* Stand-in for the StartApp SDK (not served here): a full-page ad that is never displayed; the listener hears adNotDisplayed later on the main thread. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd {
    private static boolean splashDisabled;

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
        splashDisabled = true;
    }

    public boolean showAd(final AdDisplayListener listener) {
        final Ad ad = new Ad();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.adNotDisplayed(ad);
            }
        });
        return false;
    }
}
