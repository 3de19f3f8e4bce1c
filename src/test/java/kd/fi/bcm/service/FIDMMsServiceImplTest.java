/*
 * Tests the FIDMMsServiceImpl action dispatcher end to end against an in-memory H2 database seeded
 * by data.sql, which the data service reads through bos.db.url. Each test sends an action name
 * with JSON input and compares the text of the reply map. The tests cover bad input, cube and
 * external-data queries, dimension lookup for a report area and Excel export.
 */
package kd.fi.bcm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.ImmutableMap;

import java.io.ByteArrayInputStream;
import java.util.Map;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

import kd.bos.exception.KDBizException;

public class FIDMMsServiceImplTest {

    static {
        // Set in a static block so the URL exists before any test runs a query; INIT runs the seed
        // script when the in-memory database is opened.
        System.setProperty("bos.db.url", "jdbc:h2:mem:test;INIT=RUNSCRIPT FROM 'classpath:data.sql'");
    }

    /**
     * Builds the two-key parameter map the service reads: the action name and the input JSON.
     */
    private static Map<String, Object> execute(String action, String input) {
        return new FIDMMsServiceImpl().execute(ImmutableMap.of("action", action, "input", input));
    }

    @Test
    public void badInputGetsFailureReplies() {
        // A null parameter map is answered with success=false rather than an exception.
        assertEquals("{message=参数不合法，无法解析, success=false}", new FIDMMsServiceImpl().execute(null).toString());
        assertEquals(false, execute("", "{}").get("success"));
        // An unknown action is named in the failure message.
        assertTrue(execute("NOSUCH", "{}").toString().matches("\\{message=.*NOSUCH.*, success=false}"));
    }

    @Test
    public void olapQueryDataReturnsTheMatchingRows() {
        // Only rows matching both entity E1 and account A1 are expected, in the order the query
        // returns them.
        assertEquals("{data={rows=[{amount=10.00}, {amount=1.50}]}, success=true}", execute("olapQueryData",
                "{cube: 'cube1', selects: ['amount'], filters: {entity: 'E1', account: 'A1'}}").toString());
    }

    @Test
    public void extendsQueryDataReturnsTextInColumnOrder() {
        // The expected row lists amount before account, the order given in cols.
        assertEquals("{data={rows=[{amount=5.00, account=A1}]}, success=true}", execute("EXTENDSQUERYDATA",
                "{extModel: 'cube1', cols: [{mdName: 'amount'}, {mdName: 'account'}], filters: {entity: 'E2'}}").toString());
    }

    @Test
    public void reportDimResultQueryDataListsTheFlaggedMembersInTheArea() {
        // Each dimValues entry joins one flagged cell's member numbers in dimKeys order, each
        // followed by #, e.g. E1#A1#.
        assertEquals("{data={dimValues=[E1#A1#, E2#A1#], dimKeys=[entity, account]}, success=true}",
                execute("REPORTDIMRESULTQUERYDATA", "{componentId: '3'}").toString());
    }

    @Test
    public void getExcelDataFillsTheTemplateFromTheCubeOrNamesTheRootCause() throws Exception {
        Map<String, Object> data = (Map<String, Object>) execute("GETEXCELDATABYREPORTSECTION",
                "{modelId: 1, templateId: 7, dimMemberMap: {entity: 'E1'}}").get("data");
        StringBuilder cells = new StringBuilder();
        // Reads the returned bytes back and records each cell POI iterates as address=value, row
        // by row.
        new XSSFWorkbook(new ByteArrayInputStream((byte[]) data.get("excelData"))).getSheetAt(0)
                .forEach(row -> row.forEach(cell -> cells.append(cell.getAddress()).append('=').append(cell).append(' ')));
        // Numeric cells print as doubles (20.0) and text cells as their text.
        assertEquals("A1=20.0 B2=11.5 C2=Total C3=5.0 ", cells.toString());
        // Template 99 is not seeded, so the call fails with a KDBizException whose message starts
        // with the root NullPointerException.
        assertTrue(assertThrows(KDBizException.class, () -> execute("GETEXCELDATABYREPORTSECTION",
                "{modelId: 1, templateId: 99}")).getMessage().startsWith("java.lang.NullPointerException"));
    }
}
