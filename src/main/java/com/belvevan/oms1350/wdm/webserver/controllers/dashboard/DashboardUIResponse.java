/*
 * Response wrapper for the dashboard controller, carrying either the eligible-entity tree or the
 * entity descriptions. Each list is null until its setter runs, so a response built by one handler
 * leaves the other list null.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.dashboard;

import java.util.List;

public class DashboardUIResponse 
{
	List<UIGetEntityDescription> entityDesc = null;		
	List<UIGetAllEligibleEntities> eligibleEntities = null;

	public List<UIGetEntityDescription> getEntityDesc() {
		return entityDesc;
	}
	public void setEntityDesc(List<UIGetEntityDescription> entityDesc) {
		this.entityDesc = entityDesc;
	}
	public List<UIGetAllEligibleEntities> getEligibleEntities() {
		return eligibleEntities;
	}
	public void setEligibleEntities(List<UIGetAllEligibleEntities> eligibleEntities) {
		this.eligibleEntities = eligibleEntities;
	}
	@Override
	public String toString() {
		return "DashboardUIResponse [entityDesc=" + entityDesc + ", eligibleEntities=" + eligibleEntities + "]";
	}
	
	

}
