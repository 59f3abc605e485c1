/*
 * Sends a phone number as a tel: URI to whichever app handles viewing it.
 */
package com.rentenix.kAndroid.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class Phone extends BaseAction {
    public Phone(Activity activity) {
        super(activity);
    }

    public void perform(String phoneNo) {
        // Null input returns early; any failure to start the activity is caught and ignored.
        if (phoneNo==null)
            return;
        try {
            String url = "tel:" + phoneNo;
            Intent phoneIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(phoneIntent);
        } catch (Exception e) {
        }
    }
}
