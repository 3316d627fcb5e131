package com.nokia.nfmt.util;

import java.util.Map;

/**
 * An administrative command sent to a component: the action to take, the component it is meant
 * for and the action's parameters by name.
 */
public class GeneralAdmin {
	public String action;
	public String targetComponent;
	public Map<String, String> params;
}
