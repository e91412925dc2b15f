/*
 * A developer run rather than an assertion: it resolves the launcher activity from the manifest,
 * starts it under Robolectric with the optional -Dimg picture, and saves the whole window as a PNG
 * for viewing.
 */
package com.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app under Robolectric as Android would: the manifest's launcher activity, with the
 * picture that -Dimg names as its "img" extra, and writes a PNG of the screen to target/screen.png.
 * mvn test -Dtest=Launch -Dimg=picture.jpg
 */
public class Launch extends AppTest {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolved the way Android resolves a launcher intent, so a manifest change is followed
        // without editing this test.
        String launcher = app.getPackageManager().resolveActivity(main, 0).activityInfo.name;
        // Without -Dimg, the screen starts with no "img" extra.
        if (System.getProperty("img") != null) {
            main.putExtra("img", new File(System.getProperty("img")).getAbsolutePath());
        }
        // setClassName points the intent at the resolved class, so the built activity receives
        // that same intent.
        Activity screen = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), main.setClassName(app, launcher)).setup().get();
        // The path is relative to the working directory, so target must already exist or the
        // stream fails to open.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            drawn(screen.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(launcher + " started; its screen is in target/screen.png");
    }
}
