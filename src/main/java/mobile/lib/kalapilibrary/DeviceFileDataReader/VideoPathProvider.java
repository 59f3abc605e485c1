/*
 * Collects the file path of every video entry the media store indexes, external content URI first
 * and internal second, and returns them in one list with external paths first. Each source is read
 * by one cursor query whose DATA column is copied row by row.
 */
package mobile.lib.kalapilibrary.DeviceFileDataReader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;

public class VideoPathProvider {

    public static ArrayList<String> getAllVideosPath(Context context) {

        ArrayList<String> listOfAllVideos = new ArrayList<>();

        listOfAllVideos.addAll(getExternalVideosPath(context));
        listOfAllVideos.addAll(getInternalVideosPath(context));

        return listOfAllVideos;
    }

    private static ArrayList<String> getExternalVideosPath(Context context) {
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        return getVideosPathFromUri(context, uri);
    }

    private static ArrayList<String> getInternalVideosPath(Context context) {
        Uri uri = MediaStore.Video.Media.INTERNAL_CONTENT_URI;
        return getVideosPathFromUri(context, uri);
    }

    private static ArrayList<String> getVideosPathFromUri(Context context, Uri contentUri) {

        ArrayList<String> listOfAllVideos = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME};

        // Null selection and sort order return all rows in the provider's default order.
        Cursor cursor = context.getContentResolver().query(contentUri, projection, null, null, null);
        // A null cursor yields an empty list for that source.
        if (cursor != null) {
            // getColumnIndexOrThrow throws IllegalArgumentException if DATA is missing from the
            // result, and the exception propagates out of getAllVideosPath.
            int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            while (cursor.moveToNext()) {
                String videoPath = cursor.getString(column_index_data);
                listOfAllVideos.add(videoPath);
            }
            cursor.close();
        }

        return listOfAllVideos;
    }
}
