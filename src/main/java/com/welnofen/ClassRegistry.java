/*
 * Collects a fixed list of class literals from many packages into one array field, so this class
 * depends at compile time on every type it names. The class declares only this array and no
 * methods or other fields, so nothing in this class reads it. The array is built on each
 * construction of an instance, and evaluating each literal makes the runtime resolve and load that
 * class, without running its static initializers. Every entry needs a matching import above,
 * except where two types share a simple name, in which case one must be written fully qualified.
 */
package com.welnofen;

import com.ad.adapter.AdAdapter;
import com.addon.AddonComponent;
import com.lqxgtq.AdActivity;
import com.app.ads.AdHostActivity;
import com.ads.AdsManager;
import com.app.agegate.AgeGateActivity;
import com.norterix.AnalyticsBridge;
import com.miralor.AspectFrameLayout;
import com.bridge.NativeLibBridge;
import com.bundle.BundleComponent;
import com.sdk.core.pay.PayProvider;
import com.sdk.core.social.SocialApi;
import com.pay.proxy.PayProxyApplication;
import com.common.CommonComponent;
import com.swhyfj.ComponentRegistry;
import com.config.Preferences;
import com.config2.ConfigBridge;
import com.sdk.ads.SdkController;
import com.core.CoreManager;
import com.rlrgof.CountdownTextView;
import com.evreza.DeepLinkActivity;
import com.zrumom.MessageDispatcher;
import com.engine.EngineComponent;
import com.events.EventTracker;
import com.extra.ExtraComponent;
import com.feature.FeatureComponent;
import com.fileprovider.AppFileProvider;
import com.app.form.ui.FormActivity;
import com.helper.HelperComponent;
import com.integration.IntegrationComponent;
import com.seltanex.NativeBridge;
import com.kit.main.base.KitComponent;
import com.launch.LaunchActivity;
import com.lib.core.base.CoreComponent;
import com.lib.support.common.SupportComponent;
import com.library.LibraryComponent;
import com.splash.ServiceLocatorA;
import com.ui.MainActivity;
import com.markers.AltMarker;
import com.markers.ExtraMarker;
import com.marker.Marker;
import com.marker.PrimaryMarker;
import com.misc.MiscComponent;
import com.module.registry.ModuleRegistry;
import com.game.music.GameMusicHelper;
import com.lzyhfo.NativeApi;
import com.nativebridge.NativeLinkBridge;
import com.nativecall.NativeCallBridge;
import com.nativeevent.NativeEventBridge;
import com.nativehost.NativeHostBridge;
import com.nativeinvoke.NativeInvokeBridge;
import com.util.NativeUtils;
import com.pay.base.PayBase;
import com.vivo.pay.bridge.VivoPayManager;
import com.platform.PlatformComponent;
import com.purchase.PurchaseBridge;
import com.tizxwt.EventReceiver;
import com.runtime.RuntimeComponent;
import com.widget2.FixedScrollView;
import com.attribution.SdkAdapter;
import com.loading.ServiceLocatorB;
import com.service.ServiceRegistry;
import com.shared.SharedComponent;
import com.sizespec.SizeSpec;
import com.torletor.agent.SocialManager;
import com.torletor.bridge.SocialSdkBridge;
import com.stats.StatsReporter;
import com.kqzczo.TextActivity;
import com.toolkit.ToolkitComponent;
import com.coktmo.TrackerApi;
import com.mivonor.UnityBridgeActivity;
import com.webhost.WebActivity;
import com.webpage.WebPageActivity;
import com.galnolor.WebViewActivity;
import com.widget.RoundImageView;
import com.adsdk.core.ActionCallback;
import com.adsdk.core.ActivityLifecycleHook;
import com.adsdk.core.AdActionTask;
import com.adsdk.core.AdCheckTask;
import com.app.ads.AdClickListener;
import com.adsdk.core.AdClickTask;
import com.adsdk.core.AdCloseTask;
import com.adsdk.core.AdConfigParser;
import com.adsdk.core.AdContainer;
import com.adsdk.core.AdContainer2;
import com.adsdk.core.AdContainer3;
import com.adsdk.core.AdEventListener;
import com.adsdk.core.AdHostListener;
import com.gamesdk.ad.core.AdListener;
import com.adsdk.core.AdLoadListener;
import com.gamesdk.ad.core.AdLoadTask;
import com.adsdk.core.AdLoadTask2;
import com.gamesdk.ad.core.AdManager;
import com.adsdk.core.AdMaterialListener;
import com.adsdk.core.AdNotifyTask;
import com.adsdk.core.AdOpenInfo;
import com.pelnelia.bridge.AdOpenTask;
import com.adsdk.core.AdOpenTask2;
import com.adsdk.core.AdOwnerTask;
import com.adsdk.core.AdProvider;
import com.app.ads.AdRefreshTask;
import com.adsdk.core.AdRegistry;
import com.adsdk.core.AdReleaseTask;
import com.adsdk.core.AdRequestState;
import com.adsdk.core.AdResultListener;
import com.adsdk.core.AdSession;
import com.adsdk.core.AdSession2;
import com.adsdk.core.AdSettings;
import com.adsdk.core.AdShowTask;
import com.adsdk.core.AdShowTask2;
import com.adsdk.core.AdSourceConfig;
import com.adsdk.core.AdSourceInfo;
import com.adsdk.core.AdSourceLoadTask;
import com.adsdk.core.AdStateListener;
import com.adsdk.core.AdStats;
import com.adsdk.core.AdTaskRunner;
import com.adsdk.core.AdToggleTask;
import com.adsdk.core.AdTouchListener;
import com.adsdk.core.AdType;
import com.adsdk.core.AdViewContainer;
import com.adsdk.core.AdVisibilityCallback;
import com.adsdk.core.ClickStats;
import com.adsdk.core.IndexResolver;
import com.adsdk.core.NativeAdDispatcher;
import com.YLVmYFAoXLi.XGdG.nativead.AdClickInfo;
import com.YLVmYFAoXLi.XGdG.nativead.AdLayoutInfo;
import com.YLVmYFAoXLi.XGdG.nativead.AdMarker;
import com.YLVmYFAoXLi.XGdG.nativead.AdPlaceholder;
import com.YLVmYFAoXLi.XGdG.nativead.AdViewBuilder;
import com.YLVmYFAoXLi.XGdG.nativead.DownloadListener2;
import com.YLVmYFAoXLi.XGdG.nativead.LegacyAdContainer;
import com.gamesdk.ad.nativead.LegacyAdHandler;
import com.YLVmYFAoXLi.XGdG.nativead.LegacyAdView;
import com.YLVmYFAoXLi.XGdG.nativead.LegacyNativeAdView;
import com.YLVmYFAoXLi.XGdG.nativead.NativeAdBase;
import com.gamesdk.ad.nativead.NativeAdClickListener;
import com.gamesdk.ad.nativead.NativeAdHandler;
import com.YLVmYFAoXLi.XGdG.nativead.NativeAdImpl;
import com.gamesdk.ad.nativead.NativeAdListener;
import com.YLVmYFAoXLi.XGdG.nativead.RegisterAdListener;
import com.YLVmYFAoXLi.XGdG.nativead.RegisterLayoutListener;
import com.pelnelia.bridge.VideoAdListener;
import com.gamesdk.ad.nativead.ViewClickListener;
import com.adsdk.core.nativead.base.AdCloseListener;
import com.adsdk.core.nativead.base.AdImageLoadCallback;
import com.adsdk.core.nativead.base.AdLoadRunnable;
import com.adsdk.core.nativead.base.AdViewActions;
import com.adsdk.core.nativead.base.BannerDownloadListener;
import com.adsdk.core.nativead.base.BaseAdView;
import com.adsdk.core.nativead.base.BaseBannerView;
import com.app.consent.ui.ActionClickListener;
import com.app.consent.ui.ActionClickListener2;
import com.app.consent.ui.ActionHandlerClickListener;
import com.gamesdk.ad.nativead.ui.AdCardHandler;
import com.app.consent.ui.AdCardView;
import com.app.consent.ui.AdClickListener2;
import com.app.consent.ui.AdDownloadListener;
import com.app.consent.ui.AdRankerA;
import com.app.consent.ui.AdRankerB;
import com.app.consent.ui.AdStatusTask;
import com.app.consent.ui.BannerAdView;
import com.app.consent.ui.BannerClickListener;
import com.app.consent.ui.BannerClickListener2;
import com.app.consent.ui.BannerDrawListener;
import com.app.consent.ui.BannerLoadCallback;
import com.app.consent.ui.BannerPreDrawListener;
import com.app.consent.ui.BannerView;
import com.app.consent.ui.BitmapLoadCallbackWidget;
import com.app.consent.ui.ButtonCardView;
import com.pelnelia.bridge.ButtonClickListener;
import com.gamesdk.ad.nativead.ui.CardAdClickListener;
import com.app.consent.ui.CardLayoutListener;
import com.app.consent.ui.ClickForwarder;
import com.app.consent.ui.CloseClickListener;
import com.app.consent.ui.CloseCountdownTimer;
import com.app.consent.ui.ContainerClickListener;
import com.app.consent.ui.ContainerTapListener;
import com.app.consent.ui.DownloadStatusListener;
import com.app.consent.ui.ExtendedPageView;
import com.app.consent.ui.HostClickListener;
import com.app.consent.ui.ImageBannerView;
import com.app.consent.ui.ImageBindListener;
import com.app.consent.ui.ImageCardView;
import com.app.consent.ui.ImageGridView;
import com.app.consent.ui.ImageLoadCallback;
import com.app.consent.ui.ImageLoadCallbackCard;
import com.app.consent.ui.ImageLoadCallbackHost;
import com.app.consent.ui.IntroClickListener;
import com.app.consent.ui.IntroPageView;
import com.app.consent.ui.ItemIndexResolver;
import com.app.consent.ui.LayoutListener;
import com.app.consent.ui.LayoutSizeListener;
import com.app.consent.ui.LayoutSizeListener2;
import com.app.consent.ui.NativeAdView;
import com.app.consent.ui.OverlayTouchListener;
import com.gamesdk.ad.nativead.ui.PageAdLoadTask;
import com.app.consent.ui.PageTask;
import com.app.consent.ui.PanelClickListener;
import com.app.consent.ui.PanelPreDrawListener;
import com.app.consent.ui.PanelTapListener;
import com.app.consent.ui.PanelTask;
import com.gamesdk.ad.nativead.ui.PanelViewClickListener;
import com.app.consent.ui.PlainImageLoadCallback;
import com.app.consent.ui.PolicyPageView;
import com.app.consent.ui.ProgressPanelView;
import com.app.consent.ui.RefreshRunnable;
import com.app.consent.ui.ResizeClickListener;
import com.gamesdk.ad.nativead.ui.TaskRunnable;
import com.app.consent.ui.ViewHostImageLoadCallback;
import com.app.consent.ui.WidgetClickListener3;
import com.app.consent.ui.WidgetClickListenerA;
import com.pelnelia.bridge.AdActivityCallbacks;
import com.pelnelia.bridge.AdActivityLifecycle;
import com.pelnelia.bridge.PelneLia;
import com.pelnelia.bridge.AdCloseCallback;
import com.pelnelia.bridge.AdHostTask;
import com.pelnelia.bridge.AdMessageTask;
import com.pelnelia.bridge.AdStatusCallback;
import com.pelnelia.bridge.AdTask;
import com.pelnelia.bridge.AgentAdCallback;
import com.gamesdk.agent.bridge.AgentAdLoadTask;
import com.gamesdk.agent.bridge.AgentAdOpenTask;
import com.gamesdk.agent.bridge.AgentAdRefreshTask;
import com.gamesdk.agent.bridge.AgentAdTouchListener;
import com.gamesdk.agent.bridge.AgentButtonClickListener;
import com.gamesdk.agent.bridge.AgentEventTask;
import com.gamesdk.agent.bridge.AgentMessageCallback;
import com.gamesdk.agent.bridge.AgentVideoAdListener;
import com.pelnelia.bridge.BannerAdListener;
import com.gamesdk.agent.bridge.BannerAdTask;
import com.pelnelia.bridge.BannerAgent;
import com.pelnelia.bridge.BannerErrorListener;
import com.pelnelia.bridge.BannerTouchListener;
import com.pelnelia.bridge.CloseCallback;
import com.pelnelia.bridge.ExpressAdRenderTask;
import com.pelnelia.bridge.ExpressAdShowTask;
import com.pelnelia.bridge.ExpressViewClickListener;
import com.pelnelia.bridge.FeedErrorListener;
import com.pelnelia.bridge.FloatIconAdCallback;
import com.pelnelia.bridge.IconAdController;
import com.pelnelia.bridge.InterstitialAdController;
import com.gamesdk.agent.bridge.InterstitialAdListener;
import com.pelnelia.bridge.InterstitialAdTask;
import com.pelnelia.bridge.InterstitialTask;
import com.pelnelia.bridge.MaterialListener;
import com.pelnelia.bridge.MotionCallback;
import com.pelnelia.bridge.NativeAdHelper;
import com.pelnelia.bridge.NativeAdLoadListener;
import nativead.NativeAdManager;
import com.pelnelia.bridge.NativeExpressAdListener;
import com.pelnelia.bridge.NativeExpressGroupRegister;
import com.pelnelia.bridge.NativeExpressRegister;
import com.pelnelia.bridge.NativeFeedRegister;
import com.pelnelia.bridge.PlaqueMediaListener;
import com.pelnelia.bridge.RewardAdListener;
import com.pelnelia.bridge.RewardTouchListener;
import com.pelnelia.bridge.RewardVideoAdHolder;
import ads.api.SplashAdListener;
import com.pelnelia.bridge.TouchListener;
import com.pelnelia.bridge.VideoAdMediaListener;
import com.pelnelia.bridge.VideoAdMediaListener2;
import com.pelnelia.bridge.VideoViewClickListener;
import com.gamesdk.pay.dialog.DialogConstants;
import com.gamesdk.pay.dialog.DialogController;
import com.YLVmYFAoXLi.HfDbKgvcQ.ybUhKHJlHrbZ.adview.AdViewHelper;
import com.YLVmYFAoXLi.HfDbKgvcQ.ybUhKHJlHrbZ.adview.NativeAdBridge;
import com.gamesdk.pay.dialog.custom.CustomDialog;
import com.gamesdk.pay.dialog.drawable.LoadingDrawable;
import com.gamesdk.pay.dialog.manager.DialogManager;
import com.gamesdk.pay.dialog.manager.DialogTask;
import com.YLVmYFAoXLi.HfDbKgvcQ.request.ActionSheetClickListener;
import com.YLVmYFAoXLi.HfDbKgvcQ.request.ActionSheetDialog;
import com.YLVmYFAoXLi.HfDbKgvcQ.request.ActivityLifecycleHandler;
import com.YLVmYFAoXLi.HfDbKgvcQ.request.BackgroundRunnable;
import com.app.agegate.CancelClickListener;
import com.YLVmYFAoXLi.HfDbKgvcQ.request.ChannelCallbackAdapter;
import com.YLVmYFAoXLi.HfDbKgvcQ.request.CommandTask;
import com.app.agegate.ConfirmClickListener;
import com.YLVmYFAoXLi.HfDbKgvcQ.request.DeviceInfoUtil;
import com.YLVmYFAoXLi.HfDbKgvcQ.request.DialogActionHandler;
import com.YLVmYFAoXLi.HfDbKgvcQ.request.ExitTask;
import com.YLVmYFAoXLi.HfDbKgvcQ.request.ListenerRegistry;
import com.YLVmYFAoXLi.HfDbKgvcQ.request.ParamsResultHandler;
import com.YLVmYFAoXLi.HfDbKgvcQ.request.PayCallbackAdapter;
import com.YLVmYFAoXLi.HfDbKgvcQ.request.PayEventAdapter;
import com.YLVmYFAoXLi.HfDbKgvcQ.request.PayManager;
import com.YLVmYFAoXLi.HfDbKgvcQ.request.PayManager2;
import com.YLVmYFAoXLi.HfDbKgvcQ.request.PaySdk;
import com.YLVmYFAoXLi.HfDbKgvcQ.request.ProductInfo;
import com.YLVmYFAoXLi.HfDbKgvcQ.request.ProductStore;
import com.YLVmYFAoXLi.HfDbKgvcQ.request.PromptDialog;
import com.YLVmYFAoXLi.HfDbKgvcQ.request.PurchaseCallback;
import com.gamesdk.pay.request.RequestConfig;
import com.YLVmYFAoXLi.HfDbKgvcQ.request.RequestHandler;
import com.gamesdk.pay.request.RequestMarker;
import com.YLVmYFAoXLi.HfDbKgvcQ.request.RequestParams;
import com.gamesdk.pay.request.RequestTaskRunnable;
import com.YLVmYFAoXLi.HfDbKgvcQ.request.RequestThread;
import com.gamesdk.pay.request.ResultCallback;
import com.gamesdk.pay.request.ResultListener;
import com.YLVmYFAoXLi.HfDbKgvcQ.request.ServiceRunnable;
import com.YLVmYFAoXLi.HfDbKgvcQ.request.SettingsStore;
import com.YLVmYFAoXLi.HfDbKgvcQ.request.StatusCallback;
import com.YLVmYFAoXLi.HfDbKgvcQ.request.TaskRunner;
import com.YLVmYFAoXLi.HfDbKgvcQ.request.WorkerThread;
import com.YLVmYFAoXLi.HfDbKgvcQ.request.WrappedRunnable;
import com.gamesdk.util.ActionTask;
import com.vivo.ad.util.ActivityAdController;
import com.gamesdk.util.ActivityCallbackTask;
import com.vivo.ad.util.ActivityDialogTask;
import com.vivo.ad.util.ActivityLifecycleHelper;
import com.vivo.ad.util.ActivityResultHandler;
import com.vivo.ad.util.ActivityStartTask;
import com.vivo.ad.util.BackgroundJob;
import com.vivo.ad.util.BackgroundTask;
import com.vivo.ad.util.Bridge2;
import com.vivo.ad.util.BundleTask;
import com.vivo.ad.util.CallPayload;
import com.gamesdk.util.CallbackTask;
import com.gamesdk.util.CheckTask;
import com.vivo.ad.util.CodeMessageTask;
import com.vivo.ad.util.ConfigManager;
import com.gamesdk.util.ConfirmTask;
import com.gamesdk.util.DeferredTask;
import com.vivo.ad.util.DelayTask;
import com.vivo.ad.util.EmptyTask;
import com.vivo.ad.util.EmptyTask2;
import com.gamesdk.util.EventTask;
import com.vivo.ad.util.ExitCallback;
import com.vivo.ad.util.FlagTask;
import com.vivo.ad.util.GameManager;
import com.vivo.ad.util.GridTask;
import com.gamesdk.util.HandlerTask;
import com.vivo.ad.util.IdleTask;
import com.vivo.ad.util.IdleTask2;
import com.vivo.ad.util.IdleTask3;
import com.vivo.ad.util.IndexedBundleTask;
import com.vivo.ad.util.IndexedMapTask;
import com.gamesdk.util.InitTask;
import com.vivo.ad.util.InputDialog;
import com.vivo.ad.util.KeyValueTask;
import com.vivo.ad.util.LabelHolder;
import com.vivo.ad.util.LabelTask;
import com.vivo.ad.util.LabelTask2;
import com.gamesdk.util.LaunchTask;
import com.vivo.ad.util.ListCallback;
import com.vivo.ad.util.Listener;
import com.gamesdk.util.MainThreadTask;
import com.vivo.ad.util.MapTask;
import com.vivo.ad.util.MapTask2;
import com.vivo.ad.util.MessageHandler;
import com.vivo.ad.util.NameTask;
import com.vivo.ad.util.NameValueTask;
import com.vivo.ad.util.NamedTask;
import com.vivo.ad.util.NamedTask2;
import com.gamesdk.util.NoticeTask;
import com.gamesdk.util.OneShotTask;
import com.vivo.ad.util.PairTask;
import com.vivo.ad.util.ParamMapTask;
import com.vivo.ad.util.PathTask;
import com.vivo.ad.util.PathTask2;
import com.gamesdk.util.PendingTask;
import com.vivo.ad.util.PlainHolder;
import com.gamesdk.util.PostedTask;
import com.vivo.ad.util.ProfileConfig;
import com.gamesdk.util.QueuedTask;
import com.gamesdk.util.QuitTask;
import com.vivo.ad.util.RangeTask;
import com.vivo.ad.util.RefreshTask;
import com.vivo.ad.util.ReportTask;
import com.vivo.ad.util.ResponseListener;
import com.vivo.ad.util.ResultCallbackImpl;
import com.vivo.ad.util.ResultListenerA;
import com.vivo.ad.util.ResultListenerB;
import com.vivo.ad.util.ResumeTask;
import com.gamesdk.util.RetryTask;
import com.gamesdk.util.ScheduledTask;
import com.vivo.ad.util.SizedTask;
import com.vivo.ad.util.SizedTask2;
import com.gamesdk.util.StartupTask;
import com.vivo.ad.util.StopTask;
import com.vivo.ad.util.StringTask;
import com.gamesdk.util.SyncTask;
import com.vivo.ad.util.TextTask;
import com.vivo.ad.util.TextValueTask;
import com.vivo.ad.util.TickTask;
import com.vivo.ad.util.TimedTask;
import com.vivo.ad.util.TripleTask;
import com.vivo.ad.util.TwoStringTask;
import com.gamesdk.util.UiTask;
import com.gamesdk.util.UpdateTask;
import com.vivo.ad.util.UrlTask;
import com.vivo.ad.util.UrlTask2;
import com.gamesdk.util.WorkTask;
import com.gamesdk.util.activity.ActivityHolder;
import com.gamesdk.util.activity.ActivityViewHelper;
import com.gamesdk.util.activity.NativeActivityHelper;
import com.gamesdk.util.activity.SessionInfo;
import com.gamesdk.util.activity.dialog.ActivityDialogController;
import com.gamesdk.util.activity.dialog.ButtonConfig;
import com.gamesdk.util.activity.dialog.CloseDialogRunnable;
import com.gamesdk.util.activity.dialog.DialogFlowTask;
import com.gamesdk.util.activity.dialog.DismissRunnable;
import com.gamesdk.util.activity.dialog.ShowDialogRunnable;

/**
 * Has no constructor of its own, so the default no-argument constructor is the only way to create
 * an instance, and creating one is what runs the array initializer. Each new instance gets its own
 * new array holding the same literals in the same order, and no static state is shared between
 * instances.
 */
public class ClassRegistry {

    /**
     * Package-private and not final, so code in the same package can read it or swap in a
     * different array after construction. The length is simply the number of literals listed, and
     * entries keep their written order, so any code that reads elements by position depends on
     * that order staying the same. A class literal is never null, so no element is null until
     * someone assigns into the array. Each type named here must compile. If one cannot be loaded
     * when an instance is created, resolving its literal throws NoClassDefFoundError and that
     * construction fails. Removing an entry's import without removing the entry, or the reverse,
     * breaks compilation or leaves a dangling import.
     */
    Class<?>[] clzz = new Class<?>[] {
          FormActivity.class,
          VivoPayManager.class,
          PayProxyApplication.class,
          AdAdapter.class,
          SupportComponent.class,
          CoreComponent.class,
          SocialApi.class,
          SocialManager.class,
          PayProvider.class,
          PayBase.class,
          KitComponent.class,
          CountdownTextView.class,
          AspectFrameLayout.class,
          ExtraComponent.class,
          SizeSpec.class,
          AddonComponent.class,
          FeatureComponent.class,
          RoundImageView.class,
          FixedScrollView.class,
          DeepLinkActivity.class,
          AdActivity.class,
          LaunchActivity.class,
          TextActivity.class,
          WebActivity.class,
          WebViewActivity.class,
          WebPageActivity.class,
          AdHostActivity.class,
          UnityBridgeActivity.class,
          SharedComponent.class,
          CommonComponent.class,
          MainActivity.class,
          AgeGateActivity.class,
          AppFileProvider.class,
          EventReceiver.class,
          ToolkitComponent.class,
          ServiceLocatorA.class,
          SocialSdkBridge.class,
          LibraryComponent.class,
          BundleComponent.class,
          ModuleRegistry.class,
          MiscComponent.class,
          HelperComponent.class,
          SdkAdapter.class,
          GameMusicHelper.class,
          RuntimeComponent.class,
          AnalyticsBridge.class,
          ServiceRegistry.class,
          ServiceLocatorB.class,
          MessageDispatcher.class,
          SdkController.class,
          EngineComponent.class,
          NativeBridge.class,
          NativeCallBridge.class,
          CoreManager.class,
          PlatformComponent.class,
          PurchaseBridge.class,
          StatsReporter.class,
          TrackerApi.class,
          NativeLibBridge.class,
          AdsManager.class,
          EventTracker.class,
          Preferences.class,
          NativeHostBridge.class,
          NativeEventBridge.class,
          NativeUtils.class,
          NativeInvokeBridge.class,
          NativeApi.class,
          NativeLinkBridge.class,
          ConfigBridge.class,
          IntegrationComponent.class,
          ComponentRegistry.class,
          Marker.class,
          PrimaryMarker.class,
          AltMarker.class,
          ExtraMarker.class,
          AdContainer2.class,
          AdOpenInfo.class,
          AdSourceInfo.class,
          AdRegistry.class,
          AdLoadListener.class,
          AdEventListener.class,
          AdSession.class,
          AdListener.class,
          AdStateListener.class,
          ActivityLifecycleHook.class,
          AdLoadTask.class,
          AdOpenTask.class,
          AdContainer3.class,
          AdStats.class,
          AdSession2.class,
          AdResultListener.class,
          AdVisibilityCallback.class,
          AdType.class,
          IndexResolver.class,
          ActionCallback.class,
          AdMaterialListener.class,
          AdTaskRunner.class,
          AdNotifyTask.class,
          AdRequestState.class,
          AdSourceConfig.class,
          AdContainer.class,
          AdProvider.class,
          NativeAdDispatcher.class,
          AdConfigParser.class,
          ClickStats.class,
          AdManager.class,
          AdReleaseTask.class,
          AdCloseTask.class,
          AdTouchListener.class,
          AdClickListener.class,
          AdRefreshTask.class,
          AdViewContainer.class,
          AdSourceLoadTask.class,
          AdShowTask2.class,
          AdHostListener.class,
          AdOpenTask2.class,
          AdLoadTask2.class,
          AdCheckTask.class,
          AdActionTask.class,
          AdShowTask.class,
          AdToggleTask.class,
          AdOwnerTask.class,
          AdSettings.class,
          AdClickTask.class,
          AdPlaceholder.class,
          NativeAdImpl.class,
          LegacyAdView.class,
          NativeAdListener.class,
          NativeAdBase.class,
          DownloadListener2.class,
          NativeAdHandler.class,
          VideoAdListener.class,
          NativeAdClickListener.class,
          RegisterAdListener.class,
          ViewClickListener.class,
          AdClickInfo.class,
          RegisterLayoutListener.class,
          LegacyNativeAdView.class,
          LegacyAdHandler.class,
          LegacyAdContainer.class,
          AdMarker.class,
          AdLayoutInfo.class,
          AdViewBuilder.class,
          BaseBannerView.class,
          AdImageLoadCallback.class,
          BannerDownloadListener.class,
          BaseAdView.class,
          AdLoadRunnable.class,
          AdViewActions.class,
          AdCloseListener.class,
          IntroPageView.class,
          WidgetClickListener3.class,
          WidgetClickListenerA.class,
          BitmapLoadCallbackWidget.class,
          ProgressPanelView.class,
          ImageCardView.class,
          ClickForwarder.class,
          ButtonCardView.class,
          ButtonClickListener.class,
          BannerAdView.class,
          ImageBindListener.class,
          NativeAdView.class,
          CloseCountdownTimer.class,
          CloseClickListener.class,
          ActionClickListener.class,
          ImageLoadCallbackCard.class,
          BannerView.class,
          BannerClickListener.class,
          ActionClickListener2.class,
          TaskRunnable.class,
          AdRankerA.class,
          AdRankerB.class,
          CardAdClickListener.class,
          BannerPreDrawListener.class,
          BannerDrawListener.class,
          AdStatusTask.class,
          PolicyPageView.class,
          PlainImageLoadCallback.class,
          LayoutSizeListener2.class,
          PageTask.class,
          IntroClickListener.class,
          HostClickListener.class,
          ImageLoadCallbackHost.class,
          ExtendedPageView.class,
          ImageLoadCallback.class,
          PageAdLoadTask.class,
          PanelTask.class,
          RefreshRunnable.class,
          PanelClickListener.class,
          PanelTapListener.class,
          PanelPreDrawListener.class,
          ItemIndexResolver.class,
          ImageGridView.class,
          LayoutSizeListener.class,
          LayoutListener.class,
          ContainerTapListener.class,
          ContainerClickListener.class,
          OverlayTouchListener.class,
          ResizeClickListener.class,
          ImageBannerView.class,
          BannerClickListener2.class,
          PanelViewClickListener.class,
          AdDownloadListener.class,
          BannerLoadCallback.class,
          AdCardView.class,
          AdCardHandler.class,
          ActionHandlerClickListener.class,
          DownloadStatusListener.class,
          CardLayoutListener.class,
          AdClickListener2.class,
          ViewHostImageLoadCallback.class,
          ProfileConfig.class,
          Bridge2.class,
          UrlTask.class,
          PendingTask.class,
          DeferredTask.class,
          ResultListenerB.class,
          ResultListenerA.class,
          ResultCallbackImpl.class,
          CallbackTask.class,
          ParamMapTask.class,
          MapTask2.class,
          NameValueTask.class,
          PostedTask.class,
          NamedTask2.class,
          RangeTask.class,
          TimedTask.class,
          GridTask.class,
          StringTask.class,
          ScheduledTask.class,
          IdleTask2.class,
          ResumeTask.class,
          QueuedTask.class,
          OneShotTask.class,
          RetryTask.class,
          NameTask.class,
          CodeMessageTask.class,
          TextTask.class,
          SizedTask2.class,
          UiTask.class,
          IndexedBundleTask.class,
          MapTask.class,
          IndexedMapTask.class,
          FlagTask.class,
          MainThreadTask.class,
          SizedTask.class,
          PairTask.class,
          HandlerTask.class,
          IdleTask.class,
          TextValueTask.class,
          KeyValueTask.class,
          ActionTask.class,
          EventTask.class,
          PathTask2.class,
          EmptyTask2.class,
          IdleTask3.class,
          BackgroundJob.class,
          LabelTask2.class,
          BackgroundTask.class,
          StopTask.class,
          EmptyTask.class,
          UpdateTask.class,
          RefreshTask.class,
          LabelTask.class,
          TwoStringTask.class,
          TickTask.class,
          DelayTask.class,
          NoticeTask.class,
          UrlTask2.class,
          TripleTask.class,
          CheckTask.class,
          ReportTask.class,
          BundleTask.class,
          InitTask.class,
          NamedTask.class,
          PathTask.class,
          InputDialog.class,
          ConfirmTask.class,
          SyncTask.class,
          CallPayload.class,
          GameManager.class,
          MessageHandler.class,
          ExitCallback.class,
          QuitTask.class,
          StartupTask.class,
          ActivityLifecycleHelper.class,
          LabelHolder.class,
          PlainHolder.class,
          ConfigManager.class,
          ResponseListener.class,
          ActivityAdController.class,
          ActivityCallbackTask.class,
          ActivityResultHandler.class,
          ActivityStartTask.class,
          LaunchTask.class,
          ListCallback.class,
          ActivityDialogTask.class,
          WorkTask.class,
          Listener.class,
          SessionInfo.class,
          ActivityViewHelper.class,
          NativeActivityHelper.class,
          ActivityHolder.class,
          ActivityDialogController.class,
          DialogFlowTask.class,
          CloseDialogRunnable.class,
          ShowDialogRunnable.class,
          DismissRunnable.class,
          ButtonConfig.class,
          DialogController.class,
          DialogConstants.class,
          CustomDialog.class,
          DialogTask.class,
          DialogManager.class,
          NativeAdBridge.class,
          AdViewHelper.class,
          LoadingDrawable.class,
          PromptDialog.class,
          ProductStore.class,
          ProductInfo.class,
          PayManager.class,
          PurchaseCallback.class,
          DialogActionHandler.class,
          RequestTaskRunnable.class,
          TaskRunner.class,
          ChannelCallbackAdapter.class,
          SettingsStore.class,
          ActionSheetDialog.class,
          ActionSheetClickListener.class,
          CancelClickListener.class,
          ConfirmClickListener.class,
          ListenerRegistry.class,
          PaySdk.class,
          StatusCallback.class,
          RequestThread.class,
          ExitTask.class,
          PayCallbackAdapter.class,
          ParamsResultHandler.class,
          RequestHandler.class,
          PayEventAdapter.class,
          WrappedRunnable.class,
          WorkerThread.class,
          ServiceRunnable.class,
          CommandTask.class,
          BackgroundRunnable.class,
          PayManager2.class,
          RequestMarker.class,
          ResultCallback.class,
          ResultListener.class,
          ActivityLifecycleHandler.class,
          DeviceInfoUtil.class,
          RequestParams.class,
          RequestConfig.class,
          PelneLia.class,
          AdActivityCallbacks.class,
          AgentAdCallback.class,
          BannerAgent.class,
          BannerAdListener.class,
          BannerAdTask.class,
          IconAdController.class,
          FloatIconAdCallback.class,
          NativeAdManager.class,
          AdActivityLifecycle.class,
          AgentAdLoadTask.class,
          NativeAdLoadListener.class,
          MaterialListener.class,
          AdCloseCallback.class,
          NativeFeedRegister.class,
          AgentVideoAdListener.class,
          NativeAdHelper.class,
          AdTask.class,
          NativeExpressAdListener.class,
          VideoAdMediaListener.class,
          CloseCallback.class,
          NativeExpressRegister.class,
          NativeExpressGroupRegister.class,
          ExpressAdRenderTask.class,
          InterstitialTask.class,
          AgentAdTouchListener.class,
          AdHostTask.class,
          ExpressViewClickListener.class,
          ExpressAdShowTask.class,
          InterstitialAdController.class,
          InterstitialAdListener.class,
          MotionCallback.class,
          PlaqueMediaListener.class,
          BannerErrorListener.class,
          FeedErrorListener.class,
          InterstitialAdTask.class,
          BannerTouchListener.class,
          AgentButtonClickListener.class,
          AgentAdOpenTask.class,
          SplashAdListener.class,
          RewardVideoAdHolder.class,
          RewardAdListener.class,
          AgentAdRefreshTask.class,
          RewardTouchListener.class,
          AdStatusCallback.class,
          AdMessageTask.class,
          AgentMessageCallback.class,
          AgentEventTask.class,
          TouchListener.class,
          VideoViewClickListener.class,
          VideoAdMediaListener2.class
    };
}
