package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_NtwConnProvWizOrderStep;
import com.lucent.oms.idl.connectionDefs.CommandMode_T;
import com.lucent.oms.idl.connectionDefs.ConnectionAdminData_T;
import com.lucent.oms.idl.connectionDefs.ConnectionAdminData_THolder;
import com.lucent.oms.idl.connectionDefs.ConnectionState_T;
import com.lucent.oms.idl.connectionDefs.CreatedBy_T;

/**
 * An object with constructors to help create ConnectionAdminData_T objects for use by the
 * Px idl for ordering connections. The code needed for creating these objects with validated data
 * would be unnecessary verbose using the ConnectionAdminData_T object itself.
 */
public class HelperConnectionAdminData_T {
    ConnectionAdminData_T connAdminData = null;

    /**
     * Default constructor which sets the default values into
     * values of the objects used for ordering a connection using Px.
     */
    public HelperConnectionAdminData_T() {
        init();
    }

    /**
     * Constructor which sets the default values into
     * values of the objects used for ordering a connection using Px
     * and any values passed in from the supplied Provisionable object.
     */
    public HelperConnectionAdminData_T(Provisionable p) {
        init();
        update(p);
    }

    /**
     * This constructor wraps the object passed in.
     */
    public HelperConnectionAdminData_T(ConnectionAdminData_THolder c) {
        init();
        // If the holder or its value is null, the defaults from init are kept. Otherwise the
        // caller's object itself is used, and later setters change it directly.
        if (c != null && c.value != null) {
            connAdminData = c.value;
        }
    }

    /**
     * Return the connection order object created as a result
     * of calling methods in this helper class.
     */
    public ConnectionAdminData_T getConnectionAdminData() {
        return connAdminData;
    }

    /**
     * Set the state of a connection at end of the order step
     * i.e. such as valid/invalid etc.
     */
    public void setStopState(int i) {
        connAdminData.stopState = ConnectionState_T.from_int(i);
    }

    /**
     * Set the state of a connection at end of the order step.
     * If NULL is passed in the current state is left unchanged.
     */
    public void setStopState(Wdm_NtwConnProvWizOrderStep s) {
        if (s != null) {
            setStopState(s.value());
        }
    }

    /**
     * Set created by, assume user if not recognised.
     */
    public void setCreatedBy(String createdBy) {
        // Only "system", in any letter case, changes the field. Any other value, including null,
        // leaves the current createdBy as it is, which is CB_USER after init.
        if ("system".equalsIgnoreCase(createdBy)) {
            connAdminData.createdBy = CreatedBy_T.CB_SYSTEM;
        }
    }

    /**
     * Returns teh current setting for the end of order step
     * connection state.
     */
    public Wdm_NtwConnProvWizOrderStep getStopState() {
        // A missing stopState is reported as Commissioned. This does not change the stored field.
        if (connAdminData.stopState == null) {
            return Wdm_NtwConnProvWizOrderStep.Wdm_NtwConnProvWizOrderStep_Commissioned;
        }
        return Wdm_NtwConnProvWizOrderStep.from_int(connAdminData.stopState.value());
    }

    /**
     * Replaces the customer name field in the inner object with the
     * value supplied here. If the value supplied is NULL or empty the
     * field is set to "None".
     */
    public void setCustomerName(String s) {
        if (s != null && s.trim().length() > 0) {
            connAdminData.customerName = s;
        } else {
            connAdminData.customerName = "None";
        }
    }

    /**
     * Returns the customer name value from the inner object.
     */
    public String getCustomerName() {
        return connAdminData.customerName;
    }

    /*
     * Private method to set the default values in the
     * internal objects used to interface with PX.
     */
    private void init() {
        connAdminData = new ConnectionAdminData_T(                 // default all fields i.e. initialize
                ConnectionState_T.CST_IN_EFFECT,      // init=CST_IN_EFFECT
                true,                                  // init=true
                "None",                               // init="None"
                "",                                   // init=""
                "",                                   // init=""
                "",                                   // init=""
                CommandMode_T.CM_NA,                  // init=N/A
                CreatedBy_T.CB_USER);                 // init=CB_USER
    }

    private void update(Provisionable p) {
        if (p == null) {
            return;
        }
        setCustomerName(p.getCustomername());
        // setStopState(null) is a no-op, so a Provisionable without an order step keeps the
        // default CST_IN_EFFECT.
        setStopState(p.getOrderstep());
        if (p.containsCreatedByAson()) {
            setCreatedBy(p.getCreatedByAson());
        }
    }
}
