/*
 * Runs one DBDataListProvider request in the background, chosen by a string key, and reports the
 * result on the UI thread. A cancelable progress dialog opens in onPreExecute and closes in
 * onPostExecute on every path. A MyAppDataBean or AppConfig result goes to OnGetResult.success.
 * Anything else, including null, goes to fail.
 */
package mobile.lib.kalapilibrary.WebServices;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import mobile.lib.kalapilibrary.ApplicationClass.MyApplication;
import mobile.lib.kalapilibrary.DataLoader.DBDataListProvider;
import mobile.lib.kalapilibrary.Interface.OnGetResult;
import mobile.lib.kalapilibrary.Model.AppConfig;
import mobile.lib.kalapilibrary.Model.MyAppDataBean;
import mobile.lib.kalapilibrary.R;

public class DBDataNetworkCallAsyncTask extends AsyncTask<Object,Integer,Object> {

    Activity activity;
    ProgressDialog progressDialog;
    MyAppDataBean.AppDataBean appDataBean;
    String whichMethodToCall;
    OnGetResult onGetResult;

    /**
     * Use this constructor for the getDataList key, whose branch passes appDataBean to the
     * provider.
     */
    public DBDataNetworkCallAsyncTask(Activity _activity, MyAppDataBean.AppDataBean appDataBean, String _whichMethodToCall, OnGetResult _onGetResult) {
        activity = _activity;
        this.appDataBean = appDataBean;
        whichMethodToCall = _whichMethodToCall;
        onGetResult = _onGetResult;
    }

    /**
     * Leaves appDataBean null, which suits the keys whose branch does not read it: app config and
     * main data list.
     */
    public DBDataNetworkCallAsyncTask(Activity _activity, String _whichMethodToCall, OnGetResult _onGetResult) {
        activity = _activity;
        whichMethodToCall = _whichMethodToCall;
        onGetResult = _onGetResult;
    }

    public MyApplication getMyApplication() {
        if (activity.getApplication() instanceof MyApplication) {
            return (MyApplication) activity.getApplication();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

           // Because the dialog is cancelable, the back key closes only the dialog; the task keeps
           // running and still delivers its result.
           progressDialog = new ProgressDialog(activity);
                progressDialog.setCancelable(true);
                progressDialog.setMessage(activity.getString(R.string.strLoading));
                progressDialog.show();

    }

    @Override
    protected Object doInBackground(Object[] objects) {

        // The base URL is read from getAppConfig() before the key is checked, so even the
        // app-config key needs a non-null app config here.
        DBDataListProvider dbDataListProvider = new DBDataListProvider(getMyApplication().getAppConfig().getDbBaseURL());

        // A null key throws here. A key that matches no branch falls through to return null, which
        // onPostExecute reports as fail.
        if(whichMethodToCall.equals(DBDataListProvider.function_getDataList)){
            return dbDataListProvider.getDataList(appDataBean);
        }else if(whichMethodToCall.equals(DBDataListProvider.function_getAppConfigData)){
            return dbDataListProvider.getAppConfigData(activity.getPackageName());
        }else if(whichMethodToCall.equals(DBDataListProvider.function_getAppMainDataList)){
            return dbDataListProvider.getAppMainDataList(getMyApplication().getAppConfig().getAppMainDataTableName());
        }

        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
      try {


            // If success itself throws, the catch calls fail as well, so a listener can see both
            // calls for one request.
            if (o instanceof MyAppDataBean) {
                onGetResult.success(o);
            } else if (o instanceof AppConfig) {
                onGetResult.success(o);
            } else {
                onGetResult.fail();
            }


        }
        catch (Exception ex) {
            onGetResult.fail();
        }
        finally {
            // Runs on every path, so the dialog is closed whether the result was success or fail.
            // Once the activity is destroyed (e.g. rotated), its window and the dialog are gone
            // already, and dismiss throws.
            if(progressDialog != null && progressDialog.isShowing()){
                try {
                    progressDialog.dismiss();
                } catch (IllegalArgumentException e) {
                }
            }
        }
    }
}
