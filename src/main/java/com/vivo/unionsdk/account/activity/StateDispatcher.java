/*
 * Holds one process-wide integer state, starting at 1, along with a list of listeners and a
 * foreground-activity tracker. init registers the tracker and restores the given activities.
 * addListener adds a listener at most once and always replays a state sequence to it on the UI
 * thread. setState notifies listeners synchronously on the caller's thread, and only when the
 * value actually changes.
 */
package com.vivo.unionsdk.account.activity;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.internal.activity.lifecycle.ForegroundActivityTracker;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class StateDispatcher {
	private int state;
	private List<LifecycleListener> listeners;
	private ForegroundActivityTracker activityRegistry;

	/**
	 * Private, so the holder class creates the only instance when the holder is first used.
	 */
	private StateDispatcher() {
		this.state = 1;
		this.listeners = new ArrayList();
		this.activityRegistry = new ForegroundActivityTracker();
	}

	public static StateDispatcher getInstance() {
		return StateDispatcher.InstanceHolder.getInstance();
	}

	public int getState() {
		return this.state;
	}

	public void init(Context context, SparseArray<ActivityInfo> activities) {
		this.activityRegistry.register(context);
		this.activityRegistry.restoreActivities(activities);
	}

	public Activity getCurrentActivity() {
		return this.activityRegistry.getForegroundActivity();
	}

	public void addListener(LifecycleListener listener) {
		if(!this.listeners.contains(listener)) {
			this.listeners.add(listener);
		}

		// The replay runs even for a listener that is already present, so adding it again replays
		// the sequence again.
		this.dispatchStateToListener(listener);
	}

	public void removeListener(LifecycleListener listener) {
		this.listeners.remove(listener);
	}

	// Replays the intermediate states up to the current one for a newly added listener
	private void dispatchStateToListener(final LifecycleListener listener) {
		// The state is captured before posting. Example: state 5 replays 1, 2, 3 but never 5
		// itself; state 6 replays 1, 2; any value outside 2–6 replays only 1.
		final int currentState = this.state;
		ThreadUtils.runOnUiThread(new SafetyTask() {
			public void doTask() {
				listener.onStateChanged(1);
				if(currentState == 2 || currentState == 6) {
					listener.onStateChanged(2);
				}

				if(currentState == 3 || currentState == 5) {
					listener.onStateChanged(2);
					listener.onStateChanged(3);
				}

				if(currentState == 4) {
					listener.onStateChanged(2);
					listener.onStateChanged(3);
					listener.onStateChanged(4);
				}

			}
		});
	}

	public void setState(int newState) {
		String message;
		// Setting the same value only logs, so listeners never receive a repeated state from here.
		if(this.state == newState) {
			message = StringDecoderB.decryptString(new byte[]{}, 64) + newState;
			LOG.d(StringDecryptor.decryptString(new byte[]{}, 180), message);
		} else {
			this.state = newState;
			message = StringDecryptor.decryptString(new byte[]{}, 93) + newState;
			LOG.d(StringDecryptor.decryptString(new byte[]{}, 52), message);
			// Iterates over a copy, so listeners can add or remove themselves during
			// onStateChanged without breaking the loop.
			Iterator iterator = (new ArrayList(this.listeners)).iterator();

			while(iterator.hasNext()) {
				LifecycleListener listener = (LifecycleListener)iterator.next();
				listener.onStateChanged(newState);
			}
		}

	}

	public static class InstanceHolder {
		private static final StateDispatcher INSTANCE = new StateDispatcher();

		public static StateDispatcher getInstance() {
			return INSTANCE;
		}
	}
}
