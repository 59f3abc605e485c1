package mobile.app.BhojpuriHotVideo;

import static mobile.app.BhojpuriHotVideo.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mobile.lib.kalapilibrary.Adapter.ViewPagerAdapter;
import mobile.lib.kalapilibrary.R;
import mobile.lib.kalapilibrary.UI.activity.ScrollableTabLayoutActivity;
import mobile.lib.kalapilibrary.UI.activity.YoutubeVideo.DataListActivity;
import mobile.lib.kalapilibrary.UI.fragment.DataListFragment;
import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @BeforeClass
    public static void startServer() {
        ReplacementServer.start();
    }

    @Test
    public void firstLaunchAsksCountryThenLanguageThenShowsTheSheetTabs() {
        Robolectric.buildActivity(MyAppSplashScreen.class).setup();
        MaterialDialog country = (MaterialDialog) dialog();
        assertEquals(app().getString(R.string.strSelectCountry), country.getTitleView().getText().toString());
        choose(0);
        MaterialDialog language = (MaterialDialog) dialog();
        assertEquals(app().getString(R.string.strChangeLanguage), language.getTitleView().getText().toString());
        choose(0);

        ScrollableTabLayoutActivity home = open(ScrollableTabLayoutActivity.class, nextStarted(ScrollableTabLayoutActivity.class));
        ViewPager pager = home.findViewById(R.id.viewpager);
        idleUntil("tabs", () -> pager.getAdapter() != null);
        ViewPagerAdapter adapter = (ViewPagerAdapter) pager.getAdapter();
        String[] titles = {"Stories", "Photos", "Videos", "News", "Clips", "Gallery"};
        assertEquals(titles.length, adapter.getCount());
        TabLayout tabs = home.findViewById(R.id.tabs);
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        assertTrue(adapter.getItem(0) instanceof DataListFragment);
        RecyclerView rows = home.findViewById(R.id.recyclerView);
        idleUntil("the first tab's rows", () -> rows.getAdapter() != null);
        tapRow(rows, 1);
        assertEquals(DataListActivity.class.getName(), nextStarted(DataListActivity.class).getComponent().getClassName());
    }

    @Test
    public void bottomTabLocationPutsTheTabStripBelowThePager() {
        serveConfig("{\"tabLocation\":\"bottom\"}");
        try {
            ScrollableTabLayoutActivity home = launchHome();
            TabLayout tabs = home.findViewById(R.id.tabs);
            ViewPager pager = home.findViewById(R.id.viewpager);
            android.view.ViewGroup column = (android.view.ViewGroup) tabs.getParent();
            assertTrue(column.indexOfChild(tabs) > column.indexOfChild(pager));
        } finally {
            serveDefaultData();
        }
    }
}
