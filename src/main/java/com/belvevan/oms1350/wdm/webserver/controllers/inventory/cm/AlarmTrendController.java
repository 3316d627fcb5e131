/*
 * Exposes two GET endpoints that return, as plain text, the number of alarms raised in the last 24
 * hours or the last 7 days. Each one only delegates to the injected AlarmTrendHelper, and @Hidden
 * keeps them out of the generated OpenAPI docs.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import io.swagger.v3.oas.annotations.Hidden;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@Hidden
@RestController
public class AlarmTrendController {


	@Autowired
	AlarmTrendHelper helper;
	
	
	@Hidden
	@GetMapping("/raisedAlarmCount24Hours")
    public String getRaiseAlarmCount24Hrs() {
		return helper.getRaisedAlarmsCount24Hours();
    }
	
	@Hidden
	@GetMapping("/raisedAlarmCount7Days")
    public String getRaiseAlarmCount7Days() {
		return helper.getRaisedAlarmsCount7Days();
    }
}
