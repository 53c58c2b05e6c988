package minebex.remixphoto.collageeditor.editor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import minebex.remixphoto.collageeditor.utils.BitmapUtils;

public class Editor extends Activity {

    private RelativeLayout mainLayout;

    private ImageView sourceImage;

    private TextView counterText;

    private RelativeLayout toolsLayout;

    private ImageView previewImage;

    private SeekBar brightnessBar;

    private SeekBar contrastBar;

    private SeekBar saturationBar;

    private ImageView erasedImage;

    private ImageView filterPictureBg;

    private String savedImagePath;

    private RelativeLayout canvasLayout;

    private CountDownTimer eraseSavedTimer;

    private CountDownTimer filterAppliedTimer;

    private CountDownTimer progressTimer;

    private CountDownTimer delayTimer;

    private CountDownTimer fadeTimer;

    private CountDownTimer refreshTimer;

    private CountDownTimer previewTimer;

    private int imageSaved = 0;

    public void saveERASES(View view) {
        (new SaveEraseTask()).execute(new Void[0]);
    }

    public void setBW(View view) {
        (new PreviewLoadTask()).execute(new Void[0]);
    }

class PreviewLoadTask extends AsyncTask<Void, Void, Void> {

  @Override
  public void onPreExecute() { super.onPreExecute(); }

  @Override
  public Void doInBackground(Void... unused) {
    try {
      // Runs on the AsyncTask worker thread, not the UI thread; any exception is caught and only
      // printed, so the values may not be set.
      brightnessBar.setProgress(235);
      contrastBar.setProgress(265);
      saturationBar.setProgress(0);

    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public void onPostExecute(Void unused) {
    super.onPostExecute(unused);
    // Runs on the UI thread after the bar values were set, so the capture reflects the sourceImage
    // at that moment; the same bitmap goes to both views.
    Bitmap bitmap = captureView(sourceImage);
    filterPictureBg.setImageBitmap(bitmap);
    previewImage.setImageBitmap(bitmap);
    filterAppliedTimer.start();
  }
}

class SaveEraseTask extends AsyncTask<Void, Void, Void> {

  @Override
  public void onPreExecute() { super.onPreExecute(); }

  @Override
  public Void doInBackground(Void... unused) {
    // write the cache image to sdcard
    try {
      // Created on each save; mkdirs returns false without error when the folder already exists.
      File cacheFolder = new
      File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/MYPE/.cache");
      cacheFolder.mkdirs();
      File cache = new File(cacheFolder ,"cache.png");
      // Any earlier cache.png is removed so only the latest capture is kept.
      if (cache.exists()) {
        cache.delete();
      }
      // broadcast cache file
      sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
      Uri.fromFile(cache)));

      FileOutputStream out = new FileOutputStream(cache);
      // PNG ignores the quality value of 100; the capture is lossless either way.
      captureView(erasedImage).compress(Bitmap.CompressFormat.PNG, 100, out);

      out.flush();
      // On an exception before close, the stream stays open and the error is only printed.
      out.close();

    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public void onPostExecute(Void unused) {
    super.onPostExecute(unused);
    // start the countdowntimer
    eraseSavedTimer.start();
  }
}

    private class SaveImageTask extends AsyncTask<Object, Object, Object> {

        ProgressDialog progressDialog;

        private SaveImageTask() {
            // Cleared when the task is built, so until doInBackground runs, savedImagePath is
            // null.
            savedImagePath = null;
        }

        @Override
        protected Object doInBackground(Object... params) {
            // The file name is the current time in milliseconds, so saves made in different
            // milliseconds get different files; the directory string is inserted between storage
            // root and name.
            savedImagePath = Environment.getExternalStorageDirectory().toString() + getString(minebex.remixphoto.collageeditor.R.string.directory) + String.valueOf(System.currentTimeMillis()) + ".jpg";
            File imageFile = new File(savedImagePath);
            if (imageFile.exists()) {
                imageFile.delete();
            }
            Uri cacheUri = Uri.fromFile(imageFile);
            // The scan broadcast is sent before the bitmap is written, so the scanner may see the
            // old file or no file.
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", cacheUri));
            Bitmap bitmap = BitmapUtils.getBitmapFromView(canvasLayout);
            BitmapUtils.saveBitmap(bitmap, imageFile.getPath());
            return null;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(Editor.this);
            progressDialog.setMessage("Saving image...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            // Set before saveImage is called, so saveImage sees the flag as 1.
            imageSaved = 1;
            saveImage();
        }
    }

}
