package com.belvevan.oms1350.ason.service;

import org.springframework.stereotype.Service;

/** Operations on the subnetworks of the ASON. */
@Service
public class SubNetworkOperations {
}
