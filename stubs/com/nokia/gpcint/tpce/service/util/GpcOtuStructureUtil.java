package com.nokia.gpcint.tpce.service.util;

import com.nokia.nfmt.npt.model.GpcOtuStructure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the OTU structure utility of the path computation element (GPC) integration: the
 * drop port lookup and the parsing of "OTU4#1&OTUC4#2" structure strings are kept here. The GPC
 * library, which defines the contents of an OTU structure and the service limitations, is not part
 * of this build: the generate methods leave the structure as created, and there are no service
 * limitations.
 */
public class GpcOtuStructureUtil {

	/** Drop ports by "datalinkId_neId". */
	public final Map<String, List<Long>> dropPortLookup = new HashMap<String, List<Long>>();

	public List<Long> getDropPortByKey(String datalinkId, Integer neId) {
		return dropPortLookup.get(datalinkId + "_" + neId);
	}

	/** The OTU type of each "type#id" entry of the structure, in order. */
	public static List<String> extractOtuTypes(String otuStructure) {
		List<String> types = new ArrayList<String>();
		for (String entry : otuStructure.split("&")) {
			types.add(entry.split("#")[0]);
		}
		return types;
	}

	public List<String> getServiceLimitations() {
		return new ArrayList<String>();
	}

	public static void generateOtuStructureOTU4(GpcOtuStructure structure, Integer otuId, long availableOtu4) {
	}

	public static void generateOtuStructureOTUC4(GpcOtuStructure structure, Integer otuId) {
	}

	public static void generateOtuStructureOTUTC1(GpcOtuStructure structure, Integer otuId, Integer tributaryId) {
	}

	public static void generateOtuStructureOTUTC4(GpcOtuStructure structure, Integer otuId, Integer tributaryId) {
	}

	public static void generateOtuStructureOTU4ForClient(GpcOtuStructure structure) {
	}

	public static void generateOtuStructureOTUC4ForClient(GpcOtuStructure structure) {
	}

	public static void generateOtuStructureOTUTC1ForClient(GpcOtuStructure structure) {
	}

	public static void generateOtuStructureOTUTC4ForClient(GpcOtuStructure structure) {
	}

	public static void generateOtuStructureOTU2eClient(GpcOtuStructure structure) {
	}

	public static void generateOtuStructureOTU2Client(GpcOtuStructure structure) {
	}

	public static void generateOtuStructureOTU0Client(GpcOtuStructure structure) {
	}
}
