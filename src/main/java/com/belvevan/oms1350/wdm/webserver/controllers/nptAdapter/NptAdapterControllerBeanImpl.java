/*
 * Serves the NPT adapter REST operations by producing inventory export files under the instance's
 * report/data_extraction tree and answering with the HTTPS URLs where clients can download them.
 * Most operations share one file-flag protocol per output directory: inProgress.flag marks a
 * running export, failed.flag a failed one, and a per-type .flag next to the .json a finished one.
 * A caller that finds a run flagged polls until the flag disappears. Otherwise it claims the
 * directory under the shared mutex, starts an operation through InventoryOperationInvoker, polls
 * for a .tar.gz, unpacks it and removes its flag. setOmsAppProperties supplies directory roots,
 * download paths and the wait limit, and must run before any endpoint.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.nptAdapter;

import com.belvevan.oms1350.commonweb.security.oms1350SecurityBean;
import com.belvevan.oms1350.wdm.appserver.adaptor.npt.JsonFileGenerator;
import com.belvevan.oms1350.wdm.appserver.helpers.topology.NPTTopologicalLinksServiceHelper;
import com.belvevan.oms1350.wdm.appserver.nad.NADContextHolder;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppProperties;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;
import com.belvevan.oms1350.wdm.common.model.npt.CapacityObject;
import com.belvevan.oms1350.wdm.common.model.npt.ConnectionsResponseHeader;
import com.belvevan.oms1350.wdm.common.model.npt.NPTInventoryOperation;
import com.belvevan.oms1350.wdm.common.model.npt.NPTNeIdMapperEnh;
import com.belvevan.oms1350.wdm.common.model.npt.NPTTopologicalLinkCSV;
import com.belvevan.oms1350.wdm.common.model.npt.ResponseHeader;
import com.belvevan.oms1350.wdm.webserver.controllers.eptAdapter.InventoryOperationInvoker;
import com.belvevan.oms1350.wdm.webserver.controllers.eptAdapter.InventoryProcessManager;
import com.belvevan.oms1350.wdm.webserver.controllers.nptAdapter.data.NptAdapterConnectionsResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.nptAdapter.data.NptAdapterDemandsResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.nptAdapter.data.NptAdapterHoodukResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.nptAdapter.data.NptAdapterNeIdMapResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.nptAdapter.data.NptAdapterPhysicalPortResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.nptAdapter.data.NptAdapterRoutesResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.nptAdapter.data.NptAdapterTopologicalLinksResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.nptAdapter.data.NptGetCtpsForEneRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.nptAdapter.data.NptGetCtpsForEneResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.nptAdapter.data.NptLinkConnectionCapacityResponse;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.servlet.http.HttpSession;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * The class has implemented the controller logic to generate and expose
 * required files (like topologicallinks.json, sharedriskgroups.json, e.t.c.)
 * for the handshake between OTN-NPT and OMSSN.
 */
public class NptAdapterControllerBeanImpl implements NptAdapterControllerBean {

    /**
     * Status and reason pair used only by getOlcStateOfObjects and getLcCapacityOfTheNetwork. They
     * apply when the in-progress flag is still present at the final check; the other exports
     * report the busy reason in that situation instead.
     */
    private static final String STR_TIMED_OUT_RSN = "Timed Out";

	private static final String STR_TIMED_OUT = "TIMED OUT";

	/**
	 * Reason for a final check that still finds the in-progress flag. In the waiting branch this
	 * means the poll reached fileTimeOutMillSec, or the flag was recorded for a different ACD set
	 * so no wait took place.
	 */
	private static final String STR_REST_API_BUSY = "Already call to the same ReST API is in progress, please retry later.";

    private static final String STR_FAILED_TO_GENERATE_FILE = "Failed to generate file";

    /**
     * Returned before any flag is touched when isBulkUploadInProgress finds a bulk upload marker;
     * the export is then neither started nor waited for.
     */
    private static final String STR_RESOURCE_BUSY_RSN = "Bulk upload is in progress, please retry later.";

    private static final String STR_FAILED = "FAILED";

    private static final String STR_SUCCESS = "SUCCESS";

    /**
     * Marker file name reused in every export directory. All waiting loops and the mutex-guarded
     * claim test for its presence, and in the tar-based exports only the thread that created it
     * deletes it, in its finally block.
     */
    private static final String STR_IN_PROGRESS_FLAG = "inProgress.flag";

    /**
     * Written into the export directory when a run throws or no archive arrives. While it remains,
     * the final check of this and later calls reports FAILED, and later callers skip the waiting
     * branch.
     */
    private static final String STR_FAILED_FLAG = "failed.flag";

    private static final String STR_INVENTORY = "inventory";

	/**
	 * Pattern for the fileGenerationTime header: day/month/year followed by 24-hour time. Each
	 * method builds its own SimpleDateFormat because an instance must not be shared between
	 * concurrently running requests without locking.
	 */
	private static final String STR_DD_MM_YYYY_HH_MM_SS = "dd/MM/yyyy HH:mm:ss";

    //Logger
    static final Logger log = LoggerFactory.getLogger(NptAdapterControllerBeanImpl.class);

    OmsAppProperties omsAppProperties;
	WdmOperationFactory operationFactory;
	WdmI18nMessageFactory i18nFactory;

	@Autowired
	private JsonFileGenerator jsonFileGenerator;

	@Autowired
	oms1350SecurityBean secBean;

	@Autowired
	private NPTTopologicalLinksServiceHelper nptTopologicalLinksServiceHelper;

	/**
	 * Upper bound for how long a caller waits on another run's in-progress flag. Each wait step
	 * adds 2000 ms, so the default allows 3600 polls. setOmsAppProperties may replace it with
	 * npt.file.timeout, which is given in minutes.
	 */
	long fileTimeOutMillSec = 7200000; //2 hours(Overall time out for polling API)
	/**
	 * Path suffixes and the fallback host read in setOmsAppProperties. They are empty strings
	 * until then, and the *ResponseDirName helpers append them verbatim to the download URLs.
	 */
	String nptDownloadPath = "";
	String otnNptHostip = "";
	String olcDownloadPath = "";
	String lcDownloadPath= "";

	@Autowired
	private InventoryOperationInvoker invoker;

	@Autowired
	private InventoryProcessManager processManager;

	/**
	 * Initialised false and not reassigned in this class, so the success branches that test
	 * !newFlow stamp the caller's ACD set into the result flag on each success.
	 */
	private boolean newFlow = false;

	/**
	 * Minutes that a run owning the in-progress flag polls for its archive. 28 * 60 * 1000 =
	 * 1,680,000 ms, checked in 3000 ms steps; because the loop tests time <= limit, that is at
	 * most 561 sleeps. The product is computed in int and fits easily.
	 */
	private int API_TIMEOUT = 28;
	
	/**
	 * Lock shared by every export method of this instance. It covers only the test-and-create of
	 * the in-progress flag, so two threads cannot both claim one directory. The long polling
	 * afterwards runs outside it, so exports of different directories overlap freely.
	 */
	private Object mutex = new Object();
	
	/**
	 * @return WdmOperationFactory - BeanFactory WdmOperationFactory
	 */
	public WdmOperationFactory getWdmOperationFactory() {
		return operationFactory;
	}
	
	/**
	 * 
	 * @param operationFactory beanFactory WdmOperationFactory
	 */
	public void setWdmOperationFactory( WdmOperationFactory operationFactory ) {
		this.operationFactory = operationFactory;
	}
	
	/**
	 * @return WdmI18nMessageFactory - Message factory
	 */
	public WdmI18nMessageFactory getWdmI18nMessageFactory() {
		return i18nFactory;
	}
	
	/**
	 * @param i18nFactory WdmI18nMessageFactory -i18nFactory  
	 */
	public void setWdmI18nMessageFactory(WdmI18nMessageFactory i18nFactory) {
		this.i18nFactory = i18nFactory;
	}
		
	/**
	 * The method will get the Locale from HttpRequest object.
	 * @return requestLocale Locale -.
	 */
    public Locale getLocale() {
    	// Returns the locale of the request bound to the current thread.
    	// RequestContextHolder.currentRequestAttributes throws IllegalStateException when no
    	// request is bound, so this works only on request-handling threads.
    	Locale requestLocale = null;
    	ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();  
    	
    	if(attr != null){
    		requestLocale = attr.getRequest().getLocale(); 
    	}
    	
        return requestLocale;
    }
    
	
	/**
	 * @param p OmsAppProperties
	 */
	public void setOmsAppProperties(OmsAppProperties p) {
	    // Stores the properties, loads the OTN web configuration into them, then caches download
	    // paths, host and timeout in fields. A null argument leaves all of those fields at their
	    // initial values.
	    omsAppProperties = p;
	    if (omsAppProperties != null) {
	        // The configuration file is registered under the OTN key first. The same file is tried
	        // again under OTNE only when addPropertyFile reports false.
	        if (!omsAppProperties.addPropertyFile("OTN", "WDM_WEB/config/otn_wdm.properties")) {
	            omsAppProperties.addPropertyFile("OTNE", "WDM_WEB/config/otn_wdm.properties");
	        }
	        log.debug("Overall pollingT Time Set before configuring (milliSec) {}", fileTimeOutMillSec);
	
	        String fileTimeOut = getOmsAppProperties().getProperty("npt.file.timeout");
	        // An absent property sets the corresponding field to null, replacing its empty-string
	        // default; string concatenation in the URL builders would then append the text null.
	        nptDownloadPath = getOmsAppProperties().getProperty("npt.download.path");
	        otnNptHostip = getOmsAppProperties().getProperty("otn.npt.hostip");
	        olcDownloadPath = getOmsAppProperties().getProperty("olc.download.path");
	        lcDownloadPath = getOmsAppProperties().getProperty("lc.download.path");

			try{
				// npt.file.timeout is in minutes, and the multiplication uses long literals: "30"
				// yields 30 * 60 * 1000 = 1,800,000 ms with no int overflow. A missing property
				// keeps the 7,200,000 ms default. A non-numeric one throws NumberFormatException,
				// which is caught below with the same effect.
				if(fileTimeOut != null)
					fileTimeOutMillSec = Integer.parseInt(fileTimeOut) * 60L * 1000L;
				String nmsContextPath = getOmsAppProperties().getProperty("NMS_INSTANCE_DIR");
				log.debug("new Flow : {}", newFlow);
			}catch(NumberFormatException e){
				log.debug("npt.file.timeout not available.  Using default value of {}", fileTimeOutMillSec);
			}
			log.debug("Overall pollingT Time Set after configuring (milliSec) {}", fileTimeOutMillSec);
	    }
	}
	
	/**
	 * @return OmsAppProperties properties - OmsAppProperties
	 */
	public OmsAppProperties getOmsAppProperties() {
		return omsAppProperties;
	}
	/**
	 * The method is to get the physicalports files.
	 * @return NptAdapterPhysicalPortResponse - used to format the response of REST API.
	 */
    @Override
    public NptAdapterPhysicalPortResponse getPhysicalPorts()  {
    	
    	// Works on the plain physicalports subfolder, not allphysicalports. Unlike the tar-based
    	// exports it calls the generator synchronously on this thread when no run is flagged, or
    	// otherwise waits for the running one. It then lists whatever files the folder holds.
    	NptAdapterPhysicalPortResponse rsp = new NptAdapterPhysicalPortResponse();
    	ResponseHeader header = new ResponseHeader();
        String dirname = getDirName();
        String rspDir = getResponseDirName();
        dirname = dirname+"/inventory/physicalports";
        rspDir = rspDir+"/inventory/physicalports";

        File inProgressfl = new File(dirname + File.separator + STR_IN_PROGRESS_FLAG);

        List<String> physicalPortsFiles = new ArrayList<>();
        File[] files =null;
        try{

            if (!inProgressfl.exists()) {
            	log.trace("Calling getPhysicalPorts");
            	log.debug("Overall pollingT Time Set after configuring (milliSec) for generatePhysicalPorts()={}", fileTimeOutMillSec);
                jsonFileGenerator.generatePhysicalPorts();
            }
            else{
            	// Polls every 2000 ms while the flag exists and gives up after fileTimeOutMillSec.
            	// On timeout the listing below still runs and returns whatever files are present
            	// at that moment.
            	for (long phyPortTime=0; inProgressfl.exists() && (phyPortTime < fileTimeOutMillSec) ; phyPortTime += 2000){
            		
            			log.debug("Waiting for ongoing getPhysicalPorts");
                	  Thread.sleep(2000);
                }
            }
            // listFiles returns null when the folder is missing or unreadable; the null test below
            // treats that like an empty folder.
            files = new File(dirname).listFiles();
            log.debug("dirname:{}, files: {}", dirname, files);
        }      
          catch (InterruptedException e) {
            	log.error("Thread is interrupted : {} ", e);
            	Thread.currentThread().interrupt();
            } catch(Exception e){
                log.error("Unable to get files from dir :{}", dirname, e);
        }         	
        // Every regular file in the folder becomes a download URL by prefixing the response
        // directory; subfolders are skipped and flag files are included. SUCCESS is set only when
        // the folder has at least one entry, so an empty or missing folder yields an empty list
        // with a default ResponseHeader.
        if (null != files && files.length > 0) {
            for (final File file : files) {
                if (file.isFile()) {
                	physicalPortsFiles.add(rspDir+"/"+file.getName());
                }
            }
            header = setResponseHeader("physicalPorts");
        }
        rsp.setHeader(header);
        rsp.setPhysicalPortsFiles(physicalPortsFiles);
        return rsp;
    }

    /**
	 * The method is to get the demands files.
	 * @return NptAdapterDemandsResponse - used to format the response of REST API.
	 */
	@Override
	public NptAdapterDemandsResponse getDemands() {

		// Lists the demands folder without generating anything. Files present are returned as
		// URLs; an empty or missing folder yields an empty list with the default header. getHooduk
		// and getRoutes below follow the same steps for their own folders.
		NptAdapterDemandsResponse rsp = new NptAdapterDemandsResponse();
        ResponseHeader header = new ResponseHeader();
        String dirname = getDirName();
        String rspDir = getResponseDirName();
        dirname = dirname+"/inventory/demands";
        rspDir = rspDir+"/inventory/demands";

		List<String> demandsFiles = new ArrayList<>();
		File[] files;
		try {
			files = new File(dirname).listFiles();
		} catch(Exception e) {
			log.error("Unable to get files from dir :{}", dirname, e);
			files =null;
		}
		
        if (null != files && files.length > 0) {
	        for (final File file : files) {
	        	if (file.isFile()) {
	        		demandsFiles.add(rspDir+"/"+file.getName());
	        	}
	        }
	        header = setResponseHeader("demands");
	    }
	    rsp.setHeader(header);
	    rsp.setDemandsFiles(demandsFiles);
		return rsp;
	}
	
	/**
	 * The method is to get the hooduk files.
	 * @return NptAdapterHoodukResponse - used to format the response of REST API.
	 */
	@Override
	public NptAdapterHoodukResponse getHooduk() {

		// Same listing as getDemands, applied to the hooduks folder; nothing is generated or
		// waited for here.
		NptAdapterHoodukResponse rsp = new NptAdapterHoodukResponse();
        ResponseHeader header = new ResponseHeader();
        String dirname = getDirName();
        String rspDir = getResponseDirName();
        dirname = dirname+"/inventory/hooduks";
        rspDir = rspDir+"/inventory/hooduks";

		List<String> hoodukFiles = new ArrayList<>();
		File[] files;
		try {
			files = new File(dirname).listFiles();
		} catch(Exception e) {
			log.error("Unable to get files from dir :{}", dirname, e);
			files =null;
		}
		
        if (null != files && files.length > 0) {
	        for (final File file : files) {
	        	if (file.isFile()) {
	        		hoodukFiles.add(rspDir+"/"+file.getName());
	        	}
	        }
	        header = setResponseHeader("hooduks");
	    }
	    rsp.setHeader(header);
	    rsp.setHoodukFiles(hoodukFiles);
		return rsp;
	}
	
	/**
	 * The method is to get the routes files.
	 * @return NptAdapterRoutesResponse - used to format the response of REST API.
	 */
	@Override
	public NptAdapterRoutesResponse getRoutes() {

		// Same listing as getDemands, applied to the routes folder; a listing failure is logged
		// and treated as an empty folder.
		NptAdapterRoutesResponse rsp = new NptAdapterRoutesResponse();
        ResponseHeader header = new ResponseHeader();
        String dirname = getDirName();
        String rspDir = getResponseDirName();
        dirname = dirname+"/inventory/routes";
        rspDir = rspDir+"/inventory/routes";

		List<String> routesFiles = new ArrayList<>();
		File[] files;
		try {
			files = new File(dirname).listFiles();
		} catch(Exception e) {
			log.error("Unable to get files from dir :{}", dirname, e);
			files =null;
		}
		
        if (null != files && files.length > 0) {
	        for (final File file : files) {
	        	if (file.isFile()) {
	        		routesFiles.add(rspDir+"/"+file.getName());
	        	}
	        }
	        header = setResponseHeader("routes");
	    }
	    rsp.setHeader(header);
	    rsp.setRoutesFiles(routesFiles);
		return rsp;
	}

	
	/**
	 * The method is to get the topologicallinks files.
	 * @return NptAdapterTopologicalLinksResponse - used to format the response of REST API.
	 */
	@Override
	public NptAdapterTopologicalLinksResponse getTopologicaLinks() {

		// Lists the topologicallinks folder without generating it. getTopologicaLinksOnDemand is
		// the variant that regenerates first. A listing failure is logged only at debug level
		// here.
		NptAdapterTopologicalLinksResponse rsp = new NptAdapterTopologicalLinksResponse();
        ResponseHeader header = new ResponseHeader();
        String dirname = getDirName();
        String rspDir = getResponseDirName();
        dirname = dirname+"/inventory/topologicallinks";
        rspDir = rspDir+"/inventory/topologicallinks";

		List<String> topologicaLinksFiles = new ArrayList<>();
		File[] files;
		try {
			files = new File(dirname).listFiles();
		} catch(Exception e) {
			log.debug("Unable to get files from dir :{}", dirname, e);
			files =null;
		}
		
        if (null != files && files.length > 0) {
	        for (final File file : files) {
	        	// Names containing inProgress are left out, so the marker of a running generation
	        	// is not offered for download; other flag files are still listed.
	        	if (file.isFile() && !file.getName().contains("inProgress")) {
	        		topologicaLinksFiles.add(rspDir+"/"+file.getName());
	        	}
	        }
	        header = setResponseHeader("topologicallinks");
	    }
	    rsp.setHeader(header);
	    rsp.setTopologicalLinksFiles(topologicaLinksFiles);
		return rsp;
	}
	
	/**
	 * The method generates the topologicallinks files on demand and returns them.
	 * @return NptAdapterTopologicalLinksResponse - used to format the response of REST API.
	 */
	@Override
	public NptAdapterTopologicalLinksResponse getTopologicaLinksOnDemand() {

		// Same folder as getTopologicaLinks. Before listing, it calls
		// generateIntenalToplogicalLinks synchronously when no in-progress flag is present, or
		// else waits for the running generation. This listing does not filter flag files.
		NptAdapterTopologicalLinksResponse rsp = new NptAdapterTopologicalLinksResponse();
        ResponseHeader header = new ResponseHeader();
        String dirname = getDirName();
        String rspDir = getResponseDirName();
        dirname = dirname+"/inventory/topologicallinks";
        rspDir = rspDir+"/inventory/topologicallinks";

        File inProgressfl = new File(dirname + File.separator + STR_IN_PROGRESS_FLAG);
		List<String> topologicaLinksFiles = new ArrayList<>();
		File[] files =null;
		    try {
		        if (!inProgressfl.exists()) {
		        	log.debug("calling getTopologicaLinksOnDemand");
		        	log.debug("Overall pollingT Time Set after configuring (milliSec) for generateIntenalToplogicalLinks() {}", fileTimeOutMillSec);
		            jsonFileGenerator.generateIntenalToplogicalLinks();
		        } else{
		        	// Waits in 2000 ms steps up to fileTimeOutMillSec, which with the default is
		        	// up to 3600 checks. The listing then proceeds whether or not the flag is
		        	// gone.
		        	for (long topoLinkTime=0; inProgressfl.exists() && (topoLinkTime < fileTimeOutMillSec) ; topoLinkTime += 2000){
	        			log.debug(" Waiting for ongoing getTopologicaLinksOnDemand");
		        		Thread.sleep(2000);
		            }
		         }
			    files = new File(dirname).listFiles();
		    }
		    catch (InterruptedException e) {
            	log.error("Thread is interrupted : {} ", e);
            	Thread.currentThread().interrupt();
            }         	
	        catch (Exception e1) {
			log.error(" files: {}", files, e1);
			}	
        if (null != files && files.length > 0){
	        for (final File file : files) {
	        	if (file.isFile()) {
	        		topologicaLinksFiles.add(rspDir+"/"+file.getName());
	        	}
	        }
	        header = setResponseHeader("topologicallinks");
	    }
	    rsp.setHeader(header);
	    rsp.setTopologicalLinksFiles(topologicaLinksFiles);
		return rsp;
	}
	
	
	/**
	 * Produces alltopologicallinks/topologicallinks.json through the inventory process and returns
	 * its URL. The outcome is read from files at the end: the json plus topologicallinks.flag
	 * means SUCCESS, failed.flag means FAILED, and a lingering in-progress flag means busy. If
	 * none of these holds, status and reason stay null. Both InterruptedException handlers restore
	 * the interrupt flag.
	 */
	@Override
	public NptAdapterConnectionsResponse getAllTopologicallinks(){
		log.debug("getAllTopologicallinks Entry ");
		String errRsn = null;
		String status = null;
		NptAdapterConnectionsResponse rsp = new NptAdapterConnectionsResponse();
		SimpleDateFormat sdf = new SimpleDateFormat(STR_DD_MM_YYYY_HH_MM_SS); 	
		ConnectionsResponseHeader header = new ConnectionsResponseHeader();
        String dirname = getDirName()+File.separator+STR_INVENTORY+File.separator+"alltopologicallinks";
        String rspDir = getResponseDirName()+File.separator+STR_INVENTORY+File.separator+"alltopologicallinks";
        File connectionFile = new File(dirname+File.separator+"topologicallinks.json");
        File connectionFlagFile = new File(dirname+File.separator+"topologicallinks.flag");
        File failedFlagFile = new File(dirname+File.separator+STR_FAILED_FLAG);
        File inProgressFlagFile = new File(dirname+File.separator+STR_IN_PROGRESS_FLAG);
        File topologicallinksTarFile = new File(dirname+File.separator+"topologicallinks.tar.gz");
        List<String> connectionsFiles = new ArrayList<>();
        AtomicBoolean isAlreadyInprogress = new AtomicBoolean(false); 
		try {
			
			// A bulk upload blocks this export completely: the method answers FAILED without
			// waiting and without touching any flag file.
			if(isBulkUploadInProgress()){
				status = STR_FAILED;
				errRsn = STR_RESOURCE_BUSY_RSN;
			}else{
			// Waiting branch: there is no result flag and no failure flag, but a run is flagged.
			// Only a caller whose ACD set matches the one recorded in the flag waits. A caller
			// with a different set skips the wait, and because the flag still exists at the final
			// check, it gets the busy reason.
			if (!connectionFlagFile.exists() && !failedFlagFile.exists() && inProgressFlagFile.exists()) {
				if(isNADDomainsAreSame(inProgressFlagFile)){
					for (long alltopoLinkTime=0; inProgressFlagFile.exists() && (alltopoLinkTime < fileTimeOutMillSec); alltopoLinkTime += 2000) {
						log.debug(" Waiting for ongoing getAllTopologicallinks");
						Thread.sleep(2000);
					}
				}
			}else {
				// Generation branch. It is taken when no run is flagged, or when a result or
				// failure flag from an earlier run is present even if a run is flagged. The mutex
				// step below still decides whether this call actually starts a run.
				log.debug("getAllTopologicallinks calling getAllTopologicallinks ");
				log.debug("Overall pollingT Time Set after configuring (milliSec) for generateAllTopologicallinks()={}", fileTimeOutMillSec);
				try {
					log.debug("start Generating {}  File in Network Inventory Process", connectionFile.getName());
					int time = 0;
					long timeOutInMillis = API_TIMEOUT * 60 * 1000;
					log.debug("timeOutInMillis : {} ", timeOutInMillis);
					// Claim step under the mutex. A thread that finds no flag clears earlier
					// output, writes the flag and records its ACD set in it. A thread that finds
					// the flag sets isAlreadyInprogress; it then neither starts a run nor deletes
					// the flag in the finally block.
					synchronized (mutex) {
						if (!inProgressFlagFile.exists()) {
							jsonFileGenerator.removePreviousJsonFiles(dirname);
							log.debug("Inprogressflagfile generated");
							jsonFileGenerator.flagFilewriter(dirname, STR_IN_PROGRESS_FLAG);
							jsonFileGenerator.setAcdInFlagFile(inProgressFlagFile, getNadString());
						} else {
							isAlreadyInprogress.set(true);
						}

					}
					if (!isAlreadyInprogress.get()) {
						Map<String, String> requestContext = new HashMap<>();
						requestContext.put("operation", NPTInventoryOperation.ALL_TOPOLOGICAL_LINK.toString());
						// The operation key selects the export, and acds carries the caller's ACD
						// set joined with commas. The waiting branch of later callers compares
						// against this same set.
						requestContext.put("acds", StringUtils.join(getNadString(), ","));
						// The event is built for the current thread's NAD context key with OTN-WS
						// as source, then passed to startInventoryOperation.
						// waitForProcessToComeUp is called before polling because the loop below
						// stops as soon as isProcessUp is false.
						String request = invoker.buildEvent(requestContext, NADContextHolder.getNadContextKey(), "OTN-WS");
						invoker.startInventoryOperation(request);
						processManager.waitForProcessToComeUp();

						// Polls every 3000 ms until the archive appears, the flag vanishes, the
						// process goes down, or time passes 1,680,000 ms. Afterwards only the
						// presence of the archive counts as success.
						while (time <= timeOutInMillis && inProgressFlagFile.exists() && !topologicallinksTarFile.exists() && processManager.isProcessUp()) {
							Thread.sleep(3000);
							time += 3000;
						}
						// Any loop exit without the archive becomes a RuntimeException, which the
						// catch below turns into failed.flag. If the archive is present it is
						// unpacked in the same directory, where the final check then looks for the
						// json and its flag.
						if (!topologicallinksTarFile.exists()) {
							throw new RuntimeException("File not generated");
						} else {
							jsonFileGenerator.unTarFile(dirname, topologicallinksTarFile.getName());
						}
					}
				} catch (InterruptedException e) {
					log.error("Thread is interrupted : {} ", e);
					Thread.currentThread().interrupt();
				} catch (Exception e) {
					// Any failure inside the run, including a missing archive or an unpack error,
					// leaves failed.flag. The final check then reports FAILED, and later callers
					// skip the waiting branch.
					log.error("{} Exception: ", connectionFile.getName(), e);
					jsonFileGenerator.flagFilewriter(dirname, STR_FAILED_FLAG);
				} finally {
					// Only the owning thread removes the in-progress flag and the archive,
					// whatever the outcome, which reopens the directory for the next claim. A
					// thread that lost the claim leaves both for the owner.
					if (!isAlreadyInprogress.get()) {
						jsonFileGenerator.deleteFile(inProgressFlagFile);
						if (topologicallinksTarFile.exists()) {
							topologicallinksTarFile.delete();
						}
					}
				}
			}
			// Final classification, made from files whether this call waited, ran or lost the
			// claim. The generation time is the json's last-modified time, formatted with the
			// day/month/year pattern.
			if (connectionFile.exists() && connectionFlagFile.exists()) {
				connectionsFiles.add(rspDir + File.separator + connectionFile.getName());
				status = STR_SUCCESS;
				header.setFileGenerationTime(sdf.format(connectionFile.lastModified()));
				// While newFlow is false, this re-stamps the result flag with the ACD set of the
				// caller that received this success.
				if (!newFlow) {
					jsonFileGenerator.setAcdInFlagFile(connectionFlagFile, getNadString());
				}
			} else if (failedFlagFile.exists()) {
				status = STR_FAILED;
				errRsn = STR_FAILED_TO_GENERATE_FILE;
			} else if (inProgressFlagFile.exists()) {
				status = STR_FAILED;
				errRsn = STR_REST_API_BUSY;
			}
			}
		}catch (InterruptedException e) {
      		log.error("Thread is interrupted : {} ", e);
      		Thread.currentThread().interrupt();
		}catch (Exception e) {
			errRsn = e.getMessage();
			log.error("getAllTopologicallinks Exception: ", e);
			status = STR_FAILED;
		}
 
		// Every path reaches these setters, so the response carries originator, object type and
		// scope even when status is null.
		header.setOriginatorApp("NPT");
        header.setResponseStatus(status);
        header.setObjectType("topologicallinks");
        header.setObjectScope("OTS/OS");
        header.setErrorReason(errRsn);

        rsp.setConnectionsFiles(connectionsFiles);
        rsp.setHeader(header);
        log.debug("getAllTopologicallinks Exiting with response: {}",rsp);
        return rsp;
	}

	/**
	 * Returns topological links directly from the service helper for the current NAD context key;
	 * no files or flags are involved.
	 */
	@Override
	public List<NPTTopologicalLinkCSV> getNPTTopologicalLinks() {
		String userId = NADContextHolder.getNadContextKey();
		return nptTopologicalLinksServiceHelper.getAllTopologicalLinks(userId);
	}

	//api for full Node Information
	@Override
	public NptAdapterConnectionsResponse getAllNodeInformation(){
		// Uses the same file classification as the tar-based exports, but generation is a
		// synchronous call to generateAllNodeInformation on this thread. There is no bulk-upload
		// check, no mutex claim and no ACD comparison, and the header names OMS as originator.
		log.debug("getAllNodeInformation Entry ");
		String errRsn = null;
		String status = null;
		NptAdapterConnectionsResponse rsp = new NptAdapterConnectionsResponse();
		SimpleDateFormat sdf = new SimpleDateFormat(STR_DD_MM_YYYY_HH_MM_SS); 	
		ConnectionsResponseHeader header = new ConnectionsResponseHeader();
		String dirname = getDirName()+File.separator+STR_INVENTORY+File.separator+"nodeinformation";
		String rspDir = getResponseDirName()+File.separator+STR_INVENTORY+File.separator+"nodeinformation";
        File nodeInfoFile = new File(dirname+File.separator+"nodeinformation.json");
        File nodeInfoFlagFile = new File(dirname+File.separator+"nodeinformation.flag");
        File failedFlagFile = new File(dirname+File.separator+STR_FAILED_FLAG);
        File inProgressFlagFile = new File(dirname+File.separator+STR_IN_PROGRESS_FLAG);
        List<String> connectionsFiles = new ArrayList<>();
        try {
        	log.debug("getAllNodeInformation calling generateAllNodeInformation ");
        	log.debug("Overall pollingT Time Set after configuring (milliSec) for generateNodeinfo{}", fileTimeOutMillSec);
        	// Waits only when a run is flagged and neither outcome flag exists. Otherwise it
        	// generates again, even when an earlier result is present.
        	if (!nodeInfoFlagFile.exists() && !failedFlagFile.exists() && inProgressFlagFile.exists()) {
        		for (long nodeInfoTime=0; inProgressFlagFile.exists() && (nodeInfoTime < fileTimeOutMillSec) ; nodeInfoTime += 2000){
        			log.debug("getAllNodeInformation waiting for ongoing generateAllNodeInformation to complete ");
	        		Thread.sleep(2000);
        		}
        	} else{
        		jsonFileGenerator.generateAllNodeInformation();
        	}
        	if (nodeInfoFile.exists() && nodeInfoFlagFile.exists()) {
        		connectionsFiles.add(rspDir+File.separator+nodeInfoFile.getName());
        		status = STR_SUCCESS;
        		header.setFileGenerationTime(sdf.format(nodeInfoFile.lastModified()));
        	} else if (failedFlagFile.exists()) {
        		status = STR_FAILED;
        		errRsn = STR_FAILED_TO_GENERATE_FILE;
        	} else if (inProgressFlagFile.exists()) {
        		status = STR_FAILED;
        		errRsn = STR_REST_API_BUSY;
        	}
        } catch (InterruptedException e) {
      		log.error("Thread is interrupted : {} ", e);
      		Thread.currentThread().interrupt();
		} catch (Exception e) {
			errRsn = e.getMessage();
			log.error("getAllNodeInfo Exception: ", e);
			status = STR_FAILED;
		}
        header.setOriginatorApp("OMS");
	    header.setResponseStatus(status);
	    header.setObjectType("nodeinformation");
	    header.setObjectScope("nodeinformation");
	    header.setErrorReason(errRsn);

	    rsp.setConnectionsFiles(connectionsFiles);
	    rsp.setHeader(header);
	    log.debug("getAllNodeInformation Exiting with response: {}",rsp);
	    return rsp;
	}

	/**
	 * Tar-based export of srgs/sharedriskgroups.json with the same claim, run, poll and unpack
	 * steps as getAllTopologicallinks. Differences: the waiting branch waits for any caller
	 * without comparing ACD sets, the request has no acds entry, and the result flag is not
	 * re-stamped on success.
	 */
	@Override
	public NptAdapterConnectionsResponse getAllSRGs(){
		log.debug("getAllSRGlinks Entry ");
		String errRsn = null;
		String status = null;
		NptAdapterConnectionsResponse rsp = new NptAdapterConnectionsResponse();
		SimpleDateFormat sdf = new SimpleDateFormat(STR_DD_MM_YYYY_HH_MM_SS); 	
		ConnectionsResponseHeader header = new ConnectionsResponseHeader();
        String dirname = getDirName()+File.separator+STR_INVENTORY+File.separator+"srgs";
        String rspDir = getResponseDirName()+File.separator+STR_INVENTORY+File.separator+"srgs";
        File srgFile = new File(dirname+File.separator+"sharedriskgroups.json");
        File srgFlagFile = new File(dirname+File.separator+"sharedriskgroups.flag");
        File failedFlagFile = new File(dirname+File.separator+STR_FAILED_FLAG);
        File inProgressFlagFile = new File(dirname+File.separator+STR_IN_PROGRESS_FLAG);
        File sharedriskgroupsTarFile = new File(dirname+File.separator+"sharedriskgroups.tar.gz");
        List<String> srgLinkFiles = new ArrayList<>();
        AtomicBoolean isAlreadyInprogress = new AtomicBoolean(false); 
        try {
        	
        	if(isBulkUploadInProgress()){
				status = STR_FAILED;
				errRsn = STR_RESOURCE_BUSY_RSN;
			}else{
        	if (!srgFlagFile.exists() && !failedFlagFile.exists() && inProgressFlagFile.exists()) {

        		for (long topoLinkTime=0; inProgressFlagFile.exists() && (topoLinkTime < fileTimeOutMillSec) ; topoLinkTime += 2000){
        			log.debug("getAllSRGs waiting for ongoing getAllSRGlinks to complete ");
	        		Thread.sleep(2000);
        		}
        	} else{
        		log.debug("getAllSRGs calling generateAllSRGs ");
				log.debug("Overall pollingT Time Set after configuring (milliSec) for generateAllSRGs() {}", fileTimeOutMillSec);
				try {
					log.debug("start Generating {}  File in Network Inventory Process", srgFile.getName());
					int time = 0;
					long timeOutInMillis = API_TIMEOUT * 60 * 1000;
					log.debug("timeOutInMillis : {} ", timeOutInMillis);

					synchronized (mutex) {
						if (!inProgressFlagFile.exists()) {
							jsonFileGenerator.removePreviousJsonFiles(dirname);
							log.debug("Inprogressflagfile generated");
							jsonFileGenerator.flagFilewriter(dirname, STR_IN_PROGRESS_FLAG);
							jsonFileGenerator.setAcdInFlagFile(inProgressFlagFile, getNadString());
						} else {
							isAlreadyInprogress.set(true);
						}
					}
					if (!isAlreadyInprogress.get()) {
						Map<String, String> requestContext = new HashMap<>();
						// Only the operation key is sent, so the event for this export carries no
						// ACD list.
						requestContext.put("operation", NPTInventoryOperation.SHARED_RISK_GROUP.toString());
						String request = invoker.buildEvent(requestContext, NADContextHolder.getNadContextKey(), "OTN-WS");
						invoker.startInventoryOperation(request);
						processManager.waitForProcessToComeUp();

						// Same 3000 ms polling bounded by 1,680,000 ms. If the process is already
						// down, the loop ends at once and the missing archive is reported as a
						// failure.
						while (time <= timeOutInMillis && inProgressFlagFile.exists() && !sharedriskgroupsTarFile.exists() && processManager.isProcessUp()) {
							Thread.sleep(3000);
							time += 3000;
						}
						if (!sharedriskgroupsTarFile.exists()) {
							throw new RuntimeException("File not generated");
						} else {
							jsonFileGenerator.unTarFile(dirname, sharedriskgroupsTarFile.getName());
						}
					}
				} catch (InterruptedException e) {
					log.error("Thread is interrupted : {} ", e);
					Thread.currentThread().interrupt();
				} catch (Exception e) {
					log.error("{} Exception: ", srgFile.getName(), e);
					jsonFileGenerator.flagFilewriter(dirname, STR_FAILED_FLAG);
				} finally {
					if (!isAlreadyInprogress.get()) {
						jsonFileGenerator.deleteFile(inProgressFlagFile);
						if (sharedriskgroupsTarFile.exists()) {
							sharedriskgroupsTarFile.delete();
						}
					}
				}
        	}
        	if (srgFile.exists() && srgFlagFile.exists()) {
        		srgLinkFiles.add(rspDir+File.separator+srgFile.getName());
        		status = STR_SUCCESS;
        		header.setFileGenerationTime(sdf.format(srgFile.lastModified()));
        	} else if (failedFlagFile.exists()) {
        		status = STR_FAILED;
        		errRsn = STR_FAILED_TO_GENERATE_FILE;
        	} else if (inProgressFlagFile.exists()) {
        		status = STR_FAILED;
        		errRsn = STR_REST_API_BUSY;
        	}
			}}catch (InterruptedException e) {
      		log.error("Thread is interrupted : {} ", e);
      		Thread.currentThread().interrupt();
  	    }
        catch (Exception e) {
        	errRsn = e.getMessage();
        	log.error("getAllSRGlinks Exception: ", e);
        	status = STR_FAILED;
        }

        header.setOriginatorApp("NPT");
        header.setResponseStatus(status);
        header.setObjectType("SRGs");
        header.setObjectScope("SRGs");
        header.setErrorReason(errRsn);

        rsp.setConnectionsFiles(srgLinkFiles);
        rsp.setHeader(header);
        log.debug("getAllSRGs Exiting with response: {}",rsp);
        return rsp;
	}

	/**
	 * Same export steps as getAllSRGs for npas/npas.json, started with the ASON_NPA operation and
	 * reported with NPAs as object type and scope.
	 */
	@Override
	public NptAdapterConnectionsResponse getAllAsonNPAs(){
		log.debug("getAllNPAlinks Entry ");
		String errRsn = null;
		String status = null;
		NptAdapterConnectionsResponse rsp = new NptAdapterConnectionsResponse();
		SimpleDateFormat sdf = new SimpleDateFormat(STR_DD_MM_YYYY_HH_MM_SS); 	
		ConnectionsResponseHeader header = new ConnectionsResponseHeader();
		String dirname = getDirName()+File.separator+STR_INVENTORY+File.separator+"npas";
		String rspDir = getResponseDirName()+File.separator+STR_INVENTORY+File.separator+"npas";
		File npaFile = new File(dirname+File.separator+"npas.json");
		File npaFlagFile = new File(dirname+File.separator+"npas.flag");
		File failedFlagFile = new File(dirname+File.separator+STR_FAILED_FLAG);
		File inProgressFlagFile = new File(dirname+File.separator+STR_IN_PROGRESS_FLAG);
		File npasTarFile = new File(dirname+File.separator+"npas.tar.gz");
		List<String> npaLinkFiles = new ArrayList<>();
		AtomicBoolean isAlreadyInprogress = new AtomicBoolean(false); 
		try{
			
			if(isBulkUploadInProgress()){
				status = STR_FAILED;
				errRsn = STR_RESOURCE_BUSY_RSN;
			}else{
				// A caller that arrives while a run is flagged waits up to fileTimeOutMillSec
				// whatever its ACD set.
				if (!npaFlagFile.exists() && !failedFlagFile.exists() && inProgressFlagFile.exists()) {
                for (long topoLinkTime=0; inProgressFlagFile.exists() && (topoLinkTime < fileTimeOutMillSec) ; topoLinkTime += 2000){
                    log.debug("getAllNPAlinks waiting for ongoing getAllNPAlinks to complete ");
                        Thread.sleep(2000);
                }
            }
             else {
				 log.debug("getAllNPAs calling generateAllNPAs ");
				 log.debug("Overall pollingT Time Set after configuring (milliSec) for generateAllAsonNPAs() {}", fileTimeOutMillSec);
				 try {
					 log.debug("start Generating {}  File in Network Inventory Process", npaFile.getName());
					 int time = 0;
					 long timeOutInMillis = API_TIMEOUT * 60 * 1000;
					 log.debug("timeOutInMillis : {} ", timeOutInMillis);

					 synchronized (mutex) {
						 if (!inProgressFlagFile.exists()) {
							 jsonFileGenerator.removePreviousJsonFiles(dirname);
							 log.debug("Inprogressflagfile generated");
	        			jsonFileGenerator.flagFilewriter(dirname, STR_IN_PROGRESS_FLAG);
							 jsonFileGenerator.setAcdInFlagFile(inProgressFlagFile, getNadString());
		        	}
		        	else{
							 isAlreadyInprogress.set(true);
		        	}
				 }

					 if (!isAlreadyInprogress.get()) {
						 Map<String, String> requestContext = new HashMap<>();
						 requestContext.put("operation", NPTInventoryOperation.ASON_NPA.toString());
						 String request = invoker.buildEvent(requestContext, NADContextHolder.getNadContextKey(), "OTN-WS");
						 invoker.startInventoryOperation(request);
						 processManager.waitForProcessToComeUp();

						 while (time <= timeOutInMillis && inProgressFlagFile.exists() && !npasTarFile.exists() && processManager.isProcessUp()) {
							 Thread.sleep(3000);
							 time += 3000;
						 }
						 // A npas.tar.gz still missing after polling is turned into failed.flag by
						 // the catch below, and the finally block then frees the directory.
						 if (!npasTarFile.exists()) {
							 throw new RuntimeException("File not generated");
						 } else {
							 jsonFileGenerator.unTarFile(dirname, npasTarFile.getName());
						 }
					 }
				 } catch (InterruptedException e) {
					 log.error("Thread is interrupted : {} ", e);
					 Thread.currentThread().interrupt();
				 } catch (Exception e) {
					 log.error("{} Exception: ", npaFile.getName(), e);
					 jsonFileGenerator.flagFilewriter(dirname, STR_FAILED_FLAG);
				 } finally {
					 if (!isAlreadyInprogress.get()) {
						 jsonFileGenerator.deleteFile(inProgressFlagFile);
						 if (npasTarFile.exists()) {
							 npasTarFile.delete();
						 }
					 }
				 }
			}
	        	if (npaFile.exists() && npaFlagFile.exists()) {
	        		npaLinkFiles.add(rspDir+File.separator+npaFile.getName());
	        		status = STR_SUCCESS;
	        		header.setFileGenerationTime(sdf.format(npaFile.lastModified()));
	        	} else if (failedFlagFile.exists()) {
	        		status = STR_FAILED;
	        		errRsn = STR_FAILED_TO_GENERATE_FILE;
	        	} else if (inProgressFlagFile.exists()) {
	        		status = STR_FAILED;
	        		errRsn = STR_REST_API_BUSY;
	        	}
			}
		 }catch (InterruptedException e) {
      		log.error("Thread is interrupted : {} ", e);
      		Thread.currentThread().interrupt();
	  	    }
			catch (Exception e) {
	        	errRsn = e.getMessage();
	          	log.error("getNPA Exception: ", e);
	          	status = STR_FAILED;
	        }

	  	header.setOriginatorApp("NPT");
            header.setResponseStatus(status);
            header.setObjectType("NPAs");
            header.setObjectScope("NPAs");
            header.setErrorReason(errRsn);

            rsp.setConnectionsFiles(npaLinkFiles);
            rsp.setHeader(header);
            log.debug("getSRGConnections Exiting with response: {}",rsp);
            return rsp;
}


	
	/**
	 * Same steps as getAllSRGs for opticalfeasibilty/opticalfeasibilty.json, started with the
	 * OPTICAL_FEASIBILITY operation. The directory, archive and flag names are used exactly as
	 * spelled, because the poll and the final check look for these names.
	 */
	@Override
	public NptAdapterConnectionsResponse getAllOptFeas(){
		log.debug("getAllOpticalFeasibilityData Entry ");
		String errRsn = null;
		String status = null;
		NptAdapterConnectionsResponse rsp = new NptAdapterConnectionsResponse();
		SimpleDateFormat sdf = new SimpleDateFormat(STR_DD_MM_YYYY_HH_MM_SS); 	
		ConnectionsResponseHeader header = new ConnectionsResponseHeader();
        String dirname = getDirName()+File.separator+STR_INVENTORY+File.separator+"opticalfeasibilty";
        String rspDir = getResponseDirName()+File.separator+STR_INVENTORY+File.separator+"opticalfeasibilty";
        File opticalFeasibilityFile = new File(dirname+File.separator+"opticalfeasibilty.json");
        File opticalFeasibilityFlagFile = new File(dirname+File.separator+"opticalfeasibilty.flag");
        File failedFlagFile = new File(dirname+File.separator+STR_FAILED_FLAG);
        File inProgressFlagFile = new File(dirname+File.separator+STR_IN_PROGRESS_FLAG);
        File opticalfeasibiltyTarFile = new File(dirname+File.separator+"opticalfeasibilty.tar.gz");
        List<String> ofdFiles = new ArrayList<>();
        AtomicBoolean isAlreadyInprogress = new AtomicBoolean(false); 
        try {
        	
        	if(isBulkUploadInProgress()){
				status = STR_FAILED;
				errRsn = STR_RESOURCE_BUSY_RSN;
			}else{
        	// A run flagged by any caller makes this call wait. An existing failure or result flag
        	// instead leads to a fresh claim attempt.
        	if (!opticalFeasibilityFlagFile.exists() && !failedFlagFile.exists() && inProgressFlagFile.exists()) {
                for (long topoLinkTime=0; inProgressFlagFile.exists() && (topoLinkTime < fileTimeOutMillSec) ; topoLinkTime += 2000){
        			log.debug("getAllOptFeas waiting for ongoing generateAllOptiFeas to complete ");
	        		Thread.sleep(2000);
                }
        	} else{
        		log.debug("getAllOpticalFeasibilityData calling generateAllOptiFeas ");  
        		log.debug("Overall pollingT Time Set after configuring (milliSec) for generateAllOptiFeas()={}", fileTimeOutMillSec);
				try {
					log.debug("start Generating {}  File in Network Inventory Process", opticalFeasibilityFile.getName());
					int time = 0;
					long timeOutInMillis = API_TIMEOUT * 60 * 1000;
					log.debug("timeOutInMillis : {} ", timeOutInMillis);

					synchronized (mutex) {
						if (!inProgressFlagFile.exists()) {
							jsonFileGenerator.removePreviousJsonFiles(dirname);
							log.debug("Inprogressflagfile generated");
							jsonFileGenerator.flagFilewriter(dirname, STR_IN_PROGRESS_FLAG);
							jsonFileGenerator.setAcdInFlagFile(inProgressFlagFile, getNadString());
						} else {
							isAlreadyInprogress.set(true);
						}
					}
					if (!isAlreadyInprogress.get()) {
						Map<String, String> requestContext = new HashMap<>();
						requestContext.put("operation", NPTInventoryOperation.OPTICAL_FEASIBILITY.toString());
						String request = invoker.buildEvent(requestContext, NADContextHolder.getNadContextKey(), "OTN-WS");
						invoker.startInventoryOperation(request);
						processManager.waitForProcessToComeUp();

						while (time <= timeOutInMillis && inProgressFlagFile.exists() && !opticalfeasibiltyTarFile.exists() && processManager.isProcessUp()) {
							Thread.sleep(3000);
							time += 3000;
						}
						if (!opticalfeasibiltyTarFile.exists()) {
							throw new RuntimeException("File not generated");
						} else {
							jsonFileGenerator.unTarFile(dirname, opticalfeasibiltyTarFile.getName());
						}
					}
				} catch (InterruptedException e) {
					log.error("Thread is interrupted : {} ", e);
					Thread.currentThread().interrupt();
				} catch (Exception e) {
					log.error("{} Exception: ", opticalFeasibilityFile.getName(), e);
					jsonFileGenerator.flagFilewriter(dirname, STR_FAILED_FLAG);
				} finally {
					if (!isAlreadyInprogress.get()) {
						jsonFileGenerator.deleteFile(inProgressFlagFile);
						if (opticalfeasibiltyTarFile.exists()) {
							opticalfeasibiltyTarFile.delete();
						}
					}
				}
        	}
        	if (opticalFeasibilityFile.exists() && opticalFeasibilityFlagFile.exists()) {
        		ofdFiles.add(rspDir+File.separator+opticalFeasibilityFile.getName());
        		status = STR_SUCCESS;
        		header.setFileGenerationTime(sdf.format(opticalFeasibilityFile.lastModified()));
        	} else if (failedFlagFile.exists()) {
        		status = STR_FAILED;
        		errRsn = STR_FAILED_TO_GENERATE_FILE;
        	} else if (inProgressFlagFile.exists()) {
        		status = STR_FAILED;
        		errRsn = STR_REST_API_BUSY;
        	}
			}
		  }catch (InterruptedException e) {
        		log.error("Thread is interrupted : {} ", e);
        		Thread.currentThread().interrupt();
        } catch (Exception e) {
			errRsn = e.getMessage();
			log.error("getAllOptiFeas Exception: ", e);
			status = STR_FAILED;
		}
 
		header.setOriginatorApp("NPT");
		header.setResponseStatus(status);
		header.setObjectType("OFDs");
		header.setObjectScope("OFDs");
		header.setErrorReason(errRsn);

	    rsp.setConnectionsFiles(ofdFiles);
	    rsp.setHeader(header);
	    log.debug("getAllOptFeas Exiting with response: {}",rsp);
	    return rsp;
	}


	/**
	 * api for getting only Lband optical feasibility data
	 */
	@Override
	public NptAdapterConnectionsResponse getAllLbandOptFeas(){
		// Follows getAllOptFeas, but targets the opticalfeasibiltyLband directory and the
		// OPTICAL_FEASIBILITY_LBAND operation; flags and outcome are handled the same way.
		log.debug("getAllLbandOpticalFeasibilityData Entry ");
		String errRsn = null;
		String status = null;
		NptAdapterConnectionsResponse rsp = new NptAdapterConnectionsResponse();
		SimpleDateFormat sdf = new SimpleDateFormat(STR_DD_MM_YYYY_HH_MM_SS); 	
		ConnectionsResponseHeader header = new ConnectionsResponseHeader();
        String dirname = getDirName()+File.separator+STR_INVENTORY+File.separator+"opticalfeasibiltyLband";
        String rspDir = getResponseDirName()+File.separator+STR_INVENTORY+File.separator+"opticalfeasibiltyLband";
        File opticalFeasibilityLBFile = new File(dirname+File.separator+"opticalfeasibiltyLband.json");
        File opticalFeasibilityLBFlagFile = new File(dirname+File.separator+"opticalfeasibiltyLband.flag");
        File failedFlagFile = new File(dirname+File.separator+STR_FAILED_FLAG);
        File inProgressFlagFile = new File(dirname+File.separator+STR_IN_PROGRESS_FLAG);
        File opticalfeasibiltyLbandTarFile = new File(dirname+File.separator+"opticalfeasibiltyLband.tar.gz");
        List<String> lbandOfdFiles = new ArrayList<>();
		AtomicBoolean isAlreadyInprogress = new AtomicBoolean(false); 
        try {
			if(isBulkUploadInProgress()){
				status = STR_FAILED;
				errRsn = STR_RESOURCE_BUSY_RSN;
			}else{
			if (!opticalFeasibilityLBFlagFile.exists() && !failedFlagFile.exists() && inProgressFlagFile.exists()) {
                // Each pass sleeps 2000 ms. With npt.file.timeout set to 30 minutes, the wait ends
                // after 900 passes even if the flag remains, and the final check then reports the
                // busy reason.
                for (long lofdTime=0; inProgressFlagFile.exists() && (lofdTime < fileTimeOutMillSec) ; lofdTime += 2000){
        			log.debug("getAllLbandOptFeas waiting for ongoing generateAllLbandOptiFeas to complete ");
	        		Thread.sleep(2000);
                }
    		} else{
    			log.debug("getAllLbandOpticalFeasibilityData calling generateAllLbandOptiFeas ");  
        		log.debug("Overall pollingT Time Set after configuring (milliSec) for generateAllLbandOptiFeas()={}", fileTimeOutMillSec);
				try {
					log.debug("start Generating {}  File in Network Inventory Process", opticalFeasibilityLBFile.getName());
					int time = 0;
					long timeOutInMillis = API_TIMEOUT * 60 * 1000;
					log.debug("timeOutInMillis : {} ", timeOutInMillis);

					synchronized (mutex) {
						if (!inProgressFlagFile.exists()) {
							jsonFileGenerator.removePreviousJsonFiles(dirname);
							log.debug("Inprogressflagfile generated");
							jsonFileGenerator.flagFilewriter(dirname, STR_IN_PROGRESS_FLAG);
							jsonFileGenerator.setAcdInFlagFile(inProgressFlagFile, getNadString());
						} else {
							isAlreadyInprogress.set(true);
						}

					}
					if (!isAlreadyInprogress.get()) {
						Map<String, String> requestContext = new HashMap<>();
						requestContext.put("operation", NPTInventoryOperation.OPTICAL_FEASIBILITY_LBAND.toString());
						String request = invoker.buildEvent(requestContext, NADContextHolder.getNadContextKey(), "OTN-WS");
						invoker.startInventoryOperation(request);
						processManager.waitForProcessToComeUp();

						while (time <= timeOutInMillis && inProgressFlagFile.exists() && !opticalfeasibiltyLbandTarFile.exists() && processManager.isProcessUp()) {
							Thread.sleep(3000);
							time += 3000;
						}
						if (!opticalfeasibiltyLbandTarFile.exists()) {
							throw new RuntimeException("File not generated");
						} else {
							jsonFileGenerator.unTarFile(dirname, opticalfeasibiltyLbandTarFile.getName());
						}
					}
				} catch (InterruptedException e) {
					log.error("Thread is interrupted : {} ", e);
					Thread.currentThread().interrupt();
				} catch (Exception e) {
					log.error("{} Exception: ", opticalFeasibilityLBFile.getName(), e);
					jsonFileGenerator.flagFilewriter(dirname, STR_FAILED_FLAG);
				} finally {
					if (!isAlreadyInprogress.get()) {
						jsonFileGenerator.deleteFile(inProgressFlagFile);
						if (opticalfeasibiltyLbandTarFile.exists()) {
							opticalfeasibiltyLbandTarFile.delete();
						}
					}
				}
			}
        	if (opticalFeasibilityLBFile.exists() && opticalFeasibilityLBFlagFile.exists()) {
        		lbandOfdFiles.add(rspDir+File.separator+opticalFeasibilityLBFile.getName());
        		status = STR_SUCCESS;
        		header.setFileGenerationTime(sdf.format(opticalFeasibilityLBFile.lastModified()));
        	} else if (failedFlagFile.exists()) {
        		status = STR_FAILED;
        		errRsn = STR_FAILED_TO_GENERATE_FILE;
        	} else if (inProgressFlagFile.exists()) {
        		status = STR_FAILED;
        		errRsn = STR_REST_API_BUSY;
        	}
			}
		} catch (InterruptedException e) {
        		log.error("Thread is interrupted : {} ", e);
        		Thread.currentThread().interrupt();
        } catch (Exception e) {
			errRsn = e.getMessage();
			log.error("getAllLbandOptiFeas Exception: ", e);
			status = STR_FAILED;
		}
 
		header.setOriginatorApp("NPT");
		header.setResponseStatus(status);
		header.setObjectType("LbandOFDs");
		header.setObjectScope("LbandOFDs");
		header.setErrorReason(errRsn);

	    rsp.setConnectionsFiles(lbandOfdFiles);
	    rsp.setHeader(header);
	    log.debug("getAllLbandOptFeas Exiting with response: {}",rsp);
	    return rsp;
	}



	/**
	 * Same export steps as getAllSRGs for asonsncs/asonsncs.json, started with the ASON_SNC
	 * operation and reported with SNCs as object type and scope.
	 */
	@Override
	public NptAdapterConnectionsResponse getAllAsonSNCs(){
		log.debug("getAllSNClinks Entry ");
		String errRsn = null;
		String status = null;
		NptAdapterConnectionsResponse rsp = new NptAdapterConnectionsResponse();
		SimpleDateFormat sdf = new SimpleDateFormat(STR_DD_MM_YYYY_HH_MM_SS); 	
		ConnectionsResponseHeader header = new ConnectionsResponseHeader();
        String dirname = getDirName()+File.separator+STR_INVENTORY+File.separator+"asonsncs";
        String rspDir = getResponseDirName()+File.separator+STR_INVENTORY+File.separator+"asonsncs";
        File asonSncFile = new File(dirname+File.separator+"asonsncs.json");
        File asonSncFlagFile = new File(dirname+File.separator+"asonsncs.flag");
        File failedFlagFile = new File(dirname+File.separator+STR_FAILED_FLAG);
        File inProgressFlagFile = new File(dirname+File.separator+STR_IN_PROGRESS_FLAG);
        File asonsncsTarFile = new File(dirname+File.separator+ "asonsncs.tar.gz");
        List<String> sncLinkFiles = new ArrayList<>();
		AtomicBoolean isAlreadyInprogress = new AtomicBoolean(false); 
        try{
        	
        	if(isBulkUploadInProgress()){
				status = STR_FAILED;
				errRsn = STR_RESOURCE_BUSY_RSN;
			}else{
        	if (!asonSncFlagFile.exists() && !failedFlagFile.exists() && inProgressFlagFile.exists()) {
                for (long topoLinkTime=0; inProgressFlagFile.exists() && (topoLinkTime < fileTimeOutMillSec) ; topoLinkTime += 2000){
        			log.debug("getAllSNClinks waiting for ongoing getAllSNClinks to complete ");
	        		Thread.sleep(2000);
                }
        	} else{
        		log.debug("getAllSNCs calling generateAllSNCs ");
				log.debug("Overall pollingT Time Set after configuring (milliSec) for generateAllAsonSNCs()={}", fileTimeOutMillSec);
				try {
					log.debug("start Generating {}  File in Network Inventory Process", asonSncFile.getName());
					int time = 0;
					long timeOutInMillis = API_TIMEOUT * 60 * 1000;
					log.debug("timeOutInMillis : {} ", timeOutInMillis);

					synchronized (mutex) {
						if (!inProgressFlagFile.exists()) {
							jsonFileGenerator.removePreviousJsonFiles(dirname);
							log.debug("Inprogressflagfile generated");
							jsonFileGenerator.flagFilewriter(dirname, STR_IN_PROGRESS_FLAG);
							jsonFileGenerator.setAcdInFlagFile(inProgressFlagFile, getNadString());
						} else {
							isAlreadyInprogress.set(true);
						}
					}
						if (!isAlreadyInprogress.get()) {
							Map<String, String> requestContext = new HashMap<>();
							requestContext.put("operation", NPTInventoryOperation.ASON_SNC.toString());
							String request = invoker.buildEvent(requestContext, NADContextHolder.getNadContextKey(), "OTN-WS");
							invoker.startInventoryOperation(request);
							processManager.waitForProcessToComeUp();

							// The loop also ends early once the in-progress flag is gone; the
							// archive test that follows decides success on its own.
							while (time <= timeOutInMillis && inProgressFlagFile.exists() && !asonsncsTarFile.exists() && processManager.isProcessUp()) {
								Thread.sleep(3000);
								time += 3000;
							}
							if (!asonsncsTarFile.exists()) {
								throw new RuntimeException("File not generated");
							} else {
								jsonFileGenerator.unTarFile(dirname, asonsncsTarFile.getName());
							}
						}
				} catch (InterruptedException e) {
					log.error("Thread is interrupted : {} ", e);
					Thread.currentThread().interrupt();
				} catch (Exception e) {
					log.error("{} Exception: ", asonSncFile.getName(), e);
					jsonFileGenerator.flagFilewriter(dirname, STR_FAILED_FLAG);
				} finally {
					if (!isAlreadyInprogress.get()) {
						jsonFileGenerator.deleteFile(inProgressFlagFile);
						if (asonsncsTarFile.exists()) {
							asonsncsTarFile.delete();
						}
					}
				}
			}
        	if (asonSncFile.exists() && asonSncFlagFile.exists()) {
        		sncLinkFiles.add(rspDir+File.separator+asonSncFile.getName());
        		status = STR_SUCCESS;
        		header.setFileGenerationTime(sdf.format(asonSncFile.lastModified()));
        	} else if (failedFlagFile.exists()) {
        		status = STR_FAILED;
        		errRsn = STR_FAILED_TO_GENERATE_FILE;
        	} else if (inProgressFlagFile.exists()) {
        		status = STR_FAILED;
        		errRsn = STR_REST_API_BUSY;
        	}
			}}catch (InterruptedException e) {
      		log.error("Thread is interrupted : {} ", e);
      		Thread.currentThread().interrupt();
		   } 
			catch (Exception e) {
        	errRsn = e.getMessage();
        	log.error("getAllSNClinks Exception: ", e);
        	status = STR_FAILED;
        }

        header.setOriginatorApp("NPT");
        header.setResponseStatus(status);
        header.setObjectType("SNCs");
        header.setObjectScope("SNCs");
        header.setErrorReason(errRsn);

        rsp.setConnectionsFiles(sncLinkFiles);
        rsp.setHeader(header);
        log.debug("getSRGConnections Exiting with response: {}",rsp);
        return rsp;
	}


	/**
	 * Asynchronous counterpart of the file exports. It claims connection/inProgress.flag, fires
	 * the CONNECTIONS operation with the caller's ACD set and returns IN_PROGRESS at once, with no
	 * polling and no cleanup. Callers then poll getConnectionStatus for the archive.
	 */
	@Override
    public NptAdapterConnectionsResponse getConnections(){
		log.debug("getConnections Entry ");
		String errRsn = null;
		String status = null;
		NADContextHolder.getNadContextKey();
		NptAdapterConnectionsResponse rsp = new NptAdapterConnectionsResponse();
		ConnectionsResponseHeader header = new ConnectionsResponseHeader();
        String baseDir = getDirName()+File.separator+STR_INVENTORY+File.separator+"connection";
        // Only the in-progress flag is named here; getConnectionStatus checks the result and
        // failure files of this directory.
        File inProgressfl = new File(baseDir + File.separator + STR_IN_PROGRESS_FLAG);
		AtomicBoolean isAlreadyInprogress = new AtomicBoolean(false);
		 try{
			 
			 if(isBulkUploadInProgress()){
				status = STR_FAILED;
				errRsn = STR_RESOURCE_BUSY_RSN;
			}else{
			log.debug("getConnections calling generateConnections ");
			// Earlier output in connection/ is removed before the claim, on every call that passes
			// the bulk-upload check, whether or not a run is already flagged.
			jsonFileGenerator.removePreviousJsonFiles(baseDir);
			// The claim writes only the flag, without recording an ACD set, and nothing in this
			// method removes the flag afterwards.
			synchronized (mutex) {
				if (!inProgressfl.exists()) {
    				jsonFileGenerator.flagFilewriter(baseDir, STR_IN_PROGRESS_FLAG);
				} else {
					isAlreadyInprogress.set(true);
				}
			}
			if(!isAlreadyInprogress.get()){
				Map<String, String> requestContext = new HashMap<>();
				requestContext.put("operation",NPTInventoryOperation.CONNECTIONS.toString());
				requestContext.put("acds",StringUtils.join(getNadString(),","));
				String request = invoker.buildEvent(requestContext,NADContextHolder.getNadContextKey(),"OTN-WS");
				invoker.startInventoryOperation(request);
			}
			// IN_PROGRESS is reported both when this call started a run and when one was already
			// flagged, so the response does not tell the two apart.
			status = "IN_PROGRESS";
			}
		 } catch (Exception e) {
			errRsn = e.getMessage();
			log.error("getConnections Exception: ", e);
			status = STR_FAILED;
		}
		header.setOriginatorApp("NPT");
        header.setResponseStatus(status);
        header.setObjectType("connections");
        header.setObjectScope("connections");
        header.setErrorReason(errRsn);
        rsp.setHeader(header);
        log.debug("getConnections Exiting with response: {}",rsp);
        return rsp;
	}

	@Override
	public NptAdapterConnectionsResponse getConnectionStatus(){
		// Polling partner of getConnections, which only inspects files. connections.tar.gz plus
		// connections.flag gives SUCCESS with the archive's URL and time. failed.flag gives
		// FAILED. Anything else, including a directory where nothing was ever started, gives
		// IN_PROGRESS. Unlike the json exports, the archive itself is the downloadable file.
		log.debug("getConnectionStatus Entry ");
		String errRsn = null;
		String status = null;
		SimpleDateFormat sdf = new SimpleDateFormat(STR_DD_MM_YYYY_HH_MM_SS);
		NptAdapterConnectionsResponse rsp = new NptAdapterConnectionsResponse();
		ConnectionsResponseHeader header = new ConnectionsResponseHeader();
        String dirname = getDirName()+File.separator+STR_INVENTORY+File.separator+"connection";
        String rspDir = getResponseDirName()+File.separator+STR_INVENTORY+File.separator+"connection";
        File connectionFile = new File(dirname+File.separator+"connections.tar.gz");
        File connectionFlagFile = new File(dirname+File.separator+"connections.flag");
        File failedFlagFile = new File(dirname+File.separator+STR_FAILED_FLAG);
        List<String> connectionsFiles = new ArrayList<>();
        try {

            	// Both the archive and its flag are required; an archive without its flag still
            	// reads as IN_PROGRESS.
            	if (connectionFile.exists() && connectionFlagFile.exists()) {
            		connectionsFiles.add(rspDir+File.separator+connectionFile.getName());
            		status = STR_SUCCESS;
            		header.setFileGenerationTime(sdf.format(connectionFile.lastModified()));
            	} else if (failedFlagFile.exists()) {
            		status = STR_FAILED;
            		errRsn = STR_FAILED_TO_GENERATE_FILE;
            	}
            	else {
            		status = "IN_PROGRESS";
            	}

		 } catch (Exception e) {
			errRsn = e.getMessage();
			log.error("getConnectionStatus Exception: ", e);
			status = STR_FAILED;
		}
		header.setOriginatorApp("NPT");
        header.setResponseStatus(status);
        header.setObjectType("connections");
        header.setObjectScope("connections");
        header.setErrorReason(errRsn);
        rsp.setHeader(header);
        rsp.setConnectionsFiles(connectionsFiles);
        log.debug("getConnectionStatus Exiting with response: {}",rsp);
        return rsp;
	}

	//api for allcrossconnects information

	@Override
	public NptAdapterConnectionsResponse getAllCrossConnects(){
		// Synchronous export of allcrossconnections/allcrossconnections.json through
		// generateAllConnectionXC on this thread. There is no bulk-upload check, no mutex claim
		// and no ACD comparison, and OMS is the originator. The tar-based getCrossConnects below
		// serves the separate crossconnections directory.
		log.debug("getAllCrossConnects Entry ");
		String errRsn = null;
		String status = null;
		NptAdapterConnectionsResponse rsp = new NptAdapterConnectionsResponse();
		SimpleDateFormat sdf = new SimpleDateFormat(STR_DD_MM_YYYY_HH_MM_SS); 	
		ConnectionsResponseHeader header = new ConnectionsResponseHeader();
		String dirname = getDirName()+File.separator+STR_INVENTORY+File.separator+"allcrossconnections";
		String rspDir = getResponseDirName()+File.separator+STR_INVENTORY+File.separator+"allcrossconnections";
        File xcFile = new File(dirname+File.separator+"allcrossconnections.json");
        File connectionFlagFile = new File(dirname+File.separator+"allcrossconnections.flag");
        File failedFlagFile = new File(dirname+File.separator+STR_FAILED_FLAG);
        File inProgressFlagFile = new File(dirname+File.separator+STR_IN_PROGRESS_FLAG);
        List<String> connectionsFiles = new ArrayList<>();
        try {
        	log.debug("getAllCrossConnects calling getAllCrossConnects ");  
        	log.debug("Overall pollingT Time Set after configuring (milliSec) for generateAllConnectionXC()={}", fileTimeOutMillSec);
        	// Waits on any flagged run, then applies the same file classification as the other
        	// exports.
        	if (!connectionFlagFile.exists() && !failedFlagFile.exists() && inProgressFlagFile.exists()) {
        		for (long xcLinkTime=0; inProgressFlagFile.exists() && (xcLinkTime < fileTimeOutMillSec) ; xcLinkTime += 2000){
        			log.debug("getAllTopologicallinks waiting for ongoing getCrossConnects to complete ");
	        		Thread.sleep(2000);
        		}
        	} 
        	
        	else{
        		jsonFileGenerator.generateAllConnectionXC();
        	}
        	
        	if (xcFile.exists() && connectionFlagFile.exists()) {
        		connectionsFiles.add(rspDir + File.separator + xcFile.getName());
        		status = STR_SUCCESS;
        		header.setFileGenerationTime(sdf.format(xcFile.lastModified()));
        	} else if (failedFlagFile.exists()) {
        		status = STR_FAILED;
        		errRsn = STR_FAILED_TO_GENERATE_FILE;
        	} else if (inProgressFlagFile.exists()) {
        		status = STR_FAILED;
        		errRsn = STR_REST_API_BUSY;
        	}
        } catch (InterruptedException e) {
      		log.error("Thread is interrupted : {} ", e);
      		Thread.currentThread().interrupt();
		} 
		catch (Exception e) {
			errRsn = e.getMessage();
			log.error("getAllCrossConnects Exception: ", e);
			status = STR_FAILED;
		}
 
		header.setOriginatorApp("OMS");
	    header.setResponseStatus(status);
	    header.setObjectType("allcrossconnections");
	    header.setObjectScope("allcrossconnections");
	    header.setErrorReason(errRsn);

	    rsp.setConnectionsFiles(connectionsFiles);
	    rsp.setHeader(header);
	    log.debug("getAllConnections Exiting with response: {}",rsp);
	    return rsp;
	}


	//api for Crossconnects information

		@Override
	public NptAdapterConnectionsResponse getCrossConnects(){
		// Tar-based export of crossconnections/crossconnections.json that follows
		// getAllTopologicallinks step by step. This includes the ACD comparison before waiting,
		// the acds entry in the request and the re-stamping of the result flag. The header names
		// OMS as originator.
		log.debug("getCrossConnects Entry ");
		String errRsn = null;
		String status = null;
		NptAdapterConnectionsResponse rsp = new NptAdapterConnectionsResponse();
		SimpleDateFormat sdf = new SimpleDateFormat(STR_DD_MM_YYYY_HH_MM_SS); 	
		ConnectionsResponseHeader header = new ConnectionsResponseHeader();
		String dirname = getDirName()+File.separator+STR_INVENTORY+File.separator+"crossconnections";
		String rspDir = getResponseDirName()+File.separator+STR_INVENTORY+File.separator+"crossconnections";
        File connectionFile = new File(dirname+File.separator+"crossconnections.json");
        File connectionFlagFile = new File(dirname+File.separator+"crossconnections.flag");
        File failedFlagFile = new File(dirname+File.separator+STR_FAILED_FLAG);
        File inProgressFlagFile = new File(dirname+File.separator+STR_IN_PROGRESS_FLAG);
        File crossconnectionsTarFile = new File(dirname+File.separator+"crossconnections.tar.gz");
        List<String> connectionsFiles = new ArrayList<>();
		AtomicBoolean isAlreadyInprogress = new AtomicBoolean(false);
        try {
        	
			if(isBulkUploadInProgress()){
				status = STR_FAILED;
				errRsn = STR_RESOURCE_BUSY_RSN;
			}else{
				
				log.debug("getCrossConnects calling getCrossConnects ");  
				log.debug("Overall pollingT Time Set after configuring (milliSec) for generateConnectionXC()={}", fileTimeOutMillSec);
        	if (!connectionFlagFile.exists() && !failedFlagFile.exists() && inProgressFlagFile.exists()) {
        		// When the flag records a different ACD set, no wait happens. The final check then
        		// answers with the busy reason while the other run continues.
        		if(isNADDomainsAreSame(inProgressFlagFile)){
        			for (long crossConnectsTime=0; inProgressFlagFile.exists() && (crossConnectsTime < fileTimeOutMillSec) ; crossConnectsTime += 2000){
	        			log.debug(" Waiting for ongoing crossConnection.json");
		        		Thread.sleep(2000);
        			}
        		}
        	} 
        	
        	else {
				try {
					log.debug("start Generating {}  File in Network Inventory Process", connectionFile.getName());
					int time = 0;
					long timeOutInMillis = API_TIMEOUT * 60 * 1000;
					log.debug("timeOutInMillis : {} ", timeOutInMillis);

					synchronized (mutex) {
						if (!inProgressFlagFile.exists()) {
							jsonFileGenerator.removePreviousJsonFiles(dirname);
							log.debug("Inprogressflagfile generated");
							jsonFileGenerator.flagFilewriter(dirname, STR_IN_PROGRESS_FLAG);
							jsonFileGenerator.setAcdInFlagFile(inProgressFlagFile, getNadString());
						} else {
							isAlreadyInprogress.set(true);
						}
					}
					if (!isAlreadyInprogress.get()) {
						Map<String, String> requestContext = new HashMap<>();
						requestContext.put("operation", NPTInventoryOperation.CROSS_CONNECTIONS.toString());
						requestContext.put("acds", StringUtils.join(getNadString(), ","));
						String request = invoker.buildEvent(requestContext, NADContextHolder.getNadContextKey(), "OTN-WS");
						invoker.startInventoryOperation(request);
						processManager.waitForProcessToComeUp();

						while (time <= timeOutInMillis && inProgressFlagFile.exists() && !crossconnectionsTarFile.exists() && processManager.isProcessUp()) {
							Thread.sleep(3000);
							time += 3000;
						}
						if (!crossconnectionsTarFile.exists()) {
							throw new RuntimeException("File not generated");
						} else {
							jsonFileGenerator.unTarFile(dirname, crossconnectionsTarFile.getName());
						}
					}
				} catch (InterruptedException e) {
					log.error("Thread is interrupted : {} ", e);
					Thread.currentThread().interrupt();
				} catch (Exception e) {
        		log.error("{} Exception: ", connectionFile.getName(),e);
        		jsonFileGenerator.flagFilewriter(dirname, STR_FAILED_FLAG);
				} finally {
					if (!isAlreadyInprogress.get()) {
						jsonFileGenerator.deleteFile(inProgressFlagFile);
						if (crossconnectionsTarFile.exists()) {
							crossconnectionsTarFile.delete();
						}
					}
				}
        	}
        	if (connectionFile.exists() && connectionFlagFile.exists()) {
        		connectionsFiles.add(rspDir + File.separator + connectionFile.getName());
        		status = STR_SUCCESS;
        		header.setFileGenerationTime(sdf.format(connectionFile.lastModified()));
        		if (!newFlow) {
        			jsonFileGenerator.setAcdInFlagFile(connectionFlagFile, getNadString());
        		}
        	}else if (failedFlagFile.exists()) {
        		status = STR_FAILED;
        		errRsn = STR_FAILED_TO_GENERATE_FILE;
        	} else if (inProgressFlagFile.exists()) {
        		status = STR_FAILED;
        		errRsn = STR_REST_API_BUSY;
        	}
			}
		}  catch (InterruptedException e) {
      		log.error("Thread is interrupted : {} ", e);
      		Thread.currentThread().interrupt();
		}
		catch (Exception e) {
			errRsn = e.getMessage();
			log.error("getCrossConnects Exception: ", e);
			status = STR_FAILED;
		}
 
		header.setOriginatorApp("OMS");
	    header.setResponseStatus(status);
	    header.setObjectType("crossconnections");
	    header.setObjectScope("crossconnections");
	    header.setErrorReason(errRsn);

	    rsp.setConnectionsFiles(connectionsFiles);
	    rsp.setHeader(header);
	    log.debug("getCrossConnects Exiting with response: {}",rsp);
	    return rsp;

	}

	/**
	 * Tar-based export of allphysicalports/physicalports.json with the ALL_PHYSICAL_PORTS
	 * operation. Waiting is ACD-aware, the request has an acds entry and the result flag is
	 * stamped, as in getCrossConnects. It is separate from getPhysicalPorts, which lists the
	 * physicalports folder after a synchronous generation.
	 */
	@Override
	public NptAdapterConnectionsResponse getAllPhysicalPorts(){
		log.debug("getAllPhysicalPorts Entry ");
		String errRsn = null;
		String status = null;
		NptAdapterConnectionsResponse rsp = new NptAdapterConnectionsResponse();
		SimpleDateFormat sdf = new SimpleDateFormat(STR_DD_MM_YYYY_HH_MM_SS); 	
		ConnectionsResponseHeader header = new ConnectionsResponseHeader();
		String dirname = getDirName()+File.separator+STR_INVENTORY+File.separator+"allphysicalports";
		String rspDir = getResponseDirName()+File.separator+STR_INVENTORY+File.separator+"allphysicalports";
        File connectionFile = new File(dirname+File.separator+"physicalports.json");
        File connectionFlagFile = new File(dirname+File.separator+"physicalports.flag");
        File failedFlagFile = new File(dirname+File.separator+STR_FAILED_FLAG);
        File inProgressFlagFile = new File(dirname+File.separator+STR_IN_PROGRESS_FLAG);
        File physicalportsTarFile = new File(dirname+File.separator+"physicalports.tar.gz");
        List<String> connectionsFiles = new ArrayList<>();
        AtomicBoolean isAlreadyInprogress = new AtomicBoolean(false); 
        try {
        	
        	if(isBulkUploadInProgress()){
				status = STR_FAILED;
				errRsn = STR_RESOURCE_BUSY_RSN;
			}else{
        	if (!connectionFlagFile.exists() && !failedFlagFile.exists() && inProgressFlagFile.exists()) {
        		if(isNADDomainsAreSame(inProgressFlagFile)){
        			for (long allPhysicalPortsTime=0; inProgressFlagFile.exists() && (allPhysicalPortsTime < fileTimeOutMillSec) ; allPhysicalPortsTime += 2000){
	        			log.debug(" Waiting for ongoing allPhysicalPorts.json");
		        		Thread.sleep(2000);
        			}
        		}
        	} else{
        		log.debug("getAllPhysicalPorts calling getAllPhysicalPorts ");  
        		log.debug("Overall pollingT Time Set after configuring (milliSec) for generateAllPTPs()={}", fileTimeOutMillSec);
				try {
					log.debug("start Generating {}  File in Network Inventory Process", connectionFile.getName());
					int time = 0;
					long timeOutInMillis = API_TIMEOUT * 60 * 1000;
					log.debug("timeOutInMillis : {} ", timeOutInMillis);

					synchronized (mutex) {
						if (!inProgressFlagFile.exists()) {
							jsonFileGenerator.removePreviousJsonFiles(dirname);
							log.debug("Inprogressflagfile generated");
							jsonFileGenerator.flagFilewriter(dirname, STR_IN_PROGRESS_FLAG);
							jsonFileGenerator.setAcdInFlagFile(inProgressFlagFile, getNadString());
						} else {
							isAlreadyInprogress.set(true);
						}
					}
					if (!isAlreadyInprogress.get()) {
						Map<String, String> requestContext = new HashMap<>();
						requestContext.put("operation", NPTInventoryOperation.ALL_PHYSICAL_PORTS.toString());
						requestContext.put("acds", StringUtils.join(getNadString(), ","));
						String request = invoker.buildEvent(requestContext, NADContextHolder.getNadContextKey(), "OTN-WS");
						invoker.startInventoryOperation(request);
						processManager.waitForProcessToComeUp();

						// While the process stays up, the loop sleeps at most 561 times (time 0
						// through 1,680,000 in 3000 ms steps) before giving up.
						while (time <= timeOutInMillis && inProgressFlagFile.exists() && !physicalportsTarFile.exists() && processManager.isProcessUp()) {
							Thread.sleep(3000);
							time += 3000;
						}
						if (!physicalportsTarFile.exists()) {
							throw new RuntimeException("File not generated");
						} else {
							jsonFileGenerator.unTarFile(dirname, physicalportsTarFile.getName());
						}
					}
				} catch (InterruptedException e) {
					log.error("Thread is interrupted : {} ", e);
					Thread.currentThread().interrupt();
				} catch (Exception e) {
					log.error("{} Exception: ", connectionFile.getName(), e);
        		jsonFileGenerator.flagFilewriter(dirname, STR_FAILED_FLAG);
				} finally {
					if (!isAlreadyInprogress.get()) {
						jsonFileGenerator.deleteFile(inProgressFlagFile);
						if (physicalportsTarFile.exists()) {
							physicalportsTarFile.delete();
						}
					}
				}
        	}
        	if (connectionFile.exists() && connectionFlagFile.exists()) {
        		connectionsFiles.add(rspDir+ File.separator +connectionFile.getName());
        		status = STR_SUCCESS;
        		header.setFileGenerationTime(sdf.format(connectionFile.lastModified()));
        		if (!newFlow) {
    				jsonFileGenerator.setAcdInFlagFile(connectionFlagFile, getNadString());
    			}
        	} else if (failedFlagFile.exists()) {
        		status = STR_FAILED;
        		errRsn = STR_FAILED_TO_GENERATE_FILE;
        	} else if (inProgressFlagFile.exists()) {
        		status = STR_FAILED;
        		errRsn = STR_REST_API_BUSY;
        	}
			}
		}catch (InterruptedException e) {
      		log.error("Thread is interrupted : {} ", e);
      		Thread.currentThread().interrupt();
		}
		catch (Exception e) {
			errRsn = e.getMessage();
			log.error("getAllPhysicalPorts Exception: ", e);
			status = STR_FAILED;
		}
 
		header.setOriginatorApp("OMS");
	    header.setResponseStatus(status);
	    header.setObjectType("allphysicalports");
	    header.setObjectScope("allphysicalports");
	    header.setErrorReason(errRsn);

	    rsp.setConnectionsFiles(connectionsFiles);
	    rsp.setHeader(header);
	    log.debug("getAllPhysicalPorts Exiting with response: {}",rsp);
	    return rsp;

	}

	
	/**
	 * Tar-based export of nedetails/nedetails.json with the NE_DETAILS operation, with the same
	 * ACD-aware waiting, acds request entry and flag stamping as getCrossConnects.
	 */
	@Override
	public NptAdapterConnectionsResponse getAllNeDetails(){
		log.debug("getAllNeDetails Entry ");
		String errRsn = null;
		String status = null;
		NptAdapterConnectionsResponse rsp = new NptAdapterConnectionsResponse();
		SimpleDateFormat sdf = new SimpleDateFormat(STR_DD_MM_YYYY_HH_MM_SS);  	
		ConnectionsResponseHeader header = new ConnectionsResponseHeader();
		String dirname = getDirName()+File.separator+STR_INVENTORY+File.separator+"nedetails";
		String rspDir = getResponseDirName()+File.separator+STR_INVENTORY+File.separator+"nedetails";
        File connectionFile = new File(dirname+File.separator+"nedetails.json");
        File connectionFlagFile = new File(dirname+File.separator+"nedetails.flag");
        File failedFlagFile = new File(dirname+File.separator+STR_FAILED_FLAG);
        File inProgressFlagFile = new File(dirname+File.separator+STR_IN_PROGRESS_FLAG);
        File neDetailsTarFile = new File(dirname+File.separator+"nedetails.tar.gz");
        List<String> connectionsFiles = new ArrayList<>();
        AtomicBoolean isAlreadyInprogress = new AtomicBoolean(false); 
        try {
        	
        	if(isBulkUploadInProgress()){
				status = STR_FAILED;
				errRsn = STR_RESOURCE_BUSY_RSN;
			}else{
        	if (!connectionFlagFile.exists() && !failedFlagFile.exists() && inProgressFlagFile.exists()) {
        		// Waits only if the caller's ACD set equals the one written into the flag when the
        		// running export claimed the directory.
        		if(isNADDomainsAreSame(inProgressFlagFile)){
        			for (long allNEDetailsTime=0; inProgressFlagFile.exists() && (allNEDetailsTime < fileTimeOutMillSec) ; allNEDetailsTime += 2000){
	        			log.debug(" Waiting for ongoing allNeDetails.json");
		        	  Thread.sleep(2000);
        			}
        		}
        	} else{
				try {
					log.debug("start Generating {}  File in Network Inventory Process", connectionFile.getName());
					int time = 0;
					long timeOutInMillis = API_TIMEOUT * 60 * 1000;
					log.debug("timeOutInMillis : {} ", timeOutInMillis);

					synchronized (mutex) {
						if (!inProgressFlagFile.exists()) {
							jsonFileGenerator.removePreviousJsonFiles(dirname);
							log.debug("Inprogressflagfile generated");
							jsonFileGenerator.flagFilewriter(dirname, STR_IN_PROGRESS_FLAG);
							jsonFileGenerator.setAcdInFlagFile(inProgressFlagFile, getNadString());
						} else {
							isAlreadyInprogress.set(true);
						}
					}
					if (!isAlreadyInprogress.get()) {
						Map<String, String> requestContext = new HashMap<>();
						requestContext.put("operation", NPTInventoryOperation.NE_DETAILS.toString());
						requestContext.put("acds", StringUtils.join(getNadString(), ","));
						String request = invoker.buildEvent(requestContext, NADContextHolder.getNadContextKey(), "OTN-WS");
						invoker.startInventoryOperation(request);
						processManager.waitForProcessToComeUp();

						while (time <= timeOutInMillis && inProgressFlagFile.exists() && !neDetailsTarFile.exists() && processManager.isProcessUp()) {
							Thread.sleep(3000);
							time += 3000;
						}
						if (!neDetailsTarFile.exists()) {
							throw new RuntimeException("File not generated");
						} else {
							jsonFileGenerator.unTarFile(dirname, neDetailsTarFile.getName());
						}
					}
				} catch (InterruptedException e) {
					log.error("Thread is interrupted : {} ", e);
					Thread.currentThread().interrupt();
				} catch (Exception e) {
					log.error("{} Exception: ", connectionFile.getName(), e);
        		jsonFileGenerator.flagFilewriter(dirname, STR_FAILED_FLAG);
				} finally {
					if (!isAlreadyInprogress.get()) {
						jsonFileGenerator.deleteFile(inProgressFlagFile);
						if (neDetailsTarFile.exists()) {
							neDetailsTarFile.delete();
        		
						}
					}
				}
        	log.debug("getAllNeDetails calling generateAllNeDetails ");  
			log.debug("Overall pollingT Time Set after configuring (milliSec) for getAllNeDetails()={}", fileTimeOutMillSec);
        	}
        	if (connectionFile.exists() && connectionFlagFile.exists()) {
        		connectionsFiles.add(rspDir + File.separator + connectionFile.getName());
        		status = STR_SUCCESS;
        		header.setFileGenerationTime(sdf.format(connectionFile.lastModified()));
        		if (!newFlow) {
    				jsonFileGenerator.setAcdInFlagFile(connectionFlagFile, getNadString());
    			}
        	} else if (failedFlagFile.exists()) {
        		status = STR_FAILED;
        		errRsn = STR_FAILED_TO_GENERATE_FILE;
        	} else if (inProgressFlagFile.exists()) {
        		status = STR_FAILED;
        		errRsn = STR_REST_API_BUSY;
        	}
			}
		}catch (InterruptedException e) {
      		log.error("Thread is interrupted : {} ", e);
      		Thread.currentThread().interrupt();
	    }
		catch (Exception e) {
			errRsn = e.getMessage();
			log.error("getAllNeDetails Exception: ", e);
			status = STR_FAILED;
		}
 
		header.setOriginatorApp("OMS");
	    header.setResponseStatus(status);
	    header.setObjectType("allNeDetails");
	    header.setObjectScope("allNeDetails");
	    header.setErrorReason(errRsn);

	    rsp.setConnectionsFiles(connectionsFiles);
	    rsp.setHeader(header);
	    log.debug("getAllNeDetails Exiting with response: {}",rsp);
	    return rsp;

	}
	
	/**
	 * Tar-based export of potentialctps/potentialctps.json with the POTENTIAL_CTP operation.
	 * Unlike most tar-based exports it has no bulk-upload check, so it also starts during a bulk
	 * upload. Waiting ignores ACD sets, and the result flag is not re-stamped.
	 */
	@Override
	public NptAdapterConnectionsResponse getAllPotentialCtps(){
		log.debug("getAllPotentialCtps Entry ");
		String errRsn = null;
		String status = null;
		NptAdapterConnectionsResponse rsp = new NptAdapterConnectionsResponse();
		SimpleDateFormat sdf = new SimpleDateFormat(STR_DD_MM_YYYY_HH_MM_SS); 	
		ConnectionsResponseHeader header = new ConnectionsResponseHeader();
		String dirname = getDirName()+File.separator+STR_INVENTORY+File.separator+"potentialctps";
		String rspDir = getResponseDirName()+File.separator+STR_INVENTORY+File.separator+"potentialctps";
        File potentialCtpsFile = new File(dirname+File.separator+"potentialctps.json");
        File potentialCtpsFlagFile = new File(dirname+File.separator+"potentialctps.flag");
        File failedFlagFile = new File(dirname+File.separator+STR_FAILED_FLAG);
        File inProgressFlagFile = new File(dirname+File.separator+STR_IN_PROGRESS_FLAG);
        File potentialctpsTarFile = new File(dirname+File.separator+"potentialctps.tar.gz");
        List<String> potentialCtpsFiles = new ArrayList<>();
        AtomicBoolean isAlreadyInprogress = new AtomicBoolean(false); 
        try {
        	// The wait is bounded by fileTimeOutMillSec; the default 7,200,000 ms gives up to 3600
        	// passes of 2000 ms.
        	if (!potentialCtpsFlagFile.exists() && !failedFlagFile.exists() && inProgressFlagFile.exists()) {
        		for (long potentialCtpsTime=0; inProgressFlagFile.exists() && (potentialCtpsTime < fileTimeOutMillSec) ; potentialCtpsTime += 2000){
	        		Thread.sleep(2000);
        			log.debug("getAllPotentialCtps waiting for ongoing getAllPotentialCtps to complete");
        		}
        	} else{
        		log.debug("getAllPotentialCtps calling getAllPotentialCtps ");  
        		log.debug("Overall pollingT Time Set after configuring (milliSec) for getAllPotentialCtps()={}", fileTimeOutMillSec);
				try {
					log.debug("start Generating {}  File in Network Inventory Process", potentialCtpsFile.getName());
					int time = 0;
					long timeOutInMillis = API_TIMEOUT * 60 * 1000;
					log.debug("timeOutInMillis : {} ", timeOutInMillis);

					synchronized (mutex) {
						if (!inProgressFlagFile.exists()) {
							jsonFileGenerator.removePreviousJsonFiles(dirname);
							log.debug("Inprogressflagfile generated");
        			jsonFileGenerator.flagFilewriter(dirname, STR_IN_PROGRESS_FLAG);
							jsonFileGenerator.setAcdInFlagFile(inProgressFlagFile, getNadString());
        			}
        			else{
							isAlreadyInprogress.set(true);
        			}
					}
					if (!isAlreadyInprogress.get()) {
						Map<String, String> requestContext = new HashMap<>();
						requestContext.put("operation", NPTInventoryOperation.POTENTIAL_CTP.toString());
						String request = invoker.buildEvent(requestContext, NADContextHolder.getNadContextKey(), "OTN-WS");
						invoker.startInventoryOperation(request);
						processManager.waitForProcessToComeUp();

						while (time <= timeOutInMillis && inProgressFlagFile.exists() && !potentialctpsTarFile.exists() && processManager.isProcessUp()) {
							Thread.sleep(3000);
							time += 3000;
						}
						if (!potentialctpsTarFile.exists()) {
							throw new RuntimeException("File not generated");
						} else {
							jsonFileGenerator.unTarFile(dirname, potentialctpsTarFile.getName());
						}
					}
				} catch (InterruptedException e) {
					log.error("Thread is interrupted : {} ", e);
					Thread.currentThread().interrupt();
				} catch (Exception e) {
					log.error("{} Exception: ", potentialCtpsFile.getName(), e);
        		jsonFileGenerator.flagFilewriter(dirname, STR_FAILED_FLAG);
				} finally {
					if (!isAlreadyInprogress.get()) {
						jsonFileGenerator.deleteFile(inProgressFlagFile);
						if (potentialctpsTarFile.exists()) {
							potentialctpsTarFile.delete();
        		
						}
					}
        	}
        	}
        	if (potentialCtpsFile.exists() && potentialCtpsFlagFile.exists()) {
        		potentialCtpsFiles.add(rspDir + File.separator + potentialCtpsFile.getName());
        		status = STR_SUCCESS;
        		header.setFileGenerationTime(sdf.format(potentialCtpsFile.lastModified()));
        		
        	} else if (failedFlagFile.exists()) {
        		status = STR_FAILED;
        		errRsn = STR_FAILED_TO_GENERATE_FILE;
        	} else if (inProgressFlagFile.exists()) {
        		status = STR_FAILED;
        		errRsn = STR_REST_API_BUSY;
        	}
		} catch (InterruptedException e) {
      		log.error("Thread is interrupted : {} ", e);
      		Thread.currentThread().interrupt();
		}
		catch (Exception e) {
			errRsn = e.getMessage();
			log.error("getAllPotentialCtps Exception: ", e);
			status = STR_FAILED;
		}
 
		header.setOriginatorApp("OMS");
        header.setResponseStatus(status);
        header.setObjectType("getAllPotentialCtps");
        header.setObjectScope("getAllPotentialCtps");
        header.setErrorReason(errRsn);

        rsp.setConnectionsFiles(potentialCtpsFiles);
        rsp.setHeader(header);
        log.debug("getAllPotentialCtps Exiting with response: {}",rsp);
        return rsp;

	}
	
	/**
	 * Same steps as getAllPotentialCtps for cepeligiblelayers/cepeligiblelayers.json with the
	 * CEP_ELIGIBILE_LAYER operation, and likewise without a bulk-upload check.
	 */
	@Override
	public NptAdapterConnectionsResponse getAllCepEligibleLayers(){
		log.debug("getAllCepEligibleLayers Entry ");
		String errRsn = null;
		String status = null;
		NptAdapterConnectionsResponse rsp = new NptAdapterConnectionsResponse();
		SimpleDateFormat sdf = new SimpleDateFormat(STR_DD_MM_YYYY_HH_MM_SS);
		ConnectionsResponseHeader header = new ConnectionsResponseHeader();
		String dirname = getDirName()+File.separator+STR_INVENTORY+File.separator+"cepeligiblelayers";
		String rspDir = getResponseDirName()+File.separator+STR_INVENTORY+File.separator+"cepeligiblelayers";
        File eligLayersFile = new File(dirname+File.separator+"cepeligiblelayers.json");
        File eligLayersFlagFile = new File(dirname+File.separator+"cepeligiblelayers.flag");
        File failedFlagFile = new File(dirname+File.separator+STR_FAILED_FLAG);
        File inProgressFlagFile = new File(dirname+File.separator+STR_IN_PROGRESS_FLAG);
        File cepeligiblelayersTarFile = new File(dirname+File.separator+"cepeligiblelayers.tar.gz");
        List<String> eligLayersFiles = new ArrayList<>();
        AtomicBoolean isAlreadyInprogress = new AtomicBoolean(false);
        try {
        	if (!eligLayersFlagFile.exists() && !failedFlagFile.exists() && inProgressFlagFile.exists()) {
        		for (long eligLayersTime=0; inProgressFlagFile.exists() && (eligLayersTime < fileTimeOutMillSec) ; eligLayersTime += 2000){
	        		Thread.sleep(2000);
        			log.debug("getAllCepEligibleLayers waiting for ongoing getAllCepEligibleLayers to complete");
        		}
        	} else{
        		log.debug("getAllCepEligibleLayers calling getAllCepEligibleLayers ");
        		log.debug("Overall pollingT Time Set after configuring (milliSec) for getAllCepEligibleLayers()={}", fileTimeOutMillSec);
				try {
					log.debug("start Generating {}  File in Network Inventory Process", eligLayersFile.getName());
					int time = 0;
					long timeOutInMillis = API_TIMEOUT * 60 * 1000;
					log.debug("timeOutInMillis : {} ", timeOutInMillis);

					synchronized (mutex) {
						if (!inProgressFlagFile.exists()) {
							jsonFileGenerator.removePreviousJsonFiles(dirname);
							log.debug("Inprogressflagfile generated");
        			jsonFileGenerator.flagFilewriter(dirname, STR_IN_PROGRESS_FLAG);
							jsonFileGenerator.setAcdInFlagFile(inProgressFlagFile, getNadString());
        			}
        			else{
							isAlreadyInprogress.set(true);
        			}
					}
					if (!isAlreadyInprogress.get()) {
						Map<String, String> requestContext = new HashMap<>();
						requestContext.put("operation", NPTInventoryOperation.CEP_ELIGIBILE_LAYER.toString());
						String request = invoker.buildEvent(requestContext, NADContextHolder.getNadContextKey(), "OTN-WS");
						invoker.startInventoryOperation(request);
						processManager.waitForProcessToComeUp();

						while (time <= timeOutInMillis && inProgressFlagFile.exists() && !cepeligiblelayersTarFile.exists() && processManager.isProcessUp()) {
							Thread.sleep(3000);
							time += 3000;
						}
						if (!cepeligiblelayersTarFile.exists()) {
							throw new RuntimeException("File not generated");
						} else {
							jsonFileGenerator.unTarFile(dirname, cepeligiblelayersTarFile.getName());
						}
					}
				} catch (InterruptedException e) {
					log.error("Thread is interrupted : {} ", e);
					Thread.currentThread().interrupt();
				} catch (Exception e) {
					log.error("{} Exception: ", eligLayersFile.getName(), e);
        		jsonFileGenerator.flagFilewriter(dirname, STR_FAILED_FLAG);
				} finally {
					if (!isAlreadyInprogress.get()) {
						jsonFileGenerator.deleteFile(inProgressFlagFile);
						if (cepeligiblelayersTarFile.exists()) {
							cepeligiblelayersTarFile.delete();
						}
					}
        	}
        	}
        	if (eligLayersFile.exists() && eligLayersFlagFile.exists()) {
        		eligLayersFiles.add(rspDir + File.separator + eligLayersFile.getName());
        		status = STR_SUCCESS;
        		header.setFileGenerationTime(sdf.format(eligLayersFile.lastModified()));
        	} else if (failedFlagFile.exists()) {
        		status = STR_FAILED;
        		errRsn = STR_FAILED_TO_GENERATE_FILE;
        	} else if (inProgressFlagFile.exists()) {
        		status = STR_FAILED;
        		errRsn = STR_REST_API_BUSY;
        	}
		}catch (InterruptedException e) {
      		log.error("Thread is interrupted : {} ", e);
      		Thread.currentThread().interrupt();
		}
		catch (Exception e) {
			errRsn = e.getMessage();
			log.error("getAllCepEligibleLayers Exception: ", e);
			status = STR_FAILED;
		}
 
		header.setOriginatorApp("OMS");
        header.setResponseStatus(status);
        header.setObjectType("getAllCepEligibleLayers");
        header.setObjectScope("getAllCepEligibleLayers");
        header.setErrorReason(errRsn);

        rsp.setConnectionsFiles(eligLayersFiles);
        rsp.setHeader(header);
        log.debug("getAllCepEligibleLayers Exiting with response: {}",rsp);
        return rsp;

	}
	
	/**
	 * Same steps as getAllPotentialCtps for ftps/ftps.json with the FTP operation; the local
	 * variables named eligLayers refer to the ftps files.
	 */
	@Override
	public NptAdapterConnectionsResponse getAllFtps(){
		log.debug("getAllFtps Entry ");
		String errRsn = null;
		String status = null;
		NptAdapterConnectionsResponse rsp = new NptAdapterConnectionsResponse();
		SimpleDateFormat sdf = new SimpleDateFormat(STR_DD_MM_YYYY_HH_MM_SS); 	
		ConnectionsResponseHeader header = new ConnectionsResponseHeader();
		String dirname = getDirName()+File.separator+STR_INVENTORY+File.separator+"ftps";
		String rspDir = getResponseDirName()+File.separator+STR_INVENTORY+File.separator+"ftps";
        File eligLayersFile = new File(dirname+File.separator+"ftps.json");
        File eligLayersFlagFile = new File(dirname+File.separator+"ftps.flag");
        File failedFlagFile = new File(dirname+File.separator+STR_FAILED_FLAG);
        File inProgressFlagFile = new File(dirname+File.separator+STR_IN_PROGRESS_FLAG);
        File ftpsTarFile = new File(dirname+File.separator+"ftps.tar.gz");
        List<String> eligLayersFiles = new ArrayList<>();
        AtomicBoolean isAlreadyInprogress = new AtomicBoolean(false); 
        try {
        	if (!eligLayersFlagFile.exists() && !failedFlagFile.exists() && inProgressFlagFile.exists()) {
        		for (long ftpsTime=0; inProgressFlagFile.exists() && (ftpsTime < fileTimeOutMillSec) ; ftpsTime += 2000){
	        		Thread.sleep(2000);
	        		log.debug("getAllFtps waiting for ongoing getAllFtps to complete");
	        	}
	        	} else{
	        		log.debug("getAllFtps calling getAllFtps ");  
	        		log.debug("Overall pollingT Time Set after configuring (milliSec) for getAllFtps()={}", fileTimeOutMillSec);
					  try {
						log.debug("start Generating {}  File in Network Inventory Process",eligLayersFile.getName());
						int time = 0;
						long timeOutInMillis = API_TIMEOUT * 60 * 1000;
						log.debug("timeOutInMillis : {} ",timeOutInMillis);

						synchronized (mutex) {
							if (!inProgressFlagFile.exists()) {
								jsonFileGenerator.removePreviousJsonFiles(dirname);
								log.debug("Inprogressflagfile generated");
	        			jsonFileGenerator.flagFilewriter(dirname,STR_IN_PROGRESS_FLAG);
								jsonFileGenerator.setAcdInFlagFile(inProgressFlagFile, getNadString());
	        	}
	        	else{
							  isAlreadyInprogress.set(true);
	        	}
						}

						if (!isAlreadyInprogress.get()) {
							Map<String, String> requestContext = new HashMap<>();
							requestContext.put("operation", NPTInventoryOperation.FTP.toString());
							String request = invoker.buildEvent(requestContext, NADContextHolder.getNadContextKey(), "OTN-WS");
							invoker.startInventoryOperation(request);
							processManager.waitForProcessToComeUp();

							while (time <= timeOutInMillis && inProgressFlagFile.exists() && !ftpsTarFile.exists() && processManager.isProcessUp()) {
								Thread.sleep(3000);
								time += 3000;
							}
							if (!ftpsTarFile.exists()) {
								throw new RuntimeException("File not generated");
							} else {
								jsonFileGenerator.unTarFile(dirname, ftpsTarFile.getName());
							}
						}
					} catch (InterruptedException e) {
						log.error("Thread is interrupted : {} ", e);
						Thread.currentThread().interrupt();
					} catch (Exception e) {
						log.error("{} Exception: ", eligLayersFile.getName(), e);
	        	jsonFileGenerator.flagFilewriter(dirname,STR_FAILED_FLAG);
					} finally {
						if (!isAlreadyInprogress.get()) {
							jsonFileGenerator.deleteFile(inProgressFlagFile);
							if (ftpsTarFile.exists()) {
								ftpsTarFile.delete();
	        		
							}
						}
	        	}
	        	}
	        	if (eligLayersFile.exists() && eligLayersFlagFile.exists()) {
	        		eligLayersFiles.add(rspDir + File.separator + eligLayersFile.getName());
	        		status = STR_SUCCESS;
	        		header.setFileGenerationTime(sdf.format(eligLayersFile.lastModified()));
	        	} else if (failedFlagFile.exists()) {
	        		status = STR_FAILED;
	        		errRsn = STR_FAILED_TO_GENERATE_FILE;
	        	} else if (inProgressFlagFile.exists()) {
	        		status = STR_FAILED;
	        		errRsn = STR_REST_API_BUSY;
	        	}
		} catch (InterruptedException e) {
      		log.error("Thread is interrupted : {} ", e);
      		Thread.currentThread().interrupt();
		}
		catch (Exception e) {
			errRsn = e.getMessage();
			log.error("getAllFtps Exception: ", e);
			status = STR_FAILED;
		}

		header.setOriginatorApp("OMS");
        header.setResponseStatus(status);
        header.setObjectType("getAllFtps");
        header.setObjectScope("getAllFtps");
        header.setErrorReason(errRsn);

        rsp.setConnectionsFiles(eligLayersFiles);
        rsp.setHeader(header);
        log.debug("getAllFtps Exiting with response: {}",rsp);
        return rsp;

	}

	/**
	 * Returns the NE id mapping list inside the response rather than as a file. fileGenerationTime
	 * is the time of this call, since nothing is written to disk. On an exception the list stays
	 * empty and the status is FAILED with the message.
	 */
	@Override
    public NptAdapterNeIdMapResponse getOtnNprEmlNeIds(){
		log.debug("getOtnNprEmlIdMap Entry ");
		String errRsn = null;
		String status = null;
		NptAdapterNeIdMapResponse rsp = new NptAdapterNeIdMapResponse();
		SimpleDateFormat sdf = new SimpleDateFormat(STR_DD_MM_YYYY_HH_MM_SS); 	
		ConnectionsResponseHeader header = new ConnectionsResponseHeader();
        List<NPTNeIdMapperEnh> idMapList = new ArrayList<>();

        try {
	        	log.debug("getOtnNprEmlIdMap calling getOtnNprEmlIdMap ");
        		idMapList = jsonFileGenerator.getOtnNprEmlIds();
        		status = STR_SUCCESS;
        		header.setFileGenerationTime(sdf.format(new Date()));
        	
		} catch (Exception e) {
			errRsn = e.getMessage();
			log.error("getOtnNprEmlIdMap Exception: ", e);
			status = STR_FAILED;
		}

		header.setOriginatorApp("OMS");
        header.setResponseStatus(status);
        header.setObjectType("EMLNE:OTNNEID:NPRNEID");
        header.setObjectScope("EMLNE:OTNNEID:NPRNEID");
        header.setErrorReason(errRsn);

        rsp.setNeIdList(idMapList);
        rsp.setHeader(header);
        log.debug("getOtnNprEmlIdMap Exiting with response: {}",rsp);
        return rsp;
	}

	/**
	 * Synchronous export of allneattrinfo/neattrinfo.json through generateAllNeAttrInfo. Its wait
	 * uses a fixed bound instead of fileTimeOutMillSec, and its classification has no busy case,
	 * so a flag still present at the end leaves status and reason null.
	 */
	@Override
	public NptAdapterConnectionsResponse getNeAttrInfo(){
		log.debug("getOtnNprEmlIdMap Entry ");
		String errRsn = null;
		String status = null;
		NptAdapterConnectionsResponse rsp = new NptAdapterConnectionsResponse();
		SimpleDateFormat sdf = new SimpleDateFormat(STR_DD_MM_YYYY_HH_MM_SS);
		ConnectionsResponseHeader header = new ConnectionsResponseHeader();
		String dirname = getDirName()+File.separator+STR_INVENTORY+File.separator+"allneattrinfo";
		String rspDir = getResponseDirName()+File.separator+STR_INVENTORY+File.separator+"allneattrinfo";
        File connectionFile = new File(dirname+File.separator+"neattrinfo.json");
        File connectionFlagFile = new File(dirname+File.separator+"neattrinfo.flag");
        File failedFlagFile = new File(dirname+File.separator+STR_FAILED_FLAG);
        File inProgressFlagFile = new File(dirname+File.separator+STR_IN_PROGRESS_FLAG);
        List<String> connectionsFiles = new ArrayList<>();
        try {
        	if (!connectionFlagFile.exists() && !failedFlagFile.exists() && inProgressFlagFile.exists()) {
        		// The bound is 720000 ms in 2000 ms steps, so there are at most 360 passes
        		// whatever npt.file.timeout says.
        		for (long neattrTime=0; inProgressFlagFile.exists() && neattrTime < 720000; neattrTime += 2000) {
	        	Thread.sleep(2000);
	        	log.debug("getNeAttrInfo waiting for ongoing getOtnNprEmlIds to complete");
	        }
	        }else {
	        	// Generation runs synchronously on this thread, with no bulk-upload check and no
	        	// claim under the mutex.
	        	jsonFileGenerator.generateAllNeAttrInfo();
	        	log.debug("getNeAttrInfo calling getOtnNprEmlIds ");  
	        }
	        	if (connectionFile.exists() && connectionFlagFile.exists()) {
	        		connectionsFiles.add(rspDir+File.separator+connectionFile.getName());
	        		status = STR_SUCCESS;
	        		header.setFileGenerationTime(sdf.format(connectionFile.lastModified()));
	        	} else if (failedFlagFile.exists()) {
	        		status = STR_FAILED;
	        		errRsn = STR_FAILED_TO_GENERATE_FILE;
	        	}
		} catch (InterruptedException e) {
      		log.error("Thread is interrupted : {} ", e);
      		Thread.currentThread().interrupt();
		}
		catch (Exception e) {
			errRsn = e.getMessage();
			log.error("getNeAttrInfo Exception: ", e);
			status = STR_FAILED;
		}

		header.setOriginatorApp("OMS");
        header.setResponseStatus(status);
        header.setObjectType("neattrinfo");
        header.setObjectScope("neattrinfo");
        header.setErrorReason(errRsn);

        rsp.setConnectionsFiles(connectionsFiles);
        rsp.setHeader(header);
        log.debug("getNeAttrInfo Exiting with response: {}",rsp);
        return rsp;
	}

	
	/**
	 * Root of all NPT export folders: NMS_INSTANCE_DIR followed by /report/data_extraction/npt.
	 * Every inventory export path is built below it, matching the URL layout from
	 * getResponseDirName.
	 */
	public String getDirName() {
        String dirname = getOmsAppProperties().getProperty("NMS_INSTANCE_DIR")+"/report/data_extraction/npt";
        log.debug(" dirname: {}", dirname);
        return dirname;
    }
    
    /**
     * Builds the HTTPS base URL returned to clients. The host is the trimmed DNSALIAS environment
     * variable when it is non-blank, otherwise otn.npt.hostip. The port comes from getPort for the
     * current request, followed by npt.download.path. Callers append the same subfolder they use
     * locally, such as /inventory/demands.
     */
    public String getResponseDirName() {
        String hostAddress="";
        String otnNptFqdn = System.getenv("DNSALIAS");
        if (StringUtils.isNotBlank(otnNptFqdn)) {
			hostAddress = otnNptFqdn.trim();
		}else{
			hostAddress = otnNptHostip;
		}
			// No slash is added between port and path, so any leading slash must come from the
			// configured download path.
			String dirname = "https://"+hostAddress+":"+getPort()+nptDownloadPath;
        
        log.debug("url_dirname: {}",dirname);
        return dirname;
    }         
  
    	 /**
    	  * Header for the listing endpoints when their folder has entries: originator NPT, status
    	  * SUCCESS and the given object type. Error reason and generation time are left unset.
    	  */
    	 private ResponseHeader setResponseHeader(final String response){
         	ResponseHeader rsph = new ResponseHeader();
             rsph.setOriginatorApp("NPT");
             rsph.setResponseStatus(STR_SUCCESS);
             rsph.setObjectType(response);
             return rsph;
         } 
    	 
    	 /**
    	 * The method is to get the Unused Ctps list for ENE with client passed filter information.
    	 * @param req NptGetCtpsForEneRequest -  used to get request for the Unused Ctps.
    	 * @return NptGetCtpsForEneResponse - used to format the response of REST API.
    	 */
    	 @Override
    	  public NptGetCtpsForEneResponse getUnusedCtpsForEne(NptGetCtpsForEneRequest req) {
    		  
    		  // Echoes the three request fields into the response, then checks them in the order
    		  // eneName, ptpName, layerRate; only the first null one is reported. When all three
    		  // are present the set comes from the generator. On a validation error it stays null.
    		  Set<String> unUsedCtpNames = null;
    		  NptGetCtpsForEneResponse response = new NptGetCtpsForEneResponse();
    		  response.setEneName(req.getEneName());
    		  response.setLayerRate(req.getLayerRate());
    		  response.setPtpName(req.getPtpName());
    		  log.debug("eneName: {}, ptpName: {} layerRate: {}",req.getEneName(),req.getPtpName(),req.getLayerRate());
    		  if (req.getEneName() == null){
    			  response.setErrorMessage("ERROR : Invalid Request [eneName is Null]");
    		  } else if (req.getPtpName() == null) {
    			  response.setErrorMessage("ERROR : Invalid Request [ptpName is Null]");
    		  } else if (req.getLayerRate() == null) {
    			  response.setErrorMessage("ERROR : Invalid Request [layerRate is Null]");
    		  } else {
    		  unUsedCtpNames = jsonFileGenerator.getUnusedCtpsForEnebyPtpandLayerRate(req.getEneName(), req.getPtpName(), req.getLayerRate());
    		  }
    		  // The echoed fields are always set. An error message together with a null set means
    		  // the request was rejected.
    		  response.setUnUsedCtpNames(unUsedCtpNames);
    		  return response;
    	  }
    	 
    	 /**
    	  * A bulk upload counts as running when inventory/bulkInfo holds at least one file with
    	  * the .inprogress.flag extension. ArrayUtils.isNotEmpty is false for both a null and an
    	  * empty array, so a missing folder means no bulk upload.
    	  */
    	 private boolean isBulkUploadInProgress(){
    		 	String dirname = getDirName()+File.separator+STR_INVENTORY+File.separator + "bulkInfo";
         		File[] files = jsonFileGenerator.listOfFilesbyExt(dirname,".inprogress.flag");
		 		if(ArrayUtils.isNotEmpty(files)){
		 				return true;
		 		}
		 		return false;
		 	}
    	 
    	/**
    	 * Generates the OLC state file for the given object type filter.
    	 * @param objectType object type filter, null for all types
    	 * @return NptAdapterConnectionsResponse - used to format the response of REST API.
    	 */
		@Override
		 public NptAdapterConnectionsResponse getOlcStateOfObjects(String objectType){
		   	
			// Tar-based export into the separate olc tree, filtered by object type. It differs
			// from the inventory exports in three ways. An invalid filter returns at once. A call
			// that finds a run flagged returns a retry message instead of waiting. A flag left at
			// the end is reported as TIMED OUT.
			log.debug("getOlcStateOfObjects Entry ");
			String errRsn = null;
			String status = null;
			NptAdapterConnectionsResponse rsp = new NptAdapterConnectionsResponse();
			SimpleDateFormat sdf = new SimpleDateFormat(STR_DD_MM_YYYY_HH_MM_SS); 	
			ConnectionsResponseHeader header = new ConnectionsResponseHeader();
		    String dirname = getOlcDirName();
		    String rspDir = getOlcResponseDirName();
		    File olcStateFile = new File(dirname+File.separator+"olcstate.json");
			File olcStateFlagFile = new File(dirname+File.separator+"olcstate.flag");
			File failedFlagFile = new File(dirname+File.separator+STR_FAILED_FLAG);
			File inProgressFlagFile = new File(dirname+File.separator+STR_IN_PROGRESS_FLAG);
			File olcstateTarFile = new File(dirname+File.separator+"olcstate.tar.gz");
			List<String> olcStateFiles = new ArrayList<>();
			AtomicBoolean isAlreadyInprogress = new AtomicBoolean(false);
			try {
				// A rejected filter gets a header with only the error reason; status, originator
				// and file list stay unset.
				boolean isValid = validateObjectType(objectType);
				if(!isValid){
					header.setErrorReason("InValid Filter:"+objectType+" - Valid Filters are: ne/card/shelf/port/PhysicalConn/path/trail");
					rsp.setHeader(header);
		        	return rsp;
				}
				if (!olcStateFlagFile.exists() && !failedFlagFile.exists() && inProgressFlagFile.exists()) {
					// When the flag exists and fileTimeOutMillSec is positive, the body returns on
					// its first pass, so the caller gets the retry message instead of waiting.
					// With a zero or negative bound the body is skipped, and the final check
					// reports TIMED OUT.
					for (long lofdTime = 0; inProgressFlagFile.exists() && (lofdTime < fileTimeOutMillSec); lofdTime += 2000) {
						log.debug("getOlcStateOfObjects waiting for ongoing generateOlcStateOfObjects to complete ");
						header.setErrorReason("Please Try after some time!, Some other user already triggerd the API");
						rsp.setHeader(header);
						return rsp;

					}
				} else {
					log.debug("getOlcStateOfObjects calling generateOlcStateOfObjects ");
					log.debug("Overall pollingT Time Set after configuring (milliSec) for getOlcStateOfObjects()={}", fileTimeOutMillSec);
					try {
						log.debug("start Generating {}  File in Network Inventory Process", olcStateFile.getName());
						int time = 0;
						long timeOutInMillis = API_TIMEOUT * 60 * 1000;
						log.debug("timeOutInMillis : {} ", timeOutInMillis);

						synchronized (mutex) {
							if (!inProgressFlagFile.exists()) {
								jsonFileGenerator.removePreviousJsonFiles(dirname);
								log.debug("Inprogressflagfile generated");
								jsonFileGenerator.flagFilewriter(dirname, STR_IN_PROGRESS_FLAG);
								jsonFileGenerator.setAcdInFlagFile(inProgressFlagFile, getNadString());
							} else {
								isAlreadyInprogress.set(true);
							}
						}
						if (!isAlreadyInprogress.get()) {
							Map<String, String> requestContext = new HashMap<>();
							requestContext.put("operation", NPTInventoryOperation.OLC_STATE_OF_OBJECTS.toString());
							// A null objectType goes into the context as is, and the header below
							// then lists every object kind.
							requestContext.put("objectType", objectType);
							String request = invoker.buildEvent(requestContext, NADContextHolder.getNadContextKey(), "OTN-WS");
							invoker.startInventoryOperation(request);
							processManager.waitForProcessToComeUp();

							while (time <= timeOutInMillis && inProgressFlagFile.exists() && !olcstateTarFile.exists() && processManager.isProcessUp()) {
								Thread.sleep(3000);
								time += 3000;
							}
							if (!olcstateTarFile.exists()) {
								throw new RuntimeException("File not generated");
							} else {
								jsonFileGenerator.unTarFile(dirname, olcstateTarFile.getName());
							}
						}
					} catch (InterruptedException e) {
						log.error("Thread is interrupted : {} ", e);
						Thread.currentThread().interrupt();
					} catch (Exception e) {
						log.error("{} Exception: ", olcStateFile.getName(), e);
						jsonFileGenerator.flagFilewriter(dirname, STR_FAILED_FLAG);
					} finally {
						if (!isAlreadyInprogress.get()) {
							jsonFileGenerator.deleteFile(inProgressFlagFile);
							if (olcstateTarFile.exists()) {
								olcstateTarFile.delete();
							}
						}
					}
				}
				if (olcStateFile.exists() && olcStateFlagFile.exists()) {
					olcStateFiles.add(rspDir + File.separator + olcStateFile.getName());
					status = STR_SUCCESS;
					header.setFileGenerationTime(sdf.format(olcStateFile.lastModified()));
				} else if (failedFlagFile.exists()) {
					status = STR_FAILED;
					errRsn = STR_FAILED_TO_GENERATE_FILE;
				} else if (inProgressFlagFile.exists()) {
					status = STR_TIMED_OUT;
					errRsn = STR_TIMED_OUT_RSN;
				}

			} catch (Exception e) {
				errRsn = e.getMessage();
				log.error("getOlcStateObjects Exception: ", e);
				status = STR_FAILED;
			}
			header.setOriginatorApp("NPT");
			header.setResponseStatus(status);
			header.setObjectType(objectType == null ? "NE/Shelf/Port/card/PhysicalConn/path/trail" : objectType);
			header.setObjectScope("OLCState");
			header.setErrorReason(errRsn);
			rsp.setConnectionsFiles(olcStateFiles);
			rsp.setHeader(header);
			log.debug("getOlcStateObjects Exiting with response: {}", rsp);
			return rsp;
		 }

	@Override
	public NptAdapterConnectionsResponse getLcCapacityOfTheNetwork(String serverRate) {
		// Tar-based export of the link connection capacity file into its own tree. The optional
		// serverRate filter is checked first; an invalid value gives error code INV0001E with its
		// text read from the properties. As in getOlcStateOfObjects, a flagged run makes this call
		// return a retry message at once instead of waiting.
		log.debug("getCapacityOfTheNetwork Entry ");
		String errRsn = null;
		String status = null;
		NptAdapterConnectionsResponse rsp = new NptAdapterConnectionsResponse();
		SimpleDateFormat sdf = new SimpleDateFormat(STR_DD_MM_YYYY_HH_MM_SS);
		ConnectionsResponseHeader header = new ConnectionsResponseHeader();
		// The originator is set first so that the early-return responses carry it too.
		header.setOriginatorApp("NPT");
		String dirname = getlcDirName();
		String rspDir = getLcResponseDirName();
		File lcCapacityFile = new File(dirname+File.separator+"linkconnectioncapacity.json");
		File lcCapacityFlagFile = new File(dirname+File.separator+"linkconnectioncapacity.flag");
		File failedFlagFile = new File(dirname+File.separator+STR_FAILED_FLAG);
		File inProgressFlagFile = new File(dirname+File.separator+STR_IN_PROGRESS_FLAG);
		File linkconnectioncapacityTarFile = new File(dirname+File.separator+"linkconnectioncapacity.tar.gz");

		List<String> linkConnectionFiles = new ArrayList<>();
		AtomicBoolean isAlreadyInprogress = new AtomicBoolean(false);
		try {
			log.debug("Filter: serverRate = {}", serverRate);
			if(!isValidServerRate(serverRate)) {
				header.setErrorCode("INV0001E");
				header.setErrorReason(getOmsAppProperties().getProperty("INV0001E"));
				rsp.setHeader(header);
				return rsp;
			}
			if(!lcCapacityFlagFile.exists() && !failedFlagFile.exists() && inProgressFlagFile.exists()) {
				for (long lofdTime=0; inProgressFlagFile.exists() && (lofdTime < fileTimeOutMillSec) ; lofdTime += 2000){
					log.debug("getCapacityOfTheNetwork waiting for ongoing generateCapacityOfTheNetwork to complete ");
					header.setErrorReason("Please Try after some time!, Some other user already triggerd the API");
					rsp.setHeader(header);
					return rsp;
				}
			}else {
				log.debug("Overall pollingT Time Set after configuring (milliSec) for getCapacityOfTheNetwork()={}", fileTimeOutMillSec);
				try {
					log.debug("start Generating {}  File in Network Inventory Process", lcCapacityFile.getName());
					int time = 0;
					long timeOutInMillis = API_TIMEOUT * 60 * 1000;
					log.debug("timeOutInMillis : {} ", timeOutInMillis);

					synchronized (mutex) {
						if (!inProgressFlagFile.exists()) {
							jsonFileGenerator.removePreviousJsonFiles(dirname);
							log.debug("Inprogressflagfile generated");
							jsonFileGenerator.flagFilewriter(dirname, STR_IN_PROGRESS_FLAG);
							jsonFileGenerator.setAcdInFlagFile(inProgressFlagFile, getNadString());
						} else {
							isAlreadyInprogress.set(true);
						}
					}
					if (!isAlreadyInprogress.get()) {
						Map<String, String> requestContext = new HashMap<>();
						requestContext.put("operation", NPTInventoryOperation.LINK_CAPACITY.toString());
						String request = invoker.buildEvent(requestContext, NADContextHolder.getNadContextKey(), "OTN-WS");
						invoker.startInventoryOperation(request);
						processManager.waitForProcessToComeUp();

						while (time <= timeOutInMillis && inProgressFlagFile.exists() && !linkconnectioncapacityTarFile.exists() && processManager.isProcessUp()) {
							Thread.sleep(3000);
							time += 3000;
						}
						if (!linkconnectioncapacityTarFile.exists()) {
							throw new RuntimeException("File not generated");
						} else {
							jsonFileGenerator.unTarFile(dirname, linkconnectioncapacityTarFile.getName());
						}
					}
				} catch (InterruptedException e) {
					log.error("Thread is interrupted : {} ", e);
					Thread.currentThread().interrupt();
				} catch (Exception e) {
					log.error("{} Exception: ", lcCapacityFile.getName(), e);
					jsonFileGenerator.flagFilewriter(dirname, STR_FAILED_FLAG);
				} finally {
					if (!isAlreadyInprogress.get()) {
						jsonFileGenerator.deleteFile(inProgressFlagFile);
						if (linkconnectioncapacityTarFile.exists()) {
							linkconnectioncapacityTarFile.delete();
						}
					}
				}
			}
			if(lcCapacityFile.exists() && lcCapacityFlagFile.exists()) {
				linkConnectionFiles.add(rspDir + File.separator + lcCapacityFile.getName());
				status = STR_SUCCESS;
				header.setFileGenerationTime(sdf.format(lcCapacityFile.lastModified()));
			}else if(failedFlagFile.exists()) {
				status = STR_FAILED;
				errRsn = STR_FAILED_TO_GENERATE_FILE;
			}else if(inProgressFlagFile.exists()) {
				status = STR_TIMED_OUT;
				errRsn = STR_TIMED_OUT_RSN;
			}
		}catch(Exception e) {
			errRsn = e.getMessage();
          	log.error("getLinkConnections Exception: ", e);
          	status = STR_FAILED;
		}
		// With no filter, the object type reports the default pair OTSIGTunnel,ODUK; otherwise it
		// reports the filter text exactly as given.
		String objectType = (serverRate!= null? serverRate: "OTSIGTunnel,ODUK");
		header.setObjectType(objectType);
		header.setResponseStatus(status);
		header.setObjectScope("LinkConnections Capacity");
		header.setErrorReason(errRsn);

		rsp.setConnectionsFiles(linkConnectionFiles);
		rsp.setHeader(header);
		log.debug("getLinkConnections Exiting with response: {}", rsp);
		return rsp;
	}


	/**
	 * Accepts null, meaning all kinds, or one of seven kinds compared after lowercasing, so
	 * PhysicalConn and physicalconn both pass. Anything else, including the empty string, is
	 * rejected.
	 */
	private boolean validateObjectType(String objectType){
		if(objectType == null) return true;
		switch(objectType.toLowerCase()){
			case "ne": return true;
			case "card": return true;
			case "port": return true;
			case "shelf": return true;
			case "physicalconn": return true;
			case "path": return true;
			case "trail": return true;
			default:return false;
		}
	}

	/**
	 * A null filter passes. Otherwise the text is split on commas, and each part, trimmed and
	 * lowercased, must be in the list: " ODU4, OTSiGTunnel" passes and "odu1" fails. odu% is
	 * matched literally, not as a pattern. An empty string splits into one empty part and fails;
	 * "odu4," passes because split drops trailing empty parts.
	 */
	private boolean isValidServerRate(String serverRateFilter) {
		List<String> filterList = Arrays.asList(new String[] {"otsigtunnel","odu4", "odu3","odu2", "odu%"});
		if(serverRateFilter != null) {
			String[] userSpecFilter1= serverRateFilter.trim().split(",");
			for(String serverRate : userSpecFilter1) {
				if(!filterList.contains(serverRate.trim().toLowerCase())) {
					return false;
				}
			}
		}
		return true;

	}


	/**
	 * Root of the OLC export tree, a sibling of the npt tree under report/data_extraction.
	 */
	public String getOlcDirName() {
    	String dirname = getOmsAppProperties().getProperty("NMS_INSTANCE_DIR")+"/report/data_extraction/olc";
    	log.debug(" dirname: {}", dirname);
    	return dirname;
	}
    
   /**
    * Same host and port rules as getResponseDirName, with olc.download.path as the final part.
    */
   public String getOlcResponseDirName() {
        String hostAddress="";
        String otnNptFqdn = System.getenv("DNSALIAS");
        if (StringUtils.isNotBlank(otnNptFqdn)) {
			hostAddress = otnNptFqdn.trim();
		}else{
			hostAddress = otnNptHostip;
		}
			String dirname = "https://"+hostAddress+":"+getPort()+olcDownloadPath;
        
        log.debug("url_dirname: {}",dirname);
        return dirname;
   }
   
   /**
    * Root of the link connection capacity tree under report/data_extraction, used by
    * getLcCapacityOfTheNetwork.
    */
   public String getlcDirName() {
 
	   	String dirname = getOmsAppProperties().getProperty("NMS_INSTANCE_DIR")+"/report/data_extraction/linkconnectioncapacity";
   		log.debug(" dirname: {}", dirname);
   		return dirname;
   }
   
  /**
   * Same host and port rules as getResponseDirName, with lc.download.path as the final part.
   */
  public String getLcResponseDirName() {
       String hostAddress="";
       String otnNptFqdn = System.getenv("DNSALIAS");
       if (StringUtils.isNotBlank(otnNptFqdn)) {
			hostAddress = otnNptFqdn.trim();
		}else{
			hostAddress = otnNptHostip;
		}
			String dirname = "https://"+hostAddress+":"+getPort()+lcDownloadPath;
       
       log.debug("url_dirname: {}",dirname);
       return dirname;
  }         

	@Override
	public NptLinkConnectionCapacityResponse getLcCapacityOfTheNetworkPerConnectionId(String connIds){
		// Parses a comma-separated list of numeric connection ids and asks the generator for their
		// capacity directly, with no files or flags. Only the whole string is trimmed, so "1,2,3"
		// parses but "1, 2" fails at Long.valueOf(" 2"). Such failures and a null argument give
		// INV0003E. More than 25 ids gives INV0002E; exactly 25 is accepted, and duplicates are
		// kept.
		NptLinkConnectionCapacityResponse rsp = new NptLinkConnectionCapacityResponse();
		ConnectionsResponseHeader header = new ConnectionsResponseHeader();
		header.setOriginatorApp("NPT");
		List<Long> connectionIds = null;
		try{
			connectionIds = Arrays.stream(connIds.trim().split(","))
				.map(Long::valueOf)
				.collect(Collectors.toList());
			if(connectionIds.size() > 25){
				header.setErrorCode("INV0002E");
				header.setErrorReason(getOmsAppProperties().getProperty("INV0002E"));
				rsp.setHeader(header);
				return rsp;
			}
		}catch(Exception e){
			header.setErrorCode("INV0003E");
			header.setErrorReason(getOmsAppProperties().getProperty("INV0003E"));
			rsp.setHeader(header);
			return rsp;
		}

		// Reached only with at most 25 parsed ids. The header keeps only its originator, with no
		// status set.
		List<CapacityObject> capacityObjects = jsonFileGenerator.generateCapacityOfTheNetwork(connectionIds);
		rsp.setCapacityObjectList(capacityObjects);
		return rsp;

	}

	/**
	 * Port for the download URLs, taken from the Host header of the current request: a header of
	 * somehost:8443 gives 8443.
	 */
	public String getPort(){
		ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
		if(attr != null) {
		   	 String host = attr.getRequest().getHeader("host");
		   	 if(host != null){
		   		 String[] hostParts = host.split(":");
		   		 // a Host header without a port falls back to the local port
		   		 if(hostParts.length > 1){
		   			 return hostParts[1];
		   		 }
		     }
		 }
		 return String.valueOf(attr.getRequest().getLocalPort());
	    }

	/**
	 * ACD set of the current session, from the security bean. HttpServletRequest.getSession()
	 * creates a session when none exists. Any exception, including no request being bound, is
	 * logged and yields null, which callers pass on unchanged.
	 */
	public Set<String> getNadString() {
		Set<String> nadString = null;
		try {
			ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
			if (attr != null) {
				HttpSession httpSession = attr.getRequest().getSession();
				nadString = secBean.getACDList(null, null, httpSession);
			}
		}

		catch(Exception e){
			log.error("Exception Occurred: {}",e);

	    }
	    return nadString;
    }

	/**
	 * Decides whether the caller may wait on a running export. It reads the in-progress flag as a
	 * JSON object mapping strings to string sets, takes the nadString entry and compares it with
	 * the caller's ACD set. {A,B} and {B,A} match; {A} and {A,B} do not, because their sizes
	 * differ.
	 */
	private boolean isNADDomainsAreSame(File inProgressfile){
		if(inProgressfile.exists()){
			try {
				ObjectMapper obj = new ObjectMapper();
				TypeReference<HashMap<String, Set<String>>> typeRef = new TypeReference<HashMap<String, Set<String>>>() {};
				Map<String, Set<String>> acd = obj.readValue(inProgressfile, typeRef);
				Set<String> inProgressAcdList = acd.get("nadString");
				log.info("inProgressAcdList: {} ",inProgressAcdList);
				Set<String> currentUserAcdList = getNadString();
				log.info("currentUserAcdList: {} ",currentUserAcdList);
				// Equal size plus containsAll amounts to set equality. If either side is null, the
				// resulting NullPointerException is caught below and the answer is false, so that
				// caller skips the wait.
				if(currentUserAcdList.size() != inProgressAcdList.size() || !currentUserAcdList.containsAll(inProgressAcdList)){
					return false;
				}
				log.info("Domains are same");
				return true;
			} catch (Exception e) {
				log.error("Exception Occurred: unable to read inprogress File:{}",e);
				return false;
			}
		}

		// A flag that disappeared between the caller's check and this call also yields false. The
		// caller skips the wait and classifies from whatever files are present.
		return false;
	}
}
