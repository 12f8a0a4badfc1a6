/*
 * Lets the user pick a song from three swiped pages, preview it, and pass it on to the cutter
 * screen. onCreate builds three tabs and a pager. The pager's adapter creates all three fragments
 * up front and stores them in the activity fields. Two listeners keep tab and page indexes in step
 * both ways. playAudio points the shared AudioWife player at the on-screen play, pause, seek and
 * time views. Tapping the add card sends selectedPath to Crop_cutteraudio_activity; a true result
 * from it finishes this screen with true, while leaving by back finishes it with false.
 */
package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.music;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;

import app.utils.FontLoader;
import app.audio.FileManagerFragment;
import app.audio.MusicFragment;
import app.audio.OnlineFragment;

import nl.changer.audiowife.AudioWife;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

public class audio_activity_tab extends AppCompatActivity implements OnlineFragment.AudioHost, FileManagerFragment.OnlineMusicHost, MusicFragment.FileSelectListener, WaveformView.WaveformListener {

    public Context context;
    public CardView addMusicCard;

    public static MediaPlayer mediaPlayer = null;
    public ImageView pauseButton;
    public ImageView playButton;
    public TextView leftPointer;
    public TextView rightPointer;
    public SeekBar musicSeekBar;
    public ProgressBar progressBar;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Path of the chosen audio. While it is null the add card only shows a toast instead of
     * opening the cutter.
     */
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
        this.waveformView = (WaveformView) findViewById(R.id.waveform);
        this.waveformView.setListener(this);
        ((ImageView) findViewById(R.id.btnBack)).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("result", false);
                // The caller tells cancel from success by the "result"
                // extra, not by the result code.
                audio_activity_tab.this.setResult(RESULT_OK, resultIntent);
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
        TabLayout.Tab onlineTab = tabLayout.newTab();
        onlineTab.setText("Online");
        // The first tab added, "Online", starts selected.
        tabLayout.addTab(onlineTab);
        TabLayout.Tab musicTab = tabLayout.newTab();
        musicTab.setText("Music");
        tabLayout.addTab(musicTab);
        TabLayout.Tab fileManagerTab = tabLayout.newTab();
        fileManagerTab.setText("File Manager");
        tabLayout.addTab(fileManagerTab);
        // The page count comes from the tab count, 3 here, so tabs and pages stay equal in number.
        // The adapter constructor also fills the three fragment fields, so they are non-null once
        // this line has run.
        AudioPagerAdapter audioPagerAdapter = new AudioPagerAdapter(getSupportFragmentManager(), this.tabLayout.getTabCount());
        this.viewPager.setAdapter(audioPagerAdapter);
        // Swiping a page selects the tab at the same index, and the listener below moves the pager
        // when a tab is tapped, so index i of both always matches.
        TabLayout.TabLayoutOnPageChangeListener pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout);
        viewPager.addOnPageChangeListener(pageChangeListener);

        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {

            public void onTabReselected(TabLayout.Tab tab) {
            }

            public void onTabUnselected(TabLayout.Tab tab) {
            }

            public void onTabSelected(TabLayout.Tab tab) {
                audio_activity_tab.this.viewPager.setCurrentItem(tab.getPosition());
            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        // Sets the app font on the tab titles by walking the tab layout's first child, one child
        // per tab, and the TextView children inside each. It has to run after the three tabs are
        // added, or there are no tab views to reach.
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
                if (audio_activity_tab.this.selectedPath != null) {
                    // The preview is paused before leaving, so it does not keep playing under the
                    // cutter screen.
                    AudioWife.getInstance().pause();
                    // For "/a/b/song.mp3" this gives "song.mp3". A path with no '/' gives
                    // lastIndexOf -1, so the whole path is kept.
                    String selectedName = audio_activity_tab.this.selectedPath.substring(audio_activity_tab.this.selectedPath.lastIndexOf("/") + 1);
                    Intent intent = new Intent(audio_activity_tab.this, Crop_cutteraudio_activity.class);
                    intent.putExtra("pos", audio_activity_tab.this.selectedPath);
                    intent.putExtra("name", selectedName);
                    // Request code 4444 is the one onActivityResult checks for.
                    audio_activity_tab.this.startActivityForResult(intent, 4444);
                    return;
                }
                Toast.makeText(audio_activity_tab.this.context, "Please Select Audio File", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 4444 result with RESULT_OK and a true "result" extra closes this screen, passing
        // true back. Any other result leaves the user here to pick again.
        if (resultCode == RESULT_OK && requestCode == 4444 && data.getBooleanExtra("result", false)) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("result", true);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    public void onBackPressed() {
        // On the "File Manager" page (index 2, the folder browser) back goes up one folder; the
        // browser closes the screen itself at its root.
        if (this.viewPager.getCurrentItem() == 2) {
            // musicFragment is assigned by the adapter constructor during onCreate, so this check
            // matters only before that.
            if (this.musicFragment != null) {
                this.musicFragment.goUp();
            }
        } else {
            // On pages 0 and 1, back stops and frees the preview player, then reports false with
            // RESULT_OK, the same result the back button sends.
            AudioWife.getInstance().pause();
            AudioWife.getInstance().release();
            Intent resultIntent = new Intent();
            resultIntent.putExtra("result", false);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    public class AudioPagerAdapter extends FragmentStatePagerAdapter {

        public int pageCount;

        public AudioPagerAdapter(FragmentManager fm, int pageCount) {
            super(fm);
            // Each fragment gets this activity as its host. Building a new adapter replaces all
            // three fields.
            audio_activity_tab.this.onlineFragment = new OnlineFragment(audio_activity_tab.this);
            audio_activity_tab.this.musicFragment = new MusicFragment(audio_activity_tab.this);
            audio_activity_tab.this.fileManagerFragment = new FileManagerFragment(audio_activity_tab.this);
            this.pageCount = pageCount;
        }

        public int getCount() {
            return this.pageCount;
        }

        // Pages follow their tabs' content: "Online" is the no-internet page, "Music" the media
        // store's song list, "File Manager" the folder browser.
        public Fragment getItem(int position) {
            // Page 0 returns fileManagerFragment, page 1 onlineFragment, and any other position (2
            // in practice) musicFragment. The same stored instances are returned on every call.
            if (position == 0) {
                return audio_activity_tab.this.fileManagerFragment;
            }
            return position == 1 ? audio_activity_tab.this.onlineFragment : audio_activity_tab.this.musicFragment;
        }
    }




    /**
     * All five waveform callbacks are empty. The view is registered as a listener in onCreate, but
     * its draw and touch events change nothing here.
     */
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



    /**
     * Pauses, then releases the shared AudioWife instance, so a preview started on this screen
     * does not outlive it.
     */
    public void onDestroy() {
        AudioWife.getInstance().pause();
        AudioWife.getInstance().release();
        super.onDestroy();
    }



    /**
     * Replaces whatever is playing with url. The old player is released, the new source is loaded,
     * and the controls are bound before play starts.
     */
    public final void playAudio(String url) {
        try {
            // The release sits in its own try, so a failure there does not stop the new track from
            // loading.
            AudioWife.getInstance().release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            AudioWife player = AudioWife.getInstance();
            player.init(this, Uri.parse(url));
            // The views are attached after init and before play, so the buttons, seek bar and both
            // time labels follow the new track.
            player.setPlayView(this.playButton);
            player.setPauseView(this.pauseButton);
            player.setSeekBar(this.musicSeekBar);
            player.setRuntimeView(this.leftPointer);
            player.setTotalTimeView(this.rightPointer);
            AudioWife.getInstance().play();
        } catch (Exception e) {
            e.printStackTrace();
            // No player is left: the play view shows again, and the user is told.
            AudioWife.getInstance().pause();
            Toast.makeText(this, R.string.read_error, Toast.LENGTH_SHORT).show();
        }
    }
}
