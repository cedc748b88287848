package com.qq.e.dl.l.m.frame;

import app.layout.ContainerLayout;

/**
 * 帧布局
 *
 */
public abstract class AbstractFrameView extends ContainerLayout {}
