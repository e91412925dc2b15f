package it.chengdazhi.styleimageview;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the StyleImageView library, which no registry serves: an ImageView that keeps a
 * brightness offset, a contrast factor and a saturation factor, and shows its picture through the
 * colour matrix they make when updateStyle() runs. Mode 0 adds no other filter, and no other mode
 * is drawn here.
 */
public class StyleImageView extends ImageView {

    private int brightness;
    private float contrast = 1f;
    private float saturation = 1f;
    private int mode;

    public StyleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StyleImageView setBrightness(int brightness) {
        this.brightness = brightness;
        return this;
    }

    public StyleImageView setContrast(float contrast) {
        this.contrast = contrast;
        return this;
    }

    public StyleImageView setSaturation(float saturation) {
        this.saturation = saturation;
        return this;
    }

    public StyleImageView setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public int getBrightness() {
        return brightness;
    }

    public float getContrast() {
        return contrast;
    }

    public float getSaturation() {
        return saturation;
    }

    public void updateStyle() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        // Contrast scales each channel around the middle grey, then brightness is added.
        float offset = 128 * (1 - contrast) + brightness;
        matrix.postConcat(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0}));
        setColorFilter(new ColorMatrixColorFilter(matrix));
    }
}
