package com.nokia.oms1350.app.aurora.interfaces;

import com.nokia.oms1350.app.aurora.model.AuroraAppFDNImpl;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A managed object of the application server: its class, name and attribute values.
 */
public class AuroraAppMangedObject {

	/** The attribute values of a managed object, by attribute name. */
	public static class Properties {
		/**
		 * LinkedHashMap keeps the order in which attributes were put. Values can be any object.
		 */
		private final Map<String, Object> controls = new LinkedHashMap<String, Object>();

		/**
		 * Returned as held, so callers fill in the attributes through this map.
		 */
		public Map<String, Object> getControls() {
			return controls;
		}
	}

	private final String classname;
	private final AuroraAppFDNImpl fdn;
	/**
	 * Created with the object and never replaced; only its map changes.
	 */
	private final Properties properties = new Properties();

	public AuroraAppMangedObject(String classname, AuroraAppFDNImpl fdn) {
		this.classname = classname;
		this.fdn = fdn;
	}

	public String getClassname() {
		return classname;
	}

	public AuroraAppFDNImpl getFdn() {
		return fdn;
	}

	public Properties getProperties() {
		return properties;
	}
}
