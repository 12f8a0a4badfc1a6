/*
 * Loading dialog fragment: its dialog uses the fragment's theme, drops the title bar, has a
 * transparent window background and shows the dialog_loading layout, and ImageSaveTask dismisses
 * it after the last image is saved.
 */
package app.ui.listeners;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import java.util.Objects;

@SuppressLint({"ValidFragment"})
public class ViewOptions extends androidx.fragment.app.DialogFragment {

    // Holds the last dialog built by onCreateDialog and is null before the first call.
    public android.app.Dialog dialog;



    @Override
    public android.app.Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        dialog = new android.app.Dialog(requireContext(), getTheme());
        // requestFeature has to come before setContentView, since Android rejects window features
        // requested after content is set.
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(jalvorio.birthdayvideo.birthdayvideoeditor.R.layout.dialog_loading);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}
