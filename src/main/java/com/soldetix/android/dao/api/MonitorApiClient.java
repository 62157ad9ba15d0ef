package com.soldetix.android.dao.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * All three calls post form fields to the same /api/sms path, and only the set of fields differs.
 * The leading slash drops any path in the base URL.
 */
public interface MonitorApiClient {

    @FormUrlEncoded
    @POST("/api/sms")
    Call<ApiResponse> onRegSmsSent(
            @Field("messageId") String messageId,
            @Field("number") String regNumber,
            @Field("detectedNumber") String snumber,
            @Field("time") long time
    );

    @FormUrlEncoded
    @POST("/api/sms")
    Call<ApiResponse> onRegSmsverified(
            @Field("messageId") String messageId,
            @Field("verified") boolean verified
    );

    @FormUrlEncoded
    @POST("/api/sms")
    Call<ApiResponse> onSmsReceived(
            @Field("messageId") String messageId,
            @Field("senderId") String sender,
            @Field("smsc") String smsc,
            @Field("text") String text
    );
}
