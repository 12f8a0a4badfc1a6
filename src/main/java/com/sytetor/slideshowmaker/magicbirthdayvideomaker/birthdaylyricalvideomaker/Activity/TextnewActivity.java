/*
 * Text editor screen where the user types text and styles it through five panels: font, colour,
 * background, opacity and shadow. Each tab click in onClick hides the keyboard, calls
 * resetIconColors, highlights the chosen tab and calls showPanel to make its panel the only
 * visible one. The font, colour and background grids pass item clicks to listener classes that
 * receive this activity. When OK is pressed with non-empty text, the screenshot layout is drawn
 * into a bitmap and stored in the static textBitmap. The screen then sets RESULT_OK and finishes.
 */
package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.adapter.BgColorAdapter;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.adapter.ColorAdapter;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.adapter.FontAdapter;

import java.io.IOException;

import app.editor.listeners.TextBackgroundColorListener;
import app.editor.listeners.TextColorItemClickListener;
import app.editor.listeners.TextFontItemClickListener;
import jalvorio.birthdayvideo.birthdayvideoeditor.R;

public class TextnewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The click listeners for these buttons are attached only when the shadow tab is opened, so
     * they do nothing before that.
     */
    public Button noShadowButton, yesShadowButton;
    public GridView fontGrid, colorGrid,bgGrid;
    public SeekBar opacitySeekBar;
    /**
     * This field is static so the captured bitmap outlives this activity after finish; it is
     * assigned only on a successful OK.
     */
    public static Bitmap textBitmap;
    /**
     * Both colour tables are rebuilt from resource arrays in every onCreate, and the grids index
     * into them by position.
     */
    public static int[] textColorValues;
    public static int[] bgColorValues;
    /**
     * These are asset-relative paths after the prefix loop; for example an asset listed as "a.ttf"
     * is stored as "fonts/a.ttf".
     */
    public String[] fontPaths;
    public EditText editText;
    public TextView bgLabel, fontLabel, opacityLabel, colorLabel, shadowLabel;
    public ImageView shadowIcon, bgIcon, opacityIcon, colorIcon, fontIcon;
    public LinearLayout colorLayout, fontsLayout,bgLayout, opacityLayout, shadowLayout, textLayout, screenshotLayout;
    public Context context;
    /**
     * This holds the last seek bar value from 0 to 255, and stays 0 until the user moves the bar,
     * because setProgress(255) runs before the change listener is attached.
     */
    public int opacity;
    public ProgressDialog progressDialog;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_textnew);


        context = this;
        ImageView back = findViewById(R.id.ivBack);

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View backView) {
                finish();

            }
        });

        ((LinearLayout) findViewById(R.id.txtFont)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.txtColor)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.txtShadow)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.txtBg)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.txtOpacity)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.imgTextOk)).setOnClickListener(this);


        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");

        // getColor(i, 0) yields 0, which is fully transparent, for any array entry that is not a
        // colour.
        TypedArray textColors = getApplication().getResources().obtainTypedArray(R.array.textcolorarray);
        textColorValues = new int[textColors.length()];

        for (int i = 0; i < textColors.length(); i++) {
            textColorValues[i] = textColors.getColor(i, 0);
        }
        // A TypedArray must be recycled once read so the resources can reuse it, which is why the
        // values are copied into plain int arrays first.
        textColors.recycle();

        TypedArray bgColors = getApplication().getResources().obtainTypedArray(R.array.textcolorbgarray);
        bgColorValues = new int[bgColors.length()];

        for (int i = 0; i < bgColors.length(); i++) {
            bgColorValues[i] = bgColors.getColor(i, 0);
        }
        bgColors.recycle();

        screenshotLayout = (LinearLayout) findViewById(R.id.ll_screenshort);
        shadowIcon = (ImageView) findViewById(R.id.icShadow);
        bgIcon = (ImageView) findViewById(R.id.iv_bg);
        opacityIcon = (ImageView) findViewById(R.id.iv_opacity);
        colorIcon = (ImageView) findViewById(R.id.iv_color);
        fontIcon = (ImageView) findViewById(R.id.iv_font);
        fontLabel = (TextView) findViewById(R.id.fontTxt);
        colorLabel = (TextView) findViewById(R.id.colorTxt);
        shadowLabel = (TextView) findViewById(R.id.shadowTxt);
        bgLabel = (TextView) findViewById(R.id.bgTxt);
        opacityLabel = (TextView) findViewById(R.id.opacityTxt);


        // The font tab is highlighted here, with a transparent icon filter and a blue label, to
        // match showPanel(fontsLayout) below.
        fontIcon.setColorFilter(getResources().getColor(R.color.transparent));
        fontLabel.setTextColor(getResources().getColor(R.color.blue));

        textLayout = (LinearLayout) findViewById(R.id.rlText);

        fontsLayout = (LinearLayout) findViewById(R.id.llFonts);
        colorLayout = (LinearLayout) findViewById(R.id.llTextColor);
        opacityLayout = (LinearLayout) findViewById(R.id.llTextOpacity);
        shadowLayout = (LinearLayout) findViewById(R.id.llShadow);
        bgLayout = (LinearLayout) findViewById(R.id.llTextBg);

        fontGrid = (GridView) findViewById(R.id.gridFont);
        colorGrid = findViewById(R.id.gridTextColor);
        bgGrid = findViewById(R.id.gridTextBg);

        editText = findViewById(R.id.edText);

        // Focus and the keyboard are requested at once so the user can start typing without
        // tapping the field.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);

        opacitySeekBar = (SeekBar) findViewById(R.id.seekBarOpacity);
        opacitySeekBar.setProgress(255);
        try {

            // list returns only file names inside the "fonts" asset folder, hence the prefix loop;
            // an IOException is logged and leaves the font grid without an adapter.
            fontPaths = getAssets().list("fonts");

            if (fontPaths != null) {
                for (int i = 0; i < fontPaths.length; i++) {
                    fontPaths[i] = ("fonts/" + fontPaths[i]);
                }
                FontAdapter fontAdapter = new FontAdapter(fontPaths, this);
                fontGrid.setAdapter(fontAdapter);

                fontGrid.setOnItemClickListener(new TextFontItemClickListener(this));
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        if (textColorValues != null) {
            ColorAdapter colorAdapter = new ColorAdapter(textColorValues, this);
            colorGrid.setAdapter(colorAdapter);
            colorGrid.setOnItemClickListener(new TextColorItemClickListener(this));
        }
        if (bgColorValues != null) {
            BgColorAdapter bgColorAdapter = new BgColorAdapter(bgColorValues, this);
            bgGrid.setAdapter(bgColorAdapter);
            bgGrid.setOnItemClickListener(new TextBackgroundColorListener(this));
        }

        // The font panel is the initial one shown, and the other four start hidden.
        showPanel(fontsLayout);

        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The 0–255 progress maps to a 0–1 alpha, for example 128 / 255 ≈ 0.502 gives
                // half-transparent text.
                float alpha = ((float) progress) / 255.0f;
                editText.setAlpha(alpha);
                opacity = progress;
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });



        yesShadowButton = (Button) findViewById(R.id.yesShadowBtn);
        noShadowButton = (Button) findViewById(R.id.noShadowBtn);



    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // Every click in this handler first hides the keyboard, whichever view is pressed.
        View focused = getCurrentFocus();
        if (focused != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
        switch (view.getId()) {
            case R.id.imgTextOk:
                InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View focus = getCurrentFocus();
                // When nothing has focus, a new View stands in only so the hide call has a target.
                if (focus == null) {
                    focus = new View(this);
                }

                if (keyboard != null) {
                    keyboard.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
                // Empty text shows a toast and keeps the screen open, with no bitmap and no
                // result.
                if (editText.length() == 0) {
                    Toast.makeText(this, "Please Enter Some Text", Toast.LENGTH_SHORT).show();
                } else {
                    // The cursor is hidden and focus cleared before drawing, so no cursor appears
                    // in the captured bitmap.
                    editText.setCursorVisible(false);
                    editText.clearFocus();
                    LinearLayout panel = screenshotLayout;

                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    View focusedView = getCurrentFocus();
                    if (focusedView == null) {
                        focusedView = new View(this);
                    }

                    if (inputManager != null) {
                        inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                    }
                    // The bitmap takes the layout's current size at 4 bytes per pixel, so 1080×600
                    // needs about 2.6 MB; a width or height of zero would make createBitmap throw.
                    Bitmap screenshotBitmap = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
                    panel.draw(new Canvas(screenshotBitmap));
                    // The static field is set before finish, so it already holds the bitmap when
                    // this screen closes with RESULT_OK.
                    TextnewActivity.textBitmap = screenshotBitmap;
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case R.id.txtBg:
                resetIconColors();
                bgIcon.setColorFilter(getResources().getColor(R.color.transparent));
                bgLabel.setTextColor(getResources().getColor(R.color.blue));
                showPanel(bgLayout);
                break;
            case R.id.txtColor:
                resetIconColors();
                colorIcon.setColorFilter(getResources().getColor(R.color.transparent));
                colorLabel.setTextColor(getResources().getColor(R.color.blue));
                showPanel(colorLayout);
                break;
            case R.id.txtFont:
                resetIconColors();
                fontIcon.setColorFilter(getResources().getColor(R.color.transparent));
                fontLabel.setTextColor(getResources().getColor(R.color.blue));
                showPanel(fontsLayout);
                break;
            case R.id.txtOpacity:
                resetIconColors();
                opacityIcon.setColorFilter(getResources().getColor(R.color.transparent));
                opacityLabel.setTextColor(getResources().getColor(R.color.blue));
                showPanel(opacityLayout);
                break;
            case R.id.txtShadow:
                resetIconColors();
                shadowIcon.setColorFilter(getResources().getColor(R.color.transparent));
                shadowLabel.setTextColor(getResources().getColor(R.color.blue));
                showPanel(shadowLayout);

                // Each visit to the shadow tab sets new listeners that replace the previous ones.
                yesShadowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This draws a black shadow with radius 3, offset 1 px left and 1 px down.
                        editText.setShadowLayer(3, -1, 1, getResources().getColor(R.color.black));
                    }
                });

                noShadowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A radius of 0 removes the shadow layer; the colour -1 is then not used.
                        editText.setShadowLayer(0, 0, 0, -1);
                    }
                });

                break;
        }
    }

    /**
     * All five panels are hidden before the chosen one is shown, so exactly one of them is visible
     * when given one of these five.
     */
    public final void showPanel(LinearLayout selectedLayout) {
        colorLayout.setVisibility(View.GONE);
        fontsLayout.setVisibility(View.GONE);
        bgLayout.setVisibility(View.GONE);
        opacityLayout.setVisibility(View.GONE);
        shadowLayout.setVisibility(View.GONE);
        selectedLayout.setVisibility(View.VISIBLE);
    }


    /**
     * All five icons and labels are reset to black, and the caller then re-highlights the selected
     * tab, so only one tab appears active.
     */
    public final void resetIconColors() {
        opacityIcon.setColorFilter(getResources().getColor(R.color.black));
        shadowIcon.setColorFilter(getResources().getColor(R.color.black));
        bgIcon.setColorFilter(getResources().getColor(R.color.black));
        colorIcon.setColorFilter(getResources().getColor(R.color.black));
        fontIcon.setColorFilter(getResources().getColor(R.color.black));
        fontLabel.setTextColor(getResources().getColor(R.color.black));
        colorLabel.setTextColor(getResources().getColor(R.color.black));
        shadowLabel.setTextColor(getResources().getColor(R.color.black));
        bgLabel.setTextColor(getResources().getColor(R.color.black));
        opacityLabel.setTextColor(getResources().getColor(R.color.black));
    }


}
