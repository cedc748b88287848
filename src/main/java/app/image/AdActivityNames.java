/*
 * Resolves three component names, each by asking CustomPkgConstants first and falling back to a
 * locally decoded constant only when that call returns null.
 */
package app.image;

import com.qq.e.comm.constants.CustomPkgConstants;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

public class AdActivityNames {
    public static String getAdActivityName() {
        String adActivityName = CustomPkgConstants.getADActivityName();
        // Only null triggers the fallback, so an empty string from CustomPkgConstants is returned
        // as is; the two methods below follow the same rule.
        if(adActivityName == null) {
            adActivityName = StringDecoderB.decodeString(new byte[0], 170);
        }
        return adActivityName;
    }

    public static String getDownLoadServiceName() {
        String downLoadServiceName = CustomPkgConstants.getDownLoadServiceName();
        if(downLoadServiceName == null) {
            downLoadServiceName = StringDecryptor.decryptString(new byte[0], 36);
        }
        return downLoadServiceName;
    }

    public static String getPortraitAdActivityName() {
        String portraitADActivityName = CustomPkgConstants.getPortraitADActivityName();
        if(portraitADActivityName == null) {
            portraitADActivityName = StringDecryptor.decryptString(new byte[0], 143);
        }
        return portraitADActivityName;
    }
}
