/*
 * Holds the resources and literal texts for the OTDR PDF report and its alert mail: absolute font
 * and logo file paths, report and alert names, system-preference and task keys, and the section,
 * table-header and label strings printed in the report. Because these are interface fields, they
 * are implicitly public static final and inlined at compile time into the classes that use them.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.constant;

public interface OtdrPdfConstant {

    /**
     * Absolute file-system paths, so they resolve only on a host where the web application is
     * deployed under this directory.
     */
    String NOKIA_BOLD = "/opt/hpws/tomcat/webapps/oms1350/otnWeb/css/common/fonts/NokiaPureHeadline_Bold.ttf";

    String NOKIA_REGULAR = "/opt/hpws/tomcat/webapps/oms1350/otnWeb/css/common/fonts/NokiaPureText-Regular.ttf";

    String DROID_SANS_FALLBACK = "/opt/hpws/tomcat/webapps/oms1350/otnWeb/css/common/fonts/DroidSansFallback.ttf";

    String NOKIA_LOGO = "/opt/hpws/tomcat/webapps/oms1350/otnWeb/icons/Nokia.png";

    String WAVESUITE_NETWORK_OPERATIONS_CENTER = "WaveSuite - Network Operations Center";

    String OTDR_REPORT = "OTDR Closed Loop Report";

    String APP_NAME_ALERT = "OTDR";

    String REPORT_NAME_ALERT = "OTDR_SCAN_REPORT";

    String OTDR_FROM_EMAIL_SYSPREF = "OTDR_FROM_EMAILIDS";

    String CONTAINER = "otntomcat";

    String EMAIL_MESSAGE_ALERT = "EMAIL_MESSAGE";

    String CREATE_TASK = "CREATE_TASK";

    String SYSLOGDB_MAIL_ALERT = "SYSLOGDB_MAIL_ALERT";

    /**
     * Keys for four cut points, an out and an in for each direction of the span, A to Z and Z to
     * A.
     */
    String AZ_CUT_OUT = "azCutOut";
    String AZ_CUT_IN = "azCutIn";
    String ZA_CUT_OUT = "zaCutOut";
    String ZA_CUT_IN = "zaCutIn";
    /**
     * Ends with a dash and two spaces, so text appended directly after it reads as a label
     * followed by its value.
     */
    String FIBER_LOCATION = "Fiber Cut Location -  ";
    /**
     * Suffixes that begin with a space and a dash, suited to follow a span name to mark its
     * transmit or receive side.
     */
    String SPAN_TX = " - TX";
    String SPAN_RX = " - RX";
    String PHYSICAL_CONNECTION = "Physical Connection";
    String DARK_FIBER_CONNECTION = "Dark Fiber";
    String NAME = "Name";
    String FROM_NE_ONE = "From NE/Port #1";
    String TO_NE_ONE = "To NE/Port #1";
    String FORM_NE_TWO = "From NE/Port #2";
    String TO_NE_TWO = "To NE/Port #2";
    String IMPACTED_CONNECTIONS = "Impacted Connections";
    String SERVICE_RATE = "Service Rate";
    String FROM_NE_IMP_ONE = "From Node #1";
    String FROM_PORT_IMP_ONE = "From Port #1";
    String TO_NE_IMP_ONE = "To Node #1";
    String TO_PORT_IMP_ONE = "To Port #1";
    String OPERATIONAL_STATE = "Operational State";
    String PROTECTION_TYPE = "Protection Type";
    /**
     * Together with PDF below, this gives the base name and the extension of the report file.
     */
    String OTDR_PDF_REPORT = "OtdrReport";
    String PDF = ".pdf";
    String ALARM_TYPE = "Alarm Type";
    String ALARMED_NE_PORT = "Alarmed NE/Port";
    String ALARMED_CLEAR_TIME = "Alarm ClearTime";
    String ALARMED_RAISE_TIME = "Alarm RaiseTime";
    String FIBER_OUTAGE_TIME = "Complete Fiber Outage(HH:MM:SS)";
    String SPAN_LOSS = "SPAN LOSS";
    String OPTICAL_INTRUSION = "OPTICAL INTRUSION";
    String PROPERTIES = "Properties";
    String GENERAL_PARAMS = "General Params";
    String SUPPLIER_PARAMS = "Supplier Params";
    String FIXED_PARAMS = "Fixed Params";
    String KEY_EVENTS = "key Events";
    String DATA_POINTS = "Data Points";
    String FILE_CHECKSUM = "File Checksum";
    String FIBER_PARAMS = "Fiber Params";
    String TCA_OPR_ALARM = "TCA OPTICAL POWER RECEIVED LOW";
}
