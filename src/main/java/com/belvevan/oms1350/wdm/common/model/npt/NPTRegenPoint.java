package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTRegenPoint {

}
