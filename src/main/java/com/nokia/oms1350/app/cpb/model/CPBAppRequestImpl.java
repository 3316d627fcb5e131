/*
 * Subclass of CPBAppRequest that adds no fields or methods.
 */
package com.nokia.oms1350.app.cpb.model;

import com.nokia.oms1350.app.cpb.interfaces.CPBAppRequest;

public class CPBAppRequestImpl extends CPBAppRequest {
}
