/*
 * Three-part name made of ncName, neName and ehName; the no-argument constructor leaves each as an
 * empty string, while the three-argument constructor stores its arguments as given, null included.
 */
package com.belvevan.oms1350.model.deser.dsCommon;

public class EHname_M {

public EHname_M() {
		super();
	}

public String ncName="";
	
public String neName="";
	
public String ehName="";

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


public String getEhName() {
	return ehName;
}


public void setEhName(String ehName) {
	this.ehName = ehName;
}


/**
 * Arguments go in the order ncName, neName, ehName; all three are String, so a swapped pair at a
 * call site still compiles.
 */
public EHname_M(String ncName, String neName, String ehName) {
	super();
	this.ncName = ncName;
	this.neName = neName;
	this.ehName = ehName;
}

}
