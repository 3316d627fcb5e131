/*
 * Moves OTDR profiles between the OtdrCustomProfileData bean and the CustomProfileModel row type,
 * and hands them to OtdrDao to save, update, delete and look up. The bulk sync takes a map of
 * OtdrNmsProfile entries and computes a dynamic range for each. It then deletes DB profiles that
 * the map lacks, updates those it shares and inserts the rest with fresh ids. Lookups can return
 * profiles sorted by dynamic range, or write one profile's settings as strings into a caller's
 * map. Each public method catches any Exception, logs it, and reports failure through its return
 * value (false, null, an empty or partly filled result) instead of throwing.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrCustomProfileData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.CustomProfileModel;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrNmsProfile;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OtdrProfileServiceImpl implements OtdrProfileService {

	
	/**
	 * All persistence goes through this Spring-injected DAO; no method here touches the database
	 * directly.
	 */
	@Autowired 
	private OtdrDao otdrDao;
	
	private static final Logger LOG = LoggerFactory.getLogger(OtdrProfileServiceImpl.class);
	
	@Override
	public boolean addNmsProfileDetails(OtdrCustomProfileData nmsProfileData) {
		// Set to true only once the save completes without an exception.
		boolean isNmsProfileAdded = false;
		try
		{
			// Single add and update always store a dynamic range of 0.0; only
			// addUpdateNmsProfileDetails computes a real value.
			Double dynamicRange = 0.0;
			// The converter swallows its own exceptions, so a failing copy still yields a partly
			// filled model, and that model is then saved.
			CustomProfileModel nmsProfileModel = convertNmsProfileToModel(nmsProfileData,dynamicRange);
			otdrDao.saveNMSProfileDetails(nmsProfileModel);
			isNmsProfileAdded = true;
		}
		catch (Exception ex)
		{
			LOG.error("Exception thrown while saving the NMS Profile details in DB for pack:{}, profileName:{}, scanRange:{}, Exception:{} ", 
					nmsProfileData.getPack(), nmsProfileData.getProfileName(), nmsProfileData.getScanRange(), ex);
		}
		return isNmsProfileAdded;
	}

	@Override
	public boolean updateNmsProfileDetails(OtdrCustomProfileData nmsProfileData) {
		// Set to true only once the update completes without an exception.
		boolean isNmsProfileUpdated = false;
		try
		{
			// As in the add path, the model sent to the DAO carries dynamic range 0.0, whatever
			// the stored row held before.
			Double dynamicRange = 0.0;
			CustomProfileModel nmsProfileModel = convertNmsProfileToModel(nmsProfileData,dynamicRange);			
			otdrDao.updateNmsProfileDetails(nmsProfileModel);			
			isNmsProfileUpdated = true;
		}
		catch (Exception ex)
		{
			LOG.error("Exception thrown while updating the NMS Profile details in DB for pack:{}, profileName:{}, scanRange:{}, Exception:{} ", 
					nmsProfileData.getPack(), nmsProfileData.getProfileName(), nmsProfileData.getScanRange(), ex);
		}		
		return isNmsProfileUpdated;
	}

	@Override
	public boolean deleteNmsProfileDetails(Integer profileId) {
		// Set to true only once the delete completes without an exception.
		boolean isNmsProfileDeleted = false;
		try
		{
			// Deletes by numeric id; the bulk sync uses the overload that deletes by name within a
			// pack.
			otdrDao.deleteNmsProfile(profileId);
			isNmsProfileDeleted = true;
		}
		catch (Exception ex)
		{
			LOG.error("Exception thrown while deleting the NMS Profile details from DB for profileId:{}, Exception:{} ", profileId, ex);
		}		
		return isNmsProfileDeleted;
	}

	@Override
	public OtdrCustomProfileData getNmsProfileDetails(Integer profileId) {
		// If the DAO returns null, the converter catches the resulting NullPointerException and
		// returns an empty data object, so a null result here means the DAO call itself threw.
		OtdrCustomProfileData nmsProfileData = null;
		try
		{
			CustomProfileModel nmsProfileDetails = otdrDao.getProfileDetails(profileId);
			nmsProfileData = convertNmsProfileModelToData(nmsProfileDetails);
			LOG.debug("getNmsProfileDetails () data :{} ", nmsProfileData);
		}
		catch (Exception ex)
		{
			LOG.error("Exception thrown while getting the NMS Profile details from DB for profileId:{}, Exception:{} ", profileId, ex);
		}		
		return nmsProfileData;
	}

	@Override
	public List<OtdrCustomProfileData> getNmsProfilesDetails(String packName, String profileType) {
		// Never null: a throwing DAO call leaves it empty, and a null element from the DAO becomes
		// an empty data object because the converter catches its own exceptions.
		List<OtdrCustomProfileData> nmsProfilesData = new ArrayList<OtdrCustomProfileData>();
		try
		{
			List<CustomProfileModel> nmsProfilesDetails = otdrDao.getNmsProfilesDetails(packName, profileType);
			for (CustomProfileModel nmsProfileModel : nmsProfilesDetails)
			{
				OtdrCustomProfileData nmsProfileData = convertNmsProfileModelToData(nmsProfileModel);
				nmsProfilesData.add(nmsProfileData);
			}
		}
		catch (Exception ex)
		{
			LOG.error("Exception thrown while getting all Profile details from DB Exception:{} ", ex);
		}		
		return nmsProfilesData;
	}
	
	/**
	 * Copies field by field: the bean's scan range becomes the model's fiber length, and the
	 * dynamic range comes from the argument. A null input is caught inside and an empty model is
	 * returned.
	 */
	private CustomProfileModel convertNmsProfileToModel(OtdrCustomProfileData nmsProfileData, Double dynamicRange)
	{
		CustomProfileModel nmsProfilemodel = new CustomProfileModel();
		try
		{
			nmsProfilemodel.setProfileId(nmsProfileData.getProfileId());
			nmsProfilemodel.setProfileName(nmsProfileData.getProfileName());
			nmsProfilemodel.setProfileType(nmsProfileData.getProfileType());
			nmsProfilemodel.setPulseLength(nmsProfileData.getPulseLength());
			nmsProfilemodel.setFiberLength(nmsProfileData.getScanRange());
			nmsProfilemodel.setResolution(nmsProfileData.getResolution());
			nmsProfilemodel.setWaveLength(nmsProfileData.getWaveLength());
			nmsProfilemodel.setAvgTimeMinute(nmsProfileData.getAvgTimeMinute());
			nmsProfilemodel.setAvgTimeSecond(nmsProfileData.getAvgTimeSecond());
			nmsProfilemodel.setMinDistance(nmsProfileData.getMinDistance());
			nmsProfilemodel.setMaxDistance(nmsProfileData.getMaxDistance());
			nmsProfilemodel.setPack(nmsProfileData.getPack());
			nmsProfilemodel.setDynamicRange(dynamicRange);
		}
		catch(Exception ex)
		{
			LOG.error("Exception thrown while converting NMS profile pojo to model Exception:{} ", ex);
		}
		
		return nmsProfilemodel;
	}
	
	/**
	 * Reverse of convertNmsProfileToModel: fiber length maps back to scan range and the stored
	 * dynamic range is kept. An exception part-way leaves the later fields unset.
	 */
	private OtdrCustomProfileData convertNmsProfileModelToData(CustomProfileModel nmsProfilemodel)
	{
		OtdrCustomProfileData nmsProfileData = new OtdrCustomProfileData();
		try
		{
			nmsProfileData.setProfileId(nmsProfilemodel.getProfileId());
			nmsProfilemodel.setProfileId(nmsProfileData.getProfileId());
			nmsProfileData.setProfileName(nmsProfilemodel.getProfileName());
			nmsProfileData.setProfileType(nmsProfilemodel.getProfileType());
			nmsProfileData.setPulseLength(nmsProfilemodel.getPulseLength());
			nmsProfileData.setScanRange(nmsProfilemodel.getFiberLength());
			nmsProfileData.setResolution(nmsProfilemodel.getResolution());
			nmsProfileData.setWaveLength(nmsProfilemodel.getWaveLength());
			nmsProfileData.setAvgTimeMinute(nmsProfilemodel.getAvgTimeMinute());
			nmsProfileData.setAvgTimeSecond(nmsProfilemodel.getAvgTimeSecond());
			nmsProfileData.setMinDistance(nmsProfilemodel.getMinDistance());
			nmsProfileData.setMaxDistance(nmsProfilemodel.getMaxDistance());
			nmsProfileData.setPack(nmsProfilemodel.getPack());
			nmsProfileData.setDynamicRange(nmsProfilemodel.getDynamicRange());
		}
		catch(Exception ex)
		{
			LOG.error("Exception thrown while converting NMS profile model to pojo class Exception:{} ", ex);
		}
		return nmsProfileData;
	}

	@Override
	public void addUpdateNmsProfileDetails(Map<String, OtdrNmsProfile> nmsProfileMap) {
		
		boolean isNmsProfileAdded = false;
		try
		{
			// Input profiles are first sorted into inserts and updates, and no per-profile DB
			// write happens until both lists are complete. Deletes, updates and inserts then run
			// as three separate passes in that order.
			List<CustomProfileModel> newProfileModels = new LinkedList<CustomProfileModel>(); 
			List<CustomProfileModel> existingProfileModels = new LinkedList<CustomProfileModel>();
			// Runs before the names are read, so the name lists below reflect the table after this
			// cleanup.
			otdrDao.deleteOldNmsProfile("NMS");
			// Expects keys "OTDR" and "OTDRM" with modifiable lists. If either is missing, its
			// null list throws at the first contains call or loop over it, and the sync stops
			// after the cleanup above with no deletes, updates or inserts.
			Map<String, List<String>> profileNameMap = otdrDao.getProfilesName("NMS");
			LOG.debug(" NMS profiles name for both pack profileNameMap:{}", profileNameMap);
			List<String> otdrProfileNames = profileNameMap.get("OTDR");
			List<String> otdrmProfileNames = profileNameMap.get("OTDRM");
			// The two name lists are consumed here: each name matched by an input profile is
			// removed, so after the loop they hold only DB names absent from the input.
			for (Map.Entry<String, OtdrNmsProfile> entry : nmsProfileMap.entrySet())
			{  
				String profileKey = entry.getKey();
				OtdrNmsProfile nmsProfile = entry.getValue();
				LOG.debug(" Conf file NMS profile details nmsProfile:{}", nmsProfile);
				CustomProfileModel nmsProfilemodel = new CustomProfileModel();
				nmsProfilemodel.setProfileName(nmsProfile.getNmsProfileName());
				nmsProfilemodel.setProfileType("NMS");
				nmsProfilemodel.setPulseLength(nmsProfile.getPulseLength());
				nmsProfilemodel.setFiberLength(nmsProfile.getScanRange());
				nmsProfilemodel.setResolution(nmsProfile.getResolution());
				nmsProfilemodel.setWaveLength(nmsProfile.getWaveLength());
				nmsProfilemodel.setAvgTimeMinute(nmsProfile.getAvgTimeMinute());
				nmsProfilemodel.setAvgTimeSecond(nmsProfile.getAvgTimeSec());
				nmsProfilemodel.setMinDistance(nmsProfile.getMinDistanceKmtrs());
				nmsProfilemodel.setMaxDistance(nmsProfile.getMaxDistanceKmtrs());
				nmsProfilemodel.setPack(nmsProfile.getPackName());
				nmsProfilemodel.setDynamicRange(calculateDynamicRange(nmsProfile));
				
				// Pack is matched ignoring case. Example: DB OTDR names [A, B] and input OTDR
				// profiles A and C put C in the inserts and A in the updates, leaving B to be
				// deleted. A name repeated in one pack is an update the first time and, now
				// removed, an insert the second. Packs other than OTDR and OTDRM match no branch
				// and are dropped.
				if("OTDR".equalsIgnoreCase(nmsProfile.getPackName()) && ! otdrProfileNames.contains(nmsProfile.getNmsProfileName()))
				{ 
					newProfileModels.add(nmsProfilemodel);
				}
				else if("OTDRM".equalsIgnoreCase(nmsProfile.getPackName()) && ! otdrmProfileNames.contains(nmsProfile.getNmsProfileName()))
				{
					newProfileModels.add(nmsProfilemodel);
				}
				else if("OTDR".equalsIgnoreCase(nmsProfile.getPackName()) && otdrProfileNames.contains(nmsProfile.getNmsProfileName()))
				{
					existingProfileModels.add(nmsProfilemodel);
					otdrProfileNames.remove(nmsProfile.getNmsProfileName());
				}
				else if("OTDRM".equalsIgnoreCase(nmsProfile.getPackName()) && otdrmProfileNames.contains(nmsProfile.getNmsProfileName()))
				{
					existingProfileModels.add(nmsProfilemodel);
					otdrmProfileNames.remove(nmsProfile.getNmsProfileName());
				}
			}			
			
			LOG.debug("addUpdateNmsProfileDetails start");
			// Names left here were in the DB but not in the input; each is deleted by name within
			// its pack.
			for(String profileName : otdrProfileNames)
			{
				//remove all profiles which are not available in conf file
				int deleteStatus = otdrDao.deleteNmsProfile(profileName,"OTDR");
				LOG.debug("OTDR pack NMS-Profile deleted from DB status:{}, profileName:{}", deleteStatus, profileName);
			}
			for(String profileName : otdrmProfileNames)
			{
				//remove all profiles which are not available in conf file
				int deleteStatus = otdrDao.deleteNmsProfile(profileName,"OTDRM");
				LOG.debug("OTDRM pack NMS-Profile deleted from DB status:{}, profileName:{}", deleteStatus, profileName);
			}
			
			// No profile id is set on these models before the update.
			for(CustomProfileModel profileModel : existingProfileModels)
			{
				int updateStatus = otdrDao.updateNmsProfileDetails(profileModel);
				LOG.debug("NMS-Profile updated on DB status:{}, profileName:{}", updateStatus,profileModel.getProfileName());
			}
			// The max-id query runs only when there is at least one profile to insert.
			if(newProfileModels != null && newProfileModels.size() > 0)
			{
				// Ids continue from the highest id across all profiles, floored at 12, and 101 is
				// never assigned. Example: max 99 with three new profiles gives 100, 102, 103; max
				// 5 gives 13, 14, 15.
				int profileMaxId =  otdrDao.getNmsProfileMaxId("ALLPROFILES");
				if(profileMaxId < 12){
					profileMaxId = 12;
				}
				LOG.debug("profileMaxId value in DB:{}", profileMaxId);
				for(CustomProfileModel profileModel : newProfileModels)
				{
					// id 101 is skipped
					if(++profileMaxId == 101){
						profileMaxId++;
					}
					profileModel.setProfileId(profileMaxId);
					int saveStatus = otdrDao.saveNMSProfileDetails(profileModel);
					LOG.debug("NMS-Profile new profile added on DB status:{}, profileName:{}", saveStatus, profileModel.getProfileName());
				}
			}					
			
		}
		catch (Exception ex)
		{
			LOG.error("Exception thrown while saving the NMS Profile details in DB Exception:{} ", ex);
		}
		
	}

	/**
	 * Computes C + 5·log10(pulseLength/1000) + 2.5·log10(averageTime·resolution/scanRange), with
	 * averageTime in minutes and C = 34.0, or 18.4 for the OTDRM pack. Example: OTDR, pulse 1000,
	 * 1 min 0 s, resolution 10, scan range 10 gives 34.0 + 0 + 0 = 34.0. Returns 0.0 if any step
	 * throws, such as unboxing a null getter value.
	 */
	private Double calculateDynamicRange(OtdrNmsProfile nmsProfile) {
		
		Double dynamicRange = 0.0;
		try {
			double pulseWidth = nmsProfile.getPulseLength()/1000.0;
			double averageTime = 0.0;
			averageTime = (((nmsProfile.getAvgTimeMinute())*60 + nmsProfile.getAvgTimeSec())/60);
			Long scanRange;
			scanRange = nmsProfile.getScanRange();
			double resolution = nmsProfile.getResolution();
			// The long scan range is promoted to double here, so a zero scan range gives an
			// infinite or NaN result rather than an exception, and the 0.0 fallback does not
			// apply.
			double logParam = averageTime * (resolution/(scanRange));
			double dynamicRangeConstant = 34.0;
			
			if ("OTDRM".equalsIgnoreCase(nmsProfile.getPackName()))
			{
				dynamicRangeConstant = 18.4;			
			}
			
			LOG.debug(" before calculate dynamic range dynamicRangeConstant:{}, pulseWidth:{}, logParam:{}",dynamicRangeConstant, pulseWidth, logParam);			
			dynamicRange = dynamicRangeConstant  + 5.0*Math.log10(pulseWidth) + 2.5 * Math.log10(logParam);			
			BigDecimal bd = new BigDecimal(Double.toString(dynamicRange));
			bd = bd.setScale(4, RoundingMode.HALF_UP);			
			LOG.debug(" calculateDynamicRange pack:{}, dynamicRange:{}", nmsProfile.getPackName(), dynamicRange);
		}
		catch(Exception ex)
		{
			LOG.error("Exception thrown while calculating the Dynamic range for pack:{}, profileName:{}, scanRange:{}, Exception:{} ", 
					nmsProfile.getPackName(), nmsProfile.getNmsProfileName(), nmsProfile.getScanRange(), ex);
		}
		return dynamicRange;
	}

	@Override
	public TreeMap<Double, CustomProfileModel> getNmsProfilesMap(String profileType, String packName) {
		
		// Reverse-ordered keys put the highest dynamic range first when iterating. Profiles with
		// equal dynamic range share one key, so only the last one read survives. A null dynamic
		// range makes the comparator throw, leaving the map with the entries added so far.
		TreeMap<Double, CustomProfileModel> nmsProfilesMap = new TreeMap<Double, CustomProfileModel>(Collections.reverseOrder());
		try
		{
			List<CustomProfileModel> nmsProfiles = otdrDao.getNmsProfilesDetails(packName, profileType);
			for(CustomProfileModel profile : nmsProfiles)
			{
				nmsProfilesMap.put(profile.getDynamicRange(), profile);
			}
			LOG.debug("getNmsProfilesMap nmsProfilesMap :{}", nmsProfilesMap);
		}
		catch (Exception ex)
		{
			LOG.error("Exception thrown while getting {} profiles details for pack:{}, exception:{}",profileType, packName, ex);
		}
		return nmsProfilesMap;
	}

	/**
	 * Fills the caller's map in place with string values and returns nothing; on failure the map
	 * keeps whatever entries were written before the exception.
	 */
	@Override
	public void getNmsProfileDetails(Map<String, Object> profileMap, String profileName, String profileType, String packName, Double srcNeVersion) {
		
		try
		{
			// Names containing "NMS" lose everything up to and including the first hyphen, e.g.
			// "NMS-Long" becomes "Long". Without a hyphen, indexOf is -1 and the name is kept
			// whole. The "NMS-" prefix is added back when the name is written to the map below.
			if(profileName != null && profileName.contains("NMS"))
			{
				profileName = profileName.substring(profileName.indexOf("-") + 1);
			}
			
			LOG.debug("source NE version :{}",srcNeVersion);
			CustomProfileModel nmsProfileModel = otdrDao.getNmsProfileDetails(profileName, profileType, packName);
			// Joins minutes and seconds with a hyphen, e.g. 2 and 30 give "2-30".
			String avgTime = nmsProfileModel.getAvgTimeMinute() + "-" + nmsProfileModel.getAvgTimeSecond();
			profileMap.put("avgTime", avgTime);
			// Fiber length times 1000, e.g. 40 gives "40000".
			profileMap.put("scanRange", String.valueOf(nmsProfileModel.getFiberLength()*1000L));
			profileMap.put("pulseLength", String.valueOf(nmsProfileModel.getPulseLength()));
			// Resolution scaled by 100 and truncated toward zero, e.g. 0.257 gives "25".
			profileMap.put("resolution", String.valueOf((int)(nmsProfileModel.getResolution() * 100.0)));
			profileMap.put("waveLength", String.valueOf(nmsProfileModel.getWaveLength()));
			profileMap.put("pack", nmsProfileModel.getPack());
			profileMap.put("nmsProfile", "NMS-" + nmsProfileModel.getProfileName());
			// A null srcNeVersion throws on unboxing after the other entries are already written;
			// versions below 24.0 get no flag entry at all.
			if (srcNeVersion >= 24.0)
			{
				profileMap.put("profileValueNotSetOnOTDRPack", false); 
			}
						
		}
		catch (Exception ex)
		{
			LOG.error("Exception thrown while getting {} profiles:{} details for pack:{}, exception:{}",profileType, profileName, packName, ex);
		}
		
	}
}
