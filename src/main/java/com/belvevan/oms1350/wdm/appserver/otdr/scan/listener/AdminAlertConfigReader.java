package com.belvevan.oms1350.wdm.appserver.otdr.scan.listener;

public class AdminAlertConfigReader {


}
