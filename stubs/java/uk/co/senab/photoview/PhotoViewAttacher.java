package uk.co.senab.photoview;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the PhotoView library's attacher, which no registry serves in this form: it holds
 * the tap listener type that PhotoView calls.
 */
public class PhotoViewAttacher {

    public interface OnPhotoTapListener {
        /**
         * x and y are where the tap fell, as fractions of the image's width and height.
         */
        void onPhotoTap(View view, float x, float y, MotionEvent e);
    }
}
