/*
 * Gson fills this plain holder through its fields, so each field carries the exact capitalized
 * JSON key. There are no setters, and a key absent from the JSON leaves its field null, or false
 * for the two flags.
 */
package mobile.lib.kalapilibrary.Model;

import java.util.List;

/**
 * One answer of the data services: a status, a message and the rows. Field names are the JSON
 * keys, as in AppConfig.
 */
public class MyAppDataBean {

    private String Status;
    private String Message;
    /**
     * Holds the rows; it shares its name with the nested class, which Java allows because field
     * names and type names are kept apart.
     */
    private List<AppDataBean> AppDataBean;

    public String getStatus() {
        return Status;
    }

    public String getMessage() {
        return Message;
    }

    public List<AppDataBean> getAppDataBean() {
        return AppDataBean;
    }

    /**
     * One row. DataType is one of DataProviderUtil.DATA_TYPE_*; DataUri names a sheet, a playlist
     * id, TrendingVideo or a web link.
     */
    public static class AppDataBean {
        private String Title;
        private String Detail;
        private String DataType;
        private String DataUri;
        private String CategoryName;
        private String ImageUrl;
        private String VideoUrl;
        private String DataOriginalSourceName;
        /**
         * Read from a JSON boolean; when the key is absent it stays false.
         */
        private boolean Active;
        private boolean OpenInBrowser;

        public String getTitle() {
            return Title;
        }

        public String getDetail() {
            return Detail;
        }

        public String getDataType() {
            return DataType;
        }

        public String getDataUri() {
            return DataUri;
        }

        public String getCategoryName() {
            return CategoryName;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public String getVideoUrl() {
            return VideoUrl;
        }

        public String getDataOriginalSourceName() {
            return DataOriginalSourceName;
        }

        public boolean isActive() {
            return Active;
        }

        public boolean isOpenInBrowser() {
            return OpenInBrowser;
        }
    }
}
