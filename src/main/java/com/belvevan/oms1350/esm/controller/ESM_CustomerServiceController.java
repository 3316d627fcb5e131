/*
 * Serves customer create, delete and modify requests posted as JSON. Each request goes to a
 * customer service obtained from the inherited factory, and the handler returns that service's
 * response holder. Each operation has a plain form and a "New" form. The New form also builds a
 * WdmOperation, enables its activity log, records the target customer, and adds localized success
 * or failure messages with a numeric response status. Create and modify first pass the customer
 * name and description through validateCustomerData. Once a handler enters the try block that
 * calls the service, its finally step appends the customer name to the response parameters and
 * refreshes the parameter count, on failure returns too.
 */
package com.belvevan.oms1350.esm.controller;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.esm.ifc.common.GenericESMException;
import com.belvevan.oms1350.esm.ifc.common.NotScheduled;
import com.belvevan.oms1350.esm.ifc.nl.customer.N_CustomerDataRespHolder;
import com.belvevan.oms1350.esm.ifc.nl.customer.N_CustomerIdRespHolder;
import com.belvevan.oms1350.esm.ifc.nl.customer.nCustomerData;
import com.belvevan.oms1350.esm.ifc.nl.customer.nCustomerDataHolder;
import com.belvevan.oms1350.esm.ifc.nl.customer.nCustomerIdHolder;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmActivityLogProxy;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;
import com.nokia.nfmt.util.XssAttackValidationHelper;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Both base paths in the class-level mapping lead to the same handlers, so createCustomer, for
 * example, answers at both /esmService/customer/createCustomer and
 * /data/otn/customer/createCustomer.
 */
@Controller
@Tag(name = "Optical Transport Network", description = "ERP Customer Controller")
@RequestMapping (value = {"/esmService/customer", "/data/otn/customer"})
/** 
 *  This class is the controller for the customerService related operations.
 */
public class ESM_CustomerServiceController extends ESMController
{
	private static Logger logger = LoggerFactory.getLogger(ESM_CustomerServiceController.class);
	// Set only through the autowired setter below; the New handlers dereference it directly, so
	// they depend on that injection having happened first.
	WdmOperationFactory _operationFactory;
	// Injected the same way; turns message keys and exception reasons into OtnI18nMessage entries
	// that the New handlers add to the operation log.
	WdmI18nMessageFactory _i18nFactory;
		
	@RequestMapping(value="createCustomer", method = RequestMethod.POST,
	produces="application/json")
	@Operation(summary = "createCustomer",
	description = "Create's new Customer in ESM "+
	"The file {clientName} can be given any appropriate name, {customerName} should be given any proper name, "+
	"{phoneNumber} can be remained empty or given all numerics {emailId} can be remained empty or any valid email, "+
	"{address} can be remained empty or any appropriate address  {descr} can be remained empty or any appropriate description"+
	" can be given ",
	tags = "Optical Transport Network")
	@Authorizer(actions={"esm_design_feature","esm_deploy_networkConfig"})
	@ResponseBody
	@NotScheduled
	public N_CustomerDataRespHolder createCustomer(
			@Parameter(description = "reqData contains Customer Data such as customerName, address, description about the customer, emailId and phoneNumber",required = true)
			@RequestBody nCustomerDataHolder reqData,
			@Parameter(description = "Http Servlet Request model") HttpServletRequest servletRequest)
	{
		// A fresh holder is created so the catch blocks have an object to fill in; when the
		// service call succeeds, it is replaced by the holder the service returns.
		N_CustomerDataRespHolder responseHolder = new N_CustomerDataRespHolder();
		try{
			logger.debug("entered createCustomer>>>>>>>>.");
			// Validation runs before the service is called, so a rejected name or description
			// never reaches the service and is reported through the GenericESMException branch.
			validateCustomerData(reqData.getReq());
			// The service instance is requested by the name "CustomerService" on every call rather
			// than kept in a field.
			responseHolder  = factory.createCustomerServiceInstance("CustomerService").createCustomer(reqData);
		}
		catch(GenericESMException e) {
			// Both failure branches use the same message code. The checked exception supplies its
			// error reason, while any other exception supplies its plain message and also prints
			// its stack trace.
			responseHolder.getResponseId().setMsgCode("CUST_CREATE_009");
			responseHolder.getResponseId().setMessage(e.getErrorReason());
			responseHolder.getResponseId().setCmdStatus("Failure");
			// The finally block still runs after this return, so the failure response also carries
			// the customer name as a parameter.
			return responseHolder;
		}
		catch(Exception e){
			responseHolder.getResponseId().setMsgCode("CUST_CREATE_009");
			responseHolder.getResponseId().setMessage(e.getMessage());
			responseHolder.getResponseId().setCmdStatus("Failure");
			e.printStackTrace();
						return responseHolder;
		}
		finally{
			// Runs after success and after either failure return. Example: a holder whose
			// parameter list has n entries gains the customer name as entry n+1, and paramCount
			// becomes n+1.
			responseHolder.getResponseId().getParameters().add(reqData.getReq().getCustomerName());
			responseHolder.getResponseId().setParamCount(responseHolder.getResponseId().getParameters().size());
			// This check only writes a debug line; it changes nothing in the response.
			if(responseHolder.getResponseId().getCmdStatus().equalsIgnoreCase("Failure")) {
				logger.debug("STATUS SET");
			}
		}
		return responseHolder;
	}


	@RequestMapping(value="createCustomerNew", method = RequestMethod.POST,
	produces="application/json")
	@Operation(summary = "createCustomerNew",
	description = "Create's new Customer in ESM "+
	"The file {clientName} can be given any appropriate name, {customerName} should be given any proper name, "+
	"{phoneNumber} can be remained empty or given all numerics {emailId} can be remained empty or any valid email, "+
	"{address} can be remained empty or any appropriate address  {descr} can be remained empty or any appropriate description"+
	" can be given ",
	tags = "Optical Transport Network")
	@Authorizer(actions={"esm_design_feature","esm_deploy_networkConfig"})
	@ResponseBody
	@NotScheduled
	public N_CustomerDataRespHolder createCustomerNew(
			@Parameter(description = "reqData contains Customer Data such as customerName, address, description about the customer, emailId and phoneNumber",required = true)
			@RequestBody nCustomerDataHolder reqData,
			@Parameter(description = "Http Servlet Request model") HttpServletRequest servletRequest)
	{
		N_CustomerDataRespHolder responseHolder = new N_CustomerDataRespHolder();
		WdmOperation operation = null;
		// The operation is created and its activity log enabled before validation, so even a
		// rejected request produces operation log messages.
		operation = getWdmOperationFactory().createOperation("createCustomer");
		WdmActivityLogProxy activitylog = operation.getActivityLogProxy();
		activitylog.setLogEnabled(true);
		try{
			// Validation sits in its own try block, separate from the try/finally around the
			// service call further down.
			validateCustomerData(reqData.getReq());
		}catch(GenericESMException e){
			// Validation failures use CUST_CREATE_002, distinct from the CUST_CREATE_009 used for
			// service failures, and take the response message from getMessage rather than
			// getErrorReason.
			responseHolder.getResponseId().setMsgCode("CUST_CREATE_002");
			OtnI18nMessage failedReason = getWdmI18nMessageFactory().otnI18nMessage(e.getErrorReason());
			// The reason is added before the generic failed message, so the operation log reads
			// the cause first and the outcome second.
			operation.addOperationLogMessage(failedReason);
			OtnI18nMessage failed = getWdmI18nMessageFactory().otnI18nMessage("I18N_OPERATION_CREATECUSTOMER_FAILED");
			operation.addOperationLogMessage(failed);
			// Every failure path in the New handlers sets status 12, while the success path sets
			// 11.
			operation.setResponseStatus(12);
			responseHolder.getResponseId().setMessage(e.getMessage());
			responseHolder.getResponseId().setCmdStatus("Failure");
			// Because this return comes before the try/finally below, a validation failure does
			// not add the customer name to the response parameters.
			return responseHolder;
		}
		// The activity entry is written only after validation passes; it names the target as
		// "Customer Name: " followed by the submitted name.
		String targetObjects[] = new String[1];
		targetObjects[0] ="Customer Name: "+reqData.getReq().getCustomerName();
		operation.logActivity("Create Customer", targetObjects);

		try{
			logger.debug("entered createCustomer>>>>>>>>.");
			responseHolder  = factory.createCustomerServiceInstance("CustomerService").createCustomer(reqData);
			// The success message and status 11 are recorded only when the service call returns
			// without throwing.
			OtnI18nMessage success = getWdmI18nMessageFactory().otnI18nMessage("I18N_OPERATION_CREATECUSTOMER_SUCCESS");
			operation.addOperationLogMessage(success);
			operation.setResponseStatus(11);
		}
		catch(GenericESMException e) {
			responseHolder.getResponseId().setMsgCode("CUST_CREATE_009");
			// For the checked exception, the operation log gets the localized error reason
			// followed by the failed message, the same order as the validation branch.
			OtnI18nMessage failedReason = getWdmI18nMessageFactory().otnI18nMessage(e.getErrorReason());
			operation.addOperationLogMessage(failedReason);
			OtnI18nMessage failed = getWdmI18nMessageFactory().otnI18nMessage("I18N_OPERATION_CREATECUSTOMER_FAILED");
			operation.addOperationLogMessage(failed);
			operation.setResponseStatus(12);
			responseHolder.getResponseId().setMessage(e.getErrorReason());
			responseHolder.getResponseId().setCmdStatus("Failure");
			return responseHolder;
		}
		catch(Exception e){
			responseHolder.getResponseId().setMsgCode("CUST_CREATE_009");
			// For any other exception, only the failed message is logged; the exception text goes
			// into the response message alone.
			OtnI18nMessage failed = getWdmI18nMessageFactory().otnI18nMessage("I18N_OPERATION_CREATECUSTOMER_FAILED");
			operation.addOperationLogMessage(failed);
			operation.setResponseStatus(12);
			responseHolder.getResponseId().setMessage(e.getMessage());
			responseHolder.getResponseId().setCmdStatus("Failure");
			e.printStackTrace();
			return responseHolder;
		}
		finally{
			// As in createCustomer, this appends the name and recounts the parameters after
			// success and after either catch branch.
			responseHolder.getResponseId().getParameters().add(reqData.getReq().getCustomerName());
			responseHolder.getResponseId().setParamCount(responseHolder.getResponseId().getParameters().size());
			if(responseHolder.getResponseId().getCmdStatus().equalsIgnoreCase("Failure")) {
				logger.debug("STATUS SET");
			}
		}
		return responseHolder;
	}

	// Returns whatever the autowired setter stored; the field stays null until Spring calls that
	// setter.
	public WdmOperationFactory getWdmOperationFactory(){
		return _operationFactory;
	}

	// Spring calls this setter to supply the operation factory that the New handlers use to create
	// operations by name.
	@Autowired
	public void setWdmOperationFactory(WdmOperationFactory factory){
		_operationFactory = factory;
	}

	public WdmI18nMessageFactory getWdmI18nMessageFactory(){
		return _i18nFactory;
	}

	// Spring calls this setter to supply the message factory that the New handlers use for every
	// success and failure log entry.
	@Autowired
	public void setWdmI18nMessageFactory(WdmI18nMessageFactory factory){
		_i18nFactory = factory;
	}
	
	
	@RequestMapping(value="deleteCustomer", method = RequestMethod.POST,
	produces="application/json")
	@Operation(summary = "deleteCustomer",
	description = "Delete's a Customer data from ESM "+
	"The file {clientName} can be given any appropriate name, {customerName} should be given a valid "+
	"customer already present in ESM (Ethernet Service Manager)- list of all customers can be obtained at /esmBrowser/customer/getAllCustomers/{localTimeZoneOffset}, "+
	"{customerId} can be remained empty",
	tags = "Optical Transport Network")
	@Authorizer(actions={"esm_design_feature","esm_deploy_networkConfig"})
	@ResponseBody
	@NotScheduled
	public N_CustomerIdRespHolder deleteCustomer(
			@Parameter(description = "reqData contains Customer Data such as customerName, address, description about the customer, emailId and phoneNumber",required = true)
			@RequestBody nCustomerIdHolder reqData,
			@Parameter(description = "Http Servlet Request model")HttpServletRequest servletRequest)
	{
		N_CustomerIdRespHolder responseHolder = new N_CustomerIdRespHolder();
		try{
			logger.debug("entered delete Custoemr :{}",reqData);
			// Delete requests are not validated; the request body goes straight to the service.
			responseHolder  = factory.createCustomerServiceInstance("CustomerService").deleteCustomer(reqData);
		}
		catch(GenericESMException e) {
			// Unlike the create handlers, both catch branches here set only the message code and
			// text, not the command status.
			responseHolder.getResponseId().setMsgCode("CUST_DEL_030");
			responseHolder.getResponseId().setMessage(e.getErrorReason());
			return responseHolder;
		}
		catch(Exception e){
			responseHolder.getResponseId().setMsgCode("CUST_DEL_030");
			responseHolder.getResponseId().setMessage(e.getMessage());
			e.printStackTrace();
			return responseHolder;
		}
		finally{
			// Runs after success and after both failure returns, appending the submitted customer
			// name and recounting the parameters.
			responseHolder.getResponseId().getParameters().add(reqData.getReq().getCustomerName());
			responseHolder.getResponseId().setParamCount(responseHolder.getResponseId().getParameters().size());
		}
		return responseHolder;
	}
	
	@RequestMapping(value="deleteCustomerNew", method = RequestMethod.POST,
	produces="application/json")
	@Operation(summary = "deleteCustomerNew",
	description = "Delete's a Customer data from ESM "+
	"The file {clientName} can be given any appropriate name, {customerName} should be given a valid "+
	"customer already present in ESM (Ethernet Service Manager)- list of all customers can be obtained at /esmBrowser/customer/getAllCustomers/{localTimeZoneOffset}, "+
	"{customerId} can be remained empty",
	tags = "Optical Transport Network")
	@Authorizer(actions={"esm_design_feature","esm_deploy_networkConfig"})
	@ResponseBody
	@NotScheduled
	public N_CustomerIdRespHolder deleteCustomerNew(
			@Parameter(description = "reqData contains customer data such as customerName and customerId, which are to be deleted",required = true)
			@RequestBody nCustomerIdHolder reqData,
			@Parameter(description = "Http Servlet Request model")HttpServletRequest servletRequest)
	{
		N_CustomerIdRespHolder responseHolder = new N_CustomerIdRespHolder();
		WdmOperation operation = null;
		// The operation name "deleteCustomer" matches the plain endpoint, and the activity log is
		// enabled before anything is written to it.
		operation = getWdmOperationFactory().createOperation("deleteCustomer");
		WdmActivityLogProxy activitylog = operation.getActivityLogProxy();
		activitylog.setLogEnabled(true);
		// With no validation step, the "Delete Customer" activity entry is written for every
		// request before the service is called, whether or not the delete then succeeds.
		String targetObjects[] = new String[1];
		targetObjects[0] ="Customer Name: "+reqData.getReq().getCustomerName();
		operation.logActivity("Delete Customer", targetObjects);
		
		try{
			logger.debug("entered delete Custoemr :{}",reqData);
			responseHolder  = factory.createCustomerServiceInstance("CustomerService").deleteCustomer(reqData);
			// The success message and status 11 are recorded only when deleteCustomer returns
			// without throwing.
			OtnI18nMessage success = getWdmI18nMessageFactory().otnI18nMessage("I18N_OPERATION_DELETECUSTOMER_SUCCESS");
			operation.addOperationLogMessage(success);
			operation.setResponseStatus(11);
		}
		catch(GenericESMException e) {
			responseHolder.getResponseId().setMsgCode("CUST_DEL_030");
			// The localized error reason is logged ahead of the failed message, the same order
			// used by the create and modify handlers.
			OtnI18nMessage failedReason = getWdmI18nMessageFactory().otnI18nMessage(e.getErrorReason());
			operation.addOperationLogMessage(failedReason);
			OtnI18nMessage failed = getWdmI18nMessageFactory().otnI18nMessage("I18N_OPERATION_DELETECUSTOMER_FAILED");
			operation.addOperationLogMessage(failed);
			operation.setResponseStatus(12);
			responseHolder.getResponseId().setMessage(e.getErrorReason());
			return responseHolder;
		}
		catch(Exception e){
			responseHolder.getResponseId().setMsgCode("CUST_DEL_030");
			// A non-ESM exception logs only the failed message; its text appears only in the
			// response message.
			OtnI18nMessage failed = getWdmI18nMessageFactory().otnI18nMessage("I18N_OPERATION_DELETECUSTOMER_FAILED");
			operation.addOperationLogMessage(failed);
			operation.setResponseStatus(12);
			responseHolder.getResponseId().setMessage(e.getMessage());
			e.printStackTrace();
			return responseHolder;
		}
		finally{
			// Applied on every exit from the try block, adding the customer name once to whichever
			// holder is current at that point.
			responseHolder.getResponseId().getParameters().add(reqData.getReq().getCustomerName());
			responseHolder.getResponseId().setParamCount(responseHolder.getResponseId().getParameters().size());
		}
		return responseHolder;
	}
	
	
	@RequestMapping(value="modifyCustomer", method = RequestMethod.POST,
	produces="application/json")
	@Operation(summary = "modifyCustomer",
	description = "Modifies an existing customer's data in ESM. "+
	"The file {clientName} can be given any appropriate name, {customerName} should be given any proper name, "+
	"{phoneNumber} can be remained empty or given all numerics {emailId} can be remained empty or any valid email, "+
	"{address} can be remained empty or any appropriate address  {descr} can be remained empty or any appropriate description"+
	" can be given ",
	tags = "Optical Transport Network")
	@Authorizer(actions={"esm_design_feature","esm_deploy_networkConfig"})
	@ResponseBody
	@NotScheduled
	public N_CustomerDataRespHolder modifyCustomer(
			@Parameter(description = "reqData contains Customer Data such as customerName, address, description about the customer, emailId and phoneNumber",required = true)
			@RequestBody nCustomerDataHolder reqData,@Parameter(description = "Http Servlet Request model")HttpServletRequest servletRequest)
	{
		N_CustomerDataRespHolder responseHolder = new N_CustomerDataRespHolder();
		try{
			logger.debug("entered modify Custoemr :{}",reqData);
			// Modify runs the same name and description checks as create before calling the
			// service.
			validateCustomerData(reqData.getReq());
			responseHolder  = factory.createCustomerServiceInstance("CustomerService").modifyCustomer(reqData);
		}
		catch(GenericESMException e) {
			// Both failure branches use CUST_MODIFY_019 and, like delete, leave the command status
			// as the holder already has it.
			responseHolder.getResponseId().setMsgCode("CUST_MODIFY_019");
			responseHolder.getResponseId().setMessage(e.getErrorReason());
			return responseHolder; 
		}
		catch(Exception e){
			responseHolder.getResponseId().setMsgCode("CUST_MODIFY_019");
			responseHolder.getResponseId().setMessage(e.getMessage());
			e.printStackTrace();
			return responseHolder;
		}
		finally{
			// Runs after success and after both failure returns, appending the customer name and
			// recounting the parameters.
			responseHolder.getResponseId().getParameters().add(reqData.getReq().getCustomerName());
			responseHolder.getResponseId().setParamCount(responseHolder.getResponseId().getParameters().size());
		}
		return responseHolder;
	}
	
	@RequestMapping(value="modifyCustomerNew", method = RequestMethod.POST,
	produces="application/json")
	@Operation(summary = "modifyCustomerNew",
	description = "Modifies an existing customer's data in ESM. "+
	"The file {clientName} can be given any appropriate name, {customerName} should be given any proper name, "+
	"{phoneNumber} can be remained empty or given all numerics {emailId} can be remained empty or any valid email, "+
	"{address} can be remained empty or any appropriate address  {descr} can be remained empty or any appropriate description"+
	" can be given ",
	tags = "Optical Transport Network")
	@Authorizer(actions={"esm_design_feature","esm_deploy_networkConfig"})
	@ResponseBody
	@NotScheduled
	public N_CustomerDataRespHolder modifyCustomerNew(
			@Parameter(description = "reqData contains Customer Data such as customerName, address, description about the customer, emailId and phoneNumber",required = true)
			@RequestBody nCustomerDataHolder reqData,
			@Parameter(description = "Http Servlet Request model")HttpServletRequest servletRequest)
	{
		N_CustomerDataRespHolder responseHolder = new N_CustomerDataRespHolder();
		WdmOperation operation = null;
		// The operation name matches the plain endpoint modifyCustomer, and its activity log is
		// enabled before validation.
		operation = getWdmOperationFactory().createOperation("modifyCustomer");
		WdmActivityLogProxy activitylog = operation.getActivityLogProxy();
		activitylog.setLogEnabled(true);
		try{
			validateCustomerData(reqData.getReq());
		}catch(GenericESMException e){
			// Validation failures get CUST_MODIFY_020. As in createCustomerNew, this branch
			// returns before the activity entry and before the finally block, so no parameter is
			// added.
			responseHolder.getResponseId().setMsgCode("CUST_MODIFY_020");
			OtnI18nMessage failedReason = getWdmI18nMessageFactory().otnI18nMessage(e.getErrorReason());
			operation.addOperationLogMessage(failedReason);
			OtnI18nMessage failed = getWdmI18nMessageFactory().otnI18nMessage("I18N_OPERATION_MODIFYCUSTOMER_FAILED");
			operation.addOperationLogMessage(failed);
			operation.setResponseStatus(12);
			responseHolder.getResponseId().setMessage(e.getMessage());
			return responseHolder;
		}

		// The activity entry is written only once validation has passed, naming the customer the
		// same way as the create handler.
		String targetObjects[] = new String[1];
		targetObjects[0] ="Customer Name: "+reqData.getReq().getCustomerName();
		operation.logActivity("Modify Customer", targetObjects);

		try{
			logger.debug("entered modify Custoemr :{}",reqData);
			// The success message and status 11 follow only a service call that returns without
			// throwing.
			responseHolder  = factory.createCustomerServiceInstance("CustomerService").modifyCustomer(reqData);
			OtnI18nMessage success = getWdmI18nMessageFactory().otnI18nMessage("I18N_OPERATION_MODIFYCUSTOMER_SUCCESS");
			operation.addOperationLogMessage(success);
			operation.setResponseStatus(11);
		}
		catch(GenericESMException e) {
			// Service failures use CUST_MODIFY_019, distinct from the validation code, and log the
			// reason before the failed message.
			responseHolder.getResponseId().setMsgCode("CUST_MODIFY_019");
			OtnI18nMessage failedReason = getWdmI18nMessageFactory().otnI18nMessage(e.getErrorReason());
			operation.addOperationLogMessage(failedReason);
			OtnI18nMessage failed = getWdmI18nMessageFactory().otnI18nMessage("I18N_OPERATION_MODIFYCUSTOMER_FAILED");
			operation.addOperationLogMessage(failed);
			operation.setResponseStatus(12);
			responseHolder.getResponseId().setMessage(e.getErrorReason());
			return responseHolder;
		}
		catch(Exception e){
			responseHolder.getResponseId().setMsgCode("CUST_MODIFY_019");
			// Only the failed message is logged here; the exception's own text goes to the
			// response message.
			OtnI18nMessage failed = getWdmI18nMessageFactory().otnI18nMessage("I18N_OPERATION_MODIFYCUSTOMER_FAILED");
			operation.addOperationLogMessage(failed);
			operation.setResponseStatus(12);
			responseHolder.getResponseId().setMessage(e.getMessage());
			e.printStackTrace();
			return responseHolder;
		}
		finally{
			// Appends the customer name and recounts the parameters after success and after either
			// catch branch.
			responseHolder.getResponseId().getParameters().add(reqData.getReq().getCustomerName());
			responseHolder.getResponseId().setParamCount(responseHolder.getResponseId().getParameters().size());
		}
		return responseHolder;
	}
	
	// Checks only the customer name and the description, in that order, with the XSS helper. The
	// first flagged field throws, so when both are flagged only the name message is reported.
	// Phone number, email and address are not examined here.
	private void validateCustomerData(nCustomerData req) throws GenericESMException{
		if(XssAttackValidationHelper.isXssAttackVulnerable(req.getCustomerName())){
			throw new GenericESMException("Malicous scripts are not allowed as CustomerName");
		}
		if(XssAttackValidationHelper.isXssAttackVulnerable(req.getDescr())){
			throw new GenericESMException("Malicous scripts are not allowed as Description");
		}
	}


}
