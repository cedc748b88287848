package com.zk.adengine.lk_view;

/**
 * A view placed in a scene that is not a BaseView (a host's own view); the scene finds its bounds
 * from its hit rectangle.
 */
public interface StatKey {
}
