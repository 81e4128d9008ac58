/*
 * Holds a fixed table from integer result codes to Chinese message text, and looks up that text by
 * code. Every code value has a public int constant whose digits match its value. The static block
 * runs once, when the class is initialized, and fills a private SparseArray with one single-entry
 * map per code under the key "chs". After that, getMessage only reads the table, so callers get
 * either the stored string or null. Some entries use literal keys and others use the constants;
 * both forms give the same int key.
 */
package com.sytadex.duishi.api;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**
 * Server result codes and their Chinese ("chs") messages.
 */
public class MessageCodes {
	/**
	 * The digits in each constant's name equal its value. The declarations are not in numeric
	 * order, so search by value rather than by position. Having a constant does not guarantee an
	 * entry in the table. These are compile-time constants, so Java copies their values into
	 * calling classes when they compile. If a value changes, those callers must be rebuilt to see
	 * it.
	 */
	public static final int CODE_102 = 102;
	public static final int CODE_103 = 103;
	public static final int CODE_104 = 104;
	public static final int CODE_105 = 105;
	public static final int CODE_106 = 106;
	public static final int CODE_107 = 107;
	public static final int CODE_108 = 108;
	public static final int CODE_109 = 109;
	public static final int CODE_110 = 110;
	public static final int CODE_111 = 111;
	public static final int CODE_112 = 112;
	public static final int CODE_113 = 113;
	public static final int CODE_114 = 114;
	public static final int CODE_115 = 115;
	public static final int CODE_116 = 116;
	public static final int CODE_117 = 117;
	public static final int CODE_118 = 118;
	public static final int CODE_119 = 119;
	public static final int CODE_120 = 120;
	public static final int CODE_121 = 121;
	public static final int CODE_122 = 122;
	public static final int CODE_123 = 123;
	public static final int CODE_124 = 124;
	public static final int CODE_125 = 125;
	public static final int CODE_126 = 126;
	public static final int CODE_127 = 127;
	/**
	 * Code 0 is stored with the success text, so it is the one code in the table that reports
	 * success and not an error.
	 */
	public static final int CODE_0 = 0;
	public static final int CODE_212 = 212;
	public static final int CODE_213 = 213;
	public static final int CODE_214 = 214;
	public static final int CODE_250 = 250;
	public static final int CODE_251 = 251;
	public static final int CODE_252 = 252;
	public static final int CODE_253 = 253;
	public static final int CODE_254 = 254;
	public static final int CODE_255 = 255;
	public static final int CODE_256 = 256;
	public static final int CODE_257 = 257;
	public static final int CODE_259 = 259;
	public static final int CODE_260 = 260;
	public static final int CODE_261 = 261;
	public static final int CODE_262 = 262;
	public static final int CODE_263 = 263;
	public static final int CODE_264 = 264;
	public static final int CODE_265 = 265;
	public static final int CODE_266 = 266;
	public static final int CODE_267 = 267;
	public static final int CODE_268 = 268;
	public static final int CODE_269 = 269;
	public static final int CODE_270 = 270;
	public static final int CODE_271 = 271;
	public static final int CODE_272 = 272;
	public static final int CODE_273 = 273;
	/**
	 * The range 128 to 139 is declared here, apart from 102 to 127 above it. Its entries for 138
	 * and 139 are put near the end of the static block, after the 450s.
	 */
	public static final int CODE_128 = 128;
	public static final int CODE_129 = 129;
	public static final int CODE_130 = 130;
	public static final int CODE_131 = 131;
	public static final int CODE_132 = 132;
	public static final int CODE_133 = 133;
	public static final int CODE_134 = 134;
	public static final int CODE_135 = 135;
	public static final int CODE_136 = 136;
	public static final int CODE_137 = 137;
	public static final int CODE_138 = 138;
	public static final int CODE_139 = 139;
	/**
	 * The codes from 150 and 151 are stored with texts about feedback content being empty or too
	 * long.
	 */
	public static final int CODE_150 = 150;
	public static final int CODE_151 = 151;
	public static final int CODE_200 = 200;
	public static final int CODE_201 = 201;
	public static final int CODE_202 = 202;
	public static final int CODE_203 = 203;
	public static final int CODE_204 = 204;
	public static final int CODE_205 = 205;
	public static final int CODE_206 = 206;
	public static final int CODE_207 = 207;
	public static final int CODE_208 = 208;
	public static final int CODE_209 = 209;
	public static final int CODE_210 = 210;
	public static final int CODE_211 = 211;
	/**
	 * Code 1 is stored with the not-logged-in text, which is separate from the phone and
	 * verification-code texts stored for 2 to 7.
	 */
	public static final int CODE_1 = 1;
	public static final int CODE_357 = 357;
	public static final int CODE_358 = 358;
	public static final int CODE_359 = 359;
	public static final int CODE_360 = 360;
	public static final int CODE_361 = 361;
	public static final int CODE_362 = 362;
	public static final int CODE_363 = 363;
	/**
	 * The constants for 400 to 414 go with the video-card texts in the static block. Two of them,
	 * 400 and 406, get no entry.
	 */
	public static final int CODE_400 = 400;
	public static final int CODE_401 = 401;
	public static final int CODE_402 = 402;
	public static final int CODE_403 = 403;
	public static final int CODE_404 = 404;
	public static final int CODE_405 = 405;
	public static final int CODE_406 = 406;
	public static final int CODE_407 = 407;
	public static final int CODE_408 = 408;
	public static final int CODE_409 = 409;
	public static final int CODE_410 = 410;
	public static final int CODE_411 = 411;
	public static final int CODE_412 = 412;
	public static final int CODE_413 = 413;
	public static final int CODE_414 = 414;
	/**
	 * The texts for 950, 951 and 952 describe network unavailability, a network timeout and a
	 * badly formatted server response. They live in the same table and come back through the same
	 * getMessage call as the other codes.
	 */
	public static final int CODE_950 = 950;
	public static final int CODE_951 = 951;
	public static final int CODE_952 = 952;
	public static final int CODE_450 = 450;
	/**
	 * The constants for 274 to 283 are declared apart from 250 to 273. Their entries are put
	 * through the constants in the static block, while the entries for 274 and 275 use literals.
	 */
	public static final int CODE_274 = 274;
	public static final int CODE_275 = 275;
	public static final int CODE_276 = 276;
	public static final int CODE_277 = 277;
	public static final int CODE_278 = 278;
	public static final int CODE_279 = 279;
	public static final int CODE_280 = 280;
	public static final int CODE_281 = 281;
	public static final int CODE_282 = 282;
	public static final int CODE_283 = 283;
	public static final int CODE_300 = 300;
	public static final int CODE_301 = 301;
	public static final int CODE_302 = 302;
	public static final int CODE_303 = 303;
	public static final int CODE_304 = 304;
	public static final int CODE_305 = 305;
	public static final int CODE_306 = 306;
	public static final int CODE_307 = 307;
	public static final int CODE_308 = 308;
	public static final int CODE_350 = 350;
	public static final int CODE_351 = 351;
	public static final int CODE_352 = 352;
	public static final int CODE_353 = 353;
	public static final int CODE_354 = 354;
	public static final int CODE_355 = 355;
	public static final int CODE_356 = 356;
	/**
	 * CODE_2 and CODE_3 to CODE_12 are declared this far down, even though their values are among
	 * the lowest.
	 */
	public static final int CODE_2 = 2;
	public static final int CODE_451 = 451;
	public static final int CODE_452 = 452;
	public static final int CODE_453 = 453;
	public static final int CODE_650 = 650;
	public static final int CODE_3 = 3;
	public static final int CODE_4 = 4;
	public static final int CODE_5 = 5;
	public static final int CODE_6 = 6;
	public static final int CODE_7 = 7;
	public static final int CODE_8 = 8;
	public static final int CODE_9 = 9;
	public static final int CODE_10 = 10;
	public static final int CODE_11 = 11;
	public static final int CODE_12 = 12;
	/**
	 * The constants for 50 to 60 cover the profile texts. In the static block, 50 to 54 are put
	 * with literals and 55 to 60 with the constants.
	 */
	public static final int CODE_50 = 50;
	public static final int CODE_51 = 51;
	public static final int CODE_52 = 52;
	public static final int CODE_53 = 53;
	public static final int CODE_54 = 54;
	public static final int CODE_55 = 55;
	public static final int CODE_56 = 56;
	public static final int CODE_57 = 57;
	public static final int CODE_58 = 58;
	public static final int CODE_59 = 59;
	public static final int CODE_60 = 60;
	/**
	 * CODE_100 and CODE_101 come last in the declarations, while their entries come right after 54
	 * in the static block.
	 */
	public static final int CODE_100 = 100;
	public static final int CODE_101 = 101;

	/**
	 * A SparseArray keys directly on primitive ints, so no boxed Integer objects are created. Its
	 * put keeps the keys sorted, and its get finds a key by binary search. A put on a key that is
	 * already present replaces the old value. The field is private, and outside the static block
	 * the only access is the read in getMessage.
	 */
	private static final SparseArray<Map<String, String>> messagesByCode = new SparseArray<Map<String, String>>();
	static {
		// Every entry gets a newly created HashMap before its put. If one map instance were
		// reused, each put("chs", ...) would overwrite the same object, and every code stored with
		// it would show the last text written.
		Map<String, String> msg = new HashMap<String, String>();
		msg.put("chs", "成功");
		// This literal 0 and CODE_0 give the same key, so a later put through either form would
		// replace this entry.
		messagesByCode.put(0, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "未登陆");
		messagesByCode.put(1, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "手机号不正确");
		messagesByCode.put(2, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "发送验证码失败");
		messagesByCode.put(3, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "未获取过验证码");
		messagesByCode.put(4, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "验证码超时");
		messagesByCode.put(5, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "验证码不正确");
		messagesByCode.put(6, msg);

		msg = new HashMap<String, String>();
		// Code 7 is for a verification code that was already sent, as distinct from 4 (none
		// requested), 5 (expired) and 6 (wrong).
		msg.put("chs", "已发送过验证码，稍候再试");
		messagesByCode.put(7, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "用户名或密码错");
		messagesByCode.put(8, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "用户已注册");
		messagesByCode.put(9, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "注册信息不存在");
		messagesByCode.put(10, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "用户未注册/信息不存在");
		messagesByCode.put(11, msg);

		msg = new HashMap<String, String>();
		// Code 12 carries the wrong-credentials text for staff accounts, separate from code 8 for
		// ordinary users.
		msg.put("chs", "账号或密码错(工作人员)");
		messagesByCode.put(12, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "个性签名过长");
		messagesByCode.put(50, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "个性签名为空");
		messagesByCode.put(51, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "昵称太长");
		messagesByCode.put(52, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "昵称为空");
		messagesByCode.put(53, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "手机号错误");
		messagesByCode.put(54, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "姓名太长");
		// From 100 upward, the codes cover resume fields: name, dates, contacts, work history,
		// education, video and applications.
		messagesByCode.put(100, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "出生日期格式错误");
		messagesByCode.put(101, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "参加工作时间格式错误");
		messagesByCode.put(102, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "电话格式错误");
		messagesByCode.put(103, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "邮箱格式错误");
		messagesByCode.put(104, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "城市不存在");
		messagesByCode.put(105, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "简历签名太长");
		messagesByCode.put(106, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "至少需要填写一项信息");
		messagesByCode.put(107, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "职位不存在");
		messagesByCode.put(108, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "公司名称为空");
		messagesByCode.put(109, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "职位为空");
		messagesByCode.put(110, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "起始日期为空");
		messagesByCode.put(111, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "结束日期为空");
		messagesByCode.put(112, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "工作描述为空");
		messagesByCode.put(113, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "公司名称太长");
		messagesByCode.put(114, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "职位名称太长");
		messagesByCode.put(115, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "开始日期格式错误");
		messagesByCode.put(116, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "结束日期格式错误");
		messagesByCode.put(117, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "工作描述内容太长");
		messagesByCode.put(118, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "起始时间不小于结束时间");
		messagesByCode.put(119, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "简历不存在");
		messagesByCode.put(120, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "工作经历不存在");
		messagesByCode.put(121, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "您还没有添加简历");
		messagesByCode.put(122, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "只能删除自己的工作经历");
		messagesByCode.put(123, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "学校名称为空");
		messagesByCode.put(124, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "学校名称太长");
		messagesByCode.put(125, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "所学专业为空");
		messagesByCode.put(126, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "所学专业名称太长");
		messagesByCode.put(127, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "学历为空");
		messagesByCode.put(128, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "教育经历不存在");
		messagesByCode.put(129, msg);

		msg = new HashMap<String, String>();
		// Code 130 stores the same text as code 123. Text alone can't tell the two apart, so
		// compare the code when the difference matters.
		msg.put("chs", "只能删除自己的工作经历");
		messagesByCode.put(130, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "不支持的视频文件格式");
		messagesByCode.put(131, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "视频转码任务不存在");
		messagesByCode.put(132, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "已经对相同职位投递过简历并且还未过期");
		messagesByCode.put(133, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "不能给自己账号所管理的公司投递简历");
		messagesByCode.put(134, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "反馈内容为空");
		messagesByCode.put(150, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "反馈内容太长");
		messagesByCode.put(151, msg);

		// The codes from 200 to 214 carry texts about one kind of user post, covering its
		// description, likes, favourites, reposts and comments.
		msg = new HashMap<String, String>();
		msg.put("chs", "职秀描述为空");
		messagesByCode.put(200, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "职秀描述太长");
		messagesByCode.put(201, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "职秀分类不存在");
		messagesByCode.put(202, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "职秀不存在");
		messagesByCode.put(203, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "不能转发自己的职秀");
		messagesByCode.put(204, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "已经赞过该职秀，不能再次点赞");
		messagesByCode.put(205, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "没有赞过该职秀，不能取消点赞");
		messagesByCode.put(206, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "已经收藏过该职秀，不能再次收藏");
		messagesByCode.put(207, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "没有收藏过该职秀，不能取消收藏");
		messagesByCode.put(208, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "对职秀的评论不存在");
		messagesByCode.put(209, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "对职秀的评论内容太长");
		messagesByCode.put(210, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "评论内容为空");
		messagesByCode.put(211, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "没有权限删除此评论");
		messagesByCode.put(212, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "没有权限删除此职秀");
		messagesByCode.put(213, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "没有制作过视频名片");
		messagesByCode.put(214, msg);

		// The 250 to 283 range covers company details, job postings, favourites and certification
		// state.
		msg = new HashMap<String, String>();
		msg.put("chs", "公司名称字段太长");
		messagesByCode.put(250, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "公司名称为空");
		messagesByCode.put(251, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "行业不存在");
		messagesByCode.put(252, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "公司行业为空");
		messagesByCode.put(253, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "公司规模为空");
		messagesByCode.put(254, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "公司地址过长");
		messagesByCode.put(255, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "公司地址为空");
		messagesByCode.put(256, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "公司介绍信息过长");
		messagesByCode.put(257, msg);

		msg = new HashMap<String, String>();
		// This stored text ends with a trailing space, and getMessage returns it as stored.
		msg.put("chs", "公司介绍为空 ");
		// No constant or entry exists for 258, so the keys jump from 257 to 259.
		messagesByCode.put(259, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "所在城市为空");
		messagesByCode.put(260, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "公司不存在");
		messagesByCode.put(261, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "职位名称为空");
		messagesByCode.put(262, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "职位要求为空");
		messagesByCode.put(263, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "薪资范围为空");
		messagesByCode.put(264, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "职位类型为空");
		messagesByCode.put(265, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "职位描述为空");
		messagesByCode.put(267, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "职位描述太长");
		messagesByCode.put(268, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "已发布过该职位");
		messagesByCode.put(269, msg);

		msg = new HashMap<String, String>();
		// Code 270 stores the same text as code 108, so a caller showing only the text cannot tell
		// which of the two the server sent.
		msg.put("chs", "职位不存在");
		messagesByCode.put(270, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "已经收藏过该职位");
		messagesByCode.put(271, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "未收藏过该职位");
		messagesByCode.put(272, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "不能收藏自己账号所管理的公司");
		messagesByCode.put(273, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "已经收藏过该公司");
		messagesByCode.put(274, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "没有收藏过该公司");
		messagesByCode.put(275, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "网络不可用");
		messagesByCode.put(950, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "网络超时");
		messagesByCode.put(951, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "服务器返回格式错误");
		messagesByCode.put(952, msg);

		// Key 261 was already put with a literal higher up. SparseArray.put replaces that map with
		// this new one, and since the text is identical, getMessage(261) returns the same string
		// either way.
		msg = new HashMap<String, String>();
		msg.put("chs", "公司不存在");
		messagesByCode.put(CODE_261, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "您的公司正在认证中");
		messagesByCode.put(CODE_276, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "您的公司已经认证成功");
		messagesByCode.put(CODE_277, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "营业执照为空");
		messagesByCode.put(CODE_278, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "联系电话为空");
		messagesByCode.put(CODE_279, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "请先完善公司信息");
		messagesByCode.put(CODE_280, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "非认证公司不能进行此操作");
		messagesByCode.put(CODE_281, msg);

		// Here 283 is put before 282. The order doesn't matter, because SparseArray keeps its keys
		// sorted no matter when they are inserted.
		msg = new HashMap<String, String>();
		msg.put("chs", "公司商号过长");
		messagesByCode.put(CODE_283, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "公司商号为空");
		messagesByCode.put(CODE_282, msg);

		// The codes from 300 to 308 carry texts about video transcoding servers: none available,
		// duplicate IP, an invalid address, and failures to start, stop or connect.
		msg = new HashMap<String, String>();
		msg.put("chs", "没有可用的视频转码服务器");
		messagesByCode.put(CODE_300, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "相同IP的视频转码服务器已存在");
		messagesByCode.put(CODE_301, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "IP地址不合法");
		messagesByCode.put(CODE_302, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "视频转码服务器不存在");
		messagesByCode.put(CODE_303, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "启动转码服务器失败");
		messagesByCode.put(CODE_304, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "停止转码服务器失败");
		messagesByCode.put(CODE_305, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "连接视频转码服务器失败");
		messagesByCode.put(CODE_306, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "视频不存在");
		messagesByCode.put(CODE_307, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "先停止视频服务器");
		messagesByCode.put(CODE_308, msg);

		// Codes 55 to 60 cover texts about a missing user, following someone, and an identity
		// field that is empty or too long.
		msg = new HashMap<String, String>();
		msg.put("chs", "用户不存在");
		messagesByCode.put(CODE_55, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "已经关注了该用户");
		messagesByCode.put(CODE_56, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "没有关注该用户");
		messagesByCode.put(CODE_57, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "不能关注自己");
		messagesByCode.put(CODE_58, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "身份为空");
		messagesByCode.put(CODE_59, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "身份过长");
		messagesByCode.put(CODE_60, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "简历完成度不够");
		messagesByCode.put(CODE_135, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "未选择公司视频封面图片");
		messagesByCode.put(CODE_136, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "简历投递记录不存在");
		messagesByCode.put(CODE_137, msg);

		// A later put for CODE_413 further down replaces this map. For example, getMessage(413)
		// returns the text stored by that later put, and this one is never returned.
		msg = new HashMap<String, String>();
		msg.put("chs", "已经制作过视频名片");
		messagesByCode.put(CODE_413, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "视频名片商品不存在");
		messagesByCode.put(CODE_414, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "视频名片标题为空");
		messagesByCode.put(CODE_401, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "视频名片标题过长");
		messagesByCode.put(CODE_402, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "视频名片简介过长");
		messagesByCode.put(CODE_403, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "视频名片视频封面为空");
		messagesByCode.put(CODE_404, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "视频名片姓名为空");
		messagesByCode.put(CODE_405, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "视频名片电话号码为空");
		messagesByCode.put(CODE_407, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "视频名片电话号码太长");
		messagesByCode.put(CODE_408, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "视频名片电子邮件太长");
		messagesByCode.put(CODE_409, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "视频名片公司名称为空");
		messagesByCode.put(CODE_410, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "视频名片公司名称太长");
		messagesByCode.put(CODE_411, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "视频名片公司地址太长");
		messagesByCode.put(CODE_412, msg);

		// Because this is the second put for key 413, SparseArray.put swaps out the earlier map.
		// The earlier map is no longer reachable from the table.
		msg = new HashMap<String, String>();
		msg.put("chs", "视频名片不存在");
		messagesByCode.put(CODE_413, msg);

		// The codes from 350 to 363 carry texts about missing goods, members-only actions, and
		// invoice fields that are empty, too long or malformed.
		msg = new HashMap<String, String>();
		msg.put("chs", "商品不存在");
		messagesByCode.put(CODE_350, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "非会员不能进行该操作");
		messagesByCode.put(CODE_351, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "发票抬头为空");
		messagesByCode.put(CODE_352, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "发票抬头过长");
		messagesByCode.put(CODE_353, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "发票内容为空");
		messagesByCode.put(CODE_354, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "发票内容过长");
		messagesByCode.put(CODE_355, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "发票寄送地址为空");
		messagesByCode.put(CODE_356, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "发票寄送地址过长");
		messagesByCode.put(CODE_357, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "发票收货人姓名为空");
		messagesByCode.put(CODE_358, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "发票收货人姓名过长");
		messagesByCode.put(CODE_359, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "发票收货人手机号为空");
		messagesByCode.put(CODE_360, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "发票收货人手机号过长");
		messagesByCode.put(CODE_361, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "发票收货人手机号不正确");
		messagesByCode.put(CODE_362, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "发票收货人邮政编码过长");
		messagesByCode.put(CODE_363, msg);

		// This group goes back to literal keys for 450 to 453. It is interleaved with 138 and 139,
		// and sorted storage makes the mixing harmless.
		msg = new HashMap<String, String>();
		msg.put("chs", "没有可用的视频服务器");
		messagesByCode.put(450, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "在线面试不存在");
		messagesByCode.put(451, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "抱歉，对方未登录，还不能面试哦！");
		messagesByCode.put(452, msg);

		// Codes 138 and 139 are about interview-time format and scheduling. They are put after
		// 452, but lookups still find them by value.
		msg = new HashMap<String, String>();
		msg.put("chs", "时间格式不正确");
		messagesByCode.put(138, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "预约面试时间不能早于当前时间");
		messagesByCode.put(139, msg);

		msg = new HashMap<String, String>();
		msg.put("chs", "用户面试中,请稍后再试");
		messagesByCode.put(453, msg);

		// Code 650 is the last entry put and carries the already-latest-version text.
		msg = new HashMap<String, String>();
		msg.put("chs", "已经是最新版本");
		messagesByCode.put(650, msg);
	}

	/**
	 * Looks up the "chs" text for a result code. Only codes that were put in the static block can
	 * be passed. For any other code, including CODE_266, CODE_400 and CODE_406, SparseArray.get
	 * returns null and getMessage returns null. For a stored code, the result is also null if its
	 * map has no "chs" key.
	 */
	public static String getMessage(int code) {
		// SparseArray.get(int) returns null when the key is absent. For example, getMessage(266)
		// takes that path. A code that was put twice, such as 413, returns the map from its later
		// put.
		Map<String, String> msg = messagesByCode.get(code);
		// The null check keeps an unknown code from throwing here. The null result passes to the
		// caller, who must check it before showing or formatting the text.
		return msg == null ? null : msg.get("chs");
	}
}
