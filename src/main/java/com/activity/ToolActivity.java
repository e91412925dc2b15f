/*
 * Loads the image whose path arrives in the "img" extra, shows it in a style-capable image view,
 * and lets the user change brightness, contrast and saturation with three seekbars or rotate and
 * flip it with buttons. A three-tab strip switches between the adjust panel and the rotate panel,
 * while the middle tab only shows a toast. Style values live inside iv_photo, whereas rotations
 * and flips replace the bitmap field, so the two kinds of edit are held apart until saving. The
 * Apply menu item draws the image container as shown on screen, overwrites the source file with it
 * and finishes with RESULT_OK.
 */
package com.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Advertize.LoadAds;
import com.ixdetix.photoeditor.flower.frame.crown.R;
import com.ixdetix.photoeditor.flower.frame.crown.utils.Constant;
import com.wang.avi.AVLoadingIndicatorView;

import it.chengdazhi.styleimageview.StyleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * All listeners share the fields below, so an edit made through one control is the starting point
 * for the next.
 */
public class ToolActivity extends AppCompatActivity {
    /**
     * Brightness, contrast, saturation and mode are kept here as view style and do not alter the
     * pixels in bitmap.
     */
    StyleImageView iv_photo;
    /**
     * The same path is read at start and overwritten on save.
     */
    String imagePath;
    /**
     * Current pixels shown in iv_photo; each rotate or flip swaps in a new bitmap built from the
     * previous one.
     */
    Bitmap bitmap;
    /**
     * Brightness progress is offset by 255, while contrast and saturation progress are hundredths
     * of the style value.
     */
    DiscreteSeekBar seekbar, seekbarContrast, seekbarSaturation;
    ViewPager viewPager;
    private TabLayout mTabLayout;
    /**
     * Array order fixes tab positions 0, 1 and 2 as checked in onTabSelected, and it also indexes
     * Constant.ToolIcon.
     */
    private final String[] mTabsTitle = {
            "Adjust",
            "Tilt Shift",
            "Flip/Rotate"
    };
    RelativeLayout rl_img;
    LinearLayout lout_seekbar, lout_adjust, lout_contrast, lout_brightness, lout_saturation,lout_rotate_left,lout_rotate_right,lout_flip_vertical,lout_flip_horizontal,lout_rotate;
    MyPagerAdapter pagerAdapter;
    /**
     * Screen width in pixels, used as the side of the square image container.
     */
    int width;
    TextView tvSeekibar;
    Toolbar toolbar;
    AVLoadingIndicatorView img_save_loader;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool);
        init();
    }

    public void init() {
        imagePath = getIntent().getStringExtra("img");
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The font is set on the toolbar TextView whose text equals the title at this moment,
        // before it is changed to Tools below. The loop stops at the first match.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                Typeface titleFont = Typeface.createFromAsset(getAssets(), "fonts/DancingScript-Regular.otf");
                if (tv.getText().equals(getTitle())) {
                    tv.setTypeface(titleFont);
                    break;
                }
            }
        }
        getSupportActionBar().setTitle("Tools");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation goes through the discard dialog instead of closing the screen
                // directly.
                Constant.showDiscardDialog(ToolActivity.this);
            }
        });

        iv_photo = findViewById(R.id.iv_photo);
        img_save_loader = findViewById(R.id.img_save_loader);
        rl_img = findViewById(R.id.rl_img);
        lout_adjust = findViewById(R.id.lout_adjust);
        lout_rotate = findViewById(R.id.lout_rotate);
        seekbar = findViewById(R.id.seekbar);
        seekbarContrast = findViewById(R.id.seekbarContrast);
        seekbarSaturation = findViewById(R.id.seekbarSaturation);
        lout_seekbar = findViewById(R.id.lout_seekbar);
        tvSeekibar = findViewById(R.id.tvSeekibar);
        // The whole file is decoded at full size, and this bitmap is what later rotations and
        // flips start from.
        bitmap = BitmapFactory.decodeFile(imagePath);
        iv_photo.setImageBitmap(bitmap);
        // Crop fills the square container; the first rotation switches the view to CENTER_INSIDE.
        iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Sizes the container before styles are applied and before the seekbars are synced.
        setHeightWidth();
        // Start values are brightness 25, contrast 1.5, mode 0 and saturation 1.5, and each is
        // followed by updateStyle.
        iv_photo.setBrightness(25).updateStyle();
        iv_photo.setContrast(1.5f).updateStyle();
        iv_photo.setMode(0).updateStyle();
        iv_photo.setSaturation(1.5f).updateStyle();
        // brightness seekbar is offset by 255 so that its range stays non-negative
        seekbar.setProgress(iv_photo.getBrightness() + 255);
        // With the start values, brightness 25 gives progress 280, and contrast 1.5 gives 150, as
        // does saturation 1.5.
        seekbarContrast.setProgress((int) (iv_photo.getContrast() * 100));
        seekbarSaturation.setProgress((int) (iv_photo.getSaturation() * 100));

        // Tabs come first, then the option button listeners, then the seekbar listeners.
        setUpTab();
        setTabOption();
        setSeekbar();


    }

    /**
     * Each listener maps progress back to a style value and calls updateStyle. fromUser is not
     * checked, so the view follows every progress change.
     */
    public void setSeekbar() {
        seekbar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // Progress 280 gives brightness 25, and progress 255 gives 0.
                iv_photo.setBrightness(value - 255).updateStyle();
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });
        seekbarContrast.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // Progress 150 gives 1.5f; dividing by 100f keeps the fraction, where integer
                // division would give 1.
                iv_photo.setContrast(value / 100f).updateStyle();
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });
        seekbarSaturation.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // Mode is set back to 0 before each saturation change.
                iv_photo.setMode(0).updateStyle();
                iv_photo.setSaturation(value / 100f).updateStyle();
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });
    }

    /**
     * Binds the three adjust buttons, each of which shows only its own seekbar and hides the other
     * two.
     */
    public void setTabOption() {
        lout_brightness = findViewById(R.id.lout_brightness);
        lout_contrast = findViewById(R.id.lout_contrast);
        lout_saturation = findViewById(R.id.lout_saturation);

        lout_rotate_left = findViewById(R.id.lout_rotate_left);
        lout_rotate_right = findViewById(R.id.lout_rotate_right);
        lout_flip_horizontal = findViewById(R.id.lout_flip_horizontal);
        lout_flip_vertical = findViewById(R.id.lout_flip_vertical);
        lout_brightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Brightness and saturation call ads() first; contrast does not.
                ads();
                seekbarContrast.setVisibility(View.GONE);
                seekbarSaturation.setVisibility(View.GONE);
                seekbar.setVisibility(View.VISIBLE);
                tvSeekibar.setText("255 - 510");
                // Loads the view's current brightness into the seekbar, so switching seekbars
                // keeps the value the user left.
                seekbar.setProgress(iv_photo.getBrightness() + 255);
            }
        });
        lout_contrast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seekbarSaturation.setVisibility(View.GONE);
                seekbar.setVisibility(View.GONE);
                seekbarContrast.setVisibility(View.VISIBLE);
                tvSeekibar.setText("100 - 200");
                // Contrast 1.5 reads back as progress 150; the cast truncates any value finer than
                // a hundredth.
                seekbarContrast.setProgress((int) (iv_photo.getContrast() * 100));
            }
        });
        lout_saturation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ads();
                seekbar.setVisibility(View.GONE);
                seekbarContrast.setVisibility(View.GONE);
                seekbarSaturation.setVisibility(View.VISIBLE);
                tvSeekibar.setText("100 - 200");
                // Same truncating read-back as contrast, here for saturation.
                seekbarSaturation.setProgress((int) (iv_photo.getSaturation() * 100));
            }
        });
    }

    /**
     * Starts at 0, and the rotate listeners wrap it from 270 back to 0, so it stays in 0, 90, 180,
     * 270.
     */
    int r = 0;

    /**
     * Called from onTabSelected when the Flip/Rotate tab is chosen, so these four buttons get
     * their listeners only after that tab has been selected.
     */
    public void setRotate() {
        lout_rotate_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons step the shared r through 0, 90, 180, 270 and back to 0, but each
                // tap turns the current bitmap one quarter: left counterclockwise, right clockwise.
                if (r != 270) {
                    r += 90;
                } else {
                    r = 0;
                }
                rotate(-90);
            }
        });
        lout_rotate_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (r != 270) {
                    r += 90;
                } else {
                    r = 0;
                }
                rotate(90);
            }
        });
        lout_flip_horizontal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Matrix matrix = new Matrix();
                // Scale -1 on x mirrors left to right. createBitmap with filter true keeps the
                // size and smooths sampling.
                matrix.preScale(-1, 1);
                // The flipped bitmap replaces the field, so the next rotate or flip starts from it.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                iv_photo.setImageBitmap(bitmap);
            }
        });
        lout_flip_vertical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Matrix matrix = new Matrix();
                // Scale -1 on y mirrors top to bottom.
                matrix.preScale(1, -1);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                iv_photo.setImageBitmap(bitmap);
            }
        });

    }

    /**
     * createBitmap sizes the result to the rotated bounds, so a 400x300 bitmap becomes 300x400.
     * CENTER_INSIDE then fits the whole turned image inside the square instead of cropping it.
     */
    public void rotate(int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        iv_photo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        iv_photo.setImageBitmap(bitmap);
    }

    public void setUpTab() {
        mTabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        // Allows up to 11 pages on each side of the current one to stay alive.
        viewPager.setOffscreenPageLimit(11);
        // The adapter gets the application context, while getTabView inflates its views with the
        // activity.
        pagerAdapter = new MyPagerAdapter(getApplicationContext(), mTabsTitle);
        if (viewPager != null)
            viewPager.setAdapter(pagerAdapter);
        mTabLayout = findViewById(R.id.tab_layout);
        if (mTabLayout != null) {
            mTabLayout.setupWithViewPager(viewPager);
            // Each tab's default title is replaced by a custom view holding the title and an icon.
            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = mTabLayout.getTabAt(i);
                if (tab != null)
                    tab.setCustomView(pagerAdapter.getTabView(i));
            }
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 shows the seekbar area and adjust buttons and hides the rotate panel.
                if (mTabLayout.getSelectedTabPosition() == 0) {
                    lout_seekbar.setVisibility(View.VISIBLE);
                    lout_rotate.setVisibility(View.GONE);
                    lout_adjust.setVisibility(View.VISIBLE);
                } else if (mTabLayout.getSelectedTabPosition() == 1) {
                    // The Tilt Shift tab only shows this message and leaves the panels as they
                    // were.
                    Toast.makeText(getApplicationContext(), "Currently not available!..",Toast.LENGTH_SHORT).show();
                } else if (mTabLayout.getSelectedTabPosition() == 2) {
                    // Tab 2 hides the adjust panel and seekbars, shows the rotate panel and binds
                    // its buttons.
                    lout_seekbar.setVisibility(View.GONE);
                    lout_adjust.setVisibility(View.GONE);
                    lout_rotate.setVisibility(View.VISIBLE);
                    setRotate();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * On a 1080 px wide screen the container becomes 1080x1080, placed under the toolbar with top
     * and bottom margins from dimension resources.
     */
    public void setHeightWidth() {
        width = getWindowManager().getDefaultDisplay().getWidth();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
        params.addRule(RelativeLayout.BELOW, R.id.toolbar);
        params.topMargin = (int) getResources().getDimension(R.dimen.top_margin);
        params.bottomMargin = (int) getResources().getDimension(R.dimen.bottom_margin);
        rl_img.setLayoutParams(params);
    }

    /**
     * Provides the page count, page titles and custom tab views for the tab strip; titles are read
     * from the outer mTabsTitle.
     */
    private class MyPagerAdapter extends PagerAdapter {
        Context context;
        String data[];
        LayoutInflater inflater;
        /**
         * Three pages, matching the three titles and the positions 0 to 2.
         */
        public final int PAGE_COUNT = 3;

        public MyPagerAdapter(Context context, String data[]) {
            this.context = context;
            this.data = data;
        }

        /**
         * position must be 0 to 2, because it indexes both mTabsTitle and Constant.ToolIcon.
         */
        public View getTabView(int position) {
            View v = LayoutInflater.from(ToolActivity.this).inflate(R.layout.custom_tab, null);
            TextView tv = v.findViewById(R.id.Title);
            tv.setText(mTabsTitle[position]);
            ImageView img = v.findViewById(R.id.Icon);
            img.setImageResource(Constant.ToolIcon[position]);
            return v;
        }

        @Override
        public Object instantiateItem(ViewGroup pager, int position) {
            return null;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches by identity after a cast to LinearLayout.
            return view == ((LinearLayout) object);
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (mTabsTitle[position]);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Hands off to the View overload.
            destroyItem((View) container, position, object);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            throw new UnsupportedOperationException("Required method destroyItem was not overridden");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the menu_done items, whose iv_apply item starts the save.
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only iv_apply saves, but true is returned for every item, so each selection counts as
        // handled here.
        if (item.getItemId() == R.id.iv_apply) {
            // The seekbar area is hidden before the save task runs.
            lout_seekbar.setVisibility(View.GONE);
            // Each tap runs a new task, and with it a new capture and file write.
            new DownloadImageTask().execute();
        }
        return true;
    }

    /**
     * Draws rl_img as it appears on screen, including the view's style effects, and writes it as
     * PNG over imagePath. It returns null when the write fails.
     */
    private File captureImage() {
        // Makes sure the saved-image folder exists, though the PNG itself goes to imagePath.
        File folder = new File(Constant.SAVED_IMG_PATH);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        RelativeLayout capturelayout = ToolActivity.this.findViewById(R.id.rl_img);
        // The capture has the container's current size, for example 1080x1080 from setHeightWidth,
        // in 32-bit ARGB.
        Bitmap b = Bitmap.createBitmap(capturelayout.getWidth(), capturelayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Drawing the view tree applies iv_photo's style, so brightness, contrast and saturation
        // reach the saved pixels.
        capturelayout.draw(c);
        File saveFile = new File(imagePath);
        // Any existing file at the path is removed before the new PNG is written.
        if (saveFile.exists()) {
            saveFile.delete();
        }
        // try-with-resources closes the stream on every path. A false result from compress, or any
        // exception, ends with null.
        try (OutputStream fout = new FileOutputStream(saveFile)) {
            if (!b.compress(Bitmap.CompressFormat.PNG, 100, fout)) {
                return null;
            }
            fout.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // On KitKat and later a scan of the storage root is requested; older versions get a
        // media-mounted broadcast instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
        } else {
            sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
        // A separate scan request for the written file itself.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(saveFile)));
        return saveFile;
    }

    /**
     * Shows the loader, then runs captureImage on the main thread, as it draws views, and closes
     * the screen once the file is written.
     */
    public class DownloadImageTask extends AsyncTask<String, Integer, Bitmap> {
        @Override
        protected void onPreExecute() {
            // The loader stays visible until onPostExecute hides it.
            img_save_loader.show();
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // The capture runs here on the main thread, after doInBackground returns.
            File saved = captureImage();
            img_save_loader.hide();
            if (saved == null) {
                Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
                return;
            }
            // The caller receives RESULT_OK only when a file was written; on failure the screen
            // stays open with a toast.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Builds a new LoadAds for each call and asks it for a full-screen ad.
     */
    public void ads() {
        LoadAds load = new LoadAds(ToolActivity.this);
        load.LoadFullScreenAdd();
    }
}
