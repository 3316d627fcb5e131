/*
 * Parses incoming JSON text into a FreeFormEvent with Jackson. On any failure, including a
 * non-String input that fails the cast, it returns the input unchanged, so the handler then
 * receives something that is not a FreeFormEvent.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.common.interfaces.events.Transformer;
import com.belvevan.oms1350.model.deser.freeFormEventChannel.FreeFormEvent;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Transformer for deserializing freeform events.
 */
public class FreeFormEventSubscriberTransformer implements Transformer{
	ObjectMapper objectMapper = new ObjectMapper();
	public FreeFormEventSubscriberTransformer() {
	}

	@Override
	public Object transform(Object input) {
		try
		{
			return objectMapper.readValue((String)input,FreeFormEvent.class);
		}catch(Exception e)
		{
			return input;
		}
	}

}
