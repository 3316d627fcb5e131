/*
 * Spring component registered under the bean name LayerRateMap; it declares no members.
 */
package com.nokia.oms.ason.proxy;

import org.springframework.stereotype.Component;

@Component("LayerRateMap")
public class LayerRateMap {
}
