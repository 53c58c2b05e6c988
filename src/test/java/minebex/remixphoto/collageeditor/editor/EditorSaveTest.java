/*
 * Robolectric tests, drawing with native graphics, check that pressing save in Editor writes the
 * canvas as one JPEG and starts SaveImageActivity only after whatever covers the screen goes away.
 * Offline, a promo dialog appears and its close button opens the save screen. Online, the ad
 * loading dialog shows first and the save screen follows once it is dismissed. savedPicture checks
 * the written file, and assertSaveScreen checks the intent that points at it.
 */
package minebex.remixphoto.collageeditor.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import minebex.remixphoto.collageeditor.R;
import minebex.remixphoto.collageeditor.activities.LaunchTest;
import minebex.remixphoto.collageeditor.activities.SaveImageActivity;
import minebex.remixphoto.collageeditor.utils.AdManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorSaveTest {

    @Before
    public void setUp() {
        // adLoadingDialog is static, so a dialog left by an earlier test would break the online
        // test's check that it ends up null.
        AdManager.adLoadingDialog = null;
    }

    /** The one JPEG in the `directory` folder: the canvas as shown, at the canvas size. */
    private static File savedPicture(Editor editor, int left, int right) {
        File[] files = new File(Environment.getExternalStorageDirectory() + editor.getString(R.string.directory)).listFiles();
        // The test fails here unless the save wrote exactly one file; if the folder does not
        // exist, listFiles gives null and this line throws a NullPointerException instead.
        assertEquals(1, files.length);
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        View canvas = editor.findViewById(R.id.preview_layout);
        assertEquals(canvas.getWidth(), saved.getWidth());
        assertEquals(canvas.getHeight(), saved.getHeight());
        // Pixels a quarter and three quarters of the way across, at mid height, sample the left
        // and right halves of the canvas.
        assertColor(left, saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 2));
        assertColor(right, saved.getPixel(saved.getWidth() * 3 / 4, saved.getHeight() / 2));
        return files[0];
    }

    private static void assertColor(int expected, int actual) {
        // JPEG compression shifts colours slightly, so each channel may differ by up to 6 out of
        // 255.
        assertEquals(Color.red(expected), Color.red(actual), 6);
        assertEquals(Color.green(expected), Color.green(actual), 6);
        assertEquals(Color.blue(expected), Color.blue(actual), 6);
    }

    private static void assertSaveScreen(Intent intent, File picture) {
        assertEquals(new ComponentName(RuntimeEnvironment.getApplication(), SaveImageActivity.class), intent.getComponent());
        assertEquals(picture.getPath(), intent.getStringExtra("imagePath"));
        assertEquals(Collections.singletonList(picture.getPath()), intent.getStringArrayListExtra("data"));
        // A default of -1 makes a missing pos extra fail instead of passing as 0.
        assertEquals(0, intent.getIntExtra("pos", -1));
    }

    @Test
    public void withNoAdTheSaveScreenOpensWhenThePromoCloses() throws Exception {
        LaunchTest.setNetwork(false, false);
        Editor editor = EditorLauncher.open();
        // An edit shows in the saved picture: saturation 0 turns the canvas grey.
        EditorLauncher.drag(editor.findViewById(R.id.imagesaturation_set), 0);
        editor.findViewById(R.id.savecustom_txt).performClick();
        EditorLauncher.settle();
        // The photo's red and blue halves, in grey.
        File picture = savedPicture(editor, Color.rgb(54, 54, 54), Color.rgb(19, 19, 19));

        Dialog promo = ShadowDialog.getLatestDialog();
        assertTrue(promo.isShowing());
        // The picture is already saved, but the save screen waits until the promo closes.
        assertNull(shadowOf(editor).getNextStartedActivity());
        promo.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSaveScreen(shadowOf(editor).getNextStartedActivity(), picture);
    }

    @Test
    public void withAnAdLoadedTheSaveScreenOpensWhenTheAdCloses() throws Exception {
        LaunchTest.setNetwork(true, false);
        Editor editor = EditorLauncher.open();
        editor.findViewById(R.id.savecustom_txt).performClick();
        // Only one second passes here, so the loading dialog is still up and nothing has started
        // yet; settle then lets the load finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(AdManager.adLoadingDialog.isShowing());
        assertNull(shadowOf(editor).getNextStartedActivity());

        EditorLauncher.settle();
        // Dismissal also clears the static field. No edit was made in this test, so the saved
        // halves stay pure red and blue.
        assertNull(AdManager.adLoadingDialog);
        assertSaveScreen(shadowOf(editor).getNextStartedActivity(), savedPicture(editor, Color.RED, Color.BLUE));
    }
}
