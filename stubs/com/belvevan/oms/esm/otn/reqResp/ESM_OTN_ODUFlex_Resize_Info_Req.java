/*
 * Stand-in for the service manager (ESM) product's ESM_OTN_ODUFlex_Resize_Info_Req, used by this program only in its UI test profile.
 */
package com.belvevan.oms.esm.otn.reqResp;

public class ESM_OTN_ODUFlex_Resize_Info_Req {
}
