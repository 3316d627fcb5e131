/*
 * Builds OtnChannelListMessage payloads for connection provisioning, modification, retrieval,
 * templates, notes, path-sync jobs and card swaps. Each static factory creates a fresh message,
 * adds the request descriptor first (except getNetConnByInvariantConnId, which has none), then
 * some or all of its other arguments in parameter order, and most copy a user label from the
 * request. No state is shared between calls, so the factories can run in any order and each
 * message belongs to its caller. A factory that calls op.getUserLabel() or op.toString() without a
 * null check throws NullPointerException when op is null; only three guard against that.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov;

import com.belvevan.oms1350.common.message.OtnChannelListMessage;
import com.belvevan.oms1350.common.scheduler.JobScheduleWrapper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.modify.cm.ConnectionModifyRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.DiversityGroupParam;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.PluggableModuleRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiModifyParamReq;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiModifySNCReq;
import com.belvevan.oms1350.wdm.rest.model.PGObject;
import com.belvevan.oms1350.wdm.rest.model.PortObject;
import com.nokia.nfmt.model.PackSwapReqInfo;

import jakarta.servlet.http.HttpServletRequest;

import java.util.List;
import java.util.Map;

/**
 * Utility class which defines  methods for
 * creating OtnChannelListMessage objects.
 */
public class ConnectionLCServiceMessage
{

    /**
     * The label here comes from op.toString() rather than a user label, so it is whatever text the
     * WdmOperation renders; a null op throws at that call after both adds have run.
     */
    public static OtnChannelListMessage createConnection(WdmOperation op,
                                                         Provisionable stc)
    {
        // A new message per call means two requests never share one payload object.
        OtnChannelListMessage m = new OtnChannelListMessage();
        m.add(op);
        m.add(stc);
        m.setUserLabel(op.toString());
        return m;
    }

    /**
     * Same order as the overload above, op then stc, but the label is copied from the request's
     * own user label.
     */
    public static OtnChannelListMessage createConnection(WdmRequest op,
                                                         Provisionable stc)
    {
        OtnChannelListMessage m = new OtnChannelListMessage();
        m.add(op);
        m.add(stc);
        m.setUserLabel(op.getUserLabel());
        return m;
    }

    /**
     * The servlet request is added as a third item after op and stc, so the HTTP request travels
     * in the payload alongside the request and the provisionable.
     */
    public static OtnChannelListMessage createConnectionWithHttpReq(WdmRequest op,
                                                                    Provisionable stc,
                                                                    HttpServletRequest req)
    {
        OtnChannelListMessage m = new OtnChannelListMessage();
        m.add(op);
        m.add(stc);
        m.add(req);
        m.setUserLabel(op.getUserLabel());
        return m;
    }

    /**
     * Java picks this overload or the next by the static types of the arguments: a
     * ConnFilterParams gives the two-item form, while a Provisionable plus an HttpServletRequest
     * gives the three-item form below.
     */
    public static OtnChannelListMessage modifyConnection(WdmRequest op,
                                                         ConnFilterParams stc)
    {
        OtnChannelListMessage m = new OtnChannelListMessage();
        m.add(op);
        m.add(stc);
        m.setUserLabel(op.getUserLabel());
        return m;
    }

    /**
     * Same layout as createConnectionWithHttpReq: op, stc, then req, with the label taken from op.
     */
    public static OtnChannelListMessage modifyConnection(WdmRequest op,
                                                         Provisionable stc,
                                                         HttpServletRequest req)
    {
        OtnChannelListMessage m = new OtnChannelListMessage();
        m.add(op);
        m.add(stc);
        m.add(req);
        m.setUserLabel(op.getUserLabel());
        return m;
    }

    /**
     * The retrieval payload is op followed by the filter params; because getUserLabel() is called
     * on op, op must be non-null.
     */
    public static OtnChannelListMessage retrieveConnection(WdmRequest op,
                                                           ConnFilterParams params)
    {
        OtnChannelListMessage m = new OtnChannelListMessage();
        m.add(op);
        m.add(params);
        m.setUserLabel(op.getUserLabel());
        return m;
    }
    
    
    /**
     * The body matches implementDropPort exactly, so the two messages differ only in what op and
     * stc contain.
     */
    public static OtnChannelListMessage deleteDropPort(WdmRequest op,
            ConnFilterParams stc)
    {
    	OtnChannelListMessage m = new OtnChannelListMessage();
    	m.add(op);
    	m.add(stc);
    	m.setUserLabel(op.getUserLabel());
    	return m;
    }
    
    public static OtnChannelListMessage implementDropPort(WdmRequest op,
            ConnFilterParams stc)
    {
    	OtnChannelListMessage m = new OtnChannelListMessage();
    	m.add(op);
    	m.add(stc);
    	m.setUserLabel(op.getUserLabel());
    	return m;
    }
    
    /**
     * The payload holds op alone, and unlike most factories here no user label is set on the
     * message.
     */
    public static OtnChannelListMessage addLegDropPort(WdmRequest op
     )
    {
    	OtnChannelListMessage m = new OtnChannelListMessage();
    	m.add(op);
    	return m;
    }

    /**
     * Same shape as addLegDropPort: only op is added and the label is never set.
     */
    public static OtnChannelListMessage DiversityGroup(WdmRequest op)
    {
    	OtnChannelListMessage m = new OtnChannelListMessage();
    	m.add(op);
    	return m;
    }
    
    /**
     * This op-then-filter layout is shared by most ConnFilterParams factories in this class, so
     * only the contents of op and the filter tell one action from another.
     */
    public static OtnChannelListMessage deleteConnection(WdmRequest op,
                                                         ConnFilterParams stc)
    {
        OtnChannelListMessage m = new OtnChannelListMessage();
        m.add(op);
        m.add(stc);
        m.setUserLabel(op.getUserLabel());
        return m;
    }

    /**
     * The cross-connection delete uses the same two-item layout as deleteConnection.
     */
    public static OtnChannelListMessage deleteCrossConnection(WdmRequest op,
                                                              ConnFilterParams stc)
    {
        OtnChannelListMessage m = new OtnChannelListMessage();
        m.add(op);
        m.add(stc);
        m.setUserLabel(op.getUserLabel());
        return m;
    }

    /**
     * The parameter is named params here, but it is handled exactly like stc in the delete
     * variants.
     */
    public static OtnChannelListMessage createCrossConnection(WdmRequest op,
                                                              ConnFilterParams params)
    {
        OtnChannelListMessage m = new OtnChannelListMessage();
        m.add(op);
        m.add(params);
        m.setUserLabel(op.getUserLabel());
        return m;
    }

    
    /**
     * General action entry: op is added first, then params, and the label comes from op.
     */
    public static OtnChannelListMessage actionConnection(WdmRequest op,
            ConnFilterParams params)
    {
        OtnChannelListMessage m = new OtnChannelListMessage();
        m.add(op);
        m.add(params);
        m.setUserLabel(op.getUserLabel());
        return m;
    }
    
    /**
     * Cancel, move, abort and nim all build the same op, params payload; a null op fails at
     * getUserLabel() only after both adds have run, and the half-built local message is then
     * dropped with the exception.
     */
    public static OtnChannelListMessage cancelConnection(WdmRequest op,
    	
    	ConnFilterParams params)
		{
		OtnChannelListMessage m = new OtnChannelListMessage();
		m.add(op);
		m.add(params);
		m.setUserLabel(op.getUserLabel());
		return m;
		}
    
    /**
     * Same two-item payload and label rule as cancelConnection.
     */
    public static OtnChannelListMessage moveConnection(WdmRequest op,
            
        	ConnFilterParams params)
    		{
            OtnChannelListMessage m = new OtnChannelListMessage();
            m.add(op);
            m.add(params);
            m.setUserLabel(op.getUserLabel());
            return m;
    				}
    
    /**
     * Abort differs from cancel and move only in what op carries; the payload layout is identical.
     */
    public static OtnChannelListMessage abortConnection(WdmRequest op,
            
            ConnFilterParams params)
    						{
    						OtnChannelListMessage m = new OtnChannelListMessage();
    						m.add(op);
    						m.add(params);
    						m.setUserLabel(op.getUserLabel());
    						return m;
          }
    /**
     * Same op, params layout as the neighbouring action factories.
     */
    public static OtnChannelListMessage nimConnection(WdmRequest op,
            
            ConnFilterParams params)
    						{
    						OtnChannelListMessage m = new OtnChannelListMessage();
    						m.add(op);
    						m.add(params);
    						m.setUserLabel(op.getUserLabel());
    						return m;
          }

    /**
     * The loopback release is addressed through filter params; performLoopbackAction instead takes
     * a PortObject as its second item.
     */
    public static OtnChannelListMessage releaeLoopback(WdmRequest op,
            
            ConnFilterParams params)
    						{
    						OtnChannelListMessage m = new OtnChannelListMessage();
    						m.add(op);
    						m.add(params);
    						m.setUserLabel(op.getUserLabel());
    						return m;
          }
    
    /**
     * Restore and acknowledg share one layout, op then params, with the label from op.
     */
    public static OtnChannelListMessage restoreInconsistentConnection(WdmRequest op,
	
            ConnFilterParams params)
    						{
    						OtnChannelListMessage m = new OtnChannelListMessage();
    						m.add(op);
    						m.add(params);
    						m.setUserLabel(op.getUserLabel());
    						return m;
          }
	
    /**
     * Built the same way as restoreInconsistentConnection; the action is told apart only by op's
     * contents.
     */
    public static OtnChannelListMessage acknowledgInconsistentConnection(WdmRequest op,
	
            ConnFilterParams params)
    						{
    						OtnChannelListMessage m = new OtnChannelListMessage();
    						m.add(op);
    						m.add(params);
    						m.setUserLabel(op.getUserLabel());
    						return m;
          }
	
    
    
    /**
     * Here the second item is a PortObject rather than filter params, so the termination point
     * object itself goes into the message.
     */
    public static OtnChannelListMessage performLoopbackAction(WdmRequest op,
                                                              PortObject tp)
    {
        OtnChannelListMessage m = new OtnChannelListMessage();
        m.add(op);
        m.add(tp);
        m.setUserLabel(op.getUserLabel());
        return m;
    }
    
    /**
     * A PGObject is the second item for protection switching; the label still comes from op, so op
     * must be non-null.
     */
    public static OtnChannelListMessage protectionSwitchingAction(WdmRequest op,
            PGObject pg)
    {
    	OtnChannelListMessage m = new OtnChannelListMessage();
    	m.add(op);
    	m.add(pg);
    	m.setUserLabel(op.getUserLabel());
    	return m;
    }

    
    /**
     * Service, manage and asap below each produce an op, params payload labelled from op.
     */
    public static OtnChannelListMessage serviceConnection(WdmRequest op,
            ConnFilterParams params)
    {
    	OtnChannelListMessage m = new OtnChannelListMessage();
    	m.add(op);
    	m.add(params);
    	m.setUserLabel(op.getUserLabel());
    	return m;
    }
    
    /**
     * Identical body to serviceConnection.
     */
    public static OtnChannelListMessage manageConnection(WdmRequest op,
            ConnFilterParams params)
    {
    	OtnChannelListMessage m = new OtnChannelListMessage();
    	m.add(op);
    	m.add(params);
    	m.setUserLabel(op.getUserLabel());
    	return m;
    }

    /**
     * Same two-item shape; the blank lines inside do not change behaviour.
     */
    public static OtnChannelListMessage asapConnection(WdmRequest op,
            ConnFilterParams params)
    {

    	OtnChannelListMessage m = new OtnChannelListMessage();
    	m.add(op);
    	m.add(params);
    	m.setUserLabel(op.getUserLabel());
    	return m;

    }
    
    /**
     * Unlike addLegDropPort, this one-item payload still copies op's user label, so a null op
     * throws.
     */
    public static OtnChannelListMessage rearrangeGhost(WdmRequest op)
            
    {
    	OtnChannelListMessage m = new OtnChannelListMessage();
    	m.add(op);
    	m.setUserLabel(op.getUserLabel());
    	return m;
    }
    
    /**
     * Reinstate uses the common op, params layout.
     */
    public static OtnChannelListMessage reinstateConnection(WdmRequest op,
            ConnFilterParams params)
    {
    	OtnChannelListMessage m = new OtnChannelListMessage();
    	m.add(op);
    	m.add(params);
    	m.setUserLabel(op.getUserLabel());
    	return m;
    }

    /**
     * Protection removal is addressed only through the filter params after op.
     */
    public static OtnChannelListMessage removeProtection(WdmRequest op,
            ConnFilterParams params)
    {
    	OtnChannelListMessage m = new OtnChannelListMessage();
    	m.add(op);
    	m.add(params);
    	m.setUserLabel(op.getUserLabel());
    	return m;
    }

    
    /**
     * Bandwidth adjustment follows the same two-item layout with the label from op.
     */
    public static OtnChannelListMessage bandwidthAdjustment(WdmRequest op,
            ConnFilterParams params)
    {
    	OtnChannelListMessage m = new OtnChannelListMessage();
    	m.add(op);
    	m.add(params);
    	m.setUserLabel(op.getUserLabel());
    	return m;
    }

    /**
     * The only factory here that adds both a Provisionable and filter params: three adds in the
     * order op, p, params.
     */
    public static OtnChannelListMessage modifyProfile(WdmRequest op,
            Provisionable p,  ConnFilterParams params)
    {

    	OtnChannelListMessage m = new OtnChannelListMessage();
    	m.add(op);
    	m.add(p);
    	m.add(params);
    	m.setUserLabel(op.getUserLabel());
    	return m;

    }
    
    /**
     * The wavekey lookup carries op and params, labelled from op.
     */
    public static OtnChannelListMessage getWavekeyInfo(WdmRequest op,
            
        	ConnFilterParams params)
    						{
    						OtnChannelListMessage m = new OtnChannelListMessage();
    						m.add(op);
    						m.add(params);
    						m.setUserLabel(op.getUserLabel());
    						return m;
          }

    /**
     * The RC, TX and ST template deletes below all build identical op, params payloads, so the
     * template kind must be carried by op or params.
     */
    public static OtnChannelListMessage deleterctemplate(WdmRequest op,
            
        	ConnFilterParams params)
    						{
    						OtnChannelListMessage m = new OtnChannelListMessage();
    						m.add(op);
    						m.add(params);
    						m.setUserLabel(op.getUserLabel());
    						return m;
          }
    
    /**
     * Same layout as deleterctemplate.
     */
    public static OtnChannelListMessage deleteTXTemplate(WdmRequest op,
            
        	ConnFilterParams params)
    						{
    						OtnChannelListMessage m = new OtnChannelListMessage();
    						m.add(op);
    						m.add(params);
    						m.setUserLabel(op.getUserLabel());
    						return m;
          }
    
    
    /**
     * Same layout as deleterctemplate and deleteTXTemplate.
     */
    public static OtnChannelListMessage deleteSTTemplate(WdmRequest op,
            
        	ConnFilterParams params)
    						{
    						OtnChannelListMessage m = new OtnChannelListMessage();
    						m.add(op);
    						m.add(params);
    						m.setUserLabel(op.getUserLabel());
    						return m;
          }
    
    public static OtnChannelListMessage getRCTemplateInfo(WdmRequest op,
        	ConnFilterParams params){
    	OtnChannelListMessage m = new OtnChannelListMessage();
    	m.add(op);
    	m.setUserLabel(op.getUserLabel());
    	return m;
    }
    
/**
 * The details lookup carries two items, op then params, with the label from op.
 */
public static OtnChannelListMessage getRCTemplateDetailsInfo(WdmRequest op,
        		ConnFilterParams params){
	
    	OtnChannelListMessage m = new OtnChannelListMessage();
    	m.add(op);
    	m.add(params);
    	m.setUserLabel(op.getUserLabel());
    	return m;
    }
    
    
/**
 * Note lookup: op then params, labelled from op, so op must be non-null.
 */
public static OtnChannelListMessage getNoteInfo(WdmRequest op , ConnFilterParams params){
	
	OtnChannelListMessage m = new OtnChannelListMessage();
	m.add(op);
	m.add(params);
	m.setUserLabel(op.getUserLabel());
	return m;
	
}
    
/**
 * One of three factories that accept a null op: op is still added, and the label is set only when
 * op is non-null, so getUserLabel() is never called on null.
 */
public static OtnChannelListMessage getLineModeProfileInfo(WdmRequest op , ConnFilterParams params){
	
	OtnChannelListMessage m = new OtnChannelListMessage();
	m.add(op);
	m.add(params);
	// With op null the label is never set, while with op present it is copied as in the other
	// factories.
	if (op !=  null){
		m.setUserLabel(op.getUserLabel());
	}
	return m;
}
    
/**
 * Same guarded pattern as getLineModeProfileInfo, with the same two items.
 */
public static OtnChannelListMessage getBaudRatesByProfileId(WdmRequest op , ConnFilterParams params){
	
	OtnChannelListMessage m = new OtnChannelListMessage();
	m.add(op);
	m.add(params);
	if (op !=  null){
		m.setUserLabel(op.getUserLabel());
	}
	return m;
}

/**
 * Same null guard, but the second item is a DiversityGroupParam rather than ConnFilterParams.
 */
public static OtnChannelListMessage getLineDiversityInfo(WdmRequest op , DiversityGroupParam params){
	OtnChannelListMessage m = new OtnChannelListMessage();
	m.add(op);
	m.add(params);
	if (op !=  null){
		m.setUserLabel(op.getUserLabel());
	}
	return m;
	
	
}

/**
 * addNote, editNote and deleteNote build identical one-item payloads labelled from op, so the note
 * action is carried entirely by op.
 */
public static OtnChannelListMessage addNote(WdmRequest op){
	OtnChannelListMessage m = new OtnChannelListMessage();
	m.add(op);
	m.setUserLabel(op.getUserLabel());
	return m;
	}

/**
 * Same single-item payload as addNote.
 */
public static OtnChannelListMessage editNote(WdmRequest op){
OtnChannelListMessage m = new OtnChannelListMessage();
m.add(op);
m.setUserLabel(op.getUserLabel());
return m;
}

/**
 * Same single-item payload as addNote and editNote.
 */
public static OtnChannelListMessage deleteNote(WdmRequest op){
OtnChannelListMessage m = new OtnChannelListMessage();
m.add(op);
m.setUserLabel(op.getUserLabel());
return m;
}


/**
 * SaveAsRCTemplate, ModifyRCTemplate and PathSyncOnEntity each add only op and copy its label.
 */
public static OtnChannelListMessage SaveAsRCTemplate(WdmRequest op){
	OtnChannelListMessage m = new OtnChannelListMessage();
	m.add(op);
	m.setUserLabel(op.getUserLabel());
	return m;
	}
public static OtnChannelListMessage ModifyRCTemplate(WdmRequest op){
	OtnChannelListMessage m = new OtnChannelListMessage();
	m.add(op);
	m.setUserLabel(op.getUserLabel());
	return m;
	}
/**
 * Path sync on an entity is described by op alone; no extra argument is added.
 */
public static OtnChannelListMessage PathSyncOnEntity(WdmRequest op){
	OtnChannelListMessage m = new OtnChannelListMessage();
	m.add(op);
	m.setUserLabel(op.getUserLabel());
	return m;
	}
/**
 * PSE, switch-status and CSV lookups below share the op, params layout with the label from op.
 */
public static OtnChannelListMessage getPSEinfo(WdmRequest op , ConnFilterParams params){
	OtnChannelListMessage m = new OtnChannelListMessage();
	m.add(op);
	m.add(params);
	m.setUserLabel(op.getUserLabel());
	return m;
	}

/**
 * Identical body to getPSEinfo.
 */
public static OtnChannelListMessage getSwitchStatus(WdmRequest op , ConnFilterParams params){
	OtnChannelListMessage m = new OtnChannelListMessage();
	m.add(op);
	m.add(params);
	m.setUserLabel(op.getUserLabel());
	return m;
	}

/**
 * Identical body to getPSEinfo.
 */
public static OtnChannelListMessage getCSVinfo(WdmRequest op , ConnFilterParams params){
	OtnChannelListMessage m = new OtnChannelListMessage();
	m.add(op);
	m.add(params);
	m.setUserLabel(op.getUserLabel());
	return m;
	}

/**
 * insertNe and removeNe build the same two-item payload; which one runs is known only from op and
 * params.
 */
public static OtnChannelListMessage insertNe(WdmRequest op , ConnFilterParams params){
	OtnChannelListMessage m = new OtnChannelListMessage();
	m.add(op);
	m.add(params);
	m.setUserLabel(op.getUserLabel());
	return m;
	}

public static OtnChannelListMessage removeNe(WdmRequest op , ConnFilterParams params){
	OtnChannelListMessage m = new OtnChannelListMessage();
	m.add(op);
	m.add(params);
	m.setUserLabel(op.getUserLabel());
	return m;
	}

/**
 * Layout reconciliation uses the same op, params shape.
 */
public static OtnChannelListMessage reconcileLayout(WdmRequest op , ConnFilterParams params){
	OtnChannelListMessage m = new OtnChannelListMessage();
	m.add(op);
	m.add(params);
	m.setUserLabel(op.getUserLabel());
	return m;
	}
    
    /**
     * The label is taken from the provisionable's getUserlabel(), not from op, so p must be
     * non-null while op is only added.
     */
    public static OtnChannelListMessage getEndPointContext(WdmRequest op,
                                                           Provisionable p)
    {
        OtnChannelListMessage m = new OtnChannelListMessage();
        m.add(op);
        m.add(p);
        m.setUserLabel(p.getUserlabel());
        return m;
    }

    /**
     * No label is set; the payload is op then the pluggable-module request.
     */
    public static OtnChannelListMessage getEndPointPluggableModule(WdmRequest op,
                                                                   PluggableModuleRequest ppm)
    {
        OtnChannelListMessage m = new OtnChannelListMessage();
        m.add(op);
        m.add(ppm);
        return m;
    }
    
    
    /**
     * A four-item payload in the order op, connection id string, modify data, current
     * NetworkConnection, with no label; the id arrives as a String, whereas
     * getNetConnByInvariantConnId takes a long.
     */
    public static OtnChannelListMessage nbiModifyConnection(WdmRequest op,String invariantConnIdStr,NbiModifyParamReq data,NetworkConnection cnx) {
    	OtnChannelListMessage m = new OtnChannelListMessage();
    	m.add(op);
    	m.add(invariantConnIdStr);
    	m.add(data);
    	m.add(cnx);    	
    	return m;
    }
    
 /**
  * Same four-item order as nbiModifyConnection, with no label.
  */
 public static OtnChannelListMessage modifyConnectionParameters(WdmRequest op, String connectionId, NbiModifyParamReq data, NetworkConnection conn) {
	 OtnChannelListMessage m = new OtnChannelListMessage();
	 m.add(op);
	 m.add(connectionId);
	 m.add(data);
	 m.add(conn);    	
	 return m;
 }
    
    /**
     * Same order as nbiModifyConnection, but the modify data is a String-to-String map.
     */
    public static OtnChannelListMessage nbiModifyAsapConnection(WdmRequest op,String invariantConnIdStr,Map<String, String> data,NetworkConnection cnx) {
    	OtnChannelListMessage m = new OtnChannelListMessage();
    	m.add(op);
    	m.add(invariantConnIdStr);
    	m.add(data);
    	m.add(cnx);
    	return m;
    }
    
    /**
     * Retrieval by id carries only op and the id string, with no label.
     */
    public static OtnChannelListMessage nbiRetrieveConnection(WdmRequest op,String invariantConnIdStr) {
    	OtnChannelListMessage m = new OtnChannelListMessage();
    	m.add(op);
    	m.add(invariantConnIdStr);    	
    	return m;
    }
    
    /**
     * ConnectionModifyRequest factories add op, params, then the servlet request, and label from
     * op; changing the add order changes the order of items in the message.
     */
    public static OtnChannelListMessage updateASAPConnection(WdmRequest op,
			ConnectionModifyRequest params, 
			HttpServletRequest req){
    	
    	OtnChannelListMessage m = new OtnChannelListMessage();
    	m.add(op);
    	m.add(params);
    	m.add(req);
    	m.setUserLabel(op.getUserLabel());
    	return m;
    
     }
    
    /**
     * Same three-item layout as updateASAPConnection.
     */
    public static OtnChannelListMessage updateNetworkConnectionNameAndAlias(WdmRequest op,
			ConnectionModifyRequest params, 
			HttpServletRequest req){
    	
    	OtnChannelListMessage m = new OtnChannelListMessage();
    	m.add(op);
    	m.add(params);
    	m.add(req);
    	m.setUserLabel(op.getUserLabel());
    	return m;
    
     }
    
    /**
     * Lock-state changes use the same op, params, req layout.
     */
    public static OtnChannelListMessage updateLockState(WdmRequest op,
			ConnectionModifyRequest params, 
			HttpServletRequest req){
    	
    	OtnChannelListMessage m = new OtnChannelListMessage();
    	m.add(op);
    	m.add(params);
    	m.add(req);
    	m.setUserLabel(op.getUserLabel());
    	return m;
    
     }
    
    /**
     * The only factory without a WdmRequest: the payload is just the id value and no label is set.
     */
    public static OtnChannelListMessage getNetConnByInvariantConnId(long invariantConnId) {
    	OtnChannelListMessage m = new OtnChannelListMessage();
    	m.add(invariantConnId);    	
    	return m;
    }

    /**
     * Same four-item order as nbiModifyConnection, with an SNC modify request as the data.
     */
    public static OtnChannelListMessage nbiModifySnc(WdmRequest op,
			String invariantConnIdStr, NbiModifySNCReq data,
			NetworkConnection cnx) {
		OtnChannelListMessage m = new OtnChannelListMessage();
    	m.add(op);
    	m.add(invariantConnIdStr);
    	m.add(data);
    	m.add(cnx);
    	return m;
		
	}

	/**
	 * Path-sync job payloads carry no label: schedule adds op and the wrapper, while reschedule
	 * and abort put the job name between them.
	 */
	public static OtnChannelListMessage schedulePathSyncJob(WdmRequest op, JobScheduleWrapper jobScheduleWrapper) {
		OtnChannelListMessage m = new OtnChannelListMessage();
    	m.add(op);
    	m.add(jobScheduleWrapper);
    	return m;
	}
	
	/**
	 * The order is op, jobName, wrapper, matching abortPathSyncJob.
	 */
	public static OtnChannelListMessage reSchedulePathSyncJob(WdmRequest op, String jobName, JobScheduleWrapper jobScheduleWrapper) {
		OtnChannelListMessage m = new OtnChannelListMessage();
    	m.add(op);
    	m.add(jobName);
    	m.add(jobScheduleWrapper);
    	return m;
	}

	/**
	 * Same three items in the same order as reSchedulePathSyncJob.
	 */
	public static OtnChannelListMessage abortPathSyncJob(WdmRequest op, String jobName, JobScheduleWrapper jobScheduleWrapper) {
		OtnChannelListMessage m = new OtnChannelListMessage();
    	m.add(op);
    	m.add(jobName);
    	m.add(jobScheduleWrapper);
    	return m;
	}

	/**
	 * Time-slot retrieval carries op and the id string only, with no label.
	 */
	public static OtnChannelListMessage nbiRetrieveAvailableTimeSlotsOfConnection(WdmRequest op,
			String invariantConnIdStr) {
		OtnChannelListMessage m = new OtnChannelListMessage();
    	m.add(op);
    	m.add(invariantConnIdStr);
    	return m;
		
	}

	/**
	 * PM termination-point lookup: op then p, labelled from op.
	 */
	public static OtnChannelListMessage getPmTps(WdmRequest op,
			ConnFilterParams p) {
		OtnChannelListMessage m = new OtnChannelListMessage();
		m.add(op);
		m.add(p);	
		m.setUserLabel(op.getUserLabel());
    	return m;
		
	}

	/**
	 * Insert and remove node operations share the op, p payload with the label from op.
	 */
	public static OtnChannelListMessage performInsertNodeOperation(WdmRequest op,
			ConnFilterParams p) {
		OtnChannelListMessage m = new OtnChannelListMessage();
		m.add(op);
		m.add(p);	
		m.setUserLabel(op.getUserLabel());
    	return m;
	}

	
	/**
	 * Identical body to performInsertNodeOperation.
	 */
	public static OtnChannelListMessage performRemoveNodeOperation(WdmRequest op,
			ConnFilterParams p) {
		OtnChannelListMessage m = new OtnChannelListMessage();
		m.add(op);
		m.add(p);	
		m.setUserLabel(op.getUserLabel());
    	return m;
	}

	/**
	 * The retrieve and compute latency factories both add only op and its label.
	 */
	public static OtnChannelListMessage retrieveLatencyMeasurementByConnectionIdsTemplate(WdmRequest op) {
		OtnChannelListMessage m = new OtnChannelListMessage();
		m.add(op);
		m.setUserLabel(op.getUserLabel());
    	return m;
	}
	
	/**
	 * The TX and ST template save and modify factories below all use op, params with the label
	 * from op.
	 */
	public static OtnChannelListMessage saveAsTXTemplate(WdmRequest op,
			ConnFilterParams params) {
		OtnChannelListMessage m = new OtnChannelListMessage();
		m.add(op);
		m.add(params);
		m.setUserLabel(op.getUserLabel());
		return m;
	}
	/**
	 * Same layout as saveAsTXTemplate.
	 */
	public static OtnChannelListMessage modifyTXTemplate(WdmRequest op,
			ConnFilterParams params) {
		OtnChannelListMessage m = new OtnChannelListMessage();
		m.add(op);
		m.add(params);
		m.setUserLabel(op.getUserLabel());
		return m;
	}
	   /**
	    * Same layout as saveAsTXTemplate.
	    */
	   public static OtnChannelListMessage saveAsSTTemplate(WdmRequest op,
				ConnFilterParams params) {
			OtnChannelListMessage m = new OtnChannelListMessage();
			m.add(op);
			m.add(params);
			m.setUserLabel(op.getUserLabel());
			return m;
		}
	   /**
	    * Same layout as saveAsTXTemplate.
	    */
	   public static OtnChannelListMessage modifySTTemplate(WdmRequest op,
				ConnFilterParams params) {
			OtnChannelListMessage m = new OtnChannelListMessage();
			m.add(op);
			m.add(params);
			m.setUserLabel(op.getUserLabel());
			return m;
		}
	
	/**
	 * Identical body to retrieveLatencyMeasurementByConnectionIdsTemplate.
	 */
	public static OtnChannelListMessage computeLatencyMeasurementByConnectionIdsTemplate(WdmRequest op) {
		OtnChannelListMessage m = new OtnChannelListMessage();
		m.add(op);
		m.setUserLabel(op.getUserLabel());
    	return m;
	}
	
	/**
	 * detachClients and reattachClients differ only in name; each adds op and stc with the label
	 * from op.
	 */
	public static OtnChannelListMessage detachClients(WdmRequest op, ConnFilterParams stc) {
		OtnChannelListMessage m = new OtnChannelListMessage();
    	m.add(op);
    	m.add(stc);
    	m.setUserLabel(op.getUserLabel());
    	return m;
	}

	/**
	 * Same two-item payload as detachClients.
	 */
	public static OtnChannelListMessage reattachClients(WdmRequest op, ConnFilterParams stc) {
		OtnChannelListMessage m = new OtnChannelListMessage();
    	m.add(op);
    	m.add(stc);
    	m.setUserLabel(op.getUserLabel());
    	return m;
	}
	

	
	
	/**
	 * Same three-item layout as the other ConnectionModifyRequest factories.
	 */
	public static OtnChannelListMessage updateLinkUtilThreshold(WdmRequest op,
			ConnectionModifyRequest params, 
			HttpServletRequest req){
    	
    	OtnChannelListMessage m = new OtnChannelListMessage();
    	m.add(op);
    	m.add(params);
    	m.add(req);
    	
    	m.setUserLabel(op.getUserLabel());
    	return m;
    
     }

	
	 /**
	  * The card-swap factories set no label; configure and delete add op then reqInfo.
	  */
	 public static OtnChannelListMessage configureCardSwap(WdmRequest op, PackSwapReqInfo reqInfo) {
		 	OtnChannelListMessage oclm = new OtnChannelListMessage();
	    	oclm.add(op);
	    	oclm.add(reqInfo);
	    	return oclm;
			
		}

	    /**
	     * The NE id sits between op and reqInfo, three adds in all.
	     */
	    public static OtnChannelListMessage activateCardSwap(WdmRequest op, Long neId, PackSwapReqInfo reqInfo) {
	    	OtnChannelListMessage oclm = new OtnChannelListMessage();
	    	oclm.add(op);
	    	oclm.add(neId);
	    	oclm.add(reqInfo);
	    	return oclm;
		}
	    
	    /**
	     * Same two-item payload as configureCardSwap.
	     */
	    public static OtnChannelListMessage deleteCardSwapRequest(WdmRequest op, PackSwapReqInfo reqInfo) {
	    	OtnChannelListMessage oclm = new OtnChannelListMessage();
	    	oclm.add(op);
	    	oclm.add(reqInfo);
	    	return oclm;
		}
	    
	    /**
	     * A route preview adds op and the provisionable, with no label.
	     */
	    public static OtnChannelListMessage previewRouteRequest(WdmRequest op, Provisionable p) {
	    	OtnChannelListMessage oclm = new OtnChannelListMessage();
	    	oclm.add(op);
	    	oclm.add(p);
	    	return oclm;
		}
	    
	    /**
	     * Adds the provisionable list and the extra string map after op, three adds in total,
	     * without a label.
	     */
	    public static OtnChannelListMessage previewRoutesForMultiServices(WdmRequest op,
	    		List<Provisionable> rcs ,Map<String, String> additionalParams) {
	    	OtnChannelListMessage oclm = new OtnChannelListMessage();
	    	oclm.add(op);
	    	oclm.add(rcs);
	    	oclm.add(additionalParams);
	    	return oclm;
		}


		/**
		 * As in the WdmOperation createConnection, the label is op.toString() rather than
		 * op.getUserLabel().
		 */
		public static OtnChannelListMessage checkJobStatus(WdmRequest op, ConnectionBrowserRequest connBrowser) {
			OtnChannelListMessage oclm = new OtnChannelListMessage();
	    	oclm.add(op);
	    	oclm.add(connBrowser);
	    	oclm.setUserLabel(op.toString());
	    	return oclm;
		}
		
		 /**
		  * Same three-item layout as updateASAPConnection.
		  */
		 public static OtnChannelListMessage updateNetworkConnectionParam(WdmRequest op,
					ConnectionModifyRequest params, 
					HttpServletRequest req){
			 	
			 	OtnChannelListMessage m = new OtnChannelListMessage();
			 	m.add(op);
			 	m.add(params);
			 	m.add(req);
			 	m.setUserLabel(op.getUserLabel());
			 	return m;			    
		    }

		/**
		 * Object id and type travel as two separate strings after the request, in that order; both
		 * are String, so swapped arguments at a call site would still compile.
		 */
		public static OtnChannelListMessage deleteAllNotesByIdandType(WdmRequest wdmRequest, String objectId, String objectType) {
			OtnChannelListMessage m = new OtnChannelListMessage();
			m.add(wdmRequest);
			m.add(objectId);
			m.add(objectType);
			m.setUserLabel(wdmRequest.getUserLabel());
			 	return m;	
		}
    
}
