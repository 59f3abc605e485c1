/*
 * Chains two helpers: DownloadImageUtil saves the bitmap and reports back through OnGetResult, and
 * a File result is turned into a file URI string and handed to ShareDataUtil.
 */
package mobile.lib.kalapilibrary.Utility;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

import mobile.lib.kalapilibrary.Interface.OnGetResult;

/**
 * Saves the bitmap as DownloadImageUtil does, then shares the file with the title and detail.
 */
public class ShareImageUtil {
    Activity activity;

    public ShareImageUtil(Activity activity) {
        this.activity = activity;
    }

    public void shareImage(Bitmap bitmap, final String title, final String detail) {
        new DownloadImageUtil(activity).downloadImage(bitmap, new OnGetResult() {
            @Override
            public void success(Object result) {
                // A success result that is not a File shares nothing, and fail shares nothing
                // either.
                if (result instanceof File) {
                    new ShareDataUtil(activity).shareData(Uri.fromFile((File) result).toString(), title, detail);
                }
            }

            @Override
            public void fail() {
            }
        });
    }
}
