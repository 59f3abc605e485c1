/*
 * Holds public static string constants: six name data types and two name video list kinds. No code
 * in this class reads or changes them.
 */
package mobile.lib.kalapilibrary.DataLoader;

public class DataProviderUtil {

    public static String DATA_TYPE_PhotosURL = "PhotosURL";
    public static String DATA_TYPE_YouTubeList = "YouTubeList";
    public static String DATA_TYPE_ServerVideoList = "ServerVideoList";
    public static String DATA_TYPE_GalleryPhoto = "GalleryPhoto";
    public static String DATA_TYPE_NewsFeed = "NewsFeed";
    public static String DATA_TYPE_DataList = "DataList";
    public static String DATA_YOUTUBE_TYPE_TrendingVideo = "TrendingVideo";
    public static String DATA_YOUTUBE_TYPE_SearchVideo = "SearchVideo";

}
