/*
 * Holds the app configuration that DBDataListProvider.getAppConfigData decodes from JSON with
 * Gson. None of the private fields carries a @SerializedName, so Gson fills each one by its exact
 * name, and a JSON key must match it case for case, such as "Status" or "AppMainDataTableName".
 * The getters and setters play no part in decoding. A key absent from the reply leaves a String
 * null, a boolean false and an int 0.
 */
package mobile.lib.kalapilibrary.Model;

public class AppConfig {

    /**
     * Accessors sit before their fields throughout; the order has no effect on Gson or on
     * behaviour.
     */
    public String getApp_Share_PromoLine() {
        return App_Share_PromoLine;
    }

    public void setApp_Share_PromoLine(String app_Share_PromoLine) {
        App_Share_PromoLine = app_Share_PromoLine;
    }

    public String getAppMainDataTableName() {
        return AppMainDataTableName;
    }

    public void setAppMainDataTableName(String appMainDataTableName) {
        AppMainDataTableName = appMainDataTableName;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public boolean isNavDrawerEnabled() {
        return NavDrawerEnabled;
    }

    public void setNavDrawerEnabled(boolean navDrawerEnabled) {
        NavDrawerEnabled = navDrawerEnabled;
    }

    public boolean isNavDrawerHeaderDisplay() {
        return NavDrawerHeaderDisplay;
    }

    public void setNavDrawerHeaderDisplay(boolean navDrawerHeaderDisplay) {
        NavDrawerHeaderDisplay = navDrawerHeaderDisplay;
    }

    public boolean isAskForCountrySelection() {
        return AskForCountrySelection;
    }

    public void setAskForCountrySelection(boolean askForCountrySelection) {
        AskForCountrySelection = askForCountrySelection;
    }

    public boolean isAskForLanguageSelection() {
        return AskForLanguageSelection;
    }

    public void setAskForLanguageSelection(boolean askForLanguageSelection) {
        AskForLanguageSelection = askForLanguageSelection;
    }

    /**
     * The field keeps its "is" prefix, so its JSON key is "isNotificationConfigurable", while the
     * setter drops the prefix as setNotificationConfigurable.
     */
    public boolean isNotificationConfigurable() {
        return isNotificationConfigurable;
    }

    public void setNotificationConfigurable(boolean notificationConfigurable) {
        isNotificationConfigurable = notificationConfigurable;
    }

    public boolean isAllowTakingScreenshot() {
        return allowTakingScreenshot;
    }

    public void setAllowTakingScreenshot(boolean allowTakingScreenshot) {
        this.allowTakingScreenshot = allowTakingScreenshot;
    }

    public String getDbBaseURL() {
        return DbBaseURL;
    }

    public void setDbBaseURL(String dbBaseURL) {
        DbBaseURL = dbBaseURL;
    }

    public String getAD_BOTTOM_TYPE() {
        return AD_BOTTOM_TYPE;
    }

    public void setAD_BOTTOM_TYPE(String AD_BOTTOM_TYPE) {
        this.AD_BOTTOM_TYPE = AD_BOTTOM_TYPE;
    }

    public int getOffscreenPageLimit() {
        return OffscreenPageLimit;
    }

    public void setOffscreenPageLimit(int offscreenPageLimit) {
        OffscreenPageLimit = offscreenPageLimit;
    }

    public int getLatestAppVersionCode() {
        return latestAppVersionCode;
    }

    public void setLatestAppVersionCode(int latestAppVersionCode) {
        this.latestAppVersionCode = latestAppVersionCode;
    }

    public String getTabLocation() {
        return tabLocation;
    }

    public void setTabLocation(String tabLocation) {
        this.tabLocation = tabLocation;
    }

    /**
     * Decides whether getAppConfigData hands this object back at all: it must equal
     * ConstantValue.SUCCESS.
     */
    private String Status;
    private String Message;
    private String App_Share_PromoLine;
    private String AppMainDataTableName;
    /**
     * Six flags declared together. Each JSON key is the exact field name, and an absent key leaves
     * the flag false.
     */
    private boolean NavDrawerEnabled, NavDrawerHeaderDisplay, AskForCountrySelection, AskForLanguageSelection, isNotificationConfigurable, allowTakingScreenshot;
    /**
     * If this value is used as a Retrofit base URL, as DBDataListProvider's constructor takes one,
     * it must end in "/" or construction throws.
     */
    private String DbBaseURL;
    private String AD_BOTTOM_TYPE;
    /**
     * An int field stays 0 when its key is absent, so a 0 cannot be told apart from an unset
     * value.
     */
    private int OffscreenPageLimit;
    private int latestAppVersionCode;
    private String tabLocation;
    private String ExcelShareID;
    private String ExcelSheetName;

    public String getExcelShareID() {
        return ExcelShareID;
    }

    public void setExcelShareID(String excelShareID) {
        ExcelShareID = excelShareID;
    }

    public String getExcelSheetName() {
        return ExcelSheetName;
    }

    public void setExcelSheetName(String excelSheetName) {
        ExcelSheetName = excelSheetName;
    }

    public String getApi_Key_Youtube() {
        return Api_Key_Youtube;
    }

    public void setApi_Key_Youtube(String api_Key_Youtube) {
        Api_Key_Youtube = api_Key_Youtube;
    }

    /**
     * Declared after its accessors; Gson still reads the key "Api_Key_Youtube" wherever the field
     * sits in the class.
     */
    private String Api_Key_Youtube;

    public String getAD_SDK() {
        return AD_SDK;
    }

    public void setAD_SDK(String AD_SDK) {
        this.AD_SDK = AD_SDK;
    }

    public String getAd_Bottom_UnitID() {
        return Ad_Bottom_UnitID;
    }

    public void setAd_Bottom_UnitID(String Ad_Bottom_UnitID) {
        this.Ad_Bottom_UnitID = Ad_Bottom_UnitID;
    }

    public String getAd_Interstitial_UnitID() {
        return Ad_Interstitial_UnitID;
    }

    public void setAd_Interstitial_UnitID(String Ad_Interstitial_UnitID) {
        this.Ad_Interstitial_UnitID = Ad_Interstitial_UnitID;
    }

    public int getAd_Interstitial_Frequency() {
        return Ad_Interstitial_Frequency;
    }

    public void setAd_Interstitial_Frequency(int Ad_Interstitial_Frequency) {
        this.Ad_Interstitial_Frequency = Ad_Interstitial_Frequency;
    }

    /**
     * The ad fields decode from keys spelled exactly AD_SDK, Ad_Bottom_UnitID,
     * Ad_Interstitial_UnitID and Ad_Interstitial_Frequency. A non-integer number for
     * Ad_Interstitial_Frequency makes decoding throw, so getAppConfigData returns null.
     */
    private String AD_SDK;
    private String Ad_Bottom_UnitID;
    private String Ad_Interstitial_UnitID;
    private int Ad_Interstitial_Frequency;
}
