package com.nokia.oms1350.otn.entities;

import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import com.nokia.oms1350.otn.entities.enums.dsTPdata.TPType;
import java.util.List;

public class OtnTp {

	private String classification;
	private String effectiverate;
	private OtnEquipment eqpt;
	private Integer equipid;
	private Integer neid;
	private OtnNode node;
	private String tpcardname;
	private String tpdisplaylabel;
	private Long tpid;
	private String tpnativename;
	private List<OtnTpParameter> tpparameters;
	private ConnectionRate tpprimaryrate;
	private Object aggregatingtpid;
	private String frequency;
	private String interfacename;
	private List<OtnBaseLcComponent> lccomponentsAsSinkTp;
	private List<OtnBaseLcComponent> lccomponentsAsSrcTp;
	private String otustruct;
	private String portdesignator;
	private String profileid;
	private Long ptpid;
	private OtnTp ptp;
	private Integer relativetimeslot;
	private String slotinfo;
	private Integer tpdirection;
	private OtnTpgroup tpgroup;
	private Integer tpstate;
	private TPType tptype;
	private String txfreqlowlimit;
	private String txfrequpperlimit;

	public Object getAggregatingtpid() {
		return aggregatingtpid;
	}

	public String getClassification() {
		return classification;
	}

	public String getEffectiverate() {
		return effectiverate;
	}

	public OtnEquipment getEqpt() {
		return eqpt;
	}

	public Integer getEquipid() {
		return equipid;
	}

	public String getFrequency() {
		return frequency;
	}

	public String getInterfacename() {
		return interfacename;
	}

	public List<OtnBaseLcComponent> getLccomponentsAsSinkTp() {
		return lccomponentsAsSinkTp;
	}

	public List<OtnBaseLcComponent> getLccomponentsAsSrcTp() {
		return lccomponentsAsSrcTp;
	}

	public Integer getNeid() {
		return neid;
	}

	public OtnNode getNode() {
		return node;
	}

	public String getOtustruct() {
		return otustruct;
	}

	public String getPortdesignator() {
		return portdesignator;
	}

	public String getProfileid() {
		return profileid;
	}

	public Long getPtpid() {
		return ptpid;
	}

	public OtnTp getPtp() {
		return ptp;
	}

	public Integer getRelativetimeslot() {
		return relativetimeslot;
	}

	public String getSlotinfo() {
		return slotinfo;
	}

	public String getTpcardname() {
		return tpcardname;
	}

	public Integer getTpdirection() {
		return tpdirection;
	}

	public String getTpdisplaylabel() {
		return tpdisplaylabel;
	}

	public OtnTpgroup getTpgroup() {
		return tpgroup;
	}

	public Long getTpid() {
		return tpid;
	}

	public String getTpnativename() {
		return tpnativename;
	}

	public List<OtnTpParameter> getTpparameters() {
		return tpparameters;
	}

	public ConnectionRate getTpprimaryrate() {
		return tpprimaryrate;
	}

	public Integer getTpstate() {
		return tpstate;
	}

	public TPType getTptype() {
		return tptype;
	}

	public String getTxfreqlowlimit() {
		return txfreqlowlimit;
	}

	public String getTxfrequpperlimit() {
		return txfrequpperlimit;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}

	public void setEffectiverate(String effectiverate) {
		this.effectiverate = effectiverate;
	}

	public void setEqpt(OtnEquipment eqpt) {
		this.eqpt = eqpt;
	}

	public void setEquipid(Integer equipid) {
		this.equipid = equipid;
	}

	public void setNeid(Integer neid) {
		this.neid = neid;
	}

	public void setNode(OtnNode node) {
		this.node = node;
	}

	public void setTpcardname(String tpcardname) {
		this.tpcardname = tpcardname;
	}

	public void setTpdisplaylabel(String tpdisplaylabel) {
		this.tpdisplaylabel = tpdisplaylabel;
	}

	public void setTpid(Long tpid) {
		this.tpid = tpid;
	}

	public void setTpnativename(String tpnativename) {
		this.tpnativename = tpnativename;
	}

	public void setTpparameters(List<OtnTpParameter> tpparameters) {
		this.tpparameters = tpparameters;
	}

	public void setTpprimaryrate(int tpprimaryrate) {
		this.tpprimaryrate = ConnectionRate.fromValue(tpprimaryrate);
	}

	public String toStringShort() {
		return "OtnTp[" + tpid + ", " + tpnativename + "]";
	}
}
