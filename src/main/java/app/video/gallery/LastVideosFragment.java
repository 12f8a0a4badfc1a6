/*
 * Shows the video files of one folder under external storage as a two-column grid of cards, newest
 * first. onCreateView lists the folder, sorts the files with LastVideosNewestFirstComparator and
 * turns each file name into a ThemeInfo in the shared items list. The inner adapter then reads
 * that list and the lastVideosFolder field to load thumbnails and rebuild full paths, so both
 * fields must be filled before the adapter is attached, which onCreateView does in that order.
 * Tapping a card opens VideoViewActivity on that file.
 */
package app.video.gallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model2.ThemeInfo;
import app.util.UiHelpers;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.VideoViewActivity;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

public class LastVideosFragment extends Fragment
{
    /**
     * Created only when the folder holds at least one file; it stays null while the empty message
     * is shown.
     */
    public LastVideosFragment.LastVideosAdapter adapter;
    public GridLayoutManager layoutManager = null;
    /**
     * Holds one entry per file with only its name; the folder path is joined back on when a card
     * is bound or tapped.
     */
    public ArrayList<ThemeInfo> items = new ArrayList<ThemeInfo>();
    public TextView emptyText;
    /**
     * Shared with the adapter, which joins it with each item title to rebuild a file's full path.
     */
    public File lastVideosFolder;
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mainView = inflater.inflate(R.layout.fragment_slide_show, container, false);
        recyclerView = mainView.findViewById(R.id.recyclerView);
        emptyText = mainView.findViewById(R.id.txtNoPhotos);
        recyclerView.setHasFixedSize(true);
        // The two-column grid set a few lines below replaces this manager and is the one in
        // effect.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(animator);
        layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        // Keeps up to 20 off-screen cards bound, so scrolling back to them does not rebind them.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Reset on each view creation, so coming back to this fragment rebuilds the list instead
        // of appending the same files again.
        items = new ArrayList<ThemeInfo>();
        lastVideosFolder = new File(Environment.getExternalStorageDirectory(), "BirthdayVideoEditorMaker/.lastvideos");
        File[] files;
        // A missing folder leaves files null, which skips straight to the empty message below.
        if (lastVideosFolder.exists()) {
            files = lastVideosFolder.listFiles();
        } else {
            files = null;
        }
        // listFiles also returns null when the path is not a readable directory, which likewise
        // ends at the empty message.
        if (files != null) {
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // An existing but empty folder falls through as well: the visibility set just above is
            // reversed below, so the empty message still shows.
            if (files.length > 0) {
                // Sorted in place, so the loop reads the files newest first.
                Arrays.sort(files, new LastVideosNewestFirstComparator(this));
                for (int i = 0; i < files.length; i++) {
                    String videoPath = files[i].getAbsolutePath();
                    // Keeps only the part after the last slash, e.g. a/b/clip.mp4 gives clip.mp4.
                    String videoName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
                    Log.e("loadFromGallery: ", videoName);
                    items.add(new ThemeInfo(videoName, false));
                }
                adapter = new LastVideosFragment.LastVideosAdapter(getContext());
                recyclerView.setAdapter(adapter);
                return mainView;
            }
        }
        // Reached when the folder is missing, unreadable or holds no files.
        emptyText.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        return mainView;
    }

    /**
     * Binds each entry of the fragment's items list to a card; it keeps no data of its own and
     * reads items and lastVideosFolder from the enclosing fragment.
     */
    public class LastVideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {

        public Context context;

        public LastVideosAdapter(Context context) {
            this.context = context;
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so it is not tied to a particular file if the list
            // changes.
            return position;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new LastVideosAdapter.LastVideosViewHolder(UiHelpers.inflate(parent, R.layout.mycreation_video_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LastVideosAdapter.LastVideosViewHolder mainHolder = (LastVideosAdapter.LastVideosViewHolder) holder;
            //set your values to views
            final ThemeInfo item = items.get(position);
            // Glide gets the rebuilt full file path and draws the thumbnail from that file.
            Glide.with(context).load(lastVideosFolder + "/" + item.title).into(mainHolder.thumbnail);
            mainHolder.titleText.setText(item.title);
            // Cycles through seven card colors by position, e.g. position 9 gives 9 % 7 = 2, the
            // third color, so neighbouring cards differ.
            int colorIndex = position % 7;
            if (colorIndex == 0) {
                mainHolder.cardView.setCardBackgroundColor(Color.parseColor("#C1EB3C77"));
            } else if (colorIndex == 1) {
                mainHolder.cardView.setCardBackgroundColor(Color.parseColor("#C64AABF8"));
            } else if (colorIndex == 2) {
                mainHolder.cardView.setCardBackgroundColor(Color.parseColor("#C9F89800"));
            } else if (colorIndex == 3) {
                mainHolder.cardView.setCardBackgroundColor(Color.parseColor("#CDCE40E9"));
            } else if (colorIndex == 4) {
                mainHolder.cardView.setCardBackgroundColor(Color.parseColor("#CD08EED9"));
            } else if (colorIndex == 5) {
                mainHolder.cardView.setCardBackgroundColor(Color.parseColor("#CB2196F3"));
            } else if (colorIndex == 6) {
                mainHolder.cardView.setCardBackgroundColor(Color.parseColor("#B23754F8"));
            }
            // Set again on every bind, so a recycled card opens the file it currently shows rather
            // than the one it showed before.
            mainHolder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, VideoViewActivity.class);
                    // Passes the rebuilt full path under "filepath" and sets "backpressed" to true
                    // for the viewer.
                    context.startActivity(intent.putExtra("filepath", lastVideosFolder + "/" + item.title).putExtra("backpressed", true));
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            return items.size();
        }

        /**
         * Looks up the card's views once, when the holder is created, so each bind only sets their
         * content.
         */
        public class LastVideosViewHolder extends RecyclerView.ViewHolder
        {
            public ImageView thumbnail;
            public ImageView selectIcon;
            public CardView cardView;
            public TextView titleText;

            public LastVideosViewHolder(View view) {
                super(view);
                thumbnail = view.findViewById(R.id.iv_theme_image);
                selectIcon = view.findViewById(R.id.iv_select);
                cardView = view.findViewById(R.id.cv_adapter_cardView);
                titleText = view.findViewById(R.id.tv_theme_name);
            }
        }
    }
}
