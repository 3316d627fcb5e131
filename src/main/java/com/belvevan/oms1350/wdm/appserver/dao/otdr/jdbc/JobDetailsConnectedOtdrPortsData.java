/*
 * Plain holder for one row of job details joined with connected OTDR ports;
 * JobDetailsConnectedOtdrPortRowMapper fills it and toString prints it. The COLUMN_ constants are
 * the result-set labels the mapper reads, one per field. The ids are primitive longs that default
 * to 0, while the port strings default to null.
 */
package com.belvevan.oms1350.wdm.appserver.dao.otdr.jdbc;

public class JobDetailsConnectedOtdrPortsData {

	/**
	 * Each constant must match a column label in the SQL that feeds the mapper; renaming one here
	 * without changing the query makes that field quietly fall back to its default.
	 */
	public static final String COLUMN_JOBID= "JOBID";
	public static final String COLUMN_CONNECTID = "CONNECTID";
	public static final String COLUMN_AZTXOTNNEID = "AZTXOTNNEID";
	public static final String COLUMN_AZRXOTNNEID = "AZRXOTNNEID";
	public static final String COLUMN_ZATXOTNNEID = "ZATXOTNNEID";
	public static final String COLUMN_ZARXOTNNEID = "ZARXOTNNEID";
	public static final String COLUMN_AZTXOTDRPORT = "AZTXOTDRPORT";
	public static final String COLUMN_AZRXOTDRPORT = "AZRXOTDRPORT";
	public static final String COLUMN_ZATXOTDRPORT = "ZATXOTDRPORT";
	public static final String COLUMN_ZARXOTDRPORT = "ZARXOTDRPORT";

	/**
	 * Filled from the JOBID column and printed as ID in toString.
	 */
	private long jobDetId;
	private long connectId;
	private long aztxOtnNeId;
  private String aztxConnOtdrPort;
  private long azrxOtnNeId;
	private String azrxConnOtdrPort;
	private long zatxOtnNeId;
	private String zatxConnOtdrPort;
	private long zarxOtnNeId;
  private String zarxConnOtdrPort;

  public long getJobDetId() {
    return jobDetId;
  }
  public void setJobDetId(long jobDetId) {
  	this.jobDetId = jobDetId;
  }

  public long getConnectId() {
    return connectId;
  }
  public void setConnectId(long connectId) {
  	this.connectId = connectId;
  }

  public long getAztxOtnNeId() {
    return aztxOtnNeId;
  }

  public void setAztxOtnNeId(long aztxOtnNeId) {
    this.aztxOtnNeId = aztxOtnNeId;
  }

  public String getAztxConnOtdrPort() {
    return aztxConnOtdrPort;
  }

  public void setAztxConnOtdrPort(String aztxConnOtdrPort) {
    this.aztxConnOtdrPort = aztxConnOtdrPort;
  }

  public long getAzrxOtnNeId() {
    return azrxOtnNeId;
  }
  public void setAzrxOtnNeId(long azrxOtnNeId) {
    this.azrxOtnNeId = azrxOtnNeId;
  }

  public String getAzrxConnOtdrPort() {
    return azrxConnOtdrPort;
  }

  public void setAzrxConnOtdrPort(String azrxConnOtdrPort) {
    this.azrxConnOtdrPort = azrxConnOtdrPort;
  }

  public long getZatxOtnNeId() {
    return zatxOtnNeId;
  }
  public void setZatxOtnNeId(long zatxOtnNeId) {
    this.zatxOtnNeId = zatxOtnNeId;
  }

  public String getZatxConnOtdrPort() {
    return zatxConnOtdrPort;
  }

  public void setZatxConnOtdrPort(String zatxConnOtdrPort) {
    this.zatxConnOtdrPort = zatxConnOtdrPort;
  }

  public long getZarxOtnNeId() {
    return zarxOtnNeId;
  }

  public void setZarxOtnNeId(long zarxOtnNeId) {
    this.zarxOtnNeId = zarxOtnNeId;
  }
  public String getZarxConnOtdrPort() {
    return zarxConnOtdrPort;
  }

  public void setZarxConnOtdrPort(String zarxConnOtdrPort) {
    this.zarxConnOtdrPort = zarxConnOtdrPort;
  }

  /**
   * Builds a bracketed, comma-separated list in a fixed order: ID, ConnectId, then for each of
   * aztx, azrx, zatx and zarx the id followed by the port; null ports print as the text null.
   * Example: jobDetId 7, connectId 42, aztxOtnNeId 3 and a null aztxConnOtdrPort begin the output
   * as [ID=7,ConnectId=42,aztxOtnNeId=3,aztxConnOtdrPort=null, and the output ends with the zarx
   * port and a closing bracket.
   */
  @Override
  public String toString() {
  	StringBuilder str = new StringBuilder();
  	str.append("[ID=");
  	str.append(this.getJobDetId());
  
    str.append(",ConnectId=");
    str.append(this.getConnectId());

    str.append(",aztxOtnNeId=");
    str.append(this.getAztxOtnNeId());

    str.append(",aztxConnOtdrPort=");
    str.append(this.getAztxConnOtdrPort());

    str.append(",azrxOtnNeId=");
    str.append(this.getAzrxOtnNeId());

    str.append(",azrxConnOtdrPort=");
    str.append(this.getAzrxConnOtdrPort());

    str.append(",zatxOtnNeId=");
    str.append(this.getZatxOtnNeId());

    str.append(",zatxConnOtdrPort=");
    str.append(this.getZatxConnOtdrPort());
    str.append(",zarxOtnNeId=");

    str.append(this.getZarxOtnNeId());
    str.append(",zarxConnOtdrPort=");
    str.append(this.getZarxConnOtdrPort()).append("]");

    return str.toString();
  }
}
