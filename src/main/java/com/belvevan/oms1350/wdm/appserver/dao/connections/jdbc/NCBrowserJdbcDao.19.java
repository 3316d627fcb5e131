package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.common.model.BroadcastDropPoint;
import com.belvevan.oms1350.wdm.common.model.BroadcastDropPointLeg;
import com.belvevan.oms1350.wdm.common.model.BroadcastTP;
import com.belvevan.oms1350.wdm.common.model.NcGroup;
import com.belvevan.oms1350.wdm.common.model.NcNccInfo;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.ServiceOrder;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;

public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao {

	/**
	 * Column names are concatenated into SQL and can't be bound as parameters, so they must be a
	 * letter followed by letters, digits, '_', '$' or '#'. For example, "CONNECTIONNAME" passes,
	 * while "NAME, X" or "1ABC" is rejected.
	 */
	private static final Pattern COLUMN_NAME = Pattern.compile("[A-Za-z][A-Za-z0-9_$#]*");

	/**
	 * This throws IllegalArgumentException on null or non-matching input, so a bad property name
	 * never reaches the database.
	 */
	private static String columnName(String property) {
		if (property == null || !COLUMN_NAME.matcher(property).matches()) {
			throw new IllegalArgumentException("Invalid column name: " + property);
		}
		return property;
	}
	
	public Long getLOUsedLcCount(long ncid) {
		Logger lg = getDbLogger();
		if (lg == null) {
			lg = LoggerFactory.getLogger(this.getClass());
		}
		lg.info("getLcCountNcid() ncid: {}", ncid);

		// The count covers components that are in use (INUSECONNECTIONID != -1) and lack
		// availability bit 8192. They must also have bit 2 set or both bits of 2049 set. The
		// component's in-use connection must not have connection type 3.
		String query = "SELECT COUNT(*) FROM BASELCCOMPONENT INNER JOIN LC ON \n"
				+ "BASELCCOMPONENT.LCID = LC.LCID JOIN VIRTUALSERVERASSOC VSA ON \n"
				+ "VSA.ASSOCIATEDCONNECTIONID = LC.NCID AND BASELCCOMPONENT.INUSECONNECTIONID != -1 AND \n"
				+ "BITAND(BASELCCOMPONENT.AVAILABILITY,8192) != 8192 AND\n"
				+ "(BITAND(BASELCCOMPONENT.AVAILABILITY,2) = 2 OR \n" + "BITAND(BASELCCOMPONENT.AVAILABILITY,2049) = 2049) AND \n"
				+ "VSA.SERVERCONNECTIONID = ? JOIN BASE_NETWORKCONNECTION \n"
				+ "ON BASELCCOMPONENT.INUSECONNECTIONID = BASE_NETWORKCONNECTION.CONNECTIONID AND CONNECTIONTYPE!=3";
		lg.info("Final query : {}", query);
		List<Long> result = getJdbcTemplate().queryForList(query, new Object[] { ncid }, Long.class);
		// If the count comes back null or there are no rows, this returns 0 rather than null.
		Long lcCount = result.stream().filter(Objects::nonNull).findFirst().orElse(0L);
		lg.info("lcCount  :: {}", lcCount);
		return lcCount;
	}

	public String getConnectionPropertyValue(String property, String id) {
		Logger lg = getDbLogger();
		if (lg == null) {
			lg = LoggerFactory.getLogger(this.getClass());
		}

		String query = "SELECT " + columnName(property) + " FROM NETWORKCONNECTION WHERE CONNECTIONID = :id";
		MapSqlParameterSource params = new MapSqlParameterSource().addValue("id", id);
		List<String> result = (List<String>) getNamedJdbcTemplate().queryForList(query, params, String.class);
		// If there is no matching connection or the value is null, the result is an empty string,
		// never null.
		String propertyValue = result.stream().filter(Objects::nonNull).findFirst().orElse("");

		lg.trace("getConnectionPropertyValue() with property: {}, connection id: {} returns value: {}", property, id,
				propertyValue);

		return propertyValue;
	}

	/**
	 * The first column is the integer key and the second is the value. A later row with the same
	 * key overwrites the earlier one.
	 */
	ResultSetExtractor<HashMap<Integer, String>> idPropertyMapper = new ResultSetExtractor<HashMap<Integer, String>>() {
		@Override
		public HashMap<Integer, String> extractData(ResultSet rs) throws SQLException, DataAccessException {
			HashMap<Integer, String> result = new HashMap<Integer, String>();
			while (rs.next()) {
				result.put(rs.getInt(1), rs.getString(2));
			}
			return result;
		}
	};

	public ResultSetExtractor<HashMap<Integer, String>> getIdPropertyMapper() {
		return idPropertyMapper;
	}

	/**
	 * The result holds only the ids that exist. Ids with no row are simply absent from the map and
	 * are not mapped to empty strings.
	 */
	public Map<Integer, String> getConnectionPropertyValue(String property, Set<Integer> ids) {
		Logger lg = getDbLogger();
		if (lg == null) {
			lg = LoggerFactory.getLogger(this.getClass());
		}

		if (lg.isInfoEnabled())
			lg.info("getConnectionPropertyValue() with property: {}; connection ids: {}", property, ids.toString());

		// The ids collection is expanded into the IN list by the named-parameter template. An
		// empty set gives "IN ()", which the database may reject.
		String query = "SELECT CONNECTIONID, " + columnName(property) + " FROM NETWORKCONNECTION WHERE CONNECTIONID IN (:ids)";
		MapSqlParameterSource params = new MapSqlParameterSource().addValue("ids", ids);
		Map<Integer, String> result = (Map<Integer, String>) getNamedJdbcTemplate().query(query, params,
				getIdPropertyMapper());

		lg.trace("getConnectionPropertyValue() with property: {}, connection ids: {} returns map of size: {}", property,
				ids.toString(), result.size());
		return result;
	}

	public List<Long> getNcIdsByScId(String scId) {

		String query = getNamed().getNamedQuery("getNcIdsByScId", null);

		MapSqlParameterSource params = new MapSqlParameterSource().addValue("scId", scId);
		List<Long> ncIdList = getNamedJdbcTemplate().queryForList(query, params, Long.class);
		Logger lg = LogHolder.getDbLogger();
		lg.info("getNcIdsByScId({}) returns: {}", scId, ncIdList);
		return ncIdList;
	}

	/**
	 * This returns the first non-null name if the nested lookups match several rows, or "" if none
	 * match.
	 */
	public String getNcNameFromLCCID(int lccid) {

		String query = "select connectionname from networkconnection where connectionid in (select ncid from lc where lcid in (select lcid from lccomponent where lccomponentid= :lccid))";

		String rtnVal = null;
		Logger lg = LogHolder.getDbLogger();
		lg.info("getNcNameFromLCCID executing with query = {}", query);
		MapSqlParameterSource params = new MapSqlParameterSource().addValue("lccid", lccid);
		List<String> result = (List<String>) getNamedJdbcTemplate().queryForList(query, params, String.class);
		return result.stream().filter(Objects::nonNull).findFirst().orElse("");

	}

	/**
	 * Any exception is logged and swallowed, and the method then returns null, so callers must
	 * check for null. If the query throws, clearInListData is skipped, and the temporary ids
	 * remain until they are cleared elsewhere.
	 */
	@SuppressWarnings("unchecked")
	public Map<Long, String> getNcNameMapFromLCCIDs(List<Long> lccids) {

		Logger lg = LoggerFactory.getLogger(this.getClass());
		Map<Long, String> lccIdNcNameMap = null;

		try {
			lccids.toString().replace("[", "(").replace("]", ")");

			// This loads the ids into TOP_TEMP_NUM, which the query below joins against to filter
			// components.
			insertInListData(lccids);

			String query = "select lcc.lccomponentid as lccomponentid, nc.connectionname as connectionname " +

					" from networkconnection nc " + "inner join lc lc on nc.connectionid=lc.ncid " +

					" inner join lccomponent lcc on lc.lcid=lcc.lcid " +

					" inner join top_temp_num ttn on lcc.lccomponentid = ttn.id";

			lccIdNcNameMap = (Map) getNamedJdbcTemplate().query(query, rs -> {
				Map<Long, String> results = new HashMap<Long, String>();
				while (rs.next()) {
					// A null connection name makes trim throw here, and the whole call then
					// returns null through the catch block.
					results.put(rs.getLong("lccomponentid"), rs.getString("connectionname").trim());

				}

				return results;
			});
			clearInListData();

			if (lccIdNcNameMap != null) {
				lg.info("lccIdNcNameMap size {}", lccIdNcNameMap.size());
			}

		} catch (Exception excp) {
			lg.error(excp.getMessage(), excp);
		}

		return lccIdNcNameMap;

	}

	/**
	 * Rows whose LCNMLUSEDTS is NULL count as matching any lcUnit. The results are ordered by
	 * LCRESOURCETS ascending.
	 */
	public List<Long> getLcMuxTimeSlotMapByServerId(long ncId, long lcUnit, long lcRate) {

		// The numeric arguments are concatenated directly into the SQL text. Because they are
		// longs, only digits and a sign can appear.
		String query = "select LCRESOURCETS from LCMUXTIMESLOTMAP  where SERVERID =" + ncId + "" + "  and LCNMLUSEDLR ="
				+ lcRate + " and (LCNMLUSEDTS = " + lcUnit + " OR LCNMLUSEDTS IS NULL)" + " order by LCRESOURCETS";

		Logger lg = LoggerFactory.getLogger(this.getClass());
		lg.info("getLcMuxTimeSlotMapByServerId ncId {}  lcUnit {} lcRate {} query {}  ", ncId, lcUnit, lcRate, query);
		List<Long> tsList = new ArrayList<Long>();
		tsList = getJdbcTemplate().queryForList(query, Long.class);
		lg.info("tsList size {}", tsList.size());

		return tsList;

	}

	/**
	 * This maps every column selected by the query in getBASICNetworkConnections, so a column
	 * removed from that query fails here with SQLException.
	 */
	private class MainNCMapper implements RowMapper<NetworkConnection> {

		@Override
		public NetworkConnection mapRow(ResultSet rs, int i) throws SQLException {

			NetworkConnection nc = new NetworkConnection();
			nc.setId(rs.getLong("connectionid"));
			nc.setName(rs.getString("connectionname"));
			nc.setAlias(rs.getString("connectionalias"));
			nc.setConnRate(rs.getInt("connectionrate"));
			nc.setShape(rs.getInt("connectionshape"));
			nc.setDir(rs.getInt("connectiondirection"));
			nc.setConnectionState(rs.getInt("connectionstate"));
			nc.setConnectionCategory(rs.getInt("connectioncategory"));
			nc.setConnectionType(rs.getInt("connectiontype"));

			nc.setContainerType(rs.getString("containerType"));
			nc.setCustomerName(rs.getString("customername"));
			nc.setEffectiveRate(rs.getString("effectiverate"));
			nc.setProtectionType(rs.getInt("protectiontype"));
			nc.setDisplayProtectionType(rs.getInt("displayprotectiontype"));
			nc.setProtectionRole(rs.getInt("protectionrole"));
			nc.setSdhClientId(rs.getLong("sdhclientid"));
			nc.setSdhConnectionId(rs.getLong("sdhconnectionid"));
			nc.setSvcState(rs.getInt("servicestate"));
			nc.setServiceRate(rs.getInt("servicerate"));
			nc.setObjectType(rs.getString("objecttype"));
			nc.setCreatedBy(rs.getInt("createdby"));
			nc.setCreatedByUser(rs.getString("creationuser"));
			nc.setReceivedDate(rs.getLong("receiveddate"));
			nc.setModifiedByUser(rs.getString("modificationuser"));
			nc.setModificationTime(rs.getLong("modificationtime"));
			nc.setTcmStatus(rs.getInt("tcmstatus"));
			nc.setOmspTrailId(rs.getLong("omsptrailid"));
			nc.setConnectionLevel(rs.getInt("connectionlevel"));
			nc.setAsapId(rs.getLong("asapid"));
			// Numeric getters turn SQL NULL into 0, so a null column can't be told apart from a
			// stored 0.
			nc.setTsCount(rs.getInt("tscount"));
			nc.setGridtype(rs.getString("gridtype"));
			nc.setFreqOffset(rs.getInt("freqoffset"));
			nc.setAssociatednprtlid(rs.getInt("associatednprtlid"));
			nc.setDiscrepancy(rs.getInt("discrepancy"));
			nc.setInvariantConnID(rs.getLong("invariantconnid"));
			nc.setLockState(rs.getInt("lockstate"));
			nc.setFromospfareaid(rs.getString("fromospfareaid"));
			nc.setFromospfareaindex(rs.getLong("fromospfareaindex"));
			nc.setToospfareaid(rs.getString("toospfareaid"));
			nc.setToospfareaindex(rs.getLong("toospfareaindex"));
			nc.setServiceCost(rs.getString("servicecost"));
			String band_db = rs.getString("band");
			int ncRate = nc.getConnRate();
			boolean isRateShowingBand = false;
			// Only these connection rates carry a band. For them an empty band becomes "C" and the
			// marker "NA" becomes null. Every other rate always gets a null band, whatever the
			// column holds.
			if (ncRate == 30 || ncRate == 40 || ncRate == 230 || ncRate == 231 || ncRate == 232 || ncRate == 233
					|| ncRate == 234 || ncRate == 235 || ncRate == 237 || ncRate == 239 || ncRate == 242
					|| ncRate == 244 || ncRate == 246 || ncRate == 249 || ncRate == 251 || ncRate == 299) {
				isRateShowingBand = true;
			}
			if (isRateShowingBand) {
				if (StringUtils.isEmpty(band_db))
					band_db = "C";
				else if ("NA".equals(band_db))
					band_db = null;
			} else
				band_db = null;
			nc.setBand(band_db);
			nc.setReservedBy(rs.getInt("reservedby"));
			nc.setSpectrumWidth(rs.getLong("spectrumwidth"));

			return nc;
		}
	};

	RowMapper<ServiceOrder> serviceOrderMapper = new RowMapper<ServiceOrder>() {

		public ServiceOrder mapRow(ResultSet rs, int i) throws SQLException {
			ServiceOrder so = new ServiceOrder();
			so.setConnectionId(rs.getLong("connectionid"));
			so.setOrderId(rs.getLong("orderid"));
			so.setOrderNumber(rs.getString("ordernumber"));
			so.setOrderType(rs.getInt("ordertype"));
			so.setOrderState(rs.getInt("orderstate"));
			so.setOrderTypeLabel(rs.getString("ordertypelabel"));
			so.setOrderStateLabel(rs.getString("orderstatelabel"));
			so.setOrderStackId(rs.getLong("orderstackid"));
			return so;
		}
	};

	RowMapper<NcGroup> ncgMapper = new RowMapper<NcGroup>() {

		public NcGroup mapRow(ResultSet rs, int i) throws SQLException {
			NcGroup ncg = new NcGroup();
			ncg.setConnectionId(rs.getLong("connectionid"));
			ncg.setNcGroupId(rs.getLong("ncgroupid"));
			ncg.setNcGroupName(rs.getString("ncgroupname"));
			ncg.setNcGroupType(rs.getInt("ncgrouptype"));
			ncg.setGroupState(rs.getInt("groupstate"));
			ncg.setGroupEntityType(rs.getInt("groupentitytype"));
			ncg.setGroupClass(rs.getInt("groupclass"));
			return ncg;
		}
	};

	/**
	 * This mapper fills in only the drop ports. The working and protection TPs are empty objects,
	 * set so that callers never see null ports.
	 */
	RowMapper<BroadcastDropPointLeg> basicBcLegMapper = new RowMapper<BroadcastDropPointLeg>() {

		public BroadcastDropPointLeg mapRow(ResultSet rs, int i) throws SQLException {
			BroadcastDropPointLeg nccLeg = new BroadcastDropPointLeg();
			BroadcastDropPoint sourceEndPort = new BroadcastDropPoint();
			BroadcastDropPoint sinkEndPort = new BroadcastDropPoint();

			BroadcastTP srcTp = new BroadcastTP();
			BroadcastTP srcOtWorkTp = new BroadcastTP();
			BroadcastTP srcOtProtTp = new BroadcastTP();

			BroadcastTP sinkTp = new BroadcastTP();
			BroadcastTP sinkOtWorkTp = new BroadcastTP();
			BroadcastTP sinkOtProtTp = new BroadcastTP();

			srcTp.setNeId(rs.getLong("SRCNEID"));
			srcTp.setTpId(rs.getLong("SRCTPID"));

			sinkTp.setNeId(rs.getLong("SINKNEID"));
			sinkTp.setTpId(rs.getLong("SINKTPID"));

			sourceEndPort.setDropPort(srcTp);
			sourceEndPort.setOtWorkingPort(srcOtWorkTp);
			sourceEndPort.setOtProtectionPort(srcOtProtTp);

			sinkEndPort.setDropPort(sinkTp);
			sinkEndPort.setOtWorkingPort(sinkOtWorkTp);
			sinkEndPort.setOtProtectionPort(sinkOtProtTp);

			nccLeg.setNcId(rs.getLong("CONNECTIONID"));
			nccLeg.setNccId(rs.getLong("NCCID"));
			nccLeg.setAction(rs.getString("ACTION"));
			nccLeg.setState(rs.getString("STATE"));
			nccLeg.setLegIndicator(rs.getString("LEGINDICATOR"));

			nccLeg.setSourceEndPort(sourceEndPort);
			nccLeg.setSinkEndPort(sinkEndPort);

			return nccLeg;
		}
	};

	/**
	 * The column aliases here (SRNENAME, SKNENAME, SRTPNAME, SKTPNAME, SKTPRATE) must match the
	 * query exactly.
	 */
	RowMapper<BroadcastDropPointLeg> bcLegMapper = new RowMapper<BroadcastDropPointLeg>() {

		public BroadcastDropPointLeg mapRow(ResultSet rs, int i) throws SQLException {
			BroadcastDropPointLeg nccLeg = new BroadcastDropPointLeg();
			BroadcastDropPoint sourceEndPort = new BroadcastDropPoint();
			BroadcastDropPoint sinkEndPort = new BroadcastDropPoint();

			BroadcastTP srcTp = new BroadcastTP();
			BroadcastTP sinkTp = new BroadcastTP();

			srcTp.setNeId(rs.getLong("SRCNEID"));
			srcTp.setNeName(rs.getString("SRNENAME"));
			srcTp.setTpId(rs.getLong("SRCTPID"));
			srcTp.setTpName(rs.getString("SRTPNAME"));
			srcTp.setTpRate(rs.getInt("SRCTPRATE"));

			sinkTp.setNeId(rs.getLong("SINKNEID"));
			sinkTp.setNeName(rs.getString("SKNENAME"));
			sinkTp.setTpId(rs.getLong("SINKTPID"));
			sinkTp.setTpName(rs.getString("SKTPNAME"));
			sinkTp.setTpRate(rs.getInt("SKTPRATE"));

			sourceEndPort.setDropPort(srcTp);
			sinkEndPort.setDropPort(sinkTp);

			nccLeg.setNcId(rs.getLong("NCID"));
			nccLeg.setNccId(rs.getLong("NCCID"));
			nccLeg.setConnectionName(rs.getString("CONNECTIONNAME"));
			nccLeg.setDisplayProtectionType(rs.getInt("DISPLAYPROTECTIONTYPE"));
			nccLeg.setContainerRate(rs.getString("CONTAINERTYPE"));

			nccLeg.setSourceEndPort(sourceEndPort);
			nccLeg.setSinkEndPort(sinkEndPort);

			return nccLeg;
		}
	};

	RowMapper<NcNccInfo> nccMapper = new RowMapper<NcNccInfo>() {

		public NcNccInfo mapRow(ResultSet rs, int i) throws SQLException {
			NcNccInfo ncc = new NcNccInfo();
			ncc.setConnectionId(rs.getLong("connectionid"));
			ncc.setNccId1(rs.getLong("nccid1"));
			ncc.setaNeId(rs.getLong("aneid"));
			ncc.setaTpId(rs.getLong("atpid"));
			ncc.setzNeId(rs.getLong("zneid"));
			ncc.setzTpId(rs.getLong("ztpid"));
			ncc.setNccId2(rs.getLong("nccid2"));
			ncc.setA2NeId(rs.getLong("a2neid"));
			ncc.setA2TpId(rs.getLong("a2tpid"));
			ncc.setZ2NeId(rs.getLong("z2neid"));
			ncc.setZ2TpId(rs.getLong("z2tpid"));
			return ncc;
		}
	};

	public List<NetworkConnection> getBASICNetworkConnections(List<Long> ncIds) {
		Logger lg = LogHolder.getTracer();
		// The id load, the query and the cleanup all go through the same delegate template, so the
		// temporary table rows are seen by the query that joins them.
		JdbcTemplate delegate = (JdbcTemplate)getNamedJdbcTemplate().getJdbcOperations();

		// The tracer may be null, so every log call is guarded. The ncIds.size() call is guarded
		// too, but a null ncIds still fails when insertInListData runs.
		if (lg != null)
			lg.info("Size of input = {}", ncIds.size());

		insertInListData(ncIds, delegate);

		// The inner join to TOP_TEMP_NUM limits rows to the ids loaded by insertInListData above,
		// so that load must run first and the cleanup must run after the query. The WHERE clause
		// also keeps rows whose RESERVEDBY is NULL, because a plain != 1 test would drop them.
		String ncQuery = " SELECT  connectionid, connectionname, connectionrate, \n connectiontype, connectionshape, connectioncategory, connectiondirection, \n connectionstate, customername, connectionalias, gridtype, freqoffset, lockstate, associatednprtlid,  CASE  WHEN servicecost IS NULL THEN 'N/A' ELSE TO_CHAR(servicecost, 'FM9999990.00')  END AS servicecost, \n nvl(to_number(sdhconnectionid),-1)sdhconnectionid, \n nvl(to_number(sdhclientid),-1)sdhclientid, effectiverate, servicestate,servicerate, \n nvl(to_number(asapid),-1)asapid, \n protectiontype, displayprotectiontype,discrepancy, invariantconnid, protectionrole, \n createdby,creationtime receiveddate, creationuser, nvl(to_number(modificationtime),-1) modificationtime, modificationuser, tcmstatus, omsptrailid, connectionlevel, containerType, \n band, reservedby, spectrumwidth, tscount, \n fromospfareaindex, fromospfareaid, toospfareaindex, toospfareaid, \n case when serviceconnection = 1 then 'Service'\n when connectionrate=20 then 'PhysicalLink'\n when connectionrate=30 then 'PhysicalLink' \n when connectiontype=1 then 'Indirect SNC'\n when connectiontype=3 then 'LOPC'\n when connectiontype=4 then 'Virtual Server'\n else 'Trail'\n end objecttype  FROM NETWORKCONNECTION INNER JOIN TOP_TEMP_NUM TTN ON ( NETWORKCONNECTION.CONNECTIONID = TTN.ID )  WHERE RESERVEDBY != 1 OR RESERVEDBY IS NULL ";
		List<NetworkConnection> ncs = delegate.query(ncQuery, new MainNCMapper());
		if (lg != null)
			lg.info("ncs.size() = {}", ncs.size());
		// This runs only when the query succeeds. An exception from the query leaves the temporary
		// ids in place.
		cleanUpInListData(delegate);
		return ncs;
	}

}
