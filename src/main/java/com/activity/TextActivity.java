/*
 * Text screen: it shows et_text over the picture and offers each file in assets/textfonts, and
 * picking a row sets the typeface loaded from that file.
 */
package com.activity;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixdetix.photoeditor.flower.frame.crown.adapter.FontPickerAdapter;

import java.io.IOException;

/**
 * Shows the text that the user types over the picture, in the font picked from assets/textfonts.
 */
public class TextActivity extends EditActivity {
    String[] fonts;

    @Override
    RecyclerView.Adapter createAdapter() {
        et_text.setVisibility(View.VISIBLE);
        try {
            // If listing fails, an empty array takes its place, so the adapter gets an empty strip
            // rather than null.
            fonts = getAssets().list("textfonts");
        } catch (IOException e) {
            fonts = new String[0];
        }
        return new FontPickerAdapter(this, fonts);
    }

    public void setTextStyle(int position) {
        // position indexes fonts, the same array that was handed to the adapter.
        et_text.setTypeface(Typeface.createFromAsset(getAssets(), "textfonts/" + fonts[position]));
    }
}
