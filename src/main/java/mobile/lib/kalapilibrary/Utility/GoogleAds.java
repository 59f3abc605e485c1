package mobile.lib.kalapilibrary.Utility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import mobile.lib.kalapilibrary.Interface.IOnInterstitalAdAction;
import mobile.lib.kalapilibrary.Interface.OnInterstitialAd;
import mobile.lib.kalapilibrary.R;

/**
 * <h3>Library Details </h3>
 * <p>GoogleAds is used to Show & Display the ADS into Mobile Application</p>
 * <p>Description about Functionality : Banner, native and interstitial Ads are loaded and displayed,
 * controlled by the flagAdDisplay resource</p>
 */
public class GoogleAds {
    /**
     * Used for resources and for the interstitial and progress dialog in showInterstitialAds, so
     * it must be an Activity whenever that method runs, because a dialog cannot be shown from an
     * application context.
     */
    private final Context context;
    public static final int INTERSTITIAL_ADS_DISPLAY_COUNTER_START = 0;
    public static final int INTERSTITIAL_ADS_DISPLAY_COUNTER_END = 2;

    /**
     * Static, so it is shared by every GoogleAds instance. It cycles 0, 1, 2 and then resets to 0,
     * so an interstitial is tried on every third call of isNeedToShowInterstitialAds.
     */
    public static int displayAdsCount = INTERSTITIAL_ADS_DISPLAY_COUNTER_START;
    boolean flagAdDisplay;


    InterstitialAd mInterstitialAd;

    /**
     * Static and shared across instances. It counts calls to showInterstitialAds and is reset to 0
     * only when an interstitial actually loads.
     */
    static int FullPageAdCounter = 0;
    private int counterAds=0;
    private CountDownTimer countDownTimer;

    /**
     * <p>Constructor of the GoogleAds defined here get the required varible of the flag to display the Ads</p>
     * @param context context of the activity
     */
    public GoogleAds(Context context) {
        this.context = context;
        // Read once here. Every ad method does nothing when this flag is false.
        flagAdDisplay = this.context.getResources().getBoolean(R.bool.flagAdDisplay);

    }
    /**
     * Needs a view with id adView in the activity's layout. When offline, no request is made and
     * the banner is hidden, but the listener is still attached.
     */
    public void ShowBannerAds(final Activity activity)
    {

        if(flagAdDisplay) {
            Log.i("ShowBannerAds()","ok");
            final AdView adView = (AdView) activity.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            if(NetworkUtil.isConnected(context))
            {
                adView.loadAd(adRequest);
            }else
            {
                adView.setVisibility(View.GONE);
            }

            // Visibility follows the load result, so a failed load leaves no empty banner space.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.i("onAdFailedToLoad()","ok");
                    adView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.i("onAdLoaded()","ok");
                    adView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * <p>This native ads is used to Display the native ads from GoogleAds</p>
     * @param object Its a object type of the Activity or object type of NativeExpressAdView
     */
    public void showNativeAds(final Object object) {
        // Accepts an Activity, where a new view goes into its nativeAdView container, or an
        // existing NativeExpressAdView. Any exception is caught below and only printed, so the
        // caller never sees a failure.
        if (flagAdDisplay) {
            try {
                FrameLayout frameLayout = null;
                final NativeExpressAdView adView;
                if (object instanceof Activity) {
                    Activity activity = (Activity) object;
                    frameLayout = (FrameLayout) activity.findViewById(R.id.nativeAdView);
                    adView = new NativeExpressAdView(activity);
                    // Full width of the parent and 80 dp high. Both branches use the same size.
                    AdSize adSize = new AdSize(AdSize.FULL_WIDTH, 80);
                    adView.setAdSize(adSize);
                    // Every call with an Activity adds another ad view to the container.
                    frameLayout.addView(adView);
                } else if (object instanceof NativeExpressAdView) {
                    adView = (NativeExpressAdView) object;
                    AdSize adSize = new AdSize(AdSize.FULL_WIDTH, 80);
                    adView.setAdSize(adSize);
                } else {
                    adView = null;
                }
                if (adView != null) {
                    // The ad unit id is set before loadAd below, because the SDK requires it
                    // before the first load.
                    adView.setAdUnitId(adView.getContext().getString(R.string.native_express_ads));
                }
                // A final copy is needed for the anonymous listener to capture the frame layout.
                // It stays null when a view was passed in, which is why the listener checks it.
                final FrameLayout finalFrameLayout = frameLayout;
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        adView.setVisibility(View.GONE);
                        if (finalFrameLayout != null) {
                            finalFrameLayout.setVisibility(View.GONE);
                        }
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
                        adView.setVisibility(View.VISIBLE);
                        if (finalFrameLayout != null) {
                            finalFrameLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // The request names a test device, so that device receives test ads.
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("31F3576242471BC2C4C1EAC85DA57341")
                        .build();
                adView.loadAd(adRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Init Full Page Ad Display Code
     * <p>Use For Display Ad After soma page view or action performed by the user</p>
     *
     */
    public void isNeedToShowInterstitialAds(final IOnInterstitalAdAction iOnInterstitalAdAction)
    {
        if(flagAdDisplay)
        {
            // Worked cycle: with a count of 0 or 1 the callback fires; at 2 a loaded ad is shown
            // and the callback fires when it is closed.
            if(displayAdsCount==INTERSTITIAL_ADS_DISPLAY_COUNTER_END && mInterstitialAd.isLoaded()) {
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        iOnInterstitalAdAction.onGoBackToScreen(true);
                    }
                });
                displayInterstitialAds();
            }else
            {
                // The callback runs at once on turns with no ad, including a display turn whose ad
                // has not loaded.
                iOnInterstitalAdAction.onGoBackToScreen(true);
            }
            // The counter advances even when the ad was not loaded and nothing was shown.
            displayAdsCount++;

            // reset counter once it passes INTERSTITIAL_ADS_DISPLAY_COUNTER_END
            if(displayAdsCount > INTERSTITIAL_ADS_DISPLAY_COUNTER_END){
                displayAdsCount = INTERSTITIAL_ADS_DISPLAY_COUNTER_START;
            }
        }
    }
    /**
     * Code to Display Ad
     * <p>Use to create the object using passed actiivy</p>
     *
     * @param activity get activity by default Activity activity=this;
     *                 </br>
     */
    public void ShowInterstitialAds(Activity activity)
    {
        // Must run before displayInterstitialAds, which uses this field. Each call replaces the
        // previous ad object.
        mInterstitialAd = new InterstitialAd(activity);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Set the adUnitId
        mInterstitialAd.setAdUnitId(activity.getResources().getString(R.string.Ad_Interstitial_UnitID));
        // Check NetWork Connection is there or not
        if(NetworkUtil.isConnected(activity))
        mInterstitialAd.loadAd(adRequest);


        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
            }
        });
    }
    /**
     * Code to Display Ad
     *<p>Use to Show INterstitial Ads into the Screen View</p>
     */
    public void displayInterstitialAds(){
        // If loading has not finished, this does nothing and the display turn passes without an
        // ad.
        if(flagAdDisplay && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * <p>Show the Full Page Ads</p>
     * <p>You can set the Shown Value after every Full Page Ads using strFullPageAdFrequency</p>
     * @param onInterstitialAd onInterstitialAd Listener of the Full Page Ads
     */
    public void showInterstitialAds(final OnInterstitialAd onInterstitialAd) {
        if (flagAdDisplay) {
            if (context.getString(R.string.Ad_Interstitial_UnitID) != null) {
                // The counter grows on every call until an ad loads, so after a failed load the
                // next call tries again.
                FullPageAdCounter++;
                // The frequency resource must hold an integer or this throws. With "3", calls 1
                // and 2 finish at once and call 3 loads an ad.
                if (FullPageAdCounter >= Integer.valueOf(context.getString(R.string.strFullPageAdFrequency))) {
                    final ProgressDialog progressDialog = new ProgressDialog(context);
                    progressDialog.setCancelable(true);
                    progressDialog.setMessage(context.getString(R.string.strFullPageShowingAdsMsg));
                    progressDialog.show();
                    final InterstitialAd interstitialAd = new InterstitialAd(context);
                    interstitialAd.setAdUnitId(context.getString(R.string.Ad_Interstitial_UnitID));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // The caller continues after the ad is closed or, below, after it
                            // fails to load.
                            onInterstitialAd.onInterstitialAdFinish();
                        }
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            onInterstitialAd.onInterstitialAdFinish();
                        }

                        @Override
                        public void onAdLeftApplication() {
                            super.onAdLeftApplication();
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            // The reset happens only on a successful load, so failures keep the
                            // next call at or past the threshold.
                            FullPageAdCounter = 0;
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            interstitialAd.show();
                        }
                    });
                } else {
                    // Below the threshold the callback fires immediately and no ad is requested.
                    onInterstitialAd.onInterstitialAdFinish();
                }
            }
        }
    }
}
