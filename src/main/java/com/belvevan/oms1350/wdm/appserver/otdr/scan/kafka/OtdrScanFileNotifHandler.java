/*
 * Turns matched OTDR notifications into OtdrScanFileData and hands them on. A scan status notif is
 * unmarshalled into Message_T, then offered to a shared queue unless its scan file name matches a
 * fixed pattern. Each offer is followed by one executor run, which polls one message from the
 * queue and passes the copied telemetry to the manual scan service. A port disassociation notif is
 * handled on the caller's thread: the NE name and PTP name go to the dark fiber service. Every
 * failure is logged and swallowed.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.kafka;

import org.springframework.stereotype.Component;

import com.belvevan.oms1350.common.replies.MultipleRepliesFactory;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrScanFileData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrManualService;
import com.lucent.oms.xml.naInterface.DsTPdata_TerminationPoint_T;
import com.lucent.oms.xml.naInterface.GlobalDefs_NameAndValueString_T;
import com.lucent.oms.xml.naInterface.Message_T;
import com.lucent.oms.xml.naInterface.TerminationPointNotifMgr_NotifyTPAVCrqst_T;
import com.nokia.nfmt.wdm.darkfiber.service.DarkFiberService;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

@Component
public class OtdrScanFileNotifHandler implements NotifHandler {
	
	private static final Logger log = LoggerFactory.getLogger(OtdrScanFileNotifHandler.class);
	private OtdrScanFileXosUtil otdrScanFileXosUtil;
	private ThreadPoolTaskExecutor otdrScanFileExecutor;
	private MultipleRepliesFactory multipleRepliesFactory;
	/**
	 * The queue is unbounded, so offer never rejects. It is shared between the Kafka thread that
	 * fills it and the executor threads that drain it.
	 */
	private BlockingQueue queue = new LinkedBlockingQueue<>();

	private OtdrManualService otdrManualService;

	/**
	 * Field injection with a qualifier, unlike the setter-injected collaborators; it is used only
	 * by the disassociation path.
	 */
	@Autowired
	@Qualifier("darkFiberService")
	private DarkFiberService dfService;
	
	public OtdrScanFileXosUtil getOtdrScanFileXosUtil() {
		return otdrScanFileXosUtil;
	}
	@Autowired
	public void setOtdrScanFileXosUtil(OtdrScanFileXosUtil otdrScanFileXosUtil) {
		this.otdrScanFileXosUtil = otdrScanFileXosUtil;
	}
	public ThreadPoolTaskExecutor getOtdrScanFileExecutor() {
		return otdrScanFileExecutor;
	}
	@Autowired
	public void setOtdrScanFileExecutor(@Qualifier("otdrScanFileExecutor") ThreadPoolTaskExecutor otdrScanFileExecutor) {
		this.otdrScanFileExecutor = otdrScanFileExecutor;
	}
	public MultipleRepliesFactory getMultipleRepliesFactory() {
		return multipleRepliesFactory;
	}
	@Autowired
	public void setMultipleRepliesFactory(MultipleRepliesFactory multipleRepliesFactory) {
		this.multipleRepliesFactory = multipleRepliesFactory;
	}
	
	public BlockingQueue getQueue() {
		return queue;
	}
	public void setQueue(BlockingQueue queue) {
		this.queue = queue;
	}
	
	public OtdrManualService getOtdrManualService() {
		return this.otdrManualService;
	}

	@Autowired
	public void setOtdrManualService(OtdrManualService otdrManualService) {
		this.otdrManualService = otdrManualService;
	}

	/**
	 * Each run takes one notif from the shared queue, copies its termination point names and the
	 * scan telemetry values into OtdrScanFileData and passes it to the manual scan service. Each
	 * run keeps its notif in a local variable, so concurrent runs do not interfere.
	 */
	Runnable runnable = () -> {
		try {
			// Waits up to 15 minutes. Runs are FIFO, so a run may take a different message than
			// the one queued just before it was submitted. Each run still removes exactly one
			// message.
			Message_T msg = (Message_T) fetchFromQueue();
			if(null!= msg) {
				OtdrScanFileData otdrScanFileData = new OtdrScanFileData();
				DsTPdata_TerminationPoint_T tp = msg.getTerminationPointNotifMgr_NotifyTPAVCrqst().getTp();
				otdrScanFileData.setNeName(tp.getTpName().getNeName());
				// Keeps the second underscore-separated segment, so "ab_cd_ef" gives "cd". With no
				// underscore this throws ArrayIndexOutOfBoundsException, which the catch below
				// logs, and the message is lost.
				otdrScanFileData.setNcName(tp.getTpName().getNcName().split("_")[1]);
				otdrScanFileData.setPtpName(tp.getTpName().getPtpName());
				otdrScanFileData.setCardName(tp.getCardName());
				// Only the first layered parameter list (index 0) is read; any further layers are
				// ignored.
				GlobalDefs_NameAndValueString_T[] globalDefs_nvsList_telem = msg
						.getTerminationPointNotifMgr_NotifyTPAVCrqst().getTp().getTransmissionParams()
						.getDsTPdata_LayeredParameterList_Telem(0).getTransmissionParams().getGlobalDefs_NVSList_Telem();
				// A repeated name overwrites the earlier value. Names without a case, such as
				// otdrScanTimeRemaining, are skipped.
				Arrays.stream(globalDefs_nvsList_telem).forEach(data -> {
					switch (data.getName()) {
						case "otdrScanProfileId":
							otdrScanFileData.setOtdrScanProfileId(data.getValue());
							break;
						case "otdrScanStatus":
							otdrScanFileData.setOtdrScanStatus(data.getValue());
							break;
						case "connectedOTDRport":
							otdrScanFileData.setConnectedOTDRport(data.getValue());
							break;
						case "otdrScanControl":
							otdrScanFileData.setOtdrScanControl(data.getValue());
							break;
						case "otdrScanFileName":
							otdrScanFileData.setOtdrScanFileName(data.getValue());
							break;
						case "otdrScanResult":
							otdrScanFileData.setOtdrScanResult(data.getValue());
							break;
						case "otdrScanLastSuccessfulTime":
							otdrScanFileData.setOtdrScanLastSuccessfulTime(data.getValue());
							break;
						default:
							break;
					
					}
				});
				log.debug("OtdrScanFileNotifHandler- otdrScanFileData = {} ", otdrScanFileData);
				otdrManualService.updateOtdrManualScan(otdrScanFileData);
			}
		} catch (Exception e) {
			// The message was already removed from the queue, so a failure here or a poll timeout
			// drops it without a retry.
			log.error("Execption = {}", e);
		}
	};
	@Override
	public void processNotif(String msg) {
		log.debug("OtdrScanFileNotifHandler processNotif msg = {}", msg);
		try {
			Message_T m = otdrScanFileXosUtil.convertFromString(msg);
			if(m!=null) {
				// True means the file name matched a pattern, so nothing was queued and no run is
				// scheduled.
				boolean isManual = addToQueue(m);
				if(!isManual) {
					// The same stateless Runnable instance is reused for every submission; all
					// per-message state lives in its locals.
					otdrScanFileExecutor.execute(runnable);
				}
			}
		} catch (Exception e) {
			log.error("Exception in processNotif()", e);
		}
		// Pool statistics are built on every call, even when parsing failed or debug logging is
		// off.
		StringBuilder strBuff = new StringBuilder();
		strBuff.append("CurrentPoolSize : ").append(otdrScanFileExecutor.getPoolSize());
		strBuff.append(" - CorePoolSize : ").append(otdrScanFileExecutor.getCorePoolSize());
		strBuff.append(" - MaximumPoolSize : ").append(otdrScanFileExecutor.getThreadPoolExecutor().getMaximumPoolSize());
		strBuff.append(" - ActiveTaskCount : ").append(otdrScanFileExecutor.getActiveCount());
		strBuff.append(" - CompletedTaskCount : ").append(otdrScanFileExecutor.getThreadPoolExecutor().getCompletedTaskCount());
		strBuff.append(" - TotalTaskCount : ").append(otdrScanFileExecutor.getThreadPoolExecutor().getTaskCount());
		strBuff.append(" - isTerminated : ").append(otdrScanFileExecutor.getThreadPoolExecutor().isTerminated());
		strBuff.append(" - queuesize : ").append(otdrScanFileExecutor.getThreadPoolExecutor().getQueue().size());
		log.debug("otdrScanFileExecutor thread status = {}",strBuff);
	}

	@Override
	public void processOtdrPortDisAssociation(String msg) {
		log.debug("processOtdrPortDisAssociation start");
		try {
			Message_T m = otdrScanFileXosUtil.convertFromString(msg);
			if (m != null) {
				log.debug("processOtdrPortDisAssociation message_T:{}", m.getTerminationPointNotifMgr_NotifyTPAVCrqst());
				TerminationPointNotifMgr_NotifyTPAVCrqst_T terminationPointNotif = m.getTerminationPointNotifMgr_NotifyTPAVCrqst();
				OtdrScanFileData otdrScanFileData = new OtdrScanFileData();
				DsTPdata_TerminationPoint_T tp = terminationPointNotif.getTp();
				otdrScanFileData.setNeName(tp.getTpName().getNeName());
				otdrScanFileData.setPtpName(tp.getTpName().getPtpName());
				otdrScanFileData.setCardName(tp.getCardName());
				log.debug("processOtdrPortDisAssociation NeId:{}, PtpName:{}, CardName:{}",
						otdrScanFileData.getNeName(),
						otdrScanFileData.getPtpName(),
						otdrScanFileData.getCardName());
				// For example, "42" becomes 42. A null or blank name becomes 0. Non-numeric text
				// throws NumberFormatException, which is logged below, and no update is made.
				int neId = null != otdrScanFileData.getNeName() && !otdrScanFileData.getNeName().isBlank()
						? Integer.parseInt(otdrScanFileData.getNeName()) : 0;
				// An NE id of 0 or a missing PTP name skips the dark fiber update.
				if (0 != neId && null != otdrScanFileData.getPtpName()
						&& !otdrScanFileData.getPtpName().isBlank()) {
					dfService.updateDarkFibersAfterOtdrPortRemoval(neId, otdrScanFileData.getPtpName());
				}
			}
		} catch (Exception e) {
			log.error("Exception thrown while extracting notif xml message to processOtdrPortDisAssociation()", e);
		}
	}

	public Object fetchFromQueue() throws InterruptedException, TimeoutException {
		// On timeout the method throws instead of returning null, so callers always get a message.
		// An interrupt propagates as InterruptedException.
		Object message = queue.poll(15, TimeUnit.MINUTES);
		if(message == null) {
			throw new TimeoutException("Timed out while fetching notifs");
		}
		return message;
	}

	/**
	 * Queues the notif unless its scan file name matches one of the known
	 * scan file name patterns; returns whether it matched.
	 */
	public boolean addToQueue(Message_T m) {
		// Reads the same first-layer telemetry list as the runnable.
		GlobalDefs_NameAndValueString_T[] globalDefs_nvsList_telem = m.getTerminationPointNotifMgr_NotifyTPAVCrqst()
				.getTp().getTransmissionParams().getDsTPdata_LayeredParameterList_Telem(0).getTransmissionParams().getGlobalDefs_NVSList_Telem();
		Optional<String> otdrScanFileName = Arrays.stream(globalDefs_nvsList_telem)
				.filter(data -> data.getName().equals("otdrScanFileName")).map(d -> d.getValue()).findFirst();
		// Throws NoSuchElementException if no otdrScanFileName entry exists. processNotif logs
		// that exception, and the message is neither queued nor run.
		String sorFileName = otdrScanFileName.get();
		String neType = m.getTerminationPointNotifMgr_NotifyTPAVCrqst().getTp().getTpName().getNcName().split("_")[1];

		List < String > filename;
		// NE types containing 9990 use hyphenless prefixes. Matching is case-sensitive, so
		// "phscan" and "phScanLOS" are separate patterns.
		if ( neType.contains("9990")) {
			filename = Arrays.asList("phScanLOS", "phscan", "phScanEmail");
		}
		else {
			filename = Arrays.asList("phScanLOS-", "phscan-","dfScanLOS-", "dfscan-", "phScanEmail-","dfScanEmail-");
		}
		log.debug("otdrScanFileExecutor sorFileName= {}", sorFileName);
		// prefix followed by exactly 8 alphanumeric characters
		Predicate < String > fileName = file -> (sorFileName.startsWith(file) && file.length() + 8 == sorFileName.length() && sorFileName.substring(file.length(), file.length() + 8).matches("[a-zA-Z0-9]*"));
		// For example, "dfscan-" has 7 characters, so "dfscan-ab12CD34" (15 characters) matches.
		// "dfscan-ab12" fails on length, and "dfscan-ab12CD3_" fails the alphanumeric check.
		boolean isBlOrTsScan = filename.stream().anyMatch(fileName);
		log.debug("otdrScanFileExecutor isBlOrTsScan = {}", isBlOrTsScan);
		// Only non-matching scans are queued; a matched one gets no further processing here.
		if (!isBlOrTsScan) {
			queue.offer(m);
		}
		return isBlOrTsScan;
	}
}
