/*
 * Asks the user for the given runtime permissions through the TedPermission library, using this
 * library's string resources for the rationale and denied messages. The outcome reaches the caller
 * only through the supplied PermissionListener.
 */
package mobile.lib.kalapilibrary.Utility;

import android.content.Context;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import mobile.lib.kalapilibrary.R;

public class UserPermission {

    public static void checkPermission(Context context, PermissionListener permissionListener, String... listOfPermission) {
        new TedPermission(context)
                .setPermissionListener(permissionListener)
                .setRationaleMessage(R.string.strPermissionInfoMsg)
                .setDeniedMessage(R.string.strPermissionDeniedMessage)
                .setPermissions(listOfPermission)
                .check();
    }
}
