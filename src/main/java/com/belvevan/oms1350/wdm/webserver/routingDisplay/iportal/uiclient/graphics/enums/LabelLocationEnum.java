/*
 * Four side positions for a label, each a static instance built with no argument; having no
 * declared constructor, the class gets Java's default public one.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.enums;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.OmsEnum;

public class LabelLocationEnum extends OmsEnum {
	public static final LabelLocationEnum TOP = new LabelLocationEnum();
	public static final LabelLocationEnum LEFT = new LabelLocationEnum();
	public static final LabelLocationEnum BOTTOM = new LabelLocationEnum();
	public static final LabelLocationEnum RIGHT = new LabelLocationEnum();
}
