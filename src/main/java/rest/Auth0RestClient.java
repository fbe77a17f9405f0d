/*
 * Builds Retrofit service proxies for the Auth0 API with a short-timeout OkHttp client and Gson as
 * the only converter. Unlike the other clients, it adds no default headers and no logging. Its
 * interceptor passes every response through unchanged.
 */
package rest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import zalbeto.StandardGson;

public class Auth0RestClient {


    /**
     * The system property can replace the default tenant host, which ends with a slash as Retrofit
     * requires.
     */
    public static final String BASE_URL = System.getProperty("accutrim.auth0.url", "https://YOUR_TENANT.auth0.com/");

    private Auth0RestClient() {
    }

    public static Auth0ApiService getAuth0ApiService(String token) {
        return getService(Auth0ApiService.class, BASE_URL, token);
    }

    private static Retrofit.Builder getServiceBuilder(String baseUrl, String token) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        // Sets 16-second read and connect limits, while the write timeout stays at OkHttp's
        // default.
        client.readTimeout(16, TimeUnit.SECONDS);
        client.connectTimeout(16, TimeUnit.SECONDS);

        client.interceptors().add(new UnauthorizedInterceptor());


        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(StandardGson.getGson()));
    }

    /**
     * Each call builds a new OkHttp client and Retrofit instance.
     */
    public static <T> T getService(Class<T> service, String baseUrl, String token) {
        Retrofit.Builder builder = getServiceBuilder(baseUrl, token);

        Retrofit retrofit = builder.build();
        return retrofit.create(service);
    }

    public static class UnauthorizedInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {

            Response response = chain.proceed(chain.request());
            response.code();
            return response;
        }
    }

}
