/*
 * Loads dark fibers from the DARKFIBER_VIEW view as Hibernate immutable entities, so changes to
 * loaded instances are not written back. The named queries fetch one fiber by id or all of them.
 * Yes/no columns arrive as a project enum, and each has... method turns one of them into a
 * primitive that is true only for Boolean_true.
 */
package com.nokia.oms1350.otn.entities;

import com.nokia.oms1350.otn.ason.nml.entities.enums.ScanStatus;
import com.nokia.oms1350.otn.entities.enums.otdr.OtdrScanStatusEnum;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;
import java.util.Calendar;
import java.util.Date;
import org.hibernate.annotations.Immutable;

/**
 * A dark fiber as the browser shows it: the DARKFIBER row with its NEs' NAD strings and its
 * association, KML and OTDR state (view DARKFIBER_VIEW).
 */
@Entity
@Immutable
@Table(name = "DARKFIBER_VIEW")
@NamedQueries({ @NamedQuery(name = "DarkFiberView.findByID", query = "from DarkFiberView v where v.id = :dfID"),
		@NamedQuery(name = "DarkFiberView.findAll", query = "from DarkFiberView v") })
public class DarkFiberView {

	@Column(name = "CLASSNAME")
	private String className;
	@Column(name = "CREATEDDATE")
	private Calendar createdDate;
	// Written fully qualified because the plain name Boolean would mean java.lang.Boolean, which
	// java.lang imports implicitly.
	@Column(name = "DCMPRESENT")
	private com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean dcmpresent;
	// The view exposes the label as USERLABEL, while DarkFiber maps it from DFNAME.
	@Column(name = "USERLABEL")
	private String guiLabel;
	// The same DFID as in DarkFiber, so the view row and the entity row of one fiber share this
	// id.
	@Id
	@Column(name = "DFID")
	private Integer id;
	// May be null; getKmlLinked then returns null while hasKmlLinked returns false.
	@Column(name = "KMLLINKED")
	private com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean kmlLinked;
	@Column(name = "MODIFIEDOPERATOR")
	private String modifiedOpertor;
	@Column(name = "MODIFYDATE")
	private Date modifyDate;
	@Column(name = "NADSTRING")
	private String nadString;
	@Column(name = "OPERATOR")
	private String operator;
	// No @Enumerated is given, so unless a converter applies, JPA's default ordinal mapping reads
	// this column.
	@Column(name = "OTDRSCANSTATUS")
	private ScanStatus otdrScanStatus;
	@Column(name = "OTDRSUMMARY")
	private OtdrScanStatusEnum otdrSummary;
	@Column(name = "OTDRSUPPORTED")
	private com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean otdrSupported;
	@Column(name = "PHYSLINKASS")
	private com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean physLinkAss;
	@Column(name = "RAMANREADY")
	private String ramanReady;
	// Unlike DarkFiber.getSourceNeId, getaEndNeId returns this as stored, null included.
	@Column(name = "SOURCENEID")
	private Integer aEndNeId;
	@Column(name = "SOURCENE")
	private String aNode;
	@Column(name = "OTDRPORTAZTX")
	private String aOtdrPort;
	@Column(name = "SOURCEPORT")
	private String aPortLabel;
	// getzEndNeId returns this as stored, null included, with no 0 default.
	@Column(name = "DESTNEID")
	private Integer zEndNeId;
	@Column(name = "DESTNE")
	private String zNode;
	@Column(name = "OTDRPORTZATX")
	private String zOtdrPort;
	@Column(name = "DESTPORT")
	private String zPortLabel;
	// A primitive boolean: Hibernate cannot put a null column value into it and fails the load.
	@Column(name = "AENDMANAGEDNE")
	private boolean aEndManagedNE;
	@Column(name = "SYNC")
	private boolean sync;
	@Column(name = "ZENDMANAGEDNE")
	private boolean zEndManagedNE;

	public String getClassName() {
		return className;
	}

	public Calendar getCreatedDate() {
		return createdDate;
	}

	public com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean getDcmpresent() {
		return dcmpresent;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public Integer getId() {
		return id;
	}

	public com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean getKmlLinked() {
		return kmlLinked;
	}

	public String getModifiedOpertor() {
		return modifiedOpertor;
	}

	public Date getModifyDate() {
		return modifyDate;
	}

	public String getNadString() {
		return nadString;
	}

	public String getOperator() {
		return operator;
	}

	public ScanStatus getOtdrScanStatus() {
		return otdrScanStatus;
	}

	public OtdrScanStatusEnum getOtdrSummary() {
		return otdrSummary;
	}

	public com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean getOtdrSupported() {
		return otdrSupported;
	}

	public com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean getPhysLinkAss() {
		return physLinkAss;
	}

	public String getRamanReady() {
		return ramanReady;
	}

	public Integer getaEndNeId() {
		return aEndNeId;
	}

	public String getaNode() {
		return aNode;
	}

	public String getaOtdrPort() {
		return aOtdrPort;
	}

	public String getaPortLabel() {
		return aPortLabel;
	}

	public Integer getzEndNeId() {
		return zEndNeId;
	}

	public String getzNode() {
		return zNode;
	}

	public String getzOtdrPort() {
		return zOtdrPort;
	}

	public String getzPortLabel() {
		return zPortLabel;
	}

	public boolean isAEndManagedNE() {
		return aEndManagedNE;
	}

	public boolean isSync() {
		return sync;
	}

	public boolean isZEndManagedNE() {
		return zEndManagedNE;
	}

	// Identity comparison is exact for enum constants; a null or Boolean_false column yields
	// false.
	public boolean hasKmlLinked() {
		return kmlLinked == com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean.Boolean_true;
	}

	public boolean hasOtdrSupported() {
		return otdrSupported == com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean.Boolean_true;
	}

	public boolean hasPhysLinkAss() {
		return physLinkAss == com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean.Boolean_true;
	}
}
