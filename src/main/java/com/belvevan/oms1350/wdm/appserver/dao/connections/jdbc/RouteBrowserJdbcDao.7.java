package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.appserver.connections.DO.ParentChildTuple;
import com.belvevan.oms1350.wdm.appserver.dao.connections.RouteBrowserDao;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.appserver.utils.db.UsefulUtil;
import com.belvevan.oms1350.wdm.common.model.AsonServerInfo;
import com.belvevan.oms1350.wdm.common.model.ODUkLcInfo;
import com.belvevan.oms1350.wdm.common.model.OtsParams;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TpAsapProfileInfo;
import com.belvevan.oms1350.wdm.common.model.TpCardNameInfo;
import com.belvevan.oms1350.wdm.common.model.TpComponentInfo;
import com.belvevan.oms1350.wdm.common.model.TpLoopbackInfo;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.SlteLxDetails;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class RouteBrowserJdbcDao extends AbstractJdbcDao implements RouteBrowserDao {

	@Override
	public List<TpLoopbackInfo> getLoopbackSupportedTpIdMapList(Set<Long> tpIds) {
		// The database logger is preferred, and the class logger is the fallback when no logger is
		// returned, so lg is never null below.
		Logger lg = LogHolder.getDbLogger();
		if (lg == null) {
			lg = LoggerFactory.getLogger(this.getClass());
		}

		// An empty or null set returns early, before anything is written to top_temp_num.
		if ((tpIds == null) || (tpIds.size() == 0)) {
			return new ArrayList<>();
		}

		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		// The ids are staged in top_temp_num, which the query reads in place of a bound IN list.
		// insertInListData must run before the query and against the same template connection.
		insertInListData(tpIds);

		String queryStr = 
	"SELECT DISTINCT " +
	"tpp.tpid, tpp.userparametervalue AS scheduledloopback, CASE WHEN upper(tpp.networkparametervalue) = 'LOOPBACKSET' THEN CASE WHEN tpp.parametername = '55' THEN 'Terminal' ELSE 'Facility' END ELSE NULL END AS loopbacktype FROM tp "
				+ "JOIN\n" + 
					"tpparameters tpp" + 
				" ON tp.tpid = tpp.tpid "
	  + "WHERE tp.tpstate = 1 " + 
				"AND tp.tpid IN (select id from top_temp_num) "  + 
				"AND tpp.parametername != '1057' " + 
				"AND (upper(tpp.networkparametervalue) = 'LOOPBACKSET'" + 
				" OR (tpp.userparametervalue = 'yes' AND tpp.parametername = '1798'))";
		// DISTINCT is applied over the tpid, scheduled value and type together, so one TP can
		// appear in several rows.
		List<TpLoopbackInfo> loopbackTpList = namedTemplate.query(queryStr, loopbackTypeMapper);
		// Cleanup runs only for more than one id. This matches the same pattern in the other
		// staged-id methods.
		if (tpIds.size() > 1)	{
			clearInListData();
		}

		lg.debug("got loopback type and it's associated Tp ids. {}", loopbackTpList);

		return loopbackTpList;
	}

	@Override
	public Map<Long, List<SlteLxDetails>> getSlteDetialsOfNprConnection(List<Long> ids) {
		Logger lg = LogHolder.getDbLogger();
		if (lg == null) {
			lg = LoggerFactory.getLogger(this.getClass());
		}

		Map<Long, List<SlteLxDetails>> allSlteSupportedIdMapList = new HashMap<Long, List<SlteLxDetails>>();

		if ((ids == null) || (ids.size() == 0)) {
			return allSlteSupportedIdMapList;
		}

		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		insertInListData(ids);

		String queryStr = 
	"SELECT " +
	"ASV.PRTUSERLABEL portUserLabel, ASV.DIRECTION direction, ASV.SLTEUSERLABEL slteUserLabel, ASV.NODEID nodeId,\n" + 
	"TL.AENDTP aportId,TL.ZENDTP zportId, TL.A2ENDTP a2portId, TL.Z2ENDTP z2portId, TL.NCID ncId FROM ASSOCIATESLTE_VIEW ASV, TOPOLOGICALLINK TL WHERE TL.NCID in (select id from top_temp_num) AND ASV.CONNECTID = TL.NPRTLID"
	;

		List<SlteLxDetails> slteDetailsList = namedTemplate.query(queryStr, slteMapper);
		if (ids.size() > 1)	{
			clearInListData();
		}

		lg.debug("got slte and it's associated details for npr ids. {}", slteDetailsList);
		
		// Every requested id gets a map entry, even when it has no SLTE rows, so callers get an
		// empty list rather than null. The scan is ids × rows. A duplicate id in the input just
		// overwrites its entry with an equal list.
		for (int ncid = 0; ncid < ids.size(); ncid++) {
			long nprid = ids.get(ncid);
			List<SlteLxDetails> slteListForNprid = new ArrayList<>();
			for (int i=0; i < slteDetailsList.size(); i++) {
				SlteLxDetails pc = slteDetailsList.get(i);
				// The match is on the NCID read into connectionId by slteMapper, not on the
				// NPRTLID join column.
				if (nprid == pc.getConnectionId()) {
					slteListForNprid.add(pc);
				}
			}
			allSlteSupportedIdMapList.put(nprid, slteListForNprid);
		}
		return allSlteSupportedIdMapList;
	}

	@Override
	public List<ODUkLcInfo> getTimeSlotFromLc(Map<String, String> lcDetails) {
		Logger lg = LogHolder.getDbLogger();
		if (lg == null) {
			lg = LoggerFactory.getLogger(this.getClass());
		}
		
		List<ODUkLcInfo> timeSlots = new ArrayList<>();

		for (Map.Entry<String, String> entry : lcDetails.entrySet()) {
			if (entry.getKey().startsWith("timeSlot")) {
				List<Long> timeSlotIds = UsefulUtil.StringToLongList(entry.getValue(), ",");
				// Only a value of exactly five comma-separated numbers is used, in the order
				// lccId, serverId, unitNum, lcRate, connectionId, for example "7,12,3,2,99". Any
				// other count skips the entry silently.
				if (timeSlotIds != null && !timeSlotIds.isEmpty() && timeSlotIds.size() == 5) {
					ODUkLcInfo lcTimeSlotsInfo = new ODUkLcInfo();
					long lccId = timeSlotIds.get(0);
					long serverId = timeSlotIds.get(1);
					long unitNum = timeSlotIds.get(2);
					long lcRate = timeSlotIds.get(3);
					long connectionId = timeSlotIds.get(4);
					
					NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
					// The ids are concatenated into the SQL text rather than bound. They are longs
					// parsed from the value, so only digits and a sign can reach the query.
					String queryStr = "SELECT LCRESOURCETS FROM LCMUXTIMESLOTMAP WHERE SERVERID=" + serverId +
							" AND LCNMLUSEDTS=" + unitNum + " AND LCNMLUSEDLR=" + lcRate + " ORDER BY LCRESOURCETS ASC"
							;

					List<Long> timeSlot = namedTemplate.queryForList(queryStr, new HashMap<String, Object>(), Long.class);
					
					// An LC with no matching timeslot rows adds nothing, so the result can hold
					// fewer entries than the input has timeSlot keys.
					if (!timeSlot.isEmpty()) {
						// List.toString gives "[1, 2, 3]", and stripping the brackets leaves "1,
						// 2, 3". The slots are ascending because of the ORDER BY.
						lcTimeSlotsInfo.setTimeSlot(timeSlot.toString().replace("[", "").replace("]", ""));
						lcTimeSlotsInfo.setServerId(serverId);
						lcTimeSlotsInfo.setConnectionId(connectionId);
						// unitNum and lcRate are narrowed to int, so values outside the int range
						// wrap.
						lcTimeSlotsInfo.setUnitNum((int) unitNum);
						lcTimeSlotsInfo.setLcRate((int) lcRate);
						lcTimeSlotsInfo.setLccid(lccId);
						timeSlots.add(lcTimeSlotsInfo);
					}
				}
			}
			lg.debug("got time slots for lcs  {}", timeSlots);
		}
		return timeSlots;
	}

	@Override
	public List<Long> getTpsWithCommissioningStatus(List<Long> ids) {
		Logger lg = LogHolder.getDbLogger();
		if (lg == null) {
			lg = LoggerFactory.getLogger(this.getClass());
		}

		List<Long> allUncommissionedTpIdList = new ArrayList<Long>();

		if ((ids == null) || (ids.size() == 0)) {
			return allUncommissionedTpIdList;
		}

		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		insertInListData(ids);

		String queryStr = 
	"SELECT DISTINCT TPID tpid FROM TPPARAMETERS WHERE PARAMETERNAME = 1051 AND UPPER(NETWORKPARAMETERVALUE) = 'FALSE' AND TPID in (select id from top_temp_num)" +
	" AND ENTITYTYPE = -1 AND CONNECTIONID = -1";

		allUncommissionedTpIdList = namedTemplate.queryForList(queryStr, new HashMap<String, Object>(), Long.class);
		if (ids.size() > 1)	{
			clearInListData();
		}

		lg.debug("got not commissioned status for physical port ids. {}", allUncommissionedTpIdList);

		return allUncommissionedTpIdList;
	}

	@Override
	public List<TpAsapProfileInfo> getTpsWithAsapProfile(List<Long> ids) {
		Logger lg = LogHolder.getDbLogger();
		if (lg == null) {
			lg = LoggerFactory.getLogger(this.getClass());
		}

		List<TpAsapProfileInfo> asapProfileTpDataList = new ArrayList<TpAsapProfileInfo>();

		if ((ids == null) || (ids.size() == 0)) {
			return asapProfileTpDataList;
		}

		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		insertInListData(ids);

		String queryStr = 
	"SELECT DISTINCT TPID TPID, NETWORKPARAMETERVALUE FROM TPPARAMETERS WHERE PARAMETERNAME=298 AND TPID in (select id from top_temp_num)";
		asapProfileTpDataList = namedTemplate.query(queryStr, asapProfileMapper);
		
		lg.debug("got Asap profile for ids. {}", asapProfileTpDataList);
		
		// Here the staged ids are cleared unconditionally, unlike the size check in the earlier
		// methods.
		clearInListData();

		lg.debug("got Asap profile for ids. {}", asapProfileTpDataList);

		return asapProfileTpDataList;
	}

	@Override
	public List<TpComponentInfo> getTpComponentInfo(List<Long> ids) {
		Logger lg = LogHolder.getDbLogger();
		if (lg == null) {
			lg = LoggerFactory.getLogger(this.getClass());
		}

		List<TpComponentInfo> tpComponentInfo = new ArrayList<>();

		if ((ids == null) || (ids.size() == 0)) {
			return tpComponentInfo;
		}

		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		insertInListData(ids);

		// This query joins directly from the staged id table, so only ids that have both a tp row
		// and a basetpcomponent row come back. A TP with several components yields one row for
		// each.
		String queryStr = "Select tp.tpid,tpc.availabilitystate,tp.effectiverate,tpc.componentrate from top_temp_num tmptable inner join tp on (tmptable.id=tp.tpid) inner join basetpcomponent tpc on (tp.tpid=tpc.tpid)";		
		
		tpComponentInfo = namedTemplate.query(queryStr, tpComponentInfoMapper);
		
		lg.debug("got Asap profile for ids. {}", tpComponentInfo);
		
		clearInListData();

		lg.debug("got Asap profile for ids. {}", tpComponentInfo);

		return tpComponentInfo;
	}

	/**
	 * The pcMapper, asMapper, cardMapper, otnParamsMapper and tpdatainfo mappers read columns that
	 * none of the queries in this class select.
	 */
	private RowMapper<ParentChildTuple> pcMapper = new RowMapper<ParentChildTuple>() {
		@Override
		public ParentChildTuple mapRow(ResultSet rs, int rowNum) throws SQLException {
			ParentChildTuple pct = new ParentChildTuple();
			pct.setChild(rs.getLong("asontccid"));
			pct.setParent(rs.getLong("asonid"));
			return pct;
		}
	};
	private RowMapper<AsonServerInfo> asMapper = new RowMapper<AsonServerInfo>() {
		@Override
		public AsonServerInfo mapRow(ResultSet rs, int rowNum) throws SQLException {
			AsonServerInfo ast = new AsonServerInfo();
			ast.setAsonTccId(rs.getLong("asontccid"));
			ast.setAsonServerNcId(rs.getLong("otnasonserverncid"));
			ast.setAsonServerRole(rs.getShort("asonrterole"));
			ast.setAsonUsedTimeslots(rs.getString("asonusedtimeslots"));
			return ast;
		}
	};

	private RowMapper<TpCardNameInfo> cardMapper = new RowMapper<TpCardNameInfo>() {
		@Override
		public TpCardNameInfo mapRow(ResultSet rs, int rowNum) throws SQLException {
			TpCardNameInfo ast = new TpCardNameInfo();
			ast.setTpId(rs.getLong("portid"));
			ast.setCardName(rs.getString("cardname"));
			return ast;
		}
	};

	private RowMapper<OtsParams> otnParamsMapper = new RowMapper<OtsParams>() {
		@Override
		public OtsParams mapRow(ResultSet rs, int rowNum) throws SQLException {
			OtsParams param = new OtsParams();
			param.setTpId(rs.getLong("tpid"));
			param.setParamValue(rs.getString("NETWORKPARAMETERVALUE"));
			return param;
		}
	};

	/**
	 * The column labels must match the aliases in the loopback query. loopbacktype and
	 * scheduledloopback may be null.
	 */
	private RowMapper<TpLoopbackInfo> loopbackTypeMapper = new RowMapper<TpLoopbackInfo>() {
		@Override
		public TpLoopbackInfo mapRow(ResultSet rs, int rowNum) throws SQLException {
			TpLoopbackInfo ast = new TpLoopbackInfo();
			ast.setTpId(rs.getLong("tpid"));
			ast.setLoopbackType(rs.getString("loopbacktype"));
			ast.setLoopbackSheduled(rs.getString("scheduledloopback"));
			return ast;
		}
	};

	/**
	 * The labels are matched against the aliases in the SLTE query, and JDBC matches column labels
	 * case-insensitively. ncid becomes the connection id that the grouping loop keys on.
	 */
	private RowMapper<SlteLxDetails> slteMapper = new RowMapper<SlteLxDetails>() {
		@Override
		public SlteLxDetails mapRow(ResultSet rs, int rowNum) throws SQLException {
			SlteLxDetails slte = new SlteLxDetails();
			slte.setConnectionId(rs.getLong("ncid"));
			slte.setNodeId(rs.getLong("nodeId"));
			slte.setAportId(rs.getLong("aportId"));
			slte.setZportId(rs.getLong("zportId"));
			slte.setA2portId(rs.getLong("a2portId"));
			slte.setZ2portId(rs.getLong("z2portId"));
			slte.setDirection(rs.getLong("direction"));
			slte.setSlteUserLabel(rs.getString("slteUserLabel"));
			slte.setPortUserlabel(rs.getString("portUserlabel"));
			return slte;
		}
	};

	private RowMapper<TpAsapProfileInfo> asapProfileMapper = new RowMapper<TpAsapProfileInfo>() {
		@Override
		public TpAsapProfileInfo mapRow(ResultSet rs, int rowNum) throws SQLException {
			TpAsapProfileInfo asapInfo = new TpAsapProfileInfo();
			asapInfo.setTpId(rs.getLong("tpid"));
			asapInfo.setAsapType(rs.getString("NETWORKPARAMETERVALUE"));
			return asapInfo;
		}
	};

	private RowMapper<TpComponentInfo> tpComponentInfoMapper = new RowMapper<TpComponentInfo>() {
		@Override
		public TpComponentInfo mapRow(ResultSet rs, int rowNum) throws SQLException {
			TpComponentInfo tpComponentInfo = new TpComponentInfo();
			tpComponentInfo.setTpId(rs.getLong("tpid"));
			tpComponentInfo.setAvailabilityState(rs.getInt("availabilitystate"));
			tpComponentInfo.setEffectiveRate(rs.getString("effectiverate"));			
			// The component rate is read as a short, so a stored value outside the short range
			// cannot be represented here.
			tpComponentInfo.setTpComponentRate(rs.getShort("componentrate"));
			return tpComponentInfo;
		}
	};

	private RowMapper<TPData> tpdatainfo = new RowMapper<TPData>() {
		@Override
		public TPData mapRow(ResultSet rs, int rowNum) throws SQLException {
			TPData tpData = new TPData();
			tpData.setTpId(rs.getLong("tpid"));
			tpData.setPtpId(rs.getLong("ptpid"));
			tpData.setNeId(rs.getLong("neid"));
			tpData.setTpType(rs.getInt("tptype"));
			tpData.setLayerRate(rs.getInt("tpprimaryrate"));
			tpData.setTpDisplayLabel(rs.getString("tpdisplaylabel"));
			tpData.setTpName(rs.getString("tpNativeName"));
			tpData.setCardName(rs.getString("tpcardname"));
			return tpData;
		}
	};

	@Override
	public List<Map<String, Object>> getCompoundSNCRoute(Long snccid) {
		Logger lg = LogHolder.getTracer();
		if (lg == null) {
			lg = LoggerFactory.getLogger(this.getClass());
		}
		// The row mapper is an anonymous class, which can only capture effectively final locals,
		// hence this final copy of the reassigned logger.
		final Logger lgf = lg;

		lg.debug("Enter: getCompoundSNCRoute for SNCCid: {}", snccid);

		String query = 
"select csnccrte.srctpid srctpid, csnccrte.sinktpid sinktpid, \n" + 
"srctphierarchy.roottpid srcroottpid, sinktphierarchy.roottpid sinkroottpid, \n" + 
"  srctp.tpnativename srctpname, srctp.TPTYPE srctptype, \n" + 
"  sinktp.tpnativename sinktpname, sinktp.tptype sinktptype, \n" +
"  srctp.neid srcneid, srcne.name srcnename, \n" + 
"  sinktp.neid sinkneid, sinkne.name sinknename, \n" +
"  srctp.tpprimaryrate srctprate, sinktp.tpprimaryrate sinktprate,\n" +
"  srcptp.tpprimaryrate srcptprate, sinkptp.tpprimaryrate sinkptprate,\n" +
"  srcptp.tpid srcptpid, srcptp.tpnativename srcptpname, srcptp.tptype srcptptype, \n" + 
"  sinkptp.tpid sinkptpid, sinkptp.tpnativename sinkptpname, sinkptp.tptype sinkptptype,\n" +
"  srctp.tpcardname srctpcardname, sinktp.tpcardname sinktpcardname,\n" +
"  srcptp.tpcardname srcptpcardname, sinkptp.tpcardname sinkptpcardname\n" +
"from csnccrte \n" +
"left join tp srctp on (csnccrte.srctpid = srctp.tpid)\n" +
"left join tp sinktp on (csnccrte.sinktpid = sinktp.tpid)\n" +
"left join tp srcptp  on (srctp.ptpid = srcptp.tpid)\n" +
"left join tp sinkptp on (sinktp.ptpid = sinkptp.tpid)\n" +
"left join tp_hierarchy srctphierarchy on (srcptp.tpid = srctphierarchy.tpid)\n" +
"left join tp_hierarchy sinktphierarchy on (sinkptp.tpid = sinktphierarchy.tpid)\n" +
"left join node srcne on (srctp.neid = srcne.handle)\n" + 
"left join node sinkne on (sinktp.NEID = sinkne.handle)\n" +
"where csnccrte.CSNCCID = :csnccid\n" +
"order by csnccrte.rteseq";

	// The CSNCCID value goes in as a named parameter rather than being concatenated, so only the
	// ":csnccid" placeholder and the "csnccid" map key need to match.
	lg.trace("Query(3) for route is: {}", query);
	Map<String, Object> pmap = new HashMap<String, Object>();
	pmap.put("csnccid", snccid);
	NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
	// Rows come back in rteseq order, so list position is the route hop order. An unknown CSNCCID
	// gives an empty list.
	List<Map<String,Object>> dataList = namedTemplate.query(query, pmap, new RowMapper<Map<String,Object>> () {

		@Override
		public Map<String, Object> mapRow(ResultSet rs, int rowNum) throws SQLException {
			Map<String,Object> csncRteData = new HashMap<String,Object>();

			// getLong and getInt return 0 for SQL NULL, so a hop whose left join found no TP, PTP
			// or hierarchy row gets zeros here, not nulls.
			csncRteData.put("srctpid", rs.getLong("srctpid"));
			csncRteData.put("sinktpid", rs.getLong("sinktpid"));

			csncRteData.put("srcroottpid", rs.getLong("srcroottpid"));
			csncRteData.put("sinkroottpid", rs.getLong("sinkroottpid"));

			csncRteData.put("srctpname", rs.getString("srctpname"));
			csncRteData.put("sinktpname", rs.getString("sinktpname"));
			csncRteData.put("srctptype", rs.getInt("srctptype"));
			csncRteData.put("sinktptype", rs.getInt("sinktptype"));
			csncRteData.put("srctpcardname", rs.getString("srctpcardname"));
			csncRteData.put("sinktpcardname", rs.getString("sinktpcardname"));

			csncRteData.put("srcneid", rs.getLong("srcneid"));
			csncRteData.put("srcnename", rs.getString("srcnename"));
			csncRteData.put("sinkneid", rs.getLong("sinkneid"));
			csncRteData.put("sinknename", rs.getString("sinknename"));

			csncRteData.put("srctprate", rs.getInt("srctprate"));
			csncRteData.put("srcptprate", rs.getInt("srcptprate"));
			csncRteData.put("sinktprate", rs.getInt("sinktprate"));
			csncRteData.put("sinkptprate", rs.getInt("sinkptprate"));

			Integer srcTpType = (Integer) csncRteData.get("srctptype");
			Integer sinkTpType = (Integer) csncRteData.get("sinktptype");
			// The type codes are unboxed here, so the query's left joins must always yield a
			// non-null tptype. Type 2 or 0 means the route end is its own PTP, so its own fields
			// are copied in as the PTP fields.
			if (srcTpType != 2 && srcTpType != 0) {
			  // Source is a regular TP, record its parent PTP.
			  csncRteData.put("srcptpid", rs.getLong("srcptpid"));
			  csncRteData.put("srcptpname", rs.getString("srcptpname"));
			  csncRteData.put("srcptptype", rs.getInt("srcptptype"));
			  csncRteData.put("srcptpcardname", rs.getString("srcptpcardname"));
			  csncRteData.put("srcptprate", rs.getInt("srcptprate"));
			} else {
				csncRteData.put("srcptpid", csncRteData.get("srctpid"));
				csncRteData.put("srcptpname", csncRteData.get("srctpname"));
				csncRteData.put("srcptpcardname", csncRteData.get("srctpcardname"));
				csncRteData.put("srcptptype", csncRteData.get("srctptype"));
				csncRteData.put("srcptprate", csncRteData.get("srctprate"));
			}
			if (sinkTpType != 2 && sinkTpType != 0) {
				csncRteData.put("sinkptpid", rs.getLong("sinkptpid"));
				csncRteData.put("sinkptpname", rs.getString("sinkptpname"));
				csncRteData.put("sinkptptype", rs.getInt("sinkptptype"));
				csncRteData.put("sinkptpcardname", rs.getString("sinkptpcardname"));
				csncRteData.put("sinkptprate", rs.getInt("sinkptprate"));
			} else {
				csncRteData.put("sinkptpid", csncRteData.get("sinktpid"));
				csncRteData.put("sinkptpname", csncRteData.get("sinktpname"));
				csncRteData.put("sinkptptype", csncRteData.get("sinktptype"));
				csncRteData.put("sinkptpcardname", csncRteData.get("sinktpcardname"));
				csncRteData.put("sinkptprate", csncRteData.get("sinktprate"));
			}

			lgf.debug("Mapped CSNCRTE DB Data to: {}", csncRteData);
			return csncRteData;
		}
		
	});

	return dataList;
	}

}
