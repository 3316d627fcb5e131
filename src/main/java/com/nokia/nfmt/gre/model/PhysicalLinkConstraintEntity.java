/*
 * A ConstraintEntity with no added members, recognised only by its runtime type.
 */
package com.nokia.nfmt.gre.model;

import com.nokia.nfmt.gre.pathfinderagent.ConstraintEntity;

public class PhysicalLinkConstraintEntity extends ConstraintEntity {
}
