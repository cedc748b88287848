package com.vivo.mobilead.net;

/** Runs one HTTP request on the calling thread and hands back what its response parses to. */
public abstract class BaseHttpExecutor {

    /** Sends the request; throws an AdException when it fails. */
    public abstract Object execute() throws AdException;
}
