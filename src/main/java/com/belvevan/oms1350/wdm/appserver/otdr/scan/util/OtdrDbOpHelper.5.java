package com.belvevan.oms1350.wdm.appserver.otdr.scan.util;

import com.belvevan.oms1350.wdm.appserver.dao.otdr.jdbc.OtnOtdrScanProfileEntityRowMapper;
import com.belvevan.oms1350.wdm.appserver.dao.otdr.jdbc.OtnOtdrScanReferenceEntityRowMapper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanProfile;
import com.nokia.eqm.eqmws.otdr.OtdrParameter;
import com.nokia.oms1350.otn.entities.OtnOtdrScanProfileEntity;
import com.nokia.oms1350.otn.entities.OtnOtdrScanReferenceEntity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/*
 * Database operations for OTDR scan profiles and scan references: lookup, build, insert, delete.
 */
public class OtdrDbOpHelper 
{
   
	private static final Logger LOG = LoggerFactory.getLogger(OtdrDbOpHelper.class);
	/**
	 * This field is static, so every instance shares one template. It must be assigned before any
	 * method here runs; otherwise the calls throw a NullPointerException.
	 */
	static NamedParameterJdbcTemplate otdrJdbcTemplate;
 
	/*
	 * 
	 *  SCAN_PROFILE related 
	 * 
	 */

	public OtnOtdrScanProfileEntity getOtdrScanProfileByProfileId(final long otdrScanProfId){
		
		
		OtnOtdrScanProfileEntity retEntity = null;
		final Map<String,Object> parameters = new HashMap<String,Object>();
		parameters.put("PROFILEID",otdrScanProfId);
		
		final String myScanProfSql = " select PROFILEID,PROFILENAME,PROFILETYPE,PULSELENGTH,SCANRANGE,RESOLUTION,AVGTIMEMIN,AVGTIMESEC,WAVELENGTH,MINDIST,MAXDIST,PACK,DYNAMICRANGE from OTDR_SCAN_PROFILE where PROFILEID=:PROFILEID";     
		LOG.info("getOtdrScanProfileByProfileId():Going to execute OTDRSCAN-SQL:{}",myScanProfSql);

		try{
			final List<OtnOtdrScanProfileEntity> retList = otdrJdbcTemplate.query(myScanProfSql, parameters, new OtnOtdrScanProfileEntityRowMapper());
		    LOG.debug("getOtdrScanProfileByProfileId():OTDRSCAN-SQL: {}  returned {}  entities." ,myScanProfSql,retList.size());
			
			// Zero rows leaves retEntity null, so callers must handle null for an unknown profile
			// id. With duplicates, the first row in unspecified query order is used, because this
			// query has no ORDER BY.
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

	public OtnOtdrScanProfileEntity buildOtdrScanProfileEntity(final long phyLinkId, final OtdrScanProfile otdrScanProfileIn, final String profNameIn, final Double fiberLen) {
		final OtnOtdrScanProfileEntity retScanProfEntity = new OtnOtdrScanProfileEntity(phyLinkId);
		retScanProfEntity.setProfName(profNameIn);
		retScanProfEntity.setProfType(OtnOtdrScanProfileEntity.PROF_TYPE_CUSTOM);
		// The two distances are derived differently: MAXDIST is rounded and MINDIST is truncated.
		// For example, a fiber length of 42.6 gives MAXDIST 43 and MINDIST 42, so the stored range
		// brackets the measured length. A null fiberLen throws a NullPointerException here.
		retScanProfEntity.setMaxDist(Math.round(fiberLen.doubleValue()));
		retScanProfEntity.setMinDist(fiberLen.intValue());
        // Every parameter listed in otdrParameters is set. Names missing from the input profile
        // get "" rather than keeping the entity's prior value.
        for(final String paramName:OtnOtdrScanProfileEntity.otdrParameters){
        	retScanProfEntity.setParameterValue(paramName, getParamValue(otdrScanProfileIn,paramName));
        }
        
        // The profile id is set to the physical link id, so each link has at most one id for its
        // custom profile. Inserting twice for the same link reuses that PROFILEID.
        retScanProfEntity.setProfId(phyLinkId);
        return retScanProfEntity;
	}
	
	/**
	 * Returns the value of the first parameter whose name matches paramName, or "" if none
	 * matches. Names are compared case-sensitively.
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
	 * Inserts the entity with its own PROFILETYPE. Unlike the custom variant, the type is not
	 * forced. PACK and DYNAMICRANGE are not written. Returns the row count from the update; -1 is
	 * only the initial value, because failures are rethrown.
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

	public int insertOtdrScanCustomProfile(final OtnOtdrScanProfileEntity scanProfEntityIn) {
		LOG.info("insertOtdrScanCustomProfile(ProfId={},profName={},profType={},pulseLength={}) --start--",new Object[]{scanProfEntityIn.getProfId(),scanProfEntityIn.getProfName(),scanProfEntityIn.getProfType(),scanProfEntityIn.getPulseLength()});
		int retCount = -1;
		final Map<String, Object> paramMap = new HashMap<String, Object>();
		 paramMap.put("PROFILEID",scanProfEntityIn.getProfId());
		 paramMap.put("PROFILENAME",scanProfEntityIn.getProfName());
		 // PROFILETYPE is forced to "CUSTOM" whatever the entity holds. This keeps the row
		 // eligible for the CUSTOM-only cleanup in deleteOtdrScanReferenceEntity.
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
		
		// The list starts empty so that the method never returns null, even when the query fails.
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
	 * Deletes one scan reference, keyed by connect id, scan ref, scan type and port direction. It
	 * then removes the custom profile tied to that reference. Any exception from either delete is
	 * rethrown.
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
	
		    // The parameter map from the reference delete is reused, so it is cleared first.
		    // Otherwise CONNECTID, SCANREF and the other keys would still be in the map when it is
		    // bound to the profile delete.
		    parameters.clear();
			// Profile id 7 with scan type "FASTSCAN" returns 1 here, before the OTDR_SCAN_PROFILE
			// delete runs, so that profile row is left in place. The return value is then 1
			// instead of the reference delete's row count.
			if(scanRefEntity.getScanProfId()==7L){					
				if(scanRefEntity.getScanType().equals("FASTSCAN")){
					return 1;
				}
			}
			 parameters.put("PROFILEID",scanRefEntity.getScanProfId());
			 parameters.put("PROFILETYPE","CUSTOM");

			 // Only rows with PROFILETYPE 'CUSTOM' are removed, so a reference whose profile is of
			 // another type leaves its profile row untouched. The PROFILETYPE entry in the map is
			 // not referenced by this SQL, because the literal is inlined.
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
	 * Returns every profile whose [MINDIST, MAXDIST] range contains fiberLength, with both ends
	 * inclusive, ordered by PROFILEID. The list is empty when no range fits. The same value is
	 * bound to both placeholders.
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

	
	
}
