package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Stand-in for the PhotoView library, whose served release has another tap listener: an ImageView
 * that reports a tap on its image to an OnPhotoTapListener, with where it fell as fractions of the
 * image.
 */
public class PhotoView extends ImageView {

    private PhotoViewAttacher.OnPhotoTapListener listener;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable image = getDrawable();
        if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null && image != null) {
            Matrix toImage = new Matrix();
            getImageMatrix().invert(toImage);
            float[] point = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
            toImage.mapPoints(point);
            float x = point[0] / image.getIntrinsicWidth();
            float y = point[1] / image.getIntrinsicHeight();
            if (x >= 0 && x <= 1 && y >= 0 && y <= 1) {
                listener.onPhotoTap(this, x, y, event);
            }
        }
        return true;
    }
}
