package com.velnolia.shoppingguide.stub;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnolia.shoppingguide.page.index.aindex.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's start command (not a test): starts the stub server, points the app at it, launches
 * the launcher activity under Robolectric (as a push for home category -Dapp.push.cid would, when
 * given), taps the bottom tab named by -Dapp.tab when given, prints the texts on screen and writes
 * target/screenshot.png.
 * Run: mvn -q test -Dtest=RunApp [-Dapp.tab=超级分类] [-Dapp.push.cid=4]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start();
        System.setProperty("shop.api.base", server.baseUrl());
        try {
            Intent launch = new Intent();
            if (System.getProperty("app.push.cid") != null) {
                launch.putExtra("intent_push_cid", System.getProperty("app.push.cid"));
            }
            Activity activity = Robolectric.buildActivity(IndexActivity.class, launch).setup().get();
            settle();
            View root = activity.getWindow().getDecorView();
            String tab = System.getProperty("app.tab");
            if (tab != null) {
                tap(root, tab);
                settle();
            }
            System.out.println("=== on screen ===");
            printTexts(root);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screenshot.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("=== screenshot: " + png.getAbsolutePath() + " ===");
        } finally {
            server.stop();
        }
    }

    /** Lets the network answer and the main thread handle it. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    static boolean tap(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view.performClick() || view.callOnClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
