/*
 * Event carrying a single book id, set in the constructor.
 */
package com.leon.test.event;

public class RemoveBookEvent {
    private long book_id;

    public RemoveBookEvent(long book_id) {
        this.book_id = book_id;
    }

    public long getBook_id() {
        return book_id;
    }
}
