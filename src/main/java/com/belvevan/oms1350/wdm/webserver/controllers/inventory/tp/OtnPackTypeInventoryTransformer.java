/*
 * Static helpers for the pack-type lookup. One builds the TP browser request by delegating to
 * OtnConnectionPortTPInventoryTransformer.transformToTPBrowserRequest with every port-selection
 * flag switched off and both rates null. The other maps the service's PackTypesDetailedData list
 * into OtnPackTypes items for the web response.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp;

import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserRequest;
import com.belvevan.oms1350.wdm.common.model.PackTypesDetailedData;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnPackTypes;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnPackTypesResponse;

import java.util.ArrayList;
import java.util.List;

public class OtnPackTypeInventoryTransformer {

	public static TPBrowserRequest transformToOtnPackTypeTpBrowserRequest(String neName, String nodeName, String nodeId, String ctpeRate, String condition, WdmOperation wdmOperation) {
		// A numeric node id stands in for a missing or empty node name: nodeId "42" with nodeName
		// "" gives nodeName "42". The name is left unchanged when the id is "-1", is not numeric,
		// or is beyond the long range, because the parse failure is caught and ignored.
		if (nodeId != null && (nodeName == null || nodeName.length()== 0)){
			try{
				long id = Long.parseLong(nodeId);
				if(id > -1){
					nodeName = nodeId;
				}			
			} catch(Exception e){
				
			}			
		} 

		// non-null arguments
		String allSites = "false";
		String terminatedPort = "no";
		String terminatedDemarcationPort = "no";
		String meshCardTPs = "false";
		String c2lMatrixPort = "false";
		String fiber3RPorts = "false";
		String amplifier3RPorts = "false";
		String ocsOrWdmPorts = "false";
		String includeOcsPorts = "false";
		String includeWdmPorts = "false";
		String layerRate = null;
		String conneRate = null; 

		return OtnConnectionPortTPInventoryTransformer.transformToTPBrowserRequest(neName, nodeName, nodeId, ctpeRate, condition, allSites, terminatedPort, terminatedDemarcationPort,
				meshCardTPs, c2lMatrixPort, fiber3RPorts, amplifier3RPorts, ocsOrWdmPorts, includeOcsPorts, includeWdmPorts, layerRate, conneRate, wdmOperation);
	}
	
	public static OtnPackTypesResponse transformToOtnPackTypesInventoryResponse(List<PackTypesDetailedData> packTypesList, TPBrowserRequest filter) {
		// A null list is treated as empty, so the response always gets an items list, possibly
		// empty.
		if(packTypesList == null) {
			packTypesList = new ArrayList<>();
		}
		List<OtnPackTypes> packTypesItems = new ArrayList<>();
		OtnPackTypesResponse rsp = new OtnPackTypesResponse();
		for(PackTypesDetailedData packTypeDetails : packTypesList) {
			OtnPackTypes packType = new OtnPackTypes();
			packType.setCardName(packTypeDetails.getCardName());
			packType.setNeId(packTypeDetails.getNeId());
			packType.setNeName(packTypeDetails.getNeName());
			packType.setInputConneRate(packTypeDetails.getInputConneRate());
			packType.setModel(packTypeDetails.getModel());
			// The GUI label repeats the card name, and every item gets the fixed class name
			// "packType".
			packType.setGuiLabel(packTypeDetails.getCardName());
			packType.setClassName("packType");	
			packTypesItems.add(packType);			
		}
		rsp.setItems(packTypesItems);
		return rsp;
	}

	
}
