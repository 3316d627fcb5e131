package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.LCWavelengthUsageRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.LCWavelengthUsageResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.LinkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.LCWavelengthUsageInfo;
import com.belvevan.oms1350.wdm.common.model.LinkConnection;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.BaseInventoryHelper;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.LinkConnectionInventoryResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.LinkConnectionObjectHelper;
import com.google.common.collect.Lists;
import com.nimbusds.jose.util.StandardCharset;

import jakarta.servlet.http.HttpSession;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * This class helps the child tables on the UI that are used to display
 * the LinkConnection data. This behaves as the hierarchical data model (HDM) Controller
 * for the UI layer. This class is responsible
 * for detection of the request URI and HTTP request parameters and converting them into
 * service requests, service invocation, and construction of a JSON response from
 * the result of servie invocation.
 *
 */
@Component
public class LinkConnectionInventoryHelper extends BaseInventoryHelper
{
    /**
     * slf4j logger instance.
     */
    private static final Logger log = LoggerFactory.getLogger(LinkConnectionInventoryHelper.class);
    static boolean useFakeDataOnly = false;

    static {
        logger = LoggerFactory.getLogger(LinkConnectionInventoryHelper.class);
    }

	private final String CSV_SEPARATOR = ",";
	private static final String OTS_NAME  = "OTS Name";
	private static final String FROM_NODE = "From Node";
	private static final String FROMNODE_PORT = "From Port#1";
	private static final String TO_NODE = "To Node";
	private static final String TONODE_PORT = "To Port#1";
	private static final String SHAPE = "Shape";
	private static final String ASON_NPA = "ASON NPA";
	private static final String FROMNODE_PORT_2 = "From Port#2";
	private static final String TONODE_PORT_2 = "To Port#2";
	private static final String NUMBER_OF_CHANNELS = "Number Of Channels";

    /**
     * This data member is the low level helper that knows about the mapping of IDs and
     * other constructs related to connections.
     */
    private ConnectionInventoryHelper connectionInventoryHelper;
    @Autowired
    public ConnectionBrowserDAO connBrowserDao;

    /**
     * This method sets the connectionInventoryHelper data member for use in other operations
     * within this class.
     *
     * @param connectionInventoryHelper the helper class that provides mappings from IDs to
     * networkPresenceResource objects, or vice versa.
     */
    @Autowired
    @Qualifier("connectionInventoryHelper")
    public void setConnectionInventoryHelper(ConnectionInventoryHelper  connectionInventoryHelper)
    {
        this.connectionInventoryHelper = connectionInventoryHelper;
    }

    /**
     * This method obtains the connectionInventoryHelper data member value.
     * @return the value of this.connectionInventoryHelper.
     */
    ConnectionInventoryHelper getConnectionInventoryHelper()
    {
        return this.connectionInventoryHelper;
    }

    public ConnectionBrowserDAO getConnBrowserDao() {
		return connBrowserDao;
	}

	public void setConnBrowserDao(ConnectionBrowserDAO connBrowserDao) {
		this.connBrowserDao = connBrowserDao;
	}

	/**
     * This data member stores the ConnectionBrowser used for invoking service NBI
     * operations.
     */
    private ConnectionBrowser connectionBrowser;

    /**
     * This method sets the connectionBrowser data member for use in other operations
     * within this class.
     * @param cb
     */
    @Autowired
    @Qualifier("otnConnBrowser")
    public void setConnectionBrowser(ConnectionBrowser cb)
    {
        this.connectionBrowser = cb;
    }

    /**
     * This method gets the value of the connectionBrwoser data member.
     */
    public ConnectionBrowser getConnectionBrowser()
    {
        return connectionBrowser;
    }

    /**
     * This data member stores a LinkConnectionMapper object that will convert
     * a service response object into an approved JSON model object.
     */
    @Autowired
    private LinkConnectionObjectHelper linkConnectionObjectHelper;

    /**
     * This method returns the linkConnectionObjectHelper data member.
     * @return the value of linkConnectionObjectHelper.
     */
    protected LinkConnectionObjectHelper getLinkConnectionObjectHelper()
    {
        return linkConnectionObjectHelper;
    }

    /**
     * This method sets the linkConnectionObjectHelper data member.
     * @param linkConnectionObjectHelper the new value.
     */
    public void setLinkConnectionObjectHelper(LinkConnectionObjectHelper linkConnectionObjectHelper)
    {
        this.linkConnectionObjectHelper = linkConnectionObjectHelper;
    }

    /**
     * This data member stores information about the current container rate.
     */
    Wdm_LayerRate containerRate;

    /**
     * This method gets the containerRate value.
     * @return the containerRate current value.
     */
    public Wdm_LayerRate getContainerRate()
    {
        return containerRate;
    }

    /**
     * This method sets the containerRate source.
     * @param containerRate the new value.
     */
    public void setContainerRate(Wdm_LayerRate containerRate)
    {
        this.containerRate = containerRate;
    }

    WdmI18nMessageFactory i18nFactory;

    /**
     * This method generates a ConexctionBrwoserRequest based upon the provided filters.
     * @return a ConnectionBrowserRequest with the provided search values.
     */
    public ConnectionBrowserRequest generateRequest()
    {
        ConnectionBrowserRequest req = new ConnectionBrowserRequest();
        populateStandardRequestData(req, logger);
        return req;
    }

    /**
     * This method generates a ConexctionBrwoserRequest based upon the provided filters.
     * @param filter the NamedFilter reference.
     * @return a ConnectionBrowserRequest with the provided search values.
     */
    public ConnectionBrowserRequest generateRequest(NamedFilter filter)
    {
        ConnectionBrowserRequest req = generateRequest();
        if (filter != null)
        {
            req.setNamedFilter(filter);
        }
        return req;
    }

    /**
     * This method generates a ConexctionBrwoserRequest based upon the provided filters. The connection ID is
     * also set via the id parameter.
     * @param id the connection ID.
     * @return a ConnectionBrowserRequest with the provided search values.
     */
    public ConnectionBrowserRequest generateRequest(String id)
    {
        ConnectionBrowserRequest req = generateRequest();
        if (id != null)
        {
            // Long.valueOf throws NumberFormatException on a non-numeric ID, and an empty string
            // also counts as non-numeric.
            req.setConnectionId(Long.valueOf(id));
        }
        return req;
    }
    // Builds a wavelength usage request for the given connection IDs.
    public LCWavelengthUsageRequest generateRequests(List <Long> connIds)
    {
        LCWavelengthUsageRequest req = new LCWavelengthUsageRequest();
        req.setConnIds(connIds);
        populateStandardRequestData(req, logger);
        return req;
    }

    /**
     * This method converts incoming parameters into a service request, invokes a service
     * via the connection browser, and returns the link connections of the OTN connection
     * that belongs to the given network presence resource. When no lcId, layerRate and
     * trailName are given, every item is tagged with the "linkConnection" class name.
     *
     * @param nprId the network presence resource ID.
     * @param lcId the link connection ID.
     * @param layerRate the layer rate.
     * @param trailName the trail name.
     * @return a LinkConnectionInventoryResponse with the filtered content.
     */
    public LinkConnectionInventoryResponse getLcsFromNprPhysicalConnections(
        String nprId,
        String lcId,
        String layerRate,
        String trailName)
    {

        // lcId may be null or empty string

        String otnConnectionId = getConnectionInventoryHelper().getOtnConnectionIdFromNprId(nprId);
        String channelWidth = "";
        String serviceRateFilter = "";
    	LinkConnectionInventoryResponse rsp = getLinkConnections(otnConnectionId, lcId, layerRate, trailName, channelWidth, serviceRateFilter);
        // The class name is set only when no narrowing parameter is present. The items are assumed
        // to be HashMaps, and any other map type fails the cast.
        if(StringUtils.isBlank(lcId) && StringUtils.isBlank(layerRate) && StringUtils.isBlank(trailName)){
        	Iterator<?> it = rsp.getItems().iterator();
        	while(it.hasNext()){
        		HashMap<String,String> hm = (HashMap<String, String>) it.next();
        		hm.put("className", "linkConnection");
        	}
        }

        return rsp;
    }

    /**
     * This method returns link Connections for the given connId map.
     */
    public LinkConnectionInventoryResponse getLcsFromConnections(
    		String connId,
            String lcId,
            String layerRate,
            String frequency,
            String trailName,
            String rcLink, String channelWidth, String serviceRateFilter)
    {
        try {

            LinkConnectionInventoryResponse rsp = null;
            String className = "linkConnection";

            // A non-empty rcLink selects the frequency-aware lookup and leaves items untagged. A
            // null or empty rcLink tags every item as a linkConnection.
            if(rcLink!=null) {
            	if(rcLink.length()>0){
            		rsp = getLinkConnections(connId, lcId, layerRate, frequency, trailName, channelWidth, serviceRateFilter);
            	}else {
            		rsp = getLinkConnections(connId, lcId, layerRate, trailName, channelWidth, serviceRateFilter);
            		Iterator<?> it = rsp.getItems().iterator();
            		while(it.hasNext()){
            			HashMap<String,String> hm = (HashMap<String, String>) it.next();
            			hm.put("className", className);
            		}
            	}
            }
            else {
                rsp = getLinkConnections(connId, lcId, layerRate, trailName, channelWidth, serviceRateFilter);
                Iterator<?> it = rsp.getItems().iterator();
        		while(it.hasNext()){
        			HashMap<String,String> hm = (HashMap<String, String>) it.next();
        			hm.put("className", className);
        		}
            }

            return rsp;
        }
        catch (Throwable t) {
            logger.error("getLCs ** exception", t);
            throw t;
        }
    }

    /**
     * This method returns link Connections for the given connId map.
     */
    private LinkConnectionInventoryResponse getLinkConnections(
    		String connId,
            String lcId,
            String layerRate,
            String trailName,
            String channelWidth, String serviceRateFilter) {

    	// The lcId and layerRate arguments are not used in the lookup.
    	return getLinkConnections(connId, trailName, channelWidth, serviceRateFilter);
    }

    /**
     * This method returns link Connections for the given connId map.
     */
    private LinkConnectionInventoryResponse getLinkConnections(
    		String connId,
            String lcId,
            String layerRate,
            String frequency,
            String trailName,
            String channelWidth, String serviceRateFilter)
    {
    	LinkConnectionInventoryResponse rsp = getLinkConnections(connId, trailName, channelWidth, serviceRateFilter);

    	// The cast assumes mapLcData returned an ArrayList, which createCIResponse passes through
    	// unchanged.
    	ArrayList<Map<String, String>> items = (ArrayList<Map<String, String>> )rsp.getItems();
    	for (Map<String, String> item : items) {
        	item.put("LogicalLinkId", connId);
        }

    	ArrayList<Map<String, String>> validlistObjs = new ArrayList<Map<String, String>>();
    	for (Map<String, String> item : items) {
    				String state = item.get("state");
    				String usage = item.get("sncUsageLabel");

    				// Items with no state, or with the invalid-center-frequency state, are
    				// dropped.
    				if(state !=null && !state.equalsIgnoreCase("LCS_INVALID_CENTER_FREQ")){
    					validlistObjs.add(item);
    				}
    				    	}
    	    	rsp.setItems(validlistObjs);

    	// A null frequency, or "NA" in any case, skips frequency matching and returns every valid
    	// item.
    	if(frequency==null || frequency.equalsIgnoreCase("NA"))
    		return rsp;
    	ArrayList<Map<String, String>> items1 = (ArrayList<Map<String, String>> )rsp.getItems();
    	ArrayList<Map<String, String>> listObjs = new ArrayList<Map<String, String>>();

    	for (Map<String, String> item : items1) {
            for(Map.Entry<String, String> entry:item.entrySet()){
        		// The key is matched ignoring case, but the value must match exactly. A null value
        		// under a frequency key throws NullPointerException.
        		if(entry.getKey().equalsIgnoreCase("frequency")){
            		if(entry.getValue().equals(frequency))
            			listObjs.add(item);
            	}
            }
        }
    	rsp.setItems(listObjs);
    	return rsp;
    }

    /**
     * This method gets Link connections for the given physical connection.
     *
     * @param connId the physical connection uuid.
     * @return a LinkConnectionInventoryResponse with a list of the matching link Connections.
     */
    private LinkConnectionInventoryResponse getLinkConnections(String connId, String trailName, String channelWidth,
            String serviceRateFilter)
    {

    	// The ID is parsed only as a check. A non-numeric ID throws NumberFormatException here,
    	// before any request is built.
    	if(connId !=null && Long.parseLong(connId) <= 0){
		}

    	ConnectionBrowserRequest req = generateRequest(connId);
    	// A filter is created only when needed, so the channel-width and rate filters share one
    	// NamedFilter on the request.
    	if(channelWidth!= null && channelWidth.trim().length()>0)
    	{
    		NamedFilter filter = req.getNamedFilter();
    		if (filter == null)
    		{
    			filter = new NamedFilter();
    			req.setNamedFilter(filter);
    		}
    		filter.addFilter("SpectrumWidth", channelWidth);
    	}

    	if(serviceRateFilter!= null && serviceRateFilter.trim().length()>0)
    	{
    		NamedFilter filter = req.getNamedFilter();
    		if (filter == null)
    		{
    			filter = new NamedFilter();
    			req.setNamedFilter(filter);
    		}
    		filter.addFilter("RateContainerFilter", serviceRateFilter);
    	}
        LinkConnectionBrowserResponse rsp = getConnectionBrowser().getLinkConnections(req);

       LinkConnectionInventoryResponse ci_rsp;
	    ci_rsp = createCIResponse(rsp, trailName);
        return ci_rsp;
    }


    /**
     * This method gets the wavelength usage for the given physical connection IDs,
     * fetched in chunks.
     *
     * @param connIds the list of physical connection IDs.
     * @param filterParams the filter parameters.
     * @return the wavelength usage response.
     */
    public LCWavelengthUsageResponse getLcWavelengthUsageforPhysicalConnection( List <Long> connIds, Map<String, String> filterParams)
    {
        LCWavelengthUsageResponse rsp = new LCWavelengthUsageResponse();

        try {
                if (null == filterParams) {
                    filterParams = new HashMap<String, String>();
                }
                List<List<Long>> ncidsList = fetchChunks(connIds);

                // The first placeholder receives the ID count. The chunk count has no placeholder
                // and is not printed.
                log.debug(" connIds size {} ncids size ",connIds.size(),ncidsList.size());
                rsp = fetchWavelengthDataForPhysicalConnection(ncidsList, filterParams);
                log.debug(" rsp {}",rsp.getOtsInfo().size());

                // This request is built only for its side effects in populateStandardRequestData;
                // the result is discarded.
                generateRequests(connIds);
                log.debug(" rsp info size is {} ",rsp.getOtsInfo().size());
                }
        catch (Exception e) {
        	log.error(" Exception ",e);
        }
        return rsp;
    }


    public LCWavelengthUsageResponse fetchWavelengthDataForPhysicalConnection(List<List<Long>> ncidsList , Map<String, String> filterParams) {

    	LCWavelengthUsageResponse rsp = new LCWavelengthUsageResponse();
    	List <LCWavelengthUsageResponse> response = new ArrayList <LCWavelengthUsageResponse>();
    	// Chunks are fetched one after another, and their results are joined in chunk order. Any
    	// failing chunk aborts the whole merge.
    	for(int i=0;i<ncidsList.size();i++) {
    		LCWavelengthUsageRequest req = generateRequests(ncidsList.get(i));
             LCWavelengthUsageResponse resp = getConnectionBrowser().getLcWavelengthUsageforPhysicalConnection(req, filterParams);
             log.debug("resp size for {} conn size is {}" , ncidsList.get(i),resp.getOtsInfo().size());
          response.add(resp);
    	}
		log.debug(" response received");

		 List <LCWavelengthUsageInfo> r = new ArrayList <LCWavelengthUsageInfo>();
		 for(LCWavelengthUsageResponse lcResponse:response) {
			 log.debug(" lcresponse {} len of the info {}" ,lcResponse,lcResponse.getOtsInfo().size());
			 for(int i=0;i<lcResponse.getOtsInfo().size();i++) {
				 r.add(lcResponse.getOtsInfo().get(i));
			 }
			 log.debug(" conns len {}",r.size());
		 }
		log.debug(" r len {}",r.size());
		rsp.setOtsInfo(r);
		return rsp;
	}
    public WdmI18nMessageFactory geti18nFactory() {
		return this.i18nFactory;
	}
    @Autowired
	public void seti18nFactory(WdmI18nMessageFactory i18nFactory)
    {
        this.i18nFactory = i18nFactory;
    }

    /** The operation factory. */
    WdmOperationFactory operationFactory;



    @Autowired
    public void setOperationFactory(WdmOperationFactory factory) {
        this.operationFactory = factory;
    }

    public WdmOperationFactory getOperationFactory() {
        return operationFactory;
    }

    /**
     * This method gets the wavelength usage for the given physical connection IDs
     * and records the download in the operation log.
     *
     * @param connIds the list of physical connection IDs.
     * @param filterParams the filter parameters.
     * @param httpSession the current HTTP session.
     * @return the wavelength usage response.
     */
    public LCWavelengthUsageResponse getLcWavelengthUsageforPhysicalConnectionLog(List <Long> connIds, Map<String, String> filterParams,HttpSession httpSession)
    {
    	 log.debug(" getLcWavelengthUsageforPhysicalConnection connIds, filterParams");
         LCWavelengthUsageResponse rsp = new LCWavelengthUsageResponse();
         try
         {
        	 String serviceName = "Wavelength Usage Report Download";
        	 WdmOperation operation = null;
        	 // The operation is used before it is null-checked, so if the factory returns null,
        	 // the setLogEnabled call throws and the catch below only logs it.
        	 operation = getOperationFactory().createOperation(serviceName, httpSession);
        
        	 operation.getActivityLogProxy().setLogEnabled((true));

        	 if (operation != null) {
        		 operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_WUR_Started"));
        	 }
        	 operation.setUserLabel("Wavelength Usage Report");
        	 final String[] targetObjects = { "Wavelength Usage Report" };
        	 operation.logActivity(serviceName, targetObjects);
             
             if (null == filterParams) {
                 filterParams = new HashMap<String, String>();
             }

             List<List<Long>> ncidsList = fetchChunks(connIds);
             log.debug("ncidsList {}",ncidsList);
             
             rsp = fetchWavelengthDataForPhysicalConnection(ncidsList, filterParams);
             log.debug(" rsp {}",rsp.getOtsInfo().size());
                
             // If the fetch throws, control goes to the catch, and the operation is left without a
             // completion status.
             if(operation!=null && rsp!=null) {
            	 operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_WUR_Success"));
            	 operation.setCompleted(i18nFactory.otnI18nMessage("I18N_WUR_Success"), 11);
             }
             else
             {
            	 operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_WUR_Failure"));
            	 operation.setCompleted(i18nFactory.otnI18nMessage("I18N_WUR_Failure"), 12);
             }
         }
         catch (Exception e) {
         	log.error(" exception {}" , e.getMessage(),e);
         }
         log.debug("exit getLcWavelengthUsageforPhysicalConnection connIds, filterParams");
         return rsp;

    }


    /**
     * This method gets the wavelength usage for the given physical connection IDs
     * in a single service call.
     *
     * @param connIds the list of physical connection IDs.
     * @param filterParams the filter parameters.
     * @param httpSession the current HTTP session.
     * @return the wavelength usage response, or null on failure.
     */
    public LCWavelengthUsageResponse getLcWavelengthUsageforPhysicalConnection( List <Long> connIds, Map<String, String> filterParams,HttpSession httpSession)
    {
        LCWavelengthUsageResponse  rsp  = null;
        try {
            LCWavelengthUsageRequest req = generateRequests(connIds);
            if (null == filterParams) {
                filterParams = new HashMap<String, String>();
            }

            rsp = getConnectionBrowser().getLcWavelengthUsageforPhysicalConnection(req, filterParams) ;
        }
        catch (Exception e) {
        	log.error(" Exception {}",e.getMessage(),e);
        }
        return rsp;
    }




    /**
     * This method returns the link Connection inventory response after converting the information
     * about a single managed element or multiple managed elements.
     *
     * @param svcRsp the response from the server.
     * @return the CI response object.
     */
    private LinkConnectionInventoryResponse createCIResponse(LinkConnectionBrowserResponse svcRsp, String trailName)
    {
        List<LinkConnection> lcs = svcRsp.getLinkConnections();
        Map<Long, BasicNetworkElement> nes = svcRsp.getNetworkElements();
        Map<Long, NetworkConnection> clientTimeSlots = svcRsp.getClientMap();
        ArrayList<Map<String,String>>  listObjs = getLinkConnectionObjectHelper().mapLcData(lcs, nes, trailName, clientTimeSlots,getContainerRate());
        LinkConnectionInventoryResponse ci_rsp;
        // The whole result goes out as one page, so the count and the total are both the list
        // size, and the range starts at 0.
        ci_rsp = this.getLinkConnectionInventoryResponse(listObjs, listObjs.size(), listObjs.size());
        return ci_rsp;
    }


    /**
     * This method sets the HTTP servlet response with the provided data.
     *
     * @param listObjs the array of objects to be converted to a JSON string.
     * @param numRecords the number of records returned in this call. This depends upon the
     * page number and size requested by the user.
     * @param totalDbRecords the total number of records found depends upon the search
     * parameters, and such search parameters are beyond the control of the user.
     * @return a LinkConnectionInventoryResponse with the data for the UI.
     */
    LinkConnectionInventoryResponse getLinkConnectionInventoryResponse(ArrayList<Map<String,String>> listObjs, Integer numRecords, Integer totalDbRecords)
    {
        LinkConnectionInventoryResponse ci_rsp = new LinkConnectionInventoryResponse();
        ci_rsp.setItems(listObjs);

        int startIndex = 0;
        this.setContentRangeHeader(startIndex, numRecords, totalDbRecords);
        String url = getHttpRequest().getRequestURI();
        // slf4j uses {} placeholders, so the printf-style markers here are printed literally and
        // the arguments are ignored.
        logger.debug(">>> URI[%s] returning %s objs, using CIresponse obj %n", url, listObjs.size());
        return ci_rsp;
    }
    
    
    /**
	 * Writes the given wavelength usage entries, with headers and legend, to a CSV file.
	 * @param productList the wavelength usage entries.
	 * @param fileName the CSV file name.
	 */
	void writeToCSV(final List<LCWavelengthUsageInfo> productList, final String fileName) {
		try {
				final BufferedWriter bw = new BufferedWriter(
						 new OutputStreamWriter(new FileOutputStream(fileName), StandardCharset.UTF_8));									 
				// The UTF-8 BOM is written first, before the headers, so that spreadsheet tools
				// detect the encoding.
				bw.write("\ufeff");
				this.writeCSVColumnHeaders(bw);
				for (final LCWavelengthUsageInfo product : productList) {
					bw.write(toCsvLine(product));
					bw.newLine();
				}
				// The legend is written after all data rows, and only then is the writer flushed
				// and closed. A write failure is swallowed silently and leaves the file unclosed.
				this.writeCSVLegend(bw);
				bw.flush();
				bw.close();
				} catch (UnsupportedEncodingException e) {
		} catch (FileNotFoundException e) {
		} catch (IOException e) {}
	}

	/**
	 * Builds one CSV data row for a wavelength usage entry, flex columns included.
	 */
	private String toCsvLine(final LCWavelengthUsageInfo product) {
		final StringBuilder oneLine = new StringBuilder();
		// The second ports and the NPA are blanked when null, but the other quoted
		// fields are not and print as "null".
		String fromPort2 = (product.getFromPort2() != null) ? product.getFromPort2() : "";
		String toPort2 = (product.getToPort2() != null) ? product.getToPort2() : "";
		String asonNPA = (product.getAsonNPA() != null) ? product.getAsonNPA() : "";
		oneLine.append(appendDQ(product.getOtsName()));
		oneLine.append(CSV_SEPARATOR);
		oneLine.append(appendDQ(product.getFromNode1()));
		oneLine.append(CSV_SEPARATOR);
		oneLine.append(appendDQ(product.getToNode1()));
		oneLine.append(CSV_SEPARATOR);
		oneLine.append(appendDQ(product.getFromPort1()));
		oneLine.append(CSV_SEPARATOR);
		oneLine.append(appendDQ(product.getToPort1()));
		oneLine.append(CSV_SEPARATOR);
		oneLine.append(appendDQ(fromPort2));
		oneLine.append(CSV_SEPARATOR);
		oneLine.append(appendDQ(toPort2));
		oneLine.append(CSV_SEPARATOR);
		oneLine.append(appendDQ(product.getOtsShape()));
		oneLine.append(CSV_SEPARATOR);
		oneLine.append(appendDQ(asonNPA));
		oneLine.append(CSV_SEPARATOR);
		oneLine.append(product.getChannelSize());
		HashMap<Double, Object> freqMap = product.getFlexFrequencyMap();
		// The Double keys follow the same 0.625 grid as writeCSVColumnHeaders, so every flex
		// column lines up with a header. Each lookup autoboxes the key and relies on
		// Double.equals, which works here because 0.625 multiples are exact.
		for (Double x = 9130.0; x <= 9606.875; x += 0.625) {
			oneLine.append(CSV_SEPARATOR);
			final String value = (String) freqMap.get(x);
			oneLine.append(value);
		}
		// The second band runs from 8610 to 9085 in steps of 0.625, after the first, in the
		// same order as the header loops. A key missing from the map appends the text "null".
		for (Double x = 8610.0; x <= 9085.0; x += 0.625) {
			oneLine.append(CSV_SEPARATOR);
			final String value = (String) freqMap.get(x);
			oneLine.append(value);
		}
		return oneLine.toString();
	}

    private void writeCSVLegend( final BufferedWriter bw) {
		final StringBuilder oneLine = new StringBuilder();
		oneLine.append("\n");
		oneLine.append("\n");
		oneLine.append("\n");
		oneLine.append("Legend\n" +
				"x - used by managed plane infrastructure optical channel\n" +
				"n - used as nominal route of ASON connection\n"+
				"u - uncorrelated XC present\n"+
				"n/a - frequency not applicable\n" +
				"Empty Cell - frequency is available\n" +
				"* - FlexGrid supported Conn");		
		try {
			bw.flush();
			bw.write(oneLine.toString());			
		} catch (UnsupportedEncodingException e) {
		} catch (FileNotFoundException e) {
		} catch (IOException e) {			}	
	}

	private void writeCSVColumnHeaders( final BufferedWriter bw) {
		final StringBuilder oneLine = new StringBuilder();
		oneLine.append(OTS_NAME);
		oneLine.append(CSV_SEPARATOR);
		oneLine.append(FROM_NODE);
		oneLine.append(CSV_SEPARATOR);
		oneLine.append(TO_NODE);
		oneLine.append(CSV_SEPARATOR);
		oneLine.append(FROMNODE_PORT);
		oneLine.append(CSV_SEPARATOR);
		oneLine.append(TONODE_PORT);
		oneLine.append(CSV_SEPARATOR);
		oneLine.append(FROMNODE_PORT_2);
		oneLine.append(CSV_SEPARATOR);
		oneLine.append(TONODE_PORT_2);
		oneLine.append(CSV_SEPARATOR);
		oneLine.append(SHAPE);
		oneLine.append(CSV_SEPARATOR);
		oneLine.append(ASON_NPA);
		oneLine.append(CSV_SEPARATOR);
		oneLine.append(NUMBER_OF_CHANNELS);
		
		/* Frequency headers in 0.625 steps for both bands. */
		for(double x =9130; x <= 9606.875; x+=0.625){
			oneLine.append(CSV_SEPARATOR);
			oneLine.append(x);
		}
		for(double x =8610; x <= 9085; x+=0.625){
			oneLine.append(CSV_SEPARATOR);
			oneLine.append(x);
		}
		
		oneLine.append("\n");
		
		try {
			bw.flush();			
			bw.write(oneLine.toString());
		} catch (UnsupportedEncodingException e) {
		} catch (FileNotFoundException e) {
		} catch (IOException e) {}
	}

	/**
	 * @param str
	 * @return
	 */
	private static String appendDQ(final String str) {
		// A null value becomes the quoted text "null". Quotes inside a value are not escaped, so a
		// value that contains a quote breaks the CSV row.
		return '\"' + str + '\"';
	}
	

	/**
	 * Initializes the CSV file for Wavelength Report by adding a Byte Order Mark (BOM) and writes the column headers into the file.
	 * @param fileName the CSV file name.
	 * @param csvContextHolder the holder that receives the opened writer.
	 */
	public void initializeCsvForBandwidthUtilization(String fileName, CsvContextHolder csvContextHolder) {
		try
		{
			final BufferedWriter bw = new BufferedWriter(
					 new OutputStreamWriter(new FileOutputStream(fileName), StandardCharset.UTF_8));  //:: Using UTF-8 for passing byte order mark (BOM).									
			bw.write("\ufeff"); //:: Writing BOM
			this.writeCSVColumnHeaders(bw); //:: Writing column header onto file.
			// Ownership of the open writer passes to the holder, and
			// getLcWavelengthUsageforPhysicalConnectionLog with a holder later writes rows to it
			// and closes it. That method must run after this one, or no file is open.
			csvContextHolder.setWriter(bw); 
			String logStr = csvContextHolder.getWriter().toString();
			log.debug("contextHolder {}" ,logStr);
		}
		catch (Exception ex) {
			throw new RuntimeException(ex);
		}		
		
	}
	
	/**
	 * This Methods Fetches chunks for connection IDs.
	 * 
	 */
	
	public List <List<Long>> fetchChunks(List <Long> connIds){
		
		// The chunk size is the DAO row limit divided by 1536, integer division. With a limit of
		// 15360 each chunk holds 10 IDs; a limit below 1536 gives 0, and Lists.partition throws on
		// a size of 0.
		int numOfIdsInChunk = connBrowserDao.getMaxRows()/1536; //:: chunk size derived from the DAO's row limit
		
		/*
		 * When no connection IDs are given, the OTS connection id list is used.
		 */
		if (connIds.size() == 0) {
			// An empty ID list means every OTS connection. The IDs come from the DAO, and the
			// caller's list is not filled in.
			connIds = connBrowserDao.getOTSConnIDList();
			log.debug("getLcWavelengthUsageforPhysicalConnection() OTS List size= {} are {}", connIds.size(), connIds);
		}

		// Lists.partition returns views of consecutive sublists, and only the last one may be
		// shorter. For example, 25 IDs with a chunk size of 10 give chunks of 10, 10 and 5.
		return Lists.partition(connIds, numOfIdsInChunk);
	}

	
	
	/**
     * This method gets the wavelength usage for the given physical connection IDs chunk by chunk,
     * writes each chunk to the CSV writer of the context holder and records the download in the
     * operation log.
     *
     * @param connIds the list of physical connection IDs.
     * @param guiFilterParams the filter parameters.
     * @param httpSession the current HTTP session.
     * @param csvContextHolder the holder of the CSV writer.
     * @return the wavelength usage response.
     */
	public LCWavelengthUsageResponse getLcWavelengthUsageforPhysicalConnectionLog(
			List<Long> connIds, 
			Map<String, String> guiFilterParams, 
			HttpSession httpSession,
			CsvContextHolder csvContextHolder) {
		
		 LCWavelengthUsageResponse resp = new LCWavelengthUsageResponse();				 
		 List<List<Long>> ncidsList = fetchChunks(connIds);
		 log.debug(" connIds and the ncidsList size {} {}",connIds.size(),ncidsList.size());
		 List <LCWavelengthUsageResponse> response = new ArrayList <LCWavelengthUsageResponse>();
		 
		// Operation Log Entry starts.	
		String serviceName = "Wavelength Usage Report Download";
        WdmOperation operation = null;        
        operation = getOperationFactory().createOperation(serviceName, httpSession);
   
        operation.getActivityLogProxy().setLogEnabled((true));

        if (operation != null) {
            operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_WUR_Started"));
        }
        operation.setUserLabel("Wavelength Usage Report");
        final String[] targetObjects = { "Wavelength Usage Report" };
        operation.logActivity(serviceName, targetObjects);
        // Operation Log Entry Ends.
		
		 for(int i=0;i<ncidsList.size();i++) {
			 // Each chunk is one service call. A failed call returns null from the single-call
			 // method, so the size lookup throws here and stops the loop, and the operation is
			 // never completed.
			 LCWavelengthUsageResponse chunkResponse = getLcWavelengthUsageforPhysicalConnection(ncidsList.get(i), guiFilterParams, httpSession);
			 logger.debug("chunkResponse {}",chunkResponse.getOtsInfo().size());
			 log.debug("chunkResponse {}",chunkResponse.getOtsInfo().size());			 
			
			 // Each chunk is written to the single initialized file.
			 try {
				 // A write error is logged and the loop moves on to the next chunk, so the file
				 // can be missing rows while the report still ends as a success.
				 final BufferedWriter bw = csvContextHolder.getWriter();				 
					for (final LCWavelengthUsageInfo product : chunkResponse.getOtsInfo()) {
						bw.write(toCsvLine(product));
						bw.newLine();
					}						
			 } catch (UnsupportedEncodingException e) {
				log.error(" UnsupportedEncodingException {}" , e.getMessage(),e);
			} catch (FileNotFoundException e) {
				log.error(" FileNotFoundException {}" ,e.getMessage(),e);
			} catch (IOException e) {
				log.error(" IOException {}" ,e.getMessage(),e);
			}			
			log.debug(" WriteToCSV done");			
			response.add(chunkResponse);						
		}
		log.debug(" exit done");
		
		// Operation Log Status update
		if(operation!=null && response!=null) {
			operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_WUR_Success"));
			operation.setCompleted(i18nFactory.otnI18nMessage("I18N_WUR_Success"), 11);
		}
		else {
			operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_WUR_Failure"));
			operation.setCompleted(i18nFactory.otnI18nMessage("I18N_WUR_Failure"), 12);
		}
		
		// The legend must follow every chunk. Closing the writer in the finally block releases the
		// file even if the flush fails.
		this.writeCSVLegend(csvContextHolder.getWriter());
		try {
			csvContextHolder.getWriter().flush();
		} catch (IOException e) {
			log.error(" IOException {}" ,e.getMessage(),e);
		} finally {
			try {
				csvContextHolder.getWriter().close();
			} catch (IOException e) {
				log.error(" IOException {}" ,e.getMessage(),e);
			}
		}
		log.debug(" writer done");
		
		List <LCWavelengthUsageInfo> r = new ArrayList <LCWavelengthUsageInfo>();		
		 for(LCWavelengthUsageResponse lcResponse:response) {			
			 for(int i=0;i<lcResponse.getOtsInfo().size();i++) {
				 r.add(lcResponse.getOtsInfo().get(i));
			 }			
		 }
		// The returned response holds every chunk's OTS info in chunk order. Its completion status
		// is never set.
		log.debug("resp status {}" ,resp.getReqCompletionStatus()); 
		resp.setOtsInfo(r);
	
		log.debug(" exit getLcWavelengthUsageforPhysicalConnectionLog with response status ");
		return resp;
		 
	}

	
	public List<LCWavelengthUsageInfo> getLcWavelengthUsageforPhysicalConnection(List <Long> connIds) {

		log.debug("START: getLcWavelengthUsageforPhysicalConnection connIds size: {}", connIds.size());
		LCWavelengthUsageResponse rsp = null;
		try {
			rsp = getConnectionBrowser().getLCWavelengthUsageRespforPhysicalConnection(connIds, Collections.emptyMap());
		} catch (Exception e) {
			log.error("Exception while fetching LCWavelengthUsage Info", e);
		}
		// A failed call yields an empty list rather than null.
		List<LCWavelengthUsageInfo> lcWavelengthUsageInfoList = rsp != null ? rsp.getOtsInfo() : Collections.emptyList();
		log.debug("END: getLcWavelengthUsageforPhysicalConnection  lcWavelengthUsageInfoList size {}", lcWavelengthUsageInfoList.size());
		return lcWavelengthUsageInfoList;
	}
}
