/*
 * Shows one saved image from a list of paths and offers sharing, navigation and rating prompts.
 * onCreate reads the path list and index from the launching intent, picks imagePath, then starts
 * BitmapLoadTask to decode that file at screen size off the main thread and put it in the preview.
 * The share buttons send the same file as a stream. The home button goes through handleHomeExit,
 * which reads two stored preference flags to pick between the love dialog, the rate dialog or
 * returning to MainActivity; those dialogs store the flags when the user agrees.
 */
package minebex.remixphoto.collageeditor.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import java.io.File;
import java.util.ArrayList;

import minebex.remixphoto.collageeditor.R;
import minebex.remixphoto.collageeditor.bitmap.BitmapDecoder;
import minebex.remixphoto.collageeditor.utils.AdManager;

public class SaveImageActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Replaced from the intent extra "data" in onCreate; imagePath is its entry at index position.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    ImageView backButton, homeButton;
    ImageView previewImage;
    RelativeLayout earnLayout;
    /**
     * Immutable ARGB_8888 copy of the decoded preview, set only when the load task succeeds.
     */
    Bitmap sharedBitmap;
    ProgressDialog progressDialog;
    /**
     * Set only when the launching intent has extras; BitmapLoadTask and every share path read it.
     */
    private String imagePath;
    private int position;
    private Bundle extras;
    private ImageView shareImageView;

    public SaveImageActivity() {
    }

    private void bindShareButtons() {
        findViewById(R.id.imgFacebook).setOnClickListener(this);
        findViewById(R.id.imgWhatsApp).setOnClickListener(this);
        findViewById(R.id.imgInstagram).setOnClickListener(this);
        findViewById(R.id.imgShare).setOnClickListener(this);
        findViewById(R.id.imgMessenger).setOnClickListener(this);
        findViewById(R.id.imgTwitter).setOnClickListener(this);
    }

    /**
     * Uses getPackageInfo as an existence test: it throws NameNotFoundException when the package
     * is not installed or not visible to this app, which maps to false.
     */
    private boolean isPackageInstalled(String packagename, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Both flags default to "no" until a dialog button stores "yes". Only a check value of "home"
     * leads to MainActivity; for any other value the method ends after whatever dialog it shows.
     */
    void handleHomeExit(String check) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(SaveImageActivity.this);
        String love = preferences.getString("MineBexLove", "no");
        String rate = preferences.getString("MineBexRate", "no");
        if (rate != "no") {
            if (check == "home") {
                launchMainActivity();
                finish();
            }
        } else if (love == "no") {
            showLoveDialog(check);
        } else {
            showRateDialog(check);
        }
    }

    void showLoveDialog(final String check) {
        AlertDialog alert = new AlertDialog.Builder(SaveImageActivity.this).create();
        alert.setTitle("Love");
        alert.setMessage("Do you love this app");
        alert.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // commit() writes synchronously, so the flag is saved before the rate dialog
                // opens; check is passed on so that dialog's Later button can still go home.
                PreferenceManager.getDefaultSharedPreferences(SaveImageActivity.this).edit().putString("MineBexLove", "yes").commit();
                showRateDialog(check);
            }
        });
        alert.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (check == "home") {
                    launchMainActivity();
                    finish();
                }
            }
        });
        alert.show();
    }

    @SuppressLint("WrongConstant")
    void launchMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task has the activities
        // above it cleared instead of a new copy being stacked; callers also finish this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void showRateDialog(final String check) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Oh!");
        builder.setMessage("Give Me " + 5 + " Stars Rate.");
        final SaveImageActivity activity = this;
        builder.setPositiveButton("Let's go!", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("MineBexRate", "yes").commit();

                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                if (check == "home") {
                    launchMainActivity();
                    finish();
                }
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    public void shareToApp(String packageName, String app) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        intent.putExtra(Intent.EXTRA_TEXT, "Just select several pictures, Photo Collage Maker instantly remix them into cool photo collage. You can pick layout you like, best edit collage with filter, sticker, text and much more.\n\nhttp://play.google.com/store/apps/details?id=" + getPackageName());
        if (isPackageInstalled(packageName, this)) {
            intent.setPackage(packageName);
            startActivity(Intent.createChooser(intent, "share images..."));
            return;
        }
        Toast.makeText(getApplicationContext(), "Please Install " + app, Toast.LENGTH_SHORT).show();
    }

    public void myClickHandler(View view) {
        view.getId();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Hides the progress dialog created in onCreate whenever any activity started from here
        // returns, whatever its result.
        progressDialog.hide();
    }

    @Override
    public void onClick(View v) {
        // Each brand button passes a package name and label to shareToApp; imgShare builds the
        // same intent with no package, so any matching app can take it.
        switch (v.getId()) {
            case R.id.imgFacebook:
                shareToApp("com.facebook.katana", "Facebook");
                return;
            case R.id.imgInstagram:
                shareToApp("com.instagram.android", "Instagram");
                return;
            case R.id.imgMessenger:
                shareToApp("com.facebook.orca", "Messenger");
                return;
            case R.id.imgShare:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("*/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Just select several pictures, Photo Collage Maker instantly remix them into cool photo collage. You can pick layout you like, best edit collage with filter, sticker, text and much more.\n\nhttp://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(shareIntent, "share Using"));
                return;
            case R.id.imgTwitter:
                shareToApp("com.twitter.android", "Twitter");
                return;
            case R.id.imgWhatsApp:
                shareToApp("com.whatsapp", "Whatsapp");
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_save_image);
        LinearLayout adContainer = findViewById(R.id.linear_ad);
        AdManager.showPromoNativeAd(this, adContainer);
        AdManager.showNativeAd(this, adContainer);
        extras = getIntent().getExtras();
        // Without extras, imagePaths keeps its empty list and imagePath stays null.
        if (extras != null) {
            imagePaths = getIntent().getStringArrayListExtra("data");
            position = getIntent().getIntExtra("pos", 0);
            // position defaults to 0; an index outside imagePaths throws IndexOutOfBoundsException
            // here.
            imagePath = imagePaths.get(position);
            File file = new File(imagePath);
        }

        backButton = findViewById(R.id.iv_back);
        homeButton = findViewById(R.id.iv_home);
        shareImageView = findViewById(R.id.share_imageView);

        // The task's constructor reads imagePath and the display metrics, so the task is created
        // only after the extras are read.
        BitmapLoadTask bitmapLoadTask = new BitmapLoadTask();
        bitmapLoadTask.execute();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.tab_title_stores));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleHomeExit("home");

            }
        });
        bindShareButtons();


        previewImage = findViewById(R.id.img_q8);
        DrawableImageViewTarget imageViewTarget = new DrawableImageViewTarget(previewImage);
        // The Glide request is tied to this activity's lifecycle and is cleared when the activity
        // is destroyed.
        Glide.with(this).
                load(R.drawable.q8).
                into(imageViewTarget);

        earnLayout = findViewById(R.id.layout_earn);
        earnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.openPromoLink(SaveImageActivity.this);

            }
        });
    }

    /**
     * Decodes imagePath on a background thread and then updates the views on the main thread. Any
     * exception thrown by the decoder becomes a null result, which shows an error toast instead of
     * an image.
     */
    private class BitmapLoadTask extends AsyncTask<Void, Void, Bitmap> {
        BitmapDecoder decoder = new BitmapDecoder();
        DisplayMetrics displayMetrics;

        public BitmapLoadTask() {
            new File(imagePath);
            displayMetrics = getResources().getDisplayMetrics();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                shareImageView.setImageBitmap(bitmap);
                // The view keeps the decoded bitmap itself, while sharedBitmap holds a separate
                // immutable copy.
                sharedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            } else {
                Toast.makeText(SaveImageActivity.this, getString(R.string.error_img_not_found), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            try {
                // The screen size is passed as a two-element array, width first, for example
                // {1080, 2160} on a 1080x2160 display.
                return decoder.decodeBitmap(getApplicationContext(), new int[]{displayMetrics.widthPixels, displayMetrics.heightPixels}, imagePath);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
