/*
 * Base class for CPB application requests; it declares no members.
 */
package com.nokia.oms1350.app.cpb.interfaces;

public class CPBAppRequest {
}
