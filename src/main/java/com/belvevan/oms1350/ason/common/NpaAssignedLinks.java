/*
 * Gathers, for one NPA, its link lists by kind, shared risk groups, colour profile, OSPF adjacency
 * and numeric settings, along with an NBI request id and a session id. It is a plain holder with
 * no checks. Every field starts null, each setter stores the given object, and each getter returns
 * that same object. A list read from it and then changed is therefore changed for every holder of
 * the reference.
 */
package com.belvevan.oms1350.ason.common;

import com.nokia.oms1350.otn.ason.nml.entities.Ason_Npa;
import com.nokia.oms1350.otn.ason.nml.entities.ColorProfile;
import com.nokia.oms1350.otn.ason.nml.entities.LinkAson;
import com.nokia.oms1350.otn.ason.nml.entities.SharedRiskGroup;
import com.nokia.oms1350.otn.ason.nml.entities.enums.GmplsOspfAdjacency;
import java.util.List;

/** The links and settings assigned to an NPA (network partition). */
public class NpaAssignedLinks {

	/**
	 * The numeric settings are boxed Integers, so null means not set, and unboxing one into an int
	 * before it is set throws a NullPointerException.
	 */
	private Integer allPathCost;
	private Integer asonWTR;
	private ColorProfile colorProfile;
	/**
	 * The five link lists (drop, dropXshared, nni, shared, uni) are separate fields, and nothing
	 * here stops one LinkAson from appearing in more than one.
	 */
	private List<LinkAson> dropLinkList;
	private List<LinkAson> dropXsharedList;
	private GmplsOspfAdjacency gmplsOspfAdjacency;
	private Integer latency;
	/**
	 * Kept as a plain string with no format check.
	 */
	private String nbiRequestId;
	private List<LinkAson> nniLinkList;
	/**
	 * The NPA this data belongs to; nothing here ties the lists or settings to it, so whoever
	 * fills the holder must keep them consistent.
	 */
	private Ason_Npa npa;
	private String sessionId;
	private List<LinkAson> sharedLinkList;
	private List<SharedRiskGroup> sharedRiskGroupList;
	private List<LinkAson> uniLinkList;

	public void setAllPathCost(Integer allPathCost) {
		this.allPathCost = allPathCost;
	}

	public void setAsonWTR(Integer asonWTR) {
		this.asonWTR = asonWTR;
	}

	public void setColorProfile(ColorProfile colorProfile) {
		this.colorProfile = colorProfile;
	}

	public void setDropLinkList(List<LinkAson> dropLinkList) {
		this.dropLinkList = dropLinkList;
	}

	public void setDropXsharedList(List<LinkAson> dropXsharedList) {
		this.dropXsharedList = dropXsharedList;
	}

	public void setGmplsOspfAdjacency(GmplsOspfAdjacency gmplsOspfAdjacency) {
		this.gmplsOspfAdjacency = gmplsOspfAdjacency;
	}

	public void setLatency(Integer latency) {
		this.latency = latency;
	}

	public void setNbiRequestId(String nbiRequestId) {
		this.nbiRequestId = nbiRequestId;
	}

	public void setNniLinkList(List<LinkAson> nniLinkList) {
		this.nniLinkList = nniLinkList;
	}

	public void setNpa(Ason_Npa npa) {
		this.npa = npa;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setSharedLinkList(List<LinkAson> sharedLinkList) {
		this.sharedLinkList = sharedLinkList;
	}

	public void setSharedRiskGroupList(List<SharedRiskGroup> sharedRiskGroupList) {
		this.sharedRiskGroupList = sharedRiskGroupList;
	}

	public void setUniLinkList(List<LinkAson> uniLinkList) {
		this.uniLinkList = uniLinkList;
	}

	public Ason_Npa getNpa() {
		return npa;
	}

	public Integer getAllPathCost() {
		return allPathCost;
	}

	public Integer getAsonWTR() {
		return asonWTR;
	}

	public ColorProfile getColorProfile() {
		return colorProfile;
	}

	public List<LinkAson> getDropLinkList() {
		return dropLinkList;
	}

	public List<LinkAson> getDropXsharedList() {
		return dropXsharedList;
	}

	public GmplsOspfAdjacency getGmplsOspfAdjacency() {
		return gmplsOspfAdjacency;
	}

	public Integer getLatency() {
		return latency;
	}

	public String getNbiRequestId() {
		return nbiRequestId;
	}

	public List<LinkAson> getNniLinkList() {
		return nniLinkList;
	}

	public String getSessionId() {
		return sessionId;
	}

	public List<LinkAson> getSharedLinkList() {
		return sharedLinkList;
	}

	public List<SharedRiskGroup> getSharedRiskGroupList() {
		return sharedRiskGroupList;
	}

	public List<LinkAson> getUniLinkList() {
		return uniLinkList;
	}
}
