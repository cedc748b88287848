/*
 * Concrete frame container, with a nested empty ViewNode marker type.
 */
package com.qq.e.dl.l.m.frame;

import app.core.ViewNode;

/**
 * 帧布局
 *
 */
public class FrameViewImpl extends AbstractFrameView {
    public static class FrameItemListener implements ViewNode.ViewNodeMarker {}
}
