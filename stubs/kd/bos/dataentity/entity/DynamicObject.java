// Platform stand-in: data entity, a row's values by property name.
package kd.bos.dataentity.entity;

import java.util.LinkedHashMap;

public class DynamicObject extends LinkedHashMap<String, Object> {

    public String getString(String property) {
        Object value = get(property);
        return value == null ? null : value.toString();
    }
}
