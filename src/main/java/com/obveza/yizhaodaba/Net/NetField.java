/*
 * Holds the server endpoint URLs the network layer calls, each built by appending a path to one
 * base address. The base comes from the JVM system property "site" when it is set, and from the
 * built-in default otherwise. It is read once, when the class is initialised, so changing the
 * property later leaves every constant unchanged.
 */
package com.obveza.yizhaodaba.Net;

/**
 * Because SITE_OFFICAL depends on System.getProperty, none of these strings is a compile-time
 * constant. They are resolved at class initialisation rather than copied into callers. SHOWALL and
 * COMMET both end in "/showComment.do", so they are the same URL. A new endpoint should follow the
 * same SITE_OFFICAL + "/path" pattern so that it also picks up the property.
 */
public class NetField {
	/** 官网域名 */
	public static final String SITE_OFFICAL = System.getProperty("site", "http://203.0.113.10");
	/** 登录*/
	public static final String LOGIN = SITE_OFFICAL+"/loginOther.do";
	/** 查询已发布巴士接口*/
	public static final String MYCAR = SITE_OFFICAL+"/myBuses.do";
	/** 查询附近巴士接口*/
	public static final String GETBUS = SITE_OFFICAL+"/busListOther.do";
	/** 查看收藏 的发车时间接口*/
public static final String USERDC = SITE_OFFICAL+"/queryPublishInfoOther.do";
	/** 查看用户评论点赞接口*/
	public static final String SHOWALL = SITE_OFFICAL+"/showComment.do";
	/** 添加巴士 接口*/
	public static final String ADDCAR = SITE_OFFICAL+"/saveBusInfoNormal.do";
	/** 添加收藏发车时间*/
	public static final String SAVEDC = SITE_OFFICAL+"/savePublishOther.do";
	/** 用户注册接口*/
	public static final String REGIST = SITE_OFFICAL+"/saveCarOwner.do";
	/** 发表评论*/
	public static final String PINLUN = SITE_OFFICAL+"/commentContent.do";
	/** 点赞*/
	public static final String ZAN = SITE_OFFICAL+"/commentPraise.do";
	/** 查看评论*/
	public static final String COMMET = SITE_OFFICAL+"/showComment.do";
/** 删除评论*/
	public static final String DELETEMSG = SITE_OFFICAL+"/delComment.do";
/** 查看车队联盟*/
	public static final String CHEDUILM = SITE_OFFICAL+"/allianceList.do";
/** 查看车队圈*/
	public static final String GETCHEDUIQUAN = SITE_OFFICAL+"/allShow.do";
	/** 删除车队圈*/
	public static final String DELMSG = SITE_OFFICAL+"/delShow.do";
	/** 发布车队圈*/
	public static final String ADDCHEDUIQUAN = SITE_OFFICAL+"/saveShow.do";
	/** 更新语音和 取消巴士图标*/
	public static final String COALIZE = SITE_OFFICAL+"/coalize.do";
	/** 意见反馈*/
	public static final String FEED = SITE_OFFICAL+"/saveUserSuggestion.do";
	/** 查询未读消息*/
	public static final String NOREAD = SITE_OFFICAL+"/noReadMsg.do";
	/** 读取消息*/
	public static final String READMSG = SITE_OFFICAL+"/readMsg.do";
	/** 更新*/
	public static final String UPDATA = SITE_OFFICAL+"/update.do";
	/** 设置免费巴士*/
	public static final String SETSFC = SITE_OFFICAL+"/saveFreeBusInfo.do";
	/** 查看我的免费巴士*/
	public static final String MYSFC = SITE_OFFICAL+"/myFreeBuses.do";

	/** 查看所有免费巴士*/
	public static final String ALLSFC = SITE_OFFICAL+"/freeBusListOther.do";
	/** 查询用户发布信息*/
	public static final String QUERYPUBLISH = SITE_OFFICAL+"/queryPublish.do";
}
