/*
 * An empty class with no fields or methods; its instances carry no data.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne;

public class NEMapBrowserRequest {
}
