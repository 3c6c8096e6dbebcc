/*
 * Two hooks for logging UI events and exceptions from a screen.
 */
package com.solvodor.aboutbox;

public interface IAnalytic {
    void logUiEvent(String event, String params);
    void logException(Exception exception, boolean isFatal);
}
