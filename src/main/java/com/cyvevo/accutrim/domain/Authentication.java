/*
 * Holds the outcome of a login: session id and key, user name, and a response code with an error
 * message. It is a plain bean with no logic, so each field stays null or 0 until a setter fills
 * it.
 */
package com.cyvevo.accutrim.domain;

public class Authentication {
    private String SessionId;
    private String ErrorMessage;
    /**
     * A primitive, so an unset code reads as 0, which equals Enums.STATUS_WEBSERVICE_OK.
     */
    private int ResponseCode;
    private String SessionKey;
    private String UserName;

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public int getResponseCode() {
        return ResponseCode;
    }

    public String getSessionId() {
        return SessionId;
    }

    public String getSessionKey() {
        return SessionKey;
    }

    public String getUserName() {
        return UserName;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public void setResponseCode(int responseCode) {
        ResponseCode = responseCode;
    }

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }

    public void setSessionKey(String sessionKey) {
        SessionKey = sessionKey;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
