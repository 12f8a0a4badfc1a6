/*
 * Backs a colour grid: each position is one colour int, shown as a full-width plain View painted
 * in that colour; the item is the int and the id is its position.
 */
package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * The text screen's colour grid: one swatch per colour.
 */
public class ColorAdapter extends BaseAdapter {
    public final int[] colors;
    public final Context context;

    public ColorAdapter(int[] colors, Context context) {
        this.colors = colors;
        this.context = context;
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int i) {
        return colors[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // Any recycled view is reused, since every swatch is a plain View; its size and colour are
        // set again.
        View swatch = view != null ? view : new View(context);
        // Height is 40 dp in pixels, e.g. 80 px at density 2.0.
        swatch.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (40 * context.getResources().getDisplayMetrics().density)));
        swatch.setBackgroundColor(colors[i]);
        return swatch;
    }
}
