/*
 * Exposes REST endpoints under /data/otn that an EPT client calls to generate, refresh, list,
 * fetch and delete network inventory data files. Each of these handlers hands its body, path
 * value, session, locale or servlet response straight to the injected EptAdapterControllerBean and
 * returns that bean's result as JSON. The one handler with its own logic reports high-availability
 * state from an optional event manager, wrapped in the inner HaStatus class. Every endpoint is
 * marked @Hidden, so it stays out of the generated OpenAPI documentation while remaining callable.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.eptAdapter;

import com.belvevan.oms1350.commonweb.ha.Oms1350HAEventManager;
import com.belvevan.oms1350.wdm.webserver.controllers.eptAdapter.data.EPTAdapterInventoryReq;
import com.belvevan.oms1350.wdm.webserver.controllers.eptAdapter.data.EPTAdapterInventoryResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.eptAdapter.data.EptAdapterConnectionsResponse;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/data/otn")
@Tag(name = "/data/otn/", description = "rest call for EPT gui")
public class EptAdapterController {

	/**
	 * Set only through the qualified setter below; the no-arg constructor leaves it null, so every
	 * delegating handler relies on that injection having happened.
	 */
	EptAdapterControllerBean controllerBean;

	/**
	 * With required=false Spring leaves this null when no such bean exists, and getHaStatus then
	 * reports a null status.
	 */
	@Autowired(required = false)
	Oms1350HAEventManager haEventManager;

	public EptAdapterController() {

	}

	/**
	 * This method is used to get the bean that provide services for this controller.
	 * 
	 * @return the controller bean.
	 */
	public EptAdapterControllerBean getEptAdapterControllerBean() {
		return controllerBean;
	}

	/**
	 * Setter injection picks the bean registered under the name EptAdapterControllerBean, so other
	 * implementations of the interface can coexist without ambiguity.
	 */
	@Autowired
	@Qualifier("EptAdapterControllerBean")
	public void setEptAdapterControllerBean(EptAdapterControllerBean bean) {
		controllerBean = bean;
	}

	@Hidden
	@GetMapping(value = "/networkinventory/generatefile", produces = "application/json")
	@Operation(summary = "to get all BIT data ", description = "returns all bulk data - connections,TL,XC,PTP,Nes,Equipments, details")
	@ResponseBody
	public EptAdapterConnectionsResponse generateBITfile() {
		return getEptAdapterControllerBean().generateBITfile();
	}

	@Hidden
	@GetMapping(value = "/networkinventory/refresh", produces = "application/json")
	@Operation(summary = "to get all BIT data details", description = "returns all connections,TL,,XC,PTP,Nes,Equipments, details")
	@ResponseBody
	public EptAdapterConnectionsResponse refresh() {
		return getEptAdapterControllerBean().refresh();
	}

	@Hidden
	@PostMapping(value = "/networkinventory/generate/networkdatafile", produces = "application/json")
	@Operation(summary = "to get all BIT data ", description = "returns all bulk data - connections,TL,XC,PTP,Nes,Equipments,ASONSncs,SRGs,NPAa,OptFeas,OptFeasLband,NeDetails,cepeligiblelayers,potentialctps,ftps details")
	@ResponseBody
	public EptAdapterConnectionsResponse generateNtwkDataFile(@RequestBody final EPTAdapterInventoryReq req,
			HttpSession httpSession, Locale locale, HttpServletResponse httpRes) {
		// The parsed JSON body is passed on together with the session, locale and raw response
		// exactly as Spring supplied them.
		return getEptAdapterControllerBean().generateNtwkDataFile(req, httpSession, locale, httpRes);
	}

	@Hidden
	@GetMapping(value = "/networkinventory/networkfilesandstatus", produces = "application/json")
	@Operation(summary = "to get list of all Network Data Full/Partial Files details", description = "returns all Network Data File Names,status,Progress, URL of file, time, containes data from which NADs")
	@ResponseBody
	public EPTAdapterInventoryResponse getNetworkDataFiles(HttpSession httpSession) {
		return getEptAdapterControllerBean().getNetworkDataFiles(httpSession);
	}

	@Hidden
	@PostMapping(value = "/networkinventory/delete/networkdatafile/{ntwfilename}", produces = "application/json")
	@Operation(summary = "to delete Network Data File", description = "deletes Network Data File")
	@ResponseBody
	public EptAdapterConnectionsResponse deleteJob(@PathVariable String ntwfilename, HttpSession httpSession) {
		// Deletion is a POST whose file name comes from the last path segment and reaches the bean
		// unchanged.
		return getEptAdapterControllerBean().deleteFile(ntwfilename, httpSession);
	}

	@Hidden
	@GetMapping(value = "/getHaStatus", produces = "application/json")
	@Operation(summary = "to get HA status ", description = "to get HA status")
	@ResponseBody
	public HaStatus getHaStatus() {

		// Stays null when no HA manager was injected or the manager reports none of the three
		// states checked below.
		HaStatus haStatus = new HaStatus(null);

		if (null != haEventManager) {
			// Checks run in the order ACTIVE, HOT STANDBY, STANDBY, so if the manager reports more
			// than one state the first match wins.
			if (haEventManager.isActive()) {
				haStatus = new HaStatus("ACTIVE");
			} else if (haEventManager.isHotStandby()) {
				haStatus = new HaStatus("HOT STANDBY");
			} else if (haEventManager.isStandBy()) {
				haStatus = new HaStatus("STANDBY");
			}
		}

		return haStatus;
	}

	/**
	 * Non-static inner response type; its public getter is what puts the status into the JSON
	 * body, e.g. {"status":"ACTIVE"}.
	 */
	class HaStatus {

		String status;

		HaStatus(String status) {
			this.status = status;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

	}

	@Hidden
	@GetMapping(value = { "/ept_NetworkDataFiless/{ntwfileId}", "/ept_NetworkDataFiles/{ntwfileId}" }, produces = "application/json")
	@Operation(summary = "360 view details", description = "returns selected Network Data File Name,status,Progress, Url of file, time")
	@ResponseBody
	public EPTAdapterInventoryResponse getNetworkDataFileById(@PathVariable String ntwfileId) {
		return getEptAdapterControllerBean().getNetworkDataFileById(ntwfileId);
	}

}
