package mobile.app.BhojpuriHotVideo;

import static android.net.ConnectivityManager.*;
import static java.util.Arrays.asList;
import static mobile.lib.kalapilibrary.Utility.DateTimeUtils.*;
import static mobile.lib.kalapilibrary.Utility.NetworkUtil.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Date;

import mobile.lib.kalapilibrary.Utility.*;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void datesDurationsSizesAndHtmlReadAsPeopleWriteThem() {
        assertEquals(asList("5 Mar, 2000 02:07 PM", "12:30 AM", "noon", "01:02:03", "00:45", "08:00", null),
                asList(getDateInFormat(new Date(100, 2, 5, 14, 7)), formatTimeTo12hr("00:30"), formatTimeTo12hr("noon"),
                        convertISODurationToHMS("PT1H2M3S"), convertISODurationToHMS("PT45S"), convertISODurationToHMS("PT8M"),
                        convertISODurationToHMS("P1D")));
        assertEquals(asList("1023 KB", "1 MB", "1023 MB", "3 GB"), asList(FileOperation.getSize(1023),
                FileOperation.getSize(1024), FileOperation.getSize(1024 * 1024 - 1), FileOperation.getSize(3L * 1024 * 1024)));
        assertEquals(asList("Tom & Jerry", ""), asList(HtmlTextParser.getReadableText("<b>Tom</b> &amp; Jerry"), HtmlTextParser.getReadableText(null)));
    }

    @Test
    public void networkChecksTellWifiFromMobileFromNone() {
        assertEquals(asList(true, false, true), net(TYPE_WIFI, DetailedState.CONNECTED));
        assertEquals(asList(false, true, true), net(TYPE_MOBILE, DetailedState.CONNECTING));
        assertEquals(asList(false, false, false), net(TYPE_WIFI, DetailedState.DISCONNECTED));
        assertEquals(asList(false, false, false), net(TYPE_MOBILE, null));
    }

    /** With this active network (none for a null state): wifi?, mobile (both checks agree)?, connected? */
    private static java.util.List<Boolean> net(int type, DetailedState state) {
        Context context = AppDriver.app();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                state == null ? null : ShadowNetworkInfo.newInstance(state, type, 0, true, state != DetailedState.DISCONNECTED));
        assertEquals(haveConnectedMobile(context), haveConnected2GMobile(context));
        return asList(haveConnectedWifi(context), haveConnectedMobile(context), isConnected(context));
    }
}
