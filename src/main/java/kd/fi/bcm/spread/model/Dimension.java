/*
 * A dimension identified by its number, which serves as a query filter key.
 */
package kd.fi.bcm.spread.model;

public class Dimension {

    public String number;

    public String getNumber() {
        return number;
    }
}
