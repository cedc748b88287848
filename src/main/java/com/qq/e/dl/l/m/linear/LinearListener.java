/*
 * Empty ViewNode marker type for linear layout nodes.
 */
package com.qq.e.dl.l.m.linear;

import app.core.ViewNode;

public class LinearListener implements ViewNode.ViewNodeMarker {}
