/*
 * Builds a DashBoardRequest for each dashboard action, with a request type and a string-keyed
 * parameter map, and hands it to the DashBoardServices bean. It returns whatever that call
 * produces. The request object and the last response sit in injected fields shared by all callers.
 * That is why every method is synchronized on the helper: it stops one call's type and map from
 * being overwritten by another call before the service reads them.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.dashboard;

import com.belvevan.oms1350.ason.common.DashBoardRequest;
import com.belvevan.oms1350.ason.common.DashBoardResponse;
import com.belvevan.oms1350.ason.common.DashBoardServices;
import com.nokia.oms1350.otn.entities.utils.Aggregator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CustomDashboardHelper 
{
	protected final static Logger LOG = LoggerFactory.getLogger("Dashboard");

	/**
	 * Holds the most recent response. Each method overwrites it and then returns it.
	 */
	@Autowired
	DashBoardResponse dbr;

	@Autowired
	DashBoardServices dbs;

	/**
	 * A single request instance reused by every method. Each call resets its type and replaces its
	 * map.
	 */
	@Autowired
	DashBoardRequest req;

	public synchronized DashBoardResponse getAllEligDBEntities() 
	{
		// The map is left empty because listing eligible entities takes no parameters.
		Map<String, Object> reqMap = new HashMap<String, Object>();
		req.setRequestType(DashBoardRequest.RequestType.GetEntitiesForDashBoard);
		req.setRequestMap(reqMap);
		dbr = dbs.getAllEligibleDashboardEntities(req);
		return dbr;
	}

	public synchronized DashBoardResponse getEntityDescription(String entity_name) 
	{
		Map<String, Object> reqMap = new HashMap<String, Object>();
		// The entity name is stored under the upper-case key GETENTITYDESCRIPTION.
		reqMap.put("GETENTITYDESCRIPTION",entity_name);
		req.setRequestType(DashBoardRequest.RequestType.GetEntityDescription);
		req.setRequestMap(reqMap);
		dbr = dbs.getEntityDescription(req);
		return dbr;
	}

	public synchronized DashBoardResponse createCustomDashboard(String entity_name, String dashboardName, String userName, List<String> groupedPropertyList)
	{
		Map<String, Object> reqMap = new HashMap<String, Object>();
		// Describes a count aggregation over a fixed entity class, grouped by the given properties
		// in list order.
		Aggregator agr = new Aggregator();
		agr.setAggregationType(Aggregator.Aggregation.Count);
		agr.setClassName("com.nokia.oms1350.otn.ason.nml.entities.Ason_Ne");
		agr.setGroupedProperties(groupedPropertyList);
		reqMap.put("EntityName", entity_name);
		reqMap.put("UserName", userName);
		reqMap.put("DashboardName", dashboardName);
		// toUpperCase turns this key into CREATEDASHBOARD, while the other keys keep their mixed
		// case.
		reqMap.put("CreateDashBoard".toUpperCase(),agr);
		req.setRequestType(DashBoardRequest.RequestType.CreateDashBoard);
		req.setRequestMap(reqMap);
		dbr = dbs.createCustomDashboard(req);
		return dbr;
	}

	public synchronized DashBoardResponse getAllDashboards(String user_name)
	{
		Map<String, Object> reqMap = new HashMap<String, Object>();
		reqMap.put("UserName", user_name);
		req.setRequestType(DashBoardRequest.RequestType.GetAllDashBoards);
		req.setRequestMap(reqMap);
		dbr = dbs.getAllDashboards(req);
		return dbr;
	}
	
	public synchronized DashBoardResponse getDashboardData(String dashBoard_name)
	{
		Map<String, Object> reqMap = new HashMap<String, Object>();
		reqMap.put("DashboardName", dashBoard_name);
		req.setRequestType(DashBoardRequest.RequestType.GetDashBoardData);
		req.setRequestMap(reqMap);
		dbr = dbs.getDashboardData(req);
		return dbr;
	}
}
