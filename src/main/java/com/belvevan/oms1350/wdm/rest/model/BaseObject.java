/*
 * Common base for the REST model objects, holding type-name constants, identity fields that every
 * subclass shares, and a key built as className, "/", id. getKey builds that key on its first call
 * and keeps it, and clone gives a shallow copy. When Jackson writes JSON, it leaves out fields
 * that are null.
 */
package com.belvevan.oms1350.wdm.rest.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Schema
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class BaseObject implements Cloneable, Serializable {

    private static final long serialVersionUID = 1L;
	final static Logger log = LoggerFactory.getLogger(BaseObject.class);
    /**
     * Joins the class name and the id in every key this class builds, for example "port/12".
     */
    public final static String KEY_SEPARATOR = "/";
    /**
     * Values stored in className to name an object's type, so each one becomes the first part of
     * that object's key.
     */
    public static final String CLASS_TRAIL = "trail";
    public static final String CLASS_PATH = "path";
    public static final String CLASS_PHYLINK = "physicalLink";
    public static final String CLASS_LOPC = "lopc";
    public static final String CLASS_CONNECTION_PORT = "connectionPort";
    public static final String CLASS_PORT = "port";
    public static final String CLASS_NETWORKELEMENT = "networkElement";
    public static final String CLASS_TANDEM = "tandem";
    public static final String CLASS_BROADCAST = "broadcast";
    public static final String CLASS_BROADCAST_TRAIL = "broadcast_trail";
    public static final String CLASS_BROADCAST_SERVICE = "broadcast_service";
    public static final String CLASS_CROSS_CONNECTION = "crossConnect";
    public static final String CLASS_LINK_CONNECTION = "linkConnection";
    public static final String CLASS_LOOPBACK = "loopback";
    public static final String CLASS_PROTECTION_GROUP = "protectionGroup";
    public static final String CLASS_NPR_NODE = "nprNode";
    public static final String CLASS_PAYLOAD_SLOT = "payloadSlot";
    public static final String CLASS_WAVEKEY_PAIR = "wavekeyPair";
    public static final String CLASS_ROUTE_COMPONENT = "routeComponent";
    public static final String CLASS_CIRCUIT_PACK = "circuitPack";
    public static final String CLASS_PACK_NAME = "packName";
    public static final String CLASS_PACK_TYPE = "packType";
    public static final String CLASS_CLIENT_PORT = "clientPort";
    public static final String CLASS_LINK_CONNECTION_2 = "RC_LinkConnection";
    public static final String CLASS_OLC_STATE = "olcState";
    public static final String CLASS_NPR_PHYSCONN = "PhysicalConn";
    
    public static final String CLASS_TEMPLATE_CONNECTION = "connectionTemplate";
    public static final String CLASS_TEMPLATE_NODE = "nodeTemplate";
    public static final String CLASS_TEMPLATE_OTS_GROUP = "otsGroupTemplate";
    public static final String CLASS_TEMPLATE_ROUTING_CONSTRAINT = "rcTemplate";
    public static final String CLASS_TEMPLATE_TRANS_PARAMS = "txTemplate";
    public static final String CLASS_TEMPLATE_SERVICE_TESTING = "stTemplate";

    static final String ATTR_className = "className";
    static final String ATTR_id = "id";
    static final String ATTR_key = "key";
    static final String ATTR_guiLabel = "guiLabel";
    static final String ATTR_parentId = "parentId";
    static final String ATTR_hasChildren = "hasChildren";
    
    /**
     * Public, so these fields can also be written directly; a key written this way is returned by
     * getKey unchanged.
     */
    public String className;
    public String id;
    public String key;
    public String label;
    public String guiLabel;
    public String parentId;
    public String hasChildren;

    @Schema(description = "ClassName")
    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
	this.className = className;
    }

    @Schema(description = "id")
    public String getId() {
	return id;
    }

    public void setId(String id) {
	this.id = id;
    }

    /**
     * Computed once and cached, so changing className or id later leaves the key as it was unless
     * setKey(null) clears it. A null id gives "port/null", because StringBuilder appends null as
     * that text.
     */
    @Schema(description = "Key")
    public String getKey() {
		if (key == null)
		{
			// Derive the key from class name and id when it was never set
		    key = calculateKey();
		}
		return key;
    }

    public void setKey(String key) {
		this.key = key;
    }

    @Schema(description = "GuiLabel")
    public String getGuiLabel() {
        return guiLabel;
    }

    public void setGuiLabel(String guiLabel) {
        this.guiLabel = guiLabel;
    }

    @Schema(description = "ParentId")
    public String getParentId() {
	return parentId;
    }

    public void setParentId(String parentId) {
	this.parentId = parentId;
    }
    
    @Schema(description = "HasChildren")
    public String getHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(String hasChildren) {
	this.hasChildren = hasChildren;
    }

    /**
     * Takes the id first but puts the className first in the result, so getKey("7", "trail") gives
     * "trail/7"; no instance state is involved.
     */
    @Deprecated
    public static String getKey(final String id, final String className) {
	final StringBuilder sb = new StringBuilder();
	sb.append(className).append(KEY_SEPARATOR).append(id);

	return sb.toString();
    }

    /**
     * Goes through the getters, so subclass overrides of getClassName or getId shape the key;
     * unlike getKey, it does not store the result.
     */
    public String calculateKey() {
	final StringBuilder sb = new StringBuilder();
	sb.append(this.getClassName()).append(KEY_SEPARATOR).append(this.getId());

	return sb.toString();
    }

    /**
     * Builds a new map on each call with x and y both "0", so a caller may change it without
     * affecting any other caller.
     */
    public static HashMap<String, String> getDummyScreenLocation() {
	HashMap<String, String> dummyScreenLoc = new HashMap<>();
	dummyScreenLoc.put("y", "0");
	dummyScreenLoc.put("x", "0");

	return dummyScreenLoc;
    }
    
    /**
     * Shallow copy from Object.clone: the copy shares referenced objects, including an already
     * cached key, and because this class is Cloneable the declared exception is not thrown for it.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
    	return super.clone();
    }
}
