/*
 * Holds one TP parameter: a string value, a key object of type OtnTpParameterPK, and separate
 * copies of the parameter name and TP id.
 */
package com.nokia.oms1350.otn.entities;

public class OtnTpParameter {

	/**
	 * The key is set apart from parametername and tpid, and no setter copies values between them.
	 */
	private OtnTpParameterPK id;
	private String networkparametervalue;
	private Integer parametername;
	private Long tpid;

	public OtnTpParameterPK getId() {
		return id;
	}

	public String getNetworkparametervalue() {
		return networkparametervalue;
	}

	public void setId(OtnTpParameterPK id) {
		this.id = id;
	}

	public void setNetworkparametervalue(String networkparametervalue) {
		this.networkparametervalue = networkparametervalue;
	}

	public void setParametername(Integer parametername) {
		this.parametername = parametername;
	}

	public void setTpid(Long tpid) {
		this.tpid = tpid;
	}
}
