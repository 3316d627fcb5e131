package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities;

public class DoublePoint {


}
