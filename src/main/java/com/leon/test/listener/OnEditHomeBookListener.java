/*
 * Callback with remove and rename events, each keyed by a long bookId.
 */
package com.leon.test.listener;

public interface OnEditHomeBookListener {

    void onRemove(long bookId);

    void onRename(long bookId, String bookName);
}
