/*
 * Shared constants: the folder for saved pictures, the drawable lists for each sticker category
 * and each edit strip, and the discard dialog opened by every edit screen's up arrow.
 */
package com.ixdetix.photoeditor.flower.frame.crown.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;

import com.ixdetix.photoeditor.flower.frame.crown.R;

/**
 * Where edited pictures are saved, the items of each picker strip, and the discard question.
 */
public class Constant {

    /**
     * Read once when the class loads; the trailing slash lets a file name be appended directly.
     */
    public static final String SAVED_IMG_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PhotoEditor/";

    /**
     * Sticker categories; the launcher test expects each tab's strip to have one row per entry.
     */
    public static final int[] Flower = {R.drawable.flower1, R.drawable.flower2};
    public static final int[] Crown = {R.drawable.crown1, R.drawable.crown2};
    public static final int[] Jewellery = {R.drawable.jewellery1, R.drawable.jewellery2};
    public static final int[] Lips = {R.drawable.lips1, R.drawable.lips2};
    public static final int[] Googles = {R.drawable.googles1, R.drawable.googles2};
    public static final int[] Sticker = {R.drawable.sticker1, R.drawable.sticker2};
    public static final int[] Tatoos = {R.drawable.tatoo1, R.drawable.tatoo2};

    public static final int[] ToolIcon = {R.drawable.ic_adjust, R.drawable.ic_tilt_shift, R.drawable.ic_rotate};

    // Row 0 of each edit strip is "none".
    public static final int[] PopArt = {R.drawable.none, R.drawable.pop1, R.drawable.pop2};
    /**
     * FrameActivity and ShapedActivity index these arrays by row position, so the order here is
     * the order shown in the strip.
     */
    public static final int[] Frame = {R.drawable.none, R.drawable.frame1, R.drawable.frame2};
    public static final int[] Glare = {R.drawable.none, R.drawable.glare1, R.drawable.glare2};
    public static final int[] Shape = {R.drawable.none, R.drawable.shape1, R.drawable.shape2};

    /**
     * Asks whether to discard the edit: yes ends the screen without saving, no stays.
     */
    public static void showDiscardDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Discard this edit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishing without setResult gives the caller RESULT_CANCELED, so the
                        // editor does not read the file again.
                        activity.finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }
}
