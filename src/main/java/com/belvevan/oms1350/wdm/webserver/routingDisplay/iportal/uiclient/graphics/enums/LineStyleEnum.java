/*
 * Three line drawing styles as static OmsEnum instances; no value is passed to their constructor.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.enums;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.OmsEnum;

public class LineStyleEnum extends OmsEnum {
	
	public static final LineStyleEnum NORMAL = new LineStyleEnum();
	public static final LineStyleEnum SHADOWED = new LineStyleEnum();
	public static final LineStyleEnum BORDERED = new LineStyleEnum();

}
