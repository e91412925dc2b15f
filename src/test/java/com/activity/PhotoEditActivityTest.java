/*
 * Robolectric test that the photo editor opens each of its six editing screens on the same picture
 * file and shows that file again only when a screen returns RESULT_OK. Finally the apply item must
 * close the editor with RESULT_OK.
 */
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
        int shown = GREEN;
        for (int i = 0; i < buttons.length; i++) {
            editor.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(editor).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(img.getPath(), next.getStringExtra("img"));
            // The saved colour alternates, so each pass changes the file: red, blue, red, blue,
            // red, blue across the six screens.
            int saved = shown == RED ? BLUE : RED;
            write(img, bitmap(40, 40, saved, saved));
            // The file already holds the new colour here, so the old colour stays shown only if a
            // cancelled result does not reload the file.
            shadowOf(editor).receiveResult(next, Activity.RESULT_CANCELED, null);
            assertEquals(shown, drawn(editor.iv_photo).getPixel(160, 160));
            shadowOf(editor).receiveResult(next, Activity.RESULT_OK, null);
            assertEquals(shown = saved, drawn(editor.iv_photo).getPixel(160, 160));
        }
        menu(editor, R.id.iv_apply);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }
}
