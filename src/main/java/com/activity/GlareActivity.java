/*
 * Glare screen: picks set iv_overlay from a resource id passed in by the adapter, or clear it,
 * leaving the photo beneath unchanged.
 */
package com.activity;

import android.support.v7.widget.RecyclerView;

import com.ixdetix.photoeditor.flower.frame.crown.adapter.GlarEffectAdapter;
import com.ixdetix.photoeditor.flower.frame.crown.utils.Constant;

/**
 * Lays a glare over the picture.
 */
public class GlareActivity extends EditActivity {

    @Override
    RecyclerView.Adapter createAdapter() {
        return new GlarEffectAdapter(this, Constant.Glare, imagePath);
    }

    public void applyGlareEffect(int glare) {
        // glare is a drawable id, not a position in Constant.Glare.
        iv_overlay.setImageResource(glare);
    }

    public void applyNoGlareEffect(int none) {
        iv_overlay.setImageDrawable(null);
    }
}
