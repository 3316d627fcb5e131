package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SignalType;
import com.lucent.oms.idl.orderDefs.EntityType_T;
import com.lucent.oms.idl.orderDefs.OrderData_T;
import com.lucent.oms.idl.orderDefs.OrderState_T;
import com.lucent.oms.idl.orderDefs.OrderType_T;

/**
 * An object with constructors to help create OrderData_T objects for use by the
 * Px idl for ordering connections. The code needed for creating these objects with validated data
 * would be unnecessary verbose using the OrderData_T object itself.
 * <br>
 */

public class HelperOrderData_T {
    OrderData_T orderData = null;

    /**
     * Default constructor which sets the default values into
     * values of the objects used for ordering a connection using Px.
     */
    public HelperOrderData_T() {
        init();
    }

    /**
     * Constructor which sets the default values into
     * values of the objects used for ordering a connection using Px
     * and any values passed in from the supplied Provisionable object.
     */
    public HelperOrderData_T(Provisionable p) {
        init();
        update(p);
    }

    /**
     * This constructor wraps the object passed in.
     */
    public HelperOrderData_T(OrderData_T order) {
        // No init is done here. A null order leaves orderData null and the setters below will
        // fail, apart from the setModifyRoute methods, which call init first.
        orderData = order;
    }

    /**
     * Return the connection order object created as a result
     * of calling methods in this helper class.
     */
    public OrderData_T getOrderData_T() {
        return orderData;
    }

    /**
     * Resets the order data and sets the order type to rearrange
     * for the given connection.
     */
    public void setModifyRoute(Provisionable p) {
        // init replaces the whole order first, so every field set earlier, such as integrated
        // provisioning, goes back to its default.
        init();
        orderData.connectionName = p.getConnectionname();
        orderData.orderType = OrderType_T.OT_REARRANGE;
    }

    /**
     * Resets the order data and sets the order type to restore
     * for the given connection.
     */
    public void setModifyRouteWithReinstate(Provisionable p) {
        init();
        orderData.connectionName = p.getConnectionname();
        orderData.orderType = OrderType_T.OT_RESTORE;
    }

    /**
     * Resets the order data and sets the order type to add
     * for the given connection.
     */
    public void setModifyRouteWithAdd(Provisionable p) {
        init();
        orderData.connectionName = p.getConnectionname();
        orderData.orderType = OrderType_T.OT_ADD;
    }

    /*
     * Private method to set the default values in the
     * internal objects used to interface with PX.
     */
    private void init() {
        orderData = new OrderData_T(
                "",
                1L,
                "1",
                OrderType_T.OT_ADD,
                "0",
                OrderState_T.OSTATE_NA,
                "",
                getCurrentDateInSeconds(),
                -1,
                -1,
                -1,
                1L,
                "",
                0L,
                EntityType_T.ET_NON_ETHERNET_CONNECTION_ORDER,
                false,
                false,
                (short) 0
        );
    }

    private int getCurrentDateInSeconds() {
        // This is epoch seconds cut to an int. The value overflows once the epoch passes
        // Integer.MAX_VALUE (2147483647) seconds.
        return (int) (System.currentTimeMillis() / 1000);
    }

    private void update(Provisionable p) {
        if (p == null) {
            return;
        }
        String value;
        value = p.getConnectionname();
        if (value != null) {
            orderData.connectionName = value;
        }
        // integGroupProv keeps its init value of -1 unless one of the rules below sets it to 0 or
        // 1.
        if (p.isIntegratedProvisioning()) {
            orderData.integGroupProv = 1;
        }
        // Integrated provisioning is switched off for specific rates
        Wdm_LayerRate lr = p.getConnectionrate();
        if (lr != null) {
            if (lr.value() == 40) {
                orderData.integGroupProv = 0;
            } else if (lr.value() == 230 && !p.isTrail()) {
                orderData.integGroupProv = 0;
            } else if (!p.isTrail() && (  // connection only
                    lr.value() == 252 ||
                            lr.value() == 250 ||
                            lr.value() == 248)) {
                orderData.integGroupProv = 0;
            }
        }
        Wdm_SignalType sr = p.getServicerate();
        if (sr != null) {
            if (!p.isTrail() && (sr.value() == 52 ||
                    sr.value() == 53 ||
                    sr.value() == 59)) {
                orderData.integGroupProv = 0;
            }
        }
        // controlled plane connections always use integrated provisioning
        if (p.isControlledPlane()) {
            orderData.integGroupProv = 1;
        }
    }
}
