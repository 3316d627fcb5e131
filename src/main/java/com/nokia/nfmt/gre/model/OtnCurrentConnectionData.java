/*
 * Adds no members; it differs from CurrentConnectionData only in its runtime type.
 */
package com.nokia.nfmt.gre.model;

import com.nokia.nfmt.gre.pathfinderagent.CurrentConnectionData;

public class OtnCurrentConnectionData extends CurrentConnectionData {
}
