/*
 * Shows the same source picture in every row, loaded from path by Glide, with a different pop-art
 * overlay drawable from the id array in each row. A tap passes the tapped overlay id to the
 * hosting EffectActivity. Row 0 goes to applyNoPopEffect and the other rows go to applyPopEffect.
 * The overlay view is left visible, so each row previews its effect on the picture.
 */
package com.ixdetix.photoeditor.flower.frame.crown.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.activity.EffectActivity;
import com.ixdetix.photoeditor.flower.frame.crown.R;
import com.bumptech.glide.Glide;

public class PopArtGridAdapter extends RecyclerView.Adapter<PopArtGridAdapter.ViewHolder> {

    Activity ctx;

    /**
     * Overlay drawable resource ids, one per row; index 0 is the no-effect entry.
     */
    int[] data;
    public static int pos = 0;
    /**
     * Location of the picture shown under each overlay; every row loads this same value.
     */
    String path;

    public PopArtGridAdapter(Activity context, int[] data, String path) {
        ctx = context;
        this.data = data;
        this.path = path;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_twoway1, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Glide loads asynchronously and ties the request to ctx's lifecycle; centerCrop fills the
        // thumbnail and trims the excess, so pictures of any aspect ratio show at the same size.
        Glide.with(ctx)
                .load(path)
                .centerCrop()
                .into(holder.ivimg);

        // The overlay for a row is the drawable at the same index, so row 2 shows data[2].
        holder.ivBlend.setBackgroundResource(data[position]);

        holder.lout_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position==0) {
                    // The host must be an EffectActivity, or this cast throws when a row is
                    // tapped.
                    EffectActivity effectActivity = (EffectActivity) ctx;
                    effectActivity.applyNoPopEffect(data[position]);
                } else {
                    EffectActivity effectActivity = (EffectActivity) ctx;
                    effectActivity.applyPopEffect(data[position]);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // The row count follows the overlay array, not the single picture.
        return data.length;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivimg;
        ImageView ivBlend;
        RelativeLayout lout_main;

        public ViewHolder(View v) {
            super(v);
            this.ivimg = v.findViewById(R.id.ivimg);
            this.ivBlend = v.findViewById(R.id.ivBlend);
            this.lout_main = v.findViewById(R.id.lout_main);
        }
    }
}
