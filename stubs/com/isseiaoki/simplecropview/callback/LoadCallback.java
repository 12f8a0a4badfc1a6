// Stand-in for SimpleCropView's com.isseiaoki.simplecropview.callback.LoadCallback (not served): the end of a load.
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback {
    void onSuccess();

    void onError(Throwable e);
}
