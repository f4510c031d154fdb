/*
 * Shows a finished vote as a read-only list. The JSON in the intent's "data" extra fills a header
 * with the total vote count, and its "items" array fills one row per option. The header is built
 * and the JSON is parsed in getHeaderView. The adapter in getAdapter reads the mVoteList and
 * mVoteObj fields that step sets. Row clicks and the footer do nothing.
 */
package com.pribebex.hsej;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.util.ContentAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoteResultActivity extends ListViewActivity
{
	View mHeaderView;
	JSONArray mVoteList;
	JSONObject mVoteObj;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void getHeaderView()
	{
		setTitleText(R.string.vote_checkresult);
		mMainLayout.setBackgroundColor(0xffffffff);

		mHeaderView = View.inflate(VoteResultActivity.this, R.layout.listcell_vote_header, null);
		// The final false makes the header row unselectable.
		mListView.addHeaderView(mHeaderView, null, false);

		mHeaderView.findViewById(R.id.imageview).setVisibility(View.GONE);
		mHeaderView.findViewById(R.id.textview_content).setVisibility(View.GONE);
		mHeaderView.findViewById(R.id.textview_num).setVisibility(View.VISIBLE);

		// If parsing fails, the error is swallowed. mVoteObj then stays null, so the header count
		// is not filled in and the adapter reports no rows.
		try
		{
			mVoteObj = new JSONObject(getIntent().getStringExtra("data"));			
			if(mVoteObj.has("items")) mVoteList = mVoteObj.optJSONArray("items");
		}
		catch (Exception e)
		{
		}

		if (mVoteObj == null) return;

		TextView textview_num = ((TextView) mHeaderView.findViewById(R.id.textview_num));
		textview_num.setText(String.format(getResources().getString(R.string.vote_join_num), mVoteObj.optString("voteNumber")));
		
		
		// This refreshes rows only if the adapter was already built before this method ran.
		if (mListAdapter != null) mListAdapter.notifyDataSetChanged();
	}

	@Override
	public void getAdapter()
	{
		mListAdapter = new ContentAdapter()
		{	
			@Override
			public int getCount()
			{
				// A missing or empty "items" array gives zero rows, so getView is only called when
				// mVoteList holds elements.
				return (mVoteList != null && mVoteList.length() > 0) ? mVoteList.length() : 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				if (convertView == null) convertView = View.inflate(VoteResultActivity.this, R.layout.listcell_vote, null);

				JSONObject jsonObj = mVoteList.optJSONObject(position);
				if (jsonObj != null)
				{
					TextView textview_name = ((TextView) convertView.findViewById(R.id.textview_name));
					textview_name.setText((position + 1) + ": " + jsonObj.optString("titleName"));

					convertView.findViewById(R.id.textview_declare).setVisibility(View.GONE);
					convertView.findViewById(R.id.group_select).setVisibility(View.GONE);

					convertView.findViewById(R.id.group_roundprogress).setVisibility(View.VISIBLE);
					convertView.findViewById(R.id.textview_commit_percent).setVisibility(View.VISIBLE);

					// The total vote count sets the bar's maximum, and 0 falls back to 100. For
					// example, voteNumber 40 with an option's number 10 fills a quarter of the
					// bar.
					int max = mVoteObj.optInt("voteNumber", 0);
					if (max == 0) max = 100;

					int progress = jsonObj.optInt("number", 0);

					SeekBar seekbar = ((SeekBar) convertView.findViewById(R.id.seekbar));
					seekbar.setMax(max);
					seekbar.setProgress(progress);
					// the bar only shows the result, so touches are swallowed
					seekbar.setOnTouchListener(new View.OnTouchListener()
					{
						@Override
						public boolean onTouch(View v, MotionEvent event)
						{
							return true;
						}
					});
					TextView textview_commit_percent = ((TextView) convertView.findViewById(R.id.textview_commit_percent));
					// The percent text is shown as the server sent it, not worked out from the bar
					// values.
					textview_commit_percent.setText(getResources().getString(R.string.vote_commit_num) + jsonObj.optString("percent"));
				}

				return convertView;
			}
		};
	}

	@Override
	public void OnItemClickListener(AdapterView<?> parent, View view, int position, long id)
	{

	}

	@Override
	public void getFooterView()
	{

	}
}
