package com.belvevan.oms1350.ason.common;

import java.util.ArrayList;
import java.util.List;

/** The answer of the dashboard service; which parts are filled depends on the request type. */
public class DashBoardResponse {

	/** An entity that can be shown on a dashboard. */
	public static class EntityInfo {
		/**
		 * Filled with the mapped entity name by getAllEligibleDashboardEntities.
		 */
		public String businessName;
	}

	/** A property of an entity, by its full name. */
	public static class BeanData {
		/**
		 * An attribute name of the entity, as the metamodel gives it.
		 */
		private String propertyfullName;

		public String getPropertyfullName() {
			return propertyfullName;
		}

		public void setPropertyfullName(String propertyfullName) {
			this.propertyfullName = propertyfullName;
		}
	}

	/** A dashboard, by its name. */
	public static class DashBoardInfo {
		private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	/** A count for a property value, with the counts it is made of. */
	public static class StatsData {
		/**
		 * At the root, the dashboard name; at each level below, a value of the grouped property
		 * for that level.
		 */
		private String propertyName;
		/**
		 * The sum of the counts of all rows under this node, so it equals the sum over its
		 * children.
		 */
		private long longVal;
		/**
		 * Starts empty, so the services add children without a null check.
		 */
		private List<StatsData> statsList = new ArrayList<>();

		public String getPropertyName() {
			return propertyName;
		}

		public void setPropertyName(String propertyName) {
			this.propertyName = propertyName;
		}

		public long getLongVal() {
			return longVal;
		}

		public void setLongVal(long longVal) {
			this.longVal = longVal;
		}

		public List<StatsData> getStatsList() {
			return statsList;
		}

		public void setStatsList(List<StatsData> statsList) {
			this.statsList = statsList;
		}
	}

	/**
	 * The lists start empty and statsData starts null; only getDashboardData sets statsData.
	 */
	private List<EntityInfo> entityListInfo = new ArrayList<>();
	private List<BeanData> beanDataList = new ArrayList<>();
	private List<DashBoardInfo> dashBoardInfoList = new ArrayList<>();
	private StatsData statsData;

	public List<EntityInfo> getEntityListInfo() {
		return entityListInfo;
	}

	public void setEntityListInfo(List<EntityInfo> entityListInfo) {
		this.entityListInfo = entityListInfo;
	}

	public List<BeanData> getBeanDataList() {
		return beanDataList;
	}

	public void setBeanDataList(List<BeanData> beanDataList) {
		this.beanDataList = beanDataList;
	}

	public List<DashBoardInfo> getDashBoardInfoList() {
		return dashBoardInfoList;
	}

	public void setDashBoardInfoList(List<DashBoardInfo> dashBoardInfoList) {
		this.dashBoardInfoList = dashBoardInfoList;
	}

	public StatsData getStatsData() {
		return statsData;
	}

	public void setStatsData(StatsData statsData) {
		this.statsData = statsData;
	}
}
