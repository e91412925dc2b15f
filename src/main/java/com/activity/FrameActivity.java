/*
 * Frame screen: a pick by position sets iv_overlay to that entry of Constant.Frame, and the
 * default clears the overlay so only the photo shows.
 */
package com.activity;

import android.support.v7.widget.RecyclerView;

import com.ixdetix.photoeditor.flower.frame.crown.adapter.FrameGridAdapter;
import com.ixdetix.photoeditor.flower.frame.crown.utils.Constant;

/**
 * Lays a frame over the picture.
 */
public class FrameActivity extends EditActivity {

    @Override
    RecyclerView.Adapter createAdapter() {
        return new FrameGridAdapter(this, Constant.Frame, imagePath);
    }

    public void applyFrame(int position) {
        // position indexes Constant.Frame directly, so it must run from 0 to Frame.length - 1.
        iv_overlay.setImageResource(Constant.Frame[position]);
    }

    public void applyDefaultBlendEffect() {
        iv_overlay.setImageDrawable(null);
    }
}
