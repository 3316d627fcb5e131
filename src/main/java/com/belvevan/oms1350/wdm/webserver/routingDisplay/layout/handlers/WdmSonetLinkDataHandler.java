/*
 * Builds the XML request for link list data and turns each returned link row into a drawable link
 * model for the routing display. One instance is created and registered with DataHandlerStore
 * during class initialization. getRequest wraps a request fragment, computed once, between a
 * header and closing tags. buildComponentModel reads one list update, and buildComponentModel2
 * reads a HashMap keyed by the same attribute names. Both drop rows with a -1 link or port key,
 * then pick one of five model classes by link type and fill in server name, rate, a protection
 * letter and states; a type outside the handled groups yields null.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.handlers;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_ChannelProtectionTypeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_ConnectionDirectionEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_LinkTypeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_OmsConnectionTypeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_OrientationEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_RouteDetailEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_SncStateEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.enums.AlarmSeverityEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.enums.RearrangeStateEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.DataHandler;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.DataHandlerStore;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.GraphicsApplet;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.ListResponse;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.XmlParserHelper;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.IntEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.StringEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLApplet;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetLCCModelImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetNCCModelImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetRSModelImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetSNCCModelImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetUSModelImpl;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Data handler for the Link data. The LINK_PRIMITIVE_ATTR_IDS array
 * determines the order attrs appear in the request.
 * 
 */
public class WdmSonetLinkDataHandler implements DataHandler
{

    /**
     * Attribute names requested for each link, in this order. The same names are the keys both
     * build methods read back; sncKey is used only by the SNCC branch, and
     * serverLinkAlarmSeverity, manualFault and objectId only by the LCC branch. The static block
     * turns this array into request text once, so a change here only takes effect when the class
     * loads.
     */
    public static String LINK_PRIMITIVE_ATTR_IDS[] = { "linkKey", "aPortKey",
            "zPortKey", "type", "direction", "protectionType", "serverId",
            "serverConnType", "serverRate", "serverName", "sequenceNumber",
            "isSimple", "isInternal", "nccKey", "parentKey", "sncKey",
            "orientation", "routeDetail", "serverLinkAlarmSeverity",
            "rearrangeState", "linkState", "manualFault", "objectId" };

    /**
     * Name of the list attribute that wraps the per-link attributes in the request fragment.
     */
    public static final String LINK_LIST_ATTR_ID = "linkList";
    public static final String LINK_LIST_REG_ID = "glLinkList";
    /**
     * Request fragment built once from the list name and attribute ids; every getRequest call
     * reuses it.
     */
    private static String _listAttrReq;
    private static final String _NAME = "LinkDataHandler";

    /**
     * Static initializers run in textual order, so this block fills _listAttrReq before the
     * singleton below is created and registered.
     */
    static
    {
        _listAttrReq = XmlParserHelper.getListAttrReq(LINK_LIST_ATTR_ID,
                LINK_PRIMITIVE_ATTR_IDS);
    }

    /**
     * Created during class initialization; its constructor runs before the registration block
     * below.
     */
    private static WdmSonetLinkDataHandler _instance = new WdmSonetLinkDataHandler();

    private WdmSonetLinkDataHandler()
    {
        // The log field is static and declared further down without an initializer, so the value
        // assigned here survives class initialization. Giving that declaration an initializer
        // would overwrite this logger once the constructor has run.
        if (log == null)
        {
            log = LoggerFactory.getLogger(getClass());
        }
    }

    /**
     * Must stay after the _instance declaration. Placed above it, this block would register null,
     * because _instance is still unassigned at that point.
     */
    static
    {
        DataHandlerStore.instance().registerDataHandler(_instance);
    }

    // Set by the constructor when the singleton is created
    protected static Logger log;

    /**
     * Return the singleton instance of this class.
     * 
     * @return the singleton instance
     */
    public static WdmSonetLinkDataHandler instance()
    {
        // Returns the instance built at class load, with no lazy creation, so all callers share
        // one object and its static logger.
        return _instance;
    }

    @Override
    public String getRequest(GraphicsApplet applet)
    {
        // The request is the header, then the list attribute fragment, then closing tags for Bd
        // and MRq. This method never opens those two elements itself.
        StringBuilder buf = new StringBuilder();
        // The cast requires the applet to be a WdmSonetGLApplet; any other GraphicsApplet fails
        // here with ClassCastException.
        buf.append(WdmSonetGLBaseDataHandler
                .getRequestHeader((WdmSonetGLApplet) applet, false));
        buf.append(_listAttrReq);
        buf.append("</Bd></MRq>");
        return buf.toString();
    }

    @Override
    public String getRegistrationId()
    {
        return LINK_LIST_REG_ID;
    }

    @Override
    public ComponentModel buildComponentModel(ListResponse.ListUpdate update)
    {
        // Builds one link model from a single list row. Returns null when any of the three keys is
        // -1, or when the type matches none of the branches below.
        int linkKey = update.getIntAttr("linkKey");
        WdmSonet_glEnum_LinkTypeEnum linkType = update.getIntEnumAttr(
                "type", WdmSonet_glEnum_LinkTypeEnum.class);
        // A missing or unmapped type is only logged. Processing goes on, and because a null type
        // matches no branch, the method ends by returning null.
        if (linkType == null)
        {
            log.error(
                    "{}: buildComponentModel: Link type unspecified so unable to build model for link: {}",
                    _NAME, linkKey);
        }
        int aPortKey = update.getIntAttr("aPortKey");
        int zPortKey = update.getIntAttr("zPortKey");

        // -1 marks an unusable key, and a row with any key equal to -1 is dropped before a model
        // is built. Example: linkKey 12, aPortKey 4, zPortKey -1 logs all three values and returns
        // null.
        if (linkKey == -1 || aPortKey == -1 || zPortKey == -1)
        {
            log.error(
                    "{}: buildComponentModel: An essential key attr is invalid (ie -1) cannot build link model: linkKey/{} aPortKey/{} zPortKey/{}",
                    new Object[] { _NAME, linkKey, aPortKey, zPortKey });
            return null;
        }
        // Unlike the type lookup, each enum read from here on passes a fallback value to
        // getIntEnumAttr or getStringEnumAttr: BI here, and the NA members below.
        WdmSonet_glEnum_ConnectionDirectionEnum direction = update
                .getIntEnumAttr("direction",
                        WdmSonet_glEnum_ConnectionDirectionEnum.class,
                        WdmSonet_glEnum_ConnectionDirectionEnum.BI);
        WdmSonet_glEnum_ChannelProtectionTypeEnum protectionType = update
                .getIntEnumAttr("protectionType",
                        WdmSonet_glEnum_ChannelProtectionTypeEnum.class,
                        WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_NA);

        WdmSonet_glEnum_OrientationEnum orientation = update.getIntEnumAttr(
                "orientation", WdmSonet_glEnum_OrientationEnum.class,
                WdmSonet_glEnum_OrientationEnum.OE_NA);

        // routeDetail is a string-valued enum, so it goes through getStringEnumAttr instead of the
        // int variant.
        WdmSonet_glEnum_RouteDetailEnum routeDetail = update.getStringEnumAttr(
                "routeDetail", WdmSonet_glEnum_RouteDetailEnum.class,
                WdmSonet_glEnum_RouteDetailEnum.RD_NA);
        
        RearrangeStateEnum rearrangeStateEnum = update.getIntEnumAttr(
               "rearrangeState", RearrangeStateEnum.class,
               RearrangeStateEnum.RSTATE_NA);
        
        WdmSonet_glEnum_SncStateEnum linkStateEnum = update.getIntEnumAttr(
               "linkState", WdmSonet_glEnum_SncStateEnum.class,
               WdmSonet_glEnum_SncStateEnum.NA);

        // None of these keys is validated. parentKey and sequenceNo go to every model, nccId only
        // to LCC and SNCC, and serverId only to LCC.
        int parentKey = update.getIntAttr("parentKey");
        int nccId = update.getIntAttr("nccKey");
        int sequenceNo = update.getIntAttr("sequenceNumber");
        int serverId = update.getIntAttr("serverId");
        WdmSonet_glEnum_OmsConnectionTypeEnum serverConnType = update.getIntEnumAttr(
                "serverConnType", WdmSonet_glEnum_OmsConnectionTypeEnum.class,
                WdmSonet_glEnum_OmsConnectionTypeEnum.CT_NA);

       // Name and rate stay strings. Each branch replaces an empty value with "NA" before storing
       // it.
       String serverName = update.getStringAttr("serverName");
       String serverRate = update.getStringAttr("serverRate");

        boolean isSimple = update.getBooleanAttr("isSimple");
        boolean isInternal = update.getBooleanAttr("isInternal");
        // Boolean.toString yields "true" or "false", so the text built here is never empty.
        String manualFault = Boolean.toString(update.getBooleanAttr("manualFault"));
        // Stored only on LCC models.
        int objectId = update.getIntAttr("objectId");

        // Determine which link custom model to create based on link type...
        ComponentModel linkModel = null;
        // NCC links get the smallest constructor, taking keys, parent and sequence only. The link
        // state is set to NA whatever the row's linkState says.
        if (linkType == WdmSonet_glEnum_LinkTypeEnum.NCC)
        {
            WdmSonetNCCModelImpl ncclinkModel = new WdmSonetNCCModelImpl(linkKey, aPortKey,
                    zPortKey, parentKey, sequenceNo);
            ncclinkModel.setRearrangeState(rearrangeStateEnum);
            ncclinkModel.setLinkState(WdmSonet_glEnum_SncStateEnum.NA);
            linkModel = ncclinkModel;
            // Example: serverName "" stores "NA", and "abc" stores "abc".
            if (serverName.length() != 0 && serverName.length() > 0)
            {
            	ncclinkModel.setServerName(serverName);
            }
            else
            {
            	ncclinkModel.setServerName("NA");
            }

            // Same empty-to-"NA" substitution for the rate text.
            if (serverRate.length() != 0 && serverRate.length() > 0)
            {
            	ncclinkModel.setServerRate(serverRate);
            }
            else
            {
            	ncclinkModel.setServerRate("NA");
            }
            // Reduces the protection enum to a one-letter code. CPT_NA, any other member, or null
            // all give "NA". Example: CPT_Y gives "Y".
            String protectionTypeStr = "";
            if (protectionType == WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_S)
            {
               protectionTypeStr = "S";
            }
            else if (protectionType == WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_P)
            {
               protectionTypeStr = "P";
            }
            else if (protectionType == WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_Y)
            {
               protectionTypeStr = "Y";
            }
            else if (protectionType == WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_R)
            {
               protectionTypeStr = "R";
            }
            else
            {
               protectionTypeStr = "NA";
            }  

            // The NCC constructor takes no protection type, so this letter code is the only
            // protection value the NCC model receives.
            ncclinkModel.setStringProtectionType(protectionTypeStr);

        }
        
        else if (linkType == WdmSonet_glEnum_LinkTypeEnum.RS || linkType == WdmSonet_glEnum_LinkTypeEnum.ONNRS)
        {
            // RS and ONNRS share this model. Unlike NCC, it gets the protection enum in its
            // constructor as well as the letter code set below.
            WdmSonetRSModelImpl rslinkModel = new WdmSonetRSModelImpl(linkKey, aPortKey,
                    zPortKey, parentKey, sequenceNo,protectionType);
            rslinkModel.setRearrangeState(rearrangeStateEnum);
            // The row's linkState is ignored for RS links as well.
            rslinkModel.setLinkState(WdmSonet_glEnum_SncStateEnum.NA);
            linkModel = rslinkModel;
            if (serverName.length() != 0 && serverName.length() > 0)
            {
            	rslinkModel.setServerName(serverName);
            }
            else
            {
            	rslinkModel.setServerName("NA");
            }

            if (serverRate.length() != 0 && serverRate.length() > 0)
            {
            	rslinkModel.setServerRate(serverRate);
            }
            else
            {
            	rslinkModel.setServerRate("NA");
            }
            // Same letter mapping as the NCC branch. A change to the codes must be repeated in
            // every branch of both build methods, ten copies in all.
            String protectionTypeStr = "";
            if (protectionType == WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_S)
            {
               protectionTypeStr = "S";
            }
            else if (protectionType == WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_P)
            {
               protectionTypeStr = "P";
            }
            else if (protectionType == WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_Y)
            {
               protectionTypeStr = "Y";
            }
            else if (protectionType == WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_R)
            {
               protectionTypeStr = "R";
            }
            else
            {
               protectionTypeStr = "NA";
            }  
            // Stored after the name and rate, as in every branch.
            rslinkModel.setStringProtectionType(protectionTypeStr);
        }
        
        else if(linkType == WdmSonet_glEnum_LinkTypeEnum.US || linkType == WdmSonet_glEnum_LinkTypeEnum.ASONTCC
                || linkType == WdmSonet_glEnum_LinkTypeEnum.ONNUS)
        {
            // US, ASONTCC and ONNUS links share this model, which also takes the protection enum
            // in its constructor.
            WdmSonetUSModelImpl uslinkModel = new WdmSonetUSModelImpl(linkKey, aPortKey,
                    zPortKey, parentKey, sequenceNo,protectionType);
            uslinkModel.setRearrangeState(rearrangeStateEnum);
            uslinkModel.setLinkState(WdmSonet_glEnum_SncStateEnum.NA);
            if (serverName.length() != 0 && serverName.length() > 0)
            {
            	uslinkModel.setServerName(serverName);
            }
            else
            {
            	uslinkModel.setServerName("NA");
            }

            if (serverRate.length() != 0 && serverRate.length() > 0)
            {
            	uslinkModel.setServerRate(serverRate);
            }
            else
            {
            	uslinkModel.setServerRate("NA");
            }
            String protectionTypeStr = "";
            if (protectionType == WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_S)
            {
               protectionTypeStr = "S";
            }
            else if (protectionType == WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_P)
            {
               protectionTypeStr = "P";
            }
            else if (protectionType == WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_Y)
            {
               protectionTypeStr = "Y";
            }
            else if (protectionType == WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_R)
            {
               protectionTypeStr = "R";
            }
            else
            {
               protectionTypeStr = "NA";
            }  
            uslinkModel.setStringProtectionType(protectionTypeStr);
            // Assigned last here. Nothing reads linkModel before the return, so the position does
            // not change the result.
            linkModel = uslinkModel;
        }
        else if (linkType == WdmSonet_glEnum_LinkTypeEnum.LCC ||
               linkType == WdmSonet_glEnum_LinkTypeEnum.INTERNAL_LCC ||
               linkType == WdmSonet_glEnum_LinkTypeEnum.IMUX ||
               linkType == WdmSonet_glEnum_LinkTypeEnum.MUX ||
               linkType == WdmSonet_glEnum_LinkTypeEnum.ACC ||
               linkType == WdmSonet_glEnum_LinkTypeEnum.ASONTCCRTE ||
               linkType == WdmSonet_glEnum_LinkTypeEnum.SCC)
        {
            // The largest group of types shares the LCC model. It is the only model given
            // direction, orientation, route detail, server id, connection type, the simple and
            // internal flags, and the link type itself.
            WdmSonetLCCModelImpl lcclinkModel = new WdmSonetLCCModelImpl(linkKey, aPortKey,
                    zPortKey, parentKey, nccId, sequenceNo, serverId,
                    serverConnType, serverName, direction, protectionType,
                    linkType, isSimple, isInternal, orientation, routeDetail);
            lcclinkModel.setRearrangeState(rearrangeStateEnum);
            // Only this branch keeps the linkState read from the row; every other branch stores
            // NA.
            lcclinkModel.setLinkState(linkStateEnum);
            // The constructor already received serverName. This setter stores it again, or "NA" in
            // its place when it is empty.
            if (serverName.length() != 0 && serverName.length() > 0)
            {
            	lcclinkModel.setServerName(serverName);
            }
            else
            {
            	lcclinkModel.setServerName("NA");
            }

            if (serverRate.length() != 0 && serverRate.length() > 0)
            {
            	lcclinkModel.setServerRate(serverRate);
            }
            else
            {
            	lcclinkModel.setServerRate("NA");
            }
            String protectionTypeStr = "";
            if (protectionType == WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_S)
            {
               protectionTypeStr = "S";
            }
            else if (protectionType == WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_P)
            {
               protectionTypeStr = "P";
            }
            else if (protectionType == WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_Y)
            {
               protectionTypeStr = "Y";
            }
            else if (protectionType == WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_R)
            {
               protectionTypeStr = "R";
            }
            else
            {
               protectionTypeStr = "NA";
            }  

            lcclinkModel.setStringProtectionType(protectionTypeStr);
            
            // Both cases store objectId. They differ only in whether the fault text comes from the
            // row or is fixed to "false".
            if (manualFault.length() != 0 && manualFault.length() > 0)
            {
            	lcclinkModel.setManualFault(manualFault);
            	lcclinkModel.setObjectId(objectId);
            }
            else
            {
            	lcclinkModel.setManualFault("false");
            	lcclinkModel.setObjectId(objectId);
            }
            linkModel = lcclinkModel;
            // Severity falls back to AS_CLEAR when the row has none. The cast is needed because
            // linkModel is declared as ComponentModel.
            AlarmSeverityEnum severity = update.getIntEnumAttr("serverLinkAlarmSeverity", AlarmSeverityEnum.class, AlarmSeverityEnum.AS_CLEAR); 
            ((WdmSonetLCCModelImpl)linkModel).setServerLinkAlarmSeverity(severity);

        }
        else if (linkType == WdmSonet_glEnum_LinkTypeEnum.SNCC)
        {
            // SNCC is the only branch that reads sncKey, fetched straight from the update here. It
            // also receives direction, orientation and nccId, but its link state stays NA.
            WdmSonetSNCCModelImpl sncclinkModel = new WdmSonetSNCCModelImpl(linkKey, aPortKey,
                    zPortKey, parentKey, sequenceNo,direction, orientation, nccId, update.getIntAttr("sncKey"),protectionType);
            sncclinkModel.setRearrangeState(rearrangeStateEnum);
            sncclinkModel.setLinkState(WdmSonet_glEnum_SncStateEnum.NA);
            if (serverName.length() != 0 && serverName.length() > 0)
            {
            	sncclinkModel.setServerName(serverName);
            }
            else
            {
            	sncclinkModel.setServerName("NA");
            }

            if (serverRate.length() != 0 && serverRate.length() > 0)
            {
            	sncclinkModel.setServerRate(serverRate);
            }
            else
            {
            	sncclinkModel.setServerRate("NA");
            }
            String protectionTypeStr = "";
            if (protectionType == WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_S)
            {
               protectionTypeStr = "S";
            }
            else if (protectionType == WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_P)
            {
               protectionTypeStr = "P";
            }
            else if (protectionType == WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_Y)
            {
               protectionTypeStr = "Y";
            }
            else if (protectionType == WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_R)
            {
               protectionTypeStr = "R";
            }
            else
            {
               protectionTypeStr = "NA";
            }  

            sncclinkModel.setStringProtectionType(protectionTypeStr);
            // After this branch, linkModel holds the model for any handled type and is still null
            // for every other type.
            linkModel = sncclinkModel;
        }

        // Any other link type yields no model

        return linkModel;
    }
    
    
    /**
     * Map-based counterpart of buildComponentModel, with the same branches and the same "NA"
     * substitutions. Values come from the helpers below, which turn absent entries into -1 or a
     * default string. Numbers are parsed with Integer.parseInt, so a non-numeric entry throws
     * NumberFormatException instead of being skipped.
     */
    public ComponentModel buildComponentModel2(HashMap map)
    {
        int linkKey = getLinkKeyFromMap(map);
        // The type code is resolved with IntEnum.getIntEnum, and an absent "type" entry passes -1.
        // If the lookup gives null, the row is logged and later falls through to a null return.
        WdmSonet_glEnum_LinkTypeEnum linkType = (WdmSonet_glEnum_LinkTypeEnum) IntEnum.
              getIntEnum(WdmSonet_glEnum_LinkTypeEnum.class, getLinkTypeFromMap(map));
        if (linkType == null)
        {
            log.error(
                    "{}: buildComponentModel: Link type unspecified so unable to build model for link: {}",
                    _NAME, linkKey);
        }
        int aPortKey = getAPortKeyFromMap(map);
        int zPortKey = getZPortKeyFromMap(map);

        // Same rejection rule as the list version. A missing key entry reads as -1 and so also
        // drops the row.
        if (linkKey == -1 || aPortKey == -1 || zPortKey == -1)
        {
            log.error(
                    "{}: buildComponentModel: An essential key attr is invalid (ie -1) cannot build link model: linkKey/{} aPortKey/{} zPortKey/{}",
                    new Object[] { _NAME, linkKey, aPortKey, zPortKey });
            return null;
        }
        
        // No fallbacks here: each enum is whatever IntEnum.getIntEnum returns for the parsed code,
        // including -1 when the entry is absent.
        WdmSonet_glEnum_ConnectionDirectionEnum direction = (WdmSonet_glEnum_ConnectionDirectionEnum) IntEnum.
              getIntEnum(WdmSonet_glEnum_ConnectionDirectionEnum.class, getDirectionFromMap(map));

        WdmSonet_glEnum_ChannelProtectionTypeEnum protectionType = (WdmSonet_glEnum_ChannelProtectionTypeEnum) IntEnum.
              getIntEnum( WdmSonet_glEnum_ChannelProtectionTypeEnum.class, getProtectionTypeFromMap(map));

        WdmSonet_glEnum_OrientationEnum orientation = (WdmSonet_glEnum_OrientationEnum) IntEnum.
              getIntEnum(WdmSonet_glEnum_OrientationEnum.class, getOrientationFromMap(map));

        // getRouteDetailFromMap turns an absent entry into the text "-1" before the string enum
        // lookup.
        WdmSonet_glEnum_RouteDetailEnum routeDetail = (WdmSonet_glEnum_RouteDetailEnum) StringEnum.
              getStringEnum(WdmSonet_glEnum_RouteDetailEnum.class, getRouteDetailFromMap(map));
 
        RearrangeStateEnum rearrangeStateEnum = (RearrangeStateEnum) IntEnum.
              getIntEnum(RearrangeStateEnum.class, getRearrangeStateFromMap(map));
 
        WdmSonet_glEnum_SncStateEnum linkStateEnum = (WdmSonet_glEnum_SncStateEnum) IntEnum.
              getIntEnum( WdmSonet_glEnum_SncStateEnum.class, getLinkStateFromMap(map));
        
         // Each of these reads as -1 when its entry is absent, and none of them is checked.
         int parentKey = getParentKeyFromMap(map);
         int nccId =  getNccKeyFromMap(map);
         int sequenceNo = getSequenceNumberFromMap(map);
         int serverId = getServerIdFromMap(map);

         WdmSonet_glEnum_OmsConnectionTypeEnum serverConnType = (WdmSonet_glEnum_OmsConnectionTypeEnum) IntEnum.
              getIntEnum(WdmSonet_glEnum_OmsConnectionTypeEnum.class, getServerConnTypeFromMap(map)); 

         // A missing serverName becomes "" and is stored as "NA" below. A missing serverRate
         // becomes "-1", which is non-empty and so is stored unchanged.
         String serverName = getServerNameFromMap(map);
         String serverRate = getServerRateFromMap(map);

         // Boolean.parseBoolean gives true only for "true", ignoring case. A missing entry reads
         // as "false", and any other text also gives false.
         boolean isSimple = Boolean.parseBoolean(getIsSimpleFromMap(map));
         boolean isInternal = Boolean.parseBoolean(getIsInternalFromMap(map));
         // Unlike the list version, this keeps the map's text as-is. An absent entry becomes ""
         // and takes the "false" case in the LCC branch, while any other value, even non-boolean
         // text, is passed through.
         String manualFault = getManualFaultFromMap(map);
         // objectId is read from the "objectId" entry.
         int objectId = getObjectIdFromMap(map);

       // Determine which link custom model to create based on link type...
        ComponentModel linkModel = null;
        // Matches the NCC branch of the list version, with the values taken from the map.
        if (linkType == WdmSonet_glEnum_LinkTypeEnum.NCC)
        {
            WdmSonetNCCModelImpl ncclinkModel = new WdmSonetNCCModelImpl(linkKey, aPortKey,
                    zPortKey, parentKey, sequenceNo);
            ncclinkModel.setRearrangeState(rearrangeStateEnum);
            ncclinkModel.setLinkState(WdmSonet_glEnum_SncStateEnum.NA);
            linkModel = ncclinkModel;
            if (serverName.length() != 0 && serverName.length() > 0)
            {
            	ncclinkModel.setServerName(serverName);
            }
            else
            {
            	ncclinkModel.setServerName("NA");
            }

            if (serverRate.length() != 0 && serverRate.length() > 0)
            {
            	ncclinkModel.setServerRate(serverRate);
            }
            else
            {
            	ncclinkModel.setServerRate("NA");
            }
            String protectionTypeStr = "";
            if (protectionType == WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_S)
            {
               protectionTypeStr = "S";
            }
            else if (protectionType == WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_P)
            {
               protectionTypeStr = "P";
            }
            else if (protectionType == WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_Y)
            {
               protectionTypeStr = "Y";
            }
            else if (protectionType == WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_R)
            {
               protectionTypeStr = "R";
            }
            else
            {
               protectionTypeStr = "NA";
            }  

            // As in the list version, the NCC model gets protection only as this letter code.
            ncclinkModel.setStringProtectionType(protectionTypeStr);

        }
        
        else if (linkType == WdmSonet_glEnum_LinkTypeEnum.RS || linkType == WdmSonet_glEnum_LinkTypeEnum.ONNRS)
        {
            // RS and ONNRS again share the RS model, whose constructor takes the protection enum.
            WdmSonetRSModelImpl rslinkModel = new WdmSonetRSModelImpl(linkKey, aPortKey,
                    zPortKey, parentKey, sequenceNo,protectionType);
            rslinkModel.setRearrangeState(rearrangeStateEnum);
            rslinkModel.setLinkState(WdmSonet_glEnum_SncStateEnum.NA);
            linkModel = rslinkModel;
            if (serverName.length() != 0 && serverName.length() > 0)
            {
            	rslinkModel.setServerName(serverName);
            }
            else
            {
            	rslinkModel.setServerName("NA");
            }

            if (serverRate.length() != 0 && serverRate.length() > 0)
            {
            	rslinkModel.setServerRate(serverRate);
            }
            else
            {
            	rslinkModel.setServerRate("NA");
            }
            String protectionTypeStr = "";
            if (protectionType == WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_S)
            {
               protectionTypeStr = "S";
            }
            else if (protectionType == WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_P)
            {
               protectionTypeStr = "P";
            }
            else if (protectionType == WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_Y)
            {
               protectionTypeStr = "Y";
            }
            else if (protectionType == WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_R)
            {
               protectionTypeStr = "R";
            }
            else
            {
               protectionTypeStr = "NA";
            }  
            rslinkModel.setStringProtectionType(protectionTypeStr);
        }
        
        else if(linkType == WdmSonet_glEnum_LinkTypeEnum.US || linkType == WdmSonet_glEnum_LinkTypeEnum.ASONTCC
                || linkType == WdmSonet_glEnum_LinkTypeEnum.ONNUS)
        {
            // US, ASONTCC and ONNUS again share one model. Their protection enum here comes from
            // an unguarded lookup and can be whatever getIntEnum returns for -1.
            WdmSonetUSModelImpl uslinkModel = new WdmSonetUSModelImpl(linkKey, aPortKey,
                    zPortKey, parentKey, sequenceNo,protectionType);
            uslinkModel.setRearrangeState(rearrangeStateEnum);
            uslinkModel.setLinkState(WdmSonet_glEnum_SncStateEnum.NA);
            if (serverName.length() != 0 && serverName.length() > 0)
            {
            	uslinkModel.setServerName(serverName);
            }
            else
            {
            	uslinkModel.setServerName("NA");
            }

            if (serverRate.length() != 0 && serverRate.length() > 0)
            {
            	uslinkModel.setServerRate(serverRate);
            }
            else
            {
            	uslinkModel.setServerRate("NA");
            }
            String protectionTypeStr = "";
            if (protectionType == WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_S)
            {
               protectionTypeStr = "S";
            }
            else if (protectionType == WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_P)
            {
               protectionTypeStr = "P";
            }
            else if (protectionType == WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_Y)
            {
               protectionTypeStr = "Y";
            }
            else if (protectionType == WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_R)
            {
               protectionTypeStr = "R";
            }
            else
            {
               protectionTypeStr = "NA";
            }  
            uslinkModel.setStringProtectionType(protectionTypeStr);
            linkModel = uslinkModel;
        }
        else if (linkType == WdmSonet_glEnum_LinkTypeEnum.LCC ||
               linkType == WdmSonet_glEnum_LinkTypeEnum.INTERNAL_LCC ||
               linkType == WdmSonet_glEnum_LinkTypeEnum.IMUX ||
               linkType == WdmSonet_glEnum_LinkTypeEnum.MUX ||
               linkType == WdmSonet_glEnum_LinkTypeEnum.ACC ||
               linkType == WdmSonet_glEnum_LinkTypeEnum.ASONTCCRTE ||
               linkType == WdmSonet_glEnum_LinkTypeEnum.SCC)
        {
            // The LCC constructor receives direction, orientation, route detail and connection
            // type straight from lookups without fallbacks, so it may get whatever those lookups
            // return for absent entries.
            WdmSonetLCCModelImpl lcclinkModel = new WdmSonetLCCModelImpl(linkKey, aPortKey,
                    zPortKey, parentKey, nccId, sequenceNo, serverId,
                    serverConnType, serverName, direction, protectionType,
                    linkType, isSimple, isInternal, orientation, routeDetail);
            lcclinkModel.setRearrangeState(rearrangeStateEnum);
            // As in the list version, only LCC-family links keep the row's link state.
            lcclinkModel.setLinkState(linkStateEnum);
            if (serverName.length() != 0 && serverName.length() > 0)
            {
            	lcclinkModel.setServerName(serverName);
            }
            else
            {
            	lcclinkModel.setServerName("NA");
            }

            if (serverRate.length() != 0 && serverRate.length() > 0)
            {
            	lcclinkModel.setServerRate(serverRate);
            }
            else
            {
            	lcclinkModel.setServerRate("NA");
            }
            String protectionTypeStr = "";
            if (protectionType == WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_S)
            {
               protectionTypeStr = "S";
            }
            else if (protectionType == WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_P)
            {
               protectionTypeStr = "P";
            }
            else if (protectionType == WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_Y)
            {
               protectionTypeStr = "Y";
            }
            else if (protectionType == WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_R)
            {
               protectionTypeStr = "R";
            }
            else
            {
               protectionTypeStr = "NA";
            }  

            lcclinkModel.setStringProtectionType(protectionTypeStr);
            
            // An absent manualFault entry arrives as "" and takes the second case, storing
            // "false". objectId is stored either way, as -1 when absent.
            if (manualFault.length() != 0 && manualFault.length() > 0)
            {
            	lcclinkModel.setManualFault(manualFault);
            	lcclinkModel.setObjectId(objectId);
            }
            else
            {
            	lcclinkModel.setManualFault("false");
            	lcclinkModel.setObjectId(objectId);
            }
            linkModel = lcclinkModel;
            // An absent severity passes -1 to IntEnum.getIntEnum instead of falling back to
            // AS_CLEAR as the list version does.
            AlarmSeverityEnum severity = (AlarmSeverityEnum) IntEnum.
                  getIntEnum(AlarmSeverityEnum.class, getServerLinkAlarmSeverityFromMap(map)); 
            ((WdmSonetLCCModelImpl)linkModel).setServerLinkAlarmSeverity(severity);

        }
        else if (linkType == WdmSonet_glEnum_LinkTypeEnum.SNCC)
        {
            // sncKey comes from getSncKeyFromMap, which gives -1 when the entry is absent.
            WdmSonetSNCCModelImpl sncclinkModel = new WdmSonetSNCCModelImpl(linkKey, aPortKey,
                    zPortKey, parentKey, sequenceNo,direction, orientation, nccId, getSncKeyFromMap(map),protectionType);
            sncclinkModel.setRearrangeState(rearrangeStateEnum);
            sncclinkModel.setLinkState(WdmSonet_glEnum_SncStateEnum.NA);
            if (serverName.length() != 0 && serverName.length() > 0)
            {
            	sncclinkModel.setServerName(serverName);
            }
            else
            {
            	sncclinkModel.setServerName("NA");
            }

            if (serverRate.length() != 0 && serverRate.length() > 0)
            {
            	sncclinkModel.setServerRate(serverRate);
            }
            else
            {
            	sncclinkModel.setServerRate("NA");
            }
            String protectionTypeStr = "";
            if (protectionType == WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_S)
            {
               protectionTypeStr = "S";
            }
            else if (protectionType == WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_P)
            {
               protectionTypeStr = "P";
            }
            else if (protectionType == WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_Y)
            {
               protectionTypeStr = "Y";
            }
            else if (protectionType == WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_R)
            {
               protectionTypeStr = "R";
            }
            else
            {
               protectionTypeStr = "NA";
            }  

            sncclinkModel.setStringProtectionType(protectionTypeStr);
            linkModel = sncclinkModel;
        }

        // Any other link type yields no model

        return linkModel;
        
    }
    
    /**
     * Each numeric helper follows one pattern: look up the key, substitute -1 when the entry is
     * missing, then parse the value's toString with Integer.parseInt. Both Integer and numeric
     * String entries work. Example: "7" or 7 give 7, a missing entry gives -1, and "abc" throws
     * NumberFormatException.
     */
    private int getLinkTypeFromMap(HashMap map)
    {
       Object tmp = map.get("type");
       if (tmp == null)
       {
           tmp = -1;
       }  
       return Integer.parseInt(tmp.toString());
    }
    
    /**
     * A -1 result here makes the build method drop the row.
     */
    private int getLinkKeyFromMap(HashMap map)
    {
       Object tmp = map.get("linkKey");
       if (tmp == null)
       {
           tmp = -1;
       }  
       return Integer.parseInt(tmp.toString());
    }
    
    /**
     * A -1 result here also drops the row, as for the z port below.
     */
    private int getAPortKeyFromMap(HashMap map)
    {
       Object tmp = map.get("aPortKey");
       if (tmp == null)
       {
           tmp = -1;
       }  
       return Integer.parseInt(tmp.toString());
    }
    
    private int getZPortKeyFromMap(HashMap map)
    {
       Object tmp = map.get("zPortKey");
       if (tmp == null)
       {
           tmp = -1;
       }  
       return Integer.parseInt(tmp.toString());
    }
    
    private int getDirectionFromMap(HashMap map)
    {
       Object tmp = map.get("direction");
       if (tmp == null)
       {
           tmp = -1;
       }  
       return Integer.parseInt(tmp.toString());
    }
    
    private int getProtectionTypeFromMap(HashMap map)
    {
       Object tmp = map.get("protectionType");
       if (tmp == null)
       {
           tmp = -1;
       }  
      return Integer.parseInt(tmp.toString());
    }
    
    private int getOrientationFromMap(HashMap map)
    {
       Object tmp = map.get("orientation");
       if (tmp == null)
       {
           tmp = -1;
       } 
       return Integer.parseInt(tmp.toString());
    }
    
    /**
     * Returns text, not a number. A missing entry becomes "-1" through Integer.toString, and any
     * present value is passed on unparsed.
     */
    private String getRouteDetailFromMap(HashMap map)
    {
       Object tmp = map.get("routeDetail");
       if (tmp == null)
       {
           tmp = -1;
       } 
       return tmp.toString();
    }

    private int getRearrangeStateFromMap(HashMap map)
    {
       Object tmp = map.get("rearrangeState");
       if (tmp == null)
       {
           tmp = -1;
       } 
       return Integer.parseInt(tmp.toString());
    }

     private int getLinkStateFromMap(HashMap map)
    {
       Object tmp = map.get("linkState");
       if (tmp == null)
       {
           tmp = -1;
       } 
       return Integer.parseInt(tmp.toString());
    }
    
    private int getParentKeyFromMap(HashMap map)
    {
       Object tmp = map.get("parentKey");
       if (tmp == null)
       {
           tmp = -1;
       } 
       return Integer.parseInt(tmp.toString());
    }
    
    private int getNccKeyFromMap(HashMap map)
    {
       Object tmp = map.get("nccKey");
       if (tmp == null)
       {
           tmp = -1;
       } 
       return Integer.parseInt(tmp.toString());
    }
    
    private int getServerIdFromMap(HashMap map)
    {
       Object tmp = map.get("serverId");
       if (tmp == null)
       {
           tmp = -1;
       } 
       return Integer.parseInt(tmp.toString());
    }

    private int getSequenceNumberFromMap(HashMap map)
    {
       Object tmp = map.get("sequenceNumber");
       if (tmp == null)
       {
           tmp = -1;
       } 
       return Integer.parseInt(tmp.toString());
    }

    private int getServerConnTypeFromMap(HashMap map)
    {
       Object tmp = map.get("serverConnType");
       if (tmp == null)
       {
           tmp = -1;
       } 
       return Integer.parseInt(tmp.toString());
    }

    /**
     * A missing entry becomes "", which the build branches store as "NA".
     */
    private String getServerNameFromMap(HashMap map)
    {
       Object tmp = map.get("serverName");
       if (tmp == null)
       {
           tmp = "";
       } 
       return tmp.toString();
    }
    
    /**
     * A missing entry becomes "-1" rather than "", so it skips the "NA" substitution.
     */
    private String getServerRateFromMap(HashMap map)
    {
       Object tmp = map.get("serverRate");
       if (tmp == null)
       {
           tmp = "-1";
       } 
       return tmp.toString();
    }
    
    /**
     * A missing entry becomes Boolean false, whose text is "false". Present values are returned as
     * their text for Boolean.parseBoolean.
     */
    private String getIsSimpleFromMap(HashMap map)
    {
       Object tmp = map.get("isSimple");
       if (tmp == null)
       {
           tmp = false;
       } 
       return tmp.toString();
    }
    
    /**
     * Same defaulting as isSimple: a missing entry yields "false".
     */
    private String getIsInternalFromMap(HashMap map)
    {
       Object tmp = map.get("isInternal");
       if (tmp == null)
       {
           tmp = false;
       } 
       return tmp.toString();
    }

    /**
     * A missing entry becomes "", which the LCC branch stores as "false".
     */
    private String getManualFaultFromMap(HashMap map)
    {
       Object tmp = map.get("manualFault");
       if (tmp == null)
       {
           tmp = "";
       } 
       return tmp.toString();
    }
    
    /**
     * Only the LCC branch uses this value.
     */
    private int getServerLinkAlarmSeverityFromMap(HashMap map)
    {
       Object tmp = map.get("serverLinkAlarmSeverity");
       if (tmp == null)
       {
           tmp = -1;
       } 
       return Integer.parseInt(tmp.toString());
    }
    
    /**
     * A missing entry gives -1, which the LCC branch stores unchanged.
     */
    private int getObjectIdFromMap(HashMap map)
    {
       Object tmp = map.get("objectId");
       if (tmp == null)
       {
           tmp = -1;
       } 
       return Integer.parseInt(tmp.toString());
    }
    
    /**
     * Only SNCC links use this key.
     */
    private int getSncKeyFromMap(HashMap map)
    {
       Object tmp = map.get("sncKey");
       if (tmp == null)
       {
           tmp = -1;
       } 
       return Integer.parseInt(tmp.toString());
    }
    
}
