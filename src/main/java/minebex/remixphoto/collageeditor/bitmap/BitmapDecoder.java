package minebex.remixphoto.collageeditor.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import minebex.remixphoto.collageeditor.editor.Editor;

/**
 * Decodes an image file sampled down to a maximum size, with the editor's sample-size rule.
 */
public class BitmapDecoder {

    /**
     * maxSize is {width, height}. Returns null when the file is not an image.
     */
    public Bitmap decodeBitmap(Context context, int[] maxSize, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Editor.calculateInSampleSize(options, maxSize[0], maxSize[1]);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
