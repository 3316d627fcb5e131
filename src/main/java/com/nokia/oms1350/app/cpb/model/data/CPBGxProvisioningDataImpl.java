/*
 * Subclass of CPBGxProvisioningData that adds no fields or methods.
 */
package com.nokia.oms1350.app.cpb.model.data;

import com.nokia.oms1350.app.cpb.interfaces.data.CPBGxProvisioningData;

public class CPBGxProvisioningDataImpl extends CPBGxProvisioningData {
}
