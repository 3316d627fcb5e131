package com.belvevan.oms1350.ason.map;

/** A link of the network map on the OTN (WDM) layer. */
public class OtnLink extends Link {
}
