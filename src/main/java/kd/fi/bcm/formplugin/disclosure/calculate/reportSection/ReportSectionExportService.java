/*
 * Exports a report template as an xlsx workbook filled with cube amounts. The model's number names
 * the cube, and the template's data property holds the spread JSON; each cell of its first sheet
 * is written to the same row and column of one new sheet. Cells that carry a list of dimension
 * members get the sum of matching amounts, queried with the caller's dimension map plus those
 * members; other cells get the text of their value.
 */
package kd.fi.bcm.formplugin.disclosure.calculate.reportSection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellUtil;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.fi.bcm.business.serviceHelper.OlapServiceHelper;
import kd.fi.bcm.business.sql.SQLBuilder;
import kd.fi.bcm.spread.domain.view.JsonSerializerUtil;
import kd.fi.bcm.spread.model.DimMember;

public class ReportSectionExportService {

    public byte[] getExcelData(Long modelId, Long templateId, Map<String, String> dimMemberMap) throws IOException {
        String cube = loadById("bcm_model", "number", modelId);
        String data = loadById("bcm_template", "data", templateId);
        XSSFWorkbook workbook = new XSSFWorkbook();
        Sheet sheet = workbook.createSheet();
        // Bounds from 0 to Integer.MAX_VALUE take every stored cell of sheet 0, in the order the
        // cells were stored.
        JsonSerializerUtil.toSpreadManager(data).getBook().getSheet(0)
                .iteratorRangeCells(0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE, c -> {
                    // getRow and getCell create the row and cell when missing, so a cell with
                    // neither members nor value still ends up as a blank cell.
                    Cell cell = CellUtil.getCell(CellUtil.getRow(c.row, sheet), c.col);
                    Object members = c.getUserObject("KEY_DIM_FLAG");
                    if (members instanceof List) {
                        // Only a List counts here; Cell.getUserObject turns the JSON array under
                        // this key into DimMember objects.
                        cell.setCellValue(sumAmount(cube, dimMemberMap, (List<DimMember>) members));
                    } else if (c.value != null) {
                        cell.setCellValue(c.value.toString());
                    }
                });
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        workbook.write(out);
        return out.toByteArray();
    }

    /**
     * Sends one cube query per cell and adds every returned amount; no matching rows give 0. Each
     * member's dimension number becomes a filter key, e.g. {entity: E1} plus a member A1 of
     * dimension account queries entity = E1 and account = A1.
     */
    private static double sumAmount(String cube, Map<String, String> dimMemberMap, List<DimMember> members) {
        SQLBuilder sql = new SQLBuilder();
        sql.cube = cube;
        sql.selects = Collections.singletonList("amount");
        // Copied so that adding members leaves the caller's map unchanged, since that map is
        // reused for every cell; a member of a dimension already in the map replaces its value.
        sql.filters = new HashMap<>(dimMemberMap);
        members.forEach(m -> sql.filters.put(m.getDimension().getNumber(), m.getNumber()));
        return OlapServiceHelper.queryData(sql).asMap().stream()
                .mapToDouble(row -> ((Number) row.get("amount")).doubleValue()).sum();
    }

    /**
     * Reads one property of the record with the given id; when the lookup gives null, the
     * getString call throws NullPointerException.
     */
    private static String loadById(String entityName, String property, Long id) {
        return BusinessDataServiceHelper.loadSingleFromCache(entityName, property,
                new QFilter[] {new QFilter("id", "=", id)}).getString(property);
    }
}
