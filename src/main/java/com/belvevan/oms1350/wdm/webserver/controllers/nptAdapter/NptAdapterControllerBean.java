/*
 * Declares the operations that an adapter controller offers for network data. Nearly all of them
 * take no argument and return a response wrapper, most often the shared connections response type.
 * A few accept a request, either a typed object or a raw string, and one returns a plain list of
 * model rows. The interface fixes only names and types; how each result is gathered is left wholly
 * to implementers.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.nptAdapter;

import com.belvevan.oms1350.wdm.common.model.npt.NPTTopologicalLinkCSV;
import com.belvevan.oms1350.wdm.webserver.controllers.nptAdapter.data.NptAdapterConnectionsResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.nptAdapter.data.NptAdapterDemandsResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.nptAdapter.data.NptAdapterHoodukResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.nptAdapter.data.NptAdapterNeIdMapResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.nptAdapter.data.NptAdapterPhysicalPortResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.nptAdapter.data.NptAdapterRoutesResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.nptAdapter.data.NptAdapterTopologicalLinksResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.nptAdapter.data.NptGetCtpsForEneRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.nptAdapter.data.NptGetCtpsForEneResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.nptAdapter.data.NptLinkConnectionCapacityResponse;

import java.util.List;

/**
 * Method names, including the getTopologicaLinks spelling, are part of the contract, so
 * implementers must match them exactly.
 */
public interface NptAdapterControllerBean {

	NptAdapterPhysicalPortResponse getPhysicalPorts();

	NptAdapterDemandsResponse getDemands();

	NptAdapterHoodukResponse getHooduk();

	NptAdapterRoutesResponse getRoutes();

	NptAdapterTopologicalLinksResponse getTopologicaLinks();

	/**
	 * It shares its return type and empty parameter list with getTopologicaLinks, so nothing in
	 * the signature tells the two apart.
	 */
	NptAdapterTopologicalLinksResponse getTopologicaLinksOnDemand();

	NptAdapterConnectionsResponse getAllNodeInformation();

	NptAdapterConnectionsResponse getConnections();

	NptAdapterConnectionsResponse getConnectionStatus();

	NptAdapterConnectionsResponse getAllTopologicallinks();

	NptAdapterConnectionsResponse getCrossConnects();

	NptAdapterConnectionsResponse getAllPhysicalPorts();
	
	/**
	 * This is the only method returning the NE id map response type.
	 */
	NptAdapterNeIdMapResponse getOtnNprEmlNeIds();
	
	NptAdapterConnectionsResponse getNeAttrInfo();

	NptAdapterConnectionsResponse getAllSRGs();
	
	NptAdapterConnectionsResponse getAllAsonNPAs();

	NptAdapterConnectionsResponse getAllOptFeas();

	NptAdapterConnectionsResponse getAllLbandOptFeas();

	NptAdapterConnectionsResponse getAllAsonSNCs();

	NptAdapterConnectionsResponse getAllCrossConnects();

	NptAdapterConnectionsResponse getAllNeDetails();

	NptAdapterConnectionsResponse getAllPotentialCtps();

    NptAdapterConnectionsResponse getAllCepEligibleLayers();

	NptAdapterConnectionsResponse getAllFtps();
	
	/**
	 * This is the only method taking a typed request object and returning a dedicated response
	 * type.
	 */
	NptGetCtpsForEneResponse getUnusedCtpsForEne(NptGetCtpsForEneRequest unusedCtpsForEneRequest);

	/**
	 * The request arrives as a raw string; the interface puts no format on it, so parsing and
	 * validation belong to the implementer.
	 */
	NptAdapterConnectionsResponse getOlcStateOfObjects(String objRequest);

	NptAdapterConnectionsResponse getLcCapacityOfTheNetwork(String nwRequest);

	/**
	 * Unlike the network-wide capacity call above, this one returns its own per-connection
	 * capacity response type.
	 */
	NptLinkConnectionCapacityResponse getLcCapacityOfTheNetworkPerConnectionId(String connRequest);

	/**
	 * This is the only method returning a bare list of model rows rather than one of the response
	 * wrapper types.
	 */
	List<NPTTopologicalLinkCSV> getNPTTopologicalLinks();
}
