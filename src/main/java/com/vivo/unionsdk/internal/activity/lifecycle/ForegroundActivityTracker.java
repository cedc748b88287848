/*
 * Builds on the lifecycle record to find the foreground activity and to turn transitions into
 * state numbers sent to the StateDispatcher singleton. When an activity resumes,
 * ActivityNameMatcher decides by its canonical class name whether it becomes the matched
 * foreground activity or the fallback "other" one. restoreActivities seeds the map from another
 * snapshot and subscribes to the dispatcher. onStateChanged later republishes the current
 * situation once and then unsubscribes. No states are published while the dispatcher reports state
 * 1.
 */
package com.vivo.unionsdk.internal.activity.lifecycle;

import android.app.Activity;
import android.util.SparseArray;

import com.vivo.unionsdk.ActivityNameMatcher;
import com.vivo.unionsdk.account.activity.LifecycleListener;
import com.vivo.unionsdk.account.activity.StateDispatcher;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class ForegroundActivityTracker extends ActivityLifecycleTracker implements LifecycleListener {

    /**
     * Both hashes default to 0 until a resume or a restore sets them. They are not reset when that
     * activity is destroyed, so lookups depend on the map returning null.
     */
    private int foregroundActivityHash;
    private int otherActivityHash;

    public void restoreActivities(SparseArray<ActivityInfo> entries) {
        // An entry already in the map keeps its current info, and only unknown hashes are copied
        // in. A copied entry in state 3 becomes the foreground activity without any class-name
        // check, and the last such entry wins.
        for (int i = 0; i < entries.size(); i++) {
            final int hash = entries.keyAt(i);
            LOG.d(StringDecoderB.decryptString(new byte[]{}, 11), StringDecryptor.decryptString(new byte[]{}, 99) + hash);
            if (activities.get(hash) == null) {
                activities.put(hash, entries.valueAt(i));
                if (entries.valueAt(i).mState == 3) {
                    foregroundActivityHash = hash;
                }
            }
        }
        // Subscribing after the copy means that onStateChanged sees the restored entries.
        StateDispatcher.getInstance().addListener(this);
    }

    /**
     * Returns the matched foreground activity if it is still tracked, otherwise the other resumed
     * activity, otherwise null.
     */
    public Activity getForegroundActivity() {
        final ActivityInfo foreground = activities.get(foregroundActivityHash);
        final String msg = StringDecryptor.decryptString(new byte[]{}, 12) + foregroundActivityHash
                + StringDecryptor.decryptString(new byte[]{}, 238) + foreground;
        LOG.d(StringDecoderB.decryptString(new byte[]{}, 124), msg);
        if (foreground != null) {
            return foreground.mActivity;
        }

        final ActivityInfo other = activities.get(otherActivityHash);

        return other != null ? other.mActivity : null;
    }

    @Override
    public void recordActivityState(Activity activity, int state) {
        final int hashCode = activity.hashCode();
        // This is measured before the super call, so it is true only when the map was empty before
        // this event, for example on the first create.
        boolean firstLaunched = activities.size() == 0;
        boolean onActivityClosed = false;
        boolean onActivityMoveToBackground = false;

        // A resume decides which hash slot to update. For any other state, only a stop (5) or a
        // pause (4) of the current foreground activity raises a flag.
        if (state == 3) {
            if (ActivityNameMatcher.matches(activity.getClass().getCanonicalName())) {
                LOG.d(StringDecryptor.decryptString(new byte[]{}, 151), StringDecoderB.decryptString(new byte[]{}, 31));
                foregroundActivityHash = hashCode;
            } else {
                LOG.d(StringDecryptor.decryptString(new byte[]{}, 248), StringDecoderB.decryptString(new byte[]{}, 209));
                otherActivityHash = hashCode;
            }
        } else {
            if (foregroundActivityHash == hashCode && state == 5) {
                onActivityClosed = true;
                LOG.d(StringDecoderB.decryptString(new byte[]{}, 174), StringDecoderB.decryptString(new byte[]{}, 23));
            } else if (foregroundActivityHash == hashCode && state == 4) {
                onActivityMoveToBackground = true;
                LOG.d(StringDecoderB.decryptString(new byte[]{}, 238), StringDecryptor.decryptString(new byte[]{}, 77));
            }
        }

        String msg = StringDecryptor.decryptString(new byte[]{}, 68) + hashCode
                + StringDecoderB.decryptString(new byte[]{}, 210) + state;

        LOG.i(StringDecoderB.decryptString(new byte[]{}, 175), msg);
        // The map is updated after the flags are computed, so the size check below already
        // reflects a removal on destroy.
        super.recordActivityState(activity, state);

        // While the dispatcher is in state 1, the map is still maintained but nothing is
        // published.
        if (StateDispatcher.getInstance().getState() == 1) {
            return;
        }

        // Several states can fire in one event, always in the order 3, 7, 5 or 4, then 6. For
        // example, if a single tracked activity is created and then destroyed, the create sends 3
        // and the destroy sends 6.
        if (firstLaunched) {
            StateDispatcher.getInstance().setState(3);
        }

        if (onActivityClosed) {
            StateDispatcher.getInstance().setState(7);
        }

        // A pause of the foreground activity sends 5. A resume of a matching class sends 4. Any
        // other event sends neither.
        if (onActivityMoveToBackground) {
            StateDispatcher.getInstance().setState(5);
        } else if (state == 3 && ActivityNameMatcher.matches(activity.getClass().getCanonicalName())) {
            StateDispatcher.getInstance().setState(4);
        }

        if (activities.size() == 0) {
            StateDispatcher.getInstance().setState(6);
        }
    }

    @Override
    public void onStateChanged(int state) {
        // On state 2 the listener is removed first, so this runs once. It then sends 3 if anything
        // is tracked, and 4 if the foreground entry still exists.
        if (state == 2) {
            StateDispatcher.getInstance().removeListener(this);

            if (activities.size() > 0) {
                StateDispatcher.getInstance().setState(3);
            }

            if (activities.get(foregroundActivityHash) != null) {
                StateDispatcher.getInstance().setState(4);
            }
        }
    }
}
