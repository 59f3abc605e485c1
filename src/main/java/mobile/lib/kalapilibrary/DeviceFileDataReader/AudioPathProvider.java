/*
 * Collects the file path of every audio entry the media store indexes, querying the external
 * content URI first and the internal one second, and copying the DATA column of each row into one
 * list. External paths therefore come before internal ones, and no duplicate check is made.
 */
package mobile.lib.kalapilibrary.DeviceFileDataReader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;

public class AudioPathProvider {

    public static ArrayList<String> getAllAudioPath(Context context) {

        ArrayList<String> listOfAllAudio = new ArrayList<>();

        listOfAllAudio.addAll(getExternalAudioPath(context));
        listOfAllAudio.addAll(getInternalAudioPath(context));

        return listOfAllAudio;
    }

    private static ArrayList<String> getExternalAudioPath(Context context) {
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        return getAudioPathFromUri(context, uri);
    }

    private static ArrayList<String> getInternalAudioPath(Context context) {
        Uri uri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
        return getAudioPathFromUri(context, uri);
    }

    private static ArrayList<String> getAudioPathFromUri(Context context, Uri contentUri) {

        ArrayList<String> listOfAllAudio = new ArrayList<>();
        String[] projection = {MediaStore.Audio.Media.DATA};

        // No selection or sort order is given, so every row comes back in the provider's default
        // order.
        Cursor cursor = context.getContentResolver().query(contentUri, projection, null, null, null);
        // A null cursor adds nothing, so that source contributes an empty list.
        if (cursor != null) {
            int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
            while (cursor.moveToNext()) {
                String audioPath = cursor.getString(column_index_data);
                listOfAllAudio.add(audioPath);
            }
            cursor.close();
        }

        return listOfAllAudio;
    }
}
