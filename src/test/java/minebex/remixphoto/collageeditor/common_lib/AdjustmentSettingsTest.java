/*
 * Pins down AdjustmentSettings in four ways: how each slider value maps to its stored field and
 * back, what reset keeps, that copying and parcelling carry every field, and what isSameAs
 * compares. The changed() helper sets every field to a distinct value. A field dropped by reset,
 * copy, parcel or comparison then shows up as a mismatch.
 */
package minebex.remixphoto.collageeditor.common_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdjustmentSettingsTest {

    /** Every field set to a value of its own. */
    private static AdjustmentSettings changed() {
        AdjustmentSettings settings = new AdjustmentSettings();
        settings.setHue(40);
        settings.setTint(70);
        settings.setWarmth(20);
        settings.setSpread(33);
        settings.setOffset(80);
        settings.setOpacity(53);
        settings.setBlurLevel(60);
        settings.setBrightness(90);
        settings.setSaturation(10);
        // These fields are written straight to the public fields with no setter, so they are
        // stored as given.
        settings.fade = 11;
        settings.grain = 12;
        settings.vignette = 13;
        settings.noise = 14;
        settings.version = 7;
        return settings;
    }

    @Test
    public void eachSliderMapsToItsStoredValueAndBack() {
        AdjustmentSettings settings = changed();
        // Slider and stored scales differ: hue 40 stores -30 and hue 60 stores 50, and the getter
        // maps each back.
        assertEquals(-30, settings.hue);
        assertEquals(40, settings.getHue());
        settings.setHue(60);
        assertEquals(50, settings.hue);
        assertEquals(60, settings.getHue());
        assertEquals(40, settings.tint);
        assertEquals(70, settings.getTint());
        assertEquals(-60, settings.warmth);
        assertEquals(20, settings.getWarmth());
        assertEquals(30, settings.offset);
        assertEquals(80, settings.getOffset());
        // Opacity stores a percent as a fraction, 53 becoming 0.53. Brightness 90 and saturation
        // 10 store 40/255 and -40/255, their distance from 50 scaled by 255.
        assertEquals(0.53f, settings.opacity, 0);
        assertEquals(53, settings.getOpacity());
        assertEquals(40f / 255, settings.brightness, 1e-6);
        assertEquals(90, settings.getBrightness());
        assertEquals(-40f / 255, settings.saturation, 1e-6);
        assertEquals(10, settings.getSaturation());
        // Blur level 60 stores 15, yet getBlurRadius reads back 60.
        assertEquals(15, settings.blurLevel);
        assertEquals(60, settings.getBlurRadius());
        // A level of 400 reads back as radius 100, not 400.
        settings.setBlurLevel(400);
        assertEquals(100, settings.getBlurRadius());
    }

    @Test
    public void resetKeepsVersionAndSerial() {
        AdjustmentSettings settings = changed();
        int serial = settings.getSerial();
        // reset returns every value to its default but leaves version and serial as they were.
        settings.reset();
        assertTrue(settings.isSameAs(new AdjustmentSettings()));
        // Spread's default is 50, and the hue slider reads back 50 after reset.
        assertEquals(50, settings.spread);
        assertEquals(50, settings.getHue());
        assertEquals(7, settings.version);
        assertEquals(serial, settings.getSerial());
    }

    @Test
    public void copyAndParcelKeepEveryField() {
        AdjustmentSettings settings = changed();
        // The copy constructor keeps version and serial as well as the values.
        AdjustmentSettings copy = new AdjustmentSettings(settings);
        assertTrue(copy.isSameAs(settings));
        assertEquals(7, copy.version);
        assertEquals(settings.getSerial(), copy.getSerial());

        Parcel parcel = Parcel.obtain();
        settings.writeToParcel(parcel, 0);
        // Rewinds so the creator reads from the first byte written.
        parcel.setDataPosition(0);
        AdjustmentSettings read = AdjustmentSettings.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertTrue(read.isSameAs(settings));
        assertEquals(7, read.version);
        assertEquals(settings.getSerial(), read.getSerial());
    }

    @Test
    public void isSameAsComparesEveryValueButVersionAndSerial() {
        AdjustmentSettings settings = changed();
        AdjustmentSettings other = changed();
        // A different version alone does not make two settings differ.
        other.version = 8;
        assertTrue(settings.isSameAs(other));
        other.fade = 0;
        assertFalse(settings.isSameAs(other));
        other.fade = settings.fade;
        // With fade restored, only the one-percent opacity change remains, and it alone breaks
        // equality.
        other.setOpacity(54);
        assertFalse(settings.isSameAs(other));
    }
}
