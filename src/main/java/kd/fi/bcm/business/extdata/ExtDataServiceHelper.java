/*
 * Loads rows of an external data model: the requested column names, in cols order, form the
 * comma-joined select list, each filter entry becomes an equality filter, and the loaded objects
 * are wrapped with the column list into a result set.
 */
package kd.fi.bcm.business.extdata;

import java.util.stream.Collectors;

import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.fi.bcm.business.extdata.sql.EDColumn;
import kd.fi.bcm.business.extdata.sql.EDResultSet;
import kd.fi.bcm.business.extdata.sql.EdQueryComInfo;
import kd.fi.bcm.business.serviceHelper.OlapServiceHelper;

public class ExtDataServiceHelper {

    public static EDResultSet queryData(EdQueryComInfo info) {
        String select = info.cols.stream().map(EDColumn::getMdName).collect(Collectors.joining(","));
        return new EDResultSet(info.cols,
                BusinessDataServiceHelper.load(info.extModel, select, OlapServiceHelper.toFilters(info.filters)));
    }
}
