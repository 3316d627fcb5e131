/*
 * Reads alarm data for connections and network objects from the alarm tables through Spring JDBC
 * templates, and turns each row into alarm holders that pair an elementary alarm with its
 * network-level (path) alarm. Public query methods build SQL from shared select-list and join-list
 * constants plus an optional raw filter, run it through a row mapper, then post-process in Java:
 * they set a root-alarm flag from the correlation-engine preference and an application property,
 * drop duplicates or unwanted alarms, and reformat ids. Several methods stage an id set with
 * insertInListData before a query that joins top_temp_num and call clearInListData afterwards, so
 * those calls must stay paired around the query. The correlation-engine setting is read again on
 * each call into one shared field that the later loops use. Separate NBI mappers and methods
 * return flat alarm records selected by an id or an id-range string.
 */
package com.belvevan.oms1350.wdm.appserver.dao.alarms.jdbc;

import com.belvevan.oms1350.wdm.appserver.connections.DO.EqmAlarmInfo;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NcEndTpInfo;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NcNeTpInfo;
import com.belvevan.oms1350.wdm.appserver.dao.alarms.DO.AlarmInfoHolder;
import com.belvevan.oms1350.wdm.appserver.dao.alarms.DO.NbiAlarmInfoHolder;
import com.belvevan.oms1350.wdm.appserver.dao.alarms.NMLAlarmsBrowserDao;
import com.belvevan.oms1350.wdm.appserver.dao.util.PagingWrapper;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppProperties;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.appserver.utils.db.EqmAlarmUtil;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.alarms.NetworkWideImpactHolder;
import com.belvevan.oms1350.wdm.common.model.ElementaryAlarmInfo;
import com.belvevan.oms1350.wdm.common.model.NMLAlarmInfo;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiAlarmInfo;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.google.common.collect.ImmutableMap;
import com.nokia.nfmt.spcms.config.SystemPreferencesCommonService;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring repository bean under the name otnAlarmsBrowserDao; with the default
 * singleton scope its instance fields are shared by every caller.
 */
@Repository("otnAlarmsBrowserDao")
public class NMLAlarmsBrowserDaoImpl extends AbstractJdbcDao implements NMLAlarmsBrowserDao {

	/**
	 * Static logger used only by the static refactorEalarmID; instance methods take the database
	 * logger from LogHolder and fall back to a class logger when that is null.
	 */
	static final Logger lg = LoggerFactory.getLogger(NMLAlarmsBrowserDaoImpl.class);
    /**
     * Preference key looked up through the config service to decide whether root-alarm flags are
     * computed.
     */
    private final String CORRELATION_ENGINE_ENABLE ="FM_ENABLE_CORRELATION_ENGINE";

	@Autowired
	private SystemPreferencesCommonService config;
	/**
	 * Last value read for the correlation-engine preference. Each query method re-reads it before
	 * its root-alarm loop; a failed read leaves the previous value, and null (before any
	 * successful read) never equals Boolean.TRUE, so root flags then become an empty string.
	 */
	private Boolean isCorrelationEngineEnabled;
	
    @Autowired
	OmsAppProperties omsAppProperties;

	public OmsAppProperties getOmsAppProperties() {
		return omsAppProperties;
	}

	public void setOmsAppProperties(OmsAppProperties omsAppProperties) {
		this.omsAppProperties = omsAppProperties;
	}
	
	/**
	 * Newline put between SQL fragments so logged queries stay readable; SQL treats it as plain
	 * whitespace.
	 */
	private static String NL = "\n";

	/**
	 * Select list for correlated alarms on network connections. Its aliases are the column names
	 * otnAlarmMapper reads, and because getElementaryAlarmsOfConnections unions it with
	 * OTN_UNCORRELATED_ALARMS_COLUMN_LIST, both lists must keep the same column count and order.
	 * Direction, alarm type and severity codes become labels in SQL, and a missing specific
	 * problem falls back to the mapped cause value followed by '/none/none', which the mapper
	 * later splits.
	 */
	private static final String OTN_ALMS_COLUMN_LIST =  "alm.ealarmid ealmid, pal.objalmid nalmid, " +NL+
			"node.nprcomponentneid nprneid, node.userlabel nename, "  + NL +
			"node.nprneid nprnodeid, node.nodename nprnodename, node.handle neid, "  + NL +
			"alm.additionalinfo additionalinfo, "  + NL +
			"alm.rootalarmid rootalarmid, "  + NL +
			"case alm.direction" +NL+
			"when 0 then 'NA'" +NL+
			"when 1 then 'TRMT'" +NL+
			"when 2 then 'RCV'" +NL+
			"end direction, " +NL+
			"case alm.alarmtype" +NL+
			"when 0 then 'NA'" +NL+
			"when 1 then 'Primary'" +NL+
			"when 2 then 'Secondary'" +NL+
			"end alarmType, " +NL+
			"pal.objid  cid,"  + NL +
			"nc.connectionname connname,"  + NL +
			"nc.connectionrate crate,"+ NL +
			"nc.effectiverate erate, " + NL +
			"case when nc.serviceconnection = 1 then 'Service'" + NL +
			"     when nc.connectionrate=20 then 'PhysicalLink'" + NL +
			"     when nc.connectionrate=30 then 'PhysicalLink' " + NL +
			"     when nc.connectiontype=1 then 'Indirect SNC'" + NL +
			"     when nc.connectiontype=3 then 'LOPC'" + NL +
			"     when nc.connectiontype=4 then 'Virtual Server'" + NL +
			" else 'Trail'" + NL +
			" end objecttype, " + NL +
			"nvl(alm.specificproblem,pcmap.pcval || '/none/none') specificproblem ," + NL +
			"to_char (SECONDS_TO_DATE(alm.firstoccurancetime),'MM-DD-YY HH24:MI:SS') alarmdatestr ,"+NL+
			"alm.firstoccurancetime elementtime," +NL+
			"alm.alrdetails details," +NL+
			"alm.SEVERITY e_sev,"  +NL+
			"case alm.severity" +NL+
			"	when 0 then 'NA'" +NL+
			"	when 1 then 'Critical'" +NL+
			"	when 2 then 'Major'" +NL+
			"	when 3 then 'Minor'" +NL+
			"	when 4 then 'Warning'" +NL+
			"   when 8 then 'Indeterminate'" +NL+
			"   when 9 then 'NotAlarmed'" +NL+
			"end e_sev_str,"+NL+
			" pal.SEVERITY n_sev," +NL+
			" pal.ALRDETAILS n_almdetails," +NL+
			" pal.PROBCAUSE n_pc," +NL+
			" alm.nativeprobcause e_probcause_val, COALESCE(asonNe.masterShelfType, node.model) AS netype"
			;

	/**
	 * Join chain from pathal through ptalm to the elementary alarm, its node, the NE view and the
	 * network connection; all but the probable-cause map are inner joins, so an alarm missing any
	 * of those rows is not returned.
	 */
	private static final String OTN_ALM_TABLES =  " pathal pal "  + NL +
			" inner join ptalm on (ptalm.objalmid=pal.objalmid)"  + NL +
 			" inner join ealarms alm on (ptalm.tnalmid=alm.ealarmid) " + NL +
 			" left join prob_cause_map pcmap on (alm.nativeprobcause=pcmap.pcval) " + NL +
 			" inner join node on (alm.neid = node.handle) " + NL +
 			" inner join ASON_NE_VIEW asonNe on (asonNe.neid = node.NPRCOMPONENTNEID) " + NL +
 			" inner join networkconnection nc on (pal.OBJID=nc.CONNECTIONID) "  + NL
	   ;

	/**
	 * Restricts pathal rows to object ids staged in top_temp_num and excludes the listed object
	 * types; it is appended after OTN_ALM_TABLES and before any WHERE clause.
	 */
	private static final String OTN_CONNECTIONID_LIST_TABLE = " inner join top_temp_num TTN on (pal.objid = ttn.id and pal.objtype NOT IN (3,6,7,10,11))  " ;


	/*Query for OTN_NPR Connections.*/

	private static final String OTN_NPR_ALMS_COLUMN_LIST =  " 'NPR:'||alm.ealarmid ealmid, 'NPR:'||pal.objalmid nalmid, " +NL+
			" alm.rootalarmid rootalarmid, " +NL+
			" node.nprneid nprnodeid, regexp_replace(nvl(alm.additionalinfo,'/none/none'),'(.*)\\/(.*)','\\1,\\2') addinfo, "  + NL +
			"case alm.direction" +NL+
			"when 0 then 'NA'" +NL+
			"when 1 then 'TRMT'" +NL+
			"when 2 then 'RCV'" +NL+
			"end direction, " +NL+
			"case alm.alarmtype" +NL+
			"when 0 then 'NA'" +NL+
			"when 1 then 'Primary'" +NL+
			"when 2 then 'Secondary'" +NL+
			"end alarmType, " +NL+
			" node.nprcomponentneid nprneid, node.nodename nprnodename, node.handle neid, node.userlabel nename, "  + NL +
			" tl.ncid cid, tl.nprtlid nprtlid,"  + NL +
			" tl.userlabel connname, "  + NL +
			" tl.layerrate crate, "  + NL +
			" case when tl.layerrate=20 then 'PhysicalLink'" + NL +
			"      when tl.layerrate=30 then 'PhysicalLink' " + NL +
			" else 'Unknown'" + NL +
			" end objecttype, " + NL +
			" nvl(alm.specificproblem,'/none/none') pcval, alm.alrdetails pctext,  " +NL+
			"to_char (SECONDS_TO_DATE(alm.firstoccurancetime),'MM-DD-YY HH24:MI:SS') alarmdatestr ,"+NL+
			"alm.firstoccurancetime alarmdate,"  +NL+
			" alm.alrDetails details, " +NL+
			" alm.SEVERITY e_sev, "  +NL+
			" pal.SEVERITY n_sev, " +NL+
			" pal.ALRDETAILS n_almdetails, " +NL+
			" pal.PROBCAUSE n_pc, " +NL+
			" alm.nativeprobcause e_probcause_val, " +NL+
			" COALESCE(asonNe.masterShelfType, node.model) AS netype "
		;

	/**
	 * Join chain used with OTN_NPR_ALMS_COLUMN_LIST, whose ids carry an 'NPR:' prefix and whose
	 * addinfo turns the last slash of additionalinfo into a comma, e.g. 'A/B/C' becomes 'A/B,C'.
	 * The joins start from ealarms as left joins, but the final inner join on topologicallink,
	 * with its condition on pal, makes a pathal row of objtype 3 or 11 required.
	 */
	private static final String OTN_NPR_ALM_TABLES =  " ealarms alm " + NL +
			" left join ptalm ptalm on (alm.ealarmid=ptalm.TNALMID) " + NL +
			" left join pathal pal on (ptalm.OBJALMID=pal.OBJALMID) " + NL +
			" left join node on (alm.neid = node.handle) "+ NL+
			" left join ASON_NE_VIEW asonNe on (asonNe.neid = node.NPRCOMPONENTNEID) "+ NL+
			" inner join topologicallink tl on ((pal.OBJID=tl.nprtlid) and (pal.objtype in (3,11)))"
		;

	/**
	 * Limits topological links to ids staged in top_temp_num; appended after OTN_NPR_ALM_TABLES.
	 */
	private static final String OTN_NPR_CONNECTIONID_LIST_TABLE = " inner join top_temp_num TTN on (tl.nprtlid = ttn.id)  " ;

	/* ASON SNC Query*/
	/*ASON_TC*/

	private static final String OTN_ASON_ALMS_COLUMN_LIST =  " 'ASON:'||alm.ealarmid ealmid, 'ASON:'||pal.objalmid nalmid, " +NL+
			" node.nprcomponentneid nprneid, node.userlabel nename,"+NL+
			" node.nprneid nprnodeid, node.nodename nprnodename, node.handle neid,"+NL+
			"alm.rootalarmid rootalarmid, " +NL+
			"case alm.direction" +NL+
			"when 0 then 'NA'" +NL+
			"when 1 then 'TRMT'" +NL+
			"when 2 then 'RCV'" +NL+
			"end direction, " +NL+
			"case alm.alarmtype" +NL+
			"when 0 then 'NA'" +NL+
			"when 1 then 'Primary'" +NL+
			"when 2 then 'Secondary'" +NL+
			"end alarmType, " +NL+
			" alm.additionalinfo addinfo,"+NL+
			" nc.connectionid cid,"+NL+
			" nc.connectionname connname,"+NL+
			" nc.connectionrate crate,"+NL+
			" case when nc.serviceconnection = 1 then 'Service'" + NL +
			"      when nc.connectionrate=20 then 'PhysicalLink'" + NL +
			"      when nc.connectionrate=30 then 'PhysicalLink' " + NL +
			"      when nc.connectiontype=1 then 'Indirect SNC'" + NL +
			"      when nc.connectiontype=3 then 'LOPC'" + NL +
			"      when nc.connectiontype=4 then 'Virtual Server'" + NL +
			" else 'Trail'" + NL +
			" end objecttype, " + NL +
			" alm.specificproblem pcval,"+NL+
			" alm.alrdetails pctext,"+NL+
			" to_char (SECONDS_TO_DATE(alm.firstoccurancetime),'MM-DD-YY HH24:MI:SS') alarmdatestr ,"+NL+
			" alm.firstoccurancetime alarmdate,  "+NL+
			" alm.alrdetails details,"+NL+
			" alm.SEVERITY e_sev,"+NL+
			" pal.SEVERITY n_sev,"+NL+
			" pal.ALRDETAILS n_almdetails,"+NL+
			" pal.PROBCAUSE n_pc,"+NL+
			" alm.nativeprobcause e_probcause_val,"+NL+
			" COALESCE(asonNe.masterShelfType, node.model) AS netype" +NL ;


	/**
	 * Tables for alarms on objtype-10 path alarms reached through asontc. The %s is filled with
	 * the comma-joined connection ids and read as a table by in_numlist, e.g. ids 5 and 7 give
	 * in_numlist('5,7'), so no temp table is used. The pathal join is a left join, yet the next
	 * inner join on ptalm drops rows without a path alarm.
	 */
	private static final String OTN_ASON_ALM_TABLES =
			" table(in_numlist('%s')) ttn" +NL+
			" inner join  asontc on (ttn.id = asontc.associatedotnncid) "  + NL +
			" inner join  networkconnection nc on (ttn.id = nc.connectionid) " + NL +
			" left join pathal pal on (asontc.asonid = pal.objid and pal.objtype=10) " + NL +
			" inner join ptalm ptalm on (pal.objalmid = ptalm.objalmid) " + NL +
			" inner join ealarms alm on (ptalm.tnalmid=alm.ealarmid) " + NL +
			" inner join node on (node.handle=alm.neid) " + NL+
            " inner join ASON_NE_VIEW asonNe on (asonNe.neid = node.NPRCOMPONENTNEID) "+ NL
			;

	/**
	 * Same shape as OTN_ASON_ALM_TABLES, but reaches the ASON object through the connection's
	 * nccomponent and routesegment rows instead of asontc, so each route segment with an ASON id
	 * also contributes its alarms.
	 */
	private static final String OTN_RTESEGMENT_ASON_ALM_TABLES =
			" table(in_numlist('%s')) ttn" +NL+
			" inner join networkconnection nc on (ttn.id = nc.connectionid) "  + NL +
			" inner join nccomponent ncc on (ttn.id = ncc.connectionid) " + NL +
			" inner join routesegment seg on ( seg.nccomponentid = ncc.nccomponentid) " + NL +
			" left join pathal pal on (seg.asonid = pal.objid and pal.objtype=10) " + NL +
			" inner join ptalm ptalm on (pal.objalmid = ptalm.objalmid) " + NL +
			" inner join ealarms alm on (ptalm.tnalmid=alm.ealarmid) " + NL +
			" inner join node on (node.handle=alm.neid) " + NL+
            " inner join ASON_NE_VIEW asonNe on (asonNe.neid = node.NPRCOMPONENTNEID) "+ NL 
			;

	/**
	 * Maps one row of the impact query: the path alarm object id with its service and
	 * infrastructure client counts.
	 */
	private RowMapper<NetworkWideImpactHolder> networkWideImpactMapper = new RowMapper<NetworkWideImpactHolder>() {

		public NetworkWideImpactHolder mapRow(ResultSet rs, int rowNum) throws SQLException {
			NetworkWideImpactHolder holder = new NetworkWideImpactHolder();
			holder.setObjId(rs.getInt("objid"));
			holder.setServiceCount(rs.getInt("servicecount"));
			holder.setInfraCount(rs.getInt("infracount"));

			return holder;
		}
	};

	/**
	 * Maps rows built from OTN_ALMS_COLUMN_LIST, and from the uncorrelated list unioned with it,
	 * into a holder whose elementary part comes from the alarm columns and whose network part
	 * comes from the pathal and connection columns.
	 */
	private static class OtnAlarmsRowMapper implements RowMapper<AlarmInfoHolder> {
		public AlarmInfoHolder mapRow(ResultSet rs, int rowNum) throws SQLException
		{

			AlarmInfoHolder almH = new AlarmInfoHolder();
			// The holder supplies both parts; the mapper fills them in place.
			ElementaryAlarmInfo elem = almH.getElemAlm();
			NMLAlarmInfo nalm = almH.getNmlAlm();

			// Numeric alarm id gets an 'OTN:' prefix, e.g. 226296 becomes 'OTN:226296'; the plain
			// number is also kept as ealarmid.
			elem.setTnAlrId("%s:%d".formatted("OTN", rs.getLong("ealmid")) );
			elem.setEalarmid(rs.getLong("ealmid"));
			elem.setConnId(rs.getLong("cid"));
			elem.setRootAlarm(rs.getString("rootalarmid"));
			elem.setNeId(rs.getLong("neid"));
			elem.setNeUserLabel(rs.getString("nename"));
			elem.setNprNeId(rs.getLong("nprneid"));
			elem.setNprNodeId(rs.getLong("nprnodeid"));
			elem.setNprNodeName(rs.getString("nprnodename"));
			// Null additional info becomes an empty string so the split below never sees null; an
			// empty string splits into one empty token.
			elem.setAdditionalInfo(StringUtils.defaultString(rs.getString("additionalinfo")));
			elem.setDirection(rs.getString("direction"));
			elem.setAlarmRaiseNature(rs.getString("alarmType"));

			// Additional info is comma separated; getTokensIfUserLabelContainsComma may regroup
			// the tokens, and the resulting count decides which fields are filled.
			String tokens[] = elem.getAdditionalInfo().split(",");
			tokens = getTokensIfUserLabelContainsComma(elem, tokens);

			// More than five tokens: token 0 holds NE label and TP together and is split by
			// splitUserLabel, overriding the nename column. Two to five tokens leave the TP name
			// unset.
			if(tokens.length >5){
				String[] neTpTokens = splitUserLabel(tokens[0]);
				elem.setNeUserLabel(neTpTokens[0]);
				elem.setTpNativeName(neTpTokens[1]);
			}
			else if (tokens.length == 1) {
				// A single token means no comma, so the whole text is the TP name; for empty
				// additional info this is the empty string.
				elem.setTpNativeName(tokens[0]);
			}
			// Tokens 6 and 7, when present, are the threshold and monitored values, so a
			// nine-token string sets both.
			if(tokens.length >6) elem.setThresholdValue(tokens[6]);
			if(tokens.length >7) elem.setMonitorValue(tokens[7]);

			// Specific problem is split on comma or slash: 'LOS/SA/x' gives cause LOS and
			// service-affect status SA, and the SQL fallback 'LOS/none/none' gives status none.
			// With only one token neither field is set.
			tokens = (rs.getString("specificproblem")).split(",|/");
			if(tokens.length >1) {
				elem.seteAlmProbCause(tokens[0]);
				elem.seteAlmNativeProbCause(tokens[0]);
			    elem.seteSAStatus(tokens[1]);
			}

			elem.seteAlmProbCauseVal(rs.getString("e_probcause_val"));
			elem.seteAlmRaiseTimeStr(rs.getString("alarmdatestr"));
			elem.seteAlmRaiseTime(rs.getLong("elementtime"));
			elem.seteAlmSeverity(rs.getInt("e_sev"));

	 	 	// Details are trimmed, and null becomes an empty string.
	 	 	if(rs.getString("details") != null)
	 	 		elem.seteAlmDetails(rs.getString("details").trim());
	 	 	else
	 	 		elem.seteAlmDetails("");


			// Connection rate and effective rate are copied onto both the elementary and the
			// network part.
			elem.setCrate(rs.getInt("crate"));
			elem.setErate(rs.getString("erate"));
			elem.setNeType(rs.getString("netype"));

			// The network part repeats the connection id and takes name, rate, object type and the
			// pathal severity, cause and details.
			nalm.setConnId(rs.getLong("cid"));
			nalm.setConnectionName(rs.getString("connname"));
			nalm.setConnectionRate(rs.getInt("crate"));
			nalm.setEffectiveRate(rs.getString("erate"));
			nalm.setObjectType(rs.getString("objecttype"));
			nalm.setnAlmSeverity(rs.getInt("n_sev"));
			nalm.setnProbCause(rs.getString("n_pc"));
			// Path alarm id also gets the 'OTN:' prefix; uncorrelated rows have a NULL nalmid,
			// which getLong reads as 0, giving 'OTN:0'.
			nalm.setPathalId("%s:%d".formatted("OTN", rs.getLong("nalmid")));
			nalm.setAlmDetails(rs.getString("n_almdetails"));
			return almH;
		}

	}

	/**
	 * One stateless mapper instance shared by every query that reads the OTN select lists.
	 */
	private static OtnAlarmsRowMapper otnAlarmMapper  = new OtnAlarmsRowMapper();


	/**
	 * Maps rows built from OTN_NPR_ALMS_COLUMN_LIST; ids arrive already prefixed with 'NPR:', so
	 * the numeric alarm id is recovered with refactorEalarmID.
	 */
	private static RowMapper<AlarmInfoHolder> nprAlarmMapper = new RowMapper<AlarmInfoHolder> () {

		public AlarmInfoHolder mapRow(ResultSet rs, int row) throws SQLException
		{
			AlarmInfoHolder almH = new AlarmInfoHolder();
			ElementaryAlarmInfo elem = almH.getElemAlm();
			NMLAlarmInfo nalm = almH.getNmlAlm();

			// The prefixed string stays the TnAlrId, e.g. 'NPR:42', while 42 is stored as
			// ealarmid.
			elem.setTnAlrId(rs.getString("ealmid"));
			elem.setEalarmid(NMLAlarmsBrowserDaoImpl.refactorEalarmID(elem.getTnAlrId()));
			elem.setConnId(rs.getLong("cid"));
			elem.setRootAlarm(rs.getString("rootalarmid"));
			elem.setNprTlid(rs.getLong("nprtlid"));
			elem.setNeId(rs.getLong("neid"));
			elem.setNeUserLabel(rs.getString("nename"));
			elem.setNprNeId(rs.getLong("nprneid"));
			elem.setNprNodeId(rs.getLong("nprnodeid"));
			elem.setNprNodeName(rs.getString("nprnodename"));
			// addinfo is not null here because the SQL substitutes '/none/none' before the
			// slash-to-comma rewrite.
			elem.setAdditionalInfo(rs.getString("addinfo"));
			elem.setDirection(rs.getString("direction"));
			elem.setAlarmRaiseNature(rs.getString("alarmType"));

			// Same comma splitting and label regrouping as the OTN mapper.
			String tokens[] = elem.getAdditionalInfo().split(",");
			tokens = getTokensIfUserLabelContainsComma(elem, tokens);

			// Token 0 always overrides the NE label; token 1 becomes the TP name only when
			// non-blank. Example: 'NODE-A,PORT-3' sets label NODE-A and TP PORT-3.
			if(tokens.length >0 ) {
				elem.setNeUserLabel(tokens[0]);
				if(tokens.length > 1 && tokens[1] != null && tokens[1].trim().length()>0)
					elem.setTpNativeName(tokens[1]);
			}
			// Threshold and monitored values sit one position earlier than in the OTN mapper, at
			// tokens 5 and 6.
			if(tokens.length >5) elem.setThresholdValue(tokens[5]);
			if(tokens.length >6) elem.setMonitorValue(tokens[6]);

			// pcval is split on commas only; without a comma, as in the default '/none/none', the
			// whole text is the cause and the status defaults to AFFECTING.
			String[] pctoks = rs.getString("pcval").split(",");
			elem.seteAlmProbCause(pctoks[0]);
			elem.seteAlmNativeProbCause(pctoks[0]);

			if(pctoks.length > 1) elem.seteSAStatus(pctoks[1]);
			else elem.seteSAStatus("AFFECTING");

			elem.seteAlmProbCauseVal(rs.getString("e_probcause_val"));
			elem.seteAlmRaiseTimeStr(rs.getString("alarmdatestr"));
			elem.seteAlmRaiseTime(rs.getLong("alarmdate"));
			elem.seteAlmSeverity(rs.getInt("e_sev"));

	  	 	if(rs.getString("details") != null)
	 	 		elem.seteAlmDetails(rs.getString("details").trim());
	 	 	else
	 	 		elem.seteAlmDetails("");

			elem.setCrate(rs.getInt("crate"));

			// Effective rate is token 1 of addinfo when there are at least two tokens, otherwise
			// it is empty on both parts.
			if(tokens.length > 1) {
				elem.setErate(tokens[1]);
			    nalm.setEffectiveRate(tokens[1]);
			}
			else {
				elem.setErate("");
				nalm.setEffectiveRate("");
			}

			elem.setNeType(rs.getString("netype"));

			nalm.setConnId(rs.getLong("cid"));
			nalm.setNprTlid(rs.getLong("nprtlid"));
			nalm.setConnectionName(rs.getString("connname"));
			nalm.setConnectionRate(rs.getInt("crate"));
			nalm.setObjectType(rs.getString("objecttype"));
			nalm.setnAlmSeverity(rs.getInt("n_sev"));
			nalm.setnProbCause(rs.getString("n_pc"));
			nalm.setPathalId(rs.getString("nalmid"));
			nalm.setAlmDetails(rs.getString("n_almdetails"));

			return almH;
		}
	};


	/**
	 * Maps rows built from OTN_ASON_ALMS_COLUMN_LIST; ids carry an 'ASON:' prefix that
	 * refactorEalarmID strips to get the number.
	 */
	private static RowMapper<AlarmInfoHolder> asonAlarmMapper = new RowMapper<AlarmInfoHolder> () {
		public AlarmInfoHolder mapRow(ResultSet rs, int row) throws SQLException
		{
			AlarmInfoHolder almH = new AlarmInfoHolder();
			ElementaryAlarmInfo elem = almH.getElemAlm();
			NMLAlarmInfo nalm = almH.getNmlAlm();

			// Keeping the 'ASON:' prefix means these TnAlrIds never equal the 'OTN:' or 'NPR:' ids
			// of the other mappers.
			elem.setTnAlrId(rs.getString("ealmid"));
			elem.setEalarmid(NMLAlarmsBrowserDaoImpl.refactorEalarmID(elem.getTnAlrId()));
			elem.setConnId(rs.getLong("cid"));

			elem.setRootAlarm(rs.getString("rootalarmid"));

			elem.setNeId(rs.getLong("neid"));
			elem.setNeUserLabel(rs.getString("nename"));
			elem.setNprNeId(rs.getLong("nprneid"));
			elem.setNprNodeId(rs.getLong("nprnodeid"));
			elem.setNprNodeName(rs.getString("nprnodename"));
			elem.setDirection(rs.getString("direction"));
			elem.setAlarmRaiseNature(rs.getString("alarmType"));

			// A null addinfo becomes an empty string before it is stored and split.
			String addInfo = rs.getString("addinfo");
			if(addInfo == null)
				addInfo = "";

			elem.setAdditionalInfo(addInfo);

			String commaTokens[] = addInfo.split(",");
			commaTokens = getTokensIfUserLabelContainsComma(elem, commaTokens);

			// With at least two comma tokens, token 0 goes through splitUserLabel and its second
			// part, when non-blank, becomes the TP name; with a single token the whole text is
			// kept as the ASON SNC name.
			if(commaTokens.length > 1) {
				String slashTokens[] = splitUserLabel(commaTokens[0]);
				if(slashTokens.length > 1 && slashTokens[1] != null && slashTokens[1].trim().length()>0)
					elem.setTpNativeName(slashTokens[1]);

				// Thresholds are read at tokens 6 and 7 as in the OTN mapper, but only inside the
				// multi-token branch.
				if(commaTokens.length >6) elem.setThresholdValue(commaTokens[6]);
				if(commaTokens.length >7) elem.setMonitorValue(commaTokens[7]);
			}
			else elem.seteAsonSncName(addInfo);

			// Without a TP name, one is built from the SNC name with an 'SNC:' prefix;
			// getElementaryAlarmsOfAsonObjects later keeps only alarms whose TP name has that
			// prefix, and strips it.
			if(elem.getTpNativeName() == null)
				elem.setTpNativeName("SNC:"+ elem.geteAsonSncName());

			String pcvalStr = rs.getString("pcval");
			if(pcvalStr != null)
			{
				// Unlike the other mappers, pcval is split on slashes and the status is the third
				// part, e.g. 'LOS/x/SA' gives cause LOS and status SA. With fewer than three parts
				// the status stays unset; only a null pcval defaults it to AFFECTING.
				String[] pctoks = pcvalStr.split("/");
				elem.seteAlmProbCause(pctoks[0]);
				elem.seteAlmNativeProbCause(pctoks[0]);

				if(pctoks.length >= 3) elem.seteSAStatus(pctoks[2]);
			}
			else
				elem.seteSAStatus("AFFECTING");

			elem.seteAlmProbCauseVal(rs.getString("e_probcause_val"));
			elem.seteAlmRaiseTimeStr(rs.getString("alarmdatestr"));
			elem.seteAlmRaiseTime(rs.getLong("alarmdate"));
			elem.seteAlmSeverity(rs.getInt("e_sev"));

	 	 	if(rs.getString("details") != null)
	 	 		elem.seteAlmDetails(rs.getString("details").trim());
	 	 	else
	 	 		elem.seteAlmDetails("");


			elem.setCrate(rs.getInt("crate"));
			// ASON rows carry no effective rate, so it is empty on both parts.
			elem.setErate("");
			elem.setNeType(rs.getString("netype"));
			nalm.setConnId(rs.getLong("cid"));
			nalm.setConnectionName(rs.getString("connname"));
			nalm.setConnectionRate(rs.getInt("crate"));
			nalm.setEffectiveRate("");
			nalm.setObjectType(rs.getString("objecttype"));
			nalm.setnAlmSeverity(rs.getInt("n_sev"));
			nalm.setnProbCause(rs.getString("n_pc"));
			nalm.setPathalId(rs.getString("nalmid"));
			nalm.setAlmDetails(rs.getString("n_almdetails"));

			return almH;
		}
	};

	/**
	 * Maps one row of the endpoint query in getEquipmentAlarmsOfConnections into four TPData
	 * endpoints: source and sink of the first component (A1, Z1) and of the second (A2, Z2).
	 * Columns from left joins that found nothing read as 0 or null, since getLong and getInt
	 * return 0 for SQL NULL.
	 */
	private RowMapper<NcEndTpInfo> ncEndTpMapper = new RowMapper<NcEndTpInfo> () {

		public NcEndTpInfo mapRow(ResultSet rs, int rowNum) throws SQLException
		{
			NcEndTpInfo nc = new NcEndTpInfo();
			nc.setNcId(rs.getLong("ncid"));
			nc.setNcRate(rs.getShort("ncrate"));
			nc.setNccId1(rs.getLong("nccid1"));
			nc.setNccId2(rs.getLong("nccid2"));

			// Each endpoint gets its own TPData; this block reads the SR...1 columns.
			TPData tpdata = new TPData();
			tpdata.setNeId(rs.getLong("SRNEID1"));
			tpdata.setNeName(rs.getString("SRNENAME1"));
			tpdata.setTpId(rs.getLong("SRTP1"));
			tpdata.setTpName(rs.getString("SRTPNAME1"));
			tpdata.setTpType(rs.getInt("SRTPTYPE1"));
			tpdata.setPtpId(rs.getLong("SRPTPID1"));
			tpdata.setPtpName(rs.getString("SRPTPNAME1"));
			tpdata.setParentTpType(rs.getInt("SRPTPTYPE1"));
			tpdata.setNeModel(rs.getString("SRCNE1TYPE"));
			nc.setA1TpData(tpdata);

			tpdata = new TPData();
			tpdata.setNeId(rs.getLong("SKNEID1"));
			tpdata.setNeName(rs.getString("SKNENAME1"));
			tpdata.setTpId(rs.getLong("SKTP1"));
			tpdata.setTpName(rs.getString("SKTPNAME1"));
			tpdata.setTpType(rs.getInt("SKTPTYPE1"));
			tpdata.setPtpId(rs.getLong("SKPTPID1"));
			tpdata.setPtpName(rs.getString("SKPTPNAME1"));
			tpdata.setParentTpType(rs.getInt("SKPTPTYPE1"));
			tpdata.setNeModel(rs.getString("SINKNE1TYPE"));
			nc.setZ1TpData(tpdata);

			tpdata = new TPData();
			tpdata.setNeId(rs.getLong("SRNEID2"));
			tpdata.setNeName(rs.getString("SRNENAME2"));
			tpdata.setTpId(rs.getLong("SRTP2"));
			tpdata.setTpName(rs.getString("SRTPNAME2"));
			tpdata.setTpType(rs.getInt("SRTPTYPE2"));
			tpdata.setPtpId(rs.getLong("SRPTPID2"));
			tpdata.setPtpName(rs.getString("SRPTPNAME2"));
			tpdata.setParentTpType(rs.getInt("SRPTPTYPE2"));
			tpdata.setNeModel(rs.getString("SRCNE2TYPE"));
			nc.setA2TpData(tpdata);

			tpdata = new TPData();
			tpdata.setNeId(rs.getLong("SKNEID2"));
			tpdata.setNeName(rs.getString("SKNENAME2"));
			tpdata.setTpId(rs.getLong("SKTP2"));
			tpdata.setTpName(rs.getString("SKTPNAME2"));
			tpdata.setTpType(rs.getInt("SKTPTYPE2"));
			tpdata.setPtpId(rs.getLong("SKPTPID2"));
			tpdata.setPtpName(rs.getString("SKPTPNAME2"));
			tpdata.setParentTpType(rs.getInt("SKPTPTYPE2"));
			tpdata.setNeModel(rs.getString("SINKNE2TYPE"));
			nc.setZ2TpData(tpdata);

			return nc;
		}
	};

	/**
	 * Maps the internal-fiber query in getEquipmentAlarmsOfConnections: the connection using the
	 * cross-connect plus the NE and PTP of each route entry.
	 */
	private RowMapper<NcNeTpInfo> ncNePtpMapper = new RowMapper<NcNeTpInfo> () {

		public NcNeTpInfo mapRow(ResultSet rs, int rowNum) throws SQLException
		{
			NcNeTpInfo nc = new NcNeTpInfo();
			nc.setInUseConnectionId(rs.getLong("inuseconnectionid"));
			nc.setNeId(rs.getLong("neid"));
			nc.setNeName(rs.getString("nename"));
			nc.setPtpId(rs.getLong("ptpid"));
			nc.setPtpName(rs.getString("ptpname"));

			return nc;
		}
	};

	/**
	 * Maps rows of the equipment alarm query in getEquipmentAlarmsOfConnections, deriving source,
	 * probable cause, severity, service effect, alarm type and native cause through EqmAlarmUtil.
	 */
	private RowMapper<EqmAlarmInfo> eqmAlarmMapper = new RowMapper<EqmAlarmInfo> () {
		public EqmAlarmInfo mapRow(ResultSet rs, int rowNum) throws SQLException
		{
			EqmAlarmInfo eqmAlaramInfo = new EqmAlarmInfo();
			// SOURCE is the alias the query gives to ALARMS.ADDITIONALINFO.
			eqmAlaramInfo.setAlarmSrc(EqmAlarmUtil.computeAlarmSource(rs.getString("SOURCE")));
			// Occurrence time is seconds in the table; appending '000' makes a millisecond string,
			// e.g. 5 becomes '5000', which getAlarmInfoHolderFromEqmAlarm parses back with
			// Long.parseLong.
			eqmAlaramInfo.setOccuranceTime(rs.getLong("OCCURANCETIME")+"000");
			// check additional text
			String additionalText = rs.getString("ADDITIONALTEXT");
			String alarmDetails = rs.getString("ALRDETAILS");
			// When the additional text ends with ',L2Alm' or ',SYNCE' and details exist, the cause
			// text comes from the details; otherwise from the additional text.
			if(((additionalText != null) && (additionalText.endsWith(",L2Alm")|| additionalText.endsWith(",SYNCE"))) && (alarmDetails != null))
			{
				eqmAlaramInfo.setProbableCause(EqmAlarmUtil.getAddditionalText(alarmDetails));
			}else
			{
				eqmAlaramInfo.setProbableCause(EqmAlarmUtil.getAddditionalText(additionalText));
			}
			// Severity code becomes a label here; getAlarmInfoHolderFromEqmAlarm later maps that
			// label back to a number by prefix.
			eqmAlaramInfo.setSeverity(EqmAlarmUtil.getAlarmSeverityOTN(rs.getShort("SEVERITY")));
			String serviceEffect = rs.getString("SERVICEEFFECT");
			// Service effect is the text after the last comma of SPECIFICPROBLEM, e.g. 'LOS,SA'
			// gives 'SA'; without a comma it is left unset.
			if(serviceEffect != null && serviceEffect.indexOf(",") != -1){
				eqmAlaramInfo.setServiceAffect(serviceEffect.substring(serviceEffect.lastIndexOf(",")+1));
			}
			String neType=rs.getString("NETYPE");
			eqmAlaramInfo.setNeType(neType);
			String rawNativeProbableCause = "";
			// For one NE type, matched case-insensitively, '_VWM' is appended to the raw cause
			// before alarm type and native cause are derived from it.
			if("1830vwm".equalsIgnoreCase(neType))
			{
				rawNativeProbableCause = rs.getString("PROBABLECAUSE")+"_VWM";
			}else
			{
				rawNativeProbableCause = rs.getString("PROBABLECAUSE");
			}
			// Alarm type is derived from the raw cause and NE type; getAlarmInfoHolderFromEqmAlarm
			// keeps only records labelled EQUIPMENT.
			eqmAlaramInfo.setAlarmType(EqmAlarmUtil.getAlarmType(rawNativeProbableCause,neType));
			String nativeProbableCause ="";
			// The native-cause helper depends on the NE type: the upper-cased prefix test picks
			// the GX helper, other non-null types not starting with either excluded prefix use the
			// general helper, and null types or the excluded prefixes use the third helper.
			if(null != neType && neType.toUpperCase().startsWith("1830GX"))
			{
				nativeProbableCause=EqmAlarmUtil.getProbabaleCausefromOTNForGX(rawNativeProbableCause);
			}else if(neType != null && !neType.startsWith("1830ONE") && !neType.startsWith("LM1"))
			{
				nativeProbableCause = EqmAlarmUtil.getProbabaleCausefromOTN(rawNativeProbableCause);
			}else{
				nativeProbableCause = EqmAlarmUtil.getProbabaleCausefromOTNForOne(rawNativeProbableCause);
			}
			eqmAlaramInfo.setNativeProbableCause(nativeProbableCause);
			eqmAlaramInfo.setEalarmid(rs.getString("EALARMID"));
			eqmAlaramInfo.setNeName(rs.getString("NENAME"));
			eqmAlaramInfo.setPtpName(rs.getString("PTPNAME"));
			eqmAlaramInfo.setRootAlarm(rs.getString("rootalarmid"));

			return eqmAlaramInfo;
		}
	};
	// Mapper for elementary alarms.
	private RowMapper<EqmAlarmInfo> eleAlarmMapper =new RowMapper<EqmAlarmInfo> () {
		// Maps rows of the paged root and non-root queries. It differs from eqmAlarmMapper in that
		// CNT is kept as the total record count, the cause comes only from ALRDETAILS (unset when
		// null), the alarm type label is read straight from ALARMTYPE, and the root alarm id is
		// not read.
		public EqmAlarmInfo mapRow(ResultSet rs, int rowNum) throws SQLException
		{
			EqmAlarmInfo eqmAlaramInfo = new EqmAlarmInfo();
			// CNT is the count(1) over () column of the paged queries.
			eqmAlaramInfo.setTotalRecordCount(rs.getInt("CNT"));
			eqmAlaramInfo.setAlarmSrc(EqmAlarmUtil.computeAlarmSource(rs.getString("SOURCE")));
			eqmAlaramInfo.setOccuranceTime(rs.getLong("OCCURANCETIME")+"000");
			String additionalText = rs.getString("ADDITIONALTEXT");
			String alarmDetails = rs.getString("ALRDETAILS");
			if(alarmDetails != null)
			{
				eqmAlaramInfo.setProbableCause(EqmAlarmUtil.getAddditionalText(alarmDetails));
			}
			eqmAlaramInfo.setSeverity(EqmAlarmUtil.getAlarmSeverityOTN(rs.getShort("SEVERITY")));
			String serviceEffect = rs.getString("SERVICEEFFECT");
			if(serviceEffect != null && serviceEffect.indexOf(",") != -1){
				eqmAlaramInfo.setServiceAffect(serviceEffect.substring(serviceEffect.lastIndexOf(",")+1));
			}
			String neType=rs.getString("NETYPE");
			eqmAlaramInfo.setNeType(neType);
			String rawNativeProbableCause = "";
			if("1830vwm".equalsIgnoreCase(neType))
			{
				rawNativeProbableCause = rs.getString("PROBABLECAUSE")+"_VWM";
			}else
			{
				rawNativeProbableCause = rs.getString("PROBABLECAUSE");
			}
			eqmAlaramInfo.setAlarmType(rs.getString("ALARMTYPE"));
			String nativeProbableCause ="";
			if(null != neType && neType.toUpperCase().startsWith("1830GX"))
			{
				nativeProbableCause=EqmAlarmUtil.getProbabaleCausefromOTNForGX(rawNativeProbableCause);
			}else if(neType != null && !neType.startsWith("1830ONE") && !neType.startsWith("LM1"))
			{
				nativeProbableCause = EqmAlarmUtil.getProbabaleCausefromOTN(rawNativeProbableCause);
			}else{
				nativeProbableCause = EqmAlarmUtil.getProbabaleCausefromOTNForOne(rawNativeProbableCause);
			}
			eqmAlaramInfo.setNativeProbableCause(nativeProbableCause);
			eqmAlaramInfo.setEalarmid(rs.getString("EALARMID"));
			eqmAlaramInfo.setNeName(rs.getString("NENAME"));
			eqmAlaramInfo.setPtpName(rs.getString("PTPNAME"));


			return eqmAlaramInfo;
		}
	};

	/**
	 * Turns equipment alarm records into holders with placeholder connection data. Only EQUIPMENT
	 * alarms are kept, and pluggable-module causes on client I/O packs are skipped. Ids are
	 * 'EQM-EM:' or 'EQM-NM:' plus the position in the input list, so they are unique only within
	 * one call and skipped entries leave gaps: with three inputs where the second is skipped, the
	 * ids end in 0 and 2.
	 */
	private List<AlarmInfoHolder> getAlarmInfoHolderFromEqmAlarm(List<EqmAlarmInfo> eqmAlarmList) {
		Logger lg = LogHolder.getDbLogger();
		if(lg==null) lg = LoggerFactory.getLogger(getClass());

		List<AlarmInfoHolder> almHolderList = new ArrayList<AlarmInfoHolder>();

		try {
			// Reads the correlation-engine preference into the shared field before the loop; on
			// failure the error is logged and the previous value is used.
			isCorrelationEngineEnabled = config.getPropertyValueAsBoolean(CORRELATION_ENGINE_ENABLE);
			lg.trace("Is CorrelationEngineEnabled value: {} ", isCorrelationEngineEnabled);

		} catch (Exception e) {
			lg.error("Error while getting CorrelationEngineEnabled value", e);
		}

		for(int i=0; i<eqmAlarmList.size(); i++) {
			EqmAlarmInfo eqm = eqmAlarmList.get(i);
			lg.info("EQM alarm[{}] = {} ", i, eqm);
			// only take care of equipment alarms.
			if (!eqm.getAlarmType().equals("EQUIPMENT")) continue;

			String neName = eqm.getNeName();
			String ptpName = eqm.getPtpName();
			String emSeverityStr = eqm.getSeverity();
			// Severity label is mapped by prefix, e.g. 'Major' gives 2 and an unknown label gives
			// 5.
			int emSeverityInt = mapEqmAlarmString(emSeverityStr);
			String emPc = "";
			if(eqm.getProbableCause() != null){
				emPc =  eqm.getProbableCause().trim();
			}
			String emnPc = "";
			if(eqm.getNativeProbableCause() != null){
				emnPc = eqm.getNativeProbableCause().trim();
			}
			// Pluggable-module alarms are dropped when the PTP name, or the NE name in the GBE
			// case, identifies a client I/O pack.
			if (isPluggableAlarm(emPc) && isClientIOPack(ptpName, neName) ) {
				continue;
			}
			// Causes listed in mapEqmAlarmRaisedNature are marked Secondary, all others Primary.
			String emArn = mapEqmAlarmRaisedNature(emPc);
			String emSa = "AFFECTING";

			// The AFFECTING default is replaced by the record's service effect, which stays null
			// when SPECIFICPROBLEM held no comma.
			emSa = eqm.getServiceAffect();

			String almTime = eqm.getOccuranceTime();
			// The millisecond string from the mapper is formatted in UTC as yyyy-MM-dd HH:mm:ss; a
			// new SimpleDateFormat is created for each alarm.
			Long emAlmTimeL = Long.parseLong(almTime, 10);
			Date date = new Date(emAlmTimeL);
			DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
			String dateFormatted = formatter.format(date);

			ElementaryAlarmInfo em = new ElementaryAlarmInfo();
			// create dummy TnAlrId with a prefix "EQM-EM:".
			em.setTnAlrId("EQM-EM:" + i);
			em.setNeUserLabel(neName);
			em.seteSAStatus(emSa);
			em.seteAlmSeverity(emSeverityInt);
			// The probable cause text serves as both cause and details of the elementary part.
			em.seteAlmProbCause(emPc);
			em.seteAlmNativeProbCause(emnPc);
			em.seteAlmDetails(emPc);
			em.setTpNativeName(ptpName);
			em.setAlarmRaiseNature(emArn);
			em.seteAlmRaiseTime(emAlmTimeL);
			em.seteAlmRaiseTimeStr( dateFormatted);
			
			String rootAlarmId = eqm.getRootAlarm();
			lg.trace("isCorrelationEngineEnabled : {}", isCorrelationEngineEnabled);
			// The root flag is computed only when the preference is TRUE and the rootalarm.enable
			// property parses as true: a null, '-1' or '0' root id marks the alarm itself as a
			// root ('true'), any other id gives 'false'. Otherwise the flag is an empty string.
			// Each query method below applies the same rule.
			if(Boolean.TRUE.equals(isCorrelationEngineEnabled) && omsAppProperties != null
					&& omsAppProperties.getProperty("rootalarm.enable") !=null &&  
					Boolean.parseBoolean(omsAppProperties.getProperty("rootalarm.enable").trim()))
			{
				em.setRootAlarm(((rootAlarmId == null) || (rootAlarmId.equals("-1")) || (rootAlarmId.equals("0"))) ? "true" : "false");
			}
			else
			{
				em.setRootAlarm("");
			}
			
			// -1 marks connection and NE ids as not applicable, and the NE name doubles as node
			// name.
			em.setConnId(-1L); // no connection
			em.setNeId(-1L);
			em.setNprNeId(-1L);
			em.setNprNodeId(-1L);
			em.setNprNodeName(neName);
			em.seteAlmProbCauseVal("");
			em.setNeType(eqm.getNeType());

			// create dummy NMLAlarmInfo with a prefix "EQM-NM:".
			NMLAlarmInfo nm = new NMLAlarmInfo();
			// The network part is a placeholder: rate 2, effective rate '*', connection name
			// Not_Applicable, and the elementary severity and cause.
			nm.setPathalId("EQM-NM:" + i);
			nm.setConnId(-1L);	// no connection.
			nm.setConnectionRate(2);
			nm.setEffectiveRate("*");
			nm.setConnectionName("Not_Applicable");
			nm.setObjectType("Unknown");
			nm.setnAlmSeverity(emSeverityInt);
			nm.setnProbCause(emPc);
			if (eqm.getAlarmType().equals("EQUIPMENT")) {
				nm.setAlmDetails("Equipment Failure");
			}
			else {
				nm.setAlmDetails(eqm.getAlarmType() + " ALARM");
			}

			AlarmInfoHolder almH = new AlarmInfoHolder();
			almH.setElemAlm(em);
			almH.setNmlAlm(nm);

			almHolderList.add(almH);

		}
		return almHolderList;
	}
	
	// Builds alarm holders for elementary alarms
	private List<AlarmInfoHolder> getAlarmInfoHolderFromEleAlarm(List<EqmAlarmInfo> eqmAlarmList,Map<String,String>impactedAlarmMap) {
		// Builds holders for root or impacted alarms from eleAlarmMapper records. Unlike
		// getAlarmInfoHolderFromEqmAlarm it keeps every record, maps severity by exact two-letter
		// code, sets no network part and carries the total record count. The impacted count is
		// looked up by the string alarm id in impactedAlarmMap; a missing key or a null map gives
		// 0.
		Logger lg = LogHolder.getDbLogger();
		if(lg==null) lg = LoggerFactory.getLogger(getClass());
		lg.debug("inside getAlarmInfoHolderFromEleAlarm {} and size of eqmAlarmList {}",eqmAlarmList,eqmAlarmList.size());
		List<AlarmInfoHolder> almHolderList = new ArrayList<AlarmInfoHolder>();
		EqmAlarmInfo eqm = null;
		for(int i=0; i<eqmAlarmList.size(); i++) {
				eqm = eqmAlarmList.get(i);
				lg.info("EQM alarm[{}] = {} ", i, eqm);
				String neName = eqm.getNeName();
				lg.info("neName ========= {} ",neName);
				String ptpName = eqm.getPtpName();
				String emSeverityStr = eqm.getSeverity();
				// Only the exact codes IN, CR, MA, MI and WA map to 0 through 4; any other text
				// gives 5.
				int emSeverityInt = mapEleAlarmString(emSeverityStr);
				lg.debug("emSeverityInt {} ",emSeverityInt);
				String emPc = "";
				if(eqm.getProbableCause() != null){
					emPc =  eqm.getProbableCause().trim();
				}
				String emnPc = "";
				if(eqm.getNativeProbableCause() != null){
					emnPc = eqm.getNativeProbableCause().trim();
				}				
				String emArn = eqm.getAlarmType();
				String emSa = "AFFECTING";
				emSa = eqm.getServiceAffect();
				String almTime = eqm.getOccuranceTime();
				Long emAlmTimeL = Long.parseLong(almTime, 10);
				Date date = new Date(emAlmTimeL);
				DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
				String dateFormatted = formatter.format(date);
				ElementaryAlarmInfo em = new ElementaryAlarmInfo();
				// create dummy TnAlrId with a prefix "EQM-EM:".
				em.setTnAlrId("EQM-EM:" + i);
				em.setNeUserLabel(neName);
				em.seteSAStatus(emSa);
				em.seteAlmSeverity(emSeverityInt);
				em.seteAlmProbCause(emPc);
				em.seteAlmNativeProbCause(emnPc);
				em.seteAlmDetails(emPc);
				em.setTpNativeName(ptpName);
				em.setAlarmRaiseNature(emArn);
				em.seteAlmRaiseTime(emAlmTimeL);
				em.seteAlmRaiseTimeStr( dateFormatted);
				// Parsing the alarm id or the impacted count can throw NumberFormatException; it
				// is logged and the holder is still added, with ealarmid or the count left unset.
				try {
					em.setEalarmid(Long.parseLong(eqm.getEalarmid()));
					if (impactedAlarmMap!=null) {
						if (impactedAlarmMap.containsKey(eqm.getEalarmid())){
							em.setImpactedAlarmCount(Long.parseLong(impactedAlarmMap.get(eqm.getEalarmid())));
						}
						else
							em.setImpactedAlarmCount(0L);
					}
					else{
						em.setImpactedAlarmCount(0L);
					}
				} catch (Exception e) {
					lg.error("Exception in setting impacted count",e);
				}	
				em.setConnId(-1L); // no connection
				em.setNeId(-1L);
				em.setNprNeId(-1L);
				em.setNprNodeId(-1L);
				em.setNprNodeName(neName);
				em.seteAlmProbCauseVal("");
				em.setNeType(eqm.getNeType());

				AlarmInfoHolder almH = new AlarmInfoHolder();
				almH.setElemAlm(em);
				// Total record count comes from the CNT window column, the same value on every row
				// of one query.
				almH.setTotalRecordCount(eqm.getTotalRecordCount());

				almHolderList.add(almH);	

		}
		return almHolderList;
	}

	/**
	 * Get OTN elementary alarms of the given connections, including uncorrelated alarms of their edge TPs.
	 *
	 */
	public List<AlarmInfoHolder> getElementaryAlarmsOfConnections(Set<Long>otnConnectionIds, String filter){

		// Returns correlated alarms of the given connections plus uncorrelated alarms on their
		// edge TPs. Both halves of the union join top_temp_num; afterwards L2 alarms are dropped
		// and the root flag is applied.
		Logger lg = LogHolder.getDbLogger();

		if(lg==null) lg = LoggerFactory.getLogger(getClass());
		lg.info("Enter getElementaryAlarmsOfConnections() with otnConnectionIds: {}", otnConnectionIds);

		List<AlarmInfoHolder> dbResult = null;

		// Connection ids are staged before the query is built and run, and cleared after it.
		insertInListData(otnConnectionIds);
		JdbcTemplate delegate = (JdbcTemplate) this.getNamedJdbcTemplate().getJdbcOperations();


		lg.debug("Inserted: {}", otnConnectionIds);

		// A non-empty filter is raw SQL added as ' where ...' to the correlated half and as ' and
		// ...' to the uncorrelated half, which already has a WHERE clause; e.g. 'alm.severity = 1'
		// restricts both halves.
		String OTN_ALM_WHERE_CLAUSE = "";
		String OTN_UNCORRELATED_ALARMS_WHERE_CLAUSE_ADD = "";
		if (filter != null && !filter.isEmpty()) {
			OTN_ALM_WHERE_CLAUSE = " where " + filter;
			OTN_UNCORRELATED_ALARMS_WHERE_CLAUSE_ADD = " and " + filter;
		}
		
		String query = "select distinct \n %s \n from \n  %s %s \n" .formatted(OTN_ALMS_COLUMN_LIST, OTN_ALM_TABLES, OTN_CONNECTIONID_LIST_TABLE + OTN_ALM_WHERE_CLAUSE);
		String queryToUnion = "select distinct \n %s \n from \n  %s \n %s \n" .formatted( OTN_UNCORRELATED_ALARMS_COLUMN_LIST, OTN_UNCORRELATED_ALARMS_TABLES_LIST, OTN_UNCORRELATED_ALARMS_WHERE_CLAUSE + OTN_UNCORRELATED_ALARMS_WHERE_CLAUSE_ADD);
		
		// UNION, not UNION ALL, also removes rows identical across both halves; it works only
		// because both select lists match column by column.
		query = query + " union " +NL+ queryToUnion;

		lg.info("query =  {}", query);

		// The plain JdbcTemplate runs the query without parameters, since the ids are staged and
		// the filter is already in the text.
		dbResult = delegate.query(query, otnAlarmMapper);
		if(lg!=null) lg.info("dbResults size =  {}", dbResult.size());


		// The staged ids are cleared before post-processing; the results are already in memory.
		clearInListData();
		try {
			isCorrelationEngineEnabled = config.getPropertyValueAsBoolean(CORRELATION_ENGINE_ENABLE);
			lg.trace("Is CorrelationEngineEnabled value: {}", isCorrelationEngineEnabled);

		} catch (Exception e) {
			lg.error("Error while getting CorrelationEngineEnabled value", e);
		}

	/** Filtering out L2 alarms*/
	final List<AlarmInfoHolder> filteredResult = new ArrayList<>();
	// Rows whose additional info starts with 'L2Alm' are left out of the result, though the
	// root-flag step below still updates them.
	for(int i=0; i<dbResult.size(); i++) {
		AlarmInfoHolder h = dbResult.get(i);
		final ElementaryAlarmInfo elem = h.getElemAlm();
		// Additional info is not null here, as otnAlarmMapper stores an empty string for NULL.
		if (elem.getAdditionalInfo().startsWith("L2Alm") == false)
			filteredResult.add(h);
		else
			lg.info("Drop L2 alarm from returned dbResult: {}", h);

		String rootAlarmId = elem.getRootAlarm();
		lg.trace("isCorrelationEngineEnabled : {}", isCorrelationEngineEnabled);
		if(Boolean.TRUE.equals(isCorrelationEngineEnabled) && omsAppProperties != null
				&& omsAppProperties.getProperty("rootalarm.enable") !=null &&  
				Boolean.parseBoolean(omsAppProperties.getProperty("rootalarm.enable").trim()))
		{
	 	 	elem.setRootAlarm(((rootAlarmId == null) || (rootAlarmId.equals("-1")) || (rootAlarmId.equals("0"))) ? "true" : "false");
		}
		else
		{
			elem.setRootAlarm("");
		}		
	}
	
	lg.info("getElementaryAlarmsOfConnections() returns: {}", filteredResult);
	return filteredResult;
	}

	/**
	 * Counts, for each path alarm object of objtype 2, the clients returned by
	 * GET_CLIENTS_OF_NPRTL: clients with sconn 0 count as infrastructure, any other value, NULL
	 * included, as service. No parameters are bound, so the map passed is empty.
	 */
	public List<NetworkWideImpactHolder> getNetowrkLevelAlarmsImpact() {

		Logger lg = LogHolder.getDbLogger();
		if(lg==null) lg = LoggerFactory.getLogger(getClass());

		final String query = "SELECT al.objid, SUM( CASE WHEN clients.sconn = 0 THEN 0 ELSE 1 END ) servicecount, SUM( CASE WHEN clients.sconn = 0 THEN 1 ELSE 0 END ) infracount FROM snml.pathal al INNER JOIN TABLE(GET_CLIENTS_OF_NPRTL(al.objid))clients ON (clients.rootid=al.objid) WHERE al.objtype  =2 GROUP BY al.objid";
		lg.debug("getNetworkWideImpact, query = {}", query);

		Map<String,String> input  = new java.util.HashMap<String,String>();

		final List<NetworkWideImpactHolder> records = this.getNamedJdbcTemplate().query(query,input, networkWideImpactMapper);
		lg.debug("getNetworkWideImpact, resultSet = {}", records);

		return records;
	}

	/**
	 * Get Elementary Alarm Info of All External Objects.
	 *
	 */
	public List<AlarmInfoHolder> getElementaryAlarmsOfExternalObjects(Set<Long>externalObjectIds, String filter){

		// Returns alarms on the given external objects (topological links) using the NPR select
		// and join lists; ids are staged and cleared around the query as in
		// getElementaryAlarmsOfConnections.
		Logger lg = LogHolder.getDbLogger();
		if(lg==null) lg = LoggerFactory.getLogger(getClass());
		lg.info("Enter getElementaryAlarmsOfExternalObjects() with externalObjectIds: {}", externalObjectIds);

		List<AlarmInfoHolder> dbResult = null;

		insertInListData(externalObjectIds);
	    JdbcTemplate delegate = (JdbcTemplate) this.getNamedJdbcTemplate().getJdbcOperations();


		lg.debug("Inserted: {}", externalObjectIds);

		String OTN_ALM_WHERE_CLAUSE = "";
		if (filter != null && !filter.isEmpty())
		 OTN_ALM_WHERE_CLAUSE = " where " + filter;
		// The filter, if any, follows the top_temp_num join as a WHERE clause.
		String query = "select distinct \n %s \n from \n  %s %s \n" .formatted(OTN_NPR_ALMS_COLUMN_LIST, OTN_NPR_ALM_TABLES, OTN_NPR_CONNECTIONID_LIST_TABLE + OTN_ALM_WHERE_CLAUSE);

		lg.info("Query: {}" , query);
		dbResult = delegate.query(query, nprAlarmMapper);
		if(lg!=null) lg.info("dbResult size =  {}", dbResult.size());


		clearInListData();

		try {
			isCorrelationEngineEnabled = config.getPropertyValueAsBoolean(CORRELATION_ENGINE_ENABLE);
			lg.debug("Is CorrelationEngineEnabled value: {} ", isCorrelationEngineEnabled);

		} catch (Exception e) {
			lg.error("Error while getting CorrelationEngineEnabled value", e);
		}
	    // Same root-flag rule as in getAlarmInfoHolderFromEqmAlarm, applied before de-duplication
	    // so every row is flagged.
	    for (AlarmInfoHolder h : dbResult)
	    {
		     final ElementaryAlarmInfo elem = h.getElemAlm();
		     String rootAlarmId = elem.getRootAlarm();
		     if(Boolean.TRUE.equals(isCorrelationEngineEnabled) && omsAppProperties != null
		    		 && omsAppProperties.getProperty("rootalarm.enable") !=null &&  
						Boolean.parseBoolean(omsAppProperties.getProperty("rootalarm.enable").trim()))
		     {
		    	 elem.setRootAlarm(((rootAlarmId == null) || (rootAlarmId.equals("-1")) || (rootAlarmId.equals("0"))) ? "true" : "false");
		     }
		     else
		     {
		    	 elem.setRootAlarm("");
		     }
	    }
		
		
	    	// The same elementary alarm can appear in several rows, e.g. once per path alarm it
	    	// belongs to; only the first row per TnAlrId is kept. The linear search makes this
	    	// quadratic in the row count.
	    	List<AlarmInfoHolder> filteredResult = new ArrayList<AlarmInfoHolder>();
	        for (int i=0; i<dbResult.size(); i++) {
	           AlarmInfoHolder h = dbResult.get(i);
	            
	            if (!this.isTnAlarmInList(filteredResult, h.getElemAlm().getTnAlrId()) ) {
	               filteredResult.add(h);
	            }
		        else
		            lg.info("Drop alarm from returned dbResult: {}", h);
	         }
	         lg.info("getElementaryAlarmsOfExternalObjects() returns: {}", filteredResult);
	         return filteredResult;
	}

	/**
	 * True for alarms whose TP name does not start with 'SNC:'; getElementaryAlarmsOfAsonObjects
	 * drops such alarms. The TP name is non-null for ASON rows because asonAlarmMapper always sets
	 * one.
	 */
	private boolean isGmreTransmissionAlarm(AlarmInfoHolder h) 
	{
		Logger lg = LogHolder.getDbLogger();
		lg.debug("Filtering for GmreTransmissionAlarm : {}",h.getElemAlm().getTpNativeName()); 
		return  !(h.getElemAlm().getTpNativeName().startsWith("SNC:"));
	}
	
	/**
	 * Linear scan by TnAlrId; returns true at the first equal id.
	 */
	private boolean isTnAlarmInList(List<AlarmInfoHolder> aihList, String tnAlrId) {
		boolean inList = false;
		for (int i=0; i<aihList.size(); i++) {
			AlarmInfoHolder h = aihList.get(i);
			if (h.getElemAlm().getTnAlrId().equals(tnAlrId)) {
				inList = true;
				break;
			}
		}
		return inList;
	}

	private boolean isPtpNameInList(List<String> ptpNameList, String ptpName) {
		boolean inList = false;
		for (int i=0; i<ptpNameList.size(); i++) {
			String aName = ptpNameList.get(i);
			if (aName.equals(ptpName)) {
				inList = true;
				break;
			}
		}
		return inList;
	}

	/**
	 * Get Elementary Alarm Info of All Ason SNC Objects.
	 *
	 */
	public List<AlarmInfoHolder> getElementaryAlarmsOfAsonObjects(Set<Long> otnAsonConnectionIds, String filter){

		// Returns alarms on ASON objects tied to the given connections, gathered by two queries
		// (through asontc and through route segments), merged, flagged, de-duplicated and reduced
		// to SNC alarms. An empty id set returns an empty list without querying.
		Logger lg = LogHolder.getDbLogger();
		if(lg==null) lg = LoggerFactory.getLogger(getClass());
		lg.info("getElementaryAlarmsOfAsonObjects() enter with otnAsonConnectionIds= {}", otnAsonConnectionIds);

		if (otnAsonConnectionIds.size() == 0) {
			lg.debug("Set otnAsonConnectionIds is empty.");
		    return new ArrayList<AlarmInfoHolder>();
		}

	    JdbcTemplate delegate = (JdbcTemplate) this.getNamedJdbcTemplate().getJdbcOperations();
		List<AlarmInfoHolder> dbResult = new ArrayList<>();
		List<AlarmInfoHolder> asontcResult = null;
		List<AlarmInfoHolder> rteSegmentResult = null;

		// A non-empty filter becomes a WHERE clause after the last join of both queries.
		String OTN_ALM_WHERE_CLAUSE = "";
		if (filter != null && !filter.isEmpty())
		 OTN_ALM_WHERE_CLAUSE = " where " + filter;
		String query;

	    /**
	     *ASONTC based Alarms
	     ***/

		String OTN_ASON_ALM_TABLES_withCids = OTN_ASON_ALM_TABLES.formatted(
			StringUtils.join(otnAsonConnectionIds, ","));
		// Ids are written into the SQL text through in_numlist, so no temp-table staging is used
		// here.
		query = "select distinct \n %s \n from \n  %s\n" .formatted(OTN_ASON_ALMS_COLUMN_LIST, OTN_ASON_ALM_TABLES_withCids + OTN_ALM_WHERE_CLAUSE);
		if (lg.isInfoEnabled())
			lg.info("ASONTC Query: {}" , query);
		// First query: alarms reached through asontc.
		asontcResult = delegate.query(query, asonAlarmMapper);
		if(asontcResult != null) {
			for(AlarmInfoHolder ai : asontcResult) {
				dbResult.add(ai);
			}
		}

	    /**
	     *RTE Segment based Alarms
	     ***/

		String OTN_ASON_RTESEGMENT_ALM_TABLES_withCids = OTN_RTESEGMENT_ASON_ALM_TABLES.formatted(
			StringUtils.join(otnAsonConnectionIds, ","));
		// Second query: alarms reached through route segments of the connections' components, with
		// the same select list and filter.
		query = "select distinct \n %s \n from \n  %s\n" .formatted( OTN_ASON_ALMS_COLUMN_LIST, OTN_ASON_RTESEGMENT_ALM_TABLES_withCids + OTN_ALM_WHERE_CLAUSE);

		Map<String,Object> pmap  = new java.util.HashMap<String,Object>();
		pmap.put("cids", otnAsonConnectionIds);
		NamedParameterJdbcTemplate namedTemplate = this.getNamedJdbcTemplate();

		// Route-segment rows are appended after the asontc rows, so when the same TnAlrId appears
		// in both, the asontc row is the one kept.
		rteSegmentResult = namedTemplate.query(query, pmap, asonAlarmMapper);
		if(rteSegmentResult != null) {
			for(AlarmInfoHolder ai : rteSegmentResult) {
				dbResult.add(ai);
			}
		}

		if(lg.isInfoEnabled())
			lg.trace("dbResult size =  {}", dbResult.size());

		// A failed preference read is only traced here, while the other methods log it as an
		// error.
		try {
			isCorrelationEngineEnabled = config.getPropertyValueAsBoolean(CORRELATION_ENGINE_ENABLE);
			lg.trace("Is CorrelationEngineEnabled value: {} ", isCorrelationEngineEnabled);
		} catch (Exception e) {
			lg.trace("Error while getting CorrelationEngineEnabled value", e);
		}
		for (int i=0; i<dbResult.size(); i++) {
			AlarmInfoHolder h = dbResult.get(i);
			String rootAlarmId = h.getElemAlm().getRootAlarm(); 
			if(Boolean.TRUE.equals(isCorrelationEngineEnabled) && omsAppProperties != null
					&& omsAppProperties.getProperty("rootalarm.enable") !=null &&  
					Boolean.parseBoolean(omsAppProperties.getProperty("rootalarm.enable").trim()))
			 h.getElemAlm().setRootAlarm(((rootAlarmId == null) || (rootAlarmId.equals("-1")) || (rootAlarmId.equals("0"))) ? "true" : "false");
			else
			 h.getElemAlm().setRootAlarm("");
		}

		//remove redundant alarms for stacked trails.
		List<AlarmInfoHolder> filteredResult = new ArrayList<AlarmInfoHolder>();
		for (int i=0; i<dbResult.size(); i++) {
			AlarmInfoHolder h = dbResult.get(i);
			// A row is kept when it is the first with its TnAlrId and its TP name starts with
			// 'SNC:'; the prefix is then removed, e.g. 'SNC:trail7' becomes 'trail7'.
			if (!this.isTnAlarmInList(filteredResult, h.getElemAlm().getTnAlrId()) &&  !isGmreTransmissionAlarm(h) ) {
				// remove the prefix "SNC:"
				if (h.getElemAlm().getTpNativeName().startsWith("SNC:")) {
					String nm = h.getElemAlm().getTpNativeName().substring(4);
					h.getElemAlm().setTpNativeName(nm);
				}
				
				
				filteredResult.add(h);
			}
			else
				lg.info("Drop alarm from returned dbResult: {}", h);
		}
		lg.info("getElementaryAlarmsOfAsonObjects() returns: {}", filteredResult);
		return filteredResult;
	}


	public List<AlarmInfoHolder> getEquipmentAlarmsOfConnections(Set<Long> otnConnectionIds, Long selectedNcId, String filter){
		// Finds equipment alarms on TPs used by the given connections and on PTPs of internal
		// fibers of selectedNcId. In order: stage connection ids and read their endpoints; clear;
		// collect TP ids; read internal-fiber PTPs; stage the TP ids and read alarms whose source
		// id is among them; clear; then filter by alarm source, drop duplicate slot alarms and
		// convert to holders. Clearing before each new staging keeps the alarm query to TP ids
		// only.
		Logger lg = LogHolder.getDbLogger();
		if(lg==null) lg = LoggerFactory.getLogger(getClass());
		long startTime = System.nanoTime();
		lg.info("getEquipmentAlarmsOfConnections() enter with otnConnectionIds: {}", otnConnectionIds);
		// An empty set returns an empty list without touching the temp table.
		if (otnConnectionIds.size() == 0) {
			lg.debug("Set otnConnectionIds is empty.");
		    return new ArrayList<AlarmInfoHolder>();
		}
		List<AlarmInfoHolder> alarmHolderList = null;
		insertInListData(otnConnectionIds);
	    JdbcTemplate delegate = (JdbcTemplate) this.getNamedJdbcTemplate().getJdbcOperations();


		lg.debug("Inserted otnConnectionIds= {} ", otnConnectionIds);

		// The filter is appended as 'and ...' because the alarm query already has a WHERE clause.
		String ALM_WHERE_CLAUSE = "";
		if (filter != null && !filter.isEmpty()) {
			ALM_WHERE_CLAUSE = "and " + filter;
		}


		// One row per connection and component pair: NCC1 is the component of type 1 and NCC2 any
		// other component of the same connection, each with source and sink NE, TP and parent PTP.
		// A connection with more than two components yields several rows; with only one, the NCC2
		// columns are null.
		String query =

				"select distinct " +NL+
				"NC.CONNECTIONID NCID, " +NL+
				"NC.CONNECTIONRATE NCRATE, " +NL+

				"NCC1.NCCOMPONENTID NCCID1, " +NL+
				"NCC2.NCCOMPONENTID NCCID2, " +NL+

				"NCC1.SRCNEID SRNEID1, SRCNE1.NAME SRNENAME1, " +NL+
				"NCC1.SRCTPID SRTP1, SRCTP1.TPNATIVENAME SRTPNAME1, SRCTP1.TPTYPE SRTPTYPE1, " +NL+
                "SRCPTP1.TPID SRPTPID1, SRCPTP1.TPNATIVENAME SRPTPNAME1, SRCPTP1.TPTYPE SRPTPTYPE1, " +NL+
				"NCC1.SINKNEID SKNEID1, SINKNE1.NAME SKNENAME1, " +NL+
				"NCC1.SINKTPID SKTP1, SINKTP1.TPNATIVENAME SKTPNAME1, SINKTP1.TPTYPE SKTPTYPE1, " +NL+
				"SINKPTP1.TPID SKPTPID1, SINKPTP1.TPNATIVENAME SKPTPNAME1, SINKPTP1.TPTYPE SKPTPTYPE1, " +NL+

				"NCC2.SRCNEID SRNEID2, SRCNE2.NAME SRNENAME2, " +NL+
				"NCC2.SRCTPID SRTP2, SRCTP2.TPNATIVENAME SRTPNAME2, SRCTP2.TPTYPE SRTPTYPE2, " +NL+
				"SRCPTP2.TPID SRPTPID2, SRCPTP2.TPNATIVENAME SRPTPNAME2, SRCPTP2.TPTYPE SRPTPTYPE2, " +NL+
				"NCC2.SINKNEID SKNEID2, SINKNE2.NAME SKNENAME2, " +NL+
				"NCC2.SINKTPID SKTP2, SINKTP2.TPNATIVENAME SKTPNAME2, SINKTP2.TPTYPE SKTPTYPE2, " +NL+
				"SINKPTP2.TPID SKPTPID2, SINKPTP2.TPNATIVENAME SKPTPNAME2, SINKPTP2.TPTYPE SKPTPTYPE2 " +NL+
				", SRCNE1.MODEL SRCNE1TYPE, SINKNE1.MODEL SINKNE1TYPE, SRCNE2.MODEL SRCNE2TYPE, SINKNE2.MODEL SINKNE2TYPE "+ NL+
                "from NETWORKCONNECTION NC " +NL+
				"left join NCCOMPONENT NCC1 on NC.CONNECTIONID = NCC1.CONNECTIONID and  NCC1.NCCOMPONENTTYPE = 1 " + NL+
				"left outer join NCCOMPONENT NCC2 on NC.CONNECTIONID = NCC2.CONNECTIONID and NCC1.NCCOMPONENTID != NCC2.NCCOMPONENTID and NCC1.CONNECTIONID = NCC2.CONNECTIONID " +NL+

				"left join NODE SRCNE1 on NCC1.SRCNEID = SRCNE1.HANDLE " +NL+
				"left join NODE SINKNE1 on NCC1.SINKNEID = SINKNE1.HANDLE " +NL+
				"left join TP SRCTP1 on NCC1.SRCTPID = SRCTP1.TPID " +NL+
				"left join TP SINKTP1 on NCC1.SINKTPID = SINKTP1.TPID " +NL+
		        "left join TP SRCPTP1 on SRCTP1.PTPID = SRCPTP1.TPID " +NL+
				"left join TP SINKPTP1 on SINKTP1.PTPID = SINKPTP1.TPID " +NL+

				"left join NODE SRCNE2 on NCC2.SRCNEID = SRCNE2.HANDLE " +NL+
				"left join NODE SINKNE2 on NCC2.SINKNEID = SINKNE2.HANDLE " +NL+
				"left join TP SRCTP2 on NCC2.SRCTPID = SRCTP2.TPID " +NL+
				"left join TP SINKTP2 on NCC2.SINKTPID = SINKTP2.TPID " +NL+
		        "left join TP SRCPTP2 on SRCTP2.PTPID = SRCPTP2.TPID " +NL+
				"left join TP SINKPTP2 on SINKTP2.PTPID = SINKPTP2.TPID " +NL+

		        "inner join top_temp_num TTN on NC.CONNECTIONID=TTN.ID " +NL+
				"order by NC.CONNECTIONID " +NL;

		lg.info("query = {}", query);

		// The plain template runs the endpoint query, since the ids are already staged.
		List<NcEndTpInfo> ncEndTps = delegate.query(query,this.ncEndTpMapper);
		lg.info("getEquipmentAlarmsOfConnections() get ncEndTps.size[{}]: {}", ncEndTps.size(), ncEndTps);
		// Connection ids are cleared here, before the TP ids are staged further down.
		clearInListData();

		// A set, so a TP shared by several endpoints is queried once.
		Set<Long> tpIdSet = new HashSet<>();
		// Each of the four endpoints passes through addTpId, which decides whether its TP id is
		// queried.
		ncEndTps.forEach( ncEndTp -> {
		  this.addTpId(tpIdSet, ncEndTp.getA1TpData());
		  this.addTpId(tpIdSet, ncEndTp.getZ1TpData());
		  this.addTpId(tpIdSet, ncEndTp.getA2TpData());
		  this.addTpId(tpIdSet, ncEndTp.getZ2TpData());
		} );

		final String query2 =
				 "select distinct" +NL+
				 "pxc.inuseconnectionid, ne.handle neid, ne.name nename, pxcr.ptpid, ptp.tpnativename ptpname" +NL+
				 "from photonicxc pxc" +NL+
				 "inner join photonicxcroute pxcr on (pxcr.pxcid = pxc.pxcid)"+NL+
				 "inner join connserverrelation cos on (cos.connectionid = pxc.inuseconnectionid or cos.SERVERCONNID = pxc.inuseconnectionid )" +NL+
				 "inner join tp ptp on pxcr.ptpid=ptp.tpid" +NL+
				 "inner join node ne on ptp.neid=ne.handle" +NL+
				 "where cos.connectionid = :ncId" +NL+
				 "order by pxcr.ptpid" +NL;

		HashMap<String, Object> input2 = new java.util.HashMap<>();
		// Internal fibers are looked up only for selectedNcId, not for each id in the set:
		// cross-connects in use by that connection itself or by a server connection listed for it
		// in connserverrelation.
		input2.put("ncId", selectedNcId);
		final List<NcNeTpInfo> internalFiberPtps = this.getNamedJdbcTemplate().query(query2, input2, this.ncNePtpMapper);
		lg.info("getEquipmentAlarmsOfConnections() obtained internal fiber PTPs. internalFiberPtps[{}]: {}", internalFiberPtps.size(), internalFiberPtps);
		internalFiberPtps.forEach( ncNePtp -> {
			// Rows with a null or zero PTP id read as 0 and are skipped.
			if (ncNePtp.getPtpId() > 0) {
				tpIdSet.add(ncNePtp.getPtpId());
			}
		});

		lg.info("getEquipmentAlarmsOfConnections(): tpIdList: {}", tpIdSet);
		// TP ids from endpoints and internal fibers are staged together for the alarm query.
		insertInListData(tpIdSet);

		/*
		SOURCE -> EQUIPAID
		 ADDITIONALINFO ->source
		 */
		final String alarmQuery =
				"SELECT DISTINCT ALARMS.EALARMID, ALARMS.NEID, ALARMS.ROOTALARMID, ALARMS.SOURCENAMEONE AS EQUIPAID, ALARMS.SOURCEID AS SOURCEID, " + NL +
				"ALARMS.ADDITIONALINFO AS SOURCE, ALARMS.LATESTOCCURANCETIME AS OCCURANCETIME, ALARMS.PROBABLECAUSEQUALIFIER AS PROBABLECAUSE,  " + NL +
				"ALARMS.ADDITIONALTEXT AS ADDITIONALTEXT, ALARMS.SEVERITY AS SEVERITY, ALARMS.SPECIFICPROBLEM AS SERVICEEFFECT, " + NL +
				"ALARMS.ALRDETAILS AS ALRDETAILS, ALARMS.NATIVEEMSNAME AS PTPNAME, SRCNE.NAME AS NENAME, SRCNE.MODEL AS NETYPE " + NL +
				"FROM WDM.EALARMS ALARMS LEFT JOIN NODE SRCNE ON ALARMS.NEID = SRCNE.HANDLE INNER JOIN TOP_TEMP_NUM TTN on ALARMS.SOURCEID=TTN.ID"+NL+
				"WHERE ALARMS.ADDITIONALTEXT != 'fakeAlarm' " + ALM_WHERE_CLAUSE;

		// Alarms are matched by SOURCEID against the staged TP ids, excluding rows whose
		// additional text is 'fakeAlarm'.
		List<EqmAlarmInfo> allEqmAlmList = this.getNamedJdbcTemplate().query(alarmQuery, this.eqmAlarmMapper);
		lg.trace("getEquipmentAlarmsOfConnections() returns allEqmAlmList = {}",allEqmAlmList);
		// The staged TP ids are cleared right after the alarm query.
		clearInListData();

		// keep only alarms whose source matches their PTP.
		allEqmAlmList = this.filterByAlarmSource(allEqmAlmList);

		//filter duplicated slot/card/port/CTP alarms.
		List<EqmAlarmInfo> filteredEqmAlmList = this.filterDuplicatedCardLevelEqmAlarms(allEqmAlmList);
		// Conversion keeps only EQUIPMENT alarms and skips pluggable alarms on client packs.
		alarmHolderList = this.getAlarmInfoHolderFromEqmAlarm(filteredEqmAlmList);
		lg.trace("getEquipmentAlarmsOfConnections() filtered alarmHolderList= {}", alarmHolderList);

		// Elapsed nanoseconds divided by one million give milliseconds for the trace log.
		long elapsedTime = System.nanoTime() - startTime;
		lg.trace("getEquipmentAlarmsOfConnections() time taken {}ms", elapsedTime/(1000000));
		return alarmHolderList;
	}

	private List<EqmAlarmInfo> filterByAlarmSource(List<EqmAlarmInfo> allEqmAlmList) {

		// Keeps an alarm only when the AID in its source matches its PTP name, where the pattern
		// is a run of letters, digits or underscores followed by the PTP name from its first dash.
		// Example: source 'x/OT-1-5-3,' and PTP 'PORT-1-5-3' give AID 'OT-1-5-3' and pattern
		// '[a-zA-Z_0-9]*-1-5-3', a match, so the alarm is kept and the trailing comma is stripped
		// from its source.
		return allEqmAlmList.stream().filter(obj -> {
			Logger lg = LogHolder.getDbLogger();
			if(lg==null) lg = LoggerFactory.getLogger(getClass());
			String almSrc = obj.getAlarmSrc();
            // The AID is the text after the last '/' up to the first comma; a source without '/'
            // is used whole, since lastIndexOf returns -1.
            String almSrcTpNameTokens = almSrc.substring(almSrc.lastIndexOf("/") + 1);
            String[] almSrcTokens_1 = almSrcTpNameTokens.split(",");
            String aid=almSrcTokens_1[0];
            Pattern pattern;
            String patternForRMD;
            String neName=obj.getNeName();
            String ptpName=obj.getPtpName();

            // When EqmAlarmUtil.insertBayId is 'TRUE' and the NE name lacks '#OCS', the patterns
            // also allow any run of '-' and '2' characters before the PTP part.
            if(EqmAlarmUtil.insertBayId != null && EqmAlarmUtil.insertBayId.equals("TRUE") && !neName.contains("#OCS"))
            {

                   if (almSrc.contains("RMD"))
                   {
                          // For RMD sources the AID is cut just after 'RMD' plus one more
                          // character and its dashes become slashes.
                          aid = aid.substring(0, (aid.indexOf("RMD")+4)).replace("-", "/");

                          // The PTP part is converted the same way, e.g. 'PORT-1-2' gives '-1-2'
                          // and then '/1/2'.
                          patternForRMD = ptpName.substring(ptpName.indexOf("-"));
                          String patternToMatch = (patternForRMD.replace("-", "/"));
                          // Customer or Network RMD sources may end with extra slashes or letters
                          // c to z after the PTP part.
                          if(aid.contains("Customer") || (almSrc.contains("Network")) )
                          {
                                 pattern = Pattern.compile("[a-zA-Z_0-9]*[-2]*"+patternToMatch+"[/c-zC-Z]*");
                          }
                          else
                          {
                                 pattern = Pattern.compile("[a-zA-Z_0-9]*[-2]*"+patternToMatch);
                          }

                   }
                   else
                   {
                          // Non-RMD sources use the PTP name from its first dash unchanged, with
                          // the extra '-' and '2' allowance.
                          pattern = Pattern.compile("[a-zA-Z_0-9]*[-2]*"+ptpName.substring(ptpName.indexOf("-")));
                   }
             }
            else
            {

	            // Without the bay-id setting, the same RMD and non-RMD rules apply without that
	            // allowance.
	            if (almSrc.contains("RMD")) {
	            	aid = aid.substring(0, (aid.indexOf("RMD")+4)).replace("-", "/");

	            	patternForRMD = ptpName.substring(ptpName.indexOf("-"));
	            	String patternToMatch = (patternForRMD.replace("-", "/"));
	            	if(aid.contains("Customer") || (almSrc.contains("Network")) ) {
			            pattern = Pattern.compile("[a-zA-Z_0-9]*"+patternToMatch+"[/c-zC-Z]*");
		            }
		            else {
			            pattern = Pattern.compile("[a-zA-Z_0-9]*"+patternToMatch);
		            }

	            }
	            else {
		            pattern = Pattern.compile("[a-zA-Z_0-9]*"+ptpName.substring(ptpName.indexOf("-")));
	            }
			}
            // matches requires the whole AID to fit the pattern, not just a part of it.
            Matcher matcher = pattern.matcher(aid);
			// A non-matching alarm is still kept when its source contains '-LAG' and its PTP name
			// has no 'RMD'; other non-matching alarms are dropped.
			if(!matcher.matches() && almSrc.contains("-LAG") && !ptpName.contains("RMD")){
					lg.debug("Send LAG alarms");
			}
			else if(!matcher.matches()){
				lg.debug("Alarm Source : {} -> skipping!!", almSrc);
				return false;

			}
			// A trailing comma is removed from the source of kept alarms, changing the object in
			// place.
			if(obj.getAlarmSrc().endsWith(",")){
				String alarmSource = obj.getAlarmSrc().substring(0, obj.getAlarmSrc().length()-1);
				obj.setAlarmSrc(alarmSource);
			}
			return true;
		}).collect(Collectors.toList());
	}

	//filter those duplicated same slot/cad level for pluggable/equipment alarm.
	private List<EqmAlarmInfo> filterDuplicatedCardLevelEqmAlarms(List<EqmAlarmInfo> eqmAlarmList) {
		// Keeps the first alarm of each duplicate group in input order; a later alarm is dropped
		// when an already kept SLOT alarm has the same source, probable cause, severity and
		// service effect.
		Logger lg = LogHolder.getDbLogger();
		if(lg==null) lg = LoggerFactory.getLogger(getClass());

		List<EqmAlarmInfo> filteredEqmAlmList = new ArrayList<EqmAlarmInfo>();
		// Each alarm is compared with all kept alarms, so the cost grows with the square of the
		// list size.
		for (int i=0; i<eqmAlarmList.size(); i++) {
			EqmAlarmInfo alarm = eqmAlarmList.get(i);
            if ( !hasSameSlotLevelEqmAlarmInList(filteredEqmAlmList, alarm)) {
            	filteredEqmAlmList.add(alarm);
			}
			else{
				lg.info("drop duplicated slot level alarm = {}", alarm);
            }
		}

		lg.info("filterDuplicatedCardLevelEqmAlarms() returns filtered eqm alarms[{}] = {}", filteredEqmAlmList.size(), filteredEqmAlmList);
		return filteredEqmAlmList;
	}

	/**
	 * True as soon as one kept alarm counts as the same slot alarm.
	 */
	private boolean hasSameSlotLevelEqmAlarmInList(List<EqmAlarmInfo> eqmAlarmList, EqmAlarmInfo alarm) {
		boolean hasSameSlotAlarm = false;
		for (int i=0; i<eqmAlarmList.size(); i++) {
			EqmAlarmInfo alarm_old = eqmAlarmList.get(i);
			if (isSameSlotLevelEqmAlarm(alarm_old, alarm)) {
				hasSameSlotAlarm = true;
				break;
			}

		}
		return hasSameSlotAlarm;
	}


	/**
	 * @return true, if alarm_1 is considered a dup of alarm_2
	 */
	private boolean isSameSlotLevelEqmAlarm(EqmAlarmInfo alarm1, EqmAlarmInfo alarm2) {
		// Only alarm1's source is checked for the 'SLOT-' AID prefix, so a non-slot kept alarm
		// never causes a drop. alarm1's cause, severity and service effect are compared with
		// equals and must be non-null.
		boolean isSameSlotAlarm = false;

		String almSrc = alarm1.getAlarmSrc();
        String almSrcTpNameTokens = almSrc.substring(almSrc.lastIndexOf("/") + 1);
        String[] almSrcTokens_1 = almSrcTpNameTokens.split(",");
        String almSrcTpName_1 = almSrcTokens_1[0];

        // Example: source 'x/SLOT-1-3,' gives AID 'SLOT-1-3', so the four fields are compared;
        // 'x/PORT-1-3' is never a duplicate.
        if (almSrcTpName_1.startsWith("SLOT-")) {
        	 String almSrc_1 = alarm1.getAlarmSrc();
        	 String almPc_1 = alarm1.getProbableCause();
        	 String almSev_1 = alarm1.getSeverity();
        	 String almSa_1 = alarm1.getServiceAffect();

        	 String almSrc_2 = alarm2.getAlarmSrc();
        	 String almPc_2 = alarm2.getProbableCause();
        	 String almSev_2 = alarm2.getSeverity();
        	 String almSa_2 = alarm2.getServiceAffect();

             if (almSrc_1.equals(almSrc_2) && almPc_1.equals(almPc_2)
            		 && almSev_1.equals(almSev_2) && almSa_1.equals(almSa_2)) {
            	 isSameSlotAlarm = true;
             }
        }

		return isSameSlotAlarm;
	}


	// Maps elementary alarm severity codes
	private int mapEleAlarmString(String emSeverityStr) {
		// Exact-match table: 'Critical' is not one of the codes and gives 5, unlike in
		// mapEqmAlarmString.
		int emSeverityInt = 5;
		if (emSeverityStr.equalsIgnoreCase("IN")){
			emSeverityInt = 0;
		}
		else if (emSeverityStr.equalsIgnoreCase("CR")){
			emSeverityInt = 1;
		}
		else if (emSeverityStr.equalsIgnoreCase("MA")){
			emSeverityInt = 2;
		}
		else if (emSeverityStr.equalsIgnoreCase("MI")){
			emSeverityInt = 3;
		}
		else if (emSeverityStr.equalsIgnoreCase("WA")){
			emSeverityInt = 4;
		}

		return emSeverityInt;
	}

	private int mapEqmAlarmString(String emSeverityStr) {
		// Prefix match on the upper-cased label: 'Critical' gives 1, 'minor' gives 3, and a label
		// such as 'Cleared' gives 5. The label must be non-null.
		int emSeverityInt = 5;
		if (emSeverityStr.toUpperCase().startsWith("IN")){
			emSeverityInt = 0;
		}
		else if (emSeverityStr.toUpperCase().startsWith("CR")){
			emSeverityInt = 1;
		}
		else if (emSeverityStr.toUpperCase().startsWith("MA")){
			emSeverityInt = 2;
		}
		else if (emSeverityStr.toUpperCase().startsWith("MI")){
			emSeverityInt = 3;
		}
		else if (emSeverityStr.toUpperCase().startsWith("WA")){
			emSeverityInt = 4;
		}

		return emSeverityInt;
	}

	private String mapEqmAlarmRaisedNature(String pc) {
		// Case-insensitive match of the whole cause text against the listed causes.
		String eqmRn = "Primary";
		// treat below alarms as SECONDARY ones.
		if (pc.equalsIgnoreCase("Pluggable Module mismatch") ||
		    pc.equalsIgnoreCase("Pluggable Module Unknown") ||
		    pc.equalsIgnoreCase("Power management topology invalid") ||
		    pc.equalsIgnoreCase("Modulator output power out of range") ||
		    pc.equalsIgnoreCase("Port degrade - wavelength tracker detection failure") ||
		    pc.equalsIgnoreCase("Port degrade - wavelength tracker communication failure") ||
		    pc.equalsIgnoreCase("Power management topology invalid-out") ||
		    pc.equalsIgnoreCase("Protection switching equipment failure") ||
		    pc.equalsIgnoreCase("Card over temperature") ||
		    pc.equalsIgnoreCase("Card under temperature")) {
			eqmRn = "Secondary";
		}

		return eqmRn;
	}
	private boolean isPluggableAlarm(String probCause) {
		// Whole-text, case-insensitive match against the pluggable-module causes; used with
		// isClientIOPack to skip such alarms.
		if (probCause.equalsIgnoreCase("Y_Cable Switchover Timer Expired") ||
		    probCause.equalsIgnoreCase("Y-cable switchover timer expired") ||
		    probCause.equalsIgnoreCase("Replaceable Unit Missing - Module") ||
	        probCause.equalsIgnoreCase("Pluggable Module missing") ||
	        probCause.equalsIgnoreCase("Pluggable Module Transmit Failure") ||
	        probCause.equalsIgnoreCase("Unknown SFP")) {
		    return true;
	    }
	    return false;
    }

    /**
     * Client I/O packs are recognised by markers in the PTP name, such as '-C', '-X', 'NETWORK' or
     * the listed pack codes, or by an OCS NE whose PTP name starts with GBE. Both names must be
     * non-null.
     */
    private boolean isClientIOPack(String ptpName, String neName) {
    	// as the alarmsource for all client pack has the n.c notion, we use the ptpName to filter out the client pack.
    	if (ptpName.contains("-C") ||ptpName.contains("-X") ||
    	    ptpName.contains("20P200") ||
    		ptpName.contains("30AN300") ||
    		ptpName.contains("20MX80") ||
    	    ptpName.contains("4AN400") ||
		    ptpName.contains("20AN80") ||
		    ptpName.contains("10AN400") ||
		    ptpName.contains("10AN1T") ||
		    (neName.contains("OCS") && ptpName.toUpperCase().startsWith("GBE")) ||
		    ptpName.contains("NETWORK")) {
    		return true;
    	}
    	return false;
    }

	public List<AlarmInfoHolder> getAllAlarmsAtPhysicalLayer(Map<String, Object> criteria) {
		// Runs the NPR select list against topological links joined to the sdh_ path and alarm
		// tables, filtered by criteria.
		Logger lg = LogHolder.getDbLogger();
		JdbcTemplate delegate = (JdbcTemplate) this.getNamedJdbcTemplate().getJdbcOperations();

		// sdh_ tables and sdh_tnalr are used here instead of the ealarms tables of the other
		// queries, and alarms join node by nodeid.
		String nprAlmTables =  "topologicallink tl  left join sdh_pathal pal on ((tl.nprtlid = pal.objid) and (pal.objtype=2)  )  left join sdh_ptalm ptalm on (pal.objalmid=ptalm.objalmid)  left join sdh_tnalr alm on (ptalm.tnalmid = alm.tnalmid)  left join node on (alm.nodeid = node.handle)  left join ASON_NE_VIEW asonNe on (asonNe.neid = node.NPRCOMPONENTNEID) ";
		// Criteria keys 'nml.probableCause' and 'nml.severity' are translated to pathal columns.
		Map<String, String> mappings = ImmutableMap.of( "nml.probableCause", "pal.probcause", "nml.severity", "pal.severity");
		Map<String, Object> params = new HashMap<String, Object>();
		// For criteria {nml.severity: 1} this gives ' pal.severity = :p0 ' with p0 bound to 1; the
		// WHERE keyword is already in the query text, so criteria must hold at least one entry.
		String where = createWhere(mappings, criteria, params);

		String query = "select distinct \n %s \n from \n  %s \n where \n %s \n" .formatted(
				OTN_NPR_ALMS_COLUMN_LIST, nprAlmTables, where);

		lg.debug("Query: {}" , query);
		List<AlarmInfoHolder> result = this.getNamedJdbcTemplate().query(query, params, nprAlarmMapper);
		if(lg!=null) lg.info("results size =  {}", result.size());
		return result;
	}

	public List<AlarmInfoHolder> getAllAlarmsAtTrailAndPathLayer(Map<String, Object> criteria) {
		// Same as getAllAlarmsAtPhysicalLayer but over network connections, with the OTN select
		// list and otnAlarmMapper.
		Logger lg = LogHolder.getDbLogger();
		JdbcTemplate delegate = (JdbcTemplate) this.getNamedJdbcTemplate().getJdbcOperations();

		// Every join is a left join from networkconnection; a condition on a pathal column keeps
		// only connections with a matching path alarm, since NULL never equals a value.
		String otnAlmTables = "networkconnection nc  left join pathal pal on ((nc.connectionid = pal.objid))  left join ptalm ptalm on (pal.objalmid=ptalm.objalmid)  left join tnalr alm on (ptalm.tnalmid = alm.tnalmid)  left join prob_cause_map pcmap on (alm.nativeprobcause=pcmap.pcval)  left join node on (alm.nodeid = node.handle)  left join ASON_NE_VIEW asonNe on (asonNe.neid = node.NPRCOMPONENTNEID) ";
		Map<String, String> mappings = ImmutableMap.of("nml.probableCause", "pal.probcause", "nml.severity", "pal.severity");
		Map<String, Object> params = new HashMap<String, Object>();
		String where = createWhere(mappings, criteria, params);

		String query = "select distinct \n %s \n from \n  %s \n where \n %s \n" .formatted( OTN_ALMS_COLUMN_LIST, otnAlmTables, where);

		lg.debug("Query: {}" , query);
		List<AlarmInfoHolder> result = this.getNamedJdbcTemplate().query(query, params, otnAlarmMapper);
		if(lg!=null) lg.info("results size =  {}", result.size());
		return result;
	}

	/**
	 * Builds a WHERE body with the values written straight into the SQL text, one 'column = value'
	 * per entry joined by 'and', in the map's iteration order. Example: {nml.severity: 2} with the
	 * usual mappings gives ' pal.severity = 2 '. A key with no mapping writes 'null' as the column
	 * name.
	 */
	public String createWhere(final Map<String, String> columnMaps, final Map<String, Object> criteria) {
		StringBuilder where = new StringBuilder();
		int i = 0, N = criteria.size();
		for(Map.Entry<String, Object> entry : criteria.entrySet()) {
			if (i > 0) {
				where.append("\n and ");
			}
			where.append(" ").append(columnMaps.get(entry.getKey())).append(" = ").append(entry.getValue()).append(" ");
			i++;
		}
		return where.toString();
	}

	/**
	 * Bound-parameter form: entry i becomes ':p' plus i and its value goes into params under that
	 * name, so params must be the same map later passed to the query.
	 */
	private String createWhere(final Map<String, String> columnMaps, final Map<String, Object> criteria, final Map<String, Object> params) {
		StringBuilder where = new StringBuilder();
		int i = 0;
		for(Map.Entry<String, Object> entry : criteria.entrySet()) {
			if (i > 0) {
				where.append("\n and ");
			}
			// Names p0, p1 and so on follow iteration order, and each value is stored in the same
			// step as its placeholder.
			String name = "p" + i;
			where.append(" ").append(columnMaps.get(entry.getKey())).append(" = :").append(name).append(" ");
			params.put(name, entry.getValue());
			i++;
		}
		return where.toString();
	}

	/**
	 * Returns one ' and (column = value) ' per entry, each prefixed with 'and', so the text can be
	 * appended to an existing join or WHERE condition; empty criteria give an empty string.
	 */
	public String createAdditionalJoin(final Map<String, String> columnMaps, final Map<String, Object> criteria) {
		StringBuilder addnl = new StringBuilder();
		int i = 0, N = criteria.size();
		for(Map.Entry<String, Object> entry : criteria.entrySet()) {
			addnl.append(" and ");
			addnl.append(" (").append(columnMaps.get(entry.getKey())).append(" = ").append(entry.getValue()).append(") ");
			i++;
		}
		return addnl.toString();
	}



	/**
	 * Select list for alarms on edge TPs that no path alarm correlates. It matches
	 * OTN_ALMS_COLUMN_LIST column by column for the UNION, filling connection-side columns with
	 * fixed values and NULLs; details come from the probable-cause map text, or 'Unknown' when
	 * there is none.
	 */
	private static final String OTN_UNCORRELATED_ALARMS_COLUMN_LIST =  "alm.ealarmid ealmid, NULL nalmid, " +NL+
			"node.nprcomponentneid nprneid, node.userlabel nename, "  + NL +
			"node.nprneid nprnodeid, node.nodename nprnodename, node.handle neid, "  + NL +
			"alm.additionalinfo additionalinfo, "  + NL +
			"alm.rootalarmid rootalarmid, "  + NL +
			"case alm.direction" +NL+
			"when 0 then 'NA'" +NL+
			"when 1 then 'TRMT'" +NL+
			"when 2 then 'RCV'" +NL+
			"end direction, " +NL+
			"case alm.alarmtype" +NL+
			"when 0 then 'NA'" +NL+
			"when 1 then 'Primary'" +NL+
			"when 2 then 'Secondary'" +NL+
			"end alarmType, "+NL+
			"NULL  cid, "+NL+
			"'Not_Applicable' connname, " + NL+
			"2 crate, "+ NL +
			"'Not_Applicable' erate, " + NL +
			"case when 1 = 2 then 'Service' " + NL +
		    "when nc.connectionrate=20 then 'PhysicalLink' " + NL +
		    "when nc.connectionrate=30 then 'PhysicalLink' " + NL +
		    "when nc.connectiontype=1 then 'Indirect SNC' " + NL +
		    "when nc.connectiontype=3 then 'LOPC' " + NL +
		    "when nc.connectiontype=4 then 'Virtual Server' " + NL +
		    "else 'Trail' " + NL +
		    "end objecttype, " + NL +
		    "nvl(alm.specificproblem,pcmap.pcval || '/none/none') specificproblem , " + NL +
			"to_char (SECONDS_TO_DATE(alm.firstoccurancetime),'MM-DD-YY HH24:MI:SS') alarmdatestr ,"+NL+
			"alm.firstoccurancetime elementtime, " +NL+
		    "nvl(pcmap.PCTEXT,'Unknown') details, " + NL +
			"alm.SEVERITY e_sev, "  +NL+
			"case alm.severity " +NL+
			"	when 0 then 'NA'" +NL+
			"	when 1 then 'Critical'" +NL+
			"	when 2 then 'Major'" +NL+
			"	when 3 then 'Minor'" +NL+
			"	when 4 then 'Warning'" +NL+
			"  when 8 then 'Indeterminate'" +NL+
			"  when 9 then 'NotAlarmed'" +NL+
			"end e_sev_str, " + NL +
			"alm.SEVERITY n_sev, " +NL+
			"'Not_Applicable' n_almdetails, " +NL+
			"9999 n_pc, " +NL+
			"alm.nativeprobcause e_probcause_val, " +NL+
			"COALESCE(asonNe.masterShelfType, node.model) AS netype "
		;

	/**
	 * Links alarms to connections through EDGETPHOCLIENTREL when the alarm source is the edge TP
	 * or the edge client TP, and to the staged ids through top_temp_num.
	 */
	private static final String OTN_UNCORRELATED_ALARMS_TABLES_LIST =  " ealarms alm " + NL +
			"left join prob_cause_map pcmap on (alm.nativeprobcause=pcmap.pcval) " + NL +
			"inner join node on (alm.neid = node.handle) " + NL+
			"inner join ASON_NE_VIEW asonNe on (asonNe.neid = node.NPRCOMPONENTNEID) "+ NL+
			"inner join EDGETPHOCLIENTREL ethocl on ((alm.sourceid = ethocl.edgeTPID OR alm.sourceid = ethocl.edgeclientTP)) " + NL+
			"inner join networkconnection nc on (ethocl.EDGEHOCLIENTCONNID = nc.CONNECTIONID ) " + NL +
			"inner join top_temp_num TTN on (nc.CONNECTIONID = ttn.id) "
			;

	/**
	 * Keeps only alarms with no ptalm row; caller filters are appended after it with 'and'.
	 */
	private static final String OTN_UNCORRELATED_ALARMS_WHERE_CLAUSE = " where alm.ealarmid not in (select tnalmid from ptalm) " ;



	/**
	 * Maps getAllElementaryAlarms rows into NBI records whose id is 'EA_' plus the alarm id.
	 */
	private static class NbiElementaryAlarmsRowMapper implements RowMapper<NbiAlarmInfoHolder> {
		public NbiAlarmInfoHolder mapRow(ResultSet rs, int rowNum) throws SQLException
		{
			NbiAlarmInfoHolder almH = new NbiAlarmInfoHolder();
			NbiAlarmInfo alarm = almH.getAlarm();
			alarm.setAlarmId("%s_%s".formatted("EA", rs.getString("ealarmid")));
			alarm.setAlarmType("Elementary Alarm");
			alarm.setSeverity(rs.getString("severity_1"));
			alarm.setNodeName(rs.getString("nodename"));
			alarm.setNeName(rs.getString("nename"));
			alarm.seteAlmNativeProbCause(rs.getString("alrdetails"));
			alarm.setAlmRaiseTime(rs.getString("alarmdatestr"));
			// A missing acknowledge time or user becomes 'NA'.
			if(rs.getString("acktimestr") == null)
				alarm.setAckTime("NA");
			else
				alarm.setAckTime(rs.getString("acktimestr"));
			if(rs.getString("ackusername") == null)
				alarm.setAckUserName("NA");
			else
				alarm.setAckUserName(rs.getString("ackusername"));
			alarm.setAckStatus(rs.getString("ackstatus_1"));

			// The AID is native EMS name, second source name and layer rate joined by commas, with
			// '1' for a NULL layer rate; wasNull refers to the getString call just before it.
			StringBuilder aidInfo = new StringBuilder();
			aidInfo.append((rs.getString("nativeemsname")));
			aidInfo.append(",");
			aidInfo.append((rs.getString("sourcenametwo")));
			aidInfo.append(",");
			String lr = rs.getString("layerrate");
			if (rs.wasNull()) {
				aidInfo.append("1");
			}
			else {
				aidInfo.append(lr);
			}
			alarm.setAid(aidInfo.toString());


			// Additional info is the specific problem and the additional info joined by a comma;
			// StringBuilder writes a null value as the text 'null'.
			StringBuilder addInfo = new StringBuilder();
			addInfo.append((rs.getString("specificproblem")));
			addInfo.append(",");
			addInfo.append((rs.getString("additionalInfo")));
			alarm.setAdditionalInfo(addInfo.toString());

			alarm.setAdditionalText(rs.getString("additionaltext"));

			return almH;
		}
	}

	/**
	 * alarmId selects rows: 'EA_100' filters to alarm 100, 'EA_10-EA_20' to alarms 10 through 20
	 * inclusive, and null, 'NA' or any other form returns all elementary alarms.
	 */
	public List<NbiAlarmInfoHolder> getAllElementaryAlarms(String alarmId) {
		Logger lg = LogHolder.getDbLogger();
		if(lg==null) lg = LoggerFactory.getLogger(getClass());
		lg.info("Enter getAllElementaryAlarms()");
		lg.info("alarmId sent in query {}",alarmId);
		List<NbiAlarmInfoHolder> dbResult = null;
		String id = null;
		String range1 = null;
		String range2 = null;
		JdbcTemplate delegate = (JdbcTemplate) this.getNamedJdbcTemplate().getJdbcOperations();
		// A null id becomes 'NA', which matches neither form and so returns every row.
		if(alarmId==null)
			alarmId="NA";
		// Splitting on '-' separates a range; each side containing 'EA_' loses its first three
		// characters, so the prefix must lead the token.
		String[] tokens = alarmId.split("-");
		// Both sides need 'EA_' for the range to apply: 'EA_10-20' sets only range1 and so applies
		// no filter.
		if(tokens.length > 1) {
			if(tokens[0].contains("EA_"))
				range1 = tokens[0].substring(3,tokens[0].length());
			if(tokens[1].contains("EA_"))
				range2 = tokens[1].substring(3,tokens[1].length());

		}

		// A single token containing 'EA_' is one id: everything after the first three characters.
		if(alarmId.contains("EA_") && tokens.length == 1) {
			id = alarmId.substring(3, alarmId.length());
		}
		lg.info("alarmId sent in query {}",id);
		StringBuilder queryBuffer = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		String whereClause = " and ealarmid = ";
		String rangeClause = " and ealarmid between ";
		// The query has no WHERE clause; the id condition is appended to the last join's ON
		// condition with 'and', which filters the same way for an inner join.
		String queryString = 		"select ealarmid,"+NL+
				"node.name nename,"+NL+
				"asonNode.userlabel nodename,alarms.nativeemsname nativeemsname,"+NL+
				"alarms.sourcenametwo sourcenametwo,"+NL+
				"alarms.layerrate layerrate,"+NL+
				"alarms.additionaltext additionaltext,"+NL+
				"alarms.alrdetails alrdetails,"+NL+
				"alarms.ackusername,"+NL+
				"alarms.ackstatus,"+NL+
				"case ackstatus"+NL+
				"       when 0 then 'Not Acknowledged'"+NL+
				"       when 1 then 'Acknowledged'"+NL+
				"end ackstatus_1,"+NL+
				"alarms.severity,"+NL+
				"case alarms.severity"+NL+
				"	when 0 then 'NA'"+NL+
				"	when 1 then 'Critical'"+NL+
				"	when 2 then 'Major'"+NL+
				"	when 3 then 'Minor'"+NL+
				"	when 4 then 'Warning'"+NL+
				"   when 8 then 'Indeterminate'"+NL+
				"   when 9 then 'NotAlarmed'"+NL+
				"end severity_1,"+NL+
				"alarms.specificproblem,"+NL+
				"alarms.additionalInfo,"+NL+
				"to_char (SECONDS_TO_DATE(alarms.firstoccurancetime),'MM-DD-YY HH24:MI:SS') alarmdatestr ,"+NL+
				"to_char(alarms.acktime,'MM-DD-YY HH24:MI:SS') acktimestr"+NL+
				"from ealarms alarms"+NL+
				"join node node on (node.handle=alarms.neid)"+NL+
				"join ason_node asonNode on (node.nprneid=asonNode.nodeid)"
			;
		queryBuffer.append(queryString);
		// The id or range bounds are bound as JDBC '?' parameters, as strings.
		if(alarmId.contains("EA_") && id != null) {
			queryBuffer.append(whereClause);
			queryBuffer.append("?");
			params.add(id);

		}
		else if(alarmId.contains("EA_") && range1 != null && range2 != null) {
			queryBuffer.append(rangeClause);
			queryBuffer.append("?");
			queryBuffer.append(" and ");
			queryBuffer.append("?");
			params.add(range1);
			params.add(range2);
		}
		if(lg.isInfoEnabled())
			lg.info("query=  {}", queryBuffer.toString());

		// Parameters are passed in the order the '?' marks were added; with no filter the array is
		// empty.
		dbResult = delegate.query(queryBuffer.toString(), new NbiElementaryAlarmsRowMapper(), params.toArray());
		if(lg!=null) lg.info("dbResults size =  {}", dbResult.size());

		lg.info("getAllElementaryAlarms() returns: {}", dbResult);
		return dbResult;
	}

	/*
	 *							Correlated Alarms
	 */
	private static class NbiCorrelatedAlarmsRowMapper implements RowMapper<NbiAlarmInfoHolder> {
		/**
		 * Maps getAllCorrelatedAlarms rows into NBI records whose id is 'CA_' plus the path alarm
		 * id; the connection name chosen in SQL becomes the AID.
		 */
		public NbiAlarmInfoHolder mapRow(ResultSet rs, int rowNum) throws SQLException
		{
			NbiAlarmInfoHolder almH = new NbiAlarmInfoHolder();
			NbiAlarmInfo alarm = almH.getAlarm();
			alarm.setAlarmId("%s_%s".formatted("CA", rs.getString("objalmid")));
			alarm.setAlarmType("Correlated Alarm");
			if(rs.getString("acktimestr") == null)
				alarm.setAckTime("NA");
			else
				alarm.setAckTime(rs.getString("acktimestr"));
			if(rs.getString("ackusername") == null)
				alarm.setAckUserName("NA");
			else
				alarm.setAckUserName(rs.getString("ackusername"));
			alarm.setAckStatus(rs.getString("ackstatus_1"));
			alarm.setSeverity(rs.getString("severity_1"));
			alarm.setAid(rs.getString("connectionname"));
			alarm.setcAlmProbCause(rs.getString("alrdetails"));
			alarm.setAlmRaiseTime(rs.getString("alarmdatestr"));
			alarm.setConnectionType(rs.getString("objtype_1"));
			alarm.setObjectId(rs.getString("objid"));

			return almH;
		}
	}

	/**
	 * Same id grammar as getAllElementaryAlarms, with the 'CA_' prefix and a WHERE clause on
	 * objalmid; 'CA_5-CA_9' selects path alarms 5 through 9.
	 */
	public List<NbiAlarmInfoHolder> getAllCorrelatedAlarms(String alarmId) {

		Logger lg = LogHolder.getDbLogger();
		if(lg==null) lg = LoggerFactory.getLogger(getClass());
		lg.info("Enter getAllCorrelatedAlarms()");
		lg.info("alarmId sent in query {}",alarmId);

		List<NbiAlarmInfoHolder> dbResult = null;
		String id = null;
		String range1 = null;
		String range2 = null;
		JdbcTemplate delegate = (JdbcTemplate) this.getNamedJdbcTemplate().getJdbcOperations();
		// Null becomes 'NA', and 'NA' is also checked explicitly when the clause is chosen.
		if(alarmId==null)
			alarmId="NA";
		String[] tokens = alarmId.split("-");
		if(tokens.length > 1) {
			if(tokens[0].contains("CA_"))
				range1 = tokens[0].substring(3,tokens[0].length());
			if(tokens[1].contains("CA_"))
				range2 = tokens[1].substring(3,tokens[1].length());

		}

		if(alarmId.contains("CA_") && tokens.length == 1) {
			id = alarmId.substring(3, alarmId.length());
		}

		StringBuilder queryBuffer = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		String whereClause = " where objalmid = ";
		String rangeClause = " where objalmid between ";
		// The connection name is chosen by object type through one scalar subquery per type, and
		// types with no branch get NULL. The final inner join keeps only path alarms whose object
		// id is a network connection id.
		String queryString = 		"select objid,"+NL+
				"objalmid,"+NL+
				"alrdetails,"+NL+
				"ackusername,"+NL+
				"ackstatus,"+NL+
				"case ackstatus"+NL+
				"       when 0 then 'Not Acknowledged'"+NL+
				"       when 1 then 'Acknowledged'"+NL+
				"end ackstatus_1,"+NL+
				"severity,"+NL+
				"case severity"+NL+
				"	when 0 then 'NA'"+NL+
				"	when 1 then 'Critical'"+NL+
				"	when 2 then 'Major'"+NL+
				"	when 3 then 'Minor'"+NL+
				"	when 4 then 'Warning'"+NL+
				"  when 8 then 'Indeterminate'"+NL+
				"  when 9 then 'NotAlarmed'"+NL+
				"end severity_1,"+NL+
				"objtype,"+NL+
				"case objtype"+NL+
				"	when 1 then 'Path'"+NL+
				"	when 2 then 'Trail'"+NL+
				"	when 3 then 'Physical Connection'"+NL+
				"	when 4 then 'EML'"+NL+
				"	when 5 then 'NE'"+NL+
				"	when 6 then 'Line Regenerator'"+NL+
				"	when 7 then 'NPA'"+NL+
				"	when 8 then 'Control Plane'"+NL+
				"	when 14 then 'Ethernet ERP'"+NL+
				"	when 12 then 'Ethernet Service'"+NL+
				"	when 10 then 'ASON Trail'"+NL+
				"	when 11 then 'External Physical Connection'"+NL+
				"	when 16 then 'Ethernet Tunnel'"+NL+
				"   WHEN 19 THEN 'Ethernet PacketSwitch'"+NL+
				"	end objtype_1,"+NL+
				"to_char (SECONDS_TO_DATE(alarmdate),'MM-DD-YY HH24:MI:SS') alarmdatestr ,"+NL+
				"to_char(acktime,'MM-DD-YY HH24:MI:SS') acktimestr,"+NL+
				"CASE OBJTYPE"+NL+
				"WHEN 1 THEN (SELECT CONNECTIONNAME CONNECTIONNAME FROM NETWORKCONNECTION WHERE CONNECTIONID = OBJID)"+NL+
				"WHEN 2 THEN (SELECT CONNECTIONNAME CONNECTIONNAME FROM NETWORKCONNECTION WHERE CONNECTIONID = OBJID)"+NL+
				"WHEN 3 THEN (SELECT USERLABEL FROM ASON_CONNEC where CONNECTID = OBJID)"+NL+
				"WHEN 6 THEN (SELECT CONNECTIONNAME FROM NETWORKCONNECTION WHERE CONNECTIONID = OBJID)"+NL+
				"WHEN 7 THEN (SELECT USERLABEL FROM ASON_NPA WHERE NPAID = OBJID)"+NL+
				"WHEN 9 THEN (SELECT RINGNAME FROM ESM_N_ERP WHERE ERPRINGID = OBJID)"+NL+
				"WHEN 10 THEN (SELECT USERLABEL FROM ASON_TRAIL WHERE TRAILID = OBJID)"+NL+
				"WHEN 12 THEN (SELECT SERVICENAME FROM ESM_N_SERVICE WHERE HANDLE = OBJID)"+NL+
				"WHEN 11 THEN (SELECT USERLABEL FROM ASON_CONNEC where CONNECTID = OBJID)"+NL+
				"WHEN 16 THEN (SELECT NAME FROM ESM_N_MPLSTP_TUNNEL_DETAILS WHERE HANDLE = OBJID)"+NL+
 			    "WHEN 19 THEN (SELECT DISPLAYNAME FROM ESM_E_VS WHERE VSID = OBJID)"+NL+
				"END AS connectionname"+NL+
				"from pathal"+NL+
				"inner join networkconnection nc on (OBJID=nc.CONNECTIONID)"
			;

		queryBuffer.append(queryString);
		// Here the clause starts with WHERE, because the query ends with a plain join and has no
		// WHERE yet.
		if(!alarmId.equals("NA") && id != null) {
			queryBuffer.append(whereClause);
			queryBuffer.append("?");
			params.add(id);

		}
		else if(!alarmId.equals("NA") && range1 != null && range2 != null) {
			queryBuffer.append(rangeClause);
			queryBuffer.append("?");
			queryBuffer.append(" and ");
			queryBuffer.append("?");
			params.add(range1);
			params.add(range2);
		}
		if(lg.isInfoEnabled())
			lg.info("query =  {}", queryBuffer.toString());

		dbResult = delegate.query(queryBuffer.toString(), new NbiCorrelatedAlarmsRowMapper(), params.toArray());
		if(lg!=null) lg.info("dbResults size =  {}", dbResult.size());

		lg.info("getAllCorrelatedAlarms() returns: {}", dbResult);
		return dbResult;
	}

	/**
	 * Maps physical correlated alarm rows into NBI records whose id is 'PHY_' plus ptalmid, with
	 * the fixed connection type 'Physical Connection'.
	 */
	private static class NbiPhysicalCorrelatedAlarmsRowMapper implements RowMapper<NbiAlarmInfoHolder> {
		public NbiAlarmInfoHolder mapRow(ResultSet rs, int rowNum) throws SQLException
		{
			NbiAlarmInfoHolder almH = new NbiAlarmInfoHolder();
			NbiAlarmInfo alarm = almH.getAlarm();
			alarm.setAlarmId("%s_%s".formatted("PHY", rs.getString("ptalmid")));
			if(rs.getString("acktimestr") == null)
				alarm.setAckTime("NA");
			else
				alarm.setAckTime(rs.getString("acktimestr"));
			if(rs.getString("ackusername") == null)
				alarm.setAckUserName("NA");
			else
				alarm.setAckUserName(rs.getString("ackusername"));
			alarm.setAckStatus(rs.getString("ackstatus_1"));
			alarm.setAlarmType("Correlated Alarm");
			alarm.setSeverity(rs.getString("severity_1"));
			// The view's object label becomes the AID and its user label the cause text.
			alarm.setAid(rs.getString("objlabel"));
			alarm.setcAlmProbCause(rs.getString("userlabel"));
			alarm.setAlmRaiseTime(rs.getString("alarmdatestr"));
			alarm.setConnectionType("Physical Connection");
			alarm.setObjectId(rs.getString("objid"));

			return almH;
		}
	}

	/**
	 * Same id grammar with the four-character 'PHY_' prefix, e.g. 'PHY_7-PHY_12'. alarmId must be
	 * non-null here, since split is called on it without an 'NA' default.
	 */
	public List<NbiAlarmInfoHolder> getAllPhysicalCorrelatedAlarms(String alarmId) {

		Logger lg = LogHolder.getDbLogger();
		if(lg==null) lg = LoggerFactory.getLogger(getClass());
		if(lg != null) lg.info("Enter getAllPhysicalCorrelatedAlarms() with alarmId = {}", alarmId);

		List<NbiAlarmInfoHolder> dbResult = null;
		String id = null;
		String range1 = null;
		String range2 = null;
		JdbcTemplate delegate = (JdbcTemplate) this.getNamedJdbcTemplate().getJdbcOperations();

		String[] tokens = alarmId.split("-");
		if(tokens.length > 1) {
			if(tokens[0].contains("PHY_"))
				range1 = tokens[0].substring(4,tokens[0].length());
			if(tokens[1].contains("PHY_"))
				range2 = tokens[1].substring(4,tokens[1].length());

		}

		// The single-id form strips four characters, e.g. 'PHY_7' gives '7'.
		if(alarmId.contains("PHY_") && tokens.length == 1) {
			id = alarmId.substring(4, alarmId.length());
		}

		StringBuilder queryBuffer = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		String whereClause = " where snml.alarm_view.ptalmid = ";
		String rangeClause = " where snml.alarm_view.ptalmid between ";
		// This view's severity labels differ from the other queries: 0 is Indeterminate and 5 is
		// Cleared.
		String queryString = 		"select snml.pathal.objid,"+NL+
				"snml.alarm_view.ptalmid,"+NL+
				"snml.alarm_view.userlabel,"+NL+
				"snml.alarm_view.ackusername,"+NL+
				"snml.alarm_view.ackstatus,"+NL+
				"case snml.alarm_view.ackstatus"+NL+
				"       when 0 then 'Not Acknowledged'"+NL+
				"       when 1 then 'Acknowledged'"+NL+
				"end ackstatus_1,"+NL+
				"snml.alarm_view.severity,"+NL+
				"case snml.alarm_view.severity"+NL+
				"       when 0 then 'Indeterminate'"+NL+
				"	when 1 then 'Critical'"+NL+
				"	when 2 then 'Major'"+NL+
				"	when 3 then 'Minor'"+NL+
				"	when 4 then 'Warning'"+NL+
				"	when 5 then 'Cleared'"+NL+
				"end severity_1,"+NL+
				"to_char(snml.alarm_view.alarmdate,'MM-DD-YY HH24:MI:SS') alarmdatestr,"+NL+
				"to_char(snml.alarm_view.acktime,'MM-DD-YY HH24:MI:SS') acktimestr,"+NL+
				"snml.alarm_view.objlabel"+NL+
				"from snml.alarm_view"+NL+
				"inner join snml.pathal on snml.alarm_view.ptalmid=snml.pathal.objalmid"
			;

		queryBuffer.append(queryString);
		// Id or bounds are bound as '?' parameters; with neither form, every row of the view join
		// is returned.
		if(!alarmId.equals("NA") && id != null) {
			queryBuffer.append(whereClause);
			queryBuffer.append("?");
			params.add(id);

		}
		else if(!alarmId.equals("NA") && range1 != null && range2 != null) {
			queryBuffer.append(rangeClause);
			queryBuffer.append("?");
			queryBuffer.append(" and ");
			queryBuffer.append("?");
			params.add(range1);
			params.add(range2);
		}
		if(lg != null && lg.isInfoEnabled())
			lg.info("query =  {}", queryBuffer.toString());

		dbResult = delegate.query(queryBuffer.toString(), new NbiPhysicalCorrelatedAlarmsRowMapper(), params.toArray());
		if(lg!=null) lg.info("dbResults size =  {}", dbResult.size());

		return dbResult;
	}

	/**
	 * Adds an endpoint's TP id when it is positive and either the endpoint has a non-empty PTP
	 * name with parent type 0, or its own TP type is 0 or 2; otherwise the endpoint contributes
	 * nothing.
	 */
	private void addTpId(Set<Long> tpIdSet, TPData tpData) {
		// Zero comes from SQL NULL as well as from a real zero, so endpoints from empty left joins
		// are skipped.
		if (tpData.getTpId() <=0) {
			return;
		}

		if (tpData.getPtpName() != null && tpData.getPtpName().length()>0 && tpData.getParentTpType() == 0) {
			tpIdSet.add(tpData.getTpId());
		}
		else if  (tpData.getTpType() == 0 || tpData.getTpType()==2) {
			tpIdSet.add(tpData.getTpId());
		}
	}


	/**
	 * Get Elementary Alarm Info of Root cause Alarms only.
	 *
	 */
	public List<AlarmInfoHolder> getRootCauseAlarms(int startNum, int chunkSize) {
		// Returns one page of root-cause alarms (ROOTALARMID null or 0), newest first, each with
		// the number of alarms it impacts. The count(1) over () column gives every row the total
		// match count of the inner query, which eleAlarmMapper stores as the record count.
		Logger lg = LogHolder.getDbLogger();
		if(lg==null) lg = LoggerFactory.getLogger(getClass());
		// Joins SNML.NE by WDM node handle; NETYPE here is the NE group id column, and the alarm
		// type label is computed in SQL.
		String allAlarmQuery =  "SELECT DISTINCT count(1) over () cnt, ALARMS.EALARMID, ALARMS.NEID, ALARMS.SOURCENAMEONE AS EQUIPAID, ALARMS.SOURCEID AS SOURCEID, " + NL +
				"ALARMS.ADDITIONALINFO AS SOURCE, ALARMS.LATESTOCCURANCETIME AS OCCURANCETIME, ALARMS.PROBABLECAUSEQUALIFIER AS PROBABLECAUSE,  " + NL +
				"ALARMS.ADDITIONALTEXT AS ADDITIONALTEXT, ALARMS.SEVERITY AS SEVERITY, ALARMS.SPECIFICPROBLEM AS SERVICEEFFECT, " + NL +
				"ALARMS.ALRDETAILS AS ALRDETAILS, ALARMS.NATIVEEMSNAME AS PTPNAME, ALARMS.NEGROUPID AS NETYPE, NODE.USERLABEL AS NENAME, " +NL+
				"case ALARMS.ALARMTYPE " +NL+
				"when 0 then 'NA' " +NL+
				"when 1 then 'Primary' " +NL+
				"when 2 then 'Secondary' " +NL+
				"end AS ALARMTYPE " +NL+
				"FROM WDM.EALARMS ALARMS " +NL+
                "JOIN SNML.NE NODE ON (NODE.WDMNODEHANDLE=ALARMS.NEID)"+NL+
				"WHERE ALARMS.ADDITIONALTEXT != 'fakeAlarm' " + NL +
                "AND NVL(ALARMS.ROOTALARMID,0)=0 ORDER BY ALARMS.LATESTOCCURANCETIME DESC";

		// Counts, per root alarm, the RCALM rows linking it to an impacted alarm; roots with no
		// impacted alarm have no row and get 0 later.
		String impactedAlarmQuery = "SELECT DISTINCT ALARMS.EALARMID AS EALARMID, " +NL+
				"COUNT(*) OVER (PARTITION BY ALARMS.EALARMID) AS IMPACTEDALARMCOUNT " +NL+
                "FROM WDM.EALARMS ALARMS " +NL+
                "JOIN RCALM RC ON (RC.ROOTALARMID = ALARMS.EALARMID) " + NL +
				"JOIN WDM.EALARMS E2 ON (E2.EALARMID = RC.IMPACTEDALARMID) " +NL+
                "JOIN SNML.NE NODE ON (NODE.WDMNODEHANDLE=ALARMS.NEID) " +NL+
                "WHERE ALARMS.ADDITIONALTEXT != 'fakeAlarm' " +NL+
                "AND NVL(ALARMS.ROOTALARMID,0)=0";

		// PagingWrapper.wrap applies startNum and chunkSize around the ordered query.
		String wrappedQuery = PagingWrapper.wrap(allAlarmQuery, startNum, chunkSize);
		lg.info("getallRootCauseAlarms() wrappedQuery {}", wrappedQuery);
        List<EqmAlarmInfo> rootAlarmList = this.getNamedJdbcTemplate().query(wrappedQuery, eleAlarmMapper);
		lg.info("getallRootCauseAlarms() rootAlarmList: {} and size {}", rootAlarmList, rootAlarmList.size());
		// A ResultSetExtractor builds the map keyed by trimmed alarm-id text, matching the string
		// ids looked up in getAlarmInfoHolderFromEleAlarm; this impact query runs unpaged.
		Map<String,String> impactedAlarmMap = this.getNamedJdbcTemplate().query(impactedAlarmQuery, (ResultSet rs) -> {
			Map<String,String> results = new HashMap<String,String>();
			while (rs.next()) {
				results.put(rs.getString("EALARMID").trim(), rs.getString("IMPACTEDALARMCOUNT").trim());
			}
			return results;
		});
		if(impactedAlarmMap != null){
			lg.info("getallRootCauseAlarms() impactedAlarmMap: {} and size {}", impactedAlarmMap, impactedAlarmMap.size());
		}
		List<AlarmInfoHolder> alarmHolderList = this.getAlarmInfoHolderFromEleAlarm(rootAlarmList,impactedAlarmMap);
		lg.debug("getRootCauseAlarms() alarmHolderList: {} and size {}",alarmHolderList,alarmHolderList.size());
		return alarmHolderList;
	}

	/**
	 * Get Elementary Alarm Info of non Root cause Alarms only.
	 *
	 */
	public List<AlarmInfoHolder> getNonRootCauseAlarms(String rootAlarmId, int startNum, int chunkSize) {
		// Returns one page of alarms impacted by the given root alarm, newest first; a null root
		// id returns an empty list without querying.
		Logger lg = LogHolder.getDbLogger();
		if(lg==null) lg = LoggerFactory.getLogger(getClass());
		lg.debug(" inside getNonRootCauseAlarms {}",rootAlarmId);
		
		if ( rootAlarmId == null ) {
		    return new ArrayList<AlarmInfoHolder>();
		}
		
		// Joins RCALM on the impacted alarm id so only alarms linked to the given root are
		// returned; IMPACTEDALARMCOUNT is a constant 0 that eleAlarmMapper does not read.
		String alarmQuery =  "SELECT DISTINCT count(1) over () cnt, ALARMS.EALARMID, ALARMS.NEID, ALARMS.SOURCENAMEONE AS EQUIPAID, ALARMS.SOURCEID AS SOURCEID, " + NL +
				"ALARMS.ADDITIONALINFO AS SOURCE, ALARMS.LATESTOCCURANCETIME AS OCCURANCETIME, ALARMS.PROBABLECAUSEQUALIFIER AS PROBABLECAUSE,  " + NL +
				"ALARMS.ADDITIONALTEXT AS ADDITIONALTEXT, ALARMS.SEVERITY AS SEVERITY, ALARMS.SPECIFICPROBLEM AS SERVICEEFFECT, " + NL +
				"ALARMS.ALRDETAILS AS ALRDETAILS, ALARMS.NATIVEEMSNAME AS PTPNAME, NODE.USERLABEL NENAME, ALARMS.NEGROUPID AS NETYPE, 0 AS IMPACTEDALARMCOUNT, " + NL +
				"case ALARMS.ALARMTYPE " +NL+
				"when 0 then 'NA' " +NL+
				"when 1 then 'Primary' " +NL+
				"when 2 then 'Secondary' " +NL+
				"end AS ALARMTYPE " +NL+
				"FROM WDM.EALARMS ALARMS" +NL+
				"JOIN RCALM RCALM ON (ALARMS.EALARMID = RCALM.IMPACTEDALARMID) " + NL +
				"JOIN SNML.NE NODE on (NODE.WDMNODEHANDLE=ALARMS.NEID)"+NL+
				"WHERE ALARMS.ADDITIONALTEXT != 'fakeAlarm' " + NL +
                "AND RCALM.ROOTALARMID = :rootAlarmId ORDER BY ALARMS.LATESTOCCURANCETIME DESC";
		String wrappedQuery = PagingWrapper.wrap(alarmQuery, startNum, chunkSize);
		lg.info("getallNonRootCauseAlarms() wrappedQuery {}", wrappedQuery);
		Map<String,Object> params = new HashMap<String,Object>();
		// The root id is bound as a named parameter; the null map passed below gives every holder
		// an impacted count of 0.
		params.put("rootAlarmId", rootAlarmId);
        List<EqmAlarmInfo> rootAlarmList = this.getNamedJdbcTemplate().query(wrappedQuery, params, eleAlarmMapper);
		lg.info("getNonRootCauseAlarms() rootAlarmList: {} and size {}", rootAlarmList, rootAlarmList.size());                
        List<AlarmInfoHolder> alarmHolderList = this.getAlarmInfoHolderFromEleAlarm(rootAlarmList,null);
		lg.debug("getNonRootCauseAlarms() alarmHolderList: {} and size {}",alarmHolderList,alarmHolderList.size());
		return alarmHolderList;
	}

    // Extracts the numeric alarm id from an id like "OTN:226296"
	public static Long refactorEalarmID(String tnAlrId) 
	{
        // Keeps only the digits of the id, so 'NPR:226296' or 'ASON:226296' give 226296. An id
        // with no digits makes Long.parseLong throw NumberFormatException, and a minus sign would
        // be dropped.
        lg.debug(" TnAlrId = {}", tnAlrId);
        String numericPart = tnAlrId.replaceAll("[^0-9]", "");
        Long ealarmId = Long.parseLong(numericPart);
        lg.debug("Parsed EalarmId = {}", ealarmId);
        return ealarmId;
    }
}
