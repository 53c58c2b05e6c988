package minebex.remixphoto.collageeditor.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import minebex.remixphoto.collageeditor.R;
import minebex.remixphoto.collageeditor.editor.Editor;

/**
 * Home screen: picks a photo and opens it in the editor, or opens the saved images.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The edit button starts an image pick whose result comes back to onActivityResult; the
     * gallery button opens the saved images.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_edit_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
            }
        });
        findViewById(R.id.btn_my_creations).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, GalleryActivity.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick stays on this screen.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Uri uri = data.getData();
        // A media store Uri is looked up for the file it stands for; a file Uri has no provider to
        // ask and carries the path itself.
        String path = uri.getPath();
        // The first row's DATA column replaces the Uri's own path; with no cursor or no row, the
        // Uri's path is kept.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        Intent intent = new Intent(this, Editor.class);
        // The path can be null when the Uri has no path and the lookup finds no row; it is passed
        // on as is.
        intent.putExtra("selectedImagePath", path);
        startActivity(intent);
    }
}
