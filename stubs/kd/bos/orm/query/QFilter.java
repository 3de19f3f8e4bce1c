// Platform stand-in: query filter.
package kd.bos.orm.query;

public class QFilter {

    public final String property;
    public final String cp;
    public final Object value;

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }
}
