/*
 * Callback for interstitial ad events: closing, loading, and whether the screen may go back, each
 * reported with a flag.
 */
package mobile.lib.kalapilibrary.Interface;

public interface IOnInterstitalAdAction {

    public void onInterstitalAdClose(boolean isCloseIt);

    public void onInterstitalAdLoaded(boolean isLoadedIt);

    public void onGoBackToScreen(boolean isAllowToGoBack);
}
