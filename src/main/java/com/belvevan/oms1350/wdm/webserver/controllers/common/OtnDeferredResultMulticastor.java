package com.belvevan.oms1350.wdm.webserver.controllers.common;

public class OtnDeferredResultMulticastor {


}
