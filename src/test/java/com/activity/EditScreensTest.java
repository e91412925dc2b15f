/*
 * Checks each edit screen as reached through the editor's buttons. A picked row must change the
 * picture at a sample point, and row 0 must undo the change. Apply must end the screen with OK and
 * write what was shown into the file. The text screen is checked through its font pick and the
 * saved letters, and the frame screen through the discard dialog.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixdetix.photoeditor.flower.frame.crown.R;

import org.junit.Test;

import java.io.File;

public class EditScreensTest extends AppTest {

    /** Opens a screen from the editor's button, as the user does. */
    <T extends Activity> T open(int button, Class<T> screen, File img) {
        // The editor is started as the launcher would start it, so the button's intent carries the
        // real path.
        PhotoEditActivity editor = start(PhotoEditActivity.class, img);
        editor.findViewById(button).performClick();
        return startNext(editor, screen);
    }

    /** Row 1 changes the picture at x, y, row 0 gives it back, and apply writes what is shown over the file. */
    static void assertPickAndApply(EditActivity screen, File img, int x, int y) {
        RecyclerView strip = screen.findViewById(R.id.grid);
        // Sampled in rl_img pixels. Apply saves exactly what rl_img draws, so the same x, y
        // addresses the same point in the saved file.
        int plain = drawn(screen.rl_img).getPixel(x, y);
        tapRow(strip, 1);
        int changed = drawn(screen.rl_img).getPixel(x, y);
        assertNotEquals(plain, changed);
        tapRow(strip, 0);
        assertEquals(plain, drawn(screen.rl_img).getPixel(x, y));
        // Row 1 is picked again so that apply saves the changed picture, not the plain one.
        tapRow(strip, 1);
        menu(screen, R.id.iv_apply);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The file was rendered from rl_img, so its pixel must match the one seen on screen.
        assertEquals(changed, BitmapFactory.decodeFile(img.getPath()).getPixel(x, y));
    }

    @Test
    public void popArtIsLaidOverThePicture() throws Exception {
        File img = picture(40, 40, GREEN, GREEN);
        assertPickAndApply(open(R.id.btn_effect, EffectActivity.class, img), img, 160, 160);
    }

    @Test
    public void frameIsLaidOverThePicture() throws Exception {
        File img = picture(40, 40, GREEN, GREEN);
        // Sampled near the corner, where the frame must differ from the plain green.
        assertPickAndApply(open(R.id.btn_frame, FrameActivity.class, img), img, 5, 5);
    }

    @Test
    public void glareIsLaidOverThePicture() throws Exception {
        File img = picture(40, 40, GREEN, GREEN);
        assertPickAndApply(open(R.id.btn_glare, GlareActivity.class, img), img, 160, 160);
    }

    @Test
    public void shapeCutsThePicture() throws Exception {
        File img = picture(40, 40, GREEN, GREEN);
        // At 5, 5 the masked picture must differ from the plain green.
        assertPickAndApply(open(R.id.btn_shape, ShapedActivity.class, img), img, 5, 5);
    }

    @Test
    public void typedTextIsSetInThePickedFontAndSaved() throws Exception {
        File img = picture(40, 40, GREEN, GREEN);
        TextActivity screen = open(R.id.btn_text, TextActivity.class, img);
        // createAdapter of the text screen makes et_text visible.
        assertEquals(View.VISIBLE, screen.et_text.getVisibility());
        screen.et_text.setText("Hello");
        Typeface before = screen.et_text.getTypeface();
        tapRow((RecyclerView) screen.findViewById(R.id.grid), 1);
        // assertNotSame compares object identity, so any new Typeface object passes.
        assertNotSame(before, screen.et_text.getTypeface());
        menu(screen, R.id.iv_apply);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(img.getPath());
        // Counts non-green pixels along the middle row of the saved file; more than 10 means the
        // typed text was drawn across that row.
        int lettered = 0;
        for (int x = 0; x < saved.getWidth(); x++) {
            lettered += saved.getPixel(x, saved.getHeight() / 2) != GREEN ? 1 : 0;
        }
        assertTrue(lettered > 10);
    }

    @Test
    public void upArrowAsksToDiscard() throws Exception {
        File img = picture(40, 40, GREEN, GREEN);
        assertUpArrowAsksToDiscard(open(R.id.btn_frame, FrameActivity.class, img), img);
    }
}
