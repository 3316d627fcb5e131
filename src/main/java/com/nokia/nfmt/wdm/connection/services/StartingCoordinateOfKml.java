/*
 * Values that render themselves as JSON text, which convertHashMaptoJson splices in verbatim.
 */
package com.nokia.nfmt.wdm.connection.services;

public interface StartingCoordinateOfKml{
    public String toJSONString();
}
