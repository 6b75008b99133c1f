/*
 * Robolectric tests of the home screen. Each button is found by its label and the started intent
 * is checked for its target. That target is then built from the same intent, so it sees the extra,
 * and its toolbar title shows which mode the extra chose. Clicking the back arrow must finish each
 * screen. A second test stores a user, logs out, and expects an empty user table and the logout
 * toast.
 */
package com.dev.unicornialab.tipspesa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;

import com.dev.unicornialab.tipspesa.controller.ActivityFreeTips;
import com.dev.unicornialab.tipspesa.controller.ActivityJackpotTips;
import com.dev.unicornialab.tipspesa.controller.ActivityMain;
import com.dev.unicornialab.tipspesa.controller.ActivityPremiumTips;
import com.dev.unicornialab.tipspesa.controller.ActivityRegistration;
import com.dev.unicornialab.tipspesa.utilities.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The home screen reaches every screen, and log out. */
public class ActivityMainTest extends TestSupport {
    ActivityMain main;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so its buttons are laid out
        // and can be clicked.
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    @Test
    public void home_opens_every_screen_with_the_extra_it_reads_and_its_arrow_goes_back() {
        opens("Register", ActivityRegistration.class, R.id.login_toolbar, "Registration");
        opens("Free tips", ActivityFreeTips.class, R.id.toolbar_free, "Free tips");
        // Jackpot and Megajackpot share ActivityJackpotTips and toolbar_free; only the title tells
        // them apart.
        opens("Jackpot", ActivityJackpotTips.class, R.id.toolbar_free, "Jackpot tips");
        opens("Megajackpot", ActivityJackpotTips.class, R.id.toolbar_free, "Megajackpot tips");
        opens("Premium tips", ActivityPremiumTips.class, R.id.toolbar_premium, "Premium tips");
        opens("Archived tips", ActivityPremiumTips.class, R.id.toolbar_premium, "Archived tips");
    }

    private void opens(String button, Class<? extends Activity> screen, int toolbar, String title) {
        click(main.getWindow().getDecorView(), button);
        // getNextStartedActivity removes the intent it returns, so each opens call reads the
        // intent its own click started.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(screen, intent).setup().get();
        assertEquals(title, ((Toolbar) opened.findViewById(toolbar)).getTitle().toString());
        click(opened.findViewById(toolbar), "<-");
        assertTrue(opened.isFinishing());
    }

    @Test
    public void log_out_empties_the_stored_user() {
        new DatabaseHelper(main).insertUser("7", "0712345678", "0");
        click(main.getWindow().getDecorView(), "Log out");
        assertEquals(0, new DatabaseHelper(main).select_user().getCount());
        assertEquals("You are logged out", ShadowToast.getTextOfLatestToast());
    }
}
