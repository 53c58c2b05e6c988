/*
 * Drives SaveImageActivity under Robolectric to check the screen shown after a save. The screen
 * previews one image from a list of paths, shares it through a chooser, and sends the home button
 * through a two-step love and rating prompt whose answers live in default shared preferences.
 * setUp writes two real JPEGs of swapped size, 40 by 30 and 30 by 40, so the preview's width shows
 * which list entry was loaded. The start helper passes the paths and index the activity reads from
 * its intent. clickHome, answer and assertWentHome chain the home flow, so each test reads as one
 * prompt answer followed by its outcome.
 */
package minebex.remixphoto.collageeditor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;

import minebex.remixphoto.collageeditor.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveImageActivityTest {
    /**
     * Every share text must end with this listing address.
     */
    private static final String PROMO = "http://play.google.com/store/apps/details?id=minebex.remixphoto.collageeditor";
    /**
     * Written in setUp as 40 by 30, so its preview is 40 pixels wide.
     */
    private File first;
    /**
     * Written as 30 by 40; start(1, first, second) must show this one, 30 pixels wide.
     */
    private File second;
    /**
     * Default preferences of the test application, where the home prompts record their answers;
     * tests seed values here to skip a prompt.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Puts the shared network state to one fixed value before each test; the ad test overrides
        // it with its own.
        LaunchTest.setNetwork(false, false);
        // Both images go in one folder, and the broken-file test puts its text file in the same
        // place.
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures/RemixPhoto");
        first = new File(dir, "a.jpg");
        second = new File(dir, "b.jpg");
        GalleryActivityTest.writeImage(first, 40, 30);
        GalleryActivityTest.writeImage(second, 30, 40);
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds the launch intent the activity reads: "data" holds the absolute paths and "pos" the
     * index to show. setup() then runs the activity through create, start and resume, so its views
     * and listeners exist.
     */
    private static SaveImageActivity start(int pos, File... files) {
        ArrayList<String> data = new ArrayList<>();
        for (File file : files) {
            data.add(file.getAbsolutePath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveImageActivity.class)
                .putStringArrayListExtra("data", data).putExtra("pos", pos);
        return Robolectric.buildActivity(SaveImageActivity.class, intent).setup().get();
    }

    /**
     * Each home test starts a fresh activity on the first image and taps the home icon; what
     * follows depends only on the preferences set beforehand.
     */
    private SaveImageActivity clickHome() {
        SaveImageActivity save = start(0, first);
        save.findViewById(R.id.iv_home).performClick();
        return save;
    }

    /**
     * Checks that the newest alert dialog has the expected title and presses one button. It then
     * idles the main looper so work posted by the click runs before asserting that the dialog has
     * closed.
     */
    private static AlertDialog answer(String title, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    /**
     * Leaving for home means three things: the next started activity is MainActivity, it has
     * CLEAR_TOP set, and this screen is finishing. If no activity was started, the getComponent
     * call throws a NullPointerException.
     */
    private static void assertWentHome(SaveImageActivity save) {
        Intent home = shadowOf(save).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(save.isFinishing());
    }

    @Test
    public void showsTheImageAtPosOrTellsItWasNotFound() throws Exception {
        // Index 1 selects the second file, so a 30-pixel-wide bitmap proves the position was used;
        // the test waits because the drawable appears only later.
        SaveImageActivity save = start(1, first, second);
        ImageView image = save.findViewById(R.id.share_imageView);
        GalleryActivityTest.waitFor(() -> image.getDrawable() != null);
        assertEquals(30, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        File text = new File(first.getParentFile(), "notes.txt");
        try (FileWriter out = new FileWriter(text)) {
            out.write("not an image");
        }
        // A file that does not decode as an image leaves the preview empty and raises the
        // not-found toast.
        SaveImageActivity broken = start(0, text);
        GalleryActivityTest.waitFor(() -> "Image not found".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((ImageView) broken.findViewById(R.id.share_imageView)).getDrawable());
    }

    @Test
    public void eachShareButtonAsksToInstallItsAppOrSharesToItAlone() {
        // Index 1 again, so every share must stream the second file.
        SaveImageActivity save = start(1, first, second);
        // Each row holds a button id, the package that button targets, and the name shown in its
        // install prompt.
        Object[][] buttons = {{R.id.imgFacebook, "com.facebook.katana", "Facebook"},
                {R.id.imgWhatsApp, "com.whatsapp", "Whatsapp"}, {R.id.imgInstagram, "com.instagram.android", "Instagram"},
                {R.id.imgMessenger, "com.facebook.orca", "Messenger"}, {R.id.imgTwitter, "com.twitter.android", "Twitter"}};
        for (Object[] button : buttons) {
            // While the package is not installed, the click only shows an install toast and starts
            // nothing.
            save.findViewById((Integer) button[0]).performClick();
            assertEquals("Please Install " + button[2], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(save).getNextStartedActivity());

            PackageInfo app = new PackageInfo();
            app.packageName = (String) button[1];
            // Installed packages stay installed for later loop turns, but each row targets a
            // different package, so earlier installs do not change later rows.
            shadowOf(save.getPackageManager()).installPackage(app);
            save.findViewById((Integer) button[0]).performClick();
            // Once the package is installed, the click wraps a SEND intent locked to that package
            // in a chooser.
            Intent chooser = shadowOf(save).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(button[1], share.getPackage());
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(Uri.fromFile(second), share.getParcelableExtra(Intent.EXTRA_STREAM));
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(PROMO));
        }
    }

    @Test
    public void plainShareOffersEveryApp() {
        // Index 0 here, so the stream is the first file.
        SaveImageActivity save = start(0, first, second);
        save.findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // No package is set, so the chooser may list any app that accepts the send.
        assertNull(share.getPackage());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(first), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(PROMO));
    }

    @Test
    public void backClosesTheScreen() {
        SaveImageActivity save = start(0, first);
        // Back only finishes the screen; unlike home, it starts no other screen.
        save.findViewById(R.id.iv_back).performClick();
        assertTrue(save.isFinishing());
        assertNull(shadowOf(save).getNextStartedActivity());
    }

    @Test
    public void upArrowIsHandledAndLeadsToTheHomeScreen() {
        SaveImageActivity save = start(0, first);
        // A true result means the activity consumed the up item, and its parent intent names
        // MainActivity.
        assertTrue(shadowOf(save).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), save.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void homeGoesStraightHomeOnceTheAppWasRated() {
        // A stored rate answer of "yes" skips both prompts; commit() writes synchronously, so the
        // value is in place before the activity starts.
        prefs.edit().putString("MineBexRate", "yes").commit();
        SaveImageActivity save = clickHome();
        // No dialog appears at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertWentHome(save);
    }

    @Test
    public void homeAsksForLoveFirst() {
        SaveImageActivity declined = clickHome();
        // Declining the love prompt goes home at once and records nothing, so the next home tap
        // asks again.
        answer("Love", AlertDialog.BUTTON_NEGATIVE);
        assertWentHome(declined);
        assertFalse(prefs.contains("MineBexLove"));

        // A second activity on the same preferences shows the love prompt again.
        SaveImageActivity loved = clickHome();
        // Accepting stores the love answer and chains straight into the rating prompt, which is
        // still showing, without leaving the screen.
        answer("Love", AlertDialog.BUTTON_POSITIVE);
        assertEquals("yes", prefs.getString("MineBexLove", null));
        assertEquals("Oh!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(loved).getNextStartedActivity());
    }

    @Test
    public void homeAsksForTheRatingOnceLoveWasGiven() {
        // With love already given, the first prompt is skipped and the rating prompt appears
        // directly.
        prefs.edit().putString("MineBexLove", "yes").commit();
        SaveImageActivity later = clickHome();
        // Declining the rating goes home and stores nothing, so the rating is asked again next
        // time.
        answer("Oh!", AlertDialog.BUTTON_NEGATIVE);
        assertWentHome(later);
        assertFalse(prefs.contains("MineBexRate"));

        SaveImageActivity rating = clickHome();
        // Accepting stores the rating answer and opens the app's store page through a market URI,
        // while this screen stays open.
        answer("Oh!", AlertDialog.BUTTON_POSITIVE);
        assertEquals("yes", prefs.getString("MineBexRate", null));
        Intent store = shadowOf(rating).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=minebex.remixphoto.collageeditor"), store.getData());
        assertFalse(rating.isFinishing());
    }

    @Test
    public void earnAreaOpensThePromoLink() {
        SaveImageActivity save = start(0, first);
        // The earn area opens the promo link string resource through a VIEW intent.
        save.findViewById(R.id.layout_earn).performClick();
        Intent promo = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, promo.getAction());
        assertEquals(Uri.parse(save.getString(R.string.qureka_link)), promo.getData());
    }

    @Test
    public void adContainerShowsThePromoCardThenTheNativeAd() {
        // Only this test turns the network state on before building the activity.
        LaunchTest.setNetwork(true, false);
        // Only create() runs, and with no "pos" extra, so the container can be checked before
        // posted work on the main looper runs.
        SaveImageActivity save = Robolectric.buildActivity(SaveImageActivity.class,
                new Intent().putStringArrayListExtra("data", new ArrayList<>(Arrays.asList(first.getAbsolutePath()))))
                .create().get();
        LinearLayout container = save.findViewById(R.id.linear_ad);
        // Right after creation the container holds one promo card, recognisable by its
        // native_ad_media view.
        assertEquals(1, container.getChildCount());
        assertNotNull(container.getChildAt(0).findViewById(R.id.native_ad_media));
        // Once posted work runs, the card is replaced rather than added to: there is still one
        // child, now a NativeAdView.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof NativeAdView);
    }
}
