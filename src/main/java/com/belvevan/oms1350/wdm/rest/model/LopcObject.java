/*
 * Specialises TrailObject for LOPC entries: the constructor and the factory both leave className
 * set to CLASS_LOPC, and the factory re-applies it after TrailObject's defaults have run.
 */
package com.belvevan.oms1350.wdm.rest.model;

public class LopcObject extends TrailObject {

	public LopcObject () { this.className = CLASS_LOPC; }
	
	public static LopcObject getLopcObject ()
	{
		LopcObject tmp = new LopcObject();
		setDefaultValues (tmp);
		return tmp;
	}
	
	private static void setDefaultValues (LopcObject conn)
	{
		TrailObject.setDefaultValues(conn);
		conn.className = CLASS_LOPC;
	}
	
	@Override
    public String toString() {
        return super.toString();
    }
}
