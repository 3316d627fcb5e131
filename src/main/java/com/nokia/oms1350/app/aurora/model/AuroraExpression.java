package com.nokia.oms1350.app.aurora.model;

/**
 * A condition on managed objects: a leaf comparison or an and/or of conditions.
 */
public class AuroraExpression {
}
