/*
 * Checks that each hue band's bars write only to that band's picture layer. Hue, saturation and
 * lightness become an overlay color filter, saturation and overlap set the layer's alpha, and a
 * swatch shows the current color. Bars are looked up by names built from the bar kind and band
 * number. Reset is checked after every band has been moved.
 */
package minebex.remixphoto.collageeditor.editor;

import static minebex.remixphoto.collageeditor.editor.EditorLauncher.click;
import static minebex.remixphoto.collageeditor.editor.EditorLauncher.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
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

/** HSL: six hue bands, each with overlap, hue, saturation and lightness bars; reset. */
@RunWith(RobolectricTestRunner.class)
public class EditorHslTest {

    /**
     * Index band - 1 pairs each band's tab button with its picture layer.
     */
    private static final int[] TABS = {R.id.img_hsl_1, R.id.img_hsl_2, R.id.img_hsl_3, R.id.img_hsl_4,
            R.id.img_hsl_5, R.id.img_hsl_6};
    private static final int[] LAYERS = {R.id.hsl_picture1, R.id.hsl_picture2, R.id.hsl_picture3,
            R.id.hsl_picture4, R.id.hsl_picture5, R.id.hsl_picture6};

    private Editor editor;

    @Before
    public void openHslTab() throws Exception {
        editor = EditorLauncher.open();
        click(editor, R.id.hsl_rel);
    }

    /**
     * For example, bar("hue", 3) finds the view named hsl_hue_3.
     */
    private SeekBar bar(String name, int band) {
        return editor.findViewById(editor.getResources().getIdentifier("hsl_" + name + "_" + band, "id",
                editor.getPackageName()));
    }

    /**
     * Builds the filter a layer is expected to carry; the equality checks below compare it with
     * the layer's filter, so both color and mode must match.
     */
    private PorterDuffColorFilter overlay(float hue, float saturation, float lightness) {
        return new PorterDuffColorFilter(ColorUtils.HSLToColor(new float[]{hue, saturation, lightness}),
                PorterDuff.Mode.OVERLAY);
    }

    private int swatch() {
        // Expects the swatch's background to be a plain color drawable; any other background fails
        // the cast.
        return ((ColorDrawable) editor.findViewById(R.id.hsl_saturation).getBackground()).getColor();
    }

    @Test
    public void aBandsHueBarTintsItsLayer() {
        assertEquals("HSL", ((TextView) editor.findViewById(R.id.menu_txt)).getText().toString());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.set_hsl).getVisibility());
        assertFalse(editor.findViewById(R.id.hsl_rel).isEnabled());
        click(editor, R.id.img_hsl_3);
        assertEquals(View.VISIBLE, bar("hue", 3).getVisibility());
        assertEquals(View.VISIBLE, bar("lightness", 3).getVisibility());
        assertFalse(editor.findViewById(R.id.img_hsl_3).isEnabled());
        assertEquals(0xFF00FF80, swatch());

        // Band 3's base hue is 120, so a hue progress of 60 gives 180 at full saturation and half
        // lightness, and the swatch shows that same color.
        drag(bar("hue", 3), 60);
        ImageView layer = editor.findViewById(R.id.hsl_picture3);
        assertEquals(View.VISIBLE, layer.getVisibility());
        assertEquals(overlay(180, 1, 0.5f), layer.getColorFilter());
        assertEquals(ColorUtils.HSLToColor(new float[]{180, 1, 0.5f}), swatch());
        // The tinted layer's bitmap is 200 pixels wide, narrower than the 600-pixel photo.
        assertEquals(200, ((BitmapDrawable) layer.getDrawable()).getBitmap().getWidth());

        // Opening band 5 hides band 3's bars and re-enables its tab, so band 3's bars close when
        // another band opens.
        click(editor, R.id.img_hsl_5);
        assertEquals(View.GONE, bar("hue", 3).getVisibility());
        assertTrue(editor.findViewById(R.id.img_hsl_3).isEnabled());
        assertEquals(View.VISIBLE, bar("overlap", 5).getVisibility());
    }

    @Test
    public void everyBandsFourBarsWorkOnItsOwnLayerFromItsOwnBaseHue() {
        for (int band = 1; band <= 6; band++) {
            // Each band's hue is (band - 1) x 60 plus the bar's progress, so a progress of 10
            // gives 10, 70, 130, 190, 250 and 310.
            float hue = (band - 1) * 60 + 10;
            ImageView layer = editor.findViewById(LAYERS[band - 1]);
            click(editor, TABS[band - 1]);
            drag(bar("hue", band), 10);
            assertEquals("band " + band, overlay(hue, 1, 0.5f), layer.getColorFilter());
            // Saturation 40 sets both the layer's alpha and the filter's saturation to 0.4.
            // Lightness 20 then changes only the lightness term, so each bar keeps the values the
            // others set.
            drag(bar("saturation", band), 40);
            assertEquals("band " + band, 0.4f, layer.getAlpha(), 1e-4f);
            assertEquals("band " + band, overlay(hue, 0.4f, 0.5f), layer.getColorFilter());
            drag(bar("lightness", band), 20);
            assertEquals("band " + band, overlay(hue, 0.4f, 0.2f), layer.getColorFilter());
            // Overlap 0 hides the layer outright; 70 shows it again at alpha 0.7, replacing the
            // 0.4 the saturation bar set.
            drag(bar("overlap", band), 0);
            assertEquals("band " + band, View.GONE, layer.getVisibility());
            drag(bar("overlap", band), 70);
            assertEquals("band " + band, View.VISIBLE, layer.getVisibility());
            assertEquals("band " + band, 0.7f, layer.getAlpha(), 1e-4f);
        }
    }

    @Test
    public void resetPutsAllBandsBack() {
        // Bars are dragged without opening each band's tab, so reset is tested on values set on
        // every band, not just the open one.
        for (int band = 1; band <= 6; band++) {
            drag(bar("overlap", band), 10);
            drag(bar("hue", band), 5);
            drag(bar("saturation", band), 20);
            drag(bar("lightness", band), 80);
        }
        // Band 2 is left open, so reset must also close an open band's bars and re-enable its tab.
        click(editor, R.id.img_hsl_2);
        click(editor, R.id.reset_hsl);
        for (int band = 1; band <= 6; band++) {
            assertEquals(100, bar("overlap", band).getProgress());
            assertEquals(30, bar("hue", band).getProgress());
            assertEquals(100, bar("saturation", band).getProgress());
            assertEquals(50, bar("lightness", band).getProgress());
            assertEquals(View.GONE, bar("hue", band).getVisibility());
            assertEquals(View.GONE, editor.findViewById(LAYERS[band - 1]).getVisibility());
            assertTrue(editor.findViewById(TABS[band - 1]).isEnabled());
        }
        assertEquals(View.GONE, editor.findViewById(R.id.hsl_saturation).getVisibility());
    }
}
