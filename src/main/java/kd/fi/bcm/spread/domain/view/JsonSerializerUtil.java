/*
 * Parses spread JSON into a SpreadManager with fastjson, binding fields by name.
 */
package kd.fi.bcm.spread.domain.view;

import com.alibaba.fastjson.JSON;

public class JsonSerializerUtil {

    public static SpreadManager toSpreadManager(String json) {
        return JSON.parseObject(json, SpreadManager.class);
    }
}
