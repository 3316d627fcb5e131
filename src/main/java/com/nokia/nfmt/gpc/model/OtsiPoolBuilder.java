/*
 * A type with no fields or methods, marked for Jackson field detection.
 */
package com.nokia.nfmt.gpc.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class OtsiPoolBuilder {
}
