/*
 * Shows either jackpot or megajackpot tips, chosen by the activity_id extra, and offers a
 * subscription when only the free part of the list comes back. onCreate reads that extra to set
 * the toolbar title, the subscribe label and subscribe_id, then wires pull-to-refresh and calls
 * load_tips. load_tips picks the endpoint from activity_id, posts the stored user id, turns each
 * JSON object into a ModelJackpot and rebuilds the adapter through set_up_recycler. Loading is
 * shown by the refresh spinner, and subscribe_here passes subscribe_id on to ActivitySubscribe.
 */
package com.dev.unicornialab.tipspesa.controller;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dev.unicornialab.tipspesa.R;
import com.dev.unicornialab.tipspesa.models.ModelJackpot;
import com.dev.unicornialab.tipspesa.utilities.Config;
import com.dev.unicornialab.tipspesa.utilities.DatabaseHelper;
import com.dev.unicornialab.tipspesa.utilities.UniversalMethods;
import com.dev.unicornialab.tipspesa.utilities.VolleyAppSingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityJackpotTips extends AppCompatActivity {
    Context context;
    DatabaseHelper databaseHelper;
    LinearLayoutManager mLayoutManager;
    RecyclerViewAdapter mRecyclerViewAdapter;
    ProgressDialog pDialog;
    RecyclerView recyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * In this class it is only ever made visible, and only after a reply with exactly five rows.
     */
    CardView card_subscribe;
    /**
     * Filled by select_user_details and sent as the user_id POST field.
     */
    String user_id;
    //1 is JACKPOT... 2 is megajackpot
    int activity_id;

    /**
     * Replaced by a new list at the start of each load_tips, before the request is queued.
     */
    List<ModelJackpot> tips_list;

    TextView tv_jackpot_lable;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jackpot);
        this.context = this;


        Toolbar toolbar = findViewById(R.id.toolbar_free);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_jackpot_lable = findViewById(R.id.tv_jackpot_lable);
        // getInt gives 0 if the key is absent. That matches neither branch, so the default title
        // stays, subscribe_id stays 0 and load_tips posts to an empty url.
        activity_id = getIntent().getExtras().getInt("activity_id");
        // Extra 1 maps to subscribe_id 2 and extra 2 maps to subscribe_id 3, so ActivitySubscribe
        // receives a different number from the one this screen got.
        if (activity_id == 1) {
            toolbar.setTitle("Jackpot tips");
            tv_jackpot_lable.setText("Please subscribe to see the other 8 jackpot games");
            subscribe_id = 2;
        } else if (activity_id == 2) {
            toolbar.setTitle("Megajackpot tips");
            tv_jackpot_lable.setText("Please subscribe to see the other 12 mega jackpot games");
            subscribe_id = 3;
        }
        databaseHelper = new DatabaseHelper(context);
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        //setup the recycler view
        recyclerView = findViewById(R.id.recyclerview_free);
        // Looked up before load_tips runs, because the success callback may need to show it.
        card_subscribe = findViewById(R.id.card_subscribe);
        mSwipeRefreshLayout = findViewById(R.id.container_chats);
        mSwipeRefreshLayout.setColorScheme(
                R.color.indig_500,
                R.color.colorPrimary,
                R.color.green_700,
                R.color.colorAccent);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load_tips();
            }
        });
        // The first load has to come after the findViewById calls, since load_tips and its
        // callbacks use mSwipeRefreshLayout, card_subscribe and recyclerView.
        load_tips();

    }

    /**
     * Field initializers run while the object is constructed, before onCreate. So this 0 is set
     * first, and the 2 or 3 assigned in onCreate is not overwritten, even though the declaration
     * appears later in the file.
     */
    int subscribe_id = 0;

    /**
     * Its public void signature with a single View parameter matches a click handler named in a
     * layout through android:onClick. It passes subscribe_id under the key "activity_id", and
     * finish() removes this screen from the back stack, so going back from the subscription screen
     * doesn't return here.
     */
    public void subscribe_here(View view) {
        Intent i = new Intent(context, ActivitySubscribe.class);
        i.putExtra("activity_id", subscribe_id);
        startActivity(i);
        finish();
    }

    /**
     * Same lookup as in the free-tips screen: with several rows the last row's first column wins,
     * with no rows user_id keeps its value, and a SQLiteException is only logged.
     */
    public void select_user_details() {
        try {
            Cursor c = databaseHelper.select_user();
            if (c.getCount() == 0) {

            } else {
                while (c.moveToNext()) {
                    user_id = c.getString(0);
                }
            }
            c.close();
        } catch (SQLiteException e) {
            Log.e(getClass().getSimpleName(), "Open the database");
        }
    }

    public void load_tips() {
        select_user_details();
        // Starts the spinner in code because the first load, called from onCreate, has no swipe
        // gesture to start it; a swipe sets it to refreshing already.
        mSwipeRefreshLayout.setRefreshing(true);
        String url = "";
        if (activity_id == 1) {
            url = Config.MY_API + "android_select_jackpot.php";
        } else if (activity_id == 2) {
            url = Config.MY_API + "android_select_megajackpot.php";
        }
        // A fresh list means a failed parse leaves the adapter showing the previous list, while
        // the partly filled new list is dropped at the next load.
        tips_list = new ArrayList<>();
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray json = new JSONArray(response);
                            for (int i = 0; i < json.length(); i++) {
                                JSONObject ob = (JSONObject) json.get(i);

                                String game_number = ob.getString("game_number");
                                String teamA = ob.getString("teamA");
                                String teamB = ob.getString("teamB");
                                String pick = ob.getString("tip");
                                String ft_results = ob.getString("ft_results");
                                String game_time = ob.getString("game_time");
                                String result_status = ob.getString("result_status");

                                // The jackpot reply has no odds key read here, so odds is passed
                                // as ""; the pick comes from the "tip" key and game_number comes
                                // from the server.
                                ModelJackpot jackpot_tip = new ModelJackpot(game_number, teamA, teamB, game_time, "", pick, ft_results, result_status);
                                tips_list.add(jackpot_tip);

                            }
                            // only the free games came back, so offer the subscription
                            if (json.length() == 5) {
                                // Nothing in this class hides the card again, so after one
                                // five-row reply it stays visible across later refreshes. A
                                // JSONException thrown earlier skips this check.
                                card_subscribe.setVisibility(View.VISIBLE);
                            }
                            set_up_recycler();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Parsing error! Please try again ", Toast.LENGTH_LONG).show();
                        }

                        // No dialog is used on this screen, so only the spinner is cleared. This
                        // also runs after a parse failure.
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Each listed Volley error type gets its own toast; an error of any other
                        // type only stops the spinner.
                        if (error instanceof NetworkError) {
                            Toast.makeText(context, "Cannot connect to Internet...Please check your connection! and try again", Toast.LENGTH_LONG).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(context, "The server could not be found. Please try again after some time!!", Toast.LENGTH_LONG).show();
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(context, "Cannot connect to Internet...Please check your connection! and try again", Toast.LENGTH_LONG).show();
                        } else if (error instanceof ParseError) {
                            Toast.makeText(context, "Parsing error! Please try again ", Toast.LENGTH_LONG).show();
                        } else if (error instanceof NoConnectionError) {
                            Toast.makeText(context, "Cannot connect to Internet...Please check your connection! and try again", Toast.LENGTH_LONG).show();
                        } else if (error instanceof TimeoutError) {
                            Toast.makeText(context, "Connection TimeOut! try again", Toast.LENGTH_LONG).show();
                        }

                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // the POST parameters:
                String u = UniversalMethods.treated_string_Zero(user_id);

                // user_id is null if the user table was empty. It goes through
                // UniversalMethods.treated_string_Zero before being placed in the form, and
                // getParams runs when Volley builds the body, not when the request is created.
                params.put("user_id", u);

                return params;
            }
        };
        // Volley delivers the callbacks on the main thread, which is why they can change the card,
        // the spinner and the list directly.
        VolleyAppSingleton.getInstance(context).addToRequestQueue(postRequest, "JACKPOT_TIPS");

    }

    public void set_data() {
        for (int i = 0; i <= 5; i++) {

        }

        mRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Runs after each successful parse and replaces the layout manager and adapter, so the new
     * tips_list is shown without a notify call.
     */
    public void set_up_recycler() {
        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerViewAdapter = new RecyclerViewAdapter(context, tips_list);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mRecyclerViewAdapter);
    }

    /**
     * Binds one ModelJackpot to each row of item_list_jackpot_tips; the odds and result_status
     * stored in the model are not put into any view here.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        private final TypedValue mTypedValue = new TypedValue();
        private int mBackground;
        List<ModelJackpot> tip_items; //Whatever object you have that is the data
        Context context;

        public RecyclerViewAdapter(Context context, List<ModelJackpot> tip_items) {
            this.tip_items = tip_items;
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_jackpot_tips, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            final String game_number = tip_items.get(position).getGame_number();
            final String team1 = tip_items.get(position).getTeam1();
            final String team2 = tip_items.get(position).getTeam2();
            final String ft_results = tip_items.get(position).getFt_results();
            final String game_time = tip_items.get(position).getGame_time();
            final String pick = tip_items.get(position).getPick();

            holder.tv_teamA.setText("" + team1);
            holder.tv_teamB.setText("" + team2);
            // The row number is the server's game_number followed by a dot, not the list position,
            // so rows show whatever numbering the reply carries.
            holder.tv_game_number.setText("" + game_number + ".");
            holder.tv_pick.setText("Pick: " + pick);
            // An ft_results of "N" shows the game time with a "Time: " prefix; any other value is
            // shown as "Result: " followed by ft_results.
            if (ft_results.contentEquals("N")) {
                holder.tv_result.setText("Time: " + game_time);
            } else {
                holder.tv_result.setText("Result: " + ft_results);

            }

        }

        @Override
        public int getItemCount() {
            return tip_items.size();
        }

        /**
         * Looks up each row's views once when the holder is created, so binding doesn't call
         * findViewById again for reused rows.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final TextView tv_teamA;
            public final TextView tv_teamB;
            public final TextView tv_game_number;

            public final TextView tv_result;
            public final TextView tv_pick;
            public final LinearLayout linear_teams;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                linear_teams = view.findViewById(R.id.linear_teams);
                tv_game_number = view.findViewById(R.id.tv_game_number);
                tv_teamA = view.findViewById(R.id.tv_teamA);
                tv_teamB = view.findViewById(R.id.tv_teamB);
                tv_result = view.findViewById(R.id.tv_result);
                tv_pick = view.findViewById(R.id.tv_pick);
            }
        }
    }
}
