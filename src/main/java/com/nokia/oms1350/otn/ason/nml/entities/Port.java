package com.nokia.oms1350.otn.ason.nml.entities;

import java.util.List;

public class Port {

	private String compModule;
	private String fdnMapper;
	private String boardType;
	private String cardType;
	private String connectivityPointer;
	private String frequency;
	private String guiLabel;
	private Integer id;
	private Object ifGroup;
	private Port inverseMuxPort;
	private com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean involvedIn3R;
	private Integer neId;
	private PortConn prtcon;
	private com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean isClonedPort;
	private Port realPort;
	private List<Port> muxPortList;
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
