package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_WorkFlowManager_I;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.DestinationLegConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.NEResolver;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.TPResolver;
import com.belvevan.oms1350.wdm.appserver.services.tp.browser.TPBrowserService;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionState;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_TPAvailability;
import com.lucent.oms.idl.connectionDefs.CommandMode_T;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CreateConnectionServiceHelper extends WdmCorbaBeanPropertiesImpl
{
	static final Logger DEFAULT_LOG  = LoggerFactory
			.getLogger(CreateConnectionServiceHelper.class);

	/**
	 * Checks whether the port belongs to a PSS64 (OCS) node.
	 * @param port -TP Data of the port.
	 */
	public boolean isPSSOCS(TPData port) {
		if (port == null) {
			return false;
		}
		else if (NEResolver.isPSS64(port)) {
				return true;
		}
		return false;
	}

	/**
	 * Checks whether both end points are on the same PTP of the same NE.
	 */
	public boolean areEndPointsOnSamePTP(Provisionable p) {
		TPData tp1 = p.getTP_A1();
		TPData tp2 = p.getTP_Z1();
		// Both ends must be detailed TPs with a positive PTP id and a non-blank NE name. A missing
		// or zero PTP id therefore never counts as the same port.
		if (tp1 instanceof TPDetailedData && tp1.getPtpId() > 0
				&& tp2 instanceof TPDetailedData && tp2.getPtpId() > 0
				&& tp1.getPtpId() == tp2.getPtpId() && tp1.neName!= null
				&& tp2.neName!= null && tp1.neName.trim().length() > 0
				&& tp1.neName.equals(tp2.neName)) {

			return true;
		}
		return false;
	}

	/**
	 * Replaces "YCABLE" placeholder end points with the resolved SIG CTPs, both on the main A1/Z1
	 * ends and on the broadcast destination legs. It does nothing unless the provisionable is
	 * Y-cable protected. For shape 8 at least one end must be a placeholder, for shape 1 only Z1
	 * is checked, and for shape 2 only A1. Any other shape falls through to the per-end checks.
	 */
	public void replaceYCABLE(Provisionable p,
			TPBrowserService tpBrowser) {
		if (p.isYCABLEProtected()) {
		TPData tp1 = new TPDetailedData();
		tp1 = p.getTP_A1();
		TPData tp2 = new TPDetailedData();
		tp2 = p.getTP_Z1();
		java.lang.String unit = p.getYCABLETimeslot();
		// The casts assume A1 and Z1 are TPDetailedData when Y-cable protection is set; any other
		// TPData subtype throws ClassCastException.
		TPDetailedData a1 = (TPDetailedData) tp1;
		TPDetailedData z1 = (TPDetailedData) tp2;
		if(p.getConnectionshape().value() == 8) {
		boolean a1YCABLE = isYCABLEAID(a1);
		boolean z1YCABLE = isYCABLEAID(z1);
		if(!a1YCABLE && !z1YCABLE) {
			return;
		}
		}
		else if(p.getConnectionshape().value() == 1) {
			boolean ycableeval = isYCABLEAID(z1);
			if(ycableeval == false) {
				return;
			}
		}
		else if(p.getConnectionshape().value() == 2) {
			boolean ycableeval = isYCABLEAID(a1);
			if(ycableeval == false) {
				return;
			}

		}
			if (isYCABLEAID(a1)) {
				String fromwktpName = p.getTP_YCABLEFromwk().getTpName();
				TPData ycabAport = p.getTP_YCABLEFromwk();
				if(is1830ONE(ycabAport)) {
					tp1 = getYCtpFromOTClientOne(unit, fromwktpName,ycabAport.getNeName());
				}
				else { //OCS and others
				if(ycabAport.getNeName().contains("#OCS")) {
					// On OCS nodes the SIG port is derived from the protecting port rather than
					// the working one, and ycabAport is switched so the NE name logged and set
					// below comes from that port.
					ycabAport = p.getTP_YCABLEFromprot();
						DEFAULT_LOG.info("From::ycabAport..getTpName()() of Ycable SIG Port>>{}",ycabAport.getTpName());
						tp1 = getYCtpFromOTClient(unit, p.getTP_YCABLEFromprot().getTpName(),ycabAport.getNeName());
						
					}
				else {
					tp1 = getYCtpFromOTClient(unit, fromwktpName,ycabAport.getNeName());
				}
				}
				DEFAULT_LOG.info("From::Nename of Ycable SIG Port>>{}",ycabAport.getNeName());
				tp1.setNeName(ycabAport.getNeName());

				// This throws a NullPointerException if no network element has that name. The
				// resolved id replaces the one on the new TPData, which only carried a name.
				long neId1 = tpBrowser.getNeHelper().getNetworkElementByName(
						tp1.getNeName()).getNeId();
				tp1.setNeId(neId1);
				p.setTP_A1(tp1);
			}
			if (isYCABLEAID(z1)) {
				String towktpName = p.getTP_YCABLETowk().getTpName();
				TPData ycabZport = p.getTP_YCABLETowk();
				
				if(is1830ONE(ycabZport)) {
					tp2 = getYCtpFromOTClientOne(unit, towktpName,ycabZport.getNeName());
				}
				else { // OCS and other cards
				if(ycabZport.getNeName().contains("#OCS")) {
					ycabZport = p.getTP_YCABLEToprot();
					DEFAULT_LOG.info("To::ycabZport..getTpName()() of Ycable SIG Port>>{}",ycabZport.getTpName());
					tp2 = getYCtpFromOTClient(unit, p.getTP_YCABLEToprot().getTpName(),ycabZport.getNeName());
					}
				else {
					tp2 = getYCtpFromOTClient(unit, towktpName,ycabZport.getNeName());
					}
				}
				DEFAULT_LOG.info("To::Nename of Ycable SIG Port>>{}",ycabZport.getNeName());
				tp2.setNeName(ycabZport.getNeName());
				long neId2 = tpBrowser.getNeHelper().getNetworkElementByName(
						tp2.getNeName()).getNeId();
				tp2.setNeId(neId2);
				p.setTP_Z1(tp2);
			}
			if (p.getBroadcast() != null
					&& p.getBroadcast().equalsIgnoreCase("true")) {
				// This repeats the outer Y-cable check and is always true here.
				if (p.isYCABLEProtected()) {
					List<Map<String, Object>> destinationList = p.getDestinationLegs();
					if (destinationList != null) {
						for (int i = 0; i < destinationList.size(); i++) {
							
							DestinationLegConfigurationImpl dtLeg = new DestinationLegConfigurationImpl(
									destinationList.get(i));
							TPData tp = new TPDetailedData();
							tp = dtLeg.getTP_ToPort();
							TPDetailedData zLeg = (TPDetailedData) tp;
							if (isYCABLEAID(zLeg)) {
								String towktpName = dtLeg.getTP_Towk().getTpName();
								TPData ycabZport = dtLeg.getTP_Towk();
								if(ycabZport.getNeName().contains("#OCS")) {
									// Unlike the main Z end, an OCS leg takes its protecting port
									// from the provisionable's TP_Toprot, not from the leg itself.
									ycabZport = p.getTP_Toprot();
									DEFAULT_LOG.info("To::ycabZport..getTpName()() of Ycable SIG Port>>{}",ycabZport.getTpName());
									tp = getYCtpFromOTClient(unit, p.getTP_Toprot().getTpName(),ycabZport.getNeName());
									}
								else {
									tp = getYCtpFromOTClient(unit, towktpName,ycabZport.getNeName());
									}
								DEFAULT_LOG.info("To::Nename of Ycable SIG Port>>{}",ycabZport.getNeName());
								tp.setNeName(ycabZport.getNeName());
								long neId2 = tpBrowser.getNeHelper().getNetworkElementByName(
										tp.getNeName()).getNeId();
								tp.setNeId(neId2);
								dtLeg.setToPortName(tp.tpName);
								dtLeg.setToNeName(ycabZport.getNeName());
								dtLeg.setToNeId((int) neId2);
								dtLeg.setTP_ToPort(tp);
							}
							// Every leg is written back as a map, including legs that were not
							// changed, so the list keeps its order and size.
							destinationList.set(i, dtLeg.getDestinationLegDataMap());
						}
						p.setDestinationLegs(destinationList);
					}
				}
			}
		}
	}
	
	/**
	 * Only the TP name is set on the returned TPData; callers must set the NE name and NE id
	 * themselves.
	 */
	public static  TPData getYCtpFromOTClientOne(String unit, String otClientTpName, String neName) {
		TPData tp = new TPData();

		DEFAULT_LOG.info("getYCtpFromOTClientOne yCableTpName>>{} and neName :{}",otClientTpName,neName);
       
        // The 1830 ONE name keeps the client TP name whole and only appends "-SIG-" and the unit;
        // e.g. "X-1-2" with unit "4" gives "X-1-2-SIG-4".
        String yCableCtpName=otClientTpName + "-SIG-" + unit ;
        
        DEFAULT_LOG.info("getYCtpFromOTClientOne yCableCtpName >>{}",yCableCtpName);
		tp.setTpName(yCableCtpName);
		return tp;
	}

	
	/**
	 * Builds the Y-cable SIG CTP name from an OT client TP name. As with the variant above, only
	 * the name is set, and neName only picks the OCS naming rule. A null otClientTpName throws.
	 */
	public static  TPData getYCtpFromOTClient(String unit, String otClientTpName,String neName) {
		TPData tp = new TPData();

// Drop the part up to the first "-" and prefix "OPS-".
// If the name has a "-C" suffix, "SIG" replaces the "C"; otherwise "SIG" is put after the last "-".
		int dashIndex=otClientTpName.indexOf("-");
		// indexOf returns -1 when there is no "-", so dashIndex+1 is 0 and the whole name is kept;
		// e.g. "11QPA4-1-2-C3" becomes "1-2-C3", then "OPS-1-2-C3".
		String yCableTpName = otClientTpName.substring(dashIndex+1);
		
		yCableTpName= "OPS-"+yCableTpName;
		
        DEFAULT_LOG.info("getYCtpFromOTClient yCableTpName>>{} and neName:{}",yCableTpName,neName);
        
		int index =  yCableTpName.lastIndexOf("-C");
		
        DEFAULT_LOG.info("getYCtpFromOTClient index>>{}",index);
        
        String yCableCtpName;
        
        if(index>-1) {
       
        	// "-C" plus the digits after it become "-SIG" plus the same digits, then "-" and the
        	// unit; e.g. "OPS-1-2-C3" with unit "5" gives "OPS-1-2-SIG3-5".
        	yCableCtpName = yCableTpName.substring(0,index)+"-SIG" + yCableTpName.substring(index+2) + "-" + unit ;
        }
        else {
                 // must be 24x750
            index =  yCableTpName.lastIndexOf("-");
            index= index + 1; // append SIG after last "-"
            // With no "-C", "SIG" goes in front of the last segment; e.g. "OPS-id16-2-8" with unit
            // "5" gives "OPS-id16-2-SIG8-5". "OPS-" is always prefixed, so lastIndexOf never
            // returns -1 here.
            yCableCtpName = yCableTpName.substring(0,index)+"SIG" + yCableTpName.substring(index) + "-" + unit ;	
            DEFAULT_LOG.info("getYCtpFromOTClient yCableCtpName 24x>>{}",yCableCtpName);
            
            if(neName.contains("#OCS")) {
            	// for OCS the last number is appended instead of the unit: OPS-id16-2-8 --> OPS-id16-2-SIG8-8
                index =  yCableTpName.lastIndexOf("-");
                index= index + 1; // append SIG after last "-"
                // For OCS nodes the result above is replaced, and the last segment is repeated in
                // place of the unit, so the unit is not used on this path.
                yCableCtpName = yCableTpName.substring(0,index)+"SIG" + yCableTpName.substring(index) + "-" + yCableTpName.substring(index) ;
                DEFAULT_LOG.info("getYCtpFromOTClient yCableCtpName OCS YCABLE>>{}",yCableCtpName);
            }
        }
		tp.setTpName(yCableCtpName);
		return tp;
	}

	public boolean isYCABLEAID(TPDetailedData port) {
		if (port == null || port.tpName == null)
			return false;
		if (port.tpName.equalsIgnoreCase("YCABLE")){
			return true;
		}
		return false;
	}
	// Duplicate connection check & cancel prior connection
        public boolean isPreviewConnAndCancelled = false;
        public Map<String, Object> storePrevConnInfo = new HashMap<String,Object>();
	/**
	 * Returns true when creation may proceed, meaning there is no connection by that name or the
	 * old one was cancelled and has gone. Returns false when the duplicate could not be cancelled
	 * or did not go away. A null or blank name always passes. This call has side effects: it sets
	 * isPreviewConnAndCancelled and records preview end points in storePrevConnInfo, and these
	 * stay on the helper for later calls.
	 */
	public boolean checkIfConnAlreadyExistsAndCancel(WdmRequest req, String cname, Logger log, Provisionable conn) {

		if (cname != null && cname.trim().length() > 0) {
			StringBuilder dbg = new StringBuilder(100);
			dbg.append("name(").append(cname).append(") ");

			NetworkConnectionServiceHelperUtilities util=new NetworkConnectionServiceHelperUtilities();
			util.setConnBrowser(this.getConnBrowser());

			NetworkConnection nc = util.getNetworkConnectionsByName(cname, log);

			if (nc != null) {
				dbg.append("duplicateNameFound(true) ");

				boolean isPreviewConn = util.isPreviewConn(nc.getId().toString(),log);
				dbg.append("and previewconnection=").append(isPreviewConn );
				DEFAULT_LOG.debug("{}",dbg);

                                //store preview connection info in case of reserved preview connection
				if(isPreviewConn) {
                                    DEFAULT_LOG.debug("storing conn info {} and {}",nc.getA1TPData(),nc.getZ1TPData());
                                    storePrevConnInfo.put("fromport1", nc.getA1TPData());
                                    storePrevConnInfo.put("toport1", nc.getZ1TPData());
                                }

				// cancel the previously created connection if allowed
				boolean isAutoCancelOperationSuccess = this.cancelPreviousConnection(req, nc, isPreviewConn);

                // remember whether a preview connection has been cancelled
				if (isPreviewConn && isAutoCancelOperationSuccess) {
                    isPreviewConnAndCancelled = true;
                } else {
                    isPreviewConnAndCancelled = false;
                }

                if (!isAutoCancelOperationSuccess) {
					return false;
				} else {
					return checkForConnectionExistenceAfterCancel(cname, log, util);
				}
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	/**
	 * Polls every 10 seconds, recursing once per poll, until the name is no longer found. It gives
	 * up when the shared counter reaches 12, about 2 minutes including the 10 second wait in
	 * cancelPreviousConnection. Because the check is ==, a counter already past 12 would never
	 * stop the recursion. Any exception, including an interrupt, is treated as "gone" and returns
	 * true.
	 */
	public boolean checkForConnectionExistenceAfterCancel(String cname, Logger log, NetworkConnectionServiceHelperUtilities util) {
                util.incrementCounter();
		    									DEFAULT_LOG.info("after timeout of 10sec try again");
		    									NetworkConnection nc = util.getNetworkConnectionsByName(cname, log);
		    									try {
		    									if (nc ==null) {
		    											return true;
		    									}
		    									else {
                                                // if more than 2 min is taken for cancelling the previous connection, stop
                                                if (util.getCounter()==12) {
                                                    DEFAULT_LOG.info("stop connection creation as cancel operation took more than 2min. assuming it is stuck");
                                                    return false;
                                                }
														Thread.currentThread().sleep(10*1000);
														return checkForConnectionExistenceAfterCancel(cname, log, util);
		    									}
		    									}
		    									catch (Throwable e) {
		    									   return true;
		    									}
	}
	/**
	 * This method cancels the prior connection based on its state and
	 * life time. The connection is only cancelled if it was created within
	 * the configured window (default 1 min).
	 *
	 * @param req -WdmRequest
	 * @param nc -NetworkConnection
	 * @param isPreviewConn -boolean
	 * @return isAutoCancelRequired
	 */
	public boolean cancelPreviousConnection(WdmRequest req, NetworkConnection nc, boolean isPreviewConn) {
		boolean isAutoCancelRequired = true;

		// getReceivedDate is in seconds, so it is scaled to milliseconds to compare with
		// currentTimeMillis.
		long createTime = nc.getReceivedDate() * 1000L;
		long diff = System.currentTimeMillis() - createTime;
		String window = this.getOtnApplProperties().getProperty("connCreate_autoDeletePreviousFailedConnInMinutes", "1");

		long timeWindowForDelete = 0L;
		try {
			// A window of "1" gives 60000 ms. A value that does not parse gives 30000 ms, not the
			// 1-minute property default.
			timeWindowForDelete = Long.parseLong(window) * 60L * 1000L;
		} catch (Exception ee) {
			timeWindowForDelete = 1 * 30L * 1000L; // default is 30sec
		}

		Wdm_ConnectionState cst = new Wdm_ConnectionState(nc.getConnectionState());

		// States 1, 3, 4, 12 and 13 are always cancellable. States 2 and 5 can be cancelled unless
		// the service is reserved. Any other state is never cancelled. The age check below can
		// still veto any of these.
		switch (nc.getConnectionState()) {
		case 1:
		case 3:
		case 4:
		case 12:
		case 13:
			break;
		case 2:
		case 5:
			if (nc.getServicereservation() != null && nc.getServicereservation().equalsIgnoreCase("true")) {
				DEFAULT_LOG.debug("Duplicate connection for {}/{} ignored because state is: {} and is reserved",
						new Object[] {nc.getName(), nc.getId(), cst });
				isAutoCancelRequired = false;
			}
			break;

		default:
			DEFAULT_LOG.info("Duplicate connection for {}/{} ignored because state is: {}",
					new Object[] {nc.getName(), nc.getId(), cst });
			isAutoCancelRequired = false;
			break;
		}

		StringBuilder dbg = new StringBuilder(1000);
		dbg.append("CreateConnectionHelper.cancelPreviousConnection(): state(").append(cst.toString());
		dbg.append(") createTime(");
		Date crDate = new Date(createTime);  // convert long to date
		// "hh" is the 12-hour clock with no AM/PM marker; this string is used only for the log.
		SimpleDateFormat fmt = new SimpleDateFormat("dd-M-yyyy hh:mm:ss");
		dbg.append(fmt.format(crDate));
		dbg.append(") window(").append(timeWindowForDelete);
		dbg.append(") elspsedTimeSinceCreate(").append(diff).append(") ");

		// skip cancel if the connection is older than the window
		if (diff > timeWindowForDelete) {
			dbg.append(" ** connection older than window - skipping cancel!!");
			DEFAULT_LOG.info("{}",dbg);
			isAutoCancelRequired = false;
		}

		if (!isAutoCancelRequired) {
			return false;
		} else {
			try {
				Wdm_WorkFlowManager_I wfm = new Wdm_WorkFlowManager_I(
						this.getWdmCorbaInterface());
				String hostip = getWdmCorbaInterface().getLocalHostname();
				MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(hostip,
						wfm.getModuleName(), req.getClientName(), "cancelConnectionOrder");
				// The refNum is offset from the request id so the cancel order carries its own
				// client request id.
				hdr.refNum = (req.getRequestId() + 10);

				CommandMode_T commandMode = CommandMode_T.CM_FORCE_COMPLETE;
				if (isPreviewConn) {
					// A preview connection is cancelled without unassigning its end ports, so a
					// reservation's ports stay in place for the new connection.
					commandMode = CommandMode_T.CM_SKIP_UNASSIGN_END_PORT;
				}

				String clientRequestId = Long.toString(hdr.refNum);
				boolean performJobUpdates = true;

				wfm.getWorkFlowManager_I().cancelConnectionOrder(hdr, nc.getOrderId(),
						nc.getOrderNumber(), nc.getId(), commandMode, clientRequestId,
						performJobUpdates);

				dbg.append("** cancelling previously created connection");
				DEFAULT_LOG.info("{}",dbg);
				// delay by 10 sec before allowing the next call
				Thread.currentThread().sleep(10*1000);
			} catch (Throwable t) {
				OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(t);
				dbg.append(" ** exception failed: ").append(err.getMessage());
				if (t instanceof GenericCorbaException) {
					DEFAULT_LOG.info(dbg.toString());
				} else {
				    DEFAULT_LOG.info(dbg.toString(),t);
				}
			}
			return isAutoCancelRequired;
		}
	}

	public OtnI18nMessage getMissingInternalConnection(String tpName) {
		String[] arglist = new String[1];
		arglist[0] = tpName;
		return getI18nMessageFactory().otnI18nMessage("I18N_WARNING_POTENTIAL_MISSING_INTERNAL_CONN_1",
				arglist);
	}

	/**
	 * Adds a warning for each of A1, A2, Z1 and Z2 whose parent line port exists but is not
	 * implemented. Errors are only logged, so validation never fails because of this check.
	 */
	public void checkForMissingInternalConnection(TPResolver tpResolver, Provisionable p, ProvisionableRsp rsp) {

		try {
			// check for missing internal connections for each end point
			TPData a1 = p.getTP_A1();
			TPDetailedData parentLinePort = tpResolver.getParentLinePort(a1);
			if (parentLinePort != null) {
				Wdm_TPAvailability availability = Wdm_TPAvailability.from_long(parentLinePort.availability);
				if ((availability != null) && !availability.isImplemented()) {
					rsp.add(getMissingInternalConnection(parentLinePort.getTpName()));
				}
			}
			TPData a2 = p.getTP_A2();
			parentLinePort = tpResolver.getParentLinePort(a2);
			if (parentLinePort != null) {
				Wdm_TPAvailability availability = Wdm_TPAvailability.from_long(parentLinePort.availability);
				if ((availability != null) && !availability.isImplemented()) {
					rsp.add(getMissingInternalConnection(parentLinePort.getTpName()));
				}
			}
			TPData z1 = p.getTP_Z1();
			parentLinePort = tpResolver.getParentLinePort(z1);
			if (parentLinePort != null) {
				Wdm_TPAvailability availability = Wdm_TPAvailability.from_long(parentLinePort.availability);
				if ((availability != null) && !availability.isImplemented()) {
					rsp.add(getMissingInternalConnection(parentLinePort.getTpName()));
				}
			}
			TPData z2 = p.getTP_Z2();
			parentLinePort = tpResolver.getParentLinePort(z2);
			if (parentLinePort != null) {
				Wdm_TPAvailability availability = Wdm_TPAvailability.from_long(parentLinePort.availability);
				if ((availability != null) && !availability.isImplemented()) {
					rsp.add(getMissingInternalConnection(parentLinePort.getTpName()));
				}
			}
		} catch (Exception ee) {
			// should not bomb
			DEFAULT_LOG.error("unexpected exception", ee);
		}
	}


	private boolean checkCardTypeFor8X(Provisionable p) {

		boolean rtnVal = false;
		TPData a1 = p.getTP_A1();
		TPData z1 = p.getTP_Z1();

		// Both ends must be present, but a match on either end's card name is enough.
		if(a1 != null && z1 != null &&("20AX200".equalsIgnoreCase(a1.getCardName()) || "20AX200".equalsIgnoreCase(z1.getCardName())||
				"20MX80".equalsIgnoreCase(a1.getCardName()) || "20MX80".equalsIgnoreCase(z1.getCardName())||
				"1UX100".equalsIgnoreCase(a1.getCardName()) || "1UX100".equalsIgnoreCase(z1.getCardName())
				))
		{
			rtnVal = true;
		}
		return rtnVal;
	}

	public boolean checkFor8X(Provisionable p) {
		boolean rtnVal = false;

		boolean is8X = checkCardTypeFor8X(p);


		boolean preReq = p.isLOPC();

		Map<String, Object> asonMap = p.getAsonParameters();

		// An empty ASON map always disqualifies. Otherwise LOPC, enableMRNTunnel="true" and an 8X
		// card must all hold. A null map throws.
		if (asonMap.isEmpty()) {
			preReq = false;
		} else {
			if (asonMap.containsKey("enableMRNTunnel")) {
				preReq = preReq
						&& Boolean.valueOf((String) asonMap.get("enableMRNTunnel"));
			} else {
				preReq = false;
			}
			preReq = preReq && is8X;
		}

		if (preReq) {
			boolean flag = false;
			// An unterminated tunnel qualifies only with some restoration mode other than none; a
			// terminated tunnel always qualifies.
			if (asonMap.containsKey("ASONConnectionType") && asonMap.containsKey("preferredRestorationMode") ) {
					if ("ASONConnection_UNTERM_TUNNEL".equalsIgnoreCase((String) asonMap
							.get("ASONConnectionType"))) {
						if (!"RESTORATION_None".equalsIgnoreCase((String) asonMap
								.get("preferredRestorationMode"))) {
							flag = true;
						}
					} else if ("ASONConnection_TERM_TUNNEL".equalsIgnoreCase((String) asonMap.get("ASONConnectionType"))) {
						flag = true;
					}
			}

			if (flag) {
				rtnVal = true;
			}
		}

		return rtnVal;
	}

	public boolean checkForD5X500(Provisionable p) {
		boolean isCHPortMatch = false;
		TPData a1 = p.getTP_A1();
		TPData z1 = p.getTP_Z1();
		String x = null;
		String y = null;
		if (p.isTrail() && p.isLOPC() && a1!=null && a1.getTpName()!=null && z1!=null && z1.getTpName()!=null && a1.cardName != null && a1.cardName.startsWith("D5X500") && z1.cardName != null && z1.cardName.startsWith("D5X500")) {
			// This takes the suffix from the last "-" onward, e.g. "-3". A name with no "-" would
			// make lastIndexOf -1 and throw.
			x = a1.getTpName().substring(a1.getTpName().lastIndexOf("-"));
			y = z1.getTpName().substring(z1.getTpName().lastIndexOf("-"));
		}

		if (x!=null && y!=null && x.equals(y) ) {
			isCHPortMatch = true;
		} else if (x ==null || y ==null){
			isCHPortMatch = true;
		}
		return isCHPortMatch;
	}

}
