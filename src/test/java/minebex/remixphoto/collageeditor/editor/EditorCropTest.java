/*
 * Drives the crop tab of an editor opened on a 600x400 photo through its ratio buttons, custom
 * size fields, rotate, scale, perspective, flips, dot dragging and reset. Each test starts from a
 * fresh editor with the tab already clicked. Results are read back from view state: the frame's
 * laid-out width over height, rotation, scale, position, and enabled or visible flags. Frame
 * ratios depend on the screen size configured on the class.
 */
package minebex.remixphoto.collageeditor.editor;

import static minebex.remixphoto.collageeditor.editor.EditorLauncher.click;
import static minebex.remixphoto.collageeditor.editor.EditorLauncher.drag;
import static minebex.remixphoto.collageeditor.editor.EditorLauncher.settle;
import static minebex.remixphoto.collageeditor.editor.EditorLauncher.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import minebex.remixphoto.collageeditor.R;

/** Crop: the ratios, the 40..5000 size check, rotate, scale, flips, perspective, moving, reset. */
// A phone-shaped screen: the canvas area is taller than wide, as the square ratio expects.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class EditorCropTest {

    private Editor editor;

    @Before
    public void openCropTab() throws Exception {
        editor = EditorLauncher.open();
        // The launcher's click settles the main looper afterward, so the tab's setup work has run
        // before any test reads a view.
        click(editor, R.id.crop_rel);
    }

    private View view(int id) {
        return editor.findViewById(id);
    }

    private SeekBar bar(int id) {
        return editor.findViewById(id);
    }

    /**
     * Setting text directly still fires any text watcher on the field, which is what triggers the
     * size checks below. It also works on a field that is disabled.
     */
    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /** The picture frame as laid out on screen, width:height. */
    private float frameRatio() {
        View frame = view(R.id.preview_layout);
        return (float) frame.getWidth() / frame.getHeight();
    }

    @Test
    public void theCropTabSetsSquareOriginalAndCustomRatios() {
        assertEquals("Crop", ((TextView) view(R.id.menu_txt)).getText().toString());
        assertFalse(view(R.id.crop_rel).isEnabled());
        assertTrue(view(R.id.adjust_rel).isEnabled());
        assertEquals(View.GONE, view(R.id.set_adjust).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.set_crop).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.move_dot_picture).getVisibility());
        assertEquals("600", ((EditText) view(R.id.wpx)).getText().toString());
        assertEquals("400", ((EditText) view(R.id.hpx)).getText().toString());

        click(editor, R.id.square_rel);
        assertEquals(1f, frameRatio(), 0.01f);
        // The square ratio fills the width field with twice the canvas area's laid-out width, so
        // the expected text is computed from the layout rather than fixed.
        int areaWidth = view(R.id.main_layout).getWidth();
        assertEquals(String.valueOf(areaWidth * 2), ((EditText) view(R.id.wpx)).getText().toString());

        click(editor, R.id.original_rel);
        assertEquals(1.5f, frameRatio(), 0.01f);

        click(editor, R.id.custom_ar_rel);
        assertEquals(View.VISIBLE, view(R.id.custom_aspect).getVisibility());
        assertEquals(View.GONE, view(R.id.set_picture).getVisibility());
        // 300 wide by 600 high gives a 0.5 frame once done is pressed, and the custom panel then
        // closes.
        type(R.id.wpx, "300");
        type(R.id.hpx, "600");
        click(editor, R.id.btn_done);
        assertEquals(0.5f, frameRatio(), 0.01f);
        assertEquals(View.GONE, view(R.id.custom_aspect).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.set_picture).getVisibility());
    }

    @Test
    public void customSizesFrom40To5000EnableDoneAndOutOfRangeOrEmptyLocksTheOtherField() {
        click(editor, R.id.custom_ar_rel);
        View done = view(R.id.btn_done);
        int[][] fields = {{R.id.wpx, R.id.hpx}, {R.id.hpx, R.id.wpx}};
        for (int[] field : fields) {
            // The order crosses each edge both ways: 39 is just under, 40 just inside, 5001 just
            // over and 5000 just inside. Each field therefore ends in range, leaving both fields
            // enabled when the loop moves on to the other one.
            for (int value : new int[]{39, 40, 5001, 5000}) {
                type(field[0], String.valueOf(value));
                boolean accepted = value >= 40 && value <= 5000;
                assertEquals(value + "", accepted, done.isEnabled());
                assertEquals(value + "", accepted, view(field[1]).isEnabled());
            }
        }

        // An emptied field turns done off and locks the other field until it holds a size again.
        for (int[] field : fields) {
            type(field[0], "");
            assertFalse(done.isEnabled());
            assertFalse(view(field[1]).isEnabled());
            type(field[0], "100");
            assertTrue(done.isEnabled());
            assertTrue(view(field[1]).isEnabled());
        }

        // The custom tab checks both fields again: a width in range with a height out of range
        // leaves done off and locks the width.
        type(R.id.hpx, "39");
        // Typing into the width while it is locked still runs the width's own check, which sees
        // only the width, so done turns on even though the height still holds 39.
        type(R.id.wpx, "100");
        assertTrue(done.isEnabled());
        // Clicking the custom ratio again rechecks both fields, and that recheck is what turns
        // done back off.
        click(editor, R.id.custom_ar_rel);
        assertFalse(done.isEnabled());
        assertFalse(view(R.id.wpx).isEnabled());
        // A width out of range locks the height.
        type(R.id.wpx, "20");
        type(R.id.hpx, "100");
        click(editor, R.id.custom_ar_rel);
        assertFalse(done.isEnabled());
        assertFalse(view(R.id.hpx).isEnabled());
    }

    @Test
    public void rotateScaleFlipAndPerspectiveTurnThePicture() {
        View picture = view(R.id.move_picture);
        SeekBar rotate = bar(R.id.imagerotate_set);
        // Rotating by 90 opens the rotate bar; the bar holds the angle within 0..360.
        click(editor, R.id.rotate_p_rel);
        assertEquals(View.VISIBLE, rotate.getVisibility());
        assertFalse(view(R.id.rotate360_rel).isEnabled());
        assertEquals(90f, picture.getRotation(), 0f);
        // A second plus reaches 180, and one minus brings it back to 90, which the bar's progress
        // mirrors. The two further minus presses end at 0 rather than below it.
        click(editor, R.id.rotate_p_rel);
        click(editor, R.id.rotate_m_rel);
        assertEquals(90, rotate.getProgress());
        click(editor, R.id.rotate_m_rel);
        click(editor, R.id.rotate_m_rel);
        assertEquals(0f, picture.getRotation(), 0f);
        drag(rotate, 45);
        assertEquals(45f, picture.getRotation(), 0f);

        // Opening the scale tab closes the rotate bar and frees its tab.
        click(editor, R.id.rel_zoom);
        assertEquals(View.GONE, rotate.getVisibility());
        assertTrue(view(R.id.rotate360_rel).isEnabled());
        assertFalse(view(R.id.rel_zoom).isEnabled());
        // A scale progress of 50 gives the picture 0.5 while the dot stays at 1. At 200, picture
        // and dot both reach 2, so in these two cases the dot follows the scale only above 1.
        drag(bar(R.id.imagescale_xy_set), 50);
        assertEquals(0.5f, picture.getScaleX(), 0f);
        assertEquals(1f, view(R.id.move_dot_picture).getScaleX(), 0f);
        drag(bar(R.id.imagescale_xy_set), 200);
        assertEquals(2f, picture.getScaleY(), 0f);
        assertEquals(2f, view(R.id.move_dot_picture).getScaleY(), 0f);

        // Perspective: the bubble shows the offset from 25; H tilts by whole degrees, V by halves.
        click(editor, R.id.modify_h_rel);
        // The bar sits at 20, five under 25, so the bubble reads -5 and the picture tilts -2 about
        // X. V at 28 reads 3 and tilts 1.5 about Y.
        drag(bar(R.id.modify_h_set), 20);
        assertEquals("-5", ((TextView) view(R.id.value_txt)).getText().toString());
        assertEquals(-2f, picture.getRotationX(), 0f);
        click(editor, R.id.modify_v_rel);
        drag(bar(R.id.modify_v_set), 28);
        assertEquals("3", ((TextView) view(R.id.value_txt)).getText().toString());
        assertEquals(1.5f, picture.getRotationY(), 0f);

        // Each flip mirrors the picture and every layer over it, and swaps to its undo button.
        click(editor, R.id.flip_on);
        click(editor, R.id.mirror_on);
        for (int layer : new int[]{R.id.picture, R.id.blur_picture, R.id.hsl_picture6, R.id.mergedimg}) {
            assertEquals(-1f, view(layer).getScaleY(), 0f);
            assertEquals(-1f, view(layer).getScaleX(), 0f);
        }
        assertEquals(View.GONE, view(R.id.flip_on).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.mirror_off).getVisibility());
        // Undoing the flip puts scale Y back to 1 while the mirror's -1 on X stays, so the two
        // flips act independently.
        click(editor, R.id.flip_off);
        assertEquals(1f, view(R.id.fade_picture).getScaleY(), 0f);
        assertEquals(-1f, view(R.id.fade_picture).getScaleX(), 0f);
        assertEquals(View.VISIBLE, view(R.id.flip_on).getVisibility());
    }

    @Test
    public void theDotMovesThePictureAndResetPutsTheWholeTabBack() {
        View picture = view(R.id.move_picture);
        View dot = view(R.id.move_dot_picture);
        float startX = dot.getX();
        float startY = dot.getY();
        touch(dot, MotionEvent.ACTION_DOWN, 0, 10, 10);
        // From touch point 10,10 to 40,30 the finger moves 30 across and 20 down, which is the
        // shift expected for the picture's X and the dot's Y; the grid shows only until the finger
        // lifts.
        touch(dot, MotionEvent.ACTION_MOVE, 500, 40, 30);
        assertEquals(View.VISIBLE, view(R.id.gridview).getVisibility());
        touch(dot, MotionEvent.ACTION_UP, 600, 40, 30);
        assertEquals(View.GONE, view(R.id.gridview).getVisibility());
        assertEquals(startX + 30, picture.getX(), 0f);
        assertEquals(startY + 20, dot.getY(), 0f);
        // A double tap on the dot puts the picture and the dot back at the corner.
        touch(dot, MotionEvent.ACTION_DOWN, 1000, 5, 5);
        touch(dot, MotionEvent.ACTION_UP, 1050, 5, 5);
        touch(dot, MotionEvent.ACTION_DOWN, 1150, 5, 5);
        touch(dot, MotionEvent.ACTION_UP, 1200, 5, 5);
        settle();
        assertEquals(0f, picture.getX(), 0f);
        assertEquals(0f, dot.getY(), 0f);

        // Before reset, every crop setting moves off its default: square ratio, both flips, a
        // 90-degree turn, scale bar 300, H perspective 50, V 0, and a dot drag of 50 by 50.
        click(editor, R.id.square_rel);
        click(editor, R.id.flip_on);
        click(editor, R.id.mirror_on);
        click(editor, R.id.rotate_p_rel);
        drag(bar(R.id.imagescale_xy_set), 300);
        drag(bar(R.id.modify_h_set), 50);
        drag(bar(R.id.modify_v_set), 0);
        touch(dot, MotionEvent.ACTION_DOWN, 2000, 10, 10);
        touch(dot, MotionEvent.ACTION_MOVE, 2500, 60, 60);
        touch(dot, MotionEvent.ACTION_UP, 2600, 60, 60);

        // Reset is checked across every setting changed above. The checks include shadows_picture,
        // a layer the flip test did not sample, so the flip state must be undone beyond the layers
        // checked there.
        click(editor, R.id.reset_crop);
        assertEquals(1.5f, frameRatio(), 0.01f);
        assertEquals(1f, view(R.id.picture).getScaleY(), 0f);
        assertEquals(1f, view(R.id.shadows_picture).getScaleX(), 0f);
        assertEquals(View.VISIBLE, view(R.id.flip_on).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.mirror_on).getVisibility());
        assertEquals(0f, picture.getRotation(), 0f);
        assertEquals(1f, picture.getScaleX(), 0f);
        assertEquals(0f, picture.getRotationX(), 0f);
        assertEquals(0f, picture.getRotationY(), 0f);
        assertEquals(0f, picture.getX(), 0f);
        assertEquals(0f, picture.getY(), 0f);
        assertEquals(View.GONE, bar(R.id.imagerotate_set).getVisibility());
        assertTrue(view(R.id.rotate360_rel).isEnabled());
    }
}
