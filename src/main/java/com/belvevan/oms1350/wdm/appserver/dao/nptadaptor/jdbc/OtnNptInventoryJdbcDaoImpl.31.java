package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.model.npt.NPTConnectionData;
import com.belvevan.oms1350.wdm.common.model.npt.NPTProtectionGroup;
import com.nokia.nfmt.npt.model.AsonNeIDMap;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.stream.Collectors;
import org.apache.commons.lang.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.transaction.annotation.Transactional;

/**
 * DAO for the OTN NPT inventory. Loads connection parameters, protection
 * groups, design information and logical NE identifiers, and fills
 * connection data from them.
 */
public class OtnNptInventoryJdbcDaoImpl extends AbstractJdbcDao {

	private static Logger log = LoggerFactory
			.getLogger(OtnNptInventoryJdbcDaoImpl.class);

	private int maxRows = 300000;

	@Transactional(value = "OtnTxManager")
	public Map<Long, Map<String, String>> populateConnectionParams(
			final List<Long> id) {
		log.debug("populateConnectionParams");
		// The ids are staged in TOP_TEMP_NUM so the query can join on them rather than build a
		// long IN list.
		insertIntoTopTempNum(id);

		final Map<Long, List<Long>> profileIds = new HashMap<Long, List<Long>>();

		// The LEFT JOIN acts as an inner join, because the WHERE filter on the parameter name
		// drops rows with no matching parameter.
		String sql = "select cp.connectionid, cp.connectionparametername, cp.connectionparametervalue \n"
				+ "   from top_temp_num TTN LEFT JOIN CONNECTIONPARAMETERS cp ON (TTN.ID = cp.connectionid)\n"
				+ "   where CONNECTIONPARAMETERNAME in ('secTX_Encoding','Encoding','secTX_fectype','fectype','secTX_phaseEncoding','phaseEncoding',\n"
				+ "         'wavekeyConfiguration','secTX_waveShape','waveShape','sbnConnParam_preferredRestorationMode','wavekeyType','networkHoldOffTime',\n"
				+ "\t\t 'wtrTime','networkWtrTime','sbnConnParam_defaultpriority','SwitchMode','networkSwitchMode', 'allowAsonResources','CONNECTIONALIAS2',\n"
				+ "\t\t 'hasAsonResources','ProfileId','opsawaittorestore','otutype','dmValue','dmValueProtection','dmTimestamp','dmStatus','dmScheme', \n"
				+ "\t\t 'A1_Timeslot_Map', 'A2_Timeslot_Map','Z1_Timeslot_Map', 'Z2_Timeslot_Map', 'oldProfileId', 'noOfCarrier', 'demandId', 'designInfoId')";

		Map<Long, Map<String, String>> connParams = getNamedJdbcTemplate()
				.query(sql,
						new ResultSetExtractor<Map<Long, Map<String, String>>>() {
							@Override
							public Map<Long, Map<String, String>> extractData(
									ResultSet rs) throws SQLException,
									DataAccessException {
								Map<Long, Map<String, String>> connParamMap = new HashMap<Long, Map<String, String>>();

								while (rs.next()) {
									long connId = rs.getLong("connectionid");
									String connParamName = rs
											.getString("connectionparametername");
									String connParamValue = rs
											.getString("connectionparametervalue");
									// Rows arrive one parameter at a time, so the per-connection
									// map is created on the first row and extended on later ones.
									if (connParamMap.containsKey(connId)) {
										connParamMap.get(connId).put(
												connParamName, connParamValue);
									} else {
										Map<String, String> attributes = new HashMap<String, String>();
										attributes.put(connParamName,
												connParamValue);
										connParamMap.put(connId, attributes);
									}
									// Only numeric ProfileId values are collected; a non-numeric
									// one stays in the parameter map but gets no phase encoding
									// from the profile table.
									if (connParamName != null
											&& "ProfileId"
													.equals(connParamName)
											&& NumberUtils
													.isNumber(connParamValue)) {
										Long connParamVal = Long
												.parseLong(connParamValue);
										if (profileIds
												.containsKey(connParamVal)) {
											// Several connections may share one profile, so each
											// profile id keeps a list of connection ids.
											profileIds.get(connParamVal).add(
													connId);
										} else {
											profileIds
													.put(connParamVal,
															new ArrayList<Long>(
																	Arrays.asList(connId)));
										}
									}

								}

								return connParamMap;
							}
						});

		// so far connParams is collecting data from CONNECTIONPARAMETERS table,
		// next step is getting phaseEncoding from LINE_MODE_PROFILES table
		cleanupIdsFromTempTable();

		// The temp table was just emptied, so it now holds only the profile ids; the second query
		// joins on them to fetch phase encoding per profile.
		insertIntoTopTempNum(new ArrayList<Long>(profileIds.keySet()));


		log.debug("profileIds : {}", profileIds);
		sql = "select linemodeprofileid profileId, phaseencoding from line_mode_profiles lmp join top_temp_num ttn on lmp.linemodeprofileid = ttn.id";
		getNamedJdbcTemplate().query(sql, new ResultSetExtractor<Object>() {
			@Override
			public Object extractData(ResultSet rs) throws SQLException,
					DataAccessException {

				while (rs.next()) {
					long profileId = rs.getLong("profileId");
					String phaseEncoding = rs.getString("phaseencoding");
					// Every profile id inserted came from this map, so the lookup finds a list;
					// each connection sharing the profile gets the same value.
					List<Long> connIds = profileIds.get(profileId);
					for (Long connId : connIds) {
						Map<String, String> params = connParams.get(connId);
						// This overwrites any phaseEncoding read from CONNECTIONPARAMETERS with
						// the value from the line mode profile, because the profile query runs
						// second.
						params.put("phaseEncoding", phaseEncoding);
					}
				}

				return null;
			}
		});

		return connParams;
	}

	@Transactional(value = "OtnTxManager")
	public Map<Long, List<NPTProtectionGroup>> populateProtectionGroup(
			final List<Long> id) {
		log.debug("populateProtectionGroup");
		insertIntoTopTempNum(id);

		String sql = "select distinct \n"
				+ "\t node.userlabel NENAME,\n"
				+ "     pse.reliabletpnativename RELIABLEPORT,\n"
				+ "\t pse.workingtpnativename WORKINGPORT,\n"
				+ "\t pse.protectiontpnativename PROTECTIONPORT,\n"
				+ "     null SWITCHCOMMAND,\n"
				+ "\t pse.switchreason SWITCHREASON, \n"
				+ "     pse.otnncid, \n" + "     pse.otnreliabletpid\n"
				+ "\t from\n" + "\t otnpsedata pse \n"
				+ "     JOIN TOP_TEMP_NUM TTN ON pse.otnncid = TTN.id\n"
				+ "\t inner join ason_node node on node.neid = pse.NPRCOMPONENTNEID ";

		// A connection may have several protection groups, one per distinct NE and port set, so
		// the values are lists keyed by connection id.
		return (Map<Long, List<NPTProtectionGroup>>) getNamedJdbcTemplate()
				.query(sql,
						new ResultSetExtractor<Map<Long, List<NPTProtectionGroup>>>() {
							@Override
							public Map<Long, List<NPTProtectionGroup>> extractData(
									ResultSet rs) throws SQLException,
									DataAccessException {
								Map<Long, List<NPTProtectionGroup>> protectionGroupMap = new HashMap<Long, List<NPTProtectionGroup>>();

								while (rs.next()) {
									NPTProtectionGroup ptg = new NPTProtectionGroup();
									long connId = rs.getLong("OTNNCID");
									ptg.setNENAME(rs.getString("NENAME"));
									ptg.setRELIABLEPORT(rs
											.getString("RELIABLEPORT"));
									ptg.setWORKINGPORT(rs
											.getString("WORKINGPORT"));
									ptg.setPROTECTIONPORT(rs
											.getString("PROTECTIONPORT"));
									ptg.setSWITCHCOMMAND(rs
											.getString("SWITCHCOMMAND"));
									ptg.setSWITCHREASON(rs
											.getString("SWITCHREASON"));
									if (protectionGroupMap.containsKey(connId)) {
										protectionGroupMap.get(connId)
												.add(ptg);
									} else {
										protectionGroupMap.put(
												connId,
												new ArrayList<NPTProtectionGroup>(
														Arrays.asList(ptg)));
									}
								}

								return protectionGroupMap;
							}
						});
	}

	private Map<Long, Map<String, String>> getPlannedDesignInfo() {

		String sql = "select designinfoid, designid, version from planneddesigninfo";

		return (Map<Long, Map<String, String>>) getNamedJdbcTemplate()
				.query(sql,
						new ResultSetExtractor<Map<Long, Map<String, String>>>() {
							@Override
							public Map<Long, Map<String, String>> extractData(
									ResultSet rs) throws SQLException,
									DataAccessException {
								Map<Long, Map<String, String>> designInfoMap = new HashMap<Long, Map<String, String>>();

								while (rs.next()) {
									// Map.of rejects null values, so a row with a null DESIGNID or
									// VERSION makes the extraction throw.
									designInfoMap
											.put(rs.getLong("DESIGNINFOID"), Map.of(
													"DESIGNID",
													rs.getString("DESIGNID"),
													"VERSION",
													rs.getString("VERSION")));

								}

								return designInfoMap;
							}
						});
	}

	/**
	 * Returns the greatest non-null value by string order, or "" when all are null. For example
	 * "10" sorts before "9", so a mix of those yields "9".
	 */
	private String findMax(List<String> params) {
		String max = "";
		for (int i = 0; i < params.size(); i++) {
			if (params.get(i) != null && max.compareTo(params.get(i)) < 0)
				max = params.get(i);
		}
		return max;
	}

	public void aggregateConnDataAndConnParams(List<NPTConnectionData> connDataList,
							Map<Long, Map<String, String>> connParams) {
		String allowAsonResources;
		String allowAsonResourcesJsonValue;
		boolean isDesignInfoLoaded = false;
		Map<Long, Map<String, String>> designInfoMap = new HashMap<Long, Map<String, String>>();
		long designInfoId;

		// Connections with no collected parameters are skipped and their fields stay unchanged.
		for (NPTConnectionData connData : connDataList) {
			List<String> params = new ArrayList<String>();
			final long connId = connData.getCONNECTIONID();
			if (!connParams.containsKey(connId)) {
				continue;
			}
			final Map<String, String> connectionParam = connParams.get(connId);

			params.add(connectionParam.get("secTX_Encoding"));
			params.add(connectionParam.get("Encoding"));
			// The secondary transmitter value and the plain value are merged by taking the larger
			// string, so either source may supply the result.
			connData.setENCODING(findMax(params));

			params.clear();
			params.add(connectionParam.get("secTX_fectype"));
			params.add(connectionParam.get("fectype"));
			connData.setFECTYPE(findMax(params));

			params.clear();
			params.add(connectionParam.get("secTX_phaseEncoding"));
			params.add(connectionParam.get("phaseEncoding"));
			connData.setPHASEENCODING(findMax(params));

			params.clear();
			connData.setPROVISIONABLEWAVEKEY(connectionParam
					.get("wavekeyConfiguration"));
			connData.setWAVEKEYTYPE(connectionParam.get("wavekeyType"));

			params.add(connectionParam.get("secTX_waveShape"));
			params.add(connectionParam.get("waveShape"));
			connData.setWAVESHAPE(findMax(params));

			params.clear();
			connData.setPREFERREDRESTORATIONMODE(connectionParam
					.get("sbnConnParam_preferredRestorationMode"));

			connData.setHOLDOFFTIME(connectionParam.get("networkHoldOffTime"));
			
			params.add(connectionParam.get("wtrTime"));
			params.add(connectionParam.get("networkWtrTime"));
			params.add(connectionParam.get("opsawaittorestore"));
			// Three restore timing parameters are merged into one value, again by string order
			// rather than number.
			connData.setWAITTORESTORETIME(findMax(params));
			
			params.clear();
			connData.setRESTOREPRIORITY(connectionParam
					.get("sbnConnParam_defaultpriority"));

			params.add(connectionParam.get("SwitchMode"));
			params.add(connectionParam.get("networkSwitchMode"));
			connData.setSWITCHDIRECTION(findMax(params));
			
			params.clear();
			// map the timeslots
			connData.setA1TIMESLOTMAP(connectionParam.get("A1_Timeslot_Map"));
			connData.setA2TIMESLOTMAP(connectionParam.get("A2_Timeslot_Map"));
			connData.setZ1TIMESLOTMAP(connectionParam.get("Z1_Timeslot_Map"));
			connData.setZ2TIMESLOTMAP(connectionParam.get("Z2_Timeslot_Map"));

			allowAsonResources = connectionParam.get("allowAsonResources");
			// Any value other than a case-insensitive "false", even after trimming, counts as
			// "Yes"; a missing value counts as "No".
			allowAsonResourcesJsonValue = (allowAsonResources != null && !allowAsonResources.trim().equalsIgnoreCase("false")) ? "Yes" : "No";
			connData.setALLOWASONRESOURCES(allowAsonResourcesJsonValue);
			connData.setCONNECTIONALIAS2(connectionParam
					.get("CONNECTIONALIAS2"));
			connData.setHasAsonResources(connectionParam.get("hasAsonResources"));

			connData.setOTUTYPE(connectionParam.get("otutype"));

			connData.setDmValue(connectionParam.get("dmValue"));
			connData.setDmValueProtection(connectionParam.get("dmValueProtection"));
			connData.setDmTimestamp(connectionParam.get("dmTimestamp"));
			connData.setDmStatus(connectionParam.get("dmStatus"));
			connData.setDmScheme(connectionParam.get("dmScheme"));

			connData.setProfile(connectionParam.get("ProfileId"));
			// A stored oldProfileId, whatever its value, marks the profile as modified.
			connData.setIsProfileModified(connectionParam.get("oldProfileId") != null);

			connData.setNumberCarriers(connectionParam.get("noOfCarrier"));
			connData.setWspDemandId(connectionParam.get("demandId"));

			// Planned design info is read only once per call, and only when some connection
			// carries a designInfoId, which avoids a full table read otherwise.
			if (connectionParam.containsKey("designInfoId")) {
				if (!isDesignInfoLoaded) {
					designInfoMap = getPlannedDesignInfo();
					isDesignInfoLoaded = true;
				}
				// The designInfoId value must parse as a long, and a design info row must exist
				// for it, or the call throws.
				designInfoId = Long
						.parseLong(connectionParam.get("designInfoId"));
				if (designInfoMap != null) {
					Map<String, String> designInfo = designInfoMap.get(designInfoId);
					connData.setWspDesignId(designInfo.get("DESIGNID"));
					connData.setWspCommitId(designInfo.get("VERSION"));
				}
			}
		}

	}

	@Transactional(value = "OtnTxManager")
	public List<Long> getBulkUploadConnectionIds(String userId) {
		// Set NAD context
		setNADContext(userId);
		// Exclude connection types 4 and 5
		List<Long> ids = jdbcTemplate.queryForList("SELECT CONNECTIONID FROM NETWORKCONNECTION "
				   + "NC where NC.CONNECTIONTYPE NOT IN (4, 5)", Long.class);
		// Remove NAD context
		setNADContext("");
		return ids;
	}

	public List<Integer> getBulkUploadConnectionsCount() {
		return getNamedJdbcTemplate().queryForList(
				"SELECT COUNT(CONNECTIONID) FROM NETWORKCONNECTION "
						+ "NC where NC.CONNECTIONTYPE NOT IN (4, 5)",
				new HashMap(), Integer.class);
	}

	/**
	 * The limit only ever grows: a request below the current template maximum leaves it as it is.
	 * With a current limit of 300000, a request for 100000 keeps 300000.
	 */
	public void setJDBCTemplateMaxRows(int maxRows) {
		int currMaxRows = getJdbcTemplate().getMaxRows();
		getJdbcTemplate().setMaxRows(
				maxRows > currMaxRows ? maxRows : currMaxRows);
		this.maxRows = maxRows > currMaxRows ? maxRows : currMaxRows;
	}

	/**
	 * Splits the ids in order into lists of chunkSize; the last list holds the rest. For example 7
	 * ids with chunkSize 3 give [3, 3, 1]. With chunkSize 0 or less, the first comparison never
	 * matches again, so every id ends up in one list.
	 */
	public Queue<List<Long>> populateChunk(List<Long> ids, int chunkSize) {
		Queue<List<Long>> chunks = new LinkedList<List<Long>>();
		// A null or empty input gives an empty queue rather than a single empty chunk.
		if (ids == null || ids.isEmpty()) {
			return chunks;
		}
		int size = 0;
		List<Long> chunk = new ArrayList<Long>();
		for (long id : ids) {
			if (chunkSize == size) {
				chunks.add(chunk);
				chunk = new ArrayList<Long>();
				size = 0;
			}
			chunk.add(id);
			size += 1;
		}
		chunks.add(chunk);
		return chunks;
	}

	/**
	 * All ids go into one JDBC batch. Duplicates are inserted as separate rows, and the join then
	 * returns matching rows more than once.
	 */
	private void insertIntoTopTempNum(final List<Long> id) {
		String sql = "insert into TOP_TEMP_NUM (id) values (?) ";
		getJdbcTemplate().batchUpdate(sql, new BatchPreparedStatementSetter() {
			public void setValues(PreparedStatement ps, int i)
					throws SQLException {
				ps.setLong(1, id.get(i));
			}

			public int getBatchSize() {
				return id.size();
			}
		});
	}

	/**
	 * Maps each NE id to the logical node id of its control plane domain
	 * (layer type 1).
	 */
	public Map<Long, Long> getLogicalNeidMap() {

		Map<Long, Long> neIdMap = new HashMap<Long, Long>();

		String query = "select ne.neid neid , lnode.logicalnodeid logicalneid\r\n"
				+ "     from ason_ne ne\r\n"
				+ "     inner join ason_logicalnode lnode on lnode.controlplanedomid = ne.controlplanedomid\r\n"
				+ "     where lnode.layertype =1";

		List<AsonNeIDMap> neId = getNamedJdbcTemplate().query(query, neLogicalIdMapper);
		// Collectors.toMap throws when an NE id maps to more than one logical node, and also when
		// a value is null.
		neIdMap = neId.stream().collect(Collectors.toMap(AsonNeIDMap::getNeid, AsonNeIDMap::getLogcialNeid));

		return neIdMap;
	}

}
