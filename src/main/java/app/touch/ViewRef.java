/*
 * Holds a ClgSingleFingerView with an int position; the constructor sets both, so the default 0 is
 * always replaced.
 */
package app.touch;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.TextStrickers.ClgSingleFingerView;

public class ViewRef {

    public ClgSingleFingerView fingerView;
    public int position = 0;

    public ViewRef(ClgSingleFingerView fingerView, int position) {
        this.fingerView = fingerView;
        this.position = position;
    }
}
