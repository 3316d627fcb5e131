package com.belvevan.oms1350.ason.common;

import java.util.List;

public class DashBoardResponse {

	private List<Object> beanDataList;
	private List<Object> dashBoardInfoList;
	private List<Object> entityListInfo;
	private Object statsData;

	public List<Object> getBeanDataList() {
		return beanDataList;
	}

	public List<Object> getDashBoardInfoList() {
		return dashBoardInfoList;
	}

	public List<Object> getEntityListInfo() {
		return entityListInfo;
	}

	public Object getStatsData() {
		return statsData;
	}
}
