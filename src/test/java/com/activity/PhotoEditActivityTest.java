package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixdetix.photoeditor.flower.frame.crown.R;

import org.junit.Test;

import java.io.File;

public class PhotoEditActivityTest extends AppTest {

    @Test
    public void opensEachScreenOnThePictureAndShowsWhatItSaved() throws Exception {
        File img = picture(40, 40, GREEN, GREEN);
        PhotoEditActivity editor = start(PhotoEditActivity.class, img);
        assertEquals(GREEN, drawn(editor.iv_photo).getPixel(160, 160));
        int[] buttons = {R.id.btn_tools, R.id.btn_effect, R.id.btn_frame, R.id.btn_glare, R.id.btn_shape, R.id.btn_text};
        Class<?>[] screens = {ToolActivity.class, EffectActivity.class, FrameActivity.class, GlareActivity.class,
                ShapedActivity.class, TextActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            editor.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(editor).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(img.getPath(), next.getStringExtra("img"));
            int color = i % 2 == 0 ? RED : BLUE;
            try (java.io.OutputStream out = new java.io.FileOutputStream(img)) {
                bitmap(40, 40, color, color).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(editor).receiveResult(next, Activity.RESULT_CANCELED, null);
            assertEquals(i == 0 ? GREEN : i % 2 == 0 ? BLUE : RED, drawn(editor.iv_photo).getPixel(160, 160));
            shadowOf(editor).receiveResult(next, Activity.RESULT_OK, null);
            assertEquals(color, drawn(editor.iv_photo).getPixel(160, 160));
        }
        menu(editor, R.id.iv_apply);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }
}
