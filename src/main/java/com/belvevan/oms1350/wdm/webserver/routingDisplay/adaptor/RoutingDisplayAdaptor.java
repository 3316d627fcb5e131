/*
 * Turns one routing-display layout, given as XML text from the host or read from a local test
 * file, into the list of GUI model objects the display renders: network elements, links,
 * connections, cross-connects, ports, NPR node boxes and protection groups.
 * getRoutingDisplayDataToRender copies request flags into fields, parses the XML with Castor, and
 * gives a looped-back ODU route its own copy of each re-entered NE. Helper classes then extract
 * one attribute map per object. processLayout feeds those maps to a layout component manager to
 * get coordinates, and createGuiObjects builds the objects in a fixed order, storing them in
 * glLayoutData so later steps can read earlier results. Steps talk through instance fields that
 * are not reset between calls, and the test-data directory and test-case rotation are static and
 * shared by all instances.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.adaptor;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.ASONDataForRDServiceHelper;
import com.belvevan.oms1350.wdm.common.RA.NECapabilityManagerImpl;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.model.enums.TCMStatus;
import com.belvevan.oms1350.wdm.common.model.enums.WdmCommissioningStatus;
import com.belvevan.oms1350.wdm.common.model.enums.WdmHasUncommissionedServerPhysicalConnections;
import com.belvevan.oms1350.wdm.common.model.enums.WdmNPRNodeBoxColor;
import com.belvevan.oms1350.wdm.common.model.enums.WdmTCMPMCollectionInterval;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_AlarmSeverity;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionCategory;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionState;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_OpticalLayer;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_OrderType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ServiceState;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_StepState;
import com.belvevan.oms1350.wdm.rest.model.BaseObject;
import com.belvevan.oms1350.wdm.rest.model.ConnectionObject;
import com.belvevan.oms1350.wdm.rest.model.CrossConnectionObject;
import com.belvevan.oms1350.wdm.rest.model.LopcObject;
import com.belvevan.oms1350.wdm.rest.model.NPRNodeObject;
import com.belvevan.oms1350.wdm.rest.model.NeObject;
import com.belvevan.oms1350.wdm.rest.model.OchASONTrailObject;
import com.belvevan.oms1350.wdm.rest.model.PGInfoObject;
import com.belvevan.oms1350.wdm.rest.model.PathObject;
import com.belvevan.oms1350.wdm.rest.model.PhysicalConnObject;
import com.belvevan.oms1350.wdm.rest.model.PortObject;
import com.belvevan.oms1350.wdm.rest.model.TrailObject;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.RDLinkObjectHelper;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.RDNodeObjectHelper;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.RDPGObjectHelper;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.RDPortObjectHelper;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.RDXCObjectHelper;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.WdmSonetHeaderDataRequestor;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.WdmSonetLayoutDataHelper;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.WdmSonetLinkRequestor;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.WdmSonetSncDataRequestor;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_LayoutTypeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLComponentManager;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.actions.WdmSonetRefreshAction;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.handlers.WdmSonetHeaderDataHandler;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.handlers.WdmSonetLinkDataHandler;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.handlers.WdmSonetNodeDataHandler;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.handlers.WdmSonetPortDataHandler;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.handlers.WdmSonetSNCDataHandler;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetGLNodeView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetLinkRootModel;
import com.lucent.oms.idl.connectionDefs.ConnectionCategory_T;
import com.lucent.oms.idl.connectionDefs.ConnectionState_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.lucent.oms.idl.orderDefs.OrderType_T;
import com.lucent.oms.idl.protectionGroupDefs.ProtSwitchInfoList_THolder;
import com.lucent.oms.idl.protectionGroupDefs.ProtSwitchInfo_T;
import com.lucent.oms.idl.protectionGroupDefs.ProtectionGroupData_T;
import com.lucent.oms.xml.LayoutData.ConnectionData;
import com.lucent.oms.xml.LayoutData.LayoutData_T;
import com.lucent.oms.xml.LayoutData.Link;
import com.lucent.oms.xml.LayoutData.ManagedElement;
import com.lucent.oms.xml.LayoutData.Tp;
import com.lucent.oms.xml.LayoutData.types.OmsConnectionDirection_T;
import com.lucent.oms.xml.LayoutData.types.OmsLinkType_T;

import guira.data.RAGUIInfo;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.io.FileReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.exolab.castor.xml.Unmarshaller;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Subclass of RoutingDisplayObjectCreationService that overrides getRoutingDisplayDataToRender,
 * createConnObjects and createNPRNodeObjects. The object collections (neObjectsArray,
 * linkObjectsArray, crossConnLinkObjectsArray, connObjectsArray, portObjectsArray,
 * nprNodeObjectsArray, pgObjectsArray) and otnConnBrowser and connObjectFactor are inherited and
 * used here directly or through their setters. Each step of a request reads fields that earlier
 * steps set, so an instance used for a second request starts with the values the first one left.
 */
public class RoutingDisplayAdaptor extends RoutingDisplayObjectCreationService {

    static final Logger log                             = LoggerFactory.getLogger(RoutingDisplayAdaptor.class);
    /**
     * Parsed layout. processXMLData replaces it on each render call. The re-entry preprocessing
     * and the SNC and LCC pre-processing then edit it in place before any attribute list is drawn
     * from it.
     */
    LayoutData_T        layoutData                      = new LayoutData_T();
    /**
     * Header attributes of the connection. processConnData merges new header values into it with
     * putAll, so a key absent from a later layout keeps its earlier value. The same map object is
     * the single entry of connDataList, so anything written through connDataList also lands here.
     */
    HashMap<Object, Object> headerMap                   = new HashMap<Object, Object>();
    HashMap<String, String> groupHeaderMap              = new HashMap<String, String>();
    /**
     * Object id to position. processLayout replaces it with the map returned by the refresh
     * action, and getCoordinates reads it. gridMap is handed to that same action to be filled, and
     * both maps then go to the port and NE helpers.
     */
    HashMap<String, Point> coordMap                     = new HashMap<String, Point>();
    HashMap<String, Point> gridMap                      = new HashMap<String, Point>();
    /**
     * Port order reported by the refresh action once layout is done.
     */
    ArrayList<Integer>  orderedPortList                 = new ArrayList<Integer>();

    /**
     * One attribute map per object, produced by the helper classes in getOrderedObjs.
     * processLayout builds component models from these lists, and createGuiObjects turns them into
     * GUI objects.
     */
    ArrayList<HashMap>  connDataList                    = new ArrayList<HashMap>();

    ArrayList<HashMap>  neDataList                      = new ArrayList<HashMap>();
    ArrayList<HashMap>  linkDataList                    = new ArrayList<HashMap>();

    ArrayList<HashMap>  portDataList                    = new ArrayList<HashMap>();
    ArrayList<HashMap>  sncDataList                     = new ArrayList<HashMap>();
    /**
     * Refers to the same list object as sncDataList once getOrderedObjs has run.
     */
    ArrayList<HashMap>  sncDataLt                       = new ArrayList<HashMap>();
    ArrayList<HashMap>  pgDataList                      = new ArrayList<HashMap>();

    ArrayList<LinkedHashMap> rateContainerList                   = new ArrayList<LinkedHashMap>();
    ArrayList<LinkedHashMap> rateContainerLabelList              = new ArrayList<LinkedHashMap>();

    /**
     * Each helper does two jobs: it extracts attribute maps from the layout (processXxxData), and
     * later it builds GUI objects from those maps (createXxxObjects).
     */
    RDLinkObjectHelper  linkObjectHelper                = new RDLinkObjectHelper();
    RDXCObjectHelper    xcObjectHelper                  = new RDXCObjectHelper();
    RDPGObjectHelper    pgObjectHelper                  = new RDPGObjectHelper();
    RDPortObjectHelper  portObjectHelper                = new RDPortObjectHelper();
    RDNodeObjectHelper  nodeObjectHelper                = new RDNodeObjectHelper();

    /**
     * Node size. It starts at the helper's default. processLayout replaces it with the size of the
     * A-end node's view, or with an empty Dimension when that view is missing.
     */
    Dimension           nodeDim                         = null;

    /**
     * Connection kind taken from the request. createConnInfo matches it, ignoring case, against
     * "trail", "lopc", "path" and "physicalLink" to choose the object type, and setL0orL1 also
     * tests it.
     */
    String              connType                        = "";
    /**
     * Searched by isCommandDisplayAssociatedConn to decide whether group header data is collected.
     * No method of this class assigns it.
     */
    String              commandName                     = "";
    int                 nccCount                        = -1;
    List                seqList                         = new ArrayList();

    /**
     * Raw XML text last rendered, kept whether it came from the host or from a test file.
     */
    String              layoutDataAsXml                 = null;
    String              isCurrentRoute                  = "false";
    String              oduTrailName                    = "";

    String              isCurrentRouteRD                = "false";   // used to choose the component type for a current route display
    String              isL1CurrentRouteRD               = "false";   // current route display of an L1 connection

    String              isL0CurrentRouteRD               = "false";   // current route display of an L0 connection

    String              trailIdForCurrentRoute          = "";        /* Will be used to store TrailId of L1 connections whose route
                                                         * contains L1 and L0 links, it will contain the trail id of the L0
                                                         * trail associated with the L1 connection
                                                         */

    String              layerRate                       = "";
    /**
     * Set in createGuiObjects from the layout header. connCategory holds the category enum name,
     * layerRate the rate name without its enum prefix, and connFrequency the header frequency
     * string. The ONNS and STS tests read these fields afterwards.
     */
    String              connCategory                    = "";
    String              connFrequency                   = "";
    String              clientRouteState                = "NA"; // will be used to set value NOMINAL OR
                                                                // REROUTE OR NA

    boolean             isASONTCCRTE                    = false;

    /**
     * Controller-plane NE types of the two ends, set from outside through the setters. setL0orL1
     * compares them with two NE type strings.
     */
    String              aEndNeTypeOfControllerPlane     = "";
    String              zEndNeTypeOfControllerPlane     = "";


    /**
     * GMRE-enabled markers of the two ends, set and read only through their getters and setters.
     */
    String              aEndNeGMREEnabled               = "";
    String              zEndNeGMREEnabled               = "";

   /* State of the main and the spare route for the current route of an L1 trail.
   */
    String              isMainActiveL1CP                = "NA";
    String              isSpareActiveL1CP               = "NA";

    /**
     * Band labels returned by getBandForCurrentRoute. They are public, static and not final.
     */
    public  static      String CBAND                   = "C";
    public  static      String LBAND                    = "L";
    public  static      String CL_BAND                  = "C+L";

/*
 * Layer flags of the connection; set in setL0orL1() from the controller plane NE types
 * and the connection category, and overridden by a "Photonic" or "OTN" third party description.
 */
    boolean isL0;
    boolean isL1;

    public String getIsCurrentRouteRD() {
        return isCurrentRouteRD;
    }

    public void setIsCurrentRouteRD(String isCurrentRouteRD) {
        this.isCurrentRouteRD = isCurrentRouteRD;
    }

    public String getLayerRate() {
        return layerRate;
    }

    public void setLayerRate(String layerRate) {
        this.layerRate = layerRate;
    }

    public String getConnCategory() {
        return connCategory;
    }

    public void setConnCategory(String connCategory) {
        this.connCategory = connCategory;
    }

    public String getConnFrequency() {
        return connFrequency;
    }

    public void setConnFrequency(String connFrequency) {
        this.connFrequency = connFrequency;
    }

    public String getClientRouteState() {
        return clientRouteState;
    }

    public void setClientRouteState(String clientRouteState) {
        this.clientRouteState = clientRouteState;
    }

    public boolean isASONTCCRTE() {
        return isASONTCCRTE;
    }

    public void setASONTCCRTE(boolean isASONTCCRTE) {
        this.isASONTCCRTE = isASONTCCRTE;
    }

    public String getaEndNeTypeOfControllerPlane() {
        return aEndNeTypeOfControllerPlane;
    }

    public void setaEndNeTypeOfControllerPlane(String aEndNeTypeOfControllerPlane) {
        this.aEndNeTypeOfControllerPlane = aEndNeTypeOfControllerPlane;
    }

    public String getzEndNeTypeOfControllerPlane() {
        return zEndNeTypeOfControllerPlane;
    }

    public void setzEndNeTypeOfControllerPlane(String zEndNeTypeOfControllerPlane) {
        this.zEndNeTypeOfControllerPlane = zEndNeTypeOfControllerPlane;
    }

    public boolean isL0() {
        return isL0;
    }

    public void setL0(boolean isL0) {
        this.isL0 = isL0;
    }

    public boolean isL1() {
        return isL1;
    }

    public void setL1(boolean isL1) {
        this.isL1 = isL1;
    }

    public String getaEndNeGMREEnabled() {
        return aEndNeGMREEnabled;
    }

    public void setaEndNeGMREEnabled(String aEndNeGMREEnabled) {
        this.aEndNeGMREEnabled = aEndNeGMREEnabled;
    }

    public String getzEndNeGMREEnabled() {
        return zEndNeGMREEnabled;
    }

    public void setzEndNeGMREEnabled(String zEndNeGMREEnabled) {
        this.zEndNeGMREEnabled = zEndNeGMREEnabled;
    }

    // component manager kept for easy access
    WdmSonetGLComponentManager componentManager               = null;
    ArrayList<Object>     loopBackList                    = new ArrayList<Object>();

    /**
     * Composite node name to colour id. createNPRNodeObjects adds to it, including the suffixed
     * names of duplicates, and this class never removes entries, so names from an earlier call
     * keep their colour ids.
     */
    HashMap<String, Integer> nodeBoxToBeDisplayed            = new HashMap<String, Integer>();

    // store all layout data
    GlLayoutData          glLayoutData                    = new GlLayoutData();

    // used to get info related to layout data; like, is protection swapped
    LayoutUtils           layoutUtils                     = new LayoutUtils();

    /**
     * Capability manager handed to the PG helper when protection group objects are created.
     */
    NECapabilityManagerImpl necManager                       = new NECapabilityManagerImpl();

    /**
     * @return the necManager
     */
    public NECapabilityManagerImpl getNecManager() {
        return necManager;
    }

    /**
     * @param necManager the necManager to set
     */
    public void setNecManager(NECapabilityManagerImpl necManager) {
        this.necManager = necManager;
    }

    /**
     * Starts with the helper's default node size; processLayout may replace it later.
     */
    public RoutingDisplayAdaptor() {
        nodeDim = RDNodeObjectHelper.DEFAULT_NODE_DIMENSION;
    }

    /**
     * Entry point for one display request. Steps in order: copy the request flags, choose the XML
     * source, parse and preprocess, lay out, then build the GUI objects. The result is never null,
     * only possibly empty.
     */
    @Override
    public Object[] getRoutingDisplayDataToRender(String xmlDataFromHost, HashMap<String, String> rdAttributes) throws Exception {

        ArrayList<BaseObject> result = null;

        // Each request attribute replaces its field only when present. An absent key leaves the
        // value from the field initializer or from an earlier call on this instance.
        String connectionType = rdAttributes.get("connType");
        if (connectionType != null) {
            connType = connectionType;
        }

        String isL0CR = rdAttributes.get("isL0CR");
        if(isL0CR != null){
            isL0CurrentRouteRD = isL0CR;
        }

        String isL1CR = rdAttributes.get("isL1CR");
        if (isL1CR != null) {
            isL1CurrentRouteRD = isL1CR;
        }

        String isSpareActive = rdAttributes.get("isSpareActiveL1CP");
        if (isSpareActive != null) {
            isSpareActiveL1CP = isSpareActive;
        }

        String isMainActive = rdAttributes.get("isMainActiveL1CP");
        if (isMainActive != null) {
            isMainActiveL1CP = isMainActive;
        }

        String parentTrailConnectionId = rdAttributes.get("parentTrailConnectionId");
        if (parentTrailConnectionId != null) {
            trailIdForCurrentRoute = parentTrailConnectionId;
        }

        // gotData becomes true only when XML text is actually in hand. Host data is chosen when no
        // local test file is found, and it also needs a non-null host string.
        String xmlData = null;
        boolean gotData = false;
        if (useDataFromHost()) {
            if (xmlDataFromHost != null) {
                xmlData = xmlDataFromHost;
                gotData = true;

                layoutDataAsXml = xmlDataFromHost;
            }
        } else {
            if (log.isInfoEnabled()) {
                log.info("Reading Data from test999999.xml");
            }
            // getTestData reads the file that isLocalGLFilePresent just recorded through
            // useDataFromHost. It returns null if no file was recorded.
            xmlData = getTestData();
            gotData = true;

            layoutDataAsXml = xmlData;
        }

        // Parsing runs before the gotData check, so it also runs when xmlData is null. Exceptions
        // from parsing leave this method through its throws clause.
        convertXMLDataToOrderedObjects(xmlData); // this is common to RD and Configuration ( as part of populating Tp's)

        if (gotData) {
            result = getLayoutDataForGui();
        }

        // A null result, either from missing data or from createGuiObjects finding no connection,
        // is turned into an empty array here.
        if (result == null) {
            return new BaseObject[0]; // an empty array
        }

        return result.toArray(new BaseObject[result.size()]);
    }


    /**
     * The order matters. The layout is parsed, then re-entered NEs are split, and only then does
     * getOrderedObjs extract attribute maps. The split changes the ME references of ports and
     * SNCs, and those references are what the extracted maps carry.
     */
    private void convertXMLDataToOrderedObjects(String xmlData) throws Exception {
        layoutData = processXMLData(xmlData);
        // preprocess
        preprocessLayoutDataForReEntryCase();
        // methods to get ordered objects
        getOrderedObjs();
    }

/**
 * processLayout must run first. It creates componentManager and fills coordMap and gridMap, and
 * createGuiObjects hands all three to the port and NE helpers.
 */
private ArrayList<BaseObject> getLayoutDataForGui() {
    // make these objects ready for GUI
    processLayout();

    // make GUI understand this new object set
    return createGuiObjects();
}

    // TODO - need to find right indicator to say this a SingleTid
    protected boolean isSingleTID() {
        return true;
    }
// Displays loopbacks when a port belongs to its own ME, as happens on re-entry of loopbacks.
// Note: The changes are done only to display loopbacks and has no effect on displaying configurations
    void preprocessLayoutDataForReEntryCase() {

        // For a bidirectional ODU connection, walks the sub-link chain of each US link. When the
        // chain comes back into an NE it already passed, a copy of that NE is added and the ports
        // of the returning part move onto the copy, so the NE is drawn twice. Example: L0 starts
        // on NE 5, L1 is an external LCC ending on NE 7, L2 is an SNCC, L3 is an external LCC
        // ending on NE 5, followed by L4. NE 5 is seen again at index 3, so L3's sink port moves
        // to a copy of NE 5.
        WdmSonetLayoutDataHelper _layoutDataHelper = getLayoutDataHelper(layoutData);
        ArrayList linkList = _layoutDataHelper.getLinks();
        ArrayList usList = new ArrayList();

        // Rate and direction come from the first connection order in the header.
        ConnectionData cData = layoutData.getHeaderData().getConnectionOrderData(0).getConnectionData();
        String connRate = cData.getLayerRateString();
        OmsConnectionDirection_T connDirection = cData.getDirectionality();

        try {
            // Collects the US-type links. An exception during the scan is printed, and the links
            // gathered up to that point are still used.
            for( Iterator linkIter = linkList.iterator(); linkIter.hasNext();) {
                com.lucent.oms.xml.LayoutData.Link link = (com.lucent.oms.xml.LayoutData.Link)linkIter.next();
                if(link.getLinkType() == OmsLinkType_T.US) {
                    usList.add(link);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        List<Link> filteredUSs = new ArrayList<Link>(usList.size());
        filteredUSs.addAll(usList);

        // limit this to ODUs
        if (connRate != null && connRate.toLowerCase().startsWith("odu")
                && connDirection == OmsConnectionDirection_T.CD_BID) { // limited to bidirectional
            // The rate is lower-cased before the test, so "ODU…" and "odu…" both pass. A null
            // rate, or any direction other than CD_BID, skips all the rewriting below.
            for(int i=0;i<filteredUSs.size();i++) { // loop US's
                // Both maps are rebuilt for each US, so an NE counts as re-entered only within one
                // US, never across two.
                HashMap<Integer,ManagedElement> NeMap = new HashMap<Integer,ManagedElement>(); // maps each NE id to its NE
                HashMap<Integer,ManagedElement> NesToDuplicate = new HashMap<Integer,ManagedElement>();
                Link[] linksInUS = filteredUSs.get(i).getLink();
                int linksInUSLen = linksInUS.length;
                // m runs one ahead of n, so each pass sees an adjacent pair and the last sub-link
                // is never the current link. The walk stops at the first pair whose sink and
                // source port ids differ, and the rest of that US is not checked.
                int m=1;
                for(int n=0;(n<linksInUSLen && m<linksInUSLen);n++,m++) { // loop intra-NE links
                    com.lucent.oms.xml.LayoutData.Link curLink = linksInUS[n];
                    com.lucent.oms.xml.LayoutData.Link nextLink = linksInUS[m];

                    // n and m are not adjacent, stop
                    if(curLink.getSink() != nextLink.getSrc())
                        break;

                    ManagedElement ne = null;
                    // Only external LCCs and the very first sub-link name an NE: the LCC through
                    // the NE of its sink port, the first link through the NE of its source port.
                    // Every other link gives null and is passed over.
                    if (curLink.getLinkType() == OmsLinkType_T.LCC && !curLink.getInternal()) { // non-internal LCC
                        ne = _layoutDataHelper.getNodeById(_layoutDataHelper.getNodeIdFromPortId(curLink.getSink()));
                    } else if (n == 0) { // use A end for the first link
                        ne = _layoutDataHelper.getNodeById(_layoutDataHelper.getNodeIdFromPortId(curLink.getSrc()));
                    }

                    // The key is the NE object id cast to int. A repeat is stored under the
                    // sub-link index n, so the second loop knows where the returning part starts.
                    if(ne != null && NeMap.size() != 0 && NeMap.containsKey((int)ne.getObjectId())) { // this NE was already seen
                        NesToDuplicate.put(n, ne);
                    } else if(ne != null) // creates the map with first NE
                        NeMap.put((int)ne.getObjectId(), ne);
                }
                // Port count is read once per US. The rewriting below changes the ME ids of
                // existing ports but adds no ports.
                int portListLen = this.layoutData.getTp().length;
                // ports
                for(int n=0;n<linksInUSLen;n++) {
                    ManagedElement ne = new ManagedElement();
                    ManagedElement newNe = new ManagedElement();
                    if((ne = NesToDuplicate.get(n)) != null) {
                        NesToDuplicate.remove(n);
                        // Creates new node to be able to differentiate the one in first half in USx vs 2nd half in same US
                        newNe = _layoutDataHelper.duplicateNEObject(ne);
                        this.layoutData.addManagedElement(newNe);
                        boolean leavingNE = false;
                        // From the re-entry index on, the first sub-link and each following
                        // internal link or SNCC stays inside the re-entered NE. The first link of
                        // any other kind leaves the NE and ends the move.
                        for(int p=n;p<linksInUSLen && !leavingNE;p++) {// loop through links for same US for the 2nd half
                            com.lucent.oms.xml.LayoutData.Link link = linksInUS[p];
                            if(p==n || link.getInternal() || link.getLinkType() == OmsLinkType_T.SNCC) { // first link, internal link OR SNCC
                                // Each moved sink port gets the copy's id in two places. One is
                                // the SNC ME references that touch the port; the other is the meId
                                // of the Tp with the same object id, found by a linear scan.
                                Tp sinkPrt = _layoutDataHelper.getPortById(link.getSink());
                                updateSNCDataOfPortWithNewNE(sinkPrt, newNe.getObjectId());
                                // need to update port old Me too - note that no PG exists for loopback so no PG to update
                                for(int q=0;q<portListLen;q++) {
                                    if(this.layoutData.getTp(q).getObjectId() == sinkPrt.getObjectId()) {
                                        this.layoutData.getTp(q).setMeId(newNe.getObjectId());
                                        break;
                                    }
                                }
                            } else {
                                leavingNE = true;
                            }
                        }
                    }
                }
            }
        }
    } // end of method preprocessLayoutDataForReEntryCase

    /**
     * Re-homes the SNC ends that use the given port. A match on either the A1 or the Z1 TP moves
     * both PA1 and PZ1 ME references, and a match on A2 or Z2 moves both second-leg references, so
     * each leg's two ends stay on one NE. Every SNC is checked, so several may change.
     */
    void updateSNCDataOfPortWithNewNE(Tp port, long newNEId) {
        int sncListLen = this.layoutData.getSnc().length;
        for (int i=0; i<sncListLen; i++) {
            long a1PortId = this.layoutData.getSnc(i).getPA1TPRef();
            long z1PortId = this.layoutData.getSnc(i).getPZ1TPRef();
            long a2PortId = this.layoutData.getSnc(i).getPA2TPRef();
            long z2PortId = this.layoutData.getSnc(i).getPZ2TPRef();
            if(port.getObjectId() == a1PortId || port.getObjectId() == z1PortId) {
                this.layoutData.getSnc(i).setPA1MERef(newNEId);
                this.layoutData.getSnc(i).setPZ1MERef(newNEId);
            }
            if(port.getObjectId() == a2PortId || port.getObjectId() == z2PortId) {
                this.layoutData.getSnc(i).setPA2MERef(newNEId);
                this.layoutData.getSnc(i).setPZ2MERef(newNEId);
            }
        }
    }

    /**
     * Builds a new helper over the given layout on each call. Nothing is cached, so each caller
     * works with a helper of its own.
     */
    public WdmSonetLayoutDataHelper getLayoutDataHelper(LayoutData_T layoutData) {
        WdmSonetLayoutDataHelper _layoutDataHelper = null;
        if(_layoutDataHelper == null) {
            _layoutDataHelper = new WdmSonetLayoutDataHelper(layoutData);
        }
        return _layoutDataHelper;
    }

    /* Get the current Route value for an input connection
     * by requesting to appServer using Rest Call
     */
    public String getIsCurrentRouteFromRestCall(String sdhConnId) {
        // No request is made when the id is "-1" or empty. Otherwise the id is parsed with
        // Integer.parseInt, which throws NumberFormatException for non-numeric text. The result is
        // "true" if the ASON helper returns at least one OCh ASON trail object, and "false"
        // otherwise.
        String isCurrentRoute = "false";
        if ( (sdhConnId.equals("-1")) || (sdhConnId.length() == 0)) {
            isCurrentRoute = "false";
        } else {
            ASONDataForRDServiceHelper asonDataForRDServiceHelper = new ASONDataForRDServiceHelper();

            OchASONTrailObject[] ochASONObjects = asonDataForRDServiceHelper.getOchAsonTrailObjectsFromAsonResponse(Integer.parseInt(sdhConnId));
            if (ochASONObjects.length > 0) {
                isCurrentRoute = "true";
            }
        }
        return isCurrentRoute;
    }

    /* Get Band value for currentRoute , if frequency value is between 9170 and 9605 then
     * assign C band to current route else L band to current route
     */
    public String getBandForCurrentRoute (String sdhConnId) {
        // Only the first port-type route component that has a frequency decides. Its first four
        // characters are parsed as an integer and compared, bounds included, with the range named
        // above. Example: "9400…" gives 9400, inside the range, so "C"; "9700…" gives "L". With no
        // such component the result is "N/A". A shorter or non-numeric frequency throws.
        String currentRdBand = "N/A";
        ASONDataForRDServiceHelper asonDataForRDServiceHelper = new ASONDataForRDServiceHelper();

        OchASONTrailObject[] ochASONObjects = asonDataForRDServiceHelper.getOchAsonTrailObjectsFromAsonResponse(Integer.parseInt(sdhConnId));
        if (ochASONObjects.length > 0) {
            for (int i = 0; i < ochASONObjects.length; i++) {
                if ( (ochASONObjects[i].getType() != null) && (ochASONObjects[i].getType().equalsIgnoreCase("RouteComponentType_port")) && (ochASONObjects[i].getWdmFrequency() != null)) {
                    String freq = ochASONObjects[i].getWdmFrequency().substring(0, 4);
                    int freqValue = Integer.parseInt(freq);
                    if ( (freqValue >= 9170) && (freqValue <= 9605)) {
                        return currentRdBand = CBAND;
                    } else {
                        return currentRdBand = LBAND;
                    }

                }
            }
        }
        return currentRdBand;
    }

    protected ArrayList<BaseObject> createGuiObjects() {

        // Builds the GUI objects and returns them, or null when no connection object results. Each
        // kind is stored in glLayoutData as soon as it exists, because later steps read it:
        // connections take their mismatch type from the cross-connect links, so those come first,
        // and setL0orL1 runs before connections so they copy its flags. The returned list holds
        // NEs, links, connections, cross-connects, ports, NPR node boxes and PGs, in that order.
        ArrayList<BaseObject> result = new ArrayList<BaseObject>();

        WdmSonetLayoutDataHelper _layoutDataHelper = getLayoutDataHelper(layoutData);

        // The category comes from the layout header and passes through getConnectionCategory, so
        // mixed plane reads as managed and controlled plane. The name list below picks the
        // categories that have a control-plane part.
        String connCategory = getConnectionCategory(ConnectionCategory_T.from_int(_layoutDataHelper.getCategoryFromLayoutData())).toString();
        Boolean isCategoryCPOrMP = false;
        if ((connCategory.equalsIgnoreCase("CC_GMRE_CONNECTION")
                || connCategory.equalsIgnoreCase("CC_MIXED_PLANE")
                || connCategory.equalsIgnoreCase("CC_GMRE_AND_MANAGED_PLANE")
                || connCategory.equalsIgnoreCase("CC_MANAGED_AND_CONTROLLED_PLANE")
                || connCategory.equalsIgnoreCase("CC_ASON_MRN_LOGICAL_LINK") ||
                connCategory.equalsIgnoreCase("CC_ASON_MRN_TERM_LINK")|| connCategory.equalsIgnoreCase("CC_CONTROLLED_PLANE") ||
                connCategory.equalsIgnoreCase("CC_ASON_PRIVATE_TUNNEL"))) {
            isCategoryCPOrMP = true;
        }

        /* sdhConnectionId will be used to fetch Initial Route of the Connection
         * and set clientRouteState of the Connection
         */

        String sdhConnectionId = _layoutDataHelper.getSdhConnectionIdFromLayoutData();
        // An empty SDH connection id becomes "-1". The next test then chooses NA without any
        // request.
        if (sdhConnectionId.length() == 0) {
            sdhConnectionId = "-1"; // Assign -1 to send default value
        }

        // Logic to set NOMINAL / REROUTE / NA value to clientRouteState
        if (!sdhConnectionId.equals("-1") && isCategoryCPOrMP) {
            // Example: a control-plane connection whose SDH id has OCh ASON trail objects becomes
            // REROUTE, and one with none becomes NOMINAL. A connection outside those categories,
            // or one without an SDH id, becomes NA.
            String isCurrentRoute  = getIsCurrentRouteFromRestCall(sdhConnectionId);
            if (isCurrentRoute.equalsIgnoreCase("true")) {
                setClientRouteState("REROUTE");
            } else {
                setClientRouteState("NOMINAL");
            }
        } else {
            setClientRouteState("NA");
        }

        /* isCurrentRouteRD is set 'true' when the L0 OR L1 current route flag is true
         */
        if( (isL0CurrentRouteRD.equalsIgnoreCase("true")) || (isL1CurrentRouteRD.equalsIgnoreCase("true")) ) {
            // This method only ever sets the flag to true. Two false request flags leave an
            // earlier true in place.
            setIsCurrentRouteRD("true");
        }
        setConnCategory(connCategory);

        // find the layer rate and pass it to each port
        String layerRate = Wdm_LayerRate.from_int(Integer.parseInt(_layoutDataHelper.getLayerRateFromLayoutData())).toString();
        // The header rate number is mapped to its enum and the prefix is cut, so a constant
        // printed as Wdm_LayerRate_X is passed on as X. This value then reaches every port and the
        // ONNS and STS tests.
        layerRate = layerRate.replace("Wdm_LayerRate_", "");
        setLayerRate(layerRate);
        setConnFrequency(_layoutDataHelper.getFrequencyFromLayoutData());

        // This first port list only serves to give each NE its ports. The ports that enter the
        // result are built again further down, after the connections.
        List<PortObject> _ports = portObjectHelper.createPortObjects(portDataList, neDataList, sncDataList, pgDataList, componentManager, coordMap, gridMap, getLayerRate(),getIsCurrentRouteRD());
        setNeObjectsArray((ArrayList)nodeObjectHelper.createNEObjects(neDataList, _ports, componentManager, gridMap, getIsCurrentRouteRD(),getConnFrequency()));
        result.addAll(neObjectsArray);

        // add to GlLayoutData
        glLayoutData.setNes(neObjectsArray);

        // Creates link object array
        setLinkObjectsArray(linkObjectHelper.createLinkConnObjects(linkDataList, headerMap, neDataList, pgDataList,getIsCurrentRouteRD()));
            result.addAll(linkObjectsArray);

            // add to GLLayoutData
            glLayoutData.setLinks(linkObjectsArray);

        // creates cross connect link array; the connections read it for their mismatch type
        setCrossConnLinkObjectsArray(xcObjectHelper.createCrossConnectLinkObjects(sncDataList, linkDataList, headerMap, neDataList, portDataList, getIsCurrentRouteRD()));
        // add to GLLayoutData
        glLayoutData.setCrossConnLinks(crossConnLinkObjectsArray);

        // Creates connection object array
        setL0orL1();
        // Connection objects read end node ids and end ports from the layout helper, their
        // mismatch type from the cross-connect links stored just above, and the L0 and L1 flags
        // set by setL0orL1.
        setConnObjectsArray(createConnObjects());
        // With no connection object the method returns null at once. Ports, NPR nodes and PGs are
        // then not built, and glLayoutData holds only NEs, links and cross-connects.
        if(connObjectsArray.size() == 0) {
            return null;
        }
        result.addAll(connObjectsArray);
        // add to GlLayoutData
        glLayoutData.setConnections(connObjectsArray);

        // cross connect link array was created before the connections
            result.addAll(crossConnLinkObjectsArray);

        // Creates port object array
        setPortObjectsArray(portObjectHelper.createPortObjects(portDataList, neDataList, sncDataList, pgDataList, componentManager, coordMap, gridMap, getLayerRate(),getIsCurrentRouteRD()));
            result.addAll(portObjectsArray);

            // add to GlLayoutData
            glLayoutData.setPorts(portObjectsArray);

        // creates Node object array
            setNprNodeObjectsArray(createNPRNodeObjects(neObjectsArray));
            // NPR node boxes are derived from the NE objects built earlier in this method.
            result.addAll(nprNodeObjectsArray);

            // add to GlLayoutData
            glLayoutData.setNPRNodes(nprNodeObjectsArray);

        // creates PGInfo object array
        setPgObjectsArray(pgObjectHelper.createPGObjects(pgDataList, neDataList, sncDataList,necManager, headerMap,getIsCurrentRouteRD()));
            // PG objects use the capability manager and the header map, as well as the PG, NE and
            // SNC lists.
            result.addAll(pgObjectsArray);

            // add to GlLayoutData
            glLayoutData.setPGs(pgObjectsArray);

        // The list is stored through the inherited setter and read back through its getter, so the
        // caller gets whatever that getter returns.
        setRoutingDisplayGUIData(result);
        return getRoutingDisplayGUIData();
    }


    public void setL0orL1() {
        // Acts only for an ASON connection (isASONTCCRTE). If either end has the first NE type,
        // the connection is L0. Otherwise, if either end has the second type: a "lopc" in one of
        // four control-plane categories, or a "trail" in the MRN terminating-link category, is L0,
        // and anything else is L1. Flags are only ever set to true, so one already true stays
        // true, and without either type nothing changes.
        String aEndNeType = getaEndNeTypeOfControllerPlane() ;
        String zEndNeType = getzEndNeTypeOfControllerPlane() ;
        if (isASONTCCRTE) {
            String type = connType;
            String category = connCategory;
            if ((aEndNeType.equalsIgnoreCase("Wdm1830PSS_32")) || (zEndNeType.equalsIgnoreCase("Wdm1830PSS_32"))) {
                setL0(true);
            } else if ((aEndNeType.equalsIgnoreCase("Wdm1830PSS")) || (zEndNeType.equalsIgnoreCase("Wdm1830PSS"))) {
                if ((type.equalsIgnoreCase("lopc")) && (category.equalsIgnoreCase("CC_ASON_MRN_LOGICAL_LINK") || category.equalsIgnoreCase("CC_GMRE_CONNECTION")
                            || category.equalsIgnoreCase("CC_ASON_PRIVATE_TUNNEL") || category.equalsIgnoreCase("CC_CONTROLLED_PLANE"))) {
                    setL0(true);
                } else if ((type.equalsIgnoreCase("trail"))
                        && (category.equalsIgnoreCase("CC_ASON_MRN_TERM_LINK"))) {
                    setL0(true);
                } else
                    setL1(true);
            }
        }
    }


    @Override
    protected ArrayList<BaseObject> createConnObjects() {
        // Makes one connection object per attribute map in connDataList. processConnData puts only
        // headerMap there, so this normally yields a single object. A null from createConnInfo is
        // dropped.
        ArrayList<BaseObject> conns = new ArrayList<BaseObject>();

        for (int i = 0; i < connDataList.size(); i++) {
            BaseObject tmpConn = createConnInfo(connDataList.get(i), headerMap);
            if (tmpConn != null) {
                conns.add(tmpConn);
            } else {
                int i1 = 1;
            }
        }
        return conns;
    }

    @Override
    protected ArrayList<BaseObject> createNPRNodeObjects(ArrayList<BaseObject> neInfo) {
        // Makes one NPR node box per NE that has a composite node name, then keeps only boxes
        // whose name is shared by several NEs. The first NE with a name gets the next colour id
        // and a count of 1. Each later NE with that name is cloned with its NE id appended, gets
        // the same colour, raises the count and adds the name to nodeBox. Example: A and B named
        // "X" and C named "Y" give colour 0 twice and colour 1 once; C's box is dropped and both
        // "X" boxes stay.
        ArrayList<BaseObject> nprNodes = new ArrayList<BaseObject>();
        ArrayList<String> nodeBox = new ArrayList<String>();
        NeObject newNEObj = null;
        HashMap<String, Integer> colorOccurrence = new HashMap<String, Integer>();

        int nodeColorId = 0;
        for (int i = 0; i < neInfo.size(); i++) {
            newNEObj = (NeObject) neInfo.get(i);
            if (newNEObj.compositeNodeName.length() != 0) {
                String hiddenNodeName = newNEObj.compositeNodeName;
                // nodeBoxToBeDisplayed is a field, so a name registered by an earlier call counts
                // as already seen, and its new NE takes the duplicate path.
                if (nodeBoxToBeDisplayed.containsKey(hiddenNodeName)) {
                    NeObject duplicateNEObj = getDuplicateNodeBoxToBeDisplayed(newNEObj);
                    int colorIdOfHiddenNode = nodeBoxToBeDisplayed.get(hiddenNodeName);
                    // The clone's suffixed name is also registered, with the colour of the first
                    // NE of that name.
                    nodeBoxToBeDisplayed.put(duplicateNEObj.compositeNodeName, colorIdOfHiddenNode);

                    ((ArrayList) nprNodes).add((Object) createNPRNodeInfo(duplicateNEObj, colorIdOfHiddenNode));
                    nodeBox.add(hiddenNodeName);
                    if (colorOccurrence.containsKey("colorId " + colorIdOfHiddenNode)) {
                        int oldCount = colorOccurrence.get("colorId " + colorIdOfHiddenNode);
                        colorOccurrence.put("colorId " + colorIdOfHiddenNode, oldCount + 1);
                    }
                } else {
                    // Colour ids run 0, 1, 2 and so on in order of first appearance. getNodeColor
                    // later folds them into ten colours.
                    nodeBoxToBeDisplayed.put(hiddenNodeName, nodeColorId);
                    colorOccurrence.put("colorId " + nodeColorId, 1);

                    ((ArrayList) nprNodes).add((Object) createNPRNodeInfo(newNEObj, nodeColorId));
                    nodeColorId++;
                }
            }
        }

        // The pruning loop walks a copy of the list, so boxes can be removed from nprNodes while
        // it runs.
        CopyOnWriteArrayList<BaseObject> concurrentNprNodes = new CopyOnWriteArrayList<BaseObject>();
        concurrentNprNodes.addAll(nprNodes);
        Iterator<BaseObject> keyIter = concurrentNprNodes.iterator();

        while (keyIter.hasNext()) { // iterating over the node box.
            BaseObject thisNode = keyIter.next();
            NPRNodeObject node = (NPRNodeObject) (Object) thisNode;

            // Each pass of this inner loop computes the same values, so the first pass decides. A
            // box is kept when its colour occurs more than once and its name, compared ignoring
            // case, is in nodeBox; otherwise it is removed and the loop ends.
            for (int i = 0; i < colorOccurrence.size(); i++) {

                // The colour string is turned back into its enum value to rebuild the "colorId N"
                // key that was used when counting.
                int colorIdCount = colorOccurrence.get("colorId " + WdmNPRNodeBoxColor.from_str(node.nodeColor).value());
                boolean requireNodeBox = false;

                if ( (colorIdCount > 1) && (nodeBox != null) && (nodeBox.size() > 0)) {
                    int count = 0;

                    for (count = 0; count < nodeBox.size(); count++) {
                        if (nodeBox.get(count).equalsIgnoreCase(node.nodeName)) {
                            requireNodeBox = true; // this node name appears more than once, so it needs a node box
                        }

                    }
                }
                if ( (colorIdCount > 1) && (requireNodeBox == true)) {
                } else {
                    nprNodes.remove(thisNode);
                    break;
                }
            }
        }
        return nprNodes;
    }

    /**
     * Clones the NE and appends its NE id to the composite name, which gives the duplicate box a
     * key of its own. If cloning fails, the error is logged and the fresh object from
     * NeObject.getNeObject() is suffixed instead.
     */
    protected NeObject getDuplicateNodeBoxToBeDisplayed(NeObject inputNEObj) {
        NeObject duplicateNEObj = NeObject.getNeObject();
        try {
            duplicateNEObj = (NeObject) inputNEObj.clone();
        } catch (Exception ex) {
            log.error(" The NE object cannot be cloned: CloneNotSupportedException thrown {}", ex.toString());
            ex.printStackTrace();
        }
        duplicateNEObj.compositeNodeName = duplicateNEObj.compositeNodeName + duplicateNEObj.NeId;
        return duplicateNEObj;
    }

    protected NPRNodeObject createNPRNodeInfo(NeObject neObj, int nodeColorId) {

        NPRNodeObject nodeObject = null;
        nodeObject = NPRNodeObject.getNPRNodeObject();

        // Every occurrence of the NE id is removed from the composite name. This undoes the
        // duplicate suffix so both boxes of a name show the same label; an NE id that also appears
        // inside the original name is cut there too.
        nodeObject.nodeName = neObj.compositeNodeName.replace(neObj.NeId, "");
        nodeObject.nodeId = neObj.nprNeId;
        nodeObject.neId = neObj.NeId;
        nodeObject.nodeColor = getNodeColor(nodeColorId).toString();
        nodeObject.isCurrentRouteRD = getIsCurrentRouteRD(); // pass it to NPR Node From Ne Objects

        return nodeObject;
    }


    /*
     * Returns an empty coordinate map for the node indicator.
     */
    protected HashMap<String, String> getNPRNodeIndicatorPosition(HashMap<String, String> neCoords) {

        // Returns a new, empty map; neCoords is not read.
        HashMap<String, String> nprNodeCoord = new HashMap<String, String>();

        if (nprNodeCoord == null) {
            log.error("Ne co-ordinates are not set properly. So could not get proper offsets for corresponding Node. May be Bad data from host");
        }

        return nprNodeCoord;
    }

    protected WdmNPRNodeBoxColor getNodeColor(int nodeColorId) {
        // Colour ids wrap every ten: id 12 gives 12 % 10 = 2, so boxes 2 and 12 share a colour.
        // The starting NODEBOX_ONE value is always replaced by the from_int result.
        WdmNPRNodeBoxColor nodeBoxColor = WdmNPRNodeBoxColor.NODEBOX_ONE;
        int nodeColorCount = 10;
        nodeBoxColor = WdmNPRNodeBoxColor.from_int(nodeColorId % nodeColorCount);
        return nodeBoxColor;
    }

    protected BaseObject createConnInfo(HashMap<Object, Object> attrMap, HashMap headerAttrMap) {

        // Chooses the object type by connType, ignoring case. Any other type keeps the plain
        // ConnectionObject created here. Every type then gets end node ids and end ports from the
        // layout, plus the L0 current-route trail id; an L1 current route also gets its main and
        // spare states.
        ConnectionObject connObj = new ConnectionObject();
        if (connType.equalsIgnoreCase("trail")) {
            connObj = (ConnectionObject) createTrailConnInfo(attrMap, glLayoutData);
        } else if (connType.equalsIgnoreCase("lopc")) {
            connObj = (ConnectionObject) createLopcConnInfo(attrMap, glLayoutData);
        } else if (connType.equalsIgnoreCase("path")) {
            connObj = (ConnectionObject) createPathConnInfo(attrMap, glLayoutData);
        } else if (connType.equalsIgnoreCase("physicalLink")) {
            connObj = (ConnectionObject) createPhysicalConnInfo(attrMap, glLayoutData);
        }
        WdmSonetLayoutDataHelper _layoutDataHelper = getLayoutDataHelper(layoutData);
        // pass the port, and node things here


        connObj.setaNodeId(_layoutDataHelper.getANodeIdFromAPortId());

        connObj.setA2NodeId(_layoutDataHelper.getA2NodeIdFromA2PortId());

        connObj.setzNodeId(_layoutDataHelper.getZNodeIdFromZPortId());

        connObj.setZ2NodeId(_layoutDataHelper.getZ2NodeIdFromZ2PortId());

        connObj.setazConnectionEndPorts(connectionEndPorts(_layoutDataHelper));

        // L0 CURRENT ROUTE ID
        connObj.setTrailConnectionIdL0CR(trailIdForCurrentRoute);

        // main route and spare route state of an l1 trail
        if (isL1CurrentRouteRD.equalsIgnoreCase("true")) {
            connObj.setMainActiveL1CP(isMainActiveL1CP);
            connObj.setSpareActiveL1CP(isSpareActiveL1CP);
        }

        // When a connection browser is present, the connection is looked up again by id and a set
        // of state, alarm, PM, optical and order fields is copied from the full object over the
        // values built from the layout. OTS connections use the lookup that includes the OMS
        // client. If the lookup does not return a ConnectionObject, the layout values stay.
        ConnectionBrowserRequest req = new ConnectionBrowserRequest();
        if (otnConnBrowser != null) {
            req.setConnectionId(Long.parseLong(connObj.connectionId));
            Object rtnObj;
            if(connObj.getEffectiveRate().equalsIgnoreCase("OTS")) {
                rtnObj = connObjectFactor.getConnectionObject_WithOmsClientforOts(Long.parseLong(connObj.connectionId));
            } else {
                rtnObj = connObjectFactor.getConnectionObject(Long.parseLong(connObj.connectionId));
            }
            if (rtnObj instanceof ConnectionObject) {
                ConnectionObject fullConnObj = (ConnectionObject) rtnObj; // maybe consolidate these two
                connObj.setServerConnId(fullConnObj.getServerConnId());
                connObj.setServerConnectionCategory(fullConnObj.getServerConnectionCategory());
                connObj.setServerProtectionType(fullConnObj.getServerProtectionType());
                connObj.setScId(fullConnObj.getScId());
                connObj.setOperationalState(fullConnObj.getOperationalState());
                connObj.setServiceState(fullConnObj.getServiceState());
                connObj.setEffectiveRate(fullConnObj.getEffectiveRate());
                connObj.setProvisionableWavekey(fullConnObj.getProvisionableWavekey());
                connObj.setServerAlmState(fullConnObj.getServerAlmState());
                connObj.setAlarmState(fullConnObj.getAlarmState());
                connObj.setAlarmSeverity(fullConnObj.getAlarmSeverity());
                connObj.setConnectionType(fullConnObj.getConnectionType());
                connObj.setIsPMSupported(fullConnObj.getIsPMSupported());
                connObj.setPm24hour(fullConnObj.getPm24hour());
                connObj.setPm15min(fullConnObj.getPm15min());

                connObj.setFrequency(fullConnObj.getFrequency());
                connObj.setGridtype(fullConnObj.getGridtype());
                connObj.setOlcState(fullConnObj.getOlcState());
                connObj.setSwitchCapability(fullConnObj.getSwitchCapability());
                // This test sees the effective rate just copied from the full object, not the one
                // built from the layout.
                if(connObj.getEffectiveRate().equalsIgnoreCase("OTS")) { // this is needed for the WdmOms client type to be displayed in the PropertyWindow Data Display Panel
                    connObj.setOmsClientId(fullConnObj.getOmsClientId());
                    connObj.setOmsClientName(fullConnObj.getOmsClientName());
                }
                connObj.setAlarmEnabling(fullConnObj.getAlarmEnabling());
                connObj.setOrderType(fullConnObj.getOrderType());
                connObj.setEndpoints(fullConnObj.getEndpoints());

                connObj.setState(fullConnObj.getState());
                connObj.setStepState(fullConnObj.getStepState());
                connObj.setOrderStep(fullConnObj.getOrderStep());
            }
        }

        return connObj;
    }

    protected Object[] connectionEndPorts(WdmSonetLayoutDataHelper _layoutDataHelper) {
        // Collects the A, Z, A2 and Z2 port ids in that order, skipping ids of zero or less; the
        // linked set also drops repeats while keeping order. Example: A 10, Z 20, A2 10, Z2 0
        // gives [10, 20].
        Set azPorts = new LinkedHashSet();

        if (_layoutDataHelper.getAPortId() > 0) {
            azPorts.add(_layoutDataHelper.getAPortId());
        }

        if (_layoutDataHelper.getZPortId() > 0) {
            azPorts.add(_layoutDataHelper.getZPortId());
        }

        if (_layoutDataHelper.getA2PortId() > 0) {
            azPorts.add(_layoutDataHelper.getA2PortId());
        }

        if (_layoutDataHelper.getZ2PortId() > 0) {
            azPorts.add(_layoutDataHelper.getZ2PortId());
        }

        return azPorts.toArray();
    }

    protected BaseObject createLopcConnInfo(HashMap attrMap, GlLayoutData layoutData) {
        // LopcObject is passed where setTrailConnInfo takes a TrailObject, so a LOPC gets exactly
        // the trail attributes. The layoutData parameter is not read; setTrailConnInfo uses the
        // glLayoutData field instead.
        LopcObject obj = LopcObject.getLopcObject();
        setTrailConnInfo(attrMap, obj);
        return obj;
    }

    protected BaseObject createTrailConnInfo(HashMap attrMap, GlLayoutData layoutData) {
        TrailObject obj = TrailObject.getTrailObject();
        setTrailConnInfo(attrMap, obj);
        return obj;
    }

    public void setTrailConnInfo(HashMap attrMap, TrailObject obj) {

        // Fills a trail or LOPC object from one connection attribute map and from this adaptor's
        // state. It relies on createGuiObjects having stored the cross-connect links (for
        // mismatchType) and set clientRouteState and isCurrentRouteRD. A "Photonic" or "OTN"
        // third-party description at the end overrides the layer flags on both the object and this
        // adaptor, so objects built later by this instance see the override too.
        obj.isRD = "true";

        // A missing id becomes "-1", and non-numeric text throws. The id string is parsed again as
        // a long for the FDN below.
        obj.connectionId = String.valueOf(getConnectionIdFromMap(attrMap));
        obj.connectionAlias = getConnectionAliasFromMap(attrMap);
        obj.connectionName = getConnectionNameFromMap(attrMap);
        obj.connectionType = connType;

        obj.orderId = getOrderIdFromMap(attrMap);

        // These four hold the enum names of the mapped states, and state repeats orderStep.
        obj.orderStep = getOrderStepFromMap(attrMap).toString();
        obj.stepState = getStepStateFromMap(attrMap).toString();
        obj.orderType = getOrderTypeFromMap(attrMap).toString();
        obj.category = getConnCategoryFromMap(attrMap).toString();

        obj.layerRate = getConnectionRateFromMap(attrMap);
        obj.effectiveRate = getEffectiveRateFromMap(attrMap, obj.layerRate);
        obj.protectionType = getConnProtectionTypeFromMap(attrMap);
        obj.displayProtectionType = getConnDisplayProtectionTypeFromMap(attrMap);
        obj.state = obj.orderStep;
        obj.operationalState = getOperationalStateFromMap(attrMap);
        obj.alarmEnabling = getAlarmEnabledFromMap(attrMap);
        obj.alarmState = getAlarmStateFromMap(attrMap);
        // Severity repeats the capitalised alarm state.
        obj.alarmSeverity = obj.alarmState;
        obj.TCMEnabled = getTCMStatusFromMap(attrMap).toString();
        obj.TCMASAPEnabled = obj.TCMEnabled; // TODO: check for exact tag
        obj.frequency = getFrequencyFromMap(attrMap);

        // Order number and Customer name
        obj.orderNumber = getOrderNumberFromMap(attrMap);
        obj.customerName = getCustomerNameFromMap(attrMap);
        obj.receivedDate= String.valueOf(getReceivedDateFromMap(attrMap));

        obj.serviceState = getServiceStateFromMap(attrMap).toString();
        obj.provisionableWavekey = getProvisionableWaveKeyFromMap(attrMap);

        // ne names for end points
        obj.a1NeName = getA1NeNameFromMap(attrMap);
        obj.z1NeName = getZ1NeNameFromMap(attrMap);
        obj.a2NeName = getA2NeNameFromMap(attrMap);
        obj.z2NeName = getZ2NeNameFromMap(attrMap);

        // ports name
        obj.a1PortName = getPortNameFromPortId(getFromPortId1FromMap(attrMap));
        // Port names are looked up in the parsed layout. The "-1" given for a missing key, and
        // "0", both yield an empty name.
        obj.a2PortName = getPortNameFromPortId(getFromPortId2FromMap(attrMap));
        obj.z1PortName = getPortNameFromPortId(getToPortId1FromMap(attrMap));
        obj.z2PortName = getPortNameFromPortId(getToPortId2FromMap(attrMap));

        // nodes names
        obj.a1NodeName = getNodeNameFromNeName(obj.a1NeName);
        // Node names are the NE names with an OCS or PHN marker removed.
        obj.z1NodeName = getNodeNameFromNeName(obj.z1NeName);
        obj.a2NodeName = getNodeNameFromNeName(obj.a2NeName);
        obj.z2NodeName = getNodeNameFromNeName(obj.z2NeName);
        obj.connectionDirection = getConnDirectionFromMap(attrMap);
        obj.pm24hour = getPM24HrStateFromMap(attrMap);
        obj.pm15min = getPM15MinStateFromMap(attrMap);

        obj.connectionDirection = getConnDirectionFromMap(attrMap);
        obj.commissioningStatus = getCommissioningStatus(getConnectionCommissioningStatusFromMap(attrMap)).toString();
        obj.hasRouteComponent  = getHasRouteComponent(attrMap);
        obj.isOpticalRouteAvailable  =  isOpticalRouteAvailable(attrMap);
        // hasOpticalLayer uses the route-component flag, the optical-route flag, the order step
        // and the category computed above. Those lines must stay before this one.
        obj.hasOpticalLayer  = getHasOpticalLayer(obj.hasRouteComponent, obj.isOpticalRouteAvailable, obj.orderStep, obj.category).toString();
        obj.hasUncommissionedServerPhysicalConnections = getHasUncommissionedServerPhysicalConnections(obj.commissioningStatus).toString();

        obj.TCMPMCollection15m = getTCMPM15MinStateFromMap(attrMap).toString();
        obj.TCMPMCollection24h = getTCMPM24HrStateFromMap(attrMap).toString();

        // fields required by the framework
        obj.id = obj.connectionId;
        // Example: connection 42 of type "trail" gets the key "42/trail".
        obj.key = obj.connectionId + "/" + obj.connectionType;
        obj.label = obj.connectionName;

        // gui label
        obj.guiLabel = obj.connectionName;

        obj.nprTlId = getNprTlIdFromMap(attrMap);
        obj.sdhClientId = getSdhClientIdFromMap(attrMap);
        obj.sdhConnectionId = getSdhConnectionIdFromMap(attrMap);
        obj.isUsedInSdh = getIsUsedInSdhFromMap(attrMap);

        obj.fdn = getFDN(Long.parseLong(obj.connectionId));

        // Reads the cross-connect links that createGuiObjects stored in glLayoutData before it
        // created the connections.
        obj.mismatchType = isConnectionInConsistent(glLayoutData);

        obj.clientRouteState = getClientRouteState();
        obj.isL0 = String.valueOf(isL0());
        obj.isL1 = String.valueOf(isL1());
        obj.isL0CRRD = isL0CurrentRouteRD; // To get Connection Link For which we need to show dialog
        obj.isCurrentRouteRD = getIsCurrentRouteRD(); // To Decide type of component
        obj.band = getBandFromMap(attrMap); // To Decide type of component icon

        // For an L0 current route, the band from the map is replaced by the band derived from the
        // ASON trail frequency. This costs one request per connection, and that request parses
        // sdhConnectionId as an integer.
        if(obj.isL0CRRD.equalsIgnoreCase("true")) {
            obj.band = getBandForCurrentRoute(obj.sdhConnectionId);
        }

        // This override runs last, so it wins over setL0orL1 and over the flags copied a few lines
        // above.
        String thirdPartyDescVal = (String)attrMap.get("thirdPartyDesc");
        if(thirdPartyDescVal != null && thirdPartyDescVal.equalsIgnoreCase("Photonic")) {
            setL0(true);
            setL1(false);
            obj.isL0 = "true";
            obj.isL1 = "false";
        } else if(thirdPartyDescVal != null && thirdPartyDescVal.equalsIgnoreCase("OTN")) {
            setL0(false);
            setL1(true);
            obj.isL1 = "true";
            obj.isL0 = "false";
        }
    }

    /**
     * Fills a PathObject with the same attributes as setTrailConnInfo. Two differences: there is
     * no current-route band lookup, and the layer flags are copied before clientRouteState.
     */
    protected BaseObject createPathConnInfo(HashMap attrMap, GlLayoutData layoutData) {
        PathObject obj = PathObject.getPathObject();

        obj.isRD = "true";

        obj.connectionId = String.valueOf(getConnectionIdFromMap(attrMap));
        obj.connectionAlias = getConnectionAliasFromMap(attrMap);
        obj.connectionName = getConnectionNameFromMap(attrMap);
        obj.connectionType = connType;

        obj.orderId = getOrderIdFromMap(attrMap);

        obj.orderStep = getOrderStepFromMap(attrMap).toString();
        obj.stepState = getStepStateFromMap(attrMap).toString();
        obj.orderType = getOrderTypeFromMap(attrMap).toString();
        obj.category = getConnCategoryFromMap(attrMap).toString();

        obj.layerRate = getConnectionRateFromMap(attrMap);
        obj.effectiveRate = getEffectiveRateFromMap(attrMap, obj.layerRate);
        obj.protectionType = getConnProtectionTypeFromMap(attrMap);
        obj.displayProtectionType = getConnDisplayProtectionTypeFromMap(attrMap);
        obj.state = obj.orderStep;
        obj.operationalState = getOperationalStateFromMap(attrMap);
        obj.alarmEnabling = getAlarmEnabledFromMap(attrMap);
        obj.alarmState = getAlarmStateFromMap(attrMap);
        obj.alarmSeverity = obj.alarmState;
        obj.TCMEnabled = getTCMStatusFromMap(attrMap).toString();
        obj.TCMASAPEnabled = obj.TCMEnabled; // TODO: check for exact tag
        obj.frequency = getFrequencyFromMap(attrMap);

        // Order number and Customer name
        obj.orderNumber = getOrderNumberFromMap(attrMap);
        obj.customerName = getCustomerNameFromMap(attrMap);
        obj.receivedDate= String.valueOf(getReceivedDateFromMap(attrMap));

        obj.serviceState = getServiceStateFromMap(attrMap).toString();
        obj.provisionableWavekey = getProvisionableWaveKeyFromMap(attrMap);

        // ne names for end points
        obj.a1NeName = getA1NeNameFromMap(attrMap);
        obj.z1NeName = getZ1NeNameFromMap(attrMap);
        obj.a2NeName = getA2NeNameFromMap(attrMap);
        obj.z2NeName = getZ2NeNameFromMap(attrMap);

        // ports name
        obj.a1PortName = getPortNameFromPortId(getFromPortId1FromMap(attrMap));
        obj.a2PortName = getPortNameFromPortId(getFromPortId2FromMap(attrMap));
        obj.z1PortName = getPortNameFromPortId(getToPortId1FromMap(attrMap));
        obj.z2PortName = getPortNameFromPortId(getToPortId2FromMap(attrMap));

        // nodes names
        obj.a1NodeName = getNodeNameFromNeName(obj.a1NeName);
        obj.z1NodeName = getNodeNameFromNeName(obj.z1NeName);
        obj.a2NodeName = getNodeNameFromNeName(obj.a2NeName);
        obj.z2NodeName = getNodeNameFromNeName(obj.z2NeName);
        obj.connectionDirection = getConnDirectionFromMap(attrMap);
        obj.pm24hour = getPM24HrStateFromMap(attrMap);
        obj.pm15min = getPM15MinStateFromMap(attrMap);

        obj.connectionDirection = getConnDirectionFromMap(attrMap);
        obj.commissioningStatus = getCommissioningStatus(getConnectionCommissioningStatusFromMap(attrMap)).toString();
        obj.hasRouteComponent  = getHasRouteComponent(attrMap);
        obj.isOpticalRouteAvailable  =  isOpticalRouteAvailable(attrMap);
        obj.hasOpticalLayer  = getHasOpticalLayer(obj.hasRouteComponent, obj.isOpticalRouteAvailable, obj.orderStep, obj.category).toString();
        obj.hasUncommissionedServerPhysicalConnections = getHasUncommissionedServerPhysicalConnections(obj.commissioningStatus).toString();

        obj.TCMPMCollection15m = getTCMPM15MinStateFromMap(attrMap).toString();
        obj.TCMPMCollection24h = getTCMPM24HrStateFromMap(attrMap).toString();

        // fields required by the framework
        obj.id = obj.connectionId;
        obj.key = obj.connectionId + "/" + obj.connectionType;
        obj.label = obj.connectionName;

        // gui label
        obj.guiLabel = obj.connectionName;

        obj.nprTlId = getNprTlIdFromMap(attrMap);
        obj.sdhClientId = getSdhClientIdFromMap(attrMap);
        obj.sdhConnectionId = getSdhConnectionIdFromMap(attrMap);
        obj.isUsedInSdh = getIsUsedInSdhFromMap(attrMap);

        obj.fdn = getFDN(Long.parseLong(obj.connectionId));

        obj.mismatchType = isConnectionInConsistent(glLayoutData);

        obj.isL0 = String.valueOf(isL0());
        obj.isL1 = String.valueOf(isL1());
        obj.clientRouteState = getClientRouteState();
        obj.isL0CRRD = isL0CurrentRouteRD;
        obj.isCurrentRouteRD = getIsCurrentRouteRD(); // To Decide type of component
        obj.band = getBandFromMap(attrMap); // To Decide type of component icon

        String thirdPartyDescVal = (String)attrMap.get("thirdPartyDesc");
        if(thirdPartyDescVal != null && thirdPartyDescVal.equalsIgnoreCase("Photonic")) {
            setL0(true);
            setL1(false);
            obj.isL0 = "true";
            obj.isL1 = "false";
        } else if(thirdPartyDescVal != null && thirdPartyDescVal.equalsIgnoreCase("OTN")) {
            setL0(false);
            setL1(true);
            obj.isL1 = "true";
            obj.isL0 = "false";
        }
        return obj;
    }

    /**
     * Fills a physical link with the trail's base attributes plus third-party, SLTE, OTDR and
     * single-fibre channel-plan data. It sets no mismatchType, clientRouteState or current-route
     * fields.
     */
    protected BaseObject createPhysicalConnInfo(HashMap attrMap, GlLayoutData layoutData) {
        PhysicalConnObject obj = PhysicalConnObject.getPhysicalConnObject();

        obj.isRD = "true";

        obj.connectionId = String.valueOf(getConnectionIdFromMap(attrMap));
        obj.connectionAlias = getConnectionAliasFromMap(attrMap);
        obj.connectionName = getConnectionNameFromMap(attrMap);
        obj.connectionType = connType;

        obj.orderId = getOrderIdFromMap(attrMap);

        obj.orderStep = getOrderStepFromMap(attrMap).toString();
        obj.stepState = getStepStateFromMap(attrMap).toString();
        obj.orderType = getOrderTypeFromMap(attrMap).toString();
        obj.category = getConnCategoryFromMap(attrMap).toString();

        obj.layerRate = getConnectionRateFromMap(attrMap);
        obj.effectiveRate = getEffectiveRateFromMap(attrMap, obj.layerRate);
        obj.protectionType = getConnProtectionTypeFromMap(attrMap);
        obj.displayProtectionType = getConnDisplayProtectionTypeFromMap(attrMap);
        obj.state = obj.orderStep;
        obj.operationalState = getOperationalStateFromMap(attrMap);
        obj.alarmEnabling = getAlarmEnabledFromMap(attrMap);
        obj.alarmState = getAlarmStateFromMap(attrMap);
        obj.alarmSeverity = obj.alarmState;
        obj.TCMEnabled = getTCMStatusFromMap(attrMap).toString();
        obj.TCMASAPEnabled = obj.TCMEnabled; // TODO: check for exact tag
        obj.frequency = getFrequencyFromMap(attrMap);

        // Order number and Customer name
        obj.orderNumber = getOrderNumberFromMap(attrMap);
        obj.customerName = getCustomerNameFromMap(attrMap);
        obj.receivedDate= String.valueOf(getReceivedDateFromMap(attrMap));

        obj.serviceState = getServiceStateFromMap(attrMap).toString();
        obj.provisionableWavekey = getProvisionableWaveKeyFromMap(attrMap);

        // ne names for end points
        obj.a1NeName = getA1NeNameFromMap(attrMap);
        obj.z1NeName = getZ1NeNameFromMap(attrMap);
        obj.a2NeName = getA2NeNameFromMap(attrMap);
        obj.z2NeName = getZ2NeNameFromMap(attrMap);

        // ports name
        obj.a1PortName = getPortNameFromPortId(getFromPortId1FromMap(attrMap));
        obj.a2PortName = getPortNameFromPortId(getFromPortId2FromMap(attrMap));
        obj.z1PortName = getPortNameFromPortId(getToPortId1FromMap(attrMap));
        obj.z2PortName = getPortNameFromPortId(getToPortId2FromMap(attrMap));

        // nodes names
        obj.a1NodeName = getNodeNameFromNeName(obj.a1NeName);
        obj.z1NodeName = getNodeNameFromNeName(obj.z1NeName);
        obj.a2NodeName = getNodeNameFromNeName(obj.a2NeName);
        obj.z2NodeName = getNodeNameFromNeName(obj.z2NeName);
        obj.connectionDirection = getConnDirectionFromMap(attrMap);
        obj.pm24hour = getPM24HrStateFromMap(attrMap);
        obj.pm15min = getPM15MinStateFromMap(attrMap);

        obj.connectionDirection = getConnDirectionFromMap(attrMap);
        obj.commissioningStatus = getCommissioningStatus(getConnectionCommissioningStatusFromMap(attrMap)).toString();
        obj.hasRouteComponent  = getHasRouteComponent(attrMap);
        obj.isOpticalRouteAvailable  =  isOpticalRouteAvailable(attrMap);
        obj.hasOpticalLayer  = getHasOpticalLayer(obj.hasRouteComponent, obj.isOpticalRouteAvailable, obj.orderStep, obj.category).toString();
        obj.hasUncommissionedServerPhysicalConnections = getHasUncommissionedServerPhysicalConnections(obj.commissioningStatus).toString();

        obj.TCMPMCollection15m = getTCMPM15MinStateFromMap(attrMap).toString();
        obj.TCMPMCollection24h = getTCMPM24HrStateFromMap(attrMap).toString();

        // fields required by the framework
        obj.id = obj.connectionId;
        obj.key = obj.connectionId + "/" + obj.connectionType;
        obj.label = obj.connectionName;

        // Third-party name and description are copied only when getIs3rdPartyLink says the link is
        // third-party.
        obj.is3rdPartyLink = getIs3rdPartyLink(attrMap);
        if(obj.is3rdPartyLink.equalsIgnoreCase("true")) {
            obj.thirdPartyName = get3rdPartyName(attrMap);
            obj.thirdPartyDesc = get3rdPartyDesc(attrMap);
        }
        obj.isSlteSupported = getIsSltePresent(attrMap);
        obj.isOtdrSupported = getIsOtdrPresent(attrMap);

        // gui label
        obj.guiLabel = obj.connectionName;

        obj.nprTlId = getNprTlIdFromMap(attrMap);
        obj.sdhClientId = getSdhClientIdFromMap(attrMap);
        obj.sdhConnectionId = getSdhConnectionIdFromMap(attrMap);
        obj.isUsedInSdh = getIsUsedInSdhFromMap(attrMap);

        obj.fdn = getFDN(Long.parseLong(obj.connectionId));

        obj.isL0 = String.valueOf(isL0());
        obj.isL1 = String.valueOf(isL1());

        obj.band = getBandFromMap(attrMap); // To Decide type of component

        // getChannelPlanFromMap never returns null, so the plan is always set, to "N/A" when the
        // map has no known value.
        String singleFiberChannelPlan = getChannelPlanFromMap(attrMap);
        if(singleFiberChannelPlan != null) {
            obj.singleFiberChannelPlan = singleFiberChannelPlan;
        }

        String thirdPartyDescVal = (String)attrMap.get("thirdPartyDesc");
        if(thirdPartyDescVal != null && thirdPartyDescVal.equalsIgnoreCase("Photonic")) {
            setL0(true);
            setL1(false);
            obj.isL0 = "true";
            obj.isL1 = "false";
        } else if(thirdPartyDescVal != null && thirdPartyDescVal.equalsIgnoreCase("OTN")) {
            setL0(false);
            setL1(true);
            obj.isL0 = "false";
            obj.isL1 = "true";
        }

        return obj;
    }

    /**
     * Get the ConnectionName-Value from given map
     * @param attrMap     '<---' Map
     * @return connName '---->' String
     */
    public String getConnectionNameFromMap(HashMap attrMap) {
        Object tmp = attrMap.get("glConnName");
        if (tmp == null) {
            tmp = "";
        }
        return tmp.toString();
    }

    /**
     * Get the ConnectionAlias-Value in from given map
     * @param attrMap  '<---' Map
     * @return connAlias  '---->' String
     */
    public String getConnectionAliasFromMap(HashMap attrMap) {
        Object tmp = attrMap.get("glConnAlias");
        if (tmp == null) {
            tmp = "";
        }
        return tmp.toString();
    }

    /**
     * Get the ConnectionId-Value from given map
     * @param attrMap        '<---' Map
     * @return connId        '---->' int
     */
    public int getConnectionIdFromMap(HashMap attrMap) {
        // A missing id becomes -1. A value that is not an integer throws NumberFormatException.
        Object tmp = attrMap.get("connectionId");
        if (tmp == null) {
            tmp = -1;
        }
        return Integer.parseInt(tmp.toString());
    }

    protected int getNtwConnIdFromMap(HashMap attrMap) {
        // Reads the same key as getConnectionIdFromMap, with the same -1 default.
        Object ntwConnId = attrMap.get("connectionId"); // key will be same for both Trail and Lopc
        if (ntwConnId == null) {
            ntwConnId = "-1";
        }
        return Integer.parseInt(ntwConnId.toString());
    }

    protected int getNtwObjectIdFromMap(HashMap attrMap) {
        // Reads the "orderId" key; a missing value gives -1.
        Object ntwObjectId = attrMap.get("orderId"); // key will be same for both Trail and Lopc
        if (ntwObjectId == null) {
            ntwObjectId = "-1";
        }
        return Integer.parseInt(ntwObjectId.toString());
    }

    protected int getNtwConnGroupIdFromMap(HashMap attrMap) {
        // -1 when the key is missing. A key that is present but mapped to null throws when
        // toString is called on it.
        int id = -1;
        if (attrMap.containsKey("groupId")) {
            id = Integer.parseInt(attrMap.get("groupId").toString());
        }
        return id;
    }

    /**
     * Get the OrderId from given map
     * @param attrMap  '<---' Map
     * @return OrderId '---->' String
     */
    public String getOrderIdFromMap(HashMap attrMap) {
        Object tmp = attrMap.get("orderId");
        if (tmp == null) {
            tmp = "-1";
        }
        return tmp.toString();
    }

    public Wdm_ConnectionState getOrderStepFromMap(HashMap attrMap) {
        // A missing step counts as 0. The number is mapped to the domain state and then through
        // getConnectionState.
        Object tmp = attrMap.get("orderStep");
        if (tmp == null) {
            tmp = 0;
        }
        return getConnectionState(ConnectionState_T.from_int(Integer.parseInt(tmp.toString())));
    }

    public Wdm_OrderType getOrderTypeFromMap( HashMap attrMap) {
        Object tmp = attrMap.get("orderType");
        if (tmp == null) {
            tmp = 0;
        }
        return getOrderType(OrderType_T.from_int(Integer.parseInt(tmp.toString())));
    }

    public Wdm_StepState getStepStateFromMap(HashMap attrMap) {
        // first check for scheduled
        Boolean scheduled = getScheduledDateFromMap(attrMap).equals("0");

        // scheduled is true only when scheduledDate is exactly "0". A missing date reads as "-1",
        // which does not count as scheduled.
        Object tmp = attrMap.get("orderStep");
        if (tmp == null) {
            tmp = 0;
        }

        return getStepState(ConnectionState_T.from_int(Integer.parseInt(tmp.toString())), scheduled.booleanValue());
    }

    public String getScheduledDateFromMap(HashMap attrMap) {
        Object tmp = attrMap.get("scheduledDate");
        if (tmp == null) {
            tmp = -1;
        }
        return tmp.toString();
    }

    public static Wdm_StepState getStepState(ConnectionState_T domainEnum, boolean scheduled) {
        // When scheduled, an in-effect connection is shown as scheduled delete and any other state
        // as scheduled. Otherwise the domain value decides: 0 is NA; 1, 2, 5, 8, 9, 10 and 11 are
        // completed; 3, 6 and 12 in progress; 4, 7 and 13 failed; any other value stays NA.
        // Example: value 7, not scheduled, gives SSTATE_FAILED.
        Wdm_StepState guiEnum = Wdm_StepState.SSTATE_NA;
        if (scheduled) {
            if (domainEnum == ConnectionState_T.CST_IN_EFFECT) {
                guiEnum = Wdm_StepState.SSTATE_SCHEDULEDDELETE;
            } else {
                guiEnum = Wdm_StepState.SSTATE_SCHEDULED;
            }
        } else {
            switch (domainEnum.value()) {
            case 0:
                guiEnum = Wdm_StepState.SSTATE_NA;
                break;

            case 1:
            case 2:
            case 5:
            case 8:
            case 9:
            case 10:
            case 11:
                guiEnum = Wdm_StepState.SSTATE_COMPLETED;
                break;

            case 3:
            case 6:
            case 12:
                guiEnum = Wdm_StepState.SSTATE_IN_PROGRESS;
                break;

            case 4:
            case 7:
            case 13:
                guiEnum = Wdm_StepState.SSTATE_FAILED;
                break;
            default:
                break;
            }
        }
        return guiEnum;
    }

    public Wdm_ConnectionCategory getConnCategoryFromMap(HashMap attrMap) {
        // A missing category reads as 0, and the number goes through getConnectionCategory.
        Object tmp = attrMap.get("layoutCategory");
        if (tmp == null) {
            tmp = 0;
        }
        return getConnectionCategory(ConnectionCategory_T.from_int(Integer.parseInt(tmp.toString())));
    }

    public static Wdm_OrderType getOrderType(OrderType_T domainEnum) {

        // If from_int throws for the value, the stack trace is printed and OT_NA is returned.
        Wdm_OrderType guiEnum = Wdm_OrderType.OT_NA;

        try {
            guiEnum = Wdm_OrderType.from_int(domainEnum.value());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return guiEnum;
    }

    public Wdm_ConnectionCategory getConnectionCategory(ConnectionCategory_T domainEnum) {

        // Mixed plane becomes managed and controlled plane before the lookup. Every other value
        // maps by its number.
        Wdm_ConnectionCategory guiEnum = Wdm_ConnectionCategory.CC_NA;
        // mixed plane is shown as managed and controlled plane
        ConnectionCategory_T connectCat = domainEnum;
        if (domainEnum == ConnectionCategory_T.CC_MIXED_PLANE) {
            connectCat = ConnectionCategory_T.CC_MANAGED_AND_CONTROLLED_PLANE;
        }
        guiEnum = Wdm_ConnectionCategory.from_int(connectCat.value());

        return guiEnum;
    }

    /**
     * Get the ConnectionRate-Value in String from given map
     *
     * @param attrMap
     *            '<---' Map
     * @return layerRateStr '---->' String
     */
    public String getConnectionRateFromMap(HashMap attrMap) {
        // A missing rate reads as -1. The enum name is returned without its prefix, so the result
        // is a rate name, not a number; this is why the first parse in isOpticalRouteAvailable
        // fails and its fallback path runs.
        String layerRateStr = "";
        Object tmp = attrMap.get("intRate");
        if (tmp == null) {
            tmp = "-1";
        }
        int rate = Integer.parseInt(tmp.toString());
        layerRateStr = Wdm_LayerRate.from_int(rate).toString();
        return layerRateStr.replace("Wdm_LayerRate_", "");
    }

    /**
     * Get the OMS EffectiveRate-Value in String from given map
     *
     * @param attrMap
     *            '<---' Map
     * @return rate '---->' String
     */
    public String getEffectiveRateFromMap(HashMap attrMap, String layerRate) {
        // A missing or empty effective rate falls back to the layer rate passed in.
        Object tmp = attrMap.get("effectiveRate");
        if (tmp == null) {
            tmp = "";
        }
        if (tmp.equals("")) {
            tmp = layerRate;
        }
        return tmp.toString();
    }

    /**
     * Get the ConnectionProtectionType-Value in String from given map
     *
     * @param attrMap
     *            '<---' Map
     * @return protection type '---->' String
     */
    public String getConnProtectionTypeFromMap(HashMap attrMap) {
        Object tmp = attrMap.get("protectionType");
        if (tmp == null) {
            tmp = "PT_NA";
        }
        return tmp.toString();
    }

    /**
     * Get the ConnectionDisplayProtectionType-Value in String from given map
     *
     * @param attrMap
     *            '<---' Map
     * @return display protection type '---->' String
     */
    public String getConnDisplayProtectionTypeFromMap(HashMap attrMap) {
        Object tmp = attrMap.get("displayProtectionType");
        if (tmp == null) {
            tmp = "DPT_NA";
        }
        return tmp.toString();
    }

    /**
     * This method will identify whether the connection is an ONNS path or trail
     * @return boolean Indicating whether it is an ONNS connection or not
     */
    public boolean isONNS() {
        // Both ONNS tests need an STS layer rate and a category containing CC_CONTROLLED_PLANE.
        // The trail test also needs "Concatenation" in the rate, and the path test needs
        // "Unknown". They read the layerRate and connCategory fields, which createGuiObjects sets.
        return isONNSPath() || isONNSTrail();
    }

    /**
     * This method will check the layerRate to identify whether the given
     * Connection is sts type or not
     *
     * @return boolean Indicating whether Layer rate is STS or not
     */
    public boolean isStsRate() {
        boolean ret = false;
        String rs = getLayerRate(); // layer rate of the connection
        if (rs.indexOf("STS") >= 0) {
            ret = true;
        }
        return ret;
    }

    public boolean isONNSTrail() {
        boolean ret = false;
        if (isStsRate() && getLayerRate().indexOf("Concatenation") >= 0 && getConnCategory().indexOf("CC_CONTROLLED_PLANE") >= 0) {
            ret = true;
        }
        return ret;
    }

    public boolean isONNSPath() {
        boolean ret = false;
        if (isStsRate() && getLayerRate().indexOf("Unknown") >= 0 && getConnCategory().indexOf("CC_CONTROLLED_PLANE") >= 0) {
            ret = true;
        }
        return ret;
    }

    public boolean isVcg() {
        boolean ret = false;
        // A layer rate containing "Fragment" counts as VCG.
        if (getLayerRate().indexOf("Fragment") >= 0) {
            ret = true;
        }
        return ret;
    }

    /**
     * Get the Connection State-Value in String from given map
     *
     * @param attrMap
     *            '<---' Map
     * @return state '---->' String
     */
    public String getConnectionStateFromMap(HashMap attrMap) {
        Object tmp = attrMap.get("stepState");
        if (tmp == null) {
            tmp = "";
        }
        return tmp.toString();
    }

    /**
     * Get the Operational State of the Connection in String from the given map
     *
     * @param attrMap
     *            '<---' Map
     * @return state '---->' String
     */
    public String getOperationalStateFromMap(HashMap attrMap) {
        Object tmp = attrMap.get("operationalState");
        if (tmp == null) {
            tmp = "Disabled";
        }
        return tmp.toString();
    }

    /**
     * Get the Connection Category of the Connection in String from the given
     * map
     *
     * @param attrMap
     *            '<---' Map
     * @return category '---->' String
     */
    public String getConnectionCategoryFromMap(HashMap attrMap) {
        // Returns the raw category value as text, "" when missing; getConnCategoryFromMap reads
        // the same key but maps it to an enum.
        Object tmp = attrMap.get("layoutCategory");
        if (tmp == null) {
            tmp = "";
        }
        return tmp.toString();
    }

    /**
     * Get the Alarm Enabled field for Connection in String from the given map
     *
     * @param attrMap
     *            '<---' Map
     * @return alarmEnabled '---->' String
     */
    public String getAlarmEnabledFromMap(HashMap attrMap) {
        // Capitalises the first letter and lower-cases the rest, so "DISABLED" becomes "Disabled".
        // A missing value gives an empty string, which is left as it is.
        Object tmp = attrMap.get("isAlarmProfileEnabledForPorts");
        if (tmp == null) {
            tmp = "";
        }
        String alarmEnabling = tmp.toString();
        if (alarmEnabling.length() > 0) {
            alarmEnabling = alarmEnabling.substring(0, 1).toUpperCase() + alarmEnabling.substring(1).toLowerCase(); // Change ENABLED to Enabled or DISABLED to Disabled
        }
        return alarmEnabling;
    }

    /**
     * Get the current Alarm Status in String from given map
     *
     * @param attrMap
     *            '<---' Map
     * @return status '---->' String
     */

    public String getAlarmStateFromMap(HashMap attrMap) {
        String alarmState = "NA";
        // A missing severity uses enum value 2. The enum name loses its "AS_" prefix and is
        // capitalised, so "AS_CRITICAL" becomes "Critical".
        Integer omsAlarmSeverityType = 2;
        Object obj = attrMap.get("alarmSeverity");
        if (obj != null) {
            omsAlarmSeverityType = Integer.valueOf(obj.toString());
        }
        alarmState = Wdm_AlarmSeverity.from_int(omsAlarmSeverityType).toString();
        alarmState = alarmState.replace("AS_", "");
        alarmState = alarmState.substring(0, 1).toUpperCase() + alarmState.substring(1).toLowerCase(); // Change CRITICAL to Critical or cleared to Cleared

        return alarmState;
    }

    /**
     * Get the Connection TCMStatus-Value in TCMStatus-bject from given map
     *
     * @param attrMap
     *            '<---' Map
     * @return tcmStatus '---->' TcmStatus
     */
    public TCMStatus getTCMStatusFromMap(HashMap attrMap) {
        Object tmp = attrMap.get("tcmStatus");

        // A missing or empty status reads as 0.
        if (tmp == null || "".equals(tmp)) {
            tmp = "0";
        }
        int tcmStatus = Integer.parseInt(tmp.toString());
        return TCMStatus.from_int(tcmStatus);
    }

    /**
     * Get the Order Number from given map
     *
     * @param attrMap
     *            '<---' Map
     * @return OrderNumber '---->' String
     */
    public String getOrderNumberFromMap(HashMap attrMap) {
        Object tmp = attrMap.get("orderNumber");
        if (tmp == null) {
            tmp = -1;
        }
        return tmp.toString();
    }

    /**
     * Get the customerName from given map
     *
     * @param attrMap
     *            '<---' Map
     * @return customerName '---->' String
     */
    public String getCustomerNameFromMap(HashMap attrMap) {
        Object tmp = attrMap.get("customerName");
        if (tmp == null) {
            tmp = "";
        }
        return tmp.toString();
    }

    public Wdm_ServiceState getServiceStateFromMap(HashMap attrMap) {
        // A missing service state reads as 0.
        Integer serviceStateType = 0;
        Object obj = attrMap.get("serviceState");
        if (obj != null) {
            serviceStateType = Integer.valueOf(obj.toString());
        }
        return Wdm_ServiceState.from_int(serviceStateType);
    }

    public static Wdm_ConnectionState getConnectionState(ConnectionState_T domainEnum) {
        // Domain values 3 and 4 are shown as low level design, and 6 and 7 as implementation.
        // Every other value maps to the GUI constant with the same number. Example: 4 gives
        // CST_LOW_LEVEL_DESIGN, while 5 gives from_int(5).
        Wdm_ConnectionState guiEnum = Wdm_ConnectionState.CST_NA;

        switch (domainEnum.value()) {
            case 3:
            case 4:
                guiEnum = Wdm_ConnectionState.CST_LOW_LEVEL_DESIGN;
                break;

            case 6:
            case 7:
                guiEnum = Wdm_ConnectionState.CST_IMPLEMENTATION;
                break;
            default:
                break;
        }

        if (guiEnum == Wdm_ConnectionState.CST_NA) {
            guiEnum = Wdm_ConnectionState.from_int(domainEnum.value());
        }

        return guiEnum;
    }


    public String getProvisionableWaveKeyFromMap(HashMap attrMap) {
        // Matching ignores case: "KEYED" gives "keyed", "Unkeyed" gives "unKeyed", and anything
        // else, including a missing value, gives "NA".
        String provisionableWaveKey = "NA";
        Object tmp = attrMap.get("wavekeyConfiguration");
        if (tmp == null) {
            tmp = "";
        }

        String wavekeyConfiguration = tmp.toString();
        if(wavekeyConfiguration.equalsIgnoreCase("keyed")) {
            provisionableWaveKey = "keyed";
        } else if(wavekeyConfiguration.equalsIgnoreCase("unkeyed")){
            provisionableWaveKey = "unKeyed";
        } else {
            provisionableWaveKey = "NA";
        }
        return provisionableWaveKey;
    }


    public String getA1NeNameFromMap(HashMap attrMap) {
        String neName = (String) attrMap.get("aNodeName");
        if (neName == null) {
            neName = "";
        }
        return neName;
    }

    public String getZ1NeNameFromMap(HashMap attrMap) {
        String neName = (String) attrMap.get("zNodeName");
        if (neName == null) {
            neName = "";
        }
        return neName;
    }
    public String getA2NeNameFromMap(HashMap attrMap){
        String neName = (String) attrMap.get("a2NodeName");
        if (neName == null) {
            neName = "";
        }
        return neName;
    }

    // To decide default component by band info
    public String getBandFromMap(HashMap attrMap){
        // Only the case is normalised: "l" becomes "L" and "c+l" becomes "C+L". A missing or
        // unknown value gives "N/A".
        String band = (String) attrMap.get("band");
        if( (band != null) && (band.equalsIgnoreCase("L")) ) {
            band = "L";
        } else if ((band != null) && (band.equalsIgnoreCase("C"))) {
            band = "C";
        } else if ((band != null) && (band.equalsIgnoreCase("C+L"))) {
            band = "C+L";
        } else {
            band = "N/A";
        }
        return band;
    }

    public String getChannelPlanFromMap(HashMap attrMap){
      // Matching is exact and case-sensitive: "RedBlue" gives "Y-Cable", "sFC" gives "SFC", and
      // anything else, null included, gives "N/A".
      String singleFiberChannelPlan = (String) attrMap.get("singleFiberChannelPlan");
      return     "RedBlue".equals(singleFiberChannelPlan)? "Y-Cable":"sFC".equals(singleFiberChannelPlan)?"SFC":"N/A";

    }

    public String getZ2NeNameFromMap(HashMap attrMap){
        String neName = (String) attrMap.get("z2NodeName");
        if (neName == null) {
            neName = "";
        }
        return neName;
    }

    public String getNodeNameFromNeName(String neName) {
        // The OCS marker is checked first, so a name holding both markers loses only the OCS one.
        String nodeName = neName;
        if (neName.toLowerCase().indexOf("#ocs") >= 0) {// For OCS Ports
            nodeName = neName.replace("#OCS", "");
        }
        else if (neName.toLowerCase().indexOf("#phn") >= 0) {
            nodeName = neName.replace("#PHN", "");
        }
        return nodeName;
    }

    public String getFromPortId1FromMap(HashMap attrMap) {
        String fromPortId1 = "";
        // A missing port id becomes "-1", which getPortNameFromPortId treats as no port.
        Object tmp = attrMap.get("fromPortId1");
        if (tmp == null) {
            tmp = -1;
        }

        fromPortId1 = tmp.toString();
        return fromPortId1;
    }

    public long getReceivedDateFromMap(HashMap attrMap) {
        long implementationDate = -1L;
        // A missing, empty or "-1" value gives -1. Any other value is cast to String and parsed as
        // a long, so it must be a String of digits.
        Object tmp = attrMap.get("glImplDateTime");
        if (tmp == null || tmp.equals("") || tmp.equals("-1")) {
            implementationDate = -1L;
        } else {
            implementationDate = Long.parseLong((String) tmp);
        }
        return implementationDate;
    }

    public String getFromPortId2FromMap(HashMap attrMap) {
        String fromPortId2 = "";
        Object tmp = attrMap.get("fromPortId2");
        if (tmp == null) {
            tmp = -1;
        }
        fromPortId2 = tmp.toString();
        return fromPortId2;
    }

    public String getToPortId1FromMap(HashMap attrMap) {
        String toPortId1 = "";
        Object tmp = attrMap.get("toPortId1");
        if (tmp == null) {
            tmp = -1;
        }
        toPortId1 = tmp.toString();
        return toPortId1;
    }

    public String getToPortId2FromMap(HashMap attrMap) {
        String toPortId2 = "";
        Object tmp = attrMap.get("toPortId2");
        if (tmp == null) {
            tmp = -1;
        }
        toPortId2 = tmp.toString();
        return toPortId2;
    }

    public String getPortNameFromPortId(String portId) {
        // Ids "0" and "-1" mean no port and give "". Any other id must parse as a long and name a
        // port in the layout; a null display name becomes "".
        WdmSonetLayoutDataHelper _layoutDataHelper = getLayoutDataHelper(layoutData);
        String portName = "";
        if (portId.equals("0") || portId.equals("-1")) {
            // no port id, do not query the layout data
        } else {
            Tp portObj = _layoutDataHelper.getPortById(Long.parseLong(portId));
           portName = portObj.getDisplayName();
            if (portName == null) {
                portName = "";
            }
        }
        return portName;
    }

    public String getPortId(String key){
        // Returns the native name, not the id, of the port whose portId equals key, or "" when
        // none matches. It reads the ports in glLayoutData, which createGuiObjects stores only
        // after a connection object was built.
        String portName="";
        ArrayList <PortObject> ports = new  ArrayList <PortObject>();
        ports = glLayoutData.getPorts();
        PortObject portObj = new PortObject();
        for(int i=0;i<ports.size();i++) {
            portObj=ports.get(i);
            if(portObj.portId.equals(key)){
                portName = portObj.nativeName;
                break;
            }
        }
        return portName;
    }

    public String getPM15MinStateFromMap(HashMap attrMap) {
        // "Enabled" only when monitoring is present and not "NONE", and the collection type is
        // "Collect" or "Enabled" in any case; a missing key counts as "NONE". The
        // NullPointerException handlers also cover a null attrMap, which therefore gives
        // "NotEnabled".
        String pmMon = "NONE";
        try {
            Object tmp = attrMap.get("pm15MinuteTPMonitoring");
            if (tmp == null) {
                tmp = "NONE";
            }
            pmMon = tmp.toString();
        } catch (NullPointerException e) {
            pmMon = "NONE";
        }
        String pmCol = "NONE";
        try {
            Object tmp = attrMap.get("pm15MinuteCollectionType");
            if (tmp == null) {
                tmp = "NONE";
            }
            pmCol = tmp.toString();
        } catch (NullPointerException e) {
            pmCol = "NONE";
        }


        if (pmMon.equals("NONE") || (!(pmCol.equalsIgnoreCase("Collect") || pmCol.equalsIgnoreCase("Enabled"))))
            return "NotEnabled";
        else
            return "Enabled";
    }


    public String getPM24HrStateFromMap(HashMap attrMap) {
        // Same rule as getPM15MinStateFromMap, applied to the 24-hour keys.
        String pmMon = "NONE";
        try {
            Object tmp = attrMap.get("pm24HourTPMonitoring");
            if (tmp == null) {
                tmp = "NONE";
            }
            pmMon = tmp.toString();
        } catch (NullPointerException e) {
            pmMon = "NONE";
        }

        String pmCol = "NONE";
        try {
            Object tmp = attrMap.get("pm24HourCollectionType");
            if (tmp == null) {
                tmp = "NONE";
            }
            pmCol = tmp.toString();
        } catch (NullPointerException e) {
            pmCol = "NONE";
        }

        if (pmMon.equals("NONE") || (!(pmCol.equalsIgnoreCase("Collect") || pmCol.equalsIgnoreCase("Enabled"))))
            return "NotEnabled";
        else
            return "Enabled";
    }

    public String getConnectionCommissioningStatusFromMap(
            HashMap attrMap) {
        // Reads the value that getCommissionStatusOfConnection wrote: "Not Commissioned", "NA", or
        // null if that method did not run for this map.
        return (String)attrMap.get("containsUncommissionedLinks");
    }

    public WdmCommissioningStatus getCommissioningStatus(String inStr) {
        // Null or unrecognised text gives CommissioningStatus_NA; matching ignores case.
        WdmCommissioningStatus commissioningStatus = WdmCommissioningStatus.CommissioningStatus_NA;
        if (inStr != null) {
            if (inStr.equalsIgnoreCase("Commissioned")) {
                commissioningStatus = WdmCommissioningStatus.CommissioningStatus_commissioned;
            } else if (inStr.equalsIgnoreCase("Not Commissioned")) {
                commissioningStatus = WdmCommissioningStatus.CommissioningStatus_notCommissioned;
            } else if (inStr.equalsIgnoreCase("NA")) {
                commissioningStatus = WdmCommissioningStatus.CommissioningStatus_NA;
            }
        }
        return commissioningStatus;
    }

    /**
     * Return the 'hasRouteComponent' connection attribute, which indicates
     * whether there is a route component associated with the connection.
     *
     * @param attrMap
     *            map that holds the connection attributes
     * @return whether 'hasRouteComponent' attribute value is true or false
     */
    public String getHasRouteComponent(HashMap attrMap) {

        Object tmp = attrMap.get("hasRouteComponent");
        if (tmp == null) {
            tmp = "false";
        }
        return tmp.toString();
    }


    /**
     * Return whether the layer rate of the connection needs an optical route.
     *
     * @param attrMap
     *            map that holds the connection attributes
     * @return "true" or "false"
     */
    public String isOpticalRouteAvailable(HashMap attrMap) {
        // getConnectionRateFromMap returns a rate name, so the first parse normally fails. The
        // catch then rebuilds the enum name with its prefix, takes its value with from_str, and
        // logs a warning. The second block parses that number, converts it to the internal rate,
        // and asks RAGUIInfo whether it needs an optical route. Example: rate name X gives
        // from_str("Wdm_LayerRate_X").value(), say n, then the lookup for n. Any failure in the
        // second block leaves "false".
        int layerRateNum = 0;
        String value = "";
        boolean result = false;
        StringBuilder dbg = new StringBuilder(500);

        dbg.append(getClass().getSimpleName());
        dbg.append(".isOpticalRouteAvailable() ");

        try {
            // try getting the layer rate as the integer enum value first
            value = getConnectionRateFromMap(attrMap);
            if (value == null) {
                value = "";
            }
            dbg.append("connectionLayerRateNum(");
            dbg.append(value);
            dbg.append(") ");
            layerRateNum = Integer.parseInt(value);
        } catch (Exception e) {
            // maybe not using layer rate as enum value so try to get enum using
            // the string value instead
            value = String.valueOf(Wdm_LayerRate.from_str("Wdm_LayerRate_" + value).value());
            if (value == null) {
                value = "";
            }
            dbg.append("conversionValue(");
            dbg.append(value);
            dbg.append(") ");
            log.warn("{}.isOpticalRouteAvailable() - invalid layer rate enum({}) ** {} ", new Object[] { getClass().getSimpleName(), value,
                    e.getMessage(), e });
            // fall thru to test for actual layer rate is optical
        }

        try {
            // get the actual numeric layer rate value to test to determine if
            // should return true as to whether a trail has an optical route
            layerRateNum = Integer.parseInt(value);

            // compare the observed layer rate with the layer rates that need an
            // optical route
            String layerRateStr = RAGUIInfo.getInstance().getInternalLayerRate(layerRateNum);
            result = RAGUIInfo.getInstance().isOpticalRouteNeeded(layerRateStr);
        } catch (Exception e) {
            log.warn("{} - invalid layer rate enum({}) ** {} ", new Object[] { dbg.toString(), value, e.getMessage(), e });
            // fall thru to return default value
        }

        log.debug("{}.isOpticalRouteAvailable({}) = {}", new Object[] { getClass().getSimpleName(), value, Boolean.valueOf(result) });
        return Boolean.toString(result);

    }
    public Wdm_OpticalLayer getHasOpticalLayer(

            String routeComp, String opticalRoute, String orderStep, String connCategory) {
        // OL_YES only when both flags are "true", the order step is CST_IN_EFFECT in any case, and
        // the category is not managed and controlled plane; every other combination gives OL_NO.
        // Example: "true", "true", CST_IN_EFFECT, CC_CONTROLLED_PLANE gives OL_YES.
        Wdm_OpticalLayer hasOpticalLayer = Wdm_OpticalLayer.OL_NO;

        // checks for an 'IN_EFFECT' state before displaying the route components
        if (routeComp.equals("true") && opticalRoute.equals("true")) {
            if (orderStep.equalsIgnoreCase("CST_IN_EFFECT")) {
                if (!connCategory.equalsIgnoreCase("CC_MANAGED_AND_CONTROLLED_PLANE")) {
                    hasOpticalLayer = Wdm_OpticalLayer.OL_YES;
                }
            }
        }

        return hasOpticalLayer;
    }

    public WdmHasUncommissionedServerPhysicalConnections getHasUncommissionedServerPhysicalConnections(
            String commissioningStatus) {
        // Compares with the enum constant name, because the status passed in is the toString of a
        // WdmCommissioningStatus. Only not-commissioned gives TRUE.
        WdmHasUncommissionedServerPhysicalConnections hasUncommissionedServerPhysicalConnections = WdmHasUncommissionedServerPhysicalConnections.HasUncommissionedServerPhysicalConnections_FALSE;
        if (commissioningStatus.equals("CommissioningStatus_notCommissioned")) {
            hasUncommissionedServerPhysicalConnections = WdmHasUncommissionedServerPhysicalConnections.HasUncommissionedServerPhysicalConnections_TRUE;
        }
        return hasUncommissionedServerPhysicalConnections;
    }

    public WdmTCMPMCollectionInterval getTCMPM15MinStateFromMap(HashMap attrMap) {
        // Collection counts only when TCM is enabled, monitoring is not "NONE", and the collection
        // type is "Enabled" in any case. Unlike the plain PM check, "Collect" does not count here.
        // Every other case gives TCMPM_CollectionDisabled.
        String tcmPMMon = "NONE";

        TCMStatus tcmStatus = getTCMStatusFromMap(attrMap);

        if (tcmStatus == TCMStatus.TCM_STATUS_ENABLED) {

            try {
                Object tmp = attrMap.get("tcmpm15MinuteTPMonitoring");
                if (tmp == null) {
                    tmp = "NONE";
                }
                tcmPMMon = tmp.toString();
            } catch (NullPointerException e) {
                tcmPMMon = "NONE";
            }
            String tcmPMCol = "NONE";
            try {
                Object tmp = attrMap.get("tcmpm15MinuteCollectionType");
                if (tmp == null) {
                    tmp = "NONE";
                }
                tcmPMCol = tmp.toString();
            } catch (NullPointerException e) {
                tcmPMCol = "NONE";
            }

            if (tcmPMMon.equals("NONE") || (!(tcmPMCol.equalsIgnoreCase("Enabled"))))
                return WdmTCMPMCollectionInterval.TCMPM_CollectionDisabled;
            else
                return WdmTCMPMCollectionInterval.TCMPM_Collection15Min;
        } else {
            return WdmTCMPMCollectionInterval.TCMPM_CollectionDisabled;
        }
    }


    public WdmTCMPMCollectionInterval getTCMPM24HrStateFromMap(HashMap attrMap) {
        // Same rule as the 15-minute TCM check, applied to the 24-hour keys; TCMPM_Collection24Hr
        // when it holds.
        String tcmPMMon = "NONE";
        TCMStatus tcmStatus = getTCMStatusFromMap(attrMap);

        if (tcmStatus == TCMStatus.TCM_STATUS_ENABLED) {

            try {
                Object tmp = attrMap.get("tcmpm24HourTPMonitoring");
                if (tmp == null) {
                    tmp = "NONE";
                }
                tcmPMMon = tmp.toString();
            } catch (NullPointerException e) {
                tcmPMMon = "NONE";
            }

            String tcmPMCol = "NONE";
            try {
                Object tmp = attrMap.get("tcmpm24HourCollectionType");
                if (tmp == null) {
                    tmp = "NONE";
                }
                tcmPMCol = tmp.toString();
            } catch (NullPointerException e) {
                tcmPMCol = "NONE";
            }
            if (tcmPMMon.equals("NONE") || (!(tcmPMCol.equalsIgnoreCase("Enabled"))))
                return WdmTCMPMCollectionInterval.TCMPM_CollectionDisabled;
            else
                return WdmTCMPMCollectionInterval.TCMPM_Collection24Hr;
        } else {
            return WdmTCMPMCollectionInterval.TCMPM_CollectionDisabled;
        }
    }


    public String getNprTlIdFromMap(HashMap attrMap) {
        // These accessors return the raw value or null. The cast throws ClassCastException if the
        // map holds a value that is not a String.
        return (String) attrMap.get("NPRTopologicalLinkID");
    }

    public String getSdhClientIdFromMap(HashMap attrMap) {
        return (String) attrMap.get("sdhClientId");
    }

    public String getSdhConnectionIdFromMap(HashMap attrMap) {
        return (String) attrMap.get("sdhConnectionId");
    }

    public String getIsUsedInSdhFromMap(HashMap attrMap) {
        return (String) attrMap.get("isUsedInSdh");
    }

    /*
     * FDN - full dn name: <system object id>/<connection id>; the system object id
     * comes from the OTN_INSTANCE_NUM property (default 222).
     */
    public String getFDN(long id) {
        // Example: id 42 with the property unset gives "222/42".
        StringBuilder fdn = new StringBuilder(200);
        fdn.append(System.getProperty("OTN_INSTANCE_NUM", "222")); // object id of the system
        fdn.append("/");
        fdn.append(id);
        return fdn.toString();
    }

    /*
     * iterate through SNCs to see if there are any in improperDisconnect state
     */
    protected String isConnectionInConsistent(GlLayoutData layoutData) {
        // Reads the cross-connect links from the GlLayoutData passed in, and returns "SNC" at the
        // first one whose state is WdmImproperDisconnect in any case.
        ArrayList sncDataLt = layoutData.getCrossConnLinks();
        String sncState;
        for (int i = 0; i < sncDataLt.size(); i++) {
            sncState = ((CrossConnectionObject) sncDataLt.get(i)).CrossConnectState;
            if (sncState.equalsIgnoreCase("WdmImproperDisconnect"))
                return "SNC";
        }// End of for
        return "NA";
    }


    // ODU trail state from the map without its "TST_" prefix
    public String getClientRouteStateFromMap(HashMap attrMap) {
        // Expects the key to be present. The "TST_" prefix is removed wherever it occurs in the
        // value.
        String tmp = (String) attrMap.get("oduTrailState");
        return tmp.replace("TST_", "");
    }

    protected String getTimeSlotFromMap(HashMap attrMap) {
        Object attr = attrMap.get("timeSlot");
        if (attr == null) {
            attr = "NA";
        }
        return attr.toString();
    }

    protected String getFrequencyFromMap(HashMap attrMap) {
        // Falls back to the time slot and then to "NA", so the result is never null.
        Object attr = attrMap.get("frequency");
        if (attr == null) {
            attr = getTimeSlotFromMap(attrMap);
        }
        return attr.toString();
    }

   public String getIs3rdPartyLink(HashMap attrMap) {
       // The name decides whenever it is present and not "-1": it must be non-empty and not "-1",
       // "N/A" or "NA" in any case. Only when the name is missing or "-1" is the description
       // checked, by the same rule. Example: name "N/A" with description "OTN" gives "false",
       // because the description is never consulted.
       String result = "false";
       Object tmp = attrMap.get("thirdPartyName");
       Object tmpDesc = attrMap.get("thirdPartyDesc");
       if(tmp != null && !tmp.equals("-1")) {
         String thirdPartNtw = tmp.toString();
         if(thirdPartNtw.length() > 0 && !thirdPartNtw.equalsIgnoreCase("-1") && !thirdPartNtw.equalsIgnoreCase("N/A") && !thirdPartNtw.equalsIgnoreCase("NA")) {
             result = "true";
         } else {
                 result = "false";
         }
        } else if(tmpDesc != null) {
            String thirdPartDesc = tmpDesc.toString();
            if(thirdPartDesc.length() > 0 && !thirdPartDesc.equalsIgnoreCase("-1") && !thirdPartDesc.equalsIgnoreCase("N/A") && !thirdPartDesc.equalsIgnoreCase("NA")) {
                result = "true";
            } else {
                result = "false";
            }
        } else {
            result = "false";
      }

       return result;
    }

    public String get3rdPartyName(HashMap attrMap) {
        // Returns the name unless it is missing, empty, "-1" or "N/A", in which case it returns
        // "". "NA" is not filtered out here, unlike in getIs3rdPartyLink.
        String result = "NA";
        Object tmp = attrMap.get("thirdPartyName");
        if(tmp != null) {
        String thirdPartName = tmp.toString();
        if(thirdPartName.length() > 0 && !thirdPartName.equalsIgnoreCase("-1") && !thirdPartName.equalsIgnoreCase("N/A")) {
            result = thirdPartName;
        } else {
            result = "";
        }
        } else {
            result = "";
        }
        return result;
    }

    public String getIsSltePresent(HashMap attrMap) {
        // Returns the stored text as it is. A missing, empty, "-1" or "N/A" value gives "false".
        String result = "false";
        Object tmp = attrMap.get("isSlteSupported");
        if(tmp != null) {
        String isSltePresent = tmp.toString();
        if(isSltePresent.length() > 0 && !isSltePresent.equalsIgnoreCase("-1") && !isSltePresent.equalsIgnoreCase("N/A")) {
            result = isSltePresent;
        } else {
           result = "false";
        }
        } else {
            result = "false";
        }
        return result;
    }

    public String getIsOtdrPresent(HashMap attrMap) {
        // Same filtering as getIsSltePresent, applied to the OTDR key.
        String result = "false";
        Object tmp = attrMap.get("isOtdrSupported");
        if(tmp != null) {
        String isOtdrSupported = tmp.toString();
        if(isOtdrSupported.length() > 0 && !isOtdrSupported.equalsIgnoreCase("-1") && !isOtdrSupported.equalsIgnoreCase("N/A")) {
            result = isOtdrSupported;
        } else {
           result = "false";
        }
        } else {
            result = "false";
        }
        return result;
    }

    public String get3rdPartyDesc(HashMap attrMap) {
        // Same filtering as get3rdPartyName, applied to the description key, so "" replaces
        // missing or empty values.
        String result = "NA";
        Object tmp = attrMap.get("thirdPartyDesc");
        if(tmp != null) {
       String thirdPartDesc = tmp.toString();
        if(thirdPartDesc.length() > 0 && !thirdPartDesc.equalsIgnoreCase("-1") && !thirdPartDesc.equalsIgnoreCase("N/A")) {
            result = thirdPartDesc;
        } else {
               result = "";
        }
        } else {
            result = "";
        }
       return result;
    }

    public String getEffectiveRateStringFromMap(HashMap attrMap) {
        return (String) attrMap.get("effectiveRate");
    }

    public String getConnDirectionFromMap(HashMap attrMap) {
        return (String) attrMap.get("glTransType"); // directionality of working
    }

    // Host data is used unless a local GL test data file is found
    protected boolean useDataFromHost() {
        // The check also records the test file for getTestData, so this must run before
        // getTestData reads anything.
        return !isLocalGLFilePresent(getTestDataFileName());
    }

/**
 * When _rotateTestCases is set, getTestDataFileName hands out the names in _tc one per call, in
 * order, and starts again after the last filled slot. The counters are static, so all instances
 * share one position.
 */
static boolean _rotateTestCases = false; // ONLY used when running a set of test cases in a repetitive mode.
    static int _tcCount = 0;
    static int _tcSize = 0;
    static String[] _tc = new String[50];
    static final int WidthOfInternalPortIcon = 8;
    static final int WidthOfInternalPortIconNew = 4;
    static final int HeightOfInternalPortIcon = 8;
    static final int WidthOfPortIcon = 21;
    static final int HeightOfPortIcon = 21;
    static final int WidthOfLoopbackIcon = 16;
    static final int WidthOfPGIcon = 17;
    static final int HeightOffsetForPGIcon = 10;
    static final int HeightOffsetForPGIconUpPort = 30;
    static final int WidthOfGapBtwnPortAndPG = 13;
    static final int WidthOfGapBtwnPortAndLoopback = 0;
    static final int HeightOffsetForLoopbackIcon = 0;
    static final int WidthOfGapBetweenCtpAndPtp = 38;
    static final int X_COORD = 1;
    static final int Y_COORD = 2;
    static final int HeightOffsetForNPRNodeIcon = 45;
    static final int WidthOffsetForNPRNodeIcon = 20;

    static {
        // Fills _tc in order and records in _tcSize how many slots were used; the array has room
        // for 50 names.
        int i = 0;
        String fileName = "useRealHostData";
        _tc[i++] = fileName;

        fileName = "testgl";
        _tc[i++] = fileName;

        fileName = "gl";
        _tc[i++] = fileName;

        fileName = "InternalPG";
        _tc[i++] = fileName;

        fileName = "gl_2SimpleNcc";
        _tc[i++] = fileName;

        fileName = "2002";
        _tc[i++] = fileName;

        fileName = "68936";
        _tc[i++] = fileName;

        fileName = "69622";
        _tc[i++] = fileName;

        fileName = "69289";
        _tc[i++] = fileName;

        fileName = "75910";
        _tc[i++] = fileName;

        fileName = "625221";
        _tc[i++] = fileName;

        fileName = "625222";
        _tc[i++] = fileName;

        fileName = "89567";
        _tc[i++] = fileName;

        fileName = "30121";
        _tc[i++] = fileName;

        fileName = "30122";
        _tc[i++] = fileName;

        fileName = "30123";
        _tc[i++] = fileName;


        fileName = "90973";
        _tc[i++] = fileName;


        fileName = "70782";
        _tc[i++] = fileName;

        fileName = "913382";
        _tc[i++] = fileName;

        fileName = "90176";
        _tc[i++] = fileName;

        fileName = "90245";
        _tc[i++] = fileName;

       fileName = "94450";
        _tc[i++] = fileName;


       fileName = "94869";
        _tc[i++] = fileName;

       fileName = "95995";
        _tc[i++] = fileName;

       fileName = "95198";
        _tc[i++] = fileName;

       fileName = "99960";
        _tc[i++] = fileName;

       fileName = "100248";
        _tc[i++] = fileName;

       fileName = "66976";
        _tc[i++] = fileName;

        fileName = "30081";
        _tc[i++] = fileName;

        fileName = "30085";
        _tc[i++] = fileName;

        fileName = "30086";
        _tc[i++] = fileName;

        fileName = "77866";
        _tc[i++] = fileName;


        fileName = "87134";
        _tc[i++] = fileName;

        fileName = "97147";
        _tc[i++] = fileName;

       fileName = "672503_asNtwkConn";
        _tc[i++] = fileName;

       fileName = "672504_asNtwkConn";
        _tc[i++] = fileName;

       fileName = "952311_asNtwkConn";
        _tc[i++] = fileName;

       fileName = "952312_asNtwkConn";
        _tc[i++] = fileName;

       fileName = "952313_asNtwkConn";
        _tc[i++] = fileName;

       fileName = "952314_asNtwkConn";
        _tc[i++] = fileName;


        _tcSize = i;
    }

    protected String getTestDataFileName() {

        // Returns "gl" unless rotation is on, so isLocalGLFilePresent normally looks for
        // testgl.xml. With rotation on, the current case name is returned and _tcCount advances,
        // wrapping to 0 at _tcSize.
        String fileName = "gl";

        String trueFileName = "test" + fileName + ".xml";

        if (_rotateTestCases) {
            fileName = _tc[_tcCount++];
            if (_tcCount >= _tcSize) {
                _tcCount = 0;
            }
        }
        return fileName;
    }


    // to get attributes from layout data
    public void getOrderedObjs() {
        // Runs the pre-processing that edits layoutData, then replaces each attribute list with
        // what the matching helper extracts. If any step throws, the error is logged and the lists
        // not yet reached keep their earlier values. The commission status comes last because it
        // reads linkDataList.
        try {
            preProcessData();

            // Gets connection data to the given ArrayList
            // passing the xml data, we only create the connections..the Hashmaps
            connDataList = processConnData();

// Get Ne data
            neDataList = (ArrayList)nodeObjectHelper.processNodeData(layoutData);

// Get Port Data
            portDataList = portObjectHelper.processPortData(layoutData);

// Get Link Data
            linkDataList = linkObjectHelper.processLinkData(layoutData);

            // Get SNC data
            sncDataList = xcObjectHelper.processSncData(layoutData);
            sncDataLt = sncDataList; // putting the SNCs in sncDataLt so that all the information about the SNCs is available

            // Get Pg data
            pgDataList = pgObjectHelper.processPgData(layoutData);

            getCommissionStatusOfConnection(); // Fuction to get commission status for a connection

        } catch (Exception ex) {

           log.error("Error getting OrderedObjects {}", ex.toString());
            // to print exception messages otherwise it will disappear
           ex.printStackTrace();
        }

        // Only linkDataList is tested for null here, as processLayout and
        // containsUncommissionedLinks also do.
        if (log.isDebugEnabled()) {
            StringBuilder s = new StringBuilder(200);
            s.append("GL/SL: number of items received: "); // for getting the list same for gl and SL
            s.append("  conns: ");
            s.append(connDataList.size());

            s.append("  nes: ");
            s.append(neDataList.size());
            s.append(", ports: ");
            s.append(portDataList.size());
        if (linkDataList != null) {
            s.append(", links/lcs: ");
            s.append(linkDataList.size());
        }


            s.append(", sncs: ");
            s.append(sncDataList.size());
            s.append(", pgs: ");
            s.append(pgDataList.size());

            log.debug(s.toString());
        }

    }
    void preProcessData() {
        // SNCs are pre-processed before LCCs; both requestors edit layoutData in place.
        preProcessSncData();
        preProcessLccData();
        // tp data will be processed later
    }

    protected ArrayList<HashMap> processConnData() {
        // First process Header Data
        WdmSonetHeaderDataRequestor header = new WdmSonetHeaderDataRequestor();

        // puts header values into headerMap
        headerMap.putAll(header.processHeaderData(layoutData));

        // Group header data is collected only when commandName contains the associated-connection
        // display command name.
        if (isCommandDisplayAssociatedConn()) {
            groupHeaderMap.putAll(header.processGroupHeaderData(layoutData));
        }

        // The list holds headerMap itself, not a copy. Later puts on this entry, such as the
        // commission status, therefore change headerMap.
        ArrayList<HashMap> connAttrMapList = new ArrayList<HashMap>();
        connAttrMapList.add(headerMap);

        return connAttrMapList;

    }

    protected void preProcessSncData() {
        // First pre process SNC Data
        WdmSonetSncDataRequestor sncData = new WdmSonetSncDataRequestor();
        sncData.preProcessListData(layoutData);
    }

    protected void preProcessLccData() {
        // pre process LCC Data
        WdmSonetLinkRequestor lccData = new WdmSonetLinkRequestor();
        lccData.preProcessListData(layoutData);
    }

    protected boolean isCommandDisplayAssociatedConn() {
        boolean result = false;
        if (commandName.indexOf("NtwConnDisplayAssociatedConn") >= 0) {
            result = true;
        }
        return result;
    }

    public LayoutData_T processXMLData(String xmlData) throws Exception {
        // Castor unmarshals the text straight into a LayoutData_T. Malformed XML throws out of
        // this method.
        LayoutData_T layoutData = null;
        layoutData = (LayoutData_T) Unmarshaller.unmarshal(LayoutData_T.class, new StringReader(xmlData));
        return layoutData;
    }

    protected boolean containsUncommissionedLinks() {

        // True as soon as one link map has serverCommissioningStatus "Not Commissioned" in any
        // case. False when linkDataList is null or empty.
        boolean containsUncommissionedLinks = false;
        HashMap mp;
        String status;
        if (linkDataList != null) {
            for (int i = 0; i < linkDataList.size(); i++) {
                mp = linkDataList.get(i);
                status = (String) mp.get("serverCommissioningStatus");
                if (status != null) {
                    if (status.equalsIgnoreCase("Not Commissioned")) {
                        containsUncommissionedLinks = true;
                        break;
                    }
                }
            }
        }
        return containsUncommissionedLinks;
    }

    /*
     * Function to get commission status for a connection
     */

    protected void getCommissionStatusOfConnection() {

        // The link scan is repeated for each connection map, and every map gets the same answer,
        // "Not Commissioned" or "NA".
        for (int i = 0; i < connDataList.size(); i++) {
            if (containsUncommissionedLinks()) {
                (connDataList.get(i)).put("containsUncommissionedLinks", "Not Commissioned");
            } else {
                (connDataList.get(i)).put("containsUncommissionedLinks", "NA");
            }
        }
    }

    public Object getClone(Object obj) throws CloneNotSupportedException {
        // Clones this adaptor through the superclass clone; the argument is not read.
        return super.clone();
    }

    protected Point getCoordinates(String objectId) {

        // Returns a new Point, so the stored one is not changed. y is moved down by 70, and an id
        // without coordinates gives (0, 0). Example: stored (100, 40) gives (100, 110).
        Point coordinates = new Point();
        if (coordMap.get(objectId) != null) {
            coordinates.x = coordMap.get(objectId).x;
            coordinates.y = coordMap.get(objectId).y + 70; // To adjust the Xlabel position
            // Client Port y coordinate
        }
        return coordinates;
    }

    protected Dimension getNodeDimension(String neName) {
        // Needs componentManager from processLayout. A name without a node view gives a 0 by 0
        // Dimension.
        WdmSonetGLNodeView nodeView = componentManager.getNodeViewForNodeName(neName);
        Dimension nodeDim = new Dimension(); // default
        if (nodeView != null) {
            nodeDim = nodeView.getDimensions();
        }
        return nodeDim;
    }

    protected void processLayout() {

        // this is basically a place holder for all other GL objects;

        WdmSonetGLView view = new WdmSonetGLView("1");
        // A fresh view and component manager are made for each layout, so models from an earlier
        // call are not carried over. The manager is kept in a field for the helpers and for
        // getNodeDimension.
        componentManager = (WdmSonetGLComponentManager) view.getComponentManager();

        // The header type string names the layout-type enum constant. A root model of that type is
        // added before any other model.
        WdmSonet_glEnum_LayoutTypeEnum layoutType = (WdmSonet_glEnum_LayoutTypeEnum) WdmSonet_glEnum_LayoutTypeEnum.getStringEnum(WdmSonet_glEnum_LayoutTypeEnum.class, layoutData
                .getHeaderData().getHeaderType().toString());

        WdmSonetLinkRootModel root = new WdmSonetLinkRootModel(layoutType);
        componentManager.getComponentModelStore().addComponentModel(root);

        ComponentModel model1 = null;

        // Each handler is a singleton obtained with instance().
        WdmSonetHeaderDataHandler headerHandler = WdmSonetHeaderDataHandler.instance();
        WdmSonetNodeDataHandler nodeHandler = WdmSonetNodeDataHandler.instance();
        WdmSonetPortDataHandler portHandler = WdmSonetPortDataHandler.instance();
        WdmSonetLinkDataHandler linkHandler = WdmSonetLinkDataHandler.instance();
        WdmSonetSNCDataHandler sncHandler = WdmSonetSNCDataHandler.instance();
        try {

        // Build Header Component
            Iterator it = headerMap.entrySet().iterator();
            // One header model per headerMap entry. Keys and values are cast to String, so every
            // entry must be a String pair.
            Map.Entry e;
            while (it.hasNext()) {
                e = (Map.Entry) it.next();
                model1 = headerHandler.buildComponentModel2((String) e.getKey(), (String) e.getValue());
                componentManager.addComponentModel(model1, "full");
            }

            // Build Node Components

            int i = 0;
            // Models are added in the order header, nodes, ports, links, SNCs.
            for (i = 0; i < neDataList.size(); i++) {
                model1 = nodeHandler.buildComponentModel2(neDataList.get(i));
                componentManager.addComponentModel(model1, "full");
            }

            // Build Port Components

            for (i = 0; i < portDataList.size(); i++) {
                model1 = portHandler.buildComponentModel2(portDataList.get(i));
                componentManager.addComponentModel(model1, "full");
            }

            // Build Link Components
            if (linkDataList != null) {
                for (i = 0; i < linkDataList.size(); i++) {
                    model1 = linkHandler.buildComponentModel2(linkDataList.get(i));
                    componentManager.addComponentModel(model1, "full");
                }
            }


            // Build xc Components
            for (i = 0; i < sncDataList.size(); i++) {
               model1 = sncHandler.buildComponentModel2(sncDataList.get(i));
               componentManager.addComponentModel(model1, "full");
            }

            // With all models in place, the refresh action lays them out: it returns the
            // coordinate map, fills gridMap and gives the port order. An exception before this
            // point leaves coordMap, orderedPortList and nodeDim as they were.
            WdmSonetRefreshAction action = new WdmSonetRefreshAction(); // store coordinates
            coordMap = action.getObjCoordinates(view, gridMap);

            orderedPortList = action.getOrderedPortList(view);

            // node dimension of the A end node
            nodeDim = getNodeDimension((String) headerMap.get("aNodeName"));
        }

        catch (Exception ex) {
            log.error(" Error processing LayoutData {}", ex.toString());

            // to print exception messages otherwise it will disappear
            ex.printStackTrace();
        }

    }

    /**
     * Builds a single PGInfoObject from the group's name-value parameters and its switch info.
     * Each switch entry sets the active TP display name in turn, so the last entry's name remains.
     * The wait-to-restore time is set only when reversionMode is exactly "Enabled", and the
     * parameters must contain reversionMode. The returned array has length one.
     */
    public Object[] getPgObjectsArray(ProtectionGroupData_T tholder, ProtSwitchInfoList_THolder pswitch_tholder) {
        ArrayList<PGInfoObject> result = new ArrayList<PGInfoObject>();
        PGInfoObject obj = new PGInfoObject();
        NameAndValueString_T[] nvlist = tholder.pgpParameters;
            HashMap<String, String> map = new HashMap<String, String>();
            for (int i = 0; i < nvlist.length; i++) {
                map.put(nvlist[i].name, nvlist[i].value);
            }
            ProtSwitchInfo_T[] switchinfo = pswitch_tholder.value;
            for (int i = 0; i < switchinfo.length; i++) {
                String value = switchinfo[i].activeTpRef.displayName;
                obj.setActiveTpRefDisplayName(value);
            }
            obj.setNeProtectionGroupName(map.get("NE protection group name"));
            obj.setProtectionGroupType(map.get("PROTN_MODE"));
            obj.setRevertiveMode(map.get("reversionMode"));
            obj.setSwitchMode(map.get("SwitchMode"));
            if(map.get("reversionMode").equals("Enabled")) {
                obj.setWaitToRestoreTime(map.get("wtrTime"));
            }
            result.add(obj);
        return result.toArray(new PGInfoObject[result.size()]);
    }

    ////////////////////////////////////////////////////////////////////////////
    // Methods for reading xml data from local files when a test file is found.
    private File _testDataFile = null;

    /**
     * The test directory name is resolved once and then shared by all instances. The flags beside
     * it are set by isLocalGLFilePresent.
     */
    private static String _testDataDirName = null;  //static because init is expensive
    private static boolean _useTestData = false;
    private static boolean _testDataDirExists = false;
    private static boolean _useTestDataIfAvailable = false;


    /**
     * This method will determine if a single test GL data file is present.
     * The test data directory is taken from the GLXMLDataLocation property,
     * else from the "gl" subdirectory of the user's home directory.
     * If the directory does not exist, or the flag file useTestData.false is
     * present in it, or the data file does not exist, return false and consume
     * the data from the host. "fileNameKey" contains the second part of the
     * file name, example "test2002.xml", the 2002 value.
     *
     * @param fileNameKey like, 2002, 68936.
     * @return boolean
     */
    public boolean isLocalGLFilePresent(String fileNameKey) {

        // The directory name is resolved on the first call only and kept in a static field, so a
        // later change to the property is not seen. Example: key "gl" with directory D looks for
        // D/testgl.xml.
        String baseFileName = "test" + fileNameKey + ".xml";
        String locationTypeString=null;
        if(_testDataDirName == null ) {
            //using system property: very useful during development...ie, just change the Junit property to another directory to test a given set of xml data...
            _testDataDirName = System.getProperty("GLXMLDataLocation");
            if(_testDataDirName != null ) {
                locationTypeString="property GLXMLDataLocation";
            } else {

                //fallback to using the home directory...
                String glSubDir="/gl";
                // When user.home is empty, a fixed directory is used instead of the user's gl
                // subdirectory.
                String userHome = System.getProperty("user.home");
                if(userHome==null || userHome.length()==0) {
                    //NOTE: test developers should define the "GLXMLDataLocation" property!!!
                    _testDataDirName = "/home/oms"+glSubDir;
                    locationTypeString="hardcoded path";
                } else {
                    _testDataDirName = userHome + glSubDir;
                    locationTypeString="user's home directory";
                }

            }

            if (log.isDebugEnabled()) {
                StringBuilder s = new StringBuilder(100);
                s.append(getClass().getName());
                s.append("isLocalGLFilePresent():");
                s.append("using ");
                s.append(locationTypeString);
                s.append(" = ");
                s.append(_testDataDirName);
                log.debug(s.toString());
            }

        }

        //Check to see if the data directory exists
        File dirFile = new File(_testDataDirName);
        if (!dirFile.exists()) {

            if (log.isDebugEnabled()) {
                StringBuilder s = new StringBuilder(100);
                s.append(getClass().getName());
                s.append("isLocalGLFilePresent():");
                s.append("dir ");
                s.append(_testDataDirName);
                s.append(" is not found. ");
                log.debug(s.toString());
            }

            _testDataDirExists = false;
            return false;
        }

        _testDataDirExists = true;
        String flagFileName = _testDataDirName + "/useTestData.false";
        File flagFile = new File(flagFileName);
        if (flagFile.exists()) {

            if (log.isDebugEnabled()) {
                StringBuilder s = new StringBuilder(100);
                s.append(getClass().getName());
                s.append("isLocalGLFilePresent():");
                s.append("Not using GL XML test data because file ");
                s.append(flagFileName);
                s.append(" exists.  Remove this file to begin using test data. ");
                log.debug(s.toString());
            }

            _useTestDataIfAvailable = false;
            return false;
        }

        _useTestDataIfAvailable = true;
        String _testDataFileName = _testDataDirName + "/" + baseFileName;
        // The file is stored in _testDataFile before the existence check, so the field names the
        // last file looked for, whether or not it was found.
        _testDataFile = new File(_testDataFileName);
        if (!_testDataFile.exists()) {

            return false;
        }

        if (log.isDebugEnabled()) {
            StringBuilder s = new StringBuilder(100);
            s.append(getClass().getName());
            s.append("isLocalGLFilePresent():");
            s.append("Using GL XML test data from file = ");
            s.append(_testDataFileName);
            log.debug(s.toString());
        }

        return true;
   }

    public String getTestData() {
        String xmlData = null;
        // Reads the file last recorded by isLocalGLFilePresent. Returns null when no file was
        // recorded, or when reading throws, in which case the exception is printed.
        File xmlDataFile = _testDataFile;
        try {
            if (xmlDataFile == null) {
                return null;
            }
            FileReader reader = new FileReader(xmlDataFile);
            xmlData = readData(reader);
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return xmlData;
    }

    public String readData(FileReader reader) {
        // Reads with one read call of at most 500000 characters into a fresh array. The part of
        // the array not filled stays as null characters, which trim removes because they are below
        // the space character. Any exception gives an empty string.
        int maxFileSize = 500000;
        try {
            char[] arr = new char[maxFileSize];
            reader.read(arr, 0, maxFileSize);
            String data = new String(arr);
            return data.trim();
        } catch (Exception e) {
            return "";
        }
    }

}
