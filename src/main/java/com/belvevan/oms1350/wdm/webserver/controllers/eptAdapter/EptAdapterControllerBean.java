/*
 * Declares the services the EPT adapter controller delegates to: generating, refreshing, listing,
 * fetching by id and deleting network data files, each returning a response object that the
 * controller sends back as JSON.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.eptAdapter;

import com.belvevan.oms1350.wdm.webserver.controllers.eptAdapter.data.EPTAdapterInventoryReq;
import com.belvevan.oms1350.wdm.webserver.controllers.eptAdapter.data.EPTAdapterInventoryResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.eptAdapter.data.EptAdapterConnectionsResponse;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.util.Locale;

public interface EptAdapterControllerBean {

	public EptAdapterConnectionsResponse generateBITfile();

	/**
	 * Receives the request body along with the servlet session, locale and response exactly as the
	 * controller got them.
	 */
	public EptAdapterConnectionsResponse generateNtwkDataFile(final EPTAdapterInventoryReq req, HttpSession httpSession,
			Locale locale, HttpServletResponse httpRes);

	public EptAdapterConnectionsResponse deleteFile(String ntwfilename, HttpSession httpSession);

	public EptAdapterConnectionsResponse refresh();

	public EPTAdapterInventoryResponse getNetworkDataFiles(HttpSession httpSession);

	public EPTAdapterInventoryResponse getNetworkDataFileById(String ntwfileId);

}
