/*
 * Applies an OTDR custom-profile change carried in a notification message to the stored profile
 * data. Producers put messages on an internal blocking queue with addToQueue and submit this
 * object to an executor; each run takes one message, resolves the network element by its user
 * label, and builds a column-to-value map from the message's name/value list. If the element
 * already has custom profiles stored, the map goes to the DAO update; otherwise a full profile
 * sync is requested for that element under a new request id. The queue and the msg field are
 * shared by every run of this instance.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.kafka;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import com.belvevan.oms1350.common.replies.MultipleRepliesFactory;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.dao.ne.NEBrowserDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanService;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;
import com.lucent.oms.xml.naInterface.GlobalDefs_NVSList_T;
import com.lucent.oms.xml.naInterface.Message_T;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Component
public class OtdrCustomProfileProcessor implements Runnable {

	private Message_T msg;
	private NCBrowserJdbcDao connBrowser;
	private NEBrowserDao neBrowserDao;
	private MultipleRepliesFactory multipleRepliesFactory;
	private OtdrScanService otdrScanService;
	/**
	 * Shared between the notification handler, which offers messages, and each run, which polls
	 * one; with no capacity given it holds up to Integer.MAX_VALUE entries.
	 */
	private BlockingQueue queue = new LinkedBlockingQueue(); 
	private static final Logger log = LoggerFactory.getLogger(OtdrCustomProfileProcessor.class);
	
	@Override
	public void run() {
		// Every exception, including a timeout on an empty queue, an unknown element name or a
		// value that cannot be parsed, ends the run here and is only logged, so that notification
		// is dropped.
		try {
			log.info("Entered run()");
			// The polled message is kept in the shared msg field that getMsg reads; the poll waits
			// up to 15 minutes.
			msg = (Message_T) fetchFromQueue();
			if(null != msg){
				String neName = msg.getNotification_Handling_NeChangerqst().getNe().getUserLabel();
				NetworkElement ne = neBrowserDao.getNetworkElementByName(neName);
				GlobalDefs_NVSList_T addInfoList = msg.getNotification_Handling_NeChangerqst().getNe().getAdditionalInfo();
				Map<String,Object> input = new HashMap<String,Object>();

				log.info("NeName: {} and nprNodeID: {}",neName,ne.getNprMEId());
				// The element's node id is the key used both to test for existing profiles and,
				// through this map, to update them.
				input.put("neid", ne.getNprMEId());
				// Walks every name/value pair; a name containing ObjectID sets profileid and any
				// other recognised attribute adds its converted column, so a later duplicate
				// overwrites an earlier one.
				for (int i=0;i<addInfoList.getGlobalDefs_NVSList_TelemCount();i++) {
					String name= addInfoList.getGlobalDefs_NVSList_Telem(i).getName();
					// The ObjectID test comes first, so a name matching both tests is always read
					// as the profile id; a non-numeric value throws NumberFormatException.
					if (name.contains("ObjectID"))
						input.put("profileid", Integer.parseInt(addInfoList.getGlobalDefs_NVSList_Telem(i).getValue()));
					else if(isOtdrProfileAttribute(name)) {
						input = setOtdrColumnNameAndValue(input,addInfoList.getGlobalDefs_NVSList_Telem(i).getName(),addInfoList.getGlobalDefs_NVSList_Telem(i).getValue());
					}
				}//end-for
				log.info("Details: {}", input);
				// When no profiles are stored, the notification's own values are not written;
				// instead a profile sync is started for the element with a freshly created request
				// id and a null second argument.
				if(connBrowser.isOtdrCustomProfilePresent(ne.getNprMEId())) {
					connBrowser.updateOtdrCustomProfileChanges(input);
				}else {
					log.info("Profiles not present in DB for neId : {} !! Initiating profile sync ",ne.getNprMEId());
					String requestId=multipleRepliesFactory.createUniqueRequestId();
					otdrScanService.syncOTDRProfile(ne.getNprMEId(), null, requestId);
					log.info("Sync complete");
				}
				log.info("End run()");
			}
		}catch (Exception e) {
			log.error("Error in OtdrCustomProfileProcessor for notif: {}",e);
		}
	}

	/**
	 * Converts one profile attribute into its column entry and returns the same map it was given,
	 * updated in place. A trailing M marks the OTDRM pack and is stripped before matching, e.g.
	 * RangeM with 20000 gives pack OTDRM and scanrange 20.0. Because pack is set on every call,
	 * the last attribute processed decides its value. A name matching no case changes only pack.
	 */
	private static Map<String, Object> setOtdrColumnNameAndValue(Map<String,Object> input,String name, String value) {
		log.debug("Inside setOtdrColumnNameAndValue name: {} value: {}", name, value);
		// attribute names with a trailing 'M' belong to the OTDRM pack
		if (name.endsWith("M")) {
			input.put("pack","OTDRM");
			// Since the name ends in M, lastIndexOf('M') is its last character, so only that one
			// letter is removed.
			name=name.substring(0,name.lastIndexOf('M'));
		}
		else
			input.put("pack","OTDR");

		switch (name) {
		case "Resolution":
			// Raw values are scaled: Resolution and EventThreshold divided by 100, Range and IOR
			// by 1000, e.g. Resolution 250 becomes 2.5.
			input.put("resolution", Float.parseFloat(value)/100);
			break;
		case "Range":
			input.put("scanrange", Float.parseFloat(value)/1000);
			break;
		case "IOR":
			input.put("ior", Float.parseFloat(value)/1000);
			break;
		case "pulseLength":
			input.put("pulselength", Long.parseLong(value));
			break;
		case "AvgTime":
			// Splits seconds into minutes and remainder, e.g. 125 gives avgtimemin 2 and
			// avgtimesec 5.
			input.put("avgtimemin", Integer.parseInt(value) / 60);
			input.put("avgtimesec", Integer.parseInt(value) % 60);
			break;
		case "EventThreshold":
			input.put("eventThreshold",Float.parseFloat(value)/100);
			break;
		case "profileDesc":
			input.put("description", value);
			break;
		}
		log.debug("setOtdrColumnNameAndValue: {}", input);
		return input;
	}

	/**
	 * Substring test, so names that merely contain a keyword also pass and reach the switch, which
	 * may then match no case.
	 */
	private static boolean isOtdrProfileAttribute(String m) {
		return (m.contains("Range") || m.contains("IOR") || m.contains("Resolution") || m.contains("pulseLength") ||
				m.contains("profileDesc") ||  m.contains("EventThreshold") || m.contains("AvgTime"));
	}


	public synchronized Message_T getMsg() {
		return msg;
	}
	public synchronized void setMsg(Message_T msg) {
		this.msg = msg;
	}
	public NCBrowserJdbcDao getConnBrowser() {
		return connBrowser;
	}
	@Autowired
	public void setConnBrowser(@Qualifier("otnNcBrowserDao") NCBrowserJdbcDao connBrowser) {
		this.connBrowser = connBrowser;
	}

	public NEBrowserDao getNeBrowserDao() {
		return neBrowserDao;
	}
	@Autowired
	public void setNeBrowserDao(@Qualifier("otnNeBrowserJdbcDao") NEBrowserDao neBrowserDao) {
		this.neBrowserDao = neBrowserDao;
	}

	public MultipleRepliesFactory getMultipleRepliesFactory() {
		return multipleRepliesFactory;
	}
	@Autowired
	public void setMultipleRepliesFactory(MultipleRepliesFactory multipleRepliesFactory) {
		this.multipleRepliesFactory = multipleRepliesFactory;
	}
	public OtdrScanService getOtdrScanService() {
		return otdrScanService;
	}
	@Autowired
	public void setOtdrScanService(OtdrScanService otdrScanService) {
		this.otdrScanService = otdrScanService;
	}
	/**
	 * Blocks up to 15 minutes for a message and throws TimeoutException instead of returning null
	 * when none arrives.
	 */
	public Object fetchFromQueue() throws InterruptedException, TimeoutException {
		final Object message = queue.poll(15, TimeUnit.MINUTES);
		if (message == null) {
			throw new TimeoutException("Timed out while fetching notifs");
		}
		return message;
	}
	
	public BlockingQueue getQueue() {
		return queue;
	}

	public void setQueue(BlockingQueue queue) {
		this.queue = queue;
	}
	
	public void addToQueue(Object o) throws Exception {
		queue.offer(o);
	}

}
