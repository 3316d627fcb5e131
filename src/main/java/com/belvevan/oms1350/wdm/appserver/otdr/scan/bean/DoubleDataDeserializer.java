/*
 * Jackson deserializer that reads the current token's text and parses it with Double.valueOf, so
 * both JSON numbers and numeric strings such as "3.5" bind to a Double.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.bean;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DoubleDataDeserializer extends JsonDeserializer<Double> {
	
	private static final Logger LOG = LoggerFactory.getLogger(DoubleDataDeserializer.class);
	
	@Override
	public Double deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
		Double dist = null;
		try {
			LOG.debug("jsonParser get value {}", jsonParser.getText());
			dist = Double.valueOf(jsonParser.getText());
			LOG.debug("deserialize the distance value:{}", dist);
		} catch (Exception ex) {
			LOG.error("Exception thrown while deserialize the distance {}", ex);
		}
		return dist;
	}
}
