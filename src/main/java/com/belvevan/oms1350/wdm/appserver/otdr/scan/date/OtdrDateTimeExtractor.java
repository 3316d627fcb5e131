package com.belvevan.oms1350.wdm.appserver.otdr.scan.date;

public class OtdrDateTimeExtractor {


}
