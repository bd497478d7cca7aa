package cento.n1.lib.android;

import core.AdStatus;
import core.Constants;
import core.DialogCallback;
import core.PlatformServices;

import game.Ids;
import game.Layouts;
import game.MainGame;
import game.Strings;

import S.c_2;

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

import com.google.android.gms.ads.MobileAds;

import r0.g_2;
import r0.h_2;
import r0.i_2;
import r0.l_2;
import r0.m_2;
import r0.p_2;

/**
 * Hosts the game view and the platform services it calls: ads behind a consent step, dialogs and
 * store links. Methods the game may call from other threads hand their work to the UI thread.
 */
public class MainActivity extends c_2 implements PlatformServices {
    g_2 adRequest;
    i_2 adView;
    int counter = 0;
    View contentView;
    RelativeLayout layout;
    /**
     * Re-applies the immersive fullscreen flags on the decor view. It is posted after volume key
     * presses so the bars are hidden again half a second later.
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
        // Back finishes the activity, and the key still goes on to the superclass like every other
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();

        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Each press queues one more post; extra runs only set the same flags again.
            handler.postDelayed(hideSystemUiRunnable, 500);
        }
        return super.onKeyDown(keyCode, e);
    }


    @Override
    protected synchronized void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the fullscreen state set here is restored
        // after any other screen was shown.
        findViewById(android.R.id.content).setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    private O0.c_2 consentInformation;
    private E0.b_2 interstitialAd;
    private z0.a_2 rewardedAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        S.e_2 config = new S.e_2();
        config.i = true;
        config.k = true;

        layout = new RelativeLayout(this);

        // Window features must be requested before any content is set, so this has to stay ahead
        // of setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        // The game view sits inside a RelativeLayout so the banner can later be laid over its
        // bottom-right corner.
        contentView = T(new MainGame(this), config);
        layout.addView(contentView);
        setContentView(layout);

        // Consent

        O0.d_2 params = new O0.d_2.a_2()

                .a();
        consentInformation = O0.f_2.a(this);

        // A stored purpose consent string with any refused purpose resets the consent state
        String a = PreferenceManager.getDefaultSharedPreferences(this).getString("IABTCF_PurposeConsents", "");
        // For example "1111" keeps the state and "1011" resets it. A missing key reads as "" and
        // keeps it.
        if (!a.isEmpty() && a.contains("0") ) {

            consentInformation.reset();
        }
        // In the completion path the banner loads only when consentInformation.a() holds. A failed
        // consent request does nothing here.
        consentInformation.b(
                this,
                params,
                () -> {
                    O0.f_2.b(this, loadAndShowError -> {

                        if (consentInformation.a()) {

                            loadBannerAd();
                        }});
                },
                requestConsentError -> {

                }
        );

        // Checked again at once, without waiting for the request above to complete.
        if (consentInformation.a()) {

            loadBannerAd();

        }
    }


    /**
     * Creates the banner and the shared ad request. adRequest must be set before the rewarded and
     * interstitial loads at the end, which pass it on.
     */
    private void loadBannerAd() {
        MobileAds.a(this, new u0.c_2() {
            @Override
            public void a(u0.b_2 initializationStatus) {
            }
        });
        adView = new i_2(this);
        adView.setAdSize(h_2.o);
        adView.setAdUnitId(Constants.BANNER_AD_UNIT_ID);
        adRequest = new g_2.a_2().g();

// Load the adView with the ad request.
        adView.b(adRequest);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout.addView(adView, params);
        loadRewardedAd();
        preloadInterstitial();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adView stays null when the banner was never created.
        if (adView != null) {
            adView.a();
        }
    }

    /**
     * May be called from any thread; the load itself is posted to the UI thread.
     */
    @Override
    public void preloadInterstitial() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadInterstitial();
            }
        });


    }

    /**
     * Shows a held interstitial and reports the reward to AdStatus from its callback. With none
     * held, a load is started and nothing is shown now.
     */
    public void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.c(MainActivity.this, new p_2() {
                @Override
                public void a(E0.a_2 adValue) {
                    adValue.d();
                    adValue.c();

                    AdStatus.getInstance().onRewardEarned();
                }
            });
        } else {
            preloadInterstitial();
        }
    }


    /**
     * rewardedAd holds a loaded ad or null. It is cleared on load failure and in two of its
     * callbacks, so showRewardedAd can test it for null.
     */
    public void loadRewardedAd() {

        z0.a_2.a(this, Constants.REWARDED_AD_UNIT_ID, adRequest, new z0.b_2() {
            @Override
            public void a(m_2 loadAdError) {
                rewardedAd = null;
            }

            @Override
            public void b(z0.a_2 ad) {
                rewardedAd = ad;
                rewardedAd.b(new l_2() {
                    @Override
                    public void b() {
                        rewardedAd = null;
                    }

                    @Override
                    public void c(r0.b_2 adError) {
                        rewardedAd = null;
                    }


                    @Override
                    public void e() {
                    }
                });
            }
        });
    }

    private void showRewardedAd() {
        if (rewardedAd != null) {
            rewardedAd.d(this);
        }
        // A new load starts whether or not an ad was shown.
        loadRewardedAd();
    }


    /**
     * AdStatus is told about each load result, success or failure, and interstitialAd is null
     * whenever none is held.
     */
    private void loadInterstitial() {
        E0.b_2.a(this, "ca-app-pub-0000000000000000/0000000000", adRequest, new E0.c_2() {
            @Override
            public void b(E0.b_2 ad) {
                MainActivity.this.interstitialAd = ad;

                AdStatus.getInstance().onAdLoaded();
                MainActivity.this.interstitialAd.b(new l_2() {
                    @Override
                    public void a() {
                    }

                    @Override
                    public void b() {
                        interstitialAd = null;

                    }

                    @Override
                    public void c(r0.b_2 adError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void d() {
                    }

                    @Override
                    public void e() {
                    }
                });
            }

            @Override
            public void a(m_2 loadAdError) {
                interstitialAd = null;
                AdStatus.getInstance().onAdFailedToLoad();
            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void showAdOfferDialog(final DialogCallback callback) {

        // The dialog is built inside a post to the game view, so the game may call this from its
        // own thread.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(MainActivity.this);
                dialog.setTitle(getString(Strings.adOfferTitle));
                dialog.setContentView(Layouts.adOfferDialog);

                Button declineButton = (Button) dialog.findViewById(Ids.confirmButton);
                declineButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm shows the interstitial before closing; only cancel reports to
                        // the callback.
                        showInterstitialAd();
                        dialog.dismiss();
                    }
                });

                Button cancelButton = (Button) dialog.findViewById(Ids.cancelButton);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onCancel();
                        dialog.dismiss();
                    }
                });

                dialog.show();

            }
        });
    }

    @Override
    public void showRateDialog(final DialogCallback callback) {
        contentView.post(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(MainActivity.this);
                dialog.setTitle(getString(Strings.rateTitle));
                dialog.setContentView(Layouts.rateDialog);

                Button okButton = (Button) dialog.findViewById(Ids.confirmButton);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback hears the choice before the store page is opened.
                        callback.onAccept();
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Constants.APP_PACKAGE));
                        startActivity(intent);
                    }
                });

                Button cancelButton = (Button) dialog.findViewById(Ids.cancelButton);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onCancel();
                        dialog.dismiss();
                    }
                });

                Button neverButton = (Button) dialog.findViewById(Ids.neverButton);
                neverButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onNever();
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });
    }

    @Override
    public void showPromoDialog(final DialogCallback callback) {
        contentView.post(new Runnable() {
            @Override
            public void run() {
                Dialog dialog = new Dialog(MainActivity.this);
                dialog.setTitle(getString(Strings.promoTitle));

                dialog.setContentView(Layouts.promoDialog);

                Button okButton = (Button) dialog.findViewById(Ids.promoButton);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onAccept();
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Constants.PROMO_PACKAGE));
                        startActivity(intent);
                    }
                });

                // Tapping the image does the same as the promo button.
                ImageView backImageView = (ImageView) dialog.findViewById(Ids.promoImage);
                backImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onAccept();
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Constants.PROMO_PACKAGE));
                        startActivity(intent);
                    }
                });


                Button cancelButton = (Button) dialog.findViewById(Ids.cancelButton);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onCancel();
                        dialog.dismiss();
                    }
                });

                dialog.show();

            }
        });
    }

    @Override
    public void openUrl(final String url) {

    }

    @Override
    public void openWall() {
        contentView.post(new Runnable() {
            @Override
            public void run() {
                //Open a wall activity
                Intent intent = new Intent(MainActivity.this, WallActivity.class);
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
        // Toasts are shown from the UI thread, hence the post.
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void playRewardedAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showRewardedAd();
            }
        });

    }


}
