/*
 * A connection object tagged as a path, with the connection defaults applied.
 */
package com.belvevan.oms1350.wdm.rest.model;

public class PathObject extends ConnectionObject {

	public PathObject() {
		//Override from super-class
	    this.className=CLASS_PATH;
	}
	public static PathObject getPathObject(){
	    PathObject tmp = new PathObject();
	    setDefaultValues(tmp);
		return tmp;
   }
	private static void setDefaultValues(PathObject conn){
		super_setDefaultValues(conn);
        // Reassigned after super_setDefaultValues, so the path tag remains whatever that call
        // sets.
        conn.className=CLASS_PATH;
	}
	@Override
    public String toString() {
		return super.toString();
    }

}
