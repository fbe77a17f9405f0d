/*
 * Checked exception with a no-argument constructor and a fixed message.
 */
package com.cyvevo.accutrim.exceptions;

public class NoDataException extends Exception {
    private static final long serialVersionUID = 1L;


    public NoDataException() {
        super("Login invalid");
    }
}
