package com.nokia.eqm.eqmws.otdr;

import com.nokia.eqm.eqmws.provisioning.Status;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the equipment manager OTDR service, which is not part of this build: every call fails.
 */
public class OtdrInterfaceStandIn implements OtdrInterface {

	private static final String NOT_AVAILABLE = "equipment manager OTDR service not available";

	@Override
	public Status transferFileFromEMLtoOtn(String fromPath, String toPath, String fileName, String grpName, String agentName) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public boolean transferFileFromEMLtoOTN(String fromPath, String toPath, String fileName, String grpName, String agentName) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public Status setOtdrScan(String neName, String grpName, String aid, String scanType) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public Status getOtdrFileResults(String neName, String grpName, String aid, String requestedCsv) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public List<String> retrieveFileList(String neName, String grpName, String aid, String reportType) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public Status setOtdrScan(String neName, String grpName, String aid, String scanType, OtdrEntity otdrEntity) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public void transferFileFromOtnToPC(HttpServletRequest request, HttpServletResponse response, String fileName, String filePath) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public Map getOtdrPortDetails(HttpServletRequest request, String neName, String grpName, String shelf, String aid) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public Map getNeSummaryDetails(HttpServletRequest request, String neName) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public Map getOtdrPortScanStatus(HttpServletRequest request, String neName, String grpName, String shelf, String aid) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public List<String> listFilesOfEML(HttpServletRequest request, String tidCSV, String grpName, String shelf) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public List<String> listFilesOfEML(HttpServletRequest request, String tidCSV, String grpName, String shelf, String portCsv) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public Map getOtdrPortProfileDetails(HttpServletRequest request, String neName, String grpName, String shelf, String aid) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public boolean checkIfMonOTDR(String arg0) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public String fetchCardName(String arg0, String arg1,String arg2) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public String fetchCardFamilyName(String arg0, String arg1,String arg2) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public List<String> getOtdrPorts(HttpServletRequest request, String neName, String neGroupName, String shelfName) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public Status modifyEntity(HttpServletRequest request, String neName, String neGroupName, String shelfName, String otdrAid, OtdrEntity entity) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public Status transferFileFromEMLtoOtnStatus(String fromPath, String toPath, String fileName, String grpName,String agentName) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}
}
