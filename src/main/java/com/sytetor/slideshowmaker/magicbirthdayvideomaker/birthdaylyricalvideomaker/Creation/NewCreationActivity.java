/*
 * Hosts a two-page swipe view of saved videos: page 0 holds the magic videos and page 1 the
 * slideshow videos. The pages and their titles come from a fixed-size fragment pager adapter.
 * Pressing back first opens the main screen and then closes this one.
 */
package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Creation;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.video.gallery.LastVideosFragment;
import app.video.gallery.MagicVideoFragment;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.MainActivity;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

public class NewCreationActivity extends AppCompatActivity {
    public TabPagerAdapter pagerAdapter;

    @Override
    public void onBackPressed() {
        // The main screen is started before the default handling finishes this activity, so back
        // always lands on the main screen rather than on whatever opened this one.
        startActivity(new Intent(this, MainActivity.class));
        // Default back handling
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_new_creation2);
        ViewPager viewPager = findViewById(R.id.vpPager);
        this.pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(this.pagerAdapter);
    }

    /**
     * There are always exactly two pages. getItem builds a new fragment for any position that is
     * not 0, so it relies on getCount to keep positions at 0 or 1.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? new MagicVideoFragment() : new LastVideosFragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "Magic Videos";
            }
            // Any position other than 0 or 1 has no title.
            if (position != 1) {
                return null;
            }
            return "SlideShow Videos";
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
