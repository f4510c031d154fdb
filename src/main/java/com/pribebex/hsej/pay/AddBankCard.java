/*
 * Lets the user pick a bank from a server-supplied list and add a card under it. onCreate shows a
 * progress dialog and requests the bank list. taskFinished hides the dialog and turns the list's
 * "items" into tappable rows; after an add request succeeds, it returns RESULT_OK and closes. The
 * selected bank's id is shared state: the first row sets it when the rows are built, a tap on any
 * row replaces it, and the add button sends it with the entered name and card number.
 */
package com.pribebex.hsej.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.utils.Utils;
import com.model.DataLoader;
import com.model.ImageLoaderConfigs;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddBankCard extends BaseActivity implements View.OnClickListener{

    private JSONArray mJSONarr;
    private String bankName;
    /**
     * Id of the ticked bank row, read from that row's tag; it is null until a bank list has been
     * shown.
     */
    private String id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_add_bankcard);
        setTitleText(R.string.pay_add_bank_card_title);

        // Dismissed in taskFinished, which runs for both the bank-list request and the add-card
        // request.
        showDialogCustom();

        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_PayCostBankList,null,this);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.btn_add_bank_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isTextEmpty(((EditText) findViewById(R.id.et_name)).getText().toString())) {
                    Toast.makeText(AddBankCard.this, "姓名不能为空", Toast.LENGTH_LONG).show();
                } else if (Utils.isTextEmpty(((EditText) findViewById(R.id.et_card_num)).getText().toString())) {
                    Toast.makeText(AddBankCard.this, "卡号不能为空", Toast.LENGTH_LONG).show();
                } else if(((EditText) findViewById(R.id.et_card_num)).getText().toString().length()>=16&&
                        ((EditText) findViewById(R.id.et_card_num)).getText().toString().length()<=21){
                    // This dialog is closed when the add request's result reaches taskFinished.
                    showDialogCustom();
                    String name=((EditText) findViewById(R.id.et_name)).getText().toString();
                    String cardNum=((EditText) findViewById(R.id.et_card_num)).getText().toString();

                    DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_PayCostAddBankCard,
                            DataLoader.getInstance().PayCostAddBankCard(id,name,cardNum),AddBankCard.this);
                }else{
                    Toast.makeText(AddBankCard.this, "请输入正确卡号", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void taskFinished(TaskType taskType, Object object, boolean fromCache) {
        super.taskFinished(taskType, object,fromCache);
        removeDialogCustom();
        // A null result ends here with only the dialog dismissed. An Error result shows its
        // message and leaves the screen open.
        if (object == null) {
            return;
        } else if (object instanceof Error) {
            Toast.makeText(this, ((Error) object).getMessage(), Toast.LENGTH_SHORT).show();
            return;
        } else {
            switch (taskType) {
                case TaskOrMethod_PayCostBankList:
                    if(object instanceof JSONObject){
                        JSONObject jsonObject=(JSONObject)object;
                        if(jsonObject.has("items")){
                            mJSONarr=jsonObject.optJSONArray("items");
                        }
                    }
                    // When the response has no "items" array, any list already held is kept and
                    // drawn again.
                    if (mJSONarr!=null){
                        upDataBankCard();
                    }
                    break;
                case TaskOrMethod_PayCostAddBankCard:
                    // Tells the caller that a card was added; the result carries no data.
                    setResult(RESULT_OK);
                    finish();

                    break;

                default:
                    break;
            }
        }
    }



    /**
     * Rebuilds the bank rows from mJSONarr. Clearing the group first keeps a repeated response
     * from stacking duplicate rows.
     */
    private void upDataBankCard() {
        ((LinearLayout) findViewById(R.id.bank_card_group)).removeAllViews();
        if (mJSONarr != null && mJSONarr.length() > 0) {
            for (int i = 0; i < mJSONarr.length(); i++) {
                RelativeLayout line = (RelativeLayout) getLayoutInflater().inflate(R.layout.pay_bank_card_item, null);
                JSONObject object = mJSONarr.optJSONObject(i);
                // The first row starts ticked and seeds id and bankName, so the add button has a
                // bank even if the user never taps one.
                if(i==0){
                   id=object.optString("id");
                   bankName=object.optString("name");
                    line.findViewById(R.id.image_select).setBackgroundResource(R.drawable.pay_icon_gou_per);
                }
                // The bank id rides on the row as its tag, and the click handler below reads it
                // back.
                line.setTag(object.optString("id"));
                if (object != null) {
                    if (!Utils.isTextEmpty(object.optString("name"))) {
                        ((TextView) line.findViewById(R.id.bank_name)).setText(object.optString("name"));
                    }
                    if (!Utils.isTextEmpty(object.optString("image"))) {
                        ImageLoader.getInstance().displayImage(object.optString("image"), ((ImageView) line.findViewById(R.id.bank_icon))
                                , ImageLoaderConfigs.displayImageOptionsBg);
                    }
                }
                // The last row hides its divider; with a single bank, that one row is both first
                // and last.
                if (i == mJSONarr.length() - 1) {
                    line.findViewById(R.id.line).setVisibility(View.GONE);
                }
                ((LinearLayout) findViewById(R.id.bank_card_group)).addView(line);
                line.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every tick is cleared through defultState before this row is ticked, so
                        // exactly one row shows as selected.
                        id=(String)v.getTag();
                        defultState();
                        v.findViewById(R.id.image_select).setBackgroundResource(R.drawable.pay_icon_gou_per);
                        bankName=((TextView)v.findViewById(R.id.bank_name)).getText().toString();
                    }
                });
            }

        }
    }

    /**
     * Resets the tick image of every row in bank_card_group to the unselected drawable.
     */
    private void defultState(){

        for (int i=0;i<((LinearLayout) findViewById(R.id.bank_card_group)).getChildCount();i++){
          ((LinearLayout) findViewById(R.id.bank_card_group)).getChildAt(i).findViewById(R.id.image_select)
                  .setBackgroundResource(R.drawable.pay_icon_yuan_nor);
        }
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {

    }
}
