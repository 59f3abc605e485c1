/*
 * Fetches a JSON ad list from strCustomAdsJsonURL through NetworkCallAsyncTask and parses it into
 * a CustomAdsBean. Each entry whose app link names this package triggers the update check with
 * that entry's version. If the display flag is set and the list is not empty, the ads are shown in
 * llAdView and ivAds. One shared instance comes from getInstance, and the activity, timer, ad
 * index and current link are fields, so they carry over between calls. Tapping the ad opens the
 * advertised app, or its store page when no launch intent exists.
 */
package mobile.lib.kalapilibrary.Utility;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import mobile.lib.kalapilibrary.Interface.OnGetResult;
import mobile.lib.kalapilibrary.Model.CustomAdsBean;
import mobile.lib.kalapilibrary.R;
import mobile.lib.kalapilibrary.WebServices.NetworkCallAsyncTask;

public class CustomAds {
    Activity activity;
    private static CustomAds instance = null;
    private CountDownTimer countDownTimer;
    private CustomAdsBean customAdsBean;
    private LinearLayout llAdView;
    private ImageView ivAds;
    private String adUrl = null;
    private int counterAds = 0;

    public static final String FROM_APP_PKG_NAME = "FROM_APP_PKG_NAME";
    public static final String TO_APP_PKG_NAME = "TO_APP_PKG_NAME";


    protected CustomAds() {
        // Exists only to defeat instantiation.
    }

    /**
     * Creates the shared instance on first call; the fields below therefore persist across
     * activities and calls.
     */
    public static CustomAds getInstance() {
        if (instance == null) {
            instance = new CustomAds();
        }
        return instance;
    }

    public void showCustomAds(Activity activity) {
        // Replaces the activity for the whole instance, so callbacks of an earlier request use the
        // most recent activity.
        this.activity = activity;
        new NetworkCallAsyncTask().executeCall(activity.getString(R.string.strCustomAdsJsonURL),
                new CustomAdsBean(), CustomAdsBean.class, onGetResultNetworkCall);
    }

    OnGetResult onGetResultNetworkCall = new OnGetResult() {
        @Override
        public void success(Object object) {
            if (object instanceof CustomAdsBean) {
                customAdsBean = (CustomAdsBean) object;
                for (int i=0; i<customAdsBean.getArray().size(); i++) {
                   // Takes the text after the first id= in the ad's app link, so a link ending
                   // ?id=com.example.app matches when this app's package is com.example.app, and
                   // that entry's version drives the update check.
                   if(customAdsBean.getArray().get(i).getURLAPP().split("id=")[1].equals(activity.getApplicationContext().getPackageName())) {
                       int newVersionCode = customAdsBean.getArray().get(i).getAPP_VERSION();
                       new CheckForAppUpdate(activity).checkNeedToShowUpdateAppDialog(newVersionCode);
                   }
                }

                // Ads load only when the feed's display flag is set and the list has entries, so
                // loadAdData is never given an empty list from here.
                if (customAdsBean.isDisplay() && !customAdsBean.getArray().isEmpty()) {
                    loadAdData(customAdsBean.getArray());
                }
            }
        }

        @Override
        public void fail() {

        }
    };

    /**
     * The views must exist in the current activity's layout. The ad at counterAds is shown at
     * once, and the next one every 30 s, until the activity finishes or the next call.
     */
    private void loadAdData(final List<CustomAdsBean.ArrayBean> arrayBeans) {
        llAdView = (LinearLayout) activity.findViewById(R.id.llAdView);
        ivAds = (ImageView) activity.findViewById(R.id.ivAds);

        // A shorter list than the last one starts again from its first ad.
        if (counterAds >= arrayBeans.size()) {
            counterAds = 0;
        }

        // By here counterAds is a valid index; the image arrives later through onGetResultImage.
        SetImageUtil.setImage(activity, arrayBeans.get(counterAds).getURLIMAGE(), onGetResultImage);

        adUrl = arrayBeans.get(counterAds).getURLAPP();

        // Advances with wraparound: with three ads, index 2 goes to 0 and 0 goes to 1.
        if (counterAds >= arrayBeans.size() - 1) {
            counterAds = 0;
        } else {
            counterAds++;
        }

        // rotate to the next ad every 30 seconds; this rotation replaces the one of the last call
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                // Returning here also skips the restart below, which ends the rotation.
                if (activity.isFinishing()) {
                    return;
                }
                SetImageUtil.setImage(activity, arrayBeans.get(counterAds).getURLIMAGE(), onGetResultImage);

                adUrl = arrayBeans.get(counterAds).getURLAPP();

                if (counterAds >= arrayBeans.size() - 1) {
                    counterAds = 0;
                } else {
                    counterAds++;
                }
                // Restarting from onFinish keeps the rotation going while the activity lives;
                // onTick does nothing.
                countDownTimer.start();
            }
        }.start();

        llAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(FROM_APP_PKG_NAME, activity.getApplicationContext().getPackageName());

                // Uses the link of the ad loaded most recently, takes the package after id=, and
                // passes this app's package as an extra.
                onLaunchAnotherApp(adUrl.split("id=")[1],bundle);
            }
        });
    }

    OnGetResult onGetResultImage = new OnGetResult() {
        @Override
        public void success(Object object) {
            // Any success shows the container; the image is set only when the result is a Bitmap.
            llAdView.setVisibility(View.VISIBLE);
            if (object != null && object instanceof Bitmap) {
                ivAds.setImageBitmap((Bitmap) object);
            }
        }

        @Override
        public void fail() {
            // A failed image load hides the whole ad area.
            llAdView.setVisibility(View.GONE);
        }
    };


    /**
     * Purpose: Launching another app with app package name
     */
    public void onLaunchAnotherApp(String appPackageName,Bundle bundle) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(appPackageName);

        // A null launch intent means no launchable app has that package, so the user goes to its
        // store page instead; the null intent passed on is replaced there.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            activity.startActivity(intent);
        } else {
            new CheckForAppUpdate(activity).onGoToAnotherInAppStore(activity, intent, appPackageName);
        }
    }
}
