/*
 * Describes a cube query: cube name, selected properties and equality filters.
 */
package kd.fi.bcm.business.sql;

import java.util.List;
import java.util.Map;

public class SQLBuilder {

    public String cube;
    public List<String> selects;
    public Map<String, String> filters;
}
