/*
 * Builds in-memory catalogues of standard OTDR scan profiles from configuration at startup. It
 * serves them, together with profiles stored in the database, to callers that choose or edit scan
 * settings. init reads four families of profile names and their parameter maps from OtdrScanConfig
 * and turns each name into an entity held in a per-family map; the filter methods then pick the
 * entities whose distance range holds a given fiber length. Create and update calls copy DTO
 * parameters onto entities and persist them through OtdrDbOpHelper, which init builds from the
 * injected JDBC template, so every database path needs init to have run with that template
 * present. getOtdrNeCustomProfile merges an NE's stored custom profiles with standard profiles
 * read from a classpath JSON file.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrDbOpHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.belvevan.oms1350.wdm.appserver.preference.holdoff.otdr.OtnOtdrCustomProperties;
import com.belvevan.oms1350.wdm.common.wrapper.otdr.OtdrCustomProResponse;
import com.nokia.eqm.eqmws.otdr.OtdrParameter;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.otn.entities.OtnNode;
import com.nokia.oms1350.otn.entities.OtnOtdrScanProfileEntity;

import jakarta.annotation.PostConstruct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.io.Resource;
import org.springframework.core.io.ResourceLoader;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Registered under this bean name. The mutable state lives in the lists and maps below; init fills
 * them once, and afterwards this class only reads them.
 */
@Service("otdrScanProfileService")
public class OtdrScanProfileServiceImpl implements OtdrScanProfileService {

    private static final Logger                                    LOG                                   = LoggerFactory.getLogger(OtdrScanProfileServiceImpl.class);

    /**
     * Named template for the otn data source. init builds otdrDbOpHelper from it, and when it is
     * null init does nothing else, so the maps stay empty.
     */
    @Autowired
    @Qualifier("otnNamedJdbcTemplate")
    private NamedParameterJdbcTemplate                             namedParameterJdbcTemplate;

    /**
     * Source of the standard profile names, the parameter name/value map for each name in each
     * card family, and the default profile name.
     */
    @Autowired
    @Qualifier("otdrScanConfigLoader")
    private OtdrScanConfig                                         otdrScanConfigUtil;
    
    /**
     * Used only to resolve an NE id to its node, with its model and software release, in
     * getOtdrNeCustomProfile.
     */
    @Autowired
    private OtnNodeUtil otnNodeUtil;

    /**
     * Loads the standard-profile JSON from the classpath for getOtdrNeCustomProfile.
     */
    @Autowired
    ResourceLoader resourceLoader;
    
    /**
     * Created in init rather than injected, and it stays null if the template was absent. Every
     * method that reaches the database depends on it.
     */
    OtdrDbOpHelper                                                 otdrDbOpHelper;

    /**
     * Fixed parameter names, added in init only while the list is still empty, so a second init
     * call does not duplicate them. getOtdrParamsList hands out this same list.
     */
    List<String>                                                   otdrParametersList                    = new ArrayList<>();
    /**
     * Generic family of standard profile names. init replaces it with the config's list, and
     * isStandardProfile checks against it.
     */
    List<String>                                                   otdrStandardProfileNamesList          = new ArrayList<>();
    /**
     * Names for the M-card, OTDR/OTDRWB and OTDRONE families; init replaces each with the matching
     * config list.
     */
    List<String>                                                   otdrStandardProfileOtdrmNamesList          = new ArrayList<>();
    List<String>                                                   otdrStandardProfileOtdrNamesList          = new ArrayList<>();
    List<String>                                                   otdrStandardProfileOneNamesList          = new ArrayList<>();
    /**
     * Generic standard profiles keyed by configured profile name. Ids restart at 1 in each of the
     * four maps, so an id is unique only inside one map. getOtdrScanProfileBasedOnProfileId and
     * getStandardOtdrScanProfile look only in this map.
     */
    private Map<String, OtnOtdrScanProfileEntity>                   STANDARD_OTDR_SCAN_PROFILE_MAP        = new HashMap<>();
    /**
     * Per-family maps filled by init's later loops and read by the fiber-length filters and
     * getOtdrProfile.
     */
    private Map<String, OtnOtdrScanProfileEntity>                   STANDARD_OTDR_SCAN_PROFILE_OTDRM_MAP        = new HashMap<>();
    private Map<String, OtnOtdrScanProfileEntity>                   STANDARD_OTDR_SCAN_PROFILE_OTDR_MAP        = new HashMap<>();
    private Map<String, OtnOtdrScanProfileEntity>                   STANDARD_OTDR_SCAN_PROFILE_ONE_MAP        = new HashMap<>();

    /**
     * Runs after injection. For each family it hands out profile ids in config list order starting
     * at 1, gives each profile type STANDARD, and applies each parameter pair through
     * initDbWithStandardProfileValues. For example, names [A, B] give A id 1 and B id 2. A
     * repeated name overwrites the earlier entry in its map but still uses up an id, so [A, A, B]
     * leaves A at id 2 and B at id 3.
     */
    @PostConstruct
    public void init() {
        OtnOtdrScanProfileEntity scanProfEntity = null;
        LOG.info("init(): --start--");
        if (namedParameterJdbcTemplate != null) {
            otdrDbOpHelper = new OtdrDbOpHelper(namedParameterJdbcTemplate);
            List<OtnOtdrScanProfileEntity> standardOtdrScanProfileList = new ArrayList<>();
            if (otdrParametersList.isEmpty()) {
                otdrParametersList.add("otdrScanProfileId");
                otdrParametersList.add("otdrScanPulseLength");
                otdrParametersList.add("otdrScanRange");
                otdrParametersList.add("otdrScanResolution");
                otdrParametersList.add("otdrScanWaveLength");
                otdrParametersList.add("otdrScanAvgTime");
            }

            otdrStandardProfileNamesList = otdrScanConfigUtil.getOtdrScanStandardProfileNames();
            otdrStandardProfileOtdrmNamesList = otdrScanConfigUtil.getOtdrScanStandardProfileOtdrMNames();
            otdrStandardProfileOtdrNamesList = otdrScanConfigUtil.getOtdrScanStandardProfileOtdrNames();
            otdrStandardProfileOneNamesList = otdrScanConfigUtil.getOtdrScanStandardProfileOneNames();
            // One counter serves all four loops but is reset to 1 before each, so ids restart per
            // family.
            int otdrProfileId = 1;
            for (String profName : otdrStandardProfileNamesList) {
                // Each family reads its parameters through its own config accessor; only the name
                // list, the accessor and the target map differ between the four loops.
                Map<String, String> otdrParamsKeyValueMap = otdrScanConfigUtil.getOtdrScanStandardProfileOtdrParametersNameValueMap(profName);
                LOG.info("init(): Processing profile {}", profName);
                scanProfEntity = new OtnOtdrScanProfileEntity();
                scanProfEntity.setProfId(otdrProfileId++);
                scanProfEntity.setProfType("STANDARD");
                for (Map.Entry<String, String> entry : otdrParamsKeyValueMap.entrySet()) {
                    String paramName = entry.getKey();
                    String paramValue = entry.getValue();
                    LOG.info("ProfileName= {} =>Key{} ,Value={}", profName, paramName, paramValue);
                    // The entity interprets each name/value pair. This loop applies every pair the
                    // config returns for the profile, whatever names it contains.
                    scanProfEntity.initDbWithStandardProfileValues(paramName, paramValue);
                }
                standardOtdrScanProfileList.add(scanProfEntity);
                LOG.info("Adding standard profile {} : {}", profName, scanProfEntity);
                // Keyed by config name, not by id, so getStandardOtdrScanProfile finds profiles by
                // that name.
                STANDARD_OTDR_SCAN_PROFILE_MAP.put(profName, scanProfEntity);
            }
            
          //Otdr Profiles for M card:
            otdrProfileId = 1;
            // M-card family, built with the same steps and ids again from 1. It is stored in the
            // OTDRM map that getOtdrProfile uses when isOtdrm is true.
            for (String profName : otdrStandardProfileOtdrmNamesList) {
                Map<String, String> otdrParamsKeyValueMap = otdrScanConfigUtil.getOtdrScanStandardProfileOtdrMParametersNameValueMap(profName);
                LOG.info("init(): Processing profile {}", profName);
                scanProfEntity = new OtnOtdrScanProfileEntity();
                scanProfEntity.setProfId(otdrProfileId++);
                scanProfEntity.setProfType("STANDARD");
                for (Map.Entry<String, String> entry : otdrParamsKeyValueMap.entrySet()) {
                    String paramName = entry.getKey();
                    String paramValue = entry.getValue();
                    LOG.info("ProfileName= {} =>Key{} ,Value={}", profName, paramName, paramValue);
                    scanProfEntity.initDbWithStandardProfileValues(paramName, paramValue);
                }
                standardOtdrScanProfileList.add(scanProfEntity);
                LOG.info("Adding standard profile {}: {} ", profName, scanProfEntity);
                STANDARD_OTDR_SCAN_PROFILE_OTDRM_MAP.put(profName, scanProfEntity);
            }
          //Otdr Profiles for OTDR/OTDRWB cards: 
            otdrProfileId = 1;
            // OTDR/OTDRWB family, read through the WB parameter accessor and stored in the map
            // that getOtdrProfile uses when isOtdrm is false.
            for (String profName : otdrStandardProfileOtdrNamesList) {
                Map<String, String> otdrParamsKeyValueMap = otdrScanConfigUtil.getOtdrScanStandardProfileOtdrWBParametersNameValueMap(profName);
                LOG.info("init(): Processing profile {}", profName);
                scanProfEntity = new OtnOtdrScanProfileEntity();
                scanProfEntity.setProfId(otdrProfileId++);
                scanProfEntity.setProfType("STANDARD");
                for (Map.Entry<String, String> entry : otdrParamsKeyValueMap.entrySet()) {
                    String paramName = entry.getKey();
                    String paramValue = entry.getValue();
                    LOG.info("ProfileName= {} =>Key {} ,Value={}", profName, paramName, paramValue);
                    scanProfEntity.initDbWithStandardProfileValues(paramName, paramValue);
                }
                standardOtdrScanProfileList.add(scanProfEntity);
                LOG.info("Adding standard profile {} : {}", profName, scanProfEntity);
                STANDARD_OTDR_SCAN_PROFILE_OTDR_MAP.put(profName, scanProfEntity);
            }
            // OTDRONE family. Its map is read only by
            // getOtdrScanStandardProfileOneBasedOnFiberLength.
            otdrProfileId = 1;
          //Otdr Profiles for OTDRONE cards: 
            for (String profName : otdrStandardProfileOneNamesList) {
                Map<String, String> otdrParamsKeyValueMap = otdrScanConfigUtil.getOtdrScanStandardProfileOneParametersNameValueMap(profName);
                LOG.info("init(): Processing profile {}", profName);
                scanProfEntity = new OtnOtdrScanProfileEntity();
                scanProfEntity.setProfId(otdrProfileId++);
                scanProfEntity.setProfType("STANDARD");
                for (Map.Entry<String, String> entry : otdrParamsKeyValueMap.entrySet()) {
                    String paramName = entry.getKey();
                    String paramValue = entry.getValue();
                    LOG.info("ProfileName={} =>Key {},Value={}", profName, paramName, paramValue);
                    scanProfEntity.initDbWithStandardProfileValues(paramName, paramValue);
                }
                standardOtdrScanProfileList.add(scanProfEntity);
                LOG.info("Adding standard profile {} : {}", profName, scanProfEntity);
                STANDARD_OTDR_SCAN_PROFILE_ONE_MAP.put(profName, scanProfEntity);
            }
        }
        LOG.info("init(): --end--");
    }

    /**
     * Looks up stored profiles for a physical link. The Long id is narrowed to int with intValue
     * before the query, and a null id throws.
     */
    @Override
    public List<OtnOtdrScanProfileEntity> getOtdrScanProfileForPhyLink(Long phyLinkIdIn) {
        return otdrDbOpHelper.getOtdrScanProfileByPhyLinkId(phyLinkIdIn.intValue());
    }

    /**
     * Returns the live field, not a copy, so changes made by the caller show up in this service.
     */
    public List<String> getOtdrParamsList() {
        return otdrParametersList;
    }

    /**
     * True only for names in the generic family list; names of the OTDRM, OTDR and ONE families
     * are not recognised. The match is exact and case-sensitive.
     */
    @Override
    public boolean isStandardProfile(String otdrScanProfId) {
        return (otdrStandardProfileNamesList.contains(otdrScanProfId));
    }

    /**
     * Copies the DTO's parameters onto a new entity, sets both distance bounds to the scan range,
     * and inserts the entity as a custom profile. The given profId is only provisional: after a
     * positive insert count the row is re-read by name and its stored id replaces it, or 1 is used
     * if the re-read finds nothing. An exception from the insert is logged and yields null, while
     * an insert count of zero returns the entity with the caller's id.
     */
    @Override
    public OtnOtdrScanProfileEntity createOtdrScanProfile(OtdrScanProfile otdrScanProfileIn, long profId) {
        LOG.info("createOtdrScanProfile(): --start-- ProfileId={}", profId);
        OtnOtdrScanProfileEntity retNewOtdrScanProfileEntity = new OtnOtdrScanProfileEntity();

        updateOtdrScanProfileEntity(otdrScanProfileIn, retNewOtdrScanProfileEntity);

        retNewOtdrScanProfileEntity.setProfId(profId);
        // With min and max both equal to the scan range, the inclusive range checks in the filters
        // below pass such an entity only for a length equal to that range.
        retNewOtdrScanProfileEntity.setMinDist(retNewOtdrScanProfileEntity.getScanRange());
        retNewOtdrScanProfileEntity.setMaxDist(retNewOtdrScanProfileEntity.getScanRange());

        int retVal = 0;
        try {
            retVal = otdrDbOpHelper.insertOtdrScanCustomProfile(retNewOtdrScanProfileEntity);
        } catch (Exception ex) {
            LOG.error("Exception thrown while inserting new profile record in table :{}", ex);
            return null;
        }

        if (retVal > 0) {
            // The most recent row with this name is taken as the one just written, so the name
            // copied from the DTO must identify it.
            OtnOtdrScanProfileEntity newlyCreatedEntity = otdrDbOpHelper
                    .getRecentOtdrScanProfileByScanProfileName(retNewOtdrScanProfileEntity.getProfName());
            if (newlyCreatedEntity != null) {
                LOG.info("createOtdrScanProfile(): new otdr scan profile created in database:{}", newlyCreatedEntity);
                retNewOtdrScanProfileEntity.setProfId(newlyCreatedEntity.getProfId());
            } else {
                LOG.info("createOtdrScanProfile(): not able to create new otdr scan profile. Returning default id=1.");
                retNewOtdrScanProfileEntity.setProfId(1L);
            }
        }
        LOG.info("createOtdrScanProfile(): --end--");
        return retNewOtdrScanProfileEntity;
    }

    /**
     * When profId is positive and found in the database, the stored profile is returned unchanged
     * and the DTO is not applied. Otherwise a new entity is built. profId 0 asks the helper for a
     * new legacy id and names the profile None<id> with type CUSTOM; if the generated id is below
     * 1 it falls back to id 1, name PROFILE1, type STANDARD. A positive id not in the database
     * becomes PROFILE<id> of type STANDARD, so 3 gives PROFILE3. Unlike the two-argument overload,
     * insert failures are not caught here and propagate.
     */
    @Override
    public OtnOtdrScanProfileEntity createOtdrScanProfile(OtdrScanProfile otdrScanProfileIn, long profId,
            boolean isCustomProfileIn) {
        LOG.info("createOtdrScanProfile(): --start-- ProfileId={},isCustomProfile={}", profId, isCustomProfileIn);
        OtnOtdrScanProfileEntity retNewOtdrScanProfileEntity = null;

        if (profId > 0) {
            retNewOtdrScanProfileEntity = otdrDbOpHelper.getOtdrScanProfileByProfileId(profId);
        }

        if (retNewOtdrScanProfileEntity == null) {
            retNewOtdrScanProfileEntity = new OtnOtdrScanProfileEntity();

            if (isCustomProfileIn) {
                LOG.error("Only Legacy Custom Profile can be created. Sync NE to populate custom profile on NE(s).");
                retNewOtdrScanProfileEntity.setProfId(profId);
                retNewOtdrScanProfileEntity.setProfName("Profile" + profId);
            }
            LOG.error("Creating Legacy Custom Profile...");
            // Parameters are applied before the id, name and type are chosen, so the values set
            // below take precedence over anything the DTO parameters may have set for those.
            updateOtdrScanProfileEntity(otdrScanProfileIn, retNewOtdrScanProfileEntity);
            if (profId == 0) {
                profId = otdrDbOpHelper.generateOtdrScanLegacyProfileId();
                LOG.info("Newly generated Custom profId={}", profId);

                // A generated id below 1 is treated as a failure to generate one.
                if (profId < 1) {
                    profId = 1;
                    retNewOtdrScanProfileEntity.setProfId(profId);
                    retNewOtdrScanProfileEntity.setProfName("PROFILE1");
                    LOG.error("Failed to generate ID for custom profile. Resetting to Standard profId={}", profId);
                    retNewOtdrScanProfileEntity.setProfType("STANDARD");
                } else {
                    retNewOtdrScanProfileEntity.setProfId(profId);
                    retNewOtdrScanProfileEntity.setProfType("CUSTOM");
                    retNewOtdrScanProfileEntity.setProfName("None" + profId);
                }
            } else {
                retNewOtdrScanProfileEntity.setProfId(profId);
                retNewOtdrScanProfileEntity.setProfName("PROFILE" + profId);
                retNewOtdrScanProfileEntity.setProfType("STANDARD");
            }

            retNewOtdrScanProfileEntity.setMinDist(retNewOtdrScanProfileEntity.getScanRange());
            retNewOtdrScanProfileEntity.setMaxDist(retNewOtdrScanProfileEntity.getScanRange());

            int retVal = otdrDbOpHelper.insertOtdrScanCustomProfile(retNewOtdrScanProfileEntity);
            // As in the other overload, the stored id replaces the working one when the re-read by
            // name succeeds, and 1 is used when it does not. A zero insert count leaves the id
            // chosen above.
            if (retVal > 0) {
                OtnOtdrScanProfileEntity newlyCreatedEntity = otdrDbOpHelper
                        .getRecentOtdrScanProfileByScanProfileName(retNewOtdrScanProfileEntity.getProfName());
                if (newlyCreatedEntity != null) {
                    LOG.info("createOtdrScanProfile(): new otdr scan profile created in database:{}",
                            newlyCreatedEntity);
                    retNewOtdrScanProfileEntity.setProfId(newlyCreatedEntity.getProfId());
                } else {
                    LOG.info("createOtdrScanProfile(): not able to create new otdr scan profile. Returning default id=1.");
                    retNewOtdrScanProfileEntity.setProfId(1L);
                }
            }
        }
        LOG.info("createOtdrScanProfile(): --end--");
        return retNewOtdrScanProfileEntity;
    }

    /**
     * Applies the DTO to the passed entity first, so the caller's entity is changed even when
     * nothing is saved. For a custom profile it returns -1 without touching the database;
     * otherwise it saves and returns the helper's result.
     */
    @Override
    public int updateOtdrScanProfile(OtdrScanProfile otdrScanProfileIn,
            OtnOtdrScanProfileEntity otdrScanProfileEntityOut, boolean isCustProfileIn) {
        updateOtdrScanProfileEntity(otdrScanProfileIn, otdrScanProfileEntityOut);

        if (isCustProfileIn) {
            return -1;
        }
        // A bare name None, in any letter case, gets the id appended before saving, so None with
        // id 7 becomes None7, the same form the create path gives custom profiles.
        if ("None".equalsIgnoreCase(otdrScanProfileEntityOut.getProfName())) {
            otdrScanProfileEntityOut.setProfName(
                    otdrScanProfileEntityOut.getProfName() + otdrScanProfileEntityOut.getProfId());
        }

        return otdrDbOpHelper.updateOtdrScanCustomProfile(otdrScanProfileEntityOut);
    }

    /**
     * Scans the generic standard map by id first, then asks the database. Because ids restart per
     * family, an id that a generic standard profile holds always resolves to that in-memory
     * profile and never to a stored row.
     */
    @Override
    public OtnOtdrScanProfileEntity getOtdrScanProfileBasedOnProfileId(long scanProfId) {
        OtnOtdrScanProfileEntity retEntity = null;
        for (OtnOtdrScanProfileEntity profEntity : STANDARD_OTDR_SCAN_PROFILE_MAP.values()) {
            if (profEntity.getProfId() == scanProfId) {
                retEntity = profEntity;
                break;
            }
        }
        
        if(retEntity != null) 
        	return retEntity;
        
        return otdrDbOpHelper.getOtdrScanProfileByProfileId(scanProfId);
    }

    /**
     * With a positive length, the candidates are the given NMS profiles when the bean's profile id
     * contains NMS (case-sensitive), and the generic standard profiles otherwise. A candidate is
     * kept when minDist <= length <= maxDist, both ends inclusive; a profile spanning 0 to 20 is
     * kept for 20 and dropped for 20.5. With a length of zero or less, every generic standard
     * profile and every NMS profile is returned unfiltered and the bean is not read. The bean must
     * be non-null when the length is positive.
     */
    @Override
    public List<OtnOtdrScanProfileEntity> getOtdrScanStandardProfileBasedOnFiberLength(double fiberLength
    		,List<OtnOtdrScanProfileEntity> nmsProfileEntities,OtdrScanBean bean) {
        List<OtnOtdrScanProfileEntity> retList = new LinkedList<OtnOtdrScanProfileEntity>();
        
        List<OtnOtdrScanProfileEntity> standardProfileList = new LinkedList<OtnOtdrScanProfileEntity>();
        if (STANDARD_OTDR_SCAN_PROFILE_MAP.values() != null) {
           // toList yields an unmodifiable snapshot; results are gathered separately in the
           // LinkedList retList.
           standardProfileList = STANDARD_OTDR_SCAN_PROFILE_MAP.values().stream().toList();
        }
        if(fiberLength > 0) {
        	List<OtnOtdrScanProfileEntity> profileEntityList = new LinkedList<OtnOtdrScanProfileEntity>();
        	boolean isNmsProfileScanStarted = false;
        	if(bean.getOtdrScanProfileId()!=null && bean.getOtdrScanProfileId().contains("NMS")) {
        		isNmsProfileScanStarted = true;
        	}
        	if(!isNmsProfileScanStarted) {
            	profileEntityList.addAll(standardProfileList);
            }else{
            	// An NMS scan with no NMS profiles leaves the candidate list empty, so the result
            	// is empty; there is no fallback to the standard profiles.
            	if(nmsProfileEntities!=null && !nmsProfileEntities.isEmpty() && isNmsProfileScanStarted) {
                	profileEntityList.addAll(nmsProfileEntities);
                }
            }
        	for (OtnOtdrScanProfileEntity profEntity : profileEntityList) {
                if (fiberLength >= profEntity.getMinDist()) {
                    if (fiberLength <= profEntity.getMaxDist()) {
                        retList.add(profEntity);
                    }
                }
            }
        }
        else {
        	retList.addAll(standardProfileList);
        	if(nmsProfileEntities!=null && !nmsProfileEntities.isEmpty()) {
        		retList.addAll(nmsProfileEntities);
        	}
        }

        LOG.debug("getOtdrScanStandardProfileBasedOnFiberLength retList:{}", retList);
        return retList;
    }
    
    /**
     * Same selection as the generic filter but over the M-card standard map. With a non-positive
     * length it adds the map's values directly, in HashMap iteration order.
     */
    @Override
    public List<OtnOtdrScanProfileEntity> getOtdrScanStandardProfileOtdrMBasedOnFiberLength(double fiberLength
    		,List<OtnOtdrScanProfileEntity> nmsProfileEntities,OtdrScanBean bean) {
        List<OtnOtdrScanProfileEntity> retList = new LinkedList<OtnOtdrScanProfileEntity>();
        List<OtnOtdrScanProfileEntity> standardProfileList = new LinkedList<OtnOtdrScanProfileEntity>();
        if (STANDARD_OTDR_SCAN_PROFILE_OTDRM_MAP.values() != null) {
        	standardProfileList = STANDARD_OTDR_SCAN_PROFILE_OTDRM_MAP.values().stream().toList();
        }
        if(fiberLength > 0) {
        	List<OtnOtdrScanProfileEntity> profileEntityList = new LinkedList<OtnOtdrScanProfileEntity>();
        	boolean isNmsProfileScanStarted = false;
        	if(bean.getOtdrScanProfileId()!=null && bean.getOtdrScanProfileId().contains("NMS")) {
        		isNmsProfileScanStarted = true;
        	}
        	if(!isNmsProfileScanStarted) {
            	profileEntityList.addAll(standardProfileList);
            }else{
            	if(nmsProfileEntities!=null && !nmsProfileEntities.isEmpty() && isNmsProfileScanStarted) {
                	profileEntityList.addAll(nmsProfileEntities);
                }
            }
            for (OtnOtdrScanProfileEntity profEntity : profileEntityList) {
                if (fiberLength >= profEntity.getMinDist()) {
                    if (fiberLength <= profEntity.getMaxDist()) {
                        retList.add(profEntity);
                    }
                }
            }
        }
        else {
            retList.addAll(STANDARD_OTDR_SCAN_PROFILE_OTDRM_MAP.values());
            if(nmsProfileEntities!=null && !nmsProfileEntities.isEmpty()) {
        		retList.addAll(nmsProfileEntities);
        	}
        }

        LOG.debug("getOtdrScanStandardProfileOtdrMBasedOnFiberLength retList:{}", retList);
        return retList;
    }
    
    /**
     * Filters only the OTDRONE map, with no NMS candidates and no bean, using the same inclusive
     * bounds as the other filters. A non-positive length returns every profile in that map.
     */
    @Override
    public List<OtnOtdrScanProfileEntity> getOtdrScanStandardProfileOneBasedOnFiberLength(double fiberLength) {
        List<OtnOtdrScanProfileEntity> retList = new ArrayList<>();
        LOG.info("getOtdrScanStandardProfileOneBasedOnFiberLength(): --start--");

        if(fiberLength > 0) {
        for (OtnOtdrScanProfileEntity profEntity : STANDARD_OTDR_SCAN_PROFILE_ONE_MAP.values()) {
            if (fiberLength >= profEntity.getMinDist()) {
                if (fiberLength <= profEntity.getMaxDist()) {
                    retList.add(profEntity);
                    LOG.info("getOtdrScanStandardProfileOneBasedOnFiberLength(): return :{}", profEntity.getProfName());
                }
            }
        }
        }else {
        	retList.addAll(STANDARD_OTDR_SCAN_PROFILE_ONE_MAP.values());
        	LOG.info("getOtdrScanStandardProfileOneBasedOnFiberLength(): returning all profiles");
        }
        LOG.info("getOtdrScanStandardProfileOneBasedOnFiberLength(): --end--");
        return retList;
    }
    
    /**
     * Same selection as the generic filter over the OTDR/OTDRWB map. No unit conversion is done
     * here, so the fiber length must be in the same unit as the profiles' min and max distance.
     */
    @Override
    public List<OtnOtdrScanProfileEntity> getOtdrScanStandardProfileOtdrBasedOnFiberLength(double fiberLength
    		,List<OtnOtdrScanProfileEntity> nmsProfileEntities,OtdrScanBean bean) {
        List<OtnOtdrScanProfileEntity> retList = new LinkedList<OtnOtdrScanProfileEntity>();
        List<OtnOtdrScanProfileEntity> standardProfileList = new LinkedList<OtnOtdrScanProfileEntity>();
        if (STANDARD_OTDR_SCAN_PROFILE_OTDR_MAP.values() != null) {
        	standardProfileList = STANDARD_OTDR_SCAN_PROFILE_OTDR_MAP.values().stream().toList();
        }
        if(fiberLength > 0) {
        	List<OtnOtdrScanProfileEntity> profileEntityList = new LinkedList<OtnOtdrScanProfileEntity>();
        	boolean isNmsProfileScanStarted = false;
        	if(bean.getOtdrScanProfileId()!=null && bean.getOtdrScanProfileId().contains("NMS")) {
        		isNmsProfileScanStarted = true;
        	}
        	if(!isNmsProfileScanStarted) {
            	profileEntityList.addAll(standardProfileList);
            }else{
            	if(nmsProfileEntities!=null && !nmsProfileEntities.isEmpty() && isNmsProfileScanStarted) {
                	profileEntityList.addAll(nmsProfileEntities);
                }
            }
            for (OtnOtdrScanProfileEntity profEntity : profileEntityList) {
                if (fiberLength >= profEntity.getMinDist()) {
                    if (fiberLength <= profEntity.getMaxDist()) {
                        retList.add(profEntity);
                    }
                }
            }
        }
        else {
            retList.addAll(STANDARD_OTDR_SCAN_PROFILE_OTDR_MAP.values());
            if(nmsProfileEntities!=null && !nmsProfileEntities.isEmpty()) {
        		retList.addAll(nmsProfileEntities);
        	}
        }

        LOG.debug("getOtdrScanStandardProfileOtdrBasedOnFiberLength retList:{}", retList);
        return retList;
    }

    /**
     * Exact, case-sensitive lookup by configured name in the generic map only. It returns null for
     * unknown names, including names from the other families.
     */
    @Override
    public OtnOtdrScanProfileEntity getStandardOtdrScanProfile(String otdrScanProfNameIn) {
        LOG.info("getStandardOtdrScanProfile(): --start-- ProfileName={}", otdrScanProfNameIn);
        OtnOtdrScanProfileEntity retEntity = STANDARD_OTDR_SCAN_PROFILE_MAP.get(otdrScanProfNameIn);
        LOG.info("getStandardOtdrScanProfile(): --end-- ProfileName={}, Returning ProfileEntity={}", otdrScanProfNameIn,
                retEntity);
        return retEntity;
    }

    /**
     * Saves the entity as it stands, with no name adjustment and no custom check, unlike the
     * three-argument overload.
     */
    @Override
    public int updateOtdrScanProfile(OtnOtdrScanProfileEntity currentOtdrScanProfile) {
        return otdrDbOpHelper.updateOtdrScanCustomProfile(currentOtdrScanProfile);
    }

    /**
     * Copies in the opposite direction to updateOtdrScanProfileEntity: each DTO parameter takes
     * the entity's value and modified flag for its name. Only names already in the DTO's list are
     * filled, and the list itself is not extended.
     */
    @Override
    public void updateOtdrScanProfileWithDbValues(OtdrScanProfile otdrScanProfileIn,
            OtnOtdrScanProfileEntity otdrScanProfileEntityIn) {
        List<OtdrParameter> paramList = otdrScanProfileIn.getParamList();
        for (OtdrParameter otdrParam : paramList) {
            String name = otdrParam.getName();
            otdrParam.setValue(otdrScanProfileEntityIn.getOtdrParameterValue(name));
            otdrParam.setIsModified(otdrScanProfileEntityIn.isModified(name));
        }
    }

    /**
     * The configured default name is looked up in the generic map only, so null comes back when it
     * names a profile of another family or no profile at all.
     */
    @Override
    public OtnOtdrScanProfileEntity getDefaultOtdrScanProfile() {
        String profileId = otdrScanConfigUtil.getOtdrScanDefaultProfile();
        return STANDARD_OTDR_SCAN_PROFILE_MAP.get(profileId);
    }

    /**
     * Delegates entirely to the helper, which decides which custom profiles count as unused.
     */
    @Override
    public void purgeUnusedOtdrScanCustomProfiles() {
        otdrDbOpHelper.purgeUnusedOtdrScanCustomProfiles();
    }

    /**
     * update entity with dto.
     * 
     * @param otdrScanProfileIn
     * @param otdrScanProfileEntityIn
     */
    private void updateOtdrScanProfileEntity(OtdrScanProfile otdrScanProfileIn,
            OtnOtdrScanProfileEntity otdrScanProfileEntityIn) {

        // Only names present in the DTO's list are passed to the entity; nothing else on the
        // entity is set here.
        List<OtdrParameter> paramList = otdrScanProfileIn.getParamList();
        for (OtdrParameter otdrParam : paramList) {
            otdrScanProfileEntityIn.setParameterValue(otdrParam.getName(), otdrParam.getValue());
        }
    }

    /**
     * Compares two release strings such as "R12.0" by their numeric parts.
     */
    private static int compareRelease(String a, String b) {
        // Strips the leading non-digit prefix and splits on every non-digit run, so R24.12 becomes
        // [24, 12]. Without the strip, split would keep a leading empty element.
        String[] pa = a.replaceAll("^[^0-9]+", "").split("[^0-9]+");
        String[] pb = b.replaceAll("^[^0-9]+", "").split("[^0-9]+");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            // Missing or empty parts count as 0, so R12 equals R12.0, and comparing R12.0.5 with
            // R12.0 weighs 5 against 0 and returns a positive value. Parts are parsed as long, so
            // a digit run too long for a long throws NumberFormatException.
            long va = (i < pa.length && !pa[i].isEmpty()) ? Long.parseLong(pa[i]) : 0L;
            long vb = (i < pb.length && !pb[i].isEmpty()) ? Long.parseLong(pb[i]) : 0L;
            if (va != vb) {
                return Long.compare(va, vb);
            }
        }
        return 0;
    }

	/**
	 * Resolves the NE and builds a reply only for models 1830PSS_32 or 1830PSS_4 whose release
	 * passes the check. The reply holds the NE's custom profiles plus the standard profiles,
	 * sorted by id, with status successful. Otherwise, including when the NE is unknown, it
	 * returns a new response on which none of the setters here has been called.
	 */
	@Override
	public OtdrCustomProResponse getOtdrNeCustomProfile(long neId) {
		LOG.info("getOtdrNeCustomProfile: --Start-- neId:{}", neId);
		String  name = "OtdrStandardProfile"; 
		String jsonNeVersion = "12.0";
		OtdrCustomProResponse otResponse = new OtdrCustomProResponse();
		List<OtnOtdrCustomProperties> otdrStProfile = new ArrayList<>();
		OtnNode ne = otnNodeUtil.getOtnNodeByNprComponentNeId(neId);
		if (ne != null) {
			LOG.info("NE Type : {}   NE Version : {}", ne.getModel(), ne.getSoftwareversion());
			// This release gate is a plain lexicographic String comparison, unlike compareRelease
			// below. For example, R12.0 compared with R13.1 is negative, so R13.1 passes.
			if(("1830PSS_32".equalsIgnoreCase(ne.getModel()) || "1830PSS_4".equalsIgnoreCase(ne.getModel())) && 
					"R12.0".compareTo(ne.getSoftwareversion())<=0) {
				Resource fResource = resourceLoader.getResource("classpath:otdr/"+name+".json");
				// The standard profiles come from the JSON file for the fixed version 12.0,
				// whatever the NE's own release, and the helper also receives the NE id.
				otdrStProfile = otdrDbOpHelper.getStandardOtdrProfile(jsonNeVersion, neId,fResource);
				LOG.info("Standard Profile : {}   Profile details: {}", otdrStProfile.size(), otdrStProfile);
				List<OtnOtdrCustomProperties> otdrPro = otdrDbOpHelper.getOtdrCustomProfile(neId);
				// Descriptions are cut to 30 characters only for NEs whose release is at or below
				// R24.12; later releases get the custom descriptions untouched.
				if(otdrPro.size()>0 && ne.getSoftwareversion() != null  && compareRelease(ne.getSoftwareversion(), "R24.12")<=0) {
					LOG.info("custom Profile size : {}  custom Profile details: {}", otdrPro.size(), otdrPro);
					for(OtnOtdrCustomProperties customProfile:otdrPro) {
						if(customProfile.getDescription()!=null && customProfile.getDescription().length()>30) {
							String description = customProfile.getDescription();
							customProfile.setDescription(description.substring(0, 30));
						}
					}
				}
				LOG.info("Custom Profile : {}    Profile details: {}",otdrPro.size(), otdrPro);
				// The standard profiles are appended to the custom list, and that list, once
				// sorted, becomes the reply's items.
				otdrPro.addAll(otdrStProfile);
				//order based on id
				Comparator<OtnOtdrCustomProperties> compareById = new Comparator<OtnOtdrCustomProperties>() {
					@Override
					public int compare(OtnOtdrCustomProperties o1, OtnOtdrCustomProperties o2) {
						return o1.getId().compareTo(o2.getId());
					}
				};
				Collections.sort(otdrPro, compareById);
				otResponse.setItems(otdrPro);
				otResponse.setMessage("successful");
				otResponse.setIdentifier("1");
				otResponse.setStatus("successful");
			}
		}
		return otResponse;
	}

	/**
	 * Divides the length by 1000 before the range check, so 25000 is compared as 25.0 against min
	 * and max distance. It uses the OTDRM map when isOtdrm is true and the OTDR/OTDRWB map
	 * otherwise. When several ranges contain the length, the last match in HashMap iteration order
	 * is returned. With no match, or a non-positive length, the answer is PROFILE1.
	 */
	@Override
	public String getOtdrProfile(double fiberLength, boolean isOtdrm) {
		LOG.info("getOtdrProfile fiberLength = {} isOtdrm = {}",fiberLength,isOtdrm);
		String profile = "PROFILE1";
		if(fiberLength > 0) {
			fiberLength = fiberLength/1000;
			if(isOtdrm) {
				for(OtnOtdrScanProfileEntity profEntity : STANDARD_OTDR_SCAN_PROFILE_OTDRM_MAP.values()) {
					if(fiberLength >= profEntity.getMinDist()) {
						if(fiberLength <= profEntity.getMaxDist()) {
							profile = profEntity.getProfName();
							LOG.info("getOtdrProfile OTDRM profile  = {} ",profile);
						}
					}
				}
			} else {
				for(OtnOtdrScanProfileEntity profEntity : STANDARD_OTDR_SCAN_PROFILE_OTDR_MAP.values()) {
					if(fiberLength >= profEntity.getMinDist()) {
						if(fiberLength <= profEntity.getMaxDist()) {
							profile = profEntity.getProfName();
							LOG.info("getOtdrProfile OTDR/OTDRWB/OMDCL profile = {} ",profile);
						}
					}
				}
			}
		}
		LOG.info("getOtdrProfile = {} ",profile);
		return profile;
	}
}
