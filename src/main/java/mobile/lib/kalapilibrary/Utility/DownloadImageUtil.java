/*
 * Saves a bitmap as a PNG file on external storage, taking it either from a URL loaded with
 * Picasso or directly from the caller. Both entry points store the bitmap and callback in fields,
 * then ask for read and write storage permissions. permissionlistener writes the file on grant and
 * reports fail on denial. Because these fields are shared, each call replaces the bitmap and
 * callback that a pending permission result will use. Success hands the written File to the
 * callback.
 */
package mobile.lib.kalapilibrary.Utility;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

import com.gun0912.tedpermission.PermissionListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import mobile.lib.kalapilibrary.Interface.OnGetResult;
import mobile.lib.kalapilibrary.R;

public class DownloadImageUtil {
    Activity activity;
    OnGetResult onGetResult;
    private Bitmap bitmap;

    public DownloadImageUtil(Activity activity) {
        this.activity = activity;
    }

    public void downloadImage(String filePath, boolean isURL, final OnGetResult onGetResult) {
        this.onGetResult = onGetResult;
        if (isURL) {
            Picasso.with(activity)
                    .load(filePath)
                    .into(new Target() {
                        @Override
                        public void onBitmapLoaded(final Bitmap bitmapImage, Picasso.LoadedFrom from) {
                            bitmap = bitmapImage;
                            if (bitmap != null) {
                                UserPermission.checkPermission(activity, permissionlistener,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            }
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            onGetResult.fail();
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });
        } else {
            // A non-URL path is not read at all; the callback fails at once.
            onGetResult.fail();
        }
    }

    public void downloadImage(Bitmap bitmap, OnGetResult onGetResult) {
        this.onGetResult = onGetResult;
        if (bitmap != null) {
            this.bitmap = bitmap;
            UserPermission.checkPermission(activity, permissionlistener,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            this.onGetResult.fail();
        }
    }

    PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            // The base name is the app name plus a random non-negative int, such as MyApp_42;
            // writeFileFromBitmap appends a timestamp.
            writeFileFromBitmap(bitmap, activity.getString(R.string.app_name) + "_" +
                    new Random().nextInt(Integer.MAX_VALUE));
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
            Log.i("Permission Denied", "" + deniedPermissions.toString());
            onGetResult.fail();
        }
    };

    public void writeFileFromBitmap(final Bitmap bitmap, final String fileName) {
        //create a png file in the app's folder on external storage
        File folder = new File(Environment.getExternalStorageDirectory() + "/" + activity.getString(R.string.app_name));
        if (!folder.exists()) {
            // If the folder can't be made, opening the stream below throws FileNotFoundException
            // and the callback gets fail.
            folder.mkdirs();
        }

        // For example, app name MyApp, random 42 and time 1700 give MyApp/MyApp_42_1700.png under
        // the storage root.
        final File file = new File(folder.getPath() + '/' + fileName +"_"+ System.currentTimeMillis() + ".png");
        //write the bytes in file
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // 100 means no compression, the lower you go, the stronger the compression
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();

            // ownerOnly false makes the file readable by every user, not just this app.
            file.setReadable(true, false);
            // The callback receives the File object, not a path string.
            onGetResult.success(file);
        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
            onGetResult.fail();
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
            onGetResult.fail();
        }
    }
}
