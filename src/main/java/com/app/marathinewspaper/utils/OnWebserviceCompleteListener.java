/*
 * Receives either a request's response body or its error message from WebserviceUtils.
 */
package com.app.marathinewspaper.utils;

public interface OnWebserviceCompleteListener {

    public abstract void onComplete(String response);
    public abstract void onError(String error);
}
