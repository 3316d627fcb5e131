package com.belvevan.oms1350.wdm.appserver.otdr.scan.util;

import com.nokia.oms1350.otn.entities.OtnOtdrScanReferenceEntity;
import com.nokia.oms1350.otn.entities.OtnOtdrScanResultEntity;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.support.rowset.SqlRowSet;

/**
 * Helper for OTDR scan tables. All methods share one static template that every construction
 * replaces, so the last constructed instance decides the data source for all instances.
 */
public class OtdrDbOpHelper{

  private static final Logger LOG = LoggerFactory.getLogger(OtdrDbOpHelper.class);

  static NamedParameterJdbcTemplate otdrJdbcTemplate;

  /**
   * Changes the scan type of every row for the link and direction, whatever its SCANREF.
   */
  public static final String UPDATE_OTDR_SCAN_TABLE_SCANTYPE_ENTRY = "update OTDR_SCAN_DETAILS set SCANTYPE=:SCANTYPE where CONNECTID=:CONNECTID and PORTDIRECTION=:PORTDIRECTION";

  public static final String SQL_QUERY_DELETE_OTDR_SCAN_REFERENCE_ENTRIES_BY_PHYLINKID = " delete  from OTDR_SCAN_DETAILS where CONNECTID=:CONNECTID";

  public static final String SQL_QUERY_DELETE_OTDR_SCAN_REFERENCE_ENTRIES = " delete  from OTDR_SCAN_DETAILS where CONNECTID=:CONNECTID and SCANREF=:SCANREF and SCANTYPE=:SCANTYPE and PORTDIRECTION=:PORTDIRECTION";

  /**
   * Only CUSTOM profiles are removed. PROFILEIDLIST must be a non-empty collection, which the
   * template expands in place.
   */
  public static final String SQL_QUERY_DELETE_OTDR_SCAN_PROFILE_ENTRIES_BY_PROFID_LIST = " delete  from OTDR_SCAN_PROFILE where PROFILEID IN (:PROFILEIDLIST) and PROFILETYPE='CUSTOM'";

  public static final String SQL_QUERY_DELETE_OTDR_SCAN_PROFILE_ENTRIES_BY_PROFID = " delete  from OTDR_SCAN_PROFILE where PROFILEID=:PROFILEID and PROFILETYPE='CUSTOM' ";

  // deletes the profiles of the given type that no scan detail entry refers to
  public static final String SQL_QUERY_PURGE_OTDR_SCAN_PROFILE_ENTRIES = " delete  from OTDR_SCAN_PROFILE delprof where delprof.PROFILETYPE=:PROFILETYPE and delprof.PROFILEID not in ( select distinct prof.PROFILEID from  OTDR_SCAN_PROFILE prof, OTDR_SCAN_DETAILS ref where prof.PROFILEID=ref.PROFILEID)";

  /**
   * Rebaselining changes the profile, file and fibre-end data but keeps the four key columns, so
   * the row keeps its identity.
   */
  public static final String REBASELINE_UPDATE_OTDR_SCAN_REFERENCE_TABLE_ENTRY = "update OTDR_SCAN_DETAILS set ENDOFFIBER=:ENDOFFIBER,PROFILEID=:PROFILEID,PROFCREATIONTIME=:PROFCREATIONTIME,FILENAME=:FILENAME,TRIGGEREDBY=:TRIGGEREDBY where CONNECTID=:CONNECTID and SCANREF=:SCANREF and SCANTYPE=:SCANTYPE and PORTDIRECTION=:PORTDIRECTION";

  // Reads the topological link with the given NPRTLID
  private static final String SQL_QUERY_GET_TOPOLOGICALLINK_DATA_BY_NPRPHYCONNID = "select * from TopologicalLink where NPRTLID=:NPRTLID";

  /*
   * Stores the source and destination TPs and the OTDR scan ports of a physical link into the database.
   */
  private static final String QUERY_INSERT_PHYSICALLINK_OTDR_ASSOC = "INSERT INTO PHYSICALLINK_OTDR_ASSOC "
    + "(NPRTLID, SRCNEID, DESTNEID, ASSOCPHYPORTAZTX, ASSOCPHYPORTAZRX, ASSOCPHYPORTZATX, ASSOCPHYPORTZARX, OTDRPORTAZTX, "
    + "OTDRPORTAZRX, OTDRPORTZATX, OTDRPORTZARX, ASSOCIATIONTYPE, CREATEDBYUSER, MODIFIEDBYUSER, CREATIONTIME, LASTMODIFICATIONTIME, DATACONSISTENCYSTATE) "
    + "values (:nprTlId, :srcNeId, :destNeId, :assocPhyPortAzTx, :assocPhyPortAzRx, :assocPhyPortZaTx, :assocPhyPortZaRx, :otdrPortAzTx, "
    + ":otdrPortAzRx, :otdrPortZaTx, :otdrPortZaRx, :associationType, :createdByUser, :modifiedByUser, :creationTime, :lastModificationTime, :dataConsistencyState)";

  //get the TP information for the given connectId
  private static final String QUERY_GET_PHYSICALLINK_OTDR_ASSOC = "SELECT NPRTLID, SRCNEID, DESTNEID, ASSOCPHYPORTAZTX, ASSOCPHYPORTAZRX, ASSOCPHYPORTZATX, ASSOCPHYPORTZARX, OTDRPORTAZTX," +
    "OTDRPORTAZRX, OTDRPORTZATX, OTDRPORTZARX FROM PHYSICALLINK_OTDR_ASSOC WHERE NPRTLID=:nprtlid";

  //query to get the connectId for the configured OTDRs for given NE
  public static final String SQL_QUERY_GET_OTN_OTDR_CONNEC_VIEW_CONNECTID = "SELECT DISTINCT OTDR.CONNECTID "
    + "FROM OTN_OTDR_CONNEC_VIEW OTDR , TOPOLOGICALLINK TP "
    + "WHERE OTDR.CONNECTID = TP.NPRTLID "
    + "AND OTDR.OTDRSUPPORTED = 1 "
    + "AND (TP.AENDNE =:neId OR TP.ZENDNE =:neId ) ";

  //get the custom profile for given NE
  public static final String SQL_QUERY_GET_OTDR_CUSTOM_PROFILE = " select NEID,PACK,PROFILEID,DESCRIPTION,PULSELENGTH,SCANRANGE,RESOLUTION,AVGTIMEMIN,AVGTIMESEC,EVENTTHRESHOLD,IOR,LASTUPDATED from OTDR_NE_CUSTOM_PROFILE where NEID=:NEID";

  /**
   * OTDRINTASSOCIATED counts how many of the four ports (A, Z and their paired ports) have
   * otdrsupported set, treating a missing paired port as 0, so it ranges 0 to 4 when the flag is 0
   * or 1. OTDREXTASSOCIATED counts the non-null external OTDR port columns, also 0 to 4.
   * OTDRDFASSOCIATED is 1 when the dark fibre has either an AZ TX or a ZA TX OTDR port, else 0.
   */
  public static final String SQL_QUERY_FETCH_OTDRSUPPORTED_LINKS_BASEDON_PORTLABEL = " select link.connectid CONNECTID, link.userlabel CONNECTIONNAME, " +
    " aport.userlabel APORTUSERLABEL,zport.userlabel ZPORTUSERLABEL, apair.userlabel APAIREDPORTUSERLABEL,zpair.userlabel ZPAIREDPORTUSERLABEL, " +
    " NVL(aport.otdrsupported,0) +  NVL(zport.otdrsupported,0)  + NVL(apair.otdrsupported,0) + NVL(zpair.otdrsupported,0) AS OTDRINTASSOCIATED , " +
    " ( NVL2(photdr.otdrportaztx, 1, 0) + NVL2(photdr.otdrportazrx, 1, 0) " +
    "   + NVL2(photdr.otdrportzatx, 1, 0) + NVL2(photdr.otdrportzarx, 1, 0) ) AS OTDREXTASSOCIATED, " +
    "NVL2(dfv.otdrportaztx, 1, NVL2(dfv.otdrportzatx, 1, 0)) AS OTDRDFASSOCIATED, " +
    " link.implst IMPLSTATE, link.wrkst WORKSTATE " +
    " from snml.connec link " +
    " left join physicallink_otdr_assoc photdr on (photdr.nprtlid=link.connectid) " +
    " left join physicallink_darkfiber_assoc phdf on (phdf.nprtlid=link.connectid) " +
    " left join darkfiber dfv on (phdf.dfid=dfv.dfid) " +
    " inner join snml.prtcon p on (link.portconnid=p.portconnid)" +
    " inner join snml.prt aport on (p.aportid=aport.portid)" +
    " inner join snml.prt zport on (p.zportid=zport.portid)" +
    " left join snml.prt apair on (aport.pairedport=apair.portid)" +
    " left join snml.prt zpair on (zport.pairedport=zpair.portid)" +
    " where  link.phyconntype in (1,2,3, 19) " +
    " and (aport.userlabel=:portLabel or zport.userlabel=:portLabel " +
    " or apair.userlabel=:portLabel or zpair.userlabel=:portLabel)";

  /*
   * Fetches the OTDR supported physical links ('phyconntype' 1, 2, 3 and 19) for the given connectId.
   */
  public static final String SQL_QUERY_FETCH_OTDRSUPPORTED_LINKS_BASEDON_CONNECTID = " select link.connectid CONNECTID, link.userlabel CONNECTIONNAME, " +
    " aport.userlabel APORTUSERLABEL,zport.userlabel ZPORTUSERLABEL, apair.userlabel APAIREDPORTUSERLABEL,zpair.userlabel ZPAIREDPORTUSERLABEL, " +
    "NVL(aport.otdrsupported, 0) +  NVL(zport.otdrsupported,0)  + NVL(apair.otdrsupported,0) +  NVL(zpair.otdrsupported,0) AS OTDRINTASSOCIATED , " +
    " ( NVL2(photdr.otdrportaztx, 1, 0) + NVL2(photdr.otdrportazrx, 1, 0) " +
    "   + NVL2(photdr.otdrportzatx, 1, 0) + NVL2(photdr.otdrportzarx, 1, 0) ) AS OTDREXTASSOCIATED, " +
    "NVL2(dfv.otdrportaztx, 1, NVL2(dfv.otdrportzatx, 1, 0)) AS OTDRDFASSOCIATED, " +
    " link.implst IMPLSTATE, link.wrkst WORKSTATE " +
    " from snml.connec link " +
    " left join physicallink_otdr_assoc photdr on (photdr.nprtlid=link.connectid) " +
    " left join physicallink_darkfiber_assoc phdf on (phdf.nprtlid=link.connectid) " +
    " left join darkfiber dfv on (phdf.dfid=dfv.dfid) " +
    " inner join snml.prtcon p on (link.portconnid=p.portconnid)" +
    " inner join snml.prt aport on (p.aportid=aport.portid)" +
    " inner join snml.prt zport on (p.zportid=zport.portid)" +
    " left join snml.prt apair on (aport.pairedport=apair.portid)" +
    " left join snml.prt zpair on (zport.pairedport=zpair.portid)" +
    " where  link.phyconntype in (1,2,3, 19) " +
    " and connectid=:connectId";

  public static final String EALARMS_TABLE = "EALARMS";
  public static final String EALARMS_TABLE_COL_NEID = "NEID";
  public static final String EALARMS_TABLE_COL_SRC_NEID = "NEID_SRC";
  public static final String EALARMS_TABLE_COL_DEST_NEID = "NEID_DEST";
  public static final String EALARMS_TABLE_COL_NATIVEPROBCAUSE = "NATIVEPROBCAUSE";
  public static final String EALARMS_TABLE_COL_NATIVEEMSNAME = "NATIVEEMSNAME";
  public static final String EALARMS_TABLE_COL_SRC_NATIVEEMSNAME = "NATIVEEMSNAME_SRC";
  public static final String EALARMS_TABLE_COL_DEST_NATIVEEMSNAME = "NATIVEEMSNAME_DEST";
  public static final String EALARMS_TABLE_COL_SOURCENAMEONE = "SOURCENAMEONE";
  /**
   * The IN lists must be bound as collections; NamedParameterJdbcTemplate expands them into one
   * placeholder per element, and an empty collection yields an empty IN list that many databases
   * reject.
   */
  public static final String SQL_QUERY_FETCH_PHYSICALLINK_ALARMS = " select NEID,NATIVEEMSNAME,NATIVEPROBCAUSE from EALARMS where NATIVEPROBCAUSE in (:NATIVEPROBCAUSE) and "
    + "( (NEID=:NEID_SRC and NATIVEEMSNAME in (:NATIVEEMSNAME_SRC))"
    + " OR (NEID=:NEID_DEST and NATIVEEMSNAME in (:NATIVEEMSNAME_DEST)) )";

  /**
   * The lines starting with -- are SQL comments, so the prt join and the involvedonphyconn filter
   * are not applied. Each clause ends with a newline so that a -- comment stops at its own line
   * and does not swallow the next clause.
   */
  public static final String SQL_QUERY_FETCH_PHYSICAL_PORT_INFO_ON_TCA_ALARM = "select distinct tp.tpnativename\n"
    + "from tp tp\n"
    + "join snml.ne ne on (tp.neid = ne.wdmnodehandle)\n"
    + "--join snml.prt p on (tp.tpnativename = p.displaylabel)\n"
    + "where tp.classification = 'AMPLIFIER_LINE'\n"
    + "  --and p.involvedonphyconn = 1\n"
    + "  and tptype = 0\n"
    + "  and slotinfo = :slotinfo\n"
    + "  and ne.userlabel = :userlabel\n";

  /**
   * Finds the card holding the given OTDR port when the NE is known by its id.
   */
  private static final String CONNECTED_OTDR_PACK_NAME = "select cardname from equipment where equipid in"
    + "(select equipid from tp where tpnativename =:connectedOtdrPort and neid =:neId)";

  /**
   * Same lookup as CONNECTED_OTDR_PACK_NAME, but the NE is resolved from its user label through
   * the node table, so two nodes sharing a name can return several card names.
   */
  private static final String CONNECTED_OTDR_PACK = "select cardname from equipment where equipid in"
    + "(select equipid from tp where tpnativename =:connectedOtdrPort and neid in (select handle from node where name = :neUserLabel))";

  /**
   * Assigns the shared static template; calling any method before an instance is built leaves
   * otdrJdbcTemplate null.
   */
  public OtdrDbOpHelper( final NamedParameterJdbcTemplate namedParameterJdbcTemplateIn ) {
    otdrJdbcTemplate = namedParameterJdbcTemplateIn;
  }

  /**
   * Returns the number of OTDR_SCAN_SUMMARY rows for the entity's link id. count(*) always yields
   * exactly one row, so next() and getInt(1) need no empty check. The -1 start value is never
   * returned, because a failure is rethrown.
   */
  public int getNumberOfBaselineEntries( final OtnOtdrScanResultEntity scanResEntityIn ) {
    if ( LOG.isInfoEnabled() ) {
      LOG.info( "getNumberOfBaselineEntries({}) --start--", scanResEntityIn.printPrimaryKey() );
    }

    int rowCount = -1;
    final Map< String, Object > paramMap = new HashMap<>( 1 );
    paramMap.put( "CONNECTID", scanResEntityIn.getNprtlid() );
    LOG.debug( "getNumberOfBaselineEntries():Going to execute OTDRSCAN-SQL:{}", "select count(*) from OTDR_SCAN_SUMMARY where CONNECTID=:CONNECTID" );

    try {
      final SqlRowSet rowSet = otdrJdbcTemplate.queryForRowSet( "select count(*) from OTDR_SCAN_SUMMARY where CONNECTID=:CONNECTID", paramMap );
      rowSet.next();
      rowCount = rowSet.getInt( 1 );
      LOG.debug( "[OTDRSCAN-OTDRSCAN-SQLSTMT={} ,STATUS={}", "select count(*) from OTDR_SCAN_SUMMARY where CONNECTID=:CONNECTID", rowCount );

    } catch ( Exception e ) {
      LOG.error( "getNumberOfBaselineEntries():Exception occured: {} \n", e.getMessage(), e );
      // Logs the stack frames as separate arguments; only the first frame fills the single
      // placeholder, and the full trace is already attached to the previous call.
      LOG.error( "Exception: {}", (Object[]) e.getStackTrace() );
      // Rethrown after logging so the caller sees the original failure; a caller that logs too
      // will record it twice.
      throw e;
    }

    LOG.info( "getNumberOfBaselineEntries( {}, {} ) --end--", scanResEntityIn.getNprtlid(), rowCount );
    return rowCount;
  }

  /**
   * Inserts one summary row for the link and returns the affected row count, normally 1. The
   * status is stored as the enum ordinal, so reordering the enum constants changes the meaning of
   * rows already stored.
   */
  public int insertOtdrScanResultEntity( final OtnOtdrScanResultEntity otdrScanResEntityIn ) {
    if ( LOG.isInfoEnabled() ) {
      LOG.info( "insertOtdrBaselineScanResult( {} )--start--", otdrScanResEntityIn.printPrimaryKey() );
    }

    int retCount = -1;
    final Map< String, Object > paramMap = new HashMap<>( 1 );
    paramMap.put( "CONNECTID", otdrScanResEntityIn.getNprtlid() );
    // getOtdrStatus() must not be null, or ordinal() throws before the statement runs.
    paramMap.put( "OTDRSTATUS", otdrScanResEntityIn.getOtdrStatus().ordinal() );
    LOG.debug( "insertOtdrBaselineScanResult():Going to execute OTDRSCAN-SQL:{}", "insert into OTDR_SCAN_SUMMARY ( CONNECTID,OTDRSTATUS) values (:CONNECTID,:OTDRSTATUS)" );

    try {
      retCount = otdrJdbcTemplate.update( "insert into OTDR_SCAN_SUMMARY ( CONNECTID,OTDRSTATUS) values (:CONNECTID,:OTDRSTATUS)", paramMap );
      LOG.debug( "[OTDRSCAN-SQLSTMT={} ,STATUS= {}", "insert into OTDR_SCAN_SUMMARY ( CONNECTID,OTDRSTATUS) values (:CONNECTID,:OTDRSTATUS)", retCount );

    } catch ( Exception e ) {
      LOG.error( "insertOtdrBaselineScanResult():Exception occured: {} \n {}", e.getMessage(), e );
      LOG.error( "Exception: {}", (Object[]) e.getStackTrace() );
      throw e;
    }

    if ( LOG.isInfoEnabled() ) {
      LOG.info( "insertOtdrBaselineScanResult( {} ,Count={} )--end--", otdrScanResEntityIn.printPrimaryKey(), retCount );
    }

    return retCount;
  }

  /**
   * Overwrites the status and creation time of every summary row for the link. When no row exists
   * nothing is changed and no error is raised; retCount is only logged, not returned.
   */
  public void updateOtdrScanResultEntity( final OtnOtdrScanResultEntity scanResEntityIn ) {
    LOG.info( "updateOtdrBaselineScanResult( {} )--start--", scanResEntityIn.getNprtlid() );

    int retCount = -1;
    final Map< String, Object > paramMap = new HashMap<>( 1 );
    paramMap.put( "CONNECTID", scanResEntityIn.getNprtlid() );
    paramMap.put( "OTDRSTATUS", scanResEntityIn.getOtdrStatus().ordinal() );
    paramMap.put( "CREATED_TIME", scanResEntityIn.getCreateTime() );

    try {
      retCount = otdrJdbcTemplate.update( "update OTDR_SCAN_SUMMARY set OTDRSTATUS=:OTDRSTATUS,CREATED_TIME=:CREATED_TIME where CONNECTID=:CONNECTID", paramMap );
      // The logged text omits CREATED_TIME, so this line shows the statement in a different form
      // from the one actually run.
      LOG.debug( "updateOtdrBaselineScanResult going to execute sql = {} retCount  = {}", "update OTDR_SCAN_SUMMARY set OTDRSTATUS=:OTDRSTATUS where CONNECTID=:CONNECTID", retCount );

    } catch ( Exception e ) {
      LOG.error( "updateOtdrBaselineScanResult():Exception occured:{} \n {}", e.getMessage(), e );
      LOG.error( "Exception: {}", (Object[]) e.getStackTrace() );
      throw e;
    }

    LOG.info( "updateOtdrBaselineScanResult({} , {} --end--", scanResEntityIn.getNprtlid(), retCount );

  }

  /**
   * Inserts one OTDR_SCAN_DETAILS row and returns the affected row count. Rows are later matched
   * by CONNECTID, SCANREF, SCANTYPE and PORTDIRECTION in the delete and rebaseline statements, so
   * these four fields identify the row.
   */
  public int insertOtdrScanReferenceTableEntry( final OtnOtdrScanReferenceEntity scanRefEntityIn ) {
    LOG.info( "insertOtdrScanReferenceTableEntry({} , {} , {}, {} ) --start--", scanRefEntityIn.getPhyLinkId(), scanRefEntityIn.getScanRef(), scanRefEntityIn.getPortDirection(),
              scanRefEntityIn.getScanType() );

    int retCount = -1;
    final Map< String, Object > paramMap = new HashMap<>( 1 );
    paramMap.put( "CONNECTID", scanRefEntityIn.getPhyLinkId() );
    paramMap.put( "PORTDIRECTION", scanRefEntityIn.getPortDirection() );
    paramMap.put( "SRCNEID", scanRefEntityIn.getSourceNeId() );
    paramMap.put( "SRCTP", scanRefEntityIn.getSourcePort() );
    paramMap.put( "SINKNEID", scanRefEntityIn.getDestNeId() );
    paramMap.put( "SINKTP", scanRefEntityIn.getDestPort() );
    paramMap.put( "SCANTYPE", scanRefEntityIn.getScanType() );
    paramMap.put( "ENDOFFIBER", scanRefEntityIn.getFiberLength() );
    paramMap.put( "SCANREF", scanRefEntityIn.getScanRef() );
    paramMap.put( "PROFILEID", scanRefEntityIn.getScanProfId() );
    // getTimeStamp() must be in JDBC timestamp format, yyyy-[m]m-[d]d hh:mm:ss[.f...]; any other
    // format makes Timestamp.valueOf throw IllegalArgumentException before the insert is
    // attempted.
    paramMap.put( "PROFCREATIONTIME", Timestamp.valueOf( scanRefEntityIn.getTimeStamp() ) );
    paramMap.put( "FILENAME", scanRefEntityIn.getSorFileName() );
    paramMap.put( "TRIGGEREDBY", scanRefEntityIn.getTriggeredBy() );
    paramMap.put( "CUSTOMPROFILEPARAMSVALUE", scanRefEntityIn.getCustomProfileParamsValue() );
    LOG.debug( "insertOtdrScanReferenceTableEntry():Going to execute OTDRSCAN-SQL:{}",
               "insert into OTDR_SCAN_DETAILS(CONNECTID,SRCNEID,SRCTP,SINKNEID,SINKTP,PORTDIRECTION,PROFILEID,PROFCREATIONTIME,ENDOFFIBER,SCANTYPE,SCANREF,FILENAME,TRIGGEREDBY,CUSTOMPROFILEPARAMSVALUE) VALUES (:CONNECTID,:SRCNEID,:SRCTP,:SINKNEID,:SINKTP,:PORTDIRECTION,:PROFILEID,:PROFCREATIONTIME,:ENDOFFIBER,:SCANTYPE,:SCANREF,:FILENAME,:TRIGGEREDBY,:CUSTOMPROFILEPARAMSVALUE)" );

    try {
      retCount = otdrJdbcTemplate.update( "insert into OTDR_SCAN_DETAILS(CONNECTID,SRCNEID,SRCTP,SINKNEID,SINKTP,PORTDIRECTION,PROFILEID,PROFCREATIONTIME,ENDOFFIBER,SCANTYPE,SCANREF,FILENAME,TRIGGEREDBY,CUSTOMPROFILEPARAMSVALUE) VALUES (:CONNECTID,:SRCNEID,:SRCTP,:SINKNEID,:SINKTP,:PORTDIRECTION,:PROFILEID,:PROFCREATIONTIME,:ENDOFFIBER,:SCANTYPE,:SCANREF,:FILENAME,:TRIGGEREDBY,:CUSTOMPROFILEPARAMSVALUE)", paramMap );
      LOG.debug( "[OTDRSCAN-SQLSTMT={} ,STATUS={}",
                 "insert into OTDR_SCAN_DETAILS(CONNECTID,SRCNEID,SRCTP,SINKNEID,SINKTP,PORTDIRECTION,PROFILEID,PROFCREATIONTIME,ENDOFFIBER,SCANTYPE,SCANREF,FILENAME,TRIGGEREDBY,CUSTOMPROFILEPARAMSVALUE) VALUES (:CONNECTID,:SRCNEID,:SRCTP,:SINKNEID,:SINKTP,:PORTDIRECTION,:PROFILEID,:PROFCREATIONTIME,:ENDOFFIBER,:SCANTYPE,:SCANREF,:FILENAME,:TRIGGEREDBY,:CUSTOMPROFILEPARAMSVALUE)",
                 retCount );

    } catch ( Exception e ) {
      LOG.error( "insertOtdrTroubleScanReferenceTable():Exception occured:{} \n {}", e.getMessage(), e );
      LOG.error( "Exception: {}", (Object[]) e.getStackTrace() );
      throw e;
    }

    LOG.info( "insertOtdrScanReferenceTableEntry({}, {}, {}, {},Count={} ) --end--", scanRefEntityIn.getPhyLinkId(), scanRefEntityIn.getScanRef(), scanRefEntityIn.getPortDirection(),
              scanRefEntityIn.getScanType(), retCount );
    return retCount;
  }

}
