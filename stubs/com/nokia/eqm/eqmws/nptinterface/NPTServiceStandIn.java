package com.nokia.eqm.eqmws.nptinterface;

import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the equipment manager export service for the network planning tool, which is not
 * part of this build. It answers as an equipment manager that manages no network element: the
 * exports return no response files, and an export into a named file writes an empty JSON list.
 */
public class NPTServiceStandIn implements NPTServiceInterface {

	@Override
	public List<String> getAllEquipmentForNPT(String filter) {
		return new ArrayList<String>();
	}

	@Override
	public void getAllEquipmentsForNPT(List<Long> neIds, String scope, String fileName, String userId) {
		writeEmptyList(fileName);
	}

	@Override
	public List<String> getAllNEs(String neIpList) {
		return new ArrayList<String>();
	}

	@Override
	public void getAllNEsForNPT(List<Long> neIds, String filter, String fileName) {
		writeEmptyList(fileName);
	}

	private static void writeEmptyList(String fileName) {
		try {
			new ObjectMapper().writeValue(new File(fileName), new ArrayList<Object>());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
