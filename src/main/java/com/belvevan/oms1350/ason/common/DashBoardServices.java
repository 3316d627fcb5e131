/*
 * Each method takes a DashBoardRequest whose map holds its inputs and returns a DashBoardResponse.
 * Only the part for that call is filled: dashboard names, entities, entity properties or nested
 * counts.
 */
package com.belvevan.oms1350.ason.common;

/** The dashboard service: dashboards, their entities and their data. */
public interface DashBoardServices {

	DashBoardResponse createCustomDashboard(DashBoardRequest dashBoardRequest);
	DashBoardResponse getAllDashboards(DashBoardRequest dashBoardRequest);
	DashBoardResponse getAllEligibleDashboardEntities(DashBoardRequest dashBoardRequest);
	DashBoardResponse getDashboardData(DashBoardRequest dashBoardRequest);
	DashBoardResponse getEntityDescription(DashBoardRequest dashBoardRequest);
}
