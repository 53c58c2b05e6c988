package minebex.remixphoto.collageeditor.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;

import minebex.remixphoto.collageeditor.R;

public class Editor extends Activity {
    private RelativeLayout rootLayout;
    private TextView filterProgressText;
    private TextView statusText;
    private TextView eraseButton;
    private TextView heightLabel;
    private EditText widthInput;
    private EditText heightInput;
    private RelativeLayout overlayLayout;
    private SeekBar brushSizeBar;
    private RelativeLayout panelLayout;
    private ImageView colorButton;
    private TextView seekbarsFilterBg;
    private ImageView erasedImage;
    private EraseView eraseView;
    private ImageView eraseHintView;
    private ImageView eraseCaptureView;
    private ImageView effectThumb1, effectThumb2, effectThumb3, effectThumb4, effectThumb5, effectThumb6, effectThumb7, effectThumb8,
            effectThumb9, effectThumb10, effectThumb11, effectThumb12, effectThumb13, effectThumb14, effectThumb15, effectThumb16,
            effectThumb17, effectThumb18, effectThumb19, effectThumb20, effectThumb21, effectThumb22, effectThumb23, effectThumb24,
            effectThumb25, effectThumb26, effectThumb27, effectThumb28, effectThumb29, effectThumb30, effectThumb31, effectThumb32,
            effectThumb33, effectThumb34, effectThumb35;
    private ImageView effectOverlay1, effectOverlay2, effectOverlay3, effectOverlay4, effectOverlay5, effectOverlay6, effectOverlay7,
            effectOverlay8, effectOverlay9, effectOverlay10, effectOverlay11, effectOverlay12, effectOverlay13, effectOverlay14,
            effectOverlay15, effectOverlay16, effectOverlay17, effectOverlay18, effectOverlay19, effectOverlay20, effectOverlay21,
            effectOverlay22, effectOverlay23, effectOverlay24, effectOverlay25, effectOverlay26, effectOverlay27, effectOverlay28,
            effectOverlay29, effectOverlay30, effectOverlay31, effectOverlay32, effectOverlay33, effectOverlay34, effectOverlay35;
    private CountDownTimer previewTimer;
    private CountDownTimer eraseTimer, cacheTimer, saveEraseTimer, eraseStartTimer;
    private Bitmap eraseBitmap, sourceBitmap, halfEraseBitmap;
    private Uri firstImageUri, secondImageUri;

    /**
     * Applies preset adjustment values, then snapshots the edited image into both filter preview
     * views and starts bwTimer on the UI thread.
     */
    class PreviewLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            try {
                // Fixed starting positions for the brightness, contrast and saturation bars;
                // saturation starts at zero.
                brightnessBar.setProgress(235);
                contrastBar.setProgress(265);
                saturationBar.setProgress(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Captured after the bars are set, so the snapshot reflects those preset values.
            Bitmap previewBitmap = captureView(mainImageView);
            filterPictureBg.setImageBitmap(previewBitmap);
            filterPicture.setImageBitmap(previewBitmap);
            bwTimer.start();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

    }

    /**
     * Loads the 35 effect preview drawables f1 to f35 into the thumbnail slots in matching order;
     * thumbnail n gets drawable fn.
     */
    public void setEffectThumbnails() {
        effectThumb1.setImageResource(R.drawable.f1);
        effectThumb2.setImageResource(R.drawable.f2);
        effectThumb3.setImageResource(R.drawable.f3);
        effectThumb4.setImageResource(R.drawable.f4);
        effectThumb5.setImageResource(R.drawable.f5);
        effectThumb6.setImageResource(R.drawable.f6);
        effectThumb7.setImageResource(R.drawable.f7);
        effectThumb8.setImageResource(R.drawable.f8);
        effectThumb9.setImageResource(R.drawable.f9);
        effectThumb10.setImageResource(R.drawable.f10);
        effectThumb11.setImageResource(R.drawable.f11);
        effectThumb12.setImageResource(R.drawable.f12);
        effectThumb13.setImageResource(R.drawable.f13);
        effectThumb14.setImageResource(R.drawable.f14);
        effectThumb15.setImageResource(R.drawable.f15);
        effectThumb16.setImageResource(R.drawable.f16);
        effectThumb17.setImageResource(R.drawable.f17);
        effectThumb18.setImageResource(R.drawable.f18);
        effectThumb19.setImageResource(R.drawable.f19);
        effectThumb20.setImageResource(R.drawable.f20);
        effectThumb21.setImageResource(R.drawable.f21);
        effectThumb22.setImageResource(R.drawable.f22);
        effectThumb23.setImageResource(R.drawable.f23);
        effectThumb24.setImageResource(R.drawable.f24);
        effectThumb25.setImageResource(R.drawable.f25);
        effectThumb26.setImageResource(R.drawable.f26);
        effectThumb27.setImageResource(R.drawable.f27);
        effectThumb28.setImageResource(R.drawable.f28);
        effectThumb29.setImageResource(R.drawable.f29);
        effectThumb30.setImageResource(R.drawable.f30);
        effectThumb31.setImageResource(R.drawable.f31);
        effectThumb32.setImageResource(R.drawable.f32);
        effectThumb33.setImageResource(R.drawable.f33);
        effectThumb34.setImageResource(R.drawable.f34);
        effectThumb35.setImageResource(R.drawable.f35);
    }


    /**
     * Returns every thumbnail to the unselected state: all 35 overlays are hidden and all 35
     * thumbnails accept taps again. Call it before marking a new selection so that only one
     * overlay stays visible.
     */
    public void resetThumbnailStates() {
        effectOverlay1.setVisibility(View.GONE);
        effectOverlay2.setVisibility(View.GONE);
        effectOverlay3.setVisibility(View.GONE);
        effectOverlay4.setVisibility(View.GONE);
        effectOverlay5.setVisibility(View.GONE);
        effectOverlay6.setVisibility(View.GONE);
        effectOverlay7.setVisibility(View.GONE);
        effectOverlay8.setVisibility(View.GONE);
        effectOverlay9.setVisibility(View.GONE);
        effectOverlay10.setVisibility(View.GONE);
        effectOverlay11.setVisibility(View.GONE);
        effectOverlay12.setVisibility(View.GONE);
        effectOverlay13.setVisibility(View.GONE);
        effectOverlay14.setVisibility(View.GONE);
        effectOverlay15.setVisibility(View.GONE);
        effectOverlay16.setVisibility(View.GONE);
        effectOverlay17.setVisibility(View.GONE);
        effectOverlay18.setVisibility(View.GONE);
        effectOverlay19.setVisibility(View.GONE);
        effectOverlay20.setVisibility(View.GONE);
        effectOverlay21.setVisibility(View.GONE);
        effectOverlay22.setVisibility(View.GONE);
        effectOverlay23.setVisibility(View.GONE);
        effectOverlay24.setVisibility(View.GONE);
        effectOverlay25.setVisibility(View.GONE);
        effectOverlay26.setVisibility(View.GONE);
        effectOverlay27.setVisibility(View.GONE);
        effectOverlay28.setVisibility(View.GONE);
        effectOverlay29.setVisibility(View.GONE);
        effectOverlay30.setVisibility(View.GONE);
        effectOverlay31.setVisibility(View.GONE);
        effectOverlay32.setVisibility(View.GONE);
        effectOverlay33.setVisibility(View.GONE);
        effectOverlay34.setVisibility(View.GONE);
        effectOverlay35.setVisibility(View.GONE);
        effectThumb1.setEnabled(true);
        effectThumb2.setEnabled(true);
        effectThumb3.setEnabled(true);
        effectThumb4.setEnabled(true);
        effectThumb5.setEnabled(true);
        effectThumb6.setEnabled(true);
        effectThumb7.setEnabled(true);
        effectThumb8.setEnabled(true);
        effectThumb9.setEnabled(true);
        effectThumb10.setEnabled(true);
        effectThumb11.setEnabled(true);
        effectThumb12.setEnabled(true);
        effectThumb13.setEnabled(true);
        effectThumb14.setEnabled(true);
        effectThumb15.setEnabled(true);
        effectThumb16.setEnabled(true);
        effectThumb17.setEnabled(true);
        effectThumb18.setEnabled(true);
        effectThumb19.setEnabled(true);
        effectThumb20.setEnabled(true);
        effectThumb21.setEnabled(true);
        effectThumb22.setEnabled(true);
        effectThumb23.setEnabled(true);
        effectThumb24.setEnabled(true);
        effectThumb25.setEnabled(true);
        effectThumb26.setEnabled(true);
        effectThumb27.setEnabled(true);
        effectThumb28.setEnabled(true);
        effectThumb29.setEnabled(true);
        effectThumb30.setEnabled(true);
        effectThumb31.setEnabled(true);
        effectThumb32.setEnabled(true);
        effectThumb33.setEnabled(true);
        effectThumb34.setEnabled(true);
        effectThumb35.setEnabled(true);
    }

    /**
     * Shows the slider panel and hides the overlay. It also resets the brush bar to 100, so
     * earlier brush settings are lost, restores full panel opacity and tints the color button
     * white.
     */
    public void showEditControls() {
        seekbarsFilterBg.setVisibility(View.VISIBLE);
        filterProgressText.setVisibility(View.VISIBLE);
        brushSizeBar.setVisibility(View.VISIBLE);
        overlayLayout.setVisibility(View.GONE);
        brushSizeBar.setProgress(100);
        panelLayout.setAlpha(1.0f);
        colorButton.setColorFilter(Color.parseColor("#FFFFFF"));
    }

    /**
     * Replaces all 35 thumbnail images with the shared empty drawable. setEffectThumbnails puts
     * the effect images back.
     */
    public void clearThumbnails() {
        effectThumb1.setImageResource(R.drawable.empty);
        effectThumb2.setImageResource(R.drawable.empty);
        effectThumb3.setImageResource(R.drawable.empty);
        effectThumb4.setImageResource(R.drawable.empty);
        effectThumb5.setImageResource(R.drawable.empty);
        effectThumb6.setImageResource(R.drawable.empty);
        effectThumb7.setImageResource(R.drawable.empty);
        effectThumb8.setImageResource(R.drawable.empty);
        effectThumb9.setImageResource(R.drawable.empty);
        effectThumb10.setImageResource(R.drawable.empty);
        effectThumb11.setImageResource(R.drawable.empty);
        effectThumb12.setImageResource(R.drawable.empty);
        effectThumb13.setImageResource(R.drawable.empty);
        effectThumb14.setImageResource(R.drawable.empty);
        effectThumb15.setImageResource(R.drawable.empty);
        effectThumb16.setImageResource(R.drawable.empty);
        effectThumb17.setImageResource(R.drawable.empty);
        effectThumb18.setImageResource(R.drawable.empty);
        effectThumb19.setImageResource(R.drawable.empty);
        effectThumb20.setImageResource(R.drawable.empty);
        effectThumb21.setImageResource(R.drawable.empty);
        effectThumb22.setImageResource(R.drawable.empty);
        effectThumb23.setImageResource(R.drawable.empty);
        effectThumb24.setImageResource(R.drawable.empty);
        effectThumb25.setImageResource(R.drawable.empty);

        effectThumb26.setImageResource(R.drawable.empty);
        effectThumb27.setImageResource(R.drawable.empty);
        effectThumb28.setImageResource(R.drawable.empty);
        effectThumb29.setImageResource(R.drawable.empty);
        effectThumb30.setImageResource(R.drawable.empty);
        effectThumb31.setImageResource(R.drawable.empty);
        effectThumb32.setImageResource(R.drawable.empty);
        effectThumb33.setImageResource(R.drawable.empty);
        effectThumb34.setImageResource(R.drawable.empty);
        effectThumb35.setImageResource(R.drawable.empty);
    }

    // Renders the view into a bitmap of the view's own size.
    public Bitmap captureView(View view) {
        // The drawing cache has to be enabled and built before getDrawingCache returns a bitmap.
        // It is then disabled and destroyed so the view does not keep that memory.
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        // Scaling to the view's own width and height produces a separate bitmap, so it stays
        // usable after the drawing cache is destroyed below. The view must already be laid out: a
        // width or height of zero makes createScaledBitmap throw.
        Bitmap returnedBitmap = Bitmap.createScaledBitmap(view.getDrawingCache(), view.getWidth(), view.getHeight(), true);
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return returnedBitmap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed pick is ignored, so the request codes below can assume data
        // carries a result.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request code 1: the main photo. Its pixel size fills both the labels and the
            // editable width and height fields.
            case 1: {
                firstImageUri = data.getData();
                try {
                    sourceBitmap = decodeSampledBitmap(firstImageUri);
                    // The bitmap used from here on is a full-resolution decode of the same URI.
                    sourceBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(firstImageUri));
                    int width = sourceBitmap.getWidth();
                    int height = sourceBitmap.getHeight();
                    statusText.setText(String.valueOf(width));
                    heightLabel.setText(String.valueOf(height));
                    widthInput.setText(String.valueOf(width));
                    heightInput.setText(String.valueOf(height));
                    // The preview timer is started only after a successful decode; a
                    // FileNotFoundException skips it and leaves the previous sourceBitmap in
                    // place.
                    previewTimer.start();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            }
            // Request code 2: the image to erase. The views below are shown even when opening the
            // stream throws, in which case they show the previous eraseBitmap.
            case 2: {
                secondImageUri = data.getData();
                try {
                    eraseBitmap = decodeSampledBitmap(secondImageUri);
                    eraseBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(secondImageUri));
                    // Half-size copy of the chosen image, using integer division, so odd sizes
                    // round down: a 1001x751 image becomes 500x375. Filtering is off for this
                    // scale.
                    halfEraseBitmap = Bitmap.createScaledBitmap(eraseBitmap, eraseBitmap.getWidth() / 2, eraseBitmap.getHeight() / 2, false);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                erasedImage.setVisibility(View.VISIBLE);
                erasedImage.setImageBitmap(eraseBitmap);
                eraseView.setVisibility(View.VISIBLE);

                // Simulates a tap on the erase control, so its click handler runs exactly as if
                // the user had pressed it, before the erase timers start.
                eraseButton.performClick();

                eraseStartTimer.start();

                // One-shot 25 ms timer that defers the capture of eraseCaptureView until after the
                // views made visible above have had a chance to lay out and draw. The 1 ms tick
                // interval does nothing; only onFinish matters.
                saveEraseTimer = new CountDownTimer(25L, 1L) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        // Writes the current contents of eraseCaptureView out through saveERASES;
                        // the cache timer below reads the file back from external storage.
                        saveERASES(eraseCaptureView);
                        saveEraseTimer.cancel();
                    }
                }.start();

                // Second 25 ms one-shot that swaps the temporary erasedImage for the cached PNG.
                // It is only constructed here; it runs once start() is called on it.
                cacheTimer = new CountDownTimer(25L, 1L) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        erasedImage.setImageResource(R.drawable.empty);
                        erasedImage.setVisibility(View.GONE);

                        // Fixed cache path under the external storage root. If the file is absent,
                        // the erase view keeps its previous image and eraseTimer is not started.
                        File cacheFile = new File(Environment.getExternalStorageDirectory() + "/Pictures/MYPE/.cache/cache.png");
                        if (cacheFile.exists()) {
                            // Decodes the cached PNG at full size, with no sampling.
                            eraseView.setImageBitmap(BitmapFactory.decodeFile(cacheFile.getAbsolutePath()));
                            eraseHintView.setVisibility(View.VISIBLE);
                            eraseTimer.start();
                        }
                        cacheTimer.cancel();
                    }
                };

                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the save-confirmation dialog instead of closing the activity directly.
        showSaveConfirmDialog();
    }
}
