/*
 * Hosts the libGDX game inside an Android activity and acts as the game's CommentiDialogHandler,
 * turning its calls into native dialogs, store links, toasts and ads. onCreate builds a
 * RelativeLayout with the game view filling it and a banner AdView pinned to the bottom-right
 * corner, then starts loading one interstitial and one rewarded ad. Calls that may arrive from the
 * game's thread are moved to the UI thread through gameView.post or runOnUiThread before they
 * touch views or ads. interstitialAd and rewardedAd each hold at most one loaded ad, and the ad
 * callbacks clear them. Rewarded results report to the shared SaccaSingleton, which shows or hides
 * the coin option and skips a level once a reward is earned.
 */
package cento.n1.lib;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cento.n1.common.CommentiDialogHandler;
import cento.n1.common.ConfirmInterface;
import cento.n1.common.Costanti;
import cento.n1.common.SaccaSingleton;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class MainActivity extends AndroidApplication implements CommentiDialogHandler {
    /**
     * Rewarded ad unit passed to RewardedAd.load; the banner and interstitial units come from
     * Costanti instead.
     */
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    int numRetry = 0;
    /**
     * Bottom-right banner created in onCreate and destroyed in onDestroy.
     */
    AdView adView;
    View gameView;
    /**
     * Built once in onCreate and reused by the banner, interstitial and rewarded loads, so those
     * loads depend on onCreate having run first.
     */
    AdRequest adRequest;
    /**
     * The one interstitial ready to show, or null when none has loaded or the last one was used.
     */
    private InterstitialAd interstitialAd;
    private RewardedAd rewardedAd;
    boolean isLoading;
    /**
     * Reapplies the same immersive full-screen flags that onResume sets, so the system bars hide
     * again after a volume key press.
     */
    private Runnable resetImmersive = new Runnable() {
        @Override
        public void run() {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        }
    };
    /**
     * Created while the activity is being constructed, so resetImmersive runs on the main thread's
     * looper.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = true;
        config.useCompass = true;
        RelativeLayout layout = new RelativeLayout(this);
        // requestWindowFeature must come before any content is set, and setContentView is called
        // only near the end of this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // initializeForView returns the libGDX view without making it the content view, so it can
        // be placed inside the layout; passing this makes the activity the game's dialog handler.
        gameView = initializeForView(new MainGame(this), config);
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(Costanti.ADMOB_ID);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The game view is added before the banner, so the RelativeLayout draws the banner on top
        // of the game.
        layout.addView(gameView);

        // WRAP_CONTENT sizing combined with bottom and right alignment pins the banner to the
        // lower-right corner.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout.addView(adView, params);
        // Starts the first interstitial load, so one can be ready before the game's first
        // showFullPageAD call.
        caricaInterstitial();
        setContentView(layout);
        // Starts the first rewarded load; its result shows or hides the coin option through
        // SaccaSingleton.
        loadRewarded();
    }

    @Override
    protected synchronized void onResume() {
        super.onResume();
        // If API level is 19 or higher, set visibility each time the activity is active.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The flags are set on the content view, and IMMERSIVE_STICKY lets bars that are
            // swiped into view hide again on their own.
            findViewById(android.R.id.content).setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Back closes the activity at once. The event still
            // reaches super below.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                //Handle when button back is pressed
                finish();
            } else if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
                // Each volume press posts another delayed reset; if several are pending, they all
                // apply the same flags.
                mHandler.postDelayed(resetImmersive, 500);
            }
        }

        // Returning super's result keeps the default key handling, so volume keys still change the
        // volume.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adView is assigned in onCreate; the null check covers the case where the activity is
        // destroyed before that assignment.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void showRate(final String packageName) {
        gameView.post(new Runnable() {
            public void run() {
                Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("market://details?id=" + packageName));
                startActivity(goToMarket);
            }
        });

    }

    @Override
    public void showCommentDialog(final ConfirmInterface confirmInterface) {
        // Each call builds a new Dialog from R.layout.comment; each of its three buttons reports
        // one choice to confirmInterface and then dismisses the dialog.
        gameView.post(new Runnable() {
            public void run() {
                final Dialog dialog = new Dialog(MainActivity.this);
                dialog.setTitle(getString(R.string.rate_title));
                dialog.setContentView(R.layout.comment);
                Button bottone = dialog.findViewById(R.id.rateBtn);
                bottone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The rate callback fires before the store opens so the game can record
                        // the choice; the link uses Costanti.PACKAGE_NAME, not the packageName
                        // that showRate takes.
                        confirmInterface.rate();
                        dialog.dismiss();
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                                .setData(Uri.parse("market://details?id=" + Costanti.PACKAGE_NAME));
                        startActivity(goToMarket);
                    }
                });
                Button dismiss = dialog.findViewById(R.id.noThanksBtn);
                dismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmInterface.no();
                        dialog.dismiss();
                    }
                });

                Button remind = dialog.findViewById(R.id.remindBtn);
                remind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Remind only dismisses the dialog; what a reminder means is left to the
                        // ConfirmInterface implementation.
                        confirmInterface.remind();
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

    }

    @Override
    public void showDownloadDialog(final ConfirmInterface confirmInterface) {
        // The download button and the image both run the same three steps: call rate, dismiss the
        // dialog, then open the store entry for Costanti.DOWNLOAD_PACKAGE_NAME.
        gameView.post(new Runnable() {
            public void run() {
                final Dialog dialog = new Dialog(MainActivity.this);
                dialog.setTitle(getString(R.string.app_name));
                dialog.setContentView(R.layout.crypt);
                Button bottone = dialog.findViewById(R.id.downloadBtn);
                bottone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmInterface.rate();
                        dialog.dismiss();
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                                .setData(Uri.parse("market://details?id=" + Costanti.DOWNLOAD_PACKAGE_NAME));
                        startActivity(goToMarket);
                    }
                });
                ImageView image = dialog.findViewById(R.id.imageBabbo);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmInterface.rate();
                        dialog.dismiss();
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                                .setData(Uri.parse("market://details?id=" + Costanti.DOWNLOAD_PACKAGE_NAME));
                        startActivity(goToMarket);

                    }
                });

                Button dismiss = dialog.findViewById(R.id.noThanksBtn);
                dismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmInterface.no();
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

    }

    @Override
    public void showSkipDialog(final ConfirmInterface confirmInterface) {
        // The watch button starts the rewarded video and does not call confirmInterface; only the
        // no-thanks button reports back, through no.
        gameView.post(new Runnable() {
            public void run() {
                final Dialog dialog = new Dialog(MainActivity.this);
                dialog.setTitle(getString(R.string.magic_coins));
                dialog.setContentView(R.layout.coin);
                Button bottone = dialog.findViewById(R.id.rateBtn);
                bottone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If no rewarded ad is loaded, showRewardedVideo only starts a new load,
                        // so the dialog closes and no video plays.
                        showRewardedVideo();

                        dialog.dismiss();
                    }
                });

                Button dismiss = dialog.findViewById(R.id.noThanksBtn);
                dismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmInterface.no();
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

    }

    @Override
    public void showTimeDialog(final ConfirmInterface confirmInterface, final String mess) {
        gameView.post(new Runnable() {
            public void run() {
                final Dialog dialog = new Dialog(MainActivity.this);
                // The title fills a format placeholder in R.string.time_title with the wait in
                // minutes from Costanti.MINUTI_ATTESA_CHIAVE, and the body fills
                // R.string.wait_text with mess.
                String minuti = "" + Costanti.MINUTI_ATTESA_CHIAVE;
                dialog.setTitle(String.format(getResources().getString(R.string.time_title), minuti));
                dialog.setContentView(R.layout.time);
                TextView pbTitle = dialog.findViewById(R.id.textview);
                String text = String.format(getResources().getString(R.string.wait_text), mess);
                pbTitle.setText(text);
                Button bottone = dialog.findViewById(R.id.okBtn);
                bottone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The single OK button reports through rate, the callback used for
                        // positive choices in the other dialogs.
                        confirmInterface.rate();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

    }

    @Override
    public void showWall() {
        gameView.post(new Runnable() {
            public void run() {

                // Opens WallActivity, which closes itself when the device is offline or its locale
                // country is CN.
                Intent intent = new Intent(MainActivity.this, WallActivity.class);

                startActivity(intent);

            }
        });

    }

    @Override
    public void showFullPageAD() {
        // Both full-page entry points share the same path.
        showFullPageAD2();
    }

    @Override
    public void showFullPageAD2() {
        // runOnUiThread lets callers on any thread, such as the libGDX render thread, reach
        // InterstitialAd.show on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showInterstitial();
            }
        });
    }

    @Override
    public void showToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getBaseContext(), text, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Events forwarded by MainGame.track end here and are discarded.
     */
    @Override
    public void track(String s) {

    }

    /**
     * A loaded ad is kept until it is dismissed or fails to show, then cleared, so each ad is
     * shown at most once; an ad loaded while the old one was showing stays. A failed load is not
     * retried here; the next showInterstitial call starts a new load.
     */
    public void caricaInterstitial() {
        // Each call starts a new load, and a successful result replaces interstitialAd even if an
        // older ad was never shown.
        InterstitialAd.load(this, Costanti.ADMOB_INTERSTITIAL,
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        // The callback keeps a reference to this ad. For example, ad A is showing,
                        // showInterstitial starts a load, and ad B arrives and is stored. When A
                        // is then dismissed, the check finds B in the field and keeps it.
                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        // Make sure to set your reference to null so you don't
                                        // show it a second time, unless a newer ad has loaded.
                                        if (interstitialAd == ad) {
                                            interstitialAd = null;
                                        }
                                    }

                                    // Unlike dismissal, a failed show clears the field without
                                    // checking which ad it holds.
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        // Make sure to set your reference to null so you don't
                                        // show it a second time.
                                        interstitialAd = null;
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                    }
                                });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // With no ad stored, showInterstitial skips the show and only starts
                        // another load.
                        interstitialAd = null;
                    }
                });
    }


    /**
     * Shows the stored ad if there is one, then always requests the next ad, so a call made while
     * nothing is ready still refills the slot for later calls.
     */
    private void showInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
        // The new load starts while the shown ad is still stored, and the identity check in the
        // dismissal callback keeps the new ad if it arrives first.
        caricaInterstitial();
    }

    @Override
    public void loadRewarded() {
        // Posted to the UI thread so the game can request a load from its own thread;
        // showRewardedVideo also calls this when no ad is ready.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadRewardedAd();
            }
        });
    }

    private void loadRewardedAd() {
        // Each successful load replaces rewardedAd and attaches new show callbacks to it.
        RewardedAd.load(this, AD_UNIT_ID,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                        // Tells SaccaSingleton a video is available so the game can offer its coin
                        // option; the failure path below hides that option.
                        SaccaSingleton.getInstance().visualizzaCoin();
                        rewardedAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        // Make sure to set your reference to null so you don't
                                        // show it a second time.
                                        rewardedAd = null;
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        // Make sure to set your reference to null so you don't
                                        // show it a second time.
                                        rewardedAd = null;
                                    }

                                    @Override
                                    public void onAdClicked() {
                                    }

                                    @Override
                                    public void onAdImpression() {
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                    }
                                });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // nascondiCoin hides the coin option because no video can be shown.
                        rewardedAd = null;
                        SaccaSingleton.getInstance().nascondiCoin();
                    }
                });
    }

    @Override
    public void showRewardedVideo() {
        // The level is skipped only inside onUserEarnedReward, so closing the video early grants
        // nothing. After a video is shown, its callbacks set rewardedAd to null, so the next call
        // takes the else branch.
        if (rewardedAd != null) {
            rewardedAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // Handle the reward.
                    SaccaSingleton.getInstance().saltaLivello();
                }
            });
        } else {
            // No video plays on this call; when the load finishes, its result updates the coin
            // display through SaccaSingleton.
            loadRewarded();
        }
    }
}
