package com.velnolia.shoppingguide;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velnolia.shoppingguide.stub.StubServer;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Points the app at a fresh stub server and waits for what the network brings. */
public class TestSupport {

    /** A stub server for each test, the app pointed at it. */
    public static class Server extends ExternalResource {
        public StubServer stub;

        @Override
        protected void before() throws Exception {
            stub = startServer();
        }

        @Override
        protected void after() {
            stub.stop();
        }
    }

    public static StubServer startServer() throws Exception {
        StubServer server = StubServer.start();
        System.setProperty("shop.api.base", server.baseUrl());
        return server;
    }

    /** Points the app at a port where nothing listens. */
    public static void serverDown() throws Exception {
        StubServer gone = StubServer.start();
        gone.stop();
        System.setProperty("shop.api.base", gone.baseUrl());
    }

    /** The text of a view of the list's item at position, once the item is laid out. */
    public static String text(RecyclerView list, int position, int id) throws Exception {
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** A pull down a list at its top, from y 100 to 410: enough to refresh where refresh is on. */
    public static final float[] PULL = {100, 130, 210, 290, 410};

    /** A finger drawn over the view through the given ys, put down at the first and lifted at the last. */
    public static void drag(View view, float... ys) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, ys[i], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, ys[ys.length - 1], 0));
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }
}
