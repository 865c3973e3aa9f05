package backend;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Stand-in endpoints of the app's Mine area: the login and trade passwords, real-name
 * verification, the payment methods (Alipay and WeChat with their QR images, the bank card), the
 * inviter and the invite code; and the image host, which keeps uploaded images and serves them.
 */
class MineApi {

    private static final Pattern TRADE_PASSWORD = Pattern.compile("^[0-9]{6}$");
    private static final Pattern ID_CARD = Pattern.compile("^[0-9]{17}[0-9Xx]$");
    private static final Pattern BANK_CARD = Pattern.compile("^[0-9]{12,19}$");

    private final Backend b;
    /** Uploaded images: name → bytes. */
    private final Map<String, byte[]> images = new HashMap<>();
    /** Payment QR images: attachment id → image name. */
    private final Map<String, String> attachments = new HashMap<>();
    /** The document photos of each verification request: user id → photo-x, photo-y, photo-hand. */
    private final Map<String, String[]> documentPhotos = new HashMap<>();

    private MineApi(Backend b) {
        this.b = b;
    }

    static void register(Backend b) {
        MineApi m = new MineApi(b);
        // The login password, changed with an SMS code sent to the user's phone (type "reset").
        b.route("/app/user/find/reset_password", req -> {
            Backend.User u = req.user();
            String password = AccountApi.password(req, "new_password", "re_new_password");
            b.checkSms(u.mobile, req.param("phone_code"));
            u.password = password;
            return "success";
        });
        // The trade password, set or changed the same way; it is six digits.
        b.route("/app/trade/reset_password", req -> {
            Backend.User u = req.user();
            String password = req.param("new_password");
            if (!TRADE_PASSWORD.matcher(password).matches()) {
                throw new Backend.Refused("请输入6位交易密码");
            }
            if (!password.equals(req.param("re_new_password"))) {
                throw new Backend.Refused("两次输入的密码不一致！");
            }
            b.checkSms(u.mobile, req.param("phone_code"));
            u.trade_password = password;
            return "success";
        });
        // Verification with the three document photos (documents other than the identity card).
        b.route("/app/user/card/upload", req -> {
            Backend.User u = req.user();
            String[] photos = {req.param("photo-x"), req.param("photo-y"), req.param("photo-hand")};
            for (String photo : photos) {
                if (photo.isEmpty()) {
                    throw new Backend.Refused("请上传证件照片");
                }
            }
            m.verify(u, req.need("full_name", "真实姓名不能为空"), req.need("card_no", "证件号码不可为空!"));
            m.documentPhotos.put(u.id, photos);
            return "success";
        });
        // Verification with the identity card number alone.
        b.route("/app/user/binding/cardno", req -> {
            Backend.User u = req.user();
            String name = req.need("full_name", "真实姓名不能为空");
            String cardNo = req.need("card_no", "证件号码不可为空!");
            if (!ID_CARD.matcher(cardNo).matches()) {
                throw new Backend.Refused("身份证号码格式不正确");
            }
            m.verify(u, name, cardNo);
            return "success";
        });
        // Alipay and WeChat: the account and its QR image, saved with the trade password.
        b.route("/user/alipay", req -> {
            Backend.User u = req.user();
            String account = req.need("aLiPay", "支付宝账号不可为空!");
            String image = m.qrImage(req.param("alipayId"), "请上传支付宝的二维码图片");
            m.checkBinding(u, req.param("password"));
            u.alipay = account;
            u.alipay_id = image;
            return "success";
        });
        b.route("/user/wechat", req -> {
            Backend.User u = req.user();
            String account = req.need("weChat", "微信账号不可为空!");
            String image = m.qrImage(req.param("wechatId"), "请上传微信的二维码图片");
            m.checkBinding(u, req.param("password"));
            u.wechat = account;
            u.wechat_id = image;
            return "success";
        });
        // The bank card: the bank as one text and the card number.
        b.route("/user/bankcard", req -> {
            Backend.User u = req.user();
            String bank = req.need("bankName", "开户银行不可为空!");
            String card = req.need("bankCard", "银行卡号不可为空!");
            if (!BANK_CARD.matcher(card).matches()) {
                throw new Backend.Refused("银行卡号格式不正确");
            }
            m.checkBinding(u, req.param("password"));
            u.bank_name = bank;
            u.bank_branch = "";
            u.bank_card = card;
            return "success";
        });
        // Unbinding a payment method with the trade password: type 1 WeChat, 2 Alipay, 3 bank card.
        b.route("/app/user/unbundle/bankcard", req -> {
            Backend.User u = req.user();
            String type = req.param("type");
            boolean bound;
            if (type.equals("1")) {
                bound = !u.wechat.isEmpty();
            } else if (type.equals("2")) {
                bound = !u.alipay.isEmpty();
            } else if (type.equals("3")) {
                bound = !u.bank_card.isEmpty();
            } else {
                throw new Backend.Refused("支付方式不存在");
            }
            if (!bound) {
                throw new Backend.Refused("未绑定该支付方式");
            }
            u.checkTradePassword(req.param("password"));
            if (type.equals("1")) {
                u.wechat = "";
                u.wechat_id = "";
            } else if (type.equals("2")) {
                u.alipay = "";
                u.alipay_id = "";
            } else {
                u.bank_card = "";
                u.bank_name = "";
                u.bank_branch = "";
            }
            return "success";
        });
        // The image host: an upload answers {"data":{"logoid": name}} (not wrapped in detail).
        b.route("/image/upload", req -> {
            byte[] bytes = req.files.isEmpty() ? null : req.files.values().iterator().next();
            if (bytes == null || bytes.length == 0) {
                throw new Backend.Refused("请选择图片");
            }
            String name = b.newId();
            m.images.put(name, bytes);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("logoid", name);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("data", data);
            return new Backend.Raw("application/json; charset=utf-8", b.gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        });
        // The other image host (BASE_IMAGE_IP, under /attach here) answers an upload with the bare name.
        b.route("/attach/image/upload", req -> {
            byte[] bytes = req.files.isEmpty() ? null : req.files.values().iterator().next();
            if (bytes == null || bytes.length == 0) {
                throw new Backend.Refused("请选择图片");
            }
            String name = b.newId();
            m.images.put(name, bytes);
            return new Backend.Raw("text/plain; charset=utf-8", name.getBytes(StandardCharsets.UTF_8));
        });
        // /image/{name}.png is the image itself; /image/{attachment id} answers the image's name as plain text.
        b.route("/image", req -> {
            String id = req.arg(0);
            if (id.endsWith(".png")) {
                byte[] bytes = m.images.get(id.substring(0, id.length() - 4));
                if (bytes == null) {
                    throw new Backend.Refused(404, "not found");
                }
                return new Backend.Raw(type(bytes), bytes);
            }
            String name = m.attachments.get(id);
            if (name == null) {
                throw new Backend.Refused("图片不存在");
            }
            return new Backend.Raw("text/plain; charset=utf-8", name.getBytes(StandardCharsets.UTF_8));
        });
        // An uploaded image registered as a payment QR image: answers its attachment id.
        b.route("/app/file/paylogo/add", req -> {
            req.user();
            String name = req.param("path");
            if (!m.images.containsKey(name)) {
                throw new Backend.Refused("图片不存在");
            }
            String id = b.newId();
            m.attachments.put(id, name);
            return id;
        });
        // The user's own invite code.
        b.route("/app/invite/team/own", req -> req.user().invite_code);
        // The name of the user an invite code belongs to.
        b.route("/app/user/invite/name", req -> {
            req.user();
            Backend.User inviter = m.inviter(req.arg(0));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("full_name", inviter.full_name);
            return d;
        });
        // Entering an inviter's code once, when there is none yet: answers the inviter's id.
        b.route("/app/user/invite", req -> {
            Backend.User u = req.user();
            if (!u.parent_user_id.isEmpty()) {
                throw new Backend.Refused("您已填写过邀请码");
            }
            Backend.User inviter = m.inviter(req.arg(0));
            if (inviter == u) {
                throw new Backend.Refused("不能填写自己的邀请码");
            }
            u.parent_user_id = inviter.id;
            return inviter.id;
        });
    }

    /** Takes a verification request: name and document number, then under review ("3"). */
    private void verify(Backend.User u, String name, String cardNo) throws Backend.Refused {
        if (u.panda_verified.equals("1")) {
            throw new Backend.Refused("您已通过实名认证");
        }
        if (u.panda_verified.equals("3")) {
            throw new Backend.Refused("实名认证审核中，请耐心等待!");
        }
        u.full_name = name;
        u.card_no = cardNo;
        u.panda_verified = "3";
        u.fail_reason = "";
    }

    /** The attachment id of a payment QR image, refused with the message when it names none. */
    private String qrImage(String id, String message) throws Backend.Refused {
        if (!attachments.containsKey(id)) {
            throw new Backend.Refused(message);
        }
        return id;
    }

    /** A payment method is bound by a verified user with the trade password. */
    private void checkBinding(Backend.User u, String password) throws Backend.Refused {
        if (!u.panda_verified.equals("1")) {
            throw new Backend.Refused("请先完成实名认证");
        }
        u.checkTradePassword(password);
    }


    private Backend.User inviter(String code) throws Backend.Refused {
        Backend.User u = b.inviter(code);
        if (u == null) {
            throw new Backend.Refused("邀请码不存在");
        }
        return u;
    }

    /** The content type of image bytes, from their first bytes. */
    private static String type(byte[] bytes) {
        if (bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
            return "image/png";
        }
        if (bytes.length > 1 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }
}
