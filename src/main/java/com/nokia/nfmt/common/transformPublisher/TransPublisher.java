package com.nokia.nfmt.common.transformPublisher;

public interface TransPublisher {
}
