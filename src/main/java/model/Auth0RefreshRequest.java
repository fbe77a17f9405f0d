/*
 * Gson request body for a token refresh. It has no getters or setters, so every value is fixed
 * when the constructor runs.
 */
package model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"CanBeFinal", "NullableProblems", "unused"})
public class Auth0RefreshRequest
{
    @SerializedName("client_id")
    private String clientId;

    @SerializedName("device")
    private String device;

    @SerializedName("refresh_token")
    private String refreshToken;

    @SerializedName("scope")
    private String scope;

    @SerializedName("api_type")
    private String apiType;

    @SerializedName("grant_type")
    private String grantType;


    // This scope differs from the delegation request's scope: it adds profile, perms and
    // offline_access and leaves out datagroup. The api_type and grant_type are the same.
    public Auth0RefreshRequest(String clientId, String refreshToken, String device)
    {
        this.clientId = clientId;
        this.refreshToken = refreshToken;
        grantType = "urn:ietf:params:oauth:grant-type:jwt-bearer";
        apiType = "app";
        scope = "openid email name profile perms offline_access app_metadata";
        this.device = device;
    }
}
