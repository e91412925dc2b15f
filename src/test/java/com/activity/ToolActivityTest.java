/*
 * Robolectric tests of the adjust-and-rotate screen. Each adjustment button shows one seekbar that
 * restyles the picture, the second tab only shows a notice, and flip and rotate change the held
 * bitmap. Apply writes the styled picture over the file, and a failed write keeps the screen open.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.ixdetix.photoeditor.flower.frame.crown.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class ToolActivityTest extends AppTest {
    /**
     * All three channels are opaque values away from 0 and 255 and differ from one another, so
     * brightness, contrast and saturation each move the pixel, where a grey would not change with
     * saturation.
     */
    static final int BROWN = 0xFF785028;

    static int shown(ToolActivity tools) {
        return drawn(tools.iv_photo).getPixel(160, 160);
    }

    static Bitmap image(ToolActivity tools) {
        return ((BitmapDrawable) tools.iv_photo.getDrawable()).getBitmap();
    }

    /**
     * Fails unless the given bar is VISIBLE and the other two are GONE, so each button must hide
     * the bar shown before it.
     */
    static void assertOnlyShown(DiscreteSeekBar shown, ToolActivity tools) {
        for (DiscreteSeekBar bar : new DiscreteSeekBar[]{tools.seekbar, tools.seekbarContrast, tools.seekbarSaturation}) {
            assertEquals(bar == shown ? View.VISIBLE : View.GONE, bar.getVisibility());
        }
    }

    @Test
    public void adjustButtonsShowTheirSeekbarWhichRestylesThePicture() throws Exception {
        ToolActivity tools = start(ToolActivity.class, picture(40, 40, BROWN, BROWN));
        int before = shown(tools);
        tools.lout_contrast.performClick();
        assertOnlyShown(tools.seekbarContrast, tools);
        assertEquals("100 - 200", tools.tvSeekibar.getText().toString());
        tools.seekbarContrast.setProgress(200);
        // Java evaluates arguments left to right, so the pixel from before the change is compared
        // with the new one, and before then holds the new pixel for the next step.
        assertNotEquals(before, before = shown(tools));

        tools.lout_brightness.performClick();
        assertOnlyShown(tools.seekbar, tools);
        assertEquals("255 - 510", tools.tvSeekibar.getText().toString());
        tools.seekbar.setProgress(300);
        assertNotEquals(before, before = shown(tools));

        tools.lout_saturation.performClick();
        assertOnlyShown(tools.seekbarSaturation, tools);
        tools.seekbarSaturation.setProgress(100);
        assertNotEquals(before, shown(tools));
        // The ad loader here only logs under the LoadAds tag, so this counts the full-screen ad
        // requests made up to this point: exactly two.
        assertEquals(2, ShadowLog.getLogsForTag("LoadAds").size());
    }

    @Test
    public void tiltShiftTabIsNotAvailable() throws Exception {
        ToolActivity tools = start(ToolActivity.class, picture(40, 40, BROWN, BROWN));
        ((TabLayout) tools.findViewById(R.id.tab_layout)).getTabAt(1).select();
        assertEquals("Currently not available!..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void flipRotateTabTurnsThePicture() throws Exception {
        // The checks below read this 60 by 40 picture as red on the left half and blue on the
        // right, since one horizontal flip turns (5, 20) blue.
        ToolActivity tools = start(ToolActivity.class, picture(60, 40, RED, BLUE));
        ((TabLayout) tools.findViewById(R.id.tab_layout)).getTabAt(2).select();
        assertEquals(View.VISIBLE, tools.lout_rotate.getVisibility());
        assertEquals(View.GONE, tools.lout_adjust.getVisibility());

        tools.lout_flip_horizontal.performClick();
        assertEquals(BLUE, image(tools).getPixel(5, 20));
        tools.lout_flip_horizontal.performClick();
        assertEquals(RED, image(tools).getPixel(5, 20));
        // Turning left sends the left half to the bottom and the right half to the top, so the
        // width becomes 40 and (20, 5) near the top is blue.
        tools.lout_rotate_left.performClick();
        assertEquals(40, image(tools).getWidth());
        assertEquals(BLUE, image(tools).getPixel(20, 5));
        tools.lout_flip_vertical.performClick();
        assertEquals(RED, image(tools).getPixel(20, 5));
        // Each tap turns a quarter: right undoes left, and four lefts come back round.
        tools.lout_rotate_right.performClick();
        // After the vertical flip red is on top, and turning right moves the top to the right
        // side, so blue is on the left and the width is 60 again.
        assertEquals(60, image(tools).getWidth());
        assertEquals(BLUE, image(tools).getPixel(5, 20));
        for (int i = 0; i < 4; i++) {
            tools.lout_rotate_left.performClick();
        }
        assertEquals(60, image(tools).getWidth());
        assertEquals(BLUE, image(tools).getPixel(5, 20));
    }

    @Test
    public void applyWritesOverThePictureAndTheEditorShowsIt() throws Exception {
        File img = picture(40, 40, BROWN, BROWN);
        PhotoEditActivity editor = start(PhotoEditActivity.class, img);
        editor.findViewById(R.id.btn_tools).performClick();
        ToolActivity tools = startNext(editor, ToolActivity.class);
        tools.seekbar.setProgress(400);
        int styled = drawn(tools.rl_img).getPixel(160, 160);
        menu(tools, R.id.iv_apply);
        assertTrue(tools.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(tools).getResultCode());
        // Reading the saved file at (160, 160) needs it to be at least 161 pixels on a side,
        // larger than the 40 by 40 source, so apply must write the styled rendering rather than
        // the original bitmap.
        assertEquals(styled, BitmapFactory.decodeFile(img.getPath()).getPixel(160, 160));

        // The result is delivered against the intent that started the tool screen, so Robolectric
        // finds the request the editor made.
        shadowOf(editor).receiveResult(tools.getIntent(), Activity.RESULT_OK, null);
        assertEquals(styled, drawn(editor.iv_photo).getPixel(160, 160));
    }

    @Test
    public void aFailedWriteStaysOnTheScreenSoApplyCanBeRetried() throws Exception {
        File img = write(new File(folder.newFolder(), "pic.png"), bitmap(40, 40, BROWN, BROWN));
        ToolActivity tools = start(ToolActivity.class, img);
        // The picture's folder goes away, as when its storage is taken out, so the write fails.
        img.delete();
        // The picture is deleted first because File.delete removes a folder only when it is empty.
        img.getParentFile().delete();
        menu(tools, R.id.iv_apply);
        assertFalse(tools.isFinishing());
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        img.getParentFile().mkdir();
        menu(tools, R.id.iv_apply);
        assertEquals(Activity.RESULT_OK, shadowOf(tools).getResultCode());
        assertEquals(drawn(tools.rl_img).getPixel(160, 160), BitmapFactory.decodeFile(img.getPath()).getPixel(160, 160));
    }

    @Test
    public void upArrowAsksToDiscard() throws Exception {
        File img = picture(40, 40, BROWN, BROWN);
        assertUpArrowAsksToDiscard(start(ToolActivity.class, img), img);
    }
}
