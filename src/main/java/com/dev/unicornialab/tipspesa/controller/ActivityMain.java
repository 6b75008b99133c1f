/*
 * Sends each home screen button to its screen and logs the user out. Each public method takes a
 * View so the layout can bind it as a click handler. The jackpot pair and the premium pair each
 * share one screen and differ only in the activity_id extra, 1 or 2, that open_screen attaches.
 */
package com.dev.unicornialab.tipspesa.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.dev.unicornialab.tipspesa.R;
import com.dev.unicornialab.tipspesa.utilities.DatabaseHelper;

/**
 * Home screen: a button for each screen, with the "activity_id" extra that screen reads, and log
 * out.
 */
public class ActivityMain extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    /**
     * Only the shared screens go through this helper; registration and free tips are started
     * without any extra.
     */
    private void open_screen(Class<?> screen, int activity_id) {
        Intent intent = new Intent(this, screen);
        intent.putExtra("activity_id", activity_id);
        startActivity(intent);
    }

    public void open_registration(View view) {
        startActivity(new Intent(this, ActivityRegistration.class));
    }

    public void open_free_tips(View view) {
        startActivity(new Intent(this, ActivityFreeTips.class));
    }

    public void open_jackpot(View view) {
        open_screen(ActivityJackpotTips.class, 1);
    }

    public void open_megajackpot(View view) {
        open_screen(ActivityJackpotTips.class, 2);
    }

    public void open_premium(View view) {
        open_screen(ActivityPremiumTips.class, 1);
    }

    public void open_archived(View view) {
        open_screen(ActivityPremiumTips.class, 2);
    }

    public void log_out(View view) {
        // The stored user table is empty afterwards, as the home screen test checks, and the home
        // screen itself stays open.
        new DatabaseHelper(this).log_out();
        Toast.makeText(this, "You are logged out", Toast.LENGTH_LONG).show();
    }
}
