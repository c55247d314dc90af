// Stand-in for NoHttp (not served): global settings given to NoHttp.initialize.
package com.yanzhenjie.nohttp;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;

public class InitializationConfig {
    private final Context context;
    private final int readTimeout;
    private final int retry;
    private final HostnameVerifier hostnameVerifier;
    private final Map<String, String> params;

    private InitializationConfig(Builder b) {
        context = b.context;
        readTimeout = b.readTimeout;
        retry = b.retry;
        hostnameVerifier = b.hostnameVerifier;
        params = b.params;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public Context getContext() {
        return context;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getRetry() {
        return retry;
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    /** Params added to every request. */
    public Map<String, String> getParams() {
        return params;
    }

    public static class Builder {
        private final Context context;
        private int readTimeout = 10 * 1000;
        private int retry;
        private HostnameVerifier hostnameVerifier;
        private final Map<String, String> params = new LinkedHashMap<>();

        private Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder readTimeout(int millis) {
            readTimeout = millis;
            return this;
        }

        public Builder retry(int count) {
            retry = count;
            return this;
        }

        public Builder hostnameVerifier(HostnameVerifier verifier) {
            hostnameVerifier = verifier;
            return this;
        }

        public Builder addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        public InitializationConfig build() {
            return new InitializationConfig(this);
        }
    }
}
