package com.belvevan.oms1350.common.util;

import org.springframework.context.ApplicationContext;

public class CardUtility {

	private ApplicationContext instance;

	public ApplicationContext getInstance() {
		return instance;
	}
}
