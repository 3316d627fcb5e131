/*
 * Adds no members; it differs from CurrentRouteData only in its runtime type.
 */
package com.nokia.nfmt.gre.model;

import com.nokia.nfmt.gre.pathfinderagent.CurrentRouteData;

public class OtnCurrentRouteData extends CurrentRouteData {
}
