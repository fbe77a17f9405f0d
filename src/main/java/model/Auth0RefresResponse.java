/*
 * Holds the same three string fields as Auth0DelegationResponse, read by Gson from "id_token",
 * "expires_in" and "token_type". expires_in is kept as text, and no refresh token field is mapped.
 */
package model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"CanBeFinal", "NullableProblems", "unused"})
public class Auth0RefresResponse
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
