/*
 * An OTN route request. On top of the RouteRequest base it holds the number of paths wanted,
 * protection settings, several rates, latency limits, flags for ASON routing, single fiber and L0,
 * and identifiers that tag the request. Most members only store or return what they are given. The
 * one computed method, getRequestedRegenConstraints, walks from the base class's route constraint
 * to its working or protection list and returns only the regen entries. It falls back to an empty
 * list when any link in that chain is null.
 */
package com.nokia.nfmt.gre.model;

import com.nokia.oms1350.otn.entities.enums.connectionDefs.ProtectionType;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import com.nokia.nfmt.gre.pathfinderagent.ConstraintEntity;
import com.nokia.nfmt.gre.pathfinderagent.RouteConstraint;

import com.nokia.nfmt.gre.pathfinderagent.RouteRequest;

import com.nokia.nfmt.gre.enums.ConnectionPlaneType;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ProtectionType;

import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.nfmt.gre.pathfinderagent.CurrentConnectionData;
import com.nokia.nfmt.gre.pathfinderagent.CurrentRouteData;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ProvisioningRequestType;
import java.util.Map;

public class OtnRouteRequest extends RouteRequest {
	/**
	 * numOfPathsRequested is a primitive int and reads 0 until setNumOfPathsRequested runs.
	 */
	private int numOfPathsRequested;
	/**
	 * protType is a separate field from protectionType below. setProtectionType writes only
	 * protectionType and getProtType reads only protType, so the two getters can return different
	 * values.
	 */
	private ProtectionType protType;

	public int getNumOfPathsRequested() {
		return numOfPathsRequested;
	}

	public ProtectionType getProtType() {
		return protType;
	}

	/**
	 * additionalInfo keeps the caller's map by reference, so entries added to that map later are
	 * visible here.
	 */
	private Map<String,String> additionalInfo;
	private String clientRequestId;
	private String connectionName;
	private LayerRate layerRate;
	/**
	 * priority is boxed and reads null until set, so unboxing it to an int before then throws
	 * NullPointerException.
	 */
	private Integer priority;
	private ProtectionType protectionType;
	/**
	 * The two single-fiber flex-grid strings are held as plain text, with no parsing or check in
	 * this class.
	 */
	private String singleFiberFlexGridReceive;
	private String singleFiberFlexGridTransmit;
	private String spectrumWidth;
	private boolean asonRouted;
	private boolean l0Request;
	private boolean multiLayerRequest;
	private boolean serverAsonRouted;
	private boolean singleFiber;
	private boolean useFixedXCsInRoute;
	/**
	 * containerRate, layerRate and lineRate are separate LayerRate values, and setting one leaves
	 * the others unchanged.
	 */
	private LayerRate containerRate;
	private CurrentConnectionData currentConnectionData;
	private String enhProtectionType;
	/**
	 * maxTargetLatency reads 0 until set, and this class gives no special meaning to 0.
	 */
	private long maxTargetLatency;
	private String nadString;
	/**
	 * numOfLambdas has no range check, so zero or negative values are stored as given.
	 */
	private int numOfLambdas;
	private boolean requiresAdjacentChannels;
	private boolean reserveResources;
	private String serviceRate;
	private boolean serviceType;
	/**
	 * subseaRequest is typed Object and stored as given, so a reader must know its real type to
	 * use it.
	 */
	private Object subseaRequest;
	private boolean useXCsInRoute;

	public Map<String,String> getAdditionalInfo() {
		return additionalInfo;
	}

	public String getClientRequestId() {
		return clientRequestId;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public LayerRate getLayerRate() {
		return layerRate;
	}

	public Integer getPriority() {
		return priority;
	}

	public ProtectionType getProtectionType() {
		return protectionType;
	}

	public String getSingleFiberFlexGridReceive() {
		return singleFiberFlexGridReceive;
	}

	public String getSingleFiberFlexGridTransmit() {
		return singleFiberFlexGridTransmit;
	}

	public String getSpectrumWidth() {
		return spectrumWidth;
	}

	public boolean isAsonRouted() {
		return asonRouted;
	}

	public boolean isL0Request() {
		return l0Request;
	}

	public boolean isMultiLayerRequest() {
		return multiLayerRequest;
	}

	public boolean isServerAsonRouted() {
		return serverAsonRouted;
	}

	public boolean isSingleFiber() {
		return singleFiber;
	}

	public boolean isUseFixedXCsInRoute() {
		return useFixedXCsInRoute;
	}

	public void setAdditionalInfo(Map<String,String> additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	public void setAsonRouted(boolean asonRouted) {
		this.asonRouted = asonRouted;
	}

	public void setClientRequestId(String clientRequestId) {
		this.clientRequestId = clientRequestId;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public void setContainerRate(LayerRate containerRate) {
		this.containerRate = containerRate;
	}

	public void setCurrentConnectionData(CurrentConnectionData currentConnectionData) {
		this.currentConnectionData = currentConnectionData;
	}

	public void setEnhProtectionType(String enhProtectionType) {
		this.enhProtectionType = enhProtectionType;
	}

	public void setL0Request(boolean l0Request) {
		this.l0Request = l0Request;
	}

	public void setLayerRate(LayerRate layerRate) {
		this.layerRate = layerRate;
	}

	public void setMaxTargetLatency(long maxTargetLatency) {
		this.maxTargetLatency = maxTargetLatency;
	}

	public void setMultiLayerRequest(boolean multiLayerRequest) {
		this.multiLayerRequest = multiLayerRequest;
	}

	public void setNadString(String nadString) {
		this.nadString = nadString;
	}

	public void setNumOfLambdas(int numOfLambdas) {
		this.numOfLambdas = numOfLambdas;
	}

	public void setNumOfPathsRequested(int numOfPathsRequested) {
		this.numOfPathsRequested = numOfPathsRequested;
	}

	public void setRequiresAdjacentChannels(boolean requiresAdjacentChannels) {
		this.requiresAdjacentChannels = requiresAdjacentChannels;
	}

	public void setReserveResources(boolean reserveResources) {
		this.reserveResources = reserveResources;
	}

	public void setServerAsonRouted(boolean serverAsonRouted) {
		this.serverAsonRouted = serverAsonRouted;
	}

	public void setServiceRate(String serviceRate) {
		this.serviceRate = serviceRate;
	}

	public void setServiceType(boolean serviceType) {
		this.serviceType = serviceType;
	}

	public void setSingleFiber(boolean singleFiber) {
		this.singleFiber = singleFiber;
	}

	public void setSingleFiberFlexGridReceive(String singleFiberFlexGridReceive) {
		this.singleFiberFlexGridReceive = singleFiberFlexGridReceive;
	}

	public void setSingleFiberFlexGridTransmit(String singleFiberFlexGridTransmit) {
		this.singleFiberFlexGridTransmit = singleFiberFlexGridTransmit;
	}

	public void setSpectrumWidth(String spectrumWidth) {
		this.spectrumWidth = spectrumWidth;
	}

	public void setSubseaRequest(Object subseaRequest) {
		this.subseaRequest = subseaRequest;
	}

	public void setUseFixedXCsInRoute(boolean useFixedXCsInRoute) {
		this.useFixedXCsInRoute = useFixedXCsInRoute;
	}

	public void setUseXCsInRoute(boolean useXCsInRoute) {
		this.useXCsInRoute = useXCsInRoute;
	}
	private boolean foreignConnectionRequest;
	private boolean lBandRequest;
	private LayerRate lineRate;
	/**
	 * minLatency is a Boolean and so has three states: null when never set, true, or false.
	 */
	private Boolean minLatency;
	private boolean orderSensitive;
	/**
	 * pathCategory stays null until setPathCategory stores a ConnectionPlaneType.
	 */
	private ConnectionPlaneType pathCategory;
	private String reqIdentifier;

	public void setForeignConnectionRequest(boolean foreignConnectionRequest) {
		this.foreignConnectionRequest = foreignConnectionRequest;
	}

	public void setLBandRequest(boolean lBandRequest) {
		this.lBandRequest = lBandRequest;
	}

	public void setLineRate(LayerRate lineRate) {
		this.lineRate = lineRate;
	}

	public void setMinLatency(Boolean minLatency) {
		this.minLatency = minLatency;
	}

	public void setOrderSensitive(boolean orderSensitive) {
		this.orderSensitive = orderSensitive;
	}

	public void setPathCategory(ConnectionPlaneType pathCategory) {
		this.pathCategory = pathCategory;
	}

	public void setProtectionType(ProtectionType protectionType) {
		this.protectionType = protectionType;
	}

	public void setReqIdentifier(String reqIdentifier) {
		this.reqIdentifier = reqIdentifier;
	}

	/** The regen constraints requested for the working path or, with working false, the protection path. */
	public List<RegenConstraintEntity> getRequestedRegenConstraints(boolean working) {
		// When the base class holds no route constraint, rc is null and the next step yields null
		// as well, so the method returns an empty list.
		RouteConstraint rc = getRteConstraint() == null ? null : getRteConstraint().getRouteConstraints();
		// working true selects getWorkingConstraints and false selects getProtectionConstraints; a
		// null list from either lands in the check below.
		List<ConstraintEntity> all = rc == null ? null : working ? rc.getWorkingConstraints() : rc.getProtectionConstraints();
		// A null list turns into a new, empty ArrayList here, so callers can iterate the result
		// without checking for null.
		if (all == null) {
			return new ArrayList<>();
		}
		// Only RegenConstraintEntity instances pass, in their original order: for [node, regen r1,
		// link, regen r2] the result is [r1, r2]. Collectors.toList makes no promise that the
		// returned list can be changed.
		return all.stream().filter(RegenConstraintEntity.class::isInstance).map(RegenConstraintEntity.class::cast)
				.collect(Collectors.toList());
	}
}
