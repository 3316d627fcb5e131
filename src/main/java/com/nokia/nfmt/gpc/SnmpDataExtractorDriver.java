/*
 * Pulls SNMP tables (restricted connectivity, interface group parameters, OT line ports, OTS
 * ports) from network elements through an injected SnmpDataExtractor, keeping each full-network
 * table as a "Consolidated-<table>.json" file in the extractor's target directory. The get methods
 * read that file when it exists; otherwise they call the extractor and return null if the file is
 * still absent afterwards. The ByNeIds methods extract only the given NE ids and write the result
 * under a "deltaupload" subdirectory, where the OT line port delta file is also read and
 * overwritten. A one-permit semaphore lets only one extractAllSnmpData run proceed at a time.
 */
package com.nokia.nfmt.gpc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.nfmt.npt.model.GpcOtsPort;
import com.nokia.nfmt.npt.snmp.GpcOtsPortMibMapper;
import com.nokia.nfmt.npt.snmp.IfGroupFlexParams;
import com.nokia.nfmt.npt.snmp.IfGroupFlexParamsMapper;
import com.nokia.nfmt.npt.snmp.RestrictedConnectivity;
import com.nokia.nfmt.npt.snmp.RestrictedConnectivityMapper;
import com.nokia.nfmt.npt.snmp.XponderMapper;
import com.nokia.nfmt.npt.snmp.XponderPort;
import com.nokia.nfmt.util.JsonFileWriter;
import com.nokia.oms.ason.proxy.NeData;
import com.nokia.oms.ason.proxy.SnmpDataExtractor;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.PropertySource;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.stereotype.Component;

@Component
@PropertySource(value={"classpath:otnAppConfiguration.properties"})
public class SnmpDataExtractorDriver {
	// Set only by init, which is the path main uses; Spring injection alone leaves it unset.
	ApplicationContext ctx;
	@Autowired
	@Qualifier("snmpDataExtractorWithFileGen")
	SnmpDataExtractor extractor;
	// Defaults to 180 when the property is absent and is passed as the timeout argument of every
	// extractor call.
	@Value("${tpce.gpc.datageneration.snmptimeout:180}")
	private int snmpRequestTimeout;

	private static Logger LOG = LoggerFactory.getLogger(SnmpDataExtractorDriver.class);
	
	public static final String MIB_TABLE_OTSPORT = "OTSPORT";
	public static final String MIB_TABLE_IFGROUP = "IFGROUPFLEX";
	public static final String MIB_TABLE_OTLINEPORT = "OTLINEPORT";
	@Autowired
	@Qualifier("NullAcceptingMapper")
	ObjectMapper mapper;
	// With a single permit, a second extractAllSnmpData caller blocks in acquire until the running
	// one releases.
	private Semaphore inProgress = new Semaphore(1);

	// The instance is built with new, outside Spring, so none of the annotated fields are injected
	// and init must supply the extractor before any extraction.
	public static void main(String[] args) {

		SnmpDataExtractorDriver myself = new SnmpDataExtractorDriver();

		myself.init();
		myself.generateOTLinePortData();		
		try {
			// Waits 120000 ms, two minutes, after which System.exit ends the JVM.
			Thread.sleep(120000);
		} catch (InterruptedException e) {
			LOG.error("Exception: ", e);
		}

		LOG.error("Woke up, exiting ");
		System.exit(0);

	}

	public void extractAllSnmpData() {
		boolean acquired = false;
		try
		{
			// If acquire is interrupted, no permit is held, so the finally block releases only
			// a permit that was acquired.
			inProgress.acquire();
			acquired = true;
			// Runs in a fixed order and discards each result; the first two calls reuse an
			// existing consolidated file, while the OT line port step calls the extractor directly
			// and so always extracts.
			getIfGroupData();
			getRestrictedConnectivity(); 
			generateOTLinePortData();
			
		} catch (InterruptedException e) {
			LOG.debug("Interrupted Exception from extractAllSnmpData : {}", e);
			return;
		} finally {
			if (acquired) {
				inProgress.release();
				LOG.debug("Released the Semaphore:");
			}
		}
	}

	private Map<String, NeData<RestrictedConnectivity>> generateRestrictedConnectivity() {
		return extractor.extractAllCPNEData("RESTRICTEDCONNECTIVITY", new RestrictedConnectivityMapper(),snmpRequestTimeout);
	}
	
	// The file is the cache. With no file, the extractor runs and its map is returned, but only if
	// the file exists afterwards; otherwise null. With a file, its JSON is parsed instead, and a
	// parse or read failure is logged and yields null.
	public Map<String, NeData<RestrictedConnectivity>> getRestrictedConnectivity() {
		File file = new File(extractor.getTargetDirectoryName() + File.separator + 
				"Consolidated-" + "RESTRICTEDCONNECTIVITY" + ".json");
		Map<String, NeData<RestrictedConnectivity>> restrictedConnectivity = null;
		if (!file.exists()) { 
			restrictedConnectivity = generateRestrictedConnectivity();
			if (!file.exists()) {
				LOG.error("Unable to generate Restrictedconnectivity json file");
				return null;				
			}
		} else {
			try {
				// Parses with a new default ObjectMapper, not the injected NullAcceptingMapper
				// used for writing.
				restrictedConnectivity = new ObjectMapper().readValue(file,
						new TypeReference<Map<String, NeData<RestrictedConnectivity>>>() {
						});
			} catch (IOException e) {
				LOG.error("Exception: ", e);
			}
		}
		// Null or empty results are only logged; callers receive them unchanged.
		if (restrictedConnectivity == null || restrictedConnectivity.isEmpty()) {
			LOG.debug("Read 0 restricted connectivity from network");
		}
		return restrictedConnectivity;
	}
	
	private Map<String, NeData<IfGroupFlexParams>> generateIfGroupData() {
		return extractor.extractAllCPNEData(MIB_TABLE_IFGROUP, new IfGroupFlexParamsMapper(), 
										snmpRequestTimeout);		
	}
	
	// Same read-or-generate rule as getRestrictedConnectivity, keyed on the IFGROUPFLEX table
	// file.
	public Map<String, NeData<IfGroupFlexParams>> getIfGroupData() {
		File file = new File(extractor.getTargetDirectoryName() + File.separator + 
				"Consolidated-" + MIB_TABLE_IFGROUP + ".json");
		Map<String, NeData<IfGroupFlexParams>> ifGroupData = null;
		if (!file.exists()) { 
			ifGroupData = generateIfGroupData();
			if (!file.exists()) {
				LOG.error("Unable to generate IfGroup json file");
				return null;				
			}
		} else {
			try {
				ifGroupData = new ObjectMapper().readValue(file,
						new TypeReference<Map<String, NeData<IfGroupFlexParams>>>() {
						});
			} catch (IOException e) {
				LOG.error("Exception: ", e);
			}
		}
		if (ifGroupData == null || ifGroupData.isEmpty()) {
			LOG.debug("Read 0 ifGroups from network");
		}
		return ifGroupData;
		
	}
	
	
	// Same read-or-generate rule for the OTLINEPORT file; a missing file triggers a full
	// extraction through the private generator.
	public  Map<String, NeData<XponderPort>> getOTLinePortData() {
		File file = new File(extractor.getTargetDirectoryName() + File.separator + 
				"Consolidated-" + MIB_TABLE_OTLINEPORT + ".json");
		Map<String, NeData<XponderPort>> xponderPorts = null;
		if (!file.exists()) { 
			xponderPorts = generateOTLinePortData();
			if (!file.exists()) {
				LOG.error("Unable to generate Ot Line port json file");
				return null;				
			}
		} else {
			try {
				xponderPorts = new ObjectMapper().readValue(file,
						new TypeReference<Map<String, NeData<XponderPort>>>() {
						});
			} catch (IOException e) {
				LOG.error("Exception: ", e);
			}
		}
		if (xponderPorts == null || xponderPorts.isEmpty()) {
			LOG.debug("Read 0 OT line port from network");
		}
		return xponderPorts;
		
	}
	
	
	
	// Same read-or-generate rule for the OTSPORT file.
	public  Map<String, NeData<GpcOtsPort>> getOTSLineTpData() {
		File file = new File(extractor.getTargetDirectoryName() + File.separator + 
				"Consolidated-" + MIB_TABLE_OTSPORT + ".json");
		Map<String, NeData<GpcOtsPort>> otsLineTps = null;
		if (!file.exists()) { 
			otsLineTps = generateOTSLineTpData();
			if (!file.exists()) {
				LOG.error("Unable to generate OTS Line TP json file");
				return null;				
			}
		} else {
			try {
				otsLineTps = new ObjectMapper().readValue(file,
						new TypeReference<Map<String, NeData<GpcOtsPort>>>() {
						});
			} catch (IOException e) {
				LOG.error("Exception: ", e);
			}
		}
		if (otsLineTps == null || otsLineTps.isEmpty()) {
			LOG.debug("Read 0 otsLineTps from network");
		}
		return otsLineTps;
		
	}

	
	private Map<String, NeData<XponderPort>> generateOTLinePortData() {		
		return extractor.extractAllCPNEData(MIB_TABLE_OTLINEPORT, new XponderMapper(), snmpRequestTimeout);
	}
	
	private Map<String, NeData<GpcOtsPort>> generateOTSLineTpData() {
		return extractor.extractAllCPNEData(MIB_TABLE_OTSPORT, new GpcOtsPortMibMapper(), snmpRequestTimeout);
	}
	
		
	// Replaces any injected extractor with the "SnmpDataExtractor" bean from GpcSnmpBeans.xml,
	// which differs from the "snmpDataExtractorWithFileGen" qualifier used for injection.
	public void init() {
		ctx = new ClassPathXmlApplicationContext("GpcSnmpBeans.xml");
		extractor = (SnmpDataExtractor) ctx.getBean("SnmpDataExtractor");
	}

	public ApplicationContext getCtx() {
		return ctx;
	}

	public void setCtx(ApplicationContext ctx) {
		this.ctx = ctx;
	}
	
	// Extracts only the listed NEs and writes the whole result to deltaupload/fileName with the
	// injected mapper; write failures surface as IOException.
	public  Map<String, NeData<GpcOtsPort>> getOTSLineTpDataByNeIds(List<Long> neIds, String fileName) throws IOException {
		Map<String, NeData<GpcOtsPort>> otsLineTpDataByNeIds = extractor.extractAllCPNEDataByNeIds(MIB_TABLE_OTSPORT, 
														new GpcOtsPortMibMapper(), snmpRequestTimeout, neIds);
		
		LOG.debug("Generated otsLineTpDataByNeIds size is: {}", otsLineTpDataByNeIds.size());
		// Builds the path with "/" here, whereas the consolidated-file paths use File.separator.
		String targetDirectoryName = extractor.getTargetDirectoryName() + "/deltaupload";
		LOG.debug("Writing OTSLineTp data generated to directory: {} and file: {}", targetDirectoryName, fileName);
		JsonFileWriter.writeDataToFile(otsLineTpDataByNeIds, targetDirectoryName, fileName, mapper);
        return otsLineTpDataByNeIds;		
	}
	
	// Same as the OTS variant for the IFGROUPFLEX table, without the size and path logging.
	public Map<String, NeData<IfGroupFlexParams>> getIfGroupDataByNeIds(List<Long> neIds, String fileName) throws IOException {
		Map<String, NeData<IfGroupFlexParams>> ifGrpDataByNeIds = extractor.extractAllCPNEDataByNeIds(MIB_TABLE_IFGROUP, 
												new IfGroupFlexParamsMapper(), snmpRequestTimeout, neIds);
		String targetDirectoryName = extractor.getTargetDirectoryName() + "/deltaupload";
		JsonFileWriter.writeDataToFile(ifGrpDataByNeIds, targetDirectoryName, fileName, mapper);
		return ifGrpDataByNeIds;
		
	}
	
	// Same delta extraction and write for the OTLINEPORT table.
	public Map<String, NeData<XponderPort>> getOTLinePortDataByNeIds(List<Long> neIds, String fileName) throws IOException {
		Map<String, NeData<XponderPort>> xponderPorts = extractor.extractAllCPNEDataByNeIds(MIB_TABLE_OTLINEPORT,
												new XponderMapper(), snmpRequestTimeout, neIds);
		String targetDirectoryName = extractor.getTargetDirectoryName() + "/deltaupload";
		JsonFileWriter.writeDataToFile(xponderPorts, targetDirectoryName, fileName, mapper);
		return xponderPorts;		
	}
	
	// Writes to the same deltaupload consolidated file that getDeltaOTLinePortDataFromFile reads.
	public void writeOtLineTpsProcessedDataToFile(Map<String, NeData<XponderPort>> xponderPorts) throws IOException {
			String targetDirectoryName = extractor.getTargetDirectoryName() + "/deltaupload";
			String fileName = "Consolidated-" + MIB_TABLE_OTLINEPORT + ".json";
			File file = new File(targetDirectoryName + File.separator + fileName);
			// Deletion comes before the write; false, for example when no file existed yet, is
			// only logged and does not stop the write.
			boolean isFileDeleted = file.delete();
			LOG.debug("OTSLineTp isFileDeleted : {}", isFileDeleted);
			JsonFileWriter.writeDataToFile(xponderPorts, targetDirectoryName, fileName, mapper);
			LOG.debug("OTSLineTp data written to file.");
	}

	// Returns null when the delta file does not exist, and propagates IOException if it exists but
	// cannot be parsed.
	public Map<String, NeData<XponderPort>> getDeltaOTLinePortDataFromFile() throws IOException {
		String filePath = extractor.getTargetDirectoryName() + "/deltaupload" + File.separator + 
				"Consolidated-" + MIB_TABLE_OTLINEPORT + ".json" ;
		File file = new File(filePath);
		LOG.debug("isFile available {} at : {}", file.exists(),filePath);
		Map<String, NeData<XponderPort>> xponderPorts = null;
		if (file.exists()) {
			xponderPorts = new ObjectMapper().readValue(file,
					new TypeReference<Map<String, NeData<XponderPort>>>() {
					});
			LOG.debug ("File data read : {}", xponderPorts.size());
		}
		return xponderPorts;
	}
}
