/*
 * Reads and writes OMS spans, their ordered mapping rows and related connection, link and alarm
 * data through one named-parameter JDBC template, using fixed SQL strings and stateless row
 * mappers held in static fields. Many methods take a list of ids by first batch-inserting it into
 * TOP_TEMP_NUM with insertIdsIntoTempTable, then running a query or delete that joins or
 * sub-selects that table, so the insert and the statement must share one transaction; each caller
 * in this class is annotated for that. Domain-restricted reads keep spans whose end NEs pass
 * nad_util.commonBetween against the NADCLIENTCONTEXT row of the given user id. Creating a span
 * inserts the span row, then its mapping rows, then recomputes its states, all in one transaction.
 * Some methods wrap failures in OmsSpanException, others let Spring's data access exceptions
 * through, and two only log them.
 */
package com.nokia.nfmt.wdm.omsspan.dao.impl;

import com.nokia.nfmt.wdm.omsspan.dao.OmsSpanDao;
import com.nokia.nfmt.wdm.omsspan.exception.OmsSpanException;
import com.nokia.nfmt.wdm.omsspan.filter.OmsSpanFilter;
import com.nokia.nfmt.wdm.omsspan.model.ConnNameId;
import com.nokia.nfmt.wdm.omsspan.model.CreationMode;
import com.nokia.nfmt.wdm.omsspan.model.OmsOtsMap;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpan;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpanAlmOpStates;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpanMap;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpanPath;
import com.nokia.nfmt.wdm.omsspan.model.TopologicalLinkLite;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.simple.SimpleJdbcCall;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as the bean named omsSpanDao; apart from the injected template it holds no mutable
 * state, and each row mapper keeps only locals, so one instance serves all calls.
 */
@Repository("omsSpanDao")
public class OmsSpanDaoImpl implements OmsSpanDao {

    private static final Logger logger = LoggerFactory.getLogger(OmsSpanDaoImpl.class);
    /**
     * Named-parameter key under which the domain-filtered queries bind the user id compared with
     * NADCLIENTCONTEXTID.
     */
    private static final String USER_ID = "userId";
    private static final String COMMA = ",";
    /**
     * Joins concatenated SQL fragments with a space, newline and space, so the end of one fragment
     * never fuses with the start of the next, and logged queries keep their line breaks.
     */
    private static final String NL = " " + "\n" + " ";
    
    /**
     * Injected by qualifier and replaceable through the setter; every statement in this class,
     * including the stored procedure call, runs on this template's data source.
     */
    @Autowired
    @Qualifier(value = "omsSpanNamedJdbcTemplate")
    private NamedParameterJdbcTemplate namedJdbcTemplate;
 
    /**
     * Deletes spans whose ids were placed in TOP_TEMP_NUM; the IN sub-select uses select *, so it
     * relies on the table holding just the id column that INSERT_INTO_TOP_TEMP_NUM_ID_VALUES
     * fills.
     */
    private static final String DELETE_FROM_OMS_SPAN_WHERE_SPANID_IN_SELECT_FROM_TOP_TEMP_NUM = "delete from oms_span where spanid in (select * from top_temp_num)";

    /**
     * Same temp-table selection as the span delete; deleteOmsSpanAndMapping runs this one first.
     */
    private static final String DELETE_FROM_OMS_SPAN_MAP_WHERE_SPANID_IN_SELECT_FROM_TOP_TEMP_NUM = "delete from oms_span_map where spanid in (select * from top_temp_num)";
    
    /**
     * Run through the plain JdbcTemplate batch, not the named template, which is why it takes a
     * positional ? placeholder.
     */
    private static final String INSERT_INTO_TOP_TEMP_NUM_ID_VALUES = "insert into TOP_TEMP_NUM(id) values (?) ";
    
    /**
     * Positional insert for one mapping row; the order spanid, npr_ots_id, otn_ots_id, otn_oms_id,
     * sequence_num must match the setter in addOmsSpanAndMapping.
     */
    private static final String INSERT_OMS_SPAN_MAP = "insert into oms_span_map ( spanid, npr_ots_id, otn_ots_id, otn_oms_id, sequence_num )" + NL + "values ( ?, ?, ?, ?, ? )";
    
    /**
     * Single span by id, limited to the user's domains: the CTE joins both end nodes through the
     * n.handle IN list, so the span passes if either end NE has commonBetween above zero, and
     * DISTINCT keeps one id when both pass. Ports are LEFT JOINed, so a span with no second port
     * pair yields a null FROMPORT2, which spanMapper uses to skip the reverse direction.
     */
    private static final String GET_OMS_SPAN_BY_ID_NAD = "WITH FILTERED_SPAN_ID AS (" + NL
            + "    Select DISTINCT SPANID from OMS_SPAN os inner join node n on (n.handle in (os.fromnode, os.tonode)) " + NL
            + "    inner join ason_ne an on (n.nprcomponentneid=an.neid) " + NL
            + "    where" + NL 
            + "    os.spanid = :id and " + NL 
            + "    (nad_util.commonBetween((select domainlist from NADCLIENTCONTEXT where NADCLIENTCONTEXTID = :userId),an.NADSTRING)>0)" + NL
            + ")" + NL
            + "select OS.SPANID, OS.BAND, NVL(OS.CREATIONMODE, 0) CREATIONMODE, OS.SPANNAME, OS.FROMNODE, FN.NAME FROMNODENAME,FP1.TPNATIVENAME FROMPORT1," + NL
            + "FP2.TPNATIVENAME FROMPORT2, TP1.TPNATIVENAME TOPORT1, TP2.TPNATIVENAME TOPORT2,OS.TONODE, TN.NAME TONODENAME," + NL
            + "CASE OS.OPERATIONALSTATE" + NL
            + "   WHEN 1 THEN 'Down'" + NL
            + "   ELSE 'Up'" + NL
            + "   END OPERATIONALSTATE," + NL
            + "CASE OS.ALARMSTATE" + NL
            + "   WHEN 1 THEN 'Critical'" + NL
            + "   WHEN 2 THEN 'Major'" + NL
            + "   WHEN 3 THEN 'Minor'" + NL
            + "   WHEN 4 THEN 'Warning'" + NL
            + "   WHEN 8 THEN 'Indeterminate'" + NL
            + "   ELSE 'Cleared' END ALARMSTATE" + NL
            + "FROM FILTERED_SPAN_ID FSI JOIN OMS_SPAN OS on (FSI.SPANID = OS.SPANID)" + NL
            + "JOIN NODE FN on (OS.fromnode = FN.HANDLE)" + NL
            + "JOIN NODE TN ON (OS.TONODE = TN.HANDLE)" + NL
            + "LEFT JOIN TP FP1 ON FP1.TPID = OS.FROMPORT1" + NL
            + "LEFT JOIN TP FP2 ON FP2.TPID = OS.FROMPORT2" + NL
            + "LEFT JOIN TP TP1 ON TP1.TPID = OS.TOPORT1" + NL
            + "LEFT JOIN TP TP2 ON TP2.TPID = OS.TOPORT2";

    /**
     * Unrestricted single-span variant used when no user id is given; it selects the same aliases
     * as the domain-restricted query, so spanMapper serves both.
     */
    private static final String GET_OMS_SPAN_BY_ID =
              "    select OS.SPANID, OS.BAND, NVL(OS.CREATIONMODE, 0) CREATIONMODE, OS.SPANNAME, OS.FROMNODE, FN.NAME FROMNODENAME, " + NL
            + "    FP1.TPNATIVENAME FROMPORT1," + NL
            + "    FP2.TPNATIVENAME FROMPORT2," + NL
            + "    TP1.TPNATIVENAME TOPORT1," + NL
            + "    TP2.TPNATIVENAME TOPORT2," + NL
            + "    OS.TONODE," + NL
            + "    TN.NAME TONODENAME," + NL
            + "    CASE OS.OPERATIONALSTATE" + NL
            + "    WHEN 1 THEN 'Down'" + NL
            + "    ELSE 'Up'" + NL
            + "    END OPERATIONALSTATE," + NL
            + "    CASE OS.ALARMSTATE" + NL
            + "    WHEN 1 THEN 'Critical'" + NL
            + "    WHEN 2 THEN 'Major'" + NL
            + "    WHEN 3 THEN 'Minor'" + NL
            + "    WHEN 4 THEN 'Warning'" + NL
            + "    WHEN 8 THEN 'Indeterminate'" + NL
            + "    ELSE 'Cleared' END ALARMSTATE" + NL
            + "    FROM" + NL
            + "    OMS_SPAN OS" + NL
            + "    JOIN NODE FN on (OS.fromnode = FN.HANDLE)" + NL
            + "    JOIN NODE TN ON (OS.TONODE = TN.HANDLE)" + NL
            + "    LEFT JOIN TP FP1 ON FP1.TPID = OS.FROMPORT1" + NL
            + "    LEFT JOIN TP FP2 ON FP2.TPID = OS.FROMPORT2" + NL
            + "    LEFT JOIN TP TP1 ON TP1.TPID = OS.TOPORT1" + NL
            + "    LEFT JOIN TP TP2 ON TP2.TPID = OS.TOPORT2" + NL
            + "    where os.spanid =:id";
    
    /**
     * All spans visible to the user, using the same domain CTE as the by-id query without the id
     * test. It ends on the last LEFT JOIN so getOmsSpans can append a WHERE and ORDER BY built
     * from filters; FROMNODE and TONODE ids are not selected, and spanMapper does not read them.
     */
    private static final String GET_ALL_OMS_SPAN = "WITH FILTERED_SPAN_ID AS (" + NL
            + "    Select DISTINCT SPANID from OMS_SPAN os inner join node n on (n.handle in (os.fromnode, os.tonode)) " + NL
            + "    inner join ason_ne an on (n.nprcomponentneid=an.neid) " + NL
            + "    where" + NL 
            + "    (nad_util.commonBetween((select domainlist from NADCLIENTCONTEXT where NADCLIENTCONTEXTID = :userId),an.NADSTRING)>0)" + NL
            + ")" + NL
            + "select OS.SPANID, OS.BAND, NVL(OS.CREATIONMODE, 0) CREATIONMODE, OS.SPANNAME, FN.NAME FROMNODENAME,FP1.TPNATIVENAME FROMPORT1," + NL
            + "FP2.TPNATIVENAME FROMPORT2, TP1.TPNATIVENAME TOPORT1, TP2.TPNATIVENAME TOPORT2, TN.NAME TONODENAME," + NL
            + "CASE OS.OPERATIONALSTATE" + NL
            + "    WHEN 1 THEN 'Down'" + NL
            + "    ELSE 'Up'" + NL
            + "    END OPERATIONALSTATE," + NL
            + "CASE OS.ALARMSTATE" + NL
            + "    WHEN 1 THEN 'Critical'" + NL
            + "    WHEN 2 THEN 'Major'" + NL
            + "    WHEN 3 THEN 'Minor'" + NL
            + "    WHEN 4 THEN 'Warning'" + NL
            + "    WHEN 8 THEN 'Indeterminate'" + NL
            + "    ELSE 'Cleared' END ALARMSTATE" + NL
            + "FROM FILTERED_SPAN_ID FSI JOIN OMS_SPAN OS on (FSI.SPANID = OS.SPANID)" + NL
            + "JOIN NODE FN on (OS.fromnode = FN.HANDLE)" + NL
            + "JOIN NODE TN ON (OS.TONODE = TN.HANDLE)" + NL
            + "LEFT JOIN TP FP1 ON FP1.TPID = OS.FROMPORT1" + NL
            + "LEFT JOIN TP FP2 ON FP2.TPID = OS.FROMPORT2" + NL
            + "LEFT JOIN TP TP1 ON TP1.TPID = OS.TOPORT1" + NL
            + "LEFT JOIN TP TP2 ON TP2.TPID = OS.TOPORT2";
    
    /**
     * Column names here must match spanMapMapper; BY_SPAN_ID is appended to narrow it to one span.
     */
    private static final String GET_OMS_SPAN_MAP = "SELECT SPANID, OTN_OMS_ID, NPR_OTS_ID, SEQUENCE_NUM FROM OMS_SPAN_MAP";
    
    private static final String BY_SPAN_ID = " WHERE SPANID = :spanId";
    
    private static final String GET_OMS_SPAN_MAP_BY_SPAN_ID = GET_OMS_SPAN_MAP + BY_SPAN_ID;
    
    private static final String UPDATE_OMS_SPAN_NAME_BY_ID = "UPDATE OMS_SPAN SET SPANNAME = :name where SPANID = :id";
    
    /**
     * Renames a network connection row by id; renameOmsSections runs it once per entry in a single
     * batch.
     */
    private static final String UPDATE_SECTION_NAME_BY_ID = "UPDATE NETWORKCONNECTION SET CONNECTIONNAME = :name where CONNECTIONID = :id";

    /**
     * Head of the span path search: tp_conn_temp lists each TP with its link NCID and NE, plus the
     * value of one TP parameter, or 'notDefined' when the TP has none. It stops right after the
     * topologicallink join so the suffix can begin with the WHERE clause.
     */
    private static final String GET_ALL_OMS_SPAN_PATHS_PREF =  "WITH tp_conn_temp AS" + NL
            + "(" + NL
            +"    select distinct tp.tpid, tpc.ncid, tp.neid," + NL
            +"      tl.userlabel, nvl(tpp.networkparametervalue, 'notDefined') val from tp" + NL
            +"      inner join tp_connection tpc on (tp.tpid = tpc.tpid)" + NL
            +"      inner join node on node.handle = tp.neid" + NL
            +"      inner join SNML.NE ne on node.name = ne.userlabel" + NL
            +"      left join Tpparameters tpp on (tp.tpid = tpp.tpid)" + NL
            +"      and tpp.parametername in (1542) -- powerMgmtPortDegree" + NL
            +"      inner join topologicallink tl on tl.ncid = tpc.ncid";
    
    /**
     * Walks start at TPs whose value is not 'ila'. AND binds tighter than OR, so each step either
     * crosses the same link to a different NE, or, only when the next row's value is 'ila', moves
     * to another link on the same NE. CONNECT_BY_ISLEAF keeps walks that cannot continue, NOCYCLE
     * lets loops end a walk instead of failing the query, and SUBSTR from position 2 drops the
     * leading comma that sys_connect_by_path adds.
     */
    private static final String GET_ALL_OMS_SPAN_PATHS_SUFF = 
              "    where tl.nprtlid != -1 and tl.layerrate = 30" + NL
            + ")" + NL
            + "select" + NL
            + "  distinct connect_by_root(NCID) StartOTS," + NL
            + "  connect_by_root(neid) SourceNEID," + NL
            + "  SUBSTR(" + NL
            + "    sys_connect_by_path(ncid, ',')," + NL
            + "    2" + NL
            + "  ) Path," + NL
            + "  neid SinkNEID," + NL
            + "  ncid EndOTS" + NL
            + "from" + NL
            + "  tp_conn_temp" + NL
            + "where" + NL
            + "  CONNECT_BY_ISLEAF = 1 start with val != 'ila' connect by nocycle(" + NL
            + "    (" + NL
            + "      prior ncid = ncid" + NL
            + "      and prior neid != neid" + NL
            + "    )" + NL
            + "    or (" + NL
            + "      prior neid = neid" + NL
            + "      and prior ncid != ncid" + NL
            + "    )" + NL
            + "    and val = 'ila'" + NL
            + "  )";
    
    /**
     * Full walk over all links; getOmsSpanPath runs it directly and getOmsSpanName wraps it as a
     * subquery.
     */
    private static final String GET_ALL_OMS_SPAN_PATHS = GET_ALL_OMS_SPAN_PATHS_PREF + GET_ALL_OMS_SPAN_PATHS_SUFF;
    
    /**
     * Same walk as GET_ALL_OMS_SPAN_PATHS with one extra join, so tp_conn_temp holds only links
     * whose NCID was put in TOP_TEMP_NUM; both the start rows and every step are confined to those
     * links.
     */
    private static final String GET_ALL_OMS_SPAN_PATHS_FOR_OMS_ID =  "WITH tp_conn_temp AS" + NL
            + "(" + NL
            +"    select distinct tp.tpid, tpc.ncid, tp.neid," + NL
            +"      tl.userlabel, nvl(tpp.networkparametervalue, 'notDefined') val from tp" + NL
            +"      inner join tp_connection tpc on (tp.tpid = tpc.tpid)" + NL
            +"      inner join node on node.handle = tp.neid" + NL
            +"      inner join SNML.NE ne on node.name = ne.userlabel" + NL
            +"      left join Tpparameters tpp on (tp.tpid = tpp.tpid)" + NL
            +"      and tpp.parametername in (1542) -- powerMgmtPortDegree" + NL
            +"      inner join topologicallink tl on tl.ncid = tpc.ncid" + NL
            + "inner join top_temp_num ttn on ttn.id = tl.ncid" + NL
            + "    where tl.nprtlid != -1 and tl.layerrate = 30" + NL
            + ")" + NL
            + "select" + NL
            + "  distinct connect_by_root(NCID) StartOTS," + NL
            + "  connect_by_root(neid) SourceNEID," + NL
            + "  SUBSTR(" + NL
            + "    sys_connect_by_path(ncid, ',')," + NL
            + "    2" + NL
            + "  ) Path," + NL
            + "  neid SinkNEID," + NL
            + "  ncid EndOTS" + NL
            + "from" + NL
            + "  tp_conn_temp" + NL
            + "where" + NL
            + "  CONNECT_BY_ISLEAF = 1 start with val != 'ila' connect by nocycle(" + NL
            + "    (" + NL
            + "      prior ncid = ncid" + NL
            + "      and prior neid != neid" + NL
            + "    )" + NL
            + "    or (" + NL
            + "      prior neid = neid" + NL
            + "      and prior ncid != ncid" + NL
            + "    )" + NL
            + "    and val = 'ila'" + NL
            + "  )";
    
    /**
     * Span ids having a mapping row whose otn_oms_id is in TOP_TEMP_NUM; DISTINCT reports a span
     * once even when several of its rows match.
     */
    private static final String GET_OMS_SPAN_BY_OMS_ID =    "select distinct spanid from oms_span_map osm join top_temp_num ttn on (osm.otn_oms_id = ttn.id)";
    
    private static final String GET_OMS_SPAN_BY_OTS_ID =    "select distinct spanid from oms_span_map osm join top_temp_num ttn on (osm.npr_ots_id = ttn.id) order by spanid";
   
    private static final String GET_OTS_ID_BY_OMS_ID =   "select npr_ots_id from oms_span_map where otn_oms_id = :omsId"; 

    /**
     * Band is bound by name while the OTN OTS ids come from TOP_TEMP_NUM; a null creation mode is
     * returned as 0.
     */
    private static final String GET_OMS_SPAN_ID_AND_MODE_BY_OTN_OTS_ID_AND_BAND = 
            "select distinct os.spanid, nvl(os.creationmode,0) creationmode from oms_span os join oms_span_map " +
            "osm on os.spanid = osm.spanid and os.band =:band\r\n" +
            "      join top_temp_num ttn on (ttn.id = osm.otn_ots_id)";
    
    private static final String GET_OMS_SPAN_MAP_BY_OMS_ID =    "select distinct spanid, otn_oms_id, npr_ots_id, sequence_num from oms_span_map osm join top_temp_num ttn on (osm.otn_oms_id = ttn.id)";
   
    /**
     * Pairs each OMS connection, chosen by fixed rate and excluded protection types, with every
     * server connection listed for it in connserverrelation. Band and NPR link id come from the
     * OMS row, so an OMS with several servers yields several rows.
     */
    private static final String GET_OMS_OTS_MAP =  
            "select distinct csr.connectionid omsid, omsnc.band, omsnc.associatednprtlid nprtlid, otsnc.connectionid otsid" + NL + 
            "from connserverrelation csr" + NL + 
            "join base_networkconnection omsnc on (csr.connectionid = omsnc.connectionid and omsnc.connectionrate = 40 and omsnc.protectiontype not in (16,17))" + NL + 
            "join base_networkconnection otsnc on (csr.serverconnid = otsnc.connectionid)";
    
    /**
     * Both end pairs of each topological link whose NCID is in TOP_TEMP_NUM; aliases must match
     * tlEndsRowMapper.
     */
    private static final String GET_TL_ENDS_BY_NC_ID = "select NCID, AENDNE, A2ENDNE, AENDTP, A2ENDTP, ZENDNE, Z2ENDNE, ZENDTP, Z2ENDTP" + NL + 
            "from topologicallink tl join top_temp_num ttn on (tl.ncid = ttn.id)";
    
    /**
     * New spans take their id from OMS_SPAN_SEQ and start with both states 0, which the read
     * queries show as 'Cleared' and 'Up' since 0 matches none of their WHEN branches;
     * addOmsSpanAndMapping recomputes both right after writing the mappings.
     */
    private static final String INSERT_OMS_SPAN = "insert into oms_span (spanid, alarmstate, operationalstate, spanname, fromnode, fromport1, toport1, tonode, fromport2, toport2, creationmode, band) values" + NL + 
            "(OMS_SPAN_SEQ.nextval, 0, 0, :spanName, :fromNode, :fromPort1, :toPort1, :toNode, :fromPort2 , :toPort2, :creationMode, :band)";
    
    /**
     * For OTS ids in TOP_TEMP_NUM, finds OMS connections of the given band served by them and
     * keeps only the row whose OMS name sorts first, so at most one row returns; its id is the OTS
     * connection id, not the OMS one.
     */
    private static final String GET_SPAN_NAME_FROM_OMS_NAME_FOR_BAND = 
            "select distinct omsnc.connectionname, otsnc.connectionid" + NL + 
            "from connserverrelation csr" + NL + 
            "join base_networkconnection omsnc on (csr.connectionid = omsnc.connectionid and omsnc.connectionrate = 40 and omsnc.band = :band)" + NL + 
            "join base_networkconnection otsnc on (csr.serverconnid = otsnc.connectionid)" + NL + 
            "join top_temp_num ttn on (otsnc.connectionid = ttn.id)" + NL +
            "order by omsnc.connectionname fetch first 1 rows only";
    
    /**
     * One comma-joined list of otn_ots_id per span, ordered by sequence_num within the span, for
     * example 101,102,103; DISTINCT collapses spans whose lists are identical.
     */
    private static final String GET_EXISTING_PATHS = 
            "SELECT distinct LISTAGG(otn_ots_id,',') WITHIN GROUP(ORDER BY spanid,sequence_num )" + NL + 
            "FROM oms_span_map GROUP BY spanid";
    
    /**
     * Recomputes one span's states from its mapping rows: the lowest alarmstatus and the highest
     * operationalstate over its OMS ids. The LEFT JOIN keeps a mapped OMS that has no alarm row,
     * and a span with no mapping rows gives an empty USING set, so the MERGE changes nothing.
     */
    private static final String UPDATE_SPAN_STATES_AUTO = 
        "MERGE INTO oms_span os" + NL
        + "USING" + NL
        + "(" + NL
        + "select MIN(cai.alarmstatus) alm, MAX(cai.operationalstate) ops, osm.spanid" + NL
        + "  from oms_span_map osm" + NL
        + "  left join connectionalarminfo cai" + NL 
        + "  on osm.otn_oms_id=cai.connectionid" + NL
        + "  where osm.spanid = :omsSpanId" + NL
        + "  group by osm.spanid" + NL
        + ") tmp" + NL
        + "ON(os.spanid = tmp.spanid)" + NL
        + "WHEN MATCHED THEN UPDATE SET" + NL
        + "os.ALARMSTATE = tmp.alm," + NL
        + "os.OPERATIONALSTATE = tmp.ops";
    
    private static final String GET_OMS_NAMES_BY_ID =    "select nc.connectionname, nc.connectionid from networkconnection nc join top_temp_num ttn on ttn.id = nc.connectionid";
    /**
     * Both sides are upper-cased, so 'Span A' and 'SPAN a' count as the same name;
     * GET_NC_ID_BY_NAME below matches the same way.
     */
    private static final String GET_OMS_SPAN_ID_BY_NAME = "select spanid from oms_span where upper(spanname) = upper(:spanName)";
    private static final String GET_NC_ID_BY_NAME = "select connectionid from networkconnection nc where upper(nc.connectionname) = upper(:connName)";

    /**
     * Stricter than the by-id read query: each end NE is joined separately and both commonBetween
     * tests must exceed zero, so a span with one end outside the user's domains is not returned.
     */
    private static final String GET_OMS_SPAN_ID_FOR_NAD = "Select DISTINCT SPANID from OMS_SPAN os inner join node n1 on (n1.handle in (os.fromnode)) " + NL
            + " inner join ason_ne an1 on (n1.nprcomponentneid=an1.neid)" + NL
            + " inner join node n2 on (n2.handle in (os.tonode)) " + NL
            + " inner join ason_ne an2 on (n2.nprcomponentneid=an2.neid) " 
            + " where" + NL
            + " os.spanid = :id and " + NL
            + " (nad_util.commonBetween((select domainlist from NADCLIENTCONTEXT where NADCLIENTCONTEXTID = :userId), an1.NADSTRING)>0)" + NL
            + " and " + NL 
            + " (nad_util.commonBetween((select domainlist from NADCLIENTCONTEXT where NADCLIENTCONTEXTID = :userId), an2.NADSTRING)>0)";
    
    /**
     * Returns the span's stored states next to freshly computed ones, the lowest serveralarmstatus
     * and highest operationalstate over its mapped OMS ids; a span without mapping rows produces
     * no row, because the grouped CTE is then empty.
     */
    private static final String GET_ALM_OP_BY_SPAN_ID = "WITH TEMP AS(" + NL + 
            "select MIN(cai.serveralarmstatus) almst, MAX(cai.operationalstate) opst, osm.spanid " + NL + 
            "    from oms_span_map osm " + NL + 
            "    left join connectionalarminfo cai " + NL + 
            "    on osm.otn_oms_id=cai.connectionid " + NL + 
            "    where osm.spanid = :id " + NL + 
            "    group by osm.spanid" + NL + 
            ")" + NL + 
            "select t.spanid, t.almst new_alm, os.alarmstate old_alm, t.opst new_ops, os.operationalstate old_ops " + NL +
            "from TEMP t join oms_span os on (t.spanid = os.spanid)";
    
    /**
     * The named template expands :spanIds into one placeholder per list element, so a list of
     * three ids becomes in (?, ?, ?).
     */
    private static final String UPDATE_SPAN_STATES_BY_ID = "update oms_span set alarmstate = :alm , operationalstate = :op where spanid in (:spanIds)";
    
    private static final String GET_OMS_NAMES_AND_ID = "select connectionid, connectionname from networkconnection where connectionrate = 40 and CONNECTIONSTATE = 9";
    
    /**
     * Keeps only TP ids from TOP_TEMP_NUM with a matching parameter; the stored value is
     * lower-cased but :paramVal is not, so callers must pass it in lower case.
     */
    private static final String GET_TP_ID_BY_TPP_NAME_VAL = "select ttn.id from top_temp_num ttn join tpparameters tpp on ttn.id = tpp.tpid " +
             "\n where tpp.parametername = :paramName and lower(tpp.networkparametervalue) = :paramVal";
    
    /**
     * NVL makes a null creation mode count as 0, the same way the read queries and spanMapper
     * treat it.
     */
    private static final String GET_SPAN_ID_BY_CM = "select spanid from oms_span where nvl(creationmode, 0) = :cm";
    
    private static final String GET_ALARM_INFO_BY_OMS = "select serveralarmstatus from connectionalarminfo where connectionid = :omsId";
    
    /**
     * The inner select is compared with =, so it must return at most one otn_oms_id; a span with
     * several mapping rows makes the database reject the query.
     */
    private static final String GET_ALARM_INFO_BY_SPAN_ID = 
            "select serveralarmstatus from connectionalarminfo where connectionid = (select otn_oms_id from oms_span_map where spanid = :id)";
    
    /**
     * Only ids still present in base_networkconnection come back, even if the mapping table lists
     * more; GET_OTS_CONN_ID_BY_SPAN_ID does the same for otn_ots_id.
     */
    private static final String GET_OMS_CONN_ID_BY_SPAN_ID = 
    		"select connectionid from base_networkconnection where connectionid in (select otn_oms_id from oms_span_map where spanid = :spanId)";
    
    private static final String GET_OTS_CONN_ID_BY_SPAN_ID = 
    		"select connectionid from base_networkconnection where connectionid in (select otn_ots_id from oms_span_map where spanid = :spanId)";
    
    /**
     * Reads npr_ots_id straight from the mapping table, without checking it against any connection
     * table.
     */
    private static final String GEY_PHY_CONN_ID_BY_SPAN_ID = 
    		"select npr_ots_id from oms_span_map where spanid = :spanId";
    
    /**
     * Maps one row from any of the three span read queries; alarm and operational states arrive as
     * the text labels produced by the SQL CASE, not as numbers.
     */
    private static RowMapper<OmsSpan> spanMapper = new RowMapper<OmsSpan>() {
        @Override
        public OmsSpan mapRow(ResultSet rs, int rowNum) throws SQLException {
            OmsSpan span = new OmsSpan();
            span.setOperationalState(rs.getString("OPERATIONALSTATE"));
            span.setAlarmState(rs.getString("ALARMSTATE"));
            span.setGuiLabel(rs.getString("SPANNAME"));
            span.setId(rs.getLong("SPANID"));
            span.setBand(rs.getString("BAND"));
            span.setA1NodeName(rs.getString("FROMNODENAME"));
            span.setA1PortName(rs.getString("FROMPORT1"));
            span.setZ1NodeName(rs.getString("TONODENAME"));
            span.setZ1PortName(rs.getString("TOPORT1"));
            // A second port pair is set only when FROMPORT2 is present, and it runs the other way:
            // for a span from node X to node Y, A2 is Y with port FROMPORT2 and Z2 is X with port
            // TOPORT2.
            if (rs.getString("FROMPORT2") != null) {
                span.setA2NodeName(rs.getString("TONODENAME"));
                span.setA2PortName(rs.getString("FROMPORT2"));
                span.setZ2NodeName(rs.getString("FROMNODENAME"));
                span.setZ2PortName(rs.getString("TOPORT2"));
            }
            // The queries turn a null mode into 0; 0 maps to AUTO and any other value to MANUAL.
            span.setCreationMode(rs.getInt("CREATIONMODE") == 0 ? CreationMode.AUTO : CreationMode.MANUAL);
            return span;
        }

    };

    /**
     * Does not read OTN_OTS_ID, which GET_OMS_SPAN_MAP and GET_OMS_SPAN_MAP_BY_OMS_ID do not
     * select, so objects built here never have it set.
     */
    private static RowMapper<OmsSpanMap> spanMapMapper = new RowMapper<OmsSpanMap>() {

        @Override
        public OmsSpanMap mapRow(ResultSet rs, int rowNum) throws SQLException {
            OmsSpanMap spanMap = new OmsSpanMap();
            spanMap.setOmsId(rs.getLong("OTN_OMS_ID"));
            spanMap.setOtsId(rs.getLong("NPR_OTS_ID"));
            spanMap.setSequence(rs.getInt("SEQUENCE_NUM"));
            spanMap.setSpanId(rs.getLong("SPANID"));
            return spanMap;
        }
    };
    
    private static RowMapper<OmsSpanPath> spanPathMapper = new RowMapper<OmsSpanPath>() {
        @Override
        public OmsSpanPath mapRow(ResultSet rs, int rowNum) throws SQLException {
            // Each step that crosses a link repeats its NCID, so a raw path such as 11,11,12,12
            // becomes 11,12; STARTOTS and ENDOTS are the first and last NCIDs of the walk.
            OmsSpanPath spanMap = new OmsSpanPath();
            spanMap.setStartOts(rs.getLong("STARTOTS"));
            spanMap.setSourceNeId(rs.getLong("SOURCENEID"));
            // drop repeated ids from the path while keeping their order
            spanMap.setPath(StringUtils.join(new LinkedHashSet<String>(Arrays.asList(rs.getString("PATH").split(","))), ","));
            spanMap.setSinkNeId(rs.getLong("SINKNEID"));
            spanMap.setEndOts(rs.getLong("ENDOTS"));
            return spanMap;
        }

    };
    
    /**
     * Aliases must match GET_TL_ENDS_BY_NC_ID; getLong turns a null end column into 0.
     */
    private static RowMapper<TopologicalLinkLite> tlEndsRowMapper = new RowMapper<TopologicalLinkLite>() {
        @Override
        public TopologicalLinkLite mapRow(ResultSet rs, int rowNum) throws SQLException {
            TopologicalLinkLite tl = new TopologicalLinkLite();
            tl.setNcId(rs.getLong("NCID"));
            tl.setA1Ne(rs.getLong("AENDNE"));
            tl.setA2Ne(rs.getLong("A2ENDNE"));
            tl.setA1Tp(rs.getLong("AENDTP"));
            tl.setA2Tp(rs.getLong("A2ENDTP"));
            tl.setZ1Ne(rs.getLong("ZENDNE"));
            tl.setZ2Ne(rs.getLong("Z2ENDNE"));
            tl.setZ1Tp(rs.getLong("ZENDTP"));
            tl.setZ2Tp(rs.getLong("Z2ENDTP"));
            return tl;
        }

    };
    
    /**
     * Methods reach the template through this accessor, except setObjectHistoryTriggerStates,
     * which reads the field.
     */
    public NamedParameterJdbcTemplate getNamedJdbcTemplate() {
        return namedJdbcTemplate;
    }

    public void setNamedJdbcTemplate(NamedParameterJdbcTemplate namedJdbcTemplate) {
        this.namedJdbcTemplate = namedJdbcTemplate;
    }
    
    /**
     * Pairs with GET_OMS_OTS_MAP; the OMS id, OTS id and NPR link id come from its OMSID, OTSID
     * and NPRTLID aliases.
     */
    private static RowMapper<OmsOtsMap> otsOmsMapper = new RowMapper<OmsOtsMap>() {

        @Override
        public OmsOtsMap mapRow(ResultSet rs, int rowNum) throws SQLException {
            OmsOtsMap spanMap = new OmsOtsMap();
            spanMap.setOmsNcId(rs.getLong("OMSID"));
            spanMap.setOtsNcId(rs.getLong("OTSID"));
            spanMap.setNprTlId(rs.getLong("NPRTLID"));
            spanMap.setBand(rs.getString("BAND"));
            return spanMap;
        }
    };

    /**
     * Constructor order is span id, old alarm, new alarm, old operational, new operational, read
     * from the aliases of GET_ALM_OP_BY_SPAN_ID.
     */
    private static RowMapper<OmsSpanAlmOpStates> almOpMapper = new RowMapper<OmsSpanAlmOpStates>() {  
        @Override
        public OmsSpanAlmOpStates mapRow(ResultSet rs, int rowNum) throws SQLException {
           return new OmsSpanAlmOpStates(rs.getLong("SPANID"), rs.getShort("OLD_ALM"), rs.getShort("NEW_ALM"), rs.getShort("OLD_OPS"), rs.getShort("NEW_OPS"));          
        }  
    };
    
    /**
     * This method will query DB to fetch the OMS Spans, by id or all of them with optional filters.
     * 
     */
    @Override
    @Transactional(value="omsSpanTxManager", readOnly = true)
    public List<OmsSpan> getOmsSpans(String userId, Long id, Map<String, String> filters) throws OmsSpanException {
        // Three cases: an id plus user id uses the domain-restricted single-span query, an id
        // alone uses the unrestricted one, and no id lists all spans visible to the user id, with
        // optional filters; filters are ignored whenever an id is given.
        List<OmsSpan> spans = new ArrayList<OmsSpan>();
        String query = "";
        try { 
            MapSqlParameterSource params = new MapSqlParameterSource();  
            if (id != null) {
                params.addValue("id", id);
                if (userId != null) {
                    params.addValue(USER_ID, userId);
                    spans = getNamedJdbcTemplate().query(GET_OMS_SPAN_BY_ID_NAD, params, spanMapper);
                } else {
                    spans = getNamedJdbcTemplate().query(GET_OMS_SPAN_BY_ID, params, spanMapper);
                }
            } else {
                query = GET_ALL_OMS_SPAN;
                if (filters != null && !filters.isEmpty()) {
                	// The WHERE goes after the final LEFT JOIN of GET_ALL_OMS_SPAN, so its
                	// conditions apply to the outer select; an empty condition or sort string adds
                	// nothing, so a sort-only map yields just an ORDER BY.
                	String where = "\n WHERE \n";
                	String orderBy = "\n ORDER BY \n";
                	OmsSpanFilter spanFilter = new OmsSpanFilter(); 
                	String filterCondition = spanFilter.formWhereCondition(filters);
                	String sortingCondition = spanFilter.formSqlSortingColumn(filters);
                	if (!filterCondition.isEmpty()) {
                		where = where + filterCondition;
                		query = query + where;
                	}
                    if (!sortingCondition.isEmpty()) {
                    	orderBy = orderBy + sortingCondition;
                    	query = query + orderBy;
                	
                    }
                }
                logger.debug("query: {} ", query);
                // The list query binds userId even when it is null, because its CTE always
                // references :userId.
                params.addValue(USER_ID, userId);
                spans = getNamedJdbcTemplate().query(query, params, spanMapper);
            }
            return spans;
        } catch (Exception e) {
            logger.debug("Exception in getOmsSpans", e);
            throw new OmsSpanException("Failed to fetch OMS Spans");
        }
    }

    /**
     * This method will return a list of OMS spans without filters
     * 
     */
    @Override
    @Transactional(value="omsSpanTxManager", readOnly = true)
    public List<OmsSpan> getOmsSpans(String userId, Long id) throws OmsSpanException {
        // Passing null filters gives the same results as the three-argument form with no filter
        // map.
        return getOmsSpans(userId, id, null);
    }
    
    /**
     * A null span id returns every mapping row in the table instead of none.
     */
    @Override
    public List<OmsSpanMap> getOmsSpanMapByOmsSpanId(Long spanId) throws OmsSpanException {
        logger.debug("spanId ={}", spanId);
        List<OmsSpanMap> spanMap = null;
        try {
            if (spanId != null) {
                spanMap = getNamedJdbcTemplate().query(GET_OMS_SPAN_MAP_BY_SPAN_ID, new MapSqlParameterSource("spanId", spanId), spanMapMapper);
            } else {
                spanMap = getNamedJdbcTemplate().query(GET_OMS_SPAN_MAP, spanMapMapper);
            }
            return spanMap;
        } catch (Exception e) {
            logger.error("Exception in getOmsSpanMapByOmsSpanId", e);
            throw new OmsSpanException("Failed to get OMS Span Mappings");
        }
    }

    /**
     * The temp-table insert and the join below must run in one transaction, which this annotation
     * provides; the result holds the mapping rows of every OMS id given.
     */
    @Transactional(value="omsSpanTxManager")
    @Override
    public List<OmsSpanMap> getOmsSpanAndMappingByOmsId(List<Long> omsIds) {
        insertIdsIntoTempTable(omsIds);
        return getNamedJdbcTemplate().query(GET_OMS_SPAN_MAP_BY_OMS_ID, spanMapMapper);
    }
    
    /**
     * Maps each span id to its creation mode for spans of the given band mapped to any of the OTN
     * OTS ids; a span matched by several ids appears once, since the query is DISTINCT and the map
     * keys by span id.
     */
    @Transactional(value="omsSpanTxManager")
    @Override
    public Map<Long,Short> getOmsSpansModeByOtsNcIdsAndBand(List<Long> otsNcIds, String band){
        insertIdsIntoTempTable(otsNcIds);
        return getNamedJdbcTemplate().query(GET_OMS_SPAN_ID_AND_MODE_BY_OTN_OTS_ID_AND_BAND, new MapSqlParameterSource("band", band),
                new ResultSetExtractor<Map<Long, Short>>() {
                    @Override
                    public Map<Long, Short> extractData(ResultSet rs) throws SQLException, DataAccessException {
                        HashMap<Long, Short> mapRet = new HashMap<>();
                        while (rs.next()) {
                            mapRet.put(rs.getLong("SPANID"), rs.getShort("CREATIONMODE"));
                        }
                        return mapRet;
                    }
                });
    }
    
    /**
     * Returns the number of rows updated, so 0 means no span has that id.
     */
    @Override
    public int renameOmsSpan(Long id, String newLabel) throws OmsSpanException {
        int updated = 0;
        try {
            MapSqlParameterSource params = new MapSqlParameterSource("id", id);
            params.addValue("name", newLabel);
            updated = getNamedJdbcTemplate().update(UPDATE_OMS_SPAN_NAME_BY_ID, params);
            return updated;
        } catch (Exception e) {
            logger.error("Exception in renameOmsSpan", e);
            throw new OmsSpanException("Failed to rename OMS Span");
        }
    }

    /**
     * Returns the number of statements in the batch, not the rows they changed: three sections
     * give 3 even if one id matches no connection.
     */
    @Override
    public int renameOmsSections(List<ConnNameId> omsSections) throws OmsSpanException {
        int updated = 0;
        try {
            MapSqlParameterSource params[] = new MapSqlParameterSource[omsSections.size()];
            int idx = 0;
            for (ConnNameId entry : omsSections) {
                MapSqlParameterSource src = new MapSqlParameterSource("name", entry.getConnName());
                src.addValue("id", entry.getConnId()).getValues();
                params[idx++] = src;
            }
            updated = getNamedJdbcTemplate().batchUpdate(UPDATE_SECTION_NAME_BY_ID, params).length;
            return updated;
        } catch (Exception e) {
            logger.error("Exception in renameOmsSections", e);
            throw new OmsSpanException("Failed to rename OMS section(s)");
        }
    }

    /**
     * Both renames run through direct calls inside this one transaction; the section batch runs
     * before the span rename.
     */
    @Override
    @Transactional(value="omsSpanTxManager")
    public void renameConnections(List<ConnNameId> omsSections, long spanId, String newName) throws OmsSpanException {
        renameOmsSections(omsSections);
        renameOmsSpan(spanId, newName);
    }

    /**
     * A null or empty id list walks all links; otherwise the ids go into TOP_TEMP_NUM first and
     * the walk is confined to those links.
     */
    @Override
    @Transactional(value="omsSpanTxManager")
    public List<OmsSpanPath> getOmsSpanPath(List<Long> ids) throws OmsSpanException {
        List<OmsSpanPath> spanMap = null;
        try {
            if (CollectionUtils.isEmpty(ids)) {
                spanMap = getNamedJdbcTemplate().query(GET_ALL_OMS_SPAN_PATHS, spanPathMapper);
            } else {
                insertIdsIntoTempTable(ids);
                spanMap = getNamedJdbcTemplate().query(GET_ALL_OMS_SPAN_PATHS_FOR_OMS_ID, spanPathMapper);
            }
            return spanMap;
        } catch (Exception e) {
            logger.error("Exception in getOmsSpanPath", e);
            throw new OmsSpanException("DB Query Failed");
        }
    }

    /**
     * Wraps the full walk and picks the row with the given start and end OTS; queryForMap needs
     * exactly one row, so no match or several matches raise an error that becomes
     * OmsSpanException. Keys are the walk's column aliases, such as STARTOTS and PATH.
     */
    @Override
    public Map<String, Object> getOmsSpanName(long startOts, long endOts) throws OmsSpanException {
        
        Map<String, Object> spanMap = null;
        try {
            MapSqlParameterSource params = new MapSqlParameterSource("startOts", startOts);
            params.addValue("endOts", endOts);
            spanMap = getNamedJdbcTemplate().queryForMap("select * from (" + GET_ALL_OMS_SPAN_PATHS + ")" + NL
                    + "where StartOTS = :startOts and EndOTS = :endOts", params);
            
            return spanMap;
        } catch (Exception e) {
            logger.error("Exception in getOmsSpanName", e);
            throw new OmsSpanException("DB Query Failed");
        }
    }

    /**
     * Returns span ids with a mapping row whose otn_oms_id is among omsIds; an OMS id shared by
     * several spans yields each of them once.
     */
    @Override
    @Transactional(value="omsSpanTxManager", readOnly = true)
    public List<Long> getOmsSpansByOmsId(List<Long> omsIds) {
        insertIdsIntoTempTable(omsIds);
        return getNamedJdbcTemplate().queryForList(GET_OMS_SPAN_BY_OMS_ID, new MapSqlParameterSource(), Long.class);
    }
    

    /**
     * Like getOmsSpansByOmsId but matched on npr_ots_id and sorted by span id.
     */
    @Override
    @Transactional(value="omsSpanTxManager", readOnly = true)
    public List<Long> getOmsSpansByOtsId(List<Long> otsIds) {
        insertIdsIntoTempTable(otsIds);
        return getNamedJdbcTemplate().queryForList(GET_OMS_SPAN_BY_OTS_ID, new MapSqlParameterSource(), Long.class);
    }

    @Transactional(value="omsSpanTxManager", readOnly = true)
    @Override
    public List<Long> getOtsIdByOmsId(Long omsId) {
        return getNamedJdbcTemplate().queryForList(GET_OTS_ID_BY_OMS_ID, new MapSqlParameterSource("omsId",omsId), Long.class);
    }
  
    /**
     * Mapping rows are deleted before the span rows they reference, both selected by the ids
     * placed in TOP_TEMP_NUM within this transaction.
     */
    @Override
    @Transactional(value="omsSpanTxManager")
    public void deleteOmsSpanAndMapping(List<Long> spanId) {
        insertIdsIntoTempTable(spanId);
        getNamedJdbcTemplate().update(DELETE_FROM_OMS_SPAN_MAP_WHERE_SPANID_IN_SELECT_FROM_TOP_TEMP_NUM, new MapSqlParameterSource());
        getNamedJdbcTemplate().update(DELETE_FROM_OMS_SPAN_WHERE_SPANID_IN_SELECT_FROM_TOP_TEMP_NUM, new MapSqlParameterSource());
    }

    /**
     * Batches one insert per id through the plain JdbcTemplate. It opens no transaction itself, so
     * a caller must run it and its follow-up statement in one transaction; each caller here does,
     * and since they call it directly it joins theirs. A null list fails in getBatchSize.
     */
    public void insertIdsIntoTempTable(List<Long> ids) {
        final List<Long> list = ids;
        
        getNamedJdbcTemplate().getJdbcTemplate().batchUpdate(INSERT_INTO_TOP_TEMP_NUM_ID_VALUES, new BatchPreparedStatementSetter() {

            @Override
            public void setValues(PreparedStatement ps, int i) throws SQLException {
                // Index i runs from 0 to getBatchSize minus one, so each list element gives one
                // row; a null element fails on unboxing.
                ps.setLong(1, list.get(i));

            }

            @Override
            public int getBatchSize() {
                return list.size();
            }
        });
    }
    
    /**
     * True only when the span exists and both its end NEs pass the user's domain check; an unknown
     * span id gives false.
     */
    @Override
    public boolean isSpanInDomain(long spanId, String user) {
        MapSqlParameterSource parameters = new MapSqlParameterSource(USER_ID, user);
        parameters.addValue("id", spanId);
        return CollectionUtils.isNotEmpty(getNamedJdbcTemplate().queryForList(GET_OMS_SPAN_ID_FOR_NAD, parameters, Long.class));
    }

    /**
     * Failures are only logged, so callers get null on error and a possibly empty list otherwise.
     */
    @Override
    public List<OmsOtsMap> getOmsOtsMap() {
        List<OmsOtsMap> spanMap = null;
        try {
            spanMap = getNamedJdbcTemplate().query(GET_OMS_OTS_MAP, otsOmsMapper);
            
        } catch (Exception e) {
            logger.error("Exception in getOmsOtsMap", e);
        }
        return spanMap;
    }

    /**
     * Ids with no topologicallink row are simply absent from the result, so it can be shorter than
     * otsNcIds.
     */
    @Transactional(value="omsSpanTxManager")
    @Override
    public List<TopologicalLinkLite> getTlEndpoints(List<Long> otsNcIds) {
        insertIdsIntoTempTable(otsNcIds);
        List<TopologicalLinkLite> topo = getNamedJdbcTemplate().query(GET_TL_ENDS_BY_NC_ID, tlEndsRowMapper);
        logger.debug("Topological Link for NC Id = {} is {}", otsNcIds, topo);
        return topo;
    }
    
    /**
     * The list holds at most one entry: among OMS connections of this band served by the given OTS
     * ids, the one whose name sorts first, paired with the OTS id. An empty list means none of
     * those OTS ids serves an OMS of that band.
     */
    @Transactional(value="omsSpanTxManager")
    @Override
    public List<ConnNameId> getOmsNameOrderedByIdAndBand(List<Long> otsNcIds, String band) {
        insertIdsIntoTempTable(otsNcIds);
        return getNamedJdbcTemplate().query(GET_SPAN_NAME_FROM_OMS_NAME_FOR_BAND, new MapSqlParameterSource("band",band), new RowMapper<ConnNameId>() {
            @Override
            public ConnNameId mapRow(ResultSet rs, int rowNum) throws SQLException {
                return new ConnNameId(rs.getLong("CONNECTIONID"), rs.getString("CONNECTIONNAME"));
            }
        });
    }
    
    /**
     * Creates a span in three steps within one transaction: insert the span row and read back its
     * generated SPANID, batch-insert the mappings under that id, then run UPDATE_SPAN_STATES_AUTO
     * so the states reflect the mapped OMS alarms. With an empty mapping list the merge finds no
     * rows and both states stay 0.
     */
    @Transactional(value="omsSpanTxManager")
    @Override
    public long addOmsSpanAndMapping(OmsSpan span, final List<OmsSpanMap> spanMaps) throws OmsSpanException {
        GeneratedKeyHolder holder = new GeneratedKeyHolder();
        MapSqlParameterSource parameters = new MapSqlParameterSource("spanName", span.getGuiLabel());
        parameters.addValue("fromNode", span.aNodeId);
        parameters.addValue("fromPort1", span.a1PortId);
        parameters.addValue("toPort1", span.z1PortId);
        parameters.addValue("toNode", span.zNodeId);
        parameters.addValue("fromPort2", span.a2PortId);
        parameters.addValue("toPort2", span.z2PortId);
        parameters.addValue("band", span.getBand());
        // Stored as the enum's ordinal; spanMapper reads 0 as AUTO and anything else as MANUAL,
        // and a null mode stored here is later read as 0.
        parameters.addValue("creationMode", span.getCreationMode() == null ? null : span.getCreationMode().ordinal());
        // Naming SPANID as the key column lets the key holder return the value that
        // OMS_SPAN_SEQ.nextval produced inside the insert.
        getNamedJdbcTemplate().update(INSERT_OMS_SPAN, parameters, (KeyHolder) holder, new String[] {"SPANID"});
        Number key = holder.getKey();
        // Without a returned key the mappings could not be linked to the span, so the method stops
        // before writing them.
        if (key == null) {
            throw new OmsSpanException("DB Error, Span ID blank");
        }
        long spanId = key.longValue(); 
        // spanId is effectively final, so the anonymous setter can read it; each element of
        // spanMaps becomes one row under that same span id.
        getNamedJdbcTemplate().getJdbcTemplate().batchUpdate(INSERT_OMS_SPAN_MAP, new BatchPreparedStatementSetter() {

            @Override
            public void setValues(PreparedStatement ps, int i) throws SQLException {
                ps.setLong(1, spanId);
                ps.setLong(2, spanMaps.get(i).getOtsId());
                ps.setLong(3, spanMaps.get(i).getOtnOtsId());
                ps.setLong(4, spanMaps.get(i).getOmsId());
                ps.setLong(5, spanMaps.get(i).getSequence());
            }

            @Override
            public int getBatchSize() {
                return spanMaps.size();
            }
        });

        getNamedJdbcTemplate().update(UPDATE_SPAN_STATES_AUTO, new MapSqlParameterSource("omsSpanId", spanId));

        return spanId;
    }
    
    /**
     * Returns one string per distinct path; a span whose mapping rows have sequence 1 to 3 with
     * OTN OTS ids 101, 102 and 103 yields 101,102,103.
     */
    @Override
    public List<String> getExistingPathsBySpanId() {
        return getNamedJdbcTemplate().queryForList(GET_EXISTING_PATHS, new MapSqlParameterSource(), String.class);
    }

    /**
     * Returns name and id for each connection whose id was placed in TOP_TEMP_NUM; ids with no
     * connection row are left out.
     */
    @Override
    @Transactional(value="omsSpanTxManager")
    public List<ConnNameId> getOmsNames(List<Long> omsIds) {
        insertIdsIntoTempTable(omsIds);
        return getNamedJdbcTemplate().query(GET_OMS_NAMES_BY_ID, new MapSqlParameterSource() , new RowMapper<ConnNameId>() {
            @Override
            public ConnNameId mapRow(ResultSet rs, int rowNum) throws SQLException {
                return new ConnNameId(rs.getLong("CONNECTIONID"), rs.getString("CONNECTIONNAME"));
            }
        });
    }

    /**
     * Returns every span id whose name matches ignoring case, so a non-empty list means some span
     * already holds the name in some casing.
     */
    @Override
    public List<Long> getSpanByName(String newName) {
        return getNamedJdbcTemplate().queryForList(GET_OMS_SPAN_ID_BY_NAME, new MapSqlParameterSource("spanName",newName), Long.class);
    }
    
    @Override
    public List<Long> getNetworkConnByName(String existingConnName) {
        return getNamedJdbcTemplate().queryForList(GET_NC_ID_BY_NAME, new MapSqlParameterSource("connName",existingConnName), Long.class);
    }

    /**
     * Returns null when the span has no mapping rows, since the grouped CTE then yields no row;
     * otherwise the first row.
     */
    @Override
    public OmsSpanAlmOpStates getAlarmAndOperationalStates(Long spanId) {
      List<OmsSpanAlmOpStates> list = getNamedJdbcTemplate().query(GET_ALM_OP_BY_SPAN_ID, new MapSqlParameterSource("id",spanId), almOpMapper);
      return  list.isEmpty() ? null: list.get(0);
    }

    /**
     * Writes the same alarm and operational state to every listed span in one statement, without
     * reading the old values.
     */
    @Override
    public void updateSpanStates(List<Long> spanIds, short newAlarmState, short newOperationalState) {
        MapSqlParameterSource parameters = new MapSqlParameterSource();
        parameters.addValue("spanIds", spanIds );
        parameters.addValue("alm", newAlarmState);
        parameters.addValue("op", newOperationalState);
        getNamedJdbcTemplate().update(UPDATE_SPAN_STATES_BY_ID, parameters);
        
    }

    /**
     * Lists every network connection with the fixed rate and state values in GET_OMS_NAMES_AND_ID,
     * as id and name pairs.
     */
    @Override
    public List<ConnNameId> getAllOmsSections() {
        return getNamedJdbcTemplate().query(GET_OMS_NAMES_AND_ID, new MapSqlParameterSource() , new RowMapper<ConnNameId>() {
            @Override
            public ConnNameId mapRow(ResultSet rs, int rowNum) throws SQLException {
                return new ConnNameId(rs.getLong("CONNECTIONID"), rs.getString("CONNECTIONNAME"));
            }
        });
    }

    /**
     * Returns the subset of tpids whose parameter paramName equals paramVal; paramVal must already
     * be lower case, because only the stored side is lower-cased.
     */
    @Override
    @Transactional(value="omsSpanTxManager")
    public List<Long> getTpWithParam(int paramName, String paramVal, List<Long> tpids) {
        insertIdsIntoTempTable(tpids);
        MapSqlParameterSource parameters = new MapSqlParameterSource("paramVal", paramVal);
        parameters.addValue("paramName", paramName);
        return getNamedJdbcTemplate().queryForList(GET_TP_ID_BY_TPP_NAME_VAL, parameters, Long.class);
    }

    /**
     * Matches on the ordinal of cm, with null stored modes counting as 0.
     */
    @Override
    public List<Long> getOmsSpansByMode(CreationMode cm) {
        return getNamedJdbcTemplate().queryForList(GET_SPAN_ID_BY_CM, new MapSqlParameterSource("cm",cm.ordinal()), Long.class);
    }

	/**
	 * Calls the stored procedure disable_triggers_by_prefix with the OBJECT_HISTORY_ prefix and
	 * ENABLE or DISABLE; the same procedure serves both directions, and the state argument decides
	 * which. Errors are logged and swallowed, so callers get no sign that the trigger state did
	 * not change.
	 */
	@Override
	public void setObjectHistoryTriggerStates(boolean enabled) {
		try {
			SimpleJdbcCall jdbcCall = new SimpleJdbcCall(namedJdbcTemplate.getJdbcTemplate().getDataSource()).withProcedureName("disable_triggers_by_prefix");

			MapSqlParameterSource input = new MapSqlParameterSource();
			input.addValue("p_trigger_prefix", "OBJECT_HISTORY_");
			input.addValue("p_trigger_state", enabled ? "ENABLE" : "DISABLE");

			jdbcCall.execute(input);
		} catch (Exception e) {
			logger.error("Failed to alter OBJECT_HISTORY triggers", e);
		}
	}
	
	/**
	 * Returns the serveralarmstatus of the first row for this OMS; at least one row must exist,
	 * since get(0) on an empty list throws IndexOutOfBoundsException, and a null status fails on
	 * intValue.
	 */
	@Override
    public int getAlarmStateForOms(long omsId) {
        logger.debug("Alarm State Dao");
        List<Long> stateValue = getNamedJdbcTemplate().queryForList(GET_ALARM_INFO_BY_OMS, new MapSqlParameterSource("omsId",omsId), Long.class);
        return stateValue.get(0).intValue();
    }

    /**
     * Same first-row read as getAlarmStateForOms, reached through the span's mapping row instead
     * of an OMS id.
     */
    @Override
    public int getNewAlarmState(Long spanId) {
        List<Long> stateValue = getNamedJdbcTemplate().queryForList(GET_ALARM_INFO_BY_SPAN_ID, new MapSqlParameterSource("id", spanId), Long.class);
        return stateValue.get(0).intValue();
    }
    
    /**
     * Any failure becomes an OmsSpanException carrying only the message; when nothing matches,
     * queryForList returns an empty list, not null.
     */
    @Override
    public List<Long> getOmsConnIdBySpanId(Long spanId) throws OmsSpanException {
    	logger.debug("DAO: Get query for conn id with SpanId: {}", spanId);

    	List<Long> connId = null;

    	try {
    		connId = getNamedJdbcTemplate().queryForList(GET_OMS_CONN_ID_BY_SPAN_ID, new MapSqlParameterSource("spanId", spanId), Long.class);
    		if (connId != null && !connId.isEmpty()) {
    			logger.debug("DAO: OMS CONNECTION ID LIST SIZE = {}",connId.size());
    		} else {
    			logger.debug("DAO: No connection IDs found for SpanId: {}", spanId);
    		}
    	} catch (Exception e) {
    		logger.error("DAO: Error fetching connection IDs for SpanId {}: {}", spanId, e.getMessage(), e);
    		throw new OmsSpanException(e.getMessage());
    	}

    	return connId;
    }
    
    /**
     * Same as getOmsConnIdBySpanId but for the otn_ots_id column.
     */
    @Override
    public List<Long> getOtsConnIdBySpanId(Long spanId) throws OmsSpanException {
    	logger.debug("Get query for conn id with SpanId: {}", spanId);

    	List<Long> connId = null;

    	try {
    		connId = getNamedJdbcTemplate().queryForList(GET_OTS_CONN_ID_BY_SPAN_ID, new MapSqlParameterSource("spanId", spanId), Long.class);
    		if (connId != null && !connId.isEmpty()) {
    			logger.debug("OMS CONNECTION ID LIST SIZE = {}",connId.size());
    		} else {
    			logger.debug("No connection IDs found for SpanId: {}", spanId);
    		}
    	} catch (Exception e) {
    		logger.error("Error fetching connection IDs for SpanId {}: {}", spanId, e.getMessage(), e);
    		throw new OmsSpanException(e.getMessage());
    	}

    	return connId;
    }
    
    /**
     * Returns npr_ots_id values as stored, in no set order, and wraps failures the same way as the
     * two methods above.
     */
    @Override
    public List<Long> getPhysicalConnIdBySpanId(Long spanId) throws OmsSpanException {
        logger.debug("DAO: Get query for physical conn id with SpanId: {}", spanId);

        List<Long> connId = null;

        try {
            connId = getNamedJdbcTemplate().queryForList(GEY_PHY_CONN_ID_BY_SPAN_ID, new MapSqlParameterSource("spanId", spanId), Long.class);
            if (connId != null && !connId.isEmpty()) {
                logger.debug("DAO: PHYSICAL CONNECTION ID LIST SIZE = {}",connId.size());
            } else {
                logger.debug("DAO: No physical connection IDs found for SpanId: {}", spanId);
            }
        } catch (Exception e) {
            logger.error("DAO: Error fetching connection IDs for SpanId {}: {}", spanId, e.getMessage(), e);
            throw new OmsSpanException(e.getMessage());
        }

        return connId;
    }

}
