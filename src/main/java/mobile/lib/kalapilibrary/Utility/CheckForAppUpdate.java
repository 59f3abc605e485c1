/*
 * Decides, from a version code supplied by the caller, whether to offer an app update or a rating
 * request. It reads the installed versionCode. When that is lower, it shows a two-button update
 * dialog at most once per day and keeps the last display time in a preference under
 * PREF_displayedTime. In every other case it hands off to RatingDialogForApp. The update button
 * sends the user to the app's store page through onGoToAnotherInAppStore, which other classes also
 * call directly.
 */
package mobile.lib.kalapilibrary.Utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.format.DateUtils;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.StackingBehavior;
import com.github.pwittchen.prefser.library.rx2.Prefser;

import mobile.lib.kalapilibrary.R;

/**
 * Purpose : To check for app version is latest or update needed
 */
public class CheckForAppUpdate {
    Activity activity;
    /**
     * Preference key holding the last time, in epoch milliseconds, that the update dialog was
     * shown.
     */
    public static String PREF_displayedTime = "displayedTime";

    public CheckForAppUpdate(Activity activity) {
        this.activity = activity;
    }


    /**
     * Purpose : Display dialog according to latest app version
     *
     * @param new_version_code latest version code available in the store
     */
    public void checkNeedToShowUpdateAppDialog(int new_version_code) {

// Fallback if the package lookup fails: with 1, any store version above 1 still counts as newer.
int current_version_code = 1;
        try {
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
           current_version_code = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (current_version_code < new_version_code) {
            //show dialog

            Prefser prefser = new Prefser(activity);
            // Seeding 0 on first use makes the day check below pass, so the first outdated check
            // always shows the dialog.
            if (!prefser.contains(PREF_displayedTime)) {
                prefser.put(PREF_displayedTime, 0l);
            }

            // show the update dialog at most once a day
            long time = prefser.get(PREF_displayedTime, Long.class, 0L);
            // The dialog shows only if the last display is over a day old: if it was last shown at
            // T, a check at T plus 23 hours gives the rating dialog, and one at T plus 25 hours
            // gives the update dialog and resets the timestamp.
            if (time < (System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS)) {
                // Stored before the dialog is built, so the once-a-day limit holds whether or not
                // the user taps a button.
                prefser.put(PREF_displayedTime, System.currentTimeMillis());


                new MaterialDialog.Builder(activity)
                        .title(activity.getString(R.string.app_name) + " " + activity.getString(R.string.strAppUpdateAvailable))
                        .content(R.string.strAppNewUpdateDescription)
                        .positiveText(R.string.strUpdateNow)
                        .negativeText(R.string.strAskMeLater)
                        .autoDismiss(false)
                        .btnStackedGravity(GravityEnum.END)
                        .stackingBehavior(StackingBehavior.ALWAYS)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Needed because autoDismiss is off; without it the dialog stays
                                // open after the tap.
                                dialog.dismiss();
                                String appPackageName = activity.getApplication().getPackageName(); // getPackageName() from Context or Activity object
                                Intent intent = activity.getPackageManager().getLaunchIntentForPackage(appPackageName);

                                onGoToAnotherInAppStore(activity, intent, appPackageName);
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            } else {
                new RatingDialogForApp(activity).displayRatingDialog();
            }

        } else {
            //display rating
            new RatingDialogForApp(activity).displayRatingDialog();
        }


    }


    /**
     * Purpose : Will launch when user clicks on update btn for the app
     */
    public void onGoToAnotherInAppStore(Context context, Intent intent, String appPackageName) {
        try {
            // The intent argument is replaced here, so callers may pass null; the view intent
            // targets strShareAppBaseLink followed by the package name. FLAG_ACTIVITY_NEW_TASK
            // lets the start succeed when the context is not an Activity.
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(context.getResources().getString(R.string.strShareAppBaseLink) + appPackageName));
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {

            // Runs only when no activity handles the first link, and retries with the market
            // scheme for the same package.
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=" + appPackageName));
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

}
