/*
 * Drives a template video node: the controller takes named params, holds back those listed in
 * sForwardedKeys until its DLVideoView has created a VideoPlayer, and sends the rest to the view
 * or to BaseNode. The player is created lazily, either by an "initVideo" command or by a non-empty
 * "91" param, and creation replays the held params through setParam. DLVideoView stacks the
 * player's view and a cover image in one FrameLayout with shared layout params, and relays player
 * events to a VideoListener and a VideoStateListener. Drawing, measuring, visibility changes and
 * background color are handed back to the controller.
 */
package com.qq.e.comm.plugin.download;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.data.AdData;
import app.download2.AdType;
import app.config.AppConfig;
import imageloader.ImageLoader2;
import app.layout.LayoutBase;
import app.model.Value;
import app.model.ValueHelper;
import node.BaseNode;
import app.core.ViewNode;
import org.json.JSONObject;
import playback.PlayerHost;
import player.VideoListener;
import player.VideoPlayer;
import player.Observer;
import player.PlayerCallback;
import app.render.GestureCallback;
import app.image.ViewUtils;

public class VideoPluginController extends BaseNode {

  /**
   * Assigned false in the static block, so setVideoListener only stores the listener and
   * attachPlayerListeners installs the relay; the true branch of each would do it the other way
   * round.
   */
  public static final boolean sUseSdkPlayer;
  /**
   * Keys that cachePendingParam stores in pendingParams while the player is missing, instead of
   * applying them to the view.
   */
  public static final List<String> sForwardedKeys;
  /**
   * Held params by key, so a later value for a key replaces the earlier one; flushPendingParams
   * replays them once the player exists.
   */
  public Map<String, Value> pendingParams = new HashMap<>();

  static {
    sUseSdkPlayer = false;
    sForwardedKeys = new ArrayList<>();
    // The ad model binds to the player, so it waits until the player exists.
    sForwardedKeys.add("adModel");
    // Runs once when the class is first loaded, before any controller is built.
    AppConfig.getInstance().init();
  }

  public static void flushPendingParamsOf(VideoPluginController controller) {
    controller.flushPendingParams();
  }

  public final void flushPendingParams() {
    // Locks the controller, a different lock from the view's, which initPlayer holds while it
    // calls this.
    synchronized (this) {
      Map<String, Value> params = pendingParams;
      if (params != null && !params.isEmpty()) {
        for (Map.Entry<String, Value> entry : pendingParams.entrySet()) {
          setParam(entry.getKey(), entry.getValue());
        }
      }
    }
  }

  /**
   * Applies a param to the DLVideoView and returns false for any key outside the switch, letting
   * setParam fall through to BaseNode. targetView must be a DLVideoView or the cast throws. Before
   * the player exists, "91", "93", "speed" and "muted" do nothing, while "14", "callback" and
   * "replay" are only stored on the view.
   */
  public boolean handleSetting(String key, Value val) {
    boolean processed = true;
    DLVideoView dlVideoView = (DLVideoView) targetView;
    switch (key) {
      case "14":
        // The template's bitmask is OR'd with Gravity.CENTER; this only marks the layout dirty,
        // and the gravity is applied at the next refreshLayout.
        DLVideoView.applyGravity(dlVideoView, ValueHelper.getBitMask(val) | Gravity.CENTER);
        break;
      case "91":
        DLVideoView.playUrlOf(dlVideoView, val.toString());
        break;
      case "adModel":
        dlVideoView.bindAdModel((AdData) val.getObject());
        break;
      case "callback":
        DLVideoView.applyListener(dlVideoView, (VideoListener) val.getObject());
        break;
      case "muted":
        // A value of 1 pauses the player; any other value resumes it.
        DLVideoView.setPausedOf(dlVideoView, val.getInt() == 1);
        break;
      case "93":
        DLVideoView.applyScaleMode(dlVideoView, val.getInt());
        break;
      case "speed":
        DLVideoView.applySpeed(dlVideoView, val.getFloat());
        break;
      case "replay":
        // Only stores the flag, which isLoop exposes.
        DLVideoView.applyLoop(dlVideoView, val.getInt() == 1);
        break;
      default:
        processed = false;
        break;
    }
    return processed;
  }

  /**
   * Returns true only when the param was held back. Trace: "adModel" arrives first and is stored;
   * then "91" with a url creates the player, whose creation replays "adModel" through setParam so
   * it binds now; this call then returns false so handleSetting plays the url. An empty "91" is
   * neither held nor starts the player; it reaches handleSetting, where playUrl returns at once.
   */
  public final boolean cachePendingParam(String key, Value val) {
    DLVideoView dlVideoView = (DLVideoView) targetView;
    if (DLVideoView.checkPlayerMissing(dlVideoView)) {
      // a non-empty url creates the player right away instead of caching
      if ("91".equals(key) && !TextUtils.isEmpty(val.toString())) {
        DLVideoView.initPlayerOf(dlVideoView);
        return false;
      }
      if (sForwardedKeys.contains(key)) {
        pendingParams.put(key, val);
        return true;
      }
    }
    return false;
  }

  @Override
  public void onCommand(String key, JSONObject params) {
    // Creates the player if needed, then adds its views; refreshLayout alone returns early while
    // the player is missing.
    if ("initVideo".equals(key)) {
      DLVideoView.initPlayerOf((DLVideoView) targetView);
      DLVideoView.refreshLayout((DLVideoView) targetView);
    }
  }

  @Override
  public void onPrepareView() {
    super.onPrepareView();
    // ViewGroups skip their own draw pass while willNotDraw is set; clearing it makes
    // DLVideoView.draw run so the controller's draw callback gets its hooks.
    if (eventFilter != null && eventFilter.shouldDraw()) {
      ((DLVideoView) getView()).setWillNotDraw(false);
    }
    // Attaches or re-lays out the player views after BaseNode's preparation; before the player
    // exists this does nothing.
    DLVideoView.refreshLayout((DLVideoView) targetView);
  }

  @Override
  public boolean setParam(String name, Value val) {
    // Holding back is tried first, so a held key never reaches handleSetting or BaseNode until
    // flushPendingParams replays it.
    if (!cachePendingParam(name, val) && !handleSetting(name, val)) {
      return super.setParam(name, val);
    }
    return true;
  }

  public static class EmptyCallback implements BaseNode.Callback { }

  /**
   * Hosts the player's view with a cover image above it and relays player events; bindAdModel is
   * the one setter that requires the player to exist already.
   */
  public static class DLVideoView extends FrameLayout {

    private boolean loop;
    private VideoPlayer player;
    private OverlayListener overlayListener;
    private ImageView coverImage;
    private VideoListener videoListener;
    private VideoStateListener stateListener;
    /**
     * Shared by the player view and the cover image so both fill the view with the same gravity;
     * setGravity changes this one object in place.
     */
    private final FrameLayout.LayoutParams coverLayoutParams =
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    private boolean scaleModeSet = false;
    /**
     * Set once by initPlayer and never cleared; isPlayerMissing reads this flag rather than
     * checking player.
     */
    private boolean playerCreated = false;
    /**
     * Set by setGravity so attachViews reapplies the params to views already attached here;
     * cleared by each attachViews that gets past the player check.
     */
    private boolean layoutDirty = false;
    private VideoPluginController controller;
    private final PlayerHost videoData;

    public DLVideoView(VideoPluginController controller, Context context, PlayerHost playerHost) {
      super(context);
      // VideoPluginAdapter.invoke finds a node by comparing its key with this tag.
      setTag("GDTDLVideoView");
      this.controller = controller;
      videoData = playerHost;
    }

    public static void applySpeed(DLVideoView dlVideoView, float speed) {
      dlVideoView.setSpeed(speed);
    }

    public static void applyListener(DLVideoView dlVideoView, VideoListener listener) {
      dlVideoView.setVideoListener(listener);
    }

    public static void applyLoop(DLVideoView dlVideoView, boolean loop) {
      dlVideoView.setLoop(loop);
    }

    /**
     * Locks the view so the player, cover and listeners are created at most once. playerCreated is
     * set before the flush because the replayed setParam calls ask cachePendingParam, which would
     * otherwise hold the params back again.
     */
    private void initPlayer() {
      synchronized (this) {
        if (isPlayerMissing()) {
          coverImage = new ImageView(getContext());
          player = new VideoPlayer(getContext(), videoData.getCache());
          playerCreated = true;
          attachPlayerListeners();
          VideoPluginController.flushPendingParamsOf(controller);
        }
      }
    }

    private void setLoop(boolean loop) {
      this.loop = loop;
    }

    /**
     * Sets the source and starts playback at once; does nothing before the player exists.
     */
    private void playUrl(String videoUrl) {
      if (player == null) {
        return;
      }
      player.setDataSource(videoUrl);
      player.play();
    }

    public static boolean checkPlayerMissing(DLVideoView dlVideoView) {
      return dlVideoView.isPlayerMissing();
    }

    public static VideoStateListener getStateListenerOf(DLVideoView dlVideoView) {
      return dlVideoView.stateListener;
    }

    public static void applyScaleMode(DLVideoView dlVideoView, int mode) {
      dlVideoView.setScaleMode(mode);
    }

    public static void refreshLayout(DLVideoView dlVideoView) {
      dlVideoView.attachViews();
    }

    private void setSpeed(float speed) {
      if (player != null) {
        player.setSpeed(speed);
      }
    }

    public static void applyGravity(DLVideoView dlVideoView, int gravity) {
      dlVideoView.setGravity(gravity);
    }

    public static void initPlayerOf(DLVideoView dlVideoView) {
      dlVideoView.initPlayer();
    }

    public static ImageView getCoverImage(DLVideoView dlVideoView) {
      return dlVideoView.coverImage;
    }

    public static VideoListener getVideoListener(DLVideoView dlVideoView) {
      return dlVideoView.videoListener;
    }

    private void setGravity(int gravity) {
      coverLayoutParams.gravity = gravity;
      layoutDirty = true;
    }

    /**
     * When the player view is already a child here, a dirty layout is reapplied through
     * setLayoutParams so the views are laid out again. Otherwise both views leave any other
     * parent, since addView throws for a child that still has one, and are re-added with the cover
     * second so it draws above the video.
     */
    private void attachViews() {
      if (isPlayerMissing()) {
        return;
      }
      ViewParent parent = player.getView().getParent();
      if (parent == this) {
        if (layoutDirty) {
          player.getView().setLayoutParams(coverLayoutParams);
          coverImage.setLayoutParams(coverLayoutParams);
        }
      } else {
        if (parent != null) {
          ViewUtils.removeSelf(player.getView());
          ViewUtils.removeSelf(coverImage);
        }
        addView(player.getView(), coverLayoutParams);
        addView(coverImage, coverLayoutParams);
      }
      layoutDirty = false;
    }

    private boolean isPlayerMissing() {
      return !playerCreated;
    }

    /**
     * Mode 2 maps to CENTER_CROP and mode 3 to CROP with horizontal centering, which replaces any
     * gravity set through "14"; other values use DEFAULT. Nothing, scaleModeSet included, is
     * recorded without a player, and the new gravity waits for the next refreshLayout.
     */
    private void setScaleMode(int scaleMode) {
      if (player == null) {
        return;
      }
      scaleModeSet = true;
      PlayerCallback mode = PlayerCallback.DEFAULT;
      switch (scaleMode) {
        case 2:
          mode = PlayerCallback.CENTER_CROP;
          break;
        case 3:
          mode = PlayerCallback.CROP;
          setGravity(Gravity.CENTER_HORIZONTAL);
          break;
      }
      player.setScaleType(mode);
    }

    public static void playUrlOf(DLVideoView dlVideoView, String url) {
      dlVideoView.playUrl(url);
    }

    public static void setPausedOf(DLVideoView dlVideoView, boolean paused) {
      dlVideoView.setPaused(paused);
    }

    /**
     * In the stored-field path the relay from attachPlayerListeners reads videoListener on each
     * event, so the listener may be set before or after the player exists. The other path hands a
     * wrapper straight to the player, so it needs the player already created.
     */
    private void setVideoListener(VideoListener videoListener) {
      if (!sUseSdkPlayer) {
        this.videoListener = videoListener;
        return;
      }

      final VideoListener listener = videoListener;
      // Besides forwarding, the wrapper shows the cover on complete and stop and hides it on
      // start.
      player.setListener(new VideoListener() {
        @Override
        public void onVideoBufferEnd() {
          listener.onVideoBufferEnd();
        }

        @Override
        public void onVideoInit() {
          listener.onVideoInit();
        }

        @Override
        public void onVideoLoading() {
          listener.onVideoLoading();
        }

        @Override
        public void onVideoError(int code, Exception ex) {
          listener.onVideoError(code, ex);
        }

        @Override
        public void onVideoComplete() {
          listener.onVideoComplete();
          getCoverImage(DLVideoView.this).setVisibility(View.VISIBLE);
        }

        @Override
        public void onVideoPause() {
          listener.onVideoPause();
        }

        @Override
        public void onVideoReady() {
          listener.onVideoReady();
        }

        @Override
        public void onVideoResume() {
          listener.onVideoResume();
        }

        @Override
        public void onVideoStart() {
          listener.onVideoStart();
          getCoverImage(DLVideoView.this).setVisibility(View.GONE);
        }

        @Override
        public void onVideoStop() {
          listener.onVideoStop();
          getCoverImage(DLVideoView.this).setVisibility(View.VISIBLE);
        }
      });
    }

    private void setPaused(boolean pause) {
      if (player == null) {
        return;
      }
      if (pause) {
        player.pause();
      } else {
        player.resume();
      }
    }

    public void resetPlayer() {
      if (player != null) {
        player.reset();
      }
    }

    /**
     * The cover URL is loaded into coverImage only for reward video and full-screen interstitial
     * ads; other types leave the cover empty.
     */
    public void bindAdModel(AdData adModel) {
      player.bindData(adModel);
      AdType type = adModel.getAdLoadParams();
      if (type == AdType.REWARDVIDEOAD || type == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
        ImageLoader2.getInstance().displayImage(adModel.getCoverUrl(), coverImage, null, null);
      }
    }

    public VideoPlayer getPlayer() {
      return player;
    }

    public void setController(VideoPluginController controller) {
      this.controller = controller;
    }

    /**
     * True once setScaleMode has run with a player present; nothing resets it.
     */
    @Deprecated
    public boolean isScaleModeSet() {
      return scaleModeSet;
    }

    @Override
    public void draw(Canvas canvas) {
      // The controller's callback wraps the normal drawing and gets the view's current size; width
      // and height stay 0 only when there is no callback to use them.
      GestureCallback callback = controller.getDrawCallback();
      int width = 0;
      int height = 0;
      if (callback != null) {
        width = getWidth();
        height = getHeight();
        callback.beforeDraw(canvas, width, height);
      }
      super.draw(canvas);
      if (callback != null) {
        callback.afterDraw(canvas, width, height);
      }
    }

    public void setStateListener(VideoStateListener listener) {
      this.stateListener = listener;
    }

    public void setOverlayListener(OverlayListener listener) { }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // Measures with the layout's ratio-adjusted specs, then, when computeRatioMeasure returns a
      // pair for the original specs, measures again so that second result wins. Both pairs hold
      // Integer measure specs.
      LayoutBase<?> layout = controller.getLayout();
      Pair spec = layout.applyRatioMeasure(widthMeasureSpec, heightMeasureSpec);
      super.onMeasure((Integer) spec.first, (Integer) spec.second);
      spec = layout.computeRatioMeasure(widthMeasureSpec, heightMeasureSpec);
      if (spec != null) {
        super.onMeasure((Integer) spec.first, (Integer) spec.second);
      }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
      // Forwards visibility changes of this view or an ancestor to the controller when one is set.
      BaseNode node = this.controller;
      if (node != null) {
        node.notifyStateChanged(changedView, visibility);
      }
    }

    /**
     * The node must be a VideoPluginController or the cast throws.
     */
    public void setNode(BaseNode node) {
      setController((VideoPluginController) node);
    }

    public boolean isLoop() {
      return loop;
    }

    /**
     * Installs one relay that reads videoListener and stateListener on each event, so either can
     * change after the player exists. Each event reaches the state listener first, then the video
     * listener. Start hides the cover and complete and stop show it; pause and resume report
     * getPlaybackPosition while the others report getCurrentPosition, and ready reports PREPARED
     * instead of the player's state.
     */
    public void attachPlayerListeners() {
      if (sUseSdkPlayer) {
        return;
      }

      player.setListener(new VideoListener() {
        @Override
        public void onVideoBufferEnd() {
          if (videoListener != null) {
            videoListener.onVideoBufferEnd();
          }
        }

        @Override
        public void onVideoInit() {
          if (videoListener != null) {
            videoListener.onVideoInit();
          }
        }

        @Override
        public void onVideoLoading() {
          if (videoListener != null) {
            videoListener.onVideoLoading();
          }
        }

        @Override
        public void onVideoError(int code, Exception ex) {
          if (getStateListenerOf(DLVideoView.this) != null) {
            getStateListenerOf(DLVideoView.this).onPlayStateChanged(
                getPlayer().getVideoState(), getPlayer().getCurrentPosition());
          }
          if (videoListener != null) {
            videoListener.onVideoError(code, ex);
          }
        }

        @Override
        public void onVideoComplete() {
          getCoverImage(DLVideoView.this).setVisibility(View.VISIBLE);
          if (getStateListenerOf(DLVideoView.this) != null) {
            getStateListenerOf(DLVideoView.this).onPlayStateChanged(
                getPlayer().getVideoState(), getPlayer().getCurrentPosition());
          }
          if (videoListener != null) {
            videoListener.onVideoComplete();
          }
        }

        @Override
        public void onVideoPause() {
          if (getStateListenerOf(DLVideoView.this) != null) {
            getStateListenerOf(DLVideoView.this).onPlayStateChanged(
                getPlayer().getVideoState(), getPlayer().getPlaybackPosition());
          }
          if (videoListener != null) {
            videoListener.onVideoPause();
          }
        }

        @Override
        public void onVideoReady() {
          if (getStateListenerOf(DLVideoView.this) != null) {
            getStateListenerOf(DLVideoView.this).onPlayStateChanged(Observer.PREPARED,
                getPlayer().getCurrentPosition());
          }
          if (videoListener != null) {
            videoListener.onVideoReady();
          }
        }

        @Override
        public void onVideoResume() {
          if (getStateListenerOf(DLVideoView.this) != null) {
            getStateListenerOf(DLVideoView.this).onPlayStateChanged(
                getPlayer().getVideoState(), getPlayer().getPlaybackPosition());
          }
          if (videoListener != null) {
            videoListener.onVideoResume();
          }
        }

        @Override
        public void onVideoStart() {
          getCoverImage(DLVideoView.this).setVisibility(View.GONE);
          if (getStateListenerOf(DLVideoView.this) != null) {
            getStateListenerOf(DLVideoView.this).onPlayStateChanged(
                getPlayer().getVideoState(), getPlayer().getCurrentPosition());
          }
          if (videoListener != null) {
            videoListener.onVideoStart();
          }
        }

        @Override
        public void onVideoStop() {
          getCoverImage(DLVideoView.this).setVisibility(View.VISIBLE);
          if (getStateListenerOf(DLVideoView.this) != null) {
            getStateListenerOf(DLVideoView.this).onPlayStateChanged(
                getPlayer().getVideoState(), getPlayer().getCurrentPosition());
          }
          if (videoListener != null) {
            videoListener.onVideoStop();
          }
        }
      });
      // Progress ticks, in ms, go only to the state listener.
      player.setProgressListener(new VideoPlayer.ProgressListener() {
        @Override
        public void onProgress(int mills) {
          if (getStateListenerOf(DLVideoView.this) != null) {
            getStateListenerOf(DLVideoView.this).onProgress(mills);
          }
        }
      });
    }

    @Override
    public void setBackgroundColor(int color) {
      // Sends the color to the controller instead of setting this view's own background.
      controller.applyBackgroundColor(color);
    }
  }

  /**
   * Receives the player's state with a position in ms, and progress ticks in ms.
   */
  public interface VideoStateListener {

    void onPlayStateChanged(Observer state, int now);

    void onProgress(int now);
  }

  public interface OverlayListener {

  }
}
