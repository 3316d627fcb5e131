package com.belvevan.oms1350.ason.service;

/** Operations on the subnetworks of the ASON. */
public class SubNetworkOperations {
}
