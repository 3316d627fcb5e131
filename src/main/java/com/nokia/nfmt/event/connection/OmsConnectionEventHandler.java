/*
 * Reacts to creation, state-change and attribute-change events for rate-40 connections that are in
 * effect. It loads the matching network connection, follows its associated link id to a
 * PhysicalConn, and publishes a Modify event for that link's flexGridSupport. If that link names
 * an OLP-associated link that exists, the same event is sent for it too, and internal OLP links
 * and OTS protection are then set up for the main link id. Every lookup that finds nothing ends
 * the processing without an error.
 */
package com.nokia.nfmt.event.connection;

import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.events.EventReceiver;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionState;
import com.google.common.eventbus.Subscribe;
import com.nokia.nfmt.events.model.ConnectionEvent_M;
import com.nokia.oms1350.guava.events.BasicEventHandler;
import com.nokia.oms1350.npr.svc.NprEventUtil;
import com.nokia.oms1350.npr.svc.OtsProtectionUtil;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;

import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component("omsConnectionEventHandler")
public class OmsConnectionEventHandler extends BasicEventHandler {



    /**
     * Generic lookup that takes an entity class and a Filter and returns a list of matches. Each
     * step below uses only the first element of that list.
     */
    @Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService otnAsonGenericService;

    @Autowired
    @Qualifier("EventReceiver")
    private EventReceiver eventReceiver;

    @Autowired @Qualifier("otsProtectionUtil")
    private OtsProtectionUtil otsProtectionUtil;

    @Autowired @Qualifier("nprEventUtil")
    private NprEventUtil nprEventUtil;


	protected static final Logger LOG = LoggerFactory.getLogger("asonEventLog");

    /**
     * Overwritten by each qualifying event and left set after handleEvent returns. Every call on
     * this instance shares the same field.
     */
    Long connectionId;
    OtnNetworkconnection networkConnection = null ;

    @Subscribe
    public void handleEvent(final ConnectionEvent_M connEvent) {
        LOG.trace("ENTERED handleEvent for oms connection event");
        // The three listed types fall through to the same handling; every other type is ignored
        // without logging.
        switch (connEvent.getEventType()) {
            case "CET_ADD":
            case "CET_STATE_CHANGE":
            case "CET_ATTRIBUTE_VALUE_CHANGE":
                LOG.trace("Connection creation/AVC/State Change event");
                LOG.trace("connection rate - {}", connEvent.getConnectionRate());
                if(connEvent.getConnectionRate() == 40) {
                    LOG.trace("OMS connection event");
                    // getConnectionState never returns null, so the equals call below is safe to
                    // make, and an unknown state value simply fails the IN_EFFECT test.
                    final Wdm_ConnectionState currState = getConnectionState(connEvent.getNewConnState());
                    if(currState.equals(Wdm_ConnectionState.CST_IN_EFFECT)) {
                        LOG.trace("OMS connection event on connectionState = IN_EFFECT ");
                        connectionId = connEvent.getNewConnectionId();
                        final Filter filter = Filter.eq("connectionid", connectionId);
                        OtnNetworkconnection networkConnection = null;
                        PhysicalConn phyconn = null;
                        LOG.trace("Filter - {}",filter);
                        final List<OtnNetworkconnection> connList = otnAsonGenericService.get(OtnNetworkconnection.class,filter);
                        // If several rows match the connection id, only the first is used.
                        if(connList!=null && connList.size()>0) {
                            networkConnection = connList.get(0);
                            LOG.trace("netWorkConnection associated npr TL ID -- {} netconnId --{}" , networkConnection.getAssociatednprtlid(), networkConnection.getConnectionid());
                            final Integer nprLinkId = networkConnection.getAssociatednprtlid();
                            LOG.trace("Npr link identifier {}",nprLinkId);
                            final Filter filter_connec = Filter.eq("id", nprLinkId);
                            final List<PhysicalConn> connecList = otnAsonGenericService.get(PhysicalConn.class,filter_connec);
                            LOG.trace("Getting Physical connection");
                            if(connecList!=null && connecList.size()>0) {
                                phyconn = connecList.get(0);
                                LOG.trace("Get Physical connection: {}",nprLinkId);
                                LOG.trace("FlexGrid= {}", phyconn.getFlexGridSupport());
                                // The main link's event goes out first. sendEvent catches its own
                                // failures, so the OLP steps below still run even if that send
                                // fails.
                                sendEvent(phyconn, nprLinkId);
                                // The OLP steps need both a non-null associated link id and a
                                // PhysicalConn found for it. The two protection calls receive the
                                // main nprLinkId, not the associated link's id.
                                if(phyconn.getOlpAssociatedLink()!=null){
                                    LOG.trace("OlpAssociatedLink= {}", phyconn.getOlpAssociatedLink());
                                    final Filter filterAssConn = Filter.eq("id", phyconn.getOlpAssociatedLink());
                                    final List<PhysicalConn> assConnecList = otnAsonGenericService.get(PhysicalConn.class,filterAssConn);
                                    LOG.trace("Getting OLP associated Physical connection");
                                    if(assConnecList!=null && assConnecList.size()>0) {
                                        final PhysicalConn phyconnAss = assConnecList.get(0);
                                        LOG.trace("FlexGridOlp= {}", phyconnAss.getFlexGridSupport());
                                        sendEvent(phyconnAss, phyconn.getOlpAssociatedLink());
                                        otsProtectionUtil.createOLPInternalLinks(nprLinkId);
                                        otsProtectionUtil.insertOtsProtection(nprLinkId);
                                    }
                                }
                            }else {
                                LOG.trace("No Physical connection found");
                            }
                        }
                    }  
                }
                break;
            default: //NOTHING TO DO
                break;
        }
    }

    /**
     * Publishes a Modify event that names only flexGridSupport as changed. objectId is used only
     * in log lines, and any exception is logged and swallowed rather than passed to the caller.
     */
    protected void sendEvent(final PhysicalConn phyconn, final Integer objectId) {
        LOG.trace("sendEvent: {}",objectId);
        LOG.trace("FlexGrid= {}", phyconn.getFlexGridSupport());
        try {
            nprEventUtil.sendEvent (phyconn, "Modify", Arrays.asList("flexGridSupport"));
            // The guard avoids building the String.valueOf arguments when info logging is off.
            if (LOG.isInfoEnabled()) {
                LOG.info("{}.sendEvent() - {}/{} id:{} flexgrid:{} - modify physical connection event on {}", this.getClass().getSimpleName(), phyconn.getClassName(), phyconn.getGuiLabel(), String.valueOf(objectId), String.valueOf(phyconn.getFlexGridSupport()));
            }
        } catch(Exception e) {
            LOG.error("{}", e.getMessage(), e);
            LOG.error("Error on send event for physical connection {}",objectId);
        }
    }

    protected Wdm_ConnectionState getConnectionState(final int cstate) {
        // from_int returns null for a value it does not map; that case is replaced by CST_NA so
        // callers always get a state.
        Wdm_ConnectionState rtnVal = Wdm_ConnectionState.from_int(cstate);
        if (rtnVal == null) {
            rtnVal = Wdm_ConnectionState.CST_NA;
        }
        return rtnVal;
    }
}
