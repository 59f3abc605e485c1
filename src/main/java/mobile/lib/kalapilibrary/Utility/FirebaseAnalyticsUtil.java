/*
 * Logs one analytics event named by key, carrying a single string parameter whose name is also key
 * and whose value is value.
 */
package mobile.lib.kalapilibrary.Utility;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyticsUtil {

    public static void sendDataToFirebaseAnalytics(Context mContext, String key, String value){
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);

        Bundle bundle = new Bundle();
        bundle.putString(key, value);

        mFirebaseAnalytics.logEvent(key, bundle);
    }
}
