// Stand-in: the one-key share sheet the app uses; hands title, text and URL to Android's share chooser.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;

public class OnekeyShare {

	/** 分享经由的平台：系统分享（短信等） */
	private static final String PLATFORM = "ShortMessage";

	private final Platform.ShareParams params = new Platform.ShareParams();
	private ShareContentCustomizeCallback callback;

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.callback = callback;
	}

	/** 系统分享没有 SSO 授权，无事可做 */
	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		params.setTitle(title);
	}

	public void setTitleUrl(String titleUrl) {
		params.setTitleUrl(titleUrl);
	}

	public void setText(String text) {
		params.setText(text);
	}

	public void setUrl(String url) {
		params.setUrl(url);
	}

	public void setSite(String site) {
		params.setSite(site);
	}

	public void setSiteUrl(String siteUrl) {
		params.setSiteUrl(siteUrl);
	}

	/** 先让回调改内容，再打开系统分享选择框：标题做主题，正文（不含链接时后接 URL）做文本 */
	public void show(Context context) {
		// The customize callback runs once with one fixed platform name before Android's chooser
		// opens, unlike ShareSDK's OnekeyShare, which shows its own platform grid and calls it for
		// the platform picked.
		if (callback != null)
			callback.onShare(new Platform(PLATFORM), params);
		String text = params.getText() == null ? "" : params.getText();
		if (params.getUrl() != null && !text.contains("http"))
			text = text + "\n" + params.getUrl();
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, params.getTitle());
		send.putExtra(Intent.EXTRA_TEXT, text);
		Intent chooser = Intent.createChooser(send, params.getTitle());
		if (!(context instanceof Activity))
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
