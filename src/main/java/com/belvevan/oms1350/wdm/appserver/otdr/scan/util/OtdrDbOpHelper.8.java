package com.belvevan.oms1350.wdm.appserver.otdr.scan.util;

import com.belvevan.oms1350.wdm.appserver.dao.otdr.jdbc.OtdrAsonConnecPrtEntityRowMapper;
import com.belvevan.oms1350.wdm.appserver.dao.otdr.jdbc.OtnEAlarmsEntityRowMapper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.wrapper.OtdrAsonConnecPrtEntityView;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.wrapper.PhysicalLinkOtdrAlarmWrapper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Static helpers running OTDR-related queries through one shared NamedParameterJdbcTemplate. Query
 * failures are logged and swallowed, so callers get null, "" or an empty list instead of an
 * exception.
 */
public class OtdrDbOpHelper {

	static private final Logger LOG = LoggerFactory.getLogger(OtdrDbOpHelper.class);

	/**
	 * Must be assigned before any method runs. The instance methods read this static field too, so
	 * every instance shares it.
	 */
	static NamedParameterJdbcTemplate otdrJdbcTemplate;

	/**
	 * Returns the first row found for the link, or null when there is no row or the query fails.
	 * Only links with phyconntype 1, 2, 3 or 19 match.
	 */
	public static OtdrAsonConnecPrtEntityView getPhysicalLinkOtdrInfoBasedOnConnectId(long connectId) {

		// OTDRINTASSOCIATED adds the otdrsupported flags of the A, Z and paired ports, counting a
		// missing port as 0. OTDREXTASSOCIATED counts how many of the four OTDR port columns are
		// set, from 0 to 4. OTDRDFASSOCIATED is 1 when either dark-fibre tx port is set.
		String fetchPhysicalLinkBasedonConnectIdSQL = " select link.connectid CONNECTID, link.userlabel CONNECTIONNAME, "
				+ " aport.userlabel APORTUSERLABEL,zport.userlabel ZPORTUSERLABEL, apair.userlabel APAIREDPORTUSERLABEL,zpair.userlabel ZPAIREDPORTUSERLABEL, "
				+ "NVL(aport.otdrsupported, 0) +  NVL(zport.otdrsupported,0)  + NVL(apair.otdrsupported,0) +  NVL(zpair.otdrsupported,0) AS OTDRINTASSOCIATED ,  "
				+ "( NVL2(photdr.otdrportaztx, 1, 0) + NVL2(photdr.otdrportazrx, 1, 0)   "
				+ " + NVL2(photdr.otdrportzatx, 1, 0) + NVL2(photdr.otdrportzarx, 1, 0) ) AS OTDREXTASSOCIATED, NVL2(dfv.otdrportaztx, 1, NVL2(dfv.otdrportzatx, 1, 0)) AS OTDRDFASSOCIATED, "
				+ " link.implst IMPLSTATE, link.wrkst WORKSTATE  " + "from snml.connec link  "
				+ "left join physicallink_otdr_assoc photdr on (photdr.nprtlid=link.connectid)  "
				+ "left join physicallink_darkfiber_assoc phdf on (phdf.nprtlid=link.connectid)  "
				+ "left join darkfiber dfv on (phdf.dfid=dfv.dfid)  "
				+ "inner join snml.prtcon p on (link.portconnid=p.portconnid) " + "inner join snml.prt aport on (p.aportid=aport.portid) "
				+ "inner join snml.prt zport on (p.zportid=zport.portid) " + "left join snml.prt apair on (aport.pairedport=apair.portid) "
				+ "left join snml.prt zpair on (zport.pairedport=zpair.portid) where  " + "link.phyconntype in (1,2,3, 19) "
				+ " and connectid=:connectId";

		List<OtdrAsonConnecPrtEntityView> dbData = new ArrayList<OtdrAsonConnecPrtEntityView>();
		try {
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("connectId", connectId);

			LOG.info(" getPhysicalLinkOtdrInfoBasedOnConnectId - Going to execute getOtdrSupportedPhysicalLinkBasedOnId-SQL:{}", fetchPhysicalLinkBasedonConnectIdSQL);

			dbData = otdrJdbcTemplate.query(fetchPhysicalLinkBasedonConnectIdSQL, parameters, new OtdrAsonConnecPrtEntityRowMapper());

		} catch (Exception e) {
			LOG.error("getPhysicalLinkOtdrInfoBasedOnConnectId : Exception occurred:{} {}", e.getMessage(), e);
			LOG.error("Exception: {}", e.getStackTrace());
		}

		// After a caught exception dbData is still the empty list, so a failed query is logged as
		// "not found". Any row after the first is ignored.
		if (dbData.size() > 0) {
			return dbData.get(0);
		}
		LOG.error("getPhysicalLinkOtdrInfoBasedOnConnectId : PhysicalLink not found for connId {}", connectId);
		return null;
	}

	/**
	 * The named template expands each list into the IN clauses. A row matches either the source NE
	 * with A-end labels or the destination NE with Z-end labels, and its cause must be in
	 * alarmsListToFilter.
	 */
	public static List<PhysicalLinkOtdrAlarmWrapper> getAlarmsOnPhysicalLink(int srcNeId, int destNeId, List aEndPortLabelsListIn, List zEndPortLabelsListIn, List<String> alarmsListToFilter) {

		String fetchAlarmsOnPhysicalLinkSQL = " select NEID,NATIVEEMSNAME,NATIVEPROBCAUSE from EALARMS where NATIVEPROBCAUSE in (:NATIVEPROBCAUSE)"
				+ " and ( (NEID=:NEID_SRC and NATIVEEMSNAME in (:NATIVEEMSNAME_SRC)) OR (NEID=:NEID_DEST and NATIVEEMSNAME in (:NATIVEEMSNAME_DEST)) )";

		List<PhysicalLinkOtdrAlarmWrapper> retList = new ArrayList<PhysicalLinkOtdrAlarmWrapper>();

		LOG.debug("Entered getAlarmsOnPhysicalLink() --start--: SrcNeid={},DestNeId={}", srcNeId, destNeId);
		try {
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("NATIVEPROBCAUSE", alarmsListToFilter);
			parameters.put("NEID_SRC", srcNeId);
			parameters.put("NEID_DEST", destNeId);
			parameters.put("NATIVEEMSNAME_SRC", aEndPortLabelsListIn);
			parameters.put("NATIVEEMSNAME_DEST", zEndPortLabelsListIn);

			LOG.info("getOtdrCustomProfilebyneId - Going to execute FetchAlarmsOnPhysicalLink-SQL:{}", fetchAlarmsOnPhysicalLinkSQL);
			// On failure retList stays empty, so an error looks like "no alarms".
			retList = otdrJdbcTemplate.query(fetchAlarmsOnPhysicalLinkSQL, parameters, new OtnEAlarmsEntityRowMapper());
		} catch (Exception e) {
			LOG.error("getOtdrCustomProfile : JDBCTemplate: queryForList Exception:{}", e);
			LOG.error("Exception: {}", e.getStackTrace());
		}
		LOG.debug("Entered getAlarmsOnPhysicalLink() --end--: SrcNeid={},DestNeId={}, Returning={}", srcNeId, destNeId, retList);
		return retList;
	}

	public String getConnectedOTDRPackName(String connectedOtdrPort, String neId) {
		LOG.debug("getConnectedOTDRPackName neId = {}", neId);
		LOG.debug("getConnectedOTDRPackName connectedOtdrPort  = {}", connectedOtdrPort);
		Map<String, String> otdrPortMap = new HashMap<String, String>();
		otdrPortMap.put("neId", neId);
		otdrPortMap.put("connectedOtdrPort", connectedOtdrPort);
		String otdrPackName = "";
		try {

			// Spring's queryForObject throws when there is not exactly one row. That exception is
			// caught, so zero or several cards both give "".
			otdrPackName = otdrJdbcTemplate.queryForObject(
					"select cardname from equipment where equipid in(select equipid from tp where tpnativename =:connectedOtdrPort and neid =:neId)",
					otdrPortMap, String.class);
		} catch (Exception e) {
			LOG.error("getConnectedOTDRPackName : JDBCTemplate: queryForList Exception:{}", e.getMessage(), e);
		}
		LOG.debug("getConnectedOTDRPackName-{}", otdrPackName);
		return otdrPackName;
	}

	public String getOTDRPackName(String connectedOtdrPort, String neUserLabel) {
		LOG.debug("getOTDRPackName neUserLabel = {}", neUserLabel);
		LOG.debug("getOTDRPackName connectedOtdrPort  = {}", connectedOtdrPort);
		Map<String, String> otdrPortMap = new HashMap<String, String>();
		otdrPortMap.put("neUserLabel", neUserLabel);
		otdrPortMap.put("connectedOtdrPort", connectedOtdrPort);
		String otdrPackName = "";
		try {

			// Same as getConnectedOTDRPackName, except the NE is resolved from the node name
			// instead of a handle.
			otdrPackName = otdrJdbcTemplate.queryForObject(
					"select cardname from equipment where equipid in(select equipid from tp where tpnativename =:connectedOtdrPort and neid in (select handle from node where name = :neUserLabel))",
					otdrPortMap, String.class);
		} catch (Exception e) {
			LOG.error("getOTDRPackName : JDBCTemplate: queryForList Exception:{}", e.getMessage(), e);
		}
		LOG.debug("getOTDRPackName -{}", otdrPackName);
		return otdrPackName;
	}

	public List<String> getPhysicalPortInfoForTcaAlarm(final String reportedPortFdn, final String alarmedNe, final String packName) {
		LOG.debug("getPhysicalPortInfoForTcaAlarm ---start---");
		LOG.debug("Alarm raised on port = {} Alarm raised on NE = {} Pack Name = {}", reportedPortFdn, alarmedNe, packName);

		List<String> getOtdrPortLabel = new ArrayList<String>();

		// An AID that is null or has no "-" returns an empty list without querying.
		if (reportedPortFdn != null && reportedPortFdn.contains("-")) {

			String[] parts = reportedPortFdn.split("-");
			// An AID with fewer than four "-" separated parts is not supported: return an empty list without querying
			if(parts.length < 4){
				LOG.debug("AID seems to be incorrect format not supported");
				return Collections.emptyList();
			}

			// Fields 1 and 2 of the AID form slotinfo. For example "X-1-2-3" gives "1/2".
			String shelfNumber = parts[1];
			String slotNumber = parts[2];

			final String slotInfo = shelfNumber + "/" + slotNumber;
			LOG.debug("Trimmed slot info = {}", slotInfo);
			Map<String, String> parameters = new HashMap<String, String>();

			parameters.put("slotinfo", slotInfo);
			parameters.put("userlabel", alarmedNe);

			// Each line ends with "\n" so the "--" SQL comments disable only their own line.
			// Removing the newlines would comment out the rest of the query.
			String sql = "select distinct tp.tpnativename\n" + "from tp tp\n"
					+ "join snml.ne ne on (tp.neid = ne.wdmnodehandle)\n"
					+ "--join snml.prt p on (tp.tpnativename = p.displaylabel)\n"
					+ "where tp.classification = 'AMPLIFIER_LINE'\n"
					+ "  --and p.involvedonphyconn = 1\n"
					+ "  and tptype = 0\n" + "  and slotinfo = :slotinfo\n"
					+ "  and ne.userlabel = :userlabel\n";

			try {
				LOG.debug("getPhysicalPortInfoForTcaAlarm SQL QUERY = {}", sql);
				getOtdrPortLabel = otdrJdbcTemplate.queryForList(sql, parameters, String.class);
			} catch (Exception e) {
				LOG.error("getPhysicalPortInfoForTcaAlarm SQL Error = {}", e.getMessage());
			}

			// Prefixes each label with the NE, so "P" becomes alarmedNe + "/P". After a query
			// error the list is empty and this yields an empty list.
			getOtdrPortLabel = getOtdrPortLabel.stream().map(x -> alarmedNe + "/" + x).collect(Collectors.toList());
			// packName must be non-null once the AID is valid. For OMDCL packs, OSCSFP1 keeps only
			// LINE1 labels and OSCSFP2 keeps only LINE2 labels. Other packs keep all labels.
			if (packName.equalsIgnoreCase("OMDCL") && reportedPortFdn.contains("OSCSFP1")) {

				getOtdrPortLabel.removeIf(port -> port.contains("LINE2"));

			} else if (packName.equalsIgnoreCase("OMDCL") && reportedPortFdn.contains("OSCSFP2")) {
				getOtdrPortLabel.removeIf(port -> port.contains("LINE1"));
			}

			LOG.debug("getPhysicalPortInfoForTcaAlarm getOtdrPortLabels = {}", getOtdrPortLabel);

			return getOtdrPortLabel;
		} else {
			LOG.debug("AID field seems to be empty");
			return Collections.emptyList();

		}

	}
}
