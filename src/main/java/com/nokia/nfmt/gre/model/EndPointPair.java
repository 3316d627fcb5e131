/*
 * Joins a source and a sink EndPoint. The two-argument constructor takes the source first and then
 * the sink. The no-argument constructor leaves both null, to be filled later by the setters.
 */
package com.nokia.nfmt.gre.model;

public class EndPointPair {
	private EndPoint sinkEndPoint;
	private EndPoint srcEndPoint;

	public EndPoint getSinkEndPoint() {
		return sinkEndPoint;
	}

	public EndPoint getSrcEndPoint() {
		return srcEndPoint;
	}

	public void setSinkEndPoint(EndPoint sinkEndPoint) {
		this.sinkEndPoint = sinkEndPoint;
	}

	public void setSrcEndPoint(EndPoint srcEndPoint) {
		this.srcEndPoint = srcEndPoint;
	}

	public EndPointPair(EndPoint srcEndPoint, EndPoint sinkEndPoint) {
		this.srcEndPoint = srcEndPoint;
		this.sinkEndPoint = sinkEndPoint;
	}

	public EndPointPair() {
	}
}
