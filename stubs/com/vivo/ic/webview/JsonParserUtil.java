/*
 * Stand-in for the ic library's web-view copy of its JSON helpers (the project doesn't hold the
 * library); it has the same getters as com.vivo.ic.jsonparser.JsonParserUtil.
 */
package com.vivo.ic.webview;

/** The ic JSON getters under the web-view package. */
public class JsonParserUtil extends com.vivo.ic.jsonparser.JsonParserUtil {
}
