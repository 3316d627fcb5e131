/*
 * Holds the fields of a request for an internal connection on one node as public strings, each
 * null until a setter or the public field itself assigns it. Its getters carry Swagger
 * descriptions for the API documentation. No method checks or converts a value. The only logic is
 * toString, which builds a one-line debug summary from the getters: the mandatory parts are always
 * written, and the optional ports appear only when they hold non-blank text.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data;

import io.swagger.v3.oas.annotations.media.Schema;

@Schema(description = "InternalConnectionReq")
public class InternalConnectionReq {

	/**
	 * Every field starts as null, and code may reach each one either directly or through its
	 * accessors. toString copes with null, printing it for the always-shown parts and skipping the
	 * optional ports.
	 */
	public String connectionName = null;
	public String serviceRate = null;
	public String tid = null;
	public String fromport1 = null;
	public String toport1 = null;
	public String toport2 = null;
	public String crossRegenPort = null;
	public String protectionPort = null;
	public String vaPort = null;
	public String mvacPort = null;
	public String xhrConnectionType = null;

	/**
	 * @return the xhrConnectionType
	 */
	@Schema(description = "Connection Direction")
	public String getXhrConnectionType() {
		return xhrConnectionType;
	}

	/**
	 * @param xhrConnectionType the xhrConnectionType to set
	 */
	public void setXhrConnectionType(String xhrConnectionType) {
		this.xhrConnectionType = xhrConnectionType;
	}

	public void setConnectionName(String connName) {
		this.connectionName = connName;
	}

	@Schema(description = "Connection Name-Blank")
	public String getConnectionName() {
		return connectionName;
	}

	public void setServiceRate(String serviceRate) {
		this.serviceRate = serviceRate;
	}

	@Schema(description = "Service Rate: Rates which are specified for specific card. \n"
			+ "Ex: For 11QPA4: OC-192, STM-64, 10GbE, OTU2, FC1200, FC800, DDR")
	public String getServiceRate() {
		return serviceRate;
	}

	public void setTid(String nodeName) {
		this.tid = nodeName;
	}

	@Schema(description = "Tid: nodeName of nodeId for which toPort and fromPort are retrieved")
	public String getTid() {
		return tid;
	}

	public void setFromport1(String cktName) {
		this.fromport1 = cktName;
	}

	@Schema(description = "From Port-1 can be retrieved from '/data/npr/wdmPorts' REST call as displayLabel \n"
			+ "For specific node can be filtered- Ex: '/data/npr/wdmPorts?nodeId=43' ")
	public String getFromport1() {
		return fromport1;
	}

	public void setToport1(String cktName) {
		this.toport1 = cktName;
	}

	@Schema(description = "To Port-1 can be retrieved from '/data/npr/wdmPorts' REST call as displayLabel \n"
			+ "For specific node can be filtered - Ex: '/data/npr/wdmPorts?nodeId=43'")
	public String getToport1() {
		return toport1;
	}

	public void setToport2(String cktName) {
		this.toport2 = cktName;
	}

	@Schema(description = "To Port-2: Blank")
	public String getToport2() {
		return toport2;
	}

	public void setVAPort(String vaPort) {
		this.vaPort = vaPort;
	}

	@Schema(description = "For VA port(Enum) \n" + "For mvac Port- Blank entry"
			+ "Allowable Values : VA1, VA2")
	public String getVAPort() {
		return vaPort;
	}

	public void setCrossRegenPort(String crossRegenPort) {
		this.crossRegenPort = crossRegenPort;
	}

	@Schema(description = "Cross Regeneration Port-Blank")
	public String getCrossRegenPort() {
		return crossRegenPort;
	}

	public void setProtectionPort(String protectionPort) {
		this.protectionPort = protectionPort;
	}

	@Schema(description = "Protection Port: Not Mandatory")
	public String getProtectionPort() {
		return protectionPort;
	}

	public void setMVACPort(String mvacPort) {
		this.mvacPort = mvacPort;
	}

	@Schema(description = "MVAC  Port: For MVAC card(Enum) \n" + "For VA port- blank entry"
			+ "Allowable Values : G1,G2")
	public String getMVACPort() {
		return mvacPort;
	}

	@Override
	public String toString() {
		// The capacity of 2000 only presizes the buffer; longer output still works because
		// StringBuilder grows as needed.
		StringBuilder dbg = new StringBuilder(2000);

		// Use the class name for debug purposes
		dbg.append(this.getClass().getSimpleName());
		dbg.append(" ");

        // Name, tid (shown as ne), service rate and the first from and to ports are appended
        // unconditionally. A null value appears as the text null because
        // StringBuilder.append(String) writes it that way, giving for example name(null) ne(N1).
        dbg.append("name(");
        dbg.append(getConnectionName());
        dbg.append(") ne(");
        dbg.append(getTid());
        dbg.append(") service(");
        dbg.append(getServiceRate());
        dbg.append(") fromport1(");
        dbg.append(getFromport1());
        dbg.append(") toport1(");
        dbg.append(getToport1());
        dbg.append(") ");        
        // Optional parts are written only when they are non-null and non-empty after trimming. A
        // toport2 of "   " trims to length 0 and is omitted, while "P2" adds "toport2(P2) ". The
        // same test guards vaPort, crossRegenPort and protectionPort below; mvacPort and
        // xhrConnectionType are not printed at all.
        if (getToport2() != null && getToport2().trim().length() > 0){
        	dbg.append("toport2(");
        	dbg.append(getToport2());
        	dbg.append(") ");
        }
        if (getVAPort() != null && getVAPort().trim().length() > 0){
        	dbg.append("vaport(");
        	dbg.append(getVAPort());
        	dbg.append(") ");
        }
        if (getCrossRegenPort() != null && getCrossRegenPort().trim().length() > 0){
        	dbg.append("xregen(");
        	dbg.append(getCrossRegenPort());
        	dbg.append(") ");
        }
        if (getProtectionPort() != null && getProtectionPort().trim().length() > 0){
        	dbg.append("protectionPort(");
        	dbg.append(getProtectionPort());
        	dbg.append(") ");
        }

		// Every appended part ends with ") ", so the returned text always ends with a space.
		return dbg.toString();
	}
}
