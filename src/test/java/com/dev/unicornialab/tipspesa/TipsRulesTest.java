/*
 * Tests registration, the tips screens and the helpers they depend on, against TestSupport's
 * TipsServer or, in one case, a throwaway HttpServer. Registration must flag each bad field and
 * store nothing, and a repeated sign-up or a reply with success 0 must each show its toast. Other
 * tests pin down isValidMobile and treated_string_Zero, the single stored user, what a paid user
 * sees on the jackpot and premium screens, and the toasts when premium data cannot be read or the
 * server is down.
 */
package com.dev.unicornialab.tipspesa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.widget.EditText;

import com.dev.unicornialab.tipspesa.controller.ActivityFreeTips;
import com.dev.unicornialab.tipspesa.controller.ActivityJackpotTips;
import com.dev.unicornialab.tipspesa.controller.ActivityPremiumTips;
import com.dev.unicornialab.tipspesa.controller.ActivityRegistration;
import com.dev.unicornialab.tipspesa.utilities.Config;
import com.dev.unicornialab.tipspesa.utilities.DatabaseHelper;
import com.dev.unicornialab.tipspesa.utilities.UniversalMethods;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules that registration and the tips screens rest on. */
public class TipsRulesTest extends TestSupport {

    @Test
    public void registration_sets_an_error_on_a_missing_or_invalid_field_and_sends_nothing() {
        // Each attempt builds a fresh screen with exactly one bad field, so each error belongs to
        // one attempt.
        ActivityRegistration screen = register("", "secret");
        assertEquals("Please enter your phone number", ((EditText) screen.findViewById(R.id.ed_device_number)).getError());
        screen = register("0712345678", "");
        assertEquals("Please enter a password", ((EditText) screen.findViewById(R.id.ed_device_licence)).getError());
        screen = register("071234", "secret");
        assertEquals("Not valid number", ((EditText) screen.findViewById(R.id.ed_device_number)).getError());
        // None of the attempts was valid, so no user row was stored.
        assertEquals(0, new DatabaseHelper(screen).select_user().getCount());
    }

    @Test
    public void registration_says_already_signed_up_on_3_and_an_error_on_0() throws Exception {
        // The first sign-up succeeds and finishes its screen. The method reference is bound once,
        // so waitUntil keeps polling that same screen.
        waitUntil(register("0712345678", "secret")::isFinishing);
        ActivityRegistration again = register("0712345678", "secret");
        waitUntil(() -> "You are already signed up, try logging in".equals(ShadowToast.getTextOfLatestToast()));
        // A number that is already registered keeps the registration screen open.
        assertFalse(again.isFinishing());

        // A bare HttpServer answers every path with a one-row array whose success is 0, which
        // drives the app's sign-up error branch.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            byte[] body = "[{\"success\":0,\"user_id\":\"\",\"phone_no\":\"\",\"subscription_status\":\"\"}]".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        failing.start();
        // This overrides what startTips set, so only this test's later requests come here.
        Config.MY_API = "http://127.0.0.1:" + failing.getAddress().getPort() + "/";
        try {
            register("0798765432", "secret");
            waitUntil(() -> "An  error occurred during sign up".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // stop(0) closes the server at once; it sits in finally so a timed-out wait does not
            // leave it bound.
            failing.stop(0);
        }
    }

    @Test
    public void phone_numbers_and_empty_values_are_judged_as_the_screens_expect() {
        // 0712345678 and 254712345678 pass, while a nine-digit number, a leading plus or letters
        // fail.
        assertTrue(UniversalMethods.isValidMobile("0712345678"));
        assertTrue(UniversalMethods.isValidMobile("254712345678"));
        assertFalse(UniversalMethods.isValidMobile("071234567"));
        assertFalse(UniversalMethods.isValidMobile("+254712345678"));
        assertFalse(UniversalMethods.isValidMobile("abcdefghijk"));
        // null, empty, and the text null in lower or upper case all become "0"; mixed-case Null
        // and real values pass through unchanged.
        assertEquals("0", UniversalMethods.treated_string_Zero(null));
        assertEquals("0", UniversalMethods.treated_string_Zero(""));
        assertEquals("0", UniversalMethods.treated_string_Zero("null"));
        assertEquals("0", UniversalMethods.treated_string_Zero("NULL"));
        assertEquals("Null", UniversalMethods.treated_string_Zero("Null"));
        assertEquals("12", UniversalMethods.treated_string_Zero("12"));
    }

    @Test
    public void the_device_keeps_only_the_last_user_stored() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // insertUser returns true both times, and the second call replaces the first row instead
        // of adding one. Column 2 holds the third argument, read back as an int.
        assertTrue(db.insertUser("1", "0711111111", "0"));
        assertTrue(db.insertUser("2", "0722222222", "1"));
        Cursor user = db.select_user();
        assertEquals(1, user.getCount());
        user.moveToFirst();
        assertEquals("2", user.getString(0));
        assertEquals("0722222222", user.getString(1));
        assertEquals(1, user.getInt(2));
    }

    @Test
    public void a_paid_user_gets_every_jackpot_game_and_the_dated_premium_slips() {
        // The paid state is set on both sides: the local row gets 1 as its third value, and the
        // server marks user 1 as paid.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).insertUser("1", "0712345678", "1");
        tips.setPaid("1", true);

        ActivityJackpotTips jackpot = open(ActivityJackpotTips.class, 1);
        List<View> games = loadedRows(jackpot, R.id.recyclerview_free);
        // Thirteen rows, the last row's time, and the hidden subscribe card together show a paid
        // user gets the whole list.
        assertEquals(13, games.size());
        assertEquals("Time: Sat 15:00", text(games.get(12), R.id.tv_result));
        assertEquals(View.GONE, jackpot.findViewById(R.id.card_subscribe).getVisibility());

        ActivityPremiumTips premium = open(ActivityPremiumTips.class, 1);
        List<View> slips = loadedRows(premium, R.id.recyclerview_premium);
        assertEquals(2, slips.size());
        assertEquals("Date: Mon, 14 Dec 2026", text(slips.get(0), R.id.tv_game_date));
        assertEquals(View.GONE, premium.findViewById(R.id.linear_not_subscribed).getVisibility());
    }

    @Test
    public void premium_toasts_when_the_server_cannot_read_its_tips() throws Exception {
        tips.stop();
        // A new empty temporary directory leaves the server with no premium files to serve.
        tips = startTips(Files.createTempDirectory("no-premium-data"));
        new DatabaseHelper(RuntimeEnvironment.getApplication()).insertUser("1", "0712345678", "1");
        tips.setPaid("1", true);
        ActivityPremiumTips premium = open(ActivityPremiumTips.class, 1);
        waitUntil(() -> "Could not fetch the tips at the moment".equals(ShadowToast.getTextOfLatestToast()));
        // No adapter is set when the fetch fails.
        assertNull(((android.support.v7.widget.RecyclerView) premium.findViewById(R.id.recyclerview_premium)).getAdapter());
    }

    @Test
    public void a_screen_says_so_when_the_server_cannot_be_reached() {
        // With the server stopped the connection is refused, and the free tips screen shows the
        // no-connection toast.
        tips.stop();
        Robolectric.buildActivity(ActivityFreeTips.class).setup();
        waitUntil(() -> "Cannot connect to Internet...Please check your connection! and try again".equals(ShadowToast.getTextOfLatestToast()));
    }
}
