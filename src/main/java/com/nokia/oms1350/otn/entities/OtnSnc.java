/*
 * Carries an Integer layer rate, read through a getter only.
 */
package com.nokia.oms1350.otn.entities;

public class OtnSnc {

	private Integer layerrate;

	public Integer getLayerrate() {
		return layerrate;
	}
}
