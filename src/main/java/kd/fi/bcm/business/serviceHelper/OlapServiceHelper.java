/*
 * Runs cube queries through the data service: the builder's selects are joined with commas and its
 * filter map becomes equality filters. toFilters is also used by the external-data helper.
 */
package kd.fi.bcm.business.serviceHelper;

import java.util.Arrays;
import java.util.Map;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.fi.bcm.business.sql.MDResultSet;
import kd.fi.bcm.business.sql.SQLBuilder;

public class OlapServiceHelper {

    public static MDResultSet queryData(SQLBuilder sql) {
        return new MDResultSet(Arrays.<Map<String, Object>>asList(
                BusinessDataServiceHelper.load(sql.cube, String.join(",", sql.selects), toFilters(sql.filters))));
    }

    /**
     * Each map entry gives one key = value filter, e.g. {entity: E1} gives entity = E1, and an
     * empty map gives no filters.
     */
    public static QFilter[] toFilters(Map<String, String> filters) {
        return filters.entrySet().stream().map(e -> new QFilter(e.getKey(), "=", e.getValue())).toArray(QFilter[]::new);
    }
}
