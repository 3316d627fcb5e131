/*
 * Derives OTDR KPI records from finished scan files and publishes them through a producer bean,
 * but only when a feature licence check passes. validateLicenseAndPrepareKpiData runs that check,
 * makes sure the OTDR_KPI Kafka topic exists and is registered in ZooKeeper, and then hands the
 * batch to prepareKpiDataForScanCompletionBean, which does its work on the injected executor. For
 * each qualifying scan, that task builds the connection fields, picks a port label and looks up
 * baseline details by port direction. It then parses the scan file into sections and computes
 * absolute KPIs, plus baseline deltas when a real baseline exists. Two static flags, shared by
 * every instance, record topic creation and registration, so the setup step repeats until both
 * have succeeded.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.kpi;

import org.springframework.stereotype.Component;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrScanDetails;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanBean;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanService;
import com.nokia.common.vault.api.SecretVaultUtil;
import com.nokia.ws.common.authorization.manager.WSAuthorizationManager;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.stream.Collectors;

import org.apache.kafka.clients.admin.AdminClient;
import org.apache.kafka.clients.admin.CreateTopicsResult;
import org.apache.kafka.clients.admin.ListTopicsResult;
import org.apache.kafka.clients.admin.NewTopic;
import org.apache.zookeeper.client.ZKClientConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.kafka.core.KafkaTemplate;

/**
 * Spring creates this component and injects its collaborators into fields; per-batch data lives
 * only in locals, and the two static status flags are the only mutable state shared between calls.
 */
@Component
public class OtdrKpiDerivator {
	
	/**
	 * Runs the per-batch KPI task, so a caller of prepareKpiDataForScanCompletionBean returns
	 * before any scan file is read or any record is pushed.
	 */
	@Autowired
	@Qualifier("otdrKpiTaskExecutor")
	Executor executor;
	
	@Autowired
	private OtdrScanService otdrScanService;
	
	@Autowired
	private OtdrDao otdrDao;
	
	/**
	 * Receives every finished KPI map, one call per qualifying scan bean.
	 */
	@Autowired
	private OtdrKpiProducer otdrKpiProducer;
	
	/**
	 * Performs the ZooKeeper registration; its boolean result is stored in
	 * topicRegistrationStatus.
	 */
	@Autowired
	OtdrKpiTopicRegistrationOnZookeeper otdrKpiTopicRegistrationOnZookeeper;
	
	/**
	 * The configuration of this template's producer factory is the only source of the broker, SSL
	 * and ZooKeeper settings used when the topic is set up.
	 */
	@Autowired
	@Qualifier("otdrKafkaTemplate")
	private KafkaTemplate<String, Object> otdrKafkaTemplate;
	
	@Autowired
	private WSAuthorizationManager wsAuthorizationManager;
	
	private static final Logger LOG =LoggerFactory.getLogger(OtdrKpiDerivator.class);
	
	/**
	 * Set true by createTopic once OTDR_KPI is known to exist, whether it was created by that call
	 * or was already present; being static, one success covers every instance while the class
	 * stays loaded.
	 */
	private static boolean topicCreationStatus= false;
	/**
	 * Holds the result of the last registration attempt; while either flag is false, each licensed
	 * batch repeats the setup before deriving KPIs.
	 */
	private static boolean topicRegistrationStatus= false;
	
	/**
	 * validate FAD license and prepare KPI data from SOR file
	 * @param otdrScanBeans
	 */
	public void validateLicenseAndPrepareKpiData(List<OtdrScanBean> otdrScanBeans) {
		String url = "/oms1350/data/otn/otdrscandetails";
		String role ="OTDR";
		// Starts false, so an exception from the licence check takes the same skip branch as a
		// negative answer.
		boolean isLicenseValidWithFADAssigned = false;
		try {	
			// The result of this feature check, keyed by the wsad_otdr_kpi_report name, alone
			// decides whether any topic setup or KPI work happens for the batch.
			isLicenseValidWithFADAssigned = wsAuthorizationManager.isFADSupportedIntheSystem("wsad_otdr_kpi_report");
			LOG.info("Optimize-Standard  :: {}",isLicenseValidWithFADAssigned);
		}catch(Exception ex) {
			LOG.error("FAD Assocaited  or License not valid while preparing KPI data : ErrorCause:{},errorMessage:{}",ex.getCause(),ex.getMessage());
		}
		if (isLicenseValidWithFADAssigned) {
			LOG.debug("topic creation and registration status before calling createAndregisterTopicOnZookepper(), topicCreationStatus :{}, topicRegistrationStatus:{}", topicCreationStatus, topicRegistrationStatus);
			// The setup is retried on every licensed batch until both flags are true, and the
			// batch is processed whether or not the setup succeeded this time.
			if (!topicCreationStatus || !topicRegistrationStatus) {
				createAndregisterTopicOnZookepper(true);
			}			
			prepareKpiDataForScanCompletionBean(otdrScanBeans);
		} else {
			LOG.debug("License is not valid,So, skipping to prepare the KPI data");
		}
	}
	
	/**
	 * prepare the KPI data for ScanCompletionBean 
	 * @param otdrScanBeans
	 */
	public void prepareKpiDataForScanCompletionBean(List<OtdrScanBean> otdrScanBeans) {
		LOG.info("otdrScanBeans details for prepare the KPI data : {}", otdrScanBeans);
		// This catch only covers submitting the task, for example the executor rejecting it;
		// exceptions thrown while the task runs on the executor thread never reach it.
		try {
			// start the thread for KPI data processing.
			executor.execute(() -> {	
				// fetch the baseline details
				Map<String, OtdrScanDetails> scanDetailsMap = getOtdrScanDetails(otdrScanBeans);
				// scanDetailsMap was built once for the whole batch from the first bean's
				// connection and is keyed by port direction, so every bean reads its own direction
				// from the same map.
				for(OtdrScanBean scanBean : otdrScanBeans) {
					String sorFileName = scanBean.getTargetFileName();
					// A bean is processed only if it names a non-blank scan file and its scan job
					// status has ordinal 28; all other beans are logged and skipped. Because the
					// test uses ordinal(), it depends on the declaration order of that enum's
					// constants.
					if(sorFileName != null && !sorFileName.isBlank() && scanBean.getOtdrScanResult().getScanJobStatus().ordinal() == 28) {
						// Returns either an empty map or one holding all the connection fields,
						// because prepareConnectionData reads every value before it puts any.
						Map<String, Object> kpiDataMap = prepareConnectionData(scanBean);
						String portName = "";
						
						// fetch the baseline details
						OtdrScanDetails scanDetails = scanDetailsMap.get(scanBean.getPortDirection());
						LOG.debug("prepareKpiDataForScanCompletionBean scanDetails:{}, portDirection:{}", scanDetails, scanBean.getPortDirection());
						
						// Manual scans take the port straight from the bean and never reach the RA
						// or DF label logic below.
						if("MANUAL".equalsIgnoreCase(scanBean.getScanType())) {
							// For Manual scan the port name will be PackType/slotNo/portNo
							portName = scanBean.getPort();
						}else {
							// For On-demand scan portLabel fetch from Baseline
							
							// IPA-2N use case			
							boolean isRAConnection = otdrScanBeans.stream().map(bean -> bean.getDestPortName()).anyMatch(port -> port.contains("RA"));
							// Both flags scan every bean of the batch, not only the current one,
							// so a single RA destination port marks the whole batch. Any port
							// containing RA2P also contains RA, which is why the RA2P test then
							// clears the RA flag: for a destination RA2P-1 both tests match and
							// isRAConnection ends false.
							boolean isRA2PConnection = otdrScanBeans.stream().map(bean -> bean.getDestPortName()).anyMatch(port -> port.contains("RA2P"));
							// For IPA-2P use case
							if(isRA2PConnection) {
								isRAConnection = false;
							}
							LOG.debug("prepareKpiDataForScanCompletionBean isRAConnection:{}", isRAConnection);
							// Only receive directions take the RA path: AZRX borrows the
							// destination port of the batch's AZTX bean and ZARX that of ZATX.
							// Transmit directions and non-RA batches use the source port from the
							// baseline row instead.
							if(isRAConnection && ("AZRX".equalsIgnoreCase(scanBean.getPortDirection()) || "ZARX".equalsIgnoreCase(scanBean.getPortDirection()))) {
								portName = getRAportName(otdrScanBeans, scanBean);
								LOG.debug("prepareKpiDataForScanCompletionBean RA block portName:{}", portName);
							}else {
								portName = scanDetails != null ? scanDetails.getSourcePort() : "";
							}
							// Associate DF Connection, then portLable name will be ONT/slotNo/PortNo
							if(scanBean.getAssociatedDfId() > 0) {
								// When a DF association id is positive, the label from this block
								// overrides whatever port name was chosen above. The label list is
								// indexed by direction, with AZTX, AZRX, ZATX and ZARX at
								// positions 0 to 3, so it must hold at least as many entries as
								// the index used; any other direction yields an empty label.
								List<String> portLabels = otdrDao.getPortLabels(scanBean.getConnId().intValue());
								String portDirection = scanBean.getPortDirection();
								String portLabel = "AZTX".equalsIgnoreCase(portDirection) ? portLabels.get(0) : "AZRX".equalsIgnoreCase(portDirection) ? portLabels.get(1) :
									"ZATX".equalsIgnoreCase(portDirection) ? portLabels.get(2) :  "ZARX".equalsIgnoreCase(portDirection) ? portLabels.get(3) : "" ;
								// Keeps only the text after the last slash: the label a/3/7 gives
								// 7, a label with no slash is kept whole because lastIndexOf
								// returns -1, and an empty label stays empty.
								portName = portLabel.substring(portLabel.lastIndexOf("/") + 1, portLabel.length());
								LOG.debug("prepareKpiDataForScanCompletionBean associatedConnection block portName:{}", portName);
							}
						}
						
						// fetch the LastBaseLineScanFile for MANUAL scan as well
						String baselineSorfileName = scanDetails != null ? scanDetails.getSorFileName() : "";
						// The baseline file name survives only when the details row is a real
						// baseline, BASELINE or BL_RAMAN_OFF; rows that came from the TROUBLESHOOT
						// fallback clear it, so troubleshoot results are never used as the
						// reference for average loss or deltas.
						if(scanDetails != null && !"BASELINE".equalsIgnoreCase(scanDetails.getScanType()) && !"BL_RAMAN_OFF".equalsIgnoreCase(scanDetails.getScanType())) {
							baselineSorfileName = "";
						}
						
						kpiDataMap.put("portLabel", portName);
						kpiDataMap.put("lastBaselineScanFile", baselineSorfileName);
						LOG.debug("prepareKpiDataFromSorfile sorFileName:{}, lastBaselineScanFile:{}, portName:{}, connectionId:{}, scanCompletionDate:{}, scanType:{}", sorFileName, baselineSorfileName, portName, scanBean.getConnId(), scanBean.getScanCompletionTime(), scanBean.getScanType());
						
						// fetch the scan data
						Map<String, List<Map<String, Object>>> sordata = otdrScanService.getSorData(sorFileName);					
						
						// No Of Events KPI
						Integer totalEventValue = prepareNoOfEventsKPIdata(sordata);
						// Optical Return Loss KPI
						Double opticalReturnLossValue = prepareOpticalReturnLossKPIdata(sordata);
						// Total Length KPI
						Double totalLengthValue = prepareTotalLengthKPIdata(sordata);
						// Total Loss KPI
						Double totalLossValue = prepareTotalLossKPIdata(sordata);
						// Event Loss KPI
						List<Map<String, Double>> eventLossList = prepareEventLossKPIdata(sordata);
						// Reflection Loss KPI
						List<Map<String, Double>> refLossList = prepareReflectionLossKPIdata(sordata);
						
						// The scan file is parsed into named sections, and the helpers above read
						// either the first row of Summary or the Events list, each falling back to
						// a zero or empty value on an absent or malformed section. Insertion order
						// is kept so every record lists the six absolute KPIs first and any
						// baseline values after them.
						Map<String, Object> kpiValueMap = new LinkedHashMap<>();
						kpiValueMap.put("OTDR_Number_Of_Events",totalEventValue);
						kpiValueMap.put("OTDR_Optical_Return_Loss",opticalReturnLossValue);
						kpiValueMap.put("OTDR_Total_Length",totalLengthValue);
						kpiValueMap.put("OTDR_Total_Loss",totalLossValue);
						kpiValueMap.put("OTDR_Event_Loss",eventLossList);
						kpiValueMap.put("OTDR_Event_Reflection",refLossList);
						
						//Baseline Scan is available then all the deltas will be present
						if(baselineSorfileName != null && !baselineSorfileName.isBlank()) {
							
							// fetch the baseline scan data
							Map<String, List<Map<String, Object>>> baselineSorData = otdrScanService.getSorData(baselineSorfileName);
							
							// Average Loss KPI
							Double avgLossValue = prepareAverageLossKPIdata(baselineSorData,scanDetails);
							// Reads the baseline's own file and its fiber length from scanDetails,
							// which is non-null here because a non-blank baseline name only comes
							// from a non-null row.
							kpiValueMap.put("OTDR_Average_Loss",avgLossValue);
							
							//On Demand / Troubleshoot scan will have Delta
							if(!"BASELINE".equalsIgnoreCase(scanBean.getScanType()) && !"BL_RAMAN_OFF".equalsIgnoreCase(scanBean.getScanType())) {
							
								// Average Loss Baseline Delta KPI
								Double avgLossBlDeltaValue = prepareAverageLossBlDeltaKPIdata(sordata,baselineSorData,scanDetails);
								// No Of Events Baseline Delta KPI
								Integer noOfEventsBlDeltaValue = prepareNoOfEventsBlDeltaKPIdata(sordata,baselineSorData);
								// Optical Return Loss Baseline Delta KPI
								Double opticalReturnLossBlDeltaValue = prepareOpticalReturnLossBlDeltaKPIdata(sordata,baselineSorData);
								// Total Length Baseline Delta KPI
								Double totalLengthBlDeltaValue = prepareTotalLengthBlDeltaKPIdata(sordata,scanDetails);
								// Total Loss Baseline Delta KPI
								Double totalLossBlDeltaValue = prepareTotalLossBlDeltaKPIdata(sordata,baselineSorData);
								// These five delta keys are added only when the current scan is
								// not itself of a baseline type; a baseline scan with a stored
								// baseline gets average loss alone.
								kpiValueMap.put("OTDR_Average_Loss_Baseline_Delta",avgLossBlDeltaValue);
								kpiValueMap.put("OTDR_Number_Of_Events_Baseline_Delta",noOfEventsBlDeltaValue);
								kpiValueMap.put("OTDR_Optical_Return_Loss_Baseline_Delta",opticalReturnLossBlDeltaValue);
								kpiValueMap.put("OTDR_Total_Length_Baseline_Delta",totalLengthBlDeltaValue);
								kpiValueMap.put("OTDR_Total_Loss_Baseline_Delta",totalLossBlDeltaValue);
							}
						}						
						kpiDataMap.put("KPI", kpiValueMap);
						// A fixed granularity value sent with every record, independent of when
						// the scan actually ran.
						kpiDataMap.put("granularity", "15mins");
						// One record is pushed per qualifying bean, from the executor thread, in
						// the order of the input list.
						otdrKpiProducer.pushSorKpiData(kpiDataMap);
					}else {
						LOG.debug("SOR file not available to calculate OTDR KPI data :{} OR scan has failed:{}", sorFileName, scanBean.getOtdrScanResult());
					}
				}				
			});
		}catch(Exception ex) {
			LOG.error("Exception thrown while preparing the KPI data :{}", ex);
		}		
	}

	/**
	 * Returns the OtdrScanDetails
	 * @param otdrScanBeans
	 * @return
	 */
	private Map<String, OtdrScanDetails> getOtdrScanDetails(List<OtdrScanBean> otdrScanBeans) {
		// Baseline rows for the whole batch come from the first bean only. Its connection id is
		// replaced by the associated DF id when that id is positive, and its Raman-off flag
		// chooses between BL_RAMAN_OFF and BASELINE rows.
		Map<String, OtdrScanDetails> scanDetailsMap = new HashMap<>();
		
		try {
			// An empty bean list makes get(0) throw; the catch then returns the empty map, so no
			// bean of such a batch finds details.
			OtdrScanBean scanBean = otdrScanBeans.get(0);
			if(scanBean != null) {
				// fetching the connection Id value
				Long connectionId = otdrScanBeans.get(0).getConnId();
				if(scanBean.getAssociatedDfId() > 0) {
					connectionId = Long.valueOf(scanBean.getAssociatedDfId());
				}
				
				// fetch the baseline details for each port (AZTX, AZRX, ZATX and ZARX)
				String baselineScanType = "BASELINE";
				List<OtdrScanDetails> scanDetailsList = null;
				if(scanBean.isRamanOffScan()) {
					scanDetailsList = otdrDao.getOtdrScanDetailsForBlRamanOff(connectionId, "BL_RAMAN_OFF");
				}else {
					scanDetailsList = otdrDao.getOtdrScanDetails(connectionId, baselineScanType);
				}
				LOG.debug("OtdrKpiDerivator baseline scanDetailsList:{}", scanDetailsList);

				// if baseline does not exist, then fetch from TS scan details
				if(scanDetailsList.size() == 0) {
					// With no baseline rows at all, every direction is taken from TROUBLESHOOT
					// rows instead.
					scanDetailsList = otdrDao.getOtdrScanDetails(connectionId, "TROUBLESHOOT");
				}
				for(OtdrScanDetails scanDetails: scanDetailsList) {
					// A later row with the same direction replaces an earlier one, so the last row
					// the DAO returns for each direction wins.
					scanDetailsMap.put(scanDetails.getPortDirection(), scanDetails);		
				}
				
				// some cases baseline exist for only 2 ports, AZTX and AZRX 
				// So in that use case we need to fetch the other two ports (ZATX and ZARX) baseline from TS
				if(scanDetailsMap.size() < 4){
					List<OtdrScanDetails> tsScanDetailsList = otdrDao.getOtdrScanDetails(connectionId, "TROUBLESHOOT");
					List<String> portDirectionList = new ArrayList<>();
					portDirectionList.add("AZTX");
					portDirectionList.add("AZRX");
					portDirectionList.add("ZATX");
					portDirectionList.add("ZARX");
					List<String> missingPortDirectionList = new ArrayList<>();
					for(String portDirection : portDirectionList) { 
						if(!scanDetailsMap.containsKey(portDirection)) {
							missingPortDirectionList.add(portDirection);
						}
					}
					LOG.debug("OtdrKpiDerivator missingPortDirectionList:{}", missingPortDirectionList);
					for(OtdrScanDetails scanDetails: tsScanDetailsList) {
						if(missingPortDirectionList.contains(scanDetails.getPortDirection())) {
							scanDetailsMap.put(scanDetails.getPortDirection(), scanDetails);		
						}
					}
				}
			}
		} catch (Exception ex) {
			LOG.error("Exception thrown while fetching the otdrScanDetails from Db :{}", ex);
		}
		return scanDetailsMap;
	}
	
	
	/**
	 * prepare multiple KPI data for verification using same SOR file
	 * @param kpiDataMap
	 * @param scanBean 
	 */
	private void prepareMultiRecord(Map<String, Object> kpiDataMap, OtdrScanBean scanBean) {		
		// Pushes 300 variants of an already built record, 30 days times 10 entries, each stamped
		// with the current UTC time moved back i days. A one-second sleep separates the pushes, so
		// a full run takes about five minutes. kpiDataMap must hold a KPI map with all ten numeric
		// keys, the five deltas included; a missing key fails to unbox and the catch stops the
		// loop.
		try {
			Map<String, Object> kpiValueMap = (Map<String, Object>)kpiDataMap.get("KPI");
			Double avgLossValue = (Double)kpiValueMap.get("OTDR_Average_Loss");
			Integer totalEventValue = (Integer)kpiValueMap.get("OTDR_Number_Of_Events");
			Double opticalReturnLossValue = (Double)kpiValueMap.get("OTDR_Optical_Return_Loss");
			Double totalLengthValue = (Double)kpiValueMap.get("OTDR_Total_Length");
			Double totalLossValue = (Double)kpiValueMap.get("OTDR_Total_Loss");
			List<Map<String, Double>> eventLossList = (List<Map<String, Double>>)kpiValueMap.get("OTDR_Event_Loss");
			List<Map<String, Double>> refLossList = (List<Map<String, Double>>)kpiValueMap.get("OTDR_Event_Reflection");
			
			Double avgLossBlDeltaValue = (Double)kpiValueMap.get("OTDR_Average_Loss_Baseline_Delta");
			Integer noOfEventsBlDeltaValue = (Integer)kpiValueMap.get("OTDR_Number_Of_Events_Baseline_Delta");
			Double opticalReturnLossBlDeltaValue = (Double)kpiValueMap.get("OTDR_Optical_Return_Loss_Baseline_Delta");
			Double totalLengthBlDeltaValue = (Double)kpiValueMap.get("OTDR_Total_Length_Baseline_Delta");
			Double totalLossBlDeltaValue = (Double)kpiValueMap.get("OTDR_Total_Loss_Baseline_Delta");
			
			// valueChange restarts at 0.005 each day and grows before every push. At j=0 it gains
			// 0.9, giving 0.905; j=1 to 4 add 0.025 each, reaching 1.005; j=5 to 7 add 0.5 each,
			// reaching 2.505; j=8 and 9 add 0.9, giving 3.405 and 4.305. The offset j -
			// valueChange therefore runs from -0.905 at j=0 to 4.695 at j=9.
			double valueChange = 0.005;
			int k=1;
			int count = 0;
			// Number of days * entries per day
			for(int i=0;i<30;i++) {
				valueChange=0.005;					
				for(int j=0;j<10;j++) {
					if(j>0 && j<5){
						valueChange= valueChange+0.025;
					} else if(j>4 && j<8){
						valueChange= valueChange+0.5;
					} else {
						valueChange= valueChange+0.9;
					}
				    // The sleep sits inside the catch-all try, so an interruption ends all
				    // remaining pushes, and the catch then sets the thread's interrupt flag again.
				    Thread.sleep(1000);
					// fetch the current time in UTC 
					LocalDateTime date1 = LocalDateTime.now(ZoneOffset.UTC).minusDays(i);
					long timeStampSeconds= date1.toEpochSecond(ZoneOffset.UTC);
					
			    	kpiDataMap.put("scanTimeInSeconds",timeStampSeconds);
			    	
			    	kpiValueMap.put("OTDR_Average_Loss",avgLossValue+(j-valueChange));
			    	kpiValueMap.put("OTDR_Number_Of_Events",totalEventValue+j);
			    	kpiValueMap.put("OTDR_Optical_Return_Loss",opticalReturnLossValue+(j-valueChange));
			    	kpiValueMap.put("OTDR_Total_Length",totalLengthValue+(j-valueChange));
			    	kpiValueMap.put("OTDR_Total_Loss",totalLossValue+(j-valueChange));
			    	kpiValueMap.put("OTDR_Average_Loss_Baseline_Delta",avgLossBlDeltaValue+(j-valueChange));
			    	kpiValueMap.put("OTDR_Number_Of_Events_Baseline_Delta",noOfEventsBlDeltaValue+j);
			    	kpiValueMap.put("OTDR_Optical_Return_Loss_Baseline_Delta",opticalReturnLossBlDeltaValue+(j-valueChange));
			    	kpiValueMap.put("OTDR_Total_Length_Baseline_Delta",totalLengthBlDeltaValue+(j-valueChange));
			    	kpiValueMap.put("OTDR_Total_Loss_Baseline_Delta",totalLossBlDeltaValue+(j-valueChange));
			    	// The same kpiDataMap and kpiValueMap objects are updated in place and pushed
			    	// again on each pass instead of being copied.
			    	kpiDataMap.put("KPI", kpiValueMap);
					otdrKpiProducer.pushSorKpiData(kpiDataMap);
					count++;
			    }
		    }
			LOG.debug("KPI pushed data count:{}", count);
		}catch(Exception ex) {
			LOG.error("Exception thrown while preparing multiple record of KPI data :{}", ex);
			Thread.currentThread().interrupt();
		}	
	}
	
	/**
	 * Every value is read before the first put, so any failure, such as a neId that is not a
	 * number or a missing completion time, returns an empty map. The caller still adds the port
	 * label, KPIs and granularity and pushes that record.
	 */
	private Map<String, Object> prepareConnectionData(OtdrScanBean scanBean) {
		Map<String, Object> kpiDataMap = new LinkedHashMap<>();		
		try {
			if(scanBean != null) {
				String otdrPort = scanBean.getScanPort();
				long connectionId = scanBean.getConnId();			
				Map<String, String> additionalInfo = new HashMap<>();			
				long srcEmlNeId = Long.parseLong(scanBean.getNeId());
				String scantype = scanBean.getScanType(); 
				String neName = scanBean.getNeName();
				Date scanCompletionDate = scanBean.getScanCompletionTime();
				// Date.getTime gives milliseconds since the epoch, so integer division by 1000
				// stores whole seconds and drops the remainder: 1234567 ms becomes 1234.
				long timeStampMillis = scanCompletionDate.getTime()/1000;
				kpiDataMap.put("scanTimeInSeconds", timeStampMillis);
				kpiDataMap.put("neId", srcEmlNeId);
				kpiDataMap.put("connectionId", connectionId);
				kpiDataMap.put("neName", neName);
				kpiDataMap.put("technology", "OTDR");
				kpiDataMap.put("scanType", scantype);		
				kpiDataMap.put("otdrPort", otdrPort);
				kpiDataMap.put("additionalInfo", additionalInfo);
			}
		}catch(Exception ex) {
			LOG.error("Exception thrown while preparing the connection data :{}", ex);
		}		
		return kpiDataMap;
	}
	
	/**
	 * Returns the KPI AverageLoss value by fetching details from baseline scan 'Summary' section
	 * @param baselineSorData
	 * @param scanDetails 
	 * @return
	 */
	private Double prepareAverageLossKPIdata(Map<String, List<Map<String, Object>>> baselineSorData, OtdrScanDetails scanDetails) {
		// Divides the baseline Summary's total loss by the baseline fiber length converted from
		// metres to kilometres: a loss of 5.0 over 25000 m gives 5.0 / 25 = 0.2 per km. A zero
		// length yields Infinity or NaN rather than an exception. A missing Summary leaves the
		// loss at 0.0, while a missing or non-numeric Total Loss makes the method return 0.0 from
		// the catch.
		double averageKpiValue = 0.0;
		try {
			Double totalLoss = 0.0;
			double baselineFiberLength = scanDetails.getFiberLength();
			
			// total fetching the total loss from baseline
			List<Map<String, Object>> summaryData = baselineSorData.get("Summary");
			if(summaryData != null &&  summaryData.get(0) != null) {
				totalLoss = Double.parseDouble((String)summaryData.get(0).get("Total Loss"));
			}
			// converting Fiber length into KM from Meter
			double totalLength = baselineFiberLength/1000;
			averageKpiValue = totalLoss/totalLength;
			
			LOG.debug("prepareAverageLossKPIdata totalLoss:{}, baselineFiberLengthKM:{}, averageKpiValue:{}", totalLoss, totalLength, averageKpiValue);
		}catch(Exception ex) {
			LOG.error("Exception thrown while preparing the AverageLoss KPI data :{}", ex);
		}		
		return averageKpiValue;		
	}
	
	/**
	 * Returns the KPI EventLoss value list by fetching details from each Event "Splice"
	 * @param sordata
	 * @return
	 */
	private List<Map<String, Double>> prepareEventLossKPIdata(Map<String, List<Map<String, Object>>> sordata) {
		// Builds one entry per event, in file order, holding the parsed Splice value and the event
		// distance. A null or non-numeric field stops the loop, and the entries collected so far
		// are still returned; a missing Events section yields an empty list.
		List<Map<String, Double>> nativeKpiValueList = new LinkedList<>();
		try {
			List<Map<String, Object>> events = sordata.get("Events");
			for(Map<String, Object> eventMap : events) {
				String splice = (String)eventMap.get("Splice");
				Double spliceValue = Double.parseDouble(splice);
				String distance = (String)eventMap.get("Distance");
				Double distanceValue = Double.parseDouble(distance);
				Map<String, Double> nativeKpiValueMap = new LinkedHashMap<>();
				nativeKpiValueMap.put("value", spliceValue);
				nativeKpiValueMap.put("distance", distanceValue);
				nativeKpiValueList.add(nativeKpiValueMap);
			}	
			LOG.debug("prepareEventLossKPIdata nativeKpiValueList:{}", nativeKpiValueList);
		}catch(Exception ex) {
			LOG.error("Exception thrown while preparing the EventLoss KPI data :{}", ex);
		}	
		return nativeKpiValueList;
	}
	
	/**
	 * Returns the KPI ReflectionLoss value list by fetching details from each Event "Reflection"
	 * @param sordata
	 * @return
	 */
	private List<Map<String, Double>> prepareReflectionLossKPIdata(Map<String, List<Map<String, Object>>> sordata) {
		// Same shape as the event loss list but reads each event's Reflection value; a failure
		// partway through likewise returns the partial list.
		List<Map<String, Double>> nativeKpiValueList = new LinkedList<>();
		try {
			List<Map<String, Object>> events = sordata.get("Events");
			for(Map<String, Object> eventMap : events) {
				String refLoss = (String)eventMap.get("Reflection");
				Double reefLossValue = Double.parseDouble(refLoss);
				String distance = (String)eventMap.get("Distance");
				Double distanceValue = Double.parseDouble(distance);
				Map<String, Double> nativeKpiValueMap = new LinkedHashMap<>();
				nativeKpiValueMap.put("value", reefLossValue);
				nativeKpiValueMap.put("distance", distanceValue);
				nativeKpiValueList.add(nativeKpiValueMap);
			}	
			LOG.debug("prepareReflectionLossKPIdata nativeKpiValueList:{}", nativeKpiValueList);
		}catch(Exception ex) {
			LOG.error("Exception thrown while preparing the ReflectionLoss KPI data :{}", ex);
		}	
		return nativeKpiValueList;
	}
	
	/**
	 * Returns the KPI No Of Events by fetching details from each Events
	 * @param sordata
	 * @return
	 */
	private Integer prepareNoOfEventsKPIdata(Map<String, List<Map<String, Object>>> sordata) {
		// Counts the entries of the Events section, giving 0 when the section is absent.
		int noOfEvent = 0;
		try {
			List<Map<String, Object>> events = sordata.get("Events");
			if(events != null) {
				noOfEvent = events.size();
			}
			LOG.debug("prepareNoOfEventsKPIdata noOfEvent:{}", noOfEvent);
		}catch(Exception ex) {
			LOG.error("Exception thrown while preparing the NoOfEvents KPI data :{}", ex);
		}		
		return noOfEvent;
	}
	
	/**
	 * Returns the KPI OpticalReturnLoss value by fetching details from scan 'Summary' section
	 * @param sordata
	 * @return
	 */
	private Double prepareOpticalReturnLossKPIdata(Map<String, List<Map<String, Object>>> sordata) {
		// Reads the ORL figure from the first Summary row. An empty Summary list throws on get(0)
		// and, like a missing or unparsable field, leaves the 0.0 default.
		Double orlValue = 0.0;
		try {
			List<Map<String, Object>> summaryData = sordata.get("Summary");
			if(summaryData != null && summaryData.get(0) != null) {
				orlValue = Double.parseDouble((String)summaryData.get(0).get("Optical Return Loss (ORL)"));
			}
			LOG.debug("prepareOpticalReturnLossKPIdata orlValue:{}", orlValue);
		} catch (Exception ex) {
			LOG.error("Exception thrown while preparing the OpticalReturnLoss KPI data :{}", ex);
		}
		return orlValue;
	}
	
	/**
	 * Returns the KPI TotalLength value by fetching details from Last Event "Distance"
	 * @param sordata
	 * @return
	 */
	private Double prepareTotalLengthKPIdata(Map<String, List<Map<String, Object>>> sordata) {
		Double totalLength = 0.0;
		try {
			List<Map<String, Object>> events = sordata.get("Events");
			if(events != null) {
				// fetching length from End Of File event
				Map<String, Object> eofEventMap = events.get(events.size()-1);
				// Takes the last event's distance as the total length; an empty Events list makes
				// get(-1) throw, and 0.0 is returned. prepareTotalLengthBlDeltaKPIdata subtracts a
				// kilometre value from this same distance, so both are handled as one unit.
				String distance = (String)eofEventMap.get("Distance");
				totalLength = Double.parseDouble(distance);
				LOG.debug("prepareTotalLengthKPIdata totalLengthKM:{}", totalLength);
			}
		}catch(Exception ex) {
			LOG.error("Exception thrown while preparing the TotalLength KPI data :{}", ex);
		}
		return totalLength;
	}
	
	/**
	 * Returns the KPI TotalLoss value by fetching details from scan 'Summary' section
	 * @param sordata
	 * @return
	 */
	private Double prepareTotalLossKPIdata(Map<String, List<Map<String, Object>>> sordata) {
		// Reads Total Loss in the same way as the ORL helper; Double.valueOf accepts the same text
		// as parseDouble.
		Double totalLoss = 0.0;
		try {
			List<Map<String, Object>> summaryData = sordata.get("Summary");
			if(summaryData != null && summaryData.get(0) != null) {
				totalLoss = Double.valueOf((String)summaryData.get(0).get("Total Loss"));
			}
			LOG.debug("prepareTotalLossKPIdata totalLoss:{}", totalLoss);
		} catch (Exception ex) {
			LOG.error("Exception thrown while preparing the TotalLoss KPI data :{}", ex);
		}
		return totalLoss;
	}
	
	/**
	 * Returns the KPI AverageLossBlDelta value by fetching details from on demand and baseline scan 'Summary' section
	 * @param sordata
	 * @param baselineSorData
	 * @param scanDetails 
	 * @return
	 */
	private Double prepareAverageLossBlDeltaKPIdata(Map<String, List<Map<String, Object>>> sordata, Map<String, List<Map<String, Object>>> baselineSorData, OtdrScanDetails scanDetails) {
		// Computes (scan loss − baseline loss) / baseline length in km: 5.6 and 5.0 over 25000 m
		// give 0.6 / 25 = 0.024. Each loss defaults to 0.0 when its Summary is missing, so a
		// missing scan Summary produces a negative delta; a null scanDetails is caught and 0.0 is
		// returned.
		Double avgLossDiff = 0.0;
		try {
			Double scanTotalLoss = 0.0;
			Double baselineTotalLoss = 0.0;
			// fetch values from on demand scan
			List<Map<String, Object>> summaryData = sordata.get("Summary");
			if(summaryData != null && summaryData.get(0) != null) {
				scanTotalLoss = Double.parseDouble((String)summaryData.get(0).get("Total Loss"));
			}
			// fetch values from baseline scan
			List<Map<String, Object>> baselineSummaryData = baselineSorData.get("Summary");
			if(baselineSummaryData != null && baselineSummaryData.get(0) != null) {
				baselineTotalLoss = Double.parseDouble((String)baselineSummaryData.get(0).get("Total Loss"));
			}
			// fetching the length of fiber from scan details
			double baselineFiberLength = scanDetails.getFiberLength();
			double totalLength = baselineFiberLength/1000;
			avgLossDiff = (scanTotalLoss - baselineTotalLoss)/totalLength;			
			LOG.debug("prepareAverageLossBlDeltaKPIdata scanTotalLoss:{}, baselineTotalLoss:{}, totalLengthKM:{}, avgLossDiff:{}", scanTotalLoss, baselineTotalLoss, totalLength, avgLossDiff);
		}catch(Exception ex) {
			LOG.error("Exception thrown while preparing the AverageLossBlDelta KPI data :{}", ex);
		}
		return avgLossDiff;	
	}
	
	/**
	 * Returns the KPI NoOfEventsBlDelta value by fetching details from on demand and baseline scan Events list
	 * @param sordata
	 * @param baselineSorData
	 * @return
	 */
	private Integer prepareNoOfEventsBlDeltaKPIdata(Map<String, List<Map<String, Object>>> sordata, Map<String, List<Map<String, Object>>> baselineSorData) {
		// Subtracts the baseline event count from the scan event count: 7 and 5 give 2, and fewer
		// scan events give a negative value. A missing baseline Events section counts as zero,
		// while a missing scan Events section keeps the result at 0.
		Integer noOfEventsBlDelta = 0;
		try {
			int baselineEventsSize = 0;
			List<Map<String, Object>> events = sordata.get("Events");
			// fetch values from baseline scan
			List<Map<String, Object>> baselineEvents = baselineSorData.get("Events");
			if(baselineEvents != null) {
				baselineEventsSize = baselineEvents.size();
			}
			if(events != null) {
				noOfEventsBlDelta = events.size() - baselineEventsSize;
				LOG.debug("prepareNoOfEventsBlDeltaKPIdata events:{}, baselineEvents:{}, noOfEventsBlDelta:{}", events.size(), baselineEventsSize, noOfEventsBlDelta);
			}
		}catch(Exception ex) {
			LOG.error("Exception thrown while preparing the NoOfEventsBlDelta KPI data :{}", ex);
		}
		return noOfEventsBlDelta;		
	}
	
	/**
	 * Returns the KPI OpticalReturnLossBlDelta value by fetching details from on demand and baseline scan 'Summary' section
	 * @param sordata
	 * @param baselineSorData
	 * @return
	 */
	private Double prepareOpticalReturnLossBlDeltaKPIdata(Map<String, List<Map<String, Object>>> sordata, Map<String, List<Map<String, Object>>> baselineSorData) {
		// Subtracts the baseline ORL from the scan ORL, each read from its first Summary row.
		// Either side defaults to 0.0 when its Summary is missing, and any parse failure returns
		// 0.0.
		Double orlBlDelta = 0.0;
		try {
			Double scanOrl = 0.0;
			Double baselineOrl = 0.0;
			// fetch values from on demand scan
			List<Map<String, Object>> summaryData = sordata.get("Summary");
			if(summaryData != null && summaryData.get(0) != null) {
				scanOrl = Double.parseDouble((String)summaryData.get(0).get("Optical Return Loss (ORL)"));
			}
			// fetch values from baseline scan
			List<Map<String, Object>> baselineSummaryData = baselineSorData.get("Summary");
			if(baselineSummaryData != null && baselineSummaryData.get(0) != null) {
				baselineOrl = Double.parseDouble((String)baselineSummaryData.get(0).get("Optical Return Loss (ORL)"));
			}
			orlBlDelta = scanOrl - baselineOrl;
			LOG.debug("prepareOpticalReturnLossBlDeltaKPIdata scanOrl:{}, baselineOrl:{}, orlBlDelta:{}", scanOrl, baselineOrl, orlBlDelta);
		}catch(Exception ex) {
			LOG.error("Exception thrown while preparing the OpticalReturnLossBlDelta KPI data :{}", ex);
		}
		return orlBlDelta;
	}
	
	/**
	 * Returns the KPI TotalLengthBlDelta value by fetching details from on demand and baseline scan Last Event "Distance"
	 * @param sordata
	 * @param scanDetails 
	 * @return
	 */
	private Double prepareTotalLengthBlDeltaKPIdata(Map<String, List<Map<String, Object>>> sordata, OtdrScanDetails scanDetails) {
		// Subtracts the baseline fiber length, converted from metres, from the last scan event's
		// distance: 25.3 and 25000 m give 0.3. The baseline side comes from scanDetails, not from
		// the baseline file's own events.
		Double totalLengthBlDelta = 0.0;
		try {
			List<Map<String, Object>> events = sordata.get("Events");
			if(events != null) {
				// fetching length from End Of File event
				Map<String, Object> eofEventMap = events.get(events.size()-1);
				String distance = (String)eofEventMap.get("Distance");
				Double scanLength = Double.parseDouble(distance);
				double baselineFiberLength = scanDetails.getFiberLength();
				// converting into KM from Meter
				double baselineLength = baselineFiberLength/1000;
				totalLengthBlDelta = scanLength -  baselineLength;
				LOG.debug("prepareTotalLengthBlDeltaKPIdata scanLength:{}, baselineLength:{}, totalLengthBlDelta:{}", scanLength, baselineLength, totalLengthBlDelta);
			}
		}catch(Exception ex) {
			LOG.error("Exception thrown while preparing the TotalLengthBlDelta KPI data :{}", ex);
		}
		return totalLengthBlDelta;
	}
	
	/**
	 * Returns the KPI TotalLossBlDelta value by fetching details from on demand and baseline scan 'Summary' section
	 * @param sordata
	 * @param baselineSorData
	 * @return
	 */
	private Double prepareTotalLossBlDeltaKPIdata(Map<String, List<Map<String, Object>>> sordata, Map<String, List<Map<String, Object>>> baselineSorData) {
		// Subtracts the baseline Total Loss from the scan Total Loss, each read from its first
		// Summary row, for example 5.6 − 5.0 = 0.6. Unlike the average-loss delta, the result is
		// not divided by length.
		Double totalLossBlDelta = 0.0;
		try {
			Double totalLoss = 0.0;
			Double baselineTotalLoss = 0.0;
			// fetch values from on demand scan
			List<Map<String, Object>> summaryData = sordata.get("Summary");
			if(summaryData != null && summaryData.get(0) != null) {
				totalLoss = Double.parseDouble((String)summaryData.get(0).get("Total Loss"));
			}
			// fetch values from baseline scan
			List<Map<String, Object>> baselineSummaryData = baselineSorData.get("Summary");
			if(baselineSummaryData != null && baselineSummaryData.get(0) != null) {
				baselineTotalLoss = Double.parseDouble((String)baselineSummaryData.get(0).get("Total Loss"));
			}
			totalLossBlDelta = totalLoss - baselineTotalLoss;
			LOG.debug("prepareTotalLossBlDeltaKPIdata totalLoss:{}, baselineTotalLoss:{}, totalLossBlDelta:{}", totalLoss, baselineTotalLoss, totalLossBlDelta);
		}catch(Exception ex) {
			LOG.error("Exception thrown while preparing the TotalLossBlDelta KPI data :{}", ex);
		}
		return totalLossBlDelta;
	}

	/**
	 * Method used to Filtered the RA pack port name
	 * @param otdrScanBeans,scanBean
	 * @return
	 */
	private String getRAportName(List<OtdrScanBean> otdrScanBeans, OtdrScanBean scanBean) {
		// Maps each bean's direction to its destination port. Two beans with the same direction
		// make toMap throw, and the catch returns an empty name; when the batch has no bean for
		// the paired transmit direction, the lookup returns null and that null becomes the port
		// label.
		String portName="";
		try {
			Map<String, String> resultMap = otdrScanBeans.stream().collect(Collectors.toMap(OtdrScanBean::getPortDirection, OtdrScanBean::getDestPortName));
			if("AZRX".equalsIgnoreCase(scanBean.getPortDirection())) {
				portName=resultMap.get("AZTX");
			}
			else if("ZARX".equalsIgnoreCase(scanBean.getPortDirection())) {
				portName=resultMap.get("ZATX");
			}
		}
		catch(Exception ex) {
			LOG.error("Exception thrown while filtering RA pack port name :{}", ex);
		}
		return portName;
	}
	
	/**
	 * create topic and register on zookeeper
	 * @param isOtdrLicenseValid
	 */
	private void createAndregisterTopicOnZookepper(boolean isOtdrLicenseValid) {
		// Reuses the broker and SSL settings from the template's producer configuration and the
		// key and trust store passwords from the secret vault to build two configurations: a TLS
		// ZooKeeper client config for registration and AdminClient properties for topic creation.
		// Any missing configuration entry becomes an empty string.
		try {
			Map<String, Object> kafkaConfigMap = otdrKafkaTemplate.getProducerFactory().getConfigurationProperties();
			if (kafkaConfigMap != null) {
				String sslTrustStorePassword = SecretVaultUtil.getInstance().getSecret(SecretVaultUtil.SecretKeys.truststore_external_password.getKey());
				String sslKeyStorePassword = SecretVaultUtil.getInstance().getSecret(SecretVaultUtil.SecretKeys.keystore_external_password.getKey());

				String sslTrustStoreLocation = kafkaConfigMap.get("ssl.truststore.location") != null
						? (String) kafkaConfigMap.get("ssl.truststore.location")
						: "";
				String sslTrustStoreType = kafkaConfigMap.get("ssl.truststore.type") != null
						? (String) kafkaConfigMap.get("ssl.truststore.type")
						: "";

				String sslKeyStoreLocation = kafkaConfigMap.get("ssl.keystore.location") != null
						? (String) kafkaConfigMap.get("ssl.keystore.location")
						: "";
				String sslKeyStoreType = kafkaConfigMap.get("ssl.keystore.type") != null
						? (String) kafkaConfigMap.get("ssl.keystore.type")
						: "";
				String serverUri = kafkaConfigMap.get("bootstrap.servers") != null
						? (String) kafkaConfigMap.get("bootstrap.servers")
						: "";
				String keySerializer = kafkaConfigMap.get("key.serializer") != null ? (String) kafkaConfigMap.get("key.serializer") : "";
				String valueSerializer = kafkaConfigMap.get("value.serializer") != null ? (String) kafkaConfigMap.get("value.serializer") : "";
				String zkServerHostPort = kafkaConfigMap.get("zk.servers") != null
						? (String) kafkaConfigMap.get("zk.servers")
						: "";

				// The ZooKeeper client uses the Netty socket with client TLS enabled and the same
				// key and trust stores as the Kafka connection.
				ZKClientConfig clientConfig = new ZKClientConfig();
				clientConfig.setProperty("zookeeper.clientCnxnSocket",
						"org.apache.zookeeper.ClientCnxnSocketNetty");
				clientConfig.setProperty("zookeeper.client.secure", "true");
				clientConfig.setProperty("zookeeper.ssl.trustStore.location", sslTrustStoreLocation);
				clientConfig.setProperty("zookeeper.ssl.trustStore.password", sslTrustStorePassword);
				clientConfig.setProperty("zookeeper.ssl.trustStore.type", sslTrustStoreType);
				clientConfig.setProperty("zookeeper.ssl.keyStore.location", sslKeyStoreLocation);
				clientConfig.setProperty("zookeeper.ssl.keyStore.password", sslKeyStorePassword);
				clientConfig.setProperty("zookeeper.ssl.keyStore.type", sslKeyStoreType);
				clientConfig.setProperty("zookeeper.ssl.client.enable", "true");

				Properties properties = new Properties();
				properties.put("bootstrap.servers", serverUri);
				properties.put("client.id", "OTDR-KPI");
				properties.put("key.serializer", keySerializer);
				properties.put("value.serializer", valueSerializer);
				properties.put("ssl.keystore.location", sslKeyStoreLocation);
				properties.put("ssl.keystore.password", sslKeyStorePassword);
				properties.put("ssl.truststore.location", sslTrustStoreLocation);
				properties.put("ssl.truststore.password", sslTrustStorePassword);
				properties.put("ssl.keystore.type", sslKeyStoreType);
				properties.put("ssl.truststore.type", sslTrustStoreType);
				properties.put("security.protocol", "SSL");

				// OTDR_KPI is created with one partition and a replication factor of one.
				short replicationFactor = 1;
				// Registration runs right after creation even when createTopic fails and leaves
				// the creation flag false; once creation has succeeded, later calls only repeat a
				// registration that is still false.
				if (!topicCreationStatus) {
					createTopic(properties, "OTDR_KPI", 1, 
							replicationFactor);
					topicRegistrationStatus = otdrKpiTopicRegistrationOnZookeeper.register(zkServerHostPort,
							"OTDR_KPI", clientConfig, isOtdrLicenseValid);
					LOG.debug("create topic and register, topicRegistrationStatus: {}, zkServerHostPort:{} ", topicRegistrationStatus, zkServerHostPort);
				} else {
					if (!topicRegistrationStatus) {
						topicRegistrationStatus = otdrKpiTopicRegistrationOnZookeeper.register(zkServerHostPort,
								"OTDR_KPI", clientConfig, isOtdrLicenseValid);
					}
				}				
				LOG.debug("only register topic, topicRegistrationStatus: {} ", topicRegistrationStatus);
			}
		}catch(Exception ex) {
			LOG.error("Exception thrown while registering the topic on zookeeper:{}", ex);
		}
	}
	
	
	public void createTopic(Properties properties, String topicName, int partition , short replicationFactor) {
		// try-with-resources closes the admin client on every path, and each future is awaited
		// with get, so this call blocks until the broker answers or fails.
		try (AdminClient adminClient = AdminClient.create(properties)) {
			LOG.debug("kafkaChannelDetails {} ");
			ListTopicsResult listTopics = adminClient.listTopics();
			Set<String> names = listTopics.names().get();
			LOG.debug("topic name list {} ", names);
			// Listing the topics first lets an existing topic count as success without sending a
			// create request.
			if (!names.contains(topicName)) {
				NewTopic newTopic = new NewTopic(topicName, partition, replicationFactor);
				CreateTopicsResult res = adminClient.createTopics(Collections.singletonList(newTopic));
				res.all().get();
				topicCreationStatus = true;
				LOG.debug("Topic is created {} ", topicName);
			} else {
				topicCreationStatus = true;
				LOG.debug("Topic is already created {} ", topicName);
			}
		} catch (Exception ex) {
			// Any failure leaves topicCreationStatus unchanged, so the next licensed batch tries
			// again; an InterruptedException also restores the thread's interrupt flag.
			LOG.error("Error while creating the topic {} ", ex.getMessage(), ex);
			if (ex instanceof InterruptedException) {
				Thread.currentThread().interrupt();
			}
		}
	}

}
