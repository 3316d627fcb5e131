/*
 * Three-part name shaped like PGPname_M, but with subnetworkName in the middle slot where the
 * sibling name types hold neName; fields start empty, and the constructor stores its arguments as
 * given.
 */
package com.belvevan.oms1350.model.deser.dsCommon;

public class SNCname_M {

public SNCname_M() {
		super();
	}

public String ncName="";
	
public String subnetworkName="";
	
public String sncName="";

public String getNcName() {
	return ncName;
}

public void setNcName(String ncName) {
	this.ncName = ncName;
}

public String getSubnetworkName() {
	return subnetworkName;
}

public void setSubnetworkName(String subnetworkName) {
	this.subnetworkName = subnetworkName;
}

public String getSncName() {
	return sncName;
}

public void setSncName(String sncName) {
	this.sncName = sncName;
}

/**
 * Order is ncName, subnetworkName, sncName, all String, so a misordered call still compiles.
 */
public SNCname_M(String ncName, String subnetworkName, String sncName) {
	super();
	this.ncName = ncName;
	this.subnetworkName = subnetworkName;
	this.sncName = sncName;
}
}
