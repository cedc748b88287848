/*
 * An empty marker type that implements ViewNodeMarker and has no state or behavior.
 */
package com.qq.e.comm.plugin.download;

public class SlideAnchorAlt implements app.core.ViewNode.ViewNodeMarker {
}
