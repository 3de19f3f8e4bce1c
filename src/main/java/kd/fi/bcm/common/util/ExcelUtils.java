/*
 * Converts an A1-style cell reference into a zero-based Point, e.g. "C2" gives x=2, y=1.
 */
package kd.fi.bcm.common.util;

import org.apache.poi.ss.util.CellReference;

public class ExcelUtils {

    public static Point pos2Point(String pos) {
        CellReference ref = new CellReference(pos);
        return new Point(ref.getCol(), ref.getRow());
    }
}
