package com.jalmelio.auxc.utils;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;

/**
 * Stores the Set-Cookie headers of each response that has any
 * in the static {@link #cookies} set, replacing the previous ones.
 */
public class ReceivedCookiesInterceptor implements Interceptor {

    private static final String TAG = "NetParser/ReceivedCookiesInterceptor";
    public static HashSet<String> cookies;

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        final Response originalResponse = chain.proceed(request);
        final List<String> headers = originalResponse.headers("Set-Cookie");

        // A response with no Set-Cookie headers leaves the earlier set in place. Otherwise a new
        // set replaces it, so cookies is null until the first one arrives.
        if (!headers.isEmpty()) {
            // The static field is reassigned without synchronization. Readers on other threads may
            // see either the old set or the new one.
            cookies = new HashSet<String>();
            for (String header : headers) {
                LogDog.i("header received");
                cookies.add(header);
            }
        }

        return originalResponse;
    }
}
