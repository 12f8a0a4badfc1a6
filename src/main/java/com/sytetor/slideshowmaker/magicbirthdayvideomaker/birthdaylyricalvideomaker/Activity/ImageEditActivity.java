/*
 * Lets the user edit one image, whose path arrives in the "image_path" extra, through six tabs
 * that each open a panel over a shared preview: crop, rotate, brightness, contrast, filter and
 * sticker. On create it unpacks the bundled sticker archive once, lists the sticker categories,
 * fills the ratio list, wires every control and decodes the image into originalBitmap,
 * fittedBitmap, currentBitmap and sourceBitmap. Rotation uses a two-step snapshot: each turn
 * previews into backupBitmap and rotatedSource, done commits them to currentBitmap and
 * sourceBitmap, and close drops them. Flips change the committed pair at once. Colour, filter,
 * ratio, sticker and OK actions go to listener classes that are given this activity, and cropping
 * goes through ImageCropActivity, whose result rebuilds the bitmaps in onActivityResult.
 */
package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ImageUtils;

import app.adapters.GalleryAdapter;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.TextStrickers.ClgSingleFingerView;

import app.editor.listeners.ImageBrightnessSeekListener;
import app.editor.listeners.ImageContrastSeekListener;
import app.editor.listeners.ImageResetListener;
import app.editor.listeners.ImageFilterAListener;
import app.editor.listeners.ImageFilterBListener;
import app.editor.listeners.ImageFilterCListener;
import app.editor.listeners.ImageFilterDListener;
import app.editor.listeners.ImageFilterEListener;
import app.editor.listeners.ImageFilterFListener;
import app.editor.listeners.ImageFilterGListener;
import app.editor.listeners.ImageFilterHListener;
import app.editor.listeners.ImageFilterIListener;
import app.editor.listeners.ImageFilterJListener;
import app.editor.listeners.OkClickListener;
import app.editor.listeners.ImageRatioClickListener;
import app.editor.listeners.ImageItemClickListener;
import app.editor.listeners.StickerAddListener;
import app.utils.FileCopyUtils;
import app.gartalio.file.RatioItem;
import app.gartalio.file.StickerCategory;

import video.filter.state.AssetConstants;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ImageEditActivity extends AppCompatActivity {
    /**
     * Static, so the name is shared by every instance of the activity and outlives it;
     * selectStickerCategory sets it before reloading stickerPaths.
     */
    public static String selectedStickerCategory;

    public ImageView brightnessIcon;
    public LinearLayout brightnessTab;

    public SeekBar brightnessSeek;
    public TextView brightnessLabel;

    public RelativeLayout bitmapSizePanel;

    /**
     * The committed image: every rotate press and both flips start from it, and close shows it
     * again.
     */
    public Bitmap currentBitmap;//for preview
    public ImageView rotateIcon, cropIcon, contrastIcon, filterIcon;
    public LinearLayout rotateTab, cropTab, contrastTab, filterTab, stickerTab;

    public TextView rotateLabel, cropLabel, contrastLabel, filterLabel, stickerLabel;
    public LayoutInflater inflater;

    public RelativeLayout cropPanel;

    public GalleryAdapter stickerAdapter;

    public LinearLayout rotatePanel;

    public LinearLayout brightnessPanel;

    public LinearLayout contrastPanel;

    public LinearLayout stickerPanel;

    public SeekBar contrastSeek;
    public RecyclerView cropRecycler;

    public RelativeLayout filterPanel;
    public TextView brightnessValueText;

    public TextView contrastValueText;
    public FrameLayout container;

    public ClgSingleFingerView stickerView;

    /**
     * Absolute paths of the stickers in the selected category, without thumbnails;
     * selectStickerCategory refills this same list in place, so an adapter built over it sees the
     * new contents.
     */
    public ArrayList<String> stickerPaths = new ArrayList<>();

    /**
     * One entry per folder under the sticker directory, holding that folder's thumb.png path;
     * StickerCategoryAdapter draws the entry whose selected flag is true on a black background.
     */
    public ArrayList<StickerCategory> stickerCategories = new ArrayList<>();

    /**
     * Crop ratio choices shown by RatioAdapter and built in onCreate; each entry holds an icon, a
     * width, a height, a label and a selected flag.
     */
    public ArrayList<RatioItem> ratioList;
    public ImageView okButton;

    public ImageView filterOriginalIcon, filterOneIcon, filterTwoIcon, filterFourIcon, filterFiveIcon, filterSevenIcon, filterEightIcon, filterNineIcon,filterTenIcon,filterFifteenIcon,filterSeventeenIcon;
    /**
     * Starts as the decoded image itself; after a crop result it holds ImageUtils.centerCrop of
     * the reloaded image at cropWidth by cropHeight.
     */
    public Bitmap fittedBitmap;
    /**
     * Flipped with currentBitmap, replaced on rotate done and on a crop result, so it keeps the
     * same orientation as the committed preview.
     */
    public Bitmap sourceBitmap;
    /**
     * onCreate fills it with ImageUtils.decodeUpright, while a crop result reloads it with plain
     * BitmapFactory.decodeFile.
     */
    public Bitmap originalBitmap;
    /**
     * The rotate panel's pending preview: set to currentBitmap when the panel opens or after a
     * flip, replaced by each rotate press, and copied into currentBitmap only by done.
     */
    public Bitmap backupBitmap;
    /** sourceBitmap turned like backupBitmap; done makes it the source, so later colour edits keep the turn. */
    public Bitmap rotatedSource;

    public ImageView rotateCloseButton;
    public ImageView rotateDoneButton;
    public ImageView rotateLeftButton;
    public ImageView rotateRightButton;
    public ImageView flipHorizontalButton;
    public ImageView flipVerticalButton;

    /**
     * Starts at 0 and is not changed anywhere in this class; the contrast seek listener is given
     * the activity.
     */
    public int contrastLevel = 0;

    /**
     * Read from the launching intent in onCreate and again after a crop result, and handed to
     * ImageCropActivity under the same "image_path" key.
     */
    public String imagePath;

    /**
     * Angles in degrees used by both rotate buttons; left turns by their negatives. 360 brings the
     * image back to its starting orientation. The click handlers wrap their index from 3 back to
     * 0, so this array must keep exactly four entries.
     */
    public int[] rotationAngles = {90, 180, 270, 360};
    // indices into rotationAngles, -1 until the first rotation
    public int leftRotateIndex = -1;
    /**
     * Kept separate from leftRotateIndex, so each button cycles through its own sequence. For
     * example, left, left, right applies -90, -180, then 90 degrees.
     */
    public int rightRotateIndex = -1;
    /**
     * The single preview view; each edit path in this class ends by setting a bitmap on it.
     */
    public ImageView mainImage;
    public int selectedCategoryIndex;

    /**
     * Starts at 0 and is not changed anywhere in this class; the brightness seek listener is given
     * the activity.
     */
    public int brightnessLevel = 0;

    /**
     * Size passed to centerCrop and composeOnBlur after a crop; 400 by 400 matches the "1:1" ratio
     * entry, the only one created with selected set to true.
     */
    public int cropWidth = 400;
    public int cropHeight = 400;

    public ImageView stickerIcon;

    public RecyclerView stickerCategoryRecycler;
    /**
     * Grid of stickers in the selected category; its adapter is replaced each time the sticker tab
     * opens.
     */
    public RecyclerView selectStickerRecycler;
    public StickerCategoryAdapter stickerCategoryAdapter;

    @Override
    public void onCreate(Bundle bundle) {
        // setContentView has to run before the lookups below, since every findViewById searches
        // the layout it inflates.
        super.onCreate(bundle);
        setContentView(jalvorio.birthdayvideo.birthdayvideoeditor.R.layout.activity_image_edit);
        inflater = LayoutInflater.from(this);
        imagePath = getIntent().getStringExtra("image_path");
        //extract stiker
        File stickerDir = new File(AssetConstants.getStickerDir(this) + "/stiker");
        // The archive is unpacked only when the "stiker" folder is missing, so later launches
        // reuse the extracted files; an IOException is only printed, and the method goes on with
        // whatever the directory holds.
        if (!stickerDir.exists()) {
            try {
                FileCopyUtils.unzip(getAssets().open("stiker.zip"), AssetConstants.getStickerDir(this) + "/stiker");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        stickerCategories.clear();
        // Each folder in the sticker directory, including the unpacked "stiker" one, becomes one
        // category whose thumbnail is that folder's thumb.png; the folder name itself is not
        // stored in the entry.
        for (File entry: (stickerDir = new File(AssetConstants.getStickerDir(this))).listFiles()) {
            stickerCategories.add(new StickerCategory(entry.getAbsolutePath() + "/thumb.png", false));
            Log.e("loadStickerCategory: ",entry.getAbsolutePath() + "/thumb.png" );
        }
        // Loads the "stiker" folder's sticker paths, then highlights whichever category listFiles
        // returned first; get(0) needs the directory to hold at least one folder.
        selectStickerCategory("stiker");
        stickerCategories.get(0).selected = true;

        //end extract stiker
        ratioList = new ArrayList<>();
        // Each entry gives its icon, width, height, label and initial selection; only the 400 by
        // 400 "1:1" entry starts selected, in line with the cropWidth and cropHeight defaults.
        ratioList.add(new RatioItem(jalvorio.birthdayvideo.birthdayvideoeditor.R.drawable.hover_cover,820,360,"cover",false));
        ratioList.add(new RatioItem(jalvorio.birthdayvideo.birthdayvideoeditor.R.drawable.hover_cover_ti,1500,500,"cover",false));
        ratioList.add(new RatioItem(jalvorio.birthdayvideo.birthdayvideoeditor.R.drawable.hover_r_1_1,400,400,"1:1",true));
        ratioList.add(new RatioItem(jalvorio.birthdayvideo.birthdayvideoeditor.R.drawable.hover_r_1_1_19,566,1080,"1:19",false));
        ratioList.add(new RatioItem(jalvorio.birthdayvideo.birthdayvideoeditor.R.drawable.hover_r_2_3,600,900,"2:3",false));
        ratioList.add(new RatioItem(jalvorio.birthdayvideo.birthdayvideoeditor.R.drawable.hover_r_3_2,900,600,"3:2",false));
        ratioList.add(new RatioItem(jalvorio.birthdayvideo.birthdayvideoeditor.R.drawable.hover_r_3_4,900,1200,"3:4",false));
        ratioList.add(new RatioItem(jalvorio.birthdayvideo.birthdayvideoeditor.R.drawable.hover_r_4_3,1200,675,"4:3",false));
        ratioList.add(new RatioItem(jalvorio.birthdayvideo.birthdayvideoeditor.R.drawable.hover_r_4_5,1080,1350,"4:5",false));
        ratioList.add(new RatioItem(jalvorio.birthdayvideo.birthdayvideoeditor.R.drawable.hover_r_5_3,1350,900,"5:3",false));
        ratioList.add(new RatioItem(jalvorio.birthdayvideo.birthdayvideoeditor.R.drawable.hover_r_5_4,1350,1200,"5:4",false));
        ratioList.add(new RatioItem(jalvorio.birthdayvideo.birthdayvideoeditor.R.drawable.hover_r_5_7,1350,2100,"5:7",false));
        ratioList.add(new RatioItem(jalvorio.birthdayvideo.birthdayvideoeditor.R.drawable.hover_r_7_5,2100,1350,"7:5",false));
        ratioList.add(new RatioItem(jalvorio.birthdayvideo.birthdayvideoeditor.R.drawable.hover_r_9_16,1080,1920,"9:16",false));
        ratioList.add(new RatioItem(jalvorio.birthdayvideo.birthdayvideoeditor.R.drawable.hover_r_16_9,1920,1080,"16:9",false));



        //initialiseviews
        //----------------top buttons--------------------------

        cropTab = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.cropLL);
        rotateTab = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.rotateLL);
        brightnessTab = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.brightnessLL);
        contrastTab = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.contrastLL);
        filterTab = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.filterLL);
        stickerTab = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.stickerLL);

        cropIcon = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.cropImg);
        rotateIcon = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.rotateImg);
        brightnessIcon = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.brightnessImg);
        contrastIcon = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.contrastImg);
        filterIcon = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.filterImg);
        stickerIcon = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.stickerImg);

        cropLabel = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.cropTxt);
        rotateLabel = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.rotateTxt);
        brightnessLabel = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.brightnessTxt);
        contrastLabel = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.contrastTxt);
        filterLabel = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.filterTxt);
        stickerLabel = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.stickerTxt);
        mainImage = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.main_image);

        ///////////////////////////////////////CROP///////////////////////////////////////////////////////////////

        cropPanel = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.cropRecylerviewRL);
        rotatePanel = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.rotateRl);
        cropRecycler = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.cropRecylerview);

        // The list's own size does not depend on the ratio items, which lets RecyclerView skip
        // relayout of itself when they change.
        cropRecycler.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        cropRecycler.setLayoutManager(manager);
        RatioAdapter ratioAdapter = new RatioAdapter();
        cropRecycler.setAdapter(ratioAdapter);

        ///////////////////////////////////////////////rotate image/////////////////////////////////////////////////////////
        rotateCloseButton = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.edit_rotate_close);
        rotateDoneButton = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.edit_rotate_done);
        rotateLeftButton = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.rotate_edit_left);
        rotateRightButton = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.rotate_edit_right);
        flipHorizontalButton = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.rotate_edit_horizontal);
        flipVerticalButton = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.rotate_edit_vertical);

        brightnessPanel = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.brightnessViewLL);
        contrastPanel = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.contrastViewLL);
        ///////////////////////////////////Brightness/////////////////////////////////////////

        brightnessSeek = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.brightnessSeek);
        brightnessValueText = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.brightnessLeftTxt);

        // The listener is given the activity, so it can reach the preview and value-text fields
        // set above; the value views must be found before this line.
        brightnessSeek.setOnSeekBarChangeListener(new ImageBrightnessSeekListener(this));
///////////////////////////////////////////////////contrast/////////////////////////////////////////////////////////////////////////////////////
        contrastSeek = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.contrastSeek);
        contrastValueText = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.contrastLeftTxt);

        contrastSeek.setOnSeekBarChangeListener(new ImageContrastSeekListener(this));


        ///////////////////////////			STICKER             //////////////////////////////////////


        stickerPanel = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.stickerLayout);

        stickerCategoryRecycler = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.rvcat_strickers);

        stickerCategoryRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        stickerCategoryAdapter = new StickerCategoryAdapter();

        stickerCategoryRecycler.setAdapter(stickerCategoryAdapter);


        selectStickerRecycler = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.rvselect_strickers);

        // Stickers show five to a row; no adapter is attached here, only when the sticker tab is
        // opened.
        selectStickerRecycler.setLayoutManager(new GridLayoutManager(this, 5));

        container = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.llContainer);
        filterPanel = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.filterViewRL);

        bitmapSizePanel = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.bitmapSize);
        okButton = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.imgOk);

    // The OK action lives in OkClickListener, which is given this activity and so can read its
    // current bitmaps and fields.
    okButton.setOnClickListener(new OkClickListener(this));
        filterOriginalIcon = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.filter0);
        filterOneIcon = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.filter1);
        filterTwoIcon = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.filter2);
        filterFourIcon = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.filter4);
        filterFiveIcon = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.filter5);
        filterSevenIcon = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.filter7);
        filterEightIcon = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.filter8);
        filterNineIcon = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.filter9);
        filterTenIcon = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.filter10);
        filterFifteenIcon = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.filter15);
        filterSeventeenIcon = findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.filter17);

        //filter
        filterOriginalIcon.setOnClickListener(new ImageResetListener(this));
        filterOneIcon.setOnClickListener(new ImageFilterAListener(this));
        filterTwoIcon.setOnClickListener(new ImageFilterBListener(this));
        filterFourIcon.setOnClickListener(new ImageFilterCListener(this));
        filterFiveIcon.setOnClickListener(new ImageFilterDListener(this));
        filterSevenIcon.setOnClickListener(new ImageFilterEListener(this));
        filterEightIcon.setOnClickListener(new ImageFilterFListener(this));
        filterNineIcon.setOnClickListener(new ImageFilterGListener(this));
        filterTenIcon.setOnClickListener(new ImageFilterHListener(this));
        filterFifteenIcon.setOnClickListener(new ImageFilterIListener(this));
        filterSeventeenIcon.setOnClickListener(new ImageFilterJListener(this));


        //defaultImage
        originalBitmap = ImageUtils.decodeUpright(imagePath);
        fittedBitmap = originalBitmap;
        currentBitmap = fittedBitmap;
        sourceBitmap = fittedBitmap;
        mainImage.setImageBitmap(fittedBitmap);





        // Each tab handler first calls resetEditTools, which blackens every tab and hides every
        // panel, then colours its own icon and label, so only one tab looks active at a time.
        cropTab.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                resetEditTools();
                cropIcon.setColorFilter(getResources().getColor(jalvorio.birthdayvideo.birthdayvideoeditor.R.color.transparent));
                cropLabel.setTextColor(getResources().getColor(jalvorio.birthdayvideo.birthdayvideoeditor.R.color.blue));

                // Cropping happens in ImageCropActivity; 444 is the request code onActivityResult
                // checks, and the crop panel stays hidden because resetEditTools just hid it and
                // nothing here shows it.
                Intent intent = new Intent(ImageEditActivity.this, ImageCropActivity.class);
                intent.putExtra("image_path", imagePath);
                startActivityForResult(intent,444);

            }
        });
        rotateTab.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                resetEditTools();
                rotateIcon.setColorFilter(getResources().getColor(jalvorio.birthdayvideo.birthdayvideoeditor.R.color.transparent));
                rotateLabel.setTextColor(getResources().getColor(jalvorio.birthdayvideo.birthdayvideoeditor.R.color.blue));
                // Seeds the pending snapshot with the committed pair, so pressing done before any
                // turn leaves the image as it was.
                backupBitmap = currentBitmap;
                rotatedSource = sourceBitmap;
                // Each opening turns from the image shown, so both buttons start their cycles again.
                leftRotateIndex = rightRotateIndex = -1;
               rotatePanel.setVisibility(View.VISIBLE);
            }
        });
        brightnessTab.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                resetEditTools();
                brightnessIcon.setColorFilter(getResources().getColor(jalvorio.birthdayvideo.birthdayvideoeditor.R.color.transparent));
                brightnessLabel.setTextColor(getResources().getColor(jalvorio.birthdayvideo.birthdayvideoeditor.R.color.blue));

                brightnessPanel.setVisibility(View.VISIBLE);
            }
        });
        contrastTab.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                resetEditTools();
                contrastIcon.setColorFilter(getResources().getColor(jalvorio.birthdayvideo.birthdayvideoeditor.R.color.transparent));
                contrastLabel.setTextColor(getResources().getColor(jalvorio.birthdayvideo.birthdayvideoeditor.R.color.blue));

                contrastPanel.setVisibility(View.VISIBLE);
            }
        });
        filterTab.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                resetEditTools();
                filterIcon.setColorFilter(getResources().getColor(jalvorio.birthdayvideo.birthdayvideoeditor.R.color.transparent));
                filterLabel.setTextColor(getResources().getColor(jalvorio.birthdayvideo.birthdayvideoeditor.R.color.blue));
                filterPanel.setVisibility(View.VISIBLE);
            }
        });
        stickerTab.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                resetEditTools();
                stickerIcon.setColorFilter(getResources().getColor(jalvorio.birthdayvideo.birthdayvideoeditor.R.color.transparent));
                stickerLabel.setTextColor(getResources().getColor(jalvorio.birthdayvideo.birthdayvideoeditor.R.color.blue));
                stickerPanel.setVisibility(View.VISIBLE);
                // A new adapter is built over the shared stickerPaths list on every opening, and
                // its item listener is set before the user can tap any item.
                stickerAdapter = new GalleryAdapter(stickerPaths, ImageEditActivity.this);
                selectStickerRecycler.setAdapter(stickerAdapter);
                stickerAdapter.itemClickListener = new StickerAddListener(ImageEditActivity.this);
            }
        });


        rotateLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Only the last pressed rotate or flip button stays blue, because every one of
                // them clears the other highlights first.
                resetRotateIcons();
                rotateLeftButton.setColorFilter(getResources().getColor(jalvorio.birthdayvideo.birthdayvideoeditor.R.color.blue));
                // The index goes -1, 0, 1, 2, 3, then back to 0, so the first press uses -90
                // degrees. Each angle is applied to currentBitmap, not to the last preview, so the
                // preview turns by the cycled amount from the committed image.
                leftRotateIndex = (leftRotateIndex == 3) ? 0 : (leftRotateIndex + 1);
                Log.e( "onClick:left ",leftRotateIndex+"====="+rotationAngles[leftRotateIndex]);
                rotateBitmap(-rotationAngles[leftRotateIndex]);
            }
        });
        rotateRightButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                resetRotateIcons();
                rotateRightButton.setColorFilter(getResources().getColor(jalvorio.birthdayvideo.birthdayvideoeditor.R.color.blue));
                rightRotateIndex = (rightRotateIndex == 3) ? 0 : (rightRotateIndex + 1);
                Log.e( "onClick:right ",rightRotateIndex+"====="+rotationAngles[rightRotateIndex]);
                rotateBitmap(rotationAngles[rightRotateIndex]);

            }
        });
        flipHorizontalButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                resetRotateIcons();
                flipHorizontalButton.setColorFilter(getResources().getColor(jalvorio.birthdayvideo.birthdayvideoeditor.R.color.blue));

                // preScale(-1, 1) mirrors left to right; Bitmap.createBitmap shifts the result
                // back into positive coordinates, so a 400 by 300 image stays 400 by 300.
                Matrix matrix = new Matrix();
                matrix.preScale(-1, 1);
                currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), matrix, true);
                // Preview and source are flipped by the same matrix, so both keep a matching
                // orientation.
                sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
                // The flip is the new snapshot: done keeps it, and the turns start again from it.
                backupBitmap = currentBitmap;
                rotatedSource = sourceBitmap;
                leftRotateIndex = rightRotateIndex = -1;
mainImage.setImageBitmap(currentBitmap);
            }
        });
        flipVerticalButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {

                resetRotateIcons();
                flipVerticalButton.setColorFilter(getResources().getColor(jalvorio.birthdayvideo.birthdayvideoeditor.R.color.blue));


                Matrix matrix = new Matrix();
                // preScale(1, -1) mirrors top to bottom; the size is kept as with the horizontal
                // flip.
                matrix.preScale(1, -1);
                currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), matrix, true);
                sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
                // The flip is the new snapshot: done keeps it, and the turns start again from it.
                backupBitmap = currentBitmap;
                rotatedSource = sourceBitmap;
                leftRotateIndex = rightRotateIndex = -1;
                mainImage.setImageBitmap(currentBitmap);


            }
        });

        // Close shows currentBitmap again, dropping any turned preview held in backupBitmap; flips
        // were already written into currentBitmap, so they remain.
        rotateCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                resetRotateIcons();
                rotatePanel.setVisibility(View.GONE);
                mainImage.setImageBitmap(currentBitmap);
            }
        });

        // Done commits the pending pair; when only flips happened, backupBitmap and rotatedSource
        // already equal the committed bitmaps, so the image does not change.
        rotateDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                resetRotateIcons();
                rotatePanel.setVisibility(View.GONE);
                currentBitmap = backupBitmap;
                sourceBitmap = rotatedSource;
                mainImage.setImageBitmap(currentBitmap);
            }
        });
        // The back arrow behaves as the system back action and leaves without going through the OK
        // listener.
        findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onBackPressed();

            }
        });

    }

    /**
     * Sets the static category name and rebuilds stickerPaths from the folder of that name under
     * the sticker directory, skipping any file whose absolute path contains "thumb", so a folder
     * name containing it would drop every file. If the folder is missing or not a directory, the
     * list ends empty. No adapter is notified here; the sticker tab builds a fresh one when it
     * opens.
     */
    public void selectStickerCategory(String stickerCategory) {
        selectedStickerCategory = stickerCategory;
        stickerPaths.clear();
        File stickerFile = new File(AssetConstants.getStickerDir(this) + "/" + selectedStickerCategory);

        if (stickerFile.isDirectory()) {
            for (File file : stickerFile.listFiles()) {
                if (!file.getAbsolutePath().contains("thumb")) {
                    stickerPaths.add(file.getAbsolutePath());
                }
            }
        }

    }

    /**
     * Shows ratioList in a horizontal list. The click handling and the change of the selected item
     * are done by ImageRatioClickListener, which gets the adapter, the position and the holder.
     */
    public class RatioAdapter extends RecyclerView.Adapter<RatioAdapter.RatioViewHolder> {
        /**
         * Lets ImageRatioClickListener, which receives this adapter, reach the outer activity.
         */
        public ImageEditActivity activity = ImageEditActivity.this;

        public RatioAdapter() { }

        @Override
        public RatioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RatioViewHolder(inflater.inflate(jalvorio.birthdayvideo.birthdayvideoeditor.R.layout.ratio_list_item,
                    parent, false));
        }

        @Override
        public void onBindViewHolder(RatioViewHolder holder, int position) {
            // The background shows the entry's selected flag, and the click listener is rebuilt on
            // each bind, so it always carries the current position and holder.
            holder.ratioImage.setImageResource(ratioList.get(position).icon);
            holder.ratioText.setText(ratioList.get(position).text);
            holder.ratioImage.setBackground(ratioList.get(position).selected?getResources().getDrawable(jalvorio.birthdayvideo.birthdayvideoeditor.R.drawable.ratio_bg_hover): getResources().getDrawable(jalvorio.birthdayvideo.birthdayvideoeditor.R.drawable.ratio_bg));
            holder.ratioImage.setOnClickListener(new ImageRatioClickListener(this,position, holder));
        }

        @Override
        public int getItemCount() {
            // One row per ratioList entry; the list is filled in onCreate before this adapter is
            // attached.
            return ratioList.size();
        }

        public class RatioViewHolder extends RecyclerView.ViewHolder {

            public ImageView ratioImage;
            public TextView ratioText;

            public RatioViewHolder(View itemView) {
                super(itemView);
                ratioImage = itemView.findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.imgRatio);
                ratioText = itemView.findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.textRatio);

            }
        }
    }
    /**
     * Shows stickerCategories as thumbnails in a horizontal list; clicks go to
     * ImageItemClickListener with this adapter and the tapped position.
     */
    public class StickerCategoryAdapter extends RecyclerView.Adapter<StickerCategoryAdapter.StickerCategoryViewHolder> {
        public ImageEditActivity activity = ImageEditActivity.this;

        @Override
        public StickerCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StickerCategoryViewHolder(inflater.inflate(jalvorio.birthdayvideo.birthdayvideoeditor.R.layout.stickercat_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(StickerCategoryViewHolder holder, int position) {
            // Decodes the thumbnail file on every bind, on the UI thread, with no caching; if
            // thumb.png is missing, decodeFile returns null and the item shows no image.
            holder.stickerCategoryImage.setImageBitmap(BitmapFactory.decodeFile(new File(stickerCategories.get(position).path).getAbsolutePath()));

            holder.itemView.setOnClickListener( new ImageItemClickListener(this,position));

            boolean selected = stickerCategories.get(position).selected;
            // Every item sets its background here, so a recycled holder loses an earlier
            // highlight; only selected entries are drawn black.
            holder.stickerCategoryImage.setBackgroundColor(selected ? Color.BLACK : Color.TRANSPARENT);
        }


        @Override
        public int getItemCount() {
            return stickerCategories.size();
        }

        public class StickerCategoryViewHolder extends RecyclerView.ViewHolder {

            public ImageView stickerCategoryImage;

            public StickerCategoryViewHolder(View itemView) {
                super(itemView);
                stickerCategoryImage = itemView.findViewById(jalvorio.birthdayvideo.birthdayvideoeditor.R.id.item_sticker_category);
            }
        }

    }
    /**
     * Returns all six tab icons and labels to black and hides all six panels, including
     * rotatePanel, without committing a pending turn, then clears the four rotate-panel button
     * highlights.
     */
    public void resetEditTools() {
        cropIcon.setColorFilter(getResources().getColor(jalvorio.birthdayvideo.birthdayvideoeditor.R.color.black));
        rotateIcon.setColorFilter(getResources().getColor(jalvorio.birthdayvideo.birthdayvideoeditor.R.color.black));
        brightnessIcon.setColorFilter(getResources().getColor(jalvorio.birthdayvideo.birthdayvideoeditor.R.color.black));
        contrastIcon.setColorFilter(getResources().getColor(jalvorio.birthdayvideo.birthdayvideoeditor.R.color.black));
        filterIcon.setColorFilter(getResources().getColor(jalvorio.birthdayvideo.birthdayvideoeditor.R.color.black));
        stickerIcon.setColorFilter(getResources().getColor(jalvorio.birthdayvideo.birthdayvideoeditor.R.color.black));

        cropLabel.setTextColor(getResources().getColor(jalvorio.birthdayvideo.birthdayvideoeditor.R.color.black));
        rotateLabel.setTextColor(getResources().getColor(jalvorio.birthdayvideo.birthdayvideoeditor.R.color.black));
        brightnessLabel.setTextColor(getResources().getColor(jalvorio.birthdayvideo.birthdayvideoeditor.R.color.black));
        contrastLabel.setTextColor(getResources().getColor(jalvorio.birthdayvideo.birthdayvideoeditor.R.color.black));
        filterLabel.setTextColor(getResources().getColor(jalvorio.birthdayvideo.birthdayvideoeditor.R.color.black));
        stickerLabel.setTextColor(getResources().getColor(jalvorio.birthdayvideo.birthdayvideoeditor.R.color.black));

        cropPanel.setVisibility(View.GONE);
        rotatePanel.setVisibility(View.GONE);
        brightnessPanel.setVisibility(View.GONE);
        contrastPanel.setVisibility(View.GONE);
        stickerPanel.setVisibility(View.GONE);
        filterPanel.setVisibility(View.GONE);


        resetRotateIcons();

    }

    /**
     * Each rotate or flip handler calls this before colouring itself blue; resetEditTools calls it
     * too, so no button stays highlighted when the rotate panel is hidden.
     */
    public void resetRotateIcons() {
        rotateLeftButton.setColorFilter(getResources().getColor(jalvorio.birthdayvideo.birthdayvideoeditor.R.color.black));
        rotateRightButton.setColorFilter(getResources().getColor(jalvorio.birthdayvideo.birthdayvideoeditor.R.color.black));
        flipHorizontalButton.setColorFilter(getResources().getColor(jalvorio.birthdayvideo.birthdayvideoeditor.R.color.black));
        flipVerticalButton.setColorFilter(getResources().getColor(jalvorio.birthdayvideo.birthdayvideoeditor.R.color.black));

    }


    /**
     * Turns currentBitmap and sourceBitmap by the same angle into backupBitmap and rotatedSource
     * and shows the turned preview, leaving the committed pair untouched until done. setRotate
     * turns about the origin and createBitmap shifts the result into its new bounds, so 90 or 270
     * swaps the sides: a 400 by 300 image becomes 300 by 400, while 180 or 360 keeps 400 by 300.
     * The final true asks for filtered resampling.
     */
    public void rotateBitmap(int angle) {
        Matrix matrix = new Matrix();
        matrix.setRotate(angle);

        backupBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(),matrix, true);
        rotatedSource = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
        mainImage.setImageBitmap(backupBitmap);
    }

    /**
     * Only a successful result for request 444 is handled; a cancel or any other request leaves
     * every bitmap as it was.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 444) {
            // The path is read again from this activity's own launching intent, not from the
            // returned data.
            imagePath = getIntent().getStringExtra("image_path");

            originalBitmap = BitmapFactory.decodeFile(imagePath);
            // The reloaded image is centre-cropped to cropWidth by cropHeight, then both it and
            // the full image go to composeOnBlur with that size and the factors 1.0 and 0.0. The
            // single result replaces both currentBitmap and sourceBitmap, so earlier flips, turns
            // and filters held in them are gone.
            fittedBitmap = ImageUtils.centerCrop(originalBitmap, cropWidth, cropHeight);
           Bitmap bitmap = ImageUtils.composeOnBlur(originalBitmap, fittedBitmap, cropWidth, cropHeight, 1.0F, 0.0f);
            currentBitmap = bitmap;
           sourceBitmap = bitmap;

            mainImage.setImageBitmap(bitmap);
        }
    }





}
