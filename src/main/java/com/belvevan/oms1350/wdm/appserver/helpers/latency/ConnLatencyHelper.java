/*
 * Writes OTN latency onto network connections from a list of requests, passes the derived latency
 * on to client connections, and records the outcome in the activity log. It also reads stored
 * latency back into request entries. On a set, each entry is checked (positive id, existing
 * connection, non-negative latency, connection rate 30), two DAO updates are made, and ids that
 * succeed are collected. Those ids feed setLatencyOnClientConnections and then writeToUAL.
 * Exceptions are caught and logged per entry and per call, so the public methods return a response
 * and do not throw.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.latency;

import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.latency.ConnLatencyDao;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.latency.ConnLatencySetReqResp;
import com.nokia.wsnoc.wdm.common.model.latency.ConnLatencyInfo;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ConnLatencyHelper {
	
	/**
	 * Also a substring of "PARTIAL SUCCESS", which writeToUAL relies on when it uses contains.
	 */
	public static final String SUCCESS = "SUCCESS";
	public static final String FAILED = "FAILED";
	private static Logger mLogger = LoggerFactory.getLogger(ConnLatencyHelper.class);
	@Autowired
	private ConnLatencyDao connLatencyDao;
	@Autowired
	private ConnectionBrowserDAO connBrowserDao;
	@Autowired
	WdmOperationFactory wdmOperationFactory;
	@Autowired
	WdmI18nMessageFactory wdmI18nMessageFactory;

	public ConnLatencyHelper() {
		super();
	}
	
	/**
	 * Status is SUCCESS when every entry succeeds, "PARTIAL SUCCESS" when some succeed and some
	 * fail, and FAILED when none succeed. For example, three entries where two update and one has
	 * a rate other than 30 give PARTIAL SUCCESS. The request list itself is set back on the
	 * response.
	 */
	public ConnLatencySetReqResp setConnectionLatency(List<ConnLatencyInfo> connLatencyInfoList){
		
		mLogger.debug("Entering setConnectionLatency  with connLatencyInfoList : {}",connLatencyInfoList);
		ConnLatencySetReqResp resp = new ConnLatencySetReqResp();
		// FAILED is the default and is replaced only when at least one entry succeeds.
		resp.setStatus(FAILED);
		StringBuilder errMessage = new StringBuilder();
		boolean successStatus = false;
		boolean failedStatus = false;
		// Collects only connections where both updates changed rows; it drives client propagation
		// and the success text in the activity log.
		List<Long> phyIds = new ArrayList<>();
		try{
			if(connLatencyInfoList != null && !connLatencyInfoList.isEmpty()){
				for(ConnLatencyInfo connLatencyInfo : connLatencyInfoList){
					// An exception in one entry is logged and the loop moves on. That entry sets
					// neither flag and adds no error text, so it does not change the final status.
					try{
						if(connLatencyInfo != null && connLatencyInfo.getConnectionId() != null && connLatencyInfo.getConnectionId() > 0){
							Long connectionId = connLatencyInfo.getConnectionId();
							NetworkConnection nc = connBrowserDao.getNetworkConnectionByConnId(connectionId);
							mLogger.debug(" Network Connection : {}",nc);
							if(nc != null && nc.getId() != null && nc.getId() > 0){
								if(connLatencyInfo.getLatency() != null && connLatencyInfo.getLatency() >= 0){
									mLogger.debug("Latency is valid Latency : {}",connLatencyInfo.getLatency());
									// Only connection rate 30 is accepted; any other rate is
									// reported as unsupported.
									if(nc.getConnRate() == 30){
										int countNc = connLatencyDao.updateOTNLatencyOnNetworkConnection(connectionId,connLatencyInfo.getLatency());
										// The flag is true here and false when client connections
										// are updated.
										int countAsonConnec = connLatencyDao.updateOTNLatencyOnCONNEC(connectionId,connLatencyInfo.getLatency(),true);
										// Both updates must change at least one row. If only one
										// does, it is not reverted, and the entry still counts as
										// failed.
										if(countNc > 0 && countAsonConnec > 0){
											phyIds.add(connectionId);
											successStatus = true;
										}else{
											failedStatus = true;
											errMessage.append(" Failed to set latency on connectionId : ").append(connectionId)
											.append(" as there is no connection with connectionId : ").append(connectionId).append(" in the System; ");
											mLogger.debug(" Failed to set latency on connectionId : {} as there is no connection with connectionId : {}  in the System; "
													,connectionId,connectionId);
										}
									}else{
										failedStatus = true;
										errMessage.append(" Failed to set latency on connectionId : ").append(connectionId)
										.append(" due to unsupported connection rate; ");
										mLogger.debug(" Failed to set latency on connectionId : {} due to unsupported connection rate"
												,connectionId);
									}
								}else{
									failedStatus = true;
									errMessage.append(" Failed to set Latency on connectionId ").append(connectionId)
									.append(" as Latency is not in expected format; ");
									mLogger.debug(" Failed to set Latency on connectionId {}  as Latency is not in expected format; "
											,connectionId);
								}
								
							}else{
								mLogger.debug(" network connectionId : {}",nc != null ? nc.getId() : "null");
								failedStatus = true;
								errMessage.append(" Failed to set Latency on connectionId ").append(connectionId).append("as there is no connection with connectionId : ")
								.append(connectionId).append(" in the System; ");
								mLogger.debug(" Failed to set Latency on  connectionId {} as there is no connection with connectionId : {} in the System; "
										,connectionId,connectionId);
							}
						}else{
							// Reached for a null entry or for a connection id that is null, zero
							// or negative.
							failedStatus = true;
							if(connLatencyInfo != null){
								errMessage.append("ConnectionId not in expected format for some entry; ");
								mLogger.debug("ConnectionId not in expected format connectionId : {}  and  connLatencyInfo.getLatency() {}"
										,connLatencyInfo.getConnectionId(),connLatencyInfo.getLatency());
							}else{
								errMessage.append("connLatencyInfo is null");
							}
						}
					}catch(Exception e){
						mLogger.error("setConnectionLatency while loop Exception : ",e);
					}
				}
				// Called even when no entry succeeded, in which case the DAO receives an empty
				// list.
				setLatencyOnClientConnections(phyIds);
			}else{
				errMessage.append(" Request is not in Expected Format ");
				mLogger.warn(" Request not in Expected Format ");
			}
			
		}catch(Exception e){
			mLogger.error("setConnectionLatency Exception : ",e);
		}
		
		if(successStatus){
			if(!failedStatus){
				resp.setStatus(SUCCESS);
			}else{
				resp.setStatus("PARTIAL SUCCESS");
			}
		}
		resp.setConnLatencyInfo(connLatencyInfoList);
		resp.setErrorMessage(errMessage.toString());
		// Always logged, including when every entry failed or the request was empty.
		writeToUAL(resp,phyIds);
		mLogger.debug(" Returning setConnectionLatency with response : {}",resp);
		return resp;
	}
	
	/**
	 * Success maps to 11 with the updated ids. "PARTIAL SUCCESS" passes the contains check and
	 * also maps to 11, with the error text followed by the ids. Anything else maps to 12 with the
	 * error text. Nothing is logged if the factory returns no operation or the message factory is
	 * absent, and any exception is only logged.
	 */
	public void writeToUAL(ConnLatencySetReqResp resp,List<Long> phyIds){
		try{
			WdmOperation operation = wdmOperationFactory.createOperation("setConnectionLatency");
			if (operation != null && wdmI18nMessageFactory != null) {
				String logActivity = "Set Latency";
				int ualStatus = 12;
				String ualMessage = resp.getErrorMessage();
				if(resp.getStatus().equalsIgnoreCase(SUCCESS)){
					ualStatus = 11;
					ualMessage = "Latency Set Successfully on : "+phyIds;
				}else if(resp.getStatus().contains(SUCCESS)){
					ualStatus = 11;
					ualMessage = "Latency Set Partially; "+resp.getErrorMessage()+" Latency Set Successfully on : "+phyIds;
				}
				// Logging on the proxy is switched on before the activity, message and completion
				// are recorded.
				operation.getActivityLogProxy().setLogEnabled(true);
				operation.logActivity(logActivity,new String[] { "Latency" });
				operation.addOperationLogMessage(wdmI18nMessageFactory.otnI18nMessage(ualMessage));
				operation.setCompleted(wdmI18nMessageFactory.otnI18nMessage(ualMessage),ualStatus);
			}
		}catch(Exception e){
			mLogger.error("setConnectionLatency Exception in ual : ",e);
		}
	}

	/**
	 * Each entry's latency is filled in place on the caller's objects. Status becomes SUCCESS as
	 * soon as any one entry resolves, so there is no partial status here.
	 */
	public ConnLatencySetReqResp getConnectionLatency(List<ConnLatencyInfo> connLatencyInfoList) {
		
		mLogger.debug("Entering getConnectionLatency  with connLatencyInfoList : {}",connLatencyInfoList);
		ConnLatencySetReqResp resp = new ConnLatencySetReqResp();
		resp.setStatus(FAILED);
		StringBuilder errMessage = new StringBuilder();
		try{
			if(connLatencyInfoList != null && !connLatencyInfoList.isEmpty()){
				for(ConnLatencyInfo connLatencyInfo : connLatencyInfoList){
					processLatencyInfo(resp, errMessage, connLatencyInfo);
				}
			}else{
				errMessage.append(" Request is not in Expected Format ");
				mLogger.warn(" Request not in Expected Format ");
			}
		}catch(Exception e){
			mLogger.error("getConnectionLatency Exception : ",e);
		}
		resp.setConnLatencyInfo(connLatencyInfoList);
		resp.setErrorMessage(errMessage.toString());
		mLogger.debug(" Returning getConnectionLatency with response : {}",resp);
		return resp;
	}

	/**
	 * Entries that are null or have a null, zero or negative id are skipped with no error text. A
	 * found connection gets whatever latency the DAO returns.
	 */
	public void processLatencyInfo(ConnLatencySetReqResp resp,
			StringBuilder errMessage, ConnLatencyInfo connLatencyInfo) {
		try{
			if(connLatencyInfo != null && connLatencyInfo.getConnectionId() != null && connLatencyInfo.getConnectionId() > 0){
				Long connectionId = connLatencyInfo.getConnectionId(); 
				NetworkConnection nc = connBrowserDao.getNetworkConnectionByConnId(connectionId);
				mLogger.debug(" network Connection : {}",nc);
				if(nc != null && nc.getId() != null && nc.getId() > 0){
					Long otnLatency =  connLatencyDao.getOTNLatencyByConnectionId(connectionId);
					mLogger.debug(" otnLatency for connectionID : {} is {}",connectionId,otnLatency);
					connLatencyInfo.setLatency(otnLatency);
					resp.setStatus(SUCCESS);
				}else{
					mLogger.debug(" network Connectionid : {}",nc != null ? nc.getId() : "null");
					errMessage.append(" Failed to get Latency on connectionId ").append(connectionId).append(" as there is no connection with connectionId : ")
					.append(connectionId).append(" in the System; ");
					mLogger.debug(" Failed to get Latency on  connectionId {}  as there is no connection with connectionId : {}  in the System; "
							,connectionId,connectionId);
				}
			}			
		}catch(Exception e){
			mLogger.error("getConnectionLatency while loop Exception : ",e);
		}
	}
		
	/**
	 * For each client connection carried by the given server ids, the derived latency is read and
	 * written to both stores, with the flag set to false.
	 */
	public void setLatencyOnClientConnections(List<Long> phyIds){
		try{
			mLogger.debug("setLatencyOnClientConnections for phyIds  : {}",phyIds);
			List<Long> clientIds = connLatencyDao.getClientIdsUsingServerIds(phyIds);
			mLogger.debug("setLatencyOnClientConnections for clientIds  : {}",clientIds);
			if(clientIds != null && !clientIds.isEmpty()){
				for(Long clientId : clientIds){
					try{
						// Unboxing a null client id, or a null derived latency at the comparison
						// below, throws. The per-client handler catches it and that client is
						// skipped.
						long connectionId = clientId;
						mLogger.debug("setLatencyOnClientConnections connectionId : {}",connectionId);
						Long otnLatency =  connLatencyDao.getDerivedOtnLatencyByConnId(connectionId);
						mLogger.debug("setLatencyOnClientConnections otnLatency : {}",otnLatency);
						// A latency of zero or less is not written, so the client keeps its stored
						// value.
						if(otnLatency > 0 && connectionId > 0){
							mLogger.debug("setLatencyOnClientConnections Inserting otnLatency ");
							connLatencyDao.updateOTNLatencyOnNetworkConnection(connectionId,otnLatency);
							connLatencyDao.updateOTNLatencyOnCONNEC(connectionId,otnLatency,false);
						}						
					}catch(Exception e){
						mLogger.error("setLatencyOnClientConnections while loop Exception ",e);
					}
				}
			}
		}catch(Exception e){
			mLogger.error("setLatencyOnClientConnections Exception ",e);
		}	
	}

}
