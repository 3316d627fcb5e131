/*
 * Builds node models for the routing display from list updates, and supplies the request and the
 * registration id under which node list data is fetched. Class initialization creates the single
 * instance. It also prepares the list attribute request from NODE_PRIMITIVE_ATTR_IDS and registers
 * the instance with DataHandlerStore, so loading the class is enough to register it. getRequest
 * wraps the prepared request in a header from WdmSonetGLBaseDataHandler. buildComponentModel reads
 * attributes from a ListResponse update, while buildComponentModel2 reads most of the same keys
 * from a HashMap through private helpers that fill in defaults for absent keys.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.handlers;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_ManagementTypeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.enums.RearrangeStateEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.DataHandler;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.DataHandlerStore;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.GraphicsApplet;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.enums.CommunicationStateEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.ListResponse;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.XmlParserHelper;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.IntEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLApplet;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetGLNodeModelImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetNodeTypeImpl;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WdmSonetNodeDataHandler implements DataHandler {

    /**
     * Attribute ids requested for each node, and the names read back in buildComponentModel; the
     * map helpers read all but the three supports flags. The array is public and not final, but
     * _listAttrReq is derived from it only once, during class initialization, so later edits to
     * the array do not reach the request.
     */
    public static String[] NODE_PRIMITIVE_ATTR_IDS = 
        { "neId", "sncId", "name", "alias", "internalModelName", "externalModelName", "commStatus", 
          "sequenceNumber", "managementType", "rearrangeState", "meAreaName", 
          "supportsPortSignalStatus", "supportsRefreshOfPortSignalStatus", "supportsRefreshOfLoopbackStatus" };
    public static final String NODE_LIST_ATTR_ID = "nodeList";
    /**
     * Returned by getRegistrationId; NODE_LIST_ATTR_ID is the list name used inside the request
     * instead.
     */
    public static final String NODE_LIST_REG_ID = "glNodeList";
    /**
     * Built once in the static block and appended unchanged by every getRequest call.
     */
    private static String _listAttrReq;
    private static final String _NAME = "NodeDataHandler";
    
    /**
     * Static initializers run in textual order, so this constructor call sets log before the
     * static block registers the instance.
     */
    private static WdmSonetNodeDataHandler _instance = new WdmSonetNodeDataHandler();
    static {
        _listAttrReq = XmlParserHelper.getListAttrReq(NODE_LIST_ATTR_ID, NODE_PRIMITIVE_ATTR_IDS);
        // Registration happens as a side effect of class initialization, for example on the first
        // call to instance().
        DataHandlerStore.instance().registerDataHandler(_instance);
    }
    // Set by the constructor when the singleton is created
    protected static Logger log;
    
    /** Construction. */
    private WdmSonetNodeDataHandler() {
        // The guard keeps a logger that is already set; with the constructor private and only
        // _instance created here, it runs once.
        if (log == null) {
            log = LoggerFactory.getLogger(getClass());
        }
    }

    /** @return the singleton instance */
    public static WdmSonetNodeDataHandler instance() {
        return _instance;
    }
    
	/**
     * {@inheritDoc}
     */
    @Override
    public String getRequest(GraphicsApplet applet) {
        StringBuilder buf = new StringBuilder();
        // The applet must be a WdmSonetGLApplet or this cast throws ClassCastException.
        buf.append(WdmSonetGLBaseDataHandler.getRequestHeader((WdmSonetGLApplet)applet, false));
        buf.append(_listAttrReq);
        // Closing tags are appended after the list attribute request, which is placed right after
        // the header.
        buf.append("</Bd></MRq>");
        return buf.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getRegistrationId() {
        return NODE_LIST_REG_ID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ComponentModel buildComponentModel(ListResponse.ListUpdate update) {
        // Get attributes
        int neId = update.getIntAttr("neId");
        int commStatus = update.getIntAttr("commStatus");
        
        // DataHandler entry point: a -1 neId yields null instead of a model, so callers must check
        // for null before using the result.
        RearrangeStateEnum rearrangeStat = update.getIntEnumAttr("rearrangeState", RearrangeStateEnum.class, RearrangeStateEnum.RSTATE_NA );

        // If the neId is invalid don't try to handle this as a node
        if (neId == -1) {
            log.error("{}: buildComponentModel: Node key is invalid (ie -1)", _NAME);
            // No model is built for this update; the remaining attributes are not read.
            return null;
        }

        // Get attributes
        int sncId = update.getIntAttr("sncId");

        // DIRECT is passed as the default for this enum lookup.
        WdmSonet_glEnum_ManagementTypeEnum managementType = 
                update.getIntEnumAttr("managementType", WdmSonet_glEnum_ManagementTypeEnum.class, WdmSonet_glEnum_ManagementTypeEnum.DIRECT );

        // makes WdmSonetGLNodeModel from updated attributes
        WdmSonetGLNodeModelImpl nodeModel = new WdmSonetGLNodeModelImpl(
        		neId,
                sncId,
                update.getStringAttr("name"),
                update.getStringAttr("alias"),
                new WdmSonetNodeTypeImpl(
                		update.getStringAttr("internalModelName"), update.getStringAttr("externalModelName")),
                update.getIntAttr("sequenceNumber"),
                managementType);
        // The communication state is read again here as an enum, with CS_UP as the default, rather
        // than taken from the int read above.
        nodeModel.setCommunicationState(update.getIntEnumAttr("commStatus", CommunicationStateEnum.class, CommunicationStateEnum.CS_UP ));
        // RSTATE_NA is passed as the default rearrange state.
        nodeModel.setRearrangeState(update.getIntEnumAttr("rearrangeState", RearrangeStateEnum.class, RearrangeStateEnum.RSTATE_NA ));
        nodeModel.setAreaName(update.getStringAttr("meAreaName"));
        // The three supports flags are set only on this path; buildComponentModel2 leaves them
        // unset on the model.
        nodeModel.setSupportsPortSignalStatus(update.getBooleanAttr("supportsPortSignalStatus"));
        nodeModel.setSupportsRefreshOfPortSignalStatus(update.getBooleanAttr("supportsRefreshOfPortSignalStatus"));
        nodeModel.setSupportsRefreshOfLoopbackStatus(update.getBooleanAttr("supportsRefreshOfLoopbackStatus"));
        return nodeModel;
    }

    /**
     * Map-based variant of buildComponentModel. Int values are parsed from their toString(), so an
     * Integer 42 and a String "42" both give 42. A missing int key becomes -1 and a missing string
     * key becomes "". For example, a map without "neId" gives -1, which logs an error and returns
     * null.
     */
    public ComponentModel buildComponentModel2(HashMap map) {
        // Get attributes
        int neId = getNeIdFromMap(map);
        int commStatus = getCommStatusFromMap(map);
        
        RearrangeStateEnum rearrangeStat = (RearrangeStateEnum) IntEnum.getIntEnum(RearrangeStateEnum.class, getRearrangeStateFromMap(map));

        // If the neId is invalid don't try to handle this as a node
        if (neId == -1) {
            log.error("{}: buildComponentModel: Node key is invalid (ie -1)", _NAME);
            return null;
        }

        // Get attributes
        int sncId = getSncIdFromMap(map);

        // IntEnum.getIntEnum gets the parsed int directly with no default argument, so an absent
        // key passes -1 to the lookup.
        WdmSonet_glEnum_ManagementTypeEnum managementType = 
                (WdmSonet_glEnum_ManagementTypeEnum) IntEnum.getIntEnum(WdmSonet_glEnum_ManagementTypeEnum.class, getManagementTypeFromMap(map));

        // makes WdmSonetGLNodeModel from updated attributes
        WdmSonetGLNodeModelImpl nodeModel = new WdmSonetGLNodeModelImpl(
        		neId,
                sncId,
                getNameFromMap(map),
                getAliasFromMap(map),
                new WdmSonetNodeTypeImpl(getInternalModelNameFromMap(map), getExternalModelNameFromMap(map)),
                getSequenceNumberFromMap(map),
                managementType);
        // commStatus is parsed from the map a second time here for the enum lookup.
        nodeModel.setCommunicationState((CommunicationStateEnum)IntEnum.getIntEnum(CommunicationStateEnum.class, getCommStatusFromMap(map)));
        nodeModel.setRearrangeState((RearrangeStateEnum)IntEnum.getIntEnum(RearrangeStateEnum.class, getRearrangeStateFromMap(map)));
        nodeModel.setAreaName(getMeAreaNameFromMap(map));
        return nodeModel;
    }    
    
    /**
     * An absent key becomes -1, the value buildComponentModel2 treats as an invalid node key. A
     * present value that is not a decimal integer, such as "abc", makes Integer.parseInt throw
     * NumberFormatException.
     */
    private int getNeIdFromMap(HashMap map) {
        Object tmp = map.get("neId");
        if (tmp == null) {
            tmp = -1;
        }
        return Integer.parseInt(tmp.toString());
    }
    
    private int getCommStatusFromMap(HashMap map) {
        Object tmp = map.get("commStatus");
        if (tmp == null) {
            tmp = -1;
        }
        return Integer.parseInt(tmp.toString());
    }    
    
    /**
     * Like every int helper here, this one yields -1 when the key is absent, so an enum lookup
     * gets -1 rather than a default enum constant.
     */
    private int getRearrangeStateFromMap(HashMap map) {
        Object tmp = map.get("rearrangeState");
        if (tmp == null) {
            tmp = -1;
        }
        return Integer.parseInt(tmp.toString());
    } 
    
    private int getSncIdFromMap(HashMap map) {
        Object tmp = map.get("sncId");
        if (tmp == null) {
            tmp = -1;
        }
        return Integer.parseInt(tmp.toString());
    }  
    
    private int getManagementTypeFromMap(HashMap map) {
        Object tmp = map.get("managementType");
        if (tmp == null) {
            tmp = -1;
        }
        return Integer.parseInt(tmp.toString());
    } 
    
    private int getSequenceNumberFromMap(HashMap map) {
        Object tmp = map.get("sequenceNumber");
        if (tmp == null) {
            tmp = -1;
        }
        return Integer.parseInt(tmp.toString());
    } 
    
    /**
     * The string helpers map an absent key to an empty string and otherwise return the stored
     * value's toString().
     */
    private String getNameFromMap(HashMap map) {
        Object tmp = map.get("name");
        if (tmp == null) {
            tmp = "";
        }
        return tmp.toString();
    }  

    private String getAliasFromMap(HashMap map) {
        Object tmp = map.get("alias");
        if (tmp == null) {
            tmp = "";
        }
        return tmp.toString();
    }    
    
    private String getInternalModelNameFromMap(HashMap map) {
        Object tmp = map.get("internalModelName");
        if (tmp == null) {
            tmp = "";
        }
        return tmp.toString();
    }

    private String getExternalModelNameFromMap(HashMap map) {
        Object tmp = map.get("externalModelName");
        if (tmp == null) {
            tmp = "";
        }
        return tmp.toString();
    }   
    
    private String getMeAreaNameFromMap(HashMap map) {
        Object tmp = map.get("meAreaName");
        if (tmp == null) {
            tmp = "";
        }
        return tmp.toString();
    }    
}
