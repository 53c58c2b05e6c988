package minebex.remixphoto.collageeditor.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Draws the view into a new bitmap of its size; the view must already be laid out.
     */
    public static Bitmap getBitmapFromView(View view) {
        // A view not yet laid out has a width or height of 0, and createBitmap throws for that.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap to path as a JPEG, making the folder when it is missing. A write error is
     * only printed.
     */
    public static void saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        // mkdirs returns false when the folder already exists; its result is not needed.
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
