/*
 * Shared string constants for dark fiber handling: a logger name, validation patterns,
 * tag-matching patterns, a message prefix, an event channel path, and keys and action names for
 * describing dark fiber changes.
 */
package com.nokia.nfmt.wdm.darkfiber;

public class DarkFiberConstants {
	public static final String DARK_FIBER_LOGGER = "com.nokia.nfmt.wdm.darkfiber";
	/**
	 * In the bracket class, +-@ is a range from '+' to '@', which admits digits and more
	 * punctuation; the length must be 1 to 200.
	 */
	public static final String USER_LABEL_REGEX = "^[\\p{L} ._+-@!#$%&*()={}\\[\\]:,;<?>/]{1,200}$";
	/**
	 * Unanchored, so it matches any one of these characters anywhere in the input.
	 */
	public static final String NE_NAME_REGEX = "[\\[\\]&;:?#%\\\\]";
	public static final String PORT_REGEX = "^[\\p{L} ._+-@#%/!$&*()={}\\[\\]:,;<?>]{1,50}$";
	public static final String OTDR_PORT_REGEX = "^[a-zA-Z0-9./_-]{1,50}$";
	/**
	 * Accepts 0 to 20000: one to four digits, five digits led by 0 or 1, or exactly 20000; 19999
	 * passes, 20001 fails.
	 */
	public static final String FIB_LENGTH_REGEX = "^([0-9]|[0-9][0-9]|[0-9][0-9][0-9]|[0-9][0-9][0-9][0-9]|[0-1][0-9][0-9][0-9][0-9]|20000)$";
	public static final String FILE_NAME_REGEX = null;
	public static final String OPERATOR_REGEX = "^[a-zA-Z0-9._+-@$:]{1,50}$";
	/**
	 * The reluctant .*? stops at the first closing bracket, so "<a><b>" yields two matches
	 * capturing a and b.
	 */
	public static final String SCRIPT_TAG_REGEX = "<(.*?)>";
	public static final String BRACE_REGEX = "\\{(.*?)\\}";
	public static final String ROUND_BRACE_REGEX = "\\((.*?)\\)";
	public static final String VALID_LONG_VALUES_MSG = "Valid values supported are decimal values with range ";
	public static final String FIB_TYPE_REGEX = "^[a-zA-Z0-9 ._-]{1,50}$";
	public static final String I18N_DF_PARAMETER_VALIDATION_FAILED = "I18N_DF_PARAMETER_VALIDATION_FAILED";
	public static final String DARKFIBER_COMET_CHANNEL = "/oms1350/events/otn/darkfiber";
	public static final String DR_ATTRIBUTES_STR = "attributes";
	public static final String DR_CLASSNAME_STR = "className";
	public static final String DR_TARGETOBJ_STR = "targetObj";
	public static final String DR_ID_STR = "id";
	public static final String DR_MODIFY_STR = "Modify";
	public static final String DR_LOAD_STR = "Load";
	public static final String DR_DELETE_STR = "Delete";
	public static final String DR_REFRESH_STR = "Refresh";
	public static final String DR_DELETE_KML_STR = "Delete KML";
	public static final String DR_CREATE_STR = "Create";
	public static final String DR_DISASSOCIATE_STR = "Disassociate";
	public static final String DR_ASSOCIATE_STR = "Associate";
	public static final String DR_TYPE_STR = "type";
	public static final String DR_CLASS_NAME = "darkfiber";
}
