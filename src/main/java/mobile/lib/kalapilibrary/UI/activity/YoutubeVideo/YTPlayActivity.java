/*
 * Reuses the web view screen and changes only its layout, title and URL; both overrides decode the
 * extra anew each time they are called. Example: video id abc gives EMBED_URL followed by
 * abc?autoplay=1.
 */
package mobile.lib.kalapilibrary.UI.activity.YoutubeVideo;

import com.google.gson.Gson;

import mobile.lib.kalapilibrary.Model.YoutubeDataBean;
import mobile.lib.kalapilibrary.UI.activity.WebViewActivity;
import mobile.lib.kalapilibrary.Utility.ConstantValue;

/**
 * Plays the video of the YoutubeDataBean passed as JSON under YOUTUBE_DATABEAN, on its embed page.
 */
public class YTPlayActivity extends WebViewActivity {
    public static final String EMBED_URL = "https://www.youtube.com/embed/";

    private YoutubeDataBean getVideo() {
        return new Gson().fromJson(getIntent().getStringExtra(ConstantValue.YOUTUBE_DATABEAN), YoutubeDataBean.class);
    }

    @Override
    protected int getLayoutRes() {
        return getMyApplication().getViewConfig().getLayoutResForYouTubeVideoPlay();
    }

    @Override
    protected String getPageTitle() {
        // A null title in the decoded video still falls back to the app name in onCreate.
        return getVideo().getTitle();
    }

    @Override
    protected String getPageUrl() {
        return EMBED_URL + getVideo().getVideoId() + "?autoplay=1";
    }
}
