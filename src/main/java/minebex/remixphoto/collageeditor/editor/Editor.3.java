package minebex.remixphoto.collageeditor.editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import minebex.remixphoto.collageeditor.R;
import minebex.remixphoto.collageeditor.activities.SaveImageActivity;
import minebex.remixphoto.collageeditor.utils.AdManager;

public class Editor extends Activity {

	/**
	 * Static, so the count is shared by every Editor instance and outlives a single activity.
	 * resetEditorState is the only place shown that sets it back to 0.
	 */
	static int editorCounter;
	private ImageView previewImage;
	private ImageView editImage;
	private Bitmap bitmap;
	private RelativeLayout canvasLayout;
	private RelativeLayout contentLayout;
	private RelativeLayout overlayLayout;
    private TextView adjustLabel,adjustText;
	private TextView titleText;
	private TextView captionText;
	private TextView counterText;
	private TextView heightLabel;
	private TextView confirmText;
	private TextView infoText;
	private InterstitialAd interstitialAd;
	
	private Context appContext;
	private String savedImagePath;
	
	/**
	 * openSaveScreen proceeds only while this equals 1. Any other value makes the ad-close
	 * callbacks do nothing.
	 */
	private int saveFlag = 0;
	
	private ImageView stickerMark1,stickerMark2,stickerMark3,stickerMark4,stickerMark5,stickerMark6,stickerMark7,stickerMark8,stickerMark9,
	stickerMark10,stickerMark11,stickerMark12,stickerMark13,stickerMark14,stickerMark15,stickerMark16,stickerMark17,stickerMark18,stickerMark19,
	stickerMark20,stickerMark21,stickerMark22,stickerMark23,stickerMark24,stickerMark25,stickerMark26,stickerMark27,stickerMark28,stickerMark29,
	stickerMark30,stickerMark31,stickerMark32,stickerMark33,stickerMark34,stickerMark35,stickerMark36,stickerMark37,stickerMark38,stickerMark39,
	stickerMark40,stickerMark41,stickerMark42,stickerMark43,stickerMark44,stickerMark45,stickerMark46,stickerMark47,stickerMark48,stickerMark49,
	stickerMark50;
	
	private ImageView borderSticker1,borderSticker2,borderSticker3,borderSticker4,borderSticker5,borderSticker6,borderSticker7,borderSticker8,borderSticker9,
	borderSticker10,borderSticker11,borderSticker12;

	private ImageView decorSticker1,decorSticker2,decorSticker3,decorSticker4,decorSticker5,decorSticker6,decorSticker7,decorSticker8;

	private ImageView lsSticker1,lsSticker2,lsSticker3,lsSticker4,lsSticker5,lsSticker6,lsSticker7,lsSticker8;

	private ImageView loSticker1,loSticker2,loSticker3,loSticker4,loSticker5,loSticker6;

	private ImageView wsSticker1,wsSticker2,wsSticker3,wsSticker4,wsSticker5,wsSticker6;

	private ImageView vsSticker1,vsSticker2,vsSticker3,vsSticker4,vsSticker5,vsSticker6,vsSticker7,vsSticker8,vsSticker9,vsSticker10;
	
	private ImageView adjustIcon;
	
	private ImageView adjustPreview;
	
	private SeekBar adjustSeekBar;

	/**
	 * Decodes in two passes so a large image is never loaded at full size. The first pass sets
	 * inJustDecodeBounds, so it reads only the dimensions into options and returns no pixels. The
	 * stream is opened again for the second pass because the first pass has already read from its
	 * own stream.
	 */
	private Bitmap decodeSampledBitmap(Uri uri) throws FileNotFoundException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(this.getContentResolver().openInputStream(
				uri), null, options);
		// The sample size is derived from the measured bounds against a 1000 x 1000 target, and it
		// must be set before inJustDecodeBounds is cleared.
		options.inSampleSize = calculateInSampleSize(options, 1000, 1000);
		options.inJustDecodeBounds = false;
		// Returns null if the content cannot be decoded. A URI that cannot be opened throws
		// FileNotFoundException to the caller instead.
		Bitmap b = BitmapFactory.decodeStream(this.getContentResolver()
				.openInputStream(uri), null, options);

		return b;

	}

	/**
	 * Loads an interstitial only when AdManager reports a network. Otherwise interstitialAd stays
	 * as it was, and saveImage then skips the ad.
	 */
	private void loadInterstitialAd() {
		
		if (
				
				AdManager
				
				.getInstance()
				.isNetworkAvailable(appContext)
				) {
			AdRequest.Builder builder = new AdRequest.Builder();
			builder.a("Insurance");
			builder.a("Gas");
			builder.a("Electricity");
			builder.a("Loans");
			builder.a("Mortage");
			builder.a("Attorney");
			builder.a("Lawyer");
			builder.a("Donate");
			builder.a("Conference Call");
			builder.a("Degree");
			builder.a("Credit");

			final AdRequest adRequest = builder.build();
			// The ad unit id comes from the R.string.KEY_GOOGLE_INTER resource. The callbacks run
			// later, so interstitialAd can still be null when saveImage runs.
			InterstitialAd.load(this,
					
					getResources().getString(R.string.KEY_GOOGLE_INTER),
					
					adRequest,
					new InterstitialAdLoadCallback() {
						@Override
						public void onAdFailedToLoad(LoadAdError adError) {
							// A failed load leaves no ad, so saveImage goes straight to the save
							// screen.
							interstitialAd = null;
						}

						@Override
						public void onAdLoaded(InterstitialAd ad) {
							
							
							interstitialAd = ad;
							// The save screen is opened from both the ad-closed and the
							// failed-to-show callbacks. The user reaches it whether or not the ad
							// actually displays.
							interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
								@Override
								public void a() {
									openSaveScreen();
								}

								@Override
								public void onAdFailedToShowFullScreenContent(AdError adError) {
									openSaveScreen();
								}

								@Override
								public void d() {
									// Clears the reference after the ad is consumed, so a later
									// saveImage call does not show the same ad twice.
									interstitialAd = null;
								}
							});
						}

					});
		}

	}

	/**
	 * open Screen for display and share image
	 */
	private void openSaveScreen() {
		
		// Guards against opening the save screen when no save was requested.
		if (saveFlag != 1) {
			return;
		}
		// With no saved path, nothing is launched.
		if (savedImagePath != null) {
			ArrayList<String> listImage = new ArrayList<String>();
			listImage.add(savedImagePath);
			Intent i = new Intent(Editor.this, SaveImageActivity.class);
			i.putStringArrayListExtra("data", listImage);
			i.putExtra("pos", 0);
			i.putExtra("imagePath", savedImagePath);
			startActivity(i);
			
		}
		
	}

	/**
	 * show dialog asking to confirm leaving the editor
	 */

	private void showSaveConfirmDialog() {
		// Asks before leaving the editor. Cancel and back only dismiss the dialog, while Discard
		// finishes the activity without saving.
		final Dialog dialogConfirm = new Dialog(this);
		dialogConfirm.setContentView(R.layout.dialog_close);
		dialogConfirm.setCancelable(true);
		
		// Assumes the Dialog already has a window at this point.
		dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationTransition;
		
		TextView text = (TextView) dialogConfirm
				.findViewById(R.id.txtmsg);
		text.setText(getResources().getString(R.string.pc_message_confirm_save1));

		Button btnCancel = (Button) dialogConfirm
				.findViewById(R.id.btncancel);
		Button btnDiscard = (Button) dialogConfirm
				.findViewById(R.id.btndiscard);
		ImageView itemImage = (ImageView) dialogConfirm.findViewById(R.id.img_q4);
		itemImage.setImageResource(R.drawable.q6);
		
		AdManager.styleButton(this, btnCancel);
		AdManager.styleButton(this, btnDiscard);

		itemImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dialogConfirm.dismiss();
				// The dialog is dismissed before control passes to AdManager, so it does not stay
				// on screen behind what follows.
				AdManager.handleDialogIconClick(Editor.this);
		}
		});
		
		// Click event on button btnCancel
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialogConfirm.dismiss();
			}
		});

		// Click event on button btnDiscard
		btnDiscard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Ends the activity directly. Any unsaved edits are lost, and nothing here
				// dismisses the dialog first.
				finish();
			}

		});

		dialogConfirm.show();
	}
	
	
	
	/**
	 * When an ad is loaded, a loading dialog is shown for 1500 ms before the ad. Navigation then
	 * happens in the ad's callbacks rather than here. Without an ad, the save screen is launched
	 * straight away through AdManager.
	 */
	private void saveImage(){
		
		if(interstitialAd != null){
			
			AdManager.showLoadingDialog(Editor.this);
			Handler handler = new Handler();
			// The Runnable reads interstitialAd when it runs, not when it is posted, so the field
			// must still be non-null 1500 ms later.
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					
					AdManager.hideLoadingDialog();
					
					interstitialAd.show(Editor.this);
					
				}
			}, 1500);
			
			
		}else{
			
		// Without a saved path, saveImage does nothing when no ad is loaded.
		if (savedImagePath != null) {
			ArrayList<String> listImage = new ArrayList<String>();
			listImage.add(savedImagePath);
			Intent i = new Intent(Editor.this, SaveImageActivity.class);
			i.putStringArrayListExtra("data", listImage);
			i.putExtra("pos", 0);
			i.putExtra("imagePath", savedImagePath);
			
			
			AdManager.launchActivity(this, i);
		}

		}
	}

	
	
/**
 * Fills every sticker picker view with its own drawable. clearStickerImages is the exact reverse.
 * Any view added here must also be added there and to resetEditorState, or it will keep a stale
 * image or state.
 */
public void setStickerImages() {
		
		decorSticker1.setImageResource(R.drawable.ds1);
		
		decorSticker2.setImageResource(R.drawable.ds2);
		
		decorSticker3.setImageResource(R.drawable.ds3);
		
		decorSticker4.setImageResource(R.drawable.ds4);
		
		decorSticker5.setImageResource(R.drawable.ds5);
		
		decorSticker6.setImageResource(R.drawable.ds6);
		
		decorSticker7.setImageResource(R.drawable.ds7);
		
		decorSticker8.setImageResource(R.drawable.ds8);

		lsSticker1.setImageResource(R.drawable.ls1);

		lsSticker2.setImageResource(R.drawable.ls2);
		
		lsSticker3.setImageResource(R.drawable.ls3);
		
		lsSticker4.setImageResource(R.drawable.ls4);
		
		lsSticker5.setImageResource(R.drawable.ls5);
		
		lsSticker6.setImageResource(R.drawable.ls6);
		
		lsSticker7.setImageResource(R.drawable.ls7);
		
		lsSticker8.setImageResource(R.drawable.ls8);
		
		borderSticker1.setImageResource(R.drawable.bs1);
		
		borderSticker2.setImageResource(R.drawable.bs2);
		
		borderSticker3.setImageResource(R.drawable.bs3);
		
		borderSticker4.setImageResource(R.drawable.bs4);
		
		borderSticker5.setImageResource(R.drawable.bs5);
		
		borderSticker6.setImageResource(R.drawable.bs6);
		
		borderSticker7.setImageResource(R.drawable.bs7);
		
		borderSticker8.setImageResource(R.drawable.bs8);
		
		borderSticker9.setImageResource(R.drawable.bs9);
		
		borderSticker10.setImageResource(R.drawable.bs10);
		
		borderSticker11.setImageResource(R.drawable.bs11);
		
		borderSticker12.setImageResource(R.drawable.bs12);
		
		loSticker1.setImageResource(R.drawable.lo1);
		
		loSticker2.setImageResource(R.drawable.lo2);
		
		loSticker3.setImageResource(R.drawable.lo3);
		
		loSticker4.setImageResource(R.drawable.lo4);
		
		loSticker5.setImageResource(R.drawable.lo5);
		
		loSticker6.setImageResource(R.drawable.lo6);

        /*****************************************Sticker**************************************************/
        
        wsSticker1.setImageResource(R.drawable.ws1);
		
		wsSticker2.setImageResource(R.drawable.ws2);
		
		wsSticker3.setImageResource(R.drawable.ws3);
		
		wsSticker4.setImageResource(R.drawable.ws4);
		
		wsSticker5.setImageResource(R.drawable.ws5);
		
		wsSticker6.setImageResource(R.drawable.ws6);
		
		vsSticker1.setImageResource(R.drawable.vs1);
		
		vsSticker2.setImageResource(R.drawable.vs2);
		
		vsSticker3.setImageResource(R.drawable.vs3);
		
		vsSticker4.setImageResource(R.drawable.vs4);
		
		vsSticker5.setImageResource(R.drawable.vs5);
		
		vsSticker6.setImageResource(R.drawable.vs6);
		
		vsSticker7.setImageResource(R.drawable.vs7);
		
		vsSticker8.setImageResource(R.drawable.vs8);
		
		vsSticker9.setImageResource(R.drawable.vs9);
		
		vsSticker10.setImageResource(R.drawable.vs10);

	}

	/**
	 * Returns the editor to its starting state. The adjust seek bar goes to the midpoint 50, all
	 * 50 markers are hidden, and all 50 picker views (8 + 8 + 12 + 6 + 6 + 10) are re-enabled. The
	 * overlay is hidden and the shared counter is reset.
	 */
	public void resetEditorState() {
		adjustSeekBar.setProgress(50);
		stickerMark1.setVisibility(View.GONE);
		stickerMark2.setVisibility(View.GONE);
		stickerMark3.setVisibility(View.GONE);
		stickerMark4.setVisibility(View.GONE);
		stickerMark5.setVisibility(View.GONE);
		stickerMark6.setVisibility(View.GONE);
		stickerMark7.setVisibility(View.GONE);
		stickerMark8.setVisibility(View.GONE);
		stickerMark9.setVisibility(View.GONE);
		stickerMark10.setVisibility(View.GONE);
		stickerMark11.setVisibility(View.GONE);
		stickerMark12.setVisibility(View.GONE);
		stickerMark13.setVisibility(View.GONE);
		stickerMark14.setVisibility(View.GONE);
		stickerMark15.setVisibility(View.GONE);
		stickerMark16.setVisibility(View.GONE);
		stickerMark17.setVisibility(View.GONE);
		stickerMark18.setVisibility(View.GONE);
		stickerMark19.setVisibility(View.GONE);
		stickerMark20.setVisibility(View.GONE);
		stickerMark21.setVisibility(View.GONE);
		stickerMark22.setVisibility(View.GONE);
		stickerMark23.setVisibility(View.GONE);
		stickerMark24.setVisibility(View.GONE);
		stickerMark25.setVisibility(View.GONE);
		stickerMark26.setVisibility(View.GONE);
		stickerMark27.setVisibility(View.GONE);
		stickerMark28.setVisibility(View.GONE);
		stickerMark29.setVisibility(View.GONE);
		stickerMark30.setVisibility(View.GONE);
		stickerMark31.setVisibility(View.GONE);
		stickerMark32.setVisibility(View.GONE);
		stickerMark33.setVisibility(View.GONE);
		stickerMark34.setVisibility(View.GONE);
		stickerMark35.setVisibility(View.GONE);
		stickerMark36.setVisibility(View.GONE);
		stickerMark37.setVisibility(View.GONE);
		stickerMark38.setVisibility(View.GONE);
		stickerMark39.setVisibility(View.GONE);
		stickerMark40.setVisibility(View.GONE);
		stickerMark41.setVisibility(View.GONE);
		stickerMark42.setVisibility(View.GONE);
		stickerMark43.setVisibility(View.GONE);
		stickerMark44.setVisibility(View.GONE);
		stickerMark45.setVisibility(View.GONE);
		stickerMark46.setVisibility(View.GONE);
		stickerMark47.setVisibility(View.GONE);
		stickerMark48.setVisibility(View.GONE);
		stickerMark49.setVisibility(View.GONE);
		stickerMark50.setVisibility(View.GONE);
		// Re-enabling is needed because picker views can be disabled elsewhere. Without this step
		// they would stay unusable after a reset.
		decorSticker1.setEnabled(true);
		decorSticker2.setEnabled(true);
		decorSticker3.setEnabled(true);
		decorSticker4.setEnabled(true);
		decorSticker5.setEnabled(true);
		decorSticker6.setEnabled(true);
		decorSticker7.setEnabled(true);
		decorSticker8.setEnabled(true);
		lsSticker1.setEnabled(true);
		lsSticker2.setEnabled(true);
		lsSticker3.setEnabled(true);
		lsSticker4.setEnabled(true);
		lsSticker5.setEnabled(true);
		lsSticker6.setEnabled(true);
		lsSticker7.setEnabled(true);
		lsSticker8.setEnabled(true);
		borderSticker1.setEnabled(true);
		borderSticker2.setEnabled(true);
		borderSticker3.setEnabled(true);
		borderSticker4.setEnabled(true);
		borderSticker5.setEnabled(true);
		borderSticker6.setEnabled(true);
		borderSticker7.setEnabled(true);
		borderSticker8.setEnabled(true);
		borderSticker9.setEnabled(true);
		borderSticker10.setEnabled(true);
		borderSticker11.setEnabled(true);
		borderSticker12.setEnabled(true);
		loSticker1.setEnabled(true);
		loSticker2.setEnabled(true);
		loSticker3.setEnabled(true);
		loSticker4.setEnabled(true);
		loSticker5.setEnabled(true);
		loSticker6.setEnabled(true);
		wsSticker1.setEnabled(true);
		wsSticker2.setEnabled(true);
		wsSticker3.setEnabled(true);
		wsSticker4.setEnabled(true);
		wsSticker5.setEnabled(true);
		wsSticker6.setEnabled(true);
		vsSticker1.setEnabled(true);
		vsSticker2.setEnabled(true);
		vsSticker3.setEnabled(true);
		vsSticker4.setEnabled(true);
		vsSticker5.setEnabled(true);
		vsSticker6.setEnabled(true);
		vsSticker7.setEnabled(true);
		vsSticker8.setEnabled(true);
		vsSticker9.setEnabled(true);
		vsSticker10.setEnabled(true);
		overlayLayout.setVisibility(View.GONE);
		// Resets the static counter, which also affects any other live Editor instance.
		editorCounter = 0;
	}

	/**
	 * Shows the adjust controls, with the preview at half opacity and the icon tinted white.
	 */
	public void showAdjustControls() {
		adjustLabel.setVisibility(View.VISIBLE);
		adjustText.setVisibility(View.VISIBLE);
		adjustSeekBar.setVisibility(View.VISIBLE);
		adjustPreview.setVisibility(View.VISIBLE);
		adjustPreview.setAlpha(0.5f);
		adjustIcon.setColorFilter(Color.parseColor("#FFFFFF"));
	}

	/**
	 * Swaps every picker image for R.drawable.empty. The views and their enabled state are left
	 * untouched, and setStickerImages restores the images.
	 */
	public void clearStickerImages() {
		decorSticker1.setImageResource(R.drawable.empty);
		
		decorSticker2.setImageResource(R.drawable.empty);
		
		decorSticker3.setImageResource(R.drawable.empty);
		
		decorSticker4.setImageResource(R.drawable.empty);
		
		decorSticker5.setImageResource(R.drawable.empty);
		
		decorSticker6.setImageResource(R.drawable.empty);
		
		decorSticker7.setImageResource(R.drawable.empty);
		
		decorSticker8.setImageResource(R.drawable.empty);

		lsSticker1.setImageResource(R.drawable.empty);

		lsSticker2.setImageResource(R.drawable.empty);
		
		lsSticker3.setImageResource(R.drawable.empty);
		
		lsSticker4.setImageResource(R.drawable.empty);
		
		lsSticker5.setImageResource(R.drawable.empty);
		
		lsSticker6.setImageResource(R.drawable.empty);
		
		lsSticker7.setImageResource(R.drawable.empty);
		
		lsSticker8.setImageResource(R.drawable.empty);
		
		borderSticker1.setImageResource(R.drawable.empty);
		
		borderSticker2.setImageResource(R.drawable.empty);
		
		borderSticker3.setImageResource(R.drawable.empty);
		
		borderSticker4.setImageResource(R.drawable.empty);
		
		borderSticker5.setImageResource(R.drawable.empty);
		
		borderSticker6.setImageResource(R.drawable.empty);
		
		borderSticker7.setImageResource(R.drawable.empty);
		
		borderSticker8.setImageResource(R.drawable.empty);
		
		borderSticker9.setImageResource(R.drawable.empty);
		
		borderSticker10.setImageResource(R.drawable.empty);
		
		borderSticker11.setImageResource(R.drawable.empty);
		
		borderSticker12.setImageResource(R.drawable.empty);
		
		loSticker1.setImageResource(R.drawable.empty);
		
		loSticker2.setImageResource(R.drawable.empty);
		
		loSticker3.setImageResource(R.drawable.empty);
		
		loSticker4.setImageResource(R.drawable.empty);
		
		loSticker5.setImageResource(R.drawable.empty);
		
		loSticker6.setImageResource(R.drawable.empty);

        /*****************************************Sticker**************************************************/
        
        wsSticker1.setImageResource(R.drawable.empty);
		
		wsSticker2.setImageResource(R.drawable.empty);
		
		wsSticker3.setImageResource(R.drawable.empty);
		
		wsSticker4.setImageResource(R.drawable.empty);
		
		wsSticker5.setImageResource(R.drawable.empty);
		
		wsSticker6.setImageResource(R.drawable.empty);
		
		vsSticker1.setImageResource(R.drawable.empty);
		
		vsSticker2.setImageResource(R.drawable.empty);
		
		vsSticker3.setImageResource(R.drawable.empty);
		
		vsSticker4.setImageResource(R.drawable.empty);
		
		vsSticker5.setImageResource(R.drawable.empty);
		
		vsSticker6.setImageResource(R.drawable.empty);
		
		vsSticker7.setImageResource(R.drawable.empty);
		
		vsSticker8.setImageResource(R.drawable.empty);
		
		vsSticker9.setImageResource(R.drawable.empty);
		
		vsSticker10.setImageResource(R.drawable.empty);

	}
	
	}
