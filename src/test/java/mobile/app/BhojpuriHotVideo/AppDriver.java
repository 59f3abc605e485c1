/*
 * Helpers that drive the app under Robolectric the way a user would. launchHome starts
 * ReplacementServer, stores the first-launch preferences and builds the splash, then opens the
 * home screen from the intent the splash queued. idleUntil is the wait every other helper builds
 * on: it pumps the main looper until a condition holds. serveConfig and serveDefaultData swap the
 * data ReplacementServer serves through the replacement.data system property, so they must be
 * paired, as the tests do in finally blocks.
 */
package mobile.app.BhojpuriHotVideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import mobile.lib.kalapilibrary.R;
import mobile.lib.kalapilibrary.UI.activity.ScrollableTabLayoutActivity;
import mobile.lib.kalapilibrary.Utility.ConstantValue;
import replacement.ReplacementServer;

/**
 * Drives the app as a user does, against the replacement server: launch, wait for the background
 * work, answer dialogs, follow the started screens.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /**
     * Robolectric's application for the current test; its shadow records the intents the app
     * starts.
     */
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, 50 ms of its clock a turn, until the condition holds; fails after 20 s. */
    public static void idleUntil(String what, BooleanSupplier condition) {
        // The 20 s limit is counted on the real clock, while each turn advances only the looper's
        // clock by 50 ms; the condition is checked after the looper runs, so even one that already
        // holds costs a 50 ms turn.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // The real sleep gives work on other threads time to finish and post its results
                // back before the next turn.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next screen the app starts and returns its intent. */
    public static Intent nextStarted(Class<? extends Activity> screen) {
        // Only the head of the started-activity queue is inspected, so if another screen was
        // started first and is still queued, this wait times out.
        idleUntil(screen.getSimpleName() + " to start", () -> {
            Intent next = shadowOf(app()).peekNextStartedActivity();
            return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName());
        });
        // Peeking left the intent queued; this call removes it, so the next wait sees the one
        // after it.
        return shadowOf(app()).getNextStartedActivity();
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Robolectric does not launch started screens itself; setup drives the new activity
        // through create, start and resume, so its views exist on return.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Taps the row at position, as a finger does, once the list has laid it out; it first waits out
     * the double-tap timeout, so that two taps in a row stay two taps.
     */
    public static void tapRow(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout()));
        idleUntil("row " + position, () -> list.getLayoutManager() != null && list.getLayoutManager().findViewByPosition(position) != null);
        View row = list.getLayoutManager().findViewByPosition(position);
        // Row bounds are relative to the list, so the centre computed here is in the list's
        // coordinates, which is what dispatchTouchEvent on the list expects.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up share one down time and are 50 ms apart, short enough to count as a tap
        // rather than a long press; idling afterwards runs the click handlers the up event posted.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores the first-launch choices, so the splash goes straight home. */
    public static void chooseCountryAndLanguage(String country, String language) {
        // commit writes synchronously, unlike apply, so the values are in place before the splash
        // reads them during its setup.
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString(ConstantValue.USER_SELECTED_COUNTRY, country)
                .putString(ConstantValue.USER_SELECTED_LANG, language).commit();
    }

    /** Launches the app through its launcher screen and returns the home screen once its tabs are built. */
    public static ScrollableTabLayoutActivity launchHome() {
        ReplacementServer.start();
        chooseCountryAndLanguage("us", "en");
        // The splash is only built, not kept: its job here is to queue the start of the home
        // screen, which nextStarted then picks up.
        Robolectric.buildActivity(MyAppSplashScreen.class).setup();
        ScrollableTabLayoutActivity home = open(ScrollableTabLayoutActivity.class, nextStarted(ScrollableTabLayoutActivity.class));
        ViewPager pager = home.findViewById(R.id.viewpager);
        idleUntil("the tabs", () -> pager.getAdapter() != null);
        return home;
    }

    /** The dialog on screen that asks something (not a loading one), once one shows. */
    public static Dialog dialog() {
        // Progress dialogs are skipped so that a loading spinner shown first cannot satisfy the
        // wait; only the most recently shown dialog is checked.
        idleUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return ShadowDialog.getLatestDialog();
    }

    /** Picks the item at index in the single-choice dialog on screen and confirms it. */
    public static void choose(int index) {
        // The cast fails with ClassCastException if the latest dialog is not a MaterialDialog.
        MaterialDialog dialog = (MaterialDialog) dialog();
        // The index is set directly rather than by tapping a list row, and the positive button
        // then confirms it; the final idle runs whatever the confirmation posted.
        dialog.setSelectedIndex(index);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Restarts the replacement server on a copy of stubs/data whose app config (both the file the
     * splash fetches and the DB API's) has the given keys changed, e.g. "{\"tabLocation\":\"bottom\"}".
     * serveDefaultData() goes back to stubs/data.
     */
    public static void serveConfig(String changes) {
        try {
            // Each call makes a new temporary directory, so successive calls never see each
            // other's edits.
            Path copy = Files.createTempDirectory("replacement-data");
            Path source = Paths.get("stubs/data");
            try (Stream<Path> files = Files.walk(source)) {
                // Files.walk visits a directory before its contents, so each folder is created
                // (empty, by Files.copy) before the files in it; the first path visited is
                // stubs/data itself, which relativizes to an empty path, resolves to the copy's
                // root and is skipped by the exists check.
                for (Path file : (Iterable<Path>) files::iterator) {
                    Path target = copy.resolve(source.relativize(file).toString());
                    if (!Files.exists(target)) {
                        Files.copy(file, target);
                    }
                }
            }
            // Each key in changes is added to both config files, replacing a key of the same name
            // or adding a new one; for instance {"NavDrawerEnabled":false} changes only that key
            // and leaves every other key as the stub had it.
            JsonObject change = new JsonParser().parse(changes).getAsJsonObject();
            for (String name : new String[]{"config/app_config.json", "db/config/mobile.app.BhojpuriHotVideo.json"}) {
                Path config = copy.resolve(name);
                JsonObject json = new JsonParser().parse(new String(Files.readAllBytes(config), StandardCharsets.UTF_8)).getAsJsonObject();
                change.entrySet().forEach(e -> json.add(e.getKey(), e.getValue()));
                Files.write(config, json.toString().getBytes(StandardCharsets.UTF_8));
            }
            // The server is stopped before the property changes and started after it, so it starts
            // on the copy; tests read replacement.data afterwards to add further files to that
            // same copy.
            ReplacementServer.stop();
            System.setProperty("replacement.data", copy.toString());
            ReplacementServer.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Undoes serveConfig by clearing the property before restarting; tests call it in finally so
     * that a failing test does not leave later ones on edited data.
     */
    public static void serveDefaultData() {
        ReplacementServer.stop();
        System.clearProperty("replacement.data");
        ReplacementServer.start();
    }
}
