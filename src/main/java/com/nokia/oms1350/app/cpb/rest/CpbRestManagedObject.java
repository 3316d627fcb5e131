/*
 * Collects a managed object's class name, fdn and attributes as the REST client sends them.
 * toAuroraAppMangedObject then builds the application server's form of the object.
 */
package com.nokia.oms1350.app.cpb.rest;

import com.nokia.oms1350.app.aurora.interfaces.AuroraAppMangedObject;
import com.nokia.oms1350.app.aurora.model.AuroraAppFDNImpl;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A managed object as the REST client sends it: class, name and attribute values.
 */
public class CpbRestManagedObject {

	private String classname;
	private String fdn;
	private final Map<String, String> attributes = new LinkedHashMap<String, String>();

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public void setFdn(String fdn) {
		this.fdn = fdn;
	}

	/**
	 * Setting the same name again replaces its value, while the LinkedHashMap keeps the order in
	 * which names were first set.
	 */
	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	public AuroraAppMangedObject toAuroraAppMangedObject() {
		// A null fdn gives an object with a null name. Otherwise the name goes into the "sam"
		// domain, so its toString reads "sam:" followed by the fdn.
		AuroraAppMangedObject mo = new AuroraAppMangedObject(classname, fdn == null ? null : new AuroraAppFDNImpl(fdn, "sam"));
		mo.getProperties().getControls().putAll(attributes);
		return mo;
	}
}
