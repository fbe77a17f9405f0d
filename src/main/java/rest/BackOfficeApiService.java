/*
 * Declares the back-office endpoints for teams, herds, favourite herds, orders and the current
 * user's team and herd access. Several paths appear twice, once with no query and once with an
 * encoded query map whose values are sent as given. The "me" access path is also read into two
 * different model types.
 */
package rest;

import io.reactivex.Observable;

import java.util.Map;

import model.DataAccess;
import model.Herd;
import model.Order;
import model.Team;
import model.UserHerdTeamAccess;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface BackOfficeApiService {

    /**
     * Product id 3 is fixed in the path, so both team lookups query the same product.
     */
    @GET("teams/product/3")
    Observable<model.Team[]> getTeams();

    @GET("teams/product/3")
    Observable<model.Team[]> getTeams(@QueryMap(encoded = true) Map<String, String> options);

    @GET("userteamherdaccess/me")
    Observable<DataAccess[]> getDataAccess(@QueryMap(encoded = true) Map<String, String> options);

    @GET("userteamherdaccess/me")
    Observable<UserHerdTeamAccess[]> getUserTeamHerdAccess();

    @GET("userteamherdaccess/me")
    Observable<UserHerdTeamAccess[]> getUserTeamHerdAccess(@QueryMap(encoded = true) Map<String, String> options);

    @GET("herds/favorites")
    Observable<Herd[]> getFavoriteHerds();

    @GET("herds/favorites")
    Observable<Herd[]> getFavoriteHerds(@QueryMap(encoded = true) Map<String, String> options);

    @GET("teams/{teamId}/herds")
    Observable<Herd[]> getHerdsByTeam(@Path("teamId") long id);

    /**
     * The email String is sent as the raw body. Because the client registers the scalars converter
     * before Gson, it is written as plain text rather than as a JSON string.
     */
    @POST("herds/{id}/removefromfavorites")
    Observable<Boolean> removeHerdFromFavorites(@Path("id") long id, @Body String emailId);

    @POST("herds/{id}/addtofavorites")
    Observable<Boolean> addHerdToFavorites(@Path("id") long id, @Body String emailId);

    @GET("teams/{id}")
    Observable<Team> getTeam(@Path("id") int teamId);

    @GET("herds/{id}")
    Observable<Herd> getHerd(@Path("id") long id);

    @GET("herds")
    Observable<Herd[]> getHerds(@QueryMap(encoded = true) Map<String, String> options);

    @GET("orders")
    Observable<Order[]> getOrders(@QueryMap(encoded = true) Map<String, String> options);

    @GET("teams/{teamId}/orders")
    Observable<Order[]> getOrderForTeam(@Path("teamId") long teamId, @QueryMap(encoded = true) Map<String, String> options);

}
