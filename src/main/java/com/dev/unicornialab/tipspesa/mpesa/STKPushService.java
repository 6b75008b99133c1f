/*
 * Retrofit interface whose methods return unexecuted Call objects. sendPush posts an STKPush as
 * the request body and expects one back.
 */
package com.dev.unicornialab.tipspesa.mpesa;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface STKPushService {

    @POST("mpesa/stkpush/v1/processrequest")
    Call<STKPush> sendPush(@Body STKPush stkPush);

    @GET ("jobs/pending")
    Call<STKPush> getTasks();
}
