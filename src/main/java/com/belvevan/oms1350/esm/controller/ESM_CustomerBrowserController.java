/*
 * Serves read-only customer lookups over GET under six base paths, each with and without a
 * trailing slash. Each handler asks the inherited factory for a browser instance by name and
 * delegates to it. getAllCustomers and getAllCustomersJ make the same call and differ only in the
 * media type they produce, XML or JSON. getAllCommonCustomers uses a separate common-customer
 * browser. getCustomer reads one customer and maps the holder to a view object. The time zone
 * offset is passed along as raw text and is not parsed here.
 */
package com.belvevan.oms1350.esm.controller;

import com.belvevan.oms1350.esm.ifc.nl.customer.CustomerUIDataList;
import com.belvevan.oms1350.esm.ifc.nl.customer.N_CustomerData;
import com.belvevan.oms1350.esm.ifc.nl.customer.nCustomerData;
import com.belvevan.oms1350.esm.ifc.nl.customer.nCustomerDataHolder;
import com.belvevan.oms1350.esm.util.CustomerMapperUtil;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@Tag(name = "Optical Transport Network", description = "ESM Customer Browser workflows")
@RequestMapping(value = { "/esmBrowser/customer", "/data/esmBrowser/customer", "/data/otn/customer" ,
		"/esmBrowser/customer/", "/data/esmBrowser/customer/", "/data/otn/customer/"})
public class ESM_CustomerBrowserController extends ESMController {

	private static Logger logger = LoggerFactory.getLogger(ESM_CustomerBrowserController.class);

	// Hidden from the generated API docs; it makes the same call as the JSON endpoint below, so
	// only the serialized form differs.
	@GetMapping(value = { "getAllCustomers/{localTimeZoneOffset}", "getAllCustomers/{localTimeZoneOffset}/" }, produces = "application/xml")
	@Operation(summary = "getAllCustomers", description = "Fetches all esm customers details in xml format", hidden = true)
	@ResponseBody
	public CustomerUIDataList getAllCustomers(
			@Parameter(description = "client time Zone offset to be updated ", required = true) @PathVariable String localTimeZoneOffset) {

		logger.debug("Entered getAllCustomers ");
		logger.debug("localTimeZoneOffset: {}",localTimeZoneOffset);

		// The null first argument is passed unchanged to readAllCustomer, and the offset string
		// goes through without validation.
		return getFactory().createCustomerBrowserInstance("CustomerBrowser").readAllCustomer(null, localTimeZoneOffset);
	}

	// JSON form of the endpoint above, and the only one of the pair shown in the API docs, since
	// the XML one sets hidden = true.
	@GetMapping(value = { "getAllCustomersJ/{localTimeZoneOffset}", "getAllCustomersJ/{localTimeZoneOffset}/" }, produces = "application/json")
	@Operation(summary = "getAllCustomers", description = "Fetches all esm customers details in json format", tags = "Optical Transport Network")
	@ResponseBody
	public CustomerUIDataList getAllCustomersJ(
			@Parameter(description = "client time Zone offset to be updated,the value of clientZoneOffset depends on the location of the user."
					+ "Generally clientZoneOffset= UTC+Offset or UTC-Offset.", required = true) @PathVariable String localTimeZoneOffset) {

		logger.debug("Entered getAllCustomers ");
		logger.debug("localTimeZoneOffset: {}",localTimeZoneOffset);

		return getFactory().createCustomerBrowserInstance("CustomerBrowser").readAllCustomer(null, localTimeZoneOffset);
	}

	// Hidden from the API docs; it returns a plain list of N_CustomerData instead of the
	// CustomerUIDataList wrapper.
	@GetMapping(value = { "getAllCommonCustomers/{localTimeZoneOffset}", "getAllCommonCustomers/{localTimeZoneOffset}/" }, produces = "application/json")
	@Operation(summary = "getAllCommonCustomers", description = "Fetches all esm common customer's details",hidden=true)
	@ResponseBody
	public List<N_CustomerData> getAllCommonCustomers(
			@Parameter(description = "client time Zone offset to be updated ", required = true) @PathVariable String localTimeZoneOffset) {

		logger.debug("Entered getAllCustomers ");
		logger.debug("localTimeZoneOffset: {}",localTimeZoneOffset);
        // A different browser, named CommonCustomerBrowser, is created here, and its
        // readAllCustomer takes only the offset.
        return getFactory().createCommonCustomerBrowserInstance("CommonCustomerBrowser").readAllCustomer(localTimeZoneOffset);
	}

	// The pattern .+ lets the variable take the whole segment, dots included, so a name such as
	// "acme.eu" reaches the method in full.
	@GetMapping(value = "getCustomer/{customerName:.+}", produces = "application/xml")
	@Operation(summary = "getCustomer", description = "Fetches Esm Customer's details based on given Customer Name", tags = "Optical Transport Network")
	@ResponseBody
	public nCustomerData getCustomerDetails(
			@Parameter(description = "Customer Name", required = true) @PathVariable String customerName) {

		logger.debug("Entered getCustomerDetails :{}", customerName);
		// An empty object is returned when the lookup fails, so callers get no error status.
		nCustomerData customerData = new nCustomerData();
		
		try {
			// The path variable arrives decoded already, so a '+' or '%' in the name is kept.
			nCustomerDataHolder customerDataHolder = getFactory().createCustomerBrowserInstance("CustomerBrowser").readCustomer(customerName);
			// If readCustomer throws, the mapping is skipped. If the mapping throws, the
			// assignment never happens, so the earlier empty object is returned instead of a
			// partly built view.
			customerData = CustomerMapperUtil.convertNlCustomer_TOView(customerDataHolder);
		} catch (Exception e) {
			// Logs the stack trace at error level; the message text may be null for exceptions
			// created without one.
			logger.error(e.getMessage(), e);
		}
		return customerData;
	}
}
