package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities;

public class XmlParserHelper {


}
