/*
 * Checked exception type with no fields or message of its own.
 */
package com.wellevio.jockey;

public class HostValidationException extends Exception {

    private static final long serialVersionUID = -8710370824869565715L;
    
}
