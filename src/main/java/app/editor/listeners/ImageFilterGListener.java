package app.editor.listeners;

import android.view.View;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.ImageEditActivity;

public class ImageFilterGListener implements View.OnClickListener
{
    public final ImageEditActivity activity;

    public ImageFilterGListener(ImageEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        f.a.a.a.a.a_2 filterBuilder = new f.a.a.a.a.a_2(activity);
        // sourceBitmap is passed in, never currentBitmap. An earlier filter result is therefore
        // not this filter's input, and repeated clicks do not stack effects.
        filterBuilder.c(activity.sourceBitmap);
        final f.a.a.a.a.g.k_2 filter = new f.a.a.a.a.g.k_2();
        filterBuilder.c = filter;
        final f.a.a.a.a.e_2 pipeline = filterBuilder.a;
        pipeline.d(new f.a.a.a.a.c_2(pipeline, filter));
        activity.currentBitmap = filterBuilder.a();
        activity.mainImage.setImageBitmap(activity.currentBitmap);
    }
}
