/*
 * Opens the editor on the filter tab and checks its 35 presets. A preset moves the adjust bars,
 * marks its own thumbnail and shows the strength bar, and a duotone preset adds two tinted copies.
 * Strength, the none and reset buttons, and the thumbnails emptied on leaving are checked too.
 * Drawables are compared by their source resource id through Robolectric's shadow under native
 * graphics.
 */
package minebex.remixphoto.collageeditor.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import minebex.remixphoto.collageeditor.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorFiltersTest {
    private Editor editor;

    @Before
    public void setUp() throws Exception {
        editor = EditorLauncher.open();
        click(R.id.filter_rel);
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        EditorLauncher.settle();
    }

    /**
     * Builds ids from names such as f7 and fon7, so the loops can walk all 35 presets by number.
     */
    private View view(String name) {
        return editor.findViewById(editor.getResources().getIdentifier(name, "id", editor.getPackageName()));
    }

    /**
     * Returns only the raw progress, so assertions compare bar positions, not any value the editor
     * derives from them.
     */
    private int bar(int id) {
        return ((SeekBar) editor.findViewById(id)).getProgress();
    }

    private int drawable(String name) {
        return shadowOf(((ImageView) view(name)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theTabLoadsItsThumbnailsAndAPresetSetsItsValuesAndMarksItself() {
        assertEquals(View.VISIBLE, editor.findViewById(R.id.set_filter).getVisibility());
        assertFalse(editor.findViewById(R.id.filter_rel).isEnabled());
        assertEquals(R.drawable.f1, drawable("f1"));
        assertEquals(R.drawable.f35, drawable("f35"));

        click(R.id.f1);
        assertEquals(View.VISIBLE, view("fon1").getVisibility());
        assertFalse(view("f1").isEnabled());
        // f1 sets these four bars to its own values and fills strength to 100, with no duotone
        // layer shown.
        assertEquals(210, bar(R.id.imagebrightness_set));
        assertEquals(280, bar(R.id.imagecontrast_set));
        assertEquals(285, bar(R.id.imagesaturation_set));
        assertEquals(27, bar(R.id.image_highlights_set));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.filter_alpha).getVisibility());
        assertEquals(100, bar(R.id.filter_alpha));
        assertEquals(View.GONE, editor.findViewById(R.id.filter_picture).getVisibility());

        // A duotone preset stacks its two tinted copies and keeps the other bars as they were.
        click(R.id.f24);
        assertEquals(View.GONE, view("fon1").getVisibility());
        assertTrue(view("f1").isEnabled());
        assertEquals(View.VISIBLE, view("fon24").getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.filter_picture).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.filter_picture_bg).getVisibility());
        assertEquals(0.5f, editor.findViewById(R.id.filter_picture).getAlpha(), 0.001f);
        assertEquals(210, bar(R.id.imagebrightness_set));
        // A plain preset takes the duotone layers away again.
        click(R.id.f2);
        assertEquals(View.GONE, editor.findViewById(R.id.filter_picture).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.filter_picture_bg).getVisibility());
        assertEquals(25, bar(R.id.imageblur_set));
    }

    @Test
    public void everyPresetMarksOnlyItself() {
        // The click goes through the view directly rather than click(id) because the id is built
        // from the loop index.
        for (int i = 1; i <= 35; i++) {
            view("f" + i).performClick();
            EditorLauncher.settle();
            for (int j = 1; j <= 35; j++) {
                // All 35 marks and thumbnails are checked after each click, so a preset that
                // leaves an earlier mark on, or its own thumbnail enabled, fails naming both.
                assertEquals("fon" + j + " after f" + i, i == j ? View.VISIBLE : View.GONE, view("fon" + j).getVisibility());
                assertEquals("f" + j + " after f" + i, i != j, view("f" + j).isEnabled());
            }
        }
    }

    @Test
    public void strengthNoneResetAndLeavingTheTab() {
        View layer = editor.findViewById(R.id.filtered_rel);
        click(R.id.f1);
        // Strength 40 sets the filtered layer's alpha to 0.4, and 0 hides the layer outright.
        EditorLauncher.drag(editor.findViewById(R.id.filter_alpha), 40);
        assertEquals(0.4f, layer.getAlpha(), 0.001f);
        assertEquals(View.VISIBLE, layer.getVisibility());
        EditorLauncher.drag(editor.findViewById(R.id.filter_alpha), 0);
        assertEquals(View.GONE, layer.getVisibility());
        // The next preset puts the strength back to full.
        click(R.id.f24);
        assertEquals(View.VISIBLE, layer.getVisibility());
        assertEquals(1f, layer.getAlpha(), 0.001f);

        // Besides the neutral state, none must also drop the duotone copy and re-enable f24's
        // thumbnail.
        click(R.id.img_none);
        assertNeutral();
        assertEquals(View.GONE, editor.findViewById(R.id.filter_picture).getVisibility());
        assertTrue(view("f24").isEnabled());

        // Reset is checked after a different preset, f13, so that preset's mark must go too.
        click(R.id.f13);
        click(R.id.reset_filter);
        assertNeutral();
        assertEquals(View.GONE, view("fon13").getVisibility());

        // Moving to the effect tab empties the filter thumbnails, checked at both ends of the row,
        // and frees the filter tab button.
        click(R.id.effect_rel);
        assertEquals(R.drawable.empty, drawable("f1"));
        assertEquals(R.drawable.empty, drawable("f35"));
        assertTrue(editor.findViewById(R.id.filter_rel).isEnabled());
    }

    /**
     * Shared by the none and reset checks, so both buttons must leave the same five bar positions,
     * no mark and the strength bar hidden.
     */
    private void assertNeutral() {
        for (int i = 1; i <= 35; i++) {
            assertEquals(View.GONE, view("fon" + i).getVisibility());
        }
        assertEquals(255, bar(R.id.imagebrightness_set));
        assertEquals(255, bar(R.id.imagecontrast_set));
        assertEquals(255, bar(R.id.imagesaturation_set));
        assertEquals(0, bar(R.id.image_fade_set));
        assertEquals(0, bar(R.id.image_hue_set));
        assertEquals(View.GONE, editor.findViewById(R.id.filter_alpha).getVisibility());
    }
}
