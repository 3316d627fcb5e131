/*
 * Body of a REST request: a class name, an fdn, optional criteria and a list of managed objects.
 * classname and fdn are public fields and also have setters; the criteria and the list are stored
 * by reference.
 */
package com.nokia.oms1350.app.cpb.rest;

import com.nokia.oms1350.app.aurora.model.AuroraCriteria;
import java.util.ArrayList;

public class CpbRestRequest {

	public String classname;
	private AuroraCriteria criteria;
	public String fdn;
	private ArrayList<CpbRestManagedObject> managedObjects;

	public AuroraCriteria getCriteria() {
		return criteria;
	}

	public ArrayList<CpbRestManagedObject> getManagedObjects() {
		return managedObjects;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public void setCriteria(AuroraCriteria criteria) {
		this.criteria = criteria;
	}

	public void setFdn(String fdn) {
		this.fdn = fdn;
	}

	public void setManagedObjects(ArrayList<CpbRestManagedObject> managedObjects) {
		this.managedObjects = managedObjects;
	}
}
