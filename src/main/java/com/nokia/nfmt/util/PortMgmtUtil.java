package com.nokia.nfmt.util;

import com.nokia.oms1350.otn.ason.nml.entities.Port;
import java.util.Map;

public class PortMgmtUtil {
	private int cardClientCount;
	private Port portUsingLabel;
	private Map powerAdminStateForCards;

	public int getCardClientCount() {
		return cardClientCount;
	}

	public Port getPortUsingLabel() {
		return portUsingLabel;
	}

	public Map getPowerAdminStateForCards() {
		return powerAdminStateForCards;
	}

	public Map getPowerAdminStateForCards(String arg0, String arg1) {
		throw new UnsupportedOperationException("getPowerAdminStateForCards");
	}

	public int getCardClientCount(String arg0, String arg1) {
		throw new UnsupportedOperationException("getCardClientCount");
	}

	public Port getPortUsingLabel(String arg0) {
		throw new UnsupportedOperationException("getPortUsingLabel");
	}
}
