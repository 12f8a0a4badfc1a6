// Stand-in for SimpleCropView's com.isseiaoki.simplecropview.callback.CropCallback (not served): the crop result or its error.
package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

public interface CropCallback {
    void onSuccess(Bitmap cropped);

    void onError(Throwable e);
}
