package minebex.remixphoto.collageeditor.editor;

import android.app.Activity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * This class is responsible for all editing things
 */
public class Editor extends Activity {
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
    private HorizontalScrollView collageScroll;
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
    private HorizontalScrollView cropScroll;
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
    private RelativeLayout redoLayout;
    private TextView customAspectText;
    private ImageView effectItem7;
    private ImageView erotItem45;
    private ImageView filterImage;
    private ImageView gridImage;
    private ImageView resetAdjustImage;
    private FrameLayout customAspectFrame;
    private ImageView effectItem8;
    private ImageView erotItem46;
    private ImageView filterPicture;
    private ImageView highlightsImage;
    private ImageView resetCollageImage;
    private ImageView squareImage;
    private ImageView directLoadImage;
    private ImageView effectItem9;
    private ImageView erotItem47;
    private ImageView filterPictureBackground;
    private ImageView highlightsPicture;
    private ImageView resetCropImage;
    private RelativeLayout squareLayout;
    private ImageView doneButton;
    private ImageView erotItem48;
    private TextView filterProgressText;
    private RelativeLayout highlightsLayout;
    private TextView hslText;
    private ImageView resetEffectImage;
    private TextView squareText;
    private ImageView noneEffectImage;
    /**
     * Fields that share a prefix and differ only by a number (effectItem, erotItem, filterItem,
     * fonItem) map one to one onto layout ids with the same number, so adding an item means adding
     * the field, the id in the layout and the lookup below together.
     */
    private ImageView effectImage;

    /**
     * Looks up every view of the editor layout by its resource id and disables
     * the controls that start out inactive.
     */
    private void bindViews() {
        // The whole method depends on setContentView having already inflated the editor layout.
        // findViewById searches only the current view hierarchy, and before that call every lookup
        // returns null.
        TextView redoIcon = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.redo_ic);
        // Each cast must match the view class the layout declares for that id. If the XML tag
        // changes, for example from TextView to ImageView, the cast throws ClassCastException when
        // the editor opens.
        TextView undoIcon = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.undo_ic);
        TextView compareText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.compare_txt);
        // A value looked up into a local lives only for this call. Code outside this method can
        // reach it only through the view hierarchy, not through a field.
        ImageView resetBackground = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.resets_bg);
        menuText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.menu_txt);
        restartImage = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.restart_txt);
        saveCustomImage = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.savecustom_txt);
        // Field names do not always match the id suffix (img_crop, img_college, direktload_view).
        // Search by the id, not the field name, when matching a field to the layout.
        cropImage = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.img_crop);
        adjustImage = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.img_adjust);
        // img_hsl1 and the img_hsl_1 to img_hsl_6 ids further down are separate ids, so hslImage
        // and hsl1Image refer to different views.
        hslImage = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.img_hsl1);
        filterImage = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.img_filter);
        effectImage = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.img_effect);
        collageImage = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.img_college);
        scaleImage = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.img_scale);
        rotate360Image = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.img_rotate_360);
        // The two 90-degree rotate images are only looked up into locals. Their state is reached
        // through rotateMinusLayout and rotatePlusLayout, which are looked up later.
        ImageView rotateMinus90Image = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.img_rotate_by_90_minus);
        ImageView rotatePlus90Image = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.img_rotate_by_90_plus);
        modifyHorizontalImage = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.img_modify_horizontal);
        modifyVerticalImage = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.img_modify_vertical);
        flipVerticalImage = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.img_flip_vertical);
        flipHorizontalImage = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.img_flip_horizontal);
        originalImage = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.img_original);
        squareImage = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.img_square);
        brightnessImage = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.img_brightness);
        contrastImage = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.img_contrast);
        grainImage = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.img_grain);
        saturationImage = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.img_saturation);
        colorizeImage = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.img_colorize);
        highlightsImage = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.img_highlights);
        shadowsImage = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.img_shadows);
        fadeImage = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.img_fade);
        blurImage = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.img_blur);
        sharpenImage = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.img_sharpen);
        TextView addPicIcon = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.addpic_ic);
        movePicIcon = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.movepic_ic);
        penSizeIcon = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.pensize_ic);
        alphaPicIcon = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.alphapic_ic);
        scalePicIcon = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.scalepic_ic);
        rotatePic360Icon = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.rotatepic360_ic);
        customSizeImage = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.img_custom_size);
        hsl1Image = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.img_hsl_1);
        hsl2Image = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.img_hsl_2);
        hsl3Image = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.img_hsl_3);
        hsl4Image = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.img_hsl_4);
        hsl5Image = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.img_hsl_5);
        hsl6Image = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.img_hsl_6);
        doneButton = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.btn_done);
        cropText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.crop_txt);
        adjustText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.adjust_txt);
        hslText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.hsl_txt);
        filterText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.filter_txt);
        effectText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.effect_txt);
        collageText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.collage_txt);
        resetCropImage = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.reset_crop);
        resetAdjustImage = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.reset_adjust);
        resetHslImage = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.reset_hsl);
        resetFilterImage = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.reset_filter);
        resetEffectImage = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.reset_effect);
        resetCollageImage = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.reset_collage);
        noneEffectImage = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.img_none_effect);
        // The erot lookups run from 1 to 50 without a gap. A missing id in the layout fails to
        // compile against R rather than yielding null, but an id placed in a different layout file
        // returns null here.
        erotItem1 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot1);
        erotItem2 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot2);
        erotItem3 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot3);
        erotItem4 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot4);
        erotItem5 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot5);
        erotItem6 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot6);
        erotItem7 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot7);
        erotItem8 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot8);
        erotItem9 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot9);
        erotItem10 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot10);
        erotItem11 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot11);
        erotItem12 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot12);
        erotItem13 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot13);
        erotItem14 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot14);
        erotItem15 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot15);
        erotItem16 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot16);
        erotItem17 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot17);
        erotItem18 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot18);
        erotItem19 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot19);
        erotItem20 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot20);
        erotItem21 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot21);
        erotItem22 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot22);
        erotItem23 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot23);
        erotItem24 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot24);
        erotItem25 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot25);
        erotItem26 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot26);
        erotItem27 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot27);
        erotItem28 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot28);
        erotItem29 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot29);
        erotItem30 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot30);
        erotItem31 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot31);
        erotItem32 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot32);
        erotItem33 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot33);
        erotItem34 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot34);
        erotItem35 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot35);
        erotItem36 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot36);
        erotItem37 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot37);
        erotItem38 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot38);
        erotItem39 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot39);
        erotItem40 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot40);
        erotItem41 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot41);
        erotItem42 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot42);
        erotItem43 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot43);
        erotItem44 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot44);
        erotItem45 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot45);
        erotItem46 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot46);
        erotItem47 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot47);
        erotItem48 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot48);
        erotItem49 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot49);
        erotItem50 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.erot50);
        noneImage = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.img_none);
        // The fon lookups run from 1 to 35, the same count as the filter items below, but the two
        // sets are bound to separate ids.
        fonItem1 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.fon1);
        fonItem2 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.fon2);
        fonItem3 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.fon3);
        fonItem4 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.fon4);
        fonItem5 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.fon5);
        fonItem6 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.fon6);
        fonItem7 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.fon7);
        fonItem8 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.fon8);
        fonItem9 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.fon9);
        fonItem10 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.fon10);
        fonItem11 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.fon11);
        fonItem12 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.fon12);
        fonItem13 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.fon13);
        fonItem14 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.fon14);
        fonItem15 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.fon15);
        fonItem16 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.fon16);
        fonItem17 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.fon17);
        fonItem18 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.fon18);
        fonItem19 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.fon19);
        fonItem20 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.fon20);
        fonItem21 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.fon21);
        fonItem22 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.fon22);
        fonItem23 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.fon23);
        fonItem24 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.fon24);
        fonItem25 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.fon25);
        fonItem26 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.fon26);
        fonItem27 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.fon27);
        fonItem28 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.fon28);
        fonItem29 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.fon29);
        fonItem30 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.fon30);
        fonItem31 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.fon31);
        fonItem32 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.fon32);
        fonItem33 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.fon33);
        fonItem34 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.fon34);
        fonItem35 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.fon35);
        // The root panels for each editing mode (load, crop, adjust, hsl, filter, effect, collage)
        // are bound here. The mode switching that shows or hides them relies on all of them being
        // non-null.
        loadLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.load_rel);
        cropLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.crop_rel);
        adjustLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.adjust_rel);
        hslLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.hsl_rel);
        filterLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.filter_rel);
        effectLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.effect_rel);
        collageLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.collage_rel);
        TextView blackText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.black);
        bitmapWidthText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.bitmap_width);
        bitmapHeightText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.bitmap_height);
        // The FrameLayout containers are the parents that the per-mode settings panels live in.
        // Their ids follow the set_ prefix, apart from basics, views and custom_aspect.
        basicsFrame = (FrameLayout) findViewById(minebex.remixphoto.collageeditor.R.id.basics);
        setPictureFrame = (FrameLayout) findViewById(minebex.remixphoto.collageeditor.R.id.set_picture);
        viewsFrame = (FrameLayout) findViewById(minebex.remixphoto.collageeditor.R.id.views);
        setCropFrame = (FrameLayout) findViewById(minebex.remixphoto.collageeditor.R.id.set_crop);
        setAdjustFrame = (FrameLayout) findViewById(minebex.remixphoto.collageeditor.R.id.set_adjust);
        setHslFrame = (FrameLayout) findViewById(minebex.remixphoto.collageeditor.R.id.set_hsl);
        setFilterFrame = (FrameLayout) findViewById(minebex.remixphoto.collageeditor.R.id.set_filter);
        setEffectFrame = (FrameLayout) findViewById(minebex.remixphoto.collageeditor.R.id.set_effect);
        setCollageFrame = (FrameLayout) findViewById(minebex.remixphoto.collageeditor.R.id.set_collage);
        loadIcon = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.load_icon);
        // The id is spelled direktload_view in the layout, and this lookup has to keep that
        // spelling.
        directLoadImage = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.direktload_view);
        gridImage = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.gridview);
        transparentBackground = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.bg_transparent);
        pictureImage = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.picture);
        mergedImage = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.mergedimg);
        blurPicture = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.blur_picture);
        sharpPicture = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.sharp_picture);
        grainPicture = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.grain_picture);
        colorizePicture = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.colorize_picture);
        fadePicture = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.fade_picture);
        highlightsPicture = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.highlights_picture);
        shadowsPicture = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.shadows_picture);
        // The six hsl_picture views pair by number with hsl1Image to hsl6Image. Keep both sets the
        // same length.
        hslPicture1 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.hsl_picture1);
        hslPicture2 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.hsl_picture2);
        hslPicture3 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.hsl_picture3);
        hslPicture4 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.hsl_picture4);
        hslPicture5 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.hsl_picture5);
        hslPicture6 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.hsl_picture6);
        movePictureLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.move_picture);
        previewLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.preview_layout);
        mainLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.main_layout);
        zoomText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.txt_zoom);
        rotate360Text = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.rotate360_txt);
        modifyHorizontalText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.modify_h_txt);
        modifyVerticalText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.modify_v_txt);
        mirrorText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.mirror_txt);
        flipText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.flip_txt);
        zoomLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.rel_zoom);
        rotate360Layout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.rotate360_rel);
        modifyHorizontalLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.modify_h_rel);
        modifyVerticalLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.modify_v_rel);
        rotateMinusLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.rotate_m_rel);
        rotatePlusLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.rotate_p_rel);
        // Mirror and flip each have a separate on layout and off layout rather than one toggle
        // view, so code that switches them must update both views of the pair.
        mirrorOnLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.mirror_on);
        mirrorOffLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.mirror_off);
        flipOnLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.flip_on);
        flipOffLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.flip_off);
        originalText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.original_txt);
        squareText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.square_txt);
        originalLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.original_rel);
        squareLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.square_rel);
        (widthPxEdit = (EditText) findViewById(minebex.remixphoto.collageeditor.R.id.wpx)).addTextChangedListener(widthWatcher);
        (heightPxEdit = (EditText) findViewById(minebex.remixphoto.collageeditor.R.id.hpx)).addTextChangedListener(heightWatcher);
        // car_hint_txt is the hint shown next to the custom width and height fields bound just
        // above.
        aspectRatioHintText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.car_hint_txt);
        customAspectFrame = (FrameLayout) findViewById(minebex.remixphoto.collageeditor.R.id.custom_aspect);
        customAspectLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.custom_ar_rel);
        customAspectText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.custom_ar_txt);
        basicsAllLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.basics_all);
        // Each editing mode has its own HorizontalScrollView, so the scroll position of one mode's
        // item strip is kept apart from the others.
        cropScroll = (HorizontalScrollView) findViewById(minebex.remixphoto.collageeditor.R.id.crop_scroll);
        adjustScroll = (HorizontalScrollView) findViewById(minebex.remixphoto.collageeditor.R.id.adjust_scroll);
        filterScroll = (HorizontalScrollView) findViewById(minebex.remixphoto.collageeditor.R.id.filter_scroll);
        effectScroll = (HorizontalScrollView) findViewById(minebex.remixphoto.collageeditor.R.id.effect_scroll);
        collageScroll = (HorizontalScrollView) findViewById(minebex.remixphoto.collageeditor.R.id.collage_scroll);
        // The seekbar panels and their background TextViews pair by mode name (crop, adjust, hsl,
        // filter, effect, collage). Showing a panel without its background leaves them out of
        // step.
        seekbarsCropLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.seekbars_crop);
        seekbarsAdjustLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.seekbars_adjust);
        seekbarsHslLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.seekbars_hsl);
        seekbarsFilterLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.seekbars_filter);
        seekbarsEffectLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.seekbars_effect);
        seekbarsCollageLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.seekbars_collage);
        seekbarsCropBackground = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.seekbars_crop_bg);
        seekbarsAdjustBackground = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.seekbars_adjust_bg);
        seekbarsHslBackground = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.seekbars_hsl_bg);
        seekbarsFilterBackground = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.seekbars_filter_bg);
        seekbarsEffectBackground = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.seekbars_effect_bg);
        seekbarsCollageBackground = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.seekbars_collage_bg);
        cropProgressText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.crop_progress_txt);
        adjustProgressText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.adjust_progress_txt);
        // hsl_saturation is separate from the four numbered hsl_progress_txt views, so the HSL
        // panel has five text outputs in all.
        hslSaturationText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.hsl_saturation);
        hslProgressText1 = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.hsl_progress_txt1);
        hslProgressText2 = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.hsl_progress_txt2);
        hslProgressText3 = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.hsl_progress_txt3);
        hslProgressText4 = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.hsl_progress_txt4);
        hsl1Text = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.hsl1_txt);
        hsl2Text = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.hsl2_txt);
        hsl3Text = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.hsl3_txt);
        hsl4Text = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.hsl4_txt);
        brightnessLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.rel_brightness);
        contrastLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.rel_contrast);
        grainLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.rel_grain);
        saturationLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.rel_saturation);
        colorizeLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.rel_colorize);
        highlightsLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.rel_highlights);
        shadowsLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.rel_shadows);
        fadeLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.rel_fade);
        blurLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.rel_blur);
        sharpenLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.rel_sharpen);
        brightnessText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.txt_brightness);
        contrastText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.txt_contrast);
        grainText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.txt_grain);
        saturationText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.txt_saturation);
        colorizeText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.txt_colorize);
        highlightsText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.txt_highlights);
        shadowsText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.txt_shadows);
        fadeText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.txt_fade);
        blurText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.txt_blur);
        sharpenText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.txt_sharpen);
        // The effect items e1 to e50 match the erot count of 50. Keep the two ranges aligned if
        // either set is resized.
        effectItem1 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e1);
        effectItem2 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e2);
        effectItem3 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e3);
        effectItem4 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e4);
        effectItem5 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e5);
        effectItem6 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e6);
        effectItem7 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e7);
        effectItem8 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e8);
        effectItem9 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e9);
        effectItem10 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e10);
        effectItem11 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e11);
        effectItem12 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e12);
        effectItem13 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e13);
        effectItem14 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e14);
        effectItem15 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e15);
        effectItem16 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e16);
        effectItem17 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e17);
        effectItem18 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e18);
        effectItem19 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e19);
        effectItem20 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e20);
        effectItem21 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e21);
        effectItem22 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e22);
        effectItem23 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e23);
        effectItem24 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e24);
        effectItem25 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e25);
        effectItem26 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e26);
        effectItem27 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e27);
        effectItem28 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e28);
        effectItem29 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e29);
        effectItem30 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e30);
        effectItem31 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e31);
        effectItem32 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e32);
        effectItem33 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e33);
        effectItem34 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e34);
        effectItem35 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e35);
        effectItem36 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e36);
        effectItem37 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e37);
        effectItem38 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e38);
        effectItem39 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e39);
        effectItem40 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e40);
        effectItem41 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e41);
        effectItem42 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e42);
        effectItem43 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e43);
        effectItem44 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e44);
        effectItem45 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e45);
        effectItem46 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e46);
        effectItem47 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e47);
        effectItem48 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e48);
        effectItem49 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e49);
        effectItem50 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.e50);
        effectView = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.effect_view);
        effectProgressText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.effect_progress_txt);
        rotateCountText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.rotate_count);
        valueLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.value_rel);
        valueText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.value_txt);
        filteredLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.filtered_rel);
        // The filter items f1 to f35 match the fon count of 35.
        filterItem1 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.f1);
        filterItem2 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.f2);
        filterItem3 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.f3);
        filterItem4 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.f4);
        filterItem5 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.f5);
        filterItem6 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.f6);
        filterItem7 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.f7);
        filterItem8 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.f8);
        filterItem9 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.f9);
        filterItem10 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.f10);
        filterItem11 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.f11);
        filterItem12 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.f12);
        filterItem13 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.f13);
        filterItem14 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.f14);
        filterItem15 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.f15);
        filterItem16 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.f16);
        filterItem17 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.f17);
        filterItem18 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.f18);
        filterItem19 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.f19);
        filterItem20 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.f20);
        filterItem21 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.f21);
        filterItem22 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.f22);
        filterItem23 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.f23);
        filterItem24 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.f24);
        filterItem25 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.f25);
        filterItem26 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.f26);
        filterItem27 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.f27);
        filterItem28 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.f28);
        filterItem29 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.f29);
        filterItem30 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.f30);
        filterItem31 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.f31);
        filterItem32 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.f32);
        filterItem33 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.f33);
        filterItem34 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.f34);
        filterItem35 = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.f35);
        filterProgressText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.filter_progress_txt);
        filterPicture = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.filter_picture);
        filterPictureBackground = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.filter_picture_bg);
        // The cast to EraseView requires the layout to declare this id with that custom class. A
        // plain View tag in the XML makes the cast throw.
        eraseView = (EraseView) findViewById(minebex.remixphoto.collageeditor.R.id.eraseview);
        addPicLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.addpic_rel);
        tempPicture = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.temp_picture);
        eraseMoveLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.erase_move_all);
        moveDotErase = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.move_dot_erase);
        movePicText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.movepic_txt);
        // move_dot_erase and move_dot_empty are two separate indicator images for the move state,
        // not one view whose drawable is swapped.
        moveDotEmpty = (ImageView) findViewById(minebex.remixphoto.collageeditor.R.id.move_dot_empty);
        moveTextOn = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.move_txt_on);
        moveTextOff = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.move_txt_off);
        collageProgressText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.collage_progress_txt);
        alphaPicLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.alphapic_rel);
        alphaPicText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.alphapic_txt);
        scalePicLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.scalepic_rel);
        scalePicText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.scalepic_txt);
        rotatePicLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.rotatepic_rel);
        rotatePicText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.rotatepic_txt);
        penSizeLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.pensize_rel);
        penSizeText = (TextView) findViewById(minebex.remixphoto.collageeditor.R.id.pensize_txt);
        redoLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.redo_rel);
        undoLayout = (RelativeLayout) findViewById(minebex.remixphoto.collageeditor.R.id.undo_rel);
        // seekbarsFrame is the last lookup, and every reference used below is already bound.
        // Moving any setEnabled call above its lookup throws NullPointerException.
        seekbarsFrame = (FrameLayout) findViewById(minebex.remixphoto.collageeditor.R.id.seekbars);
        // Undo and redo begin disabled because no edit exists yet when the views are bound.
        // Whatever records an edit must enable them again.
        redoLayout.setEnabled(false);
        // Calling setEnabled on a RelativeLayout does not pass down to its children. The icon and
        // text inside still draw normally, and only this layout's own click handling is blocked.
        undoLayout.setEnabled(false);
        // The picture tools (pen size, rotate, alpha, scale) start disabled and depend on a later
        // step to turn them on, so nothing acts on a picture before one is present.
        penSizeLayout.setEnabled(false);
        rotatePicLayout.setEnabled(false);
        alphaPicLayout.setEnabled(false);
        scalePicLayout.setEnabled(false);
        // Both move toggle texts start disabled, so neither the on state nor the off state can be
        // picked until the move mode is made available.
        moveTextOn.setEnabled(false);
        // The width and height EditTexts got their watchers during binding, so any later setText
        // on them, including one made by code rather than typing, fires widthWatcher or
        // heightWatcher.
        moveTextOff.setEnabled(false);
    }
}
