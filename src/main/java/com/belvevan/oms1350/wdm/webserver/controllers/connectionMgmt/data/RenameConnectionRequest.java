/*
 * Carries the values for renaming a connection: the old name, the new name, two aliases and a
 * customer name, plus service reservation settings. All of these are strings that Jackson binds
 * through the getters and setters, and unknown JSON properties are ignored. The class also holds a
 * map from numeric connection ids to names, which getConnNameFromMap looks up, falling back to an
 * empty string.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

/**
 * class used for renaming Connection
 */
@Schema(description = "RenameConnectionRequest")
@JsonIgnoreProperties(ignoreUnknown=true)
public class RenameConnectionRequest {
	String oldConnName;
	String newConnName;
	String newConnAlias;
	String newCustomerName;
	String newConnAlias2;
	/**
	 * Connection ids are kept as one string; this class never parses or splits it.
	 */
	String connIds;
	String servicereservation;
	String reservationExpiryDate;

	/**
	 * Starts as an empty map so lookups work before any setter call; setConnIdNameMap replaces it
	 * outright, and passing null would make getConnNameFromMap throw a NullPointerException on
	 * isEmpty.
	 */
	Map<Integer, String> connIdNameMap = new HashMap<>();

	/**
	 * No-arg constructor that Jackson uses to create the object before it calls the setters.
	 */
	public RenameConnectionRequest(){
	}
	@Schema(description = "New Alias for the connection")
	public String getNewConnAlias() {
		return newConnAlias;
	}
	public void setNewConnAlias(String newConnAlias) {
		this.newConnAlias = newConnAlias;
	}
	@Schema(description = "New Connection name")
	public String getNewConnName() {
		return newConnName;
	}
	public void setNewConnName(String newConnName) {
		this.newConnName = newConnName;
	}

	@Schema(description = "Old Connection name, oldConnName can be derived as guiLabel from /data/otn/connections")
	public String getOldConnName() {
		return oldConnName;
	}
	public void setOldConnName(String oldConnName) {
		this.oldConnName = oldConnName;
	}
	@Schema(description = "New Customer name")
	public String getNewCustomerName() {
		return newCustomerName;
	}
	public void setNewCustomerName(String newCustomerName) {
		this.newCustomerName = newCustomerName;
	}
	@Schema(description = "New Alias for the connection")
	public String getNewConnAlias2() {
		return newConnAlias2;
	}
	public void setNewConnAlias2(String newConnAlias2) {
		this.newConnAlias2 = newConnAlias2;
	}
	public Map<Integer,String> getConnIdNameMap(){
		return  connIdNameMap;
	}
	public void setConnIdNameMap(Map<Integer,String> map){
		this.connIdNameMap = map;
	}
	/**
	 * Boxes id to an Integer key and returns its name, or an empty string when the map is empty or
	 * lacks the key; with {5="A"}, id 5 gives "A" and id 7 gives "". A key mapped to null returns
	 * null.
	 */
	public String getConnNameFromMap(int id){
		if(!connIdNameMap.isEmpty() && connIdNameMap.containsKey(id)){
			return connIdNameMap.get(id);
		}else{
			return "";
		}
	}
	public String getConnIds() {
		return connIds;
	}
	public void setConnIds(String connIds) {
		this.connIds = connIds;
	}
	/**
	 * The field starts as null and nothing in this class applies the default that the schema text
	 * names, so an absent value reads back as null.
	 */
	@Schema(description = "Service Reservation ;Default False")
	public String getServicereservation() {
		return servicereservation;
	}
	public void setServicereservation(String servicereservation) {
		this.servicereservation = servicereservation;
	}
	@Schema(description = "Reservation Expiry Date")
	public String getReservationExpiryDate() {
		return reservationExpiryDate;
	}
	public void setReservationExpiryDate(String reservationExpiryDate) {
		this.reservationExpiryDate = reservationExpiryDate;
	}

	
	
	
}
