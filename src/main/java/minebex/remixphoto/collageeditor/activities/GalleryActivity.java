/*
 * Shows every file found under a directory on external storage in a three-column grid, and opens
 * the tapped image in SaveImageActivity. onCreate gathers the files into imagePaths before it
 * builds the adapter. When the network is up, an interstitial ad is preloaded. A tap builds
 * nextIntent and calls showAdAndOpen, which either shows the preloaded ad after a short loading
 * dialog or hands nextIntent to AdManager. The ad callbacks then start nextIntent and load the
 * next ad, so nextIntent is shared state that must be set before either path runs.
 */
package minebex.remixphoto.collageeditor.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.util.ArrayList;

import minebex.remixphoto.collageeditor.R;
import minebex.remixphoto.collageeditor.utils.AdManager;

public class GalleryActivity extends AppCompatActivity {
    private Context context;
    private GalleryAdapter adapter;
    private TextView emptyText;
    private File imageDir;
    /**
     * Filled once by collectImages, depth first, with each directory's entries in listFiles order,
     * which Java does not define as sorted.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private RecyclerView recyclerView;
    private ImageView backButton;
    /**
     * Replaced on each grid tap and read later by the ad callbacks, so it always holds the most
     * recent tap.
     */
    private Intent nextIntent;
    /**
     * Non-null only while a loaded ad has not yet been shown; it is cleared on load failure and as
     * soon as the ad appears.
     */
    private InterstitialAd interstitialAd;

    /**
     * Loads a new interstitial ad for the next time
     */
    private void loadInterstitialAd() {
        // When offline nothing is requested, and interstitialAd keeps whatever value it had.
        if (AdManager.getInstance().isNetworkAvailable(context)) {

            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addKeyword("Insurance");
            builder.addKeyword("Gas");
            builder.addKeyword("Electricity");
            builder.addKeyword("Loans");
            builder.addKeyword("Mortage");
            builder.addKeyword("Attorney");
            builder.addKeyword("Lawyer");
            builder.addKeyword("Donate");
            builder.addKeyword("Conference Call");
            builder.addKeyword("Degree");
            builder.addKeyword("Credit");
            AdRequest adRequest = builder.build();
            // Loading is asynchronous, so the result arrives later through the callbacks below and
            // only then changes interstitialAd.
            InterstitialAd.load(this, getResources().getString(R.string.KEY_GOOGLE_INTER), adRequest,
                    new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    interstitialAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    interstitialAd = ad;
                    // Each newly loaded ad gets this callback, so dismissing it or failing to show
                    // it both continue to nextIntent; without it nothing would open the next
                    // screen after the ad.
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            proceedToNext();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            proceedToNext();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Cleared as soon as the ad is on screen, so a later tap sees null and
                            // cannot show the same ad twice.
                            interstitialAd = null;
                        }
                    });
                }
            });
        }
    }

    /**
     * Loads new interstitial and proceeds to next activity
     */
    private void proceedToNext() {
        // The next ad is requested before leaving, so one can be ready if the user comes back and
        // taps again.
        loadInterstitialAd();
        startActivity(nextIntent);
    }

    /**
     * Show ad (with loading dialog) if it is ready and proceed to next activity
     */
    private void showAdAndOpen() {
        // Example: with an ad loaded, the loading dialog stays for 1500 ms, then the ad shows and
        // its callback starts nextIntent; with none, a fresh load starts and AdManager is given
        // nextIntent directly.
        if (interstitialAd != null) {
            AdManager.showAdLoading(this);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdManager.dismissAdDialog();
                    interstitialAd.show(GalleryActivity.this);
                }
            }, 1500);
        } else {
            loadInterstitialAd();
            AdManager.showInterstitialAd(this, nextIntent);
        }
    }

    /**
     * Adds every non-directory file with no check of file type, recursing into subdirectories. A
     * missing or unreadable directory makes listFiles return null, so nothing is added for it.
     */
    private void collectImages(File file) {
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (int i = 0; i < listFiles.length; i++) {
                if (listFiles[i].isDirectory()) {
                    collectImages(listFiles[i]);
                } else {
                    this.imagePaths.add(listFiles[i].getAbsolutePath());
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_activit_yphoto);
        this.context = this;
        LinearLayout banner = findViewById(R.id.linear_ad1);
        AdManager.showPromoBanner(this, banner);

        // The banner ad and the interstitial preload happen only with a network; the promo banner
        // above is shown either way.
        if (AdManager.getInstance().isNetworkAvailable(context)) {
            AdManager.showBannerAd(this, banner);

            loadInterstitialAd();
        }

        emptyText = findViewById(R.id.tv_not_found);
        backButton = findViewById(R.id.imageBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back explicitly starts MainActivity and finishes this screen instead of relying
                // on the back stack.
                Intent intent = new Intent(GalleryActivity.this, MainActivity.class);
                GalleryActivity.this.startActivity(intent);
                finish();
            }
        });

        // The folder path is the external storage root with the string resource appended directly,
        // so that resource has to begin with a path separator to form a valid child path.
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        sb.append(getResources().getString(R.string.directory));
        imageDir = new File(sb.toString());
        collectImages(imageDir);
        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        adapter = new GalleryAdapter(this, imagePaths);
        // With no files, the empty message is shown and onCreate returns early, so the grid gets
        // no adapter and no tap listener.
        if (imagePaths.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            return;
        }
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new ItemClickTouchListener(this, new ItemClickTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The whole path list and the tapped index are passed, so the next screen can page
                // through all images starting from the tapped index.
                nextIntent = new Intent(GalleryActivity.this, SaveImageActivity.class);
                nextIntent.putStringArrayListExtra("data", imagePaths);
                nextIntent.putExtra("pos", position);
                showAdAndOpen();
            }
        }));
    }
}
