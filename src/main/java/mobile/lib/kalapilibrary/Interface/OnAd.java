/*
 * Single-method callback signalling that an ad has finished.
 */
package mobile.lib.kalapilibrary.Interface;

public interface OnAd {
    void onAdFinish();
}
