/*
 * Key pairing an integer parameter name with a long TP id; only the parameter name can be read
 * back.
 */
package com.nokia.oms1350.otn.entities;

public class OtnTpParameterPK {

	private Integer parametername;
	private Long tpid;

	public Integer getParametername() {
		return parametername;
	}

	public void setParametername(Integer parametername) {
		this.parametername = parametername;
	}

	public void setTpid(Long tpid) {
		this.tpid = tpid;
	}
}
