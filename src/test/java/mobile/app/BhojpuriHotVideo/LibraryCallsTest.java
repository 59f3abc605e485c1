/*
 * Makes library calls that the app itself never makes, starting from a launched home screen, and
 * pins down the exact outputs of the library's utility helpers. Network-backed calls go to the
 * ReplacementServer. What they posted is read back from the server's records through posted, and
 * asynchronous answers are waited out with idleUntil. The private helpers at the end fake an
 * active network, run one database call and collect its answer, and supply a one-column cursor for
 * media queries. Any test that stops the server restarts it in finally, so the class-wide start
 * still holds for later tests.
 */
package mobile.app.BhojpuriHotVideo;

import static android.net.ConnectivityManager.*;
import static android.provider.MediaStore.*;
import static java.util.Arrays.asList;
import static mobile.app.BhojpuriHotVideo.AppDriver.*;
import static mobile.lib.kalapilibrary.DataLoader.DBDataListProvider.*;
import static mobile.lib.kalapilibrary.Utility.DateTimeUtils.*;
import static mobile.lib.kalapilibrary.Utility.NetworkUtil.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.*;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.gson.Gson;
import com.rentenix.kAndroid.actions.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.*;

import java.util.*;

import mobile.lib.kalapilibrary.Adapter.BaseDataListAdapter;
import mobile.lib.kalapilibrary.Adapter.BaseItemHolder;
import mobile.lib.kalapilibrary.ApplicationClass.MyApplication;
import mobile.lib.kalapilibrary.DeviceFileDataReader.*;
import mobile.lib.kalapilibrary.Interface.OnGetResult;
import mobile.lib.kalapilibrary.Model.*;
import mobile.lib.kalapilibrary.R;
import mobile.lib.kalapilibrary.UI.activity.AppSettingActivity;
import mobile.lib.kalapilibrary.UI.activity.ScrollableTabLayoutActivity;
import mobile.lib.kalapilibrary.Utility.*;
import mobile.lib.kalapilibrary.WebServices.*;
import replacement.ReplacementServer;
import retrofit2.Call;

/** The library calls the app itself doesn't make, made from the home screen as an app on the library would; its utilities' rules. */
@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    /**
     * The server starts once for the class, and every test assumes it is up.
     */
    @BeforeClass
    public static void startServer() {
        ReplacementServer.start();
    }

    @Test
    public void appInfoIsSubmittedAndFetched() {
        ScrollableTabLayoutActivity home = launchHome();
        new AppInfoServices(home).submitAppInfo("mobile.app.BhojpuriHotVideo", "com.example.other");
        // The post is found as the record whose first field holds this app's package, and the
        // other field of that same record must hold the second package.
        idleUntil("the app-info post", () -> "com.example.other".equals(posted("entry.1765577836", "mobile.app.BhojpuriHotVideo", "entry.417765850")));
        List<Object> got = new ArrayList<>();
        // Both callbacks append to got, so its size counts the answers and the element type tells
        // a success from a failure.
        AppInfoServices.OnGetAppInfo answer = new AppInfoServices.OnGetAppInfo() {
            public void success(List<CustomAdsBean> list) { got.add(list); }
            public void fail(Call<List<CustomAdsBean>> call, Throwable t) { got.add(t); }
        };
        new AppInfoServices(home).getAppInfo(answer);
        idleUntil("the app info", () -> got.size() == 1);
        // The default data must hold two entries.
        assertEquals(2, ((List<?>) got.get(0)).size());
        // With the server down, the same fetch must end in fail, which makes got's second element
        // a Throwable.
        ReplacementServer.stop();
        try {
            new AppInfoServices(home).getAppInfo(answer);
            idleUntil("the failure", () -> got.size() == 2 && got.get(1) instanceof Throwable);
        } finally {
            ReplacementServer.start();
        }
    }

    @Test
    public void dbCallsAnswerFromTheConfiguredDbApi() {
        ScrollableTabLayoutActivity home = launchHome();
        // db returns whatever success received, which here is the AppConfig with the share id
        // demo-sheet.
        assertEquals("demo-sheet", ((AppConfig) db(home, null, function_getAppConfigData)).getExcelShareID());
        assertEquals(5, ((MyAppDataBean) db(home, null, function_getAppMainDataList)).getAppDataBean().size());
        List<String> titles = new ArrayList<>();
        ((MyAppDataBean) db(home, "Bhojpuri", function_getDataList)).getAppDataBean().forEach(r -> titles.add(r.getTitle()));
        assertEquals(asList("Bhojpuri News One", "Bhojpuri News Two"), titles);
        // A category with no rows and an unknown function name must both end in fail, not in an
        // empty success.
        assertEquals("fail", db(home, "Tamil", function_getDataList));
        assertEquals("fail", db(home, null, "getEverything"));
    }

    @Test
    public void userRegistrationPostsBothForms() throws Exception {
        ScrollableTabLayoutActivity home = launchHome();
        // The registration posts go to the database base URL taken from the config the home screen
        // loaded.
        AppUserRegistration registration = new AppUserRegistration(home.getMyApplication().getAppConfig().getDbBaseURL());
        // Both calls run on a separate thread that is joined, so the assertions below read the
        // records only after both calls have returned.
        Thread background = new Thread(() -> {
            registration.userRegistration("device-1", "token-1", home.getString(R.string.strUserFormUrl), home.getPackageName());
            registration.userRegistration("device-2", "token-2", "Bhojpuri Hot Video");
        });
        background.start();
        background.join();
        // The four-argument form posts the token and the package to the form, and the
        // three-argument form posts the token and the app name under other field names.
        assertEquals("token-1", posted("entry.1517466224", "device-1", "entry.238187458"));
        assertEquals(home.getPackageName(), posted("entry.1517466224", "device-1", "entry.218713972"));
        assertEquals("token-2", posted("DeviceMacAddr", "device-2", "User_FCMTokenId"));
        assertEquals("Bhojpuri Hot Video", posted("DeviceMacAddr", "device-2", "appName"));
    }

    @Test
    public void textToSpeechSpeaksOnceTheEngineIsReadyUntilItsScreenCloses() {
        launchHome();
        ActivityController<AppSettingActivity> screen = Robolectric.buildActivity(AppSettingActivity.class).setup();
        TextToSpeechUtil speech = new TextToSpeechUtil(screen.get(), Locale.US);
        // The shadow of the most recently created engine is the one TextToSpeechUtil just made.
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The engine's init success is fired by hand, so the speak call below goes through a ready
        // engine.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        speech.toSpeak("Namaste", TextToSpeechUtil.PUT_IN_QUEUE);
        assertEquals("Namaste", engine.getLastSpokenText());
        // PUT_IN_QUEUE must map to QUEUE_ADD.
        assertEquals(TextToSpeech.QUEUE_ADD, engine.getQueueMode());
        assertFalse(engine.isShutdown());
        // Destroying the activity must shut the engine down too.
        screen.destroy();
        assertTrue("the engine goes with its screen", engine.isShutdown());
    }

    @Test
    public void audioAndVideoPathsListTheExternalVolumeFirst() {
        ScrollableTabLayoutActivity home = launchHome();
        ShadowContentResolver.registerProviderInternal("media", null); // answer from these cursors, not Robolectric's media store
        ShadowContentResolver resolver = shadowOf(home.getContentResolver());
        // Each volume gets its own cursor, and the expected order, external entries before
        // internal ones, shows which volume is read first.
        resolver.setCursor(Audio.Media.EXTERNAL_CONTENT_URI, new Paths("/sdcard/song.mp3"));
        resolver.setCursor(Audio.Media.INTERNAL_CONTENT_URI, new Paths("/system/ring.ogg"));
        resolver.setCursor(Video.Media.EXTERNAL_CONTENT_URI, new Paths("/sdcard/a.mp4", "/sdcard/b.mp4"));
        // An empty internal video cursor adds nothing, so only the two external paths come back.
        resolver.setCursor(Video.Media.INTERNAL_CONTENT_URI, new Paths());
        assertEquals(asList("/sdcard/song.mp3", "/system/ring.ogg"), AudioPathProvider.getAllAudioPath(home));
        assertEquals(asList("/sdcard/a.mp4", "/sdcard/b.mp4"), VideoPathProvider.getAllVideosPath(home));
    }

    @Test
    public void actionsOpenTheBrowserAndTheDialler() {
        ScrollableTabLayoutActivity home = launchHome();
        new OpenBrowser(home).perform("127.0.0.1:8089/files/page.html");
        assertEquals("http://127.0.0.1:8089/files/page.html", shadowOf(app()).getNextStartedActivity().getDataString());
        new OpenBrowser(home).perform("https://example.com/");
        assertEquals("https://example.com/", shadowOf(app()).getNextStartedActivity().getDataString());
        new Phone(home).perform("5551234");
        assertEquals("tel:5551234", shadowOf(app()).getNextStartedActivity().getDataString());
        // A null number must start no activity at all.
        new Phone(home).perform(null);
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void baseDataListAdapterShowsARowPerItem() {
        ScrollableTabLayoutActivity home = launchHome();
        List<String> items = asList("One", "Two", "Three");
        RecyclerView list = new RecyclerView(home);
        list.setLayoutManager(new LinearLayoutManager(home));
        // The anonymous subclass supplies the row layout and the binding, and item is the list
        // element at position.
        list.setAdapter(new BaseDataListAdapter<String>(home, items) {
            protected int getItemRes() { return R.layout.item_list_data_list; }
            protected void updateItemView(BaseItemHolder holder, Object item, int position) {
                ((TextView) holder.itemView.findViewById(R.id.item_title)).setText((String) item);
            }
        });
        // Adding the list to the activity's content lets it go through layout, which is what
        // creates its rows.
        home.addContentView(list, new RecyclerView.LayoutParams(-1, -1));
        idleUntil("the rows", () -> list.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            assertEquals(items.get(i), ((TextView) list.getChildAt(i).findViewById(R.id.item_title)).getText().toString());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void googleServicesAndFontsAnswerAsOnThisHost() throws Exception {
        ScrollableTabLayoutActivity home = launchHome();
        FirebaseAnalyticsUtil.sendDataToFirebaseAnalytics(home, "tab_open", "News");
        assertNotNull(FirebaseApp.getInstance().get(AnalyticsConnector.class));
        // Robolectric's host has no Play services, so the check answers false.
        assertFalse(new PlayStoreAction(home).isGooglePlayServicesAvailable());
        TextView header = home.findViewById(R.id.navigationHeder);
        assertEquals("light header text on colorPrimary", Color.WHITE, header.getCurrentTextColor());
        Object typeface = header.getTypeface();
        // setFont with no name, and with a name that cannot be found, must both leave the typeface
        // unchanged.
        TypefaceUtil.setFont(header);
        TypefaceUtil.setFont("NoSuchFont.ttf", header);
        assertSame(typeface, header.getTypeface());
        assertSame("the one application the system made", home.getApplication(), MyApplication.getInstance());

        // This app ships no font files, so the named font is one the font cache already holds.
        java.lang.reflect.Field cache = TypefaceUtil.class.getDeclaredField("map");
        // The font cache is a private static field, read here with a null receiver after
        // setAccessible.
        cache.setAccessible(true);
        ((Map<String, Typeface>) cache.get(null)).put("Serif.ttf", Typeface.SERIF);
        CollapsingToolbarLayout toolbar = new CollapsingToolbarLayout(home);
        // The toolbar form of setFont must set the collapsed title's typeface.
        TypefaceUtil.setFont(toolbar, "Serif.ttf");
        assertSame(Typeface.SERIF, toolbar.getCollapsedTitleTypeface());
    }

    @Test
    public void datesDurationsSizesAndHtmlReadAsPeopleWriteThem() {
        // new Date(100, 2, 5, 14, 7) counts the year from 1900 and the month from 0, giving 5
        // March 2000 at 14:07, which prints as "5 Mar, 2000 02:07 PM". "00:30" becomes "12:30 AM",
        // and text that cannot be parsed, such as noon, comes back as it is. PT45S has no hours
        // part and gives "00:45", while a day duration such as P1D gives null.
        assertEquals(asList("5 Mar, 2000 02:07 PM", "12:30 AM", "noon", "01:02:03", "00:45", "08:00", null),
                asList(getDateInFormat(new Date(100, 2, 5, 14, 7)), formatTimeTo12hr("00:30"), formatTimeTo12hr("noon"),
                        convertISODurationToHMS("PT1H2M3S"), convertISODurationToHMS("PT45S"), convertISODurationToHMS("PT8M"),
                        convertISODurationToHMS("P1D")));
        // The input counts kilobytes and the result is truncated: 1024 gives "1 MB", and 1,048,575
        // KB is 1023.999 MB, which prints as "1023 MB".
        assertEquals(asList("1023 KB", "1 MB", "1023 MB", "3 GB"), asList(FileOperation.getSize(1023),
                FileOperation.getSize(1024), FileOperation.getSize(1024 * 1024 - 1), FileOperation.getSize(3L * 1024 * 1024)));
        // Tags are removed and entities are decoded, and a null input gives an empty string rather
        // than null.
        assertEquals(asList("Tom & Jerry", ""), asList(HtmlTextParser.getReadableText("<b>Tom</b> &amp; Jerry"), HtmlTextParser.getReadableText(null)));
    }

    @Test
    public void networkChecksTellWifiFromMobileFromNone() {
        assertEquals(asList(true, false, true), net(TYPE_WIFI, DetailedState.CONNECTED));
        assertEquals(asList(false, true, true), net(TYPE_MOBILE, DetailedState.CONNECTING));
        assertEquals(asList(false, false, false), net(TYPE_WIFI, DetailedState.DISCONNECTED));
        // A null state means there is no active network, so every check answers false.
        assertEquals(asList(false, false, false), net(TYPE_MOBILE, null));
    }

    /** With this active network (none for a null state): wifi?, mobile (both checks agree)?, connected? */
    private static List<Boolean> net(int type, DetailedState state) {
        Context context = app();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                state == null ? null : ShadowNetworkInfo.newInstance(state, type, 0, true, state != DetailedState.DISCONNECTED));
        // haveConnected2GMobile must give the same answer as haveConnectedMobile in every case
        // here.
        assertEquals(haveConnectedMobile(context), haveConnected2GMobile(context));
        return asList(haveConnectedWifi(context), haveConnectedMobile(context), isConnected(context));
    }

    /** The wanted field of the server's record whose key field holds value, or null. */
    @SuppressWarnings("unchecked")
    private static String posted(String key, String value, String wanted) {
        // The records are scanned in order and the first match wins, and each record's fields are
        // keyed by form field name.
        for (Map<String, Object> record : ReplacementServer.records()) {
            Map<String, String> fields = (Map<String, String>) record.get("fields");
            if (value.equals(fields.get(key))) return fields.get(wanted);
        }
        return null;
    }

    /** Runs one DB call as a screen does, with a news row bean of that category; returns what success got, or "fail". */
    private static Object db(ScrollableTabLayoutActivity screen, String category, String which) {
        // A one-element array lets the anonymous callback write the answer, and null means no
        // answer yet, so a success that delivers null would look the same as no answer.
        Object[] got = {null};
        // When category is null, string concatenation puts the text "null" into CategoryName.
        MyAppDataBean.AppDataBean bean = new Gson().fromJson("{\"DataUri\":\"AppMain\",\"DataType\":\"NewsFeed\",\"CategoryName\":\"" + category + "\"}", MyAppDataBean.AppDataBean.class);
        new DBDataNetworkCallAsyncTask(screen, bean, which, new OnGetResult() {
            public void success(Object object) { got[0] = object; }
            public void fail() { got[0] = "fail"; }
        }).execute();
        // The function name doubles as the label for the wait.
        idleUntil(which, () -> got[0] != null);
        return got[0];
    }

    /** A MediaStore answer: one DATA column holding these paths. */
    private static class Paths extends BaseCursor {
        final List<String> paths;
        /**
         * row starts at -1, so the first moveToNext lands on row 0 and returns false at once when
         * there are no paths.
         */
        int row = -1;
        Paths(String... paths) { this.paths = asList(paths); }
        /**
         * Every column name maps to index 0, and getString ignores the index, so any column lookup
         * reads the path.
         */
        @Override public int getColumnIndexOrThrow(String column) { return 0; }
        @Override public boolean moveToNext() { return ++row < paths.size(); }
        @Override public String getString(int column) { return paths.get(row); }
        /**
         * close does nothing, so the code under test can close the cursor without any effect on
         * it.
         */
        @Override public void close() { }
    }
}
