/*
 * Declares the Retrofit endpoints for herd animals, hoof-trim records and visit dates. Each call
 * returns an RxJava Observable that sends the HTTP request when it is subscribed to. Paths resolve
 * against the base URL of the client built in AnimalRestClient. Query maps are marked encoded, so
 * their values are sent as given.
 */
package rest;

import io.reactivex.Observable;

import java.util.Map;

import model.Animals;
import model.HoofTrimCow;
import model.Visit;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface AnimalApiService {


    @GET("herds/{herdId}/animals.json")
    Observable<Animals[]> getAnimalsForHerd(@Path("herdId") long herdId, @QueryMap(encoded = true) Map<String, String> options);

    @GET("herds/{herdId}/hooftrims")
    Observable<HoofTrimCow[]> getHoofTrims(@Path("herdId") long herdId, @QueryMap(encoded = true) Map<String, String> options);

    /**
     * Uses the same path as getHoofTrims, so the two differ only in the query options the caller
     * passes.
     */
    @GET("herds/{herdId}/hooftrims")
    Observable<HoofTrimCow[]> getHoofTrimsByAnimal(@Path("herdId") long herdId, @QueryMap(encoded = true) Map<String, String> options);

    @GET("herds/{herdId}/hooftrims/visitdates")
    Observable<Visit[]> getVisitForHerd(@Path("herdId") long herdId, @QueryMap(encoded = true) Map<String, String> options);

    @Headers({"Accept: application/json"})
    @POST("animals")
    Observable<Long> postAnimal(@Body Animals animals);

    @POST("animals/{animalId}")
    Observable<Boolean> updateExistingAnimal(@Path("animalId") long animalId, @Body Animals animals);

    @POST("hooftrims/trimEvent")
    Observable<HoofTrimCow[]> saveHoofTrim(@Body HoofTrimCow hoofTrimEvent);


}
