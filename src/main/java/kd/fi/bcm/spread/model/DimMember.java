/*
 * A dimension member, given by its number and the dimension it belongs to.
 */
package kd.fi.bcm.spread.model;

public class DimMember {

    public String number;
    public Dimension dimension;

    public String getNumber() {
        return number;
    }

    public Dimension getDimension() {
        return dimension;
    }
}
