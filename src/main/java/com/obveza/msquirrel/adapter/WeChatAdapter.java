/*
 * Shows a feed of posts from six lists that setData passes in side by side, all indexed by row
 * position. getView fills a recycled row with the poster, the text (folded when long), up to three
 * pictures, the time, a delete link on the user's own posts, like and comment buttons, the liker
 * names and the comments. The adapter never changes those lists. Every tap goes, with its row
 * position, to one of the callbacks given to the constructor. The display changes only when
 * setData runs again or "ok" arrives on the default EventBus.
 */
package com.obveza.msquirrel.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zy.imageloader.core.ImageLoader;

import com.obveza.yizhaodaba.Callback.account;
import com.obveza.yizhaodaba.Callback.deletemsg;
import com.obveza.yizhaodaba.Callback.fuzhicb;
import com.obveza.yizhaodaba.Callback.imagecallback;
import com.obveza.yizhaodaba.Callback.isyc;
import com.obveza.yizhaodaba.Callback.pinglun;
import com.obveza.yizhaodaba.Config.Constants;
import com.obveza.yizhaodaba.Entity.cdcitems;
import com.obveza.yizhaodaba.Entity.pinlun;
import com.obveza.yizhaodaba.Net.NetField;
import com.obveza.yizhaodaba.R;
import com.obveza.yizhaodaba.Util.Tools;
import com.obveza.yizhaodaba.Util.UserSPF;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 车队圈列表：头像、名字、正文（超过 100 字可折叠）、时间、最多 3 张图、删除（自己的）、
 * 赞和评论、点赞的人、评论（点自己的评论可删）。
 * 收到 EventBus 的 "ok" 时重画（MainActivity 改了列表后发出）。
 */
public class WeChatAdapter extends BaseAdapter {
	/** 超过这个字数的正文可折叠 */
	private static final int FOLD_LENGTH = 100;
	/**
	 * Number of picture slots in the row layout. Both Holder.pic and the picture loop are sized by
	 * it, while getView binds wc_pic1 to wc_pic3 by hand, so a new value needs matching views.
	 */
	private static final int MAX_PICS = 3;
	private Context context;
	private imagecallback imagecallback;
	private pinglun pinglun;
	private deletemsg deletemsg;
	private account account;
	private fuzhicb fuzhicb;
	private isyc isyc;
	/**
	 * Starts empty, so getCount is 0 before setData. The other lists stay null until then, but
	 * getView is only called for positions below getCount, so they are never read before setData.
	 */
	private ArrayList<cdcitems> items = new ArrayList<cdcitems>();
	private ArrayList<String> times;
	private ArrayList<ArrayList<String>> praiseNames;
	private ArrayList<Integer> myPraise;
	private ArrayList<ArrayList<pinlun>> comments;
	private ArrayList<String> folded;

	public WeChatAdapter(Context context, imagecallback imagecallback, pinglun pinglun, deletemsg deletemsg,
			account account, fuzhicb fuzhicb, isyc isyc) {
		this.context = context;
		this.imagecallback = imagecallback;
		this.pinglun = pinglun;
		this.deletemsg = deletemsg;
		this.account = account;
		this.fuzhicb = fuzhicb;
		this.isyc = isyc;
		// Registration makes onEventMainThread receive String events posted to the default bus,
		// delivered on the main thread.
		EventBus.getDefault().register(this);
	}

	/**
	 * 各列表按帖子下标对应：时间、点赞人名、我的赞在点赞列表里的下标（-1 为没赞）、
	 * 评论（没有时为 null）、折叠标志（"1" 折叠，"0" 展开）
	 */
	public void setData(ArrayList<cdcitems> items, ArrayList<String> times, ArrayList<ArrayList<String>> praiseNames,
			ArrayList<Integer> myPraise, ArrayList<ArrayList<pinlun>> comments, ArrayList<String> folded) {
		// The lists are kept by reference, not copied, so later edits by the caller appear on the
		// next redraw. Each list must be at least as long as items.
		this.items = items;
		this.times = times;
		this.praiseNames = praiseNames;
		this.myPraise = myPraise;
		this.comments = comments;
		this.folded = folded;
		notifyDataSetChanged();
	}

	/**
	 * Any posted string other than "ok" is ignored.
	 */
	public void onEventMainThread(String event) {
		if ("ok".equals(event)) {
			notifyDataSetChanged();
		}
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// The position serves as the id, so ids do not stay with a post when the list changes.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		// Rows are recycled, so the Holder is built once per inflated view and kept in its tag.
		// Every branch below must set both the shown and the hidden state and replace listeners,
		// or a previous post's content and taps would remain.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_wechat, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.wc_icon);
			holder.name = (TextView) convertView.findViewById(R.id.wc_name);
			holder.content = (TextView) convertView.findViewById(R.id.wc_content);
			holder.fold = (TextView) convertView.findViewById(R.id.wc_fold);
			holder.pics = (LinearLayout) convertView.findViewById(R.id.wc_pics);
			holder.pic[0] = (ImageView) convertView.findViewById(R.id.wc_pic1);
			holder.pic[1] = (ImageView) convertView.findViewById(R.id.wc_pic2);
			holder.pic[2] = (ImageView) convertView.findViewById(R.id.wc_pic3);
			holder.time = (TextView) convertView.findViewById(R.id.wc_time);
			holder.delete = (TextView) convertView.findViewById(R.id.wc_delete);
			holder.praise = (TextView) convertView.findViewById(R.id.wc_praise);
			holder.comment = (TextView) convertView.findViewById(R.id.wc_comment);
			holder.praiseNames = (TextView) convertView.findViewById(R.id.wc_praise_names);
			holder.comments = (LinearLayout) convertView.findViewById(R.id.wc_comments);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final cdcitems item = items.get(position);
		// Read for every row. When it is null, no delete link is shown and no comment gets a
		// delete tap.
		final String myId = UserSPF.getInstance().getuserid();

		// 头像和名字，点击看发帖人
		String picture = item.getUserInfo().getPicture();
		// Uses the bundled default avatar when Tools.isNull reports the picture as missing.
		if (Tools.isNull(picture)) {
			holder.icon.setImageResource(R.drawable.mrtx0);
		} else {
			ImageLoader.getInstance().displayImage(picture, holder.icon, Constants.IMAGE_DOWNLOADER_OPTIONS);
		}
		holder.name.setText(item.getUserInfo().getName());
		// One listener serves both the avatar and the name, and hands the poster's id to
		// account.getid.
		View.OnClickListener toAccount = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				account.getid(item.getUserInfo().getId());
			}
		};
		holder.icon.setOnClickListener(toAccount);
		holder.name.setOnClickListener(toAccount);

		// 正文：长文按标志折叠，长按复制
		final String text = item.getContent();
		// Example: with a 150-character text and folded "1", the row shows the first 100
		// characters plus "..." and the link reads "全文". Tapping sends isyc.isyc(position, "0").
		// Text of 100 characters or fewer hides the link and ignores its folded entry.
		if (text.length() > FOLD_LENGTH) {
			holder.fold.setVisibility(View.VISIBLE);
			final boolean isFolded = "1".equals(folded.get(position));
			if (isFolded) {
				holder.content.setText(text.substring(0, FOLD_LENGTH) + "...");
				holder.fold.setText("全文");
			} else {
				holder.content.setText(text);
				holder.fold.setText("收起");
			}
			holder.fold.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isyc.isyc(position, isFolded ? "0" : "1");
				}
			});
		} else {
			holder.content.setText(text);
			holder.fold.setVisibility(View.GONE);
		}
		// The long press passes the full text, even when folded, and returns true to consume the
		// event.
		holder.content.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				fuzhicb.fuzhi(text);
				return true;
			}
		});

		// 图片：逗号分隔的服务器路径，最多显示 3 张，点击看大图
		final ArrayList<String> urls = new ArrayList<String>();
		if (!Tools.isNull(item.getPictures())) {
			for (String p : item.getPictures().split(",")) {
				if (p.trim().length() > 0) {
					urls.add(NetField.SITE_OFFICAL + p.trim());
				}
			}
		}
		holder.pics.setVisibility(urls.size() > 0 ? View.VISIBLE : View.GONE);
		for (int i = 0; i < MAX_PICS; i++) {
			if (i < urls.size()) {
				final int index = i;
				holder.pic[i].setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(urls.get(i), holder.pic[i], Constants.IMAGE_DOWNLOADER_OPTIONS);
				holder.pic[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						imagecallback.image(urls, index);
					}
				});
			} else {
				// INVISIBLE rather than GONE keeps the empty slot's space, so the remaining
				// pictures keep their positions.
				holder.pic[i].setVisibility(View.INVISIBLE);
			}
		}

		holder.time.setText(times.get(position));

		// 自己的帖子可删除
		if (myId != null && myId.equals(item.getUserInfo().getId())) {
			holder.delete.setVisibility(View.VISIBLE);
			holder.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					imagecallback.delete(position, item.getId());
				}
			});
		} else {
			holder.delete.setVisibility(View.GONE);
		}

		// 赞（1）和评论（2）
		holder.praise.setText(myPraise.get(position) >= 0 ? "已赞" : "赞");
		holder.praise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pinglun.pinlin(v, position, 1);
			}
		});
		holder.comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pinglun.pinlin(v, position, 2);
			}
		});

		// 点赞的人
		StringBuilder names = new StringBuilder();
		// Joins the names with ", " and skips entries that Tools.isNull flags. Example: ["A","B"]
		// gives "赞：A, B". If no name is left, the line is hidden.
		for (String n : praiseNames.get(position)) {
			if (!Tools.isNull(n)) {
				if (names.length() > 0) {
					names.append(", ");
				}
				names.append(n);
			}
		}
		if (names.length() > 0) {
			holder.praiseNames.setVisibility(View.VISIBLE);
			holder.praiseNames.setText("赞：" + names);
		} else {
			holder.praiseNames.setVisibility(View.GONE);
		}

		// 评论，点自己的评论可删除
		holder.comments.removeAllViews();
		ArrayList<pinlun> list = comments.get(position);
		if (list != null && list.size() > 0) {
			holder.comments.setVisibility(View.VISIBLE);
			for (int j = 0; j < list.size(); j++) {
				// The comment index is captured per view, so the delete tap reports the row and
				// the comment's index in that row's list.
				final int commentPos = j;
				pinlun p = list.get(j);
				TextView tv = new TextView(context);
				tv.setTextColor(0xFF333333);
				tv.setTextSize(14);
				tv.setPadding(0, 4, 0, 4);
				String who = p.getUserName() + "：";
				SpannableString s = new SpannableString(who + p.getContent());
				// Only the "name：" prefix is coloured, from index 0 to who.length().
				s.setSpan(new ForegroundColorSpan(0xFF1E88E5), 0, who.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				tv.setText(s);
				// Only the user's own comments get a click handler. The others are fresh TextViews
				// with no listener.
				if (myId != null && myId.equals(p.getUserId())) {
					tv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							deletemsg.delete(position, commentPos);
						}
					});
				}
				holder.comments.addView(tv);
			}
		} else {
			holder.comments.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Cached child views of one row, stored in the row's tag.
	 */
	private class Holder {
		ImageView icon;
		TextView name, content, fold, time, delete, praise, comment, praiseNames;
		LinearLayout pics, comments;
		ImageView[] pic = new ImageView[MAX_PICS];
	}
}
