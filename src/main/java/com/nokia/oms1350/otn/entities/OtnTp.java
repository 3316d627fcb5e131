/*
 * Only tpid, tpnativename and ptpid come from the row. Every other field is transient, so a loaded
 * TP starts with all of them null, and they are filled, if at all, through the setters. Because
 * the entity is immutable, setting tpid or tpnativename on a loaded instance changes only the
 * object in memory. The ptp field beside ptpid is transient too, so reading a TP never loads its
 * PTP as an object.
 */
package com.nokia.oms1350.otn.entities;

import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import com.nokia.oms1350.otn.entities.enums.dsTPdata.TPType;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;
import java.util.List;
import org.hibernate.annotations.Immutable;

/** A termination point (table TP); read as an end of an NC component: its id, PTP id and native name. */
@Entity
@Immutable
@Table(name = "TP")
public class OtnTp {

	@Transient
	private String classification;
	@Transient
	private String effectiverate;
	/**
	 * setEquipid does not touch eqpt, and OtnEquipment keeps its own Long id, so keeping the two
	 * in step is up to the caller.
	 */
	@Transient
	private OtnEquipment eqpt;
	@Transient
	private Integer equipid;
	@Transient
	private Integer neid;
	/**
	 * Set through setNode; neid is a separate field that setNeid fills without reference to this
	 * node.
	 */
	@Transient
	private OtnNode node;
	@Transient
	private String tpcardname;
	@Transient
	private String tpdisplaylabel;
	/**
	 * Key that the sinktpid and srctpid columns of OtnNccomponent point to.
	 */
	@Id
	private Long tpid;
	private String tpnativename;
	@Transient
	private List<OtnTpParameter> tpparameters;
	/**
	 * Filled only from an int code through setTpprimaryrate.
	 */
	@Transient
	private ConnectionRate tpprimaryrate;
	@Transient
	private Object aggregatingtpid;
	@Transient
	private String frequency;
	@Transient
	private String interfacename;
	/**
	 * Lists of base LC components in which this TP is the sink or the source; no method here fills
	 * them, so a loaded TP has them null.
	 */
	@Transient
	private List<OtnBaseLcComponent> lccomponentsAsSinkTp;
	@Transient
	private List<OtnBaseLcComponent> lccomponentsAsSrcTp;
	@Transient
	private String otustruct;
	@Transient
	private String portdesignator;
	@Transient
	private String profileid;
	/**
	 * Persistent, unlike the ptp object below; it is the only link to the PTP that a read fills.
	 */
	private Long ptpid;
	@Transient
	private OtnTp ptp;
	@Transient
	private Integer relativetimeslot;
	@Transient
	private String slotinfo;
	@Transient
	private Integer tpdirection;
	@Transient
	private OtnTpgroup tpgroup;
	@Transient
	private Integer tpstate;
	@Transient
	private TPType tptype;
	@Transient
	private String txfreqlowlimit;
	@Transient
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

	/**
	 * Takes the numeric rate code rather than the enum. It uses ConnectionRate.fromValue, the same
	 * lookup RateConverter uses for connections, so a TP rate and a connection rate with the same
	 * code compare equal.
	 */
	public void setTpprimaryrate(int tpprimaryrate) {
		this.tpprimaryrate = ConnectionRate.fromValue(tpprimaryrate);
	}

	/**
	 * Prints only the key and the native name, so tpid 7 with no name gives "OtnTp[7, null]".
	 */
	public String toStringShort() {
		return "OtnTp[" + tpid + ", " + tpnativename + "]";
	}
}
