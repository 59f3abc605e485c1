/*
 * This app's splash activity; all of its behavior comes from AppSplashScreen.
 */
package mobile.app.BhojpuriHotVideo;

import mobile.lib.kalapilibrary.UI.activity.AppSplashScreen;

public class MyAppSplashScreen extends AppSplashScreen {
}
