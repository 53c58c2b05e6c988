package minebex.remixphoto.collageeditor.editor;

import android.app.Activity;
import android.app.Dialog;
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.ScriptIntrinsicConvolve3x3;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import minebex.remixphoto.collageeditor.R;
import minebex.remixphoto.collageeditor.activities.SaveImageActivity;
import minebex.remixphoto.collageeditor.utils.AdManager;
import minebex.remixphoto.collageeditor.utils.BitmapLoader;
import minebex.remixphoto.collageeditor.utils.BitmapUtils;

// Editor activity: the editor's views, bitmaps and timers, plus helpers that compute a
// sample size and run blur and convolution filters through RenderScript.
/**
 * Single-screen photo editor that stacks overlay views over the main image for crop, adjust, HSL,
 * filter, effect and collage tools. Most panel switches use a short CountDownTimer: a reset timer
 * clears every tab first, then a longer timer (75 ms against 25 ms) highlights the chosen tab, so
 * the highlight always lands after the reset.
 */
public class Editor extends Activity{

    /**
     * Static, so the count is shared by every Editor instance and outlives a single activity.
     * Reset to 0 in onCreate, and the save-count label is set to match.
     */
    static int editorCounter;
    private ImageView optionImage1;
    private ImageView optionImage2;
    private ImageView optionImage3;
    private ImageView optionImage4;
    private ImageView optionImage5;
    private SeekBar optionBar1;
    private TextView optionText1;
    private RelativeLayout panelLayout1;
    private TextView optionText2;
    private SeekBar optionBar2;
    private ImageView optionImage6;
    private ImageView optionImage7;
    private ImageView optionImage8;
    private ImageView optionImage9;
    private SeekBar optionBar3;
    private ImageView optionImage10;
    private TextView optionText3;
    private FrameLayout contentFrame1;
    private TextView optionText4;
    private ImageView optionImage11;
    private ImageView optionImage12;
    private ImageView optionImage13;
    private ImageView optionImage14;
    private SeekBar optionBar4;
    private RelativeLayout panelLayout2;
    private RelativeLayout panelLayout3;
    private EditText secondSizeInput;
    private RelativeLayout panelLayout4;
    private ImageView optionImage15;
    private ImageView optionImage16;
    private ImageView optionImage17;
    private ImageView optionImage18;
    private SeekBar optionBar5;
    private SeekBar optionBar6;
    private TextView optionText5;
    float firstValue;
    private SeekBar optionBar7;
    private ImageView optionImage19;
    private ImageView optionImage20;
    private ImageView optionImage21;
    private ImageView optionImage22;
    private SeekBar optionBar8;
    private TextView optionText6;
    private RelativeLayout panelLayout5;
    float secondValue;
    private SeekBar optionBar9;
    private ImageView optionImage23;
    private ImageView optionImage24;
    private ImageView optionImage25;
    private ImageView optionImage26;
    private SeekBar optionBar10;
    private ImageView optionImage27;
    private TextView optionText7;
    String currentName;
    private HorizontalScrollView optionScroll1;
    private ImageView optionImage28;
    private ImageView optionImage29;
    private ImageView optionImage30;
    private ImageView optionImage31;
    private SeekBar optionBar11;
    private ImageView optionImage32;
    private FrameLayout contentFrame2;
    private TextView optionText8;
    private ImageView optionImage33;
    private ImageView optionImage34;
    private ImageView optionImage35;
    private ImageView optionImage36;
    private ImageView optionImage37;
    private ImageView optionImage38;
    private FrameLayout contentFrame3;
    private ProgressDialog progressDialog;
    private ImageView optionImage39;
    private ImageView optionImage40;
    private ImageView optionImage41;
    private ImageView optionImage42;
    private ImageView optionImage43;
    private ImageView optionImage44;
    private RelativeLayout panelLayout6;
    private FrameLayout contentFrame4;
    private ImageView optionImage45;
    private ImageView optionImage46;
    private ImageView optionImage47;
    private ImageView optionImage48;
    private ImageView optionImage49;
    private ImageView optionImage50;
    private TextView optionText9;
    private FrameLayout contentFrame5;
    private ImageView optionImage51;
    private RelativeLayout panelLayout7;
    private ImageView optionImage52;
    private ImageView optionImage53;
    private ImageView optionImage54;
    private ImageView optionImage55;
    private ImageView optionImage56;
    private TextView optionText10;
    private FrameLayout contentFrame6;
    private RelativeLayout panelLayout8;
    private TextView optionText11;
    private ImageView optionImage57;
    private ImageView optionImage58;
    private ImageView optionImage59;
    private ImageView optionImage60;
    private ImageView optionImage61;
    private TextView optionText12;
    private FrameLayout contentFrame7;
    private TextView optionText13;
    private ImageView optionImage62;
    private ImageView optionImage63;
    private ImageView optionImage64;
    private ImageView optionImage65;
    private ImageView optionImage66;
    private ImageView optionImage67;
    private TextView optionText14;
    private FrameLayout contentFrame8;
    private Context appContext;
    private RelativeLayout panelLayout9;
    private ImageView optionImage68;
    private ImageView optionImage69;
    private ImageView optionImage70;
    private ImageView optionImage71;
    private TextView optionText15;
    private ImageView optionImage72;
    private ImageView optionImage73;
    private InterstitialAd loadedAd;
    private TextView optionText16;
    private ImageView optionImage74;
    private ImageView optionImage75;
    private ImageView optionImage76;
    private ImageView optionImage77;
    private TextView optionText17;
    private RelativeLayout panelLayout10;
    private ImageView optionImage78;
    private ImageView optionImage79;
    private ImageView optionImage80;
    private ImageView optionImage81;
    private ImageView optionImage82;
    private ImageView optionImage83;
    private TextView optionText18;
    private TextView optionText19;
    private RelativeLayout panelLayout11;
    private TextView optionText20;
    private ImageView optionImage84;
    private ImageView optionImage85;
    private ImageView optionImage86;
    private ImageView optionImage87;
    private TextView optionText21;
    private TextView optionText22;
    private TextView optionText23;
    private RelativeLayout panelLayout12;
    private ImageView optionImage88;
    private ImageView optionImage89;
    private ImageView optionImage90;
    private ImageView optionImage91;
    private RelativeLayout panelLayout13;
    private RelativeLayout panelLayout14;
    private ImageView optionImage92;
    private HorizontalScrollView optionScroll2;
    private ImageView optionImage93;
    private ImageView optionImage94;
    private ImageView optionImage95;
    private ImageView optionImage96;
    private TextView optionText24;
    private TextView optionText25;
    private ImageView optionImage97;
    private TextView optionText26;
    private ImageView optionImage98;
    private ImageView optionImage99;
    private RelativeLayout panelLayout15;
    private RelativeLayout panelLayout16;
    private SeekBar optionBar12;
    private ImageView optionImage100;
    private RelativeLayout panelLayout17;
    private ImageView optionImage101;
    private ImageView optionImage102;
    private ImageView optionImage103;
    private TextView optionText27;
    private TextView optionText28;
    private SeekBar optionBar13;
    private RelativeLayout panelLayout18;
    private TextView optionText29;
    private RelativeLayout panelLayout19;
    private ImageView optionImage104;
    private ImageView optionImage105;
    private SeekBar optionBar14;
    private Bitmap previewBitmap;
    private SeekBar optionBar15;
    private RelativeLayout panelLayout20;
    private Uri sourceImageUri;
    private TextView optionText30;
    private ImageView optionImage106;
    private ImageView optionImage107;
    private ImageView optionImage108;
    private ImageView optionImage109;
    private SeekBar optionBar16;
    private ImageView optionImage110;
    private Uri eraseImageUri;
    private FrameLayout contentFrame9;
    private ImageView optionImage111;
    private ImageView optionImage112;
    private ImageView optionImage113;
    private ImageView optionImage114;
    private SeekBar optionBar17;
    private ImageView optionImage115;
    private ImageView optionImage116;
    private ImageView optionImage117;
    private ImageView optionImage118;
    private ImageView optionImage119;
    private ImageView optionImage120;
    private ImageView optionImage121;
    private SeekBar optionBar18;
    private ImageView optionImage122;
    private RelativeLayout panelLayout21;
    private ImageView doneButton;
    private SeekBar optionBar19;
    private ImageView optionImage123;
    private TextView optionText31;
    private RelativeLayout panelLayout22;
    private TextView optionText32;
    private ImageView optionImage124;
    private TextView optionText33;
    private ImageView optionImage125;
    private ImageView optionImage126;
    private ImageView optionImage127;
    private RelativeLayout panelLayout23;
    private TextView optionText34;
    private Bitmap workBitmap;
    private ImageView optionImage128;
    private CountDownTimer delayTimer1;
    private RelativeLayout panelLayout24;
    private ImageView optionImage129;
    private TextView optionText35;
    private ImageView optionImage130;
    private HorizontalScrollView optionScroll3;
    private EditText firstSizeInput;
    private SeekBar optionBar20;
    private ImageView optionImage131;
    private CountDownTimer delayTimer2;
    private ImageView optionImage132;
    private ImageView optionImage133;
    private RelativeLayout panelLayout25;
    private ImageView optionImage134;
    private TextView optionText36;
    private String currentPath;
    private SeekBar optionBar21;
    private ImageView optionImage135;
    private CountDownTimer delayTimer3;
    private TextView optionText37;
    private ImageView optionImage136;
    private HorizontalScrollView optionScroll4;
    private ImageView optionImage137;
    private RelativeLayout panelLayout26;
    private SeekBar optionBar22;
    private ImageView optionImage138;
    private CountDownTimer delayTimer4;
    private RelativeLayout panelLayout27;
    private ImageView optionImage139;
    private TextView optionText38;
    private ImageView optionImage140;
    private ImageView optionImage141;
    private TextView optionText39;
    private SeekBar optionBar23;
    private RelativeLayout panelLayout28;
    private CountDownTimer delayTimer5;
    private HorizontalScrollView optionScroll5;
    private ImageView optionImage142;
    private ImageView optionImage143;
    private ImageView optionImage144;
    private RelativeLayout panelLayout29;
    private TextView optionText40;
    private SeekBar optionBar24;
    private TextView optionText41;
    private CountDownTimer delayTimer6;
    private TextView optionText42;
    private ImageView optionImage145;
    private RelativeLayout panelLayout30;
    private ImageView optionImage146;
    private RelativeLayout panelLayout31;
    private TextView optionText43;
    private SeekBar optionBar25;
    private TextView optionText44;
    private CountDownTimer delayTimer7;
    private TextView optionText45;
    private ImageView optionImage147;
    private Bitmap tempBitmap;
    private ImageView optionImage148;
    private TextView optionText46;
    private TextView optionText47;
    private SeekBar optionBar26;
    private RelativeLayout panelLayout32;
    private CountDownTimer delayTimer8;
    private RelativeLayout panelLayout33;
    private ImageView optionImage149;
    private EraseView eraseView;
    private ImageView optionImage150;
    private ImageView optionImage151;
    private ImageView optionImage152;
    private SeekBar optionBar27;
    private RelativeLayout panelLayout34;
    private CountDownTimer delayTimer9;
    private TextView optionText48;
    private ImageView optionImage153;
    private ImageView optionImage154;
    private ImageView optionImage155;
    private ImageView optionImage156;
    private ImageView optionImage157;
    private SeekBar optionBar28;
    private TextView optionText49;
    private CountDownTimer delayTimer10;
    private FrameLayout contentFrame10;
    private ImageView optionImage158;
    private ImageView optionImage159;
    private ImageView optionImage160;
    private ImageView optionImage161;
    private ImageView optionImage162;
    private SeekBar optionBar29;
    private RelativeLayout panelLayout35;
    private CountDownTimer delayTimer11;
    private RelativeLayout panelLayout36;
    private ImageView optionImage163;
    private ImageView optionImage164;
    private ImageView optionImage165;
    private ImageView optionImage166;
    private ImageView optionImage167;
    private SeekBar optionBar30;
    private TextView optionText50;
    private CountDownTimer delayTimer12;
    private ImageView optionImage168;
    private ImageView optionImage169;
    private ImageView optionImage170;
    private ImageView optionImage171;
    private ImageView optionImage172;
    private ImageView optionImage173;
    private SeekBar optionBar31;
    private ImageView optionImage174;
    private CountDownTimer delayTimer13;
    private Bitmap originalBitmap;
    private ImageView optionImage175;
    private ImageView optionImage176;
    private ImageView optionImage177;
    private ImageView optionImage178;
    private ImageView optionImage179;
    private TextView optionText51;
    private RelativeLayout panelLayout37;
    private CountDownTimer delayTimer14;
    private TextView optionText52;
    private ImageView optionImage180;
    private ImageView optionImage181;
    private ImageView optionImage182;
    private ImageView optionImage183;
    private SeekBar optionBar32;
    private RelativeLayout panelLayout38;
    private TextView optionText53;
    private CountDownTimer delayTimer15;
    private TextView optionText54;
    private ImageView optionImage184;
    private ImageView optionImage185;
    private ImageView optionImage186;
    private ImageView optionImage187;
    private SeekBar optionBar33;
    private RelativeLayout panelLayout39;
    private ImageView optionImage188;
    private CountDownTimer delayTimer16;
    private ImageView optionImage189;
    private ImageView optionImage190;
    private ImageView optionImage191;
    private ImageView optionImage192;
    private ImageView optionImage193;
    private SeekBar optionBar34;
    private TextView optionText55;
    private CountDownTimer delayTimer17;
    private ImageView optionImage194;
    private ImageView optionImage195;
    private ImageView optionImage196;
    private ImageView optionImage197;
    private ImageView optionImage198;
    private SeekBar optionBar35;
    private TextView optionText56;
    private RelativeLayout panelLayout40;
    private CountDownTimer delayTimer18;
    private RelativeLayout panelLayout41;
    private ImageView optionImage199;
    private ImageView optionImage200;
    private ImageView optionImage201;
    private ImageView optionImage202;
    private SeekBar optionBar36;
    private ImageView optionImage203;
    private TextView optionText57;
    private CountDownTimer delayTimer19;
    private TextView optionText58;
    private ImageView optionImage204;
    private ImageView optionImage205;
    private ImageView optionImage206;
    private ImageView optionImage207;
    private SeekBar optionBar37;
    private ImageView optionImage208;
    private FrameLayout contentFrame11;
    private CountDownTimer delayTimer20;
    private Bitmap editedBitmap;
    private ImageView optionImage209;
    private ImageView optionImage210;
    private ImageView optionImage211;
    private ImageView optionImage212;
    private ImageView optionImage213;
    private RelativeLayout panelLayout42;
    private RelativeLayout panelLayout43;
    private CountDownTimer delayTimer21;
    private ImageView optionImage214;
    private ImageView optionImage215;
    private ImageView optionImage216;
    private ImageView optionImage217;
    private ImageView optionImage218;
    private SeekBar optionBar38;
    private RelativeLayout panelLayout44;
    private TextView optionText59;
    private CountDownTimer delayTimer22;
    private RelativeLayout panelLayout45;
    private ImageView optionImage219;
    private ImageView optionImage220;
    private ImageView optionImage221;
    private ImageView optionImage222;
    private SeekBar optionBar39;
    private TextView optionText60;
    private RelativeLayout panelLayout46;
    private CountDownTimer delayTimer23;
    private TextView optionText61;
    private ImageView optionImage223;
    private ImageView optionImage224;
    private ImageView optionImage225;
    private ImageView optionImage226;
    private SeekBar optionBar40;
    private ImageView optionImage227;
    private TextView optionText62;
    private ImageView optionImage228;
    private TextView aspectRatioHintText;
    private ImageView optionImage229;
    private ImageView optionImage230;
    private ImageView optionImage231;
    private ImageView optionImage232;
    private SeekBar optionBar41;
    private RelativeLayout panelLayout47;
    private RelativeLayout panelLayout48;
    private RelativeLayout panelLayout49;
    private SeekBar optionBar42;
    private ImageView optionImage233;
    private ImageView optionImage234;
    private ImageView optionImage235;
    private ImageView optionImage236;
    private SeekBar optionBar43;
    private SeekBar optionBar44;
    private TextView optionText63;
    private RelativeLayout panelLayout50;

    // Enables the done button and the other size field only while the entered size is 40..5000
    TextWatcher heightWatcher = new TextWatcher(){

        @Override
        public void afterTextChanged(Editable s){
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after){
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){
            // An empty field counts as out of range, like a size below 40.
            int value = heightInput.getText().length()>0 ? Integer.parseInt(heightInput.getText().toString()) : 0;
            // The accepted range is 40 to 5000, inclusive at both ends.
            if(value>39&&value<5001){
                doneButton.setEnabled(true);
                doneButton.setColorFilter(getResources().getColor(R.color.selected_color));
                aspectRatioHintText.setTextColor(Color.parseColor("#636365"));
                // Each watcher unlocks or locks the opposite size field, so a value out of
                // range in one field blocks editing of the other.
                widthInput.setEnabled(true);
            }
            else {
                doneButton.setEnabled(false);
                doneButton.setColorFilter(Color.parseColor("#636365"));
                aspectRatioHintText.setTextColor(Color.parseColor("#000000"));
                widthInput.setEnabled(false);
            }
        }
    };

    // 3x3 sharpen kernel
    float[] convolutionMatrix = {-1.0F, -1.0F, -1.0F, -1.0F, 9.0F, -1.0F, -1.0F, -1.0F, -1.0F};
    private int counter=0;

    /**
     * Mirror of heightWatcher for the second size field. It applies the same 40 to 5000 range and
     * toggles the first field instead.
     */
    TextWatcher widthWatcher = new TextWatcher(){

        @Override
        public void afterTextChanged(Editable s){
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after){
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){
            int value = widthInput.getText().length()>0 ? Integer.parseInt(widthInput.getText().toString()) : 0;
            // The bounds here must stay in step with the range check in heightWatcher.
            // Otherwise the two fields would enable the done button under different rules.
            if(value>39&&value<5001){
                doneButton.setEnabled(true);
                doneButton.setColorFilter(getResources().getColor(R.color.selected_color));
                aspectRatioHintText.setTextColor(Color.parseColor("#636365"));
                heightInput.setEnabled(true);
            }
            else {
                doneButton.setEnabled(false);
                doneButton.setColorFilter(Color.parseColor("#636365"));
                aspectRatioHintText.setTextColor(Color.parseColor("#000000"));
                // An out-of-range value disables the first field and the done button together.
                heightInput.setEnabled(false);
            }
        }
    };

    /**
     * Returns a power-of-two decode divisor for BitmapFactory. Options must already hold outWidth
     * and outHeight, typically from a bounds-only decode. For example, a 4000x3000 image with a
     * 1000x750 request gives 4, which decodes to 1000x750. The result is never below 1 and never
     * shrinks either side below the request.
     */
    public static int calculateInSampleSize( BitmapFactory.Options options, int reqWidth, int reqHeight){
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // If the image already fits within the request on both sides, the divisor stays 1, so
        // small images are never upscaled or subsampled.
        if(height > reqHeight || width > reqWidth){
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth){
                // Each pass doubles the divisor, so the result is always a power of two. Halving
                // the dimensions first means the loop stops at the last divisor that still keeps
                // both sides at or above the request.
                inSampleSize *= 2;
            }
        }
        // If the image is larger on only one side, the loop may not run at all and 1 is returned.
        return inSampleSize;
    }

    private Bitmap blurBitmap(Bitmap bitmap, float radius) {
        // ScriptIntrinsicBlur only accepts radii above 0 and up to 25. Values outside that range
        // are clamped here rather than passed through, so zero or negative input gives the
        // faintest blur and anything above 25 gives the strongest.
        if (radius <= 0) radius = 0.1f;
        else if (radius > 25f) radius = 25f;
        // The output is always ARGB_8888 whatever the input config is. This matches the four-byte
        // U8_4 element the blur script is created with.
        Bitmap outBitmap = Bitmap.createBitmap(
                bitmap.getWidth(),
                bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        // A new RenderScript context is created for every call and destroyed before returning, so
        // no context outlives a single blur.
        RenderScript myRs = RenderScript.create(this);
        Allocation input = Allocation.createFromBitmap(myRs, bitmap);
        Allocation output = Allocation.createFromBitmap(myRs, outBitmap);
        // U8_4 means four unsigned bytes per pixel. The input allocation must also be a
        // four-channel 8-bit bitmap for the script to accept it.
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(
                myRs,
                Element.U8_4(myRs));
        script.setInput(input);
        script.setRadius(radius);
        // The script runs over the output allocation's full size, which equals the source size
        // because the output bitmap was created with the same width and height.
        script.forEach(output);
        // The result lives in the allocation until it is copied. Without this copy the returned
        // bitmap would stay blank.
        output.copyTo(outBitmap);
        // The context is destroyed only after the copy, because its allocations are unusable once
        // it is torn down.
        myRs.destroy();
        return outBitmap;
    }

    /**
     * Applies a 3x3 convolution such as convolutionMatrix. The kernel must hold exactly nine
     * coefficients in row order. The output has the same size and config as the source.
     */
    private Bitmap applyConvolution(Bitmap source, float[] kernelData) {
        // The target takes the source's config, so the source must be a four-channel 8-bit bitmap
        // to match the U8_4 element used below.
        Bitmap target = Bitmap.createBitmap(
                source.getWidth(),
                source.getHeight(),
                source.getConfig());
        // Create a RenderScript object
        RenderScript myRs = RenderScript.create(this);
        // Create an Allocation object
        Allocation sourceAllocation = Allocation.createFromBitmap(myRs, source);
        // Both allocations come from the same context, and both must be created before that
        // context is destroyed at the end of the method.
        Allocation targetAllocation = Allocation.createFromBitmap(myRs, target);
        // Construct a ScriptIntrinsicConvolve3x3 object
        ScriptIntrinsicConvolve3x3 convolution
                = ScriptIntrinsicConvolve3x3.create(
                        myRs,
                        Element.U8_4(myRs));
        // Set the input provider for the ScriptIntrinsicConvolve3x3 object
        convolution.setInput(sourceAllocation);
        // Provide the Kernel to the ScriptIntrinsicConvolve3x3 object
        convolution.setCoefficients(kernelData);
        // Run the script
        convolution.forEach(targetAllocation);
        // Fetch result allocation and dump to the target bitmap
          targetAllocation.copyTo(target);
        // The context is released after the copy, so each call costs a context setup and teardown.
        myRs.destroy();
        return target;
    }

    /**
     * The view fields are filled only by bindViews(), so each one stays null until that method has
     * run after the content view is set.
     */
    private ImageView collageImage;
    private ImageView effectItem32;
    private ImageView erotItem25;
    private ImageView filterItem26;
    private ImageView fonItem26;
    private TextView modifyHorizontalText;
    private RelativeLayout seekbarsEffectLayout;
    private TextView valueText;
    private ImageView effectItem33;
    private ImageView erotItem26;
    private ImageView filterItem27;
    private ImageView fonItem27;
    private ImageView modifyVerticalImage;
    private TextView seekbarsEffectBackground;
    private FrameLayout viewsFrame;
    private TextView collageProgressText;
    private ImageView effectItem34;
    private ImageView erotItem27;
    private ImageView filterItem28;
    private ImageView fonItem28;
    private RelativeLayout modifyVerticalLayout;
    private RelativeLayout seekbarsFilterLayout;
    private EditText widthPxEdit;
    private RelativeLayout collageLayout;
    private ImageView effectItem35;
    private ImageView erotItem28;
    private ImageView filterItem29;
    private ImageView fonItem29;
    private TextView seekbarsFilterBackground;
    private ImageView effectItem36;
    private ImageView erotItem29;
    private ImageView filterItem3;
    private ImageView fonItem3;
    private TextView modifyVerticalText;
    private RelativeLayout seekbarsHslLayout;
    private ImageView effectItem37;
    private ImageView erotItem3;
    private ImageView filterItem30;
    private ImageView fonItem30;
    private ImageView moveDotEmpty;
    private TextView seekbarsHslBackground;
    private ImageView effectItem38;
    private ImageView erotItem30;
    private ImageView filterItem31;
    private ImageView fonItem31;
    private ImageView moveDotErase;
    private FrameLayout setAdjustFrame;
    private TextView collageText;
    private ImageView effectItem39;
    private ImageView erotItem31;
    private ImageView filterItem32;
    private ImageView fonItem32;
    private ImageView hslPicture1;
    private FrameLayout setCollageFrame;
    private ImageView colorizeImage;
    private ImageView effectItem4;
    private ImageView erotItem32;
    private ImageView filterItem33;
    private ImageView fonItem33;
    private ImageView hslPicture2;
    private RelativeLayout movePictureLayout;
    private FrameLayout setCropFrame;
    private ImageView colorizePicture;
    private ImageView effectItem40;
    private ImageView erotItem33;
    private ImageView filterItem34;
    private ImageView fonItem34;
    private ImageView hslPicture3;
    private TextView moveTextOff;
    private FrameLayout setEffectFrame;
    private ImageView scaleImage;
    private RelativeLayout colorizeLayout;
    private ImageView effectItem41;
    private ImageView erotItem34;
    private ImageView filterItem35;
    private ImageView fonItem35;
    private ImageView hslPicture4;
    private TextView moveTextOn;
    private FrameLayout setFilterFrame;
    private RelativeLayout zoomLayout;
    private TextView colorizeText;
    private ImageView effectItem42;
    private ImageView erotItem35;
    private ImageView filterItem4;
    private ImageView fonItem4;
    private ImageView hslPicture5;
    private TextView movePicIcon;
    private FrameLayout setHslFrame;
    private TextView zoomText;
    private ImageView contrastImage;
    private ImageView effectItem43;
    private ImageView erotItem36;
    private ImageView filterItem5;
    private ImageView fonItem5;
    private ImageView hslPicture6;
    private TextView movePicText;
    private FrameLayout setPictureFrame;
    private RelativeLayout contrastLayout;
    private ImageView effectItem44;
    private ImageView erotItem37;
    private ImageView filterItem6;
    private ImageView fonItem6;
    private TextView hslProgressText1;
    private ImageView originalImage;
    private ImageView shadowsImage;
    private TextView contrastText;
    private ImageView effectItem45;
    private ImageView erotItem38;
    private ImageView filterItem7;
    private ImageView fonItem7;
    private TextView hslProgressText2;
    private RelativeLayout originalLayout;
    private ImageView shadowsPicture;
    private ImageView cropImage;
    private ImageView effectItem46;
    private ImageView erotItem39;
    private ImageView filterItem8;
    private ImageView fonItem8;
    private TextView hslProgressText3;
    private TextView originalText;
    private RelativeLayout shadowsLayout;
    private TextView cropProgressText;
    private ImageView effectItem47;
    private ImageView erotItem4;
    private ImageView filterItem9;
    private ImageView fonItem9;
    private TextView hslProgressText4;
    private TextView penSizeIcon;
    private TextView shadowsText;
    private RelativeLayout cropLayout;
    private ImageView effectItem48;
    private ImageView erotItem40;
    private ImageView fadeImage;
    private ImageView grainImage;
    private RelativeLayout hslLayout;
    private RelativeLayout penSizeLayout;
    private ImageView sharpPicture;
    private ImageView effectItem49;
    private ImageView erotItem41;
    private ImageView fadePicture;
    private ImageView grainPicture;
    private TextView hslSaturationText;
    private TextView penSizeText;
    private ImageView sharpenImage;
    private TextView cropText;
    private ImageView effectItem5;
    private ImageView erotItem42;
    private RelativeLayout fadeLayout;
    private RelativeLayout grainLayout;
    private ImageView pictureImage;
    private RelativeLayout sharpenLayout;
    private ImageView customSizeImage;
    private ImageView effectItem50;
    private ImageView erotItem43;
    private TextView fadeText;
    private TextView grainText;
    private RelativeLayout previewLayout;
    private TextView sharpenText;
    private RelativeLayout customAspectLayout;
    private ImageView effectItem6;
    private ImageView erotItem44;
    private RelativeLayout redoButton;
    private TextView customAspectText;
    private ImageView effectItem7;
    private ImageView erotItem45;
    private ImageView filterImage;
    private ImageView gridImage;
    private ImageView adjustResetButton;
    private FrameLayout sizeInputPanel;
    private ImageView effectItem8;
    private ImageView erotItem46;
    private ImageView duotoneMultiplyLayer;
    private ImageView highlightsIcon;
    private ImageView collageResetButton;
    private ImageView squareRatioIcon;
    private ImageView sharedImageView;
    private ImageView effectItem9;
    private ImageView erotItem47;
    private ImageView duotoneLightenLayer;
    private ImageView highlightsLayer;
    private ImageView cropResetButton;
    private RelativeLayout squareRatioTab;
    private ImageView erotItem48;
    private TextView filterProgressText;
    private RelativeLayout highlightsTab;
    private TextView hslTabLabel;
    private ImageView effectResetButton;
    private TextView squareRatioLabel;
    private ImageView noneEffectImage;
    /**
     * Fields that share a prefix and differ only by a number (effectItem, erotItem, filterItem,
     * fonItem) map one to one onto layout ids with the same number, so adding an item means adding
     * the field, the id in the layout and the lookup below together.
     */
    private ImageView effectTabIcon;

    /**
     * Looks up every view of the editor layout by its resource id and disables
     * the controls that start out inactive.
     */
    private void bindViews() {
        // The whole method depends on setContentView having already inflated the editor layout.
        // findViewById searches only the current view hierarchy, and before that call every lookup
        // returns null.
        TextView redoIcon = findViewById(R.id.redo_ic);
        // Each variable's type must match the view class the layout declares for that id. If the
        // XML tag changes, for example from TextView to ImageView, the lookup throws
        // ClassCastException when the editor opens.
        TextView undoIcon = findViewById(R.id.undo_ic);
        TextView compareText = findViewById(R.id.compare_txt);
        // A value looked up into a local lives only for this call. Code outside this method can
        // reach it only through the view hierarchy, not through a field.
        ImageView resetBackground = findViewById(R.id.resets_bg);
        topTitleText = findViewById(R.id.menu_txt);
        backButton = findViewById(R.id.restart_txt);
        saveButton = findViewById(R.id.savecustom_txt);
        // Field names do not always match the id suffix (img_crop, img_college, direktload_view).
        // Search by the id, not the field name, when matching a field to the layout.
        cropTabIcon = findViewById(R.id.img_crop);
        adjustTabIcon = findViewById(R.id.img_adjust);
        // img_hsl1 and the img_hsl_1 to img_hsl_6 ids further down are separate ids, so hslTabIcon
        // and hslTab1 refer to different views.
        hslTabIcon = findViewById(R.id.img_hsl1);
        filterTabIcon = findViewById(R.id.img_filter);
        effectTabIcon = findViewById(R.id.img_effect);
        collageTabIcon = findViewById(R.id.img_college);
        scaleIcon = findViewById(R.id.img_scale);
        rotateIcon = findViewById(R.id.img_rotate_360);
        // The two 90-degree rotate images are only looked up into locals. Their state is reached
        // through rotateLeftButton and rotateRightButton, which are looked up later.
        ImageView rotateMinus90Image = findViewById(R.id.img_rotate_by_90_minus);
        ImageView rotatePlus90Image = findViewById(R.id.img_rotate_by_90_plus);
        perspectiveHIcon = findViewById(R.id.img_modify_horizontal);
        perspectiveVIcon = findViewById(R.id.img_modify_vertical);
        flipVerticalIcon = findViewById(R.id.img_flip_vertical);
        flipHorizontalIcon = findViewById(R.id.img_flip_horizontal);
        originalRatioIcon = findViewById(R.id.img_original);
        squareRatioIcon = findViewById(R.id.img_square);
        brightnessIcon = findViewById(R.id.img_brightness);
        contrastIcon = findViewById(R.id.img_contrast);
        grainIcon = findViewById(R.id.img_grain);
        saturationIcon = findViewById(R.id.img_saturation);
        hueIcon = findViewById(R.id.img_colorize);
        highlightsIcon = findViewById(R.id.img_highlights);
        shadowsIcon = findViewById(R.id.img_shadows);
        fadeIcon = findViewById(R.id.img_fade);
        blurIcon = findViewById(R.id.img_blur);
        sharpenIcon = findViewById(R.id.img_sharpen);
        TextView addPicIcon = findViewById(R.id.addpic_ic);
        moveIconLabel = findViewById(R.id.movepic_ic);
        penSizeIconLabel = findViewById(R.id.pensize_ic);
        collageAlphaIconLabel = findViewById(R.id.alphapic_ic);
        collageScaleIconLabel = findViewById(R.id.scalepic_ic);
        collageRotateIconLabel = findViewById(R.id.rotatepic360_ic);
        customRatioIcon = findViewById(R.id.img_custom_size);
        hslTab1 = findViewById(R.id.img_hsl_1);
        hslTab2 = findViewById(R.id.img_hsl_2);
        hslTab3 = findViewById(R.id.img_hsl_3);
        hslTab4 = findViewById(R.id.img_hsl_4);
        hslTab5 = findViewById(R.id.img_hsl_5);
        hslTab6 = findViewById(R.id.img_hsl_6);
        doneButton = findViewById(R.id.btn_done);
        cropTabLabel = findViewById(R.id.crop_txt);
        adjustTabLabel = findViewById(R.id.adjust_txt);
        hslTabLabel = findViewById(R.id.hsl_txt);
        filterTabLabel = findViewById(R.id.filter_txt);
        effectTabLabel = findViewById(R.id.effect_txt);
        collageTabLabel = findViewById(R.id.collage_txt);
        cropResetButton = findViewById(R.id.reset_crop);
        adjustResetButton = findViewById(R.id.reset_adjust);
        hslResetButton = findViewById(R.id.reset_hsl);
        filterResetButton = findViewById(R.id.reset_filter);
        effectResetButton = findViewById(R.id.reset_effect);
        collageResetButton = findViewById(R.id.reset_collage);
        noneEffectImage = findViewById(R.id.img_none_effect);
        // The erot lookups run from 1 to 50 without a gap. A missing id in the layout fails to
        // compile against R rather than yielding null, but an id placed in a different layout file
        // returns null here.
        effectMark1 = findViewById(R.id.erot1);
        effectMark2 = findViewById(R.id.erot2);
        effectMark3 = findViewById(R.id.erot3);
        effectMark4 = findViewById(R.id.erot4);
        effectMark5 = findViewById(R.id.erot5);
        effectMark6 = findViewById(R.id.erot6);
        effectMark7 = findViewById(R.id.erot7);
        effectMark8 = findViewById(R.id.erot8);
        effectMark9 = findViewById(R.id.erot9);
        effectMark10 = findViewById(R.id.erot10);
        effectMark11 = findViewById(R.id.erot11);
        effectMark12 = findViewById(R.id.erot12);
        effectMark13 = findViewById(R.id.erot13);
        effectMark14 = findViewById(R.id.erot14);
        effectMark15 = findViewById(R.id.erot15);
        effectMark16 = findViewById(R.id.erot16);
        effectMark17 = findViewById(R.id.erot17);
        effectMark18 = findViewById(R.id.erot18);
        effectMark19 = findViewById(R.id.erot19);
        effectMark20 = findViewById(R.id.erot20);
        effectMark21 = findViewById(R.id.erot21);
        effectMark22 = findViewById(R.id.erot22);
        effectMark23 = findViewById(R.id.erot23);
        effectMark24 = findViewById(R.id.erot24);
        effectMark25 = findViewById(R.id.erot25);
        effectMark26 = findViewById(R.id.erot26);
        effectMark27 = findViewById(R.id.erot27);
        effectMark28 = findViewById(R.id.erot28);
        effectMark29 = findViewById(R.id.erot29);
        effectMark30 = findViewById(R.id.erot30);
        effectMark31 = findViewById(R.id.erot31);
        effectMark32 = findViewById(R.id.erot32);
        effectMark33 = findViewById(R.id.erot33);
        effectMark34 = findViewById(R.id.erot34);
        effectMark35 = findViewById(R.id.erot35);
        effectMark36 = findViewById(R.id.erot36);
        effectMark37 = findViewById(R.id.erot37);
        effectMark38 = findViewById(R.id.erot38);
        effectMark39 = findViewById(R.id.erot39);
        effectMark40 = findViewById(R.id.erot40);
        effectMark41 = findViewById(R.id.erot41);
        effectMark42 = findViewById(R.id.erot42);
        effectMark43 = findViewById(R.id.erot43);
        effectMark44 = findViewById(R.id.erot44);
        effectMark45 = findViewById(R.id.erot45);
        effectMark46 = findViewById(R.id.erot46);
        effectMark47 = findViewById(R.id.erot47);
        effectMark48 = findViewById(R.id.erot48);
        effectMark49 = findViewById(R.id.erot49);
        effectMark50 = findViewById(R.id.erot50);
        filterNoneButton = findViewById(R.id.img_none);
        // The fon lookups run from 1 to 35, the same count as the filter items below, but the two
        // sets are bound to separate ids.
        filterMark1 = findViewById(R.id.fon1);
        filterMark2 = findViewById(R.id.fon2);
        filterMark3 = findViewById(R.id.fon3);
        filterMark4 = findViewById(R.id.fon4);
        filterMark5 = findViewById(R.id.fon5);
        filterMark6 = findViewById(R.id.fon6);
        filterMark7 = findViewById(R.id.fon7);
        filterMark8 = findViewById(R.id.fon8);
        filterMark9 = findViewById(R.id.fon9);
        filterMark10 = findViewById(R.id.fon10);
        filterMark11 = findViewById(R.id.fon11);
        filterMark12 = findViewById(R.id.fon12);
        filterMark13 = findViewById(R.id.fon13);
        filterMark14 = findViewById(R.id.fon14);
        filterMark15 = findViewById(R.id.fon15);
        filterMark16 = findViewById(R.id.fon16);
        filterMark17 = findViewById(R.id.fon17);
        filterMark18 = findViewById(R.id.fon18);
        filterMark19 = findViewById(R.id.fon19);
        filterMark20 = findViewById(R.id.fon20);
        filterMark21 = findViewById(R.id.fon21);
        filterMark22 = findViewById(R.id.fon22);
        filterMark23 = findViewById(R.id.fon23);
        filterMark24 = findViewById(R.id.fon24);
        filterMark25 = findViewById(R.id.fon25);
        filterMark26 = findViewById(R.id.fon26);
        filterMark27 = findViewById(R.id.fon27);
        filterMark28 = findViewById(R.id.fon28);
        filterMark29 = findViewById(R.id.fon29);
        filterMark30 = findViewById(R.id.fon30);
        filterMark31 = findViewById(R.id.fon31);
        filterMark32 = findViewById(R.id.fon32);
        filterMark33 = findViewById(R.id.fon33);
        filterMark34 = findViewById(R.id.fon34);
        filterMark35 = findViewById(R.id.fon35);
        // The root panels for each editing mode (load, crop, adjust, hsl, filter, effect, collage)
        // are bound here. The mode switching that shows or hides them relies on all of them being
        // non-null.
        loadingView = findViewById(R.id.load_rel);
        cropTab = findViewById(R.id.crop_rel);
        adjustTab = findViewById(R.id.adjust_rel);
        hslTab = findViewById(R.id.hsl_rel);
        filterTab = findViewById(R.id.filter_rel);
        effectTab = findViewById(R.id.effect_rel);
        collageTab = findViewById(R.id.collage_rel);
        TextView blackText = findViewById(R.id.black);
        originalWidthText = findViewById(R.id.bitmap_width);
        originalHeightText = findViewById(R.id.bitmap_height);
        // The FrameLayout containers are the parents that the per-mode settings panels live in.
        // Their ids follow the set_ prefix, apart from basics, views and custom_aspect.
        basicsFrame = findViewById(R.id.basics);
        mainToolbar = findViewById(R.id.set_picture);
        imageContainer = findViewById(R.id.views);
        cropPanel = findViewById(R.id.set_crop);
        adjustPanel = findViewById(R.id.set_adjust);
        hslPanel = findViewById(R.id.set_hsl);
        filterPanel = findViewById(R.id.set_filter);
        effectPanel = findViewById(R.id.set_effect);
        collagePanel = findViewById(R.id.set_collage);
        loadingBackground = findViewById(R.id.load_icon);
        // The id is spelled direktload_view in the layout, and this lookup has to keep that
        // spelling.
        sharedImageView = findViewById(R.id.direktload_view);
        moveGuide = findViewById(R.id.gridview);
        backgroundImage = findViewById(R.id.bg_transparent);
        mainImage = findViewById(R.id.picture);
        baseCopyLayer = findViewById(R.id.mergedimg);
        blurLayer = findViewById(R.id.blur_picture);
        sharpenLayer = findViewById(R.id.sharp_picture);
        grainLayer = findViewById(R.id.grain_picture);
        hueLayer = findViewById(R.id.colorize_picture);
        fadeLayer = findViewById(R.id.fade_picture);
        highlightsLayer = findViewById(R.id.highlights_picture);
        shadowsLayer = findViewById(R.id.shadows_picture);
        // The six hsl_picture views pair by number with hslTab1 to hslTab6. Keep both sets the
        // same length.
        hslLayer1 = findViewById(R.id.hsl_picture1);
        hslLayer2 = findViewById(R.id.hsl_picture2);
        hslLayer3 = findViewById(R.id.hsl_picture3);
        hslLayer4 = findViewById(R.id.hsl_picture4);
        hslLayer5 = findViewById(R.id.hsl_picture5);
        hslLayer6 = findViewById(R.id.hsl_picture6);
        pictureLayer = findViewById(R.id.move_picture);
        canvasFrame = findViewById(R.id.preview_layout);
        canvasArea = findViewById(R.id.main_layout);
        scaleLabel = findViewById(R.id.txt_zoom);
        rotateLabel = findViewById(R.id.rotate360_txt);
        perspectiveHLabel = findViewById(R.id.modify_h_txt);
        perspectiveVLabel = findViewById(R.id.modify_v_txt);
        flipHorizontalLabel = findViewById(R.id.mirror_txt);
        flipVerticalLabel = findViewById(R.id.flip_txt);
        scaleTab = findViewById(R.id.rel_zoom);
        rotateTab = findViewById(R.id.rotate360_rel);
        perspectiveHTab = findViewById(R.id.modify_h_rel);
        perspectiveVTab = findViewById(R.id.modify_v_rel);
        rotateLeftButton = findViewById(R.id.rotate_m_rel);
        rotateRightButton = findViewById(R.id.rotate_p_rel);
        // Mirror and flip each have a separate on layout and off layout rather than one toggle
        // view, so code that switches them must update both views of the pair.
        flipHorizontalButton = findViewById(R.id.mirror_on);
        unflipHorizontalButton = findViewById(R.id.mirror_off);
        flipVerticalButton = findViewById(R.id.flip_on);
        unflipVerticalButton = findViewById(R.id.flip_off);
        originalRatioLabel = findViewById(R.id.original_txt);
        squareRatioLabel = findViewById(R.id.square_txt);
        originalRatioTab = findViewById(R.id.original_rel);
        squareRatioTab = findViewById(R.id.square_rel);
        (widthInput = findViewById(R.id.wpx)).addTextChangedListener(widthWatcher);
        (heightInput = findViewById(R.id.hpx)).addTextChangedListener(heightWatcher);
        // car_hint_txt is the hint shown next to the custom width and height fields bound just
        // above.
        aspectRatioHintText = findViewById(R.id.car_hint_txt);
        sizeInputPanel = findViewById(R.id.custom_aspect);
        customRatioTab = findViewById(R.id.custom_ar_rel);
        customRatioLabel = findViewById(R.id.custom_ar_txt);
        editorContent = findViewById(R.id.basics_all);
        // Each editing mode has its own HorizontalScrollView, so the scroll position of one mode's
        // item strip is kept apart from the others.
        cropScroll = findViewById(R.id.crop_scroll);
        adjustScroll = findViewById(R.id.adjust_scroll);
        filterScroll = findViewById(R.id.filter_scroll);
        effectScroll = findViewById(R.id.effect_scroll);
        collageScroll = findViewById(R.id.collage_scroll);
        // The seekbar panels and their background TextViews pair by mode name (crop, adjust, hsl,
        // filter, effect, collage). Showing a panel without its background leaves them out of
        // step.
        cropControls = findViewById(R.id.seekbars_crop);
        adjustControls = findViewById(R.id.seekbars_adjust);
        hslControls = findViewById(R.id.seekbars_hsl);
        filterControls = findViewById(R.id.seekbars_filter);
        effectControls = findViewById(R.id.seekbars_effect);
        collageControls = findViewById(R.id.seekbars_collage);
        cropSeekPanel = findViewById(R.id.seekbars_crop_bg);
        adjustSeekPanel = findViewById(R.id.seekbars_adjust_bg);
        hslSeekPanel = findViewById(R.id.seekbars_hsl_bg);
        filterSeekPanel = findViewById(R.id.seekbars_filter_bg);
        effectSeekPanel = findViewById(R.id.seekbars_effect_bg);
        collageSeekPanel = findViewById(R.id.seekbars_collage_bg);
        cropSeekLabel = findViewById(R.id.crop_progress_txt);
        adjustSeekBackground = findViewById(R.id.adjust_progress_txt);
        // hsl_saturation is separate from the four numbered hsl_progress_txt views, so the HSL
        // panel has five text outputs in all.
        hslColorSwatch = findViewById(R.id.hsl_saturation);
        hslRangeStrip = findViewById(R.id.hsl_progress_txt1);
        hslCaption1 = findViewById(R.id.hsl_progress_txt2);
        hslCaption2 = findViewById(R.id.hsl_progress_txt3);
        hslCaption3 = findViewById(R.id.hsl_progress_txt4);
        hslCaption4 = findViewById(R.id.hsl1_txt);
        hslCaption5 = findViewById(R.id.hsl2_txt);
        hslCaption6 = findViewById(R.id.hsl3_txt);
        hslCaption7 = findViewById(R.id.hsl4_txt);
        brightnessTab = findViewById(R.id.rel_brightness);
        contrastTab = findViewById(R.id.rel_contrast);
        grainTab = findViewById(R.id.rel_grain);
        saturationTab = findViewById(R.id.rel_saturation);
        hueTab = findViewById(R.id.rel_colorize);
        highlightsTab = findViewById(R.id.rel_highlights);
        shadowsTab = findViewById(R.id.rel_shadows);
        fadeTab = findViewById(R.id.rel_fade);
        blurTab = findViewById(R.id.rel_blur);
        sharpenTab = findViewById(R.id.rel_sharpen);
        brightnessLabel = findViewById(R.id.txt_brightness);
        contrastLabel = findViewById(R.id.txt_contrast);
        grainLabel = findViewById(R.id.txt_grain);
        saturationLabel = findViewById(R.id.txt_saturation);
        hueLabel = findViewById(R.id.txt_colorize);
        highlightsLabel = findViewById(R.id.txt_highlights);
        shadowsLabel = findViewById(R.id.txt_shadows);
        fadeLabel = findViewById(R.id.txt_fade);
        blurLabel = findViewById(R.id.txt_blur);
        sharpenLabel = findViewById(R.id.txt_sharpen);
        // The effect items e1 to e50 match the erot count of 50. Keep the two ranges aligned if
        // either set is resized.
        decorEffect1 = findViewById(R.id.e1);
        decorEffect2 = findViewById(R.id.e2);
        decorEffect3 = findViewById(R.id.e3);
        decorEffect4 = findViewById(R.id.e4);
        decorEffect5 = findViewById(R.id.e5);
        decorEffect6 = findViewById(R.id.e6);
        decorEffect7 = findViewById(R.id.e7);
        decorEffect8 = findViewById(R.id.e8);
        lsEffect1 = findViewById(R.id.e9);
        lsEffect2 = findViewById(R.id.e10);
        lsEffect3 = findViewById(R.id.e11);
        lsEffect4 = findViewById(R.id.e12);
        lsEffect5 = findViewById(R.id.e13);
        lsEffect6 = findViewById(R.id.e14);
        lsEffect7 = findViewById(R.id.e15);
        lsEffect8 = findViewById(R.id.e16);
        borderEffect1 = findViewById(R.id.e17);
        borderEffect2 = findViewById(R.id.e18);
        borderEffect3 = findViewById(R.id.e19);
        borderEffect4 = findViewById(R.id.e20);
        borderEffect5 = findViewById(R.id.e21);
        borderEffect6 = findViewById(R.id.e22);
        borderEffect7 = findViewById(R.id.e23);
        borderEffect8 = findViewById(R.id.e24);
        borderEffect9 = findViewById(R.id.e25);
        borderEffect10 = findViewById(R.id.e26);
        borderEffect11 = findViewById(R.id.e27);
        borderEffect12 = findViewById(R.id.e28);
        loEffect1 = findViewById(R.id.e29);
        loEffect2 = findViewById(R.id.e30);
        loEffect3 = findViewById(R.id.e31);
        loEffect4 = findViewById(R.id.e32);
        loEffect5 = findViewById(R.id.e33);
        loEffect6 = findViewById(R.id.e34);
        wsEffect1 = findViewById(R.id.e35);
        wsEffect2 = findViewById(R.id.e36);
        wsEffect3 = findViewById(R.id.e37);
        wsEffect4 = findViewById(R.id.e38);
        wsEffect5 = findViewById(R.id.e39);
        wsEffect6 = findViewById(R.id.e40);
        vsEffect1 = findViewById(R.id.e41);
        vsEffect2 = findViewById(R.id.e42);
        vsEffect3 = findViewById(R.id.e43);
        vsEffect4 = findViewById(R.id.e44);
        vsEffect5 = findViewById(R.id.e45);
        vsEffect6 = findViewById(R.id.e46);
        vsEffect7 = findViewById(R.id.e47);
        vsEffect8 = findViewById(R.id.e48);
        vsEffect9 = findViewById(R.id.e49);
        vsEffect10 = findViewById(R.id.e50);
        effectLayer = findViewById(R.id.effect_view);
        effectProgressText = findViewById(R.id.effect_progress_txt);
        saveCountText = findViewById(R.id.rotate_count);
        progressBubble = findViewById(R.id.value_rel);
        progressValueText = findViewById(R.id.value_txt);
        filterLayer = findViewById(R.id.filtered_rel);
        // The filter items f1 to f35 match the fon count of 35.
        filterThumb1 = findViewById(R.id.f1);
        filterThumb2 = findViewById(R.id.f2);
        filterThumb3 = findViewById(R.id.f3);
        filterThumb4 = findViewById(R.id.f4);
        filterThumb5 = findViewById(R.id.f5);
        filterThumb6 = findViewById(R.id.f6);
        filterThumb7 = findViewById(R.id.f7);
        filterThumb8 = findViewById(R.id.f8);
        filterThumb9 = findViewById(R.id.f9);
        filterThumb10 = findViewById(R.id.f10);
        filterThumb11 = findViewById(R.id.f11);
        filterThumb12 = findViewById(R.id.f12);
        filterThumb13 = findViewById(R.id.f13);
        filterThumb14 = findViewById(R.id.f14);
        filterThumb15 = findViewById(R.id.f15);
        filterThumb16 = findViewById(R.id.f16);
        filterThumb17 = findViewById(R.id.f17);
        filterThumb18 = findViewById(R.id.f18);
        filterThumb19 = findViewById(R.id.f19);
        filterThumb20 = findViewById(R.id.f20);
        filterThumb21 = findViewById(R.id.f21);
        filterThumb22 = findViewById(R.id.f22);
        filterThumb23 = findViewById(R.id.f23);
        filterThumb24 = findViewById(R.id.f24);
        filterThumb25 = findViewById(R.id.f25);
        filterThumb26 = findViewById(R.id.f26);
        filterThumb27 = findViewById(R.id.f27);
        filterThumb28 = findViewById(R.id.f28);
        filterThumb29 = findViewById(R.id.f29);
        filterThumb30 = findViewById(R.id.f30);
        filterThumb31 = findViewById(R.id.f31);
        filterThumb32 = findViewById(R.id.f32);
        filterThumb33 = findViewById(R.id.f33);
        filterThumb34 = findViewById(R.id.f34);
        filterThumb35 = findViewById(R.id.f35);
        filterProgressText = findViewById(R.id.filter_progress_txt);
        duotoneMultiplyLayer = findViewById(R.id.filter_picture);
        duotoneLightenLayer = findViewById(R.id.filter_picture_bg);
        // The EraseView field requires the layout to declare this id with that custom class. A
        // plain View tag in the XML makes the lookup throw.
        eraseView = findViewById(R.id.eraseview);
        addImageButton = findViewById(R.id.addpic_rel);
        tempPicture = findViewById(R.id.temp_picture);
        collageLayer = findViewById(R.id.erase_move_all);
        collageMoveDot = findViewById(R.id.move_dot_erase);
        moveTextLabel = findViewById(R.id.movepic_txt);
        // move_dot_erase and move_dot_empty are two separate indicator images for the move state,
        // not one view whose drawable is swapped.
        emptyMoveDot = findViewById(R.id.move_dot_empty);
        moveEnableButton = findViewById(R.id.move_txt_on);
        moveDisableButton = findViewById(R.id.move_txt_off);
        collageSeekLabel = findViewById(R.id.collage_progress_txt);
        collageAlphaTab = findViewById(R.id.alphapic_rel);
        collageAlphaTextLabel = findViewById(R.id.alphapic_txt);
        collageScaleTab = findViewById(R.id.scalepic_rel);
        collageScaleTextLabel = findViewById(R.id.scalepic_txt);
        collageRotateTab = findViewById(R.id.rotatepic_rel);
        collageRotateTextLabel = findViewById(R.id.rotatepic_txt);
        penSizeTab = findViewById(R.id.pensize_rel);
        penSizeTextLabel = findViewById(R.id.pensize_txt);
        redoButton = findViewById(R.id.redo_rel);
        undoButton = findViewById(R.id.undo_rel);
        // seekbarsFrame is the last lookup, and every reference used below is already bound.
        // Moving any setEnabled call above its lookup throws NullPointerException.
        seekbarsFrame = findViewById(R.id.seekbars);
        // Undo and redo begin disabled because no edit exists yet when the views are bound.
        // Whatever records an edit must enable them again.
        redoButton.setEnabled(false);
        // Calling setEnabled on a RelativeLayout does not pass down to its children. The icon and
        // text inside still draw normally, and only this layout's own click handling is blocked.
        undoButton.setEnabled(false);
        // The picture tools (pen size, rotate, alpha, scale) start disabled and depend on a later
        // step to turn them on, so nothing acts on a picture before one is present.
        penSizeTab.setEnabled(false);
        collageRotateTab.setEnabled(false);
        collageAlphaTab.setEnabled(false);
        collageScaleTab.setEnabled(false);
        // Both move toggle texts start disabled, so neither the on state nor the off state can be
        // picked until the move mode is made available.
        moveEnableButton.setEnabled(false);
        // The width and height EditTexts got their watchers during binding, so any later setText
        // on them, including one made by code rather than typing, fires widthWatcher or
        // heightWatcher.
        moveDisableButton.setEnabled(false);
    }

	private ImageView previewImage;
	private ImageView editImage;
	private Bitmap bitmap;
	private RelativeLayout canvasLayout;
	private RelativeLayout contentLayout;
	private RelativeLayout overlayLayout;
    private TextView adjustLabel,effectProgressText;
	private TextView titleText;
	private TextView captionText;
	private TextView counterText;
	private TextView heightLabel;
	private TextView confirmText;
	private TextView infoText;
	private InterstitialAd interstitialAd;
	
	private String savedImagePath;
	
	/**
	 * openSaveScreen proceeds only while this equals 1. Any other value makes the ad-close
	 * callbacks do nothing.
	 */
	private int saveFlag = 0;
	
	private ImageView effectMark1,effectMark2,effectMark3,effectMark4,effectMark5,effectMark6,effectMark7,effectMark8,effectMark9,
	effectMark10,effectMark11,effectMark12,effectMark13,effectMark14,effectMark15,effectMark16,effectMark17,effectMark18,effectMark19,
	effectMark20,effectMark21,effectMark22,effectMark23,effectMark24,effectMark25,effectMark26,effectMark27,effectMark28,effectMark29,
	effectMark30,effectMark31,effectMark32,effectMark33,effectMark34,effectMark35,effectMark36,effectMark37,effectMark38,effectMark39,
	effectMark40,effectMark41,effectMark42,effectMark43,effectMark44,effectMark45,effectMark46,effectMark47,effectMark48,effectMark49,
	effectMark50;
	
	private ImageView borderEffect1,borderEffect2,borderEffect3,borderEffect4,borderEffect5,borderEffect6,borderEffect7,borderEffect8,borderEffect9,
	borderEffect10,borderEffect11,borderEffect12;

	private ImageView decorEffect1,decorEffect2,decorEffect3,decorEffect4,decorEffect5,decorEffect6,decorEffect7,decorEffect8;

	private ImageView lsEffect1,lsEffect2,lsEffect3,lsEffect4,lsEffect5,lsEffect6,lsEffect7,lsEffect8;

	private ImageView loEffect1,loEffect2,loEffect3,loEffect4,loEffect5,loEffect6;

	private ImageView wsEffect1,wsEffect2,wsEffect3,wsEffect4,wsEffect5,wsEffect6;

	private ImageView vsEffect1,vsEffect2,vsEffect3,vsEffect4,vsEffect5,vsEffect6,vsEffect7,vsEffect8,vsEffect9,vsEffect10;
	
	private ImageView adjustIcon;
	
	private ImageView effectLayer;
	
	private SeekBar effectAlphaBar;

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
		return BitmapFactory.decodeStream(this.getContentResolver()
				.openInputStream(uri), null, options);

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
								public void onAdDismissedFullScreenContent() {
									openSaveScreen();
								}

								@Override
								public void onAdFailedToShowFullScreenContent(AdError adError) {
									openSaveScreen();
								}

								@Override
								public void onAdShowedFullScreenContent() {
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
		ImageView itemImage = dialogConfirm.findViewById(R.id.img_q4);
		itemImage.setImageResource(R.drawable.q6);
		
		AdManager.addPressAnimation(this, btnCancel);
		AdManager.addPressAnimation(this, btnDiscard);

		itemImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dialogConfirm.dismiss();
				// The dialog is dismissed before control passes to AdManager, so it does not stay
				// on screen behind what follows.
				AdManager.openPromoLink(Editor.this);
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
				// Closes the dialog and ends the activity. Any unsaved edits are lost.
				dialogConfirm.dismiss();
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
			
			AdManager.showAdLoading(Editor.this);
			Handler handler = new Handler();
			// The Runnable reads interstitialAd when it runs, not when it is posted, so the field
			// must still be non-null 1500 ms later.
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					
					AdManager.dismissAdDialog();
					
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
			
			
			AdManager.showInterstitialAd(this, i);
		}

		}
	}

	
	
/**
 * Fills every effect picker view with its own drawable. releaseEffectPreviews is the exact reverse.
 * Any view added here must also be added there and to resetEffectThumbnailStates, or it will keep a stale
 * image or state.
 */
public void loadEffectPreviews() {
		
		decorEffect1.setImageResource(R.drawable.ds1);
		
		decorEffect2.setImageResource(R.drawable.ds2);
		
		decorEffect3.setImageResource(R.drawable.ds3);
		
		decorEffect4.setImageResource(R.drawable.ds4);
		
		decorEffect5.setImageResource(R.drawable.ds5);
		
		decorEffect6.setImageResource(R.drawable.ds6);
		
		decorEffect7.setImageResource(R.drawable.ds7);
		
		decorEffect8.setImageResource(R.drawable.ds8);

		lsEffect1.setImageResource(R.drawable.ls1);

		lsEffect2.setImageResource(R.drawable.ls2);
		
		lsEffect3.setImageResource(R.drawable.ls3);
		
		lsEffect4.setImageResource(R.drawable.ls4);
		
		lsEffect5.setImageResource(R.drawable.ls5);
		
		lsEffect6.setImageResource(R.drawable.ls6);
		
		lsEffect7.setImageResource(R.drawable.ls7);
		
		lsEffect8.setImageResource(R.drawable.ls8);
		
		borderEffect1.setImageResource(R.drawable.bs1);
		
		borderEffect2.setImageResource(R.drawable.bs2);
		
		borderEffect3.setImageResource(R.drawable.bs3);
		
		borderEffect4.setImageResource(R.drawable.bs4);
		
		borderEffect5.setImageResource(R.drawable.bs5);
		
		borderEffect6.setImageResource(R.drawable.bs6);
		
		borderEffect7.setImageResource(R.drawable.bs7);
		
		borderEffect8.setImageResource(R.drawable.bs8);
		
		borderEffect9.setImageResource(R.drawable.bs9);
		
		borderEffect10.setImageResource(R.drawable.bs10);
		
		borderEffect11.setImageResource(R.drawable.bs11);
		
		borderEffect12.setImageResource(R.drawable.bs12);
		
		loEffect1.setImageResource(R.drawable.lo1);
		
		loEffect2.setImageResource(R.drawable.lo2);
		
		loEffect3.setImageResource(R.drawable.lo3);
		
		loEffect4.setImageResource(R.drawable.lo4);
		
		loEffect5.setImageResource(R.drawable.lo5);
		
		loEffect6.setImageResource(R.drawable.lo6);

        /*****************************************Effect***************************************************/
        
        wsEffect1.setImageResource(R.drawable.ws1);
		
		wsEffect2.setImageResource(R.drawable.ws2);
		
		wsEffect3.setImageResource(R.drawable.ws3);
		
		wsEffect4.setImageResource(R.drawable.ws4);
		
		wsEffect5.setImageResource(R.drawable.ws5);
		
		wsEffect6.setImageResource(R.drawable.ws6);
		
		vsEffect1.setImageResource(R.drawable.vs1);
		
		vsEffect2.setImageResource(R.drawable.vs2);
		
		vsEffect3.setImageResource(R.drawable.vs3);
		
		vsEffect4.setImageResource(R.drawable.vs4);
		
		vsEffect5.setImageResource(R.drawable.vs5);
		
		vsEffect6.setImageResource(R.drawable.vs6);
		
		vsEffect7.setImageResource(R.drawable.vs7);
		
		vsEffect8.setImageResource(R.drawable.vs8);
		
		vsEffect9.setImageResource(R.drawable.vs9);
		
		vsEffect10.setImageResource(R.drawable.vs10);

	}

	/**
	 * Returns the effect strip to its starting state. The effect alpha bar goes to the midpoint 50, all
	 * 50 markers are hidden, and all 50 picker views (8 + 8 + 12 + 6 + 6 + 10) are re-enabled. The
	 * overlay is hidden and the shared counter is reset.
	 */
	public void resetEffectThumbnailStates() {
		effectAlphaBar.setProgress(50);
		effectMark1.setVisibility(View.GONE);
		effectMark2.setVisibility(View.GONE);
		effectMark3.setVisibility(View.GONE);
		effectMark4.setVisibility(View.GONE);
		effectMark5.setVisibility(View.GONE);
		effectMark6.setVisibility(View.GONE);
		effectMark7.setVisibility(View.GONE);
		effectMark8.setVisibility(View.GONE);
		effectMark9.setVisibility(View.GONE);
		effectMark10.setVisibility(View.GONE);
		effectMark11.setVisibility(View.GONE);
		effectMark12.setVisibility(View.GONE);
		effectMark13.setVisibility(View.GONE);
		effectMark14.setVisibility(View.GONE);
		effectMark15.setVisibility(View.GONE);
		effectMark16.setVisibility(View.GONE);
		effectMark17.setVisibility(View.GONE);
		effectMark18.setVisibility(View.GONE);
		effectMark19.setVisibility(View.GONE);
		effectMark20.setVisibility(View.GONE);
		effectMark21.setVisibility(View.GONE);
		effectMark22.setVisibility(View.GONE);
		effectMark23.setVisibility(View.GONE);
		effectMark24.setVisibility(View.GONE);
		effectMark25.setVisibility(View.GONE);
		effectMark26.setVisibility(View.GONE);
		effectMark27.setVisibility(View.GONE);
		effectMark28.setVisibility(View.GONE);
		effectMark29.setVisibility(View.GONE);
		effectMark30.setVisibility(View.GONE);
		effectMark31.setVisibility(View.GONE);
		effectMark32.setVisibility(View.GONE);
		effectMark33.setVisibility(View.GONE);
		effectMark34.setVisibility(View.GONE);
		effectMark35.setVisibility(View.GONE);
		effectMark36.setVisibility(View.GONE);
		effectMark37.setVisibility(View.GONE);
		effectMark38.setVisibility(View.GONE);
		effectMark39.setVisibility(View.GONE);
		effectMark40.setVisibility(View.GONE);
		effectMark41.setVisibility(View.GONE);
		effectMark42.setVisibility(View.GONE);
		effectMark43.setVisibility(View.GONE);
		effectMark44.setVisibility(View.GONE);
		effectMark45.setVisibility(View.GONE);
		effectMark46.setVisibility(View.GONE);
		effectMark47.setVisibility(View.GONE);
		effectMark48.setVisibility(View.GONE);
		effectMark49.setVisibility(View.GONE);
		effectMark50.setVisibility(View.GONE);
		// Re-enabling is needed because picker views can be disabled elsewhere. Without this step
		// they would stay unusable after a reset.
		decorEffect1.setEnabled(true);
		decorEffect2.setEnabled(true);
		decorEffect3.setEnabled(true);
		decorEffect4.setEnabled(true);
		decorEffect5.setEnabled(true);
		decorEffect6.setEnabled(true);
		decorEffect7.setEnabled(true);
		decorEffect8.setEnabled(true);
		lsEffect1.setEnabled(true);
		lsEffect2.setEnabled(true);
		lsEffect3.setEnabled(true);
		lsEffect4.setEnabled(true);
		lsEffect5.setEnabled(true);
		lsEffect6.setEnabled(true);
		lsEffect7.setEnabled(true);
		lsEffect8.setEnabled(true);
		borderEffect1.setEnabled(true);
		borderEffect2.setEnabled(true);
		borderEffect3.setEnabled(true);
		borderEffect4.setEnabled(true);
		borderEffect5.setEnabled(true);
		borderEffect6.setEnabled(true);
		borderEffect7.setEnabled(true);
		borderEffect8.setEnabled(true);
		borderEffect9.setEnabled(true);
		borderEffect10.setEnabled(true);
		borderEffect11.setEnabled(true);
		borderEffect12.setEnabled(true);
		loEffect1.setEnabled(true);
		loEffect2.setEnabled(true);
		loEffect3.setEnabled(true);
		loEffect4.setEnabled(true);
		loEffect5.setEnabled(true);
		loEffect6.setEnabled(true);
		wsEffect1.setEnabled(true);
		wsEffect2.setEnabled(true);
		wsEffect3.setEnabled(true);
		wsEffect4.setEnabled(true);
		wsEffect5.setEnabled(true);
		wsEffect6.setEnabled(true);
		vsEffect1.setEnabled(true);
		vsEffect2.setEnabled(true);
		vsEffect3.setEnabled(true);
		vsEffect4.setEnabled(true);
		vsEffect5.setEnabled(true);
		vsEffect6.setEnabled(true);
		vsEffect7.setEnabled(true);
		vsEffect8.setEnabled(true);
		vsEffect9.setEnabled(true);
		vsEffect10.setEnabled(true);
		progressBubble.setVisibility(View.GONE);
		// Resets the static counter, which also affects any other live Editor instance.
		editorCounter = 0;
	}

	/**
	 * Shows the effect alpha controls, with the effect layer at half opacity and the reset icon tinted white.
	 */
	public void showEffectAlphaControls() {
		effectSeekPanel.setVisibility(View.VISIBLE);
		effectProgressText.setVisibility(View.VISIBLE);
		effectAlphaBar.setVisibility(View.VISIBLE);
		effectLayer.setVisibility(View.VISIBLE);
		effectLayer.setAlpha(0.5f);
		effectResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
	}

	/**
	 * Swaps every picker image for R.drawable.empty. The views and their enabled state are left
	 * untouched, and loadEffectPreviews restores the images.
	 */
	public void releaseEffectPreviews() {
		decorEffect1.setImageResource(R.drawable.empty);
		
		decorEffect2.setImageResource(R.drawable.empty);
		
		decorEffect3.setImageResource(R.drawable.empty);
		
		decorEffect4.setImageResource(R.drawable.empty);
		
		decorEffect5.setImageResource(R.drawable.empty);
		
		decorEffect6.setImageResource(R.drawable.empty);
		
		decorEffect7.setImageResource(R.drawable.empty);
		
		decorEffect8.setImageResource(R.drawable.empty);

		lsEffect1.setImageResource(R.drawable.empty);

		lsEffect2.setImageResource(R.drawable.empty);
		
		lsEffect3.setImageResource(R.drawable.empty);
		
		lsEffect4.setImageResource(R.drawable.empty);
		
		lsEffect5.setImageResource(R.drawable.empty);
		
		lsEffect6.setImageResource(R.drawable.empty);
		
		lsEffect7.setImageResource(R.drawable.empty);
		
		lsEffect8.setImageResource(R.drawable.empty);
		
		borderEffect1.setImageResource(R.drawable.empty);
		
		borderEffect2.setImageResource(R.drawable.empty);
		
		borderEffect3.setImageResource(R.drawable.empty);
		
		borderEffect4.setImageResource(R.drawable.empty);
		
		borderEffect5.setImageResource(R.drawable.empty);
		
		borderEffect6.setImageResource(R.drawable.empty);
		
		borderEffect7.setImageResource(R.drawable.empty);
		
		borderEffect8.setImageResource(R.drawable.empty);
		
		borderEffect9.setImageResource(R.drawable.empty);
		
		borderEffect10.setImageResource(R.drawable.empty);
		
		borderEffect11.setImageResource(R.drawable.empty);
		
		borderEffect12.setImageResource(R.drawable.empty);
		
		loEffect1.setImageResource(R.drawable.empty);
		
		loEffect2.setImageResource(R.drawable.empty);
		
		loEffect3.setImageResource(R.drawable.empty);
		
		loEffect4.setImageResource(R.drawable.empty);
		
		loEffect5.setImageResource(R.drawable.empty);
		
		loEffect6.setImageResource(R.drawable.empty);

        /*****************************************Effect***************************************************/
        
        wsEffect1.setImageResource(R.drawable.empty);
		
		wsEffect2.setImageResource(R.drawable.empty);
		
		wsEffect3.setImageResource(R.drawable.empty);
		
		wsEffect4.setImageResource(R.drawable.empty);
		
		wsEffect5.setImageResource(R.drawable.empty);
		
		wsEffect6.setImageResource(R.drawable.empty);
		
		vsEffect1.setImageResource(R.drawable.empty);
		
		vsEffect2.setImageResource(R.drawable.empty);
		
		vsEffect3.setImageResource(R.drawable.empty);
		
		vsEffect4.setImageResource(R.drawable.empty);
		
		vsEffect5.setImageResource(R.drawable.empty);
		
		vsEffect6.setImageResource(R.drawable.empty);
		
		vsEffect7.setImageResource(R.drawable.empty);
		
		vsEffect8.setImageResource(R.drawable.empty);
		
		vsEffect9.setImageResource(R.drawable.empty);
		
		vsEffect10.setImageResource(R.drawable.empty);

	}

    private RelativeLayout rootLayout;
    private TextView originalWidthText;
    private TextView eraseButton;
    private TextView originalHeightText;
    private EditText heightInput;
    private RelativeLayout progressBubble;
    private SeekBar brushSizeBar;
    private RelativeLayout filterLayer;
    private ImageView filterResetButton;
    private TextView seekbarsFilterBg;
    private ImageView tempPicture;
    private ImageView eraseHintView;
    private ImageView eraseCaptureView;
    private ImageView filterThumb1, filterThumb2, filterThumb3, filterThumb4, filterThumb5, filterThumb6, filterThumb7, filterThumb8,
            filterThumb9, filterThumb10, filterThumb11, filterThumb12, filterThumb13, filterThumb14, filterThumb15, filterThumb16,
            filterThumb17, filterThumb18, filterThumb19, filterThumb20, filterThumb21, filterThumb22, filterThumb23, filterThumb24,
            filterThumb25, filterThumb26, filterThumb27, filterThumb28, filterThumb29, filterThumb30, filterThumb31, filterThumb32,
            filterThumb33, filterThumb34, filterThumb35;
    private ImageView filterMark1, filterMark2, filterMark3, filterMark4, filterMark5, filterMark6, filterMark7,
            filterMark8, filterMark9, filterMark10, filterMark11, filterMark12, filterMark13, filterMark14,
            filterMark15, filterMark16, filterMark17, filterMark18, filterMark19, filterMark20, filterMark21,
            filterMark22, filterMark23, filterMark24, filterMark25, filterMark26, filterMark27, filterMark28,
            filterMark29, filterMark30, filterMark31, filterMark32, filterMark33, filterMark34, filterMark35;
    private CountDownTimer layoutImageTimer;
    private CountDownTimer collageTabsResetTimer, cacheTimer, saveEraseTimer, eraseStartTimer;
    private Bitmap eraseBitmap, sourceBitmap, halfEraseBitmap;

    /**
     * Applies preset adjustment values, then snapshots the edited image into both filter preview
     * views and starts loadingHideTimer on the UI thread.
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
            Bitmap previewBitmap = captureViewBitmap(mainImage);
            duotoneLightenLayer.setImageBitmap(previewBitmap);
            duotoneMultiplyLayer.setImageBitmap(previewBitmap);
            loadingHideTimer.start();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

    }

    /**
     * Loads the 35 filter preview drawables f1 to f35 into the thumbnail slots in matching order;
     * thumbnail n gets drawable fn.
     */
    public void loadFilterPreviews() {
        filterThumb1.setImageResource(R.drawable.f1);
        filterThumb2.setImageResource(R.drawable.f2);
        filterThumb3.setImageResource(R.drawable.f3);
        filterThumb4.setImageResource(R.drawable.f4);
        filterThumb5.setImageResource(R.drawable.f5);
        filterThumb6.setImageResource(R.drawable.f6);
        filterThumb7.setImageResource(R.drawable.f7);
        filterThumb8.setImageResource(R.drawable.f8);
        filterThumb9.setImageResource(R.drawable.f9);
        filterThumb10.setImageResource(R.drawable.f10);
        filterThumb11.setImageResource(R.drawable.f11);
        filterThumb12.setImageResource(R.drawable.f12);
        filterThumb13.setImageResource(R.drawable.f13);
        filterThumb14.setImageResource(R.drawable.f14);
        filterThumb15.setImageResource(R.drawable.f15);
        filterThumb16.setImageResource(R.drawable.f16);
        filterThumb17.setImageResource(R.drawable.f17);
        filterThumb18.setImageResource(R.drawable.f18);
        filterThumb19.setImageResource(R.drawable.f19);
        filterThumb20.setImageResource(R.drawable.f20);
        filterThumb21.setImageResource(R.drawable.f21);
        filterThumb22.setImageResource(R.drawable.f22);
        filterThumb23.setImageResource(R.drawable.f23);
        filterThumb24.setImageResource(R.drawable.f24);
        filterThumb25.setImageResource(R.drawable.f25);
        filterThumb26.setImageResource(R.drawable.f26);
        filterThumb27.setImageResource(R.drawable.f27);
        filterThumb28.setImageResource(R.drawable.f28);
        filterThumb29.setImageResource(R.drawable.f29);
        filterThumb30.setImageResource(R.drawable.f30);
        filterThumb31.setImageResource(R.drawable.f31);
        filterThumb32.setImageResource(R.drawable.f32);
        filterThumb33.setImageResource(R.drawable.f33);
        filterThumb34.setImageResource(R.drawable.f34);
        filterThumb35.setImageResource(R.drawable.f35);
    }


    /**
     * Returns every thumbnail to the unselected state: all 35 marks are hidden and all 35
     * thumbnails accept taps again. Call it before marking a new selection so that only one
     * mark stays visible.
     */
    public void resetFilterThumbnailStates() {
        filterMark1.setVisibility(View.GONE);
        filterMark2.setVisibility(View.GONE);
        filterMark3.setVisibility(View.GONE);
        filterMark4.setVisibility(View.GONE);
        filterMark5.setVisibility(View.GONE);
        filterMark6.setVisibility(View.GONE);
        filterMark7.setVisibility(View.GONE);
        filterMark8.setVisibility(View.GONE);
        filterMark9.setVisibility(View.GONE);
        filterMark10.setVisibility(View.GONE);
        filterMark11.setVisibility(View.GONE);
        filterMark12.setVisibility(View.GONE);
        filterMark13.setVisibility(View.GONE);
        filterMark14.setVisibility(View.GONE);
        filterMark15.setVisibility(View.GONE);
        filterMark16.setVisibility(View.GONE);
        filterMark17.setVisibility(View.GONE);
        filterMark18.setVisibility(View.GONE);
        filterMark19.setVisibility(View.GONE);
        filterMark20.setVisibility(View.GONE);
        filterMark21.setVisibility(View.GONE);
        filterMark22.setVisibility(View.GONE);
        filterMark23.setVisibility(View.GONE);
        filterMark24.setVisibility(View.GONE);
        filterMark25.setVisibility(View.GONE);
        filterMark26.setVisibility(View.GONE);
        filterMark27.setVisibility(View.GONE);
        filterMark28.setVisibility(View.GONE);
        filterMark29.setVisibility(View.GONE);
        filterMark30.setVisibility(View.GONE);
        filterMark31.setVisibility(View.GONE);
        filterMark32.setVisibility(View.GONE);
        filterMark33.setVisibility(View.GONE);
        filterMark34.setVisibility(View.GONE);
        filterMark35.setVisibility(View.GONE);
        filterThumb1.setEnabled(true);
        filterThumb2.setEnabled(true);
        filterThumb3.setEnabled(true);
        filterThumb4.setEnabled(true);
        filterThumb5.setEnabled(true);
        filterThumb6.setEnabled(true);
        filterThumb7.setEnabled(true);
        filterThumb8.setEnabled(true);
        filterThumb9.setEnabled(true);
        filterThumb10.setEnabled(true);
        filterThumb11.setEnabled(true);
        filterThumb12.setEnabled(true);
        filterThumb13.setEnabled(true);
        filterThumb14.setEnabled(true);
        filterThumb15.setEnabled(true);
        filterThumb16.setEnabled(true);
        filterThumb17.setEnabled(true);
        filterThumb18.setEnabled(true);
        filterThumb19.setEnabled(true);
        filterThumb20.setEnabled(true);
        filterThumb21.setEnabled(true);
        filterThumb22.setEnabled(true);
        filterThumb23.setEnabled(true);
        filterThumb24.setEnabled(true);
        filterThumb25.setEnabled(true);
        filterThumb26.setEnabled(true);
        filterThumb27.setEnabled(true);
        filterThumb28.setEnabled(true);
        filterThumb29.setEnabled(true);
        filterThumb30.setEnabled(true);
        filterThumb31.setEnabled(true);
        filterThumb32.setEnabled(true);
        filterThumb33.setEnabled(true);
        filterThumb34.setEnabled(true);
        filterThumb35.setEnabled(true);
    }

    /**
     * Shows the filter alpha controls and hides the progress bubble. It also sets the alpha bar
     * to 100, restores the filter layer's full opacity and tints the reset button white.
     */
    public void showFilterAlphaControls() {
        filterSeekPanel.setVisibility(View.VISIBLE);
        filterProgressText.setVisibility(View.VISIBLE);
        filterAlphaBar.setVisibility(View.VISIBLE);
        progressBubble.setVisibility(View.GONE);
        filterAlphaBar.setProgress(100);
        filterLayer.setAlpha(1.0f);
        filterResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
    }

    /**
     * Replaces all 35 thumbnail images with the shared empty drawable. loadFilterPreviews puts
     * the filter images back.
     */
    public void releaseFilterPreviews() {
        filterThumb1.setImageResource(R.drawable.empty);
        filterThumb2.setImageResource(R.drawable.empty);
        filterThumb3.setImageResource(R.drawable.empty);
        filterThumb4.setImageResource(R.drawable.empty);
        filterThumb5.setImageResource(R.drawable.empty);
        filterThumb6.setImageResource(R.drawable.empty);
        filterThumb7.setImageResource(R.drawable.empty);
        filterThumb8.setImageResource(R.drawable.empty);
        filterThumb9.setImageResource(R.drawable.empty);
        filterThumb10.setImageResource(R.drawable.empty);
        filterThumb11.setImageResource(R.drawable.empty);
        filterThumb12.setImageResource(R.drawable.empty);
        filterThumb13.setImageResource(R.drawable.empty);
        filterThumb14.setImageResource(R.drawable.empty);
        filterThumb15.setImageResource(R.drawable.empty);
        filterThumb16.setImageResource(R.drawable.empty);
        filterThumb17.setImageResource(R.drawable.empty);
        filterThumb18.setImageResource(R.drawable.empty);
        filterThumb19.setImageResource(R.drawable.empty);
        filterThumb20.setImageResource(R.drawable.empty);
        filterThumb21.setImageResource(R.drawable.empty);
        filterThumb22.setImageResource(R.drawable.empty);
        filterThumb23.setImageResource(R.drawable.empty);
        filterThumb24.setImageResource(R.drawable.empty);
        filterThumb25.setImageResource(R.drawable.empty);

        filterThumb26.setImageResource(R.drawable.empty);
        filterThumb27.setImageResource(R.drawable.empty);
        filterThumb28.setImageResource(R.drawable.empty);
        filterThumb29.setImageResource(R.drawable.empty);
        filterThumb30.setImageResource(R.drawable.empty);
        filterThumb31.setImageResource(R.drawable.empty);
        filterThumb32.setImageResource(R.drawable.empty);
        filterThumb33.setImageResource(R.drawable.empty);
        filterThumb34.setImageResource(R.drawable.empty);
        filterThumb35.setImageResource(R.drawable.empty);
    }

    // Renders the view into a bitmap of the view's own size.
    public Bitmap captureViewBitmap(View view) {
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
                sourceImageUri = data.getData();
                try {
                    sourceBitmap = decodeSampledBitmap(sourceImageUri);
                    // The bitmap used from here on is a full-resolution decode of the same URI.
                    sourceBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(sourceImageUri));
                    int width = sourceBitmap.getWidth();
                    int height = sourceBitmap.getHeight();
                    originalWidthText.setText(String.valueOf(width));
                    originalHeightText.setText(String.valueOf(height));
                    widthInput.setText(String.valueOf(width));
                    heightInput.setText(String.valueOf(height));
                    // The preview timer is started only after a successful decode; a
                    // FileNotFoundException skips it and leaves the previous sourceBitmap in
                    // place.
                    layoutImageTimer.start();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            }
            // Request code 2: the image to erase. The views below are shown even when opening the
            // stream throws, in which case they show the previous eraseBitmap.
            case 2: {
                eraseImageUri = data.getData();
                try {
                    eraseBitmap = decodeSampledBitmap(eraseImageUri);
                    eraseBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(eraseImageUri));
                    // Half-size copy of the chosen image, using integer division, so odd sizes
                    // round down: a 1001x751 image becomes 500x375. Filtering is off for this
                    // scale.
                    halfEraseBitmap = Bitmap.createScaledBitmap(eraseBitmap, eraseBitmap.getWidth() / 2, eraseBitmap.getHeight() / 2, false);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                tempPicture.setVisibility(View.VISIBLE);
                tempPicture.setImageBitmap(eraseBitmap);
                eraseView.setVisibility(View.VISIBLE);

                // Simulates a tap on the erase control, so its click handler runs exactly as if
                // the user had pressed it, before the erase timers start.
                moveEnableButton.performClick();

                // One-shot 25 ms timer that defers the capture of tempPicture until after the
                // views made visible above have had a chance to lay out and draw. The 1 ms tick
                // interval does nothing; only onFinish matters.
                saveEraseTimer = new CountDownTimer(25L, 1L) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        // Writes the current contents of tempPicture out through saveEraseCache;
                        // the cache timer below reads the file back from external storage.
                        saveEraseCache(tempPicture);
                        saveEraseTimer.cancel();
                    }
                }.start();

                // Second 25 ms one-shot that swaps the temporary picture for the cached PNG.
                // It is only constructed here; it runs once start() is called on it.
                cacheTimer = new CountDownTimer(25L, 1L) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        tempPicture.setImageResource(R.drawable.empty);
                        tempPicture.setVisibility(View.GONE);

                        // Fixed cache path under the external storage root. If the file is absent,
                        // the erase view keeps its previous image and collageTabsResetTimer is not started.
                        File cacheFile = new File(Environment.getExternalStorageDirectory() + "/Pictures/MYPE/.cache/cache.png");
                        if (cacheFile.exists()) {
                            // Decodes the cached PNG at full size, with no sampling.
                            eraseView.setImageBitmap(BitmapFactory.decodeFile(cacheFile.getAbsolutePath()));
                            collageResetButton.setVisibility(View.VISIBLE);
                            collageTabsResetTimer.start();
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
    private TextView effectSeekPanel;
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
    private TextView filterSeekPanel;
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
    private TextView hslSeekPanel;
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
    private RelativeLayout addImageButton;
    private RelativeLayout adjustControls;
    private HorizontalScrollView adjustScroll;
    private TextView adjustSeekBackground;
    private TextView adjustSeekPanel;
    private RelativeLayout adjustTab;
    private ImageView adjustTabIcon;
    private TextView adjustTabLabel;
    private CountDownTimer adjustTabTimer;
    private CountDownTimer adjustTabsResetTimer;
    private ImageView backButton;
    private ImageView backgroundImage;
    private ImageView baseCopyLayer;
    private FrameLayout basicsFrame;
    private SeekBar blurBar;
    private ImageView blurIcon;
    private TextView blurLabel;
    private ImageView blurLayer;
    private RelativeLayout blurTab;
    private ImageView brightnessIcon;
    private TextView brightnessLabel;
    private RelativeLayout brightnessTab;
    private SeekBar collageAlphaBar;
    private TextView collageAlphaIconLabel;
    private RelativeLayout collageAlphaTab;
    private TextView collageAlphaTextLabel;
    private RelativeLayout collageControls;
    private RelativeLayout collageLayer;
    private TextView collageRotateIconLabel;
    private RelativeLayout collageRotateTab;
    private TextView collageRotateTextLabel;
    private TextView collageScaleIconLabel;
    private RelativeLayout collageScaleTab;
    private TextView collageScaleTextLabel;
    private TextView collageSeekPanel;
    private CountDownTimer collageTabTimer;
    private TextView cropSeekPanel;
    private CountDownTimer cropTabTimer;
    private CountDownTimer cropTabsResetTimer;
    private RelativeLayout editorContent;
    private HorizontalScrollView effectScroll;
    private RelativeLayout effectTab;
    private TextView effectTabLabel;
    private CountDownTimer effectTimer;
    private CountDownTimer exitTimer;
    private SeekBar fadeBar;
    private ImageView filterNoneButton;
    private HorizontalScrollView filterScroll;
    private RelativeLayout filterTab;
    private TextView filterTabLabel;
    private CountDownTimer filterTimer;
    private RelativeLayout flipHorizontalButton;
    private ImageView flipHorizontalIcon;
    private TextView flipHorizontalLabel;
    private RelativeLayout flipVerticalButton;
    private ImageView flipVerticalIcon;
    private TextView flipVerticalLabel;
    private SeekBar grainBar;
    private SeekBar highlightsBar;
    private TextView hslCaption4;
    private TextView hslCaption5;
    private TextView hslCaption6;
    private TextView hslCaption7;
    private SeekBar hslHueBar1;
    private SeekBar hslHueBar2;
    private SeekBar hslHueBar3;
    private SeekBar hslHueBar4;
    private SeekBar hslHueBar5;
    private SeekBar hslHueBar6;
    private SeekBar hslLightnessBar1;
    private SeekBar hslLightnessBar2;
    private SeekBar hslLightnessBar3;
    private SeekBar hslLightnessBar4;
    private SeekBar hslLightnessBar5;
    private ImageView hslResetButton;
    private SeekBar hslSaturationBar5;
    private SeekBar hslSaturationBar6;
    private ImageView hslTab1;
    private ImageView hslTab2;
    private ImageView hslTab3;
    private ImageView hslTab4;
    private ImageView hslTab5;
    private ImageView hslTab6;
    private ImageView hslTabIcon;
    private CountDownTimer hslTabTimer;
    private CountDownTimer hslTabsResetTimer;
    private SeekBar hueBar;
    private CountDownTimer layerCopyTimer;
    private CountDownTimer loadImageTimer;
    private TextView loadingBackground;
    private CountDownTimer loadingEnableTimer;
    private RelativeLayout loadingView;
    private CountDownTimer mainTabTimer;
    private CountDownTimer mainTabsResetTimer;
    private CountDownTimer moveResetTimer;
    private SeekBar perspectiveHBar;
    private ImageView perspectiveHIcon;
    private RelativeLayout perspectiveHTab;
    private CountDownTimer pictureMoveResetTimer;
    private SeekBar pictureRotateBar;
    private SeekBar pictureScaleBar;
    private ImageView rotateIcon;
    private TextView rotateLabel;
    private RelativeLayout rotateLeftButton;
    private RelativeLayout rotateRightButton;
    private RelativeLayout rotateTab;
    private ImageView saturationIcon;
    private TextView saturationLabel;
    private RelativeLayout saturationTab;
    private ImageView saveButton;
    private TextView saveCountText;
    private CountDownTimer saveFinishTimer;
    private SeekBar shadowsBar;
    private SeekBar sharpenBar;
    private Bitmap sixthScaledBitmap;
    private Bitmap thirdScaledBitmap;
    private RelativeLayout cropControls;
    private FrameLayout seekbarsFrame;
    private TextView topTitleText;
    private RelativeLayout unflipHorizontalButton;
    private RelativeLayout unflipVerticalButton;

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
        LinearLayout adContainer = findViewById(R.id.linear_ad);
        AdManager.showPromoBanner(this, adContainer);
        AdManager.showBannerAd(this, adContainer);
        loadInterstitialAd();
        // With no extras the path is empty, and the loader timer below then builds a file Uri from
        // that empty path.
        selectedImagePath = getIntent().getExtras() != null ? getIntent().getExtras().getString("selectedImagePath", "")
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
        penSizeBar = findViewById(R.id.collage_pensize);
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

        collageRotateBar = findViewById(R.id.collage_rotate);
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

        collageAlphaBar = findViewById(R.id.collage_alpha);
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

        collageScaleBar = findViewById(R.id.collage_scale);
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
                resetFilterThumbnailStates();
                filterResetButton.performClick();
            }
        });

        // Every numbered filter is a preset of adjust-bar values. Setting each bar fires its
        // listener, which rebuilds that layer.
        filterThumb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous selection mark is cleared before the new one is shown 75 ms later.
                showFilterAlphaControls();
                resetFilterThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterMark1.setVisibility(View.VISIBLE);
                        filterThumb1.setEnabled(false);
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
        filterThumb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterAlphaControls();
                resetFilterThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterMark2.setVisibility(View.VISIBLE);
                        filterThumb2.setEnabled(false);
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
        filterThumb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterAlphaControls();
                resetFilterThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterMark3.setVisibility(View.VISIBLE);
                        filterThumb3.setEnabled(false);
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
        filterThumb4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterAlphaControls();
                resetFilterThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterMark4.setVisibility(View.VISIBLE);
                        filterThumb4.setEnabled(false);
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
        filterThumb5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterAlphaControls();
                resetFilterThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterMark5.setVisibility(View.VISIBLE);
                        filterThumb5.setEnabled(false);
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
        filterThumb6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterAlphaControls();
                resetFilterThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterMark6.setVisibility(View.VISIBLE);
                        filterThumb6.setEnabled(false);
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
        filterThumb7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterAlphaControls();
                resetFilterThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterMark7.setVisibility(View.VISIBLE);
                        filterThumb7.setEnabled(false);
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
        filterThumb8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterAlphaControls();
                resetFilterThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterMark8.setVisibility(View.VISIBLE);
                        filterThumb8.setEnabled(false);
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
        filterThumb9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterAlphaControls();
                resetFilterThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterMark9.setVisibility(View.VISIBLE);
                        filterThumb9.setEnabled(false);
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
        filterThumb10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterAlphaControls();
                resetFilterThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterMark10.setVisibility(View.VISIBLE);
                        filterThumb10.setEnabled(false);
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
        filterThumb11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterAlphaControls();
                resetFilterThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterMark11.setVisibility(View.VISIBLE);
                        filterThumb11.setEnabled(false);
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
        filterThumb12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterAlphaControls();
                resetFilterThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterMark12.setVisibility(View.VISIBLE);
                        filterThumb12.setEnabled(false);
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
        filterThumb13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterAlphaControls();
                resetFilterThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterMark13.setVisibility(View.VISIBLE);
                        filterThumb13.setEnabled(false);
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
        filterThumb14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterAlphaControls();
                resetFilterThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterMark14.setVisibility(View.VISIBLE);
                        filterThumb14.setEnabled(false);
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
        filterThumb15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterAlphaControls();
                resetFilterThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterMark15.setVisibility(View.VISIBLE);
                        filterThumb15.setEnabled(false);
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
        filterThumb16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterAlphaControls();
                resetFilterThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterMark16.setVisibility(View.VISIBLE);
                        filterThumb16.setEnabled(false);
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
        filterThumb17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterAlphaControls();
                resetFilterThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterMark17.setVisibility(View.VISIBLE);
                        filterThumb17.setEnabled(false);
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
        filterThumb18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterAlphaControls();
                resetFilterThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterMark18.setVisibility(View.VISIBLE);
                        filterThumb18.setEnabled(false);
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
        filterThumb19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterAlphaControls();
                resetFilterThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterMark19.setVisibility(View.VISIBLE);
                        filterThumb19.setEnabled(false);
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
        filterThumb20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterAlphaControls();
                resetFilterThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterMark20.setVisibility(View.VISIBLE);
                        filterThumb20.setEnabled(false);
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
        filterThumb21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterAlphaControls();
                resetFilterThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterMark21.setVisibility(View.VISIBLE);
                        filterThumb21.setEnabled(false);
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
        filterThumb22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterAlphaControls();
                resetFilterThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterMark22.setVisibility(View.VISIBLE);
                        filterThumb22.setEnabled(false);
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
        filterThumb23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterAlphaControls();
                resetFilterThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterMark23.setVisibility(View.VISIBLE);
                        filterThumb23.setEnabled(false);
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
        filterThumb24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterAlphaControls();
                resetFilterThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterMark24.setVisibility(View.VISIBLE);
                        filterThumb24.setEnabled(false);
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
        filterThumb25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterAlphaControls();
                resetFilterThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterMark25.setVisibility(View.VISIBLE);
                        filterThumb25.setEnabled(false);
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
        filterThumb26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterAlphaControls();
                resetFilterThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterMark26.setVisibility(View.VISIBLE);
                        filterThumb26.setEnabled(false);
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
        filterThumb27.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterAlphaControls();
                resetFilterThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterMark27.setVisibility(View.VISIBLE);
                        filterThumb27.setEnabled(false);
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
        filterThumb28.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterAlphaControls();
                resetFilterThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterMark28.setVisibility(View.VISIBLE);
                        filterThumb28.setEnabled(false);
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
        filterThumb29.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterAlphaControls();
                resetFilterThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterMark29.setVisibility(View.VISIBLE);
                        filterThumb29.setEnabled(false);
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
        filterThumb30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterAlphaControls();
                resetFilterThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterMark30.setVisibility(View.VISIBLE);
                        filterThumb30.setEnabled(false);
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
        filterThumb31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterAlphaControls();
                resetFilterThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterMark31.setVisibility(View.VISIBLE);
                        filterThumb31.setEnabled(false);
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
        filterThumb32.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterAlphaControls();
                resetFilterThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterMark32.setVisibility(View.VISIBLE);
                        filterThumb32.setEnabled(false);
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
        filterThumb33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterAlphaControls();
                resetFilterThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterMark33.setVisibility(View.VISIBLE);
                        filterThumb33.setEnabled(false);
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
        filterThumb34.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterAlphaControls();
                resetFilterThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterMark34.setVisibility(View.VISIBLE);
                        filterThumb34.setEnabled(false);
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
        filterThumb35.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterAlphaControls();
                resetFilterThumbnailStates();
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        progressBubble.setVisibility(View.GONE);
                        filterMark35.setVisibility(View.VISIBLE);
                        filterThumb35.setEnabled(false);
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
                resetFilterThumbnailStates();
                duotoneLightenLayer.setVisibility(View.GONE);
                duotoneMultiplyLayer.setVisibility(View.GONE);
                filterTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        filterSeekPanel.setVisibility(View.GONE);
                        filterProgressText.setVisibility(View.GONE);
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

        filterAlphaBar = findViewById(R.id.filter_alpha);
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
        noneEffectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectLayer.setVisibility(View.GONE);
                        effectLayer.setImageResource(R.drawable.empty);
                        effectLayer.setAlpha(0.5F);
                        effectSeekPanel.setVisibility(View.GONE);
                        effectProgressText.setVisibility(View.GONE);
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
        decorEffect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetEffectThumbnailStates();
                showEffectAlphaControls();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark1.setVisibility(View.VISIBLE);
                        decorEffect1.setEnabled(false);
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
        decorEffect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetEffectThumbnailStates();
                showEffectAlphaControls();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark2.setVisibility(View.VISIBLE);
                        decorEffect2.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.d2);
            }
        });
        decorEffect3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetEffectThumbnailStates();
                showEffectAlphaControls();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark3.setVisibility(View.VISIBLE);
                        decorEffect3.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.d3);
            }
        });
        decorEffect4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark4.setVisibility(View.VISIBLE);
                        decorEffect4.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.d4);
            }
        });
        decorEffect5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark5.setVisibility(View.VISIBLE);
                        decorEffect5.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.d5);
            }
        });
        decorEffect6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark6.setVisibility(View.VISIBLE);
                        decorEffect6.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.d6);
            }
        });
        decorEffect7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark7.setVisibility(View.VISIBLE);
                        decorEffect7.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.d7);
            }
        });
        decorEffect8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark8.setVisibility(View.VISIBLE);
                        decorEffect8.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.d8);
            }
        });
        lsEffect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark9.setVisibility(View.VISIBLE);
                        lsEffect1.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.l1);
            }
        });
        lsEffect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark10.setVisibility(View.VISIBLE);
                        lsEffect2.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.l2);
            }
        });
        lsEffect3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark11.setVisibility(View.VISIBLE);
                        lsEffect3.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.l3);
            }
        });
        lsEffect4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark12.setVisibility(View.VISIBLE);
                        lsEffect4.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.l4);
            }
        });
        lsEffect5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark13.setVisibility(View.VISIBLE);
                        lsEffect5.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.l5);
            }
        });
        lsEffect6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark14.setVisibility(View.VISIBLE);
                        lsEffect6.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.l6);
            }
        });
        lsEffect7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark15.setVisibility(View.VISIBLE);
                        lsEffect7.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.l7);
            }
        });
        lsEffect8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark16.setVisibility(View.VISIBLE);
                        lsEffect8.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.l8);
            }
        });
        borderEffect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark17.setVisibility(View.VISIBLE);
                        borderEffect1.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.b1);
            }
        });
        borderEffect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark18.setVisibility(View.VISIBLE);
                        borderEffect2.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.b2);
            }
        });
        borderEffect3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark19.setVisibility(View.VISIBLE);
                        borderEffect3.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.b3);
            }
        });
        borderEffect4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark20.setVisibility(View.VISIBLE);
                        borderEffect4.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.b4);
            }
        });
        borderEffect5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark21.setVisibility(View.VISIBLE);
                        borderEffect5.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.b5);
            }
        });
        borderEffect6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark22.setVisibility(View.VISIBLE);
                        borderEffect6.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.b6);
            }
        });
        borderEffect7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark23.setVisibility(View.VISIBLE);
                        borderEffect7.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.b7);
            }
        });
        borderEffect8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark24.setVisibility(View.VISIBLE);
                        borderEffect8.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.b8);
            }
        });
        borderEffect9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark25.setVisibility(View.VISIBLE);
                        borderEffect9.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.b9);
            }
        });
        borderEffect10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark26.setVisibility(View.VISIBLE);
                        borderEffect10.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.b10);
            }
        });
        borderEffect11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark27.setVisibility(View.VISIBLE);
                        borderEffect11.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.b11);
            }
        });
        borderEffect12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark28.setVisibility(View.VISIBLE);
                        borderEffect12.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.b12);
            }
        });
        loEffect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark29.setVisibility(View.VISIBLE);
                        loEffect1.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.lo1);
            }
        });
        loEffect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark30.setVisibility(View.VISIBLE);
                        loEffect2.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.lo2);
            }
        });
        loEffect3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark31.setVisibility(View.VISIBLE);
                        loEffect3.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.lo3);
            }
        });
        loEffect4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark32.setVisibility(View.VISIBLE);
                        loEffect4.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.lo4);
            }
        });
        loEffect5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark33.setVisibility(View.VISIBLE);
                        loEffect5.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.lo5);
            }
        });
        loEffect6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark34.setVisibility(View.VISIBLE);
                        loEffect6.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.lo6);
            }
        });
        wsEffect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark35.setVisibility(View.VISIBLE);
                        wsEffect1.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.w1);
            }
        });
        wsEffect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark36.setVisibility(View.VISIBLE);
                        wsEffect2.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.w2);
            }
        });
        wsEffect3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark37.setVisibility(View.VISIBLE);
                        wsEffect3.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.w3);
            }
        });
        wsEffect4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark38.setVisibility(View.VISIBLE);
                        wsEffect4.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.w4);
            }
        });
        wsEffect5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark39.setVisibility(View.VISIBLE);
                        wsEffect5.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.w5);
            }
        });
        wsEffect6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark40.setVisibility(View.VISIBLE);
                        wsEffect6.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.w6);
            }
        });
        vsEffect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark41.setVisibility(View.VISIBLE);
                        vsEffect1.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.v1);
            }
        });
        vsEffect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark42.setVisibility(View.VISIBLE);
                        vsEffect2.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.v2);
            }
        });
        vsEffect3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark43.setVisibility(View.VISIBLE);
                        vsEffect3.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.v3);
            }
        });
        vsEffect4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark44.setVisibility(View.VISIBLE);
                        vsEffect4.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.v4);
            }
        });
        vsEffect5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark45.setVisibility(View.VISIBLE);
                        vsEffect5.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.v5);
            }
        });
        vsEffect6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark46.setVisibility(View.VISIBLE);
                        vsEffect6.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.v6);
            }
        });
        vsEffect7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark47.setVisibility(View.VISIBLE);
                        vsEffect7.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.v7);
            }
        });
        vsEffect8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark48.setVisibility(View.VISIBLE);
                        vsEffect8.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.v8);
            }
        });
        vsEffect9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        effectMark49.setVisibility(View.VISIBLE);
                        vsEffect9.setEnabled(false);
                        effectTimer.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                effectLayer.setImageResource(R.drawable.v9);
            }
        });
        vsEffect10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectAlphaControls();
                resetEffectThumbnailStates();
                effectTimer = new CountDownTimer(75, 1) {
                    @Override
                    public void onFinish() {
                        // This button alone also turns the effect reset icon white when selected.
                        effectResetButton.setColorFilter(Color.parseColor("#FFFFFF"));
                        effectMark50.setVisibility(View.VISIBLE);
                        vsEffect10.setEnabled(false);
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
                        effectSeekPanel.setVisibility(View.GONE);
                        effectProgressText.setVisibility(View.GONE);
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

        effectAlphaBar = findViewById(R.id.effect_alpha);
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
                hslSeekPanel.setVisibility(View.GONE);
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
                        hslSeekPanel.setVisibility(View.VISIBLE);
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

        hslOverlapBar1 = findViewById(R.id.hsl_overlap_1);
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

        hslHueBar1 = findViewById(R.id.hsl_hue_1);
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

        hslSaturationBar1 = findViewById(R.id.hsl_saturation_1);
        hslSaturationBar1.setMax(100);
        hslSaturationBar1.setProgress(100);
        hslSaturationBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.valueOf(progress));
                progressBubble.setVisibility(View.VISIBLE);
                hslSaturationBar1.setProgress(progress);
                hslLayer1.setAlpha(progress / 100.0F);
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

        hslLightnessBar1 = findViewById(R.id.hsl_lightness_1);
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
                        hslSeekPanel.setVisibility(View.VISIBLE);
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

        hslOverlapBar2 = findViewById(R.id.hsl_overlap_2);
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

        hslHueBar2 = findViewById(R.id.hsl_hue_2);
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

        hslSaturationBar2 = findViewById(R.id.hsl_saturation_2);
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

        hslLightnessBar2 = findViewById(R.id.hsl_lightness_2);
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
                        hslSeekPanel.setVisibility(View.VISIBLE);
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

        hslOverlapBar3 = findViewById(R.id.hsl_overlap_3);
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

        hslHueBar3 = findViewById(R.id.hsl_hue_3);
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

        hslSaturationBar3 = findViewById(R.id.hsl_saturation_3);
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

        hslLightnessBar3 = findViewById(R.id.hsl_lightness_3);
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
                        hslSeekPanel.setVisibility(View.VISIBLE);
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

        hslOverlapBar4 = findViewById(R.id.hsl_overlap_4);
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

        hslHueBar4 = findViewById(R.id.hsl_hue_4);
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

        hslSaturationBar4 = findViewById(R.id.hsl_saturation_4);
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

        hslLightnessBar4 = findViewById(R.id.hsl_lightness_4);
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
                        hslSeekPanel.setVisibility(View.VISIBLE);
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

        hslOverlapBar5 = findViewById(R.id.hsl_overlap_5);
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

        hslHueBar5 = findViewById(R.id.hsl_hue_5);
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

        hslSaturationBar5 = findViewById(R.id.hsl_saturation_5);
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

        hslLightnessBar5 = findViewById(R.id.hsl_lightness_5);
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
                        hslSeekPanel.setVisibility(View.VISIBLE);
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

        hslOverlapBar6 = findViewById(R.id.hsl_overlap_6);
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

        hslHueBar6 = findViewById(R.id.hsl_hue_6);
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

        hslSaturationBar6 = findViewById(R.id.hsl_saturation_6);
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

        hslLightnessBar6 = findViewById(R.id.hsl_lightness_6);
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

        blurBar = findViewById(R.id.imageblur_set);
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

        sharpenBar = findViewById(R.id.imagesharp_set);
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

        saturationBar = findViewById(R.id.imagesaturation_set);
        // The range 0..510 has 255 as neutral. The bubble shows progress / 2.55 − 100. Example:
        // 510 shows +100, 255 shows 0 and 0 shows −100.
        saturationBar.setMax(510);
        saturationBar.setProgress(255);
        saturationBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.format("%.0f", progress / 2.55 - 100.0));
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

        contrastBar = findViewById(R.id.imagecontrast_set);
        contrastBar.setMax(510);
        contrastBar.setProgress(255);
        contrastBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.format("%.0f", progress / 2.55 - 100.0));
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

        brightnessBar = findViewById(R.id.imagebrightness_set);
        // The same 0..510 scale with 255 as neutral as the other colour-matrix bars.
        brightnessBar.setMax(510);
        brightnessBar.setProgress(255);
        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValueText.setText(String.format("%.0f", progress / 2.55 - 100.0));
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

        hueBar = findViewById(R.id.image_hue_set);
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

        grainBar = findViewById(R.id.image_grain_set);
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

        shadowsBar = findViewById(R.id.image_shadows_set);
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

        highlightsBar = findViewById(R.id.image_highlights_set);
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

        fadeBar = findViewById(R.id.image_fade_set);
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

        pictureMoveDot = findViewById(R.id.move_dot_picture);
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
        doneButton.setOnClickListener(new View.OnClickListener() {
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
                cropControls.setVisibility(View.VISIBLE);
                seekbarsFrame.setVisibility(View.VISIBLE);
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
                    if (width > 39 && width < 5001) {
                        doneButton.setEnabled(true);
                        doneButton.setColorFilter(Editor.this.getResources().getColor(R.color.selected_color));
                        aspectRatioHintText.setTextColor(Color.parseColor("#636365"));
                        heightInput.setEnabled(true);
                        if (heightInput.getText().length() > 0) {
                            int height = Integer.parseInt(heightInput.getText().toString());
                            if (height > 39 && height < 5001) {
                                doneButton.setEnabled(true);
                                doneButton.setColorFilter(Editor.this.getResources()
                                        .getColor(R.color.selected_color));
                                aspectRatioHintText.setTextColor(Color.parseColor("#636365"));
                                widthInput.setEnabled(true);
                            } else {
                                doneButton.setEnabled(false);
                                doneButton.setColorFilter(Color.parseColor("#636365"));
                                aspectRatioHintText.setTextColor(Color.parseColor("#000000"));
                                widthInput.setEnabled(false);
                            }
                        }
                    } else {
                        doneButton.setEnabled(false);
                        doneButton.setColorFilter(Color.parseColor("#636365"));
                        aspectRatioHintText.setTextColor(Color.parseColor("#000000"));
                        heightInput.setEnabled(false);
                    }
                }
                ((InputMethodManager) Editor.this.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                emptyMoveDot.setVisibility(View.VISIBLE);
                mainToolbar.setVisibility(View.GONE);
                cropControls.setVisibility(View.GONE);
                seekbarsFrame.setVisibility(View.GONE);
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
                        cropControls.setVisibility(View.VISIBLE);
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

        pictureScaleBar = findViewById(R.id.imagescale_xy_set);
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
                        cropControls.setVisibility(View.VISIBLE);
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

        pictureRotateBar = findViewById(R.id.imagerotate_set);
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
                        cropControls.setVisibility(View.VISIBLE);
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

        perspectiveHBar = findViewById(R.id.modify_h_set);
        // Range 0..50 with 25 as centre. The bubble shows progress − 25, from −25 to +25. Both
        // branches give that same value.
        perspectiveHBar.setMax(50);
        perspectiveHBar.setProgress(25);
        perspectiveHBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label shows the offset from the centered position
                int offset;
                if (progress < 25) {
                    offset = progress + 25 - 50;
                } else {
                    offset = progress - 25;
                }
                progressValueText.setText(String.valueOf(offset));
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
                        cropControls.setVisibility(View.VISIBLE);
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

        perspectiveVBar = findViewById(R.id.modify_v_set);
        perspectiveVBar.setMax(50);
        perspectiveVBar.setProgress(25);
        perspectiveVBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int offset;
                if (progress < 25) {
                    offset = progress + 25 - 50;
                } else {
                    offset = progress - 25;
                }
                progressValueText.setText(String.valueOf(offset));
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
                if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) {
                    if (action != MotionEvent.ACTION_MOVE) {
                        return true;
                    }
                    visibility = View.GONE;
                }
                filterLayer.setVisibility(visibility);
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
                cropControls.setVisibility(View.GONE);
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
                        cropControls.setVisibility(View.VISIBLE);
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

        // Closes the progress dialog if it is showing, marks the save as done through saveFlag =
        // 1, then continues with the saved image.
        saveFinishTimer = new CountDownTimer(50, 1) {
            @Override
            public void onFinish() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                saveFinishTimer.cancel();
                saveFlag = 1;
                saveImage();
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
                sourceImageUri = Uri.fromFile(new File(selectedImagePath));
                try {
                    // The image is decoded within the screen size. When it returns null, nothing
                    // more happens and the layout timer is not started.
                    sourceBitmap = BitmapLoader.decodeScaledBitmap(Editor.this, sourceImageUri, screenWidth, screenHeight);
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
            Uri sharedUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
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

    private RelativeLayout canvasArea;

    private ImageView sourceImage;

    private RelativeLayout toolsLayout;

    private SeekBar brightnessBar;

    private SeekBar contrastBar;

    private SeekBar saturationBar;

    private ImageView filterPictureBg;

    private CountDownTimer eraseSavedTimer;

    private CountDownTimer loadingHideTimer;

    private CountDownTimer progressTimer;

    private CountDownTimer delayTimer;

    private CountDownTimer fadeTimer;

    private CountDownTimer refreshTimer;

    private CountDownTimer previewTimer;

    private int imageSaved = 0;

    public void saveEraseCache(View view) {
        (new SaveEraseTask()).execute(new Void[0]);
    }

    public void setBW(View view) {
        (new PreviewLoadTask()).execute(new Void[0]);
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
      FileOutputStream out = new FileOutputStream(cache);
      // PNG ignores the quality value of 100; the capture is lossless either way.
      captureViewBitmap(tempPicture).compress(Bitmap.CompressFormat.PNG, 100, out);

      out.flush();
      // On an exception before close, the stream stays open and the error is only printed.
      out.close();
      // broadcast cache file
      sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
      Uri.fromFile(cache)));

    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public void onPostExecute(Void unused) {
    super.onPostExecute(unused);
    // start the countdowntimer
    cacheTimer.start();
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
            savedImagePath = Environment.getExternalStorageDirectory().toString() + getString(R.string.directory) + String.valueOf(System.currentTimeMillis()) + ".jpg";
            File imageFile = new File(savedImagePath);
            if (imageFile.exists()) {
                imageFile.delete();
            }
            Uri savedImageUri = Uri.fromFile(imageFile);
            Bitmap bitmap = BitmapUtils.getBitmapFromView(canvasFrame);
            BitmapUtils.saveBitmap(bitmap, imageFile.getPath());
            // The scan broadcast is sent once the bitmap is written, so the scanner sees the file.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, savedImageUri));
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
            saveFlag = 1;
            saveImage();
        }
    }
}
