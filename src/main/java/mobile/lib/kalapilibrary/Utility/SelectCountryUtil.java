/*
 * Lets the user pick a country from two parallel resource arrays, country codes and display names,
 * in a dialog, and stores the chosen code in default shared preferences. The dialog opens with the
 * device locale's country already selected when it appears in the code list. The result goes to an
 * OnGetResult callback. Stored codes are read back as a code or as a display name, with "us" when
 * nothing is stored.
 */
package mobile.lib.kalapilibrary.Utility;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import mobile.lib.kalapilibrary.Interface.OnGetResult;
import mobile.lib.kalapilibrary.R;

public class SelectCountryUtil {
    Activity activity;
    /**
     * Filled by showSelectCountryDialog. getLocale reads arrayCountryKey, so it needs that method
     * to have run first.
     */
    String arrayCountryKey[], arrayCountryValue[];

    public SelectCountryUtil(Activity _activity) {
        activity = _activity;
    }

    public void showSelectCountryDialog(final OnGetResult onGetResult) {
        // Index i of the value array is the label shown for the code at index i of the key array,
        // so the two arrays must be the same length and in the same order.
        arrayCountryKey = activity.getResources().getStringArray(R.array.arrayCountryKeyList);
        arrayCountryValue = activity.getResources().getStringArray(R.array.arrayCountryValueList);

        // The dialog cannot be dismissed by tapping outside it, so the user must choose or cancel.
        // The preselected index is -1 when the device country is not in the list.
        new MaterialDialog.Builder(activity)
                .cancelable(false)
                .title(R.string.strSelectCountry)
                .items(arrayCountryValue)
                .itemsCallbackSingleChoice(getLocale(), (MaterialDialog dialog, View view, int which, CharSequence text) -> {
                    // which is the index
                    if (which != -1) {
                        // commit() writes synchronously, so the new code can be read as soon as
                        // the callback runs.
                        PreferenceManager.getDefaultSharedPreferences(activity)
                                .edit()
                                .putString(ConstantValue.USER_SELECTED_COUNTRY, arrayCountryKey[which])
                                .commit();

                        // The chosen country is not passed to the callback. Listeners read it back
                        // with getSelectedCountryCode.
                        onGetResult.success("countrySelect");
                    } else {
                        // no item was selected
                        onGetResult.fail();
                    }
                    return true;
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        onGetResult.fail();
                    }
                })
                .positiveText(R.string.strChange)
                .negativeText(R.string.strCancel)
                .show();
    }

    /**
     * It return selected locale index.
     *
     * @return int
     */
    protected int getLocale() {
        // For a locale such as en_US, getCountry() gives "US". Splitting on a space leaves the
        // whole string in the first part, and the comparison ignores case, so "US" matches a key
        // "us".
        int idx = -1;
        Configuration config = activity.getResources().getConfiguration();
        String countryCodeParts[] = (config.locale.getCountry().split(" "));
        for (int i = 0; i < arrayCountryKey.length; i++) {
            if (countryCodeParts[0].equalsIgnoreCase(arrayCountryKey[i])) {
                idx = i;
                break;
            }
        }
        return idx;
    }

    public String getSelectedCountryCode() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);

        // When no country has been stored, the code is "us".
        String country = settings.getString(ConstantValue.USER_SELECTED_COUNTRY, "us");

        return country;
    }

    /**
     * Loads the arrays itself, so it works even if the dialog was never shown. It matches
     * case-sensitively, unlike getLocale. A stored code with no match is returned unchanged
     * instead of a name.
     */
    public String getSelectedCountryName() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);

        String country = settings.getString(ConstantValue.USER_SELECTED_COUNTRY, "us");
        String[] tempArrayCountryKey = activity.getResources().getStringArray(R.array.arrayCountryKeyList);
        String[] tempArrayCountryValue = activity.getResources().getStringArray(R.array.arrayCountryValueList);

        for (int i = 0; i < tempArrayCountryKey.length; i++) {
            if (country.equals(tempArrayCountryKey[i])) {
                country = tempArrayCountryValue[i];
                break;
            }
        }
        return country;
    }
}
