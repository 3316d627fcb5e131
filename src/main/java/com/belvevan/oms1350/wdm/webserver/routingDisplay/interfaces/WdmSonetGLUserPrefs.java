/*
 * Pairs each preference key with its allowed texts: three port-name modes, and three on/off modes
 * stored as "true" or "false".
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.interfaces;

public interface WdmSonetGLUserPrefs
{
	public static final String PORTNAME_MODE_KEY = "portnameKey";
	public static final String PORTNAME_MODE_RELATIVE = "relative" ;
	public static final String PORTNAME_MODE_NATIVE = "native" ;
	public static final String PORTNAME_MODE_USER = "user" ;

	public static final String LAYOUT_MODE_KEY	= "layoutKey";
	/**
	 * Text layout is "false" and graphic layout is "true", so Boolean.parseBoolean on the stored
	 * text gives true for GL; FM and SHOW follow the same pattern.
	 */
	public static final String LAYOUT_MODE_TEXT = "false";
	public static final String LAYOUT_MODE_GL	= "true";
	
	public static final String PMFM_MODE_KEY = "PMFMKey";
	public static final String PMFM_MODE_PM = "false" ;
	public static final String PMFM_MODE_FM = "true" ;

	public static final String PORTLABEL_MODE_KEY = "portLabelKey";
	public static final String PORTLABEL_MODE_SHOW = "true" ;
	public static final String PORTLABEL_MODE_HIDE = "false" ;
}
