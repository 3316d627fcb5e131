/*
 * Declares the operations on stored scan profiles: reading them per physical link, by id, by SOR
 * file name prefix or as the default, creating and updating them from an OtdrScanProfile, picking
 * standard profiles from a fiber length, and purging unused custom profiles. Profile data comes in
 * as OtdrScanProfile objects and is returned as OtnOtdrScanProfileEntity records.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms1350.wdm.common.wrapper.otdr.OtdrCustomProResponse;
import com.nokia.oms1350.otn.entities.OtnOtdrScanProfileEntity;

import java.util.List;

public interface OtdrScanProfileService {

	public List<OtnOtdrScanProfileEntity> getOtdrScanProfileForPhyLink(Long connectionId);

	public boolean isStandardProfile(String profileName);

	/**
	 * Overloaded with a form that adds the fromFlexValue flag; both take the connection id as a
	 * primitive long, so a null id cannot be passed.
	 */
	public OtnOtdrScanProfileEntity createOtdrScanProfile(OtdrScanProfile otdrScanProfile, long connId);
	
	public OtnOtdrScanProfileEntity createOtdrScanProfile(OtdrScanProfile otdrScanProfile, long connId, boolean fromFlexValue);

	public OtnOtdrScanProfileEntity getOtdrScanProfileBasedOnProfileId(long profileId);

	/**
	 * The two update overloads differ: this one takes the input profile together with its entity
	 * and an updateContextualKey flag, the one further down takes only the entity; both return an
	 * int.
	 */
	public int updateOtdrScanProfile(OtdrScanProfile otdrScanProfile, OtnOtdrScanProfileEntity otnOtdrScanProfileEntity, boolean updateContextualKey);

	/**
	 * Three of the four fiber-length selectors also take the already existing profiles and the
	 * scan bean; the single-argument one takes only the length.
	 */
	public List<OtnOtdrScanProfileEntity> getOtdrScanStandardProfileBasedOnFiberLength (double recordedLength,
																						List<OtnOtdrScanProfileEntity> existProfiles,
																						final OtdrScanBean otdrScanBean);

	public List<OtnOtdrScanProfileEntity> getOtdrScanStandardProfileOtdrMBasedOnFiberLength (double recordedLength,
																							 List<OtnOtdrScanProfileEntity> existProfiles,
																							 final OtdrScanBean otdrScanBean);

	public List<OtnOtdrScanProfileEntity> getOtdrScanStandardProfileOneBasedOnFiberLength(double fiberLength);

	public List<OtnOtdrScanProfileEntity> getOtdrScanStandardProfileOtdrBasedOnFiberLength(double fiberLength,
                                                                                           List<OtnOtdrScanProfileEntity> existProfiles,
                                                                                           final OtdrScanBean otdrScanBean);

	public OtnOtdrScanProfileEntity getStandardOtdrScanProfile(String sorFileNamePrefix);

	public int updateOtdrScanProfile(OtnOtdrScanProfileEntity otnOtdrScanProfile);

	public void updateOtdrScanProfileWithDbValues(OtdrScanProfile otdrScanProfile, OtnOtdrScanProfileEntity otdrScanProfileEntityFromDB);

	public OtnOtdrScanProfileEntity getDefaultOtdrScanProfile();

	public void purgeUnusedOtdrScanCustomProfiles();
	
	public OtdrCustomProResponse getOtdrNeCustomProfile(long neId);

	public String getOtdrProfile(double fiberLenth, boolean isStandard);


}
