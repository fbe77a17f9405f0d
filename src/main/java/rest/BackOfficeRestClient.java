/*
 * Builds Retrofit proxies for the back-office API in the same way as the animal client. The OkHttp
 * client has 60-second timeouts, interceptors that add Accept, User-Agent and bearer headers, a
 * 401 reporter that sends request details to Bugsnag, and body-level logging with the token
 * masked. getService builds the Retrofit instance from that builder, and getBackofficeApiService
 * calls it with the configured base URL.
 */
package rest;

import android.content.Context;

import com.bugsnag.android.Bugsnag;
import com.bugsnag.android.Event;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import zalbeto.StandardGson;

public class BackOfficeRestClient {

    public static final String BASE_URL = System.getProperty("accutrim.backoffice.url", "https://backoffice.api-host.example/api/v1/");
    private BackOfficeRestClient() {
    }

    public static BackOfficeApiService getBackofficeApiService(String token, Context context) {
        // If the first build throws, the stack trace is printed and the build is tried once more.
        // An exception from that second call reaches the caller.
        try {
            return getService(BackOfficeApiService.class, BASE_URL, token, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getService(BackOfficeApiService.class, BASE_URL, token, context);
    }

    private static Retrofit.Builder getServiceBuilder(String baseUrl, String token, Context context) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.readTimeout(60, TimeUnit.SECONDS);
        client.connectTimeout(60, TimeUnit.SECONDS);
        client.writeTimeout(60, TimeUnit.SECONDS);



        // An empty token makes the interceptor read the stored token from preferences when a
        // request is made.
        client.interceptors().add(
                new DefaultRequestInterceptor()
                        .addAuthToken(token, context)
                        .addUserAgent(CYVEVO_APP));

        // Runs after the header interceptor, so the request it reports already carries the added
        // headers, minus Authorization.
        client.interceptors().add(new UnauthorizedInterceptor());

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        logging.redactHeader("Authorization");


        client.addInterceptor(logging).build();


        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())

                .client(client.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(StandardGson.getGson()));
    }

    public static <T> T getService(Class<T> service, String baseUrl, String token, Context context) {
        Retrofit.Builder builder = getServiceBuilder(baseUrl, token, context);

        Retrofit retrofit = builder.build();
        return retrofit.create(service);
    }

    /**
     * Uses the same User-Agent value as the animal client.
     */
    private static final String CYVEVO_APP = "HerdApp-";

    public static class UnauthorizedInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {

            Request request = chain.request();
            Response response = chain.proceed(request);


            // Only status 401 is reported, and the response is returned to the caller either way.
            if (response.code() == 401) {
                Bugsnag.notify(new Throwable("Unauthorized"), event -> {
                    event.addMetadata("Request", "URL", request.url().toString());
                    event.addMetadata("Request", "Headers",
                            request.headers().newBuilder().removeAll("Authorization").build().toString());
                    event.addMetadata("Response", "Response", response.toString());
                    return false;
                });
            }

            return response;
        }
    }

}
