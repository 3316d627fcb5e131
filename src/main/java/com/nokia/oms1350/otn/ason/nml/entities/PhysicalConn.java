package com.nokia.oms1350.otn.ason.nml.entities;

import com.nokia.oms1350.otn.ason.nml.entities.enums.ImplementationState;
import com.nokia.oms1350.otn.ason.nml.entities.enums.OperationalState;
import com.nokia.oms1350.otn.ason.nml.entities.enums.PmStatus;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ScanStatus;
import com.nokia.oms1350.otn.ason.nml.entities.enums.Shape;
import com.nokia.oms1350.otn.ason.nml.entities.enums.WdmLinkType;
import com.nokia.oms1350.otn.ason.nml.entities.enums.WdmPortType;
import java.util.Set;

public class PhysicalConn {

	public Object EventType;
	public Object ObjectId;
	private Integer id;
	private Integer otnMapper;
	private PmStatus pm15m;
	private PmStatus pm24h;
	private Set<SharedRiskGroup> sharedRiskGroups;
	private com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean sltePresent;
	private WdmPortType wdmConnectionType;
	private Object allPathCost;
	private Object className;
	private Object flexGridSupport;
	private String guiLabel;
	private ImplementationState implSt;
	private String labelName;
	private Object linkUtilProfileName;
	private String nadString;
	private Integer olpAssociatedLink;
	private OperationalState operationalState;
	private Object otdrDfSupported;
	private ScanStatus otdrScanStatus;
	private com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean otdrSupported;
	private Shape shape;
	private WdmLinkType wdmLinkType;
	private Object wrkSt;
	private String a2PortLabel;
	private Integer aNodeId;
	private String aPortLabel;
	private String z2PortLabel;
	private Integer zNodeId;
	private String zPortLabel;

	public Object getAllPathCost() {
		return allPathCost;
	}

	public Object getClassName() {
		return className;
	}

	public Object getFlexGridSupport() {
		return flexGridSupport;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public Integer getId() {
		return id;
	}

	public ImplementationState getImplSt() {
		return implSt;
	}

	public String getLabelName() {
		return labelName;
	}

	public Object getLinkUtilProfileName() {
		return linkUtilProfileName;
	}

	public String getNadString() {
		return nadString;
	}

	public Integer getOlpAssociatedLink() {
		return olpAssociatedLink;
	}

	public OperationalState getOperationalState() {
		return operationalState;
	}

	public Object getOtdrDfSupported() {
		return otdrDfSupported;
	}

	public ScanStatus getOtdrScanStatus() {
		return otdrScanStatus;
	}

	public com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean getOtdrSupported() {
		return otdrSupported;
	}

	public Integer getOtnMapper() {
		return otnMapper;
	}

	public PmStatus getPm15m() {
		return pm15m;
	}

	public PmStatus getPm24h() {
		return pm24h;
	}

	public Shape getShape() {
		return shape;
	}

	public Set<SharedRiskGroup> getSharedRiskGroups() {
		return sharedRiskGroups;
	}

	public com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean getSltePresent() {
		return sltePresent;
	}

	public WdmPortType getWdmConnectionType() {
		return wdmConnectionType;
	}

	public WdmLinkType getWdmLinkType() {
		return wdmLinkType;
	}

	public Object getWrkSt() {
		return wrkSt;
	}

	public String geta2PortLabel() {
		return a2PortLabel;
	}

	public Integer getaNodeId() {
		return aNodeId;
	}

	public String getaPortLabel() {
		return aPortLabel;
	}

	public String getz2PortLabel() {
		return z2PortLabel;
	}

	public Integer getzNodeId() {
		return zNodeId;
	}

	public String getzPortLabel() {
		return zPortLabel;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setOtnMapper(Integer otnMapper) {
		this.otnMapper = otnMapper;
	}

	public void setPm15m(PmStatus pm15m) {
		this.pm15m = pm15m;
	}

	public void setPm24h(PmStatus pm24h) {
		this.pm24h = pm24h;
	}

	public void setSharedRiskGroups(Set<SharedRiskGroup> sharedRiskGroups) {
		this.sharedRiskGroups = sharedRiskGroups;
	}

	public void setSltePresent(com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean sltePresent) {
		this.sltePresent = sltePresent;
	}

	public void setWdmConnectionType(WdmPortType wdmConnectionType) {
		this.wdmConnectionType = wdmConnectionType;
	}
}
