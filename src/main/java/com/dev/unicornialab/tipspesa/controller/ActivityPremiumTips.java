/*
 * Fetches a list of tip images with game dates from the server and shows them in a RecyclerView,
 * with a panel in place of the list when the server reports the user is not subscribed. The
 * "activity_id" extra from the launching intent sets the toolbar title, is sent to the server as
 * game_life, and decides whether the reply is checked for the "2" and "NO" sentinels. load_tips
 * runs once on create and again on every swipe refresh: it reads user_id from the local database,
 * shows the blocking dialog, starts a fresh tips_list and queues a POST. Both the response and
 * error callbacks dismiss the dialog and stop the refresh spinner. On a parsed reply,
 * set_up_recycler attaches a new inner adapter, which formats each date and loads each image with
 * Glide.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.bumptech.glide.Glide;
import com.dev.unicornialab.tipspesa.R;
import com.dev.unicornialab.tipspesa.models.PremiumTipsModel;
import com.dev.unicornialab.tipspesa.utilities.Config;
import com.dev.unicornialab.tipspesa.utilities.DatabaseHelper;
import com.dev.unicornialab.tipspesa.utilities.UniversalMethods;
import com.dev.unicornialab.tipspesa.utilities.VolleyAppSingleton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPremiumTips extends AppCompatActivity {
    /**
     * Replaced by a new list on every load_tips call, so a reload never appends to the old items;
     * each adapter keeps the list that was current when set_up_recycler built it.
     */
    List<PremiumTipsModel> tips_list;
    Context context;
    DatabaseHelper databaseHelper;
    ProgressDialog pDialog;
    LinearLayoutManager mLayoutManager;
    RecyclerView recyclerView;
    RecyclerViewAdapter mRecyclerViewAdapter;
    LinearLayout linear_not_subscribed;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Taken once in onCreate; 1 gives the premium view with sentinel checks, and any other value
     * takes the plain parsing path in onResponse.
     */
    int activity_id;

    /**
     * Set by select_user_details; it stays null if the user table is empty or the query throws.
     */
    String user_id;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_tips);
        context=this;
        // Bundle.getInt returns 0 when the key is absent, so no title is set and the reply is
        // parsed as in the archived case.
        activity_id=getIntent().getExtras().getInt("activity_id");
        Toolbar toolbar = findViewById(R.id.toolbar_premium);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if(activity_id==1){
            toolbar.setTitle("Premium tips");
        }else if(activity_id==2){
            toolbar.setTitle("Archived tips");
        }

        databaseHelper=new DatabaseHelper(context);
        pDialog=new ProgressDialog(context);
        pDialog.setMessage("Please wait...");
        // Not cancelable by the user; only the two request callbacks dismiss it.
        pDialog.setCancelable(false);

        recyclerView = findViewById(R.id.recyclerview_premium);
        linear_not_subscribed = findViewById(R.id.linear_not_subscribed);

        mSwipeRefreshLayout = findViewById(R.id.container_chats);
        recyclerView.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setColorScheme(R.color.indig_500,
                R.color.colorPrimary,
                R.color.green_700,
                R.color.colorAccent);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        load_tips();
                    }
                }
        );
        load_tips();
    }

    /**
     * Always opens ActivitySubscribe with activity_id 1, whatever this screen's own id is, and
     * finishes this screen so back does not return to a stale list.
     */
    public void subscribe_here(View view){
        Intent intent=new Intent(context,ActivitySubscribe.class);
        intent.putExtra("activity_id",1);
        startActivity(intent);
        finish();
    }
    /**
     * Loops over every row and keeps column 0 of the last one; on SQLiteException it only logs,
     * leaving user_id at its previous value.
     */
    public void select_user_details(){
        try{
            Cursor cursor= databaseHelper.select_user();
            if(cursor.getCount()!=0){
                while (cursor.moveToNext()) {
                    user_id = cursor.getString(0);
                }
            }
            cursor.close();
        }catch (SQLiteException e){
            Log.e(getClass().getSimpleName(),"Open the database");
        }
    }

    public void load_tips(){
        // Must run before the request is queued, because getParams reads the user_id field when
        // Volley builds the body.
        select_user_details();
        String url = Config.MY_API+"android_select_premium.php";
        pDialog.show();
        tips_list = new ArrayList<>();

        StringRequest postRequest= new StringRequest( Request.Method.POST,url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try{
                            Log.d("PREMIUM_TIPS",""+response);
                            // Only the premium view looks for sentinel replies; trim drops
                            // surrounding whitespace or newlines before comparing.
                            if(activity_id==1) {
                                if(response.trim().contentEquals("2")){
                                    // Reply "2" swaps the list for the not-subscribed panel; the
                                    // adapter is left untouched.
                                    linear_not_subscribed.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }else if (response.trim().contentEquals("NO")) {
                                    // On "NO" only a toast appears; visibility and the previously
                                    // attached adapter stay as they were.
                                    Toast.makeText(context,"Could not fetch the tips at the moment",Toast.LENGTH_LONG).show();
                                }else{
                                    linear_not_subscribed.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    // Any other reply must be a JSON array of objects, each with
                                    // "tip_mage" and "game_date"; a missing key or non-array text
                                    // throws JSONException into the catch below.
                                    JSONArray array = new JSONArray(response);
                                    for(int i = 0; i<array.length(); i++){
                                        JSONObject pack = (JSONObject) array.get(i);
                                        String tip_image = pack.getString("tip_mage");
                                        String game_date = pack.getString("game_date");

                                        PremiumTipsModel premium_tip = new PremiumTipsModel(tip_image, game_date);
                                        tips_list.add(premium_tip);
                                    }
                                    // The adapter is only replaced after the whole array parses,
                                    // so a failure midway shows the parse toast and keeps the old
                                    // list on screen.
                                    set_up_recycler();
                                }
                            }else{
                                // This path has no sentinel checks, so a reply such as "2" or "NO"
                                // is not a JSON array and ends in the parse-error toast.
                                linear_not_subscribed.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                JSONArray array = new JSONArray(response);
                                for(int i = 0; i<array.length(); i++){
                                    JSONObject pack = (JSONObject) array.get(i);
                                    String tip_image = pack.getString("tip_mage");
                                    String game_date = pack.getString("game_date");
                                    PremiumTipsModel premium_tip = new PremiumTipsModel(tip_image, game_date);
                                    tips_list.add(premium_tip);
                                }
                                set_up_recycler();

                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Parsing error! Please try again ", Toast.LENGTH_LONG).show();
                        }

                        // Runs after success, sentinel and parse-failure paths alike, so the
                        // dialog and spinner always stop once a reply arrives.
                        pDialog.dismiss();
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                },new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Error types not matched by any branch show no toast but still fall through to
                // the dismissal below.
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
        }) {

            // Volley calls this when it sends the request, producing a form-encoded POST body.
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // user_id may be null here when no local user row exists; it is passed through
                // UniversalMethods.treated_string_Zero before sending.
                params.put("user_id", UniversalMethods.treated_string_Zero(user_id));
                // For example activity_id 2 is sent as game_life "2".
                params.put("game_life", Integer.toString(activity_id));

                return params;
            }

        };

        VolleyAppSingleton.getInstance(context).addToRequestQueue(postRequest, "PREMIUM_TIPS");

    }

    /**
     * Builds a new layout manager and adapter each time rather than notifying the existing
     * adapter, so every successful load rebinds the whole list.
     */
    public void set_up_recycler(){
        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerViewAdapter = new RecyclerViewAdapter(context, tips_list);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mRecyclerViewAdapter);
    }

    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        private int mBackground;
        private final TypedValue mTypedValue = new TypedValue();
        Context context;

        List<PremiumTipsModel> tip_items;

        /**
         * Holds the date label and slip image found once per inflated item_list_premium row.
         */
        public class ViewHolder extends RecyclerView.ViewHolder{
            public final View mView;

            public final TextView tv_game_date;
            public final ImageView img_betslip;

            public ViewHolder(View view) {
                super(view);
                mView = view;

                tv_game_date=view.findViewById(R.id.tv_game_date);
                img_betslip=view.findViewById(R.id.img_betslip);
            }

        }

        public RecyclerViewAdapter(Context context, List<PremiumTipsModel> tip_items) {
            this.tip_items = tip_items;
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with attachToRoot false, as RecyclerView attaches the row itself.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_premium, parent, false);

            return new ViewHolder(v);

        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position)
        {
            final String tip_image=tip_items.get(position).getImage_name();
            final String game_date=tip_items.get(position).getGame_date();
            // format_time returns "" when parsing fails, so the label then reads just "Date: ".
            holder.tv_game_date.setText("Date: " + format_time(game_date));

            // The URL is Config.MY_PICS_API with the stored image name appended; light gray shows
            // while loading and if loading fails.
            Glide.with(context)
                    .load(Config.MY_PICS_API+tip_image)
                    .placeholder(R.color.light_gray)
                    .error(R.color.light_gray)
                    .into(holder.img_betslip);

        }

        /**
         * Expects input in "yyyy-MM-dd HH:mm:ss" and outputs weekday abbreviation, day without
         * leading zero, month abbreviation and year, dropping the time part; any exception,
         * including null input, yields "".
         */
        private String format_time(String the_time){
            String formattedDate = "";
            try {
                // Parse the stored timestamp, then reformat it for display.

                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                // Both formatters use the default time zone and locale, so the calendar day of the
                // input is kept, and weekday and month names follow the device locale.
                Date date = formatter.parse(the_time);
                SimpleDateFormat ss_date_format = new SimpleDateFormat("EEE, d MMM yyyy");
                formattedDate=ss_date_format.format(date);

            } catch (Exception e) {
                Log.e("TIME_ERROR", e.getMessage());
                formattedDate = "";
            }
            return formattedDate;
        }

        @Override
        public int getItemCount()
        {
            // Fixed for the life of this adapter in practice, since each load builds a new list
            // and a new adapter.
            return tip_items.size();
        }
    }
}
