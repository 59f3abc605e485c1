/*
 * Opens a link in whatever app handles web views, using the activity held by BaseAction.
 */
package com.rentenix.kAndroid.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class OpenBrowser extends BaseAction {
    public OpenBrowser(Activity activity) {
        super(activity);
    }

    public void perform(String link) {
        try {
            String url = link;
            if (!url.startsWith("http")) {
                url = "http://" + url;
            }
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // If no app can handle the intent, or the link is null, the exception is caught and
            // nothing happens.
            activity.startActivity(browserIntent);
        } catch (Exception e) {
        }
    }
}
