package backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/** Stand-in endpoints for accounts: SMS codes, sign-up, login, password reset, the current user. */
class AccountApi {

    private static final Pattern PASSWORD = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,18}$");

    static void register(Backend b) {
        b.route("/app/sms", req -> {
            String phone = req.need("phone_number", "手机号不能为空");
            String type = req.param("type");
            boolean known = b.users.containsKey(phone);
            if (type.equals("reg") && known) {
                throw new Backend.Refused("该手机号已注册");
            }
            if ((type.equals("find") || type.equals("reset")) && !known) {
                throw new Backend.Refused("该手机号未注册");
            }
            b.issueSms(phone);
            return "success";
        });
        b.route("/app/user/signup", req -> {
            String mobile = req.need("mobile", "手机号不能为空");
            if (b.users.containsKey(mobile)) {
                throw new Backend.Refused("该手机号已注册");
            }
            String password = password(req, "password", "repassword");
            String parentId = null;
            String invite = req.param("invite_code").trim();
            if (!invite.isEmpty()) {
                Backend.User inviter = b.inviter(invite);
                if (inviter == null) {
                    throw new Backend.Refused("邀请码不存在");
                }
                parentId = inviter.id;
            }
            b.checkSms(mobile, req.param("phone_code"));
            return fields(b.addUser(mobile, password, parentId));
        });
        b.route("/app/user/login", req -> {
            Backend.User u = b.users.get(req.param("username"));
            if (u == null || !u.password.equals(req.param("password"))) {
                throw new Backend.Refused("用户名或密码错误");
            }
            Map<String, Object> detail = fields(u);
            detail.put("token", b.login(u.mobile));
            return detail;
        });
        b.route("/app/user/forget", req -> {
            String mobile = req.need("mobile", "手机号不能为空");
            Backend.User u = b.users.get(mobile);
            if (u == null) {
                throw new Backend.Refused("该手机号未注册");
            }
            String password = password(req, "new_password", "re_new_password");
            b.checkSms(mobile, req.param("phone_code"));
            u.password = password;
            return "success";
        });
        b.route("/app/user/current", req -> fields(req.user()));
    }

    /** The new password of a form, refused when it breaks the rule or differs from its repetition. */
    static String password(Backend.Req req, String name, String again) throws Backend.Refused {
        String password = req.param(name);
        if (!PASSWORD.matcher(password).matches()) {
            throw new Backend.Refused("密码格式不正确,6~18位数字、字母组成");
        }
        if (!password.equals(req.param(again))) {
            throw new Backend.Refused("两次输入的密码不一致！");
        }
        return password;
    }

    /** The user as the app's user bean reads it. */
    static Map<String, Object> fields(Backend.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("mobile", u.mobile);
        m.put("user_name", u.mobile);
        m.put("full_name", u.full_name);
        m.put("nickname", u.nickname);
        m.put("created_at", u.created_at);
        m.put("card_no", u.card_no);
        m.put("panda_verified", u.panda_verified);
        m.put("fail_reason", u.fail_reason);
        m.put("wechat", u.wechat);
        m.put("wechat_id", u.wechat_id);
        m.put("alipay", u.alipay);
        m.put("alipay_id", u.alipay_id);
        m.put("bank_card", u.bank_card);
        m.put("bank_name", u.bank_name);
        m.put("bank_branch", u.bank_branch);
        m.put("parent_user_id", u.parent_user_id);
        m.put("trade_pwd", u.trade_password == null ? 0 : 1);
        return m;
    }
}
