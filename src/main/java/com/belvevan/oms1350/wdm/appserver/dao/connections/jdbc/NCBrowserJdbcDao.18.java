package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Queries that look up effective rates, virtual server associations and
 * logical connection counts through the JDBC templates.
 */
public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao {

	public String getEffectiveRateForODUCn(long connId) {

		Logger lg = getDbLogger();

		if (lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}

		lg.debug("Inside getEffectiveRateForODUCn for connId: {} ", connId);

		String query = "";
		// DISTINCT folds duplicate rates into one row. queryForObject still needs exactly one row:
		// more than one distinct rate throws, and no row is caught below.
		query = "SELECT DISTINCT BNC.EFFECTIVERATE FROM BASELCCOMPONENT INNER JOIN \n"
				+ "LC ON BASELCCOMPONENT.LCID = LC.LCID AND (BITAND(AVAILABILITY,2) = 2 OR BITAND(AVAILABILITY,2049) = 2049) \n"
				+ "AND BITAND(AVAILABILITY,8192) != 8192 INNER JOIN VIRTUALSERVERASSOC VSA ON VSA.ASSOCIATEDCONNECTIONID = LC.NCID \n"
				+ "INNER JOIN BASE_NETWORKCONNECTION BNC ON BNC.CONNECTIONID = LC.NCID \n"
				+ "AND LC.EFFECTIVERATE = 'ODU5G' AND VSA.SERVERCONNECTIONID = :connId";
		try {
			String result = getJdbcTemplate().queryForObject(query, new Object[] { connId }, String.class);
			return result;
		} catch (EmptyResultDataAccessException e) {
			// A missing row is reported as this fixed text rather than null, so callers must
			// compare against it.
			return "Object not found";
		}
	}

	public List<String> getEffectiveRatesForODUCn(long connId) {

		Logger lg = getDbLogger();

		if (lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}

		lg.debug("Inside getEffectiveRateForODUCn for connId: {} ", connId);

		String query = "";
		query = "SELECT LC.EFFECTIVERATE FROM BASELCCOMPONENT INNER JOIN \n"
				+ "LC ON BASELCCOMPONENT.LCID = LC.LCID AND (BITAND(AVAILABILITY,2) = 2 OR BITAND(AVAILABILITY,2049) = 2049) \n"
				+ "AND BITAND(AVAILABILITY,8192) != 8192  \n"
				+ "INNER JOIN BASE_NETWORKCONNECTION BNC ON BNC.CONNECTIONID = LC.NCID \n"
				+ "AND  BNC.CONNECTIONID = :connId";

		List<String> result = new ArrayList<>();
		try {
			// The result starts as an empty list, so an empty result or the caught exception both
			// return an empty list, never null.
			result = getJdbcTemplate().queryForList(query, new Object[] { connId }, String.class);
			return result;
		} catch (EmptyResultDataAccessException e) {
			return result;
		}
	}

	/**
	 * Fetches the effective rates of the used LCs of a connection, leaving out
	 * the LCs used by connections associated with it as virtual server.
	 */
	public List<String> getUsedLCEffectiveRatesExludingVirtualServer(long connId) {
        Logger lg = getDbLogger();

        if (lg == null) {
            lg = LoggerFactory.getLogger(getClass());
        }

        lg.info("getUsedLCEffectiveRatesExludingVirtualServer() connId: {}", connId);

        String query = "";
		query = "SELECT LC.EFFECTIVERATE FROM BASELCCOMPONENT INNER JOIN\n"
				+ "LC ON BASELCCOMPONENT.LCID = LC.LCID AND (BITAND(AVAILABILITY,2) = 2 OR BITAND(AVAILABILITY,2049) = 2049) \n"
				+ "AND BITAND(AVAILABILITY,8192) != 8192 AND BITAND(AVAILABILITY,16384) != 16384 AND LC.NCID = "
				+ connId
				+ " AND BASELCCOMPONENT.INUSECONNECTIONID NOT IN (SELECT ASSOCIATEDCONNECTIONID FROM VIRTUALSERVERASSOC WHERE SERVERCONNECTIONID = "
				+ connId + ") " + "INNER JOIN BASE_NETWORKCONNECTION ON BASELCCOMPONENT.INUSECONNECTIONID = BASE_NETWORKCONNECTION.CONNECTIONID "
				+ "AND CONNECTIONTYPE!=3 ";
        
        lg.info("Final query : {}", query);

        List<String> usedLcEffectiveRatesList = getJdbcTemplate().queryForList(query, String.class);

        lg.info("getUsedLCEffectiveRates Size : {}", usedLcEffectiveRatesList.size());

        return usedLcEffectiveRatesList;
    }

	/**
	 * Same filter as getUsedLCEffectiveRatesExludingVirtualServer but without the
	 * BASE_NETWORKCONNECTION join, so rates used by connections of type 3 are also returned.
	 */
	public List<String> getUsedLCEffectiveRatesExludingVirtualServerNonLOPC(long connId) {
        Logger lg = getDbLogger();

        if (lg == null) {
            lg = LoggerFactory.getLogger(getClass());
        }

        lg.info("getUsedLCEffectiveRatesExludingVirtualServer() connId: {}", connId);

        String query = "";
		query = "SELECT LC.EFFECTIVERATE FROM BASELCCOMPONENT INNER JOIN\n"
				+ "LC ON BASELCCOMPONENT.LCID = LC.LCID AND (BITAND(AVAILABILITY,2) = 2 OR BITAND(AVAILABILITY,2049) = 2049) \n"
				+ "AND BITAND(AVAILABILITY,8192) != 8192 AND BITAND(AVAILABILITY,16384) != 16384 AND LC.NCID = "
				+ connId
				+ " AND BASELCCOMPONENT.INUSECONNECTIONID NOT IN (SELECT ASSOCIATEDCONNECTIONID FROM VIRTUALSERVERASSOC WHERE SERVERCONNECTIONID = "
				+ connId + ")" ;
        
        lg.info("Final query : {}", query);

        List<String> usedLcEffectiveRatesList = getJdbcTemplate().queryForList(query, String.class);

        lg.info("getUsedLCEffectiveRates Size : {}", usedLcEffectiveRatesList.size());

        return usedLcEffectiveRatesList;
    }

	public List<String> getUsedLCEffectiveRatesAltExludingVirtualServer(long connId) {
		// The logger is used without a null fallback, unlike the other methods here.
		Logger lg = getDbLogger();
		
		// No 16384 check here, unlike getUsedLCEffectiveRatesExludingVirtualServer. The single
		// named parameter :connId fills both placeholders from one map entry.
		String sql = "SELECT LC.EFFECTIVERATE FROM BASELCCOMPONENT BLC INNER JOIN \n"
				+ "LC ON BLC.LCID = LC.LCID AND (BITAND(AVAILABILITY,2) = 2 OR BITAND(AVAILABILITY,2049) = 2049)\n"
				+ "AND BITAND(AVAILABILITY,8192) != 8192 AND LC.NCID =:connId \n"
				+ "AND BLC.INUSECONNECTIONID NOT IN (SELECT ASSOCIATEDCONNECTIONID FROM VIRTUALSERVERASSOC WHERE SERVERCONNECTIONID =:connId)\n"
				+ "JOIN BASE_NETWORKCONNECTION ON BLC.INUSECONNECTIONID = BASE_NETWORKCONNECTION.CONNECTIONID "
				+ "AND CONNECTIONTYPE!=3 ";
		
		Map<String, Long> paramMap = new HashMap<>();
		paramMap.put("connId", connId);
		
		lg.info("Final query : {}", sql);
		List<String> effectiveRateList = getNamedJdbcTemplate().queryForList(sql, paramMap, String.class);
		lg.info("getUsedLCEffectiveRatesAltExludingVirtualServer() returns effectiveRateList {} for connId {}", effectiveRateList, connId);
		lg.info("getUsedLCEffectiveRates Size : {}", effectiveRateList.size());
		
		return effectiveRateList;
	}

	/**
	 * Given a connection id, the service rate is returned.
	 * 
	 * @param connectionId
	 *            the LC connection id
	 * @return the service rate
	 */
	public int getServiceRate(long connectionId) {
		String query = "SELECT SERVICERATE FROM NETWORKCONNECTION WHERE CONNECTIONID = ?";
		List<Integer> result = getJdbcTemplate().queryForList(query, new Object[] { connectionId }, Integer.class);
		// Returns 0 when no row is found or SERVICERATE is null. If several rows match, the first
		// non-null one is used.
		return result.stream().filter(Objects::nonNull).findFirst().orElse(0);
	}

	/**
	 * getDirectServerList returns the distinct requesting connection ids of
	 * the level 1 connections among the given server ids.
	 * 
	 * @param serverIds
	 *            the SQL id list, used after "IN"
	 * @return List<Long>
	 */

	public List<Long> getDirectServerList(String serverIds) {
		Logger lg = getDbLogger();

		if (lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}

		lg.info("getDirectServerList() for serverIds :: {}", serverIds);

		String query = "";

		query = "SELECT DISTINCT REQUESTINGCONNECTIONID FROM BASE_NETWORKCONNECTION WHERE CONNECTIONLEVEL = 1 AND CONNECTIONID IN "
				+ "(:serverIds)";

		lg.info("Final query : {}", query);

		// The id string is turned into a list of Long values so the named template can expand
		// :serverIds into one bind placeholder per id.
		MapSqlParameterSource params = new MapSqlParameterSource().addValue("serverIds", parseIdList(serverIds));

		List<Long> serverIdList = getNamedJdbcTemplate().queryForList(query, params, Long.class);

		lg.info("getDirectServerList Size : {}", serverIdList.size());

		return serverIdList;
	}

	/**
	 * Strips one pair of outer parentheses, then splits on commas and strips one pair of single
	 * quotes per item, so "('12', 34)" gives [12, 34]. Blank items are skipped, so "()" or ""
	 * gives an empty list. Any other non-numeric item makes Long.valueOf throw
	 * NumberFormatException.
	 */
	private static List<Long> parseIdList(String ids) {
		String body = ids.trim();
		if (body.startsWith("(") && body.endsWith(")")) {
			body = body.substring(1, body.length() - 1);
		}
		List<Long> idList = new ArrayList<>();
		for (String part : body.split(",")) {
			String id = part.trim();
			if (id.length() >= 2 && id.startsWith("'") && id.endsWith("'")) {
				id = id.substring(1, id.length() - 1).trim();
			}
			if (!id.isEmpty()) {
				idList.add(Long.valueOf(id));
			}
		}
		return idList;
	}

	public List<String> getEffRatesForLopcUsedHOLcs(long connId) {
		Logger lg = getDbLogger();
		if (lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}
		lg.info("getEffRatesForLopcUsedHOLcs() connId: {}", connId);
		Map<String, Object> paramMap = new HashMap<>();
		paramMap.put("connId", connId);
		// LOPC collects the in-use connections of type 3 on the LCs of connId. LOPCHO then removes
		// those that appear as SERVERCONNECTIONID in VIRTUALSERVERASSOC. The final select returns
		// the rates of all LCs of the remaining connections, with no availability filter.
		String query = "WITH LOPC AS (\n"
                + "SELECT DISTINCT BASELCCOMPONENT.INUSECONNECTIONId LOPCID FROM BASELCCOMPONENT INNER JOIN LC ON BASELCCOMPONENT.LCID = LC.LCID "
                + "AND (BITAND(AVAILABILITY,2) = 2 OR BITAND(AVAILABILITY,2049) = 2049)\n"
                + "INNER JOIN BASE_NETWORKCONNECTION BNC ON BNC.CONNECTIONID = BASELCCOMPONENT.INUSECONNECTIONID \n"
                + "WHERE BNC.CONNECTIONTYPE=3 AND LC.NCID = :connId \n"
                + "), \n"
                + "LOPCHO AS ( \n"
                + "SELECT LOPCID FROM LOPC \n"
                + "MINUS  \n"
                + "SELECT SERVERCONNECTIONID  FROM VIRTUALSERVERASSOC VSA \n"
                + "INNER JOIN LOPC ON ( VSA.SERVERCONNECTIONID = LOPC.LOPCID) \n"
                + ") \n"
                + "SELECT LC.EFFECTIVERATE FROM BASELCCOMPONENT BLCC \n"
                + "INNER JOIN LC ON (BLCC.LCID = LC.LCID) \n"
                + "INNER JOIN LOPCHO ON (LC.NCID = LOPCHO.LOPCID)";
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		List<String> effRates = new ArrayList<>();
		effRates = namedTemplate.queryForList(query, paramMap, String.class);
		// This logs the whole list, not only its size.
		lg.info("getEffRatesForLopcUsedHOLcs Size : {}", effRates);
		return effRates;
	}

	/**
	 * Checks if the connection has been converted from virtual to real.
	 * 
	 * @param connId
	 * @return the boolean flag to indicate if the connection might have been
	 *         converted from virtual to real
	 */
	public boolean isConnConvertedFromVirtualToReal(long connId) {
		Logger lg = getDbLogger();

		if (lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}

		lg.debug("Inside isConnConvertedFromVirtualToReal for connId: {} ", connId);

		String query = "";
		query = "SELECT COUNT(*) FROM VIRTUALSERVERASSOC WHERE ASSOCIATIONSTATE = 0 AND ASSOCIATEDCONNECTIONID = "
				+ connId;

		List<Integer> result = getJdbcTemplate().queryForList(query, Integer.class);

		// COUNT(*) always returns one row, so the fallback to 0 only guards against a null value.
		// Any associated row with ASSOCIATIONSTATE 0 makes this true.
		return result.stream().filter(Objects::nonNull).findFirst().orElse(0) > 0;
	}

	/**
	 * Retrieves the Infrastructure connection to update, basing on the
	 * converted network connection's id.
	 * 
	 * @param connId
	 * @return the server connection id, or 0 when none is found
	 */
	public long getInfraConnectionIdToUpdate(long connId) {
		Logger lg = getDbLogger();

		if (lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}

		lg.debug("Inside getInfraConnectionIdToUpdate for connId: {} ", connId);

		String query = "";
		query = "SELECT SERVERCONNECTIONID FROM VIRTUALSERVERASSOC WHERE ASSOCIATIONSTATE = 0 AND ASSOCIATEDCONNECTIONID = "
				+ connId;

		List<Long> result = getJdbcTemplate().queryForList(query, Long.class);

		// Returns 0 when no association in state 0 exists. If several exist, the first row
		// returned is used, in no fixed order.
		return result.stream().filter(Objects::nonNull).findFirst().orElse(0L);
	}

	/**
	 * Counts the available ODU5G LCs of the connections associated with the
	 * given server connection id.
	 * 
	 * @param connId
	 * @return oduflexsOdu5gLCsAvailableCount the integer count
	 */
	public int oduflexsOdu5gLCsAvailableCount(long connId) {
		Logger lg = getDbLogger();

		if (lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}

		lg.debug("Inside oduflexsOdu5gLCsAvailableCount for connId: {} ", connId);

		String query = "";
		// Only bit 2 of the BASELCCOMPONENT availability is tested here, not the 2049 alternative
		// used elsewhere.
		query = "SELECT COUNT(*) FROM BASELCCOMPONENT BLC INNER JOIN LC LCE ON BLC.LCID = LCE.LCID WHERE BITAND(BLC.AVAILABILITY,2) = 2 \n"
				+ "AND LCE.EFFECTIVERATE = 'ODU5G' AND LCE.NCID IN (SELECT ASSOCIATEDCONNECTIONID FROM VIRTUALSERVERASSOC WHERE SERVERCONNECTIONID = "
				+ connId + ")";

		lg.info("Final oduflexsOdu5gLCsAvailableCount query : {}", query);

		List<Integer> result = getJdbcTemplate().queryForList(query, Integer.class);
		
		Integer oduflexsOdu5gLCsAvailableCount = result.stream().filter(Objects::nonNull).findFirst()
				.orElse(0);

		lg.info("returnng oduflexsOdu5gLCsAvailableCount : {}", oduflexsOdu5gLCsAvailableCount);

		return oduflexsOdu5gLCsAvailableCount;
	}

	/**
	 * Fetches the associated LCs count having lower order service given a
	 * connection id (LOPC).
	 * 
	 * @param connId
	 * @return lcCountWithLOService the integer count
	 */
	public int getLCCountHavingLOServiceGivenConnId(long connId) {
		Logger lg = getDbLogger();

		if (lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}

		lg.debug("Inside getLCCountHavingLOServiceGivenConnId for connId: {} ", connId);

		String query = "";
		// Counts association rows in state 0 for this server, not LCs.
		query = "SELECT COUNT(*) FROM VIRTUALSERVERASSOC WHERE ASSOCIATIONSTATE = 0 AND SERVERCONNECTIONID = " + connId;

		lg.info("Final getLCCountHavingLOServiceGivenConnId query : {}", query);

		List<Integer> result = getJdbcTemplate().queryForList(query, Integer.class);
		
		Integer lcCountWithLOService = result.stream().filter(Objects::nonNull).findFirst().orElse(0);

		lg.info("returing lcCountWithLOService : {}", lcCountWithLOService);

		return lcCountWithLOService;
	}

	public int getCountOfODUCTunnel(long connectionId) {
		Logger lg = getDbLogger();

		if (lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}

		lg.info("getCountOfODUCTunnel() for connId :: {}", connectionId);

		// LIKE '%ODUC%' matches any rate containing ODUC anywhere in its text.
		String query = "SELECT COUNT(*) FROM LC WHERE EFFECTIVERATE LIKE '%ODUC%' AND NCID = ?";

		lg.info("final query :: {}", query);

		List<Integer> result = getJdbcTemplate().queryForList(query, new Object[] { connectionId }, Integer.class);
		return result.stream().filter(Objects::nonNull).findFirst().orElse(0);
	}

	public int getCountOfLcFromVsGivenServerId(long connectionId) {
		Logger lg = getDbLogger();

		if (lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}

		lg.info("getCountOfLcFromVsGivenServerId() for connId :: {}", connectionId);

		// COUNT(EFFECTIVERATE) skips LCs whose rate is null, unlike COUNT(*).
		String query = "SELECT COUNT(EFFECTIVERATE) FROM LC WHERE NCID IN (SELECT ASSOCIATEDCONNECTIONID FROM VIRTUALSERVERASSOC WHERE SERVERCONNECTIONID = :connId)";

		lg.info("final query :: {}", query);

		MapSqlParameterSource params = new MapSqlParameterSource().addValue("connId", connectionId);

		List<Integer> result = getNamedJdbcTemplate().queryForList(query, params, Integer.class);
		return result.stream().filter(Objects::nonNull).findFirst().orElse(0);
	}

	public int getCountOfLowerOrderLcFromVsGivenServerId(long connectionId) {
		Logger lg = getDbLogger();

		if (lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}

		lg.info("getCountOfLowerOrderLcFromVsGivenServerId() for connId :: {}", connectionId);

		// Counts BASELCCOMPONENT rows, so an ODU0 LC with several components is counted once per
		// component. There is no availability filter.
		String query = "SELECT COUNT(*) FROM BASELCCOMPONENT BLC INNER JOIN LC LCE ON BLC.LCID = LCE.LCID AND LCE.EFFECTIVERATE = 'ODU0' \n"
				+ "AND LCE.NCID IN (SELECT ASSOCIATEDCONNECTIONID FROM VIRTUALSERVERASSOC WHERE SERVERCONNECTIONID = :connId)";

		lg.info("final query :: {}", query);

		MapSqlParameterSource params = new MapSqlParameterSource().addValue("connId", connectionId);

		List<Integer> result = getNamedJdbcTemplate().queryForList(query, params, Integer.class);
		return result.stream().filter(Objects::nonNull).findFirst().orElse(0);
	}

	public Long getUsedLCLcCountForODUCn(long ncid) {
		Logger lg = getDbLogger();

		if (lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}

		lg.info("getUsedLCLcCountForODUCn() given ncid: {}", ncid);

		String query = "SELECT COUNT(*) FROM BASELCCOMPONENT INNER JOIN LC ON \n"
				+ "BASELCCOMPONENT.LCID = LC.LCID JOIN VIRTUALSERVERASSOC VSA ON \n"
				+ "VSA.ASSOCIATEDCONNECTIONID = LC.NCID AND (BITAND(AVAILABILITY,2) = 2 OR BITAND(AVAILABILITY,2049) = 2049) \n"
				+ "AND BITAND(AVAILABILITY,8192) != 8192 AND LC.EFFECTIVERATE LIKE 'ODU5G' AND VSA.SERVERCONNECTIONID = :connId";

		lg.info("Final query : {}", query);

		MapSqlParameterSource params = new MapSqlParameterSource().addValue("connId", ncid);
		List<Long> result = getNamedJdbcTemplate().queryForList(query, params, Long.class);

		Long lcCount = result.stream().filter(Objects::nonNull).findFirst().orElse(0L);

		lg.info("lcCount  :: {}", lcCount);
		return lcCount;
	}

	public Long getUsedLCLcCountForNotODUCn(long ncid) {
		Logger lg = getDbLogger();

		if (lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}

		lg.info("getUsedLCLcCountForNotODUCn() given ncid: {}", ncid);

		String query = "SELECT COUNT(*) FROM BASELCCOMPONENT INNER JOIN LC ON \n"
				+ "BASELCCOMPONENT.LCID = LC.LCID JOIN VIRTUALSERVERASSOC VSA ON \n"
				+ "VSA.ASSOCIATEDCONNECTIONID = LC.NCID AND (BITAND(AVAILABILITY,2) = 2 OR BITAND(AVAILABILITY,2049) = 2049) \n"
				+ "AND BITAND(AVAILABILITY,8192) != 8192 AND LC.EFFECTIVERATE NOT LIKE 'ODU5G' AND VSA.SERVERCONNECTIONID = :connId";

		lg.info("Final query : {}", query);

		MapSqlParameterSource params = new MapSqlParameterSource().addValue("connId", ncid);
		List<Long> result = getNamedJdbcTemplate().queryForList(query, params, Long.class);

		Long lcCount = result.stream().filter(Objects::nonNull).findFirst().orElse(0L);

		lg.info("lcCount  :: {}", lcCount);
		return lcCount;
	}

	public Long getLOTotalLcCountForNotODUCn(long ncid) {
		Logger lg = getDbLogger();

		if (lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}

		lg.info("getLOTotalLcCountForNotODUCn() given ncid: {}", ncid);

		// Counts components whose bits 8192 and 512 are both clear, leaving out ODU5G rates. It is
		// not limited to in-use availability.
		String query = "SELECT COUNT(*) FROM BASELCCOMPONENT INNER JOIN LC ON \n"
				+ "BASELCCOMPONENT.LCID = LC.LCID JOIN VIRTUALSERVERASSOC VSA ON \n"
				+ "VSA.ASSOCIATEDCONNECTIONID = LC.NCID AND \n"
				+ "BITAND(BASELCCOMPONENT.AVAILABILITY,8192) != 8192 AND \n"
				+ "BITAND(BASELCCOMPONENT.AVAILABILITY,512) != 512 AND \n"
				+ "LC.EFFECTIVERATE NOT LIKE 'ODU5G' AND \n"
				+ "VSA.SERVERCONNECTIONID = ?";

		lg.info("Final query : {}", query);
		List<Long> result = getJdbcTemplate().queryForList(query, new Object[] { ncid },Long.class);

		Long lcCount = result.stream().filter(Objects::nonNull).findFirst().orElse(0L);

		lg.info("lcCount  :: {}", lcCount);
		return lcCount;
	}

	public Long getLOTotalLcCount(long ncid) {
        Logger lg = getDbLogger();

        if (lg == null) {
            lg = LoggerFactory.getLogger(getClass());
        }

        // The logged name differs from the method name.
        lg.info("getLcCountNcid() ncid: {}", ncid);

        // Same as getLOTotalLcCountForNotODUCn without the rate filter, so it covers ODU5G LCs as
        // well.
        String query = "SELECT COUNT(*) FROM BASELCCOMPONENT INNER JOIN LC ON \n"
                + "BASELCCOMPONENT.LCID = LC.LCID JOIN VIRTUALSERVERASSOC VSA ON \n"
                + "VSA.ASSOCIATEDCONNECTIONID = LC.NCID AND \n"
                + "BITAND(BASELCCOMPONENT.AVAILABILITY,8192) != 8192 AND \n"
                + "BITAND(BASELCCOMPONENT.AVAILABILITY,512) != 512 AND \n"
                + "VSA.SERVERCONNECTIONID = ?";

        lg.info("Final query : {}", query);
        List<Long> result = getJdbcTemplate().queryForList(query, new Object[] { ncid },Long.class);

        Long lcCount = result.stream().filter(Objects::nonNull).findFirst().orElse(0L);

        lg.info("lcCount  :: {}", lcCount);
        return lcCount;
    }


	public Long getLOTotalLcCountForODUCn(long ncid) {
		Logger lg = getDbLogger();

		if (lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}

		lg.info("getLOTotalLcCountForODUCn() given ncid: {}", ncid);

		// No 512 check here, unlike the other total counts. Only bit 8192 must be clear, and the
		// rate must be ODU5G.
		String query = "SELECT COUNT(*) FROM BASELCCOMPONENT INNER JOIN LC ON \n"
				+ "BASELCCOMPONENT.LCID = LC.LCID JOIN VIRTUALSERVERASSOC VSA ON \n"
				+ "VSA.ASSOCIATEDCONNECTIONID = LC.NCID AND \n"
				+ "BITAND(BASELCCOMPONENT.AVAILABILITY,8192) != 8192 AND \n"
				+ "LC.EFFECTIVERATE LIKE 'ODU5G' AND \n"
				+ "VSA.SERVERCONNECTIONID = ?";

		lg.info("Final query : {}", query);
		List<Long> result = getJdbcTemplate().queryForList(query, new Object[] { ncid },Long.class);

		Long lcCount = result.stream().filter(Objects::nonNull).findFirst().orElse(0L);

		lg.info("lcCount  :: {}", lcCount);
		return lcCount;
	}

}
