package com.belvevan.oms1350.ason.webserver.controllers;

public class AsonTrailController {

	public Object probCauseLabelMap;
}
