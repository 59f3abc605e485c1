/*
 * Builds a share message and opens the system chooser through an ACTION_SEND intent. Each of the
 * three methods builds the same body: title, then detail, then the app's promo line if one is
 * configured, then "Download <app name> - <store base link><package name>". The two stream
 * variants attach filePath as EXTRA_STREAM and pass text through HtmlTextParser. The WhatsApp
 * variant also restricts the target app, and the text-only variant sends the strings unchanged.
 * The promo line comes from the MyApplication config, so the activity's application must be a
 * MyApplication.
 */
package mobile.lib.kalapilibrary.Utility;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import mobile.lib.kalapilibrary.ApplicationClass.MyApplication;
import mobile.lib.kalapilibrary.R;

public class ShareDataUtil {
    Activity activity;

    public ShareDataUtil(Activity _activity) {
        activity = _activity;
    }

    /**
     * It can use for share data like image, title, description.
     *
     * @param filePath,title,description
     */
    public void shareData(String filePath, String title, String detail) {
        Intent share = new Intent(Intent.ACTION_SEND);
        // The wildcard type lets any app that accepts a stream of any kind appear in the chooser.
        share.setType("*/*");
        // filePath is parsed as a URI string, not as a file path, so it must already be in URI
        // form.
        Uri imageUri = Uri.parse(filePath);
        share.putExtra(Intent.EXTRA_STREAM, imageUri);

        // Example with title "Hi", a null detail and no promo line: "Hi\n\n" + "\nDownload App -
        // <base link><package>". That gives three newlines between the title and "Download".
        String shareBody = "";
        if (title != null)
            shareBody = shareBody + HtmlTextParser.getReadableText(title) + "\n\n";
        if (detail != null)
            shareBody = shareBody + HtmlTextParser.getReadableText(detail) + "\n\n";
        // getMyApplication returns null for any other Application class, and getAppConfig is
        // called on its result without a check.
        if (getMyApplication().getAppConfig().getApp_Share_PromoLine() != null && !getMyApplication().getAppConfig().getApp_Share_PromoLine().equals("")) {
            // With a promo line P: "<title>\n\n<detail>\n\nP\n\nDownload <app name> - <link>".
            shareBody = shareBody + getMyApplication().getAppConfig().getApp_Share_PromoLine() + "\n\nDownload " + activity.getResources().getString(R.string.app_name) + " - " + Uri.parse(activity.getResources().getString(R.string.strShareAppBaseLink) + activity.getPackageName());
        } else {
            shareBody = shareBody + "\nDownload " + activity.getResources().getString(R.string.app_name) + " - " + Uri.parse(activity.getResources().getString(R.string.strShareAppBaseLink) + activity.getPackageName());
        }
        share.putExtra(Intent.EXTRA_TEXT, shareBody);
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.strShareApp)));
    }

    /**
     * It can use for share whatsApp data like image, title, description.
     *
     * @param filePath,title,description
     */
    public void shareWhatsAppData(String filePath, String title, String detail) {
        Intent share = new Intent(Intent.ACTION_SEND);
        // setPackage limits the intent to WhatsApp, so the chooser lists only that app.
        share.setPackage("com.whatsapp");
        share.setType("*/*");
        Uri imageUri = Uri.parse(filePath);
        share.putExtra(Intent.EXTRA_STREAM, imageUri);

        String shareBody = "";
        if (title != null)
            shareBody = shareBody + HtmlTextParser.getReadableText(title) + "\n\n";
        if (detail != null)
            shareBody = shareBody + HtmlTextParser.getReadableText(detail) + "\n\n";
        if (getMyApplication().getAppConfig().getApp_Share_PromoLine() != null && !getMyApplication().getAppConfig().getApp_Share_PromoLine().equals("")) {
            shareBody = shareBody + getMyApplication().getAppConfig().getApp_Share_PromoLine() + "\n\nDownload " + activity.getResources().getString(R.string.app_name) + " - " + Uri.parse(activity.getResources().getString(R.string.strShareAppBaseLink) + activity.getPackageName());
        } else {
            shareBody = shareBody + "\nDownload " + activity.getResources().getString(R.string.app_name) + " - " + Uri.parse(activity.getResources().getString(R.string.strShareAppBaseLink) + activity.getPackageName());
        }
        share.putExtra(Intent.EXTRA_TEXT, shareBody);
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.strShareApp)));
    }

    /**
     * It can use for share data like title, description.
     *
     * @param title,description
     */
    public void shareData(String title, String detail) {
        Intent share = new Intent(Intent.ACTION_SEND);
        // Text only: no stream is attached, and title and detail are not passed through
        // HtmlTextParser.
        share.setType("text/plain");

        String shareBody = "";
        if (title != null)
            shareBody = shareBody + title + "\n\n";
        if (detail != null)
            shareBody = shareBody + detail + "\n\n";
        if (getMyApplication().getAppConfig().getApp_Share_PromoLine() != null && !getMyApplication().getAppConfig().getApp_Share_PromoLine().equals("")) {
            shareBody = shareBody + getMyApplication().getAppConfig().getApp_Share_PromoLine() + "\n\nDownload " + activity.getResources().getString(R.string.app_name) + " - " + Uri.parse(activity.getResources().getString(R.string.strShareAppBaseLink) + activity.getPackageName());
        } else {
            shareBody = shareBody + "\nDownload " + activity.getResources().getString(R.string.app_name) + " - " + Uri.parse(activity.getResources().getString(R.string.strShareAppBaseLink) + activity.getPackageName());
        }
        share.putExtra(Intent.EXTRA_TEXT, shareBody);
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.strShareApp)));
    }

    /**
     * It can use fetch data of Global Application class for share information.
     *
     * @return MyApplication object of Global Application class.
     */
    public MyApplication getMyApplication() {
        // Returns null when the running Application is not a MyApplication.
        if (activity.getApplication() instanceof MyApplication)
            return (MyApplication) activity.getApplication();
        else
            return null;
    }
}
