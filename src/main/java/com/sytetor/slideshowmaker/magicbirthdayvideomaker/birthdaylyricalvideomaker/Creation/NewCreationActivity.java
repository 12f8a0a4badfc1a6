package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Creation;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import b.b.k.h_2;
import b.l.a.j_2;
import b.l.a.q;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.MainActivity;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

/**
 * Two-page screen of saved videos, shown in a ViewPager.
 */
public class NewCreationActivity extends h_2 {
    public TabPagerAdapter pagerAdapter;

    @Override
    public void onBackPressed() {
        // Back always opens the main screen first, then continues with the default back handling.
        startActivity(new Intent(this, MainActivity.class));
        // Default back handling
        f.a();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_new_creation2);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vpPager);
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(s());
        this.pagerAdapter = tabPagerAdapter;
        viewPager.setAdapter(tabPagerAdapter);
    }

    /**
     * Serves exactly two pages. Positions 0 and 1 have titles.
     */
    public static class TabPagerAdapter extends q {

        public TabPagerAdapter(j_2 fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public CharSequence d(int position) {
            if (position == 0) {
                return "Magic Videos";
            }
            // Any position other than 0 or 1 gets no title.
            if (position != 1) {
                return null;
            }
            return "SlideShow Videos";
        }

        @Override
        public int c() {
            return 2;
        }
    }
}
