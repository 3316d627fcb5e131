package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;

import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.model.npt.NPTSncRestorationConstraintsData;
import com.belvevan.oms1350.wdm.common.model.npt.NPTSncRouteData;
import com.belvevan.oms1350.wdm.common.model.npt.NPTSncs;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.RowMapper;

public class OtnNptInventoryJdbcDaoImpl extends AbstractJdbcDao {
	private static Logger log = LoggerFactory.getLogger(OtnNptInventoryJdbcDaoImpl.class);

	/**
	 * Maps each row to its diversityMode column only; used with the distinct query in the loop.
	 */
	private RowMapper<String> diversityModeListMapper = new RowMapper<String>() {
		@Override
		public String mapRow(ResultSet rs, int rownum) throws SQLException {
			log.debug("Inside diversityModeListMapper : ");
			return rs.getString("diversityMode");
		}
	};

	//Used for TOP_TEMP_NUM insertion
	 class Top_Temp_Num {
		 long id;

		Top_Temp_Num(long connId) {
		 id = connId;
		}

		public long getId() {
		 return id;
		}

		public void setId(long connId) {
		 id = connId;
		}
	}

	/**
	 * Returns the ASON SNCs, each filled with its server route data and its restoration
	 * constraints; a non-null constraintList restricts the result to those trail ids.
	 */
	public List<NPTSncs> getAsonSNCs(List<Long> constraintList) {
		String filterCond = " ";
		if (constraintList != null) {
			// Filter to remove duplicates:
			Set<Long> uniqueIdSet = new HashSet<Long>(constraintList);
			// Convert the list of IDs into a list of TOP_TEMP_NUM:

			List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);

			// Inserts the IDs into TOP_TEMP_NUM:
			insertIdsIntoTempTable(tempList);
			// The join keeps only SNCs whose endtoendotntrailid appears in TOP_TEMP_NUM and is
			// positive, so a null constraint list leaves the query unfiltered and returns every
			// SNC in the view.
			filterCond = " JOIN TOP_TEMP_NUM ttn on (ttn.id=av.endtoendotntrailid and av.endtoendotntrailid>0)";
		}

		String snclistquery = "SELECT userlabel asonsncname,endtoendotntrailid trailid,autoReversionWithSRGViolation,endtoendotntraillabel connectionname,'['||nvl(Atcc1.Asontccrole,-1)||','|| nvl(Atcc2.Asontccrole,-1) ||']' sncrole,\n"
				+ "operationalstate operationalstate,wdmtraillayer wdmlayer,confst configurationstate,transportntw transportnetwork,defaultrerouting restorationmode,\n"
				+ "prottype protection ,tcmlevel tcmlevel,maxlatency maxlatency,priority priority,setuppriority setuppriority,reversionmode reversionmode,waitforserverrestoration waitforserverrestoration,sncpDiversityMode, \n"
				+ "includeanycolorstring includecolors, excludeanycolorstring excludecolors, asapname asapname,tunneltype mrntunneltype,\n"
				+ "optimizeMode optimizationMode, optimizeTimer optimizeTimer,\n"
				+ "substr(aendportlabel, 1, instr(aendportlabel, '/')-1) ane1name, substr(zendportlabel, 1, instr(zendportlabel, '/')-1) zne1name, \n"
				+ "substr(aendportlabel, instr(aendportlabel, '/')+1) atp1name, substr(zendportlabel, instr(zendportlabel, '/')+1) ztp1name, \n"
				+ "substr(a2endportlabel, 1, instr(a2endportlabel, '/')-1) ane2name, substr(z2endportlabel, 1, instr(z2endportlabel, '/')-1) zne2name ,\n"
				+ "substr(a2endportlabel, instr(a2endportlabel, '/')+1) atp2name, substr(z2endportlabel, instr(z2endportlabel, '/')+1) ztp2name, \n"
				+ "usedsoftrevsncptimeout waittorestoretime,DISJOINTEDST, PATHALARMMOVEMAXATTEMPTS, prtgrps.protectiongroupsjson protectiongroupsjson,"
				+ "MAXRESTORATIONATTEMPTS,MAXSPARERESTORATIONATTEMPTS,DISABLEGMREOPTICALFEASIBILITY\n"
				+ "FROM ason_asontrail_view av\n"
				+ "LEFT JOIN \n"
				+ "(select '['||\n"
				+ "(listagg(json_object\n"
				+ "('neName' value nodeuserlabel,\n"
				+ "'reliablePort' value reliabletp,\n"
				+ "'workingPort' value maintp,\n"
				+ "'protectionPort' value sparetp,\n"
				+ "'switchCommand' value decode(activecmd,0,'Clear',1,'Lockout of Protection',2,'Forced Switch to Working'\n"
				+ ",3,'Forced Switch to Protection',4,'Manual Switch to Working',5,'Manual Switch to Protection'\n"
				+ ",6,'No Command','Unknown')\n"
				+ "),',') within group(order by connintopid)\n"
				+ ") || ']' protectiongroupsjson, belongtrailid\n"
				+ "from switch_view group by belongtrailid) prtgrps ON prtgrps.belongtrailid=av.trailid\n"
				+ "LEFT JOIN asontc atc ON (atc.asonid=av.trailid) \n"
				+ "LEFT JOIN asontcc atcc1 ON atc.asontcid=atcc1.asontcid AND atcc1.asontccrole=0 \n"
				+ "LEFT JOIN asontcc atcc2 ON atc.asontcid=atcc2.asontcid AND atcc2.asontccrole=1 "
				+ filterCond;

		String sncroutequery = "SELECT DISTINCT csr.SERVERCONNID serverid,servernc.ncgroupid , servernc.CONNECTIONNAME serverlinkname,servernc.containertype,servernc.connectiontype, \n"
				+ "servernc.connectionrate, servernc.displayprotectiontype protectiontype,'YES' AS immediateserver, \n"
				+ "'['||nvl(freqlist1.frequency,0)||','|| nvl(freqlist2.frequency,0) ||']' frequency, \n"
				+ "'['|| CASE \n"
				+ "WHEN nvl(ason1.asonrterole,-1) = 0 THEN 2 \n"
				+ "WHEN nvl(ason1.asonrterole,-1) = 1 THEN 3 \n"
				+ "ELSE 1 END \n"
				+ "||','|| \n"
				+ "CASE \n"
				+ "WHEN nvl(ason2.asonrterole,-1) = 0 THEN 2 \n"
				+ "WHEN nvl(ason2.asonrterole,-1) = 1 THEN 3 \n"
				+ "ELSE 1 END \n"
				+ "||']' routeprotectiontype \n"
				+ "FROM CONNSERVERRELATION csr \n"
				+ "JOIN networkconnection servernc ON (csr.connectionid = :trailid AND csr.SERVERRELATIONSHIP=0 AND csr.SERVERCONNID= servernc.connectionid) \n"
				+ "JOIN nccomponent ncc1 ON (servernc.connectionid = ncc1.connectionid AND ncc1.nccomponenttype=1) \n"
				+ "LEFT JOIN nccomponent ncc11 ON (csr.connectionid = ncc11.connectionid AND ncc11.nccomponenttype=1) \n"
				+ "LEFT JOIN routecomponent rc1 ON ( rc1.serverid = csr.SERVERCONNID AND rc1.nccomponentid IN (ncc11.nccomponentid)) \n"
				+ "LEFT JOIN routecomponent rc11 ON (rc11.nccomponentid IN (ncc11.nccomponentid)) \n"
				+ "LEFT JOIN asontccrte ason1 ON (ason1.asonserverid = csr.SERVERCONNID AND ason1.asontccid IN (rc11.asontccomponentid)) \n"
				+ "LEFT JOIN ( \n"
				+ "SELECT DISTINCT nccomponentid,  frequency FROM  routecomponent rc \n"
				+ "JOIN baselccomponent blcc ON (rc.lccomponentid = blcc.lccomponentid) \n"
				+ "JOIN lc ON (blcc.lcid = lc.lcid AND frequency IS NOT NULL) \n"
				+ "WHERE rc.routecomponenttype IN (2,12,14)) \n"
				+ "freqlist1 ON ( freqlist1.nccomponentid = ncc1.nccomponentid) \n"
				+ "LEFT JOIN nccomponent ncc2 ON (servernc.connectionid = ncc2.connectionid AND ncc2.nccomponenttype !=1) \n"
				+ "LEFT JOIN nccomponent ncc21 ON (csr.connectionid = ncc21.connectionid AND ncc21.nccomponenttype!=1) \n"
				+ "LEFT JOIN routecomponent rc2 ON ( rc2.serverid = csr.SERVERCONNID AND rc2.nccomponentid IN (ncc21.nccomponentid)) \n"
				+ "LEFT JOIN routecomponent rc21 ON (rc21.nccomponentid IN (ncc11.nccomponentid)) \n"
				+ "LEFT JOIN asontccrte ason2 ON  (ason2.asonserverid = csr.SERVERCONNID AND ason2.asontccid IN (rc21.asontccomponentid)) \n"
				+ "LEFT JOIN ( \n"
				+ "SELECT DISTINCT nccomponentid,  frequency FROM  routecomponent rc \n"
				+ "JOIN baselccomponent blcc ON (rc.lccomponentid = blcc.lccomponentid) \n"
				+ "JOIN lc ON (blcc.lcid = lc.lcid AND frequency IS NOT NULL) \n"
				+ "WHERE rc.routecomponenttype IN (2,12,14)) freqlist2 ON ( freqlist2.nccomponentid = ncc2.nccomponentid) ";
		Map<String, String> input = new HashMap<String, String>();
   
		// SQL Call to get the list of SNCs:
		List<NPTSncs> allNPTSncsList = getNamedJdbcTemplate().query(snclistquery, input, sncListMapper);

		// variables for getting restoration data
		String sncIdQuery = null;
		String diversityModeQuery = null;
		String sncId = null;
		String diversityMode = null;
		// Disjoint class 134 selects disjoint ASON SNCs and 135 selects disjoint TE links in
		// ason_DISJOINTSNC, as the block comment inside the loop states.
		String sncDisjclass = "134";
		String teLinkDisjclass = "135";
		String asonSncName = null;

		//All the Sncs are traversed to get the associated snc route along with the node connections:
		for (NPTSncs snc : allNPTSncsList) {
			// The route query, the sncId lookup and the label below are all keyed by this trail
			// id, so every later step for this SNC depends on it.
			Long trailid = snc.getTrialId();

			asonSncName = snc.getAsonSncName();
			/* To get associated server list info */
			Map<String, Long> input1 = new HashMap<String, Long>();
			input1.put("trailid", trailid);
			/*
			 * From the DB, snc route for an SNC is queried to get the server list associated with an SNC
			 */
			List<NPTSncRouteData> trailOfSncs = getNamedJdbcTemplate().query(sncroutequery, input1, sncRouteMapper);
			//An SNC is populated with its routes:
			snc.setRouteData(trailOfSncs);

			/*
			 * Logic to find the Restoration Data and populate it in the SNC level Disjoint Class 134 : ASON Snc 135 :
			 * ASON tElink
			 */
			List<NPTSncRestorationConstraintsData> restorationConstraints = new ArrayList<NPTSncRestorationConstraintsData>();
			NPTSncRestorationConstraintsData nPTSncRestorationConstraintsData = new NPTSncRestorationConstraintsData();
			if (asonSncName != null) {
				// Single quotes are doubled because the label is pasted into the SQL text of the
				// next query; a label such as O'Neil becomes O''Neil and stays one string literal.
				asonSncName = asonSncName.replace("'", "''");
			}
			sncIdQuery = "select sncId from ason_asontrail_view"
					+ " where endtoendotntrailid =" + trailid + " and userlabel='" + asonSncName
					+ "' and rownum < 2";
			log.debug("sncIdQuery check {}", sncIdQuery);
			try {
				// queryForObject fails when no row matches; the catch turns that into a null
				// sncId, which then makes the diversity mode query below compare against the
				// literal null.
				sncId = (String) getJdbcTemplate().queryForObject(sncIdQuery, String.class);
			} catch (Exception exp) {
				log.error("Exception is thrown while getting sncId : {}", exp);
				sncId = null;
			}
			log.debug("sncId : {}", sncId);
			diversityModeQuery = "select distinct diversityMode from ason_SNC SNC, ason_DISJOINTSNC DISJOINTSNC "
					+ " where SNC.sncid = DISJOINTSNC.sncid and DISJOINTSNC.sncid=" + sncId;
			log.debug("diversityModeQuery : {}", diversityModeQuery);
			List<String> strLst = getJdbcTemplate().query(diversityModeQuery, diversityModeListMapper);
			// With no diversity mode the SNC still gets an empty, non-null restoration constraint
			// list before moving on, so callers can iterate it without a null check.
			if (strLst.isEmpty()) {
				log.debug("No diversityMode for sncId : {}", sncId);
				snc.setRestorationConstraints(restorationConstraints);
				continue;
			} else if (!strLst.isEmpty()) {
				// Only the first distinct diversity mode is used; if the SNC has several, which
				// one wins depends on the database's row order.
				diversityMode = strLst.get(0);
			}
			log.debug("diversityMode : {}", diversityMode);
			// The diversity mode comes from a result row and can still be null; in that case the
			// constraint is added with no diversity mode, SNCs or TE links set.
			if (diversityMode != null) {
				nPTSncRestorationConstraintsData.setDiversityMode(diversityMode);
				Map<String, Long> inputForSncQuery = new HashMap<String, Long>();
				Map<String, Long> inputForTeLinkQuery = new HashMap<String, Long>();
				/*
				 * Populate ASON Sncs in the Restoration Data
				 */
				inputForSncQuery.put("disJclass", Long.valueOf(sncDisjclass));
				// Long.valueOf throws NumberFormatException when sncId is not numeric, and this
				// call is outside the try block, so such an id ends the whole method.
				inputForSncQuery.put("sncId", Long.valueOf(sncId));
				String disjointedSncsQuery = "select userlabel from ason_asontrail_view where SNCID in (select DISJOINTEDSNCID from ason_DISJOINTSNC where disjclass=:disJclass and sncid=:sncId)";
				List<LinkedHashMap<String, String>> asonSncs = getNamedJdbcTemplate().query(disjointedSncsQuery,
						inputForSncQuery, disjointedSncsmapper);
				nPTSncRestorationConstraintsData.setAsonSncs(asonSncs);
				/*
				 * Populate TeLinks in the Restoration Data
				 */
				inputForTeLinkQuery.put("disJclass", Long.valueOf(teLinkDisjclass));
				inputForTeLinkQuery.put("sncId", Long.valueOf(sncId));
				String disjointedTeLinksQuery = "select userlabel,telinkid from ason_TELINK where TELINKID in (select DISJOINTEDSNCID from ason_DISJOINTSNC where disjclass=:disJclass and sncid=:sncId)";
				List<LinkedHashMap<String, String>> asonTeLinks = getNamedJdbcTemplate().query(disjointedTeLinksQuery,
						inputForTeLinkQuery, disjointedTeLinksmapper);
				nPTSncRestorationConstraintsData.setTeLinks(asonTeLinks);
			}
			restorationConstraints.add(nPTSncRestorationConstraintsData);
			snc.setRestorationConstraints(restorationConstraints);
		}
		// Delete the ids from TOP_TEMP_NUM:
		if ((constraintList != null) && !(constraintList.isEmpty())) {
			cleanupIdsFromTempTable();
		}
		return allNPTSncsList;
	}

}
