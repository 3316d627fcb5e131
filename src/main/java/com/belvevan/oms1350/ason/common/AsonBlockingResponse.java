package com.belvevan.oms1350.ason.common;

/** The blocking state of ASON SNCs, as the ASON answers it. */
public class AsonBlockingResponse {
}
