/*
 * Single-method callback signalling that an interstitial ad has finished.
 */
package mobile.lib.kalapilibrary.Interface;

public interface OnInterstitialAd {
    void onInterstitialAdFinish();
}
