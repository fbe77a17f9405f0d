/*
 * Adds an Accept header, an optional User-Agent and an optional bearer Authorization header to
 * each request before passing it on. The builder-style setters configure it once, when the client
 * is created.
 */
package rest;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.cyvevo.accutrim.util.SharedPreferenceController;

public class DefaultRequestInterceptor implements Interceptor {

    public static String ARG_CURRENT_TOKEN = "com.cyvevo.cyvevo.currentToken";
    private String authToken;
    private String userAgent;
    private Context context;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder()
                .addHeader("Accept", "application/json");

        if (userAgent != null) {
            requestBuilder.addHeader("User-Agent", userAgent);
        }

        // A null token means no Authorization header is sent at all.
        if (authToken != null) {
            // An empty token means: use the one stored in the preferences
            if (authToken.isEmpty()) {
                // The looked-up value is stored back in the field. After the first non-empty
                // lookup, later requests on this interceptor reuse it without reading preferences
                // again.
                authToken = SharedPreferenceController.getStringFromPreferences(context, ARG_CURRENT_TOKEN, "");
            }
            requestBuilder.addHeader("Authorization", "Bearer " + authToken);
        }

        Request request = requestBuilder.build();
        return chain.proceed(request);
    }

    public DefaultRequestInterceptor addAuthToken(String authToken, Context context) {
        this.authToken = authToken;
        this.context = context;
        return this;
    }

    public DefaultRequestInterceptor addUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }
}
