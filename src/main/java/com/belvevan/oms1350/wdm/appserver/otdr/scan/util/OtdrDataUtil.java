/*
 * String helpers for OTDR scans. They turn a profile id into a display label from one of two fixed
 * range tables chosen by pack and card name, and reshape port labels by cutting at the last slash
 * or swapping OTDR and LINE substrings. They also find a scan direction by rebuilding a port label
 * from a physical connection and matching it against four stored port labels, with getNamedPortDir
 * relying on getNeLabel for the last-slash split.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.util;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrPhyiscalConnData;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Utility class to provide common service to perform OTDR scan activities.
 *
 */
@Component
public class OtdrDataUtil {

	private static final Logger LOG = LoggerFactory.getLogger(OtdrDataUtil.class);
	
	/**
	 * The first table applies when the pack is "OTDR" or "OTDRWB" or the card is "OMDCL", and any
	 * other pack gets the second. A null pack throws NullPointerException from equals, and so does
	 * a null card unless the pack already matched.
	 */
	public String getProfileValue(String otdrScanProfileId, String connectedOtdrPack, String cardName) {
		return (connectedOtdrPack.equals("OTDR") || connectedOtdrPack.equals("OTDRWB")
				|| cardName.equals("OMDCL")) ? getOTDRPackProfile(otdrScanProfileId): 
					getOTDRMPackProfile(otdrScanProfileId);	
	}
		
	/**
	 * get profile value
	 * @param profileId
	 * @return profileValue
	 */
	private String getOTDRPackProfile(String profileId) {
		// checking for NMS- profile type is present in profile id
		if (profileId.startsWith("NMS-")) {
			return profileId;
		}
		
		Map<String, String> profile = new HashMap<>();
		// Rewrites "AllProfiles" so it matches the upper-case key, and the label then shows
		// "ALLPROFILES".
		profileId = (profileId.equals("AllProfiles")) ? "ALLPROFILES" : profileId;
		profile.put("PROFILE1", "260 Km scan");
		profile.put("PROFILE2", "160 Km scan");
        profile.put("PROFILE3", "80 Km scan");
        profile.put("PROFILE4", "40 Km scan");
        profile.put("PROFILE5", "20 Km scan");
        profile.put("PROFILE6", "10 Km scan");
        profile.put("PROFILE7", "Custom profile");
        profile.put("PROFILE8", "Custom profile");
        profile.put("PROFILE9", "Custom profile");
        profile.put("ALLPROFILES", "Combined profile");
		
		String finalProfileId = profileId;
		// An id missing from the table makes get() throw NoSuchElementException; "PROFILE3"
		// returns "PROFILE3 (80 Km scan)" and "AllProfiles" returns "ALLPROFILES (Combined
		// profile)".
		String profileIdInKm = profile.entrySet().stream().filter(m -> m.getKey().equals(finalProfileId))
				.map(Map.Entry::getValue).findFirst().get();
		return profileId + " (" + profileIdInKm + ")";
	}
	
	/**
	 * get profile value
	 * @param profileId
	 * @return profileValue
	 */
	private String getOTDRMPackProfile(String profileId) {
		// checking for NMS- profile type is present in profile id
		if (profileId.startsWith("NMS-")) {
			return profileId;
		}
		
		Map<String, String> profile = new HashMap<>();
		// Same shape as the table above but with fewer entries and shorter ranges, so "PROFILE3"
		// returns "PROFILE3 (40 Km scan)" and "PROFILE8", which is valid above, throws
		// NoSuchElementException here.
		profileId = (profileId.equals("AllProfiles")) ? "ALLPROFILES" : profileId;
		profile.put("PROFILE1", "120 Km scan");
		profile.put("PROFILE2", "80 Km scan");
        profile.put("PROFILE3", "40 Km scan");
        profile.put("PROFILE4", "10 Km scan");
        profile.put("PROFILE5", "Custom profile");
        profile.put("PROFILE6", "Custom profile");
        profile.put("PROFILE7", "Custom profile");
        profile.put("ALLPROFILES", "Combined profile");
		
		String finalProfileId = profileId;
		String profileIdInKm = profile.entrySet().stream().filter(m -> m.getKey().equals(finalProfileId))
				.map(Map.Entry::getValue).findFirst().get();
		return profileId + " (" + profileIdInKm + ")";
	}
	
	/**
	 * Returns the text before the last slash, e.g. "A/B/C" gives "A/B"; with no slash it returns
	 * null, and the part after the slash is only logged.
	 */
	public String splitString(String portLabel) {
		int lastSlashIndex = portLabel.lastIndexOf("/");
		String beforeSlash = null;
		String afterSlash = null;
		if (lastSlashIndex != -1) {
			beforeSlash = portLabel.substring(0, lastSlashIndex); // Includes characters before the last slash
			afterSlash = portLabel.substring(lastSlashIndex + 1); // Includes characters after the last slash
			LOG.debug("Before last slash = {}  After last slash = {}", beforeSlash, afterSlash);
		} else {
			LOG.debug("Slash not found in the input string.");
		}
		return beforeSlash;
	}
	
	public String otsLabels(String portLabel) {
		String otsLabel = "";
		LOG.info("otsLabels  portLabel = {}", portLabel);
		// Only the first matching case in this order is applied, and every occurrence of that
		// substring is replaced: "X/OTDRRX" becomes "X/LINEIN" and "X/LINE-OUT" becomes "X/LINE",
		// while a label with none of them is returned unchanged.
		if (portLabel.contains("OTDRRX")) {
			otsLabel = StringUtils.replace(portLabel, "OTDRRX", "LINEIN");
		} else if (portLabel.contains("OTDRTX")) {
			otsLabel = StringUtils.replace(portLabel, "OTDRTX", "LINEOUT");
		} else if (portLabel.contains("LINE-OUT")) {
			otsLabel = StringUtils.replace(portLabel, "LINE-OUT", "LINE");
		} else if (portLabel.contains("LINE-IN")) {
			otsLabel = StringUtils.replace(portLabel, "LINE-IN", "LINE");
		} else {
			otsLabel = portLabel;
		}
		LOG.info("otsLabels after  otsLabel = {}", otsLabel);
		return otsLabel;
	}
	
	/**
	 * Rebuilds an NE label from the matching a- or z-port label's prefix and the input's last segment, then
	 * matches it against the four port labels. It returns "" on no slash or no match.
	 */
	public String getNamedPortDir(String portLabel, PhysicalConn physicalConn,OtdrPhyiscalConnData phyiscalConnData ) {
		String otdrScanDirection = "";
		String input = portLabel;
		String neLabel = "";
		
		Map<String, String> neLabelMap = getNeLabel(portLabel);
		LOG.debug("neLabelMap = {}", neLabelMap);
		// An input without a slash yields an empty map, so the method returns "" at once.
		if (neLabelMap.size() > 0) {
			String before = neLabelMap.containsKey("Before") ? neLabelMap.get("Before") : null;
			String after = neLabelMap.containsKey("After") ? neLabelMap.get("After") : null;
			LOG.debug("before = {} after = {}", before, after);
			// The a-port label is tried first, and the z-port label only when the a-port label
			// lacks the prefix. The chosen connection label, up to its own last slash, is joined
			// to the input's last segment: input "N1/S1/P" with a-port "N1/S1/X/Y" gives
			// "N1/S1/X/P".
			if (before != null && after != null && portLabel != null && physicalConn.getaPortLabel().contains(before)) {
				int lastSlashIndex = physicalConn.getaPortLabel().lastIndexOf('/');
				LOG.debug("lastSlashIndex = {}", lastSlashIndex);
				neLabel = physicalConn.getaPortLabel().substring(0, lastSlashIndex) + "/" + after;
			} else if (before != null && after != null && portLabel != null && physicalConn.getzPortLabel().contains(before)) {
				int lastSlashIndex = physicalConn.getzPortLabel().lastIndexOf('/');
				LOG.debug("lastSlashIndex = {}", lastSlashIndex);
				neLabel = physicalConn.getzPortLabel().substring(0, lastSlashIndex) + "/" + after;
			}
			LOG.debug("New Ne Label = {} Old Ne Label = {}", neLabel, portLabel);
			
			// The first equal label in the order a, z2, a2, z picks the direction; if none is
			// equal, the result stays "".
			if(phyiscalConnData.getaPortLabel().equals(neLabel)) {
				otdrScanDirection = "AZTX";
			} else if(phyiscalConnData.getz2PortLabel().equals(neLabel)) {
				otdrScanDirection = "ZARX";
			} else if(phyiscalConnData.geta2PortLabel().equals(neLabel)) {
				otdrScanDirection = "ZATX";
			} else if(phyiscalConnData.getzPortLabel().equals(neLabel)) {
				otdrScanDirection = "AZRX";
			}
			
		}
		
		return otdrScanDirection;
	}
	
	/**
	 * Splits at the last slash into "Before" and "After" entries, so "A/B/" gives "A/B" and an
	 * empty After; with no slash the map is empty.
	 */
	private Map<String, String> getNeLabel(String label){
		Map<String, String> neLabelMap = new HashMap<>();
		String beforeLastSlash = "";
		String afterLastSlash = "";
		int lastSlashIndex = label.lastIndexOf('/');
        if (lastSlashIndex != -1) {
             beforeLastSlash = label.substring(0, lastSlashIndex); // Includes characters before the last slash
             afterLastSlash = label.substring(lastSlashIndex + 1); // Includes characters after the last slash
            LOG.debug("beforeLastSlash = {}  afterLastSlash = {}", beforeLastSlash, afterLastSlash);
            neLabelMap.put("Before", beforeLastSlash);
            neLabelMap.put("After", afterLastSlash);
            return neLabelMap;
        } else {
            LOG.debug("The character '/' is not found in the input string.");
        }
		return neLabelMap;
	}
}
