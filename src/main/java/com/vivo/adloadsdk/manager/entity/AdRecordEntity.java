package com.vivo.adloadsdk.manager.entity;

/** The record table's one row: the plugin in use and the one used before it. */
public class AdRecordEntity {
    public int code;
    public int previousCode;
}
