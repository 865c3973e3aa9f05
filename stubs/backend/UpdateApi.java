package backend;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app-update service (UpdateKey.BASE_URL): the latest release of an app, asked
 * for by its id and API token, and the download of its apk. Its replies are plain JSON.
 */
class UpdateApi {

    /** One published release. */
    static class Release {
        String token;
        int version;
        String versionShort;
        String changelog;
        byte[] apk;
    }

    final Map<String, Release> apps = new HashMap<>();

    static UpdateApi register(Backend b) {
        UpdateApi api = new UpdateApi();
        b.route("/apps/latest", req -> {
            Release r = api.apps.get(req.arg(0));
            if (r == null || !r.token.equals(req.param("api_token"))) {
                throw new Backend.Refused(401, "api_token 无效");
            }
            String apk = b.url() + "/apps/download/" + req.arg(0);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", "时空夺宝");
            m.put("version", String.valueOf(r.version));
            m.put("changelog", r.changelog);
            m.put("versionShort", r.versionShort);
            m.put("build", String.valueOf(r.version));
            m.put("installUrl", apk);
            m.put("install_url", apk);
            m.put("direct_install_url", apk);
            m.put("update_url", b.url() + "/apps/" + req.arg(0));
            Map<String, Object> binary = new HashMap<>();
            binary.put("fsize", r.apk.length);
            m.put("binary", binary);
            m.put("updated_at", 1764583200L + r.version);
            return new Backend.Raw("application/json; charset=utf-8",
                    b.gson.toJson(m).getBytes(StandardCharsets.UTF_8));
        });
        b.route("/apps/download", req -> {
            Release r = api.apps.get(req.arg(0));
            if (r == null) {
                throw new Backend.Refused(404, "not found");
            }
            return new Backend.Raw("application/vnd.android.package-archive", r.apk);
        });
        return api;
    }

    /** Publishes a release of the app, as its maker would upload one. */
    void publish(String appId, String token, int version, String versionShort, String changelog, byte[] apk) {
        Release r = new Release();
        r.token = token;
        r.version = version;
        r.versionShort = versionShort;
        r.changelog = changelog;
        r.apk = apk;
        apps.put(appId, r);
    }
}
