// Stand-in: the zoomable image view of this name is served by no registry. This small class hands
// on to the served uk.co.senab.photoview.PhotoView; enable() turns zoom on.
package com.itheima.library;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends uk.co.senab.photoview.PhotoView {
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enable() {
        setZoomable(true);
    }
}
