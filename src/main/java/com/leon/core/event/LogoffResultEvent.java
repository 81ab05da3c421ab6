/*
 * Logoff outcome that adds nothing to the base success flag and message.
 */
package com.leon.core.event;

public class LogoffResultEvent extends ResultEvent {

    public LogoffResultEvent(boolean success, String message) {
        super(success, message);
    }
}
