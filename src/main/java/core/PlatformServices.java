package core;

import cento.n1.common.CommentiDialogHandler;
import cento.n1.common.ConfirmInterface;

/**
 * The host's own services. As a CommentiDialogHandler it takes the game's calls, and its defaults
 * pass each on to the service that does that job.
 */
public interface PlatformServices extends CommentiDialogHandler {
    void preloadInterstitial();

    void showInterstitialAd();

    void showAdOfferDialog(ConfirmInterface callback);

    void showRateDialog(ConfirmInterface callback);

    void showPromoDialog(ConfirmInterface callback);

    void openUrl(String url);

    void openWall();

    void openStorePage(String appID);

    void playRewardedAd();

    @Override
    default void showRate(String packageName) {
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
        showAdOfferDialog(confirmInterface);
    }

    @Override
    default void showTimeDialog(ConfirmInterface confirmInterface, String mess) {
        showToast(mess);
    }

    @Override
    default void showWall() {
        openWall();
    }

    @Override
    default void showFullPageAD() {
        playRewardedAd();
    }

    @Override
    default void showFullPageAD2() {
        playRewardedAd();
    }

    @Override
    default void track(String s) {
    }

    @Override
    default void loadRewarded() {
        preloadInterstitial();
    }

    @Override
    default void showRewardedVideo() {
        showInterstitialAd();
    }
}
