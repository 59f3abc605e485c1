/*
 * Robolectric tests of the home screen's tabs and the screens their rows open: story lists, the
 * photo grid and full-screen image, news details, playlists, trending videos, server clips and the
 * device gallery shown as swipe cards. Each test launches home, selects a tab with page, waits for
 * its rows with rows and taps them with tapRow. next waits for the screen a tap starts and builds
 * it, while outside and chosen take intents meant for other apps off the started-activity queue.
 * Storage permission is granted only where a test needs it, because several tests check what
 * happens before the grant.
 */
package mobile.app.BhojpuriHotVideo;

import static android.Manifest.permission.*;
import static mobile.app.BhojpuriHotVideo.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.Cursor;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobile.lib.kalapilibrary.Adapter.*;
import mobile.lib.kalapilibrary.Model.MyAppDataBean;
import mobile.lib.kalapilibrary.Model.YoutubeDataBean;
import mobile.lib.kalapilibrary.R;
import mobile.lib.kalapilibrary.UI.SwipeCardLib.SwipeCardView;
import mobile.lib.kalapilibrary.UI.activity.*;
import mobile.lib.kalapilibrary.UI.activity.YoutubeVideo.*;
import mobile.lib.kalapilibrary.Utility.ConstantValue;
import replacement.ReplacementServer;

/** The tabs of the home screen and the screens their rows open. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    /**
     * Prefix of the file URLs in the stub data as served by ReplacementServer; loaded pages, video
     * URIs and downloads are compared against it.
     */
    static final String FILES = "http://127.0.0.1:8089/files/";

    @BeforeClass
    public static void startServer() {
        ReplacementServer.start();
    }

    /** Selects the tab and returns its page. */
    static View page(ScrollableTabLayoutActivity home, int tab) {
        ViewPager pager = home.findViewById(R.id.viewpager);
        idleUntil("the tabs", () -> pager.getAdapter() != null);
        // The adapter is cast to ViewPagerAdapter, so this helper fails with ClassCastException on
        // any other pager adapter.
        pager.setCurrentItem(tab);
        return ((ViewPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    /** The page's list, once its first row shows. */
    static RecyclerView rows(View page) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Waiting for position 0 to be laid out, not just for the adapter, lets callers read or
        // tap the first rows at once.
        idleUntil("rows", () -> list.getAdapter() != null && list.getLayoutManager().findViewByPosition(0) != null);
        return list;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(RecyclerView list, int position) {
        // Reads item_title of a row that is already laid out; a row off screen gives null and
        // fails with NullPointerException.
        return text(list.getLayoutManager().findViewByPosition(position), R.id.item_title);
    }

    static <T extends Activity> T next(Class<T> screen) {
        // Combines the wait for the started intent with building the activity from it.
        return open(screen, nextStarted(screen));
    }

    static String loaded(Activity screen) {
        // The last URL the shadow WebView was asked to load; the screen must have a webView view.
        return shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    static String title(AppCompatActivity screen) {
        return screen.getSupportActionBar().getTitle().toString();
    }

    /** Taps the up arrow, which must show; tells whether the screen closed. */
    static boolean goesUp(AppCompatActivity screen) {
        // The up-arrow flag must be set; clicking android.R.id.home then goes through the
        // activity's options-item handling, and isFinishing reports whether that closed it.
        assertTrue((screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(screen).clickMenuItem(android.R.id.home);
        return screen.isFinishing();
    }

    /** The next intent the app starts for another app. */
    static Intent outside() {
        // Unlike nextStarted this accepts any intent, so it serves intents bound for other apps,
        // which no activity class here matches.
        idleUntil("an intent", () -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    /** What the started chooser offers; a stream must be a saved file. */
    static Intent chosen() {
        Intent chooser = outside();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent offered = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = offered.getParcelableExtra(Intent.EXTRA_STREAM);
        // && binds tighter than ||: a stream passes only as a file URI to a file that exists now,
        // and a text-only share passes with no stream at all.
        assertTrue(stream == null || "file".equals(stream.getScheme()) && new File(stream.getPath()).isFile());
        return offered;
    }

    static void allowStorage() {
        // The grant is made on the application shadow, so it holds for the rest of the test.
        shadowOf(app()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void storyRowsOpenTheirNestedListWebPageOrStore() {
        RecyclerView stories = rows(page(launchHome(), 0));
        // The description is cut short and ends with the Read More suffix, so the stub's full text
        // is longer than what is shown.
        assertEquals("The Village Fair", text(stories, 0));
        assertEquals("Every spring the whole village gathers by the river for the fair, with music, sweets, wrestling matc...Read More",
                text(stories.getChildAt(0), R.id.item_description));
        ImageView image = stories.getChildAt(0).findViewById(R.id.item_image);
        idleUntil("the row image", () -> image.getDrawable() != null);

        // Rows 1, 2 and 3 each take a different path: a nested list, a web page, and a store
        // intent for another app.
        tapRow(stories, 1);
        DataListActivity nested = next(DataListActivity.class);
        assertEquals("More Stories", title(nested));
        RecyclerView nestedRows = rows(nested.findViewById(R.id.container));
        assertEquals("Monsoon Song", text(nestedRows, 0));
        assertEquals("Harvest Night", text(nestedRows, 1));
        // Each opened screen is closed with the up arrow so that the next tap comes from home.
        assertTrue(goesUp(nested));

        tapRow(stories, 2);
        WebViewActivity web = next(WebViewActivity.class);
        assertEquals("Read on the Web", title(web));
        assertEquals(FILES + "page.html", loaded(web));
        assertTrue(goesUp(web));

        tapRow(stories, 3);
        Intent store = outside();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.other", store.getDataString());

        // Opened directly with a JSON bean as the extra; its DataUri yields no rows, so the screen
        // must show the no-records image and hide the list.
        DataListActivity empty = open(DataListActivity.class, new Intent(app(), DataListActivity.class)
                .putExtra(ConstantValue.APPDATABEAN_OBJ, "{\"Title\":\"Nothing\",\"DataUri\":\"Empty\"}"));
        View noRecords = empty.findViewById(R.id.ivNoRecordFound);
        idleUntil("the no-records image", () -> noRecords.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.recyclerView).getVisibility());
    }

    /** The device's wallpaper (Robolectric's ShadowWallpaperManager needs android-all 36; this host has 35). */
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        /**
         * Holds the last bitmap passed to setBitmap; it is static, so it keeps its value across
         * tests unless set again.
         */
        static Bitmap bitmap;

        @Implementation
        protected void setBitmap(Bitmap bitmap) {
            // Replaces WallpaperManager.setBitmap only in tests that list this class in their
            // @Config shadows.
            Wallpaper.bitmap = bitmap;
        }
    }

    /** The PNG files saved in the app's folder on external storage. */
    static int saved() {
        // listFiles returns null when the folder does not exist yet, which counts as 0 saved
        // files.
        File[] files = new File(Environment.getExternalStorageDirectory(), app().getString(R.string.app_name)).listFiles((dir, name) -> name.endsWith(".png"));
        return files == null ? 0 : files.length;
    }

    @Test
    @Config(shadows = Wallpaper.class)
    public void photoGridOpensTheImageWhichDownloadsSharesAndBecomesWallpaper() {
        RecyclerView grid = rows(page(launchHome(), 1));
        // The column count comes from the intImageGridColumnNo resource, so changing that resource
        // changes this expectation too.
        assertEquals(Integer.parseInt(app().getString(R.string.intImageGridColumnNo)), ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Dropping the cached copy makes the full-screen screen fetch red.png again rather than
        // take it from memory.
        Picasso.with(app()).invalidate(FILES + "red.png"); // the grid's copy has left the memory cache
        tapRow(grid, 0);
        FullScreenImageActivity image = next(FullScreenImageActivity.class);
        System.gc(); // while the image is on its way
        assertEquals("Red Sunset", title(image));
        // Waiting on hasImage after System.gc shows that the load still finishes after a
        // collection during it.
        idleUntil("the image", ((SubsamplingScaleImageView) image.findViewById(R.id.image))::hasImage);

        image.findViewById(R.id.layoutDownload).performClick();
        // Without the grant the download tap must write nothing; after allowStorage the same tap
        // writes exactly one PNG and shows the completion toast.
        assertEquals("nothing is written without the storage permission", 0, saved());

        allowStorage();
        image.findViewById(R.id.layoutDownload).performClick();
        assertEquals(1, saved());
        assertEquals(app().getString(R.string.strDownloadCompleted), ShadowToast.getTextOfLatestToast());

        image.findViewById(R.id.layoutShare).performClick();
        assertNotNull(chosen().getParcelableExtra(Intent.EXTRA_STREAM));

        image.findViewById(R.id.layoutWallPaper).performClick();
        // Compares one pixel of the bitmap handed to WallpaperManager, as captured by the
        // Wallpaper shadow, with the same pixel of the stub file.
        assertEquals(BitmapFactory.decodeFile("stubs/data/files/red.png").getPixel(0, 0), Wallpaper.bitmap.getPixel(0, 0));

        image.findViewById(R.id.layoutShareViaWhatsApp).performClick();
        Intent whatsApp = chosen();
        // This share is aimed at one package and still carries the saved image as its stream.
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertNotNull(whatsApp.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Taps Share in the toolbar's menu and returns what the chooser offers. */
    static Intent share(AppCompatActivity screen) {
        Menu menu = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
        // Menu items are added after the screen starts, so the wait is for the Share item itself,
        // not just for the menu.
        idleUntil("the menu", () -> menu.findItem(R.id.menuShare) != null);
        menu.performIdentifierAction(R.id.menuShare, 0);
        return chosen();
    }

    @Test
    public void newsRowsOpenTheirDetailWhichSharesImageOrText() {
        // Granted up front, because chosen requires any shared stream to be a file that exists.
        allowStorage();
        RecyclerView news = rows(page(launchHome(), 3));
        tapRow(news, 0);
        NewsFeedDetailActivity detail = next(NewsFeedDetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        idleUntil("the news image", () -> ((ImageView) screen.findViewById(R.id.item_image)).getDrawable() != null);
        assertEquals("Film Festival Opens", text(screen, R.id.item_title));
        assertTrue(text(screen, R.id.item_description).endsWith("over the coming week."));
        assertEquals("Source: Daily Reel", text(screen, R.id.item_source_name));
        Intent withImage = share(detail);
        assertNotNull(withImage.getParcelableExtra(Intent.EXTRA_STREAM));
        // Row 0 has an image, so its share carries a stream and its text starts with the title and
        // a blank line.
        assertTrue(withImage.getStringExtra(Intent.EXTRA_TEXT).startsWith("Film Festival Opens\n\n"));

        tapRow(news, 2);
        // Row 2 shares text only: type text/plain, with the title, a blank line, the description
        // and another blank line before whatever follows.
        Intent text = share(next(NewsFeedDetailActivity.class));
        assertEquals("text/plain", text.getType());
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).startsWith("Concert Postponed\n\nThe weekend concert moves to next month.\n\n"));
    }

    @Test
    public void playlistRowsPlayTheirVideo() {
        RecyclerView videos = rows(page(launchHome(), 2));
        assertEquals("Holi Song", text(videos, 0));
        tapRow(videos, 1);
        YTPlayActivity player = next(YTPlayActivity.class);
        assertEquals("Wedding Dance", title(player));
        // The player loads the video's embed page with autoplay on, built from the id in the stub
        // playlist.
        assertEquals("https://www.youtube.com/embed/vid00000002?autoplay=1", loaded(player));
        assertTrue(goesUp(player));
    }

    @Test
    public void trendingListsTheChosenCountrysVideosAndNothingComesWithoutAKey() throws Exception {
        // The sheet file is written into the copy serveConfig just made, found through
        // replacement.data, so the splash fetches a sheet with a single trending tab.
        serveConfig("{\"ExcelSheetName\":\"TrendingOnly\"}");
        try {
            Files.write(Paths.get(System.getProperty("replacement.data"), "sheets/demo-sheet/TrendingOnly.json"),
                    "[{\"Title\":\"Trending\",\"DataType\":\"YouTubeList\",\"DataUri\":\"TrendingVideo\",\"Active\":true}]".getBytes("UTF-8"));
            // launchHome would store us as the country, so the splash is built by hand after
            // choosing in, and the first row must be that country's trending video.
            chooseCountryAndLanguage("in", "en");
            Robolectric.buildActivity(MyAppSplashScreen.class).setup();
            RecyclerView trending = rows(page(next(ScrollableTabLayoutActivity.class), 0));
            assertEquals("India Trending One", text(trending, 0));
        } finally {
            serveDefaultData();
        }
        // With Api_Key_Youtube blanked, the playlist tab must end up with no adapter; waiting for
        // the clips tab's rows first gives the background work time to run.
        serveConfig("{\"Api_Key_Youtube\":\"\"}");
        try {
            ScrollableTabLayoutActivity home = launchHome();
            View videos = page(home, 2);
            rows(page(home, 4));
            assertNull(((RecyclerView) videos.findViewById(R.id.recyclerView)).getAdapter());
        } finally {
            serveDefaultData();
        }
    }

    @Test
    public void clipRowsPlayAndDownloadTheirVideoOrOpenTheWebPage() {
        RecyclerView clips = rows(page(launchHome(), 4));
        tapRow(clips, 0);
        ServerVideoPlayDownloadActivity player = next(ServerVideoPlayDownloadActivity.class);
        assertEquals("Dance Clip", title(player));
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
        assertEquals(FILES + "clip.mp4", video.getVideoURIString());
        // The player starts the clip by itself, so the video is in START state without a tap.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        player.findViewById(R.id.btnDownload).performClick();
        // The Download button queues the clip with DownloadManager; the URI of the first queued
        // row must be the clip.
        Cursor queued = app().getSystemService(DownloadManager.class).query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        assertEquals(FILES + "clip.mp4", queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
        assertTrue(goesUp(player));

        // Scrolling first lays row 2 out so tapRow can find it; only the started intent is
        // checked, and the web screen is never built.
        clips.scrollToPosition(2);
        tapRow(clips, 2);
        assertEquals(FILES + "page.html", nextStarted(WebViewActivity.class).getStringExtra(ConstantValue.URL));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void recycledRowsShowTheirOwnTitleAndNoEarlierPicture() {
        ScrollableTabLayoutActivity home = launchHome();
        List<MyAppDataBean.AppDataBean> rows = new ArrayList<>();
        // The three beans are one with a title and an image, one with neither, and one with a
        // title only; Gson reads the single-quoted JSON because fromJson parses leniently.
        for (String row : new String[]{"{'Title':'Red','ImageUrl':'" + FILES + "red.png'}", "{}", "{'Title':'Blue'}"}) {
            rows.add(new Gson().fromJson(row, MyAppDataBean.AppDataBean.class));
        }
        List<YoutubeDataBean> videos = Arrays.asList(new YoutubeDataBean("Red", FILES + "red.png", "v1"),
                new YoutubeDataBean("", "", "v2"), new YoutubeDataBean("Blue", "", "v3"));
        // For each of four adapters, the same raw-typed holder is bound to positions 0, 1 and 2 in
        // turn, as recycling does.
        for (RecyclerView.Adapter adapter : new RecyclerView.Adapter[]{new DataListAdapter(home, rows),
                new NewsFeedListAdapter(home, rows), new ServerVideoListAdapter(home, rows), new YoutubeDataListAdapter(home, videos)}) {
            // A bare FrameLayout serves as the parent, and view type 0 is passed to every adapter.
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(home), 0);
            ImageView image = row.itemView.findViewById(R.id.item_image);
            TextView title = row.itemView.findViewById(R.id.item_title);
            adapter.onBindViewHolder(row, 0);
            idleUntil("the picture", () -> image.getDrawable() != null);
            // After position 1, whose bean has no title or image, the title must be hidden and the
            // picture from position 0 cleared rather than left behind.
            adapter.onBindViewHolder(row, 1);
            assertEquals(View.GONE, title.getVisibility());
            assertNull(adapter.getClass().getSimpleName(), image.getDrawable());
            // Position 2 has a title again, so the title must come back visible with its own text.
            adapter.onBindViewHolder(row, 2);
            assertEquals(adapter.getClass().getSimpleName(), View.VISIBLE, title.getVisibility());
            assertEquals("Blue", title.getText().toString());
        }
    }

    static int topColor(SwipeCardView cards) {
        // The top card is the last child; its image is read as a BitmapDrawable and sampled at
        // pixel (0, 0).
        ImageView image = cards.getChildAt(cards.getChildCount() - 1).findViewById(R.id.card_image);
        idleUntil("the card's image", () -> image.getDrawable() != null);
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void galleryShowsTheDeviceImagesAsSwipeCardsOnceStorageIsAllowed() throws Exception {
        ScrollableTabLayoutActivity home = launchHome();
        ContentResolver resolver = home.getContentResolver();
        for (String name : new String[]{"red.png", "green.png", "blue.png"}) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            // Each insert creates a MediaStore row; its DATA column gives the path where the PNG
            // from stubs/data/files is then copied, after its folders are created.
            Cursor stored = resolver.query(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values), null, null, null, null);
            stored.moveToFirst();
            Path file = Paths.get(stored.getString(stored.getColumnIndex(MediaStore.Images.Media.DATA)));
            Files.copy(Paths.get("stubs/data/files", name), Files.createDirectories(file.getParent()).resolve(file.getFileName()));
        }

        rows(page(home, 3));
        // Before the grant, the gallery tab must have no cards.
        assertEquals("no cards without the storage permission", 0, ((ViewGroup) page(home, 5)).getChildCount());

        allowStorage();
        // After the grant the test moves to tab 0 and back to tab 5 before waiting for cards.
        page(home, 0);
        SwipeCardView cards = (SwipeCardView) page(home, 5);
        idleUntil("the cards", () -> cards.getChildCount() > 0);
        // The cards' adapter is read through its private field adapter; its items are file paths,
        // and the top card must show item 0's image.
        Adapter images = ReflectionHelpers.getField(cards, "adapter");
        assertEquals(BitmapFactory.decodeFile((String) images.getItem(0)).getPixel(0, 0), topColor(cards));
        View top = cards.getChildAt(cards.getChildCount() - 1);
        // The top card's background must be fully opaque (alpha 255), and its two buttons must
        // show the strShare and strView labels.
        assertEquals("an opaque card", 255, ((ColorDrawable) top.getBackground()).getAlpha());
        assertEquals(app().getString(R.string.strShare), ((TextView) top.findViewById(R.id.imgShare)).getText().toString());
        assertEquals(app().getString(R.string.strView), ((TextView) top.findViewById(R.id.imgViewLayout)).getText().toString());
        top.findViewById(R.id.imgShare).performClick();
        assertEquals("img share", ShadowToast.getTextOfLatestToast());
        top.findViewById(R.id.imgViewLayout).performClick();
        assertEquals("img layout", ShadowToast.getTextOfLatestToast());

        // A drag from the centre one full width to the left, in three events 20 ms apart, swipes
        // the top card away so that item 1's image comes on top.
        long now = SystemClock.uptimeMillis();
        float x = cards.getWidth() / 2f, y = cards.getHeight() / 2f, left = x - cards.getWidth();
        top.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        top.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, left, y, 0));
        top.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, left, y, 0));
        assertEquals(BitmapFactory.decodeFile((String) images.getItem(1)).getPixel(0, 0), topColor(cards));
    }
}
