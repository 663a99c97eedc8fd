/*
 * Shows a country-code picker built from a JSON asset whose keys are section labels. The sections
 * are flattened into one list in the order of sectionLetters and handed to CountryCodeAdapter for
 * the ListView. Touching a letter on the SideBar scrolls the list to that section. Tapping a row
 * returns that row's country and code to the caller as an OK result and closes the screen.
 */
package com.zalrotro.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalrotro.R;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.view.SideBar;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CountryCodeActivity extends BaseActivity implements SideBar.OnTouchingLetterChangedListener {
	private ListView listView;
	private TextView tipView;
	private SideBar sideBar;
	/**
	 * Section keys looked up in the asset, in display order; the first entry is a group placed
	 * before A–Z, and a key that is absent from this array is never loaded.
	 */
	private String[] sectionLetters = {"热门","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
	private List<CountryCodeModel> countryList;
	private CountryCodeAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_country_code);
		setTitle(R.string.country_code);
		// loadData runs before the adapter is built at the end of onCreate, so countryList is
		// already filled, or empty, when the adapter receives it.
		loadData();
		tipView = (TextView) findViewById(R.id.tv_char_tip);
		sideBar = (SideBar)findViewById(R.id.side_bar);
		sideBar.setTextView(tipView);
		sideBar.setOnTouchingLetterChangedListener(this);
		listView = (ListView) findViewById(R.id.country_code_list_view);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// adapter is assigned further down in onCreate, but clicks only arrive after
				// onCreate returns, so it is set by the time this runs.
				CountryCodeModel model = adapter.getItem(position);
				Intent returnData = new Intent();
				returnData.putExtra("country_name",model.getCountry());
				returnData.putExtra("country_code",model.getCode());
				// The caller reads the country_name and country_code extras from this result.
				setResult(RESULT_OK, returnData);
				finish();
			}
		});
		adapter = new CountryCodeAdapter(this,countryList,R.layout.item_county_code);
		listView.setAdapter(adapter);
	}

	public void loadData() {
		// A fresh list is created first, so a missing or empty asset leaves an empty list rather
		// than null.
		countryList = new ArrayList<>();
		String codeStr = getFromAssets("local_country");
		if(TextUtils.isEmpty(codeStr))return;
		try {
			JSONObject codes = new JSONObject(codeStr);
			for(int i = 0;i<sectionLetters.length;i++){
				if(!codes.has(sectionLetters[i])) continue;
				// Each section's value is a JSON array string parsed into models, and every model
				// is tagged with its section key through setPinYin.
				List<CountryCodeModel> index = JSON.parseArray(codes.getString(sectionLetters[i]),CountryCodeModel.class);
				for (CountryCodeModel model:index) {
					model.setPinYin(sectionLetters[i]);
				}
				countryList.addAll(index);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getFromAssets(String file) {
		String mode = null;
		BufferedReader bufferReader = null;
		try {
			InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(file));
			bufferReader = new BufferedReader(inputReader);
			String line;
			String Result = "";
			// Lines are joined with no separator, so line breaks in the asset are dropped.
			while ((line = bufferReader.readLine()) != null)
				Result += line;
			mode = Result;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bufferReader != null) {
				try {
					bufferReader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Returns null if opening or reading fails, which loadData treats the same as an empty
		// file.
		return mode;
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		int position = adapter.getPositionForSection(s);
		// -1 means no row carries that section, so the list stays where it is.
		if(position != -1){
			listView.setSelection(position);
		}
	}
}
