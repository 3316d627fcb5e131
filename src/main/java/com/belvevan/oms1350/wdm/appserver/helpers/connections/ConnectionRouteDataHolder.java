/*
 * Collects route components in four lists, split by direction (A to Z or Z to A) and by main or
 * second server. Callers append one component at a time through the add methods or swap a whole
 * list through the setters. hasServerLCs then reports whether any of the four lists holds
 * anything. The lists are package-private, so same-package code can also reach them directly.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections;

import com.belvevan.oms1350.wdm.common.model.RouteComponent;

import java.util.ArrayList;
import java.util.List;

public class ConnectionRouteDataHolder {
	/**
	 * Each list starts empty, so hasServerLCs is false and the add methods work on a freshly built
	 * holder.
	 */
	List<RouteComponent> azMainServerRouteComponents = new ArrayList<RouteComponent>();
	List<RouteComponent> azSecondServerRouteComponents = new ArrayList<RouteComponent>();
	List<RouteComponent> zaMainServerRouteComponents = new ArrayList<RouteComponent>();
	List<RouteComponent> zaSecondServerRouteComponents = new ArrayList<RouteComponent>();
	public ConnectionRouteDataHolder() {

	}

	public List<RouteComponent> getAzMainServerRouteComponents() {
		return azMainServerRouteComponents;
	}

	/**
	 * Replaces the list object itself, so later addazMainServer calls append to the caller's list;
	 * passing null makes those calls and hasServerLCs throw NullPointerException.
	 */
	public void setAzMainServerRouteComponents(
			List<RouteComponent> azMainServerRouteComponents) {
		this.azMainServerRouteComponents = azMainServerRouteComponents;
	}

	public List<RouteComponent> getAzSecondServerRouteComponents() {
		return azSecondServerRouteComponents;
	}

	public void setAzSecondServerRouteComponents(
			List<RouteComponent> azSecondServerRouteComponents) {
		this.azSecondServerRouteComponents = azSecondServerRouteComponents;
	}

	public List<RouteComponent> getZaMainServerRouteComponents() {
		return zaMainServerRouteComponents;
	}

	public void setZaMainServerRouteComponents(
			List<RouteComponent> zaMainServerRouteComponents) {
		this.zaMainServerRouteComponents = zaMainServerRouteComponents;
	}

	public List<RouteComponent> getZaSecondServerRouteComponents() {
		return zaSecondServerRouteComponents;
	}

	public void setZaSecondServerRouteComponents(
			List<RouteComponent> zaSecondServerRouteComponents) {
		this.zaSecondServerRouteComponents = zaSecondServerRouteComponents;
	}

	public void addazMainServer(RouteComponent rc) {
		azMainServerRouteComponents.add(rc);
	}

	public void addazSecondServer(RouteComponent rc) {
		azSecondServerRouteComponents.add(rc);
	}

	public void addzaMainServer(RouteComponent rc) {
		zaMainServerRouteComponents.add(rc);
	}

	public void addzaSecondServer(RouteComponent rc) {
		zaSecondServerRouteComponents.add(rc);
	}

	/**
	 * True when at least one list is non-empty; for example, one component only in
	 * zaSecondServerRouteComponents gives true, and four empty lists give false.
	 */
	public boolean hasServerLCs() {
		return azMainServerRouteComponents.size() > 0
				|| azSecondServerRouteComponents.size() > 0
				|| zaMainServerRouteComponents.size() > 0
				|| zaSecondServerRouteComponents.size() > 0;
	}
}
