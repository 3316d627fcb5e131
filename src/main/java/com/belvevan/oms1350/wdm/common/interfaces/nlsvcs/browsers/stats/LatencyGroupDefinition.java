package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats;

public class LatencyGroupDefinition {


}
