package com.nokia.nfmt.route.engine.model;

import com.nokia.nfmt.gre.enums.LinkAttribute;
import com.nokia.nfmt.gre.pathfinderagent.ConnectionResource;
import java.util.List;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.enums.AlarmSeverityEnum;
import com.lucent.oms.xml.LayoutData.types.OmsChannelProtectionType_T;
import com.lucent.oms.xml.LayoutData.types.OmsConnectionDirection_T;
import com.lucent.oms.xml.LayoutData.types.OmsCreatedBy_T;
import com.lucent.oms.xml.LayoutData.types.OmsLinkTpActiveState_T;
import com.lucent.oms.xml.LayoutData.types.OmsLinkType_T;
import com.lucent.oms.xml.LayoutData.types.OmsRouteDetail_T;

public class Link {
	private Integer aID;
	private Integer aType;
	private Object almStatus;
	private boolean className;
	private Object commonLinkType;
	private Object connNumPerType;
	private OmsCreatedBy_T createdBy;
	private OmsConnectionDirection_T directionality;
	private String effectiveRate;
	private Long id;
	private boolean internal;
	private Object isIndirect;
	private String key;
	private Object lcNumber;
	private int lcRate;
	private Object lcState;
	private Object lcpt;
	private Link[] link;
	private int linkCount;
	private Long linkId;
	private Object linkState;
	private OmsLinkType_T linkType;
	private long objectId;
	private boolean parentId;
	private OmsChannelProtectionType_T protection;
	private Object rearrangeState;
	private OmsRouteDetail_T routeDetail;
	private long sequenceNumber;
	private String serverCommissioningStatus;
	private boolean serverConnType;
	private String serverConnectionTechnology;
	private boolean serverId;
	private String serverIndirectPathId;
	private AlarmSeverityEnum serverLinkAlarmSeverity;
	private String serverName;
	private Object serverRate;
	private boolean simple;
	private long sink;
	private OmsLinkTpActiveState_T sinkActive;
	private long sncId;
	private long src;
	private OmsLinkTpActiveState_T srcActive;
	private Integer subLayer;
	private String timeslot;
	private Integer zID;
	private Integer zType;

	public Object enumerateLink() {
		throw new UnsupportedOperationException("enumerateLink");
	}

	public Integer getAID() {
		return aID;
	}

	public Integer getAType() {
		return aType;
	}

	public Object getAlmStatus() {
		return almStatus;
	}

	public boolean getClassName() {
		return className;
	}

	public Object getCommonLinkType() {
		return commonLinkType;
	}

	public Object getConnNumPerType() {
		return connNumPerType;
	}

	public OmsCreatedBy_T getCreatedBy() {
		return createdBy;
	}

	public OmsConnectionDirection_T getDirectionality() {
		return directionality;
	}

	public String getEffectiveRate() {
		return effectiveRate;
	}

	public Long getId() {
		return id;
	}

	public boolean getInternal() {
		return internal;
	}

	public Object getIsIndirect() {
		return isIndirect;
	}

	public String getKey() {
		return key;
	}

	public Object getLcNumber() {
		return lcNumber;
	}

	public int getLcRate() {
		return lcRate;
	}

	public Object getLcState() {
		return lcState;
	}

	public Object getLcpt() {
		return lcpt;
	}

	public Link[] getLink() {
		return link;
	}

	public int getLinkCount() {
		return linkCount;
	}

	public Long getLinkId() {
		return linkId;
	}

	public Object getLinkState() {
		return linkState;
	}

	public OmsLinkType_T getLinkType() {
		return linkType;
	}

	public long getObjectId() {
		return objectId;
	}

	public boolean getParentId() {
		return parentId;
	}

	public OmsChannelProtectionType_T getProtection() {
		return protection;
	}

	public Object getRearrangeState() {
		return rearrangeState;
	}

	public OmsRouteDetail_T getRouteDetail() {
		return routeDetail;
	}

	public long getSequenceNumber() {
		return sequenceNumber;
	}

	public String getServerCommissioningStatus() {
		return serverCommissioningStatus;
	}

	public boolean getServerConnType() {
		return serverConnType;
	}

	public String getServerConnectionTechnology() {
		return serverConnectionTechnology;
	}

	public boolean getServerId() {
		return serverId;
	}

	public String getServerIndirectPathId() {
		return serverIndirectPathId;
	}

	public AlarmSeverityEnum getServerLinkAlarmSeverity() {
		return serverLinkAlarmSeverity;
	}

	public String getServerName() {
		return serverName;
	}

	public Object getServerRate() {
		return serverRate;
	}

	public boolean getSimple() {
		return simple;
	}

	public long getSink() {
		return sink;
	}

	public OmsLinkTpActiveState_T getSinkActive() {
		return sinkActive;
	}

	public long getSncId() {
		return sncId;
	}

	public long getSrc() {
		return src;
	}

	public OmsLinkTpActiveState_T getSrcActive() {
		return srcActive;
	}

	public Integer getSubLayer() {
		return subLayer;
	}

	public String getTimeslot() {
		return timeslot;
	}

	public Integer getZID() {
		return zID;
	}

	public Integer getZType() {
		return zType;
	}

	public boolean hasManualFault() {
		throw new UnsupportedOperationException("hasManualFault");
	}

	public void setDirectionality(OmsConnectionDirection_T directionality) {
		this.directionality = directionality;
	}

	public void setInternal(boolean internal) {
		this.internal = internal;
	}

	public void setLink(Link[] link) {
		this.link = link;
	}

	public void setLinkType(OmsLinkType_T linkType) {
		this.linkType = linkType;
	}

	public void setProtection(OmsChannelProtectionType_T protection) {
		this.protection = protection;
	}

	public void setRouteDetail(OmsRouteDetail_T routeDetail) {
		this.routeDetail = routeDetail;
	}

	public void setSequenceNumber(long sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public void setSimple(boolean simple) {
		this.simple = simple;
	}

	public void setSink(long sink) {
		this.sink = sink;
	}

	public void setSncId(long sncId) {
		this.sncId = sncId;
	}

	public void setSrc(long src) {
		this.src = src;
	}

	public void setTimeslot(String timeslot) {
		this.timeslot = timeslot;
	}

	public void addNewAttribute(LinkAttribute arg0, List<ConnectionResource> arg1) {
		// TODO
	}

	public Link(Object arg0, int arg1, int arg2, Object arg3) {
	}
}
