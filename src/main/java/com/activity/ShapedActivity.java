/*
 * Shape screen. Picking a shape draws it at the picture's size into a new bitmap, then draws the
 * picture over it with SRC_IN, so the picture survives only where the shape has alpha. The result
 * is shown in iv_photo. The default puts back the unmasked bitmap, which is never altered.
 */
package com.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;

import com.ixdetix.photoeditor.flower.frame.crown.adapter.ShapedGridAdapter;
import com.ixdetix.photoeditor.flower.frame.crown.utils.Constant;

/**
 * Cuts the picture to a shape: it shows only where the shape is.
 */
public class ShapedActivity extends EditActivity {

    @Override
    RecyclerView.Adapter createAdapter() {
        return new ShapedGridAdapter(this, Constant.Shape, imagePath);
    }

    public void applyShape(int position) {
        // Sized to the decoded picture, for example 40 by 40 for a 40-pixel file, so the shape is
        // stretched to fit it.
        Bitmap shaped = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shaped);
        Drawable shape = getResources().getDrawable(Constant.Shape[position]);
        shape.setBounds(0, 0, shaped.getWidth(), shaped.getHeight());
        shape.draw(canvas);
        Paint paint = new Paint();
        // SRC_IN keeps the picture's colour only where the destination, the shape, is opaque;
        // everywhere else the result is transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        iv_photo.setImageBitmap(shaped);
    }

    public void applyDefaultBlendEffect() {
        iv_photo.setImageBitmap(bitmap);
    }
}
