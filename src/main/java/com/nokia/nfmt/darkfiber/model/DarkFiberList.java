/*
 * Pairs a list of DarkFiber entities with identifier, message and status strings, the same three
 * fields DarkFiberResponse carries. Only the list has a getter.
 */
package com.nokia.nfmt.darkfiber.model;

import com.nokia.oms1350.otn.entities.DarkFiber;
import java.util.List;

public class DarkFiberList {
	private List<DarkFiber> dflist;
	private String identifier;
	private String message;
	private String status;

	public List<DarkFiber> getDflist() {
		return dflist;
	}

	public void setDflist(List<DarkFiber> dflist) {
		this.dflist = dflist;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
