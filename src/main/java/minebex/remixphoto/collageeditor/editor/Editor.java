package minebex.remixphoto.collageeditor.editor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.ScriptIntrinsicConvolve3x3;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.b0.a_2;

import minebex.remixphoto.collageeditor.R;

// Editor activity: the editor's views, bitmaps and timers, plus helpers that compute a
// sample size and run blur and convolution filters through RenderScript.
public class Editor extends Activity{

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
    private a_2 loadedAd;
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
    private Uri firstImageUri;
    private TextView optionText30;
    private ImageView optionImage106;
    private ImageView optionImage107;
    private ImageView optionImage108;
    private ImageView optionImage109;
    private SeekBar optionBar16;
    private ImageView optionImage110;
    private Uri secondImageUri;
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
    private TextView doneText;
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
    TextWatcher sizeWatcher2 = new TextWatcher(){

        @Override
        public void afterTextChanged(Editable s){
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after){
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){
            // An empty field leaves the button and the other field in whatever state they were
            // already in. Only non-empty text is parsed.
            if(firstSizeInput.getText().length()>0){
                int value = Integer.parseInt(firstSizeInput.getText().toString());
                // The accepted range is 40 to 5000, inclusive at both ends.
                if(value>39&&value<5001){
                    doneButton.setEnabled(true);
                    doneButton.setColorFilter(getResources().getColor(R.color.selected_color));
                    doneText.setTextColor(Color.parseColor("#636365"));
                    // Each watcher unlocks or locks the opposite size field, so a value out of
                    // range in one field blocks editing of the other.
                    secondSizeInput.setEnabled(true);
                }
                else {
                    doneButton.setEnabled(false);
                    doneButton.setColorFilter(Color.parseColor("#636365"));
                    doneText.setTextColor(Color.parseColor("#000000"));
                    secondSizeInput.setEnabled(false);
                }
            }
        }
    };

    // 3x3 sharpen kernel
    float[] sharpenKernel = {-1.0F, -1.0F, -1.0F, -1.0F, 9.0F, -1.0F, -1.0F, -1.0F, -1.0F};
    private int counter=0;

    /**
     * Mirror of sizeWatcher2 for the second size field. It applies the same 40 to 5000 range and
     * toggles the first field instead.
     */
    TextWatcher otherSizeWatcher = new TextWatcher(){

        @Override
        public void afterTextChanged(Editable s){
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after){
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){
            if(secondSizeInput.getText().length()>0){
                int value = Integer.parseInt(secondSizeInput.getText().toString());
                // The bounds here must stay in step with the range check in sizeWatcher2.
                // Otherwise the two fields would enable the done button under different rules.
                if(value>39&&value<5001){
                    doneButton.setEnabled(true);
                    doneButton.setColorFilter(getResources().getColor(R.color.selected_color));
                    doneText.setTextColor(Color.parseColor("#636365"));
                    firstSizeInput.setEnabled(true);
                }
                else {
                    doneButton.setEnabled(false);
                    doneButton.setColorFilter(Color.parseColor("#636365"));
                    doneText.setTextColor(Color.parseColor("#000000"));
                    // An out-of-range value disables the first field and the done button together.
                    firstSizeInput.setEnabled(false);
                }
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
     * Applies a 3x3 convolution such as sharpenKernel. The kernel must hold exactly nine
     * coefficients in row order. The output has the same size and config as the source.
     */
    private Bitmap convolveBitmap(Bitmap source, float[] kernelData) {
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
        // Construct a ScriptIntrinsic3x3 object
        ScriptIntrinsicConvolve3x3 convolution
                = ScriptIntrinsicConvolve3x3.create(
                        myRs,
                        Element.U8_4(myRs));
        // Set the input provider for the ScriptIntrinsic3x3 object
        convolution.setInput(sourceAllocation);
        // Provide the Kernel to the ScriptIntrinsic3x3 object
        convolution.setCoefficients(kernelData);
        // Run the script
        convolution.forEach(targetAllocation);
        // Fetch result allocation and dump to the target bitmap
          targetAllocation.copyTo(target);
        // The context is released after the copy, so each call costs a context setup and teardown.
        myRs.destroy();
        return target;
    }
}
