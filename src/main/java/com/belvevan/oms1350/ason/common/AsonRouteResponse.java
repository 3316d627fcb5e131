package com.belvevan.oms1350.ason.common;

/** The routes of ASON SNCs, as the ASON answers them. */
public class AsonRouteResponse {
}
