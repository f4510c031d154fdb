/*
 * Runs the dormitory step of enrollment: when the enrollment record arrives
 * (TaskOrMethod_ApiGetEnrol), init sets the title, shows a status panel for the record's
 * completeStatus and wires the row and save handlers. When onlineDormType is "1" the student picks
 * type, building, floor, room and bed in order. Each pick after the type sends an EnrolDormList
 * request built from params, and the reply opens a picker whose choice adds an id to
 * requestParams. In any other mode only the check-in type is picked. The save button submits the
 * bed id or the type, or for statuses 3 and 4 creates a payment order, and a handler registered
 * with EventManager flags payment so onResume reloads the record.
 */
package com.pribebex.hsej.phaset.enrollment.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPopupWindow;
import com.priledor.AlertDialog;
import com.priledor.CommonDialog;
import com.priledor.NewcomersInformation;
import com.model.DataLoader;
import com.model.EventManager;
import com.model.TaskType;
import com.pribebex.hsej.R;
import com.pribebex.hsej.pay.CommodityDetails;
import com.pribebex.hsej.pay.PayWebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***分两种情况，一种是在线选宿舍，另一种是线下录入
 * 完成状态为4和3的时候下面的按钮显示“在线支付”
 **/
public class NewcomersDormitorySelectActivity extends EnrolStepBaseActivity{
	/**
	 * Filled from the "items" array of the ApiDormTypes reply, which is requested only for status
	 * 2; each element gives "name" for the picker and "type" for the request.
	 */
	private JSONArray dormOriginArray;//宿舍的原始json数组（入住类型选择这一级）
	/**
	 * Holds at most two keys: "type" (the chosen check-in type) and "p" (the comma-joined ids in
	 * requestParams). loadDatas sends the whole map.
	 */
	private HashMap<String, Object> params;//联网请求参数
	/**
	 * Ids chosen so far, in order: index 0 building, 1 floor, 2 room. Its size tells which level
	 * the next EnrolDormList reply belongs to. It never grows past 3, because the fourth pick goes
	 * to bedId.
	 */
	private List<String> requestParams = new ArrayList<String>();//选宿舍的时候用来存储参数
	private List<String> dormTypes;
	/**
	 * The "item" object of the enrollment reply; handleDormMessage reads its status, location, fee
	 * and explain fields.
	 */
	private JSONObject itemJsonObj;//宿舍安排的原始json数据
	private OptionsPopupWindow mOptionsPopup;
	/**
	 * Set only by the fourth "p" pick. null means no bed is chosen yet, and every reset level
	 * clears it.
	 */
	private String bedId = null; //床位id
	/**
	 * Numeric check-in type, kept for the type-only mode and sent as the save parameter.
	 */
	private int type;
	/**
	 * Set by each row click (5 type, 4 building, 3 floor, 2 room, 1 bed). When an EnrolDormList
	 * reply has no "data", taskSucceed uses it to pick the reset level and the label shown.
	 */
	private int selecteType = 5;//想要查询的下一级的宿舍名称类型，根据这个去判断具体应该请求网络还是显示
	/**
	 * Stays 0 unless the record status is 3 or 4. Any nonzero value makes the save button place a
	 * payment order instead of saving.
	 */
	private int completeStatus = 0;//3和4表示需要在线支付
	/**
	 * "1" means the five-level online selection. Any other value hides every row but the type row.
	 */
	private String mOnlineDormType; //在线选宿舍的类型
	private PaySuccessHandler mPaySuccessHandler;

	/**
	 * Only builds the layout and header and hides the root view; the rest of the screen is filled
	 * by init when the enrollment reply arrives.
	 */
	@Override
	protected void startLoadTask() {
		setContentView(R.layout.activity_enrollment_dormitory_select);
		initUserData();
		contentView = findViewById(R.id.all_view);
		contentView.setVisibility(View.GONE);
	}

	private void init(){
		// The title changes only when the record has a name.
		if(itemJsonObj != null && itemJsonObj.has("name")){
			setTitleText(itemJsonObj.optString("name"));
		}
		
		handleDormMessage();
		initEvent();
	}
	
	private void initEvent(){
		// A fresh map on every init, so after a reload no earlier "type" or "p" survives in it.
		params = new HashMap<String, Object>();
		//入住类型
		findViewById(R.id.ll_dorm_checkin_type).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resetting from level 5 clears every label, both maps and bedId, so picking a
				// type always restarts the chain.
				selecteType = 5;
				resetParamsAndUI(5);
				List<String> dormTypes = new ArrayList<String>();
				// Until the ApiDormTypes reply arrives, a click only resets and shows no picker.
				if(dormOriginArray != null){
					for (int i = 0; i < dormOriginArray.length(); i++) {
						dormTypes.add(dormOriginArray.optJSONObject(i).optString("name"));//json数组转换成string类型的集合，方便弹出popwind选择
					}
					showDormSelectWindow(dormTypes, R.id.tv_dorm_checkin_type, "type", null);
				}
			}
		});
		
		//宿舍楼
		findViewById(R.id.ll_dorm_checkin_dorm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selecteType = 4;
				resetParamsAndUI(4);
				// resetParamsAndUI(4) has just emptied requestParams, so in effect this only
				// checks that a type was picked.
				if(params.containsKey("type") && requestParams.size() == 0){
					loadDatas();
				}else {
					toast("请先选择入住类型");
				}
			}
		});
		//楼层
		findViewById(R.id.ll_dorm_checkin_floor).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selecteType = 3;
				resetParamsAndUI(3);
				// After resetParamsAndUI(3) the list keeps only the building id. Example: [b, f,
				// r] becomes [b] and p becomes "b", so the reply lists the floors of b.
				if(params.containsKey("p") && requestParams.size() == 1){
					loadDatas();
				}else {
					toast("请先完成前面的选择");
				}
			}
		});
		//房间
		findViewById(R.id.ll_dorm_checkin_room).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selecteType = 2;
				resetParamsAndUI(2);
				// Needs [building, floor]. The level-2 reset trimmed any room id and set p to
				// "building,floor".
				if(params.containsKey("p") && requestParams.size() == 2){
					loadDatas();
				}else {
					toast("请先完成前面的选择");
				}
			}
		});
		
		//床位
		findViewById(R.id.ll_dorm_checkin_bed).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selecteType = 1;
				resetParamsAndUI(1);
				// Needs three ids. A reply at size 3 opens the bed picker, whose choice goes to
				// bedId.
				if(params.containsKey("p") && requestParams.size() == 3){
					loadDatas();
				}else {
					toast("请先完成前面的选择");
				}
			}
		});
		
		//提交保存
		findViewById(R.id.btn_dorm_checkin_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Status 0 saves the selection. 3 or 4 means the dorm is assigned and payment is
				// due.
				if(completeStatus==0){
					if(mOnlineDormType.equals("1")){
						if(bedId != null){
							// The confirmation lists the type, building, floor and room labels.
							// The bed label is not part of it.
							Spanned sp = Html.fromHtml("你选择的宿舍为："+"<font color='#dd514f'>"+((TextView)findViewById(R.id.tv_dorm_checkin_type)).getText().toString().trim()+"-"+
									((TextView)findViewById(R.id.tv_dorm_checkin_dorm)).getText().toString().trim()+"-"+
									((TextView)findViewById(R.id.tv_dorm_checkin_floor)).getText().toString().trim()+"-"+
									((TextView)findViewById(R.id.tv_dorm_checkin_room)).getText().toString().trim()+"，"+
									"</font>"+
									"请核对确认。");
							CommonDialog.Builder builder = new CommonDialog.Builder(mContext);
							builder.setSpanned(sp).setTitle("温馨提示").setBtn(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The request starts only if the dialog object exists.
									// EnrolDormSave then toasts the server message in taskSucceed
									// and reloads the record.
									if(builder.getDialog() != null){
										builder.getDialog().dismiss();
										showDialogCustom();
										DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_EnrolDormSave, DataLoader.getInstance().getSaveBedSelectParams(bedId), NewcomersDormitorySelectActivity.this);
									}
								}
							}).setContentView(LayoutInflater.from(mContext).inflate(R.layout.dialog_common, null));
							builder.create().show();
						}else {
							toast("请完成选择");
						}
					}else{
						// In type-only mode, params holds "type" only after a pick from the type
						// picker.
						if(!params.containsKey("type")){
							toast("请完成选择");
							return;
						}
						Spanned sp = Html.fromHtml("你选择的宿舍为："+"<font color='#dd514f'>"+((TextView)findViewById(R.id.tv_dorm_checkin_type)).getText().toString().trim()+"</font>"+"请核对确认。");
						CommonDialog.Builder builder = new CommonDialog.Builder(mContext);
						builder.setSpanned(sp).setTitle("温馨提示").setBtn(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if(builder.getDialog() != null){
									builder.getDialog().dismiss();
									showDialogCustom();
									// Sends the numeric type, as a string, through the same
									// parameter builder used for the bed id.
									DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_EnrolDormSave, DataLoader.getInstance().getSaveBedSelectParams(String.valueOf(type)), NewcomersDormitorySelectActivity.this);
								}
							}
						}).setContentView(LayoutInflater.from(mContext).inflate(R.layout.dialog_common, null));
						builder.create().show();
					}
				}else {
					HashMap<String, Object> params = new HashMap<String, Object>();
					// 100 for status 3, 101 for status 4; any other nonzero value falls back to
					// 100.
					params.put("resourceType", completeStatus == 3 ? 100 : (completeStatus == 4 ? 101: 100));//在线支付的时候传的参数type
					showDialogCustom();
					DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_SaveNewOrders, params, NewcomersDormitorySelectActivity.this);
				}
			}
		});
		
		// init runs again after every reload, so the handler is created once and registered only
		// if EventManager does not hold it yet.
		if(mPaySuccessHandler == null){
			mPaySuccessHandler = new PaySuccessHandler(this);
		}
		if(!EventManager.getInstance().containsHandlerListener(mPaySuccessHandler)){
			EventManager.getInstance().setHandlerListenner(mPaySuccessHandler);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads once after a payment event and then clears the flag, so later resumes do not
		// fetch again.
		if(paySuccess){
			Log.e("123", "重新刷新啦：");
			getEnrol();
			paySuccess = false;
		}
	}
	
	/**
	 * Set by PaySuccessHandler and read and cleared in onResume.
	 */
	public boolean paySuccess = false;
	
	/**
	 * Holds a strong reference to the activity and stays registered until onDestroy removes it. It
	 * only marks the result and the flag; the reload waits for onResume.
	 */
	static class PaySuccessHandler extends Handler{
		NewcomersDormitorySelectActivity mAct;
		
		PaySuccessHandler(NewcomersDormitorySelectActivity act){
			mAct = act; 
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			//支付成功的事件
			if (msg.what == 63 || msg.what == 64) {
				mAct.setResult(RESULT_OK);
				mAct.paySuccess = true;
			}
		}
	}
	
	@Override
	public void taskFinished(TaskType type, Object data, boolean local) {
		super.taskFinished(type, data, local);
		// Of the error results, only a failed order is handled here. Confirming reloads the record
		// and turns the button back into a commit button.
		if( data instanceof Error){
			if(type==TaskType.TaskOrMethod_SaveNewOrders){
				new AlertDialog.Builder(this)
				.setContent(((Error) data).getMessage())
				.setOption(R.string.confirm,new AlertDialog.OnItemClickListener() {
					public void onClick(AlertDialog dialog) {
						getEnrol();
						((Button)findViewById(R.id.btn_dorm_checkin_save)).setText(mContext.getString(R.string.commit));
						// Reset right away; if the reloaded record is still status 3 or 4,
						// handleDormMessage sets it back and restores the payment button.
						completeStatus=0;
					}
				}).builder().show();
			}
		}
	};
	/**
	 * 删除选择的项目，当从某个级别开始，再选择宿舍的时候，那么该级别之前的选项就可以保留
	 * @param level		哪个级别开始，每个级别对应固定的id
	 * 
	 * 5 - 最顶上
	 * 4 - 宿舍楼
	 * 3 - 楼层
	 * 2 - 房间
	 * 1 - 床位
	 **/
	private void resetParamsAndUI(int level){
		// The cases fall through on purpose: resetting one level also clears every level below it.
		// Example for level 3: the floor, room and bed labels reset, the ids are trimmed to
		// [building], bedId becomes null, and then p becomes the building id.
		switch (level) {
		case 5:
			((TextView)findViewById(R.id.tv_dorm_checkin_type)).setText(R.string.dorm_select_origin);
			// Only the top level drops "type"; lower levels keep it.
			params.clear();
			requestParams.clear();
		case 4:
			((TextView)findViewById(R.id.tv_dorm_checkin_dorm)).setText(R.string.dorm_select_origin);
			// No ids are left after this, so p is removed as well.
			requestParams.clear();
			if(params.containsKey("p")){
				params.remove("p");
			}
		case 3:
			((TextView)findViewById(R.id.tv_dorm_checkin_floor)).setText(R.string.dorm_select_origin);
			if(requestParams.size() > 1){
				requestParams.subList(1, requestParams.size()).clear();
			}
		case 2:
			((TextView)findViewById(R.id.tv_dorm_checkin_room)).setText(R.string.dorm_select_origin);
			if(requestParams.size() > 2){
				requestParams.subList(2, requestParams.size()).clear();
			}
		case 1:
			((TextView)findViewById(R.id.tv_dorm_checkin_bed)).setText(R.string.dorm_select_origin);
			bedId = null;
		}
		// For levels 3 to 1, p is rebuilt from the kept ids, so the next request lists the
		// children of the last kept id. Levels 4 and 5 already removed p.
		if(level <= 3 && requestParams.size() != 0){
			params.put("p", joinSelectedIds());//唯一要传的参数
		}
	}
	
	/**加载具体的数据**/
	private void loadDatas(){
		// Shows progress, then sends the request. The reply goes to taskSucceed, whose
		// requestParams size picks the level to show.
		showDialogCustom();	
		DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_EnrolDormList, params, this);
	}
	
	/**弹出宿舍选择的popwind**/
	private void showDormSelectWindow(final List<String> mDatas, final int resId, final String selectType, final JSONArray jsonArray){
		// One popup is reused. Its data and both listeners are replaced on each call, so they
		// always refer to the latest level.
		if(mOptionsPopup == null){
			mOptionsPopup = new OptionsPopupWindow(this);
		}
		mOptionsPopup.setPicker(mDatas);
		// Starts at the first entry each time.
		mOptionsPopup.setSelectOptions(0);
		mOptionsPopup.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				((TextView)findViewById(resId)).setText(mDatas.get(options1));
				//判断具体的级别，去塞对应的参数
				if (!TextUtils.isEmpty(selectType)) {
					// The type pick stores the string type. In online mode it also resets the
					// lower levels and at once loads the buildings of that type.
					if("type".equalsIgnoreCase(selectType)){
						JSONObject jObj = dormOriginArray.optJSONObject(options1);
						if(jObj != null)
							params.put(selectType, jObj.optString("type"));
						if(mOnlineDormType.equals("1")){
							resetParamsAndUI(4);
							if(params.containsKey("type") && requestParams.size() == 0){
								loadDatas();
							}
						}else {
							// In type-only mode the numeric type is kept for the save request.
							if(jObj != null)
								type = jObj.optInt("type");
						}
					}else if ("p".equalsIgnoreCase(selectType)) {
						if(jsonArray != null){
							JSONObject tempsObj = jsonArray.optJSONObject(options1);
							if(tempsObj !=null){
								// Building, floor and room picks add an id and rebuild p. Example:
								// [b] plus floor f gives p "b,f". At size 3 the pick is a bed: it
								// goes to bedId and p stays unchanged.
								if(requestParams.size() < 3){
									requestParams.add(tempsObj.optString("id"));
									params.put(selectType, joinSelectedIds());
								}else if(requestParams.size() == 3){//床位的p
									bedId = tempsObj.optString("id");
								}
							}
						}
					} 
				}
				mOptionsPopup.dismiss();
			}
		});
		mOptionsPopup.setOnOptionsCancelListener(new OptionsPopupWindow.OnOptionsCancelListener() {
			@Override
			public void onOptionsCancel() {
				mOptionsPopup.dismiss();
			}
		});
		// Anchored to the label view of the level being chosen, at the bottom of the window.
		mOptionsPopup.showAtLocation((View) findViewById(resId), Gravity.BOTTOM, 0, 0);
	}
	
	/**选宿舍时，把已选的各级id用逗号拼成联网请求的参数**/
	private String joinSelectedIds() {
		// Each id gets a leading comma and the first comma is deleted afterwards. Example:
		// ["12","7"] gives ",12,7", then "12,7". An empty or null list gives null.
		StringBuilder resultString = new StringBuilder();
		if(requestParams != null && requestParams.size() > 0){
			for (String id : requestParams) {
				resultString.append(",");
				resultString.append(id);
			}
			if (resultString.length() != 0) {
				resultString.deleteCharAt(0);
			}
			return resultString.toString();
		}
		return null;
	}
	
	/**处理宿舍选择的显示与隐藏**/
	private void handleDormMessage(){
		// Without a record, nothing is shown or changed.
		if(itemJsonObj == null){
			return;
		}
		
		// A value of "1" shows the full location even outside online mode.
		String isOnlineType2Show = itemJsonObj.optString("isOnlineType2Show");
		
		// -1 and 0 show a message with no form or button. 1 shows the assigned dorm. 2 shows the
		// form. 3 shows the fee with a pay button, and 4 adds the amount still due. Any other
		// value only updates the hint.
		switch (itemJsonObj.optInt("completeStatus")) {
		case -1:
			((TextView)findViewById(R.id.tv_info)).setText(R.string.enrol_dormitory_check_in_info14);
			findViewById(R.id.tv_info1).setVisibility(View.GONE);
			findViewById(R.id.ll_dorm_select_status).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_dorm_select).setVisibility(View.GONE);
			findViewById(R.id.ll_news_checkin_before_info).setBackgroundResource(R.drawable.bg_enrol_info_no);
			findViewById(R.id.btn_dorm_checkin_save).setVisibility(View.GONE);
			break;
		case 0:
			((TextView)findViewById(R.id.tv_info)).setText(R.string.enrol_dormitory_check_in_info10);
			findViewById(R.id.ll_dorm_select_status).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_dorm_select).setVisibility(View.GONE);
			findViewById(R.id.ll_news_checkin_before_info).setBackgroundResource(R.drawable.bg_enrol_info_no);
			findViewById(R.id.btn_dorm_checkin_save).setVisibility(View.GONE);
			break;
		case 1:
			if(mOnlineDormType.equals("1")){
				((TextView)findViewById(R.id.tv_info)).setText(getString(R.string.enrol_dormitory_check_in_info8)+itemJsonObj.optString("dormType") + " " + itemJsonObj.optString("floor") + "-" + itemJsonObj.optString("room")+"-"+itemJsonObj.optString("ch")+"床，");
			}else{
				if(isOnlineType2Show.equals("1")){
					((TextView)findViewById(R.id.tv_info)).setText(getString(R.string.enrol_dormitory_check_in_info8)+itemJsonObj.optString("dormType") + " " + itemJsonObj.optString("floor") + "-" + itemJsonObj.optString("room")+"-"+itemJsonObj.optString("ch")+"床，");
				}else{
					((TextView)findViewById(R.id.tv_info)).setText("宿舍类型: " + itemJsonObj.optString("dormType"));
				}
			}
			((TextView)findViewById(R.id.tv_info1)).setText("");
			((TextView)findViewById(R.id.tv_info1)).setVisibility(View.GONE);
			findViewById(R.id.ll_dorm_select_status).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_dorm_select).setVisibility(View.GONE);
			findViewById(R.id.ll_news_checkin_before_info).setBackgroundResource(R.drawable.bg_enrol_info_finish);
			findViewById(R.id.btn_dorm_checkin_save).setVisibility(View.GONE);
			break;
		// Type-only mode leaves just the type row visible.
		case 2:   //显示宿舍选择
			findViewById(R.id.ll_dorm_select_status).setVisibility(View.GONE);
			findViewById(R.id.ll_dorm_select).setVisibility(View.VISIBLE);
			if (!mOnlineDormType.equals("1")) {
				findViewById(R.id.ll_dorm_checkin_dorm).setVisibility(View.GONE);
				findViewById(R.id.ll_dorm_checkin_floor).setVisibility(View.GONE);
				findViewById(R.id.ll_dorm_checkin_room).setVisibility(View.GONE);
				findViewById(R.id.ll_dorm_checkin_bed).setVisibility(View.GONE);
			}
			// The type picker stays empty until this reply fills dormOriginArray.
			DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_ApiDormTypes, null, this);
			break;
		case 3:
			// Lets the save handler place a resourceType 100 order.
			completeStatus = 3;//用来判断是否应该显示在线支付
				if(mOnlineDormType.equals("1")){
					((TextView)findViewById(R.id.tv_info)).setText(getString(R.string.enrol_dormitory_check_in_info8)+itemJsonObj.optString("dormType") + "-" + itemJsonObj.optString("floor") + "-" + itemJsonObj.optString("room")+"-"+itemJsonObj.optString("ch"));
				}else{
					if(isOnlineType2Show.equals("1")){
						((TextView)findViewById(R.id.tv_info)).setText(getString(R.string.enrol_dormitory_check_in_info8)+itemJsonObj.optString("dormType") + "-" + itemJsonObj.optString("floor") + "-" + itemJsonObj.optString("room")+"-"+itemJsonObj.optString("ch"));
					}else{
						((TextView)findViewById(R.id.tv_info)).setText("宿舍类型：" + itemJsonObj.optString("dormType") + "，");
					}
				}
			((TextView)findViewById(R.id.tv_info1)).setText("费用："+itemJsonObj.optDouble("dormMoney") + "元"+"/"+ "年"+" 请前往缴费");
			findViewById(R.id.tv_info1).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_dorm_select_status).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_dorm_select).setVisibility(View.GONE);
			findViewById(R.id.ll_news_checkin_before_info).setBackgroundResource(R.drawable.bg_enrol_info_finish);
			findViewById(R.id.btn_dorm_checkin_save).setVisibility(View.VISIBLE);
			((Button)findViewById(R.id.btn_dorm_checkin_save)).setText("在线支付");
			break;
		case 4:
			// Lets the save handler place a resourceType 101 order.
			completeStatus = 4;//用来判断是否应该显示在线支付
			if(mOnlineDormType.equals("1")){
				((TextView)findViewById(R.id.tv_info)).setText(getString(R.string.enrol_dormitory_check_in_info8)+itemJsonObj.optString("dormType") + "-" + itemJsonObj.optString("floor") + "-" + itemJsonObj.optString("room")+"-"+itemJsonObj.optString("ch"));
			}else{
				if(isOnlineType2Show.equals("1")){
					((TextView)findViewById(R.id.tv_info)).setText(getString(R.string.enrol_dormitory_check_in_info8)+itemJsonObj.optString("dormType") + "-" + itemJsonObj.optString("floor") + "-" + itemJsonObj.optString("room")+"-"+itemJsonObj.optString("ch"));
				}else{
					((TextView)findViewById(R.id.tv_info)).setText("宿舍类型：" + itemJsonObj.optString("dormType") + "，");
				}
			}
			((TextView)findViewById(R.id.tv_info1)).setText("费用："+itemJsonObj.optDouble("dormMoney") + "元"+"/"+"年"+",差额"+itemJsonObj.optDouble("supplementMoney")+ "元"+"，请前往补缴");
			findViewById(R.id.tv_info1).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_dorm_select_status).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_dorm_select).setVisibility(View.GONE);
			findViewById(R.id.ll_news_checkin_before_info).setBackgroundResource(R.drawable.bg_enrol_info_no);
			findViewById(R.id.btn_dorm_checkin_save).setVisibility(View.VISIBLE);
			((Button)findViewById(R.id.btn_dorm_checkin_save)).setText("在线支付");
			break;
		}
		((TextView)findViewById(R.id.dormitory_hint)).setText(itemJsonObj.optString("explain"));
	}
	
	private void initUserData(){
		headerView = (NewcomersInformation) findViewById(R.id.information);
		// A local copy that shadows the type field: a value of 1 turns on the inform-book view.
		int type = getIntent().getIntExtra("type", 0);
		if(type == 1){
			headerView.isInformBook(true);
			findViewById(R.id.inform_book).setVisibility(View.VISIBLE);
		}else{
			headerView.isInformBook(false);
		}
		showTime = false;
		headerView.setRightButtonVisibility(View.GONE);
		headerView.setLeftButtonVisibility(View.GONE);
	}
	
	@Override
	protected void taskSucceed(TaskType type, JSONObject data) {
		switch (type) {
		// Stores the record when "item" exists and then always runs init, which rebuilds the panel
		// and handlers.
		case TaskOrMethod_ApiGetEnrol:
			if(data.has("item")){
				itemJsonObj = data.optJSONObject("item");
				mOnlineDormType=itemJsonObj.optString("onlineDormType");
			}
			init();
			break;
		case TaskOrMethod_ApiDormTypes:
			// Only the stored array changes; the picker is built when the type row is clicked.
			dormOriginArray = data.optJSONArray("items");
			break;
		case TaskOrMethod_EnrolDormList://获取宿舍列表信息
			// The requestParams size tells the level: 0 buildings, 1 floors, 2 rooms, 3 beds. An
			// empty list shows a full notice and resets that level. Example: at size 2 an empty
			// reply runs resetParamsAndUI(2), which clears room and bed and keeps [b, f].
			if(data.has("data")){
				JSONArray jsonArray = data.optJSONArray("data");
				List<String> result = transfromJson(jsonArray);
				switch (requestParams.size()) {
				case 0:
					if(jsonArray.length() == 0){
						toast("您所选的宿舍已经满了");
						resetParamsAndUI(4);
						return;
					}
					showDormSelectWindow(result, R.id.tv_dorm_checkin_dorm, "p", jsonArray);
					break;
				case 1:
					if(jsonArray.length() == 0){
						toast("您所选的宿舍已经满了");
						resetParamsAndUI(3);
						return;
					}
					showDormSelectWindow(result, R.id.tv_dorm_checkin_floor, "p", jsonArray);
					break;
				case 2:
					if(jsonArray.length() == 0){
						toast("您所选的宿舍已经满了");
						resetParamsAndUI(2);
						return;
					}
					showDormSelectWindow(result, R.id.tv_dorm_checkin_room, "p", jsonArray);
					break;
				case 3:
					if(jsonArray.length() == 0){
						toast("您所选的宿舍已经满了");
						resetParamsAndUI(1);
						return;
					}
					showDormSelectWindow(result, R.id.tv_dorm_checkin_bed, "p", jsonArray);
					break;
				}
			}else {
				//如果选择的数据为空
				String str="";
				switch (selecteType) {
				case 5:
					resetParamsAndUI(5);
					str = getString(R.string.enrol_dormitory_check_in_type);
					break;
				case 4:
					resetParamsAndUI(4);
					str = getString(R.string.enrol_dormitory_check_in_dorm);
					break;
				case 3:
					resetParamsAndUI(3);
					str = getString(R.string.enrol_dormitory_check_in_dorm_floor);
					break;
				case 2:
					resetParamsAndUI(2);
					str = getString(R.string.enrol_dormitory_check_in_dorm_room);
					break;
				case 1:
					resetParamsAndUI(1);
					str = getString(R.string.enrol_dormitory_check_in_bed_id);
					break;
				}
				new AlertDialog.Builder(this).setContent(String.format(getString(R.string.no_dorm_data), str)).setOption(R.string.confirm, null).builder().show();
			}
			break;
		case TaskOrMethod_EnrolDormSave:
			// The reload fetches the new status, so the form gives way to the result panel.
			Toast.makeText(mContext, data.optString("msg"), Toast.LENGTH_SHORT).show();
			getEnrol();
			break;
		case TaskOrMethod_SaveNewOrders:
			// When payTools contains "9" the web payment page opens, otherwise the commodity
			// details page. pay_type is 13 for status 3 and 14 for status 4.
			if(data != null && data.has("item")){
				String paytool = data.optString("payTools");
				Intent intent;
				if(paytool.contains("9")){
					intent = new Intent(mContext, PayWebActivity.class);
				}else {
					intent = new Intent(mContext, CommodityDetails.class);
				}
				JSONObject tempObj = data.optJSONObject("item");
				intent.putExtra("orderNum", tempObj.optString("orderNum"));
				intent.putExtra("money", tempObj.optDouble("money"));				
				if (completeStatus == 3 ) {
					intent.putExtra("pay_type", 13);
				}else if (completeStatus == 4) {
					intent.putExtra("pay_type", 14);
				}
				intent.putExtra("name", tempObj.optString("description"));
				intent.putExtra("pay_show", paytool);
				startActivity(intent);
			}
			break;
		}
	}

	private void getEnrol() {
		// Uses the "id" and "code" extras of the launching intent, so every reload asks for the
		// same record.
		DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_ApiGetEnrol, DataLoader.getInstance().getEnrolGetEnrolParams(getIntent().getStringExtra("id"), getIntent().getStringExtra("code")), this);
	}

	/**将json数组转成集合中的字符串**/
	private List<String> transfromJson(JSONArray jsonArray){
		// Returns null for an empty array. Each branch that uses the result checks the array
		// length first and returns before the list is used.
		if(jsonArray == null || jsonArray.length() == 0){
			return null;
		}
		JSONObject jsonObject;
		List<String> result = new ArrayList<String>();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				jsonObject = jsonArray.getJSONObject(i);
			} catch (JSONException e) {
				jsonObject = null;
				e.printStackTrace();
			}
			result.add(jsonObject.optString("name"));
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the handler so EventManager stops delivering payment events to this activity.
		EventManager.getInstance().removeHandlerListenner(mPaySuccessHandler);
	}	

}
