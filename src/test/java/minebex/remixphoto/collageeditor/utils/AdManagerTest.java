/*
 * Robolectric tests of AdManager's dialogs, ad views and helpers, each run against a freshly built
 * MainActivity after the static dialog fields are reset. They cover the network check, how the ad
 * loading and progress dialogs are reused and torn down, and how executeTask reports success or
 * cancellation to a TaskListener. They also cover the press animation, the promo interstitial,
 * banner and native views that open the promo link, and that banner and native ads load only while
 * a network is connected. The last test drives SplashActivity's no-connection dialog through its
 * retry button, with LaunchTest.setNetwork setting the connectivity each check reads.
 */
package minebex.remixphoto.collageeditor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import minebex.remixphoto.collageeditor.R;
import minebex.remixphoto.collageeditor.activities.GalleryActivity;
import minebex.remixphoto.collageeditor.activities.LaunchTest;
import minebex.remixphoto.collageeditor.activities.MainActivity;
import minebex.remixphoto.collageeditor.activities.SplashActivity;
import minebex.remixphoto.collageeditor.task.TaskListener;
import minebex.remixphoto.collageeditor.task.TaskStarter;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private Activity activity;

    @Before
    public void setUp() {
        // The loading dialog and the progress dialog live in statics across tests.
        AdManager.adLoadingDialog = null;
        AdManager.getInstance().progressDialog = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle() {
        // Runs all work already due on the main looper; dialogs, callbacks and started activities
        // that are posted there appear only after this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertPromoLinkOpened(Intent intent) {
        // The promo link must open in Chrome: the intent names that package and carries the
        // qureka_link string as its data.
        assertEquals("com.android.chrome", intent.getPackage());
        assertEquals(activity.getString(R.string.qureka_link), intent.getDataString());
    }

    @Test
    public void isNetworkAvailableNeedsAConnectedWifiOrMobileNetwork() {
        AdManager adManager = AdManager.getInstance();
        // Either flag alone is enough for true; only with both off is the network unavailable.
        LaunchTest.setNetwork(false, false);
        assertFalse(adManager.isNetworkAvailable(activity));
        LaunchTest.setNetwork(true, false);
        assertTrue(adManager.isNetworkAvailable(activity));
        LaunchTest.setNetwork(false, true);
        assertTrue(adManager.isNetworkAvailable(activity));
    }

    @Test
    public void adLoadingDialogIsReusedUntilDismissed() {
        AdManager.showAdLoading(activity);
        Dialog dialog = AdManager.adLoadingDialog;
        assertTrue(dialog.isShowing());
        // Not cancelable, so the back key cannot remove it while an ad loads.
        assertFalse(shadowOf(dialog).isCancelable());
        AdManager.showAdLoading(activity);
        // A second call while the dialog is up reuses it instead of stacking another one.
        assertSame(dialog, AdManager.adLoadingDialog);

        AdManager.dismissAdDialog();
        assertFalse(dialog.isShowing());
        // dismissAdDialog also nulls the field, which is what lets the next call build a new
        // dialog.
        assertNull(AdManager.adLoadingDialog);
        AdManager.showAdLoading(activity);
        assertNotSame(dialog, AdManager.adLoadingDialog);
        assertTrue(AdManager.adLoadingDialog.isShowing());

        AdManager.dismissAdDialog();
        activity.finish();
        // With the activity finishing, showAdLoading shows nothing and leaves the field null.
        AdManager.showAdLoading(activity);
        assertNull(AdManager.adLoadingDialog);
    }

    @Test
    public void progressDialogIsShownOnceAndBackCallsTheCallback() {
        AdManager adManager = AdManager.getInstance();
        adManager.showProgress(activity);
        idle();
        ProgressDialog dialog = adManager.progressDialog;
        assertTrue(dialog.isShowing());
        // Being the latest dialog confirms that show really ran once the looper idled.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        adManager.showProgressWithCallback(activity, null);
        idle();
        assertSame(dialog, adManager.progressDialog);
        // With a dialog already up, the second request with a null callback keeps it, so only one
        // dialog was ever shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        adManager.hideProgress();
        idle();
        assertFalse(dialog.isShowing());
        // hideProgress also clears the field, so the next call creates a fresh dialog.
        assertNull(adManager.progressDialog);

        boolean[] cancelled = {false};
        // A one-element array lets the lambda set a flag the test reads later, since captured
        // locals must be effectively final.
        adManager.showProgressWithCallback(activity, () -> cancelled[0] = true);
        idle();
        assertNotSame(dialog, adManager.progressDialog);
        adManager.progressDialog.onBackPressed();
        assertTrue(cancelled[0]);
        // The dialog is closed here so that it does not stay shown after the test ends.
        adManager.hideProgress();
        idle();
    }

    // Waits on the main thread until the task's background work is done, so its result is still
    // queued there; cancelling then is seen when the result arrives.
    private static TaskStarter waitFor(boolean cancel) {
        return task -> {
            try {
                // get blocks until the background work ends; any exception it throws, including a
                // failure of that work, fails the test as an AssertionError.
                task.get();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            if (cancel) {
                task.cancel(false);
            }
        };
    }

    @Test
    public void executeTaskReportsSuccessOrCancellation() {
        List<String> heard = new ArrayList<>();
        TaskListener listener = new TaskListener() {
            @Override
            public void onSuccess() {
                heard.add("success");
            }

            @Override
            public void onFinished(boolean cancelled) {
                heard.add("finished " + cancelled);
            }
        };
        AdManager.getInstance().executeTask(listener, waitFor(false));
        idle();
        // The list comparison also checks the order: onSuccess comes before onFinished(false).
        assertEquals(List.of("success", "finished false"), heard);

        heard.clear();
        AdManager.getInstance().executeTask(listener, waitFor(true));
        idle();
        // A cancelled task skips onSuccess and only reports onFinished(true).
        assertEquals(List.of("finished true"), heard);
    }

    @Test
    public void pressAnimationPlaysAndTheClickStillHappens() {
        View button = activity.findViewById(R.id.btn_my_creations);
        AdManager.addPressAnimation(activity, button);
        long now = SystemClock.uptimeMillis();
        // The animation starts on ACTION_DOWN, at a point inside the button.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertNotNull(button.getAnimation());
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        // A view posts its click on ACTION_UP, so the looper must idle before the button's action,
        // opening GalleryActivity, shows.
        idle();
        assertEquals(GalleryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void interstitialStartsTheIntentWhicheverWayItCloses() {
        Intent next = new Intent(activity, GalleryActivity.class);
        // Each way of closing the dialog must start next: the close button, the back key, and
        // tapping the ad image.
        AdManager.showInterstitialAd(activity, next);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.iv_close).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertSame(next, shadowOf(activity).getNextStartedActivity());

        AdManager.showInterstitialAd(activity, next);
        ShadowDialog.getLatestDialog().onBackPressed();
        idle();
        assertSame(next, shadowOf(activity).getNextStartedActivity());

        AdManager.showInterstitialAd(activity, next);
        // Tapping the ad image starts two activities, the promo link and next.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_inter).performClick();
        idle();
        // The latest started activity comes first.
        assertSame(next, shadowOf(activity).getNextStartedActivity());
        assertPromoLinkOpened(shadowOf(activity).getNextStartedActivity());

        // With a null intent, closing starts nothing.
        AdManager.showInterstitialAd(activity, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void promoBannerAnimatesAndOpensThePromoLink() {
        LinearLayout container = new LinearLayout(activity);
        // The container starts GONE so the test can check that showPromoBanner makes it visible.
        container.setVisibility(View.GONE);
        AdManager.showPromoBanner(activity, container);
        assertEquals(View.VISIBLE, container.getVisibility());
        View banner = container.getChildAt(0);
        ImageView image = banner.findViewById(R.id.img_qurekabanner);
        // The banner image is an AnimationDrawable that is already running when the call returns.
        assertTrue(((AnimationDrawable) image.getDrawable()).isRunning());
        banner.performClick();
        assertPromoLinkOpened(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void promoNativeAdReplacesTheContainerAndOpensThePromoLink() {
        LinearLayout container = new LinearLayout(activity);
        container.addView(new View(activity));
        // The placeholder child and GONE state check that the card replaces the old content and
        // that the container becomes visible.
        container.setVisibility(View.GONE);
        AdManager.showPromoNativeAd(activity, container);
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, container.getVisibility());
        View card = container.getChildAt(0);
        int image = shadowOf(((ImageView) card.findViewById(R.id.native_ad_media)).getDrawable())
                .getCreatedFromResId();
        // Any of native_1, native_2 or native_3 is accepted, so the test does not depend on which
        // one the card shows.
        assertTrue(image == R.drawable.native_1 || image == R.drawable.native_2 || image == R.drawable.native_3);
        card.findViewById(R.id.native_ad_call_to_action).performClick();
        assertPromoLinkOpened(shadowOf(activity).getNextStartedActivity());
        // A tap on the card itself opens the link just as the call-to-action button does.
        card.performClick();
        assertPromoLinkOpened(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bannerAndNativeAdsLoadOnlyWhenOnline() {
        LinearLayout banner = new LinearLayout(activity);
        LinearLayout nativeAd = new LinearLayout(activity);
        View promo = new View(activity);
        banner.addView(promo);
        // Offline, the banner keeps its existing child and the native container stays empty.
        LaunchTest.setNetwork(false, false);
        AdManager.showBannerAd(activity, banner);
        AdManager.showNativeAd(activity, nativeAd);
        idle();
        assertSame(promo, banner.getChildAt(0));
        assertEquals(0, nativeAd.getChildCount());

        LaunchTest.setNetwork(true, false);
        nativeAd.setVisibility(View.GONE);
        AdManager.showBannerAd(activity, banner);
        AdManager.showNativeAd(activity, nativeAd);
        // Both ad loads answer through the main looper, so the results appear only after this
        // idle.
        idle();
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(1, nativeAd.getChildCount());
        assertEquals(View.VISIBLE, nativeAd.getVisibility());
        NativeAdView adView = (NativeAdView) nativeAd.getChildAt(0);
        assertEquals("Test Ad", ((TextView) adView.getHeadlineView()).getText().toString());
        // The loaded native ad carries only a headline, so the body view is hidden with INVISIBLE
        // and the icon view with GONE.
        assertEquals(View.INVISIBLE, adView.getBodyView().getVisibility());
        assertEquals(View.GONE, adView.getIconView().getVisibility());
    }

    @Test
    public void noConnectionDialogRetriesUntilOnline() {
        LaunchTest.setNetwork(false, false);
        // Building SplashActivity while offline shows the no-connection dialog at once.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        assertFalse(shadowOf(first).isCancelable());
        // A retry while still offline closes this dialog, shows a new one and starts nothing.
        first.findViewById(R.id.btn_retry).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        LaunchTest.setNetwork(false, true);
        // Once a network is up, a retry closes the dialog, starts MainActivity and finishes the
        // splash.
        second.findViewById(R.id.btn_retry).performClick();
        assertFalse(second.isShowing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
