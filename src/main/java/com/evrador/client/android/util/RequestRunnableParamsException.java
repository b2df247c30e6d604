/*
 * Unchecked exception that carries only a message, passed unchanged to RuntimeException.
 */
package com.evrador.client.android.util;

public class RequestRunnableParamsException extends RuntimeException {
    public RequestRunnableParamsException(String detailMessage) {
        super(detailMessage);
    }
}
