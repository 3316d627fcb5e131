package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp;

import com.belvevan.oms1350.wdm.common.interfaces.common.Request;
public class TPBrowserRequest extends Request {
	public int requestType;

	private boolean isOPSB;
	private boolean isYcable;
	public String[] condition;
	public String frequencyBand;
	public int ofPhysicalLayerRate;
	public String toSupportConnectionRate;


	private String neId;
	private String neModel;
	private String neName;
	private Long nprId;
	private String rate;
	private Long tpId;
	private String tpName;
	private boolean lBand;
	private boolean oPSB;
	private boolean path;
	private boolean showallports;
	private boolean supportinRate;
	private boolean unterminated_portSelection;
	private boolean ycable;
	private String nodeName;
	private String portLabel;

	public String getNeId() {
		return neId;
	}

	public String getNeModel() {
		return neModel;
	}

	public String getNeName() {
		return neName;
	}

	public Long getNprId() {
		return nprId;
	}

	public String getRate() {
		return rate;
	}

	public Long getTpId() {
		return tpId;
	}

	public String getTpName() {
		return tpName;
	}

	public boolean isLBand() {
		return lBand;
	}

	public boolean isOPSB() {
		return oPSB;
	}

	public boolean isPath() {
		return path;
	}

	public boolean isShowallports() {
		return showallports;
	}

	public boolean isSupportinRate() {
		return supportinRate;
	}

	public boolean isUnterminated_portSelection() {
		return unterminated_portSelection;
	}

	public boolean isYcable() {
		return ycable;
	}

	public void setNeId(String neId) {
		this.neId = neId;
	}

	public void setNeId(long neId) {
		this.neId = String.valueOf(neId);
	}

	public void setNeModel(String neModel) {
		this.neModel = neModel;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public void setNprId(Long nprId) {
		this.nprId = nprId;
	}

	public void setNprId(long nprId) {
		this.nprId = nprId;
	}

	public void setPortLabel(String portLabel) {
		this.portLabel = portLabel;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public void setShowallports(boolean showallports) {
		this.showallports = showallports;
	}

	public void setSupportinRate(boolean supportinRate) {
		this.supportinRate = supportinRate;
	}

	public void setTpId(Long tpId) {
		this.tpId = tpId;
	}

	public void setTpId(long tpId) {
		this.tpId = tpId;
	}

	public void setTpName(String tpName) {
		this.tpName = tpName;
	}

	public void setUnterminated_portSelection(boolean unterminated_portSelection) {
		this.unterminated_portSelection = unterminated_portSelection;
	}

	public void setisOPSB(boolean isOPSB) {
		this.isOPSB = isOPSB;
	}

	public void setisYcable(boolean isYcable) {
		this.isYcable = isYcable;
	}

}
