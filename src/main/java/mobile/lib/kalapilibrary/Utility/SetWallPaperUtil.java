/*
 * Decodes the file into a bitmap and passes it to WallpaperManager with the held activity as
 * context; an IOException is only logged, so the caller gets no failure signal.
 */
package mobile.lib.kalapilibrary.Utility;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import mobile.lib.kalapilibrary.R;

/**
 * Sets an image file as the device's wallpaper.
 */
public class SetWallPaperUtil {
    Activity activity;

    public SetWallPaperUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * With showMessage true, a toast says that the wallpaper was set.
     */
    public void setWallPaper(File file, boolean showMessage) {
        try {
            WallpaperManager.getInstance(activity).setBitmap(BitmapFactory.decodeFile(file.getPath()));
            // The toast shows only after setBitmap returned without throwing.
            if (showMessage) {
                Toast.makeText(activity, R.string.strWallPaperSet, Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
