/*
 * Base for the Robolectric screen tests. It makes small two-colour PNGs in a temporary folder,
 * starts screens with the "img" extra as the app passes it, and reads pixels back by drawing views
 * or drawables into bitmaps. Helpers that act on a screen (menu, tapRow, touch) drain the main
 * looper afterwards, so posted work has finished before any assertion. Before each test,
 * background tasks are made to run in place so the same holds for them.
 */
package com.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.ixdetix.photoeditor.flower.frame.crown.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * What the screen tests share: pictures to open, starting a screen as the app does, and looking
 * at what a view draws.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Opaque ARGB colours, compared against getPixel results.
     */
    static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF, GREEN = 0xFF00FF00;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void runTasksInPlace() {
        // AsyncTask work runs on the calling thread, so its result is ready as soon as the call
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** A PNG file of w x h pixels, its left half left and its right half right. */
    File picture(int w, int h, int left, int right) throws IOException {
        // For example, picture(60, 40, RED, BLUE) gives columns 0 to 29 red and 30 to 59 blue.
        return write(folder.newFile(), bitmap(w, h, left, right));
    }

    static File write(File file, Bitmap picture) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static Bitmap bitmap(int w, int h, int left, int right) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(left);
        Paint paint = new Paint();
        paint.setColor(right);
        // Fills from w / 2 to w, so with an odd w the right part is one column wider; for example,
        // w = 5 paints columns 2 to 4.
        new Canvas(b).drawRect(w / 2, 0, w, h, paint);
        return b;
    }

    static <T extends Activity> T start(Class<T> screen, File img) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("img", img.getPath());
        // setup runs the create-to-visible lifecycle, so views are laid out and have real sizes
        // when this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen that the app starts next, started as Android would. */
    static <T extends Activity> T startNext(Activity from, Class<T> screen) {
        // Consumes the next start that Robolectric recorded and builds that screen from the same
        // intent, so extras arrive as the app put them.
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static Bitmap drawn(View view) {
        // Needs a laid-out view, because a zero width or height makes createBitmap throw.
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    static int middle(Drawable drawable) {
        // Renders at intrinsic size and samples the centre; for example, a 48 by 48 drawable gives
        // pixel 24, 24. The drawable must report an intrinsic size.
        Bitmap b = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, b.getWidth(), b.getHeight());
        drawable.draw(new Canvas(b));
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    static void idle() {
        // Runs everything queued on the main looper, such as dialog clicks and posted layout.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void menu(Activity screen, int item) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // Acts as if the item were chosen from the toolbar's menu, so the item must be in that
        // menu.
        toolbar.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /** The up arrow asks whether to discard: no stays, yes ends the screen and leaves the file. */
    static void assertUpArrowAsksToDiscard(Activity screen, File img) throws IOException {
        byte[] before = Files.readAllBytes(img.toPath());
        // No is tried first because yes finishes the screen; the screen must still be open for the
        // no pass.
        for (int answer : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            Toolbar toolbar = screen.findViewById(R.id.toolbar);
            // The navigation button is the toolbar's ImageButton child, and clicking it opens the
            // dialog.
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof ImageButton) {
                    toolbar.getChildAt(i).performClick();
                }
            }
            ShadowAlertDialog.getLatestAlertDialog().getButton(answer).performClick();
            idle();
            assertEquals(answer == DialogInterface.BUTTON_POSITIVE, screen.isFinishing());
        }
        // Neither answer may change the file's bytes.
        assertArrayEquals(before, Files.readAllBytes(img.toPath()));
    }

    /** Taps a row of a picker strip, bound by its adapter as RecyclerView binds it. */
    @SuppressWarnings("unchecked")
    static void tapRow(RecyclerView strip, int position) {
        RecyclerView.Adapter adapter = strip.getAdapter();
        // View type 0 is used for every row; binding a fresh holder at position gives the row the
        // same state the adapter gives it on screen.
        RecyclerView.ViewHolder row = adapter.createViewHolder(strip, 0);
        adapter.bindViewHolder(row, position);
        row.itemView.performClick();
        idle();
    }

    static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0; the coordinates are in the view's own
        // pixels.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        idle();
    }

    static void tap(View view, float x, float y) {
        // A down and an up at the same point, with the looper drained after each.
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }
}
