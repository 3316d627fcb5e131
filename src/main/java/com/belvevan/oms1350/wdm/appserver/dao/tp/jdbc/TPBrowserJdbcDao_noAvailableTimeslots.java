/*
 * Finds, for one network element and one service rate, the server termination points whose free
 * timeslots are fewer than the bandwidth that rate needs. The constructor takes its database setup
 * from another DAO through init, and the single query method then binds the rate and element id as
 * named parameters. Each result row becomes a TPResourceDO through a shared stateless row mapper.
 */
package com.belvevan.oms1350.wdm.appserver.dao.tp.jdbc;

import com.belvevan.oms1350.wdm.appserver.dao.tp.DO.TPResourceDO;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.util.LogHolder;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class TPBrowserJdbcDao_noAvailableTimeslots extends AbstractJdbcDao {

	private static String TPRESOURCE_TIMESLOTQUERY_UNUSED = "select availableTimeslots, TPRESOURCELR, TPSERVERID, BANDWIDTH, SERVICETYPE, EQPTNAME, TPNATIVENAME, NEID, NAME  \n"
			+ " from ( select count(*) availableTimeslots, TPRESOURCELR, TPSERVERID, BANDWIDTH, SERVICETYPE, EQPTNAME  \n"
			+ " from TPMUXTIMESLOTMAP,TRAILCHANNELMAP  where \n"
			+ " (TPUSEDNETWORKLR=0 or TPUSEDNETWORKLR is NULL) \n"
			+ " and TPRESOURCELR=CONNECTIONRATE  \n"
			+ " and TRAILRATE=TPSERVERLR \n"
			+ " and SERVICETYPE= :serviceRate \n"
			+ " group by TPRESOURCELR, TPSERVERID, BANDWIDTH, SERVICETYPE, EQPTNAME), TP, NODE  \n"
			+ " where BANDWIDTH > availableTimeslots \n" +
			" and TPSERVERID=TP.TPID and TP.NEID = NODE.HANDLE \n"
			+ " order by name, tpnativename";

	/**
	 * The inner select joins the timeslot and channel maps on container rate and trail rate, and
	 * counts a timeslot as free when TPUSEDNETWORKLR is NULL or 0. The outer select keeps only
	 * groups where BANDWIDTH exceeds that count. For example, BANDWIDTH 2 with one free slot is
	 * kept, and BANDWIDTH 2 with two free slots is dropped. It then adds the TP and NODE columns
	 * for the given element and sorts by node name and then TP native name.
	 */
	private static String TPRESOURCE_TIMESLOTQUERY = "select availableTimeslots, TPRESOURCELR, TPSERVERID, BANDWIDTH, SERVICETYPE, EQPTNAME, TPNATIVENAME, NEID, NAME  \n"
			+ " from (select distinct \n"
			+ " sum((case \n"
			+ " when NVL(TPUSEDNETWORKLR, 0) = 0 then 1 \n"
			+ " else 0 end)) availableTimeslots \n"
			+ " , TPRESOURCELR, TPSERVERID, BANDWIDTH, SERVICETYPE, tm.eqptname \n"
			+ " from TPMUXTIMESLOTMAP ts,TRAILCHANNELMAP tm \n"
			+ " where \n"
			+ " ts.TPRESOURCELR=tm.CONNECTIONRATE --container rate of ODU0 or ODU1 \n"
			+ " and tm.TRAILRATE=ts.TPSERVERLR \n"
			+ " and tm.SERVICETYPE= :serviceRate \n"
			+ " -- and ts.tpserverid=TP.TPID \n"
			+ " group by ts.TPRESOURCELR, ts.TPSERVERID, tm.BANDWIDTH, tm.SERVICETYPE, tm.eqptname), TP, NODE  \n"
			+ " where BANDWIDTH > availableTimeslots \n"
			+ " and TPSERVERID=TP.TPID and TP.NEID = NODE.HANDLE and TP.NEID = "
			+ ":neId \n" + " order by name, tpnativename";

	/*
	 * Maps the retrieved column names to TPResourceDO
	 */
	private static RowMapper<TPResourceDO> noAvailableTimeslotMapper = new RowMapper<TPResourceDO>() {
		// Reads columns by name, so every alias in the query must match these labels. The
		// free-slot count goes into the available-bandwidth field, and NAME is the node's name
		// from the NODE table.
		@Override
		public TPResourceDO mapRow(ResultSet rs, int rownum)
				throws SQLException {
			TPResourceDO tpd = new TPResourceDO();

			tpd.setTpResourceAvailableBandwidth(rs
					.getInt("availableTimeslots"));
			tpd.setTpResourceContainerRate(rs.getInt("TPRESOURCELR"));
			tpd.setTpResourceServerId(rs.getLong("TPSERVERID"));
			tpd.setTpResourceClientBandwidth(rs.getInt("BANDWIDTH"));
			tpd.setTpResourceClientRate(rs.getString("SERVICETYPE"));
			tpd.setTpResourceEquipmentName(rs.getString("EQPTNAME"));

			tpd.setTpResourceNEName(rs.getString("NAME"));
			tpd.setTpResourceNeId(rs.getLong("NEID"));

			tpd.setTpResourceTPName(rs.getString("TPNATIVENAME"));

			return tpd;
		}
	};

	/**
	 * Setup all the objects from the DB environment set up in the there
	 * supercalls.
	 * 
	 * @param dao
	 */
	public TPBrowserJdbcDao_noAvailableTimeslots(AbstractJdbcDao dao) {

		init(dao);
	}

	/**
	 * Returns the rows in the query's name order. The list is empty when no server is short of
	 * timeslots.
	 */
	public List<TPResourceDO> getTPsWithNoAvailableTimeslotsForRate(
			String serviceRate, long neId) {
		Logger lg = LogHolder.getDbLogger();
		// Falls back to a class logger so the debug calls below never run against a null logger.
		if (lg == null) {
			/*
			 * If I have no log passed in, make one myself
			 */
			lg = LoggerFactory.getLogger(getClass());
		}

		String query = TPRESOURCE_TIMESLOTQUERY;
		Map<String, Object> pmap = new HashMap<String, Object>();
		pmap.put("serviceRate", serviceRate);
		pmap.put("neId", neId);
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		lg.debug(
				"Available timeslot query for ({})/neid ({}) = {} for ",
				serviceRate, neId, query);

		List<TPResourceDO> dataList = namedTemplate.query(query, 
				pmap, noAvailableTimeslotMapper);
		lg.debug("Retrieved [{}] servers with bandwidth constraints",
				dataList.size());
		return dataList;
	}
}
