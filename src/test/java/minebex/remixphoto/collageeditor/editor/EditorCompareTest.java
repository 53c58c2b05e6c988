/*
 * Opens the editor on its test photo, holds a finger on the compare control and checks that the
 * filter, effect and collage layers are hidden during the hold and shown again once it lifts.
 */
package minebex.remixphoto.collageeditor.editor;

import static minebex.remixphoto.collageeditor.editor.EditorLauncher.touch;
import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import minebex.remixphoto.collageeditor.R;

/** Compare: holding the compare control hides the filter, effect and collage layers. */
@RunWith(RobolectricTestRunner.class)
public class EditorCompareTest {

    @Test
    public void holdingCompareHidesTheLayersAndLettingGoShowsThem() throws Exception {
        Editor editor = EditorLauncher.open();
        View compare = editor.findViewById(R.id.compare_txt);
        int[] layers = {R.id.filtered_rel, R.id.effect_view, R.id.erase_move_all};
        // The down and a move both come before any check, so the layers must already be hidden
        // mid-hold; event times rise 0, 100, 200 ms as in a real gesture.
        touch(compare, MotionEvent.ACTION_DOWN, 0, 5, 5);
        touch(compare, MotionEvent.ACTION_MOVE, 100, 6, 5);
        for (int layer : layers) {
            assertEquals(View.GONE, editor.findViewById(layer).getVisibility());
        }
        touch(compare, MotionEvent.ACTION_UP, 200, 6, 5);
        for (int layer : layers) {
            assertEquals(View.VISIBLE, editor.findViewById(layer).getVisibility());
        }
    }
}
