package com.belvevan.oms1350.wdm.appserver.dao.tp.jdbc;

import com.belvevan.oms1350.wdm.appserver.dao.tp.DO.EquipmentDO;
import com.belvevan.oms1350.wdm.appserver.dao.tp.DO.PrtViewTPDetailedDataDO;
import com.belvevan.oms1350.wdm.appserver.dao.tp.DO.TPDetailedDataDO;
import com.belvevan.oms1350.wdm.appserver.dao.tp.DO.TPParameterDO;
import com.belvevan.oms1350.wdm.appserver.dao.tp.DO.TPResourceDO;
import com.belvevan.oms1350.wdm.appserver.dao.tp.TPBrowserDao;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TimeSlotTuple;
import com.belvevan.oms1350.wdm.common.model.CardData;
import com.belvevan.oms1350.wdm.common.model.ClientPortDetailedData;
import com.belvevan.oms1350.wdm.common.model.NbiPortData;
import com.belvevan.oms1350.wdm.common.model.NbiTPData;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.PackTypesDetailedData;
import com.belvevan.oms1350.wdm.common.model.PortData;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.util.LogHolder;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.SingleColumnRowMapper;
import org.springframework.stereotype.Repository;

/**
 * The termination point browser on the tp, node, equipment, tpparameters and tp_connection tables.
 */
@Repository("otnTpBrowserDao")
public class TPBrowserJdbcDao extends AbstractJdbcDao implements TPBrowserDao {

	static final Logger log = LoggerFactory.getLogger(TPBrowserJdbcDao.class);

	/** TP type codes of the tp.tptype column. */
	private static final int PTP = TPDetailedDataDO.TPT_PTP;
	/**
	 * These codes are also inlined as literals into some SQL strings, so they must stay numeric.
	 */
	private static final int CTP = TPDetailedDataDO.TPT_CTP;
	private static final int FTP = TPDetailedDataDO.TPT_FTP;

	/** The TP parameter naming the designated regen pair of a port (as OtnNptInventoryJdbcDaoImpl reads it). */
	private static final int DESIGNATED_REGEN_PAIR = 1629;

	private int queryTimeout;

	/** A TP with its NE, its parent PTP and its availability (the highest of its components). */
	private static final String TP_DETAIL_SELECT = "select ne.handle neid, ne.name nename, ne.nprneid nodeid, ne.nodename nodename, \n"
			+ " ne.model nemodel, ne.softwareversion nesoftwareversion, tp.ptpid ptpid, tp.tpid tpid, tp.tpnativename tpname, \n"
			+ " tp.tpdisplaylabel tpdisplaylabel, tp.tptype tptype, tp.tpstate tpstate, tp.tpprimaryrate layerrate, \n"
			+ " tp.effectiverate effectiverate, tp.tpdirection tpdirection, tp.networkinterfacetype networkinterfacetype, \n"
			+ " tp.frequency frequency, tp.tpcardname cardname, tp.nbinterfacename nbinterfacename, tp.relativetimeslot relativetimeslot, \n"
			+ " ptp.tpnativename ptpname, ptp.tpdisplaylabel ptpdisplaylabel, ptp.tpprimaryrate ptplayerrate, ptp.effectiverate ptperate, \n"
			+ " (select max(tpc.availabilitystate) from basetpcomponent tpc where tpc.tpid = tp.tpid) availability, \n"
			+ " (select max(tpp.networkparametervalue) from tpparameters tpp where tpp.tpid = tp.tpid and tpp.parametername = 797) cardmode \n"
			+ " from tp tp join node ne on (ne.handle = tp.neid) left join tp ptp on (ptp.tpid = tp.ptpid) \n";

	/** A TP as TPData: the columns of TP_DETAIL_SELECT. */
	private static final String TP_DATA_SELECT = TP_DETAIL_SELECT;

	private static void fillDetail(TPDetailedDataDO d, ResultSet rs) throws SQLException {
		d.neId = rs.getLong("neid");
		d.neName = rs.getString("nename");
		d.nodeId = rs.getLong("nodeid");
		d.nodeName = rs.getString("nodename");
		d.neModel = rs.getString("nemodel");
		d.neSoftwareVersion = rs.getString("nesoftwareversion");
		d.ptpId = rs.getLong("ptpid");
		d.tpId = rs.getLong("tpid");
		d.tpName = rs.getString("tpname");
		d.tpDisplayLabel = rs.getString("tpdisplaylabel");
		d.tpType = rs.getInt("tptype");
		d.tpState = rs.getInt("tpstate");
		d.layerRate = rs.getInt("layerrate");
		d.eRate = rs.getString("effectiverate");
		d.direction = rs.getInt("tpdirection");
		d.networkInterfaceType = rs.getInt("networkinterfacetype");
		// A null frequency or card mode becomes "" here, while tpDataMapper keeps frequency null.
		d.frequency = rs.getString("frequency") == null ? "" : rs.getString("frequency");
		d.cardName = rs.getString("cardname");
		d.sbInterfaceName = rs.getString("nbinterfacename");
		// getInt returns 0 for a SQL NULL timeslot, and the getLong reads below do the same.
		d.setTimeSlotNum(rs.getInt("relativetimeslot"));
		d.ptpName = rs.getString("ptpname");
		d.ptpDisplayLabel = rs.getString("ptpdisplaylabel");
		d.ptpLayerRate = rs.getInt("ptplayerrate");
		d.ptpeRate = rs.getString("ptperate");
		// Holds the highest availability state of the TP's components, or 0 when it has none.
		d.availability = rs.getLong("availability");
		d.cardMode = rs.getString("cardmode") == null ? "" : rs.getString("cardmode");
	}

	private static RowMapper<TPDetailedDataDO> tpDetailMapper = (rs, rownum) -> {
		TPDetailedDataDO d = new TPDetailedDataDO();
		fillDetail(d, rs);
		return d;
	};

	private static RowMapper<PrtViewTPDetailedDataDO> prtViewMapper = (rs, rownum) -> {
		PrtViewTPDetailedDataDO d = new PrtViewTPDetailedDataDO();
		fillDetail(d, rs);
		// Only queries that join nprport supply these three columns; using this mapper without
		// that join fails on the missing column.
		d.setNprPortId(rs.getLong("nprportid"));
		d.setNprUserLabel(rs.getString("npruserlabel"));
		d.setNprcardName(rs.getString("nprcardname"));
		return d;
	};

	private static RowMapper<TPData> tpDataMapper = (rs, rownum) -> {
		TPData tp = new TPData();
		tp.setNeId(rs.getLong("neid"));
		tp.setNeName(rs.getString("nename"));
		tp.setNodeId(rs.getLong("nodeid"));
		tp.setNodeName(rs.getString("nodename"));
		tp.setNeModel(rs.getString("nemodel"));
		tp.setNeSoftwareVersion(rs.getString("nesoftwareversion"));
		tp.setPtpId(rs.getLong("ptpid"));
		tp.setPtpName(rs.getString("ptpname"));
		tp.setTpId(rs.getLong("tpid"));
		tp.setTpName(rs.getString("tpname"));
		tp.setTpDisplayLabel(rs.getString("tpdisplaylabel"));
		tp.setTpType(rs.getInt("tptype"));
		tp.setLayerRate(rs.getInt("layerrate"));
		tp.setPtpLayerRate(rs.getInt("ptplayerrate"));
		tp.setEffectiveRate(rs.getString("effectiverate"));
		tp.setNetworkInterfaceType(rs.getInt("networkinterfacetype"));
		tp.setFrequency(rs.getString("frequency"));
		tp.setCardName(rs.getString("cardname"));
		return tp;
	};

	/** TPData with the signal type, states and powers of tpparams_view. */
	private static RowMapper<TPData> allTpDataMapper = (rs, rownum) -> {
		// Reads the TP_DATA_SELECT columns first, so any query using this mapper must select t.*
		// plus the seven tpparams_view columns.
		TPData tp = tpDataMapper.mapRow(rs, rownum);
		tp.setSignalType(rs.getString("signaltype"));
		tp.setPrimaryState(rs.getString("primarystate"));
		tp.setSecondaryState(rs.getString("secondarystate"));
		tp.setBaseLineValueOPT(rs.getString("baselinevalue_opt"));
		tp.setBaseLineValueOPR(rs.getString("baselinevalue_opr"));
		tp.setTransmitPower(rs.getString("transmitpower"));
		tp.setReceivePower(rs.getString("receivepower"));
		return tp;
	};

	private static RowMapper<TPParameterDO> tpParamMapper = (rs, rownum) -> {
		TPParameterDO p = new TPParameterDO();
		p.setTpId(rs.getLong("tpid"));
		p.setLayerRate(rs.getInt("layerrate"));
		p.setConnectionId(rs.getLong("connectionid"));
		p.setEntityType(rs.getShort("entitytype"));
		p.setParameterNameInt(rs.getInt("parametername"));
		p.setParameterName(rs.getString("paramstringname"));
		p.setUserValue(rs.getString("userparametervalue"));
		p.setNetworkValue(rs.getString("networkparametervalue"));
		return p;
	};

	/**
	 * SingleColumnRowMapper rejects a result with more than one column, so queries mapped by these
	 * select exactly one column.
	 */
	private static RowMapper<Long> idMapper = new SingleColumnRowMapper<Long>(Long.class);
	private static RowMapper<String> stringMapper = new SingleColumnRowMapper<String>(String.class);

	/**
	 * Falls back to this class's logger when no DB logger is held.
	 */
	private Logger dbLogger() {
		Logger lg = LogHolder.getDbLogger();
		return lg != null ? lg : log;
	}

	private <T> List<T> query(String sql, Map<String, ?> params, RowMapper<T> mapper) {
		dbLogger().debug("TP query {} with {}", sql, params);
		return getNamedJdbcTemplate().query(sql, params, mapper);
	}

	private <T> T first(String sql, Map<String, ?> params, RowMapper<T> mapper) {
		List<T> l = query(sql, params, mapper);
		// Returns null when there are no rows. With several rows it takes the first in query
		// order, which is arbitrary where the SQL has no order by.
		return l.isEmpty() ? null : l.get(0);
	}

	private static Map<String, Object> params(Object... kv) {
		Map<String, Object> m = new HashMap<String, Object>();
		// The arguments alternate between a key and its value, and keys must be Strings. An odd
		// count throws ArrayIndexOutOfBoundsException. Null values are kept, because HashMap
		// accepts them.
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	/** Binds the ids of an in-list; an empty list binds a single -1 that matches no row. */
	private static Collection<?> inList(Collection<?> ids) {
		// NamedParameterJdbcTemplate expands a collection into one placeholder per element, so an
		// empty list would give "in ()", which the database rejects.
		return ids == null || ids.isEmpty() ? Arrays.asList(-1L) : ids;
	}

	private static Long toLong(String s) {
		// A blank string gives null, which binds as NULL and so matches no row in an "=" test.
		// Text that is not numeric throws NumberFormatException.
		return s == null || s.trim().isEmpty() ? null : Long.valueOf(s.trim());
	}

	/**
	 * The PTPs, or the CTPs, of one NE that carry supportRate (the connection rate of the request, as
	 * effective rate), on a PTP of the layer rate rate when the request gives one (not 0), less the
	 * TPs named in excludeList and, given a card type, on other cards. The CTPs that TPBrowserHelper
	 * generates on a PTP carry that rate (ctpErate).
	 */
	private List<TPDetailedDataDO> getTpsOfNe(long neId, int tpType, int rate, String supportRate, String[] excludeList,
			String cardType) {
		StringBuilder sql = new StringBuilder(TP_DETAIL_SELECT).append(" where tp.neid = :neId and tp.tptype = :tpType \n");
		Map<String, Object> p = params("neId", neId, "tpType", tpType);
		if (rate != 0) {
			// For a PTP the rate is checked against its own primary rate; for a CTP it is checked
			// against its parent PTP's rate, through the ptp join.
			sql.append(tpType == PTP ? " and tp.tpprimaryrate = :rate \n" : " and ptp.tpprimaryrate = :rate \n");
			p.put("rate", rate);
		}
		if (supportRate != null && !supportRate.isEmpty()) {
			// The comparison ignores case, e.g. "odu2" matches "ODU2".
			sql.append(" and upper(tp.effectiverate) = upper(:supportRate) \n");
			p.put("supportRate", supportRate);
		}
		if (excludeList != null && excludeList.length > 0) {
			sql.append(" and tp.tpnativename not in (:excludeList) \n");
			p.put("excludeList", Arrays.asList(excludeList));
		}
		if (cardType != null && !cardType.isEmpty()) {
			sql.append(" and tp.tpcardname like :cardType \n");
			p.put("cardType", like(cardType));
		}
		sql.append(" order by tp.tpnativename");
		List<TPDetailedDataDO> tps = query(sql.toString(), p, tpDetailMapper);
		for (TPDetailedDataDO tp : tps) {
			// Every returned TP is stamped with the requested rate, which is null when none was
			// given.
			tp.ctpErate = supportRate;
		}
		return tps;
	}

	/** tpName is the rate to support, tpList the object type and srcSNC the NE model (TPBrowserHelper). */
	@Override
	public List<TPDetailedDataDO> getCTPsToSupportConnectionEndPoints(long neId, int rate, String tpName,
			String[] tpList, String srcSNC) {
		return getTpsOfNe(neId, CTP, rate, tpName, null, null);
	}

	@Override
	public List<TPDetailedDataDO> getCTPsToSupportConnectionEndPoints(long neId, int rate, String tpName,
			String[] tpList, String srcSNC, String modCapability) {
		return getTpsOfNe(neId, CTP, rate, tpName, null, null);
	}

	@Override
	public List<TPDetailedDataDO> getPTPsToSupportConnectionEndPoints(long neId, int rate, String tpName,
			String[] tpList, String srcSNC) {
		return getTpsOfNe(neId, PTP, rate, tpName, null, null);
	}

	@Override
	public List<TPDetailedDataDO> getPTPsToSupportConnectionEndPoints(long neId, int rate, String tpName,
			String[] excludeList, String supportedCardType, String modCapability) {
		return getTpsOfNe(neId, PTP, rate, tpName, excludeList, supportedCardType);
	}

	/**
	 * The free ports of the NE at the effective rate packType (the rate to support, from
	 * TPBrowserHelper), each with the opposite port of its 3R: the port named by its designated
	 * regen pair parameter.
	 */
	@Override
	public List<TPDetailedDataDO> get3RPorts(long neId, String packType, boolean isThirdrSpecified) {
		// The subquery keeps only free ports, meaning no tp_connection row. The outer left joins
		// keep ports that have no regen pair parameter or no matching opposite TP.
		String sql = "select t.*, opp.tpid opptpid, opp.tpnativename opptpname from (" + TP_DETAIL_SELECT
				+ " where tp.neid = :neId and upper(tp.effectiverate) = upper(:eRate) \n"
				+ " and not exists (select 1 from tp_connection tc where tc.tpid = tp.tpid)) t \n"
				+ " left join tpparameters rp on (rp.tpid = t.tpid and rp.parametername = :regenPair) \n"
				+ " left join tp opp on (opp.neid = t.neid and opp.tpnativename = rp.networkparametervalue) order by t.tpname";
		return query(sql, params("neId", neId, "eRate", packType, "regenPair", DESIGNATED_REGEN_PAIR), (rs, rownum) -> {
			TPDetailedDataDO d = new TPDetailedDataDO();
			fillDetail(d, rs);
			// getLong turns a missing opposite port into id 0, and its name stays null.
			d.oppositePortId = rs.getLong("opptpid");
			d.oppositePortName = rs.getString("opptpname");
			return d;
		});
	}

	@Override
	public List<TPDetailedDataDO> getPortsByNeIdAndTpName(long neId, String tpName) {
		return query(TP_DETAIL_SELECT + " where tp.neid = :neId and tp.tpnativename = :tpName",
				params("neId", neId, "tpName", tpName), tpDetailMapper);
	}

	@Override
	public List<TPDetailedDataDO> getPortsByNeIdAndTpDisplayLabel(long neId, String display) {
		return query(TP_DETAIL_SELECT + " where tp.neid = :neId and tp.tpdisplaylabel = :label",
				params("neId", neId, "label", display), tpDetailMapper);
	}

	@Override
	public List<TPDetailedDataDO> getPortsByTpId(long tpId) {
		return query(TP_DETAIL_SELECT + " where tp.tpid = :tpId", params("tpId", tpId), tpDetailMapper);
	}

	@Override
	public List<TPParameterDO> getTPParametersByTpId(long tpId) {
		String sql = "select p.tpid, tp.tpprimaryrate layerrate, p.connectionid, p.entitytype, p.parametername, \n"
				+ " m.paramstringname, p.userparametervalue, p.networkparametervalue \n"
				+ " from tpparameters p join tp tp on (tp.tpid = p.tpid) \n"
				+ " left join tpparamnamemap m on (m.paramenumname = to_char(p.parametername)) \n"
				+ " where p.tpid = :tpId";
		return query(sql, params("tpId", tpId), tpParamMapper);
	}

	@Override
	public EquipmentDO getEquipmentByTpId(long tpId) {
		String sql = "select tp.neid, e.equipid, e.cardname nativename, tp.tpcardname cardname \n"
				+ " from tp tp join equipment e on (e.equipid = tp.equipid) where tp.tpid = :tpId";
		return first(sql, params("tpId", tpId), (rs, rownum) -> {
			EquipmentDO e = new EquipmentDO();
			e.setNeId(rs.getLong("neid"));
			e.setEquipId(rs.getLong("equipid"));
			e.setNativename(rs.getString("nativename"));
			e.setCardName(rs.getString("cardname"));
			return e;
		});
	}

	@Override
	public TPData getTPDataByTpId(long tpId) {
		return first(TP_DATA_SELECT + " where tp.tpid = :tpId", params("tpId", tpId), tpDataMapper);
	}

	@Override
	public List<TPData> getTpDataListByTpIds(List<Long> tpIds) {
		return query(TP_DATA_SELECT + " where tp.tpid in (:tpIds)", params("tpIds", inList(tpIds)), tpDataMapper);
	}

	/** The other port of the port's inverse multiplexing group (same tpgroupid). */
	@Override
	public Long getInvMuxPortByPortId(long portId) {
		// A tpgroupid of 0 or less means no group. A partner must share the NE and TP type. If a
		// group has several partners, only one of them is returned.
		String sql = "select g.tpid from tp p join tp g on (g.tpgroupid = p.tpgroupid and g.neid = p.neid) \n"
				+ " where p.tpid = :portId and p.tpgroupid > 0 and g.tpid <> p.tpid and g.tptype = p.tptype";
		return first(sql, params("portId", portId), idMapper);
	}

	@Override
	public TPData getAllTPDataByTpId(long tpId) {
		String sql = "select t.*, v.signaltype, v.primarystate, v.secondarystate, v.baselinevalue_opt, v.baselinevalue_opr, \n"
				+ " v.transmitpower, v.receivepower from (" + TP_DATA_SELECT + " where tp.tpid = :tpId) t \n"
				+ " left join tpparams_view v on (v.tpid = t.tpid)";
		return first(sql, params("tpId", tpId), allTpDataMapper);
	}

	/** The PTPs of the connection's end TPs that are CTPs, i.e. whose TPs are decoupled from the port. */
	@Override
	public List<Long> getPtpIdsForDecoupledTpsByNcId(long ncId) {
		// A ptpid above 0 marks a TP that has a parent PTP. distinct collapses the ends that share
		// one PTP.
		String sql = "select distinct tp.ptpid from tp_connection tc join tp tp on (tp.tpid = tc.tpid) \n"
				+ " where tc.ncid = :ncId and tp.ptpid > 0";
		return query(sql, params("ncId", ncId), idMapper);
	}

	@Override
	public Long getTpIdByNeIdTpNameAndTpRate(long neId, String tpName, short rate) {
		return first("select tpid from tp where neid = :neId and tpnativename = :tpName and tpprimaryrate = :rate",
				params("neId", neId, "tpName", tpName, "rate", rate), idMapper);
	}

	@Override
	public Long getTpIdByNeIdAndTpName(long neId, String tpName) {
		return first("select tpid from tp where neid = :neId and tpnativename = :tpName",
				params("neId", neId, "tpName", tpName), idMapper);
	}

	@Override
	public List<String> getTpNativeNameByNeIdAndPackName(String neId, String packName) {
		return query("select tpnativename from tp where neid = :neId and tpcardname = :packName order by tpnativename",
				params("neId", toLong(neId), "packName", packName), stringMapper);
	}

	@Override
	public Long getTheOtherEndTpIdOfNc(long tpId) {
		// Returns null when the connection has no other TP. If there are several, it returns an
		// arbitrary one.
		String sql = "select o.tpid from tp_connection tc join tp_connection o on (o.ncid = tc.ncid) \n"
				+ " where tc.tpid = :tpId and o.tpid <> tc.tpid";
		return first(sql, params("tpId", tpId), idMapper);
	}

	@Override
	public Long getNcIdIdByTpId(long tpId) {
		// If the TP is in several connections, an arbitrary one of them is returned.
		return first("select ncid from tp_connection where tpid = :tpId", params("tpId", tpId), idMapper);
	}

	@Override
	public List<NetworkConnection> getNcIdIdsByTpId(long tpId) {
		String sql = "select nc.connectionid, nc.connectionname, nc.connectionalias, nc.connectionrate \n"
				+ " from tp_connection tc join networkconnection nc on (nc.connectionid = tc.ncid) where tc.tpid = :tpId";
		return query(sql, params("tpId", tpId), (rs, rownum) -> {
			NetworkConnection nc = new NetworkConnection();
			nc.setId(rs.getLong("connectionid"));
			nc.setName(rs.getString("connectionname"));
			nc.setAlias(rs.getString("connectionalias"));
			nc.setConnRate(rs.getInt("connectionrate"));
			return nc;
		});
	}

	/** The name of the connection that holds all the given TPs. */
	@Override
	public String getNcNameByTpIds(final List<Long> tpIds) {
		String sql = "select nc.connectionname from tp_connection tc join networkconnection nc on (nc.connectionid = tc.ncid) \n"
				+ " where tc.tpid in (:tpIds) group by nc.connectionname having count(distinct tc.tpid) = :n";
		// n is the number of ids, so a connection qualifies only if it holds every one of them.
		// For example, ids [5, 7] give n = 2. Duplicate ids raise n above the distinct count, and
		// then nothing matches. Null or empty input gives n = 0 against the -1 list, which returns
		// null.
		return first(sql, params("tpIds", inList(tpIds), "n", tpIds == null ? 0 : tpIds.size()), stringMapper);
	}

	@Override
	public int getQueryTimeout() {
		return queryTimeout;
	}

	@Override
	public void setQueryTimeout(final int queryTimeout) {
		this.queryTimeout = queryTimeout;
	}

	/**
	 * The free timeslots of the server TP tpName of the NE (or of its CTPs at the rate), from the
	 * TP mux timeslot map: one tuple per server TP and resource rate, whose odujNum lists its free
	 * timeslot numbers joined by '-' ("Invalid" when none is free), as TPBrowserService and
	 * CreateConnectionServiceHelper read the first tuple.
	 */
	@Override
	public List<TimeSlotTuple> getAvailableTimeslots(String neId, String tpName, String rate, String extensionList,
			boolean topOnly, String planeConstandConst) {
		// s is either the named TP itself or one of its child TPs at the rate. The case in the
		// order by puts the named TP's rows first, and slots run ascending within each TP and
		// rate.
		String sql = "select s.tpid, s.tpnativename, m.tpresourcelr, m.tpresourcets, m.tpusednetworklr \n"
				+ " from tp p join tp s on (s.tpid = p.tpid or (s.ptpid = p.tpid and s.tpid <> p.tpid and upper(s.effectiverate) = upper(:rate))) \n"
				+ " join tpmuxtimeslotmap m on (m.tpserverid = s.tpid) \n"
				+ " where p.neid = :neId and p.tpnativename = :tpName \n"
				+ " order by case when s.tpid = p.tpid then 0 else 1 end, s.tpid, m.tpresourcelr, m.tpresourcets";
		Map<String, TimeSlotTuple> tuples = new LinkedHashMap<String, TimeSlotTuple>();
		// The mapper is used only for its side effect on tuples; the list that query returns is
		// ignored.
		query(sql, params("neId", toLong(neId), "tpName", tpName, "rate", rate), (rs, rownum) -> {
			// There is one tuple per server TP and resource rate, keyed e.g. "12/3". The
			// LinkedHashMap keeps the query's order, so the named TP's tuples come first.
			TimeSlotTuple t = tuples.computeIfAbsent(rs.getLong("tpid") + "/" + rs.getInt("tpresourcelr"), k -> new TimeSlotTuple());
			t.setId(rs.getInt("tpid"));
			t.setKey(rs.getString("tpnativename"));
			// A slot is free when tpusednetworklr is 0. For example, free slots 1, 2 and 4 give
			// odujNum "1-2-4" and add 3 to timeSlot.
			if (rs.getLong("tpusednetworklr") == 0) {
				t.setTimeSlot(t.getTimeSlot() + 1);
				t.setOdujNum(t.getOdujNum() == null ? rs.getString("tpresourcets") : t.getOdujNum() + "-" + rs.getString("tpresourcets"));
			}
			return t;
		});
		for (TimeSlotTuple t : tuples.values()) {
			// Tuples that have map rows but no free slot are marked Unavailable with odujNum
			// "Invalid". A TP with no map rows yields no tuple at all.
			t.setAvailability(t.getOdujNum() == null ? "Unavailable" : "Available");
			if (t.getOdujNum() == null) {
				t.setOdujNum("Invalid");
			}
		}
		return new ArrayList<TimeSlotTuple>(tuples.values());
	}

	@Override
	public TPData getNbiTpDataByTpId(long tpId) {
		return getAllTPDataByTpId(tpId);
	}

	@Override
	public List<TPResourceDO> getTPsWithNoAvailableTimeslotsForRate(String serviceRate, long neId) {
		// Delegates to a helper class that is built on this DAO each time.
		return new TPBrowserJdbcDao_noAvailableTimeslots(this).getTPsWithNoAvailableTimeslotsForRate(serviceRate, neId);
	}

	/** NBI view of a TP, column by property name. */
	private static final String NBI_TP_SELECT = "select tp.tpid tpId, tp.tpnativename tpName, tp.tpdisplaylabel tpDisplayLabel, \n"
			+ " tp.nbinterfacename nbInterfaceName, tp.tptype tpType, tp.tpprimaryrate layerRate, tp.effectiverate effectiveRate, \n"
			+ " tp.ptpid ptpId, tp.neid neId, ne.name neName, tp.tpcardname cardName, tp.tpstate tpState \n"
			+ " from tp tp join node ne on (ne.handle = tp.neid) \n";

	/** The PTPs of the NE; neId is its NPR NE id. */
	@Override
	public List<NbiTPData> getAllPtps(String neId) {
		// BeanPropertyRowMapper matches the column aliases to NbiTPData properties, so the aliases
		// in NBI_TP_SELECT must keep the property names.
		return query(NBI_TP_SELECT + " where ne.nprneid = :neId and tp.tptype = :tpType order by tp.tpnativename",
				params("neId", toLong(neId), "tpType", PTP), BeanPropertyRowMapper.newInstance(NbiTPData.class));
	}

	/** The TPs that contain the CTP named neId on the NE of NPR NE id tpId: its PTP and its ancestors. */
	@Override
	public List<NbiTPData> getContainingTps(Long tpId, String neId) {
		String ctp = "(select c.tpid from tp c join node n on (n.handle = c.neid) where n.nprneid = :nprNeId and c.tpnativename = :name)";
		// The ctp subquery appears twice but binds the same named parameters in both places. Note
		// that tpId carries the NPR NE id and neId carries the CTP name.
		return query(NBI_TP_SELECT + " where tp.tpid in (select c.ptpid from tp c where c.tpid in " + ctp + ") \n"
				+ " or tp.tpid in (select h.roottpid from tp_hierarchy h where h.tpid in " + ctp + ")",
				params("nprNeId", tpId, "name", neId), BeanPropertyRowMapper.newInstance(NbiTPData.class));
	}

	/** The TPs under the PTP named neId on the NE of NPR NE id tpId. */
	@Override
	public List<NbiTPData> getContainedPotentialTPs(Long tpId, String neId) {
		return query(NBI_TP_SELECT + " join tp p on (p.tpid = tp.ptpid) where ne.nprneid = :nprNeId and p.tpnativename = :name \n"
				+ " order by tp.tpnativename", params("nprNeId", tpId, "name", neId), BeanPropertyRowMapper.newInstance(NbiTPData.class));
	}

	/**
	 * The connections through the source or the destination TP of the NE (TPBrowserHelper passes
	 * NE id, source TP name, destination TP name).
	 */
	@Override
	public int getServiceConnectionCountForEqm(int eqmId, String neId, String connectionType) {
		String sql = "select count(distinct tc.ncid) from tp tp join tp_connection tc on (tc.tpid = tp.tpid) \n"
				+ " where tp.neid = :neId and tp.tpnativename in (:src, :dst)";
		// The count query always returns a single row. eqmId binds the NE id, and the two strings
		// bind the TP names.
		Integer n = getNamedJdbcTemplate().queryForObject(sql,
				params("neId", eqmId, "src", neId, "dst", connectionType), Integer.class);
		return n == null ? 0 : n;
	}

	/**
	 * The names of the connections through the source and the destination TP of the NE, by TP name
	 * (OtnEqmController passes NE id, source TP name, destination TP name).
	 */
	public HashMap<String, ArrayList<String>> getServiceConnectionCountForEqm_Enhanced(int neId, String sourceTpName,
			String destTpName) {
		String sql = "select distinct tp.tpnativename tpname, nc.connectionname ncname from tp tp \n"
				+ " join tp_connection tc on (tc.tpid = tp.tpid) join networkconnection nc on (nc.connectionid = tc.ncid) \n"
				+ " where tp.neid = :neId and tp.tpnativename in (:src, :dst) order by tp.tpnativename, nc.connectionname";
		HashMap<String, ArrayList<String>> result = new HashMap<String, ArrayList<String>>();
		// Only the result map is filled. TPs with no connection get no key, and a TP named as both
		// source and destination appears once.
		query(sql, params("neId", neId, "src", sourceTpName, "dst", destTpName), (rs, rownum) -> result
				.computeIfAbsent(rs.getString("tpname"), k -> new ArrayList<String>()).add(rs.getString("ncname")));
		return result;
	}

	/** The ASON NPAs that use the port (ASON_NPA userlabel naming the NE's port). */
	@Override
	public int getNpaCountForPorts(String neId, String tpName, String packageType) {
		// An NPA matches when its userlabel contains the TP's native name. One NPA is counted once
		// for every matching TP.
		String sql = "select count(*) from ason_npa npa join tp tp on (npa.userlabel like '%' || tp.tpnativename || '%') \n"
				+ " where tp.neid = :neId and tp.tpnativename like :tpName and tp.tpcardname like :packageType";
		Integer n = getNamedJdbcTemplate().queryForObject(sql, params("neId", toLong(neId), "tpName", like(tpName),
				"packageType", like(packageType)), Integer.class);
		return n == null ? 0 : n;
	}

	/** The ASON 3Rs whose A or Z port is the port. */
	@Override
	public int getAson3RCountForPorts(Integer neId, String tpName, String packageType) {
		String sql = "select count(*) from ason_threer r join tp tp on (tp.tpid in (r.aportid, r.zportid)) \n"
				+ " where tp.neid = :neId and tp.tpnativename like :tpName and tp.tpcardname like :packageType";
		Integer n = getNamedJdbcTemplate().queryForObject(sql, params("neId", neId, "tpName", like(tpName),
				"packageType", like(packageType)), Integer.class);
		return n == null ? 0 : n;
	}

	private static String like(String s) {
		// A null or empty pattern becomes "%", which matches any non-null value. '*' is the user's
		// wildcard, e.g. "A*" becomes "A%".
		return s == null || s.isEmpty() ? "%" : s.replace('*', '%');
	}

	@Override
	public List<String> getTpparameterByConnId(long connectionId) {
		return query("select userparametervalue from tpparameters where connectionid = :connectionId",
				params("connectionId", connectionId), stringMapper);
	}

	/** The HSA alarm (native probable cause) raised on each of the ports. */
	@Override
	public Map<Long, String> getHsaAlarmForPortsById(Set<Long> portIds) {
		String sql = "select sourceid, nativeprobcause from ealarms where sourceid in (:ids) and upper(nativeprobcause) like '%HSA%'";
		return toMap(sql, params("ids", inList(portIds)));
	}

	private Map<Long, String> toMap(String sql, Map<String, ?> p) {
		Map<Long, String> m = new LinkedHashMap<Long, String>();
		// If a source id appears more than once, the value from the last row wins.
		getNamedJdbcTemplate().query(sql, p, rs -> {
			m.put(rs.getLong(1), rs.getString(2));
		});
		return m;
	}

	private Map<Long, Long> toIdMap(String sql, Map<String, ?> p) {
		Map<Long, Long> m = new LinkedHashMap<Long, Long>();
		// If a key appears more than once, the last row wins. This is why getCtpsByPtpId returns
		// only one CTP per PTP.
		getNamedJdbcTemplate().query(sql, p, rs -> {
			m.put(rs.getLong(1), rs.getLong(2));
		});
		return m;
	}

	/** PTP id -> a CTP on it. */
	@Override
	public Map<Long, Long> getCtpsByPtpId(final Set<Long> tpIds) {
		return toIdMap("select ptpid, tpid from tp where ptpid in (:ids) and tptype = " + CTP, params("ids", inList(tpIds)));
	}

	/** CTP id -> its PTP. */
	@Override
	public Map<Long, Long> getPtpsByCtpId(final Set<Long> tpIds) {
		return toIdMap("select tpid, ptpid from tp where tpid in (:ids) and ptpid > 0", params("ids", inList(tpIds)));
	}

	/** The signal type of the PTP under the TP. */
	@Override
	public String getUnderlyingPtpSignalType(Long neiId) {
		// A TP that has a parent PTP takes that PTP's signal type; a PTP takes its own.
		String sql = "select to_char(v.signaltype) from tp tp join tpparams_view v on (v.tpid = case when tp.ptpid > 0 then tp.ptpid else tp.tpid end) \n"
				+ " where tp.tpid = :tpId";
		return first(sql, params("tpId", neiId), stringMapper);
	}

	/** The HSA alarms on the ports of the connection (its TPs and their PTPs); the argument is the connection id. */
	@Override
	public Map<Long, String> getHsaAlarmsForassociatedPorts(Long neiId) {
		// This checks alarms on the connection's TPs and on their parent PTPs, through the union.
		String sql = "select a.sourceid, a.nativeprobcause from ealarms a where upper(a.nativeprobcause) like '%HSA%' \n"
				+ " and a.sourceid in (select tp.tpid from tp_connection tc join tp tp on (tp.tpid = tc.tpid) where tc.ncid = :ncId \n"
				+ " union select tp.ptpid from tp_connection tc join tp tp on (tp.tpid = tc.tpid) where tc.ncid = :ncId)";
		return toMap(sql, params("ncId", neiId));
	}

	@Override
	public List<TPData> getTcmTpDataByCtpIdAsList(Long ctpId) {
		// Returns the FTPs whose parent id is the given CTP.
		return query(TP_DATA_SELECT + " where tp.ptpid = :ctpId and tp.tptype = " + FTP, params("ctpId", ctpId), tpDataMapper);
	}

	@Override
	public List<PrtViewTPDetailedDataDO> getPortsByNprPortId(Set<Long> nprIdSet, boolean includeAll) {
		// A null frequency adds no frequency filter.
		return getPortsByNprPortId(nprIdSet, includeAll, null);
	}

	/**
	 * The ports mapped to the NPR ports (nprport); unless includeAll, only those in no connection;
	 * given a frequency (TPBrowserHelper passes it third), only ports at it.
	 */
	@Override
	public List<PrtViewTPDetailedDataDO> getPortsByNprPortId(Set<Long> nprIdSet, boolean includeAll, String packageType) {
		String sql = "select t.*, np.nprportid, np.userlabel npruserlabel, np.cardname nprcardname from (" + TP_DETAIL_SELECT
				+ ") t join nprport np on (np.tpid = t.tpid) where np.nprportid in (:ids) \n"
				+ (includeAll ? "" : " and not exists (select 1 from tp_connection tc where tc.tpid = t.tpid) \n")
				+ (packageType == null ? "" : " and t.frequency = :frequency \n");
		// frequency is bound even when it is null, but the SQL refers to it only when packageType
		// is given.
		return query(sql, params("ids", inList(nprIdSet), "frequency", packageType), prtViewMapper);
	}

	/** Whether any of the TPs is on a packet switch (tp.classification). */
	@Override
	public boolean getPacketSwitchStatus(Set<Long> tpIds) {
		return countTps("upper(classification) like '%PACKET%'", tpIds) > 0;
	}

	/** Whether all the TPs are on a packet switch. */
	@Override
	public boolean isPacketSwitchValid(Set<Long> tpIds) {
		// This is true only when every id exists in tp and is classified as packet. A null or
		// empty set gives false.
		return tpIds != null && !tpIds.isEmpty() && countTps("upper(classification) like '%PACKET%'", tpIds) == tpIds.size();
	}

	@Override
	public boolean isInterLaken(Set<Long> tpIds) {
		return countTps("upper(classification) like '%INTERLAKEN%'", tpIds) > 0;
	}

	private int countTps(String condition, Set<Long> tpIds) {
		Integer n = getNamedJdbcTemplate().queryForObject("select count(*) from tp where tpid in (:ids) and " + condition,
				params("ids", inList(tpIds)), Integer.class);
		return n == null ? 0 : n;
	}

	/** The ports of a black box NE with the effective rate tpName at the layer rate connectionRate (TPBrowserHelper). */
	@Override
	public List<TPDetailedDataDO> getPortsForBBOX(long neId, String tpName, int connectionRate, boolean includeAll,
			boolean isLooseConn) {
		String sql = TP_DETAIL_SELECT + " where tp.neid = :neId and upper(tp.effectiverate) = upper(:eRate) and tp.tpprimaryrate = :rate \n"
				+ " order by tp.tpnativename";
		return query(sql, params("neId", neId, "eRate", tpName, "rate", connectionRate), tpDetailMapper);
	}

	@Override
	public TPDetailedDataDO getCtpByPtpIdAndFrequency(Long ptpId, String frequency) {
		return first(TP_DETAIL_SELECT + " where tp.ptpid = :ptpId and tp.frequency = :frequency",
				params("ptpId", ptpId, "frequency", frequency), tpDetailMapper);
	}

	/** The connection id of the service (by name), as text. */
	@Override
	public String getServiceIdOfSvc(String svcName) {
		// to_char makes the single column a string for stringMapper.
		return first("select to_char(connectionid) from networkconnection where connectionname = :name",
				params("name", svcName), stringMapper);
	}

	/** The id of the PTP under the SAP TP, as text. */
	@Override
	public String getPsIdFromSapTpName(String sapTpName) {
		return first("select to_char(ptpid) from tp where tpnativename = :name and ptpid > 0",
				params("name", sapTpName), stringMapper);
	}

	/**
	 * The packs of the NE (neId is the TID, tpdType the NE id) eligible for a connection of the input
	 * rate svcType under the conditions (cep_eligible_ports).
	 */
	@Override
	public List<PackTypesDetailedData> getPackTypes(String neId, long tpdType, String svcType, String[] tpDataFamily) {
		StringBuilder sql = new StringBuilder("select distinct tp.tpcardname cardname, ne.handle neid, ne.name nename, \n"
				+ " c.inputconnerate inputconnerate, ne.model model from tp tp join node ne on (ne.handle = tp.neid) \n"
				+ " join cep_eligible_ports c on (c.cardtype = tp.tpcardname) \n"
				+ " where tp.neid = :neId and c.inputconnerate = :svcType");
		Map<String, Object> p = params("neId", tpdType, "svcType", svcType);
		if (tpDataFamily != null && tpDataFamily.length > 0) {
			sql.append(" and c.condition in (:conditions)");
			p.put("conditions", Arrays.asList(tpDataFamily));
		}
		return query(sql.toString(), p, (rs, rownum) -> {
			PackTypesDetailedData d = new PackTypesDetailedData();
			d.setCardName(rs.getString("cardname"));
			d.setNeId(rs.getLong("neid"));
			d.setNeName(rs.getString("nename"));
			d.setInputConneRate(rs.getString("inputconnerate"));
			d.setModel(rs.getString("model"));
			return d;
		});
	}

	/** Client ports (network interface type client) of the given ids, column by property name. */
	private static final String CLIENT_PORT_SELECT = "select tp.tpcardname cardName, to_char(tp.neid) neId, ne.name neName, \n"
			+ " to_char(tp.tpid) portid, tp.tpnativename portName from tp tp join node ne on (ne.handle = tp.neid) \n"
			+ " left join tpparams_view v on (v.tpid = tp.tpid) \n"
			+ " where tp.tpid in (:ids) and tp.networkinterfacetype = " + TPDetailedDataDO.TPNI_CLIENT + " \n";
	/**
	 * IN_SERVICE and NO_POWER refer to the aliases tp and v in CLIENT_PORT_SELECT.
	 */
	private static final String IN_SERVICE = " exists (select 1 from tp_connection tc where tc.tpid = tp.tpid) ";
	private static final String NO_POWER = " (v.receivepower is null or v.transmitpower is null) ";

	private List<ClientPortDetailedData> clientPorts(String condition, List<String> someIds) {
		List<Long> ids = new ArrayList<Long>();
		if (someIds != null) {
			for (String s : someIds) {
				// A blank id becomes null and matches no port. A non-numeric id throws
				// NumberFormatException before any query runs.
				ids.add(toLong(s));
			}
		}
		return query(CLIENT_PORT_SELECT + " and " + condition, params("ids", inList(ids)),
				BeanPropertyRowMapper.newInstance(ClientPortDetailedData.class));
	}

	@Override
	public List<ClientPortDetailedData> getclientPortswithNoSignaltype(List<String> someIds) {
		return clientPorts(" v.signaltype is null ", someIds);
	}

	@Override
	public List<ClientPortDetailedData> getclientPortsInvolvedInService(List<String> someIds) {
		return clientPorts(IN_SERVICE, someIds);
	}

	@Override
	public List<ClientPortDetailedData> getclientPortsNotInvolvedInService(List<String> someIds) {
		return clientPorts(" not " + IN_SERVICE, someIds);
	}

	@Override
	public List<ClientPortDetailedData> getclientPortsInvolvedInServiceAndNoPower(List<String> someIds) {
		return clientPorts(IN_SERVICE + " and " + NO_POWER, someIds);
	}

	@Override
	public List<ClientPortDetailedData> getclientPortNotInvolvedInServiceAndNoPower(List<String> someIds) {
		return clientPorts(" not " + IN_SERVICE + " and " + NO_POWER, someIds);
	}

	/** The frequencies (of CTPs of the type) under the port that no connection uses. */
	@Override
	public List<Float> getAvailableFrequency(long portId, String type) {
		// The regexp keeps only plain decimal text, so Float.valueOf cannot fail. The order is by
		// text, not by number, e.g. "1000.5" sorts before "191.3".
		String sql = "select distinct tp.frequency from tp tp where tp.ptpid = :portId and tp.frequency is not null \n"
				+ " and regexp_like(tp.frequency, '^[0-9]+(\\.[0-9]+)?$') \n"
				+ " and not exists (select 1 from tp_connection tc where tc.tpid = tp.tpid) order by tp.frequency";
		List<Float> l = new ArrayList<Float>();
		for (String f : query(sql, params("portId", portId), stringMapper)) {
			l.add(Float.valueOf(f));
		}
		return l;
	}

	/**
	 * The cards of the NEs, column by property name: beId 1 takes the ids as NPR NE ids, 0 as NE
	 * ids; the user parameter ff3CardMode, when given, keeps the cards in that mode.
	 */
	@Override
	public List<CardData> getCardDataOnNes(int beId, Set<Long> downloadAgentIds, TPBrowserRequest request) {
		String mode = request == null ? null : request.getUserParam("ff3CardMode");
		String sql = "select distinct e.equipid equipId, tp.neid neId, ne.name neName, ne.nprcomponentneid nprNeId, \n"
				+ " e.ff3mode ff3Mode, e.cardname cardAddress from tp tp join equipment e on (e.equipid = tp.equipid) join node ne on (ne.handle = tp.neid) \n"
				+ " where " + (beId == 1 ? "ne.nprcomponentneid" : "tp.neid") + " in (:ids)"
				+ (mode == null ? "" : " and e.ff3mode = :mode");
		return query(sql, params("ids", inList(downloadAgentIds), "mode", mode), BeanPropertyRowMapper.newInstance(CardData.class));
	}

	/**
	 * The free CTPs (comma separated names) at the container rate under the port portPackage of
	 * the NE (TPBrowserHelper passes port name, rate, container rate).
	 */
	@Override
	public String getAvaliableChannelizedPorts(String neId, String portPackage, String connRate,
			String channelizedPortPackageType, boolean isIngress, String extensionList) {
		String sql = "select c.tpnativename from tp p join tp c on (c.ptpid = p.tpid) \n"
				+ " where p.neid = :neId and p.tpnativename = :port and upper(c.effectiverate) = upper(:containerRate) \n"
				+ " and not exists (select 1 from tp_connection tc where tc.tpid = c.tpid) order by c.relativetimeslot";
		List<String> names = query(sql, params("neId", toLong(neId), "port", portPackage, "containerRate",
				channelizedPortPackageType), stringMapper);
		// Names are in timeslot order; with no free CTP the result is "".
		return String.join(",", names);
	}

	/** rate is the TP type (TPBrowserHelper passes tpType). */
	@Override
	public List<Long> getTpIdByNeIdAndLikeTpName(long neId, String partialTp, int rate) {
		return query("select tpid from tp where neid = :neId and tpnativename like :tpName and tptype = :tpType",
				params("neId", neId, "tpName", "%" + partialTp + "%", "tpType", rate), idMapper);
	}

	@Override
	public List<Long> getTpIdByTpGroupId(long tpgrid) {
		return query("select tpid from tp where tpgroupid = :grp", params("grp", tpgrid), idMapper);
	}

	/** NBI ports of the node: its PTPs and FTPs, column by property name. */
	@Override
	public List<NbiPortData> getAllPTPsAndFTPsPerNode(String neId) {
		return query(NBI_TP_SELECT + " where ne.nprneid = :neId and tp.tptype in (" + PTP + ", " + FTP + ") order by tp.tpnativename",
				params("neId", toLong(neId)), BeanPropertyRowMapper.newInstance(NbiPortData.class));
	}

	@Override
	public List<NbiPortData> getAllCTPsPerNode(String neId) {
		return query(NBI_TP_SELECT + " where ne.nprneid = :neId and tp.tptype = " + CTP + " order by tp.tpnativename",
				params("neId", toLong(neId)), BeanPropertyRowMapper.newInstance(NbiPortData.class));
	}

	/** The effective rates of the TPs of the connections. */
	@Override
	public List<String> getEffectiveRatesByNcid(List<Long> asList) {
		return query("select distinct tp.effectiverate from tp_connection tc join tp tp on (tp.tpid = tc.tpid) \n"
				+ " where tc.ncid in (:ids) and tp.effectiverate is not null", params("ids", inList(asList)), stringMapper);
	}

	/** The TPs with a capability constraint: those on a pack listed in cep_eligible_ports. */
	@Override
	public List<Long> getCapconstrainedTPs(Set<Long> setOfTpIds) {
		return query("select tp.tpid from tp tp where tp.tpid in (:ids) \n"
				+ " and exists (select 1 from cep_eligible_ports c where c.cardtype = tp.tpcardname)",
				params("ids", inList(setOfTpIds)), idMapper);
	}

	@Override
	public Map<Long, TPData> getTPDataForDMSupport(List<Long> portTpIds) {
		Map<Long, TPData> m = new LinkedHashMap<Long, TPData>();
		String sql = "select t.*, v.signaltype, v.primarystate, v.secondarystate, v.baselinevalue_opt, v.baselinevalue_opr, \n"
				+ " v.transmitpower, v.receivepower from (" + TP_DATA_SELECT + " where tp.tpid in (:ids)) t \n"
				+ " left join tpparams_view v on (v.tpid = t.tpid)";
		// The map is keyed by TP id. Ids with no tp row are missing from it.
		for (TPData tp : query(sql, params("ids", inList(portTpIds)), allTpDataMapper)) {
			m.put(tp.getTpId(), tp);
		}
		return m;
	}

	/** The signal type of the TP of the connection superActTpId on the NE whose name ends with tpCapability. */
	@Override
	public String getSignalTypeForDmCaseOpsb(Long superActTpId, long neId, String tpCapability) {
		String sql = "select to_char(v.signaltype) from tp_connection tc join tp tp on (tp.tpid = tc.tpid) \n"
				+ " join tpparams_view v on (v.tpid = tp.tpid) \n"
				+ " where tc.ncid = :ncId and tp.neid = :neId and tp.tpnativename like :suffix and v.signaltype is not null";
		// The name must end with tpCapability. If several TPs qualify, an arbitrary signal type is
		// returned.
		return first(sql, params("ncId", superActTpId, "neId", neId, "suffix", "%" + tpCapability), stringMapper);
	}

	/** The port list columns, by the names the port list request filters and sorts on. */
	private static final String PORT_LIST_SELECT = "select tp.tpid id, ne.nprneid nprNeId, ne.name neName, tp.tpnativename tpName, \n"
			+ " tp.tpdisplaylabel guiLabel, tp.tpstate operationalState, tp.tpcardname cardName, tp.slotinfo cardLocation, \n"
			+ " tp.classification portType, tp.tptype tpType, tp.effectiverate portRate, tp.frequency frequency, \n"
			+ " v.signaltype signalType, v.primarystate primarystate, v.secondarystate secondarystate, \n"
			+ " (select max(nc.connectionname) from tp_connection tc join networkconnection nc on (nc.connectionid = tc.ncid) \n"
			+ "  where tc.tpid = tp.tpid) connectionName \n"
			+ " from tp tp join node ne on (ne.handle = tp.neid) left join tpparams_view v on (v.tpid = tp.tpid) \n";

	/**
	 * These names are the only filter keys and sort columns that reach the SQL text, so adding a
	 * column means adding it to PORT_LIST_SELECT as well.
	 */
	private static final List<String> PORT_LIST_COLUMNS = Arrays.asList("id", "nprNeId", "neName", "tpName", "guiLabel",
			"operationalState", "cardName", "cardLocation", "portType", "tpType", "portRate", "frequency", "signalType",
			"primarystate", "secondarystate", "connectionName");

	/**
	 * The page of ports (of the TP types) from row first to row last (both counted from 0, as the
	 * request's "items=first-last" range), each with the count of all. A filter on a column keeps
	 * the ports whose column equals its value ('*' any text, a leading '!' negates); the filter
	 * "sort" orders by a column ("-" descending).
	 */
	@Override
	public List<PortData> getPortListData(List<Integer> tpTypes, int first, int last, Map<String, String> filters) {
		return portList("tp.tptype in (:tpTypes)", params("tpTypes", inList(tpTypes)), first, last, filters);
	}

	/** The page of the port list rows that the condition where (on tp, with its values p) keeps, as getPortListData. */
	private List<PortData> portList(String where, Map<String, Object> p, int first, int last, Map<String, String> filters) {
		// count(*) over () is computed before offset and fetch, so totalRecords is the number of
		// all filtered rows, not the size of the page.
		StringBuilder sql = new StringBuilder("select q.*, count(*) over () totalRecords from (").append(PORT_LIST_SELECT)
				.append(" where ").append(where).append(") q where 1 = 1");
		p.put("first", first);
		// For example, first 0 and last 49 give 50 rows. When last is below first, the page is
		// empty.
		p.put("rows", Math.max(last - first + 1, 0));
		String order = " order by q.neName, q.tpName";
		for (Map.Entry<String, String> f : (filters == null ? new HashMap<String, String>() : filters).entrySet()) {
			// The key "npeNeId" is accepted as nprNeId.
			String key = f.getKey().equals("npeNeId") ? "nprNeId" : f.getKey();
			String value = f.getValue() == null ? "" : f.getValue();
			if (key.equals("sort")) {
				// A leading "-", "+" or space is dropped before the column lookup. An unknown
				// column keeps the default order by NE name and TP name.
				String column = value.replaceFirst("^[-+ ]", "");
				if (PORT_LIST_COLUMNS.contains(column)) {
					order = " order by q." + column + (value.startsWith("-") ? " desc" : "");
				}
			} else if (PORT_LIST_COLUMNS.contains(key)) {
				boolean not = value.startsWith("!");
				String v = not ? value.substring(1) : value;
				// The cast lets numeric columns be compared with text. coalesce turns a null
				// column into a single space for the comparison.
				sql.append(" and ").append(not ? "not " : "").append("coalesce(cast(q.").append(key).append(" as varchar2(255)), ' ')")
						.append(v.contains("*") ? " like :f" : " = :f").append(p.size());
				p.put("f" + p.size(), v.replace('*', '%'));
			}
		}
		sql.append(order).append(" offset :first rows fetch next :rows rows only");
		return query(sql.toString(), p, BeanPropertyRowMapper.newInstance(PortData.class));
	}

	/**
	 * The page of the CTPs of the PTP ptpId (of the TP type tpType, -1 any) from row first to row
	 * last, filtered and sorted as getPortListData; the filters id and tpType name the PTP.
	 */
	@Override
	public List<PortData> getCtpPortListData(long ptpId, int tpType, int first, int last, Map<String, String> filters) {
		// The caller's map is copied, not changed. id and tpType are removed so they do not filter
		// the CTP rows.
		Map<String, String> f = new HashMap<String, String>(filters == null ? new HashMap<String, String>() : filters);
		f.remove("id");
		f.remove("tpType");
		// A negative tpType skips the PTP's type check.
		return portList("tp.tptype = " + CTP + " and tp.ptpid in (select p.tpid from tp p where p.tpid = :ptpId and (:tpType < 0 or p.tptype = :tpType))",
				params("ptpId", ptpId, "tpType", tpType), first, last, f);
	}

	/** The page pageNum (counted from 1) of chunkSize CTPs of the PTP tpId. */
	@Override
	public List<PortData> getCtpPortListDataByTpid(long tpId, int pageNum, int chunkSize) {
		// For example, page 1 of 50 covers rows 0 to 49, and page 2 covers rows 50 to 99.
		return getCtpPortListData(tpId, -1, (pageNum - 1) * chunkSize, pageNum * chunkSize - 1, null);
	}
}
