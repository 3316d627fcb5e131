/*
 * Contract for NMS-side OTDR custom profiles. Profiles are added, updated, deleted and fetched by
 * integer profile id and listed by NE id and card type. Bulk upsert takes a map of OtdrNmsProfile.
 * One lookup returns CustomProfileModel entries in a TreeMap ordered by its Double key.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrCustomProfileData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.CustomProfileModel;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrNmsProfile;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public interface OtdrProfileService {

	public boolean addNmsProfileDetails(OtdrCustomProfileData customProfileObj);

	public boolean updateNmsProfileDetails(OtdrCustomProfileData customProfileObj);
	
	public boolean deleteNmsProfileDetails(Integer profileId);
	
	public OtdrCustomProfileData getNmsProfileDetails(Integer profileId);
	
	public List<OtdrCustomProfileData> getNmsProfilesDetails(String neId, String cardType);

	public void addUpdateNmsProfileDetails(Map<String, OtdrNmsProfile> nmsProfileMap);

    public TreeMap<Double, CustomProfileModel> getNmsProfilesMap(String neId, String cardType);
	
	/**
	 * Returns nothing, so any result must come back through the passed profileParam map or through
	 * side effects.
	 */
	public void getNmsProfileDetails(Map<String, Object> profileParam, String nprType, String cardTypeStr,
			String profileName, Double plength);
}
