package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.appserver.dao.connections.RouteBrowserDao;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.model.AsonData;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionState;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionType;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Data access for route browsing. Each method runs a query and maps each row into a map or a model
 * object.
 */
public class RouteBrowserJdbcDao extends AbstractJdbcDao implements RouteBrowserDao {

	/**
	 * Returns one map per route row of the given connection, in route sequence order. Keys are the
	 * lower-case column aliases of the query. An id with no route rows gives an empty list.
	 */
	@Override
	public List<Map<String, Object>> getCompoundLCCRoute(final Long lccid) {
		// Uses the tracer from LogHolder when there is one, and falls back to this class's own
		// logger.
		Logger lg = LogHolder.getTracer();
		if (lg == null)
			lg = LoggerFactory.getLogger(this.getClass());
		// The anonymous row mapper can only capture a final local, so the chosen logger is copied
		// here.
		final Logger lgf = lg;
		lg.debug("Enter: getCompoundLCCRoute for CCid: {}", lccid);

		// All joins are outer joins, so a route row whose TP, PTP, hierarchy, node or SNC row is
		// absent is still returned. The absent columns come back as SQL null. nvl turns a missing
		// SNC component into 0 ids rather than null. Only rows with rctype 1 are selected, and
		// rteseq fixes their order.
		final String query = "select crcrte.srctpid srctpid, crcrte.sinktpid sinktpid, \n"
				+ "  srctphierarchy.roottpid srcroottpid, sinktphierarchy.roottpid sinkroottpid,"
				+ "srctp.tpnativename srctpname, srctp.TPTYPE srctptype, \n"
				+ "  sinktp.tpnativename sinktpname, sinktp.tptype sinktptype, \n"
				+ "  srctp.neid srcneid, srcne.name srcnename, srcne.nprneid srcnodeid,\n"
				+ "  sinktp.neid sinkneid, sinkne.name sinknename, sinkne.nprneid sinknodeid, \n"
				+ "  srctp.tpprimaryrate srctprate, sinktp.tpprimaryrate sinktprate,\n"
				+ "  srcptp.tpprimaryrate srcptprate, sinkptp.tpprimaryrate sinkptprate,\n"
				+ "  srcptp.tpid srcptpid, srcptp.tpnativename srcptpname, srcptp.tptype srcptptype, \n"
				+ "  sinkptp.tpid sinkptpid, sinkptp.tpnativename sinkptpname, sinkptp.tptype sinkptptype,\n"
				+ "  srctp.tpcardname srctpcardname, sinktp.tpcardname sinktpcardname,\n"
				+ "  srcptp.tpcardname srcptpcardname, sinkptp.tpcardname sinkptpcardname,"
				+ "snc.sncstate sncstate, nvl(sncc.sncid,0) sncid, nvl(sncc.snccomponentid,0) snccid, nvl(sncc.sncgroupid,0) sncgroupid, \n"
				+ "  snc.snctype snctype, snc.userlabel sncuserlabel,snc.discrepancymark sncdiscrepancymark,snc.isfixed isfixedsnc, snc.layerrate sncrate \n" + "from crcrte \n"
				+ "left outer join snccomponent sncc on (crcrte.rcid = sncc.snccomponentid) \n" + "left outer join snc on (sncc.sncid = snc.sncid) \n"
				+ "left join tp srctp on (crcrte.srctpid = srctp.tpid)\n" + "left join tp sinktp on (crcrte.sinktpid = sinktp.tpid)\n"
				+ "left join tp srcptp  on (srctp.ptpid = srcptp.tpid)\n" + "left join tp sinkptp on (sinktp.ptpid = sinkptp.tpid)\n"
				+ "left join tp_hierarchy srctphierarchy on (srcptp.tpid = srctphierarchy.tpid) \n"
				+ "left join tp_hierarchy sinktphierarchy on (sinkptp.tpid = sinktphierarchy.tpid) \n"
				+ "left join node srcne on (srctp.neid = srcne.handle)\n" + "left join node sinkne on (sinktp.neid = sinkne.handle)\n"
				+ "where crcrte.crcid = :lccid and crcrte.rctype = 1\n" + "order by crcrte.rteseq";

		lg.trace("Query(3) for route is: {}", query);
		final Map<String, Object> pmap = new HashMap<String, Object>();
		pmap.put("lccid", lccid);
		final NamedParameterJdbcTemplate namedTemplate = this.getNamedJdbcTemplate();
		final List<Map<String, Object>> dataList = namedTemplate.query(query, pmap, new RowMapper<Map<String, Object>>() {
			@Override
			public Map<String, Object> mapRow(final ResultSet rs, final int rowNum) throws SQLException {
				final Map<String, Object> cslcRteData = new HashMap<>();
				// getLong and getInt return 0 for SQL null, so ids, types and rates from unmatched
				// joins appear as 0 and never as null. Name columns stay null.
				cslcRteData.put("srctpid", rs.getLong("srctpid"));
				cslcRteData.put("sinktpid", rs.getLong("sinktpid"));
				cslcRteData.put("srcroottpid", rs.getLong("srcroottpid"));
				cslcRteData.put("sinkroottpid", rs.getLong("sinkroottpid"));
				cslcRteData.put("srctpname", rs.getString("srctpname"));
				cslcRteData.put("sinktpname", rs.getString("sinktpname"));
				cslcRteData.put("srctptype", rs.getInt("srctptype"));
				cslcRteData.put("sinktptype", rs.getInt("sinktptype"));
				cslcRteData.put("srctpcardname", rs.getString("srctpcardname"));
				cslcRteData.put("sinktpcardname", rs.getString("sinktpcardname"));
				cslcRteData.put("srcneid", rs.getLong("srcneid"));
				cslcRteData.put("srcnename", rs.getString("srcnename"));
				cslcRteData.put("sinkneid", rs.getLong("sinkneid"));
				cslcRteData.put("srcnodeid", rs.getLong("srcnodeid"));
				cslcRteData.put("sinknodeid", rs.getLong("sinknodeid"));
				cslcRteData.put("sinknename", rs.getString("sinknename"));
				cslcRteData.put("srctprate", rs.getInt("srctprate"));
				cslcRteData.put("srcptprate", rs.getInt("srcptprate"));
				cslcRteData.put("sinktprate", rs.getInt("sinktprate"));
				cslcRteData.put("sinkptprate", rs.getInt("sinkptprate"));
				cslcRteData.put("sncstate", rs.getInt("sncstate"));
				cslcRteData.put("snctype", rs.getInt("snctype"));
				cslcRteData.put("sncdiscrepancymark", rs.getInt("sncdiscrepancymark"));
				cslcRteData.put("sncuserlabel", rs.getString("sncuserlabel"));
				cslcRteData.put("isfixedsnc", rs.getInt("isfixedsnc"));
				cslcRteData.put("sncrate", rs.getInt("sncrate"));
				cslcRteData.put("sncid", rs.getLong("sncid"));
				cslcRteData.put("snccid", rs.getLong("snccid"));
				cslcRteData.put("sncgroupid", rs.getLong("sncgroupid"));
				// These values come from getInt, so they are never null and unboxing cannot fail.
				// A TP row that was not found has type 0 and takes the own-TP branch below.
				final Integer srcTpType = (Integer) cslcRteData.get("srctptype");
				final Integer sinkTpType = (Integer) cslcRteData.get("sinktptype");
				// for TP types 2 and 0 the TP itself stands in for its PTP
				if (srcTpType.intValue() == 2 || srcTpType.intValue() == 0) {
					// The PTP keys copy the TP's own values, so callers always find srcptp* keys
					// filled even when the PTP join gave nothing. The srcptprate put earlier is
					// overwritten here.
					cslcRteData.put("srcptpid", cslcRteData.get("srctpid"));
					cslcRteData.put("srcptpname", cslcRteData.get("srctpname"));
					cslcRteData.put("srcptpcardname", cslcRteData.get("srctpcardname"));
					cslcRteData.put("srcptptype", cslcRteData.get("srctptype"));
					cslcRteData.put("srcptprate", cslcRteData.get("srctprate"));
				} else {
					// Otherwise the real PTP columns are used. These become 0 or null when the TP
					// has no PTP row.
					cslcRteData.put("srcptpid", rs.getLong("srcptpid"));
					cslcRteData.put("srcptpname", rs.getString("srcptpname"));
					cslcRteData.put("srcptptype", rs.getInt("srcptptype"));
					cslcRteData.put("srcptpcardname", rs.getString("srcptpcardname"));
					cslcRteData.put("srcptprate", rs.getInt("srcptprate"));
				}
				// The sink side follows the same rule as the source side.
				if (sinkTpType.intValue() == 2 || sinkTpType.intValue() == 0) {
					cslcRteData.put("sinkptpid", cslcRteData.get("sinktpid"));
					cslcRteData.put("sinkptpname", cslcRteData.get("sinktpname"));
					cslcRteData.put("sinkptptype", cslcRteData.get("sinktptype"));
					cslcRteData.put("sinkptpcardname", cslcRteData.get("sinktpcardname"));
					cslcRteData.put("sinkptprate", cslcRteData.get("sinktprate"));
				} else {
					cslcRteData.put("sinkptpid", rs.getLong("sinkptpid"));
					cslcRteData.put("sinkptpname", rs.getString("sinkptpname"));
					cslcRteData.put("sinkptptype", rs.getInt("sinkptptype"));
					cslcRteData.put("sinkptpcardname", rs.getString("sinkptpcardname"));
					cslcRteData.put("sinkptprate", rs.getInt("sinkptprate"));
				}
				lgf.debug("Mapped CRCRRTE DB Data to: {}", cslcRteData);
				return cslcRteData;
			}
		});
		return dataList;
	}

	/**
	 * Returns one map per SNC component of the given SNC. The order is whatever the database
	 * returns, because the query has no order by. Unlike the compound route, this map has no rate,
	 * node id or SNC state keys.
	 */
	@Override
	public List<Map<String, Object>> getDoubleAddDropSNCRoute(final Long sncid) {
		Logger lg = LogHolder.getTracer();
		if (lg == null)
			lg = LoggerFactory.getLogger(this.getClass());
		final Logger lgf = lg;
		lg.debug("Enter: getDoubleAddDropSNCRoute for SNCCid: {}", sncid);

		// The outer joins keep components whose TP or node rows are missing, and their columns
		// then read as 0 or null.
		final String query = "select sncc.snccomponentid snccid, sncc.sncid sncid, sncc.srctp srctpid, sncc.sinktp sinktpid, \n"
				+ "  srctp.tpnativename srctpname, srctp.TPTYPE srctptype, \n" + "  sinktp.tpnativename sinktpname, sinktp.tptype sinktptype, \n"
				+ "  srctp.neid srcneid, srcne.name srcnename, \n" + "  sinktp.neid sinkneid, sinkne.name sinknename, \n"
				+ "  srcptp.tpid srcptpid, srcptp.tpnativename srcptpname, srcptp.tptype srcptptype, \n"
				+ "  sinkptp.tpid sinkptpid, sinkptp.tpnativename sinkptpname, sinkptp.tptype sinkptptype,\n"
				+ "  srctp.tpcardname srctpcardname, sinktp.tpcardname sinktpcardname,\n"
				+ "  srcptp.tpcardname srcptpcardname, sinkptp.tpcardname sinkptpcardname\n" + "from snccomponent sncc \n"
				+ "left join tp srctp on (sncc.srctp = srctp.tpid)\n" + "left join tp sinktp on (sncc.sinktp = sinktp.tpid)\n"
				+ "left join tp srcptp  on (srctp.ptpid = srcptp.tpid)\n" + "left join tp sinkptp on (sinktp.ptpid = sinkptp.tpid)\n"
				+ "left join node srcne on (srctp.neid = srcne.handle)\n" + "left join node sinkne on (sinktp.NEID = sinkne.handle)\n"
				+ "where sncc.sncid = :csncid\n";

		lg.trace("Query(4) for route is: {}", query);
		final Map<String, Object> pmap = new HashMap<String, Object>();
		pmap.put("csncid", sncid);
		final NamedParameterJdbcTemplate namedTemplate = this.getNamedJdbcTemplate();
		final List<Map<String, Object>> dataList = namedTemplate.query(query, pmap, new RowMapper<Map<String, Object>>() {
			@Override
			public Map<String, Object> mapRow(final ResultSet rs, final int rowNum) throws SQLException {
				final Map<String, Object> sncRteData = new HashMap<>();
				sncRteData.put("sncid", rs.getLong("sncid"));
				sncRteData.put("snccid", rs.getLong("snccid"));
				sncRteData.put("srctpid", rs.getLong("srctpid"));
				sncRteData.put("sinktpid", rs.getLong("sinktpid"));
				sncRteData.put("srctpname", rs.getString("srctpname"));
				sncRteData.put("sinktpname", rs.getString("sinktpname"));
				sncRteData.put("srctptype", rs.getInt("srctptype"));
				sncRteData.put("sinktptype", rs.getInt("sinktptype"));
				sncRteData.put("srctpcardname", rs.getString("srctpcardname"));
				sncRteData.put("sinktpcardname", rs.getString("sinktpcardname"));
				sncRteData.put("srcneid", rs.getLong("srcneid"));
				sncRteData.put("srcnename", rs.getString("srcnename"));
				sncRteData.put("sinkneid", rs.getLong("sinkneid"));
				sncRteData.put("sinknename", rs.getString("sinknename"));
				final Integer srcTpType = (Integer) sncRteData.get("srctptype");
				final Integer sinkTpType = (Integer) sncRteData.get("sinktptype");
				// for TP types 2 and 0 the TP itself stands in for its PTP
				if (srcTpType.intValue() == 2 || srcTpType.intValue() == 0) {
					sncRteData.put("srcptpid", sncRteData.get("srctpid"));
					sncRteData.put("srcptpname", sncRteData.get("srctpname"));
					sncRteData.put("srcptpcardname", sncRteData.get("srctpcardname"));
					sncRteData.put("srcptptype", sncRteData.get("srctptype"));
				} else {
					sncRteData.put("srcptpid", rs.getLong("srcptpid"));
					sncRteData.put("srcptpname", rs.getString("srcptpname"));
					sncRteData.put("srcptptype", rs.getInt("srcptptype"));
					sncRteData.put("srcptpcardname", rs.getString("srcptpcardname"));
				}
				if (sinkTpType.intValue() == 2 || sinkTpType.intValue() == 0) {
					sncRteData.put("sinkptpid", sncRteData.get("sinktpid"));
					sncRteData.put("sinkptpname", sncRteData.get("sinktpname"));
					sncRteData.put("sinkptptype", sncRteData.get("sinktptype"));
					sncRteData.put("sinkptpcardname", sncRteData.get("sinktpcardname"));
				} else {
					sncRteData.put("sinkptpid", rs.getLong("sinkptpid"));
					sncRteData.put("sinkptpname", rs.getString("sinkptpname"));
					sncRteData.put("sinkptptype", rs.getInt("sinkptptype"));
					sncRteData.put("sinkptpcardname", rs.getString("sinkptpcardname"));
				}
				lgf.debug("Mapped CSNCRTE DB Data to: {}", sncRteData);
				return sncRteData;
			}
		});
		return dataList;
	}

	/**
	 * Compares against the enum ordinal, so this depends on the declaration order of
	 * ConnectionType staying in step with the stored integer.
	 */
	public boolean isVirtualServer(final NetworkConnection nc) {
		boolean rtnVal = false;
		if (ConnectionType.VirtualServer.ordinal() == nc.getConnectionType()) {
			rtnVal = true;
		}
		return rtnVal;
	}

	/**
	 * Also ordinal-based, so it depends on the declaration order of ConnectionState.
	 */
	public boolean isInEffect(final NetworkConnection nc) {
		boolean rtnVal = false;
		if (ConnectionState.CstInEffect.ordinal() == nc.getConnectionState()) {
			rtnVal = true;
		} else {
			final int i = 1;
		}
		return rtnVal;
	}

	/**
	 * True only when the count query succeeds and finds no connserverrelation row for the
	 * connection id. A null template or any exception leaves the result false.
	 */
	public boolean isMissingEntryInConnServerRelation(final NetworkConnection nc) {
		boolean rtnVal = false;
		try {
			final NamedParameterJdbcTemplate namedTemplate = this.getNamedJdbcTemplate();
			final String query = "select count(*) from connserverrelation where connectionid = :connId";
			final Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("connId", nc.getId());
			if (namedTemplate != null) {
				final Integer result = namedTemplate.queryForObject(query, paramMap, Integer.class);
				if (result.intValue() <= 0) {
					rtnVal = true;
				}
			}
		} catch (final Exception ex) {
		}

		return rtnVal;
	}

	/**
	 * Shared, stateless mapper for the TCC query. It reads the column aliases tccid, tcid, asonid,
	 * label, tech, dir, aid, zid and role.
	 */
	private static RowMapper<AsonData> AsonDataIdTccMapper = new RowMapper<AsonData>() {
		public AsonData mapRow(final ResultSet rs, final int rowNum) throws SQLException {
			final AsonData data = new AsonData();
			data.setAsonTccId(rs.getInt("tccid"));
			data.setAsonTcId(rs.getInt("tcid"));
			data.setAsonId(rs.getLong("asonid"));
			data.setAsonLabel(rs.getString("label"));
			data.setAsonTechnology(rs.getInt("tech"));
			data.setDirectionality(rs.getInt("dir"));
			data.setAendTpId(rs.getInt("aid"));
			data.setZendTpId(rs.getInt("zid"));
			data.setRouteProtectionType(rs.getInt("role"));
			return data;
		}

	};

	@Override
	public List<AsonData> getAsonIdFromAsonTcc(final Set<Long> asonTccIds) {
		Logger lg = LogHolder.getTracer();
		if (lg == null)
			lg = LoggerFactory.getLogger(this.getClass());

		if ((asonTccIds == null) || asonTccIds.isEmpty()) {
			return new ArrayList<>();
		}

		final NamedParameterJdbcTemplate namedTemplate = this.getNamedJdbcTemplate();
		final String query = "select asontccid tccid, AENDTPID aid, ZENDTPID zid, ASONTCCROLE role, \n" + "asontc.ASONTCID tcid, ASONID asonid, ASONLABEL label, "
				+ "ASONTSPTECHNOLOGY tech, \n" + "DIRECTIONALITY dir from asontc, asontcc where \n"
				+ "asontc.asontcid = asontcc.asontcid and asontccid in ( :ids ) ";
		// The id list is joined only when trace is on, so large sets are not turned into strings
		// for nothing.
		if (lg.isTraceEnabled()) {
			final String asonTccIdsStr = StringUtils.join(asonTccIds, ",");
			lg.trace("{}.getAsonIdFromAsonTCC({}) query: {}", getClass().getSimpleName(), asonTccIdsStr, query);
		}

		final Map<String, Object> pmap = new HashMap<String, Object>();
		pmap.put("ids", asonTccIds);

		final List<AsonData> dataList = namedTemplate.query(query, pmap, AsonDataIdTccMapper);
		return dataList;
	}

	/**
	 * Route segments have no TCC or TC, so those ids are set to -1 and the technology is fixed at
	 * 2. Each segment's A and Z ends also get a TPData built from the joined TP and node columns.
	 */
	private static RowMapper<AsonData> AsonDataIdSegmentMapper = new RowMapper<AsonData>() {
		public AsonData mapRow(final ResultSet rs, final int rowNum) throws SQLException {
			final AsonData data = new AsonData();
			data.setAsonTccId(-1L);
			data.setAsonTcId(-1L);
			data.setAsonTechnology(2);
			data.setAsonId(rs.getLong("asonid"));
			data.setAsonLabel(rs.getString("label"));
			data.setDirectionality(rs.getInt("dir"));
			data.setRouteProtectionType(rs.getInt("role"));
			data.setRteSegmentId(rs.getInt("routesegmentid"));
			data.setAendTpId(rs.getInt("atpid"));
			data.setZendTpId(rs.getInt("ztpid"));
			TPData tpdata = new TPData();
			tpdata.setTpId(data.getAendTpId());
			tpdata.setTpName(rs.getString("atpname"));
			tpdata.setNeId(rs.getInt("aneid"));
			tpdata.setNeName(rs.getString("anename"));
			tpdata.setNeModel(rs.getString("amodel"));
			tpdata.setNeSoftwareVersion(rs.getString("asw"));
			data.setaPort(tpdata);
			tpdata = new TPData();
			tpdata.setTpId(data.getZendTpId());
			tpdata.setTpName(rs.getString("ztpname"));
			tpdata.setNeId(rs.getInt("zneid"));
			tpdata.setNeName(rs.getString("znename"));
			tpdata.setNeModel(rs.getString("zmodel"));
			tpdata.setNeSoftwareVersion(rs.getString("zsw"));
			data.setzPort(tpdata);
			return data;
		}

	};

	@Override
	public List<AsonData> getAsonIdFromRouteSegments(final Set<Long> rteSegmentIds) {
		Logger lg = LogHolder.getTracer();
		if (lg == null)
			lg = LoggerFactory.getLogger(this.getClass());

		if ((rteSegmentIds == null) || rteSegmentIds.isEmpty()) {
			return new ArrayList<>();
		}

		final NamedParameterJdbcTemplate namedTemplate = this.getNamedJdbcTemplate();
		// These are inner joins, so a segment is left out when its source or sink TP or node row
		// is absent.
		final String query = "select routesegmentid, asonid, segmenttype, seg.direction dir, seg.userlabel label, PROTECTIONTYPE role, \n"
				+ "atp.tpid atpid, atp.tpnativename atpname, ane.handle aneid, ane.name anename, ane.model amodel, ane.SOFTWAREVERSION asw, \n"
				+ "ztp.tpid ztpid, ztp.tpnativename ztpname, zne.handle zneid, zne.name znename, zne.model zmodel, zne.SOFTWAREVERSION zsw  \n"
				+ "from routesegment seg, tp atp, tp ztp, node ane, node zne \n" + "where seg.srctpid  = atp.tpid \n" + "and seg.sinktpid = ztp.tpid   \n"
				+ "and seg.srcneid = ane.handle  \n" + "and seg.sinkneid = zne.handle \n" + "and ROUTESEGMENTID in ( :ids )";
		if (lg.isTraceEnabled()) {
			final String sids = StringUtils.join(rteSegmentIds, ",");
			lg.trace("{}.getAsonIdFromRouteSegments({}) query: {}", getClass().getSimpleName(), sids, query);
		}

		final Map<String, Object> pmap = new HashMap<String, Object>();
		pmap.put("ids", rteSegmentIds);

		final List<AsonData> dataList = namedTemplate.query(query, pmap, AsonDataIdSegmentMapper);
		return dataList;
	}

	@Override
	public List<TPData> getOTUCTPPort(final List<Long> tpid) {
		Logger lg = LogHolder.getTracer();
		if (lg == null)
			lg = LoggerFactory.getLogger(this.getClass());
		List<TPData> data = new ArrayList<>();
		if ((tpid == null) || (tpid.size() == 0)) {
			return data;
		}

		final NamedParameterJdbcTemplate namedTemplate = this.getNamedJdbcTemplate();
		// This fills top_temp_num, which the subquery reads. It must run before the query, and the
		// table is cleared afterwards.
		insertInListData(tpid);
		final String query = "select tpid,ptpid,neid,tptype,tpprimaryrate,tpdisplaylabel,tpNativeName,tpcardname from tp where ptpid in (select id from top_temp_num) and effectiverate = 'OTU4'";
		data = namedTemplate.query(query, tpdatainfo);
		this.clearInListData();
		return data;
	}

	@Override
	public List<TPData> getOCHCTPPort(final List<Long> tpid) {
		Logger lg = LogHolder.getTracer();
		if (lg == null)
			lg = LoggerFactory.getLogger(this.getClass());
		List<TPData> data = new ArrayList<>();
		if ((tpid == null) || (tpid.size() == 0)) {
			return data;
		}

		final NamedParameterJdbcTemplate namedTemplate = this.getNamedJdbcTemplate();
		// top_temp_num must be filled before the query and is cleared afterwards.
		insertInListData(tpid);
		final String query = "select tpid,ptpid,neid,tptype,tpprimaryrate,tpdisplaylabel,tpNativeName,tpcardname from tp where ptpid in (select id from top_temp_num) and TPPRIMARYRATE=230";
		data = namedTemplate.query(query, tpdatainfo);
		this.clearInListData();
		return data;
	}

}
