/*
 * Robolectric tests of EraseView at xhdpi with native graphics. A 200 by 200 px view gets an
 * opaque image and horizontal strokes as touch events, and is then drawn into a bitmap so the test
 * can read which pixels a stroke cleared. They cover erasing along a path, the ends of the undo
 * and redo history, the loss of redo steps after a new stroke, settings made before the first
 * draw, image replacement and the brush size unit.
 */
package minebex.remixphoto.collageeditor.editor;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import minebex.remixphoto.collageeditor.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
public class EraseViewTest {

    private EraseView eraseView;

    @Before
    public void setUp() {
        eraseView = laidOut();
        // The first draw sets the mask up; the mask then holds an opaque red image.
        show();
        eraseView.setImageBitmap(filled(200, 200, Color.RED));
    }

    private static EraseView laidOut() {
        // The activity is built only to supply a Context; layout without a measure pass fixes the
        // view at 200 by 200 px, matching the bitmaps drawn here.
        EraseView view = new EraseView(Robolectric.buildActivity(MainActivity.class).setup().get(), null);
        view.layout(0, 0, 200, 200);
        return view;
    }

    private static Bitmap filled(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Draws the view as a frame does and returns what it showed. */
    private Bitmap show() {
        Bitmap screen = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        eraseView.draw(new Canvas(screen));
        return screen;
    }

    private void touch(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        eraseView.onTouchEvent(event);
        event.recycle();
        // Drawing after every event gives the view a frame between touches, as a real gesture
        // would.
        show();
    }

    private void stroke(float y) {
        // The path runs from x 20 to x 180, leaving margins at both ends that a stroke should not
        // reach.
        touch(MotionEvent.ACTION_DOWN, 20, y);
        touch(MotionEvent.ACTION_MOVE, 180, y);
        touch(MotionEvent.ACTION_UP, 180, y);
    }

    @Test
    public void aStrokeClearsTheMaskAlongItsPath() {
        stroke(100);
        Bitmap screen = show();
        assertEquals(Color.TRANSPARENT, screen.getPixel(100, 100));
        assertEquals(Color.RED, screen.getPixel(100, 50));
        // x 5 lies 15 px left of where the stroke starts, so it stays red.
        assertEquals(Color.RED, screen.getPixel(5, 100));
    }

    @Test
    public void undoAndRedoStepThroughSnapshotsButNotPastTheFirst() {
        stroke(50);
        stroke(150);
        eraseView.undo();
        assertEquals(Color.TRANSPARENT, show().getPixel(100, 50));
        assertEquals(Color.RED, show().getPixel(100, 150));
        eraseView.undo();
        assertEquals(Color.RED, show().getPixel(100, 50));
        // A third undo finds no snapshot earlier than the freshly set image and leaves the view as
        // it is.
        eraseView.undo();
        assertEquals(Color.RED, show().getPixel(100, 50));

        eraseView.redo();
        assertEquals(Color.TRANSPARENT, show().getPixel(100, 50));
        assertEquals(Color.RED, show().getPixel(100, 150));
        eraseView.redo();
        // With both strokes already restored, this extra redo has nothing to step to and changes
        // nothing.
        eraseView.redo();
        assertEquals(Color.TRANSPARENT, show().getPixel(100, 150));
    }

    @Test
    public void aNewStrokeAfterUndoDropsTheRedoSteps() {
        stroke(50);
        eraseView.undo();
        stroke(150);
        // The stroke at 150 dropped the redo step for the stroke at 50, so this redo changes
        // nothing and y 50 stays red.
        eraseView.redo();
        assertEquals(Color.TRANSPARENT, show().getPixel(100, 150));
        assertEquals(Color.RED, show().getPixel(100, 50));
    }

    @Test
    public void anImageOrABrushSizeSetBeforeTheFirstDrawIsKept() {
        eraseView = laidOut();
        eraseView.setImageBitmap(filled(200, 200, Color.RED));
        // No draw has happened yet; the stroke's first touch triggers the first frame, which must
        // still use the image set before it.
        stroke(100);
        assertEquals(Color.TRANSPARENT, show().getPixel(100, 100));
        assertEquals(Color.RED, show().getPixel(100, 50));

        eraseView = laidOut();
        eraseView.setBrushSize(10);
        eraseView.setImageBitmap(filled(200, 200, Color.RED));
        stroke(100);
        assertEquals(Color.TRANSPARENT, show().getPixel(100, 108));
    }

    @Test
    public void setImageBitmapReplacesTheMask() {
        stroke(100);
        eraseView.setImageBitmap(filled(150, 150, Color.BLUE));
        Bitmap screen = show();
        assertEquals(Color.BLUE, screen.getPixel(100, 100));
        // Blue at the stroke's path shows the stroke is gone too; red at (180, 180) would mean the
        // old mask had survived outside the new image.
        assertEquals(Color.TRANSPARENT, screen.getPixel(180, 180));
    }

    @Test
    public void brushSizeIsInDp() {
        // 10 dp is 20 px at xhdpi: the stroke reaches 10 px either side of its line.
        eraseView.setBrushSize(10);
        stroke(100);
        Bitmap screen = show();
        assertEquals(Color.TRANSPARENT, screen.getPixel(100, 108));
        // At 14 px from the line this pixel is past the 10 px reach, so it stays red.
        assertEquals(Color.RED, screen.getPixel(100, 114));
    }
}
