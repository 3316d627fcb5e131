package com.belvevan.oms1350.common.event;

/** An event handed to {@link OtnEventListener}s. */
public interface OtnEvent {
}
