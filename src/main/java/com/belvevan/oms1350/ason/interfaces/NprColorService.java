package com.belvevan.oms1350.ason.interfaces;

import com.belvevan.oms1350.ason.common.AsonResponseAwareNprResponse;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.fasterxml.jackson.databind.JsonNode;
import com.nokia.oms1350.otn.ason.nml.entities.ColorProfile;
import java.util.List;
import org.springframework.http.HttpEntity;

public interface NprColorService {

	String convertColorNumberToNfmtFormat(int number);
	NprResponse create(ColorProfile colorProfile, JsonNode jsonNode, String value);
	AsonResponseAwareNprResponse delete(ColorProfile colorProfile, String value);
	List<Object> getAsonLinksThatUseElemColProf(Integer number);
	List<Object> getAsonSncsThatUseElemColProf(Integer number);
	List<Object> getElementaryOfUserColProf(Integer number);
	HttpEntity<String> getRemoteFilteredResponse(String value, String value2);
	List<Object> getTeLinksThatUseElemColProf(Integer number);
	AsonResponseAwareNprResponse modifyColorProfile(ColorProfile colorProfile, ColorProfile colorProfile2, String value, String value2);
}
