package com.nokia.nfmt.util;

import java.util.HashMap;
import java.util.Map;

import com.nokia.oms1350.otn.ason.nml.entities.Port;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the port management service of the NE manager (card power states, client counts
 * and port lookups on the NEs), which is not available here. It manages no NE: no card has a power
 * state (empty map) or clients (0), and no port has the label (null).
 */
@Component("portMgmtUtil")
public class PortMgmtUtil {

	public Map<String, String> getPowerAdminStateForCards(String nprNeId, String tpName) {
		return new HashMap<>();
	}

	public int getCardClientCount(String nprNeId, String tpName) {
		return 0;
	}

	public Port getPortUsingLabel(String portLabel) {
		return null;
	}
}
