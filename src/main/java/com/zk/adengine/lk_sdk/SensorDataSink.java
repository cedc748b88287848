package com.zk.adengine.lk_sdk;

/** Takes sensor values as scene variables; called on the thread the sensor events arrive on. */
public interface SensorDataSink {
    void setVariable(String name, String value);
}
