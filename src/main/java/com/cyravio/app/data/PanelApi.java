/*
 * Declares the Retrofit endpoints of the panel service. Each method POSTs its request object as
 * the body to a path resolved against the base URL and yields the typed response.
 */
package com.cyravio.app.data;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PanelApi {

    @POST("api/resolve")
    Object resolve(@Body ResolveRequest request, Continuation<? super HostsResponse> c);

    @POST("api/login-link/start")
    Object loginLinkStart(@Body StartRequest request, Continuation<? super StartResponse> c);

    @POST("api/login-link/poll")
    Object loginLinkPoll(@Body PollRequest request, Continuation<? super PollResponse> c);

    @POST("api/trial")
    Object trial(@Body TrialRequest request, Continuation<? super LicenseResponse> c);

    @POST("api/heartbeat")
    Object heartbeat(@Body HeartbeatRequest request, Continuation<? super LicenseResponse> c);

    @POST("api/config")
    Object config(@Body ConfigRequest request, Continuation<? super ConfigResponse> c);

    @POST("api/meta/search")
    Object metaSearch(@Body MetaRequest request, Continuation<? super MetaResponse> c);

    @POST("api/meta/detail")
    Object metaDetail(@Body MetaRequest request, Continuation<? super MetaDetailResponse> c);

    @POST("api/meta/person-works")
    Object personWorks(@Body PersonWorksRequest request, Continuation<? super PersonWorksResponse> c);
}
