package com.vivo.ad.util;

/** An ad event posted on the event bus to the game's activity ({@code adevent}). */
public class ProfileConfig {
}
