package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.model.npt.NPTConnectionData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.transaction.annotation.Transactional;

public class OtnNptInventoryJdbcDaoImpl extends AbstractJdbcDao {

	private static Logger log = LoggerFactory.getLogger(OtnNptInventoryJdbcDaoImpl.class);

	/**
	 * Loads OTN NPT connection data: fills the temporary table with the given ids,
	 * runs the inventory query and maps each row to an NPTConnectionData object.
	 * Outside bulk upload, connections of type 5 are left out.
	 */
	@Transactional("OtnTxManager")
	public List<List<NPTConnectionData>> populateConnectionData(boolean isBulkUpload, List<Long> ids) {
		// The temporary table has to be filled before the query runs, because every CTE and the
		// main FROM clause read TOP_TEMP_NUM. Both steps share the transaction given by the
		// annotation, so the rows inserted here are visible to the query that follows. The shown
		// code does no null or empty check on ids; with no ids in the table the query returns no
		// rows and the result is an empty list.
		insertIntoTopTempNum(ids);
		log.debug("populateConnectionData");
		// In the bulk branch NETWORKCONNECTION is LEFT JOINed, so an id with no matching
		// connection still yields a row whose NC columns are all null. The NVL defaults then turn
		// those into 0 (or -1 for SERVICECONNECTION and CONNECTIONTYPE), and CONNECTIONID reads
		// back as 0 through getLong. The other branch uses an INNER JOIN, so unmatched ids drop
		// out there. Its final WHERE NC.CONNECTIONTYPE-5!=0 also drops rows whose type is 5 and
		// rows whose type is null, since null minus 5 is null and the comparison is not true. The
		// extra CONNECTIONTYPE!=5 conditions on the component joins of that branch have no further
		// effect once the WHERE has removed those rows.
		List<List<NPTConnectionData>> connDataList =  getNamedJdbcTemplate().query(
				isBulkUpload
				?
				"WITH \n"+
				"alienFreq \n"+
				"AS \n"+
				"( \n"+
				"select distinct TTN.id connid, nominalfrequency \n"+
				"from ason_prt aPrt \n" + 
				"join ason_tp aTp on (aTp.prtid=aPrt.portid and aPrt.nominalfrequency is not null ) \n" + 
				"join ason_tptran aTpTran on (aTpTran.tpid = aTp.tpid) \n"+
				"join ason_trail aTrail on (aTrail.trailid = aTpTran.TRANCONNID) \n"+
				"join Networkconnection NC   on (NC.connectionid  = aTrail.ENDTOENDOTNTRAILID and aTrail.ENDTOENDOTNTRAILID is not null and NC.connectionrate=230) \n"+
				"join TOP_TEMP_NUM TTN  on (TTN.id = NC.connectionid) \n"+
				"), \n"+
				"tpidofnccomponent as ( \n"+
				"select NCC.SINKTPID ID from TOP_TEMP_NUM TTN LEFT JOIN NCCOMPONENT NCC ON TTN.ID = NCC.CONNECTIONID \n"+
				"UNION \n"+
				"select NCC.SRCTPID ID from TOP_TEMP_NUM TTN LEFT JOIN NCCOMPONENT NCC ON TTN.ID = NCC.CONNECTIONID \n"+
				"), \n"+
				"tpdetails as \n"+
				"( \n"+
				"\tSELECT TP.TPID, TP.TPNATIVENAME, PARENTTP.TPNATIVENAME PARENTTPNATIVENAME, TP.RELATIVETIMESLOT \n"+ 
				"\tFROM tpidofnccomponent TPNCC LEFT JOIN TP ON TPNCC.ID = TP.TPID \n"+ 
				"\tLEFT JOIN TP PARENTTP ON TP.PTPID = PARENTTP.TPID \n"+ 
				") \n"+
				"SELECT  \n"+
				"       NC.CONNECTIONID CONNECTIONID, \n"+
				"\t  CASE \n"+ 
				"\t\t  WHEN instr(NC.CONNECTIONNAME,'\\',1)>0 THEN REPLACE(NC.CONNECTIONNAME,'\\','\\\\') \n"+  
				" \t  ELSE NC.CONNECTIONNAME   \n"+
				"\t  END CONNECTIONNAME, \n"+
				"\t  NC.CONTAINERTYPE CONTAINERTYPE, \n"+
				"\t  NVL(NC.NCGROUPID,0) NCGROUPID, \n"+
				"      NVL(NG.GROUPCLASS,0) GROUPCLASS, \n"+
				"\t  NC.CONNECTIONQUALIFIER CONNECTIONQUALIFIER, \n"+	
				"      CASE \n"+ 
				"\t\t  WHEN instr(NC.CONNECTIONALIAS,'\\',1)>0 THEN REPLACE(NC.CONNECTIONALIAS,'\\','\\\\') \n" + 
				"\t\t  ELSE NC.CONNECTIONALIAS \n"+
				"\t  END CONNECTIONALIAS, \n"+
				"       NVL(NC.CONNECTIONRATE,0) CONNECTIONRATE, \n"+
				"\t   LRATEMAP.LAYERRATENAME CONNECTIONRATESTRING, \n"+
				"\t   NVL(NC.SERVICERATE,0) SERVICERATE,  \n"+
				"\t   NVL(NC.MSPAPSSWITCHTYPE,0) MSPAPSSWITCHTYPE, \n"+
				"\t  NVL(NC.CONNECTIONDIRECTION,0) CONNECTIONDIRECTION, \n"+	
				"\t  NVL(NC.CONNECTIONCATEGORY,0) CONNECTIONCATEGORY, \n"+
				"\t  NVL(NC.CONNECTIONSHAPE,0) CONNECTIONSHAPE, \n"+
				"\t  NVL(NC.CONNECTIONSTATE,0) CONNECTIONSTATE, \n"+
				"\t  NVL(NC.ADAPTED,0) ADAPTED,  \n"+
				"\t  NVL(NC.SERVICECONNECTION,-1) SERVICECONNECTION, \n"+
				"\t  NVL(NC.ROUTESELECTIONMODE,0) ROUTESELECTIONMODE, \n" + 
				"      NVL(NC.IGNOREALARM,0) IGNOREALARM, \n"+
				"\t  CASE \n"+ 
				"\t\t  WHEN instr(NC.CUSTOMERNAME,'\\',1)>0 THEN REPLACE(NC.CUSTOMERNAME,'\\','\\\\') \n"+  
				"\t\t  ELSE NC.CUSTOMERNAME \n"+
				"\t  END CUSTOMERNAME, \n"+
				"\t  NC.CUSTOMERPRIORITY CUSTOMERPRIORITY, \n"+
				"\t  NC.VPNID VPNID, \n"+
				"\t  aFreq.nominalfrequency ALIENFREQ, \n"+ 
				"\t  NC.QUALITY QUALITY, \n"+
				"\t  NVL(NC.DISCREPANCY,0) DISCREPANCY, \n"+
				"\t  NVL(NC.CREATIONTIME,0) CREATIONTIME, \n"+
				"      NVL(NC.CREATEDBY,0) CREATEDBY, \n"+
				"\t  NVL(NC.SERVERGROUPID,0) SERVERGROUPID,  \n"+
				"\t  NVL(NC.CAPACITY,0) CAPACITY, \n"+
				"\t  NC.EFFECTIVERATE EFFECTIVERATE, \n"+
				"\t  NVL(NC.PROTECTIONROLE,0) PROTECTIONROLE, \n"+
				"\t  NVL(NC.DISPLAYPROTECTIONTYPE,0) PROTECTIONTYPE, \n"+
				"\t  NVL(NC.REVERTIVEMODE,0) REVERTIVEMODE,  \n"+
				"\t  NVL(NC.SERVERLAYERRATE,0) SERVERLAYERRATE, \n"+
				"\t  NVL(NC.CONNECTIONTYPE,-1) CONNECTIONTYPE, \n"+
				"      NVL(NC.TANDEMASSOCIATIONTAG,0) TANDEMASSOCIATIONTAG, \n"+
				"      NVL(NC.CONNECTIONNAMEFORMAT,0) CONNECTIONNAMEFORMAT, \n"+
				"\t  NVL(NC.DISPLAYSERVICERATE,0) DISPLAYSERVICERATE, \n"+
				"\t  NVL(NC.MANUALFAULTMARKINGSTATUS,0) MANUALFAULTMARKINGSTATUS, \n"+
				"\t  NVL(NC.LOCKEDCAPACITY,0) LOCKEDCAPACITY,  \n"+	
				"\t  NVL(NC.RESTORATIONTRIGGER,0) RESTORATIONTRIGGER, \n"+
				"\t  NC.INDIRECTSNCNAME INDIRECTSNCNAME, \n"+
				"\t  NC.SDHCONNECTIONID SDHCONNECTIONID, \n"+
				"\t  NC.SDHCLIENTID SDHCLIENTID, \n"+
				"\t  NC.SDHROUTEMODTIME SDHROUTEMODTIME, \n"+
				"\t  NVL(NC.OMSPTRAILID,0) OMSPTRAILID, \n"+
				"\t  NC.SYSTEMLABEL SYSTEMLABEL, \n"+
				"\t  NVL(NC.TCMSTATUS,0) TCMSTATUS, \n"+
				"\t  NVL(NC.SERVICESTATE,0) SERVICESTATE,  \n"+
				"      NVL(CAI.OPERATIONALSTATE,0) OPERATIONALSTATE, \n"+
				"\t  NVL(NC.INVARIANTCONNID,0) INVARIANTCONNID, \n"+
				"\t  NVL(NC.INVARIANTCONNID,0) ObjectIdentifier, \n"+
				"\t  NVL(NC.CONNECTIONLEVEL,0) CONNECTIONLEVEL, \n"+
				"      NVL(NC.NCGIDFORMDFY,0) NCGIDFORMDFY, \n"+
				"\t  NVL(NC.ASSOCIATEDNPRTLID,-0) ASSOCIATEDNPRTLID, \n"+
				"\t  NC.BAND BAND, \n"+
				"      NC.SPECTRUMWIDTH SPECTRUMWIDTH, \n"+
				"      NC.FREQOFFSET OFFSET, \n"+
				"\t  NVL(NC.ASAPID,0) ASAPID, \n"+
				"\t  SAO.SLICEID NETWORKSLICEID, \n"+
		        "    ANODE1.USERLABEL  ANE1NAME, \n"+
		        "    ZNODE1.USERLABEL ZNE1NAME, \n"+
				"      ATP1.TPNATIVENAME ATP1NAME, \n"+
				"\t  ATP1.PARENTTPNATIVENAME A1PARENTTP, \n"+
				"\t  ATP1.RELATIVETIMESLOT A1CTPTIMESLOT, \n"+
				"      ZTP1.TPNATIVENAME ZTP1NAME, \n"+
				"\t  ZTP1.PARENTTPNATIVENAME Z1PARENTTP, \n"+
				"\t  ZTP1.RELATIVETIMESLOT Z1CTPTIMESLOT, \n"+
				"   ANODE2.USERLABEL ANE2NAME, \n"+
				"   ZNODE2.USERLABEL ZNE2NAME, \n"+
				"\t  ATP2.TPNATIVENAME ATP2NAME,  \n"+
				"\t  ATP2.PARENTTPNATIVENAME A2PARENTTP,  \n"+
		        "      ATP2.RELATIVETIMESLOT A2CTPTIMESLOT, \n"+
				"\t   ZTP2.TPNATIVENAME ZTP2NAME,  \n"+
				"\t   ZTP2.PARENTTPNATIVENAME Z2PARENTTP,  \n"+
				"\t  ZTP2.RELATIVETIMESLOT Z2CTPTIMESLOT \n"+
				 "  FROM \n" +
					"TOP_TEMP_NUM TTN \n"+
					"LEFT JOIN NETWORKCONNECTION NC ON (TTN.ID = NC.CONNECTIONID) \n"+
					"LEFT JOIN LAYERRATEMAP LRATEMAP ON (NC.CONNECTIONRATE = LRATEMAP.LAYERRATEVALUE) \n"+
					"LEFT JOIN alienFreq aFreq ON (TTN.ID = aFreq.connId) \n"+
				    "LEFT JOIN NCCOMPONENT NCC1 ON (NC.CONNECTIONID=NCC1.CONNECTIONID AND NCC1.NCCOMPONENTTYPE=1) \n"+
				    "LEFT JOIN ASON_NE ANODE1 ON (NCC1.SRCNEID=ANODE1.WDMNODEHANDLE) \n"+
				    "LEFT JOIN ASON_NE ZNODE1 ON (NCC1.SINKNEID=ZNODE1.WDMNODEHANDLE) \n"+
				    "LEFT JOIN tpdetails ATP1 ON (NCC1.SRCTPID=ATP1.TPID) \n"+
				    "LEFT JOIN tpdetails ZTP1 ON (NCC1.SINKTPID=ZTP1.TPID) \n"+
				    "LEFT JOIN NCCOMPONENT NCC2 ON (NC.CONNECTIONID=NCC2.CONNECTIONID AND NCC2.NCCOMPONENTTYPE != 1) \n"+
				    "LEFT JOIN ASON_NE ANODE2 ON (NCC2.SRCNEID=ANODE2.WDMNODEHANDLE) \n"+
				    "LEFT JOIN ASON_NE ZNODE2 ON (NCC2.SINKNEID=ZNODE2.WDMNODEHANDLE) \n"+
				    "LEFT JOIN tpdetails ATP2 ON (NCC2.SRCTPID=ATP2.TPID) \n"+
				    "LEFT JOIN tpdetails ZTP2 ON (NCC2.SINKTPID=ZTP2.TPID) \n"+	
					"LEFT JOIN CONNECTIONALARMINFO CAI on (NC.CONNECTIONID=cai.connectionid) \n" +
					"LEFT JOIN NCGROUP NG on (NG.NCGROUPID = NC.NCGROUPID) \n" +
				    "LEFT JOIN SLICEIDASSIGNEDOBJECTS SAO ON (SAO.ENTITYID=NC.CONNECTIONID AND SAO.ENTITYTYPE=1)"
				:
				"WITH   \n"+
						"\talienFreq   \n"+
						"\tAS   \n"+
						"\t(   \n"+
						"\tselect distinct TTN.id connid, nominalfrequency   \n"+
						"\tfrom ason_prt aPrt   \n"+ 
						"\tjoin ason_tp aTp on (aTp.prtid=aPrt.portid and aPrt.nominalfrequency is not null )   \n"+ 
						"\tjoin ason_tptran aTpTran on (aTpTran.tpid = aTp.tpid)   \n"+
						"\tjoin ason_trail aTrail on (aTrail.trailid = aTpTran.TRANCONNID)   \n"+
						"\tjoin Networkconnection NC   on (NC.connectionid  = aTrail.ENDTOENDOTNTRAILID and aTrail.ENDTOENDOTNTRAILID is not null and NC.connectionrate=230)   \n"+
						"\tjoin TOP_TEMP_NUM TTN  on (TTN.id = NC.connectionid)   \n"+
						"\t ),   \n"+
						"\ttpidofnccomponent as (   \n"+
						"\tselect NCC.SINKTPID ID from TOP_TEMP_NUM TTN LEFT JOIN NCCOMPONENT NCC ON TTN.ID = NCC.CONNECTIONID   \n"+
						"\tUNION   \n"+
						"\tselect NCC.SRCTPID ID from TOP_TEMP_NUM TTN LEFT JOIN NCCOMPONENT NCC ON TTN.ID = NCC.CONNECTIONID   \n"+
						" ),   \n"+
						" tpdetails as   \n"+
						" (   \n"+
						" \tSELECT TP.TPID, TP.TPNATIVENAME, PARENTTP.TPNATIVENAME PARENTTPNATIVENAME, TP.RELATIVETIMESLOT   \n"+
						" \tFROM tpidofnccomponent TPNCC LEFT JOIN TP ON TPNCC.ID = TP.TPID   \n"+
						" \tLEFT JOIN TP PARENTTP ON TP.PTPID = PARENTTP.TPID   \n"+
						" )   \n"+
						" SELECT    \n"+
						"        NC.CONNECTIONID CONNECTIONID,   \n"+
						" \t  CASE   \n"+
						" \t\t  WHEN instr(NC.CONNECTIONNAME,'\\',1)>0 THEN REPLACE(NC.CONNECTIONNAME,'\\','\\\\')   \n"+
						" \t\t  ELSE NC.CONNECTIONNAME   \n"+
						" \t  END CONNECTIONNAME,   \n"+
						" \t  NC.CONTAINERTYPE CONTAINERTYPE,   \n"+
						" \t  NVL(NC.NCGROUPID,0) NCGROUPID,   \n"+
						"       NVL(NG.GROUPCLASS,0) GROUPCLASS,   \n"+
						" \t  NC.CONNECTIONQUALIFIER CONNECTIONQUALIFIER,   \n"+	
						"       CASE   \n"+
						" \t\t  WHEN instr(NC.CONNECTIONALIAS,'\\',1)>0 THEN REPLACE(NC.CONNECTIONALIAS,'\\','\\\\')   \n"+
						" \t\t  ELSE NC.CONNECTIONALIAS   \n"+
						" \t  END CONNECTIONALIAS,   \n"+
						"        NVL(NC.CONNECTIONRATE,0) CONNECTIONRATE,   \n"+
						" \t   LRATEMAP.LAYERRATENAME CONNECTIONRATESTRING,   \n"+
						" \t   NVL(NC.SERVICERATE,0) SERVICERATE,    \n"+
						" \t   NVL(NC.MSPAPSSWITCHTYPE,0) MSPAPSSWITCHTYPE,   \n"+
						" \t  NVL(NC.CONNECTIONDIRECTION,0) CONNECTIONDIRECTION,   \n"+	
						" \t  NVL(NC.CONNECTIONCATEGORY,0) CONNECTIONCATEGORY,   \n"+
						" \t  NVL(NC.CONNECTIONSHAPE,0) CONNECTIONSHAPE,   \n"+
						" \t  NVL(NC.CONNECTIONSTATE,0) CONNECTIONSTATE,   \n"+
						" \t  NVL(NC.ADAPTED,0) ADAPTED,    \n"+
						" \t  NVL(NC.SERVICECONNECTION,-1) SERVICECONNECTION,   \n"+
						" \t  NVL(NC.ROUTESELECTIONMODE,0) ROUTESELECTIONMODE,   \n"+
						"       NVL(NC.IGNOREALARM,0) IGNOREALARM,   \n"+
						" \t  CASE   \n"+
						" \t\t  WHEN instr(NC.CUSTOMERNAME,'\\',1)>0 THEN REPLACE(NC.CUSTOMERNAME,'\\','\\\\')   \n"+
						" \t\t  ELSE NC.CUSTOMERNAME   \n"+
						" \t  END CUSTOMERNAME,   \n"+
						" \t  NC.CUSTOMERPRIORITY CUSTOMERPRIORITY,   \n"+
						" \t  NC.VPNID VPNID,   \n"+
						" \t  aFreq.nominalfrequency ALIENFREQ,   \n"+ 
						" \t  NC.QUALITY QUALITY,   \n"+
						" \t  NVL(NC.DISCREPANCY,0) DISCREPANCY,   \n"+
						" \t  NVL(NC.CREATIONTIME,0) CREATIONTIME,   \n"+
						"       NVL(NC.CREATEDBY,0) CREATEDBY,   \n"+
						" \t  NVL(NC.SERVERGROUPID,0) SERVERGROUPID,    \n"+
						" \t  NVL(NC.CAPACITY,0) CAPACITY,   \n"+
						" \t  NC.EFFECTIVERATE EFFECTIVERATE,   \n"+
						" \t  NVL(NC.PROTECTIONROLE,0) PROTECTIONROLE,   \n"+
						" \t  NVL(NC.DISPLAYPROTECTIONTYPE,0) PROTECTIONTYPE,   \n"+
						" \t  NVL(NC.REVERTIVEMODE,0) REVERTIVEMODE,    \n"+
						" \t  NVL(NC.SERVERLAYERRATE,0) SERVERLAYERRATE,   \n"+
						" \t  NVL(NC.CONNECTIONTYPE,-1) CONNECTIONTYPE,   \n"+
						"       NVL(NC.TANDEMASSOCIATIONTAG,0) TANDEMASSOCIATIONTAG,   \n"+
						"       NVL(NC.CONNECTIONNAMEFORMAT,0) CONNECTIONNAMEFORMAT,   \n"+
						" \t  NVL(NC.DISPLAYSERVICERATE,0) DISPLAYSERVICERATE,   \n"+
						" \t  NVL(NC.MANUALFAULTMARKINGSTATUS,0) MANUALFAULTMARKINGSTATUS,   \n"+
						" \t  NVL(NC.LOCKEDCAPACITY,0) LOCKEDCAPACITY,    \n"+	
						" \t  NVL(NC.RESTORATIONTRIGGER,0) RESTORATIONTRIGGER,   \n"+
						" \t  NC.INDIRECTSNCNAME INDIRECTSNCNAME,   \n"+
						" \t  NC.SDHCONNECTIONID SDHCONNECTIONID,   \n"+
						" \t  NC.SDHCLIENTID SDHCLIENTID,   \n"+
						" \t  NC.SDHROUTEMODTIME SDHROUTEMODTIME,   \n"+
						" \t  NVL(NC.OMSPTRAILID,0) OMSPTRAILID,   \n"+
						" \t  NC.SYSTEMLABEL SYSTEMLABEL,   \n"+
						" \t  NVL(NC.TCMSTATUS,0) TCMSTATUS,   \n"+
						" \t  NVL(NC.SERVICESTATE,0) SERVICESTATE,    \n"+
						"       NVL(CAI.OPERATIONALSTATE,0) OPERATIONALSTATE,   \n"+
						" \t  NVL(NC.INVARIANTCONNID,0) INVARIANTCONNID,   \n"+
						" \t  NVL(NC.INVARIANTCONNID,0) ObjectIdentifier,   \n"+
						" \t  NVL(NC.CONNECTIONLEVEL,0) CONNECTIONLEVEL,   \n"+
						"       NVL(NC.NCGIDFORMDFY,0) NCGIDFORMDFY,   \n"+
						" \t  NVL(NC.ASSOCIATEDNPRTLID,-0) ASSOCIATEDNPRTLID,   \n"+
						" \t  NC.BAND BAND,   \n"+
						"       NC.SPECTRUMWIDTH SPECTRUMWIDTH,   \n"+
						"       NC.FREQOFFSET OFFSET,   \n"+
						" \t  NVL(NC.ASAPID,0) ASAPID,   \n"+
						" \t  SAO.SLICEID NETWORKSLICEID,   \n"+
				        "   ANODE1.USERLABEL ANE1NAME, \n"+
				        "  ZNODE1.USERLABEL ZNE1NAME, \n"+
						"       ATP1.TPNATIVENAME ATP1NAME,   \n"+
						" \t  ATP1.PARENTTPNATIVENAME A1PARENTTP,   \n"+
						" \t  ATP1.RELATIVETIMESLOT A1CTPTIMESLOT,   \n"+
						"       ZTP1.TPNATIVENAME ZTP1NAME,   \n"+
						" \t  ZTP1.PARENTTPNATIVENAME Z1PARENTTP,   \n"+
						" \t  ZTP1.RELATIVETIMESLOT Z1CTPTIMESLOT,   \n"+
						" \tANODE2.USERLABEL ANE2NAME, \n"+
						" \tZNODE2.USERLABEL ZNE2NAME, \n"+
						" \t  ATP2.TPNATIVENAME ATP2NAME,    \n"+
						" \t  ATP2.PARENTTPNATIVENAME A2PARENTTP,    \n"+
						"       ATP2.RELATIVETIMESLOT A2CTPTIMESLOT,   \n"+
						" \t   ZTP2.TPNATIVENAME ZTP2NAME,    \n"+
						" \t   ZTP2.PARENTTPNATIVENAME Z2PARENTTP,    \n"+
						" \t  ZTP2.RELATIVETIMESLOT Z2CTPTIMESLOT   \n"+
						"  FROM TOP_TEMP_NUM TTN  \n"+
						"  INNER JOIN NETWORKCONNECTION NC ON (TTN.ID=NC.CONNECTIONID)  \n"+
						"  LEFT JOIN LAYERRATEMAP LRATEMAP ON (NC.CONNECTIONRATE = LRATEMAP.LAYERRATEVALUE)  \n"+
						"  LEFT JOIN alienFreq aFreq ON (TTN.ID = aFreq.connId)  \n"+
						"  LEFT JOIN NCCOMPONENT NCC1 ON (NC.CONNECTIONID=NCC1.CONNECTIONID AND NCC1.NCCOMPONENTTYPE=1 AND NC.CONNECTIONTYPE!=5)  \n"+
						"  LEFT JOIN ASON_NE ANODE1 ON (NCC1.SRCNEID=ANODE1.WDMNODEHANDLE)  \n"+
						"  LEFT JOIN ASON_NE ZNODE1 ON (NCC1.SINKNEID=ZNODE1.WDMNODEHANDLE)  \n"+
						"  LEFT JOIN tpdetails ATP1 ON (NCC1.SRCTPID=ATP1.TPID)  \n"+
						"  LEFT JOIN tpdetails ZTP1 ON (NCC1.SINKTPID=ZTP1.TPID)  \n"+
						"  LEFT JOIN NCCOMPONENT NCC2 ON (NC.CONNECTIONID=NCC2.CONNECTIONID AND NCC2.NCCOMPONENTTYPE != 1 AND NC.CONNECTIONTYPE!=5)  \n"+
						"  LEFT JOIN ASON_NE ANODE2 ON (NCC2.SRCNEID=ANODE2.WDMNODEHANDLE)  \n"+
						"  LEFT JOIN ASON_NE ZNODE2 ON (NCC2.SINKNEID=ZNODE2.WDMNODEHANDLE)  \n"+
						"  LEFT JOIN tpdetails ATP2 ON (NCC2.SRCTPID=ATP2.TPID)  \n"+
						"  LEFT JOIN tpdetails ZTP2 ON (NCC2.SINKTPID=ZTP2.TPID)  \n"+	
						"  LEFT JOIN CONNECTIONALARMINFO CAI on (NC.CONNECTIONID=cai.connectionid)  \n" +
						"  LEFT JOIN NCGROUP NG on (NG.NCGROUPID = NC.NCGROUPID)  \n" +
						"  LEFT JOIN SLICEIDASSIGNEDOBJECTS SAO ON (SAO.ENTITYID=NC.CONNECTIONID AND SAO.ENTITYTYPE=1)  \n" +
						"  WHERE NC.CONNECTIONTYPE-5!=0",
						new ResultSetExtractor<List<List<NPTConnectionData>>>() {
				     // Column names read here must match the SQL aliases in both branches, for
				     // example OFFSET is aliased from FREQOFFSET, PROTECTIONTYPE from
				     // DISPLAYPROTECTIONTYPE, and ObjectIdentifier repeats INVARIANTCONNID.
				     // Renaming an alias in only one query string makes the lookup throw
				     // SQLException for that branch alone.
				     public List<List<NPTConnectionData>> extractData(ResultSet rs) throws SQLException, DataAccessException {
					        List<List<NPTConnectionData>> connDataList = new ArrayList<List<NPTConnectionData>>();
					        while (rs.next()) {
					            NPTConnectionData connData = new NPTConnectionData();
					            // Numeric getters return 0 for SQL NULL, so columns without an NVL
					            // still map to 0 rather than null. The string getters keep null,
					            // so name, label and timeslot fields stay null when their LEFT
					            // JOIN finds nothing.
					            connData.setCONNECTIONID(rs.getLong("CONNECTIONID"));
					            // The CASE in the query doubles every backslash in the connection
					            // name before it arrives here, for example a\b becomes a\\b. The
					            // alias and customer name are read with the same doubling. Values
					            // without a backslash are returned unchanged.
					            connData.setCONNECTIONNAME(rs.getString("CONNECTIONNAME"));
					            connData.setCONTAINERTYPE(rs.getString("CONTAINERTYPE"));
					            connData.setNCGROUPID(rs.getLong("NCGROUPID"));
					            connData.setGROUPCLASS(rs.getInt("GROUPCLASS"));
					            connData.setCONNECTIONQUALIFIER(rs.getString("CONNECTIONQUALIFIER"));
					            connData.setCONNECTIONALIAS(rs.getString("CONNECTIONALIAS"));
					            connData.setCONNECTIONRATE(rs.getInt("CONNECTIONRATE"));
					            connData.setCONNECTIONRATESTRING(rs.getString("CONNECTIONRATESTRING"));
					            connData.setSERVICERATE(rs.getInt("SERVICERATE"));
					            connData.setMSPAPSSWITCHTYPE(rs.getInt("MSPAPSSWITCHTYPE"));
					            connData.setCONNECTIONDIRECTION(rs.getInt("CONNECTIONDIRECTION"));
					            connData.setCONNECTIONCATEGORY(rs.getInt("CONNECTIONCATEGORY"));
					            connData.setCONNECTIONSHAPE(rs.getInt("CONNECTIONSHAPE"));
					            connData.setCONNECTIONSTATE(rs.getInt("CONNECTIONSTATE"));
					            connData.setADAPTED(rs.getInt("ADAPTED"));
					            connData.setSERVICECONNECTION(rs.getInt("SERVICECONNECTION"));
					            connData.setROUTESELECTIONMODE(rs.getInt("ROUTESELECTIONMODE"));
					            connData.setIGNOREALARM(rs.getInt("IGNOREALARM"));
					            connData.setCUSTOMERNAME(rs.getString("CUSTOMERNAME"));
					            connData.setCUSTOMERPRIORITY(rs.getString("CUSTOMERPRIORITY"));
					            connData.setVPNID(rs.getString("VPNID"));
					            // ALIENFREQ is only filled for connections whose CONNECTIONRATE is
					            // 230 and that have an end-to-end trail reaching a port with a
					            // non-null nominal frequency; every other connection gets null.
					            // Because the alienFreq CTE uses SELECT DISTINCT on id and
					            // frequency, one connection with two distinct frequencies produces
					            // two rows.
					            connData.setALIENFREQ(rs.getString("ALIENFREQ"));
					            connData.setQUALITY(rs.getString("QUALITY"));
					            connData.setDISCREPANCY(rs.getInt("DISCREPANCY"));
					            connData.setCREATIONTIME(rs.getLong("CREATIONTIME"));
					            connData.setCREATEDBY(rs.getInt("CREATEDBY"));
					            connData.setSERVERGROUPID(rs.getInt("SERVERGROUPID"));
					            connData.setCAPACITY(rs.getInt("CAPACITY"));
					            connData.setEFFECTIVERATE(rs.getString("EFFECTIVERATE"));
					            connData.setPROTECTIONROLE(rs.getInt("PROTECTIONROLE"));
					            connData.setPROTECTIONTYPE(rs.getInt("PROTECTIONTYPE"));
					            connData.setREVERTIVEMODE(rs.getInt("REVERTIVEMODE"));
					            connData.setSERVERLAYERRATE(rs.getInt("SERVERLAYERRATE"));
					            connData.setCONNECTIONTYPE(rs.getInt("CONNECTIONTYPE"));
					            connData.setTANDEMASSOCIATIONTAG(rs.getInt("TANDEMASSOCIATIONTAG"));
					            connData.setCONNECTIONNAMEFORMAT(rs.getInt("CONNECTIONNAMEFORMAT"));
					            connData.setDISPLAYSERVICERATE(rs.getInt("DISPLAYSERVICERATE"));
					            connData.setMANUALFAULTMARKINGSTATUS(rs.getInt("MANUALFAULTMARKINGSTATUS"));
					            connData.setLOCKEDCAPACITY(rs.getInt("LOCKEDCAPACITY"));
					            connData.setRESTORATIONTRIGGER(rs.getInt("RESTORATIONTRIGGER"));
					            connData.setINDIRECTSNCNAME(rs.getString("INDIRECTSNCNAME"));
					            connData.setSDHCONNECTIONID(rs.getString("SDHCONNECTIONID"));
					            connData.setSDHCLIENTID(rs.getString("SDHCLIENTID"));
					            connData.setSDHROUTEMODTIME(rs.getString("SDHROUTEMODTIME"));
					            connData.setOMSPTRAILID(rs.getInt("OMSPTRAILID"));
					            connData.setSYSTEMLABEL(rs.getString("SYSTEMLABEL"));
					            connData.setTCMSTATUS(rs.getInt("TCMSTATUS"));
					            connData.setSERVICESTATE(rs.getInt("SERVICESTATE"));
					            connData.setOPERATIONALSTATE(rs.getInt("OPERATIONALSTATE"));
					            connData.setINVARIANTCONNID(rs.getLong("INVARIANTCONNID"));
					            connData.setObjectIdentifier(rs.getLong("ObjectIdentifier"));
					            connData.setCONNECTIONLEVEL(rs.getInt("CONNECTIONLEVEL"));
					            connData.setNCGIDFORMDFY(rs.getInt("NCGIDFORMDFY"));
					            // The query default of -0 is the same as 0, so a missing
					            // associated id reads as 0.
					            connData.setASSOCIATEDNPRTLID(rs.getInt("ASSOCIATEDNPRTLID"));
					            connData.setBAND(rs.getString("BAND"));
					            connData.setSPECTRUMWIDTH(rs.getString("SPECTRUMWIDTH"));
					            connData.setOFFSET(rs.getString("OFFSET"));
					            connData.setASAPID(rs.getInt("ASAPID"));
					            connData.setNETWORKSLICEID(rs.getString("NETWORKSLICEID"));
					            connData.setANE1NAME(rs.getString("ANE1NAME"));
					            connData.setZNE1NAME(rs.getString("ZNE1NAME"));
					            // The tpdetails CTE only holds termination points taken from the
					            // components of the requested connections, with each point's
					            // parent native name. The ATP, ZTP and parent fields are null when
					            // the component has no matching TP row, and the parent field is
					            // also null when the TP has no parent.
					            connData.setATP1NAME(rs.getString("ATP1NAME"));
					            connData.setA1PARENTTP(rs.getString("A1PARENTTP"));
					            connData.setA1CTPTIMESLOT(rs.getString("A1CTPTIMESLOT"));
					            connData.setZTP1NAME(rs.getString("ZTP1NAME"));
					            connData.setZ1PARENTTP(rs.getString("Z1PARENTTP"));
					            connData.setZ1CTPTIMESLOT(rs.getString("Z1CTPTIMESLOT"));
					            connData.setANE2NAME(rs.getString("ANE2NAME"));
					            connData.setZNE2NAME(rs.getString("ZNE2NAME"));
					            connData.setATP2NAME(rs.getString("ATP2NAME"));
					            connData.setA2PARENTTP(rs.getString("A2PARENTTP"));
					            connData.setA2CTPTIMESLOT(rs.getString("A2CTPTIMESLOT"));
					            connData.setZTP2NAME(rs.getString("ZTP2NAME"));
					            connData.setZ2PARENTTP(rs.getString("Z2PARENTTP"));
					            connData.setZ2CTPTIMESLOT(rs.getString("Z2CTPTIMESLOT"));
					            // Each row becomes its own one-element list, so the outer list has
					            // one entry per result row and every inner list has size one. A
					            // connection id can show up in several rows. The NCCOMPONENT joins
					            // (type 1 and type not 1) and the alienFreq join are all LEFT
					            // JOINs, so one connection with several matching components or
					            // frequencies fans out into their cross product. Callers must not
					            // treat the outer list as keyed by connection.
					            connDataList.add(Arrays.asList(connData));
					        }
					        return connDataList;
							}
						});
		// Returns the list built by the extractor, one single-element list per row in database
		// order. The query has no ORDER BY, so that order is not fixed.
		return connDataList;
	}
}
