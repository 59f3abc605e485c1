/*
 * Decides from three stored preference keys whether to show a rate-the-app prompt, and shows it
 * when the answer is yes. The first call only records a first-request marker and the current time,
 * and shows nothing. Later calls show the dialog once a configured number of days has passed since
 * the stored display time, unless the rated flag is set. Every button stores a new display time.
 * "Rate" and "never" also set the rated flag, and "rate" then opens the store through
 * PlayStoreAction.
 */
package mobile.lib.kalapilibrary.Utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.format.DateUtils;

import com.github.pwittchen.prefser.library.rx2.Prefser;

import mobile.lib.kalapilibrary.R;

public class RatingDialogForApp {
    /**
     * Preference keys. FIRST_TIME_REQUEST is only tested for presence, so the false stored under
     * it is never read back.
     */
    public final String FIRST_TIME_REQUEST = "firstTimeRequest";
    public final String LAST_TIME_DISPLAY = "lastTimeDisplay";
    public final String ALREADY_RATED = "alreadyRated";

    Activity activity;

    public RatingDialogForApp(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows nothing unless isDisplayRateDialog returns true, and that check writes preferences
     * itself on the very first call.
     */
    public void displayRatingDialog() {
        if (isDisplayRateDialog()) {
            new AlertDialog.Builder(activity)
                    .setTitle(String.format(activity.getString(R.string.rating_dialog_title), activity.getString(R.string.app_name)))
                    .setMessage(activity.getString(R.string.rating_dialog_message))
                    .setPositiveButton(activity.getString(R.string.rating_dialog_rate_button_text), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getSharedPref().put(LAST_TIME_DISPLAY, System.currentTimeMillis());
                            // Once ALREADY_RATED is true, isDisplayRateDialog returns false before
                            // any time check, so the prompt never appears again.
                            getSharedPref().put(ALREADY_RATED, true);
                            PlayStoreAction playStoreAction = new PlayStoreAction(activity);
                            playStoreAction.RateThisApp();
                        }
                    })
                    .setNegativeButton(activity.getString(R.string.rating_dialog_not_now_button_text), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // "Not now" only restarts the clock, so the prompt returns after
                            // another full waiting period.
                            getSharedPref().put(LAST_TIME_DISPLAY, System.currentTimeMillis());
                        }
                    })
                    .setNeutralButton(activity.getString(R.string.rating_dialog_never_button_text), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getSharedPref().put(LAST_TIME_DISPLAY, System.currentTimeMillis());
                            getSharedPref().put(ALREADY_RATED, true);
                        }
                    })
                    .show();
        }
    }

    /**
     * The first call stores both keys and returns false, so the earliest a prompt can appear is
     * one waiting period after that call.
     */
    private boolean isDisplayRateDialog() {
        if (getSharedPref().contains(FIRST_TIME_REQUEST)) {
            if (!getSharedPref().contains(LAST_TIME_DISPLAY)) {
                return true;
            } else {
                if (getBooleanPref(ALREADY_RATED))
                    return false;

                long lastTimeDisplay = getLongPref(LAST_TIME_DISPLAY);
                // The resource string must parse as a whole number of days, or Long.valueOf throws.
                long nextDisplayTime = lastTimeDisplay + Long.valueOf(activity.getString(R.string.rating_dialog_display_after_day)) * DateUtils.DAY_IN_MILLIS;
                // With the resource set to "3", a display time T gives T + 3 × 86,400,000 = T +
                // 259,200,000 ms, and the dialog shows only when the current time is past that.
                // The -1 check rules out the sentinel from getLongPref.
                if (System.currentTimeMillis() > nextDisplayTime && lastTimeDisplay != -1)
                    return true;
                else
                    return false;
            }
        } else {
            // First call ever: mark the request and start the waiting period from now.
            getSharedPref().put(FIRST_TIME_REQUEST, false);
            getSharedPref().put(LAST_TIME_DISPLAY, System.currentTimeMillis());
        }
        return false;
    }

    /**
     * A missing key reads as false, so an unset rated flag allows the prompt.
     */
    public boolean getBooleanPref(String key) {
        if (getSharedPref().contains(key))
            return getSharedPref().get(key, Boolean.class, false);
        else
            return false;
    }

    public long getLongPref(String key) {
        if (getSharedPref().contains(key))
            return getSharedPref().get(key, Long.class, (long) -1);
        else
            return -1;
    }

    /**
     * @return returns an instance of Prefser (shared preferences) object
     */
    public Prefser getSharedPref() {
        // A new Prefser is built on every call, so each read and write goes to storage and nothing
        // is cached in this class.
        return new Prefser(activity);
    }
}
