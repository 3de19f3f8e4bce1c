/*
 * Describes one requested column by its name in the data model.
 */
package kd.fi.bcm.business.extdata.sql;

public class EDColumn {

    public String mdName;

    public String getMdName() {
        return mdName;
    }
}
