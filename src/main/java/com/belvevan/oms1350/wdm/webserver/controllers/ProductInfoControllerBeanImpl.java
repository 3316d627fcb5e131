/*
 * Collects product and system information for the endpoints by combining injected property holders
 * with the output of shell scripts on the host. Product versions come from a build-info script
 * that prints one product per line. The single software version string is cached in a static field
 * after its first successful parse. System parameters are kept in the injected
 * OmsAppSystemParameters object, which is changed in place: a version is added on demand, a
 * gpcEnabled flag is set from a file check, and password keys are stripped. setOmsAppProperties
 * must run before the parameter methods, because it loads the property files they read.
 */
package com.belvevan.oms1350.wdm.webserver.controllers;

import com.belvevan.oms1350.wdm.appserver.utils.OmsAppProperties;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppSystemParameters;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmActionChannelGateway;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmInventoryChannelGateway;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnVersionResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.context.request.async.DeferredResult;

public class ProductInfoControllerBeanImpl implements ProductInfoControllerBean {

    static final Logger log = LoggerFactory.getLogger(ProductInfoControllerBeanImpl.class);

    WdmOperationFactory _operationFactory;
    WdmI18nMessageFactory _i18nFactory;
    WdmActionChannelGateway _actionChannelGateway;
    WdmInventoryChannelGateway _inventoryChannelGateway;
	/**
	 * This injected map is changed in place and returned, so changes persist across calls and are
	 * seen by every other holder of it.
	 */
	@Autowired OmsAppSystemParameters otnSysParamProperties; 
    OmsAppProperties omsAppProperties;
    
    /**
     * Resolved against the NMS instance directory to decide gpcEnabled; the gpc.file placeholder
     * must resolve or the bean cannot be created.
     */
    @Value("${gpc.file}")
    public String gpcFileName;

    /**
     * @return the _operationFactory
     */
    public WdmOperationFactory getWdmOperationFactory() {
        return _operationFactory;
    }

    /**
     * @param _operationFactory the _operationFactory to set
     */
    public void setWdmOperationFactory(WdmOperationFactory _operationFactory) {
        this._operationFactory = _operationFactory;
    }

    /**
     * @return the _i18nFactory
     */
    public WdmI18nMessageFactory getWdmI18nMessageFactory() {
        return _i18nFactory;
    }

    /**
     * @param _i18nFactory the _i18nFactory to set
     */
    public void setWdmI18nMessageFactory(WdmI18nMessageFactory _i18nFactory) {
        this._i18nFactory = _i18nFactory;
    }

    /**
     * @return the _actionChannelGateway
     */
    public WdmActionChannelGateway getWdmActionChannelGateway() {
        return _actionChannelGateway;
    }

    /**
     * @param _actionChannelGateway the _actionChannelGateway to set
     */
    public void setWdmActionChannelGateway(WdmActionChannelGateway _actionChannelGateway) {
        this._actionChannelGateway = _actionChannelGateway;
    }

    /**
     * @return the _inventoryChannelGateway
     */
    public WdmInventoryChannelGateway getWdmInventoryChannelGateway() {
        return _inventoryChannelGateway;
    }

    /**
     * @param _inventoryChannelGateway the _inventoryChannelGateway to set
     */
    public void setWdmInventoryChannelGateway(WdmInventoryChannelGateway _inventoryChannelGateway) {
        this._inventoryChannelGateway = _inventoryChannelGateway;
    }

	public OmsAppSystemParameters getOtnSysParamProperties() {
		return otnSysParamProperties;
	}
	
	/**
	 * Property files load as soon as the holder is set, so a null argument makes initProperties
	 * throw NullPointerException.
	 */
	public void setOmsAppProperties(OmsAppProperties appProperties) {
		this.omsAppProperties = appProperties;
		initProperties();
	}
    
    public OmsAppProperties getOmsAppProperties() {
		return omsAppProperties;
	}
	
	/**
	 * Registers the file under "OTN" and falls back to "OTNE" only when that add reports failure;
	 * NMS_INSTANCE_NUM is then published as system property OTN_INSTANCE_NUM, or "99" when absent.
	 */
	public void initProperties() {
		// add the property file to OmsAppProperties
		if (!omsAppProperties.addPropertyFile("OTN", "Kernel/data/INDEX") ) {
			omsAppProperties.addPropertyFile("OTNE", "Kernel/data/INDEX") ;
		}
		String nmsInstance = omsAppProperties.getProperty("NMS_INSTANCE_NUM");
		if (nmsInstance == null) {
			nmsInstance = "99";
		}
		System.setProperty("OTN_INSTANCE_NUM", nmsInstance);
	}

	@Override
    public Object reloadProperties() {
        // Adds the env file as additional info on every call; the caller always gets null back.
        omsAppProperties.addPropertyFileAsAdditionalInfo("/nfmt/bench/bench_ui_services.env");
        return null;
    }
	
    @Override
	public DeferredResult<OtnVersionResponse> retrieveVersion() {
    	 // The result is completed before it is returned, so the script runs on the request thread
    	 // and nothing is left pending.
    	 DeferredResult<OtnVersionResponse> result = new DeferredResult<OtnVersionResponse>();  
    	 OtnVersionResponse versionData = new OtnVersionResponse(); 
         List<ProductInfo> products = getInstalledProductsVersion();
         versionData.setinstalledProducts(products);
         result.setResult(versionData);
         return result ;
     }

    /**
     * Shared by all instances; it stays null, and the script runs again on each call, until one
     * line has been parsed.
     */
    static String softwareVersion = null;

    static void setSoftwareVersion(String version) {
        softwareVersion = version;
    }

    public String getSoftwareVersionString() {

        // Stays "-1" if the script gives no output, because nextLine throws before assigning.
        String version = "-1"; // default value if can't find the version
        if (StringUtils.isNotBlank(softwareVersion)) {
            version = softwareVersion;
        } else {
            Process p = null;
            try {
                String[] cmd = {"bash", "-c", 
                        "/alu/Install_Wizard/etc/1350_Swlist.sh -light | grep 'NFMT' | grep build" };

                p = Runtime.getRuntime().exec(cmd);

                if (p != null) {
                    Scanner s = new Scanner(p.getInputStream(), "UTF-8");
                    // get the first one
                    version = s.nextLine();
                    // Keeps the second piece after splitting on ": ", then drops its last
                    // character, so "abc: 1.2X" gives "1.2X" and then "1.2". A line without ": "
                    // throws here and leaves the raw line as the returned value.
                    version = version.split(": ")[1];
                    // drop the last character
                    version = version.substring(0, version.length() - 1);
                    setSoftwareVersion(version);
                    s.close();
                }
            } catch (Exception e) {
                log.error("getSoftwareVersionString: exception: ", e);
            }
        }

        return version;
    }

    public List<ProductInfo> getInstalledProductsVersion(){
        String version = "";
        List<ProductInfo> products= new ArrayList<ProductInfo>();        
        Process p = null;
        try {
            String[] cmd = { "bash", "-c", "/nfmt/app/common/buildInfo/version.sh"};

            p = Runtime.getRuntime().exec(cmd);

            if (p != null) {
                Scanner s = new Scanner(p.getInputStream(), "UTF-8");
                // A line with fewer than two fields throws on arrVersion[1], which ends the loop;
                // the products parsed so far are still returned.
                while (s.hasNext()) {
                    // one product per line: name, version and optional install date
                    version = s.nextLine().trim();
                    // Whitespace runs collapse to one comma before splitting, so "prodA   1.0  x"
                    // gives ["prodA", "1.0", "x"]; fields past the third are ignored.
                    String[] arrVersion = version.replaceAll("\\s+",",").split(",");
                    ProductInfo pInfo = new ProductInfo();
                    pInfo.setProductName(arrVersion[0]);
                    pInfo.setProductVersion(arrVersion[1]);
                    if( arrVersion.length >= 3){
                    	setProductInstalledOn(arrVersion[2], pInfo);
                    }
                    products.add(pInfo);
                }
                s.close();
            }
        } catch (Exception e) {
            log.error("getSoftwareVersionString: exception: ", e);
        }   
        return products;
    }
    
    /**
     * If the setter throws ArrayIndexOutOfBoundsException, the product is logged and its install
     * date is set to an empty string.
     */
    public void setProductInstalledOn(String installedOn, ProductInfo pInfo) {
        try {
            pInfo.setProductInstalledOn(installedOn);
        } catch (ArrayIndexOutOfBoundsException e) {
            String exceptMsg = "ProductInfo [productName=%s, productVersion=%s]%nException:%s"
                    .formatted(pInfo.getProductName(), pInfo.getProductVersion(), 
                            e.getMessage());
            log.error(exceptMsg);
            pInfo.setProductInstalledOn("");
        }
    }
    
    @Override 
    public Object getAllSystemParameters() { 
	    OmsAppSystemParameters sysParams = getOtnSysParamProperties() ; 
		// The version is added only when the key is missing, so the first value stored, even "-1",
		// is kept for later calls.
		if (!sysParams.containsKey("version")) {
            String softwareVersion = getSoftwareVersionString();
            sysParams.put("version", softwareVersion);
        }

        return sysParams;
    }
    
    @Override
    public Object getAllSystemParametersExceptPasswords() {

        // The cast holds because getAllSystemParameters returns the injected
        // OmsAppSystemParameters object itself.
        OmsAppSystemParameters sysParams = (OmsAppSystemParameters) getAllSystemParameters(); 
        
        sysParams.reloadSystemProperties();
        
        /*
         *  Determine if GPC mechanism is available via the NMS instance directory
         *  (default /usr/Systems/OTNE_1)
         */
        String gpcEnabled = "false"; // Set default to false.
        String nmsInstanceDir = getOmsAppProperties().getProperty("NMS_INSTANCE_DIR", "/usr/Systems/OTNE_1");
        // With gpc.file set to "g" and no NMS_INSTANCE_DIR, this checks /usr/Systems/OTNE_1/g; a
        // null name only yields false through the check below.
        File gfile = new File(nmsInstanceDir + "/" + gpcFileName);
    
        boolean fexists = gfile.exists();
        log.trace( "gpcFileName = {} path={} exists={}\n", gpcFileName, gfile.getAbsolutePath(), fexists );
        
        if (gpcFileName != null && fexists) {
            gpcEnabled = "true";
        }
		sysParams.setProperty("gpcEnabled", gpcEnabled);

        // Remove passwords from sysParams. Filter out all key/value entries containing 'PASSWORD' using a Predicate lambda function
        sysParams.entrySet().removeIf((entry) -> {
        	return entry.getKey().toString().toUpperCase().contains("PASSWORD");
    	});
        
       return sysParams;
    }
    
    private void insertFakePasswordsForTesting(OmsAppSystemParameters sysParams) {
        sysParams.put("testData", "Hello, World!");
        sysParams.put("ABC.PASSWORD_KEY", "abcdmypassword");
        sysParams.put("ABC.SOME_PASSWORD_KEY", "abcdmypassword");
        sysParams.put("PASSWD", "abcdmypassword");
    }
}
