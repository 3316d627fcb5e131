/*
 * Checks the reply of the customer create endpoint when the service manager refuses the customer.
 */
package com.belvevan.oms1350.esm.controller;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ESM_CustomerServiceControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Test
	void reportsACustomerCreateThatTheServiceManagerRefusesWithTheCustomerNamed() {
		// The customer name is nested under a req object in the posted body.
		String reply = rest.postForObject("/esmService/customer/createCustomer", Map.of("req", Map.of("customerName", "C-960900")),
				String.class);

		// The failure carries message code CUST_CREATE_009 with a single parameter, the customer
		// name, and a paramCount of 1 to match.
		assertThat(reply).contains("\"cmdStatus\":\"Failure\"").contains("\"msgCode\":\"CUST_CREATE_009\"")
				.contains("\"parameters\":[\"C-960900\"]").contains("\"paramCount\":1");
	}
}
