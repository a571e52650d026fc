/*
 * Shows a grid of strings with a title and a button. The caller supplies the list, the listener
 * for grid items and the listener for the button. onCreate builds and fills the grid adapter, and
 * show(String) sets the title once the dialog is showing.
 */
package com.obveza.yizhaodaba.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.obveza.yizhaodaba.Adapter.GridAdapter;
import com.obveza.yizhaodaba.R;

import java.util.ArrayList;

public class GridDialog extends Dialog {
	Context c;
	GridAdapter gridAdapter;
	ArrayList<String> aList;
	private GridView gridView;
	private Button button;
	private AdapterView.OnItemClickListener mListener;
	private View.OnClickListener listener;
	private TextView dialogtext;

	public GridDialog(Context context, ArrayList<String> s,
			AdapterView.OnItemClickListener listen, View.OnClickListener ml) {
		super(context, R.style.dialog_base);
		c = context;
		aList = s;
		mListener = listen;
		listener = ml;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.griddialog);
		gridView = (GridView) findViewById(R.id.gridView1);
		button = (Button) findViewById(R.id.uxaio);
		dialogtext = (TextView) findViewById(R.id.dialogtext);
		gridAdapter = new GridAdapter(c);
		gridAdapter.setlist(aList);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(mListener);
		button.setOnClickListener(listener);
	}

	/**
	 * super.show() has to run first because the first show triggers onCreate, which looks up
	 * dialogtext, so setting the title before that would reach a null view.
	 */
	public void show(String name) {
		super.show();
		dialogtext.setText(name);

	}

}
