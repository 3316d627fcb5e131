/*
 * Specialises ConnectionObject as a trail; both the constructor and the default factory tag the
 * inherited className with the trail constant.
 */
package com.belvevan.oms1350.wdm.rest.model;

public class TrailObject extends ConnectionObject {

    public TrailObject() {
        className = CLASS_TRAIL;
    }
    
    public static TrailObject getTrailObject(){
        TrailObject tmp = new TrailObject();
        setDefaultValues(tmp);
        return tmp;
    }
    
    /**
     * Runs the parent's default filler first and sets className after it, so whatever that filler
     * writes, the trail tag remains.
     */
    private static void setDefaultValues(TrailObject conn){
        ConnectionObject.setDefaultValues(conn);
        conn.className = CLASS_TRAIL;
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
