/*
 * Looks up an AlarmInventoryFactory by service name; the type parameter T is used nowhere else.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

public interface AlarmServiceRegistry {
    public <T > AlarmInventoryFactory getService(String serviceName);

}
