package mobile.lib.kalapilibrary.Utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import mobile.lib.kalapilibrary.Interface.OnGetResult;
import mobile.lib.kalapilibrary.R;

/**
 * Picasso-based helpers that load images into ImageViews or hand back bitmaps.
 */
public class SetImageUtil {

    /**
     * Picasso holds its targets weakly, so each callback target is kept here until it reports.
     */
    private static final Set<Target> pendingTargets = new HashSet<>();

    /**
     * If you pass path of image, It can load the image and apply on the given ImageView.
     *
     * @param view
     * @param url
     */
    public static void setImage(ImageView view, String url) {
        // A null or empty url clears the view and cancels any load still on its way into it, so a
        // recycled row drops the previous item's picture.
        if (url != null && !url.equals("")) {
            Picasso.with(view.getContext())
                    .load(getURL(view, url))
                    .into(view);
        } else {
            Picasso.with(view.getContext()).cancelRequest(view);
            view.setImageDrawable(null);
        }
    }

    /**
     * Loads the image at the given path and passes the bitmap to the callback.
     *
     * @param context
     */
    public static void setImage(final Context context, String imageUrl, final OnGetResult onGetResult) {
        // imageUrl is passed to Picasso unchanged, without the strHttp prefix that getURL adds in
        // the other overloads. A loaded bitmap goes to success, and a failure goes to fail().
        Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        pendingTargets.remove(this);
                        onGetResult.success(bitmap);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        pendingTargets.remove(this);
                        onGetResult.fail();
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                };
        pendingTargets.add(target);
        Picasso.with(context)
                .load(imageUrl)
                .into(target);
    }

    /**
     * If you pass path of image, It can load the image and apply on the given ImageView.
     * If the image not valid then set default image given.
     *
     * @param view            ImageView
     * @param image           image of ImageView
     * @param defaultThumbRes set defalut image on ImageView
     */
    public static void setImage(ImageView view, Object image, @DrawableRes int defaultThumbRes) {
        // Accepts a String URL, a File or a Drawable. Null or any other type shows
        // defaultThumbRes, and failed String or File loads fall back to it as well.
        if (image != null) {
            if (image instanceof String) {
                Picasso.with(view.getContext())
                        .load(getURL(view, (String) image))
                        .error(defaultThumbRes)
                        .into(view);
            } else if (image instanceof File) {
                Picasso.with(view.getContext())
                        .load((File) image)
                        .error(defaultThumbRes)
                        .into(view);
            } else if (image instanceof Drawable) {
                view.setImageDrawable((Drawable) image);
            } else
                view.setImageResource(defaultThumbRes);
        } else {
            view.setImageResource(defaultThumbRes);
        }
    }

    /**
     * If you pass path of image, It can load the image and apply on the given ImageView.
     * If the image not valid then set default image given.
     *
     * @param view            ImageView
     * @param image           image of ImageView
     * @param defaultThumbRes set defalut image on ImageView
     */
    public static void setImage(ImageView view, Object image, @DrawableRes int defaultThumbRes, float width, float height, boolean isResize) {
        if (image != null) {
            if (image instanceof String) {
                // centerCrop needs the resize before it. The image is scaled to fill width x
                // height and the overflow is cropped. The casts truncate the floats, so 120.7
                // becomes 120.
                if (isResize) {
                    Picasso.with(view.getContext())
                            .load(getURL(view, (String) image))
                            .resize((int) width, (int) height)
                            .centerCrop()
                            .error(defaultThumbRes)
                            .into(view);
                } else {
                    Picasso.with(view.getContext())
                            .load(getURL(view, (String) image))
                            .error(defaultThumbRes)
                            .into(view);
                }
            } else if (image instanceof File) {
                if (isResize) {
                    Picasso.with(view.getContext())
                            .load((File) image)
                            .resize((int) width, (int) height)
                            .centerCrop()
                            .error(defaultThumbRes)
                            .into(view);
                } else {
                    Picasso.with(view.getContext())
                            .load((File) image)
                            .error(defaultThumbRes)
                            .into(view);
                }
            } else if (image instanceof Drawable) {
                view.setImageDrawable((Drawable) image);
            } else
                view.setImageResource(defaultThumbRes);
        } else {
            view.setImageResource(defaultThumbRes);
        }
    }

    /**
     * Prefixes strHttp when url starts with neither strHttp nor strHttps. For example, "img/a.png"
     * becomes strHttp + "img/a.png".
     */
    private static String getURL(View view, String url) {
        String strHttp = view.getContext().getString(R.string.strHttp);
        String strHttps = view.getContext().getString(R.string.strHttps);
        if (!url.startsWith(strHttp) && !url.startsWith(strHttps))
            return strHttp + url;
        return url;
    }
}
