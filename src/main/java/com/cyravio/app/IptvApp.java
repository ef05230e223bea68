/*
 * Sets up process-wide services for the Android app. On start it registers one default-network
 * callback, and when Coil asks for its singleton it builds an image loader. The loader fetches Uri
 * requests through OkHttp and keeps the HTTP client, memory cache and disk cache behind Kotlin
 * lazies, so none is built until a request first needs it. Fetching and decoding run on separate
 * dispatchers, each with a concurrency cap.
 */
package com.cyravio.app;

import coil3.ComponentRegistry;
import coil3.ImageLoader;
import coil3.SingletonImageLoader;
import coil3.Uri;
import coil3.disk.DiskCache;
import coil3.memory.MemoryCache;
import coil3.network.CacheStrategy;
import coil3.network.okhttp.OkHttpNetworkFetcher;
import coil3.request.ImageRequests_androidKt;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.cyravio.app.core.NetworkStatus;
import com.cyravio.app.core.NetworkStatusCallback;

import com.cyravio.app.imaging.CacheInitializer;
import com.cyravio.app.imaging.HttpClientInitializer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.JvmClassMappingKt;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import okhttp3.Call;

/**
 * Application that registers the default network callback once and supplies
 * the image loader.
 */
public final class IptvApp extends Application implements SingletonImageLoader.Factory {
    public static final int $stable = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Register the network callback only once per process.
        if (!NetworkStatus.registered) {
            // The flag is set before registering, so a registration that throws, or a null
            // ConnectivityManager, leaves it true and no later onCreate in this process tries
            // again.
            NetworkStatus.registered = true;
            ConnectivityManager connectivity = getApplicationContext().getSystemService(ConnectivityManager.class);
            if (connectivity != null) {
                try {
                    connectivity.registerDefaultNetworkCallback(new NetworkStatusCallback());
                } catch (Throwable e) {
                    // A failed registration is ignored and startup continues.
                }
            }
        }
    }

    @Override
    public final ImageLoader newImageLoader(Context context) {
        ImageLoader.Builder builder = new ImageLoader.Builder(this);
        // Lazily created HTTP client and caches.
        Lazy<Call.Factory> callFactory = LazyKt.lazy(new HttpClientInitializer(0));
        Lazy<Object> memoryCache = LazyKt.lazy(new CacheInitializer(this, 0));
        Lazy<Object> diskCache = LazyKt.lazy(new CacheInitializer(this, 1));
        // Cache headers are not respected: CacheStrategy.DEFAULT stores and reuses every response.
        builder.components(new ComponentRegistry.Builder()
                .add(OkHttpNetworkFetcher.factory(callFactory::getValue, () -> CacheStrategy.DEFAULT),
                        JvmClassMappingKt.getKotlinClass(Uri.class))
                .build());
        // The casts require the objects made by the two CacheInitializer instances to be a
        // MemoryCache and a DiskCache; a mismatch throws ClassCastException on first use, not
        // here.
        builder.memoryCache(() -> (MemoryCache) memoryCache.getValue());
        builder.diskCache(() -> (DiskCache) diskCache.getValue());
        // At most 6 network fetches and 3 decodes run at once, each drawing on the shared IO and
        // Default pools.
        CoroutineDispatcher fetcherDispatcher = Dispatchers.getIO().limitedParallelism(6, null);
        builder.fetcherCoroutineContext(fetcherDispatcher);
        CoroutineDispatcher decoderDispatcher = Dispatchers.getDefault().limitedParallelism(3, null);
        builder.decoderCoroutineContext(decoderDispatcher);
        ImageRequests_androidKt.crossfade(builder, 100);
        return builder.build();
    }
}
