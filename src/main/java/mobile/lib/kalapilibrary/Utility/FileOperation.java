/*
 * Formats sizes given in kilobytes. The class also offers a shared instance from getInstance,
 * built with the no-argument constructor, so that instance's activity stays null.
 */
package mobile.lib.kalapilibrary.Utility;

import android.app.Activity;

public class FileOperation {
    Activity activity;
    private static FileOperation instance = null;

    protected FileOperation(Activity activity) {
        this.activity = activity;
    }

    public FileOperation() {

    }

    public static FileOperation getInstance() {
        if (instance == null) {
            instance = new FileOperation();
        }
        return instance;
    }

    /**
     * Formats a size given in KB as KB, MB or GB
     *
     * @return the formatted size
     */
    public static String getSize(long sizeInKb) {
        String size;
        long ONE_MB_SIZE = 1024;
        // Divisions truncate: 1536 gives 1 MB, and 1048576 gives 1 GB because 1024 MB is not below
        // the limit.
        if (sizeInKb < ONE_MB_SIZE) {
            size = String.valueOf(sizeInKb) + " KB";
        } else if ((sizeInKb / ONE_MB_SIZE) < ONE_MB_SIZE) {
            size = String.valueOf(sizeInKb / ONE_MB_SIZE) + " MB";
        } else {
            size = String.valueOf(sizeInKb / ONE_MB_SIZE / ONE_MB_SIZE) + " GB";
        }
        return size;
    }


}
