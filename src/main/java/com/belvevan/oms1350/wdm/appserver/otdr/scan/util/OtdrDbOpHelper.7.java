package com.belvevan.oms1350.wdm.appserver.otdr.scan.util;

import com.belvevan.oms1350.wdm.appserver.dao.otdr.jdbc.OtdrAsonConnecPrtEntityRowMapper;
import com.belvevan.oms1350.wdm.appserver.dao.otdr.jdbc.OtnOtdrCustomProfileEntityRowMapper;
import com.belvevan.oms1350.wdm.appserver.dao.otdr.jdbc.OtnOtdrScanProfileEntityRowMapper;
import com.belvevan.oms1350.wdm.appserver.dao.otdr.jdbc.PhysicalLinkOtdrPortAssocRowMapper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.wrapper.OtdrAsonConnecPrtEntityView;
import com.belvevan.oms1350.wdm.appserver.preference.holdoff.otdr.OtnOtdrCustomProperties;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.oms1350.otn.entities.OtnOtdrScanProfileEntity;
import com.nokia.oms1350.otn.entities.PhysicalLinkOtdrAssocEntity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.Resource;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class OtdrDbOpHelper {

	private static final Logger LOG = LoggerFactory.getLogger(OtdrDbOpHelper.class);
	/**
	 * Static and package-visible, so it must be assigned before any method here runs; every query
	 * depends on it.
	 */
	static NamedParameterJdbcTemplate otdrJdbcTemplate;
	

	/**
	 * Loads every scan profile of type CUSTOM. Query failures are logged and rethrown to the
	 * caller.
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
			// One Timestamp is shared so both time columns hold an identical value.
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
	 * Returns the association row for the link, or null when there is not exactly one. Query
	 * failures are rethrown, not swallowed.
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
		  LOG.info(" getOtnOtdrConnecViewConnectId --Start-- " +" NeId:{}", neId ); 
		  List<BigDecimal> entityList = new ArrayList<BigDecimal>();
		  try {
		  Map<String, Object> parameters = new HashMap<String, Object>();
		  parameters.put("neId", neId);
		  String sql ="SELECT DISTINCT OTDR.CONNECTID FROM OTN_OTDR_CONNEC_VIEW OTDR , TOPOLOGICALLINK TP WHERE OTDR.CONNECTID = TP.NPRTLID AND OTDR.OTDRSUPPORTED = 1 AND (TP.AENDNE =:neId OR TP.ZENDNE =:neId ) ";
 		  LOG.info("getNPRTLId - Going to execute OTN_OTDR_CONNEC_VIEW_CONNECTID-SQL:{}", sql);
		  entityList = otdrJdbcTemplate.queryForList(sql,parameters,BigDecimal.class);
		  }catch(Exception e) {
				LOG.error("getOtnOtdrConnecViewConnectId : JDBCTemplate: queryForList Exception:{}",e);
				LOG.error("Exception: {}", e.getStackTrace());
			}
		    LOG.info("Returning PhysicalConnectId.size() : {}",entityList.size());		
		    return entityList;		  
		  }

	/**
	 * Returns the custom profiles stored for one NE. The list is empty both when there are none
	 * and when the query fails.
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
	 * Builds the standard profiles for one NE from a JSON resource keyed by version. Each version
	 * key maps to an object whose values are arrays of profiles. Errors are logged, and the
	 * profiles read so far are returned.
	 */
	public List<OtnOtdrCustomProperties> getStandardOtdrProfile(String version,long neId,Resource fResource){
		  LOG.info(" getStandardOtdrProfile --Start-- " +" NeId:{}", neId );
		  List<OtnOtdrCustomProperties> otdr= new ArrayList<OtnOtdrCustomProperties>();
		  try {
			  ObjectMapper objectMapper = new ObjectMapper();
			  JsonNode rootNode = objectMapper.readTree(new BufferedReader(new InputStreamReader(fResource.getInputStream())));
			  Iterator<Map.Entry<String, JsonNode>> it1 = rootNode.fields();
			  		while(it1.hasNext()) {
			  			Map.Entry<String, JsonNode> field=it1.next();
			  			// Take profiles of all versions up to the given one
			  			if(field.getKey().compareTo(version)<=0) {
			  				Iterator<Map.Entry<String, JsonNode>> it2 = field.getValue().fields();
			  					while(it2.hasNext()) {
			  						Map.Entry<String, JsonNode> fields=it2.next();

			  					// Each entry under a version key is expected to be a JSON array.
			  					// Each element becomes one profile, so duplicates across versions
			  					// are all kept.
			  					for(int i=0; i<fields.getValue().size();i++)
			  					{	
			  						otdr.add(objectMapper.treeToValue(fields.getValue().get(i),OtnOtdrCustomProperties.class));
			  					}		  				
			  				}
			  			}
			  		}
			  // Deriving the fields runs only after all versions have been read. A parse failure
			  // partway through skips it, and whatever was collected is returned with neId unset.
			  for(int i=0; i<otdr.size(); i++) {
				  OtnOtdrCustomProperties otdrObject = otdr.get(i);
				  otdrObject.setNeId(neId);
				  // The id joins the pack and an underscore, then the NE id and the profile id
				  // with no separator between them. For example, pack "A", NE 12 and profile 3
				  // give "A_123", the same as NE 1 with profile 23.
				  otdrObject.setId(otdrObject.getPack()+"_"+otdrObject.getNeId()+otdrObject.getProfileId());
				  otdrObject.setKey("customprofile  / "+otdrObject.getId());
				  // Minutes and seconds are joined with a colon without zero padding. For example,
				  // 2 and 5 give "2:5".
				  otdrObject.setAvgTime(otdrObject.getAvgTimeMin()+":"+otdrObject.getAvgTimeSec());
			  }
		  }catch(Exception e) {
			  LOG.error("getStandardOtdrProfile -- Exception:{}",e);
				LOG.error("Exception: {}", e.getStackTrace());
		  }
		  LOG.info("Returning StandardOtdrProfile.size() : {}",otdr.size());
		  return otdr;
		  }
	// Update PhysicalLinkOtdrPortAssoc table with the selected otdr port.
	public int updateOtdrPortAssociation(PhysicalLinkOtdrAssocEntity entity) {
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
	 * Looks up the physical link that has the given label on its A or Z port or on either paired
	 * port. The row is returned with the counts of internal, external and dark-fiber OTDR
	 * associations. Errors are logged and surface as a null result.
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
		// When several links match the port label, only the first row returned is used, and the
		// query has no ORDER BY. An empty result, or a query that failed, returns null.
		if(dbData.size()>0)
			return dbData.get(0);
		else {
		LOG.error("getPhysicalLinkOtdrInfoBasedOnPortFdn : PhysicalLink not found with portFdn {}",portFdn); 
		return null;
	}
		
	}
}
