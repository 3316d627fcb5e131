package com.nokia.nfmt.dbpropertydata.model;

public class ResponseStatus {
}
