/*
 * Maps a DARKFIBER row for JPA: one fiber running between an A-end NE and a Z-end NE, with ports,
 * OTDR ports, fiber type and length for each side. Its named queries load a fiber by id, rewrite
 * its editable fields in one bulk update, and copy an NE name into every fiber whose source or
 * destination NE id matches. Ids come from DARKFIBER_SEQ, and the three id getters return 0 in
 * place of null.
 */
package com.nokia.oms1350.otn.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import java.util.Calendar;
import java.util.Date;
import org.hibernate.annotations.CreationTimestamp;

@Entity
@Table(name = "DARKFIBER")
@NamedQueries({
		// updateAll sets the labels, NEs, ports, fiber data, OTDR state, modifier and modify date,
		// but not operator, key, use operation, Raman, DCM or creation date. As JPQL bulk updates,
		// these queries do not refresh entities already loaded in the persistence context.
		@NamedQuery(name = "DarkFiber.findByID", query = "from DarkFiber d where d.id = :dfID"),
		@NamedQuery(name = "DarkFiber.updateAll", query = "update DarkFiber d set d.userLabel = :dfName, d.aNode = :anode,"
				+ " d.zNode = :znode, d.aPort = :srcPort, d.zPort = :destPort, d.aOtdrPort = :aOtdr, d.zOtdrPort = :zOtdr,"
				+ " d.sourceNeId = :srcId, d.destNeId = :dstId, d.aFiberType = :aFibType, d.zFiberType = :zFibType,"
				+ " d.aFiberLength = :aFibLen, d.zFiberLength = :zFibLen, d.otdrPortState = :otdrState,"
				+ " d.modifiedOpertor = :modifiedOperator, d.modifyDate = :modifyDate where d.id = :dfID"),
		@NamedQuery(name = "DarkFiber.updateSourceNeId", query = "update DarkFiber d set d.aNode = :anode where d.sourceNeId = :srcId"),
		@NamedQuery(name = "DarkFiber.updateDestNeId", query = "update DarkFiber d set d.zNode = :znode where d.destNeId = :dstId") })
public class DarkFiber {

	@Column(name = "DCMPRESENT")
	private Boolean dcmpresent;
	// Nullable column; getDestNeId maps null to 0, so a stored 0 and a missing value read the
	// same.
	@Column(name = "DESTNEID")
	private Integer destNeId;
	// allocationSize 1 makes each insert take one value from DARKFIBER_SEQ, with nothing
	// pre-allocated in memory.
	@Id
	@SequenceGenerator(name = "darkFiberSeq", sequenceName = "DARKFIBER_SEQ", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "darkFiberSeq")
	@Column(name = "DFID")
	private Integer id;
	// The updateAll query names this field as d.modifiedOpertor, so renaming the field breaks that
	// query.
	@Column(name = "MODIFIEDOPERATOR")
	private String modifiedOpertor;
	// Nothing in this class stamps this on change; it comes from setModifyDate or from updateAll's
	// :modifyDate parameter.
	@Column(name = "MODIFYDATE")
	private Date modifyDate;
	@Column(name = "OPERATOR")
	private String operator;
	@Column(name = "OTDRPORTSTATE")
	private String otdrPortState;
	@Column(name = "RAMANREADY")
	private String ramanReady;
	// updateSourceNeId matches on this value to rewrite aNode in every fiber of that source NE.
	@Column(name = "SRCNEID")
	private Integer sourceNeId;
	// Stored in DFNAME; updateAll binds it as :dfName.
	@Column(name = "DFNAME")
	private String userLabel;
	@Column(name = "OTDRPORTAZTX")
	private String aOtdrPort;
	@Column(name = "AZTX")
	private String aPort;
	@Column(name = "OTDRPORTZATX")
	private String zOtdrPort;
	// The A-side port fields use the AZTX columns and the Z-side ones the ZATX columns.
	@Column(name = "ZATX")
	private String zPort;
	// Hibernate fills this at insert, and updatable = false keeps it out of every UPDATE; the
	// class offers no setter for it.
	@CreationTimestamp
	@Column(name = "CREATEDDATE", updatable = false)
	private Calendar createdDate;
	@Column(name = "DFKEY")
	private String key;
	@Column(name = "USEOPERATION")
	private String useOpertion;
	// Lengths are kept as text, so callers parse them if they need numbers.
	@Column(name = "AFIBERLENGTH")
	private String aFiberLength;
	@Column(name = "AFIBERTYPE")
	private String aFiberType;
	// Holds the source NE name (SRCNENAME); updateSourceNeId keeps it in step with sourceNeId.
	@Column(name = "SRCNENAME")
	private String aNode;
	@Column(name = "ZFIBERLENGTH")
	private String zFiberLength;
	@Column(name = "ZFIBERTYPE")
	private String zFiberType;
	// Holds the destination NE name (DESTNENAME); updateDestNeId rewrites it for every fiber with
	// a matching destNeId.
	@Column(name = "DESTNENAME")
	private String zNode;

	public Calendar getCreatedDate() {
		return createdDate;
	}

	/** The Z-end NE id, 0 when none is given (the callers read it as a number). */
	public Integer getDestNeId() {
		return destNeId == null ? 0 : destNeId;
	}

	/** The fiber's id, 0 until it is saved (the create reads it as a number before the save). */
	public Integer getId() {
		return id == null ? 0 : id;
	}

	public String getKey() {
		return key;
	}

	public String getModifiedOpertor() {
		return modifiedOpertor;
	}

	public Date getModifyDate() {
		return modifyDate;
	}

	public String getOperator() {
		return operator;
	}

	public String getOtdrPortState() {
		return otdrPortState;
	}

	public String getRamanReady() {
		return ramanReady;
	}

	/** The A-end NE id, 0 when none is given (the callers read it as a number). */
	public Integer getSourceNeId() {
		return sourceNeId == null ? 0 : sourceNeId;
	}

	public String getUseOpertion() {
		return useOpertion;
	}

	public String getUserLabel() {
		return userLabel;
	}

	public String getaFiberLength() {
		return aFiberLength;
	}

	public String getaFiberType() {
		return aFiberType;
	}

	public String getaNode() {
		return aNode;
	}

	public String getaOtdrPort() {
		return aOtdrPort;
	}

	public String getaPort() {
		return aPort;
	}

	public String getzFiberLength() {
		return zFiberLength;
	}

	public String getzFiberType() {
		return zFiberType;
	}

	public String getzNode() {
		return zNode;
	}

	public String getzOtdrPort() {
		return zOtdrPort;
	}

	public String getzPort() {
		return zPort;
	}

	public void setDcmpresent(Boolean dcmpresent) {
		this.dcmpresent = dcmpresent;
	}

	// Accepts null, which getDestNeId then reports as 0.
	public void setDestNeId(Integer destNeId) {
		this.destNeId = destNeId;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setModifiedOpertor(String modifiedOpertor) {
		this.modifiedOpertor = modifiedOpertor;
	}

	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public void setOtdrPortState(String otdrPortState) {
		this.otdrPortState = otdrPortState;
	}

	public void setRamanReady(String ramanReady) {
		this.ramanReady = ramanReady;
	}

	// Accepts null, which getSourceNeId then reports as 0.
	public void setSourceNeId(Integer sourceNeId) {
		this.sourceNeId = sourceNeId;
	}

	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}

	public void setaOtdrPort(String aOtdrPort) {
		this.aOtdrPort = aOtdrPort;
	}

	public void setaPort(String aPort) {
		this.aPort = aPort;
	}

	public void setzOtdrPort(String zOtdrPort) {
		this.zOtdrPort = zOtdrPort;
	}

	public void setzPort(String zPort) {
		this.zPort = zPort;
	}
}
