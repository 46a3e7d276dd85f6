/*
 * Stand-in for the BroadLink Wi-Fi device SDK (cn.com.broadlink.networkapi.NetworkAPI): the SDK
 * and its devices cannot be had here. JSON strings in and out, like the SDK. SDKInit checks the
 * licence the app passes and, as the app's placeholder keys are no licence, reports it as not
 * accepted. That licence is the SDK's own check and stays in force: every device call
 * (configuration, probing, pairing, control, status) is refused for it with code -4, as an SDK
 * whose licence is not accepted drives no device. The app only logs SDKInit's reply, so its
 * device screens meet the refusal and show it. Nothing (no setting, key or start) lifts it, and
 * no simulated devices are kept behind it.
 */
package cn.com.broadlink.networkapi;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class NetworkAPI {
    private final Context context;

    public NetworkAPI(Context context) {
        this.context = context;
    }

    public String SDKInit(String json) {
        JsonObject in = new JsonParser().parse(json).getAsJsonObject();
        JsonObject out = new JsonObject();
        if (!in.has("typelicense") || !in.has("userlicense") || !in.has("filepath")) {
            out.addProperty("code", -1);
            out.addProperty("msg", "missing parameter");
        } else {
            return notLicensed();
        }
        return out.toString();
    }

    /**
     * In this stub every device call ignores its arguments and returns the same code -4 reply,
     * whereas the SDK acts on the device and command it is given.
     */
    public String deviceEasyConfig(String json) {
        return notLicensed();
    }

    public String deviceProbe(String json) {
        return notLicensed();
    }

    public String devicePair(String json, int flag) {
        return notLicensed();
    }

    public String dnaControl(String devInfo, String cmd) {
        return notLicensed();
    }

    public String dnaDevStatus(String devInfo, String arg) {
        return notLicensed();
    }

    public String dnaDevControl(String devInfo, String arg, String cmd) {
        return notLicensed();
    }

    private String notLicensed() {
        JsonObject out = new JsonObject();
        out.addProperty("code", -4);
        out.addProperty("msg", "license not accepted");
        return out.toString();
    }
}
