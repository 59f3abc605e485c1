/*
 * Drives the settings screen under Robolectric against the replacement server. The first test
 * opens it from the home screen's navigation list and checks the stored language, country and
 * notification rows. It then changes each one and confirms that a language change rebuilds the
 * screen in Hindi with the other choices kept. The second test serves a config with every setting
 * turned off, then checks the notice and both ways back home. Both tests open the screen through
 * openFromHome, and assertWentHome checks how each exit ends.
 */
package mobile.app.BhojpuriHotVideo;

import static mobile.app.BhojpuriHotVideo.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import mobile.lib.kalapilibrary.R;
import mobile.lib.kalapilibrary.UI.activity.AppSettingActivity;
import mobile.lib.kalapilibrary.UI.activity.ScrollableTabLayoutActivity;
import mobile.lib.kalapilibrary.Utility.ConstantValue;
import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void startServer() {
        // start() returns at once when the server is already running, so every test class can call
        // it without a clash on the port.
        ReplacementServer.start();
    }

    @Test
    public void rowsShowTheStoredChoicesChangeThemAndDoneGoesHome() {
        ActivityController<AppSettingActivity> screen = openFromHome();
        AppSettingActivity settings = screen.get();
        assertEquals("English", text(settings, R.id.lblSelectedLanguageName));
        assertEquals("United States", text(settings, R.id.lblSelectedCountryName));
        assertEquals("On", text(settings, R.id.lblSelectedNotification));

        settings.findViewById(R.id.layoutCountry).performClick();
        choose(1);
        assertEquals("India", text(settings, R.id.lblSelectedCountryName));
        settings.findViewById(R.id.switchNotification).performClick();
        assertEquals("Off", text(settings, R.id.lblSelectedNotification));
        // The read defaults to true, so the check fails both when the switch did not write the
        // preference and when the key is missing.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app()).getBoolean(ConstantValue.NOTIFICATION_DISPLAY, true));

        settings.findViewById(R.id.layoutLanguage).performClick();
        ((MaterialDialog) dialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        // Idling runs whatever the cancel click posted to the main looper, so isShowing is checked
        // only after that work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("Cancel closes the language dialog", ShadowDialog.getLatestDialog().isShowing());
        // Cancelling must leave the language row as it was before the dialog opened.
        assertEquals("English", text(settings, R.id.lblSelectedLanguageName));
        settings.findViewById(R.id.layoutLanguage).performClick();
        choose(1);
        // A chosen language recreates the activity, so the controller then holds a new instance;
        // waiting until it differs from settings is how the test knows the recreate happened.
        idleUntil("the screen again", () -> screen.get() != settings);
        AppSettingActivity hindi = screen.get();
        assertEquals("हिन्दी", text(hindi, R.id.lblSelectedLanguageName));
        assertEquals("सेटिंग्स", hindi.getSupportActionBar().getTitle().toString());
        // The country and notification choices made on the old instance must survive the recreate.
        assertEquals("India", text(hindi, R.id.lblSelectedCountryName));
        assertEquals("Off", text(hindi, R.id.lblSelectedNotification));

        hindi.findViewById(R.id.btnSettingDone).performClick();
        assertWentHome(hindi);
    }

    @Test
    public void withNoSettingTheNoticeShowsAndUpAndBackGoHome() {
        // The served config asks for no country, no language and no notification setting; the
        // finally puts the default data back so this config cannot reach other tests.
        serveConfig("{\"AskForCountrySelection\":false,\"AskForLanguageSelection\":false,\"isNotificationConfigurable\":false}");
        try {
            AppSettingActivity settings = openFromHome().get();
            assertEquals(View.VISIBLE, settings.findViewById(R.id.layoutNoSettingAvailable).getVisibility());
            assertEquals(View.GONE, settings.findViewById(R.id.layoutSettings).getVisibility());
            // The toolbar's up arrow reaches the activity as a menu item with the id
            // android.R.id.home.
            settings.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            assertWentHome(settings);
            // A second instance is opened from the same intent because the first one is already
            // finishing, so the back key needs a fresh screen to be checked on.
            AppSettingActivity again = open(AppSettingActivity.class, settings.getIntent());
            again.onBackPressed();
            assertWentHome(again);
        } finally {
            serveDefaultData();
        }
    }

    private static ActivityController<AppSettingActivity> openFromHome() {
        // Row index 2 of the home screen's navigation list starts settings; nextStarted takes that
        // start's intent, and setup() brings the built activity up to resumed.
        tapRow(launchHome().findViewById(R.id.navigationList), 2);
        return Robolectric.buildActivity(AppSettingActivity.class, nextStarted(AppSettingActivity.class)).setup();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void assertWentHome(Activity settings) {
        // nextStarted consumes the one home-screen start, so the assertNull after it proves that
        // leaving started nothing else.
        nextStarted(ScrollableTabLayoutActivity.class);
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertTrue(settings.isFinishing());
    }
}
