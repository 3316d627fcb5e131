/*
 * Turns REST inventory queries into SNC browser requests and converts their results into
 * XCInventoryResponse objects. Each query builds a NamedFilter with keys such as nprnodeid, neid,
 * nprneid or sncid and asks SncBrowserServiceHelper for matching SNCs. XCObjectHelper maps the SNC
 * map to XCObject items, and the inherited setContentRangeHeader records the paging range.
 * Timeslot details come instead from ConnectionLCService. getAllXCs reuses the paged query and
 * flattens each item into a map through Jackson.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.wdm.appserver.common.WdmRequestImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.SncBrowserServiceHelper;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.XCTimeslotResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.SncBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.SncBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnectionLCService;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.belvevan.oms1350.wdm.common.util.NamedFilterHelper;
import com.belvevan.oms1350.wdm.rest.model.XCObject;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.BaseInventoryHelper;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.XCInventoryResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.XCObjectHelper;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.servlet.ServletException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class XCInventoryHelper extends BaseInventoryHelper
{
	/**
	 * Source of all SNC and cross-connect queries in this class.
	 */
	@Autowired
	private SncBrowserServiceHelper otnSncBrowser;

	/**
	 * Converts the SNC map of a browser response into XCObject arrays, in either the standard or
	 * the Vwm form.
	 */
	@Autowired
	private XCObjectHelper xcObjHelper;

	/**
	 * Package-private and injected, with a setter so another implementation can be supplied;
	 * timeslot lookups reach it through getLcService().
	 */
	@Autowired
	ConnectionLCService lcService;

	public void setLcService(ConnectionLCService lcService)
	{
		this.lcService = lcService;
	}

	public ConnectionLCService getLcService()
	{
		return lcService;
	}

	/**
	 * neId, when non-null, replaces nprNodeId as the filter. portLabel is always added, even when
	 * null or empty, yet only a non-empty value switches to the Vwm mapping. For example,
	 * portLabel "" uses the standard mapping.
	 */
	public XCInventoryResponse getCrossConnectionListPerNode(String nprNodeId, String neId, String portLabel) throws ServletException, IOException
	{

		final SncBrowserRequest sncReq = new SncBrowserRequest();
		logger.info("XCInventoryHelper.getCrossConnectionListPerNode:portLabel {}", portLabel);
		final NamedFilter namedFilter = new NamedFilter();

		if (neId == null)
			namedFilter.addFilter("nprnodeid", nprNodeId);
		else
			namedFilter.addFilter("neid", neId);

		namedFilter.addFilter("portLabel", portLabel);
		sncReq.setNamedFilter(namedFilter);

		final SncBrowserResponse resp = otnSncBrowser.getSncs(sncReq);

		if (portLabel != null && portLabel.length() > 0)
		{
			return getXCInventoryResponseVwm(resp);
		}
		else
		{
			return getXCInventoryResponse(resp);
		}

	}

	/**
	 * Overload without query parsing: the only filter is the network element id.
	 */
	public XCInventoryResponse getCrossConnectionListPerNe(String nprNeId) throws ServletException, IOException
	{

		final SncBrowserRequest sncReq = new SncBrowserRequest();
		final NamedFilter namedFilter = new NamedFilter();
		namedFilter.addFilter("nprneid", nprNeId);
		sncReq.setNamedFilter(namedFilter);
		final SncBrowserResponse resp = otnSncBrowser.getSncs(sncReq);
		return getXCInventoryResponse(resp);

	}

	/**
	 * The query string is parsed into the filter first. The path id is then added as nprneid, so
	 * it is present whatever the query held.
	 */
	public XCInventoryResponse getCrossConnectionListPerNe(String nprNeId, String queryString) throws ServletException, IOException
	{
		logger.info("nprNeId: {}:: queryString: {}", nprNeId, queryString);
		final NamedFilter namedFilter = NamedFilterHelper.parseQueryString(queryString);
		namedFilter.addFilter("nprneid", nprNeId);
		final SncBrowserRequest sncReq = new SncBrowserRequest();
		sncReq.setNamedFilter(namedFilter);
		logger.info("{}", sncReq.getNamedFilter());

		final SncBrowserResponse resp = otnSncBrowser.getSncs(sncReq);
		return getXCInventoryResponse(resp);

	}

	/**
	 * startNum on the request is one-based and is shifted to a zero-based index. For example,
	 * startNum 1 becomes 0, and getAllXCs with offset 10 sets startNum 11, which becomes 10 again
	 * here.
	 */
	public XCInventoryResponse getAllCrossConnects(SncBrowserRequest req)
	{
		final int startIndex = req.startNum - 1;
		final int chunkSize = req.chunkSize;
		final SncBrowserResponse resp = otnSncBrowser.getAllCrossConnections(req, startIndex, chunkSize);
		return getXCInventoryResponse(resp);
	}

	/**
	 * The mode is matched case-insensitively: "fixed" filters on nprneid and "all" on nprnodeid.
	 * Any other value leaves the filter empty, but the mode is still passed to
	 * getCrossConnections.
	 */
	public XCInventoryResponse getCrossConnectionList(String id, String filter) throws ServletException, IOException
	{
		final SncBrowserRequest sncReq = new SncBrowserRequest();
		final NamedFilter namedFilter = new NamedFilter();

		if ("fixed".equalsIgnoreCase(filter))
		{
			namedFilter.addFilter("nprneid", id);
		}
		else if ("all".equalsIgnoreCase(filter))
		{
			namedFilter.addFilter("nprnodeid", id);
		}
		sncReq.setNamedFilter(namedFilter);
		final SncBrowserResponse resp = otnSncBrowser.getCrossConnections(sncReq, filter);
		return getXCInventoryResponse(resp);
	}

	public XCInventoryResponse getUncorrelatedCrossConnectionList(String wavekeyPair) throws ServletException, IOException
	{

		final SncBrowserRequest sncReq = generateRequest();
		SncBrowserResponse resp = null;
		// A pair is used only when the split yields exactly two entries. For example, "5" or
		// "5,6,7" falls to the chunked branch.
		ArrayList<String> wavekeys = getListFromCommaSeparatedString(wavekeyPair);
		if (wavekeys != null && wavekeys.size() == 2)
		{
			// The -1 defaults stay for any value that fails to parse. With "x,6" both stay -1, and
			// with "5,y" only the second does. The pair query still runs after the failure is
			// logged.
			int wavekey1 = -1;
			int wavekey2 = -1;
			try
			{
				wavekey1 = Integer.parseInt(wavekeys.get(0));
				wavekey2 = Integer.parseInt(wavekeys.get(1));
			}
			catch (NumberFormatException e)
			{
				logger.debug("XCInventoryHelper.getUncorrelatedCrossConnectionList: {}", e.getLocalizedMessage(), e);
			}
			resp = otnSncBrowser.getUcSncsByWavekeyPair(sncReq, wavekey1, wavekey2);
		}
		else
		{
			// Chunk bounds come from the request prepared by generateRequest, and startNum is
			// passed unchanged here, unlike getAllCrossConnects, which subtracts one.
			final int startIndex = sncReq.startNum;
			final int chunkSize = sncReq.chunkSize;
			resp = otnSncBrowser.getUcSncsWithChunk(sncReq, startIndex, chunkSize);

		}

		final XCInventoryResponse xci_rsp = getXCInventoryResponse(resp);

		return xci_rsp;
	}

	/**
	 * Chunking values are set on the new request by a separate BaseInventoryHelper instance, not
	 * by this component.
	 */
	private SncBrowserRequest generateRequest()
	{
		SncBrowserRequest sncBrowserRequest = new SncBrowserRequest();
		BaseInventoryHelper baseInventoryHelper = new BaseInventoryHelper();
		baseInventoryHelper.setChunkingInfoForReq(sncBrowserRequest);
		return sncBrowserRequest;
	}

	/**
	 * The range total is the larger of the mapped item count and the browser's total record count.
	 * For example, 50 items with 200 total records gives the header arguments (-1, 50, 200), and a
	 * reported total of 0 gives (-1, 50, 50).
	 */
	XCInventoryResponse getXCInventoryResponse(SncBrowserResponse resp)
	{
		final XCObject[] listObjs = xcObjHelper.mapXCData(resp.getSncMap());

		final XCInventoryResponse xci_rsp = new XCInventoryResponse();
		xci_rsp.setItems(listObjs);

		final int recordCount = listObjs.length;
		final int startIndex = -1; // TO-DO : get the start index from the response
		final int numRecordsInResultset = recordCount;
		final int numMatchingRecordsInDb = resp.getTotalSNCRecords();
		final int endIndex = recordCount - 1;

		int totalDbRecords = recordCount;
		if (numMatchingRecordsInDb > numRecordsInResultset)
		{
			totalDbRecords = numMatchingRecordsInDb;
		}

		setContentRangeHeader(startIndex, numRecordsInResultset, totalDbRecords);
		return xci_rsp;
	}

	/**
	 * The Vwm variant takes its total from the mapped count only, so the header always covers
	 * exactly the returned items. For example, 3 items give (0, 3, 3).
	 */
	XCInventoryResponse getXCInventoryResponseVwm(SncBrowserResponse resp)
	{
		final XCObject[] listObjs = xcObjHelper.mapXCDataVwm(resp.getSncMap());

		final XCInventoryResponse xci_rsp = new XCInventoryResponse();
		xci_rsp.setItems(listObjs);

		final int recordCount = listObjs.length;
		final int startIndex = 0; // TO-DO : get the start index from the response
		final int numRecordsInResultset = recordCount;
		final int numMatchingRecordsInDb = recordCount;
		final int endIndex = recordCount - 1;

		int totalDbRecords = recordCount;
		if (numMatchingRecordsInDb > numRecordsInResultset)
		{
			totalDbRecords = numMatchingRecordsInDb;
		}

		setContentRangeHeader(startIndex, numRecordsInResultset, totalDbRecords);
		return xci_rsp;
	}

	public XCInventoryResponse getCrossConnectById(String sncId)
	{

		XCInventoryResponse xci_rsp = new XCInventoryResponse();
		final SncBrowserRequest sncReq = new SncBrowserRequest();
		final NamedFilter namedFilter = new NamedFilter();
		namedFilter.addFilter("sncid", sncId);
		sncReq.setNamedFilter(namedFilter);

		final SncBrowserResponse resp = otnSncBrowser.getSncs(sncReq);

		xci_rsp = getXCInventoryResponse(resp);
		return xci_rsp;
	}

	public XCTimeslotResponse getTimeslotDetails(String sncId) throws ServletException, IOException
	{
		final WdmRequest wdmReq = new WdmRequestImpl();
		// sncId must be a decimal long; Long.parseLong throws NumberFormatException otherwise,
		// before the service is called.
		wdmReq.setRequestId(Long.parseLong(sncId));
		// The service result is cast to XCTimeslotResponse, so any other returned type fails with
		// ClassCastException here.
		return (XCTimeslotResponse) getLcService().getTimeslotDetails(wdmReq);
	}

	/**
	 * offset is zero-based and is converted to the one-based startNum that getAllCrossConnects
	 * expects.
	 */
	public List<Map<String, Object>> getAllXCs(Integer offset, Integer chunksize)
	{
		// logger is the inherited field and is created on first use if it has not been set.
		if (logger == null)
		{
			logger = LoggerFactory.getLogger(getClass());
		}

		logger.trace(" In getAllXCs ");

		SncBrowserRequest req = new SncBrowserRequest();

		req.setStartNum(offset + 1);
		req.setChunkSize(chunksize);

		try
		{
			XCInventoryResponse xcResp = getAllCrossConnects(req);

			logger.trace(" In getAllXCs XcResp {} :: ", xcResp);

			XCObject[] items = xcResp.getItems();

			List<Map<String, Object>> resp = new ArrayList<>();

			// Each XCObject is converted to a generic map by a fresh Jackson ObjectMapper, using
			// the object's bean properties as keys.
			ObjectMapper mapper = new ObjectMapper();
			for (XCObject item : items)
			{
				Map<String, Object> map = mapper.convertValue(item, Map.class);
				resp.add(map);
			}

			logger.trace(" In getAllXCs resp {} :: ", resp);

			return resp;
		}
		catch (Exception ex)
		{
			// Any exception during fetching or conversion is logged, and the caller receives an
			// empty list instead of an error.
			logger.error("In getAllXCs error ", ex);
		}
		return Collections.emptyList();
	}
}
