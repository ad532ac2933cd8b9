/*
 * Declares one Retrofit endpoint that POSTs a CloudMessage, converted to the request body by the
 * client's converter, to "send" under the base URL, with caller-supplied headers.
 */
package com.jalvinex.realtyestate.retrofit;

import com.jalvinex.realtyestate.models.cloudmessage.CloudMessage;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface MessagingService {

    @POST("send")
    Call<RequestBody> sendMessage(@HeaderMap Map<String, String> headers, @Body CloudMessage cloudMessage);

}
