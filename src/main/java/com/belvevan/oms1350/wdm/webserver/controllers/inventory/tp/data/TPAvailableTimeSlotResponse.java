/*
 * Carries a list of TimeSlotTuple items on top of the inherited Response data; unknown JSON
 * properties are ignored when an instance is deserialized.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data;

import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TimeSlotTuple;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@Schema
public class TPAvailableTimeSlotResponse extends Response {

    public List<TimeSlotTuple> items = null;

    public void setItems(List<TimeSlotTuple> noticeResponse) {
        this.items = noticeResponse;
    }

    public List<TimeSlotTuple> getItems() {
        return items;
    }

    /**
     * Prints the list through List.toString, so a null list shows as allTimeSlots=null and an
     * empty one as allTimeSlots=[].
     */
    @Override
	public String toString() {
		return "TPAvailableTimeSlotResponse [allTimeSlots=" + items + "]";
	}

}
