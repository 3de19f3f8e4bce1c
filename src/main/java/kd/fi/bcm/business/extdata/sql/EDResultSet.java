/*
 * Holds a query's column list together with its rows, each loaded object copied into an EDRow that
 * points back to this result set.
 */
package kd.fi.bcm.business.extdata.sql;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import kd.bos.dataentity.entity.DynamicObject;

public class EDResultSet {

    private final List<EDColumn> colMetaDatas;
    private final EDRow[] rows;

    public EDResultSet(List<EDColumn> colMetaDatas, DynamicObject[] values) {
        this.colMetaDatas = colMetaDatas;
        // Row order follows the loaded array, and an empty array gives no rows.
        rows = Arrays.stream(values).map(v -> new EDRow(this, v)).toArray(EDRow[]::new);
    }

    public List<EDColumn> getColMetaDatas() {
        return colMetaDatas;
    }

    public EDRow[] getRows() {
        return rows;
    }

    /**
     * Passes each row to the consumer in array order.
     */
    public void iteratorRows(Consumer<EDRow> consumer) {
        Arrays.stream(rows).forEach(consumer);
    }
}
