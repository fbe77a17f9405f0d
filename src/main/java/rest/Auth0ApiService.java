/*
 * Declares two POSTs to the same delegation endpoint, one for delegating and one for refreshing,
 * which differ only in their request and response body types.
 */
package rest;

import io.reactivex.Observable;

import model.Auth0DelegationRequest;
import model.Auth0DelegationResponse;
import model.Auth0RefresResponse;
import model.Auth0RefreshRequest;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface Auth0ApiService {

    @POST("delegation")
    Observable<Auth0DelegationResponse> delegate(@Body Auth0DelegationRequest auth0DelegationRequest);

    @POST("delegation")
    Observable<Auth0RefresResponse> refresh(@Body Auth0RefreshRequest auth0RefreshRequest);

}
