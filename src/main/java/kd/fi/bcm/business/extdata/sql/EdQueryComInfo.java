/*
 * Input for an external-data query: model name, columns and equality filters.
 */
package kd.fi.bcm.business.extdata.sql;

import java.util.List;
import java.util.Map;

public class EdQueryComInfo {

    public String extModel;
    public List<EDColumn> cols;
    public Map<String, String> filters;
}
