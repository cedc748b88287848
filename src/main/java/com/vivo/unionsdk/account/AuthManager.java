/*
 * Coordinates one shared authentication flow. startAuth records the caller's callback, activity
 * and client id, gathers plugin details and the access token into a params map, then either
 * connects to the plugin service or, when the plugin is disabled, starts a PayContext directly.
 * When a connection is attempted, onLoginResult starts the PayContext once the service answers.
 * Commands and ability checks go to the plugin service when it is enabled, otherwise to
 * CommandClient. onVerifySuccess or onVerifyFailed deliver the outcome to the callback and clear
 * the per-flow references.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.PayContext;
import com.vivo.sdkplugin.core.PluginDetail;
import com.vivo.sdkplugin.core.PluginManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientRegistry;
import com.vivo.unionsdk.login.BaseClient;
import com.vivo.unionsdk.login.PluginServiceClient;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.report.ReportHelper2;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class AuthManager implements BaseClient.ConnectListener {
	
	/**
	 * Re-entry guard set by startAuth and cleared by a handler callback one second later, not by
	 * the end of the flow, so calls within that second are dropped.
	 */
	private boolean inProgress = false;
	private PluginServiceClient pluginSession;
    /**
     * Created along with the singleton, so it posts to the looper of the thread that first loads
     * SingletonHolder.
     */
    private Handler handler = new Handler();
    /**
     * Shared mutable map handed out by getParams; fillParams overwrites its three entries on each
     * startAuth.
     */
    private HashMap<String, String> params = new HashMap<String, String>();
	private AuthenticCallback callback;
	private Activity activity;
	private String clientId;
	private String accessToken;
	private String pluginVersion;
	private String pluginPackage;
	
	@Override
	public void onLoginResult(int serviceResult) {
		// Any non-zero result drops the session so getPluginService returns null from then on; the
		// PayContext is started whatever the result.
		if (serviceResult != 0){
			pluginSession = null;
		}
		PayContext.create(callback, activity, clientId, accessToken, pluginVersion, pluginPackage).start();
	}
	
	public static class SingletonHolder{
		static AuthManager instance = new AuthManager();
	}
	private AuthManager(){
		
	}
	
	public static AuthManager getInstance(){
		return SingletonHolder.instance;
	}
	
	/**
	 * Leaves pluginVersion and pluginPackage at their previous values when no plugin matches the
	 * package name.
	 */
	private void loadPluginInfo(String name){
		PluginDetail pluginDetail = PluginManager.getInstance().findPluginByPackage(name);
		if (pluginDetail != null){
			pluginVersion = pluginDetail.getDisplayName();
			pluginPackage = pluginDetail.resolveName();
		}
	}
	
	public void startAuth(AuthenticCallback cb, Activity act, String id){
		// A second call while the one-second guard is set returns without invoking the callback.
		if (inProgress)
			return;
		handler.postDelayed(new Runnable(){
			public void run(){
				inProgress = false;
			}
		}, 1000);
		LOG.d(StringDecoderB.decryptString(new byte[]{}, 213), StringDecoderB.decryptString(new byte[]{}, 63)+act.getPackageName());
		inProgress = true;
		callback = cb;
		activity = act;
		clientId = id;
		
		// Plugin info must be loaded before fillParams, which copies these fields into params;
		// accessToken comes from an earlier setAccessToken call and is null if none was made.
		loadPluginInfo(act.getPackageName());
		fillParams();
        ReportHelper2.reportEvent(activity, StringDecryptor.decryptString(
                new byte[] {}, 116), new String[0]);
		initPlugin(act);
		// With the plugin disabled no connection is made, so the PayContext starts here instead of
		// from onLoginResult.
		if (pluginSession == null){
			PayContext.create(cb, act, id, accessToken, pluginVersion, pluginPackage).start();
		}
	}
	
	private ExecuteServiceAIDL getPluginService(){
		if (pluginSession != null
				&& pluginSession.getService() != null){
			return pluginSession.getService();
		}else{
			return null;
		}
	}
	
	public void setAccessToken(String token){
		accessToken = token;
	}
	
	public Map<String, String> getParams(){
		return this.params;
	}
	
	private void fillParams(){
		this.params.put(StringDecryptor.decryptString(new byte[]{}, 81), accessToken);
		this.params.put(StringDecryptor.decryptString(new byte[]{}, 185), pluginVersion);
		this.params.put(StringDecoderB.decryptString(new byte[]{}, 175), pluginPackage);
	}
	
	private void initPlugin(Context context){
		if (isPluginEnabled()){
		    // This local int shadows the pluginVersion field, which is not changed here.
		    int pluginVersion = Helpers.getAppVersionCode(context, StringDecoderB.decryptString(new byte[]{}, 127));
	        pluginSession = new PluginServiceClient(context, StringDecoderB.decryptString(new byte[]{}, 159), 1, pluginVersion, this);
	        // The result of connect arrives through onLoginResult, since this object is passed as
	        // the listener.
	        pluginSession.connect();
			CommandClient.getInstance().init(context);
		}else{
			pluginSession = null;
		}
	}
	
	private void sendCommandToPlugin(String name,
			BaseCommand command) {
		try {
			// With no bound service the command is skipped; a RemoteException is logged and not
			// rethrown.
			if (getPluginService() != null)
				getPluginService().doCommand(command.getCommandKey(),
						command.getJsonArg(), name, 4771);
		} catch (RemoteException e) {
			LOG.i(StringDecryptor.decryptString(new byte[]{}, 1), StringDecoderB.decryptString(new byte[]{}, 248), e);
		}
	}
	
	/**
	 * Returns false both when no service is bound and when the remote call fails.
	 */
	private boolean checkPluginAbility(String name){
		if (getPluginService() != null){
			try {
				return getPluginService().checkApkAbility(name, null, null);
			} catch (RemoteException e) {
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}
	
	public boolean isPluginEnabled(){
		return DynamicClientRegistry.getInstance().isEnabled();
	}
	
   /**
    * Clears the per-flow references and the UnionSdkManager listeners; clientId, accessToken,
    * params and inProgress keep their values.
    */
   private void reset(){
        activity = null;
        pluginSession = null;
        callback = null;
        UnionSdkManager.getInstance().clearCommandListener();
        UnionSdkManager.getInstance().clearPayInfoListener();
    }
	
	public void sendCommand(String name,
			BaseCommand command) {
		if (isPluginEnabled()){
			sendCommandToPlugin(name, command);
		}else{
			CommandClient.getInstance().sendCommandToServer(name, command);
		}
	}
	
	public boolean hasAbility(String name){
		if (isPluginEnabled()){
			return checkPluginAbility(name);
		}else{
			return CommandClient.getInstance().checkApkAbility(name);
		}
	}
	

    public void onVerifySuccess(){
    	LOG.d(StringDecoderB.decryptString(new byte[]{}, 98), StringDecryptor.decryptString(new byte[]{}, 40));
        if (callback != null){
        	callback.verifyOk();
        }
        ReportHelper2.reportEvent(activity, StringDecoderB.decryptString(new byte[]{}, 54), new String[]{});
        // reset runs after reporting because the report still uses activity.
        reset();
    }
    
    public void onVerifyFailed(int errorNum){
    	LOG.d(StringDecoderB.decryptString(new byte[]{}, 90), StringDecoderB.decryptString(new byte[]{}, 10) + errorNum);
        if (callback != null){
        	callback.verifyFailed(errorNum);
        }
        ReportHelper2.reportEvent(activity, StringDecryptor.decryptString(new byte[]{}, 64), new String[]{String.valueOf(errorNum) });
        reset();
    }

}
