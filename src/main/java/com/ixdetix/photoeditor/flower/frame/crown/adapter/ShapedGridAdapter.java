/*
 * Lists shape thumbnails from an array of drawable resource ids and sends each tap to the hosting
 * ShapedActivity. Row 0 resets to the default blend. Any other row calls applyShape with its
 * index, so the activity's own shape list must follow this array's order. Each bind hides the
 * overlay view and sets the thumbnail as the row image's background.
 */
package com.ixdetix.photoeditor.flower.frame.crown.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.activity.ShapedActivity;
import com.ixdetix.photoeditor.flower.frame.crown.R;

public class ShapedGridAdapter extends RecyclerView.Adapter<ShapedGridAdapter.ViewHolder> {

    Activity ctx;

    /**
     * Drawable resource ids, one per row; index 0 is the default-blend entry.
     */
    int[] data;
    /**
     * Static, so one value is shared by every instance of this adapter class.
     */
    public static int pos = 0;
    String path;

    public ShapedGridAdapter(Activity context, int[] data, String path) {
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


        // Set on every bind so a recycled row never shows an overlay that was shown before.
        holder.ivBlend.setVisibility(View.GONE);

        // Set as the background, so the drawable stretches to the view's bounds.
        holder.ivimg.setBackgroundResource(data[position]);
        // 0.40f is 40 percent opacity, applied even while the view is hidden.
        holder.ivBlend.setAlpha(0.40f);

        holder.lout_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // applyShape receives the row index, not data[position]. The host must be a
                // ShapedActivity or this cast throws.
                if (position==0) {
                    ShapedActivity shapedActivity = (ShapedActivity) ctx;
                    // Row 0 takes no argument; the activity chooses the default blend itself.
                    shapedActivity.applyDefaultBlendEffect();
                } else {
                    ShapedActivity shapedActivity = (ShapedActivity) ctx;
                    shapedActivity.applyShape(position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // The row count follows the id array, so the index passed to applyShape ranges from 1 to
        // data.length minus 1.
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
