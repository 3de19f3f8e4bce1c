/*
 * A sheet's stored cells; iteratorRangeCells passes each cell whose row and column lie within the
 * inclusive bounds to the consumer, in list order.
 */
package kd.fi.bcm.spread.domain.view;

import java.util.List;
import java.util.function.Consumer;

public class Sheet {

    public List<Cell> cells;

    public void iteratorRangeCells(int startRow, int endRow, int startCol, int endCol, Consumer<Cell> consumer) {
        cells.stream().filter(c -> c.row >= startRow && c.row <= endRow && c.col >= startCol && c.col <= endCol)
                .forEach(consumer);
    }
}
