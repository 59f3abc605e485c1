/*
 * Robolectric tests of the ad helpers on the home screen, run against a ReplacementServer that is
 * started once for the class. The first test follows CustomAds through its first ad and click
 * target, its rotation to another ad, a restarted rotation, the rotation ending with its screen,
 * and an update dialog when the served ads name a newer version. The second checks that the banner
 * and native ad views are hidden when their loads fail or no network is active. The third checks
 * that the interstitial helpers always call back, so the caller can go on.
 */
package mobile.app.BhojpuriHotVideo;

import static java.nio.charset.StandardCharsets.UTF_8;
import static mobile.app.BhojpuriHotVideo.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.*;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.*;
import java.time.Duration;

import mobile.lib.kalapilibrary.Interface.IOnInterstitalAdAction;
import mobile.lib.kalapilibrary.R;
import mobile.lib.kalapilibrary.UI.activity.ScrollableTabLayoutActivity;
import mobile.lib.kalapilibrary.Utility.*;
import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class AdsCallsTest {

    @BeforeClass
    public static void startServer() {
        // Started once before all tests, and every test's data comes from it.
        ReplacementServer.start();
    }

    @Test
    public void customAdsRotateOpenTheirAppAndFeedTheUpdateCheck() throws Exception {
        ScrollableTabLayoutActivity home = launchHome();
        View banner = home.findViewById(R.id.llAdView);
        ImageView image = home.findViewById(R.id.ivAds);
        CustomAds.getInstance().showCustomAds(home);
        // Passes once the banner is visible and shows a bitmap, meaning the ad image has loaded.
        idleUntil("the first ad", () -> banner.getVisibility() == View.VISIBLE && image.getDrawable() instanceof BitmapDrawable);
        assertFalse("this app's entry has our version: no update offer", ShadowDialog.getLatestDialog().isShowing());
        banner.performClick();
        Intent launch = shadowOf(app()).getNextStartedActivity(); // this app is installed: its launcher opens
        // The click starts this app's splash screen class and carries this package name as the
        // source extra.
        assertEquals(MyAppSplashScreen.class.getName(), launch.getComponent().getClassName());
        assertEquals(home.getPackageName(), launch.getStringExtra(CustomAds.FROM_APP_PKG_NAME));

        // Kept to compare by identity: the test detects rotation when the drawable's bitmap object
        // changes.
        Bitmap first = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Advancing the clock 30 s brings the rotation's next turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        idleUntil("the next ad", () -> ((BitmapDrawable) image.getDrawable()).getBitmap() != first);
        banner.performClick();
        // The second ad is for another package, so its click opens the share base link with that
        // package name appended.
        assertEquals(home.getString(R.string.strShareAppBaseLink) + "com.example.other", shadowOf(app()).getNextStartedActivity().getDataString());

        // This leaves the clock 10 s into the current interval, so the restart below must reset
        // the timer rather than keep this offset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        CustomAds.getInstance().showCustomAds(home); // a second call: its rotation replaces the running one
        // The first ad shows again, so the old rotation was replaced rather than joined.
        idleUntil("the first ad again", () -> ((BitmapDrawable) image.getDrawable()).getBitmap() == first);
        // The old rotation, at t=30 s on the second ad and t=40 s at the restart, would have
        // turned at t=60 s; after these 25 s the clock stands at t=65 s, so the first ad still
        // showing proves it stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        banner.performClick();
        assertEquals("25 s on, still the first ad", new ComponentName(home, MyAppSplashScreen.class), shadowOf(app()).getNextStartedActivity().getComponent());
        home.finish(); // the rotation ends with its screen
        // After finish, 30 more seconds change nothing: the click still opens this app's splash
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        banner.performClick();
        assertEquals(new ComponentName(home, MyAppSplashScreen.class), shadowOf(app()).getNextStartedActivity().getComponent());

        // The steps below change the served data, so the finally block restores the defaults even
        // when an assertion fails.
        serveConfig("{}");
        try {
            // Copies the stub ads file into the replacement server's data directory with
            // APP_VERSION raised from 1 to 2, so this app's entry names a newer version than the
            // installed one.
            String ads = new String(Files.readAllBytes(Paths.get("stubs/data/customads.json")), UTF_8);
            Files.write(Paths.get(System.getProperty("replacement.data"), "customads.json"),
                    ads.replace("\"APP_VERSION\": 1", "\"APP_VERSION\": 2").getBytes(UTF_8));
            CustomAds.getInstance().showCustomAds(home);
            MaterialDialog update = (MaterialDialog) dialog();
            // The update offer's title is the app name, a space and the update-available text.
            assertEquals(home.getString(R.string.app_name) + " " + home.getString(R.string.strAppUpdateAvailable),
                    update.getTitleView().getText().toString());
        } finally {
            serveDefaultData();
        }
    }

    @Test
    public void bannerAndNativeAdsHideWithNoAdOrOffline() {
        ScrollableTabLayoutActivity home = launchHome();
        View banner = home.findViewById(R.id.adView);
        ViewGroup nativeFrame = home.findViewById(R.id.nativeAdView);
        // Made visible first, so that ending GONE proves the helper hid it.
        banner.setVisibility(View.VISIBLE);
        new GoogleAds(home).ShowBannerAds(home);
        new GoogleAds(home).showNativeAds(home);
        // The native helper adds a NativeExpressAdView as the frame's last child before it loads.
        assertTrue(nativeFrame.getChildAt(nativeFrame.getChildCount() - 1) instanceof NativeExpressAdView);
        // Both loads end in failure here, and each failure must hide its view.
        idleUntil("the failed loads", () -> banner.getVisibility() == View.GONE && nativeFrame.getVisibility() == View.GONE);

        banner.setVisibility(View.VISIBLE);
        // A null active network means offline; the banner is then hidden at once, with no looper
        // idling before the check.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new GoogleAds(home).ShowBannerAds(home);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void interstitialsLetTheCallerGoOn() {
        ScrollableTabLayoutActivity home = launchHome();
        GoogleAds ads = new GoogleAds(home);
        // Starts loading the full-page ad; the checks below run before that load ends.
        ads.ShowInterstitialAds(home);
        int[] back = {0};
        for (int i = 0; i < 3; i++) {
            ads.isNeedToShowInterstitialAds(new IOnInterstitalAdAction() {
                public void onInterstitalAdClose(boolean closed) { }
                public void onInterstitalAdLoaded(boolean loaded) { }
                // Counts the calls that let the caller go on.
                public void onGoBackToScreen(boolean allowed) { back[0]++; }
            });
        }
        assertEquals("the display turn whose ad has not loaded goes on too", 3, back[0]);

        // The frequency comes from a string resource; with a frequency of 4, calls 1 to 3 finish
        // at once and call 4 waits for the ad.
        int frequency = Integer.parseInt(home.getString(R.string.strFullPageAdFrequency));
        int[] finished = {0};
        for (int i = 1; i < frequency; i++) {
            ads.showInterstitialAds(() -> finished[0]++);
        }
        assertEquals(frequency - 1, finished[0]);
        ads.showInterstitialAds(() -> finished[0]++);
        assertEquals("the Nth call waits for the ad", frequency - 1, finished[0]);
        // The waiting call completes once the ad load fails, which raises the count to the
        // frequency.
        idleUntil("the failed full-page ad", () -> finished[0] == frequency);
        // No dialog is left open once the failed ad has let the caller go on.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
