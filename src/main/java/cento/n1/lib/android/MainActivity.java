/*
 * Hosts the libGDX game in an Android activity and gives it the platform calls it needs: ads,
 * dialogs, store and web links, and toasts. onCreate builds a RelativeLayout that holds the game
 * view and then runs the consent flow. Once ads may be requested, loadBannerAd adds a bottom-right
 * banner and starts the first interstitial and rewarded loads, and all three share adRequest. Each
 * overridden PlatformServices method hands its work to the UI thread through runOnUiThread or
 * contentView.post. The ad fields hold a loaded ad or null, and rewarded load results are reported
 * to SaccaSingleton.
 */
package cento.n1.lib.android;

import cento.n1.common.ConfirmInterface;
import cento.n1.common.Costanti;
import cento.n1.common.SaccaSingleton;
import cento.n1.lib.MainGame;
import cento.n1.lib.R;

import core.PlatformServices;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

public class MainActivity extends AndroidApplication implements PlatformServices {
    AdRequest adRequest;
    AdView adView;
    int counter = 0;
    View contentView;
    RelativeLayout layout;
    /**
     * Re-applies immersive full screen: sticky immersive mode, hidden navigation and status bars,
     * and a stable layout drawn beneath them. onKeyDown posts it after a volume key.
     */
    private Runnable hideSystemUiRunnable = new Runnable() {
        @Override
        public void run() {
            getWindow().getDecorView().setSystemUiVisibility(
                     android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    };
    /**
     * The no-argument constructor binds to the thread that builds the activity, so posted
     * runnables run on the main thread.
     */
    private Handler handler = new Handler();
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        // Back ends the activity, and the key still goes on to super.onKeyDown below.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();

        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Re-hides the system bars 500 ms after a volume key is pressed.
            handler.postDelayed(hideSystemUiRunnable, 500);
        }
        // Returns the superclass result for every key, so no key is consumed here.
        return super.onKeyDown(keyCode, e);
    }


    @Override
    protected synchronized void onResume() {
        super.onResume();
        // Uses the same flags as hideSystemUiRunnable, set on the content view instead of the
        // decor view, each time the activity returns to the foreground.
        findViewById(android.R.id.content).setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Set in onCreate and read again inside the consent callbacks through canRequestAds.
     */
    private ConsentInformation consentInformation;
    /**
     * Null whenever no loaded rewarded ad is held; showRewardedAd tests it to choose between
     * showing and loading.
     */
    private RewardedAd rewardedAd;
    private InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while the game window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Turns on accelerometer and compass input for the game.
        config.useAccelerometer = true;
        config.useCompass = true;

        // The game view becomes the first child of this layout, so the banner that loadBannerAd
        // adds later draws above it.
        layout = new RelativeLayout(this);

        // This must run before setContentView below, because Android rejects window features
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        // initializeForView returns the game view without making it the content, so it can be
        // wrapped in layout. The activity is passed to MainGame as its PlatformServices.
        contentView = initializeForView(new MainGame(this), config);
        layout.addView(contentView);
        setContentView(layout);

        // Consent

        ConsentRequestParameters params = new ConsentRequestParameters.Builder()

                .build();
        consentInformation = UserMessagingPlatform.getConsentInformation(this);

        // A stored purpose consent string with any refused purpose resets the consent state
        String a = PreferenceManager.getDefaultSharedPreferences(this).getString("IABTCF_PurposeConsents", "");
        // For example, "1101" holds a refused purpose and resets the state, while "1111" leaves
        // it.
        if (!a.isEmpty() && a.contains("0") ) {

            consentInformation.reset();
        }
        // In the completion path the banner loads only when consentInformation.canRequestAds()
        // holds. A failed consent request does nothing here.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> {
                    // The form shows only when it is required. Its callback runs in either case
                    // and ignores the error, then checks canRequestAds again.
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, loadAndShowError -> {

                        if (consentInformation.canRequestAds()) {

                            loadBannerAd();
                        }});
                },
                requestConsentError -> {

                }
        );

        // Uses the consent state already stored, so ads can start without waiting for the update.
        // The adView check in loadBannerAd stops a second banner when the callback also passes.
        if (consentInformation.canRequestAds()) {

            loadBannerAd();

        }
    }


    /**
     * Creates the banner and the shared ad request, once: a second call, from the consent callback
     * after the check in onCreate, does nothing. adRequest must be set before the rewarded and
     * interstitial loads at the end, which pass it on.
     */
    private void loadBannerAd() {
        if (adView != null) {
            return;
        }
        // Initialization is started but not awaited; the listener is empty, so the loads below go
        // ahead at once.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(Costanti.ADMOB_ID);
        adRequest = new AdRequest.Builder().build();

// Load the adView with the ad request.
        adView.loadAd(adRequest);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Anchors the banner to the bottom-right corner of layout.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout.addView(adView, params);
        loadInterstitial();
        preloadRewardedAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adView stays null when ads were never allowed, so there may be no banner to destroy.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void preloadRewardedAd() {

        // Lets the game ask for a load from any thread; the load itself starts on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadRewardedAd();
            }
        });


    }

    /**
     * Shows a held rewarded ad and reports the reward to SaccaSingleton from its callback. With none
     * held, a load is started and nothing is shown now.
     */
    public void showRewardedAd() {
        if (rewardedAd != null) {
            rewardedAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // Runs only when the ad reports an earned reward, not merely when it is shown
                    // or closed.
                    SaccaSingleton.getInstance().saltaLivello();
                }
            });
        } else {
            preloadRewardedAd();
        }
    }


    /**
     * interstitialAd holds a loaded ad or null. It is cleared on load failure and in two of its
     * callbacks, so showInterstitialAd can test it for null. A dismissed ad clears it only while it
     * still holds that ad, so a load finished meanwhile is kept.
     */
    public void loadInterstitial() {

        // Passes adRequest, so this must follow loadBannerAd setting it. showInterstitialAd also
        // calls this after every show attempt.
        InterstitialAd.load(this, Costanti.ADMOB_INTERSTITIAL, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        if (interstitialAd == ad) {
                            interstitialAd = null;
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // A failed show clears the field without the identity check used on
                        // dismissal.
                        interstitialAd = null;
                    }


                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
            }
        });
    }

    /**
     * Shows the held ad if there is one, then starts a new load at once whether or not anything
     * was shown. A load that finishes while the ad is on screen replaces interstitialAd, which is
     * why the dismiss handler compares against its own ad.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
        loadInterstitial();
    }


    /**
     * SaccaSingleton is told about each load result, success or failure, and rewardedAd is null
     * whenever none is held.
     */
    private void loadRewardedAd() {
        RewardedAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;

                // A successful load calls visualizzaCoin, and a failed load calls nascondiCoin at
                // the end.
                SaccaSingleton.getInstance().visualizzaCoin();
                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Dismissal clears the field without starting a new load; the next load
                        // comes from showRewardedAd or preloadRewardedAd.
                        rewardedAd = null;

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdImpression() {
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                rewardedAd = null;
                SaccaSingleton.getInstance().nascondiCoin();
            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void showAdOfferDialog(final ConfirmInterface callback) {

        // Posting to contentView builds and shows the dialog on the UI thread.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(MainActivity.this);
                dialog.setTitle(getString(R.string.magic_coins));
                dialog.setContentView(R.layout.coin);

                // The coin layout reuses the rateBtn and noThanksBtn ids that the rate dialog
                // uses.
                Button confirmButton = dialog.findViewById(R.id.rateBtn);
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm shows the rewarded ad before closing; only cancel reports to
                        // the callback.
                        showRewardedAd();
                        dialog.dismiss();
                    }
                });

                Button cancelButton = dialog.findViewById(R.id.noThanksBtn);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.no();
                        dialog.dismiss();
                    }
                });

                dialog.show();

            }
        });
    }

    @Override
    public void showRateDialog(final ConfirmInterface callback) {
        contentView.post(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(MainActivity.this);
                dialog.setTitle(getString(R.string.rate_title));
                dialog.setContentView(R.layout.comment);

                Button okButton = dialog.findViewById(R.id.rateBtn);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // callback.rate runs before the store page opens. startActivity throws
                        // ActivityNotFoundException if no app handles market links.
                        callback.rate();
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Costanti.PACKAGE_NAME));
                        startActivity(intent);
                    }
                });

                Button cancelButton = dialog.findViewById(R.id.noThanksBtn);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.no();
                        dialog.dismiss();
                    }
                });

                // Each of the three buttons reports its own choice to the callback and then
                // dismisses the dialog.
                Button remindButton = dialog.findViewById(R.id.remindBtn);
                remindButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.remind();
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });
    }

    @Override
    public void showPromoDialog(final ConfirmInterface callback) {
        contentView.post(new Runnable() {
            @Override
            public void run() {
                Dialog dialog = new Dialog(MainActivity.this);
                dialog.setTitle(getString(R.string.app_name));

                dialog.setContentView(R.layout.crypt);

                Button okButton = dialog.findViewById(R.id.downloadBtn);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.rate();
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Costanti.DOWNLOAD_PACKAGE_NAME));
                        startActivity(intent);
                    }
                });

                // Tapping the image has the same effect as the download button: callback.rate,
                // then the store page for DOWNLOAD_PACKAGE_NAME.
                ImageView imageView = dialog.findViewById(R.id.imageBabbo);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.rate();
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Costanti.DOWNLOAD_PACKAGE_NAME));
                        startActivity(intent);
                    }
                });


                Button cancelButton = dialog.findViewById(R.id.noThanksBtn);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.no();
                        dialog.dismiss();
                    }
                });

                dialog.show();

            }
        });
    }

    @Override
    public void openUrl(final String url) {
        contentView.post(new Runnable() {
            @Override
            public void run() {
                // The url is parsed as given and opened by whichever app handles ACTION_VIEW for
                // it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        });
    }

    @Override
    public void openWall() {
        contentView.post(new Runnable() {
            @Override
            public void run() {
                //Open a wall activity
                Intent intent = new Intent(MainActivity.this, WallActivity.class);
                // WallActivity closes itself at once when the device is offline or the locale
                // country is CN.
                startActivity(intent);
            }
        });
    }

    @Override
    public void openStorePage(final String appID) {
        contentView.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appID));
                startActivity(intent);
            }
        });
    }

    @Override
    public void showToast(final String message) {
        runOnUiThread(new Runnable() {
            public void run() {
                // Uses a short duration with the base context; runOnUiThread lets any thread call
                // showToast.
                Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void playInterstitialAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread, the same thread as the ad callbacks that set
                // interstitialAd.
                showInterstitialAd();
            }
        });

    }


}
