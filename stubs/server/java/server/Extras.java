// Stand-in for the app's own server (not available): its plain GET pages (images, uploaded photos, payer pages, invite page).
package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.imageio.ImageIO;

final class Extras {
    private Extras() {
    }

    /**
     * GET pages under /appserver/:
     * img/{name}.png        a small generated picture (banners);
     * photo/{phone}/{key}   an uploaded profile photo;
     * pay/{order}           the payer pays a dynamic-QR or UnionPay order (records the trade);
     * scan/{code}?amount=   the payer pays a fixed code an amount in fen (records the trade);
     * apply/{bankId}        a bank's credit-card application page;
     * invite?u={phone}      the invitation page behind the invite QR;
     * register/agree.html   the terms a new merchant accepts.
     */
    static void get(AppServer a, String path, String query, byte[][] res, String[] type) {
        String[] p = path.substring("/appserver/".length()).split("/");
        Store st = a.store;
        type[0] = "text/html;charset=utf-8";
        switch (p[0]) {
            case "img":
                if (p.length == 2) {
                    type[0] = "image/png";
                    res[0] = png(p[1]);
                }
                break;
            case "photo":
                if (p.length == 3) {
                    Store.Merchant m = st.merchant(p[1]);
                    String v = m == null ? null : m.photos.get(p[2]);
                    if (v != null && !HomeHandlers.isLink(v)) {
                        type[0] = "image/jpeg";
                        res[0] = Base64.getMimeDecoder().decode(v);
                    }
                }
                break;
            case "pay":
                if (p.length == 2) {
                    Store.Order o = st.orders.get(p[1]);
                    if (o == null || !o.payable) return;
                    if (!o.paid) {
                        o.paid = true;
                        st.recordTrade(st.merchant(o.loginID), o.amount, o.payChannel, o.tradeCode, o.cardNo);
                    }
                    res[0] = page("支付成功", "金额 " + yuan(o.amount) + " 元");
                }
                break;
            case "scan":
                if (p.length == 2) {
                    String amount = param(query, "amount");
                    for (Store.Merchant m : st.merchants)
                        for (Store.QrCode q : m.qrCodes)
                            if (q.code.equals(p[1])) {
                                if (amount == null || !PayHandlers.amountOk(amount)) {
                                    res[0] = page(m.merchantName, "请输入付款金额(分): ?amount=");
                                    return;
                                }
                                st.recordTrade(m, amount, q.payChannel, q.tradeCode, "");
                                res[0] = page("支付成功", m.merchantName + " 收款 " + yuan(amount) + " 元");
                                return;
                            }
                }
                break;
            case "apply":
                if (p.length == 2)
                    for (Store.Bank b : st.banks)
                        if (b.id.equals(p[1])) res[0] = page(b.bankName + "信用卡申请", "申请资料已提交,银行将在审核后与您联系");
                break;
            case "invite":
                Store.Merchant m = st.merchant(param(query, "u"));
                if (m != null) res[0] = page("邀请注册", (m.merchantName.isEmpty() ? m.phone : m.merchantName) + " 邀请您注册成为商户");
                break;
            case "register":
                res[0] = page("用户注册协议", "注册即表示您同意本平台的商户服务条款");
                break;
            default:
                break;
        }
    }

    static String yuan(String fen) {
        long f = Long.parseLong(fen);
        return f / 100 + "." + String.format("%02d", f % 100);
    }

    private static String param(String query, String key) {
        if (query == null) return null;
        for (String kv : query.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0 && kv.substring(0, i).equals(key)) return URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
        }
        return null;
    }

    private static byte[] page(String title, String text) {
        return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] png(String name) {
        BufferedImage img = new BufferedImage(64, 24, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < img.getWidth(); x++)
            for (int y = 0; y < img.getHeight(); y++) img.setRGB(x, y, c.getRGB());
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
