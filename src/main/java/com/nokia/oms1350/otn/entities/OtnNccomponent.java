package com.nokia.oms1350.otn.entities;

import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionDirection;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ProtectionRole;
import java.util.List;

public class OtnNccomponent {

	private Integer nccomponentid;
	private Integer sinkneid;
	private Integer srcneid;
	private Integer connectionid;
	private ConnectionDirection direction;
	private ProtectionRole protectionrole;
	private List<OtnRoutecomponent> routecomponents;
	private OtnTp sinkTp;
	private Long sinktpid;
	private OtnTp srcTp;
	private Long srctpid;

	public Integer getConnectionid() {
		return connectionid;
	}

	public ConnectionDirection getDirection() {
		return direction;
	}

	public Integer getNccomponentid() {
		return nccomponentid;
	}

	public ProtectionRole getProtectionrole() {
		return protectionrole;
	}

	public List<OtnRoutecomponent> getRoutecomponents() {
		return routecomponents;
	}

	public OtnTp getSinkTp() {
		return sinkTp;
	}

	public Integer getSinkneid() {
		return sinkneid;
	}

	public Long getSinktpid() {
		return sinktpid;
	}

	public OtnTp getSrcTp() {
		return srcTp;
	}

	public Integer getSrcneid() {
		return srcneid;
	}

	public Long getSrctpid() {
		return srctpid;
	}

	public void setNccomponentid(Integer nccomponentid) {
		this.nccomponentid = nccomponentid;
	}

	public void setSinkneid(Integer sinkneid) {
		this.sinkneid = sinkneid;
	}

	public void setSrcneid(Integer srcneid) {
		this.srcneid = srcneid;
	}
}
