package com.belvevan.oms1350.wdm.common.RA;

public class NECapabilityManagerImpl {


}
