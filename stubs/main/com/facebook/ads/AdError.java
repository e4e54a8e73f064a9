// Stand-in for the Facebook Audience Network SDK: the error that every load of the stand-in reports.
package com.facebook.ads;

/**
 * Holds only a message and no error code, unlike the SDK's AdError.
 */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
