package com.belvevan.oms1350.ason.map;

import com.lucent.oms.xml.LayoutData.types.OmsChannelProtectionType_T;
import com.lucent.oms.xml.LayoutData.types.OmsConnectionDirection_T;
import com.lucent.oms.xml.LayoutData.types.OmsLinkTpActiveState_T;
import com.lucent.oms.xml.LayoutData.types.OmsLinkType_T;
import com.lucent.oms.xml.LayoutData.types.OmsRouteDetail_T;

public class Link {

	private OmsConnectionDirection_T directionality;
	private boolean internal;
	private Link[] link;
	private OmsLinkType_T linkType;
	private OmsChannelProtectionType_T protection;
	private OmsRouteDetail_T routeDetail;
	private Object sequenceNumber;
	private boolean simple;
	private long sink;
	private long sncId;
	private long src;
	private String timeslot;
	private Object aID;
	private Object aType;
	private Object almStatus;
	private String className;
	private Object commonLinkType;
	private String connNumPerType;
	private Object createdBy;
	private String effectiveRate;
	private int id;
	private Object isIndirect;
	private String key;
	private Object lcNumber;
	private Object lcRate;
	private Object lcState;
	private Object lcpt;
	private int linkCount;
	private Object linkState;
	private Object objectId;
	private Object parentId;
	private Object rearrangeState;
	private String serverCommissioningStatus;
	private Object serverConnType;
	private String serverConnectionTechnology;
	private Object serverId;
	private String serverIndirectPathId;
	private Object serverLinkAlarmSeverity;
	private String serverName;
	private Object serverRate;
	private OmsLinkTpActiveState_T sinkActive;
	private OmsLinkTpActiveState_T srcActive;
	private Object subLayer;
	private Object zID;
	private Object zType;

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

	public void setSequenceNumber(Object sequenceNumber) {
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

	public Object getAID() {
		return aID;
	}

	public Object getAType() {
		return aType;
	}

	public Object getAlmStatus() {
		return almStatus;
	}

	public String getClassName() {
		return className;
	}

	public Object getCommonLinkType() {
		return commonLinkType;
	}

	public String getConnNumPerType() {
		return connNumPerType;
	}

	public Object getCreatedBy() {
		return createdBy;
	}

	public OmsConnectionDirection_T getDirectionality() {
		return directionality;
	}

	public String getEffectiveRate() {
		return effectiveRate;
	}

	public int getId() {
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

	public Object getLcRate() {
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

	public Object getLinkState() {
		return linkState;
	}

	public OmsLinkType_T getLinkType() {
		return linkType;
	}

	public Object getObjectId() {
		return objectId;
	}

	public Object getParentId() {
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

	public Object getSequenceNumber() {
		return sequenceNumber;
	}

	public String getServerCommissioningStatus() {
		return serverCommissioningStatus;
	}

	public Object getServerConnType() {
		return serverConnType;
	}

	public String getServerConnectionTechnology() {
		return serverConnectionTechnology;
	}

	public Object getServerId() {
		return serverId;
	}

	public String getServerIndirectPathId() {
		return serverIndirectPathId;
	}

	public Object getServerLinkAlarmSeverity() {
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

	public Object getSubLayer() {
		return subLayer;
	}

	public String getTimeslot() {
		return timeslot;
	}

	public Object getZID() {
		return zID;
	}

	public Object getZType() {
		return zType;
	}
}
