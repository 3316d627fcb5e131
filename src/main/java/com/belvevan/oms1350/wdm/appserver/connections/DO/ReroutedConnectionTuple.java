/*
 * Carries the id of one rerouted connection together with its WDM frequency as text and its
 * spectrumWdith value.
 */
package com.belvevan.oms1350.wdm.appserver.connections.DO;

public class ReroutedConnectionTuple {
	 private Long connectionId;
	    private  String wdmFrequency;
	    private Long spectrumWdith;

	    // Getters and setters for each field
	    public Long getConnectionId() {
	        return connectionId;
	    }

	    public void setConnectionId(Long connectionId) {
	        this.connectionId = connectionId;
	    }

	    public String getWdmFrequency() {
	        return wdmFrequency;
	    }

	    public void setWdmFrequency(String wdmFrequency) {
	        this.wdmFrequency = wdmFrequency;
	    }

	    public Long getSpectrumWdith() {
	        return spectrumWdith;
	    }

	    public void setSpectrumWdith(Long spectrumWdith) {
	        this.spectrumWdith = spectrumWdith;
	    }

	    /**
	     * Prints the fields in declaration order and wraps the frequency in single quotes; unset
	     * fields print as null.
	     */
	    @Override
	    public String toString() {
	        return "ReroutedConnection{" +
	                "connectionId=" + connectionId +
	                ", wdmFrequency='" + wdmFrequency +
	                "', spectrumWdith=" + spectrumWdith +
	                '}';
	    }
}
