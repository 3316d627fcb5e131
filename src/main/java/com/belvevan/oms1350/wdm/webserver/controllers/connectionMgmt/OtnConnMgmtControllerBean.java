package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.ason.data.OtnConnectionRequestClone;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.BaudRatesListResponse;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.BaudRatesListRsp;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.LineModeProfileListRsp;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.NoteListRsp;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProtectionSwitchListRsp;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.RCTemplateDetailListRsp;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.RCTemplateInfoListRsp;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.RetrieveCSVResponseList;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.WavekeyAssignmentListRsp;
import com.belvevan.oms1350.wdm.common.interfaces.common.JobStatusResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.model.LLDPParamInfo;
import com.belvevan.oms1350.wdm.common.model.NoteData;
import com.belvevan.oms1350.wdm.common.model.RCTemplateData;
import com.belvevan.oms1350.wdm.common.model.latency.ConnLatencySetReqResp;
import com.belvevan.oms1350.wdm.common.model.latency.LatencyMeasurmentResponse;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiSwitchDataResponse;
import com.belvevan.oms1350.wdm.common.model.servicetesting.ComputeserviceTestingMeasurementResponse;
import com.belvevan.oms1350.wdm.common.model.servicetesting.EthernetidleTestResults;
import com.belvevan.oms1350.wdm.common.model.servicetesting.LatencyResults;
import com.belvevan.oms1350.wdm.common.model.servicetesting.PRBSTestResults;
import com.belvevan.oms1350.wdm.common.model.servicetesting.PRBSandLatencyDetails;
import com.belvevan.oms1350.wdm.common.model.servicetesting.ServiceMeasuringLog;
import com.belvevan.oms1350.wdm.common.model.servicetesting.ServiceTestingAbortReqResp;
import com.belvevan.oms1350.wdm.common.model.tranform.TransformNetworkReq;
import com.belvevan.oms1350.wdm.rest.model.UIEnum;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.BulkPMRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.BwResizeRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.ConnectionParamRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.InternalConnectionReq;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.InternalConnectionRsp;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.NIMConnectionRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionEndPointsInfo;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionInfo;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionRequestForMultiServices;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnDestinationLegs;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.RenameConnectionRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionInvalidValueException;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionMissingDataException;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionRuntimeException;
import com.belvevan.oms1350.wdm.webserver.controllers.template.data.OtnTemplateInstance;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.BaseInventoryResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.LLDPParamResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.OpsaParametersResponse;
import com.nokia.oms1350.wdm.appserver.helpers.pse.OtnSyncSwitchResponse;
import com.nokia.oms1350.wdm.tool.insertnode.interfaces.InsertNodeNewNodeLinkInfo;
import com.nokia.umc.route.preview.model.PreviewRoutesResponse;
import com.nokia.umc.route.preview.model.PreviewRoutesResponseForMultiServices;
import com.nokia.wsnoc.wdm.appserver.helpers.connections.prov.ConnectionInputList;
import com.nokia.wsnoc.wdm.appserver.helpers.connections.prov.CustomServiceTestingParam;
import com.nokia.wsnoc.wdm.common.model.latency.ComputeLatencyMeasurementResponse;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.springframework.web.context.request.async.DeferredResult;

/**
 * Contract between the connection-management REST controllers and the tier that forwards their
 * requests. Most operations return a Spring DeferredResult, so the caller's request thread is
 * released and the response is written once the result is set. Methods that return a plain value
 * block until that value is ready.
 */
public interface OtnConnMgmtControllerBean {



    /**
     * This method interacts with the OCManager to trigger a retrieve of a given connection followed by a modification with the supplied node links as constraints.
     * 
     * @param connectionId
     * @param connectionName
     * @param nodeLinks
     * @param session
     * @param locale
     * @return
     */
    DeferredResult<OtnConnectionResponse> retrieveAndmodifyConnectionWithConstraints(final long connectionId, final String connectionName,
            ArrayList<InsertNodeNewNodeLinkInfo> nodeLinks, ArrayList<Long> excluidedDtlIds,HttpSession session, Locale locale, final Object result);
    
    /**
     * This method interacts with the OCManager to trigger a retrieve of a given OTSiG connection followed by a modification with the supplied node links as constraints.
     * 
     * @param connectionId
     * @param connectionName
     * @param nodeLinks
     * @param session
     * @param locale
     * @return
     */
    DeferredResult<OtnConnectionResponse> retrieveAndmodifyOTSiGConnectionWithConstraints(final long connectionId, final String connectionName,
            ArrayList<InsertNodeNewNodeLinkInfo> nodeLinks, ArrayList<Long> excluidedDtlIds,HttpSession session, Locale locale, final Object result);
    
    /**
	 * This method is used to handle port Retrieve Connection Template request from the controller and forward over to the Connection Management appserver tier for processing.
	 * 
	 * @return
	 */
		DeferredResult<OtnTemplateInstance> retrieveConnection(final String networkId, final String neId, final String shelfId,
            final String slotId, String portId);

    /**
	 * This method is used to handle channel Retrieve Connection Template request from the controller and forward over to the Connection Management appserver tier for processing.
	 * 
	 * @return
	 */
		DeferredResult<OtnTemplateInstance> retrieveConnection(final String networkId, final String neId, final String shelfId,
            final String slotId, String portId, String channelId);
    
    /**
     * This method is used to handle mismatch retrieve 
     * 
     */
    DeferredResult<BaseInventoryResponse> mismatchList(final String networkId, final String neId, final String shelfId,
            final String slotId, String portId, String channelNum) ;
    
    
    /**
     * 
     * This method is used to handle Create Internal Connection request from the controller and forward over to the Connection Management appserver tier for processing.
     * 
     * 
     * @param request
     * @return
     */
    DeferredResult<InternalConnectionRsp> createInternalConnection(final InternalConnectionReq request,HttpSession session, Locale locale);
    
    /**
     * 
     * This method is used to handle Create/Modify Connection request from the controller and forward over to the Connection Management appserver tier for processing.
     * 
     * 
     * @param request
     * @return
     */
    DeferredResult<OtnConnectionResponse> createModifyConnection(final OtnConnectionRequest request);
    
    /**
     * @param result
     * @param request
     */
    DeferredResult<OtnConnectionResponse> createModifyConnection(final OtnConnectionRequest request, final Object result);
    
    /**
     * @param result
     * @param request
     */
    DeferredResult<OtnConnectionResponse> createModifyConnectionUsingCloneOtnConnectionRequest(final OtnConnectionRequestClone request, final Object result);
    
    /**
     * 
     * This method is used to handle Modify Connection request from the controller and forward over to the Connection Management appserver tier for processing.
     * 
     * 
     * @param request
     * @return
     */
    DeferredResult<OtnConnectionResponse> modifyConnection(final OtnConnectionRequest request);
   
    /**
     * 
     * This method checks for dummy otnOcLockedList maps which are added to it at the time of validating
     * edit after the connection was locked. A new dummy object is added to otnOcLockedList
     * which makes otnOcLockedList as part of session map object. It does not change the otnOcLockedList content. 
     * 
     * @param connectionId
     * @return the connection info
     */
    OtnConnectionResponse validateLockPreConditions(String connectionId);
    
    /**
     * This method is used to handle Update ASAP Connection for Connection Management request forwarded from the controller to the Connection Management appserver tier for processing.
     * 
     * @param request
     * @param userName
     * @return
     */
    DeferredResult<OtnAsapConnectionResponse> updateAsap(final OtnAsapConnectionRequest request,String userName);
    
    /**
     * This method is used update link utilization threshold for connections request forwarded
     * from the controller to the Connection Management appserver tier for processing.
     * 
     * @param request
     * @param connectionIds
     * @param userName
     * @return
     */
    DeferredResult<OtnUpdateLinkUtilizationThresholdResponse> updateLinkUtilizationThreshold(
            final OtnUpdateLinkUtilizationThresholdRequest request, Set<Long> connectionIds, String userName);
    
    /**
     * This method is used to handle Update ASAP By LayerRate for Connection Management request forwarded from the controller to the Connection Management appserver tier for processing.
     * 
     * @param connectionId
     * @param layerRate
     * @return
     */
    DeferredResult<OtnAsapConnectionResponse> updateAsapByLayerRate(final long connectionId,final String layerRate);

    /**
     * This method is used to handle port Delete Connection Template request from the controller and forward over to the Connection Management appserver tier for processing.
     * 
     * @param networkId
     * @param neId
     * @param portId
     * @return
     */
    DeferredResult<OtnConnectionResponse> deleteConnection(final String networkId, final String neId, final String shelfId,
            final String slotId, String portId, String channelId);
    
    /**
     * Same as the six-argument deleteConnection, plus a trailing result object. Several overloads
     * here take this extra parameter. It is typed as Object, so the compiler does not check what
     * is passed.
     */
    DeferredResult<OtnConnectionResponse> deleteConnection(final String networkId, final String neId, final String shelfId,
            final String slotId, String portId, String channelId, final Object result);

    /**
     * Variant of cancelConnection that takes a channel but no reason. It sits between the
     * port-only overload and the overload that takes a reason. Overload resolution relies on the
     * number of String arguments, so adding another String parameter to any of these could make
     * calls ambiguous.
     */
    DeferredResult<OtnConnectionResponse> cancelConnection(final String networkId, final String neId, final String shelfId,
            final String slotId, String portId, String channelId);

    /**
     * 
     * this method is used to cancel the connection on the given port
     * 
     * @param networkId
     * @param neId
     * @param portId
     * @return
     */
    DeferredResult<OtnConnectionResponse> cancelConnection(final String networkId, final String neId, final String shelfId,
            final String slotId, String portId);
    
    /**
     * This method is used to handle port Cancel Connection Template request from the controller and forward over to the Connection Management appserver tier for processing.
     * 
     * @param networkId
     * @param neId
     * @param portId
     * @param reason
     * @return
     */
    DeferredResult<OtnConnectionResponse> cancelConnection(final String networkId, final String neId, final String shelfId,
            final String slotId, String portId, String channelId, String reason);
    
    /**
     * 
     * This method interacts with the OCManager to trigger the provisioning of a Connection.
     * 
     * @param connectionId
     * @param userName
     * @param userId
     * @param action to perform on connection ie. provision/Manage/UnManage
     * @param locale
     * 
     * @return
     */
    DeferredResult<OtnConnectionResponse> actionConnection(final long connectionId, final String connectionName,
            final long userId, final String userName, HttpSession session, Locale locale, String action);
    
    /**
     * 
     * This method interacts with the OCManager to trigger the provisioning of a Connection.
     * 
     * @param connectionId
     * @param userName
     * @param userId
     * @param action to perform on connection ie. provision/Manage/UnManage
     * @param locale
     *@param note 
     * @return
     */
    DeferredResult<OtnConnectionResponse> actionConnection(final long connectionId, final String connectionName,
            final long userId, final String userName, HttpSession session, Locale locale, String action, String note);
    
     /**
      * This method interacts with the OCManager to trigger the provisioning of a Connection.
      * 
      * @param connectionId
      * @param userName
      * @param userId
      * @param action to perform on connection ie. provision/Manage/UnManage
      * @param locale
      *@param note 
      * @return
      */
     DeferredResult<OtnConnectionResponse> actionConnection(final long connectionId, final String connectionName,
             final long userId, final String userName, HttpSession session, Locale locale, String action, String note, final Object result);
    
    /**
     * 
     * 
     * 
     * @param connectionId
     * @param userName
     * @param userId
     * @param locale
     * @param reason
     * @return
     */
    DeferredResult<OtnConnectionResponse> abortConnection(final long connectionId, final String connectionName,
            final long userId, final String userName, HttpSession session, Locale locale, String reason);
    
    /**
     * 
     * 
     * This method interacts with the OCManager to trigger the move of a Connection.
     * 
     * @param connectionId
     * @param userName
     * @param userId
     * @param locale
     * @param target type of move connection (near end/far end)
     * 
     * @return
     */
    DeferredResult<OtnConnectionResponse> moveConnection(final long connectionId, final String connectionName,
            final long userId, final String userName, HttpSession session, Locale locale, String target);
    
    /**
     * 
     * This method interacts with the OCManager to trigger the provisioning of a Connection.
     * 
     * @param request
     * @param session
     * @param locale
     * 
     * @return
     */
    DeferredResult<OtnConnectionResponse> nimConnection(NIMConnectionRequest request, HttpSession session, Locale locale);
    
    /**
     * This method is used to to make connections out of service and update the attribute in return table,from workbench.
     * 
     * @param connectionId
     * @param userName
     * @param userId
     * @param action to perform on connection ie. provision/Manage/UnManage
     * @param locale
     *@param note 
     * @return
     */
    DeferredResult<OtnConnectionResponse> serviceConnection(final long connectionId, final String connectionName,
            final long userId, final String userName, HttpSession session, Locale locale, String action, String note);
        
        
    /**
     * 
     * This method interacts with the OCManager to trigger the provisioning and Manage of a Connection.
     * 
     * @param networkId
     * @param neId
     * @param shelfId
     * @param slotId
     * @param action to perform on connection ie. provision/Manage/UnManage
     * @param locale
     *@param note 
     * @return
     */
    DeferredResult<OtnConnectionResponse> manageConnection(final String networkId, final String neId, final String shelfId,
             final String slotId, HttpSession session, Locale locale, String action, String note);
    
   /**
    * 
    * This method interacts with the OCManager to trigger rearrange tunnelrow of the connection
    * 
    * @param connectionId
    * @param userName
    * @param userId
    * @param action to perform on connection ie. provision/Manage/UnManage
    * @param locale
    * @return
    */
    DeferredResult<OtnConnectionResponse> asapConnection(final long connectionId, final String connectionName,
            final long userId, final String userName, HttpSession session, Locale locale, String action);
    
  
    
   
    /**
     * @param connectionId
     * @param userName
     * @param userId
     * @param action to perform on connection ie. provision/Manage/UnManage
     * @param locale
     * 
     * @return
     */
    
    // restore, acknowledge & convert to norminalroute
    DeferredResult<OtnConnectionResponse> reinstateConnection(final long connectionId, final String connectionName,
            final long userId, final String userName, HttpSession session, Locale locale, String action);    
    
    
    
    
    
    /**
     * This method removes protection state on the connection using connection ID
     * 
     * @param connectionId
     * @return
     */
    DeferredResult<OtnConnectionResponse> removeProtection(final long connectionId, final String connectionName,
            final long userId, final String userName, HttpSession session, Locale locale, String action);
    
    /**
     * This method releaseLoopback on the given shelf/slot/port/channel
     * 
     * @param connectionName
     * @return
     */
    DeferredResult<OtnConnectionResponse> releaseLoopback(int shelfId, int slotId, int portId, String channelId, String connectionName, 
    		HttpSession session, Locale locale);
    /**
     * This method restore the inconsistent connection using connection ID
     * 
     * @param connectionId
     * @return
     */
    DeferredResult<OtnConnectionResponse> restoreInconsistentConnection(long connectionId,HttpSession session, Locale locale);

    /**
     * This method acknowledge the inconsistent connection using connection ID
     * 
     * @param connectionId
     * @return
     */
    DeferredResult<OtnConnectionResponse> acknowledgeInconsistentConnection(long connectionId, String connectionName, String networkId, long userId, String userName,String note, HttpSession session, Locale locale);

    
    /**
     * This method convert to norminalroute on the connection using connection ID
     * 
     * @param connectionId
     * @return
     */
    DeferredResult<OtnConnectionResponse> convertCurrentToNorminalRoute(long connectionId,long userId, String userName, HttpSession session, Locale locale, Object result);
    
    /*
     * ASON GetRoute handler
     */
    DeferredResult<OtnConnectionResponse> asonGetRoute(long connectionId,long userId, String userName, HttpSession session, Locale locale);
    
    /**
     * 
     * This method interacts with the OCManager to trigger add protection on the connection.
     * 
     * @param connectionId
     * @param userName
     * @param userId
     * @param action to perform on connection ie. autoaddprotection
     * @param locale
     * 
     * @return
     */
    DeferredResult<OtnConnectionResponse> autoaddprotection(final long connectionId, final String connectionName,
            final long userId, final String userName, final String neId, final String networkId, HttpSession session, Locale locale, String action);
    
    /**
     * 
     * This method interacts with the OCManager to trigger remove protection on the connection.
     * 
     * @param connectionId
     * @param userName
     * @param userId
     * @param action to perform on connection ie. autoremoveprotection
     * @param locale
     * 
     * @return
     */
    DeferredResult<OtnConnectionResponse> autoremoveprotection(final long connectionId, final String connectionName,
            final long userId, final String userName, final String neId, final String networkId, HttpSession session, Locale locale, String action);
    
    /**
     * This method detach the connection using connection ID
     * 
     * @param connectionId
     * @return
     */
    DeferredResult<OtnConnectionResponse> autodetachclients(final long connectionId, HttpSession session, Locale locale);
    
    /** To get line mode profile details of a endpoint in port
     *
     * @param neId
     * @param portId
     * @return
     */
    DeferredResult<LineModeProfileListRsp> getLineModeProfilesDetailList(String networkId, String neId, String portId,
            String channelId, HttpSession session, Locale locale);
    
    /**
     * @return
     */
    ArrayList<UIEnum> getSupportedProfileidbyPayloadRate(String payloadRate, HttpSession session, Locale locale);
    

    
    /** To get line mode profile details of a endpoint in port
     *
     * @param neId
     * @param portId
     * @return
     */
    DeferredResult<LineModeProfileListRsp> getLineModeProfilesDetailList(String networkId, String neId, String portId, String channelId,
    		String profileId, Boolean filterCompatibleProfileFlag, HttpSession session, Locale locale);
    
    /**
     * This method retrieve the baud rate associated with selected profile/ peerProfile
     *
     * @param otnOcEndPts
     * @param profileId
     * @return
     */
    DeferredResult<BaudRatesListRsp> getBaudRatesListByProfileId(final OtnConnectionEndPointsInfo otnOcEndPts,
            String profileId, HttpSession session, Locale locale);
    
    /**
     * Synchronous counterpart of getBaudRatesListByProfileId. It takes filter parameters instead
     * of an end-point object and a profile id, and it returns the response directly instead of a
     * DeferredResult.
     */
    BaudRatesListResponse getBaudRatesByProfileId(ConnFilterParams params, HttpSession session, Locale locale);
    
    
    
    /**
     * This method attach existing connection for selected equipment object by maipulating the shelf,slot,port,channel ids
     *
     * @param connectionId
     * @return
     */
    DeferredResult<OtnConnectionResponse> autoreattachclients(final long connectionId, HttpSession session, Locale locale);
    
    /**
     * 
     * @param Id note id
     */
    DeferredResult<NoteListRsp> getNoteList(String Id, String Type, HttpSession session, Locale locale);
    
    /**
     * This method removes cross connection on the card/slot/port using connection ID
     * 
     * @param connectionId
     * @return
     */
   DeferredResult<OtnConnectionResponse> deleteCrossConnection(String networkId, String neId, String connectionId,HttpSession session, Locale locale);
    
    /**
     * This method add cross connection on the given card/slot/port
     * 
     * @return
     */
    DeferredResult<OtnConnectionResponse> createCrossConnection(String networkId, String neId, String shelfId, String slotId, String portId, String channelId, HttpSession session, Locale locale ) ;
    
    
    /**
     * This method get RC Template list
     * 
     * @param session
     * @param locale
     * @return
     */
   DeferredResult<RCTemplateInfoListRsp> getrcTemplateInfoList(HttpSession session, Locale locale);
   
   
   /**
    * This method delete RC Template 
    * 
    * @param rctemplateName
    */
  DeferredResult<OtnSyncSwitchResponse> deleterctemplate(HttpSession session, Locale locale, String rctemplateName);
  
  /**
   * This method is used to get the WaveKey list of supported ids.
   * 
   * @param neId
   * @param portId
   * @param session
   * @param locale
   * @return
   */
  DeferredResult<WavekeyAssignmentListRsp> getWavekeyList(String networkId, String neId, String portId,
          HttpSession session, Locale locale);
  
  /**
   * @param networkId
   * @param neId
   * @return
   */
  DeferredResult<ProtectionSwitchListRsp> getPSEdata(String networkId,String neId);
  
  /**
   * @param networkId
   * @param neId
   * @return
   */
  DeferredResult<OtnSyncSwitchResponse> getAllSwitchStatus(String networkId,String neId);
  
  /**
   * @param note
   * @return
   */
  DeferredResult<OtnSyncSwitchResponse> addNewNote(NoteData note);
  
  /**
   * Edits an existing note. It takes the same NoteData type as addNewNote and deleteNote.
   */
  DeferredResult<OtnSyncSwitchResponse> editNote(NoteData note);

  /**
   * The connection id is passed as a String here, while most connection operations in this
   * interface take a long.
   */
  DeferredResult<OtnSyncSwitchResponse> rearrangeGhostRet(String connID);
  
  /**
   * @param note
   * @return
   */
  DeferredResult<OtnSyncSwitchResponse> deleteNote(NoteData note);
  
  /**
   * @param ID
   * @param className
   * @return
   */
  DeferredResult<OtnSyncSwitchResponse> deleteAllNotesByIdandType(String ID, String className);
  
  /**
   * This method retrieve the list of csv files and user created rc templates uploaded to rcprov folder.
   * 
   * @param networkId
   * @param fileName
   * @return DeferredResult<RetrieveCSVResponseList>
   */
  public DeferredResult<RetrieveCSVResponseList> getCSVList(String networkId, String fileName);
  
  /**
   * This method is used to handle Create/Modify Connection using CSV file request from the controller and forward over to the Connection Management appserver tier for processing.
   * 
   * @param networkId
   * @param fileName
   * 
   * @return DeferredResult<OtnConnectionResponse>
   */
  public DeferredResult<OtnConnectionResponse> createModifyConnectionUsingCSV(final String networkId, final String fileName);

  /**
   * This method retrieves all NE Details
   *
   * @param networkId
   * 
   * @return 
   */
  public Map<String, String> neDetails(String networkId, HttpSession session, Locale locale);
  
  /**
   * Identifies the insertion point by network, NE, shelf, slot, port and channel, plus a link id.
   * All of these are passed as Strings.
   */
  DeferredResult<OtnConnectionResponse> insertNe(String networkId, String neId,  String shelfId,  String slotId,  String portId,  String channelId,  String linkId, HttpSession session, Locale locale ) ;
  /**
   * Saves the template data as a new RC template. ModifyRCTemplate takes the same RCTemplateData
   * type for updates, and deleterctemplate removes a template by name.
   */
  DeferredResult<OtnSyncSwitchResponse> SaveAsRCTemplate(RCTemplateData templateData);

  /**
   * Looks up an RC template's details by network and template name. It returns the detail list
   * rather than the summary given by getrcTemplateInfoList.
   */
  DeferredResult<RCTemplateDetailListRsp> getRCTemplateDetailList(String networkId, String rcTemplateName,
          HttpSession session, Locale locale);
  
  
    /**
     * This method is used to remove NE connection from connection EP either it may be use in working/protection.
     * 
     * @param neId
     * @param networkId
     * 
     * @return 
     */

    DeferredResult<OtnConnectionResponse> removeNe(final String neId, final String shelfId, final String slotId,
            final String portId, final String networkId, HttpSession session, Locale locale);

    /**
     * Fallback handler that turns any exception into an OtnConnectionResponse, using the locale
     * for message text. The typed handleException overloads below are preferred by overload
     * resolution when the static type matches.
     */
    public OtnConnectionResponse handleGenericException(Exception e, Locale locale);

    /**
     * Handles requests rejected because required data is missing.
     */
    public OtnConnectionResponse handleException(OtnConnectionMissingDataException e, Locale locale);

    /**
     * Handles requests rejected because a supplied value is invalid.
     */
    public OtnConnectionResponse handleException(OtnConnectionInvalidValueException e, Locale locale);

    /**
     * Handles failures raised while the request is being processed.
     */
    public OtnConnectionResponse handleException(OtnConnectionRuntimeException e, Locale locale);
    
    /**
     * This method interacts with the OCManager to modify the parameters of a Connection.
     * @param connectionName
     * @param parameters
     * @return
     */
    DeferredResult<OtnConnectionResponse> modifyConnectionParameters(String connectionName,
            Map<String, Map<String, String>> parameters);
    
    /**
     * 
     * This method is used to handle Create/Modify Connection Based on Template request from the controller and forward over to the Connection Management appserver tier for processing.
     * 
     * 
     * @param request
     * @return
     */
    DeferredResult<OtnConnectionResponse> createModifyConnectionBasedOnTemplate(final OtnConnectionRequest request);
    
    /**
     * Synchronous lookup of switch data, keyed by connection name rather than id.
     */
    NbiSwitchDataResponse retrieveConnectionSwitchData (String connectionName);
    
    /**
     * Returns whether the NE belongs to the NAD of the user bound to the given session.
     */
    boolean isNCPartOfUserNAD(String neId, HttpSession session);

    /**
     * The flag is received as a String, not a boolean, so callers must pass the textual form.
     */
    OpsaParametersResponse retrieveOpsaAttributes(String autoRouteEnable);
    
    /**
     * This method is to create bulk service OTN connections.
     * 
     */
    public DeferredResult<OtnConnectionResponse> modifyBulkConnection(final BulkPMRequest request) ;

    /**
     * Synchronous, NE-scoped lookup. getLLDPParameterList offers the network-scoped form.
     */
    LLDPParamResponse retrieveLLDPParameterList(String neId);
    
    /**
     * This method is used to handle Modify RCTemplate from the controller and forward over to the Connection Management appserver tier for processing.
     * 
     * @param templateData
     * @return
     */
    DeferredResult<OtnSyncSwitchResponse> ModifyRCTemplate(RCTemplateData templateData);
    
    /**
     * Reads provisioning status from the named JSON file. The result groups connection info lists
     * under String keys.
     */
    Map<String, List<OtnConnectionInfo>> getProvisionStatusFromJson(String fileName);
    
    /**
     * Returns nothing, so callers get no result or completion signal from this call.
     */
    void pathSyncOnEntity(String entityId);

    /**
     * The connection type is passed alongside the id to select which PRBS results to return.
     */
    List<PRBSTestResults> getPRBSTestresultsByconnID(String connectionId, String connectionType);

    /**
     * Returns latency results by connection id. getLatencytTestresultsByTestIDs is the same lookup
     * keyed by test ids.
     */
    List<LatencyResults> getLatencytTestresultsByconnID(String connectionId);

    /**
     * Returns the combined PRBS and latency details for one connection.
     */
    PRBSandLatencyDetails getPRBSandLatencydetailsByconnID(String connectionId);

    /**
     * Each result row is an untyped map from field name to value.
     */
    List<Map<String, Object>> getCustomServiceTestingDetailsByHandleId(String handleId);

    /**
     * Returns the full service testing log. getTestingLogById returns a single entry.
     */
    List<ServiceMeasuringLog> getServiceTestingLog();

    /**
     * Looks up one log entry by its testing id.
     */
    ServiceMeasuringLog getTestingLogById(String testingId);

    /**
     * Batch lookup by test ids, filtered by test type.
     */
    List<PRBSTestResults> getPRBSTestresultsByTestIDs(List<String> testIds, String testType);

    /**
     * Besides the test ids, the port is identified by network, NE and an Integer port TP id. That
     * id is boxed, so callers may pass null.
     */
    List<EthernetidleTestResults> getEthernetidleTestresultsByTestIDs(List<String> testIds, String networkId, String neId,
            Integer portTpId);

    /**
     * Takes the servlet request so the unlock can be attributed to the caller. The result is a map
     * of field name to value. updateLockStatusByTestIDs mirrors this method.
     */
    Map<String, Object> updateUnLockStatusByTestIDs(List<String> testIds, HttpServletRequest request);

    /**
     * Batch form of getLatencytTestresultsByconnID, keyed by test ids.
     */
    List<LatencyResults> getLatencytTestresultsByTestIDs(List<String> testIds);

    /**
     * Batch form of getPRBSandLatencydetailsByconnID, returning one entry per matching test.
     */
    List<PRBSandLatencyDetails> getPRBSandLatencydetailsBytestIDs(List<String> testIds);

    /**
     * Locks the given tests. It is the counterpart of updateUnLockStatusByTestIDs and has the same
     * parameter and return shape.
     */
    Map<String, Object> updateLockStatusByTestIDs(List<String> testIds, HttpServletRequest request);
    
    /**
     * Renames a connection identified by id.
     */
    DeferredResult<OtnConnectionResponse> updateNetworkConnectionNameAndAlias(final long connectionId,RenameConnectionRequest request);
	/**
	 * Overload that takes no id, so the target must come from the request. isRetrieve selects
	 * between the two behaviours of this overload.
	 */
	public DeferredResult<OtnConnectionResponse> updateNetworkConnectionNameAndAlias(RenameConnectionRequest request,boolean isRetrieve);
	
	/**
	 * Reads existing latency measurements. triggerLatencyMeasurementByInfo starts a new one.
	 */
	LatencyMeasurmentResponse retrieveLatencyMeasurementByConnection(ConnectionInputList data);
	/**
	 * Starts a latency measurement. The servlet request is passed so the caller's context travels
	 * with the job.
	 */
	ComputeLatencyMeasurementResponse triggerLatencyMeasurementByInfo(ConnectionInputList data, HttpServletRequest request);

	/**
	 * The measure type selects which measurements are run.
	 */
	ComputeserviceTestingMeasurementResponse triggerPRBSandLatencyMeasurementByInfo(ConnectionInputList data,
			String measureType, HttpServletRequest request);

	/**
	 * Like triggerPRBSandLatencyMeasurementByInfo, but driven by custom service testing
	 * parameters.
	 */
	ComputeserviceTestingMeasurementResponse triggerCustomServiceTesting(CustomServiceTestingParam data,String measureType, HttpServletRequest request);
	
	/**
	 * The same request/response type is used for both input and output. getConnectionLatency reads
	 * the value back.
	 */
	ConnLatencySetReqResp setConnectionLatency(ConnLatencySetReqResp data, HttpServletRequest request);
	
	/**
	 * Returns latency settings, using the same type as setConnectionLatency.
	 */
	ConnLatencySetReqResp getConnectionLatency(ConnLatencySetReqResp data, HttpServletRequest request);

	/**
	 * Looks up the job or task behind a measurement, using the same input list as the latency
	 * calls.
	 */
	ComputeLatencyMeasurementResponse retrieveJobTaskByConnection(ConnectionInputList data);
	
	/**
	 * Drop ports are identified by connection name, port and NE. The id is not used.
	 */
	DeferredResult<OtnConnectionResponse> deleteDropPort(String connectionName, String dropPort, String neId);
	/**
	 * Takes the same arguments as deleteDropPort.
	 */
	DeferredResult<OtnConnectionResponse> implementDropPort(String connectionName, String dropPort, String neId);
	/**
	 * Adds all destination legs in the list with a single request.
	 */
	DeferredResult<OtnConnectionResponse> addLegDropPort(List<OtnDestinationLegs> list);
	/**
	 * Computes candidate routes for a connection request. This is a preview, as the name says.
	 */
	DeferredResult<PreviewRoutesResponse> getPreviewRoutes(OtnConnectionRequest request);
    /**
     * Returns untyped connection info as a map from field name to value.
     */
    HashMap<String, Object> getConnecInfoForMOtn(String connectionId);
	/**
	 * This method perform below tasks.
	 * 1. Retrieve the connection
	 * 2. Release the ACP
	 * 3. Modify the connection with new bandwidth
	 * 4. Restore the connection
	 */
	DeferredResult<OtnConnectionResponse> autoResizeBandwidth(final BwResizeRequest request, HttpSession session, Locale locale);
	
	/**
	 * Polls a job by id. The user name and audit token are passed with the query.
	 */
	DeferredResult<JobStatusResponse> getJobStatusResponse(Long jobId, String userName, String auditToken);

	/**
	 * Aborts running service tests, using the same input list as the trigger calls.
	 */
	ServiceTestingAbortReqResp abortServiceTesting(ConnectionInputList data, HttpServletRequest request);

	/**
	 * The reroute constraints come in a TransformNetworkReq. The servlet request supplies the
	 * caller context.
	 */
	DeferredResult<OtnConnectionResponse> rerouteVia(long connectionId, TransformNetworkReq request, HttpServletRequest servletrequest);
	
	/**
	 * Updates parameters of the connection whose id is given.
	 */
	DeferredResult<OtnConnectionResponse> updateConnectionParameter(ConnectionParamRequest request, long connectionId);
	
	/**
	 * Same shape as retrieveAndmodifyConnectionWithConstraints, except the node links and excluded
	 * ids are untyped Object lists. The compiler therefore does not check their element types.
	 */
	DeferredResult<OtnConnectionResponse> moveTrafficMPRerouteConnectionWithConstraints(final long connectionId, final String connectionName,
            ArrayList<Object> nodeLinks, ArrayList<Object> excluidedDtlIds, HttpSession session, Locale locale, final Object result);
	
	/**
	 * OTSiG variant of moveTrafficMPRerouteConnectionWithConstraints, with the same untyped lists.
	 */
	DeferredResult<OtnConnectionResponse> moveTrafficMPRerouteOTSiGConnectionWithConstraints(final long connectionId, final String connectionName,
            ArrayList<Object> nodeLinks, ArrayList<Object> excluidedDtlIds, HttpSession session, Locale locale,
            final Object result);
	
	/*
	 * THIS METHOD IS USED FOR CREATING CHANNEL WIDTH OPTIONS
	 */
	ArrayList<UIEnum> getChannelWidth(Float minFreqSlot, String timeslotValue, Boolean hasTimeslot, String addSlotForFlex,
			Boolean isFlexible, String profileId, HttpSession session,Locale locale,String lineMode);

	/**
	 * Network-wide LLDP parameter list. retrieveLLDPParameterList is the per-NE form.
	 */
	List<LLDPParamInfo> getLLDPParameterList(String networkId);
	
	/**
	 * Computes route previews for several requests in one call. The String-to-String options map
	 * applies to the whole batch.
	 */
	public DeferredResult<PreviewRoutesResponseForMultiServices> getPreviewRouteForMultiServices(
			List<OtnConnectionRequestForMultiServices> requests, Map<String, String> options, String networkId,
			String neId);
	
}
