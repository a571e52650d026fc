/*
 * Static helpers shared by both base classes. The area data from assets/area.json is parsed on
 * first use into static, name-keyed maps. Every screen reuses those maps afterwards; the method is
 * synchronized so two screens cannot parse the file at once. The dialog builders wire kankan
 * wheels and report each choice to a Host as soon as a wheel moves, not when the user confirms.
 * The confirm buttons only run the caller's listener.
 */
package com.obveza.yizhaodaba.Activity.Base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obveza.yizhaodaba.Dialog.GridDialog;
import com.obveza.yizhaodaba.R;
import com.obveza.yizhaodaba.Util.UserSPF;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * ZYActivity 与 ZYFragment 共用：地区数据（assets/area.json）、滚轮与网格对话框、几个界面小工具
 */
class ZYShare {

	/** 车座：显示的文字与上传的代码，位置一一对应 */
	static final String[] SEATS = { "8座以下", "9座", "11座", "14+1座", "15+1座", "18+1座", "20+1座",
			"22+1座", "23+1座", "25+1座", "29+1座", "33+2座", "37+2座", "45+2座", "49+2座", "51+2座",
			"53+2座", "57+2座", "59+2座", "81+2座" };
	/**
	 * SEATS and SEAT_CODES must keep the same length and order, because wheelDialog indexes
	 * SEAT_CODES with a SEATS wheel position.
	 */
	static final String[] SEAT_CODES = { "8", "9", "11", "14", "15", "18", "20", "22", "23", "25",
			"29", "33", "37", "45", "49", "51", "53", "57", "59", "81" };

	/** 对话框里选中的结果交回基类的字段 */
	interface Host {
		void area(String province, String city, String district, String zipCode);

		void seat(String chezuo);

		void wheelpos(int pos);
	}

	// 地区数据，第一次用时读入，之后共用（只读）
	static String areaText;
	/**
	 * The maps are keyed by name alone. When two cities or two districts share a name, the one
	 * read later replaces the earlier.
	 */
	static String[] provinces;
	static Map<String, String[]> cities = new HashMap<String, String[]>();
	static Map<String, String[]> districts = new HashMap<String, String[]>();
	static Map<String, String> zipcodes = new HashMap<String, String>();

	/**
	 * 读入 area.json：[{"id","name","cities":[{"id","name","districts":[{"id","name"}]}]}]，
	 * 省的顺序即省滚轮的下标（保存的地区标记），"全国" 在最前
	 */
	static synchronized void loadAreas(Context context) {
		// areaText is assigned last, after every map is filled, so it works as the "loaded" flag.
		// If parsing fails it stays null and the next call parses again.
		if (areaText != null) {
			return;
		}
		try {
			InputStream in = context.getAssets().open("area.json");
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				text.write(buf, 0, n);
			}
			in.close();
			// The whole file is collected as bytes first and then decoded as UTF-8 in one go, so
			// multi-byte characters split across reads decode correctly.
			String json = text.toString("UTF-8");
			JSONArray ps = new JSONArray(json);
			String[] names = new String[ps.length()];
			for (int i = 0; i < ps.length(); i++) {
				JSONObject p = ps.getJSONObject(i);
				names[i] = p.getString("name");
				// A province with no "cities" array still appears in provinces but gets no cities
				// entry. The area dialog then shows it with an empty city wheel.
				JSONArray cs = p.optJSONArray("cities");
				if (cs == null) {
					continue;
				}
				String[] cityNames = new String[cs.length()];
				for (int j = 0; j < cs.length(); j++) {
					JSONObject c = cs.getJSONObject(j);
					cityNames[j] = c.getString("name");
					// Unlike "cities", "districts" is required. A missing array throws
					// JSONException, which becomes IllegalStateException below.
					JSONArray ds = c.getJSONArray("districts");
					String[] districtNames = new String[ds.length()];
					for (int k = 0; k < ds.length(); k++) {
						JSONObject d = ds.getJSONObject(k);
						districtNames[k] = d.getString("name");
						// A district's code is its "id".
						zipcodes.put(districtNames[k], d.getString("id"));
					}
					districts.put(cityNames[j], districtNames);
				}
				cities.put(names[i], cityNames);
			}
			provinces = names;
			areaText = json;
		} catch (IOException e) {
			// I/O and parse errors are rethrown unchecked, so a missing or malformed asset stops
			// the caller.
			throw new IllegalStateException("assets/area.json", e);
		} catch (JSONException e) {
			throw new IllegalStateException("assets/area.json", e);
		}
	}

	/** 第 i 行（第 0 行是空项）对应的名字，空项或没有时为 "" */
	private static String pick(String[] names, int i) {
		// Maps wheel row i to names[i - 1], while row 0 and rows past the end give "". Example:
		// with names {"A","B"}, row 1 gives "A", row 2 gives "B" and row 3 gives "".
		return names == null || i <= 0 || i > names.length ? "" : names[i - 1];
	}

	private static String[] orEmpty(String[] names) {
		return names == null ? new String[0] : names;
	}

	/**
	 * 省市区滚轮对话框（layout wheel），省滚轮从保存的地区标记开始；
	 * 每次滚动都把选中的省、市、区和区的编码交给 host，确定按钮交给 listener
	 */
	static Dialog areaDialog(final Context context, String title, View.OnClickListener listener,
			final Host host) {
		loadAreas(context);
		Dialog dialog = new Dialog(context, R.style.dialog_base);
		View view = LayoutInflater.from(context).inflate(R.layout.wheel, null);
		dialog.setContentView(view);
		clearxt(dialog);
		((TextView) view.findViewById(R.id.tename)).setText(title);
		final WheelView province = (WheelView) view.findViewById(R.id.id_province);
		final WheelView city = (WheelView) view.findViewById(R.id.id_city);
		final WheelView district = (WheelView) view.findViewById(R.id.id_district);
		province.setVisibleItems(7);
		city.setVisibleItems(7);
		district.setVisibleItems(7);
		province.setViewAdapter(new ArrayWheelAdapter<String>(context, provinces, true));
		// The province wheel starts at the saved area tag. A tag at or past the end of the
		// province list falls back to row 0.
		int tag = Integer.valueOf(UserSPF.getInstance().getareatag());
		province.setCurrentItem(tag < provinces.length ? tag : 0);

		// Cascade: a province change rebuilds the city list and resets it to row 0. A province or
		// city change rebuilds the district list and resets it. A district change only re-reads
		// the district. The host is then given all four values, with the code "" when no district
		// is picked.
		OnWheelChangedListener changed = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String p = provinces[province.getCurrentItem()];
				if (wheel == province) {
					city.setViewAdapter(new ArrayWheelAdapter<String>(context,
							orEmpty(cities.get(p)), false));
					city.setCurrentItem(0);
				}
				String c = pick(cities.get(p), city.getCurrentItem());
				if (wheel != district) {
					district.setViewAdapter(new ArrayWheelAdapter<String>(context,
							orEmpty(districts.get(c)), false));
					district.setCurrentItem(0);
				}
				String d = pick(districts.get(c), district.getCurrentItem());
				host.area(p, c, d, d.length() == 0 ? "" : zipcodes.get(d));
			}
		};
		// 先按起始的省填好市、区
		changed.onChanged(province, 0, province.getCurrentItem());
		province.addChangingListener(changed);
		city.addChangingListener(changed);
		district.addChangingListener(changed);
		// Only the listener runs on confirm. The dialog is not dismissed here.
		view.findViewById(R.id.btn_confirm).setOnClickListener(listener);
		return dialog;
	}

	/**
	 * 一个滚轮的对话框（layout selectchezuo）。labels 为 null 时选车座，滚动时把车座代码交给
	 * host.seat；否则显示 labels，滚动时把下标交给 host.wheelpos。btn_con、btn_confirm2 交给 listener
	 */
	static Dialog wheelDialog(Context context, View.OnClickListener listener, final String[] labels,
			String title, final Host host) {
		Dialog dialog = new Dialog(context, R.style.dialog_base);
		View view = LayoutInflater.from(context).inflate(R.layout.selectchezuo, null);
		dialog.setContentView(view);
		clearxt(dialog);
		if (title != null) {
			((TextView) view.findViewById(R.id.tename)).setText(title);
		}
		WheelView wheel = (WheelView) view.findViewById(R.id.id_pro);
		wheel.setVisibleItems(7);
		wheel.setViewAdapter(new ArrayWheelAdapter<String>(context, labels == null ? SEATS : labels,
				true));
		wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (labels == null) {
					// The wheel row indexes SEAT_CODES directly, so row 3 reports "14". Nothing is
					// reported until the wheel actually moves.
					host.seat(SEAT_CODES[newValue]);
				} else {
					host.wheelpos(newValue);
				}
			}
		});
		// Both buttons share one listener, which has to tell them apart by view id.
		view.findViewById(R.id.btn_con).setOnClickListener(listener);
		view.findViewById(R.id.btn_confirm2).setOnClickListener(listener);
		return dialog;
	}

	/** 车座网格（GridDialog），显示出来并返回；取消按钮关闭它 */
	static GridDialog seatGrid(Context context, ArrayList<String> seats,
			AdapterView.OnItemClickListener listener) {
		// The cancel listener needs the dialog before the dialog exists, so it reads a one-element
		// array that is filled in right after construction.
		final Dialog[] self = new Dialog[1];
		GridDialog grid = new GridDialog(context, seats, listener, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				self[0].dismiss();
			}
		});
		self[0] = grid;
		grid.show("请选择车座");
		// The full width is set after show(), on the window the dialog is displayed in.
		setdialog(grid);
		return grid;
	}

	static ArrayList<String> list(String[] items) {
		// Arrays.asList is fixed-size and backed by the array, so copying it into an ArrayList
		// lets callers change the list without touching the static arrays.
		return new ArrayList<String>(Arrays.asList(items));
	}

	/** 对话框标题下的分隔线设为透明（没有这条线的系统上什么也不做） */
	static void clearxt(Dialog dialog) {
		int id = dialog.getContext().getResources()
				.getIdentifier("android:id/titleDivider", null, null);
		// getIdentifier returns 0 when the system has no such id. No lookup is made in that case.
		View divider = id == 0 ? null : dialog.findViewById(id);
		if (divider != null) {
			divider.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	/** 对话框与屏幕同宽 */
	static void setdialog(Dialog dialog) {
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = dialog.getContext().getResources().getDisplayMetrics().widthPixels;
		window.setAttributes(lp);
	}

	/** 一位数前面补 0 */
	static String addzero(int a) {
		// Examples: 7 gives "07" and 12 gives "12".
		return a < 10 ? "0" + a : "" + a;
	}

	/** 月数写成 "x年y个月"（整年不写月，0 个月为 ""） */
	static String setage(int months) {
		// Examples: 14 gives "1年2个月", 24 gives "2年", 5 gives "5个月" and 0 gives "".
		String s = "";
		if (months / 12 > 0) {
			s = months / 12 + "年";
		}
		if (months % 12 > 0) {
			s += months % 12 + "个月";
		}
		return s;
	}

	/** ListView 放在 ScrollView 里时，按所有行的高度定下它的高度 */
	static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built and measured with unspecified size specs. Example: three rows of
			// 40px and a 1px divider give 40*3 + 1*2 = 122.
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
