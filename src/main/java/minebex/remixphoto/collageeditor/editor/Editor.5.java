package minebex.remixphoto.collageeditor.editor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import java.io.File;
import java.io.IOException;

import minebex.remixphoto.collageeditor.R;
import minebex.remixphoto.collageeditor.utils.AdManager;
import minebex.remixphoto.collageeditor.utils.BitmapLoader;

/**
 * Single-screen photo editor that stacks overlay views over the main image for crop, adjust, HSL,
 * filter, effect and collage tools. Most panel switches use a short CountDownTimer: a reset timer
 * clears every tab first, then a longer timer (75 ms against 25 ms) highlights the chosen tab, so
 * the highlight always lands after the reset.
 */
public class Editor extends Activity {
    /**
     * Reset to 0 in onCreate, and the save-count label is set to match.
     */
    static int editorCounter;
    private ImageView collageTabIcon;
    private ImageView effectButton32;
    private ImageView effectSelected25;
    private ImageView filterButton26;
    private ImageView filterSelected26;
    private SeekBar hslLightnessBar6;
    private TextView perspectiveHLabel;
    private RelativeLayout effectControls;
    private TextView progressValueText;
    private SeekBar penSizeBar;
    private ImageView effectButton33;
    private ImageView effectSelected26;
    private ImageView filterButton27;
    private ImageView filterSelected27;
    private SeekBar hslOverlapBar1;
    private ImageView perspectiveVIcon;
    private TextView effectAlphaLabel;
    private FrameLayout imageContainer;
    private TextView collageSeekLabel;
    private ImageView effectButton34;
    private ImageView effectSelected27;
    private ImageView filterButton28;
    private ImageView filterSelected28;
    private SeekBar hslOverlapBar2;
    private RelativeLayout perspectiveVTab;
    private RelativeLayout filterControls;
    private EditText widthInput;
    private RelativeLayout collageTab;
    private ImageView effectButton35;
    private ImageView effectSelected28;
    private ImageView filterButton29;
    private ImageView filterSelected29;
    private SeekBar hslOverlapBar3;
    private SeekBar perspectiveVBar;
    private TextView filterAlphaLabel;
    /**
     * Screen size in pixels, passed as the bound when the source image is decoded.
     */
    float screenHeight;
    private SeekBar collageRotateBar;
    private ImageView effectButton36;
    private ImageView effectSelected29;
    private ImageView filterButton3;
    private ImageView filterSelected3;
    private SeekBar hslOverlapBar4;
    private TextView perspectiveVLabel;
    private RelativeLayout hslControls;
    float screenWidth;
    private SeekBar collageScaleBar;
    private ImageView effectButton37;
    private ImageView effectSelected3;
    private ImageView filterButton30;
    private ImageView filterSelected30;
    private SeekBar hslOverlapBar5;
    private ImageView emptyMoveDot;
    private TextView hslTitle;
    String selectedImagePath;
    private HorizontalScrollView collageScroll;
    private ImageView effectButton38;
    private ImageView effectSelected30;
    private ImageView filterButton31;
    private ImageView filterSelected31;
    private SeekBar hslOverlapBar6;
    private ImageView collageMoveDot;
    private FrameLayout adjustPanel;
    private TextView collageTabLabel;
    private ImageView effectButton39;
    private ImageView effectSelected31;
    private ImageView filterButton32;
    private ImageView filterSelected32;
    private ImageView hslLayer1;
    private ImageView pictureMoveDot;
    private FrameLayout collagePanel;
    private ProgressDialog progressDialog;
    private ImageView hueIcon;
    private ImageView effectButton4;
    private ImageView effectSelected32;
    private ImageView filterButton33;
    private ImageView filterSelected33;
    private ImageView hslLayer2;
    private RelativeLayout pictureLayer;
    private FrameLayout cropPanel;
    private ImageView hueLayer;
    private ImageView effectButton40;
    private ImageView effectSelected33;
    private ImageView filterButton34;
    private ImageView filterSelected34;
    private ImageView hslLayer3;
    private TextView moveDisableButton;
    private FrameLayout effectPanel;
    private ImageView scaleIcon;
    private RelativeLayout hueTab;
    private ImageView effectButton41;
    private ImageView effectSelected34;
    private ImageView filterButton35;
    private ImageView filterSelected35;
    private ImageView hslLayer4;
    private TextView moveEnableButton;
    private FrameLayout filterPanel;
    private RelativeLayout scaleTab;
    private TextView hueLabel;
    private ImageView effectButton42;
    private ImageView effectSelected35;
    private ImageView filterButton4;
    private ImageView filterSelected4;
    private ImageView hslLayer5;
    private TextView moveIconLabel;
    private FrameLayout hslPanel;
    private TextView scaleLabel;
    private ImageView contrastIcon;
    private ImageView effectButton43;
    private ImageView effectSelected36;
    private ImageView filterButton5;
    private ImageView filterSelected5;
    private ImageView hslLayer6;
    private TextView moveTextLabel;
    private FrameLayout mainToolbar;
    private Context appContext;
    private RelativeLayout contrastTab;
    private ImageView effectButton44;
    private ImageView effectSelected37;
    private ImageView filterButton6;
    private ImageView filterSelected6;
    private TextView hslRangeStrip;
    private ImageView originalRatioIcon;
    private ImageView shadowsIcon;
    private TextView contrastLabel;
    private ImageView effectButton45;
    private ImageView effectSelected38;
    private ImageView filterButton7;
    private ImageView filterSelected7;
    private TextView hslCaption1;
    private RelativeLayout originalRatioTab;
    private ImageView shadowsLayer;
    private ImageView cropTabIcon;
    private ImageView effectButton46;
    private ImageView effectSelected39;
    private ImageView filterButton8;
    private ImageView filterSelected8;
    private TextView hslCaption2;
    private TextView originalRatioLabel;
    private RelativeLayout shadowsTab;
    private TextView cropSeekLabel;
    private ImageView effectButton47;
    private ImageView effectSelected4;
    private ImageView filterButton9;
    private ImageView filterSelected9;
    private TextView hslCaption3;
    private TextView penSizeIconLabel;
    private TextView shadowsLabel;
    private RelativeLayout cropTab;
    private ImageView effectButton48;
    private ImageView effectSelected40;
    private ImageView fadeIcon;
    private ImageView grainIcon;
    private RelativeLayout hslTab;
    private RelativeLayout penSizeTab;
    private ImageView sharpenLayer;
    private HorizontalScrollView cropScroll;
    private ImageView effectButton49;
    private ImageView effectSelected41;
    private ImageView fadeLayer;
    private ImageView grainLayer;
    private TextView hslColorSwatch;
    private TextView penSizeTextLabel;
    private ImageView sharpenIcon;
    private TextView cropTabLabel;
    private ImageView effectButton5;
    private ImageView effectSelected42;
    private RelativeLayout fadeTab;
    private RelativeLayout grainTab;
    private SeekBar hslSaturationBar1;
    private ImageView mainImage;
    private RelativeLayout sharpenTab;
    private ImageView customRatioIcon;
    private ImageView effectButton50;
    private ImageView effectSelected43;
    private TextView fadeLabel;
    private TextView grainLabel;
    private SeekBar hslSaturationBar2;
    private RelativeLayout canvasFrame;
    private TextView sharpenLabel;
    private RelativeLayout customRatioTab;
    private ImageView effectButton6;
    private ImageView effectSelected44;
    private SeekBar filterAlphaBar;
    /**
     * Half-size copy of the source bitmap, built once the image is laid out and used as the input
     * for the grain layer.
     */
    private Bitmap halfScaledBitmap;
    private SeekBar hslSaturationBar3;
    private RelativeLayout undoButton;
    private Uri imageUri;
    private TextView customRatioLabel;
    private ImageView effectButton7;
    private ImageView effectSelected45;
    private ImageView filterTabIcon;
    private ImageView moveGuide;
    private SeekBar hslSaturationBar4;
    private TextView highlightsLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fullscreen is requested before super.onCreate and setContentView so the window flags are
        // set before the content is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor);
        appContext = this;
        // Every view field must be bound here before any listener below touches it.
        bindViews();
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.linear_ad);
        AdManager.showQurekaBanner(this, adContainer);
        AdManager.showBannerAd(this, adContainer);
        loadInterstitialAd();
        // With no extras the path is empty, and the loader timer below then builds a file Uri from
        // that empty path.
        selectedImagePath = getIntent().getExtras() != null ? getIntent().getExtras().getString("selectedImagePath")
                : "";
        // Collage reset restores the erase view from the cached PNG and puts every collage control
        // back to its default. Nothing happens when the cache file does not exist.
        collageResetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File cacheFile = new File(
                        Environment.getExternalStorageDirectory() + "/Pictures/MYPE/.cache/cache.png");
                if (cacheFile.exists()) {
                    eraseView.setImageBitmap(BitmapFactory.decodeFile(cacheFile.getAbsolutePath()));
                    // Both timers are started here and finish on the main thread after this
                    // handler returns, so the views are reset on a later frame.
                    collageTabsResetTimer.start();
                    moveResetTimer.start();
                    // Progress 4 matches the initial brush setting, because the brush size is
                    // progress + 1 = 5.
                    penSizeBar.setProgress(4);
                    collageRotateBar.setProgress(0);
                    collageAlphaBar.setProgress(100);
                    collageScaleBar.setProgress(100);
                    collageSeekPanel.setVisibility(View.GONE);
                    collageSeekLabel.setVisibility(View.GONE);
                    collageResetButton.setColorFilter(Color.parseColor("#636365"));
                    // Re-enters move mode so the collage drag handle is visible again after the
                    // reset.
                    moveEnableButton.performClick();
                }
            }
        });

        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eraseView.undo();
            }
        });

        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eraseView.redo();
            }
        });

        // Full display size in pixels, read before the loader timer uses it as the decode bound.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // 25 ms reset for the collage sub-tabs. It greys every label, hides every collage bar and
        // re-enables every tab. It always finishes before a tab's 75 ms highlight timer.
        collageTabsResetTimer = new CountDownTimer(25, 1) {
            @Override
            public void onFinish() {
                penSizeIconLabel.setTextColor(Color.parseColor("#636365"));
                collageRotateIconLabel.setTextColor(Color.parseColor("#636365"));
                collageAlphaIconLabel.setTextColor(Color.parseColor("#636365"));
                collageScaleIconLabel.setTextColor(Color.parseColor("#636365"));
                penSizeTextLabel.setTextColor(Color.parseColor("#636365"));
                collageRotateTextLabel.setTextColor(Color.parseColor("#636365"));
                collageAlphaTextLabel.setTextColor(Color.parseColor("#636365"));
                collageScaleTextLabel.setTextColor(Color.parseColor("#636365"));
                penSizeBar.setVisibility(View.GONE);
                collageRotateBar.setVisibility(View.GONE);
                collageAlphaBar.setVisibility(View.GONE);
                collageScaleBar.setVisibility(View.GONE);
                moveEnableButton.setEnabled(true);
                moveDisableButton.setEnabled(true);
                undoButton.setEnabled(true);
                redoButton.setEnabled(true);
                penSizeTab.setEnabled(true);
                collageRotateTab.setEnabled(true);
                collageAlphaTab.setEnabled(true);
                collageScaleTab.setEnabled(true);
                progressBubble.setVisibility(View.GONE);
                // Cancelling inside onFinish is harmless here. It lets the same timer object be
                // started again.
                collageTabsResetTimer.cancel();
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        };

        // Each collage sub-tab clears all tabs through the 25 ms reset, then shows only its own
        // bar after 75 ms and disables itself so a second tap does nothing.
        penSizeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collageTabsResetTimer.start();
                // Opening the pen tab always puts the brush back to size 5.
                penSizeBar.setProgress(4);
                collageTabTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        penSizeIconLabel.setTextColor(Color.parseColor("#FFFFFF"));
                        penSizeTextLabel.setTextColor(Color.parseColor("#FFFFFF"));
                        collageSeekPanel.setVisibility(View.VISIBLE);
                        collageSeekLabel.setVisibility(View.VISIBLE);
                        penSizeBar.setVisibility(View.VISIBLE);
                        progressBubble.setVisibility(View.GONE);
                        penSizeTab.setEnabled(false);
                        collageTabTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
            }
        });

        // Bars are looked up here even though their tab listeners were attached earlier. The tab
        // listeners only read the field when clicked, by which time it is set.
        penSizeBar = (SeekBar) findViewById(R.id.collage_pensize);
        // Range 0..99 maps to brush sizes 1..100.
        penSizeBar.setMax(99);
        penSizeBar.setProgress(4);
        penSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Brush size is one above progress, so progress 0 still gives a 1 px brush, never
                // 0.
                int brushSize = progress + 1;
                progressValueText.setText(String.valueOf(brushSize));
                progressBubble.setVisibility(View.VISIBLE);
                eraseView.setBrushSize(brushSize);
                eraseView.setLastBrushSize(brushSize);
                // A white reset icon marks that the collage has been changed from its defaults.
                collageResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        collageRotateTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collageTabsResetTimer.start();
                collageTabTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        collageRotateIconLabel.setTextColor(Color.parseColor("#FFFFFF"));
                        collageRotateTextLabel.setTextColor(Color.parseColor("#FFFFFF"));
                        collageSeekPanel.setVisibility(View.VISIBLE);
                        collageSeekLabel.setVisibility(View.VISIBLE);
                        collageRotateBar.setVisibility(View.VISIBLE);
                        collageRotateTab.setEnabled(false);
                        collageTabTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
            }
        });

        collageRotateBar = (SeekBar) findViewById(R.id.collage_rotate);
        // Rotation in whole degrees from 0 to 360.
        collageRotateBar.setMax(360);
        collageRotateBar.setProgress(0);
        collageRotateBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.valueOf(progress));
                progressBubble.setVisibility(View.VISIBLE);
                collageLayer.setRotation(progress);
                // Setting the same progress again does not fire the listener a second time,
                // because SeekBar only reports changes.
                collageRotateBar.setProgress(progress);
                collageResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        collageAlphaTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the alpha tab also calls redo on the erase view before the panel
                // switches.
                eraseView.redo();
                collageTabsResetTimer.start();
                collageTabTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        collageAlphaIconLabel.setTextColor(Color.parseColor("#FFFFFF"));
                        collageAlphaTextLabel.setTextColor(Color.parseColor("#FFFFFF"));
                        collageSeekPanel.setVisibility(View.VISIBLE);
                        collageSeekLabel.setVisibility(View.VISIBLE);
                        collageAlphaBar.setVisibility(View.VISIBLE);
                        collageAlphaTab.setEnabled(false);
                        collageTabTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
            }
        });

        collageAlphaBar = (SeekBar) findViewById(R.id.collage_alpha);
        // Alpha as a percentage. Example: progress 40 gives a view alpha of 0.40.
        collageAlphaBar.setMax(100);
        collageAlphaBar.setProgress(100);
        collageAlphaBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.valueOf(progress));
                progressBubble.setVisibility(View.VISIBLE);
                collageLayer.setAlpha(progress / 100.0F);
                collageAlphaBar.setProgress(progress);
                collageResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        collageScaleTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collageTabsResetTimer.start();
                collageTabTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        collageScaleIconLabel.setTextColor(Color.parseColor("#FFFFFF"));
                        collageScaleTextLabel.setTextColor(Color.parseColor("#FFFFFF"));
                        collageSeekPanel.setVisibility(View.VISIBLE);
                        collageSeekLabel.setVisibility(View.VISIBLE);
                        collageScaleBar.setVisibility(View.VISIBLE);
                        collageScaleTab.setEnabled(false);
                        collageTabTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
            }
        });

        collageScaleBar = (SeekBar) findViewById(R.id.collage_scale);
        // Scale in percent from 0 to 500. Example: progress 250 gives 2.5x and progress 100 gives
        // 1x.
        collageScaleBar.setMax(500);
        collageScaleBar.setProgress(100);
        collageScaleBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.valueOf(progress));
                progressBubble.setVisibility(View.VISIBLE);
                float scale = progress / 100.0F;
                collageLayer.setScaleX(scale);
                collageLayer.setScaleY(scale);
                // The move handle never shrinks below its normal size
                if (progress < 100) {
                    collageMoveDot.setScaleX(1.0F);
                    collageMoveDot.setScaleY(1.0F);
                } else {
                    collageMoveDot.setScaleX(scale);
                    collageMoveDot.setScaleY(scale);
                }
                collageScaleBar.setProgress(progress);
                collageResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        // Move mode on shows the collage drag handle and hides the placeholder handle. The off
        // button hides both.
        moveEnableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveEnableButton.setVisibility(View.GONE);
                moveDisableButton.setVisibility(View.VISIBLE);
                moveIconLabel.setTextColor(Color.parseColor("#FFFFFF"));
                moveTextLabel.setTextColor(Color.parseColor("#FFFFFF"));
                emptyMoveDot.setVisibility(View.GONE);
                collageMoveDot.setVisibility(View.VISIBLE);
            }
        });

        moveDisableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveEnableButton.setVisibility(View.VISIBLE);
                moveDisableButton.setVisibility(View.GONE);
                moveIconLabel.setTextColor(Color.parseColor("#636365"));
                moveTextLabel.setTextColor(Color.parseColor("#636365"));
                emptyMoveDot.setVisibility(View.GONE);
                collageMoveDot.setVisibility(View.GONE);
            }
        });

        // The placeholder handle consumes every touch so events never reach the views under it.
        // Its double tap does nothing extra.
        findViewById(R.id.move_dot_empty).setOnTouchListener(new View.OnTouchListener() {
            private GestureDetector gestureDetector = new GestureDetector(Editor.this,
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onDoubleTap(MotionEvent event) {
                            return super.onDoubleTap(event);
                        }
                    });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });

        // Double tapping the collage handle runs this to snap the layer and handle back to the
        // origin.
        moveResetTimer = new CountDownTimer(100, 1) {
            @Override
            public void onFinish() {
                PointF origin = new PointF();
                collageLayer.setX((int) origin.x);
                collageLayer.setY((int) origin.x);
                collageMoveDot.setX((int) origin.x);
                collageMoveDot.setY((int) origin.x);
                new PointF(moveGuide.getX(), moveGuide.getY());
                moveResetTimer.cancel();
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        };

        // Drag handler for the collage. The layer and the handle move by the same offset so they
        // stay aligned.
        findViewById(R.id.move_dot_erase).setOnTouchListener(new View.OnTouchListener() {
            PointF downPoint = new PointF();
            PointF startPoint = new PointF();
            private GestureDetector gestureDetector = new GestureDetector(Editor.this,
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onDoubleTap(MotionEvent event) {
                            moveResetTimer.start();
                            return super.onDoubleTap(event);
                        }
                    });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The touch-down point is stored in the handle's own coordinates. The
                        // handle's position at that moment is the base for the drag.
                        downPoint.x = event.getX();
                        downPoint.y = event.getY();
                        startPoint = new PointF(collageMoveDot.getX(), collageMoveDot.getY());
                        break;

                    case MotionEvent.ACTION_MOVE:
                        collageResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
                        // Offset is the finger movement since touch-down. Example: down at (10,10)
                        // and now at (30,25) gives an offset of (20,15).
                        PointF offset = new PointF(event.getX() - downPoint.x, event.getY() - downPoint.y);
                        collageLayer.setX((int) (startPoint.x + offset.x));
                        collageLayer.setY((int) (startPoint.y + offset.y));
                        collageMoveDot.setX((int) (startPoint.x + offset.x));
                        collageMoveDot.setY((int) (startPoint.y + offset.y));
                        // The base is replaced with the new handle position after each move.
                        // Because getX is relative to the moved view, later moves then add up in
                        // steps.
                        startPoint = new PointF(collageMoveDot.getX(), collageMoveDot.getY());
                        break;

                    default:
                }
                // The gesture detector sees every event so a double tap can still trigger the
                // position reset.
                gestureDetector.onTouchEvent(event);
                // Returning true keeps this view receiving the rest of the gesture.
                return true;
            }
        });

        // Opens the system image picker with request code 2.
        addImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editor.this.startActivityForResult(Intent.createChooser(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                        Editor.this.getString(R.string.open_pic)), 2);
            }
        });

        // The "none" filter clears the selection marks, then runs the full filter reset.
        filterNoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetThumbnailStates();
                filterResetButton.performClick();
            }
        });

        // Every numbered filter is a preset of adjust-bar values. Setting each bar fires its
        // listener, which rebuilds that layer.
        filterButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous selection mark is cleared before the new one is shown 75 ms later.
                clearThumbnails();
                resetThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterSelected1.setVisibility(View.VISIBLE);
                        filterButton1.setEnabled(false);
                        filterTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                // Non-duotone presets hide both duotone layers so an earlier duotone pick does not
                // stay on screen.
                duotoneLightenLayer.setVisibility(View.GONE);
                duotoneMultiplyLayer.setVisibility(View.GONE);
                // The brightness, contrast and saturation bars treat 255 as neutral on their
                // 0..510 range, so 210 here means darker than the original.
                brightnessBar.setProgress(210);
                contrastBar.setProgress(280);
                grainBar.setProgress(0);
                saturationBar.setProgress(285);
                hueBar.setProgress(0);
                // The preset ends by setting every adjust bar, so nothing left over from an
                // earlier filter is kept.
                highlightsBar.setProgress(27);
                shadowsBar.setProgress(0);
                fadeBar.setProgress(0);
                blurBar.setProgress(0);
                sharpenBar.setProgress(0);
            }
        });
        filterButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearThumbnails();
                resetThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterSelected2.setVisibility(View.VISIBLE);
                        filterButton2.setEnabled(false);
                        filterTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                duotoneLightenLayer.setVisibility(View.GONE);
                duotoneMultiplyLayer.setVisibility(View.GONE);
                brightnessBar.setProgress(230);
                contrastBar.setProgress(285);
                grainBar.setProgress(0);
                saturationBar.setProgress(240);
                hueBar.setProgress(0);
                highlightsBar.setProgress(10);
                shadowsBar.setProgress(0);
                fadeBar.setProgress(0);
                blurBar.setProgress(25);
                sharpenBar.setProgress(0);
            }
        });
        filterButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearThumbnails();
                resetThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterSelected3.setVisibility(View.VISIBLE);
                        filterButton3.setEnabled(false);
                        filterTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                duotoneLightenLayer.setVisibility(View.GONE);
                duotoneMultiplyLayer.setVisibility(View.GONE);
                brightnessBar.setProgress(266);
                contrastBar.setProgress(272);
                grainBar.setProgress(0);
                saturationBar.setProgress(290);
                hueBar.setProgress(0);
                highlightsBar.setProgress(0);
                shadowsBar.setProgress(0);
                fadeBar.setProgress(0);
                blurBar.setProgress(0);
                sharpenBar.setProgress(12);
            }
        });
        filterButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearThumbnails();
                resetThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterSelected4.setVisibility(View.VISIBLE);
                        filterButton4.setEnabled(false);
                        filterTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                duotoneLightenLayer.setVisibility(View.GONE);
                duotoneMultiplyLayer.setVisibility(View.GONE);
                brightnessBar.setProgress(257);
                contrastBar.setProgress(270);
                grainBar.setProgress(0);
                saturationBar.setProgress(245);
                hueBar.setProgress(0);
                highlightsBar.setProgress(60);
                shadowsBar.setProgress(0);
                fadeBar.setProgress(0);
                blurBar.setProgress(0);
                sharpenBar.setProgress(0);
            }
        });
        filterButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearThumbnails();
                resetThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterSelected5.setVisibility(View.VISIBLE);
                        filterButton5.setEnabled(false);
                        filterTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                duotoneLightenLayer.setVisibility(View.GONE);
                duotoneMultiplyLayer.setVisibility(View.GONE);
                brightnessBar.setProgress(273);
                contrastBar.setProgress(255);
                grainBar.setProgress(0);
                saturationBar.setProgress(276);
                hueBar.setProgress(0);
                highlightsBar.setProgress(0);
                shadowsBar.setProgress(35);
                fadeBar.setProgress(0);
                blurBar.setProgress(0);
                sharpenBar.setProgress(0);
            }
        });
        filterButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearThumbnails();
                resetThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterSelected6.setVisibility(View.VISIBLE);
                        filterButton6.setEnabled(false);
                        filterTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                duotoneLightenLayer.setVisibility(View.GONE);
                duotoneMultiplyLayer.setVisibility(View.GONE);
                brightnessBar.setProgress(240);
                contrastBar.setProgress(275);
                grainBar.setProgress(0);
                saturationBar.setProgress(284);
                hueBar.setProgress(18);
                // Presets that tint the hue also fix the hue layer's alpha, after the hue listener
                // has made the layer visible.
                hueLayer.setAlpha(0.2F);
                highlightsBar.setProgress(0);
                shadowsBar.setProgress(0);
                fadeBar.setProgress(0);
                blurBar.setProgress(0);
                sharpenBar.setProgress(0);
            }
        });
        filterButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearThumbnails();
                resetThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterSelected7.setVisibility(View.VISIBLE);
                        filterButton7.setEnabled(false);
                        filterTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                duotoneLightenLayer.setVisibility(View.GONE);
                duotoneMultiplyLayer.setVisibility(View.GONE);
                brightnessBar.setProgress(255);
                contrastBar.setProgress(280);
                grainBar.setProgress(0);
                saturationBar.setProgress(150);
                hueBar.setProgress(355);
                hueLayer.setAlpha(0.2F);
                highlightsBar.setProgress(0);
                shadowsBar.setProgress(0);
                fadeBar.setProgress(0);
                blurBar.setProgress(0);
                sharpenBar.setProgress(0);
            }
        });
        filterButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearThumbnails();
                resetThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterSelected8.setVisibility(View.VISIBLE);
                        filterButton8.setEnabled(false);
                        filterTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                duotoneLightenLayer.setVisibility(View.GONE);
                duotoneMultiplyLayer.setVisibility(View.GONE);
                brightnessBar.setProgress(242);
                contrastBar.setProgress(255);
                grainBar.setProgress(0);
                saturationBar.setProgress(300);
                hueBar.setProgress(217);
                hueLayer.setAlpha(0.2F);
                highlightsBar.setProgress(0);
                shadowsBar.setProgress(0);
                fadeBar.setProgress(0);
                blurBar.setProgress(0);
                sharpenBar.setProgress(0);
            }
        });
        filterButton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearThumbnails();
                resetThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterSelected9.setVisibility(View.VISIBLE);
                        filterButton9.setEnabled(false);
                        filterTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                duotoneLightenLayer.setVisibility(View.GONE);
                duotoneMultiplyLayer.setVisibility(View.GONE);
                brightnessBar.setProgress(255);
                contrastBar.setProgress(280);
                grainBar.setProgress(0);
                saturationBar.setProgress(290);
                hueBar.setProgress(0);
                highlightsBar.setProgress(0);
                shadowsBar.setProgress(0);
                fadeBar.setProgress(68);
                blurBar.setProgress(0);
                sharpenBar.setProgress(0);
            }
        });
        filterButton10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearThumbnails();
                resetThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterSelected10.setVisibility(View.VISIBLE);
                        filterButton10.setEnabled(false);
                        filterTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                duotoneLightenLayer.setVisibility(View.GONE);
                duotoneMultiplyLayer.setVisibility(View.GONE);
                brightnessBar.setProgress(220);
                contrastBar.setProgress(255);
                grainBar.setProgress(0);
                saturationBar.setProgress(276);
                hueBar.setProgress(166);
                hueLayer.setAlpha(0.2F);
                highlightsBar.setProgress(0);
                shadowsBar.setProgress(0);
                fadeBar.setProgress(0);
                blurBar.setProgress(0);
                sharpenBar.setProgress(0);
            }
        });
        filterButton11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearThumbnails();
                resetThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterSelected11.setVisibility(View.VISIBLE);
                        filterButton11.setEnabled(false);
                        filterTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                duotoneLightenLayer.setVisibility(View.GONE);
                duotoneMultiplyLayer.setVisibility(View.GONE);
                brightnessBar.setProgress(210);
                contrastBar.setProgress(280);
                grainBar.setProgress(0);
                saturationBar.setProgress(260);
                hueBar.setProgress(0);
                highlightsBar.setProgress(0);
                shadowsBar.setProgress(0);
                fadeBar.setProgress(100);
                blurBar.setProgress(0);
                sharpenBar.setProgress(0);
            }
        });
        filterButton12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearThumbnails();
                resetThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterSelected12.setVisibility(View.VISIBLE);
                        filterButton12.setEnabled(false);
                        filterTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                duotoneLightenLayer.setVisibility(View.GONE);
                duotoneMultiplyLayer.setVisibility(View.GONE);
                brightnessBar.setProgress(270);
                contrastBar.setProgress(320);
                grainBar.setProgress(0);
                saturationBar.setProgress(320);
                hueBar.setProgress(0);
                highlightsBar.setProgress(0);
                shadowsBar.setProgress(0);
                fadeBar.setProgress(80);
                blurBar.setProgress(0);
                sharpenBar.setProgress(30);
            }
        });
        filterButton13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearThumbnails();
                resetThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterSelected13.setVisibility(View.VISIBLE);
                        filterButton13.setEnabled(false);
                        filterTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                duotoneLightenLayer.setVisibility(View.GONE);
                duotoneMultiplyLayer.setVisibility(View.GONE);
                brightnessBar.setProgress(180);
                contrastBar.setProgress(280);
                grainBar.setProgress(0);
                saturationBar.setProgress(150);
                hueBar.setProgress(0);
                highlightsBar.setProgress(0);
                shadowsBar.setProgress(0);
                fadeBar.setProgress(90);
                blurBar.setProgress(0);
                sharpenBar.setProgress(0);
            }
        });
        filterButton14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearThumbnails();
                resetThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterSelected14.setVisibility(View.VISIBLE);
                        filterButton14.setEnabled(false);
                        filterTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                duotoneLightenLayer.setVisibility(View.GONE);
                duotoneMultiplyLayer.setVisibility(View.GONE);
                brightnessBar.setProgress(265);
                contrastBar.setProgress(290);
                grainBar.setProgress(0);
                saturationBar.setProgress(280);
                hueBar.setProgress(0);
                highlightsBar.setProgress(0);
                shadowsBar.setProgress(0);
                fadeBar.setProgress(80);
                blurBar.setProgress(0);
                sharpenBar.setProgress(0);
            }
        });
        filterButton15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearThumbnails();
                resetThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterSelected15.setVisibility(View.VISIBLE);
                        filterButton15.setEnabled(false);
                        filterTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                duotoneLightenLayer.setVisibility(View.GONE);
                duotoneMultiplyLayer.setVisibility(View.GONE);
                brightnessBar.setProgress(235);
                contrastBar.setProgress(270);
                grainBar.setProgress(0);
                saturationBar.setProgress(180);
                hueBar.setProgress(0);
                highlightsBar.setProgress(0);
                shadowsBar.setProgress(0);
                fadeBar.setProgress(90);
                blurBar.setProgress(10);
                sharpenBar.setProgress(0);
            }
        });
        filterButton16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearThumbnails();
                resetThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterSelected16.setVisibility(View.VISIBLE);
                        filterButton16.setEnabled(false);
                        filterTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                duotoneLightenLayer.setVisibility(View.GONE);
                duotoneMultiplyLayer.setVisibility(View.GONE);
                brightnessBar.setProgress(210);
                contrastBar.setProgress(210);
                grainBar.setProgress(0);
                saturationBar.setProgress(280);
                hueBar.setProgress(0);
                highlightsBar.setProgress(0);
                shadowsBar.setProgress(0);
                fadeBar.setProgress(80);
                blurBar.setProgress(0);
                sharpenBar.setProgress(0);
            }
        });
        filterButton17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearThumbnails();
                resetThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterSelected17.setVisibility(View.VISIBLE);
                        filterButton17.setEnabled(false);
                        filterTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                duotoneLightenLayer.setVisibility(View.GONE);
                duotoneMultiplyLayer.setVisibility(View.GONE);
                brightnessBar.setProgress(234);
                contrastBar.setProgress(220);
                grainBar.setProgress(40);
                saturationBar.setProgress(270);
                hueBar.setProgress(3);
                hueLayer.setAlpha(0.15F);
                highlightsBar.setProgress(0);
                shadowsBar.setProgress(0);
                fadeBar.setProgress(0);
                blurBar.setProgress(0);
                sharpenBar.setProgress(0);
            }
        });
        filterButton18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearThumbnails();
                resetThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterSelected18.setVisibility(View.VISIBLE);
                        filterButton18.setEnabled(false);
                        filterTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                duotoneLightenLayer.setVisibility(View.GONE);
                duotoneMultiplyLayer.setVisibility(View.GONE);
                brightnessBar.setProgress(220);
                contrastBar.setProgress(210);
                grainBar.setProgress(45);
                saturationBar.setProgress(276);
                hueBar.setProgress(232);
                hueLayer.setAlpha(0.15F);
                highlightsBar.setProgress(0);
                shadowsBar.setProgress(0);
                fadeBar.setProgress(0);
                blurBar.setProgress(0);
                sharpenBar.setProgress(10);
            }
        });
        filterButton19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearThumbnails();
                resetThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterSelected19.setVisibility(View.VISIBLE);
                        filterButton19.setEnabled(false);
                        filterTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                duotoneLightenLayer.setVisibility(View.GONE);
                duotoneMultiplyLayer.setVisibility(View.GONE);
                brightnessBar.setProgress(200);
                contrastBar.setProgress(220);
                grainBar.setProgress(48);
                saturationBar.setProgress(290);
                hueBar.setProgress(136);
                hueLayer.setAlpha(0.15F);
                highlightsBar.setProgress(0);
                shadowsBar.setProgress(0);
                fadeBar.setProgress(0);
                blurBar.setProgress(0);
                sharpenBar.setProgress(0);
            }
        });
        filterButton20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearThumbnails();
                resetThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterSelected20.setVisibility(View.VISIBLE);
                        filterButton20.setEnabled(false);
                        filterTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                duotoneLightenLayer.setVisibility(View.GONE);
                duotoneMultiplyLayer.setVisibility(View.GONE);
                brightnessBar.setProgress(210);
                contrastBar.setProgress(220);
                grainBar.setProgress(60);
                saturationBar.setProgress(295);
                hueBar.setProgress(333);
                hueLayer.setAlpha(0.15F);
                highlightsBar.setProgress(0);
                shadowsBar.setProgress(0);
                fadeBar.setProgress(0);
                blurBar.setProgress(0);
                sharpenBar.setProgress(0);
            }
        });
        filterButton21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearThumbnails();
                resetThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterSelected21.setVisibility(View.VISIBLE);
                        filterButton21.setEnabled(false);
                        filterTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                duotoneLightenLayer.setVisibility(View.GONE);
                duotoneMultiplyLayer.setVisibility(View.GONE);
                brightnessBar.setProgress(260);
                contrastBar.setProgress(255);
                grainBar.setProgress(0);
                // Saturation 0 makes the colour matrix fully grey.
                saturationBar.setProgress(0);
                hueBar.setProgress(0);
                highlightsBar.setProgress(0);
                shadowsBar.setProgress(0);
                fadeBar.setProgress(0);
                blurBar.setProgress(0);
                sharpenBar.setProgress(0);
            }
        });
        filterButton22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearThumbnails();
                resetThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterSelected22.setVisibility(View.VISIBLE);
                        filterButton22.setEnabled(false);
                        filterTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                duotoneLightenLayer.setVisibility(View.GONE);
                duotoneMultiplyLayer.setVisibility(View.GONE);
                brightnessBar.setProgress(270);
                contrastBar.setProgress(270);
                grainBar.setProgress(20);
                saturationBar.setProgress(0);
                hueBar.setProgress(0);
                highlightsBar.setProgress(0);
                shadowsBar.setProgress(0);
                fadeBar.setProgress(0);
                blurBar.setProgress(30);
                sharpenBar.setProgress(0);
            }
        });
        filterButton23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearThumbnails();
                resetThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterSelected23.setVisibility(View.VISIBLE);
                        filterButton23.setEnabled(false);
                        filterTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                duotoneLightenLayer.setVisibility(View.GONE);
                duotoneMultiplyLayer.setVisibility(View.GONE);
                brightnessBar.setProgress(240);
                contrastBar.setProgress(260);
                grainBar.setProgress(0);
                saturationBar.setProgress(0);
                hueBar.setProgress(0);
                highlightsBar.setProgress(0);
                shadowsBar.setProgress(0);
                fadeBar.setProgress(0);
                blurBar.setProgress(0);
                sharpenBar.setProgress(0);
            }
        });
        filterButton24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearThumbnails();
                resetThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterSelected24.setVisibility(View.VISIBLE);
                        filterButton24.setEnabled(false);
                        filterTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                // Duotone presets clear the hue tint and then stack two tinted copies of the
                // image. One blends in LIGHTEN mode, the other in MULTIPLY mode at the given
                // alpha. The other adjust bars are left as they are.
                hueBar.setProgress(0);
                duotoneLightenLayer.setVisibility(View.VISIBLE);
                duotoneMultiplyLayer.setVisibility(View.VISIBLE);
                duotoneMultiplyLayer.setAlpha(0.5F);
                duotoneLightenLayer.setColorFilter(Color.parseColor("#7C04B7"), PorterDuff.Mode.LIGHTEN);
                duotoneMultiplyLayer.setColorFilter(Color.parseColor("#FCC600"), PorterDuff.Mode.MULTIPLY);
            }
        });
        filterButton25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearThumbnails();
                resetThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterSelected25.setVisibility(View.VISIBLE);
                        filterButton25.setEnabled(false);
                        filterTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                hueBar.setProgress(0);
                duotoneLightenLayer.setVisibility(View.VISIBLE);
                duotoneMultiplyLayer.setVisibility(View.VISIBLE);
                duotoneMultiplyLayer.setAlpha(0.45F);
                duotoneLightenLayer.setColorFilter(Color.parseColor("#1167FA"), PorterDuff.Mode.LIGHTEN);
                duotoneMultiplyLayer.setColorFilter(Color.parseColor("#FEB0A5"), PorterDuff.Mode.MULTIPLY);
            }
        });
        filterButton26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearThumbnails();
                resetThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterSelected26.setVisibility(View.VISIBLE);
                        filterButton26.setEnabled(false);
                        filterTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                hueBar.setProgress(0);
                duotoneLightenLayer.setVisibility(View.VISIBLE);
                duotoneMultiplyLayer.setVisibility(View.VISIBLE);
                duotoneMultiplyLayer.setAlpha(0.4F);
                duotoneLightenLayer.setColorFilter(Color.parseColor("#960A9E"), PorterDuff.Mode.LIGHTEN);
                duotoneMultiplyLayer.setColorFilter(Color.parseColor("#47D9E6"), PorterDuff.Mode.MULTIPLY);
            }
        });
        filterButton27.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearThumbnails();
                resetThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterSelected27.setVisibility(View.VISIBLE);
                        filterButton27.setEnabled(false);
                        filterTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                hueBar.setProgress(0);
                duotoneLightenLayer.setVisibility(View.VISIBLE);
                duotoneMultiplyLayer.setVisibility(View.VISIBLE);
                duotoneMultiplyLayer.setAlpha(0.3F);
                duotoneLightenLayer.setColorFilter(Color.parseColor("#B71C1C"), PorterDuff.Mode.LIGHTEN);
                duotoneMultiplyLayer.setColorFilter(Color.parseColor("#2962FF"), PorterDuff.Mode.MULTIPLY);
            }
        });
        filterButton28.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearThumbnails();
                resetThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterSelected28.setVisibility(View.VISIBLE);
                        filterButton28.setEnabled(false);
                        filterTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                hueBar.setProgress(0);
                duotoneLightenLayer.setVisibility(View.VISIBLE);
                duotoneMultiplyLayer.setVisibility(View.VISIBLE);
                duotoneMultiplyLayer.setAlpha(0.35F);
                duotoneLightenLayer.setColorFilter(Color.parseColor("#740CD3"), PorterDuff.Mode.LIGHTEN);
                duotoneMultiplyLayer.setColorFilter(Color.parseColor("#9E9E9E"), PorterDuff.Mode.MULTIPLY);
            }
        });
        filterButton29.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearThumbnails();
                resetThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterSelected29.setVisibility(View.VISIBLE);
                        filterButton29.setEnabled(false);
                        filterTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                hueBar.setProgress(0);
                duotoneLightenLayer.setVisibility(View.VISIBLE);
                duotoneMultiplyLayer.setVisibility(View.VISIBLE);
                duotoneMultiplyLayer.setAlpha(0.45F);
                duotoneLightenLayer.setColorFilter(Color.parseColor("#AA00FF"), PorterDuff.Mode.LIGHTEN);
                duotoneMultiplyLayer.setColorFilter(Color.parseColor("#00B0FF"), PorterDuff.Mode.MULTIPLY);
            }
        });
        filterButton30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearThumbnails();
                resetThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterSelected30.setVisibility(View.VISIBLE);
                        filterButton30.setEnabled(false);
                        filterTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                hueBar.setProgress(0);
                duotoneLightenLayer.setVisibility(View.VISIBLE);
                duotoneMultiplyLayer.setVisibility(View.VISIBLE);
                duotoneMultiplyLayer.setAlpha(0.3F);
                duotoneLightenLayer.setColorFilter(Color.parseColor("#AD1457"), PorterDuff.Mode.LIGHTEN);
                duotoneMultiplyLayer.setColorFilter(Color.parseColor("#FFFF00"), PorterDuff.Mode.MULTIPLY);
            }
        });
        filterButton31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearThumbnails();
                resetThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterSelected31.setVisibility(View.VISIBLE);
                        filterButton31.setEnabled(false);
                        filterTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                hueBar.setProgress(0);
                // Setting the alpha before or after visibility gives the same result, because both
                // are applied before the next draw.
                duotoneMultiplyLayer.setAlpha(0.3F);
                duotoneLightenLayer.setVisibility(View.VISIBLE);
                duotoneMultiplyLayer.setVisibility(View.VISIBLE);
                duotoneLightenLayer.setColorFilter(Color.parseColor("#0000FF"), PorterDuff.Mode.LIGHTEN);
                duotoneMultiplyLayer.setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.MULTIPLY);
            }
        });
        filterButton32.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearThumbnails();
                resetThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterSelected32.setVisibility(View.VISIBLE);
                        filterButton32.setEnabled(false);
                        filterTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                hueBar.setProgress(0);
                duotoneMultiplyLayer.setAlpha(0.3F);
                duotoneLightenLayer.setVisibility(View.VISIBLE);
                duotoneMultiplyLayer.setVisibility(View.VISIBLE);
                duotoneLightenLayer.setColorFilter(Color.parseColor("#EB040A"), PorterDuff.Mode.LIGHTEN);
                duotoneMultiplyLayer.setColorFilter(Color.parseColor("#312057"), PorterDuff.Mode.MULTIPLY);
            }
        });
        filterButton33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearThumbnails();
                resetThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterSelected33.setVisibility(View.VISIBLE);
                        filterButton33.setEnabled(false);
                        filterTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                hueBar.setProgress(0);
                duotoneMultiplyLayer.setAlpha(0.3F);
                duotoneLightenLayer.setVisibility(View.VISIBLE);
                duotoneMultiplyLayer.setVisibility(View.VISIBLE);
                duotoneLightenLayer.setColorFilter(Color.parseColor("#EB9318"), PorterDuff.Mode.LIGHTEN);
                duotoneMultiplyLayer.setColorFilter(Color.parseColor("#5B0103"), PorterDuff.Mode.MULTIPLY);
            }
        });
        filterButton34.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearThumbnails();
                resetThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterSelected34.setVisibility(View.VISIBLE);
                        filterButton34.setEnabled(false);
                        filterTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                hueBar.setProgress(0);
                duotoneMultiplyLayer.setAlpha(0.3F);
                duotoneLightenLayer.setVisibility(View.VISIBLE);
                duotoneMultiplyLayer.setVisibility(View.VISIBLE);
                duotoneLightenLayer.setColorFilter(Color.parseColor("#00FF00"), PorterDuff.Mode.LIGHTEN);
                duotoneMultiplyLayer.setColorFilter(Color.parseColor("#0000FF"), PorterDuff.Mode.MULTIPLY);
            }
        });
        filterButton35.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearThumbnails();
                resetThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterSelected35.setVisibility(View.VISIBLE);
                        filterButton35.setEnabled(false);
                        filterTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                hueBar.setProgress(0);
                duotoneMultiplyLayer.setAlpha(0.3F);
                duotoneLightenLayer.setVisibility(View.VISIBLE);
                duotoneMultiplyLayer.setVisibility(View.VISIBLE);
                duotoneLightenLayer.setColorFilter(Color.parseColor("#00C8FA"), PorterDuff.Mode.LIGHTEN);
                duotoneMultiplyLayer.setColorFilter(Color.parseColor("#1F179E"), PorterDuff.Mode.MULTIPLY);
            }
        });

        // Filter reset hides the duotone layers right away. After 75 ms it hides the alpha
        // controls and runs the adjust reset, which puts every adjust bar back to neutral.
        filterResetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetThumbnailStates();
                duotoneLightenLayer.setVisibility(View.GONE);
                duotoneMultiplyLayer.setVisibility(View.GONE);
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        filterAlphaLabel.setVisibility(View.GONE);
                        filterAlphaPanel.setVisibility(View.GONE);
                        filterAlphaBar.setVisibility(View.GONE);
                        progressBubble.setVisibility(View.GONE);
                        // The adjust reset clicks this filter reset in turn. Each pass only sets
                        // bars to fixed values and restarts timers, so the repeat settles on the
                        // same neutral state.
                        adjustResetButton.performClick();
                        filterResetButton.setColorFilter(Color.parseColor("#636365"));
                        filterScroll.fullScroll(View.FOCUS_LEFT);
                        filterTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
            }
        });

        filterAlphaBar = (SeekBar) findViewById(R.id.filter_alpha);
        // Filter layer alpha in percent, starting fully opaque.
        filterAlphaBar.setMax(100);
        filterAlphaBar.setProgress(100);
        filterAlphaBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.valueOf(progress));
                progressBubble.setVisibility(View.VISIBLE);
                filterAlphaBar.setProgress(progress);
                filterLayer.setAlpha(progress / 100.0F);
                // At 0 the layer is set to GONE instead of being drawn at zero alpha.
                if (progress > 0) {
                    filterLayer.setVisibility(View.VISIBLE);
                }
                if (progress == 0) {
                    filterLayer.setVisibility(View.GONE);
                }
                filterResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        // "None" for effects clears the overlay and sets its alpha back to 0.5, then runs the
        // effect reset.
        effectNoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectLayer.setVisibility(View.GONE);
                        effectLayer.setImageResource(R.drawable.empty);
                        effectLayer.setAlpha(0.5F);
                        effectAlphaLabel.setVisibility(View.GONE);
                        effectAlphaPanel.setVisibility(View.GONE);
                        effectAlphaBar.setVisibility(View.GONE);
                        progressBubble.setVisibility(View.GONE);
                        effectTimer.cancel();
                        effectResetButton.performClick();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
            }
        });
        // Each effect button loads one drawable into the shared effect layer. Only one effect can
        // be shown at a time.
        effectButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetEffectThumbnailStates();
                clearEffectThumbnails();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected1.setVisibility(View.VISIBLE);
                        effectButton1.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                // The drawable is set right away. Only the selection mark waits for the timer.
                effectLayer.setImageResource(R.drawable.d1);
            }
        });
        effectButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetEffectThumbnailStates();
                clearEffectThumbnails();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected2.setVisibility(View.VISIBLE);
                        effectButton2.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.d2);
            }
        });
        effectButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetEffectThumbnailStates();
                clearEffectThumbnails();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected3.setVisibility(View.VISIBLE);
                        effectButton3.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.d3);
            }
        });
        effectButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected4.setVisibility(View.VISIBLE);
                        effectButton4.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.d4);
            }
        });
        effectButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected5.setVisibility(View.VISIBLE);
                        effectButton5.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.d5);
            }
        });
        effectButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected6.setVisibility(View.VISIBLE);
                        effectButton6.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.d6);
            }
        });
        effectButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected7.setVisibility(View.VISIBLE);
                        effectButton7.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.d7);
            }
        });
        effectButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected8.setVisibility(View.VISIBLE);
                        effectButton8.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.d8);
            }
        });
        effectButton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected9.setVisibility(View.VISIBLE);
                        effectButton9.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.l1);
            }
        });
        effectButton10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected10.setVisibility(View.VISIBLE);
                        effectButton10.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.l2);
            }
        });
        effectButton11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected11.setVisibility(View.VISIBLE);
                        effectButton11.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.l3);
            }
        });
        effectButton12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected12.setVisibility(View.VISIBLE);
                        effectButton12.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.l4);
            }
        });
        effectButton13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected13.setVisibility(View.VISIBLE);
                        effectButton13.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.l5);
            }
        });
        effectButton14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected14.setVisibility(View.VISIBLE);
                        effectButton14.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.l6);
            }
        });
        effectButton15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected15.setVisibility(View.VISIBLE);
                        effectButton15.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.l7);
            }
        });
        effectButton16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected16.setVisibility(View.VISIBLE);
                        effectButton16.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.l8);
            }
        });
        effectButton17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected17.setVisibility(View.VISIBLE);
                        effectButton17.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.b1);
            }
        });
        effectButton18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected18.setVisibility(View.VISIBLE);
                        effectButton18.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.b2);
            }
        });
        effectButton19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected19.setVisibility(View.VISIBLE);
                        effectButton19.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.b3);
            }
        });
        effectButton20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected20.setVisibility(View.VISIBLE);
                        effectButton20.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.b4);
            }
        });
        effectButton21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected21.setVisibility(View.VISIBLE);
                        effectButton21.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.b5);
            }
        });
        effectButton22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected22.setVisibility(View.VISIBLE);
                        effectButton22.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.b6);
            }
        });
        effectButton23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected23.setVisibility(View.VISIBLE);
                        effectButton23.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.b7);
            }
        });
        effectButton24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected24.setVisibility(View.VISIBLE);
                        effectButton24.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.b8);
            }
        });
        effectButton25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected25.setVisibility(View.VISIBLE);
                        effectButton25.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.b9);
            }
        });
        effectButton26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected26.setVisibility(View.VISIBLE);
                        effectButton26.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.b10);
            }
        });
        effectButton27.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected27.setVisibility(View.VISIBLE);
                        effectButton27.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.b11);
            }
        });
        effectButton28.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected28.setVisibility(View.VISIBLE);
                        effectButton28.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.b12);
            }
        });
        effectButton29.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected29.setVisibility(View.VISIBLE);
                        effectButton29.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.lo1);
            }
        });
        effectButton30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected30.setVisibility(View.VISIBLE);
                        effectButton30.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.lo2);
            }
        });
        effectButton31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected31.setVisibility(View.VISIBLE);
                        effectButton31.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.lo3);
            }
        });
        effectButton32.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected32.setVisibility(View.VISIBLE);
                        effectButton32.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.lo4);
            }
        });
        effectButton33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected33.setVisibility(View.VISIBLE);
                        effectButton33.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.lo5);
            }
        });
        effectButton34.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected34.setVisibility(View.VISIBLE);
                        effectButton34.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.lo6);
            }
        });
        effectButton35.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected35.setVisibility(View.VISIBLE);
                        effectButton35.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.w1);
            }
        });
        effectButton36.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected36.setVisibility(View.VISIBLE);
                        effectButton36.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.w2);
            }
        });
        effectButton37.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected37.setVisibility(View.VISIBLE);
                        effectButton37.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.w3);
            }
        });
        effectButton38.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected38.setVisibility(View.VISIBLE);
                        effectButton38.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.w4);
            }
        });
        effectButton39.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected39.setVisibility(View.VISIBLE);
                        effectButton39.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.w5);
            }
        });
        effectButton40.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected40.setVisibility(View.VISIBLE);
                        effectButton40.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.w6);
            }
        });
        effectButton41.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected41.setVisibility(View.VISIBLE);
                        effectButton41.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.v1);
            }
        });
        effectButton42.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected42.setVisibility(View.VISIBLE);
                        effectButton42.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.v2);
            }
        });
        effectButton43.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected43.setVisibility(View.VISIBLE);
                        effectButton43.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.v3);
            }
        });
        effectButton44.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected44.setVisibility(View.VISIBLE);
                        effectButton44.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.v4);
            }
        });
        effectButton45.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected45.setVisibility(View.VISIBLE);
                        effectButton45.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.v5);
            }
        });
        effectButton46.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected46.setVisibility(View.VISIBLE);
                        effectButton46.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.v6);
            }
        });
        effectButton47.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected47.setVisibility(View.VISIBLE);
                        effectButton47.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.v7);
            }
        });
        effectButton48.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected48.setVisibility(View.VISIBLE);
                        effectButton48.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.v8);
            }
        });
        effectButton49.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectSelected49.setVisibility(View.VISIBLE);
                        effectButton49.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.v9);
            }
        });
        effectButton50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEffectThumbnails();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        // This button alone also turns the effect reset icon white when selected.
                        effectResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
                        effectSelected50.setVisibility(View.VISIBLE);
                        effectButton50.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.v10);
            }
        });

        // Save counter starts from zero each time the editor is created.
        editorCounter = 0;
        saveCountText.setText(String.valueOf(0));

        // Effect reset sets the alpha bar back to 50 first, so its listener makes the layer
        // visible. The timer then hides and empties the layer 75 ms later.
        effectResetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                effectAlphaBar.setProgress(50);
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectAlphaLabel.setVisibility(View.GONE);
                        effectAlphaPanel.setVisibility(View.GONE);
                        effectAlphaBar.setVisibility(View.GONE);
                        progressBubble.setVisibility(View.GONE);
                        effectLayer.setVisibility(View.GONE);
                        effectLayer.setImageResource(R.drawable.empty);
                        effectResetButton.setColorFilter(Color.parseColor("#636365"));
                        effectScroll.fullScroll(View.FOCUS_LEFT);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
            }
        });

        effectAlphaBar = (SeekBar) findViewById(R.id.effect_alpha);
        // Effect alpha in percent, default 50 %, matching the 0.5 set by the "none" button.
        effectAlphaBar.setMax(100);
        effectAlphaBar.setProgress(50);
        effectAlphaBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.valueOf(progress));
                progressBubble.setVisibility(View.VISIBLE);
                effectAlphaBar.setProgress(progress);
                effectLayer.setAlpha(progress / 100.0F);
                if (progress > 0) {
                    effectLayer.setVisibility(View.VISIBLE);
                }
                if (progress == 0) {
                    effectLayer.setVisibility(View.GONE);
                }
                effectResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        // 25 ms reset for the six HSL colour tabs. It hides all 24 bars and re-enables each tab.
        hslTabsResetTimer = new CountDownTimer(25, 1) {
            @Override
            public void onFinish() {
                hslOverlapBar1.setVisibility(View.GONE);
                hslOverlapBar2.setVisibility(View.GONE);
                hslOverlapBar3.setVisibility(View.GONE);
                hslOverlapBar4.setVisibility(View.GONE);
                hslOverlapBar5.setVisibility(View.GONE);
                hslOverlapBar6.setVisibility(View.GONE);
                hslHueBar1.setVisibility(View.GONE);
                hslHueBar2.setVisibility(View.GONE);
                hslHueBar3.setVisibility(View.GONE);
                hslHueBar4.setVisibility(View.GONE);
                hslHueBar5.setVisibility(View.GONE);
                hslHueBar6.setVisibility(View.GONE);
                hslSaturationBar1.setVisibility(View.GONE);
                hslSaturationBar2.setVisibility(View.GONE);
                hslSaturationBar3.setVisibility(View.GONE);
                hslSaturationBar4.setVisibility(View.GONE);
                hslSaturationBar5.setVisibility(View.GONE);
                hslSaturationBar6.setVisibility(View.GONE);
                hslLightnessBar1.setVisibility(View.GONE);
                hslLightnessBar2.setVisibility(View.GONE);
                hslLightnessBar3.setVisibility(View.GONE);
                hslLightnessBar4.setVisibility(View.GONE);
                hslLightnessBar5.setVisibility(View.GONE);
                hslLightnessBar6.setVisibility(View.GONE);
                hslTab1.setEnabled(true);
                hslTab2.setEnabled(true);
                hslTab3.setEnabled(true);
                hslTab4.setEnabled(true);
                hslTab5.setEnabled(true);
                hslTab6.setEnabled(true);
                hslTabsResetTimer.cancel();
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        };

        // HSL reset puts every bar back to its default: overlap 100, hue offset 30, saturation
        // 100, lightness 50. It then empties all six layers. The bar listeners run during this
        // reset and may show a layer again before the later lines hide and empty it.
        hslResetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hslTabsResetTimer.start();
                hslTitle.setVisibility(View.GONE);
                hslRangeStrip.setVisibility(View.GONE);
                hslColorSwatch.setVisibility(View.GONE);
                hslCaption1.setVisibility(View.GONE);
                hslCaption2.setVisibility(View.GONE);
                hslCaption3.setVisibility(View.GONE);
                hslCaption4.setVisibility(View.GONE);
                hslCaption5.setVisibility(View.GONE);
                hslCaption6.setVisibility(View.GONE);
                hslCaption7.setVisibility(View.GONE);
                hslOverlapBar1.setProgress(100);
                hslOverlapBar2.setProgress(100);
                hslOverlapBar3.setProgress(100);
                hslOverlapBar4.setProgress(100);
                hslOverlapBar5.setProgress(100);
                hslOverlapBar6.setProgress(100);
                hslHueBar1.setProgress(30);
                hslHueBar2.setProgress(30);
                hslHueBar3.setProgress(30);
                hslHueBar4.setProgress(30);
                hslHueBar5.setProgress(30);
                hslHueBar6.setProgress(30);
                hslSaturationBar1.setProgress(100);
                hslSaturationBar2.setProgress(100);
                hslSaturationBar3.setProgress(100);
                hslSaturationBar4.setProgress(100);
                hslSaturationBar5.setProgress(100);
                hslSaturationBar6.setProgress(100);
                hslLightnessBar1.setProgress(50);
                hslLightnessBar2.setProgress(50);
                hslLightnessBar3.setProgress(50);
                hslLightnessBar4.setProgress(50);
                hslLightnessBar5.setProgress(50);
                hslLightnessBar6.setProgress(50);
                hslLayer1.setVisibility(View.GONE);
                hslLayer1.setImageResource(R.drawable.empty);
                hslLayer2.setVisibility(View.GONE);
                hslLayer2.setImageResource(R.drawable.empty);
                hslLayer3.setVisibility(View.GONE);
                hslLayer3.setImageResource(R.drawable.empty);
                hslLayer4.setVisibility(View.GONE);
                hslLayer4.setImageResource(R.drawable.empty);
                hslLayer5.setVisibility(View.GONE);
                hslLayer5.setImageResource(R.drawable.empty);
                hslLayer6.setVisibility(View.GONE);
                hslLayer6.setImageResource(R.drawable.empty);
                hslResetButton.setColorFilter(Color.parseColor("#636365"));
                progressBubble.setVisibility(View.GONE);
            }
        });

        // Each HSL tab shows its four bars, a range strip and a sample colour for that hue band.
        hslTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hslTabsResetTimer.start();
                hslTabTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        hslOverlapBar1.setVisibility(View.VISIBLE);
                        hslHueBar1.setVisibility(View.VISIBLE);
                        hslSaturationBar1.setVisibility(View.VISIBLE);
                        hslLightnessBar1.setVisibility(View.VISIBLE);
                        hslTitle.setVisibility(View.VISIBLE);
                        hslRangeStrip.setVisibility(View.VISIBLE);
                        hslRangeStrip.setBackgroundResource(R.drawable.state_hsl1);
                        hslColorSwatch.setVisibility(View.VISIBLE);
                        hslColorSwatch.setBackgroundColor(Color.parseColor("#FF8000"));
                        hslCaption1.setVisibility(View.VISIBLE);
                        hslCaption2.setVisibility(View.VISIBLE);
                        hslCaption3.setVisibility(View.VISIBLE);
                        hslCaption4.setVisibility(View.VISIBLE);
                        hslCaption5.setVisibility(View.VISIBLE);
                        hslCaption6.setVisibility(View.VISIBLE);
                        hslCaption7.setVisibility(View.VISIBLE);
                        hslTab1.setEnabled(false);
                        hslTabTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
            }
        });

        hslOverlapBar1 = (SeekBar) findViewById(R.id.hsl_overlap_1);
        // The overlap bar is the HSL layer's alpha in percent. At 0 the layer is emptied and set
        // to GONE.
        hslOverlapBar1.setMax(100);
        hslOverlapBar1.setProgress(100);
        hslOverlapBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.valueOf(progress));
                progressBubble.setVisibility(View.VISIBLE);
                hslOverlapBar1.setProgress(progress);
                hslLayer1.setAlpha(progress / 100.0F);
                if (progress > 0) {
                    hslLayer1.setImageBitmap(thirdScaledBitmap);
                    hslLayer1.setVisibility(View.VISIBLE);
                }
                if (progress == 0) {
                    hslLayer1.setImageResource(R.drawable.empty);
                    hslLayer1.setVisibility(View.GONE);
                }
                hslResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        hslHueBar1 = (SeekBar) findViewById(R.id.hsl_hue_1);
        // Hue bar spans 60 degrees. Each band adds its own base: tab 1 adds 0, tab 2 adds 60, and
        // so on up to tab 6 which adds 300. Example: tab 3 at progress 30 gives a hue of 150.
        hslHueBar1.setMax(60);
        hslHueBar1.setProgress(30);
        hslHueBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.valueOf(progress));
                progressBubble.setVisibility(View.VISIBLE);
                hslHueBar1.setProgress(progress);
                // Progress 0 leaves the current filter untouched.
                if (progress > 0) {
                    // ColorUtils.HSLToColor takes hue in degrees and saturation and lightness from
                    // 0 to 1, so the percent bars are divided by 100.
                    int color = ColorUtils.HSLToColor(new float[]{progress, hslSaturationBar1.getProgress() / 100.0F,
                            hslLightnessBar1.getProgress() / 100.0F});
                    // The colour is blended over the third-size copy of the image in OVERLAY mode.
                    hslLayer1.setColorFilter(color, PorterDuff.Mode.OVERLAY);
                    hslLayer1.setVisibility(View.VISIBLE);
                    hslLayer1.setImageBitmap(thirdScaledBitmap);
                    // The sample swatch follows the colour picked by the hue bar.
                    hslColorSwatch.setBackgroundColor(color);
                }
                hslResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        hslSaturationBar1 = (SeekBar) findViewById(R.id.hsl_saturation_1);
        hslSaturationBar1.setMax(100);
        hslSaturationBar1.setProgress(100);
        hslSaturationBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.valueOf(progress));
                progressBubble.setVisibility(View.VISIBLE);
                hslSaturationBar1.setProgress(progress);
                if (progress > 0) {
                    int hue = hslHueBar1.getProgress();
                    int lightness = hslLightnessBar1.getProgress();
                    hslLayer1.setColorFilter(ColorUtils.HSLToColor(new float[]{hue, progress / 100.0F, lightness / 100.0F}),
                            PorterDuff.Mode.OVERLAY);
                    hslLayer1.setVisibility(View.VISIBLE);
                    hslLayer1.setImageBitmap(thirdScaledBitmap);
                }
                hslResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        hslLightnessBar1 = (SeekBar) findViewById(R.id.hsl_lightness_1);
        hslLightnessBar1.setMax(100);
        hslLightnessBar1.setProgress(50);
        hslLightnessBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.valueOf(progress));
                progressBubble.setVisibility(View.VISIBLE);
                hslLightnessBar1.setProgress(progress);
                if (progress > 0) {
                    int hue = hslHueBar1.getProgress();
                    int saturation = hslSaturationBar1.getProgress();
                    hslLayer1.setColorFilter(ColorUtils.HSLToColor(new float[]{hue, saturation / 100.0F, progress / 100.0F}),
                            PorterDuff.Mode.OVERLAY);
                    hslLayer1.setVisibility(View.VISIBLE);
                    hslLayer1.setImageBitmap(thirdScaledBitmap);
                }
                hslResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        hslTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hslTabsResetTimer.start();
                hslTabTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        hslOverlapBar2.setVisibility(View.VISIBLE);
                        hslHueBar2.setVisibility(View.VISIBLE);
                        hslSaturationBar2.setVisibility(View.VISIBLE);
                        hslLightnessBar2.setVisibility(View.VISIBLE);
                        hslTitle.setVisibility(View.VISIBLE);
                        hslRangeStrip.setVisibility(View.VISIBLE);
                        hslRangeStrip.setBackgroundResource(R.drawable.state_hsl2);
                        hslColorSwatch.setVisibility(View.VISIBLE);
                        hslColorSwatch.setBackgroundColor(Color.parseColor("#80FF00"));
                        hslCaption1.setVisibility(View.VISIBLE);
                        hslCaption2.setVisibility(View.VISIBLE);
                        hslCaption3.setVisibility(View.VISIBLE);
                        hslCaption4.setVisibility(View.VISIBLE);
                        hslCaption5.setVisibility(View.VISIBLE);
                        hslCaption6.setVisibility(View.VISIBLE);
                        hslCaption7.setVisibility(View.VISIBLE);
                        hslTab2.setEnabled(false);
                        hslTabTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
            }
        });

        hslOverlapBar2 = (SeekBar) findViewById(R.id.hsl_overlap_2);
        hslOverlapBar2.setMax(100);
        hslOverlapBar2.setProgress(100);
        hslOverlapBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.valueOf(progress));
                progressBubble.setVisibility(View.VISIBLE);
                hslOverlapBar2.setProgress(progress);
                hslLayer2.setAlpha(progress / 100.0F);
                if (progress > 0) {
                    hslLayer2.setImageBitmap(thirdScaledBitmap);
                    hslLayer2.setVisibility(View.VISIBLE);
                }
                if (progress == 0) {
                    hslLayer2.setImageResource(R.drawable.empty);
                    hslLayer2.setVisibility(View.GONE);
                }
                hslResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        hslHueBar2 = (SeekBar) findViewById(R.id.hsl_hue_2);
        hslHueBar2.setMax(60);
        hslHueBar2.setProgress(30);
        hslHueBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.valueOf(progress));
                progressBubble.setVisibility(View.VISIBLE);
                hslHueBar2.setProgress(progress);
                if (progress > 0) {
                    // Base of 60 degrees for the second band.
                    int color = ColorUtils.HSLToColor(new float[]{progress + 60, hslSaturationBar2.getProgress() / 100.0F,
                            hslLightnessBar2.getProgress() / 100.0F});
                    hslLayer2.setColorFilter(color, PorterDuff.Mode.OVERLAY);
                    hslLayer2.setVisibility(View.VISIBLE);
                    hslLayer2.setImageBitmap(thirdScaledBitmap);
                    hslColorSwatch.setBackgroundColor(color);
                }
                hslResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        hslSaturationBar2 = (SeekBar) findViewById(R.id.hsl_saturation_2);
        hslSaturationBar2.setMax(100);
        hslSaturationBar2.setProgress(100);
        hslSaturationBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.valueOf(progress));
                progressBubble.setVisibility(View.VISIBLE);
                hslSaturationBar2.setProgress(progress);
                // This saturation value drives both the colour and the layer's alpha.
                float saturation = progress / 100.0F;
                hslLayer2.setAlpha(saturation);
                if (progress > 0) {
                    int hue = hslHueBar2.getProgress();
                    int lightness = hslLightnessBar2.getProgress();
                    hslLayer2.setColorFilter(ColorUtils.HSLToColor(new float[]{hue + 60, saturation, lightness / 100.0F}),
                            PorterDuff.Mode.OVERLAY);
                    hslLayer2.setVisibility(View.VISIBLE);
                    hslLayer2.setImageBitmap(thirdScaledBitmap);
                }
                hslResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        hslLightnessBar2 = (SeekBar) findViewById(R.id.hsl_lightness_2);
        hslLightnessBar2.setMax(100);
        hslLightnessBar2.setProgress(50);
        hslLightnessBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.valueOf(progress));
                progressBubble.setVisibility(View.VISIBLE);
                hslLightnessBar2.setProgress(progress);
                if (progress > 0) {
                    int hue = hslHueBar2.getProgress();
                    int saturation = hslSaturationBar2.getProgress();
                    hslLayer2.setColorFilter(ColorUtils.HSLToColor(new float[]{hue + 60, saturation / 100.0F,
                            progress / 100.0F}), PorterDuff.Mode.OVERLAY);
                    hslLayer2.setVisibility(View.VISIBLE);
                    hslLayer2.setImageBitmap(thirdScaledBitmap);
                }
                hslResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        hslTab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hslTabsResetTimer.start();
                hslTabTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        hslOverlapBar3.setVisibility(View.VISIBLE);
                        hslHueBar3.setVisibility(View.VISIBLE);
                        hslSaturationBar3.setVisibility(View.VISIBLE);
                        hslLightnessBar3.setVisibility(View.VISIBLE);
                        hslTitle.setVisibility(View.VISIBLE);
                        hslRangeStrip.setVisibility(View.VISIBLE);
                        hslRangeStrip.setBackgroundResource(R.drawable.state_hsl3);
                        hslColorSwatch.setVisibility(View.VISIBLE);
                        hslColorSwatch.setBackgroundColor(Color.parseColor("#00FF80"));
                        hslCaption1.setVisibility(View.VISIBLE);
                        hslCaption2.setVisibility(View.VISIBLE);
                        hslCaption3.setVisibility(View.VISIBLE);
                        hslCaption4.setVisibility(View.VISIBLE);
                        hslCaption5.setVisibility(View.VISIBLE);
                        hslCaption6.setVisibility(View.VISIBLE);
                        hslCaption7.setVisibility(View.VISIBLE);
                        hslTab3.setEnabled(false);
                        hslTabTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
            }
        });

        hslOverlapBar3 = (SeekBar) findViewById(R.id.hsl_overlap_3);
        hslOverlapBar3.setMax(100);
        hslOverlapBar3.setProgress(100);
        hslOverlapBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.valueOf(progress));
                progressBubble.setVisibility(View.VISIBLE);
                hslOverlapBar3.setProgress(progress);
                hslLayer3.setAlpha(progress / 100.0F);
                if (progress > 0) {
                    hslLayer3.setImageBitmap(thirdScaledBitmap);
                    hslLayer3.setVisibility(View.VISIBLE);
                }
                if (progress == 0) {
                    hslLayer3.setImageResource(R.drawable.empty);
                    hslLayer3.setVisibility(View.GONE);
                }
                hslResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        hslHueBar3 = (SeekBar) findViewById(R.id.hsl_hue_3);
        hslHueBar3.setMax(60);
        hslHueBar3.setProgress(30);
        hslHueBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.valueOf(progress));
                progressBubble.setVisibility(View.VISIBLE);
                hslHueBar3.setProgress(progress);
                if (progress > 0) {
                    // Base of 120 degrees for the third band.
                    int color = ColorUtils.HSLToColor(new float[]{progress + 120, hslSaturationBar3.getProgress() / 100.0F,
                            hslLightnessBar3.getProgress() / 100.0F});
                    hslLayer3.setColorFilter(color, PorterDuff.Mode.OVERLAY);
                    hslLayer3.setVisibility(View.VISIBLE);
                    hslLayer3.setImageBitmap(thirdScaledBitmap);
                    hslColorSwatch.setBackgroundColor(color);
                }
                hslResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        hslSaturationBar3 = (SeekBar) findViewById(R.id.hsl_saturation_3);
        hslSaturationBar3.setMax(100);
        hslSaturationBar3.setProgress(100);
        hslSaturationBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.valueOf(progress));
                progressBubble.setVisibility(View.VISIBLE);
                hslSaturationBar3.setProgress(progress);
                float saturation = progress / 100.0F;
                hslLayer3.setAlpha(saturation);
                if (progress > 0) {
                    int hue = hslHueBar3.getProgress();
                    int lightness = hslLightnessBar3.getProgress();
                    hslLayer3.setColorFilter(ColorUtils.HSLToColor(new float[]{hue + 120, saturation, lightness / 100.0F}),
                            PorterDuff.Mode.OVERLAY);
                    hslLayer3.setVisibility(View.VISIBLE);
                    hslLayer3.setImageBitmap(thirdScaledBitmap);
                }
                hslResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        hslLightnessBar3 = (SeekBar) findViewById(R.id.hsl_lightness_3);
        hslLightnessBar3.setMax(100);
        hslLightnessBar3.setProgress(50);
        hslLightnessBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.valueOf(progress));
                progressBubble.setVisibility(View.VISIBLE);
                hslLightnessBar3.setProgress(progress);
                if (progress > 0) {
                    int hue = hslHueBar3.getProgress();
                    int saturation = hslSaturationBar3.getProgress();
                    hslLayer3.setColorFilter(ColorUtils.HSLToColor(new float[]{hue + 120, saturation / 100.0F,
                            progress / 100.0F}), PorterDuff.Mode.OVERLAY);
                    hslLayer3.setVisibility(View.VISIBLE);
                    hslLayer3.setImageBitmap(thirdScaledBitmap);
                }
                hslResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        hslTab4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hslTabsResetTimer.start();
                hslTabTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        hslOverlapBar4.setVisibility(View.VISIBLE);
                        hslHueBar4.setVisibility(View.VISIBLE);
                        hslSaturationBar4.setVisibility(View.VISIBLE);
                        hslLightnessBar4.setVisibility(View.VISIBLE);
                        hslTitle.setVisibility(View.VISIBLE);
                        hslRangeStrip.setVisibility(View.VISIBLE);
                        hslRangeStrip.setBackgroundResource(R.drawable.state_hsl4);
                        hslColorSwatch.setVisibility(View.VISIBLE);
                        hslColorSwatch.setBackgroundColor(Color.parseColor("#007FFF"));
                        hslCaption1.setVisibility(View.VISIBLE);
                        hslCaption2.setVisibility(View.VISIBLE);
                        hslCaption3.setVisibility(View.VISIBLE);
                        hslCaption4.setVisibility(View.VISIBLE);
                        hslCaption5.setVisibility(View.VISIBLE);
                        hslCaption6.setVisibility(View.VISIBLE);
                        hslCaption7.setVisibility(View.VISIBLE);
                        hslTab4.setEnabled(false);
                        hslTabTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
            }
        });

        hslOverlapBar4 = (SeekBar) findViewById(R.id.hsl_overlap_4);
        hslOverlapBar4.setMax(100);
        hslOverlapBar4.setProgress(100);
        hslOverlapBar4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.valueOf(progress));
                progressBubble.setVisibility(View.VISIBLE);
                hslOverlapBar4.setProgress(progress);
                hslLayer4.setAlpha(progress / 100.0F);
                if (progress > 0) {
                    hslLayer4.setImageBitmap(thirdScaledBitmap);
                    hslLayer4.setVisibility(View.VISIBLE);
                }
                if (progress == 0) {
                    hslLayer4.setImageResource(R.drawable.empty);
                    hslLayer4.setVisibility(View.GONE);
                }
                hslResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        hslHueBar4 = (SeekBar) findViewById(R.id.hsl_hue_4);
        hslHueBar4.setMax(60);
        hslHueBar4.setProgress(30);
        hslHueBar4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.valueOf(progress));
                progressBubble.setVisibility(View.VISIBLE);
                hslHueBar4.setProgress(progress);
                if (progress > 0) {
                    // Base of 180 degrees for the fourth band.
                    int color = ColorUtils.HSLToColor(new float[]{progress + 180, hslSaturationBar4.getProgress() / 100.0F,
                            hslLightnessBar4.getProgress() / 100.0F});
                    hslLayer4.setColorFilter(color, PorterDuff.Mode.OVERLAY);
                    hslLayer4.setVisibility(View.VISIBLE);
                    hslLayer4.setImageBitmap(thirdScaledBitmap);
                    hslColorSwatch.setBackgroundColor(color);
                }
                hslResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        hslSaturationBar4 = (SeekBar) findViewById(R.id.hsl_saturation_4);
        hslSaturationBar4.setMax(100);
        hslSaturationBar4.setProgress(100);
        hslSaturationBar4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.valueOf(progress));
                progressBubble.setVisibility(View.VISIBLE);
                hslSaturationBar4.setProgress(progress);
                float saturation = progress / 100.0F;
                hslLayer4.setAlpha(saturation);
                if (progress > 0) {
                    int hue = hslHueBar4.getProgress();
                    int lightness = hslLightnessBar4.getProgress();
                    hslLayer4.setColorFilter(ColorUtils.HSLToColor(new float[]{hue + 180, saturation, lightness / 100.0F}),
                            PorterDuff.Mode.OVERLAY);
                    hslLayer4.setVisibility(View.VISIBLE);
                    hslLayer4.setImageBitmap(thirdScaledBitmap);
                }
                hslResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        hslLightnessBar4 = (SeekBar) findViewById(R.id.hsl_lightness_4);
        hslLightnessBar4.setMax(100);
        hslLightnessBar4.setProgress(50);
        hslLightnessBar4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.valueOf(progress));
                progressBubble.setVisibility(View.VISIBLE);
                hslLightnessBar4.setProgress(progress);
                if (progress > 0) {
                    int hue = hslHueBar4.getProgress();
                    int saturation = hslSaturationBar4.getProgress();
                    hslLayer4.setColorFilter(ColorUtils.HSLToColor(new float[]{hue + 180, saturation / 100.0F,
                            progress / 100.0F}), PorterDuff.Mode.OVERLAY);
                    hslLayer4.setVisibility(View.VISIBLE);
                    hslLayer4.setImageBitmap(thirdScaledBitmap);
                }
                hslResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        hslTab5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hslTabsResetTimer.start();
                hslTabTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        hslOverlapBar5.setVisibility(View.VISIBLE);
                        hslHueBar5.setVisibility(View.VISIBLE);
                        hslSaturationBar5.setVisibility(View.VISIBLE);
                        hslLightnessBar5.setVisibility(View.VISIBLE);
                        hslTitle.setVisibility(View.VISIBLE);
                        hslRangeStrip.setVisibility(View.VISIBLE);
                        hslRangeStrip.setBackgroundResource(R.drawable.state_hsl5);
                        hslColorSwatch.setVisibility(View.VISIBLE);
                        hslColorSwatch.setBackgroundColor(Color.parseColor("#7F00FF"));
                        hslCaption1.setVisibility(View.VISIBLE);
                        hslCaption2.setVisibility(View.VISIBLE);
                        hslCaption3.setVisibility(View.VISIBLE);
                        hslCaption4.setVisibility(View.VISIBLE);
                        hslCaption5.setVisibility(View.VISIBLE);
                        hslCaption6.setVisibility(View.VISIBLE);
                        hslCaption7.setVisibility(View.VISIBLE);
                        hslTab5.setEnabled(false);
                        hslTabTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
            }
        });

        hslOverlapBar5 = (SeekBar) findViewById(R.id.hsl_overlap_5);
        hslOverlapBar5.setMax(100);
        hslOverlapBar5.setProgress(100);
        hslOverlapBar5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.valueOf(progress));
                progressBubble.setVisibility(View.VISIBLE);
                hslOverlapBar5.setProgress(progress);
                hslLayer5.setAlpha(progress / 100.0F);
                if (progress > 0) {
                    hslLayer5.setImageBitmap(thirdScaledBitmap);
                    hslLayer5.setVisibility(View.VISIBLE);
                }
                if (progress == 0) {
                    hslLayer5.setImageResource(R.drawable.empty);
                    hslLayer5.setVisibility(View.GONE);
                }
                hslResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        hslHueBar5 = (SeekBar) findViewById(R.id.hsl_hue_5);
        hslHueBar5.setMax(60);
        hslHueBar5.setProgress(30);
        hslHueBar5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.valueOf(progress));
                progressBubble.setVisibility(View.VISIBLE);
                hslHueBar5.setProgress(progress);
                if (progress > 0) {
                    // Base of 240 degrees for the fifth band.
                    int color = ColorUtils.HSLToColor(new float[]{progress + 240, hslSaturationBar5.getProgress() / 100.0F,
                            hslLightnessBar5.getProgress() / 100.0F});
                    hslLayer5.setColorFilter(color, PorterDuff.Mode.OVERLAY);
                    hslLayer5.setVisibility(View.VISIBLE);
                    hslLayer5.setImageBitmap(thirdScaledBitmap);
                    hslColorSwatch.setBackgroundColor(color);
                }
                hslResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        hslSaturationBar5 = (SeekBar) findViewById(R.id.hsl_saturation_5);
        hslSaturationBar5.setMax(100);
        hslSaturationBar5.setProgress(100);
        hslSaturationBar5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.valueOf(progress));
                progressBubble.setVisibility(View.VISIBLE);
                hslSaturationBar5.setProgress(progress);
                float saturation = progress / 100.0F;
                hslLayer5.setAlpha(saturation);
                if (progress > 0) {
                    int hue = hslHueBar5.getProgress();
                    int lightness = hslLightnessBar5.getProgress();
                    hslLayer5.setColorFilter(ColorUtils.HSLToColor(new float[]{hue + 240, saturation, lightness / 100.0F}),
                            PorterDuff.Mode.OVERLAY);
                    hslLayer5.setVisibility(View.VISIBLE);
                    hslLayer5.setImageBitmap(thirdScaledBitmap);
                }
                hslResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        hslLightnessBar5 = (SeekBar) findViewById(R.id.hsl_lightness_5);
        hslLightnessBar5.setMax(100);
        hslLightnessBar5.setProgress(50);
        hslLightnessBar5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.valueOf(progress));
                progressBubble.setVisibility(View.VISIBLE);
                hslLightnessBar5.setProgress(progress);
                if (progress > 0) {
                    int hue = hslHueBar5.getProgress();
                    int saturation = hslSaturationBar5.getProgress();
                    hslLayer5.setColorFilter(ColorUtils.HSLToColor(new float[]{hue + 240, saturation / 100.0F,
                            progress / 100.0F}), PorterDuff.Mode.OVERLAY);
                    hslLayer5.setVisibility(View.VISIBLE);
                    hslLayer5.setImageBitmap(thirdScaledBitmap);
                }
                hslResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        hslTab6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hslTabsResetTimer.start();
                hslTabTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        hslOverlapBar6.setVisibility(View.VISIBLE);
                        hslHueBar6.setVisibility(View.VISIBLE);
                        hslSaturationBar6.setVisibility(View.VISIBLE);
                        hslLightnessBar6.setVisibility(View.VISIBLE);
                        hslTitle.setVisibility(View.VISIBLE);
                        hslRangeStrip.setVisibility(View.VISIBLE);
                        hslRangeStrip.setBackgroundResource(R.drawable.state_hsl6);
                        hslColorSwatch.setVisibility(View.VISIBLE);
                        hslColorSwatch.setBackgroundColor(Color.parseColor("#FF0080"));
                        hslCaption1.setVisibility(View.VISIBLE);
                        hslCaption2.setVisibility(View.VISIBLE);
                        hslCaption3.setVisibility(View.VISIBLE);
                        hslCaption4.setVisibility(View.VISIBLE);
                        hslCaption5.setVisibility(View.VISIBLE);
                        hslCaption6.setVisibility(View.VISIBLE);
                        hslCaption7.setVisibility(View.VISIBLE);
                        hslTab6.setEnabled(false);
                        hslTabTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
            }
        });

        hslOverlapBar6 = (SeekBar) findViewById(R.id.hsl_overlap_6);
        hslOverlapBar6.setMax(100);
        hslOverlapBar6.setProgress(100);
        hslOverlapBar6.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.valueOf(progress));
                progressBubble.setVisibility(View.VISIBLE);
                hslOverlapBar6.setProgress(progress);
                hslLayer6.setAlpha(progress / 100.0F);
                if (progress > 0) {
                    hslLayer6.setImageBitmap(thirdScaledBitmap);
                    hslLayer6.setVisibility(View.VISIBLE);
                }
                if (progress == 0) {
                    hslLayer6.setImageResource(R.drawable.empty);
                    hslLayer6.setVisibility(View.GONE);
                }
                hslResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        hslHueBar6 = (SeekBar) findViewById(R.id.hsl_hue_6);
        hslHueBar6.setMax(60);
        hslHueBar6.setProgress(30);
        hslHueBar6.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.valueOf(progress));
                progressBubble.setVisibility(View.VISIBLE);
                hslHueBar6.setProgress(progress);
                if (progress > 0) {
                    // Base of 300 degrees, so the sixth band runs from 300 to 360.
                    int color = ColorUtils.HSLToColor(new float[]{progress + 300, hslSaturationBar6.getProgress() / 100.0F,
                            hslLightnessBar6.getProgress() / 100.0F});
                    hslLayer6.setColorFilter(color, PorterDuff.Mode.OVERLAY);
                    hslLayer6.setVisibility(View.VISIBLE);
                    hslLayer6.setImageBitmap(thirdScaledBitmap);
                    hslColorSwatch.setBackgroundColor(color);
                }
                hslResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        hslSaturationBar6 = (SeekBar) findViewById(R.id.hsl_saturation_6);
        hslSaturationBar6.setMax(100);
        hslSaturationBar6.setProgress(100);
        hslSaturationBar6.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.valueOf(progress));
                progressBubble.setVisibility(View.VISIBLE);
                hslSaturationBar6.setProgress(progress);
                float saturation = progress / 100.0F;
                hslLayer6.setAlpha(saturation);
                if (progress > 0) {
                    int hue = hslHueBar6.getProgress();
                    int lightness = hslLightnessBar6.getProgress();
                    hslLayer6.setColorFilter(ColorUtils.HSLToColor(new float[]{hue + 300, saturation, lightness / 100.0F}),
                            PorterDuff.Mode.OVERLAY);
                    hslLayer6.setVisibility(View.VISIBLE);
                    hslLayer6.setImageBitmap(thirdScaledBitmap);
                }
                hslResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        hslLightnessBar6 = (SeekBar) findViewById(R.id.hsl_lightness_6);
        hslLightnessBar6.setMax(100);
        hslLightnessBar6.setProgress(50);
        hslLightnessBar6.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.valueOf(progress));
                progressBubble.setVisibility(View.VISIBLE);
                hslLightnessBar6.setProgress(progress);
                if (progress > 0) {
                    int hue = hslHueBar6.getProgress();
                    int saturation = hslSaturationBar6.getProgress();
                    hslLayer6.setColorFilter(ColorUtils.HSLToColor(new float[]{hue + 300, saturation / 100.0F,
                            progress / 100.0F}), PorterDuff.Mode.OVERLAY);
                    hslLayer6.setVisibility(View.VISIBLE);
                    hslLayer6.setImageBitmap(thirdScaledBitmap);
                }
                hslResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        // 25 ms reset for the adjust tabs. It greys all ten icons and labels, hides all ten bars
        // and re-enables the tabs.
        adjustTabsResetTimer = new CountDownTimer(25, 1) {
            @Override
            public void onFinish() {
                brightnessIcon.setColorFilter(Color.parseColor("#636365"));
                contrastIcon.setColorFilter(Color.parseColor("#636365"));
                grainIcon.setColorFilter(Color.parseColor("#636365"));
                saturationIcon.setColorFilter(Color.parseColor("#636365"));
                hueIcon.setColorFilter(Color.parseColor("#636365"));
                highlightsIcon.setColorFilter(Color.parseColor("#636365"));
                shadowsIcon.setColorFilter(Color.parseColor("#636365"));
                blurIcon.setColorFilter(Color.parseColor("#636365"));
                sharpenIcon.setColorFilter(Color.parseColor("#636365"));
                fadeIcon.setColorFilter(Color.parseColor("#636365"));
                brightnessLabel.setTextColor(Color.parseColor("#636365"));
                contrastLabel.setTextColor(Color.parseColor("#636365"));
                grainLabel.setTextColor(Color.parseColor("#636365"));
                saturationLabel.setTextColor(Color.parseColor("#636365"));
                hueLabel.setTextColor(Color.parseColor("#636365"));
                highlightsLabel.setTextColor(Color.parseColor("#636365"));
                shadowsLabel.setTextColor(Color.parseColor("#636365"));
                blurLabel.setTextColor(Color.parseColor("#636365"));
                sharpenLabel.setTextColor(Color.parseColor("#636365"));
                fadeLabel.setTextColor(Color.parseColor("#636365"));
                blurBar.setVisibility(View.GONE);
                brightnessBar.setVisibility(View.GONE);
                contrastBar.setVisibility(View.GONE);
                saturationBar.setVisibility(View.GONE);
                sharpenBar.setVisibility(View.GONE);
                hueBar.setVisibility(View.GONE);
                grainBar.setVisibility(View.GONE);
                highlightsBar.setVisibility(View.GONE);
                shadowsBar.setVisibility(View.GONE);
                fadeBar.setVisibility(View.GONE);
                brightnessTab.setEnabled(true);
                contrastTab.setEnabled(true);
                grainTab.setEnabled(true);
                saturationTab.setEnabled(true);
                hueTab.setEnabled(true);
                highlightsTab.setEnabled(true);
                shadowsTab.setEnabled(true);
                blurTab.setEnabled(true);
                sharpenTab.setEnabled(true);
                fadeTab.setEnabled(true);
                adjustTabsResetTimer.cancel();
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        };

        // Adjust reset sets each bar to neutral: 255 for the three colour-matrix bars and 0 for
        // the rest. It then clicks the filter reset.
        adjustResetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adjustTabsResetTimer.start();
                blurBar.setProgress(0);
                sharpenBar.setProgress(0);
                saturationBar.setProgress(255);
                contrastBar.setProgress(255);
                brightnessBar.setProgress(255);
                hueBar.setProgress(0);
                grainBar.setProgress(0);
                highlightsBar.setProgress(0);
                shadowsBar.setProgress(0);
                fadeBar.setProgress(0);
                adjustSeekPanel.setVisibility(View.GONE);
                adjustSeekBackground.setVisibility(View.GONE);
                adjustResetButton.setColorFilter(Color.parseColor("#636365"));
                adjustScroll.fullScroll(View.FOCUS_LEFT);
                progressBubble.setVisibility(View.GONE);
                filterResetButton.performClick();
            }
        });

        blurTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adjustTabsResetTimer.start();
                adjustTabTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        // Selected tab colour comes from the app's colour resources, unlike the
                        // grey, which is a literal.
                        blurIcon.setColorFilter(Editor.this.getResources().getColor(R.color.selected_color));
                        blurLabel.setTextColor(Editor.this.getResources().getColor(R.color.selected_color));
                        blurBar.setVisibility(View.VISIBLE);
                        adjustSeekPanel.setVisibility(View.VISIBLE);
                        adjustSeekBackground.setVisibility(View.VISIBLE);
                        adjustSeekBackground.setBackgroundColor(Color.parseColor("#636365"));
                        blurTab.setEnabled(false);
                        adjustTabTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
            }
        });

        blurBar = (SeekBar) findViewById(R.id.imageblur_set);
        blurBar.setMax(100);
        blurBar.setProgress(0);
        blurBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.valueOf(progress));
                progressBubble.setVisibility(View.VISIBLE);
                // Blur strength is the alpha of a blurred copy, not the blur radius. The radius is
                // always 24, applied to the one-sixth-size bitmap.
                blurLayer.setAlpha(progress / 100.0F);
                blurBar.setProgress(progress);
                if (progress > 0) {
                    blurLayer.setVisibility(View.VISIBLE);
                    // The blurred bitmap is rebuilt on every progress change.
                    blurLayer.setImageBitmap(blurBitmap(sixthScaledBitmap, 24.0F));
                }
                if (progress == 0) {
                    blurLayer.setVisibility(View.GONE);
                    blurLayer.setImageResource(R.drawable.empty);
                }
                adjustResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Blur and sharpen are exclusive
                sharpenBar.setEnabled(false);
                // Clearing the sharpen bar here fires its listener, which hides and empties the
                // sharpen layer.
                sharpenBar.setProgress(0);
                sharpenLayer.setVisibility(View.GONE);
                sharpenLayer.setImageResource(R.drawable.empty);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
                // Sharpen is enabled again only when the blur drag ends.
                sharpenBar.setEnabled(true);
            }
        });

        sharpenTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adjustTabsResetTimer.start();
                adjustTabTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        sharpenIcon.setColorFilter(Editor.this.getResources().getColor(R.color.selected_color));
                        sharpenLabel.setTextColor(Editor.this.getResources().getColor(R.color.selected_color));
                        sharpenBar.setVisibility(View.VISIBLE);
                        adjustSeekPanel.setVisibility(View.VISIBLE);
                        adjustSeekBackground.setVisibility(View.VISIBLE);
                        adjustSeekBackground.setBackgroundColor(Color.parseColor("#636365"));
                        sharpenTab.setEnabled(false);
                        adjustTabTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
            }
        });

        sharpenBar = (SeekBar) findViewById(R.id.imagesharp_set);
        sharpenBar.setMax(100);
        sharpenBar.setProgress(0);
        sharpenBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.valueOf(progress));
                progressBubble.setVisibility(View.VISIBLE);
                // Sharpen strength is the alpha of a convolved copy of the full-size source.
                sharpenLayer.setAlpha(progress / 100.0F);
                sharpenBar.setProgress(progress);
                if (progress > 0) {
                    sharpenLayer.setVisibility(View.VISIBLE);
                    sharpenLayer.setImageBitmap(applyConvolution(sourceBitmap, convolutionMatrix));
                }
                if (progress == 0) {
                    sharpenLayer.setVisibility(View.GONE);
                    sharpenLayer.setImageResource(R.drawable.empty);
                }
                adjustResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // This mirrors the blur bar, so starting a sharpen drag clears any blur.
                blurBar.setEnabled(false);
                blurBar.setProgress(0);
                blurLayer.setVisibility(View.GONE);
                blurLayer.setImageResource(R.drawable.empty);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
                blurBar.setEnabled(true);
            }
        });

        saturationTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adjustTabsResetTimer.start();
                adjustTabTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        saturationIcon.setColorFilter(Editor.this.getResources().getColor(R.color.selected_color));
                        saturationLabel.setTextColor(Editor.this.getResources().getColor(R.color.selected_color));
                        saturationBar.setVisibility(View.VISIBLE);
                        adjustSeekPanel.setVisibility(View.VISIBLE);
                        adjustSeekBackground.setVisibility(View.VISIBLE);
                        adjustSeekBackground.setBackgroundColor(Color.parseColor("#636365"));
                        saturationTab.setEnabled(false);
                        adjustTabTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
            }
        });

        saturationBar = (SeekBar) findViewById(R.id.imagesaturation_set);
        // The range 0..510 has 255 as neutral. The bubble shows progress / 2.55 − 100. Example:
        // 510 shows +100, 255 shows 0 and 0 shows −100.
        saturationBar.setMax(510);
        saturationBar.setProgress(255);
        saturationBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                double value = progress;
                progressValueText.setText(String.format("%.0f", value / 2.55 - 100.0));
                progressBubble.setVisibility(View.VISIBLE);
                // Contrast scales each RGB channel by progress / 255, and brightness adds progress
                // − 255 to each channel. Example: contrast 300 gives a factor of about 1.18, and
                // brightness 200 gives −55.
                float contrast = contrastBar.getProgress() / 255.0F;
                float brightness = brightnessBar.getProgress() - 255.0F;
                saturationBar.setProgress(progress);
                float[] matrixValues = {contrast, 0.0F, 0.0F, 0.0F, brightness, 0.0F, contrast, 0.0F, 0.0F, brightness,
                        0.0F, 0.0F, contrast, 0.0F, brightness, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
                ColorMatrix matrix = new ColorMatrix();
                // Saturation 1.0 at progress 255 leaves the colours unchanged. Progress 0 gives
                // greyscale and values above 255 boost the colours.
                matrix.setSaturation(progress * 1.0F / 255.0F);
                // setConcat(A, B) applies B first, so saturation is applied before contrast and
                // brightness.
                matrix.setConcat(new ColorMatrix(matrixValues), matrix);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                // The same filter goes on the main image and on every layer copied from it, so
                // they keep matching colours.
                blurLayer.setColorFilter(filter);
                sharpenLayer.setColorFilter(filter);
                mainImage.setColorFilter(filter);
                grainLayer.setColorFilter(filter);
                adjustResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        contrastTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adjustTabsResetTimer.start();
                adjustTabTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        contrastIcon.setColorFilter(Editor.this.getResources().getColor(R.color.selected_color));
                        contrastLabel.setTextColor(Editor.this.getResources().getColor(R.color.selected_color));
                        contrastBar.setVisibility(View.VISIBLE);
                        adjustSeekPanel.setVisibility(View.VISIBLE);
                        adjustSeekBackground.setVisibility(View.VISIBLE);
                        adjustSeekBackground.setBackgroundColor(Color.parseColor("#636365"));
                        contrastTab.setEnabled(false);
                        adjustTabTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
            }
        });

        contrastBar = (SeekBar) findViewById(R.id.imagecontrast_set);
        contrastBar.setMax(510);
        contrastBar.setProgress(255);
        contrastBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                double value = progress;
                progressValueText.setText(String.format("%.0f", value / 2.55 - 100.0));
                progressBubble.setVisibility(View.VISIBLE);
                // Saturation, contrast and brightness are all read again from their bars, so each
                // of the three listeners builds the same combined matrix.
                float saturation = saturationBar.getProgress() / 255.0F;
                float contrast = contrastBar.getProgress() / 255.0F;
                float brightness = brightnessBar.getProgress() - 255.0F;
                contrastBar.setProgress(progress);
                float[] matrixValues = {contrast, 0.0F, 0.0F, 0.0F, brightness, 0.0F, contrast, 0.0F, 0.0F, brightness,
                        0.0F, 0.0F, contrast, 0.0F, brightness, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(saturation);
                matrix.setConcat(new ColorMatrix(matrixValues), matrix);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                blurLayer.setColorFilter(filter);
                sharpenLayer.setColorFilter(filter);
                mainImage.setColorFilter(filter);
                grainLayer.setColorFilter(filter);
                adjustResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        brightnessTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adjustTabsResetTimer.start();
                adjustTabTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        brightnessIcon.setColorFilter(Editor.this.getResources().getColor(R.color.selected_color));
                        brightnessLabel.setTextColor(Editor.this.getResources().getColor(R.color.selected_color));
                        brightnessBar.setVisibility(View.VISIBLE);
                        adjustSeekPanel.setVisibility(View.VISIBLE);
                        adjustSeekBackground.setVisibility(View.VISIBLE);
                        adjustSeekBackground.setBackgroundResource(R.drawable.state_lightness);
                        brightnessTab.setEnabled(false);
                        adjustTabTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
            }
        });

        brightnessBar = (SeekBar) findViewById(R.id.imagebrightness_set);
        // The same 0..510 scale with 255 as neutral as the other colour-matrix bars.
        brightnessBar.setMax(510);
        brightnessBar.setProgress(255);
        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                double value = progress;
                progressValueText.setText(String.format("%.0f", value / 2.55 - 100.0));
                progressBubble.setVisibility(View.VISIBLE);
                float saturation = saturationBar.getProgress() / 255.0F;
                float contrast = contrastBar.getProgress() / 255.0F;
                float brightness = brightnessBar.getProgress() - 255.0F;
                brightnessBar.setProgress(progress);
                float[] matrixValues = {contrast, 0.0F, 0.0F, 0.0F, brightness, 0.0F, contrast, 0.0F, 0.0F, brightness,
                        0.0F, 0.0F, contrast, 0.0F, brightness, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(saturation);
                matrix.setConcat(new ColorMatrix(matrixValues), matrix);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                blurLayer.setColorFilter(filter);
                sharpenLayer.setColorFilter(filter);
                mainImage.setColorFilter(filter);
                grainLayer.setColorFilter(filter);
                adjustResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        hueTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adjustTabsResetTimer.start();
                adjustTabTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        hueIcon.setColorFilter(Editor.this.getResources().getColor(R.color.selected_color));
                        hueLabel.setTextColor(Editor.this.getResources().getColor(R.color.selected_color));
                        hueBar.setVisibility(View.VISIBLE);
                        adjustSeekPanel.setVisibility(View.VISIBLE);
                        adjustSeekBackground.setVisibility(View.VISIBLE);
                        adjustSeekBackground.setBackgroundResource(R.drawable.seekbar_color);
                        // Opening the hue tab sets the tint layer to 40 % alpha.
                        hueLayer.setAlpha(0.4F);
                        hueTab.setEnabled(false);
                        adjustTabTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
            }
        });

        hueBar = (SeekBar) findViewById(R.id.image_hue_set);
        // Hue in degrees from 0 to 360. Progress 0 removes the tint layer.
        hueBar.setMax(360);
        hueBar.setProgress(0);
        hueBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.valueOf(progress));
                progressBubble.setVisibility(View.VISIBLE);
                hueBar.setProgress(progress);
                if (progress == 0) {
                    hueLayer.setVisibility(View.GONE);
                    hueLayer.setImageResource(R.drawable.empty);
                }
                if (progress > 0) {
                    // The tint colour uses fixed saturation 0.8 and lightness 0.5. It is masked to
                    // 24 bits and parsed as #RRGGBB, which makes it fully opaque, then added over
                    // the source in ADD mode.
                    float[] hsl = {progress, 0.8F, 0.5F};
                    hueLayer.setColorFilter(Color.parseColor(String.format("#%06X",
                            Integer.valueOf(ColorUtils.HSLToColor(hsl) & 0xffffff))), PorterDuff.Mode.ADD);
                    hueLayer.setVisibility(View.VISIBLE);
                    hueLayer.setImageBitmap(sourceBitmap);
                }
                adjustResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        grainTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adjustTabsResetTimer.start();
                adjustTabTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        grainIcon.setColorFilter(Editor.this.getResources().getColor(R.color.selected_color));
                        grainLabel.setTextColor(Editor.this.getResources().getColor(R.color.selected_color));
                        grainBar.setVisibility(View.VISIBLE);
                        adjustSeekPanel.setVisibility(View.VISIBLE);
                        adjustSeekBackground.setVisibility(View.VISIBLE);
                        adjustSeekBackground.setBackgroundColor(Color.parseColor("#636365"));
                        grainTab.setEnabled(false);
                        adjustTabTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
            }
        });

        grainBar = (SeekBar) findViewById(R.id.image_grain_set);
        // Grain strength is the alpha of a convolved half-size copy.
        grainBar.setMax(100);
        grainBar.setProgress(0);
        grainBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.valueOf(progress));
                progressBubble.setVisibility(View.VISIBLE);
                grainLayer.setAlpha(progress / 100.0F);
                grainBar.setProgress(progress);
                if (progress > 0) {
                    grainLayer.setVisibility(View.VISIBLE);
                    grainLayer.setImageBitmap(applyConvolution(halfScaledBitmap, convolutionMatrix));
                }
                if (progress == 0) {
                    grainLayer.setVisibility(View.GONE);
                    grainLayer.setImageResource(R.drawable.empty);
                }
                adjustResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        shadowsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shadows work on a snapshot of the main image taken when the tab opens, so any
                // colour filter applied by then is part of the snapshot.
                shadowsLayer.setImageBitmap(captureViewBitmap(mainImage));
                adjustTabsResetTimer.start();
                adjustTabTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        shadowsIcon.setColorFilter(Editor.this.getResources().getColor(R.color.selected_color));
                        shadowsLabel.setTextColor(Editor.this.getResources().getColor(R.color.selected_color));
                        shadowsBar.setVisibility(View.VISIBLE);
                        adjustSeekPanel.setVisibility(View.VISIBLE);
                        adjustSeekBackground.setVisibility(View.VISIBLE);
                        adjustSeekBackground.setBackgroundColor(Color.parseColor("#636365"));
                        shadowsTab.setEnabled(false);
                        adjustTabTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
            }
        });

        shadowsBar = (SeekBar) findViewById(R.id.image_shadows_set);
        shadowsBar.setMax(100);
        shadowsBar.setProgress(0);
        shadowsBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.valueOf(progress));
                progressBubble.setVisibility(View.VISIBLE);
                shadowsLayer.setAlpha(progress / 100.0F);
                shadowsBar.setProgress(progress);
                if (progress > 0) {
                    shadowsLayer.setVisibility(View.VISIBLE);
                    // The snapshot gets a dark OVERLAY tint, and the bar sets how strongly it
                    // shows.
                    shadowsLayer.setColorFilter(Color.parseColor("#212121"), PorterDuff.Mode.OVERLAY);
                }
                if (progress == 0) {
                    shadowsLayer.setVisibility(View.GONE);
                }
                adjustResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        highlightsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights use a light OVERLAY tint on the same kind of snapshot.
                highlightsLayer.setImageBitmap(captureViewBitmap(mainImage));
                adjustTabsResetTimer.start();
                adjustTabTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        highlightsIcon.setColorFilter(Editor.this.getResources().getColor(R.color.selected_color));
                        highlightsLabel.setTextColor(Editor.this.getResources().getColor(R.color.selected_color));
                        highlightsBar.setVisibility(View.VISIBLE);
                        adjustSeekPanel.setVisibility(View.VISIBLE);
                        adjustSeekBackground.setVisibility(View.VISIBLE);
                        adjustSeekBackground.setBackgroundColor(Color.parseColor("#636365"));
                        highlightsTab.setEnabled(false);
                        adjustTabTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
            }
        });

        highlightsBar = (SeekBar) findViewById(R.id.image_highlights_set);
        highlightsBar.setMax(100);
        highlightsBar.setProgress(0);
        highlightsBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.valueOf(progress));
                progressBubble.setVisibility(View.VISIBLE);
                highlightsLayer.setAlpha(progress / 100.0F);
                highlightsBar.setProgress(progress);
                if (progress > 0) {
                    highlightsLayer.setVisibility(View.VISIBLE);
                    highlightsLayer.setColorFilter(Color.parseColor("#FAFAFA"), PorterDuff.Mode.OVERLAY);
                }
                if (progress == 0) {
                    highlightsLayer.setVisibility(View.GONE);
                }
                adjustResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        fadeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fade uses a LIGHTEN blend with a mid grey on the snapshot.
                fadeLayer.setImageBitmap(captureViewBitmap(mainImage));
                adjustTabsResetTimer.start();
                adjustTabTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        fadeIcon.setColorFilter(Editor.this.getResources().getColor(R.color.selected_color));
                        fadeLabel.setTextColor(Editor.this.getResources().getColor(R.color.selected_color));
                        fadeBar.setVisibility(View.VISIBLE);
                        adjustSeekPanel.setVisibility(View.VISIBLE);
                        adjustSeekBackground.setVisibility(View.VISIBLE);
                        adjustSeekBackground.setBackgroundColor(Color.parseColor("#636365"));
                        fadeTab.setEnabled(false);
                        adjustTabTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
            }
        });

        fadeBar = (SeekBar) findViewById(R.id.image_fade_set);
        fadeBar.setMax(100);
        fadeBar.setProgress(0);
        fadeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.valueOf(progress));
                progressBubble.setVisibility(View.VISIBLE);
                fadeLayer.setAlpha(progress / 100.0F);
                fadeBar.setProgress(progress);
                if (progress > 0) {
                    fadeLayer.setVisibility(View.VISIBLE);
                    fadeLayer.setColorFilter(Color.parseColor("#757575"), PorterDuff.Mode.LIGHTEN);
                }
                if (progress == 0) {
                    fadeLayer.setVisibility(View.GONE);
                }
                adjustResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        // Double tapping the picture handle runs this to put the picture layer and its handle back
        // at (0,0).
        pictureMoveResetTimer = new CountDownTimer(100, 1) {
            @Override
            public void onFinish() {
                PointF origin = new PointF();
                pictureLayer.setX((int) origin.x);
                pictureLayer.setY((int) origin.y);
                pictureMoveDot.setX((int) origin.x);
                pictureMoveDot.setY((int) origin.y);
                new PointF(moveGuide.getX(), moveGuide.getY());
                pictureMoveResetTimer.cancel();
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        };

        pictureMoveDot = (ImageView) findViewById(R.id.move_dot_picture);
        pictureMoveDot.setVisibility(View.GONE);
        // Drag handler for the picture in crop mode. It works like the collage handle and also
        // shows a guide while moving.
        findViewById(R.id.move_dot_picture).setOnTouchListener(new View.OnTouchListener() {
            PointF downPoint = new PointF();
            PointF startPoint = new PointF();
            private GestureDetector gestureDetector = new GestureDetector(Editor.this,
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onDoubleTap(MotionEvent event) {
                            pictureMoveResetTimer.start();
                            return super.onDoubleTap(event);
                        }
                    });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downPoint.x = event.getX();
                        downPoint.y = event.getY();
                        startPoint = new PointF(pictureMoveDot.getX(), pictureMoveDot.getY());
                        break;

                    case MotionEvent.ACTION_UP:
                        // The guide is visible only while the finger is moving.
                        moveGuide.setVisibility(View.GONE);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        moveGuide.setVisibility(View.VISIBLE);
                        cropResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
                        PointF offset = new PointF(event.getX() - downPoint.x, event.getY() - downPoint.y);
                        pictureLayer.setX((int) (startPoint.x + offset.x));
                        pictureLayer.setY((int) (startPoint.y + offset.y));
                        pictureMoveDot.setX((int) (startPoint.x + offset.x));
                        pictureMoveDot.setY((int) (startPoint.y + offset.y));
                        startPoint = new PointF(pictureMoveDot.getX(), pictureMoveDot.getY());
                        break;

                    default:
                }
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });

        // 25 ms reset for the crop sub-tabs: scale, rotate and the two perspective bars.
        cropTabsResetTimer = new CountDownTimer(25, 1) {
            @Override
            public void onFinish() {
                scaleIcon.setColorFilter(Color.parseColor("#636365"));
                rotateIcon.setColorFilter(Color.parseColor("#636365"));
                perspectiveHIcon.setColorFilter(Color.parseColor("#636365"));
                perspectiveVIcon.setColorFilter(Color.parseColor("#636365"));
                scaleLabel.setTextColor(Color.parseColor("#636365"));
                rotateLabel.setTextColor(Color.parseColor("#636365"));
                perspectiveHLabel.setTextColor(Color.parseColor("#636365"));
                perspectiveVLabel.setTextColor(Color.parseColor("#636365"));
                pictureScaleBar.setVisibility(View.GONE);
                pictureRotateBar.setVisibility(View.GONE);
                perspectiveHBar.setVisibility(View.GONE);
                perspectiveVBar.setVisibility(View.GONE);
                scaleTab.setEnabled(true);
                rotateTab.setEnabled(true);
                perspectiveHTab.setEnabled(true);
                perspectiveVTab.setEnabled(true);
                cropTabsResetTimer.cancel();
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        };

        // Crop reset brings back the original aspect ratio, position, flips, rotation 0, scale 100
        // % and perspective at the centre value 25.
        cropResetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveButton.setVisibility(View.VISIBLE);
                // The original size is read back from the labels filled when the image was loaded.
                // Integer.valueOf throws if a label is not a number.
                int width = Integer.valueOf(originalWidthText.getText().toString());
                int height = Integer.valueOf(originalHeightText.getText().toString());
                widthInput.setText(String.valueOf(width));
                heightInput.setText(String.valueOf(height));
                // Both sides use integer maths. Example: a 1000x600 area with a 400x300 image
                // gives width 600*400/300 = 800 and height 1000*300/400 = 750.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(canvasArea.getHeight()
                        * width / height, canvasArea.getWidth() * height / width);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                canvasFrame.setLayoutParams(params);
                originalRatioIcon.setColorFilter(Color.parseColor("#FFFFFF"));
                originalRatioLabel.setTextColor(Color.parseColor("#FFFFFF"));
                squareRatioIcon.setColorFilter(Color.parseColor("#636365"));
                squareRatioLabel.setTextColor(Color.parseColor("#636365"));
                customRatioIcon.setColorFilter(Color.parseColor("#636365"));
                customRatioLabel.setTextColor(Color.parseColor("#636365"));
                cropTabsResetTimer.start();
                pictureMoveResetTimer.start();
                // A hidden flip button means that flip is currently applied, so the matching
                // unflip is clicked.
                if (flipVerticalButton.getVisibility() != View.VISIBLE) {
                    unflipVerticalButton.performClick();
                }
                if (flipHorizontalButton.getVisibility() != View.VISIBLE) {
                    unflipHorizontalButton.performClick();
                }
                pictureRotateBar.setProgress(0);
                pictureScaleBar.setProgress(100);
                perspectiveVBar.setProgress(25);
                perspectiveHBar.setProgress(25);
                cropResetButton.setColorFilter(Color.parseColor("#636365"));
                cropScroll.fullScroll(View.FOCUS_LEFT);
                cropSeekPanel.setVisibility(View.GONE);
                cropSeekLabel.setVisibility(View.GONE);
                progressBubble.setVisibility(View.GONE);
            }
        });

        originalRatioTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveButton.setVisibility(View.VISIBLE);
                int width = Integer.valueOf(originalWidthText.getText().toString());
                int height = Integer.valueOf(originalHeightText.getText().toString());
                widthInput.setText(String.valueOf(width));
                heightInput.setText(String.valueOf(height));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(canvasArea.getHeight()
                        * width / height, canvasArea.getWidth() * height / width);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                canvasFrame.setLayoutParams(params);
                originalRatioIcon.setColorFilter(Editor.this.getResources().getColor(R.color.selected_color));
                originalRatioLabel.setTextColor(Editor.this.getResources().getColor(R.color.selected_color));
                squareRatioIcon.setColorFilter(Color.parseColor("#636365"));
                squareRatioLabel.setTextColor(Color.parseColor("#636365"));
                customRatioIcon.setColorFilter(Color.parseColor("#636365"));
                customRatioLabel.setTextColor(Color.parseColor("#636365"));
                cropResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }
        });

        squareRatioTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveButton.setVisibility(View.VISIBLE);
                // The square frame is as wide as the canvas area, but the size fields show twice
                // that width.
                int width = canvasArea.getWidth();
                int doubledWidth = width * 2;
                widthInput.setText(String.valueOf(doubledWidth));
                heightInput.setText(String.valueOf(doubledWidth));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                canvasFrame.setLayoutParams(params);
                originalRatioIcon.setColorFilter(Color.parseColor("#636365"));
                originalRatioLabel.setTextColor(Color.parseColor("#636365"));
                squareRatioIcon.setColorFilter(Editor.this.getResources().getColor(R.color.selected_color));
                squareRatioLabel.setTextColor(Editor.this.getResources().getColor(R.color.selected_color));
                customRatioIcon.setColorFilter(Color.parseColor("#636365"));
                customRatioLabel.setTextColor(Color.parseColor("#636365"));
                cropResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }
        });

        // Applies the typed width and height as the frame ratio, closes the input panel and the
        // keyboard, and brings the toolbars back.
        applySizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveButton.setVisibility(View.VISIBLE);
                // Both fields must hold whole numbers here, and height and width must not be zero,
                // because each is a divisor below.
                int width = Integer.valueOf(widthInput.getText().toString());
                int height = Integer.valueOf(heightInput.getText().toString());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(canvasArea.getHeight()
                        * width / height, canvasArea.getWidth() * height / width);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                canvasFrame.setLayoutParams(params);
                widthInput.requestFocus();
                widthInput.setSelection(widthInput.getText().length());
                sizeInputPanel.setVisibility(View.GONE);
                ((InputMethodManager) Editor.this.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(widthInput.getWindowToken(), 0);
                emptyMoveDot.setVisibility(View.GONE);
                mainToolbar.setVisibility(View.VISIBLE);
                toolOptionsBar.setVisibility(View.VISIBLE);
                toolOptionsDivider.setVisibility(View.VISIBLE);
            }
        });

        customRatioTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveButton.setVisibility(View.VISIBLE);
                sizeInputPanel.setVisibility(View.VISIBLE);
                widthInput.requestFocus();
                widthInput.setSelection(widthInput.getText().length());
                // Sizes between 40 and 5000 pixels are accepted
                if (widthInput.getText().length() > 0) {
                    int width = Integer.parseInt(widthInput.getText().toString());
                    EditText disabledInput;
                    if (width > 39 && width < 5001) {
                        applySizeButton.setEnabled(true);
                        applySizeButton.setColorFilter(Editor.this.getResources().getColor(R.color.selected_color));
                        applySizeLabel.setTextColor(Color.parseColor("#636365"));
                        heightInput.setEnabled(true);
                        if (heightInput.getText().length() > 0) {
                            int height = Integer.parseInt(heightInput.getText().toString());
                            if (height > 39 && height < 5001) {
                                applySizeButton.setEnabled(true);
                                applySizeButton.setColorFilter(Editor.this.getResources()
                                        .getColor(R.color.selected_color));
                                applySizeLabel.setTextColor(Color.parseColor("#636365"));
                                widthInput.setEnabled(true);
                            } else {
                                applySizeButton.setEnabled(false);
                                applySizeButton.setColorFilter(Color.parseColor("#636365"));
                                applySizeLabel.setTextColor(Color.parseColor("#000000"));
                                disabledInput = widthInput;
                                disabledInput.setEnabled(false);
                            }
                        }
                    } else {
                        applySizeButton.setEnabled(false);
                        applySizeButton.setColorFilter(Color.parseColor("#636365"));
                        applySizeLabel.setTextColor(Color.parseColor("#000000"));
                        disabledInput = heightInput;
                        disabledInput.setEnabled(false);
                    }
                }
                ((InputMethodManager) Editor.this.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                emptyMoveDot.setVisibility(View.VISIBLE);
                mainToolbar.setVisibility(View.GONE);
                toolOptionsBar.setVisibility(View.GONE);
                toolOptionsDivider.setVisibility(View.GONE);
                originalRatioIcon.setColorFilter(Color.parseColor("#636365"));
                originalRatioLabel.setTextColor(Color.parseColor("#636365"));
                squareRatioIcon.setColorFilter(Color.parseColor("#636365"));
                squareRatioLabel.setTextColor(Color.parseColor("#636365"));
                customRatioIcon.setColorFilter(Editor.this.getResources().getColor(R.color.selected_color));
                customRatioLabel.setTextColor(Editor.this.getResources().getColor(R.color.selected_color));
                cropResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }
        });

        rotateRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A 250 ms timer hides the value bubble after the quick rotate.
                cropTabTimer = new CountDownTimer(250, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        cropTabsResetTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                // SeekBar clamps the value to 0..360. Example: from 300, +90 lands on 360, and
                // from 30, −90 lands on 0.
                pictureRotateBar.setProgress(pictureRotateBar.getProgress() + 90);
                if (pictureRotateBar.getVisibility() == View.VISIBLE) {
                    cropResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
                } else {
                    // When the rotate bar is hidden, its tab is opened so the change can be seen.
                    rotateTab.performClick();
                }
            }
        });

        rotateLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropTabTimer = new CountDownTimer(250, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        cropTabsResetTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                pictureRotateBar.setProgress(pictureRotateBar.getProgress() - 90);
                if (pictureRotateBar.getVisibility() == View.VISIBLE) {
                    cropResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
                } else {
                    rotateTab.performClick();
                }
            }
        });

        // A vertical flip must mirror every stacked layer the same way, or the overlays would no
        // longer line up with the image. A layer added later needs a line here and in the unflip
        // handler.
        flipVerticalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flipVerticalIcon.setScaleY(-1.0F);
                mainImage.setScaleY(-1.0F);
                hueLayer.setScaleY(-1.0F);
                blurLayer.setScaleY(-1.0F);
                sharpenLayer.setScaleY(-1.0F);
                grainLayer.setScaleY(-1.0F);
                fadeLayer.setScaleY(-1.0F);
                highlightsLayer.setScaleY(-1.0F);
                shadowsLayer.setScaleY(-1.0F);
                duotoneLightenLayer.setScaleY(-1.0F);
                duotoneMultiplyLayer.setScaleY(-1.0F);
                hslLayer1.setScaleY(-1.0F);
                hslLayer2.setScaleY(-1.0F);
                hslLayer3.setScaleY(-1.0F);
                hslLayer4.setScaleY(-1.0F);
                hslLayer5.setScaleY(-1.0F);
                hslLayer6.setScaleY(-1.0F);
                baseCopyLayer.setScaleY(-1.0F);
                flipVerticalIcon.setColorFilter(Editor.this.getResources().getColor(R.color.selected_color));
                flipVerticalLabel.setTextColor(Editor.this.getResources().getColor(R.color.selected_color));
                // The flip and unflip buttons swap visibility, and crop reset reads that
                // visibility to know which flips are applied.
                flipVerticalButton.setVisibility(View.GONE);
                unflipVerticalButton.setVisibility(View.VISIBLE);
                cropResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }
        });

        unflipVerticalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flipVerticalIcon.setScaleY(1.0F);
                mainImage.setScaleY(1.0F);
                hueLayer.setScaleY(1.0F);
                blurLayer.setScaleY(1.0F);
                sharpenLayer.setScaleY(1.0F);
                grainLayer.setScaleY(1.0F);
                fadeLayer.setScaleY(1.0F);
                highlightsLayer.setScaleY(1.0F);
                shadowsLayer.setScaleY(1.0F);
                duotoneLightenLayer.setScaleY(1.0F);
                duotoneMultiplyLayer.setScaleY(1.0F);
                hslLayer1.setScaleY(1.0F);
                hslLayer2.setScaleY(1.0F);
                hslLayer3.setScaleY(1.0F);
                hslLayer4.setScaleY(1.0F);
                hslLayer5.setScaleY(1.0F);
                hslLayer6.setScaleY(1.0F);
                baseCopyLayer.setScaleY(1.0F);
                flipVerticalIcon.setColorFilter(Color.parseColor("#636365"));
                flipVerticalLabel.setTextColor(Color.parseColor("#636365"));
                flipVerticalButton.setVisibility(View.VISIBLE);
                unflipVerticalButton.setVisibility(View.GONE);
            }
        });

        flipHorizontalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flipHorizontalIcon.setScaleX(-1.0F);
                mainImage.setScaleX(-1.0F);
                hueLayer.setScaleX(-1.0F);
                blurLayer.setScaleX(-1.0F);
                sharpenLayer.setScaleX(-1.0F);
                grainLayer.setScaleX(-1.0F);
                fadeLayer.setScaleX(-1.0F);
                highlightsLayer.setScaleX(-1.0F);
                shadowsLayer.setScaleX(-1.0F);
                duotoneLightenLayer.setScaleX(-1.0F);
                duotoneMultiplyLayer.setScaleX(-1.0F);
                hslLayer1.setScaleX(-1.0F);
                hslLayer2.setScaleX(-1.0F);
                hslLayer3.setScaleX(-1.0F);
                hslLayer4.setScaleX(-1.0F);
                hslLayer5.setScaleX(-1.0F);
                hslLayer6.setScaleX(-1.0F);
                baseCopyLayer.setScaleX(-1.0F);
                flipHorizontalIcon.setColorFilter(Editor.this.getResources().getColor(R.color.selected_color));
                flipHorizontalLabel.setTextColor(Editor.this.getResources().getColor(R.color.selected_color));
                flipHorizontalButton.setVisibility(View.GONE);
                unflipHorizontalButton.setVisibility(View.VISIBLE);
                cropResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }
        });

        unflipHorizontalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flipHorizontalIcon.setScaleX(1.0F);
                mainImage.setScaleX(1.0F);
                hueLayer.setScaleX(1.0F);
                blurLayer.setScaleX(1.0F);
                sharpenLayer.setScaleX(1.0F);
                grainLayer.setScaleX(1.0F);
                fadeLayer.setScaleX(1.0F);
                highlightsLayer.setScaleX(1.0F);
                shadowsLayer.setScaleX(1.0F);
                duotoneLightenLayer.setScaleX(1.0F);
                duotoneMultiplyLayer.setScaleX(1.0F);
                hslLayer1.setScaleX(1.0F);
                hslLayer2.setScaleX(1.0F);
                hslLayer3.setScaleX(1.0F);
                hslLayer4.setScaleX(1.0F);
                hslLayer5.setScaleX(1.0F);
                hslLayer6.setScaleX(1.0F);
                baseCopyLayer.setScaleX(1.0F);
                flipHorizontalIcon.setColorFilter(Color.parseColor("#636365"));
                flipHorizontalLabel.setTextColor(Color.parseColor("#636365"));
                flipHorizontalButton.setVisibility(View.VISIBLE);
                unflipHorizontalButton.setVisibility(View.GONE);
            }
        });

        scaleTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropTabsResetTimer.start();
                cropTabTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        scaleIcon.setColorFilter(Editor.this.getResources().getColor(R.color.selected_color));
                        scaleLabel.setTextColor(Editor.this.getResources().getColor(R.color.selected_color));
                        toolOptionsBar.setVisibility(View.VISIBLE);
                        pictureScaleBar.setVisibility(View.VISIBLE);
                        cropSeekPanel.setVisibility(View.VISIBLE);
                        cropSeekLabel.setVisibility(View.VISIBLE);
                        scaleTab.setEnabled(false);
                        cropTabTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
            }
        });

        pictureScaleBar = (SeekBar) findViewById(R.id.imagescale_xy_set);
        // Picture scale in percent up to 1000, which is 10x. Example: progress 50 gives 0.5x.
        pictureScaleBar.setMax(1000);
        pictureScaleBar.setProgress(100);
        pictureScaleBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.valueOf(progress));
                progressBubble.setVisibility(View.VISIBLE);
                float scale = progress / 100.0F;
                pictureLayer.setScaleX(scale);
                pictureLayer.setScaleY(scale);
                if (progress < 100) {
                    pictureMoveDot.setScaleX(1.0F);
                    pictureMoveDot.setScaleY(1.0F);
                } else {
                    pictureMoveDot.setScaleX(scale);
                    pictureMoveDot.setScaleY(scale);
                }
                pictureScaleBar.setProgress(progress);
                cropResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        rotateTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropTabsResetTimer.start();
                cropTabTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        rotateIcon.setColorFilter(Editor.this.getResources().getColor(R.color.selected_color));
                        rotateLabel.setTextColor(Editor.this.getResources().getColor(R.color.selected_color));
                        toolOptionsBar.setVisibility(View.VISIBLE);
                        pictureRotateBar.setVisibility(View.VISIBLE);
                        cropSeekPanel.setVisibility(View.VISIBLE);
                        cropSeekLabel.setVisibility(View.VISIBLE);
                        rotateTab.setEnabled(false);
                        cropTabTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
            }
        });

        pictureRotateBar = (SeekBar) findViewById(R.id.imagerotate_set);
        pictureRotateBar.setMax(360);
        pictureRotateBar.setProgress(0);
        pictureRotateBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.valueOf(progress));
                progressBubble.setVisibility(View.VISIBLE);
                pictureLayer.setRotation(progress);
                pictureRotateBar.setProgress(progress);
                cropResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        perspectiveHTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropTabsResetTimer.start();
                cropTabTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        perspectiveHIcon.setColorFilter(Editor.this.getResources().getColor(R.color.selected_color));
                        perspectiveHLabel.setTextColor(Editor.this.getResources().getColor(R.color.selected_color));
                        toolOptionsBar.setVisibility(View.VISIBLE);
                        perspectiveHBar.setVisibility(View.VISIBLE);
                        cropSeekPanel.setVisibility(View.VISIBLE);
                        cropSeekLabel.setVisibility(View.VISIBLE);
                        perspectiveHTab.setEnabled(false);
                        cropTabTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
            }
        });

        perspectiveHBar = (SeekBar) findViewById(R.id.modify_h_set);
        // Range 0..50 with 25 as centre. The bubble shows progress − 25, from −25 to +25. Both
        // branches give that same value.
        perspectiveHBar.setMax(50);
        perspectiveHBar.setProgress(25);
        perspectiveHBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label shows the offset from the centered position
                TextView label;
                int offset;
                if (progress < 25) {
                    label = progressValueText;
                    offset = progress + 25 - 50;
                } else {
                    label = progressValueText;
                    offset = progress - 25;
                }
                label.setText(String.valueOf(offset));
                progressBubble.setVisibility(View.VISIBLE);
                // The tilt is half the offset. Here it is integer division, so an offset of 3
                // tilts 1 degree.
                pictureLayer.setRotationX((progress - 25) / 2);
                perspectiveHBar.setProgress(progress);
                cropResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        perspectiveVTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropTabsResetTimer.start();
                cropTabTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        perspectiveVIcon.setColorFilter(Editor.this.getResources().getColor(R.color.selected_color));
                        perspectiveVLabel.setTextColor(Editor.this.getResources().getColor(R.color.selected_color));
                        toolOptionsBar.setVisibility(View.VISIBLE);
                        perspectiveVBar.setVisibility(View.VISIBLE);
                        cropSeekPanel.setVisibility(View.VISIBLE);
                        cropSeekLabel.setVisibility(View.VISIBLE);
                        perspectiveVTab.setEnabled(false);
                        cropTabTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
            }
        });

        perspectiveVBar = (SeekBar) findViewById(R.id.modify_v_set);
        perspectiveVBar.setMax(50);
        perspectiveVBar.setProgress(25);
        perspectiveVBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                TextView label;
                int offset;
                if (progress < 25) {
                    label = progressValueText;
                    offset = progress + 25 - 50;
                } else {
                    label = progressValueText;
                    offset = progress - 25;
                }
                label.setText(String.valueOf(offset));
                progressBubble.setVisibility(View.VISIBLE);
                // Float division here, so an offset of 3 tilts 1.5 degrees.
                pictureLayer.setRotationY((progress - 25) / 2.0F);
                perspectiveVBar.setProgress(progress);
                cropResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressBubble.setVisibility(View.GONE);
            }
        });

        // Holding the compare label toggles the filter, effect and collage layers through touch
        // actions. DOWN and UP show them and MOVE hides them. Other actions are consumed with no
        // change.
        findViewById(R.id.compare_txt).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                int visibility = View.VISIBLE;
                RelativeLayout layer;
                if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) {
                    if (action != MotionEvent.ACTION_MOVE) {
                        return true;
                    }
                    layer = filterLayer;
                    visibility = View.GONE;
                } else {
                    layer = filterLayer;
                }
                layer.setVisibility(visibility);
                effectLayer.setVisibility(visibility);
                collageLayer.setVisibility(visibility);
                return true;
            }
        });

        // 25 ms reset for the main tabs. It closes every panel, reset button and control row,
        // shows the placeholder handle and re-enables all six tabs.
        mainTabsResetTimer = new CountDownTimer(25, 1) {
            @Override
            public void onFinish() {
                cropTabIcon.setColorFilter(Color.parseColor("#636365"));
                adjustTabIcon.setColorFilter(Color.parseColor("#636365"));
                hslTabIcon.setColorFilter(Color.parseColor("#636365"));
                filterTabIcon.setColorFilter(Color.parseColor("#636365"));
                effectTabIcon.setColorFilter(Color.parseColor("#636365"));
                collageTabIcon.setColorFilter(Color.parseColor("#636365"));
                cropTabLabel.setTextColor(Color.parseColor("#636365"));
                adjustTabLabel.setTextColor(Color.parseColor("#636365"));
                hslTabLabel.setTextColor(Color.parseColor("#636365"));
                filterTabLabel.setTextColor(Color.parseColor("#636365"));
                effectTabLabel.setTextColor(Color.parseColor("#636365"));
                collageTabLabel.setTextColor(Color.parseColor("#636365"));
                cropPanel.setVisibility(View.GONE);
                adjustPanel.setVisibility(View.GONE);
                hslPanel.setVisibility(View.GONE);
                filterPanel.setVisibility(View.GONE);
                effectPanel.setVisibility(View.GONE);
                collagePanel.setVisibility(View.GONE);
                emptyMoveDot.setVisibility(View.VISIBLE);
                pictureMoveDot.setVisibility(View.GONE);
                collageMoveDot.setVisibility(View.GONE);
                cropResetButton.setVisibility(View.GONE);
                adjustResetButton.setVisibility(View.GONE);
                hslResetButton.setVisibility(View.GONE);
                filterResetButton.setVisibility(View.GONE);
                effectResetButton.setVisibility(View.GONE);
                collageResetButton.setVisibility(View.GONE);
                toolOptionsBar.setVisibility(View.GONE);
                adjustControls.setVisibility(View.GONE);
                hslControls.setVisibility(View.GONE);
                filterControls.setVisibility(View.GONE);
                effectControls.setVisibility(View.GONE);
                collageControls.setVisibility(View.GONE);
                cropTab.setEnabled(true);
                adjustTab.setEnabled(true);
                hslTab.setEnabled(true);
                filterTab.setEnabled(true);
                effectTab.setEnabled(true);
                collageTab.setEnabled(true);
                mainTabsResetTimer.cancel();
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        };

        cropTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainTabsResetTimer.start();
                mainTabTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        topTitleText.setText(Editor.this.getResources().getString(R.string.crop_top));
                        cropTabIcon.setColorFilter(Color.parseColor("#000000"));
                        cropTabLabel.setTextColor(Color.parseColor("#000000"));
                        cropPanel.setVisibility(View.VISIBLE);
                        cropScroll.fullScroll(View.FOCUS_LEFT);
                        emptyMoveDot.setVisibility(View.GONE);
                        pictureMoveDot.setVisibility(View.VISIBLE);
                        cropResetButton.setVisibility(View.VISIBLE);
                        toolOptionsBar.setVisibility(View.VISIBLE);
                        // The crop tab refills the size fields from the original size every time
                        // it opens.
                        int width = Integer.valueOf(originalWidthText.getText().toString());
                        int height = Integer.valueOf(originalHeightText.getText().toString());
                        widthInput.setText(String.valueOf(width));
                        heightInput.setText(String.valueOf(height));
                        cropTab.setEnabled(false);
                        mainTabTimer.cancel();
                        // Other tabs free the preview thumbnails. Only the filter and effect tabs
                        // load their own previews.
                        releaseEffectPreviews();
                        releaseFilterPreviews();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
            }
        });

        adjustTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainTabsResetTimer.start();
                mainTabTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        topTitleText.setText(Editor.this.getResources().getString(R.string.adjust_top));
                        adjustTabIcon.setColorFilter(Color.parseColor("#000000"));
                        adjustTabLabel.setTextColor(Color.parseColor("#000000"));
                        adjustPanel.setVisibility(View.VISIBLE);
                        adjustScroll.fullScroll(View.FOCUS_LEFT);
                        adjustResetButton.setVisibility(View.VISIBLE);
                        adjustControls.setVisibility(View.VISIBLE);
                        adjustTab.setEnabled(false);
                        mainTabTimer.cancel();
                        releaseEffectPreviews();
                        releaseFilterPreviews();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
            }
        });

        hslTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainTabsResetTimer.start();
                mainTabTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        topTitleText.setText(Editor.this.getResources().getString(R.string.hsl_top));
                        hslTabIcon.setColorFilter(Color.parseColor("#000000"));
                        hslTabLabel.setTextColor(Color.parseColor("#000000"));
                        hslPanel.setVisibility(View.VISIBLE);
                        hslResetButton.setVisibility(View.VISIBLE);
                        hslControls.setVisibility(View.VISIBLE);
                        hslTab.setEnabled(false);
                        mainTabTimer.cancel();
                        releaseEffectPreviews();
                        releaseFilterPreviews();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
            }
        });

        filterTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainTabsResetTimer.start();
                mainTabTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        topTitleText.setText(Editor.this.getResources().getString(R.string.filter_top));
                        filterTabIcon.setColorFilter(Color.parseColor("#000000"));
                        filterTabLabel.setTextColor(Color.parseColor("#000000"));
                        filterPanel.setVisibility(View.VISIBLE);
                        filterScroll.fullScroll(View.FOCUS_LEFT);
                        filterResetButton.setVisibility(View.VISIBLE);
                        filterControls.setVisibility(View.VISIBLE);
                        filterTab.setEnabled(false);
                        mainTabTimer.cancel();
                        releaseEffectPreviews();
                        loadFilterPreviews();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
            }
        });

        effectTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainTabsResetTimer.start();
                mainTabTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        topTitleText.setText(Editor.this.getResources().getString(R.string.effect_top));
                        effectTabIcon.setColorFilter(Color.parseColor("#000000"));
                        effectTabLabel.setTextColor(Color.parseColor("#000000"));
                        effectPanel.setVisibility(View.VISIBLE);
                        effectScroll.fullScroll(View.FOCUS_LEFT);
                        effectResetButton.setVisibility(View.VISIBLE);
                        effectControls.setVisibility(View.VISIBLE);
                        effectTab.setEnabled(false);
                        mainTabTimer.cancel();
                        loadEffectPreviews();
                        releaseFilterPreviews();
                        // Opening effects with no effect shown also resets the effect controls.
                        if (effectLayer.getVisibility() == View.GONE) {
                            effectResetButton.performClick();
                        }
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
            }
        });

        collageTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainTabsResetTimer.start();
                mainTabTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        topTitleText.setText(Editor.this.getResources().getString(R.string.college_top));
                        collageTabIcon.setColorFilter(Color.parseColor("#000000"));
                        collageTabLabel.setTextColor(Color.parseColor("#000000"));
                        collagePanel.setVisibility(View.VISIBLE);
                        collageScroll.fullScroll(View.FOCUS_LEFT);
                        collageControls.setVisibility(View.VISIBLE);
                        emptyMoveDot.setVisibility(View.GONE);
                        collageMoveDot.setVisibility(View.VISIBLE);
                        // The collage controls become active only when the erase view is visible.
                        if (eraseView.getVisibility() == View.VISIBLE) {
                            moveEnableButton.performClick();
                            collageResetButton.setVisibility(View.VISIBLE);
                        }
                        collageTab.setEnabled(false);
                        mainTabTimer.cancel();
                        releaseEffectPreviews();
                        releaseFilterPreviews();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
            }
        });

        // Exit finishes the activity, moves the task back and ends the process.
        exitTimer = new CountDownTimer(50, 1) {
            @Override
            public void onFinish() {
                Editor.this.finish();
                Editor.this.moveTaskToBack(true);
                System.exit(0);
                exitTimer.cancel();
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        };

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editor.this.onBackPressed();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save runs as a background task. The pen tab is then reopened.
                new SaveImageTask().execute();
                penSizeTab.performClick();
            }
        });

        // Closes the progress dialog if it is showing, marks the save as done through saveState =
        // 1, then continues with the saved image.
        saveFinishTimer = new CountDownTimer(50, 1) {
            @Override
            public void onFinish() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                saveFinishTimer.cancel();
                saveState = 1;
                onImageSaved();
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        };

        // The loading view can be tapped again 500 ms after this timer starts.
        loadingEnableTimer = new CountDownTimer(500, 1) {
            @Override
            public void onFinish() {
                loadingView.setEnabled(true);
                loadingEnableTimer.cancel();
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        };

        // 1 ms timer, so the decode runs after onCreate returns and not inside it.
        loadImageTimer = new CountDownTimer(1, 1) {
            @Override
            public void onFinish() {
                imageUri = Uri.fromFile(new File(selectedImagePath));
                try {
                    // The image is decoded within the screen size. When it returns null, nothing
                    // more happens and the layout timer is not started.
                    sourceBitmap = BitmapLoader.decodeScaledBitmap(Editor.this, imageUri, screenWidth, screenHeight);
                    if (sourceBitmap != null) {
                        int width = sourceBitmap.getWidth();
                        int height = sourceBitmap.getHeight();
                        // The labels hold the decoded size as text, and every later ratio
                        // calculation reads it from there.
                        originalWidthText.setText(String.valueOf(width));
                        originalHeightText.setText(String.valueOf(height));
                        widthInput.setText(String.valueOf(width));
                        heightInput.setText(String.valueOf(height));
                        loadImageTimer.cancel();
                        layoutImageTimer.start();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        }.start();

        // Starts only after the size is known. It sizes the frame, builds the scaled copies and
        // shows the image.
        layoutImageTimer = new CountDownTimer(2, 1) {
            @Override
            public void onFinish() {
                int width = Integer.valueOf(originalWidthText.getText().toString());
                int height = Integer.valueOf(originalHeightText.getText().toString());
                widthInput.setText(String.valueOf(width));
                heightInput.setText(String.valueOf(height));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(canvasArea.getHeight()
                        * width / height, canvasArea.getWidth() * height / width);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                canvasFrame.setLayoutParams(params);
                // Integer division, so a 1080x720 source gives copies of 180x120 (one sixth),
                // 540x360 (half) and 360x240 (one third).
                sixthScaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, width / 6, height / 6, false);
                halfScaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, width / 2, height / 2, false);
                thirdScaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, width / 3, height / 3, false);
                mainImage.setImageBitmap(sourceBitmap);
                // Waits 250 ms so the image has been drawn before it is captured for the base,
                // fade, highlights and shadows layers.
                layerCopyTimer = new CountDownTimer(250, 1) {
                    @Override
                    public void onFinish() {
                        Bitmap bitmap = captureViewBitmap(mainImage);
                        baseCopyLayer.setImageBitmap(bitmap);
                        fadeLayer.setImageBitmap(bitmap);
                        highlightsLayer.setImageBitmap(bitmap);
                        shadowsLayer.setImageBitmap(bitmap);
                        setBW(loadingView);
                        layerCopyTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                // Built here but not started in this method.
                loadingHideTimer = new CountDownTimer(25, 1) {
                    @Override
                    public void onFinish() {
                        loadingView.setVisibility(View.GONE);
                        loadingBackground.setBackgroundResource(R.drawable.empty);
                        sharedImageView.setVisibility(View.GONE);
                        sharedImageView.setImageResource(R.drawable.empty);
                        adjustResetButton.performClick();
                        loadingHideTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                };
                backgroundImage.setImageResource(R.drawable.bg_transparent);
                // The editor opens on the adjust tab.
                adjustTab.performClick();
                editorContent.setVisibility(View.VISIBLE);
                mainToolbar.setVisibility(View.VISIBLE);
                imageContainer.setVisibility(View.VISIBLE);
                layoutImageTimer.cancel();
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        };

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // For a shared image the Uri from EXTRA_STREAM is shown first. Its bitmap is then read 50
        // ms later and goes through the same layout path.
        if (Intent.ACTION_SEND.equals(intent.getAction()) && extras.containsKey(Intent.EXTRA_STREAM)) {
            Uri sharedUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (sharedUri != null) {
                sharedImageView.setImageURI(sharedUri);
                loadingHideTimer = new CountDownTimer(50, 1) {
                    @Override
                    public void onFinish() {
                        // This assumes the view's drawable is a BitmapDrawable. The cast fails for
                        // any other drawable type.
                        sourceBitmap = ((BitmapDrawable) sharedImageView.getDrawable()).getBitmap();
                        int width = sourceBitmap.getWidth();
                        int height = sourceBitmap.getHeight();
                        originalWidthText.setText(String.valueOf(width));
                        originalHeightText.setText(String.valueOf(height));
                        widthInput.setText(String.valueOf(width));
                        heightInput.setText(String.valueOf(height));
                        layoutImageTimer.start();
                        // Cancelling the file loader stops the path-based decode, so it cannot
                        // replace the shared image.
                        loadImageTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
            }
        }
    }
}
