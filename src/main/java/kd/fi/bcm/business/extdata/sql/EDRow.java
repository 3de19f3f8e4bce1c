/*
 * A loaded row that copies every value of a DynamicObject and keeps a link to the result set that
 * holds its column list.
 */
package kd.fi.bcm.business.extdata.sql;

import kd.bos.dataentity.entity.DynamicObject;

public class EDRow extends DynamicObject {

    private final EDResultSet metaData;

    EDRow(EDResultSet metaData, DynamicObject values) {
        putAll(values);
        this.metaData = metaData;
    }

    public EDResultSet getMetaData() {
        return metaData;
    }
}
