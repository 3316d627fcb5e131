/*
 * Holds the Oracle SQL text, as string constants, that the OTDR scan code runs against the network
 * database. The statements cover port, node and connection lookups, reads and writes of OTDR scan
 * results and scan profiles, notes and their details, job and task records, fiber-cut history, and
 * review records. Each statement names its inputs as :name placeholders that the caller binds by
 * name before running it, and the constants hold no state and do nothing on their own. Notes are
 * created in NOTES and described in NOTESDETAILS through NOTESID. Scan results in
 * OTDR_SCAN_DETAILS are keyed by connection, port direction and scan type. Many dashboard and
 * report queries keep only rows whose A-end and Z-end network elements both fall in the caller's
 * access-control domains.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.constant;

/**
 * Every field is implicitly public, static and final because it is declared in an interface, so
 * each one is a compile-time constant string that callers read by name.
 */
public interface OtdrQueryConstant {
	/**
	 * Returns the owning NE id and display label for one TP. An unknown :tpId gives no row at all,
	 * not a row of nulls.
	 */
	public static final String GET_NEID_PORT_DISPLAYLABEL = "SELECT neid, tpdisplayLabel from TP where tpid = :tpId";

	/**
	 * Maps an NPRNEID to the NODE display name. If several NODE rows share that NPRNEID, each of
	 * them comes back, so a caller that reads a single value must pick one.
	 */
	public static final String GET_NE_DISPLAYNAME = "SELECT displayname from NODE where NPRNEID = :neId";

	/**
	 * The inner join drops any note that has no NOTESDETAILS row. A note with several detail rows
	 * appears once for each detail.
	 */
	public static final String GET_ANNOTATION_DETAILS = " SELECT * from NOTES n JOIN NOTESDETAILS nd ON n.notesid= nd.notesid where objecttype = :objecttype and objectid = :objectid";
	/**
	 * The LIKE on associatedobjectid turns :portDirection into a pattern. A value such as 'X%'
	 * matches every associated id that starts with X, while a value without % or _ matches only
	 * equal ids.
	 */
	public static final String GET_MON_OTDR_ANNOTATION_DETAILS = " SELECT * from NOTES n JOIN NOTESDETAILS nd ON n.notesid= nd.notesid where n.objecttype = :objecttype and  n.objectid = :objectid and n.associatedobjectid like :portDirection";
	public static final String GET_EVENT_DETAILS = " SELECT * from NOTES where notesid = :notesid";
	/**
	 * Reads one note together with all of its detail rows. Because the join is inner, an id with
	 * no NOTESDETAILS row yields nothing.
	 */
	public static final String GET_ANNOTATION_DETAIL = " SELECT * from NOTES n JOIN NOTESDETAILS nd ON n.notesid= nd.notesid where n.notesid = :notesid";
	/**
	 * Finds a TP by rate and native name inside the node whose NPRNEID is :nprNeId. The subquery
	 * must return at most one handle, because Oracle raises an error when a scalar comparison gets
	 * several rows. If it returns no handle, the neid test fails and nothing comes back.
	 */
	public static final String GET_PORT_ID = "SELECT tpid from TP where effectiverate = :effectiveRate and tpnativename = :tpNativeName and neid = (SELECT handle from NODE where nprneid = :nprNeId)";

	/**
	 * Reads all four port labels of a connection. GET_MON_OTDR_PORT_LABELS reads only the first
	 * two, and GET_OTS_PORT_LABELS adds SHAPE.
	 */
	public static final String GET_PORT_LABELS = " SELECT APORTLABEL, ZPORTLABEL, A2PORTLABEL, Z2PORTLABEL from OTN_OTDR_CONNEC_VIEW where connectid = :connectionId";
	public static final String GET_MON_OTDR_PORT_LABELS = " SELECT APORTLABEL, ZPORTLABEL from OTN_OTDR_CONNEC_VIEW where connectid = :connectionId";

	/**
	 * INSERT_NOTES_TABLE draws NOTESID from NOTES_SEQ without returning it, so this query is one
	 * way a caller can learn the new id before adding detail rows. If the same object and
	 * associated-object pair occurs more than once, it returns every matching note.
	 */
	public static final String GET_NOTES_ID = "SELECT NOTESID from NOTES where OBJECTID = :objectId and ASSOCIATEDOBJECTID = :associatedObjectId";

	/**
	 * Creates only the note header. The note text goes into NOTESDETAILS through
	 * INSERT_NOTES_DETAILS_TABLE or MERGE_QRY_NOTES_DETAILS_TABLE, keyed by the same NOTESID.
	 */
	public static final String INSERT_NOTES_TABLE = "INSERT INTO NOTES(NOTESID, OBJECTTYPE, OBJECTID, ASSOCIATEDOBJECTTYPE, ASSOCIATEDOBJECTID) VALUES (NOTES_SEQ.nextval, :objectType, :objectId, :associatedObjectType, :associatedObjectId)";
	/**
	 * DATEADDED comes from the database clock in UTC, not from the caller. The cast to DATE drops
	 * fractional seconds and the time zone, so two notes added within the same second carry equal
	 * values.
	 */
	public static final String INSERT_NOTES_DETAILS_TABLE = "INSERT INTO NOTESDETAILS(NOTESDETAILSID,NOTESID,USERNAME,DATEADDED,NOTE)values(NOTESDETAILS_SEQ.nextval, :notesId, :userName, cast(SYSTIMESTAMP AT TIME ZONE 'UTC' as date), :note)";

	/**
	 * Rewrites the note text and user on every detail row of the note and leaves DATEADDED as it
	 * was. When no detail row exists it updates zero rows rather than creating one;
	 * MERGE_QRY_NOTES_DETAILS_TABLE handles that case.
	 */
	public static final String UPDATE_NOTES_DETAILS_TABLE = "update NOTESDETAILS set NOTE = :note, USERNAME = :userName where NOTESID = :notesId";
	/**
	 * Re-points an existing note at a new object id, associated id and associated type. Its
	 * NOTESID stays the same, so its detail rows remain attached.
	 */
	public static final String UPDATE_DISTANCE = "update NOTES set OBJECTID = :objectId, ASSOCIATEDOBJECTID = :associatedObjectId, ASSOCIATEDOBJECTTYPE =:associatedObjectType where NOTESID = :notesId";

	/**
	 * Removes only the detail rows of a note, and DELETE_FROM_NOTES_TABLE removes the NOTES header
	 * with the same key. A header left without details drops out of every inner-join annotation
	 * query here.
	 */
	public static final String DELETE_COMMENT = "delete from NOTESDETAILS where NOTESID = :notesId";
	public static final String DELETE_FROM_NOTES_TABLE = "delete from NOTES where NOTESID = :notesId";

	/**
	 * Dark-fiber counterpart of the port-label lookups. It returns the source and destination NE
	 * and port from DARKFIBER_VIEW for one DFID.
	 */
	public static final String GET_DARK_FIBER_PORT_LABELS = " SELECT SOURCENE, SOURCEPORT, DESTNE, DESTPORT from DARKFIBER_VIEW where DFID = :connectionId";
	/**
	 * Same statement text as GET_MON_OTDR_ANNOTATION_DETAILS, with the dark-fiber id bound as
	 * :objectid and the same LIKE pattern rule on :portDirection.
	 */
	public static final String GET_DARK_FIBER_ANNOTATION_DETAILS = " SELECT * from NOTES n JOIN NOTESDETAILS nd ON n.notesid= nd.notesid where n.objecttype = :objecttype and n.objectid = :objectid and n.associatedobjectid like :portDirection";

	/**
	 * Matches on file name and port direction across every scan type, while the read below also
	 * requires :scantype. An update can therefore touch rows that the read never returns.
	 */
	public static final String UPDATE_DISCREPANCY_AND_AUTOMATIC_COMPARISION_SUMMARY = "UPDATE otdr_scan_details o SET o.discrepancy = :discrepancy,  o.automaticcomparisionsummary = :automaticcomparisionsummary where o.filename = :filename and o.portdirection = :portdirection ";
	public static final String GET_DISCREPANCY_AND_AUTOMATIC_COMPARISION_SUMMARY = "select discrepancy, automaticcomparisionsummary from otdr_scan_details o  where o.filename = :filename and o.portdirection = :portdirection and o.scantype = :scantype";
	/**
	 * Returns every scan row of a connection, in all directions and scan types. The _WITH_SCANTYPE
	 * variants narrow this by scan type.
	 */
	public static final String GET_OTDR_SCAN_DETAILS = "SELECT  * FROM  OTDR_SCAN_DETAILS WHERE connectid  = :connectid";

	/**
	 * associatedobjecttype is compared with IN, so :associatedObjectType may be bound to several
	 * types at once. There is no DISTINCT, so the same OBJECTID can appear more than once.
	 */
	public static final String GET_PHYSICAL_CONNECTION_PORT = "SELECT OBJECTID from NOTES where objecttype = :objectType and associatedobjecttype in(:associatedObjectType)";

	/**
	 * Because of the inner join on t.neid = n.handle, a TP whose NE has no NODE row returns
	 * nothing.
	 */
	public static final String GET_PORTNAME_TPNATIVENAME = "select t.TPNATIVENAME, n.DISPLAYNAME from TP t JOIN Node n on t.neid = n.handle where t.tpid = :tpId";

	/**
	 * Counts connections where any of the four port labels equals :portLabel. COUNT always yields
	 * one row, holding 0 when the label is unused, so a caller must test the number rather than
	 * whether a row exists.
	 */
	public static final String IS_CONNECTION_PORTLABEL_EXIST_OR_NOT = "select count(connectid) from otn_otdr_connec_view where :portLabel in (aportlabel, zportlabel, a2portlabel, z2portlabel)";
	public static final String GET_NOTES_ID_BY_OBJECT_ID = "SELECT NOTESID from NOTES where OBJECTID = :objectId";
	/**
	 * Returns object ids of notes of the given type that are not also DFIDs in DARKFIBER_VIEW.
	 * This separates connection notes from dark-fiber notes that share the NOTES table.
	 */
	public static final String IS_CONNECTION_ID_EXIST_OR_NOT = "select n.objectid from NOTES n where n.objecttype = :objectType and NOT EXISTS (select 1 from DARKFIBER_VIEW df where df.dfid = n.objectid)";
	public static final String GET_OTDR_SCAN_SUMMARY_STATUS = "SELECT  otdrstatus FROM  OTDR_SCAN_SUMMARY WHERE connectid  = :connectid";
	public static final String GET_NCID_FROM_CONNECTION_ID = "SELECT ncid from TOPOLOGICALLINK WHERE nprtlid = :connectid";

	public static final String GET_TPS_FROM_CONNECTION_ID = "SELECT aendtp, zendtp, a2endtp, z2endtp FROM topologicallink WHERE nprtlid = :connectionId";

	public static final String GET_OPERTIONALSTATE_FROM_CONNECTION_ID = "SELECT  operationalstate from CONNECTIONALARMINFO WHERE connectionid = :connectid";

	/**
	 * COUNT(*) gives one row even when no route exists, so no route shows up as 0.
	 */
	public static final String IS_FIBER_ROUTE_EXISTS = "SELECT  COUNT(*) FROM MAP_FIBER_ROUTE_DETAILS WHERE CONNECTID  = :connectid";

	public static final String GET_CONNECTION_NAME = "SELECT USERLABEL from OTN_OTDR_CONNEC_VIEW where connectid = :connectionId";
	public static final String GET_DARK_FIBER_CONNECTION_NAME = "SELECT USERLABEL from DARKFIBER_VIEW where DFID = :connectionId";
	/**
	 * Takes the largest ENDOFFIBER over every scan row of the connection, whatever the direction
	 * or scan type. With no rows, MAX returns a single null.
	 */
	public static final String GET_FIBER_LENGTH = "select max(ENDOFFIBER) from OTDR_SCAN_DETAILS where connectid = :connectionId";
	/**
	 * Adds SHAPE to the four labels that GET_PORT_LABELS returns.
	 */
	public static final String GET_OTS_PORT_LABELS = " SELECT APORTLABEL, ZPORTLABEL, A2PORTLABEL, Z2PORTLABEL,SHAPE from OTN_OTDR_CONNEC_VIEW where connectid = :connectionId";
	/**
	 * MAX returns a single row, which holds null when the job details id has no history at all.
	 */
	public static final String GET_JOB_HISTORY_ID = "SELECT max(JOB_HISTORY_ID)  from JOB_HISTORY where JOB_DETAILS_ID = :id";

	/**
	 * A-end queries pair the directions AZTX and ZARX, and Z-end queries pair ZATX and AZRX; the
	 * fiber-length and custom-parameter queries below use the same pairing. DISTINCT still returns
	 * two rows when the two directions of one end hold different values.
	 */
	public static final String GET_AEND_PROFILE = "SELECT DISTINCT PROFILEID FROM  OTDR_SCAN_DETAILS where CONNECTID = :id  AND  ( PORTDIRECTION  = 'AZTX' OR PORTDIRECTION  =  'ZARX') AND SCANTYPE = 'BASELINE'";
	public static final String GET_ZEND_PROFILE = "SELECT DISTINCT PROFILEID FROM  OTDR_SCAN_DETAILS where CONNECTID = :id  AND  ( PORTDIRECTION  = 'ZATX' OR PORTDIRECTION  =  'AZRX') AND SCANTYPE = 'BASELINE'";

	/**
	 * Filters on the exact direction and BASELINE only. If more than one baseline row exists for
	 * that direction, more than one value comes back.
	 */
	public static final String GET_BASELINE_LENGTH = "SELECT ENDOFFIBER from OTDR_SCAN_DETAILS where CONNECTID = :id  AND PORTDIRECTION  = :direction and SCANTYPE = 'BASELINE'";
	/**
	 * Walks from the network connections tied to :nprConnId to their components' sink TPs, then to
	 * each sink TP's PTPID, and reads that TP's value for parameter name 1711. One row comes back
	 * for each matching component.
	 */
	public static final String QUERY_LIST_1830ONE_SFW = "SELECT TPPARAMETERS.NETWORKPARAMETERVALUE FROM TPPARAMETERS,TP,NCCOMPONENT,NETWORKCONNECTION WHERE TPPARAMETERS.PARAMETERNAME=1711 AND TPPARAMETERS.TPID=TP.PTPID AND TP.TPID=NCCOMPONENT.SINKTPID AND NCCOMPONENT.CONNECTIONID = NETWORKCONNECTION.CONNECTIONID AND NETWORKCONNECTION.ASSOCIATEDNPRTLID=:nprConnId";

	public static final String GET_PROFILE_ID = "select PROFILEID from otdr_scan_details where CONNECTID =:connectionId and SCANTYPE = 'BASELINE' and PORTDIRECTION =:portDirection";

	/**
	 * The three EML lookups return the same two columns but key NODE differently: by
	 * NPRCOMPONENTNEID, by NPRNEID, or by NPRNEID plus display name, which narrows an NPRNEID
	 * shared by several nodes.
	 */
	public static final String GET_EML_NEID = "SELECT handle, nprcomponentneid from NODE where nprcomponentneid = :nprComponentNeId";
	public static final String GET_EML_NEID_PHYSICAL_CONN = "SELECT handle, nprcomponentneid from NODE where nprneid = :nprneid";
	public static final String GET_EML_NEID_FOR_PHYSICAL_CONN = "SELECT handle, nprcomponentneid from NODE where nprneid = :nprneid and DISPLAYNAME =:displayname";
	/**
	 * NEID, PACK and PROFILEID must all match. The same profile id under another NE or pack is a
	 * separate row.
	 */
	public static final String GET_CUSTOM_PROFILE_DETAILS = "SELECT SCANRANGE, AVGTIMEMIN, AVGTIMESEC, PULSELENGTH, NEID, PACK, PROFILEID, PROFILENAME, DESCRIPTION, RESOLUTION, IOR, EVENTTHRESHOLD, WAVELENGTH from OTDR_NE_CUSTOM_PROFILE where NEID = :neId and PACK =:pack and PROFILEID=:profileId";
	/**
	 * BASELINE rows are always included alongside :scanType. Binding 'BASELINE' itself returns
	 * only baseline rows, while any other type returns both that type and the baselines.
	 */
	public static final String GET_OTDR_SCAN_DETAILS_WITH_SCANTYPE = "SELECT  * FROM  OTDR_SCAN_DETAILS WHERE CONNECTID  = :connectid and SCANTYPE in('BASELINE', :scanType)";
	public static final String GET_OTDR_SCAN_DETAILS_WITH_SCANTYPE_AND_PORT = "SELECT  * FROM  OTDR_SCAN_DETAILS WHERE CONNECTID  = :connectid and SCANTYPE = :scanType and PORTDIRECTION = :portDirection";
	public static final String GET_ASSOC_PHY_CONN_ID = "SELECT NPRTLID from PHYSICALLINK_DARKFIBER_ASSOC where DFID=:dfId";

	public static final String GET_TASK_INFO_STATUS = "SELECT status FROM esm_taskinfo WHERE handle = :handle";
	public static final String GET_JOB_TASK_LIST_STATUS = "SELECT taskstatus FROM esm_n_jobtasklist  WHERE handle = :handle";
	/**
	 * Sets the status and end time of one job task by handle. :endTime comes from the caller; the
	 * statement does not read the clock.
	 */
	public static final String UPDATE_JOB_TASK_LIST_STATUS = "UPDATE esm_n_jobtasklist SET taskStatus = :taskStatus,  endTime = :endTime  WHERE handle = :handle";

	/**
	 * Resolves NEs by NODE name, then TPs by native name. Through the IN lists, every node sharing
	 * that name and every equipment row of a matching TP adds a card name. CONNECTED_PACK_NAME
	 * starts from an NE id instead.
	 */
	public static final String CONNECTED_OTDR_PACK_NAME = "select cardname from equipment where equipid in(select equipid from tp where tpnativename =:connectedOtdrPort and neid in (select handle from node where name = :neUserLabel))";

	/**
	 * The NE is found through neinfo by user label. That scalar subquery must yield at most one
	 * neid, or Oracle raises an error.
	 */
	public static final String GET_DISPLAY_LABEL = "SELECT  connectivitypointer FROM  snml.prt WHERE userlabel = :userlabel and neid = (SELECT neid FROM neinfo WHERE userlabel = :nelabel)";
	public static final String CONNECTED_PACK_NAME = "SELECT cardname FROM equipment WHERE equipid in(SELECT equipid FROM tp WHERE tpnativename =:connectedOtdrPort AND neid =:neId)";

	public static final String GET_AEND_FIBER_LENGTH = "SELECT DISTINCT endoffiber FROM  otdr_scan_details WHERE Connectid = :id  AND  ( portdirection  = 'AZTX' OR portdirection  =  'ZARX') AND scantype = 'BASELINE'";
	public static final String GET_ZEND_FIBER_LENGTH = "SELECT DISTINCT endoffiber FROM  otdr_scan_details WHERE connectid = :id  AND  ( portdirection  = 'ZATX' OR portdirection  =  'AZRX') AND scantype = 'BASELINE'";

	public static final String GET_FIBER_CUT_TIME = "SELECT  CREATED_TIME FROM  OTDR_SCAN_SUMMARY WHERE CONNECTID  = :CONNECTID";

	/**
	 * next_fire_time is parsed as text in the format 'DD-MM-YY HH:MI:SS.FF AM', so a stored value
	 * in any other format makes the query fail. A row qualifies when its next fire time is no
	 * earlier than one hour before the current UTC time, its trigger name starts with
	 * Baseline_Auto, and executions is 0.
	 */
	public static final String GET_JOB_DETAILS_ID = "SELECT job_details_id,job_group_id FROM job_details WHERE TO_TIMESTAMP_TZ(next_fire_time, 'DD-MM-YY HH:MI:SS.FF AM') >= (SYSTIMESTAMP AT TIME ZONE 'UTC') - INTERVAL '1' HOUR  AND  qrtz_trigger_name LIKE 'Baseline_Auto%' AND executions = 0 AND object_handle_id = :CONNECTID";
	/**
	 * Selects jobs whose trigger name starts with Troubleshoot_Auto, with executions, state and
	 * version each limited to the listed values. Unlike GET_JOB_DETAILS_ID, it has no time window.
	 */
	public static final String GET_AUTO_TS_JOB_DETAILS_ID = "SELECT job_details_id,job_group_id FROM job_details WHERE  qrtz_trigger_name like 'Troubleshoot_Auto%' AND executions IN (0,1) AND state IN (0,1) AND version IN (1,2) AND object_handle_id = :CONNECTID";
	/**
	 * Selects only Baseline_Auto jobs in state 4 for the connection, with no executions or time
	 * test.
	 */
	public static final String GET_AUTO_JOB_DETAILS_ID = "SELECT job_details_id,job_group_id FROM job_details WHERE state = 4 and  qrtz_trigger_name like 'Baseline_Auto%' and object_handle_id = :CONNECTID";

	/**
	 * Deletes history rows by scan file name alone. Every connection and direction that shares
	 * that file name loses its row.
	 */
	public static final String DELETE_SOR_FILE = "delete FROM otdr_history WHERE scan_file_name =  :fileName";

	public static final String GET_NE_NAME_USED_IN_DARK_FIBER = "SELECT displayname from NODE where NPRCOMPONENTNEID = :neId";
	/**
	 * Reads the NE names and the two OTDR port columns from the DARKFIBER table itself, not from
	 * the DARKFIBER_VIEW used elsewhere.
	 */
	public static final String GET_NE_USER_LABEL_DARK_FIBER_CONN = " SELECT SRCNENAME, DESTNENAME, OTDRPORTAZTX, OTDRPORTZATX from DARKFIBER where DFID = :dfId";

	/**
	 * A connection qualifies only when NAD_UTIL.COMMONBETWEEN returns a positive value for the
	 * user's DOMAINLIST against both the A-end and the Z-end NAD strings, and either OTDR support
	 * flag is 1. :userName appears twice and is bound by the same name in both places.
	 */
	public static final String GET_OTDR_CONNS = "SELECT CONNECTID,OTDRSUMMARY FROM OTDR_DASHBOARD_CONNEC_VIEW WHERE (NAD_UTIL.COMMONBETWEEN((SELECT DOMAINLIST FROM NADCLIENTCONTEXT WHERE NADCLIENTCONTEXTID = :userName), ANENADSTRING)>0) AND (NAD_UTIL.COMMONBETWEEN((SELECT DOMAINLIST FROM NADCLIENTCONTEXT WHERE NADCLIENTCONTEXTID = :userName), ZNENADSTRING)>0) AND (OTDRSUPPORTED = 1 OR OTDREXTASSOCSUPPORTED = 1)";
	/**
	 * Takes no user parameter, so it returns every connection with OTDR summary 4 whatever the
	 * caller's domains. The discrepancy query below does the same for summary 10.
	 */
	public static final String GET_OTDR_CONNS_WITH_FIBERCUT = "select connectid, userlabel from OTN_OTDR_CONNEC_VIEW where (OTDRSUPPORTED = 1 or OTDREXTASSOCSUPPORTED = 1 ) and otdrsummary = 4";
	public static final String GET_OTDR_CONNS_WITH_DISCREPANCY = "select connectid from OTN_OTDR_CONNEC_VIEW where (OTDRSUPPORTED = 1 or OTDREXTASSOCSUPPORTED = 1 ) and otdrsummary = 10";
	/**
	 * The complement on support: both flags must be 0 and WDMCONNECTIONTYPE must be 1. It applies
	 * the same two-end domain test as GET_OTDR_CONNS.
	 */
	public static final String GET_NON_OTDR_CONNS = "SELECT CONNECTID FROM OTDR_DASHBOARD_CONNEC_VIEW WHERE (NAD_UTIL.COMMONBETWEEN((SELECT DOMAINLIST FROM NADCLIENTCONTEXT WHERE NADCLIENTCONTEXTID = :userName), ANENADSTRING)>0) AND (NAD_UTIL.COMMONBETWEEN((SELECT DOMAINLIST FROM NADCLIENTCONTEXT WHERE NADCLIENTCONTEXTID = :userName), ZNENADSTRING)>0) AND (OTDRSUPPORTED = 0 AND OTDREXTASSOCSUPPORTED = 0 AND WDMCONNECTIONTYPE = 1)";

	/**
	 * The dark-fiber variants upper-case both the domain list and the source and sink NAD strings
	 * before calling NAD_UTIL.COMMONBETWEEN. They compare OTDRSUPPORTED with the text 'YES' rather
	 * than a number.
	 */
	public static final String GET_DARKFIBER_OTDR_CONNS = "SELECT DFID, USERLABEL,OTDRSUMMARY FROM OTDR_DASHBOARD_DF_VIEW WHERE (NAD_UTIL.COMMONBETWEEN((SELECT UPPER(DOMAINLIST) FROM NADCLIENTCONTEXT WHERE NADCLIENTCONTEXTID = :userName), UPPER(SRCNENADSTR))>0) AND (NAD_UTIL.COMMONBETWEEN((SELECT UPPER(DOMAINLIST) FROM NADCLIENTCONTEXT WHERE NADCLIENTCONTEXTID = :userName), UPPER(SINKNENADSTR))>0) AND OTDRSUPPORTED = 'YES'";
	/**
	 * Unlike GET_OTDR_CONNS_WITH_FIBERCUT, this adds the user's two-end domain test on top of
	 * summary 4.
	 */
	public static final String GET_DARKFIBER_OTDR_CONNS_WITH_FIBERCUT = "SELECT DFID, USERLABEL FROM OTDR_DASHBOARD_DF_VIEW WHERE OTDRSUPPORTED = 'YES' AND OTDRSUMMARY =4 AND (NAD_UTIL.COMMONBETWEEN((SELECT UPPER(DOMAINLIST) FROM NADCLIENTCONTEXT WHERE NADCLIENTCONTEXTID = :userName), UPPER(SRCNENADSTR))>0) AND (NAD_UTIL.COMMONBETWEEN((SELECT UPPER(DOMAINLIST) FROM NADCLIENTCONTEXT WHERE NADCLIENTCONTEXTID = :userName), UPPER(SINKNENADSTR))>0)";
	public static final String GET_DARKFIBER_OTDR_CONNS_WITH_DISCREPANCY = "SELECT DFID FROM OTDR_DASHBOARD_DF_VIEW WHERE OTDRSUPPORTED = 'YES' AND OTDRSUMMARY = 10 AND (NAD_UTIL.COMMONBETWEEN((SELECT UPPER(DOMAINLIST) FROM NADCLIENTCONTEXT WHERE NADCLIENTCONTEXTID = :userName), UPPER(SRCNENADSTR))>0) AND (NAD_UTIL.COMMONBETWEEN((SELECT UPPER(DOMAINLIST) FROM NADCLIENTCONTEXT WHERE NADCLIENTCONTEXTID = :userName), UPPER(SINKNENADSTR))>0)";
	public static final String GET_DARKFIBER_NON_OTDR_CONNS = "SELECT DFID FROM OTDR_DASHBOARD_DF_VIEW WHERE (NAD_UTIL.COMMONBETWEEN((SELECT UPPER(DOMAINLIST) FROM NADCLIENTCONTEXT WHERE NADCLIENTCONTEXTID = :userName), UPPER(SRCNENADSTR))>0) AND (NAD_UTIL.COMMONBETWEEN((SELECT UPPER(DOMAINLIST) FROM NADCLIENTCONTEXT WHERE NADCLIENTCONTEXTID = :userName), UPPER(SINKNENADSTR))>0) AND OTDRSUPPORTED = 'NO'";
	/**
	 * Splits NADSTRING on spaces with REGEXP_SUBSTR and tests the first and second tokens as the
	 * two ends. For NADSTRING 'd1 d2' it checks 'D1' and then 'D2'; a string with only one token
	 * gives a null second end.
	 */
	public static final String GET_DARKFIBER_OTDRDASHBOARD_CONNS = "SELECT * FROM DARKFIBER_VIEW WHERE (NAD_UTIL.COMMONBETWEEN((SELECT UPPER(DOMAINLIST) FROM NADCLIENTCONTEXT WHERE NADCLIENTCONTEXTID = :userName),UPPER(REGEXP_SUBSTR(NADSTRING, '[^ ]+', 1, 1))) > 0) AND (NAD_UTIL.COMMONBETWEEN((SELECT UPPER(DOMAINLIST) FROM NADCLIENTCONTEXT WHERE NADCLIENTCONTEXTID = :userName),UPPER(REGEXP_SUBSTR(NADSTRING, '[^ ]+', 1, 2))  ) > 0)";

	/**
	 * Combines two sources: jobs whose configuration names an OTDR source or destination NE, and
	 * jobtype 105 jobs matched to nodes through their run-detail names. UNION drops any row found
	 * by both. BETWEEN includes both :startDate and :endDate.
	 */
	public static final String GET_OTDR_JOB_WITHIN_TIMEFRAME = "SELECT jobName, createDate, handle\n" + 
	        "FROM (\n" + 
	        "    -- 1. OTDR Records (non-manual)\n" + 
	        "    SELECT \n" + 
	        "        esm.name AS jobName,\n" + 
	        "        esm.createtime AS createDate,\n" + 
	        "        esm.handle AS handle\n" + 
	        "    FROM \n" + 
	        "        esm_n_joblist esm\n" + 
	        "        JOIN JOB_DETAILS jd ON esm.handle = jd.job_group_id\n" + 
	        "        JOIN JOB_DETAIL_CONFIGURATION jdc ON jd.job_details_id = jdc.job_details_id\n" + 
	        "    WHERE \n" + 
	        "        esm.objecttype IN (15, 47)\n" + 
	        "        AND esm.createtime BETWEEN :startDate AND :endDate \n" + 
	        "        AND jdc.key IN ('OTDR_PORT_OTNNE_ID_SRC', 'OTDR_PORT_OTNNE_ID_DEST')\n" + 
	        "        AND EXISTS (\n" + 
	        "            SELECT 1 FROM ASON_NE_VIEW ne\n" + 
	        "            WHERE ne.WDMNODEHANDLE = jdc.value\n" + 
	        "              AND ne.nadstring IN (:accesscontroldomain)\n" + 
	        "        )\n" + 
	        "    UNION \n" + 
	        "    -- 2. Manual Records (Node-based)\n" + 
	        "    SELECT \n" + 
	        "        esm.name AS jobName,\n" + 
	        "        esm.createtime AS createDate,\n" + 
	        "        esm.handle AS handle\n" + 
	        "    FROM \n" + 
	        "        esm_n_joblist esm\n" + 
	        "        JOIN JOB_DETAILS jd ON esm.handle = jd.job_group_id\n" + 
	        "        JOIN JOB_HISTORY jh ON jd.job_details_id = jh.job_details_id\n" + 
	        "        JOIN JOB_HISTORY_RUN_DETAILS jhd ON jh.job_history_id = jhd.job_history_id\n" + 
	        "        JOIN node n ON n.name LIKE jhd.job_history_run_details_name\n" + 
	        "    WHERE \n" + 
	        "        esm.objecttype IN (15, 47)\n" + 
	        "        AND esm.jobtype = 105\n" + 
	        "        AND esm.createtime BETWEEN :startDate AND :endDate\n" + 
	        "        AND EXISTS (\n" + 
	        "            SELECT 1 FROM ASON_NE_VIEW ne\n" + 
	        "            WHERE ne.WDMNODEHANDLE = n.handle\n" + 
	        "              AND ne.nadstring IN (:accesscontroldomain)\n" + 
	        "        )\n" + 
	        ")\n" + 
	        "ORDER BY createDate, jobName";

	
	
	/**
	 * Counts distinct job handles per user, for 'System' and 'admin' only, so at most two rows
	 * come back. UNION ALL keeps duplicates across the branches, but COUNT(DISTINCT cr.handle)
	 * folds them, so a job found by both paths for admin counts once. Node matching uses LIKE with
	 * the run-detail name as the pattern, so % or _ in it can match several nodes.
	 */
	public static final String GET_NUMBER_OF_SCANS = "WITH CategorizedRecords AS (\n"
			+ "  -- 1 OTDR jobs (src & dest) that pass NAD domain\n"
			+ "  SELECT DISTINCT esm.handle, esm.username\n"
			+ "  FROM esm_n_joblist esm\n"
			+ "    JOIN JOB_DETAILS jd ON esm.handle = jd.job_group_id\n"
			+ "    JOIN JOB_DETAIL_CONFIGURATION jdc ON jd.job_details_id = jdc.job_details_id\n"
			+ "    JOIN ASON_NE_VIEW ne ON ne.WDMNODEHANDLE = jdc.value  AND ne.nadstring IN (:accesscontroldomain)\n"
			+ "  WHERE esm.username IN ('System','admin') AND esm.objecttype IN (15,47) AND jdc.key IN ('OTDR_PORT_OTNNE_ID_SRC','OTDR_PORT_OTNNE_ID_DEST')\n"
			+ "  UNION ALL\n" + "  -- 2 Manual history jobs that pass NAD domain\n"
			+ "  SELECT DISTINCT  esm.handle,esm.username\n" + "  FROM esm_n_joblist esm\n"
			+ "    JOIN JOB_DETAILS jd ON esm.handle = jd.job_group_id\n"
			+ "    JOIN JOB_HISTORY jh ON jd.job_details_id = jh.job_details_id\n"
			+ "    JOIN JOB_HISTORY_RUN_DETAILS jhd ON jh.job_history_id = jhd.job_history_id\n"
			+ "    JOIN node ON node.name LIKE jhd.job_history_run_details_name\n"
			+ "    JOIN ASON_NE_VIEW ne ON ne.WDMNODEHANDLE = node.handle AND ne.nadstring IN (:accesscontroldomain)\n"
			+ "  WHERE esm.username IN ('System','admin') AND esm.jobtype = 105 AND esm.objecttype IN (15,47)\n"
			+ ")\n" + "SELECT cr.username AS user_type, COUNT(DISTINCT cr.handle) AS count\n"
			+ "FROM CategorizedRecords cr GROUP BY cr.username ORDER BY cr.username";

	/**
	 * PROFILEID is supplied by the caller; no sequence is used here. GET_NMS_PROFILE_MAXID reads
	 * the current maximum.
	 */
	public static final String INSERT_NMS_PROFILE_DETAILS = "INSERT INTO OTDR_SCAN_PROFILE(PROFILEID, PROFILENAME, PROFILETYPE, PULSELENGTH, SCANRANGE, RESOLUTION, WAVELENGTH, AVGTIMEMIN, AVGTIMESEC, MINDIST, MAXDIST, PACK, DYNAMICRANGE) VALUES(:profileId,:profileName,:profileType,:pulseLength,:scanRange,:resolution,:waveLength,:avgTimeMin,:avgTimeSec,:minDistance,:maxDistance,:packName,:dynamicRange)";
	public static final String GET_OTDR_NMS_PROFILE_DETAILS = "SELECT  * FROM  OTDR_SCAN_PROFILE WHERE PROFILETYPE  =:profileType and PACK =:packName";
	public static final String GET_OTDR_PROFILE_DETAILS = "SELECT  * FROM  OTDR_SCAN_PROFILE WHERE PROFILEID  =:profileId";

	/**
	 * Keyed by PROFILEID, and it can move a profile to another PACK. UPDATE_NMS_PROFILE_DETAILS is
	 * keyed by name and pack instead and never changes PACK or PROFILENAME.
	 */
	public static final String UPDATE_OTDR_NMS_PROFILES = "UPDATE OTDR_SCAN_PROFILE set SCANRANGE =:scanRange, PULSELENGTH =:pulseLength, RESOLUTION=:resolution, WAVELENGTH=:waveLength,AVGTIMEMIN=:avgTimeMin, AVGTIMESEC=:avgTimeSec, MINDIST=:minDistance, MAXDIST=:maxDistance, PACK=:packName, DYNAMICRANGE=:dynamicRange where PROFILEID = :profileId";
	public static final String DELETE_NMS_PROFILE = "DELETE from OTDR_SCAN_PROFILE where PROFILEID = :profileId";
	/**
	 * Excludes rows whose PROFILENAME equals :profileName, and also rows with a null PROFILENAME,
	 * because != against null is not true. With no rows left, MAX returns a single null.
	 */
	public static final String GET_NMS_PROFILE_MAXID = "SELECT max(PROFILEID) from OTDR_SCAN_PROFILE where PROFILENAME !=:profileName";
	public static final String GET_PROFILES_NAME = "SELECT PROFILENAME from OTDR_SCAN_PROFILE where PROFILETYPE = :profileType AND PACK=:packName";
	public static final String UPDATE_NMS_PROFILE_DETAILS = "UPDATE OTDR_SCAN_PROFILE SET PULSELENGTH =:pulseLength, SCANRANGE=:scanRange, RESOLUTION=:resolution, WAVELENGTH=:waveLength, AVGTIMEMIN=:avgTimeMin, AVGTIMESEC=:avgTimeSec,  MINDIST=:minDistance, MAXDIST=:maxDistance, DYNAMICRANGE=:dynamicRange WHERE PROFILENAME=:profileName AND PACK=:packName";
	/**
	 * Deletes by name within one pack. DELETE_OLD_OTDR_NMS_PROFILE removes every profile of a type
	 * across all packs.
	 */
	public static final String DELETE_OTDR_NMS_PROFILE = "DELETE from OTDR_SCAN_PROFILE where PROFILENAME=:profileName AND PACK=:packName";

	/**
	 * COALESCE takes the label and NE ids from the OTDR connection view first and falls back to
	 * dark fiber. Scan rows that match neither keep null NE ids and drop out at the inner joins.
	 * Both ends must have a NAD string in :accesscontroldomain, and only TROUBLESHOOT or FASTSCAN
	 * rows with fibercutstatus 1 or 2 are kept.
	 */
	public static final String GET_RECENT_FIBERCUT_DATA =  "WITH FILTERED_OTDR AS ( SELECT od.connectid AS connId, COALESCE(otdr.userlabel, df.userlabel) AS connName, "
            + "od.profcreationtime AS creationDate,\n"
            + "od.srctp AS connType, od.portdirection AS portDir,"
            + "od.endoffiber AS fiberLen,od.fibercutstatus as fibercut,COALESCE(otdr.ANEID, df.sourceneid) AS ANEID,COALESCE(otdr.ZNEID, df.destneid) AS ZNEID\n" + "FROM otdr_scan_details od LEFT JOIN otn_otdr_connec_view otdr ON otdr.connectid = od.connectid\n"
			+ "LEFT JOIN darkfiber_view df ON df.dfid = od.connectid\n"
			+ "WHERE (od.scantype = 'TROUBLESHOOT' or od.scantype = 'FASTSCAN') AND (od.fibercutstatus = 1 OR od.fibercutstatus = 2) ORDER BY od.profcreationtime DESC)\n"
			+ "SELECT FILTEREDOTDR.connId,FILTEREDOTDR.connName,FILTEREDOTDR.creationDate,FILTEREDOTDR.connType,FILTEREDOTDR.portDir,FILTEREDOTDR.fiberLen,FILTEREDOTDR.fibercut\n"
                       + "FROM FILTERED_OTDR FILTEREDOTDR\n" + "JOIN ASON_NE_VIEW NE1 ON NE1.NEID = FILTEREDOTDR.ANEID AND NE1.NADSTRING IN (:accesscontroldomain)\n" + "JOIN ASON_NE_VIEW NE2 ON NE2.NEID = FILTEREDOTDR.ZNEID AND NE2.NADSTRING IN (:accesscontroldomain)\n";
	

	/**
	 * Applies the same two-end domain filter as the fiber-cut query, but to every scan row and
	 * type. It adds the summary, the comparison summary and the fiber status, and orders the inner
	 * rows by creation time, then scan type, both descending.
	 */
	public static final String GET_RECENT_OTDR_SUMMARY_DATA = "WITH FILTERED_OTDR AS ( SELECT od.connectid AS connId,COALESCE(otdr.userlabel, df.userlabel) AS connName, \n" + 
			"COALESCE(otdr.otdrsummary, df.otdrsummary) AS otdrSummary, od.profcreationtime AS creationDate, \n" + 
			"od.srctp AS connType, od.portdirection AS portDir, od.automaticcomparisionsummary AS events, \n" + 
			"od.fibercutstatus AS fiberStatus, od.endoffiber AS fiberLen, COALESCE(otdr.ANEID, df.sourceneid) AS ANEID,COALESCE(otdr.ZNEID, df.destneid) AS ZNEID  FROM otdr_scan_details od \n" + 
			"LEFT JOIN otn_otdr_connec_view otdr ON otdr.connectid = od.connectid \n" + 
			"LEFT JOIN darkfiber_view df ON df.dfid = od.connectid ORDER BY od.profcreationtime DESC, od.scantype DESC)\n" + 
			"SELECT FILTEREDOTDR.connId,FILTEREDOTDR.connName,FILTEREDOTDR.otdrSummary,FILTEREDOTDR.creationDate,FILTEREDOTDR.connType,\n" + 
			"FILTEREDOTDR.portDir,FILTEREDOTDR.events,FILTEREDOTDR.fiberStatus,FILTEREDOTDR.fiberLen \n" + 
			"FROM FILTERED_OTDR FILTEREDOTDR   \n" + 
			"JOIN ASON_NE_VIEW NE1 ON NE1.NEID = FILTEREDOTDR.ANEID AND NE1.NADSTRING IN (:accesscontroldomain)   \n" + 
			"JOIN ASON_NE_VIEW NE2 ON NE2.NEID = FILTEREDOTDR.ZNEID AND NE2.NADSTRING IN (:accesscontroldomain)";
	
	public static final String GET_DCM_FLAG="SELECT dcmpresent FROM snml.connec WHERE connectid = :otsId";
	/**
	 * Same as GET_OTDR_NMS_PROFILE_DETAILS with the profile name added, giving the single named
	 * profile of a pack.
	 */
	public static final String GET_OTDR_NMS_PROFILE_DETAIL = "SELECT  * FROM  OTDR_SCAN_PROFILE WHERE PROFILETYPE  =:profileType and PACK =:packName and PROFILENAME =:profileName";

	/**
	 * Reads NOTES headers only, and :associatedobjecttypes can take several types through IN. The
	 * delete below handles one type at a time.
	 */
	public static final String GET_ANNOTATION_DETAILS_WITH_FIBERTYPE = "SELECT * from NOTES  where objectid = :objectid and objecttype = :objecttype and associatedobjecttype in (:associatedobjecttypes)";

	/**
	 * Removes NOTES headers only; this statement leaves the detail rows of those notes untouched.
	 */
	public static final String DELETE_ANNOTATION_DETAILS_WITH_FIBERTYPE = "DELETE from NOTES  where objectid = :objectid and objecttype = :objecttype and associatedobjecttype = :associatedobjecttype";

	/**
	 * Stores the fiber-type text on the connection row in SNML.CONNEC, and GET_EVENTS_FIBERTYPE
	 * reads it back unchanged.
	 */
	public static final String UPDATE_EVENTS_FIBERTYPE = "UPDATE SNML.CONNEC SET OTDRFIBERTYPE = :fiberTypesStr WHERE CONNECTID = :connId";
	public static final String GET_EVENTS_FIBERTYPE = "SELECT OTDRFIBERTYPE from SNML.CONNEC WHERE CONNECTID = :connId";
	
	/**
	 * Upserts a note's detail. When a NOTESDETAILS row with :notesId exists, its note and user are
	 * replaced and DATEADDED is kept. Otherwise a new row gets the next NOTESDETAILS_SEQ id and
	 * the UTC date. A second run with the same id therefore updates the row the first run created
	 * instead of adding another.
	 */
	public static final String MERGE_QRY_NOTES_DETAILS_TABLE = "MERGE INTO NOTESDETAILS target\n"
			+ "USING (SELECT :notesId AS NOTESID, :note AS NOTE, :userName AS USERNAME FROM dual) source\n"
			+ "ON (target.NOTESID = source.NOTESID)\n" + "WHEN MATCHED THEN UPDATE SET target.NOTE = source.NOTE, target.USERNAME = source.USERNAME\n" + "WHEN NOT MATCHED THEN\n"
			+ " INSERT (NOTESDETAILSID, NOTESID, USERNAME, DATEADDED, NOTE)\n"
			+ " VALUES (NOTESDETAILS_SEQ.nextval, source.NOTESID, source.USERNAME, cast(SYSTIMESTAMP AT TIME ZONE 'UTC' as date), source.NOTE)";
	
	/**
	 * All four keys must match for the associated type to change. Any mismatch updates zero rows
	 * without raising an error.
	 */
	public static final String UPDATE_FIBERTYPE_EVENT = "update NOTES set ASSOCIATEDOBJECTTYPE =:associatedObjectType where NOTESID = :notesId and OBJECTTYPE = :objectType and OBJECTID = :objectId and ASSOCIATEDOBJECTID = :associatedObjectId";
	
	public static final String GET_UPDATE_FIBERTYPE_EVENT_NOTES_ID = "SELECT NOTESID from NOTES where OBJECTID = :objectId and ASSOCIATEDOBJECTID = :associatedObjectId and associatedobjecttype = :associatedobjecttype";
	
	/**
	 * A-end and Z-end NE ids come from the connection's port connection through ason_prt when
	 * present, and from DARKFIBER otherwise. DISTINCT collapses repeated history rows with the
	 * same cut time, connection and ends. Both NEs must share a domain with the user's DOMAINLIST,
	 * and the time window includes both bounds.
	 */
	public static final String GET_NUMBER_OF_FIBERCUTS = "WITH FILTERED_OTDR AS (SELECT DISTINCT OHST.FIBERCUT_TIME AS FIBERCUT_TIME, OHST.CONNECTID AS CONNECTID, \n"
			+ "COALESCE(prta.NEID, DF.SRCNEID) AS ANEID, COALESCE(prtz.neid, DF.DESTNEID) AS ZNEID \n" + "FROM OTDR_HISTORY OHST \n" + "LEFT JOIN DARKFIBER DF ON DF.DFID = OHST.CONNECTID \n"
			+ "LEFT JOIN ason_connec connal ON connal.CONNECTID = OHST.CONNECTID \n"
			+ "LEFT JOIN ason_prtcon  prtconal ON ( prtconal.portconnid = connal.portconnid ) \n"
			+ "LEFT JOIN ason_prt prta ON ( prtconal.aportid = prta.portid ) \n"
			+ "LEFT JOIN ason_prt prtz ON ( prtconal.zportid = prtz.portid ) \n"
			+ "WHERE OHST.FIBERCUT_TIME >= :startDate AND OHST.FIBERCUT_TIME <= :endDate) \n"
			+ "SELECT FILTEREDOTDR.FIBERCUT_TIME,FILTEREDOTDR.CONNECTID,FILTEREDOTDR.ANEID,FILTEREDOTDR.ZNEID \n"
			+ "FROM FILTERED_OTDR FILTEREDOTDR \n" + "JOIN SNML.NE NE1 ON NE1.NEID = FILTEREDOTDR.ANEID JOIN SNML.NE NE2 ON NE2.NEID = FILTEREDOTDR.ZNEID WHERE (NAD_UTIL.COMMONBETWEEN((SELECT DOMAINLIST FROM NADCLIENTCONTEXT WHERE NADCLIENTCONTEXTID = :userName), NE1.NADSTRING)>0) \n"
			+ "AND (NAD_UTIL.COMMONBETWEEN((SELECT DOMAINLIST FROM NADCLIENTCONTEXT WHERE NADCLIENTCONTEXTID = :userName), NE2.NADSTRING)>0)";
	

	/**
	 * Returns per-cut rows from otdr_history for a time window that includes both bounds. It also
	 * returns the NE ids, which FIBERCUT_REPORT leaves out, and applies the same two-end
	 * :accesscontroldomain joins.
	 */
	public static final String FIBERCUT_NAVIGATION = "WITH FILTERED_OTDR AS (\n" + 
			" select oh.otdr_id AS connId, oh.port_name AS portName, oh.direction AS direction, oh.fibercut_time AS fibercutTime, \n" + 
			" oh.scan_profile AS profile, COALESCE(otdr.userlabel, df.userlabel) AS connName,\n" + 
			" COALESCE(otdr.ANEID, df.sourceneid) AS ANEID, COALESCE(otdr.ZNEID, df.destneid) AS ZNEID\n" + 
			" from otdr_history oh \n" + 
			" LEFT JOIN otn_otdr_connec_view otdr ON otdr.connectid = oh.connectid LEFT JOIN darkfiber_view df ON df.dfid = oh.connectid \n" + 
			" WHERE fibercut_time >= :startDate AND fibercut_time <= :endDate)\n" + 
			" SELECT FILTEREDOTDR.connId,FILTEREDOTDR.portName,FILTEREDOTDR.direction,FILTEREDOTDR.fibercutTime,\n" + 
			" FILTEREDOTDR.profile,FILTEREDOTDR.connName, FILTEREDOTDR.ANEID,FILTEREDOTDR.ZNEID \n" + 
			"FROM FILTERED_OTDR FILTEREDOTDR   \n" + 
			"JOIN ASON_NE_VIEW NE1 ON NE1.NEID = FILTEREDOTDR.ANEID AND NE1.NADSTRING IN (:accesscontroldomain)   \n" + 
			"JOIN ASON_NE_VIEW NE2 ON NE2.NEID = FILTEREDOTDR.ZNEID AND NE2.NADSTRING IN (:accesscontroldomain)";
	
	/**
	 * Has no time window. It drops rows whose fibercut_time is null or 0, keeps the rest, and
	 * orders the inner rows newest first.
	 */
	public static final String FIBERCUT_REPORT = "WITH FILTERED_OTDR AS (\n" + "select oh.otdr_id AS connId,oh.port_name AS portName,oh.direction AS direction,oh.fibercut_time AS fibercutTime, \n"
			+ "oh.scan_profile AS profile,COALESCE(otdr.userlabel, df.userlabel) AS connName,\n"
			+ "COALESCE(otdr.ANEID, df.sourceneid) AS ANEID, COALESCE(otdr.ZNEID, df.destneid) AS ZNEID \n" + "from otdr_history oh \n"
			+ "LEFT JOIN otn_otdr_connec_view otdr ON otdr.connectid = oh.connectid  \n"
			+ "LEFT JOIN darkfiber_view df ON df.dfid = oh.connectid  \n"
			+ "WHERE fibercut_time is not null  AND fibercut_time not like 0  order by fibercut_time desc)\n"
			+ "SELECT FILTEREDOTDR.connId,FILTEREDOTDR.portName,FILTEREDOTDR.direction,FILTEREDOTDR.fibercutTime,\n"
			+ "FILTEREDOTDR.profile,FILTEREDOTDR.connName \n" + "FROM FILTERED_OTDR FILTEREDOTDR \n"
			+ "JOIN ASON_NE_VIEW NE1 ON NE1.NEID = FILTEREDOTDR.ANEID AND NE1.NADSTRING IN (:accesscontroldomain) \n"
			+ "JOIN ASON_NE_VIEW NE2 ON NE2.NEID = FILTEREDOTDR.ZNEID AND NE2.NADSTRING IN (:accesscontroldomain)";
	/**
	 * The aliases PHYID and DFID fix the column names that callers read. GET_PHY_DF_ID returns the
	 * same pair for every association, with no filter.
	 */
	public static final String GET_PHY_LINK_ASSOC_ID = "select nprtlid as PHYID, dfid as DFID from physicallink_darkfiber_assoc where dfid = :dfid";

	public static final String GET_AEND_CUSTOMPROFILEPARAMVALUE = "SELECT DISTINCT CUSTOMPROFILEPARAMSVALUE FROM  OTDR_SCAN_DETAILS where CONNECTID = :connectId  AND  ( PORTDIRECTION  = 'AZTX' OR PORTDIRECTION  =  'ZARX') AND SCANTYPE = 'BASELINE'";
	public static final String GET_ZEND_CUSTOMPROFILEPARAMVALUE = "SELECT DISTINCT CUSTOMPROFILEPARAMSVALUE FROM  OTDR_SCAN_DETAILS where CONNECTID = :connectId  AND  ( PORTDIRECTION  = 'ZATX' OR PORTDIRECTION  =  'AZRX') AND SCANTYPE = 'BASELINE'";  
	
	/**
	 * Reverse of GET_ASSOC_PHY_CONN_ID: it goes from a physical link id to its dark-fiber ids.
	 */
	public static final String GET_DFID_PHYSICAL_ASSOCIATED =  "select DFID from PHYSICALLINK_DARKFIBER_ASSOC where nprtlid =:connectId";
	/**
	 * GET_CONNECTID_EXIST_IN_OTDR_SCAN_SUMMARY lets a caller choose between this insert and the
	 * update below. The update alone changes zero rows when no summary row exists yet.
	 */
	public static final String INSERT_OTDR_SCAN_SUMMARY = "INSERT INTO OTDR_SCAN_SUMMARY(CONNECTID, OTDRSTATUS) VALUES (:connectId, :otdrStatus)";
	public static final String UPDATE_OTDR_SCAN_SUMMARY = "UPDATE OTDR_SCAN_SUMMARY SET OTDRSTATUS = :otdrStatus WHERE CONNECTID = :connectId";
	/**
	 * Selecting from dual makes this return exactly one row, holding 1 or 0, even when the
	 * connection has no summary row.
	 */
	public static final String GET_CONNECTID_EXIST_IN_OTDR_SCAN_SUMMARY = "SELECT CASE WHEN EXISTS (SELECT 1 FROM otdr_scan_summary WHERE connectid = :connectId) THEN 1 ELSE 0 END AS connectid_exists FROM dual";
	
	
	/**
	 * Keeps the file name in the task's ADDITIONALINFO column, overwriting any earlier value
	 * there. GET_FILE_NAME reads it back by the same handle.
	 */
	public static final String UPDATE_FILE_NAME = "update ESM_TASKINFO set ADDITIONALINFO = :fileName where HANDLE = :id";
	public static final String GET_FILE_NAME = " select ADDITIONALINFO from ESM_TASKINFO  where HANDLE = :id";
	/**
	 * Keyed by connection, direction and file name. The _BY_DF_ID variant matches the associated
	 * physical connection id instead of connectid.
	 */
	public static final String GET_SCAN_HISTORY = "SELECT * FROM  OTDR_HISTORY where connectid = :connectid and  direction = :direction and scan_file_name = :fileName";
	public static final String GET_SCAN_HISTORY_BY_DF_ID = "SELECT * FROM  OTDR_HISTORY where associated_physical_connectid = :connectid and  direction = :direction and scan_file_name = :fileName";
	public static final String GET_BASELINE_FIBERLENGTH = "select endoffiber from otdr_scan_details where portdirection = :portdirection and connectid = :connectid and scantype in 'BASELINE'";
	/**
	 * Sets the status and job name for one connection, direction and scan type. UPDATE_LOS_STATUS
	 * changes status across all four directions at once.
	 */
	public static final String UPDATE_FIBERCUT_STATUS = "update otdr_scan_details set fibercutstatus = :fibercutStatus, jobname = :jobName where connectid = :connectid and portdirection = :portdirection and scantype =:scanType";
	public static final String GET_PHY_DF_ID = "select nprtlid as PHYID, dfid as DFID from physicallink_darkfiber_assoc";
	
	/**
	 * Recomputes fibercutstatus for the TROUBLESHOOT rows of one connection, depending on whether
	 * any FASTSCAN row of that connection has status 1. With :flagValue 1, a TROUBLESHOOT row at 0
	 * becomes 2 only when no such FASTSCAN row exists. With :flagValue 0, a TROUBLESHOOT row at 2
	 * becomes 0 either way, since both branches give 0. FASTSCAN rows and other statuses keep
	 * their value, but every matched row, FASTSCAN included, gets :jobname.
	 */
	public static final String UPDATE_LOS_STATUS =  "     UPDATE otdr_scan_details a\n" + 
			"                SET a.fibercutstatus = CASE\n" + 
			"                    WHEN a.scantype = 'TROUBLESHOOT' AND a.fibercutstatus = 2 AND :flagValue = 0 AND EXISTS (\n" + 
			"                        SELECT 1 FROM otdr_scan_details b\n" + 
			"                        WHERE b.connectid = a.connectid AND b.scantype = 'FASTSCAN' AND b.fibercutstatus = 1\n" + 
			"                    ) THEN 0\n" + 
			"                                       WHEN a.scantype = 'TROUBLESHOOT' AND a.fibercutstatus = CASE WHEN :flagValue = 1 THEN 0 ELSE 2 END AND NOT EXISTS (\n" + 
			"                        SELECT 1 FROM otdr_scan_details b\n" + 
			"                        WHERE b.connectid = a.connectid AND b.scantype = 'FASTSCAN' AND b.fibercutstatus = 1\n" + 
			"                    ) THEN CASE WHEN :flagValue = 1 THEN 2 ELSE 0 END\n" + 
			"                   ELSE a.fibercutstatus\n" + 
			"                END ,\n" + 
			"                a.jobname = :jobname\n" + 
			"                WHERE (a.scantype = 'TROUBLESHOOT' OR a.scantype = 'FASTSCAN')\n" + 
			"                  AND a.portdirection IN ('AZTX', 'AZRX', 'ZATX', 'ZARX')\n" + 
			"                  AND a.connectid = :connectid\n" + 
			"\n";
	
	/**
	 * All five keys must match. A different scan type or file name updates nothing.
	 */
	public static final String UPDATE_PDF_FILE = "UPDATE otdr_history SET pdf_file_name = :pdfile WHERE connectid = :connectid AND  direction = :direction AND scan_file_name = :sorfile AND  scan_type = :scantype";
	
	/**
	 * Replaces the whole output of completed run rows for one job history whose input contains
	 * :srcPort and whose current output contains :searchText. DBMS_LOB.INSTR returns 0 when the
	 * text is absent, so each > 0 test means "contains".
	 */
	public static final String UPDATE_JOB_HISTORY_RUN_DETAILS ="UPDATE job_history_run_details SET output = :outputData WHERE job_history_id = :job_history_id AND\n" + 
			"    output_class = 'JOB_COMPLETED' AND job_history_run_details_name = :job_history_run_details_name AND\n" + 
			"    DBMS_LOB.INSTR(input, :srcPort) > 0 AND   DBMS_LOB.INSTR(output, :searchText) > 0\n";
	
	/**
	 * Returns both NE ids together with the four port labels in a single read.
	 */
	public static final String GET_PORT_NE_DETAILS = " SELECT ANEID, ZNEID, APORTLABEL, ZPORTLABEL, A2PORTLABEL, Z2PORTLABEL from OTN_OTDR_CONNEC_VIEW where connectid = :connectionId";


	/**
	 * The scalar subquery must find at most one SNA_TP row for the display label and NE, or Oracle
	 * raises an error; finding none gives an empty result. GET_PORT_PRIMARY_STATE uses the same
	 * lookup to read ifAdminStatus.
	 */
	public static final String GET_RAMAN_PARAMETERVALUE = "SELECT PARAMETERVALUE from SNA_TPPARAMETERS where PARAMETERNAME = 'tnRamanPortAprMode' and tpid = (SELECT TPID from SNA_TP where TPDISPLAYLABEL = :portName and NEID = :neId)"; 
	public static final String GET_PORT_PRIMARY_STATE = "SELECT PARAMETERVALUE from SNA_TPPARAMETERS where PARAMETERNAME = 'ifAdminStatus' and tpid = (SELECT TPID from SNA_TP where TPDISPLAYLABEL = :portName and NEID = :neId)";
								
	/**
	 * Selects supported connections whose OTDR summary is neither 0 nor 8, with both NEs in
	 * :accesscontroldomain. The dark-fiber query below applies the same rule to DARKFIBER_VIEW.
	 */
	public static final String GET_OTDR_SCAN_CONNS = "  WITH FILTERED_OTDR AS (\n"
	        + "    SELECT CONNECTID, OTDRSUMMARY, ANEID, ZNEID\n"
	        + "    FROM OTN_OTDR_CONNEC_VIEW OTDR\n"
	        + "    WHERE (OTDRSUPPORTED = 1 OR OTDREXTASSOCSUPPORTED = 1)and OTDRSUMMARY not in (0,8))\n"
	        + "    SELECT FILTEREDOTDR.CONNECTID,FILTEREDOTDR.OTDRSUMMARY FROM FILTERED_OTDR FILTEREDOTDR\n"
	        + "    JOIN ASON_NE_VIEW NE1 ON NE1.NEID = FILTEREDOTDR.ANEID AND NE1.NADSTRING IN (:accesscontroldomain)\n"
	        + "    JOIN ASON_NE_VIEW NE2 ON NE2.NEID = FILTEREDOTDR.ZNEID AND NE2.NADSTRING IN (:accesscontroldomain)\n";

	public static final String GET_DARKFIBER_OTDR_SCAN_CONNS = "WITH FILTERED_OTDR AS ( SELECT DFID, SOURCENEID, DESTNEID,OTDRSUMMARY FROM DARKFIBER_VIEW WHERE OTDRSUPPORTED = 'YES' AND OTDRSUMMARY NOT IN (0,8))\n"
	        + "  SELECT FILTEREDOTDR.DFID,FILTEREDOTDR.OTDRSUMMARY  FROM FILTERED_OTDR FILTEREDOTDR\n"
	        + "  JOIN ASON_NE_VIEW NE1 ON NE1.NEID = FILTEREDOTDR.SOURCENEID AND NE1.NADSTRING IN (:accesscontroldomain)\n"
	        + "  JOIN ASON_NE_VIEW NE2 ON NE2.NEID = FILTEREDOTDR.DESTNEID AND NE2.NADSTRING IN (:accesscontroldomain)\n";

	public static final String UPDATE_RAMAN_READY = "UPDATE SNML.CONNEC SET RAMANREADY = :ramanReady WHERE CONNECTID = :connId";
	public static final String UPDATE_OTDR_SOR ="UPDATE SNML.CONNEC SET OTDRSOR = :otdrSor WHERE CONNECTID = :connId";
	/**
	 * The LEFT JOIN keeps history rows that have no link, but the tl.tlname IS NOT NULL test then
	 * drops them. Only history with a named topological link comes back.
	 */
	public static final String GET_OTDR_HISTORY_BY_NE_ID ="                        SELECT oh.otdr_id,oh.connectid, oh.nprcomponentneid, oh.PORT_NAME, oh.note, oh.START_TIME, oh.END_TIME,\n"
			+ "                               oh.direction, oh.SCAN_PROFILE, oh.scan_file_name, oh.status, tl.tlname connectionname\n"
			+ "                          FROM OTDR_HISTORY oh\n" + "                        LEFT JOIN topologicallink tl ON oh.connectid = tl.nprtlid\n"
			+ "                        WHERE oh.nprcomponentneid = :nprcomponentneid  and tl.tlname is not null\n";

	/**
	 * UPPER(RAMANREADY) = 'NO' matches the flag in any letter case. A null flag never matches.
	 */
	public static final String GET_NOT_RAMAN_READY_CONNS = "SELECT CONNECTID FROM OTDR_DASHBOARD_CONNEC_VIEW WHERE (NAD_UTIL.COMMONBETWEEN((SELECT DOMAINLIST FROM NADCLIENTCONTEXT WHERE NADCLIENTCONTEXTID = :userName), ANENADSTRING)>0) AND (NAD_UTIL.COMMONBETWEEN((SELECT DOMAINLIST FROM NADCLIENTCONTEXT WHERE NADCLIENTCONTEXTID = :userName), ZNENADSTRING)>0) AND UPPER(RAMANREADY) = 'NO' AND wdmconnectiontype = 1";
	public static final String GET_NOT_RAMAN_READY_DARKFIBERS = "SELECT DFID FROM OTDR_DASHBOARD_DF_VIEW WHERE (NAD_UTIL.COMMONBETWEEN((SELECT DOMAINLIST FROM NADCLIENTCONTEXT WHERE NADCLIENTCONTEXTID = :userName), SRCNENADSTR)>0) AND (NAD_UTIL.COMMONBETWEEN((SELECT DOMAINLIST FROM NADCLIENTCONTEXT WHERE NADCLIENTCONTEXTID = :userName), SINKNENADSTR)>0) AND  UPPER(RAMANREADY) = 'NO'";
	
	public static final String GET_JOB_NAME ="SELECT\n"+
			"    job_details.JOB_NAME\n"+
	        "FROM\n"+
	        "    job_history\n"+
	        "JOIN\n"+
	        "    job_details ON job_history.JOB_DETAILS_ID = job_details.JOB_DETAILS_ID\n"+
	        "WHERE\n"+
	        "    job_history.JOB_HISTORY_ID = :jobId\n";
	
	/**
	 * The explicit OR userlabel IS NULL is needed because != against a null label is not true.
	 * Without it, unlabelled cuts would be dropped along with the 'Name not found' ones.
	 */
	public static final String GET_FIBERCUTREPORT = "SELECT\n" + 
			"     fibercutid,userlabel,direction,portname,scanprofile,fibercuttime FROM otdrfibercuthistoryreport\n" + 
			" WHERE\n" + 
			"     nadstring IN (:accesscontroldomain)\n" + 
			" AND\n" + 
			"     (userlabel != 'Name not found' OR userlabel IS NULL)\n";
	

	/**
	 * Applies the same filter as GET_FIBERCUTREPORT, plus a fibercuttime window that includes both
	 * bounds.
	 */
	public static final String GET_FIBERCUT_HISTOGRAMS ="SELECT\n" + 
			"    fibercutid,userlabel,direction,portname,scanprofile,fibercuttime FROM otdrfibercuthistoryreport\n" + 
			"    WHERE nadstring IN (:accesscontroldomain) AND\n" + 
			"    fibercuttime >= :startDate AND\n" + 
			"    fibercuttime <= :endDate\n" + 
			"    AND\n" + 
			"    (userlabel != 'Name not found' OR userlabel IS NULL)\n" + 
			"\n";
	
	/**
	 * Counts the same rows, but filters by the user's DOMAINLIST through NAD_UTIL.COMMONBETWEEN
	 * instead of a bound domain list. COUNT(*) returns one row, holding 0 when nothing matches.
	 */
	public static final String GET_TOTAL_NUMBER_OF_FIBERCUT = " SELECT\n" + 
			"    count (*) from otdrfibercuthistoryreport\n" + 
			"    WHERE (NAD_UTIL.COMMONBETWEEN((SELECT DOMAINLIST FROM NADCLIENTCONTEXT WHERE NADCLIENTCONTEXTID = :userName), NADSTRING)>0) AND\n" + 
			"    fibercuttime >= :startDate AND\n" + 
			"    fibercuttime <= :endDate\n" + 
			"    AND\n" + 
			"    (userlabel != 'Name not found' OR userlabel IS NULL)\n";

	public static final String GET_ALL_FOUREYEREVIEWS = "SELECT OBJECTID,OBJECTTYPE,ASSOCIATEDOBJECTID,ASSOCIATEDOBJECTTYPE,REVIEWCOMMENT,REVIEWSTATUS,LASTUPDATETIMESTAMP,REQUESTTIMESTAMP,APPROVERUSER,CONTROLLERUSER,JOBID FROM FOUREYEREVIEW";
	/**
	 * MAX over all job details returns one row, holding null when the table is empty.
	 */
	public static final String GET_MAX_JOB_ID = "SELECT MAX(job_details_id) FROM job_details";
	public static final String GET_ALARMS_DETAILS_FROM_EALARMS = "select EALARMID,NEID,NEGROUPID,SOURCENAMEONE,SOURCENAMETWO,SOURCEID,SOURCETYPE,NATIVEEMSNAME,SEVERITY,NATIVEPROBCAUSE,PROBABLECAUSEQUALIFIER,ALARMTYPE,LOCATION,ADDITIONALTEXT,ROOTALARMID,SPECIFICPROBLEM,ADDITIONALINFO from EALARMS where EALARMID=:ALARMID";
	
	public static final String DELETE_OTDR_HISTORY = "DELETE FROM OTDR_HISTORY WHERE CONNECTID = :CONNECTID";
	public static final String DELETE_FOUR_EYE_REVIEW_BY_ASSOCIATEDOBJECTID = "DELETE FROM FOUREYEREVIEW WHERE ASSOCIATEDOBJECTID= :ASSOCIATEDOBJECTID";
	/**
	 * Removes the reviews of one job, and only those with the given associated object type.
	 */
	public static final String DELETE_FOUR_EYE_REVIEW_BY_JOBID = "DELETE FROM FOUREYEREVIEW WHERE JOBID = :JOBID AND ASSOCIATEDOBJECTTYPE = :ASSOCIATEDOBJECTTYPE";

	/**
	 * Filters on the exact scan type only. Unlike GET_OTDR_SCAN_DETAILS_WITH_SCANTYPE, it does not
	 * add BASELINE rows.
	 */
	public static final String GET_OTDR_SCAN_DETAILS_BL_RAMAN_OFF = "SELECT  * FROM  OTDR_SCAN_DETAILS WHERE CONNECTID  = :connectid and SCANTYPE= :scanType";

	/**
	 * ROWNUM = 1 stops after the first qualifying row, so the result is either one row holding 1
	 * or no row at all. The join and name test match GET_OTDR_HISTORY_BY_NE_ID.
	 */
	public static final String GET_OTDR_HISTORY_BY_NE_ID_EXIST =  "SELECT 1\n" +
			"FROM OTDR_HISTORY oh\n" +
			"LEFT JOIN topologicallink tl ON oh.connectid = tl.nprtlid\n" +
			"WHERE oh.nprcomponentneid = :nprcomponentneid AND tl.tlname IS NOT NULL\n" +
			"AND ROWNUM = 1\n";


	public static final String DELETE_OLD_OTDR_NMS_PROFILE = "DELETE from OTDR_SCAN_PROFILE where PROFILETYPE=:profileType";
	/**
	 * Lists the names of profiles of the given type whose PROFILEID is below 12. Higher ids of the
	 * same type are left out.
	 */
	public static final String GET_OTDR_NMS_PROFILE_NAME = "SELECT PROFILENAME from OTDR_SCAN_PROFILE WHERE PROFILETYPE=:profileType and PROFILEID < 12";

}
