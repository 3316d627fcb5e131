package com.belvevan.oms1350.model.deser.dsEQdata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** The equipment carried by an equipment event; none of its attributes is read by this program. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Equipment_M {
}
