/*
 * Carries the filter of a termination point browse: NE and port identity, names and labels, rate
 * and layer limits, a set of boolean port-kind flags, and free named user parameters. Most fields
 * are public, so they can be set directly as well as through the accessors. Several setters are
 * overloaded to accept text or boxed values and convert them.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.belvevan.oms1350.wdm.common.interfaces.common.RequestContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Filter of a termination point browser request: which NE and port, which rates and kinds of ports
 * the caller looks for, and further named user parameters.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class TPBrowserRequest extends RequestContext {

	private static final long serialVersionUID = 1L;

	public int requestType;
	public long neId;
	/**
	 * Starts at -1, not null, so an unset nprId reads as -1.
	 */
	public Long nprId = -1L;
	public String neName;
	public String neModel;
	public String xosNEName;
	public String nodeName;
	public long tpId;
	public String tpName;
	public String tpDisplayLabel;
	public String portLabel;
	public String condition;
	public String container;
	public String objectType;
	public String frequencyBand;
	public int ofPhysicalLayerRate;
	public String toSupportConnectionRate;
	public boolean supportinRate;
	public boolean showallports;
	public boolean broadcast;
	public boolean isAsymmetric;
	public boolean isLogicalLink;
	public boolean isLBand;
	public boolean isPath;
	public boolean isOPSB;
	public boolean isYcable;
	public boolean isMultiLayerService;
	public boolean isUnterminated;
	public boolean isUnterminated_portSelection;
	/**
	 * Owned by the request and final. Entries are added or replaced one name at a time through
	 * setUserParam.
	 */
	private final Map<String, String> userParams = new HashMap<String, String>();

	public long getNeId() {
		return neId;
	}

	public void setNeId(long neId) {
		this.neId = neId;
	}

	/**
	 * Trims the text before parsing, so " 42 " gives 42. A null argument throws
	 * NullPointerException, and non-numeric text throws NumberFormatException.
	 */
	public void setNeId(String neId) {
		this.neId = Long.parseLong(neId.trim());
	}

	public Long getNprId() {
		return nprId;
	}

	/**
	 * The boxed overload can store null, replacing the -1 default. The primitive overload always
	 * stores a number.
	 */
	public void setNprId(Long nprId) {
		this.nprId = nprId;
	}

	public void setNprId(long nprId) {
		this.nprId = nprId;
	}

	public String getNeName() {
		return neName;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public String getNeModel() {
		return neModel;
	}

	public void setNeModel(String neModel) {
		this.neModel = neModel;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public long getTpId() {
		return tpId;
	}

	public void setTpId(long tpId) {
		this.tpId = tpId;
	}

	/**
	 * Stores a null id as 0, the same value an unset primitive tpId holds.
	 */
	public void setTpId(Long tpId) {
		this.tpId = tpId == null ? 0 : tpId;
	}

	public String getTpName() {
		return tpName;
	}

	public void setTpName(String tpName) {
		this.tpName = tpName;
	}

	public void setPortLabel(String portLabel) {
		this.portLabel = portLabel;
	}

	/** The rate the TPs must support: the same value as toSupportConnectionRate. */
	public String getRate() {
		return toSupportConnectionRate;
	}

	/**
	 * Writes toSupportConnectionRate, so setRate and that public field hold one value.
	 */
	public void setRate(String rate) {
		this.toSupportConnectionRate = rate;
	}

	public boolean isShowallports() {
		return showallports;
	}

	public void setShowallports(boolean showallports) {
		this.showallports = showallports;
	}

	public boolean isSupportinRate() {
		return supportinRate;
	}

	public void setSupportinRate(boolean supportinRate) {
		this.supportinRate = supportinRate;
	}

	public boolean isLBand() {
		return isLBand;
	}

	public boolean isPath() {
		return isPath;
	}

	public boolean isOPSB() {
		return isOPSB;
	}

	public void setisOPSB(boolean isOPSB) {
		this.isOPSB = isOPSB;
	}

	public boolean isYcable() {
		return isYcable;
	}

	public void setisYcable(boolean isYcable) {
		this.isYcable = isYcable;
	}

	public boolean isUnterminated_portSelection() {
		return isUnterminated_portSelection;
	}

	/**
	 * Sets the isUnterminated_portSelection flag, not isUnterminated.
	 */
	public void setUnterminated_portSelection(boolean unterminated) {
		this.isUnterminated_portSelection = unterminated;
	}

	/**
	 * Returns null for a name that was never set, as HashMap.get does.
	 */
	public String getUserParam(String name) {
		return userParams.get(name);
	}

	/**
	 * A second call with the same name replaces the earlier value. HashMap also accepts null names
	 * and values.
	 */
	public void setUserParam(String name, String value) {
		userParams.put(name, value);
	}
}
