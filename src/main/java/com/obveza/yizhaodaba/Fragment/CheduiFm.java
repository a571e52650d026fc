/*
 * Activity that shows either the signed-in user's cars or their reported ride records in one
 * pull-to-refresh list, chosen by the "form" intent extra. init picks the mode, and setchedui or
 * setsfc records it in selecttype before calling getmycheui or getsfc. Those send POST requests
 * whose responses Gson parses into CheduiAdapter or ShunfcAdapter. selecttype then routes pulls,
 * item clicks and results to the matching list, and returnList and retu keep the last parsed rows
 * for those clicks. An empty result opens a one-button dialog whose button always closes the
 * screen.
 */
package com.obveza.yizhaodaba.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;
import cn.zy.volley.AuthFailureError;
import cn.zy.volley.Request;
import cn.zy.volley.Response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obveza.yizhaodaba.Net.NetField;
import com.obveza.yizhaodaba.Activity.Base.ZYActivity;
import com.obveza.yizhaodaba.Activity.Main.AddCarActivity;
import com.obveza.yizhaodaba.Activity.Main.Addsfc;
import com.obveza.yizhaodaba.Activity.Main.MyMotorcadeDetails;
import com.obveza.yizhaodaba.Activity.Main.ShunfcDetails;
import com.obveza.yizhaodaba.Adapter.CheduiAdapter;
import com.obveza.yizhaodaba.Adapter.ShunfcAdapter;
import com.obveza.yizhaodaba.Callback.Chedui;
import com.obveza.yizhaodaba.Dialog.OneBtnDialog;
import com.obveza.yizhaodaba.Entity.Mycarbase;
import com.obveza.yizhaodaba.Entity.mycarreturnList;
import com.obveza.yizhaodaba.Entity.sfcbasebean;
import com.obveza.yizhaodaba.Entity.sfcreturnList;
import com.obveza.yizhaodaba.Net.DStringReques;
import com.obveza.yizhaodaba.R;
import com.obveza.yizhaodaba.Util.Tools;
import com.obveza.yizhaodaba.Util.UserSPF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SetContentView(R.layout.activity_chedui)
public class CheduiFm  extends ZYActivity  implements PullToRefreshBase.OnRefreshListener2<ListView>,View.OnClickListener,Chedui,AdapterView.OnItemClickListener{
	
	private OneBtnDialog odBtnDialog;
	private PullToRefreshExpandableListView exview;
	@FindView
	private PullToRefreshListView listV;
	CheduiAdapter cheduiAdapter ;
	ArrayList<String> al1;
	@FindView
	private TextView textView21; 
	@FindView
	private View  view11;
	@FindView
	private RelativeLayout relay11; 

	@FindView
	private TextView textView31; 
	@FindView
	private RelativeLayout relay21; 
	@FindView
	private RelativeLayout addchedui;
	@FindView
	private View view21; 
	@FindView
	private RelativeLayout layts;
	@FindView
	private RelativeLayout laysj;
	@FindView
	private TextView textV;
	ArrayList<mycarreturnList> returnList = new ArrayList<mycarreturnList>();
	private int selecttype =1; //1 司机的车队列表   2顺风车的上报记录
	private String form = "22";
	ShunfcAdapter shunfcAdapter;
    private int pageSize = 10;
    private boolean isselect = false;
       
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The button leaves this screen. Only when the activity was opened with the "cheduifm"
		// extra, as CheduiFra's fleet entry does, does it first open AddCarActivity, so an empty
		// car list leads on to adding one.
		odBtnDialog=new OneBtnDialog(mCurActivity,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!Tools.isNull(getIntent().getStringExtra("cheduifm"))) {
					if (getIntent().getStringExtra("cheduifm").equals("cheduifm")) {
						startAc1(AddCarActivity.class);
						finish();
					}else {
						finish();
					}
				}else {
					finish();
				}
				odBtnDialog.dismiss();
			}
		});
		clearxt(odBtnDialog);
		// Not cancelable, so the back key cannot dismiss it and the user must take the button's
		// exit path.
		odBtnDialog.setCancelable(false);
		// Replaces the "22" default with the extra, which may be absent. init enters ride-record
		// mode only when the value equals "moreaddsfc".
		form = getIntent().getStringExtra("form");// 有就 是上报顺风车的
		init();
		// BOTH turns on pull-down (reload) and pull-up (grow pageSize) callbacks.
		listV.setMode(PullToRefreshBase.Mode.BOTH);
		listV.setOnRefreshListener(this);
	}
	

	/**
	 * Without a login, layts is shown in place of the laysj list layout and no request is sent.
	 * With a login, the mode is chosen and the first load starts. The add button stays hidden in
	 * both modes.
	 */
	private void init() {
		listV.setOnItemClickListener(this);
		 shunfcAdapter = new ShunfcAdapter(this);
		 cheduiAdapter= new CheduiAdapter(this,this);
		if (!UserSPF.getInstance().getdenglv()) {
			laysj.setVisibility(View.GONE);
			layts.setVisibility(View.VISIBLE);
		}else {
			layts.setVisibility(View.GONE);
			laysj.setVisibility(View.VISIBLE);
			
			if (!Tools.isNull(form) && form.equals("moreaddsfc")) {
				addchedui.setVisibility(View.GONE);
				textV.setText("上报记录");
				setsfc();
			}else {
				setchedui();
				addchedui.setVisibility(View.GONE);
			}
		}
	}
	
	private void setsfc() {
		selecttype = 2;
		getsfc();
		
	}
	private void setchedui() {
		selecttype = 1;
		getmycheui();
	}
	/**
	 * Rows from the last successful ride-record load, read by onItemClick in mode 2.
	 */
	ArrayList<sfcreturnList> retu;
	/**
	 * Posts the user id with a fixed pageSize of "100", so the growing pageSize field has no
	 * effect on this request.
	 */
	private void getsfc(){
		if (UserSPF.getInstance().getdenglv()) {
			network(new DStringReques(Request.Method.POST, NetField.MYSFC, new Response.Listener<String>() {
	
				@Override
				public void onResponse(String response) {
					log(response);
					Gson gson=new Gson();

					sfcbasebean bean=gson.fromJson(response, new TypeToken<sfcbasebean>(){}.getType());
					// Only a returnFlag of 1 replaces the list. Any other value leaves the shown
					// rows as they were, but the refresh animation is still ended below.
					if (bean.getReturnFlag()==1) {
						
						retu =  bean.getReturnList();
						shunfcAdapter.setlist(bean.getReturnList());
						listV.setAdapter(shunfcAdapter);
						if (bean.getReturnList().size() ==0) {
							odBtnDialog.show("您还没有上报顺风车信息，请上报后再来查看", "确定", "");
						}else {
							layts.setVisibility(View.GONE);
							laysj.setVisibility(View.VISIBLE);
						}
					}
					listV.onRefreshComplete();
					log(response);
				}
	
			},	mErrorListener) {
				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					Map<String, String> param=new HashMap<String, String>();
					param.put("uId", UserSPF.getInstance().getuserid());
					param.put("pageSize", "100");
					return param;
				}
					

			});
		}
	}

	/**
	 * Always requests page 1 with pageSize rows. Loading more means raising pageSize and fetching
	 * page 1 again: after two pull-ups pageSize is 30 and the first 30 cars come back.
	 */
	private void getmycheui() {
		if (UserSPF.getInstance().getdenglv()) {
			network(new DStringReques(Request.Method.POST, NetField.MYCAR, new Response.Listener<String>() {
	
				@Override
				public void onResponse(String response) {
					log(response);
					Gson gson=new Gson();
					Mycarbase bean=gson.fromJson(response, new TypeToken<Mycarbase>(){}.getType());
					if (bean.getReturnFlag()==1) {
						// returnList is replaced, not appended, which matches the re-fetch of page
						// 1.
						returnList =  bean.getReturnList();
						cheduiAdapter.setlist(returnList);
						listV.setAdapter(cheduiAdapter);
						if (returnList.size() >0) {
							layts.setVisibility(View.GONE);
							laysj.setVisibility(View.VISIBLE);
						}else {
							odBtnDialog.show("您还没有上传车辆，请上传后再来查看", "确定", "");
						}
						// After a pull-up that returned more than 10 rows, the list scrolls to
						// pageSize-13, so pageSize 20 selects row 7. isselect is then cleared so
						// later pull-down reloads don't scroll.
						if (isselect && returnList.size() >10) {
							listV.getRefreshableView().setSelection(pageSize-13);
							isselect = false;
						}
			
					}
					listV.onRefreshComplete();
					log(response);
				}
	
			},	mErrorListener) {
				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					Map<String, String> param=new HashMap<String, String>();
					param.put("pageSize",  pageSize+"");
					param.put("pageNo", "1");
					param.put("uId", UserSPF.getInstance().getuserid());
					log(param.toString());
					return param;
				}
					

			});
		}
	}

	@Override
	public void onClick(View v) {
		// relay11 and relay21 act as tabs. Each highlights its own title and underline, dims the
		// other tab and switches mode with a fresh load.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.relay11:
			textView21.setTextColor(getResources().getColor(R.color.tv_btn_blue));
			view11.setVisibility(View.VISIBLE);
			textView31.setTextColor(getResources().getColor(R.color.black));
			view21.setVisibility(View.INVISIBLE);
			setchedui();
			break;
		case R.id.relay21:
			textView21.setTextColor(getResources().getColor(R.color.black));
			view11.setVisibility(View.INVISIBLE);
			textView31.setTextColor(getResources().getColor(R.color.tv_btn_blue));
			view21.setVisibility(View.VISIBLE);
			setsfc();		
			break;
		case R.id.addchedui:
			if (UserSPF.getInstance().getdenglv()) {
				Intent intent = new Intent(this,AddCarActivity.class);
				// Request code 3 is handled in onActivityResult, which returns to the car tab and
				// reloads when the add screen sends back "addok" as "ok".
				startActivityForResult(intent, 3);
			}
			
			break;

		default:
			break;
		}
		
	}


	/**
	 * Chedui callback. id indexes returnList, and that car's id, pictures, number and seating are
	 * passed to Addsfc; seating 5 and workSeating 2 become "5+2".
	 */
	@Override
	public void setsfc(int id, boolean isB) {
		Intent intent = new Intent(this,Addsfc.class);
		intent.putExtra("id", returnList.get(id).getId());
		intent.putExtra("image", returnList.get(id).getPics());
		intent.putExtra("chepai", returnList.get(id).getNo());
		intent.putExtra("cheuzo", returnList.get(id).getSeating()+"+"+returnList.get(id).getWorkSeating());
		startActivity(intent);
		
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The pull-to-refresh list counts its header row in position, so one is subtracted before
		// indexing returnList or retu.
		position-=1;
		if (selecttype ==1) {
			Intent intent = new Intent(CheduiFm.this, MyMotorcadeDetails.class);
			intent.putExtra("cheduibean", returnList.get(position));
			// Request code 8: the details screen can send back "ok" to trigger a car-list reload.
			startActivityForResult(intent, 8);
		} else {
			Intent intent =new Intent(this,ShunfcDetails.class);
			intent.putExtra("bean", retu.get(position));
			startActivity(intent);
		}
		
		
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both codes act only when data comes back. Code 8 reloads the car list, and code 3 also
		// resets the tab styling to the car tab, as a relay11 click does.
		switch (requestCode) {
		case 8:
			if (data!=null) {
				if (data.getStringExtra("ok").equals("ok")) {
					getmycheui();
				} 
			}
			break;
		case 3:
			if (data!=null) {
				if (data.getStringExtra("addok").equals("ok")) {
					textView21.setTextColor(getResources().getColor(R.color.tv_btn_blue));
					view11.setVisibility(View.VISIBLE);
					textView31.setTextColor(getResources().getColor(R.color.black));
					view21.setVisibility(View.INVISIBLE);
					setchedui();
				} 
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		// Reloads whichever list selecttype names, with pageSize unchanged.
		if (selecttype ==1) {
			getmycheui();
			
		} else {
			getsfc();
		}
		
	}


	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// isselect marks this load as a pull-up so getmycheui scrolls afterwards. pageSize grows
		// by 10 per pull: 10, 20, 30 and so on.
		isselect = true;
		pageSize+=10;
		if (selecttype ==1) {
			getmycheui();
		} else {
			getsfc();
		}
		
	}
	
}
