/*
 * Runs a TCM latency retrieval command and stores its outcome on the TCM trail. Before the command
 * is stored, it keeps the request and points the command at an adapter named after the source EML
 * domain id. When the response arrives, it sets the trail's OAM state to Success, loads the trail,
 * adds a UAL entry through the validator and writes the trail's status, timestamp and value
 * columns. Not-supported requests, DMF requests and statuses mapped to DMF store a value of "0"
 * and an empty timestamp.
 */
package com.nokia.nfmt.event.latencyMeasurement.cmd;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.wdm.appserver.dao.tcm.TCMJdbcDao;
import com.belvevan.oms1350.wdm.appserver.events.ConnEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.common.model.TCMTrail;
import com.nokia.nfmt.event.latencyMeasurement.LatencyMeasurementValidator;
import com.nokia.nfmt.event.latencyMeasurement.model.LatencyMeasurementRequestData;
import com.nokia.nfmt.event.latencyMeasurement.model.TCMLatencyMeasurementRequestData;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.BasicCommandResponse;
import com.nokia.oms.cmd.ExtensionPoint;
import com.nokia.oms.cmd.TargetLocatorInfo;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;
import com.nokia.util.cmd.CommandJobUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.latencyMeasurement.cmd.TCMLatencyMeasurementRetrieveCmd")
@Scope(value="prototype")
public class TCMLatencyMeasurementRetrieveCmd extends AbstractCmd{

	/**
	 * Set in processCommandBeforeStoring and set again inside processResponse. processResponse
	 * reads its trail id at its start, before setting it again, so it must already hold the
	 * request on this prototype instance.
	 */
	private TCMLatencyMeasurementRequestData commandInput;
	@Autowired
	@Qualifier("connectionEventPublisher") 
	ConnEventSubscriberPublisher subscriber; 
	@Autowired
	CommandJobUtil commandJobUtil ;
	@Autowired
	private LatencyMeasurementValidator lLMValidator;
	@Autowired
	@Qualifier("otnTCMJdbcDao")
	TCMJdbcDao otnTCMJdbcDao;

	public TCMJdbcDao getOtnTCMJdbcDao() {
		return otnTCMJdbcDao;
	}

	public void setOtnTCMJdbcDao(TCMJdbcDao otnTCMJdbcDao) {
		this.otnTCMJdbcDao = otnTCMJdbcDao;
	}

	public ConnEventSubscriberPublisher getSubscriber() {
		return subscriber;
	}

	public void setSubscriber(ConnEventSubscriberPublisher subscriber) {
		this.subscriber = subscriber;
	}

	


	@Override
	public void processCommandBeforeStoring() {

		OtnObject commandMadeFor = getObjectActedUpon();

		// Only this request type is kept. Otherwise commandInput keeps its old value, null on a
		// fresh instance, and the method returns without setting a target.
		if (commandMadeFor instanceof TCMLatencyMeasurementRequestData) {
			this.commandInput = (TCMLatencyMeasurementRequestData) getObjectActedUpon();
		} 

		LOG.debug("TCMLatencyMeasurementRetrieveCmd:: Inside processCommandBeforeStoring{}", this.commandInput);

		if (commandInput == null) {
			LOG.error("commandInput is null");
			return;
		}

		LOG.debug("before saveNetworkCommandData");
		saveNetworkCommandData(commandInput);

	}

	private void saveNetworkCommandData(LatencyMeasurementRequestData req) {

		final TargetLocatorInfo target = new TargetLocatorInfo();

		if (target != null) {
			// For example, source EML domain id 7 gives the adapter name "EML_7_SNA". The "%s"
			// format returns the joined string unchanged.
			target.adapterName = String.format("%s", "EML" + "_" + req.getSourceEmlDomId() + "_" +"SNA");
		}


		// Gives the target an empty insertion-ordered map when it has none, so later users of
		// additionalInfo find a map.
		if (target.additionalInfo == null) {
			target.additionalInfo = new LinkedHashMap<>();
		}

		setTargetLocator(target);
		LOG.debug("Leaving saveNetworkCommandData");

	}
	
	@Override
	@ExtensionPoint
	public List<Object> processResponse(final Object response) {
		TCMLatencyMeasurementRequestData req = (TCMLatencyMeasurementRequestData) getObjectActedUpon();

		LOG.debug("Inside TCM RetrieveCmd.processResponse() :: Updating TCM OAM State to Success/Completed");
		// The OAM state is set to Success before any branch, so it is recorded even when the
		// measurement later maps to DMF.
		UpdateTCMOAMState(RequestStatus.Success, commandInput.getTcmTrailId());
		// Takes the first trail returned for the id. An empty result throws at get(0) before
		// anything else is written.
		TCMTrail tcmTrail = getOtnTCMJdbcDao().retrieveTcmTrailById(String.valueOf(req.getTcmTrailId())).get(0);
		LOG.debug("TCMTrail :: {}",tcmTrail);

		LOG.debug("Inside TCM RetrieveCmd.processResponse() isNotSupported=={} isDMF=={}",req.isNotSupported(),req.isDMF() );
		// Not-supported is checked before DMF. Both branches skip the response map and store a
		// value of "0" with an empty timestamp.
		if(req.isNotSupported()){
			lLMValidator.tcmAddUAL(this,tcmTrail);
			UpdateTCMLatencyParams("NOT SUPPORTED", "0", "", commandInput.getTcmTrailId());
		}else if(req.isDMF()){
			lLMValidator.tcmAddUAL(this,tcmTrail);
			UpdateTCMLatencyParams("DMF", "0", "", commandInput.getTcmTrailId());
		}
		else{

			LOG.debug("TCMLatencyMeasurementRetrieveCmd:: Inside processResponse");

			BasicCommandResponse cmdResp = (BasicCommandResponse) response;
			@SuppressWarnings("unchecked")
			Map<String, Object> actualResp = cmdResp.getActualResponse();

			// A missing key yields null, and UpdateTCMLatencyParams then skips that column.
			String dmStatus = (String) actualResp.get("TCMdmStatus");
			String dmValue = (String) actualResp.get("TCMdmValue");
			String dmTimeStamp =(String)actualResp.get("TCMdmTimestamp");

			OtnObject commandMadeFor = getObjectActedUpon();

			if (commandMadeFor instanceof TCMLatencyMeasurementRequestData) {
				this.commandInput = (TCMLatencyMeasurementRequestData) getObjectActedUpon();
			}

			LOG.debug("TCMLatencyMeasurementRetrieveCmd:: dmStatus={}", dmStatus);
			LOG.debug("TCMLatencyMeasurementRetrieveCmd:: dmValue={}", dmValue);
			LOG.debug("TCMLatencyMeasurementRetrieveCmd:: dmTimeStamp={}", dmTimeStamp);
			LOG.debug("TCMLatencyMeasurementRetrieveCmd:: commandInput.getTCMTrailId()={}", commandInput.getTcmTrailId());

			// A null status maps to "", which fails the DMF test and takes the else branch, where
			// only the non-null columns are written.
			String mappedStatus = getMappedStatus(dmStatus);
			if(mappedStatus.equalsIgnoreCase("DMF")){

				commandInput.getTcmTrailId();

				// Marks this task failed with details and an error reason, then sets the parent
				// task to FAILURE by enum ordinal.
				final TaskInfo taskInfo = (TaskInfo) getInitialTaskInfo();
				String taskDetails = "TCM Latency retrieval failed";
				String errorReason = "Please check status in jobs ";
				commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED,taskDetails);
				commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);

				commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(),
						JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());

				lLMValidator.tcmAddUAL(this,tcmTrail);
				UpdateTCMLatencyParams(dmStatus, "0", "", commandInput.getTcmTrailId());
			}else {
				lLMValidator.tcmAddUAL(this,tcmTrail);
				// A status outside the failure list, such as "ok", is stored as given, together
				// with the device's value and timestamp.
				UpdateTCMLatencyParams(dmStatus, dmValue, dmTimeStamp, commandInput.getTcmTrailId());
			}
		}
		return super.processResponse(response); 
	}



	/**
	 * Writes each non-null argument to its own column with a separate DAO call keyed by trail id,
	 * in the order status, timestamp, value. It then calls handleEvent for the trail even when
	 * every argument is null. The status is stored in mapped form: ("terminated", "12", "t1")
	 * stores "DMF", "" and "0".
	 */
	public void UpdateTCMLatencyParams(String dmStatus, String dmValue, String dmTimeStamp, Long tcmTrailId) {
		String dbColumnString = "";

		if(dmStatus != null){
			LOG.debug("TCMLatencyMeasurementRetrieveCmd:: dmStatus invoked");
			dbColumnString = "dmStatus"; 
			String mappedStatus = getMappedStatus(dmStatus);
			Map<String,Object>input = new HashMap<String,Object> ();
			input.put("tcmTrailid", tcmTrailId);
			input.put("tcmNewDmValue",mappedStatus);
			getOtnTCMJdbcDao().UpdateTCMTrailsLatencyParams(input,dbColumnString);
		}

		if(dmTimeStamp != null){
			LOG.debug("TCMLatencyMeasurementRetrieveCmd:: dmTimeStamp invoked");
			dbColumnString = "dmTimeStamp";
			Map<String,Object>input = new HashMap<String,Object> ();
			// getMappedStatus(null) returns "", so a null status never matches "DMF" here and the
			// timestamp is kept.
			if(getMappedStatus(dmStatus).equals("DMF")){
				
				dmTimeStamp = "";
			}
			input.put("tcmTrailid", tcmTrailId);
			input.put("tcmNewDmValue",dmTimeStamp);
			getOtnTCMJdbcDao().UpdateTCMTrailsLatencyParams(input,dbColumnString);
		}

		if(dmValue != null){
			LOG.debug("TCMLatencyMeasurementRetrieveCmd:: dmValue invoked");
			dbColumnString = "dmValue";
			Map<String,Object>input = new HashMap<String,Object> ();
			if(getMappedStatus(dmStatus).equals("DMF")){
				Integer x = 0;
				dmValue =x.toString();
			}
			input.put("tcmTrailid", tcmTrailId);
			input.put("tcmNewDmValue",dmValue);
			getOtnTCMJdbcDao().UpdateTCMTrailsLatencyParams(input,dbColumnString);
		}

		subscriber.handleEvent(tcmTrailId);

	}


	/**
	 * Stores the enum ordinal, not its name, so reordering RequestStatus changes the stored
	 * number.
	 */
	public void UpdateTCMOAMState(RequestStatus oamState,Long tcmTrailId) {

		LOG.debug("TCMLatencyMeasurementRetrieveCmd:: update TCM OAM State is invoked with the value : {}",oamState.ordinal());
		LOG.debug("oamState.ordinal(): {}",oamState.ordinal());
		Map<String,Object>input =new HashMap<String,Object>();
		input.put("tcmTrailid",tcmTrailId);
		input.put("tcmNewOamState",oamState.ordinal());
		getOtnTCMJdbcDao().UpdateOAMStateForTCMTrails(input);

	}

	/**
	 * Maps five failure words, compared case-insensitively, to "DMF": "unavailable" becomes "DMF".
	 * Any other status is returned unchanged and null becomes "".
	 */
	private String getMappedStatus(String dmStatus) {
		String mappedStatus = "";

		if(dmStatus != null){

			if (dmStatus.equalsIgnoreCase("Invalid") || dmStatus.equalsIgnoreCase("NotAvailable") || dmStatus.equalsIgnoreCase("terminated") || dmStatus.equalsIgnoreCase("FAILED") || dmStatus.equalsIgnoreCase("UNAVAILABLE")) {
				mappedStatus = "DMF";
			} else {

				mappedStatus = dmStatus;

			}
		}

		return mappedStatus;
	}

}
