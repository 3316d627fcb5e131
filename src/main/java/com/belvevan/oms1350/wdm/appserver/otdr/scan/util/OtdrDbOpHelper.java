/*
 * Reads and writes OTDR scan data through one Spring NamedParameterJdbcTemplate. It covers
 * per-link scan summary rows, per-direction scan detail rows, scan profiles and
 * physical-link-to-OTDR-port associations, plus lookups of topology, alarms, equipment and JSON
 * profile files. The constructor stores the template in a static field that every method reads,
 * static ones included, so an instance must be built before any static lookup runs, and the
 * template of the most recently built instance serves all callers. The table, column and statement
 * constants mirror the SQL text that most methods pass as literals. Some methods log a failure and
 * rethrow it; others swallow it and return -1, null, an empty string or an empty list, as noted on
 * each method.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.TopologicalLinkMapper;
import com.belvevan.oms1350.wdm.appserver.dao.otdr.jdbc.OtdrAsonConnecPrtEntityRowMapper;
import com.belvevan.oms1350.wdm.appserver.dao.otdr.jdbc.OtnEAlarmsEntityRowMapper;
import com.belvevan.oms1350.wdm.appserver.dao.otdr.jdbc.OtnOtdrCustomProfileEntityRowMapper;
import com.belvevan.oms1350.wdm.appserver.dao.otdr.jdbc.OtnOtdrScanProfileEntityRowMapper;
import com.belvevan.oms1350.wdm.appserver.dao.otdr.jdbc.OtnOtdrScanReferenceEntityRowMapper;
import com.belvevan.oms1350.wdm.appserver.dao.otdr.jdbc.OtnOtdrScanResultEntityRowMapper;
import com.belvevan.oms1350.wdm.appserver.dao.otdr.jdbc.PhysicalLinkOtdrPortAssocRowMapper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanProfile;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.wrapper.OtdrAsonConnecPrtEntityView;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.wrapper.PhysicalLinkOtdrAlarmWrapper;
import com.belvevan.oms1350.wdm.appserver.preference.holdoff.otdr.OtnOtdrCustomProperties;
import com.belvevan.oms1350.wdm.common.model.nbi.TopologicalLink;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.eqm.eqmws.otdr.OtdrParameter;
import com.nokia.oms1350.otn.entities.OtnOtdrScanProfileEntity;
import com.nokia.oms1350.otn.entities.OtnOtdrScanReferenceEntity;
import com.nokia.oms1350.otn.entities.OtnOtdrScanResultEntity;
import com.nokia.oms1350.otn.entities.PhysicalLinkOtdrAssocEntity;
import com.nokia.oms1350.otn.entities.enums.otdr.OtdrScanStatusEnum;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.Resource;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.support.rowset.SqlRowSet;

/**
 * Database table, column and SQL statement constants used for OTDR scan data.
 */
public class OtdrDbOpHelper {
	
	/**
	 * NPRTLID is the TopologicalLink key that physical link ids are matched against:
	 * getTopologicalLinkData binds the link id to it, and the connect-view query joins CONNECTID
	 * to it.
	 */
	public static final String TOPOLOGICAL_LINK_TABLE_NAME = "TopologicalLink";
	public static final String TOPOLOGICAL_LINK_TABLE_COL_NPRTLID = "NPRTLID";
	
	/**
	 * TP and NODE are the tables joined in
	 * SQL_QUERY_GET_TOPOLOGICALLINK_DATA_BY_NENAME_AND_TPNAME. The two lowercase values below
	 * match its named parameters :name and :tpnativename, which getTopologicalLinkAssociatedPorts
	 * fills.
	 */
	public static final String TP_TABLE_NAME = "TP"; 
	public static final String NODE_TABLE_NAME = "NODE";
	public static final String NE_Name = "name";
	public static final String Topological_Link_Name = "tpnativename";
	
	/**
	 * OTDR_SCAN_SUMMARY rows are looked up by CONNECTID. getOtdrScanResultEntityByConnectId
	 * returns an entity only when exactly one row matches.
	 */
	public static final String OTDR_SCAN_RESULT_TABLE_NAME = "OTDR_SCAN_SUMMARY";
	public static final String OTDR_SCAN_RESULT_TABLE_COL_PHYLINKID = "CONNECTID";
	/**
	 * OTDRSTATUS holds the ordinal of OtdrScanStatusEnum, as written by insertOtdrScanResultEntity
	 * and updateOtdrScanResultEntity.
	 */
	public static final String OTDR_SCAN_RESULT_TABLE_COL_OTDR_STATUS = "OTDRSTATUS";
	public static final String OTDR_SCAN_RESULT_TABLE_COL_AZ_SPAN_PLOT_FILE = "AZSPANPLOTFILE";
	public static final String OTDR_SCAN_RESULT_TABLE_COL_ZA_SPAN_PLOT_FILE = "ZASPANPLOTFILE";
	/**
	 * CREATED_TIME is written only by the status update that carries a time, not by the insert.
	 */
	public static final String OTDR_SCAN_RESULT_TABLE_COL_OTDR_STATUS_TIME = "CREATED_TIME";
    /**
     * In OTDR_SCAN_DETAILS, the count and full-key delete statements treat CONNECTID, SCANREF,
     * SCANTYPE and PORTDIRECTION together as the key of one scan row.
     */
    public static final String OTDR_SCAN_REFERENCE_TABLE_NAME = "OTDR_SCAN_DETAILS";
    public static final String OTDR_SCAN_REFERENCE_TABLE_COL_PHYLINKID = "CONNECTID";
    public static final String OTDR_SCAN_REFERENCE_TABLE_COL_SCANREF = "SCANREF";
    public static final String OTDR_SCAN_REFERENCE_TABLE_COL_SOURCENE_ID = "SRCNEID";
    public static final String OTDR_SCAN_REFERENCE_TABLE_COL_DESTNE_ID = "SINKNEID";
    public static final String OTDR_SCAN_REFERENCE_TABLE_COL_SOURCE_PORT = "SRCTP";
    public static final String OTDR_SCAN_REFERENCE_TABLE_COL_DEST_PORT = "SINKTP";
    /**
     * The scan type values compared in this class are "BASELINE", "TROUBLESHOOT" and, in
     * deleteOtdrScanReferenceEntity, "FASTSCAN".
     */
    public static final String OTDR_SCAN_REFERENCE_TABLE_COL_SCANTYPE = "SCANTYPE";
    public static final String OTDR_SCAN_REFERENCE_TABLE_COL_PORTDIRECTION = "PORTDIRECTION";
    public static final String OTDR_SCAN_REFERENCE_TABLE_COL_PROFID = "PROFILEID";
    /**
     * PROFCREATIONTIME is written from the entity's LocalDateTime through Timestamp.valueOf. The
     * older-than query compares it, truncated to the day, against SYSDATE.
     */
    public static final String OTDR_SCAN_REFERENCE_TABLE_COL_SCANPROF_TIMESTAMP = "PROFCREATIONTIME";
    public static final String OTDR_SCAN_REFERENCE_TABLE_COL_SCAN_FIBERLENGTH = "ENDOFFIBER";
    public static final String OTDR_SCAN_REFERENCE_TABLE_COL_SCAN_TRIGGEREDBY = "TRIGGEREDBY";
    /**
     * FILENAME holds the SOR file name of the scan. During rebaselining, a name whose text before
     * the first "-" is "TS" is replaced by the baseline file name.
     */
    public static final String OTDR_SCAN_REFERENCE_TABLE_COL_TROUBLESHOOT_FILENAME = "FILENAME";
    /**
     * CUSTOMPROFILEPARAMSVALUE is written by the detail insert and by
     * updateOtdrScanReferenceTable. The rebaseline updates leave it untouched.
     */
    public static final String OTDR_SCAN_REFERENCE_TABLE_COL_CUSTOM_PROFILE_PARAMS = "CUSTOMPROFILEPARAMSVALUE";
    
    /**
     * PROFILETYPE holds "CUSTOM" or "STANDARD". Every update and delete on this table is
     * restricted to 'CUSTOM' rows, so standard profiles are only ever inserted and read.
     */
    public static final String OTDR_SCAN_PROFILE_TABLE_NAME = "OTDR_SCAN_PROFILE";
    public static final String OTDR_SCAN_PROFILE_TABLE_COL_PROFILEID = "PROFILEID";
    /**
     * PROFILEIDLIST is a parameter name, not a column. It names the IN list of the bulk
     * custom-profile delete.
     */
    public static final String OTDR_SCAN_PROFILE_TABLE_PROFILEID_LIST_FORDELETION = "PROFILEIDLIST";
    public static final String OTDR_SCAN_PROFILE_TABLE_COL_PROFILENAME = "PROFILENAME";
    public static final String OTDR_SCAN_PROFILE_TABLE_COL_PROFILETYPE = "PROFILETYPE";
    public static final String OTDR_SCAN_PROFILE_TABLE_COL_PULSELENGTH = "PULSELENGTH";
    public static final String OTDR_SCAN_PROFILE_TABLE_COL_SCANRANGE = "SCANRANGE";
    public static final String OTDR_SCAN_PROFILE_TABLE_COL_RESOLUTION = "RESOLUTION";
    public static final String OTDR_SCAN_PROFILE_TABLE_COL_WAVELENGTH = "WAVELENGTH";
    public static final String OTDR_SCAN_PROFILE_TABLE_COL_AVGTIMEMIN = "AVGTIMEMIN";
    public static final String OTDR_SCAN_PROFILE_TABLE_COL_AVGTIMESEC = "AVGTIMESEC";
    /**
     * MINDIST and MAXDIST bound the fiber length a profile covers, as tested by
     * SQL_QUERY_GET_OTDR_SCAN_PROFILE_ENTRIES_BY_MIN_MAX_DIST_RANGE.
     */
    public static final String OTDR_SCAN_PROFILE_TABLE_COL_MINDIST = "MINDIST";
    public static final String OTDR_SCAN_PROFILE_TABLE_COL_MAXDIST = "MAXDIST";
    public static final String OTDR_SCAN_PROFILE_TABLE_COL_PACK = "PACK";
    public static final String OTDR_SCAN_PROFILE_TABLE_COL_DYNAMICRANGE = "DYNAMICRANGE";
    
    public static final String OTDR_SCAN_REFERENCE_TABLE_COL_FIBERCUT_STATUS = "FIBERCUTSTATUS";
    
    /**
     * PHYSICALLINK_OTDR_ASSOC ties one physical link (NPRTLID) and its two NEs to associated
     * physical ports and OTDR ports. getOtdrPortAssociationEntity accepts only the case of a
     * single row per link.
     */
    public static final String PHYSICALLINK_OTDR_ASSOC_TABLE_NAME = "PHYSICALLINK_OTDR_ASSOC";
    public static final String PHYSICALLINK_OTDR_ASSOC_TABLE_COL_NPRTLID = "NPRTLID";
    public static final String PHYSICALLINK_OTDR_ASSOC_TABLE_COL_SRCNEID = "SRCNEID";
    public static final String PHYSICALLINK_OTDR_ASSOC_TABLE_COL_DESTNEID = "DESTNEID";
    /**
     * The eight port columns come in the suffixes AZTX, AZRX, ZATX and ZARX: once for associated
     * physical ports and once for OTDR ports. updateOtdrPortAssociation rewrites only the four
     * OTDR ones.
     */
    public static final String PHYSICALLINK_OTDR_ASSOC_TABLE_COL_ASSOCPHYPORTAZTX = "ASSOCPHYPORTAZTX";
    public static final String PHYSICALLINK_OTDR_ASSOC_TABLE_COL_ASSOCPHYPORTAZRX = "ASSOCPHYPORTAZRX";
    public static final String PHYSICALLINK_OTDR_ASSOC_TABLE_COL_ASSOCPHYPORTZATX = "ASSOCPHYPORTZATX";
    public static final String PHYSICALLINK_OTDR_ASSOC_TABLE_COL_ASSOCPHYPORTZARX = "ASSOCPHYPORTZARX";
    public static final String PHYSICALLINK_OTDR_ASSOC_TABLE_COL_OTDRPORTAZTX = "OTDRPORTAZTX";
    public static final String PHYSICALLINK_OTDR_ASSOC_TABLE_COL_OTDRPORTAZRX = "OTDRPORTAZRX";
    public static final String PHYSICALLINK_OTDR_ASSOC_TABLE_COL_OTDRPORTZATX = "OTDRPORTZATX";
    public static final String PHYSICALLINK_OTDR_ASSOC_TABLE_COL_OTDRPORTZARX = "OTDRPORTZARX";
    public static final String PHYSICALLINK_OTDR_ASSOC_TABLE_COL_ASSOCIATIONTYPE = "ASSOCIATIONTYPE";
    public static final String PHYSICALLINK_OTDR_ASSOC_TABLE_COL_CREATEDBYUSER = "CREATEDBYUSER";
    public static final String PHYSICALLINK_OTDR_ASSOC_TABLE_COL_MODIFIEDBYUSER = "MODIFIEDBYUSER";
    public static final String PHYSICALLINK_OTDR_ASSOC_TABLE_COL_CREATIONTIME = "CREATIONTIME";
    public static final String PHYSICALLINK_OTDR_ASSOC_TABLE_COL_LASTMODIFICATIONTIME = "LASTMODIFICATIONTIME";
    /**
     * DATACONSISTENCYSTATE is set from the entity on insert; updateOtdrPortAssociation never
     * changes it.
     */
    public static final String PHYSICALLINK_OTDR_ASSOC_TABLE_COL_DATACONSISTENCYSTATE = "DATACONSISTENCYSTATE";

    /**
     * These OTDR_NE_CUSTOM_PROFILE columns are read per NE by getOtdrCustomProfile and mapped to
     * OtnOtdrCustomProperties by OtnOtdrCustomProfileEntityRowMapper.
     */
    public static final String OTDR_CUSTOM_PROFILE_TABLE_COL_NEID = "NEID";
    public static final String OTDR_CUSTOM_PROFILE_TABLE_COL_PACK = "PACK";
    public static final String OTDR_CUSTOM_PROFILE_TABLE_COL_PROFILEID = "PROFILEID";
    public static final String OTDR_CUSTOM_PROFILE_TABLE_COL_DESCRIPTION = "DESCRIPTION";
    public static final String OTDR_CUSTOM_PROFILE_TABLE_COL_PULSELENGTH = "PULSELENGTH";
    public static final String OTDR_CUSTOM_PROFILE_TABLE_COL_SCANRANGE = "SCANRANGE";
    public static final String OTDR_CUSTOM_PROFILE_TABLE_COL_RESOLUTION = "RESOLUTION";
    public static final String OTDR_CUSTOM_PROFILE_TABLE_COL_AVGTIMEMIN = "AVGTIMEMIN";
    public static final String OTDR_CUSTOM_PROFILE_TABLE_COL_AVGTIMESEC = "AVGTIMESEC";
    public static final String OTDR_CUSTOM_PROFILE_TABLE_COL_EVENTTHRESHOLD = "EVENTTHRESHOLD";
    public static final String OTDR_CUSTOM_PROFILE_TABLE_COL_IOR = "IOR";
    public static final String OTDR_CUSTOM_PROFILE_TABLE_COL_LASTUPDATED = "LASTUPDATED";
    public static final String OTDR_CUSTOM_PROFILE_TABLE_NAME = "OTDR_NE_CUSTOM_PROFILE";

    /**
     * Finds the TP named :tpnativename on the NODE whose name is :name. It then finds every
     * TopologicalLink that starts or ends on that TP and whose AENDNE equals ZENDNE, that is, both
     * ends on one node. It returns the native names of each such link's A-end and Z-end TPs as
     * atpname and ztpname, the labels the portsList row mapper reads.
     */
    public static String SQL_QUERY_GET_TOPOLOGICALLINK_DATA_BY_NENAME_AND_TPNAME =
			"select atp.TPNATIVENAME atpname, ztp.TPNATIVENAME ztpname from NODE ne "+
            "join TP on name  = :name and tp.TPNATIVENAME = :tpnativename and tp.neid =ne.handle "+
            "join TopologicalLink tl on ((tp.tpid = tl.AENDTP or tp.tpid = tl.ZENDTP) and (tl.aendne = tl.zendne)) "+
            "join TP atp on (atp.tpid = tl.AENDTP) "+
            "join TP ztp on (ztp.tpid = tl.zENDTP)";
	/**
	 * Reads the summary row of one link, bound under the parameter name CONNECTID. The AZ and ZA
	 * span plot file columns are returned only by this read.
	 */
	public static final String SQL_QUERY_GET_BASELINE_SCAN_RESULT_ENTRIES_BY_PHYLINKID = 
		"select "+ 
	             OTDR_SCAN_RESULT_TABLE_COL_PHYLINKID+","+
	             OTDR_SCAN_RESULT_TABLE_COL_OTDR_STATUS+","+
	             OTDR_SCAN_RESULT_TABLE_COL_AZ_SPAN_PLOT_FILE +","+
	             OTDR_SCAN_RESULT_TABLE_COL_ZA_SPAN_PLOT_FILE +
		         " from "+OTDR_SCAN_RESULT_TABLE_NAME+
			     " where "+OTDR_SCAN_RESULT_TABLE_COL_PHYLINKID+"=:CONNECTID"; 
	/**
	 * Selects detail rows of one link and scan type whose profile creation day is at least
	 * :NO_OF_DAYS days back. TRUNC drops the time of day on both sides, so with 30 a row qualifies
	 * when PROFCREATIONTIME falls on any day 30 or more calendar days before today, whatever the
	 * hour. Unlike the two detail queries below, it does not select CUSTOMPROFILEPARAMSVALUE.
	 */
	public static final String SQL_QUERY_GET_OTDR_SCAN_REFERENCE_ENTRIES_BY_PHYLINKID_SCANTYPE_OLDER_THAN_NO_OF_DAYS = 
			" select "+
			     OTDR_SCAN_REFERENCE_TABLE_COL_PHYLINKID+","+
			     OTDR_SCAN_REFERENCE_TABLE_COL_SOURCENE_ID+","+
			     OTDR_SCAN_REFERENCE_TABLE_COL_SOURCE_PORT+","+
			     OTDR_SCAN_REFERENCE_TABLE_COL_DESTNE_ID+","+
			     OTDR_SCAN_REFERENCE_TABLE_COL_DEST_PORT+","+
			     OTDR_SCAN_REFERENCE_TABLE_COL_PORTDIRECTION+","+
				 OTDR_SCAN_REFERENCE_TABLE_COL_PROFID+","+
				 OTDR_SCAN_REFERENCE_TABLE_COL_SCANPROF_TIMESTAMP+","+
			     OTDR_SCAN_REFERENCE_TABLE_COL_SCAN_FIBERLENGTH+","+
		         OTDR_SCAN_REFERENCE_TABLE_COL_SCANTYPE+","+
			     OTDR_SCAN_REFERENCE_TABLE_COL_SCANREF+","+
		         OTDR_SCAN_REFERENCE_TABLE_COL_TROUBLESHOOT_FILENAME+","+
		         OTDR_SCAN_REFERENCE_TABLE_COL_SCAN_TRIGGEREDBY+
			     " from "+
                  OTDR_SCAN_REFERENCE_TABLE_NAME +
			     " where "+OTDR_SCAN_REFERENCE_TABLE_COL_PHYLINKID+"=:CONNECTID"+
			     " and " +OTDR_SCAN_REFERENCE_TABLE_COL_SCANTYPE+"=:"+OTDR_SCAN_REFERENCE_TABLE_COL_SCANTYPE+
			     " and TRUNC("+OTDR_SCAN_REFERENCE_TABLE_COL_SCANPROF_TIMESTAMP+") <= TRUNC(SYSDATE) - :NO_OF_DAYS";
	/**
	 * The parameter name is built from the column constant, so it binds as :CONNECTID, the same
	 * name the other detail queries use.
	 */
	public static final String SQL_QUERY_GET_OTDR_SCAN_REFERENCE_ENTRIES_BY_PHYLINKID = 
			" select "+
			     OTDR_SCAN_REFERENCE_TABLE_COL_PHYLINKID+","+
			     OTDR_SCAN_REFERENCE_TABLE_COL_SOURCENE_ID+","+
			     OTDR_SCAN_REFERENCE_TABLE_COL_SOURCE_PORT+","+
			     OTDR_SCAN_REFERENCE_TABLE_COL_DESTNE_ID+","+
			     OTDR_SCAN_REFERENCE_TABLE_COL_DEST_PORT+","+
			     OTDR_SCAN_REFERENCE_TABLE_COL_PORTDIRECTION+","+
				 OTDR_SCAN_REFERENCE_TABLE_COL_PROFID+","+
				 OTDR_SCAN_REFERENCE_TABLE_COL_SCANPROF_TIMESTAMP+","+
			     OTDR_SCAN_REFERENCE_TABLE_COL_SCAN_FIBERLENGTH+","+
		         OTDR_SCAN_REFERENCE_TABLE_COL_SCANTYPE+","+
			     OTDR_SCAN_REFERENCE_TABLE_COL_SCANREF+","+
		         OTDR_SCAN_REFERENCE_TABLE_COL_TROUBLESHOOT_FILENAME+","+
		         OTDR_SCAN_REFERENCE_TABLE_COL_SCAN_TRIGGEREDBY+","+
		         OTDR_SCAN_REFERENCE_TABLE_COL_CUSTOM_PROFILE_PARAMS+
			     " from "+
			     OTDR_SCAN_REFERENCE_TABLE_NAME +
			     " where "+OTDR_SCAN_REFERENCE_TABLE_COL_PHYLINKID+"=:"+OTDR_SCAN_REFERENCE_TABLE_COL_PHYLINKID; 
	/**
	 * Same columns as the query above, narrowed to one scan type. Both named parameters are
	 * spelled out literally.
	 */
	public static final String SQL_QUERY_GET_OTDR_SCAN_REFERENCE_ENTRIES_BY_PHYLINKID_SCANTYPE = 
			" select "+
			     OTDR_SCAN_REFERENCE_TABLE_COL_PHYLINKID+","+
			     OTDR_SCAN_REFERENCE_TABLE_COL_SOURCENE_ID+","+
			     OTDR_SCAN_REFERENCE_TABLE_COL_SOURCE_PORT+","+
			     OTDR_SCAN_REFERENCE_TABLE_COL_DESTNE_ID+","+
			     OTDR_SCAN_REFERENCE_TABLE_COL_DEST_PORT+","+
			     OTDR_SCAN_REFERENCE_TABLE_COL_PORTDIRECTION+","+
				 OTDR_SCAN_REFERENCE_TABLE_COL_PROFID+","+
				 OTDR_SCAN_REFERENCE_TABLE_COL_SCANPROF_TIMESTAMP+","+
			     OTDR_SCAN_REFERENCE_TABLE_COL_SCAN_FIBERLENGTH+","+
		         OTDR_SCAN_REFERENCE_TABLE_COL_SCANTYPE+","+
			     OTDR_SCAN_REFERENCE_TABLE_COL_SCANREF+","+
		         OTDR_SCAN_REFERENCE_TABLE_COL_TROUBLESHOOT_FILENAME+","+
		         OTDR_SCAN_REFERENCE_TABLE_COL_SCAN_TRIGGEREDBY+","+
		         OTDR_SCAN_REFERENCE_TABLE_COL_CUSTOM_PROFILE_PARAMS+
			     " from "+
			     OTDR_SCAN_REFERENCE_TABLE_NAME +
			     " where "+OTDR_SCAN_REFERENCE_TABLE_COL_PHYLINKID+"=:CONNECTID"+
			     " and "+OTDR_SCAN_REFERENCE_TABLE_COL_SCANTYPE+"=:SCANTYPE"; 
	/**
	 * Joins profiles to one link's detail rows on PROFILEID. DISTINCT keeps a profile once when
	 * several directions or scan types of the link use it, and rows are ordered by PROFILEID.
	 */
	public static final String SQL_QUERY_GET_OTDR_SCAN_PROFILE_ENTRIES_BY_PHYLINKID = 
			" select distinct prof."+
				 OTDR_SCAN_PROFILE_TABLE_COL_PROFILEID+",prof."+
				 OTDR_SCAN_PROFILE_TABLE_COL_PROFILENAME+",prof."+
				 OTDR_SCAN_PROFILE_TABLE_COL_PROFILETYPE+",prof."+
				 OTDR_SCAN_PROFILE_TABLE_COL_PULSELENGTH+",prof."+
				 OTDR_SCAN_PROFILE_TABLE_COL_SCANRANGE+",prof."+
				 OTDR_SCAN_PROFILE_TABLE_COL_RESOLUTION+",prof."+
				 OTDR_SCAN_PROFILE_TABLE_COL_AVGTIMEMIN+",prof."+
				 OTDR_SCAN_PROFILE_TABLE_COL_AVGTIMESEC+",prof."+
				 OTDR_SCAN_PROFILE_TABLE_COL_WAVELENGTH+",prof."+
				 OTDR_SCAN_PROFILE_TABLE_COL_MINDIST+",prof."+
				 OTDR_SCAN_PROFILE_TABLE_COL_MAXDIST+",prof."+
				 OTDR_SCAN_PROFILE_TABLE_COL_PACK+",prof."+
			     OTDR_SCAN_PROFILE_TABLE_COL_DYNAMICRANGE+
			 " from "+
			 OTDR_SCAN_PROFILE_TABLE_NAME+" prof ,"+OTDR_SCAN_REFERENCE_TABLE_NAME +" ref"+
			 " where ref."+OTDR_SCAN_REFERENCE_TABLE_COL_PHYLINKID+"=:CONNECTID"+
			 " and prof."+OTDR_SCAN_PROFILE_TABLE_COL_PROFILEID  +"=ref."+OTDR_SCAN_REFERENCE_TABLE_COL_PROFID+
			 "  order by "+"prof."+OTDR_SCAN_PROFILE_TABLE_COL_PROFILEID;
	/**
	 * Each execution advances the Oracle sequence OTDR_SCAN_PROFILE_SEQ by one and returns the new
	 * value. This and the next few statements are instance fields, not static ones.
	 */
	public final String SQL_QUERY_GENERATE_OTDR_SCAN_LEGACY_PROFILEID = 
			" select OTDR_SCAN_PROFILE_SEQ.nextval from dual";
	/**
	 * Reads a profile by PROFILEID alone, whatever its type. getOtdrScanProfileByProfileId runs
	 * this text.
	 */
	public final String SQL_QUERY_GET_OTDR_SCAN_PROFILE_ENTRIES_BY_PROFILEID = 
			" select "+
		    OTDR_SCAN_PROFILE_TABLE_COL_PROFILEID+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_PROFILENAME+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_PROFILETYPE+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_PULSELENGTH+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_SCANRANGE+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_RESOLUTION+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_AVGTIMEMIN+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_AVGTIMESEC+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_WAVELENGTH+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_MINDIST+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_MAXDIST+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_PACK+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_DYNAMICRANGE+
		   	 " from "+
			 OTDR_SCAN_PROFILE_TABLE_NAME+
			 " where "+OTDR_SCAN_PROFILE_TABLE_COL_PROFILEID+"=:"+
			 OTDR_SCAN_PROFILE_TABLE_COL_PROFILEID;
	/**
	 * Like the lookup above, but a row matches only when both PROFILEID and PROFILETYPE are equal
	 * to the bound values.
	 */
	public final String SQL_QUERY_GET_OTDR_SCAN_PROFILE_ENTRIES_BY_PROFILEID_PROFTYPE = 
			" select "+
		    OTDR_SCAN_PROFILE_TABLE_COL_PROFILEID+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_PROFILENAME+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_PROFILETYPE+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_PULSELENGTH+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_SCANRANGE+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_RESOLUTION+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_AVGTIMEMIN+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_AVGTIMESEC+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_WAVELENGTH+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_MINDIST+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_MAXDIST+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_PACK+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_DYNAMICRANGE+
		   	 " from "+
			 OTDR_SCAN_PROFILE_TABLE_NAME+
			 " where "+OTDR_SCAN_PROFILE_TABLE_COL_PROFILEID+"=:"+
			 OTDR_SCAN_PROFILE_TABLE_COL_PROFILEID+
			" and "+OTDR_SCAN_PROFILE_TABLE_COL_PROFILETYPE+"=:"+
		     OTDR_SCAN_PROFILE_TABLE_COL_PROFILETYPE;
	/**
	 * Ordered by PROFILEID descending, so the first row is the profile with the highest id for
	 * that name. getRecentOtdrScanProfileByScanProfileName takes exactly that row.
	 */
	public final String SQL_QUERY_GET_OTDR_SCAN_PROFILE_ENTRIES_BY_PROFILENAME_DESC_PROFID = 
			" select "+
		    OTDR_SCAN_PROFILE_TABLE_COL_PROFILEID+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_PROFILENAME+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_PROFILETYPE+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_PULSELENGTH+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_SCANRANGE+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_RESOLUTION+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_AVGTIMEMIN+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_AVGTIMESEC+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_WAVELENGTH+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_MINDIST+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_MAXDIST+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_PACK+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_DYNAMICRANGE+
			 " from "+
			 OTDR_SCAN_PROFILE_TABLE_NAME+
			 " where "+OTDR_SCAN_PROFILE_TABLE_COL_PROFILENAME+"=:"+
			 OTDR_SCAN_PROFILE_TABLE_COL_PROFILENAME +
			 " order by "+OTDR_SCAN_PROFILE_TABLE_COL_PROFILEID + " DESC ";
	/**
	 * Ordered ascending, so the first row is the profile with the lowest id for that name.
	 * getOtdrScanProfileByScanProfileName takes it.
	 */
	public final String SQL_QUERY_GET_OTDR_SCAN_PROFILE_ENTRIES_BY_PROFILENAME = 
			" select "+
			OTDR_SCAN_PROFILE_TABLE_COL_PROFILEID+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_PROFILENAME+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_PROFILETYPE+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_PULSELENGTH+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_SCANRANGE+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_RESOLUTION+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_AVGTIMEMIN+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_AVGTIMESEC+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_WAVELENGTH+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_MINDIST+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_MAXDIST+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_PACK+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_DYNAMICRANGE+
			 " from "+
			 OTDR_SCAN_PROFILE_TABLE_NAME+
			 " where "+OTDR_SCAN_PROFILE_TABLE_COL_PROFILENAME+"=:"+
			 OTDR_SCAN_PROFILE_TABLE_COL_PROFILENAME +
			 " order by "+OTDR_SCAN_PROFILE_TABLE_COL_PROFILEID;
	/**
	 * Gives the same rows as the comma join above, written as an inner join whose ON clause also
	 * carries the link filter. It binds the link id under the name CONNECTID.
	 */
	public static final String SQL_QUERY_GET_OTDR_SCAN_PROFILE_ENTRIES_BY_SCAN_REFERENCE = 
			" select distinct prof."+
			OTDR_SCAN_PROFILE_TABLE_COL_PROFILEID+",prof."+
			OTDR_SCAN_PROFILE_TABLE_COL_PROFILENAME+",prof."+
			OTDR_SCAN_PROFILE_TABLE_COL_PROFILETYPE+",prof."+
			OTDR_SCAN_PROFILE_TABLE_COL_PULSELENGTH+",prof."+
			OTDR_SCAN_PROFILE_TABLE_COL_SCANRANGE+",prof."+
			OTDR_SCAN_PROFILE_TABLE_COL_RESOLUTION+",prof."+
			OTDR_SCAN_PROFILE_TABLE_COL_AVGTIMEMIN+",prof."+
			OTDR_SCAN_PROFILE_TABLE_COL_AVGTIMESEC+",prof."+
			OTDR_SCAN_PROFILE_TABLE_COL_WAVELENGTH+",prof."+
			OTDR_SCAN_PROFILE_TABLE_COL_MINDIST+",prof."+
			OTDR_SCAN_PROFILE_TABLE_COL_MAXDIST+",prof."+
			OTDR_SCAN_PROFILE_TABLE_COL_PACK+",prof."+
			OTDR_SCAN_PROFILE_TABLE_COL_DYNAMICRANGE+
	    " from "+
		OTDR_SCAN_PROFILE_TABLE_NAME+" prof inner join "+OTDR_SCAN_REFERENCE_TABLE_NAME+" ref"+
		" on ref."+OTDR_SCAN_REFERENCE_TABLE_COL_PHYLINKID+"=:"+OTDR_SCAN_REFERENCE_TABLE_COL_PHYLINKID+
		" and ref."+OTDR_SCAN_REFERENCE_TABLE_COL_PROFID+"=prof."+OTDR_SCAN_PROFILE_TABLE_COL_PROFILEID+
	    "  order by" +" prof."+OTDR_SCAN_PROFILE_TABLE_COL_PROFILEID;
	/**
	 * Returns profiles whose distance range covers a fiber length, when the same length is bound
	 * to both parameters. With 40, a profile with MINDIST 0 and MAXDIST 50 matches, while one with
	 * 45 and 80 does not. Both bounds are inclusive.
	 */
	public final String SQL_QUERY_GET_OTDR_SCAN_PROFILE_ENTRIES_BY_MIN_MAX_DIST_RANGE = 
			" select "+
			 OTDR_SCAN_PROFILE_TABLE_COL_PROFILEID+","+
			 OTDR_SCAN_PROFILE_TABLE_COL_PROFILENAME+","+
			 OTDR_SCAN_PROFILE_TABLE_COL_PROFILETYPE+","+
			 OTDR_SCAN_PROFILE_TABLE_COL_PULSELENGTH+","+
			 OTDR_SCAN_PROFILE_TABLE_COL_SCANRANGE+","+
			 OTDR_SCAN_PROFILE_TABLE_COL_RESOLUTION+","+
			 OTDR_SCAN_PROFILE_TABLE_COL_AVGTIMEMIN+","+
			 OTDR_SCAN_PROFILE_TABLE_COL_AVGTIMESEC+","+
			 OTDR_SCAN_PROFILE_TABLE_COL_WAVELENGTH+","+
			 OTDR_SCAN_PROFILE_TABLE_COL_MINDIST+","+
			 OTDR_SCAN_PROFILE_TABLE_COL_MAXDIST+","+
			 OTDR_SCAN_PROFILE_TABLE_COL_PACK+","+
			 OTDR_SCAN_PROFILE_TABLE_COL_DYNAMICRANGE+
		 " from "+
		 OTDR_SCAN_PROFILE_TABLE_NAME+
		 " where "+OTDR_SCAN_PROFILE_TABLE_COL_MINDIST+"<=:"+OTDR_SCAN_PROFILE_TABLE_COL_MINDIST+
		 " and "+OTDR_SCAN_PROFILE_TABLE_COL_MAXDIST+">=:"+OTDR_SCAN_PROFILE_TABLE_COL_MAXDIST+
		 " order by " +OTDR_SCAN_PROFILE_TABLE_COL_PROFILEID;
	/**
	 * Returns every profile of one type. loadStandardOtdrScanProfiles and getCustomProfiles run
	 * this text with "STANDARD" and "CUSTOM".
	 */
	public final String SQL_QUERY_GET_OTDR_SCAN_PROFILE_ENTRIES_BY_PROFTYPE = 
			" select " +
			 OTDR_SCAN_PROFILE_TABLE_COL_PROFILEID+","+
			 OTDR_SCAN_PROFILE_TABLE_COL_PROFILENAME+","+
			 OTDR_SCAN_PROFILE_TABLE_COL_PROFILETYPE+","+
			 OTDR_SCAN_PROFILE_TABLE_COL_PULSELENGTH+","+
			 OTDR_SCAN_PROFILE_TABLE_COL_SCANRANGE+","+
			 OTDR_SCAN_PROFILE_TABLE_COL_RESOLUTION+","+
			 OTDR_SCAN_PROFILE_TABLE_COL_AVGTIMEMIN+","+
			 OTDR_SCAN_PROFILE_TABLE_COL_AVGTIMESEC+","+
			 OTDR_SCAN_PROFILE_TABLE_COL_WAVELENGTH+","+
			 OTDR_SCAN_PROFILE_TABLE_COL_MINDIST+","+
			 OTDR_SCAN_PROFILE_TABLE_COL_MAXDIST+","+
			 OTDR_SCAN_PROFILE_TABLE_COL_PACK+","+
			 OTDR_SCAN_PROFILE_TABLE_COL_DYNAMICRANGE+
	     " from "+
		 OTDR_SCAN_PROFILE_TABLE_NAME+
		 " where "+OTDR_SCAN_PROFILE_TABLE_COL_PROFILETYPE+"=:"+
		 OTDR_SCAN_PROFILE_TABLE_COL_PROFILETYPE;
	/**
	 * COUNT(*) always yields exactly one row, holding 0 when the link has no summary row. This is
	 * why getNumberOfBaselineEntries can read the first row without checking that it exists.
	 */
	public static final String SQL_QUERY_GETCOUNT_BASELINE_ENTRIES_RESULT_BY_PHYLINKID_SCANREF= 
		"select count(*) from "+OTDR_SCAN_RESULT_TABLE_NAME+" where "+
        OTDR_SCAN_RESULT_TABLE_COL_PHYLINKID+"=:CONNECTID";
	/**
	 * Counts detail rows matching all four key columns. A result of 0 means no row with that exact
	 * key exists.
	 */
	public static final String SQL_QUERY_GETCOUNT_OTDR_SCAN_REFERENCE_ENTRIES_BY_PHYLINKID_SCANREF_SCANTYPE_DIRECTION= 
		 "select"+ " COUNT(*) from "+
		 OTDR_SCAN_REFERENCE_TABLE_NAME+
		 " where "+OTDR_SCAN_REFERENCE_TABLE_COL_PHYLINKID+"=:CONNECTID"+
		 " and "+OTDR_SCAN_REFERENCE_TABLE_COL_SCANREF+"=:SCANREF"+
		 " and "+OTDR_SCAN_REFERENCE_TABLE_COL_SCANTYPE+"=:SCANTYPE"+
		 " and " +OTDR_SCAN_REFERENCE_TABLE_COL_PORTDIRECTION+"=:PORTDIRECTION";
	/**
	 * Sets only CONNECTID and OTDRSTATUS. Plot file columns and CREATED_TIME are not set by this
	 * statement.
	 */
	public static final String INSERT_OTDR_SCAN_RESULT_ENTRY_TABLE ="insert into " +
			OTDR_SCAN_RESULT_TABLE_NAME+" ( "+
			OTDR_SCAN_RESULT_TABLE_COL_PHYLINKID + "," + 
			OTDR_SCAN_RESULT_TABLE_COL_OTDR_STATUS +") values " +
			"(:"+OTDR_SCAN_RESULT_TABLE_COL_PHYLINKID+","+
			":"+OTDR_SCAN_RESULT_TABLE_COL_OTDR_STATUS+")";
	/**
	 * PACK and DYNAMICRANGE are not among the inserted columns. The profile id must be supplied by
	 * the caller, for instance from generateOtdrScanLegacyProfileId.
	 */
	public static final String INSERT_OTDR_CUSTOM_SCAN_PROFILE_ENTRY_TABLE ="insert into " +
			OTDR_SCAN_PROFILE_TABLE_NAME+" ( "+
			OTDR_SCAN_PROFILE_TABLE_COL_PROFILEID + "," + 
			OTDR_SCAN_PROFILE_TABLE_COL_PROFILENAME+ "," + 
			OTDR_SCAN_PROFILE_TABLE_COL_PROFILETYPE+ "," + 
			OTDR_SCAN_PROFILE_TABLE_COL_PULSELENGTH+ "," + 
			OTDR_SCAN_PROFILE_TABLE_COL_SCANRANGE+ "," + 
			OTDR_SCAN_PROFILE_TABLE_COL_RESOLUTION+ "," + 
			OTDR_SCAN_PROFILE_TABLE_COL_AVGTIMEMIN+ "," + 
			OTDR_SCAN_PROFILE_TABLE_COL_AVGTIMESEC+ "," + 
			OTDR_SCAN_PROFILE_TABLE_COL_WAVELENGTH+ "," + 
			OTDR_SCAN_PROFILE_TABLE_COL_MINDIST+ "," +
			OTDR_SCAN_PROFILE_TABLE_COL_MAXDIST+") values " +
			"(:"+OTDR_SCAN_PROFILE_TABLE_COL_PROFILEID+","+
			":"+OTDR_SCAN_PROFILE_TABLE_COL_PROFILENAME+","+
			":"+OTDR_SCAN_PROFILE_TABLE_COL_PROFILETYPE+","+
			":"+OTDR_SCAN_PROFILE_TABLE_COL_PULSELENGTH+","+
			":"+OTDR_SCAN_PROFILE_TABLE_COL_SCANRANGE+","+
			":"+OTDR_SCAN_PROFILE_TABLE_COL_RESOLUTION+","+
			":"+OTDR_SCAN_PROFILE_TABLE_COL_AVGTIMEMIN+","+
			":"+OTDR_SCAN_PROFILE_TABLE_COL_AVGTIMESEC+","+
			":"+OTDR_SCAN_PROFILE_TABLE_COL_WAVELENGTH+","+
			":"+OTDR_SCAN_PROFILE_TABLE_COL_MINDIST+","+
			":"+OTDR_SCAN_PROFILE_TABLE_COL_MAXDIST+")";
	/**
	 * Same text as the custom insert above. What makes a row standard or custom is only the
	 * PROFILETYPE value bound to it.
	 */
	public static final String INSERT_OTDR_STANDARD_SCAN_PROFILE_ENTRY_TABLE ="insert into " +
			OTDR_SCAN_PROFILE_TABLE_NAME+" ( "+
			OTDR_SCAN_PROFILE_TABLE_COL_PROFILEID + "," + 
			OTDR_SCAN_PROFILE_TABLE_COL_PROFILENAME+ "," + 
			OTDR_SCAN_PROFILE_TABLE_COL_PROFILETYPE+ "," + 
			OTDR_SCAN_PROFILE_TABLE_COL_PULSELENGTH+ "," + 
			OTDR_SCAN_PROFILE_TABLE_COL_SCANRANGE+ "," + 
			OTDR_SCAN_PROFILE_TABLE_COL_RESOLUTION+ "," + 
			OTDR_SCAN_PROFILE_TABLE_COL_AVGTIMEMIN+ "," + 
			OTDR_SCAN_PROFILE_TABLE_COL_AVGTIMESEC+ "," + 
			OTDR_SCAN_PROFILE_TABLE_COL_WAVELENGTH+ "," + 
			OTDR_SCAN_PROFILE_TABLE_COL_MINDIST+ "," +
			OTDR_SCAN_PROFILE_TABLE_COL_MAXDIST+") values " +
			"(:"+OTDR_SCAN_PROFILE_TABLE_COL_PROFILEID+","+
			":"+OTDR_SCAN_PROFILE_TABLE_COL_PROFILENAME+","+
			":"+OTDR_SCAN_PROFILE_TABLE_COL_PROFILETYPE+","+
			":"+OTDR_SCAN_PROFILE_TABLE_COL_PULSELENGTH+","+
			":"+OTDR_SCAN_PROFILE_TABLE_COL_SCANRANGE+","+
			":"+OTDR_SCAN_PROFILE_TABLE_COL_RESOLUTION+","+
			":"+OTDR_SCAN_PROFILE_TABLE_COL_AVGTIMEMIN+","+
			":"+OTDR_SCAN_PROFILE_TABLE_COL_AVGTIMESEC+","+
			":"+OTDR_SCAN_PROFILE_TABLE_COL_WAVELENGTH+","+
			":"+OTDR_SCAN_PROFILE_TABLE_COL_MINDIST+","+
			":"+OTDR_SCAN_PROFILE_TABLE_COL_MAXDIST+")";
	/**
	 * PROFILETYPE is not in the SET list, so an update cannot change a profile's type. A standard
	 * profile id matches no row and yields an update count of 0.
	 */
	public static final String UPDATE_OTDR_CUSTOM_SCAN_PROFILE_ENTRY_TABLE_BY_PROFID ="update "+OTDR_SCAN_PROFILE_TABLE_NAME+
			" set " + OTDR_SCAN_PROFILE_TABLE_COL_PROFILENAME+ "=:"+OTDR_SCAN_PROFILE_TABLE_COL_PROFILENAME+","+
			OTDR_SCAN_PROFILE_TABLE_COL_PULSELENGTH+"=:"+OTDR_SCAN_PROFILE_TABLE_COL_PULSELENGTH+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_SCANRANGE+"=:"+OTDR_SCAN_PROFILE_TABLE_COL_SCANRANGE+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_RESOLUTION+"=:"+OTDR_SCAN_PROFILE_TABLE_COL_RESOLUTION+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_AVGTIMEMIN+"=:"+OTDR_SCAN_PROFILE_TABLE_COL_AVGTIMEMIN+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_AVGTIMESEC+"=:"+OTDR_SCAN_PROFILE_TABLE_COL_AVGTIMESEC+","+
		    OTDR_SCAN_PROFILE_TABLE_COL_WAVELENGTH+"=:"+OTDR_SCAN_PROFILE_TABLE_COL_WAVELENGTH+
	   " where "+OTDR_SCAN_PROFILE_TABLE_COL_PROFILEID+"=:"+OTDR_SCAN_PROFILE_TABLE_COL_PROFILEID+
	   " and "+OTDR_SCAN_PROFILE_TABLE_COL_PROFILETYPE+"='CUSTOM'"; // make sure only a
		                                                           // custom profile is updated
	public static final String UPDATE_OTDRSCAN_RESULT_TABLE_ENTRY ="update "+
			OTDR_SCAN_RESULT_TABLE_NAME+
			" set " +OTDR_SCAN_RESULT_TABLE_COL_OTDR_STATUS+"=:"+OTDR_SCAN_RESULT_TABLE_COL_OTDR_STATUS+
			" where " +OTDR_SCAN_RESULT_TABLE_COL_PHYLINKID+"=:"+"CONNECTID";
    /**
     * Like the status update above, but also writes CREATED_TIME. updateOtdrScanResultEntity runs
     * this text.
     */
    public static final String UPDATE_OTDRSCAN_RESULT_WITH_TIME_TABLE_ENTRY ="update "+
	        OTDR_SCAN_RESULT_TABLE_NAME+
	        " set " +OTDR_SCAN_RESULT_TABLE_COL_OTDR_STATUS+"=:"+OTDR_SCAN_RESULT_TABLE_COL_OTDR_STATUS+","+ 
            OTDR_SCAN_RESULT_TABLE_COL_OTDR_STATUS_TIME+"=:"+OTDR_SCAN_RESULT_TABLE_COL_OTDR_STATUS_TIME+
	        " where " +OTDR_SCAN_RESULT_TABLE_COL_PHYLINKID+"=:"+"CONNECTID";
	/**
	 * Removes the summary row of one link, bound under the name CONNECTID.
	 */
	public static final String SQL_QUERY_DELETE_OTDR_SCAN_RESULT_ENTRIES_BY_PHYLINKID = 
			" delete " +
			" from "+
			OTDR_SCAN_RESULT_TABLE_NAME+
			" where "+OTDR_SCAN_RESULT_TABLE_COL_PHYLINKID+"=:CONNECTID"; 
	/**
	 * The named parameters equal the column names, so the parameter map in
	 * insertOtdrScanReferenceTableEntry must use exactly these spellings. A missing key makes the
	 * statement fail.
	 */
	public static final String INSERT_OTDR_SCAN_REFERENCE_TABLE_ENTRY ="insert into " +
			OTDR_SCAN_REFERENCE_TABLE_NAME+"("+OTDR_SCAN_REFERENCE_TABLE_COL_PHYLINKID+","+
			OTDR_SCAN_REFERENCE_TABLE_COL_SOURCENE_ID+","+
			OTDR_SCAN_REFERENCE_TABLE_COL_SOURCE_PORT+","+
			OTDR_SCAN_REFERENCE_TABLE_COL_DESTNE_ID+","+
			OTDR_SCAN_REFERENCE_TABLE_COL_DEST_PORT+","+
			OTDR_SCAN_REFERENCE_TABLE_COL_PORTDIRECTION+","+
			OTDR_SCAN_REFERENCE_TABLE_COL_PROFID+","+
			OTDR_SCAN_REFERENCE_TABLE_COL_SCANPROF_TIMESTAMP+","+
			OTDR_SCAN_REFERENCE_TABLE_COL_SCAN_FIBERLENGTH+","+
			OTDR_SCAN_REFERENCE_TABLE_COL_SCANTYPE+","+
			OTDR_SCAN_REFERENCE_TABLE_COL_SCANREF+","+
			OTDR_SCAN_REFERENCE_TABLE_COL_TROUBLESHOOT_FILENAME+","+
			OTDR_SCAN_REFERENCE_TABLE_COL_SCAN_TRIGGEREDBY+","+
			OTDR_SCAN_REFERENCE_TABLE_COL_CUSTOM_PROFILE_PARAMS+")"+" VALUES "+  
			"(:"+OTDR_SCAN_REFERENCE_TABLE_COL_PHYLINKID +","+
			":"+OTDR_SCAN_REFERENCE_TABLE_COL_SOURCENE_ID+","+
			":"+OTDR_SCAN_REFERENCE_TABLE_COL_SOURCE_PORT+","+
			":"+OTDR_SCAN_REFERENCE_TABLE_COL_DESTNE_ID+","+
			":"+OTDR_SCAN_REFERENCE_TABLE_COL_DEST_PORT+","+
			":"+OTDR_SCAN_REFERENCE_TABLE_COL_PORTDIRECTION+","+
			":"+OTDR_SCAN_REFERENCE_TABLE_COL_PROFID+","+ 
			":"+OTDR_SCAN_REFERENCE_TABLE_COL_SCANPROF_TIMESTAMP+","+
			":"+OTDR_SCAN_REFERENCE_TABLE_COL_SCAN_FIBERLENGTH+","+
			":"+OTDR_SCAN_REFERENCE_TABLE_COL_SCANTYPE+","+
			":"+OTDR_SCAN_REFERENCE_TABLE_COL_SCANREF+","+
			":"+OTDR_SCAN_REFERENCE_TABLE_COL_TROUBLESHOOT_FILENAME+","+
			":"+OTDR_SCAN_REFERENCE_TABLE_COL_SCAN_TRIGGEREDBY+","+
			":"+OTDR_SCAN_REFERENCE_TABLE_COL_CUSTOM_PROFILE_PARAMS+")";
	/**
	 * Matches by link, scan type and direction but not by SCANREF, so every scan reference sharing
	 * those three values receives the same new values.
	 */
	public static final String UPDATE_OTDR_SCAN_TABLE_ENTRY ="update "+
			OTDR_SCAN_REFERENCE_TABLE_NAME+
			" set "+OTDR_SCAN_REFERENCE_TABLE_COL_SCAN_FIBERLENGTH+"=:"+OTDR_SCAN_REFERENCE_TABLE_COL_SCAN_FIBERLENGTH+","+
		    OTDR_SCAN_REFERENCE_TABLE_COL_PROFID+"=:"+OTDR_SCAN_REFERENCE_TABLE_COL_PROFID+","+
		    OTDR_SCAN_REFERENCE_TABLE_COL_SCANPROF_TIMESTAMP+"=:"+OTDR_SCAN_REFERENCE_TABLE_COL_SCANPROF_TIMESTAMP+","+
		    OTDR_SCAN_REFERENCE_TABLE_COL_TROUBLESHOOT_FILENAME+"=:"+OTDR_SCAN_REFERENCE_TABLE_COL_TROUBLESHOOT_FILENAME+","+
		    OTDR_SCAN_REFERENCE_TABLE_COL_SCAN_TRIGGEREDBY+"=:"+OTDR_SCAN_REFERENCE_TABLE_COL_SCAN_TRIGGEREDBY+","+
		    OTDR_SCAN_REFERENCE_TABLE_COL_CUSTOM_PROFILE_PARAMS+"=:"+OTDR_SCAN_REFERENCE_TABLE_COL_CUSTOM_PROFILE_PARAMS+
	   " where "+OTDR_SCAN_REFERENCE_TABLE_COL_PHYLINKID+"=:"+OTDR_SCAN_REFERENCE_TABLE_COL_PHYLINKID +
	   " and "+OTDR_SCAN_REFERENCE_TABLE_COL_SCANTYPE+"=:"+OTDR_SCAN_REFERENCE_TABLE_COL_SCANTYPE +
	   " and "+OTDR_SCAN_REFERENCE_TABLE_COL_PORTDIRECTION+"=:"+OTDR_SCAN_REFERENCE_TABLE_COL_PORTDIRECTION;  
	/**
	 * SCANREF is not part of the WHERE clause, so rows are matched by link, direction and scan
	 * type only.
	 */
	public static final String UPDATE_OTDR_SCAN_ENTRY_FOR_REBASELNE ="update "+
			OTDR_SCAN_REFERENCE_TABLE_NAME+
			" set "+OTDR_SCAN_REFERENCE_TABLE_COL_SCANTYPE+"=:"+OTDR_SCAN_REFERENCE_TABLE_COL_SCANTYPE
			+","+OTDR_SCAN_REFERENCE_TABLE_COL_SCAN_FIBERLENGTH+"=:"+OTDR_SCAN_REFERENCE_TABLE_COL_SCAN_FIBERLENGTH+","+
		    OTDR_SCAN_REFERENCE_TABLE_COL_PROFID+"=:"+OTDR_SCAN_REFERENCE_TABLE_COL_PROFID+","+
		    OTDR_SCAN_REFERENCE_TABLE_COL_SCANPROF_TIMESTAMP+"=:"+OTDR_SCAN_REFERENCE_TABLE_COL_SCANPROF_TIMESTAMP+","+
		    OTDR_SCAN_REFERENCE_TABLE_COL_TROUBLESHOOT_FILENAME+"=:"+OTDR_SCAN_REFERENCE_TABLE_COL_TROUBLESHOOT_FILENAME+","+
		    OTDR_SCAN_REFERENCE_TABLE_COL_SCAN_TRIGGEREDBY+"=:"+OTDR_SCAN_REFERENCE_TABLE_COL_SCAN_TRIGGEREDBY+
	   " where "+OTDR_SCAN_REFERENCE_TABLE_COL_PHYLINKID+"=:"+OTDR_SCAN_REFERENCE_TABLE_COL_PHYLINKID +
	   " and "+OTDR_SCAN_REFERENCE_TABLE_COL_PORTDIRECTION+"=:"+OTDR_SCAN_REFERENCE_TABLE_COL_PORTDIRECTION +
	   " and "+OTDR_SCAN_REFERENCE_TABLE_COL_SCANTYPE+"=:"+OTDR_SCAN_REFERENCE_TABLE_COL_SCANTYPE;


  private static final Logger LOG = LoggerFactory.getLogger(OtdrDbOpHelper.class);


  /**
   * Static, so it is shared by all instances and by the static lookups. Each call of the
   * constructor replaces it.
   */
  static NamedParameterJdbcTemplate otdrJdbcTemplate;


  /**
   * Changes the scan type of every detail row of one link and direction, across all scan
   * references and whatever their current type.
   */
  public static final String UPDATE_OTDR_SCAN_TABLE_SCANTYPE_ENTRY = "update OTDR_SCAN_DETAILS set SCANTYPE=:SCANTYPE where CONNECTID=:CONNECTID and PORTDIRECTION=:PORTDIRECTION";


  /**
   * Removes every detail row of one link, in all directions and of all scan types.
   */
  public static final String SQL_QUERY_DELETE_OTDR_SCAN_REFERENCE_ENTRIES_BY_PHYLINKID = " delete  from OTDR_SCAN_DETAILS where CONNECTID=:CONNECTID";


  /**
   * Uses the full four-column key, so only rows of one scan reference in one direction and type
   * are removed.
   */
  public static final String SQL_QUERY_DELETE_OTDR_SCAN_REFERENCE_ENTRIES = " delete  from OTDR_SCAN_DETAILS where CONNECTID=:CONNECTID and SCANREF=:SCANREF and SCANTYPE=:SCANTYPE and PORTDIRECTION=:PORTDIRECTION";


  /**
   * NamedParameterJdbcTemplate expands an array or collection bound to :PROFILEIDLIST into a
   * comma-separated placeholder list. The 'CUSTOM' filter keeps standard profiles even when their
   * ids are in the list.
   */
  public static final String SQL_QUERY_DELETE_OTDR_SCAN_PROFILE_ENTRIES_BY_PROFID_LIST = " delete  from OTDR_SCAN_PROFILE where PROFILEID IN (:PROFILEIDLIST) and PROFILETYPE='CUSTOM'";


  /**
   * Single-id form of the delete above, again limited to custom profiles.
   */
  public static final String SQL_QUERY_DELETE_OTDR_SCAN_PROFILE_ENTRIES_BY_PROFID = " delete  from OTDR_SCAN_PROFILE where PROFILEID=:PROFILEID and PROFILETYPE='CUSTOM' ";


  // deletes the profiles of the given type that no scan detail entry refers to
  public static final String SQL_QUERY_PURGE_OTDR_SCAN_PROFILE_ENTRIES = " delete  from OTDR_SCAN_PROFILE delprof where delprof.PROFILETYPE=:PROFILETYPE and delprof.PROFILEID not in ( select distinct prof.PROFILEID from  OTDR_SCAN_PROFILE prof, OTDR_SCAN_DETAILS ref where prof.PROFILEID=ref.PROFILEID)";


  /**
   * Full-key update that leaves CUSTOMPROFILEPARAMSVALUE and SCANTYPE untouched. updateOtdrScanDb
   * runs this text.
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
   * Lists physical links of phyconntype 1, 2, 3 or 19 where any of the two end ports or their
   * paired ports carries the label. OTDRINTASSOCIATED sums the otdrsupported flags of up to four
   * ports, treating a missing port as 0. OTDREXTASSOCIATED counts how many of the four OTDR port
   * columns are non-null, 0 to 4. OTDRDFASSOCIATED is 1 when the dark fiber row has either OTDR
   * port set, else 0. The left joins keep links that have no association rows.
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


  /**
   * EALARMS table and the columns read by the alarm query. The _SRC and _DEST values are parameter
   * names in that query, not columns.
   */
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
   * Returns alarms whose probable cause is in the given list and that are raised either on the
   * source NE on one of its listed port names, or on the destination NE on one of its listed
   * names. The three list parameters expand into IN lists.
   */
  public static final String SQL_QUERY_FETCH_PHYSICALLINK_ALARMS = " select NEID,NATIVEEMSNAME,NATIVEPROBCAUSE from EALARMS where NATIVEPROBCAUSE in (:NATIVEPROBCAUSE) and "
    + "( (NEID=:NEID_SRC and NATIVEEMSNAME in (:NATIVEEMSNAME_SRC))"
    + " OR (NEID=:NEID_DEST and NATIVEEMSNAME in (:NATIVEEMSNAME_DEST)) )";


  /**
   * Each fragment ends in a newline, and the lines starting with -- need it. The database reads
   * those lines as comments up to the newline; joined without it, they would also comment out the
   * conditions that follow.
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
   * Returns the card name of the equipment holding the TP with the given native name on the given
   * NE id.
   */
  private static final String CONNECTED_OTDR_PACK_NAME = "select cardname from equipment where equipid in"
    + "(select equipid from tp where tpnativename =:connectedOtdrPort and neid =:neId)";


  /**
   * Same lookup as above, but the NE is found through NODE.name instead of an id.
   */
  private static final String CONNECTED_OTDR_PACK = "select cardname from equipment where equipid in"
    + "(select equipid from tp where tpnativename =:connectedOtdrPort and neid in (select handle from node where name = :neUserLabel))";


  /**
   * Stores the template in the static field shared by every instance and static method. Building
   * another instance with a different template redirects all of them.
   */
  public OtdrDbOpHelper( final NamedParameterJdbcTemplate namedParameterJdbcTemplateIn ) {
    otdrJdbcTemplate = namedParameterJdbcTemplateIn;
  }


  /**
   * Counts the summary rows of the entity's link. A failure is logged and rethrown, so the initial
   * -1 never reaches the caller, and a link without a summary row gives 0.
   */
  public int getNumberOfBaselineEntries( final OtnOtdrScanResultEntity scanResEntityIn ) {
    if ( LOG.isInfoEnabled() ) {
      LOG.info( "getNumberOfBaselineEntries({}) --start--", scanResEntityIn.printPrimaryKey() );
    }

    int rowCount = -1;
    final Map< String, Object > paramMap = new HashMap<>( 1 );
    // Only the link id comes from the entity; its status and other fields play no part in the
    // count.
    paramMap.put( "CONNECTID", scanResEntityIn.getNprtlid() );
    LOG.debug( "getNumberOfBaselineEntries():Going to execute OTDRSCAN-SQL:{}", "select count(*) from OTDR_SCAN_SUMMARY where CONNECTID=:CONNECTID" );

    try {
      final SqlRowSet rowSet = otdrJdbcTemplate.queryForRowSet( "select count(*) from OTDR_SCAN_SUMMARY where CONNECTID=:CONNECTID", paramMap );
      rowSet.next();
      rowCount = rowSet.getInt( 1 );
      LOG.debug( "[OTDRSCAN-OTDRSCAN-SQLSTMT={} ,STATUS={}", "select count(*) from OTDR_SCAN_SUMMARY where CONNECTID=:CONNECTID", rowCount );

    } catch ( Exception e ) {
      LOG.error( "getNumberOfBaselineEntries():Exception occured: {} \n", e.getMessage(), e );
      LOG.error( "Exception: {}", (Object[]) e.getStackTrace() );
      throw e;
    }

    LOG.info( "getNumberOfBaselineEntries( {}, {} ) --end--", scanResEntityIn.getNprtlid(), rowCount );
    return rowCount;
  }


  /**
   * Inserts one summary row holding the link id and status and returns the JDBC update count, 1 on
   * success. A failure such as a duplicate key is logged and rethrown, so -1 is never returned.
   */
  public int insertOtdrScanResultEntity( final OtnOtdrScanResultEntity otdrScanResEntityIn ) {
    if ( LOG.isInfoEnabled() ) {
      LOG.info( "insertOtdrBaselineScanResult( {} )--start--", otdrScanResEntityIn.printPrimaryKey() );
    }

    int retCount = -1;
    final Map< String, Object > paramMap = new HashMap<>( 1 );
    paramMap.put( "CONNECTID", otdrScanResEntityIn.getNprtlid() );
    // The status is stored as its ordinal, so the stored number depends on the declaration order
    // of OtdrScanStatusEnum: inserting a constant before existing ones would change what stored
    // rows mean. A null status throws NullPointerException here, before any SQL runs.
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
   * Overwrites status and CREATED_TIME of every summary row with the entity's link id. The update
   * count is only logged, so the caller cannot tell whether a row existed. Errors are rethrown.
   */
  public void updateOtdrScanResultEntity( final OtnOtdrScanResultEntity scanResEntityIn ) {
    LOG.info( "updateOtdrBaselineScanResult( {} )--start--", scanResEntityIn.getNprtlid() );

    int retCount = -1;
    final Map< String, Object > paramMap = new HashMap<>( 1 );
    paramMap.put( "CONNECTID", scanResEntityIn.getNprtlid() );
    paramMap.put( "OTDRSTATUS", scanResEntityIn.getOtdrStatus().ordinal() );
    // The create time is bound as is; a null value writes NULL into CREATED_TIME.
    paramMap.put( "CREATED_TIME", scanResEntityIn.getCreateTime() );

    try {
      retCount = otdrJdbcTemplate.update( "update OTDR_SCAN_SUMMARY set OTDRSTATUS=:OTDRSTATUS,CREATED_TIME=:CREATED_TIME where CONNECTID=:CONNECTID", paramMap );
      LOG.debug( "updateOtdrBaselineScanResult going to execute sql = {} retCount  = {}", "update OTDR_SCAN_SUMMARY set OTDRSTATUS=:OTDRSTATUS where CONNECTID=:CONNECTID", retCount );

    } catch ( Exception e ) {
      LOG.error( "updateOtdrBaselineScanResult():Exception occured:{} \n {}", e.getMessage(), e );
      LOG.error( "Exception: {}", (Object[]) e.getStackTrace() );
      throw e;
    }

    LOG.info( "updateOtdrBaselineScanResult({} , {} --end--", scanResEntityIn.getNprtlid(), retCount );

  }


  /**
   * Inserts one detail row built from the entity and returns the update count. Errors are logged
   * and rethrown, so -1 is never returned.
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
    // Timestamp.valueOf throws NullPointerException when the entity has no timestamp, so a
    // timestamp must be set before this call, as buildOtdrScanReferenceEntity does.
    paramMap.put( "PROFCREATIONTIME", Timestamp.valueOf( scanRefEntityIn.getTimeStamp() ) );
    paramMap.put( "FILENAME", scanRefEntityIn.getSorFileName() );
    paramMap.put( "TRIGGEREDBY", scanRefEntityIn.getTriggeredBy() );
    // Every named parameter of the insert must be present. An entity without custom profile
    // parameters simply binds NULL here.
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


	/**
	 * Fetch count of OtdrScanReferenceEntries from DB.
	 * 
	 * @param refEntityIn entry whose link id, scan reference, scan type and port direction are matched
	 * @return number of matching rows
	 */
	public int getOtdrScanReferenceEntryCountFromDb(final OtnOtdrScanReferenceEntity refEntityIn) {
		
		LOG.info("getOtdrScanReferenceEntryCountFromDb({}, {}, {} )--start--", refEntityIn.getScanRef(), refEntityIn.getPortDirection(), refEntityIn.getScanType());
		
		int rowCount = -1;
		// The four values are copied out once and reused for the query and the end log.
		final long phyLinkId = refEntityIn.getPhyLinkId(); 
		final String scanRef = refEntityIn.getScanRef();
		final String direction = refEntityIn.getPortDirection();
		final String scanType = refEntityIn.getScanType();
		
		// All four key columns take part, so the count answers whether a row with this exact key
		// already exists. 0 means none.
		String sqlStmt = "select COUNT(*) from OTDR_SCAN_DETAILS where CONNECTID=:CONNECTID and SCANREF=:SCANREF and SCANTYPE=:SCANTYPE and PORTDIRECTION=:PORTDIRECTION";
		
		final Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("CONNECTID", phyLinkId);
		paramMap.put("SCANREF", scanRef);
		paramMap.put("SCANTYPE", scanType);
		paramMap.put("PORTDIRECTION", direction);
		
		LOG.debug("getOtdrScanReferenceEntryCountFromDb():Going to execute OTDRSCAN-SQL:{}", sqlStmt);
		try {
			// COUNT(*) returns one row even when nothing matches, so next() positions on it and
			// getInt(1) reads the count. A failure is rethrown.
			SqlRowSet rowSet = otdrJdbcTemplate.queryForRowSet(sqlStmt, paramMap);
			rowSet.next();
			rowCount = rowSet.getInt(1);
			LOG.debug("[OTDRSCAN-SQLSTMT={} ,STATUS={}", sqlStmt, rowCount);
		} catch (Exception e) {
			LOG.error("getPreviousOtdrScanReferenceEntry():Exception occured: {} \n {}", e.getMessage(), e);
			LOG.error("Exception: {}", e.getStackTrace());
			throw e;
		}
		if(LOG.isDebugEnabled()){
			LOG.info("getOtdrScanReferenceEntryCountFromDb({}, {}, {}, {}, {} ) --end--", 
					phyLinkId,		
					scanRef,
					refEntityIn.getPortDirection(),
					scanType, rowCount );
		}
		
		return rowCount;
	}

	
	/**
	 * Rewrites the detail rows of the entity's link, direction and scan type with its fiber
	 * length, profile id, timestamp, trigger and a FILENAME chosen below. It then copies the SOR
	 * file through OtdrScanUtil.copyFile. It returns the update count. A database error is
	 * rethrown, while a copy IOException is only logged, so the row update stands without the
	 * file.
	 */
	public int updateOtdrScanReferenceEntityForRebaseline(final OtnOtdrScanReferenceEntity scanRefEntityIn, final String baselineFileName) {
		
		LOG.info("updateOtdrScanReferenceEntityForRebaseline() --start-- {},{}", scanRefEntityIn, baselineFileName);
		int retCount = -1;
		String sqlStmt = "update OTDR_SCAN_DETAILS set SCANTYPE=:SCANTYPE,ENDOFFIBER=:ENDOFFIBER,PROFILEID=:PROFILEID,PROFCREATIONTIME=:PROFCREATIONTIME,FILENAME=:FILENAME,TRIGGEREDBY=:TRIGGEREDBY where CONNECTID=:CONNECTID and PORTDIRECTION=:PORTDIRECTION and SCANTYPE=:SCANTYPE";
		final Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("CONNECTID", scanRefEntityIn.getPhyLinkId());
		paramMap.put("PORTDIRECTION", scanRefEntityIn.getPortDirection());
		paramMap.put("SCANTYPE", scanRefEntityIn.getScanType());
		paramMap.put("ENDOFFIBER", scanRefEntityIn.getFiberLength());
		paramMap.put("SCANREF", scanRefEntityIn.getScanRef());
		paramMap.put("PROFILEID", scanRefEntityIn.getScanProfId());
		// Timestamp.valueOf needs a non-null timestamp on the entity; a null one throws
		// NullPointerException before the update.
		paramMap.put("PROFCREATIONTIME", Timestamp.valueOf(scanRefEntityIn.getTimeStamp()));
		paramMap.put("FILENAME", scanRefEntityIn.getSorFileName());
		paramMap.put("TRIGGEREDBY", scanRefEntityIn.getTriggeredBy());
		
		// A name counts as a troubleshoot file when the text before its first "-" is exactly "TS".
		// For "TS-0001.sor" the prefix is "TS" and baselineFileName is stored; for "BL-0001.sor",
		// or a name without "-", the entity's own name is kept. A null file name throws
		// NullPointerException here.
		if (scanRefEntityIn.getSorFileName().contains("-")
				&& (scanRefEntityIn.getSorFileName().substring(0, scanRefEntityIn.getSorFileName().indexOf("-"))).equals("TS")){
			paramMap.put("FILENAME", baselineFileName);
		} else {
			paramMap.put("FILENAME", scanRefEntityIn.getSorFileName());
		}
		
		LOG.debug("updateOtdrScanReferenceEntityForRebaseline():Going to execute OTDRSCAN-SQL:{}", sqlStmt);
		try {
			retCount = otdrJdbcTemplate.update(sqlStmt, paramMap);
			LOG.debug("[OTDRSCAN-SQLSTMT={} ,STATUS={}", sqlStmt, retCount);
		} catch (Exception e) {
			LOG.error("updateOtdrScanReferenceEntityForRebaseline():Exception occurred:{} \n {}", e.getMessage(), e);
			throw e;
		}
		// The copy runs only after the update has succeeded. A "TS" file is copied to
		// baselineFileName, or onto its own name when baselineFileName is null. Any other file is
		// copied onto its own name.
		try {
			if (scanRefEntityIn.getSorFileName().contains("-")
					&& (scanRefEntityIn.getSorFileName().substring(0, scanRefEntityIn.getSorFileName().indexOf("-"))).equals("TS")){
				OtdrScanUtil.copyFile(scanRefEntityIn.getSorFileName(), baselineFileName == null ? scanRefEntityIn.getSorFileName(): baselineFileName);
			} else {	
				OtdrScanUtil.copyFile(scanRefEntityIn.getSorFileName(), scanRefEntityIn.getSorFileName());
			}
		} catch (IOException e) {
			LOG.error("updateOtdrScanReferenceEntityForRebaseline():Exception occurred: file renaming:{}\n", e.getMessage(), e);
		}
		LOG.info("updateOtdrScanReferenceEntityForRebaseline({}, {}, {}, {}, {})--end--", scanRefEntityIn.getPhyLinkId(), scanRefEntityIn.getScanRef(),
				scanRefEntityIn.getScanType(), scanRefEntityIn.getPortDirection(), retCount);
		
		return retCount;
		
	}

	
	/**
	 * Sets the scan type to newScanType on every detail row of the entity's link and direction,
	 * whatever their scan reference or current type. It returns the number of rows changed, and
	 * errors are rethrown. The entity's own scan type is not used in the statement.
	 */
	public int updateOtdrScanReferenceEntityForScanType(final OtnOtdrScanReferenceEntity scanRefEntityIn, final String newScanType) {

		LOG.info("updateOtdrScanReferenceEntityForScanType() --start-- {}", scanRefEntityIn);
		int retCount = -1;
		final String sqlStmt = "update OTDR_SCAN_DETAILS set SCANTYPE=:SCANTYPE where CONNECTID=:CONNECTID and PORTDIRECTION=:PORTDIRECTION";
		
		final Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("CONNECTID", scanRefEntityIn.getPhyLinkId());
		paramMap.put("PORTDIRECTION", scanRefEntityIn.getPortDirection());
		paramMap.put("SCANTYPE", newScanType);
		
		LOG.debug("updateOtdrScanReferenceEntityForScanType():Going to execute OTDRSCAN-SQL:{}", sqlStmt);
		try {
			retCount = otdrJdbcTemplate.update(sqlStmt, paramMap);
			LOG.debug("[OTDRSCAN-SQLSTMT={} ,STATUS={}", sqlStmt, retCount);
		} catch (Exception e) {
			LOG.error("updateOtdrScanReferenceEntityForScanType():Exception occurred:{} \n {}",
					e.getMessage(), e);
			throw e;
		}
		
		LOG.info("updateOtdrScanReferenceEntityForScanType( {}, {}, {}, {}, {})--end--", scanRefEntityIn.getPhyLinkId(), scanRefEntityIn.getScanRef(),
				scanRefEntityIn.getScanType(), scanRefEntityIn.getPortDirection(), retCount);		
		return retCount;
	}

	
	/**
	 * Writes fiber length, profile id, timestamp, file name, trigger and custom profile parameters
	 * into every detail row matching the entity's link, scan type and direction. Because SCANREF
	 * is not matched, all scan references under that triple get the same values. Returns the
	 * update count, and errors are rethrown.
	 */
	public int updateOtdrScanReferenceTable(final OtnOtdrScanReferenceEntity scanRefEntityIn) {
		
		LOG.info("updateOtdrScanReferenceTable() --start-- {}", scanRefEntityIn);
		int retCount = -1;
		final String sqlStmt = "update OTDR_SCAN_DETAILS set ENDOFFIBER=:ENDOFFIBER,PROFILEID=:PROFILEID,PROFCREATIONTIME=:PROFCREATIONTIME,FILENAME=:FILENAME,TRIGGEREDBY=:TRIGGEREDBY,CUSTOMPROFILEPARAMSVALUE=:CUSTOMPROFILEPARAMSVALUE where CONNECTID=:CONNECTID and SCANTYPE=:SCANTYPE and PORTDIRECTION=:PORTDIRECTION";
		
		final Map<String, Object> paramMap = new HashMap<String, Object>(1);
		paramMap.put("CONNECTID", scanRefEntityIn.getPhyLinkId());
		paramMap.put("PORTDIRECTION", scanRefEntityIn.getPortDirection());
		paramMap.put("SRCNEID", scanRefEntityIn.getSourceNeId());
		paramMap.put("SRCTP", scanRefEntityIn.getSourcePort());
		paramMap.put("SINKNEID", scanRefEntityIn.getDestNeId());
		paramMap.put("SINKTP", scanRefEntityIn.getDestPort());
		paramMap.put("SCANTYPE", scanRefEntityIn.getScanType());
		paramMap.put("ENDOFFIBER", scanRefEntityIn.getFiberLength());
		paramMap.put("PROFILEID", scanRefEntityIn.getScanProfId());
		paramMap.put("PROFCREATIONTIME", Timestamp.valueOf(scanRefEntityIn.getTimeStamp()));
		paramMap.put("FILENAME", scanRefEntityIn.getSorFileName());
		paramMap.put("TRIGGEREDBY", scanRefEntityIn.getTriggeredBy());
		paramMap.put("CUSTOMPROFILEPARAMSVALUE", scanRefEntityIn.getCustomProfileParamsValue());
		
		LOG.debug("updateOtdrScanReferenceTable():Going to execute OTDRSCAN-SQL:{}", sqlStmt);

		try {
			retCount = otdrJdbcTemplate.update(sqlStmt, paramMap);
			LOG.debug("[OTDRSCAN-SQLSTMT={} ,STATUS={}", sqlStmt, retCount );
		} catch (Exception e) {
			LOG.error("updateOtdrScanReferenceTable():Exception occurred:{} {}",
					e.getMessage(), e);
			throw e;
		}
		
		LOG.info("updateOtdrScanReferenceTable({},{},{},{},{})--end--", scanRefEntityIn.getPhyLinkId(), scanRefEntityIn.getScanRef(),
				scanRefEntityIn.getScanType(), scanRefEntityIn.getPortDirection(), retCount);
		return retCount;
	}

	

	/**
	 * 1. Fetch all OtdrScanEntries in DB for the requested physical link.<br>
	 * 2. Filter the above list to retain ScanEntry-s whose source or sink port is in the given port list.<br>
	 * 3. Build the baseline and troubleshoot scan maps from the filtered entries.<br>
	 * 4. Update the DB with the baseline entries.<br>
	 * 5. Create a Result-set like BASELINE:{bl-set1} TROUBLESHOOT:{ts-set1}
	 *     
	 * @param phyLinkId
	 * @param sourcePortsList ports given as "neId/port"
	 * @return OTDR-ScanReference entries keyed by 'BASELINE' and 'TROUBLESHOOT'.
	 */
	public Map<String, List<OtnOtdrScanReferenceEntity>> baselineOtdrLastScanResult(final long phyLinkId, 
			List<String> sourcePortsList) {
		// On success the returned map has exactly the keys BASELINE and TROUBLESHOOT. Each list
		// copies map values, so its order follows HashMap iteration, not database order.
		LOG.info("baselineOtdrLastScanResult({}) --start--", phyLinkId);
		final Map<String, List<OtnOtdrScanReferenceEntity>> retMap = new HashMap<String, List<OtnOtdrScanReferenceEntity>>();
		final String sqlStmt = " select CONNECTID,SRCNEID,SRCTP,SINKNEID,SINKTP,PORTDIRECTION,PROFILEID,PROFCREATIONTIME,ENDOFFIBER,SCANTYPE,SCANREF,FILENAME,TRIGGEREDBY,CUSTOMPROFILEPARAMSVALUE from OTDR_SCAN_DETAILS where CONNECTID=:CONNECTID";
		
		final Map<String, Object> paramMap = new HashMap<String, Object>(1);
		paramMap.put("CONNECTID", phyLinkId);
		
		LOG.debug("baselineOtdrLastScanResult():Going to execute OTDRSCAN-SQL:{}", sqlStmt);
		try {
			// The read goes through getTroubleshootScanReferenceEntries, which swallows database
			// errors and yields an empty list. In that case both returned lists are empty and no
			// row is updated.
			List<OtnOtdrScanReferenceEntity> otdrScanRefMasterList = getTroubleshootScanReferenceEntries(paramMap);
			if(LOG.isDebugEnabled()) {
				LOG.debug("sql returned total {} records.", otdrScanRefMasterList.size());
			}
			// Only filtered entries build the maps, but the unfiltered master list is passed on as
			// well. The fallback search for a baseline counterpart needs every row of the link.
			List<OtnOtdrScanReferenceEntity> otdrScanRefList = filterScanRefList(otdrScanRefMasterList, sourcePortsList);
			if(LOG.isDebugEnabled()) {
				LOG.debug("Found {} matching record set based on source ports.", otdrScanRefList.size());
			}
			final Map<String, OtnOtdrScanReferenceEntity> troubleshootScanMap = new HashMap<String, OtnOtdrScanReferenceEntity>();
		final Map<String, OtnOtdrScanReferenceEntity> baselineScanMap = new HashMap<String, OtnOtdrScanReferenceEntity>();
			buildBaselineAndTroubleshootScanMap(phyLinkId, otdrScanRefList, baselineScanMap, troubleshootScanMap, otdrScanRefMasterList);
			
			// The map builder has already changed the baseline entries in place; this writes them
			// back, one UPDATE per entry, and rethrows the first failure.
			updateOtdrScanDb(baselineScanMap);
			
			retMap.put("BASELINE", new ArrayList<OtnOtdrScanReferenceEntity>(baselineScanMap.values()));
			retMap.put("TROUBLESHOOT", new ArrayList<OtnOtdrScanReferenceEntity>(troubleshootScanMap.values()));
		}catch (Exception e) {
			LOG.error("baselineOtdrLastScanResult():Exception occured:{} \n {}", e.getMessage(), e);
			LOG.error("Exception: {}", e.getStackTrace());
			throw e;
		}
		LOG.info("baselineOtdrLastScanResult({},{})--end--", phyLinkId, retMap.size());
		return retMap;
	}


	/**
	 * This method filters the ScanRef list to retain only those which matches
	 * based on given port list.
	 * 
	 * @param otdrScanRefList
	 * @param sourcePortsList
	 * @return entries whose source or sink "neId/port" is in the port list
	 */
	private List<OtnOtdrScanReferenceEntity> filterScanRefList(List<OtnOtdrScanReferenceEntity> otdrScanRefList, List<String> sourcePortsList) {
		// Keeps the entries touching a listed port. For an entry with source NE 12 and port P1,
		// the key built is "12/P1". Each entry is tested against the list, so the cost grows with
		// entries times ports. An empty port list keeps nothing.
		List<OtnOtdrScanReferenceEntity> retList = new ArrayList<OtnOtdrScanReferenceEntity>();
		for(OtnOtdrScanReferenceEntity scanRefEntity : otdrScanRefList) {
			String srcPort =  scanRefEntity.getSourceNeId() + "/" + scanRefEntity.getSourcePort();
			String destPort = scanRefEntity.getDestNeId()   + "/" + scanRefEntity.getDestPort();
			// List.contains compares with equals, so the match is exact and case-sensitive. An
			// entry is kept when either its source end or its sink end is listed.
			if( sourcePortsList.contains(srcPort) || sourcePortsList.contains(destPort) ) {
				retList.add(scanRefEntity);
			}
		}
			return retList;
	}


	/**
	 * Fetch all scan reference entries for the CONNECTID in the given parameters;
	 * on failure the error is logged and an empty list is returned.
	 */
	private List<OtnOtdrScanReferenceEntity> getTroubleshootScanReferenceEntries(Map<String, Object> paramMap) {
		// Catches Throwable, Errors included, and returns the empty list created here. Callers
		// cannot tell a failed read from a link with no detail rows.
		List<OtnOtdrScanReferenceEntity> retList =  new ArrayList<OtnOtdrScanReferenceEntity>();
		try {
			retList = otdrJdbcTemplate.query(" select CONNECTID,SRCNEID,SRCTP,SINKNEID,SINKTP,PORTDIRECTION,PROFILEID,PROFCREATIONTIME,ENDOFFIBER,SCANTYPE,SCANREF,FILENAME,TRIGGEREDBY,CUSTOMPROFILEPARAMSVALUE from OTDR_SCAN_DETAILS where CONNECTID=:CONNECTID", paramMap,
					new OtnOtdrScanReferenceEntityRowMapper());
		}catch (Throwable e) {
			LOG.error("getTroubleshootScanReferenceEntries(): Exception occured:{}", e.getMessage(), e);
			LOG.error("Exception: {}", e.getStackTrace());
		}
		return retList;
	}


	/**
	 * Update OtdrScanDb rows with the values of the given baseline entries.
	 * 
	 * @param baselineScanMapIn
	 * @return row count of the last update, or -1 if nothing was updated
	 */
	private int updateOtdrScanDb(final Map<String, OtnOtdrScanReferenceEntity> baselineScanMapIn) {
		// Runs one full-key UPDATE per baseline entry. The first failure is rethrown and stops the
		// loop, and earlier updates remain unless a surrounding transaction rolls them back. The
		// returned count belongs to the last statement only, and is -1 when the map is empty.
		int retCount = -1;
		String sqlStmt = "update OTDR_SCAN_DETAILS set ENDOFFIBER=:ENDOFFIBER,PROFILEID=:PROFILEID,PROFCREATIONTIME=:PROFCREATIONTIME,FILENAME=:FILENAME,TRIGGEREDBY=:TRIGGEREDBY where CONNECTID=:CONNECTID and SCANREF=:SCANREF and SCANTYPE=:SCANTYPE and PORTDIRECTION=:PORTDIRECTION";
		
		for (final OtnOtdrScanReferenceEntity otdrScanRefEntry : baselineScanMapIn.values() ) {
			LOG.info("updateOtdrScanDb():Going to update OtdrScanReferenceEntry with values[{}].", otdrScanRefEntry);
			final Map<String, Object> paramMap = new HashMap<String, Object>(1);
			paramMap.put("CONNECTID", otdrScanRefEntry.getPhyLinkId());
			paramMap.put("SCANREF", otdrScanRefEntry.getScanRef());
			paramMap.put("SCANTYPE", otdrScanRefEntry.getScanType());
			paramMap.put("PROFILEID", otdrScanRefEntry.getScanProfId());
			// Each entry must carry a timestamp, otherwise Timestamp.valueOf throws
			// NullPointerException and the loop stops.
			paramMap.put("PROFCREATIONTIME", Timestamp.valueOf(otdrScanRefEntry.getTimeStamp()));
			paramMap.put("ENDOFFIBER", otdrScanRefEntry.getFiberLength());
			paramMap.put("TRIGGEREDBY", otdrScanRefEntry.getTriggeredBy());
			paramMap.put("FILENAME", otdrScanRefEntry.getSorFileName() );

			paramMap.put("PORTDIRECTION", otdrScanRefEntry.getPortDirection());
			
			LOG.debug("updateOtdrScanDb():Going to execute OTDRSCAN-SQL:{}",
					sqlStmt);
			try {
				retCount = otdrJdbcTemplate.update(sqlStmt, paramMap);
				LOG.debug("[OTDRSCAN-SQLSTMT={} ,STATUS={}", sqlStmt, retCount);
			} catch (Exception e) {
				LOG.error("updateOtdrScanDb():Exception occured:{} \n {}",
						e.getMessage(), e);
				LOG.error("Exception: {}", e.getStackTrace());
				throw e;
			}
			LOG.info(
					"updateOtdrScanDb():Update OtdrScanResultEntry completed for {}].",
					otdrScanRefEntry.getScanRef());
		}
		return retCount;
	}

 

    /**
     * Splits the filtered entries into baseline and troubleshoot maps, then moves the latest
     * troubleshoot results onto baseline entries. Baselines found among the filtered entries are
     * changed in place for the caller to write. Otherwise baselines are looked up in the master
     * list and written directly.
     */
    private void buildBaselineAndTroubleshootScanMap(long phyLinkIdIn, List<OtnOtdrScanReferenceEntity> otdrScanRefListIn,
            Map<String, OtnOtdrScanReferenceEntity> baselineScanMapOut,
            Map<String, OtnOtdrScanReferenceEntity> troubleshootScanMapOut, List<OtnOtdrScanReferenceEntity> otdrScanRefMasterList) {

        //Build baseline and troubleshoot scan map.
        for (OtnOtdrScanReferenceEntity otdrScanRefEntry : otdrScanRefListIn) {
            String scanType = otdrScanRefEntry.getScanType();
            if ("BASELINE".equals(scanType)) {
                // The key concatenates scan reference and port direction with no separator: "REF1"
                // and "D1" give "REF1D1". A later entry with the same key replaces the earlier
                // one.
                baselineScanMapOut.put(otdrScanRefEntry.getScanRef() + otdrScanRefEntry.getPortDirection(), otdrScanRefEntry);
            } else if ("TROUBLESHOOT".equals(scanType)) {
                troubleshootScanMapOut.put(otdrScanRefEntry.getScanRef() + otdrScanRefEntry.getPortDirection(), otdrScanRefEntry);
            }
        }

        // The two map sizes add up to the list size only when every entry is BASELINE or
        // TROUBLESHOOT and no key repeats. Any other scan type, such as FASTSCAN, or a repeated
        // key makes them differ, and only an error is logged.
        if (baselineScanMapOut.size() + troubleshootScanMapOut.size() != otdrScanRefListIn.size()) {
            LOG.error("baselineOtdrLastScanResult():ScanType entry contains unsupported value [phyLinkId={}].",
                    phyLinkIdIn);
        }

        //Update baseline map with troubleshoot's last scan result(if entry for eqvt baseline scan is found).
        if (baselineScanMapOut.size() > 0) {
            // Each baseline takes the timestamp, fiber length, SOR file name and profile id of the
            // troubleshoot entry with the same key. Baselines without a matching troubleshoot
            // entry stay unchanged but are still written back by the caller.
            for (Map.Entry<String, OtnOtdrScanReferenceEntity> entry : baselineScanMapOut.entrySet()) {
                String key = entry.getKey();
                OtnOtdrScanReferenceEntity troubleshootScanEntry = troubleshootScanMapOut.get(key);
                if (troubleshootScanEntry != null) {
                    OtnOtdrScanReferenceEntity baselineScanEntry = entry.getValue();
                    baselineScanEntry.setTimeStamp(troubleshootScanEntry.getTimeStamp());
                    baselineScanEntry.setFiberLength(troubleshootScanEntry.getFiberLength());
                    baselineScanEntry.setSorFileName(troubleshootScanEntry.getSorFileName());
                    baselineScanEntry.setScanProfId(troubleshootScanEntry.getScanProfId());
                }
            }
        } else {
            // With no baseline among the filtered entries, each troubleshoot entry is matched
            // against the whole link's list by getEquivalentBaselineEntry. A found baseline gets
            // the same four values and is written at once by updateOtdrScanReferenceTable. These
            // baselines are not put into baselineScanMapOut, so the caller's BASELINE list stays
            // empty in this branch.
            for (Map.Entry<String, OtnOtdrScanReferenceEntity> entry : troubleshootScanMapOut.entrySet()) {
                OtnOtdrScanReferenceEntity troubleshootScanEntry = entry.getValue();
                OtnOtdrScanReferenceEntity baselineEntry = getEquivalentBaselineEntry(troubleshootScanEntry, otdrScanRefMasterList);
                if (baselineEntry != null) {
                    baselineEntry.setTimeStamp(troubleshootScanEntry.getTimeStamp());
                    baselineEntry.setFiberLength(troubleshootScanEntry.getFiberLength());
                    baselineEntry.setSorFileName(troubleshootScanEntry.getSorFileName());
                    baselineEntry.setScanProfId(troubleshootScanEntry.getScanProfId());
                    updateOtdrScanReferenceTable(baselineEntry);
                }
                buildOtdrScanResultEntity(troubleshootScanEntry);
            }

        }

    }


    /**
     * Returns the first entry of the list that is a BASELINE scan and whose source NE and source
     * port equal the troubleshoot entry's destination NE and port, or null when none does. Order
     * in the list decides between several candidates.
     */
    private OtnOtdrScanReferenceEntity getEquivalentBaselineEntry(OtnOtdrScanReferenceEntity troubleshootScanEntry, List<OtnOtdrScanReferenceEntity> otdrScanRefMasterList) {
        for (OtnOtdrScanReferenceEntity scanEntry : otdrScanRefMasterList) {
            if ((scanEntry.getSourceNeId() == troubleshootScanEntry.getDestNeId())
                    && (scanEntry.getSourcePort().equals(troubleshootScanEntry.getDestPort()))
                    && (scanEntry.getScanType().equals("BASELINE"))) {
                return scanEntry;
            }
        }
        return null;
    }


    /**
     * Builds a detail entity in memory only; nothing is written. phyLinkIdIn is narrowed to int,
     * so an id above Integer.MAX_VALUE would wrap to a different value. Custom profile parameters
     * are not set here.
     */
    public OtnOtdrScanReferenceEntity buildOtdrScanReferenceEntity(long phyLinkIdIn, int sourceNeIdIn, String sourcePortIn, int destNeIdIn, String destPortIn,
            String portDirectionIn, long otdrScanProfIdIn, String scanTypeIn, LocalDateTime dateIn, Double fiberLengthIn, String scanRefIn,
            String sorFileNameIn, String triggeredByIn) {

        OtnOtdrScanReferenceEntity scanRefEntity = new OtnOtdrScanReferenceEntity(scanRefIn, scanTypeIn);
        scanRefEntity.setPhyLinkId((int) phyLinkIdIn);
        scanRefEntity.setScanProfId(otdrScanProfIdIn);
        scanRefEntity.setSourceNeId(sourceNeIdIn);
        scanRefEntity.setSourcePort(sourcePortIn);
        scanRefEntity.setDestNeId(destNeIdIn);
        scanRefEntity.setDestPort(destPortIn);
        scanRefEntity.setPortDirection(portDirectionIn);
        scanRefEntity.setTimeStamp(dateIn);
        scanRefEntity.setFiberLength(fiberLengthIn);
        scanRefEntity.setSorFileName(sorFileNameIn);
        scanRefEntity.setTriggeredBy(triggeredByIn);
        scanRefEntity.setScanRef(scanRefIn);

        return scanRefEntity;
    }


    public OtnOtdrScanResultEntity buildOtdrScanResultEntity(long phyLinkIdIn, Double baselineFLenIn, Double troubleShootFLenIn, OtdrScanStatusEnum otdrStatusIn) {

        OtnOtdrScanResultEntity resEntity = new OtnOtdrScanResultEntity();

        resEntity.setnprtlid(phyLinkIdIn);
        resEntity.setOtdrStatus(otdrStatusIn);

        return resEntity;
    }


    public OtnOtdrScanResultEntity buildOtdrScanResultEntity(long phyLinkIdIn, OtdrScanStatusEnum otdrStatusIn) {

        OtnOtdrScanResultEntity resEntity = new OtnOtdrScanResultEntity();

        resEntity.setnprtlid(phyLinkIdIn);
        resEntity.setOtdrStatus(otdrStatusIn);

        return resEntity;
    }


    /**
     * Only the link id is copied from the detail entity; the status stays unset.
     */
    public OtnOtdrScanResultEntity buildOtdrScanResultEntity(OtnOtdrScanReferenceEntity refEntity) {
        OtnOtdrScanResultEntity resEntity = new OtnOtdrScanResultEntity();

        resEntity.setnprtlid(refEntity.getPhyLinkId());
        return resEntity;
    }


    public OtnOtdrScanResultEntity getOppositeDirectionScanResult1(OtnOtdrScanResultEntity txScanResEntity, List<OtnOtdrScanResultEntity> rxDirOtdrScanResList) {
        //Not implemented: no opposite direction result is looked up.
        return null;
    }


    /**
     * Delegates to getOtdrScanResultEntityByConnectId; the physical link id is the CONNECTID
     * value.
     */
    public OtnOtdrScanResultEntity getOtdrScanResultEntityByPhyLinkId(long phyConnId) {
        return getOtdrScanResultEntityByConnectId(phyConnId);
    }


    /**
     * Reads the summary row of one link. It returns an entity only when exactly one row matches.
     * Zero rows, several rows or a database error all give null.
     */
    public OtnOtdrScanResultEntity getOtdrScanResultEntityByConnectId(long connId) {

        OtnOtdrScanResultEntity retEntity = null;

        try {

            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("CONNECTID", connId);

            LOG.debug("getOtdrScanResultEntityByConnectId():Going to execute OTDRSCAN-SQL:{}",
                    "select CONNECTID,OTDRSTATUS,AZSPANPLOTFILE,ZASPANPLOTFILE from OTDR_SCAN_SUMMARY where CONNECTID=:CONNECTID");
            
            try {
                List<OtnOtdrScanResultEntity> entityList = otdrJdbcTemplate.query("select CONNECTID,OTDRSTATUS,AZSPANPLOTFILE,ZASPANPLOTFILE from OTDR_SCAN_SUMMARY where CONNECTID=:CONNECTID", parameters,
                        new OtnOtdrScanResultEntityRowMapper());

                // Zero rows and several rows alike leave the result null.
                if (entityList.size() == 1) {
                    retEntity = entityList.get(0);
                }
            } catch (Exception e) {
                LOG.error("getOtdrScanResultEntityByConnectId():Exception occured:{} \n {}", e.getMessage(), e);
                LOG.error("Exception: {}" , e.getStackTrace());
                // The rethrow lands in the outer catch, which logs again and returns null. A
                // database failure therefore looks the same to the caller as a missing row.
                throw e;
            }

        } catch (Exception e) {
            LOG.error("JDBCTemplate: queryForList Exception:{} {}", connId, e);
            LOG.error("Exception: {}" , e.getStackTrace());
        }
        return retEntity;
    }


    /**
     * Returns the TP at the other end of an intra-node link ending on the given port. The first
     * row decides; if its A-end name equals portName, the Z-end name is returned, otherwise the
     * A-end name. Example: a link with A-end "P1" and Z-end "P2" gives "P2" for "P1" and "P1" for
     * "P2". No row gives null, and errors are rethrown.
     */
    public String getTopologicalLinkAssociatedPorts(String neName, String portName) {

        String connectedPort = null;
        try {
            LOG.debug("Entered getTopologicalLinkAssociatedData()");
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("name", neName);
            parameters.put("tpnativename", portName);


            LOG.info("getTopologicalLinkAssociatedData():Going to execute OTDRSCAN-SQL: {} for neName:{} for portLabel:{}",
                    SQL_QUERY_GET_TOPOLOGICALLINK_DATA_BY_NENAME_AND_TPNAME, neName, portName );
            List<PortNameList> portsListRes = new ArrayList<PortNameList>();
            portsListRes = otdrJdbcTemplate.query(SQL_QUERY_GET_TOPOLOGICALLINK_DATA_BY_NENAME_AND_TPNAME, parameters, portsList);
            LOG.info("[OTDRSCAN-SQLSTMT= STATUS={}", portsListRes);
            if (portsListRes.size() > 0) {
                PortNameList portNameData = portsListRes.get(0);
                
                if(portName.equals(portNameData.getATpNativeName())) {
                    connectedPort = portNameData.getZTpNativeName();
                } else {
                    connectedPort = portNameData.getATpNativeName();
                }
                LOG.debug("connectedPort :{}", connectedPort);
            }
            return connectedPort;
        } catch (Exception e) {
            LOG.error("getTopologicalLinkData():Exception occured:{} \n {}", e.getMessage(), e);
            LOG.error("Exception: {}" , e.getStackTrace());
            throw e;
        }
    }

    
    /**
     * Reads the atpname and ztpname aliases of the link query into a PortNameList. JDBC looks up
     * column labels without regard to case.
     */
    private static RowMapper<PortNameList> portsList = new RowMapper<PortNameList>() {
        @Override
        public PortNameList mapRow(ResultSet rs, int rownum) throws SQLException {
            PortNameList resultList = new PortNameList();
            
            resultList.setATpNativeName(rs.getString("ATPNAME"));
            resultList.setZTpNativeName(rs.getString("ZTPNAME"));
            return resultList;
        }
    };


    /**
     * Holds the A-end and Z-end TP native names of one link row from the port lookup.
     */
    static class PortNameList {
        String aTpNativeName;
        String zTpNativeName;
        
        public String getATpNativeName() {
            return aTpNativeName;
        }
        public void setATpNativeName(String aTpNativeName) {
            this.aTpNativeName = aTpNativeName;
        }
        public String getZTpNativeName() {
            return zTpNativeName;
        }
        public void setZTpNativeName(String zTpNativeName) {
            this.zTpNativeName = zTpNativeName;
        }
        @Override
        public String toString() {
            return "PortNameList [aTpNativeName=" + aTpNativeName + ", zTpNativeName=" + zTpNativeName + "]";
        }
        
    }

   

    /**
     * Delegates to getOtdrScanReferenceEntityByConnectId; the physical link id is the CONNECTID
     * value.
     */
    public List<OtnOtdrScanReferenceEntity> getOtdrScanReferenceEntityByPhyLinkId(long phyLinkId) {
        return getOtdrScanReferenceEntityByConnectId(phyLinkId);
    }

    
    /**
     * Reads every detail row of one link. The inner rethrow is caught by the outer catch, so a
     * database error yields the empty list, the same as a link without rows.
     */
    public List<OtnOtdrScanReferenceEntity> getOtdrScanReferenceEntityByConnectId(long connId) {

        List<OtnOtdrScanReferenceEntity> retList = new ArrayList<OtnOtdrScanReferenceEntity>();

        try {

            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("CONNECTID", connId);

            LOG.debug("getOtdrScanReferenceEntityByConnectId():Going to execute OTDRSCAN-SQL:{} for ConnectId:{}",
                    " select CONNECTID,SRCNEID,SRCTP,SINKNEID,SINKTP,PORTDIRECTION,PROFILEID,PROFCREATIONTIME,ENDOFFIBER,SCANTYPE,SCANREF,FILENAME,TRIGGEREDBY,CUSTOMPROFILEPARAMSVALUE from OTDR_SCAN_DETAILS where CONNECTID=:CONNECTID",
                    connId);
            
            try {
                retList = otdrJdbcTemplate.query(" select CONNECTID,SRCNEID,SRCTP,SINKNEID,SINKTP,PORTDIRECTION,PROFILEID,PROFCREATIONTIME,ENDOFFIBER,SCANTYPE,SCANREF,FILENAME,TRIGGEREDBY,CUSTOMPROFILEPARAMSVALUE from OTDR_SCAN_DETAILS where CONNECTID=:CONNECTID", parameters,
                        new OtnOtdrScanReferenceEntityRowMapper());
            } catch (Exception e) {
                LOG.error("getOtdrScanReferenceEntityByConnectId():Exception occured:{} \n {}", e.getMessage(), e);
                LOG.error("Exception: {}" , e.getStackTrace());
                throw e;
            }

        } catch (Exception e) {
            LOG.error("JDBCTemplate: queryForList Exception:{} {}", connId, e);
            LOG.error("Exception: {}" , e.getStackTrace());
        }
        return retList;
    }


    /**
     * Returns the distinct profiles referenced by one link's detail rows, ordered by PROFILEID. A
     * database error is only logged and leaves the empty list.
     */
    public List<OtnOtdrScanProfileEntity> getOtdrScanProfileByPhyLinkId(int phyLinkId) {
        
        List<OtnOtdrScanProfileEntity> retList = new ArrayList<OtnOtdrScanProfileEntity>();
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("CONNECTID", phyLinkId);
        
        LOG.debug("getOtdrScanReferenceEntityByPhyLinkId():Going to execute OTDRSCAN-SQL: {} for PhyLinkId:{}",
                " select distinct prof.PROFILEID,prof.PROFILENAME,prof.PROFILETYPE,prof.PULSELENGTH,prof.SCANRANGE,prof.RESOLUTION,prof.AVGTIMEMIN,prof.AVGTIMESEC,prof.WAVELENGTH,prof.MINDIST,prof.MAXDIST,prof.PACK,prof.DYNAMICRANGE from OTDR_SCAN_PROFILE prof ,OTDR_SCAN_DETAILS ref where ref.CONNECTID=:CONNECTID and prof.PROFILEID=ref.PROFILEID  order by prof.PROFILEID", phyLinkId);
        
        try {
            
            retList = otdrJdbcTemplate.query(" select distinct prof.PROFILEID,prof.PROFILENAME,prof.PROFILETYPE,prof.PULSELENGTH,prof.SCANRANGE,prof.RESOLUTION,prof.AVGTIMEMIN,prof.AVGTIMESEC,prof.WAVELENGTH,prof.MINDIST,prof.MAXDIST,prof.PACK,prof.DYNAMICRANGE from OTDR_SCAN_PROFILE prof ,OTDR_SCAN_DETAILS ref where ref.CONNECTID=:CONNECTID and prof.PROFILEID=ref.PROFILEID  order by prof.PROFILEID",
                    parameters, new OtnOtdrScanProfileEntityRowMapper());
           
        } catch (Exception e) {
            LOG.error("getOtdrScanReferenceEntityByPhyLinkId():Exception occured:{} \n {}", e.getMessage(), e);
            
        }
        
        return retList;
    }


    /**
     * Static, but it reads the template set by the constructor, so an instance must have been
     * built first. It returns the first matching TopologicalLink or null when none exists. Errors
     * are logged and rethrown.
     */
    public static TopologicalLink getTopologicalLinkData(long nprPhyLinkId) {
        
        TopologicalLink topoLink = null;
        try {
            
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("NPRTLID", nprPhyLinkId);
            
            LOG.debug("getTopologicalLinkData():Going to execute OTDRSCAN-SQL:{} for NprPhyLinkId:{}",
                    "select * from TopologicalLink where NPRTLID=:NPRTLID", nprPhyLinkId);
            
            List<TopologicalLink> topoLinksList = otdrJdbcTemplate.query(
                    "select * from TopologicalLink where NPRTLID=:NPRTLID", parameters,
                    new TopologicalLinkMapper());
            
            // Several rows for one NPRTLID are not reported; the first one wins.
            if (topoLinksList != null && topoLinksList.size() > 0) {
                topoLink = topoLinksList.get(0);
            } else {
                LOG.error("getTopologicalLinkData():TopologicalLink data not found for NprPhyLinkId={}",
                        nprPhyLinkId);
            }

            return topoLink;

        } catch (Exception e) {
            LOG.error("getTopologicalLinkData():Exception occured:{} \n {}", e.getMessage(), e);
            LOG.error("Exception: {}" , e.getStackTrace());
            throw e;
        }
    
    }

    
    /**
     * Deletes every detail row of the link, then deletes the custom profiles those rows referenced
     * with ids above 99. Returns the number of detail rows deleted, and errors of either delete
     * are rethrown. A null phyLinkId throws NullPointerException on the intValue call.
     */
    public int deleteOtdrScanResult(Integer phyLinkId) {
        
        int retValue = -1;
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("CONNECTID", phyLinkId);
        
        // The references are read before the delete, since the profile ids to clean up are only
        // available from the rows about to be removed. A failed read gives an empty list, so no
        // profile is deleted.
        List<OtnOtdrScanReferenceEntity> scanRefEntityList = getOtdrScanReferenceEntityByPhyLinkId(phyLinkId.intValue());
        
        try {
            
            LOG.info("deleteOtdrScanResult():Going to clean up OtdrScanReferenceEnity table:OTDRSCAN-SQL:{}  for PhyLinkId:{}",
                    " delete  from OTDR_SCAN_DETAILS where CONNECTID=:CONNECTID",phyLinkId );
            
            retValue = otdrJdbcTemplate.update(" delete  from OTDR_SCAN_DETAILS where CONNECTID=:CONNECTID",
                    parameters);
            
            LOG.info("deleteOtdrScanResult():OTDRSCAN-SQL:{} returned {} for PhyLinkId:{}",
                    new Object[]{" delete  from OTDR_SCAN_DETAILS where CONNECTID=:CONNECTID",retValue,phyLinkId});
            
          
        } catch (Exception e) {
            LOG.error("deleteOtdrScanResult():Exception occured:{} \n {}", e.getMessage(), e);
            LOG.error("Exception: {}" , e.getStackTrace());
            throw e;
        }
        
        try {
            
            Set<Long> profIdSet = new HashSet<Long>();
            for (OtnOtdrScanReferenceEntity scanRef : scanRefEntityList) {
                
                long profId = scanRef.getScanProfId();
                
                //Only profile ids above 99 are collected for deletion
                if (profId > 99) {
                    profIdSet.add(scanRef.getScanProfId());
                }
            }
            
            // The set removes profile ids shared by several scan references. The array is bound as
            // the IN list; when it is empty the profile delete is skipped.
            Long[] profIds = profIdSet.toArray(new Long[profIdSet.size()]);
            parameters.clear();
            parameters.put("PROFILEIDLIST", profIds);
            
            LOG.info("deleteOtdrScanResult():Going to clean up OtdrScanProfileEnity table :OTDRSCAN-SQL:{} for PhyLinkId:{}",
                    " delete  from OTDR_SCAN_PROFILE where PROFILEID IN (:PROFILEIDLIST) and PROFILETYPE='CUSTOM'", phyLinkId );
            
            if (profIds.length > 0) {
                otdrJdbcTemplate.update(" delete  from OTDR_SCAN_PROFILE where PROFILEID IN (:PROFILEIDLIST) and PROFILETYPE='CUSTOM'",
                        parameters);
            }
            
            LOG.info("deleteOtdrScanResult():OTDRSCAN-SQL: {}  returned {} for PhyLinkId:{}",
                    new Object[]{" delete  from OTDR_SCAN_DETAILS where CONNECTID=:CONNECTID",retValue, phyLinkId});
            
        } catch (Exception e) {
            LOG.error("deleteOtdrScanResult():Exception occured:{} \n {}", e.getMessage(), e);
            LOG.error("Exception: {}" , e.getStackTrace());
            throw e;
        } 
               
        // Only the detail delete count is returned; how many profiles went is not reported.
        return retValue;
        
    }


    /**
     * Draws the next value of OTDR_SCAN_PROFILE_SEQ through queryForObject and returns it as a
     * long. A database error is rethrown. Each call consumes a sequence value, even if the caller
     * never uses it.
     */
    public long generateOtdrScanLegacyProfileId() {
        
        LOG.info("generateOtdrScanLegacyProfileId() --start--");
        
        Integer retProfId = -1;
        
        Map<String, Object> paramMap = new HashMap<String, Object>();
       
        try {
            retProfId = otdrJdbcTemplate.queryForObject(" select OTDR_SCAN_PROFILE_SEQ.nextval from dual",
                    paramMap, Integer.class);
            
            LOG.debug("getOtdrScanProfileByProfileId():OTDRSCAN-SQL:{} returned {}.",
                    " select OTDR_SCAN_PROFILE_SEQ.nextval from dual", retProfId);

            // queryForObject can return null for a NULL column value; -1 is returned then.
            if (retProfId == null) {
                retProfId = -1;
            }
            
        } catch (Exception e) {
            LOG.error("getOtdrScanProfileByProfileId():Exception occured:{} \n {}", e.getMessage(), e);
            throw e;
        }

        LOG.info("generateOtdrScanLegacyProfileId() --end-- {}",retProfId);
        
        return retProfId.intValue();

    }

 
	/*
	 * 
	 *  SCAN_PROFILE related 
	 * 
	 */

	public OtnOtdrScanProfileEntity getOtdrScanProfileByProfileId(final long otdrScanProfId){
		
		
		// Reads the profile with the given id. Zero rows give null, several rows give the first
		// with an error logged, and a database error is rethrown.
		OtnOtdrScanProfileEntity retEntity = null;
		final Map<String,Object> parameters = new HashMap<String,Object>();
		parameters.put("PROFILEID",otdrScanProfId);
		
		final String myScanProfSql = " select PROFILEID,PROFILENAME,PROFILETYPE,PULSELENGTH,SCANRANGE,RESOLUTION,AVGTIMEMIN,AVGTIMESEC,WAVELENGTH,MINDIST,MAXDIST,PACK,DYNAMICRANGE from OTDR_SCAN_PROFILE where PROFILEID=:PROFILEID";     
		LOG.info("getOtdrScanProfileByProfileId():Going to execute OTDRSCAN-SQL:{}",myScanProfSql);

		try{
			final List<OtnOtdrScanProfileEntity> retList = otdrJdbcTemplate.query(myScanProfSql, parameters, new OtnOtdrScanProfileEntityRowMapper());
		    LOG.debug("getOtdrScanProfileByProfileId():OTDRSCAN-SQL: {}  returned {}  entities." ,myScanProfSql,retList.size());
			
			if(retList.size()==1){
				retEntity = retList.get(0);
			}else if(retList.size()>1){
				LOG.error("getOtdrScanProfileByProfileId():Found multiple entries for {} , returning first!!!", otdrScanProfId);
				retEntity = retList.get(0);
			}
	
		}catch(final Exception e){
			LOG.error("getOtdrScanProfileByProfileId():Exception occured: {} \n {}",e.getMessage(),e);
			throw e;
		}
		
		return retEntity;
	}


	/**
	 * Builds a CUSTOM profile entity in memory from an OTDR profile and a fiber length. MAXDIST
	 * rounds the length and MINDIST truncates it: 12.6 gives 13 and 12, while 12.4 gives 12 and
	 * 12. A null fiberLen throws NullPointerException.
	 */
	public OtnOtdrScanProfileEntity buildOtdrScanProfileEntity(final long phyLinkId, final OtdrScanProfile otdrScanProfileIn, final String profNameIn, final Double fiberLen) {
		final OtnOtdrScanProfileEntity retScanProfEntity = new OtnOtdrScanProfileEntity(phyLinkId);
		retScanProfEntity.setProfName(profNameIn);
		retScanProfEntity.setProfType(OtnOtdrScanProfileEntity.PROF_TYPE_CUSTOM);
		retScanProfEntity.setMaxDist(Math.round(fiberLen.doubleValue()));
		retScanProfEntity.setMinDist(fiberLen.intValue());
        // Every name in the entity's parameter list is looked up in the OTDR profile by name. A
        // name the profile lacks is set to an empty string.
        for(final String paramName:OtnOtdrScanProfileEntity.otdrParameters){
        	retScanProfEntity.setParameterValue(paramName, getParamValue(otdrScanProfileIn,paramName));
        }
        
        // The profile id equals the link id passed to the constructor. Profiles of two different
        // links get different ids, while a second profile built for the same link repeats the id.
        retScanProfEntity.setProfId(phyLinkId);
        return retScanProfEntity;
	}

	
	/**
	 * Returns the value of the first parameter whose name equals paramName exactly, or an empty
	 * string when none matches.
	 */
	private String getParamValue(final OtdrScanProfile otdrScanProfileIn, final String paramName) {
		String retValue = "";
		for(final OtdrParameter param:otdrScanProfileIn.getParamList()){
			if(paramName.equals(param.getName())){
				retValue = param.getValue();
				break;
			}
		}
		return retValue;
	}


	/**
	 * Inserts one profile row with the type carried by the entity and returns the update count.
	 * Errors are logged and rethrown.
	 */
	public int insertOtdrScanStandardProfile(final OtnOtdrScanProfileEntity scanProfEntityIn) {
		
		LOG.info("insertOtdrScanStandardProfile({},{},{}) --start--",new Object[]{scanProfEntityIn.getProfId(),scanProfEntityIn.getProfName(),scanProfEntityIn.getProfType()});
		int retCount = -1;
		final Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("PROFILEID",scanProfEntityIn.getProfId());
		paramMap.put("PROFILENAME",scanProfEntityIn.getProfName());
		paramMap.put("PROFILETYPE",scanProfEntityIn.getProfType());
		paramMap.put("PULSELENGTH",scanProfEntityIn.getPulseLength());
		paramMap.put("SCANRANGE",scanProfEntityIn.getScanRange());
		paramMap.put("RESOLUTION",scanProfEntityIn.getResolution());
		paramMap.put("AVGTIMEMIN",scanProfEntityIn.getAvgTimeInMinutes());
		paramMap.put("AVGTIMESEC",scanProfEntityIn.getAvgTimeInSeconds());
		paramMap.put("WAVELENGTH",scanProfEntityIn.getWavelength());
		paramMap.put("MINDIST",scanProfEntityIn.getMinDist());
		paramMap.put("MAXDIST",scanProfEntityIn.getMaxDist());

        
		final String sqlQuery = "insert into OTDR_SCAN_PROFILE ( PROFILEID,PROFILENAME,PROFILETYPE,PULSELENGTH,SCANRANGE,RESOLUTION,AVGTIMEMIN,AVGTIMESEC,WAVELENGTH,MINDIST,MAXDIST) values (:PROFILEID,:PROFILENAME,:PROFILETYPE,:PULSELENGTH,:SCANRANGE,:RESOLUTION,:AVGTIMEMIN,:AVGTIMESEC,:WAVELENGTH,:MINDIST,:MAXDIST)";                
		LOG.debug("insertOtdrScanStandardProfile():Going to execute OTDRSCAN-SQL:{}" , sqlQuery);
		try {
			retCount = otdrJdbcTemplate.update(sqlQuery,paramMap);
			LOG.debug("[OTDRSCAN-SQLSTMT={} ,STATUS={}",sqlQuery,retCount);
			
		} catch (final Exception e) {
			LOG.error("insertOtdrScanStandardProfile():Exception occured:{} \n {}", e.getMessage(), e);
			LOG.error("Exception: {}", e.getStackTrace());
			throw e;
		}
		LOG.info("insertOtdrScanStandardProfile({}, {} ,Count={} ) --end-- ",new Object[]{scanProfEntityIn.getProfId(),scanProfEntityIn.getProfType(),retCount});
		return retCount;
	}


	/**
	 * Inserts one profile row as CUSTOM, whatever type the entity carries. Returns the update
	 * count, and errors are rethrown.
	 */
	public int insertOtdrScanCustomProfile(final OtnOtdrScanProfileEntity scanProfEntityIn) {
		LOG.info("insertOtdrScanCustomProfile(ProfId={},profName={},profType={},pulseLength={}) --start--",new Object[]{scanProfEntityIn.getProfId(),scanProfEntityIn.getProfName(),scanProfEntityIn.getProfType(),scanProfEntityIn.getPulseLength()});
		int retCount = -1;
		final Map<String, Object> paramMap = new HashMap<String, Object>();
		 paramMap.put("PROFILEID",scanProfEntityIn.getProfId());
		 paramMap.put("PROFILENAME",scanProfEntityIn.getProfName());
		 paramMap.put("PROFILETYPE","CUSTOM");
		 paramMap.put("PULSELENGTH",scanProfEntityIn.getPulseLength());
		 paramMap.put("SCANRANGE",scanProfEntityIn.getScanRange());
		 paramMap.put("RESOLUTION",scanProfEntityIn.getResolution());
		 paramMap.put("AVGTIMEMIN",scanProfEntityIn.getAvgTimeInMinutes());
		 paramMap.put("AVGTIMESEC",scanProfEntityIn.getAvgTimeInSeconds());
		 paramMap.put("WAVELENGTH",scanProfEntityIn.getWavelength());
		 paramMap.put("MINDIST",scanProfEntityIn.getMinDist());
		 paramMap.put("MAXDIST",scanProfEntityIn.getMaxDist());


		final String sqlQuery = "insert into OTDR_SCAN_PROFILE ( PROFILEID,PROFILENAME,PROFILETYPE,PULSELENGTH,SCANRANGE,RESOLUTION,AVGTIMEMIN,AVGTIMESEC,WAVELENGTH,MINDIST,MAXDIST) values (:PROFILEID,:PROFILENAME,:PROFILETYPE,:PULSELENGTH,:SCANRANGE,:RESOLUTION,:AVGTIMEMIN,:AVGTIMESEC,:WAVELENGTH,:MINDIST,:MAXDIST)";                
		LOG.debug("insertOtdrScanCustomProfile():Going to execute OTDRSCAN-SQL:{}" , sqlQuery);
		try {
			retCount = otdrJdbcTemplate.update(sqlQuery,paramMap);
			LOG.debug("[OTDRSCAN-SQLSTMT={} ,STATUS={}",sqlQuery,retCount);
			
		} catch (final Exception e) {
			LOG.error("insertOtdrScanCustomProfile():Exception occured: {} \n {}", e.getMessage(), e);
			LOG.error("Exception: {}", e.getStackTrace());
			throw e;
		}
		
		LOG.info("insertOtdrScanCustomProfile({}, {} ,Count={} ) --end--",new Object[]{scanProfEntityIn.getProfId(),scanProfEntityIn.getProfType(),retCount});		
		return retCount;
	}


	public List<OtnOtdrScanProfileEntity> getStandardOtdrScanProfiles(){
	
		return null;
	}

	/*
	 * 
	 * SCAN_REFERENCE related
	 * 
	 */
	

	public List<OtnOtdrScanReferenceEntity> getOtdrScanReferenceEntity(final long phyLinkId, final String scanTypeIn){
		
		// Reads the detail rows of one link and scan type. The inner rethrow is caught by the
		// outer catch, so a database error returns the empty list.
		List<OtnOtdrScanReferenceEntity> retList = new ArrayList<OtnOtdrScanReferenceEntity>();
		LOG.info("getOtdrScanReferenceEntity({},{}  ) --start--",phyLinkId,scanTypeIn);
		try{
		    final Map<String,Object> parameters = new HashMap<String,Object>();
		    parameters.put("CONNECTID",phyLinkId);
		    parameters.put("SCANTYPE",scanTypeIn);
		    final String myScanSql = " select CONNECTID,SRCNEID,SRCTP,SINKNEID,SINKTP,PORTDIRECTION,PROFILEID,PROFCREATIONTIME,ENDOFFIBER,SCANTYPE,SCANREF,FILENAME,TRIGGEREDBY,CUSTOMPROFILEPARAMSVALUE from OTDR_SCAN_DETAILS where CONNECTID=:CONNECTID and SCANTYPE=:SCANTYPE";
		    LOG.debug("getOtdrScanResultEntityByPhyLinkId():Going to execute OTDRSCAN-SQL:{}",myScanSql);

		    try{
			    retList = otdrJdbcTemplate.query(myScanSql, parameters, new OtnOtdrScanReferenceEntityRowMapper());
		    }catch(final Exception e){
				LOG.error("getOtdrScanResultEntityByPhyLinkId():Exception occured:{} \n {}",e.getMessage(),e);
				LOG.error("Exception: {}", e.getStackTrace());
				throw e;	
			}
		   			
				 	
		}catch(final Exception e){
			LOG.error("JDBCTemplate: queryForList Exception:{}",phyLinkId,e);
			LOG.error("Exception: {}", e.getStackTrace());
		}
		LOG.info("getOtdrScanReferenceEntity({}, {} )--end--",phyLinkId,scanTypeIn);
		return retList;
	}

	
	/**
	 * Deletes the detail row with the entity's full key, then the CUSTOM profile it referenced. It
	 * returns the number of detail rows deleted, or 1 in the case below. Errors of either delete
	 * are rethrown.
	 */
	public int deleteOtdrScanReferenceEntity(final OtnOtdrScanReferenceEntity scanRefEntity){
		int retStatus = -1;
		final Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("CONNECTID", scanRefEntity.getPhyLinkId());
		parameters.put("SCANREF", scanRefEntity.getScanRef());
		parameters.put("PORTDIRECTION", scanRefEntity.getPortDirection());
		parameters.put("SCANTYPE", scanRefEntity.getScanType());
		
		final String deleteScanRefstr = " delete  from OTDR_SCAN_DETAILS where CONNECTID=:CONNECTID and SCANREF=:SCANREF and SCANTYPE=:SCANTYPE and PORTDIRECTION=:PORTDIRECTION";
		if(LOG.isInfoEnabled()){LOG.info("deleteOtdrScanReferenceEntity():Going to execute OTDRSCAN-SQL:{}  for :{}",deleteScanRefstr,scanRefEntity.printPrimaryKey());}
		try {
			retStatus = otdrJdbcTemplate.update(deleteScanRefstr, parameters);
			
			 if(LOG.isInfoEnabled()){LOG.info("deleteOtdrScanReferenceEntity():OTDRSCAN-SQL:{} returned {} for :{}",deleteScanRefstr,retStatus,scanRefEntity.printPrimaryKey());}
			
		}catch(final Exception e){
			LOG.error("getOtdrScanReferenceEntityByPhyLinkId():Exception occured:{} \n {}",e.getMessage(),e);
			LOG.error("Exception: {}", e.getStackTrace());
			throw e;
		}

		LOG.info("deleteOtdrScanResult():Going to clean up otdr_scan_profile entry if any custom profiles present...");
		try {
	
		    parameters.clear();
			// When the profile id is 7 and the scan type is FASTSCAN, the method returns 1 right
			// after the detail delete, whatever that delete counted, and leaves OTDR_SCAN_PROFILE
			// untouched. For id 7 with any other scan type, or any other id, the profile delete
			// still runs.
			if(scanRefEntity.getScanProfId()==7L){					
				if(scanRefEntity.getScanType().equals("FASTSCAN")){
					return 1;
				}
			}
			 // The profile is deleted by id even if other detail rows still refer to it. Only its
			 // 'CUSTOM' type in the SQL keeps standard profiles safe from this delete.
			 parameters.put("PROFILEID",scanRefEntity.getScanProfId());
			 parameters.put("PROFILETYPE","CUSTOM");

			 final String deleteScanPrfSql = " delete  from OTDR_SCAN_PROFILE where PROFILEID=:PROFILEID and PROFILETYPE='CUSTOM' ";
			 if(LOG.isInfoEnabled()){LOG.info("deleteOtdrScanResult():Going to execute OTDRSCAN-SQL:{}  for PhyLinkId:{},ProfileId={}",deleteScanPrfSql,scanRefEntity.getPhyLinkId(),scanRefEntity.getScanProfId());}
		    otdrJdbcTemplate.update(deleteScanPrfSql, parameters);
		    
		    if(LOG.isInfoEnabled()){LOG.info("deleteOtdrScanReferenceEntity():OTDRSCAN-SQL: {}  returned {}  for :{}",deleteScanRefstr,retStatus,scanRefEntity.printPrimaryKey());}
		   				

		} catch (final Exception e) {
			LOG.error("deleteOtdrScanReferenceEntity():Exception occured:{} \n {}", e.getMessage(), e);
			LOG.error("Exception: {}", e.getStackTrace());
			throw e;
		}
		return retStatus;
	}


	
	/**
	 * Binds the same length to both bounds, so it returns profiles with MINDIST <= length <=
	 * MAXDIST, ordered by PROFILEID. With 40.0, a profile spanning 0 to 50 matches. Errors are
	 * rethrown.
	 */
	public List<OtnOtdrScanProfileEntity> getOtdrScanProfileBasedOnFiberLength(final double fiberLength) {
		List<OtnOtdrScanProfileEntity> retEntityList = new ArrayList<OtnOtdrScanProfileEntity>();
		LOG.info("getOtdrScanProfileBasedOnFiberLength({}):--start--", fiberLength);
		
		final Map<String,Object> parameters = new HashMap<String,Object>();
		parameters.put("MINDIST",fiberLength);
		parameters.put("MAXDIST",fiberLength);
		
		final String myScanProfSql = " select PROFILEID,PROFILENAME,PROFILETYPE,PULSELENGTH,SCANRANGE,RESOLUTION,AVGTIMEMIN,AVGTIMESEC,WAVELENGTH,MINDIST,MAXDIST,PACK,DYNAMICRANGE from OTDR_SCAN_PROFILE where MINDIST<=:MINDIST and MAXDIST>=:MAXDIST order by PROFILEID";     
		LOG.debug("getOtdrScanProfileBasedOnFiberLength():Going to execute OTDRSCAN-SQL:{}",myScanProfSql);

		try{
		    retEntityList = otdrJdbcTemplate.query(myScanProfSql, parameters, new OtnOtdrScanProfileEntityRowMapper());
		    LOG.debug("getOtdrScanProfileByProfileId():OTDRSCAN-SQL:{}  returned {}  entities.{}" , myScanProfSql,retEntityList.size());
		}catch(final Exception e){
			LOG.error("getOtdrScanProfileBasedOnFiberLength():Exception occured:{} \n {}",e.getMessage(),e);
			LOG.error("Exception: {}",e.getStackTrace());
			throw e;
		}

		LOG.info("getOtdrScanProfileBasedOnFiberLength({} ):--end--",fiberLength);
		return retEntityList;
	}


  /**
   * Get all otdr scan profiles of STANDARD  profileType.
   */
  @SuppressWarnings("unchecked")
  public List<OtnOtdrScanProfileEntity> loadStandardOtdrScanProfiles()
  {
    // Reads every STANDARD profile. A database error is only logged, so the caller gets an empty
    // list, the same as when none are stored.
    List<OtnOtdrScanProfileEntity> retEntityList = new ArrayList<OtnOtdrScanProfileEntity>();

    Map<String, Object> parameters = new HashMap<String, Object>();
    parameters.put("PROFILETYPE", "STANDARD");

    LOG.debug("getOtdrScanProfileBasedOnFiberLength():Going to execute OTDRSCAN-SQL:{}", " select PROFILEID,PROFILENAME,PROFILETYPE,PULSELENGTH,SCANRANGE,RESOLUTION,AVGTIMEMIN,AVGTIMESEC,WAVELENGTH,MINDIST,MAXDIST,PACK,DYNAMICRANGE from OTDR_SCAN_PROFILE where PROFILETYPE=:PROFILETYPE");
    try
    {
      retEntityList = otdrJdbcTemplate.query(" select PROFILEID,PROFILENAME,PROFILETYPE,PULSELENGTH,SCANRANGE,RESOLUTION,AVGTIMEMIN,AVGTIMESEC,WAVELENGTH,MINDIST,MAXDIST,PACK,DYNAMICRANGE from OTDR_SCAN_PROFILE where PROFILETYPE=:PROFILETYPE", parameters,
          new OtnOtdrScanProfileEntityRowMapper());
      LOG.debug("getOtdrScanProfileByProfileId():OTDRSCAN-SQL:{}  returned {}  entities.{} "," select PROFILEID,PROFILENAME,PROFILETYPE,PULSELENGTH,SCANRANGE,RESOLUTION,AVGTIMEMIN,AVGTIMESEC,WAVELENGTH,MINDIST,MAXDIST,PACK,DYNAMICRANGE from OTDR_SCAN_PROFILE where PROFILETYPE=:PROFILETYPE",retEntityList.size());
    }
    catch(Exception e)
    {
      LOG.error("getOtdrScanProfileBasedOnFiberLength():Exception occured:{} \n {}",e.getMessage(),e);
      LOG.error("Exception: {}", (Object[])e.getStackTrace());
    }

    return retEntityList;
  }



  /*
   * Store standard otdr scan profiles into the db
   */
  public int storeStandardOtdrScanProfiles(List<OtnOtdrScanProfileEntity> standardOtdrScanProfileList)
  {
    // Inserts each standard profile in turn and logs the summed update counts.
    LOG.info("storeStandardOtdrScanProfiles(List.size={})--start--",standardOtdrScanProfileList.size());

    int retCount = -1;

    for(OtnOtdrScanProfileEntity scanProfEntity : standardOtdrScanProfileList)
    {
      try
      {
        // Each insert has its own try, so a failing profile, such as one whose id already exists,
        // is logged and the rest are still inserted.
        retCount += insertOtdrScanStandardProfile(scanProfEntity);
      }
      catch(Exception e)
      {
        LOG.error("insertOtdrScanProfile():Exception occured:{} \n {}",e.getMessage(),e);
        LOG.error("Exception: {}", (Object[])e.getStackTrace());
      }
    }
    LOG.info("storeStandardOtdrScanProfiles(UdpateCount= {})--end--",retCount);

    return retCount;
  }



  /**
   * Get recent OtnOtdrScanProfileEntity based on profileName.
   * @param profNameIn
   */
  @SuppressWarnings("unchecked")
  public OtnOtdrScanProfileEntity getRecentOtdrScanProfileByScanProfileName(final String profNameIn)
  {
    // Returns the profile with the highest PROFILEID for the name, since the query sorts
    // descending and the first row is taken. No row gives null, and errors are rethrown.
    LOG.info("getRecentOtdrScanProfileByScanProfileName(OtdrScanProfilename={}) --start--", profNameIn);

    OtnOtdrScanProfileEntity retEntity = null;

    Map<String, Object> parameters = new HashMap<String, Object>();
    parameters.put("PROFILENAME", profNameIn);

    LOG.debug("getRecentOtdrScanProfileByScanProfileName():Going to execute OTDRSCAN-SQL:{}", " select PROFILEID,PROFILENAME,PROFILETYPE,PULSELENGTH,SCANRANGE,RESOLUTION,AVGTIMEMIN,AVGTIMESEC,WAVELENGTH,MINDIST,MAXDIST,PACK,DYNAMICRANGE from OTDR_SCAN_PROFILE where PROFILENAME=:PROFILENAME order by PROFILEID DESC ");

    try
    {
      List<OtnOtdrScanProfileEntity> retList = otdrJdbcTemplate.query(" select PROFILEID,PROFILENAME,PROFILETYPE,PULSELENGTH,SCANRANGE,RESOLUTION,AVGTIMEMIN,AVGTIMESEC,WAVELENGTH,MINDIST,MAXDIST,PACK,DYNAMICRANGE from OTDR_SCAN_PROFILE where PROFILENAME=:PROFILENAME order by PROFILEID DESC ", parameters,
          new OtnOtdrScanProfileEntityRowMapper());
      LOG.debug("getRecentOtdrScanProfileByScanProfileName():OTDRSCAN-SQL:{}  returned {}  entities.", " select PROFILEID,PROFILENAME,PROFILETYPE,PULSELENGTH,SCANRANGE,RESOLUTION,AVGTIMEMIN,AVGTIMESEC,WAVELENGTH,MINDIST,MAXDIST,PACK,DYNAMICRANGE from OTDR_SCAN_PROFILE where PROFILENAME=:PROFILENAME order by PROFILEID DESC ", retList.size());

      if(retList.size() == 1)
      {
        retEntity = retList.get(0);
      }
      else if(retList.size() > 1)
      {
        LOG.error("getRecentOtdrScanProfileByScanProfileName():Found multiple entries for {} , returning first!!!", profNameIn);
        retEntity = retList.get(0);
      }
    }
    catch(Exception e)
    {
      LOG.error("getRecentOtdrScanProfileByScanProfileName():Exception occured:{}\n {}",e.getMessage(),e);
      LOG.error("Exception: {}", (Object[])e.getStackTrace());
      throw e;
    }
    LOG.info("getRecentOtdrScanProfileByScanProfileName(OtdrScanProfilename={})--end--", profNameIn);

    return retEntity;

  }


  /**
   * Get OtnOtdrScanProfileEntity based on profileName.
   * @param profNameIn
   */
  @SuppressWarnings("unchecked")
  public OtnOtdrScanProfileEntity getOtdrScanProfileByScanProfileName(final String profNameIn)
  {
    // Returns the profile with the lowest PROFILEID for the name, since the query sorts ascending.
    // No row gives null, and errors are rethrown.
    LOG.info("getOtdrScanProfileByScanProfileName(OtdrScanProfilename={})--start--", profNameIn);

    OtnOtdrScanProfileEntity retEntity = null;

    Map<String, Object> parameters = new HashMap<String, Object>();

    parameters.put("PROFILENAME", profNameIn);

    LOG.debug("getOtdrScanProfileByScanProfileName():Going to execute OTDRSCAN-SQL:{}", " select PROFILEID,PROFILENAME,PROFILETYPE,PULSELENGTH,SCANRANGE,RESOLUTION,AVGTIMEMIN,AVGTIMESEC,WAVELENGTH,MINDIST,MAXDIST,PACK,DYNAMICRANGE from OTDR_SCAN_PROFILE where PROFILENAME=:PROFILENAME order by PROFILEID");


    try
    {
      List<OtnOtdrScanProfileEntity> retList = otdrJdbcTemplate.query(" select PROFILEID,PROFILENAME,PROFILETYPE,PULSELENGTH,SCANRANGE,RESOLUTION,AVGTIMEMIN,AVGTIMESEC,WAVELENGTH,MINDIST,MAXDIST,PACK,DYNAMICRANGE from OTDR_SCAN_PROFILE where PROFILENAME=:PROFILENAME order by PROFILEID", parameters,
          new OtnOtdrScanProfileEntityRowMapper());
      LOG.debug("getOtdrScanProfileByScanProfileName():OTDRSCAN-SQL:{}  returned {}  entities.", " select PROFILEID,PROFILENAME,PROFILETYPE,PULSELENGTH,SCANRANGE,RESOLUTION,AVGTIMEMIN,AVGTIMESEC,WAVELENGTH,MINDIST,MAXDIST,PACK,DYNAMICRANGE from OTDR_SCAN_PROFILE where PROFILENAME=:PROFILENAME order by PROFILEID", retList.size());

      if(retList.size() == 1)
      {
        retEntity = retList.get(0);
      }
      else if(retList.size() > 1)
      {
        LOG.error("getOtdrScanProfileByScanProfileName():Found multiple entries for {} , returning first!!!", profNameIn);
        retEntity = retList.get(0);
      }
    }

    catch(Exception e)
    {
      LOG.error("getOtdrScanProfileByScanProfileName():Exception occured: {} \n {}", e.getMessage(), e);
      LOG.error("Exception: {}", (Object[]) e.getStackTrace());
      throw e;
    }

    LOG.info("getOtdrScanProfileByScanProfileName(OtdrScanProfilename={} )--end--",profNameIn);
    return retEntity;

  }


  /**
   * Get OtdrScanProfileEntity based on OtdrScanReferenceEntity.
   * @param scanRefEntity
   */
  @SuppressWarnings("unchecked")
  public OtnOtdrScanProfileEntity getOtdrScanProfileBasedOnScanReferenceEntity(final OtnOtdrScanReferenceEntity scanRefEntity)
  {
    // Returns the profile with the entity's profile id, but only if at least one detail row of the
    // entity's link refers to it; otherwise null. Errors are rethrown.
    final long profId = scanRefEntity.getScanProfId();

    if(LOG.isInfoEnabled())
      LOG.info("getOtdrScanProfileBasedOnScanReferenceEntity(OtdrScanProfilename={}, {})--start--",scanRefEntity.printPrimaryKey(),profId);

    OtnOtdrScanProfileEntity retEntity = null;

    Map<String, Object> parameters = new HashMap<String, Object>();
    parameters.put("PROFILEID", profId);
    parameters.put("CONNECTID", scanRefEntity.getPhyLinkId());
    parameters.put("SCANTYPE", scanRefEntity.getScanType());
    parameters.put("PORTDIRECTION", scanRefEntity.getPortDirection());


    final String sql = " select distinct prof.PROFILEID,prof.PROFILENAME,prof.PROFILETYPE,prof.PULSELENGTH,prof.SCANRANGE,prof.RESOLUTION,prof.AVGTIMEMIN,prof.AVGTIMESEC,prof.WAVELENGTH,prof.MINDIST,prof.MAXDIST,prof.PACK,prof.DYNAMICRANGE from OTDR_SCAN_PROFILE prof inner join OTDR_SCAN_DETAILS ref on ref.CONNECTID=:CONNECTID and ref.PROFILEID=prof.PROFILEID and prof.PROFILEID=:PROFILEID";
    LOG.debug("getOtdrScanProfileBasedOnScanReferenceEntity():Going to execute OTDRSCAN-SQL:{}", sql);

    try
    {
      // CONNECTID and PROFILEID are bound into this SQL. The scan type and port direction put in
      // the map are not referenced by the statement.
      List<OtnOtdrScanProfileEntity> retList = otdrJdbcTemplate.query(sql, parameters,
          new OtnOtdrScanProfileEntityRowMapper());
      LOG.debug("getOtdrScanProfileByScanProfileName():OTDRSCAN-SQL:{}  returned {}  entities. ", sql, retList.size());

      // PROFILEID is the primary key, so there is at most one row. Zero rows leave the result null.
      if(!retList.isEmpty())
      {
        retEntity = retList.get(0);
      }
    }

    catch(Exception e)
    {
      LOG.error("getOtdrScanProfileByScanProfileName():Exception occured:{} \n {}", e.getMessage(), e);
      LOG.error("Exception: {}", (Object[]) e.getStackTrace());
      throw e;
    }

    LOG.info("getOtdrScanProfileByScanProfileName(OtdrScanProfileId={})--end--",profId);
    return retEntity;

  }



  /**
   * Update a custom otdr scan profile.
   * @param otdrScanProfileEntityIn
   */
  public int updateOtdrScanCustomProfile(OtnOtdrScanProfileEntity otdrScanProfileEntityIn)
  {
    // Updates name, pulse length, scan range, resolution, averaging times and wavelength of a
    // CUSTOM profile. The statement cannot touch a standard profile, so such an id yields 0.
    // Errors are rethrown.
    LOG.info("updateOtdrScanCustomProfile({}, {},{})--start--", otdrScanProfileEntityIn.getProfId(), otdrScanProfileEntityIn.getProfName(), otdrScanProfileEntityIn.getProfType());

    int retCount = -1;

    Map<String, Object> paramMap = new HashMap<String, Object>();

    paramMap.put("PROFILEID", otdrScanProfileEntityIn.getProfId());
    paramMap.put("PROFILENAME", otdrScanProfileEntityIn.getProfName());
    paramMap.put("PROFILETYPE", "CUSTOM");

    paramMap.put("PULSELENGTH", otdrScanProfileEntityIn.getPulseLength());
    paramMap.put("SCANRANGE", otdrScanProfileEntityIn.getScanRange());
    paramMap.put("RESOLUTION", otdrScanProfileEntityIn.getResolution());
    paramMap.put("AVGTIMEMIN", otdrScanProfileEntityIn.getAvgTimeInMinutes());
    paramMap.put("AVGTIMESEC", otdrScanProfileEntityIn.getAvgTimeInSeconds());
    paramMap.put("WAVELENGTH", otdrScanProfileEntityIn.getWavelength());

    LOG.debug("updateOtdrScanCustomProfile():Going to execute OTDRSCAN-SQL:{}", "update OTDR_SCAN_PROFILE set PROFILENAME=:PROFILENAME,PULSELENGTH=:PULSELENGTH,SCANRANGE=:SCANRANGE,RESOLUTION=:RESOLUTION,AVGTIMEMIN=:AVGTIMEMIN,AVGTIMESEC=:AVGTIMESEC,WAVELENGTH=:WAVELENGTH where PROFILEID=:PROFILEID and PROFILETYPE='CUSTOM'");

    try
    {

      retCount = otdrJdbcTemplate.update("update OTDR_SCAN_PROFILE set PROFILENAME=:PROFILENAME,PULSELENGTH=:PULSELENGTH,SCANRANGE=:SCANRANGE,RESOLUTION=:RESOLUTION,AVGTIMEMIN=:AVGTIMEMIN,AVGTIMESEC=:AVGTIMESEC,WAVELENGTH=:WAVELENGTH where PROFILEID=:PROFILEID and PROFILETYPE='CUSTOM'", paramMap);
      LOG.debug("[OTDRSCAN-SQLSTMT={} ,STATUS={}", "update OTDR_SCAN_PROFILE set PROFILENAME=:PROFILENAME,PULSELENGTH=:PULSELENGTH,SCANRANGE=:SCANRANGE,RESOLUTION=:RESOLUTION,AVGTIMEMIN=:AVGTIMEMIN,AVGTIMESEC=:AVGTIMESEC,WAVELENGTH=:WAVELENGTH where PROFILEID=:PROFILEID and PROFILETYPE='CUSTOM'", retCount);

    }
    catch(Exception e)
    {
      LOG.error("updateOtdrScanCustomProfile():Exception occured:{} \n {}", e.getMessage(), e);
      LOG.error("Exception: {}", (Object[]) e.getStackTrace());
      throw e;
    }

    LOG.info("updateOtdrScanCustomProfile({}, {}, {},Count={} )--end--", otdrScanProfileEntityIn.getProfId(), otdrScanProfileEntityIn.getProfName(), otdrScanProfileEntityIn.getProfType(), retCount);

    return retCount;
  }




  /**
   * Get OtnOtdrScanResultEntity based on phyLinkId, if its baseline scan is older than the given number of days.
   * @param phyLinkIdIn
   * @param noOfDaysIn
   */
  @SuppressWarnings("unchecked")
  public OtnOtdrScanResultEntity getOtdrScanResultEntityByPhyLinkIdWithBaselineOlderThan(long phyLinkIdIn, long noOfDaysIn)
  {
    // Returns the summary entity of a link when at least one of its BASELINE detail rows was
    // created noOfDaysIn or more calendar days ago. Otherwise, and on any database error, it
    // returns null.
    OtnOtdrScanResultEntity retEntity = null;

    // query otdr scan reference information from Database.

    try
    {
      Map<String, Object> parameters = new HashMap<String, Object>();
      parameters.put("CONNECTID", phyLinkIdIn);
      parameters.put("SCANTYPE", "BASELINE");
      parameters.put("NO_OF_DAYS", noOfDaysIn);

      LOG.info("getOtdrScanResultEntityByPhyLinkIdWithBaselineOlderThan():Get OtdrScanReference Entity. Going to execute OTDRSCAN-SQL:{}", " select CONNECTID,SRCNEID,SRCTP,SINKNEID,SINKTP,PORTDIRECTION,PROFILEID,PROFCREATIONTIME,ENDOFFIBER,SCANTYPE,SCANREF,FILENAME,TRIGGEREDBY from OTDR_SCAN_DETAILS where CONNECTID=:CONNECTID and SCANTYPE=:SCANTYPE and TRUNC(PROFCREATIONTIME) <= TRUNC(SYSDATE) - :NO_OF_DAYS");

      try
      {
        List<OtnOtdrScanReferenceEntity> entityList = otdrJdbcTemplate.query(" select CONNECTID,SRCNEID,SRCTP,SINKNEID,SINKTP,PORTDIRECTION,PROFILEID,PROFCREATIONTIME,ENDOFFIBER,SCANTYPE,SCANREF,FILENAME,TRIGGEREDBY from OTDR_SCAN_DETAILS where CONNECTID=:CONNECTID and SCANTYPE=:SCANTYPE and TRUNC(PROFCREATIONTIME) <= TRUNC(SYSDATE) - :NO_OF_DAYS", parameters, new OtnOtdrScanReferenceEntityRowMapper());

        // One old baseline row suffices. The summary row is then read by link id, and the result
        // is still null when the link lacks exactly one summary row.
        if(entityList.size() > 0)
        {
          LOG.info("getOtdrScanResultEntityByPhyLinkIdWithBaselineOlderThan():Found {}  otdr scan reference entities older than {}",entityList.size(),noOfDaysIn);
          retEntity = getOtdrScanResultEntityByPhyLinkId(phyLinkIdIn);
        }
        else
        {
          LOG.info("getOtdrScanResultEntityByPhyLinkIdWithBaselineOlderThan():No otdr scan references ound which are older than {} ", noOfDaysIn);
        }

      }
      catch(Exception e)
      {
        LOG.error("getOtdrScanResultEntityByPhyLinkIdWithBaselineOlderThan():Exception occured:{} \n {}", e.getMessage(), e);
        LOG.error("Exception: {}", (Object[]) e.getStackTrace());
        throw e;
      }

    }
    catch(Exception e)
    {
      LOG.error("getOtdrScanResultEntityByPhyLinkIdWithBaselineOlderThan(): JDBCTemplate: queryForList Exception:{}", phyLinkIdIn, e);
      LOG.error("Exception: {}", (Object[]) e.getStackTrace());
    }


    return retEntity;
  }


  /**
   * Cleanup all Otdr profiles which are not used anymore.
   * 
   */
  public void purgeUnusedOtdrScanCustomProfiles()
  {
    // Deletes every CUSTOM profile that no detail row references, but only after checking that
    // custom profiles exist at all. Errors are rethrown.
    Map<String, Object> parameters = new HashMap<>();


    try
    {
      List<OtnOtdrScanProfileEntity> retList = getCustomProfiles();


      // When no custom profile exists, the delete is skipped. A failure while reading them is
      // rethrown by getCustomProfiles and then again here.
      if(retList == null || retList.size() <= 0)
      {
        LOG.info("purgeUnusedOtdrScanCustomProfiles(): No custom profiles found for deletion");
      }
      else
      {
        // Do the cleanup for unused custom Otdr profiles

        parameters.put("PROFILETYPE", "CUSTOM");

        LOG.info("purgeUnusedOtdrScanProfiles():Going to clean up OtdrScanProfileEntity table:OTDRSCAN-SQL:{}"," delete  from OTDR_SCAN_PROFILE delprof where delprof.PROFILETYPE=:PROFILETYPE and delprof.PROFILEID not in ( select distinct prof.PROFILEID from  OTDR_SCAN_PROFILE prof, OTDR_SCAN_DETAILS ref where prof.PROFILEID=ref.PROFILEID)");


        // The subquery collects every PROFILEID that some detail row uses. Any custom profile
        // outside that set is deleted, whichever link it was made for.
        int retValue = otdrJdbcTemplate.update(" delete  from OTDR_SCAN_PROFILE delprof where delprof.PROFILETYPE=:PROFILETYPE and delprof.PROFILEID not in ( select distinct prof.PROFILEID from  OTDR_SCAN_PROFILE prof, OTDR_SCAN_DETAILS ref where prof.PROFILEID=ref.PROFILEID)", parameters);

        LOG.info("purgeUnusedOtdrScanProfiles():OTDRSCAN-SQL:{}  returned {}"," delete  from OTDR_SCAN_PROFILE delprof where delprof.PROFILETYPE=:PROFILETYPE and delprof.PROFILEID not in ( select distinct prof.PROFILEID from  OTDR_SCAN_PROFILE prof, OTDR_SCAN_DETAILS ref where prof.PROFILEID=ref.PROFILEID)",retValue);
      }
    }
    catch(Exception e)
    {
      LOG.error("purgeUnusedOtdrScanProfiles():Exception occured:{} \n {}", e.getMessage(), e);
      LOG.error("Exception: {}", (Object[]) e.getStackTrace());
      throw e;
    }
  }

	

	/**
	 * Reads all CUSTOM profiles. On success it returns the template's list, never the initial
	 * null. Errors are logged and rethrown.
	 */
	private List<OtnOtdrScanProfileEntity> getCustomProfiles() {
		List<OtnOtdrScanProfileEntity> retList = null;
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("PROFILETYPE", "CUSTOM");

		String sql = " select PROFILEID,PROFILENAME,PROFILETYPE,PULSELENGTH,SCANRANGE,RESOLUTION,AVGTIMEMIN,AVGTIMESEC,WAVELENGTH,MINDIST,MAXDIST,PACK,DYNAMICRANGE from OTDR_SCAN_PROFILE where PROFILETYPE=:PROFILETYPE";
		LOG.debug("getCustomProfiles():Going to execute OTDRSCAN-SQL:{}", sql);
		try {
			retList = otdrJdbcTemplate.query(sql,parameters, new OtnOtdrScanProfileEntityRowMapper());
			LOG.debug("getCustomProfiles():Returned {} for {}{}",retList.size(),sql);
			return retList;
		}catch(Exception e) {
			LOG.error("getCustomProfiles():Exception occured: {} \n {}",e.getMessage(),e);
			LOG.error("Exception: {}", e.getStackTrace());
			throw e;
		}
	}


	// Insert a row into PHYSICALLINK_OTDR_ASSOC for the given association
	public int processOtdrPortAssociation(PhysicalLinkOtdrAssocEntity data) 
	{
		// Inserts one association row from the entity and returns the update count. Any error,
		// such as a duplicate NPRTLID, is only logged and -1 is returned.
		int i=-1;
		try {
			LOG.info("PhysicalLinkOtdrAssocEntity data: {}",data);
			MapSqlParameterSource parameters = new MapSqlParameterSource();
			parameters.addValue("nprTlId", data.getNprTlId());
			parameters.addValue("srcNeId", data.getSrcNeId());
			parameters.addValue("destNeId", data.getDestNeId());
			parameters.addValue("assocPhyPortAzTx", data.getAssocPhyPortAzTx());
			parameters.addValue("assocPhyPortAzRx", data.getAssocPhyPortAzRx());
			parameters.addValue("assocPhyPortZaTx", data.getAssocPhyPortZaTx());
			parameters.addValue("assocPhyPortZaRx", data.getAssocPhyPortZaRx());
			parameters.addValue("otdrPortAzTx", data.getOtdrPortAzTx());
			parameters.addValue("otdrPortAzRx", data.getOtdrPortAzRx());
			parameters.addValue("otdrPortZaTx", data.getOtdrPortZaTx());
			parameters.addValue("otdrPortZaRx", data.getOtdrPortZaRx());
			parameters.addValue("associationType", data.getAssociationType());
			parameters.addValue("createdByUser", data.getCreatedByUser());
			parameters.addValue("modifiedByUser", data.getModifiedByUser());
			// Creation and last modification get the same instant, taken from the application
			// clock rather than the database.
			Timestamp creationTime = new Timestamp(new Date().getTime());
			parameters.addValue("creationTime", creationTime);
			parameters.addValue("lastModificationTime", creationTime);
			parameters.addValue("dataConsistencyState", data.getDataConsistencyState());
			LOG.info("Params: {} ", parameters);
			LOG.info("QUERY_INSERT_PHYSICALLINK_OTDR_ASSOC: {}","INSERT INTO PHYSICALLINK_OTDR_ASSOC (NPRTLID, SRCNEID, DESTNEID, ASSOCPHYPORTAZTX, ASSOCPHYPORTAZRX, ASSOCPHYPORTZATX, ASSOCPHYPORTZARX, OTDRPORTAZTX, OTDRPORTAZRX, OTDRPORTZATX, OTDRPORTZARX, ASSOCIATIONTYPE, CREATEDBYUSER, MODIFIEDBYUSER, CREATIONTIME, LASTMODIFICATIONTIME, DATACONSISTENCYSTATE) values (:nprTlId, :srcNeId, :destNeId, :assocPhyPortAzTx, :assocPhyPortAzRx, :assocPhyPortZaTx, :assocPhyPortZaRx, :otdrPortAzTx, :otdrPortAzRx, :otdrPortZaTx, :otdrPortZaRx, :associationType, :createdByUser, :modifiedByUser, :creationTime, :lastModificationTime, :dataConsistencyState)");
			i = otdrJdbcTemplate.update("INSERT INTO PHYSICALLINK_OTDR_ASSOC (NPRTLID, SRCNEID, DESTNEID, ASSOCPHYPORTAZTX, ASSOCPHYPORTAZRX, ASSOCPHYPORTZATX, ASSOCPHYPORTZARX, OTDRPORTAZTX, OTDRPORTAZRX, OTDRPORTZATX, OTDRPORTZARX, ASSOCIATIONTYPE, CREATEDBYUSER, MODIFIEDBYUSER, CREATIONTIME, LASTMODIFICATIONTIME, DATACONSISTENCYSTATE) values (:nprTlId, :srcNeId, :destNeId, :assocPhyPortAzTx, :assocPhyPortAzRx, :assocPhyPortZaTx, :assocPhyPortZaRx, :otdrPortAzTx, :otdrPortAzRx, :otdrPortZaTx, :otdrPortZaRx, :associationType, :createdByUser, :modifiedByUser, :creationTime, :lastModificationTime, :dataConsistencyState)", parameters);
			LOG.info("QUERY_INSERT_PHYSICALLINK_OTDR_ASSOC: Update Status = {}", i);
		}catch(Exception e) {
			LOG.error("Exception in insertPhyLinkOtdrPortAssociations{}",e);
		}
		return i;
	}

	/**
	 * Reads the association row of one link. It returns it only when exactly one row matches,
	 * otherwise null. Errors are rethrown.
	 */
	public PhysicalLinkOtdrAssocEntity getOtdrPortAssociationEntity(long nprTlId) {
		LOG.info("getOtdrPortAssociationEntity --start-- nprTlId: {}",nprTlId);
		PhysicalLinkOtdrAssocEntity retEntity = null;
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("PROFILETYPE", "CUSTOM");
		parameters.put("nprtlid", nprTlId);

		String sql = "SELECT NPRTLID, SRCNEID, DESTNEID, ASSOCPHYPORTAZTX, ASSOCPHYPORTAZRX, ASSOCPHYPORTZATX, ASSOCPHYPORTZARX, OTDRPORTAZTX,OTDRPORTAZRX, OTDRPORTZATX, OTDRPORTZARX FROM PHYSICALLINK_OTDR_ASSOC WHERE NPRTLID=:nprtlid";
		LOG.debug("getOtdrPortAssociationEntity():Going to execute PHYSICALLINK-OTDR-ASSOC-SQL:{}", sql);
		try {
			List<PhysicalLinkOtdrAssocEntity> entityList = 
					otdrJdbcTemplate.query(sql,parameters, new PhysicalLinkOtdrPortAssocRowMapper());
			LOG.debug("getOtdrPortAssociationEntity():Returned {} for {}",entityList.size(),sql);
			// Only a single matching entry is taken.
			if(entityList.size()==1) {
				retEntity = entityList.get(0);
			}
		}catch(Exception e) {
			LOG.error("getCustomProfiles():Exception occured:{} \n {}{}",e.getMessage(),e);
			LOG.error("Exception: {}", e.getStackTrace());
			throw e;
		}
		LOG.info("getOtdrPortAssociationEntity --end-- Returning: {}",retEntity);
		return retEntity;
	}


    // Connect ids of OTDR-supported links ending at the given NE
	
    public  List<BigDecimal> getOtnOtdrConnecViewConnectId(long neId) {
		  // Returns the distinct connect ids of links marked OTDR-supported in
		  // OTN_OTDR_CONNEC_VIEW whose A or Z end is the given NE. A database error is only logged
		  // and gives an empty list.
		  LOG.info(" getOtnOtdrConnecViewConnectId --Start-- " +" NeId:{}", neId ); 
		  List<BigDecimal> entityList = new ArrayList<BigDecimal>();
		  try {
		  Map<String, Object> parameters = new HashMap<String, Object>();
		  parameters.put("neId", neId);
		  String sql ="SELECT DISTINCT OTDR.CONNECTID FROM OTN_OTDR_CONNEC_VIEW OTDR , TOPOLOGICALLINK TP WHERE OTDR.CONNECTID = TP.NPRTLID AND OTDR.OTDRSUPPORTED = 1 AND (TP.AENDNE =:neId OR TP.ZENDNE =:neId ) ";
 		  LOG.info("getNPRTLId - Going to execute OTN_OTDR_CONNEC_VIEW_CONNECTID-SQL:{}", sql);
		  // Each CONNECTID value is returned as a BigDecimal, so callers convert it to a long
		  // themselves.
		  entityList = otdrJdbcTemplate.queryForList(sql,parameters,BigDecimal.class);
		  }catch(Exception e) {
				LOG.error("getOtnOtdrConnecViewConnectId : JDBCTemplate: queryForList Exception:{}",e);
				LOG.error("Exception: {}", e.getStackTrace());
			}
		    LOG.info("Returning PhysicalConnectId.size() : {}",entityList.size());		
		    return entityList;		  
		  }


	/**
	 * Reads the NE's rows from OTDR_NE_CUSTOM_PROFILE. A database error is only logged and gives
	 * an empty list.
	 */
	public List<OtnOtdrCustomProperties> getOtdrCustomProfile(long neId) {
		  LOG.info(" getOtdrCustomProfile --Start-- " +" NeId:{}", neId ); 
		  List<OtnOtdrCustomProperties> entityList = new ArrayList<OtnOtdrCustomProperties>();
		  try {
		  Map<String, Object> parameters = new HashMap<String, Object>();		 
		  parameters.put("NEID",neId);
		  String sql = " select NEID,PACK,PROFILEID,DESCRIPTION,PULSELENGTH,SCANRANGE,RESOLUTION,AVGTIMEMIN,AVGTIMESEC,EVENTTHRESHOLD,IOR,LASTUPDATED from OTDR_NE_CUSTOM_PROFILE where NEID=:NEID";
 		  LOG.info("getOtdrCustomProfilebyneId - Going to execute OTDRCUSTOMPROFILE-SQL:{}", sql);
		  entityList = otdrJdbcTemplate.query(sql,parameters, new OtnOtdrCustomProfileEntityRowMapper());
		  }catch(Exception e) {
				LOG.error("getOtdrCustomProfile : JDBCTemplate: queryForList Exception:{}",e);
				LOG.error("Exception: {}", e.getStackTrace());
			}
		    LOG.info("Returning OtdrCustomProfile.size() : {}",entityList.size());
		    return entityList;
		  
		  }

	/**
	 * Parses a JSON resource whose root maps version keys to objects whose fields each hold an
	 * array of profiles. It collects the profiles of every version key not above the given version
	 * and stamps each with the NE id, an id, a key and an average time string. Any failure is only
	 * logged.
	 */
	public List<OtnOtdrCustomProperties> getStandardOtdrProfile(String version,long neId,Resource fResource){
		  LOG.info(" getStandardOtdrProfile --Start-- " +" NeId:{}", neId );
		  List<OtnOtdrCustomProperties> otdr= new ArrayList<OtnOtdrCustomProperties>();
		  try {
			  ObjectMapper objectMapper = new ObjectMapper();
			  JsonNode rootNode = objectMapper.readTree(new BufferedReader(new InputStreamReader(fResource.getInputStream())));
			  Iterator<Map.Entry<String, JsonNode>> it1 = rootNode.fields();
			  		while(it1.hasNext()) {
			  			// Version keys are compared as strings by String.compareTo, character by
			  			// character. With version "9.10", the key "9.2" is skipped, because '2'
			  			// sorts after '1'.
			  			Map.Entry<String, JsonNode> field=it1.next();
			  			// Take profiles of all versions up to the given one
			  			if(field.getKey().compareTo(version)<=0) {
			  				Iterator<Map.Entry<String, JsonNode>> it2 = field.getValue().fields();
			  					while(it2.hasNext()) {
			  						Map.Entry<String, JsonNode> fields=it2.next();

			  					// Every array element is converted into OtnOtdrCustomProperties by
			  					// Jackson. An element that cannot be converted ends the whole
			  					// read.
			  					for(int i=0; i<fields.getValue().size();i++)
			  					{	
			  						otdr.add(objectMapper.treeToValue(fields.getValue().get(i),OtnOtdrCustomProperties.class));
			  					}		  				
			  				}
			  			}
			  		}
			  // The id joins pack, "_", NE id and profile id with no separator between the last
			  // two: pack "P", NE 5 and profile 3 give "P_53". The average time joins minutes and
			  // seconds with ":", so 2 and 30 give "2:30".
			  for(int i=0; i<otdr.size(); i++) {
				  OtnOtdrCustomProperties otdrObject = otdr.get(i);
				  otdrObject.setNeId(neId);
				  otdrObject.setId(otdrObject.getPack()+"_"+otdrObject.getNeId()+otdrObject.getProfileId());
				  otdrObject.setKey("customprofile  / "+otdrObject.getId());
				  otdrObject.setAvgTime(otdrObject.getAvgTimeMin()+":"+otdrObject.getAvgTimeSec());
			  }
		  }catch(Exception e) {
			  // After a failure the list may still hold the profiles read before it, and these
			  // lack the NE id, id, key and average time set in the loop above.
			  LOG.error("getStandardOtdrProfile -- Exception:{}",e);
				LOG.error("Exception: {}", e.getStackTrace());
		  }
		  LOG.info("Returning StandardOtdrProfile.size() : {}",otdr.size());
		  return otdr;
		  }

	// Update PhysicalLinkOtdrPortAssoc table with the selected otdr port.
	public int updateOtdrPortAssociation(PhysicalLinkOtdrAssocEntity entity) {
		// Overwrites the four OTDR port columns of the link's association row and returns the
		// number of rows changed. Zero means no row for that NPRTLID. An error is only logged and
		// also gives 0.
		LOG.debug("Entered updateOtdrPortAssociation() entity: {}", entity);
		int i = 0;
		try {
			String query = "update PHYSICALLINK_OTDR_ASSOC set OTDRPORTAZRX = :otdrazrx, OTDRPORTAZTX = :otdraztx, OTDRPORTZARX = :otdrzarx, OTDRPORTZATX = :otdrzatx where NPRTLID = :nprtlid";
			MapSqlParameterSource parameters = new MapSqlParameterSource();
			parameters.addValue("otdrazrx", entity.getOtdrPortAzRx());
			parameters.addValue("otdraztx", entity.getOtdrPortAzTx());
			parameters.addValue("otdrzarx", entity.getOtdrPortZaRx());
			parameters.addValue("otdrzatx", entity.getOtdrPortZaTx());
			parameters.addValue("nprtlid", entity.getNprTlId());
			LOG.debug("Query: {}", query);
			LOG.debug("Parameters: {}", parameters);
			i = otdrJdbcTemplate.update(query, parameters);
		} catch (Exception e) {
			LOG.error("updateOtdrPortAssociation : Exception:{}",e);
		}
		return i;
	}


	/**
	 * Static, and it needs the template set by the constructor. It finds OTDR-capable physical
	 * links where an end port or a paired port has the given label and returns the first one, or
	 * null when none is found or the query fails.
	 */
	public static OtdrAsonConnecPrtEntityView getPhysicalLinkOtdrInfoBasedOnPortFdn(String portFdn) {
		List<OtdrAsonConnecPrtEntityView> dbData = new ArrayList<OtdrAsonConnecPrtEntityView>();
		try {
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("portLabel", portFdn);
			String sql = " select link.connectid CONNECTID, link.userlabel CONNECTIONNAME,  aport.userlabel APORTUSERLABEL,zport.userlabel ZPORTUSERLABEL, apair.userlabel APAIREDPORTUSERLABEL,zpair.userlabel ZPAIREDPORTUSERLABEL,  NVL(aport.otdrsupported,0) +  NVL(zport.otdrsupported,0)  + NVL(apair.otdrsupported,0) + NVL(zpair.otdrsupported,0) AS OTDRINTASSOCIATED ,  ( NVL2(photdr.otdrportaztx, 1, 0) + NVL2(photdr.otdrportazrx, 1, 0)    + NVL2(photdr.otdrportzatx, 1, 0) + NVL2(photdr.otdrportzarx, 1, 0) ) AS OTDREXTASSOCIATED, NVL2(dfv.otdrportaztx, 1, NVL2(dfv.otdrportzatx, 1, 0)) AS OTDRDFASSOCIATED,  link.implst IMPLSTATE, link.wrkst WORKSTATE  from snml.connec link  left join physicallink_otdr_assoc photdr on (photdr.nprtlid=link.connectid)  left join physicallink_darkfiber_assoc phdf on (phdf.nprtlid=link.connectid)  left join darkfiber dfv on (phdf.dfid=dfv.dfid)  inner join snml.prtcon p on (link.portconnid=p.portconnid) inner join snml.prt aport on (p.aportid=aport.portid) inner join snml.prt zport on (p.zportid=zport.portid) left join snml.prt apair on (aport.pairedport=apair.portid) left join snml.prt zpair on (zport.pairedport=zpair.portid) where  link.phyconntype in (1,2,3, 19)  and (aport.userlabel=:portLabel or zport.userlabel=:portLabel  or apair.userlabel=:portLabel or zpair.userlabel=:portLabel)";
			LOG.info(" getPhysicalLinkOtdrInfoBasedOnPortFdn - Going to execute getOtdrSupportedPhysicalLinkBasedOnPortLabel-SQL:{}", sql);
			dbData = otdrJdbcTemplate.query(sql, parameters,new OtdrAsonConnecPrtEntityRowMapper());
			
		}catch(Exception e) {
			LOG.error("getPhysicalLinkOtdrInfoBasedOnPortFdn :Exception Occurred:{} {}",e.getMessage(),e);
		}
		// Several links can share a label through paired ports; only the first row returned is
		// used.
		if(dbData.size()>0)
			return dbData.get(0);
		else {
		LOG.error("getPhysicalLinkOtdrInfoBasedOnPortFdn : PhysicalLink not found with portFdn {}",portFdn); 
		return null;
	}
		
	}


	/**
	 * Static lookup of one physical link of the OTDR-capable types by connect id, with the same
	 * computed association columns as the label query. No row, or a failed query, gives null.
	 */
	public static OtdrAsonConnecPrtEntityView getPhysicalLinkOtdrInfoBasedOnConnectId(long connectId) {

		String fetchPhysicalLinkBasedonConnectIdSQL = " select link.connectid CONNECTID, link.userlabel CONNECTIONNAME, "
				+ " aport.userlabel APORTUSERLABEL,zport.userlabel ZPORTUSERLABEL, apair.userlabel APAIREDPORTUSERLABEL,zpair.userlabel ZPAIREDPORTUSERLABEL, "
				+ "NVL(aport.otdrsupported, 0) +  NVL(zport.otdrsupported,0)  + NVL(apair.otdrsupported,0) +  NVL(zpair.otdrsupported,0) AS OTDRINTASSOCIATED ,  "
				+ "( NVL2(photdr.otdrportaztx, 1, 0) + NVL2(photdr.otdrportazrx, 1, 0)   "
				+ " + NVL2(photdr.otdrportzatx, 1, 0) + NVL2(photdr.otdrportzarx, 1, 0) ) AS OTDREXTASSOCIATED, NVL2(dfv.otdrportaztx, 1, NVL2(dfv.otdrportzatx, 1, 0)) AS OTDRDFASSOCIATED, "
				+ " link.implst IMPLSTATE, link.wrkst WORKSTATE  " + "from snml.connec link  "
				+ "left join physicallink_otdr_assoc photdr on (photdr.nprtlid=link.connectid)  "
				+ "left join physicallink_darkfiber_assoc phdf on (phdf.nprtlid=link.connectid)  "
				+ "left join darkfiber dfv on (phdf.dfid=dfv.dfid)  "
				+ "inner join snml.prtcon p on (link.portconnid=p.portconnid) " + "inner join snml.prt aport on (p.aportid=aport.portid) "
				+ "inner join snml.prt zport on (p.zportid=zport.portid) " + "left join snml.prt apair on (aport.pairedport=apair.portid) "
				+ "left join snml.prt zpair on (zport.pairedport=zpair.portid) where  " + "link.phyconntype in (1,2,3, 19) "
				+ " and connectid=:connectId";

		List<OtdrAsonConnecPrtEntityView> dbData = new ArrayList<OtdrAsonConnecPrtEntityView>();
		try {
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("connectId", connectId);

			LOG.info(" getPhysicalLinkOtdrInfoBasedOnConnectId - Going to execute getOtdrSupportedPhysicalLinkBasedOnId-SQL:{}", fetchPhysicalLinkBasedonConnectIdSQL);

			dbData = otdrJdbcTemplate.query(fetchPhysicalLinkBasedonConnectIdSQL, parameters, new OtdrAsonConnecPrtEntityRowMapper());

		} catch (Exception e) {
			LOG.error("getPhysicalLinkOtdrInfoBasedOnConnectId : Exception occurred:{} {}", e.getMessage(), e);
			LOG.error("Exception: {}", e.getStackTrace());
		}

		if (dbData.size() > 0) {
			return dbData.get(0);
		}
		LOG.error("getPhysicalLinkOtdrInfoBasedOnConnectId : PhysicalLink not found for connId {}", connectId);
		return null;
	}


	/**
	 * Returns alarms with a listed probable cause raised on the source NE on one of the A-end
	 * labels, or on the destination NE on one of the Z-end labels. The raw lists expand into IN
	 * lists. A database error is only logged and gives an empty list.
	 */
	public static List<PhysicalLinkOtdrAlarmWrapper> getAlarmsOnPhysicalLink(int srcNeId, int destNeId, List aEndPortLabelsListIn, List zEndPortLabelsListIn, List<String> alarmsListToFilter) {

		String fetchAlarmsOnPhysicalLinkSQL = " select NEID,NATIVEEMSNAME,NATIVEPROBCAUSE from EALARMS where NATIVEPROBCAUSE in (:NATIVEPROBCAUSE)"
				+ " and ( (NEID=:NEID_SRC and NATIVEEMSNAME in (:NATIVEEMSNAME_SRC)) OR (NEID=:NEID_DEST and NATIVEEMSNAME in (:NATIVEEMSNAME_DEST)) )";

		List<PhysicalLinkOtdrAlarmWrapper> retList = new ArrayList<PhysicalLinkOtdrAlarmWrapper>();

		LOG.debug("Entered getAlarmsOnPhysicalLink() --start--: SrcNeid={},DestNeId={}", srcNeId, destNeId);
		try {
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("NATIVEPROBCAUSE", alarmsListToFilter);
			parameters.put("NEID_SRC", srcNeId);
			parameters.put("NEID_DEST", destNeId);
			parameters.put("NATIVEEMSNAME_SRC", aEndPortLabelsListIn);
			parameters.put("NATIVEEMSNAME_DEST", zEndPortLabelsListIn);

			LOG.info("getOtdrCustomProfilebyneId - Going to execute FetchAlarmsOnPhysicalLink-SQL:{}", fetchAlarmsOnPhysicalLinkSQL);
			retList = otdrJdbcTemplate.query(fetchAlarmsOnPhysicalLinkSQL, parameters, new OtnEAlarmsEntityRowMapper());
		} catch (Exception e) {
			LOG.error("getOtdrCustomProfile : JDBCTemplate: queryForList Exception:{}", e);
			LOG.error("Exception: {}", e.getStackTrace());
		}
		LOG.debug("Entered getAlarmsOnPhysicalLink() --end--: SrcNeid={},DestNeId={}, Returning={}", srcNeId, destNeId, retList);
		return retList;
	}


	/**
	 * Returns the card name of the equipment holding the given TP on the NE id. queryForObject
	 * expects exactly one row and throws otherwise, so no row, several rows or any error leave the
	 * empty string returned here.
	 */
	public String getConnectedOTDRPackName(String connectedOtdrPort, String neId) {
		LOG.debug("getConnectedOTDRPackName neId = {}", neId);
		LOG.debug("getConnectedOTDRPackName connectedOtdrPort  = {}", connectedOtdrPort);
		Map<String, String> otdrPortMap = new HashMap<String, String>();
		otdrPortMap.put("neId", neId);
		otdrPortMap.put("connectedOtdrPort", connectedOtdrPort);
		String otdrPackName = "";
		try {

			otdrPackName = otdrJdbcTemplate.queryForObject(
					"select cardname from equipment where equipid in(select equipid from tp where tpnativename =:connectedOtdrPort and neid =:neId)",
					otdrPortMap, String.class);
		} catch (Exception e) {
			LOG.error("getConnectedOTDRPackName : JDBCTemplate: queryForList Exception:{}", e.getMessage(), e);
		}
		LOG.debug("getConnectedOTDRPackName-{}", otdrPackName);
		return otdrPackName;
	}


	/**
	 * Same pack lookup, but with the NE found through its name in NODE. No row, several rows or an
	 * error give the empty string.
	 */
	public String getOTDRPackName(String connectedOtdrPort, String neUserLabel) {
		LOG.debug("getOTDRPackName neUserLabel = {}", neUserLabel);
		LOG.debug("getOTDRPackName connectedOtdrPort  = {}", connectedOtdrPort);
		Map<String, String> otdrPortMap = new HashMap<String, String>();
		otdrPortMap.put("neUserLabel", neUserLabel);
		otdrPortMap.put("connectedOtdrPort", connectedOtdrPort);
		String otdrPackName = "";
		try {

			otdrPackName = otdrJdbcTemplate.queryForObject(
					"select cardname from equipment where equipid in(select equipid from tp where tpnativename =:connectedOtdrPort and neid in (select handle from node where name = :neUserLabel))",
					otdrPortMap, String.class);
		} catch (Exception e) {
			LOG.error("getOTDRPackName : JDBCTemplate: queryForList Exception:{}", e.getMessage(), e);
		}
		LOG.debug("getOTDRPackName -{}", otdrPackName);
		return otdrPackName;
	}


	/**
	 * Lists the amplifier line TPs in the slot named by an alarm AID, each prefixed with the NE
	 * label. A null AID, one without "-", or one with fewer than four parts gives an empty list
	 * without a query.
	 */
	public List<String> getPhysicalPortInfoForTcaAlarm(final String reportedPortFdn, final String alarmedNe, final String packName) {
		LOG.debug("getPhysicalPortInfoForTcaAlarm ---start---");
		LOG.debug("Alarm raised on port = {} Alarm raised on NE = {} Pack Name = {}", reportedPortFdn, alarmedNe, packName);

		List<String> getOtdrPortLabel = new ArrayList<String>();

		if (reportedPortFdn != null && reportedPortFdn.contains("-")) {

			// The AID is split on "-", and the second and third parts become shelf and slot:
			// "X-1-4-Y" gives slot info "1/4".
			String[] parts = reportedPortFdn.split("-");
			// An AID with fewer than four "-" separated parts is not supported: return an empty list without querying
			if(parts.length < 4){
				LOG.debug("AID seems to be incorrect format not supported");
				return Collections.emptyList();
			}

			String shelfNumber = parts[1];
			String slotNumber = parts[2];

			final String slotInfo = shelfNumber + "/" + slotNumber;
			LOG.debug("Trimmed slot info = {}", slotInfo);
			Map<String, String> parameters = new HashMap<String, String>();

			parameters.put("slotinfo", slotInfo);
			parameters.put("userlabel", alarmedNe);

			String sql = "select distinct tp.tpnativename\n" + "from tp tp\n"
					+ "join snml.ne ne on (tp.neid = ne.wdmnodehandle)\n"
					+ "--join snml.prt p on (tp.tpnativename = p.displaylabel)\n"
					+ "where tp.classification = 'AMPLIFIER_LINE'\n"
					+ "  --and p.involvedonphyconn = 1\n"
					+ "  and tptype = 0\n" + "  and slotinfo = :slotinfo\n"
					+ "  and ne.userlabel = :userlabel\n";

			try {
				LOG.debug("getPhysicalPortInfoForTcaAlarm SQL QUERY = {}", sql);
				// A query error is only logged; the list then stays empty and the method still
				// returns it.
				getOtdrPortLabel = otdrJdbcTemplate.queryForList(sql, parameters, String.class);
			} catch (Exception e) {
				LOG.error("getPhysicalPortInfoForTcaAlarm SQL Error = {}", e.getMessage());
			}

			// Each native name gets the NE label and "/" in front, so NE "N1" and TP "T" give
			// "N1/T".
			getOtdrPortLabel = getOtdrPortLabel.stream().map(x -> alarmedNe + "/" + x).collect(Collectors.toList());
			// For an OMDCL pack, an AID containing OSCSFP1 drops ports whose label contains LINE2,
			// and one containing OSCSFP2 drops those containing LINE1. Any other pack keeps all
			// ports.
			if (packName.equalsIgnoreCase("OMDCL") && reportedPortFdn.contains("OSCSFP1")) {

				getOtdrPortLabel.removeIf(port -> port.contains("LINE2"));

			} else if (packName.equalsIgnoreCase("OMDCL") && reportedPortFdn.contains("OSCSFP2")) {
				getOtdrPortLabel.removeIf(port -> port.contains("LINE1"));
			}

			LOG.debug("getPhysicalPortInfoForTcaAlarm getOtdrPortLabels = {}", getOtdrPortLabel);

			return getOtdrPortLabel;
		} else {
			LOG.debug("AID field seems to be empty");
			return Collections.emptyList();

		}

	}
}
