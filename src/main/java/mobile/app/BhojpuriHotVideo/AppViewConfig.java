/*
 * Gives the shared ViewConfig this app's splash activity, passing the context straight to the
 * parent.
 */
package mobile.app.BhojpuriHotVideo;

import android.content.Context;

import mobile.lib.kalapilibrary.ApplicationClass.ViewConfig;

public class AppViewConfig extends ViewConfig {
    public AppViewConfig(Context context) {
        super(context);
    }
    @Override
    public Class getActivityOfSplash() {
        return MyAppSplashScreen.class;
    }
}
