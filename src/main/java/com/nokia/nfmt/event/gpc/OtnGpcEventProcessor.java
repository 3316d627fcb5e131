/*
 * Reacts to connection events for GPC. A creation looks up the GPC infrastructure demands for the
 * new connection id and has the TPCE service configure WDM service states. A deletion asks the
 * same service to delete by connection name. Both paths reach the service through getTpceService,
 * so a value given to setTpceService replaces the injected one for both.
 */
package com.nokia.nfmt.event.gpc;

import com.nokia.gpcint.tpce.service.TpceService;
import com.nokia.nfmt.event.OtnEventProcessor;
import com.nokia.nfmt.events.model.ConnectionEvent_M;
import com.nokia.nfmt.gpc.GpcJsonFileGenerator;
import com.nokia.nfmt.npt.model.GpcConnectionInfo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component(value = "otnGpcEventProcessor")
public class OtnGpcEventProcessor implements OtnEventProcessor {

    @Autowired
    private TpceService tpceService;
    
    @Autowired
    GpcJsonFileGenerator jsonFileGenerator;
    /**
     * Configures the GPC connection when a "CONNECTION CREATION" event is received.
     * The first GpcConnectionInfo found for the new connection is passed to the TpceService of GpcInt.
     */
    @Override
    public void processConnectionCreationEvent(ConnectionEvent_M connEvent) {
    	
    	LOG.debug("Connection creation event for GPC for connectionId: {}", connEvent.getNewConnectionId());
        List<GpcConnectionInfo> gpcConnL = jsonFileGenerator.getGpcInfraDemands(connEvent.getNewConnectionId());
        // A null or empty list means no GPC demand exists for this connection, so the event is
        // only logged and nothing is configured.
        if ( gpcConnL != null &&  gpcConnL.size() > 0 ) {
        	LOG.debug("Processing Connection creation event for GPC for ReqId:{}", gpcConnL.get(0).getUniqueReqId());
        	getTpceService().configureWdmServiceStates(gpcConnL.get(0));
        }
    	 
    }
    /*
     * Deletes the GPC configuration of the deleted connection.
     */
    @Override
    public void processConnectionDeletionEvent(ConnectionEvent_M connEvent) {
    	LOG.debug("Connection deletion event for GPC");
    	// The deletion request carries only the name, filled from the event's request id, so every
    	// other field keeps its default.
    	GpcConnectionInfo gpcConnection = new GpcConnectionInfo();
    	gpcConnection.setConnectionName( connEvent.getConnectionReqId() );

    	getTpceService().deleteService(gpcConnection);
    }
    
    /*
     * ================SETTERS and GETTERS ==========
     */
	public TpceService getTpceService() {
		return tpceService;
	}

	public void setTpceService(TpceService tpceService) {
		this.tpceService = tpceService;
	}
	

}
