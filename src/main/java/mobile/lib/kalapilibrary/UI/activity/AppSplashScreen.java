/*
 * Splash flow that loads the app config and then routes the user. The config is fetched from a URL
 * in string resources and stored on the application. A second fetch through the DB task runs when
 * a DB base URL is set. Callbacks run as a chain: onGetResult, then onGetAppConfigResult, then the
 * country dialog, then the language dialog, then openHomeScreen. Each dialog is skipped when its
 * flag is off or a choice is already stored. When offline, the internet error activity is started
 * instead and onInternetAvailable retries. The first home opening also posts a one-time welcome
 * notification.
 */
package mobile.lib.kalapilibrary.UI.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.github.pwittchen.prefser.library.rx2.Prefser;

import mobile.lib.kalapilibrary.ApplicationClass.MyApplication;
import mobile.lib.kalapilibrary.DataLoader.DBDataListProvider;
import mobile.lib.kalapilibrary.Interface.OnGetResult;
import mobile.lib.kalapilibrary.Model.AppConfig;
import mobile.lib.kalapilibrary.R;
import mobile.lib.kalapilibrary.Utility.ConstantValue;
import mobile.lib.kalapilibrary.Utility.NetworkUtil;
import mobile.lib.kalapilibrary.Utility.SelectCountryUtil;
import mobile.lib.kalapilibrary.Utility.SelectLanguageUtil;
import mobile.lib.kalapilibrary.WebServices.DBDataNetworkCallAsyncTask;
import mobile.lib.kalapilibrary.WebServices.NetworkCallAsyncTask;

public class AppSplashScreen extends BaseActivity {


    /**
     * For an AppConfig result, this stores the config. Only when dbBaseURL is non-null and
     * non-empty does it fetch config data through DBDataNetworkCallAsyncTask, handing the result
     * to onGetAppConfigResult; without one, the fetched config goes straight to onGetAppConfigResult.
     * Any other result is ignored.
     */
    OnGetResult onGetResult = new OnGetResult() {
        @Override
        public void success(Object object) {
            if (object instanceof AppConfig) {
                AppConfig appConfig = (AppConfig) object;
                getMyApplication().setAppConfig(appConfig);

                // Both branches end in onGetAppConfigResult, so later steps never depend on which
                // path was taken.
                if (getMyApplication().getAppConfig().getDbBaseURL() != null && !getMyApplication().getAppConfig().getDbBaseURL().equals("")) {
                    DBDataNetworkCallAsyncTask dbDataNetworkCallAsyncTask = new DBDataNetworkCallAsyncTask(AppSplashScreen.this, DBDataListProvider.function_getAppConfigData, onGetAppConfigResult);
                    dbDataNetworkCallAsyncTask.execute();
                } else
                    onGetAppConfigResult.success(appConfig);
            }
        }

        @Override
        public void fail() {
            Toast.makeText(AppSplashScreen.this, R.string.strUnableToConnect, Toast.LENGTH_SHORT).show();
            finish();
        }
    };

    /**
     * The config is stored again here, replacing the one saved by onGetResult, so later reads see
     * the DB-fetched version when there was one.
     */
    OnGetResult onGetAppConfigResult = new OnGetResult() {
        @Override
        public void success(Object object) {
            if (object instanceof AppConfig) {
                AppConfig appConfig = (AppConfig) object;
                getMyApplication().setAppConfig(appConfig);
                // Ads start only when AD_SDK is exactly "startapp". The null checks come first so
                // equals is never called on null.
                if (getMyApplication().getAppConfig() != null && getMyApplication().getAppConfig().getAD_SDK() != null && getMyApplication().getAppConfig().getAD_SDK().equals("startapp"))
                    getMyApplication().initStartAppAds(AppSplashScreen.this);
                // Key presence, not value, decides whether to ask. Country always comes before
                // language. With both flags on and only a country stored, the language dialog is
                // shown.
                if (getMyApplication().getAppConfig().isAskForCountrySelection() && !PreferenceManager.getDefaultSharedPreferences(AppSplashScreen.this).contains(ConstantValue.USER_SELECTED_COUNTRY)) {
                    askForCountrySelection();
                } else if (getMyApplication().getAppConfig().isAskForLanguageSelection() && !PreferenceManager.getDefaultSharedPreferences(AppSplashScreen.this).contains(ConstantValue.USER_SELECTED_LANG)) {
                    askForLanguageSelection();
                } else
                    openHomeScreen();
            }
        }

        @Override
        public void fail() {
            // Either fetch failing shows a toast and closes the splash screen, with no retry from
            // here.
            Toast.makeText(AppSplashScreen.this, R.string.strUnableToConnect, Toast.LENGTH_SHORT).show();
            finish();
        }
    };

    OnGetResult onCountrySelect = new OnGetResult() {
        @Override
        public void success(Object object) {
            // The same presence rule as above decides whether the language dialog follows the
            // country choice.
            if (getMyApplication().getAppConfig().isAskForLanguageSelection() && !PreferenceManager.getDefaultSharedPreferences(AppSplashScreen.this).contains(ConstantValue.USER_SELECTED_LANG)) {
                askForLanguageSelection();
            } else
                openHomeScreen();
        }

        @Override
        public void fail() {
            // A failed country pick reopens the dialog, so the flow cannot go on until a country
            // is chosen.
            askForCountrySelection();
        }
    };

    OnGetResult onLanguageSelect = new OnGetResult() {
        @Override
        public void success(Object object) {
            openHomeScreen();
        }

        @Override
        public void fail() {
            // A failed language pick reopens the dialog, so home is reached only after a language
            // is chosen.
            askForLanguageSelection();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getMyApplication().getViewConfig().getLayoutResForAppSplashScreen());

        // When offline, the config fetch is not attempted here. The error activity is started with
        // request code 420, and a retry happens through onInternetAvailable.
        if (NetworkUtil.isConnected(this))
            getAppConfigData();
        else {
            Intent intent = new Intent(this, getMyApplication().getViewConfig().getActivityOfInternetErrorActivity());
            startActivityForResult(intent, 420);
        }
    }

    private void getAppConfigData() {
        // The fetched config goes to onGetResult, which fetches the DB config data.
        new NetworkCallAsyncTask().executeCall(getString(R.string.strAppConfigDataURL), new AppConfig(), AppConfig.class, onGetResult);
    }

    /**
     * Trigger to show country selection dialog
     */
    private void askForCountrySelection() {
        new SelectCountryUtil(this).showSelectCountryDialog(onCountrySelect);
    }

    /**
     * Trigger to show language selection dialog
     */
    private void askForLanguageSelection() {
        new SelectLanguageUtil(this).showSelectLangaugeDialog(onLanguageSelect);
    }


    public void openHomeScreen() {
        // Finishing first keeps the splash screen off the back stack behind home.
        finish();
        startActivity(new Intent(this, getMyApplication().getViewConfig().getActivityOfHome()));
        Prefser prefser = new Prefser(this);
        // Only the presence of the key is checked, so the welcome notification is posted once, on
        // the first time home is opened.
        if (!prefser.contains(ConstantValue.KEY_OPEN_FIRST_TIME)) {
            prefser.put(ConstantValue.KEY_OPEN_FIRST_TIME, true);
            displayWelcomeNotification();
        }
    }

    @Override
    protected void onInternetAvailable() {
        super.onInternetAvailable();
        // Connectivity is checked again so that a callback arriving while still offline starts no
        // request.
        if (NetworkUtil.isConnected(this))
            getAppConfigData();
    }

    /**
     * Shows the welcome notification
     */
    public void displayWelcomeNotification() {
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Title and text come from string resources, with the app name formatted into the text.
        // Auto-cancel removes the notification when it is tapped.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setTicker(getString(R.string.strWelcomeNotificationTitle))
                .setColor(getResources().getColor(R.color.colorPrimary))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                        R.mipmap.ic_launcher))
                .setContentTitle(getString(R.string.strWelcomeNotificationTitle))
                .setContentText(String.format(getString(R.string.strWelcomeNotificationTicker), getString(R.string.app_name)))
                .setLights(Color.RED, 1, 1)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(String.format(getString(R.string.strWelcomeNotificationTicker), getString(R.string.app_name))))
                .setAutoCancel(true)
                .setSound(defaultSoundUri);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The shared counter is raised before notify, so this notification gets an id different
        // from earlier ones posted through the same counter and does not replace them.
        MyApplication.setNotification_ID(MyApplication.getNotification_ID() + 1);
        notificationManager.notify(MyApplication.getNotification_ID(), notificationBuilder.build());
    }
}
