/*
 * Drives the launcher screen through gallery picks, camera capture, sticker tabs, sticker touches
 * and apply, judging each result by pixels drawn in rl_img or the saved file. launch resolves the
 * launcher from the manifest and keeps the controller, so the camera test can recreate the screen
 * mid-flow. Pixel points assume a frame 320 pixels wide, the width the apply test asserts for the
 * saved picture, so 160, 160 is its centre.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ixdetix.photoeditor.flower.frame.crown.R;
import com.ixdetix.photoeditor.flower.frame.crown.adapter.GooglesStyleGridAdapter;
import com.ixdetix.photoeditor.flower.frame.crown.adapter.HairStyleGridAdapter;
import com.ixdetix.photoeditor.flower.frame.crown.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;

public class MainActivityTest extends AppTest {
    /**
     * Colours expected from rendered pixels: the first two stickers and the selected and plain tab
     * icons.
     */
    static final int PINK = 0xFFE91E63, YELLOW = 0xFFFFC107, BLUE_ICON = 0xFF1E88E5, BLACK_ICON = 0xFF000000;

    /**
     * Kept from launch so a test can recreate the same screen.
     */
    ActivityController<MainActivity> controller;

    /** The launcher's screen, found in the manifest as Android finds it. */
    MainActivity launch(File img) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        // Fails if the manifest names another launcher.
        assertEquals(MainActivity.class.getName(), launcher.activityInfo.name);
        controller = Robolectric.buildActivity(MainActivity.class, main.putExtra("img", img.getPath()));
        return controller.setup().get();
    }

    static int photo(MainActivity screen) {
        // 160, 160 is the centre of a 320-pixel frame.
        return drawn(screen.iv_photo).getPixel(160, 160);
    }

    @Test
    public void showsThePhotoInASquareBelowTheToolbar() throws Exception {
        // A 60 by 40 picture with a red left half and a blue right half; x = 10 and x = 310 at y =
        // 160 then fall on either side once it fills the frame.
        MainActivity screen = launch(picture(60, 40, RED, BLUE));
        assertEquals(screen.rl_img.getWidth(), screen.rl_img.getHeight());
        assertEquals(screen.toolbar.getBottom(), screen.rl_img.getTop());
        Bitmap shown = drawn(screen.rl_img);
        assertEquals(RED, shown.getPixel(10, 160));
        assertEquals(BLUE, shown.getPixel(310, 160));
    }

    @Test
    public void galleryPickReplacesThePhotoAndACancelLeavesIt() throws Exception {
        MainActivity screen = launch(picture(40, 40, GREEN, GREEN));
        menu(screen, R.id.iv_gallery);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The chooser wraps the ACTION_PICK intent; its result is fed back first as a cancel,
        // which must leave the green photo.
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals(GREEN, photo(screen));

        // A gallery entry is made in the shadow MediaStore and written red, so the pick returns a
        // content: Uri rather than a file: one.
        ContentValues media = new ContentValues();
        media.put(MediaStore.Images.Media.DISPLAY_NAME, "red.png");
        Uri content = screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, media);
        try (OutputStream out = screen.getContentResolver().openOutputStream(content)) {
            bitmap(40, 40, RED, RED).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        menu(screen, R.id.iv_gallery);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(content));
        assertEquals(RED, photo(screen));

        // A file: Uri is checked too, the other scheme a pick may return.
        Uri file = Uri.fromFile(picture(40, 40, BLUE, BLUE));
        menu(screen, R.id.iv_gallery);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(BLUE, photo(screen));
    }

    @Test
    public void cameraWritesThroughTheFileProviderAndReplacesThePhoto() throws Exception {
        MainActivity screen = launch(picture(40, 40, GREEN, GREEN));
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        // Registers a camera app so that an ACTION_IMAGE_CAPTURE intent resolves to something.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // On a phone the public DCIM folder lies in external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Made before the capture; the last assertion expects exactly one file in it afterwards.
        File cameraDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        cameraDir.mkdirs();

        menu(screen, R.id.iv_camera);
        Intent capture = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri must come from the app's own authority, the package name plus
        // ".provider".
        assertEquals(screen.getPackageName() + ".provider", output.getAuthority());
        // Plays the part of the camera by writing a red PNG through the granted Uri.
        try (OutputStream out = screen.getContentResolver().openOutputStream(output)) {
            bitmap(40, 40, RED, RED).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The screen may be made anew while the camera is open, as after a turn of the phone.
        screen = controller.recreate().get();
        // The result reaches the new instance, so the capture target must survive recreation.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(RED, photo(screen));
        assertEquals(1, cameraDir.list().length);
    }

    @Test
    public void eachTabLightsItsIconAndFillsTheStripWithItsCategory() throws Exception {
        MainActivity screen = launch(picture(40, 40, GREEN, GREEN));
        // tabs, icons and items are parallel arrays in the same order; index 2 is the googles tab,
        // which uses its own adapter class.
        View[] tabs = {screen.lout_crown, screen.lout_jewellery, screen.lout_googles, screen.lout_flower,
                screen.lout_lips, screen.lout_sticker, screen.lout_tatoos};
        ImageView[] icons = {screen.ivCrown, screen.ivJewellery, screen.ivGoogles, screen.ivFlower,
                screen.ivLips, screen.ivSticker, screen.ivTatoos};
        int[][] items = {Constant.Crown, Constant.Jewellery, Constant.Googles, Constant.Flower,
                Constant.Lips, Constant.Sticker, Constant.Tatoos};
        for (int tab = 0; tab < tabs.length; tab++) {
            tabs[tab].performClick();
            for (int i = 0; i < icons.length; i++) {
                // Only the clicked tab's icon shows BLUE_ICON at its centre; every other icon
                // shows BLACK_ICON.
                assertEquals(i == tab ? BLUE_ICON : BLACK_ICON, middle(icons[i].getBackground()));
            }
            RecyclerView.Adapter strip = screen.grid.getAdapter();
            assertEquals(tab == 2 ? GooglesStyleGridAdapter.class : HairStyleGridAdapter.class, strip.getClass());
            assertEquals(items[tab].length, strip.getItemCount());
            RecyclerView.ViewHolder row = strip.createViewHolder(screen.grid, 0);
            // Row 1 is bound and the centre of its ivimg background is compared with item 1 of the
            // category.
            strip.bindViewHolder(row, 1);
            View image = row.itemView.findViewById(R.id.ivimg);
            assertEquals(middle(screen.getResources().getDrawable(items[tab][1])), middle(image.getBackground()));
        }
    }

    @Test
    public void stickersAreAddedMovedBroughtToEditAndDeleted() throws Exception {
        MainActivity screen = launch(picture(40, 40, GREEN, GREEN));
        // Row 0 adds a sticker, so rl_img holds two children, with PINK at the centre and a red
        // mark at 208, 112.
        tapRow(screen.grid, 0);
        assertEquals(2, screen.rl_img.getChildCount());
        Bitmap shown = drawn(screen.rl_img);
        assertEquals(PINK, shown.getPixel(160, 160));
        assertEquals(RED, shown.getPixel(208, 112));

        // Dragging from 160 to 60 along y = 160 moves the sticker 100 pixels left, and the centre
        // shows the green photo again.
        touch(screen.rl_img, MotionEvent.ACTION_DOWN, 160, 160);
        touch(screen.rl_img, MotionEvent.ACTION_MOVE, 60, 160);
        touch(screen.rl_img, MotionEvent.ACTION_UP, 60, 160);
        shown = drawn(screen.rl_img);
        assertEquals(PINK, shown.getPixel(60, 160));
        assertEquals(GREEN, shown.getPixel(160, 160));

        // 108, 112 is 208, 112 shifted by the 100-pixel drag; a tap off the sticker, at 250, 250,
        // must leave that point green.
        tap(screen.rl_img, 250, 250);
        assertEquals(GREEN, drawn(screen.rl_img).getPixel(108, 112));

        // Row 1 adds a second sticker, YELLOW at the centre with its own red mark at 208, 112,
        // while the first stays at 60.
        tapRow(screen.grid, 1);
        shown = drawn(screen.rl_img);
        assertEquals(YELLOW, shown.getPixel(160, 160));
        assertEquals(RED, shown.getPixel(208, 112));

        // Tapping the first sticker at 60, 160 brings back its mark at 108, 112 and removes the
        // mark from the second.
        tap(screen.rl_img, 60, 160);
        shown = drawn(screen.rl_img);
        assertEquals(RED, shown.getPixel(108, 112));
        assertNotEquals(RED, shown.getPixel(208, 112));

        // Tapping the mark at 108, 112 deletes the first sticker: the count drops back to 2 and
        // 60, 160 shows the photo.
        tap(screen.rl_img, 108, 112);
        assertEquals(2, screen.rl_img.getChildCount());
        assertEquals(GREEN, drawn(screen.rl_img).getPixel(60, 160));
    }

    @Test
    public void applySavesThePictureAndOpensTheEditorThenEndsWithOk() throws Exception {
        MainActivity screen = launch(picture(40, 40, GREEN, GREEN));
        // One sticker is added, so the saved file must show PINK at the centre but leave its mark
        // at 208, 112 out.
        tapRow(screen.grid, 0);
        menu(screen, R.id.iv_apply);
        Intent editor = shadowOf(screen).getNextStartedActivity();
        assertEquals(PhotoEditActivity.class.getName(), editor.getComponent().getClassName());
        String saved = editor.getStringExtra("img");
        // The picture is saved under SAVED_IMG_PATH, and that path is passed to the editor as
        // "img".
        assertTrue(saved.startsWith(Constant.SAVED_IMG_PATH));
        Bitmap picture = BitmapFactory.decodeFile(saved);
        // 320 wide, the frame's size, not the 40-pixel source.
        assertEquals(320, picture.getWidth());
        assertEquals(PINK, picture.getPixel(160, 160));
        assertEquals(GREEN, picture.getPixel(10, 10));
        assertEquals(GREEN, picture.getPixel(208, 112));

        // The editor's OK is passed on, so this screen also ends with OK.
        shadowOf(screen).receiveResult(editor, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
