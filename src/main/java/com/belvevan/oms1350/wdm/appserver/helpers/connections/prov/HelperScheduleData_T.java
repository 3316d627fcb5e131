package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.lucent.oms.idl.scheduleDefs.ScheduleData_T;

/**
 * An object with constructors to help create ScheduleData_T objects for use by the
 * Px idl for ordering connections. The code needed for creating these objects with validated data
 * would be unnecessary verbose using the ScheduleData_T object itself.
 * <br>
 */

public class HelperScheduleData_T {

    ScheduleData_T scheduleData = null;

    /**
     * Default constructor which sets the default values into
     * values of the objects used for ordering a connection using Px.
     */
    public HelperScheduleData_T() {
        scheduleData = new ScheduleData_T();
        init();
    }

    /**
     * Constructor which sets the default values into
     * values of the objects used for ordering a connection using Px
     * and any values passed in from the supplied Provisionable object.
     */
    public HelperScheduleData_T(Provisionable p) {
        scheduleData = new ScheduleData_T();
        init();
        update(p);
    }

    /**
     * Return the schedule object created as a result
     * of calling methods in this helper class.
     */
    public ScheduleData_T getScheduleData() {
        return scheduleData;
    }

    /*
     * Private method to set the default values in the
     * internal objects used to interface with PX.
     */
    private void init() {
        // startTime -1 and zero duration, frequency and cycles are the defaults for every new
        // schedule. No other code here changes them.
        scheduleData.startTime = -1;
        scheduleData.duration = 0;
        scheduleData.frequency = 0;
        scheduleData.cycles = 0;
    }

    private void update(Provisionable p) {
        // A Provisionable adds nothing to the schedule. Both constructors give the same defaults.
        if (p == null) {
            return;
        }
    }
}
