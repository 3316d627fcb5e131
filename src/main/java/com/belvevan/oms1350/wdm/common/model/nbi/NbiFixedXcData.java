package com.belvevan.oms1350.wdm.common.model.nbi;

public class NbiFixedXcData {

}
