/*
 * Lists frame thumbnails from an array of drawable resource ids and routes each tap to the hosting
 * FrameActivity. Row 0 triggers the default blend. Any other row asks the activity to apply the
 * frame at that index, so the activity's own frame list must share this array's order. Binding
 * hides the overlay image in each row and sets the thumbnail as the row image's background.
 */
package com.ixdetix.photoeditor.flower.frame.crown.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.activity.FrameActivity;
import com.ixdetix.photoeditor.flower.frame.crown.R;

public class FrameGridAdapter extends RecyclerView.Adapter<FrameGridAdapter.ViewHolder> {

    Activity ctx;

    /**
     * Drawable resource ids, one per row; the entry at index 0 is the row that maps to the default
     * blend.
     */
    int[] data;
    /**
     * Static, so a single value is shared by every instance of this adapter class.
     */
    public static int pos = 0;
    String path;

    public FrameGridAdapter(Activity context, int[] data, String path) {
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


        // Set on every bind so a recycled row never keeps an overlay that was shown before.
        holder.ivBlend.setVisibility(View.GONE);

        // Set as the view's background, so the drawable stretches to the view's bounds rather than
        // following a scale type.
        holder.ivimg.setBackgroundResource(data[position]);
        // 0.40f is 40 percent opacity, applied even while the view is hidden.
        holder.ivBlend.setAlpha(0.40f);

        holder.lout_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position 0 is kept for the default blend. applyFrame receives the row index,
                // not data[position]. The host must be a FrameActivity or the cast throws.
                if (position==0) {
                    FrameActivity frameActivity = (FrameActivity) ctx;
                    frameActivity.applyDefaultBlendEffect();
                } else {
                    FrameActivity frameActivity = (FrameActivity) ctx;
                    frameActivity.applyFrame(position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // The row count follows the id array, so each bound position is a valid index into data.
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
