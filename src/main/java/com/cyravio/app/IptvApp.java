package com.cyravio.app;

import A3.r_2;

import L4.L;
import L4.w_2;

import S4.l_2;

import W2.e_2;
import W2.k_2;

import android.app.Application;
import android.net.ConnectivityManager;

import core.NetworkStatus;
import core.NetworkStatusCallback;

import h3.c_2;

import imaging.CacheInitializer;
import imaging.HttpClientInitializer;

import m4.a_2;

/**
 * Application that registers the default network callback once and supplies
 * the image loader.
 */
public final class IptvApp extends Application implements e_2 {
    public static final int $stable = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Register the network callback only once per process.
        if (!NetworkStatus.registered) {
            // The flag is set before registering, so a registration that throws is not retried
            // while this process lives.
            NetworkStatus.registered = true;
            ConnectivityManager connectivity = getApplicationContext().getSystemService(ConnectivityManager.class);
            if (connectivity != null) {
                try {
                    connectivity.registerDefaultNetworkCallback(new NetworkStatusCallback());
                } catch (Throwable e) {
                    // A failed registration is handed to a_2.b and startup continues.
                    a_2.b(e);
                }
            }
        }
    }

    /**
     * Each call makes a new builder and a new loader, and nothing here keeps the result.
     */
    @Override
    public final k_2 a() {
        r_2 builder = new r_2(this);
        // Lazily created HTTP client and caches.
        builder.f = a_2.d(new HttpClientInitializer(0));
        builder.d = a_2.d(new CacheInitializer(this, 0));
        builder.e = a_2.d(new CacheInitializer(this, 1));
        // Same loader options with the third flag turned off.
        k3.h options = (k3.h) builder.g;
        builder.g = new k3.h(options.a, options.b, false, options.d, options.e);
        w_2 fetcherDispatcher = l_2.m.H(6);
        builder.c = c_2.a((c_2) builder.c, fetcherDispatcher, null, null, 32765);
        w_2 decoderDispatcher = L.a.H(3);
        builder.c = c_2.a((c_2) builder.c, null, decoderDispatcher, null, 32763);
        builder.c = c_2.a((c_2) builder.c, null, null, new j3.a_2(100), 32751);
        return builder.d();
    }
}
