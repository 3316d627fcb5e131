/*
 * Shared logic for handlers that build protection group models, either from a ListResponse update
 * or from a HashMap of attribute values. Subclasses supply getRequest and getRegistrationId and
 * build their list request from PG_PRIMITIVE_ATTR_IDS, so the request and the model building use
 * the same eight attribute names. Both build paths reject a group whose pgKey or nodeKey is -1,
 * logging and returning null. Otherwise they pass the remaining attributes to a
 * WdmSonetPGModelImpl.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.handlers;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_ProtectionGroupTypeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_SwitchReasonEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.DataHandler;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.GraphicsApplet;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.ListResponse;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.IntEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.StringEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPGModelImpl;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class WdmSonetPGBaseDataHandler implements DataHandler {

    /**
     * Every subclass constructor runs this. The first one to run sets the shared static logger,
     * named after that subclass, because getClass() reports the runtime type.
     */
    public WdmSonetPGBaseDataHandler() {
        if (log == null) {
            log = LoggerFactory.getLogger(getClass());
        }
    }
    
    /**
     * Used by the subclasses' list requests; also the keys read by both build methods.
     */
    public static String[] PG_PRIMITIVE_ATTR_IDS = { 
        "pgKey", "name", "pgType", "protectionPortKey", "workingPortKey", "activePortKey", "switchReason", "nodeKey" };
    
    private static final String _NAME = "WdmSonetPGBaseDataHandler";
    
    
    /**
     * Static, so one logger is shared by all subclasses, whichever of them constructs first.
     */
    protected static Logger log = null;

    
	/**
     * {@inheritDoc}
     */
    @Override
    public ComponentModel buildComponentModel(ListResponse.ListUpdate update) {
        // get attributes
        int key = update.getIntAttr("pgKey");
        // A -1 for either key means the attribute was invalid or absent.
        int nodeKey = update.getIntAttr("nodeKey");
 
        // if key is not valid then don't build a model
        if (key == -1 || nodeKey == -1 ) {
            // Both keys are logged so the failing one is visible; for example, pgKey 7 with
            // nodeKey -1 logs both values and no model is returned.
            log.error("{}: buildComponentModel: Essential key attrId is invalid (ie -1) so protection group not built: key/{} nodeKey/{}", 
                    new Object[] {_NAME, key, nodeKey});
            return null;
        }

        // handle other attributes
        return new WdmSonetPGModelImpl(
                key,
                update.getStringAttr("name"),
                update.getIntEnumAttr("pgType", WdmSonet_glEnum_ProtectionGroupTypeEnum.class ),
                update.getStringEnumAttr("switchReason", WdmSonet_glEnum_SwitchReasonEnum.class ),
                update.getIntAttr("workingPortKey"),
                update.getIntAttr("protectionPortKey"),
                update.getIntAttr("activePortKey"),
                nodeKey);
    }
    
    
    /**
     * Map-based variant: a missing int key becomes -1 and a missing string key becomes "", so a
     * map without "nodeKey" is rejected just like an update with nodeKey -1. pgType is mapped
     * through IntEnum and switchReason through StringEnum. The port keys go to the constructor in
     * the same order as in buildComponentModel: working, protection, active.
     */
    public ComponentModel buildComponentModel2(HashMap map) {
        // get attributes
        int key = getPgKeyFromMap(map);
        int nodeKey = getNodeKeyFromMap(map);
 
        // if key is not valid then don't build a model
        if (key == -1 || nodeKey == -1 ) {
            log.error("{}: buildComponentModel: Essential key attrId is invalid (ie -1) so protection group not built: key/{} nodeKey/{}", 
                    new Object[] {_NAME, key, nodeKey});
            return null;
        }

        // handle other attributes
        return new WdmSonetPGModelImpl(
                key,
                getNameFromMap(map),
                (WdmSonet_glEnum_ProtectionGroupTypeEnum) IntEnum.getIntEnum(WdmSonet_glEnum_ProtectionGroupTypeEnum.class, getPgTypeFromMap(map)),
                (WdmSonet_glEnum_SwitchReasonEnum) StringEnum.getStringEnum(WdmSonet_glEnum_SwitchReasonEnum.class, getSwitchReasonFromMap(map)),
                getWorkingPortKeyFromMap(map),
                getProtectionPortKeyFromMap(map),
                getActivePortKeyFromMap(map),
                nodeKey);
    }    
    
    /**
     * A missing key gives -1, which the build method rejects. A value that is not a decimal
     * integer makes Integer.parseInt throw NumberFormatException.
     */
    private int getPgKeyFromMap(HashMap map) {
        Object tmp = map.get("pgKey");
        if (tmp == null) {
            tmp = -1;
        }
        return Integer.parseInt(tmp.toString());
    }
    
    private int getNodeKeyFromMap(HashMap map) {
        Object tmp = map.get("nodeKey");
        if (tmp == null) {
            tmp = -1;
        }
        return Integer.parseInt(tmp.toString());
    }    
    
    private int getPgTypeFromMap(HashMap map) {
        Object tmp = map.get("pgType");
        if (tmp == null) {
            tmp = -1;
        }
        return Integer.parseInt(tmp.toString());
    } 
    
    private int getWorkingPortKeyFromMap(HashMap map) {
        Object tmp = map.get("workingPortKey");
        if (tmp == null) {
            tmp = -1;
        }
        return Integer.parseInt(tmp.toString());
    }  
 
    private int getProtectionPortKeyFromMap(HashMap map) {
        Object tmp = map.get("protectionPortKey");
        if (tmp == null) {
            tmp = -1;
        }
        return Integer.parseInt(tmp.toString());
    } 
    
    private int getActivePortKeyFromMap(HashMap map) {
        Object tmp = map.get("activePortKey");
        if (tmp == null) {
            tmp = -1;
        }
        return Integer.parseInt(tmp.toString());
    }
    
    /**
     * An absent name or switch reason becomes an empty string; otherwise the stored value's
     * toString() is used.
     */
    private String getNameFromMap(HashMap map) {
        Object tmp = map.get("name");
        if (tmp == null) {
            tmp = "";
        }
        return tmp.toString();
    }
    
    private String getSwitchReasonFromMap(HashMap map) {
        Object tmp = map.get("switchReason");
        if (tmp == null) {
            tmp = "";
        }
        return tmp.toString();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public abstract String getRequest(GraphicsApplet applet);

    /**
     * {@inheritDoc}
     */
    @Override
    public abstract String getRegistrationId();
}
