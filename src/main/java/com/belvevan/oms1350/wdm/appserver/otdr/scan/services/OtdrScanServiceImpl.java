package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

public class OtdrScanServiceImpl {


}
