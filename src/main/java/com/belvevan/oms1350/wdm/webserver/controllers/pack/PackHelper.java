/*
 * Serves the read side of pack swapping. Each public method makes one query to the pack swap
 * service and hands the raw list to a package-private builder. The builder maps that list through
 * a model helper into an array and wraps it in a PackSwapResponse for pack names or a
 * CircuitPackResponse for pack data. Three of the public methods start from the full set returned
 * by getAllOtnPackSwapData and differ only in the mapping they apply. The class holds only its
 * three injected collaborators, so calls share no request state.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.pack;

import com.belvevan.oms1350.wdm.rest.model.CircuitPackObject;
import com.belvevan.oms1350.wdm.rest.model.PackNameObject;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.CircuitPackResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.PackSwapResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.CircuitPackObjectHelper;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.PackNameObjectHelper;
import com.nokia.nfmt.model.PackSwapData;
import com.nokia.oms1350.otn.reqMgr.model.PackSwapOperationIntf;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PackHelper {
	/**
	 * This is the backend query service, and the configured-pack and job listings all read the
	 * whole data set through getAllOtnPackSwapData.
	 */
	@Autowired
	PackSwapOperationIntf packSwapService;
	
	/**
	 * Maps lists of pack name strings to PackNameObject arrays.
	 */
	@Autowired
	PackNameObjectHelper ptObjHelper;
	
	/**
	 * Maps PackSwapData lists to CircuitPackObject arrays, with one mapping method for each view.
	 */
	@Autowired
	CircuitPackObjectHelper cpObjHelper;

	
	public PackSwapResponse getPacks (Long neId) {
		
		List<String> packResp    = packSwapService.getSupportedPack(neId);
		return getPackResponse(packResp); 
	}
	
	public PackSwapResponse getMigrateToPacks (Long neId, String  packName) {
		
		List<String> replacementPackNameResp  = packSwapService.getCompatiblePack(neId, packName);
		return getMigrateToPackResponse(replacementPackNameResp);
	}
	
	public CircuitPackResponse getPackSwapInfo (Long neId, String  packName, String replacementPackName) {
		
		List<PackSwapData> packSwapInfo = packSwapService.getOtnPackSwapReqInfo(neId, packName, replacementPackName);
		return getPackSwapInfoResponse(packSwapInfo);
	}
	
	public CircuitPackResponse getConfiguredPacksInfo () {
		
		List<PackSwapData> configuredPackInfo = packSwapService.getAllOtnPackSwapData();
		return getConfiguredPackInfoResponse(configuredPackInfo);
	}
	
	/**
	 * The mapper receives the unfiltered list together with neId and does the per-NE selection
	 * itself.
	 */
	public CircuitPackResponse getConfiguredPacksByNe (Long neId) {
		
		List<PackSwapData> configuredPackInfo = packSwapService.getAllOtnPackSwapData();
		return getConfiguredPackByNeResponse(neId, configuredPackInfo);
	}
	
	
	/**
	 * Reads the same data as getConfiguredPacksInfo, and only the mapping applied to it differs.
	 */
	public CircuitPackResponse getPackJobDetails () {
		
		List<PackSwapData> configuredPackInfo = packSwapService.getAllOtnPackSwapData();
		return getPackJobDetailsResponse(configuredPackInfo);
	}
	
	/**
	 * Uses the list overload of getOtnPackSwapReqInfo, passing the comma-split strings from the
	 * controller rather than the name pair that getPackSwapInfo sends.
	 */
	public CircuitPackResponse getEqmPackReqInfo(Long neId, List<String> packsAndLocation) {
		

		List<PackSwapData> eqmPackSwapInfo = packSwapService.getOtnPackSwapReqInfo(neId, packsAndLocation);
		return getEqmPackSwapInfoResponse(eqmPackSwapInfo);

	}
	
	/**
	 * Replaceable packs go through mapPackData, while replacement candidates go through
	 * mapSupportedPackData, so the two listings are mapped by different methods even when they
	 * hold the same names.
	 */
	PackSwapResponse getPackResponse(List<String> packResp) {
		
		PackNameObject[] listObjs = ptObjHelper.mapPackData(packResp);

		PackSwapResponse pt_rsp = new PackSwapResponse();
		pt_rsp.setItems(listObjs);
		return pt_rsp;

	}
	PackSwapResponse getMigrateToPackResponse(List<String> replacementPackTypeResp) {
		
		PackNameObject[] listObjs = ptObjHelper.mapSupportedPackData(replacementPackTypeResp);

		PackSwapResponse cp_rsp = new PackSwapResponse();
		cp_rsp.setItems(listObjs);
		return cp_rsp;
	
	}
	
	/**
	 * Each builder from here on has the same shape: it maps the list, creates a response, sets the
	 * mapped array as its items and returns it.
	 */
	CircuitPackResponse getPackSwapInfoResponse (List<PackSwapData> packSwapInfo) {
	
		
		CircuitPackObject[] listObjs = cpObjHelper.mapPackSwapInfoData(packSwapInfo);

		CircuitPackResponse cp_rsp = new CircuitPackResponse();
		cp_rsp.setItems(listObjs);
		return cp_rsp;

	}
	
	CircuitPackResponse getConfiguredPackInfoResponse (List<PackSwapData> configuredPackInfo) {
		
		
		CircuitPackObject[] listObjs = cpObjHelper.mapConfiguredPackInfoData(configuredPackInfo);

		CircuitPackResponse cp_rsp = new CircuitPackResponse();
		cp_rsp.setItems(listObjs);
		return cp_rsp;

	}
	
	CircuitPackResponse getConfiguredPackByNeResponse (Long neId, List<PackSwapData> configuredPackInfo) {
		
		
		CircuitPackObject[] listObjs = cpObjHelper.mapConfiguredPackDataByNe(neId, configuredPackInfo);

		CircuitPackResponse cp_rsp = new CircuitPackResponse();
		cp_rsp.setItems(listObjs);
		return cp_rsp;

	}
	
	CircuitPackResponse getPackJobDetailsResponse (List<PackSwapData> configuredPackInfo) {
		
		
		CircuitPackObject[] listObjs = cpObjHelper.mapPackSwapJobDetails(configuredPackInfo);

		CircuitPackResponse cp_rsp = new CircuitPackResponse();
		cp_rsp.setItems(listObjs);
		return cp_rsp;

	}
	
    /**
     * The equipment pack lookup has its own mapping, mapEqmPackSwapInfoData, separate from the one
     * used for a single pack and replacement pair.
     */
    CircuitPackResponse getEqmPackSwapInfoResponse (List<PackSwapData> eqmPackSwapInfo) {
		
		
		CircuitPackObject[] listObjs = cpObjHelper.mapEqmPackSwapInfoData(eqmPackSwapInfo);

		CircuitPackResponse cp_rsp = new CircuitPackResponse();
		cp_rsp.setItems(listObjs);
		return cp_rsp;

	}
}
