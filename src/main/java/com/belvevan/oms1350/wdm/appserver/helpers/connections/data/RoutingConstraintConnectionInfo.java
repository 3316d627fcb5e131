/*
 * Holds one routing constraint as named values in the inherited ContextMap and converts it to and
 * from the routing-data XML objects. setTrail, setLink, setRegenList and setLinkList read an XML
 * object, store each field under a key constant and, for the first three, build a lookup key. The
 * constructors reach the last three of these. getLcList, getRegenList and getLinkList build a
 * fresh XML object from whatever values are stored. The stored object type chooses among these
 * forms and among the branches of isSameConstraint. Setters skip null, and getters return null
 * unless a String is stored (for the layer rate, an enum).
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.data;

import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.common.ContextMap;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LinkConnectionDirection;
import com.lucent.oms.xml.routingData.ANEId;
import com.lucent.oms.xml.routingData.LcList;
import com.lucent.oms.xml.routingData.LinkList;
import com.lucent.oms.xml.routingData.MeReference_T;
import com.lucent.oms.xml.routingData.Ne;
import com.lucent.oms.xml.routingData.ObjectReference_T;
import com.lucent.oms.xml.routingData.PA1MERef;
import com.lucent.oms.xml.routingData.PA1TPRef;
import com.lucent.oms.xml.routingData.PA2MERef;
import com.lucent.oms.xml.routingData.PA2TPRef;
import com.lucent.oms.xml.routingData.PZ1MERef;
import com.lucent.oms.xml.routingData.PZ1TPRef;
import com.lucent.oms.xml.routingData.PZ2MERef;
import com.lucent.oms.xml.routingData.PZ2TPRef;
import com.lucent.oms.xml.routingData.Port;
import com.lucent.oms.xml.routingData.RegenList;
import com.lucent.oms.xml.routingData.RegenTp1;
import com.lucent.oms.xml.routingData.RegenTp2;
import com.lucent.oms.xml.routingData.ZNEId;
import com.lucent.oms.xml.routingData.types.ChannelProtectionType_T;
import com.lucent.oms.xml.routingData.types.ChannelServerProtectionType_T;
import com.lucent.oms.xml.routingData.types.ConnectionShape_T;
import com.lucent.oms.xml.routingData.types.DirectionComponentType_T;
import com.lucent.oms.xml.routingData.types.LinkFlag_T;
import com.lucent.oms.xml.routingData.types.LinkType_T;
import com.lucent.oms.xml.routingData.types.PathType_T;
import com.lucent.oms.xml.routingData.types.SncConnectionDirection_T;

import java.math.BigDecimal;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every value lives as a control entry of the inherited map, keyed by one of the RC_ strings
 * below, and toString prints that map after its own summary lines.
 */
public class RoutingConstraintConnectionInfo extends ContextMap {	

	private static final long serialVersionUID = 20131102L;
	final static Logger log = LoggerFactory.getLogger(RoutingConstraintConnectionInfo.class);
	NetworkConnectionBrowser browser;
	
	public NetworkConnectionBrowser getBrowser() {
		return browser;
	}
	public void setBrowser(NetworkConnectionBrowser browser) {
		this.browser = browser;
	}

	/**
	 * Keys under which each value is stored in the inherited map. The getters look values up by
	 * these same strings, so a value stored under any other literal is invisible to them.
	 */
	static final String RC_ConnectionName	= "ConnectionName";
	static final String RC_ConnectionId		= "ConnectionId";
	static final String RC_A1NE				= "A1NE";
	static final String RC_A1NEId			= "A1NEId";
	static final String RC_Z1NE				= "Z1NE";
	static final String RC_Z1NEId			= "Z1NEId";
	static final String RC_LayerRate			= "LayerRate";
	static final String RC_ConnectionType	= "ConnectionType";
	static final String RC_DCT				= "DCT";
	static final String RC_DCT_String		= "DCTString";
	static final String RC_ConstraintType	= "ConstraintType";
	static final String RC_Role				= "Role";
	static final String RC_Timeslot			= "timeslot";
	static final String RC_Frequency			= "frequency";
	static final String RC_FrequencyWithOffset			= "FrequencyWithOffset";
	static final String RC_LcId				= "lcid";
	static final String RC_ObjectType		= "ObjectType";
	static final String RC_LcProtection		= "lcprotection";
	static final String RC_Lccid				= "lccid";
	static final String RC_PrimaryKey		= "pk";
	static final String RC_ID                = "id";
	static final String RC_Routeid		    = "routeid";
	static final String RC_Port1Name			= "port1Name";
	static final String RC_Port1Id			= "port1Id";
	static final String RC_Port2Name			= "port2Name";
	static final String RC_Port2Id			= "port2Id";
		
	/**
	 * Keys for the physical link ends that setLinkList writes and getLinkList reads: two managed
	 * elements and two termination points on each of the A and Z sides, each as a name and an id.
	 */
	static final String RC_PA1ME			    = "PA1ME";
	static final String RC_PA1MEId			= "PA1MEId";
	static final String RC_PZ1ME			    = "PZ1ME";
	static final String RC_PZ1MEId			= "PZ1MEId";
	static final String RC_PA2ME			    = "PA2ME";
	static final String RC_PA2MEId			= "PA2MEId";
	static final String RC_PZ2ME			    = "PZ2ME";
	static final String RC_PZ2MEId			= "PZ2MEId";
	static final String RC_PA1TP			    = "PA1TP";
	static final String RC_PA1TPId			= "PA1TPId";
	static final String RC_PZ1TP			    = "PZ1TP";
	static final String RC_PZ1TPId			= "PZ1TPId";
	static final String RC_PA2TP			    = "PA2TP";
	static final String RC_PA2TPId			= "PA2TPId";
	static final String RC_PZ2TP			    = "PZ2TP";
	static final String RC_PZ2TPId			= "PZ2TPId";
	
	static final String RC_LogicalLinkId     = "logicalLinkConnId";
	static final String RC_ServerId          = "serverId";
	static final String RC_NodeId            = "nodeId";
	static final String RC_NodeName          = "nodeName";
	
	/**
	 * Set by setLink when the stored layer rate did not resolve to a Wdm_LayerRate. No method here
	 * clears it, so once true it stays true for this instance.
	 */
	boolean isERROR = false;
	
	public RoutingConstraintConnectionInfo() { }
	
	/**
	 * Stores the link connection with no lccid-to-name map, so the connection name comes from the
	 * LcList server name.
	 */
	public RoutingConstraintConnectionInfo(LcList lc) {
		setLink(lc, null);
	}
	
	public RoutingConstraintConnectionInfo(RegenList regen) {
		setRegenList(regen);
	}
	
	public RoutingConstraintConnectionInfo(LinkList ll) {
		setLinkList(ll);
	}
	
	/**
	 * Like every setter here, a null argument is ignored and leaves any earlier value in place.
	 * setRegenList, setTrail and setLink build this key from the object type and identifiers.
	 */
	public void setKey(String s) {
		if (s ==null) return;
		addControl(RC_PrimaryKey, s);
	}
	
	public boolean containsKey() {
		return contains(RC_PrimaryKey);
	}
	
	/**
	 * Returns null when nothing is stored or the stored value is not a String; the other String
	 * getters of this class follow the same pattern.
	 */
	public String getKey() {
		String pname = RC_PrimaryKey;
		if (contains(pname)) {
			Object o = getControl(pname);
			if (o instanceof String) {
				return (String) o;
			}
		}
		return null;
	}
	
	public void setId(String s) {
		if (s ==null) return;
		addControl(RC_ID, s);
	}
	
	/**
	 * Stored as text so that getId, which only returns String values, sees it; the other int and
	 * long setters convert the same way before storing.
	 */
	public void setId(int i) {
		addControl(RC_ID, String.valueOf(i));
	}
	
	public boolean containsId() {
		return contains(RC_ID);
	}
	
	public String getId() {
		String pname = RC_ID;
		if (contains(pname)) {
			Object o = getControl(pname);
			if (o instanceof String) {
				return (String) o;
			}
		}
		return null;
	}
	
	// A unique name of this TRAIL  
	public void setConnectionName(String s) {
		if (s ==null) return;
		addControl(RC_ConnectionName, s);
	}
	
	public boolean containsConnectionName() {
		return contains(RC_ConnectionName);
	}
	
	public String getConnectionName() {
		String pname = RC_ConnectionName;
		if (contains(pname)) {
			Object o = getControl(pname);
			if (o instanceof String) {
				return (String) o;
			}
		}
		return null;
	}
	
	// A trail unique id
	public void setConnectionId(int s) {
		setConnectionId(String.valueOf(s));
	}
	
	public void setConnectionId(long l) {
		setConnectionId(String.valueOf(l));
	}
	
	public void setConnectionId(String s) {
		if (s ==null) return;
		addControl(RC_ConnectionId, s);
	}
	
	public boolean containsConnectionId() {
		return contains(RC_ConnectionId);
	}
	
	public String getConnectionId() {
		String pname = RC_ConnectionId;
		if (contains(pname)) {
			Object o = getControl(pname);
			if (o instanceof String) {
				return (String) o;
			}
		}
		return null;
	}
	
	// A A1 end
	public void setA1NE(String s) {
		if (s ==null) return;
		addControl(RC_A1NE, s);
	}
	
	public boolean containsA1NE() {
		return contains(RC_A1NE);
	}
	
	public String getA1NE() {
		String pname = RC_A1NE;
		if (contains(pname)) {
			Object o = getControl(pname);
			if (o instanceof String) {
				return (String) o;
			}
		}
		return null;
	}
	
	public void setA1NEId(int s) {
		setA1NEId(String.valueOf(s));
	}
	
	public void setA1NEId(String s) {
		if (s ==null) return;
		addControl(RC_A1NEId, s);
	}
	
	public boolean containsA1NEId() {
		return contains(RC_A1NEId);
	}
	
	public String getA1NEId() {
		String pname = RC_A1NEId;
		if (contains(pname)) {
			Object o = getControl(pname);
			if (o instanceof String) {
				return (String) o;
			}
		}
		return null;
	}
	
	/**
	 * An absent id reaches Integer.parseInt as null, and a non-numeric one such as "12a" fails to
	 * parse; both throw NumberFormatException, which is caught, so the result is -1.
	 */
	public int intA1NEId() {
		try {
			return Integer.parseInt(getA1NEId());
		} catch (Exception ee) {
			log.trace("{}: A1 NE id is no an integer ({})", this.getClass().getSimpleName(), getA1NEId());
		}
		return -1;
	}
	
	
	// Z1 end
	public void setZ1NE(String s) {
		if (s ==null) return;
		addControl(RC_Z1NE, s);
	}
	
	public boolean containsZ1NE() {
		return contains(RC_Z1NE);
	}
	
	public String getZ1NE() {
		String pname = RC_Z1NE;
		if (contains(pname)) {
			Object o = getControl(pname);
			if (o instanceof String) {
				return (String) o;
			}
		}
		return null;
	}
	
	public void setZ1NEId(int s) {
		setZ1NEId(String.valueOf(s));
	}
	
	public void setZ1NEId(String s) {
		if (s ==null) return;
		addControl(RC_Z1NEId, s);
	}
	
	public boolean containsZ1NEId() {
		return contains(RC_Z1NEId);
	}
	
	public String getZ1NEId() {
		String pname = RC_Z1NEId;
		if (contains(pname)) {
			Object o = getControl(pname);
			if (o instanceof String) {
				return (String) o;
			}
		}
		return null;
	}
	
	/**
	 * Same rule as intA1NEId: a missing or non-numeric Z1 id gives -1 instead of an exception.
	 */
	public int intZ1NEId() {
		try {
			return Integer.parseInt(getZ1NEId());
		} catch (Exception ee) {
			log.trace("{}: Z1 NE id is no an integer ({})", this.getClass().getSimpleName(), getZ1NEId());
		}
		return -1;
	}
	
	/**
	 * Converts the code through Wdm_LayerRate.from_int; if that yields null, the enum setter
	 * stores nothing and any earlier rate stays.
	 */
	public void setLayerRate(int rate) {
		setLayerRate(Wdm_LayerRate.from_int(rate));
	}
	public void setLayerRate(String rate) {
		setLayerRate(Wdm_LayerRate.from_str(rate));
	}
	public void setLayerRate(Wdm_LayerRate rate) {
		if (rate == null) return;
		addControl(RC_LayerRate, rate);
	}
	
	public boolean containsLayerRate() {
		return contains(RC_LayerRate);
	}
	
	/**
	 * The rate is normally stored as the enum. A String value is also accepted and converted
	 * through from_str on each read, and that conversion may itself give null.
	 */
	public Wdm_LayerRate getLayerRate() {
		String pname = RC_LayerRate;
		if (contains(pname)) {
			Object o = getControl(pname);
			if (o instanceof Wdm_LayerRate) {
				return (Wdm_LayerRate) o;
			}
			
			if (o instanceof String) {
				return Wdm_LayerRate.from_str((String) o);
			}
		}
		return null;
	}
	
	/**
	 * Gives 0 when no rate is stored or it cannot be read as a Wdm_LayerRate. getLcTrail and
	 * getLcLinkConnection write this number into the LcList layer rate.
	 */
	public int intLayerRate() {
		
		if (!containsLayerRate()) return 0;
		
		Wdm_LayerRate lr = getLayerRate();
		if (lr != null) return lr.value();
		return 0;
	}
	
	/**
	 * The numeric direction code is kept as text. setLink stores the component type minus one
	 * here, and getLcTrail and getLcLinkConnection read it back through getDCT.
	 */
	public void setDCT(int s) {
		addControl(RC_DCT, String.valueOf(s));
	}
	public boolean containsDCT() {
		return contains(RC_DCT);
	}
	/**
	 * Returns 0 when the key is absent, holds a non-String or holds text that does not parse.
	 * getLcLinkConnection maps 0 to a bidirectional component.
	 */
	public int getDCT() {
		String pname = RC_DCT;
		if (contains(pname)) {
			Object o = getControl(pname);
			if (o instanceof String) {
				try {
					return Integer.parseInt((String) o);
				} catch (Exception ss) {
					log.trace("{}: value DCT is no an integer ({})", this.getClass().getSimpleName(), o);
				}
			}
		}
		return 0;
	}
	
	/**
	 * Unlike setDCT, this stores a Wdm_LinkConnectionDirection object rather than a String, and
	 * getDCTAsString renders it through toString.
	 */
	public void setDCTAsString(int s) {
		addControl(RC_DCT_String, new Wdm_LinkConnectionDirection(s));
	}
	
	public boolean containsDCTAsString() {
		return contains(RC_DCT_String);
	}
	
	/**
	 * Never returns null: with no direction stored, the result is the text of a
	 * Wdm_LinkConnectionDirection built from code 3.
	 */
	public String getDCTAsString() {
		String pname = RC_DCT_String;
		if (contains(pname)) {
			Object o = getControl(pname);
			if (o instanceof String) {
				return (String) o;
			}
			if (o instanceof Wdm_LinkConnectionDirection) {
				return o.toString();
			}
		}
		return new Wdm_LinkConnectionDirection(3).toString();
	}
	
	public void setTimeslot(int s) { 
		setTimeslot(String.valueOf(s));
	}
	public void setTimeslot(String s) { 
		if (s ==null) return;
		addControl(RC_Timeslot, s);
	}
	public boolean containsTimeslot() {
		return contains(RC_Timeslot);
	}
	public String getTimeslot() {
		String pname = RC_Timeslot;
		if (contains(pname)) {
			Object o = getControl(pname);
			if (o instanceof String) {
				return (String) o;
			}
		}
		return null;
	}
	
	public void setFrequency(String s) {
		if (s ==null) return;
		addControl(RC_Frequency, s);
	}
	public boolean containsFrequency() {
		return contains(RC_Frequency);
	}
	public String getFrequency() {
		String pname = RC_Frequency;
		if (contains(pname)) {
			Object o = getControl(pname);
			if (o instanceof String) {
				return (String) o;
			}
		}
		return null;
	}
	
	public void setfrequencyWithOffset(String s) {
		if (s ==null) return;
		addControl(RC_FrequencyWithOffset, s);
	}
	public boolean containsfrequencyWithOffset() {
		return contains(RC_FrequencyWithOffset);
	}
	public String getfrequencyWithOffset() {
		String pname = RC_FrequencyWithOffset;
		if (contains(pname)) {
			Object o = getControl(pname);
			if (o instanceof String) {
				return (String) o;
			}
		}
		return null;
	}
	
	public void setLcId(int s) { 
		setLcId(String.valueOf(s));
	}
	public void setLcId(long s) { 
		setLcId(String.valueOf(s));
	}
	public void setLcId(String s) { 
		if (s ==null) return;
		addControl(RC_LcId, s);
	}
	public boolean containsLcId() {
		return contains(RC_LcId);
	}
	public String getLcId() {
		String pname = RC_LcId;
		if (contains(pname)) {
			Object o = getControl(pname);
			if (o instanceof String) {
				return (String) o;
			}
		}
		return null;
	}
	/**
	 * Returns -1 when the lc id is absent or not an integer, by the same catch as intA1NEId.
	 */
	public int intLcId() {
		try {
			return Integer.parseInt(getLcId());
		} catch (Exception ee) {
			log.trace("{}: value LcID is no an integer ({})", this.getClass().getSimpleName(), getLcId());
		}
		return -1;
	}
	
	public void setLccid(int s) { 
		setLccid(String.valueOf(s));
	}
	public void setLccid(long s) { 
		setLccid(String.valueOf(s));
	}
	public void setLccid(String s) { 
		if (s ==null) return;
		addControl(RC_Lccid, s);
	}
	public boolean containsLccid() {
		return contains(RC_Lccid);
	}
	public String getLccid() {
		String pname = RC_Lccid;
		if (contains(pname)) {
			Object o = getControl(pname);
			if (o instanceof String) {
				return (String) o;
			}
		}
		return null;
	}
	
	// PT_BRONZE and 'PT_SILVER' and 'PT_GOLD' and 'PT_PLATINUM' and 'Protected'
	public void setLcProtection(String s) {
		if (s ==null) return;
		addControl(RC_LcProtection, s);
	}
	public boolean containsLcProtection() {
		return contains(RC_LcProtection);
	}
	public String getLcProtection() {
		String pname = RC_LcProtection;
		if (contains(pname)) {
			Object o = getControl(pname);
			log.info("+115:getLcProtection: pname={},value={}", pname, o);
			if (o instanceof String) {
				return (String) o;
			}
		}
		return null;
	}
	
	/**
	 * Only "Protected" and "PT_PLATINUM" count, ignoring case; PT_SILVER, PT_GOLD, PT_BRONZE and a
	 * missing value give false. getLcTrail uses this to mark the server as protected, and
	 * getRegenList tests the same two values when no role is stored.
	 */
	public boolean isProtected() {
		log.info("+115: isProtected={}", getLcProtection());
		
		if (getLcProtection() == null) {
			return false;
		}
		if (getLcProtection().equalsIgnoreCase("Protected")) {
			return true;
		}
		if (getLcProtection().equalsIgnoreCase("PT_PLATINUM")) {
			return true;
		}
		return false;
	}
	
	// Object type, e.g. Trail or Link
	public void setObjectType(String s) {
		if (s ==null) return;
		addControl(RC_ObjectType, s);
	}
	public boolean containsObjectType() {
		return contains(RC_ObjectType);
	}
	public String getObjectType() {
		String pname = RC_ObjectType;
		if (contains(pname)) {
			Object o = getControl(pname);
			if (o instanceof String) {
				return (String) o;
			}
		}
		return null;
	}
	
	public void setRouteid(String s) {
		if (s ==null) return;
		addControl(RC_Routeid, s);
	}
	public boolean containsRouteid() {
		return contains(RC_Routeid);
	}
	public String getRouteid() {
		String pname = RC_Routeid;
		if (contains(pname)) {
			Object o = getControl(pname);
			if (o instanceof String) {
				return (String) o;
			}
		}
		return null;
	}
	
	/**
	 * A missing object type counts as a trail, so getLcList builds a trail for an instance whose
	 * type was never set.
	 */
	public boolean isTrail() {
		if (getObjectType() == null) {
			return true;
		}
		if (getObjectType().equalsIgnoreCase("Trail")) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns true for "Link" in any case or for a missing type, so with no type stored both
	 * isTrail and isLink are true.
	 */
	public boolean isLink() {
		if (getObjectType() == null) {
			return true;
		}
		if (getObjectType().equalsIgnoreCase("Link")) {
			return true;
		}
		return false;
	}
	
	// is 3R constraint
	public boolean is3R() {
		// "3RPort" is the type setRegenList stores, so this holds for instances built from a
		// RegenList, and it changes what toString prints.
		if (getObjectType() == null) {
			return false;
		}
		if (getObjectType().equalsIgnoreCase("3RPort")) {
			return true;
		}
		return false;
	}
	
	/**
	 * True only for the object type "Service" in any case; a missing type gives false here, unlike
	 * isTrail and isLink.
	 */
	public boolean isServiceConstraint() {
		if (getObjectType() == null) {
			return false;
		}
		if (getObjectType().equalsIgnoreCase("Service")) {
			return true;
		}
		return false;
	}
	
	/**
	 * Matches "Node" in any case; isSameConstraint then compares node id and node name for such
	 * constraints.
	 */
	public boolean isNodeConstraint() {
		if (getObjectType() == null) {
			return false;
		}
		if ("Node".equalsIgnoreCase(getObjectType())) {
			return true;
		}
		return false;
	}
	
	@Deprecated
	public boolean isLinkConstraint() {
		if (getObjectType() == null) {
			return false;
		}
		if ("PhysLink".equalsIgnoreCase(getObjectType())) {
			return true;
		}
		return false;
	}
	
	/**
	 * Gives the same result as isLinkConstraint without the explicit check, because
	 * "PhysLink".equalsIgnoreCase returns false for a null type.
	 */
	public boolean isPhysicalLinkConstraint() {
		String objectType = getObjectType();
		return "PhysLink".equalsIgnoreCase(objectType);
	}

	
	public void setConstraintType(String s) {
		if (s ==null) return;
		addControl(RC_ConstraintType, s);
	}
	public boolean containsConstraintType() {
		return contains(RC_ConstraintType);
	}
	public String getConstraintType() {
		String pname = RC_ConstraintType;
		if (contains(pname)) {
			Object o = getControl(pname);
			if (o instanceof String) {
				return (String) o;
			}
		}
		return null;
	}
	
	/**
	 * A missing constraint type counts as include. Otherwise the match is on the substring "incl"
	 * in lower case, so "INCLUDE", as the set methods store it, gives true, while "Co-Route" gives
	 * false.
	 */
	public boolean isIncludeConstraint() {
		String v = getConstraintType();
		if (v == null) {
			return true;
		}
		if (v.toLowerCase().indexOf("incl") != -1) {
			return true;
		}
		return false;
	}
	
	/**
	 * A missing type also gives true here, so an instance with no constraint type is both include
	 * and exclude. Otherwise the lower-cased text must contain "excl", e.g. "EXCLUDE".
	 */
	public boolean isExcludeConstraint() {
		String v = getConstraintType();
		if (v == null) {
			return true;
		}
		if (v.toLowerCase().indexOf("excl") != -1) {
			return true;
		}
		return false;
	}
	
	public void setRole(String s) { //Protection or Service or = 'Service'    OR      = 'Protection'
		log.info("+115: setRole={}", s);
		if (s ==null) return;
		addControl(RC_Role, s);
	}
	public boolean containsRole() {
		return contains(RC_Role);
	}
	public String getRole() {
		String pname = RC_Role;
		if (contains(pname)) {
			Object o = getControl(pname);
			log.info("+115: getRole: pname={},value={}", pname, o);
			if (o instanceof String) {
				return (String) o;
			}
		}
		return null;
	}
		
	/**
	 * A missing role counts as protection. Otherwise the lower-cased role must contain "prot" or
	 * "platinum": "Protection" from setLink or setRegenList and "PT_PLATINUM" from setTrail give
	 * true, "Service" gives false. getLcTrail, getLcLinkConnection and getRegenList use this to
	 * pick the protection path.
	 */
	public boolean isRoleProtection() {
		String v = getRole();
		log.info("+115: isRoleProtection: Role={}", v);
		if (v == null) {
			return true;
		}
		if (v.toLowerCase().indexOf("prot") != -1) {
			return true;
		}
		if (v.toLowerCase().indexOf("platinum") != -1) {
			return true;
		}
		return false;
	}
	
	/**
	 * A missing role also counts as service, so with no role both isRoleService and
	 * isRoleProtection are true. Otherwise the role must contain "service", ignoring case.
	 */
	public boolean isRoleService() {
		String v = getRole();
		log.info("+115: isRoleService(): Role={}", v);
		if (v == null) {
			return true;
		}
		if (v.toLowerCase().indexOf("service") != -1) {
			return true;
		}
			
		return false;
	}
	
	public void setPort1Name(String s) {
		if (s ==null) return;
		addControl(RC_Port1Name, s);
	}
	public boolean containsPort1Name() {
		return contains(RC_Port1Name);
	}
	public String getPort1Name() {
		String pname = RC_Port1Name;
		if (contains(pname)) {
			Object o = getControl(pname);
			if (o instanceof String) {
				return (String) o;
			}
		}
		return null;
	}
	
	public void setPort1Id(int s) {
		setPort1Id(String.valueOf(s));
	}
	
	public void setPort1Id(String s) {
		if (s ==null) return;
		addControl(RC_Port1Id, s);
	}
	
	public boolean containsPort1Id() {
		return contains(RC_Port1Id);
	}
	
	public String getPort1Id() {
		String pname = RC_Port1Id;
		if (contains(pname)) {
			Object o = getControl(pname);
			if (o instanceof String) {
				return (String) o;
			}
		}
		return null;
	}
	/**
	 * Returns -1 when port 1 id is absent or not an integer, as with intA1NEId.
	 */
	public int intPort1Id() {
		try {
			return Integer.parseInt(getPort1Id());
		} catch (Exception ee) {
			log.trace("{}: Port1 id is no an integer ({})", this.getClass().getSimpleName(), getPort1Id());
		}
		return -1;
	}
	
	public void setPort2Name(String s) {
		if (s ==null) return;
		addControl(RC_Port2Name, s);
	}
	public boolean containsPort2Name() {
		return contains(RC_Port2Name);
	}
	public String getPort2Name() {
		String pname = RC_Port2Name;
		if (contains(pname)) {
			Object o = getControl(pname);
			if (o instanceof String) {
				return (String) o;
			}
		}
		return null;
	}
	
	public void setPort2Id(int s) {
		setPort2Id(String.valueOf(s));
	}
	
	public void setPort2Id(String s) {
		if (s ==null) return;
		addControl(RC_Port2Id, s);
	}
	
	public boolean containsPort2Id() {
		return contains(RC_Port2Id);
	}
	
	public String getPort2Id() {
		String pname = RC_Port2Id;
		if (contains(pname)) {
			Object o = getControl(pname);
			if (o instanceof String) {
				return (String) o;
			}
		}
		return null;
	}
	
	/**
	 * Returns -1 when port 2 id is absent or not an integer.
	 */
	public int intPort2Id() {
		try {
			return Integer.parseInt(getPort2Id());
		} catch (Exception ee) {
			log.trace("{}: Port2 id is no an integer ({})", this.getClass().getSimpleName(), getPort2Id());
		}
		return -1;
	}
	
	
	//To Identify the Node Constraints
	
	public void setNodeId(int s) {
		setNodeId(String.valueOf(s));
	}
	
	public void setNodeId(String s) {
		if (s ==null) return;
		addControl(RC_NodeId, s);
    }
	
	public boolean containsNodeId() {
		return contains(RC_NodeId);
	}
	
	public String getNodeId() {
		String pname = RC_NodeId;
		if (contains(pname)) {
			Object o = getControl(pname);
			if (o instanceof String) {
				return (String) o;
			}
		}
		return null;
	}
	
	public void setNodeName(String s) {
		if (s ==null) return;
		addControl(RC_NodeName, s);
    }
	
	public boolean containsNodeName() {
		return contains(RC_NodeName);
	}
	
	public String getNodeName() {
		String pname = RC_NodeName;
		if (contains(pname)) {
			Object o = getControl(pname);
			if (o instanceof String) {
				return (String) o;
			}
		}
		return null;
	}
	
	
	public void setLogicalLinkId(int s) {
		setLogicalLinkId(String.valueOf(s));
	}
	
	public void setLogicalLinkId(String s) {
		if (s ==null) return;
		addControl(RC_LogicalLinkId, s);
    }
	
	public boolean containsLogicalLinkId() {
		return contains(RC_LogicalLinkId);
	}
	
	public String getLogicalLinkId() {
		String pname = RC_LogicalLinkId;
		if (contains(pname)) {
			Object o = getControl(pname);
			if (o instanceof String) {
				return (String) o;
			}
		}
		return null;
	}
	
	
	public void setServerId(int s) {
		setServerId(String.valueOf(s));
	}
	
	public void setServerId(String s) {
		if (s ==null) return;
		addControl(RC_ServerId, s);
    }
	
	public boolean containsServerId() {
		return contains(RC_ServerId);
	}
	
	public String getServerId() {
		String pname = RC_ServerId;
		if (contains(pname)) {
			Object o = getControl(pname);
			if (o instanceof String) {
				return (String) o;
			}
		}
		return null;
	}
		
	/**
	 * Each create method builds an empty XML reference and fills it through initObjectReference.
	 * The NE, ME, Ne and Port forms pass three arguments; the TP forms pass four.
	 */
	protected ANEId createANEId(String id, String name) {
		ANEId oref = new ANEId();
		initObjectReference(oref, id, name);
		
		return oref;
	}
	
	protected ZNEId createZNEId(String id, String name) {
		ZNEId oref = new ZNEId();
		initObjectReference(oref, id, name);
		
		return oref;
	}
	
	protected PA1MERef createPA1MERef(String id, String name) {
		PA1MERef oref = new PA1MERef();
		initObjectReference(oref, id, name);
		
		return oref;
	}
	
	protected PA2MERef createPA2MERef(String id, String name) {
		PA2MERef oref = new PA2MERef();
		initObjectReference(oref, id, name);
		
		return oref;
	}
	
	protected PZ1MERef createPZ1MERef(String id, String name) {
		PZ1MERef oref = new PZ1MERef();
		initObjectReference(oref, id, name);
		
		return oref;
	}
	
	protected PZ2MERef createPZ2MERef(String id, String name) {
		PZ2MERef oref = new PZ2MERef();
		initObjectReference(oref, id, name);
		
		return oref;
	}
	
	/**
	 * Passes an empty relative name. The TP name is copied into the display, interface, native and
	 * user label fields, and setLinkList later reads it back through getDisplayName.
	 */
	protected PA1TPRef createPA1TPRef(String id, String name) {
		PA1TPRef oref = new PA1TPRef();
		initObjectReference(oref, id, name, "");
		
		return oref;
	}
	
	protected PA2TPRef createPA2TPRef(String id, String name) {
		PA2TPRef oref = new PA2TPRef();
		initObjectReference(oref, id, name, "");
		
		return oref;
	}
	
	protected PZ1TPRef createPZ1TPRef(String id, String name) {
		PZ1TPRef oref = new PZ1TPRef();
		initObjectReference(oref, id, name, "");
		
		return oref;
	}
	
	protected PZ2TPRef createPZ2TPRef(String id, String name) {
		PZ2TPRef oref = new PZ2TPRef();
		initObjectReference(oref, id, name, "");
		
		return oref;
	}
	
	protected Ne createNe(String id, String name) {
		Ne oref = new Ne();
		initObjectReference(oref, id, name);
		
		return oref;
	}
	
	protected Port createPort(String id, String name) {
		Port oref = new Port();
		initObjectReference(oref, id, name);
		
		return oref;
	}
	
	/**
	 * A null id becomes -3 and a blank id -4, so getLcTrail and getRegenList, which pass "" for an
	 * end with no stored id, produce -4. Any other non-numeric id makes new BigDecimal throw
	 * NumberFormatException. Only the native name carries the name; the other name fields are set
	 * empty.
	 */
	protected void initObjectReference(ObjectReference_T ref, String id, String name) {
		
		if (id == null) id="-3";
		if (id.trim().length() == 0) id="-4";
		if (name == null) name="";
		ref.setObjectId(new BigDecimal(id));
				
		ref.setDisplayName("");
		ref.setInterfaceName("");
		ref.setNativeName(name);
		ref.setUserLabel("");
		ref.setRelativeName("");
	}
	
	/**
	 * Four-argument form used by the TP references. As in the three-argument form, a null id
	 * becomes -3 and a blank id, which getLinkList passes when no TP id is stored, becomes -4.
	 */
	protected void initObjectReference(ObjectReference_T ref, String id, String name, String another) {
		if (id == null) id="-3";
		if (id.trim().length() == 0) id="-4";
		ref.setObjectId(new BigDecimal(id));
		ref.setDisplayName(name);
		ref.setInterfaceName(name);
		ref.setNativeName(name);
		ref.setUserLabel(name);
		// The relative name takes the fourth argument, which each TP create method passes as an
		// empty string.
		ref.setRelativeName(another);
	}
	
	/**
	 * This overload has no replacement for a null or blank id, so the id must be numeric text or
	 * new BigDecimal throws.
	 */
	protected void initObjectReference(MeReference_T ref, String id, String name) {
		ref.setObjectId(new BigDecimal(id));
		ref.setDisplayName(name);
		ref.setInterfaceName(name);
		ref.setNativeName(name);
		ref.setUserLabel(name);
		ref.setRelativeName(name);
	}
	
	
	/* ***************************************************************
	 * 
	 *  Constrain Operations
	 * 
	 */
	// Create a new regen list
	public RegenList getRegenList(int count) {
		
		// Both regen TPs get the same A1 NE, since a 3R constraint stores a single NE, and
		// setRegenList reads it back from the first TP. Missing values become empty strings, so
		// missing ids reach initObjectReference blank and become -4.
		RegenList regen = new RegenList();
		
		String aNeName = "";
		if (containsA1NE() ) {
			aNeName = getA1NE();
		}
		
		String aNeId = "";
		if (containsA1NEId() ) {
			aNeId = getA1NEId();
		}
		
		String port1Name = "";
		if (containsPort1Name() ) {
			port1Name = getPort1Name();
		}
		
		String port1Id = "";
		if (containsPort1Id() ) {
			port1Id = getPort1Id();
		}
		
		String port2Name = "";
		if (containsPort2Name() ) {
			port2Name = getPort2Name();
		}
		
		String port2Id = "";
		if (containsPort2Id() ) {
			port2Id = getPort2Id();
		}
		
		RegenTp1 regenTp1 = new RegenTp1();
		regenTp1.setNe(createNe(aNeId, aNeName));
		regenTp1.setPort(createPort(port1Id, port1Name));
		
		RegenTp2 regenTp2 = new RegenTp2();
		regenTp2.setNe(createNe(aNeId, aNeName));
		regenTp2.setPort(createPort(port2Id, port2Name));
	
		regen.setRegenTp1(regenTp1);
		regen.setRegenTp2(regenTp2);
		
		log.info("+115: isRoleService={}, isRoleProtection={},LcProtection={},Role={}", 
				new Object[]{isRoleService(), isRoleProtection(), getLcProtection(), getRole()});
		// With no role stored, the protection level decides: Protected or PT_PLATINUM gives the
		// protection path, anything else service. Otherwise the path starts as service and
		// switches when isRoleProtection holds, which includes a missing role; so an instance with
		// neither value set gets PT_P.
		if (getRole()==null && getLcProtection() != null) {
			if ("Protected".equalsIgnoreCase(getLcProtection()) || "PT_PLATINUM".equalsIgnoreCase(getLcProtection())) {
				regen.setRegenPathType(PathType_T.PT_P);
			} else {
				regen.setRegenPathType(PathType_T.PT_S);
			}
		} else {
			regen.setRegenPathType(PathType_T.PT_S); // default 'Service'
			if ( isRoleProtection() )
				regen.setRegenPathType(PathType_T.PT_P); // 'Protection'
		}
		
		return regen;
	}
	
	// Turn 3R into constrain
	public void setRegenList(RegenList regen) {
		
		log.info("+115: setRegenList(3RPort) --start--");
		// The type is set first so that is3R holds and the key built at the end starts with
		// "3RPort".
		setObjectType("3RPort");
		
		int neId1 = -1;
		String neName1 = null;
		RegenTp1 tp1 = regen.getRegenTp1();
		if (tp1 != null) {
			// Ids are stored only when positive, so the -3 and -4 placeholders written by
			// initObjectReference for a missing id are not read back as real ids.
			neId1 = tp1.getNe().getObjectId().intValue();
			neName1 = tp1.getNe().getNativeName();
			if (neId1 > 0) setA1NEId(neId1);
			if (neName1 != null) setA1NE(neName1);
			
			int tpId = tp1.getPort().getObjectId().intValue();
			String tpName = tp1.getPort().getNativeName();
			if (tpId > 0) setPort1Id(tpId);
			if (tpName != null) setPort1Name(tpName);
		}
		
		RegenTp2 tp2 = regen.getRegenTp2();
		if (tp2 != null) {
			// fall back to the NE of the second TP when the first one gave none
			if (neId1 < 0 || neName1 == null) {
				// neId1 keeps -1 when there is no first TP, so the fallback applies then. A first
				// NE id of 0 together with a name does not trigger it.
				int neId = tp2.getNe().getObjectId().intValue();
				String neName = tp2.getNe().getNativeName();
				if (neId > 0) setA1NEId(neId);
				if (neName != null) setA1NE(neName);
			}		
			int tpId = tp2.getPort().getObjectId().intValue();
			String tpName = tp2.getPort().getNativeName();
			if (tpId > 0) setPort2Id(tpId);
			if (tpName != null) setPort2Name(tpName);
		}
		
		// Stores Wdm_LayerRate.from_int(0); when that is null, the rate is left as it was.
		setLayerRate(0);
				
		setConstraintType("INCLUDE");
		
		// PT_P maps to role Protection with PT_PLATINUM; anything else, including a null path
		// type, maps to Service with PT_SILVER. getRegenList maps these pairs back to the same
		// path type.
		PathType_T p = regen.getRegenPathType();
		if (p == PathType_T.PT_P) {
			//protection
			setRole("Protection");
			setLcProtection("PT_PLATINUM");
		} else {
			//service
			setRole("Service");
			setLcProtection("PT_SILVER");
		}

		// Key example: NE name NE7 with ports p1 id 11 and p2 id 12 gives "3RPort/Reuse/ NE7(
		// p1/11,p2/12) ". An absent value appears as the text null, because StringBuilder appends
		// null that way.
		StringBuilder dud = new StringBuilder(100);
		dud.append(getObjectType());
		dud.append("/Reuse/ ");
		dud.append(getA1NE());
		dud.append("( ");
		dud.append(getPort1Name());
		dud.append("/");
		dud.append(getPort1Id());
		dud.append(",");
		dud.append(getPort2Name());
		dud.append("/");
		dud.append(getPort2Id());
		dud.append(") ");
		setKey(dud.toString());
	}
	
	// base on object type 
	public LcList getLcList(int order) {
		
		// Any stored type other than Trail, including Link, 3RPort, Lambda or LinkList, goes to
		// getLcLinkConnection. A missing type goes to getLcTrail because isTrail is true for null.
		if (isTrail()) {
			return getLcTrail(order);
		} else {
			return getLcLinkConnection(order);
		}
	}
	
	// Create a new trail constraint
	public LcList getLcTrail(int order) {
		
		// Reads ends, rate, connection id and name, direction, role, protection level, route id
		// and frequencies from the map. The lc id and timeslot are fixed at -1 rather than read.
		LcList lc = new LcList();
		String aNeName = "";
		String zNeName = "";
		
		if (containsA1NE() ) {
			aNeName = getA1NE();
		}
		if (containsZ1NE() ) {
			zNeName = getZ1NE();
		}
		
		String aNeId = "";
		String zNeId = "";
		
		if (containsA1NEId() ) {
			aNeId = getA1NEId();
		}
		if (containsZ1NEId() ) {
			zNeId = getZ1NEId();
		}
		
		ANEId iaEnd = createANEId(aNeId, aNeName);
		ZNEId izEnd = createZNEId(zNeId, zNeName);
		
		lc.setDisplayOrder(new BigDecimal(order));
		
		lc.setANEId(iaEnd);
		lc.setZNEId(izEnd);
		
		lc.setLinkType(LinkType_T.LT_TRAIL);
		lc.setLayerRate(new BigDecimal(intLayerRate()));
				
		// The connection id must be stored as numeric text: Long.parseLong throws
		// NumberFormatException for null or for text such as "abc".
		long ilccid = Long.parseLong(getConnectionId());
		lc.setLccId(new BigDecimal(ilccid));
		
		long ilcid = Long.parseLong("-1");
		lc.setLcId(new BigDecimal(ilcid));
		
		lc.setServerName(getConnectionName());
		lc.setNutEnabled(Boolean.parseBoolean("false"));
		
		// Only a stored DCT of 2 gives a bidirectional component here; 0, 1, any other value or
		// none gives DCT_UNI_1.
		lc.setDirectionComponent(DirectionComponentType_T.DCT_UNI_1);
		if (getDCT() == 2) {
			lc.setDirectionComponent(DirectionComponentType_T.DCT_BID);
		}
		
		lc.setTimeSlotKLM("-1");
		
		// Service path unless isRoleProtection holds, which is also the case when no role is
		// stored.
		lc.setChannelProtType(ChannelProtectionType_T.CPT_S);
		if (isRoleProtection()) {
			lc.setChannelProtType(ChannelProtectionType_T.CPT_P);
		}
		
		lc.setLinkFlag(LinkFlag_T.LF_ADD);
		lc.setDesignId(getRouteid()); 
		// The server protection is decided apart from the path: isProtected reads the stored
		// protection level, not the role.
		lc.setChannelServerProtType(ChannelServerProtectionType_T.CSPT_UN_PROTECTED);
		
		if (isProtected()) {           
		    lc.setChannelServerProtType(ChannelServerProtectionType_T.CSPT_PROTECTED);
		}
		
		// "N/A" is sent as an empty frequency, and a null frequency is passed through as null; the
		// off-grid value below follows the same rule.
		lc.setFrequency(getFrequency());
		if(getFrequency()!= null && getFrequency().equals("N/A"))
		{
			lc.setFrequency("");
		}
		
		lc.setOffGridFrequency(getfrequencyWithOffset());
		if(getfrequencyWithOffset()!= null && getfrequencyWithOffset().equals("N/A"))
		{
			lc.setOffGridFrequency("");
		}
			
		return lc;
	}
	
	// Create a new link connection constraint
	public LcList getLcLinkConnection(int order) {
		// Unlike getLcTrail, the lc id, lccid and timeslot come from the map, and the design id is
		// left empty.
		LcList lc = new LcList();
		String aNeName = "";
		String zNeName = "";
		
		if (containsA1NE() ) {
			aNeName = getA1NE();
		}
		if (containsZ1NE() ) {
			zNeName = getZ1NE();
		}
		
		String aNeId = "";
		String zNeId = "";
		
		if (containsA1NEId() ) {
			aNeId = getA1NEId();
		}
		if (containsZ1NEId() ) {
			zNeId = getZ1NEId();
		}
		
		ANEId iaEnd = createANEId(aNeId, aNeName);
		ZNEId izEnd = createZNEId(zNeId, zNeName);
		
		lc.setDisplayOrder(new BigDecimal(order));
		
		lc.setANEId(iaEnd);
		lc.setZNEId(izEnd);
		lc.setLinkType(LinkType_T.LT_LCC);
		lc.setLayerRate(new BigDecimal(intLayerRate()));
		lc.setServerName(getConnectionName()); //Trail name
		lc.setNutEnabled(Boolean.parseBoolean("false"));
		lc.setDirectionComponent(DirectionComponentType_T.DCT_UNI_1);
		if (getDCT() == 2) {
			lc.setDirectionComponent(DirectionComponentType_T.DCT_BID);
		}
		
		// The stored DCT decides the final direction: 1 gives DCT_UNI_1, 2 gives DCT_UNI_2, and 0,
		// other values or a missing DCT give DCT_BID.
		switch (getDCT()){
		case 1:
			lc.setDirectionComponent(DirectionComponentType_T.DCT_UNI_1);
			break;
		case 2:
			lc.setDirectionComponent(DirectionComponentType_T.DCT_UNI_2);
			break;
		default:
			lc.setDirectionComponent(DirectionComponentType_T.DCT_BID);
			break;
		}
		
		// getTimeslot returns null when no timeslot is stored, and that null is passed on as it
		// is.
		lc.setTimeSlotKLM(getTimeslot());
		
		lc.setChannelProtType(ChannelProtectionType_T.CPT_S); // default serve
		if (isRoleProtection()) {
			lc.setChannelProtType(ChannelProtectionType_T.CPT_P); // protection
		}
		
		lc.setLinkFlag(LinkFlag_T.LF_ADD);
		String tandem = "";
		lc.setDesignId(tandem);
		lc.setChannelServerProtType(ChannelServerProtectionType_T.CSPT_UN_PROTECTED);
		
		// The lccid and the lc id must both be stored as numeric text, or Long.parseLong throws
		// NumberFormatException. setLink stores both.
		long ilccid = Long.parseLong(getLccid());
		lc.setLccId(new BigDecimal(ilccid));
		
		long ilcid = Long.parseLong(getLcId());
		lc.setLcId(new BigDecimal(ilcid));
		
		Wdm_LayerRate lr =getLayerRate();
		// Needs both a resolved layer rate and a stored frequency. For a listed rate the off-grid
		// value is copied too, even when it is null.
		if (lr!= null && getFrequency()!= null)
		{
			// layer rates for which the frequency is passed on
			switch(lr.value()) {
			case 230:
			case 232:
			case 233:
			case 234:
			case 239:
			case 241:
			case 242:
			case 244:
			case 249:
				lc.setFrequency(getFrequency());
				lc.setOffGridFrequency(getfrequencyWithOffset());
				break;
			}
		}
		return lc;
	}
	
	/**
	 * Shared by all instances. setLink increments it before building each id, so the first call
	 * after the class loads uses 2.
	 */
	static int count = 1;
	//set Trail Constraint
	public void setTrail(LcList lclist) {
		
        setObjectType("Trail");
		
		ANEId aEnd = lclist.getANEId();
		if (aEnd != null) {
			int id = aEnd.getObjectId().intValue();
			String name = aEnd.getNativeName();
			// Only ids above zero are stored, so the -3 or -4 placeholders that getLcTrail writes
			// for missing ends are dropped when a trail comes back.
			if (id > 0) setA1NEId(id);
			if (name != null) setA1NE(name);
		}
		
		ZNEId zEnd = lclist.getZNEId();
		if (zEnd != null) {
			int id = zEnd.getObjectId().intValue();
			String name = zEnd.getNativeName();
			if (id > 0) setZ1NEId(id);
			if (name != null) setZ1NE(name);
		}
		
		// The rate and lcc id are read without null checks, so the LcList must carry both. The lcc
		// id becomes the connection id that getLcTrail parses back.
		setLayerRate(lclist.getLayerRate().intValue());
		setConnectionId(lclist.getLccId().intValue());
		setConnectionName(lclist.getServerName());
		setConstraintType("INCLUDE");
		
		ChannelServerProtectionType_T p = lclist.getChannelServerProtType();
		if (p == ChannelServerProtectionType_T.CSPT_PROTECTED) {
			// The protected case sets the platinum role; an unprotected trail gets the service
			// role.
			setRole("PT_PLATINUM");
			setLcProtection("PT_PLATINUM");
		} else {
			setRole("Service");
			setLcProtection("PT_SILVER");
		}
		
		// The key joins the object type, "/Reuse/", the stored lccid and the connection name.
		StringBuilder dud = new StringBuilder(100);
		dud.append(getObjectType());
		dud.append("/Reuse/");
		dud.append(getLccid());
		dud.append("/");
		dud.append(getConnectionName());
		setKey(dud.toString());
	}
	
	// Create new or update link connection constraint
	public void setLink(LcList lclist, Map<Long,String> lccIdNcNameMap) {
		
        // Type Link makes isTrail false, so getLcList rebuilds this constraint as a link
        // connection.
        setObjectType("Link");
		
		ANEId aEnd = lclist.getANEId();
		if (aEnd != null) {
			int id = aEnd.getObjectId().intValue();
			String name = aEnd.getNativeName();
			if (id > 0) setA1NEId(id);
			if (name != null) setA1NE(name);
		}
		
		ZNEId zEnd = lclist.getZNEId();
		if (zEnd != null) {
			int id = zEnd.getObjectId().intValue();
			String name = zEnd.getNativeName();
			if (id > 0) setZ1NEId(id);
			if (name != null) setZ1NE(name);
		}
		
		// The lcc id is taken as a Long so that it matches the Long keys of lccIdNcNameMap. It is
		// stored both as the connection id and as the lccid.
		Long lccid = lclist.getLccId().longValue();
		setLayerRate(lclist.getLayerRate().intValue());
		setConnectionId(lccid.longValue()); 
		
		// A name in the map for this lcc id wins over the LcList server name. With a null map, as
		// from the LcList constructor, the server name is used.
		if(lccIdNcNameMap != null && lccIdNcNameMap.containsKey(lccid)) {
			setConnectionName(lccIdNcNameMap.get(lccid));
			log.info("lccIdNcNameMap: ConnectionName: {}",getConnectionName());
		}else{
			setConnectionName(lclist.getServerName());
		}
		
		// Timeslot and frequencies are passed even when null; the setters then keep any earlier
		// value.
		setTimeslot(lclist.getTimeSlotKLM());
		
		setFrequency(lclist.getFrequency());
		setfrequencyWithOffset(lclist.getOffGridFrequency());
		
		setLccid(lccid.longValue());
		setLcId(lclist.getLcId().intValue());
		
		setConstraintType("INCLUDE");
		// The direction is stored as a Wdm_LinkConnectionDirection object under the DCT string
		// key, and under the numeric DCT key in the codes getLcLinkConnection reads: BID (type 1)
		// gives 0, UNI_1 (2) gives 1, UNI_2 (3) gives 2.
		setDCTAsString(lclist.getDirectionComponent().getType());
		setDCT(lclist.getDirectionComponent().getType() - 1);
		
		// CPT_P gives role Protection with PT_PLATINUM; anything else gives Service with
		// PT_SILVER. getLcLinkConnection turns Protection back into CPT_P through
		// isRoleProtection.
		ChannelProtectionType_T p = lclist.getChannelProtType();
		if (p == ChannelProtectionType_T.CPT_P) {
			//protection
			setRole("Protection");
			setLcProtection("PT_PLATINUM");
		} else {
			setRole("Service");
			setLcProtection("PT_SILVER");
		}
		
		// Key example: lcc id 57 and connection name OCH-1 give "Link/Reuse/57/OCH-1".
		// isSameConstraint compares Link constraints by lccid and role, not by this key.
		StringBuilder dud = new StringBuilder(100);
		dud.append(getObjectType());
		dud.append("/Reuse/");
		dud.append(getLccid());
		dud.append("/");
		dud.append(getConnectionName());
		setKey(dud.toString());		
		// A LcList rate that from_int cannot resolve leaves no rate stored, and that marks this
		// constraint as an error.
		if (getLayerRate() == null) { // invalid layer rate
			if (log.isDebugEnabled()) {
				log.error("RC {} ** invalid layer rate {}", dud.toString(), lclist.getLayerRate().intValue());
			}
			isERROR = true;
		}
		
		// The id is the incremented shared counter followed by the lcc id as text: with count at 1
		// and lcc id 57 it becomes "2" + "57" = "257".
		setId(String.valueOf(++count)+lclist.getLccId());
	}
	
	/**
	 *		Creates a Lambda constraint on the given frequency.
	 */
	public void setFrequencyConstraint(String s) {

		// Stores only the object type Lambda and the frequency. getLcList would then take the link
		// connection path, which needs the lccid and lc id to be stored.
		if (s ==null) return;
		setObjectType("Lambda");
		addControl(RC_Frequency, s);
	}
	
	// Create a new link list
	public LinkList getLinkList(int count) { // defaults
		
		// Each of the eight ends is read as a name and id pair, with missing values as empty
		// strings; missing TP ids therefore become -4 in the reference. Shape, direction and the
		// vawltport field are fixed defaults, not read from the map.
		LinkList ll = new LinkList();
		
//		<PA1ME/>
		String a1meName = "";
		if (containsPA1ME() ) {
			a1meName = getPA1ME();
		}
		
		String a1meId = "";
		if (containsPA1MEId() ) {
			a1meId = getPA1MEId();
		}
		PA1MERef a1me  = createPA1MERef(a1meId, a1meName);
		
//		<PA2ME/>
		String a2meName = "";
		if (containsPA2ME() ) {
			a2meName = getPA2ME();
		}
		
		String a2meId = "";
		if (containsPA2MEId() ) {
			a2meId = getPA2MEId();
		}
		PA2MERef a2me  = createPA2MERef(a2meId, a2meName);
		
//		<PZ1ME/>
		String z1meName = "";
		if (containsPZ1ME() ) {
			z1meName = getPZ1ME();
		}
		
		String z1meId = "";
		if (containsPZ1MEId() ) {
			z1meId = getPZ1MEId();
		}
		PZ1MERef z1me  = createPZ1MERef(z1meId, z1meName);
		
//		<PZ2ME/>
		String z2meName = "";
		if (containsPZ2ME() ) {
			z2meName = getPZ2ME();
		}
		
		String z2meId = "";
		if (containsPZ2MEId() ) {
			z2meId = getPZ2MEId();
		}
		PZ2MERef z2me  = createPZ2MERef(z2meId, z2meName);
		
//		<PA1TP/>
		String a1tpName = "";
		if (containsPA1TP() ) {
			a1tpName = getPA1TP();
		}
		
		String a1tpId = "";
		if (containsPA1TPId() ) {
			a1tpId = getPA1TPId();
		}
		PA1TPRef a1tp  = createPA1TPRef(a1tpId, a1tpName);
		
//		<PA2TP/>
		String a2tpName = "";
		if (containsPA2TP() ) {
			a2tpName = getPA2TP();
		}
		
		String a2tpId = "";
		if (containsPA2TPId() ) {
			a2tpId = getPA2TPId();
		}
		PA2TPRef a2tp  = createPA2TPRef(a2tpId, a2tpName);
		
//		<PZ1TP/>
		String z1tpName = "";
		if (containsPZ1TP() ) {
			z1tpName = getPZ1TP();
		}
		
		String z1tpId = "";
		if (containsPZ1TPId() ) {
			z1tpId = getPZ1TPId();
		}
		PZ1TPRef z1tp  = createPZ1TPRef(z1tpId, z1tpName);
		
//		<PZ2TP/>
		String z2tpName = "";
		if (containsPZ2TP() ) {
			z2tpName = getPZ2TP();
		}
		
		String z2tpId = "";
		if (containsPZ2TPId() ) {
			z2tpId = getPZ2TPId();
		}
		PZ2TPRef z2tp  = createPZ2TPRef(z2tpId, z2tpName);
		
		
		ll.setPA1MERef(a1me);
		ll.setPA2MERef(a2me);
		ll.setPZ1MERef(z1me);
		ll.setPZ2MERef(z2me);
		
		ll.setPA1TPRef(a1tp);  
		ll.setPA2TPRef(a2tp);
		ll.setPZ1TPRef(z1tp);
		ll.setPZ2TPRef(z2tp);
		
		ll.setPLinkShape(ConnectionShape_T.CS_NA);// default value
		ll.setPLinkDirection(SncConnectionDirection_T.CD_BID); // default value
		ll.setVawltport("NA");// default value
		
		return ll;
	}
	
	// Create new or update physical link constraint
	public void setLinkList(LinkList ll) {
		
		// Only positive ids and non-null display names are stored, each end under its own key.
		// neId1 and tpId1 are reused by each block and carry nothing from one block to the next.
		setObjectType("LinkList");
		
		int neId1 = -1;
		String neName1 = null;
		
		int tpId1 = -1;
		String tpName1 = null;
		
		PA1MERef a1me = ll.getPA1MERef();
		PZ1MERef z1me = ll.getPZ1MERef();
		PA2MERef a2me = ll.getPA2MERef();
		PZ2MERef z2me = ll.getPZ2MERef();
		
		PA1TPRef a1tp = ll.getPA1TPRef();
		PZ1TPRef z1tp = ll.getPZ1TPRef();
		PA2TPRef a2tp = ll.getPA2TPRef();
		PZ2TPRef z2tp = ll.getPZ2TPRef();
		
		if (a1me != null) {
			neId1 = a1me.getObjectId().intValue();
			neName1 = a1me.getDisplayName();
			if (neId1 > 0) setPA1MEId(neId1);
			if (neName1 != null) setPA1ME(neName1);
		}
		
		if (z1me != null) {
			neId1 = z1me.getObjectId().intValue();
			neName1 = z1me.getDisplayName();
			if (neId1 > 0) setPZ1MEId(neId1);
			if (neName1 != null) setPZ1ME(neName1);
		}
			
		if (a2me != null) {
			neId1 = a2me.getObjectId().intValue();
			neName1 = a2me.getDisplayName();
			if (neId1 > 0) setPA2MEId(neId1);
			if (neName1 != null) setPA2ME(neName1);
		}
		
		if (z2me != null) {
			neId1 = z2me.getObjectId().intValue();
			neName1 = z2me.getDisplayName();
			if (neId1 > 0) setPZ2MEId(neId1);
			if (neName1 != null) setPZ2ME(neName1);
		}
		
		if (a1tp != null) {
			tpId1 = a1tp.getObjectId().intValue();
			tpName1 = a1tp.getDisplayName();
			if (tpId1 > 0) setPA1TPId(tpId1);
			if (tpName1 != null) setPA1TP(tpName1);
		}
		
		if (z1tp != null) {
			tpId1 = z1tp.getObjectId().intValue();
			tpName1 = z1tp.getDisplayName();
			if (tpId1 > 0) setPZ1TPId(tpId1);
			if (tpName1 != null) setPZ1TP(tpName1);
		}
		
		if (a2tp != null) {
			tpId1 = a2tp.getObjectId().intValue();
			tpName1 = a2tp.getDisplayName();
			if (tpId1 > 0) setPA2TPId(tpId1);
			if (tpName1 != null) setPA2TP(tpName1);
		}
		
		if (z2tp != null) {
			tpId1 = z2tp.getObjectId().intValue();
			tpName1 = z2tp.getDisplayName();
			if (tpId1 > 0) setPZ2TPId(tpId1);
			if (tpName1 != null) setPZ2TP(tpName1);
		}
	}
	
	/* ***************************************************************
	 *  Constrains comparison methods
	 *  
	 */
	
	public boolean isSameConstraint(RoutingConstraintConnectionInfo rcinfo) {
		
		// Two constraints match only if both have an object type and the types are equal including
		// case. The fields compared next depend on that type, and any type not handled below, such
		// as Lambda or Service, never matches.
		if (rcinfo == null || rcinfo.getObjectType() == null) {
			return false;
		}
				
		if (getObjectType() == null) {
			return false;
		}

		if (!getObjectType().equals(rcinfo.getObjectType())) {
			return false;
		}
		// Link: same lccid and same role ignoring case; ends, rate and key are not compared.
		if (getObjectType().equalsIgnoreCase("Link")) {
			if (getLccid() == null || rcinfo.getLccid() == null || !rcinfo.getLccid().equals(getLccid())) {
				return false;
			}
			if (getRole() == null || rcinfo.getRole() == null || !(rcinfo.getRole().equalsIgnoreCase(getRole()))) {
				return false;
			}
			return true;
		} else if (getObjectType().equalsIgnoreCase("Trail")) {
			// Trail: same connection id, constraint type and role, each ignoring case and each
			// required on both sides.
			if (getConnectionId() == null || rcinfo.getConnectionId() == null
						|| !(rcinfo.getConnectionId().equalsIgnoreCase(getConnectionId()))) {
				return false;
			}
			if (getConstraintType() == null || rcinfo.getConstraintType() == null
						|| !(rcinfo.getConstraintType().equalsIgnoreCase(getConstraintType()))) {
				return false;
			}
			if (getRole() == null || rcinfo.getRole() == null || !(rcinfo.getRole().equalsIgnoreCase(getRole()))) {
				return false;
			}
			return true;
		}else if (isNodeConstraint()) {
			// Node: node id and node name must be present on both sides and equal, case-sensitive.
			if(getNodeId() != null && rcinfo.getNodeId() != null && rcinfo.getNodeId().equals(getNodeId())
					&& getNodeName() != null &&  rcinfo.getNodeName() != null && rcinfo.getNodeName().equals(getNodeName())){
				return true;
			}else {
				return false;
			}
		} else if (is3R()) {
			// 3R: both port ids must be present and equal on each side; NE and port names are not
			// compared.
			if ((getPort1Id() != null && rcinfo.getPort1Id() != null && rcinfo.getPort1Id().equals(getPort1Id())
						&& getPort2Id() != null && rcinfo.getPort2Id() != null && rcinfo.getPort2Id().equals(getPort2Id()))) {
			} else {
				return false;
			}
			return true;
		} else if (getObjectType().equalsIgnoreCase("PhysLink")) {
			// PhysLink: same id, the same connection name ignoring case, and the same role
			// ignoring case.
			if (getId() == null || rcinfo.getId() == null || !rcinfo.getId().equals(getId())) {
				return false;
			}
			if (getConnectionName() == null || rcinfo.getConnectionName() == null
						|| !(rcinfo.getConnectionName().equalsIgnoreCase(getConnectionName()))) {
				return false;
			}
			if (getRole() == null || rcinfo.getRole() == null || !(rcinfo.getRole().equalsIgnoreCase(getRole()))) {
				return false;
			}
			return true;
		} else if (getObjectType().equalsIgnoreCase("LinkList")) {
			// LinkList: the four ME names and the PA1 and PZ1 TP names must be present and equal;
			// ids and the PA2 and PZ2 TP names are not compared.
			if (getPA1ME() == null || rcinfo.getPA1ME() == null || !rcinfo.getPA1ME().equals(getPA1ME())) {
				return false;
			}
			if (getPA2ME() == null || rcinfo.getPA2ME() == null || !rcinfo.getPA2ME().equals(getPA2ME())) {
				return false;
			}
			if (getPZ1ME() == null || rcinfo.getPZ1ME() == null || !rcinfo.getPZ1ME().equals(getPZ1ME())) {
				return false;
			}
			if (getPZ2ME() == null || rcinfo.getPZ2ME() == null || !rcinfo.getPZ2ME().equals(getPZ2ME())) {
				return false;
			}
			if (getPA1TP() == null || rcinfo.getPA1TP() == null || !rcinfo.getPA1TP().equals(getPA1TP())) {
				return false;
			}
			if (getPZ1TP() == null || rcinfo.getPZ1TP() == null || !rcinfo.getPZ1TP().equals(getPZ1TP())) {
				return false;
			}
			return true;
		}	
		
		return false;
	}
	
	public boolean isCoRouteInclude() {
		// Matches exactly "Co-Route" ignoring case; a missing constraint type gives false since
		// equalsIgnoreCase(null) is false. isIncludeConstraint is false for this value.
		if("Co-Route".equalsIgnoreCase(getConstraintType())) {
			return true;
		}
		return false;
	}

	@Override
	public String toString() {
		// The first line holds object type and key, the second the connection name and protection
		// level except for 3R constraints, and then follows the inherited map's own text.
		StringBuilder dud = new StringBuilder(1000);
		dud.append(getObjectType());
		dud.append(" ");
		dud.append(getKey());
		dud.append("\n");
		if (!is3R()) {
			dud.append(getConnectionName());
			dud.append(" ");
			dud.append(getLcProtection());
		}
		dud.append("\n");
		dud.append(super.toString());
		return dud.toString();
	}

	public void setPA1ME(String s) {
		if (s == null) return;
		addControl(RC_PA1ME, s);
	}

	public boolean containsPA1ME() {
		return contains(RC_PA1ME);
	}

	/**
	 * Unlike the getters above, this reads without checking contains first; any value that is not
	 * a String, null included, gives null.
	 */
	public String getPA1ME() {
		Object o = getControl(RC_PA1ME);
		return o instanceof String ? (String) o : null;
	}

	public void setPA1MEId(int s) {
		setPA1MEId(String.valueOf(s));
	}

	public void setPA1MEId(String s) {
		if (s == null) return;
		addControl(RC_PA1MEId, s);
	}

	public boolean containsPA1MEId() {
		return contains(RC_PA1MEId);
	}

	public String getPA1MEId() {
		Object o = getControl(RC_PA1MEId);
		return o instanceof String ? (String) o : null;
	}

	public void setPZ1ME(String s) {
		if (s == null) return;
		addControl(RC_PZ1ME, s);
	}

	public boolean containsPZ1ME() {
		return contains(RC_PZ1ME);
	}

	public String getPZ1ME() {
		Object o = getControl(RC_PZ1ME);
		return o instanceof String ? (String) o : null;
	}

	public void setPZ1MEId(int s) {
		setPZ1MEId(String.valueOf(s));
	}

	public void setPZ1MEId(String s) {
		if (s == null) return;
		addControl(RC_PZ1MEId, s);
	}

	public boolean containsPZ1MEId() {
		return contains(RC_PZ1MEId);
	}

	public String getPZ1MEId() {
		Object o = getControl(RC_PZ1MEId);
		return o instanceof String ? (String) o : null;
	}

	public void setPA2ME(String s) {
		if (s == null) return;
		addControl(RC_PA2ME, s);
	}

	public boolean containsPA2ME() {
		return contains(RC_PA2ME);
	}

	public String getPA2ME() {
		Object o = getControl(RC_PA2ME);
		return o instanceof String ? (String) o : null;
	}

	public void setPA2MEId(int s) {
		setPA2MEId(String.valueOf(s));
	}

	public void setPA2MEId(String s) {
		if (s == null) return;
		addControl(RC_PA2MEId, s);
	}

	public boolean containsPA2MEId() {
		return contains(RC_PA2MEId);
	}

	public String getPA2MEId() {
		Object o = getControl(RC_PA2MEId);
		return o instanceof String ? (String) o : null;
	}

	public void setPZ2ME(String s) {
		if (s == null) return;
		addControl(RC_PZ2ME, s);
	}

	public boolean containsPZ2ME() {
		return contains(RC_PZ2ME);
	}

	public String getPZ2ME() {
		Object o = getControl(RC_PZ2ME);
		return o instanceof String ? (String) o : null;
	}

	public void setPZ2MEId(int s) {
		setPZ2MEId(String.valueOf(s));
	}

	public void setPZ2MEId(String s) {
		if (s == null) return;
		addControl(RC_PZ2MEId, s);
	}

	public boolean containsPZ2MEId() {
		return contains(RC_PZ2MEId);
	}

	public String getPZ2MEId() {
		Object o = getControl(RC_PZ2MEId);
		return o instanceof String ? (String) o : null;
	}

	public void setPA1TP(String s) {
		if (s == null) return;
		addControl(RC_PA1TP, s);
	}

	public boolean containsPA1TP() {
		return contains(RC_PA1TP);
	}

	public String getPA1TP() {
		Object o = getControl(RC_PA1TP);
		return o instanceof String ? (String) o : null;
	}

	public void setPA1TPId(int s) {
		setPA1TPId(String.valueOf(s));
	}

	public void setPA1TPId(String s) {
		if (s == null) return;
		addControl(RC_PA1TPId, s);
	}

	public boolean containsPA1TPId() {
		return contains(RC_PA1TPId);
	}

	public String getPA1TPId() {
		Object o = getControl(RC_PA1TPId);
		return o instanceof String ? (String) o : null;
	}

	public void setPZ1TP(String s) {
		if (s == null) return;
		addControl(RC_PZ1TP, s);
	}

	public boolean containsPZ1TP() {
		return contains(RC_PZ1TP);
	}

	public String getPZ1TP() {
		Object o = getControl(RC_PZ1TP);
		return o instanceof String ? (String) o : null;
	}

	public void setPZ1TPId(int s) {
		setPZ1TPId(String.valueOf(s));
	}

	public void setPZ1TPId(String s) {
		if (s == null) return;
		addControl(RC_PZ1TPId, s);
	}

	public boolean containsPZ1TPId() {
		return contains(RC_PZ1TPId);
	}

	public String getPZ1TPId() {
		Object o = getControl(RC_PZ1TPId);
		return o instanceof String ? (String) o : null;
	}

	public void setPA2TP(String s) {
		if (s == null) return;
		addControl(RC_PA2TP, s);
	}

	public boolean containsPA2TP() {
		return contains(RC_PA2TP);
	}

	public String getPA2TP() {
		Object o = getControl(RC_PA2TP);
		return o instanceof String ? (String) o : null;
	}

	public void setPA2TPId(int s) {
		setPA2TPId(String.valueOf(s));
	}

	public void setPA2TPId(String s) {
		if (s == null) return;
		addControl(RC_PA2TPId, s);
	}

	public boolean containsPA2TPId() {
		return contains(RC_PA2TPId);
	}

	public String getPA2TPId() {
		Object o = getControl(RC_PA2TPId);
		return o instanceof String ? (String) o : null;
	}

	public void setPZ2TP(String s) {
		if (s == null) return;
		addControl(RC_PZ2TP, s);
	}

	public boolean containsPZ2TP() {
		return contains(RC_PZ2TP);
	}

	public String getPZ2TP() {
		Object o = getControl(RC_PZ2TP);
		return o instanceof String ? (String) o : null;
	}

	public void setPZ2TPId(int s) {
		setPZ2TPId(String.valueOf(s));
	}

	public void setPZ2TPId(String s) {
		if (s == null) return;
		addControl(RC_PZ2TPId, s);
	}

	public boolean containsPZ2TPId() {
		return contains(RC_PZ2TPId);
	}

	public String getPZ2TPId() {
		Object o = getControl(RC_PZ2TPId);
		return o instanceof String ? (String) o : null;
	}
}
