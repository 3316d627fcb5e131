/*
 * Spring MVC controller under /data/otn/dashboard that turns the helper's DashBoardResponse
 * results into shapes for the UI. It produces a rooted tree of eligible entities, a list of entity
 * property descriptions, a list of dashboard names and a nested stats tree. Each handler makes one
 * helper call and copies fields out of its result. Dashboard creation is the exception: it passes
 * the parameters through and returns the helper's response unchanged.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.dashboard;

import com.belvevan.oms1350.ason.common.DashBoardResponse;

import io.swagger.v3.oas.annotations.Hidden;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/data/otn/dashboard")
public class CustomDashboardController 
{
	/**
	 * Shared helper bean whose methods are synchronized, so concurrent requests to these handlers
	 * queue on it.
	 */
	@Autowired
	CustomDashboardHelper customDbHelper;

	// returns the response body object corresponding to eligible dashboard entities 
	@RequestMapping(value = {"/entities",
			"/entities/"},
			method = {RequestMethod.GET})
	@ResponseBody
	public DashboardUIResponse getAllEligDBEntities()
	{
		DashBoardResponse dbRes = customDbHelper.getAllEligDBEntities();
		List <UIGetAllEligibleEntities> entitiesList = new ArrayList <> ();

		int entitySize = dbRes.getEntityListInfo().size();

		DashboardUIResponse response = new DashboardUIResponse();

		// The no-argument constructor makes the root node with id root, and it is added first so
		// that each entity node, whose parent is root, hangs under it. With three entities, the
		// list holds four nodes.
		UIGetAllEligibleEntities uiGAEE1 = new UIGetAllEligibleEntities();
		entitiesList.add(uiGAEE1);
		for(int i=0; i<entitySize; i++)
		{
			// Each entity's businessName becomes both the id and the name of a child node.
			UIGetAllEligibleEntities uiGAEE = new UIGetAllEligibleEntities(dbRes.getEntityListInfo().get(i).businessName);
			entitiesList.add(uiGAEE);
		}
		response.setEligibleEntities(entitiesList);
		return response;
	}
	
	// returns the objects of a specific eligible entity selected by the user
	@Hidden
	@RequestMapping(value = {"/getEntityDescription/{entity_id}",
			"/getEntityDescription/{entity_id}/"},
			method = {RequestMethod.GET})
	@ResponseBody
	public DashboardUIResponse getEntityDesc(@PathVariable ("entity_id") String entity_id)
	{
		List <UIGetEntityDescription> entityDescList = new ArrayList <> ();

		DashBoardResponse dbRes = customDbHelper.getEntityDescription(entity_id);
		DashboardUIResponse response = new DashboardUIResponse();

		List<UIGetEntityDescription> entityDesc = new ArrayList <> ();
		// One description per bean in the response, built from that bean's full property name.
		int x =dbRes.getBeanDataList().size();
		for(int i=0; i<x; i++)
		{
			UIGetEntityDescription uiGED = new UIGetEntityDescription(dbRes.getBeanDataList().get(i).getPropertyfullName());
			entityDescList.add(uiGED);
		}
		response.setEntityDesc(entityDescList);
		return response;
	}

	// creates custom dashoard with the user specified parameters
	@Hidden
	@RequestMapping(value = {"/createCustomDashboard/{dbName}",
			"/createCustomDashboard/{dbName}/"},
			method = {RequestMethod.POST})
	@ResponseBody
	public DashBoardResponse createCustomDashboard(@PathVariable ("dbName") String dbName, 
			@RequestParam(value="entityName", required = true) String entityName,
			@RequestParam(value="userName", required = true) String userName,
			@RequestParam(value="groupedProperty", required = true) String groupedProperty)
	{
		List <String> groupedPropertyList = new ArrayList <> ();
		// Splits on commas without trimming, and split drops trailing empty items. For example,
		// a,b,,c gives a, b, an empty string and c, while a,b, gives only a and b. A value without
		// commas gives one item.
		String[] groupedPropertyArray = groupedProperty.split(",");
		for(int i=0; i<groupedPropertyArray.length; i++)
		{
			groupedPropertyList.add(groupedPropertyArray[i]);
		}
		// Arguments go in the helper's order, with the entity name before the dashboard name.
		return customDbHelper.createCustomDashboard(entityName, dbName, userName, groupedPropertyList);
	}

	// returns all the dashboards that has been created by a specific user
	@Hidden
	@RequestMapping(value = {"/getAllDashboards/{user_Name}",
			"/getAllDashboards/{user_Name}/"},
			method = {RequestMethod.GET})
	@ResponseBody
	public List<DashBoardNames> getAllDashboards(@PathVariable ("user_Name") String user_Name)
	{
		List <DashBoardNames> entitiesList = new ArrayList <> ();
		DashBoardResponse dbRes = customDbHelper.getAllDashboards(user_Name);
		int noOfDashboardNames = dbRes.getDashBoardInfoList().size();

		for(int i=0; i<noOfDashboardNames; i++)
		{
			// The dashboard name is passed as both constructor arguments of DashBoardNames.
			DashBoardNames dashboardName = new DashBoardNames(dbRes.getDashBoardInfoList().get(i).getName(), dbRes.getDashBoardInfoList().get(i).getName());
			entitiesList.add(dashboardName);
		}
		return entitiesList;
	}

	// returns the data of any particular dashboard 
	@Hidden
	@RequestMapping(value = {"/getDashboardData/{dashboard_Name}",
			"/getDashboardData/{dashboard_Name}/"},
			method = {RequestMethod.GET})
	@ResponseBody
	public UIDashBoard getDashboardData(@PathVariable ("dashboard_Name") String dashboard_Name)
	{
		DashBoardResponse dbRes = customDbHelper.getDashboardData(dashboard_Name);
		
		// Copies the stats tree down to two levels below the root: the root node from the top
		// stats data, one child per first-level entry and one grandchild per second-level entry.
		// Anything deeper is not copied. For example, a root whose two entries hold 3 and 1
		// sub-entries yields 1 + 2 + 4 = 7 nodes.
		int level1Size = dbRes.getStatsData().getStatsList().size();
		UIDashBoard uiD1 = new UIDashBoard(dbRes.getStatsData().getLongVal(), dbRes.getStatsData().getPropertyName());
 
				for(int i=0; i<level1Size; i++)
				{
					UIDashBoard uiD2 = new UIDashBoard(dbRes.getStatsData().getStatsList().get(i).getLongVal(), dbRes.getStatsData().getStatsList().get(i).getPropertyName());
					int level2Size  = dbRes.getStatsData().getStatsList().get(i).getStatsList().size();
					
					for (int j = 0; j < level2Size; j++) {
						UIDashBoard uiD3 = new UIDashBoard(dbRes.getStatsData().getStatsList().get(i).getStatsList().get(j).getLongVal(), dbRes.getStatsData().getStatsList().get(i).getStatsList().get(j).getPropertyName() );
						uiD2.statsList.add(uiD3);
					}
					// Each child is attached after its own children are filled in, which keeps the
					// service's order at both levels.
					uiD1.statsList.add(uiD2);
				}


		return uiD1;
	}

}
