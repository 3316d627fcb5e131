package com.belvevan.oms1350.wdm.webserver.controllers.dashboard;

public class UIGetEntityDescription {
}
