package com.belvevan.oms1350.ason.interfaces;

import com.fasterxml.jackson.databind.JsonNode;
import com.nokia.oms1350.otn.ason.nml.entities.ASAProfile;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Npa;
import com.nokia.oms1350.otn.ason.nml.entities.ColorProfile;
import com.nokia.oms1350.otn.ason.nml.entities.LinkAson;
import com.nokia.oms1350.otn.ason.nml.entities.SharedRiskGroup;
import com.nokia.oms1350.otn.ason.nml.entities.enums.GmplsOspfAdjacency;
import java.util.List;

public interface NprMapperService {

	List<LinkAson> createAsonLinkListFromJsonObject(JsonNode jsonNode, String value);
	ColorProfile createColorProfileFromJsonObject(JsonNode jsonNode, String value);
	ASAProfile getASAProfileFromJSon(Integer number, JsonNode jsonNode);
	ASAProfile getAsapProfileFromJSon(String value, Object value2, JsonNode jsonNode);
	LinkAson getAsonLinkAsonFromJSon(String value, Integer number, JsonNode jsonNode);
	Object getAsonTeLinkFromJSon(String value, Integer number, JsonNode jsonNode);
	Ason_Npa getAson_NpaFromJSon(JsonNode jsonNode);
	Ason_Npa getAson_NpaFromJSon(Integer number, JsonNode jsonNode);
	Object getControlPlaneGmreDetailsFromJSon(Integer number, JsonNode jsonNode);
	Object getEthPhysicalConnFromJSon(Integer number, JsonNode jsonNode);
	GmplsOspfAdjacency getGmplsOspfAdjacencyFromJsonObject(JsonNode jsonNode, String value);
	Integer getIntgerValueFromJsonObjectWithPrefix(JsonNode jsonNode, String value);
	List<String> getNpaNameListFromJSon(String value, JsonNode jsonNode);
	List<Object> getObjectFromJSon(String value, Integer number, String value2, Object value3);
	List<SharedRiskGroup> getOtnAsonSharedRiskGroup(String value, JsonNode jsonNode);
	Object getPhysicalConnFromJSon(Integer number, JsonNode jsonNode);
	List<Object> getPhysicalConnListFromJSon(String value, JsonNode jsonNode);
	Object getSharedRiskGroupFromJSon(Integer number);
	Object getThreeRFromJSon(Integer number);
	Object getThreeRFromJSon(Object value, JsonNode jsonNode);
}
