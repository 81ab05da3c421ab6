/*
 * Single no-argument callback that implementers receive for a book-add event.
 */
package com.leon.test.listener;

public interface OnHomeBookAddListener {

    void onBookAdd();
}
