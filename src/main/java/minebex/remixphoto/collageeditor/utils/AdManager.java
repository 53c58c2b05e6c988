/*
 * Shows ads and in-app promotions, and runs small UI jobs for the rest of the app. The static
 * methods load network banner and native ads into a caller's LinearLayout only when a Wi-Fi or
 * mobile connection is up. The promo dialog, banner and card are built from bundled images, and
 * each opens the same link in Chrome. The instance methods send MessageAction objects through one
 * Handler, so showing and hiding the progress dialog and starting load tasks happen in the order
 * they were posted. Two dialogs are held in fields and managed in pairs: adLoadingDialog by
 * showAdLoading and dismissAdDialog, and progressDialog by showProgress and hideProgress.
 */
package minebex.remixphoto.collageeditor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Random;

import minebex.remixphoto.collageeditor.R;
import minebex.remixphoto.collageeditor.activities.SplashActivity;
import minebex.remixphoto.collageeditor.task.DismissCallback;
import minebex.remixphoto.collageeditor.task.MessageAction;
import minebex.remixphoto.collageeditor.task.TaskListener;
import minebex.remixphoto.collageeditor.task.TaskStarter;

public class AdManager {

    /**
     * Shared across calls and activities; showAdLoading builds it once and reuses it until
     * dismissAdDialog clears it.
     */
    public static Dialog adLoadingDialog;
    /**
     * Handler(Callback) takes the looper of the thread that constructs it, which is the thread
     * that first calls getInstance, so every posted MessageAction runs on that thread;
     * constructing it on a thread without a looper throws.
     */
    final Handler handler = new Handler(new MessageHandler());
    private static AdManager instance;
    /**
     * Non-null only while a dialog from showProgressWithCallback exists; ProgressDismisser resets
     * it so the next show builds a fresh one.
     */
    public ProgressDialog progressDialog;

    private AdManager() {
    }

    /**
     * Shows a fullscreen promo image in a dialog; any dismissal (image tap, close icon or back)
     * starts intent if it is non-null. Each branch draws a new number from 1 to 99: a multiple of
     * 7 picks image 1, else a new draw that is a multiple of 5 picks image 2, else a multiple of 3
     * picks image 3, else image 4.
     */
    public static void showInterstitialAd(Activity activity, Intent intent) {
        String url;
        if (AdManager.randomInt(1, 100) % 7 == 0) {
            url = "file:///android_asset/inter/inter_1.png";
        } else if (AdManager.randomInt(1, 100) % 5 == 0) {
            url = "file:///android_asset/inter/inter_2.png";
        } else if (AdManager.randomInt(1, 100) % 3 == 0) {
            url = "file:///android_asset/inter/inter_3.png";
        } else {
            url = "file:///android_asset/inter/inter_4.png";
        }

        Dialog dialog = new Dialog(activity, R.style.AppBaseTheme);
        // The fullscreen flag hides the status bar behind the promo.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The no-title feature must be requested before setContentView or the call throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_inter_ad);

        ImageView iv_close = dialog.findViewById(R.id.iv_close);
        ImageView iv_inter = dialog.findViewById(R.id.iv_inter);

        // Glide loads the asset image asynchronously, so the dialog can appear before the picture
        // is drawn.
        Glide.with(activity).load(url).into(iv_inter);

        iv_inter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is opened before the dismiss, so the dismiss listener starts intent
                // after the browser launch has already been requested.
                openPromoLink(activity);
                dialog.dismiss();


            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                dialog.dismiss();


            }
        });

        // Starting intent here instead of in each click handler means close, image tap and back
        // all lead to the same next screen.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (intent != null) {
                    activity.startActivity(intent);
                }
            }
        });
        dialog.show();
    }


    /**
     * Converts the window width from pixels to dp, which the adaptive banner API expects; for
     * example 1080 px at density 2.75 gives 392 dp, because the cast truncates 392.7.
     */
    public static AdSize getAdSize(Activity context) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Ad size for the width in dp.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /**
     * Creates the single instance on the first call and returns that same object afterwards; that
     * first call also fixes which thread's looper the handler uses.
     */
    public static AdManager getInstance() {

        if (instance == null) {
            instance = new AdManager();
        }
        return instance;

    }

    /**
     * Returns a number from 1 to max - min, and the low end is always 1 whatever min is:
     * randomInt(1, 100) gives nextInt(99), 0 to 98, plus one, so 1 to 99. max must be greater than
     * min, since nextInt throws when its bound is zero or less.
     */
    public static int randomInt(int min, int max) {
        Random rand = new Random();

        int randomNum = rand.nextInt(max - min) + 1;

        return randomNum;
    }

    /**
     * Clears the static reference after dismissing, so the next showAdLoading builds a dialog on
     * the current activity; a dialog that exists but is not showing is kept.
     */
    public static void dismissAdDialog() {
        if (adLoadingDialog != null && adLoadingDialog.isShowing()) {
            adLoadingDialog.dismiss();
            adLoadingDialog = null;
        }
    }


    /**
     * Does nothing when offline. Otherwise it creates a fresh AdView sized to the screen width and
     * puts it into container only after an ad loads, so a failed load leaves container unchanged.
     */
    public static void showBannerAd(Activity activity, LinearLayout container) {

        if (AdManager.getInstance().isNetworkAvailable(activity)) {
            AdView adView = new AdView(activity);
            adView.setAdSize(AdManager.getAdSize(activity));
            adView.setAdUnitId(activity.getResources().getString(R.string.KEY_GOOGLE_BANNER));
            // The same fixed keyword list is attached to every banner request and to the native
            // request in showNativeAd.
            AdRequest adRequest = new AdRequest.Builder().addKeyword("Insurance").addKeyword("Gas").addKeyword("Electricity").addKeyword("Loans").addKeyword("Mortage").addKeyword("Attorney").addKeyword("Lawyer").addKeyword("Donate").addKeyword("Conference Call").addKeyword("Degree").addKeyword("Credit").build();
            adView.loadAd(adRequest);
            // onAdLoaded clears container before adding the view, so a later successful load
            // replaces the banner instead of stacking a second one.
            adView.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    container.removeAllViews();
                    container.addView(adView);
                }
            });
        }
    }

    /**
     * Does nothing when offline; otherwise requests one native ad, fills the ad_unified layout
     * from it and puts it in container, which is made visible only when an ad loads.
     */
    public static void showNativeAd(Activity activity, LinearLayout container) {
        if (AdManager.getInstance().isNetworkAvailable(activity)) {
            AdLoader.Builder builder = new AdLoader.Builder(activity, activity.getResources().getString(R.string.KEY_GOOGLE_NATIVE));

            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    // Inflated with a null parent because container.addView attaches it below; the
                    // root of ad_unified must be a NativeAdView or the cast throws.
                    NativeAdView adView = (NativeAdView) activity
                            .getLayoutInflater()
                            .inflate(R.layout.ad_unified, null);
                    populateNativeAdView(nativeAd, adView);
                    container.setVisibility(View.VISIBLE);
                    container.removeAllViews();
                    container.addView(adView);
                }
            });

            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

            NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder().setVideoOptions(videoOptions);
            builder.withNativeAdOptions(optionsBuilder.build());

            // When loading fails, container keeps its previous content and visibility.
            AdLoader adLoader =
                    builder.withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            // Load failures are ignored.
                        }
                    })
                            .build();

            AdRequest adRequest = new AdRequest.Builder().addKeyword("Insurance").addKeyword("Gas").addKeyword("Electricity").addKeyword("Loans").addKeyword("Mortage").addKeyword("Attorney").addKeyword("Lawyer").addKeyword("Donate").addKeyword("Conference Call").addKeyword("Degree").addKeyword("Credit").build();
            adLoader.loadAd(adRequest);
        }
    }

    /**
     * Opens the link held in a string resource as a Chrome Custom Tab by setting the Custom Tabs
     * intent extras directly. Because setPackage names Chrome, startActivity throws
     * ActivityNotFoundException on a device without it.
     */
    public static void launchChromeTab(Context context) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);

        // Mark the intent as a Custom Tabs session.
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle bundle = new Bundle();
            bundle.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(bundle);
        }
        // Lets the link open as an instant app when one matches it.
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        intent.putExtras(new Bundle());
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
        intent.setPackage("com.android.chrome");
        String url = context.getResources().getString(R.string.qureka_link);
        intent.setData(Uri.parse(url));
        // context must be able to start an activity without FLAG_ACTIVITY_NEW_TASK, which an
        // Activity can; openPromoLink always passes one.
        context.startActivity(intent, null);
    }

    /**
     * Shows a blocking dialog that neither back nor an outside tap closes, so the retry button is
     * the only way out. context must be a SplashActivity, because a successful retry casts it to
     * call continueLaunch.
     */
    public static void showNoConnectionDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_connection);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Button btn_retry = dialog.findViewById(R.id.btn_retry);
        // The dialog is dismissed in both branches; when still offline a new dialog replaces it,
        // so the user stays in this loop until a Wi-Fi or mobile connection is up.
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdManager.getInstance().isNetworkAvailable(context)) {
                    dialog.dismiss();
                    ((SplashActivity) context).continueLaunch();
                } else {
                    dialog.dismiss();
                    showNoConnectionDialog(context);
                }
            }
        });

        dialog.show();
    }

    /**
     * Registers each asset view of the layout with adView, fills the views from nativeAd, then
     * attaches the ad. The layout must contain every listed id with a matching type (MediaView,
     * TextView, Button, ImageView, RatingBar), or a cast or a later call on a missing view fails.
     */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {

        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // Set the headline and media content.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // The headline and media are set without a null check, so the layout relies on those two
        // assets always being present.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // Optional assets are hidden when missing.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // Only the icon uses GONE, so its space collapses; the other missing assets use INVISIBLE
        // and keep their space.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // getStarRating returns a Double, and floatValue converts it to the float that RatingBar
        // takes.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }


        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Every promo click handler goes through here, so the dialog, banner and card all open the
     * same link.
     */
    public static void openPromoLink(Activity activity) {
        launchChromeTab(activity);
    }

    /**
     * Shows a non-cancelable, transparent loading dialog unless activity is null or finishing. An
     * existing dialog is reused as it is, so it stays tied to the activity it was first built for
     * until dismissAdDialog clears it.
     */
    public static void showAdLoading(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            if (adLoadingDialog == null) {
                adLoadingDialog = new Dialog(activity);
                adLoadingDialog.setContentView(R.layout.ads_loading);
                adLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                adLoadingDialog.setCancelable(false);
            }

            adLoadingDialog.show();
        }
    }

    /**
     * Adds an animated promo banner to container without clearing it first, so each call adds one
     * more banner. The image's drawable must be an AnimationDrawable or the cast throws.
     */
    public static void showPromoBanner(Activity activity, LinearLayout container) {
        final LinearLayout view =
                (LinearLayout) activity.getLayoutInflater().inflate(R.layout.banner_ad_qureka, null);
        container.addView(view);
        container.setVisibility(View.VISIBLE);
        ImageView bannerImage = view.findViewById(R.id.img_qurekabanner);
        AnimationDrawable frameAnimation =
                (AnimationDrawable) bannerImage.getDrawable();
        frameAnimation.start();   // called to start the animation
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPromoLink(activity);
            }
        });
    }

    /**
     * Replaces container's content with a promo card whose picture is chosen at random: an even
     * draw from 1 to 99 picks native_1, else a new draw that is a multiple of 5 picks native_2,
     * else native_3. Tapping either the call-to-action or the card opens the promo link.
     */
    public static void showPromoNativeAd(Activity activity, LinearLayout container) {


        final CardView view =
                (CardView) activity.getLayoutInflater().inflate(R.layout.native_ad_qureka, null);

        container.removeAllViews();
        container.addView(view);
        container.setVisibility(View.VISIBLE);
        ImageView native_ad_media = view.findViewById(R.id.native_ad_media);
        if (randomInt(1, 100) % 2 == 0) {
            native_ad_media.setImageResource(R.drawable.native_1);
        } else if (randomInt(1, 100) % 5 == 0) {
            native_ad_media.setImageResource(R.drawable.native_2);
        } else {
            native_ad_media.setImageResource(R.drawable.native_3);
        }

        TextView native_ad_call_to_action = view.findViewById(R.id.native_ad_call_to_action);

        // The shake lasts 1.5 s and repeats without end.
        YoYo.with(Techniques.Tada)
                .duration(1500)
                .repeat(YoYo.INFINITE)
                .playOn(native_ad_call_to_action);
        native_ad_call_to_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPromoLink(activity);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPromoLink(activity);
            }
        });
    }

    /**
     * Starts the press animation on every touch event the view receives, including moves.
     * Returning false leaves the event unconsumed, so the view's own click handling still runs.
     */
    public static void addPressAnimation(Context context, View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.press));
                return false;
            }
        });
    }

    /**
     * Queues the start on the handler's thread; AsyncTaskRunner then launches a LoadTask on a
     * background pool and reports back to taskListener.
     */
    public void executeTask(TaskListener taskListener, TaskStarter taskStarter) {
        postMessage(new AsyncTaskRunner(this, taskListener, taskStarter));
    }

    /**
     * Puts message in the obj of a Message with what 0; MessageHandler later casts obj back and
     * runs it, so anything posted here must be a MessageAction.
     */
    public void postMessage(MessageAction message) {
        handler.sendMessage(handler.obtainMessage(0, message));
    }

    /**
     * Returns true when at least one network of type WIFI or MOBILE is connected; other network
     * types are not counted. Any exception, such as a SecurityException, is printed and gives
     * false.
     */
    public boolean isNetworkAvailable(Context context) {
        boolean wifiAvailable = false;
        boolean mobileAvailable = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
            for (NetworkInfo netInfo : networkInfo) {

                if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))

                    if (netInfo.isConnected())

                        wifiAvailable = true;

                if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))

                    if (netInfo.isConnected()) mobileAvailable = true; }

        } catch (Exception ex) {

            System.err.println(ex.toString());
            return false;

        }

        return wifiAvailable || mobileAvailable;
    }

    /**
     * Goes through the same queue, so a hide posted after a show runs after that dialog has been
     * created.
     */
    public void hideProgress() {
        postMessage(new ProgressDismisser());
    }

    public void showProgress(final Activity activity) {
        showProgressWithCallback(activity, null);
    }

    /**
     * Builds and shows the dialog on the handler's thread. If a dialog already exists the call
     * does nothing, so repeated shows never stack. Because the dialog is not cancelable, back does
     * not close it, but it still calls callback.onCancel when a callback is given.
     */
    public void showProgressWithCallback(final Activity activity, final DismissCallback callback) {

        if (activity != null) {
            postMessage(new MessageAction() {
                @Override
                public void execute() {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(activity) {
                            @Override
                            public void onBackPressed() {
                                super.onBackPressed();

                                if (callback != null) {
                                    callback.onCancel();
                                }
                            }
                        };
                        progressDialog.setMessage(activity.getString(R.string.pc_message_loading));
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    }
                }
            });
        }
    }

    /**
     * Returning true marks each message as handled, so the Handler's own handleMessage is not
     * called.
     */
    class MessageHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            ((MessageAction) message.obj).execute();
            return true;
        }
    }


    /**
     * Nulls the field after dismissing so the next show builds a new dialog; when no dialog is
     * showing it changes nothing.
     */
    class ProgressDismisser implements MessageAction {

        @Override
        public void execute() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

}
