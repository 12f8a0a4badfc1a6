/*
 * Lists every music file on external storage and lets a tap hand a file's path to the host
 * activity. onCreateView starts a cursor loader over the audio media table. onLoadFinished
 * rebuilds the shared items list from the _data column and sets a new AudioListAdapter on the
 * list. For each row, the adapter shows the file name and a duration read from the file. It also
 * attaches two click listeners that use selectedPosition and the fragment's host.
 */
package app.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.music.audio_activity_tab;

import java.io.File;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

@SuppressLint({"ValidFragment"})
public class OnlineFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    public Context context;
    public RecyclerView recyclerView;
    // The adapter holds this same list rather than a copy, so clearing or filling it here changes
    // what the adapter shows.
    public ArrayList<AudioEntry> items = new ArrayList();
    // The row click listeners cast this to audio_activity_tab, so any host that is not one makes a
    // tap throw.
    public AudioHost host;

    public class AudioListAdapter extends RecyclerView.Adapter {
        public ArrayList<AudioEntry> items;
        /**
         * Index of the last tapped row. It starts at 0, so the first row counts as selected before
         * any tap.
         */
        public int selectedPosition = 0;
        // Owning fragment, used by the row click listeners
        final OnlineFragment fragment = OnlineFragment.this;

        public class AudioViewHolder extends RecyclerView.ViewHolder {
            public ImageView musicIcon;
            public TextView nameText;
            public ImageView pauseIcon;
            public ImageView playIcon;
            public RelativeLayout playPauseLayout;
            public LinearLayout rowLayout;
            public TextView durationText;

            public AudioViewHolder(View itemView) {
                super(itemView);
                this.rowLayout = (LinearLayout) itemView.findViewById(R.id.rl_main);
                this.playIcon = (ImageView) itemView.findViewById(R.id.iv_play);
                this.musicIcon = (ImageView) itemView.findViewById(R.id.iv_music);
                this.playPauseLayout = (RelativeLayout) itemView.findViewById(R.id.playpauese);
                this.pauseIcon = (ImageView) itemView.findViewById(R.id.iv_music_pause);
                this.nameText = (TextView) itemView.findViewById(R.id.tv_musicname);
                this.durationText = (TextView) itemView.findViewById(R.id.tv_musicduaration);
            }
        }

        public AudioListAdapter(ArrayList<AudioEntry> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AudioViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adepter_audio, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AudioViewHolder viewHolder = (AudioViewHolder) holder;
            viewHolder.nameText.setText(new File(this.items.get(position).path).getName());
            // A new retriever opens the file each time a row is bound, including when the row
            // scrolls back into view.
            MediaMetadataRetriever meta = new MediaMetadataRetriever();
            try {
                meta.setDataSource(this.items.get(position).path);
                // The duration comes in milliseconds, as a string. A missing
                // or unparsable value throws, is caught, and leaves the duration text as it was.
                viewHolder.durationText.setText("( " + OnlineFragment.formatDuration(Integer.parseInt(meta.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))) + " )");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Release runs in finally, so the retriever is freed even when reading the
                // duration failed.
                try {
                    meta.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                // The selected row keeps its icon states as they are. Every other row has both its
                // play and pause icons hidden.
                if (this.selectedPosition == position) {
                    MediaPlayer mediaPlayer = audio_activity_tab.mediaPlayer;
                } else {
                    viewHolder.pauseIcon.setVisibility(View.GONE);
                    viewHolder.playIcon.setVisibility(View.GONE);
                }
                viewHolder.musicIcon.setVisibility(View.VISIBLE);
            } catch (Exception e1) {
                e1.printStackTrace();
                Log.e("onBindView", e1 + "");
            }
            // Both listeners keep the position from bind time and use it on tap to index items.
            viewHolder.playPauseLayout.setOnClickListener(new PlayPathClickListener(this, position, viewHolder));
            viewHolder.rowLayout.setOnClickListener(new PlayAudioClickListener(this, position, viewHolder));
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }
    }

    public interface AudioHost {
    }

    public class AudioEntry {
        public String path;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_selectaudio, container, false);
        this.context = getActivity();
        // A host given to the constructor is kept. Otherwise the activity is cast, which throws if
        // it does not implement AudioHost.
        if (this.host == null) {
            this.host = (AudioHost) getActivity();
        }
        this.recyclerView = (RecyclerView) view.findViewById(R.id.gridview);
        // initLoader reuses an existing loader with id 15 if there is one, so a re-created view
        // gets the loaded cursor without a new query.
        LoaderManager.getInstance(this).initLoader(15, null, this);
        return view;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // A null projection returns all columns. The selection keeps only rows flagged as music,
        // sorted by date_added in ascending order, oldest first.
        return new CursorLoader(this.context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "is_music != 0",
                null, "date_added");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // One row per song file, in the query's order; the loader owns the cursor.
        this.items.clear();
        // A null or empty cursor leaves the list empty, and an adapter with no rows is still set.
        if (cursor != null && cursor.moveToFirst()) {
            int dataColumn = cursor.getColumnIndexOrThrow("_data");
            do {
                AudioEntry entry = new AudioEntry();
                entry.path = cursor.getString(dataColumn);
                this.items.add(entry);
            } while (cursor.moveToNext());
        }
        // Each load sets a new layout manager and a new adapter, which resets selectedPosition to
        // 0.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        this.recyclerView.setAdapter(new AudioListAdapter(this.items));
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    // The input is in milliseconds. Values of zero or less, or of 24 hours or
    // more, give "00:00". For example, 125000 gives "02:05" and 3725000 gives "1:02:05". Digits
    // follow the default locale.
    public static String formatDuration(int millis) {
        // Because of the upper limit, hours can only range from 0 to 23.
        if (millis <= 0 || millis >= 86400000) {
            return "00:00";
        }
        // Integer division drops the leftover milliseconds, so 125999 also gives "02:05".
        int totalSeconds = millis / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        Formatter f = new Formatter(new StringBuilder(), Locale.getDefault());
        return (hours > 0 ? f.format("%d:%02d:%02d", new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)}) : f.format("%02d:%02d", new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)})).toString();
    }

    // The system does not use this constructor when it re-creates the fragment; it uses the empty
    // one below.
    @SuppressLint({"ValidFragment"})
    public OnlineFragment(AudioHost host) {
        this.host = host;
    }

    // The system re-creates the fragment (after a rotation or a restore) through this one;
    // onCreateView then takes the activity as the host.
    public OnlineFragment() {
    }
}
