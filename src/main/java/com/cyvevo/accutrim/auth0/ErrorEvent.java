package com.cyvevo.accutrim.auth0;

/**
 * Posted when a login failed. The description is the server's text, or null.
 */
public class ErrorEvent {
    private final int titleResource;
    private final int messageResource;
    private final Throwable throwable;
    private final String description;

    public ErrorEvent(int titleResource, int messageResource, Throwable throwable, String description) {
        this.titleResource = titleResource;
        this.messageResource = messageResource;
        this.throwable = throwable;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
