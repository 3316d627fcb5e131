/*
 * Declares OTDR operations of the equipment manager: starting scans, reading results and file
 * lists, moving files and reading port, profile and NE details. Several calls take the servlet
 * request, and transferFileFromOtnToPC also the response, so callers need a live HTTP exchange.
 * Outcomes come back as Status, raw Maps, string lists or booleans.
 */
package com.nokia.eqm.eqmws.otdr;

import com.nokia.eqm.eqmws.provisioning.Status;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import java.util.List;
import java.util.Map;

/**
 * OTDR scans, results and files of the equipment manager.
 */
public interface OtdrInterface {

	/**
	 * transferFileFromEMLtoOtn and transferFileFromEMLtoOTN differ only in letter case yet return
	 * Status and boolean; transferFileFromEMLtoOtnStatus takes the same five strings too, so check
	 * the exact name when calling.
	 */
	Status transferFileFromEMLtoOtn(String fromPath, String toPath, String fileName, String grpName, String agentName);

	boolean transferFileFromEMLtoOTN(String fromPath, String toPath, String fileName, String grpName, String agentName);

	Status setOtdrScan(String neName, String grpName, String aid, String scanType);

	Status getOtdrFileResults(String neName, String grpName, String aid, String requestedCsv);

	List<String> retrieveFileList(String neName, String grpName, String aid, String reportType);

	/**
	 * This overload adds an OtdrEntity to the four strings of the first setOtdrScan.
	 */
	Status setOtdrScan(String neName, String grpName, String aid, String scanType, OtdrEntity otdrEntity);

	/**
	 * Returns void, so any result reaches the caller only through the response.
	 */
	void transferFileFromOtnToPC(HttpServletRequest request, HttpServletResponse response, String fileName,
			String filePath);

	/**
	 * Returns a raw Map, as do the other detail, status and profile lookups here, so entries need
	 * casts.
	 */
	Map getOtdrPortDetails(HttpServletRequest request, String neName, String grpName, String shelf, String aid);

	Map getNeSummaryDetails(HttpServletRequest request, String neName);

	Map getOtdrPortScanStatus(HttpServletRequest request, String neName, String grpName, String shelf, String aid);

	List<String> listFilesOfEML(HttpServletRequest request, String tidCSV, String grpName, String shelf);

	List<String> listFilesOfEML(HttpServletRequest request, String tidCSV, String grpName, String shelf,
			String portCsv);

	Map getOtdrPortProfileDetails(HttpServletRequest request, String neName, String grpName, String shelf, String aid);

	boolean checkIfMonOTDR(String circuitPackType);

	String fetchCardName(String arg0, String arg1,String arg2);

	String fetchCardFamilyName(String arg0, String arg1,String arg2);

	List<String> getOtdrPorts(HttpServletRequest request, String neName, String neGroupName, String shelfName);

	Status modifyEntity(HttpServletRequest request, String neName, String neGroupName, String shelfName,
			String otdrAid, OtdrEntity entity);

	Status transferFileFromEMLtoOtnStatus(String fromPath, String toPath, String fileName, String grpName,
			String agentName);
}
