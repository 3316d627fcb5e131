package com.nokia.oms1350.app.cpb.model.data;

public class CPBGxProvisioningDataImpl {
}
