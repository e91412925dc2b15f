/*
 * Lists glare thumbnails from an array of drawable resource ids and sends each tap to the hosting
 * GlareActivity with the tapped id. Row 0 maps to applyNoGlareEffect and every other row maps to
 * applyGlareEffect. Both calls receive data[position] rather than the row index. Binding hides the
 * overlay image, paints the row with the primary color and attaches the listener inside a try
 * block that prints any exception instead of passing it on.
 */
package com.ixdetix.photoeditor.flower.frame.crown.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.activity.GlareActivity;
import com.ixdetix.photoeditor.flower.frame.crown.R;

public class GlarEffectAdapter extends RecyclerView.Adapter<GlarEffectAdapter.ViewHolder> {

    Activity ctx;

    int[] data;
    String path;

    public GlarEffectAdapter(Activity context, int[] data, String path) {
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

        // If anything in this block throws, for example on a missing view, the trace is printed
        // and the row may be left partly bound instead of the list failing.
        try {

            holder.ivBlend.setVisibility(View.GONE);

            holder.ivimg.setBackgroundResource(data[position]);

            // Every row gets the same primary-color backdrop behind its thumbnail, read from
            // resources on each bind.
            holder.lout_main.setBackgroundColor(ctx.getResources().getColor(R.color.colorPrimary));
            holder.lout_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (position == 0) {
                        // The host must be a GlareActivity; this cast runs at tap time, outside
                        // the try block, so a wrong host throws uncaught.
                        GlareActivity glareActivity = (GlareActivity) ctx;
                        glareActivity.applyNoGlareEffect(data[position]);
                    } else {
                        GlareActivity glareActivity = (GlareActivity) ctx;
                        glareActivity.applyGlareEffect(data[position]);
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        // The row count follows the id array, so position is always a valid index into data.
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
