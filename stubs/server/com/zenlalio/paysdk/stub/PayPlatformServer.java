// Stand-in for the pay platform (passport, charge, payment and stats hosts), its OAuth token URL and head icon images: a small in-process HTTP server on 127.0.0.1 for tests and the start command.
package com.zenlalio.paysdk.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.spec.RSAPrivateKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

/**
 * 支付平台替身. SDK 把请求发到 BASE/<原主机>/<原路径> (系统属性 paysdk.server=BASE),
 * 这里按原主机和 CommandID 分派, 回显 CommandID 和 MsgID, 成功时 RetCode 为 0.
 * 数据 (RSA 密钥对, 客服, 支付方式, 优惠券, 活动) 来自 stubs/server/data.json.
 * 所有支付都是未支付, 除非测试调用 markPaid; 酷币余额只由 setCoins 改变.
 */
public class PayPlatformServer {
	private final JSONObject data;
	private HttpServer server;
	private int sessionSeq;
	private int orderSeq;
	/** openId -> {Nickname, Balance, LoginState, SessionKey} */
	private final Map<String, JSONObject> accounts = new HashMap<String, JSONObject>();
	private final Map<String, String> tokens = new HashMap<String, String>();
	private String currentToken = "";
	/** 订单号 -> 下单请求的 Body */
	private final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
	private final Set<String> paid = new HashSet<String>();
	private final List<JSONObject> reports = new ArrayList<JSONObject>();
	/** 命令 -> 下一次应答的 RetCode; 0 表示以 HTTP 500 应答 */
	private final Map<Integer, Integer> failNext = new HashMap<Integer, Integer>();

	public PayPlatformServer() throws IOException, JSONException {
		File file = new File(System.getProperty("user.dir"), "stubs/server/data.json");
		data = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> handle(ex));
		server.start();
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** 测试专用: 标记订单已支付 */
	public synchronized void markPaid(String orderId) {
		paid.add(orderId);
	}

	/** 测试专用: 设置账户的酷币余额 */
	public synchronized void setCoins(String openId, long coins) throws JSONException {
		account(openId).put("Balance", coins);
	}

	/** 测试专用: 该命令的下一次应答 RetCode 为 3 */
	public synchronized void failNext(int commandId) {
		failNext(commandId, 3);
	}

	/** 测试专用: 该命令的下一次应答 RetCode 为 retCode, retCode 为 0 时是 HTTP 500 (网络错误) */
	public synchronized void failNext(int commandId, int retCode) {
		failNext.put(commandId, retCode);
	}

	/** 该订单号的下单请求 Body */
	public synchronized JSONObject getOrder(String orderId) {
		return orders.get(orderId);
	}

	public synchronized JSONObject getAccount(String openId) throws JSONException {
		return account(openId);
	}

	public synchronized List<String> getOrderIds() {
		return new ArrayList<String>(orders.keySet());
	}

	public synchronized List<JSONObject> getReports() {
		return new ArrayList<JSONObject>(reports);
	}

	private void handle(HttpExchange ex) throws IOException {
		String[] parts = ex.getRequestURI().getPath().split("/", 3);
		String host = parts.length > 1 ? parts[1] : "";
		byte[] out;
		String type = "application/json; charset=utf-8";
		if (host.startsWith("openapi.")) {
			out = oauth(ex.getRequestURI().getRawQuery()).toString().getBytes(StandardCharsets.UTF_8);
		} else if ("GET".equals(ex.getRequestMethod())) {
			// a head icon of ordinary size, one solid colour
			BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			Graphics icon = image.getGraphics();
			icon.setColor(new Color(0x3F7FBF));
			icon.fillRect(0, 0, 64, 64);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			out = png.toByteArray();
			type = "image/png";
		} else {
			JSONObject reply = answer(host, readAll(ex.getRequestBody()));
			if (reply == null) {
				ex.sendResponseHeaders(500, -1);
				ex.close();
				return;
			}
			out = reply.toString().getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private synchronized JSONObject answer(String host, String text) {
		JSONObject req = null;
		try {
			req = new JSONObject(text);
			if (host.startsWith("stats.") || host.startsWith("log.")) {
				reports.add(req);
				return new JSONObject().put("RetCode", 0);
			}
			JSONObject body = req.optJSONObject("Body") != null ? req.getJSONObject("Body") : new JSONObject();
			int cmd = req.has("CommandID") ? req.getInt("CommandID") : body.getInt("CommandID");
			String token = tokens.containsKey(req.optString("TokenID")) ? req.getString("TokenID") : currentToken;
			String openId = tokens.containsKey(token) ? tokens.get(token) : "guest";
			JSONObject reply = new JSONObject().put("CommandID", cmd).put("MsgID", req.opt("MsgID"))
					.put("NodeType", 0).put("NodeID", "absc").put("RetCode", 0);
			Integer retCode = failNext.remove(cmd);
			if (retCode != null) {
				return retCode == 0 ? null : reply.put("RetCode", retCode).put("ErrorMsg", "command " + cmd + " failed");
			}
			JSONObject out = new JSONObject();
			switch (host.split("\\.")[0] + ":" + cmd) {
			case "passport:769":
				JSONObject rsa = data.getJSONObject("rsa");
				out.put("SignKeySeq", body.optString("SignKeySeq", "1")).put("ServPublicKey", rsa.getString("e"))
						.put("ServModKey", rsa.getString("n"));
				break;
			case "passport:1":
				openId = body.optString("OpenId", "").length() > 0 ? body.getString("OpenId") : "guest";
				JSONObject account = account(openId);
				account.put("LoginState", 1).put("SessionKey", decryptTempKey(body.getString("TempKey")));
				token = "tk_" + openId + "_" + (++sessionSeq);
				tokens.put(token, openId);
				currentToken = token;
				out.put("ServerTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())).put("CfgVersion", "1")
						.put("UserID", "u_" + openId).put("Balance", account.getLong("Balance")).put("Flag", 1)
						.put("LoginState", 1).put("Nickname", account.getString("Nickname"))
						.put("AccessToken", body.optString("AccessToken")).put("Sex", 0)
						.put("HeadIconUrl", "http://img.service.example/headicon/" + openId + ".png")
						.put("Cpid", String.valueOf(data.getInt("cpid")));
				break;
			case "passport:7":
				out.put("NeedUpdateDc", "0").put("IfGetMsisdn", "0").put("IfActive", "1");
				break;
			case "passport:17":
				JSONArray params = new JSONArray();
				for (String name : new String[] {"rechargeOpenFlag", "customerServTelno", "customerServEmail", "customerServQQ"}) {
					params.put(new JSONObject().put("ParamName", name).put("ParamValue", data.getString(name)));
				}
				out.put("ParamNum", params.length()).put("ParamList", params);
				break;
			case "passport:2":
				account(openId).put("LoginState", 0);
				tokens.remove(token);
				break;
			case "charge:258":
				pricing(body, openId, out);
				break;
			case "charge:911":
				out.put("ActivityNum", data.getJSONArray("activities").length()).put("ActivityList", data.getJSONArray("activities"));
				break;
			case "payment:914":
				JSONArray coupons = new JSONArray(data.getJSONArray("coupons").toString());
				for (int i = 0; i < coupons.length(); i++) {
					coupons.getJSONObject(i).put("UserID", "u_" + openId);
				}
				out.put("CouponNum", coupons.length()).put("CouponList", coupons);
				break;
			case "payment:888":
			case "payment:880":
			case "payment:887":
			case "payment:889":
			case "payment:881":
			case "payment:900":
				order(body, out);
				break;
			case "payment:901":
				out.put("Result", paid.contains(body.optString("PayTransId")) ? "success" : "fail");
				break;
			default:
				return reply.put("RetCode", 2).put("ErrorMsg", "unknown command " + cmd + " on " + host);
			}
			return reply.put("TokenID", token).put("Body", out);
		} catch (Exception e) {
			try {
				return new JSONObject().put("CommandID", req == null ? 0 : req.opt("CommandID"))
						.put("MsgID", req == null ? 0 : req.opt("MsgID")).put("RetCode", 1)
						.put("ErrorMsg", "cannot parse request: " + e.getMessage());
			} catch (JSONException never) {
				throw new IllegalStateException(never);
			}
		}
	}

	/** 计费: 总价 = Price * Quantity, 附上能用的优惠券中最省的一张 */
	private void pricing(JSONObject body, String openId, JSONObject out) throws JSONException {
		long total = body.getLong("Price") * body.optLong("Quantity", 1);
		JSONArray coupons = data.getJSONArray("coupons");
		JSONObject best = null;
		long bestPay = total;
		int usable = 0;
		for (int i = 0; i < coupons.length(); i++) {
			JSONObject c = coupons.getJSONObject(i);
			int t = c.getInt("CouponType");
			if ((t == 1 && total >= c.getLong("EnableAmount")) || t == 3 || (t == 2 && total >= c.getLong("EnableAmount")
					&& total <= c.getLong("EnableMaxAmount"))) {
				usable++;
				long pay = t == 2 ? (long) Math.ceil(total * c.getInt("DisCount") / 100.0) : Math.max(0, total - c.getLong("CostAmount"));
				if (pay < bestPay) {
					bestPay = pay;
					best = c;
				}
			}
		}
		JSONArray payTypes = new JSONArray();
		for (int i = 0; i < data.getJSONArray("payTypes").length(); i++) {
			payTypes.put(new JSONObject(data.getJSONArray("payTypes").getJSONObject(i).toString()).put("Discount", 100).put("IfSplit", 0));
		}
		out.put("TransID", "tr_" + body.optString("CPOrderID", "" + (orderSeq + 1)))
				.put("FeeinfoNum", 1).put("FeeinfoList", new JSONArray().put(new JSONObject().put("FeeID", 1).put("FeeType", 1)
						.put("FeeUrl", "").put("Price", total).put("FeeTip", "")))
				.put("PaytypeNum", payTypes.length()).put("PaytypeList", payTypes)
				.put("ActivityNum", data.getJSONArray("activities").length())
				.put("WaresName", "应用" + body.optString("WaresID")).put("ChargePointName", "计费点" + body.optString("ChargePoint"))
				.put("Realprice", total).put("Cpid", data.getInt("cpid")).put("Appuserid", "u_" + openId)
				.put("CouponNum", usable);
		if (best != null) {
			out.put("BestCoupon", best);
		}
	}

	/** 下单: 订单号由交易号, 支付方式和序号组成; 重发时沿用 OldPayTransID */
	private void order(JSONObject body, JSONObject out) throws JSONException {
		int payAccount = body.getInt("PayAccount");
		long fee = body.optLong("Fee");
		String id = orders.containsKey(body.optString("OldPayTransID"))
				? body.getString("OldPayTransID") : body.optString("TransID", "tr") + "_" + payAccount + "_" + (++orderSeq);
		orders.put(id, body);
		String payInfo;
		switch (payAccount) {
		case 9:
			payInfo = new JSONObject().put("appid", data.getString("qqAppId")).put("timeStamp", System.currentTimeMillis() / 1000)
					.put("tokenId", id).put("pubAcc", "").put("pubAccHint", "").put("bargainorId", String.valueOf(data.getInt("cpid")))
					.put("sig", "").put("sigType", "HMAC-SHA1").put("serialNumber", id)
					.put("callbackScheme", "qwallet" + data.getString("qqAppId")).put("nonce", id).toString();
			break;
		case 7:
			payInfo = "";
			break;
		default:
			payInfo = "order_no=" + id + "&pay_account=" + payAccount + "&total_fee=" + fee;
		}
		out.put("PayInfo", payInfo).put("PayTransID", id).put("RechargeAmount", fee)
				.put("VirtualPayType", fee == 0 && body.optLong("CoolCoin") == 0 ? 1 : 0)
				.put("ActivityInvolvedFlag", data.getJSONArray("activities").length() > 0 ? 1 : 0);
	}

	/** OAuth: code 由账号替身用 appId 生成 ("authcode_" + appId); 其他 code 答复错误 */
	private JSONObject oauth(String query) {
		Map<String, String> q = new HashMap<String, String>();
		for (String pair : (query == null ? "" : query).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		String code = q.get("code");
		try {
			if (code == null || code.length() == 0 || !code.equals("authcode_" + q.get("client_id"))) {
				return new JSONObject().put("rtn_code", 1).put("error", "invalid code");
			}
			return new JSONObject().put("rtn_code", 0).put("openid", "oid_" + q.get("client_id"))
					.put("access_token", "at_" + code).put("refresh_token", "rt_" + code).put("expires_in", "7200");
		} catch (JSONException never) {
			throw new IllegalStateException(never);
		}
	}

	private JSONObject account(String openId) throws JSONException {
		if (!accounts.containsKey(openId)) {
			accounts.put(openId, new JSONObject().put("Nickname", "player_" + openId).put("Balance", 0L).put("LoginState", 0));
		}
		return accounts.get(openId);
	}

	/** 会话密钥: RSA/ECB/PKCS1Padding, Base64 */
	private String decryptTempKey(String tempKey) throws Exception {
		JSONObject rsa = data.getJSONObject("rsa");
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(
				new RSAPrivateKeySpec(new BigInteger(rsa.getString("n")), new BigInteger(rsa.getString("d")))));
		return new String(cipher.doFinal(Base64.getMimeDecoder().decode(tempKey)), StandardCharsets.UTF_8);
	}

	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0; ) {
			buf.write(b, 0, n);
		}
		return new String(buf.toByteArray(), StandardCharsets.UTF_8);
	}
}
