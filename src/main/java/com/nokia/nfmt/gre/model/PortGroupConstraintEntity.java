/*
 * A constraint entity that holds a list of port names, kept by reference through its single
 * setter.
 */
package com.nokia.nfmt.gre.model;

import com.nokia.nfmt.gre.pathfinderagent.ConstraintEntity;


import java.util.List;

public class PortGroupConstraintEntity extends ConstraintEntity {
	private List<String> inversemuxServerOPSPortNames;

	public void setInversemuxServerOPSPortNames(List<String> inversemuxServerOPSPortNames) {
		this.inversemuxServerOPSPortNames = inversemuxServerOPSPortNames;
	}
}
