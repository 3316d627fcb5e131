package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics;

public class GraphicsMouseListener {
}
