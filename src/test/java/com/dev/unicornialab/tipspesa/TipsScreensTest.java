/*
 * Robolectric tests that build each tips activity, wait until it has loaded its rows, and then
 * check the bound row views, each status icon by its resource id, and the Intent that the
 * subscribe button starts. They read Robolectric's shadows, so icon needs a bound ImageView and
 * assertOpensSubscribe needs an activity to have been started first.
 */
package com.dev.unicornialab.tipspesa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.dev.unicornialab.tipspesa.controller.ActivityFreeTips;
import com.dev.unicornialab.tipspesa.controller.ActivityJackpotTips;
import com.dev.unicornialab.tipspesa.controller.ActivityMain;
import com.dev.unicornialab.tipspesa.controller.ActivityPremiumTips;
import com.dev.unicornialab.tipspesa.controller.ActivityRegistration;
import com.dev.unicornialab.tipspesa.controller.ActivitySubscribe;
import com.dev.unicornialab.tipspesa.utilities.DatabaseHelper;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Registration and the tips screens, each through its screen against the tips stand-in. */
public class TipsScreensTest extends TestSupport {

    static int icon(View row) {
        // Compares the resource id that the drawable was inflated from rather than its pixels, so
        // a row's status is known by which drawable the adapter set.
        return shadowOf(((ImageView) row.findViewById(R.id.img_status)).getDrawable()).getCreatedFromResId();
    }

    static void assertOpensSubscribe(Activity screen, int activity_id) {
        // Robolectric removes the intent from its queue when it is read here, so a second call in
        // the same test would see a later start or null, and the lines below would then throw.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivitySubscribe.class.getName(), next.getComponent().getClassName());
        // Bundle.getInt returns 0 when the extra is missing, so a missing id fails unless 0 is
        // expected.
        assertEquals(activity_id, next.getExtras().getInt("activity_id"));
    }

    @Test
    public void registering_stores_the_user_and_opens_home() {
        ActivityRegistration screen = register("0712345678", "secret");
        // Waits for the screen to finish so that the database and the started activity are read
        // after registration has completed, not while the request is still running.
        waitUntil(screen::isFinishing);
        Cursor user = new DatabaseHelper(screen).select_user();
        user.moveToFirst();
        assertEquals("1", user.getString(0));
        assertEquals("0712345678", user.getString(1));
        assertEquals(ActivityMain.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void free_tips_show_each_row_and_reload_on_pull() throws Exception {
        ActivityFreeTips screen = Robolectric.buildActivity(ActivityFreeTips.class).setup().get();
        List<View> rows = loadedRows(screen, R.id.recyclerview_free);
        assertEquals(11, rows.size());
        View first = rows.get(0);
        assertEquals("01.", text(first, R.id.tv_game_number));
        assertEquals("Arsenal", text(first, R.id.tv_team1));
        assertEquals("Chelsea", text(first, R.id.tv_team2));
        assertEquals("Odd: 1.85", text(first, R.id.tv_odd));
        assertEquals("Pick: 1", text(first, R.id.tv_pick));
        // The same field holds a finished game's score ("2:1", with the tick) and a pending game's
        // kickoff time ("20:45", with the pending icon).
        assertEquals("2:1", text(first, R.id.tv_game_time));
        assertEquals(R.drawable.ic_tick, icon(first));
        assertEquals(R.drawable.ic_fail, icon(rows.get(1)));
        assertEquals("20:45", text(rows.get(5), R.id.tv_game_time));
        assertEquals(R.drawable.ic_pending, icon(rows.get(5)));
        // Free tips pad game numbers below ten to two digits, so index 8 gives "09." and index 9
        // gives "10.", while the jackpot list shows "1." without padding.
        assertEquals("09.", text(rows.get(8), R.id.tv_game_number));
        assertEquals("10.", text(rows.get(9), R.id.tv_game_number));

        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerview_free);
        RecyclerView.Adapter<?> before = list.getAdapter();
        // SwipeRefreshLayout keeps its listener in a private field and has no getter, so
        // reflection calls onRefresh directly, as a pull would. If the support library renamed the
        // field, this would throw NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(R.id.container_chats))).onRefresh();
        // The refresh sets a new adapter instead of updating the old one, so the wait compares
        // identity with the adapter captured before the pull.
        waitUntil(() -> list.getAdapter() != before);
        assertEquals(11, list.getAdapter().getItemCount());
    }

    /** A user who has not paid gets five games and the subscribe card, whose button opens the package. */
    static List<View> assertJackpotForUnpaidUser(int activity_id, String label, int subscribe_id) {
        ActivityJackpotTips screen = open(ActivityJackpotTips.class, activity_id);
        List<View> rows = loadedRows(screen, R.id.recyclerview_free);
        assertEquals(5, rows.size());
        assertEquals("1.", text(rows.get(0), R.id.tv_game_number));
        assertEquals(label, text(screen.findViewById(R.id.card_subscribe), R.id.tv_jackpot_lable));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.card_subscribe).getVisibility());
        click(screen.findViewById(R.id.card_subscribe), "Subscribe");
        assertOpensSubscribe(screen, subscribe_id);
        return rows;
    }

    @Test
    public void jackpot_shows_five_games_and_the_subscribe_card() {
        // Jackpot is activity_id 1 and its subscribe package is 2. Megajackpot, below, uses 2 and
        // 3.
        View first = assertJackpotForUnpaidUser(1, "Please subscribe to see the other 8 jackpot games", 2).get(0);
        assertEquals("Arsenal", text(first, R.id.tv_teamA));
        assertEquals("Chelsea", text(first, R.id.tv_teamB));
        assertEquals("Pick: 2", text(first, R.id.tv_pick));
        assertEquals("Result: 1:3", text(first, R.id.tv_result));
    }

    @Test
    public void megajackpot_shows_five_games_and_the_subscribe_card() {
        assertJackpotForUnpaidUser(2, "Please subscribe to see the other 12 mega jackpot games", 3);
    }

    @Test
    public void premium_shows_the_not_subscribed_panel_to_a_user_who_has_not_paid() {
        ActivityPremiumTips screen = open(ActivityPremiumTips.class, 1);
        View panel = screen.findViewById(R.id.linear_not_subscribed);
        // The panel becomes visible only after that answer arrives, so the test waits instead of
        // checking straight away.
        waitUntil(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.recyclerview_premium).getVisibility());
        click(panel, "Subscribe");
        assertOpensSubscribe(screen, 1);
    }

    @Test
    public void archived_tips_show_dated_bet_slips_served_by_the_server() {
        ActivityPremiumTips screen = open(ActivityPremiumTips.class, 2);
        List<View> rows = loadedRows(screen, R.id.recyclerview_premium);
        assertEquals(2, rows.size());
        assertEquals("Date: Sun, 6 Dec 2026", text(rows.get(0), R.id.tv_game_date));
        ImageView slip = (ImageView) rows.get(0).findViewById(R.id.img_betslip);
        // Glide waits for the view's size, then fades from the placeholder to the photo it fetched.
        screen.findViewById(R.id.recyclerview_premium).getViewTreeObserver().dispatchOnPreDraw();
        waitUntil(() -> slip.getDrawable() instanceof TransitionDrawable);
        assertTrue(((TransitionDrawable) slip.getDrawable()).getDrawable(1) instanceof GlideBitmapDrawable);
    }
}
