/*
 * Lists sticker thumbnails from an array of drawable resource ids and, on tap, asks the hosting
 * MainActivity to add a sticker view for the tapped id. Both branches of the click handler make
 * the same call with data[position], so row 0 behaves like every other row. Each bind hides the
 * overlay image and sets the thumbnail as the image's background.
 */
package com.ixdetix.photoeditor.flower.frame.crown.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.activity.MainActivity;
import com.ixdetix.photoeditor.flower.frame.crown.R;

public class GooglesStyleGridAdapter extends RecyclerView.Adapter<GooglesStyleGridAdapter.ViewHolder> {

    Activity ctx;

    int[] data;
    /**
     * Static, so one value is shared by every instance of this adapter class.
     */
    public static int pos = 0;

    public GooglesStyleGridAdapter(Activity context, int[] data) {
        ctx = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Rows use the list_item_googles layout, which must contain ivimg, ivBlend and lout_main,
        // or the holder's lookups return null.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_googles, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Hidden on each bind so recycled rows stay consistent.
        holder.ivBlend.setVisibility(View.GONE);

        holder.ivimg.setBackgroundResource(data[position]);

        holder.lout_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position==0) {
                    // The host must be a MainActivity, or this cast throws when a row is tapped.
                    MainActivity mainActivity = (MainActivity) ctx;
                    mainActivity.addStickerView(data[position]);
                } else {
                    MainActivity mainActivity = (MainActivity) ctx;
                    mainActivity.addStickerView(data[position]);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // The row count follows the id array, so each position maps to one sticker id.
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
