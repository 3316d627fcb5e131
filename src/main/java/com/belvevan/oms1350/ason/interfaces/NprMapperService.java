/*
 * Builds ASON entities from a JSON order node: links, color profiles, ASA profiles, NPAs, TE
 * links, physical connections, shared risk groups and ThreeR objects. Many of these take a string
 * prefix and an object id alongside the node, and several return a plain Object rather than a
 * typed entity.
 */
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

	List<LinkAson> createAsonLinkListFromJsonObject(JsonNode orderNode, String prefix);
	ColorProfile createColorProfileFromJsonObject(JsonNode orderNode, String prefix);
	/**
	 * Takes no prefix, unlike the method below, whose name differs from this one only in letter
	 * case.
	 */
	ASAProfile getASAProfileFromJSon(Integer asapId, JsonNode orderNode);
	ASAProfile getAsapProfileFromJSon(String prefix, Integer asapId, JsonNode orderNode);
	LinkAson getAsonLinkAsonFromJSon(String prefix, Integer linkAsonId, JsonNode orderNode);
	Object getAsonTeLinkFromJSon(String prefix, Integer teLinkId, JsonNode orderNode);
	/**
	 * Overloaded: this form reads the NPA from the node alone, and the next one also takes its id.
	 */
	Ason_Npa getAson_NpaFromJSon(JsonNode orderNode);
	Ason_Npa getAson_NpaFromJSon(Integer npaId, JsonNode orderNode);
	Object getControlPlaneGmreDetailsFromJSon(Integer ctrPlaneId, JsonNode orderNode);
	Object getEthPhysicalConnFromJSon(Integer connectId, JsonNode orderNode);
	GmplsOspfAdjacency getGmplsOspfAdjacencyFromJsonObject(JsonNode orderNode, String prefix);
	Integer getIntgerValueFromJsonObjectWithPrefix(JsonNode orderNode, String prefix);
	List<String> getNpaNameListFromJSon(String prefix, JsonNode orderNode);
	/**
	 * Here the node is a plain Object and the object type is given by a string, so one call covers
	 * several types.
	 */
	List<Object> getObjectFromJSon(String objectType, Integer id, String tag, Object orderNode);
	List<SharedRiskGroup> getOtnAsonSharedRiskGroup(String prefix, JsonNode orderNode);
	Object getPhysicalConnFromJSon(Integer connectId, JsonNode orderNode);
	List<Object> getPhysicalConnListFromJSon(String prefix, JsonNode orderNode);
	/**
	 * Takes only an id and no JSON node.
	 */
	Object getSharedRiskGroupFromJSon(Integer srgId);
	/**
	 * Overloaded: the second form also takes the order node.
	 */
	Object getThreeRFromJSon(Integer threerId);
	Object getThreeRFromJSon(Integer threerId, JsonNode orderNode);
}
