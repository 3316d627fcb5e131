package com.belvevan.oms1350.wdm.appserver.services.connections.browser;
import com.belvevan.oms1350.ason.tab.SncInLink;
import com.belvevan.oms1350.ason.util.AsonTimeSlotHelper;
import com.belvevan.oms1350.commonweb.interfaces.olcState.OlcState;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.helpers.ason.SncInLinkForWdm;
import com.belvevan.oms1350.wdm.common.interfaces.common.JobStatusResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.LinkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.AlarmedNetworkConnectionLite;
import com.belvevan.oms1350.wdm.common.model.JobStatusDetailedData;
import com.belvevan.oms1350.wdm.common.model.LinkConnection;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.stereotypes.TransactionalServiceMethod;
import com.nokia.nfmt.model.TipObject;
import com.nokia.nfmt.model.YCablePGInfo;
import com.nokia.nfmt.util.FilterUtility;
import com.nokia.oms1350.otn.ason.nml.entities.enums.RouteRole;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionState;
import com.nokia.oms1350.otn.entities.enums.orderDefs.OrderActivity;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.stream.Collectors;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class NetworkConnectionBrowser implements ConnectionBrowser {// NOSONAR

	static final Logger mlogger = LoggerFactory.getLogger(NetworkConnectionBrowser.class);
	private ConnectionBrowserDAO connBrowserDao;

	private JobStatusResponse setJobStatusResponse(ConnectionBrowserRequest connBrowserReq,
			List<JobStatusDetailedData> jobStatusData) {
		Logger lg = getGenericServiceLogger();
		lg.debug("Inside setJobStatusResponse method - used for provisioning job dB polling ");
		JobStatusResponse statusResponse = new JobStatusResponse();
		// The completion status is set before any early return, so an empty job list yields a
		// response with no job status.
		statusResponse.addRequestHeader(connBrowserReq).addCompletionStatus(11);
		statusResponse.setJobStatusData(jobStatusData);
		if (jobStatusData.isEmpty()) {
			return statusResponse;
		}
		List<JobStatusDetailedData> primaryConnectionData = new ArrayList<>();
		List<JobStatusDetailedData> secondaryConnectionData = new ArrayList<>();
		//Partition into primary (connection level 0) and secondary connections
		Map<Boolean, List<JobStatusDetailedData>> jobDataPartitions = jobStatusData.stream().
				collect(Collectors.partitioningBy(job -> job.getConnectionLevel() == 0));
		primaryConnectionData.addAll(jobDataPartitions.get(true));
		secondaryConnectionData.addAll(jobDataPartitions.get(false));
		// With no level-0 connection, all secondaries compete to be primary; the lowest id wins
		// and the rest stay secondary as well.
		if (primaryConnectionData.isEmpty()) {
			// If there is no primary, search the secondaries
			primaryConnectionData.addAll(secondaryConnectionData);
		}
		if(primaryConnectionData.size() > 1){
			//There is more than one primary. Sort by connection id
			primaryConnectionData.sort(Comparator.comparingLong(JobStatusDetailedData::getNetworkConnectionId));
			// After sorting by id, only the first primary decides the state; the others join the
			// secondaries and are checked again below.
			secondaryConnectionData.addAll(primaryConnectionData.subList(1, primaryConnectionData.size()));
		}
		JobStatusDetailedData primaryConnection = primaryConnectionData.get(0);
		String jobStatusString = null;
		jobStatusString = checkConnectionState(primaryConnection);
		lg.debug("JobStatusString is : {} for Primary Connection Id: {} ", jobStatusString,
				primaryConnection.getNetworkConnectionId());
		// A finished or failed primary decides alone; otherwise any FAILED secondary makes the
		// whole job FAILED, and anything else is IN_PROGRESS.
		if (jobStatusString.equals("COMPLETED") || jobStatusString.equals("FAILED")) {
			statusResponse.setJobStatus(jobStatusString);
			return statusResponse;
		} else {
			Set<String> secondaryJobStatusSet = new HashSet<>();
			for (JobStatusDetailedData secondaryJobData : secondaryConnectionData) {
				if (secondaryJobData != null) {
					jobStatusString = checkConnectionState(secondaryJobData);
					secondaryJobStatusSet.add(jobStatusString);
				}
			}
			if (secondaryJobStatusSet.contains("FAILED")) {
				jobStatusString = "FAILED";
			} else {
				jobStatusString = "IN_PROGRESS";
			}
			statusResponse.setJobStatus(jobStatusString);
			return statusResponse;
		}
	}

	private String checkConnectionState(JobStatusDetailedData jobData) {
		// Identical stop and current states count as COMPLETED whatever the state is.
		if (jobData.getConnectionStopState() == jobData.getConnectionState()) {
			return "COMPLETED";
		} else {
			String jobStatusString = null;
			ConnectionState[] stateValue = ConnectionState.values();
			// The state number indexes ConnectionState.values(), so it must be a valid ordinal or
			// this throws ArrayIndexOutOfBoundsException.
			switch (stateValue[jobData.getConnectionState()]) {
				case CstNa:
				case CstLocalDesignFailed:
				case CstLowLevelDesignFailed:
				case CstImplementationFailed:
					jobStatusString = "FAILED";
					debugJobData(jobData, "state = failed or NA");
					break;
				case CstLocalDesignInProgress:
				case CstLowLevelDesignInProgress:
				case CstImplementationInProgress:
					jobStatusString = "IN_PROGRESS";
					break;
				default:
					// In any other state only a FAILED order activity is reported; COMPLETED
					// activity is still shown as IN_PROGRESS.
					jobStatusString = checkOrderActivity(jobData);
					if (!jobStatusString.equals("FAILED")) {
						jobStatusString = "IN_PROGRESS";
						debugJobData(jobData, "orderActivity != INPROGRESS : " + jobStatusString);
					}
					break;
			}
			debugJobData(jobData, "checkConnectionState: returning " + jobStatusString);
			return jobStatusString;
		}
	}

	private void debugJobData(JobStatusDetailedData jobData, String s) {
		final Logger lg = getGenericServiceLogger();
		if(lg.isDebugEnabled()) {
			final StringBuilder msg = new StringBuilder();
			msg.append("JobData: ")
					.append(s)
					.append(": ")
					.append(jobData.toString());
			lg.debug(msg.toString());
		}
	}

	private String checkOrderActivity(JobStatusDetailedData connection) {
		String jobStatusString = null;
		OrderActivity[] orderActivity = OrderActivity.values();
		// The order activity number is used as an OrderActivity ordinal and must be in range.
		switch (orderActivity[connection.getOrderActivity()]) {

			case OactivityCompleted:
				jobStatusString = "COMPLETED";
				break;
			case OactivityFailed:
				jobStatusString = "FAILED";
				break;
			default:
				jobStatusString = "IN_PROGRESS";
				break;
		}
		return jobStatusString;
	}

	/**
	 * @param value
	 * @return olcState string 
	 */
	private String mapOlcState(String value) {
		String olcStateValue = value.trim();
		Logger lg = getGenericServiceLogger();
		try {
			// The raw value, not the trimmed one, is parsed, so surrounding spaces give
			// NumberFormatException and the trimmed text is returned instead; an out-of-range
			// number is not caught.
			olcStateValue = String.valueOf(OlcState.values()[Integer.valueOf(value)]);
		} catch (NumberFormatException e) {
			lg.error("Number Format Exception caught", e);
		}
		return olcStateValue;
	}

	/**
	 * @param value
	 * @param filter
	 * @return true is the filter condition is satisfied else returns false.
	 * 
	 */
	private boolean isFilterConditionSatisfied(String value, String filter) {

		boolean flag = true;
		// A null or empty filter matches everything; otherwise the comma-separated alternatives
		// match if any one does.
		if (filter != null && !filter.isEmpty()) {
			value = value != null?value.trim():"";
			String[] filterSpVal = filter.split(",");
			for (int i = 0; i < filterSpVal.length; i++) {
				flag = FilterUtility.isFilterConditionSatisfied(value.trim(), filterSpVal[i].trim());
				if (flag) {
					break;
				}
			}
			return flag;
		}
		return flag;

	}
	/*
	 * Calculates the start and end frequencies of each SncInLink from the spectrum width of its
	 * client connection and the frequency width of the server connection's link connections,
	 * and collects the covered frequencies into the current or nominal set.
	 */
	private void calculateStartAndEndFrequencies(List<SncInLink> sncInLinks, boolean isCurrent, LinkConnectionBrowserResponse resp, final Long serverConnectionId, Set<String> crFrequencies,  Set<String> nrFrequencies) {
		final Logger l = LoggerFactory.getLogger(this.getClass());
		// The first link connection's frequency width is taken as the width for every SncInLink of
		// this server connection; with no link connections it stays null.
		List<LinkConnection> ncLcs = resp.getNcLcRelationMap().get(serverConnectionId);
		Float frequencyWidth = null; // this is FW/ST/W in FlexGrid

		boolean isFlexGridOMS = false;
		if (ncLcs != null && !ncLcs.isEmpty()) {
			frequencyWidth = ncLcs.get(0).getFrequencyWidth();
			// The link-connection count alone decides FlexGrid; at 700 or fewer, start and end
			// both equal the centre frequency.
			if(ncLcs.size() > 700)// more than 700 link connections are treated as a flexgrid OMS
				isFlexGridOMS = true;
			l.trace(" Flexgrid {}", isFlexGridOMS);
		}
		for(SncInLink sil : sncInLinks) {
			l.trace("Processing SncInLink {} with isCurrent{}" , sil, isCurrent);
			l.trace("SFLC sil.getid() = {}" , sil.getId());
			String wdmFrequency = sil.getWdmFrequency();
			if(wdmFrequency == null) {
				continue;
			}
			Integer mValue = null;
			// Every element must be an SncInLinkForWdm, or the cast throws ClassCastException,
			// which the try below does not cover.
			SncInLinkForWdm wdmSil = (SncInLinkForWdm) sil;
			Long otnConnectionId =  wdmSil.getEndToEndOtnTrailid();
			// The client connection is read once per SncInLink; a null result throws
			// NullPointerException outside the try, ending the whole loop.
			NetworkConnection ncObject = connBrowserDao.getNetworkConnectionByConnId(otnConnectionId);
			Long spectralWidth = ncObject.getSpectrumWidth(); 
			l.trace("Spectral width is {} and frequency width {} for NCID {} on Server ID {}", spectralWidth, frequencyWidth, otnConnectionId, serverConnectionId);
			l.trace("calculateStartAndEndFrequencies for  serverConnectionID {} clientID {} sncid {}",serverConnectionId,otnConnectionId, sil.getId());
			if(spectralWidth != null && frequencyWidth!=null)
			{
				// spectralWidth/frequencyWidth is integer-free float division, halved, then scaled
				// down by 1000 and rounded; e.g. spectralWidth 50000 and frequencyWidth 6.25 give
				// 50000/6.25/2 = 4000, and 4000/1000 rounds to mValue 4.
				mValue = Math.round((float)(spectralWidth/frequencyWidth/2)/1000);
				l.trace("Mvalue determined  {}", mValue);
			}
			try {
				if(mValue == null) {
					// A null mValue (no spectrum width on the client connection, or no link
					// connections on the server) defaults to 4.
					mValue = 4; 
					l.info("SFLH - null mValue reset to {}" , mValue);
				}
				l.info("SFLH - mValue is {}",mValue);
				wdmFrequency = oldToNewFrequency(wdmFrequency, l);
				double dFreq = Double.parseDouble(wdmFrequency);
				Double startFreq = null;
				Double endFreq = null;
				if(isFlexGridOMS)
				{
					// FlexGrid start is mValue frequency steps below the centre and the end is
					// mValue-1 steps above, so the range holds 2*mValue grid points; with
					// frequencyWidth 62.5 (step 6.25) and mValue 4, a centre of 193100.000 gives
					// 193075.000 to 193118.750.
					startFreq = (dFreq-((double)frequencyWidth / 10)*(double)mValue);
					endFreq = (dFreq+((double)frequencyWidth / 10)*((double)mValue - 1));
				}
				else
				{
					startFreq = dFreq;
					endFreq = dFreq;
				}
				String strStartwdmFrequency = String.format("%.3f",startFreq);
				String strEndwdmFrequency = String.format("%.3f",endFreq);
				sil.setStartWdmNominalFrequency(strStartwdmFrequency);
				sil.setEndWdmNominalFrequency(strEndwdmFrequency);

				if(isCurrent) {
					sil.setStartWdmCurrentFrequency(strStartwdmFrequency);
					sil.setEndWdmCurrentFrequency(strEndwdmFrequency);
				}
				sil.setmValue(mValue);
				if (l.isInfoEnabled()) {
					l.info("new sil is SFLH - 2 = {}",sil.toString());
				}
				double frequencyStep = 0;
				try {
					// A null frequencyWidth throws here; the inner catch then logs and skips only
					// the range collection, since the start, end and mValue are already set on the
					// SncInLink.
					frequencyStep = (double) frequencyWidth / 10;
					l.trace("Frequency calculation for SncInLink ID {}: Server NC={}, Client NC={}, Spectrum Width={} MHz, Frequency Width={} GHz, mValue={}",
							sil.getId(), serverConnectionId, otnConnectionId, spectralWidth, frequencyWidth, mValue);
					l.trace("Frequency range: Start={} GHz, End={} GHz, Step={} GHz",
							strStartwdmFrequency, strEndwdmFrequency, frequencyStep);
					// The range walks by repeated floating-point addition, so the last point may
					// fall just past endFreq and be left out; a zero step would never end, but a
					// zero width gives an infinite mValue first.
					for (double currentFreq = startFreq; currentFreq <= endFreq; currentFreq += frequencyStep) {
						String formattedFreq = String.format("%.3f", currentFreq);
						// Entries are "frequency|label" so the same frequency on SncInLinks with
						// different labels stays distinct in the sets.
						String frequencyWithLabel = formattedFreq + "|"
								+ (sil.getGuiLabel() != null ? sil.getGuiLabel() : "");

						if (isCurrent) {
							crFrequencies.add(frequencyWithLabel);
						} else {
							nrFrequencies.add(frequencyWithLabel);
						}
					}
					l.info("All crFrequencies in range: {}", crFrequencies);
					l.info("All nrFrequencies in range: {}", nrFrequencies);
				}catch (Exception e)
				{
					l.error("Exception in calculating frequency range for SncInLink ID {}: Server NC={}, Client NC={}, Spectrum Width={} MHz, Frequency Width={} GHz, mValue={}, Frequency range: Start={} GHz, End={} GHz, Step={} GHz",
							sil.getId(), serverConnectionId, otnConnectionId, spectralWidth, frequencyWidth, mValue, strStartwdmFrequency, strEndwdmFrequency, frequencyStep);
				}
			}catch(Exception e) {
				l.info("Exception in CalculateStartAndEndFrequencies is {}", e);
			}

		}

	}
	private String oldToNewFrequency(String wdmFrequency, Logger l) {

		// A frequency starting with "1" loses that digit, and if six characters or fewer remain,
		// its dots too; e.g. "193.10" becomes "9310" and "1193.100" becomes "193100".
		if (wdmFrequency.startsWith("1")) {			
			wdmFrequency = wdmFrequency.substring(1);
			if (wdmFrequency.length() <=6) {
				wdmFrequency = wdmFrequency.replaceAll("\\.", "");
			}

			l.trace("SFLH-nominal frequency changed format to {}" ,wdmFrequency);
		}
		return wdmFrequency;
	}
	private static List<SncInLink> mergeCurrentAndNominalFrequency(List<SncInLink> sncsList) {// NOSONAR 
		final Logger logger = LoggerFactory.getLogger("Service");
		HashMap<Integer, SncInLink> mergedMap = new HashMap<>();

		for(SncInLink snc : sncsList) {
			
			SncInLinkForWdm wdmSncObj = (SncInLinkForWdm) snc;
			
			if (mlogger.isTraceEnabled()) {
				mlogger.trace("sncid: {}, wdmlcid: {}" , snc.getId(),  wdmSncObj.getWdmLcid());
			}
			// SncInLinks sharing a WDM link connection id are folded into the first one seen with
			// mergeL0; the rest are dropped.
			if(mergedMap.containsKey(wdmSncObj.getWdmLcid())) {
				if (mlogger.isTraceEnabled()) {
					mlogger.trace("Merging Current and Nominal for SNC {} , wdmlcid: {}" , snc.getId() ,  wdmSncObj.getWdmLcid());
				}
				mergedMap.get(wdmSncObj.getWdmLcid()).mergeL0(wdmSncObj);
			} else {
				if (mlogger.isTraceEnabled()) {
					mlogger.trace("No matches found for Current and Nominal for SNC {} , wdmlcid: {} Skipping merge:" ,
							snc.getId() ,  wdmSncObj.getWdmLcid());
				}
				mergedMap.put(wdmSncObj.getWdmLcid(), snc);
			}
			
		}
		// The caller's list is replaced in place by the merged values, in HashMap order rather
		// than input order.
		sncsList.clear();
		sncsList.addAll(mergedMap.values());
		if (mlogger.isTraceEnabled()) {
			mlogger.trace("sncsList after mergeCurrentAndNominalL0 {}" , sncsList);
		}
		return sncsList;
	}
	public List<SncInLink> copySncInKinlForWdm(SncInLinkForWdm baseObject, int count) {
		List<SncInLink> list = new ArrayList<>();

		for (int i = 0; i < count; i++) {
			// Copy the base object's fields into a new backup-role instance
			SncInLinkForWdm crInfo = new SncInLinkForWdm();
			crInfo.setId(baseObject.getId());
			crInfo.setUserLabel(baseObject.getUserLabel());
			crInfo.setTimeSlots(baseObject.getTimeSlots());
			crInfo.setWdmFrequency(baseObject.getWdmFrequency());
			crInfo.setEndToEndOtnTrailid(baseObject.getEndToEndOtnTrailid());

			crInfo.setOtuSignalType(baseObject.getOtuSignalType());
			crInfo.setAssociatedConnectionId(baseObject.getAssociatedConnectionId());
			crInfo.setEffectiveRate(baseObject.getEffectiveRate());
			crInfo.setConnectionRate(baseObject.getConnectionRate());
			crInfo.setTunnelType(baseObject.getTunnelType());
			crInfo.setRouteRole(RouteRole.RouteRole_backup);

			list.add(crInfo);
		}
		return list;
	}
	
	public String getOrderParameterOfConn(String connId, String paramName) {
		return connBrowserDao.getOrderParameterOfConn(connId, paramName);
	}
	
	/**
	 * Converts an ASON time-slot string to OTN time-slots.
	 * 
	 * Input is the time-slot string
	 * 
	 * Output is a List of OTN time-slots
	 */
	public static List<String> getOTNTimeSlotsList(String timeSlots) {
		List<String> tsList = new ArrayList<>();

		if (timeSlots != null && !timeSlots.isEmpty()) {
			// Everything up to and including the first layer letter is dropped; with no letter
			// indexOfAny gives -1 and the whole string is kept.
			int pos_layer = StringUtils.indexOfAny(timeSlots, "ZUDeTEQfqPp");
			timeSlots = timeSlots.substring(pos_layer + 1);

			tsList = formatFixedTimeslotsForStructure(timeSlots);
			mlogger.trace("timeslot tsList {}", tsList);

		}

		return tsList;
	}
	
	
	public static List<String> formatFixedTimeslotsForStructure(String timeslots) {
		List<String> tsList = new ArrayList<>();

		if ((timeslots != null) && (timeslots.contains("="))) {
			// Only the text after the first "=" is kept.
			timeslots = timeslots.split("=")[1];
		}

		if ((timeslots != null) && (timeslots.contains(".."))) {
			// ".." ranges become ":" and "-" separators become ","; this only happens when a ".."
			// range is present.
			timeslots = timeslots.replace("..", ":");
				timeslots = timeslots.contains("-") ? timeslots.replace("-", ",")
						: timeslots;
		}

		Matcher m = AsonTimeSlotHelper.tsPattern.matcher(timeslots);
		// The matched groups are not used; each match re-expands the whole string, so several
		// matches repeat the list.
		while (m.find()) {
			String grp1 = m.group(1);
			String grp4 = m.group(4);

			String tsListstr = grp4 == null ? grp1 : grp4;

			String[] tsvalues = timeslots.split(",");
			for (int j = 0; j < tsvalues.length; j++) {

				if (tsvalues[j].contains(":")) {
					String[] range = tsvalues[j].split(":");
					// A non-numeric bound throws NumberFormatException; a range with from greater
					// than to adds nothing.
					int from = Integer.parseInt(range[0]);
					int to = Integer.parseInt(range[1]);
					for (int k = from; k <= to; k++) {
						tsList.add(String.valueOf(k));
					}
				} else {
					tsList.add(tsvalues[j]);
				}
			}
		}

		if (tsList.contains("101")) {
			String asonUsedTimeSlots = tsList.stream().map(Object::toString)
					.collect(Collectors.joining(","));
			// Slots in the 101-based form are mapped to OTN numbers as (ts/100 - 1)*20 + (ts -
			// 1)%20 + 1; e.g. 101 gives 1, 120 gives 20, 201 gives 21.
			if (asonUsedTimeSlots.startsWith("101")) {
				String[] timeSlotStr = asonUsedTimeSlots.split(",");
				if (timeSlotStr != null) {
					tsList.clear();
					for (int i = 0; i < timeSlotStr.length; i++) {
						int otnTs = (((Integer.valueOf(
								Integer.valueOf(timeSlotStr[i]) / 100)) - 1) * 20)
								+ (Integer.valueOf(timeSlotStr[i]) - 1) % 20 + 1;
						tsList.add(String.valueOf(otnTs));
					}
				}
			}
		}

		return tsList;
	}

	@Transactional(value = "OtnTxManager", propagation = Propagation.REQUIRED)
	@TransactionalServiceMethod
	public List<YCablePGInfo> getYCableDetailsList(String phyconnId) {
		return connBrowserDao.getYCableDetailsList(phyconnId);
	}
	@Transactional(value = "OtnTxManager", propagation = Propagation.REQUIRED)
	@TransactionalServiceMethod
	public List<TipObject> tipForTheDay(String appName, String userName) {
		return connBrowserDao.tipForTheDay(appName, userName);
	}

	@Transactional(value = "OtnTxManager", propagation = Propagation.REQUIRED)
	@TransactionalServiceMethod
	public boolean validateTipDisplay(String appName, String userName) {
		return connBrowserDao.validateTipDisplay(appName, userName);
	}
	@Transactional(value = "OtnTxManager", propagation = Propagation.REQUIRED)
	@TransactionalServiceMethod
	public List<NetworkConnection> getMotnWdmConnections() {
		return connBrowserDao.getMOtnWdmConnections();
	}
	
	@Override
	public String getNetworkConnectionParamValueByNcIdAndParamName(Long ncId, String paramName) {
		return connBrowserDao.getNcParamValueByNcIdAndParamName(ncId, paramName);
	}

	public String getTCAProfilePluggableAttributeValue(String profileName) {
		// Blank or whitespace-only names are rejected before the DAO is called.
		if (profileName == null || profileName.trim().isEmpty()) {
			throw new IllegalArgumentException("profileName must not be null or empty");
		}
		return connBrowserDao.getTCAProfilePluggableAttributeValue(profileName);
	}
	
	@Transactional(value = "OtnTxManager", propagation = Propagation.REQUIRED)
	@TransactionalServiceMethod
	public List<AlarmedNetworkConnectionLite> getMOtnWdmTCOperationalState() {
		return connBrowserDao.getMOTNWdmTCOperationalState();
	}

	@Transactional(value = "OtnTxManager", propagation = Propagation.REQUIRED)
	@TransactionalServiceMethod
	public Map<String, String> getConnInfoForRenameConnection(Long id) {
		return connBrowserDao.getConnInfoForRenameConnection(id);
	}

    @Transactional(value = "OtnTxManager", propagation = Propagation.REQUIRED)
	@TransactionalServiceMethod
	public boolean isOTSEneType(long connectionId){
    	return connBrowserDao.isConnectionOfOTSEneType(connectionId);
	}

	public Map<Long, String> getNMSNameForNCID(List<Long> ncid) {
		return connBrowserDao.getNMSNameForNCID(ncid);
	}
}
