/*
 * One spread cell with its position, value and user data; under KEY_DIM_FLAG a JSON array becomes
 * a DimMember list, and a missing map gives null.
 */
package kd.fi.bcm.spread.domain.view;

import com.alibaba.fastjson.JSONArray;

import java.util.Map;

import kd.fi.bcm.spread.model.DimMember;

public class Cell {

    public int row;
    public int col;
    public Object value;
    public Map<String, Object> userObject;

    public Object getUserObject(String key) {
        Object obj = userObject == null ? null : userObject.get(key);
        return "KEY_DIM_FLAG".equals(key) && obj instanceof JSONArray ? ((JSONArray) obj).toJavaList(DimMember.class) : obj;
    }
}
