package com.belvevan.oms1350.wdm.appserver.otdr.scan.util;
import com.belvevan.oms1350.wdm.appserver.dao.otdr.jdbc.OtnOtdrScanProfileEntityRowMapper;
import com.belvevan.oms1350.wdm.appserver.dao.otdr.jdbc.OtnOtdrScanReferenceEntityRowMapper;
import com.nokia.oms1350.otn.entities.OtnOtdrScanProfileEntity;
import com.nokia.oms1350.otn.entities.OtnOtdrScanReferenceEntity;
import com.nokia.oms1350.otn.entities.OtnOtdrScanResultEntity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class OtdrDbOpHelper
{
  private static final Logger LOG = LoggerFactory.getLogger(OtdrDbOpHelper.class);

  /**
   * This is a static template shared by all instances. It must be assigned before any method runs,
   * or every query fails on a null reference.
   */
  static NamedParameterJdbcTemplate otdrJdbcTemplate;

  /**
   * Get all otdr scan profiles of STANDARD  profileType.
   */
  @SuppressWarnings("unchecked")
  public List<OtnOtdrScanProfileEntity> loadStandardOtdrScanProfiles()
  {
    List<OtnOtdrScanProfileEntity> retEntityList = new ArrayList<OtnOtdrScanProfileEntity>();

    Map<String, Object> parameters = new HashMap<String, Object>();
    parameters.put("PROFILETYPE", "STANDARD");

    LOG.debug("getOtdrScanProfileBasedOnFiberLength():Going to execute OTDRSCAN-SQL:{}", " select PROFILEID,PROFILENAME,PROFILETYPE,PULSELENGTH,SCANRANGE,RESOLUTION,AVGTIMEMIN,AVGTIMESEC,WAVELENGTH,MINDIST,MAXDIST,PACK,DYNAMICRANGE from OTDR_SCAN_PROFILE where PROFILETYPE=:PROFILETYPE");
    try
    {
      // On any exception the error is logged and the empty list created above is returned, so
      // callers cannot tell a failure from an empty table.
      retEntityList = (List<OtnOtdrScanProfileEntity>) otdrJdbcTemplate.query(" select PROFILEID,PROFILENAME,PROFILETYPE,PULSELENGTH,SCANRANGE,RESOLUTION,AVGTIMEMIN,AVGTIMESEC,WAVELENGTH,MINDIST,MAXDIST,PACK,DYNAMICRANGE from OTDR_SCAN_PROFILE where PROFILETYPE=:PROFILETYPE", parameters,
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
    // The list must be non-null, because its size is read for logging before the loop.
    LOG.info("storeStandardOtdrScanProfiles(List.size={})--start--",standardOtdrScanProfileList.size());

    // The count starts at -1 before any insert result is added. With two successful single-row
    // inserts, the method returns 1.
    int retCount = -1;

    for(OtnOtdrScanProfileEntity scanProfEntity : standardOtdrScanProfileList)
    {
      try
      {
        // Each profile is inserted on its own. A failing insert is logged and skipped, so the
        // remaining profiles are still attempted and the count covers only the inserts that
        // succeeded.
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
    LOG.info("getRecentOtdrScanProfileByScanProfileName(OtdrScanProfilename={}) --start--", profNameIn);

    OtnOtdrScanProfileEntity retEntity = null;

    Map<String, Object> parameters = new HashMap<String, Object>();
    parameters.put("PROFILENAME", profNameIn);

    LOG.debug("getRecentOtdrScanProfileByScanProfileName():Going to execute OTDRSCAN-SQL:{}", " select PROFILEID,PROFILENAME,PROFILETYPE,PULSELENGTH,SCANRANGE,RESOLUTION,AVGTIMEMIN,AVGTIMESEC,WAVELENGTH,MINDIST,MAXDIST,PACK,DYNAMICRANGE from OTDR_SCAN_PROFILE where PROFILENAME=:PROFILENAME order by PROFILEID DESC ");

    try
    {
      // Descending PROFILEID order makes the first row the highest id. When a name occurs more
      // than once, this is taken as the most recent profile.
      List<OtnOtdrScanProfileEntity> retList = (List<OtnOtdrScanProfileEntity>) otdrJdbcTemplate.query(" select PROFILEID,PROFILENAME,PROFILETYPE,PULSELENGTH,SCANRANGE,RESOLUTION,AVGTIMEMIN,AVGTIMESEC,WAVELENGTH,MINDIST,MAXDIST,PACK,DYNAMICRANGE from OTDR_SCAN_PROFILE where PROFILENAME=:PROFILENAME order by PROFILEID DESC ", parameters,
          new OtnOtdrScanProfileEntityRowMapper());
      LOG.debug("getRecentOtdrScanProfileByScanProfileName():OTDRSCAN-SQL:{}  returned {}  entities.", " select PROFILEID,PROFILENAME,PROFILETYPE,PULSELENGTH,SCANRANGE,RESOLUTION,AVGTIMEMIN,AVGTIMESEC,WAVELENGTH,MINDIST,MAXDIST,PACK,DYNAMICRANGE from OTDR_SCAN_PROFILE where PROFILENAME=:PROFILENAME order by PROFILEID DESC ", retList.size());

      // An empty result returns null. With duplicates, an error is logged and the first row (the
      // highest PROFILEID) is kept.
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
    LOG.info("getOtdrScanProfileByScanProfileName(OtdrScanProfilename={})--start--", profNameIn);

    OtnOtdrScanProfileEntity retEntity = null;

    Map<String, Object> parameters = new HashMap<String, Object>();

    parameters.put("PROFILENAME", profNameIn);

    LOG.debug("getOtdrScanProfileByScanProfileName():Going to execute OTDRSCAN-SQL:{}", " select PROFILEID,PROFILENAME,PROFILETYPE,PULSELENGTH,SCANRANGE,RESOLUTION,AVGTIMEMIN,AVGTIMESEC,WAVELENGTH,MINDIST,MAXDIST,PACK,DYNAMICRANGE from OTDR_SCAN_PROFILE where PROFILENAME=:PROFILENAME order by PROFILEID");


    try
    {
      // Ascending PROFILEID order means that duplicate names resolve to the lowest id. This
      // differs from getRecentOtdrScanProfileByScanProfileName.
      List<OtnOtdrScanProfileEntity> retList = (List<OtnOtdrScanProfileEntity>) otdrJdbcTemplate.query(" select PROFILEID,PROFILENAME,PROFILETYPE,PULSELENGTH,SCANRANGE,RESOLUTION,AVGTIMEMIN,AVGTIMESEC,WAVELENGTH,MINDIST,MAXDIST,PACK,DYNAMICRANGE from OTDR_SCAN_PROFILE where PROFILENAME=:PROFILENAME order by PROFILEID", parameters,
          new OtnOtdrScanProfileEntityRowMapper());
      LOG.debug("getOtdrScanProfileByScanProfileName():OTDRSCAN-SQL:{}  returned {}  entities.", " select PROFILEID,PROFILENAME,PROFILETYPE,PULSELENGTH,SCANRANGE,RESOLUTION,AVGTIMEMIN,AVGTIMESEC,WAVELENGTH,MINDIST,MAXDIST,PACK,DYNAMICRANGE from OTDR_SCAN_PROFILE where PROFILENAME=:PROFILENAME order by PROFILEID", retList.size());

      // An empty result returns null. With duplicates, an error is logged and the first row (the
      // lowest PROFILEID) is kept.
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
    // scanRefEntity must be non-null, because it is dereferenced before any logging or query.
    final long profId = scanRefEntity.getScanProfId();

    if(LOG.isInfoEnabled())
      LOG.info("getOtdrScanProfileBasedOnScanReferenceEntity(OtdrScanProfilename={}, {})--start--",scanRefEntity.printPrimaryKey(),profId);

    OtnOtdrScanProfileEntity retEntity = null;

    Map<String, Object> parameters = new HashMap<String, Object>();
    parameters.put("PROFILEID", profId);
    parameters.put("CONNECTID", scanRefEntity.getPhyLinkId());
    parameters.put("SCANTYPE", scanRefEntity.getScanType());
    parameters.put("PORTDIRECTION", scanRefEntity.getPortDirection());


    LOG.debug("getOtdrScanProfileBasedOnScanReferenceEntity():Going to execute OTDRSCAN-SQL:{}", " select distinct prof.PROFILEID,prof.PROFILENAME,prof.PROFILETYPE,prof.PULSELENGTH,prof.SCANRANGE,prof.RESOLUTION,prof.AVGTIMEMIN,prof.AVGTIMESEC,prof.WAVELENGTH,prof.MINDIST,prof.MAXDIST,prof.PACK,prof.DYNAMICRANGE from OTDR_SCAN_PROFILE prof inner join OTDR_SCAN_DETAILS ref on ref.CONNECTID=:CONNECTID and ref.PROFILEID=prof.PROFILEID  order by prof.PROFILEID");

    try
    {
      // Only CONNECTID is bound into this SQL. The profile id, scan type and port direction put in
      // the map are not referenced by the statement. Rows are ordered by PROFILEID, so with
      // several matches the lowest id is returned.
      List<OtnOtdrScanProfileEntity> retList = (List<OtnOtdrScanProfileEntity>) otdrJdbcTemplate.query(" select distinct prof.PROFILEID,prof.PROFILENAME,prof.PROFILETYPE,prof.PULSELENGTH,prof.SCANRANGE,prof.RESOLUTION,prof.AVGTIMEMIN,prof.AVGTIMESEC,prof.WAVELENGTH,prof.MINDIST,prof.MAXDIST,prof.PACK,prof.DYNAMICRANGE from OTDR_SCAN_PROFILE prof inner join OTDR_SCAN_DETAILS ref on ref.CONNECTID=:CONNECTID and ref.PROFILEID=prof.PROFILEID  order by prof.PROFILEID", parameters,
          new OtnOtdrScanProfileEntityRowMapper());
      LOG.debug("getOtdrScanProfileByScanProfileName():OTDRSCAN-SQL:{}  returned {}  entities. ", " select distinct prof.PROFILEID,prof.PROFILENAME,prof.PROFILETYPE,prof.PULSELENGTH,prof.SCANRANGE,prof.RESOLUTION,prof.AVGTIMEMIN,prof.AVGTIMESEC,prof.WAVELENGTH,prof.MINDIST,prof.MAXDIST,prof.PACK,prof.DYNAMICRANGE from OTDR_SCAN_PROFILE prof inner join OTDR_SCAN_DETAILS ref on ref.CONNECTID=:CONNECTID and ref.PROFILEID=prof.PROFILEID  order by prof.PROFILEID", retList.size());

      // Zero rows leave the result null. Several rows are logged as an error, and the first row is
      // still returned.
      if(retList.size() == 1)
      {
        retEntity = retList.get(0);
      }
      else if(retList.size() > 1)
      {
        if(LOG.isErrorEnabled())
          LOG.error("getOtdrScanProfileByScanProfileName():Found multiple entries for {}, {}, returning first!!!", profId, scanRefEntity.printPrimaryKey());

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
    LOG.info("updateOtdrScanCustomProfile({}, {},{})--start--", otdrScanProfileEntityIn.getProfId(), otdrScanProfileEntityIn.getProfName(), otdrScanProfileEntityIn.getProfType());

    int retCount = -1;

    Map<String, Object> paramMap = new HashMap<String, Object>();

    paramMap.put("PROFILEID", otdrScanProfileEntityIn.getProfId());
    paramMap.put("PROFILENAME", otdrScanProfileEntityIn.getProfName());
    // This value is not referenced by the update statement, which fixes the type as a literal in
    // its WHERE clause.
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

      // The WHERE clause also requires PROFILETYPE='CUSTOM', so an id belonging to a STANDARD
      // profile updates nothing and the method returns 0. The profile type on the entity is only
      // logged, never written.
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
        // TRUNC on both sides compares whole days only. With noOfDaysIn = 7, a baseline created at
        // any time on the day seven days before today qualifies, regardless of the hour.
        List<OtnOtdrScanReferenceEntity> entityList = (List<OtnOtdrScanReferenceEntity>) otdrJdbcTemplate.query(" select CONNECTID,SRCNEID,SRCTP,SINKNEID,SINKTP,PORTDIRECTION,PROFILEID,PROFCREATIONTIME,ENDOFFIBER,SCANTYPE,SCANREF,FILENAME,TRIGGEREDBY from OTDR_SCAN_DETAILS where CONNECTID=:CONNECTID and SCANTYPE=:SCANTYPE and TRUNC(PROFCREATIONTIME) <= TRUNC(SYSDATE) - :NO_OF_DAYS", parameters, new OtnOtdrScanReferenceEntityRowMapper());

        // The reference rows serve only as an age check. The result returned comes from a separate
        // lookup by phyLinkId, not from these rows.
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
        // This rethrow is caught by the outer handler below, so the method never propagates query
        // failures and returns null instead.
        throw e;
      }

    }
    catch(Exception e)
    {
      LOG.error("getOtdrScanResultEntityByPhyLinkIdWithBaselineOlderThan(): JDBCTemplate: queryForList Exception:{}", phyLinkIdIn, e);
      LOG.error("Exception: {}", (Object[]) e.getStackTrace());
    }


    // The result is null when no baseline is old enough, when the lookup finds nothing, or when
    // any exception occurred.
    return retEntity;
  }

  /**
   * Cleanup all Otdr profiles which are not used anymore.
   * 
   */
  public void purgeUnusedOtdrScanCustomProfiles()
  {
    Map<String, Object> parameters = new HashMap<>();


    try
    {
      List<OtnOtdrScanProfileEntity> retList = getCustomProfiles();


      // A null or empty list of custom profiles skips the delete statement entirely, so no
      // database write happens when there is nothing to purge.
      if(retList == null || retList.size() <= 0)
      {
        LOG.info("purgeUnusedOtdrScanCustomProfiles(): No custom profiles found for deletion");
      }
      else
      {
        // Do the cleanup for unused custom Otdr profiles

        parameters.put("PROFILETYPE", "CUSTOM");

        LOG.info("purgeUnusedOtdrScanProfiles():Going to clean up OtdrScanProfileEntity table:OTDRSCAN-SQL:{}"," delete  from OTDR_SCAN_PROFILE delprof where delprof.PROFILETYPE=:PROFILETYPE and delprof.PROFILEID not in ( select distinct prof.PROFILEID from  OTDR_SCAN_PROFILE prof, OTDR_SCAN_DETAILS ref where prof.PROFILEID=ref.PROFILEID)");


        // Only CUSTOM profiles that no OTDR_SCAN_DETAILS row refers to by PROFILEID are deleted;
        // STANDARD profiles and any profile still in use stay in place.
        int retValue = otdrJdbcTemplate.update(" delete  from OTDR_SCAN_PROFILE delprof where delprof.PROFILETYPE=:PROFILETYPE and delprof.PROFILEID not in ( select distinct prof.PROFILEID from  OTDR_SCAN_PROFILE prof, OTDR_SCAN_DETAILS ref where prof.PROFILEID=ref.PROFILEID)", parameters);

        LOG.info("purgeUnusedOtdrScanProfiles():OTDRSCAN-SQL:{}  returned {}"," delete  from OTDR_SCAN_PROFILE delprof where delprof.PROFILETYPE=:PROFILETYPE and delprof.PROFILEID not in ( select distinct prof.PROFILEID from  OTDR_SCAN_PROFILE prof, OTDR_SCAN_DETAILS ref where prof.PROFILEID=ref.PROFILEID)",retValue);
      }
    }
    catch(Exception e)
    {
      LOG.error("purgeUnusedOtdrScanProfiles():Exception occured:{} \n {}", e.getMessage(), e);
      LOG.error("Exception: {}", (Object[]) e.getStackTrace());
      // A failure is logged and then rethrown, so the caller sees errors from both the
      // custom-profile lookup and the delete.
      throw e;
    }
  }
}
