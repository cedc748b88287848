package com.vivo.ad.util;

/** A call posted on the event bus to the game's activity ({@code event(CallPayload)}). */
public class CallPayload {
}
