package minebex.remixphoto.collageeditor.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

import minebex.remixphoto.collageeditor.utils.BitmapLoader;

/**
 * Decodes an image file sampled down to a maximum size, with the editor's sample-size rule.
 */
public class BitmapDecoder {

    /**
     * maxSize is {width, height}. Returns null when the file is not an image, and throws when it
     * cannot be read.
     */
    public Bitmap decodeBitmap(Context context, int[] maxSize, String path) throws IOException {
        // The int bounds are widened to float and cut back to int by the loader, so they arrive
        // unchanged.
        return BitmapLoader.decodeScaledBitmap(context, Uri.fromFile(new File(path)), maxSize[0], maxSize[1]);
    }
}
