package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.xmlutils;

public class NameValuePairList {


}
