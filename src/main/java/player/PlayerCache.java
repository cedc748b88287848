/*
 * Keeps a bounded first-in, first-out queue of weak references to players; adding at the limit
 * releases and drops the oldest one. The single instance is created lazily with double-checked
 * locking on the volatile field. A player no longer referenced elsewhere can be collected while
 * its cleared reference still takes a slot until it is evicted.
 */
package player;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;

import app.config.AppConfig;
import app.image.LogUtil;

public class PlayerCache {
    public ArrayBlockingQueue<WeakReference<Player>> players = null;
    public int maxCount = -1;
    public static volatile PlayerCache instance = null;

    public PlayerCache() {
        // The queue can hold 16 entries, but addPlayer evicts at getMaxCount, which is 5.
        this.players = new ArrayBlockingQueue<WeakReference<Player>>(16);
    }

    public static PlayerCache getInstance() {
        if (instance == null) {
            synchronized (PlayerCache.class) {
                if (instance == null) {
                    instance = new PlayerCache();
                }
            }
        }
        return instance;
    }

    public boolean addPlayer(Player player) {
        boolean isOffer = false;

        if (player == null) {
            LogUtil.logMessage("view == null, return");
            return isOffer;
        }

        int maxCount1 = getMaxCount();
        if (maxCount1 == 0) {
            LogUtil.logFormatted("maxCount == 0, return");
            return isOffer;
        }

        // Evicts one entry only when size equals the limit: with 5 entries and a limit of 5, the
        // oldest is polled and released, and the new one brings the size back to 5.
        if (this.players.size() == getMaxCount()) {
            WeakReference weakReference = this.players.poll();
            if (weakReference != null) {
                Player player1 = (Player) weakReference.get();
                if (player1 != null) {
                    LogUtil.logMessage(player1.hashCode() + "\'s player will be released, maxCacheCount = " + maxCount1);
                    // A cleared reference means the player was already collected, so there is
                    // nothing to release.
                    player1.release();
                } else {
                    LogUtil.logFormatted("player is released, remove it");
                }
            } else {
                LogUtil.logMessage("queue is empty, why?!");
            }
        }

        WeakReference<Player> playerWeakReference = new WeakReference<Player>(player);
        // No duplicate check is made, so adding the same player twice takes two slots; offer
        // returns false only when the queue is full.
        isOffer = this.players.offer(playerWeakReference);
        LogUtil.logFormatted(player.hashCode() + " add to cache, result = " + isOffer + ", size = " + this.players.size());
        return isOffer;
    }

    public final int getMaxCount() {
        // -1 marks an unset value; after the first call the cached 5 is returned.
        if (this.maxCount >= 0) return this.maxCount;
        // the configured value is read but not used; the cache always holds 5 players
        this.maxCount = 5;
        return this.maxCount;
    }

    /**
     * Matches by identity and removes only the first reference found; cleared references are left
     * in place.
     */
    public boolean removePlayer(Player player) {

        if (player == null) {
            return false;
        }

        WeakReference<Player> playerWeakReference = null;
        Iterator<WeakReference<Player>> reference = PlayerCache.this.players.iterator();
        while (reference.hasNext()) {
            WeakReference<Player> next = reference.next();
            if (player == next.get()) {
                playerWeakReference = next;
                break;
            }
        }

        if (playerWeakReference != null) {
            // WeakReference does not override equals, so this removes exactly the reference found
            // above.
            boolean removed = PlayerCache.this.players.remove(playerWeakReference);
            LogUtil.logFormatted(player.hashCode() + " removed from cache, result = " + removed + ", size = " + PlayerCache.this.players.size());
            return removed;
        }

        LogUtil.logFormatted(player.hashCode() + " not in cache");
        return false;
    }
}
