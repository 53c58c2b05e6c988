/*
 * Exercises the Editor's collage mode, where a picked picture becomes a layer in an EraseView. The
 * pen erases that layer, and it can be rotated, faded, scaled, moved and reset. setUp opens the
 * editor in its collage tab. pick answers the picker the editor launches with a 300 by 200 photo,
 * and shown draws the erase view into a bitmap so erased pixels can be read. The controls in TOOLS
 * stay disabled until a picture has been accepted.
 */
package minebex.remixphoto.collageeditor.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;

import minebex.remixphoto.collageeditor.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorCollageTest {
    /**
     * Controls that need a picture: disabled after a cancelled pick and enabled after an accepted
     * one.
     */
    private static final int[] TOOLS = {R.id.pensize_rel, R.id.rotatepic_rel, R.id.alphapic_rel, R.id.scalepic_rel,
            R.id.undo_rel, R.id.redo_rel, R.id.move_txt_on, R.id.move_txt_off};
    private Editor editor;
    /**
     * Holds the picked picture and shows what the pen has erased from it.
     */
    private EraseView eraseView;
    /**
     * The container that the rotate, alpha, scale and move tools transform; reset puts it back to
     * no rotation, full alpha, scale 1 and the origin.
     */
    private View layer;

    @Before
    public void setUp() throws Exception {
        // As on a device, the public Pictures folder lies under the storage root.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        editor = EditorLauncher.open();
        eraseView = editor.findViewById(R.id.eraseview);
        layer = editor.findViewById(R.id.erase_move_all);
        click(R.id.collage_rel);
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        EditorLauncher.settle();
    }

    /** Taps "add picture" and answers the picker the Editor opens with a real picture. */
    private void pick(int resultCode) throws Exception {
        editor.findViewById(R.id.addpic_rel).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // The result must come back under request code 2.
        assertEquals(2, request.requestCode);
        // The editor starts a chooser whose wrapped intent is a PICK on external images.
        Intent picker = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picker.getData());
        File picture = EditorLauncher.writePhoto("second.png", 300, 200);
        // The picked file is returned as a file URI whatever result code is given.
        shadowOf(editor).receiveResult(request.intent, resultCode, new Intent().setData(Uri.fromFile(picture)));
        if (resultCode == Activity.RESULT_OK) {
            // Robolectric lays out but draws no frames: draw the erase view as the next frame does.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            shown();
        }
        EditorLauncher.settle();
    }

    /** What the erase view shows, drawn as a frame does. */
    private Bitmap shown() {
        // The bitmap is sized to the view's current layout; a zero width or height makes
        // createBitmap throw, so this helper works only after layout.
        Bitmap screen = Bitmap.createBitmap(eraseView.getWidth(), eraseView.getHeight(), Bitmap.Config.ARGB_8888);
        eraseView.draw(new Canvas(screen));
        return screen;
    }

    private void touch(View view, int action, float x, float y) {
        // Down and event times and the meta state are 0; the coordinates are in the target view's
        // own space, and the event is recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A horizontal swipe from x 20 to x 140 at height y, drawn once while the finger is still
     * down.
     */
    private void stroke(float y) {
        touch(eraseView, MotionEvent.ACTION_DOWN, 20, y);
        touch(eraseView, MotionEvent.ACTION_MOVE, 140, y);
        shown();
        touch(eraseView, MotionEvent.ACTION_UP, 140, y);
    }

    @Test
    public void aPickedPictureJoinsAsAnErasableLayer() throws Exception {
        // A cancelled pick leaves the erase view hidden and every tool disabled.
        pick(Activity.RESULT_CANCELED);
        assertEquals(View.GONE, eraseView.getVisibility());
        for (int tool : TOOLS) {
            assertFalse(editor.findViewById(tool).isEnabled());
        }

        pick(Activity.RESULT_OK);
        assertEquals(View.VISIBLE, eraseView.getVisibility());
        // An accepted pick also writes the picture to a cache file under the public Pictures
        // folder.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Pictures/MYPE/.cache/cache.png").exists());
        // The erase view holds the picture: red left half, blue right half.
        assertEquals(Color.RED, shown().getPixel(10, 10));
        assertEquals(Color.BLUE, shown().getPixel(eraseView.getWidth() - 10, 10));
        for (int tool : TOOLS) {
            assertTrue(editor.findViewById(tool).isEnabled());
        }
        assertEquals(View.VISIBLE, editor.findViewById(R.id.reset_collage).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.move_dot_erase).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.move_txt_off).getVisibility());
    }

    @Test
    public void thePenErasesAtItsSizeAndUndoRedoStepBack() throws Exception {
        pick(Activity.RESULT_OK);
        click(R.id.pensize_rel);
        SeekBar pen = editor.findViewById(R.id.collage_pensize);
        assertEquals(View.VISIBLE, pen.getVisibility());
        assertFalse(editor.findViewById(R.id.pensize_rel).isEnabled());
        // Progress 19 is a 20 dp brush: 20 px here, reaching 10 px either side of the stroke.
        EditorLauncher.drag(pen, 19);
        assertEquals(20f, eraseView.getLastBrushSize(), 0f);
        // A stroke along y 100 clears a pixel 7 px off its line but leaves one 14 px off intact,
        // consistent with a 10 px half-width.
        stroke(100);
        assertEquals(Color.TRANSPARENT, shown().getPixel(80, 107));
        assertEquals(Color.RED, shown().getPixel(80, 114));

        click(R.id.undo_rel);
        // Undo restores the stroke's centre row, and redo erases it again.
        assertEquals(Color.RED, shown().getPixel(80, 100));
        click(R.id.redo_rel);
        assertEquals(Color.TRANSPARENT, shown().getPixel(80, 100));
    }

    @Test
    public void rotateAlphaScaleMoveAndResetFromTheCachedCopy() throws Exception {
        pick(Activity.RESULT_OK);
        View dot = editor.findViewById(R.id.move_dot_erase);
        click(R.id.rotatepic_rel);
        // The rotation in degrees equals the bar value.
        EditorLauncher.drag(editor.findViewById(R.id.collage_rotate), 90);
        assertEquals(90f, layer.getRotation(), 0f);
        click(R.id.alphapic_rel);
        // Opening the alpha tab closes the rotate bar.
        assertEquals(View.GONE, editor.findViewById(R.id.collage_rotate).getVisibility());
        EditorLauncher.drag(editor.findViewById(R.id.collage_alpha), 40);
        // Alpha bar 40 gives alpha 0.4, a percent turned into a fraction.
        assertEquals(0.4f, layer.getAlpha(), 0.001f);
        click(R.id.scalepic_rel);
        // Scale bar 250 means 250 percent, so the layer and the dot are both at 2.5.
        EditorLauncher.drag(editor.findViewById(R.id.collage_scale), 250);
        assertEquals(2.5f, layer.getScaleX(), 0.001f);
        assertEquals(2.5f, dot.getScaleY(), 0.001f);
        // Below 100 % the picture shrinks but its dot keeps its size.
        EditorLauncher.drag(editor.findViewById(R.id.collage_scale), 50);
        assertEquals(0.5f, layer.getScaleY(), 0.001f);
        assertEquals(1f, dot.getScaleX(), 0.001f);

        // Dragging the dot moves the layer by the drag's delta: from (10,10) to (40,30) is 30
        // across and 20 down.
        touch(dot, MotionEvent.ACTION_DOWN, 10, 10);
        touch(dot, MotionEvent.ACTION_MOVE, 40, 30);
        touch(dot, MotionEvent.ACTION_UP, 40, 30);
        assertEquals(30f, layer.getX(), 0f);
        assertEquals(20f, layer.getY(), 0f);
        // move_txt_off hides the dot and shows move_txt_on, which brings the dot back.
        click(R.id.move_txt_off);
        assertEquals(View.GONE, dot.getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.move_txt_on).getVisibility());
        click(R.id.move_txt_on);
        assertEquals(View.VISIBLE, dot.getVisibility());

        // Erases a stroke so reset has pixels to restore.
        click(R.id.pensize_rel);
        stroke(100);
        click(R.id.reset_collage);
        // Reset brings back the erased pixels and undoes every transform.
        assertEquals(Color.RED, shown().getPixel(80, 100));
        assertEquals(0f, layer.getRotation(), 0f);
        assertEquals(1f, layer.getAlpha(), 0f);
        assertEquals(1f, layer.getScaleX(), 0f);
        assertEquals(0f, layer.getX(), 0f);
        assertEquals(0f, layer.getY(), 0f);
        // The pen bar returns to 4, the scale bar closes, and the dot is shown again.
        assertEquals(4, ((SeekBar) editor.findViewById(R.id.collage_pensize)).getProgress());
        assertEquals(View.GONE, editor.findViewById(R.id.collage_scale).getVisibility());
        assertEquals(View.VISIBLE, dot.getVisibility());
    }
}
