/*
 * Marker event with no data; posting it is the whole signal.
 */
package com.leon.core.event;

public class ExamIntervalAdEvent {
}
