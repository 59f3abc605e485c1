/*
 * Reads Settings.Secure.ANDROID_ID through the context's content resolver in one static lookup and
 * keeps no state.
 */
package mobile.lib.kalapilibrary.Utility;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtil {

    /**
     * The device's ANDROID_ID, which identifies it to the registration service.
     */
    public static String getAndroidUID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
