/*
 * Shows one group-buying order and lets the user pay for it or evaluate it. Normally it loads the
 * order from an "id" extra with GetOrderInfo. In QRcode mode it first confirms a "verifyCode"
 * extra with GroupBuyingConfirmOrder and then loads the order id from that reply. Every reply
 * comes through taskFinished, which fills itemObject, labelList, verifyList and payTools and sets
 * up the buttons. The two adapters read those lists, and the buttons read itemObject and
 * currentid. A Handler registered with EventManager closes the screen when it gets message 53.
 */
package com.pribebex.hsej.phaset.deals;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.priledor.ListViewForScrollView;
import com.model.DataLoader;
import com.model.EventManager;
import com.model.ImageLoaderConfigs;
import com.model.TaskType;
import com.module.life.GroupBuyDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.ContentAdapter;
import com.util.StaticGridView;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;
import com.pribebex.hsej.pay.CommodityDetails;
import com.pribebex.hsej.pay.PayWebActivity;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckOrderInfoActivity extends BaseActivity {
  /**
   * Kept as fields so that taskFinished can call notifyDataSetChanged on them once labelList or
   * verifyList arrives.
   */
  private ContentAdapter lableAdapter;
  private ContentAdapter verifyAdapter;
  /**
   * Holds the "item" object from the latest GetOrderInfo reply. It is null until then, so the
   * combo click checks it and the pay button only exists after it is set.
   */
  private JSONObject itemObject;
  private JSONArray labelList;
  private JSONArray verifyList;
  /**
   * Pay-tool string of the order. An empty value blocks payment with a toast. A value containing
   * "9" sends payment to PayWebActivity, and any other value sends it to CommodityDetails.
   */
  private String payTools;
  private long currentid;

  /**
   * Request code for the evaluation screen. onActivityResult reloads the order when that screen
   * returns RESULT_OK.
   */
  public static final int EVALUATE_ORDER_INFO = 0x66;//发布评论

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_check_order_info);
    setTitleText(getResources().getString(R.string.groupbuying_order_info));
    if (getIntent().getBooleanExtra("QRcode", false)) {
      String code = getIntent().getStringExtra("verifyCode");
      // With an empty code, no request is sent and no loading dialog is shown; only the alert
      // appears.
      if (!com.hs.zhhs.common.utils.Utils.isTextEmpty(code)) {
        showDialogCustom();
        HashMap<String, Object> veirfyCodeAndTitle = new HashMap<String, Object>();
        veirfyCodeAndTitle.put("verifyCode", code);
        // The reply arrives in taskFinished as TaskOrMethod_GroupBuyingConfirmOrder. Errors for
        // that type raise an alert and keep the screen open.
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_GroupBuyingConfirmOrder, veirfyCodeAndTitle, this);
      } else {
        Utils.alertDialog(CheckOrderInfoActivity.this, getResources().getString(R.string.qrcode_dialog));
      }
    } else {
      // A missing id extra yields 0. In QRcode mode currentid is set from the confirmation result,
      // and the pay, evaluate and reload requests below send it as is.
      currentid = getIntent().getLongExtra("id", 0);
      showDialogCustom();
      JSONObject payObject = DataLoader.getInstance().getGroupBuyingGoodsInfo(currentid);
      DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_GroupBuyingGetOrderInfo, payObject, this);
    }
    // Opens the goods detail page with the order's goodsId. Taps before the order has loaded do
    // nothing.
    findViewById(R.id.orderCombo).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (itemObject != null)
          startActivity(new Intent(CheckOrderInfoActivity.this, GroupBuyDetailActivity.class).putExtra("id", itemObject.optLong("goodsId")));
      }
    });
    StaticGridView gridview = (StaticGridView) findViewById(R.id.orderLabelGridview);
    // The count stays 0 while labelList is null or empty. Rows are only built after taskFinished
    // stores the array and notifies this adapter.
    gridview.setAdapter(lableAdapter = new ContentAdapter() {
      @Override
      public int getCount() {
        if (labelList != null && labelList.length() > 0) {
          return labelList.length();
        }
        return 0;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
          convertView = View.inflate(CheckOrderInfoActivity.this, R.layout.item_groupbuying_info_lable, null);
        }
        ((TextView) convertView.findViewById(R.id.lableText)).setText(labelList.optString(position));
        return convertView;
      }
    });
    ListViewForScrollView listView = (ListViewForScrollView) findViewById(R.id.carDollarsListview);
    // One row per verify entry, showing its ordinal, its code and a status label.
    listView.setAdapter(verifyAdapter = new ContentAdapter() {
      @Override
      public int getCount() {
        if (verifyList != null && verifyList.length() > 0) {
          return verifyList.length();
        }
        return 0;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
          convertView = View.inflate(CheckOrderInfoActivity.this, R.layout.item_groupbuying_order_verify, null);
        }
        ((TextView) convertView.findViewById(R.id.numberText)).setText(String.format(getResources().getString(R.string.mycardollars_text2), String.valueOf(position + 1)));
        String number = verifyList.optJSONObject(position).optString("verifyCode");
        number = Utils.spaceAt4(number);
        ((TextView) convertView.findViewById(R.id.verifyCode)).setText(number);
        TextView status = (TextView) convertView.findViewById(R.id.status);
        int statusInt = verifyList.optJSONObject(position).optInt("verifyStatus");
        // Maps status 2 to "waiting" in the title color and statuses 3, 4 and 5 to used, expired
        // and evaluated in grey. Any other value leaves the text and color as they were, so a
        // reused row keeps what it showed before.
        switch (statusInt) {
          case 2:
            status.setText(getResources().getString(R.string.status_waiting_consume));
            status.setTextColor(getResources().getColor(R.color.title_color));
            break;
          case 3:
            status.setText(getResources().getString(R.string.status_used));
            status.setTextColor((Color.parseColor("#999999")));
            break;
          case 4:
            status.setText(getResources().getString(R.string.status_outof_date));
            status.setTextColor((Color.parseColor("#999999")));
            break;
          case 5:
            status.setText(getResources().getString(R.string.status_evaluated));
            status.setTextColor((Color.parseColor("#999999")));
            break;
          default:
            break;
        }
        return convertView;
      }
    });
    // The Handler is also stored in mHandler, the field used by the base activity.
    EventManager.getInstance().setHandlerListenner(mHandler=new Handler(){
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 收到关闭本页面的事件
        if (msg.what == 53) {
          finish();
        }
      }
    });
  }


  /**
   * Cancelling any task closes the screen.
   */
  @Override
  public void taskIsCanceled(TaskType type) {
    super.taskIsCanceled(type);
    finish();
  }

  @Override
  public void taskFinished(TaskType type, Object result, boolean isHistory) {
    super.taskFinished(type, result, isHistory);
    // A null result is ignored, and the loading dialog is not removed on this path.
    if (result == null) {
      return;
    }
    // The Error, Exception and String branches follow one rule. For ConfirmOrder they show an
    // alert and keep the screen open so the message can be read. For any other type they toast the
    // message and finish.
    if (result instanceof Error) {
      if (type == TaskType.TaskOrMethod_GroupBuyingConfirmOrder) {
        Utils.alertDialog(CheckOrderInfoActivity.this, ((Error) result).getMessage());
      } else {
        Toast.makeText(this, ((Error) result).getMessage(), Toast.LENGTH_SHORT).show();
        finish();
      }
      return;
    } else if (result instanceof Exception) {
      if (type == TaskType.TaskOrMethod_GroupBuyingConfirmOrder) {
        Utils.alertDialog(CheckOrderInfoActivity.this, ((Exception) result).getMessage());
      } else {
        Toast.makeText(this, ((Exception) result).getMessage(), Toast.LENGTH_SHORT).show();
        finish();
      }
      return;
    } else if (result instanceof String) {
      if (type == TaskType.TaskOrMethod_GroupBuyingConfirmOrder) {
        Utils.alertDialog(CheckOrderInfoActivity.this, (String) result);
      } else {
        Toast.makeText(this, (String) result, Toast.LENGTH_SHORT).show();
        finish();
      }
      return;
    }
    // Only non-error results get here, and they are dispatched by task type.
    switch (type) {
      // The reply content is not read; reaching this case means the existence check succeeded. The
      // payment screen is then opened with the order's fields.
      case TaskOrMethod_GroupBuyingOrderIsExist: {
        removeDialogCustom();
        if (!com.hs.zhhs.common.utils.Utils.isTextEmpty(payTools)) {
          Intent intent;
          // For example, payTools "9" opens PayWebActivity, while "2" opens CommodityDetails.
          if (payTools.contains("9")) {
            intent = new Intent(this, PayWebActivity.class);
          } else {
            intent = new Intent(this, CommodityDetails.class);
          }
          intent.putExtra("orderNum", itemObject.optString("orderNum"));
          intent.putExtra("id_groupbuying", itemObject.optString("id"));
          intent.putExtra("name", itemObject.optString("name"));
          intent.putExtra("money", itemObject.optDouble("money"));
          intent.putExtra("pay_show", payTools);
          intent.putExtra("groupbuyingPay", true);
          // Every extra comes from itemObject, which the pay button needs anyway; pay_type is
          // fixed to 2.
          intent.putExtra("pay_type", 2);//消费码
          startActivity(intent);
        } else {
          Toast.makeText(this, getString(R.string.paytool_null), Toast.LENGTH_SHORT).show();
        }
      }
      break;
      case TaskOrMethod_GroupBuyingGetOrderInfo: {
        removeDialogCustom();
        // The order layout becomes visible even when the reply lacks "item". In that case the
        // fields stay empty.
        findViewById(R.id.layout_orderInfo).setVisibility(View.VISIBLE);
        if (result instanceof JSONObject) {
          JSONObject resultObject = (JSONObject) result;
          if (resultObject.has("item")) {
            JSONObject object = resultObject.optJSONObject("item");
            itemObject = object;
            ImageLoader.getInstance().displayImage(object.optString("image"), (ImageView) findViewById(R.id.image_iv), ImageLoaderConfigs.displayImageOptionsBg);
            //标题
            ((TextView) findViewById(R.id.titlebar_tv)).setText(object.optString("name"));
            //详情
            ((TextView) findViewById(R.id.infor_tv)).setText(object.optString("digest"));
            // payTools keeps its earlier value when the key is absent. The pay button re-reads it
            // from itemObject at click time anyway.
            if (object.has("payTools")) {
              payTools = object.optString("payTools");
            }
            //价格
            if (object.optInt("detailNumber") > 1)
              ((TextView) findViewById(R.id.price_tv)).setText(String.format(getString(R.string.price_pattern), String.valueOf(Utils.doubleTransOne(object.optDouble("minPrice")))));
            else
              ((TextView) findViewById(R.id.price_tv)).setText(String.format(getString(R.string.price_pattern2), String.valueOf(Utils.doubleTransOne(object.optDouble("minPrice")))));
            //lable
            if (object.has("labelList")) {
              labelList = object.optJSONArray("labelList");
              if (lableAdapter != null)
                lableAdapter.notifyDataSetChanged();
            }
            //order number
            ((TextView) findViewById(R.id.orderNumber)).setText(object.optString("orderNum"));
            //order time
            ((TextView) findViewById(R.id.orderTime)).setText(com.hs.zhhs.common.utils.Utils.getAlmostTime(this, object.optLong("createDate")));
            //order price
            ((TextView) findViewById(R.id.orderPrice)).setText("¥ " + new DecimalFormat(getString(R.string.pay_commodity_details_format)).format(object.optDouble("money")));
            // Status 1 shows only the pay button. Status 2 shows codes and times without
            // evaluation. Statuses 3 to 5 show codes and times, and only status 3 can be
            // evaluated. Any other status leaves the views as the layout set them.
            switch (object.optInt("status")) {
              case 1:
                //status=1，显示“支付”按钮
                findViewById(R.id.carDollarContainer).setVisibility(View.GONE);
                findViewById(R.id.payMoneyTimeContainer).setVisibility(View.GONE);
                TextView payMoneyBtn = (TextView) findViewById(R.id.payMoneyBtn);//立即支付btn
                payMoneyBtn.setVisibility(View.VISIBLE);
                payMoneyBtn.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    showDialogCustom();
                    // payTools is re-read here so that the later OrderIsExist reply routes by the
                    // current order. A missing key gives "" and leads to the paytool_null toast.
                    payTools = itemObject.optString("payTools");
                    HashMap<String, Object> orderExist = new HashMap<>();
                    // currentid is sent as a boxed Long together with orderNum.
                    orderExist.put("id", currentid);
                    orderExist.put("orderNum", itemObject.optString("orderNum"));
                    DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_GroupBuyingOrderIsExist, orderExist, CheckOrderInfoActivity.this);

                  }
                });
                break;
              case 2:
                //status=2，显示“支付时间”，显示车代金
                findViewById(R.id.carDollarContainer).setVisibility(View.VISIBLE);
                findViewById(R.id.payMoneyTimeContainer).setVisibility(View.VISIBLE);
                findViewById(R.id.payMoneyBtn).setVisibility(View.GONE);
                // optString returns "" when paymentDate is missing, and the payment-time row is
                // then hidden. A present value is read again as a long for formatting.
                if (!com.hs.zhhs.common.utils.Utils.isTextEmpty(object.optString("paymentDate")))
                  ((TextView) findViewById(R.id.payTime)).setText(com.hs.zhhs.common.utils.Utils.getAlmostTime(this, object.optLong("paymentDate")));
                else findViewById(R.id.payMoneyTimeContainer).setVisibility(View.GONE);
                //有效期
                ((TextView) findViewById(R.id.validity)).setText(String.format(getResources().getString(R.string.validity), com.hs.zhhs.common.utils.Utils.getAlmostTimeDay(this, object.optLong("expireTime"))));
                //隐藏评价按钮
                ((TextView) findViewById(R.id.evaluationBtn)).setVisibility(View.GONE);
                // verifyList is only replaced when the key is present. Otherwise the list from an
                // earlier reply stays on screen.
                if (object.has("verifyList")) {
                  verifyList = object.optJSONArray("verifyList");
                  //车代金
                  if (verifyAdapter != null)
                    verifyAdapter.notifyDataSetChanged();
                }
                break;
              // These three statuses share one layout; they differ only in whether the evaluate
              // button shows.
              case 3: case 4: case 5:
                // 显示有效期，支付时间，显示车代金；status=3时可以评价
                findViewById(R.id.carDollarContainer).setVisibility(View.VISIBLE);
                findViewById(R.id.payMoneyTimeContainer).setVisibility(View.VISIBLE);
                findViewById(R.id.payMoneyBtn).setVisibility(View.GONE);
                //支付时间为空时，不显示
                if (!com.hs.zhhs.common.utils.Utils.isTextEmpty(object.optString("paymentDate")))
                  ((TextView) findViewById(R.id.payTime)).setText(com.hs.zhhs.common.utils.Utils.getAlmostTime(this, object.optLong("paymentDate")));
                else findViewById(R.id.payMoneyTimeContainer).setVisibility(View.GONE);

                ((TextView) findViewById(R.id.validity)).setText(String.format(getResources().getString(R.string.validity), com.hs.zhhs.common.utils.Utils.getAlmostTimeDay(this, object.optLong("expireTime"))));
                // On a reload after evaluating, status is expected to change. If it does, this
                // branch hides the button again.
                if (object.optInt("status") == 3) {
                  // status=3,显示“评价”(可以评价)
                  ((TextView) findViewById(R.id.evaluationBtn)).setVisibility(View.VISIBLE);
                  findViewById(R.id.evaluationBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      // The evaluation screen gets currentid as "orderId"; its RESULT_OK triggers
                      // a reload in onActivityResult.
                      startActivityForResult(new Intent(CheckOrderInfoActivity.this, GroupBuyPublishEvaluationActivity.class).
                          putExtra("orderId", currentid), EVALUATE_ORDER_INFO);
                    }
                  });
                } else {
                  /*隐藏评价按钮*/
                  ((TextView) findViewById(R.id.evaluationBtn)).setVisibility(View.GONE);
                }
                if (object.has("verifyList")) {
                  verifyList = object.optJSONArray("verifyList");
                  //车代金
                  if (verifyAdapter != null)
                    verifyAdapter.notifyDataSetChanged();
                }
            }
            //扫二维码进来时，隐藏车代金码
            if (getIntent().getBooleanExtra("QRcode", false)){
              // This runs after the status switch, so in QRcode mode it overrides the VISIBLE set
              // there for statuses 2 to 5.
              findViewById(R.id.carDollarContainer).setVisibility(View.GONE);
            }
          }
        }
      }
      break;
      case TaskOrMethod_GroupBuyingConfirmOrder: {
        // A non-JSONObject reply is skipped without removing the loading dialog.
        if (result instanceof JSONObject) {
          JSONObject object = (JSONObject) result;
          // Confirmation counts as successful only when "item" is present. currentid is then set
          // to item.orderId and the order loaded by it. The loading dialog stays up until that
          // GetOrderInfo result removes it.
          if (object.has("item")) {//当前订单的检验
            // These views are only shown after a successful confirmation.
            findViewById(R.id.success_consumer).setVisibility(View.VISIBLE);
            findViewById(R.id.line_seperation).setVisibility(View.VISIBLE);
            Toast.makeText(this, getString(R.string.qrcode_dialog_success), Toast.LENGTH_LONG).show();
            currentid = object.optJSONObject("item").optLong("orderId");
            JSONObject payObject = DataLoader.getInstance().getGroupBuyingGoodsInfo(currentid);
            DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_GroupBuyingGetOrderInfo, payObject, this);
          } else {
            // Only this path removes the dialog for ConfirmOrder. The success path leaves it for
            // the follow-up GetOrderInfo.
            removeDialogCustom();
            Utils.alertDialog(CheckOrderInfoActivity.this, getResources().getString(R.string.qrcode_dialog));
          }
        }
      }
      break;
      default:
        break;
    }
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case EVALUATE_ORDER_INFO:
        if (resultCode == RESULT_OK) {
          // The dialog shown here is removed by the GetOrderInfo case, which also rebuilds the
          // buttons for the new status.
          showDialogCustom();
          JSONObject payObject = DataLoader.getInstance().getGroupBuyingGoodsInfo(currentid);
          DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_GroupBuyingGetOrderInfo, payObject, this);
        }
        break;
    }
  }
}
