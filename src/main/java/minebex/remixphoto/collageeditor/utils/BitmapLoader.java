package minebex.remixphoto.collageeditor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import minebex.remixphoto.collageeditor.editor.Editor;

public class BitmapLoader {

    /**
     * Decodes the image at uri sampled down with the editor's sample-size rule for the given
     * bounds. The stream is opened twice: the first pass reads only the size. Returns null when
     * the content cannot be decoded.
     */
    public static Bitmap decodeScaledBitmap(Context context, Uri uri, float maxWidth, float maxHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and returns no bitmap, so the stream
        // must be opened again for the real decode.
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        // The float bounds are cut toward zero, so 1080.9 becomes 1080.
        options.inSampleSize = Editor.calculateInSampleSize(options, (int) maxWidth, (int) maxHeight);
        options.inJustDecodeBounds = false;
        in = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }
}
