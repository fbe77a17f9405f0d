/*
 * Checked exception whose only constructor sets a fixed "Login invalid" message.
 */
package com.cyvevo.accutrim.exceptions;

public class LoginInvalidException extends Exception {
    private static final long serialVersionUID = 1L;


    public LoginInvalidException() {
        super("Login invalid");
    }

}
