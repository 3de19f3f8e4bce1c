/*
 * Routes a microservice request to one of four handlers and wraps each handler's payload in a
 * reply map with a "success" flag. The request is a string map holding an "action" code and a JSON
 * "input" string. The handlers query OLAP data, query extended data, read the dimension members
 * marked in a stored report component's selected range, or build Excel bytes for a report section
 * through a reflectively loaded class. A null map, an empty action or an unknown action returns a
 * failure map, as does a missing component. Other handler exceptions are logged and rethrown, not
 * turned into failure maps.
 */
package kd.fi.bcm.service;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.util.StringUtils;
import kd.fi.bcm.business.extdata.ExtDataServiceHelper;
import kd.fi.bcm.business.extdata.sql.EDColumn;
import kd.fi.bcm.business.extdata.sql.EDResultSet;
import kd.fi.bcm.business.extdata.sql.EdQueryComInfo;
import kd.fi.bcm.business.serviceHelper.OlapServiceHelper;
import kd.fi.bcm.business.sql.MDResultSet;
import kd.fi.bcm.business.sql.SQLBuilder;
import kd.fi.bcm.common.log.BcmLogFactory;
import kd.fi.bcm.common.log.WatchLogger;
import kd.fi.bcm.common.util.ExcelUtils;
import kd.fi.bcm.common.util.LongUtil;
import kd.fi.bcm.common.util.Point;
import kd.fi.bcm.common.util.ThrowableHelper;
import kd.fi.bcm.spread.domain.view.JsonSerializerUtil;
import kd.fi.bcm.spread.domain.view.SpreadManager;
import kd.fi.bcm.spread.model.DimMember;

public class FIDMMsServiceImpl implements FIDMMsService {

    /**
     * One logger serves all handlers; each catch block writes an error entry here before
     * rethrowing.
     */
    private final WatchLogger logger = BcmLogFactory.getWatchLogInstance(this.getClass());

    @Override
    public Map<String, Object> execute(Map<String, String> param) {
        // A missing parameter map or empty action gives a failure reply instead of an exception.
        if (param == null) {
            return fail(ResManager.loadKDString("参数不合法，无法解析", "FIDMMsServiceImpl_1",
                    "fi-bcm-mservice", new Object[0]));
        }
        if (StringUtils.isEmpty(param.get("action"))) {
            return fail(ResManager.loadKDString("参数执行操作不能为l空！", "FIDMMsServiceImpl_2", "fi-bcm-mservice",
                    new Object[0]));
        }

        String action = param.get("action");
        String input = param.get("input");

        // Matching ignores case, so "olapquerydata" also routes here; input is passed on unchecked
        // and may be null.
        if ("OLAPQUERYDATA".equalsIgnoreCase(action)) {
            return olapQueryData(input);
        }
        if ("EXTENDSQUERYDATA".equalsIgnoreCase(action)) {
            return extendsQueryData(input);
        }
        if ("REPORTDIMRESULTQUERYDATA".equalsIgnoreCase(action)) {
            return reportDimResultQueryData(input);
        }
        if ("GETEXCELDATABYREPORTSECTION".equalsIgnoreCase(action)) {
            return getExcelDataByReportsection(input);
        }
        // The unsupported action code fills the %1$s placeholder of the localized template.
        return fail(
                String.format(ResManager.loadKDString("操作编码为[%1$s]的微服务调用不支持，请检查！",
                        "FIDMMsServiceImpl_0",
                        "fi-bcm-mservice", new Object[0]), action));
    }

    private Map<String, Object> olapQueryData(String input) {
        try {
            // The fastjson parser builds the SQLBuilder directly from the input text, and the
            // query result goes into the reply under "rows" in the form rs.asMap() returns.
            SQLBuilder inputSQL = JSON.parseObject(input, SQLBuilder.class);
            MDResultSet rs = OlapServiceHelper.queryData(inputSQL);
            Map<String, Object> result = new HashMap<>(2);
            result.put("rows", rs.asMap());
            return success(result);
        } catch (Exception ex) {
            logger.error("FIDMMsService olapQueryData erorr", ex);
            // Rethrowing compiles without a throws clause because the try body throws only
            // unchecked exceptions; callers therefore receive the exception, not a failure map.
            throw ex;
        }
    }

    private Map<String, Object> extendsQueryData(String input) {
        try {
            EdQueryComInfo edQueryComInfo = JSON.parseObject(input, EdQueryComInfo.class);
            EDResultSet edResultSet = ExtDataServiceHelper.queryData(edQueryComInfo);
            // The list is presized to the row count, and each row becomes an insertion-ordered map
            // from column mdName to its string value, so keys follow the column metadata order.
            List<Map<String, Object>> rows = Lists.newArrayListWithCapacity(edResultSet.getRows().length);
            edResultSet.iteratorRows(row -> {
                HashMap<String, Object> map = Maps.newLinkedHashMapWithExpectedSize(
                        row.getMetaData().getColMetaDatas().size());
                List<EDColumn> colMetaDatas = row.getMetaData().getColMetaDatas();
                for (EDColumn column : colMetaDatas) {
                    String mdName = column.getMdName();
                    // If two columns share an mdName, the later column overwrites the earlier one
                    // in the same row map.
                    map.put(mdName, row.getString(mdName));
                }
                rows.add(map);
            });
            Map<String, Object> result = new HashMap<>(2);
            result.put("rows", rows);
            return success(result);
        } catch (Exception ex) {
            logger.error("FIDMMsService extendsQueryData erorr", ex);
            throw ex;
        }
    }

    /**
     * 获取报表控件中的维度信息
     */
    private Map<String, Object> reportDimResultQueryData(String input) {
        try {
            // componentId is converted with LongUtil and selects one bcm_component_info record,
            // loaded from cache with only selectedarea and rptdata.
            Map<String, Object> params = JSON.parseObject(input, Map.class);

            DynamicObject component = BusinessDataServiceHelper
                    .loadSingleFromCache("bcm_component_info", "selectedarea,rptdata",
                            new QFilter[] {new QFilter("id", "=", LongUtil.toLong(params.get("componentId")))});
            if (component == null) {
                return fail(ResManager.loadKDString("控件不存在", "FIDMMsServiceImpl_3", "fi-bcm-mservice", new Object[0]));
            }
            SpreadManager spread = JsonSerializerUtil.toSpreadManager(component.getString("rptdata"));
            String area = component.getString("selectedarea");
            // selectedarea must hold two cell positions joined by ":"; each half becomes a Point,
            // and the range on the first sheet is walked with the y bounds passed first and the x
            // bounds second.
            String[] split = area.split(":");
            Point start = ExcelUtils.pos2Point(split[0]);
            Point end = ExcelUtils.pos2Point(split[1]);
            LinkedHashSet<String> dimKeys = Sets.newLinkedHashSetWithExpectedSize(16);
            List<String> dimValues = Lists.newArrayListWithCapacity(16);
            spread.getBook().getSheet(0).iteratorRangeCells(start.y, end.y, start.x, end.x, c -> {
                // Only cells whose KEY_DIM_FLAG object is a List contribute. Each such cell adds
                // one dimValues entry of its member numbers, each followed by "#", so members A
                // and B give "A#B#". Dimension numbers are collected once each in dimKeys, in
                // first-seen order.
                Object userObject = c.getUserObject("KEY_DIM_FLAG");
                if (userObject instanceof List) {
                    List<DimMember> dimMemberList = (List<DimMember>) userObject;
                    StringBuilder sb = new StringBuilder();
                    for (DimMember dimMember : dimMemberList) {
                        dimKeys.add(dimMember.getDimension().getNumber());
                        sb.append(dimMember.getNumber()).append("#");
                    }
                    dimValues.add(sb.toString());
                }
            });

            Map<String, Object> result = new HashMap<>(2);
            result.put("dimValues", dimValues);
            result.put("dimKeys", dimKeys);
            return success(result);
        } catch (Exception ex) {
            logger.error("FIDMMsService reportDimResultQueryData erorr", ex);
            throw ex;
        }
    }

    private Map<String, Object> getExcelDataByReportsection(String input) {
        try {
            Map<String, Object> params = JSON.parseObject(input, Map.class);
            Long modelId = LongUtil.toLong(params.get("modelId"));
            Long templateId = LongUtil.toLong(params.get("templateId"));
            // dimMemberMap is an unchecked cast of the parsed JSON value and is passed to the
            // export method as-is.
            Map<String, String> dimMemberMap = (Map<String, String>)params.get("dimMemberMap");
            byte[] excelData = null;
            try {
                // the export service is loaded by class name and called reflectively
                Class clazz = Class.forName("kd.fi.bcm.formplugin.disclosure.calculate.reportSection.ReportSectionExportService");
                Object obj = clazz.newInstance();
                // The method is looked up by its exact parameter types (Long, Long, Map) on an
                // instance created through the no-argument constructor.
                Method method = clazz.getMethod("getExcelData",Long.class,Long.class,Map.class);
                excelData = (byte[])method.invoke(obj,modelId,templateId,dimMemberMap);

            } catch (Exception e) {
                logger.error("FIDMMsService  invokeMethod--error: ",e);
                // Any failure in loading, creating or invoking, including one thrown inside
                // getExcelData, becomes a KDBizException carrying a cause message from
                // ThrowableHelper. The outer catch then logs it a second time and rethrows it.
                throw new KDBizException(ThrowableHelper.generateFirstThreadCauseMessageInfo(e,50));
            }
            Map<String, Object> result = new HashMap<>(2);
            result.put("excelData", excelData);
            return success(result);
        } catch (Exception ex) {
            logger.error("FIDMMsService reportDimResultQueryData erorr", ex);
            throw ex;
        }
    }

    /**
     * A success reply holds "success"=true with the payload under "data"; fail instead sets
     * "success"=false with "message", so callers check the flag before reading either key.
     */
    private Map<String, Object> success(Object data) {
        Map<String, Object> result = new HashMap<>(2);
        result.put("success", true);
        result.put("data", data);
        return result;
    }

    private Map<String, Object> fail(String failMsg) {
        Map<String, Object> result = new HashMap<>(2);
        result.put("success", false);
        result.put("message", failMsg);
        return result;
    }

}
