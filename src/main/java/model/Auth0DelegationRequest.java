/*
 * Request body for an Auth0 delegation call, which Gson serializes to snake_case keys such as
 * "client_id" and "id_token". The no-argument constructor presets the scope, the api_type and the
 * grant type. client_id, id_token and target stay null until their setters are called. Any preset
 * value can still be replaced through its setter.
 */
package model;

import com.google.gson.annotations.SerializedName;

public class Auth0DelegationRequest
{
    @SerializedName("client_id")
    private String clientId;

    @SerializedName("id_token")
    private String idToken;

    @SerializedName("scope")
    private String scope;

    @SerializedName("api_type")
    private String apiType;

    @SerializedName("grant_type")
    private String grantType;

    @SerializedName("target")
    private String target;

    public Auth0DelegationRequest()
    {
        scope = "openid name email app_metadata datagroup";
        apiType = "app";
        // This is the JWT-bearer grant type URN, under which the id token is sent as the
        // credential being exchanged.
        grantType = "urn:ietf:params:oauth:grant-type:jwt-bearer";
    }

    public String getApiType()
    {
        return apiType;
    }

    public String getClientId()
    {
        return clientId;
    }

    public String getGrantType()
    {
        return grantType;
    }

    public String getIdToken()
    {
        return idToken;
    }

    public String getScope()
    {
        return scope;
    }

    public String getTarget()
    {
        return target;
    }

    public void setApiType(String apiType)
    {
        this.apiType = apiType;
    }

    public void setClientId(String clientId)
    {
        this.clientId = clientId;
    }

    public void setGrantType(String grantType)
    {
        this.grantType = grantType;
    }

    public void setIdToken(String idToken)
    {
        this.idToken = idToken;
    }

    public void setScope(String scope)
    {
        this.scope = scope;
    }

    public void setTarget(String target)
    {
        this.target = target;
    }
}
