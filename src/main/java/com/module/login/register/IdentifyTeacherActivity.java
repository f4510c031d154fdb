/*
 * Collects a staff member's name, ID card number, department and sex, then sends them to
 * "account/verification". When the screen opens, the department list is fetched into mDataList,
 * and the department popup shows that list later. The sex popup uses two options built in code.
 * onIdentifyClick checks the inputs and stores the request body in paramsInfo before submitData
 * sends it. On success the identity selection screen is passed to the application's
 * removeActivityByName and this screen finishes.
 */
package com.module.login.register;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.Utils;
import com.priledor.OrgDepartPopupView;
import com.model.CasHttpUtil;
import com.pribebex.hsej.BaseActivity;
import com.hs.zhhs.common.base.BaseApplication;
import com.pribebex.hsej.R;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IdentifyTeacherActivity extends BaseActivity {
	/**
	 * Department rows taken from the "data" array of the parties response. This stays null until
	 * that request succeeds, and the popup gets whatever value is here at the moment it is opened.
	 */
	private JSONArray mDataList;
	private Boolean isSubmitData;
	private JSONObject paramsInfo;
	/**
	 * Set to the chosen row's "partyId" by the department popup; while it is empty, submission is
	 * refused.
	 */
	private String mDepartmentCode; // 部门代码
    /**
     * -1 means nothing has been chosen yet; the sex popup sets 1 or 0 from its "sexId" values.
     */
    private int mSexId = -1; // 选择的性别ID
    
    private Context mContext;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_identify_teacher);
		setTitleText(R.string.identify_teacher);
		isSubmitData = false;
		
		// The request starts at creation so the list can arrive before the user opens the
		// department popup.
		getPartmentInfo();
	}
	
	/*
	 * 获取部门列表
	 */
	protected void getPartmentInfo() {
		showDialogCustom();
        CasHttpUtil.startTask(this, "account/parties", null, new CasHttpUtil.CasHttpListener() {
			
			@Override
			public void succeed(Response response, JSONObject result) {
				removeDialogCustom();
				// optJSONArray gives null when "data" is missing or is not an array, leaving
				// mDataList null.
				mDataList = result.optJSONArray("data");
			}
			
			@Override
			public void fail(Error error) {
				removeDialogCustom();
				ToastUtils.toastS(error.getMessage());
			}
		});
	}
	
	/**
	 * 提交信息
	 */
	protected void submitData() {
		showDialogCustom();
		// Sends whatever paramsInfo holds at call time; onIdentifyClick fills it immediately
		// before calling.
		CasHttpUtil.startTask(this, "account/verification", this.paramsInfo, new CasHttpUtil.CasHttpListener() {
			
			@Override
			public void succeed(Response response, JSONObject result) {
				removeDialogCustom();
				BaseApplication app = (BaseApplication) getApplication();
		    	// The identity selection screen's class name is passed to the application before
		    	// this screen closes.
		    	app.removeActivityByName(IdentitySelectActivity.class.getName().toString());
				finish();
			}
			
			@Override
			public void fail(Error error) {
				removeDialogCustom();
				ToastUtils.toastS(error.getMessage());
			}
		});
	}

	public void onIdentifyClick(View v){
		// 姓名
		EditText xmTmp = (EditText) findViewById(R.id.edt_xm);
		String xmStr = xmTmp.getText().toString();
		// The checks run in this order: name, ID number, department, sex. The first one that fails
		// shows its hint and stops, so nothing is sent.
		if(Utils.isTextEmpty(xmStr)){
			Toast.makeText(mContext, R.string.identify_xm_hint, Toast.LENGTH_SHORT).show();
			return;
		}
		// 身份证号
		EditText idNumTmp = (EditText) findViewById(R.id.edt_id_num);
		String idNumStr = idNumTmp.getText().toString();
		if(Utils.isTextEmpty(idNumStr)){
			Toast.makeText(mContext, R.string.identify_id_num_hint, Toast.LENGTH_SHORT).show();
			return;
		}
				
		if(Utils.isTextEmpty(mDepartmentCode))
		{
			Toast.makeText(mContext, R.string.identify_jigou_bumen_null, Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(mSexId == -1) {
			Toast.makeText(mContext, R.string.please_select_sex, Toast.LENGTH_SHORT).show();
			return;
		}
		
		showDialogCustom();
		
		try {
			JSONObject params = new JSONObject();
			params.put("cardNo", idNumStr);
			params.put("identity", "STAFF");
			params.put("name", xmStr);
			params.put("partyId", mDepartmentCode);
			/**
			 * 0女
			 * 1男
			 */
			params.put("gender", mSexId != 0);
			this.paramsInfo = params;
			isSubmitData = true;
			submitData();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Builds a new popup on every click. The clicked view's id decides the data and listener; any
	 * other id shows the popup with neither set.
	 */
	public void onPopupClcik(View view){
		OrgDepartPopupView popupView = new OrgDepartPopupView(mContext);
		switch (view.getId()) {
		case R.id.group_bumen:
			popupView.setDataList(mDataList);
			popupView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					try {
						// The clicked position indexes mDataList directly, so the popup rows must
						// be in the same order as the array.
						mDepartmentCode = mDataList.optJSONObject(position).optString("partyId");
						TextView tvBumen = (TextView) findViewById(R.id.tv_bumen);
						tvBumen.setText(mDataList.optJSONObject(position).optString("name"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			break;
		case R.id.group_sex:
			// Index 0 is "男" with sexId 1 and index 1 is "女" with sexId 0. The click listener
			// reads the chosen index back from this array.
			final JSONArray sexArray = new JSONArray();
			try {
				JSONObject boy = new JSONObject();
				boy.put("sexId", 1);
				boy.put("sex", "男");
				sexArray.put(boy);
				
				JSONObject girl = new JSONObject();
				girl.put("sexId", 0);
				girl.put("sex", "女");
				sexArray.put(girl);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			popupView.setDataList(sexArray);
			popupView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					try {
						TextView tvSex = (TextView) findViewById(R.id.tv_sex);
						tvSex.setText(sexArray.optJSONObject(position).optString("sex"));
						// Recolours the label once a value is chosen.
						tvSex.setTextColor(mContext.getResources().getColor(R.color.black_212121));
						mSexId = sexArray.optJSONObject(position).optInt("sexId");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			break;
		default:
			break;
		}
		// Runs for every id, including the default branch, and is anchored to the clicked view.
		popupView.showPopup(view);
	}	
}
