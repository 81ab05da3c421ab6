/*
 * Logout outcome that adds nothing to the base success flag and message.
 */
package com.leon.core.event;

public class LogoutResultEvent extends ResultEvent {

    public LogoutResultEvent(boolean success, String message) {
        super(success, message);
    }
}
