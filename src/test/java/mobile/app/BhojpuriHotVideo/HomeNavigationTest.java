/*
 * Robolectric tests of the home screen's navigation and ads: the drawer rows and their intents,
 * the About dialog when the drawer header is off, the toolbar menu when the drawer is off, and how
 * often a row tap shows the full-page ad wait. Each test launches through AppDriver.launchHome.
 * Tests that need other settings wrap the launch in serveConfig and restore the stub data in
 * finally. Intents the app sends are read from the shadow application's started-activity queue,
 * and shown dialogs are counted through ShadowDialog.
 */
package mobile.app.BhojpuriHotVideo;

import static mobile.app.BhojpuriHotVideo.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import mobile.lib.kalapilibrary.R;
import mobile.lib.kalapilibrary.UI.activity.AppSettingActivity;
import mobile.lib.kalapilibrary.UI.activity.ScrollableTabLayoutActivity;
import mobile.lib.kalapilibrary.UI.activity.YoutubeVideo.DataListActivity;
import mobile.lib.kalapilibrary.Utility.AdsUtil;
import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class HomeNavigationTest {

    /**
     * The store page that every store-bound intent in these tests must name; the shared text must
     * end with it too.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=mobile.app.BhojpuriHotVideo";

    @BeforeClass
    public static void startServer() {
        // Started once for the class; launchHome starts it again in each test.
        ReplacementServer.start();
    }

    /** The full-page ad count lives in a static field; a new app process starts it at 0. */
    @Before
    public void freshAdCount() throws Exception {
        // The counter is a static int, so setInt with a null target writes the static value; the
        // lookup throws if the field is renamed, and setInt throws if its type changes.
        java.lang.reflect.Field count = AdsUtil.class.getDeclaredField("fullPageAdCounter");
        count.setAccessible(true);
        count.setInt(null, 0);
    }

    @Test
    public void drawerRowsStartTheirActions() {
        ScrollableTabLayoutActivity home = launchHome();
        // With the stub config the drawer header shows; the no-header test checks the opposite
        // case.
        assertEquals(View.VISIBLE, home.findViewById(R.id.navigationHeder).getVisibility());
        RecyclerView drawer = home.findViewById(R.id.navigationList);
        String[] rows = {"Home", "Others", "Settings", "Rate this app", "More apps", "Share this app", "Like us", "About us"};
        assertEquals(rows.length, drawer.getAdapter().getItemCount());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], rowText(drawer, i));
        }
        // The Home row at position 0 starts out selected.
        assertTrue(drawer.getLayoutManager().findViewByPosition(0).findViewById(R.id.drawerItemName).isSelected());
        // tapRow idles the looper, so each started intent is already queued and can be taken off
        // directly without waiting.
        tapRow(drawer, 3);
        assertView(STORE, shadowOf(app()).getNextStartedActivity());
        tapRow(drawer, 4);
        assertView(app().getString(R.string.strMoreAppsUrl), shadowOf(app()).getNextStartedActivity());
        tapRow(drawer, 5);
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share is wrapped in a chooser; the text the app shares sits on the inner intent
        // under EXTRA_TEXT.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Watch the best Bhojpuri videos\n") && text.endsWith(" - " + STORE));
        tapRow(drawer, 6);
        assertView(app().getString(R.string.strfbPageLink), shadowOf(app()).getNextStartedActivity());
        // Settings is tapped last because opening it finishes the home screen, which the last
        // assertion checks.
        tapRow(drawer, 2);
        nextStarted(AppSettingActivity.class);
        assertTrue(home.isFinishing());
    }

    @Test
    public void withoutHeaderAboutRowShowsDialogWhoseButtonWritesAnEmail() {
        // serveConfig hides the header, and the finally block restores the stub data even if an
        // assertion fails.
        serveConfig("{\"NavDrawerHeaderDisplay\":false}");
        try {
            ScrollableTabLayoutActivity home = launchHome();
            assertEquals(View.GONE, home.findViewById(R.id.navigationHeder).getVisibility());
            // Row 7 is About us, the last of the eight drawer rows.
            tapRow(home.findViewById(R.id.navigationList), 7);
            AlertDialog about = (AlertDialog) dialog();
            assertEquals(app().getString(R.string.aboutus_title), ((TextView) about.findViewById(R.id.alertTitle)).getText().toString());
            about.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // The e-mail chooser may start only after more looper work, so this waits rather than
            // reading the queue at once.
            idleUntil("the e-mail chooser", () -> shadowOf(app()).peekNextStartedActivity() != null);
            Intent chooser = shadowOf(app()).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            // message/rfc822 is the MIME type mail apps handle, and the recipient must be exactly
            // the feedback address from the string resource.
            assertEquals("message/rfc822", email.getType());
            assertArrayEquals(new String[]{app().getString(R.string.strFeedbackEmail)}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        } finally {
            serveDefaultData();
        }
    }

    @Test
    public void withDrawerOffTheMenuGivesTheActions() {
        serveConfig("{\"NavDrawerEnabled\":false}");
        try {
            ScrollableTabLayoutActivity home = launchHome();
            DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
            // With the drawer disabled it stays locked closed, and the same actions move into the
            // six-item toolbar menu; that menu is built after launch, so the test waits for it.
            assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.START));
            idleUntil("the menu", () -> ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().size() == 6);
            shadowOf(home).clickMenuItem(R.id.RateUs);
            assertView(STORE, shadowOf(app()).getNextStartedActivity());
            shadowOf(home).clickMenuItem(R.id.Settings);
            nextStarted(AppSettingActivity.class);
        } finally {
            serveDefaultData();
        }
    }

    @Test
    public void googleBannerStaysHiddenAndEveryThirdTapTriesAnInterstitialYetOpensTheRow() throws Exception {
        ScrollableTabLayoutActivity home = launchHome();
        FrameLayout frame = home.findViewById(R.id.nativeAdView);
        // Under the stub config the ad frame holds an AdView, and it stays hidden both before and
        // after the taps.
        assertTrue(frame.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, frame.getChildAt(0).getVisibility());
        RecyclerView stories = home.findViewById(R.id.recyclerView);
        idleUntil("the stories", () -> stories.getAdapter() != null);
        // Each tap opens the row's list; adWaits counts cumulatively, so it stays 0 after taps 1
        // and 2 and reaches 1 on tap 3, and the row still opens on the tap that tries an ad.
        for (int n = 1; n <= 3; n++) {
            tapRow(stories, 0);
            nextStarted(DataListActivity.class);
            assertEquals(n == 3 ? 1 : 0, adWaits());
        }
        assertEquals(View.GONE, frame.getChildAt(0).getVisibility());
        // The counter is reset, then showFullPageAd is called directly with a null follow-up; the
        // test fails if that call throws.
        freshAdCount();
        home.getMyApplication().showFullPageAd(home, null); // a caller with nothing to do afterwards
    }

    @Test
    public void startAppFullPageAdNotShownStillOpensTheRow() {
        // With a frequency of 1 the very first tap already tries the ad, which is why adWaits is 1
        // after a single tap.
        serveConfig("{\"AD_SDK\":\"startapp\",\"Ad_Interstitial_Frequency\":1}");
        try {
            ScrollableTabLayoutActivity home = launchHome();
            assertTrue(((FrameLayout) home.findViewById(R.id.nativeAdView)).getChildAt(0) instanceof Banner);
            RecyclerView stories = home.findViewById(R.id.recyclerView);
            idleUntil("the stories", () -> stories.getAdapter() != null);
            tapRow(stories, 0);
            nextStarted(DataListActivity.class);
            assertEquals(1, adWaits());
            home.getMyApplication().showFullPageAd(home, null); // a caller with nothing to do afterwards
            // Idling runs whatever the direct call posted, so a throw from that queued work also
            // fails the test.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        } finally {
            serveDefaultData();
        }
    }


    /**
     * Drawer rows come in two layouts: ordinary items carry drawerItemName and the others
     * drawerItemGroupName; the row must already be laid out, or findViewByPosition returns null.
     */
    private static String rowText(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        TextView name = row.findViewById(R.id.drawerItemName);
        return (name != null ? name : (TextView) row.findViewById(R.id.drawerItemGroupName)).getText().toString();
    }

    private static void assertView(String url, Intent intent) {
        // Checks only the action and the data string, not the target package or flags.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    /** How many "ads will start" waits were shown so far. */
    private static int adWaits() {
        // getShownDialogs lists every dialog shown so far, dismissed or not, so the count is
        // cumulative; String.valueOf keeps a null message from throwing.
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && app().getString(R.string.strStartToDisplayAds).equals(String.valueOf(shadowOf((ProgressDialog) d).getMessage()))) {
                n++;
            }
        }
        return n;
    }
}
