package com.ucweb.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Button;

import com.ucweb.ui.widget.TermOfUsePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The host's part of starting the browser: Robolectric stands in for the device. Starts MainActivity through the
 * launcher's intent, or a VIEW intent when -Durl=ADDRESS is given, runs the boot on the main looper and saves
 * what the screen shows. On a first run the screen shows the terms of use: their OK button is tapped, as
 * the user does. Run it with: mvn -B test -Dtest=StartBrowser [-Durl=ADDRESS]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartBrowser {

    @Test
    public void start() throws Exception {
        String url = System.getProperty("url", "");
        Intent intent = url.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        MainActivity activity = Device.start(intent).get();
        // the boot runs in steps posted to the main looper, some of them delayed
        Bitmap bitmap = Device.run(activity, Duration.ofSeconds(5));
        TermOfUsePage terms = Device.find(activity.getWindow().getDecorView(), TermOfUsePage.class);
        if (terms != null) {
            Device.find(terms, Button.class).performClick();
            bitmap = Device.run(activity, Duration.ofSeconds(5));
        }
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + png.getAbsolutePath());
    }
}
