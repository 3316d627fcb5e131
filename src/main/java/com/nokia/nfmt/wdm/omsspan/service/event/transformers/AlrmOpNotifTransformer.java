/*
 * Turns a JSON notification string into an NC_ALM_OP_STATE ConnEvent when it reports an alarm or
 * operational state change, and returns null otherwise. The string is read as an
 * EventMessageWrapper, whose jsonMessage is then parsed as a FreeFormEvent, and only the first
 * data entry is inspected. For OTNConnection events the entry id is mapped to an OTS id through
 * the injected OmsSpanDao, while PhysicalConn events use the id as it stands.
 */
package com.nokia.nfmt.wdm.omsspan.service.event.transformers;

import com.belvevan.oms1350.model.deser.freeFormEventChannel.FreeFormEvent;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lucent.oms.infra.es.EventMessageWrapper;
import com.nokia.nfmt.wdm.omsspan.dao.OmsSpanDao;
import com.nokia.nfmt.wdm.omsspan.service.event.ConnEvent;
import com.nokia.nfmt.wdm.omsspan.service.event.EventType;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class AlrmOpNotifTransformer implements Transformer {

	private static final Logger log = LoggerFactory.getLogger(AlrmOpNotifTransformer.class);

	private static final String ID = "id";

	ObjectMapper om = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	@Autowired
	@Qualifier("omsSpanDao")
	private OmsSpanDao omsSpanDao;


	/**
	 * Method to transform operational state change object to internal ConnEvent representation of it
	 *
	 * @param input
	 * @return
	 */
	@Override
	public ConnEvent transform(final String input) {
		ConnEvent convertedObj = null;
		try {
			// The outer wrapper carries the real event as a JSON string, so it needs a second
			// parse.
			final EventMessageWrapper eventMessageWrapper = om.readValue(input, EventMessageWrapper.class);
			String connEventString = eventMessageWrapper.jsonMessage;
			FreeFormEvent connectionObject = om.readValue(connEventString, FreeFormEvent.class);

			if ("OTNConnection".equalsIgnoreCase(connectionObject.getEventClass())) {
				/*
				 * If notification is for operational state change we expect data in array to have operationalState
				 * attribute if notification is for alarm state change he data array inside Nc object will be having
				 * attribute with name alarmState
				 */
				if (((Map) connectionObject.getData().get(0)).containsKey("alarmState")
						|| ((Map) connectionObject.getData().get(0)).containsKey("operationalState")) {

					// The first OTS id found for the OMS id becomes the connection id; an empty
					// result throws from get(0), ends in the catch and gives null.
					List<Long> otsId = omsSpanDao.getOtsIdByOmsId(Long.valueOf(((Map) connectionObject.getData().get(0)).get("id").toString()));
					convertedObj = new ConnEvent(EventType.NC_ALM_OP_STATE, otsId.get(0), 0L);
				} else {
					log.debug("not relavant notification, dropping {}", connectionObject);
				}
			} else if ("PhysicalConn".equalsIgnoreCase(connectionObject.getEventClass())) {
				if (((Map) connectionObject.getData().get(0)).containsKey("alarmState")
						|| ((Map) connectionObject.getData().get(0)).containsKey("operationalState")) {
					// Example: a PhysicalConn event whose first data map holds id 17 and
					// alarmState gives NC_ALM_OP_STATE for connection 17 with availableAt 0.
					convertedObj = new ConnEvent(EventType.NC_ALM_OP_STATE, Long.valueOf(((Map) connectionObject.getData().get(0)).get("id").toString()), 0L);
				} else {
					log.debug("not relavant notification for alarm op state, dropping {}", connectionObject);
				}
			}
		} catch (Exception e) {
			// Any parse, cast, lookup or number-format failure is logged here and leads to a null
			// return, not an exception.
			log.error("Exception ", e);
		}

		log.trace("Converted Object : {}", convertedObj);
		return convertedObj;
	}

}
