/*
 * Lists every Theme enum value with its thumbnail, its name and a checkbox that marks the app's
 * current theme. Each row gets a ThemeClickListener that switches the theme. State is shared
 * through the MyApplication instance, which both the adapter and the click listener read and
 * write.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.PreviewActivity;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;

import app.model.Theme;
import jalvorio.birthdayvideo.birthdayvideoeditor.R;

public class ThemeAdapter extends RecyclerView.Adapter {
    /**
     * Read once, when the adapter is constructed.
     */
    public MyApplication app = MyApplication.instance;

    public LayoutInflater inflater;
    public PreviewActivity activity;
    public ArrayList<Theme> themes;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ThemeHolder themeHolder = (ThemeHolder) holder;
        Theme theme = this.themes.get(position);
        // Glide is bound to the application rather than to the activity.
        Glide.with(app).load(theme.getThumbnailResId()).into(themeHolder.thumbnail);
        themeHolder.nameView.setText(theme.toString());
        // Checked by identity against the app's selectedTheme. After a switch,
        // notifyDataSetChanged rebinds the rows so only the new theme's box is checked.
        themeHolder.checkBox.setChecked(theme == this.app.selectedTheme);
        themeHolder.clickableView.setOnClickListener(new ThemeClickListener(this, position));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeHolder(this.inflater.inflate(R.layout.movie_theme_items, parent, false));
    }

    public ThemeAdapter(PreviewActivity activity) {
        this.activity = activity;
        // A copy of the enum values in declaration order; the list size never changes here.
        this.themes = new ArrayList<>(Arrays.asList(Theme.values()));
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        return this.themes.size();
    }

    public class ThemeHolder extends RecyclerView.ViewHolder {

        public CheckBox checkBox;

        public ImageView thumbnail;
        public TextView nameView;
        public View rootView;

        /**
         * Taps are taken on this view, not on the checkbox or the whole row.
         */
        public View clickableView;

        public ThemeHolder(View rootView) {
            super(rootView);
            checkBox = rootView.findViewById(R.id.cbSelect);
            thumbnail = rootView.findViewById(R.id.ivThumb);
            nameView = rootView.findViewById(R.id.tvThemeName);
            clickableView = rootView.findViewById(R.id.clickableView);
            this.rootView = rootView;
        }
    }
}
