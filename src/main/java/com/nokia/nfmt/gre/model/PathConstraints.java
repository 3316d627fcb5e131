/*
 * Adds no members to Constraint; only its runtime type sets it apart.
 */
package com.nokia.nfmt.gre.model;

import com.nokia.nfmt.gre.pathfinderagent.Constraint;

import com.nokia.nfmt.gre.pathfinderagent.RouteConstraint;

public class PathConstraints extends Constraint {
}
