/*
 * Base class for the Robolectric tests. Before each test a TipsServer serves the files under
 * stubs/data on a free port, with Config.MY_API and MY_PICS_API pointed at it, and after each test
 * it is stopped. The static helpers open screens with an activity_id extra, click views by their
 * text, lay out lists and read rows. Tests that expect the result of a request wait through
 * waitUntil, which idles the main looper between checks.
 */
package com.dev.unicornialab.tipspesa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dev.unicornialab.tipspesa.controller.ActivityRegistration;
import com.dev.unicornialab.tipspesa.utilities.Config;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.TipsServer;

/**
 * What the tests share: the tips stand-in, started for each test, waiting on the main looper, and
 * opening screens and reading what they show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestSupport {
    public static final Path DATA = Paths.get("stubs", "data");
    protected TipsServer tips;

    @Before
    public void startTips() throws IOException {
        // A test may stop this server and assign tips a new one, because stopTips stops whatever
        // tips holds at the end.
        tips = startTips(DATA);
    }

    @After
    public void stopTips() {
        tips.stop();
    }

    /** Starts the tips stand-in on a free port and points the app at it. */
    public static TipsServer startTips(Path data) throws IOException {
        TipsServer tips = new TipsServer(0, data);
        // The Config fields are static, so this points every screen created afterwards at this
        // server, and the last call wins.
        Config.MY_API = "http://127.0.0.1:" + tips.port() + TipsServer.API;
        Config.MY_PICS_API = Config.MY_API + "premium_photos_001/";
        return tips;
    }

    /** Runs the main looper, where Volley, Retrofit and Glide post their results, until done holds. */
    public static void waitUntil(BooleanSupplier done) {
        // Waits up to 15 seconds, checking every 10 ms. The condition is tested before the first
        // idle, so a condition already true returns at once.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Idling runs every task queued on the main looper, where the response listeners post
            // their work.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Clicks the view that shows this text, or a toolbar's navigation arrow for "<-". */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        view.performClick();
        // The looper is idled after the click so anything it posted, such as a started activity or
        // a toast, is done before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A depth-first search that returns the first match in child order. A text match needs a
     * TextView, which includes buttons; "<-" matches the first ImageButton directly inside a
     * Toolbar.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                || view instanceof ImageButton && text.equals("<-") && view.getParent() instanceof android.support.v7.widget.Toolbar) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the list out tall enough for every row and gives the rows it shows. */
    public static List<View> rows(RecyclerView list) {
        // A tall exact height lets the RecyclerView lay out rows that a screen-sized height would
        // leave out; only laid-out children are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 50000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    public static <T extends Activity> T open(Class<T> screen, int activity_id) {
        Intent intent = new Intent().putExtra("activity_id", activity_id);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static List<View> loadedRows(Activity screen, int list_id) {
        RecyclerView list = (RecyclerView) screen.findViewById(list_id);
        // The screens set the adapter only when their data arrives, as the premium error test
        // shows by finding none after a failure.
        waitUntil(() -> list.getAdapter() != null);
        return rows(list);
    }

    /** Fills in the registration form and presses Register. */
    public static ActivityRegistration register(String phone, String password) {
        ActivityRegistration screen = Robolectric.buildActivity(ActivityRegistration.class).setup().get();
        ((EditText) screen.findViewById(R.id.ed_device_number)).setText(phone);
        ((EditText) screen.findViewById(R.id.ed_device_licence)).setText(password);
        click(screen.getWindow().getDecorView(), "Register");
        return screen;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
