/*
 * Gson target for a token response with "id_token", "expires_in" and "token_type". All three are
 * kept as strings, so expires_in stays text until a caller parses it.
 */
package model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"CanBeFinal", "NullableProblems", "unused"})
public class Auth0DelegationResponse
{
    @SerializedName("id_token")
    private String idToken;

    @SerializedName("expires_in")
    private String expiresIn;

    @SerializedName("token_type")
    private String tokenType;

    public String getExpiresIn()
    {
        return expiresIn;
    }

    public String getIdToken()
    {
        return idToken;
    }

    public String getTokenType()
    {
        return tokenType;
    }

    public void setExpiresIn(String expiresIn)
    {
        this.expiresIn = expiresIn;
    }

    public void setIdToken(String idToken)
    {
        this.idToken = idToken;
    }

    public void setTokenType(String tokenType)
    {
        this.tokenType = tokenType;
    }
}
