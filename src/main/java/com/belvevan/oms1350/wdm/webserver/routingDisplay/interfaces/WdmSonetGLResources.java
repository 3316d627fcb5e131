/*
 * Groups string constants by name prefix into request and response ids, error keys, delete
 * options, and tooltip and menu ids.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.interfaces;

public interface WdmSonetGLResources
{
/**
 * Requests and responses pair up by ending, e.g. "req_refresh" with "resp_refresh".
 */
public static final String REQ_PROT_INFO = "req_protection_info";
public static final String RESP_PROT_INFO = "resp_protection_info";
public static final String REQ_REFRESH = "req_refresh";
public static final String RESP_REFRESH = "resp_refresh";
/**
 * Both error values share the "glAppletError_" prefix and differ only in what follows it.
 */
public static final String RESP_PROCESSING_ERROR= "glAppletError_rspHandling";
public static final String RESP_TIMEOUT = "glAppletError_timeout";
/**
 * The 1x1 names hold "_1by1" texts, and WANT_DEL without it holds "want_delete_formisc", not plain
 * "want_delete".
 */
public static final String WANT_DBDEL_1x1 = "want_dbdelete_1by1";
public static final String WANT_DEL_1x1 = "want_delete_1by1";

public static final String WANT_DBDEL = "want_dbdelete";
public static final String WANT_DEL = "want_delete_formisc";

public static final String FORCE_COMPLETE = "force_complete";

public static final String REFRESH_TOOLTIP = "refresh";
public static final String UPDATE_SWITCH_INFO_TOOLTIP = "glUpdateSwitchInfo";
public static final String FM_MODE_TOOLTIP = "glFM";
public static final String PM_MODE_TOOLTIP = "glPM";
public static final String PORT_LABEL_TOOLTIP = "glPortLabel";
/**
 * Named as a menu id, unlike the tooltip keys around it.
 */
public static final String GLTL_TOGGLE_MENU_ID = "glTlToggle";
public static final String PORT_NATIVE_MODE_TOOLTIP = "glPortNativeName";
public static final String PORT_RELATIVE_MODE_TOOLTIP = "glPortRelativeName";
}
