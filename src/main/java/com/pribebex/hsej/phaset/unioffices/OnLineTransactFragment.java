/*
 * Builds a form from a JSON record whose "items" array describes fields, lets the user fill it in,
 * checks required fields, and submits, cancels, pays for or reopens the record through DataLoader
 * requests. setData supplies the record, and onCreate builds the header and list from it, so
 * setData is expected to run first. initViews rebuilds every field view, and onCommitClick finds
 * each one again through the same index-based id. All replies arrive in taskFinished, which
 * updates mDataObj and calls initViews again. Image fields share mImgUrlMap, mImgSelectId and the
 * static Bimp lists with the photo dialog, onActivityResult and the EventManager handler.
 */
package com.pribebex.hsej.phaset.unioffices;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.utils.Utils;
import com.priledor.AlertDialog;
import com.priledor.OnlineOfficeHeaderView;
import com.priledor.PhotoAlbumDialog;
import com.priledor.PullToRefreshListView;
import com.priledor.photoalbum.Bimp;
import com.priledor.photoalbum.FileUtils;
import com.priledor.photoalbum.PhotoAlbumActivity;
import com.hs.zhhs.common.utils.CacheHandler;
import com.model.Configs;
import com.model.DataLoader;
import com.model.EventManager;
import com.model.TaskType;
import com.util.BaseListAdapter;
import com.util.ContentAdapter;
import com.pribebex.hsej.BaseFragment;
import com.hs.zhhs.common.base.BaseApplication;
import com.pribebex.hsej.R;
import com.pribebex.hsej.pay.CommodityDetails;
import com.pribebex.hsej.pay.PayWebActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>Description : 统一业务办理.</p>
 */

public class OnLineTransactFragment extends BaseFragment {

	/**
	 * Holds the generated field views; it is added as the list header so the form scrolls together
	 * with the list.
	 */
	ViewGroup mHeaderView;
	PullToRefreshListView mListView;
	ContentAdapter mAdapter;
	/**
	 * The current record: initViews, onCommitClick and the request methods all read it, and
	 * replies replace it.
	 */
	JSONObject mDataObj;
	/**
	 * Field descriptors taken from the record's "items"; initViews and onCommitClick walk them
	 * with the same index.
	 */
	JSONArray mDataList;

	/**
	 * Comma-joined ids of the chosen fee options, sent as "costItems"; it is reset on each commit.
	 */
	String mCostItems = "";
	/**
	 * Total sent as "cost": the record's "cost", or the sum of the selected fee options when a fee
	 * selector exists.
	 */
	double mPayCost;

	/**
	 * Builds the header, then the list that hosts it, then registers a handler with EventManager;
	 * onDestroy unregisters that same handler.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_unioffices_onlinetransac_list);
		initHeaderView();
		initListView();
		// The handler is kept in mHandler so that onDestroy can remove this exact instance.
		EventManager.getInstance().setHandlerListenner(mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Every message is expected to carry an Object[] or null.
				Object[] obj = (Object[]) msg.obj;
				switch (msg.what) {
					// obj[0] maps image positions to deletion flags. Positions flagged true are
					// removed from the list of the image field opened last (mImgSelectId), and
					// that view is then refreshed.
					case 3:
						try {
							if (obj != null && obj[0] != null && (obj[0] instanceof HashMap)) {
								HashMap<Integer, Boolean> dMap = (HashMap<Integer, Boolean>) obj[0];
								if (dMap == null || dMap.size() == 0) {
									return;
								}
								ArrayList<Integer> deList = new ArrayList<Integer>();
								for (int key : dMap.keySet()) {
									if (dMap.get(key)) {
										deList.add(key);
									}
								}
								// Positions are removed in the reverse of the map's iteration
								// order. When that order is ascending, for keys 1 and 3 in a list
								// of five, index 3 goes first, so index 1 still points at the same
								// image.
								Collections.reverse(deList);
								for (Integer kNum : deList) {
									// The int cast selects List.remove(int index) rather than
									// remove(Object), which would search the String list for an
									// Integer.
									mImgUrlMap.get(mImgSelectId).remove((int) kNum);
								}
								ImageUploadView imgU = (ImageUploadView) mHeaderView.findViewById(mImgSelectId);
								imgU.setImgUrlList(mImgUrlMap.get(mImgSelectId));
								imgU.updateAdapter();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					// Dismisses the progress dialog and starts a pull-to-refresh, which reloads
					// the record through onRefresh.
					case 29:
						try {
							removeDialogCustom();
							if (mListView != null)
								mListView.startRefresh();
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
				}
			}
		});
	}

	/**
	 * Picks one of three states. When "way" is false (its default), the "offlineMes" text replaces
	 * the form. When "way" is true and "isUnit" is 0, a fixed unit message replaces it. Otherwise
	 * the form and bottom bar are shown and initViews builds the fields.
	 */
	private void initHeaderView() {
		mHeaderView = (ViewGroup) ViewGroup.inflate(mActivity, R.layout.fragment_unioffices_onlinetransac, null);
		if (mDataObj.optBoolean("way", false)) {
			if (mDataObj.optInt("isUnit", 1) == 0) {
				mMainLayout.findViewById(R.id.tv_ungoing).setVisibility(View.VISIBLE);
				((TextView) mMainLayout.findViewById(R.id.tv_ungoing)).setText(R.string.unioffices_isunit);
				mHeaderView.findViewById(R.id.group_content_frame).setVisibility(View.GONE);
				mMainLayout.findViewById(R.id.group_content_bottom).setVisibility(View.GONE);
				mMainLayout.findViewById(R.id.line_bottom).setVisibility(View.GONE);
			} else {
				mMainLayout.findViewById(R.id.tv_ungoing).setVisibility(View.GONE);
				mHeaderView.findViewById(R.id.group_content_frame).setVisibility(View.VISIBLE);
				mMainLayout.findViewById(R.id.group_content_bottom).setVisibility(View.VISIBLE);
				initViews();
			}
		} else {
			mMainLayout.findViewById(R.id.tv_ungoing).setVisibility(View.VISIBLE);
			((TextView) mMainLayout.findViewById(R.id.tv_ungoing)).setText(mDataObj.optString("offlineMes"));
			mHeaderView.findViewById(R.id.group_content_frame).setVisibility(View.GONE);
			mMainLayout.findViewById(R.id.group_content_bottom).setVisibility(View.GONE);
			mMainLayout.findViewById(R.id.line_bottom).setVisibility(View.GONE);
		}
		// Returning true consumes every touch on the message view, so touches never reach the
		// views beneath it.
		mMainLayout.findViewById(R.id.tv_ungoing).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}

	/**
	 * The refresh sends a non-empty intent "platform_id" as "orderNum", or otherwise the intent
	 * "id" as "id". The reply goes to taskFinished, because this fragment is passed as the
	 * listener.
	 */
	private void initListView() {
		mListView = (PullToRefreshListView) mMainLayout.findViewById(R.id.listview);
		mListView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		// The header is added before setAdapter, which older ListView versions require.
		mListView.addHeaderView(mHeaderView, null, true);
		mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				HashMap<String, Object> bodyMap = new HashMap<>();
				if (mActivity.getIntent() != null && !Utils.isTextEmpty(mActivity.getIntent().getStringExtra("platform_id"))) {
					bodyMap.put("orderNum", mActivity.getIntent().getStringExtra("platform_id"));
				} else {
					bodyMap.put("id", mActivity.getIntent().getStringExtra("id"));
				}
				DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_CommonWorkGetCommonWork, bodyMap, OnLineTransactFragment.this);
			}
		});
		mAdapter = new BaseListAdapter();
		mListView.setAdapter(mAdapter);
	}

	/**
	 * mDataList changes only when the record has "items". A record without it, or null, keeps the
	 * previous field list.
	 */
	public void setData(JSONObject dataObj) {
		mDataObj = dataObj;
		if (dataObj != null && dataObj.has("items")) {
			mDataList = dataObj.optJSONArray("items");
		}
	}

	/**
	 * Clears both containers and rebuilds everything, so repeated calls after refresh, submit,
	 * cancel or redo never duplicate views. The build order is summary header, fields, fee
	 * selector, opinion, button bar, then the cover state.
	 */
	private void initViews() {
		if (mDataList == null) return;

		((LinearLayout) mHeaderView
				.findViewById(R.id.group_content)).removeAllViews();
		((LinearLayout) mMainLayout
				.findViewById(R.id.group_content_bottom)).removeAllViews();
		OnlineOfficeHeaderView header = new OnlineOfficeHeaderView(mActivity);
		header.setData(mDataObj);
		((LinearLayout) mHeaderView
				.findViewById(R.id.group_content)).addView(header);
		// Only items with "type" or "questionType" get a view. questionType defaults to 0, which
		// defers to "type": 0 single select, 1 multi select, 2 text, 3 spinner, 4 images.
		// questionType 9 is the avatar, and any other value gets a generic question view.
		for (int i = 0; i < mDataList.length(); i++) {
			JSONObject dataItem = mDataList.optJSONObject(i);
			if (dataItem == null) continue;
			if (dataItem.has("type") || dataItem.has("questionType")) {
				int questionType = dataItem.optInt("questionType", 0);
				switch (questionType) {
					case 0: {
						int type = dataItem.optInt("type", 0);
						switch (type) {
							case 0: {
								SingleSelectView singleView = new SingleSelectView(mActivity);
								// The id is index plus SpecialId, so item 2 gets id 1002.
								// onCommitClick looks the view up with the same formula, so
								// mDataList must not change between building and committing.
								singleView.setId(i + SpecialId);
								singleView.setData(mActivity, dataItem);
								((LinearLayout) mHeaderView
										.findViewById(R.id.group_content)).addView(singleView);
								break;
							}
							case 1: {
								MultiSelectView multiView = new MultiSelectView(mActivity);
								multiView.setId(i + SpecialId);
								multiView.setData(mActivity, dataItem);
								((LinearLayout) mHeaderView
										.findViewById(R.id.group_content)).addView(multiView);
								break;
							}
							case 2: {
								TransactEdtTextView edtText = new TransactEdtTextView(mActivity);
								edtText.setId(i + SpecialId);
								// A "row" of 1 selects the setData overload with the extra true
								// argument; every other value uses the plain one.
								if (dataItem.optInt("row") == 1)
									edtText.setData(mActivity, dataItem, true);
								else
									edtText.setData(mActivity, dataItem);
								((LinearLayout) mHeaderView
										.findViewById(R.id.group_content)).addView(edtText);
								break;
							}
							case 3:
								SpinnerView spinView = new SpinnerView(mActivity);
								spinView.setId(i + SpecialId);
								spinView.setData(mActivity, dataItem);
								((LinearLayout) mHeaderView
										.findViewById(R.id.group_content)).addView(spinView);
								break;
							case 4: {
								final ImageUploadView imgU = new ImageUploadView(mActivity);
								imgU.setId(i + SpecialId);
								imgU.setAuditStatus(mDataObj.optInt("auditStatus"));
								imgU.setData(mActivity, dataItem);
								((LinearLayout) mHeaderView
										.findViewById(R.id.group_content)).addView(imgU);
								// Opening the dialog records this field's id in mImgSelectId, so
								// later upload replies and deletions go to this field.
								imgU.setOnShowListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										mImgSelectId = imgU.getId();
										if (v != null) {
											showImgDialog();
										}
									}
								});

								// The map entry for this id is emptied or created, then refilled
								// from "result". "a,b" gives two entries and a single path gives
								// one. With an empty "result" the list stays empty and the adapter
								// is not updated.
								if (mImgUrlMap.containsKey(imgU.getId())) {
									mImgUrlMap.get(imgU.getId()).clear();
								} else {
									mImgUrlMap.put(imgU.getId(), new ArrayList<String>());
								}
								String imgUrl = dataItem.optString("result");
								if (!Utils.isTextEmpty(imgUrl)) {
									if (imgUrl.contains(",")) {
										String[] imgUrlArr = imgUrl.split(",");
										for (String uStr : imgUrlArr) {
											mImgUrlMap.get(imgU.getId()).add(uStr);
										}
									} else {
										mImgUrlMap.get(imgU.getId()).add(imgUrl);
									}
									imgU.setImgUrlList(mImgUrlMap.get(imgU.getId()));
									imgU.updateAdapter();
								}
								break;
							}
						}
						break;
					}
					case 9: {
						// The avatar view gets no id; onCommitClick reads the avatar from user
						// info instead of from this view.
						UserAvatarView avatarView = new UserAvatarView(mActivity);
						avatarView.setData(mActivity, dataItem);
						((LinearLayout) mHeaderView
								.findViewById(R.id.group_content)).addView(avatarView);
						break;
					}
					default: {
						QuestionTypeView questionView = new QuestionTypeView(mActivity);
						questionView.setId(i + SpecialId);
						questionView.setData(mActivity, dataItem);
						((LinearLayout) mHeaderView
								.findViewById(R.id.group_content)).addView(questionView);
						break;
					}
				}

			}
		}

		// A fee selector appears only when "isfree" is 2 and "moreCost" exists. Type 1 is single
		// choice with id 2002 and type 2 is multiple choice with id 2001; onCommitClick uses the
		// same fixed ids.
		if (mDataObj.optInt("isfree", 0) == 2
				&& mDataObj.has("moreCost")) {
			int moreCostType = mDataObj.optInt("moreCostType", 0);
			switch (moreCostType) {
				case 1: {
					SingleFeesView singleFeeV = new SingleFeesView(mActivity);
					singleFeeV.setId(2002);
					singleFeeV.setData(mActivity, mDataObj);
					((LinearLayout) mHeaderView
							.findViewById(R.id.group_content)).addView(singleFeeV);
					break;
				}
				case 2: {
					MultiFeesView multiFeeV = new MultiFeesView(mActivity);
					multiFeeV.setId(2001);
					multiFeeV.setData(mActivity, mDataObj);
					((LinearLayout) mHeaderView
							.findViewById(R.id.group_content)).addView(multiFeeV);
					break;
				}
			}
		}

		// Kept in a variable so the commonStatus branch below can remove it again.
		OpinionView opinion = null;
		int audtStatus = mDataObj.optInt("auditStatus");
		// The opinion view is added only for auditStatus 1 or 101.
		if (audtStatus == 1 || audtStatus == AuditStatus101) {
			opinion = new OpinionView(mActivity);
			opinion.setData(mActivity, mDataObj);
			((LinearLayout) mHeaderView
					.findViewById(R.id.group_content)).addView(opinion);
		}

		TransactBottomBtnView bottomBtnView = new TransactBottomBtnView(mActivity);
		// The bar is given auditStatus, defaulting to 5, along with the whole record.
		bottomBtnView.setData(mActivity, mDataObj.optInt("auditStatus", 5), mDataObj);
		LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		btnParams.bottomMargin = Utils.dipToPixels(mActivity, 5);
		btnParams.topMargin = Utils.dipToPixels(mActivity, 5);
		btnParams.leftMargin = Utils.dipToPixels(mActivity, 10);
		btnParams.rightMargin = Utils.dipToPixels(mActivity, 10);
		((LinearLayout) mMainLayout
				.findViewById(R.id.group_content_bottom)).addView(bottomBtnView, btnParams);
		// Each bar button maps to one action: commit, cancel, pay or redo.
		bottomBtnView.setBtnListener(new TransactBottomBtnView.OnBtnListener() {
			@Override
			public void onClick(int btnId) {
				switch (btnId) {
					case TransactBottomBtnView.Trs_Commit:
						onCommitClick();
						break;
					case TransactBottomBtnView.Trs_Cancle:
						onCancleClick();
						break;
					case TransactBottomBtnView.Trs_Pay:
						onPayClick();
						break;
					case TransactBottomBtnView.Trs_Redo:
						onRedoClick();
						break;
				}
			}
		});
		// commonStatus defaults to 1. Values 1 and 3 show the cover with an empty click listener,
		// which swallows clicks and leaves the form read-only. Value 2 makes the form editable
		// only when auditStatus is 4, 5 or 101, and removes the opinion in that case. Other values
		// leave the cover as the layout set it.
		int commonStatus = mDataObj.optInt("commonStatus", 1);
		switch (commonStatus) {
			case 1:
			case 3:
				mHeaderView.findViewById(R.id.view_cover).setVisibility(View.VISIBLE);
				mHeaderView.findViewById(R.id.view_cover).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				break;
			case 2: {
				int status = mDataObj.optInt("auditStatus");
				if (status == 4 || status == 5 || status == AuditStatus101) {
					((LinearLayout) mHeaderView
							.findViewById(R.id.group_content)).removeView(opinion);
					mHeaderView.findViewById(R.id.view_cover).setVisibility(View.GONE);
				} else {
					mHeaderView.findViewById(R.id.view_cover).setVisibility(View.VISIBLE);
					mHeaderView.findViewById(R.id.view_cover).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
				}
				break;
			}
			default:
				break;
		}

	}

	/**
	 * Walks the fields in the same order as initViews and reads each view by index plus SpecialId.
	 * It appends an {id, value} pair per field to mCommitItems. At the first missing required
	 * value it drops the collected items, shows a dialog naming the field and returns without
	 * submitting. Otherwise it computes fees and calls startCommit.
	 */
	public void onCommitClick() {
		if (mDataList == null || mDataList.length() == 0) return;
		for (int i = 0; i < mDataList.length(); i++) {
			JSONObject dataItem = mDataList.optJSONObject(i);
			if (dataItem == null) continue;
			if (dataItem.has("type") || dataItem.has("questionType")) {
				int questionType = dataItem.optInt("questionType", 0);
				switch (questionType) {
					case 0: {
						int type = dataItem.optInt("type", 0);
						switch (type) {
							case 0: {
								String tip = "";
								SingleSelectView singleView = (SingleSelectView) mHeaderView.findViewById(i + SpecialId);
								String cId = singleView.getCheckId();
								// An empty id or "-1" counts as no choice.
								if (dataItem.optBoolean("isRequired", false) && (Utils.isTextEmpty(cId) || cId.equalsIgnoreCase("-1"))) {
									resetCommitItems();
									tip = String.format(mActivity.getResources().getString(R.string.unioffices_multi_notify), dataItem.optString("name"));
									new AlertDialog.Builder(mActivity).setContent(tip).setOption(R.string.confirm, null)
											.builder().show();
									return;
								}
								// When the field is not required, the choice is added even if it
								// is empty or "-1".
								addCommitItem(dataItem.optString("id"), singleView.getCheckId());
								break;
							}
							case 1: {
								String tip = "";
								MultiSelectView singleView = (MultiSelectView) mHeaderView.findViewById(i + SpecialId);
								HashMap<Integer, String> cMap = singleView.getSelectMap();
								if (dataItem.optBoolean("isRequired", false) && (cMap == null || cMap.size() == 0)) {
									resetCommitItems();
									tip = String.format(mActivity.getResources().getString(R.string.unioffices_multi_notify), dataItem.optString("name"));
									new AlertDialog.Builder(mActivity).setContent(tip).setOption(R.string.confirm, null)
											.builder().show();
									return;
								}
								// The selected keys are joined with commas in map iteration order;
								// keys 2 and 5 give "2,5" once the trailing comma is trimmed.
								if (cMap != null && cMap.size() > 0) {
									String item = "";
									Iterator iterator = cMap.keySet().iterator();
									while (iterator.hasNext()) {
										int cKey = (int) iterator.next();
										item += cKey + ",";
									}
									if (!Utils.isTextEmpty(item) && item.endsWith(",")) {
										item = item.substring(0, item.length() - 1);
									}
									addCommitItem(dataItem.optString("id"), item);
								}
								break;
							}
							case 2: {
								String tip = "";
								TransactEdtTextView etView = (TransactEdtTextView) mHeaderView.findViewById(i + SpecialId);
								String etValue = etView.getText();
								// Optional empty text is left out entirely; required text must be
								// non-empty.
								if (!dataItem.optBoolean("isRequired", false)) {
									if (!Utils.isTextEmpty(etValue)) {
										addCommitItem(dataItem.optString("id"), etView.getText());
									}
								} else {
									if (Utils.isTextEmpty(etValue)) {
										resetCommitItems();
										tip = String.format(mActivity.getResources().getString(R.string.unioffices_edt_notify), dataItem.optString("name"));
										new AlertDialog.Builder(mActivity).setContent(tip).setOption(R.string.confirm, null)
												.builder().show();
										return;
									} else {
										addCommitItem(dataItem.optString("id"), etView.getText());
									}
								}
								break;
							}
							// The spinner value is always added, with no required check.
							case 3:
								SpinnerView spinnerView = (SpinnerView) mHeaderView.findViewById(i + SpecialId);
								addCommitItem(dataItem.optString("id"), spinnerView.getSelectId());
								break;
							case 4: {
								String tip = "";
								// Image paths come from mImgUrlMap under the same id; they are
								// checked and joined with commas like multi-select keys.
								if (dataItem.optBoolean("isRequired", false) && (mImgUrlMap.get(i + SpecialId) == null
										|| mImgUrlMap.get(i + SpecialId).size() == 0)) {
									resetCommitItems();
									tip = String.format(mActivity.getResources().getString(R.string.unioffices_image_notify), dataItem.optString("name"));
									new AlertDialog.Builder(mActivity).setContent(tip).setOption(R.string.confirm, null)
											.builder().show();
									return;
								}
								if (mImgUrlMap.get(i + SpecialId) != null && mImgUrlMap.get(i + SpecialId).size() > 0) {
									String uploadUrls = "";
									Iterator iterators = mImgUrlMap.get(i + SpecialId).iterator();
									while (iterators.hasNext()) {
										String curUrl = (String) iterators.next();
										uploadUrls += curUrl + ",";
									}
									if (!Utils.isTextEmpty(uploadUrls) && uploadUrls.endsWith(",")) {
										uploadUrls = uploadUrls.substring(0, uploadUrls.length() - 1);
									}
									if (!Utils.isTextEmpty(uploadUrls))
										addCommitItem(dataItem.optString("id"), uploadUrls);
								}
								break;
							}
						}
						break;
					}
					case 9: {
						String tip = "";
						// The avatar value is the user info key "gktx", not anything read from the
						// view.
						if (dataItem.optBoolean("isRequired", false) && (Utils.isTextEmpty(DataLoader.getInstance().getUsetInfoKey("gktx")))) {
							resetCommitItems();
							tip = mActivity.getResources().getString(R.string.unioffices_touxiang_notify);
							new AlertDialog.Builder(mActivity).setContent(tip).setOption(R.string.confirm, null)
									.builder().show();
							return;
						}
						addCommitItem(dataItem.optString("id"), DataLoader.getInstance().getUsetInfoKey("gktx"));
						break;
					}
					default: {
						QuestionTypeView moreView = (QuestionTypeView) mHeaderView.findViewById(i + SpecialId);
						addCommitItem(dataItem.optString("id"), moreView.getValue());
						break;
					}
				}

			}
		}

		//费用
		mPayCost = mDataObj.optDouble("cost", 0);
		// mPayCost starts at the record's "cost". A single fee choice replaces it with that
		// option's cost. Multiple choices replace it with their sum, so options 3 and 7 priced
		// 10.0 and 5.5 give 15.5 and "3,7". Without a fee block, mCostItems stays empty.
		mCostItems = "";
		if (mDataObj.optInt("isfree", 0) == 2
				&& mDataObj.has("moreCost")) {
			int moreCostType = mDataObj.optInt("moreCostType", 0);
			switch (moreCostType) {
				case 1:
					SingleFeesView singleFeeV = (SingleFeesView) mHeaderView.findViewById(2002);
					String singleId = singleFeeV.getCheckId();
					if (Utils.isTextEmpty(singleId) || singleId.equalsIgnoreCase("-1")) {
						resetCommitItems();
						String tip = String.format(mActivity.getResources().getString(R.string.unioffices_multi_notify),
								mDataObj.optString("moreCostTitle"));
						new AlertDialog.Builder(mActivity).setContent(tip).setOption(R.string.confirm, null).builder().show();
						return;
					}
					// Zeroed before adding, so the base "cost" is not counted on top of the chosen
					// option.
					mPayCost = 0;
					mCostItems = singleFeeV.getCheckId();
					mPayCost += singleFeeV.getCheckCost();
					break;
				case 2:
					MultiFeesView multiFeeV = (MultiFeesView) mHeaderView.findViewById(2001);
					HashMap<Integer, Double> cMap = multiFeeV.getSelectMap();
					if (cMap == null || cMap.size() == 0) {
						resetCommitItems();
						String tip = String.format(mActivity.getResources().getString(R.string.unioffices_multi_notify),
								mDataObj.optString("moreCostTitle"));
						new AlertDialog.Builder(mActivity).setContent(tip).setOption(R.string.confirm, null).builder().show();
						return;
					}
					mPayCost = 0;
					for (int cKey : cMap.keySet()) {
						mCostItems += cKey + ",";
						mPayCost += cMap.get(cKey);
					}
					if (!Utils.isTextEmpty(mCostItems) && mCostItems.endsWith(","))
						mCostItems = mCostItems.substring(0, mCostItems.length() - 1);
					break;
			}
		}

		startCommit();
	}

	/**
	 * Collects the items for one submission. It is created lazily and dropped on a failed check,
	 * on a build error and on every task reply.
	 */
	JSONArray mCommitItems;

	private JSONArray getCommitItems() {
		if (mCommitItems == null) {
			mCommitItems = new JSONArray();
		}
		return mCommitItems;
	}

	private void resetCommitItems() {
		if (mCommitItems != null) {
			mCommitItems = null;
		}
	}

	/**
	 * If a JSON put throws, the exception is only printed and that item is skipped.
	 */
	private void addCommitItem(String idStr, String valueStr) {
		try {
			JSONObject item = new JSONObject();
			item.put("id", idStr);
			item.put("value", valueStr);
			getCommitItems().put(item);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * auditStatus defaults to 5, and the local redo state 101 is sent as 1. The id comes from the
	 * record when present, otherwise from the intent. The whole body is serialized into one
	 * "items" parameter.
	 */
	private void startCommit() {
		showDialogCustom();
		try {
			int auditStatus = mDataObj.optInt("auditStatus", 5);
			if (auditStatus == AuditStatus101) {
				auditStatus = 1;
			}

			JSONObject bodyObj = new JSONObject();
			if (mDataObj.has("id") && mDataObj != null) {
				bodyObj.put("id", mDataObj.optLong("id"));
			} else {
				bodyObj.put("id", mActivity.getIntent().getStringExtra("id"));
			}
			bodyObj.put("auditStatus", auditStatus);
			bodyObj.put("costItems", mCostItems);//多项费用
			bodyObj.put("cost", mPayCost);
			bodyObj.putOpt("items", getCommitItems());

			HashMap<String, Object> params = new HashMap<>();
			params.put("items", bodyObj.toString());
			DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_CommonWorkSubmitCommonWork, params, this);
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the dialog is dismissed and the items are dropped, so the next commit
			// starts empty.
			removeDialogCustom();
			resetCommitItems();
		}
	}

	/**
	 * Sends only the record id; taskFinished handles the reply and sets auditStatus to 5 locally.
	 */
	private void onCancleClick() {
		showDialogCustom();
		HashMap<String, Object> paramsMap = new HashMap<>();
		if (mDataObj.has("id") && mDataObj != null) {
			paramsMap.put("id", mDataObj.optLong("id"));
		} else {
			paramsMap.put("id", mActivity.getIntent().getStringExtra("id"));
		}
		DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_CommonWorkCancelCommonWork,
				paramsMap, this);
	}


	/**
	 * Nothing is sent to the server; the record is marked 101 and rebuilt. With commonStatus 2,
	 * status 101 removes the opinion and hides the cover so the fields become editable, and
	 * startCommit later sends 101 as 1.
	 */
	private void onRedoClick() {
		if (mDataObj != null) {
			try {
				mDataObj.put("auditStatus", AuditStatus101);
			} catch (Exception e) {
				e.printStackTrace();
			}
			initViews();
		}
	}

	/**
	 * Requests an order with resourceType 19 and the record id; taskFinished opens the payment
	 * screen from the reply.
	 */
	private void onPayClick() {
		showDialogCustom();
		HashMap<String, Object> reqParams = new HashMap<>();
		reqParams.put("resourceType", 19);
		if (mDataObj.has("id") && mDataObj != null) {
			reqParams.put("resourceId", mDataObj.optLong("id"));
		} else {
			reqParams.put("resourceId", mActivity.getIntent().getStringExtra("id"));
		}
		DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_SaveNewOrders,
				reqParams, this);
	}

	/*******************************************图片上传************************************/

	static final int SpecialId = 1000;
	PhotoAlbumDialog mPhotoAlbumDialog;
	/**
	 * Maps an image field's view id to its paths. initViews fills it from "result", upload replies
	 * add to it, message 3 removes from it, and onCommitClick reads it.
	 */
	HashMap<Integer, ArrayList<String>> mImgUrlMap = new HashMap<>();
	/**
	 * Path of the camera output file, set before the camera starts and read in onActivityResult.
	 */
	String mCameraPath;
	/**
	 * Id of the image field whose dialog was opened last; it is the target for every upload reply
	 * and deletion.
	 */
	int mImgSelectId;
	static final int SpecialFeesId = 1001;
	static final int SpecialFeesSingleId = 1002;

	/**
	 * The dialog is created once and reused. Each choice clears Bimp, caps it at 6 and publishes
	 * the field's current count to the application's tybsImgSize. A field already holding exactly
	 * 6 images gets a toast with 6 and nothing is launched.
	 */
	private void showImgDialog() {
		if (mPhotoAlbumDialog == null) {
			mPhotoAlbumDialog = new PhotoAlbumDialog(mActivity);
			mPhotoAlbumDialog.setItemSelectListener(new PhotoAlbumDialog.OnItemSelectListener() {
				@Override
				public void onItemClick(int position) {
					cleanBimp();
					Bimp.imgMaxSize = 6;
					((BaseApplication) mActivity.getApplication()).tybsImgSize = mImgUrlMap.get(mImgSelectId).size();
					if (mImgUrlMap.get(mImgSelectId).size() == Bimp.imgMaxSize) {
						String tip = mActivity.getResources().getString(R.string.photoalbum_most_pic);
						Toast.makeText(mActivity, String.format(tip, Bimp.imgMaxSize + ""), Toast.LENGTH_SHORT).show();
						return;
					}
					switch (position) {
						case R.id.dialog_item1: {
							final File img = CacheHandler.getCameraImgPath(mActivity);
							// The camera writes to the file given in EXTRA_OUTPUT, so its path is
							// kept for the result handler.
							mCameraPath = img.getAbsolutePath();
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							Uri uri = Uri.fromFile(img);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
							startActivityForResult(intent, Configs.REQUESTCODE_CAMERA);
							break;
						}
						case R.id.dialog_item2: {
							Intent intent = new Intent(mActivity, PhotoAlbumActivity.class);
							startActivityForResult(intent, Configs.REQUESTCODE_IMAGE);
							break;
						}
						case R.id.dialog_item3:
							// The third item only closes the dialog.
							mPhotoAlbumDialog.cancel();
							break;
					}
				}
			});
		}
		mPhotoAlbumDialog.show();
	}

	/**
	 * One request per image carries the base64 string as "imgStr" with resourceType "19"; each
	 * reply decrements mPendingUploads in taskFinished.
	 */
	private void startUpload(String base64Arr) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("imgStr", base64Arr);
		params.put("resourceType", "19");
		DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserUploadPhoto, params, this);
	}

	/**
	 * Set once the last upload of a batch has been started; together with mPendingUploads it
	 * decides when the progress dialog closes.
	 */
	boolean mIsImgUploadFinish = false;
	/**
	 * Number of upload requests still waiting for a reply.
	 */
	int mPendingUploads;

	/**
	 * Non-OK results are ignored. Both sources show progress, then convert and upload after a
	 * short delay on the main thread: 300 ms for the album and 200 ms for the camera.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK) return;
		switch (requestCode) {
			case Configs.REQUESTCODE_IMAGE: {
				showDialogCustom();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							int index = 0;
							mPendingUploads = 0;
							// With three selected paths, the flag is set on the third and
							// mPendingUploads reaches 3 if all convert. Each reply decrements it,
							// and at 0 the dialog closes. A path whose conversion throws is not
							// counted, so the count can still reach 0.
							for (String path : Bimp.drr) {
								index++;
								// The flag, together with the count of pending uploads, lets
								// taskFinished dismiss the progress dialog after the last reply.
								if (index == Bimp.drr.size()) {
									mIsImgUploadFinish = true;
								}
								try {
									Bimp.revitionImageSize(path, false);
									mPendingUploads++;
									// Uploads the newest entry of Bimp.base64Arr after converting
									// this path.
									startUpload(Bimp.base64Arr.get(Bimp.base64Arr.size() - 1));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// When no upload started, no reply will close the dialog, so it is closed
						// here.
						if (mPendingUploads <= 0) {
							mIsImgUploadFinish = false;
							removeDialogCustom();
						}
						cleanBimp();
					}
				}, 300);
				break;
			}
			case Configs.REQUESTCODE_CAMERA: {
				showDialogCustom();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// The camera gives one image, so the flag and count are set to 1 before
						// uploading. A failure resets both and closes the dialog.
						mIsImgUploadFinish = true;
						mPendingUploads = 1;
						try {
							Bimp.revitionImageSize(mCameraPath, true);
							startUpload(Bimp.base64Arr.get(0));
						} catch (Exception e) {
							e.printStackTrace();
							mIsImgUploadFinish = false;
							mPendingUploads = 0;
							removeDialogCustom();
						}
						cleanBimp();
					}
				}, 200);
				break;
			}
		}
	}

	/**
	 * Resets the static Bimp state: it empties and replaces the lists, sets max to 0, restores
	 * imgMaxSize to 9 (showImgDialog lowers it to 6 before each pick) and calls
	 * FileUtils.deleteDir.
	 */
	private void cleanBimp() {
		if (Bimp.drr.size() != 0) {
			Bimp.drr.clear();
			Bimp.drr = new ArrayList<>();
		}

		if (Bimp.bmp.size() != 0) {
			Bimp.bmp.clear();
			Bimp.bmp = new ArrayList<>();
		}

		if (Bimp.base64Arr.size() != 0) {
			Bimp.base64Arr.clear();
			Bimp.base64Arr = new ArrayList<>();
		}

		Bimp.max = 0;
		Bimp.imgMaxSize = 9;
		FileUtils.deleteDir();
	}


	/**
	 * Clears Bimp and unregisters the handler added in onCreate.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		cleanBimp();
		EventManager.getInstance().removeHandlerListenner(mHandler);

	}

	Handler mHandler;
	static final int AuditStatus101 = 101;

	/**
	 * Every reply drops pending commit items and ends the list refresh. A null result only closes
	 * the dialog. An Error closes it and shows the message: a cancel error appears in a dialog
	 * whose confirm refreshes the list, and any other error appears as a toast.
	 */
	@Override
	public void taskFinished(TaskType type, Object result, boolean isHistory) {
		super.taskFinished(type, result, isHistory);
		resetCommitItems();
		if (mListView != null)
			mListView.complete();
		if (result == null) {
			removeDialogCustom();
			return;
		} else if (result instanceof Error) {
			removeDialogCustom();
			try {
				if (type == TaskType.TaskOrMethod_CommonWorkCancelCommonWork) {
					new AlertDialog.Builder(mActivity).setContent(((Error) result).getMessage())
							.setOption(R.string.confirm, new AlertDialog.OnItemClickListener() {
								@Override
								public void onClick(AlertDialog dialog) {
									mListView.startRefresh();
								}
							}).builder().show();
				} else
					Toast.makeText(mActivity, ((Error) result).getMessage(), Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		switch (type) {
			case TaskOrMethod_SaveNewOrders: {
				removeDialogCustom();
				if (result instanceof JSONObject) {
					if (((JSONObject) result).has("item")) {
						JSONObject dataObj = ((JSONObject) result).optJSONObject("item");
						Intent intentPay;
						String showPayStr = ((JSONObject) result).optString("payTools");
						// A "payTools" value containing "9" opens PayWebActivity, otherwise
						// CommodityDetails. The order number, description, money, pay_type 5 and
						// isTybs are passed on, then message 28 is broadcast.
						if (showPayStr.contains("9")) {
							intentPay = new Intent(mActivity, PayWebActivity.class);
						} else {
							intentPay = new Intent(mActivity, CommodityDetails.class);
						}
						intentPay.putExtra("orderNum", dataObj.optString("orderNum"));
						intentPay.putExtra("isTybs", true);
						intentPay.putExtra("pay_show", showPayStr);
						intentPay.putExtra("name", dataObj.optString("description"));
						intentPay.putExtra("money", dataObj.optDouble("money"));
						intentPay.putExtra("pay_type", 5);
						startActivity(intentPay);
						EventManager.getInstance().sendMessage(28);
					}
				}
				break;
			}
			case TaskOrMethod_UserUploadPhoto: {
				// The count drops for every reply, with or without "item". A returned path is
				// appended to the field in mImgSelectId.
				mPendingUploads--;
				if (mIsImgUploadFinish && mPendingUploads <= 0) {
					mIsImgUploadFinish = false;
					removeDialogCustom();
				}
				if (result instanceof JSONObject) {
					JSONObject imgObj = (JSONObject) result;
					if (imgObj.has("item")) {
						JSONObject itemObj = imgObj.optJSONObject("item");
						mImgUrlMap.get(mImgSelectId).add(itemObj.optString("path"));
						ImageUploadView imgU = (ImageUploadView) mHeaderView.findViewById(mImgSelectId);
						imgU.setImgUrlList(mImgUrlMap.get(mImgSelectId));
						imgU.updateAdapter();
					}
				}
				break;
			}
			// The record is replaced only when the reply has "item"; otherwise the old one is
			// rebuilt.
			case TaskOrMethod_CommonWorkGetCommonWork:
				removeDialogCustom();
				if (result instanceof JSONObject) {
					JSONObject dataObj = ((JSONObject) result);
					if (dataObj != null && dataObj.has("item")) {
						mDataObj = dataObj.optJSONObject("item");
					}
				}
				setData(mDataObj);
				initViews();
				break;
			// The reply's "item" becomes the new record, the form is rebuilt, then a success
			// dialog appears.
			case TaskOrMethod_CommonWorkSubmitCommonWork: {
				removeDialogCustom();
				if (result instanceof JSONObject) {
					JSONObject objs = (JSONObject) result;
					setData(objs.optJSONObject("item"));
					initViews();
					try {
						new AlertDialog.Builder(mActivity).setContent(R.string.identify_commit_succeed)
								.setOption(R.string.confirm, null).builder().show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			}
			// Shows the cancelled status and broadcasts message 28, then sets auditStatus to 5
			// locally and rebuilds instead of refetching.
			case TaskOrMethod_CommonWorkCancelCommonWork: {
				removeDialogCustom();
				try {
					new AlertDialog.Builder(mActivity).setContent(R.string.unioffices_auditStatus_7).setOption(R.string.confirm, null).builder().show();
					EventManager.getInstance().sendMessage(28);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (mDataObj != null) {
					try {
						mDataObj.put("auditStatus", 5);
					} catch (Exception e) {
						e.printStackTrace();
					}
					initViews();
				}
				break;
			}
		}
	}
}
