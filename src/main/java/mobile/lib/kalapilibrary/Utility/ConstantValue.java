/*
 * Holds string keys and integer codes shared across the library; every field is public static but
 * not final, so any code can reassign it and later reads see the new value.
 */
package mobile.lib.kalapilibrary.Utility;

public class ConstantValue {
    public static String USER_SELECTED_LANG = "user_selected_lang";
    public static String USER_SELECTED_COUNTRY = "user_selected_country";
    public static String NOTIFICATION_DISPLAY = "notification_display";
    public static String FCM_Notification_Title = "Notification_Title";
    public static String FCM_Notification_Message = "Notification_Message";
    public static String FCM_Notification_Image = "Notification_Image";
    public static String FCM_Notification_Type = "Notification_Type";
    public static String FCM_Notification_OtherData = "Notification_OtherData";
    public static String URL = "url";
    public static String TITLE = "title";
    public static String YOUTUBE_ACTIVITY_VIDEO_URL = "videoUrl";
    public static String YOUTUBE_ACTIVITY_VIDEO_TITLE = "videoTitle";
    public static String YOUTUBE_DATABEAN = "youtube_databean";
    public static String APPDATABEAN_OBJ = "appdatabean";
    public static String TAB_LOCATION_TOP = "top";
    public static String TAB_LOCATION_BOTTOM = "bottom";
    /**
     * Status and flag values are kept as strings, not as booleans, so they compare as text.
     */
    public static String SUCCESS = "Success";
    public static String FAILED = "Failed";
    public static String TRUE = "true";
    public static String FALSE = "false";
    public static String KEY_OPEN_FIRST_TIME = "openFirstTime";


    /**
     * Action codes 1 to 4 differ from each other and from NAV_ITEM_FEED, 999, so one int can tell
     * them apart.
     */
    public static int ACTION_DOWNLOAD = 1;
    public static int ACTION_SHARE = 2;
    public static int ACTION_SHARE_WHATSAPP = 3;
    public static int ACTION_SET_WALLPAPER = 4;
    public static int NAV_ITEM_FEED = 999;

}
