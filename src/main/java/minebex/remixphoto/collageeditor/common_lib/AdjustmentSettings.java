/*
 * Holds one set of image adjustment values and converts between slider progress and stored values.
 * Each setter takes a progress value and stores a scaled form, most of them centred on 50 as
 * neutral. The matching getter turns the stored value back into progress. Instances travel between
 * components as Parcels, written and read in one fixed field order. Every default-constructed
 * instance draws its serial from a counter shared by the whole class, while copies keep the serial
 * of their source.
 */
package minebex.remixphoto.collageeditor.common_lib;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

public class AdjustmentSettings implements Serializable, Parcelable {
    /**
     * Rebuilds instances through the Parcel constructor, so it depends on that constructor's read
     * order.
     */
    public static final Creator<AdjustmentSettings> CREATOR = new Creator<AdjustmentSettings>() {
        public AdjustmentSettings createFromParcel(Parcel parcel) {
            return new AdjustmentSettings(parcel);
        }

        public AdjustmentSettings[] newArray(int size) {
            return new AdjustmentSettings[size];
        }
    };
    /**
     * Shared by every instance; only the no-argument constructor draws from it, so the Parcel and
     * copy constructors keep the serial they are given.
     */
    public static AtomicInteger idCounter = new AtomicInteger();
    public float brightness = 0.0f;
    public int fade;
    public int grain;
    public int hue;
    public int noise;
    public float opacity = 0.0f;
    public int offset;
    public float saturation = 0.0f;
    public int serial;
    public int spread;
    public int tint;
    public int vignette;
    public int version = 0;
    public int warmth;
    public int blurLevel = 0;

    public AdjustmentSettings() {
        reset();
        this.serial = idCounter.getAndIncrement();
        this.version = 0;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side without
     * the other puts values into the wrong fields.
     */
    public AdjustmentSettings(Parcel parcel) {
        this.hue = parcel.readInt();
        this.tint = parcel.readInt();
        this.warmth = parcel.readInt();
        this.spread = parcel.readInt();
        this.offset = parcel.readInt();
        this.fade = parcel.readInt();
        this.grain = parcel.readInt();
        this.vignette = parcel.readInt();
        this.noise = parcel.readInt();
        this.version = parcel.readInt();
        this.opacity = parcel.readFloat();
        this.blurLevel = parcel.readInt();
        this.brightness = parcel.readFloat();
        this.saturation = parcel.readFloat();
        this.serial = parcel.readInt();
    }

    /**
     * Takes the source's serial and version too, so the copy and its source report the same
     * getSerial.
     */
    public AdjustmentSettings(AdjustmentSettings adjustmentSettings) {
        copyFrom(adjustmentSettings);
    }

    /**
     * Four pixels per stored level; setBlurLevel(50) stores 12, so this returns 48.
     */
    public int getBlurRadius() {
        return this.blurLevel * 4;
    }

    /**
     * Undoes setHue's uneven scaling: a stored -30 gives -10 + 50 = 40, and a stored 100 gives 20
     * + 50 = 70.
     */
    public int getHue() {
        return (this.hue < 0 ? this.hue / 3 : this.hue / 5) + 50;
    }

    public int getTint() {
        return (this.tint / 2) + 50;
    }

    /**
     * The cast truncates toward zero; a stored -50/255 gives -50 + 50 = 0.
     */
    public int getBrightness() {
        return (int) ((this.brightness * 255.0f) + 50.0f);
    }

    public int getSerial() {
        return this.serial;
    }

    public int getSaturation() {
        return (int) ((this.saturation * 255.0f) + 50.0f);
    }

    /**
     * Rounds instead of truncating, so 0.75 gives back 75.
     */
    public int getOpacity() {
        return Math.round(this.opacity * 100.0f);
    }

    public int getWarmth() {
        return (this.warmth / 2) + 50;
    }

    public int getOffset() {
        return this.offset + 50;
    }

    /**
     * Floats are compared exactly with ==, so values reached by different arithmetic may not
     * match.
     */
    public boolean isSameAs(AdjustmentSettings adjustmentSettings) {
        // Compares every field except version and serial.
        return (this.tint == adjustmentSettings.tint && this.hue == adjustmentSettings.hue && this.spread == adjustmentSettings.spread && this.warmth == adjustmentSettings.warmth && this.offset == adjustmentSettings.offset && this.opacity == adjustmentSettings.opacity && this.blurLevel == adjustmentSettings.blurLevel && this.brightness == adjustmentSettings.brightness && this.saturation == adjustmentSettings.saturation && this.grain == adjustmentSettings.grain && this.noise == adjustmentSettings.noise && this.vignette == adjustmentSettings.vignette
                && this.fade == adjustmentSettings.fade);
    }

    /**
     * Spread is the only field whose neutral value is 50 rather than 0; version and serial are
     * left unchanged.
     */
    public void reset() {
        this.hue = 0;
        this.tint = 0;
        this.warmth = 0;
        this.spread = 50;
        this.offset = 0;
        this.fade = 0;
        this.grain = 0;
        this.vignette = 0;
        this.noise = 0;
        this.opacity = 0.0f;
        this.blurLevel = 0;
        this.brightness = 0.0f;
        this.saturation = 0.0f;
    }

    /**
     * Copies version and serial along with every adjustment, so the target takes on the source's
     * identity.
     */
    public void copyFrom(AdjustmentSettings adjustmentSettings) {
        this.hue = adjustmentSettings.hue;
        this.warmth = adjustmentSettings.warmth;
        this.tint = adjustmentSettings.tint;
        this.spread = adjustmentSettings.spread;
        this.offset = adjustmentSettings.offset;
        this.fade = adjustmentSettings.fade;
        this.grain = adjustmentSettings.grain;
        this.vignette = adjustmentSettings.vignette;
        this.noise = adjustmentSettings.noise;
        this.opacity = adjustmentSettings.opacity;
        this.blurLevel = adjustmentSettings.blurLevel;
        this.brightness = adjustmentSettings.brightness;
        this.saturation = adjustmentSettings.saturation;
        this.version = adjustmentSettings.version;
        this.serial = adjustmentSettings.serial;
    }

    /**
     * Quarter of the progress, capped at 25 and truncated: 30 gives 7, 103 gives 25. There is no
     * lower bound.
     */
    public void setBlurLevel(int progress) {
        float level = progress / 4.0f;
        if (level > 25.0f) {
            level = 25.0f;
        }
        this.blurLevel = (int) level;
    }

    /**
     * Below 50 each step counts three, above it five: progress 0 stores -150 and 100 stores 250.
     */
    public void setHue(int progress) {
        int hue = progress - 50;
        if (hue < 0) {
            hue *= 3;
        } else {
            hue *= 5;
        }
        this.hue = hue;
    }

    public void setTint(int progress) {
        this.tint = (progress - 50) * 2;
    }

    /**
     * Progress 100 stores 50/255, about 0.196; progress 50 stores 0.
     */
    public void setBrightness(int progress) {
        this.brightness = (progress - 50) / 255.0f;
    }

    /**
     * Stored as given, without centring on 50 like the other setters.
     */
    public void setSpread(int progress) {
        this.spread = progress;
    }

    public void setSaturation(int progress) {
        this.saturation = (progress - 50) / 255.0f;
    }

    /**
     * Field order here is the wire format read by the Parcel constructor.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.hue);
        parcel.writeInt(this.tint);
        parcel.writeInt(this.warmth);
        parcel.writeInt(this.spread);
        parcel.writeInt(this.offset);
        parcel.writeInt(this.fade);
        parcel.writeInt(this.grain);
        parcel.writeInt(this.vignette);
        parcel.writeInt(this.noise);
        parcel.writeInt(this.version);
        parcel.writeFloat(this.opacity);
        parcel.writeInt(this.blurLevel);
        parcel.writeFloat(this.brightness);
        parcel.writeFloat(this.saturation);
        parcel.writeInt(this.serial);
    }

    /**
     * Progress 75 stores 0.75.
     */
    public void setOpacity(int progress) {
        this.opacity = progress / 100.0f;
    }

    /**
     * Progress 60 stores 20, and getWarmth gives back 20/2 + 50 = 60.
     */
    public void setWarmth(int progress) {
        this.warmth = (progress - 50) * 2;
    }

    public void setOffset(int progress) {
        this.offset = progress - 50;
    }
}
