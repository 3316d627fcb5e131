/*
 * Contract for color profiles: creating, modifying and deleting ColorProfile objects, and finding
 * by profile id which elementary profiles, ASON links, SNCs and TE links use it. Delete and modify
 * return AsonResponseAwareNprResponse, while create returns a plain NprResponse. It also converts
 * an int color value to a string.
 */
package com.belvevan.oms1350.ason.interfaces;

import com.belvevan.oms1350.ason.common.AsonResponseAwareNprResponse;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.fasterxml.jackson.databind.JsonNode;
import com.nokia.oms1350.otn.ason.nml.entities.ColorProfile;
import java.util.List;
import org.springframework.http.HttpEntity;

public interface NprColorService {

	String convertColorNumberToNfmtFormat(int colors);
	NprResponse create(ColorProfile colorProfile, JsonNode orderNode, String reqId);
	AsonResponseAwareNprResponse delete(ColorProfile colorProfile, String reqId);
	List<Object> getAsonLinksThatUseElemColProf(Integer colorProfileId);
	List<Object> getAsonSncsThatUseElemColProf(Integer colorProfileId);
	List<Object> getElementaryOfUserColProf(Integer colorProfileId);
	/**
	 * Fetches a remote response as an HttpEntity of String for a class name and a full query.
	 */
	HttpEntity<String> getRemoteFilteredResponse(String simpleName, String fullQuery);
	List<Object> getTeLinksThatUseElemColProf(Integer colorProfileId);
	AsonResponseAwareNprResponse modifyColorProfile(ColorProfile colorProfile, ColorProfile colorProfileItem, String tagvalue, String reqId);
}
