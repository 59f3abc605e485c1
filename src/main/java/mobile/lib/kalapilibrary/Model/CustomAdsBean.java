/*
 * Gson model for a list of custom ad entries plus a display flag. The "array" key holds objects
 * whose upper-case keys APP_VERSION, SRNO, URLIMAGE and URLAPP map onto ArrayBean fields.
 */
package mobile.lib.kalapilibrary.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomAdsBean {

    /**
     * Null when the reply has no "array" key, so getArray() can return null.
     */
    @SerializedName("array")
    private List<ArrayBean> array;


    public boolean isDisplay() {
        return isDisplay;
    }

    public void setDisplay(boolean display) {
        isDisplay = display;
    }

    private boolean isDisplay;

    public List<ArrayBean> getArray() {
        return array;
    }

    public void setArray(List<ArrayBean> array) {
        this.array = array;
    }

    public static class ArrayBean {
        /**
         * Read as an int, so a non-integer value makes Gson throw, while SRNO is read as a string.
         */
        @SerializedName("APP_VERSION")
        private int APP_VERSION;
        @SerializedName("SRNO")
        private String SRNO;
        @SerializedName("URLIMAGE")
        private String URLIMAGE;
        @SerializedName("URLAPP")
        private String URLAPP;

        public int getAPP_VERSION() {
            return APP_VERSION;
        }

        public void setAPP_VERSION(int APP_VERSION) {
            this.APP_VERSION = APP_VERSION;
        }

        public String getSRNO() {
            return SRNO;
        }

        public void setSRNO(String SRNO) {
            this.SRNO = SRNO;
        }

        public String getURLIMAGE() {
            return URLIMAGE;
        }

        public void setURLIMAGE(String URLIMAGE) {
            this.URLIMAGE = URLIMAGE;
        }

        public String getURLAPP() {
            return URLAPP;
        }

        public void setURLAPP(String URLAPP) {
            this.URLAPP = URLAPP;
        }
    }
}
