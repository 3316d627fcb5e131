package com.belvevan.oms1350.wdm.appserver.utils;

import com.belvevan.oms1350.wdm.common.interfaces.system.SystemParametersService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Application properties gathered from one or more property files under /usr/Systems, merged into
 * a single Properties where later loads overwrite earlier keys.
 */
public class OmsAppPropertiesImpl implements OmsAppProperties
{
    static final int MAX_INSTANCE = 500;
    static final String DFLT_JDBC_URL = "jdbc:oracle:thin:@db-host.example:5120:wdm11_1";
    static final Logger slf4j = LoggerFactory.getLogger(OmsAppPropertiesImpl.class.getName());
    Properties theProperties = null;
    String jdbcURL = DFLT_JDBC_URL;
    SystemParametersService systemParametersBrowser;
    
    public OmsAppPropertiesImpl()
    {
        theProperties = new Properties();
        
        // Tries the OTN layout first and falls back to OTNE only when no OTN property file could
        // be read.
        if (!addPropertyFile("OTN", "/Kernel/data/INDEX")) {
            addPropertyFile("OTNE", "/Kernel/data/INDEX");
        }
    }
    
     /**
     *  System sets the URL of DB from unit test.
     * @param url
     */
    public void setJdbcUrl(String url)
    {
        // Null or empty URLs are ignored, so the previous URL (initially DFLT_JDBC_URL) stays in
        // effect.
        if ( (url != null) && 
             (url.length() > 0) )
        {
            jdbcURL = url;

            // override previous settings for DB instance unit tests
            if (isUnitTest()) {
                addDefaultProperties();
            }
        }
     }
    
    /**
     *  Return the JDBC URL
     *  @return String
     */
    public String getJdbcUrl()
    {
        return jdbcURL;
    }
    
    /**
     *  Extract host from JDBC URL
     *  @return is host name
     */
    public String getJdbcHost()
    {
        // The host after '@' or "@//" (Oracle thin; "db-host.example" for DFLT_JDBC_URL), after
        // "//" (other drivers) or in a HOST= descriptor; a URL naming none (an embedded database)
        // is on this machine.
        Matcher m = Pattern.compile("(?i)(?:@(?://)?|//|HOST=)(\\[[^\\]]+\\]|[^:/;?,()\\[]+)").matcher(jdbcURL);
        return m.find() ? m.group(1) : "localhost";
    }
    
    /**
     *   Check is running outside a deployed environment
     */
    @Override
    public boolean isUnitTest()
    {
        // The presence of this file alone marks a deployed environment; no content is read.
        File f  = new File("/usr/Systems/Global_Instance");
        if (f.exists())
            return false;

        return true;
    }
    
    /**
     * Get property value from application properties.
     * Return null in case a property is 
     * not found.
     *
     * @param key String
     * @return String
     */
    @Override
    public String getProperty(String key)
    {
        return theProperties.getProperty(key);
    }
    
    /**
     * Get property value from application properties.
     * Return default value of in case a property is not found.
     * 
     * @param key String
     * @param dflt String
     * @return String
     */
    @Override
    public String getProperty(String key, String dflt)
    {
        return theProperties.getProperty(key, dflt);
    }
    
    /**
     * Get property value from application properties.
     * Return null in case a property is 
     * not found.
     *
     * @param key String
     * @return Object
     */
    public Object getPropertyAsObject(String key)
    {
    	// The value is passed as an argument with no {} placeholder, so the log line never shows
    	// it.
    	slf4j.info(" additionalProperties is ", theProperties.get(key));
        return theProperties.get(key);
    }
    
    /**
     *  Resolve NMS instance number given an application
     *  @param app is one of additional applications 
     *  @return instance number
     */
    @SuppressWarnings("resource")
    protected int findInstance(String app) {
            
        StringBuilder path = null;
        
        if (app == null)
            app = "OTN";
        
        // Probes instance numbers 0 to 499 in order and returns the first one whose INDEX is a
        // regular file.
        for (int i = 0; i < MAX_INSTANCE; i++) {
            
            path = new StringBuilder(200);
            path.append("/usr/Systems/");
            path.append(app);
            path.append("_");
            path.append(i);
            path.append("/Kernel/data/INDEX");
    
            File f = new File(path.toString());
            if (f.isFile())
                return i;
        }
        // -1 means no instance found; callers then build a path containing "_-1", which makes the
        // load fail.
        return -1;
    }
    
    /**
     * Add a new property file to the applications property list.
     * Values found in this file are added to the collection of 
     * values already in memory.  If a key is already found in the
     * old collection then the value in the old collection is replaced.
     *   
     * @param appName
     * @param relativePath String
     * @return true = properties were loaded
     */
    @Override
    @SuppressWarnings("resource")
    public boolean addPropertyFile(String appName, String relativePath) {
        
        StringBuilder path = new StringBuilder(200);
        path.append("/usr/Systems/");
        path.append(appName);
        path.append("_");
        // findInstance uses "OTN" when appName is null, but the path still appends "null", so the
        // two can disagree.
        path.append(findInstance(appName));
        // Inserts a separator only when the relative path lacks one; a null relativePath is
        // appended as the text "null".
        if ((relativePath != null) && !relativePath.startsWith("/"))
            path.append("/");
        path.append(relativePath);
        
        FileInputStream is = null;
        Properties p = new Properties();
        try
        {
            is = new FileInputStream(path.toString());
            p.load(is);
            is.close();
        }
        catch (FileNotFoundException fnf)
        {
            StringBuilder dud = new StringBuilder(400);
            dud.append("OmsAppProperties: ");
            dud.append("failed to read property file(");
            dud.append(path);
            dud.append(")");
            slf4j.error(dud.toString());
            return false;
        }
        catch (Exception ee)
        {
            StringBuilder dud = new StringBuilder(400);
            dud.append("OmsAppProperties: ");
            dud.append("failed to read property file(");
            dud.append(path);
            dud.append(")");
            slf4j.error(dud.toString(), ee);
            return false;
        }
        finally
        {
            try
            {
                 if (is!=null)
                   is.close();
            } catch (Exception e) { }
            
        }
        
        //
        // Add theses properties to our list
        //
        int count = 0;
        // propertyNames also includes keys from p's defaults, but p has none here, so this copies
        // exactly the loaded entries.
        Enumeration<?> propertyNames = p.propertyNames();
        while (propertyNames.hasMoreElements())
        {
            Object key = propertyNames.nextElement();
            // Overwrites existing keys, so the most recently added file wins.
            theProperties.put(key, p.get(key));
            count++;
        }
        
        StringBuilder info = new StringBuilder(400);
        info.append("OmsAppProperties: ");
        info.append("added ");
        info.append(count);
        info.append(" properties from ");
        info.append(path.toString());
        if (slf4j.isInfoEnabled())
            slf4j.info(info.toString());
        
        return true;
    }
    
    /**
     * 
     * Add additional properties file.
     * @param absolutePath String
     * @return boolean
     */
    @SuppressWarnings("resource")
    public boolean addPropertyFile(String absolutePath) {
        
    	Properties p = getPropertiesFromFile(absolutePath);
    	if(p == null) {
    		return false;
    	}
        
        //
        // Add theses properties to our list
        //
        int count = 0;
        Enumeration<?> propertyNames = p.propertyNames();
        while (propertyNames.hasMoreElements())
        {
            Object key = propertyNames.nextElement();            
            theProperties.put(key, p.get(key));
            count++;
        }
        
        StringBuilder info = new StringBuilder(400);
        info.append("OmsAppProperties: ");
        info.append("added ");
        info.append(count);
        info.append(" properties from ");
        info.append(absolutePath);
        if (slf4j.isInfoEnabled())
            slf4j.info(info.toString());
        
        return true;
    }
    
    /**
     * 
     * Add additional properties file.
     * @param absolutePath String
     * @return boolean
     */
    @SuppressWarnings({"resource", "unchecked"})
    public boolean addPropertyFileAsAdditionalInfo(String absolutePath) {
        
    	Properties p = getPropertiesFromFile(absolutePath);
    	if(p == null) {
    		StringBuilder info = new StringBuilder(400);
            info.append("OmsAppProperties: ");
            info.append("file not found ");            
            info.append(" to load properties from ");
            info.append(absolutePath);
            if (slf4j.isInfoEnabled())
                slf4j.info(info.toString());
    		return false;
    	}
    	// The stored "additionalProperties" value is normally the String built below, so the cast
    	// fails or yields a non-map and the fallback branch runs.
    	Map<Object,Object>  additionalProperties = null;
    	try {
    		additionalProperties = (Map<Object,Object>)getPropertyAsObject("additionalProperties");
    	} catch (Exception ex) {
    		additionalProperties = null;
    	}
        
    	// Logged at error level even on the normal path.
    	slf4j.error("info from file is {} and additionalProperties = {}", 
    				p, additionalProperties);
        //
        // Add theses properties to our list
        //
    	if(additionalProperties != null) {
	 	    StringBuilder adPr = new StringBuilder();
	 	    adPr.append("{ ");	        
	        Enumeration<?> propertyNames = p.propertyNames();
	        while (propertyNames.hasMoreElements())
	        {
	            Object key = propertyNames.nextElement();
	            additionalProperties.put(key, p.get(key));
	            adPr.append("\"");
	            adPr.append(key);
	            adPr.append("\":\"");
	            adPr.append(p.get(key));
	            adPr.append("\", ");
	            slf4j.info("adding {}  and value {}", key, p.get(key));	            
	        }
	        // Drops the trailing ", " of the last entry; for one entry a=1 the result is {
	        // "a":"1"}. With an empty file this cuts "{ " down to "" and the stored value becomes
	        // "}".
	        String newStr = adPr.substring(0, adPr.toString().length()-2);
	 	    newStr = newStr + "}";
	        // The stored value is a JSON-like string rather than the map, and any earlier value is
	        // replaced, not merged.
	        theProperties.put("additionalProperties", newStr);
    	} else {
    		Map<Object,Object>  adProperties = new HashMap<Object,Object>();    		
     	    StringBuilder adPr = new StringBuilder();
	 	    adPr.append("{ ");	        
	        Enumeration<?> propertyNames = p.propertyNames();
	        while (propertyNames.hasMoreElements())
	        {
	            Object key = propertyNames.nextElement();
	            adProperties.put(key, p.get(key));
	            adPr.append("\"");
	            adPr.append(key);
	            adPr.append("\":\"");
	            adPr.append(p.get(key));
	            adPr.append("\", ");
	            slf4j.info("adding {}  and value2 {}", key, p.get(key));
	        }
	        String newStr = adPr.substring(0, adPr.toString().length()-2);
	 	    newStr = newStr + "}";
	        theProperties.put("additionalProperties", newStr);
	        
    	}
        // Always returns false, even after the properties were stored.
        return false;
     }
    
    
    /**
     * get properties from file input stream
     * @param absolutePath
     * @return Properties
     */
    @SuppressWarnings("resource")
	private Properties getPropertiesFromFile(String absolutePath) {
    	
    	FileInputStream is = null;
        final Properties p = new Properties();
        try {
            is = new FileInputStream(absolutePath);
            p.load(is);
            is.close();
        } catch (final FileNotFoundException fnf) {
            final StringBuilder dud = new StringBuilder(400);
            dud.append("OmsAppProperties: ");
            dud.append("failed to read property file(");
            dud.append(absolutePath);
            dud.append(")");
            slf4j.error(dud.toString());
            // null signals any read failure to callers, which then add nothing.
            return null;
        } catch (final Exception ee) {
            final StringBuilder dud = new StringBuilder(400);
            dud.append("OmsAppProperties: ");
            dud.append("failed to read property file(");
            dud.append(absolutePath);
            dud.append(")");
            slf4j.error(dud.toString(), ee);
            return null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (final Exception e) {
                // ignore this error
            }

        }
        return p;
	}


    public String loadPropertyFromFileKeywordsKSH(String key, String defaultAbsolutePath) {

    	final Properties p = new Properties();
    	
    	File partsfile = null;
    	Scanner partscan = null;
    	try {
    		partsfile = new File(defaultAbsolutePath);
    		partscan = new Scanner(partsfile);
    		while(partscan.hasNextLine()){
    			String line = partscan.nextLine();
    			// Removes "export " so shell lines like "export KEY=value" parse as properties;
    			// quotes around values are kept.
    			String newline = line.replaceAll("export\\ ", "");
    			// p accumulates across lines, so a key seen on any earlier line is found as soon
    			// as the check runs.
    			p.load(new StringReader(newline));
    			if(p.containsKey(key)) {
    				partscan.close();
    				// A found value is also cached in the application properties.
    				theProperties.put(key, p.getProperty(key));
    				return p.getProperty(key);
    			}
    		}
    		
    		partscan.close();
    	}
    	catch (final FileNotFoundException fnf) {
            final StringBuilder dud = new StringBuilder(400);
            dud.append("OmsAppProperties: ");
            dud.append("failed to read property file(");
            dud.append(defaultAbsolutePath);
            dud.append(")");
            slf4j.error(dud.toString());
            // Missing file, read error and absent key all return "", so callers cannot tell them
            // apart.
            return "";
        } catch (final Exception ee) {
            final StringBuilder dud = new StringBuilder(400);
            dud.append("OmsAppProperties: ");
            dud.append("failed to read property file(");
            dud.append(defaultAbsolutePath);
            dud.append(")");
            slf4j.error(dud.toString(), ee);
            return "";
        } finally {
        	 try {
                 if (partscan != null) {
                	 partscan.close();
                 }
             } catch (final Exception e) {
                 // ignore this error
             }
        }
    	return "";
    }
    
    /**
     *  Add default properties for unit testability
     */
    protected void addDefaultProperties()
    {
        String inst    = "";
        String vers    = "";
        String ip      = "localhost";
        
        try
        {  
            // Everything after the last '_'; for DFLT_JDBC_URL, "1".
            inst = jdbcURL
                    .replaceAll(".*_", "");
            // Text between the last ":wdm" and the following '_'; for DFLT_JDBC_URL, "11".
            vers = jdbcURL
                    .replaceAll(".*:wdm", "")
                    .replaceAll("_.*", "");
            // Computed but unused; NMS_IPADDRESS takes its value from getJdbcHost instead.
            ip = jdbcURL
                    .replaceAll(".*@", "")
                    .replaceAll(":.*", "");
        }
        catch (Exception ee)
        {
            slf4j.error("WdmAppSystemProperties: **exception", ee);
        }        
        
        // add Nms, NMS instance, NMS version, etc.
        theProperties.put("nmsSystem", "OTN_" + inst);
        theProperties.put("nmsInstance", inst);
        theProperties.put("nmsVersion", vers);
        theProperties.put("nmsInstanceDir", "c:/tmp");        
        theProperties.put("NMS_IPADDRESS", getJdbcHost());
        
        slf4j.info("OmsAppProperties: loading Unit Test properties - size({})", 
                   theProperties.size());
    }
}
