/*
 * Opens the editor on the effect tab and checks how its fifty thumbnails put an overlay on the
 * effect layer and mark the chosen one. It also covers the strength bar, the none and reset
 * buttons, and how the tab reloads on return. Drawables are compared by the resource id each was
 * created from, read through Robolectric's shadow under its native graphics mode.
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
public class EditorEffectsTest {
    private Editor editor;
    private ImageView layer;

    @Before
    public void setUp() throws Exception {
        editor = EditorLauncher.open();
        layer = editor.findViewById(R.id.effect_view);
        click(R.id.effect_rel);
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        EditorLauncher.settle();
    }

    /**
     * Looks resources up by name, so the loops can build names like e9, erot9 and l1 from numbers;
     * an unknown name yields 0.
     */
    private int id(String name, String type) {
        return editor.getResources().getIdentifier(name, type, editor.getPackageName());
    }

    /**
     * Returns the resource id Robolectric recorded when the drawable was loaded, so it identifies
     * only drawables created from a resource.
     */
    private static int drawable(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theTabLoadsItsThumbnailsAndAnOverlayGoesOnItsLayer() {
        assertEquals(View.VISIBLE, editor.findViewById(R.id.set_effect).getVisibility());
        assertFalse(editor.findViewById(R.id.effect_rel).isEnabled());
        assertEquals(R.drawable.ds1, drawable(editor.findViewById(R.id.e1)));
        assertEquals(R.drawable.vs10, drawable(editor.findViewById(R.id.e50)));
        assertEquals(View.GONE, layer.getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.effect_alpha).getVisibility());

        // e9 is the first overlay of the second group, so it loads l1 at half strength and turns
        // on its own marker erot9.
        click(R.id.e9);
        assertEquals(View.VISIBLE, layer.getVisibility());
        assertEquals(R.drawable.l1, drawable(layer));
        assertEquals(0.5f, layer.getAlpha(), 0.001f);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.erot9).getVisibility());
        assertFalse(editor.findViewById(R.id.e9).isEnabled());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.effect_alpha).getVisibility());
    }

    @Test
    public void everyOverlayGoesOnTheLayerAndMarksOnlyItself() {
        // The counts 8+8+12+6+6+10 add up to 50, matching thumbnails e1 to e50. Because i runs
        // across groups, e9 maps to l1 and e17 to b1.
        String[] groups = {"d", "l", "b", "lo", "w", "v"};
        int[] sizes = {8, 8, 12, 6, 6, 10};
        int i = 0;
        for (int g = 0; g < groups.length; g++) {
            for (int n = 1; n <= sizes[g]; n++) {
                i++;
                click(id("e" + i, "id"));
                assertEquals("e" + i, id(groups[g] + n, "drawable"), drawable(layer));
                assertEquals(View.VISIBLE, layer.getVisibility());
                // After each pick all 50 markers and thumbnails are checked, so a pick that leaves
                // an older marker on or a thumbnail disabled fails with both names in the message.
                for (int j = 1; j <= 50; j++) {
                    assertEquals("erot" + j + " after e" + i, i == j ? View.VISIBLE : View.GONE,
                            editor.findViewById(id("erot" + j, "id")).getVisibility());
                    assertEquals("e" + j + " after e" + i, i != j, editor.findViewById(id("e" + j, "id")).isEnabled());
                }
            }
        }
        assertEquals(50, i);
    }

    @Test
    public void strengthNoneResetAndReopeningTheTab() {
        SeekBar strength = editor.findViewById(R.id.effect_alpha);
        click(R.id.e1);
        // Strength 80 gives alpha 0.8, while 0 hides the layer rather than leaving it fully
        // transparent.
        EditorLauncher.drag(strength, 80);
        assertEquals(0.8f, layer.getAlpha(), 0.001f);
        EditorLauncher.drag(strength, 0);
        assertEquals(View.GONE, layer.getVisibility());
        // Leaving empties the thumbnails; coming back with no overlay shown resets the tab.
        click(R.id.filter_rel);
        assertEquals(R.drawable.empty, drawable(editor.findViewById(R.id.e1)));
        click(R.id.effect_rel);
        assertEquals(R.drawable.ds1, drawable(editor.findViewById(R.id.e1)));
        // The reset strength is 50, the same half alpha a first pick starts from.
        assertEquals(50, strength.getProgress());
        assertEquals(View.GONE, strength.getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.erot1).getVisibility());
        assertEquals(R.drawable.empty, drawable(layer));
        // Coming back with an overlay shown keeps it.
        click(R.id.e2);
        click(R.id.filter_rel);
        click(R.id.effect_rel);
        assertEquals(View.VISIBLE, layer.getVisibility());
        assertEquals(R.drawable.d2, drawable(layer));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.erot2).getVisibility());

        // None and reset share one helper, each after a fresh pick. Both must hide and empty the
        // layer, clear that pick's marker and re-enable its thumbnail.
        click(R.id.img_none_effect);
        assertCleared(2);
        click(R.id.e3);
        click(R.id.reset_effect);
        assertCleared(3);
    }

    private void assertCleared(int picked) {
        assertEquals(View.GONE, layer.getVisibility());
        assertEquals(R.drawable.empty, drawable(layer));
        assertEquals(View.GONE, editor.findViewById(id("erot" + picked, "id")).getVisibility());
        assertTrue(editor.findViewById(id("e" + picked, "id")).isEnabled());
        assertEquals(View.GONE, editor.findViewById(R.id.effect_alpha).getVisibility());
    }
}
