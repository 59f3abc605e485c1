/*
 * Drives the app with Robolectric from a cold start through the splash screen, the first-launch
 * country and language dialogs, and the tabbed home screen, then checks how values in the served
 * config change that home screen. Every test runs against the local ReplacementServer, which is
 * started once for the class. Tests that change the served config with serveConfig always restore
 * it in a finally block with serveDefaultData, so the next test sees the default sheet again.
 * Asynchronous loads are waited out with idleUntil, which takes a label and a condition. Dialogs,
 * toasts, notifications and started intents are read back from Robolectric's shadows.
 */
package mobile.app.BhojpuriHotVideo;

import static mobile.app.BhojpuriHotVideo.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.pwittchen.prefser.library.rx2.Prefser;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mobile.lib.kalapilibrary.Adapter.ViewPagerAdapter;
import mobile.lib.kalapilibrary.R;
import mobile.lib.kalapilibrary.UI.activity.InternetErrorActivity;
import mobile.lib.kalapilibrary.UI.activity.ScrollableTabLayoutActivity;
import mobile.lib.kalapilibrary.UI.activity.YoutubeVideo.DataListActivity;
import mobile.lib.kalapilibrary.UI.fragment.DataListFragment;
import mobile.lib.kalapilibrary.UI.fragment.GalleryImageList;
import mobile.lib.kalapilibrary.UI.fragment.ImagesListFragment;
import mobile.lib.kalapilibrary.UI.fragment.NewsFeedListFragment;
import mobile.lib.kalapilibrary.UI.fragment.ServerVideoListFragment;
import mobile.lib.kalapilibrary.UI.fragment.YoutubePlaylistFragment;
import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * The server starts once for the whole class, and tests that stop it restart it in finally, so
     * every test can count on it being up.
     */
    @BeforeClass
    public static void startServer() {
        ReplacementServer.start();
    }

    @Test
    public void firstLaunchAsksCountryThenLanguageThenShowsTheSheetTabs() {
        // setup() runs the splash through create, start and resume, so its first dialog is already
        // showing when the next line reads it.
        Robolectric.buildActivity(MyAppSplashScreen.class).setup();
        MaterialDialog country = (MaterialDialog) dialog();
        assertEquals(app().getString(R.string.strSelectCountry), country.getTitleView().getText().toString());
        // Index 0 must come preselected; the message ties that to the device country being us.
        assertEquals("the device's country (us) comes preselected", 0, country.getSelectedIndex());
        choose(0);
        MaterialDialog language = (MaterialDialog) dialog();
        assertEquals(app().getString(R.string.strChangeLanguage), language.getTitleView().getText().toString());
        // Pressing the negative button must not skip the language step: a new dialog with the same
        // title has to follow, and the identity check tells it apart from the dismissed one.
        language.getActionButton(DialogAction.NEGATIVE).performClick();
        MaterialDialog again = (MaterialDialog) dialog();
        assertTrue("Cancel asks for the language again", again != language);
        assertEquals(app().getString(R.string.strChangeLanguage), again.getTitleView().getText().toString());
        // A language is chosen here, and only after that is the home activity expected to start.
        choose(0);

        // The home screen is opened from the exact intent the splash started, so it gets every
        // extra the splash put on it.
        ScrollableTabLayoutActivity home = open(ScrollableTabLayoutActivity.class, nextStarted(ScrollableTabLayoutActivity.class));
        ViewPager pager = home.findViewById(R.id.viewpager);
        // The test waits for the pager adapter to appear instead of reading it right after
        // creation, because the sheet data loads asynchronously.
        idleUntil("tabs", () -> pager.getAdapter() != null);
        ViewPagerAdapter adapter = (ViewPagerAdapter) pager.getAdapter();
        // The default sheet must give these six titles in this order, and index i lines up with
        // tab i and with page class i below.
        String[] titles = {"Stories", "Photos", "Videos", "News", "Clips", "Gallery"};
        assertEquals(titles.length, adapter.getCount());
        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals(TabLayout.MODE_SCROLLABLE, tabs.getTabMode());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        // Each tab's fragment type follows the same order as the titles, e.g. tab 2, "Videos",
        // must be a YoutubePlaylistFragment.
        Class<?>[] pages = {DataListFragment.class, ImagesListFragment.class, YoutubePlaylistFragment.class,
                NewsFeedListFragment.class, ServerVideoListFragment.class, GalleryImageList.class};
        for (int i = 0; i < pages.length; i++) {
            assertEquals(pages[i], adapter.getItem(i).getClass());
        }
        // findViewById returns the first view with this id in the hierarchy, and the test treats
        // that view as the first tab's list.
        RecyclerView rows = home.findViewById(R.id.recyclerView);
        idleUntil("the first tab's rows", () -> rows.getAdapter() != null);
        // Tapping row 1, the second row, must start DataListActivity.
        tapRow(rows, 1);
        assertEquals(DataListActivity.class.getName(), nextStarted(DataListActivity.class).getComponent().getClassName());
    }

    @Test
    public void bottomTabLocationPutsTheTabStripBelowThePager() {
        // The override JSON sets only tabLocation.
        serveConfig("{\"tabLocation\":\"bottom\"}");
        try {
            ScrollableTabLayoutActivity home = launchHome();
            TabLayout tabs = home.findViewById(R.id.tabs);
            ViewPager pager = home.findViewById(R.id.viewpager);
            android.view.ViewGroup column = (android.view.ViewGroup) tabs.getParent();
            // The order of children in the shared parent shows the layout order: a higher index
            // for the tabs means the strip comes after the pager.
            assertTrue(column.indexOfChild(tabs) > column.indexOfChild(pager));
            assertEquals(TabLayout.MODE_SCROLLABLE, tabs.getTabMode());
        } finally {
            // The default data is restored even when an assertion above fails, so later tests do
            // not inherit the bottom-tab config.
            serveDefaultData();
        }
    }

    @Test
    public void theAppUsesTheConfigTheDbApiAnswers() throws Exception {
        // An empty override leaves the config exactly as the database file gives it, and the next
        // lines edit that file directly.
        serveConfig("{}");
        try {
            // The data directory comes from the replacement.data system property, and the config
            // file is named after the package.
            Path db = Paths.get(System.getProperty("replacement.data"), "db/config/mobile.app.BhojpuriHotVideo.json");
            // Only the exact text "tabLocation":"top" is replaced. If that spelling is not in the
            // file, the write leaves the file unchanged and the ordering assertion below fails.
            Files.write(db, new String(Files.readAllBytes(db), UTF_8).replace("\"tabLocation\":\"top\"", "\"tabLocation\":\"bottom\"").getBytes(UTF_8));
            ScrollableTabLayoutActivity home = launchHome();
            View tabs = home.findViewById(R.id.tabs);
            android.view.ViewGroup column = (android.view.ViewGroup) tabs.getParent();
            // This is the same ordering check as in the bottom-tab test, and it shows the app used
            // the edited database answer.
            assertTrue(column.indexOfChild(tabs) > column.indexOfChild(home.findViewById(R.id.viewpager)));
        } finally {
            serveDefaultData();
        }
    }

    @Test
    public void aSheetWithOneActiveEntryHidesTheTabStrip() {
        serveConfig("{\"ExcelShareID\":\"one-tab\"}");
        try {
            ScrollableTabLayoutActivity home = launchHome();
            // A single page in the pager is the condition under which the tab strip must be GONE.
            assertEquals(1, ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter().getCount());
            assertEquals(View.GONE, home.findViewById(R.id.tabs).getVisibility());
        } finally {
            serveDefaultData();
        }
    }

    @Test
    public void offlineLaunchWaitsOnTheRetryScreenThenGoesOn() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the app see no connection, and the real network info is kept
        // in online so it can be restored later.
        shadowOf(cm).setActiveNetworkInfo(null);
        chooseCountryAndLanguage("us", "en");
        MyAppSplashScreen splash = Robolectric.buildActivity(MyAppSplashScreen.class).setup().get();
        // The splash must start the retry screen for a result, and the request code is checked so
        // the result can be sent back under the same code.
        ShadowActivity.IntentForResult asked = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(420, asked.requestCode);
        InternetErrorActivity offline = open(InternetErrorActivity.class, asked.intent);
        Button retry = offline.findViewById(R.id.retryButton);
        // While the device is still offline, retry only shows the failure toast and the screen
        // stays open.
        retry.performClick();
        assertEquals(app().getString(R.string.strInternetConnectionFailMsg), ShadowToast.getTextOfLatestToast());
        // Back is swallowed while offline, so the screen must not start finishing.
        offline.onBackPressed();
        assertFalse(offline.isFinishing());

        // Once the network is restored, the next retry must finish the screen with RESULT_OK.
        shadowOf(cm).setActiveNetworkInfo(online);
        retry.performClick();
        assertTrue(offline.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(offline).getResultCode());
        // Robolectric does not pass results between activities on its own, so the result is handed
        // to the splash by hand, and only then does the splash go on to the home screen.
        shadowOf(splash).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(offline).getResultIntent());
        nextStarted(ScrollableTabLayoutActivity.class);
    }

    @Test
    public void configServerDownShowsUnableToConnectAndClosesTheSplash() {
        // With the server stopped, the splash's config request cannot connect.
        ReplacementServer.stop();
        try {
            MyAppSplashScreen splash = Robolectric.buildActivity(MyAppSplashScreen.class).setup().get();
            // The toast arrives asynchronously, so the test waits on its text before checking that
            // the splash is finishing.
            idleUntil("the failure toast", () -> app().getString(R.string.strUnableToConnect).equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(splash.isFinishing());
        } finally {
            ReplacementServer.start();
        }
    }

    @Test
    public void welcomeNotificationOnTheFirstOpenOnly() {
        launchHome();
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        // A second launch through the splash must leave the count of notifications at one, so the
        // welcome notification appears only on the first open.
        Robolectric.buildActivity(MyAppSplashScreen.class).setup();
        nextStarted(ScrollableTabLayoutActivity.class);
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void homeRegistersTheDeviceAndAsksForARatingAfterTheFirstRequestUntilNever() {
        // The records are cleared so the lookup below sees only posts from this launch.
        ReplacementServer.clearRecords();
        // A fixed ANDROID_ID makes the posted device field predictable.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");
        launchHome();
        // Only the path of the form URL is compared with the recorded paths, so the host does not
        // matter.
        String form = Uri.parse(app().getString(R.string.strUserFormUrl)).getPath();
        idleUntil("the registration post", () -> ReplacementServer.records().stream().anyMatch(r -> form.equals(r.get("path"))));
        Map<?, ?> fields = (Map<?, ?>) ReplacementServer.records().stream().filter(r -> form.equals(r.get("path"))).findFirst().get().get("fields");
        assertEquals("device-42", fields.get("entry.1517466224"));
        assertEquals(app().getPackageName(), fields.get("entry.218713972"));

        // After the first request no dialog may be showing; that first request only records
        // firstTimeRequest.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertTrue(new Prefser(app()).contains("firstTimeRequest"));

        // Four days is 4·24·60·60·1000 = 345,600,000 ms. Setting lastTimeDisplay that far back
        // makes the next launch show the rating dialog.
        long fourDaysAgo = System.currentTimeMillis() - 4 * 24 * 60 * 60 * 1000L;
        new Prefser(app()).put("lastTimeDisplay", fourDaysAgo);
        launchHome();
        AlertDialog rating = ratingDialog();
        assertEquals(app().getString(R.string.rating_dialog_message), shadowOf(rating).getMessage().toString());
        // The neutral button is the "Never" choice, and idling the main looper lets its click
        // handler run before the next launch.
        rating.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // lastTimeDisplay is set back by the same amount again, so the Never choice is the only
        // thing that can keep the dialog away.
        new Prefser(app()).put("lastTimeDisplay", fourDaysAgo);
        launchHome();
        assertNull("Never does not ask again", ratingDialog());
    }

    /**
     * The filter matches the exact class, which leaves out MaterialDialog and any other subclass,
     * and it returns null when no plain AlertDialog is showing.
     */
    private static AlertDialog ratingDialog() {
        return (AlertDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.getClass() == AlertDialog.class && d.isShowing()).findFirst().orElse(null);
    }

    @Test
    public void aNewerVersionInTheConfigOffersTheUpdateThatOpensTheStore() {
        // A config version code of 2 must count as newer than the installed build for the update
        // dialog to appear.
        serveConfig("{\"latestAppVersionCode\":2}");
        try {
            launchHome();
            MaterialDialog update = (MaterialDialog) ShadowDialog.getShownDialogs().stream()
                    .filter(d -> d instanceof MaterialDialog && d.isShowing()).findFirst().get();
            assertEquals(app().getString(R.string.app_name) + " " + app().getString(R.string.strAppUpdateAvailable), update.getTitleView().getText().toString());
            update.getActionButton(DialogAction.POSITIVE).performClick();
            Intent store = shadowOf(app()).getNextStartedActivity();
            // The store link must be the share base link with the package name appended.
            assertEquals(Uri.parse(app().getString(R.string.strShareAppBaseLink) + app().getPackageName()), store.getData());
        } finally {
            serveDefaultData();
        }
    }

    @Test
    public void startAppConfigInitialisesStartAppOnLaunch() {
        // The bottom unit id must become StartApp's app id when AD_SDK names startapp.
        serveConfig("{\"AD_SDK\":\"startapp\",\"Ad_Bottom_UnitID\":\"startapp-id-7\"}");
        try {
            launchHome();
            assertEquals("startapp-id-7", StartAppSDK.getAppId());
            // With AD_SDK null, initStartAppAds is called directly, and the test passes as long as
            // that call returns without throwing.
            serveConfig("{\"AD_SDK\":null}");
            ScrollableTabLayoutActivity home = launchHome();
            home.getMyApplication().initStartAppAds(home); // no ad SDK: nothing to start
        } finally {
            serveDefaultData();
        }
    }
}
