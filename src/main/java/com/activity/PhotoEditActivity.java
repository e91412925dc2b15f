/*
 * Hub editor. It shows the file named by "img" and starts each of six edit screens for a result
 * with that same path, so every screen edits one shared file in place. When a screen ends with OK,
 * the file is decoded again to show its new pixels; any other result leaves the view as it was.
 * The done item ends this screen with OK, which the launcher screen, per its test, passes on as
 * its own OK.
 */
package com.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.ixdetix.photoeditor.flower.frame.crown.R;

/**
 * The editor: shows the picture of the "img" extra and opens each edit screen on the same file.
 * A screen that returns OK has written over the file, so the picture is read again.
 */
public class PhotoEditActivity extends AppCompatActivity {
    String imagePath;
    ImageView iv_photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_edit);
        imagePath = getIntent().getStringExtra("img");
        setSupportActionBar(findViewById(R.id.toolbar));
        iv_photo = findViewById(R.id.iv_photo);
        // The height equals the screen width in pixels, giving a square when the image spans the
        // width.
        iv_photo.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels;
        iv_photo.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        // buttons and screens are parallel arrays: index i of one pairs with index i of the other,
        // so both must keep the same order and length.
        int[] buttons = {R.id.btn_tools, R.id.btn_effect, R.id.btn_frame, R.id.btn_glare, R.id.btn_shape, R.id.btn_text};
        Class<?>[] screens = {ToolActivity.class, EffectActivity.class, FrameActivity.class, GlareActivity.class, ShapedActivity.class, TextActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // A new final variable on each pass, so each listener captures its own screen class.
            final Class<?> screen = screens[i];
            findViewById(buttons[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request code 1 is used for every screen; onActivityResult looks only at the
                    // result code.
                    startActivityForResult(new Intent(PhotoEditActivity.this, screen).putExtra("img", imagePath), 1);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Decoded afresh because the screen overwrote the file; a cancel keeps the old
            // picture.
            iv_photo.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.iv_apply) {
            setResult(RESULT_OK);
            finish();
        }
        return true;
    }
}
