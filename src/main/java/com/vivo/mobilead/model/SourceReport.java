package com.vivo.mobilead.model;

/** One ad source's load result, as the request's source report carries it. */
public class SourceReport {
    public String sourceName;
    public String sourceId;
    public int code;
    public String message;
    public int price;
    public String token;
    public String detail;
    public String extra;
}
