/*
 * A video player overlay view that stacks an optional poster image, a thin progress bar along the
 * bottom, a centred play/pause icon and an end-card view, and keeps them in step with player
 * events. setVideoPlayer installs an event listener on the player, chaining any listener the
 * player already had. Those callbacks show or hide the poster and end card, forward events to the
 * ControlListener, and start or stop a periodic progress refresh. Timed work runs through a
 * WeakHandler keyed by four message codes, so the icon hides itself after a timeout and the
 * progress bar is refreshed every 500 ms while playing. When enabled, a VolumeReceiver is
 * registered on attach and unregistered on detach, and the volume changes it reports start or
 * pause the player.
 */
package app.video;

import audio.volume.VolumeReceiver;

import player.Animation;
import player.ControllerView;
import player.Observer;
import player.Player;
import player.PlayerIcons;
import player.PlayerInfo;
import player.PosterView;

import app.report.AdRequest;

import imageloader.ImageLoader2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import app.image.ViewUtils;

public class PlayerView extends ControllerView implements ControllerView.Controller, Animation, VolumeReceiver.VolumeListener {

    /**
     * Host callbacks. onFullscreenChanged gets whether the player was playing before an icon tap
     * toggled it. onPlayingChanged gets true when buffering starts and false when it ends.
     */
    public interface ControlListener extends Animation.EventListener {

        void onFullscreenChanged(boolean wasPlaying);

        void onPlayingChanged(boolean buffering);
    }

    /**
     * Holds the view only through a weak reference, so queued delayed messages do not keep it
     * reachable. Once the reference is cleared, arriving messages are dropped.
     */
    public static class WeakHandler extends Handler {
        public WeakReference<PlayerView> ref;

        public WeakHandler(PlayerView playerView) {
            this.ref = new WeakReference<>(playerView);
        }

        // 10001 hides the controls, 10002 updates the progress, 10003 disables the view after an error,
        // 10004 refreshes the play/pause icon
        @Override
        public void handleMessage(Message msg) {
            PlayerView playerView = this.ref.get();
            if (playerView != null) {
                switch (msg.what) {
                    case 10001:
                        // While nothing is playing, the hide is postponed by another 3000 ms
                        // instead of done, so the icon stays up while paused or stopped. The
                        // removeMessages before resending keeps a single pending hide.
                        if (playerView.videoPlayer == null || !playerView.videoPlayer.isPlaying()) {
                            Message newMsg = obtainMessage(10001);
                            removeMessages(10001);
                            sendMessageDelayed(newMsg, 3000);
                            return;
                        }
                        playerView.hide();
                        return;
                    case 10002:
                        // Reschedules itself every 500 ms only while the player is playing, so the
                        // loop ends by itself after a pause or stop and must be restarted by
                        // sending 10002 again.
                        playerView.currentPosition();
                        if (playerView.videoPlayer != null && playerView.videoPlayer.isPlaying()) {
                            sendMessageDelayed(obtainMessage(10002), 500);
                            return;
                        }
                        return;
                    case 10003:
                        playerView.setEnabled(false);
                        return;
                    case 10004:
                        playerView.updateCoverImage();
                        return;
                    default:
                        return;
                }
            }
        }
    }

    /**
     * coverImage is the centred play/pause icon. hide, show and isShown go by the coverVisible
     * flag, not by the view's visibility.
     */
    private ImageView coverImage;
    private boolean controlsEnabled = true;
    private ControlListener controlListener;
    private boolean coverVisible;
    private com.qq.e.comm.plugin.s0.O0O0ooOO_2 endCardView;
    /**
     * Set true at buffering start and false at buffering end. It records whether the end card
     * should appear once the view becomes visible on screen.
     */
    private boolean endCardEnabled;
    private final Handler eventHandler = new WeakHandler(this);
    private int iconSize;
    private Context appContext;
    private final Context context;
    private OverlayMarker marker;
    /**
     * When true, the poster is shown again each time playback pauses.
     */
    private boolean pausedOverlay;
    private PosterView posterView;
    private boolean posterVisible;
    private String posterUrl;
    private com.qq.e.comm.plugin.s0.o0o0OOo_2 progressBar;
    private boolean progressVisible;
    private final VolumeReceiver receiver;
    private boolean receiverEnabled;
    private Player videoPlayer;
    /**
     * Gates the end card: it is only made visible while this is true.
     */
    private boolean visibleOnScreen;

    /**
     * The callbacks the player drives. Each one either starts (10002) or stops the progress loop,
     * adjusts poster and end-card visibility, and forwards to controlListener when one is set.
     */
    private PlayerInfo playerEventListener = new PlayerInfo() {

        @Override
        public void onBufferingStart() {
            // Progress updates stop during buffering. If the view is off screen, the end card is
            // not shown now; endCardEnabled lets setVisibleOnScreen(true) show it later.
            eventHandler.removeMessages(10002);
            endCardEnabled = true;
            if (visibleOnScreen && endCardView != null) {
                endCardView.setVisibility(View.VISIBLE);
                endCardView.ooOOo();
            }
            if (controlListener != null) {
                controlListener.onPlayingChanged(true);
            }
        }

        @Override
        public void onVideoLoaded() {
            if (controlListener != null) {
                controlListener.onVideoLoaded();
            }
        }

        @Override
        public void onBufferingEnd() {
            eventHandler.sendEmptyMessage(10002);
            endCardEnabled = false;
            if (visibleOnScreen && endCardView != null) {
                endCardView.ooo0ooo0();
                endCardView.setVisibility(View.INVISIBLE);
            }
            if (controlListener != null) {
                controlListener.onPlayingChanged(false);
            }
        }

        @Override
        public void onVideoError(int error, Exception e) {
            // Message 10003 disables the view on the handler's thread. The poster reappears only
            // if it exists and posterVisible is true.
            eventHandler.sendEmptyMessage(10003);
            if (controlListener != null) {
                controlListener.onVideoError(error, e);
            }
            if (!(posterView == null || !posterVisible || posterView == null)) {
                posterView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onVideoComplete() {
            eventHandler.removeMessages(10002);
            if (progressBar != null) {
                // Passes 100 to the progress bar, on the same scale currentPosition uses (position
                // * 100 / duration), because the periodic refresh was just stopped.
                progressBar.o0O0(100);
            }
            if (controlListener != null) {
                controlListener.onVideoComplete();
            }
            if (posterVisible && posterView != null) {
                posterView.setVisibility(View.VISIBLE);
            }
            // After completion the icon reappears only if controls are enabled, and
            // showControlsIfPlaying still skips the error and uninitialized states.
            if (PlayerView.this.controlsEnabled) {
                PlayerView.this.showControlsIfPlaying(true);
            }
        }

        @Override
        public void onVideoPause() {
            eventHandler.removeMessages(10002);
            // The poster covers a paused video only after setPausedOverlay has turned
            // pausedOverlay on.
            if (pausedOverlay && posterView != null) {
                posterView.setVisibility(View.VISIBLE);
            }
            if (controlListener != null) {
                controlListener.onVideoPause();
            }
        }

        @Override
        public void onVideoReady() {
            if (controlListener != null) {
                controlListener.onVideoReady();
            }
        }

        @Override
        public void onVideoResume() {
            // Restarts the progress loop, hides the poster regardless of posterVisible, and
            // switches the icon to the pause bitmap.
            eventHandler.sendEmptyMessage(10002);
            if (posterView != null) {
                posterView.setVisibility(View.INVISIBLE);
            }
            updateCoverImage();
            if (controlListener != null) {
                controlListener.onVideoResume();
            }
        }

        @Override
        public void onVideoStart() {
            eventHandler.sendEmptyMessage(10002);
            if (posterView != null) {
                posterView.setVisibility(View.INVISIBLE);
            }
            if (controlListener != null) {
                controlListener.onVideoStart();
            }
            updateCoverImage();
        }

        @Override
        public void onVideoStop() {
            // On stop the poster comes back only when posterVisible is set, the same rule as on
            // completion.
            eventHandler.removeMessages(10002);
            if (progressBar != null) {
                progressBar.o0O0(100);
            }
            if (posterView != null) {
                if (posterVisible) {
                    posterView.setVisibility(View.VISIBLE);
                }
            }
            if (controlListener != null) {
                controlListener.onVideoStop();
            }
        }
    };

    public interface OverlayMarker {
    }

    @Override
    public void release() {
    }

    /**
     * Convenience form with both the progress bar and the poster enabled.
     */
    public PlayerView(Context context, int orientation, String posterUrl) {
        this(context, orientation, posterUrl, true, true);
    }

    /**
     * Order matters. appContext is set first because initIcons and init use it, and initIcons
     * computes iconSize before initViews sizes the icon and end card with it. The receiver is
     * always created but is registered only if receiverEnabled is set before attach.
     */
    public PlayerView(Context context, int orientation, String posterUrl, boolean progressVisible, boolean posterVisible) {
        super(context);
        this.posterUrl = posterUrl;
        this.progressVisible = progressVisible;
        this.posterVisible = posterVisible;
        this.appContext = context.getApplicationContext();
        this.context = context;
        this.receiver = new VolumeReceiver(this);
        initIcons();
        init();
    }

    /**
     * Children are added in this order: poster, then progress bar, then icon and end card.
     */
    private void init() {
        setBackgroundColor(Color.TRANSPARENT);
        setController(this);
        initPoster();
        initProgressBar();
        initViews();
    }

    private void initIcons() {
        // The icon and the end card are both laid out at this square size.
        this.iconSize = ViewUtils.dpToPx(this.appContext, 46);
        ViewUtils.dpToPx(this.appContext, 56);
    }

    private void initViews() {
        if (this.coverImage == null) {
            this.coverImage = new ImageView(getContext());
            this.coverImage.setImageBitmap(PlayerIcons.playIcon(this.appContext));
            this.coverImage.setOnClickListener(this.playPauseClickListener);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.iconSize, this.iconSize);
        params.gravity = Gravity.CENTER;
        // The icon starts with the play bitmap and stays hidden until showControlsDelayed makes it
        // visible.
        this.coverImage.setVisibility(View.INVISIBLE);
        addView(this.coverImage, params);
        if (this.endCardView == null) {
            this.endCardView = new com.qq.e.comm.plugin.s0.O0O0ooOO_2(getContext());
        }
        this.endCardView.setVisibility(View.INVISIBLE);
        addView(this.endCardView, params);
    }

    private void initPoster() {
        FrameLayout.LayoutParams lp;
        // The poster is created only when a URL was given. With a null posterUrl, posterView stays
        // null and every poster step elsewhere is skipped.
        if (this.posterView == null && this.posterUrl != null) {
            this.posterView = new PosterView(getContext());
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            addView(this.posterView, lp);
            ImageLoader2.getInstance().displayImage(this.posterUrl, this.posterView, null, null);
        }
        if (this.posterView != null) {
            int visibility;
            ImageView imageView = this.posterView;
            // The poster's initial visibility follows posterVisible.
            if (this.posterVisible) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.INVISIBLE;
            }
            imageView.setVisibility(visibility);
        }
    }

    private void initProgressBar() {
        FrameLayout.LayoutParams params;
        if (this.progressBar == null) {
            this.progressBar = new com.qq.e.comm.plugin.s0.o0o0OOo_2(getContext());
            this.progressBar.O0O0oO(100);
            this.progressBar.OO0oO(true);
            this.progressBar.o0o0OOo(Color.parseColor("#66FFFFFF"));
            this.progressBar.setBackgroundColor(Color.parseColor("#33FFFFFF"));
        }
        // The bar always fills the width and is 2 dp high at the bottom; progressVisible decides
        // only whether it is visible.
        this.progressBar.setVisibility(this.progressVisible ? View.VISIBLE : View.INVISIBLE);
        int progressHeight = ViewUtils.dpToPx(this.appContext, 2);
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, progressHeight);
        params.gravity = Gravity.BOTTOM;
        addView(this.progressBar, params);
    }

    public void setAdRequest(AdRequest adRequest) {
    }

    /**
     * player must be non-null, since getInfo is called on it. If it already has a listener, a
     * wrapper forwards each event to that listener first and then to this view's listener.
     */
    @Override
    public void setVideoPlayer(Player player) {
        this.videoPlayer = player;
        final PlayerInfo oldInfo = player.getInfo();
        if (oldInfo == null || this.playerEventListener == null) {
            this.videoPlayer.setInfo(this.playerEventListener);
        } else {
            // keep the listener already set on the player and forward every event to both
            this.videoPlayer.setInfo(new PlayerInfo() {

                @Override
                public void onBufferingStart() {
                    oldInfo.onBufferingStart();
                    playerEventListener.onBufferingStart();
                }

                @Override
                public void onVideoLoaded() {
                    oldInfo.onVideoLoaded();
                    playerEventListener.onVideoLoaded();
                }

                @Override
                public void onBufferingEnd() {
                    oldInfo.onBufferingEnd();
                    playerEventListener.onBufferingEnd();
                }

                @Override
                public void onVideoError(int error, Exception e) {
                    oldInfo.onVideoError(error, e);
                    playerEventListener.onVideoError(error, e);
                }

                @Override
                public void onVideoComplete() {
                    oldInfo.onVideoComplete();
                    playerEventListener.onVideoComplete();
                }

                @Override
                public void onVideoPause() {
                    oldInfo.onVideoPause();
                    playerEventListener.onVideoPause();
                }

                @Override
                public void onVideoReady() {
                    oldInfo.onVideoReady();
                    playerEventListener.onVideoReady();
                }

                @Override
                public void onVideoResume() {
                    oldInfo.onVideoResume();
                    playerEventListener.onVideoResume();
                }

                @Override
                public void onVideoStart() {
                    oldInfo.onVideoStart();
                    playerEventListener.onVideoStart();
                }

                @Override
                public void onVideoStop() {
                    oldInfo.onVideoStop();
                    playerEventListener.onVideoStop();
                }
            });
        }
        // Syncs the icon with the current play state, and starts the progress loop at once when
        // attached to a player that is already playing.
        updateCoverImage();
        if (player.isPlaying()) {
            this.eventHandler.sendEmptyMessage(10002);
        }
    }

    /**
     * The end card shows only when both the view is visible and endCardEnabled is set. Going
     * invisible always hides it but leaves endCardEnabled unchanged, so the card returns on the
     * next visible call while buffering lasts.
     */
    public void setVisibleOnScreen(boolean visible) {
        this.visibleOnScreen = visible;
        if (visible && this.endCardEnabled && this.endCardView != null) {
            this.endCardView.setVisibility(View.VISIBLE);
            this.endCardView.ooOOo();
        } else if (!visible && this.endCardView != null) {
            this.endCardView.ooo0ooo0();
            this.endCardView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void hide() {
        if (this.coverVisible && this.coverImage != null) {
            this.coverImage.setVisibility(View.INVISIBLE);
            this.coverVisible = false;
        }
    }

    /**
     * Reports whether the controls (the icon) are showing, not the View's own shown state.
     */
    @Override
    public boolean isShown() {
        return this.coverVisible;
    }

    /**
     * Example: a position of 4500 and a duration of 15000 give 4500 * 100 / 15000 = 30. A duration
     * of zero or less skips the update, which avoids dividing by zero.
     */
    private int currentPosition() {
        if (this.videoPlayer == null) {
            return 0;
        }
        int position = this.videoPlayer.getCurrentPosition();
        int duration = this.videoPlayer.getDuration();
        if (!(this.progressBar == null || duration <= 0)) {
            this.progressBar.o0O0((position * 100) / duration);
        }
        return position;
    }

    /**
     * The icon shows pause while playing and play otherwise, so it shows what a tap will do.
     */
    private void updateCoverImage() {
        if (this.coverImage != null && this.videoPlayer != null) {
            Bitmap bmp;
            if (this.videoPlayer.isPlaying()) {
                bmp = PlayerIcons.pauseIcon(this.appContext);
            } else {
                bmp = PlayerIcons.playIcon(this.appContext);
            }
            this.coverImage.setImageBitmap(bmp);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The receiver is registered only if receiverEnabled is true at attach time; enabling it
        // later has no effect until the next attach.
        if (this.receiverEnabled) {
            this.receiver.register(this.context);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.receiver != null && this.receiverEnabled) {
            this.receiver.unregister(this.context);
        }
    }

    @Override
    public void onVolumeChanged(float volume) {
        if (this.videoPlayer != null) {
            // Any positive volume resumes through start2; zero or below pauses through pause2.
            if (volume > 0.0f) {
                this.videoPlayer.start2();
            } else {
                this.videoPlayer.pause2();
            }
        }
    }

    /**
     * paused is always stored; with show false, nothing else happens. With show and paused, the
     * poster appears only if the player is currently in the PAUSE state. With show and not paused,
     * the poster is hidden.
     */
    public void setPausedOverlay(boolean paused, boolean show) {
        this.pausedOverlay = paused;
        if (show && this.posterView != null) {
            if (paused) {
                if (!(this.videoPlayer == null || this.videoPlayer.getVideoState() != Observer.PAUSE || this.posterView == null)) {
                    this.posterView.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            this.posterView.setVisibility(View.INVISIBLE);
        }
    }

    public void setControlsEnabled(boolean enabled) {
        this.controlsEnabled = enabled;
    }

    /**
     * Reveals the icon at once and refreshes its bitmap after delay ms. A nonzero renewTimeout
     * replaces any pending hide with one renewTimeout ms from now; zero leaves an existing hide
     * timer as it is.
     */
    private void showControlsDelayed(int renewTimeout, boolean updateProgress, long delay) {
        if (!this.coverVisible && this.coverImage != null) {
            this.coverVisible = true;
            this.coverImage.setVisibility(View.VISIBLE);
        }
        this.eventHandler.sendEmptyMessageDelayed(10004, delay);
        Message msg = this.eventHandler.obtainMessage(10001);
        if (renewTimeout != 0) {
            this.eventHandler.removeMessages(10001);
            this.eventHandler.sendMessageDelayed(msg, renewTimeout);
        }
    }

    /**
     * A listener that does not implement ControlListener is ignored, and the previous listener is
     * kept.
     */
    public void setControlListener(Animation.EventListener controlListener) {
        if (controlListener instanceof ControlListener) {
            this.controlListener = (ControlListener) controlListener;
        }
    }

    /**
     * Takes effect only at the next attach or detach.
     */
    public void setReceiverEnabled(boolean enabled) {
        this.receiverEnabled = enabled;
    }

    /**
     * The same gate as show: no player, an ERROR state or an UNINITIALIZED state means no
     * controls.
     */
    private void showControlsIfPlaying(boolean showControl) {
        if (this.videoPlayer != null && this.videoPlayer.getVideoState() != Observer.ERROR && this.videoPlayer.getVideoState() != Observer.UNINITIALIZED) {
            showControls(3000, showControl);
        }
    }

    /**
     * Forwards to the poster view, not to the bottom progress bar.
     */
    public void updateProgress(int current, int duration) {
        if (this.posterView != null) {
            this.posterView.updateProgress(current, duration);
        }
    }

    /**
     * Cancels the progress loop and any pending hide. Queued icon refreshes (10004) and the
     * disable message (10003) are left in place.
     */
    public void cancelDelayedMessages() {
        if (this.eventHandler != null) {
            this.eventHandler.removeMessages(10002);
            this.eventHandler.removeMessages(10001);
        }
    }

    public void showControls(int hideTimeout, boolean updateProgress) {
        // The icon bitmap is refreshed 100 ms after the controls are shown.
        showControlsDelayed(hideTimeout, updateProgress, 100);
    }

    public void showControlsAfter(long delayMills) {
        // Hides after 3000 ms; only the icon refresh is delayed by delayMills.
        showControlsDelayed(3000, false, delayMills);
    }

    private void togglePlayPause() {
        if (this.videoPlayer != null) {
            if (this.videoPlayer.isPlaying()) {
                this.videoPlayer.pause();
            } else {
                this.videoPlayer.play();
            }
        }
        // The icon is refreshed 100 ms later through the handler, not straight after the call. The
        // start and resume events also refresh it.
        this.eventHandler.sendEmptyMessageDelayed(10004, 100);
    }

    @Override
    public void show() {
        if (this.videoPlayer != null && this.videoPlayer.getVideoState() != Observer.ERROR && this.videoPlayer.getVideoState() != Observer.UNINITIALIZED) {
            showControls(3000, false);
        }
    }

    private View.OnClickListener playPauseClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The host is told whether the player was playing before the toggle, then playback is
            // toggled and the icon is shown with a 3000 ms hide timeout.
            if (!(controlListener == null || PlayerView.this.videoPlayer == null)) {
                controlListener.onFullscreenChanged(PlayerView.this.videoPlayer.isPlaying());
            }
            PlayerView.this.togglePlayPause();
            PlayerView.this.showControls(3000, false);
        }
    };
}
