package com.nokia.eqm.eqmws.otdr;

import com.nokia.eqm.eqmws.provisioning.Status;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the equipment manager OTDR service, which is not part of this build. It answers as
 * an equipment manager that manages no network element and no element manager host: commands to an
 * NE and transfers from an element manager end in ERROR (or false), lookups find no port, file,
 * card or scan status. A file of this host is still sent to the client.
 */
@Component
public class OtdrInterfaceStandIn implements OtdrInterface {

	@Override
	public Status transferFileFromEMLtoOtn(String fromPath, String toPath, String fileName, String grpName,
			String agentName) {
		return error("no element manager host for group " + grpName);
	}

	@Override
	public boolean transferFileFromEMLtoOTN(String fromPath, String toPath, String fileName, String grpName,
			String agentName) {
		return false;
	}

	@Override
	public Status setOtdrScan(String neName, String grpName, String aid, String scanType) {
		return neNotManaged();
	}

	@Override
	public Status getOtdrFileResults(String neName, String grpName, String aid, String requestedCsv) {
		return neNotManaged();
	}

	@Override
	public List<String> retrieveFileList(String neName, String grpName, String aid, String reportType) {
		return new ArrayList<String>();
	}

	@Override
	public Status setOtdrScan(String neName, String grpName, String aid, String scanType, OtdrEntity otdrEntity) {
		return neNotManaged();
	}

	@Override
	public void transferFileFromOtnToPC(HttpServletRequest request, HttpServletResponse response, String fileName,
			String filePath) {
		Path file = Paths.get(filePath, fileName);
		try {
			if (!Files.isReadable(file)) {
				response.sendError(HttpServletResponse.SC_NOT_FOUND);
				return;
			}
			response.setHeader("Content-Disposition", "attachment; filename=\"" + fileName + "\"");
			Files.copy(file, response.getOutputStream());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Override
	public Map getOtdrPortDetails(HttpServletRequest request, String neName, String grpName, String shelf, String aid) {
		return new HashMap<String, String>();
	}

	@Override
	public Map getNeSummaryDetails(HttpServletRequest request, String neName) {
		return new HashMap<String, String>();
	}

	@Override
	public Map getOtdrPortScanStatus(HttpServletRequest request, String neName, String grpName, String shelf,
			String aid) {
		return new HashMap<String, Object>();
	}

	@Override
	public List<String> listFilesOfEML(HttpServletRequest request, String tidCSV, String grpName, String shelf) {
		return new ArrayList<String>();
	}

	@Override
	public List<String> listFilesOfEML(HttpServletRequest request, String tidCSV, String grpName, String shelf,
			String portCsv) {
		return new ArrayList<String>();
	}

	@Override
	public Map getOtdrPortProfileDetails(HttpServletRequest request, String neName, String grpName, String shelf,
			String aid) {
		return new HashMap<String, String>();
	}

	@Override
	public boolean checkIfMonOTDR(String circuitPackType) {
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
		return new ArrayList<String>();
	}

	@Override
	public Status modifyEntity(HttpServletRequest request, String neName, String neGroupName, String shelfName,
			String otdrAid, OtdrEntity entity) {
		return neNotManaged();
	}

	@Override
	public Status transferFileFromEMLtoOtnStatus(String fromPath, String toPath, String fileName, String grpName,
			String agentName) {
		return error("no element manager host for group " + grpName);
	}

	private static Status neNotManaged() {
		return error("NE not managed");
	}

	private static Status error(String msg) {
		Status status = new Status();
		status.setOpStatus("ERROR");
		status.setMsg(msg);
		return status;
	}
}
