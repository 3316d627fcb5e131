package com.belvevan.oms1350.wdm.webserver.controllers.nptAdapter.data;

public class NptGetCtpsForEneRequest {


}
