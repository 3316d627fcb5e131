/*
 * Bean for one route computation request: up to two end point pairs, the current route data,
 * encoding, fectype, baud rate, phase encoding, wave shape, colour profiles, the provisioning
 * request type, route constraints and flags. Many fields can only be set and others can only be
 * read. The single-fiber flex grid values, spectrumWidth, singleFiber and useFixedXCsInRoute have
 * getters but nothing in the class assigns them, so as shown they read null or false.
 */
package com.nokia.nfmt.gre.pathfinderagent;

import com.nokia.nfmt.gre.model.PathConstraints;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ProvisioningRequestType;

import com.nokia.nfmt.gre.model.EndPointPair;

public class RouteRequest {
	private EndPointPair endPtPair1;
	private EndPointPair endPtPair2;

	public EndPointPair getEndPtPair1() {
		return endPtPair1;
	}

	public EndPointPair getEndPtPair2() {
		return endPtPair2;
	}

	public void setEndPtPair1(EndPointPair endPtPair1) {
		this.endPtPair1 = endPtPair1;
	}

	public void setEndPtPair2(EndPointPair endPtPair2) {
		this.endPtPair2 = endPtPair2;
	}
	private CurrentRouteData currentRouteData;
	private String encoding;
	/**
	 * The colour profile ids are primitive longs, so an unset profile is 0, not null.
	 */
	private long excludeAnyColorProfile;
	private String fectype;
	private long includeAnyColorProfile;
	private String lineModebaudrate;
	private String phaseEncoding;
	private ProvisioningRequestType provReqType;
	/**
	 * getRteConstraint returns null until setRteConstraint is called; no default Constraint is
	 * created here, unlike the eager RouteConstraint inside Constraint.
	 */
	private Constraint rteConstraint;
	private boolean skipValidations;
	private String waveShape;

	public void setCurrentRouteData(CurrentRouteData currentRouteData) {
		this.currentRouteData = currentRouteData;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public void setExcludeAnyColorProfile(long excludeAnyColorProfile) {
		this.excludeAnyColorProfile = excludeAnyColorProfile;
	}

	public void setFectype(String fectype) {
		this.fectype = fectype;
	}

	public void setIncludeAnyColorProfile(long includeAnyColorProfile) {
		this.includeAnyColorProfile = includeAnyColorProfile;
	}

	public void setLineModebaudrate(String lineModebaudrate) {
		this.lineModebaudrate = lineModebaudrate;
	}

	public void setPhaseEncoding(String phaseEncoding) {
		this.phaseEncoding = phaseEncoding;
	}

	public void setProvReqType(ProvisioningRequestType provReqType) {
		this.provReqType = provReqType;
	}

	public void setRteConstraint(Constraint rteConstraint) {
		this.rteConstraint = rteConstraint;
	}

	public void setSkipValidations(boolean skipValidations) {
		this.skipValidations = skipValidations;
	}

	public void setWaveShape(String waveShape) {
		this.waveShape = waveShape;
	}
	private String singleFiberFlexGridReceive;
	private String singleFiberFlexGridTransmit;
	/**
	 * The spectrum width is a String here, while CurrentRouteData holds its own spectrum width
	 * typed Object.
	 */
	private String spectrumWidth;
	private boolean singleFiber;
	private boolean useFixedXCsInRoute;
	private String connectionName;

	public Constraint getRteConstraint() {
		return rteConstraint;
	}

	public String getEncoding() {
		return encoding;
	}

	public String getWaveShape() {
		return waveShape;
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

	public boolean isSingleFiber() {
		return singleFiber;
	}

	public boolean isUseFixedXCsInRoute() {
		return useFixedXCsInRoute;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}
}
