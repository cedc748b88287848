package com.vivo.sdkplugin.missorder;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.vivo.unionsdk.ContextHolder;
import com.vivo.unionsdk.open.OrderResultInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Missed orders: the listed orders reach the game's handler and are kept as pending until the game
 * reports them delivered. The list's keys are the hidden names, which the stand-in decoders give as "".
 */
@RunWith(RobolectricTestRunner.class)
public class MissOrderManagerTest {
    @Test
    public void missedOrdersReachTheGameAndStayPending() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        final List<OrderResultInfo> received = new ArrayList<>();
        MissOrderManager manager = new MissOrderManager(app, orders -> received.addAll(orders));
        manager.handleOrderResults("[{\"\": \"order-7\"}, {\"\": \"order-8\"}]");
        assertEquals(2, received.size());
        assertEquals("order-7", received.get(0).getCpOrderNumber());
        assertEquals("order-8", received.get(1).getTransNo());
        assertEquals(true, manager.hasAnyPendingOrder(List.of("order-8")));
        assertEquals(false, manager.hasAnyPendingOrder(List.of("order-9")));
    }
}
