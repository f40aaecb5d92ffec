/*
 * Runs MainActivity under Robolectric against a local StandInServer, whose base URL is passed in
 * through the buyerapp.server system property. It then pumps the main looper until the
 * pull-to-refresh list stops refreshing, and for a fixed while after that. It prints the title,
 * the city and each list row, and draws the window into a PNG. The server is stopped in finally,
 * so a failure at any step still shuts it down.
 */
package com.zalvanix.buyerapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvanix.buyerapp.activity.MainActivity;
import com.zalvanix.custom.HCPullToRefresh;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.StandInServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app (not a test): the server stand-in, then MainActivity under Robolectric; waits for
 * the first page, prints what the screen shows and saves target/screenshots/main.png.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 takes any free port, which is why the actual base URL is read back and put in the
        // property before the activity is built.
        StandInServer server = StandInServer.start(0);
        System.setProperty("buyerapp.server", server.getBaseUrl());
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            HCPullToRefresh pull = (HCPullToRefresh) activity.findViewById(R.id.pdv_buycar);
            // setup() has started the first load; the replies come through the main looper
            for (int i = 0; i < 500 && pull.isRefreshing(); i++) {
                // Each round runs the main-looper tasks that are due, then sleeps 20 ms. So the
                // loop waits at most 500 rounds (about 10 seconds of sleep) and ends early as soon
                // as refreshing stops.
                idle();
            }
            // the row pictures come from the stand-in as well
            for (int i = 0; i < 50; i++) {
                // Fifty more rounds with no end condition, about one second of sleeping, giving
                // image replies time to post back.
                idle();
            }

            View decor = activity.getWindow().getDecorView();
            System.out.println("title: " + text(decor, R.id.tv_common_title));
            System.out.println("city: " + text(decor, R.id.location));
            ListView list = pull.getListView();
            ListAdapter adapter = list.getAdapter();
            // The list's adapter counts footer views after the data rows, so subtracting them
            // leaves only the rows: with 10 cars and one footer, indices 0 to 9 are printed.
            for (int i = 0; i < adapter.getCount() - list.getFooterViewsCount(); i++) {
                // Passing a null convertView makes the adapter build a fresh row, so printing does
                // not reuse the rows on screen.
                View row = adapter.getView(i, null, list);
                System.out.println(text(row, R.id.tv_buycar_car_name) + "  " + text(row, R.id.tv_buycar_car_price));
            }

            // NATIVE graphics mode makes draw produce real pixels; the bitmap takes the laid-out
            // decor view's size.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/screenshots/main.png");
            // Creates target/screenshots if it is missing; an existing directory is left as is.
            png.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(png);
            // The quality argument has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Runs every task now due on the paused main looper, then sleeps 20 ms so work on other
     * threads can post its results for the next round.
     */
    private static void idle() throws InterruptedException {
        shadowOf(getMainLooper()).idle();
        Thread.sleep(20);
    }

    /**
     * Casts the view found by id to TextView; an id missing under parent ends in a
     * NullPointerException.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
