/*
 * Builds Retrofit service proxies for the animal API. getServiceBuilder sets up an OkHttp client
 * whose interceptors add Accept, User-Agent and bearer-token headers, report 401 responses to
 * Bugsnag, and log full bodies with the Authorization header masked. getService then builds the
 * Retrofit instance from that builder and creates the proxy. Each call makes a new client, so no
 * connection state is shared between services.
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

public class AnimalRestClient {



    public static final String REQUEST_URL = "https://animals.api-host.example/api/v1/animals";
    /**
     * The system property overrides the default URL. Retrofit needs the base URL to end with a
     * slash for relative paths to resolve, and the default does.
     */
    public static final String BASE_URL = System.getProperty("accutrim.animal.url", "https://animals.api-host.example/api/v1/");

    private AnimalRestClient() {
    }

    public static AnimalApiService getAnimalApiService(String token, Context context) {
        return getService(AnimalApiService.class, BASE_URL, token, context);
    }


    public static Retrofit.Builder getServiceBuilder(String baseUrl, String token, Context context) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.connectTimeout(90, TimeUnit.SECONDS);
        client.writeTimeout(90, TimeUnit.SECONDS);
        client.readTimeout(60, TimeUnit.SECONDS);


        // Application interceptors run in list order. Headers are therefore added before the 401
        // check runs and before the logger records the request.
        client.interceptors().add(
                new DefaultRequestInterceptor()
                        .addAuthToken(token, context)
                        .addUserAgent(CYVEVO_APP));

        client.interceptors().add(new UnauthorizedInterceptor());


        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BODY level logs the headers and bodies of every request and response. The redaction
        // below hides only the Authorization value.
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

    public static final String CYVEVO_APP = "HerdApp-";
    public static final String REQUEST_METHOD = "POST";

    public static class UnauthorizedInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {

            Request request = chain.request();
            Response response = chain.proceed(request);


            // A 401 response is still returned unchanged. The report carries the URL and the
            // request headers with Authorization removed.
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
