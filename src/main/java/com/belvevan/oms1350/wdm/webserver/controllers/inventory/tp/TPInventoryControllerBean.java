package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.Wlt2Data;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionInvalidValueException;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionMissingDataException;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.Otn3RPortInventoryResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnAvailableFreqResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnClientLineMapResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnClientPortResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnConnectionPortTPInventoryResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnPackTypesResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnPortDataResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.TPAvailableTimeSlotResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.TPInventoryResponse;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import org.springframework.http.ResponseEntity;
import org.springframework.web.context.request.async.DeferredResult;

/**
 * This class provide controller for TP Inventory
 */
public interface TPInventoryControllerBean {

	/**
	 * get list of eligible Ports.
	 * 
	 * @param neName              - name of the selected NE
	 * @param nodegroupName       - name of the selected nodegroup
	 * @param nodegroupId         - DN#nodegroupId of the selected nodegroup
	 * @param portRate            - port rate to get available ports that supports
	 *                            the port rate OTU2 or OTU3 or OTU2e or OTU4 or
	 *                            STM64 or 10GGFP-F-T or 10GEth-10G-T or 10GETHER
	 * @param forClientConnection - true-for filtering endpoint ports /
	 *                            false-for filtering aend or zend ports
	 * @return list of eligible ports
	 * @throws IOException
	 * @throws ServletException
	 */
	public DeferredResult<OtnConnectionPortTPInventoryResponse> getEligiblePorts(
			String neName, 
			String nodegroupName,
			String nodegroupId, 
			String portRate,
			String forClientConnection,
			String isUpsr,
			String isVrgFlow,
			String connectionRate, 
			String enableAidFiltering, 
			String isEmbeddedClient,
			String ptp, 
			String ctp, 
			String isResilientConnection, 
			String is1AndPlus1BackupResiliency,
			String lineService,
			String conneId) throws ServletException, IOException;

	/**
	 * 
	 * get 3R Ports.
	 *
	 * @param neName              selected NE
	 * @param nodegroupName       selected nodeGroupName
	 * @param nodegroupId         selected nodeGroupId
	 * @param portRate            Port Rate to get RegeneraterEndpoint ports that
	 *                            supports port rate of OTU2 or OTU3 or ODU3 or
	 *                            ODU4 ..
	 * @param forClientConnection true for facility client connection false for CTP
	 *                            connection.
	 * @param is10G 			  incoming port supports 10G or not.
	 * @param regenInputPort 	  selected input port (aend)
	 * @param conneType 		  selected connection type
	 * @return RegenEndpointPorts containing eligible ports for Regen Endpoint
	 * @throws IOException
	 * @throws ServletException
	 */
	    public DeferredResult<Otn3RPortInventoryResponse> get3RPorts(
	    		  String neName,
			      String nodegroupName,
			      String nodegroupId,
			      String portRate,
			      String forClientConnection,
			      String is10G,
			      String regenInputPort,
			      String conneType)
			        throws ServletException, IOException;

	 /**
	  * for regen port timeslots.
	  * @param neName
	  * @param neId
	  * @param nodegroupName
	  * @param nodegroupId
	  * @param rate
	  * @param tpType
	  * @param input3rPort
	  * @param port
	  * @param out3rPort
	  * @param eligiblePort
	  * @throws ServletException
	  * @throws IOException
	  */
		public DeferredResult<TPAvailableTimeSlotResponse> getPortTimeslots(
				String neName,
				String neId,
				String nodegroupName,
				String nodegroupId,
				String rate,
				String tpType,
				String input3rPort,
				String port,
				String out3rPort,
				String eligiblePort,
				boolean isWithoutEligibility)
				throws ServletException, IOException;
   
	/**
	 * @param e - exception
	 * @param locale Preferred locale to get error message
	 * handler method for the exception OtnConnectionMissingDataException
	 */
	public RuntimeException handleException(OtnConnectionMissingDataException e, Locale locale);
  
	/**
	 * handler method for the exception OtnConnectionInvalidValueException
	 * @param e - exception
	 * @param locale Preferred locale to get error message
	 */
	public RuntimeException handleException(OtnConnectionInvalidValueException e, Locale locale);

	/**
	 * This function will fetch the Fiber Characteristics information
	 * 
	 * @param neName
	 * @param nodeName
	 * @param nodegroupName
	 * @param sourceAid
	 * @param destinationAid
	 */
	public DeferredResult<TPInventoryResponse> getFiberChars(String neName, String nodeName,
			String nodegroupName, String sourceAid, String destinationAid);
	
	/**
	 * This function will fetch the Fiber Characteristics information
	 * 
	 * @param neName
	 * @param nodeName
	 * @param nodegroupName
	 * @param sourceAid
	 * @param destinationAid
	 */
	public DeferredResult<TPInventoryResponse> getFiberChars(String neName, String nodeName,
			String nodegroupName, String sourceAid, String destinationAid,
			String ignoreOmCosts);
	
	/**
	 * This function will fetch the Fiber Characteristics information
	 * 
	 * @param neName
	 * @param nodeName
	 * @param nodegroupName
	 * @param sourceAid
	 * @param destinationAid
	 */
	public DeferredResult<TPInventoryResponse> getFiberChars(String neName, 
			String nodeName,
			String nodegroupName, 
			String sourceAid, 
			String destinationAid,
			String isBypassResilientCheck,
			Wlt2Data wlt2Data);
	
	/**
	 * get the PackTypes for the given NE.
	 * @param neName
	 * @param nodeId
	 * @param nodeName
	 * @param neId
	 * @param runMV
	 * @throws ServletException
	 * @throws IOException
	 */
	public DeferredResult<OtnPackTypesResponse> getPackTypesOnNode(String neName,
			String nodeId,
			String nodeName,
			String neId,
			String runMV)
			throws ServletException, IOException;
	
	/**
	 * get client ports.
	 *
	 * @param neName the ne name
	 * @param portRate the port rate
	 * @param nodeGroupName the node group name
	 * @param resp the resp
	 * @param clientRate the client rate
	 * @param isInternalConnection the is internal connection
	 * @param hasRearConnections the has rear connections
	 * @return the client ports
	 */
	public DeferredResult<OtnClientPortResponse> getClientPorts(
			  		String neName,
			  		String portRate,
			  		String nodeGroupName,
			        HttpServletResponse resp,
			        String clientRate,
			        String isInternalConnection,
			        String hasRearConnections);
	
	/**
	 * Gets the available freq by neid.
	 *
	 * @param neId the ne id
	 * @param relativFreq the relativ freq
	 * @return the available freq by neid
	 */
	public OtnAvailableFreqResponse getAvailableFreqByNeId(Long neId, String relativFreq);
	
	/**
	 * Gets the client line map.
	 *
	 * @param neId the ne id
	 * @return the client line map
	 */
	public OtnClientLineMapResponse getClientLineMap(long neId);
	
	
/**
 * Paged port data. page and size select the slice, and params carries the other filters as string
 * pairs.
 */
public ResponseEntity<OtnPortDataResponse> getPortData(
  		int page,
  		int size,
  		Map<String, String> params);

/**
 * Paged CTP data for one NE, narrowed by rate and by the extra params.
 */
public ResponseEntity<OtnPortDataResponse> getCtpPortData(
  		long neId,
  		int page,
  		int size,
  		int rate,
  		Map<String, String> params);

/**
 * Paged PTP data for one NE.
 */
public ResponseEntity<OtnPortDataResponse> getPtpPortDatatp( 
  		long neId,
  		int page,
  		int size);

/**
 * Runs port classification and returns a text result in the response entity.
 */
public ResponseEntity<String> classifyAndUpdateUnclassifiedPorts();

/**
 * The same operation as classifyAndUpdateUnclassifiedPorts, for OCS ports.
 */
public ResponseEntity<String> classifyAndUpdateUnclassifiedPortsOCS();
	
}
