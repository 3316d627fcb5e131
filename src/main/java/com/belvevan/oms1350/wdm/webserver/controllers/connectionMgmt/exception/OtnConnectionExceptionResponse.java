/*
 * Holds an error message and a name-to-value map filled by add; adding a name that is already
 * present replaces its earlier value.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception;

import java.util.HashMap;

public class OtnConnectionExceptionResponse {
    public String message;
    public HashMap<String, String> map;

    public OtnConnectionExceptionResponse(String m) {
        message = m;
        map = new HashMap<String, String>();
    }
    public void add(String name, String value) {
        map.put(name, value);
    }
}
