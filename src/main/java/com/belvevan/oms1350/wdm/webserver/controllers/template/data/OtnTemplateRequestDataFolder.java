package com.belvevan.oms1350.wdm.webserver.controllers.template.data;

public class OtnTemplateRequestDataFolder {


}
