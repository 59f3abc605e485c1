/*
 * Registers this device in the background. It reads the Firebase token and takes the base URL from
 * the MyApplication app config. It then posts the device id, the token, a form URL from string
 * resources and the package name through AppUserRegistration. The task returns that call's result,
 * but onPostExecute does nothing with it.
 */
package mobile.lib.kalapilibrary.WebServices;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.firebase.iid.FirebaseInstanceId;

import mobile.lib.kalapilibrary.ApplicationClass.MyApplication;
import mobile.lib.kalapilibrary.R;
import mobile.lib.kalapilibrary.Utility.DeviceUtil;

public class AppUserRegistrationCallAsyncTask extends AsyncTask<Object,Integer,Object> {

    Activity activity;

    public AppUserRegistrationCallAsyncTask(Activity _activity) {
        activity = _activity;
    }

    /**
     * Returns null when the application is not a MyApplication. doInBackground dereferences this
     * result, so the task needs the app class to be MyApplication.
     */
    public MyApplication getMyApplication() {
        if (activity.getApplication() instanceof MyApplication) {
            return (MyApplication) activity.getApplication();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object[] objects) {

        String fcmToken = FirebaseInstanceId.getInstance().getToken();
        AppUserRegistration appUserRegistration = new AppUserRegistration(getMyApplication().getAppConfig().getDbBaseURL());
        return appUserRegistration.userRegistration(DeviceUtil.getAndroidUID(activity), fcmToken, activity.getString(R.string.strUserFormUrl), activity.getPackageName());
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
    }
}
