/*
 * Tests the subscribe screen against an MpesaServer on a free port, with BASE_URL pointed at it
 * and a stored user with id 5 and phone 0712345678. pay opens the screen for a package, can
 * replace the number, and presses Pay with M-Pesa. The tests check the pushed fields, field
 * errors, how a refusal is shown, and the Utils helpers that build the push.
 */
package com.dev.unicornialab.tipspesa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dev.unicornialab.tipspesa.controller.ActivityPremiumTips;
import com.dev.unicornialab.tipspesa.controller.ActivitySubscribe;
import com.dev.unicornialab.tipspesa.mpesa.ApiUtils;
import com.dev.unicornialab.tipspesa.mpesa.utils.Utils;
import com.dev.unicornialab.tipspesa.utilities.DatabaseHelper;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.MpesaServer;

/** A subscription paid by M-Pesa STK push, against the M-Pesa stand-in. */
public class SubscribeTest extends TestSupport {
    static final String ACCEPTED = "Success. Request accepted for processing";
    MpesaServer mpesa;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which port() reads back.
        mpesa = new MpesaServer(0);
        ApiUtils.BASE_URL = "http://127.0.0.1:" + mpesa.port() + "/";
        // The user is stored before any screen opens, because ActivitySubscribe reads it only
        // once, in onCreate.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).insertUser("5", "0712345678", "0");
    }

    @After
    public void stop() {
        mpesa.stop();
    }

    static ActivitySubscribe pay(int activity_id, String phone) {
        ActivitySubscribe screen = open(ActivitySubscribe.class, activity_id);
        // Passing null keeps the number filled in from the stored user.
        if (phone != null) {
            ((EditText) screen.findViewById(R.id.ed_phone_number)).setText(phone);
        }
        click(screen.getWindow().getDecorView(), "Pay with M-Pesa");
        return screen;
    }

    @Test
    public void paying_sends_one_push_for_the_package_and_shows_the_answer_but_subscribes_nobody() {
        ActivitySubscribe screen = open(ActivitySubscribe.class, 2);
        assertEquals("Jackpot tips: KES 50", ((TextView) screen.findViewById(R.id.tv_package)).getText().toString());
        assertEquals("0712345678", ((EditText) screen.findViewById(R.id.ed_phone_number)).getText().toString());
        click(screen.getWindow().getDecorView(), "Pay with M-Pesa");
        // The toast text comes from the server's CustomerMessage, so seeing it also shows the
        // response was read.
        waitUntil(() -> ACCEPTED.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, mpesa.pushes.size());
        Map<String, String> push = mpesa.pushes.get(0);
        // The stored 07 number goes out in 254 form, and AccountReference carries the stored user
        // id.
        assertEquals("254712345678", push.get("PhoneNumber"));
        assertEquals("254712345678", push.get("PartyA"));
        assertEquals("50", push.get("Amount"));
        assertEquals("5", push.get("AccountReference"));
        assertEquals("CustomerPayBillOnline", push.get("TransactionType"));

        // Paying alone does not subscribe: the premium screen, opened for the same user, still
        // shows its not-subscribed panel.
        ActivityPremiumTips premium = open(ActivityPremiumTips.class, 1);
        waitUntil(() -> premium.findViewById(R.id.linear_not_subscribed).getVisibility() == View.VISIBLE);
    }

    @Test
    public void an_empty_number_is_refused_on_the_field_and_nothing_is_sent() {
        ActivitySubscribe screen = pay(1, "");
        assertEquals("Please enter your phone number", ((EditText) screen.findViewById(R.id.ed_phone_number)).getError());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void a_push_that_mpesa_refuses_shows_its_error() {
        // The eleven-digit number gets past the screen's check but the server refuses it, and the
        // empty pushes list shows a refused push is not recorded.
        pay(3, "07123456789");
        waitUntil(() -> "Bad Request - Invalid PhoneNumber".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(mpesa.pushes.isEmpty());
    }

    @Test
    public void the_push_fields_are_made_as_mpesa_expects() {
        assertEquals("254712345678", Utils.sanitizePhoneNumber("0712345678"));
        assertEquals("254712345678", Utils.sanitizePhoneNumber("+254712345678"));
        assertEquals("254712345678", Utils.sanitizePhoneNumber("254712345678"));
        assertEquals("07123456789", Utils.sanitizePhoneNumber("07123456789"));
        assertEquals("", Utils.sanitizePhoneNumber(""));
        // The password decodes to the short code, pass key and timestamp joined with nothing
        // between them.
        assertEquals("174379key20261214093000",
                new String(Base64.decode(Utils.getPassword("174379", "key", "20261214093000"), Base64.NO_WRAP)));
        assertTrue(Utils.getTimestamp().matches("\\d{14}"));
    }
}
