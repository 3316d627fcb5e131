package com.belvevan.oms1350.wdm.common.model.servicetesting;

public class LatencyResults {

}
