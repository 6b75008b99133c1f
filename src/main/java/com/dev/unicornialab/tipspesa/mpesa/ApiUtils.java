/*
 * Creates the Retrofit STKPushService for the payment API base URL and hands the caller's token to
 * RetrofitClient.
 */
package com.dev.unicornialab.tipspesa.mpesa;

public class ApiUtils {

    public static String BASE_URL = "https://api.safaricom.co.ke/";

    public static STKPushService getTasksService(String token) {
        return RetrofitClient.getClient(BASE_URL, token).create(STKPushService.class);
    }

}
