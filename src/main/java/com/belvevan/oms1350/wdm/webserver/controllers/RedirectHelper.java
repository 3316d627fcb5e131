package com.belvevan.oms1350.wdm.webserver.controllers;

public class RedirectHelper {


}
