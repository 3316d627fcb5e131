package com.belvevan.oms1350.ason.common;

public interface DashBoardServices {

	DashBoardResponse createCustomDashboard(DashBoardRequest dashBoardRequest);
	DashBoardResponse getAllDashboards(DashBoardRequest dashBoardRequest);
	DashBoardResponse getAllEligibleDashboardEntities(DashBoardRequest dashBoardRequest);
	DashBoardResponse getDashboardData(DashBoardRequest dashBoardRequest);
	DashBoardResponse getEntityDescription(DashBoardRequest dashBoardRequest);
}
