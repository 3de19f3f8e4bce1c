/*
 * Root object of parsed spread JSON, giving access to its book.
 */
package kd.fi.bcm.spread.domain.view;

public class SpreadManager {

    public Book book;

    public Book getBook() {
        return book;
    }
}
