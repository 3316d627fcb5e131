/*
 * Turns e-mail requests for OTDR scans into scheduler jobs, either for a physical OTS link found
 * by its connect id or for a dark fiber found by its id, and mails the requester about the
 * outcome. For a physical link, emailScanOnNotif checks that the link is implemented, in normal
 * working state and OTDR capable, then checks any associated dark fiber for support and for scans
 * already pending on its links. It converts the requested frequency and dates into a start,
 * recurrence and end, builds the port labels, job entries and scan profile, and hands them to
 * OtdrScanService.scheduleOtdr, mailing a confirmation unless the scheduler reports a conflict.
 * The dark fiber path always schedules a one-shot job that starts after the configured scan-now
 * delay. getJobName, getDate and getTime are the shared formatting helpers for job names and
 * scheduler date and time strings.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.scheduler.dto.JobScheduleDetails;
import com.belvevan.oms1350.scheduler.dto.JobScheduleEnd;
import com.belvevan.oms1350.scheduler.dto.JobScheduleFrequency;
import com.belvevan.oms1350.scheduler.dto.JobScheduleWrapper;
import com.belvevan.oms1350.scheduler.entity.JobConfiguration;
import com.belvevan.oms1350.scheduler.job.OMSSchedulerException;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrEmailAlert;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrEmailSchedulerData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrPdfDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.date.OtdrDateTimeExtractor;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.email.OtdrEmailRequest;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.helpers.OtdrEmailHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrDbOpHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanUtil;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.wrapper.OtdrAsonConnecPrtEntityView;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.nokia.alertinfra.pojo.ExternalMesgRequest;
import com.nokia.eqm.eqmws.otdr.OtdrParameter;
import com.nokia.nfmt.wdm.darkfiber.dao.DarkFiberDao;
import com.nokia.nfmt.wdm.darkfiber.service.DarkFiberService;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ImplementationState;
import com.nokia.oms1350.otn.ason.nml.entities.enums.WorkingState;
import com.nokia.oms1350.otn.entities.DarkFiber;
import com.nokia.oms1350.otn.entities.DarkFiberView;

import java.time.Clock;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Spring component whose collaborators are all field-injected; the qualifiers select the named
 * beans for the generic ASON service, scan config, scan service implementation, dark fiber DAO and
 * message factory.
 */
@Component
public class OtdrEmailScanServiceImpl implements OtdrEmailScanService {

	@Autowired
	private OtdrScanService otdrScanService;
	@Autowired
	private OtdrPdfDao otdrPdfDao;
	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService otnAsonGenericService;

	@Autowired
	private DarkFiberService darkFiberService;
	/**
	 * Supplies the scan-now delay, the bidirectional-port test, the non-profile pack list and the
	 * system preference flags read during scheduling.
	 */
	@Autowired
	@Qualifier("otdrScanConfigLoader")
	private OtdrScanConfig otdrScanConfigUtil;
	/**
	 * Concrete scan service used for helper calls: the pending-scan check on dark fiber links, the
	 * circuit pack lookup and profile derivation. Scheduling itself goes through the
	 * otdrScanService interface field.
	 */
	@Autowired
	@Qualifier("otdrScanServiceImpl")
	private OtdrScanServiceImpl otdrScanServiceImpl;
	@Autowired
	private OtdrDao otdrDao;
	@Autowired
	@Qualifier("darkFiberDao")
	private DarkFiberDao dfDao;
	@Autowired
	private OtdrEmailRequest otdrEmailRequest;

	/**
	 * Resolves the I18N_OTDR_* keys into the subjects and bodies of the e-mails sent on the
	 * physical link path; the dark fiber path builds its text inline.
	 */
	@Autowired
	@Qualifier("WdmI18nMessageFactory")
	WdmI18nMessageFactory i18nMsgFactory;

	/**
	 * Computes the default end date when a recurring request gives NONE as its end date.
	 */
	@Autowired
	private OtdrEmailHelper otdrEmailHelper;
	
	OtdrDbOpHelper otdrScanDbHelper = null;
	private Lock autoEmailLScanLock = new ReentrantLock();
	private static final Logger LOG = LoggerFactory.getLogger(OtdrEmailScanServiceImpl.class);

	/**
	 * Resolves the connect id through the static helper. A missing link is only logged and null is
	 * returned, so no e-mail goes out in that case; otherwise the result is whatever
	 * emailScanOnNotif returns.
	 */
	@Override
	public OtdrScanScheduleResponse triggerEmailScanOnOtsNotif(OtdrEmailSchedulerData emailSchedulerData) throws Exception {
		
		// Look up the physical connection based on the connect id
	   OtdrAsonConnecPrtEntityView physicalConnInfo = OtdrDbOpHelper.getPhysicalLinkOtdrInfoBasedOnConnectId(emailSchedulerData.connectionId());
       if (physicalConnInfo == null ) {
        LOG.error("No physical connection found.Hence skipping scan on Notif");
   	   return null;
       }	   

       return emailScanOnNotif(physicalConnInfo,emailSchedulerData);
    }
	
	/**
	 * Math.toIntExact throws ArithmeticException for an id outside the int range before any
	 * lookup. The response built by emailDfScanOnNotif is discarded and null is always returned,
	 * so callers learn the outcome only from the e-mails.
	 */
	@Override
	public OtdrScanScheduleResponse triggerEmailScanOnDarkFiber(Long  connectionId,String scanType,String emailIds,String fromIds,long emailRequestTime) throws Exception {
		
		emailDfScanOnNotif(dfDao.getDarkFiberBasedOnId(Math.toIntExact(connectionId)),scanType,emailIds,fromIds,emailRequestTime);
		
		return null;
	}
	   

		/**
		 * Returns a response that always carries the connection name. The eligibility exits return
		 * it as built, the dark fiber conflict exit returns it with conflict set, and once
		 * scheduleOtdr returns, the scheduler's own response replaces it. Scheduling failures are
		 * logged rather than thrown, so in that case the caller gets the earlier response.
		 */
		@SuppressWarnings("deprecation")
		private OtdrScanScheduleResponse emailScanOnNotif(OtdrAsonConnecPrtEntityView physicalConnInfo,
		OtdrEmailSchedulerData emailSchedulerData) throws Exception {

		LOG.info("Start: emailScanOnNotif method");
		
		// Throws rather than returning null; the public entry point already filters out a missing
		// link, so this is a second guard.
		if( physicalConnInfo == null ) {
			throw new Exception("PhysicalLink Not Found");
		}

		LOG.info("ConnectionId: {}  UserLabel: {}, ImplState:{}, WorkingState:{}  OtdrSupported: {}" + "  ScanType: {}, EmailIds: {}",
				physicalConnInfo.getId(), physicalConnInfo.getGuiLabel(), physicalConnInfo.getLinkImplState(),
				physicalConnInfo.getLinkWorkingState(), physicalConnInfo.isOtdrSupported(), emailSchedulerData.scanType(),emailSchedulerData.emailIds());
		OtdrScanScheduleResponse response = new OtdrScanScheduleResponse();
		// The name is added before any check so that every early return still identifies the link.
		response.getPhysicaConnectionNames().add(physicalConnInfo.getConnectionName());
		// Eligible PsiLink: Only active ots connection.
		if (ImplementationState.ImplementationState_implemented.ordinal() != physicalConnInfo.getLinkImplState()
				|| physicalConnInfo.getLinkWorkingState() != WorkingState.WorkingState_normal.ordinal()) {
			
			// Reached when the link is not implemented or not in normal working state; both are
			// compared as enum ordinals against the stored ints. The requester gets a not-eligible
			// e-mail and no job is created.
			String[] params = { physicalConnInfo.getConnectionName() };
			String payload = i18nMsgFactory.otnI18nMessage("I18N_OTDR_OTS_LINK_NOT_ELIGIBLE", params).getMessage();
			String subject = i18nMsgFactory.otnI18nMessage("I18N_OTDR_OTS_LINK_NOT_SCHEDULED").getMessage();
			
			OtdrEmailAlert otdrEmailAlert = new OtdrEmailAlert(emailSchedulerData.fromIds(), emailSchedulerData.emailIds(), subject, payload, true);
			// constructMailPayLoad wraps the alert into an ExternalMesgRequest and
			// sendEmailPayloadData sends it; every e-mail in this class follows this two-step
			// sequence.
			ExternalMesgRequest externalMesgRequest = otdrEmailRequest.constructMailPayLoad(otdrEmailAlert);
			otdrEmailRequest.sendEmailPayloadData(externalMesgRequest);
			
			return response;
		}

		// If this link is not otdr enabled - then skip it.
		if (!physicalConnInfo.isOtdrSupported()) {
			// Send email with a failure
			String[] params = { physicalConnInfo.getConnectionName() };
			// Uses the same not-scheduled subject as the eligibility failure, but the
			// not-supported body, so the requester can tell the two causes apart.
			String payload = i18nMsgFactory.otnI18nMessage("I18N_OTDR_OTS_LINK_NOT_SUPPORTED", params).getMessage();
			String subject = i18nMsgFactory.otnI18nMessage("I18N_OTDR_OTS_LINK_NOT_SCHEDULED").getMessage();
			
			OtdrEmailAlert otdrEmailAlert = new OtdrEmailAlert(emailSchedulerData.fromIds(), emailSchedulerData.emailIds(), subject, payload, true);
			ExternalMesgRequest externalMesgRequest = otdrEmailRequest.constructMailPayLoad(otdrEmailAlert);
			otdrEmailRequest.sendEmailPayloadData(externalMesgRequest);
			
			return response;
		}

		// -1 marks that no dark fiber is associated; it is later passed to profile derivation, and
		// the lookupId choice only takes a positive value.
		int dfId = -1;
		
		// Check if link is associated to a dark-fiber
		DarkFiberView dfView = darkFiberService.getAssociatedDarkFiberDataForPhysicalLink(physicalConnInfo.getId());
		// A dark fiber found for the link adds two gates: OTDR support on the fiber, and no scan
		// already scheduled or in progress on any physical link sharing it.
		if (dfView != null) {
			dfId = dfView.getId();
			if (LOG.isDebugEnabled()) {
				LOG.info("Physical-Dark fiber: Ots Id: {}, DF Id: {}, DF isOtdrSupported: {}, DF AZTX: {}, DF ZATX: {}",
						physicalConnInfo.getId(), dfView.getId(), dfView.hasOtdrSupported(), dfView.getaOtdrPort(),
						dfView.getzOtdrPort());
			}
			// If this link is not otdr enabled - then skip it.
			if (!dfView.hasOtdrSupported()) {
				// Unlike the link-level checks, this exit sends no e-mail.
				LOG.info("Physical-Dark fiber-No Otdr Supported: Ots Id: {}, DF Id: {}", physicalConnInfo.getId(),
						dfView.getId());
				return response;
			}

			// In-case Dark-Fibers-> If any physical link , which is associated to DF,
			// already has schedule/inprogress job , then skip this job
			try {
				List<Integer> phyConnIdsAssocWithDfList = darkFiberService
						.getAssociatedPhyLinkIdsForDarkFiber(dfView.getId());
				LOG.info("Physical-Dark fiber Ots-Associated With DF: {} :{}", dfView.getId(),
						phyConnIdsAssocWithDfList);
				if (phyConnIdsAssocWithDfList.size() > 0) {
					List<Long> phyConnsList = otdrScanServiceImpl
							.checkIfOtdrScanAlreadyInProcessForDfAssoicatedPhyLinks(phyConnIdsAssocWithDfList);
					// A non-empty result means at least one link on this fiber has a job scheduled
					// or in progress; the response is flagged as a conflict and returned without
					// an e-mail.
					if (phyConnsList.size() > 0) {
						LOG.error(
								"LOS_AUTOTS-SKIP:PHYLINK-DARKFIBER: Otdr scan job already scheduled/inprogress for PhysicalLinkIDs={}.Hence not scheduling otdr scan for {}",
								phyConnsList, dfView.getId());
						response.setConflict(true);
						return response;
					}
					LOG.info("DF-LOSAUTOTSSCAN:: No scheduled/inprogress jobs present for PhysicalConn={},DfId={}",
							physicalConnInfo.getConnectId(), dfView.getId());
				}
			} catch (Throwable te) {
				// Any failure of the check, Errors included since Throwable is caught, is only
				// logged, and scheduling carries on as if no conflict existed.
				LOG.error(
						"DF-LOSAUTOTSSCAN:PHYLINK-DARKFIBER: Exception occured while checking otdr scan job on DF associated physicallinks...{}",
						te.getMessage(), te);
			}
		}

		List<String> phyConnNameList = new ArrayList<>();
		String jobName = null;
		Map<Long, Long> physicalConnJobDetailsMap = null;
		boolean isLockAquired = false;
		try {
			// Scan Now delay config
			LocalDateTime dateTime = LocalDateTime.now(Clock.systemUTC());
			int scanNowDelay = otdrScanConfigUtil.getOtdrScanNowDelay();
			LOG.info("scheduleOtdr(): ScanNow delay set for {}" + "  seconds.", scanNowDelay);
			dateTime = dateTime.plusSeconds(scanNowDelay);
			
			String startDate = "";
			String startTime = "";
			String defaultEndDate = "";
			String endDate = "";
			String endTime = "";
			
			DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
			
            // Holds one null entry; only the WEEKLY branch replaces it with weekday constants
            // derived from the start date, and only the WEEKLY frequency is given it.
            Integer[] weekdays = new Integer[1];            
			String formattedDate = dateTime.format(formatter);
			
			// Dates are converted only for the exact upper-case scan types TROUBLESHOOT and
			// BASELINE, while the frequency is matched ignoring case. For any other scan type the
			// start and end strings stay empty.
			if (emailSchedulerData.scanType().equals("TROUBLESHOOT") || (emailSchedulerData.scanType().equals("BASELINE"))) {
				if (emailSchedulerData.frequency().equalsIgnoreCase("immediate")
					|| emailSchedulerData.frequency().equalsIgnoreCase("None")) {					
					// Immediate and None start 15 seconds from now in UTC. The strings carry no
					// zero padding, so hour 9, minute 5, second 3 gives 9:5:3, and month 3, day 7
					// gives a date ending in -3-7.
					dateTime = LocalDateTime.now(Clock.systemUTC());
					dateTime = dateTime.plusMinutes(0);
					dateTime = dateTime.plusSeconds(15);
					
					startDate = dateTime.getYear() + "-" + dateTime.getMonthValue() + "-" + dateTime.getDayOfMonth();
					startTime =   dateTime.getHour()+ ":" + dateTime.getMinute() + ":" +  dateTime.getSecond();
					LOG.info("emailScanOnNotif Frequency: {} StartDate: {} StartTime: {} ", emailSchedulerData.frequency(),startDate,startTime);
					
				} else if (emailSchedulerData.frequency().equalsIgnoreCase("ONCE")) {
					// ONCE takes its start from the parsed startDate text, and getTime shifts the
					// parsed time by 2 minutes 45 seconds, so 10:00:00 becomes 10:02:45.
					OtdrDateTimeExtractor.DateTimeParts result = OtdrDateTimeExtractor.extractDateAndTime(emailSchedulerData.startDate());					
					startDate = getDate(result);
					startTime = getTime(result,1);

					LOG.info("emailScanOnNotif Frequency: {} StartDate: {} StartTime: {} ", emailSchedulerData.frequency(),startDate,startTime);
					
				} else if (emailSchedulerData.frequency().equalsIgnoreCase("WEEKLY")) {					
					// The weekday constants are read from the start date text before that text is
					// parsed, so the log line that follows still shows empty start values.
					weekdays = OtdrDateTimeExtractor.getWeekdayConstants(emailSchedulerData.startDate());
					 
					LOG.info("emailScanOnNotif Frequency: {} StartDate: {} StartTime: {} WeekDays: {} ", 
							emailSchedulerData.frequency(),startDate,startTime,weekdays[0]);
					
					OtdrDateTimeExtractor.DateTimeParts result = OtdrDateTimeExtractor.extractDateAndTime(emailSchedulerData.startDate());					
					startDate = getDate(result);
					startTime = getTime(result,1);
					
					// An end of NONE is replaced by the helper's default end date for this start
					// and frequency, then parsed the same way as an explicit end date.
					if (emailSchedulerData.endDate().equalsIgnoreCase("NONE")) {	
						defaultEndDate = otdrEmailHelper.getDefaultEndDate(emailSchedulerData.startDate(), emailSchedulerData.frequency());						
						OtdrDateTimeExtractor.DateTimeParts endResult =  OtdrDateTimeExtractor.extractDateAndTime(defaultEndDate);						
						endDate = getDate(endResult);
						endTime = getTime(endResult,0);
						
					} else {
						OtdrDateTimeExtractor.DateTimeParts endResult =  OtdrDateTimeExtractor.extractDateAndTime(emailSchedulerData.endDate());						
						endDate = getDate(endResult);
						endTime = getTime(endResult,0);
					}
					LOG.info("emailScanOnNotif Frequency: {} StartDate: {} StartTime: {}  EndDate: {}  EndTime: {}", 
							emailSchedulerData.frequency(),startDate,startTime, endDate, endTime);
									
				} else{					
                // Other frequencies (HOURLY, DAILY, MONTHLY, QUARTERLY or anything unrecognised)
                // need a start date. With an explicit end both dates are parsed; with NONE as the
                // end the helper default is used. If the start date is NONE, neither branch runs
                // and the start and end strings stay empty.
                if( !emailSchedulerData.startDate().equalsIgnoreCase("NONE")  && !emailSchedulerData.endDate().equalsIgnoreCase("NONE")  ) {

                    LOG.info("emailScanOnNotif StartDate: {}, EndDate: {}", emailSchedulerData.startDate(), emailSchedulerData.endDate());

					OtdrDateTimeExtractor.DateTimeParts result = OtdrDateTimeExtractor.extractDateAndTime(emailSchedulerData.startDate());						
					startDate = getDate(result);
					startTime = getTime(result,1);

					OtdrDateTimeExtractor.DateTimeParts endResult =  OtdrDateTimeExtractor.extractDateAndTime(emailSchedulerData.endDate());						
					endDate = getDate(endResult);
					endTime = getTime(endResult,0);
							
					LOG.info("emailScanOnNotif Frequency: {} StartDate: {} StartTime: {}  EndDate: {}  EndTime: {}", 
							emailSchedulerData.frequency(),startDate,startTime, endDate, endTime);
                }
                else if (emailSchedulerData.endDate().equalsIgnoreCase("NONE") && !emailSchedulerData.startDate().equalsIgnoreCase("NONE")) {
					
                    LOG.info("emailScanOnNotif StartDate: {}, EndDate: {}", emailSchedulerData.startDate(), emailSchedulerData.endDate());

                    OtdrDateTimeExtractor.DateTimeParts result = OtdrDateTimeExtractor.extractDateAndTime(emailSchedulerData.startDate());						
					startDate = getDate(result);
					startTime = getTime(result,1);
					
	                defaultEndDate = otdrEmailHelper.getDefaultEndDate(emailSchedulerData.startDate(), emailSchedulerData.frequency());						
					OtdrDateTimeExtractor.DateTimeParts endResult =  OtdrDateTimeExtractor.extractDateAndTime(defaultEndDate);						
					endDate = getDate(endResult);
					endTime = getTime(endResult,0);
					
					LOG.info("emailScanOnNotif Frequency: {} StartDate: {} StartTime: {}  EndDate: {}  EndTime: {}", 
							emailSchedulerData.frequency(),startDate,startTime, endDate, endTime);
				}					
				}
			}
		
			// Job names use the server's local time of day, not UTC, with the colons replaced, so
			// 10:15:30 becomes 10_15_30.
			LocalTime now = LocalTime.now();
	        DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern("HH:mm:ss");
	        String timeString = now.format(timeFormatter);
	        String modifiedTime = timeString.replace(":", "_");
			

			List<OtdrScanInput> otdrScanInputs = new ArrayList<>();
			// Default config
			OtdrScanInput otdrScanInput = null;

			LOG.debug("emailScanOnNotif: PhysicalConnection Id: {}", physicalConnInfo.getConnectId());			
			// The long connect id is narrowed to int, as it is again for the scan input; a value
			// beyond the int range wraps around.
			Integer id = (int) physicalConnInfo.getConnectId();
			
			// Troubleshoot names carry no link id, for example Troubleshoot_Email_10_15_30, while
			// baseline names embed it, for example Baseline42_10_15_30 for id 42. The catch below
			// has a branch for the scheduler's "Job with same name exists" message.
			if (emailSchedulerData.scanType().equals("TROUBLESHOOT")) {		
				jobName = "Troubleshoot_Email_" + modifiedTime;
			} else {
				jobName = "Baseline" + id + "_" + modifiedTime;
			}

			LOG.debug("emailScanOnNotif: Scheduled Job Name:{}", jobName);

			String aPortLabel = physicalConnInfo.getaPortUserLabel();
			String a2PortLabel = physicalConnInfo.getA2PortUserLabel();
			String zPortLabel = physicalConnInfo.getzPortUserLabel();
			String z2PortLabel = physicalConnInfo.getZ2PortUserLabel();
			long phyLinkId = physicalConnInfo.getConnectId();
			LOG.info("emailScanOnNotif: aPortLabel: {}, a2PortLabel: {}, zPortLabel: {}, z2PortLabel: {}", aPortLabel,
					a2PortLabel, zPortLabel, z2PortLabel);

			// Each label must contain at least one slash, because its second segment is tested as
			// the port type. A label without one throws ArrayIndexOutOfBoundsException, which the
			// generic catch logs, and nothing is scheduled.
			String[] aPtpName = aPortLabel.split("/");
			String[] zPtpName = zPortLabel.split("/");
			// PSD link A-> PSD-OUT, PSD-IN
			// PSD link Z->PSD-OUT, PSD-IN
			if (otdrScanConfigUtil.isBidirectionalPort(aPtpName[1])) {
				// A bidirectional A port serves both directions: for a label L, Z2 becomes L-IN
				// and A becomes L-OUT. Z2 is assigned first because it must be built from the
				// unsuffixed label.
				z2PortLabel = aPortLabel + "-IN";
				aPortLabel = aPortLabel + "-OUT";
			}
			if (otdrScanConfigUtil.isBidirectionalPort(zPtpName[1])) {
				// The Z end mirrors this: for a Z label M, A2 becomes M-IN and Z becomes M-OUT,
				// and Z is suffixed only after A2 has read it.
				a2PortLabel = zPortLabel + "-IN";
				zPortLabel = zPortLabel + "-OUT";
			}

			LOG.info("emailScanOnNotif: PostBidirCheck aPortLabel: {}, a2PortLabel: {}, zPortLabel: {}, z2PortLabel: {}",
					aPortLabel, a2PortLabel, zPortLabel, z2PortLabel);

			// Find the circuit pack type on the A end
			String aNe = OtdrScanUtil.getSiteNameFromPortLabel(aPortLabel);
			// Site and port come from the possibly suffixed A label, and their circuit pack type
			// decides between the single-pair PSI layout and the four-label layout.
			String aPort = OtdrScanUtil.getPortNameFromPortLabel(aPortLabel);
			String cPackType = otdrScanServiceImpl.getCirucitPackName(aNe, aPort);

			boolean isPSILink = false;
			// Non-profile packs (PSI link) use a single A/Z port pair
			if (otdrScanConfigUtil.getOtdrScanNonProfilePacks().contains(cPackType)) {
				// To handle CO->PSI-Site
				aPortLabel = aPortLabel.contains("LINEOUT") ? zPortLabel : aPortLabel;
				// The A label is chosen before the Z label is overwritten, because the A choice
				// reads the original Z label. An A label containing LINEOUT is replaced by the Z
				// label, and Z becomes Z2 when A2 contains LINEOUT, otherwise A2.
				zPortLabel = a2PortLabel.contains("LINEOUT") ? z2PortLabel : a2PortLabel;
				otdrScanInput = new OtdrScanInput();
				otdrScanInput.setaPortLabel(aPortLabel);
				otdrScanInput.setzPortLabel(zPortLabel);
				otdrScanInput.setConnectionId((int) physicalConnInfo.getConnectId());
				isPSILink = true;
			} else {
				// Non-PSI links keep all four labels, in A, A2, Z, Z2 order.
				otdrScanInput = new OtdrScanInput(aPortLabel, a2PortLabel, zPortLabel, z2PortLabel,
						(int) physicalConnInfo.getConnectId());
			}
			otdrScanInput.setConnectionName(physicalConnInfo.getGuiLabel());

			otdrScanInputs.add(otdrScanInput);
			phyConnNameList.add(physicalConnInfo.getGuiLabel());
			otdrScanInput.setJobDetailsId(null);

			/*
			 * Immediate / None / Once: run once, end never. Others: recurring until end date.
			 */
			
		    JobScheduleWrapper jobScheduleWrapper = null;
		    JobScheduleFrequency jobScheduleFrequency = null;
		    JobScheduleEnd jobScheduleEnd = null;

		    // Immediate, None and ONCE produce a one-shot job that never ends; every other
		    // frequency recurs with interval 1 until the parsed end date and time.
		    if( emailSchedulerData.frequency().equalsIgnoreCase("immediate")
	       			|| emailSchedulerData.frequency().equalsIgnoreCase("None")				
					|| emailSchedulerData.frequency().equalsIgnoreCase("ONCE") ) {				
				
    			jobScheduleWrapper = new JobScheduleWrapper(startDate, startTime);
    			jobScheduleFrequency = new JobScheduleFrequency(JobScheduleFrequency.Frequency.ONCE, 0);	
				jobScheduleEnd = new JobScheduleEnd(JobScheduleEnd.ScheduleEnd.NEVER, 0);
		    } else {
		    	jobScheduleWrapper = new JobScheduleWrapper(startDate, startTime);
	            // A frequency not listed here leaves jobScheduleFrequency null, and that null is
	            // what the wrapper receives; only WEEKLY also gets the weekday constants.
	            switch( emailSchedulerData.frequency().toUpperCase()) {
		        case "HOURLY":
	        		jobScheduleFrequency = new JobScheduleFrequency(JobScheduleFrequency.Frequency.HOURLY, 1);    			
	            	break;	        
		        case "DAILY":
	        		jobScheduleFrequency = new JobScheduleFrequency(JobScheduleFrequency.Frequency.DAILY, 1);    			
	            	break;
	            case "WEEKLY": 
                    jobScheduleFrequency = new JobScheduleFrequency(JobScheduleFrequency.Frequency.WEEKLY, 1);   			
                    jobScheduleFrequency.setWeekdays(weekdays);
                    break;
	           case "MONTHLY": 
                   jobScheduleFrequency = new JobScheduleFrequency(JobScheduleFrequency.Frequency.MONTHLY, 1);    			
		           break;
	           case "QUARTERLY": 
                   jobScheduleFrequency = new JobScheduleFrequency(JobScheduleFrequency.Frequency.QUARTERLY, 1); 
                   break;	    	         
	           default:  	           	        
	           }	   
	           // For a recurring request whose start date was NONE, or whose scan type is neither
	           // TROUBLESHOOT nor BASELINE, endDate and endTime are still the empty strings set
	           // above.
	           jobScheduleEnd = new JobScheduleEnd(JobScheduleEnd.ScheduleEnd.TIMELINE, endDate, endTime);			
		    }	 
		    
		    // The entries are name/value pairs. Both scan types record the e-mail trigger, the
		    // schedule mode, the job type, the recipient and sender ids, an e-mail job name and
		    // the request time.
		    JobScheduleDetails jobScheduleDetails = new JobScheduleDetails(jobName);
		    List<JobConfiguration> jobConfDetails = new ArrayList<>();			

			JobConfiguration jobConf = null;
			
			// Troubleshoot jobs use jobName directly as emailJobName, since it already has the
			// Troubleshoot_Email_ form, and they are the only jobs here that record scanFrequency.
			if (emailSchedulerData.scanType().equals("TROUBLESHOOT")) {				
     		    jobConf = new JobConfiguration("triggeredOnEmail", "true");
				jobConfDetails.add(jobConf);				
				jobConf = new JobConfiguration("scheduleMode", "now");
				jobConfDetails.add(jobConf);
				jobConf = new JobConfiguration("jobType", "troubleshoot");
				jobConfDetails.add(jobConf);				
				jobConf = new JobConfiguration("emailName", emailSchedulerData.emailIds());
				jobConfDetails.add(jobConf);				
				jobConf = new JobConfiguration("fromName", emailSchedulerData.fromIds());
                jobConfDetails.add(jobConf);
				jobConf = new JobConfiguration("emailJobName", jobName);
                jobConfDetails.add(jobConf);
				jobConf = new JobConfiguration("emailRequestTime", String.valueOf(emailSchedulerData.emailRequestTime()));
				jobConfDetails.add(jobConf);
				jobConf = new JobConfiguration("scanFrequency", emailSchedulerData.frequency());
				jobConfDetails.add(jobConf);				
			} else if (emailSchedulerData.scanType().equals("BASELINE")) {				
	    		jobConf = new JobConfiguration("triggeredOnEmail", "true");
				jobConfDetails.add(jobConf);				
				jobConf = new JobConfiguration("scheduleMode", "now");
				jobConfDetails.add(jobConf);
				jobConf = new JobConfiguration("jobType", "baseline");
				jobConfDetails.add(jobConf);
				jobConf = new JobConfiguration("emailName", emailSchedulerData.emailIds());
				jobConfDetails.add(jobConf);
				jobConf = new JobConfiguration("fromName", emailSchedulerData.fromIds());
				jobConfDetails.add(jobConf);
				// Baseline jobs rewrite the name through getJobName, so Baseline42_10_15_30
				// becomes Baseline_Email_10_15_30.
				jobConf = new JobConfiguration("emailJobName", getJobName(jobName, "BL"));
				jobConfDetails.add(jobConf);
				jobConf = new JobConfiguration("emailRequestTime", String.valueOf(emailSchedulerData.emailRequestTime()));
				jobConfDetails.add(jobConf);				
			}			
			
			// Details, end and frequency are attached to the wrapper only once the entry list is
			// complete; for an unrecognised scan type that list stays empty.
			jobScheduleDetails.setJobDetailsMap(jobConfDetails);
			jobScheduleWrapper.setJobDetails(jobScheduleDetails);
            jobScheduleWrapper.setEnds(jobScheduleEnd);
            jobScheduleWrapper.setFrequency(jobScheduleFrequency);
            
			// The profile is derived from both the link id and dfId, where dfId is -1 when no dark
			// fiber was found.
			OtdrScanProfile otdrProfile = otdrScanServiceImpl
					.deriveOtdrScanProfileForAutoTroubleshootScan(physicalConnInfo.getId(), dfId);

			// For PSI-Links - override range in custom profile.
			if (isPSILink) {
				// PSI links get a parameter list holding only otdrScanRange, set to AUTO and
				// marked modified, which replaces whatever list the derived profile had.
				List<OtdrParameter> paramList = new ArrayList<>();
				OtdrParameter otdrParam = new OtdrParameter();
				otdrParam.setName("otdrScanRange");
				otdrParam.setValue("AUTO");
				otdrParam.setIsModified(true);
				paramList.add(otdrParam);
				otdrProfile.setParamList(paramList);
			}
			OtdrScanInfoDTO otdrScanInfoDTO = new OtdrScanInfoDTO();
			otdrScanInfoDTO.setOtdrScanProfile(otdrProfile);
			boolean otdrMultiTraceEnabled = false;
			boolean otdrAnalyzerTraceEnabled = false;
			// The all-profile scan below needs both system preferences to be true and the link not
			// to be PSI.
			otdrMultiTraceEnabled = otdrScanConfigUtil.
			getSystemPreferencesValueAsBoolean("OTDR_ADVANCED_ANALYZER_MULTI_TRACE_AVERAGING");
			otdrAnalyzerTraceEnabled = otdrScanConfigUtil.
			getSystemPreferencesValueAsBoolean("OTDR_ADVANCED_ANALYZER_ENABLED");
			LOG.debug("isPSILink  = {},otdrMultiTraceEnabled = {}, otdrAnalyzerTraceEnabled = {}",isPSILink,otdrMultiTraceEnabled,otdrAnalyzerTraceEnabled);
			// A dark fiber id takes precedence over the physical link id for the profile lookup;
			// the -1 default falls back to the connect id.
			long lookupId = dfId > 0 ? dfId : phyLinkId; 
			String azProfile = "";
			String zaProfile = "";
			// With both analyzer preferences on, each end is set to AllProfile and
			// compareToBaseline is taken from a fresh DTO, for baseline requests as well.
			if (!isPSILink && otdrAnalyzerTraceEnabled && otdrMultiTraceEnabled) {
				// For email scan  - Even for baseine job , we will  perform MPR- EA scan
				Map<String, Object> jobData = jobScheduleWrapper.getJobDetails().getJobData();
				jobData.put("AendProfile", "AllProfile");
				jobData.put("ZendProfile", "AllProfile");
				LOG.debug("emailScanOnNotif: Profile AZ and ZA: {}", jobData);
				jobScheduleWrapper.getJobDetails().setJobData(jobData);
				jobData.put("compareToBaseline", otdrScanInfoDTO.isCompareToBaseline());
			} else {

				// Baseline scans use PROFILE1; otherwise look up the ends' profiles by link id
				if( emailSchedulerData.scanType().equals("BASELINE")) {
					// Baseline requests fix both directions to PROFILE1; troubleshoot and other
					// scan types read the stored AZ and ZA profile ids for lookupId.
					azProfile = "PROFILE1";
					zaProfile = "PROFILE1";
				} else {
				azProfile =   otdrDao.getEndsProfileID(lookupId, "AZ");
				zaProfile =   otdrDao.getEndsProfileID(lookupId, "ZA");
				}
				Map<String, Object> jobData = jobScheduleWrapper.getJobDetails().getJobData();
				jobData.put("AendProfile", azProfile);
				jobData.put("ZendProfile", zaProfile);
				LOG.debug("emailScanOnNotif: Profile AZ and ZA: {}", jobData);
				jobScheduleWrapper.getJobDetails().setJobData(jobData);
				// In this branch the job never compares against a baseline.
				jobData.put("compareToBaseline", false);
			}
			
			// TriggredType and OTDR_SCAN_TRIGGERED_USER go into the same job data map after the
			// profile entries, and the derived profile is set as the scheduler data.
			jobScheduleWrapper.getJobDetails().getJobData().put("TriggredType", "2");
			jobScheduleWrapper.getJobDetails().setSchedulerData(otdrScanInfoDTO.getOtdrScanProfile());
			jobScheduleWrapper.getJobDetails().getJobData().put("OTDR_SCAN_TRIGGERED_USER", "System");
			LOG.info("emailScanOnNotif: Before call to otdr schedule");
			// Called with the single scan input, the SCHEDULE option and a null job details map;
			// the scheduler's response replaces the one built so far, so a conflict seen next
			// comes from the scheduler.
			response = otdrScanService.scheduleOtdr(otdrScanInputs, jobScheduleWrapper, ScheduleOption.SCHEDULE,
				physicalConnJobDetailsMap, null);
			LOG.debug("emailScanOnNotif: After call to otdr schedule: {}", response);
			// A scheduler conflict is only logged and no e-mail is sent; on success the requester
			// is mailed.
			if (response.isConflict()) {
				LOG.debug("emailScanOnNotif: Response msg from scheduler: {}", "OTDR_SCHEDULE_CONFLICT");
			} else {
				LOG.debug("emailScanOnNotif: Response msg from scheduler: {}", "Scan scheduled successfully.");
					
				String frequency = emailSchedulerData.frequency();
				
				String subject = i18nMsgFactory.otnI18nMessage("I18N_OTDR_OTS_TS_SCHEDULED").getMessage();
				String[] params = {};
				String payload = "";
				
				// Only an Immediate request uses the one-argument message; None, ONCE and the
				// recurring frequencies also pass the frequency text as a second argument.
				if (frequency.equalsIgnoreCase("Immediate")) {
					params = new String[] { physicalConnInfo.getConnectionName() };
					payload = i18nMsgFactory.otnI18nMessage("I18N_OTDR_OTS_LINK_SCHEDULED", params).getMessage();
				} else {
						params = new String[] { physicalConnInfo.getConnectionName(), frequency };

					payload = i18nMsgFactory.otnI18nMessage("I18N_OTDR_OTS_LINK_SCHEDULED_FREQUENCY", params).getMessage();
				}

				OtdrEmailAlert otdrEmailAlert = new OtdrEmailAlert(emailSchedulerData.fromIds(), emailSchedulerData.emailIds(),
						subject, payload, true);
				ExternalMesgRequest externalMesgRequest = otdrEmailRequest.constructMailPayLoad(otdrEmailAlert);
				otdrEmailRequest.sendEmailPayloadData(externalMesgRequest);
				
			}
		} catch (OMSSchedulerException e) {
			// Scheduler failures are logged but not rethrown. The known messages are matched by
			// exact text and only change the debug line, and the response returned afterwards is
			// the pre-scheduling one holding the connection name.
			LOG.error("emailScanOnNotif: OMSSchedulerException - not going to schedule job: {}", e);
			if ("Time slots not available. Select Future time.".equals(e.getMessage())) {
				LOG.debug("response error msg :{}", e.getMessage(), e);
			} else if ("Job with same name exists".equals(e.getMessage())) {
				LOG.debug("emailScanOnNotif: Response error msg job_name_exists");
			} else {
				LOG.debug("emailScanOnNotif:  Response error msg :{}", e.getMessage(), e);
			}
		} catch (Exception e) {
			// Any other exception is only logged here, including date parse errors, index errors
			// from splitting the labels, and a null frequency or scan type.
			LOG.error("emailScanOnNotif: Exception: {}", e);
		} finally {
			if (autoEmailLScanLock != null && isLockAquired) {
				autoEmailLScanLock.unlock();
			}
		}
		
		LOG.info("emailScanOnNotif: ScanType: {} ConnectionId: {}, ConnectionName: {}",emailSchedulerData.scanType(), physicalConnInfo.getConnectId(), physicalConnInfo.getConnectionName());
				
		LOG.info("End: emailScanOnNotif method");		
		return response;
	} //End emailScanOnNotif()


	
	/**
	 * Schedules a one-shot scan between a dark fiber's A and Z ports. dfConn must not be null,
	 * since its label is read before the try block and an exception there reaches the caller. On
	 * success the scheduler's response is returned; after a failure the initial response is
	 * returned.
	 */
	private OtdrScanScheduleResponse emailDfScanOnNotif(DarkFiber dfConn,String scanType,String emailIds,String fromIds, long emailRequestTime) {

		int id;
		OtdrScanScheduleResponse response = new OtdrScanScheduleResponse();
		response.getPhysicaConnectionNames().add(dfConn.getUserLabel());

		// If this link is not otdr enabled - then skip it.
		DarkFiberView darkFiberView = darkFiberService.getDarkFiberDataByDfId(dfConn.getId());
		// An unsupported fiber returns quietly, with no e-mail, unlike the link-level checks on
		// the physical path.
		if (!darkFiberView.hasOtdrSupported()) {
			if (LOG.isDebugEnabled()) {
				LOG.debug("OTDR not supported/configured on DarkFiber {}. Skipping...", dfConn.getUserLabel());
			}
			return response;
		}

		List<String> phyConnNameList = new ArrayList<>();
		String jobName = null;
		Map<Long, Long> darkFiberJobDetailsMap = null;
		boolean isLockAquired = false;
		try {
		
			
			// Scan Now delay config
			LocalDateTime dateTime = LocalDateTime.now(Clock.systemUTC());
			int scanNowDelay = otdrScanConfigUtil.getOtdrScanNowDelay();
			LOG.info("scheduleOtdr(): ScanNow delay set for {} seconds.", scanNowDelay);
			dateTime = dateTime.plusSeconds(scanNowDelay);
			// The start is UTC now plus the scan-now delay, with unpadded fields, so a 30 second
			// delay at 9:04:50 gives 9:5:20.
			String startDate = dateTime.getYear() + "-" + dateTime.getMonthValue() + "-" + dateTime.getDayOfMonth();
			int hour = dateTime.getHour();
			int min = dateTime.getMinute();
			int sec = dateTime.getSecond();
			LOG.info("scheduleOtdr(): Scheduling otdr scan (now) at {}", dateTime);
			String startTime = hour + ":" + min + ":" + sec;
			
	        
			// The job name suffix comes from that unpadded start time, so 9:5:20 gives 9_5_20, and
			// a troubleshoot job on fiber 7 is named Troubleshoot7_9_5_20.
			String modifiedTime = startTime.replace(":", "_");
	        
			List<OtdrScanInput> otdrScanInputs = new ArrayList<>();
			// Default config
			OtdrScanInput otdrScanInput = null;
			
			
			LOG.debug("Id : {}" , dfConn.getId());			
			id = dfConn.getId();
			if (scanType.equals("TROUBLESHOOT")) {
			
			jobName = "Troubleshoot" + id + "_" + modifiedTime;
			}else
			{
				jobName = "Baseline" + id + "_" + modifiedTime;
			}
				
			LOG.debug("jobName set to {}",jobName);

			String aPortLabel = dfConn.getaPort();		
			String zPortLabel = dfConn.getzPort();			 
			long dfId = dfConn.getId();
			if (LOG.isDebugEnabled()) {
				LOG.debug("aPortLabel {}",aPortLabel);
				LOG.debug("zPortLabel {}",zPortLabel);
			}

			// Dark fibers pass only the A and Z labels, the two remaining label slots are empty
			// strings, and the fiber id is given as the connection id.
			otdrScanInput = new OtdrScanInput(aPortLabel, zPortLabel, "", "", dfConn.getId());
			
			otdrScanInput.setConnectionName(dfConn.getUserLabel());
			otdrScanInputs.add(otdrScanInput);
			phyConnNameList.add(dfConn.getUserLabel());
			otdrScanInput.setJobDetailsId(null);

			// Dark fiber email scans run once, end never
			
			JobScheduleWrapper jobScheduleWrapper = new JobScheduleWrapper(startDate, startTime);
            // Frequency ONCE with interval 0 and an end of NEVER, whatever the request; this path
            // has no recurrence.
            JobScheduleFrequency jobScheduleFrequency = new JobScheduleFrequency(JobScheduleFrequency.Frequency.ONCE, 0);
			JobScheduleEnd jobScheduleEnd = new JobScheduleEnd(JobScheduleEnd.ScheduleEnd.NEVER, 0);			
			JobScheduleDetails jobScheduleDetails = new JobScheduleDetails(jobName);
			List<JobConfiguration> jobConfDetails = new ArrayList<>();
			JobConfiguration jobConf;

			// Both scan types set isDFEmailScan and rewrite the name through getJobName, so
			// Troubleshoot7_9_5_20 becomes Troubleshoot_Email_9_5_20 and Baseline7_9_5_20 becomes
			// Baseline_Email_9_5_20. An unrecognised scan type leaves the entry list empty.
			if (scanType.equals("TROUBLESHOOT")) {				
				jobConf = new JobConfiguration("triggeredOnEmail", "true");
				jobConfDetails.add(jobConf);				
				jobConf = new JobConfiguration("scheduleMode", "now");
				jobConfDetails.add(jobConf);
				jobConf = new JobConfiguration("jobType", "troubleshoot");
				jobConfDetails.add(jobConf);
				jobConf = new JobConfiguration("emailName", emailIds);
				jobConfDetails.add(jobConf);
				jobConf = new JobConfiguration("fromName", fromIds);
				jobConfDetails.add(jobConf);
				jobConf = new JobConfiguration("isDFEmailScan", "true");
				jobConfDetails.add(jobConf);
				jobConf = new JobConfiguration("emailJobName", getJobName(jobName,"TS"));
				jobConfDetails.add(jobConf);
				jobConf = new JobConfiguration("emailRequestTime", String.valueOf(emailRequestTime));
				jobConfDetails.add(jobConf);
			}else if (scanType.equals("BASELINE")) {
				jobConf = new JobConfiguration("triggeredOnEmail", "true");
				jobConfDetails.add(jobConf);				
				jobConf = new JobConfiguration("scheduleMode", "now");
				jobConfDetails.add(jobConf);
				jobConf = new JobConfiguration("jobType", "baseline");
				jobConfDetails.add(jobConf);
				jobConf = new JobConfiguration("emailName", emailIds);
				jobConfDetails.add(jobConf);
				jobConf = new JobConfiguration("fromName", fromIds);
				jobConfDetails.add(jobConf);
				jobConf = new JobConfiguration("isDFEmailScan", "true");
				jobConfDetails.add(jobConf);
				jobConf = new JobConfiguration("emailJobName", getJobName(jobName,"BL"));
				jobConfDetails.add(jobConf);
				jobConf = new JobConfiguration("emailRequestTime", String.valueOf(emailRequestTime));
				jobConfDetails.add(jobConf);
				
			}
			
			jobScheduleDetails.setJobDetailsMap(jobConfDetails);
			jobScheduleWrapper.setJobDetails(jobScheduleDetails);
            jobScheduleWrapper.setEnds(jobScheduleEnd);
            jobScheduleWrapper.setFrequency(jobScheduleFrequency);
           
			// The profile is derived with 0 as the physical link id plus the fiber id, and is used
			// as scheduler data with no range override and no end profile entries.
			OtdrScanProfile otdrProfile = otdrScanServiceImpl
					.deriveOtdrScanProfileForAutoTroubleshootScan(0, (int) dfId);
			OtdrScanInfoDTO otdrScanInfoDTO = new OtdrScanInfoDTO();
			otdrScanInfoDTO.setOtdrScanProfile(otdrProfile);

			jobScheduleWrapper.getJobDetails().setSchedulerData(otdrScanInfoDTO.getOtdrScanProfile());
			
			jobScheduleWrapper.getJobDetails().getJobData().put("OTDR_SCAN_TRIGGERED_USER", "System");
			LOG.debug("before call to otdr schedule");
			// Dark fibers go through scheduleOtdrOnDarkFibers with a null job details map, and its
			// response becomes the method's result.
			response = otdrScanService.scheduleOtdrOnDarkFibers(otdrScanInputs, jobScheduleWrapper,
					ScheduleOption.SCHEDULE, darkFiberJobDetailsMap, null);
			LOG.debug("after call to otdr schedule {}",response);
			if (response.isConflict()) {
				LOG.debug("response msg from scheduler: {}", "OTDR_SCHEDULE_CONFLICT");
			} else {
				LOG.debug("response msg from scheduler: {}", "Scan scheduled successfully.");
				LOG.debug("emailScanOnNotif: Response msg from scheduler: {}", "Scan scheduled successfully.");

				// The confirmation is built inline as HTML text containing the fiber's GUI label
				// rather than from message keys, and its subject is the same for both scan types.
				String payload = " <p>Hi ,<p>" + "<p>Scan execution has been scheduled for the <b>"
							+ darkFiberView.getGuiLabel()
							+ "</b> link. Once the process completes, the final status along with the detailed report will be communicated via email.<p>"
							+"<p>On behalf of,</br> WSNOC<p>";
				String subject = "Troubleshoot Scan Scheduled - ";

				OtdrEmailAlert otdrEmailAlert = new OtdrEmailAlert(fromIds, emailIds,subject, payload, true);
				ExternalMesgRequest externalMesgRequest = otdrEmailRequest.constructMailPayLoad(otdrEmailAlert);
				otdrEmailRequest.sendEmailPayloadData(externalMesgRequest);				
			}
			
		} catch (OMSSchedulerException e) {
			// Every catch branch returns the response created at the top, which holds only the
			// fiber's user label; the message checks only choose what is logged.
			LOG.error("OMSSchedulerException- not going to schedule job {}", e);
			if ("Time slots not available. Select Future time.".equals(e.getMessage())) {
				LOG.debug("response error msg : {}", e.getMessage(), e);
				return response;
			} else if ("Job with same name exists".equals(e.getMessage())) {
				LOG.debug("response error msg job_name_exists");
				return response;
			} else {
				LOG.debug("response error msg : {}", e.getMessage(), e);
				return response;
			}
		} catch (Exception e) {
			LOG.error("Exception {}", e);
			return response;
		} finally {
			if (autoEmailLScanLock != null && isLockAquired) {
				autoEmailLScanLock.unlock();
			}
		}
	
		return response;
	}
	
	/**
	 * Keeps everything after the first underscore and prefixes Troubleshoot_Email_ when type
	 * starts with TS, otherwise Baseline_Email_; for example Baseline42_10_15_30 with BL gives
	 * Baseline_Email_10_15_30. Without an underscore indexOf gives -1, so the whole name follows
	 * the prefix.
	 */
	private String getJobName(String jobName,String type) {
		
		// Replace the prefix before the first underscore with the email job prefix
		 int firstUnderscore = jobName.indexOf("_");		 
		 String result = type.startsWith("TS") ? 
				 "Troubleshoot_Email_" + jobName.substring(firstUnderscore + 1) : 
			     "Baseline_Email_" + jobName.substring(firstUnderscore + 1);		 

		return result;
	}

	/**
	 * Formats the parsed date as year-month-day without zero padding, matching the start strings
	 * built from the clock: month 3, day 7 ends in -3-7.
	 */
	private String getDate(OtdrDateTimeExtractor.DateTimeParts result ) {
		return result.getDate().getYear() + "-" + (result.getDate().getMonthValue()) + "-" + result.getDate().getDayOfMonth(); 	
	}
	
	/**
	 * Adds 2 minutes 45 seconds to the parsed time and formats it as zero-padded HH:mm:ss, so
	 * 10:58:30 gives 11:01:15. LocalTime wraps at midnight, so 23:58:00 gives 00:00:45 while
	 * getDate still returns the unchanged date.
	 */
	private String getTime(OtdrDateTimeExtractor.DateTimeParts result, int index) {
	
		LocalTime baseTime = result.getTime();		
		LocalTime updated = baseTime.plusMinutes(2).plusSeconds(45);		
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm:ss");
		
		return updated.format(formatter);
	}

}
