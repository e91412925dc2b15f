/*
 * Pop-art screen: strip picks set iv_overlay to a resource or clear it, and the overlay is drawn
 * at half opacity over the photo.
 */
package com.activity;

import android.support.v7.widget.RecyclerView;

import com.ixdetix.photoeditor.flower.frame.crown.adapter.PopArtGridAdapter;
import com.ixdetix.photoeditor.flower.frame.crown.utils.Constant;

/**
 * Lays a pop-art image over the picture, half see-through.
 */
public class EffectActivity extends EditActivity {

    @Override
    RecyclerView.Adapter createAdapter() {
        // Set here because createAdapter is the only step of onCreate that this subclass gets to
        // run.
        iv_overlay.setAlpha(0.5f);
        return new PopArtGridAdapter(this, Constant.PopArt, imagePath);
    }

    public void applyPopEffect(int effect) {
        iv_overlay.setImageResource(effect);
    }

    public void applyNoPopEffect(int none) {
        iv_overlay.setImageDrawable(null);
    }
}
