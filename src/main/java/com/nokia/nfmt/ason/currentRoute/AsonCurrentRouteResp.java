/*
 * Holds a public, mutable list of ODU trails that stays null until a caller assigns it.
 */
package com.nokia.nfmt.ason.currentRoute;

import java.util.List;

import com.belvevan.oms1350.ason.common.OduTrail;

public class AsonCurrentRouteResp {
	public List<OduTrail> asonOduTrails;
}
