/*
 * Extends a Unity bridge activity so that each touch event reaches a game manager before normal
 * dispatch, and answers feature queries by comparing the project id and channel strings.
 */
package org.dordaza.w;

import app.device.NativeLogger;

import android.view.MotionEvent;

import com.vivo.ad.util.GameManager;
import com.mivonor.UnityBridgeActivity;

public class AppActivity extends UnityBridgeActivity{
    // Forwards touch events to the plugin before normal dispatch
    private void genAndInvokeByPluginForDispatch(MotionEvent event) {
        // Any Throwable from the plugin is logged and swallowed, so the touch still reaches the
        // superclass dispatch.
        try {
            GameManager.getInstance().dispatchTouchEvent(event);
        }catch (Throwable t){
        NativeLogger.log("primer", "genAndInvokeByCheckPluginForDispatch error = " + t);
    }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        genAndInvokeByPluginForDispatch(ev);
        // The result comes only from normal dispatch, so the plugin call cannot change it.
        return super.dispatchTouchEvent(ev);
    }


    public boolean LOGENABLE(){
        return true;
    }

    public String DebugVersions(){
        return "";
    }

    public boolean ISDEBGMENU(){
        if(getPrjid().equals("333313"))
            return true;
        return false;
    }
    public boolean ISADDEBUG(){
        // True for project id 333313 or 0, whereas ISDEBGMENU accepts only 333313.
        if(getPrjid().equals("333313")|| getPrjid().equals("0"))
            return true;
        return false;
    }

    public boolean IsPingCe(){
        if(getPrjid().equals("39320001"))
            return true;
        return false;
    }
    public boolean GetEmailOppo(){return false;}

    public boolean GetEmailVivo(){
        // Substring match, so a channel such as oppo2 or opposd also counts.
        return getChannel().contains("vivo")||getChannel().contains("oppo");
    }

    public  boolean GETDRIVINGAD(){
        // Exact matches only, unlike the substring test in GetEmailVivo.
        return getChannel().equals("opposd") || getChannel().equals("oppo2") || getChannel().equals("oppo");
    }
}
