/*
 * Exercises the Adjust panel of the Editor opened through EditorLauncher. Brightness, contrast and
 * saturation combine into one ColorMatrix on the main picture, which the blur, sharpen and grain
 * layers copy exactly. Each layer tool shows its own ImageView over the picture; the layer's alpha
 * follows its bar and it hides at zero. A tab that owns a bar is disabled while open and
 * re-enabled when another tab opens or reset runs. Reset returns every bar and layer to neutral.
 */
package minebex.remixphoto.collageeditor.editor;

import static minebex.remixphoto.collageeditor.editor.EditorLauncher.click;
import static minebex.remixphoto.collageeditor.editor.EditorLauncher.drag;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import minebex.remixphoto.collageeditor.R;

/** Adjust: the colour-matrix bars, the layer tools (blur, sharpen, grain, hue, shadows...) and reset. */
@RunWith(RobolectricTestRunner.class)
public class EditorAdjustTest {

    private Editor editor;

    @Before
    public void openEditor() throws Exception {
        editor = EditorLauncher.open();
    }

    private ImageView image(int id) {
        return editor.findViewById(id);
    }

    private SeekBar bar(int id) {
        return editor.findViewById(id);
    }

    /**
     * Reads back the matrix of the view's colour filter; it fails unless the view carries a
     * ColorMatrixColorFilter.
     */
    private float[] matrixOf(int id) {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) image(id).getColorFilter()).getColorMatrix(matrix);
        return matrix.getArray();
    }

    private Bitmap bitmapOf(int id) {
        // Layers are expected to hold BitmapDrawables, so their widths can be compared with the
        // 600-pixel-wide source.
        return ((BitmapDrawable) image(id).getDrawable()).getBitmap();
    }

    @Test
    public void brightnessContrastAndSaturationColourThePicture() {
        // Opening a tab shows its bar and disables the tab itself.
        click(editor, R.id.rel_brightness);
        assertEquals(View.VISIBLE, bar(R.id.imagebrightness_set).getVisibility());
        assertFalse(editor.findViewById(R.id.rel_brightness).isEnabled());
        // The colour bars run 0 to 510 with 255 neutral. At 510 the bar reads 100 and adds 255 to
        // each colour channel, leaving the scales at 1.
        drag(bar(R.id.imagebrightness_set), 510);
        assertEquals("100", ((TextView) editor.findViewById(R.id.value_txt)).getText().toString());
        assertArrayEquals(new float[]{1, 0, 0, 0, 255, 0, 1, 0, 0, 255, 0, 0, 1, 0, 255, 0, 0, 0, 1, 0},
                matrixOf(R.id.picture), 1e-4f);

        // Opening contrast closes brightness; contrast scales each channel and keeps the brightness.
        click(editor, R.id.rel_contrast);
        assertEquals(View.GONE, bar(R.id.imagebrightness_set).getVisibility());
        assertTrue(editor.findViewById(R.id.rel_brightness).isEnabled());
        // Contrast at 510 doubles each channel: red's scale becomes 2 and its offset stays 255.
        drag(bar(R.id.imagecontrast_set), 510);
        assertEquals(2f, matrixOf(R.id.picture)[0], 1e-4f);
        assertEquals(255f, matrixOf(R.id.picture)[4], 1e-4f);

        // Saturation 0 turns grey before contrast applies: red's row takes green at 2 x 0.715.
        click(editor, R.id.rel_saturation);
        drag(bar(R.id.imagesaturation_set), 0);
        assertEquals("-100", ((TextView) editor.findViewById(R.id.value_txt)).getText().toString());
        assertEquals(2 * 0.715f, matrixOf(R.id.picture)[1], 1e-4f);
        // Blue's offset at index 14 still carries the brightness.
        assertEquals(255f, matrixOf(R.id.picture)[14], 1e-4f);
        // The layers share the picture's exact matrix, compared with zero tolerance, so they are
        // tinted the same way.
        assertArrayEquals(matrixOf(R.id.picture), matrixOf(R.id.grain_picture), 0f);
        assertArrayEquals(matrixOf(R.id.picture), matrixOf(R.id.sharp_picture), 0f);
        assertArrayEquals(matrixOf(R.id.picture), matrixOf(R.id.blur_picture), 0f);
    }

    @Test
    public void eachLayerToolShowsItsLayerAndHidesItAtZero() {
        // Blur (RenderScript) hands a sixth-size copy to its layer, sharpen the full source,
        // grain a half-size copy; the bar sets the layer's alpha.
        drag(bar(R.id.imageblur_set), 40);
        // Bar value 40 makes the layer visible with alpha 0.4.
        assertEquals(View.VISIBLE, image(R.id.blur_picture).getVisibility());
        assertEquals(0.4f, image(R.id.blur_picture).getAlpha(), 1e-4f);
        // The 600-wide source becomes a 100-wide blur bitmap.
        assertEquals(100, bitmapOf(R.id.blur_picture).getWidth());
        // Blur and sharpen exclude each other: a sharpen drag clears the blur.
        drag(bar(R.id.imagesharp_set), 60);
        assertEquals(0, bar(R.id.imageblur_set).getProgress());
        assertEquals(View.GONE, image(R.id.blur_picture).getVisibility());
        assertEquals(600, bitmapOf(R.id.sharp_picture).getWidth());
        drag(bar(R.id.imageblur_set), 10);
        // The exclusion works both ways, and clearing sharpen does not disable its bar.
        assertEquals(0, bar(R.id.imagesharp_set).getProgress());
        assertEquals(View.GONE, image(R.id.sharp_picture).getVisibility());
        assertTrue(bar(R.id.imagesharp_set).isEnabled());
        drag(bar(R.id.image_grain_set), 50);
        // Grain at 50 gives a 300-wide copy at alpha 0.5; setting it back to 0 hides the layer.
        assertEquals(300, bitmapOf(R.id.grain_picture).getWidth());
        assertEquals(0.5f, image(R.id.grain_picture).getAlpha(), 1e-4f);
        drag(bar(R.id.image_grain_set), 0);
        assertEquals(View.GONE, image(R.id.grain_picture).getVisibility());

        // Hue adds an opaque tint of that hue over the source, at 40 % once its tab is open.
        click(editor, R.id.rel_colorize);
        drag(bar(R.id.image_hue_set), 120);
        // The expected tint is hue 120 at saturation 0.8 and lightness 0.5, made opaque by OR-ing
        // in full alpha from Color.BLACK.
        int tint = ColorUtils.HSLToColor(new float[]{120, 0.8f, 0.5f}) | Color.BLACK;
        // The comparison with a freshly built filter relies on PorterDuffColorFilter being equal
        // when colour and mode match.
        assertEquals(new PorterDuffColorFilter(tint, PorterDuff.Mode.ADD), image(R.id.colorize_picture).getColorFilter());
        assertEquals(0.4f, image(R.id.colorize_picture).getAlpha(), 1e-4f);
        assertEquals(600, bitmapOf(R.id.colorize_picture).getWidth());
        drag(bar(R.id.image_hue_set), 0);
        assertEquals(View.GONE, image(R.id.colorize_picture).getVisibility());

        // Shadows, highlights and fade tint a snapshot of the picture taken when their tab opens.
        int[][] tools = {{R.id.rel_shadows, R.id.image_shadows_set, R.id.shadows_picture, 0xFF212121},
                {R.id.rel_highlights, R.id.image_highlights_set, R.id.highlights_picture, 0xFFFAFAFA},
                {R.id.rel_fade, R.id.image_fade_set, R.id.fade_picture, 0xFF757575}};
        PorterDuff.Mode[] modes = {PorterDuff.Mode.OVERLAY, PorterDuff.Mode.OVERLAY, PorterDuff.Mode.LIGHTEN};
        for (int i = 0; i < tools.length; i++) {
            click(editor, tools[i][0]);
            // An open tab is disabled, the same as the colour-bar tabs.
            assertFalse(editor.findViewById(tools[i][0]).isEnabled());
            drag(bar(tools[i][1]), 30);
            ImageView layer = image(tools[i][2]);
            assertEquals(View.VISIBLE, layer.getVisibility());
            // Value 30 gives alpha 0.3, the same percent rule as the other layers.
            assertEquals(0.3f, layer.getAlpha(), 1e-4f);
            assertEquals(new PorterDuffColorFilter(tools[i][3], modes[i]), layer.getColorFilter());
            drag(bar(tools[i][1]), 0);
            assertEquals(View.GONE, layer.getVisibility());
        }
    }

    @Test
    public void resetPutsEveryBarBackToNeutral() {
        // Order matters: neutral[i] is the expected progress for bars[i].
        int[] bars = {R.id.imageblur_set, R.id.imagesharp_set, R.id.imagesaturation_set, R.id.imagecontrast_set,
                R.id.imagebrightness_set, R.id.image_hue_set, R.id.image_grain_set, R.id.image_shadows_set,
                R.id.image_highlights_set, R.id.image_fade_set};
        // 255 is the midpoint neutral for the saturation, contrast and brightness bars; every
        // layer bar is neutral at 0.
        int[] neutral = {0, 0, 255, 255, 255, 0, 0, 0, 0, 0};
        for (int id : bars) {
            // 70 is off neutral for all ten bars, so reset has something to undo on each.
            drag(bar(id), 70);
        }
        // The fade tab is left open to check that reset re-enables it.
        click(editor, R.id.rel_fade);
        click(editor, R.id.reset_adjust);
        for (int i = 0; i < bars.length; i++) {
            assertEquals(neutral[i], bar(bars[i]).getProgress());
            // Reset also hides every bar, whether its tab was open or not.
            assertEquals(View.GONE, bar(bars[i]).getVisibility());
        }
        assertTrue(editor.findViewById(R.id.rel_fade).isEnabled());
        // The picture's matrix returns to identity.
        assertArrayEquals(new ColorMatrix().getArray(), matrixOf(R.id.picture), 1e-4f);
        for (int layer : new int[]{R.id.blur_picture, R.id.sharp_picture, R.id.grain_picture, R.id.colorize_picture,
                R.id.shadows_picture, R.id.highlights_picture, R.id.fade_picture}) {
            assertEquals(View.GONE, image(layer).getVisibility());
        }
    }
}
