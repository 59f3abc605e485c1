package mobile.lib.kalapilibrary.Utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * <h3>Library Details </h3>
 * <p>NetworkUtil is used to Checking the Internet Conectivity Either Wifi or Mobile Data</p>
 * <p>Catagory Of library : Helper</p>
 * <p>Description about Functionality : It is used to checking the Internet and connection</p>
 */

public class NetworkUtil {

    /**
     * <p>Return only if wifi connected</p>
     * @param context context of the activity
     * @return true/false return only when wifi has established the connection
     */
    public static boolean haveConnectedWifi(Context context)
    {
        // getActiveNetworkInfo returns null when there is no default network, which yields false.
        // The connecting state counts as connected. The caller needs ACCESS_NETWORK_STATE
        // permission.
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            if (ni.getType() == ConnectivityManager.TYPE_WIFI && ni.isConnectedOrConnecting()) {
                return true;
            }
        }
        return false;
    }

    /**
     * <p>Return True only when Mobile Data Comectivitiy established</p>
     * @param context Context of the Activity
     * @return true/false Return True only when Mobile Data Comectivitiy established
     */
    public static boolean haveConnectedMobile(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            if (ni.getType() == ConnectivityManager.TYPE_MOBILE && ni.isConnectedOrConnecting()) {
                return true;
            }
        }
        return false;
    }

    /**
     * <p>Returns true when a mobile data connection is active; the network generation is not checked</p>
     * @param context context of the activity
     * @return true/false
     */
    public static boolean haveConnected2GMobile(Context context)
    {
        // The check is identical to haveConnectedMobile, so both always return the same value.
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            if (ni.getType() == ConnectivityManager.TYPE_MOBILE && ni.isConnectedOrConnecting()) {
                return true;
            }
        }
        return false;
    }

    /**
     * <p>It is used to checking Common way or method used to checking the Internet connection</p>
     *
     * @param context context of the activity
     * @return true/false
     */
    public static boolean isConnected(Context context) {
        // True only when the active network is wifi or mobile and is connected or connecting.
        // Other network types, such as ethernet, give false.
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            if (ni.getType() == ConnectivityManager.TYPE_WIFI && ni.isConnectedOrConnecting())
                haveConnectedWifi = true;
            if (ni.getType() == ConnectivityManager.TYPE_MOBILE && ni.isConnectedOrConnecting())
                haveConnectedMobile = true;
        }

        if (!(haveConnectedWifi || haveConnectedMobile))
        {
            return false;
        }else
        {
            return true;
        }
    }
}
