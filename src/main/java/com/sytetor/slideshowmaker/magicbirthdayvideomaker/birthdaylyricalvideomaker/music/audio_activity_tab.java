package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.music;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import b.b.k.h_2;
import b.l.a.j_2;
import b.l.a.s;

import com.google.android.material.tabs.TabLayout;

import videomaker.birthday.slideshow.app.core.util.FontLoader;
import videomaker.birthday.slideshow.app.core.fragment.FileManagerFragment;
import videomaker.birthday.slideshow.app.core.fragment.MusicFragment;
import videomaker.birthday.slideshow.app.core.fragment.OnlineFragment;

import g.b.a.a_2;
import g.b.a.f_2;

import java.util.ArrayList;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

/**
 * Screen for picking a song from three tabs, then handing the chosen path to the cutter screen and
 * passing its outcome back to the caller.
 */
public class audio_activity_tab extends h_2 implements OnlineFragment.OnlineAudioListener, FileManagerFragment.FileAudioListener, MusicFragment.MusicAudioListener, WaveformView.WaveformListener {

    public Context context;
    public CardView addMusicCard;

    /**
     * Static, so one player reference outlives any single instance of this screen.
     */
    public static MediaPlayer mediaPlayer = null;
    public ImageView pauseButton;
    public ImageView playButton;
    public TextView leftPointer;
    public TextView rightPointer;
    public SeekBar musicSeekBar;
    public ProgressBar progressBar;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public String selectedPath;
    public WaveformView waveformView;
    public MusicFragment musicFragment;
    public OnlineFragment onlineFragment;
    public FileManagerFragment fileManagerFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_tab);
        this.context = this;
        Handler handler = new Handler();
        this.waveformView = (WaveformView) findViewById(R.id.waveform);
        this.waveformView.setListener(this);
        ((ImageView) findViewById(R.id.btnBack)).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("result", false);
                // -1 is Activity.RESULT_OK; the caller tells cancel from success by the "result"
                // extra, not by the result code.
                audio_activity_tab.this.setResult(-1, resultIntent);
                audio_activity_tab.this.finish();
            }
        });

        this.progressBar = (ProgressBar) findViewById(R.id.progress_bar1);
        this.musicSeekBar = (SeekBar) findViewById(R.id.seekbar_music);
        this.pauseButton = (ImageView) findViewById(R.id.iv_music_pause);
        this.playButton = (ImageView) findViewById(R.id.iv_play);
        this.addMusicCard = (CardView) findViewById(R.id.card_add_music);
        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        this.leftPointer = (TextView) findViewById(R.id.left_pointer_music);
        this.rightPointer = (TextView) findViewById(R.id.right_pointer_music);
        TabLayout tabLayout2 = this.tabLayout;
        TabLayout.g_2 newTab = tabLayout2.h();
        newTab.a("Online");
        // The second argument selects the tab only when the tab list is still empty, so "Online"
        // starts selected.
        tabLayout2.a(newTab, tabLayout2.b_4.isEmpty());
        TabLayout tabLayout3 = this.tabLayout;
        TabLayout.g_2 newTab2 = tabLayout3.h();
        newTab2.a("Music");
        tabLayout3.a(newTab2, tabLayout3.b_4.isEmpty());
        TabLayout tabLayout4 = this.tabLayout;
        TabLayout.g_2 newTab3 = tabLayout4.h();
        newTab3.a("File Manager");
        tabLayout4.a(newTab3, tabLayout4.b_4.isEmpty());
        // The page count comes from the tabs just added, so adapter pages and tabs stay at three
        // as long as both lists change together.
        AudioPagerAdapter audioPagerAdapter = new AudioPagerAdapter(s(), this.tabLayout.getTabCount());
        this.viewPager.setAdapter(audioPagerAdapter);
        ViewPager viewPager2 = this.viewPager;
        TabLayout.h_2 pageChangeListener = new TabLayout.h_2(this.tabLayout);
        // The listener list is created lazily on the pager, so it may be null until the first
        // listener is registered.
        if (viewPager2.S == null) {
            viewPager2.S = new ArrayList();
        }
        viewPager2.S.add(pageChangeListener);
        TabLayout tabLayout5 = this.tabLayout;

        TabLayout.d_2 tabSelectedListener = new TabLayout.d_2() {

            public void b(TabLayout.g_2 tab) {
            }

            public void a(TabLayout.g_2 tab) {
            }

            // Only selection is handled: picking a tab moves the pager to the page at the tab's
            // index, while swipes reach the tabs through the page-change listener above.
            public void c(TabLayout.g_2 tab) {
                audio_activity_tab.this.viewPager.setCurrentItem(tab.d);
            }
        };
        // Guarded so the same listener object is never registered twice.
        if (!tabLayout5.F.contains(tabSelectedListener)) {
            tabLayout5.F.add(tabSelectedListener);
        }
        // Walks the tab strip's views to give every tab title the app font; it has to run after
        // the three tabs are added or those titles are missed.
        ViewGroup vg = (ViewGroup) this.tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(FontLoader.getTypeface(this.context));
                }
            }
        }
        this.addMusicCard.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // selectedPath stays null until a track is chosen, so the cutter screen never
                // opens without a path.
                if (audio_activity_tab.this.selectedPath != null) {
                    // Playback is stopped before leaving so the preview does not keep playing
                    // under the cutter screen.
                    a_2.a().c();
                    // Uses the text after the last "/", e.g. "/sdcard/Music/song.mp3" gives
                    // "song.mp3"; a path with no "/" is used whole.
                    String selectedaname = audio_activity_tab.this.selectedPath.substring(audio_activity_tab.this.selectedPath.lastIndexOf("/") + 1);
                    Intent l = new Intent(new Intent(audio_activity_tab.this, Crop_cutteraudio_activity.class));
                    l.putExtra("pos", audio_activity_tab.this.selectedPath);
                    l.putExtra("name", selectedaname);
                    audio_activity_tab.this.startActivityForResult(l, 4444);
                    return;
                }
                Toast.makeText(audio_activity_tab.this.context, "Please Select Audio File", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Success is passed on only when the cutter screen returns OK for request 4444 with
        // result=true; anything else keeps this screen open.
        if (resultCode == -1 && requestCode == 4444 && data.getBooleanExtra("result", false)) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("result", true);
            setResult(-1, resultIntent);
            finish();
        }
    }

    public void onBackPressed() {
        // On the "Music" page (index 1) back is handed to that fragment, and the screen is not
        // closed.
        if (this.viewPager.getCurrentItem() == 1) {
            if (this.musicFragment != null) {
                this.musicFragment.onBackPressed();
            }
        } else {
            // Playback is stopped and released before the screen closes with result=false.
            a_2.a().c();
            a_2.a().e();
            Intent resultIntent = new Intent();
            resultIntent.putExtra("result", false);
            setResult(-1, resultIntent);
            finish();
        }
    }

    public class AudioPagerAdapter extends s {

        public int pageCount;

        public AudioPagerAdapter(j_2 fm, int pageCount2) {
            super(fm);
            // The fragments are created once, with the adapter, and stored on the activity so the
            // back handler can reach them.
            audio_activity_tab.this.onlineFragment = new OnlineFragment(audio_activity_tab.this);
            audio_activity_tab.this.musicFragment = new MusicFragment(audio_activity_tab.this);
            audio_activity_tab.this.fileManagerFragment = new FileManagerFragment(audio_activity_tab.this);
            this.pageCount = pageCount2;
        }

        
        public int c() {
            return this.pageCount;
        }
    }




    @Override
    public void onWaveformDraw() {

    }

    @Override
    public void onWaveformTouchMove(float val) {

    }

    @Override
    public void onWaveformFling(float val) {

    }

    @Override
    public void onWaveformTouchEnd() {

    }

    @Override
    public void onWaveformTouchStart(float val) {

    }



    public void onDestroy() {
        // The shared player is stopped and released when the screen goes away, so audio does not
        // outlive it.
        a_2.a().c();
        a_2.a().e();
        super.onDestroy();
    }



    public final void playAudio(String url) {
        try {
            // Any earlier track is released first; a failure there is logged and the new track
            // still loads.
            a_2.a().e();
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        try {
            a_2 player = a_2.a();
            player.b(this, Uri.parse(url));
            player.g(this.playButton);
            player.f(this.pauseButton);
            player.j =this.musicSeekBar;
            if (player.j != null) {
                // The seek bar range is set to the track duration, so progress values are in the
                // same units as the player position.
                player.j.setMax((int) player.b.getDuration());
                player.j.setProgress(0);
                player.j.setOnSeekBarChangeListener(new f_2(player));
            }
            player.i = this.leftPointer;
            player.i(0);
            player.h(this.rightPointer);
            a_2.a().d();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }
}
