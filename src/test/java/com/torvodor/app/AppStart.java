package com.torvodor.app;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torvodor.app.ui.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.WebApiServer;

/**
 * The app's start, as Android would run it on a fresh install: the launcher opens SplashActivity, and each screen that
 * the start opens is followed until one stays for the user. Its texts are printed and its picture is saved as
 * target/start-screen.png. The web service stand-in answers on this machine, at the web API setting's address.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void startsAtTheLauncher() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        WebApiServer server = new WebApiServer(8089);
        try {
            JsonObject config = new JsonObject();
            config.addProperty("CountryCode", "US");
            config.addProperty("UnitOfMeasure", "mgdl");
            config.addProperty("newYuUrl", server.url());
            config.addProperty("newYuDomain", "US");
            config.addProperty("Android_newYuGateway", "android");
            server.putConfig("JaldaLinLink", "2.11", "", config);
            server.files.put("Manual/JaldaLinLink_Android_2.11__mgdl_manual_version.txt", "1");
            server.files.put("Manual/JaldaLinLink_Android_2.11__mgdl_manual.html", "<p>Manual</p>");
            for (String agreement : new String[] {"TERMS_OF_USE", "PRIVACY_NOTICE", "HIPAA", "RWE", "NOVO"}) {
                server.putAgreement("TERMS_OF_USE", "en-US", agreement, 1, "<p>" + agreement + "</p>");
            }

            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Set<String> seen = new HashSet<>();
            while (true) {
                for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next == null || !screen.isFinishing() || !seen.add(screen.getClass().getName() + " -> " + next.getComponent().getClassName() + next.getAction())) {
                    break;
                }
                System.out.println("[start] " + screen.getClass().getSimpleName() + " -> " + next.getComponent().getShortClassName());
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }

            View root = screen.getWindow().getDecorView();
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            System.out.println("[start] first screen: " + screen.getClass().getName());
            for (String text : texts) {
                System.out.println("[start]   " + text);
            }
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[start] picture: " + png.getAbsolutePath());
            assertNotNull(screen);
        } finally {
            server.stop();
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
