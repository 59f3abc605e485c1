/*
 * On start it runs the parent's setup and then initializes Firebase, and it answers the library's
 * request for a view config with an AppViewConfig built on this application.
 */
package mobile.app.BhojpuriHotVideo;

import com.google.firebase.FirebaseApp;

import mobile.lib.kalapilibrary.ApplicationClass.MyApplication;
import mobile.lib.kalapilibrary.ApplicationClass.ViewConfig;

/**
 * The app's Application (named in the manifest): gives the library this app's view config.
 */
public class MyAppApplication extends MyApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
    }

    @Override
    protected ViewConfig createViewConfig() {
        return new AppViewConfig(this);
    }
}
