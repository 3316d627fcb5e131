/*
 * JPA mapping of SNML.ELEMALARM: each row is one alarm keyed by the string EALARMID, with its
 * date, NE and object labels, probable causes, type, severity and root-alarm text. Apart from
 * setClassName the class is read-only from Java, since @Id on a field makes JPA use field access
 * and needs no setters.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

import com.nokia.oms1350.otn.ason.nml.entities.enums.PerceivedSeverity;

import java.util.Date;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

@Entity
@Table(schema = "SNML", name = "ELEMALARM")
public class ElemAlarm {

	/**
	 * Not a column: only setClassName writes it, and this class gives it no getter.
	 */
	@Transient
	private String className;
	@Column(name = "ELEMALRDATE")
	private Date elemAlrDate;
	@Column(name = "ELEMALRNELABEL")
	private String elemAlrNeLabel;
	@Column(name = "ELEMALROBJLABEL")
	private String elemAlrObjLabel;
	@Column(name = "ELEMALRPROBCAUSE")
	private String elemAlrProbCause;
	@Column(name = "ELEMALRSA")
	private String elemAlrSA;
	@Column(name = "ELEMALRSEVERITY")
	private PerceivedSeverity elemAlrSeverity;
	@Column(name = "ELEMALRTYPE")
	private String elemAlrType;
	@Column(name = "NATIVEPROBABLECAUSE")
	private String nativeProbableCause;
	@Column(name = "OBJALMID")
	private String objalmid;
	@Column(name = "ROOTALARM")
	private String rootAlarm;
	@Id
	@Column(name = "EALARMID")
	private String eAlarmid;

	public Date getElemAlrDate() {
		return elemAlrDate;
	}

	public String getElemAlrNeLabel() {
		return elemAlrNeLabel;
	}

	public String getElemAlrObjLabel() {
		return elemAlrObjLabel;
	}

	public String getElemAlrProbCause() {
		return elemAlrProbCause;
	}

	public String getElemAlrSA() {
		return elemAlrSA;
	}

	public PerceivedSeverity getElemAlrSeverity() {
		return elemAlrSeverity;
	}

	public String getElemAlrType() {
		return elemAlrType;
	}

	public String getNativeProbableCause() {
		return nativeProbableCause;
	}

	public String getObjalmid() {
		return objalmid;
	}

	public String getRootAlarm() {
		return rootAlarm;
	}

	public String geteAlarmid() {
		return eAlarmid;
	}

	public void setClassName(String className) {
		this.className = className;
	}
}
