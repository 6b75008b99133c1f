/*
 * Registers a user with a phone number and password, then stores the returned user locally and
 * moves to the main screen. login_user validates the two fields and only then calls
 * register_device, which shows a non-cancelable dialog and POSTs the values. The reply is parsed
 * as a JSON array whose objects fill success, user_id, phone_no and subscription_status. Code 1
 * inserts the user through DatabaseHelper.insertUser, opens ActivityMain and finishes this screen;
 * codes 0 and 3 only show a toast. Either callback dismisses the dialog.
 */
package com.dev.unicornialab.tipspesa.controller;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.dev.unicornialab.tipspesa.utilities.Config;
import com.dev.unicornialab.tipspesa.utilities.DatabaseHelper;
import com.dev.unicornialab.tipspesa.utilities.UniversalMethods;
import com.dev.unicornialab.tipspesa.utilities.VolleyAppSingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityRegistration extends AppCompatActivity {
    Context context;

    ProgressDialog pDialog;
    EditText ed_device_number, ed_device_licence;
    /**
     * Set by login_user before register_device runs; getParams reads these fields when the request
     * is sent, so the order matters.
     */
    String _user_name, _password;
    DatabaseHelper dbhelper;
    /**
     * Kept between attempts; starts at 0 and is only changed by a parsed reply object.
     */
    int success;
    String message, kiosk_pass, subscription_status, phone_no, user_id;


    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        context=this;
        dbhelper=new DatabaseHelper(context);
        Toolbar toolbar = findViewById(R.id.login_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        pDialog=new ProgressDialog(context);
        pDialog.setMessage("Registering device, please wait...");
        pDialog.setCancelable(false);

        ed_device_number=findViewById(R.id.ed_device_number);
        ed_device_licence=findViewById(R.id.ed_device_licence);


    }


    /**
     * Checks stop at the first failure, so only one field error shows at a time: empty phone, then
     * empty password, then phone format.
     */
    public void login_user(View view){
        _user_name=ed_device_number.getText().toString();
        _password=ed_device_licence.getText().toString();

        if(TextUtils.isEmpty(_user_name)){
            ed_device_number.setError("Please enter your phone number");
        }else if(TextUtils.isEmpty(_password)){
            ed_device_licence.setError("Please enter a password");
        }else if(! UniversalMethods.isValidMobile(_user_name)){
            ed_device_number.setError("Not valid number");
        }else{
            register_device();
        }

    }


    public void register_device(){

        pDialog.show();
        String url = Config.MY_API + "android_registration.php";

        StringRequest postRequest = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    // Each object overwrites the same fields, so with several objects the last one
                    // wins; an empty array leaves the values from the previous attempt.
                    JSONArray array = new JSONArray(response.trim());
                    for(int i = 0; i<array.length(); i++){
                        JSONObject pack = (JSONObject) array.get(i);
                        success=pack.getInt("success");
                        user_id=pack.getString("user_id");
                        phone_no=pack.getString("phone_no");
                        subscription_status=pack.getString("subscription_status");
                    }

                    // With an empty array on a first attempt success is still 0 and the error
                    // toast shows; codes other than 0, 1 and 3 show nothing.
                    if (success==0) {
                        Toast.makeText(ActivityRegistration.this, "An  error occurred during sign up", Toast.LENGTH_LONG).show();
                    } else if (success==1) {
                        Toast.makeText(ActivityRegistration.this, "Registration successful, Welcome", Toast.LENGTH_LONG).show();
                        // The user row is written before ActivityMain starts, so the stored user
                        // exists when the next screen opens.
                        dbhelper.insertUser(user_id,phone_no,subscription_status);

                        Intent intent = new Intent(ActivityRegistration.this,
                                ActivityMain.class);
                        startActivity(intent);
                        // Finishing removes registration from the back stack, so back from the
                        // main screen does not return here.
                        ActivityRegistration.this.finish();

                    }else if(success==3){
                        Toast.makeText(ActivityRegistration.this, "You are already signed up, try logging in", Toast.LENGTH_LONG).show();
                    }
                }  catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Parsing error! Please try again ", Toast.LENGTH_LONG).show();
                }

                // Runs on every reply, including parse failures, so the dialog never stays open
                // after a response.
                pDialog.dismiss();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Error types not matched here get no toast but the dialog is still dismissed.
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

            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // The phone number and password are sent as form fields phone_no and password,
                // exactly as typed, without trimming.
                params.put("phone_no", _user_name);
                params.put("password", _password);
                return params;
            }

        };
        VolleyAppSingleton.getInstance(context).addToRequestQueue(postRequest, "REGISTER");

    }

}
