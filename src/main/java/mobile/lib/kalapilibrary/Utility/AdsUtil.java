/*
 * Places bottom banner or native ads and shows full-page ads through either the Google Mobile Ads
 * SDK or the StartApp SDK, chosen by the app config's AD_SDK string. showBottomAds picks the
 * Google native, Google banner or StartApp banner path and puts the ad view into the activity's
 * nativeAdView frame, or configures an ad view passed in directly. showFullPageAd routes to the
 * Google or StartApp interstitial path. Each path calls OnAd.onAdFinish once the ad is hidden,
 * fails or is skipped, so callers put their follow-up action there. isAdInProcess and the static
 * fullPageAdCounter carry state between calls.
 */
package mobile.lib.kalapilibrary.Utility;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import mobile.lib.kalapilibrary.ApplicationClass.MyApplication;
import mobile.lib.kalapilibrary.Interface.OnAd;
import mobile.lib.kalapilibrary.R;

public class AdsUtil {

    /**
     * Compared against the config's AD_SDK; any other value, or null, shows no bottom ad and makes
     * showFullPageAd call the listener at once.
     */
    public final static String AD_SDK_STARTAPP="startapp";
    public final static String AD_SDK_GOOGLE="google";

    /**
     * Compared against AD_BOTTOM_TYPE, which is consulted only for the Google SDK; StartApp always
     * gets a banner.
     */
    public final static String AD_BOTTOM_TYPE_NATIVE="native";
    public final static String AD_BOTTOM_TYPE_BANNER="banner";

    MyApplication myApplication;
    /**
     * Shows and hides the progress dialog while a full-page ad loads.
     */
    DialogUtil dialogUtil=new DialogUtil();

    public AdsUtil(MyApplication myApplication) {
        this.myApplication = myApplication;
    }

    /**
     * Shows the bottom ad of the configured ad SDK and bottom ad type.
     *
     * @param adParent activity holding the ad frame, or the ad view itself
     */


    public void showBottomAds(Object adParent) {


        // Under the Google SDK a bottom type matching neither constant shows nothing.
        if (myApplication != null && myApplication.getAppConfig().getAD_SDK() != null) {
            if (myApplication.getAppConfig().getAD_SDK().equals(AD_SDK_GOOGLE)) {
                if(myApplication.getAppConfig().getAD_BOTTOM_TYPE().equals(AD_BOTTOM_TYPE_NATIVE)) {
                    showGoogleNativeAd(adParent);
                }
                else if(myApplication.getAppConfig().getAD_BOTTOM_TYPE().equals(AD_BOTTOM_TYPE_BANNER)) {
                    showGoogleBannerAd(adParent);
                }
            }

            else if (myApplication.getAppConfig().getAD_SDK().equals(AD_SDK_STARTAPP)) {
                showStartAppBannerAd(adParent);
            }

        }
    }

    /**
     * Takes either an Activity, where a new smart banner AdView replaces the contents of its
     * nativeAdView frame, or an existing AdView, which gets full width by 80 dp. Nothing is shown
     * without a non-empty bottom unit id.
     */
    private void showGoogleBannerAd(Object adParent)
    {
        if (myApplication.getAppConfig().getAd_Bottom_UnitID() != null && !myApplication.getAppConfig().getAd_Bottom_UnitID().equals("")) {

            AdView adView = null;
            try {
                if (adParent instanceof Activity) {
                    Activity activity=(Activity)adParent;
                    if (activity.findViewById(R.id.nativeAdView) != null) {
                        FrameLayout frameLayout=(FrameLayout)activity.findViewById(R.id.nativeAdView);
                        adView = new AdView(myApplication);

                        adView.setAdSize(AdSize.SMART_BANNER);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }

                }
                else if (adParent instanceof AdView)
                {
                    adView = (AdView) adParent;
                    AdSize adSize = new AdSize(AdSize.FULL_WIDTH, 80);
                    adView.setAdSize(adSize);
                }

                if(adView!=null) {
                    adView.setAdUnitId(myApplication.getAppConfig().getAd_Bottom_UnitID());
                    // The ad stays hidden until onAdLoaded makes it visible, so a failed load
                    // leaves no empty ad space.
                    adView.setVisibility(View.GONE);
                }

                // If adParent was neither type or the frame was missing, adView is null here and
                // the following calls throw, which the catch block absorbs without showing an ad.
                final AdView adViewFinal = adView;
                adViewFinal.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        adViewFinal.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        adViewFinal.setVisibility(View.VISIBLE);
                    }
                });
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                adViewFinal.loadAd(adRequest);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /*Shows a StartApp banner in the activity's bottom ad frame*/
    protected void showStartAppBannerAd(Object adParent) {
        // Requires a non-empty bottom unit id, the same value initStartAppAds passes to
        // StartAppSDK.init; only an Activity with a nativeAdView frame receives the banner, and
        // other inputs do nothing.
        if (myApplication.getAppConfig().getAd_Bottom_UnitID() != null && !myApplication.getAppConfig().getAd_Bottom_UnitID().equals("")) {

            try {
                if (adParent instanceof Activity) {
                    Activity activity=(Activity)adParent;
                    if (activity.findViewById(R.id.nativeAdView) != null) {
                        FrameLayout frameLayout=(FrameLayout)activity.findViewById(R.id.nativeAdView);

                        Banner startAppBanner = new Banner(myApplication);
                        RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        frameLayout.removeAllViews();
                        frameLayout.addView(startAppBanner, bannerParameters);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True while a full-page ad request is under way; while it is set, showFullPageAd skips any
     * new ad and calls the listener at once, so repeated taps do not stack ads.
     */
    private boolean isAdInProcess=false;

    /**
     * Shows a full page ad of the configured ad SDK. If no ad is shown
     * (ad in process or no SDK set), the listener is called right away.
     *
     * @param con context used to show the ad
     */
    public void showFullPageAd(Context con, OnAd onAd) {
        // Every branch ends in onAdFinish, either now or from an ad callback, so the caller's
        // action is not lost when no ad is shown.
        if(!isAdInProcess){
            if (myApplication.getAppConfig().getAD_SDK() != null && myApplication.getAppConfig().getAD_SDK().equals(AD_SDK_GOOGLE)) {
                showGoogleFullPageAd(con, onAd);
            }
            else if (myApplication.getAppConfig().getAD_SDK() != null && myApplication.getAppConfig().getAD_SDK().equals(AD_SDK_STARTAPP)) {
                showStartAppFullPageAd(con, onAd);
            }
            else {
                if(onAd!=null)
                    onAd.onAdFinish();
            }
        }
        else {
            if(onAd!=null)
                onAd.onAdFinish();
        }

    }

    /**
     * Static, so the request count is shared by all AdsUtil instances. It rises on each request
     * that has an interstitial unit id and resets to 0 only when an ad is displayed or loaded.
     * With frequency 3, the first two requests call onAdFinish at once and the third tries an ad;
     * if that ad fails, the counter stays at 3 and the next request tries again.
     */
    static int fullPageAdCounter = 0;

    private void showStartAppFullPageAd(final Context con, final OnAd onAd) {
        if (myApplication.getAppConfig().getAd_Interstitial_UnitID() != null && !myApplication.getAppConfig().getAd_Interstitial_UnitID().equals("")) {

            isAdInProcess=true;
            fullPageAdCounter++;
            // Below the configured frequency no ad is shown, and the listener runs at once.
            if (fullPageAdCounter >= myApplication.getAppConfig().getAd_Interstitial_Frequency()) {
                dialogUtil.showProgressDialog(con,true,con.getString(R.string.strStartToDisplayAds));

                StartAppAd startAppAd = new StartAppAd(con);
                // onAdFinish runs only from adHidden or adNotDisplayed, so the caller's action
                // waits until the user closes the ad; adDisplayed also closes the dialog and
                // resets the counter.
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        if (onAd != null)
                            onAd.onAdFinish();
                        isAdInProcess=false;
                    }

                    @Override
                    public void adDisplayed(Ad ad) {
                        dialogUtil.showProgressDialog(con,false,con.getString(R.string.strStartToDisplayAds));
                        fullPageAdCounter = 0;
                        isAdInProcess=false;
                    }

                    @Override
                    public void adClicked(Ad ad) {
                        isAdInProcess=false;
                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        dialogUtil.showProgressDialog(con,false,con.getString(R.string.strStartToDisplayAds));
                        if (onAd != null)
                            onAd.onAdFinish();
                        isAdInProcess=false;
                    }
                });
            }
            else {
                if (onAd != null)
                    onAd.onAdFinish();
                isAdInProcess=false;
            }
        }
        else {
            if (onAd != null)
                onAd.onAdFinish();
            isAdInProcess=false;
        }
    }


    /**
     * Same flow as showGoogleBannerAd but with a NativeExpressAdView, sized full width by 80 dp
     * both in an Activity frame and when a view is passed in.
     */
    protected void showGoogleNativeAd(Object adParent)
    {
        if (myApplication.getAppConfig().getAd_Bottom_UnitID() != null && !myApplication.getAppConfig().getAd_Bottom_UnitID().equals(""))
        {
            NativeExpressAdView adView = null;
            try {
                if (adParent instanceof Activity) {
                    Activity activity=(Activity)adParent;
                    if (activity.findViewById(R.id.nativeAdView) != null) {
                        FrameLayout frameLayout=(FrameLayout)activity.findViewById(R.id.nativeAdView);
                        adView = new NativeExpressAdView(myApplication);

                        AdSize adSize = new AdSize(AdSize.FULL_WIDTH, 80);
                        adView.setAdSize(adSize);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }

                }
                else if (adParent instanceof NativeExpressAdView) {
                    adView = (NativeExpressAdView) adParent;
                    AdSize adSize = new AdSize(AdSize.FULL_WIDTH, 80);
                    adView.setAdSize(adSize);
                }

                if(adView!=null) {
                    adView.setAdUnitId(myApplication.getAppConfig().getAd_Bottom_UnitID());
                    adView.setVisibility(View.GONE);
                }

                final NativeExpressAdView adViewFinal = adView;
                adViewFinal.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        adViewFinal.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        adViewFinal.setVisibility(View.VISIBLE);
                    }
                });
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                adViewFinal.loadAd(adRequest);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    protected void showGoogleFullPageAd(final Context con, final OnAd onAd) {
        if (myApplication.getAppConfig().getAd_Interstitial_UnitID() != null && !myApplication.getAppConfig().getAd_Interstitial_UnitID().equals("")) {
            isAdInProcess=true;
            // The counter rises before the frequency check, so a frequency of 1 or less tries an
            // ad on every request.
            fullPageAdCounter++;
            /*Ad Frequency*/
            if (fullPageAdCounter >= myApplication.getAppConfig().getAd_Interstitial_Frequency()) {

               final InterstitialAd interstitialAd = new InterstitialAd(con);
                interstitialAd.setAdUnitId(myApplication.getAppConfig().getAd_Interstitial_UnitID());

                AdRequest adRequest = new AdRequest.Builder().build();

                // The progress dialog stays up while the interstitial loads; onAdLoaded,
                // onAdFailedToLoad and onAdLeftApplication each close it.
                dialogUtil.showProgressDialog(con,true,con.getString(R.string.strStartToDisplayAds));
                interstitialAd.loadAd(adRequest);



                // onAdFinish is called from onAdClosed or onAdFailedToLoad, so the caller
                // continues after the user dismisses the ad or when no ad could load.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();

                        /*If Add is closed than next code is called*/
                        if (onAd != null) {
                            onAd.onAdFinish();
                        }
                        isAdInProcess=false;

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        dialogUtil.showProgressDialog(con,false,con.getString(R.string.strStartToDisplayAds));

                        if (onAd != null) {
                            onAd.onAdFinish();
                        }

                        isAdInProcess=false;
                    }

                    @Override
                    public void onAdLeftApplication() {
                        dialogUtil.showProgressDialog(con,false,con.getString(R.string.strStartToDisplayAds));
                        super.onAdLeftApplication();
                        isAdInProcess=false;
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();

                        isAdInProcess=false;

                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        dialogUtil.showProgressDialog(con,false,con.getString(R.string.strStartToDisplayAds));
                        fullPageAdCounter = 0;
                        isAdInProcess=false;
                        // The interstitial is shown only after loading, once the dialog is closed
                        // and the counter reset.
                        interstitialAd.show();

                    }
                });
            }
            else {
                if (onAd != null)
                    onAd.onAdFinish();
                isAdInProcess=false;
            }
        }
        else {
            if (onAd != null)
                onAd.onAdFinish();
            isAdInProcess=false;
        }
    }

    /**
     * Shows the start-of-ads string as a short toast centered on screen.
     */
    private void showAdStartDisplayMessage(Context con)
    {
        Toast toast= Toast.makeText(con, R.string.strStartToDisplayAds, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    public  void initStartAppAds(Activity activity)
    {
        // Runs only when the SDK is StartApp; it passes the bottom unit id to StartAppSDK.init and
        // turns off StartApp's splash ad.
        if (AD_SDK_STARTAPP.equals(myApplication.getAppConfig().getAD_SDK())) {
            StartAppSDK.init(activity, myApplication.getAppConfig().getAd_Bottom_UnitID(), false);
            StartAppAd.disableSplash();
        }
    }


}
