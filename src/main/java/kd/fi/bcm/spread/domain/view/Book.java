/*
 * Holds the sheets of a parsed spread; getSheet indexes the list from zero.
 */
package kd.fi.bcm.spread.domain.view;

import java.util.List;

public class Book {

    public List<Sheet> sheets;

    public Sheet getSheet(int index) {
        return sheets.get(index);
    }
}
