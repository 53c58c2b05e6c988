/*
 * A seek bar that remembers the last drawable passed to setThumb and hands it back through
 * getSeekBarThumb.
 */
package minebex.remixphoto.collageeditor.common_lib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public class SeekBarHint extends AppCompatSeekBar {
    Drawable thumbDrawable;

    public SeekBarHint(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Drawable getSeekBarThumb() {
        return this.thumbDrawable;
    }

    /**
     * Calls the parent first, then records the drawable that getSeekBarThumb returns.
     */
    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        this.thumbDrawable = thumb;
    }
}
