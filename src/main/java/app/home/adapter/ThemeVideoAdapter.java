/*
 * Binds a list of template records as cards, each with a thumbnail, a name and a background colour
 * cycled by position. Each thumbnail's height is derived from half the screen width and the
 * template's width. A tap bumps the shared tap counter, stores the template in
 * CropSettings.currentVideo and opens VideoPlayActivity, which can read it from there. The items
 * list starts empty and callers fill it before notifying.
 */
package app.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.util.UiHelpers;
import app.model2.CropRatio;
import app.util.CropSettings;

import com.bumptech.glide.Glide;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity.MagicActivity;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity.VideoPlayActivity;

import java.util.ArrayList;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

public class ThemeVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Every entry must be a CropRatio, because bind casts each one.
     */
    public ArrayList<Object> items;
    /**
     * Must be a MagicActivity for taps to work; it also supplies the window metrics.
     */
    public Activity activity;

    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public CardView cardView;
        public TextView nameText;

        public ThemeViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(  R.id.iv_theme_image);
            this.nameText = (TextView) view.findViewById(R.id.tv_theme_name);
            this.cardView = (CardView) view.findViewById(R.id.cv_adapter_cardView);
        }
    }

    public ThemeVideoAdapter(Activity activity) {
        this.items = new ArrayList<>();
        this.activity = activity;
    }

    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ThemeViewHolder(UiHelpers.inflate(viewGroup, R.layout.category_home_video_list,viewGroup,false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ThemeViewHolder themeViewHolder = (ThemeViewHolder) holder;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Half the screen width minus 16dp. On a 1080px screen at density 2, this is 540 - 32 =
        // 508.
        int cellWidth = (displayMetrics.widthPixels / 2) - ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, this.activity.getResources().getDisplayMetrics()));
        final CropRatio template = (CropRatio) this.items.get(i);
        ViewGroup.LayoutParams layoutParams = themeViewHolder.thumbnail.getLayoutParams();
        // A width of 540 marks a portrait template, which gets a 16:9 tall box (508 gives 903).
        // Any other width gets a 9:16 wide box (508 gives 285). Integer division rounds both down.
        if(template.width==540){
            layoutParams.height = (cellWidth * 16) / 9;
        }else {
        layoutParams.height = (cellWidth * 9) / 16;
        }

        Glide.with(this.activity).load(template.thumbnailUrl).into(themeViewHolder.thumbnail);
        themeViewHolder.nameText.setText(template.name);
        themeViewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // tapCount steps 1..6 and wraps from 7 back to 1, so the first tap after
                // start gives 1.
                CropSettings.tapCount++;
                if (CropSettings.tapCount == 7) {
                    CropSettings.tapCount = 1;
                }
                MagicActivity magicActivity = (MagicActivity) ThemeVideoAdapter.this.activity;
                if (magicActivity == null) {
                    throw null;
                }
                // This is a static hand-off: the intent carries no extras, so the next screen must
                // read the template from CropSettings.
                CropSettings.currentVideo = template;
                magicActivity.startActivity(new Intent(magicActivity, VideoPlayActivity.class));
            }
        });
        // Seven colours repeat by position, so items 0 and 7 share the first one.
        switch (i%7){
            case 0:themeViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#cc2f49"));
            break;
            case 1:themeViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#f4ba00"));
            break;
            case 2:themeViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#a224d7"));
            break;
            case 3:themeViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#3a2fcc"));
            break;
            case 4:themeViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#2fa2cc"));
            break;
            case 5:themeViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#e7700f"));
            break;
            case 6:themeViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#e70fbc"));
            break;
        }

    }
}
