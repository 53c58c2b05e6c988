/*
 * Checks the home screen's two buttons and how a picked image becomes the path handed to the
 * editor. The first test registers a media store provider, so looking up the picked Uri returns a
 * file path. The second test registers none: a cancelled pick starts nothing, and a file Uri keeps
 * its own path. The third test only follows the gallery button.
 */
package minebex.remixphoto.collageeditor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import minebex.remixphoto.collageeditor.R;
import minebex.remixphoto.collageeditor.editor.Editor;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The media store as the device has it: every image Uri stands for one file. */
    private static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/storage/emulated/0/DCIM/Camera/IMG_7.jpg"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void editPhotoPicksAnImageAndOpensItsFileInTheEditor() {
        // Binding the provider to the media authority routes queries for EXTERNAL_CONTENT_URI Uris
        // to it.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreProvider());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_edit_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

        // The result comes back under the pick's request code. The returned Uri is media item 7,
        // which the provider maps to the camera file path that the editor intent must carry.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(Editor.class.getName(), editor.getComponent().getClassName());
        assertEquals("/storage/emulated/0/DCIM/Camera/IMG_7.jpg", editor.getStringExtra("selectedImagePath"));
    }

    @Test
    public void cancelledPickStaysHomeAndAFileUriCarriesItsPath() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_edit_photo).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        // A cancelled result carries no data, so onActivityResult has to return before reading it.
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());

        // The same pick is answered again, this time with a file Uri; the lookup yields no row, so
        // the Uri's own path, /sdcard/a.jpg, is passed on.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.jpg")));
        assertEquals("/sdcard/a.jpg", shadowOf(main).getNextStartedActivity().getStringExtra("selectedImagePath"));
    }

    @Test
    public void myCreationsOpensTheGallery() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_my_creations).performClick();
        assertEquals(GalleryActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
