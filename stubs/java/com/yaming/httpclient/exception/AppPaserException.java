/*
 * Stand-in for the maker's HTTP library (com.yaming.httpclient), rebuilt from its callers.
 */
package com.yaming.httpclient.exception;

public class AppPaserException extends Exception {
    public AppPaserException(String message) {
        super(message);
    }
}
