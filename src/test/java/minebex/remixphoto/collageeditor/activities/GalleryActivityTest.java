/*
 * Checks the saved-images screen against JPEGs written under Pictures/RemixPhoto in Robolectric's
 * external storage. It checks that the grid lists every file and loads its thumbnails, and that a
 * missing or empty folder shows only the not-found text. It also checks that a tap opens
 * SaveImageActivity, after the loading dialog when online and after the promo dialog when offline,
 * and that back and the banner behave. Each test sets the network first through
 * LaunchTest.setNetwork, because the tap and banner paths differ with it.
 */
package minebex.remixphoto.collageeditor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import minebex.remixphoto.collageeditor.R;
import minebex.remixphoto.collageeditor.utils.AdManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryActivityTest {
    private File dir;

    /**
     * Writes a blank image of the given size, making parent folders first so nested paths like
     * old/b.jpg can be written.
     */
    static void writeImage(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Idles the main looper until Glide or a background task has delivered. */
    static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        // Up to 200 rounds of about 10 ms, two seconds in all. The sleep gives background threads
        // time while the loop keeps draining the main looper, and the assert fails the test if the
        // condition never became true.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        // The field is static and would otherwise carry a dialog from one test into the next.
        AdManager.adLoadingDialog = null;
        dir = new File(Environment.getExternalStorageDirectory(), "Pictures/RemixPhoto");
    }

    private GalleryActivity startWithTwoImages() throws Exception {
        writeImage(new File(dir, "a.jpg"), 40, 30);
        // The second image sits in a subfolder, so a grid of two shows that the listing goes below
        // the top folder.
        writeImage(new File(dir, "old/b.jpg"), 30, 40);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    private static void tap(RecyclerView list, int position) {
        // findViewByPosition returns null for an item that is not laid out, so only visible
        // positions can be tapped; the touch lands 5 px inside the item's top-left corner.
        View child = list.getLayoutManager().findViewByPosition(position);
        long now = SystemClock.uptimeMillis();
        float x = child.getLeft() + 5, y = child.getTop() + 5;
        // Down and up at one point 50 ms apart are sent to the list, not the child, so the list's
        // own touch handling routes the tap to the item.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void assertOpensSaveScreen(Intent intent, int pos, File dir) {
        assertEquals(SaveImageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(pos, intent.getIntExtra("pos", -1));
        // containsAll together with a size of two checks both paths without depending on the order
        // in which the files were listed.
        assertTrue(intent.getStringArrayListExtra("data").containsAll(Arrays.asList(
                new File(dir, "a.jpg").getAbsolutePath(), new File(dir, "old/b.jpg").getAbsolutePath())));
        assertEquals(2, intent.getStringArrayListExtra("data").size());
    }

    @Test
    public void listsEveryFileUnderTheFolderInAThreeColumnGridWithThumbnails() throws Exception {
        LaunchTest.setNetwork(false, false);
        GalleryActivity gallery = startWithTwoImages();
        RecyclerView list = gallery.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, gallery.findViewById(R.id.tv_not_found).getVisibility());
        // Thumbnails arrive asynchronously, so the test waits until both item images hold a
        // drawable instead of asserting right after setup.
        waitFor(() -> list.getChildCount() == 2
                && ((ImageView) list.getChildAt(0).findViewById(R.id.item_img)).getDrawable() != null
                && ((ImageView) list.getChildAt(1).findViewById(R.id.item_img)).getDrawable() != null);
    }

    @Test
    public void missingOrEmptyFolderShowsNotFoundAndNoGrid() {
        LaunchTest.setNetwork(false, false);
        GalleryActivity missing = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        assertEquals(View.VISIBLE, missing.findViewById(R.id.tv_not_found).getVisibility());
        assertNull(((RecyclerView) missing.findViewById(R.id.list)).getAdapter());

        // The folder now exists but holds only an empty subfolder and no files, which must look
        // the same as no folder.
        assertTrue(new File(dir, "empty").mkdirs());
        GalleryActivity empty = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_not_found).getVisibility());
        assertNull(((RecyclerView) empty.findViewById(R.id.list)).getAdapter());
    }

    @Test
    public void tapShowsTheLoadedInterstitialThenOpensTheSaveScreen() throws Exception {
        LaunchTest.setNetwork(true, false);
        GalleryActivity gallery = startWithTwoImages();
        // Online, tapping item 1 shows the loading dialog at once and holds back the navigation.
        tap(gallery.findViewById(R.id.list), 1);
        assertTrue(AdManager.adLoadingDialog.isShowing());
        assertNull(shadowOf(gallery).getNextStartedActivity());

        // After 1400 ms the dialog is still up and nothing has started; after 100 ms more, 1500 ms
        // in all, the field is null and the save screen opens with pos 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertTrue(AdManager.adLoadingDialog.isShowing());
        assertNull(shadowOf(gallery).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(AdManager.adLoadingDialog);
        assertOpensSaveScreen(shadowOf(gallery).getNextStartedActivity(), 1, dir);
    }

    @Test
    public void tapWithNoInterstitialOpensTheSaveScreenWhenThePromoCloses() throws Exception {
        LaunchTest.setNetwork(false, false);
        GalleryActivity gallery = startWithTwoImages();
        // Offline, the tap shows the promo dialog and not the loading dialog, and navigation waits
        // until its close button is pressed.
        tap(gallery.findViewById(R.id.list), 0);
        Dialog promo = ShadowDialog.getLatestDialog();
        assertTrue(promo.isShowing());
        assertNull(AdManager.adLoadingDialog);
        assertNull(shadowOf(gallery).getNextStartedActivity());

        promo.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(promo.isShowing());
        assertOpensSaveScreen(shadowOf(gallery).getNextStartedActivity(), 0, dir);
    }

    @Test
    public void backReturnsHome() {
        LaunchTest.setNetwork(false, false);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        gallery.findViewById(R.id.imageBack).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void bannerShowsThePromoThenTheAdOverIt() {
        LaunchTest.setNetwork(false, false);
        // Only create runs here, so the banner can be checked both before and after the looper is
        // idled. Offline it ends with the promo view alone; online the promo is there right after
        // create and is replaced by a single AdView after idling.
        GalleryActivity offline = Robolectric.buildActivity(GalleryActivity.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout banner = offline.findViewById(R.id.linear_ad1);
        assertEquals(1, banner.getChildCount());
        assertNotNull(banner.getChildAt(0).findViewById(R.id.img_qurekabanner));

        LaunchTest.setNetwork(true, false);
        GalleryActivity online = Robolectric.buildActivity(GalleryActivity.class).create().get();
        banner = online.findViewById(R.id.linear_ad1);
        assertNotNull(banner.getChildAt(0).findViewById(R.id.img_qurekabanner));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }
}
