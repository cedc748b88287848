package com.qq.e.dl.l.o.movie;

import app.core.ViewNode;

// 说明这是一个没有回调的listener
public class NoOpListener implements ViewNode.ViewNodeMarker {
}
