/*
 * Schedules and cancels a repeating PM-retrieval job for one termination point. getPmTpsForPort
 * builds a JobScheduleWrapper: the start is three seconds from now, converted by getGMTTime, and
 * the end is a repeat count. It fills a job data map from the TP browser, the NE attribute DAO,
 * the NE browser and, when a connection id is given, the connection's rate. It then reschedules a
 * same-named job or schedules a new one, and returns status 11 or 12 with an i18n message.
 * stopCurrentPm removes the named job from the scheduler, then its stored details.
 * i18nMessageFactory and connBrowser are not injected, so their setters must run before these
 * methods.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.endPoint;

import com.belvevan.oms1350.common.interfaces.events.AbstractClient;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.cpb.service.CPBNetworkElementServiceHelper;
import com.belvevan.oms1350.scheduler.dto.JobScheduleDetails;
import com.belvevan.oms1350.scheduler.dto.JobScheduleEnd;
import com.belvevan.oms1350.scheduler.dto.JobScheduleFrequency;
import com.belvevan.oms1350.scheduler.dto.JobScheduleWrapper;
import com.belvevan.oms1350.scheduler.entity.JobDetails;
import com.belvevan.oms1350.scheduler.job.OMSSchedulerException;
import com.belvevan.oms1350.scheduler.service.JobDetailConfigurationService;
import com.belvevan.oms1350.scheduler.service.JobDetailService;
import com.belvevan.oms1350.scheduler.service.SchedulerService;
import com.belvevan.oms1350.wdm.appserver.events.PMJobEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.NetworkConnectionServiceHelperUtilities;
import com.belvevan.oms1350.wdm.appserver.helpers.ne.NEBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.scheduler.PMSchedulerResponse;
import com.belvevan.oms1350.wdm.appserver.helpers.scheduler.SchedulerResponse;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPRequestHolder;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
* This is a Facade over CPBNetworkElement and other underlying services which
* are already built for handling client's requests for multiple levels.
*/
@Service("pmMonitoringService")
public class PmMonitoringServiceHelper extends AbstractClient {

	static final Logger log = LoggerFactory.getLogger(PmMonitoringServiceHelper.class);

	@Autowired
	private JobDetailService jobDetailService;

	@Autowired
	PMJobEventSubscriberPublisher publisher;

	@Autowired
	private SchedulerService schedulerService;

	@Autowired
	NEBrowserHelper otnNeBrowserHelper;

	@Autowired
	private JobDetailConfigurationService jobDetailConfigurationService;

	@Autowired
	TPBrowserHelper tpBrowser;

	/**
	 * Not autowired; both public methods build their response messages through it, so it must be
	 * set through setI18nMessageFactory first.
	 */
	WdmI18nMessageFactory i18nMessageFactory;

	public CPBNetworkElementServiceHelper getCpbHelper() {
		return cpbHelper;
	}

	public void setCpbHelper(CPBNetworkElementServiceHelper cpbHelper) {
		this.cpbHelper = cpbHelper;
	}

	@Autowired
	CPBNetworkElementServiceHelper cpbHelper;

	/**
	 * @return the i18nMessageFactory
	 */
	public WdmI18nMessageFactory getI18nMessageFactory() {
		return i18nMessageFactory;
	}

	/**
	 * @param i18nMessageFactory
	 *            the i18nMessageFactory to set
	 */
	public void setI18nMessageFactory(WdmI18nMessageFactory i18nMessageFactory) {
		this.i18nMessageFactory = i18nMessageFactory;
	}

	/**
	 * @return the tpBrowser
	 */
	public TPBrowserHelper getTpBrowser() {
		return tpBrowser;
	}

	/**
	 * @param tpBrowser
	 *            the tpBrowser to set
	 */
	public void setTpBrowser(TPBrowserHelper tpBrowser) {
		this.tpBrowser = tpBrowser;
	}

	/**
	 * @return the connBrowser
	 */
	public NetworkConnectionBrowser getConnBrowser() {
		return connBrowser;
	}

	/**
	 * @param connBrowser
	 *            the connBrowser to set
	 */
	public void setConnBrowser(NetworkConnectionBrowser connBrowser) {
		this.connBrowser = connBrowser;
	}

	/**
	 * @return the otnNeBrowserHelper
	 */
	public NEBrowserHelper getOtnNeBrowserHelper() {
		return otnNeBrowserHelper;
	}

	/**
	 * @param otnNeBrowserHelper
	 *            the otnNeBrowserHelper to set
	 */
	public void setOtnNeBrowserHelper(NEBrowserHelper otnNeBrowserHelper) {
		this.otnNeBrowserHelper = otnNeBrowserHelper;
	}

	/**
	 * Starts null and is read only when the request carries a connection id other than -1, where
	 * it is passed to the connection utility.
	 */
	private NetworkConnectionBrowser connBrowser = null;

	/**
	 * Builds and submits a PM polling job for the TP in ctx, using the optional duration,
	 * frequency, counters, granularity, location and direction values from ctx. Any exception in
	 * the body is turned into a failed response with status 12, so a response is returned either
	 * way.
	 */
	public PMSchedulerResponse getPmTpsForPort(WdmRequest req, ConnFilterParams ctx) {

		PMSchedulerResponse response = new PMSchedulerResponse(req);
		JobScheduleWrapper jobWrapper = new JobScheduleWrapper();
		String portId = String.valueOf(ctx.getTpId());
		String ptpName = null;
		String guiPortName = null;
		String[] params = new String[2];

		long connid = ctx.longConnectionid();

		String channelName = ctx.get("channelName");
		try {

			// Set Start Date and Start Time
			long startDelayInSec = 3;
			Date curDate = new Date();
			// The start is three seconds after the current time, formatted in the default time
			// zone as separate date and time strings.
			Date startDate = new Date(curDate.getTime() + 1000 * startDelayInSec);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm:ss");
			jobWrapper.setStartDate(sdf.format(startDate));
			jobWrapper.setStartTime(sdf_time.format(startDate));

			// Convert System DateTime to GMT DateTime
			boolean useGmt = true;
			if (useGmt) {
				String gmtTime = null;
				// getGMTTime subtracts the zone offset, so a start of 10:00:03 in a UTC+2 default
				// zone becomes 08:00:03. The rejoined string has one space, so the split normally
				// yields the two parts.
				gmtTime = getGMTTime(jobWrapper.getStartDate() + " " + jobWrapper.getStartTime());
				String[] tmpArr = gmtTime.split(" ");
				if (tmpArr != null && tmpArr.length == 2) {
					jobWrapper.setStartDate(tmpArr[0]);
					jobWrapper.setStartTime(tmpArr[1]);
				}
			}
			log.info("Start Date : {}", jobWrapper.getStartDate());
			log.info("Start Time : {}", jobWrapper.getStartTime());

			// Set Duration and Frequency
			String userDefinedDurationInSec = ctx.get("duration");
			// The default is 300 seconds. A non-numeric value makes parseInt throw, which ends in
			// the failure response.
			long durationInSec = 300;
			if (StringUtils.isNotBlank(userDefinedDurationInSec)) {
				durationInSec = Integer.parseInt(userDefinedDurationInSec);
			}

			// The default is 10 seconds, the interval between runs. A zero here makes the
			// repeat-count division below throw ArithmeticException, which also ends in the
			// failure response.
			int frequencyInSec = 10;
			String userDefinedFrequency = ctx.get("frequency");
			if (StringUtils.isNotBlank(userDefinedFrequency)) {
				frequencyInSec = Integer.parseInt(userDefinedFrequency);
			}

			JobScheduleFrequency jobFrequency = new JobScheduleFrequency(JobScheduleFrequency.Frequency.SECOND, frequencyInSec);
			jobWrapper.setFrequency(jobFrequency);

			// Set End Date and End Time
			Date endDate = new Date(startDate.getTime() + 1000 * durationInSec);
			JobScheduleEnd jobEnds = new JobScheduleEnd();
			jobEnds.setType(JobScheduleEnd.ScheduleEnd.REPEAT);
			if (jobEnds.getType().equals(JobScheduleEnd.ScheduleEnd.TIMELINE)) {
				jobEnds.setEndDate(sdf.format(endDate));
				jobEnds.setEndTime(sdf_time.format(endDate));
				// Converting System DateTime to GMT DateTime
				if (useGmt) {
					String gmtTime = getGMTTime(sdf.format(endDate) + " " + sdf_time.format(endDate));
					String[] tmpArr = gmtTime.split(" ");
					if (tmpArr != null && tmpArr.length == 2) {
						jobEnds.setEndDate(tmpArr[0]);
						jobEnds.setEndTime(tmpArr[1]);
					}
				}
				log.info("End Date : {}", jobEnds.getEndDate());
				log.info("End Time : {}", jobEnds.getEndTime());
			} else {
				// The repeat count uses truncating division: 300 / 10 gives 30 runs, and 65 / 10
				// gives 6.
				int repeatCount = (int) (durationInSec / frequencyInSec);
				jobEnds.setRepeat(repeatCount);
				log.info("RepeatCount : {}", jobEnds.getRepeat());
			}
			jobWrapper.setEnds(jobEnds);

			// Set Job Code
			jobWrapper.setJobCode(2L);

			// The job name is built from requestId and TP id, the two values that stop names the job
			// by, so a second request with the same two values reschedules the existing job instead
			// of adding one.
			String quartzJobName = ctx.get("requestId") + "_" + String.valueOf(ctx.getTpId());
			String isSimulateData = ctx.get("isSimulateData");
			// transfer granularity, location and direction to polling threads
			String granularity = ctx.get("granularity");
			String location = ctx.get("location");
			String direction = ctx.get("direction");

			// Collects every value the scheduled job receives. isEne starts false, and later steps
			// add ftpName or ctpName, tpRate and the NE fields.
			HashMap<String, Object> jobDataMap = new HashMap<String, Object>();
			jobDataMap.put("JobName", quartzJobName);
			jobDataMap.put("portId", portId);
			jobDataMap.put("counters", ctx.get("counters"));
			jobDataMap.put("cometURL", channelName);
			jobDataMap.put("requestId", ctx.get("requestId"));
			jobDataMap.put("isEne", false);
			jobDataMap.put("granularity", granularity);
			jobDataMap.put("location", location);
			jobDataMap.put("direction", direction);
			jobDataMap.put("isSimulateData", isSimulateData);

			TPRequestHolder hldr = new TPRequestHolder();
			hldr.tpId = Long.parseLong(portId);

			List<TPDetailedData> resp = getTpBrowser().getAllPortsByTpId(hldr);
			TPDetailedData tpdata = null;
			long neId = -1;
			// An empty list makes get(0) throw, ending in the failure response. With no TP data,
			// neId stays -1 and ptpName and guiPortName stay null.
			if (resp != null)
				tpdata = resp.get(0);

			if (tpdata != null) {
				neId = tpdata.getNeId();
				ptpName = tpdata.getTpName();
				guiPortName = ptpName;

				// Type-1 TPs take one of three branches. A name containing "-71" is sent as
				// ftpName itself. A name containing BP1 or BP2 sends its southbound interface as
				// ctpName and its parent TP's name as ftpName. Any other name sends ctpName and
				// uses the parent's name as ptpName.
				if (tpdata.getTpType() == 1) {
					if (guiPortName.contains("-71")) {
						log.debug("ftp name is {}", tpdata.getTpName());
						jobDataMap.put("ftpName", tpdata.getTpName());
						ptpName = "";
					} else if (guiPortName.contains("BP1") || guiPortName.contains("BP2")) {
						log.debug("ctp name is {}", tpdata.getSbInterfaceName());
						jobDataMap.put("ctpName", tpdata.getSbInterfaceName());
						// The holder is reused, and its tpId is overwritten with the parent id so
						// the second lookup returns the parent TP.
						hldr.tpId = tpdata.getPtpId();
						List<TPDetailedData> resp1 = getTpBrowser().getAllPortsByTpId(hldr);

						// get ftp based on the ctp id
						TPDetailedData tpdata1 = resp1.get(0);
						jobDataMap.put("ftpName", tpdata1.getTpName());
						log.debug("ftp name is {}", tpdata1.getTpName());
						ptpName = "";
					} else {
						log.debug("ctp name is {}", tpdata.getSbInterfaceName());
						jobDataMap.put("ctpName", tpdata.getSbInterfaceName());
						hldr.tpId = tpdata.getPtpId();
						List<TPDetailedData> resp1 = getTpBrowser().getAllPortsByTpId(hldr);
						TPDetailedData tpdata1 = resp1.get(0);
						ptpName = tpdata1.getTpName();
						// Replacing tpdata with a type-2 parent makes the following type-2 check
						// send the parent's name as ftpName and blank ptpName.
						if (tpdata1.getTpType() == 2) {
							tpdata = tpdata1;
						}
					}

				}

				// set ftp name
				if (tpdata.getTpType() == 2) {
					log.debug("ftp name is {}", tpdata.getTpName());
					jobDataMap.put("ftpName", tpdata.getTpName());
					ptpName = "";
				}

			}
			log.debug("otn ne id is {}", neId);

			Map<String, String> neAttributes = null;
			// The lookup still runs when neId is -1.
			neAttributes = getCpbHelper().getNeDao().getNEAttributes(String.valueOf(neId));
			List<NetworkElement> neDetails = otnNeBrowserHelper.getNetworkElementsByNeId(neId);

			// Set TP Rate based on ConnectionID. If connectionID is
			// -1, set TP rate from the port rate
			short tpRate = -1;
			if (connid != -1) {
				// Get the layer rate of Connection
				NetworkConnectionServiceHelperUtilities util = new NetworkConnectionServiceHelperUtilities();
				// The utility reads connections through connBrowser, so setConnBrowser must have
				// been called for this branch.
				util.setConnBrowser(getConnBrowser());
				NetworkConnection nc = util.getNetworkConnectionsByNcId(connid, log);

				// The connection's rate replaces the port rate only when connid is not -1.
				tpRate = (short) nc.getConnRate();
			} else {
				tpRate = ctx.getPortRate();
			}

			log.debug("Data to fetch PM counter for port connectionId : {} and Portrate :{}", connid, tpRate);
			log.debug("tp layer rate is {}", tpRate);
			jobDataMap.put("tpRate", tpRate);

			// isEne becomes true only when neType equals virtualNe, ignoring case.
			if (neAttributes != null && neAttributes.get("neType") != null && neAttributes.get("neType").equalsIgnoreCase("virtualNe")) {
				jobDataMap.put("isEne", true);
			}

			// The NE name is taken first from the NE browser's XOS name, then from the
			// numericNeName attribute, then from NumericNeName.
			String neName = (neDetails.get(0) != null) ? neDetails.get(0).getXosNeName() : null;
			log.debug("numericNeName from neparam table is {}", neName);

			if (neName == null) {
				neName = neAttributes.get("numericNeName");
				if (neName == null) {
					neName = neAttributes.get("NumericNeName");
					log.debug("NumericNeName from neparam table is {}", neName);
				}
			}

			// The neId sent to the job is the NE attribute's "NE" value, not the numeric neId used
			// for the lookups, and ncId comes from the "ncName" attribute.
			String ne = neAttributes.get("NE");
			String ncId = neAttributes.get("ncName");

			// This check runs after tpRate and any ctpName have been stored. For a type-1 TP at
			// layer rate 230 on an NE whose emlNeType contains "OCS", it overwrites both entries,
			// setting tpRate to 20.
			if (tpdata.getTpType() == 1 && tpdata.getLayerRate() == 230) {
				if (neAttributes != null && neAttributes.get("emlNeType") != null && neAttributes.get("emlNeType").contains("OCS")) {
					// OCH on OCS: clear the ctp name and use the OS rate
					jobDataMap.put("ctpName", "");
					jobDataMap.put("tpRate", (short) 20);
					log.debug("tpRate is reset to OS as port is an OCH on OCS");
				}
			}

			jobDataMap.put("ncId", ncId);
			jobDataMap.put("neId", ne);
			jobDataMap.put("ptpName", ptpName);
			jobDataMap.put("neName", neName);
			jobDataMap.put("guiPortName", guiPortName);
			jobDataMap.put("emlNeType", neAttributes.get("emlNeType"));

			JobScheduleDetails jobDetails = new JobScheduleDetails();
			jobDetails.setJobData(jobDataMap);
			jobDetails.setJobName(quartzJobName);

			jobWrapper.setJobDetails(jobDetails);

			// Check if a job exists with this name
			JobDetails existingjobDetails = jobDetailService.find(quartzJobName);
			if ((existingjobDetails != null) && (existingjobDetails.getId() != null)) {
				log.debug("Job Details = {}", existingjobDetails.getJobName());
				schedulerService.reschedule(existingjobDetails.getJobName(), jobWrapper);
			} else {
				schedulerService.scheduleJob("RETRIEVE-PM-JOB", jobWrapper);
			}

			// Update Response
			params[0] = guiPortName;
			params[1] = quartzJobName;
			OtnI18nMessage ok = getI18nMessageFactory().otnI18nMessage("I18N_CURRENTPM_SCHEDULER_SUCCESS", params);
			response.add(ok);
			// Status 11 marks success and 12 marks failure in both methods. The unique id and
			// comet URL are set only on success.
			response.setResponseStatus(11);
			response.setUniqueId(ctx.get("requestId"));
			response.setCometURL(channelName);

		} catch (Exception e) {
			log.error("PmMonitoringServiceHelper:start:Exception is :", e);
			// Only the port name is set here; params[1] holds the job name only if this call
			// reached the success message.
			params[0] = guiPortName;
			OtnI18nMessage nok = getI18nMessageFactory().otnI18nMessage("I18N_CURRENTPM_SCHEDULER_FAILED", params);
			response.add(nok);
			response.setResponseStatus(12);
		}

		return response;
	}

	/**
	 * Cancels the job named by the jobId value in ctx. The stored details are looked up before the
	 * try block, so an exception from find is not caught here.
	 */
	public SchedulerResponse stopCurrentPm(WdmRequest req, ConnFilterParams ctx) {

		SchedulerResponse response = new SchedulerResponse(req);
		String[] params = new String[2];
		String quartzJobName = ctx.get("jobId");
		// Check if a job exists with this name
		JobDetails existingjobDetails = jobDetailService.find(quartzJobName);
		if (log.isDebugEnabled()) {
			log.debug("job details exists in DB? {}", (existingjobDetails == null ? true : false));
		}
		try {

			// To Delete the scheduler from the queue
			log.debug("before delete from scheduler service");
			// The scheduler entry is deleted first, even when no stored record exists. In that
			// case the next step throws and the response reports failure after the scheduler
			// delete has already run.
			schedulerService.delete(quartzJobName);
			log.debug("after delete from scheduler service");

			if (existingjobDetails == null) {
				throw new RuntimeException("No Job Exists");
			}
			// To Delete the job details from DB if exists
			log.debug("before delete from job details service");
			// Runs only when a stored record was found, and removes it after the scheduler entry
			// is gone.
			jobDetailService.delete(existingjobDetails);
			log.debug("after delete from job details service");

			// Update Response
			params[0] = ctx.get("jobId");
			OtnI18nMessage ok = getI18nMessageFactory().otnI18nMessage("I18N_CURRENTPM_SCHEDULER_STOP_SUCCESS", params);
			response.add(ok);
			response.setResponseStatus(11);
		} catch (RuntimeException | OMSSchedulerException e) {
			log.error("PmMonitoringServiceHelper:stop:Exception is :", e);
			// A RuntimeException or OMSSchedulerException from either delete gives a STOP_FAIL
			// message naming the job, with status 12.
			params[0] = ctx.get("jobId");
			OtnI18nMessage nok = getI18nMessageFactory().otnI18nMessage("I18N_CURRENTPM_SCHEDULER_STOP_FAIL", params);
			response.add(nok);
			response.setResponseStatus(12);
		}

		return response;

	}

	// Useful method for converting local datetime to GMT date time
	private String getGMTTime(String utcString) throws Exception {
		try {
			String format = "yyyy-MM-dd HH:mm:ss";
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			Date localTime = new Date();
			String inputGmtDate = utcString;
			Date gmtTime = sdf.parse(inputGmtDate);
			// Get time difference in milliseconds
			long timeDiff = TimeZone.getDefault().getOffset(localTime.getTime());
			Date fromGmt = new Date(gmtTime.getTime() - timeDiff);

			if (log.isDebugEnabled()) {
				log.info("UTC time:{},{} --> Local:{}-{}", new Object[] { gmtTime.toString(), gmtTime.getTime(), fromGmt.toString(), fromGmt.getTime() });
			}
			return sdf.format(fromGmt);
		} catch (ParseException e) {
			log.error("Exception: {}", e.getStackTrace());
			throw new Exception(e);
		}
	}

}
