/*
 * Collects in one place the layouts, activity classes and fragments the library's screens use, so
 * an app can subclass it and override single getters to change one screen. MyApplication builds
 * one through its overridable createViewConfig, passing itself as the context, and returns it from
 * getViewConfig. getInstance gives a separate, lazily made instance with no context. Layout
 * getters return resource ids, activity getters return Class objects, and fragment getters build a
 * new fragment on each call.
 */
package mobile.lib.kalapilibrary.ApplicationClass;

import android.content.Context;
import android.support.annotation.LayoutRes;

import mobile.lib.kalapilibrary.R;
import mobile.lib.kalapilibrary.UI.activity.AppSettingActivity;
import mobile.lib.kalapilibrary.UI.activity.AppSplashScreen;
import mobile.lib.kalapilibrary.UI.activity.FullScreenImageActivity;
import mobile.lib.kalapilibrary.UI.activity.InternetErrorActivity;
import mobile.lib.kalapilibrary.UI.activity.NewsFeedDetailActivity;
import mobile.lib.kalapilibrary.UI.activity.ScrollableTabLayoutActivity;
import mobile.lib.kalapilibrary.UI.activity.ServerVideoPlayDownloadActivity;
import mobile.lib.kalapilibrary.UI.activity.WebViewActivity;
import mobile.lib.kalapilibrary.UI.activity.YoutubeVideo.DataListActivity;
import mobile.lib.kalapilibrary.UI.activity.YoutubeVideo.YTPlayActivity;
import mobile.lib.kalapilibrary.UI.fragment.DataListFragment;
import mobile.lib.kalapilibrary.UI.fragment.GalleryImageList;
import mobile.lib.kalapilibrary.UI.fragment.ImagesListFragment;
import mobile.lib.kalapilibrary.UI.fragment.NewsFeedListFragment;
import mobile.lib.kalapilibrary.UI.fragment.ServerVideoListFragment;
import mobile.lib.kalapilibrary.UI.fragment.YoutubePlaylistFragment;

public class ViewConfig {


    /**
     * Filled only by getInstance; it is separate from the ViewConfig that MyApplication creates.
     */
    private static ViewConfig instance = null;

    /**
     * Set only by the one-argument constructor; instances from getInstance leave it null.
     */
    Context context;

    protected ViewConfig() {
    }

    /**
     * Lazily creates a ViewConfig with the no-argument constructor, so its context is null. It is
     * not tied to the instance MyApplication.getViewConfig returns.
     */
    public static ViewConfig getInstance() {
        if (instance == null) {
            instance = new ViewConfig();
        }
        return instance;
    }

    /**
     * MyApplication.createViewConfig calls this with the application as the context.
     */
    public ViewConfig(Context context) {
        this.context = context;
    }

    /**
     * Each layout getter returns a fixed library layout; a subclass overrides one to change that
     * screen's layout.
     */
    @LayoutRes
    public int getLayoutResForAppSplashScreen() {
        return R.layout.activity_app_splash_screen;
    }

    @LayoutRes
    public int getLayoutResForFullScreenImage() {
        return R.layout.activity_full_screen_image;
    }

    @LayoutRes
    public int getLayoutResForAppSettingActivity() {
        return R.layout.activity_app_setting;
    }

    @LayoutRes
    public int getLayoutResForDataListActivity() {
        return R.layout.activity_data_list;
    }

    @LayoutRes
    public int getLayoutResForAppInviteLaunch() {
        return R.layout.activity_app_invite_launch;
    }

    @LayoutRes
    public int getLayoutResForInternetError() {
        return R.layout.activity_internet_error;
    }

    @LayoutRes
    public int getLayoutResForWebView() {
        return R.layout.activity_web_view;
    }


    /**
     * The top and bottom tab layouts are separate getters, so either can be replaced on its own.
     */
    @LayoutRes
    public int getLayoutResForScrollableTabTopLayout() {
        return R.layout.activity_scrollable_tab_top_layout;
    }

    @LayoutRes
    public int getLayoutResForYTScrollableTabBottomLayout() {
        return R.layout.activity_scrollable_tab_bottom_layout;
    }

    @LayoutRes
    public int getLayoutResForYouTubeDataListFragment() {
        return R.layout.fragment_youtube_playlist;
    }

    @LayoutRes
    public int getLayoutResForImageListFragment() {
        return R.layout.fragment_image_list;
    }

    @LayoutRes
    public int getLayoutResForNewsFeedListFragment() {
        return R.layout.fragment_news_feed_list;
    }

    @LayoutRes
    public int getLayoutResForDataListFragment() {
        return R.layout.fragment_data_list;
    }


    @LayoutRes
    public int getLayoutResForServerVideoListFragment() {
        return R.layout.fragment_server_video_list;
    }

    @LayoutRes
    public int getLayoutResForServerVideoPlayDownload() {
        return R.layout.activity_server_video_play_download;
    }

    @LayoutRes
    public int getLayoutResForYouTubeVideoPlay() {
        return R.layout.activity_youtube_video_player;
    }

    @LayoutRes
    public int getLayoutResForNewsFeedDetail() {
        return R.layout.activity_news_feed_detail;
    }


    /**
     * Activity getters return raw Class objects, and a subclass can point one at a different
     * activity.
     */
    public Class getActivityOfSplash() {
        return AppSplashScreen.class;
    }

    /**
     * Returns the same class as getScrollableTabLayoutActivity; overriding one getter does not
     * change the other.
     */
    public Class getActivityOfHome() {
        return ScrollableTabLayoutActivity.class;
    }


    public Class getActivityOfInternetErrorActivity() {
        return InternetErrorActivity.class;
    }

    public Class getScrollableTabLayoutActivity() {
        return ScrollableTabLayoutActivity.class;
    }

    public Class getActivityOfWebView() {
        return WebViewActivity.class;
    }

    public Class getActivityOfYouTubePlayer() {
        return YTPlayActivity.class;
    }

    public Class getActivityOfNewsFeedDetail() {
        return NewsFeedDetailActivity.class;
    }

    public Class getActivityOfFullImageScreen() {
        return FullScreenImageActivity.class;
    }

    public Class getActivityOfAppSettingActivity() {
        return AppSettingActivity.class;
    }

    /**
     * Fragment getters build a new fragment on every call, so two calls never share one instance.
     */
    public YoutubePlaylistFragment getFragmentOfYouTubeDataList() {
        return new YoutubePlaylistFragment();
    }

    public GalleryImageList getFragmentOfGalleryImageList() {
        return new GalleryImageList();
    }

    public ImagesListFragment getFragmentOfImageList() {
        return new ImagesListFragment();
    }

    public NewsFeedListFragment getFragmentOfNewsFeedList() {
        return new NewsFeedListFragment();
    }

    public DataListFragment getFragmentOfDataList() {
        return new DataListFragment();
    }


    /**
     * Like the other fragment getters, this returns a new ServerVideoListFragment each time.
     */
    public ServerVideoListFragment getFragmentOfServerVideoList() {
        return new ServerVideoListFragment();
    }

    /**
     * Activity used for server video play and download; override to replace it.
     */
    public Class getActivityOfServerVideoPlayDownload() {
        return ServerVideoPlayDownloadActivity.class;
    }

    /**
     * Returns the DataListActivity from the YoutubeVideo activity package.
     */
    public Class getActivityOfDataList() {
        return DataListActivity.class;
    }

}
