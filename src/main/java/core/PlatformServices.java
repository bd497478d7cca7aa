/*
 * Declares the host's native services and maps each CommentiDialogHandler call onto one of them
 * through default methods, so a host implements these plus showToast. showTimeDialog becomes a
 * toast of its message, both full-page ads play the same interstitial, and track does nothing.
 */
package core;

import cento.n1.common.CommentiDialogHandler;
import cento.n1.common.ConfirmInterface;

/**
 * The host's own services. As a CommentiDialogHandler it takes the game's calls, and its defaults
 * pass each on to the service that does that job.
 */
public interface PlatformServices extends CommentiDialogHandler {
    void preloadRewardedAd();

    void showRewardedAd();

    void showAdOfferDialog(ConfirmInterface callback);

    void showRateDialog(ConfirmInterface callback);

    void showPromoDialog(ConfirmInterface callback);

    void openUrl(String url);

    void openWall();

    void openStorePage(String appID);

    void playInterstitialAd();

    @Override
    default void showRate(String packageName) {
        // The rating call goes straight to the store page, with no dialog.
        openStorePage(packageName);
    }

    @Override
    default void showCommentDialog(ConfirmInterface confirmInterface) {
        showRateDialog(confirmInterface);
    }

    @Override
    default void showDownloadDialog(ConfirmInterface confirmInterface) {
        showPromoDialog(confirmInterface);
    }

    @Override
    default void showSkipDialog(ConfirmInterface confirmInterface) {
        // The skip coin's dialog becomes the offer to watch a rewarded ad.
        showAdOfferDialog(confirmInterface);
    }

    @Override
    default void showTimeDialog(ConfirmInterface confirmInterface, String mess) {
        // Only the message is shown; the confirmInterface gets no answer.
        showToast(mess);
    }

    @Override
    default void showWall() {
        openWall();
    }

    @Override
    default void showFullPageAD() {
        playInterstitialAd();
    }

    @Override
    default void showFullPageAD2() {
        playInterstitialAd();
    }

    @Override
    default void track(String s) {
    }

    @Override
    default void loadRewarded() {
        preloadRewardedAd();
    }

    @Override
    default void showRewardedVideo() {
        showRewardedAd();
    }
}
