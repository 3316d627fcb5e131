package com.nokia.oms1350.otn.ason.nml.entities;

import java.util.List;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;
import org.hibernate.annotations.Formula;

@Entity
@Table(schema = "SNML", name = "PRT")
public class Port {

	@Transient
	private String compModule;
	@Formula("(SELECT a.FDNMAPPER FROM ASON_PRT a WHERE a.PORTID = PORTID)")
	private String fdnMapper;
	@Transient
	private String boardType;
	@Formula("(SELECT a.CARDTYPE FROM ASON_PRT a WHERE a.PORTID = PORTID)")
	private String cardType;
	@Column(name = "CONNECTIVITYPOINTER")
	private String connectivityPointer;
	@Transient
	private String frequency;
	@Column(name = "USERLABEL")
	private String guiLabel;
	@Id
	@Column(name = "PORTID")
	private Integer id;
	@Transient
	private Object ifGroup;
	@Transient
	private Port inverseMuxPort;
	@Transient
	private com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean involvedIn3R;
	@Column(name = "NEID")
	private Integer neId;
	@Transient
	private PortConn prtcon;
	@Transient
	private com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean isClonedPort;
	@Transient
	private Port realPort;
	@Transient
	private List<Port> muxPortList;
	@Transient
	private Ason_LinkAson asonLinkFromPort;

	public String getBoardType() {
		return boardType;
	}

	public String getCardType() {
		return cardType;
	}

	public String getConnectivityPointer() {
		return connectivityPointer;
	}

	public String getFdnMapper() {
		return fdnMapper;
	}

	public String getFrequency() {
		return frequency;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public Integer getId() {
		return id;
	}

	public Object getIfGroup() {
		return ifGroup;
	}

	public Port getInverseMuxPort() {
		return inverseMuxPort;
	}

	public com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean getInvolvedIn3R() {
		return involvedIn3R;
	}

	public Integer getNeId() {
		return neId;
	}

	public PortConn getPrtcon() {
		return prtcon;
	}

	public void setCompModule(String compModule) {
		this.compModule = compModule;
	}

	public void setFdnMapper(String fdnMapper) {
		this.fdnMapper = fdnMapper;
	}

	public com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean getIsClonedPort() {
		return isClonedPort;
	}

	public void setIsClonedPort(com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean isClonedPort) {
		this.isClonedPort = isClonedPort;
	}

	public Port getRealPort() {
		return realPort;
	}

	public void setRealPort(Port realPort) {
		this.realPort = realPort;
	}

	public List<Port> getMuxPortList() {
		return muxPortList;
	}

	public void setMuxPortList(List<Port> muxPortList) {
		this.muxPortList = muxPortList;
	}

	public Ason_LinkAson getAsonLinkFromPort() {
		return asonLinkFromPort;
	}

	public void setAsonLinkFromPort(Ason_LinkAson asonLinkFromPort) {
		this.asonLinkFromPort = asonLinkFromPort;
	}
}
