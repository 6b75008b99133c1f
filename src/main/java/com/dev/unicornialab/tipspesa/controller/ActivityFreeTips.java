/*
 * Shows a list of free tips fetched from the server. onCreate wires the toolbar's back arrow, a
 * progress dialog the user can't dismiss and a pull-to-refresh layout, then calls load_tips, which
 * the refresh gesture also calls. load_tips starts a fresh tips_list and queues a POST on the
 * shared Volley queue. On success it turns each JSON object into a ModelFree, and set_up_recycler
 * then builds a new adapter over that list. Both the success and the error callback close the
 * dialog and stop the refresh spinner, so the screen returns to an idle state after either
 * outcome.
 */
package com.dev.unicornialab.tipspesa.controller;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
import com.dev.unicornialab.tipspesa.models.ModelFree;
import com.dev.unicornialab.tipspesa.utilities.Config;
import com.dev.unicornialab.tipspesa.utilities.DatabaseHelper;
import com.dev.unicornialab.tipspesa.utilities.VolleyAppSingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityFreeTips extends AppCompatActivity {
    /**
     * Holds this activity, set first in onCreate, and is used as the Context for the dialog,
     * toasts, database helper, adapter and Volley singleton.
     */
    Context context;
    DatabaseHelper databaseHelper;
    LinearLayoutManager mLayoutManager;
    RecyclerViewAdapter mRecyclerViewAdapter;
    ProgressDialog pDialog;
    RecyclerView recyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Filled by select_user_details; it stays null while the user table has no rows.
     */
    String user_id;

    /**
     * Replaced by a new list at the start of each load_tips; the adapter from set_up_recycler
     * keeps a reference to whichever list was current when it was built.
     */
    List<ModelFree> tips_list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_tips);
        this.context = this;


        Toolbar toolbar = findViewById(R.id.toolbar_free);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        databaseHelper = new DatabaseHelper(context);
        // Created once and reused by every load; because it can't be cancelled, only the request
        // callbacks close it.
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        //setup the recycler view
        recyclerView = findViewById(R.id.recyclerview_free);
        mSwipeRefreshLayout = findViewById(R.id.container_chats);
        mSwipeRefreshLayout.setColorScheme(
                R.color.indig_500,
                R.color.colorPrimary,
                R.color.green_700,
                R.color.colorAccent);
        // A swipe-down repeats exactly the same load that runs when the screen opens.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load_tips();
            }
        });
        // The first load has to come after pDialog and mSwipeRefreshLayout are assigned, because
        // load_tips and its callbacks use both.
        load_tips();

    }

    /**
     * Reads the user through DatabaseHelper.select_user. With several rows the loop overwrites
     * user_id each time, so the first column of the last row wins. With no rows user_id keeps its
     * previous value. A SQLiteException is logged and swallowed, which also leaves user_id
     * unchanged.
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
        // The dialog is shown on every call, including pull-to-refresh, and stays up until one of
        // the two callbacks dismisses it.
        pDialog.show();
        String url = Config.MY_API + "android_select_free_tips.php";
        // A new list is made before the request is sent, so the adapter on screen keeps showing
        // the previous list until set_up_recycler runs on success.
        tips_list = new ArrayList<>();
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The reply must be a JSON array of objects. A missing key makes
                            // getString throw JSONException, which ends the loop and skips
                            // set_up_recycler, so the screen keeps its previous list while the
                            // rows read so far stay in tips_list.
                            JSONArray json = new JSONArray(response);
                            for (int i = 0; i < json.length(); i++) {
                                JSONObject ob = (JSONObject) json.get(i);

                                String teamA = ob.getString("teamA");
                                String teamB = ob.getString("teamB");
                                String odds = ob.getString("odds");
                                String tip = ob.getString("tip");
                                String ft_results = ob.getString("ft_results");
                                String game_time = ob.getString("game_time");
                                String result_status = ob.getString("result_status");

                                // ModelFree takes game_time third, ahead of odds and tip, so the
                                // argument order differs from the order in which the keys are
                                // read.
                                ModelFree free_tip = new ModelFree(teamA, teamB, game_time, odds, tip, ft_results, result_status);
                                tips_list.add(free_tip);
                            }
                            set_up_recycler();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Parsing error! Please try again ", Toast.LENGTH_LONG).show();
                        }
                        // Runs after both the success path and the parse-failure path, so the
                        // dialog closes whether or not any rows were shown.
                        pDialog.dismiss();
                        // isRefreshing is true only when the load came from a swipe; the first
                        // load from onCreate never starts the spinner.
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Each listed Volley error type gets its own toast; an error of any other
                        // type closes the dialog without a message.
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
                        pDialog.dismiss();
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // the POST parameters: none

                return params;
            }
        };
        // Volley sends the request off the main thread and delivers onResponse or onErrorResponse
        // back on the main thread, so the callbacks can change views directly.
        VolleyAppSingleton.getInstance(context).addToRequestQueue(postRequest, "FREE_TIPS");

    }

    /**
     * Runs on every successful load and replaces both the layout manager and the adapter, instead
     * of notifying the old adapter of new data.
     */
    public void set_up_recycler() {
        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerViewAdapter = new RecyclerViewAdapter(context, tips_list);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mRecyclerViewAdapter);
    }

    /**
     * Binds one ModelFree to each row of item_list_free. It reads tip_items directly, so the rows
     * only change when a notify call is made or a new adapter is set.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        private final TypedValue mTypedValue = new TypedValue();
        private int mBackground;
        List<ModelFree> tip_items; //Whatever object you have that is the data
        Context context;

        public RecyclerViewAdapter(Context context, List<ModelFree> tip_items) {
            this.tip_items = tip_items;
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself; parent is passed
            // only so that the row XML's layout params are applied.
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_free, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            final String team1 = tip_items.get(position).getTeam1();
            final String team2 = tip_items.get(position).getTeam2();
            final String game_time = tip_items.get(position).getGame_time();
            final String odd = tip_items.get(position).getOdd();
            final String pick = tip_items.get(position).getPick();
            final String ft_results = tip_items.get(position).getFt_results();
            final String result_status = tip_items.get(position).getResult_status();

            // Concatenating with "" turns a null string into the text "null" instead of throwing
            // an exception.
            holder.tv_team1.setText("" + team1);
            holder.tv_team2.setText("" + team2);
            holder.tv_odd.setText("Odd: " + odd);
            holder.tv_pick.setText("Pick: " + pick);
            // Positions start at 0, so the first row shows "01.". The "0" pads rows 1 to 9 only, so
            // the tenth row shows "10.".
            int game_number = position + 1;
            holder.tv_game_number.setText((game_number < 10 ? "0" : "") + game_number + ".");
            // An ft_results of "N" shows the game time instead; any other value is shown as the
            // full-time result.
            if (ft_results.contentEquals("N")) {
                holder.tv_game_time.setText("" + game_time);
            } else {
                holder.tv_game_time.setText("" + ft_results);
            }
            // "0", "1" and "2" choose the pending, tick and fail icons. Any other value leaves the
            // icon from the holder's previous bind.
            if (result_status.contentEquals("0")) {
                holder.img_status.setImageResource(R.drawable.ic_pending);
            } else if (result_status.contentEquals("1")) {
                holder.img_status.setImageResource(R.drawable.ic_tick);
            }
            if (result_status.contentEquals("2")) {
                holder.img_status.setImageResource(R.drawable.ic_fail);
            }

        }

        @Override
        public int getItemCount() {
            return tip_items.size();
        }

        /**
         * Looks up each row's views once when the holder is created, so binding doesn't call
         * findViewById again as rows scroll and are reused.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final TextView tv_team1;
            public final TextView tv_team2;
            public final TextView tv_odd;
            public final TextView tv_pick;

            public final TextView tv_game_time;
            public final TextView tv_game_number;
            public final LinearLayout linear_teams;

            public final ImageButton img_status;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                linear_teams = view.findViewById(R.id.linear_teams);
                tv_team1 = view.findViewById(R.id.tv_team1);
                tv_team2 = view.findViewById(R.id.tv_team2);
                tv_odd = view.findViewById(R.id.tv_odd);
                tv_pick = view.findViewById(R.id.tv_pick);
                tv_game_time = view.findViewById(R.id.tv_game_time);
                tv_game_number = view.findViewById(R.id.tv_game_number);
                img_status = view.findViewById(R.id.img_status);
            }
        }
    }
}
