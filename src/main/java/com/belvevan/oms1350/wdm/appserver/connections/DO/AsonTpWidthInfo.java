package com.belvevan.oms1350.wdm.appserver.connections.DO;

/**
 * Holds C and L band spectral widths of a termination point; getSpectralWidth(String) picks one by
 * frequency.
 */
public class AsonTpWidthInfo {

	private long neid;
	private String displayLabel;
	private String spectralWidth;
	private String lSpectralWidth;
	private Integer width;
	private long tpid;
	private String complementaryPort;
	String wdmFrequency;

	/**
	 * @return the spectralWidth for c band
	 */
	public String getSpectralWidth() {
		return spectralWidth;
	}

	/**
	 * @param spectralWidth
	 *            the spectralWidth to set for cband
	 */
	public void setSpectralWidth(String spectralWidth) {
		this.spectralWidth = spectralWidth;
	}

	/**
	 * @return the Lspectralwidth
	 */
	public String getLspectralWidth() {
		return lSpectralWidth;
	}

	/**
	 * @param lspectralWidth
	 *            the lspectralWidth to set for lband
	 */
	public void setLspectralWidth(String lspectralWidth) {
		lSpectralWidth = lspectralWidth;
	}

	public Integer getWidth() {
		return width;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}

	/**
	 * @return the wdmFrequency
	 */
	public String getWdmFrequency() {
		return wdmFrequency;
	}

	/**
	 * @param wdmFrequency
	 *            the wdmFrequency to set
	 */
	public void setWdmFrequency(String wdmFrequency) {
		this.wdmFrequency = wdmFrequency;
	}

	/**
	 * @param tpid
	 *            the tpid to set
	 */
	public void setTpid(long tpid) {
		this.tpid = tpid;
	}

	/**
	 * @return the tpid
	 */
	public long getTpid() {
		return tpid;
	}
	
	/**
	 * @param freq
	 * @return the spectral width for selected frequency
	 */
	public String getSpectralWidth(String freq){
		
		if(null == freq || freq.isEmpty()){
			return spectralWidth;
		}
		
		try{
			Double freqd = Double.valueOf(freq);
			
			// A leading "1" is read as the THz form: 191.2 gives the L band width, 191.3 the C
			// band. Other values are compared to 9127.5, e.g. 9100 gives L band.
			if(freq.startsWith("1")){
				if(freqd < 191.2750){
					return lSpectralWidth;
				}
			}else if(freqd < 9127.5){
				return lSpectralWidth;
			}
			
		}catch(Exception e){
			// leave silently
		}
		
		return spectralWidth;
	}

	public String getComplementaryPort() {
		return complementaryPort;
	}

	public void setComplementaryPort(String complementaryPort) {
		this.complementaryPort = complementaryPort;
	}

	/**
	 * Same field as getLspectralWidth; both accessor pairs read and write lSpectralWidth.
	 */
	public String getlSpectralWidth() {
		return lSpectralWidth;
	}

	public void setlSpectralWidth(String lSpectralWidth) {
		this.lSpectralWidth = lSpectralWidth;
	}

	public String getDisplayLabel() {
		return displayLabel;
	}

	public void setDisplayLabel(String displayLabel) {
		this.displayLabel = displayLabel;
	}

	public long getNeid() {
		return neid;
	}

	public void setNeid(long neid) {
		this.neid = neid;
	}
}
