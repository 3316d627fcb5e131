package com.nokia.eqm.eqmws.nptinterface;

import java.util.List;

/**
 * Stand-in for the equipment manager export service for the network planning tool, which is not part of this build: every call fails.
 */
public class NPTServiceStandIn implements NPTServiceInterface {

	private static final String NOT_AVAILABLE = "equipment manager export service for the network planning tool not available";

	@Override
	public List<String> getAllEquipmentForNPT(String filter) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public void getAllEquipmentsForNPT(List<Long> neIds, String scope, String fileName, String userId) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public List<String> getAllNEs(String neIpList) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public void getAllNEsForNPT(List<Long> neIds, String filter, String fileName) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}
}
