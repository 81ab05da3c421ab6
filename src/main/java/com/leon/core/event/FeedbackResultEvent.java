/*
 * Outcome of a feedback submission: the success flag and message only.
 */
package com.leon.core.event;

public class FeedbackResultEvent extends ResultEvent {

    public FeedbackResultEvent(boolean success, String message) {
        super(success, message);
    }
}
