/*
 * Wraps a reply to a client: a success flag and a message, a payload of type T, and optional
 * alarm, equipment-list and HTTP-entity parts, each set by its own setter.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.helpers;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.AlarmInventoryResponse;
import java.util.List;
import org.springframework.http.HttpEntity;

/**
 * Field visibility ANY lets Jackson write data and success, which have setters but no getters,
 * along with the fields that have getters.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class GenericResponse<T> {

	private AlarmInventoryResponse alarmObj;
	private List<Equipment> equipmentList;
	private HttpEntity<String> httpEntity;
	private String message;
	private T data;
	/**
	 * success is a primitive boolean, so it reads false until setSuccess is called.
	 */
	private boolean success;

	public AlarmInventoryResponse getAlarmObj() {
		return alarmObj;
	}

	public List<Equipment> getEquipmentList() {
		return equipmentList;
	}

	public HttpEntity<String> getHttpEntity() {
		return httpEntity;
	}

	public String getMessage() {
		return message;
	}

	public void setAlarmObj(AlarmInventoryResponse alarmObj) {
		this.alarmObj = alarmObj;
	}

	public void setData(T data) {
		this.data = data;
	}

	public void setEquipmentList(List<Equipment> equipmentList) {
		this.equipmentList = equipmentList;
	}

	public void setHttpEntity(HttpEntity<String> httpEntity) {
		this.httpEntity = httpEntity;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
