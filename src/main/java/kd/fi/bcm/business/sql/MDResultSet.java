/*
 * Wraps the rows of a cube query as maps from property name to value, returned exactly as given.
 */
package kd.fi.bcm.business.sql;

import java.util.List;
import java.util.Map;

public class MDResultSet {

    private final List<Map<String, Object>> rows;

    public MDResultSet(List<Map<String, Object>> rows) {
        this.rows = rows;
    }

    public List<Map<String, Object>> asMap() {
        return rows;
    }
}
