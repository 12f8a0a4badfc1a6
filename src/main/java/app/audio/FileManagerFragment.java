/*
 * Inflates the online-music layout and shows only its no-internet message. The list and progress
 * bar are looked up but stay hidden, and the host passed to the constructor is ignored.
 */
package app.audio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

public class FileManagerFragment extends Fragment {
    public Activity activity;
    public RecyclerView recyclerView;
    public TextView noInternetText;
    public ProgressBar progressBar;

    /**
     * Empty marker type, used only as the constructor's parameter type.
     */
    public interface OnlineMusicHost {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must hold views with the ids gridview, noInternet and onlinProgressbar. A
        // missing id gives null, and the visibility calls below then throw.
        View view = inflater.inflate(R.layout.fragment_online_music, container, false);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.gridview);
        this.noInternetText = (TextView) view.findViewById(R.id.noInternet);
        this.progressBar = (ProgressBar) view.findViewById(R.id.onlinProgressbar);
        this.activity = getActivity();
        // Only the no-internet text is left showing, while
        // the progress bar and list stay hidden.
        this.progressBar.setVisibility(View.GONE);
        this.noInternetText.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.GONE);
        return view;
    }

    /**
     * The host argument is not stored, so this constructor behaves like the empty one.
     */
    @SuppressLint({"ValidFragment"})
    public FileManagerFragment(OnlineMusicHost host) {
    }

    // The system re-creates the fragment (after a rotation or a restore) through this one.
    public FileManagerFragment() {
    }
}
