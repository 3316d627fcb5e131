/*
 * Handles every GET under /pages/otn by building a Spring ModelAndView whose view name is the URL
 * tail after the last "otn/" and whose model holds host, locale, time-zone, page-naming data,
 * feature flags and filtered query parameters for the page template. At startup the @PostConstruct
 * methods load five properties files into static PropertiesConfiguration fields, which later
 * requests read: one decides whether a page includes Dojo, and the others drive the
 * query-parameter filter chain. Each query parameter passes through several checks, and those that
 * remain are escaped and exposed both as a map and as an "&"-joined string. Feature flags come
 * from system parameters, marker files under the instance directory, the optional discovery
 * listener and environment variables. Wiring the OmsAppProperties bean also loads application
 * property files and sets the JVM-wide OTN_INSTANCE_NUM property.
 */
package com.belvevan.oms1350.wdm.webserver.controllers;

import com.belvevan.oms1350.wdm.appserver.utils.OmsAppProperties;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppSystemParameters;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.BaseInventoryController;
import com.nokia.nfmt.ProductName;
import com.nokia.oms1350.cmd.heartbeat.DiscoveryServiceListener;

import jakarta.annotation.PostConstruct;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.configuration.reloading.FileChangedReloadingStrategy;
import org.apache.commons.lang.StringUtils;
import org.apache.zookeeper.KeeperException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.util.HtmlUtils;

@RequestMapping("/pages/otn")
@Controller
public class PagesController extends BaseInventoryController {

    /**
     * The filtered query parameters are published twice: once as a joined "k=v&k=v" string and
     * once as a key/value map.
     */
    static final String MODEL_QUERY_PARAMS_AS_STRING = "VM_queryParamsAsString";
    static final String MODEL_QUERY_PARAMS_AS_OBJECT = "VM_queryParamsAsObject";

    static final String MODEL_WEBAPP_CONTEXT = "VM_webappContext";
    static final String MODEL_HOST_NAME = "VM_HostName";
    static final String MODEL_SHORT_OMS_PRODUCT_NAME = "VM_ShortOmsProductName";
    static final String MODEL_WEBAPP = "VM_WEBAPP";
    static final String MODEL_PAGE_FULLPATHNAME = "VM_PageName";
    static final String MODEL_PAGE_CONTENT_AREA = "VM_PageMainContentArea";
    static final String MODEL_HOSTIP = "VM_HostIP";
    static final String MODEL_LOCALE = "VM_Locale";
    static final String MODEL_SYSTEMPARAM = "VM_SystemParam_ShowCustName";
    static final String MODEL_TZ_OFFSET = "VM_TimeZoneOffset";
    static final String MODEL_RUNNING_IN_UNIT_TEST = "VM_RunningInUnitTest";
    /**
     * Name of the request-scoped attribute read in getUniqueNameForContentArea; scope 0 is
     * Spring's RequestAttributes.SCOPE_REQUEST.
     */
    static final String REQUEST_ID = "otn.request.id";
    static final int SCOPE_FOR_ATTR = 0;

    /**
     * Model keys for feature flags; getPage stores their values as the strings "true"/"false" or
     * as raw system-parameter values.
     */
    static final String GPC_ENABLED = "VM_GpcEnabled";
    static final String GPC_PROV_ENABLED = "VM_GpcProvEnabled";
    static final String FM_OLCS = "VM_OLCS";
    static final String ST_Enabled = "ST_Enabled";
    static final String SHOW_WSO = "VM_WSO";
    static final String SHOW_ESM = "VM_ESM";
    static final String SHOW_NTSM = "VM_NTSM";
    static final String SHOW_WSP = "VM_WSP";
    static final String SHOW_MSENV = "VM_MSENV";
    static final String SHOW_WORKFLOW = "VM_WORKFLOW";
    static final String FM_APPLICATION = "VM_FMAPPLICATION";
    static final String SYSTEM_EXPERIMENTALMENU = "SYSTEM_EXPERIMENTALMENU";
    
    static final String TPS_FH_ENABLED = "TPS_FH_ENABLED";
    static final String MODEL_INCLUDE_DOJO = "VM_INCLUDE_DOJO";
   
    private static final String IS_NRCT_INSTALLED = "VM_NRCT";
    private static final String IS_OMS_SPAN_ENABLED = "OMS_SPAN_ENABLED";
    private static final String IS_WSP_ACCESS_DETAILS_ENABLED = "CONFIGURE_WSP_ACCESS_DETAILS";
    private static final String MNC_WORKFLOW = "mnc-workflow";
    
    private static final String SHORT_OMS_PRODUCT_NAME = "SHORT_OMS_PRODUCT_NAME";

    static final String ENABLED = "ENABLED";
    static final String DISABLED = "DISABLED";
    static final String PMNEXTGEN_HAPROXY_PORT = "VM_pmnextgenHaProxyPort";
    /**
     * Keys looked up in otnAppProperties: the first two give file paths that control the PM UI
     * port, the third gives the default port.
     */
    public static final String HA_PROXY_ENABLED_FLAG_FILE = "haProxyEnabledFile";
    public static final String HA_PROXY_PORT_FILE = "haProxyPortFile";
    public static final String PM_UI_PORT="pm-components_web_Int_Port";
    static final String ADDITIONAL_PROPERTIES = "VM_additionalProperties";
    static final String PMNEXTGEN_ENABLED_FILE = "pmNextGenEnabledFile";
    /**
     * Key under which initProperties loads a value from Keywords.ksh; getPage exposes that value
     * under TLS_COMMUNICATION, defaulting to "false".
     */
    static final String SECURITY_COMPLIANCE = "SECURITY_COMPLIANCE";
    static final String TLS_COMMUNICATION = "TLS_COMMUNICATION";
    static final String SHOW_PM = "SHOW_PM";
    
    static final String MOM_SETUP = "MOM_SETUP";

    private static long requestId = 0;

    /**
     * Logger is looked up by a fixed name, not by class, so log configuration must use
     * "PagesController".
     */
    protected static final Logger logger = LoggerFactory.getLogger("PagesController");
    
    static boolean useFakeDataOnly = false;

    /**
     * Set through the injected setters below, not by field injection.
     */
    OmsAppProperties omsAppProperties;
    OmsAppSystemParameters systemParams;

    /**
     * Marker file names resolved relative to NMS_INSTANCE_DIR in getPage; a flag is "true" only if
     * the file exists there.
     */
    @Value("${gpc.file}")
    public String gpcFileName;

    @Value("${gpc.prov.file}")
    public String gpcProvFileName;

    @Value("${wso.file}")
    public String wsoFileName;

    @Value("${nrct.installed.marker.file}")
    public String nrctInstalledMarkerFileName;

    /**
     * Optional bean; when absent the WSO, WSP and workflow flags stay "false" while ESM, NTSM and
     * PM stay "true".
     */
    @Autowired(required = false)
    DiscoveryServiceListener discoveryServiceListener;

    /**
     * Setter injection calls initProperties, so the property files are loaded as soon as the bean
     * is wired, before any request is served.
     */
    @Autowired
    @Qualifier("OmsAppProperties")
    public void setOmsAppProperties(OmsAppProperties properties) {
        omsAppProperties = properties;
        initProperties();
    }

    public OmsAppProperties getOmsAppProperties() {
        return omsAppProperties;
    }
    
    @Autowired
    @Qualifier("otnSysParamProperties")
    public void setSystemParams(OmsAppSystemParameters params) {
        systemParams = params;
    }
    
    public OmsAppSystemParameters getSystemParams() {
        return systemParams;
    }

    /**
     * Optional; when null, getPage skips the whole PM port block and adds no
     * VM_pmnextgenHaProxyPort entry.
     */
    @Autowired(required = false)
    @Qualifier("otnApp")
    private Properties otnAppProperties;

    public Properties getOtnAppProperties() {
        return otnAppProperties;
    }

    public void setOtnAppProperties(Properties otnAppProperties) {
        this.otnAppProperties = otnAppProperties;
    }

    private static PropertiesConfiguration freeMarkerFileMapping = null;
    private static PropertiesConfiguration freeMarkerFileMappingForXSS = null;
    private static PropertiesConfiguration freeMarkerFileMappingForHTMLTags = null;
    private static PropertiesConfiguration freeMarkerFileMappingForIrrelevantCharacters = null;
    private static PropertiesConfiguration freeMarkerFileMappingForLocalStorageParams = null;

    @PostConstruct
    void loadProperties() {
        loadFreeMarkerFileMappingProperties("IncludeDojoForXSS.properties");
    }
    
    @PostConstruct
    void loadPropertiesForXSS() {
        loadFreeMarkerFileMappingPropertiesForXSS("IncludeCheckForXSS.properties");
    }
    
    @PostConstruct
    void loadPropertiesForHTMLTags() {
        loadFreeMarkerFileMappingPropertiesForHTMLTags("IncludeCheckforHTMLTags.properties");
    }
    
    @PostConstruct
    void loadPropertiesForIrrelevantCharacters() {
        loadFreeMarkerFileMappingPropertiesForIrrelevantCharacters("Irrelevant_Characters.properties");
    }
    
    @PostConstruct
    void loadPropertiesForLocalStorage() {
        loadFreeMarkerFileMappingPropertiesForLocalStorage("IncludePagesForLocalStore.properties");
    }

    /**
     * On a ConfigurationException the error is logged and an empty configuration is installed, so
     * later lookups find no keys instead of failing on null.
     */
    private static void loadFreeMarkerFileMappingPropertiesForLocalStorage(String fileName) {
        try {
        	freeMarkerFileMappingForLocalStorageParams = new PropertiesConfiguration(fileName);
        } catch (ConfigurationException e) {
            logger.error(e.toString());
            freeMarkerFileMappingForLocalStorageParams = new PropertiesConfiguration();
        }
        // FileChangedReloadingStrategy rereads the file on access once its modification time
        // changes, so edits take effect without a restart.
        freeMarkerFileMappingForLocalStorageParams.setReloadingStrategy(new FileChangedReloadingStrategy());
    }

    /**
     * Loads the file-name list that decides whether a page gets Dojo; same fallback-to-empty and
     * reload behaviour as the loader above.
     */
    private static void loadFreeMarkerFileMappingProperties(String fileName) {
        try {
            freeMarkerFileMapping = new PropertiesConfiguration(fileName);
        }
        catch (ConfigurationException e) {
            logger.error(e.toString());
            freeMarkerFileMapping = new PropertiesConfiguration();
        }
        freeMarkerFileMapping.setReloadingStrategy(new FileChangedReloadingStrategy());
    }
    
    /**
     * Loads per-parameter regex patterns used by getPropertyForPattern; an empty fallback means
     * every parameter passes that check.
     */
    private static void loadFreeMarkerFileMappingPropertiesForXSS(String fileName) {
        try {
            freeMarkerFileMappingForXSS = new PropertiesConfiguration(fileName);
        }
        catch (ConfigurationException e) {
            logger.error(e.toString());
            freeMarkerFileMappingForXSS = new PropertiesConfiguration();
        }
        freeMarkerFileMappingForXSS.setReloadingStrategy(new FileChangedReloadingStrategy());
    }
    
    /**
     * Loads the tag substrings used by getPropertyForHTMLTags; only the keys of this file are
     * used, its values are ignored.
     */
    private static void loadFreeMarkerFileMappingPropertiesForHTMLTags(String fileName) {
        try {
            freeMarkerFileMappingForHTMLTags = new PropertiesConfiguration(fileName);
        }
        catch (ConfigurationException e) {
            logger.error(e.toString());
            freeMarkerFileMappingForHTMLTags = new PropertiesConfiguration();
        }
        freeMarkerFileMappingForHTMLTags.setReloadingStrategy(new FileChangedReloadingStrategy());
    }
    
    /**
     * Loads substrings that, when found in a parameter name, blank that parameter in getPage.
     */
    private static void loadFreeMarkerFileMappingPropertiesForIrrelevantCharacters(String fileName) {
        try {
            freeMarkerFileMappingForIrrelevantCharacters = new PropertiesConfiguration(fileName);
        }
        catch (ConfigurationException e) {
            logger.error(e.toString());
            freeMarkerFileMappingForIrrelevantCharacters = new PropertiesConfiguration();
        }
        freeMarkerFileMappingForIrrelevantCharacters.setReloadingStrategy(new FileChangedReloadingStrategy());
    }

    /**
     * A non-empty result for the page's last URL segment means the page is listed and
     * VM_INCLUDE_DOJO becomes "true".
     */
    private String findInNamedFiltersWithFreeMarkerFile(String filterName) {
        return getProperty(freeMarkerFileMapping, filterName);
    }
    
    /**
     * A non-empty result means the page allows only a numeric "key" parameter.
     */
    private String findInNamedFiltersWithFreeMarkerFileForLocalStorage(String filterName) {
        return getProperty(freeMarkerFileMappingForLocalStorageParams, filterName);
    }
    
    /**
     * Returns the key when the value is allowed and "" when it is rejected.
     */
    private String findInPatternFiltersWithFreeMarkerFile(String key, String Value) {
        return getPropertyForPattern(freeMarkerFileMappingForXSS, key, Value);
    }
    
    /**
     * Returns the key when no listed tag occurs in the value and "" otherwise.
     */
    private String findInHTMLTagFiltersWithFreeMarkerFile(String key, String value) {
        return getPropertyForHTMLTags(freeMarkerFileMappingForHTMLTags, key, value);
    }

    /**
     * A missing key yields null; a multi-valued property, which commons-configuration builds by
     * splitting on commas, yields only its first element, so "page.htm=a,b" returns "a".
     */
    private static synchronized String getProperty(final PropertiesConfiguration props, final String key) {
        Object results = props.getProperty(key);
        String result;
        if (results instanceof List) {
            result = (String) ((List ) results).get(0);// for now, return the FIRST fle name found.  But there could be more than one
            logger.debug("Found more than one freemarkerFile called {}", key);
        }
        else {
            result = (String) results;
        }
        return result;
    }
    
    /**
     * Parameters without an entry are allowed; with one, the whole value must match the regex,
     * since String.matches is anchored. With "page=\\d+", the value "12" returns "page" and "12a"
     * returns "".
     */
    private static synchronized  String getPropertyForPattern(final PropertiesConfiguration props, final String key,final String value) {
        String result="";
       Object Url_Parameter_Value=props.getProperty(key);
       String Url_Parameter_Value_String_type=(String)Url_Parameter_Value;
       if(props.containsKey(key))
       {
    	   if(value.matches(Url_Parameter_Value_String_type))
           {
    		   result=key;
           }
    	   else
    	   {
    		   result="";
    	   }
       }
       else
       {
    	   result=key;
       }
       return result;
    }
    
    /**
     * The value is lowercased and stripped of all whitespace before the substring test, so if "<b"
     * is a listed key, the value "< B>" becomes "<b>" and is rejected.
     */
    private static synchronized  String getPropertyForHTMLTags(final PropertiesConfiguration freeMarkerFileMappingForHTMLTags, final String key,final String value) {
        String result="";
    	String Url_Parameter_Value_lower_case=value.toLowerCase();
    	 boolean checkForHTMLTags=false;
    	 String Url_Parameter_Value_after_spaces_removed=Url_Parameter_Value_lower_case.replaceAll("\\s","");
    	 
    	 // Every key is checked even after a hit; any single hit is enough to reject.
    	 Iterator<String> allHTMLTagKeys=freeMarkerFileMappingForHTMLTags.getKeys();
    	 while(allHTMLTagKeys.hasNext()){
    		 String tag=allHTMLTagKeys.next();
    		  if(Url_Parameter_Value_after_spaces_removed.contains(tag))
    		  {
    			  checkForHTMLTags=true;
    		  }
    	 }
    	    if(checkForHTMLTags==false)
    	    {
    	    	result=key;
    	    }
    	    else
    	    {
    	    	result="";
    	    }
    	return result;
   }
    

    /**
     * Loads the OTN index properties, falling back to OTNE, then extra bench settings, publishes
     * the instance number and reads the compliance keyword.
     */
    public void initProperties() {
        // addPropertyFile reports success as a boolean; false triggers the OTNE load from the same
        // index path.
        if (!omsAppProperties.addPropertyFile("OTN", "Kernel/data/INDEX")) {
            // Load OTNE files if OTN could not be loaded.
            omsAppProperties.addPropertyFile("OTNE", "Kernel/data/INDEX");
        }
        omsAppProperties.addPropertyFileAsAdditionalInfo("/nfmt/bench/bench_ui_services.env");
        String nmsInstance=omsAppProperties.getProperty("NMS_INSTANCE_NUM");
        // When NMS_INSTANCE_NUM is missing from the loaded properties, "99" is used.
        if(nmsInstance==null) {
        	nmsInstance="99";
        }
        // This is a JVM-wide System property, visible to all code in the process, not only to this
        // controller.
        System.setProperty("OTN_INSTANCE_NUM", nmsInstance);
        
        omsAppProperties.loadPropertyFromFileKeywordsKSH(SECURITY_COMPLIANCE, "/usr/Systems/OTNE_1/env/Keywords.ksh");
    }

    // Any URL below /pages/otn is matched.
    @RequestMapping(value = "/**", method = RequestMethod.GET)
    public ModelAndView pageHandler(HttpServletRequest request, HttpServletResponse response)
      throws ServletException,
      IOException {
            // All request handling is delegated to getPage, which the method mapping below leaves
            // package-private.
            return getPage(request, response);
    }
    
    // Handle the GET request for a page
    ModelAndView getPage(HttpServletRequest request, HttpServletResponse response)
      throws ServletException,
      IOException {

        // Header is added before any model work so the rendered template is read as UTF-8.
        response.addHeader("Content-type", "text/html; charset=UTF-8"); // unconfuse browser on UTF-8 encoding
        ModelAndView mav = new ModelAndView();

        String pageURL = request.getRequestURL().toString();
        logger.debug("PagesController: getPage: pageURL: {}", pageURL);
        String contextPath = request.getContextPath(); // something like /otn
        String servletPath = request.getServletPath(); // something like /
        String pathToFile = request.getPathInfo(); // entire path to file on page, something like configuration/summary-card/summary-card.htm
        
        // Empty strings are used when these properties are absent, so the model never gets null
        // for host IP or system name.
        String hostIp = getOmsAppProperties().getProperty("NMS_IPADDRESS", "");
        logger.info("PagesController: hostIp: {}", hostIp);
        String systemName = getOmsAppProperties().getProperty("SYSTEM_NAME", "");
        logger.info("PagesController: systemName: {}", systemName);
        // Falls back to the product's built-in short name when the property is not configured.
        String shortOmsProductName = getOmsAppProperties().getProperty(SHORT_OMS_PRODUCT_NAME, ProductName.getShortProductName());
        logger.info("PagesController: {} : {} [{}]", SHORT_OMS_PRODUCT_NAME, shortOmsProductName,
                ProductName.getShortProductName());

        String olcs = getSystemParams().getProperty("FM_OLCS", "");
        String serviceTesting = getSystemParams().getProperty("ST", "");
        String unitTest = "false";
        // In unit-test mode the OLCS flag is forced to ENABLED and the template is told it runs
        // under a unit test.
        if (getOmsAppProperties().isUnitTest()) {
            olcs = "ENABLED";
            unitTest = "true";
        }
        // The reload comes after FM_OLCS and ST are read, so those two use values from before it,
        // while UI_EXPERIMENTAL, TPS_FH and later reads see the reloaded values.
        getSystemParams().reloadSystemProperties();
        String FMApplication = "WebFM";

        String experimentalMenu = getSystemParams().getProperty("UI_EXPERIMENTAL", "");
        if (getOmsAppProperties().isUnitTest()) {
            experimentalMenu = "ENABLED";
        }

        String isTpsFH = getSystemParams().getProperty("TPS_FH", "");

        logger.info("PagesController : olcstate : {}", olcs);

        if (pathToFile == null) {
            // in some cases pathInfo is null, like <contextPath>/index.html --- index.html is in the
            // servletPath in that case, so fake the pathInfo variable by stealing the servletPath variable contents
            pathToFile = servletPath;
            if (pathToFile != null) {
                // Strips the "/otn" segment so that, for example, servletPath "/otn/index.html"
                // becomes "/index.html".
                pathToFile = pathToFile.replace("/otn", "");
            }
        }

        String keyStr = "otn/";
        // For ".../otn/pages/otn/config/summary.htm" the last "otn/" is the one before "config",
        // so the view name is "config/summary.htm".
        String viewName = pageURL.substring(pageURL.lastIndexOf(keyStr) + keyStr.length());
        
        mav.setViewName(viewName);
        
        
        String freemarkerFilekeyStr = "/";
        // The last URL segment, such as "summary.htm", is the key looked up in the Dojo and
        // local-storage lists.
        String freemarkerFileName = pageURL.substring(pageURL.lastIndexOf(freemarkerFilekeyStr) + freemarkerFilekeyStr.length());
        
        // The same context path is exposed under two model keys.
        mav.addObject(MODEL_WEBAPP_CONTEXT, contextPath); 
        mav.addObject(MODEL_WEBAPP, contextPath); 
        boolean found=false;
        //the freemarker file name is looked up in IncludeDojoForXSS.properties
        String freeMarkerFile = findInNamedFiltersWithFreeMarkerFile(freemarkerFileName);
        if(StringUtils.isNotEmpty(freeMarkerFile)){
            	found=true;
        	}
        if(found){
        	 mav.addObject(MODEL_INCLUDE_DOJO, "true"); 
        }else{
        	 mav.addObject(MODEL_INCLUDE_DOJO, "false"); 
        }
        
        // If forceClientTZ is set, the server zone's current offset in milliseconds, including
        // daylight saving, is sent; for UTC+1 that is 3600000. Otherwise the client's own zone is
        // used.
        String prop = System.getProperty("forceClientTZ");

        if (prop != null && !prop.equals("")) {
            String tzoff = System.getProperty("user.timezone");
            TimeZone tz = TimeZone.getTimeZone(tzoff);
            int offset = tz.getOffset(new Date().getTime());
            mav.addObject(MODEL_TZ_OFFSET, offset);

        } else {
            mav.addObject(MODEL_TZ_OFFSET, "ClientLocal");
        }

        HashMap<String, String> queryParamMap = new HashMap<String, String>();
        StringBuilder queryParams = new StringBuilder();
        Enumeration<String> queryParamNames = request.getParameterNames();
        
        // The two query-parameter model entries are added only inside this branch, so a null
        // enumeration leaves both absent.
        if (queryParamNames != null) {
            while (queryParamNames.hasMoreElements()) {
            	String key="";
                String value="";
                key = queryParamNames.nextElement();
                // getParameter returns only the first value of a repeated parameter, so later
                // values are never checked or shown.
                String Url_Parameter_Value_for_check=request.getParameter(key);

                // A hit in either the name or the value drops the parameter entirely; continue
                // adds nothing to the map or string.
                if(containsUnsafeExpression(key) || containsUnsafeExpression(Url_Parameter_Value_for_check)){
                	key = "";
                	value = "";
                	continue;
                }

                // Names must be non-empty and hold only letters, digits, "_" or "-"; anything else
                // is dropped.
                if (!isSafeQueryParamName(key)) {
                    key = "";
                    value = "";
                    continue;
                }
                
                // If the pattern check rejects the value, value stays "" but the parameter still
                // continues, so it is kept with an empty value.
                String freeMarkerFileCheckForXSS = findInPatternFiltersWithFreeMarkerFile(key,Url_Parameter_Value_for_check);
                if(StringUtils.isNotEmpty(freeMarkerFileCheckForXSS)){
                	// Values still holding "<" or ">" here, such as a lone "<" that the earlier
                	// tag regex did not match, must also pass the tag-list check, or they stay "".
                	if(Url_Parameter_Value_for_check.contains("<")|| Url_Parameter_Value_for_check.contains(">"))
                	{
                		String freeMarkerFileCheckForHTMLTags= findInHTMLTagFiltersWithFreeMarkerFile(key,Url_Parameter_Value_for_check);
                		if(StringUtils.isNotEmpty(freeMarkerFileCheckForHTMLTags)){
                			value = request.getParameter(key);
                		}

                	}
                	else {
                		value=request.getParameter(key);
                	}

                }
                
                String Url_Parameter_Value_after_spaces_removed=value.replaceAll("\\s","");
                if(Url_Parameter_Value_after_spaces_removed.contains("*/")) {
                	value="";
                }
                
                // Unlike the earlier checks, a name containing a listed substring does not skip
                // the parameter: key and value become "" and processing goes on to the steps
                // below.
                Iterator<String> allIrrelevantKeys=freeMarkerFileMappingForIrrelevantCharacters.getKeys();
                while(allIrrelevantKeys.hasNext()){
                	String IrrelevantKey= allIrrelevantKeys.next();
                	if(key.contains(IrrelevantKey))
                	{
                		key="";
                		value="";
                		break;
                	}
                }

                
                // On pages listed in the local-storage file, only a parameter named "key" (any
                // case) with a numeric value survives; "key=42" is kept while "key=abc" and
                // "id=42" are dropped.
                String ftlLocalStorageFile = findInNamedFiltersWithFreeMarkerFileForLocalStorage(freemarkerFileName);
                if(StringUtils.isNotEmpty(ftlLocalStorageFile) && (!(key.equalsIgnoreCase("key") && StringUtils.isNumeric(value)))){
                	key="";
                	value="";
					continue;
                }
                
                String newStr = "";
                String[] valSplit = value.split("'");
                
                // Backslashes are doubled before quotes are escaped, so the added escapes are not
                // doubled again: a'b\ becomes a\'b\\.
                value = value.replace("\\", "\\\\");
                value = value.replace("'", "\\'");
                
                // HTML escaping runs after the quote escaping, so "it's" ends as "it\&#39;s" in
                // the model.
                key = HtmlUtils.htmlEscape(key);
                value = HtmlUtils.htmlEscape(value);

                // Names from the enumeration are distinct, but blanked entries all use "", so a
                // later one overwrites an earlier one.
                queryParamMap.put(key,value);
                
                queryParams.append(key).append("=").append(value);
                // The separator depends on whether more names remain in the enumeration, not on
                // whether those names are later kept.
                if (queryParamNames.hasMoreElements()) {
                    queryParams.append("&");
                }
            }
            
            mav.addObject(MODEL_QUERY_PARAMS_AS_STRING, queryParams.toString());
            mav.addObject(MODEL_QUERY_PARAMS_AS_OBJECT, queryParamMap);
        }

        // Slashes become underscores, so "/config/summary.htm" becomes "_config_summary.htm".
        String pageName = pathToFile.replace('/', '_'); // translate file paths into underscores-pathFilePattern, for ease in coding
        mav.addObject(MODEL_PAGE_FULLPATHNAME, pageName);

        // The unique name lets a page's content area be told apart across requests for the same
        // page.
        StringBuilder pageContentArea = getUniqueNameForContentArea(pageName);
        mav.addObject(MODEL_PAGE_CONTENT_AREA, pageContentArea.toString());

        mav.addObject(MODEL_HOSTIP, hostIp);
        mav.addObject(MODEL_HOST_NAME, systemName);
        mav.addObject(MODEL_SHORT_OMS_PRODUCT_NAME, shortOmsProductName);
        mav.addObject(MODEL_RUNNING_IN_UNIT_TEST, unitTest);

        String userLocaleAsString = request.getLocale().toString();
        mav.addObject(MODEL_LOCALE, userLocaleAsString);
        
        // The raw parameter value is stored, which may be null when OH.ENABLE_CUSTOMER_NAME is not
        // set.
        mav.addObject(MODEL_SYSTEMPARAM,getSystemParams().getProperty("OH.ENABLE_CUSTOMER_NAME"));

        String gpcEnabled="false";
        // Default instance directory used for all the marker-file checks below.
        String nmsInstanceDir = getOmsAppProperties().getProperty("NMS_INSTANCE_DIR", "/usr/Systems/OTNE_1");
        File gfile = new File(nmsInstanceDir + "/" + gpcFileName);
        boolean fexists = gfile.exists();
        logger.trace("gpcFileName = {} path={} exists={}\n",gpcFileName,gfile.getAbsolutePath(),fexists);
        // The name must be configured and the file must exist under the instance directory for the
        // GPC flag to become "true".
        if (gpcFileName != null && fexists)
        {
        	gpcEnabled="true";
        } 
        mav.addObject(GPC_ENABLED, gpcEnabled);
        logger.trace("gpc.file={}, fexists={}, gpcEnabled={}", gpcFileName, fexists, gpcEnabled);
        
        if(null != getOtnAppProperties()) {
		       // Port priority: when the HAProxy flag file exists, HAPROXY_PORT from the
		       // environment wins; otherwise mnc_haproxy_port from the port file; otherwise, or
		       // when the flag file is missing, PM_UI_PORT.
		       String pmuiPort=getOtnAppProperties().getProperty(PM_UI_PORT);
		       String haproxyEnabledFlagFileName = getOtnAppProperties().getProperty(HA_PROXY_ENABLED_FLAG_FILE);
		       File hasetting = new File(haproxyEnabledFlagFileName);
		       fexists = hasetting.exists();
		       logger.trace("haproxyEnabledFlagFileName = {} path={} exists={}\n",haproxyEnabledFlagFileName,hasetting.getAbsolutePath(),fexists);
		       if(fexists) {
		    	   String haProxyPortEnv=System.getenv("HAPROXY_PORT");
		    	   if(haProxyPortEnv!=null) {
		    		   pmuiPort=haProxyPortEnv;
		    		   logger.trace("Port setting from Env={}\n",pmuiPort);
		    	   } else {
			    	   String haPortCfgFile = getOtnAppProperties().getProperty(HA_PROXY_PORT_FILE);
			    	   File portsetting = new File(haPortCfgFile);
			    	   fexists = portsetting.exists();
			    	   if(fexists) {
			    		   Properties p2 = new Properties();
			    		   // try-with-resources closes the stream; an IOException while reading
			    		   // propagates out of getPage, which declares it.
			    		   try (InputStream reader = new FileInputStream(haPortCfgFile)) {
			    			   p2.load(reader);
			    		   }
			    	       // Quotes are stripped from a non-empty value, so
			    	       // mnc_haproxy_port='8443' yields 8443; an empty or missing value falls
			    	       // back to PM_UI_PORT.
			    	       pmuiPort = p2.getProperty("mnc_haproxy_port");
			    		   if(pmuiPort!=null && !pmuiPort.isEmpty()) {
			    			   pmuiPort=pmuiPort.replaceAll("'", "");
			    			   logger.trace("Port setting file path={} pmuiPort={}\n",portsetting.getAbsolutePath(),pmuiPort);
			    		   } else {
			    			   logger.warn("Port setting file path={} pmuiPort is not set:{} \n",portsetting.getAbsolutePath(),pmuiPort);
			    			   pmuiPort=getOtnAppProperties().getProperty(PM_UI_PORT);
			    		   }
			    	   }
		    	   }
		       } else {
		    	   logger.warn("HAProxy setting file {} does not exist",hasetting.getAbsolutePath());
		       }
		       
		       mav.addObject(PMNEXTGEN_HAPROXY_PORT, pmuiPort);
		       logger.trace("PM UI Port is set to {}", pmuiPort);
		}
               
        String gpcProvEnabled = "false";
        gfile = new File(nmsInstanceDir + "/" + gpcProvFileName);
        fexists = gfile.exists();
        logger.trace("gpcProvFileName = {} path={} exists={}\n",gpcProvFileName,gfile.getAbsolutePath(),fexists);
        // Same marker-file rule as GPC, applied to the provisioning file name.
        if (gpcProvFileName != null && fexists)
        {
                gpcProvEnabled = "true";
        }
        mav.addObject(GPC_PROV_ENABLED, gpcProvEnabled);
        logger.trace("gpcProv.file={}, fexists={}, gpcProvEnabled={}", gpcProvFileName, fexists, gpcProvEnabled);
        
       // WSO starts as "false" and becomes "true" only when the listener reports the container;
       // any exception is logged and keeps "false".
       String showWSO = "false";
        String WSOCOMPONENT = "wso";
		try {
			if (discoveryServiceListener != null) {
				boolean result = discoveryServiceListener.isContainerInstalled(WSOCOMPONENT);
				logger.debug("PagesController.java : WSOCOMPONENT exists in otn : {}", result);
				if (result) {
					showWSO = "true";
				}
			}
		} catch (Exception e) {
			logger.error("PagesController.java : Exception in adding showWSO = ", e);
		}
		logger.debug("PagesController.java : adding showWSO = {}", showWSO);
		mav.addObject(SHOW_WSO, showWSO);
		
		// Variable to represent whether ESM optional components will be represented
		String showESM = "true";
		try {
			if (discoveryServiceListener != null) {
				boolean result = discoveryServiceListener.checkForZNodeAndUpdate("EthernetMgr", "otn");
				logger.debug("PagesController.java : Ethernet manager exists in otn : {}", result);
				if (!result) showESM = "false";
				
			}
		} catch(KeeperException.NoNodeException noNodeException) {
			logger.error("PagesController.java : NoNodeException in adding showESM = ", noNodeException);
			showESM = "false";
		} catch (Exception e) {
			logger.error("PagesController.java : Exception in adding showESM = ", e);
		}
		logger.debug("PagesController.java : adding showESM = {}", showESM);
		mav.addObject(SHOW_ESM, showESM);
		
		// Variable to represent whether NTSM optional components will be represented
		String showNTSM = "true";
		try {
			if (discoveryServiceListener != null) {
				boolean result = discoveryServiceListener.checkForZNodeAndUpdate("Ntsm", "otn");
				logger.debug("PagesController.java : NTSM exists in otn : {}", result);
				if (!result) showNTSM = "false";
				
			}
		} catch(KeeperException.NoNodeException noNodeException) {
			logger.error("PagesController.java : NoNodeException in adding showNTSM = ", noNodeException);
			showNTSM = "false";
		} catch (Exception e) {
			logger.error("PagesController.java : Exception in adding showNTSM = ", e);
		}
		logger.debug("PagesController.java : adding showESM = {}", showESM);
		mav.addObject(SHOW_NTSM, showNTSM);
		
		// Variable to represent whether WSP optional components will be represented
		String showWSP = "false";
		try {
			if (discoveryServiceListener != null) {
				boolean result = discoveryServiceListener.isContainerInstalled("ws-p");
				logger.debug("PagesController.java : WSP container exists : {}", result);
				showWSP = Boolean.toString(result);
			}
		} catch (Exception e) {
			logger.error("PagesController.java : Exception in adding showWSP = ", e);
		}
		mav.addObject(SHOW_WSP, showWSP);
		
		// MNC Workflow
		String showWorkflow = "false";
		// This check has no try block, so an exception from the listener propagates out of
		// getPage.
		if (discoveryServiceListener != null) {
			showWorkflow = Boolean.toString(discoveryServiceListener.isContainerInstalled(MNC_WORKFLOW));
			logger.debug("PagesController.java : workflow container installed = {}", showWorkflow);
		}
		
		mav.addObject(SHOW_WORKFLOW, showWorkflow);
		
		String microServiceEnv = omsAppProperties.getProperty("MICRO_SERVICE");
		File tempMSEnv = new File(nmsInstanceDir + "/microserviceenv");
		boolean msenv = tempMSEnv.exists();
		
		String showMS = "false";
		// Either MICRO_SERVICE=yes (any case) or a microserviceenv marker file under the instance
		// directory turns the flag on.
		if("yes".equalsIgnoreCase(microServiceEnv) || msenv) {
			showMS = "true";
		}
		mav.addObject(SHOW_MSENV, showMS);
		
		mav.addObject(FM_OLCS, olcs);
		mav.addObject(ST_Enabled, serviceTesting);
		mav.addObject(FM_APPLICATION, FMApplication);
		mav.addObject(SYSTEM_EXPERIMENTALMENU, experimentalMenu);
		mav.addObject(TPS_FH_ENABLED, isTpsFH);
		
		Object addinfo = omsAppProperties.getPropertyAsObject("additionalProperties");
		// An empty string stands in when no additionalProperties object is loaded, so the model
		// never gets null here.
		mav.addObject(ADDITIONAL_PROPERTIES, addinfo != null ? addinfo : "");
		
		boolean isNrctInstalled = new File(nmsInstanceDir+ File.separator + nrctInstalledMarkerFileName).exists();
		if (logger.isTraceEnabled()) {
		    logger.trace("nrctInstalledMarkerFileName {}, exists {}", nmsInstanceDir + File.separator + nrctInstalledMarkerFileName, isNrctInstalled);
		}
		// Both conditions are needed: a blank marker name would otherwise test the instance
		// directory itself, which exists.
		mav.addObject(IS_NRCT_INSTALLED, Boolean.toString(StringUtils.isNotBlank(nrctInstalledMarkerFileName) && isNrctInstalled));

		// Both flags default to the string "false" when the system parameter is missing.
		String isOmsSpanEnabled = getSystemParams().getPropertyAsString("OMS_SPAN_ENABLED", "false");  
		mav.addObject(IS_OMS_SPAN_ENABLED, isOmsSpanEnabled);
		String isWspAccessDetailsEnabled = getSystemParams().getPropertyAsString("CONFIGURE_WSP_ACCESS_DETAILS", "false");
		mav.addObject(IS_WSP_ACCESS_DETAILS_ENABLED, isWspAccessDetailsEnabled);
		mav.addObject(TLS_COMMUNICATION, omsAppProperties.getProperty(SECURITY_COMPLIANCE, "false"));
		
		// Variable to represent whether PM optional components will be represented
		boolean showPM = true;
		String PMCOMPONENT = "pm-components";
		try {
			if (discoveryServiceListener != null) {
				boolean result = discoveryServiceListener.isContainerInstalled(PMCOMPONENT);
				logger.debug("PagesController.java : PMCOMPONENT exists in otn : {}", result);
				if(!result) showPM = false;
				
			}
		} catch (Exception e) {
			logger.error("PagesController.java : Exception in adding showPM = ", e);
		}
		logger.debug("isPmOptional status => ",showPM);
		mav.addObject(SHOW_PM, Boolean.toString(showPM));
		
		// The raw mom_setup environment value is passed through as-is; an unset variable becomes
		// "false".
		String momSetupEnv = System.getenv("mom_setup");
		if(momSetupEnv!=null) {
			logger.debug("mom_setup setting from Env {}",momSetupEnv);
			mav.addObject(MOM_SETUP, momSetupEnv);
		} else {
			logger.debug("mom_setup env missing");
			mav.addObject(MOM_SETUP, "false");
		}
        
        return mav;
    }

    // building a somewhat unique name per page and request
    private StringBuilder getUniqueNameForContentArea(String pageName) {
        String contentArea_baseName = "content";
        // A new SimpleDateFormat is created on each call, so no formatter instance is shared
        // between request threads.
        SimpleDateFormat sdfDestination = new SimpleDateFormat("MMdd_hhmmss_SSS");
        String dateStr = sdfDestination.format(new Date());
        StringBuilder pageContentArea = new StringBuilder();
        pageContentArea.append(contentArea_baseName);
        pageContentArea.append("_");
        pageContentArea.append(pageName);
        pageContentArea.append("_");
        pageContentArea.append(dateStr);
        String requestIdAsStr = "";
        RequestAttributes attr = RequestContextHolder.getRequestAttributes();
        if (attr != null) {
            // Reads the request id from request scope via RequestContextHolder, which has
            // attributes only on a thread bound to a request.
            Object requestId = attr.getAttribute(REQUEST_ID, SCOPE_FOR_ATTR);
            if (requestId != null) {
                requestIdAsStr = requestId.toString();
            }
        }
        pageContentArea.append("_");
        pageContentArea.append(requestIdAsStr);
        return pageContentArea;
    }

    /**
     * Case-insensitive, and find() matches anywhere in the input: "a<b>c" matches the tag
     * alternative while "a<b" does not; null input returns false.
     */
    private static boolean containsUnsafeExpression(String input) {
        if (input == null) {
            return false;
        }
        String regex = "(?i)(document\\.(location|title|cookie|URL|uri|domain|referrer)|"
                     + "window\\.(location|eval)|"
                     + "location\\.href|"
                     + "eval\\s*\\(|"
                     + "expression\\s*\\(|"
                     + "javascript\\s*:|"
                     + "vbscript\\s*:|"
                     + "<script|"
                     + "</script|"
                     + "<[^>]+>)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        return matcher.find();
    }

    /**
     * Anchored whole-string match: "page-1" and "row_2" pass, "page.1" and "a b" are rejected, and
     * null or empty names return false.
     */
    private static boolean isSafeQueryParamName(String name) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        return name.matches("^[a-zA-Z0-9_-]+$");
    }

    public static void main(String[] args) {
    }
}
