package com.vivo.unionsdk.dynamic.stability.data;

/**
 * How long the client's start took, by phase.
 */
public class StabilityRecord {
    public long clientLoadMillis;
    public long initFinishedMillis;
    public long totalMillis;

    @Override
    public String toString() {
        return "StabilityRecord{load=" + clientLoadMillis + ", initFinished=" + initFinishedMillis + ", total=" + totalMillis + "}";
    }
}
