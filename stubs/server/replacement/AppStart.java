/*
 * The start command's host part: starts the replacement server, then launches the manifest's
 * launcher activity under Robolectric (the stand-in Android device) with the manifest's
 * Application class, answers the first-launch prompts with their first choices, and prints what the
 * home screen shows; a PNG of the screen goes to target/home-screen.png.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
package replacement;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

import mobile.lib.kalapilibrary.R;

/**
 * Native graphics makes decor.draw paint real pixels for the PNG, and the qualifiers fix a 360 by
 * 640 dp phone screen at xhdpi, which is 720 by 1280 pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        ReplacementServer.start();
        // The launcher is found the way a home screen finds it, through a MAIN/LAUNCHER intent
        // limited to this package; found.get(0) throws when the manifest declares none.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        ActivityInfo info = found.get(0).activityInfo;
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("Launching:   " + info.name);
        // setup() takes the splash through create, start and resume, so its first-launch work
        // begins before the prompt loop runs.
        Activity screen = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), launcher.setClassName(info.packageName, info.name)).setup().get();
        // At most two prompts are answered. Each round waits until a MaterialDialog shows or the
        // splash has already started another screen. The loop ends when the wait gives up after 20
        // s, or when a screen was started with no dialog showing.
        for (int prompt = 0; prompt < 2 && waitFor(() -> dialogShowing() || shadowOf(screen.getApplication()).peekNextStartedActivity() != null); prompt++) {
            if (!dialogShowing()) {
                break;
            }
            // The cast holds because dialogShowing just checked the type; selecting index 0 and
            // pressing the positive button takes the first item, which is the one printed.
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            System.out.println("Prompt:      " + dialog.getTitleView().getText() + " -> " + dialog.getItems().get(0));
            dialog.setSelectedIndex(0);
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
        }
        // A second wait covers a splash that starts its next screen only after the last prompt;
        // getNextStartedActivity consumes that start, and null means nothing started within 20 s.
        waitFor(() -> shadowOf(screen.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen.getApplication()).getNextStartedActivity();
        if (next == null) {
            System.out.println("The splash started no screen.");
            return;
        }
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        ViewPager pager = home.findViewById(R.id.viewpager);
        // The pager's adapter is set later than create, so the tabs are read only after it appears
        // or the 20 s run out.
        waitFor(() -> pager.getAdapter() != null);
        System.out.println("Screen:      " + home.getClass().getName());
        System.out.println("Title:       " + home.getTitle());
        TabLayout tabs = home.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab " + (i + 1) + ":       " + tabs.getTabAt(i).getText());
        }
        // Only the first page's list is read. When the pager has no pages, rows stays null, the
        // wait below runs its full 20 s and no rows are printed.
        RecyclerView rows = pager.getChildCount() > 0 ? pager.getChildAt(0).findViewById(R.id.recyclerView) : null;
        waitFor(() -> rows != null && rows.getAdapter() != null && rows.getChildCount() > 0);
        for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.item_title);
            System.out.println("  Row " + (i + 1) + ":     " + (title != null ? title.getText() : ""));
        }
        View decor = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, set by the qualifiers above; a zero
        // width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The quality argument has no effect for PNG, which is lossless; the target folder has to
        // exist already, since FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture:     target/home-screen.png");
    }

    /**
     * Only a showing MaterialDialog counts, because the prompt loop casts the dialog and reads its
     * title and items.
     */
    private static boolean dialogShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof MaterialDialog && dialog.isShowing();
    }

    /** Runs the main looper until the condition holds, for 20 s at most. */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round drains the main looper before testing, and the 20 ms sleep between rounds
        // lets the server threads answer. For example, a condition that first holds on the third
        // round returns after two sleeps, about 40 ms.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }
}
