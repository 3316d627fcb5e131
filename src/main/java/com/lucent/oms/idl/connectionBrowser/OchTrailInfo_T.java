package com.lucent.oms.idl.connectionBrowser;

/** One OCh trail of a client connection, as the connection browser server reports it. */
public class OchTrailInfo_T {
	/**
	 * The a and z fields hold each end's NE id and port name.
	 */
	public int connectionId;
	public int trailId;
	public String trailName;
	public int oduTrailId;
	public int aNeId;
	public String aPortName;
	public int zNeId;
	public String zPortName;
}
