/*
 * Lets the user place decorations over a photo and save the combined picture. The photo path
 * arrives in the "img" extra and is shown in a square PhotoView. Seven category tabs swap the
 * adapter of a horizontal grid, and the stickers added over the photo live in rl_img, are listed
 * in mViews, and at most one is in edit mode through mCurrentView. The apply item captures rl_img
 * to a PNG and opens PhotoEditActivity with request code 4; an OK result from it finishes this
 * screen with OK too. The camera and gallery items replace the photo through onActivityResult, and
 * the camera file path is saved across recreation.
 */
package com.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdetix.photoeditor.flower.frame.crown.R;
import com.ixdetix.photoeditor.flower.frame.crown.adapter.GooglesStyleGridAdapter;
import com.ixdetix.photoeditor.flower.frame.crown.adapter.HairStyleGridAdapter;
import com.ixdetix.photoeditor.flower.frame.crown.utils.Constant;
import com.ixdetix.photoeditor.flower.frame.crown.utils.FileUtils;
import com.example.abner.stickerdemo.StickerView;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class MainActivity extends AppCompatActivity {

    /**
     * Category tab icons; each click handler in clickEvent() sets one of these to its blue
     * drawable and the other six to black.
     */
    ImageView ivFlower, ivJewellery, ivTatoos, ivCrown, ivLips, ivSticker, ivGoogles;
    /**
     * Shows the loader, then runs captureImage() on the main thread, as it draws views, and opens
     * the editor on the saved PNG; doInBackground returns null, so onPostExecute ignores its
     * argument.
     */
    public class DownloadImageTask extends AsyncTask<String, Integer, Bitmap> {

        protected void onPreExecute() {
            img_save_loader.show();

        }

        @Override
        protected Bitmap doInBackground(String... imagePaths) {
            return null;
        }

        protected void onPostExecute(Bitmap b) {
            File saved = captureImage();
            img_save_loader.hide();
            if (saved == null) {
                Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
                return;
            }

            Intent intent = new Intent(MainActivity.this, PhotoEditActivity.class);
            // The path is built the same way as saveFile in captureImage(), so mImagename must
            // come from that call and both must use Constant.SAVED_IMG_PATH unchanged.
            intent.putExtra("img", Constant.SAVED_IMG_PATH + mImagename);
            // Request code 4 is matched in onActivityResult, where an OK result from the editor
            // finishes this screen as well.
            startActivityForResult(intent, 4);


        }

    }
    Toolbar toolbar;
    LinearLayoutManager mLayoutManager;
    RecyclerView grid;
    LinearLayout lout_crown,lout_jewellery,lout_googles,lout_flower,lout_lips,lout_tatoos,lout_sticker;
    PhotoView iv_photo;
    /**
     * Absolute path of the photo now shown; set from the intent in init() and replaced after a
     * camera or gallery result.
     */
    String imagePath;
    Bitmap bitmap;
    /**
     * Request codes that route camera and gallery results in onActivityResult; the literals 2 and
     * 4 used there are separate codes.
     */
    protected static final int REQUEST_CAMERA = 111;
    protected static final int SELECT_FILE = 222;
    /**
     * Last file resolved from a gallery pick.
     */
    File f;
    /**
     * width holds the display width in pixels once setHeightWidth() has run, and is reused as the
     * side of each sticker view.
     */
    int width,img=0;
    RelativeLayout rl_img;
    /**
     * Stored with a "file:" prefix by createImageFile() so that Uri.parse(...).getPath() in
     * onActivityResult returns a plain file path.
     */
    String mCurrentPhotoPath;
    /**
     * Name of the last PNG written by captureImage(), read afterwards by
     * DownloadImageTask.onPostExecute.
     */
    String mImagename;
    int color;
    /**
     * The sticker now in edit mode; it is null until the first sticker is added.
     */
    private StickerView mCurrentView;
    /**
     * Stickers in the order they were added, with onTop moving a sticker to the end.
     */
    private ArrayList<View> mViews;
    AVLoadingIndicatorView img_save_loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The camera path is restored before init(), so a camera result arriving after recreation
        // can still find its file.
        if (savedInstanceState != null) {
            mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
        }


        init();
    }

    public void init() {
        // BitmapFactory.decodeFile returns null for a missing or undecodable file, in which case
        // the PhotoView shows nothing.
        imagePath = getIntent().getStringExtra("img");
        color = getResources().getColor(R.color.white);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        // Finds the toolbar's title TextView by matching its text to the activity title and
        // applies the asset font to it; the title is then blanked to a single space below.
        for(int i=0;i<toolbar.getChildCount();i++)
        {
            View view=toolbar.getChildAt(i);
            if(view instanceof TextView)
            {
                TextView toolbarTitle=(TextView)view;
                Typeface titleFont= Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Regular.otf");

                if(toolbarTitle.getText().equals(getTitle()))
                {
                    toolbarTitle.setTypeface(titleFont);
                    break;
                }
            }
        }

        getSupportActionBar().setTitle(" ");


        iv_photo = findViewById(R.id.iv_photo);
        img_save_loader = findViewById(R.id.img_save_loader);
        rl_img= findViewById(R.id.rl_img);
        lout_crown = findViewById(R.id.lout_crown);
        lout_jewellery = findViewById(R.id.lout_jewellery);
        lout_googles = findViewById(R.id.lout_goggles);
        lout_flower = findViewById(R.id.lout_flower);
        lout_lips = findViewById(R.id.lout_lips);
        lout_sticker= findViewById(R.id.lout_sticker);
        lout_tatoos = findViewById(R.id.lout_tatoos);
        ivCrown = findViewById(R.id.ivCrown);
        ivJewellery = findViewById(R.id.ivJewellery);
        ivLips = findViewById(R.id.ivLips);
        ivFlower = findViewById(R.id.ivFlower);
        ivSticker = findViewById(R.id.ivSticker);
        ivTatoos = findViewById(R.id.ivTatoos);
        ivGoogles = findViewById(R.id.ivGoogles);

        bitmap = BitmapFactory.decodeFile(imagePath);
        iv_photo.setImageBitmap(bitmap);
        iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Must run before stickers are added, since addStickerView sizes each sticker from width.
        setHeightWidth();
        grid = findViewById(R.id.grid);
        mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        grid.setLayoutManager(mLayoutManager);
        // The grid starts on the Flower items.
        grid.setAdapter(new HairStyleGridAdapter(MainActivity.this, Constant.Flower));
        mViews = new ArrayList<>();
        clickEvent();
        iv_photo.setOnPhotoTapListener(new PhotoTapListener());

    }

    /**
     * Wires the seven category tabs. Each handler resets all seven icons, marking only its own in
     * blue, then installs a new adapter for its list from Constant; goggles uses
     * GooglesStyleGridAdapter and the rest HairStyleGridAdapter. Adding a tab means updating the
     * icon lines in every handler.
     */
    public void clickEvent() {
        lout_crown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivCrown.setBackgroundResource(R.drawable.crown_blue);
                ivGoogles.setBackgroundResource(R.drawable.googles_black);
                ivSticker.setBackgroundResource(R.drawable.sticker_black);
                ivFlower.setBackgroundResource(R.drawable.flower_black);
                ivTatoos.setBackgroundResource(R.drawable.tatoos_balck);
                ivJewellery.setBackgroundResource(R.drawable.jewellary_black);
                ivLips.setBackgroundResource(R.drawable.lips_black);
                grid.setAdapter(new HairStyleGridAdapter(MainActivity.this, Constant.Crown));
            }
        });
        lout_jewellery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivCrown.setBackgroundResource(R.drawable.crown_black);
                ivGoogles.setBackgroundResource(R.drawable.googles_black);
                ivSticker.setBackgroundResource(R.drawable.sticker_black);
                ivFlower.setBackgroundResource(R.drawable.flower_black);
                ivTatoos.setBackgroundResource(R.drawable.tatoos_balck);
                ivJewellery.setBackgroundResource(R.drawable.jewellary_blue);
                ivLips.setBackgroundResource(R.drawable.lips_black);
                grid.setAdapter(new HairStyleGridAdapter(MainActivity.this, Constant.Jewellery));
            }
        });
        lout_lips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivCrown.setBackgroundResource(R.drawable.crown_black);
                ivGoogles.setBackgroundResource(R.drawable.googles_black);
                ivSticker.setBackgroundResource(R.drawable.sticker_black);
                ivFlower.setBackgroundResource(R.drawable.flower_black);
                ivTatoos.setBackgroundResource(R.drawable.tatoos_balck);
                ivJewellery.setBackgroundResource(R.drawable.jewellary_black);
                ivLips.setBackgroundResource(R.drawable.lips_blue);
                grid.setAdapter(new HairStyleGridAdapter(MainActivity.this, Constant.Lips));
            }
        });
        lout_flower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivCrown.setBackgroundResource(R.drawable.crown_black);
                ivGoogles.setBackgroundResource(R.drawable.googles_black);
                ivSticker.setBackgroundResource(R.drawable.sticker_black);
                ivFlower.setBackgroundResource(R.drawable.flower_blue);
                ivTatoos.setBackgroundResource(R.drawable.tatoos_balck);
                ivJewellery.setBackgroundResource(R.drawable.jewellary_black);
                ivLips.setBackgroundResource(R.drawable.lips_black);
                grid.setAdapter(new HairStyleGridAdapter(MainActivity.this, Constant.Flower));
            }
        });
        lout_googles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivCrown.setBackgroundResource(R.drawable.crown_black);
                ivGoogles.setBackgroundResource(R.drawable.googles_blue);
                ivSticker.setBackgroundResource(R.drawable.sticker_black);
                ivFlower.setBackgroundResource(R.drawable.flower_black);
                ivTatoos.setBackgroundResource(R.drawable.tatoos_balck);
                ivJewellery.setBackgroundResource(R.drawable.jewellary_black);
                ivLips.setBackgroundResource(R.drawable.lips_black);
                grid.setAdapter(new GooglesStyleGridAdapter(MainActivity.this, Constant.Googles));
            }
        });

        lout_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivCrown.setBackgroundResource(R.drawable.crown_black);
                ivGoogles.setBackgroundResource(R.drawable.googles_black);
                ivSticker.setBackgroundResource(R.drawable.sticker_blue);
                ivFlower.setBackgroundResource(R.drawable.flower_black);
                ivTatoos.setBackgroundResource(R.drawable.tatoos_balck);
                ivJewellery.setBackgroundResource(R.drawable.jewellary_black);
                ivLips.setBackgroundResource(R.drawable.lips_black);
                grid.setAdapter(new HairStyleGridAdapter(MainActivity.this, Constant.Sticker));
            }
        });

        lout_tatoos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivCrown.setBackgroundResource(R.drawable.crown_black);
                ivGoogles.setBackgroundResource(R.drawable.googles_black);
                ivSticker.setBackgroundResource(R.drawable.sticker_black);
                ivFlower.setBackgroundResource(R.drawable.flower_black);
                ivTatoos.setBackgroundResource(R.drawable.tatoos_blue);
                ivJewellery.setBackgroundResource(R.drawable.jewellary_black);
                ivLips.setBackgroundResource(R.drawable.lips_black);
                grid.setAdapter(new HairStyleGridAdapter(MainActivity.this, Constant.Tatoos));
            }
        });






    }

    /**
     * Makes the photo container a square as wide as the display, placed below the toolbar with
     * margins from dimens. For a 1080 px wide display rl_img becomes 1080×1080, and so does each
     * sticker view and the captured PNG.
     */
    public void setHeightWidth(){
        width = getWindowManager().getDefaultDisplay().getWidth();
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                width,
                width);
        rl.addRule(RelativeLayout.BELOW, R.id.toolbar);
rl.topMargin=(int)getResources().getDimension(R.dimen.top_margin);
        rl.bottomMargin=(int)getResources().getDimension(R.dimen.bottom_margin);
         rl_img.setLayoutParams(rl);
    }

    /**
     * Adds a sticker showing the drawable img as a width×width child of rl_img on top of the
     * photo, appends it to mViews and makes it the one in edit mode. Its listener removes it from
     * both rl_img and mViews on delete, and moves edit mode to it on edit.
     */
    public void addStickerView(int img) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setImageResource(img);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(stickerView);
                rl_img.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // mCurrentView is non-null here, because every sticker passed through
                // setCurrentEdit() when it was added.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Moves the sticker to the end of mViews: for [A, B, C], onTop(A) finds index 0,
                // removes A and appends it, giving [B, C, A]; a sticker already last is left
                // alone.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                StickerView stickerTemp = (StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
            }
        });
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, width);
        rl_img.addView(stickerView, lp);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Keeps at most one sticker in edit mode by clearing the previous one before switching.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Clears edit mode on mCurrentView, whatever is passed in, and leaves mCurrentView set so a
     * later edit can switch away from it.
     */
    private void setCurrentEditFalse(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_next, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Apply clears edit mode first so the capture draws the sticker out of edit mode, then
        // starts the save task; camera and gallery items replace the photo through
        // onActivityResult.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.iv_apply) {

            setCurrentEditFalse(mCurrentView);
            new DownloadImageTask().execute();

        } else if (id == R.id.iv_camera) {
            try {
                dispatchTakePictureIntent();
            } catch (IOException e) {
                // An IOException here only prints its stack trace, and no camera is launched.
                e.printStackTrace();
            }

        } else if (id == R.id.iv_gallery) {
            Intent intent = new Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // The chooser result comes back under SELECT_FILE.
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);


        }

        return true;
    }

    /**
     * Launches a camera app that writes straight into a new file under DCIM/Camera. If no activity
     * handles the capture intent, or the file cannot be created, nothing is launched and no result
     * arrives.
     */
    private void dispatchTakePictureIntent() throws IOException {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority is the package name plus ".provider", which must match the
                // FileProvider declared for this app, or getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(),
                        getApplicationContext().getPackageName() + ".provider",
                        photoFile);

                // Grants read and write on the content URI to every activity that can handle the
                // capture intent, since the chosen camera app must be able to write through it.
                List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_CAMERA);
            }
        }
    }

    /**
     * Creates an empty file such as temp1234567890.jpg in the public DCIM/Camera directory;
     * File.createTempFile adds a unique part between prefix and suffix and throws IOException if
     * the file cannot be created.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String imageFileName = "temp";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM
        ), "Camera");
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Stored as a URI string, read in onActivityResult once the camera returns.
        mCurrentPhotoPath = "file:" + image.getAbsolutePath();
        return image;
    }

    /**
     * Draws rl_img, the photo and all stickers, into a bitmap and writes it as a PNG under
     * Constant.SAVED_IMG_PATH. It returns null when the write failed.
     */
    private File captureImage() {
        // mkdirs creates any missing parent directories as well.
        File dir = new File(Constant.SAVED_IMG_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Calendar cal = Calendar.getInstance();
        // The current time in milliseconds makes the name, e.g. image1700000000000.png.
        mImagename = "image" + cal.getTimeInMillis()
                + ".png";
        RelativeLayout capturelayout = findViewById(R.id.rl_img);

        // The bitmap matches rl_img's laid-out size; Bitmap.createBitmap throws when width or
        // height is zero, so this needs rl_img measured, and it uses ARGB_8888, about 4.6 MB for
        // 1080×1080.
        Bitmap bitmap = Bitmap.createBitmap(capturelayout.getWidth(), capturelayout.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // Drawing the container paints the photo and every sticker child in their view order.
        capturelayout.draw(canvas);

        File saveFile = new File(Constant.SAVED_IMG_PATH + mImagename);
        // A file with the same name is removed before writing.
        if (saveFile.exists()) {
            saveFile.delete();
        }
        try (OutputStream output = new FileOutputStream(saveFile)) {
            // PNG compression is lossless, so the quality value 100 has no effect on the output.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)) {
                return null;
            }
            output.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // From KitKat on, a scan broadcast is sent for the external storage root; older versions
        // get a media-mounted broadcast for it instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
        } else {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
        // This broadcast for the saved file itself is sent on every version, so the media store
        // can list the new PNG.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(saveFile)));
        return saveFile;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera may outlive this screen, so the path of its photo file is kept for the next.
        outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so a cancelled camera or picker leaves the
        // current photo in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                try {
                    // mCurrentPhotoPath was set by createImageFile() before the camera was
                    // launched, and onCreate restores it if this screen was made anew meanwhile.
                    Uri selectedImageUri = Uri.parse(mCurrentPhotoPath);
                    File file = new File(selectedImageUri.getPath());
                    // Stop if the camera did not write the photo file
                    try {
                        // Opening and closing a stream is the existence check, and it throws
                        // FileNotFoundException when the file is missing.
                        new FileInputStream(file).close();
                    } catch (FileNotFoundException e) {
                        return;
                    }
                    // Asks the media scanner to index the new photo; the completion callback does
                    // nothing.
                    MediaScannerConnection.scanFile(this, new String[]{selectedImageUri.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });
                    // The camera file becomes the shown photo and replaces the original from the
                    // intent.
                    imagePath = file.getAbsolutePath().trim();
                    bitmap = BitmapFactory.decodeFile(imagePath);
                    iv_photo.setImageBitmap(bitmap);
                    iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } catch (Exception e) {
                    // Any other failure, such as a null mCurrentPhotoPath, only prints a stack
                    // trace and keeps the old photo.
                    e.printStackTrace();
                }
            } else if (requestCode == SELECT_FILE) {
                Uri selectedImageUri = data.getData();
                try {
                    // FileUtils.getFile resolves the picked URI to a File, and a failure there or
                    // in decoding only prints a stack trace.
                    f = FileUtils.getFile(this, selectedImageUri);
                    imagePath = f.getAbsolutePath().trim();
                    bitmap = BitmapFactory.decodeFile(imagePath);
                    iv_photo.setImageBitmap(bitmap);
                    iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 2) {
                // For request code 2 the screen closes with RESULT_OK only when data came back.
                if (data != null) {
                    setResult(RESULT_OK);
                    finish();
                }
            } else if (requestCode == 4) {
                // The editor opened by DownloadImageTask returned OK, so this screen passes
                // success up to its caller and closes.
                setResult(RESULT_OK);
                finish();

            }
        }
    }

    /**
     * A tap on the photo itself clears edit mode on the current sticker, so the user can leave
     * editing by tapping outside the stickers.
     */
    private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

        @Override
        public void onPhotoTap(View view, float x, float y,MotionEvent e) {
            setCurrentEditFalse(mCurrentView);
        }
    }
}
