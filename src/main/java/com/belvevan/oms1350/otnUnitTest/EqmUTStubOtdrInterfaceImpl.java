/*
 * Implements the OTDR interface with fixed empty answers. Status, map, list and string results are
 * null, the two boolean checks are false, and the file transfer to the client writes nothing. None
 * of the servlet request or response objects passed in are read or written, so a caller gets the
 * same outcome whatever NE, shelf or port it names.
 */
package com.belvevan.oms1350.otnUnitTest;

import com.nokia.eqm.eqmws.otdr.OtdrEntity;
import com.nokia.eqm.eqmws.otdr.OtdrInterface;
import com.nokia.eqm.eqmws.provisioning.Status;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.List;
import java.util.Map;

public class EqmUTStubOtdrInterfaceImpl implements OtdrInterface {
	@Override
	public Status transferFileFromEMLtoOtn(String fromPath, String toPath, String fileName, String grpName, String agentName) {
		return null;
	}

	/**
	 * Differs from transferFileFromEMLtoOtn only in the case of OTN and in its result type: this
	 * one reports false where that one returns a null Status.
	 */
	@Override
	public boolean transferFileFromEMLtoOTN(String fromPath, String toPath, String fileName, String grpName, String agentName) {
		return false;
	}

	@Override
	public Status setOtdrScan(String neName, String grpName, String aid, String scanType) {
		return null;
	}

	@Override
	public Status getOtdrFileResults(String neName, String grpName, String aid, String requestedCsv) {
		return null;
	}

	@Override
	public List<String> retrieveFileList(String neName, String grpName, String aid, String reportType) {
		return null;
	}

	/**
	 * The OtdrEntity overload behaves like the four-argument one and returns null.
	 */
	@Override
	public Status setOtdrScan(String neName, String grpName, String aid, String scanType, OtdrEntity otdrEntity) {
		return null;
	}

	/**
	 * Leaves the response untouched, so no body or headers are written for the requested file.
	 */
	@Override
	public void transferFileFromOtnToPC(HttpServletRequest request, HttpServletResponse response, String fileName, String filePath) {

	}
	@Override
	public Map getOtdrPortDetails(HttpServletRequest request, String neName, String grpName, String shelf, String aid) {
		return null;
	}

	@Override
	public Map getNeSummaryDetails(HttpServletRequest request, String neName) {
		return null;
	}

	@Override
	public Map getOtdrPortScanStatus(HttpServletRequest request, String neName, String grpName, String shelf, String aid) {
		return null;
	}

	@Override
	public List<String> listFilesOfEML(HttpServletRequest request, String tidCSV, String grpName, String shelf) {
		return null;

	}

	@Override
	public List<String> listFilesOfEML(HttpServletRequest request, String tidCSV, String grpName, String shelf, String portCsv) {
		return null;

	}

	@Override
	public Map getOtdrPortProfileDetails(HttpServletRequest request, String neName, String grpName, String shelf,
			String aid) {
		return null;

	}

	/**
	 * Returns false for any input.
	 */
	@Override
	public boolean checkIfMonOTDR(String arg0) {

		return false;
	}

	@Override
	public String fetchCardName(String arg0, String arg1,String arg2) {
		return null;
	}

	@Override
	public String fetchCardFamilyName(String arg0, String arg1,String arg2) {
		return null;
	}

	@Override
	public List<String> getOtdrPorts(HttpServletRequest request, String neName, String neGroupName, String shelfName) {
		return null;
	}

	@Override
	public Status modifyEntity(HttpServletRequest request, String neName, String neGroupName, String shelfName,
			String otdrAid, OtdrEntity entity) {
		return null;
	}

	/**
	 * Returns null like the other transfer methods, so no transfer status is reported.
	 */
	@Override
	public Status transferFileFromEMLtoOtnStatus(String fromPath, String toPath, String fileName, String grpName,String agentName) {
		return null;
	}
}
