/*
 * Takes a phone number and asks M-Pesa to push a payment prompt to it for one tips package.
 * onCreate picks the package and price from the activity_id extra and fills in the number from the
 * stored user. pay_now checks the number, get_access_token fetches an OAuth token with Volley, and
 * send_push sends the STK push through Retrofit with that token. The progress dialog opened before
 * the token request is closed by whichever callback ends the flow, and the outcome reaches the
 * user only as a toast.
 */
package com.dev.unicornialab.tipspesa.controller;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.dev.unicornialab.tipspesa.mpesa.ApiUtils;
import com.dev.unicornialab.tipspesa.mpesa.STKPush;
import com.dev.unicornialab.tipspesa.mpesa.utils.Utils;
import com.dev.unicornialab.tipspesa.utilities.Config;
import com.dev.unicornialab.tipspesa.utilities.DatabaseHelper;
import com.dev.unicornialab.tipspesa.utilities.UniversalMethods;
import com.dev.unicornialab.tipspesa.utilities.VolleyAppSingleton;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Takes a subscription by M-Pesa STK push. The "activity_id" extra names the package: 1 premium,
 * 2 jackpot, 3 megajackpot.
 */
public class ActivitySubscribe extends AppCompatActivity {
    Context context;
    DatabaseHelper databaseHelper;
    ProgressDialog pDialog;
    EditText ed_phone_number;
    TextView tv_package;
    int activity_id;
    /**
     * user_id and phone_no come from the stored user row, and package_name and amount come from
     * activity_id. amount is text because STKPush carries every field as a string.
     */
    String user_id, phone_no, package_name, amount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);
        context = this;

        Toolbar toolbar = findViewById(R.id.toolbar_subscribe);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // getExtras() is used without a null check, so this screen must be started with the
        // activity_id extra. For example, 2 gives Jackpot tips at 50, shown as Jackpot tips: KES
        // 50. With an id outside 1 to 3, both values stay null.
        activity_id = getIntent().getExtras().getInt("activity_id");
        if (activity_id == 1) {
            package_name = "Premium tips";
            amount = "200";
        } else if (activity_id == 2) {
            package_name = "Jackpot tips";
            amount = "50";
        } else if (activity_id == 3) {
            package_name = "Megajackpot tips";
            amount = "100";
        }
        tv_package = findViewById(R.id.tv_package);
        tv_package.setText(package_name + ": KES " + amount);

        databaseHelper = new DatabaseHelper(context);
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Sending the payment request, please wait...");
        // The dialog cannot be cancelled, so only the request callbacks below close it.
        pDialog.setCancelable(false);

        ed_phone_number = findViewById(R.id.ed_phone_number);
        // This must run after databaseHelper exists and before the field is filled, because it
        // sets phone_no. With no stored user phone_no stays null, and the field shows empty.
        select_user_details();
        ed_phone_number.setText(phone_no);
    }

    /**
     * Column 0 is the user id and column 1 the phone number. If there are several rows the last
     * one wins, although the database keeps only one. A SQLiteException is only logged and leaves
     * both fields unchanged.
     */
    public void select_user_details() {
        try {
            Cursor cursor = databaseHelper.select_user();
            while (cursor.moveToNext()) {
                user_id = cursor.getString(0);
                phone_no = cursor.getString(1);
            }
            cursor.close();
        } catch (SQLiteException e) {
            Log.e(getClass().getSimpleName(), "Open the database");
        }
    }

    /**
     * The empty check runs first, then isValidMobile. Only a number that passes both reaches the
     * network, so a field error never opens the progress dialog.
     */
    public void pay_now(View view) {
        String phone = ed_phone_number.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ed_phone_number.setError("Please enter your phone number");
        } else if (!UniversalMethods.isValidMobile(phone)) {
            ed_phone_number.setError("Not valid number");
        } else {
            get_access_token(phone);
        }
    }

    /**
     * Asks M-Pesa's OAuth for an access token with the consumer key and secret, then sends the
     * push with it.
     */
    public void get_access_token(final String phone) {
        pDialog.show();
        String url = ApiUtils.BASE_URL + "oauth/v1/generate?grant_type=client_credentials";
        StringRequest tokenRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A body without access_token throws JSONException, like any
                            // unparsable body, and ends in the parsing toast.
                            send_push(new JSONObject(response).getString("access_token"), phone);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pDialog.dismiss();
                            Toast.makeText(context, "Parsing error! Please try again ", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // NoConnectionError extends NetworkError in Volley, so the NetworkError
                        // branch catches it first. Error types not listed here close the dialog
                        // with no message.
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
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // This is Basic authentication: the key and secret are joined by a colon and
                // Base64-encoded. NO_WRAP keeps the encoded value on one line inside the header.
                String credentials = Config.MPESA_CONSUMER_KEY + ":" + Config.MPESA_CONSUMER_SECRET;
                headers.put("Authorization", "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP));
                return headers;
            }
        };
        VolleyAppSingleton.getInstance(context).addToRequestQueue(tokenRequest, "MPESA_TOKEN");
    }

    /**
     * The timestamp is read once because the same value goes into the Timestamp field and into the
     * password. The password is the Base64 of the short code, pass key and timestamp joined in
     * that order.
     */
    public void send_push(String access_token, String phone) {
        String timestamp = Utils.getTimestamp();
        // This turns 0712345678 or +254712345678 into 254712345678 and leaves other forms, such as
        // 07123456789, unchanged.
        String phone_254 = Utils.sanitizePhoneNumber(phone);
        // The arguments follow the constructor's order. The phone is used as both PartyA and
        // PhoneNumber, and the short code as both BusinessShortCode and PartyB. The user id
        // becomes AccountReference, and the callback address follows Config.MY_API.
        STKPush stkPush = new STKPush(Config.MPESA_SHORT_CODE,
                Utils.getPassword(Config.MPESA_SHORT_CODE, Config.MPESA_PASS_KEY, timestamp),
                timestamp,
                "CustomerPayBillOnline",
                amount,
                phone_254,
                Config.MPESA_SHORT_CODE,
                phone_254,
                Config.MY_API + Config.MPESA_CALLBACK_PATH,
                user_id,
                package_name);

        ApiUtils.getTasksService(access_token).sendPush(stkPush).enqueue(new Callback<STKPush>() {
            @Override
            public void onResponse(Call<STKPush> call, retrofit2.Response<STKPush> response) {
                String message;
                // A successful answer shows CustomerMessage. A refusal shows errorMessage from the
                // error body, such as Bad Request - Invalid PhoneNumber. A fixed text is shown if
                // that body cannot be read or lacks errorMessage.
                if (response.isSuccessful()) {
                    message = response.body().getCustomerMessage();
                } else {
                    try {
                        message = new JSONObject(response.errorBody().string()).getString("errorMessage");
                    } catch (IOException | JSONException e) {
                        message = "The payment request failed, try again";
                    }
                }
                pDialog.dismiss();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<STKPush> call, Throwable t) {
                // Reached on a transport failure, such as no connection, rather than on an HTTP
                // error status.
                pDialog.dismiss();
                Toast.makeText(context, "The payment request failed: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
