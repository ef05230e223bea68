package com.cyravio.app.data;

import c5.C_2;

import java.util.List;

import kotlinx.serialization.json.b_2;

import q4.c_2;

import s5.f_2;
import s5.t_2;
import s5.w_2;
import s5.y_2;

/**
 * Every call takes a full request url plus the account's username and password. Each method
 * returns Object and takes a trailing continuation, which is how a Kotlin suspend function looks
 * from Java.
 */
public interface XtreamApi {
    @f_2
    Object authenticate(
        @y_2 String url,
        @t_2("username") String username,
        @t_2("password") String password,
        c_2<? super XtreamAuthResponse> continuation
    );

    @f_2
    Object categories(
        @y_2 String url,
        @t_2("username") String username,
        @t_2("password") String password,
        @t_2("action")  String action,
        c_2<? super List<CategoryDto>> continuation
    );

    @w_2
    @f_2
    Object liveStreams(
        @y_2 String url,
        @t_2("username") String username,
        @t_2("password") String password,
        @t_2("action")  String action,
        c_2<? super C_2> continuation
    );

    @w_2
    @f_2
    Object vodStreams(
        @y_2 String url,
        @t_2("username") String username,
        @t_2("password") String password,
        @t_2("action") String action,
            c_2<? super C_2> continuation
    );

    @w_2
    @f_2
    Object series(
        @y_2 String url,
        @t_2("username") String username,
        @t_2("password") String password,
        @t_2("action") String action,
            c_2<? super C_2> continuation
    );

    @f_2
    Object seriesInfo(
        @y_2 String url,
        @t_2("username") String username,
        @t_2("password") String password,
        @t_2("series_id") String seriesId,
            @t_2("action") String action,
            c_2<? super b_2> continuation
    );

    @f_2
    Object vodInfo(
        @y_2 String url,
        @t_2("username") String username,
        @t_2("password") String password,
        @t_2("vod_id")  String vodId,
        @t_2("action")  String action,
        c_2<? super b_2> continuation
    );

    @w_2
    @f_2
    Object xmltv(
        @y_2 String url,
        @t_2("username") String username,
        @t_2("password") String password,
        c_2<? super C_2> continuation
    );

    /**
     * limit is the only non-string parameter. Its int value is passed as given, with no range
     * check here.
     */
    @f_2
    Object shortEpg(
        @y_2 String url,
        @t_2("username") String username,
        @t_2("password") String password,
        @t_2("stream_id") String streamId,
            @t_2("limit") int limit,
            @t_2("action") String action,
            c_2<? super b_2> continuation
    );

    @f_2
    Object simpleDataTable(
        @y_2 String url,
        @t_2("username") String username,
        @t_2("password") String password,
        @t_2("stream_id") String streamId,
            @t_2("action") String action,
            c_2<? super b_2> continuation
    );
}
