/*
 * Backs a font grid: each position is an asset path, shown as a TextView with the sample "Abc" in
 * the typeface loaded from that path; the item is the path and the id is its position.
 */
package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The text screen's font grid: one cell per font asset, showing a sample in that font.
 */
public class FontAdapter extends BaseAdapter {
    public final String[] fontPaths;
    public final Context context;

    public FontAdapter(String[] fontPaths, Context context) {
        this.fontPaths = fontPaths;
        this.context = context;
    }

    @Override
    public int getCount() {
        return fontPaths.length;
    }

    @Override
    public Object getItem(int i) {
        return fontPaths[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // A recycled cell is reused only if it is a TextView; every property is set again because
        // it still carries its previous font.
        TextView cell = view instanceof TextView ? (TextView) view : new TextView(context);
        cell.setText("Abc");
        cell.setTextSize(20);
        cell.setTextColor(Color.BLACK);
        cell.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, while the text size above is in sp.
        cell.setPadding(8, 16, 8, 16);
        cell.setTypeface(Typeface.createFromAsset(context.getAssets(), fontPaths[i]));
        return cell;
    }
}
