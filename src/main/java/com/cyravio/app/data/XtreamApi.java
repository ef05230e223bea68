/*
 * Declares the HTTP GET calls of a remote API through Retrofit. Each call is a Kotlin suspend
 * function: the Continuation is its last parameter, and Java sees an Object return. Every call
 * takes its full target from the @Url argument and sends username and password as query
 * parameters, with action and id values selecting the data. Small replies are decoded into
 * XtreamAuthResponse, a CategoryDto list or a JsonObject. The four @Streaming calls hand back a
 * raw ResponseBody for the caller to read.
 */
package com.cyravio.app.data;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.serialization.json.JsonObject;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface XtreamApi {
    /**
     * Sends no action parameter, so the server gets only the credentials; the reply is decoded
     * into XtreamAuthResponse, whose two blocks may each come back null.
     */
    @GET
    Object authenticate(
        @Url String url,
        @Query("username") String username,
        @Query("password") String password,
        Continuation<? super XtreamAuthResponse> continuation
    );

    /**
     * One method serves every category kind: the action string alone chooses which list the server
     * returns.
     */
    @GET
    Object categories(
        @Url String url,
        @Query("username") String username,
        @Query("password") String password,
        @Query("action")  String action,
        Continuation<? super List<CategoryDto>> continuation
    );

    @Streaming
    @GET
    Object liveStreams(
        @Url String url,
        @Query("username") String username,
        @Query("password") String password,
        @Query("action")  String action,
        Continuation<? super ResponseBody> continuation
    );

    /**
     * Streamed like liveStreams, under the same rule on closing the body.
     */
    @Streaming
    @GET
    Object vodStreams(
        @Url String url,
        @Query("username") String username,
        @Query("password") String password,
        @Query("action") String action,
            Continuation<? super ResponseBody> continuation
    );

    /**
     * Streamed like liveStreams; only the action value tells these three calls apart.
     */
    @Streaming
    @GET
    Object series(
        @Url String url,
        @Query("username") String username,
        @Query("password") String password,
        @Query("action") String action,
            Continuation<? super ResponseBody> continuation
    );

    @GET
    Object seriesInfo(
        @Url String url,
        @Query("username") String username,
        @Query("password") String password,
        @Query("series_id") String seriesId,
            @Query("action") String action,
            Continuation<? super JsonObject> continuation
    );

    @GET
    Object vodInfo(
        @Url String url,
        @Query("username") String username,
        @Query("password") String password,
        @Query("vod_id")  String vodId,
        @Query("action")  String action,
        Continuation<? super JsonObject> continuation
    );

    /**
     * Sends no action, so the URL alone picks the endpoint; the body is streamed rather than held
     * whole.
     */
    @Streaming
    @GET
    Object xmltv(
        @Url String url,
        @Query("username") String username,
        @Query("password") String password,
        Continuation<? super ResponseBody> continuation
    );

    /**
     * limit is a primitive int, so it is always sent, even as 0.
     */
    @GET
    Object shortEpg(
        @Url String url,
        @Query("username") String username,
        @Query("password") String password,
        @Query("stream_id") String streamId,
            @Query("limit") int limit,
            @Query("action") String action,
            Continuation<? super JsonObject> continuation
    );

    /**
     * Matches shortEpg but sends no limit parameter.
     */
    @GET
    Object simpleDataTable(
        @Url String url,
        @Query("username") String username,
        @Query("password") String password,
        @Query("stream_id") String streamId,
            @Query("action") String action,
            Continuation<? super JsonObject> continuation
    );
}
