/*
 * Exposes two hidden GET endpoints under /data/otn/otnEqm/ that pass request parameters straight
 * to injected data sources. The topology endpoint groups the A-end and Z-end names into two maps
 * and asks OtnEqmAdaptor for photonic topology data. The service-count endpoint passes an NE id
 * and two TP names to TPBrowserJdbcDao. @Hidden keeps both out of the generated OpenAPI docs, and
 * @ResponseBody writes each return value as the response body.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.wdm.appserver.adaptor.eqm.OtnEqmAdaptor;
import com.belvevan.oms1350.wdm.appserver.dao.tp.jdbc.TPBrowserJdbcDao;
import com.lucent.oms.idl.dsConnData.TopologyData_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;

import io.swagger.v3.oas.annotations.Hidden;

import jakarta.servlet.ServletException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/data/otn/otnEqm/")		
public class OtnEqmController{


	@Autowired
	OtnEqmAdaptor eqmAdaptor;

	@Autowired
	TPBrowserJdbcDao TPBrowser;

	/**
	 * Returns the photonic topology data between the given A-end and Z-end points.
	 */
	@Hidden
	@GetMapping("adaptor")
	public	@ResponseBody TopologyData_T[] getTopologyData(@RequestParam(required=true) int direction,
			@RequestParam(value = "connShape",required=true) int connectionShape,
			@RequestParam(required=true) String aCtpName,		
			@RequestParam(required=true) String aFtpName,
			@RequestParam(required=true) String aPtpName,
			@RequestParam(required=true) String aNcName,
			@RequestParam(required=true) String aNeName,
			@RequestParam(required=true) String zCtpName,		
			@RequestParam(required=true) String zFtpName,
			@RequestParam(required=true) String zPtpName,
			@RequestParam(required=true) String zNcName,
			@RequestParam(required=true) String zNeName)    throws ServletException, IOException {

		TopologyData_T[] topoData;

		/* Create NameAndValueString object */
		NameAndValueString_T[] additionalInfo = new NameAndValueString_T[0];

		// The map keys repeat the query-parameter names, with A-end keys prefixed "a" and Z-end
		// keys prefixed "z", and they go to the adaptor together with an empty additional-info
		// array.
		HashMap<String, String> aEndMap = new HashMap<String, String>();
		aEndMap.put("aCtpName",aCtpName);
		aEndMap.put("aFtpName",aFtpName);
		aEndMap.put("aPtpName",aPtpName);
		aEndMap.put("aNcName",aNcName);		
		aEndMap.put("aNeName", aNeName);

		HashMap<String, String> zEndMap = new HashMap<String, String>();
		zEndMap.put("zCtpName",zCtpName);		
		zEndMap.put("zFtpName",zFtpName);
		zEndMap.put("zPtpName",zPtpName);
		zEndMap.put("zNcName",zNcName);		
		zEndMap.put("zNeName", zNeName);

		topoData = eqmAdaptor.getPhotonicData(direction,connectionShape, aEndMap,zEndMap, additionalInfo);

		return topoData;

	}

	/**
	 * Returns the service connections using the given source and destination TPs of an NE.
	 */
	@Hidden
	@GetMapping(value={"ServiceCount","tpsUsedByOtherNCs"})
	public	@ResponseBody HashMap<String, ArrayList<String>> getServiceConnectionCount(@RequestParam(required=true) int NeID,
			@RequestParam(required=true) String sourceTpName, @RequestParam(required=true) String destTpName)    throws ServletException, IOException {

		// Both the ServiceCount and tpsUsedByOtherNCs paths map to this method. The empty map is
		// replaced by whatever the DAO returns, and that value is sent as is.
		HashMap<String, ArrayList<String>> result = new HashMap<>();

		result = TPBrowser.getServiceConnectionCountForEqm_Enhanced(NeID, sourceTpName, destTpName);

		return result;

	}
}
