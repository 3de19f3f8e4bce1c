// Platform stand-in: data service and OLAP server, reading the database at bos.db.url.
package kd.bos.servicehelper;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {

    public static DynamicObject loadSingleFromCache(String entityName, String selectProperties, QFilter[] filters) {
        return Arrays.stream(load(entityName, selectProperties, filters)).findFirst().orElse(null);
    }

    public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters) {
        String sql = "select " + selectProperties + " from " + entityName + " where 1 = 1";
        for (QFilter filter : filters) {
            sql += " and " + filter.property + " " + filter.cp + " ?";
        }
        String[] properties = selectProperties.split(",");
        List<DynamicObject> rows = new ArrayList<>();
        try (Connection con = DriverManager.getConnection(System.getProperty("bos.db.url"))) {
            PreparedStatement ps = con.prepareStatement(sql);
            for (int i = 0; i < filters.length; i++) {
                ps.setObject(i + 1, filters[i].value);
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                DynamicObject row = new DynamicObject();
                for (String property : properties) {
                    row.put(property, rs.getObject(property));
                }
                rows.add(row);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        return rows.toArray(new DynamicObject[0]);
    }
}
