package cento.n1.common;

/**
 * What the game asks of its host: dialogs, store pages, the wall, ads and toasts. The host may
 * get these calls on the game's render thread.
 */
public interface CommentiDialogHandler {
    void showRate(String packageName);

    void showCommentDialog(ConfirmInterface confirmInterface);

    void showDownloadDialog(ConfirmInterface confirmInterface);

    void showSkipDialog(ConfirmInterface confirmInterface);

    void showTimeDialog(ConfirmInterface confirmInterface, String mess);

    void showWall();

    void showFullPageAD();

    void showFullPageAD2();

    void showToast(String text);

    void track(String s);

    void loadRewarded();

    void showRewardedVideo();
}
