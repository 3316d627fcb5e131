/*
 * Three-part name made of ncName, neName and pgpName, each starting as an empty string with the
 * no-argument constructor and replaced as given, null included, by the three-argument constructor.
 */
package com.belvevan.oms1350.model.deser.dsCommon;

public class PGPname_M {

public PGPname_M() {
		super();
	}

public String ncName="";
	
public String neName="";
	
public String pgpName="";

public String getNcName() {
	return ncName;
}

public void setNcName(String ncName) {
	this.ncName = ncName;
}

public String getNeName() {
	return neName;
}

public void setNeName(String neName) {
	this.neName = neName;
}

public String getPgpName() {
	return pgpName;
}

public void setPgpName(String pgpName) {
	this.pgpName = pgpName;
}

public PGPname_M(String ncName, String neName, String pgpName) {
	super();
	this.ncName = ncName;
	this.neName = neName;
	this.pgpName = pgpName;
}
}
