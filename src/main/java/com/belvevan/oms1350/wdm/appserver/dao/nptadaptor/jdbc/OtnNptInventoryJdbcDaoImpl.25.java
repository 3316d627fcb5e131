package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;

import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.nokia.nfmt.npt.model.AsonNeIDMap;
import com.nokia.nfmt.npt.model.WdmConnectionCurrentRouteInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.RowMapper;

/**
 * DAO for OTN route and NE inventory reads. The row mappers below are stateless, so each instance
 * can be shared across queries and rows.
 */
public class OtnNptInventoryJdbcDaoImpl extends AbstractJdbcDao {

	/**
	 * Shared by both row mappers. Mapping failures are only logged here and never rethrown.
	 */
	private static Logger log = LoggerFactory.getLogger(OtnNptInventoryJdbcDaoImpl.class);
	
	/**
	 * Builds one WdmConnectionCurrentRouteInfo per result row. Every column below is read by
	 * label, so the query feeding this mapper must return columns with these names. JDBC label
	 * lookup ignores case, so "AochIfindex" also matches an upper-case alias.
	 */
	private RowMapper<WdmConnectionCurrentRouteInfo> wdmConnectionCurrentRouteInfoMapper = new RowMapper<WdmConnectionCurrentRouteInfo>() {

		@Override
		public WdmConnectionCurrentRouteInfo mapRow(ResultSet rs, int rownum) throws SQLException {
			// The object is created before any read, so it is returned even when the first read
			// fails.
			WdmConnectionCurrentRouteInfo wdmConnectionCurrentRouteInfo = new WdmConnectionCurrentRouteInfo();
			// Fields are set in the order listed. If one read throws, the fields already set keep
			// their values and all later fields keep their defaults. For example, if "aneid" is
			// absent, the connection ID through the A-side OCh ifIndex are filled, and everything
			// from the A-side port label onward stays unset.
			try{
				// getLong and getInt return 0 for SQL NULL. A 0 ID here cannot be told apart from
				// a missing value.
				wdmConnectionCurrentRouteInfo.setConnectionId(rs.getLong("odukid"));
				// getString returns null for SQL NULL, so string fields may be null where the
				// numeric fields would be 0.
				wdmConnectionCurrentRouteInfo.setUniqueReqId(rs.getString("uniqueid"));
				wdmConnectionCurrentRouteInfo.setConnectionName(rs.getString("oduklabel"));
				// The numeric codes for tunnel type, routing state, leg type and the other int
				// columns are copied as stored, with no range check.
				wdmConnectionCurrentRouteInfo.setTunneltype(rs.getInt("tunneltype"));
				wdmConnectionCurrentRouteInfo.setRoutingst(rs.getInt("routingst"));
				// The sequence number comes from "sequenceno" and is not renumbered. Ordering of
				// legs depends on the query, not on this mapper.
				wdmConnectionCurrentRouteInfo.setSeq(rs.getInt("sequenceno"));
				wdmConnectionCurrentRouteInfo.setLegtype(rs.getInt("legtype"));
				wdmConnectionCurrentRouteInfo.setConnectid(rs.getLong("portconnid"));
				// The A-side and Z-side OCh ifIndex values are read as strings, unlike the numeric
				// NE and datalink IDs.
				wdmConnectionCurrentRouteInfo.setaOchportifindex(rs.getString("AochIfindex"));
				wdmConnectionCurrentRouteInfo.setaNeId(rs.getLong("aneid"));
				wdmConnectionCurrentRouteInfo.setaPortLabel(rs.getString("aportlabel"));
				wdmConnectionCurrentRouteInfo.setTeLinkId(rs.getLong("telinkid"));
				wdmConnectionCurrentRouteInfo.setTelinkLabel(rs.getString("telinklabel"));
				wdmConnectionCurrentRouteInfo.setzOchportifindex(rs.getString("ZochIfindex"));
				wdmConnectionCurrentRouteInfo.setzNeId(rs.getLong("zneid"));
				wdmConnectionCurrentRouteInfo.setzPortLabel(rs.getString("zportlabel"));
				// The channel is taken from the "wdmfrequency" column as text, with no numeric
				// parsing. Any format rules for the frequency are applied only in SQL, not here.
				wdmConnectionCurrentRouteInfo.setChannel(rs.getString("wdmfrequency"));
				wdmConnectionCurrentRouteInfo.setFecType(rs.getString("fectype"));
				// The channel spacing is an int, so a NULL spacing becomes 0.
				wdmConnectionCurrentRouteInfo.setChannelSpacing(rs.getInt("channelspacing"));
				wdmConnectionCurrentRouteInfo.setPhyConnType(rs.getInt("phyconntype"));
				// The A-side and Z-side datalink IDs are the last reads. They are the first fields
				// lost if any earlier read throws.
				wdmConnectionCurrentRouteInfo.setaDatalinkId(rs.getLong("adatalinkid"));
				wdmConnectionCurrentRouteInfo.setzDatalinkId(rs.getLong("zdatalinkid"));
			} catch (Exception e) {
				// Passing the exception as the only argument lets SLF4J log it. Processing then
				// continues with the next row instead of failing the whole result set.
				log.error("Exception wdmConnectionCurrentRouteInfoMapper: : {}", e);
			}
			// This always returns a non-null object, even when mapping failed, so callers cannot
			// rely on null to detect a bad row.
			return wdmConnectionCurrentRouteInfo;
		}
	};
	/**
	 * Maps one row to an AsonNeIDMap pairing an NE ID with its logical NE ID. The query must
	 * return the columns "neid" and "logicalneid".
	 */
	private RowMapper<AsonNeIDMap> neLogicalIdMapper = new RowMapper<AsonNeIDMap>() {

		@Override
		public AsonNeIDMap mapRow(ResultSet rs, int rownum) throws SQLException {
			// Created before the reads so that a failed row still yields an object.
			AsonNeIDMap logicalNeid = new AsonNeIDMap();
			try{
				// If "neid" fails, neither field is set. If only "logicalneid" fails, the NE ID is
				// kept and the logical ID stays at its default.
				logicalNeid.setNeid(rs.getLong("neid"));
				// A NULL logical NE ID is read as 0.
				logicalNeid.setLogcialNeid(rs.getLong("logicalneid"));
			} catch (Exception e) {
				// Errors are swallowed as in the route mapper. A bad row is logged and still
				// returned to the caller.
				log.error("Exception neLogicalIdMapper: : {}", e);
			}
			// This never returns null, so a row whose reads failed looks the same to callers as a
			// row of real zero IDs.
			return logicalNeid;
		}
	};
	// Server route data for the connection ids held in TOP_TEMP_NUM
	private final static String ROUTE_DATA_BULK_UPLOAD = "WITH \n"
			+"freqlist \n"
			+"AS ( \n"
			+"SELECT DISTINCT NCCOMPONENTID, \n"
			+"CASE WHEN FREQUENCY like '%#%' THEN NULL \n"
			+"WHEN FREQUENCY like 'F1%0.00' THEN CONCAT(substr(FREQUENCY,3,4),'.00') \n"
			+"WHEN FREQUENCY='F0' THEN NULL \n"
			+"ELSE FREQUENCY \n"
			+"END as FREQUENCY FROM  ROUTECOMPONENT RC \n"
			+"JOIN BASELCCOMPONENT BLCC ON (RC.LCCOMPONENTID = BLCC.LCCOMPONENTID) \n"
			+"JOIN LC ON (BLCC.LCID = LC.LCID AND FREQUENCY IS NOT NULL) \n"
			+"WHERE RC.ROUTECOMPONENTTYPE IN (2,12,14)) \n"
			+", \n"
			+" relTimeSlot \n"
			+" AS \n"
			+" ( \n"
			+"select  distinct LC.ncid ncid,LC.RELATIVETIMESLOT from LC \n"
			+ "JOIN NETWORKCONNECTION NC  on (NC.connectionid = LC.ncId and NC.effectiverate= 'OTSIGTunnel') \n"
			+ "join virtualserverassoc vsa on (NC.connectionid = vsa.serverconnectionid and LC.RELATIVETIMESLOT = vsa.SERVERLCUNIT) \n"
			+") \n"
			+", \n"
			+"omsfreqlist AS \n"
			+"  ( SELECT DISTINCT NCCOMPONENTID, \n"
			+"    CASE \n"
			+"      WHEN FREQUENCY LIKE '%#%' \n"
			+"      THEN NULL \n"
			+"      WHEN FREQUENCY LIKE 'F1%0.00' \n"
			+"      THEN CONCAT(SUBSTR(FREQUENCY,3,4),'.00') \n"
			+"      WHEN FREQUENCY='F0' \n"
			+"      THEN NULL \n"
			+"      ELSE FREQUENCY \n"
			+"    END AS FREQUENCY \n"
			+"  FROM ROUTECOMPONENT RC \n"
			+"  JOIN BASELCCOMPONENT BLCC \n"
			+"  ON (RC.LCCOMPONENTID = BLCC.LCCOMPONENTID) \n"
			+"  JOIN LC \n"
			+"  ON (BLCC.LCID                = LC.LCID \n"
			+"  AND FREQUENCY               IS NOT NULL and lc.serverrate = 40) \n"
			+"  WHERE RC.ROUTECOMPONENTTYPE IN (2,12,14) \n"+
			"  )  \n"
			+"SELECT  DISTINCT  \n"
			+"      CSR.CONNECTIONID,    \n"
			+"      CSR.SERVERCONNID SERVERID,  \n"
			+"      NVL(SERVERNC.NCGROUPID,0) NCGROUPID, \n"
			+"     CASE \n"
			+"        WHEN instr(SERVERNC.CONNECTIONNAME,'\\',1)>0 THEN REPLACE(SERVERNC.CONNECTIONNAME,'\\','\\\\') \n"
			+"        ELSE SERVERNC.CONNECTIONNAME \n"
			+"\tEND SERVERLINKNAME,  \n"
			+"    SERVERNC.CONTAINERTYPE CONTAINERTYPE, \n"
			+"    SERVERNC.CONNECTIONTYPE CONNECTIONTYPE,  \n"
			+"    SERVERNC.CONNECTIONRATE CONNECTIONRATE, \n"
			+"\tLRATEMAP.LAYERRATENAME CONNECTIONRATESTRING, \n"
			+"    SERVERNC.DISPLAYPROTECTIONTYPE PROTECTIONTYPE, \n"
			+"    CASE \n"
			+"    WHEN CSR.SERVERRELATIONSHIP = 0 THEN 'YES' \n"
			+"    ELSE 'NO' END IMMEDIATESERVER, \n"
			+"    CASE \n"
			+"      WHEN regexp_like(freqlist1.FREQUENCY, '[a-zA-Z]') \n"
			+"      THEN '-1' \n"
			+"      WHEN  NVL(OMSfreqlist1.FREQUENCY,'0') != '0' \n"
			+"      THEN OMSfreqlist1.FREQUENCY \n"
			+"      ELSE NVL(freqlist1.FREQUENCY,0) \n"
			+"    END FREQUENCY1, \n"
			+"    CASE \n"
			+"      WHEN regexp_like(freqlist2.FREQUENCY, '[a-zA-Z]') \n"
			+"      THEN '-1' \n"
			+"      WHEN NVL(OMSfreqlist2.FREQUENCY,'0') != '0' \n"
			+"      THEN OMSfreqlist2.FREQUENCY \n"
			+"      ELSE NVL(freqlist2.FREQUENCY,0) \n"
			+"    END FREQUENCY2, \n"
			+"    CASE \n"
			+"    WHEN ASON1.ASONTCCID IS NOT NULL THEN \n"
			+"    CASE \n"
			+"    WHEN NVL(ASON1.ASONRTEROLE,-1) = 0 THEN 2 \n"
			+"    WHEN NVL(ASON1.ASONRTEROLE,-1) = 1 THEN 3 \n"
			+"    ELSE -1 END \n"
			+"    WHEN RC1.ROUTEPROTECTIONTYPE IS NOT NULL THEN \n"
			+"        RC1.ROUTEPROTECTIONTYPE \n"
			+"    WHEN SERVERNC.PROTECTIONROLE IS NOT NULL THEN \n"
			+"        CASE \n"
			+"            WHEN NVL(SERVERNC.PROTECTIONROLE,-1) = 1 THEN 2 \n"
			+"            WHEN NVL(SERVERNC.PROTECTIONROLE,-1) = 2 THEN 3 \n"
			+"        ELSE 0 END \n"
			+"    ELSE 0 END ROUTEPROTECTIONTYPE1, \n"
			+"    CASE \n"
			+"    WHEN ASON2.ASONTCCID IS NOT NULL THEN \n"
			+"    CASE \n"
			+"    WHEN NVL(ASON2.ASONRTEROLE,-1) = 0 THEN 2 \n"
			+"    WHEN NVL(ASON2.ASONRTEROLE,-1) = 1 THEN 3 \n"
			+"    ELSE -1 END \n"
			+"    ELSE NVL(RC2.ROUTEPROTECTIONTYPE,0) END ROUTEPROTECTIONTYPE2, \n"
			+"    NVL(RC1.ROUTESEQUENCE,0) ROUTESEQUENCE1, \n"
			+"    NVL(RC2.ROUTESEQUENCE,0) ROUTESEQUENCE2, \n"
			+"\t   relTimeSlot.RELATIVETIMESLOT \n"
			+"  FROM \n"
			+"TOP_TEMP_NUM TTN \n"
			+"LEFT JOIN CONNSERVERRELATION CSR ON (TTN.ID = CSR.CONNECTIONID) \n"
			+"JOIN BASE_NETWORKCONNECTION SERVERNC ON (SERVERNC.CONNECTIONID = CSR.SERVERCONNID) \n"
			+"JOIN NCCOMPONENT NCC1 ON (SERVERNC.CONNECTIONID = NCC1.CONNECTIONID AND NCC1.NCCOMPONENTTYPE=1) \n"
			+"LEFT JOIN relTimeSlot  ON (SERVERNC.CONNECTIONID = relTimeSlot.ncid ) \n"
			+"LEFT JOIN LAYERRATEMAP LRATEMAP ON (SERVERNC.CONNECTIONRATE = LRATEMAP.LAYERRATEVALUE) \n"
			+"LEFT JOIN NCCOMPONENT NCC11 ON (CSR.CONNECTIONID = NCC11.CONNECTIONID AND NCC11.NCCOMPONENTTYPE=1) \n"
			+"LEFT JOIN ROUTECOMPONENT RC1 ON ( RC1.SERVERID = CSR.SERVERCONNID AND RC1.NCCOMPONENTID IN (NCC11.NCCOMPONENTID)) \n"
			+"LEFT JOIN ROUTECOMPONENT RC11 ON (RC11.NCCOMPONENTID IN (NCC11.NCCOMPONENTID)) \n"
			+"LEFT JOIN ASONTCCRTE ASON1 ON (ASON1.ASONSERVERID = CSR.SERVERCONNID AND ASON1.ASONTCCID IN (RC11.ASONTCCOMPONENTID)) \n"
			+"LEFT JOIN freqlist freqlist1 ON ( freqlist1.NCCOMPONENTID = NCC1.NCCOMPONENTID) \n"
			+"LEFT JOIN omsfreqlist omsfreqlist1 ON ( omsfreqlist1.NCCOMPONENTID = NCC1.NCCOMPONENTID) \n"
			+"LEFT JOIN NCCOMPONENT NCC2 ON (SERVERNC.CONNECTIONID = NCC2.CONNECTIONID AND NCC2.NCCOMPONENTTYPE !=1) \n"
			+"LEFT JOIN NCCOMPONENT NCC21 ON (CSR.CONNECTIONID = NCC21.CONNECTIONID AND NCC21.NCCOMPONENTTYPE!=1) \n"
			+"LEFT JOIN ROUTECOMPONENT RC2 ON ( RC2.SERVERID = CSR.SERVERCONNID AND RC2.NCCOMPONENTID IN (NCC21.NCCOMPONENTID)) \n"
			+"LEFT JOIN ROUTECOMPONENT RC21 ON (RC21.NCCOMPONENTID IN (NCC11.NCCOMPONENTID)) \n"
			+"LEFT JOIN ASONTCCRTE ASON2 ON  (ASON2.ASONSERVERID = CSR.SERVERCONNID AND ASON2.ASONTCCID IN (RC21.ASONTCCOMPONENTID)) \n"
			+"LEFT JOIN freqlist freqlist2 ON ( freqlist2.NCCOMPONENTID = NCC2.NCCOMPONENTID) \n"
			+"LEFT JOIN omsfreqlist omsfreqlist2 ON ( omsfreqlist2.NCCOMPONENTID = NCC2.NCCOMPONENTID) ";
	// As above, but leaves out rows whose client or server connection has connection type 5
	private final static String ROUTE_DATA_PARTIAL_UPLOAD="WITH  \n"
			+"freqlist  \n"
			+"AS (  \n"
			+"SELECT DISTINCT NCCOMPONENTID,  \n"
			+"CASE WHEN FREQUENCY like '%#%' THEN NULL  \n"
			+"WHEN FREQUENCY like 'F1%0.00' THEN CONCAT(substr(FREQUENCY,3,4),'.00')  \n"
			+"WHEN FREQUENCY='F0' THEN NULL  \n"
			+"ELSE FREQUENCY  \n"
			+"END as FREQUENCY FROM  ROUTECOMPONENT RC  \n"
			+"JOIN BASELCCOMPONENT BLCC ON (RC.LCCOMPONENTID = BLCC.LCCOMPONENTID)  \n"
			+"JOIN LC ON (BLCC.LCID = LC.LCID AND FREQUENCY IS NOT NULL)  \n"
			+"WHERE RC.ROUTECOMPONENTTYPE IN (2,12,14))  \n"
			+",  \n"
			+" relTimeSlot \n"
			+"AS \n"
			+"( \n"
			+"select  distinct LC.ncid ncid,LC.RELATIVETIMESLOT from LC  \n"
			+ "JOIN NETWORKCONNECTION NC  on (NC.connectionid = LC.ncId and NC.effectiverate= 'OTSIGTunnel') \n"
			+ "join virtualserverassoc vsa on (NC.connectionid = vsa.serverconnectionid and LC.RELATIVETIMESLOT = vsa.SERVERLCUNIT) \n"
			+")  \n"
			+", \n"
			+"omsfreqlist AS  \n"
			+"  ( SELECT DISTINCT NCCOMPONENTID,  \n"
			+"    CASE  \n"
			+"      WHEN FREQUENCY LIKE '%#%'  \n"
			+"      THEN NULL  \n"
			+"      WHEN FREQUENCY LIKE 'F1%0.00'  \n"
			+"      THEN CONCAT(SUBSTR(FREQUENCY,3,4),'.00')  \n"
			+"      WHEN FREQUENCY='F0'  \n"
			+"      THEN NULL  \n"
			+"      ELSE FREQUENCY  \n"
			+"    END AS FREQUENCY  \n"
			+"  FROM ROUTECOMPONENT RC  \n"
			+"  JOIN BASELCCOMPONENT BLCC  \n"
			+"  ON (RC.LCCOMPONENTID = BLCC.LCCOMPONENTID)  \n"
			+"  JOIN LC  \n"
			+"  ON (BLCC.LCID                = LC.LCID  \n"
			+"  AND FREQUENCY               IS NOT NULL and lc.serverrate = 40)  \n"
			+"  WHERE RC.ROUTECOMPONENTTYPE IN (2,12,14)  \n"+
			"  )   \n"
			+"SELECT  DISTINCT   \n"
			+"      CSR.CONNECTIONID,     \n"
			+"      CSR.SERVERCONNID SERVERID,   \n"
			+"      NVL(SERVERNC.NCGROUPID,0) NCGROUPID,  \n"
			+"     CASE  \n"
			+"        WHEN instr(SERVERNC.CONNECTIONNAME,'\\',1)>0 THEN REPLACE(SERVERNC.CONNECTIONNAME,'\\','\\\\')  \n"
			+"        ELSE SERVERNC.CONNECTIONNAME  \n"
			+"\tEND SERVERLINKNAME,   \n"
			+"    SERVERNC.CONTAINERTYPE CONTAINERTYPE,  \n"
			+"    SERVERNC.CONNECTIONTYPE CONNECTIONTYPE,   \n"
			+"    SERVERNC.CONNECTIONRATE CONNECTIONRATE,  \n"
			+"\tLRATEMAP.LAYERRATENAME CONNECTIONRATESTRING,  \n"
			+"    SERVERNC.DISPLAYPROTECTIONTYPE PROTECTIONTYPE,  \n"
			+"    CASE  \n"
			+"    WHEN CSR.SERVERRELATIONSHIP = 0 THEN 'YES'  \n"
			+"    ELSE 'NO' END IMMEDIATESERVER,  \n"
			+"    CASE  \n"
			+"      WHEN regexp_like(freqlist1.FREQUENCY, '[a-zA-Z]')  \n"
			+"      THEN '-1'  \n"
			+"      WHEN  NVL(OMSfreqlist1.FREQUENCY,'0') != '0'  \n"
			+"      THEN OMSfreqlist1.FREQUENCY  \n"
			+"      ELSE NVL(freqlist1.FREQUENCY,0)  \n"
			+"    END FREQUENCY1,  \n"
			+"    CASE  \n"
			+"      WHEN regexp_like(freqlist2.FREQUENCY, '[a-zA-Z]')  \n"
			+"      THEN '-1'  \n"
			+"      WHEN NVL(OMSfreqlist2.FREQUENCY,'0') != '0'  \n"
			+"      THEN OMSfreqlist2.FREQUENCY  \n"
			+"      ELSE NVL(freqlist2.FREQUENCY,0)  \n"
			+"    END FREQUENCY2,  \n"
			+"    CASE  \n"
			+"    WHEN ASON1.ASONTCCID IS NOT NULL THEN  \n"
			+"    CASE  \n"
			+"    WHEN NVL(ASON1.ASONRTEROLE,-1) = 0 THEN 2  \n"
			+"    WHEN NVL(ASON1.ASONRTEROLE,-1) = 1 THEN 3  \n"
			+"    ELSE -1 END  \n"
			+"    WHEN RC1.ROUTEPROTECTIONTYPE IS NOT NULL THEN  \n"
			+"        RC1.ROUTEPROTECTIONTYPE  \n"
			+"    WHEN SERVERNC.PROTECTIONROLE IS NOT NULL THEN  \n"
			+"        CASE  \n"
			+"            WHEN NVL(SERVERNC.PROTECTIONROLE,-1) = 1 THEN 2  \n"
			+"            WHEN NVL(SERVERNC.PROTECTIONROLE,-1) = 2 THEN 3  \n"
			+"        ELSE 0 END  \n"
			+"    ELSE 0 END ROUTEPROTECTIONTYPE1,  \n"
			+"    CASE  \n"
			+"    WHEN ASON2.ASONTCCID IS NOT NULL THEN  \n"
			+"    CASE  \n"
			+"    WHEN NVL(ASON2.ASONRTEROLE,-1) = 0 THEN 2  \n"
			+"    WHEN NVL(ASON2.ASONRTEROLE,-1) = 1 THEN 3  \n"
			+"    ELSE -1 END  \n"
			+"    ELSE NVL(RC2.ROUTEPROTECTIONTYPE,0) END ROUTEPROTECTIONTYPE2,  \n"
			+"    NVL(RC1.ROUTESEQUENCE,0) ROUTESEQUENCE1,  \n"
			+"    NVL(RC2.ROUTESEQUENCE,0) ROUTESEQUENCE2, \n"
			+"\t   relTimeSlot.RELATIVETIMESLOT \n"
			+"  FROM  \n"
			+"TOP_TEMP_NUM TTN  \n"
			+"LEFT JOIN CONNSERVERRELATION CSR ON (TTN.ID = CSR.CONNECTIONID)  \n"
			+"JOIN NETWORKCONNECTION CLIENTNC ON (CLIENTNC.CONNECTIONID = CSR.CONNECTIONID)  \n"
			+"JOIN BASE_NETWORKCONNECTION SERVERNC ON (SERVERNC.CONNECTIONID = CSR.SERVERCONNID)  \n"
			+"LEFT JOIN relTimeSlot  ON (SERVERNC.CONNECTIONID = relTimeSlot.ncid ) \n"
			+"LEFT JOIN LAYERRATEMAP LRATEMAP ON (SERVERNC.CONNECTIONRATE = LRATEMAP.LAYERRATEVALUE)  \n"
			+"JOIN NCCOMPONENT NCC1 ON (SERVERNC.CONNECTIONID = NCC1.CONNECTIONID AND NCC1.NCCOMPONENTTYPE=1)  \n"
			+"LEFT JOIN NCCOMPONENT NCC11 ON (CSR.CONNECTIONID = NCC11.CONNECTIONID AND NCC11.NCCOMPONENTTYPE=1)  \n"
			+"LEFT JOIN ROUTECOMPONENT RC1 ON ( RC1.SERVERID = CSR.SERVERCONNID AND RC1.NCCOMPONENTID IN (NCC11.NCCOMPONENTID))  \n"
			+"LEFT JOIN ROUTECOMPONENT RC11 ON (RC11.NCCOMPONENTID IN (NCC11.NCCOMPONENTID))  \n"
			+"LEFT JOIN ASONTCCRTE ASON1 ON (ASON1.ASONSERVERID = CSR.SERVERCONNID AND ASON1.ASONTCCID IN (RC11.ASONTCCOMPONENTID))  \n"
			+"LEFT JOIN freqlist freqlist1 ON ( freqlist1.NCCOMPONENTID = NCC1.NCCOMPONENTID)  \n"
			+"LEFT JOIN omsfreqlist omsfreqlist1 ON ( omsfreqlist1.NCCOMPONENTID = NCC1.NCCOMPONENTID)  \n"
			+"LEFT JOIN NCCOMPONENT NCC2 ON (SERVERNC.CONNECTIONID = NCC2.CONNECTIONID AND NCC2.NCCOMPONENTTYPE !=1)  \n"
			+"LEFT JOIN NCCOMPONENT NCC21 ON (CSR.CONNECTIONID = NCC21.CONNECTIONID AND NCC21.NCCOMPONENTTYPE!=1)  \n"
			+"LEFT JOIN ROUTECOMPONENT RC2 ON ( RC2.SERVERID = CSR.SERVERCONNID AND RC2.NCCOMPONENTID IN (NCC21.NCCOMPONENTID))  \n"
			+"LEFT JOIN ROUTECOMPONENT RC21 ON (RC21.NCCOMPONENTID IN (NCC11.NCCOMPONENTID))  \n"
			+"LEFT JOIN ASONTCCRTE ASON2 ON  (ASON2.ASONSERVERID = CSR.SERVERCONNID AND ASON2.ASONTCCID IN (RC21.ASONTCCOMPONENTID))  \n"
			+"LEFT JOIN freqlist freqlist2 ON ( freqlist2.NCCOMPONENTID = NCC2.NCCOMPONENTID)  \n"
			+"LEFT JOIN omsfreqlist omsfreqlist2 ON ( omsfreqlist2.NCCOMPONENTID = NCC2.NCCOMPONENTID)  \n"
			+"WHERE CLIENTNC.CONNECTIONTYPE-5!=0 AND SERVERNC.CONNECTIONTYPE-5!=0";
}
