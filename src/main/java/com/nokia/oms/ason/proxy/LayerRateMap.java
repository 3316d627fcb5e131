package com.nokia.oms.ason.proxy;

public class LayerRateMap {
}
