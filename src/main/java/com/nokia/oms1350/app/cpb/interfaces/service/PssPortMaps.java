package com.nokia.oms1350.app.cpb.interfaces.service;

/**
 * Port numbers of the circuit packs, from the port descriptions the NE reports (the description ends with
 * the port number, for any pack).
 */
public class PssPortMaps {

	public static String getPortForPortDesc(String desc, String cktPackName) {
		if (desc == null) {
			return null;
		}
		// Takes the last part after a -, / or space: "1/2/C3" gives "C3", and "1/2/" gives "2".
		String[] tokens = desc.trim().split("[-/ ]");
		return tokens[tokens.length - 1];
	}
}
