/*
 * Shows the dormitory-registration status of one enrolment step. onCreate hides the content, shows
 * a dialog and requests the step by the "id" extra. taskFinished takes the reply's "item" object,
 * and bindStatus fills two text lines chosen by completeStatus and the school code before the
 * content is shown. It uses the finance pay layout.
 */
package com.pribebex.hsej.phaset.newcomers;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.model.DataLoader;
import com.model.TaskType;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import org.json.JSONObject;

public class NewcomersCollegeRegisterForDormitoryActivity extends
		BaseActivity {
	private JSONObject enrolInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.activity_newcomers_finance_pay);
		// Hidden until a successful reply arrives. An Error or a null result keeps it hidden.
		findViewById(R.id.all_view).setVisibility(View.GONE);
		setTitleText(R.string.enrol_college_register_title);
		showDialogCustom();
		DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_EnrolGetEnrol, DataLoader.getInstance().getEnrolGetEnrolParams(getIntent().getStringExtra("id")), this);
	}

	@Override
	public void taskFinished(TaskType taskType, Object result, boolean success) {
		super.taskFinished(taskType, result, success); 
		removeDialogCustom();

		if(result!=null){
			if(result instanceof Error)
				Toast.makeText(this, ((Error)result).getMessage(), Toast.LENGTH_SHORT).show();
			else
				switch(taskType){
				
				case TaskOrMethod_EnrolGetEnrol:
					// If "item" is missing, enrolInfo stays null, bindStatus sets nothing and the
					// layout's own texts are shown.
					if(result instanceof JSONObject && ((JSONObject)result).has("item"))
						enrolInfo=((JSONObject)result).optJSONObject("item");
					bindStatus();
					findViewById(R.id.all_view).setVisibility(View.VISIBLE);
					break;
				}
			
		}

	}
	
	private void bindStatus(){
		if(enrolInfo!=null){
			String schoolCode=DataLoader.getInstance().getUsetInfoKey("xxdm");
			// Statuses 0, 1 and 2 are handled. Any other value leaves both lines as inflated.
			switch(enrolInfo.optInt("completeStatus")){
			case 0:
				// A school code other than "2" or "3" sets neither line for status 0.
				if(schoolCode.equalsIgnoreCase("2")){
				((TextView)findViewById(R.id.tv_first_line)).setText(R.string.enrol_college_register_no_finish_text1);
				((TextView)findViewById(R.id.tv_hint)).setText(R.string.enrol_hint_info8);
				}else if(schoolCode.equalsIgnoreCase("3")){
					((TextView)findViewById(R.id.tv_first_line)).setText(R.string.enrol_college_register_no_finish_text1_zy);
					((TextView)findViewById(R.id.tv_hint)).setText(R.string.enrol_hint_info9_zy);	
				}
				break;
			// Floor appears twice. For floor "3" and room "301" the text is
			// text1+"3"+text2+"301"+text3+text4+"3"+text5.
			case 1:
				((TextView)findViewById(R.id.tv_first_line)).setText(getString(R.string.enrol_college_register_finish_text1)+
						enrolInfo.optString("floor")+getString(R.string.enrol_college_register_finish_text2)+
						enrolInfo.optString("room")+getString(R.string.enrol_college_register_finish_text3)+
						getString(R.string.enrol_college_register_finish_text4)+enrolInfo.optString("floor")+
						getString(R.string.enrol_college_register_finish_text5));
				((TextView)findViewById(R.id.tv_hint)).setText(R.string.enrol_hint_info10);
				break;
			// For status 2 the first line is set for every school, but the hint only for codes "2"
			// and "3".
			case 2:
				((TextView)findViewById(R.id.tv_first_line)).setText(R.string.enrol_college_register_no_finish_text2);
				if(schoolCode.equalsIgnoreCase("2")){
				((TextView)findViewById(R.id.tv_hint)).setText(R.string.enrol_hint_info9);
				}else if(schoolCode.equalsIgnoreCase("3")){
					((TextView)findViewById(R.id.tv_hint)).setText(R.string.enrol_hint_info9_zy);	
				}
				break;
			}	
		}
	}

}
