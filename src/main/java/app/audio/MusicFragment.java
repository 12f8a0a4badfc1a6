/*
 * Lets the user walk external storage to pick audio: loadDirectory fills entries through
 * toFileEntry, sorts them, rebuilds the breadcrumb list pathEntries and sets fresh adapters on
 * both RecyclerViews. onItemSelected sets currentPath and reloads, while goUp trims the last
 * segment of currentPath or, at rootPath, ends the host activity with "result" false. Row clicks
 * go to AudioItemClickListener and breadcrumb clicks to AudioSelectClickListener, each given the
 * adapter and a position. onCreateView must run before any load, because it creates both lists and
 * finds the views that loadDirectory writes to.
 */
package app.audio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gartalio.file.MediaSettings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.music.audio_activity_tab;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

/**
 * Browses external storage. A horizontal breadcrumb of path segments sits above a name-sorted list
 * of folders and .mp3/.wav files.
 */
@SuppressLint({"ValidFragment"})
public class MusicFragment extends Fragment {
    // Rows shown in fileList; loadDirectory clears and refills this same instance, which is the
    // list handed to FileListAdapter.
    public ArrayList<MediaSettings> entries;
    // Breadcrumb segments, rebuilt on each load; for paths under rootPath the first one is
    // labelled "root".
    public ArrayList<PathSegment> pathEntries;
    public RecyclerView pathList;
    public RecyclerView fileList;
    // The folder currently listed; goUp trims it and onItemSelected replaces it.
    public String currentPath;
    public TextView noDataView;
    public Context context;
    // Either passed to the constructor or, after re-creation, the host activity cast to this type.
    public FileSelectListener listener;
    // The browser's root: external storage.
    public String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();

    public class FileListAdapter extends RecyclerView.Adapter {
        public ArrayList<MediaSettings> files;
        public Context context;
        /**
         * Exposes the enclosing fragment to code that holds this adapter.
         */
        public final MusicFragment picker = MusicFragment.this;

        public class FileViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;

            public ImageView iconView;
            public RelativeLayout itemLayout;

            public FileViewHolder(View view) {
                super(view);
                this.nameView = (TextView) view.findViewById(R.id.txt_name_folderr);
                this.iconView = (ImageView) view.findViewById(R.id.img_folderr);

                this.itemLayout = (RelativeLayout) view.findViewById(R.id.rl_main_folder);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            FileViewHolder holder = (FileViewHolder) viewHolder;
            MediaSettings currentItem = files.get(position);
            holder.nameView.setText(currentItem.name);
            // isDirectory takes precedence over isFile when choosing the icon source.
            if (currentItem.isDirectory) {
                // A Glide failure for the folder icon is ignored, leaving whatever icon the
                // recycled view already held.
                try {
                    Glide.with(context).load(R.drawable.floder).into(holder.iconView);
                } catch (Exception e) {
                }
            } else if (currentItem.isFile) {
                // Audio rows load through Glide from the file path, centre-cropped, with the
                // play-circle drawable shown while the load runs.
                RequestBuilder<Drawable> request = Glide.with(context).load(currentItem.path);
                request = request.centerCrop();
                request = request.placeholder(R.drawable.ic_sb_play_circle);
                request.into(holder.iconView);
            }
            // A new listener is attached on every bind, carrying this adapter, the item and its
            // position.
            holder.itemLayout.setOnClickListener(new AudioItemClickListener(this, currentItem, position));


        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dir_listview_content, parent, false));
        }

        @Override
        public int getItemCount() {
            return files.size();
        }

        /**
         * Keeps the list reference, not a copy, so later changes to that list change what
         * getItemCount reports.
         */
        public FileListAdapter(Context context, ArrayList<MediaSettings> files) {
            this.files = files;
            this.context = context;
        }
    }

    public class PathAdapter extends RecyclerView.Adapter {
        public ArrayList<PathSegment> pathSegments;
        public final MusicFragment picker = MusicFragment.this;

        public class PathViewHolder extends RecyclerView.ViewHolder {
            public TextView label;

            public PathViewHolder(View view) {
                super(view);
                this.label = (TextView) view.findViewById(R.id.tv_top);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            PathViewHolder holder = (PathViewHolder) viewHolder;
            holder.label.setText((pathSegments.get(position)).name);
            // Each segment's listener receives this adapter and the segment's position.
            holder.label.setOnClickListener(new AudioSelectClickListener(this, position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PathViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.top_adapter, parent, false));
        }

        /**
         * Holds pathSegments by reference, as FileListAdapter does with its list.
         */
        public PathAdapter(Context context, ArrayList<PathSegment> pathSegments) {
            this.pathSegments = pathSegments;
        }

        @Override
        public int getItemCount() {
            return pathSegments.size();
        }
    }

    // Declares no methods; it serves only as the type of the listener field and of the
    // host-activity cast.
    public interface FileSelectListener {
    }

    // Builds a list entry for a file or folder. It returns null for files not ending in ".mp3" or
    // ".wav", so callers must skip nulls.
    public MediaSettings toFileEntry(File file) {
        String extension;
        // The date is formatted to day precision and parsed back, so the resulting Date drops the
        // time of day, e.g. a 15:42 modification yields midnight of that day; a parse failure
        // leaves it null.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy");
        String name = file.getName();
        String path = file.getPath();
        String dateText = simpleDateFormat.format(Long.valueOf(file.lastModified()));
        Date date = null;
        try {
            date = simpleDateFormat.parse(dateText);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        boolean isFile = file.isFile();
        boolean isDirectory = file.isDirectory();
        boolean isAudio = false;
        boolean isHidden = file.isHidden();
        long length = 0;
        try {
            // A folder's length is the sum of its direct files only, as subfolders add 0; if
            // listFiles returns null for an unreadable folder, the outer catch leaves length at 0.
            if (file.isDirectory()) {
                File[] listFiles = file.listFiles();
                length = 0;
                for (int i = 0; i < listFiles.length; i++) {
                    try {
                        if (listFiles[i].isFile()) {
                            length += listFiles[i].length();
                        } else {
                            length += 0;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (file.isFile()) {
                length = 0 + file.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isFile) {
            try {
                // The extension runs from the last dot, so "a.b/track" gives ".b/track"; with no
                // dot lastIndexOf is -1, substring throws, and the whole path is used instead.
                extension = path.substring(path.lastIndexOf("."));
            } catch (Exception e) {
                extension = path;
            }
            // of the files, only those ending in ".mp3" or ".wav" are listed
            int hashCode = extension.hashCode();
            // The hash only narrows the check. The case-sensitive equals decides, so ".WAV" is not
            // listed.
            // 1478658 is ".mp3", 1487870 ".wav".
            if (hashCode != 1478658) {
                if (hashCode != 1487870) {
                } else if (extension.equals(".wav")) {
                    isAudio = true;
                }
            } else if (extension.equals(".mp3")) {
                isAudio = true;
            }
            if (isAudio) {
                return new MediaSettings(name, path, dateText, isFile, isDirectory, false, length, date, isHidden);
            }
            return null;
        }
        // Folders are returned whatever they contain; only files are filtered by extension.
        return new MediaSettings(name, path, dateText, isFile, isDirectory, false, length, date, isHidden);
    }

    // Replaces entries with the children of str, or str itself if it is a file. Entries are sorted
    // case-insensitively by name, and both lists are rebuilt.
    public void loadDirectory(String str) {
        // Cleared first, so a failed scan still leaves an empty list rather than the previous
        // folder's rows.
        this.entries.clear();
        ArrayList found = new ArrayList();
        try {
            File file = new File(str);
            // A path that is not a file is treated as a folder; if listFiles returns null because
            // it is missing or unreadable, the exception is caught and nothing is found.
            if (!file.isFile()) {
                File[] listFiles = file.listFiles();
                for (int i = 0; i < listFiles.length; i++) {
                    // Hidden children are skipped, and so are files that toFileEntry rejects by
                    // returning null.
                    if (!listFiles[i].isHidden() && toFileEntry(listFiles[i]) != null) {
                        found.add(toFileEntry(listFiles[i]));
                    }
                }
            } else if (toFileEntry(file) != null) {
                found.add(toFileEntry(file));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // found is merged only after the scan, so a failure midway still keeps the children
        // collected up to that point.
        entries.addAll(found);
        // Names compare ignoring case, so "beat.mp3" sorts before "Chorus.wav", and folders and
        // files are interleaved rather than grouped.
        Collections.sort(this.entries, new Comparator() {
            @Override
            public int compare(Object obj, Object obj2) {
                MediaSettings fileEntry = (MediaSettings) obj;
                MediaSettings fileEntry2 = (MediaSettings) obj2;
                return fileEntry.name.compareToIgnoreCase(fileEntry2.name);
            }
        });
        try {
            String str2;
            if (this.entries.size() == 0) {
                this.noDataView.setVisibility(View.VISIBLE);
            } else {
                this.noDataView.setVisibility(View.GONE);
            }
            // A fresh layout manager and adapter are set on every load instead of notifying the
            // old adapter.
            this.fileList.setLayoutManager(new LinearLayoutManager(this.context));
            this.fileList.setAdapter(new FileListAdapter(this.context, this.entries));
            File file2 = new File(str);
            String absolutePath = file2.getAbsolutePath();
            // From here str holds the literal "root"; the requested path survives only in file2.
            str = "root";
            // With rootPath "/storage/emulated/0", "/storage/emulated/0/Music/Pop" becomes
            // "root/Music/Pop" and splits into root, Music and Pop.
            String replace = absolutePath.replace(this.rootPath, str);
            String[] split = replace.split("/");
            this.pathEntries.clear();
            // At the root itself the single segment carries the absolute path rather than a
            // rebuilt one.
            if (replace.equalsIgnoreCase(str)) {
                this.pathEntries.add(new PathSegment(str, file2.getAbsolutePath()));
            } else {
                String segmentPath = "";
                for (int i = 0; i < split.length; i++) {
                    // Empty parts from leading or doubled slashes are skipped; segmentPath grows
                    // as "/root", then "/root/Music", one step per part.
                    if (!split[i].equalsIgnoreCase("")) {
                        segmentPath = segmentPath + "/" + split[i];
                        // segmentPath always starts with "/", so this never matches. The "root" segment
                        // maps back to "//storage/emulated/0/" and "Music" to
                        // "//storage/emulated/0//Music".
                        if (!segmentPath.equalsIgnoreCase(str)) {
                            this.pathEntries.add(new PathSegment(split[i], segmentPath.replace(str, this.rootPath + "/")));
                            StringBuilder sb = new StringBuilder();
                            sb.append("");
                            sb.append(split[i]);
                            str2 = sb.toString();
                            Log.e("name", str2);
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append("");
                            str2 = this.rootPath + "/";
                            sb2.append(segmentPath.replace(str, str2));
                            str2 = sb2.toString();
                            Log.e("path", str2);
                        }
                    }
                }
            }
            str2 = "===>>>>>";
            Log.d(str2, "" + this.pathEntries);
            // The breadcrumb is laid out horizontally, unlike the vertical file list.
            this.pathList.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
            this.pathList.setAdapter(new PathAdapter(this.context, this.pathEntries));
        } catch (Exception e) {
        }
    }

    @SuppressLint({"ValidFragment"})
    public MusicFragment(FileSelectListener listener) {
        this.listener = listener;
    }

    // The system re-creates the fragment (after a rotation or a restore) through this one;
    // onCreateView then takes the activity as the listener.
    public MusicFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_fileselectaudio, viewGroup, false);
        // The host activity serves as the context for both adapters and for Glide.
        this.context = getActivity();
        if (this.listener == null) {
            // Re-created by the system: the activity listens, and its back key reaches this browser.
            this.listener = (FileSelectListener) getActivity();
            ((audio_activity_tab) getActivity()).musicFragment = this;
        }
        // The lists exist only from here, so a loadDirectory call before onCreateView would fail
        // on a null entries.
        this.entries = new ArrayList();
        this.pathEntries = new ArrayList();
        this.fileList = view.findViewById(R.id.mlist);
        this.pathList = view.findViewById(R.id.ll_listview_top);
        this.noDataView = view.findViewById(R.id.tv_no_data);
        this.noDataView.setVisibility(View.GONE);
        // Every new view starts listing at the storage root.
        this.currentPath = this.rootPath;
        loadDirectory(this.currentPath);
        return view;
    }

    // Opens a folder (a row or a breadcrumb segment): it becomes currentPath and is listed.
    public void onItemSelected(String path) {
        this.currentPath = path;
        loadDirectory(path);
    }

    // Moves to the parent of currentPath, or ends the host activity with "result" false when
    // already at the root, when currentPath is null, or when anything throws.
    public void goUp() {
        Intent intent;
        boolean canGoUp = true;
        String path = this.currentPath;
        if (path != null) {
            try {
                // The parent is everything before the last slash: "/storage/emulated/0/Music"
                // gives "/storage/emulated/0".
                path = path.substring(0, path.lastIndexOf("/"));
                // Comparing File objects lets File normalise redundant slashes, so a trailing
                // slash on either path still counts as the root.
                if (new File(this.currentPath).equals(new File(this.rootPath))) {
                    canGoUp = false;
                }
                if (canGoUp) {
                    this.entries.clear();
                    loadDirectory(path);
                    this.currentPath = path;
                    return;
                } else if (getActivity() != null) {
                    intent = new Intent();
                    intent.putExtra("result", false);
                    // The caller receives RESULT_OK together with "result" false.
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                    return;
                } else {
                    return;
                }
            } catch (Exception e) {
                // A failure, e.g. substring(0, -1) on a path without "/", ends the activity the
                // same way as reaching the root.
                e.printStackTrace();
                if (getActivity() != null) {
                    intent = new Intent();
                    intent.putExtra("result", false);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        } else if (getActivity() != null) {
            intent = new Intent();
            intent.putExtra("result", false);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }
}
