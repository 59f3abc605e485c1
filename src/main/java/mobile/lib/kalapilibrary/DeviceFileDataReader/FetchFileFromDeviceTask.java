/*
 * Runs the MediaStore queries off the main thread in doInBackground. onPostExecute then calls
 * onGetFileListSuccess on the main thread with the path list, or onFail when the result is null.
 * Only the image type is served, and any other type yields null and so onFail. The context is kept
 * for its content resolver, and the listener must be non-null because onPostExecute calls it
 * unchecked.
 */
package mobile.lib.kalapilibrary.DeviceFileDataReader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Lists the device's files of one type from the MediaStore in the background, external volume
 * first, and hands the paths to the listener on the main thread.
 */
public class FetchFileFromDeviceTask extends AsyncTask<Object, Integer, Object> {

    /**
     * The only file type doInBackground serves.
     */
    public static final int FILE_TYPE_IMAGES = 1;

    public interface OnGetAllFileList {
        void onGetFileListSuccess(Object object);

        void onFail();
    }

    Context context;
    OnGetAllFileList onGetAllFileList;
    int fileType;

    public FetchFileFromDeviceTask(Context context, OnGetAllFileList onGetAllFileList, int fileType) {
        this.context = context;
        this.onGetAllFileList = onGetAllFileList;
        this.fileType = fileType;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        if (fileType != FILE_TYPE_IMAGES) {
            return null;
        }
        try {
            ArrayList<String> paths = new ArrayList<>();
            // External paths come first in the result and internal ones after; the two lists are
            // appended without removing duplicates.
            paths.addAll(getPaths(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
            paths.addAll(getPaths(MediaStore.Images.Media.INTERNAL_CONTENT_URI));
            return paths;
        } catch (Exception e) {
            // A failure in either query discards both lists and reports onFail.
            e.printStackTrace();
            return null;
        }
    }

    private ArrayList<String> getPaths(Uri uri) {
        ArrayList<String> paths = new ArrayList<>();
        // A null cursor means this volume adds nothing.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            // Throws if the DATA column is missing, and the caller's catch turns that into a
            // failure.
            int columnIndexData = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                // Each row's path is added as read, so a row with a null value adds null.
                paths.add(cursor.getString(columnIndexData));
            }
            cursor.close();
        }
        return paths;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // An empty list still counts as success; only null reaches onFail.
        if (result != null) {
            onGetAllFileList.onGetFileListSuccess(result);
        } else {
            onGetAllFileList.onFail();
        }
    }
}
