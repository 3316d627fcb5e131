package com.belvevan.oms1350.wdm.common.RA.lr;

public class DefaultLR {
}
