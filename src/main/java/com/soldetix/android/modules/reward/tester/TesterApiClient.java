/*
 * Declares the Retrofit endpoints of the tester API: reading and registering the tester, switching
 * a test method on or off, asking for a trial test, and accepting or completing a single test.
 * Form-encoded calls send their @Field values as the form body, and TestMethod values fill the
 * method path segment.
 */
package com.soldetix.android.modules.reward.tester;

import com.soldetix.android.modules.reward.tester.model.TestMethod;
import com.soldetix.android.modules.reward.tester.model.TestRequest;
import com.soldetix.android.modules.reward.tester.model.Tester;
import com.soldetix.android.modules.reward.tester.model.TesterOption;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TesterApiClient {

	@GET("/api/tester")
	Call<Tester> getTester();

	@FormUrlEncoded
	@POST("/api/tester")
	Call<Tester> updateTester(@Field("number") String msisdn, @Field("pushToken")String pushToken);

	@FormUrlEncoded
	@POST("/api/tester/options/{method}")
	Call<TesterOption> setEnabled(@Path("method") TestMethod method, @Field("enabled") boolean enabled);

	@POST("/api/tests/{testId}/accept")
	Call<TestRequest> acceptTest(@Path("testId") String testId);

	@POST("/api/tester/options/{method}/try")
	Call<TesterOption> tryTest(@Path("method") TestMethod method);

	/**
	 * Sends the caller id as the callerId form field for the given test.
	 */
	@FormUrlEncoded
	@POST("/api/tests/{testId}/complete")
	Call<TestRequest> completeCallTest(@Path("testId") String testId, @Field("callerId") String callerId);
}
