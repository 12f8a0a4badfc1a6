package app.ui.listeners;

import android.content.DialogInterface;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity.VideoPlayActivity;

import java.util.Iterator;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final VideoPlayActivity activity;

    /**
     * Holds queue.a's lock while walking it, so code that locks on it cannot change it
     * mid-iteration.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        VideoPlayActivity activity = this.activity;
        d.g.a.d_2 downloader = activity.downloader;
        int id = activity.lastWindowIndex;
        d.g.a.f_2 queue = downloader.c;
        synchronized (queue.a) {
            Iterator it = queue.a.iterator();
            while (it.hasNext()) {
                d.g.a.e_2 task = (d.g.a.e_2) it.next();
                // A null task throws NullPointerException.
                if (task == null) {
                    throw null;
                } else if (id == 0) {
                    task.e = true;
                    return;
                }
            }
        }
    }


    public DialogDismissListener(VideoPlayActivity activity) {
        this.activity = activity;
    }
}
