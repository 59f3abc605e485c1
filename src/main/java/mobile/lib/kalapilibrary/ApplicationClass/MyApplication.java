/*
 * Application subclass that holds the app-wide ViewConfig and AppConfig and hands ad calls on to
 * AdsUtil. onCreate stores itself as the shared instance and builds the ViewConfig through the
 * overridable createViewConfig. Ad calls go through getAds, which asks intializeAds for a new
 * AdsUtil on every call.
 */
package mobile.lib.kalapilibrary.ApplicationClass;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import mobile.lib.kalapilibrary.Interface.OnAd;
import mobile.lib.kalapilibrary.Model.AppConfig;
import mobile.lib.kalapilibrary.Utility.AdsUtil;

public class MyApplication extends Application {

    private static MyApplication instance = null;
    ViewConfig viewConfig;
    /**
     * A public static counter shared across the process and readable through the static getter and
     * setter.
     */
    public static int Notification_ID = 0;

    public static int getNotification_ID() {
        return Notification_ID;
    }

    public static void setNotification_ID(int notification_ID) {
        Notification_ID = notification_ID;
    }

    /**
     * Stays null until setAppConfig is called.
     */
    private AppConfig appConfig;

    protected MyApplication() {
    }

    /**
     * Before onCreate runs, this creates a plain object through the protected constructor;
     * onCreate later replaces it with the real application.
     */
    public static MyApplication getInstance() {
        if (instance == null) {
            instance = new MyApplication();
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getViewConfig returns null until this has run; getInstance returns this application.
        instance = this;
        viewConfig = createViewConfig();
    }


    public ViewConfig getViewConfig() {
        return viewConfig;
    }

    /**
     * Each call builds a new AdsUtil, so initStartAppAds and showFullPageAd each get one instance
     * for the null check and another for the call.
     */
    public AdsUtil getAds() {
        return intializeAds();
    }


    protected ViewConfig createViewConfig() {
        return new ViewConfig(this);
    }


    protected AdsUtil intializeAds() {
        return new AdsUtil(this);
    }


    public void initStartAppAds(Activity activity) {
        if (getAds() != null) {
            getAds().initStartAppAds(activity);
        }
    }


    public AppConfig getAppConfig() {
        return this.appConfig;
    }


    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
    }


    public void showFullPageAd(Context context, OnAd onAd) {
        if (getAds() != null) {
            getAds().showFullPageAd(context, onAd);
        }
    }
}
