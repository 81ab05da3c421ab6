/*
 * Event carrying a book id and a book name, both set in the constructor and read through getters.
 */
package com.leon.test.event;

public class RenameBookEvent {
    private long book_id;
    private String book_name;

    public RenameBookEvent(long book_id, String book_name) {
        this.book_id = book_id;
        this.book_name = book_name;
    }

    public long getBook_id() {
        return book_id;
    }

    public String getBook_name() {
        return book_name;
    }
}
