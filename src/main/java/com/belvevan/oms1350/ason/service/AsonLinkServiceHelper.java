package com.belvevan.oms1350.ason.service;

import org.springframework.http.HttpEntity;

/** The ASON links (LinkAson) that use a physical connection. */
public interface AsonLinkServiceHelper {

	/**
	 * The links are found through the port connection of the given connection.
	 */
	HttpEntity<Object> getASONLinks(Integer connectId);
}
