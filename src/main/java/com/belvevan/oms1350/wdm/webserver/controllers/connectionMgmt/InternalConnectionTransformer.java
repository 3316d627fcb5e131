package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.AssuranceConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.TransmissionParamConfigurationImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionShape;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SignalType;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.InternalConnectionReq;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.InternalConnectionRsp;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionInvalidValueException;

import java.util.Locale;

/**
 * Maps between user connection requests and Provisionable objects, and between Wdm responses and
 * InternalConnectionRsp. The FORM_ constants are the parameter names used in error texts.
 */
public class InternalConnectionTransformer  {
    static  final String FORM_ConnectionShape               = "connshape";
    static  final String FORM_ServiceRate                   = "serviceRate" ;
    static  final String FORM_ConnectionName                = "connectionName";
    static  final String FORM_TrailRate                     = "trailrate";

    static  final String FORM_tid                           = "tid";
    
    static  final String FORM_A1NE                          = "fromne1";
    static  final String FORM_A1PORT                        = "fromport1";
    
    static  final String FORM_A2NE                          = "fromne2";
    static  final String FORM_A2PORT                        = "fromport2";
    
    static  final String FORM_Z1NE                          = "tone1";
    static  final String FORM_Z1PORT                        = "toport1";
    
    static  final String FORM_Z2NE                          = "tone2";
    static  final String FORM_Z2PORT                        = "toport2";
    
    static  final String FORM_OrderStep  = "orderstep";
    static  final String FORM_ProtectionType = "protectiontype";
    
    
    /**
     * Transform the Wdm response into a connection response. 
     * The message of the response is the last Wdm message, if any. 
     * @param wdmResponse
     * @param locale
     * @return
     */
    public static InternalConnectionRsp transformToInternaConnectionlRsp( WdmResponse wdmResponse , Locale locale ) {
        // Defaults apply when the response has no messages: message "ok", not failed, id "-2",
        // empty name.
        InternalConnectionRsp rsp = new InternalConnectionRsp() ;
        rsp.setMessage("ok");
        rsp.setFailed(false);
        rsp.setConnectionId("-2");
        rsp.setConnectionName("");
        OtnI18nMessage [] responseMessages = wdmResponse.getMessages() ;
        if ( responseMessages != null && responseMessages.length > 0 ) {
            // The message sent to the user is the message that comes 
            // from actions runTime. 
            int len = responseMessages.length ;
            rsp.setMessage( responseMessages[len-1].getMessage(locale) );

            OtnI18nMessage lastMessage = responseMessages[len-1] ;
            // This repeats the assignment two lines above with the same last message; the result
            // is the same either way.
            rsp.setMessage( lastMessage.getMessage(locale) );
        }

        switch (wdmResponse.getReqCompletionStatus()) {
        // Only status 12 marks the response as failed; status 13 and all others leave failed
        // false.
        case 12: 
            // return the same message as the one produced by Nlsvcs.
            rsp.setFailed(true);
            break;
        default:
            break;
        }

        return rsp;
    }

    /**
     * Transform the user parameters to a Provisionable instance 
     * for the requested INNE connection. 
     * 
     * @param req
     * @return
     */
    public static  Provisionable transformToProvisionable( InternalConnectionReq req, WdmOperation wdmOperation ) {
        // validate the user inputs
        validate( req, wdmOperation );
        // validate runs first, so serviceRate, tid, fromport1 and toport1 are known to be
        // non-blank here.
        Provisionable conn = new Provisionable();

        conn.setServiceType( Wdm_LayerRate.Wdm_LayerRate_Not_Applicable );

        conn.setOrderstep( 9 );

        conn.setProtectiontype( 9 );

        conn.setCategory( 1 );

        conn.setRouteEffort( 0 );

        conn.setRouting( 4 );

        conn.setLOPC( false );

        conn.setUncommissionedFlag( true );

        conn.setConnectionshape(Wdm_ConnectionShape.CS_SIMPLE );

        conn.setConnectionname( req.getConnectionName() );

        conn.setXhrConnectionType( req.getXhrConnectionType() );

        // construct transparent signal type for the given service rate
        setServiceRate( conn, req.getServiceRate() ); 

        setAssuranceInformation( conn );

        // The tid is passed as the NE name for every end point, so all end points sit on one NE.
        conn.setTP_A1( getTP(req.getTid(), req.getFromport1(), FORM_A1PORT ) );

        conn.setTP_Z1( getTP(req.getTid(), req.getToport1(), FORM_Z1PORT ) );

        // Only set if provided. 
        String value = req.getToport2() ;

        // The second pair is added only when toport2 is non-blank. A2 uses toport2 and Z2 uses
        // fromport1, the reverse direction of A1 to Z1.
        if ( value != null && value.trim().length() > 0 ) {
            // Set the information related to bi-directional connection. 

            conn.setTP_A2( getTP(req.getTid(), req.getToport2(), FORM_A2PORT ) );

            conn.setTP_Z2( getTP(req.getTid(), req.getFromport1(), FORM_Z2PORT ) );

        }


         conn.setProtectionPort( req.getProtectionPort() ); 

        // This check has no effect; the protection port was already set above whether blank or
        // not.
        if ( req.getProtectionPort() != null && 
             req.getProtectionPort().trim().length() > 0  ) {
        }

        conn.setCrossRegenPort( req.getCrossRegenPort() );

        conn.setMVACPort( req.getMVACPort() );
        conn.setVAPort( req.getVAPort() );

        String cname = conn.getConnectionname() ;
        // The user label is the connection name when one is given. Otherwise it is built from the
        // end points and rate, for example "NE1:P1 NE1:P2 " followed by the rate's external
        // string.
        if ( cname != null && cname.trim().length() > 0 ) {
            conn.setUserlabel( cname );
        } else {
            // no name given: compute userLabel from the end points and rate. 
            TPData a1 = conn.getTP_A1() ;
            TPData z1 = conn.getTP_Z1() ;

            StringBuilder buf = new StringBuilder(300);
            if ( a1 != null ) {
                buf.append( a1.getNeName() ) ;
                buf.append( ":" ) ;
                buf.append( a1.getTpName() ) ;
                buf.append( " " );
            }

            if ( z1 != null ) {
                buf.append( z1.getNeName() ) ;
                buf.append( ":" ) ; 
                buf.append( z1.getTpName() ) ;
                buf.append( " " );
            }

            Wdm_LayerRate lr = conn.getConnectionrate() ;
            if ( lr != null ) {
                buf.append( lr.toExternalString() ) ;
            }

            conn.setUserlabel( buf.toString() );
        }

        return conn;
    }

    /**
     * Throws when the value is null or does not map to a Wdm_SignalType. The same signal type
     * drives both the service rate and the transmission parameters.
     */
    static void setServiceRate( Provisionable conn, String value ) {
        if ( value == null ) {
            throw new RuntimeException( missingParam( FORM_ServiceRate) );
        }

        Wdm_SignalType signalType = Wdm_SignalType.from_str( value ) ;

        if ( signalType == null ) {
            throw new RuntimeException( incorrectValue( FORM_ServiceRate, value) );
        }

        conn.setConnectionrate("OS");
        conn.setServicerate( signalType );

        // Set the transmission parameters.
        TransmissionParamConfigurationImpl tx = new TransmissionParamConfigurationImpl();
        tx.setSignalType( signalType.toTransmissionParameterValue() ); 
        conn.setTransmissionParameters( tx.getTransmissionParamList() );
    }

    /**
     * Builds an I18N key followed by the parameter name, for example
     * "I18N_INPUT_PARAMETER_MISSING_1 tid".
     */
    static String missingParam( String parameterName ) {
        StringBuilder buf = new StringBuilder(300);
        buf.append( "I18N_INPUT_PARAMETER_MISSING_1" );
        buf.append( " " ) ;
        buf.append( parameterName  ) ;

        return buf.toString();
    }

    /**
     * The result has the form "I18N_INPUT_INCORRECT_VALUE_1 serviceRate(xyz)". A null value prints
     * as "null".
     */
    static String incorrectValue( String name, String value ) {
        StringBuilder buf = new StringBuilder(300);
        buf.append( "I18N_INPUT_INCORRECT_VALUE_1" ) ;
        buf.append( " " );
        buf.append( name ) ;
        buf.append( "(") ;
        buf.append( value ) ;
        buf.append( ")" ) ;

        return buf.toString() ;
    }

    /** 
     * Complete a TP description with invisible data.
     * @param neName
     * @param portName
     * @param portFieldName
     */
    static TPData getTP( String neName, String portName, String portFieldName  ) {
        // A missing NE is always reported as FORM_A1NE, whichever end point is being built.
        if ( neName == null ) {
            throw new RuntimeException( missingParam(FORM_A1NE) ) ;
        }
        if ( portName == null ) {
            throw new RuntimeException( missingParam( portFieldName ) ) ;
        }

        TPData result = new TPData();
        // The ids are set to -1 because only names are known here.
        result.setNeId( -1L );
        result.setNeName( neName );
        result.setTpId( -1L );
        result.setTpName(portName);

        return result ;
    }


    /**
     *  This method will set the required 'AssuranceParameters'. They are : 
     *          15 minutes PM ==>  defines wether 15  minutes PM session should be started
     *          24 hours PM   ==>   defines wether 24 hours PM session should be started
     *          AlarmProfile ==>    alarm profile setting and name
     *          AlarmReportingEnabled ==>     defines wether alarms should be reported
     * 
     * @param conn
     */
    static void setAssuranceInformation( Provisionable conn ) {
        // PM collection is off; alarm reporting is on with profile "OS".
        AssuranceConfigurationImpl assurance  = new AssuranceConfigurationImpl();

        assurance.set15MinutePM( false ); 
        assurance.set24HourPM( false );

        assurance.setAlarmProfile( "yes" );
        assurance.setAlarmProfileName( "OS" );
        assurance.setAlarmReportingEnabled(true);

        conn.setAssuranceParameters(assurance.getAssuranceDataMap());
    }

    /**
     * This method validates the user request before passing it
     * to the internal nlsvcs layer. The following parameters are 
     * checked: serviceRate, tid, fromport1 and toport1.
     * 
     * The request may come from any REST client and not only from the UI,
     * so the values cannot be trusted.
     * @param req
     * @param wdmOperation - need to be able to providde messages. 
     */
    public static void validate( InternalConnectionReq req, WdmOperation wdmOperation ) {
        // A null or unknown service rate fails here through from_str returning null, before
        // setServiceRate's own null check is reached.
        String name  = FORM_ServiceRate;
        String value = req.getServiceRate() ;
        Wdm_SignalType st = Wdm_SignalType.from_str( value ) ;

        if ( st == null ) {
            throw new  
                OtnConnectionInvalidValueException( incorrectValue( name, value) , name, value,
                                                    wdmOperation ) ;
        }

        name  =   FORM_tid ;
        value = req.getTid()  ;
        // Blank and whitespace-only values are rejected the same way as null.
        if ( value == null || value.trim().length() == 0) {
            throw new  
                OtnConnectionInvalidValueException( incorrectValue( name, value) , name, value, wdmOperation ) ;

        }

        name  =   FORM_A1PORT ;
        value = req.getFromport1()  ;
        if ( value == null || value.trim().length() == 0) {
            throw new  
                OtnConnectionInvalidValueException( incorrectValue( name, value) , name, value,  wdmOperation ) ;

        }

        name  =   FORM_Z1PORT ;
        value = req.getToport1()  ;
        if ( value == null || value.trim().length() == 0) {
            throw new  
            OtnConnectionInvalidValueException( incorrectValue( name, value) , name, value,  wdmOperation ) ;
        }

        return ;
    }
}
