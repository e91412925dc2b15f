/*
 * Base of the pick-and-apply screens. onCreate decodes the file named by the "img" extra into
 * bitmap, shows it in iv_photo inside rl_img, and gives rl_img a height equal to the screen width;
 * only then does it fill the horizontal strip with what createAdapter returns. Subclasses react to
 * picks by changing iv_overlay, iv_photo or et_text. The done item renders rl_img with all its
 * children into one bitmap and overwrites the same file as PNG. All fields are set before
 * createAdapter runs, so subclass adapters and callbacks may use them.
 */
package com.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixdetix.photoeditor.flower.frame.crown.R;
import com.ixdetix.photoeditor.flower.frame.crown.utils.Constant;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * What the picker screens share: the picture of the "img" extra in a square frame below a toolbar
 * whose up arrow asks to discard, the strip of the screen's adapter below it, and the done item,
 * which writes the frame as drawn over the file and returns OK.
 */
public abstract class EditActivity extends AppCompatActivity {
    /**
     * Both the source that is decoded and the target that apply overwrites, so an edit always
     * replaces the picture it started from.
     */
    String imagePath;
    /**
     * The picture as decoded at start; ShapedActivity masks a copy of it and can put it back
     * unchanged.
     */
    Bitmap bitmap;
    RelativeLayout rl_img;
    ImageView iv_photo, iv_overlay;
    EditText et_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        imagePath = getIntent().getStringExtra("img");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.showDiscardDialog(EditActivity.this);
            }
        });
        rl_img = findViewById(R.id.rl_img);
        // The height is the screen width in pixels, so a frame spanning the width is square; for
        // example, 1080 wide gives 1080 high.
        rl_img.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels;
        iv_photo = findViewById(R.id.iv_photo);
        iv_overlay = findViewById(R.id.iv_overlay);
        et_text = findViewById(R.id.et_text);
        bitmap = BitmapFactory.decodeFile(imagePath);
        iv_photo.setImageBitmap(bitmap);
        RecyclerView grid = findViewById(R.id.grid);
        grid.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // createAdapter is called last because subclass implementations touch iv_overlay, et_text,
        // bitmap and imagePath, which are set above.
        grid.setAdapter(createAdapter());
    }

    /**
     * Supplies the strip for each screen; it is called once, from onCreate.
     */
    abstract RecyclerView.Adapter createAdapter();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.iv_apply) {
            // Hides the caret so it is not drawn into the saved picture.
            et_text.setCursorVisible(false);
            // Renders at the frame's on-screen size, so the saved file takes the view's pixel size
            // rather than the original picture's.
            Bitmap b = Bitmap.createBitmap(rl_img.getWidth(), rl_img.getHeight(), Bitmap.Config.ARGB_8888);
            rl_img.draw(new Canvas(b));
            try (OutputStream out = new FileOutputStream(imagePath)) {
                // Only a successful compress ends the screen with OK. A false return or an
                // IOException falls through to the toast, and the screen stays open.
                if (b.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    setResult(RESULT_OK);
                    finish();
                    return true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
        }
        // Every item is reported as handled, including ones other than done.
        return true;
    }
}
